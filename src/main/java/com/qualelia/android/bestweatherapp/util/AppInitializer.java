package com.qualelia.android.bestweatherapp.util;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.qualelia.android.bestweatherapp.R;

/**
 * Sets the settings' default values from the settings XML, once.
 */
public class AppInitializer {

    public static void init(Activity activity) {
        PreferenceManager.setDefaultValues(activity, R.xml.pref_general, false);
    }
}
