package com.belnetra.essentials.preferences;

import android.content.Context;
import android.view.View;

//Base class of Preference Pages, It means, any page object which has to be displayed inside of Preferences Dialog has to extend/implement this class...
public class PreferencesBasePage
{
	private String mName;
	private Context mContext;
	public PreferencesBasePage(Context context)
	{
		mContext = context;
		mName = "";
	}
	
	public void setName(String strName)
	{
		mName = strName;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public Context getContext()
	{
		return mContext;
	}
		
	/**
	 * Subclasses return their page content.
	 */
	public View getView()
	{
		return null;
	}
	
	/**
	 * Returning false from the first page in the dialog stops the apply and keeps the dialog open.
	 */
	public boolean onApply()
	{
		return true;
	}
		
	public void onCancel()
	{
		
	}
	public void onDefault()
	{
		
	}
	public void setWorkspaceChangeListener(IWorkSpaceChange WorkspaceChangeListener)
	{
		
	}
}
