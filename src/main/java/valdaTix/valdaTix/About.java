/*
 * Shows the about screen. It fills four text rows with the app version and contact details at a
 * fixed size of 24, wires the visit-site button to VisitSiteListener, and loads a banner ad. The
 * ad view is resumed, paused and destroyed along with the activity, and the created instance is
 * kept in the static current field.
 */
package valdaTix.valdaTix;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends Activity {
	private AdRequest adRequest;
	public AdView adView;
	
	public static About current = null;
	
	protected Button visitSiteButton;

	/**
	 * Reads versionName of this app's own package. If the package manager cannot find it, the
	 * stack trace is printed and "no info" is returned instead.
	 */
	private String getVersionName()
	{
		String version = "no info";
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return version;
	}
	

	// Load Google Ad
	private void loadAd()
	{
    	adView = (AdView) findViewById( R.id.adView );
    	// The request is built on first use and reused on any later call.
    	if(adRequest == null){
    		adRequest = new AdRequest.Builder().build();
    	}
    	adView.loadAd( adRequest );
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TextView txt = (TextView)findViewById( R.id.aboutInfo1 );
		txt.setTextSize(24f);
		txt.setText("version: " + getVersionName());

		txt = (TextView)findViewById( R.id.aboutInfo2 );
		txt.setTextSize(24f);
		txt.setText("author: Example Author ");

		txt = (TextView)findViewById( R.id.aboutInfo3 );
		txt.setTextSize(24f);
		txt.setText("author@mail.example");
		
		txt = (TextView)findViewById( R.id.aboutInfo4 );
		txt.setTextSize(24f);
		txt.setText("apps.example");
		
		visitSiteButton = (Button)this.findViewById(R.id.visitSite);		
		visitSiteButton.setOnClickListener(new VisitSiteListener(this));
		
		loadAd();
		// Set last, after the views and the ad have been set up.
		current = this;
	}

    // Resume the ad when we return to this activity
    public void onResume() {
    	super.onResume();
    	// adView stays null until onCreate reaches loadAd, so each lifecycle hook checks it first.
    	if (adView != null) {
    		adView.resume();
    	}
	}
    
    // Pause the ad when we leave this activity
    public void onPause(){
    	if (adView != null) {
    		adView.pause();
    	}
    	super.onPause();
    }
    
    // Attempt to release resources associated with the ad
    public void onDestroy(){
    	if (adView != null) {
    		adView.destroy();
    	}
    	super.onDestroy();
    }

}
