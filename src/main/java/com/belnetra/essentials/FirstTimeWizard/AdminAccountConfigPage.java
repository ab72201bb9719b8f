/*
 * Wizard page that collects an administrator user name and password and, on Finish, updates or
 * creates that account through the shared ER server object. On activation it leaves only Finish
 * enabled. If an admin account already exists it ends the wizard at once; otherwise it focuses the
 * user name field. onFinish rejects an empty password or confirmation with a toast.
 * createAdminAccount then checks that the two entries validate and meet complexity, tries
 * changePassword on the named user, and falls back to creating the Administrators group and the
 * user. Account work happens only when the parent reports both an activated license and app
 * security enabled, and the entered credentials are then stored in preferences.
 */
package com.belnetra.essentials.firsttimewizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.FirstTimeWizard.R;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class AdminAccountConfigPage extends WizardPage
{
	/**
	 * Inputs for the admin user name, password and confirmation, each looked up in the inflated
	 * page view by the constructor.
	 */
	private EditText meditUsername;
	private EditText meditPassword;
	private EditText meditConfirmPwd;
	View mAdminAccountPageView;

	public AdminAccountConfigPage(Context context, int pageLayoutID)
	{
		super(context, pageLayoutID);
		// Inflated without a parent view; getView returns it as the page content.
		mAdminAccountPageView = LayoutInflater.from(context).inflate(pageLayoutID,null);
		meditUsername =(EditText) mAdminAccountPageView.findViewById(R.id.editUserName);
		meditPassword =(EditText)mAdminAccountPageView.findViewById(R.id.editPassword);
		meditConfirmPwd =(EditText)mAdminAccountPageView.findViewById(R.id.editConfirmPassword);
	}

	@Override
	public View getView() 
	{
		return mAdminAccountPageView;
	}

	@Override
	public boolean onFinish()
	{
		// An empty password or an empty confirmation stops Finish with the same prompt; a mismatch
		// and complexity are checked later in createAdminAccount.
		if(meditPassword.getText().toString().isEmpty())
		{
			Toast.makeText(mContext, mContext.getString(R.string.app_label_enter_password), Toast.LENGTH_SHORT).show();
			return false;
		}
		if(meditConfirmPwd.getText().toString().isEmpty())
		{
			Toast.makeText(mContext,mContext.getString(R.string.app_label_enter_password), Toast.LENGTH_SHORT).show();
			return false;
		}
		// A false result from createAdminAccount, from either validation step, makes onFinish
		// return false.
		if(createAdminAccount() == false)
			return  false;
		
		return true;
	}

	@Override
	public boolean onNext()
	{
		return true;
	}

	@Override
	public void onPrev()
	{
		// Re-enables Next before the base class handles Back, because activating this page
		// disables it.
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_NEXT, true);
		super.onPrev(); 
	}

	@Override
	public void appendTitle(String szTitle)
	{
		super.appendTitle(szTitle);
	}
	@Override
	public void onPageActivate() 
	{
		super.onPageActivate();
		appendTitle(mContext.getString(R.string.admin_account_page_title));
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_NEXT, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_BACK, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_FINISH, true);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_CLOSE, false);
		// With an admin account already present there is nothing to create, so the wizard is
		// finished right away instead of focusing the form.
		if(ERServerObjCreator.mObjERServer.isAdminAccountExists())
		{
			getParent().finishWizard();	
		}
		else
		{
			setDefaultAdminAccount();
		}
	}
	protected void setWizardButtons(FirstTimeConfigWizard.WizardButtons eButton, boolean bEnable)
	{
		super.setWizardButtons(eButton, bEnable);
	}
	private void setDefaultAdminAccount()
	{
		meditUsername.requestFocus();
	}
	private boolean createAdminAccount()
	{
		ERServerObjCreator.mObjERServer.isAdminAccountExists();
		// Without both an activated license and app security, no account is touched and the method
		// still returns true, so Finish succeeds.
		if(getParent().isLicenseActivated() && getParent().isAppSecurityEnabled())
		{
			String szUsername = meditUsername.getText().toString();
			String szPassword = meditPassword.getText().toString();
			String szConfirmPwd = meditConfirmPwd.getText().toString();
			// validatePassword receives both entries, then validatePasswordComplexity the password
			// alone; either returning false aborts before any account change.
			if(!ERServerObjCreator.mObjERServer.validatePassword(szPassword, szConfirmPwd))
				return false;
			if(!ERServerObjCreator.mObjERServer.validatePasswordComplexity(szPassword))
				return false;
			
			// The user does not exist yet: demote built-in admins and create a new administrator
			if(!ERServerObjCreator.mObjERServer.changePassword(szUsername, szPassword))
			{
				 ERServerObjCreator.mObjERServer.changeBuildInAdminsToNormalAdmin();
				 ERServerObjCreator.mObjERServer.CreateGroup("Administrators", "Administrative", "Built in Administrators Group");
				 ERServerObjCreator.mObjERServer.CreateUser(szUsername, szPassword, "Administrators", "Built in Administrator", "");
			}
			// Runs after either path, so preferences hold the credentials just entered whether the
			// user was updated or created.
			UserManagerDlg.setCredentialsToPreferences(mContext, szUsername, szPassword);
		}
		return true;
	}
}
