/*
 * Checks the launch path. The splash screen starts the main screen and finishes. The main screen
 * then registers itself as the instance, records the display size and text scale, and sizes the
 * house ad. Exactly one of the house ad and the banner is left visible.
 */
package valdaTix.valdaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainScreenWhichSetsItselfUp() throws Exception {
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		Intent next = null;
		// Polls up to 50 × 100 ms = 5 s for the splash screen to start the next screen.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("MainActivity opened after the splash", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertSame(main, MainActivity.getInstance());
		assertEquals(main.getResources().getDisplayMetrics().widthPixels, ScreenScale.screenWidth);
		assertTrue(ScreenScale.screenHeight > 0);
		// ten digits measured across a 320 px screen
		assertEquals(57.7f, ScreenScale.getInstance().getTextScale(), 1f);
		Button houseAd = main.findViewById(R.id.myAd);
		// The house ad is at most 256 px wide, and its height keeps the 439:89 ratio. With integer
		// division, 256 × 89 / 439 = 51.
		assertEquals(256, houseAd.getMaxWidth());
		assertEquals(256 * 89 / 439, houseAd.getMaxHeight());
		assertNotNull(houseAd.getBackground());
		assertTrue("exactly one of house ad and banner shows",
				(houseAd.getVisibility() == View.VISIBLE) != (main.adView.getVisibility() == View.VISIBLE));
	}
}
