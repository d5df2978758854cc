/*
 * Turns a tap on a forecast row into that row's date, which it passes to the hosting activity, and
 * stores the tapped position in the fragment so it can be saved and scrolled back to.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class ForecastClickListener implements AdapterView.OnItemClickListener {

    final ForecastFragment fragment;

    ForecastClickListener(ForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Cursor cursor = fragment.forecastAdapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            CitySelectionListener listener = (CitySelectionListener) fragment.getActivity();
            // Column 1 of the cursor is "date" in FORECAST_COLUMNS order.
            listener.onCitySelected(cursor.getString(1));
        }

        //Holds marker on final position that user selected.
        fragment.selectedPosition = position;
    }
}
