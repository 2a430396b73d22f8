/*
 * Background timer for the splash screen: it waits about 1.5 seconds, then starts MainActivity and
 * finishes LoadingActivity.
 */
package valdaTix.valdaTix;

import android.content.Intent;

class LoadingThread extends Thread
{
	final LoadingActivity loadingActivity;
	int elapsedMillis = 0;

	LoadingThread( LoadingActivity activity )
	{
		super();
		loadingActivity = activity;
	}

	// Leave the loading screen after a certain time elapsed
	@Override
	public void run()
	{
		try {
			super.run();
				
			// This makes fifteen sleeps of 100 ms. The finally block still moves on to
			// MainActivity if a sleep is interrupted.
			while( elapsedMillis < 1500 ) {
				sleep( 100 );
				elapsedMillis += 100;
			}
		}
		catch( Exception e ) {
			System.out.println( "EXc=" + e );
		}
		finally {
			loadingActivity.startActivity( new Intent( loadingActivity, MainActivity.class ) );
			loadingActivity.finish();
		}
	}

}
