/*
 * Callback that receives a selected position as an int.
 */
package com.qualelia.android.bestweatherapp.fragment;

public interface OnPositionSelectedListener {
    public  void onPositionSelected(int position);
}
