/*
 * Opens the city search screen, EditLocationsActivity, when the view it is set on is clicked; the
 * activity passed in is the one that starts it.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the city search to add a location.
 */
class AddLocationListener implements View.OnClickListener {

    final ListLocationsActivity activity;

    AddLocationListener(ListLocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, EditLocationsActivity.class));
    }
}
