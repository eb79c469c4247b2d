/*
 * Final UI step: it stops the countdown ticks, then shows the cancelled text, or the no-root error
 * when the countdown ran out and the device is still running.
 */
package GRuV.Restart.Restart;

class FinishRunnable implements Runnable
{
final FinishTask task;

FinishRunnable(FinishTask task)
{
	this.task = task;
}

@Override
public void run()
{
      task.activity.countdownTimer.cancel();
      task.activity.countdownTimer.purge();
      if (task.activity.cancelled)
      task.activity.showCancelled();
      else
      task.activity.showNoRoot();
}
}
