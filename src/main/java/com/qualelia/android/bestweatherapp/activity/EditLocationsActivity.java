/*
 * Screen for searching cities. It wires the search field to SearchSubmitListener, starts with the
 * progress overlay hidden and loads a banner ad. parseCities turns a JSON search response into
 * City objects, and the ad view is tied to the activity lifecycle in onPause, onResume and
 * onDestroy.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.model.City;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditLocationsActivity extends BaseActivity{

    public final String TAG = EditLocationsActivity.class.getSimpleName();

    // UI widgets
    EditText searchField;
    RelativeLayout progressBar;
    ListView cityList;
    private Toolbar editToolbar;
    private AdView adView;

    // internal data
    List<City> cities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set actionbar to allow back navigation
        editToolbar = (Toolbar) findViewById(R.id.toolbar);
        // R.id.toolbar is the same view BaseActivity already stored in toolbar, so the navigation
        // listener set on toolbar just below applies to this action bar.
        setSupportActionBar(editToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new EditToMainListener(this));


        //setting ui widgets
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        searchField = (EditText) findViewById(R.id.cityEdtText);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressbar);
        cityList = (ListView) findViewById(R.id.cityList);

        //progress bar initially invisible
        progressBar.setVisibility(View.GONE);

        //attaching functional listeners
        searchField.setOnEditorActionListener(new SearchSubmitListener(this));


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_locations;
    }


    /**
     * Expects an object with a "list" array whose entries each carry name, id and sys.country. For
     * example, {"list":[{"id":42,"name":"Oslo","sys":{"country":"NO"}}]} gives one City with id
     * "42", name "Oslo" and country "NO". A missing key or malformed text throws JSONException,
     * and an empty array gives an empty list.
     */
    public static List<City> parseCities(String in) throws JSONException {
        JSONObject data = new JSONObject(in);
        JSONArray jsonCities = data.getJSONArray("list");
        List<City> cities = new ArrayList<>();
        for (int i = 0; i < jsonCities.length(); i++) {
            JSONObject obj = jsonCities.getJSONObject(i);
            String name = obj.getString("name");
            String id = obj.getString("id");
            String country = obj.getJSONObject("sys").getString("country");
            // Every parsed city gets the same ic_rain drawable as its icon.
            City city = new City(id, name, country, R.drawable.ic_rain);
            cities.add(city);
        }
        return cities;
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
