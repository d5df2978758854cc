package com.qualelia.android.bestweatherapp.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes string settings in the default shared preferences, the ones the settings screen
 * and the drawer use.
 */
public class PreferenceStore {

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
