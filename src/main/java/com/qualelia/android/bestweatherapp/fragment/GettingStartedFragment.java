/*
 * Shows the city-search page of getting started and turns the server's city JSON into City
 * objects. onCreateView binds the views and attaches the search, back and finish listeners. Its
 * package-private fields are the state those listeners and CitySearchTask read and change: the
 * list, progress, search and welcome layouts, the finish button and the parsed cities.
 */
package com.qualelia.android.bestweatherapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.activity.GettingStartedActivity;
import com.qualelia.android.bestweatherapp.model.City;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GettingStartedFragment extends Fragment {

    ListView cityListView;
    RelativeLayout progressLayout;
    RelativeLayout searchCityLayout;
    EditText cityEditText;
    TextView welcomeText;
    Button finishButton;
    private Button backButton;
    List<City> cities;
    /**
     * Log tag built from GettingStartedActivity's simple name; CitySearchTask uses it for its
     * network error logs.
     */
    public final String tag = GettingStartedActivity.class.getSimpleName();
    RelativeLayout selectedCityLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_getting_started2, container, false);
        this.backButton = ((Button)view.findViewById(R.id.btn_back));
        this.finishButton = ((Button)view.findViewById(R.id.btn_finish));
        this.cityEditText = ((EditText)view.findViewById(R.id.cityEdtText));
        this.progressLayout = ((RelativeLayout)view.findViewById(R.id.rl_progressbar));
        this.searchCityLayout = ((RelativeLayout)view.findViewById(R.id.rl_search_city));
        this.cityListView = ((ListView)view.findViewById(R.id.cityList));
        this.welcomeText = ((TextView)view.findViewById(R.id.tv_selected_city_welcome));
        this.selectedCityLayout = ((RelativeLayout)view.findViewById(R.id.rl_selected_city_welcome));
        // Progress stays hidden until CitySearchEditorListener starts a search.
        this.progressLayout.setVisibility(View.GONE);
        cityEditText.setOnEditorActionListener(new CitySearchEditorListener(this));
        backButton.setOnClickListener(new BackButtonListener(this));
        finishButton.setOnClickListener(new FinishButtonListener(
            this));
        return view;
    }

    /**
     * Creates the fragment with the given message stored under "msg" in its arguments Bundle.
     */
    public static GettingStartedFragment newInstance(String message) {
        GettingStartedFragment fragment = new GettingStartedFragment();
        Bundle args = new Bundle();
        args.putString("msg", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects an object with a "list" array whose entries each carry "name", "id" and a "sys"
     * object with "country". Any missing key or malformed text throws JSONException, and an empty
     * array gives an empty list.
     */
    public static List<City> parseCities(String jsonString) throws JSONException {
        JSONObject cityJson = new JSONObject(jsonString);
        JSONArray cityArray = cityJson.getJSONArray("list");
        List<City> cities = new ArrayList<City>();
        for(int i = 0;i < cityArray.length();i++) {
            JSONObject eachCity = cityArray.getJSONObject(i);
            String cityName = eachCity.getString("name");
            // getString also returns numeric ids in text form, and DrawerItemClickListener later
            // parses that text back into an int.
            String cityId = eachCity.getString("id");
            JSONObject sys = eachCity.getJSONObject("sys");
            String country = sys.getString("country");
            // Every parsed city gets the same ic_rain drawable, whatever its weather is.
            City city = new City(cityId,cityName,country, R.drawable.ic_rain);
            cities.add(city);
        }

        return cities;
    }
}
