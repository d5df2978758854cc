/*
 * Holds one drawer row's name, icon and divider views for reuse across bindings.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {

    TextView cityName;
    ImageView icon;
    View divider;

}
