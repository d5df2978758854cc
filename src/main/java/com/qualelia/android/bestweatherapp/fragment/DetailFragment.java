package com.qualelia.android.bestweatherapp.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;
import com.qualelia.android.bestweatherapp.util.WeatherFormatUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The DetailFragment shows detail information
 * about forecast that is selected by user from ForecastFragment.
 */
public class DetailFragment extends Fragment implements
        LoaderManager.LoaderCallbacks {

    private static final String TAG = DetailFragment.class.getSimpleName();

    private static final String[] DETAIL_COLUMNS = {
            "weather._id",
            "date",
            "short_desc",
            "max",
            "min",
            "humidity",
            "pressure",
            "wind",
            "degrees",
            "weather_id",
            "location_setting"
    };
    /**
     * Holds the date of the selected forecast.
     */
    private String forecastDate;
    /**
     * Holds selected location.
     */
    private String location;
    /**
     * The AdView destined for AdMob ads.
     */
    private AdView adView;
    /**
     * Holds text that is going to be shared on some
     * specific social network or message deliver service.
     */
    private String shareText;
    /**
     * A provider for handling actions that should be taken
     * when user selects sharing weather option on app toolbar.
     */
    private ShareActionProvider shareActionProvider;
    /**
     * The view that holds icon image.
     */
    private ImageView iconView;
    /**
     * The view that holds date value.
     */
    private TextView dateView;
    /**
     * The view that holds name of the day.
     */
    private TextView dayView;
    /**
     * The view that holds short weather forecast.
     */
    private TextView forecastView;
    /**
     * The view that holds highest forecast temperature.
     */
    private TextView highView;
    /**
     * The view that holds lowest forecast temperature.
     */
    private TextView lowView;
    /**
     * The view that holds humidity value.
     */
    private TextView humidityView;
    /**
     * The view that holds wind value.
     */
    private TextView windView;
    /**
     * The view that holds pressure value.
     */
    private TextView pressureView;


    /**
     * Raw loader callback. This fragment's loader yields a Cursor.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showWeather(loader, (Cursor) data);
    }

    public DetailFragment() {
        // The framework recreates fragments through a public no-argument constructor, so the menu
        // flag is set here rather than through arguments.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is the city the shown data was loaded for. onResume compares it with the current
        // setting.
        outState.putString("location", location);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the forecast date from the fragment arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without "forecast_date", no loader is started in onActivityCreated or onResume, so
            // the views keep their layout defaults.
            forecastDate = arguments.getString("forecast_date");
        }

        if (savedInstanceState != null) {
            // The same key is read again in onActivityCreated. Both reads must stay in step with
            // onSaveInstanceState.
            location = savedInstanceState.getString("location");
        }

        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        /**
         * Load an ad into the AdMob banner view.
         */
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        iconView = (ImageView) rootView.findViewById(R.id.detail_icon);
        dateView = (TextView) rootView.findViewById(R.id.detail_date_textview);
        dayView = (TextView) rootView.findViewById(R.id.detail_day_textview);
        forecastView = (TextView) rootView.findViewById(R.id.detail_forecast_textview);
        highView = (TextView) rootView.findViewById(R.id.detail_high_textview);
        lowView = (TextView) rootView.findViewById(R.id.detail_low_textview);
        humidityView = (TextView) rootView.findViewById(R.id.detail_humidity_textview);
        windView = (TextView) rootView.findViewById(R.id.detail_wind_textview);
        pressureView = (TextView) rootView.findViewById(R.id.detail_pressure_textview);

        return rootView;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        Bundle arguments = getArguments();
        // Only a fragment given a forecast date has a loader to restart.
        if (arguments != null && arguments.containsKey("forecast_date")) {
            //Fetch and show weather info after
            //user has changed location in settings options.
            if (location != null && !location.equals(
                    PreferenceStore.getString(getActivity(), "selected_city", ""))) {
                // A null location means nothing has loaded yet, so no restart happens. Id 0
                // matches initLoader, and onCreateLoader re-reads the selected city.
                getLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detailfragment, menu);
        // Retrieve the share menu item
        MenuItem menuItem = menu.findItem(R.id.action_share);

        shareActionProvider =
                (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        // Attach and set the share entry
        if (shareText != null && shareActionProvider != null) {
            // The intent is set here only if data has already loaded. Otherwise showWeather sets
            // it, so either order of menu creation and load ends with an intent attached.
            shareActionProvider.setShareIntent(createShareIntent());
        }
    }

    /**
     * Creates intent that is used to create share action.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // When the task is reset, the share target is cleared from it, so returning to the app
        // shows this screen again.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setType("text/plain");
        // The hashtag is appended to every shared text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " #BestWeatherApp");
        return shareIntent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            location = savedInstanceState.getString("location");
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("forecast_date")) {
            // Id 0 must match the restartLoader call in onResume.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Records the city this loader is built for. onResume compares against it.
        location = PreferenceStore.getString(getActivity(), "selected_city", "");

        Uri uri = WeatherUris.detailUri(location, forecastDate);
        return new CursorLoader(getActivity(), uri, DETAIL_COLUMNS, null, null, "date ASC");
    }

    /**
     * Method used to display weather info in detail fragment.
     */
    public void showWeather(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves every view and the share text unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            int weatherId = cursor.getInt(cursor.getColumnIndex("weather_id"));
            iconView.setImageResource(WeatherFormatUtil.getIconResource(weatherId));

            String sDate = cursor.getString(cursor.getColumnIndex("date"));
            String dateName = WeatherFormatUtil.formatDayName(getActivity(), sDate);
            String dateFormatted = WeatherFormatUtil.formatDate(getActivity(), sDate);

            dayView.setText(dateName);
            dateView.setText(dateFormatted);

            String shortDesc = cursor.getString(cursor.getColumnIndex("short_desc"));
            forecastView.setText(shortDesc);

            iconView.setContentDescription(shortDesc);

            /**
             * Load temperature units.
             */
            WeatherFormatUtil.loadUnits(getActivity());

            double high = cursor.getDouble(cursor.getColumnIndex("max"));
            String highFormatted = WeatherFormatUtil.formatTemperature(getActivity(), high);
            highView.setText(highFormatted);

            double low = cursor.getDouble(cursor.getColumnIndex("min"));
            String lowFormatted = WeatherFormatUtil.formatTemperature(getActivity(), low);
            lowView.setText(lowFormatted);

            float humidity = cursor.getFloat(cursor.getColumnIndex("humidity"));
            humidityView.setText(getActivity().getString(R.string.format_humidity, humidity));

            float windSpeed = cursor.getFloat(cursor.getColumnIndex("wind"));
            float windDir = cursor.getFloat(cursor.getColumnIndex("degrees"));

            windView.setText(WeatherFormatUtil.formatWind(getActivity(), windSpeed, windDir));

            float pressure = cursor.getFloat(cursor.getColumnIndex("pressure"));
            pressureView.setText(getActivity().getString(R.string.format_pressure, pressure));

            // Highs and lows go through %s as raw doubles. For example, high 21.5 and low 12.0
            // give "... - 21.5/12.0". The location part comes from pref_location_key, not from
            // "selected_city".
            shareText = String.format("%s %s - %s - %s/%s",
                    PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .getString(getResources().getString(R.string.pref_location_key), ""),
                    dateFormatted, shortDesc, high, low);

            // If the menu does not exist yet, onCreateOptionsMenu attaches the intent once it
            // does.
            if (shareActionProvider != null) {
                shareActionProvider.setShareIntent(createShareIntent());
            }
        }
    }

    /**
     * showWeather keeps no reference to the cursor, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
