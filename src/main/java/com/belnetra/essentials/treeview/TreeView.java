/*
 * A LinearLayout that wraps a ListView in a horizontal scroll view and hands all tree work to a
 * TreeAdapter. Init builds the view chain, derives the item text size from a dimension resource
 * and attaches the adapter. addItem, getResult and removeAllItems pass straight through to the
 * adapter. The ListView's width is grown by the adapter for long texts and by onSizeChanged to
 * fill this view, which lets the scroll view scroll sideways.
 */
package com.belnetra.essentials.treeview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;
import java.util.Hashtable;

public class TreeView extends LinearLayout {

	public enum Style { CHECK_TREEVIEW, NORMAL_TREEVIEW }
	private TreeAdapter mAdapter = null;
	private ListView mListView;
	private  TreeStyle mTreeStyle;
	private int mMinListViewSize;
	
	
	public TreeView(Context oContext, AttributeSet attr) {
		
		super(oContext, attr);
		Init();
	}

	public TreeView(Context oContext) {
		super(oContext);
		Init();
	}

	public void Init() {

		LinearLayout oLayout = new LinearLayout(getContext());
		oLayout.setOrientation(HORIZONTAL);
		
		mListView = new ListView(getContext());
		// A ColorDrawable with colour 0 is transparent, so rows are separated by a 1 px clear gap.
		mListView.setDivider(new ColorDrawable(0));
		mListView.setDividerHeight(1);
		oLayout.addView(mListView);
		
		mTreeStyle = new TreeStyle();
		
		float fTextSize = getContext().getResources().getDimension(R.dimen.label_normal_text_size);
		// Divides the pixel dimension by FontDimensions.fDensity, and the adapter uses the result
		// as the Paint text size for width estimates.
		mTreeStyle.mItemTextSize =(int)(fTextSize /FontDimensions.fDensity);

		mAdapter = new TreeAdapter(mListView, mTreeStyle);
		mListView.setAdapter(mAdapter);
		
		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		scrollView.addView(oLayout);
		
		addView(scrollView);
}

	public String addItem(String sText,String sID, boolean bIsChecked, String sParentID) {
		
		return mAdapter.addItem(sText,sID,bIsChecked,sParentID);
	}
	
	/**
	 * Returns the adapter's own list of shown rows, not every node, so changes to it alter what
	 * the adapter displays.
	 */
	public ArrayList<TreeItem> getAllItems() {
		
		return mAdapter.mCurrentItems;
	}
	
	
	/**
	 * The ListView is only ever enlarged here. Example: a list 300 px wide becomes 480 when this
	 * view resizes to 480, and stays 480 if the view later shrinks to 200.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		ViewGroup.LayoutParams oLayoutParam =  mListView.getLayoutParams();
		
		if(oLayoutParam != null)
		{
			if(oLayoutParam.width < w)
				oLayoutParam.width = w;
			if(oLayoutParam.height < h)
				oLayoutParam.height = h;
	
			mListView.setLayoutParams(oLayoutParam);
		}
		else
			mListView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public Hashtable<String, Boolean> getResult()
	{
		return mAdapter.getResult();
	}
	public void removeAllItems()
	{
		this.mAdapter.removeAllItems();
	}
}
