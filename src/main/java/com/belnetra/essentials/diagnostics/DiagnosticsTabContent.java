/*
 * Returns the one view given to the constructor for every TabHost tab, whatever tag is requested.
 */
package com.belnetra.essentials.diagnostics;

import android.view.View;
import android.widget.TabHost;

public class DiagnosticsTabContent implements TabHost.TabContentFactory {
    private View mView;
    public DiagnosticsTabContent(View view) {
        mView = view;
    }

    @Override
    public View createTabContent(String arg0) {
        return mView;
    }
}
