package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qualelia.android.bestweatherapp.activity.EditLocationsActivity;
import com.qualelia.android.bestweatherapp.activity.ListLocationsActivity;
import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers the saved-locations list and the city search screen that feeds it. Cities are saved
 * through openMain or saveCities, then ListLocationsActivity is opened and waited on until its
 * list shows the expected count. Selection uses raw touch events rather than performItemClick, so
 * the list's own tap-versus-drag handling decides whether a row counts. A chosen city is written
 * to the selected_city preference, which MainActivity follows when it returns to the foreground;
 * searches go to the test server, whose request count shows whether the network was used.
 */
public class LocationsTest extends AppTestBase {

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static String cityAt(ListView list, int position) {
        Cursor row = (Cursor) list.getItemAtPosition(position);
        // Looks the column up by name, so column order in the provider does not matter.
        return row.getString(row.getColumnIndex("city_name"));
    }

    private ListLocationsActivity openList(int cities) throws Exception {
        ListLocationsActivity activity = Robolectric.buildActivity(ListLocationsActivity.class).setup().get();
        // The list fills from a loader, so its count only settles after the looper has run.
        waitFor(() -> list(activity, R.id.listview_locations).getCount() == cities);
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0; callers pair DOWN with UP to form a tap
        // or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private int savedCities() {
        try (Cursor cursor = app.getContentResolver().query(LocationsProvider.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void tappingASavedCitySelectsItAndTheMainForecastFollows() throws Exception {
        ActivityController<MainActivity> main = openMain("London", "Paris");
        ListView forecast = list(main.get(), R.id.listview_forecast);
        // Main is stopped as if another screen covered it, so restarting it later exercises its
        // return path.
        main.pause().stop();

        ListLocationsActivity activity = openList(2);
        ListView locations = list(activity, R.id.listview_locations);
        assertEquals("London", cityAt(locations, 0));
        assertEquals("Paris", cityAt(locations, 1));
        View second = locations.getChildAt(1);
        // The touch lands in the middle of the second row, in the list's coordinates.
        float x = second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        touch(locations, MotionEvent.ACTION_DOWN, x, y);
        touch(locations, MotionEvent.ACTION_UP, x, y);

        assertEquals("Paris", PreferenceStore.getString(activity, "selected_city", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Picking a city closes the list and opens the main screen rather than staying here.
        assertTrue(activity.isFinishing());
        main.restart().start().resume();
        // The forecast view captured before the stop is reused; column 5 of its first row is the
        // city whose forecast is shown.
        waitFor(() -> "Paris".equals(((Cursor) forecast.getItemAtPosition(0)).getString(5)));
    }

    @Test
    public void aTouchThatScrollsSelectsNothing() throws Exception {
        saveCities("London", "Paris");
        ListLocationsActivity activity = openList(2);
        ListView locations = list(activity, R.id.listview_locations);
        View first = locations.getChildAt(0);
        touch(locations, MotionEvent.ACTION_DOWN, 10, first.getHeight() / 2f);
        // The up event lands one row height below the down, in the second row, so the gesture is a
        // drag and nothing is chosen; the preference stays at the "" default.
        touch(locations, MotionEvent.ACTION_UP, 10, first.getHeight() * 1.5f);
        assertEquals("", PreferenceStore.getString(activity, "selected_city", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addOpensTheSearchAndUpReturnsToTheMainScreen() throws Exception {
        // No saved cities, so the count to wait for is 0.
        ListLocationsActivity activity = openList(0);
        activity.findViewById(R.id.btn_add_new_location).performClick();
        assertEquals(EditLocationsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EditLocationsActivity edit = Robolectric.buildActivity(EditLocationsActivity.class).setup().get();
        for (Activity screen : new Activity[]{activity, edit}) {
            Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
            // Clicks each ImageButton child of the toolbar, where the navigation button sits;
            // either screen must then start MainActivity.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertEquals(MainActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchListsMatchesAndPickingOneAddsAndSyncsIt() throws Exception {
        saveCities("London");
        ListLocationsActivity locations = openList(1);
        EditLocationsActivity activity = Robolectric.buildActivity(EditLocationsActivity.class).setup().get();
        search(activity, "ber");
        // Results arrive asynchronously, and the adapter is only set once the server has answered.
        waitFor(() -> list(activity, R.id.cityList).getAdapter() != null);
        assertEquals(1, list(activity, R.id.cityList).getCount());
        // Results carry a country code, while the saved name checked below is the city alone.
        assertEquals("Berlin, DE", list(activity, R.id.cityList).getItemAtPosition(0).toString());
        list(activity, R.id.cityList).performItemClick(null, 0, 0);
        // Choosing a result closes the search screen; saving and the forecast sync carry on
        // without it.
        assertTrue(activity.isFinishing());
        waitFor(() -> forecastRows("Berlin") == 7);
        // The list screen opened earlier is still live and picks up the new row through its
        // loader, after London.
        waitFor(() -> list(locations, R.id.listview_locations).getCount() == 2);
        assertEquals("Berlin", cityAt(list(locations, R.id.listview_locations), 1));
    }

    @Test
    public void anEmptySearchOrNoNetworkAddsNoCity() throws Exception {
        EditLocationsActivity activity = Robolectric.buildActivity(EditLocationsActivity.class).setup().get();
        search(activity, "");
        // Even an empty query reaches the server once.
        waitFor(() -> server.requests() == 1);
        // The progress bar hiding shows the empty result was handled, with no adapter set.
        waitFor(() -> activity.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        assertNull(list(activity, R.id.cityList).getAdapter());

        goOffline(activity);
        search(activity, "Oslo");
        ShadowLooper.idleMainLooper();
        // Offline, the search stops before any request: a toast appears, the count stays at 1, the
        // screen stays open and nothing is saved.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests());
        assertFalse(activity.isFinishing());
        assertEquals(0, savedCities());
    }
}
