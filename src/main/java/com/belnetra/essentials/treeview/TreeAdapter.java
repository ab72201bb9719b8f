/*
 * Feeds a ListView with the shown rows of a checkable tree. mItems holds the root TreeItems, and
 * each root owns its own children. mCurrentItems is the flat list of rows now shown, in display
 * order, and each row's mItemPosition records its index there, renumbered after inserts and
 * removals. addItem puts a node into both structures, and onExpand and onCollapse splice children
 * in and out of the flat list when a row's expand button is used. getResult walks the roots to
 * collect check states, and rows are TreeViewItem views that call back here through IExpandable.
 */
package com.belnetra.essentials.treeview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belnetra.essentials.modaldialog.IAutoLogOff;

import java.util.ArrayList;
import java.util.Hashtable;

public class TreeAdapter extends BaseAdapter implements IExpandable{
	
	public ArrayList<TreeItem> mItems;
	public ArrayList<TreeItem> mCurrentItems;
	private Context mContext;
	private int mMaxItemID;
	private TreeStyle mTreeStyle;
	/**
	 * Pixel width of the glyph M at the item text size, used as the per-character estimate when
	 * widening the list.
	 */
	private int mCharWidth;
	/**
	 * Longest item text length measured so far; it starts at 0, and only longer texts trigger a
	 * width check.
	 */
	private int mMinItemTextLength;
	private ListView mListView;
	
	public TreeAdapter(ListView oListView, TreeStyle oTreeStyle) {
		
		mMaxItemID = 1;
		mItems = new ArrayList<TreeItem>();
		mCurrentItems = new ArrayList<TreeItem>();
		mContext = oListView.getContext();
		mListView = oListView;
		mTreeStyle = oTreeStyle;
		setCharWidth(oTreeStyle.mItemTextSize);
	}
	
	/**
	 * Measures the bounds of "M" with a sans-serif Paint at the given pixel size.
	 */
	private void setCharWidth(int iTextSize)
	{
		Rect bounds = new Rect();
		Paint textPaint = new Paint();
		textPaint.setTypeface(Typeface.SANS_SERIF);
		textPaint.setTextSize(iTextSize);
		textPaint.getTextBounds("M",0,1,bounds);
		mCharWidth = bounds.width();
	}

	public Object getItem(int position) {
		
		return null;
	}

	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public int getCount() {
		
		return mCurrentItems.size();
	}
	
	/**
	 * A new row gets this adapter as its listener, while a recycled convertView already has it.
	 * The row's mItemPosition is refreshed here so expand and collapse work from its current slot.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TreeViewItem oItem;
		
		if(convertView == null) {
			
			oItem = new TreeViewItem(mContext, mTreeStyle);
			oItem.setExpnadListener(this);
		}
		else {
			
			oItem = (TreeViewItem) convertView;
		}
		
		TreeItem oTreeViewItem = mCurrentItems.get(position);
		oTreeViewItem.mItemPosition = position;
		oItem.setTreeViewItem(oTreeViewItem);
		
		return oItem;
	}
	
	/**
	 * Returns the new ID, or null if any step throws. A null sParentID adds a root at the end of
	 * the list. Otherwise each root subtree is searched in order, and the first match for the
	 * parent ID takes the child, one level deeper.
	 */
	public String addItem(String sText,String sID, boolean bIsChecked, String sParentID) {
		
		TreeItem oTreeViewItem = new TreeItem();
		oTreeViewItem.mItemText = sText;
		oTreeViewItem.mID = sID;
		// The new item starts marked as expanded.
		oTreeViewItem.mNodeState = true;
		
		try{
			if(sParentID != null ) {
				
				for(int z = 0; z <  mItems.size(); z++) {
					
					TreeItem oCheckParentItem = mItems.get(z);
					
					TreeItem oParentItem = oCheckParentItem.getItem(sParentID);
					
					if(oParentItem != null) {
						
						oTreeViewItem.mLevel = oParentItem.mLevel + 1;
						oTreeViewItem.mParentItem = oParentItem;
						oParentItem.addItem(oTreeViewItem);	
						// The new child goes into the slot after every visible descendant of the
						// parent, found by skipping the rows below it that have a deeper level.
						int iPos = oParentItem.mItemPosition + 1;
						while(iPos < mCurrentItems.size() && mCurrentItems.get(iPos).mLevel > oParentItem.mLevel)
							iPos++;
						// Example: the parent is at index 2, level 0, with rows 3 and 4 at level 1
						// and row 5 at level 0. The loop stops at 5 and the child goes there, and
						// incrementPosFrom shifts the old row 5 and every later row up by one.
						mCurrentItems.add(iPos, oTreeViewItem);
						oTreeViewItem.mItemPosition = iPos;
						incrementPosFrom(iPos + 1);
						break;
					}
				}
				
			}
			else {
				oTreeViewItem.mItemPosition = mCurrentItems.size();
				oTreeViewItem.mLevel = 0;
				mItems.add(oTreeViewItem);	
				mCurrentItems.add(oTreeViewItem);
			}
			// This runs after the item is attached, so setChecked can reach the parent and
			// recompute its partial state.
			oTreeViewItem.setChecked(bIsChecked);
			notifyDataSetChanged();
			setListViewSize(oTreeViewItem);
		}
		catch(Exception e){
			return null;
		}
		
		return oTreeViewItem.mID;
	}
	
