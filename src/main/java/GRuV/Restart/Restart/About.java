/*
 * Shows the app version and fixed contact lines in a screen themed like the main screen, with a
 * banner ad at the bottom. onCreate picks the theme before the layout is inflated, fills the four
 * text views, wires the site button and loads the ad. The pause, resume and destroy callbacks
 * forward to that same ad view, and instance points at the live screen from the end of onCreate
 * until onDestroy.
 */
package GRuV.Restart.Restart;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends Activity {
protected Button visitSiteButton;
/**
 * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no About screen is
 * alive.
 */
public static About instance = null;
	
private AdView adView = null;
private AdRequest adRequest = null; 
	
/**
 * Reads versionName from this package's own info; if the lookup throws NameNotFoundException, the
 * trace is printed and "no info" is returned instead.
 */
private String getAppVersion()
{
	String version = "no info";
	PackageInfo pInfo;
	try
	{
		pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		version = pInfo.versionName;
	}
	catch (PackageManager.NameNotFoundException e)
	{
		e.printStackTrace();
	}
	return version;
}

/**
 * The request is built only on the first call and kept, so later calls reuse it.
 */
private void loadAd()
{
	adView = (AdView)this.findViewById(R.id.adView);
	if(adRequest == null)
		adRequest = new AdRequest.Builder().build();
	adView.loadAd(adRequest);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	// Must run before super.onCreate so the theme applies; it is the main screen's theme, read
	// from the saved settings when the process was restored straight into this screen and the
	// main screen's static instance is not there yet. Indexes outside 0 to 4 keep the default theme.
	RestartActivity main = RestartActivity.getInstance();
	switch(main != null ? main.getThemeIndex()
			: (int) getSharedPreferences("Settings Restart", MODE_PRIVATE).getLong("Settings RestartTheme", 0))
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
	setContentView(R.layout.about);
	
	TextView text1 = (TextView)findViewById(R.id.aboutInfo1);
	text1.setTextSize(24);
	text1.setText("version: " + getAppVersion());
	
	TextView text2 = (TextView)findViewById(R.id.aboutInfo2);
	text2.setTextSize(24);
	text2.setText("author: Sample Dev ");
	
	TextView text3 = (TextView)findViewById(R.id.aboutInfo3);
	text3.setTextSize(24);
	text3.setText("sample.dev@mail.example");
	
	TextView text4 = (TextView)findViewById(R.id.aboutInfo4);
	text4.setTextSize(24);
	text4.setText("sample-dev.example");
	
	
	visitSiteButton = (Button)findViewById(R.id.visitSite);
      visitSiteButton.setOnClickListener(new AboutVisitSiteListener(this));
      
      // Comes after setContentView because loadAd looks up the ad view in the inflated layout.
      loadAd();
      
      About.instance = this;
	
}
	
@Override
protected void onDestroy() {
	// Null if onCreate never reached loadAd, so the check avoids a call on a missing view.
	if(adView != null)
		adView.destroy();
	About.instance = null;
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
	

}
