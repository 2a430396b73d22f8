/*
 * Click handler that starts the shake service with the current settings, shows the launched toast,
 * then finishes MainActivity.
 */
package valdaTix.valdaTix;

import android.view.View;

class StartServiceListener implements View.OnClickListener
{

	final MainActivity mainActivity;

	StartServiceListener( MainActivity activity ){
		mainActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		mainActivity.startShakeService();
		mainActivity.showToast(R.string.serviceIsLaunched);
		mainActivity.closeApp();
	}

}
