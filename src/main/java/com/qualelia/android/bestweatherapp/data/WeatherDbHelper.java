/*
 * Creates version 1 of weather.db with two tables: the saved city names, each unique, and daily
 * weather rows keyed by location and date.
 */
package com.qualelia.android.bestweatherapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one database behind LocationsProvider: the saved cities and their weather rows.
 */
class WeatherDbHelper extends SQLiteOpenHelper {

    static final String LOCATIONS = "locations";
    static final String WEATHER = "weather";

    WeatherDbHelper(Context context) {
        super(context, "weather.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // city_name UNIQUE is what makes LocationsProvider's insert skip a city that is already
        // saved.
        db.execSQL("CREATE TABLE " + LOCATIONS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "city_name TEXT NOT NULL UNIQUE)");
        // A new row with the same location_setting and date replaces the old one instead of
        // failing.
        db.execSQL("CREATE TABLE " + WEATHER + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "location_setting TEXT NOT NULL, "
                + "date TEXT NOT NULL, "
                + "short_desc TEXT, max REAL, min REAL, humidity REAL, pressure REAL, "
                + "wind REAL, degrees REAL, weather_id INTEGER, coord_lat REAL, coord_long REAL, "
                + "UNIQUE (location_setting, date) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
