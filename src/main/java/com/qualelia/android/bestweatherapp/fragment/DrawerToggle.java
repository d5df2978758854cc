/*
 * Extends the action bar drawer toggle so that opening or closing the drawer redraws the
 * activity's options menu. The first open also records in the default shared preferences that the
 * user has learned the drawer.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    // Drawer closed
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Once the fragment is no longer attached there is no activity whose menu could be
        // invalidated, so the method returns early.
        if(!fragment.isAdded())
            return;
        fragment.getActivity().invalidateOptionsMenu();
    }

    // Drawer opened
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if(!fragment.isAdded())
            return;
        // The flag on the fragment is checked first, so the preference is written only once, on
        // the first open.
        if(!fragment.learnedDrawer) {
            fragment.learnedDrawer = true;
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
            // apply saves the value without blocking the UI thread.
            sp.putBoolean("navigation_drawer_learned", true).apply();
        }
        fragment.getActivity().invalidateOptionsMenu();
    }

    DrawerToggle(NavigationDrawerFragment fragment,Activity act,DrawerLayout drawerLayout,Toolbar toolbar,int openDescriptionRes,int closeDescriptionRes){
       super(act,drawerLayout,toolbar,openDescriptionRes,closeDescriptionRes);
        this.fragment = fragment;
    }

    final NavigationDrawerFragment fragment;
}
