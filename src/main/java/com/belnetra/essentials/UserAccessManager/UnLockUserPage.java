/*
 * Builds a page for unlocking users. The constructor inflates the layout, fills the spinner with
 * the domain's groups and lists the locked users of the group at index 0. Changing the group
 * reloads the list. Clicking a row stores that name in mSelectedUser, which the unlock button
 * reads. On success the button reloads the list, shows a toast, logs an event and clears the name.
 * Cancel closes the page.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class UnLockUserPage extends BaseUserManager {

	private Context mContext = null;
	private View mUnLockUserView = null;
	private CustomSpinner mGrpSpn = null;
	private ListView mUsersListView = null;
	/**
	 * An empty string means no row has been picked, and the unlock button then does nothing. The
	 * name is cleared on a group change and after a successful unlock, so a name from an older
	 * list is never sent.
	 */
	private String mSelectedUser = "";
	private Button btnUnLock = null;
	private Button btnCancel = null;

	public UnLockUserPage(Context context, UserManagerDlg objUserManagerDlg) {
		super(context, objUserManagerDlg);
		mContext = context;
		mUnLockUserView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_unlockuser, null);
		mGrpSpn = (CustomSpinner) mUnLockUserView.findViewById(R.id.um_unlock_user_groups_list);
		mUsersListView = (ListView) mUnLockUserView.findViewById(R.id.um_unlock_user_listview);
		btnUnLock = (Button) mUnLockUserView.findViewById(R.id.um_unlock_user_reset_btn);
		btnCancel = (Button) mUnLockUserView.findViewById(R.id.um_unlock_user_cancel);
		ArrayList<String> arrDomainGroups = ERServerObjCreator.mObjERServer.GetGroupsInDomain();
		mGrpSpn.addItems(arrDomainGroups);		
		List<String> listLockedusers = new ArrayList<String>();
		// With no groups in the domain, the list starts from the empty ArrayList above and the
		// adapter gets a zero-length array.
		if(arrDomainGroups.size()>0)
			listLockedusers = ERServerObjCreator.mObjERServer.getLockedUsersInGrp(arrDomainGroups.get(0));
		
		// Single choice mode with the single_choice row layout lets one row show as checked at a
		// time.
		mUsersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> arrAdptr = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, listLockedusers.toArray(new String[listLockedusers.size()]));
        mUsersListView.setAdapter(arrAdptr);
        mGrpSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {	
				// Each selection builds a new adapter, replacing the whole list, so the old check
				// mark and the stored name are both dropped.
				List<String> listLockedusers = ERServerObjCreator.mObjERServer.getLockedUsersInGrp(parent.getItemAtPosition(position).toString());
				mSelectedUser = "";
				ArrayAdapter<String> arrAdptr = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, listLockedusers.toArray(new String[listLockedusers.size()]));
				mUsersListView.setAdapter(arrAdptr);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
        });
        
        btnUnLock.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{		
				if(!mSelectedUser.isEmpty())
				{
					if (ERServerObjCreator.mObjERServer.enabledUser(mSelectedUser)) 
					{	
						// The list is reloaded for the group currently shown in the spinner, so it
						// reflects what the server now reports as locked.
						List<String> listLockedusers = ERServerObjCreator.mObjERServer.getLockedUsersInGrp(mGrpSpn.getSelectedItem().toString());
						ArrayAdapter<String> arrAdptr = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, listLockedusers.toArray(new String[listLockedusers.size()]));
						mUsersListView.setAdapter(arrAdptr);
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Unlock_user_succesfully_Msg),Toast.LENGTH_LONG).show();
						// The message joins the event ID, " - " and the user name, for example the
						// ID followed by " - user1".
						String Msg = EREventIDs.Event_UM_UNLOCk_USER + " - " + mSelectedUser;
						ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_UNLOCk_USER,
									EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName,
									EREventIDs.Event_CATEGORY_OPERATIONS, Msg,
									EREventIDs.Event_SEVERITY_NONE);					
						mSelectedUser = "";
					}
					else
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Unlock_User_Msg),Toast.LENGTH_LONG).show();
				}							
			}
		});
		
		mUsersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
			{
				// The cast relies on each row view being a TextView, as the
				// simple_list_item_single_choice layout provides.
				mSelectedUser = ((TextView)view).getText().toString();	
			}
		});
        
        btnCancel.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{		
				close();				
			}
		});
	}

	@Override
	public View getView() 
	{
		// This returns the single view inflated in the constructor, so every call returns the same
		// instance.
		return mUnLockUserView;
	}

}
