/*
 * An array adapter of strings that draws each row as a checkable text line, with a radio mark or a
 * checkbox depending on the mode it was built with. getCount and getView both read the adapter's
 * own list field, so that list decides how many rows exist and what each shows. Styling (height,
 * text size, colours, pressed background) is applied only when a row view is first created, and is
 * then kept through recycling via a ViewHolder tag.
 */
package com.belnetra.essentials.databasemanager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.ListView.ListViewStyle;

import java.util.Arrays;
import java.util.List;

public class ItemsListAdapter extends ArrayAdapter<String> {

	/**
	 * Each mode value is also the layout resource passed to the superclass, so the mode decides
	 * both the row layout and which check mark getView applies.
	 */
	public static final int MODE_SINGLE_CHOICE = android.R.layout.simple_list_item_single_choice;
	public static final int MODE_MULTIPLE_CHOICE = android.R.layout.simple_list_item_multiple_choice;

	// layout information
	private int mItemHeight;
	/**
	 * Used as the text size of every newly created row; the two shorter constructors read it from
	 * a dimension resource.
	 */
	private int mItemTextSize;

	private int mMode;

	private Context mContext;
	
	/**
	 * Built with Arrays.asList by the array constructors, so it is fixed size there and add or
	 * remove on it throws UnsupportedOperationException; the List constructor keeps the caller's
	 * list, so outside changes show up in getCount.
	 */
	private List<String> list;

	/** The resume color. */
	int resumeColor;

	public ItemsListAdapter(Context context, int mode, String[] objects,
			int itemheight, int fontsize) {
		super(context, mode, objects);
		this.mContext = context;

		this.mItemHeight = itemheight;
		this.mItemTextSize = fontsize;

		this.mMode = mode;

		// Only this constructor sets resumeColor; the other two leave it at 0.
		this.resumeColor = context.getResources().getColor(
				R.color.background_light);

		list = Arrays.asList(objects);
	}

	public ItemsListAdapter(Context context, int mode, String[] objects) {
		super(context, mode, objects);
		this.mContext = context;

		this.mItemHeight = (int) getContext().getResources().getDimension(
				R.dimen.listview_item_height);
		this.mItemTextSize = (int) getContext().getResources().getDimension(
				R.dimen.label_small_text_size);

		this.mMode = mode;
		
		list = Arrays.asList(objects);
		
	}
	
	// constructor to be used to dynamically change the list
	public ItemsListAdapter(Context context, int mode, List<String> objects) {
		super(context, mode, objects);
		this.mContext = context;

		this.mItemHeight = (int) getContext().getResources().getDimension(
				R.dimen.listview_item_height);
		this.mItemTextSize = (int) getContext().getResources().getDimension(
				R.dimen.label_small_text_size);

		this.mMode = mode;
		
		list = objects;
		
	}
	
	public List<String> getList() {
		return list;
    }

	@Override
	public int getCount() {
		// Counts from list, not from the superclass, so rows follow whatever the list holds when
		// the view asks.
		return list.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// override to apply the custom item height and style
		CheckedTextView checkedText = (CheckedTextView) super.getView(position, convertView, parent);

		// A null convertView means super.getView made a new row, so styling and the holder are set
		// only once per view; recycled rows already carry both.
		if (convertView == null) {
			checkedText.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));

			// override default check mark
			if (mMode == MODE_SINGLE_CHOICE) {
				checkedText.setCheckMarkDrawable(R.drawable.radiobutton_bkg);
			} else {
				checkedText.setCheckMarkDrawable(R.drawable.checkbox_bkg);
			}
			// override default text size (font)
			checkedText.setTextSize(mItemTextSize);
			checkedText.setTextColor(getDropDownItemTextColorStateList());
			checkedText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			// Padding is in pixels: left 5, top 5, right 25, bottom 6.
			checkedText.setPadding(5, 5, 25, 6);
			checkedText.setBackgroundDrawable(getDropDownItemDrawable());
			checkedText.setClickable(false);

			ViewHolder holder = new ViewHolder();
			holder.text = checkedText;

			checkedText.setTag(holder);
		}

		// Set when the row was first created, so on a recycled row it comes from that earlier
		// pass.
		ViewHolder holder = (ViewHolder) checkedText.getTag();

		String item = list.get(position).toString();
		
		holder.text.setText(item);

		return checkedText;
	}

	private ColorStateList getDropDownItemTextColorStateList() {
		// A ColorStateList picks the first entry whose states match, so the pressed entry must
		// come before the empty default that matches every state.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed }, // pressed, using
															// custom item
															// background and
															// text color
				new int[] {}, // default
		};

		int[] colors = new int[] { ListViewStyle.mItemTextColor_Pressed,
				this.getContext().getResources()
						.getColor(R.color.app_theme_background_color) };

		return new ColorStateList(states, colors);
	}

	private StateListDrawable getDropDownItemDrawable() {
		int STATE_PRESSED = android.R.attr.state_pressed;
		int STATE_NOT_SELECTED = android.R.attr.state_enabled;

		int[] pressed = { STATE_PRESSED };
		int[] notSelected = { STATE_NOT_SELECTED };

		ColorDrawable pressedColorDrawable = new ColorDrawable(
				ListViewStyle.mItemBkgColor_Pressed); // using custom pressed
														// item background color
		ColorDrawable notSelectedColorDrawable = new ColorDrawable(
				ListViewStyle.mItemBkgColor_Normal);

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(pressed, pressedColorDrawable);
		// Pressed is checked first, so a pressed row shows the pressed colour; any other enabled
		// row falls to the normal colour.
		drawable.addState(notSelected, notSelectedColorDrawable); // alway apply
																	// default
																	// selector,
																	// use to
																	// override
																	// default
																	// background
																	// color
		return drawable;
	}

	static class ViewHolder {
		CheckedTextView text;
	}

	/**
	 * Works on the list passed in, not on the adapter; passing getList() changes the rows, though
	 * the adapter is not notified here.
	 */
	public boolean removeItemToList(List<String> tempList, String item) {
		return tempList.remove(item);
	}
	
	public boolean addItemToList(List<String> tempList, String item) {
		return tempList.add(item);
	}
}
