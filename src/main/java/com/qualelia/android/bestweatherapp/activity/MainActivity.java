/*
 * Main screen that hosts the navigation drawer, the forecast list and, on wide layouts, a detail
 * pane. onCreate builds the action bar from the toolbar, ties a drawer toggle to it, sets up
 * NavigationDrawerFragment and starts WeatherSync. Drawer picks arrive in onPositionSelected,
 * which either stores the chosen city in the selected_city preference and refreshes the forecast,
 * or launches another screen. Forecast picks arrive in onCitySelected, which shows the detail in
 * place or in DetailActivity depending on twoPane, which onCreate sets from the layout and choosing
 * a city sets again.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.fragment.CitySelectionListener;
import com.qualelia.android.bestweatherapp.fragment.DetailFragment;
import com.qualelia.android.bestweatherapp.fragment.ForecastFragment;
import com.qualelia.android.bestweatherapp.fragment.NavigationDrawerFragment;
import com.qualelia.android.bestweatherapp.fragment.OnPositionSelectedListener;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;
import com.qualelia.android.bestweatherapp.util.AppInitializer;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

public class MainActivity extends BaseActivity
        implements CitySelectionListener, OnPositionSelectedListener {
    private final String TAG = MainActivity.class.getSimpleName();


    private static final String[] PROJECTION = new String[]{
            "_id",
            "city_name",
    };

    /*
        * Whether we're showing two panes
        */
    private boolean twoPane;
    /*
        * Saved state supplied to the onCreate method of the activity
        */
    private Bundle savedState;
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment navigationDrawer;
    /*
        * Title of the last section chosen in the navigation drawer
        */
    private CharSequence title;

    public Toolbar mainToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate sets activity_main as the content view here, and the
        // findViewById calls below depend on that.
        super.onCreate(savedInstanceState);

        // save activity state for later use
        savedState = savedInstanceState;
        twoPane = findViewById(R.id.weather_detail_container) != null;

        AppInitializer.init(this);
        mainToolbar = (Toolbar) findViewById(R.id.toolbar);

        // drawer toggle tied to the toolbar
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle receives drawer open and close events through setDrawerListener and uses the
        // two strings as accessibility descriptions.
        drawerLayout.setDrawerListener(
                new ActionBarDrawerToggle(
                        this,                  /* host Activity */
                        drawerLayout,         /* DrawerLayout object */
                        mainToolbar,
                        R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                        R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
                )
        );

        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The fragment must be declared in activity_main with id navigation_drawer; otherwise this
        // is null and setUp below throws NullPointerException.
        navigationDrawer =
                (NavigationDrawerFragment) getFragmentManager()
                        .findFragmentById(R.id.navigation_drawer);
        title = getTitle();

        // Set up the drawer.
        navigationDrawer.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout)
        );


        WeatherSync.start(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }


    /**
     * The date string is passed on unchanged as forecast_date, either as a fragment argument or as
     * an intent extra.
     */
    @Override
    public void onCitySelected(String date) {
// FOR MASTER DETAIL PATTERN
        if (twoPane) {
            // Replace the contents of the container with the in-place fragment
            Bundle args = new Bundle();
            // In two-pane mode the detail fragment replaces whatever is in
            // weather_detail_container, so only one detail is shown at a time.
            args.putString("forecast_date", date);
            DetailFragment fragment = new DetailFragment();
            fragment.setArguments(args);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.weather_detail_container, fragment)
                    .commit();

        } else {
            // Otherwise launch the detail activity
            Intent intent = new Intent(this, DetailActivity.class)
                    .putExtra("forecast_date", date);
            startActivity(intent);
        }
    }

    /**
     * Event fired when something is selected in the navigation drawer:
     * positions between 1 and 999 are saved cities, the others are menu entries.
     */
    @Override
    public void onPositionSelected(int position) {

        // remember the title and start the screen chosen in the navigation drawer

        if (position > 0 && position < 1000) {
            // SELECT CORRESPONDING FORECAST CITY
            Uri locationUri = LocationsProvider.CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(position)).build();
            // Positions 1 to 999 are row ids appended to the content URI; for example, position 3
            // queries the locations URI with /3 appended.
            Cursor cityCursor = getContentResolver().query(locationUri, null, null, null, null);
            // "City" is kept as the stored name when the query returns null or no rows; an empty
            // result also shows a toast.
            String city = "City";
            if (cityCursor != null) {
                if (!cityCursor.moveToFirst()) {
                    Toast.makeText(this, "Do add or select the city.!", Toast.LENGTH_LONG).show();
                } else {
                    // If several rows come back, the loop leaves the last row's column 1 in city.
                    do {
                        city = cityCursor.getString(1);

                    } while (cityCursor.moveToNext());
                }
                cityCursor.close();
            }
            // Writing selected_city before the forecast fragment is resumed lets
            // ForecastCursorAdapter show the new name when it binds rows again.
            PreferenceStore.putString(getApplicationContext(), "selected_city", city);
            title = city;


            // twoPane depends on whether the current layout contains weather_detail_container.
            if (findViewById(R.id.weather_detail_container) != null) {
                // If the detail container view is present, the
                // activity is in two-pane mode.
                twoPane = true;

                // In two-pane mode, show the detail view in this activity by
                // replacing the detail fragment using a
                // fragment transaction.
                if (savedState == null) {
                    // Only on a fresh activity, because after recreation the fragment manager
                    // restores the detail fragment already there; the new fragment gets no
                    // forecast_date argument.
                    // The drawer selects its first city from onLoadFinished, where commit() is refused.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.weather_detail_container, new DetailFragment())
                            .commitAllowingStateLoss();
                }
            } else {
                twoPane = false;

            }
            ForecastFragment forecastFragment = ((ForecastFragment) getFragmentManager()
                    .findFragmentById(R.id.fragment_forecast));
            // onResume is called directly on the fragment, which must exist in the layout with id
            // fragment_forecast.
            forecastFragment.onResume();

            forecastFragment.setMetric(!twoPane);
        } else {
            // Any other value, such as a negative position or one above 1003, matches no case and
            // does nothing.
            switch (position) {
                case 0:
                    title = getString(R.string.title_section0);
                    // Position 0 opens the saved-locations list.
                    startActivity(new Intent(this, ListLocationsActivity.class));
                    break;

                case 1000:
                    // Position 1000 opens settings.
                    title = getString(R.string.title_section2);
                    startActivity(new Intent(this, SettingsActivity.class));
                    break;
                case 1001:
                    title = getString(R.string.title_section3);
                    // Position 1001 opens a chooser for a feedback email with the app name in its
                    // subject; the message/rfc822 type targets mail apps.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@weatherapp.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Feedback");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.title_send_feedback_in)));

                    break;
                case 1002:
                    title = getString(R.string.title_section4);

                    // Position 1002 shares a plain-text message containing a store link built from
                    // the package name.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Check our Weather \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n #BestWeatherApp");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                    break;

                case 1003:
                    title = getString(R.string.title_section5);
                    // Position 1003 opens the app's store page through a market: URI; without an
                    // app that handles it, a toast says so.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No app store is installed.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
