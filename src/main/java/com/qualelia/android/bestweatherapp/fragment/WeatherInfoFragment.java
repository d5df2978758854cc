package com.qualelia.android.bestweatherapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qualelia.android.bestweatherapp.R;

/**
 * Simple fragment that is used to display short info about app during
 * getting started experience.
 */
public class WeatherInfoFragment extends Fragment {

    /**
     * Use this factory method to create a new instance of this fragment using the
     * provided parameters.
     *
     * @param msg The message stored in the fragment arguments.
     * @return A new instance of fragment WeatherInfoFragment.
     */
    public static WeatherInfoFragment newInstance(String msg) {
        // The message is stored in a Bundle under "msg", not in a field.
        WeatherInfoFragment fragment = new WeatherInfoFragment();

        //Supply fragment arguments.
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain both buttons. Otherwise findViewById returns null and setting
        // the listener throws.
        View view = inflater.inflate(R.layout.fragment_getting_started1, container, false);

        //Set click listeners.
        Button noThanksBtn = (Button) view.findViewById(R.id.btn_no_thanks);
        Button letsGoBtn = (Button) view.findViewById(R.id.btn_lets_go);
        noThanksBtn.setOnClickListener(new NoThanksClickListener(this));
        letsGoBtn.setOnClickListener(new LetsGoClickListener(this));

        return view;
    }


}
