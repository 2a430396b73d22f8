/*
 * Robolectric tests of the shake service and of the main and settings screens that configure it.
 * The start and cancel buttons start and stop the service with a styled toast. The service plays
 * the selected sound only for readings above a threshold derived from sensitivity, and only when
 * both timing rules are met. A reading closer than 200 ms to the previous one does not count, and
 * no reading triggers within 2 s of the last mark. Destroying the service releases its sensor
 * listener, wake lock and players. A screen-off broadcast registers the listener again, and the
 * slider's value is kept only on release.
 */
package valdaTix.valdaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShakeServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clears the static references to the picker and settings screens, so each test starts as if
	 * neither had been opened.
	 */
	@Before
	public void neverOpened() {
		PukActivity.current = null;
		Settings.current = null;
	}

	/**
	 * Toasts use a custom view with white text on the hbutton_normal background.
	 */
	private void assertToast(int text) {
		TextView view = (TextView) ShadowToast.getLatestToast().getView();
		assertEquals(app.getString(text), view.getText().toString());
		assertEquals(0xFFFFFFFF, view.getCurrentTextColor());
		assertEquals(R.drawable.hbutton_normal, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	@Test
	public void startButtonStartsServiceWithDefaultsAndClosesMainScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.startalarm).performClick();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyShakeService.class.getName(), started.getComponent().getClassName());
		// With neither the picker nor settings opened, the defaults of index 0 and sensitivity 50
		// are handed on.
		assertEquals(0, ShakeSettings.getInstance().pukIndex);
		assertEquals(50, ShakeSettings.getInstance().sensitivity);
		assertToast(R.string.serviceIsLaunched);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cancelButtonOnANewMainScreenStopsService() {
		// The first main screen closes when it starts the service, so cancel is tried from a fresh
		// one.
		Robolectric.setupActivity(MainActivity.class).findViewById(R.id.startalarm).performClick();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.cancelalarm).performClick();

		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(MyShakeService.class.getName(), stopped.getComponent().getClassName());
		assertToast(R.string.serviceIsCanceled);
	}

	@Test
	public void strongShakePlaysSelectedSoundAndDestroyReleasesAll() throws Exception {
		Device.sounds();
		ShadowSensorManager sensors = Device.accelerometer();
		ShakeSettings.getInstance().pukIndex = 3;
		// 200 * 10 + 150 is kept to 1200
		ShakeSettings.getInstance().sensitivity = 200;
		// a second start command, as a second press of the start button gives
		ServiceController<MyShakeService> controller = Robolectric.buildService(MyShakeService.class).create().startCommand(0, 1).startCommand(0, 2);
		MyShakeService service = controller.get();
		// Even after two start commands, the service is registered as an accelerometer listener.
		assertTrue(sensors.hasListener(service));

		// Waits more than 2 s so that the first reading falls outside the hold-off described in
		// the next test.
		Thread.sleep(2100);
		// A squared length of 1190 is just under the 1200 threshold and creates no player for
		// sound 3. The 1210 reading just over it plays sound 3.
		Device.shake(1190);
		assertTrue(Device.players.stream().noneMatch(p -> p.getSourceResId() == Device.sound(3)));
		Device.shake(1210);
		assertTrue(Device.playing(3));

		// Destroy must unregister the listener, release the wake lock and end every player made
		// during the test.
		controller.destroy();
		assertFalse(sensors.hasListener(service));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(Device.players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
	}

	@Test
	public void readingsCloserThan200msAndTriggersWithin2sDoNotPlay() throws Exception {
		Device.sounds();
		Device.accelerometer();
		ShakeSettings.getInstance().pukIndex = 0;
		// By the rule in the comment above, sensitivity 0 gives 0 × 10 + 150 = 150, so each
		// reading of 200 counts as strong.
		ShakeSettings.getInstance().sensitivity = 0;
		Robolectric.buildService(MyShakeService.class).create().startCommand(0, 1);

		// each strong reading within 200 ms of the last one only moves that mark, past the 2 s
		long end = System.currentTimeMillis() + 2100;
		while (System.currentTimeMillis() < end) {
			Device.shake(200);
			Thread.sleep(100);
		}
		assertTrue(Device.players.isEmpty());

		// A 300 ms gap lets the next reading count, and it plays sound 0.
		Thread.sleep(300);
		Device.shake(200);
		assertTrue(Device.playing(0));
		// This reading is 300 ms after that trigger, which is within 2 s, so the player count
		// stays at one.
		Thread.sleep(300);
		Device.shake(200);
		assertEquals(1, Device.players.size());
	}

	@Test
	public void screenOffRegistersAccelerometerListenerAgain() {
		ShadowSensorManager sensors = Device.accelerometer();
		MyShakeService service = Robolectric.buildService(MyShakeService.class).create().startCommand(0, 1).get();
		// The listener is removed by hand, so only the screen-off broadcast can restore it.
		service.sensorManager.unregisterListener(service);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The receiver posts the re-registration to the main looper, so it runs only once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sensors.hasListener(service));
	}

	@Test
	public void sensitivitySliderValueIsKeptOnReleaseAndHandedToNextStart() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.settings).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
		TextView value = settings.findViewById(R.id.sensorSensitivity);
		assertEquals(50, settings.seekBar.getProgress());
		assertEquals("50", value.getText().toString());

		// Moving the slider updates the shown value at once, but the kept sensitivity changes only
		// on release.
		settings.seekBar.setProgress(80);
		assertEquals("80", value.getText().toString());
		assertEquals(50, settings.sensitivity);
		settings.onStopTrackingTouch(settings.seekBar);

		// The released value reaches the shake settings when the service is next started.
		main.findViewById(R.id.startalarm).performClick();
		assertEquals(80, ShakeSettings.getInstance().sensitivity);
	}
}
