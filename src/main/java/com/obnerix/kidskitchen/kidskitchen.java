/*
 * Main game activity that loads the native cocos2dcpp library and extends
 * ObnerixActivityWithoutMoreRate. Most of its static methods forward to that base's G-suffixed
 * methods and cast the activity they return. On a fresh launch it stores itself as the shared
 * instance and sets store to "4". It then runs AISDialogTask and setupAdmob, after a 10-second
 * delay when ACCOUNT is 2. The task fetches promotion data off the main thread, then on the main
 * thread builds a ViewPager of promo images sized from the first image and adds it over the
 * content inside moreLayout.
 */
package com.obnerix.kidskitchen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import com.arthisoftlib.AISCommon;
import com.obnerix.dialog.AISNewDialog2;
import com.obnerix.dialog.MorePagerAdapter2;

public class kidskitchen extends ObnerixActivityWithoutMoreRate {
	static {
		// Runs once when the class loads, before any instance exists; if the library cannot be
		// found, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("cocos2dcpp");
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Only the base is set up when the activity is brought back to the front
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			super.onCreate(savedInstanceState);
		} else {
			// instance is set before the dialog task starts, since the task reads it on another
			// thread.
			instance = this;
			store = "4";
			super.onCreate(savedInstanceState);
			setMoreGravity(Gravity.RIGHT, RelativeLayout.ALIGN_PARENT_TOP);

			// ACCOUNT is inherited from the base, which sets it during super.onCreate.
			if (ACCOUNT == 2) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Skips the work if the activity started closing during the 10-second
						// delay.
						if (isFinishing())
							return;
						new AISDialogTask().execute(store);
						setupAdmob(Gravity.BOTTOM);
					}
				}, 10000L);
			} else {
				new AISDialogTask().execute(store);
				setupAdmob(Gravity.BOTTOM);
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.e(this.getClass().getSimpleName(), "onDestroy");
	}

	public static kidskitchen showMore() {
		return (kidskitchen) showMoreG();
	}

	public static kidskitchen hideMore() {
		return (kidskitchen) hideMoreG();
	}

	public static kidskitchen getInstance() {
		Log.e("Called", "getInstance");
		return (kidskitchen) onKeyDownG();
	}

	public static kidskitchen mainScreenTrue() {
		return (kidskitchen) mainScreenTrueG();
	}

	public static kidskitchen mainScreenFalse() {
		return (kidskitchen) mainScreenFalseG();
	}

	public void onBackPressed() {
		Log.v("back press android", "backpressed after add");
		super.onBackPressed();
	}

	public kidskitchen showAdDialog() {
		return (kidskitchen) showAdDialogG(false);
	}
	
	public void hide_alertbox(){
		
	}

	public static void call_multilang(String var_lang) {
		call_multilangG(var_lang);
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the shared instance field, which onCreate sets on a fresh launch.
	 */
	public static kidskitchen getAd() {
		Log.e("tester", "getad");
		return (kidskitchen) instance;
	}

	@Override
	public void adhide() {
		super.adhide();
	}

	@Override
	public void adshow() {
		super.adshow();
	}

	@Override
	public void adup() {
		super.adup();
	}

	@Override
	public void addown() {
		super.addown();
	}

	public class AISDialogTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the store string passed to execute; this runs on a background thread
			// and works through the static instance rather than the enclosing object.
			AISNewDialog2.setupDialog(instance, instance.getPackageName(), params[0]);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Without any fetched images, nothing is added to the screen and the timer is not
			// started.
			if (AISNewDialog2.moreImagesList == null
					|| AISNewDialog2.moreImagesList.size() == 0)
				return;

			int screenHeight;
			int screenWidth;

			// Indices 0 and 1 of the screen size are read in opposite order for landscape and
			// portrait.
			if (instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				screenHeight = new AISCommon(instance).getScreenSizeInPixels()[0];
				screenWidth = new AISCommon(instance).getScreenSizeInPixels()[1];
			} else {
				screenHeight = new AISCommon(instance).getScreenSizeInPixels()[1];
				screenWidth = new AISCommon(instance).getScreenSizeInPixels()[0];

			}

			Bitmap b = AISNewDialog2.moreImagesList.get(0);

			RelativeLayout.LayoutParams moreParams;

			int imgW = b.getWidth();
			int imgH = b.getHeight();
			
			// The width is a sixth of the screen and the height keeps the image's aspect ratio.
			// For example, a width of 1080 gives 180, and a 300x200 image then gets 200*180/300 =
			// 120. An image width of 0 would throw ArithmeticException.
			int newW = screenWidth/6;
			
			int newH = ((imgH * newW) / imgW);

			Log.d("SH", "Screen" + screenHeight);
			

			moreParams = new RelativeLayout.LayoutParams(newW, newH);

			moreLayout = new RelativeLayout(instance);
			moreLayout.setGravity(hGravity);
			moreParams.addRule(vGravity);

			pager = new ViewPager(instance);
			// The extra padding applies only when the screen height exceeds 1280 px.
			if (screenHeight > 1280)
				pager.setPadding(20, 20, 20, 20);

			// setBackground needs API 16; older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				if (AISNewDialog2.frameBitmap != null)
					pager.setBackgroundDrawable(new BitmapDrawable(getResources(), AISNewDialog2.frameBitmap));
			} else {
				if (AISNewDialog2.frameBitmap != null)
					pager.setBackground(new BitmapDrawable(getResources(), AISNewDialog2.frameBitmap));
			}
			pager.setAdapter(new MorePagerAdapter2(instance));
			pager.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AISNewDialog2.showMoreAd();
				}
			});

			Log.e("shouldShow onCreate", shouldShow + " asdasdasd");
			// The pager is still added while hidden, so it can be made visible later.
			if (!shouldShow) {
				pager.setVisibility(ViewPager.INVISIBLE);
			}

			// The timer starts whether or not the pager is added below.
			myTimer.start();

			// When the status is false, moreLayout is still added, but it is empty.
			if (AISNewDialog2.getMoreStatus())
				moreLayout.addView(pager, moreParams);
			else
				Log.e("Attention:", "Webservice issue occured");

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Scales 200 px at a 1920 px height, so a height of 1280 gives 133.
			int absolutePadding = (200 * screenHeight) / 1920;
			if (instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				moreLayout.setPadding(0, 0, 10, 100);
			else
				moreLayout.setPadding(0, 0, 0, absolutePadding);
			addContentView(moreLayout, lp);

			pager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN triggers the promo. Returning false leaves the event
					// unconsumed, so the click listener above can still fire.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						AISNewDialog2.showMoreAd();
						scaleUpView();
						isFromMoreButton = true;
						Log.e("Pager", "onclicklistener");
					}
					return false;
				}
			});

		}

	}

}
