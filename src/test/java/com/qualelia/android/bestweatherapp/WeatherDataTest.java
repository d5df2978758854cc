package com.qualelia.android.bestweatherapp;

import android.database.Cursor;

import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.fragment.GettingStartedFragment;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;
import com.qualelia.android.bestweatherapp.util.WeatherFormatUtil;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeatherDataTest extends AppTestBase {

    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return WeatherDateUtil.formatDate(day.getTime());
    }

    private String[] column(android.net.Uri uri, String column) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            String[] values = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                values[i] = cursor.getString(cursor.getColumnIndex(column));
            }
            return values;
        }
    }

    @Test
    public void savingACityOnceBringsItsForecastFromToday() throws Exception {
        saveCities("London");
        WeatherSync.saveCity(app, "London");
        String[] dates = column(WeatherUris.forecastUri("London", day(0)), "date");
        assertEquals(7, dates.length);
        for (int i = 0; i < dates.length; i++) {
            assertEquals(day(i), dates[i]);
        }
        assertEquals(1, column(LocationsProvider.CONTENT_URI, "city_name").length);
    }

    @Test
    public void forecastAndDetailUrisReturnTheRightRowsOnly() throws Exception {
        saveCities("London", "Paris");
        String[] fromDay2 = column(WeatherUris.forecastUri("London", day(2)), "date");
        assertEquals(5, fromDay2.length);
        assertEquals(day(2), fromDay2[0]);
        assertEquals("[London, London, London, London, London]",
                java.util.Arrays.toString(column(WeatherUris.forecastUri("London", day(2)), "location_setting")));
        String[] detail = column(WeatherUris.detailUri("Paris", day(3)), "location_setting");
        assertEquals(1, detail.length);
        assertEquals("Paris", detail[0]);
        assertEquals(day(3), column(WeatherUris.detailUri("Paris", day(3)), "date")[0]);
        assertEquals("Paris", column(LocationsProvider.CONTENT_URI.buildUpon().appendPath("2").build(), "city_name")[0]);
    }

    @Test
    public void aSearchWithNoMatchGivesAnEmptyList() throws Exception {
        String answer = WeatherSync.fetch(WeatherSync.findUrl(app, "Xyzzy"));
        assertTrue(GettingStartedFragment.parseCities(answer).isEmpty());
    }

    @Test
    public void aCityTheServerDoesNotKnowLeavesNoRows() throws Exception {
        WeatherSync.saveCity(app, "Atlantis");
        waitFor(() -> server.requests() == 1);
        Thread.sleep(200);
        assertEquals(0, forecastRows("Atlantis"));
        assertEquals(1, column(LocationsProvider.CONTENT_URI, "city_name").length);
    }

    @Test
    public void iconsFollowTheConditionGroups() {
        int[][] groups = {{200, 232, 781}, {300, 321}, {500, 504, 520, 531}, {511, 600, 622},
                {701, 741, 771}, {800}, {801}, {802, 804}};
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (int[] group : groups) {
            int large = WeatherFormatUtil.getIconResource(group[0]);
            assertTrue(seen.add(large));
            assertTrue(seen.add(WeatherFormatUtil.getListIcon(group[0])));
            for (int id : group) {
                assertEquals(large, WeatherFormatUtil.getTodayIcon(id));
                assertEquals(WeatherFormatUtil.getListIcon(group[0]), WeatherFormatUtil.getListIcon(id));
            }
        }
        assertEquals(R.drawable.ic_rain, WeatherFormatUtil.getListIcon(501));
    }
}
