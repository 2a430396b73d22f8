/*
 * Re-registers the shake service's accelerometer listener by unregistering it and registering it
 * again on the default accelerometer at game rate, the same rate MyShakeService.onStart uses.
 */
package valdaTix.valdaTix;

import android.hardware.Sensor;
import android.hardware.SensorManager;

class ReregisterSensorRunnable implements Runnable
{
	final ScreenOffReceiver receiver;

	ReregisterSensorRunnable( ScreenOffReceiver receiver ){
		this.receiver = receiver;
	}

	// Register the accelerometer listener of the service again
	public void run()
	{
		receiver.service.sensorManager.unregisterListener( receiver.service );
		receiver.service.sensorManager.registerListener
				( receiver.service, receiver.service.sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ),
						SensorManager.SENSOR_DELAY_GAME );
	}

}
