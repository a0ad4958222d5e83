/*
 * Robolectric tests of the splash activity: its Play and More buttons, its banner and full-screen
 * ad, and its back-key exit prompt. The ad checks depend on the ad stubs, which report themselves
 * loaded through a message posted to the main looper. Robolectric runs that message as part of
 * setup(), so the ads are in place before each test starts.
 */
package com.obnerix.kidskitchen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * JUnit makes a new test-class instance for each test, so every test gets a freshly set-up
	 * splash activity.
	 */
	private final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

	private Button button(int index) {
		// The buttons are siblings of adLayout in the same parent: index 0 is Play and index 1 is
		// More.
		return (Button) ((ViewGroup) splash.adLayout.getParent()).getChildAt(index);
	}

	@Test
	public void opensWithPlayMoreAndAdBar() {
		assertEquals("Play", button(0).getText());
		assertEquals("More", button(1).getText());
		// isShown is true only if adLayout and all of its ancestors are visible and attached to
		// the window.
		assertTrue(splash.adLayout.isShown());
	}

	@Test
	public void playStartsGameAndCloses() {
		button(0).performClick();
		assertEquals(kidskitchen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Play both starts the game activity and finishes the splash activity.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void moreOpensAccountStorePage() {
		button(1).performClick();
		assertEquals("market://search?q=pub:Obnerix", shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerIsAddedOnceLoaded() {
		// The banner joins adLayout only after its load callback, which has already run by this
		// point.
		assertTrue(splash.adLayout.getChildAt(0) instanceof AdView);
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		// The latest dialog is the interstitial's; the stub shows it as soon as it reports itself
		// loaded.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		splash.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		// Each click posts its work to the main looper, so the looper is idled before the
		// activity's state is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(splash.isFinishing());
		splash.onBackPressed();
		// A second back press must show the same AlertDialog again, not build a new one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}
}
