package valdaTix.valdaTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Main screen: banner and house ad, interstitials, text scaling and buttons to start or stop the
 * shake service.
 */
public class MainActivity extends Activity
{
	ProgressDialog progressDialog;
	
	// prevent showing too many interstitials
	private static int interstitialCounter = 0;
		
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	public AdView adView;
	
	public static MainActivity current = null;
	
	private Intent serviceIntent = null;
	private boolean exitRequested = false;
	private Random random = new Random();
	
	public static MainActivity getInstance(){
		return MainActivity.current;
	}

	/**
	 * Binary search for the largest text size (2 to 200) whose drawn width of txt stays under
	 * maxWidth, with a tolerance of 0.5; returns 0 for a non-positive width.
	 */
	private float measureTextSize(String txt, int maxWidth) {
		
		if( maxWidth <= 0 ){
			return 0f;
		}
		
		Rect bounds = new Rect();
		
		TextView view =  new TextView(this);
		view.setText( txt );
		Paint paint = view.getPaint();
		
		float LO = 2f;
		float HI = 200f;		
		
		// determine maximum text size
		while(HI-LO > 0.5f) {
		    // calculate midpoint
		    float mid = (HI+LO)/2f;
		    view.setTextSize( mid );
		    paint.getTextBounds(txt, 0, txt.length(), bounds);
		    
		    // A width equal to the limit counts as too wide, so LO always stays a size that fits.
		    if( bounds.width() >= maxWidth ){
		    	HI = mid;
		    }
		    else {
		        LO = mid;
		    }
		}
		
		return LO;
	}
	
    // Show a toast
    final void showToast(int resourceId){
    	Toast toast = new Toast(this);
        TextView tv = new TextView(this);
        tv.setText(resourceId);
        toast.setView(tv);
        tv.setBackgroundResource(R.drawable.hbutton_normal);
        tv.setTextColor(Color.parseColor(this.getString(R.string.myTextColor)));
        toast.show();    
    }

