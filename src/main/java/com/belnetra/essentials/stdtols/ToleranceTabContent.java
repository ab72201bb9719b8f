package com.belnetra.essentials.stdtols;

import android.view.View;
import android.widget.TabHost;

/**
 * Custom TabContentFactory that creates and initializes the tabContent of the 
 * tabHost, in which we can pass the view and it sets it as the content of tab.
 * 
 * */

public class ToleranceTabContent implements TabHost.TabContentFactory {

    private View mView;
    
    public ToleranceTabContent (View itemView) {
        mView = itemView;
    }

    @Override
    public View createTabContent(String tag) {
        // The same view instance is returned for every tag, so it is built once and reused.
        return mView;
    }

}
