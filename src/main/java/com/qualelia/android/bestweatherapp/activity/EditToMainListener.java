package com.qualelia.android.bestweatherapp.activity;

/**
 * The search screen's up: back to the main screen, as from the locations list.
 */
class EditToMainListener extends ListToMainListener {

    EditToMainListener(EditLocationsActivity activity) {
        super(activity);
    }
}
