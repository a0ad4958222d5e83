// Stand-in for the Google Mobile Ads SDK's full-screen ad: a plain screen with the word "Ad"
// that reports itself loaded on the main thread, with no network; back closes it.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	/**
	 * Shows a new dialog even before any load, unlike the SDK, whose show does nothing until an ad
	 * has loaded.
	 */
	public void show() {
		Dialog dialog = new Dialog(ad.getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
	}
}
