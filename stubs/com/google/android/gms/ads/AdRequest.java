/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder: a request for no ad. The test devices
 * that it names are taken and dropped.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
