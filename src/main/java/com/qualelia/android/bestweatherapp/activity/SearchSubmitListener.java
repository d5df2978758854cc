/*
 * Runs a city search when the keyboard's search action fires on the search field. It checks the
 * network, hides the keyboard, shows the progress bar and fetches the find request on a new
 * thread. The answer comes back on the UI thread and is parsed into the activity's cities list.
 * That list is shown in the activity's city list, where a tap saves the city and closes the
 * screen.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;
import com.qualelia.android.bestweatherapp.util.NetworkChecker;

import org.json.JSONException;

/**
 * Searches the weather server for the typed city when the keyboard's search action fires, lists
 * the cities found, and saves the one tapped.
 */
class SearchSubmitListener implements TextView.OnEditorActionListener {

    final EditLocationsActivity activity;

    SearchSubmitListener(EditLocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions, and below when offline, leaves the event to the
        // editor's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (!NetworkChecker.isOnline(activity)) {
            Toast.makeText(activity, R.string.text_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
        activity.progressBar.setVisibility(View.VISIBLE);
        final String url = WeatherSync.findUrl(activity, activity.searchField.getText().toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = WeatherSync.fetch(url);
                // Views may only be touched on the UI thread, so the answer is shown through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCities(json);
                    }
                });
            }
        }).start();
        return true;
    }

    private void showCities(String json) {
        // Hidden first, so the progress bar goes away even when the request failed or the answer
        // cannot be parsed.
        activity.progressBar.setVisibility(View.GONE);
        if (json == null) {
            return;
        }
        try {
            // Kept on the activity so the click handler below indexes the same list the adapter
            // shows.
            activity.cities = EditLocationsActivity.parseCities(json);
        } catch (JSONException e) {
            Log.e(activity.TAG, "No cities in the answer", e);
            return;
        }
        // Each row shows a City through its toString, name then country.
        activity.cityList.setAdapter(new ArrayAdapter<>(activity, R.layout.city_textview, activity.cities));
        activity.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View row, int position, long id) {
                WeatherSync.saveCity(activity, activity.cities.get(position).getName());
                activity.finish();
            }
        });
    }
}
