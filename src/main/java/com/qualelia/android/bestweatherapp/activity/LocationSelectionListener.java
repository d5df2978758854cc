package com.qualelia.android.bestweatherapp.activity;

import android.database.Cursor;
import android.widget.ListView;

import com.qualelia.android.bestweatherapp.util.ListTouchHandler;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

/**
 * Makes the tapped saved city the selected one and returns to the main screen, whose forecast
 * follows it.
 */
class LocationSelectionListener implements ListTouchHandler.SelectionCallback {

    final ListLocationsActivity activity;

    LocationSelectionListener(ListLocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowSelected(ListView listView, int position) {
        Cursor cursor = (Cursor) listView.getItemAtPosition(position);
        PreferenceStore.putString(activity, "selected_city",
                cursor.getString(cursor.getColumnIndexOrThrow("city_name")));
        new ListToMainListener(activity).onClick(listView);
    }
}
