/*
 * Stand-in for Google Analytics' HitBuilders: an app view hit is the map of its parameters, here
 * only its hit type.
 */
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public Map<String, String> build() {
			return Collections.singletonMap("&t", "appview");
		}
	}
}
