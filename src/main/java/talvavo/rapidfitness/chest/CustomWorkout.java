/*
 * Shows the user's saved custom workouts in a list read from the database and lets each one be
 * edited or deleted in a dialog. onCreate opens the database, binds the list and registers the row
 * click handler, and the click opens a dialog filled from that row's columns. Save writes the name
 * and durations back, and Delete removes the row; both then rebind the list and close the dialog.
 * The dialog's views and the exercise codes and durations are kept in fields, so onClick and the
 * save handler act on whichever dialog was opened last. The database stays open until onDestroy.
 */
package talvavo.rapidfitness.chest;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * The activity is its own click listener for the new-workout button and the four duration
 * steppers; the dialog's save and delete buttons get their own anonymous listeners instead.
 */
public class CustomWorkout extends ActionBarActivity implements View.OnClickListener{
	  
	  //Custom Workout sqlListView to display custom workout names
	  ListView customList;
	  TextView tvName;
	  
	  //Dialog for clicking on listview item.
	  Dialog editCustomWorkoutDialog;
	  
	  //Custom Buttons
	  Button bExerciseMinus, bExercisePlus, bRestMinus, bRestPlus,bSave,bDelete,bNewWorkout;
	  
	  //Exercise & Rest Duration Textviews
	  TextView tvExerciseDuration, tvRestDuration;
	  
	  //Vertical lines dividing each row
	  View line1, line2, line3, line4, line5, line6, line7, line8, line9, line10, line11;
	  
	  //Workout Name EditText 
	  EditText etName;
	  
	  //Exercise row RelaiveLayout (1-12) for displaying, listening hiding exercises
	  RelativeLayout exerciseRow1,exerciseRow2, exerciseRow3, exerciseRow4, exerciseRow5, exerciseRow6,exerciseRow7,
	  					  exerciseRow8, exerciseRow9, exerciseRow10, exerciseRow11, exerciseRow12; 
	  
	  //Exercises Textviews (1-12) to show names
	  TextView tvExercise1,tvExercise2,tvExercise3, tvExercise4, tvExercise5, tvExercise6,tvExercise7,
  						tvExercise8, tvExercise9, tvExercise10, tvExercise11, tvExercise12;
	  
	  //String to represent exercise names
	  String exerciseName;
	  
	  //String Array to represent all Exercise Names
	  String[] exerciseNames;
	  
	  ArrayList<String> exercises;
	  
	  //Integer for each exercise (i.e. 0 means no exercise, 1 means exercise 1, etc.)
	  int exercise1, exercise2, exercise3, exercise4, exercise5, exercise6, exercise7, exercise8, exercise9, exercise10, exercise11, exercise12;
	  
	  //Durations (in seconds) for exercise and rest
	  int exerciseDuration,restDuration;
	  
	  //Current exercise number
	  int currentExercise;
	  
	 //Database adapter instance
	  DBAdapter myDb;
	  
