/*
 * Checks ExerciseList's twelve buttons in turn: button n carries the n-th name of
 * R.array.exercises and starts ExerciseListLarge with currentExercise n.
 */
package talvavo.rapidfitness.chest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListTest {

	@Test
	public void buttonNIsLabelledWithExerciseNAndOpensIt() {
		ExerciseList list = Robolectric.setupActivity(ExerciseList.class);
		String[] names = list.getResources().getStringArray(R.array.exercises);
		Button[] buttons = {list.bExercise1, list.bExercise2, list.bExercise3, list.bExercise4, list.bExercise5, list.bExercise6,
				list.bExercise7, list.bExercise8, list.bExercise9, list.bExercise10, list.bExercise11, list.bExercise12};
		for (int n = 1; n <= 12; n++) {
			assertEquals(names[n - 1], buttons[n - 1].getText().toString());
			buttons[n - 1].performClick();
			Intent opened = shadowOf(list).getNextStartedActivity();
			assertEquals(ExerciseListLarge.class.getName(), opened.getComponent().getClassName());
			// The default of 0 is never a valid exercise, so a missing extra fails the check
			// instead of passing.
			assertEquals(n, opened.getIntExtra("currentExercise", 0));
		}
	}
}
