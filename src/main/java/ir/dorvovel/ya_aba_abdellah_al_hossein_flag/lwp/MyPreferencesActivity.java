/*
 * Preference screen loaded from R.xml.prefs that checks each edit to numberOfObjects before it is
 * saved; a listener returning false rejects the value and shows a short toast.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class MyPreferencesActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		findPreference("numberOfObjects").setOnPreferenceChangeListener(numberCheckListener);
	}
	
	Preference.OnPreferenceChangeListener numberCheckListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			boolean ret = false;
			// Accepts one or more digits only: "25" and "007" pass, while "" fails the length
			// check and "-3" or "2.5" fail the pattern.
			if(newValue != null && newValue.toString().length()>0 && newValue.toString().matches("\\d*")){
				ret = true;
			}else{
				Toast.makeText(MyPreferencesActivity.this, "Invalid Input",Toast.LENGTH_SHORT).show();
			}
			return ret;
		}
	};

	Preference.OnPreferenceChangeListener decimalCheckListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			boolean ret = false;
			// Needs exactly one digit, a dot, then any digits: "1.5" and "2." pass, while "10.5"
			// and "5" fail.
			if(newValue != null && newValue.toString().length()>0 && newValue.toString().matches("\\d[.]\\d*")){
				ret = true;
			}else{
				Toast.makeText(MyPreferencesActivity.this, "Invalid Input",Toast.LENGTH_SHORT).show();
			}
			return ret;
		}
	};
}