    // Maybe show an interstitial
    private void maybeShowInterstitial()
    {
        // Shows an ad only when the count leaves remainder 1 modulo 5, i.e. on the 2nd, 7th, 12th
        // resume, and only if one is already loaded.
        if( (interstitialCounter % 5) == 1 ) {
        	if( interstitialAd != null ) {
        		if( interstitialAd.isLoaded() ) {
        			interstitialAd.show();
        		}
        	}
        }

        interstitialCounter++;
    }
    	
	
    // Load an interstitial
    final void loadInterstitialRequest()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requires setupInterstitial to have created interstitialAd first.
        interstitialAd.loadAd( adRequest );
    }

    // Set up the interstitial
    private void setupInterstitial()
    {
		// Interstitial ID
		String interstitialId = getString( R.string.admob_interstitial_publisher_id );
		
		// Create the interstitial.
		interstitialAd = new InterstitialAd( this );
		interstitialAd.setAdUnitId( interstitialId );
	
		// Load the Ad request onto the interstitial
		loadInterstitialRequest();
	
		// Set an AdListener that reloads the interstitial
		interstitialAd.setAdListener( new InterstitialListener( this ) );
    }
    
	// Confirm exit
    private void confirmExit()
    {
    	startActivity( new Intent( this, ConfirmExit.class ));
    }
    
    // Setup Layout
    // Also show one of the ads - Google or MY
    private void setupLayout()
    {
    	// The layout must be set before loadBannerAd looks up the ad view.
    	setContentView( R.layout.activity_main );
    	loadBannerAd();
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
	    // Screen size is stored before the text measurement, which uses screenWidth.
	    ScreenScale.screenHeight = displaymetrics.heightPixels;
	    ScreenScale.screenWidth = displaymetrics.widthPixels;
	    
		//
		// prepare interstitial
		//
	    setupInterstitial();
	    
		//
		// adjust text size
		//
		String test = "0123456789";
		// The size at which ten digits fill the screen width becomes the shared text scale used by
		// other screens.
		float scale = measureTextSize(test, ScreenScale.screenWidth);
		ScreenScale.getInstance().setTextScale(scale);
		
    	//
    	// My Ad
    	//
    	
	    // scale for button with add
		int baner_width = (int)(ScreenScale.screenWidth*0.8f);
		// Keeps the banner aspect ratio of 439:89, e.g. 864 px wide gives 175 px high.
		int baner_height = (baner_width*89)/439;		
		Button button = (Button)findViewById(R.id.myAd);
		button.setWidth(baner_width);
		button.setHeight( baner_height );
		
		// set baner to the button
		Bitmap banner = BitmapFactory.decodeResource(this.getResources(), R.drawable.baner);
		Drawable drawable = new BitmapDrawable(getResources(), banner);
		button.setBackgroundDrawable(drawable);
			
		// set the listener
		button.setOnClickListener(new OpenSiteListener(this));
		
		// evaluate what kind of ad to display (only 1 of 10 times show my ad)
		int rnd = random.nextInt(10);
		// One time in ten the house ad is shown and the banner hidden; otherwise the reverse.
		if(rnd != 0) {
			button.setVisibility(View.INVISIBLE);
		} 
		else {
			adView.setVisibility(View.INVISIBLE);
		}

		exitRequested = false;
		
		// Create the button and set onclick listener
        Button startAlarmButton = (Button)this.findViewById(R.id.startalarm);
        Button cancelAlarmButton = (Button)this.findViewById(R.id.cancelalarm);		
		Button selectSound = (Button)this.findViewById(R.id.selectSound);
		Button settings = (Button)this.findViewById(R.id.settings);
		
		startAlarmButton.setOnClickListener(new StartServiceListener(this));			
		cancelAlarmButton.setOnClickListener(new CancelServiceListener(this));
		settings.setOnClickListener(new SettingsClickListener(this));
		selectSound.setOnClickListener(new SelectSoundListener(this));
		
		// Other classes reach this activity through getInstance, which is null until this line
		// runs.
		current = this;
    }

    // Open Web Site
    final void openWebsite() {
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.url))));
    }

    // Load Google banner
	private void loadBannerAd()
	{
    	adView = (AdView) findViewById( R.id.adView );
    	if(adRequest == null){
    		adRequest = new AdRequest.Builder().build();
    	}
    	adView.loadAd( adRequest );
	}
	
	/**
	 * Close application 
	 */
    public void closeApp(){
    	this.finish();    	    	
    }
    
	/**
	 * Stop MyShakeSevice
	 */	
	protected void stopShakeService(){
		// Only names the service to stop; it is not started first.
		serviceIntent = new Intent(this, MyShakeService.class);
		
		if(serviceIntent != null) {
			stopService(serviceIntent);
		}
		showToast(R.string.serviceIsCanceled);		
	}

	/**
	 * Start MyShakeService 
	 */
	protected void startShakeService(){
		serviceIntent = new Intent(this, MyShakeService.class);
		int index = 0;
		int sensitivity = 50;

		// Falls back to index 0 and sensitivity 50 when those screens have not been opened.
		if(PukActivity.getInstance() != null){
			index = PukActivity.getInstance().currentIndex;
		}
		
		ShakeSettings.getInstance().pukIndex = index;
		
		if(Settings.getInstance() != null){
			sensitivity = Settings.getInstance().sensitivity;
		}
		
		ShakeSettings.getInstance().sensitivity = sensitivity; 
			
		
		startService(serviceIntent);		
	}
	
	/**
	 * Launch the activity to select a sound 
	 */
	protected void launchPuk(){
		new PukLaunchTask(this).execute();			
	}
	
	/**
	 * Open the Settings activity
	 */
	protected void openSettings(){
		startActivity(new Intent(this, Settings.class));
	}
		
	// Create main menu
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
    	// Inflate the menu. this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.my_menu, menu );
        return true;
    }

    // Handle the selected menu item
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean ret = true;

        switch ( item.getItemId() ) {
	        case R.id.exit:	
	        	this.closeApp();
	            break;
	        case R.id.about:
	        	startActivity( new Intent( this, About.class ) );    		
	            break;
	        default:
	            Toast.makeText( this, "lalala nothing", Toast.LENGTH_SHORT ).show();
	            ret = false;
        }

        return ret;
    }

    // Pressing "Back" on our app will confirm exit
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean ret;
        
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            confirmExit();
            // Returning false after starting the confirmation screen keeps Back from closing this
            // activity.
            ret = false;
        }
        else{
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;  
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setupLayout();
	}
	
    // Resume the ad when we return to this activity
    public void onResume()
    {
    	// finish is called before super.onResume, so the ad still resumes on the way out.
    	if( exitRequested )
    		finish();
    	
    	super.onResume();
    	
    	if (adView != null) {
    		adView.resume();
    	}
    	
    	maybeShowInterstitial();
    	
	}

    // Pause the ad when we leave this activity
    public void onPause()
    {
    	if (adView != null) {
    		adView.pause();
    	}
    	super.onPause();
    }
    
    // Attempt to release resources associated with the ad
    public void onDestroy()
    {
    	if (adView != null) {
    		adView.destroy();
    	}
    	super.onDestroy();
    }

}
