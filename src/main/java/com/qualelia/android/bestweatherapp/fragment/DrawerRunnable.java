package com.qualelia.android.bestweatherapp.fragment;

/**
 * Syncs the drawer toggle's state when run, posted so it runs after the instance state is restored.
 */
class DrawerRunnable implements Runnable {
    @Override
    public void run()
    {
        fragment.drawerToggle.syncState();
    }

    DrawerRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    final NavigationDrawerFragment fragment;
}
