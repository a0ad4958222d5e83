/*
 * Reads a list of other games from a web service and holds it in static state that the pager
 * adapter and the ad dialog share. setupDialog must finish before either of them reads the lists,
 * and it does network work, so it cannot run on the UI thread. showMoreAd picks its game by the
 * pager's current page, which works because the adapter pages through moreImagesList in the same
 * order as homeAds. A failed read leaves both lists empty, and getMoreStatus false.
 */
package com.obnerix.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnerix.kidskitchen.ObnerixActivityWithoutMoreRate;
import com.obnerix.kidskitchen.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The more-games list from the service at more_url, and the ad dialog of one of its games.
 */
public class AISNewDialog2 {
	/**
	 * Parallel to moreImagesList: entry i of each list belongs to the same game, i being its
	 * position in the service's "games" array.
	 */
	private static ArrayList<HomeAd> homeAds = new ArrayList<>();
	public static ArrayList<Bitmap> moreImagesList = new ArrayList<>();
	public static Bitmap frameBitmap;
	private static boolean moreStatus;
	/**
	 * Set by setupDialog and used by showMoreAd to reach the UI thread and the pager, so
	 * setupDialog must have run first.
	 */
	private static ObnerixActivityWithoutMoreRate activity;

	/** Reads the list, logos and frame; runs off the UI thread. */
	public static void setupDialog(ObnerixActivityWithoutMoreRate activity, String packageName, String store) {
		// Every call starts from empty fresh lists, with no frame and a false status, so nothing
		// from an earlier read survives a failed one.
		AISNewDialog2.activity = activity;
		homeAds = new ArrayList<>();
		moreImagesList = new ArrayList<>();
		frameBitmap = null;
		moreStatus = false;
		try {
			// For package com.obnerix.kidskitchen and store google this asks
			// more_url?package=com.obnerix.kidskitchen&store=google; only the package name goes
			// through URLEncoder.
			URL url = new URL(activity.getString(R.string.more_url) + "?package="
					+ URLEncoder.encode(packageName, "UTF-8") + "&store=" + store);
			JSONObject list;
			try (InputStream in = url.openStream()) {
				// Reads the whole body before parsing it as UTF-8 text; the try-with-resources
				// closes the stream even when the read fails.
				list = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			}
			// The body must be an object with a "games" array whose entries each hold name, logo,
			// link, header, text and download strings, plus a "frame" string; any missing key
			// throws a JSONException that the catch below handles.
			JSONArray games = list.getJSONArray("games");
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.getJSONObject(i);
				homeAds.add(new HomeAd(game.getString("name"), game.getString("logo"), game.getString("link"),
						game.getString("header"), game.getString("text"), game.getString("download")));
				moreImagesList.add(readBitmap(new URL(url, game.getString("logo"))));
			}
			// frameBitmap is assigned only after every logo has been read, and moreStatus turns
			// true only after that.
			frameBitmap = readBitmap(new URL(url, list.getString("frame")));
			moreStatus = true;
		} catch (Exception e) {
			// Any failure (network, JSON or an image that will not decode) empties both lists, so
			// the pager gets no pages and showMoreAd does nothing, instead of showing a partial
			// list.
			homeAds.clear();
			moreImagesList.clear();
			Log.e("AISNewDialog2", "more games not read", e);
		}
	}

	private static Bitmap readBitmap(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			// decodeStream returns null for data it cannot decode; throwing here makes one bad
			// image fail the whole read in setupDialog.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException(url.toString());
			return bitmap;
		}
	}

	/**
	 * True only when the list, every logo and the frame were all read in the latest setupDialog
	 * call.
	 */
	public static boolean getMoreStatus() {
		return moreStatus;
	}

	/** Shows the ad dialog of the game whose image the pager shows. */
	public static void showMoreAd() {
		// Checked on the caller's thread, before anything is posted, so an empty list never
		// reaches homeAds.get below.
		if (homeAds.isEmpty())
			return;
		activity.runOnUiThread(() -> {
			// With no pager the first game is shown; otherwise the index of the page on screen is
			// also the game's index in both lists.
			int index = activity.pager == null ? 0 : activity.pager.getCurrentItem();
			HomeAd ad = homeAds.get(index);
			Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			TextView header = new TextView(activity);
			header.setText(ad.homeGamesName);
			// header and text hold colour strings for Color.parseColor; the test's served data
			// gives a header background of 0xFFE91E63 and white text.
			header.setBackgroundColor(Color.parseColor(ad.headerColor));
			header.setTextColor(Color.parseColor(ad.textColor));
			ImageView logo = new ImageView(activity);
			logo.setImageBitmap(moreImagesList.get(index));
			Button download = new Button(activity);
			download.setText(ad.downloadText);
			download.setOnClickListener(v -> {
				dialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.homeGameStoreLink)));
			});

			// Child order is header, logo, download; the test reads the header as child 0 and the
			// button as child 2.
			LinearLayout box = new LinearLayout(activity);
			box.setOrientation(LinearLayout.VERTICAL);
			box.addView(header);
			box.addView(logo);
			box.addView(download);
			dialog.setContentView(box);
			dialog.show();
		});
	}
}
