/*
 * Drives CustomWorkout and ExerciseChoice together against the real database. Each test adds
 * workouts through newWorkout the way a user would, then reads the list, the edit dialog's fields
 * or the stored row by column index. The checks tie the classes together: a ticked list position
 * becomes a slot number one higher, durations are stored in milliseconds and shown in seconds, and
 * the dialog's minus and plus buttons step them by five within 10 to 180.
 */
package talvavo.rapidfitness.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with its own freshly set up
	 * CustomWorkout.
	 */
	private final ActivityController<CustomWorkout> controller = Robolectric.buildActivity(CustomWorkout.class).setup();
	private final CustomWorkout custom = controller.get();

	//Through ExerciseChoice as New workout opens it: ticks the list positions given, names it, saves
	private ExerciseChoice newWorkout(String name, int... positions) {
		custom.bNewWorkout.performClick();
		Intent choice = shadowOf(custom).getNextStartedActivity();
		// Sends CustomWorkout to the background, as when ExerciseChoice covers it.
		controller.pause().stop();
		ExerciseChoice exerciseChoice = Robolectric.buildActivity(ExerciseChoice.class, choice).setup().get();
		for (int position : positions) {
			shadowOf(exerciseChoice.exerciseChoiceList).performItemClick(position);
		}
		exerciseChoice.etName.setText(name);
		// With nothing ticked, ExerciseChoice shows a toast and does not finish, which
		// savingWithNothingTickedStoresNothingAndSaysWhy checks.
		exerciseChoice.findViewById(R.id.bSave).performClick();
		//Android requeries an activity's managed cursors on its restart; Robolectric's ShadowActivity
		//only holds them, so the test does that step
		for (Cursor managed : shadowOf(custom).getManagedCursors()) {
			managed.requery();
		}
		// Brings CustomWorkout back to the front after the requery, so the list reflects the new
		// row.
		controller.restart().resume();
		return exerciseChoice;
	}

	private ListView list() {
		return (ListView) custom.findViewById(R.id.customList);
	}

	private String listed(int position) {
		// A null convertView makes the adapter build a fresh row view for the position.
		return ((TextView) list().getAdapter().getView(position, null, list())).getText().toString();
	}

	private void openDialog(int position) {
		shadowOf(list()).performItemClick(position);
	}

	@Test
	public void withNoWorkoutsTheListIsEmptyAndNewWorkoutShows() {
		assertEquals(0, list().getCount());
		assertEquals(View.VISIBLE, custom.bNewWorkout.getVisibility());
	}

	@Test
	public void newWorkoutStoresTheTickedExercisesInListOrderAndTheListShowsIt() {
		shadowOf(custom).clickMenuItem(R.id.bNewWorkout);
		assertEquals(ExerciseChoice.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());

		// Positions are ticked out of order; the stored slots still come out 1, 7, 12, because
		// ExerciseChoice scans positions in ascending order.
		assertTrue(newWorkout("Monday", 6, 0, 11).isFinishing());
		assertEquals(1, list().getCount());
		assertEquals("Monday", listed(0));
		// The list's item id is the row's _id.
		Cursor row = custom.myDb.getRow(list().getItemIdAtPosition(0));
		row.moveToFirst();
		int[] slots = new int[12];
		for (int slot = 1; slot <= 12; slot++) {
			// Columns 1 to 12 are the slots, in table order.
			slots[slot - 1] = row.getInt(slot);
		}
		assertEquals("[1, 7, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(slots));
		// Column 14 is the exercise duration and column 15 the rest duration, both in
		// milliseconds.
		assertEquals(ExerciseChoice.DEFAULT_EXERCISE_DURATION, row.getInt(14));
		assertEquals(ExerciseChoice.DEFAULT_REST_DURATION, row.getInt(15));
		row.close();
	}

	@Test
	public void savingWithNothingTickedStoresNothingAndSaysWhy() {
		assertFalse(newWorkout("Empty").isFinishing());
		assertEquals(custom.getString(R.string.no_exercise_ticked), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list().getCount());
	}

	@Test
	public void theDialogShowsNameDurationsAndTheUsedSlotsInOrder() {
		newWorkout("Tuesday", 2, 4);
		openDialog(0);
		assertEquals("Tuesday", custom.etName.getText().toString());
		// The dialog shows seconds: 30000 ms is shown as 30.
		assertEquals(ExerciseChoice.DEFAULT_EXERCISE_DURATION / 1000 + "", custom.tvExerciseDuration.getText().toString());
		assertEquals(ExerciseChoice.DEFAULT_REST_DURATION / 1000 + "", custom.tvRestDuration.getText().toString());
		// The two used slots fill dialog rows 1 and 2, numbered in slot order.
		assertEquals("1.   Incline push-ups", custom.tvExercise1.getText().toString());
		assertEquals("2.   Wide push-ups", custom.tvExercise2.getText().toString());
		assertEquals(View.VISIBLE, custom.exerciseRow2.getVisibility());
		assertEquals(View.VISIBLE, custom.line1.getVisibility());
		// Rows past the last used slot are hidden together with line2.
		assertEquals(View.GONE, custom.exerciseRow3.getVisibility());
		assertEquals(View.GONE, custom.line2.getVisibility());
	}

	@Test
	public void minusAndPlusStepByFiveWithinTenToOneHundredEighty() {
		// A single exercise is enough, since only the duration buttons are exercised.
		newWorkout("Wednesday", 0);
		openDialog(0);
		View[] buttons = {custom.bExerciseMinus, custom.bExercisePlus, custom.bRestMinus, custom.bRestPlus};
		TextView[] durations = {custom.tvExerciseDuration, custom.tvExerciseDuration, custom.tvRestDuration, custom.tvRestDuration};
		String[] ends = {"10", "180", "10", "180"};
		for (int i = 0; i < buttons.length; i++) {
			int before = Integer.parseInt(durations[i].getText().toString());
			buttons[i].performClick();
			// The first press moves the value by exactly 5, in either direction.
			assertEquals(5, Math.abs(Integer.parseInt(durations[i].getText().toString()) - before));
			// Forty more presses can move 200, more than the 170 between 10 and 180, so each
			// button reaches its bound and must then stop there.
			for (int press = 0; press < 40; press++) {
				buttons[i].performClick();
			}
			assertEquals(ends[i], durations[i].getText().toString());
		}
	}

	@Test
	public void saveStoresNameAndDurationsInMillisecondsAndDeleteRemovesTheWorkout() {
		newWorkout("Thursday", 3);
		openDialog(0);
		custom.etName.setText("Friday");
		custom.bExercisePlus.performClick();
		custom.bRestMinus.performClick();
		custom.bSave.performClick();
		assertEquals("Friday", listed(0));
		Cursor row = custom.myDb.getRow(list().getItemIdAtPosition(0));
		row.moveToFirst();
		// One plus press: 30000 + 5000 = 35000 ms.
		assertEquals(ExerciseChoice.DEFAULT_EXERCISE_DURATION + 5000, row.getInt(14));
		// One minus press: 15000 - 5000 = 10000 ms.
		assertEquals(ExerciseChoice.DEFAULT_REST_DURATION - 5000, row.getInt(15));
		row.close();

		openDialog(0);
		custom.bDelete.performClick();
		assertEquals(0, list().getCount());
	}
}
