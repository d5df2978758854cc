/*
 * Gives subclasses a shared onCreate that sets their layout and, when that layout contains a
 * toolbar, makes it the action bar.
 */
package com.qualelia.android.bestweatherapp.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.qualelia.android.bestweatherapp.R;

/**
 * Parent class for activities with a toolbar
 * sets the toolbar up as the action bar
 */
public abstract class BaseActivity extends ActionBarActivity {

    /**
     * toolbar accessible in public scope to use in implementing classes
     */
    public Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutResId runs inside super.onCreate, before a subclass's own onCreate code, so it
        // must not depend on fields the subclass sets there.
        setContentView(getLayoutResId());

        // bind parent's toolbar with the data member of parent class
        // so it is accessible on implementing classes
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // Use the toolbar as the action bar when the layout has one
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * The layout returned must contain R.id.toolbar for the toolbar field to be set; otherwise it
     * stays null.
     */
    protected abstract int getLayoutResId();


}
