/*
 * Runs three screens through a full lifecycle and reads the log lines the analytics and ad stubs
 * write, which makes the calls each screen makes checkable in order. Each must send one app-view
 * hit under its own screen name, then report activity start and stop, while its ad goes through
 * load, resume, pause and destroy.
 */
package talvavo.rapidfitness.chest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void eachScreenSendsItsViewReportsStartAndStopAndKeepsItsAdInStep() {
		Map<Class<? extends Activity>, String> screens = Map.of(ExerciseList.class, "Exercise List",
				ExerciseListLarge.class, "Exercise List Large", CustomWorkout.class, "Custom Workout");
		for (Map.Entry<Class<? extends Activity>, String> screen : screens.entrySet()) {
			// Cleared per screen so one screen's log lines do not leak into the next one's check.
			ShadowLog.clear();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.getKey()).setup();
			controller.pause().stop().destroy();
			String name = screen.getKey().getSimpleName();
			// The Tracker stub prints the parameter map, so the hit type appears as {&t=appview}
			// before the screen name and property id.
			assertEquals(List.of("hit {&t=appview} screen " + screen.getValue() + " to UA-00000000-0", "start " + name, "stop " + name),
					logged("GoogleAnalytics"));
			assertEquals(List.of("load", "resume", "pause", "destroy"), logged("AdView"));
		}
	}
}
