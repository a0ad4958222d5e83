/*
 * Broadcast receiver that plays the default notification sound on each broadcast, then posts a
 * notification with a random message in the user's chosen language. Tapping the notification opens
 * the kidskitchen activity. The language is the int "language" in the preferences file named after
 * the package, and it is matched against the constants below. Any value that matches no constant
 * falls back to the English messages.
 */
package com.obnerix.kidskitchen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
	static final int CHINESE = 0;
	static final int FRENCH = 1;
	static final int GERMAN = 2;
	static final int SPANISH = 3;
	static final int RUSSIAN = 4;
	static final int KOREAN = 5;
	static final int JAPANESE = 6;
	static final int DUTCH = 7;
	static final int ARABIC = 8;
	static final int HINDI = 9;
	static final int ENGLISH = 10;
	/**
	 * Used as the default when no "language" preference is stored; it is overwritten on every
	 * onReceive.
	 */
	private int LANGUAGE = ENGLISH;
	private String msg;

	@Override
	public void onReceive(Context context, Intent intent) {

		// A failure to play the sound is caught and printed, so the notification is still posted.
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Mode 0 is Context.MODE_PRIVATE, and the file name must match the one the preference is
		// written to.
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), 0);
		LANGUAGE = preferences.getInt("language", LANGUAGE);

		String[] arr;
		Log.e("message", Locale.getDefault().getDisplayLanguage());
		switch (LANGUAGE) {
		case CHINESE:
			arr = context.getResources()
					.getStringArray(R.array.message_chinese);
			break;
		case FRENCH:
			arr = context.getResources().getStringArray(R.array.message_french);
			break;
		case GERMAN:
			arr = context.getResources().getStringArray(R.array.message_german);
			break;
		case SPANISH:
			arr = context.getResources()
					.getStringArray(R.array.message_spanish);
			break;
		case RUSSIAN:
			arr = context.getResources()
					.getStringArray(R.array.message_russian);
			break;
		case KOREAN:
			arr = context.getResources()
					.getStringArray(R.array.message_koriean);
			break;
		case JAPANESE:
			arr = context.getResources().getStringArray(
					R.array.message_japanese);
			break;
		case DUTCH:
			arr = context.getResources().getStringArray(R.array.message_dutch);
			break;
		case ARABIC:
			arr = context.getResources().getStringArray(R.array.message_arabic);
			break;
		case HINDI:
			arr = context.getResources().getStringArray(R.array.message_hindi);
			break;
		// This case has no break and falls through to default, which loads the same English array.
		case ENGLISH:
			arr = context.getResources()
					.getStringArray(R.array.message_english);
		default:
			arr = context.getResources()
					.getStringArray(R.array.message_english);
			break;
		}

		Random random = new Random();

		// nextInt needs a positive bound, so every message array must hold at least one entry or
		// this throws IllegalArgumentException.
		int r = random.nextInt(arr.length);

		msg = arr[r];

		NotificationManager mManager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context.getApplicationContext(),
				kidskitchen.class);

		Notification notification = new Notification(R.drawable.icon, msg,
				System.currentTimeMillis());
		// CLEAR_TOP with SINGLE_TOP brings an existing kidskitchen instance forward instead of
		// stacking a new one.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The current time, truncated to int, gives each PendingIntent its own request code, and
		// FLAG_CANCEL_CURRENT replaces any matching one still pending.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context.getApplicationContext(), (int) Calendar.getInstance()
						.getTimeInMillis(), notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // auto destroy the notification after clicked by user
		notification.setLatestEventInfo(
				context.getApplicationContext(),
				context.getString(R.string.app_name), msg,
				pendingNotificationIntent);
		// The fixed id 0 makes each new message replace the previous notification instead of
		// adding another.
		mManager.notify(0, notification);
	}
}
