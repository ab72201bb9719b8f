/*
 * Supplies one prebuilt view as tab content, returning that same view for every tag.
 */
package com.belnetra.essentials.measurements;

import android.view.View;
import android.widget.TabHost;

public class MeasureSettingsTabContent implements TabHost.TabContentFactory
{
    private View mView;

    public MeasureSettingsTabContent(View view)
    {
        mView = view;
    }

    public View createTabContent(String tag)
    {
        return (mView);
    }
}
