/*
 * Closes the getting started screen on click by finishing the activity that hosts the given
 * fragment.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.view.View;

class NoThanksClickListener implements View.OnClickListener {

    final WeatherInfoFragment fragment;

    NoThanksClickListener(WeatherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //Close the getting started screen.
        fragment.getActivity().finish();
    }
}
