package valdaTix.valdaTix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * When the screen goes off, registers the service's accelerometer listener again on its thread.
 */
class ScreenOffReceiver extends BroadcastReceiver
{
	final MyShakeService service;

	ScreenOffReceiver( MyShakeService service ){
		this.service = service;
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		// Other broadcast actions are ignored.
		if( Intent.ACTION_SCREEN_OFF.equals( intent.getAction() ) ){
			// Posted rather than done here, so registration happens later on the main looper;
			// tests must idle it.
			new Handler( Looper.getMainLooper() ).post( new ReregisterSensorRunnable( this ) );
		}
	}

}
