/*
 * Robolectric tests of the kidskitchen activity against a local HTTP server that answers for
 * more_url with files under stubs/more-games. Each test starts the activity and waits until its
 * more-games read and the UI work it posts are done. It then checks the banner, the pager, the ad
 * dialog, the back key and the reminder alarm. serviceDownAddsNoPager stops the server first, to
 * cover a failed read.
 */
package com.obnerix.kidskitchen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KidsKitchenTest {
	private HttpServer moreGames;
	private kidskitchen game;

	@Before
	public void serveMoreGames() throws Exception {
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.more_url));
		// Binds the host and port named in more_url, so the activity's request reaches this server
		// without any change to the app; backlog 0 means the system default.
		moreGames = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		moreGames.createContext("/", exchange -> {
			// The request path maps onto a file under stubs/more-games; getPath leaves out the
			// query string, so package and store do not change the answer.
			byte[] body = Files.readAllBytes(Paths.get("stubs/more-games", exchange.getRequestURI().getPath()));
			// The length is known in advance, so the response is sent with an exact
			// Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		moreGames.start();
	}

	@After
	public void stopMoreGames() {
		moreGames.stop(0);
	}

	/** Waits out the game's more-games task on the serial executor. */
	private void start() throws Exception {
		// setup() takes the activity through create, start and resume, which starts the more-games
		// read.
		game = Robolectric.buildActivity(kidskitchen.class).setup().get();
		// SERIAL_EXECUTOR runs one task at a time, in order, so this empty task completes only
		// after the read queued before it. The 5 s limit turns a hang into a TimeoutException.
		FutureTask<Void> afterTask = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(afterTask);
		afterTask.get(5, TimeUnit.SECONDS);
		// Runs the main-thread work that the read posted, such as adding the pager, before the
		// test looks at the views.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Content children: 0 is the Cocos2dxActivity frame, 1 the banner, 2 the pager's holder.
	 * getChildAt gives null for an index that is not there, which serviceDownAddsNoPager relies
	 * on.
	 */
	private View content(int index) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(index);
	}

	private int bannerGravity() {
		// Masks off the horizontal part: 0x51 & 0x70 leaves 0x50, which is Gravity.BOTTOM.
		return ((FrameLayout.LayoutParams) content(1).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
	}

	private ViewGroup shownDialog() {
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog's content child 0 is the LinearLayout box that showMoreAd built.
		return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	private void remind(int messages) {
		// Fires the daily alarm by hand: it takes the saved intent of the next scheduled alarm's
		// PendingIntent and gives it to a new MyReceiver. It then checks notification 0 against
		// the given message array.
		new MyReceiver().onReceive(game, shadowOf(shadowOf(game.getSystemService(AlarmManager.class))
				.peekNextScheduledAlarm().operation).getSavedIntent());
		Notification notification = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("Kids Kitchen", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(kidskitchen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		String text = notification.extras.getString(Notification.EXTRA_TEXT);
		assertTrue(text, Arrays.asList(game.getResources().getStringArray(messages)).contains(text));
	}

	@Test
	public void startsWithBannerAtBottom() throws Exception {
		start();
		assertEquals(0, game.ACCOUNT);
		assertEquals(Gravity.BOTTOM, bannerGravity());
		// mCalled is the Activity field that super.onCreate sets. This checks that creation still
		// reaches the base class when the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
		assertTrue(org.robolectric.util.ReflectionHelpers.getField(Robolectric.buildActivity(kidskitchen.class,
				new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().get(), "mCalled"));
	}

	@Test
	public void pagerShowsEachGameAndAdvances() throws Exception {
		start();
		assertSame(game.pager, ((ViewGroup) content(2)).getChildAt(0));
		// The served list holds two games, so the adapter has two pages.
		assertEquals(2, game.pager.getAdapter().getCount());
		assertNotNull(game.pager.getBackground());
		// Each 3 s of idle time fires myTimer once: page 0 goes to 1, and then wraps back to 0.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, game.pager.getCurrentItem());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, game.pager.getCurrentItem());
	}

	@Test
	public void serviceDownAddsNoPager() throws Exception {
		// With the server stopped before start, the read fails, both lists stay empty and no pager
		// holder is added.
		moreGames.stop(0);
		start();
		assertNull(content(2));
	}

	@Test
	public void touchingPagerShowsGameAdDialog() throws Exception {
		start();
		// A touch at (5, 5) on page 0 should pulse the pager and open the first game's ad dialog.
		game.pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(game.pager.getAnimation() instanceof ScaleAnimation);
		ViewGroup box = shownDialog();
		TextView header = (TextView) box.getChildAt(0), download = (TextView) box.getChildAt(2);
		assertEquals("Cupcake Party", header.getText());
		assertEquals(0xFFE91E63, ((ColorDrawable) header.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, header.getCurrentTextColor());
		assertEquals("Download", download.getText());
		download.performClick();
		assertEquals("market://details?id=com.example.cupcakes", shadowOf(game).getNextStartedActivity().getDataString());

		// Moving to page 1 makes showMoreAd pick the second game from the same index.
		game.pager.setCurrentItem(1);
		game.showAdDialog();
		assertEquals("Pizza Maker", ((TextView) shownDialog().getChildAt(0)).getText());
	}

	@Test
	public void gameShowsAndHidesPager() throws Exception {
		start();
		kidskitchen.hideMore();
		assertEquals(View.INVISIBLE, game.pager.getVisibility());
		kidskitchen.showMore();
		assertEquals(View.VISIBLE, game.pager.getVisibility());
	}

	@Test
	public void backKeyAsksOnlyOnMainScreen() throws Exception {
		start();
		kidskitchen.mainScreenFalse().getInstance();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		kidskitchen.mainScreenTrue().getInstance();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void gameMovesAndHidesBanner() throws Exception {
		start();
		// content(1) is the banner, so bannerGravity follows each move.
		kidskitchen.getAd().adup();
		assertEquals(Gravity.TOP, bannerGravity());
		kidskitchen.getAd().addown();
		assertEquals(Gravity.BOTTOM, bannerGravity());
		kidskitchen.getAd().adhide();
		assertEquals(View.GONE, content(1).getVisibility());
		kidskitchen.getAd().adshow();
		assertEquals(View.VISIBLE, content(1).getVisibility());
	}

	@Test
	public void savedLanguageChoosesReminders() throws Exception {
		start();
		// "1" is stored as the language, and the reminder text must then come from message_french.
		kidskitchen.call_multilang("1");
		remind(R.array.message_french);
	}

	@Test
	public void dailyAlarmPostsReminder() throws Exception {
		start();
		// The alarm onCreate scheduled repeats once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(game.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().interval);
		remind(R.array.message_english);
	}
}
