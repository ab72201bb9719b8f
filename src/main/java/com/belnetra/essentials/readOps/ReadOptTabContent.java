/*
 * Hands one prebuilt view to a TabHost tab, returning that same view for every tab id.
 */
package com.belnetra.essentials.readOps;

import android.view.View;
import android.widget.TabHost;

public class ReadOptTabContent implements TabHost.TabContentFactory {

	private View mView;
	
	public ReadOptTabContent(View view)
	{
		mView = view;
	}
	
	@Override
	public View createTabContent(String strId) {
		return mView;		
	}
	
}
