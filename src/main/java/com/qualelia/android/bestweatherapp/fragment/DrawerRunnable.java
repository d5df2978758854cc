package com.qualelia.android.bestweatherapp.fragment;

/**
 * Refreshes the drawer list when run, typically posted to run later.
 */
class DrawerRunnable implements Runnable {
    @Override
    public void run()
    {
        fragment.drawerAdapter.refresh();
    }

    DrawerRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    final NavigationDrawerFragment fragment;
}
