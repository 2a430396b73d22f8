/*
 * Requests a fresh interstitial whenever the shown one is closed, so MainActivity has another one
 * ready.
 */
package valdaTix.valdaTix;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener
{

	final MainActivity mainActivity;

	InterstitialListener( MainActivity activity ) {
		mainActivity = activity;
	}

	// Reload the interstitial request
	@Override
	public void onAdClosed()
	{
		mainActivity.loadInterstitialRequest();
	}

}
