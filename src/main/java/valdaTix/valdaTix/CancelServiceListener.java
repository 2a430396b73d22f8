/*
 * Click handler that asks MainActivity to stop the shake service, which also shows the cancel
 * toast.
 */
package valdaTix.valdaTix;

import android.view.View;

class CancelServiceListener implements View.OnClickListener
{

	final MainActivity mainActivity;

	CancelServiceListener( MainActivity activity ){
		mainActivity = activity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.stopShakeService();
	}

}
