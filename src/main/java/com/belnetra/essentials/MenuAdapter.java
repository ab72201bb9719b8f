/*
 * List adapter for the job menu. It keeps MenuItems in insertion order, shows each one as a
 * TextView row, and reports taps on enabled rows to an IMenuAdapterListener. Each row's view id is
 * set to its position, so one shared click listener can find the item. Rows get state-based
 * background and text colors, so disabled items show grey. A disabled item is marked protected and
 * can be re-enabled by the application profile's ENABLE_PROTECTED_DATA setting.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    //********************************************************************************
    //      Member data
    //********************************************************************************
    private ArrayList<MenuItem> mMenuItems;
    private Context mContext;
    private IMenuAdapterListener mAdapterListener;
    /**
     * Only the pressed color comes from the theme; the normal, selected and disabled backgrounds
     * are transparent.
     */
    private int mNormalColor;
    private int mPressedColor;
    private int mSelectedColor;
    private int mDisabledColor;
    
    //********************************************************************************
    //      Constructors
    //********************************************************************************
    public MenuAdapter(Context context) {
        mContext = context;
        mMenuItems = new ArrayList<MenuItem>();

        mPressedColor = mContext.getResources().getColor(R.color.app_theme_selected_color);
        mNormalColor = Color.TRANSPARENT;
        mDisabledColor = Color.TRANSPARENT;
        mSelectedColor = Color.TRANSPARENT;
        
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null rather than throwing.
        if((position >= 0) && (position < mMenuItems.size())) {
            return mMenuItems.get(position);
        }
        return null;
        
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MenuItem item = mMenuItems.get(position);
        // The click listener and the color selectors are attached only when a view is first
        // inflated, and they stay on recycled views.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.sfx_menu_item, null);
            view.setOnClickListener(mViewListener);
            setListSelector(view);
        }
        
        // Reset on every bind, because a recycled view can move to another position.
        view.setId(position);
        boolean enabled = item.isEnabled(); 
        // A disabled item is marked protected, and the profile setting then decides. The default
        // passed is false, so a missing setting keeps the item disabled, while true re-enables it
        // and writes that back into the item for later binds.
        if (!enabled) {
        	item.setProtected(!enabled);
	    	enabled = ((EssentialsFrame) mContext).getDBManager().getApplicationProfileManager().getProfileBoolean("ACCESS_PRIVILEGES", "ENABLE_PROTECTED_DATA", enabled); 
        }
        item.setEnabled(enabled);
        
        view.setEnabled(enabled);
        
		// The sfx_menu_item layout root must be a TextView.
		TextView tvLabel = (TextView) view;

        tvLabel.setText(item.mName);
        if(item.mDrawableResID != 0) {
        	tvLabel.setCompoundDrawablesWithIntrinsicBounds( item.mDrawableResID, 0, 0, 0);
        }
        return view;
    }

    public void addItem(MenuItem item)
    {
        mMenuItems.add(item);
    }
    
    /**
     * Redraws the rows, so getView re-checks each item's enabled state.
     */
    public void resetData() {
        notifyDataSetChanged();
    }
    
	public void setMenuAdapterListener(IMenuAdapterListener listener)
	
	{
		mAdapterListener = listener;
	}	

    // The view id holds the item's position in the list
    private android.view.View.OnClickListener mViewListener = new android.view.View.OnClickListener() {
        public void onClick(View view) {
            if (mAdapterListener != null) {
                MenuItem item = mMenuItems.get(view.getId());
                // Taps on disabled rows are ignored here even if the view still receives them.
                if (item.isEnabled()) {
                    mAdapterListener.onClickMenuItem(item);
                }
            }
        }
    };

    
    private void setListSelector(View view) {
    	ColorDrawable pressedDraw = new ColorDrawable(mPressedColor);
		ColorDrawable normalDraw = new ColorDrawable(mNormalColor);
		ColorDrawable disabledDraw = new ColorDrawable(mDisabledColor);
		ColorDrawable selectedDraw = new ColorDrawable(mSelectedColor);
		StateListDrawable listSelector = new StateListDrawable();
		// StateListDrawable uses the first matching entry, so disabled wins over pressed, and the
		// empty state set is the fallback.
		listSelector.addState(new int[] { -android.R.attr.state_enabled }, disabledDraw);
		listSelector.addState(new int[] { android.R.attr.state_pressed }, pressedDraw);
		listSelector.addState(new int[] { android.R.attr.state_selected }, selectedDraw);
        listSelector.addState(new int[] { }, normalDraw);
		view.setBackgroundDrawable(listSelector);

		// Grey text when disabled, white when enabled.
		int[] colors = new int[] { Color.parseColor("#999999"), Color.parseColor("#FFFFFF") };  
		int[][] states = new int[][] { new int[] { -android.R.attr.state_enabled}, new int[] { android.R.attr.state_enabled} };   
		ColorStateList textColorSelector = new ColorStateList(states, colors);  
    	TextView textview = (TextView) view;  
		textview.setTextColor(textColorSelector);
	}    
    
    /**
     * Always returns true, so every privilege-guarded menu action in JobMenu runs.
     */
    public boolean verifyPrivilege(MenuItem item) {
    	return true;
    }        
}
