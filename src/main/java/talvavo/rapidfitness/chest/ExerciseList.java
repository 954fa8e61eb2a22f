/*
 * Shows a menu of twelve exercise buttons and opens the detail screen for whichever one is tapped,
 * passing its number from 1 to 12 as the intent extra "currentExercise". onCreate first inflates
 * the layout, then wires the buttons to onClick, then loads a banner ad and sends one screen-view
 * hit. The remaining lifecycle methods forward start and stop to analytics and resume, pause and
 * destroy to the ad view. Button lookups depend on the layout being set first, so setContentView
 * must stay ahead of setupVariables and loadAd.
 */
package talvavo.rapidfitness.chest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExerciseList extends ActionBarActivity implements View.OnClickListener {
	
	//Declare ListView variable
	ListView exerciseList;		
		
	//Declare String arrays for exercise names
	String[] exercises;	
	
	//Declare TextViews for setting exercise name/description on large exercise screen
	TextView tvExerciseName, tvExerciseDescription;	
	
	//Declare Buttons
	Button bExercise1, bExercise2, bExercise3, bExercise4, bExercise5, bExercise6,
		   bExercise7, bExercise8, bExercise9, bExercise10, bExercise11, bExercise12;
	
	//Declare AdView
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById searches this layout, so calling setupVariables or loadAd before this line
		// would return null views and fail on the first setOnClickListener or loadAd call.
		setContentView(R.layout.exercise_list_layout);
		
		setupVariables();					
		
		//Load AdView
		loadAd();
		
		// Send screen view Analytics tracker
		try {
            // Any exception here is caught and ignored, including a ClassCastException if the
            // application object is not an Analytics. A tracking failure therefore never stops the
            // screen from opening.
            Tracker t = ((Analytics) getApplication()).getTracker(
                Analytics.TrackerName.APP_TRACKER);
            t.setScreenName("Exercise List");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Looks up all twelve buttons and registers the activity as their shared listener, so every
	 * tap is routed to onClick, which tells them apart by view id.
	 */
	private void setupVariables() {
		//Setup Buttons
		bExercise1 = (Button) findViewById(R.id.bExercise1);
		bExercise2 = (Button) findViewById(R.id.bExercise2);
		bExercise3 = (Button) findViewById(R.id.bExercise3);
		bExercise4 = (Button) findViewById(R.id.bExercise4);
		bExercise5 = (Button) findViewById(R.id.bExercise5);
		bExercise6 = (Button) findViewById(R.id.bExercise6);
		bExercise7 = (Button) findViewById(R.id.bExercise7);
		bExercise8 = (Button) findViewById(R.id.bExercise8);
		bExercise9 = (Button) findViewById(R.id.bExercise9);
		bExercise10 = (Button) findViewById(R.id.bExercise10);
		bExercise11 = (Button) findViewById(R.id.bExercise11);
		bExercise12 = (Button) findViewById(R.id.bExercise12);
		
		//Set buttons click listeners
		bExercise1.setOnClickListener(this);
		bExercise2.setOnClickListener(this);
		bExercise3.setOnClickListener(this);
		bExercise4.setOnClickListener(this);
		bExercise5.setOnClickListener(this);
		bExercise6.setOnClickListener(this);
		bExercise7.setOnClickListener(this);
		bExercise8.setOnClickListener(this);
		bExercise9.setOnClickListener(this);
		bExercise10.setOnClickListener(this);
		bExercise11.setOnClickListener(this);
		bExercise12.setOnClickListener(this);
	}
	
	private void loadAd() {
		//Locate AdView
		adView = (AdView) this.findViewById(R.id.adView);
		
	    // Marks the emulator and one listed device as test devices, then builds the request that
	    // the banner loads on the next statement.
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("B002A3C4046153B0F8AD1D9B991CA0EA")
	        .build();

        adView.loadAd(adRequest);
	}
		
	//Open large exercise screen and pass in current exercise id
	private void openLarge(int currentExercise) {
		// The extra key must match the one ExerciseListLarge reads with getIntExtra; if it did
		// not, that screen would fall back to its default of 0.
		Intent listLarge = new Intent(getApplicationContext(), ExerciseListLarge.class);
		listLarge.putExtra("currentExercise", currentExercise);
		startActivity(listLarge);
	}
	
	/**
	 * Maps the tapped button's id to its exercise number, for example bExercise3 opens the detail
	 * screen with 3. An id not listed falls through the switch and does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		//Check which view was clicked
		switch(v.getId()) {
			//Start exercise information screen with corresponding exercise number
			case R.id.bExercise1:
				openLarge(1);
				break;
			case R.id.bExercise2:
				openLarge(2);
				break;
			case R.id.bExercise3:
				openLarge(3);
				break;
			case R.id.bExercise4:
				openLarge(4);
				break;
			case R.id.bExercise5:
				openLarge(5);
				break;
			case R.id.bExercise6:
				openLarge(6);
				break;
			case R.id.bExercise7:
				openLarge(7);
				break;
			case R.id.bExercise8:
				openLarge(8);
				break;
			case R.id.bExercise9:
				openLarge(9);
				break;
			case R.id.bExercise10:
				openLarge(10);
				break;
			case R.id.bExercise11:
				openLarge(11);
				break;
			case R.id.bExercise12:
				openLarge(12);
				break;
		}		
	}
	
	@Override
	  protected void onResume() {
	    // adView is assigned in loadAd during onCreate. The check keeps resume from failing if
	    // that lookup returned null, and the ad resumes before the superclass call.
	    if (adView != null) {
	      adView.resume();
	    }
	    super.onResume();
	  }
	 
	  @Override
	  protected void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }
	 
	  /** Called before the activity is destroyed. */
	  @Override
	  protected void onDestroy() {
	    // Releases the ad view before the activity itself is torn down.
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
}
