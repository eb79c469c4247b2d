/*
 * Main screen: counts down, then reboots the device through su. onCreate applies the saved theme
 * and starts InitTask, which builds the layout through setupLayout. That step wires the buttons,
 * loads the ads and starts two timers: one redraws the countdown, the other runs the reboot and
 * then the finishing screen. The cancelled flag is shared with the listeners and timer tasks; the
 * cancel button, pausing and stopping set it, while reboot and the display tasks read it. Theme
 * and wait index live in private preferences and in fields that SettingsActivity reads and writes
 * through the static instance.
 */
package GRuV.Restart.Restart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RestartActivity extends Activity {

	
      /**
       * Wait choices in seconds, indexed by waitIndex; SettingsActivity labels its five radio
       * buttons from these values.
       */
      public static final int waitSeconds[] =
      {3, 5, 7, 10, 20};
      
      /**
       * Set at the end of onCreate; About and SettingsActivity treat null as meaning no main
       * screen exists yet.
       */
      public static RestartActivity instance = null;
	
	Button cancelButton;
	TextView rebootStartAfterText;
	TextView secondsDigitsText;
	TextView secondsText;
	
	ProgressDialog loadingDialog;
	InterstitialAd interstitialAd;

	/**
	 * Written on the UI thread and read by RebootTask on the finish timer's thread; nothing sets
	 * it back to false, so once true it stays true for this instance.
	 */
	boolean cancelled = false;
	Timer countdownTimer = null;
	Timer finishTimer = null;
	/**
	 * Wall-clock start of the countdown in milliseconds, set by startCountdown.
	 */
	long startTime = 0;
        
	/**
	 * Set when Settings or About is opened, so the pause that follows shows no cancel toast.
	 */
	private boolean settingsOpened = false;
	private int theme = 0;
	private SharedPreferences prefs = null;
	/**
	 * Index into waitSeconds; the settings radio buttons only produce values 0 to 4.
	 */
	private int waitIndex = 1;
	private Random random = new Random();
	
	private AdView adView = null;
	private AdRequest adRequest = null; 
	
	private boolean finishOnResume = false;
      
      public static RestartActivity getInstance()
      {
	    return instance;
      }
      
      /**
       * Toast colored to match the current theme by styling its message view; theme indexes
       * outside 0 to 4 keep the default look.
       */
      private void showStyledToast(String message)
      {
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			View toastView = toast.getView();
			TextView toastTextView = (TextView) toastView.findViewById(android.R.id.message);
			switch(theme)
			{
			case 0:
				toastTextView.setBackgroundResource(R.drawable.hbutton_normal1);
				toastTextView.setTextColor(Color.parseColor(this.getString(R.color.textColorButton1)));
				break;
			case 1:
				toastTextView.setBackgroundResource(R.drawable.hbutton_normal2);
				toastTextView.setTextColor(Color.parseColor(this.getString(R.color.textColorButton2)));
				break;
			case 2:
				toastTextView.setBackgroundResource(R.drawable.hbutton_normal3);
				toastTextView.setTextColor(Color.parseColor(this.getString(R.color.textColorButton3)));
				break;
			case 3:
				toastTextView.setBackgroundResource(R.drawable.hbutton_normal4);
				toastTextView.setTextColor(Color.parseColor(this.getString(R.color.textColorButton4)));
				break;
			case 4:
				toastTextView.setBackgroundResource(R.drawable.hbutton_normal5);
				toastTextView.setTextColor(Color.parseColor(this.getString(R.color.textColorButton5)));
				break;
			default:
				break;
			}
			toast.show();
      }
      
      /**
       * Starts loading the full-screen ad during setup, so CancelClickListener can show it once
       * isLoaded returns true.
       */
      private void setupInterstitialAd()
      {
            String interstitialAdUnitId = getString(R.string.admob_interstitial_publisher_id);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
      }
	
      private void exitApp()
      {
		this.finish();
      }

	final void openSite() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.url)));
		startActivity(myIntent);
	}

	final void setupLayout() {
		setContentView(R.layout.main);

		rebootStartAfterText = (TextView) this.findViewById(R.id.rebootStartAfterTxt);
		secondsDigitsText = (TextView) this.findViewById(R.id.secondsDigitsTxt);
		secondsText = (TextView) this.findViewById(R.id.secondsTxt);

		rebootStartAfterText.setText(R.string.rebootStartAfter);
		secondsDigitsText.setText("");
		secondsText.setText(R.string.seconds);

		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		Button myAd = (Button) this.findViewById(R.id.myAd);
		Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.baner);
		int width = metrics.widthPixels;
		// Keeps the banner's aspect ratio at full screen width: a 600x100 bitmap on a
		// 1080-pixel-wide screen gives 100/600*1080 = 180 pixels of height. The float cast stops
		// the ratio from truncating to zero.
		int height = (int)((float)bMap.getHeight() / bMap.getWidth() * width);
		bMap = Bitmap.createScaledBitmap(bMap, width, height, true);
		myAd.setWidth(width);
		myAd.setHeight(height);
		myAd.setBackgroundDrawable(new BitmapDrawable(getResources(), bMap));
		
		myAd.setOnClickListener(new VisitSiteListener(this));

		cancelButton = (Button) this.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		Button settingsButton = (Button) this.findViewById(R.id.my_settings);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		
		// The wait index comes from preferences only when the theme key exists; otherwise index 1,
		// a 5 s wait, is used.
		if (prefs.contains("Settings RestartTheme"))
		{
			waitIndex = (int) prefs.getLong("SettingsRestartWaitTimee", 1);
		}
		else
		{
			waitIndex = 1;
		}
		
		// Must run before the visibility choice below, because that choice uses adView.
		setupBannerAd();
		
		// The own banner is shown one time in ten, otherwise the AdMob banner
		if(random.nextInt(10) != 0)
			myAd.setVisibility(View.INVISIBLE);
		else
			adView.setVisibility(View.INVISIBLE);

		finishOnResume = false;
		setupInterstitialAd();
		// Runs last, so every view that the timer tasks update has already been found.
		startCountdown();
	}

	final void reboot() {
		// Read here, on the finish timer's thread, right before su is started.
		if (!cancelled) {
			// Needs root: the reboot is run through su
			try {
				Process proc = Runtime.getRuntime().exec(
						new String[] { "su", "-c", "reboot" });
				proc.waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Converts the wait to milliseconds and adds 1500: index 1 gives 5*1000+1500 = 6500 ms, and
	 * index 0 gives 4500 ms. An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	final int getWaitMillis()
	{
	      return waitSeconds[waitIndex] * 1000 + 1500;
	}
	

	/**
	 * Ticks every 500 ms for the display, reboots 500 ms after the wait runs out, and 3.5 s after
	 * that starts the finishing task, which repeats each second. With index 1: reboot at 7000 ms,
	 * finish task from 10000 ms. su runs on the finish timer's thread, so waiting for the root grant
	 * leaves the main thread free and the finish task comes after su is done. Both timers stop at
	 * destroy.
	 */
	private void startCountdown() {
		// startTime is set before scheduling, so the first tick, which has no delay, shows the
		// full wait.
		startTime = System.currentTimeMillis();
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 0, 500);
		int waitMillis = getWaitMillis();
		finishTimer = new Timer();
		finishTimer.schedule(rebootTask, waitMillis + 500);
		finishTimer.schedule(new FinishTask(this), waitMillis + 3500, 1000);
	}

	/**
	 * Shown by FinishRunnable when the countdown was not cancelled but the device is still
	 * running.
	 */
	final void showNoRoot() {
		cancelButton.setVisibility(View.GONE);
		rebootStartAfterText.setText(R.string.noRoot1);
		secondsDigitsText.setText(R.string.noRoot2);
		secondsText.setText(R.string.error);
	}

	/**
	 * Called by the countdown ticks once cancelled is set, and also by the finish task.
	 */
	final void showCancelled() {
		cancelButton.setVisibility(View.GONE);
		rebootStartAfterText.setText(R.string.reboot);
		secondsDigitsText.setText(R.string.isCanceled);
		secondsText.setText("");
	}

	TimerTask rebootTask = new RebootTask(this);

	final void openSettings() {
		settingsOpened = true;
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	private void setupBannerAd()
	{
		adView = (AdView)this.findViewById(R.id.adView);
		if(adRequest == null)
			adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Updates both fields and commits both values synchronously, so a new instance built by
	 * recreate reads the new values in its onCreate.
	 */
	public void saveSettings(int theme, int waitIndex)
	{
		this.theme = theme;
		this.waitIndex = waitIndex;
		Editor editor = prefs.edit();
		editor.putLong("Settings RestartTheme", theme);
		editor.putLong("SettingsRestartWaitTimee", waitIndex);
		editor.commit();
	}

      public int getThemeIndex()
      {
	    return theme;
      }

      public int getWaitIndex()
      {
	    return waitIndex;
      }
      
      @Override
      public void onCreate(Bundle savedInstanceState) {
	    if(prefs == null)
		  prefs = getSharedPreferences("Settings Restart", MODE_PRIVATE);
      
      	// The theme must be set before super.onCreate for the window to use it; with no saved
      	// theme, index 0 (theme1) is used.
      	theme = 0;
      	if(prefs.contains("Settings RestartTheme"))
      	   theme = (int)prefs.getLong("Settings RestartTheme", 0);
      	// A saved index outside 0 to 4 keeps the default theme, although the theme field still
      	// holds that index.
      	switch(theme)
      	{
      	case 0:
      		setTheme(R.style.theme1);
      		break;
      	case 1:
      		setTheme(R.style.theme2);
      		break;
      	case 2:
      		setTheme(R.style.theme3);
      		break;
      	case 3:
      		setTheme(R.style.theme4);
      		break;
      	case 4:
      		setTheme(R.style.theme5);
      		break;
      	default:
      		break;
      	}
      	
      	super.onCreate(savedInstanceState);
      	
      	// The layout is built later by InitTask, so the view fields stay null until setupLayout
      	// runs.
      	new InitTask(this).execute();

      	RestartActivity.instance = this;
      }
      
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
          MenuInflater inflater = getMenuInflater();
          inflater.inflate(R.menu.my_menu, menu);
          return true;
     }
     
     @Override
     protected void onDestroy() {
    	if(adView != null)
    		adView.destroy();
    	// startCountdown creates both timers together, so a non-null countdownTimer means
    	// finishTimer exists too.
    	if(countdownTimer != null)
    	{
    		countdownTimer.cancel();
    		finishTimer.cancel();
    	}
     	super.onDestroy();
     }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; the onPause and onStop calls that follow mark the countdown
		// cancelled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitApp();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
            boolean handled = true;
		// About sets settingsOpened just as openSettings does, so leaving for it shows no cancel
		// toast; any unknown item shows a toast and returns false.
		switch (item.getItemId()) {
                    case R.id.settings: 
                              openSettings();
                              break;
                    case R.id.about:
                              settingsOpened = true;
                              Intent intent = new Intent(this, About.class);
                              startActivity(intent);
                              break;
                    case R.id.exit:
                        exitApp();
                        break;
                    default:
                              Toast.makeText(this, "lalala nothing",
                               Toast.LENGTH_SHORT).show();
			handled = false;
		}
                    return handled;
     }
     
     @Override
     public void onPause() {
    	 if(adView != null)
    		 adView.pause();
         super.onPause();
         // Leaving the screen for any reason cancels the reboot; the toast is skipped when
         // Settings or About was opened from here.
         cancelled = true;
         if(settingsOpened == false)
         {
        	 showStyledToast(getString(R.string.reboot)+" "+getString(R.string.isCanceled));
         }
     }
     
     @Override
     public void onRestart() {
  	super.onRestart();
     }
     
     @Override
     public void onResume() {
    	if(finishOnResume)
    		this.finish();
  	super.onResume();
  	if(adView != null)
  		adView.resume();
     }
     
     @Override
     public void onStart() {
  	super.onStart();
     }
     
     @Override
     public void onStop() {
  	super.onStop();
         cancelled = true;
     }
}
