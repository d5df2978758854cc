/*
 * Talks to the weather server and writes its answers into LocationsProvider. saveCity stores a
 * city name and starts its sync, and start runs startSync for every saved city. startSync builds
 * the daily forecast request, then on a new thread fetches it, parses it into rows and swaps them
 * in for that city. fetch also serves the city search, using the find request that findUrl builds.
 * The base URL comes from the api_url preference, falling back to DEFAULT_API_URL.
 */
package com.qualelia.android.bestweatherapp.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Saves cities and keeps their daily forecasts in LocationsProvider, fetched from the weather
 * server whose base URL is the "api_url" setting.
 */
public class WeatherSync {

    private static final String TAG = WeatherSync.class.getSimpleName();
    private static final String DEFAULT_API_URL = "http://api.openweathermap.org/data/2.5/";
    /**
     * Sent as cnt, so a forecast answer holds up to seven days and gives up to seven rows.
     */
    private static final int FORECAST_DAYS = 7;

    public static String apiUrl(Context context) {
        return PreferenceStore.getString(context, "api_url", DEFAULT_API_URL);
    }

    /**
     * The weather server's find request for cities whose name is like the query.
     */
    public static String findUrl(Context context, String query) {
        // The path is appended straight after the base URL, so the setting has to end in a slash;
        // the request asks for up to 10 cities whose names are like the query, as JSON.
        return Uri.parse(apiUrl(context) + "find").buildUpon()
                .appendQueryParameter("q", query)
                .appendQueryParameter("mode", "json")
                .appendQueryParameter("type", "like")
                .appendQueryParameter("cnt", Integer.toString(10))
                .appendQueryParameter("APPID", "YOUR_OPENWEATHERMAP_APP_ID")
                .build().toString();
    }

    /**
     * Fetches every saved city's forecast.
     */
    public static void start(Context context) {
        // try-with-resources closes the cursor; a null cursor is skipped by both the close and the
        // loop guard.
        try (Cursor cursor = context.getContentResolver().query(LocationsProvider.CONTENT_URI,
                new String[]{"city_name"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                startSync(context, cursor.getString(0));
            }
        }
    }

    /**
     * Stores the city, once, and fetches its forecast.
     */
    public static void saveCity(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("city_name", name);
        // The provider's insert ignores a name that is already saved, but the forecast is still
        // fetched, so saving a city again refreshes it.
        context.getContentResolver().insert(LocationsProvider.CONTENT_URI, values);
        startSync(context, name);
    }

    /**
     * Fetches a city's daily forecast off the UI thread and replaces that city's rows; "" stands
     * for the selected city. A failed request leaves the rows as they were.
     */
    public static void startSync(Context context, String city) {
        // The application context keeps the background thread from holding on to an activity.
        final Context app = context.getApplicationContext();
        // An empty city falls back to the selected_city preference, which itself defaults to
        // empty.
        final String name = city.isEmpty() ? PreferenceStore.getString(app, "selected_city", "") : city;
        final String url = Uri.parse(apiUrl(app) + "forecast/daily").buildUpon()
                .appendQueryParameter("q", name)
                .appendQueryParameter("mode", "json")
                .appendQueryParameter("units", "metric")
                .appendQueryParameter("cnt", Integer.toString(FORECAST_DAYS))
                .appendQueryParameter("APPID", "YOUR_OPENWEATHERMAP_APP_ID")
                .build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = fetch(url);
                if (json == null) {
                    return;
                }
                try {
                    // Parsing comes before the delete, so an unreadable answer throws before any
                    // stored row is removed.
                    ContentValues[] rows = parseForecast(name, json);
                    // The city's old rows are deleted first, so days no longer in the answer do
                    // not remain; delete and bulkInsert each notify WEATHER_URI.
                    app.getContentResolver().delete(WeatherUris.WEATHER_URI,
                            "location_setting = ?", new String[]{name});
                    app.getContentResolver().bulkInsert(WeatherUris.WEATHER_URI, rows);
                } catch (JSONException e) {
                    Log.e(TAG, "Unreadable forecast for " + name, e);
                }
            }
        }).start();
    }

    private static ContentValues[] parseForecast(String location, String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        JSONObject coord = data.getJSONObject("city").getJSONObject("coord");
        JSONArray days = data.getJSONArray("list");
        ContentValues[] rows = new ContentValues[days.length()];
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            JSONObject temp = day.getJSONObject("temp");
            JSONObject weather = day.getJSONArray("weather").getJSONObject(0);
            ContentValues row = new ContentValues();
            row.put("location_setting", location);
            // dt is in seconds and Date takes milliseconds, so dt 86400 becomes 86400000; the day
            // is formatted as yyyyMMdd in the device's default time zone.
            row.put("date", WeatherDateUtil.formatDate(new Date(day.getLong("dt") * 1000L)));
            row.put("short_desc", weather.getString("main"));
            row.put("weather_id", weather.getInt("id"));
            row.put("max", temp.getDouble("max"));
            row.put("min", temp.getDouble("min"));
            row.put("humidity", day.getDouble("humidity"));
            row.put("pressure", day.getDouble("pressure"));
            row.put("wind", day.getDouble("speed"));
            row.put("degrees", day.getDouble("deg"));
            row.put("coord_lat", coord.getDouble("lat"));
            row.put("coord_long", coord.getDouble("lon"));
            rows[i] = row;
        }
        return rows;
    }

    /**
     * The body of a GET request, or null when the request fails or the server answers an error.
     */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Weather server answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; the bytes are
                // decoded as UTF-8 only after all are read, so a character split across two reads
                // stays whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e(TAG, "Request failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
