/*
 * Click handler for the settings button; it opens the Settings activity through
 * MainActivity.openSettings.
 */
package valdaTix.valdaTix;

import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;

	SettingsClickListener( MainActivity activity ) {
		mainActivity = activity;
	}

	// Open the settings activity
	@Override
	public void onClick( View v )
	{
		mainActivity.openSettings();
	}

}
