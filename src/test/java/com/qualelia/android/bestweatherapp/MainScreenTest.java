package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.activity.SettingsActivity;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.model.City;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the main screen: the navigation drawer built from saved cities plus fixed entries, the
 * forecast list for the chosen city, refresh, units and the drawer's first-launch behaviour. Most
 * tests open MainActivity through openMain, so the listed cities' seven forecast rows are already
 * loaded. Drawer entries are City objects matched by name, and choosing one clicks it and idles
 * the main looper so queued work runs. The shown city is column 5 of the forecast's first row, and
 * row text comes from a freshly built view so it reflects current data and settings rather than
 * what was last drawn.
 */
public class MainScreenTest extends AppTestBase {

    private MainActivity open(String... cities) throws Exception {
        return openMain(cities).get();
    }

    private static ListView forecast(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview_forecast);
    }

    private static ListView drawer(Activity activity) {
        return (ListView) activity.findViewById(R.id.navigation_drawer);
    }

    private static String rowText(ListView list, int position, int id) {
        // A null convertView forces a new row, built from the adapter's data and the units setting
        // at the time of the call.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String shownCity(Activity activity) {
        return ((Cursor) forecast(activity).getItemAtPosition(0)).getString(5);
    }

    /** Taps the drawer entry with the given name. */
    private static void choose(Activity activity, String name) {
        ListView drawer = drawer(activity);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((City) drawer.getItemAtPosition(i)).getName().equals(name)) {
                drawer.performItemClick(null, i, i);
                // Runs the work the click queued before callers assert on its effects.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails when the name is absent instead of quietly clicking nothing.
        throw new AssertionError("no drawer entry " + name);
    }

    @Test
    public void drawerListsCitiesAndSectionsAndForecastStartsTodayForFirstCity() throws Exception {
        MainActivity activity = open("London", "Paris");
        ListView drawer = drawer(activity);
        String[] names = new String[drawer.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((City) drawer.getItemAtPosition(i)).getName();
        }
        // One "Edit Location" entry, then the saved cities in order, then four fixed sections.
        assertEquals("[Edit Location, London, Paris, Settings, Send feedback, Share, Rate]", Arrays.toString(names));
        assertEquals("London", shownCity(activity));
        assertEquals("London", rowText(forecast(activity), 0, R.id.list_item_city_textview));
        // The first row uses view type 0, today's layout, and later rows type 1.
        assertEquals(0, forecast(activity).getAdapter().getItemViewType(0));
        assertEquals(1, forecast(activity).getAdapter().getItemViewType(1));
    }

    @Test
    public void choosingAnotherCityShowsItsForecast() throws Exception {
        MainActivity activity = open("London", "Paris");
        choose(activity, "Paris");
        waitFor(() -> "Paris".equals(shownCity(activity)));
        // All seven days are the new city's, not a mix with the previous one.
        assertEquals(7, forecast(activity).getCount());
    }

    @Test
    public void chosenCityStaysCheckedAndChosenWhenIdsAreNotPositionsAndTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> main = openMain("London", "Paris", "Oslo");
        // Removing the first city shifts Oslo's drawer position while its provider id stays, so a
        // choice keyed by position would land on the wrong city.
        app.getContentResolver().delete(LocationsProvider.CONTENT_URI, "city_name = ?", new String[]{"London"});
        // 1 edit entry + 2 remaining cities + 4 sections = 7.
        waitFor(() -> drawer(main.get()).getCount() == 7);
        choose(main.get(), "Oslo");
        // The checked row must be Oslo's current position.
        assertEquals("Oslo", ((City) drawer(main.get()).getItemAtPosition(drawer(main.get()).getCheckedItemPosition())).getName());

        main.recreate();
        waitFor(() -> drawer(main.get()).getCount() == 7);
        // The choice survives recreation through the selected_city preference.
        assertEquals("Oslo", PreferenceStore.getString(app, "selected_city", ""));
    }

    @Test
    public void refreshFetchesTheSelectedCityAgainAndOfflineToasts() throws Exception {
        MainActivity activity = open("London");
        // Emptying the weather table leaves the list empty, so only the refresh can refill it.
        app.getContentResolver().delete(WeatherUris.WEATHER_URI, null, null);
        waitFor(() -> forecast(activity).getCount() == 0);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor(() -> forecast(activity).getCount() == 7);

        // Request count before going offline, to show the offline refresh sends nothing.
        int requests = server.requests();
        goOffline(activity);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh is refused on the spot with a toast, without reaching the server.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests());
    }

    @Test
    public void drawerSectionsStartTheirScreens() throws Exception {
        MainActivity activity = open("London");
        choose(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(activity, "Send feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback wraps an email-typed intent in a chooser.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        choose(activity, "Share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.qualelia.android.bestweatherapp"));
        choose(activity, "Rate");
        // Rate opens the store's details page for the package through the market scheme.
        assertEquals("market://details?id=com.qualelia.android.bestweatherapp",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void imperialUnitsShowFahrenheit() throws Exception {
        MainActivity activity = open("London");
        double high = ((Cursor) forecast(activity).getItemAtPosition(0)).getDouble(3);
        // Metric by default, rounded to whole degrees, so 12.4 shows as "12°".
        assertEquals(String.format("%.0f°", high), rowText(forecast(activity), 0, R.id.list_item_high_textview));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings screen shows the selected city in its location preference.
        assertEquals("London", ((EditTextPreference) settings.findPreference("location")).getText());
        ((ListPreference) settings.findPreference("units")).setValue("imperial");
        // formatTemperature rereads the units on each call, so the rebuilt row is in Fahrenheit at
        // once: 10 °C shows as "50°".
        assertEquals(String.format("%.0f°", high * 9 / 5 + 32),
                rowText(forecast(activity), 0, R.id.list_item_high_textview));
    }

    @Test
    public void drawerOpensByItselfUntilTheUserHasOpenedIt() throws Exception {
        // No saved city yet: choosing the first saved city would close the drawer again.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout layout = (DrawerLayout) first.findViewById(R.id.drawer_layout);
        // Opened automatically because the user has never opened it.
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
        // The user closes it and opens it again (without animation, which needs frames drawn).
        layout.closeDrawer(GravityCompat.START, false);
        layout.openDrawer(GravityCompat.START, false);

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user's opening is remembered beyond the first activity, so the next launch leaves
        // the drawer closed.
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
