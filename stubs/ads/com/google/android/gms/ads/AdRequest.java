/*
 * Stand-in for the AdRequest of Google's ad SDK, an ad service that is not rebuilt here. The
 * stand-in AdView takes it and shows no ad, so the test devices it is given are not kept.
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
