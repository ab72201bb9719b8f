/*
 * Provides a preferences page with two check boxes, application security and user login, backed by
 * the first-time wizard's private shared preferences. Each box starts from its stored value, false
 * if absent, and every change is committed at once. That leaves nothing for onApply to save, so it
 * just returns true. enablePriviliges decides whether the login box is enabled. It runs at
 * construction and whenever the security box changes.
 */
package com.belnetra.essentials.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class PreferencesAppSecurityPage extends PreferencesBasePage
{
	private View mSecurityLayout;
	private Context mContext;
	private CheckBox mEnabeleLogin,mEnableAppSecurity;
	private Document mDoc;
	private SharedPreferences m_ftwPreferences;
	public PreferencesAppSecurityPage(Context context, IDocument oDocument)
	{
		super(context);				
		mContext = context;
		mDoc = (Document)oDocument;
		mSecurityLayout = LayoutInflater.from(context).inflate(R.layout.preferences_security_page, null);
		mEnableAppSecurity = (CheckBox)mSecurityLayout.findViewById(R.id.chkbEnableappsecurity);
		mEnabeleLogin = (CheckBox)mSecurityLayout.findViewById(R.id.chkbEnableUserLogin);
		
		// The keys for this file come from FirstTimeConfigWizard's constants, so this page and the
		// wizard read and write the same values.
		m_ftwPreferences = getContext().getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, Context.MODE_PRIVATE);
		
		mEnabeleLogin.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));
		mEnableAppSecurity.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, false));

		// Runs before the listeners are attached, so the setChecked in its else branch writes
		// nothing back during construction.
		enablePriviliges();
		mEnabeleLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// commit writes synchronously, so the new value is stored before this handler
				// returns.
				SharedPreferences.Editor ftwPReferencesEditor = m_ftwPreferences.edit();
				ftwPReferencesEditor.putBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, isChecked);
				ftwPReferencesEditor.commit();
			}
		});
		mEnableAppSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				SharedPreferences.Editor ftwPReferencesEditor = m_ftwPreferences.edit();
				ftwPReferencesEditor.putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, isChecked);
				ftwPReferencesEditor.commit();
				// Login enablement depends on this box, so it is worked out again after every
				// toggle.
				enablePriviliges();
			}
		});
		this.setName("Security");
		
	}	
	@Override
	public View getView() 
	{
		return mSecurityLayout;
	}
	/**
	 * The login box is enabled only when the security box is checked and the
	 * preferences_enable_login privilege is true, which is also the default when absent. Example:
	 * security checked and privilege missing gives enabled; security unchecked gives disabled
	 * whatever the privilege.
	 */
	private void enablePriviliges()
	{
		SharedPreferences accessPrivilegesPrefs = getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);	
		
		boolean isEnabeleLogin = mEnableAppSecurity.isChecked();
		
		// With the preferences_app_security privilege true (the default), the security box is
		// enabled. Otherwise its enabled state is left untouched and the login box is reset to its
		// stored value.
		if(accessPrivilegesPrefs.getBoolean("preferences_app_security", true))
		{
			mEnableAppSecurity.setEnabled(true);
			isEnabeleLogin = isEnabeleLogin && accessPrivilegesPrefs.getBoolean("preferences_enable_login", true);
			mEnabeleLogin.setEnabled(isEnabeleLogin);
		}
		else
		{
			isEnabeleLogin = isEnabeleLogin && accessPrivilegesPrefs.getBoolean("preferences_enable_login", true);
			mEnabeleLogin.setEnabled(isEnabeleLogin); 
			mEnabeleLogin.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));
		}
	}
	@Override
	public boolean onApply() 
	{
		return true;
	}
	/**
	 * Empty, so the Defaults button leaves both boxes as they are stored.
	 */
	@Override
	public void onDefault() 
	{
		
	}
}
