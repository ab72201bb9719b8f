/*
 * Holds public, non-final static colors shared by every ListArrayAdapter, so changing one affects
 * rows styled afterwards.
 */
package com.belnetra.essentials.ListView;

import android.graphics.Color;

public class ListViewStyle {
    public static int mItemTextColor_Normal = Color.parseColor("#384165");
    public static int mItemTextColor_Pressed = 0xffffffff;
    public static int mItemBkgColor_Normal = 0;
    public static int mItemBkgColor_Pressed = 0xffcccccc;
}
