/*
 * Looks up a forecast row's icon, city, date, forecast, high and low views once, when the row is
 * inflated, so that binding can reuse them instead of searching the view tree each time.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.android.bestweatherapp.R;

public class ForecastViewHolder {

    public final ImageView icon;
    public final TextView city;
    public final TextView date;
    public final TextView forecast;
    public final TextView high;
    public final TextView low;

    public ForecastViewHolder(View view) {
        // A view id missing from the inflated layout leaves its field null.
        icon = (ImageView) view.findViewById(R.id.list_item_icon);
        city = (TextView) view.findViewById(R.id.list_item_city_textview);
        date = (TextView) view.findViewById(R.id.list_item_date_textview);
        forecast = (TextView) view.findViewById(R.id.list_item_forecast_textview);
        high = (TextView) view.findViewById(R.id.list_item_high_textview);
        low = (TextView) view.findViewById(R.id.list_item_low_textview);
    }
}
