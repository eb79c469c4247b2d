package GRuV.Restart.Restart;

    /**
     * Posted with a delay to trigger the reboot on the main thread.
     */
    class RebootRunnable implements Runnable
    {
	  final RestartActivity activity;

	  RebootRunnable(RestartActivity activity)
	  {
		this.activity = activity;
	  }

	  @Override
	  public void run()
	  {
		activity.reboot();
	  }
    }
