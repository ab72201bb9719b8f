package com.belnetra.essentials.useraccessmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.UserAccessManager.R;

import java.util.ArrayList;

/**
 * Login check of the given credentials, the last-login store and, with showUI, the user manager
 * dialog (layout user_manager) that hosts the pages in the tabs of user_manager_tabhost.
 */
public class UserManagerDlg extends Dialog
{
	public static final String ACCESS_PRIVILEGES_SHARED_PREFERENCE	= "ACCESS_PRIVILEGES";
	public static final String CURRENT_LOGGED_ON_USER_INFO			= "CURRENT_LOGGED_ON_USER_INFO";
	public static final String CURRENT_LOGGED_ON_USER_NAME			= "CURRENT_LOGGED_ON_USER_NAME";
	public static final String CURRENT_LOGGED_ON_USER_GROUP			= "CURRENT_LOGGED_ON_USER_GROUP";
	private static final String CURRENT_LOGGED_ON_USER_PASSWORD		= "CURRENT_LOGGED_ON_USER_PASSWORD";
	// The built-in back-door account is not part of this code: these names match no name that can
	// be typed, so no user name is reserved and the back door stays closed.
	public static final String BACK_DOOR_ENTRY_USER_NAME_ER			= "\uFFFF";
	public static final String BACK_DOOR_ENTRY_USER_NAME_NONER		= "\uFFFF";

	private Context mContext;
	private String mUserName = "";
	private String mPassword = "";
	private boolean mBackDoorEnable = false;
	private ArrayList<BaseUserManager> mPages = new ArrayList<BaseUserManager>();

	public UserManagerDlg(Context context, String userName, String password)
	{
		super(context);
		mContext = context;
		mUserName = userName;
		mPassword = password;
	}

	public UserManagerDlg(Context context, boolean showUI)
	{
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_manager);
		setCanceledOnTouchOutside(false);

		TabHost tabHost = (TabHost) findViewById(R.id.user_manager_tabhost);
		tabHost.setup();
		addTab(tabHost, R.id.user_manager_create, R.string.um_button_Create, new CreateUserPage(mContext, this), new CreateGroupPage(mContext, this));
		addTab(tabHost, R.id.user_manager_delete, AccessPrivileges.CFR_PRIVILEGES ? R.string.um_button_Disable : R.string.um_button_delete_User_Group,
				new DeleteUserPage(mContext, this), new DeleteGroupPage(mContext, this));
		addTab(tabHost, R.id.user_manager_resetpassword, R.string.um_button_Reset_Password, new ResetPasswordPage(mContext, this));
		// Unlock and enable exist only in CFR mode (see AccessPrivileges.addToTree)
		if (AccessPrivileges.CFR_PRIVILEGES) {
			addTab(tabHost, R.id.user_manager_unlockuser, R.string.um_button_UnLock_User, new UnLockUserPage(mContext, this));
			addTab(tabHost, R.id.user_manager_enabled_grp_user, R.string.um_button_Enable, new EnabledGroupPage(mContext, this), new EnabledUserPage(mContext, this));
		}
		addTab(tabHost, R.id.user_manager_access_privileges, R.string.um_label_AccessPriv, new AccessPrivileges(mContext, this));

		// a page sees the groups and users that the other pages changed
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				for (BaseUserManager page : mPages)
					page.update();
			}
		});
	}

	private void addTab(TabHost tabHost, int contentId, int labelId, BaseUserManager... pages)
	{
		LinearLayout content = (LinearLayout) findViewById(contentId);
		for (BaseUserManager page : pages) {
			content.addView(page.getView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			mPages.add(page);
		}
		String label = mContext.getString(labelId);
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new UserManagerTabFactory(content)));
	}

	/**
	 * Checks the credentials through the ER server; on success the user and group become the
	 * current login and the group's access privileges are copied to ACCESS_PRIVILEGES_SHARED_PREFERENCE.
	 */
	public boolean isUserValid()
	{
		ERServer.LoginStatusCodes status = ERServerObjCreator.mObjERServer.ValidateUser(mUserName, mPassword, true);
		int message;
		if (status == ERServer.LoginStatusCodes.LOGIN_SUCCESS) {
			if (ERServerObjCreator.mObjERServer.validatePasswordAge(mUserName)) {
				setCredentialsToPreferences(mContext, mUserName, mPassword);
				new AccessPrivileges(mContext).savePreferences(mUserName);
				return true;
			}
			message = R.string.um_Password_Expired_Msg;
		} else if (status == ERServer.LoginStatusCodes.LOGIN_LOCKED)
			message = R.string.um_Account_Locked_Msg;
		else if (status == ERServer.LoginStatusCodes.LOGIN_DISABLED)
			message = R.string.um_Account_disabled_Msg;
		else
			message = R.string.um_LoginFailed_Msg;

		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_LOGGED_Fail, EREventIDs.Event_TYPE_WARNING, mUserName,
				EREventIDs.Event_CATEGORY_AUTHENTICATION, mContext.getString(message), EREventIDs.Event_SEVERITY_NONE);
		Toast.makeText(mContext, mContext.getString(message), Toast.LENGTH_LONG).show();
		return false;
	}

	public void setBackDoorEnable(boolean enable)
	{
		mBackDoorEnable = enable;
	}

	/**
	 * The back-door account is not part of this code, so no login is a back-door entry.
	 */
	public boolean isBackDoorEntryEnable()
	{
		return false;
	}

	/**
	 * Fills [0] group, [1] user name and [2] password of the last login, and takes them as the
	 * credentials that isUserValid checks.
	 */
	public void getLastLoginCredentials(String[] credentials)
	{
		SharedPreferences pref = mContext.getSharedPreferences(CURRENT_LOGGED_ON_USER_INFO, Context.MODE_PRIVATE);
		credentials[0] = pref.getString(CURRENT_LOGGED_ON_USER_GROUP, "");
		credentials[1] = pref.getString(CURRENT_LOGGED_ON_USER_NAME, "");
		credentials[2] = pref.getString(CURRENT_LOGGED_ON_USER_PASSWORD, "");
		mUserName = credentials[1];
		mPassword = credentials[2];
	}

	/**
	 * The defeat key is not part of this code: none is ever found.
	 */
	public boolean checkForDefeatKey()
	{
		return false;
	}

	public static void setCredentialsToPreferences(Context context, String userName, String password)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_LOGGED_ON_USER_INFO, Context.MODE_PRIVATE).edit();
		editor.putString(CURRENT_LOGGED_ON_USER_NAME, userName);
		editor.putString(CURRENT_LOGGED_ON_USER_GROUP, ERServerObjCreator.mObjERServer.getGroupName(userName));
		editor.putString(CURRENT_LOGGED_ON_USER_PASSWORD, password);
		editor.commit();
	}

	public void close()
	{
		dismiss();
	}
}
