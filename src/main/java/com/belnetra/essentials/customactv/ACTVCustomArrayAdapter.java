/*
 * Renders each suggestion row from the array given at construction, reusing a recycled row when
 * one is passed and setting its text to the item's name in black.
 */
package com.belnetra.essentials.customactv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnetra.essentials.customcontrols.R;

public class ACTVCustomArrayAdapter extends ArrayAdapter<MyObjectACTV>
{

	Context mContext;
	int layoutResourceId;
	MyObjectACTV data[] = null;

	public ACTVCustomArrayAdapter(Context mContext, int layoutResourceId, MyObjectACTV[] data)
	{

		super(mContext, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View row = convertView;

		try
		{
			// Inflates only when no recycled view is offered; attachToRoot is false so the list
			// itself adds the row.
			if (row == null)
			{
				LayoutInflater inflater = LayoutInflater.from(mContext);
				row = inflater.inflate(layoutResourceId, parent, false);

			}

			MyObjectACTV objectItem = data[position];
			TextView textViewItem = (TextView) row.findViewById(R.id.textViewItem);
			textViewItem.setText(objectItem.mstrObjName);
			textViewItem.setTextColor(Color.BLACK);
		}
		catch (Exception e)
		{
			// Any failure, such as a layout lacking textViewItem, is only printed, and the row as
			// it stands is still returned.
			e.printStackTrace();
		}
		return row;
	}
}
