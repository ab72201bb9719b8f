/*
 * Watches a CustomACTV's text and, on each change, replaces its adapter with one built from what
 * databaseH.read returns for the typed text.
 */
package com.belnetra.essentials.customactv;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.belnetra.essentials.customcontrols.R;

public class CustomACTVTextChangedListener implements TextWatcher {
	Context context;
	CustomACTV mACTV = null;

	public static final String TAG = "CustomACTVTextChangedListener.java";

	/**
	 * Reads the view's mContext here, so the view's initiate must have set it first.
	 */
	public CustomACTVTextChangedListener(CustomACTV act) {
		this.context = act.mContext;
		mACTV = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		try {
			Log.e(TAG, "User input: " + s);

			mACTV.myAdapter.notifyDataSetChanged();
			// A fresh adapter is made rather than updating the old one, since each adapter wraps a
			// fixed array.
			MyObjectACTV ObjectItemData[] = mACTV.databaseH.read(s.toString());
			mACTV.myAdapter = new ACTVCustomArrayAdapter(context,
					R.layout.actv_list_view_row, ObjectItemData);
			mACTV.setAdapter(mACTV.myAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
