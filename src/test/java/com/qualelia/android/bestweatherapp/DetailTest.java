package com.qualelia.android.bestweatherapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.ShareActionProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.activity.DetailActivity;
import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;
import com.qualelia.android.bestweatherapp.util.WeatherFormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks the detail screen reached from the main forecast list. On phones a tapped row starts
 * DetailActivity with the row's date as an extra; the tests build that activity from the captured
 * intent and compare its views with the same cursor row run through WeatherFormatUtil. On sw600dp
 * layouts the same tap fills a pane inside MainActivity and starts nothing. Cursor columns read
 * here are 1 date, 2 description, 3 high, 4 low and 6 condition id.
 */
public class DetailTest extends AppTestBase {

    private static ListView forecast(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview_forecast);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a forecast row on a phone and opens the detail screen it asks for. */
    private DetailActivity openDetail(MainActivity main, int position) throws Exception {
        // The view may be null because the list only needs position and id to notify its listener.
        forecast(main).performItemClick(null, position, position);
        // Robolectric records started activities without launching them, so the intent is captured
        // here and built explicitly below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        Cursor row = (Cursor) forecast(main).getItemAtPosition(position);
        assertEquals(row.getString(1), intent.getStringExtra("forecast_date"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The detail views fill from a loader, so the description turning non-empty marks the load
        // as done.
        waitFor(() -> !text(detail, R.id.detail_forecast_textview).isEmpty());
        return detail;
    }

    @Test
    public void forecastRowOpensDetailShowingThatDay() throws Exception {
        MainActivity main = openMain("London").get();
        Cursor row = (Cursor) forecast(main).getItemAtPosition(1);
        String date = row.getString(1);
        DetailActivity detail = openDetail(main, 1);

        // Position 1 reads "Tomorrow" because openMain waits for rows counted from today on.
        assertEquals("Tomorrow", text(detail, R.id.detail_day_textview));
        assertEquals(WeatherFormatUtil.formatDate(detail, date), text(detail, R.id.detail_date_textview));
        assertEquals(row.getString(2), text(detail, R.id.detail_forecast_textview));
        assertEquals(WeatherFormatUtil.formatTemperature(detail, row.getDouble(3)), text(detail, R.id.detail_high_textview));
        assertEquals(WeatherFormatUtil.formatTemperature(detail, row.getDouble(4)), text(detail, R.id.detail_low_textview));
        assertTrue(text(detail, R.id.detail_humidity_textview).startsWith("Humidity: "));
        assertTrue(text(detail, R.id.detail_pressure_textview).matches("Pressure: \\d+ hPa"));
        // Metric is the default units setting, so wind reads km/h followed by a compass point.
        assertTrue(text(detail, R.id.detail_wind_textview).matches("Wind: \\d+ km/h [NESW]+"));
        // Compares the resource the drawable was created from with the large icon for the row's
        // condition id.
        assertEquals(shadowOf(((ImageView) detail.findViewById(R.id.detail_icon)).getDrawable()).getCreatedFromResId(),
                WeatherFormatUtil.getIconResource(row.getInt(6)));

        // A second row must show a different date, so the detail screen does not keep the first
        // day.
        DetailActivity other = openDetail(main, 2);
        assertNotEquals(text(detail, R.id.detail_date_textview), text(other, R.id.detail_date_textview));
    }

    @Test
    public void shareActionCarriesLocationDateDescriptionHighAndLow() throws Exception {
        MainActivity main = openMain("London").get();
        Cursor row = (Cursor) forecast(main).getItemAtPosition(0);
        DetailActivity detail = openDetail(main, 0);
        // The share provider hands its intent to appcompat's chooser model, which keeps it.
        Object model = ReflectionHelpers.callStaticMethod(
                Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, detail),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        // The model returns the intent the share provider handed to it.
        Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // High and low go in through %s as raw doubles, with no rounding or unit conversion, so
        // 12.5 shows as "12.5".
        assertEquals(String.format("London %s - %s - %s/%s #BestWeatherApp",
                        WeatherFormatUtil.formatDate(detail, row.getString(1)), row.getString(2),
                        row.getDouble(3), row.getDouble(4)),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onAWideScreenTheRowFillsTheDetailPane() throws Exception {
        MainActivity main = openMain("London").get();
        Cursor row = (Cursor) forecast(main).getItemAtPosition(3);
        // In the two-pane layout the tap replaces the detail pane instead of starting an activity.
        forecast(main).performItemClick(null, 3, 3);
        // The pane's views may not exist until its fragment is added, hence the null check before
        // reading text.
        waitFor(() -> main.findViewById(R.id.detail_forecast_textview) != null
                && !text(main, R.id.detail_forecast_textview).isEmpty());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(WeatherFormatUtil.formatDate(main, row.getString(1)), text(main, R.id.detail_date_textview));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onAWideScreenADayPickedBeforeAnyCityStaysInPlace() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved city, picking today's date must neither fail nor start a detail activity.
        main.onCitySelected(WeatherDateUtil.formatDate(new Date()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
