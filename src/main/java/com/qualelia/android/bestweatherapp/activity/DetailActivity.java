/*
 * Hosts a DetailFragment and hands it the forecast_date string from the launching intent as a
 * fragment argument.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.fragment.DetailFragment;

/**
 * this activity shows detail weather information
 */
public class DetailActivity extends BaseActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a first creation: after a configuration change the fragment manager restores the
        // fragment already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            //add fragment
            // pull intent extras
            Intent intent = getIntent();
            // A missing extra yields null, which is passed on to the fragment unchanged.
            String date = intent.getStringExtra("forecast_date");
            Bundle extras = new Bundle();
            extras.putString("forecast_date", date);

            // create fragment with correct extras
            // add the fragment
            DetailFragment fragment = new DetailFragment();
            fragment.setArguments(extras);
            // The fragment is placed into weather_detail_container, which activity_detail must
            // provide.
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.weather_detail_container, fragment)
                    .commit();


        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // no options menu is inflated
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail;
    }


}
