package com.qualelia.android.bestweatherapp.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.util.NetworkChecker;

/**
 * Starts a city search when the keyboard's search action fires on the city field, as long as the
 * device is online. It hides the keyboard, shows the progress layout in place of the list, and
 * runs a CitySearchTask with the typed text.
 */
class CitySearchEditorListener implements TextView.OnEditorActionListener {


    CitySearchEditorListener(GettingStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Any other editor action falls through to return false, so the default handling still
        // applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (NetworkChecker.isOnline(fragment.getActivity())) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(fragment.cityEditText.getWindowToken(), 0);
                fragment.progressLayout.setVisibility(View.VISIBLE);
                fragment.cityListView.setVisibility(View.GONE);
                CitySearchTask myTask = new CitySearchTask(fragment);
                // The String array is passed as the whole varargs array, which is why
                // CitySearchTask can cast its params back to String[].
                myTask.execute(new String[]{fragment.cityEditText.getEditableText().toString()});
                return true;
            } else {
                // When offline, only a toast is shown and false is returned, so the list and
                // progress views stay as they were.
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.text_no_network), Toast.LENGTH_SHORT).show();
            }

        }
        return false;
    }

    final GettingStartedFragment fragment;
}
