package GRuV.Restart.Restart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the site URL when the about screen's Visit site button is tapped.
 */
class AboutVisitSiteListener implements View.OnClickListener
{
/**
 * ACTION_VIEW on the R.string.url address lets the system pick the app that opens it.
 */
final About activity;

AboutVisitSiteListener(About activity) { this.activity = activity; }

@Override
public void onClick(View v)
{
activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url))));
}

}
