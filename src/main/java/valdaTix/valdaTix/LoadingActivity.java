/*
 * Splash screen: it shows the loading layout and starts a LoadingThread that later opens
 * MainActivity and finishes this screen.
 */
package valdaTix.valdaTix;

import android.app.Activity;
import android.os.Bundle;

public class LoadingActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.loading_activity );
		new LoadingThread( this ).start();
	}

}
