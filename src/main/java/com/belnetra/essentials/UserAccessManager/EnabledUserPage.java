/*
 * Builds a page for re-enabling disabled users, filtered by group. The group spinner chooses which
 * group's disabled users, from getDisabledUsersInGrp, fill a single-choice list. Changing the
 * group clears mSelectedUser so a name from another group is not enabled by mistake. Tapping a row
 * stores its text, and the enable button, only when a name is stored, calls enabledUser, reloads
 * the list for the spinner's current group, shows a toast and logs an event. update refills the
 * group spinner, and getView gives the inflated layout to the hosting dialog.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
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

public class EnabledUserPage extends BaseUserManager
{
	private Context mContext = null;
	private CustomSpinner mGrpSpn = null;
	private ListView mUsersListView = null;
	private View mEnabledUserView;
	private Button btnEnable;
	private Button btnCancel;
	/**
	 * Empty means no user is chosen; the enable button checks this before contacting the server.
	 */
	private String mSelectedUser = "";

	public EnabledUserPage(Context context, UserManagerDlg userManagerDlg)
	{
		super(context, userManagerDlg);
		mContext = context;
		
		mEnabledUserView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_enableduser, null);
		mGrpSpn = (CustomSpinner)mEnabledUserView.findViewById(R.id.um_enabled_user_groups_list);
		mUsersListView = (ListView)mEnabledUserView.findViewById(R.id.um_enabled_user_listview);
		btnEnable=(Button)mEnabledUserView.findViewById(R.id.um_enabled_btn);
		btnCancel=(Button)mEnabledUserView.findViewById(R.id.um_cancel);
		
		ArrayList<String> lstGroupNames = ERServerObjCreator.mObjERServer.GetGroupsInDomain();
		mGrpSpn.addItems(lstGroupNames);

		// With no groups in the domain, the list starts empty and getDisabledUsersInGrp is not
		// called; otherwise the first group's disabled users are shown.
		List<String> lstUserNames = new ArrayList<String>();
		if (lstGroupNames.size() > 0) {
			lstUserNames = ERServerObjCreator.mObjERServer.getDisabledUsersInGrp(lstGroupNames.get(0));
		}		
		
		mUsersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstUserNames.toArray(new String[lstUserNames.size()])));


		mGrpSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				String item = parent.getItemAtPosition(position).toString();
				mSelectedUser = "";
				
				List<String> lstDisabledUserNames = (List<String>) ERServerObjCreator.mObjERServer.getDisabledUsersInGrp(item);

				mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstDisabledUserNames.toArray(new String[lstDisabledUserNames.size()])));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		btnEnable.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!mSelectedUser.isEmpty())
				{
					// enabledUser is passed only the user name, not the group; the spinner's group
					// is used just to reload the list afterward.
					if(ERServerObjCreator.mObjERServer.enabledUser(mSelectedUser))
					{
						// Reloading with the current spinner group removes the enabled user from
						// the visible list; on failure, the list is kept and a failure toast shows
						// instead.
						List<String> lstDisabledUserNames = ERServerObjCreator.mObjERServer.getDisabledUsersInGrp(mGrpSpn.getSelectedItem().toString());
						
						mUsersListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, lstDisabledUserNames.toArray(new String[lstDisabledUserNames.size()])));
						
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Enabled_User_succesfully_Msg), Toast.LENGTH_LONG).show();
						
						String strDesc = EREventIDs.Event_UM_ENABLE_USER + " - " + mSelectedUser;
						// The event is logged under AccessPrivileges.mStrUserName, the operator,
						// with the enabled user's name after the event id in the description.
						ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_ENABLE_USER, EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strDesc, EREventIDs.Event_SEVERITY_NONE);
					}
					else
					{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Enable_User_Msg), Toast.LENGTH_LONG).show();
					}		
				}
			}	
		});
		
		mUsersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row view is cast to TextView; its text is the user name later passed to
				// enabledUser.
				mSelectedUser =  ((TextView) view).getText().toString();
				
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
				
			}
		});
	}

	@Override
	public View getView() 
	{
		return mEnabledUserView;
	}
	@Override
	public void update()
	{
		// Re-queries the groups and hands them to addItems; update itself does not reload the user
		// list.
		ArrayList<String> lstGroupNames = ERServerObjCreator.mObjERServer.GetGroupsInDomain();		
		mGrpSpn.addItems(lstGroupNames);
	}
}
