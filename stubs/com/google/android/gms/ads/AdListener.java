// Stand-in for the Mobile Ads SDK's AdListener (the SDK is not served here): onAdClosed() is
// called when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
