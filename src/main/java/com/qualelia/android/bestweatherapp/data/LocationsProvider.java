/*
 * Content provider over the locations and weather tables of WeatherDbHelper's database. MATCHER
 * maps each URI to a code, and query turns that code into a table plus a selection built from the
 * path. Writes go through baseUri and table, which accept only the two base URIs. Cursors watch
 * their table's base URI, and each write notifies that same URI, so loaders over a table reload
 * after inserts and deletes.
 */
package com.qualelia.android.bestweatherapp.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the saved cities (CONTENT_URI, CONTENT_URI/N) and their weather rows (WeatherUris) from
 * one SQLite database. Queries watch their table's base URI and writes notify it, so open loaders
 * reload.
 */
public class LocationsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.qualelia.android.bestweatherapp.locations";
    static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("locations").build();

    private static final int LOCATIONS = 100;
    private static final int LOCATION = 101;
    private static final int WEATHER = 200;
    private static final int WEATHER_FOR_LOCATION = 201;
    private static final int WEATHER_ON_DATE = 202;
    /**
     * '#' matches digits only and '*' any single segment, so "locations/12" is LOCATION and
     * "weather/Paris" is WEATHER_FOR_LOCATION.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "locations", LOCATIONS);
        MATCHER.addURI(AUTHORITY, "locations/#", LOCATION);
        MATCHER.addURI(AUTHORITY, "weather", WEATHER);
        MATCHER.addURI(AUTHORITY, "weather/*", WEATHER_FOR_LOCATION);
        MATCHER.addURI(AUTHORITY, "weather/*/*", WEATHER_ON_DATE);
    }

    private WeatherDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new WeatherDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Uri watched;
        String table;
        switch (MATCHER.match(uri)) {
            // Any selection the caller passed is replaced; for "locations/12" the query becomes
            // _id = ? with "12".
            case LOCATION:
                selection = "_id = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                // falls through: one city is read from the same table
            case LOCATIONS:
                table = WeatherDbHelper.LOCATIONS;
                watched = CONTENT_URI;
                break;
            case WEATHER_FOR_LOCATION:
                selection = "location_setting = ? AND date >= ?";
                // For "weather/Paris" the segments are weather and Paris, so get(1) is the
                // location; start_date must be present, because Android's SQLite binding throws on
                // a null argument.
                selectionArgs = new String[]{uri.getPathSegments().get(1),
                        uri.getQueryParameter(WeatherUris.START_DATE)};
                table = WeatherDbHelper.WEATHER;
                watched = WeatherUris.WEATHER_URI;
                break;
            case WEATHER_ON_DATE:
                selection = "location_setting = ? AND date = ?";
                selectionArgs = new String[]{uri.getPathSegments().get(1), uri.getPathSegments().get(2)};
                table = WeatherDbHelper.WEATHER;
                watched = WeatherUris.WEATHER_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        Cursor cursor = dbHelper.getReadableDatabase()
                .query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // Watching the base URI, not the queried one, lets the notifyChange from any write to that
        // table reach this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), watched);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * A city already saved is not saved again.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri base = baseUri(uri);
        // With CONFLICT_IGNORE, a city_name already present leaves the table unchanged and
        // insertWithOnConflict returns -1, so the returned URI then ends in -1.
        long id = dbHelper.getWritableDatabase()
                .insertWithOnConflict(table(base), null, values, SQLiteDatabase.CONFLICT_IGNORE);
        getContext().getContentResolver().notifyChange(base, null);
        return base.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Uri base = baseUri(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The rows commit together; if an insert throws, endTransaction runs without
        // setTransactionSuccessful and none are kept.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insert(table(base), null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(base, null);
        // The count is the number of values given, not a count of rows the inserts reported
        // written.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Uri base = baseUri(uri);
        // Only base URIs get past baseUri, so the selection applies to the whole table, and a null
        // selection deletes every row.
        int count = dbHelper.getWritableDatabase().delete(table(base), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(base, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Rows are replaced, not updated: " + uri);
    }

    private static Uri baseUri(Uri uri) {
        switch (MATCHER.match(uri)) {
            case LOCATIONS:
                return CONTENT_URI;
            case WEATHER:
                return WeatherUris.WEATHER_URI;
            default:
                throw new IllegalArgumentException("Write to a table's base uri, not " + uri);
        }
    }

    private static String table(Uri base) {
        // Compares by reference, so it must get the constant baseUri returns: CONTENT_URI gives
        // the locations table, anything else the weather table.
        return base == CONTENT_URI ? WeatherDbHelper.LOCATIONS : WeatherDbHelper.WEATHER;
    }
}