	/**
	 * Sets each position to its absolute index, unlike incrementPosFrom, which adds one to each
	 * row's stored value.
	 */
	private void setPosFrom(int iStartPos)
	{
		for(int z = iStartPos; z < mCurrentItems.size(); z++)
			mCurrentItems.get(z).mItemPosition = z;
	}
	
	public void incrementPosFrom(int iStartPos)
	{
		for(int z = iStartPos; z < this.mCurrentItems.size(); z++)
		{
			mCurrentItems.get(z).mItemPosition++;
		}
	}

	@Override
	public void onExpand(TreeItem oItem) {
	
		// Inserts only direct children, right below the item. The mItemPosition values of the
		// inserted and following rows are renumbered as they are inserted.
		ArrayList<TreeItem> oChildren = oItem.getVisibleChildItems();
		
		if(oChildren != null) {
			
			int iPos = oItem.mItemPosition;
			for(int z = 0; z < oChildren.size(); z++) {
				
				iPos++;
				TreeItem oSubItem = oChildren.get(z);
				mCurrentItems.add(iPos, oSubItem);
				// Example: an item at index 4 with two children puts them at 5 and 6, and every
				// later row is renumbered after each insert.
				setPosFrom(iPos);
			}
			
			notifyDataSetChanged();
		}
	}

	/**
	 * Gathers every descendant, not only direct children. Each one found among the shown rows is
	 * removed and marked collapsed, so a later expand of this item shows only its direct children.
	 * Descendants that are not shown are not found and stay as they are.
	 */
	@Override
	public void onCollapse(TreeItem oItem) {
		
		ArrayList<TreeItem> oChildren = new ArrayList<TreeItem>();
		oItem.getTotalChildItems(oChildren);
		
			for(int y = 0; y < oChildren.size(); y++ )
			{
			for(int z = 0; z < mCurrentItems.size(); z++) {
				
				if(mCurrentItems.get(z).mID == oChildren.get(y).mID) {
				
					oChildren.get(y).mNodeState = false;
				
					mCurrentItems.remove(z);
					setPosFrom(z);
					break;
				}
			}
		}
		
			notifyDataSetChanged();
		
	}
	
	@Override
	public void setChecked(TreeItem oTreeViewItem, boolean bIsChecked) {
		
		oTreeViewItem.setChecked(bIsChecked);
		notifyDataSetChanged();
	
	}
	
	/**
	 * Widens the ListView so a long item text fits, and the width only ever grows. Example:
	 * mCharWidth 12, a 10-character text at level 2, node size 35 and check size 18 give 120 + 70
	 * + 18 = 208 px.
	 */
	private void setListViewSize(TreeItem oTreeViewItem)
	{
		if(oTreeViewItem != null && oTreeViewItem.mItemText != null)
		{
			int iLength = oTreeViewItem.mItemText.length();
			
			if(iLength > mMinItemTextLength)
			{
				int iMinWidth = mCharWidth * iLength + (mTreeStyle.mItemNodeSize * oTreeViewItem.mLevel) + mTreeStyle.mItemCheckButtonSize;
				ViewGroup.LayoutParams oLayoutParam = mListView.getLayoutParams();
				
				if(oLayoutParam != null)
				{
					if(oLayoutParam.width < iMinWidth)
					{
						oLayoutParam.width = iMinWidth;
						mListView.setLayoutParams(oLayoutParam);
					}
				}
				// The length is recorded even when the list has no layout params yet.
				mMinItemTextLength = iLength;
			}
		}
	}
	
	/**
	 * Maps each node ID in every root subtree to its checked state; a repeated ID keeps the value
	 * of the last node visited.
	 */
	public Hashtable<String, Boolean> getResult()
	{
		Hashtable<String,Boolean> oResults = new Hashtable<String,Boolean>();
		
		for(int z = 0; z < mItems.size(); z++)
		{
			TreeItem oTreeItem = mItems.get(z);
			if(oTreeItem!=null)
				oTreeItem.getResult(oResults);
		}
		
		return oResults;
	}
	
	public void removeAllItems()
	{
		this.mItems.clear();
		this.mCurrentItems.clear();
		notifyDataSetChanged();
	}
	/**
	 * The Context of the ListView must implement IAutoLogOff, otherwise this cast throws
	 * ClassCastException.
	 */
	@Override
	public void onUserInteraction() {
		((IAutoLogOff)mContext).startAutoLogOffTimer();
	}
}
