/*
 * Lets the user pick the shake sensitivity with a seek bar that starts at 50. The value is shown
 * live in a text view and kept in the public sensitivity field, and a banner ad follows the
 * activity lifecycle. MainActivity.startShakeService reads that field through getInstance.
 */
package valdaTix.valdaTix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity implements SeekBar.OnSeekBarChangeListener {
	
	public SeekBar seekBar;
	TextView sensitivityText;
	public int sensitivity = 50;
	
	private AdRequest adRequest;
	public AdView adView;
	
	public static Settings current = null;
	
	/**
	 * Stays null until a Settings screen has been created; in that case MainActivity uses 50
	 * instead.
	 */
	public static Settings getInstance(){
		return Settings.current;
	}

	// Load Google Ad
	private void loadAd()
	{
    	adView = (AdView) findViewById( R.id.adView );
    	if(adRequest == null){
    		adRequest = new AdRequest.Builder().build();
    	}
    	adView.loadAd( adRequest );
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		seekBar = (SeekBar)findViewById( R.id.seekBar1 );
		sensitivityText = (TextView)findViewById( R.id.sensorSensitivity);
		
		seekBar.setProgress(50);
		sensitivityText.setText("" + 50);
		seekBar.setOnSeekBarChangeListener(this);		
		
		loadAd();
		
		current = this;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		sensitivityText.setText("" + seekBar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The value is committed only when the drag ends, so the label may change many times
		// before this field does. MyShakeService turns it into a threshold of sensitivity * 10 +
		// 150, clamped to 0..1200, so 50 gives 650.
		sensitivity = seekBar.getProgress();		
	}
	
	// Resume the ad when we return to this activity
    public void onResume(){
    	super.onResume();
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
