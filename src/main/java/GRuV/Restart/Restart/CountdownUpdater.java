/*
 * Redraws the countdown on the UI thread, showing the cancelled text, the time left, or the
 * rebooting text once the time is up.
 */
package GRuV.Restart.Restart;

import android.view.View;

class CountdownUpdater implements Runnable
{
final CountdownTask task;

CountdownUpdater(CountdownTask task) { this.task = task; }

@Override
public void run()
{
      if (task.activity.cancelled)
      {
            task.activity.showCancelled();
      }
      else
      {
            long currentTime = System.currentTimeMillis();
            // Time left is the wait minus the elapsed time. With index 1 (6500 ms) and 2100 ms
            // elapsed, 4400 ms gives 4 s, shown as "0:04"; with index 4 (21500 ms) the display
            // starts at "0:21".
            long rebootTimeLeft = (task.activity.getWaitMillis() - (currentTime - task.activity.startTime));
            int rebootTimeLeftSeconds = (int) (rebootTimeLeft / 1000);
            int minutes = rebootTimeLeftSeconds / 60;
            int seconds = rebootTimeLeftSeconds % 60;

            // Once the value drops below zero, the cancel button is removed and the texts switch
            // to rebooting.
            if (rebootTimeLeft >= 0)
            task.activity.secondsDigitsText.setText(String.format("%d:%02d", minutes, seconds));
            else
            {
                  task.activity.cancelButton.setVisibility(View.GONE);
                  task.activity.rebootStartAfterText.setText(R.string.wait);
                  task.activity.secondsDigitsText.setText(R.string.itIs);
                  task.activity.secondsText.setText(R.string.rebooting);
              }
      }
}
}
