/*
 * Wizard page for ER server settings that, when activated, records a local server with an empty
 * name in the app profile, constructs an ERServerObjCreator, and moves on to the next page by
 * itself.
 */
package com.belnetra.essentials.firsttimewizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.FirstTimeWizard.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

public class ERServerSettingsPage extends WizardPage
{
	/**
	 * Declared here and set in the constructor, so mContext in this class refers to this field
	 * rather than to the inherited one.
	 */
	Context mContext;
	View mERServerSettingsPageView;

	public ERServerSettingsPage(Context context, int pageLayoutID) 
	{
		// Uses the one-argument base constructor, so this page inflates its own layout.
		super(context);
		mContext = context;
		mERServerSettingsPageView = LayoutInflater.from(context).inflate(pageLayoutID,null);
	}

	@Override
	public boolean onNext() 
	{
		return super.onNext();
	}
	@Override
	public void onPageActivate()
	{
		super.onPageActivate();
		appendTitle(mContext.getResources().getString(R.string.er_Server_settings_page_title));
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_NEXT, true);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_BACK, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_FINISH, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_CLOSE, false);
		// always configure a local ER server, then skip ahead
		AppProfileDB userAccountObj = new AppProfileDB(mContext);
		// The server type is fixed to ERServerObjCreator.ER_SERVER_LOCAL and the server name is
		// cleared; the profile is closed before the creator is constructed with the same context.
		userAccountObj.WriteProfileInt("ERServerInfo", "ServerType", ERServerObjCreator.ER_SERVER_LOCAL);
		userAccountObj.WriteProfileString("ERServerInfo", "ServerName", "");
		userAccountObj.close();
		// The new instance is not stored, and control moves to the next page right after it is
		// built.
		new ERServerObjCreator(mContext);
		getParent().nextPage();
	}

	@Override
	public View getView() 
	{
		return mERServerSettingsPageView;
	}
}
