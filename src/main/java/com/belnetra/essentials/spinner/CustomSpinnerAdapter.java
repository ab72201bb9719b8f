/*
 * Supplies string items to a spinner and restyles each row from one shared SpinnerStyle: getView
 * sizes and colours the text of the closed spinner's selected item, while getDropDownView sets
 * each list row's height, alignment, text size, and pressed and normal text and background
 * colours. Items arrive through addItems, either from an array one by one or from a list in one
 * call, into a backing list that starts empty.
 */
package com.belnetra.essentials.spinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * String items of a CustomSpinner, drawn with the sizes and colours of its SpinnerStyle: the
 * selected item in the closed spinner, the others in the drop-down list.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * Read on every getView and getDropDownView call, so a change to the style object shows at the
	 * next redraw; a null style makes both methods throw.
	 */
	private SpinnerStyle mSpinnerStyle;

	public CustomSpinnerAdapter(Context context, SpinnerStyle spinnerStyle) {
		// simple_spinner_item gives a plain TextView row, which the casts in both view methods
		// rely on.
		super(context, android.R.layout.simple_spinner_item, new ArrayList<String>());
		mSpinnerStyle = spinnerStyle;
	}

	public void addItems(String[] itemsArray) {
		for (String item : itemsArray)
			add(item);
	}

	public void addItems(ArrayList<String> itemsArray) {
		addAll(itemsArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSpinnerStyle.mSelectedItemTextSize);
		view.setTextColor(mSpinnerStyle.mSelctedItemTextColor);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The row is built from the closed-spinner layout, not a drop-down layout, and every look
		// that matters is then set here.
		TextView view = (TextView) super.getView(position, convertView, parent);
		float density = getContext().getResources().getDisplayMetrics().density;
		// Height is dp times density: 40 dp at density 1.5 gives 60 pixels, and the cast drops any
		// fraction.
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (mSpinnerStyle.mDropDownItemHeight * density)));
		view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSpinnerStyle.mDropDowmItemTextSize);
		// Pressed comes first because both a ColorStateList and a StateListDrawable take the first
		// entry that matches; the empty set matches every state, so listed first it would hide the
		// pressed colours.
		int[][] states = {{android.R.attr.state_pressed}, {}};
		view.setTextColor(new ColorStateList(states, new int[]{mSpinnerStyle.mDropDownItemTextColor_Pressed,
				mSpinnerStyle.mDropDownItemTextColor_Normal}));
		StateListDrawable background = new StateListDrawable();
		background.addState(states[0], new ColorDrawable(mSpinnerStyle.mDropDowmItemBkgColor_Pressed));
		background.addState(states[1], new ColorDrawable(mSpinnerStyle.mDropDowmItemBkgColor_Normal));
		view.setBackground(background);
		return view;
	}
}
