/*
 * Maps the checked wait button to an index from 0 to 4 in the settings screen's selectedWait,
 * which selects an entry in RestartActivity.waitSeconds; any other id leaves the value unchanged.
 * The choice takes effect only when the settings screen is destroyed.
 */
package GRuV.Restart.Restart;

import android.widget.RadioGroup;

class WaitTimeChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final SettingsActivity activity;

	WaitTimeChangeListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.index0:
			activity.selectedWait = 0;
			break;
		case R.id.index1:
			activity.selectedWait = 1;
			break;
		case R.id.index2:
			activity.selectedWait = 2;
			break;
		case R.id.index3:
			activity.selectedWait = 3;
			break;
		case R.id.index4:
			activity.selectedWait = 4;
			break;
		default:
			break;
		}
	}
}
