/*
 * Robolectric tests of the sound picker and its path from the main screen. Pressing a button
 * selects it, plays its sound, and shows it pressed until its cooldown ends. A press during a
 * cooldown is ignored, and quick presses on other buttons are refused with one warning. Cooldowns
 * come from the measured sound lengths and are kept in the "Settings" preferences. The `@Before`
 * step registers a length of 200 + 100 × index ms for each sound before the picker is built, so
 * every expected cooldown follows from that formula.
 */
package valdaTix.valdaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PukTest {

	private PukActivity puk;

	@Before
	public void openPicker() {
		// This must run before the activity is set up, because the picker reads the sound lengths
		// while it builds its cooldowns.
		Device.sounds();
		puk = Robolectric.setupActivity(PukActivity.class);
	}

	private ImageButton button(int index) {
		return puk.findViewById(puk.buttonId(index));
	}

	private int shownImage(int index) {
		return shadowOf(button(index).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void selectSoundShowsProgressAndOpensPicker() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.selectSound).performClick();
		Intent open = null;
		// Polls up to 100 × 20 ms until an activity start has been seen and the progress dialog
		// has closed. Idling the main looper runs the work that was posted to it.
		for (int t = 0; t < 100 && (open == null || main.progressDialog.isShowing()); t++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			// `getNextStartedActivity` consumes the start it returns, so only the first one found
			// is kept.
			if (open == null) {
				open = shadowOf(main).getNextStartedActivity();
			}
		}
		assertEquals(PukActivity.class.getName(), open.getComponent().getClassName());
		ShadowProgressDialog dialog = shadowOf(main.progressDialog);
		assertEquals("valdaTix", dialog.getTitle());
		assertEquals(main.getString(R.string.loading), dialog.getMessage());
		assertFalse(main.progressDialog.isShowing());
	}

	@Test
	public void pressSelectsPlaysAndShowsPressedUntilCooldownPassed() throws Exception {
		button(3).performClick();
		assertEquals(3, puk.currentIndex);
		assertTrue(Device.playing(3));
		assertEquals(R.drawable.down_64, shownImage(3));

		// Sound 3 lasts 200 + 100 × 3 = 500 ms. At 499 ms the button still shows pressed, and one
		// more millisecond shows it released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals(R.drawable.down_64, shownImage(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(R.drawable.up_64, shownImage(3));

		// A new main screen's start button hands the selected index to the shake settings.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.startalarm).performClick();
		assertEquals(3, ShakeSettings.getInstance().pukIndex);
	}

	@Test
	public void pressWhileCoolingDownDoesNothingAndQuickClicksWarnOncePer3s() throws Exception {
		button(15).performClick();
		assertTrue(Device.playing(15));
		// This is the player count after the first press, so the test can show that a second press
		// makes no new player.
		int players = Device.players.size();
		Thread.sleep(150);

		button(15).performClick();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(players, Device.players.size());

		// Button 0 is accepted. Button 1 right after it is refused with the warning, and button 2
		// adds no second toast, so only button 0 shows pressed.
		button(0).performClick();
		button(1).performClick();
		assertEquals(puk.getString(R.string.tooQuicklyClick), ShadowToast.getTextOfLatestToast());
		button(2).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(R.drawable.down_64, shownImage(0));
		assertEquals(R.drawable.up_64, shownImage(1));
		assertEquals(R.drawable.up_64, shownImage(2));
	}

	@Test
	public void cooldownsComeFromStoredSettingsOnlyWhenAll16AreThere() {
		// The picker both reads and writes cooldowns under "duration0" to "duration15" in these
		// preferences.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
		for (int i = 0; i < 16; i++) {
			assertEquals(200 + 100 * i, puk.cooldowns[i]);
			assertEquals(200 + 100 * i, prefs.getLong("duration" + i, -1));
		}

		SharedPreferences.Editor stored = prefs.edit();
		for (int i = 0; i < 16; i++) {
			// Values of 5000 + i can never equal a measured length, so they show that the stored
			// set was used.
			stored.putLong("duration" + i, 5000 + i);
		}
		stored.commit();
		// With all 16 keys present, a new picker takes the stored 5007 for index 7.
		assertEquals(5007, Robolectric.setupActivity(PukActivity.class).cooldowns[7]);

		// When one key is missing, the stored set is ignored. Index 7 goes back to its measured
		// 900 ms, and the missing key is written again as 1700.
		prefs.edit().remove("duration15").commit();
		assertEquals(900, Robolectric.setupActivity(PukActivity.class).cooldowns[7]);
		assertEquals(1700, prefs.getLong("duration15", -1));
	}
}
