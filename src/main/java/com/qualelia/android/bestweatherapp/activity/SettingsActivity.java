/*
 * Shows the settings screen built from the pref_general XML resource, the same resource
 * AppInitializer reads the default values from.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.qualelia.android.bestweatherapp.R;

/**
 * The settings: the location and the temperature units.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
