/*
 * startLaunchers asks the package manager for this package's MAIN/LAUNCHER activities and builds
 * each one with the same intent a launcher would send. It then idles the main looper so work they
 * posted finishes. start walks each screen's content view tree and prints the visible texts.
 */
package talvavo.rapidfitness.chest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric, the phone here, starts each MAIN/LAUNCHER activity of the manifest
 * as a launcher would, and this prints its title and the texts that its screen shows. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static List<Activity> startLaunchers() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<Activity> started = new ArrayList<Activity>();
		// Only activities whose manifest entry carries both MAIN and LAUNCHER are returned.
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
			Intent intent = new Intent(main).setClassName(app, entry.activityInfo.name);
			// Class.forName works here because activityInfo.name is the fully qualified class
			// name.
			Class<? extends Activity> activity = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			// setup() drives the activity through create, start, resume and making it visible.
			started.add(Robolectric.buildActivity(activity, intent).setup().get());
		}
		// One idle after all activities are built runs everything they posted.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	@Test
	public void start() throws ClassNotFoundException {
		for (Activity activity : startLaunchers()) {
			System.out.println("== " + activity.getLocalClassName() + ": " + activity.getActionBar().getTitle());
			printTexts(activity.findViewById(android.R.id.content));
		}
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is hidden, so only visible text prints;
		// subclasses such as Button print too.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("   " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
