package com.qualelia.android.bestweatherapp.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.adapter.ForecastCursorAdapter;
import com.qualelia.android.bestweatherapp.data.WeatherDateUtil;
import com.qualelia.android.bestweatherapp.data.WeatherUris;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;
import com.qualelia.android.bestweatherapp.util.NetworkChecker;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Date;

/**
 * The ForecastFragment shows the
 * list of weather forecasts for final selected city.
 */
public class ForecastFragment extends Fragment implements
        LoaderManager.LoaderCallbacks {

    /**
     * Log tag.
     */
    public static final String TAG = ForecastFragment.class.getSimpleName();
    /**
     * Columns queried for the forecast list.
     */
    private static final String[] FORECAST_COLUMNS = {
            "weather._id",
            "date",
            "short_desc",
            "max",
            "min",
            "location_setting",
            "weather_id",
            "coord_lat",
            "coord_long"
    };
    /**
     * The list view containing the weather forecasts.
     */
    private ListView listView;

    /**
     * The adapter that populates the list view with weather forecasts.
     */
    ForecastCursorAdapter forecastAdapter;
    /**
     * Holds user's current position on the list of forecasts.
     */
    int selectedPosition = -1;
    /**
     * Holds flag that determines what measurement unit will be used for temperature.
     */
    private boolean metric;
    /**
     * Holds final selected city's name.
     */
    private String lastCity;
    /**
     * The AdView destined for AdMob ads.
     */
    private AdView adView;

    /**
     * The loader callbacks are raw-typed, so the result arrives as Object. The only loader here is
     * the CursorLoader from onCreateLoader, so the cast always holds.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the refresh item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.forecastfragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh counts as handled even when offline, because the toast stands in for the sync.
        // Every other item goes to the superclass.
        boolean eventConsumed;
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            if (NetworkChecker.isOnline(getActivity())) {
                refreshWeather();
            } else {
                Toast.makeText(getActivity(), getString(R.string.text_no_network),
                        Toast.LENGTH_SHORT).show();
            }
            eventConsumed = true;
        } else {
            eventConsumed = super.onOptionsItemSelected(item);
        }
        return eventConsumed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ForecastAdapter will take data from a source and
        // use it to populate the ListView it's attached to.
        forecastAdapter =
                new ForecastCursorAdapter(
                        getActivity(),
                        null,
                        0);

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        /**
         * Load an ad into the AdMob banner view.
         */
        adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Get a reference to the ListView, and attach this adapter to it.
        listView = (ListView) rootView.findViewById(R.id.listview_forecast);
        // The adapter starts with no cursor. Rows appear only after onLoadFinished swaps the
        // loaded cursor in.
        listView.setAdapter(forecastAdapter);

        //Set up ListView click listener for opening weather details.
        listView.setOnItemClickListener(new ForecastClickListener(this));

        //This will restore marker on final selected position on the list after orientation change.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_position")) {
            // The list is still empty at this point, so the restored position is applied later, in
            // updateCursor.
            selectedPosition = savedInstanceState.getInt("selected_position");
        }

        //Pass measurement unit value to the adapter.
        forecastAdapter.setTodayEnabled(metric);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loader id 0 must match the restartLoader call in onResume. After a configuration change,
        // initLoader reattaches to the existing loader instead of querying again.
        getLoaderManager().initLoader(0, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Invoke sync adapter to get fresh weather data.
     */
    private void refreshWeather() {
        WeatherSync.startSync(getActivity(), "");
    }

    @Override
    public void onPause() {
        // adView stays null until onCreateView has run, so each lifecycle hook checks it first.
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

        //Refresh list of forecasts if final selected city has changed.
        String lastCity = PreferenceStore.getString(getActivity(), "selected_city", "");
        // The local lastCity shadows the field. The field holds the city the current loader was
        // built for, and it stays null until onCreateLoader has run, so the first resume never
        // restarts the loader. Cities that differ only in case do not trigger a reload.
        if (this.lastCity != null && !this.lastCity.equalsIgnoreCase(lastCity)) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * This will store fragment's state before the app lifecycle changes are occurred
     * such as screen configuration changes.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Store marker for selected list position.
        if (selectedPosition != ListView.INVALID_POSITION) {
            // Nothing is saved until a row has been picked, so a restored instance keeps -1
            // (INVALID_POSITION).
            outState.putInt("selected_position", selectedPosition);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only forecasts from today onward are requested. "Today" is fixed when the loader is
        // created, not when it reloads.
        String[] dateValues = new String[]{WeatherDateUtil.formatDate(new Date())};

        //Get final selected city.
        lastCity = PreferenceStore.getString(getActivity(), "selected_city", "");

        //Get final selected city's forecast.
        Uri forecastQueryUri = WeatherUris.forecastUri(lastCity, dateValues[0]);
        // Rows are sorted by ascending date, so position 0 is the earliest day.
        return new CursorLoader(getActivity(), forecastQueryUri, FORECAST_COLUMNS, null, null, "date ASC");
    }

    /**
     * This method is used to update list of forecast after changes to the database are occurred.
     */
    public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
        // Swap the new cursor in.  (The framework will take care of closing the
        // old cursor once we return.)
        forecastAdapter.swapCursor(cursor);
        //This is used to return forecast list to where user selected.
        if (selectedPosition != ListView.INVALID_POSITION) {
            // Runs after every new cursor, including the first one after rotation, so the list
            // returns to the last picked row.
            listView.smoothScrollToPosition(selectedPosition);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        forecastAdapter.swapCursor(null);
    }

    /**
     * Sets the measurement unit flag and passes it to the adapter.
     *
     * @param metric the measurement unit flag.
     */
    public void setMetric(boolean metric) {
        this.metric = metric;
        // This may be called before onCreateView creates the adapter. The flag is kept and
        // onCreateView passes it on then.
        if (forecastAdapter != null) {
            forecastAdapter.setTodayEnabled(this.metric);
        }
    }
}
