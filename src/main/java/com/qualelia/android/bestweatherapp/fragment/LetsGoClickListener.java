/*
 * Moves the getting started pager from its first page to the second (index 1) when the button is
 * clicked, through the activity's static view pager.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.view.View;

import com.qualelia.android.bestweatherapp.activity.GettingStartedActivity;

class LetsGoClickListener implements View.OnClickListener {

    final WeatherInfoFragment fragment;

    LetsGoClickListener(WeatherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //Move to the next getting started page.
        GettingStartedActivity.viewPager.setCurrentItem(1);
    }
}
