/*
 * One row of the tree: an expand button, a check button and a text label laid out horizontally and
 * indented by the item's level. setTreeViewItem binds a TreeItem and redraws every part from its
 * flags. Clicks on the row or the check button toggle the check state through the IExpandable
 * listener. The expand button flips mNodeState before asking the listener to insert or remove
 * child rows, and touches are reported to the listener as user interaction.
 */
package com.belnetra.essentials.treeview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

public class TreeViewItem extends LinearLayout implements View.OnClickListener {

	private TextView mItemTextView;
	private ImageButton mExpandButton;
	private ImageButton mCheckButton;
	private TreeItem mTreeViewItem;
	/**
	 * Set by the adapter when the row is created; while it is null, clicks and touches do nothing
	 * beyond default handling.
	 */
	private IExpandable mExpandaListener;
	private  TreeStyle mTreeStyle;
	
	public TreeViewItem(Context oContext, TreeStyle oTreeStyle) {

		super(oContext);
		mTreeStyle = oTreeStyle;
		init();
	}

	public void setExpnadListener(IExpandable elistener) {

		mExpandaListener = elistener;
		
	}

	private void init() {
		
		// AbsListView.LayoutParams are used because this view is placed as a ListView row.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, mTreeStyle.mItemSize));
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		// The row and the check button share onClick, so tapping either one toggles the check.
		setOnClickListener(this);

		mExpandButton = new ImageButton(getContext());
		
		mExpandButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				onExpand();
			}
			
			
		});
		
		mCheckButton = new ImageButton(getContext());
		mCheckButton.setOnClickListener(this);

		mItemTextView = new TextView(getContext());
		mItemTextView.setSingleLine(true);
		// The label size comes from the resource in raw pixels, apart from
		// TreeStyle.mItemTextSize.
		mItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.label_normal_text_size));
		
		int color = getContext().getResources().getColor(R.color.textview_normal_textcolor);
		mItemTextView.setTextColor(color);
		mItemTextView.setPadding(0, 0 , 0, 0);
		addView(mExpandButton, new LayoutParams(mTreeStyle.mItemNodeSize,mTreeStyle.mItemNodeSize));
		addView(mCheckButton, new LayoutParams(mTreeStyle.mItemCheckButtonSize,mTreeStyle.mItemCheckButtonSize));
		addView(mItemTextView);
	
	}
	
	public void setTreeViewItem(TreeItem oTreeItem) {
		
		this.mTreeViewItem = oTreeItem;
		updateAll();
	}
	
	/**
	 * A partially checked node has mItemState true, so a click unchecks it along with its subtree.
	 * Only this row is redrawn here; other rows refresh through the adapter's
	 * notifyDataSetChanged.
	 */
	@Override
	public void onClick(View view) {
			
		if (mExpandaListener != null) {
			if( mTreeViewItem.mItemState) {
				
				mExpandaListener.setChecked(mTreeViewItem, false);
			}
			else {
			
				mExpandaListener.setChecked(mTreeViewItem, true);
			}
		updateItemCheckState();
		}
	}
	
	/**
	 * Only nodes with children show the expand button. The icons come from fixed drawables, not
	 * from the TreeStyle image fields.
	 */
	private void updateExpandButtonState() {
		
		
		if (mTreeViewItem != null) {
			
			if(mTreeViewItem.getChildCount() > 0) {
				
				mExpandButton.setVisibility(LinearLayout.VISIBLE);
				this.setBackgroundColor(mTreeStyle.mItemNodeBkgColor);
				mItemTextView.setTextColor(mTreeStyle.mNodeItemTextColor);
				
				if(mTreeViewItem.mNodeState) {
				
					mExpandButton.setBackgroundResource(R.drawable.icon_treeview_collapsed);
				}
				else
				{
					mExpandButton.setBackgroundResource(R.drawable.icon_treeview_expand);
				}
				
			}
			else {
				
				mExpandButton.setVisibility(LinearLayout.GONE);
				this.setBackgroundColor(mTreeStyle.mItemBkgColor);
				mItemTextView.setTextColor(mTreeStyle.mItemTextColor);
			}
		}
	}

	private void updateItemCheckState() {
		
		if(mTreeViewItem != null) {
			
			// The partial state takes precedence over mItemState.
			if(!mTreeViewItem.mPartialCheck){
			
				if(mTreeViewItem.mItemState) {
					
					mCheckButton.setBackgroundResource(R.drawable.icon_checkbox_check);
				}
				else {
					
					mCheckButton.setBackgroundResource(R.drawable.icon_checkbox_uncheck);
				}
			}
			else
			{
				mCheckButton.setBackgroundResource(R.drawable.icon_checkbox_partial);
			}
		}
	}
	
	private void updateItemText() {
		
		if(mTreeViewItem != null) {
		
			mItemTextView.setText(mTreeViewItem.mItemText);
		}
	}
	
	private void updateAll() {
		
		updateExpandButtonState();
		updateItemText();
		updateItemCheckState();	
		// Example: level 2 with node size 35 and check size 18 gives a left padding of 2 × 53 =
		// 106 px.
		setPadding(mTreeViewItem.mLevel * (mTreeStyle.mItemNodeSize + mTreeStyle.mItemCheckButtonSize),0,0,0);
	}
	
	/**
	 * The flag is flipped before the callback, so the redraw triggered by the adapter shows the
	 * new icon.
	 */
	private void onExpand() {
		
		if (this.mExpandaListener != null) {
			
			if (this.mTreeViewItem.mNodeState) {
				
				this.mTreeViewItem.mNodeState = false;
				mExpandaListener.onCollapse(mTreeViewItem);
			} else {
				this.mTreeViewItem.mNodeState = true;
				mExpandaListener.onExpand(mTreeViewItem);
			}
		}
	}
	/**
	 * Reports every touch, then lets default handling run so clicks still fire.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(this.mExpandaListener!=null){
			mExpandaListener.onUserInteraction();
		}
		return super.onTouchEvent(ev);
	}
	
}
