/*
 * Shows the settings screen, inflating its preferences from the pref_settings XML resource.
 */
package jp.ixvibex.memostocker.android.activity.preference;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import jp.ixvibex.memostocker.R;

/**
 * Settings screen.
 */
public class SettingActivity extends PreferenceActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before addPreferencesFromResource so the inflated preferences use this named file,
        // not the default one.
        getPreferenceManager().setSharedPreferencesName("statPref");
        addPreferencesFromResource(R.xml.pref_settings);
    }
}
