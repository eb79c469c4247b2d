/*
 * Shows a loading dialog on the UI thread, posts the main screen's layout setup to the UI thread
 * from the background step, and dismisses the dialog in onPostExecute. The background step does no
 * work of its own and returns null at once.
 */
package GRuV.Restart.Restart;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class InitTask extends AsyncTask<Void, Void, String>
{
final RestartActivity activity;

protected InitTask(RestartActivity activity)
{
	this.activity = activity;
}

/**
 * setupLayout changes views, so it cannot run on this worker thread and is posted to the UI thread
 * instead.
 */
protected String prepareLayout( Void... params )
{
	activity.runOnUiThread(new LayoutSetupRunnable(this));
	return null;
}

protected void dismissLoading( String result )
{
	super.onPostExecute( result );
	activity.loadingDialog.dismiss();
}

@Override
protected String doInBackground( Void... params )
{
	return prepareLayout(params);
}
@Override
protected void onPostExecute( String result )
{
	dismissLoading(result);
}
@Override
protected void onPreExecute()
{
	super.onPreExecute();
	
	activity.loadingDialog = ProgressDialog.show(activity, activity.getString(R.string.app_name), activity.getString(R.string.loading), true);
}
}
