/*
 * Verifies the numberOfObjects preference: a digit string is stored without a toast, while an
 * empty or non-numeric entry shows "Invalid Input" and leaves the stored value at 25.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesActivityTest {

	/** Types the text into the preference's dialog and presses OK, as the user does. */
	private static void enter(EditTextPreference preference, String text) {
		preference.getEditText().setText(text);
		// onDismiss saves the text only if OK was recorded first. Without this click the dialog
		// would count as cancelled and nothing would be stored.
		preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
		preference.onDismiss(null);
	}

	@Test
	public void numberOfObjectsStoresDigitsAndRefusesTheRest() {
		MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		EditTextPreference preference = (EditTextPreference) activity.findPreference("numberOfObjects");
		enter(preference, "25");
		assertNull(ShadowToast.getTextOfLatestToast());
		for (String refused : new String[] { "", "abc" }) {
			// Clearing the previous toast makes each refused input raise its own.
			ShadowToast.reset();
			enter(preference, refused);
			assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("25", PreferenceManager.getDefaultSharedPreferences(activity).getString("numberOfObjects", null));
	}
}
