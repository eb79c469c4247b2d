/*
 * Settings screen for the theme and the wait time, each chosen from a radio group of five buttons.
 * onCreate loads the current values, checks the matching buttons and labels the wait buttons.
 * ThemeChangeListener and WaitTimeChangeListener write each new choice into selectedTheme and
 * selectedWait. Nothing is applied until onDestroy, which calls applySettings to save the values
 * and rebuild the main screen if either one changed.
 */
package GRuV.Restart.Restart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity
{

      /**
       * Written by ThemeChangeListener; originalTheme keeps the value from when the screen opened,
       * for the change test.
       */
      int selectedTheme = 0;
      private int originalTheme = 0;
      /**
       * Written by WaitTimeChangeListener; holds an index into RestartActivity.waitSeconds.
       */
      int selectedWait = 1;
      private int originalWait = 1;
      
      public static SettingsActivity instance = null;
      
      private AdView adView = null;
      private AdRequest adRequest = null; 
      
      /**
       * The request is built only on the first call and reused afterwards.
       */
      private void setupBannerAd()
      {
            adView = (AdView)this.findViewById(R.id.adView);
            if(adRequest == null)
                  adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
      }
      
      /**
       * Saves and restarts the main screen only when something changed; below API 11, where
       * recreate is missing, it finishes and starts it anew. Restored straight into this screen,
       * with no main screen made yet, it only saves, for the main screen to come.
       */
      @SuppressLint("NewApi")
      private void applySettings()
      {
            // If both values are unchanged, nothing is written and the main screen keeps running
            // as it is.
            if(originalTheme != selectedTheme || originalWait != selectedWait)
            {
		    if(RestartActivity.getInstance() == null)
		    {
			    getSharedPreferences("Settings Restart", MODE_PRIVATE).edit().putLong("Settings RestartTheme", selectedTheme).putLong("SettingsRestartWaitTimee", selectedWait).commit();
			    return;
		    }
		    // Saving through the main screen changes its fields and the preferences together; the
		    // rebuilt screen then reads the new theme in onCreate.
		    RestartActivity.getInstance().saveSettings(selectedTheme, selectedWait);
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		    {
			    // recreate builds a new instance, whose setupLayout starts a fresh countdown with
			    // the new wait time.
			    RestartActivity.getInstance().recreate();
		    }
		    else
		    {
			    RestartActivity.getInstance().finish();
			    Intent intent = new Intent(this, RestartActivity.class);
			    startActivity(intent);
		    }
            }
      }
      
      
      @Override
      public void onCreate( Bundle savedInstanceState )
      {
            super.onCreate( savedInstanceState );
            setContentView(R.layout.activity_settings);
            
	    // The main screen's values, or the saved ones when the process was restored straight into
	    // this screen and the main screen's static instance is not there yet; the original values
	    // are kept to detect changes later.
	    RestartActivity main = RestartActivity.getInstance();
	    SharedPreferences prefs = getSharedPreferences("Settings Restart", MODE_PRIVATE);
	    selectedTheme = main != null ? main.getThemeIndex() : (int) prefs.getLong("Settings RestartTheme", 0);
	    originalTheme = selectedTheme;
	    selectedWait = main != null ? main.getWaitIndex() : (int) prefs.getLong("SettingsRestartWaitTimee", 1);
	    originalWait = selectedWait;
	    
            RadioGroup themes = (RadioGroup)this.findViewById(R.id.radioGroupFirstMove);
            // The listener is attached before the check calls below, so a check that changes the
            // selection runs it, and it writes back the same index.
            themes.setOnCheckedChangeListener(new ThemeChangeListener(this));
            
		// For an index outside 0 to 4, this code checks no button and the group stays as the
		// layout defined it.
		switch(selectedTheme)
		{
		case 0: themes.check(R.id.theme1); break;
		case 1: themes.check(R.id.theme2); break;
		case 2: themes.check(R.id.theme3); break;
		case 3: themes.check(R.id.theme4); break;
		case 4: themes.check(R.id.theme5); break;
		default:
			break;
		}
		
		RadioGroup waitTimes = (RadioGroup)this.findViewById(R.id.radioGroupWaitTime);
		waitTimes.setOnCheckedChangeListener(new WaitTimeChangeListener(this));

		switch(selectedWait)
		{
		case 0: waitTimes.check(R.id.index0); break;
		case 1: waitTimes.check(R.id.index1); break;
		case 2: waitTimes.check(R.id.index2); break;
		case 3: waitTimes.check(R.id.index3); break;
		case 4: waitTimes.check(R.id.index4); break;
		default:
			break;
		}
            
            RadioButton index0 = (RadioButton)this.findViewById(R.id.index0);
            // Labels are built from waitSeconds, so index0 shows 3 followed by the sec string.
            index0.setText(RestartActivity.waitSeconds[0] + " " + getString(R.string.sec));
            RadioButton index1 = (RadioButton)this.findViewById(R.id.index1);
            index1.setText(RestartActivity.waitSeconds[1] + " " + getString(R.string.sec));
            RadioButton index2 = (RadioButton)this.findViewById(R.id.index2);
            index2.setText(RestartActivity.waitSeconds[2] + " " + getString(R.string.sec));
            RadioButton index3 = (RadioButton)this.findViewById(R.id.index3);
            index3.setText(RestartActivity.waitSeconds[3] + " " + getString(R.string.sec));
            RadioButton index4 = (RadioButton)this.findViewById(R.id.index4);
            index4.setText(RestartActivity.waitSeconds[4] + " " + getString(R.string.sec));

            setupBannerAd();
            
            SettingsActivity.instance = this;
      }
      
      @Override
    protected void onDestroy() {
    	// Settings take effect when this screen is destroyed, for example after back, and not when
    	// a radio button is tapped.
    	applySettings();
    	if(adView != null)
    		adView.destroy();
    	SettingsActivity.instance = null;
     	super.onDestroy();
     }
      @Override
      public void onPause() {
    	  if(adView != null)
    		  adView.pause();
    	  super.onPause();
      }
      @Override
      public void onResume() {
    	super.onResume();
    	if(adView != null)
    		adView.resume();
      }
      @Override
      protected void onStop() {
    	super.onStop();
      }
      
}
