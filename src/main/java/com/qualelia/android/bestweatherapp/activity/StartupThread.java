/*
 * Runs off the UI thread to read the "hasRunBefore" preference. When it is "YES", the main screen
 * starts and the activity finishes; otherwise the getting started pager is set up on the UI
 * thread.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.adapter.GettingStartedPagerAdapter;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

/**
 * Decides what the launcher shows: the main screen once the setup has run, the two getting
 * started pages before that.
 */
public class StartupThread extends Thread {

    private final GettingStartedActivity activity;

    public StartupThread(GettingStartedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Also stored on the activity; any value but "YES", including the default "NO", leads to
        // the getting started pages.
        activity.status = PreferenceStore.getString(activity, "hasRunBefore", "NO");
        if (activity.status.equals("YES")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }
        // The pager lookup and the adapter change touch views, so they run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GettingStartedActivity.viewPager = (ViewPager) activity.findViewById(R.id.pager);
                GettingStartedActivity.viewPager.setAdapter(
                        new GettingStartedPagerAdapter(activity.getSupportFragmentManager()));
            }
        });
    }
}
