/*
 * Supplies one fixed view as a tab's content, returning that same view for every tag.
 */
package com.belnetra.essentials.useraccessmanager;

import android.view.View;
import android.widget.TabHost;

public class UserManagerTabFactory implements TabHost.TabContentFactory
{
private View mView;

public UserManagerTabFactory(View view)
{
	mView = view;
}

public View createTabContent(String tag)
{
	return mView;
}
}
