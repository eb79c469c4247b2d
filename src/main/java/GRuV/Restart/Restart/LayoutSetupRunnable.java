/*
 * Runnable that calls the main screen's setupLayout on the UI thread on behalf of InitTask.
 */
package GRuV.Restart.Restart;

class LayoutSetupRunnable implements Runnable
{
	final InitTask task;
	
	LayoutSetupRunnable(InitTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
	      task.activity.setupLayout();
	}
}
