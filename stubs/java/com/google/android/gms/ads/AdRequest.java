// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad service is asked here.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Ignores the id, unlike the SDK builder, which keeps it so that device gets test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
