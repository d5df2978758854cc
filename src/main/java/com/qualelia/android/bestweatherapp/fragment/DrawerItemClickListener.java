/*
 * Turns a tap on a drawer list entry into a drawer selection, using the tapped City's id instead
 * of its list position.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.qualelia.android.bestweatherapp.model.City;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        City city = (City)adapterView.getItemAtPosition(position);
        // The id is a string, so Integer.parseInt turns it into an int, and an id that is not
        // numeric throws NumberFormatException.
        fragment.selectItem(Integer.parseInt(city.getId()));
    }

    final NavigationDrawerFragment fragment;
}
