/*
 * Robolectric tests of the secondary screens and main-screen actions. They cover the About
 * screen's texts and site link, the options menu's items, and exit and the unknown-item refusal.
 * They also cover the back-key confirmation screen and the house ad. Interstitial pacing across
 * resumes is checked through a replaced listener that records when the ad closes. Every test
 * builds a fresh main screen.
 */
package valdaTix.valdaTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Both the About screen's button and the house ad must open the same site with a view intent.
	 */
	private static void assertOpensSite(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://apps.example", intent.getDataString());
	}

	@Test
	public void aboutShowsVersionAndContactsAndVisitSiteOpensUrl() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// `clickMenuItem` returns true once the activity handles the item. The About screen is
		// then built from the intent it started.
		assertTrue(shadowOf(main).clickMenuItem(R.id.about));
		Intent open = shadowOf(main).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, open).setup().get();

		assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.aboutInfo1)).getText().toString());
		assertEquals("author: Example Author ", ((TextView) about.findViewById(R.id.aboutInfo2)).getText().toString());
		assertEquals("author@mail.example", ((TextView) about.findViewById(R.id.aboutInfo3)).getText().toString());
		assertEquals("apps.example", ((TextView) about.findViewById(R.id.aboutInfo4)).getText().toString());
		about.findViewById(R.id.visitSite).performClick();
		assertOpensSite(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void menuExitClosesMainScreenAndUnknownItemIsRefused() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// A `PopupMenu` supplies a real `Menu` into which the activity inflates its options.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.settings)).getMenu();
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("About", menu.findItem(R.id.about).getTitle());
		assertEquals("Exit", menu.findItem(R.id.exit).getTitle());
		// An id the menu does not define returns false and shows a toast, and the main screen
		// stays open.
		assertFalse(main.onOptionsItemSelected(new RoboMenuItem(12345)));
		assertEquals("lalala nothing", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		assertTrue(shadowOf(main).clickMenuItem(R.id.exit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksToConfirmAndYesClosesBothScreensWhileNoClosesOnlyTheQuestion() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Back returns false from `onKeyDown` but does not finish the main screen; instead it
		// starts the confirmation screen.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ConfirmExit.class.getName(), open.getComponent().getClassName());
		assertFalse(main.isFinishing());

		ConfirmExit no = Robolectric.buildActivity(ConfirmExit.class, open).setup().get();
		// Confirmation texts are 45% of the shared text scale, checked to within half a pixel.
		float size = ScreenScale.getInstance().getTextScale() * 0.45f;
		assertEquals(size, ((TextView) no.findViewById(R.id.confirmExitInfo)).getTextSize(), 0.5f);
		Button yesButton = no.findViewById(R.id.yesButton);
		assertEquals(size, yesButton.getTextSize(), 0.5f);
		// The yes button may take at most four tenths of the screen width, using integer division.
		assertEquals(ScreenScale.screenWidth * 4 / 10, yesButton.getMaxWidth());
		no.findViewById(R.id.noButton).performClick();
		assertTrue(no.isFinishing());
		assertFalse(main.isFinishing());

		// A second confirmation screen is built from the same intent to try the yes path, because
		// the first one has already finished.
		ConfirmExit yes = Robolectric.buildActivity(ConfirmExit.class, open).setup().get();
		yes.findViewById(R.id.yesButton).performClick();
		assertTrue(yes.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void houseAdOpensUrl() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.myAd).performClick();
		assertOpensSite(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void interstitialShowsOnSecondAndEveryFifthResumeAfterAndReloads() throws Exception {
		// The counter is a static field, so it is zeroed by reflection. Otherwise resumes from
		// earlier tests would shift which resume shows the ad.
		Field counter = MainActivity.class.getDeclaredField("interstitialCounter");
		counter.setAccessible(true);
		counter.setInt(null, 0);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Field ad = MainActivity.class.getDeclaredField("interstitialAd");
		ad.setAccessible(true);
		InterstitialAd interstitial = (InterstitialAd) ad.get(controller.get());
		int[] shownOnResume = new int[2];
		int[] shown = {0};
		int[] resume = {1};
		// The listener records the resume on which the ad closed and checks that showing it used
		// the ad up. It then runs the app's own close handling, and the check after each resume
		// requires the ad to be loaded again.
		interstitial.setAdListener(new InterstitialListener(controller.get()) {
			@Override
			public void onAdClosed() {
				shownOnResume[shown[0]++] = resume[0];
				assertFalse(interstitial.isLoaded());
				super.onAdClosed();
			}
		});
		// Setup counts as resume 1. Across resumes 2 to 11 the ad must close on 2 and 7, which are
		// five apart. The two-slot array would throw on any third showing.
		for (resume[0] = 2; resume[0] <= 11; resume[0]++) {
			controller.pause().resume();
			assertTrue(interstitial.isLoaded());
		}
		assertArrayEquals(new int[] {2, 7}, shownOnResume);
	}
}