	  /**
	   * Stays null until loadAd runs, which is why the resume, pause and destroy callbacks check
	   * it before use.
	   */
	  AdView adView;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_workout_layout);
		// Must run before loadAd and the analytics block, since it opens the database and binds
		// the list that the screen is built around.
		setupVariables();
		loadAd();
		
        //--------------GOOGLE ANALYTICS------------------------
        try{
        	// Any exception here is swallowed by the empty catch, for example a ClassCastException
        	// if the application object is not an Analytics, so tracking failures never stop the
        	// screen from opening.
        	Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);

        	t.setScreenName("Custom Workout");
        	t.send(new HitBuilders.AppViewBuilder().build());
        	
        }catch(Exception e){}
        //------------------------------------------------------
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // Pairs with reportActivityStop in onStop so analytics sees the span the activity is
	  // visible.
	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void setupVariables(){
        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
        
        // The button must be looked up before populateListViewFromDB runs, because that method may
        // change its visibility.
        bNewWorkout = (Button) findViewById(R.id.bNewWorkout);
        bNewWorkout.setOnClickListener(this);
		
		// The database has to be open before the list query and the dialog queries that follow.
		openDB();
		
		//Populate ListView
		populateListViewFromDB();
		
		//Register List Click Callback
		registerListClickCallback();

		//Exercise Names
		exerciseNames = getResources().getStringArray(R.array.exercises_workout);
		
		
	}
	
	private void loadAd(){
		//AdMob
    	adView = (AdView) this.findViewById(R.id.adView);
    	// Emulators and the listed device get test ads rather than live ones.
    	AdRequest adRequest = new AdRequest.Builder()
    	   .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    	   .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")	
    	   .build();
    	adView.loadAd(adRequest);
	}
	
	private void openDB(){
		// One adapter instance serves the whole activity and is closed in onDestroy.
		myDb = new DBAdapter(this);
		myDb.open();
	}
	
	private void closeDB(){
		myDb.close();
	}
	
	
	
    public void populateListViewFromDB(){
    	// Re-run after every save or delete so the list reflects the current table.
    	Cursor cursor = myDb.getCustomRows();
    	
    	// Only an empty result changes the button's visibility; with one or more rows this method
    	// leaves the button as it was.
    	if(cursor.getCount() < 1){
    		bNewWorkout.setVisibility(View.VISIBLE);
    	}
		
		//Allows activity to manage life cycle of cursor
		startManagingCursor(cursor);
		
		//Arrays for "from" and "to" fields
		String[] fromFieldNames = new String[] {"name"};
		// The single "name" column from the cursor is written into the row layout's tvName view.
		int[] toViewIDs = new int[] {R.id.tvName};
		
		//Create adapter to map columns of the DB onto elements in UI
		SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(
				this, //Context
				R.layout.custom_row, //Row layout template
				cursor, //cursor of data
				fromFieldNames, //DB column names
				toViewIDs); //View IDs to put data in
		
		//Set adapter for the list view
		ListView myList = (ListView) findViewById(R.id.customList);
		// The cursor of the adapter that this one replaces is released at once.
		SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) myList.getAdapter();
		// The new adapter is installed before the old cursor is closed, so the list is never bound
		// to a closed cursor. The cast assumes any earlier adapter was a SimpleCursorAdapter set
		// by this method.
		myList.setAdapter(myCursorAdapter);
		if(oldAdapter != null){
			// The cursor is unmanaged first so the activity does not try to handle it again after
			// it is closed here.
			stopManagingCursor(oldAdapter.getCursor());
			oldAdapter.getCursor().close();
		}
		
	}
	
	private void registerListClickCallback(){
		ListView myList = (ListView) findViewById(R.id.customList);
		// The id passed to the click handler is the row's _id value supplied by the cursor
		// adapter, so it can be used directly as the database key.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			  	//position - row position.
				//idInDB- DB id
			
				public void onItemClick(AdapterView<?> parent, View viewClicked, 
						int position, final long idInDB) {
					
					//Create Dialog and send info about which row is clicked
					editCustomWorkoutDialog(idInDB);
					
				}
			});	
	}
	
    /**
     * Builds a fresh dialog on each click and points the shared view fields at its widgets, so
     * they always refer to the most recently opened dialog.
     */
    private void editCustomWorkoutDialog(final long idInDB) {
    	//Create the Dialog here
    	editCustomWorkoutDialog = new Dialog(this);
    	editCustomWorkoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	editCustomWorkoutDialog.setContentView(R.layout.edit_custom_workout_dialog);
    	editCustomWorkoutDialog.show();
		
    	//Get device screen size and set dialog size to % of screen size
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Sizes the dialog window relative to the screen, for example a 1080 by 1920 screen gives
		// 972 by 1171 pixels (1920 times 0.61 is 1171.2, truncated). The size is applied after
		// show().
		int width = (int)(metrics.widthPixels * 0.9);
		int height = (int)(metrics.heightPixels * 0.61);
		editCustomWorkoutDialog.getWindow().setLayout(width, height);
		
		bExerciseMinus = (Button) editCustomWorkoutDialog.findViewById(R.id.bExerciseMinus);
		bExercisePlus = (Button) editCustomWorkoutDialog.findViewById(R.id.bExercisePlus);
		bRestMinus = (Button) editCustomWorkoutDialog.findViewById(R.id.bRestMinus);
		bRestPlus = (Button) editCustomWorkoutDialog.findViewById(R.id.bRestPlus);
		bSave = (Button) editCustomWorkoutDialog.findViewById(R.id.bSave);
		bDelete = (Button) editCustomWorkoutDialog.findViewById(R.id.bDelete);
		
		// These four stepper buttons go through the activity's onClick, while save and delete are
		// wired separately below.
		bExerciseMinus.setOnClickListener(this);
		bExercisePlus.setOnClickListener(this);
		bRestMinus.setOnClickListener(this);
		bRestPlus.setOnClickListener(this);
		
		
		etName = (EditText) editCustomWorkoutDialog.findViewById(R.id.etName);
		
		// The line fields take the ids line22, line33 and line44 for the second to fourth
		// dividers, so the ids and field names do not match one for one.
		line1 = editCustomWorkoutDialog.findViewById(R.id.line1);
		line2 = editCustomWorkoutDialog.findViewById(R.id.line22);
		line3 = editCustomWorkoutDialog.findViewById(R.id.line33);
		line4 = editCustomWorkoutDialog.findViewById(R.id.line44);
		line5 = editCustomWorkoutDialog.findViewById(R.id.line5);
		line6 = editCustomWorkoutDialog.findViewById(R.id.line6);
		line7 = editCustomWorkoutDialog.findViewById(R.id.line7);
		line8 = editCustomWorkoutDialog.findViewById(R.id.line8);
		line9 = editCustomWorkoutDialog.findViewById(R.id.line9);
		line10 = editCustomWorkoutDialog.findViewById(R.id.line10);
		line11 = editCustomWorkoutDialog.findViewById(R.id.line11);
		
		
		exerciseRow1 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow1);
		exerciseRow2 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow2);
		exerciseRow3 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow3);
		exerciseRow4 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow4);
		exerciseRow5 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow5);
		exerciseRow6 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow6);
		exerciseRow7 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow7);
		exerciseRow8 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow8);
		exerciseRow9 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow9);
		exerciseRow10 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow10);
		exerciseRow11 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow11);
		exerciseRow12 = (RelativeLayout) editCustomWorkoutDialog.findViewById(R.id.exerciseRow12);
		
		
		tvExerciseDuration = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExerciseDuration);
		tvRestDuration = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvRestDuration);
		
		tvExercise1 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise1);
		tvExercise2 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise2);
		tvExercise3 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise3);
		tvExercise4 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise4);
		tvExercise5 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise5);
		tvExercise6 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise6);
		
		tvExercise7 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise7);
		tvExercise8 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise8);
		tvExercise9 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise9);
		tvExercise10 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise10);
		tvExercise11 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise11);
		tvExercise12 = (TextView) editCustomWorkoutDialog.findViewById(R.id.tvExercise12);
		
		// Must run after all view lookups, since it writes into etName, the duration views, the
		// rows and the lines.
		setDialogInfo(idInDB);
		
		//Move cursor to end of editText
		etName.setSelection(etName.getText().length());

		//Save Button clicked
		bSave.setOnClickListener(new View.OnClickListener() { 
		    public void onClick(View v) {
        	  	// The dialog shows whole seconds and the table stores milliseconds, so "30" is
        	  	// saved as 30000. The name is taken from the edit box as typed.
        	  	myDb.updateCustomRow(idInDB, etName.getText().toString(),Integer.parseInt(tvExerciseDuration.getText().toString()) * 1000,
        	  			Integer.parseInt(tvRestDuration.getText().toString()) * 1000); //convert to milliseconds for all durations; table stored in milliseconds
        	  	// The list is rebound before dismissing so a changed name appears immediately.
        	  	populateListViewFromDB();
        	  	editCustomWorkoutDialog.dismiss();
	      }
		});//END SAVE BUTTON
		
		//Delete Button clicked
		bDelete.setOnClickListener(new View.OnClickListener() { 
		    public void onClick(View v) {
        	  	// Deletes by the id captured when the dialog was opened.
        	  	myDb.deleteRow(idInDB);
        	  	populateListViewFromDB();
        	  	editCustomWorkoutDialog.dismiss();
	      }
		});//END DELETE BUTTON
		
	
    }
	
    /**
     * Expects a cursor whose columns 1 to 12 hold exercise codes, 13 the workout name, and 14 and
     * 15 the exercise and rest durations in milliseconds. If no row matches, the dialog keeps its
     * layout defaults.
     */
    private void setDialogInfo(final long idInDB){
    	//Move cursor to start of table and set relative layouts accordingly
    	Cursor cursor = myDb.getRow(idInDB);
    	if (cursor.moveToFirst()){
    		
    		//Get Name, Exercise Duration, Rest Duration
    		exerciseName = cursor.getString(13);
    		// Integer division drops the fraction, so 45500 ms shows as 45 seconds and would be
    		// saved back as 45000.
    		exerciseDuration = cursor.getInt(14)/1000; //convert milliseconds to seconds for editing in dialog
    		restDuration = cursor.getInt(15)/1000;
    		
    		//Set default values to corresponding editText and textviews
			etName.setText(exerciseName);
			// Appending "" turns the int into the text that onClick and the save handler later
			// parse back with parseInt.
			tvExerciseDuration.setText(exerciseDuration + "");
			tvRestDuration.setText(restDuration + "");
			
    		/** Workout **/
			//Get information for each row (0 = disabled, 1-12 = exercise)
    		exercise1 =		cursor.getInt(1);
    		exercise2 = 	cursor.getInt(2);
    		exercise3 =		cursor.getInt(3);
    		exercise4 =		cursor.getInt(4);
    		exercise5 =		cursor.getInt(5);
    		exercise6 =		cursor.getInt(6);
    		exercise7 =		cursor.getInt(7);
    		exercise8 =		cursor.getInt(8);
    		exercise9 =		cursor.getInt(9);
    		exercise10 =	cursor.getInt(10);
    		exercise11 =	cursor.getInt(11);
    		exercise12 =	cursor.getInt(12);
    		
       		// Divider k sits between rows k and k+1. Row 1 and row 2 both receive line1: row 1's
       		// call hides it, and row 2's call shows it again if exercise 2 is set. Each later row
       		// n shows line n-1 above itself.
       		getExerciseInfo(exerciseRow1, tvExercise1,exercise1, 1, line1);
    		getExerciseInfo(exerciseRow2, tvExercise2,exercise2, 2, line1);
    		getExerciseInfo(exerciseRow3, tvExercise3,exercise3, 3, line2);
    		getExerciseInfo(exerciseRow4, tvExercise4,exercise4, 4, line3);
    		getExerciseInfo(exerciseRow5, tvExercise5,exercise5, 5, line4);
    		getExerciseInfo( exerciseRow6, tvExercise6,exercise6, 6, line5);
    		getExerciseInfo(exerciseRow7, tvExercise7,exercise7, 7, line6);
    		getExerciseInfo(exerciseRow8, tvExercise8,exercise8, 8, line7);
    		getExerciseInfo(exerciseRow9, tvExercise9,exercise9, 9, line8);
    		getExerciseInfo(exerciseRow10, tvExercise10,exercise10, 10, line9);
    		getExerciseInfo(exerciseRow11, tvExercise11,exercise11, 11, line10);
    		getExerciseInfo(exerciseRow12, tvExercise12,exercise12, 12, line11);
    	}

    	// Closed after reading because the values have been copied into fields and views.
    	cursor.close();
    }
    
    /**
     * Writes the row's label and may reveal the row and its divider. It reuses the exerciseName
     * field, so after the first call the workout name read in setDialogInfo has been overwritten.
     */
    private void getExerciseInfo(RelativeLayout exerciseRow, TextView tvExercise, int currentExercise, int position, View line){
    	

			// Code 0 gives an empty label, and codes 1 to 12 take exerciseNames[code - 1]. A code
			// outside 0 to 12 matches no branch, so the label repeats whatever exerciseName held
			// before.
			if (currentExercise == 0){ //Disabled Exercise
				exerciseName = "";
			}
			else if (currentExercise ==  1){
				exerciseName = exerciseNames[0];
			}
			else if (currentExercise ==  2){
				exerciseName = exerciseNames[1];
			}
			else if (currentExercise ==  3){
				exerciseName = exerciseNames[2];
			}
			else if (currentExercise ==  4){
				exerciseName = exerciseNames[3];
			}
			else if (currentExercise ==  5){
				exerciseName = exerciseNames[4];
			}
			else if (currentExercise ==  6){
				exerciseName = exerciseNames[5];
			}
			else if (currentExercise ==  7){
				exerciseName = exerciseNames[6];
			}
			else if (currentExercise ==  8){
				exerciseName = exerciseNames[7];
			}
			else if (currentExercise ==  9){
				exerciseName = exerciseNames[8];
			}
			else if (currentExercise ==  10){
				exerciseName = exerciseNames[9];
			}
			else if (currentExercise ==  11){
				exerciseName = exerciseNames[10];
			}
			else if (currentExercise ==  12){
				exerciseName = exerciseNames[11];
			}
			
			//Make relative layout visible if exercise is not disabled
			if (currentExercise != 0 ){
				exerciseRow.setVisibility(RelativeLayout.VISIBLE);
				line.setVisibility(RelativeLayout.VISIBLE);
			}
			
			//Hide the vertical line above the first exercise
			if (exerciseRow == exerciseRow1){
				line.setVisibility(View.INVISIBLE);
			}
			//Set the exercise Name next to the corresponding number (i.e. 1. Pushups, 2. Squats, etc.)
			tvExercise.setText(position + ".   " + exerciseName);

    }

	@Override
	public void onClick(View v) {
		// Handles the new-workout button and the duration steppers. The duration views only exist
		// after a dialog has been opened.
		switch (v.getId()){
			case R.id.bNewWorkout:
				Intent exercise = new Intent(this,ExerciseChoice.class);
				startActivity(exercise);
				break;
			case R.id.bExerciseMinus:
				// Steps by 5 seconds. From a multiple of 5 the value stays within 10 to 180 (15
				// goes to 10, and 10 cannot go lower). Other values can pass the bounds: 12
				// becomes 7, and 179 becomes 184.
				if (Integer.parseInt(tvExerciseDuration.getText().toString()) > 10){
					tvExerciseDuration.setText((Integer.parseInt(tvExerciseDuration.getText().toString()) - 5) + ""); 
				}
				break;
			case R.id.bExercisePlus:
				if (Integer.parseInt(tvExerciseDuration.getText().toString()) < 180){
					tvExerciseDuration.setText((Integer.parseInt(tvExerciseDuration.getText().toString()) + 5) + ""); 
				}
				break;
			case R.id.bRestMinus:
				// Same 5-second steps and bounds as the exercise duration, applied to the rest
				// duration.
				if (Integer.parseInt(tvRestDuration.getText().toString()) > 10){
					tvRestDuration.setText((Integer.parseInt(tvRestDuration.getText().toString()) - 5) + ""); 
				}
				break;
			case R.id.bRestPlus:
				if (Integer.parseInt(tvRestDuration.getText().toString()) < 180){
					tvRestDuration.setText((Integer.parseInt(tvRestDuration.getText().toString()) + 5) + ""); 
				}
				break;
		}
		
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	    	getMenuInflater().inflate(R.menu.actionbar_layout_custom, menu);
	        return true;
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	            // The menu item shares the button's id and opens the same ExerciseChoice screen.
	            case R.id.bNewWorkout:
	            	Intent exercise = new Intent(this,ExerciseChoice.class);
					startActivity(exercise);
					break;
	        }
	        // Returns true for every item, including ids that match no case.
	        return true;
	    }
	    @Override
		protected void onResume(){
			// Resumes ad refresh before the superclass resume, mirroring the pause below.
			if (adView != null) {
				adView.resume();
			}
			super.onResume();
		}

		@Override
		protected void onPause(){
			if (adView != null) {
				adView.pause();
			}
			super.onPause();
		}

		@Override
		protected void onDestroy(){
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
			// Closed after super.onDestroy, so the database stays open through the superclass
			// teardown.
			closeDB();
		}

}
