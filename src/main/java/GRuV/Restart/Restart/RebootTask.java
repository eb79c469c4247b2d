package GRuV.Restart.Restart;

import java.util.TimerTask;

    /**
     * Scheduled with a delay to trigger the reboot off the main thread.
     */
    class RebootTask extends TimerTask
    {
	  final RestartActivity activity;

	  RebootTask(RestartActivity activity)
	  {
		this.activity = activity;
	  }

	  @Override
	  public void run()
	  {
		// This can run after cancelling, and the cancel test then expects reboot to call no su.
		activity.reboot();
	  }
    }
