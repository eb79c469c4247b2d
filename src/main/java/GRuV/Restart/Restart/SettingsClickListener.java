/*
 * Click handler for the main screen's settings button; it calls openSettings, which also stops the
 * cancel toast from appearing on the pause that follows.
 */
package GRuV.Restart.Restart;

import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
final RestartActivity activity;

SettingsClickListener(RestartActivity activity) { this.activity = activity; }

@Override
public void onClick(View v)
{
activity.openSettings();
}

}
