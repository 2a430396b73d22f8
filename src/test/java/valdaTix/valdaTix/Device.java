package valdaTix.valdaTix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device's part under Robolectric: its decoder knows the 16 sounds, and it has an accelerometer. */
class Device {

	/** Every media player made since sounds() was called. */
	static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

	/**
	 * Looks up puk<index> by name; getIdentifier gives 0 when no such raw resource exists.
	 */
	static int sound(int index) {
		Context context = RuntimeEnvironment.getApplication();
		return context.getResources().getIdentifier("puk" + index, "raw", context.getPackageName());
	}

	/** The decoder reads each placeholder tone's real length: 200 ms plus 100 ms per index. */
	static void sounds() {
		players.clear();
		for (int i = 0; i < 16; i++) {
			// Index i lasts 200 + 100 * i ms, e.g. 3 gives 500 ms and 15 gives 1700 ms, with no
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://valdaTix.valdaTix/" + sound(i)),
					new ShadowMediaPlayer.MediaInfo(200 + 100 * i, 0));
		}
		// Each player's shadow is collected so tests can count players and check their state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Waits up to 2 s for a player of the sound at index to be playing. */
	static boolean playing(int index) throws InterruptedException {
		// Polls because play may happen later or on another thread; 100 tries 20 ms apart is about
		// 2 s.
		for (int t = 0; t < 100; t++) {
			for (ShadowMediaPlayer p : players) {
				if (p.getSourceResId() == sound(index) && p.getState() == ShadowMediaPlayer.State.STARTED) {
					return true;
				}
			}
			Thread.sleep(20);
		}
		return false;
	}

	static ShadowSensorManager accelerometer() {
		ShadowSensorManager shadow = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		// Without this sensor, getDefaultSensor finds no accelerometer.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return shadow;
	}

	/** The accelerometer hands a reading of that squared length to its listeners. */
	static void shake(double squaredLength) {
		SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Only z is set, so the squared length is z²; for example, 1210 gives z ≈ 34.8, up to
		// float rounding.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0, 0, (float) Math.sqrt(squaredLength)}).build());
	}
}
