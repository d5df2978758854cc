/*
 * Turns rows of a forecast cursor into list items, using a larger layout for the first row while
 * today is enabled and a regular layout for all others. newView picks the layout from
 * getItemViewType and stores a ForecastViewHolder as the view's tag. bindView reads that tag back
 * and fills in the icon, date, forecast text and high and low temperatures from fixed column
 * positions, formatted by WeatherFormatUtil. The city name comes from the selected_city
 * preference, not from the cursor.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.util.PreferenceStore;
import com.qualelia.android.bestweatherapp.util.WeatherFormatUtil;

public class ForecastCursorAdapter extends CursorAdapter {

    /**
     * When false, position 0 is drawn like every other day.
     */
    private boolean todayEnabled = true;

    public ForecastCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Choose the layout type: 0 is today, 1 is a future day
        int viewType = getItemViewType(cursor.getPosition());
        int layoutId = -1;
        switch (viewType) {
            case 0: {
                layoutId = R.layout.list_item_forecast_today;
                break;
            }
            case 1: {
                layoutId = R.layout.list_item_forecast;
                break;
            }
        }

        // Passing the parent with attachToRoot false keeps the XML layout parameters without
        // adding the view to the list yet.
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);

        // set viewHolder  in the root as a tag
        ForecastViewHolder viewHolder = new ForecastViewHolder(view);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // set viewHolder
        ForecastViewHolder viewHolder = (ForecastViewHolder) view.getTag();

        // Today's weather icon or future days weather icons
        int viewType = getItemViewType(cursor.getPosition());
        switch (viewType) {
            case 0: {
                // Columns are read by position (1 date, 2 forecast text, 3 high, 4 low, 6 weather
                // id), so the query's projection must keep that order.
                int weatherId = cursor.getInt(6);
                viewHolder.icon.setImageResource(WeatherFormatUtil.getTodayIcon(weatherId));
                break;
            }
            case 1: {
                int weatherId = cursor.getInt(6);
                viewHolder.icon.setImageResource(WeatherFormatUtil.getListIcon(weatherId));
                break;
            }
        }

        String city = PreferenceStore.getString(context, "selected_city", "");
        if (!city.equalsIgnoreCase("")) {
            viewHolder.city.setText(city);
        }

        String date = cursor.getString(1);
        viewHolder.date.setText(WeatherFormatUtil.formatDate(context, date));

        String forecast = cursor.getString(2);
        viewHolder.forecast.setText(forecast);

        // The forecast text also serves as the icon's content description for accessibility.
        viewHolder.icon.setContentDescription(forecast);

        double high = cursor.getDouble(3);
        String highString = WeatherFormatUtil.formatTemperature(context, high);
        viewHolder.high.setText(highString);

        double low = cursor.getDouble(4);
        String lowString = WeatherFormatUtil.formatTemperature(context, low);
        viewHolder.low.setText(lowString);
    }

    public void setTodayEnabled(boolean todayEnabled){
        this.todayEnabled = todayEnabled;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: position 0 with todayEnabled true gives type 0; position 0 with it false, or
        // any later position, gives type 1.
        return (position == 0 && todayEnabled) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, two here, so the list
        // recycles a today view only for a today row.
        return 2;
    }
}
