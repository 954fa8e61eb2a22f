/*
 * Feeds every touch on the view to a GestureDetector whose onFling compares the fling's start and
 * end points. The larger axis decides between horizontal and vertical, and a swipe fires only if
 * that axis passes both the distance and the speed threshold. The four onSwipe methods do nothing
 * here.
 */
package talvavo.rapidfitness.chest;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a fling on its view as a swipe left, right, up or down; subclasses override the
 * directions they need. It never consumes the touch, so the view still scrolls.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
	
	//Least distance (px) and speed (px/s) of a fling that counts as a swipe
	private static final int SWIPE_DISTANCE = 100, SWIPE_VELOCITY = 100;
	
	private final GestureDetector gestureDetector;
	
	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 is null when the view missed the fling's down event
				if (e1 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// A tie between |dx| and |dy| counts as vertical. Example: dx = -200, dy = 30 is
				// horizontal, 200 > 100, so with enough speed onSwipeLeft runs.
				if (Math.abs(dx) > Math.abs(dy)) {
					if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
						if (dx > 0) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}
					}
				} else if (Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
					if (dy > 0) {
						onSwipeBottom();
					} else {
						onSwipeTop();
					}
				}
				// Returns true even when no threshold was met; onTouch ignores the detector's
				// result either way.
				return true;
			}
		});
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event, including ACTION_DOWN, must reach the detector, or onFling gets a null e1.
		gestureDetector.onTouchEvent(event);
		//Leave the touch to the view as well, so that it still scrolls
		return false;
	}
	
	public void onSwipeRight() {
	}
	
	public void onSwipeLeft() {
	}
	
	public void onSwipeTop() {
	}
	
	public void onSwipeBottom() {
	}
}
