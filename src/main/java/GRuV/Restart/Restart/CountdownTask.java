/*
 * Timer task that moves each countdown tick onto the UI thread, because the views may only be
 * changed there.
 */
package GRuV.Restart.Restart;

import java.util.TimerTask;

    class CountdownTask extends TimerTask
    {
	  final RestartActivity activity;

	  CountdownTask(RestartActivity activity)
	  {
		this.activity = activity;
	  }

	  public void run()
	  {
		activity.runOnUiThread(new CountdownUpdater(this));
	  }
    }
