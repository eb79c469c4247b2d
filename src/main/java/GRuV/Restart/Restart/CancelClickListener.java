/*
 * Handles the cancel button: it marks the countdown cancelled, then shows the interstitial ad if
 * it has finished loading.
 */
package GRuV.Restart.Restart;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final RestartActivity activity;

	CancelClickListener(RestartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.cancelled = true;
		if(activity.interstitialAd != null)
		{
			if(activity.interstitialAd.isLoaded())
			{
				activity.interstitialAd.show();
				// Cleared so a later click cannot show the same ad a second time.
				activity.interstitialAd = null;
			}
		}
	}

}
