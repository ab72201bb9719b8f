/*
 * A tree node holding its text, ID, level, check flags, a link to its parent and its own list of
 * children. Check changes flow both ways: setChecked pushes a state down to the whole subtree,
 * then notifyParent walks up and recomputes each ancestor from its direct children. getItem and
 * getTotalChildItems search and flatten the subtree depth-first, and getResult records every
 * node's state.
 */
package com.belnetra.essentials.treeview;

import java.util.ArrayList;
import java.util.Hashtable;

public class TreeItem {

	public String mID;
	public String mItemText;
	public TreeItem mParentItem;
	private ArrayList<TreeItem> mChildrenItems;
	/**
	 * Index of this node in the adapter's list of shown rows.
	 */
	public int mItemPosition;
	/**
	 * True when at least one direct child is checked but not all of them.
	 */
	public boolean mPartialCheck = false;
	public boolean mItemState = false;
	/**
	 * True means the node is expanded.
	 */
	public boolean mNodeState = false;
	public int mLevel;
	
	/**
	 * Returns the node's own child list itself, which is null for a node that has never had a
	 * child added.
	 */
	public ArrayList<TreeItem> getVisibleChildItems() {
	
		return mChildrenItems;
	}
	
	/**
	 * Appends descendants depth-first, each before its own children. Example: A with children B
	 * (which has child C) and D yields B, C, D.
	 */
	public void getTotalChildItems(ArrayList<TreeItem> oTotalItems)
	{
		if(mChildrenItems == null)
			return;
		
		if(oTotalItems != null) {
			
		
			for(int z = 0; z < mChildrenItems.size(); z++) {
				
				TreeItem oSubItem = mChildrenItems.get(z);
				oTotalItems.add(oSubItem);
				oSubItem.getTotalChildItems(oTotalItems);
			}
		}
	}
	
	public int getChildCount()
	{
		if(mChildrenItems == null) return 0;
		
		return mChildrenItems.size();
	}
	
	/**
	 * Depth-first search that returns the first match or null. A null sID never matches, because
	 * equals(null) is false.
	 */
	public TreeItem getItem(String sID) {
		
		
		TreeItem oSelectedItem = null;
		
		if(mID != null && mID.equals(sID)) {
				
			oSelectedItem = this;
		}
		else if(mChildrenItems != null) {
			
			for(int z = 0; z < mChildrenItems.size(); z++) {
			
				oSelectedItem = mChildrenItems.get(z).getItem(sID);
				
				if(oSelectedItem != null) break;
			}
		}
		
		return oSelectedItem;
	}
	
	public void addItem(TreeItem oItem) {
		
		if(mChildrenItems == null) {
			
			mChildrenItems = new ArrayList<TreeItem>();
		}
		
		mChildrenItems.add(oItem);
	}
	
	/**
	 * Every descendant is set, and each one also notifies its parent, so ancestors are recomputed
	 * once per changed node.
	 */
	public void setChecked(boolean bIsChecked)
	{
		mItemState = bIsChecked;
	
		if(mChildrenItems != null && mChildrenItems.size() > 0)
		{
			for(int z = 0; z < mChildrenItems.size(); z++)
			{
				TreeItem oTreeItem = mChildrenItems.get(z);
				oTreeItem.setChecked(bIsChecked);
			}	
		}
		
		if(mParentItem != null)
			mParentItem.notifyParent(bIsChecked);
	}
	
	public void getResult(Hashtable<String,Boolean> oResults)
	{
		if(oResults != null)
		{
			oResults.put(mID,mItemState);
			
		
		if(mChildrenItems != null && mChildrenItems.size() > 0)
		{
			for(int z = 0; z < mChildrenItems.size(); z++)
			{
				TreeItem oTreeItem = mChildrenItems.get(z);
				oTreeItem.getResult(oResults);
			}
		}
		
		}
	
	}
	
	/**
	 * Expects mChildrenItems to be non-null, which holds when a child calls this. Example with
	 * three children: two checked gives mItemState true and mPartialCheck true, all three give
	 * true and false, and none gives false and false.
	 */
	public void notifyParent(boolean bIsChecked)
	{
		boolean bAllChecked = true;
		
		mPartialCheck = false;
		for(int z = 0; z < mChildrenItems.size(); z++)
		{
			TreeItem oTreeItem = mChildrenItems.get(z);
			if(!oTreeItem.mItemState)
				bAllChecked = false;
			else
				mPartialCheck = true;
		}
		
		if(bAllChecked)
		{
			mPartialCheck = false;
			mItemState = true;
		}
		else if(mPartialCheck)
		{
			mItemState = true;
		}
		else 
			mItemState = false;
		
		if(mParentItem != null)
			mParentItem.notifyParent(bIsChecked);
		
	}
}
