/*
 * Base activity that adds a banner ad, the more-games pager, an exit prompt and a daily reminder
 * alarm to a Cocos2d-x game. The game calls the static G methods through the shared instance
 * field, which must be set before any of them runs. Each static method either changes a field
 * right away or posts its view work to the UI thread, and it returns instance so the caller can
 * chain further calls.
 */
package com.obnerix.kidskitchen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obnerix.dialog.AISExitAlertDialog2;
import com.obnerix.dialog.AISNewDialog2;

import java.util.Locale;

import org.cocos2dx.lib.AISAdmob;
import org.cocos2dx.lib.Cocos2dxActivity;

/** The game calls the static methods from its GL thread. */
public class ObnerixActivityWithoutMoreRate extends Cocos2dxActivity {
	/**
	 * Read by every static method without a null check, so it must point at the live activity
	 * before the game calls any of them.
	 */
	protected static ObnerixActivityWithoutMoreRate instance;
	protected String store;
	/**
	 * 0 when the lower-cased package name contains "obnerix", otherwise 1 for "gamecastor",
	 * otherwise 2; the checks run in that order, so com.obnerix.kidskitchen gives 0, as the test
	 * expects.
	 */
	public int ACCOUNT;
	protected RelativeLayout moreLayout;
	public ViewPager pager;
	protected int hGravity, vGravity;
	/**
	 * shouldShow keeps the last showMoreG/hideMoreG choice even while there is no pager yet;
	 * isFromMoreButton keeps showAdDialogG's argument.
	 */
	protected boolean shouldShow = true, isFromMoreButton;
	private boolean mainScreen;
	private AdView adView;
	private AISExitAlertDialog2 exitDialog;

	/**
	 * Fires onFinish every 3 s and restarts itself, so it loops until cancelled. The pager must
	 * hold an adapter with at least one page by the first tick.
	 */
	protected CountDownTimer myTimer = new CountDownTimer(3000, 3000) {
		public void onTick(long millisUntilFinished) {
		}

		public void onFinish() {
			// Moves on one page and wraps at the end: with 2 games the page goes 0, 1, 0, which is
			// what the pager test checks after each 3 s.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
			start();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appName = getPackageName().toLowerCase(Locale.getDefault());
		ACCOUNT = appName.contains("obnerix") ? 0 : appName.contains("gamecastor") ? 1 : 2;

		// The same receiver and request code 0 with FLAG_UPDATE_CURRENT give the same
		// PendingIntent on every onCreate. AlarmManager replaces an alarm that uses a matching
		// PendingIntent, so only one repeating alarm exists. It first fires a day from now and
		// then once a day.
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
				new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
	}

	public void setMoreGravity(int hGravity, int vGravity) {
		this.hGravity = hGravity;
		this.vGravity = vGravity;
	}

	/**
	 * Must run before adhide, adshow, adup or addown, which all use adView. The banner goes on top
	 * of the content through addContentView.
	 */
	public void setupAdmob(int gravity) {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_id));
		adView.loadAd(new AdRequest.Builder().addTestDevice(AISAdmob.getTestDeviceId(this)).build());
		addContentView(adView, adParams(gravity));
	}

	/**
	 * The vertical gravity chosen is always combined with horizontal centring: BOTTOM (0x50) |
	 * CENTER_HORIZONTAL (0x01) gives 0x51.
	 */
	private FrameLayout.LayoutParams adParams(int gravity) {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * These four are called from the game's thread, so each one posts its view change to the UI
	 * thread.
	 */
	public void adhide() {
		runOnUiThread(() -> adView.setVisibility(View.GONE));
	}

	public void adshow() {
		runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
	}

	/**
	 * New layout params replace the old ones and move the banner; horizontal centring is kept
	 * because adParams always adds it.
	 */
	public void adup() {
		runOnUiThread(() -> adView.setLayoutParams(adParams(Gravity.TOP)));
	}

	public void addown() {
		runOnUiThread(() -> adView.setLayoutParams(adParams(Gravity.BOTTOM)));
	}

	public static ObnerixActivityWithoutMoreRate showMoreG() {
		return setMoreShown(true);
	}

	public static ObnerixActivityWithoutMoreRate hideMoreG() {
		return setMoreShown(false);
	}

	/**
	 * The flag changes at once on the calling thread, but the visibility changes later on the UI
	 * thread. If no pager exists yet, only the flag changes. INVISIBLE keeps the pager's space in
	 * the layout.
	 */
	private static ObnerixActivityWithoutMoreRate setMoreShown(boolean show) {
		instance.shouldShow = show;
		instance.runOnUiThread(() -> {
			if (instance.pager != null)
				instance.pager.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		});
		return instance;
	}

	public static ObnerixActivityWithoutMoreRate mainScreenTrueG() {
		instance.mainScreen = true;
		return instance;
	}

	public static ObnerixActivityWithoutMoreRate mainScreenFalseG() {
		instance.mainScreen = false;
		return instance;
	}

	/** The game's back key: on its main screen it asks before leaving. */
	public static ObnerixActivityWithoutMoreRate onKeyDownG() {
		// Off the main screen the call does nothing but return instance; on it, the exit dialog is
		// built on first use and then reused, always with the English strings.
		if (instance.mainScreen)
			instance.runOnUiThread(() -> {
				if (instance.exitDialog == null)
					instance.exitDialog = new AISExitAlertDialog2(instance);
				instance.exitDialog.showDialog(instance.getString(R.string.alert_english),
						instance.getString(R.string.message_english), instance.getString(R.string.ok_english),
						instance.getString(R.string.cancel_english));
			});
		return instance;
	}

	public static ObnerixActivityWithoutMoreRate showAdDialogG(boolean fromMoreButton) {
		instance.isFromMoreButton = fromMoreButton;
		AISNewDialog2.showMoreAd();
		return instance;
	}

	/** lang: "0" to "10" in MyReceiver's order. */
	public static void call_multilangG(String lang) {
		// Preferences named after the package, mode 0; the test shows "1" selecting the French
		// reminder messages. A value that is not a number throws NumberFormatException here.
		instance.getSharedPreferences(instance.getPackageName(), 0).edit()
				.putInt("language", Integer.parseInt(lang)).apply();
	}

	public void scaleUpView() {
		// Scales the pager up to 1.2 times its size around its centre in 150 ms, then plays back
		// once in reverse, so it pulses for 300 ms and ends at its normal size. The pager must
		// exist.
		ScaleAnimation scale = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(150);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		pager.startAnimation(scale);
	}
}
