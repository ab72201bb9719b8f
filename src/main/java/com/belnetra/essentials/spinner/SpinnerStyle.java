package com.belnetra.essentials.spinner;

import android.graphics.Color;

/**
 * Represents style properties of the spinner, such as text size, text color and  background color
 * of items and dropdown/ selected item.
 */
public class SpinnerStyle {
    
    /**
     * These are defaults. CustomSpinner.initialize overwrites the three size fields from dimension
     * resources.
     */
    public int mDropDownItemTextColor_Normal = Color.parseColor("#384165");
    public int mDropDownItemTextColor_Pressed = Color.WHITE;
    public int mDropDowmItemBkgColor_Normal = Color.WHITE;
    public int mDropDowmItemBkgColor_Pressed = Color.LTGRAY;
    public int mDropDownItemHeight = 45;
    public int mDropDowmItemTextSize = 22;
    public int mSelctedItemTextColor = Color.parseColor("#384165");
    public int mSelectedItemTextSize = 22;
}
