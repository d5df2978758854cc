package com.qualelia.android.bestweatherapp.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date form the weather rows store: yyyyMMdd, which also sorts in date order.
 */
public class WeatherDateUtil {

    public static final String DATE_FORMAT = "yyyyMMdd";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
