/*
 * Turns stored weather values into display text and drawable ids: Celsius temperatures and
 * meters-per-second wind speeds follow the units setting, stored yyyyMMdd dates become short dates
 * or day names, and condition ids pick an icon. Each unit-dependent method calls isMetric, which
 * rereads the preference through PreferenceStore into the shared static field, so a changed
 * setting shows on the next call. The date methods share the private parser, which reads dates in
 * a fixed US locale and throws IllegalArgumentException on text that does not match.
 */
package com.qualelia.android.bestweatherapp.util;

import android.content.Context;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats weather rows for display: temperatures in the units setting, dates, wind, and the
 * icon for an OpenWeatherMap condition id.
 */
public class WeatherFormatUtil {

    /**
     * Last value read from the units preference; only meaningful right after loadUnits has run.
     */
    private static String units;

    /**
     * Reads the units setting.
     */
    public static void loadUnits(Context context) {
        // Falls back to the metric value when the key was never written.
        units = PreferenceStore.getString(context, context.getString(R.string.pref_units_key),
                context.getString(R.string.pref_units_metric));
    }

    public static boolean isMetric(Context context) {
        // Reloading on every call rather than once at start-up is what lets a units change take
        // effect without a restart.
        loadUnits(context);
        return units.equals(context.getString(R.string.pref_units_metric));
    }

    /**
     * Temperatures are stored in Celsius; imperial units show them in Fahrenheit.
     */
    public static String formatTemperature(Context context, double celsius) {
        // Imperial example: 20 °C becomes 20 * 9 / 5 + 32 = 68.
        double temperature = isMetric(context) ? celsius : celsius * 9 / 5 + 32;
        return context.getString(R.string.format_temperature, temperature);
    }

    /**
     * A stored date (yyyyMMdd) as the user reads it, for example "Dec 18".
     */
    public static String formatDate(Context context, String date) {
        return new SimpleDateFormat("MMM d", Locale.getDefault()).format(parse(date));
    }

    /**
     * "Today", "Tomorrow", or the day of the week.
     */
    public static String formatDayName(Context context, String date) {
        Calendar day = Calendar.getInstance();
        // Today's date in the stored format, so it can be compared as a plain string with the
        // argument.
        String today = WeatherDateUtil.formatDate(day.getTime());
        // The calendar moves forward one day only after today was captured, so the next comparison
        // is against tomorrow.
        day.add(Calendar.DATE, 1);
        if (date.equals(today)) {
            return "Today";
        } else if (date.equals(WeatherDateUtil.formatDate(day.getTime()))) {
            return "Tomorrow";
        }
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(parse(date));
    }

    /**
     * Speed in meters per second, as stored, shown in km/h or mph; direction as a compass point.
     */
    public static String formatWind(Context context, float speed, float degrees) {
        String[] points = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Brings any angle, negative or above 360, into 0..360, then rounds to the nearest 45°
        // sector; the final % 8 folds 360 back to N. Example: 350° gives 7.78, rounds to 8,
        // becomes 0, N; -30° becomes 330°, 7.33, 7, NW.
        String direction = points[Math.round(((degrees % 360) + 360) % 360 / 45f) % 8];
        if (isMetric(context)) {
            // 1 m/s is 3.6 km/h; the imperial branch multiplies by 2.237 to get mph.
            return context.getString(R.string.format_wind_kmh, speed * 3.6f, direction);
        }
        return context.getString(R.string.format_wind_mph, speed * 2.237f, direction);
    }

    public static int getListIcon(int weatherId) {
        return icon(weatherId, false);
    }

    public static int getTodayIcon(int weatherId) {
        return icon(weatherId, true);
    }

    public static int getIconResource(int weatherId) {
        return icon(weatherId, true);
    }

    /**
     * Small ic_ icons serve list rows and large art_ images serve today's row and the detail
     * screen. An id outside every range, such as 900, returns 0.
     */
    private static int icon(int id, boolean large) {
        if (id >= 200 && id <= 232 || id == 781) {
            return large ? R.drawable.art_storm : R.drawable.ic_storm;
        } else if (id >= 300 && id <= 321) {
            return large ? R.drawable.art_light_rain : R.drawable.ic_light_rain;
        } else if (id >= 500 && id <= 504 || id >= 520 && id <= 531) {
            return large ? R.drawable.art_rain : R.drawable.ic_rain;
        } else if (id == 511 || id >= 600 && id <= 622) {
            return large ? R.drawable.art_snow : R.drawable.ic_snow;
        } else if (id >= 701 && id <= 771) {
            return large ? R.drawable.art_fog : R.drawable.ic_fog;
        } else if (id == 800) {
            return large ? R.drawable.art_clear : R.drawable.ic_clear;
        } else if (id == 801) {
            return large ? R.drawable.art_light_clouds : R.drawable.ic_light_clouds;
        } else if (id >= 802 && id <= 804) {
            return large ? R.drawable.art_clouds : R.drawable.ic_clouds;
        }
        return 0;
    }

    private static Date parse(String date) {
        try {
            // Parsed with Locale.US so the stored digits read the same whatever the device
            // language; only output uses the default locale.
            return new SimpleDateFormat(WeatherDateUtil.DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a stored date: " + date, e);
        }
    }
}
