package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.qualelia.android.bestweatherapp.activity.GettingStartedActivity;
import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the weather server's stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected WeatherServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WeatherServer.start();
        PreferenceStore.putString(app, "api_url", server.baseUrl());
        GettingStartedActivity.viewPager = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as background work and loaders finish. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Types into the city field and presses the keyboard's search action. */
    protected static void search(Activity activity, String text) {
        EditText field = (EditText) activity.findViewById(R.id.cityEdtText);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The number of a city's rows from today on. */
    protected int forecastRows(String city) {
        try (Cursor cursor = app.getContentResolver().query(
                WeatherUris.forecastUri(city, WeatherDateUtil.formatDate(new Date())), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Opens the main screen on saved cities whose forecasts only its start sync fetches, and waits
     * until every one is in and listed.
     */
    protected ActivityController<MainActivity> openMain(String... cities) throws InterruptedException {
        for (String name : cities) {
            ContentValues city = new ContentValues();
            city.put("city_name", name);
            app.getContentResolver().insert(LocationsProvider.CONTENT_URI, city);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView forecast = (ListView) main.get().findViewById(R.id.listview_forecast);
        waitFor(() -> Arrays.stream(cities).allMatch(name -> forecastRows(name) == 7) && forecast.getCount() == 7);
        return main;
    }

    /** Saves cities as the start screen does and waits for their forecasts. */
    protected void saveCities(String... names) throws InterruptedException {
        for (String name : names) {
            WeatherSync.saveCity(app, name);
            waitFor(() -> forecastRows(name) == 7);
        }
    }
}
