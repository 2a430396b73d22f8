package valdaTix.valdaTix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Activity that contains the grid of PUK buttons.
 */
public class PukActivity extends Activity 
{
	/**
	 * Index of the selected sound, read by MainActivity when the service starts.
	 */
	public int currentIndex = 0;
	
	private SharedPreferences prefs;
	
	private AdRequest adRequest;
	public AdView adView;
	
	/**
	 * Set at the end of onCreate and never cleared here, so it keeps pointing at the last created
	 * instance.
	 */
	public static PukActivity current = null;

	// Provides the cooldown durations
	PukCooldownHelper durationProvider;
		
	// Contains all the cooldowns
	public long[] cooldowns;
	
	// Contains all the timestamps for each button
	private long[] lastPressTimes;
	
	// Contains Handlers
	private ArrayList<Handler> handlers;
	
	// Store the last time of click to prevent user hitting the button "too quickly"
	private long lastClickTime;
	private long lastToastTime;
	
	// Store the buttons in a list
	ArrayList<ImageButton> imageButtons;
	
	public static PukActivity getInstance(){
		return PukActivity.current;
	}

	
	// Check that not all of the buttons are still cooling down
	private boolean withinRateLimit( long currentTime )
	{
		int pending = 0;
		
		// All of the 16-entry arrays must be filled in onCreate before this runs.
		for( int i = 0; i < 16; ++i ){
			if( currentTime < lastPressTimes[i] + cooldowns[i] ){
				++pending;
			}
		}
		
		// Refused only when all 16 cooldowns are still running.
		if( pending < 16 ){
			return true;
		}
		else {
			return false;
		}
	}		
		
	// Schedule the button reset once its cooldown is over
	private void scheduleReset( int index )
	{
		ResetButtonRunnable rb = new ResetButtonRunnable(this);
		rb.setIndex(index);
		handlers.get(index).postDelayed(rb, cooldowns[index]);
	}
	
	// Load all the cool down settings from share Preferences
	private boolean loadCooldowns(){
		
		boolean status = false;
		
		for( int i = 0; i < 16; ++i ){
			// Stops at the first missing key and returns false, so the caller rebuilds and saves
			// all 16 values.
			if( ! prefs.contains( "duration" + i ) ){
				cooldowns[i] = 0;
				return status;
			}
			else {
				cooldowns[i] = prefs.getLong("duration" + i, 0);
			}
		}
		
		// if reading was ok
		status = true;	
		
		return status;
	}

	// Save the cool down settings with Share Preference
	private void saveCooldowns(){
		
		SharedPreferences.Editor e= prefs.edit();
		
		for( int i = 0; i < 16; ++i ){
			e.putLong("duration" + i, cooldowns[i]);	
		}		
			
		// Written synchronously, so the values are stored before onCreate continues.
		e.commit();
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
	
	// Return the view ID of the button at the given index
	int buttonId( int i )
	{
		// Maps indices 0 to 15 to the layout buttons; any other index gives 0.
		return i == 0 ? R.id.ImageButton01  :
			i == 1 ? R.id.ImageButton02  :
			i == 2 ? R.id.ImageButton03  :
			i == 3 ? R.id.ImageButton04  :
			i == 4 ? R.id.ImageButton05  :
			i == 5 ? R.id.ImageButton06  :
			i == 6 ? R.id.ImageButton07  :
			i == 7 ? R.id.ImageButton08  :
			i == 8 ? R.id.ImageButton09  :
			i == 9 ? R.id.ImageButton10  :
			i == 10 ? R.id.ImageButton11 :
			i == 11 ? R.id.ImageButton12 :
			i == 12 ? R.id.ImageButton13 :
			i == 13 ? R.id.ImageButton14 :
			i == 14 ? R.id.ImageButton15 :
			i == 15 ? R.id.ImageButton16 : 0;	
	}
	
	// Call-back for when the user "presses" a Puk button
	public void onPukPressed()
	{	
		// Get the current time			
		long tm = System.currentTimeMillis();
			
		// Continue only if the current time reaches at least what's needed
		if( tm >= lastPressTimes[currentIndex] + cooldowns[currentIndex] ){
				
			// Determine if the user hit the button very quickly. If so, give a warning
			if( tm > lastClickTime + 100 ){
	
				if( withinRateLimit(tm) ){
					// Save the time when the button is performed
					lastPressTimes[currentIndex] = tm;
	
					// Show the button as pressed
					imageButtons.get(currentIndex).setImageResource( R.drawable.down_64 );
	
					// Play the sound on the background in a thread
					new Thread( new PukSoundRunnable(this) ).start();
	
					// Prepare for the reset
					scheduleReset( currentIndex );
				}
				else{
					
					// Show another toast to inform user that too many clicks have been done
					Toast.makeText( this, getString( R.string.tooManyClicks ), Toast.LENGTH_LONG ).show();
	
				}
			}
			else if( tm > lastToastTime + 3000 ){
						
				// Print toast to inform user to click less quickly
				Toast.makeText( this, getString( R.string.tooQuicklyClick ), Toast.LENGTH_LONG ).show();
	
				lastToastTime = tm;
			}
	
			lastClickTime = tm; 
		}
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_puk );
		cooldowns = new long[16];
		lastPressTimes = new long[16];
		
		// init
		for( int i = 0; i < 16; ++i ){
			lastPressTimes[i] = 0;
		}
		
		prefs = getSharedPreferences( "Settings", MODE_PRIVATE );	
		
		// setup structures for sounds and extra cool-down times
		lastClickTime = 0;
		lastToastTime = 0;
		durationProvider = new PukCooldownHelper( this );
		
		// Cooldowns come from preferences when all 16 are stored; otherwise they come from the
		// helper and are saved.
		if( ! loadCooldowns() ){
			for( int i = 0; i < 16; ++i ){
				cooldowns[i] = durationProvider.getDuration( getBaseContext(), i );	
			}
			
			saveCooldowns();			
		}
		
	
		// Add data to imageButtons
		imageButtons = new ArrayList<ImageButton>();
		
		handlers = new ArrayList<Handler>();
		
		for( int i = 0; i < 16; i++ )
		{
			imageButtons.add( (ImageButton)findViewById( buttonId( i ) ) );
			imageButtons.get(i).setOnClickListener( new PukButtonListener(this) );
			
			// Create a handler
			handlers.add( new Handler() );
		}
		
		loadAd();
		
		current = this;		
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
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

}
