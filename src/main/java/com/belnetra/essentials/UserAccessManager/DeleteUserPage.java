/*
 * Builds a page that removes one user from a chosen group through the shared
 * ERServerObjCreator.mObjERServer object, and hands its inflated view to the hosting dialog
 * through getView. The group spinner drives a single-choice user list. Picking a group reloads the
 * list and clears both the selected name and the description text. Tapping a user stores its name
 * in mSelectedUser and shows the description the server returns. The delete button acts only once
 * mSelectedUser is set: it deletes that user from the spinner's current group, reloads the list
 * and logs an operations event, while update refills the group spinner from the server.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class DeleteUserPage extends BaseUserManager
{
	private Context mContext = null;
	
	private CustomSpinner mSpnGroup = null;
	private ListView mUsersListView = null;
	private View mDeleteUserView;
	private TextView mUserDesc = null;

	/**
	 * Name of the user row last tapped; empty means nothing is chosen, and the delete button then
	 * does nothing.
	 */
	private String mSelectedUser = "";

	public DeleteUserPage(Context context, UserManagerDlg userManagerDlg)
	{
		super(context, userManagerDlg);
		mContext = context;

		mDeleteUserView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_delete_user, null);
		mSpnGroup = (CustomSpinner)mDeleteUserView.findViewById(R.id.um_delete_user_groupselected);
		mUsersListView = (ListView)mDeleteUserView.findViewById(R.id.um_delete_user_listview);
		mUserDesc = (TextView)mDeleteUserView.findViewById(R.id.um_delte_user_groupinfo);

		// Groups are loaded once here, and the first group's users fill the list so the page
		// starts populated; an empty domain leaves the list empty rather than calling
		// GetUsersInGroup.
		ArrayList<String> lstGroupNames = ERServerObjCreator.mObjERServer.GetGroupsInDomain();
		mSpnGroup.addItems(lstGroupNames);

		List<String> lstUserNames = new ArrayList<String>();
		if (lstGroupNames.size() > 0) {
			lstUserNames = ERServerObjCreator.mObjERServer.GetUsersInGroup(lstGroupNames.get(0));
		}		

		// Single-choice mode pairs with the simple_list_item_single_choice rows so only one user
		// shows as checked at a time.
		mUsersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstUserNames.toArray(new String[lstUserNames.size()])));


		mSpnGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				String item = parent.getItemAtPosition(position).toString();
				List<String> lstUserNames = (List<String>) ERServerObjCreator.mObjERServer.GetUsersInGroup(item);

				mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstUserNames.toArray(new String[lstUserNames.size()])));

				// Clearing the description and the stored name here keeps a user picked under the
				// previous group from being deleted under the newly chosen group.
				mUserDesc.setText("");
				mSelectedUser = "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		
		Button btnDeleteUser = (Button)mDeleteUserView.findViewById(R.id.um_delete_user_deletebtn);
		// With CFR privileges on, only the button label changes to Disable; the click still calls
		// deleteUser, and the logged event id is the disable-user one either way.
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			btnDeleteUser.setText(mContext.getResources().getString(R.string.um_button_Disable));	
		}
		
		btnDeleteUser.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!mSelectedUser.isEmpty())
				{
					String strSelectedGrp = mSpnGroup.getSelectedItem().toString();

					// deleteUser gets the group name read from the spinner at click time together
					// with the stored user name. On true, the list is rebuilt from a fresh server
					// query so the removed user disappears; on false, only a failure toast shows
					// and the list is kept.
					if(ERServerObjCreator.mObjERServer.deleteUser(strSelectedGrp, mSelectedUser))
					{
						List<String> lstUserNames = (List<String>) ERServerObjCreator.mObjERServer.GetUsersInGroup(mSpnGroup.getSelectedItem().toString());

						mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstUserNames.toArray(new String[lstUserNames.size()])));
						mUserDesc.setText("");

						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_User_Delete_Msg), Toast.LENGTH_LONG).show();

						// The event is recorded under the operator name from AccessPrivileges,
						// while the description holds the event id, a dash and the affected user's
						// name.
						String strDesc = EREventIDs.Event_UM_DISABLE_USER + " - " + mSelectedUser;
						ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_DISABLE_USER, EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strDesc, EREventIDs.Event_SEVERITY_NONE);
					}
					else
					{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_User_Delete_Msg), Toast.LENGTH_LONG).show();
					}
				}

			}	
		});

		mUsersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The clicked row view is cast to TextView and its text taken as the user name, so
				// the row layout must be a TextView.
				mSelectedUser =  ((TextView) view).getText().toString();

				String strUserDesc = ERServerObjCreator.mObjERServer.getUserDescrption(mSelectedUser);

				mUserDesc.setText(strUserDesc);

			}
		});


		Button btnCancelDelete = (Button)mDeleteUserView.findViewById(R.id.um_delete_user_cancel);
		btnCancelDelete.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				// close comes from BaseUserManager; nothing is deleted or logged on cancel.
				close();
				
			}
		});

	}

	// Deletes the checked users one by one, stopping at the first failure
	private void deleteUsers(SparseBooleanArray checked)
	{
		String strSelectedGrp = mSpnGroup.getSelectedItem().toString();
		Boolean bResult = true;
		int nDeletedUsers = 0;

		for (int i = 0; i < mUsersListView.getCount() && bResult; i++) 
		{
			if(checked.get(i) && bResult)
			{
				String userName = (String) mUsersListView.getItemAtPosition(i);

				bResult = ERServerObjCreator.mObjERServer.deleteUser(strSelectedGrp, userName);
				nDeletedUsers++;
			}
		}

		if(bResult && nDeletedUsers > 0)
		{
			List<String> lstUserNames = (List<String>) ERServerObjCreator.mObjERServer.GetUsersInGroup(mSpnGroup.getSelectedItem().toString());

			mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, lstUserNames.toArray(new String[lstUserNames.size()])));

			Toast.makeText(mContext, mContext.getResources().getString(R.string.um_User_Delete_Msg), Toast.LENGTH_LONG).show();
		}
		else if(!bResult)
		{
			Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_User_Delete_Msg), Toast.LENGTH_LONG).show();
		}		

	}

	@Override
	public View getView()
	{
		return mDeleteUserView;
	}
	@Override
	public void update()
	{	
		// Re-queries the domain's groups and passes them to addItems; update itself does not
		// reload the user list or reset mSelectedUser.
		ArrayList<String> lstGroupNames = ERServerObjCreator.mObjERServer.GetGroupsInDomain();		
		mSpnGroup.addItems(lstGroupNames);	
	}

	private boolean isLoggedOnUser( String strUserName)
	{
		SharedPreferences preferences = mContext.getSharedPreferences(UserManagerDlg.CURRENT_LOGGED_ON_USER_INFO, Context.MODE_PRIVATE);
		String LoggedOnUserName = preferences.getString(UserManagerDlg.CURRENT_LOGGED_ON_USER_NAME, "");

		if(LoggedOnUserName.contains(strUserName))
		{
			return true;
		}

		return false;
	}
}
