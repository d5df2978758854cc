/*
 * Binds cursor rows to list items whose android.R.id.text1 view shows the row's city_name column,
 * inflating each item from the layout resource passed to the constructor.
 */
package com.qualelia.android.bestweatherapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class CityCursorAdapter extends SimpleCursorAdapter
{
	private int layoutResId;
	private Context context;
	private final LayoutInflater inflater;
	private Cursor cursor;

	public CityCursorAdapter(Context context, int layoutResId, Cursor c,
							 String[] from, int[] to)
	{
		super(context, layoutResId, c, from, to);
		this.layoutResId = layoutResId;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.cursor = c;
	}




	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{

		// Inflating with a null parent means the root view's layout parameters from the XML are
		// not applied.
		return inflater.inflate(layoutResId, null);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		super.bindView(view, context, cursor);
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		// Overwrites whatever the parent's from/to mapping put in text1; getColumnIndexOrThrow
		// throws IllegalArgumentException if the cursor has no city_name column.
		text.setText(cursor.getString(cursor
				.getColumnIndexOrThrow("city_name")));
	}


}
