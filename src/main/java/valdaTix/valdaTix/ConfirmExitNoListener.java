/*
 * Click handler for the no button: it only finishes the confirm screen and leaves MainActivity
 * running.
 */
package valdaTix.valdaTix;

import android.view.View;

class ConfirmExitNoListener implements View.OnClickListener
{

	final ConfirmExit exitActivity;

	ConfirmExitNoListener( ConfirmExit activity ) {
		exitActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		exitActivity.finish();
	}

}
