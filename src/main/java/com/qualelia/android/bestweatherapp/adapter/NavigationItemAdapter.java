/*
 * Presents a list of City objects as navigation drawer rows that show a name and an icon. The
 * adapter keeps its own reference to the list it was given, and getCount, getItem, getItemId and
 * remove all work on that list, so changes made to it elsewhere show up on the next refresh. Rows
 * are recycled through a CityViewHolder stored as the view's tag, and cities whose id is 1000 or
 * 2000 get their divider shown.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.model.City;

import java.util.List;

public class NavigationItemAdapter extends ArrayAdapter {
    private List<City> cities;

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public void remove(Object city) {
        // Throws ClassCastException if anything other than a City is passed.
        removeCity((City) city);
    }

    public NavigationItemAdapter(Context context, List<City> citiesList) {
        super(context, R.layout.row_naigvation_drawer_list, citiesList);
        this.cities = citiesList;
    }

    @Override
    public int getCount() {
        return cities.size();

    }

    public City getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // City ids are strings, so an id that is not a plain decimal number makes Long.parseLong
        // throw NumberFormatException; for example "1000" gives 1000, but "abc" throws.
        return Long.parseLong(cities.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        City city = cities.get(position);
        Log.d("city name adapter", "city name: " + city.getName());


        CityViewHolder holder;

        if (convertView == null) {
            // Views are looked up once per new row and kept in the holder; a recycled convertView
            // reuses them from its tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_naigvation_drawer_list, null);
            holder = new CityViewHolder();

            holder.cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.city_icon);
            holder.divider = convertView.findViewById(R.id.city_divider);
            convertView.setTag(holder);

        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        if (city != null && holder.cityName != null) {
            holder.cityName.setText(city.getName());
        }

        if (city != null && holder.icon != null) {
            holder.icon.setImageResource(city.getIconResource());
        }
        if (city != null) {
            // Ids are compared as strings, ignoring case: id "2000" matches here, and "1000"
            // matches in the next block.
            if (city.getId().equalsIgnoreCase(String.valueOf(2000))) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                Log.d("ADAPTER", "NOT CURRENT LOCATION");
                // A recycled row may still show the divider of a section row.
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            Log.d("ADAPTER", "record null");
        }
        if (city != null && holder.divider != null) {
            if (city.getId().equalsIgnoreCase(String.valueOf(1000))) {
                Log.d("ADAPTER", "DIVIDER MAKING visible");
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                Log.d("ADAPTER", "DIVIDER MAKING NOT visible");
            }
        } else {
            Log.d("ADAPTER", "DIVIDER null");
        }


        return convertView;
    }

    public void removeCity(City c) {
        cities.remove(c);

    }
}
