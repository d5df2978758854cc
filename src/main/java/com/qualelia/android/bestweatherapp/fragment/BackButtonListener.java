/*
 * Handles the back button on the getting-started page by sending the activity's static pager back
 * to its first page, index 0.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.view.View;

import com.qualelia.android.bestweatherapp.activity.GettingStartedActivity;

class BackButtonListener implements View.OnClickListener {


    BackButtonListener(GettingStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GettingStartedActivity.viewPager.setCurrentItem(0);
    }

    final GettingStartedFragment fragment;
}
