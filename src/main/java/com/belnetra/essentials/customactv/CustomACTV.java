/*
 * An AutoCompleteTextView whose suggestions come from a DatabaseACTVHandler. setObjects replaces
 * the stored records and the list shown, and the listener attached in initiate rebuilds the
 * adapter from a database read on each text change. Every constructor calls initiate, so mContext
 * and databaseH exist before either path uses them.
 */
package com.belnetra.essentials.customactv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.belnetra.essentials.customcontrols.R;

import java.util.ArrayList;

public class CustomACTV extends AutoCompleteTextView {

	public Context mContext;
	DatabaseACTVHandler databaseH;
	ArrayAdapter<MyObjectACTV> myAdapter;
	MyObjectACTV ObjectItemData[] = {};


	public CustomACTV(Context context) {
		super(context);
		initiate();
	}

	public CustomACTV(Context context, AttributeSet attrs) {

		super(context, attrs);
		initiate();
	}

	public CustomACTV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initiate();
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// Filtering always runs on an empty string, so the adapter's own filter keeps every item
		// and the database read does the matching.
		text = "";
		super.performFiltering(text, keyCode);
	}

	public void setObjects(ArrayList<String> objs) {

		MyObjectACTV myObgj;
		// Old records are deleted first so the store holds only the new list.
		databaseH.deleteRecords();
		ObjectItemData = new MyObjectACTV[objs.size()];
		for (int i = 0; i < objs.size(); i++) {
			myObgj = new MyObjectACTV(objs.get(i));
			ObjectItemData[i] = myObgj;
			databaseH.create(myObgj);
		}

		// A new adapter is built because the old one wraps the previous array.
		myAdapter = new ACTVCustomArrayAdapter(mContext, R.layout.actv_list_view_row,
				ObjectItemData);
		setAdapter(myAdapter);
	}

	/*
	 * Method to initialize database,filter Text Change event And Adapter
	 */

	public void initiate() {

		mContext = this.getContext();
		databaseH = new DatabaseACTVHandler(mContext);

		CustomACTVTextChangedListener mTC = new CustomACTVTextChangedListener(this);
		addTextChangedListener(mTC);

		myAdapter = new ACTVCustomArrayAdapter(mContext, R.layout.actv_list_view_row,
				ObjectItemData);
		setAdapter(myAdapter);
	}

}
