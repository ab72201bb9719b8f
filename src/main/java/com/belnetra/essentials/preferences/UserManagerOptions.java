/*
 * A preference toolbar item whose panel holds two checkboxes, for login and application security,
 * plus a user-manager entry. init builds the panel, loads both checkboxes from the first-time
 * wizard preferences and then writes any change straight back to them. Toggling application
 * security also reruns enablePrivileges, which enables or disables the three controls from the
 * access-privilege preferences. Clicking the user-manager entry shows a tooltip and asks the
 * workspace change listener, when one is set, to switch to the user-manager workspace.
 */
package com.belnetra.essentials.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnetra.essentials.R;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class UserManagerOptions extends PreferenceToolbarItem {
	private View mContent;
	private CheckBox mEnableLogin;
	private CheckBox mEnableAppSecurity;
	ImageTextView mUserManger;

	SharedPreferences m_ftwPreferences;

	public UserManagerOptions(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserManagerOptions(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserManagerOptions(Context context) {
		super(context);
	}

	@Override
	public void init() {
		super.init();

		setCaption(getContext().getResources().getString(
				R.string.preferences_user_settings));

		mContent = LayoutInflater.from(getContext()).inflate(
				R.layout.app_preferences_user_settings, null);

		mEnableLogin = (CheckBox) mContent
				.findViewById(R.id.preferences_enable_login);
		mEnableAppSecurity = (CheckBox) mContent
				.findViewById(R.id.preferences_app_security);

		m_ftwPreferences = getContext().getSharedPreferences(
				FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES,
				getContext().MODE_PRIVATE);

		// The stored values are applied before the listeners are attached, so loading them does
		// not write them straight back.
		mEnableLogin.setChecked(m_ftwPreferences.getBoolean(
				FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));
		mEnableAppSecurity
				.setChecked(m_ftwPreferences.getBoolean(
						FirstTimeConfigWizard.APPLICATION_SECURITY, false));

		mUserManger = (ImageTextView) mContent
				.findViewById(R.id.preferences_user_manger);

		mUserManger.setCaption(getContext().getResources().getString(
				R.string.um_label_User_Manager));
		mUserManger.setType(WorkspaceSettings.WORKSPACE_USERMANAGER);
		mUserManger.setCaptionSize((int) getContext().getResources()
				.getDimension(R.dimen.label_normal_text_size));

		mUserManger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new NoviceTooltip(getContext()).show(getResources().getString(
						R.string.NOVICE_3));

				if (getWorkSpaceChangeListener() != null)
					getWorkSpaceChangeListener().onWorkSpaceChange(
							WorkspaceSettings.WORKSPACE_USERMANAGER);
			}
		});

		mEnableLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						// Each toggle is committed at once, so the stored value always matches the
						// checkbox.
						SharedPreferences.Editor editor = m_ftwPreferences
								.edit();
						editor.putBoolean(
								FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS,
								isChecked);
						editor.commit();
					}
				});

		mEnableAppSecurity
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences.Editor editor = m_ftwPreferences
								.edit();
						editor.putBoolean(
								FirstTimeConfigWizard.APPLICATION_SECURITY,
								isChecked);
						editor.commit();
						// Security changed, so the login and user-manager controls must be enabled
						// or disabled again.
						enablePrivileges();
					}
				});
		// Runs after the listeners exist, so a setChecked(false) inside enablePrivileges is also
		// saved by the login listener.
		enablePrivileges();
		setToolTipContent(mContent);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		String strNOVICE_4 = getResources().getString(R.string.NOVICE_4);
		new NoviceTooltip(getContext()).show(strNOVICE_4);
	}

	/**
	 * Example: privileges all absent and security unchecked gives security enabled, login
	 * unchecked and disabled, user manager disabled.
	 */
	private void enablePrivileges() {

		SharedPreferences preferences = getContext().getSharedPreferences(
				UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
				getContext().MODE_PRIVATE);

		boolean bAppSecurity = mEnableAppSecurity.isChecked();

		// Missing privilege keys default to true, so with nothing stored every control is allowed.
		if (preferences.getBoolean("preferences_app_security", true)) {
			mEnableAppSecurity.setEnabled(true);
			// Turning security off also clears the login choice; a real change fires the login
			// listener and stores false.
			if (!bAppSecurity)
				mEnableLogin.setChecked(false);

			bAppSecurity = bAppSecurity
					&& preferences.getBoolean("preferences_enable_login", true);

			mEnableLogin.setEnabled(bAppSecurity);

			// Rereads the checkbox because bAppSecurity was narrowed by the login privilege just
			// above.
			bAppSecurity = mEnableAppSecurity.isChecked()
					&& preferences.getBoolean("preferences_user_manger", true);
			mUserManger.setEnabled(bAppSecurity);

		} else {
			mEnableAppSecurity.setEnabled(false);

			bAppSecurity = bAppSecurity && preferences.getBoolean(
					"preferences_enable_login", true);
			mEnableLogin.setEnabled(bAppSecurity);

			// With security locked, the login checkbox is reset to the stored wizard value.
			mEnableLogin.setChecked(m_ftwPreferences.getBoolean(
					FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));

			mUserManger.setEnabled(false);

		}
	}
}
