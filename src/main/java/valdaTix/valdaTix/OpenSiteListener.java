/*
 * Click handler for the in-house banner button; it opens the site from the url string resource
 * through MainActivity.
 */
package valdaTix.valdaTix;

import android.view.View;

class OpenSiteListener implements View.OnClickListener
{

	final MainActivity mainActivity;

	OpenSiteListener( MainActivity activity ) {
		mainActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		mainActivity.openWebsite();
	}
}
