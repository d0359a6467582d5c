package net.belnomex.thomas.android.gpscoordinates;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The preferences it writes are the default shared preferences that MainActivity
 * reads: checkBoxDegrees, checkBoxAltitude and listSpeeds.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
