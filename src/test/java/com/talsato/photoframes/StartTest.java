/*
 * Robolectric tests of launch and the Start screen: splash to Start, the banner ad stub's listener
 * and lifecycle, store links, the start button, the rating prompt's three buttons, and Back into
 * ExitLayout. Started intents are read in order from the application's queue, and the rating flag
 * is isRated in the prefs preferences.
 */
package com.talsato.photoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the oldest start not yet read from the application's queue, which also collects starts
	 * made by the activities.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherSplashReachesStart() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		Intent next = null;
		// Polls with real sleeps 100 ms apart for up to about 6 s, stopping at the first started
		// intent.
		for (int i = 0; i < 60 && next == null; i++) {
			Thread.sleep(100);
			next = nextStarted();
		}
		assertEquals(Start.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		System.out.println("Launched " + launch.getComponent().getShortClassName() + ", reached "
				+ next.getComponent().getShortClassName());
	}

	@Test
	public void adLoadsWithListenerAndFollowsLifecycle() {
		ActivityController<Start> start = Robolectric.buildActivity(Start.class).setup();
		Object adView = start.get().findViewById(R.id.adView);
		// The ad stub keeps its state in private fields, so the test reads them by reflection.
		assertTrue(ReflectionHelpers.getField(adView, "listener") instanceof ToastAdListener);
		start.pause();
		assertTrue((Boolean) ReflectionHelpers.getField(adView, "paused"));
		start.resume();
		assertFalse((Boolean) ReflectionHelpers.getField(adView, "paused"));
		// Teardown goes through pause and stop before destroy sets the stub's destroyed flag.
		start.pause().stop().destroy();
		assertTrue((Boolean) ReflectionHelpers.getField(adView, "destroyed"));
	}

	@Test
	public void promosOpenMarketElseWebStorePage() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		assertNotNull(start.findViewById(R.id.whatsPro1).getAnimation());
		// With checks on, starting an intent that nothing resolves throws, so only the two
		// registered URLs can open.
		shadowOf(app).checkActivities(true);
		String web = "https://play.google.com/store/apps/details?id=com.ganesh.clock";
		String market = "market://details?id=com.venkateshwara.clock";
		for (String url : new String[] { web, market }) {
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
		}
		start.findViewById(R.id.whatsPro1).performClick();
		assertEquals(web, nextStarted().getDataString());
		start.findViewById(R.id.imageView1).performClick();
		assertEquals(market, nextStarted().getDataString());
	}

	@Test
	public void startButtonOpensHome() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(R.id.startBtn).performClick();
		assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Builds a fresh Start and advances the main looper 2 s so the delayed rating prompt shows. It
	 * returns the latest dialog, which is an older one if this Start showed none.
	 */
	private AlertDialog prompt() {
		Robolectric.buildActivity(Start.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks a dialog button, then runs whatever it posted to the main looper.
	 */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean rated() {
		// Mode 0 is MODE_PRIVATE.
		return app.getSharedPreferences("prefs", 0).getBoolean("isRated", false);
	}

	@Test
	public void rateLaterClosesPrompt() {
		AlertDialog dialog = prompt();
		// The positive button only closes the prompt: it sets no flag and starts no intent.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertFalse(rated());
		assertNull(nextStarted());
	}

	@Test
	public void shareAppOpensChooserWithText() {
		press(prompt(), AlertDialog.BUTTON_NEGATIVE);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.talsato.photoframes"));
		assertFalse(rated());
	}

	@Test
	public void rateStoresFlagOpensOwnPageAndStopsPrompt() {
		AlertDialog dialog = prompt();
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(rated());
		assertEquals("market://details?id=com.talsato.photoframes", nextStarted().getDataString());
		// Once rated, a second Start shows no new prompt, so the latest dialog is still the first
		// one.
		assertSame(dialog, prompt());
	}

	@Test
	public void backOpensExitLayoutWhoseButtonCloses() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.onBackPressed();
		assertTrue(start.isFinishing());
		Intent exit = nextStarted();
		assertEquals(ExitLayout.class.getName(), exit.getComponent().getClassName());
		// ExitLayout is built from the intent Start sent, as the system would launch it.
		Activity exitLayout = Robolectric.buildActivity(ExitLayout.class, exit).setup().get();
		exitLayout.findViewById(R.id.exit).performClick();
		assertTrue(exitLayout.isFinishing());
	}
}
