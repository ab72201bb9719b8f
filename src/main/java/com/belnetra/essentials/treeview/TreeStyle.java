/*
 * Holds the sizes, colours and drawable IDs that the adapter and rows read when laying out tree
 * items. The constructor fills defaults, and callers may overwrite the public fields before the
 * style is used.
 */
package com.belnetra.essentials.treeview;

import android.graphics.Color;

import com.belnetra.essentials.CustomControls.R;

public class TreeStyle {

	public int mTreeBkgColor;
	public int mItemSize;
	public int mItemNodeBkgColor;
	public int mItemBkgColor;
	public int mItemTextSize;
	public int mItemTextColor;
	public int mNodeItemTextColor;
	public int mItemNodeSize;
	public int mItemCheckButtonSize;
	public int mItemCheckImage;
	public int mItemUnCheckImage;
	public int mNodeExpandImage;
	public int mNodeCollapsedImage;
	
	public TreeStyle()
	{
		// These sizes are used as pixels: mItemSize is the row height, mItemNodeSize the side of
		// the expand button and mItemCheckButtonSize the side of the check button.
		mItemSize = 50;
		mItemNodeBkgColor = Color.TRANSPARENT;
		mItemBkgColor = Color.TRANSPARENT;
		mItemTextSize = 22;
		mNodeItemTextColor = mItemTextColor = Color.parseColor("#384165");
		mItemNodeSize = 35;
		mItemCheckButtonSize = 18;
		mNodeExpandImage = R.drawable.icon_treeview_expand;
		mNodeCollapsedImage = R.drawable.icon_treeview_collapsed;
	}
}
