/*
 * Timer task that posts FinishRunnable to the UI thread; RestartActivity schedules it to repeat
 * each second.
 */
package GRuV.Restart.Restart;

import java.util.TimerTask;

class FinishTask extends TimerTask
{
final RestartActivity activity;

FinishTask(RestartActivity activity) { this.activity = activity; }

public void run()
{
      activity.runOnUiThread(new FinishRunnable(this));
}
}
