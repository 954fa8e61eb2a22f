/*
 * Application class whose getTracker hands every caller the same Tracker for a given TrackerName:
 * the first call builds it from PROPERTY_ID and later calls return the cached one.
 */
package talvavo.rapidfitness.chest;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. It holds the analytics trackers that the screens send their views through, one
 * per TrackerName, each made by GoogleAnalytics on first use.
 */
public class Analytics extends Application {
	
	//Analytics property the trackers report to
	private static final String PROPERTY_ID = "UA-00000000-0";
	
	public enum TrackerName {
		APP_TRACKER
	}
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	/**
	 * Synchronized so two threads that both miss the map cannot each build a tracker for one name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
