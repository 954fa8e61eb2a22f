/*
 * Stand-in for Google Analytics' Tracker: it logs each hit with the screen name that is set when
 * it is sent. Nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i(GoogleAnalytics.TAG, "hit " + params + " screen " + screenName + " to " + trackingId);
	}
}
