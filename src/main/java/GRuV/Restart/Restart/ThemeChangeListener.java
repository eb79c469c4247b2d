/*
 * Maps the checked theme button to an index from 0 to 4 in the settings screen's selectedTheme;
 * any other id leaves the value unchanged. The choice takes effect only when the settings screen
 * is destroyed.
 */
package GRuV.Restart.Restart;

import android.widget.RadioGroup;

class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final SettingsActivity activity;

	ThemeChangeListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.theme1:
			activity.selectedTheme = 0;
			break;
		case R.id.theme2:
			activity.selectedTheme = 1;
			break;
		case R.id.theme3:
			activity.selectedTheme = 2;
			break;
		case R.id.theme4:
			activity.selectedTheme = 3;
			break;
		case R.id.theme5:
			activity.selectedTheme = 4;
			break;
		default:
			break;
		}
	}
}
