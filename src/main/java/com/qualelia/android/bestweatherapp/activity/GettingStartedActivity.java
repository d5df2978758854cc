/*
 * Shows the getting-started layout and immediately starts a StartupThread built with this
 * activity, keeping that thread in splashThread.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.qualelia.android.bestweatherapp.R;

public class GettingStartedActivity extends ActionBarActivity {

    // thread started when the activity is created
    private Thread splashThread;
    /**
     * Static, so one ViewPager reference is shared by every instance of this activity and outlives
     * each of them.
     */
    public static ViewPager viewPager;
    String status = "NO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_started);


        // start the startup thread
        splashThread = new StartupThread(this);
        splashThread.start();
    }


}
