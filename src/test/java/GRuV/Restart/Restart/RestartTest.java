/*
 * Robolectric tests drive the main countdown screen, the settings screen and the about screen
 * through two things they share with the app: the preferences file the screens read and write, and
 * the su log file named by SU_LOG. start builds a main screen and waits until its layout is set,
 * and saveWait writes theme and wait beforehand so that screen starts with them. Every main screen
 * reached is kept in shown, so the cleanup after each test can destroy those still counting down.
 */
package GRuV.Restart.Restart;

import static GRuV.Restart.Restart.Launcher.pass;
import static GRuV.Restart.Restart.Launcher.screen;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestartTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("Settings Restart", Context.MODE_PRIVATE);
	/**
	 * The tests read back from this file the arguments the app gave su, as "-c reboot\n"; it is
	 * deleted before and after each test, so a missing file means su never ran.
	 */
	private final File suLog = new File(System.getenv("SU_LOG"));
	private ActivityController<RestartActivity> controller;
	private RestartActivity activity;
	/**
	 * Holds each main screen a test built or reached, including the new instance that saving
	 * settings creates, so destroyTheMainScreens can find them all.
	 */
	private final List<RestartActivity> shown = new ArrayList<>();

	@Before
	@After
	public void clearSuLog()
	{
		suLog.delete();
	}

	private void start() throws InterruptedException
	{
		controller = Robolectric.buildActivity(RestartActivity.class).setup();
		activity = controller.get();
		awaitLayout(activity);
	}

	private void awaitLayout(RestartActivity activity) throws InterruptedException
	{
		shown.add(activity);
		// The countdown texts are set later than setup returns, so secondsText stays null until
		// then; pass sleeps and advances the main looper 100 ms per step until it is set.
		while (activity.secondsText == null)
			pass(100);
	}

	@After
	public void destroyTheMainScreens()
	{
		// Else their timers run on, and reboot, in the tests that follow
		for (RestartActivity main : shown)
			if (!main.isDestroyed())
				main.onDestroy();
	}

	private void saveWait(int theme, int waitIndex)
	{
		// The keys are spelled exactly as the app reads them, space and "Timee" included, and the
		// values are stored as longs; saveWait(0, 0) picks the first theme and the first wait,
		// shown as 0:03.
		prefs.edit().putLong("Settings RestartTheme", theme).putLong("SettingsRestartWaitTimee", waitIndex).commit();
	}

	private Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void countdownEndsInRebootThenNoRoot() throws Exception
	{
		saveWait(0, 0);
		start();
		List<String> seen = new ArrayList<>();
		while (!Launcher.ended(activity))
		{
			pass(100);
			// Each distinct text is kept once, in the order it first appeared, tagged while the
			// cancel button is visible, so the asserts below can check the sequence.
			String shown = screen(activity) + (activity.cancelButton.getVisibility() == View.VISIBLE ? " [Cancel]" : "");
			if (!seen.contains(shown))
				seen.add(shown);
		}
		assertTrue(seen.toString(), seen.contains("Reboot starts after 0:03 seconds [Cancel]"));
		// The rebooting text must be the last one before the final no-root message, which appears
		// once su has run without granting root.
		assertTrue(seen.toString(), seen.indexOf("Wait, it is rebooting…") == seen.size() - 2);
		assertEquals("No root access, reboot failed", seen.get(seen.size() - 1));
		assertEquals("-c reboot\n", Files.readString(suLog.toPath()));
	}

	@Test
	public void theMainThreadRunsOnWhileSuWaitsForTheRootGrant() throws Exception
	{
		saveWait(0, 0);
		start();
		// su's log line waits in a pipe until it is read, as su waits for the user's grant
		new ProcessBuilder("mkfifo", suLog.getPath()).start().waitFor();
		FutureTask<String> grant = new FutureTask<>(() -> { Thread.sleep(7000); return Files.readString(suLog.toPath()); });
		new Thread(grant).start();
		// For 6 seconds every 100 ms step must finish within a second, which fails if the su call
		// holds the main thread while the pipe is unread.
		for (long begun = System.nanoTime(), step = begun; step - begun < 6_000_000_000L; step = System.nanoTime())
		{
			pass(100);
			assertTrue(System.nanoTime() - step < 1_000_000_000L);
		}
		// The reader finally opens the pipe and must still receive su's full command line.
		assertEquals("-c reboot\n", grant.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void cancelButtonCancelsAndShowsTheInterstitialOnce() throws Exception
	{
		start();
		assertTrue(activity.interstitialAd.isLoaded());
		// An array, so the anonymous subclass can count into it.
		int[] shows = {0};
		activity.interstitialAd = new InterstitialAd(activity) {
			@Override
			public void show()
			{
				shows[0]++;
			}
		};
		// The stub counts an ad as loaded only after loadAd, so the replacement must load before
		// the clicks.
		activity.interstitialAd.loadAd(new AdRequest.Builder().build());
		activity.cancelButton.performClick();
		// A second click must not show the interstitial again; the count below stays at 1.
		activity.cancelButton.performClick();
		pass(600);
		assertEquals(1, shows[0]);
		assertEquals("Reboot is canceled ", screen(activity));
		// Running the reboot step after cancelling must not reach su, so no log file appears.
		activity.rebootTask.run();
		assertFalse(suLog.exists());
	}

	@Test
	public void finishingACancelledScreenShowsCancelledNotNoRoot() throws Exception
	{
		start();
		activity.cancelled = true;
		new FinishRunnable(new FinishTask(activity)).run();
		assertEquals("Reboot is canceled ", screen(activity));
	}

	@Test
	public void leavingCancelsWithTheThemesToastUnlessSettingsWereOpened() throws Exception
	{
		saveWait(2, 1);
		start();
		controller.pause();
		assertTrue(activity.cancelled);
		TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals("Reboot is canceled", message.getText().toString());
		// Theme 2, saved above, styles the toast text opaque yellow.
		assertEquals(0xFFFFFF00, message.getCurrentTextColor());

		// Threads already running are noted so that only timer threads started by the next screen
		// are checked; java.util.Timer names its threads "Timer-" followed by a number.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		start();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		for (Thread timer : Thread.getAllStackTraces().keySet())
			if (!running.contains(timer) && timer.getName().startsWith("Timer-"))
			{
				timer.join(1000);
				assertFalse(timer.getName(), timer.isAlive());
			}

		start();
		ShadowToast.reset();
		// Opening settings before pausing still cancels the countdown but must show no toast.
		shadowOf(activity).clickMenuItem(R.id.settings);
		controller.pause();
		assertTrue(activity.cancelled);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void menuOpensSettingsAndAboutAndExits() throws Exception
	{
		start();
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.about);
		assertEquals(About.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsPreselectAndSaveAChangeThatTheMainScreenUses() throws Exception
	{
		start();
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		RadioGroup waits = settings.get().findViewById(R.id.radioGroupWaitTime);
		String[] labels = {"3 sec", "5 sec", "7 sec", "10 sec", "20 sec"};
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((RadioButton) waits.getChildAt(i)).getText().toString());
		assertEquals(R.id.index1, waits.getCheckedRadioButtonId());
		assertEquals(R.id.theme1, ((RadioGroup) settings.get().findViewById(R.id.radioGroupFirstMove)).getCheckedRadioButtonId());

		((RadioButton) settings.get().findViewById(R.id.theme4)).setChecked(true);
		((RadioButton) settings.get().findViewById(R.id.index0)).setChecked(true);
		settings.pause().stop().destroy();
		// Runs what closing settings posted to the main thread, including the start of a new main
		// screen.
		shadowOf(getMainLooper()).idle();
		assertEquals(3, prefs.getLong("Settings RestartTheme", -1));
		assertEquals(0, prefs.getLong("SettingsRestartWaitTimee", -1));
		RestartActivity restarted = RestartActivity.getInstance();
		assertNotSame(activity, restarted);
		awaitLayout(restarted);
		assertEquals(3, restarted.getThemeIndex());
		assertEquals(4500, restarted.getWaitMillis());

		// With empty preferences, opening and closing settings without a change saves nothing and
		// keeps the same main screen.
		prefs.edit().clear().commit();
		Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
		shadowOf(getMainLooper()).idle();
		assertFalse(prefs.contains("Settings RestartTheme"));
		assertSame(restarted, RestartActivity.getInstance());

		// Restored straight into settings, with no main screen yet
		saveWait(4, 3);
		// Clearing the instance mimics a process restored into settings; the saved wait must still
		// be preselected and a change still saved.
		RestartActivity.instance = null;
		settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		assertEquals(R.id.index3, ((RadioGroup) settings.get().findViewById(R.id.radioGroupWaitTime)).getCheckedRadioButtonId());
		((RadioButton) settings.get().findViewById(R.id.index2)).setChecked(true);
		settings.pause().stop().destroy();
		assertEquals(2, prefs.getLong("SettingsRestartWaitTimee", -1));
	}

	@Test
	public void aboutShowsVersionAndContactAndBothSiteButtonsOpenTheSite() throws Exception
	{
		start();
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.aboutInfo1)).getText().toString());
		assertEquals("sample.dev@mail.example", ((TextView) about.findViewById(R.id.aboutInfo3)).getText().toString());
		about.findViewById(R.id.visitSite).performClick();
		Intent visit = nextStarted();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals("http://sample-dev.example", visit.getDataString());

		activity.findViewById(R.id.myAd).performClick();
		// Intent has no value equality, so both intents are compared by their URI form.
		assertEquals(visit.toUri(0), nextStarted().toUri(0));

		// Restored straight into about, with no main screen yet: the saved theme still applies
		saveWait(2, 1);
		// Theme 2 must still set the about screen's window background with no main screen yet.
		RestartActivity.instance = null;
		TypedValue background = new TypedValue();
		Robolectric.buildActivity(About.class).setup().get().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		assertEquals(android.R.color.holo_blue_dark, background.resourceId);
	}
}
