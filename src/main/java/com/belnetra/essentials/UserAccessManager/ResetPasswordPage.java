/*
 * Builds a page that sets a new password and description for a user chosen through group and user
 * spinners. Choosing a group refills the user spinner and defaults mUserSelected to that group's
 * first user. Choosing a user replaces mUserSelected and loads that user's description into the
 * description field. The change button checks that both spinners show rows, then runs
 * validatePassword and validatePasswordComplexity before changePassword; only after a successful
 * change does it write the description, clear both password fields, show a toast and log an event.
 * Cancel calls the inherited close.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;

public class ResetPasswordPage extends BaseUserManager
{
	private Context mContext = null;

	private CustomSpinner mGrpSpn = null;
	private CustomSpinner mUsersSpn = null;
	private View mResetPasswordView = null;

	/**
	 * Target of changePassword and updateUserDescription; it stays null if the domain has no
	 * groups or the first group has no users.
	 */
	protected String mUserSelected;

	private String mGroupSelected;

	public ResetPasswordPage(Context context, UserManagerDlg userManagerDlg)
	{
		super(context, userManagerDlg);
		mContext = context;

		mResetPasswordView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_reset_password, null);
		mGrpSpn = (CustomSpinner)mResetPasswordView.findViewById(R.id.um_resetpwd_groups_list);
		mUsersSpn = (CustomSpinner)mResetPasswordView.findViewById(R.id.um_resetpwd_users_list);

		ArrayList<String> lstGroupNames = ERServerObjCreator.mObjERServer.GetGroupsInDomain();

		// An empty group list leaves both spinners unfilled and mUserSelected null.
		if(!lstGroupNames.isEmpty())
		{
			mGrpSpn.addItems(lstGroupNames); 

			// The user list comes from whatever the group spinner shows as selected right after
			// addItems, and its first entry becomes the default target.
			ArrayList<String> lstUserNames = ERServerObjCreator.mObjERServer.GetUsersInGroup(mGrpSpn.getSelectedItem().toString());
			mUsersSpn.addItems(lstUserNames);
			if(lstUserNames.size() > 0) {
				mUserSelected = lstUserNames.get(0);
			}
		}

		mGrpSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				mGroupSelected = parent.getItemAtPosition(position).toString();
				// An empty group name ends the handler with the user spinner and mUserSelected
				// left as they were.
				if(mGroupSelected.isEmpty())
				{
					return;
				}
				ArrayList<String> lstUserNames = ERServerObjCreator.mObjERServer.GetUsersInGroup(mGroupSelected);
				// A null result from GetUsersInGroup also leaves the user spinner and
				// mUserSelected untouched.
				if(lstUserNames != null)
				{
					mUsersSpn.addItems(lstUserNames);
				}
				if(lstUserNames != null && lstUserNames.size() > 0) {
					mUserSelected = lstUserNames.get(0);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button btn = (Button)mResetPasswordView.findViewById(R.id.um_resetpwd_change_btn);
		btn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				// getChildCount counts the spinner's child views, so a spinner showing no row ends
				// the click without any message.
				if(mUsersSpn.getChildCount() < 1 || mGrpSpn.getChildCount() < 1)
				{
					return;
				}

				EditText txtNewPassword = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_new_password);
				String newPass = txtNewPassword.getText().toString();

				EditText txtConfirmPassword = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_confirm_password);
				String confirmPass = txtConfirmPassword.getText().toString();

				// The match check on the new and confirm entries runs first, then the complexity
				// check on the new entry. Either one returning false ends the click here with no
				// toast from this method, and the fields stay as typed.
				if(!ERServerObjCreator.mObjERServer.validatePassword(newPass, confirmPass))
				{
					return;
				}

				if(!ERServerObjCreator.mObjERServer.validatePasswordComplexity(newPass))
				{
					return;
				}

				// The description in the field is sent only after changePassword succeeds; a
				// failed change sends no description and shows only the failure toast.
				if(ERServerObjCreator.mObjERServer.changePassword(mUserSelected , newPass))
				{
					EditText txtDescription = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_user_description);
					String Description = txtDescription.getText().toString();

					ERServerObjCreator.mObjERServer.updateUserDescription(mUserSelected , Description);
					EditText txtChangepassword = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_new_password);
					txtChangepassword.setText("");

					EditText txtConfirmpassword = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_confirm_password);
					txtConfirmpassword.setText("");

					Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Password_Reset_succesfully_Msg), Toast.LENGTH_LONG).show();

					String strDesc = EREventIDs.Event_UM_RESET_PWD + " - " + mUserSelected;
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_RESET_PWD, EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strDesc, EREventIDs.Event_SEVERITY_NONE);
				}
				else
				{
					Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Reset_password_Msg), Toast.LENGTH_LONG).show();
				}
			}	

		});


		mUsersSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Overrides the first-user default set by the group listener, and the fetched
				// description replaces whatever was typed in the description field.
				mUserSelected = parent.getItemAtPosition(position).toString();
				String Description = ERServerObjCreator.mObjERServer.getUserDescrption(mUserSelected);

				EditText txtDescription = (EditText)mResetPasswordView.findViewById(R.id.um_resetpwd_user_description);
				txtDescription.setText(Description);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button btnCancel = (Button)mResetPasswordView.findViewById(R.id.um_resetpwd_change_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				close();
			}
		});

	}

	@Override
	public View getView() 
	{
		return mResetPasswordView;
	}
}
