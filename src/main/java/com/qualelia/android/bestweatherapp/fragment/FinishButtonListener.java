/*
 * Finishes the getting-started flow: it opens MainActivity, closes the current activity and stores
 * hasRunBefore as "YES".
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.content.Intent;
import android.view.View;

import com.qualelia.android.bestweatherapp.activity.MainActivity;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;

class FinishButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
        // The flag is written after finish(), which still uses the activity returned by
        // getActivity() right after the call.
        PreferenceStore.putString(fragment.getActivity(), "hasRunBefore", "YES");

    }

    FinishButtonListener(GettingStartedFragment fragment) {
        this.fragment = fragment;
    }

    final GettingStartedFragment fragment;
}
