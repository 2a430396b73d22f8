/*
 * Click handler that opens the PUK sound grid through MainActivity.launchPuk, which shows a
 * loading dialog first.
 */
package valdaTix.valdaTix;

import android.view.View;

class SelectSoundListener implements View.OnClickListener
{

	final MainActivity mainActivity;

	SelectSoundListener( MainActivity activity ) {
		mainActivity = activity;
	}

	// Open the Puk activity
	@Override
	public void onClick( View v )
	{
		mainActivity.launchPuk();
	}

}
