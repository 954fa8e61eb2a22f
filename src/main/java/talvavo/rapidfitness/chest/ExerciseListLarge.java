/*
 * Shows one exercise at a time (name, description, image) and lets the user step through exercises
 * 1 to 12 by swiping or with Previous and Next buttons. The starting number arrives in the
 * "currentExercise" extra and seeds two counters. currentExercise selects the content in
 * setExerciseInfo, while currentExercisePosition drives the action bar title and the bounds
 * checks. previousExercise and nextExercise move both counters by one, then refresh the title and
 * content. Once the layout is first drawn, the image is shrunk to at most 45% of screen height. An
 * action bar item searches for a video matching the current exercise.
 */
package talvavo.rapidfitness.chest;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExerciseListLarge extends ActionBarActivity implements View.OnClickListener {
	
	//Declare ScrollView
	ScrollView exerciseListLargeLayout;
	
	//Declare ImageView
	ImageView ivExercise;
	
	//Declare TextViews
	TextView tvExerciseName, tvDescription;
	
	//Declare String arrays for exercise names and descriptions
	String[] exerciseNames, exerciseDescriptions;
	
	//Declare ActionBar
	ActionBar bar;
	
	//Declare variable to store current exercise ID
	int currentExercise, currentExercisePosition;
	
	//Declare variables for saving exercise numbers to compare to current exercise id
	int exercise1 = 1,
		exercise2 = 2,
		exercise3 = 3,
		exercise4 = 4,
		exercise5 = 5,
		exercise6 = 6,
		exercise7 = 7,
		exercise8 = 8,
		exercise9 = 9,
		exercise10 = 10,
		exercise11 = 11,
		exercise12 = 12;
	
	//Declare size variables
	double screenHeight, screenWidth, ivWidth, ivHeight;
	
	//Declare ad variable
	AdView adView;
	
	/**
	 * Set together by setExerciseInfo for the current exercise. videoSearchTerm keeps spaces for
	 * the app search query, while videoSearchURL uses plus signs so it can be appended directly to
	 * a web search URL. Both are null until a matching exercise is shown.
	 */
	String videoSearchTerm, videoSearchURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_large_layout);
		
		// Must run before setExerciseInfo, which reads the counters, the name and description
		// arrays, and the views that this call fills in.
		setupVariables();					
		
		setExerciseInfo();
		
		//Load AdView
		loadAd();
		
		// Send screen view Analytics tracker
		try {
            Tracker t = ((Analytics) getApplication()).getTracker(
                Analytics.TrackerName.APP_TRACKER);
            t.setScreenName("Exercise List Large");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
        }
		
		//Get image dimensions after layout is drawn
		getViewDimensions();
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
	 * Reads the starting exercise, sets the title, attaches the swipe handler, loads the string
	 * arrays, finds the text views and registers the two navigation buttons.
	 */
	private void setupVariables() {		
		//Setup ActionBar
		bar = getActionBar();
		
		//Setup ImageView
		ivExercise = (ImageView) findViewById(R.id.ivExercise);
		
		//Receive data from previous activity
		Intent exercise = getIntent();
		// Both counters come from the same extra with a default of 0. With no extra, 0 matches no
		// branch in setExerciseInfo, so the views keep their layout contents and the title reads
		// "Exercise 0 of 12".
		currentExercisePosition = exercise.getIntExtra("currentExercise", 0);
		currentExercise = exercise.getIntExtra("currentExercise", 0);
		
		//Declare Actionbar title
		bar.setTitle("Exercise " + Integer.toString(currentExercisePosition) + " of 12");
		
		//Setup exerciseListLargeLayout
		exerciseListLargeLayout = (ScrollView) findViewById(R.id.exerciseListLargeLayout);
		
		//Set onSwipeTouchListener
		 exerciseListLargeLayout.setOnTouchListener(new OnSwipeTouchListener(ExerciseListLarge.this) {
	 
		        // Swiping right steps back one exercise. The guard keeps the position at 1 or
		        // above, because previousExercise decrements it unconditionally.
		        public void onSwipeRight() {
		           if(currentExercisePosition > 1) {
		        	   previousExercise();		    					 
		           }
		        }
	 
		        // Swiping left steps forward. The guard caps the position at 12, because
		        // nextExercise increments it unconditionally.
		        public void onSwipeLeft() {
		        	if(currentExercisePosition < 12) {
				        nextExercise();
		        	}		 
		        }
	 
		        // Vertical swipes are deliberately left empty.
		        public void onSwipeTop() {
		        }
	 
		        public void onSwipeBottom() {
		        } 
		   });
		
		//Setup arrays for exercise names
		Resources res = getResources();
		// setExerciseInfo indexes both arrays from 0 to 11, so each needs at least twelve entries
		// or it throws ArrayIndexOutOfBoundsException.
		exerciseNames = res.getStringArray(R.array.exercises);
		exerciseDescriptions = res.getStringArray(R.array.exercise_descriptions);
		
		//Setup TextViews
		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);		
		
		//Set Previous and Next buttons click listeners
		findViewById(R.id.bPrevious).setOnClickListener(this);
		findViewById(R.id.bNext).setOnClickListener(this);
	}
	
	private void loadAd() {
		//Locate AdView
		adView = (AdView) this.findViewById(R.id.adView);
		
	    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("B002A3C4046153B0F8AD1D9B991CA0EA")
        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
	}
	
	/**
	 * Records the display size right away, but defers reading the image size to a pre-draw
	 * callback, because measured sizes are 0 until layout has run.
	 */
	private void getViewDimensions() {			
		//Get screen size
		Display display =  getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;	          
		 
        //Get image height and width AFTER layout is drawn
		ViewTreeObserver vto = ivExercise.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
		    @Override 
		    public boolean onPreDraw() { 
		    	// Removing the listener first makes it run once. setViewDimensions can call
		    	// requestLayout, which triggers another draw, and without removal this callback
		    	// would fire again on every frame.
		    	ivExercise.getViewTreeObserver().removeOnPreDrawListener(this);
		    	
		    	ivHeight = ivExercise.getMeasuredHeight();
		    	ivWidth = ivExercise.getMeasuredWidth();
	        	
		    	setViewDimensions();
		    	
		    	// Returning true lets the pending draw go ahead.
		    	return true;
		    }
		 });	
	}
	
	/**
	 * Caps the image at 45% of screen height and makes it square. For example, on a
	 * 1920-pixel-tall screen the limit is 864, so a 1000-pixel-tall image becomes 864 by 864,
	 * while an 800-pixel-tall image is left unchanged.
	 */
	private void setViewDimensions() {		
		//If the image view is taller than 45% of screen height, shrink it
		if(ivHeight > screenHeight * 0.45) {
			//Make the image view 45% of screen height in both dimensions
    		ivExercise.getLayoutParams().height = (int) Math.round(screenHeight * 0.45);
    		ivExercise.getLayoutParams().width = (int) Math.round(screenHeight * 0.45);
    		// Changing layout params alone does not re-measure the view; requestLayout schedules a
    		// new layout pass so the new size takes effect.
    		ivExercise.requestLayout();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.actionbar_layout_exercise_list, menu);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        	// Tries an app search intent restricted to the YouTube package, using the spaced term.
        	// If no activity handles it, ActivityNotFoundException sends the user to web search
        	// results instead. For exercise 4 the URL ends in "straight-arm+plank".
        	case R.id.bVideo:
        		//Launch YouTube to find a video for the current exercise
                try {
                    // Check if we can find YouTube with first technique
                	Intent intent = new Intent("android.intent.action.SEARCH");
                	intent.setPackage("com.google.android.youtube");
                	intent.putExtra("query", videoSearchTerm);
                	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	startActivity(intent);
                    }
                catch (ActivityNotFoundException e) {
                    // We weren't able to find the YouTube app, so we use a URL
                    Intent intent = new Intent (Intent.ACTION_VIEW,
                                                 Uri.parse("http://www.youtube.com/results?search_query=" + videoSearchURL));
                    startActivity(intent);
                }            	
        		break;
	    }
        // Returns true for every item, so an item not listed in the switch is still reported as
        // handled.
        return true;
	}
	
	/**
	 * Exercise n uses array index n-1 and drawable exercise n. For example, 7 shows names[6],
	 * descriptions[6] and exercise7, and sets the terms to "renegade rows". A value outside 1 to
	 * 12 matches no branch and leaves the display and search terms as they were.
	 */
	private void setExerciseInfo() {
		if(currentExercise == exercise1) {
			tvExerciseName.setText(exerciseNames[0]);
			tvDescription.setText(exerciseDescriptions[0]);
			ivExercise.setImageResource(R.drawable.exercise1);
			videoSearchTerm = "knee push-ups";
			videoSearchURL = "knee+push-ups";
		} else if(currentExercise == exercise2) {
			tvExerciseName.setText(exerciseNames[1]);
			tvDescription.setText(exerciseDescriptions[1]);
			ivExercise.setImageResource(R.drawable.exercise2);
			videoSearchTerm = "decline knee push-ups";
			videoSearchURL = "decline+knee+push-ups";
		} else if(currentExercise == exercise3) {
			tvExerciseName.setText(exerciseNames[2]);
			tvDescription.setText(exerciseDescriptions[2]);
			ivExercise.setImageResource(R.drawable.exercise3);
			videoSearchTerm = "incline push-ups";
			videoSearchURL = "incline+push-ups";
		} else if(currentExercise == exercise4) {
			tvExerciseName.setText(exerciseNames[3]);
			tvDescription.setText(exerciseDescriptions[3]);
			ivExercise.setImageResource(R.drawable.exercise4);
			videoSearchTerm = "straight-arm plank";
			videoSearchURL = "straight-arm+plank";
		} else if(currentExercise == exercise5) {
			tvExerciseName.setText(exerciseNames[4]);
			tvDescription.setText(exerciseDescriptions[4]);
			ivExercise.setImageResource(R.drawable.exercise5);
			videoSearchTerm = "wide push-ups";
			videoSearchURL = "wide+push-ups";
		} else if(currentExercise == exercise6) {
			tvExerciseName.setText(exerciseNames[5]);
			tvDescription.setText(exerciseDescriptions[5]);
			ivExercise.setImageResource(R.drawable.exercise6);
			videoSearchTerm = "decline push-ups";
			videoSearchURL = "decline+push-ups";
		} else if(currentExercise == exercise7) {
			tvExerciseName.setText(exerciseNames[6]);
			tvDescription.setText(exerciseDescriptions[6]);
			ivExercise.setImageResource(R.drawable.exercise7);
			videoSearchTerm = "renegade rows";
			videoSearchURL = "renegade+rows";
		} else if(currentExercise == exercise8) {
			tvExerciseName.setText(exerciseNames[7]);
			tvDescription.setText(exerciseDescriptions[7]);
			ivExercise.setImageResource(R.drawable.exercise8);
			videoSearchTerm = "narrow push-ups";
			videoSearchURL = "narrow+push-ups";
		} else if(currentExercise == exercise9) {
			tvExerciseName.setText(exerciseNames[8]);
			tvDescription.setText(exerciseDescriptions[8]);
			ivExercise.setImageResource(R.drawable.exercise9);
			videoSearchTerm = "clapping push-ups";
			videoSearchURL = "clapping+push-ups";
		} else if(currentExercise == exercise10) {
			tvExerciseName.setText(exerciseNames[9]);
			tvDescription.setText(exerciseDescriptions[9]);
			ivExercise.setImageResource(R.drawable.exercise10);
			videoSearchTerm = "staggered push-ups";
			videoSearchURL = "staggered+push-ups";
		} else if(currentExercise == exercise11) {
			tvExerciseName.setText(exerciseNames[10]);
			tvDescription.setText(exerciseDescriptions[10]);
			ivExercise.setImageResource(R.drawable.exercise11);
			videoSearchTerm = "uneven push-ups";
			videoSearchURL = "uneven+push-ups";
		} else if(currentExercise == exercise12) {
			tvExerciseName.setText(exerciseNames[11]);
			tvDescription.setText(exerciseDescriptions[11]);
			ivExercise.setImageResource(R.drawable.exercise12);
			videoSearchTerm = "rotational push-ups";
			videoSearchURL = "rotational+push-ups";
		}	
	}
	
	/**
	 * Moves currentExercise down by one before setExerciseInfo reads it. At 1 no branch matches,
	 * so it stays 1 while the position still decrements; callers avoid this by checking position >
	 * 1 first.
	 */
	private void previousExercise() {
		if(currentExercise == exercise12) {
    		currentExercise = exercise11;
    	} else if(currentExercise == exercise11) {
    		currentExercise = exercise10;
    	} else if(currentExercise == exercise10) {
    		currentExercise = exercise9;
    	} else if(currentExercise == exercise9) {
    		currentExercise = exercise8;
    	} else if(currentExercise == exercise8) {
    		currentExercise = exercise7;
    	} else if(currentExercise == exercise7) {
    		currentExercise = exercise6;
    	} else if(currentExercise == exercise6) {
    		currentExercise = exercise5;
    	} else if(currentExercise == exercise5) {
    		currentExercise = exercise4;
    	} else if(currentExercise == exercise4) {
    		currentExercise = exercise3;
    	} else if(currentExercise == exercise3) {
    		currentExercise = exercise2;
    	} else if(currentExercise == exercise2) {
    		currentExercise = exercise1;
    	}
		
		//Decrement exercise position
        currentExercisePosition--;
		//Update actionbar title
    	bar.setTitle("Exercise " + Integer.toString(currentExercisePosition) + " of 12");
    	
    	//Set exercise name and description
    	setExerciseInfo();
	}
	
	/**
	 * Mirror of previousExercise. For example, with both counters at 5, this sets them to 6,
	 * retitles the screen "Exercise 6 of 12" and shows the sixth entry.
	 */
	private void nextExercise() {
		if(currentExercise == exercise1) {
    		currentExercise = exercise2;
    	} else if(currentExercise == exercise2) {
    		currentExercise = exercise3;
    	} else if(currentExercise == exercise3) {
    		currentExercise = exercise4;
    	} else if(currentExercise == exercise4) {
    		currentExercise = exercise5;
    	} else if(currentExercise == exercise5) {
    		currentExercise = exercise6;
    	} else if(currentExercise == exercise6) {
    		currentExercise = exercise7;
    	} else if(currentExercise == exercise7) {
    		currentExercise = exercise8;
    	} else if(currentExercise == exercise8) {
    		currentExercise = exercise9;
    	} else if(currentExercise == exercise9) {
    		currentExercise = exercise10;
    	} else if(currentExercise == exercise10) {
    		currentExercise = exercise11;
    	} else if(currentExercise == exercise11) {
    		currentExercise = exercise12;
    	}
		
		//Increment exercise position
        currentExercisePosition++;
		//Update actionbar title
    	bar.setTitle("Exercise " + Integer.toString(currentExercisePosition) + " of 12");
    	
    	//Set exercise name and description
    	setExerciseInfo();
	}
	
	@Override
	protected void onResume() {
		// The ad is resumed, paused and destroyed with the activity, as on the exercise list.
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
	
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Receives taps from the Previous and Next buttons registered in setupVariables.
		switch(v.getId()) {
			// The same bounds as swiping keep the buttons within 1 to 12.
			case R.id.bPrevious:
				if(currentExercisePosition > 1) {
					previousExercise();
				}
				break;
			case R.id.bNext:
				if(currentExercisePosition < 12) {
					nextExercise();
				}
				break;
		}		
	}
}
