package GRuV.Restart.Restart;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the phone, launching the app as the launcher does, then lets time pass and
 * prints the main screen's three texts each time they change, until the final message.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Finds the launcher's activity class by name, as the phone does; the next line's cast
		// fails unless it is RestartActivity.
		Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		RestartActivity activity = (RestartActivity) Robolectric.buildActivity(launched, intent).setup().get();
		String shown = "";
		// There is no time limit: if the final message never shows, this loop never ends.
		while (!ended(activity))
		{
			pass(100);
			// secondsText stays null until the layout is set; only changed screens are printed.
			if (activity.secondsText != null && !screen(activity).equals(shown))
				System.out.println(shown = screen(activity));
		}
	}

	/**
	 * Lets the time pass both for real, as the Timers count it, and on the main looper's clock,
	 * which runs what they hand to the main thread.
	 */
	static void pass(long millis) throws InterruptedException
	{
		// Time passes in whole 100 ms steps, rounded up: pass(150) passes 200 ms.
		for (long passed = 0; passed < millis; passed += 100)
		{
			Thread.sleep(100);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static String screen(RestartActivity activity)
	{
		return activity.rebootStartAfterText.getText() + " " + activity.secondsDigitsText.getText() + " " + activity.secondsText.getText();
	}

	/**
	 * True once the screen shows its final message: no root, or cancelled.
	 */
	static boolean ended(RestartActivity activity)
	{
		// Before the layout is set there is no final message to see.
		if (activity.secondsText == null)
			return false;
		String digits = activity.secondsDigitsText.getText().toString();
		return digits.equals(activity.getString(R.string.noRoot2)) || digits.equals(activity.getString(R.string.isCanceled));
	}
}
