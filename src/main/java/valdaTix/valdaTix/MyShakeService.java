package valdaTix.valdaTix;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.Calendar;

/**
 * Background service that listens to the accelerometer and plays the selected sound when a strong
 * shake comes.
 */
public class MyShakeService extends Service implements SensorEventListener {

	// Sensor that listen to the accelerometer
	SensorManager sensorManager = null;
	
	// Threshold for detection sensor
	private int sensitivity = 50;
	private long lastTriggerTime;
	private long lastShakeTime;
	
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	// Helper for the PUK timing
	private PukCooldownHelper pukController;
	
	// this receiver listens to when user hit power button and locks the screen
	public BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
			
	@SuppressLint("Wakelock")
	@Override
	public void onCreate() {

		// try not to sleep
		powerManager = (PowerManager) getBaseContext().getSystemService(Context.POWER_SERVICE);
		// The lock is taken only for setup and released at the end of onCreate; onStart takes it
		// again.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		// Not counted, so the single release in onDestroy frees it however many starts came.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		
		// Prepare the PUK helper
		pukController = new PukCooldownHelper(this);
		
		// Use the accelerometer
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		// Initialize time
		this.lastShakeTime = Calendar.getInstance().getTimeInMillis();
		this.lastTriggerTime = this.lastShakeTime;

		
		// this receiver listens to when user hit power button and locks the screen
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		this.registerReceiver(screenOffReceiver, filter);		
		
		wakeLock.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Release the PUK helper
		pukController.release();

		
		// Stop listening to the screen and the sensor and release the wake lock
		this.unregisterReceiver(screenOffReceiver);
		sensorManager.unregisterListener(this);
		wakeLock.release();		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		int shakePower = 0;
		
		synchronized(this){
						
			// Squared length of the acceleration vector, in (m/s²)²; about 96 at rest.
			shakePower = (int) ( 
					event.values[0] * event.values[0] +
					event.values[1] * event.values[1] + 
					event.values[2] * event.values[2]				
			);
			
		
			int MAX = 1200;
			
			// Threshold on the squared magnitude: sensitivity 50 gives 650, clamped to the range 0
			// to 1200.
			int sens = this.sensitivity * 10 + 150;

			if( sens < 0 ) 
				sens = 0;
			if( sens > MAX)
				sens = MAX;		

 			if( shakePower > sens )
				{
				Calendar now = Calendar.getInstance();
				long current = now.getTimeInMillis();
				
				// Hits closer than 200 ms to the last shake only move that mark forward and never
				// trigger.
				if( current - this.lastShakeTime < 200 ){
					
					// Reset if there is double shake which is too close to each other
					this.lastShakeTime = current;
				}
				else {
					this.lastShakeTime = current;
					// If the double shake interval is valid, then check again to make sure the trigger will only happen limited times within a interval
					if( current - this.lastTriggerTime >= 2000 ){
						
						this.lastTriggerTime = Calendar.getInstance().getTimeInMillis();
						
						// Pass the selected PUK index to the helper
						pukController.play(ShakeSettings.getInstance().pukIndex);
					}
				}
			}
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {		
		return super.onUnbind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
		
		// Use processed sensitivity value determined from the SeekBar on the Settings activity to create the trigger
		this.sensitivity = ShakeSettings.getInstance().sensitivity;
		
		// Listen to the accelerometer
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		
		// Each start command acquires the wake lock again; it is held once, not once per start.
		wakeLock.acquire();

	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

}
