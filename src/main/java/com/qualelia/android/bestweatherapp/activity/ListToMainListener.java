/*
 * Returns to the main screen from whichever activity it was built with, then finishes that
 * activity.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The toolbar's up: back to the main screen.
 */
class ListToMainListener implements View.OnClickListener {

    final Activity activity;

    ListToMainListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // CLEAR_TOP with SINGLE_TOP closes any screens above a main screen already in the task and
        // reuses that main screen instead of stacking a new one.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }
}
