package com.qualelia.android.bestweatherapp;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.activity.GettingStartedActivity;
import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTestBase {

    private GettingStartedActivity launch() throws Exception {
        GettingStartedActivity activity = Robolectric.buildActivity(GettingStartedActivity.class).setup().get();
        waitFor(() -> GettingStartedActivity.viewPager != null || activity.isFinishing());
        return activity;
    }

    private static void click(GettingStartedActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ListView cityList(GettingStartedActivity activity) {
        return (ListView) activity.findViewById(R.id.cityList);
    }

    @Test
    public void firstStartShowsTheInfoPageAndTheButtonsTurnThePages() throws Exception {
        GettingStartedActivity activity = launch();
        assertEquals(0, GettingStartedActivity.viewPager.getCurrentItem());
        assertEquals(2, GettingStartedActivity.viewPager.getAdapter().getCount());
        click(activity, R.id.btn_lets_go);
        assertEquals(1, GettingStartedActivity.viewPager.getCurrentItem());
        click(activity, R.id.btn_back);
        assertEquals(0, GettingStartedActivity.viewPager.getCurrentItem());
    }

    @Test
    public void noThanksClosesTheStartScreen() throws Exception {
        GettingStartedActivity activity = launch();
        click(activity, R.id.btn_no_thanks);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchListsTheCitiesFoundAndOfflineOnlyToasts() throws Exception {
        GettingStartedActivity activity = launch();
        search(activity, "Lon");
        waitFor(() -> cityList(activity).getAdapter() != null);
        assertEquals(3, cityList(activity).getCount());
        assertEquals("London, GB", cityList(activity).getItemAtPosition(0).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progressbar).getVisibility());

        int requests = server.requests();
        goOffline(activity);
        search(activity, "Paris");
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests());
    }

    @Test
    public void pickingACitySavesItAndFinishOpensTheMainScreenFromThenOn() throws Exception {
        GettingStartedActivity activity = launch();
        search(activity, "Paris");
        waitFor(() -> cityList(activity).getAdapter() != null);
        assertFalse(activity.findViewById(R.id.btn_finish).isEnabled());
        cityList(activity).performItemClick(null, 0, 0);
        waitFor(() -> forecastRows("Paris") == 7);
        try (Cursor saved = app.getContentResolver().query(LocationsProvider.CONTENT_URI, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Paris", saved.getString(saved.getColumnIndex("city_name")));
        }
        assertTrue(activity.findViewById(R.id.btn_finish).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_selected_city_welcome).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_selected_city_welcome)).getText().toString().contains("Paris"));

        click(activity, R.id.btn_finish);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("YES", PreferenceStore.getString(activity, "hasRunBefore", "NO"));

        GettingStartedActivity.viewPager = null;
        GettingStartedActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
