/*
 * When a city from the search results is tapped, saves its name through WeatherSync, enables the
 * finish button and swaps the search layout for a welcome layout that names the city.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.qualelia.android.bestweatherapp.model.City;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;

class CityItemClickListener implements AdapterView.OnItemClickListener {


    CityItemClickListener(CitySearchTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        // The list holds City objects because CitySearchTask.showCities backs it with an
        // ArrayAdapter of City, so the cast matches.
        City city = (City)adapterView.getItemAtPosition(position);
        WeatherSync.saveCity(task.fragment.getActivity(),city.getName());
        // The finish button becomes usable only after a city has been saved here.
        task.fragment.finishButton.setEnabled(true);
        task.fragment.searchCityLayout.setVisibility(View.GONE);
        task.fragment.selectedCityLayout.setVisibility(View.VISIBLE);
        task.fragment.welcomeText.setText("We got you. Weather for your city "+city.getName()+"\n\n\nNow click FINISH to continue.");

    }

    final CitySearchTask task;
}
