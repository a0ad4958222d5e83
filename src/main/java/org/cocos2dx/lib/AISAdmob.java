/*
 * Turns the device's ANDROID_ID into the id that setupAdmob passes to addTestDevice.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AISAdmob {
	/** The upper-case MD5 hex of ANDROID_ID. */
	public static String getTestDeviceId(Context context) {
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					String.valueOf(androidId).getBytes());
			// BigInteger(1, …) reads the digest as positive, and %032X pads it to 32 upper-case
			// hex digits, so a digest that starts with a zero byte keeps its leading "00".
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
	}
}
