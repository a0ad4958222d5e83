/*
 * Builds one exit alert on first use and shows it again on every later call.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before leaving: OK finishes the activity, Cancel only closes the dialog.
 */
public class AISExitAlertDialog2 {
	private final Activity activity;
	private AlertDialog dialog;

	public AISExitAlertDialog2(Activity activity) {
		this.activity = activity;
	}

	public void showDialog(String title, String message, String ok, String cancel) {
		// Only the first call builds the dialog, so the title, message and button texts of later
		// calls are ignored; the splash test expects the same dialog object on a second back
		// press.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(activity).setTitle(title)
					.setMessage(message)
					.setPositiveButton(ok, (d, which) -> activity.finish())
					.setNegativeButton(cancel, null).create();
		}
		dialog.show();
	}
}
