/*
 * Shows an indeterminate loading dialog on MainActivity, starts PukActivity from the UI thread,
 * then dismisses the dialog. onPreExecute stores the dialog in mainActivity.progressDialog before
 * the background step runs, so the dismiss in onPostExecute finds it set.
 */
package valdaTix.valdaTix;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class PukLaunchTask extends AsyncTask<Void, Void, String>
{

	final MainActivity mainActivity;

	protected PukLaunchTask( MainActivity activity ){
		mainActivity = activity;
	}

	protected String startPukActivity(Void... unused)
	{
		// The activity start is posted to the UI thread through StartPukRunnable.
		mainActivity.runOnUiThread(new StartPukRunnable(this));

		return( null );
	}

	protected void dismissDialog(String unused)
	{
		super.onPostExecute(unused);
		mainActivity.progressDialog.dismiss();
	}

	@Override
	protected String doInBackground(Void... unused) {
		return startPukActivity(unused);
	}

	@Override
	protected void onPostExecute(String unused){
		dismissDialog(unused);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mainActivity.progressDialog = ProgressDialog.show
				( mainActivity, mainActivity.getString( R.string.app_name ), mainActivity.getString( R.string.loading ), true );
	}
}
