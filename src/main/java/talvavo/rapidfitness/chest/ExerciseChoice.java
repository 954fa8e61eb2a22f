/*
 * Turns ticks in a multiple-choice list into a new workout row. onCreate fills the list and routes
 * the save button to onClick, which packs the ticked positions into a twelve-slot array and
 * inserts it through DBAdapter with the fixed default durations, then finishes.
 */
package talvavo.rapidfitness.chest;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Makes a new custom workout: the ticked exercises fill its slots in list order, and it is saved
 * under the given name with the default durations. Back in CustomWorkout, the list shows it.
 */
public class ExerciseChoice extends ActionBarActivity implements View.OnClickListener {
	
	//Default durations in milliseconds, as the table stores them
	static final int DEFAULT_EXERCISE_DURATION = 30000, DEFAULT_REST_DURATION = 15000;
	
	//Exercises to tick, from R.array.exercises_workout
	ListView exerciseChoiceList;
	
	//Workout Name EditText
	EditText etName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_choice_layout);
		
		exerciseChoiceList = (ListView) findViewById(R.id.exerciseChoiceList);
		exerciseChoiceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
				getResources().getStringArray(R.array.exercises_workout)));
		etName = (EditText) findViewById(R.id.etName);
		findViewById(R.id.bSave).setOnClickListener(this);
	}
	
	/**
	 * Save: entry i of the list is exercise i+1. Slot k gets the k-th ticked exercise and the
	 * slots past the last get 0. With nothing ticked, nothing is stored.
	 */
	@Override
	public void onClick(View v) {
		// Twelve to match DBAdapter's slot columns; unused slots stay 0.
		int[] exercises = new int[12];
		int slots = 0;
		SparseBooleanArray ticked = exerciseChoiceList.getCheckedItemPositions();
		// Positions are scanned in ascending order, so the order of ticking does not matter: ticks
		// on 6, 0 and 11 give slots 1, 7 and 12.
		for (int i = 0; i < exercises.length; i++) {
			if (ticked.get(i)) {
				exercises[slots++] = i + 1;
			}
		}
		// The activity stays open so the user can tick something.
		if (slots == 0) {
			Toast.makeText(this, R.string.no_exercise_ticked, Toast.LENGTH_SHORT).show();
			return;
		}
		
		DBAdapter myDb = new DBAdapter(this);
		myDb.open();
		myDb.insertRow(exercises, etName.getText().toString(), DEFAULT_EXERCISE_DURATION, DEFAULT_REST_DURATION);
		// The database is closed before finish() returns to the list.
		myDb.close();
		finish();
	}
}
