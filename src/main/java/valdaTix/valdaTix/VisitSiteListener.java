package valdaTix.valdaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the site URL in a browser from the About screen.
 */
class VisitSiteListener implements View.OnClickListener
{

	final About aboutActivity;

	VisitSiteListener( About activity ) {
		aboutActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// The URL comes from R.string.url; ScreensTest expects that string as the intent's data.
		aboutActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( aboutActivity.getString( R.string.url ) ) ) );
	}
}
