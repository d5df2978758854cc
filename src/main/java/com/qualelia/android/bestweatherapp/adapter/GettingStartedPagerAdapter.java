/*
 * Gives the getting started pager two fragments: an info page at position 0 and the city search
 * page after it.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelia.android.bestweatherapp.fragment.GettingStartedFragment;
import com.qualelia.android.bestweatherapp.fragment.WeatherInfoFragment;

/**
 * The two getting started pages: the app's short info, then the city search.
 */
public class GettingStartedPagerAdapter extends FragmentPagerAdapter {

    public GettingStartedPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the info page; every other position, here just 1 since getCount is
        // 2, gets the search page.
        if (position == 0) {
            return WeatherInfoFragment.newInstance("info");
        }
        return GettingStartedFragment.newInstance("search");
    }

    @Override
    public int getCount() {
        return 2;
    }
}
