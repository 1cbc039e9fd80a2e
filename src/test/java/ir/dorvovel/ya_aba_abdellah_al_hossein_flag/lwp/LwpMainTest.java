/*
 * Checks that each button on the main screen starts the expected activity: the store search and
 * details pages by their URI, and the live wallpaper chooser, after which the screen finishes.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LwpMainTest {

	private Intent click(LwpMain main, int button) {
		main.findViewById(button).performClick();
		// performClick runs the listener at once, so the intent is already recorded.
		// getNextStartedActivity also removes it, so each click is checked on its own.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheChooserAndTheStorePages() {
		LwpMain main = Robolectric.buildActivity(LwpMain.class).setup().get();
		assertEquals("bazaar://search?q=studio.example&c=apps", click(main, R.id.moreapps).getDataString());
		assertEquals("bazaar://details?id=com.example.app_one", click(main, R.id.bt01_lwpmain_ir).getDataString());
		assertEquals("bazaar://details?id=com.example.app_two", click(main, R.id.bt02_lwpmain_ir).getDataString());
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click(main, R.id.button_NdesignIrLogo).getAction());
		assertTrue(main.isFinishing());
	}
}
