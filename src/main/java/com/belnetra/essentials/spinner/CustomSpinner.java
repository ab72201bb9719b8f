package com.belnetra.essentials.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;

/**
 * This class represents a spinner (combo box).
 */
public class CustomSpinner extends Spinner {

	private CustomSpinnerAdapter mSpinnerAdapter;
	private SpinnerStyle mSpinnerStyle;	

	public CustomSpinner(Context context) {
		super(context);
		initialize();
	}

	public CustomSpinner(Context context, int mode) {
		super(context, mode);
		initialize();
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle,
			int mode) {
		super(context, attrs, defStyle, mode);
		initialize();
	}
	
	/**
	 *  This method initializes the spinner
	 */
	private void initialize(){
		mSpinnerStyle = new SpinnerStyle();
		
		float fDensity = FontDimensions.fDensity;
		// Resource dimensions come in pixels. Dividing by fDensity turns them back into
		// density-independent values before storing them as ints.
		int nSelectedItemTextSize = (int) (getContext().getResources().getDimension(R.dimen.label_normal_text_size)/fDensity);
		int nDropDowmItemTextSize = (int) (getContext().getResources().getDimension(R.dimen.label_normal_text_size)/fDensity);
		// The item height is taken from the large text size dimension.
		int nDropDownItemHeight = (int) (getContext().getResources().getDimension(R.dimen.label_large_text_size)/fDensity);
		mSpinnerStyle.mSelectedItemTextSize = nSelectedItemTextSize;
		mSpinnerStyle.mDropDowmItemTextSize = nDropDowmItemTextSize;
		mSpinnerStyle.mDropDownItemHeight = nDropDownItemHeight;

	}

	/**
	 * This method assigns a string array for the list items in the spinner.
	 *
	 * @param itemsArray
	 */
	public void addItems(String[] itemsArray) {
		// Each call builds a new adapter, so the items replace the previous list rather than
		// append to it.
		mSpinnerAdapter = new CustomSpinnerAdapter(getContext(), mSpinnerStyle);
		mSpinnerAdapter.addItems(itemsArray);
		setAdapter(mSpinnerAdapter);
	}

	/**
	 * This method assigns a string array list for the list items in the spinner.
	 *
	 * @param itemsArray
	 *
	 */
	public void addItems(ArrayList<String> itemsArray) {
		mSpinnerAdapter = new CustomSpinnerAdapter(getContext(), mSpinnerStyle);
		mSpinnerAdapter.addItems(itemsArray);
		setAdapter(mSpinnerAdapter);
	}	
	
	/**
	 * This method sets the selected item text size in the spinner.
	 *
	 * @param textsize
	 */	
	public void setSelectedItemTextSize(int textsize) {
		mSpinnerStyle.mSelectedItemTextSize = textsize;		
	}
	
	/**
	 * This method sets the drop down item text size in the spinner.
	 *
	 * @param textsize
	 */	
	public void setDropDownItemTextSize(int textsize) {
		// This also sets the selected item size. Call setSelectedItemTextSize afterwards to give
		// the two different values.
		mSpinnerStyle.mDropDowmItemTextSize = textsize;
		mSpinnerStyle.mSelectedItemTextSize = textsize;
	}
	
	/**
	 * This method sets the drop down item height in the spinner.
	 *
	 * @param height
	 */	
	public void setDropDownItemHeight(int height) {
		mSpinnerStyle.mDropDownItemHeight = height;
	}
	
	/**
	 * This method returns the custom spinner adpater
	 */
	@Override
	public CustomSpinnerAdapter getAdapter() {
		// Returns null until addItems has been called.
		return mSpinnerAdapter;
	}
}
