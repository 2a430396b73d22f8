/*
 * Click handler for the yes button: it marks the exit as confirmed, finishes the activity held in
 * MainActivity.current, then finishes the confirm screen.
 */
package valdaTix.valdaTix;

import android.view.View;

class ConfirmExitYesListener implements View.OnClickListener
{

	final ConfirmExit exitActivity;

	ConfirmExitYesListener( ConfirmExit activity ){
		exitActivity = activity;
	}

	// Perform exit
	@Override
	public void onClick( View v )
	{
		exitActivity.exitConfirmed = true;
		MainActivity.getInstance().closeApp();
		exitActivity.finish();
	}

}
