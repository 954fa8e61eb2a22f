/*
 * Uses StartApp to check that the manifest's launcher activities are exactly the two titled
 * screens, and that Robolectric runs them under the Analytics application class.
 */
package talvavo.rapidfitness.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void eachLauncherEntryOpensUnderTheAnalyticsApplication() throws ClassNotFoundException {
		List<String> titles = new ArrayList<String>();
		for (Activity activity : StartApp.startLaunchers()) {
			titles.add(activity.getActionBar().getTitle().toString());
		}
		// Sorted because the package manager's query order is not fixed.
		Collections.sort(titles);
		assertEquals(List.of("Chest exercises", "Custom workouts"), titles);
		assertTrue(RuntimeEnvironment.getApplication() instanceof Analytics);
	}
}
