package com.qualelia.android.bestweatherapp.data;

import android.net.Uri;

/**
 * The URIs of the weather rows that LocationsProvider serves.
 */
public class WeatherUris {

    public static final Uri WEATHER_URI = LocationsProvider.BASE_URI.buildUpon().appendPath("weather").build();

    static final String START_DATE = "start_date";

    /**
     * A location's rows from startDate (yyyyMMdd) on.
     */
    public static Uri forecastUri(String location, String startDate) {
        return WEATHER_URI.buildUpon().appendPath(location)
                .appendQueryParameter(START_DATE, startDate).build();
    }

    /**
     * A location's row on one date (yyyyMMdd).
     */
    public static Uri detailUri(String location, String date) {
        return WEATHER_URI.buildUpon().appendPath(location).appendPath(date).build();
    }
}
