/*
 * Splash activity that shows a banner and an interstitial ad, with a play button that opens the
 * kidskitchen activity and a more-apps link. onCreate starts the interstitial first and fixes the
 * store code at "2". It then derives ACCOUNT from the package name and picks the more-apps URL for
 * that store and account. The banner view is added to adLayout only once it loads, while the
 * interstitial shows itself as soon as it loads. Back presses open one reusable exit dialog with
 * English strings.
 */
package com.obnerix.kidskitchen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnerix.dialog.AISExitAlertDialog2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import org.cocos2dx.lib.AISAdmob;

public class SplashActivity extends Activity {
	private AdView adView;
	private InterstitialAd interstitialAd;
	LinearLayout adLayout;
	private String store;
	private String moreAppsUrl;
	public final int OBNERIX = 0;
	public final int GAMECASTOR = OBNERIX + 1;
	public final int GAMEIVA = GAMECASTOR + 1;
	/**
	 * One of OBNERIX (0), GAMECASTOR (1) or GAMEIVA (2), set in onCreate.
	 */
	public int ACCOUNT;
	private AISExitAlertDialog2 exitDialog;
	
	@Override
	public void onBackPressed() {
		String alert, message, ok, cancel;
		alert = getString(R.string.alert_english);
		message = getString(R.string.message_english);
		ok = getString(R.string.ok_english);
		cancel = getString(R.string.cancel_english);
		
		// Created on the first back press and reused on later ones.
		if(exitDialog == null) {
			exitDialog = new AISExitAlertDialog2(this);
		}
		exitDialog.showDialog(alert, message, ok, cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		adLayout = findViewById(R.id.adLayout);

		loadInterstitial();
		// "2" selects the Play URLs below and "3" the Amazon ones; any other value leaves
		// moreAppsUrl null, and then onClick does nothing.
		store = "2";

		// For example, a package containing "gamecastor" but not "obnerix" gives GAMECASTOR, and
		// one containing neither gives GAMEIVA.
		String appName = getPackageName().toLowerCase(Locale.getDefault());

		// Order matters: a package name that contains both words counts as OBNERIX.
		if (appName.contains("obnerix")) {
			ACCOUNT = OBNERIX;
		} else if (appName.contains("gamecastor")) {
			ACCOUNT = GAMECASTOR;
		} else {
			ACCOUNT = GAMEIVA;
		}

		if (store.equalsIgnoreCase("2")) {

			if (ACCOUNT == OBNERIX) {
				moreAppsUrl = getString(R.string.more_play_obnerix);
			} else if (ACCOUNT == GAMECASTOR) {
				moreAppsUrl = getString(R.string.more_play_gamecastor);
			} else {
				moreAppsUrl = getString(R.string.more_play_gameiva);
			}
		} else if (store.equalsIgnoreCase("3")) {
			if (ACCOUNT == OBNERIX) {
				moreAppsUrl = getString(R.string.more_amazon_obnerix);
			} else if (ACCOUNT == GAMECASTOR) {
				moreAppsUrl = getString(R.string.more_amazon_gamecastor);
			} else {
				moreAppsUrl = getString(R.string.more_amazon_gameiva);
			}
		}

		loadAd();

	}

	public void playClick(View view) {
		Intent intent = new Intent(this, kidskitchen.class);
		startActivity(intent);
		// Finishing the splash means back from the game does not return here.
		finish();
	}

	public void onClick(View v) {
		// Null when the store code matched neither branch above.
		if(moreAppsUrl != null) {
			Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsUrl));
			startActivity(moreAppsIntent);
		}
	}

	public void loadAd() {
		String device_id = AISAdmob.getTestDeviceId(this);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_id));
		Log.e("device id", device_id);
		AdRequest.Builder builder = new AdRequest.Builder();
		// The device id from AISAdmob is registered as a test device on every request.
		builder.addTestDevice(device_id);
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

			public void onAdLoaded() {
				super.onAdLoaded();
				// A view can have only one parent, so it is detached first; re-adding it while
				// still attached would throw IllegalStateException if this callback runs again.
				if (adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeView(adView);
				}

				adLayout.addView(adView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				adLayout.invalidate();
			}
		});
	}

	public void loadInterstitial() {
		String device_id = AISAdmob.getTestDeviceId(this);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intersttial_id));

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The interstitial is shown as soon as it loads, with no further trigger from the
				// user.
				interstitialAd.show();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(device_id)
				.build();
		interstitialAd.loadAd(adRequest);
	}
}
