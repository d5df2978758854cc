package com.qualelia.android.bestweatherapp.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.model.City;
import com.qualelia.android.bestweatherapp.sync.WeatherSync;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches city search results over HTTP on a background thread and then fills the fragment's city
 * list on the UI thread. doInBackground reads the whole response body as text, and onPostExecute
 * hands that text to showCities. showCities parses the text and binds the list with a click
 * listener that points back to this task. The task reaches the fragment's views and city list
 * through the fragment it was built with.
 */
public class CitySearchTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object params[]) {
        // params is the String array given to execute, and its first element is the search text.
        return fetchCityJson((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showCities((String)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    public CitySearchTask(GettingStartedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the query URL through WeatherSync.findUrl and runs a GET request. It joins every line
     * of the response with a newline after each one, so a body of lines "a" and "b" becomes
     * "a\nb\n". It returns null when the stream is null, when the body is empty, or when any
     * IOException occurs.
     */
    protected String fetchCityJson(String... params) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        String jsonString= null;
        Log.d("USER TEXT","USER TEXT : "+params[0]);
        try {
            Uri cityQuery = Uri.parse(WeatherSync.findUrl(fragment.getActivity(), params[0]));
            URL cityUrl = new URL(cityQuery.toString());
            // The query string carries the app id, so only the endpoint is logged.
            Log.d("MESSAGE","URL search : "+cityQuery.buildUpon().clearQuery().build().toString());
            urlConnection = (HttpURLConnection) cityUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                // Nothing to do.
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {

                buffer.append(line + "\n");
            }



            // An empty body is returned as null rather than "", so the caller sees the same value
            // as for a failed fetch.
            if (buffer.length() == 0) {
                return null;
            }
            jsonString = buffer.toString();
        } catch (IOException e) {
            Log.e(fragment.tag, "Error ", e);
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e(fragment.tag, "Error closing stream", e);
                }
            }
        }


        return jsonString;
    }

    /**
     * Runs on the UI thread. It hides the progress layout and shows the list before parsing, so
     * the list appears even when parsing fails.
     */
    protected void showCities(String result) {
        super.onPostExecute(result);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.cityListView.setVisibility(View.VISIBLE);
        try {
            // The parsed list replaces the fragment's cities, and the same list backs the adapter
            // below.
            fragment.cities = GettingStartedFragment.parseCities(result);
            for(int i=0;i<fragment.cities.size();i++) {
                Log.d("results","results : "+fragment.cities.get(i).getName());
            }

            ArrayAdapter<City> adapter = new ArrayAdapter<City>(this.fragment.getActivity(),
                    R.layout.city_textview, fragment.cities);
            fragment.cityListView.setAdapter(adapter);
            // The listener gets this task so it can reach the fragment's views when a city is
            // chosen.
            fragment.cityListView.setOnItemClickListener(new CityItemClickListener(this));
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    final GettingStartedFragment fragment;



}
