/*
 * Lists saved cities from LocationsProvider through a loader and a CityCursorAdapter. The adapter
 * is created with no cursor; initLoader then queries _id and city_name, onLoadFinished passes the
 * result to onCursorLoaded, which swaps it into the adapter, and onLoaderReset swaps in null.
 * Touches on list rows go through a ListTouchHandler that reports selections to
 * LocationSelectionListener, and the add button is handled by AddLocationListener.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.adapter.CityCursorAdapter;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.util.ListTouchHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The raw LoaderCallbacks type is why onLoadFinished receives an Object and has to cast it.
 */
public class ListLocationsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {

    // bind ui components
    private Switch currentLocationSwitch;
    private ListView listView;
    private Button addButton;
    private Toolbar listToolbar;
    private AdView adView;
    private Cursor cursor;


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // _id must be in the projection because CursorAdapter requires that column; no selection,
        // arguments or sort order are passed to the provider.
        return new CursorLoader(getApplicationContext(),
                LocationsProvider.CONTENT_URI, PROJECTION, null, null, null);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        this.cursor = cursor;
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Swapping in null drops the adapter's hold on the cursor the loader is about to release.
        adapter.swapCursor(null);

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Throws ClassCastException if the loader delivers anything other than a Cursor.
        onCursorLoaded(loader, (Cursor) data);

    }

    private static final String[] PROJECTION = new String[]{
            "_id",
            "city_name",
    };


    // cursor adapter for the saved cities
    CityCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set actionbar to allow back navigation
        listToolbar = (Toolbar) findViewById(R.id.toolbar);
        // listToolbar and the inherited toolbar are the same R.id.toolbar view, so the navigation
        // listener set on toolbar below applies to this action bar.
        setSupportActionBar(listToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //initialize ads
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // set toolbar
        toolbar.setNavigationOnClickListener(new ListToMainListener(this));

        //binding ui widgets
        currentLocationSwitch = (Switch) findViewById(R.id.switch_current_location);
        listView = (ListView) findViewById(R.id.listview_locations);
        addButton = (Button) findViewById(R.id.btn_add_new_location);

        //attaching listeners
        addButton.setOnClickListener(new AddLocationListener(this));

        // binding adapter to list
        int[] to = new int[]{
                android.R.id.text1,
        };
        // cursor is still null here, so the list starts empty until the loader delivers data; the
        // adapter must exist before initLoader because the loader callbacks use it.
        adapter = new CityCursorAdapter(this,
                android.R.layout.simple_expandable_list_item_2, cursor,
                new String[]{"city_name"}, to);
        listView.setAdapter(adapter);

        // attaching listeners
        ListTouchHandler touchlistener = new ListTouchHandler(listView, new LocationSelectionListener(this));

        listView.setOnTouchListener(touchlistener);
        listView.setOnScrollListener(touchlistener.makeScrollListener());

        //injecting data
        getLoaderManager().initLoader(101, null, this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list_locations;
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
