/*
 * Click handler for the main screen's own banner; it opens the site URL from resources with a view
 * intent.
 */
package GRuV.Restart.Restart;

import android.view.View;

class VisitSiteListener implements View.OnClickListener
{
final RestartActivity activity;

VisitSiteListener(RestartActivity activity) { this.activity = activity; }

@Override
public void onClick(View v)
{
activity.openSite();
}

}
