package com.qualelia.android.bestweatherapp.fragment;

/**
 * A callback for forecast list selection.
 * Whenever an item of the forecast list is clicked,
 * {@link #onCitySelected(String)} will be invoked with the item's date value.
 */
public interface CitySelectionListener {

    /**
     * Callback for when a forecast list item has been selected.
     */
    void onCitySelected(String date);
}
