/*
 * Opens ExerciseListLarge with the currentExercise extra and checks that its title, name,
 * description, image and video search strings all follow exercise n. It also checks that swipes,
 * Previous/Next and the video menu keep n within 1 to 12. Without the extra, the screen shows
 * exercise 0 with only the layout's own content.
 */
package talvavo.rapidfitness.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListLargeTest {

	private static ExerciseListLarge open(int n) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListLarge.class).putExtra("currentExercise", n);
		ExerciseListLarge large = Robolectric.buildActivity(ExerciseListLarge.class, intent).setup().get();
		// Runs work posted to the main thread, such as layout, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return large;
	}

	private static void assertShows(ExerciseListLarge large, int n) {
		Resources res = large.getResources();
		// Exercise n is entry n-1 of each string array and drawable "exercise" + n.
		String name = res.getStringArray(R.array.exercises)[n - 1];
		assertEquals("Exercise " + n + " of 12", large.getActionBar().getTitle());
		assertEquals(name, large.tvExerciseName.getText().toString());
		assertEquals(res.getStringArray(R.array.exercise_descriptions)[n - 1], large.tvDescription.getText().toString());
		assertEquals(res.getIdentifier("exercise" + n, "drawable", large.getPackageName()),
				shadowOf(large.ivExercise.getDrawable()).getCreatedFromResId());
		// Search term is the lower-cased name; the URL form replaces spaces with '+', e.g.
		// "straight-arm plank" becomes "straight-arm+plank".
		assertEquals(name.toLowerCase(), large.videoSearchTerm);
		assertEquals(name.toLowerCase().replace(' ', '+'), large.videoSearchURL);
	}

	//A fling of (dx, dy) pixels over 60 ms, starting on the image
	private static void drag(ExerciseListLarge large, float dx, float dy) {
		// Down at (160, 60), then two moves and an up at 20 ms steps, each a third of the way: dx
		// = -200 gives x = 160, about 93.3, about 26.7, then -40, i.e. 200 px in 60 ms.
		long t = SystemClock.uptimeMillis();
		float x = 160, y = 60;
		// Events go to exerciseListLargeLayout, the same view whose scroll position is checked
		// afterwards.
		large.exerciseListLargeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 3; step++) {
			int action = step < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			large.exerciseListLargeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, x + dx * step / 3, y + dy * step / 3, 0));
		}
	}

	@Test
	public void showsExerciseNAndWithoutTheExtraTheLayoutsOwnContent() {
		assertShows(open(5), 5);
		ExerciseListLarge plain = Robolectric.setupActivity(ExerciseListLarge.class);
		// Without the extra, n reads as 0 and the title says so.
		assertEquals("Exercise 0 of 12", plain.getActionBar().getTitle());
		assertEquals("", plain.tvExerciseName.getText().toString());
		assertNull(plain.ivExercise.getDrawable());
	}

	//A screen too short for the whole exercise, so that it scrolls
	@Test
	@Config(qualifiers = "h240dp")
	public void swipesStepWithinOneToTwelveAndTheScreenStillScrolls() {
		ExerciseListLarge large = open(1);
		// A leftward drag advances from 1 to 2.
		drag(large, -200, 0);
		assertShows(large, 2);
		drag(large, 200, 0);
		// The second rightward drag from 1 leaves it at 1, not 0.
		drag(large, 200, 0);
		assertShows(large, 1);
		drag(large, 0, -200);
		// A vertical drag scrolls the layout, so the swipe handling leaves touches to the view.
		assertTrue(large.exerciseListLargeLayout.getScrollY() > 0);

		large = open(12);
		drag(large, -200, 0);
		// A leftward drag at 12 stays at 12.
		assertShows(large, 12);
	}

	@Test
	public void previousAndNextStepWithinOneToTwelve() {
		ExerciseListLarge large = open(1);
		large.findViewById(R.id.bPrevious).performClick();
		assertShows(large, 1);
		large.findViewById(R.id.bNext).performClick();
		assertShows(large, 2);

		large = open(12);
		large.findViewById(R.id.bNext).performClick();
		assertShows(large, 12);
		large.findViewById(R.id.bPrevious).performClick();
		assertShows(large, 11);
	}

	@Test
	public void videoSearchesInTheYouTubeAppOrElseOnTheWeb() {
		ExerciseListLarge large = open(4);
		shadowOf(large).clickMenuItem(R.id.bVideo);
		Intent search = shadowOf(large).getNextStartedActivity();
		assertEquals("android.intent.action.SEARCH", search.getAction());
		assertEquals("com.google.android.youtube", search.getPackage());
		// The query is the lower-cased name of exercise 4.
		assertEquals("straight-arm plank", search.getStringExtra("query"));

		//No YouTube app: only a browser answers
		Uri web = Uri.parse("http://www.youtube.com/results?search_query=straight-arm+plank");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(large.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
		// nothing resolves, so the YouTube search now fails and the screen falls back to the
		// browser URL.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(large).clickMenuItem(R.id.bVideo);
		assertEquals(web, shadowOf(large).getNextStartedActivity().getData());
	}

	@Test
	public void imageIsCappedAtFortyFivePercentOfTheScreenHeightAndSquare() {
		ExerciseListLarge large = open(1);
		Point size = new Point();
		large.getWindowManager().getDefaultDisplay().getSize(size);
		// For example, a display 800 px tall gives round(360.0) = 360 for both height and width.
		int cap = (int) Math.round(size.y * 0.45);
		assertEquals(cap, large.ivExercise.getHeight());
		assertEquals(cap, large.ivExercise.getWidth());
	}
}
