/*
 * Builds a page that lists the groups the server reports as disabled and lets the operator
 * re-enable one of them. Tapping a row stores its text in mSelectedGroup. When a group is stored,
 * the enable button calls enabledGroup, and on success it reloads the disabled list, shows a toast
 * and logs an operations event under the logged-in user. Cancel calls the inherited close, and
 * getView hands the inflated layout to the hosting dialog.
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

import java.util.ArrayList;
import java.util.List;

public class EnabledGroupPage extends BaseUserManager
{
	private Context mContext = null;
	private ListView mGropusListView = null;
	/**
	 * Empty until a row is tapped; while empty, the enable button does nothing.
	 */
	private String mSelectedGroup = "";
	private View mEnabledGroupsView;
	private Button btnEnable;
	private Button btnCancel;
	
	public EnabledGroupPage(Context context, UserManagerDlg userManagerDlg)
	{
		super(context, userManagerDlg);
		mContext = context;
		
		mEnabledGroupsView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_enabledgroup, null);
		
		mGropusListView = (ListView)mEnabledGroupsView.findViewById(R.id.um_enabled_groups_listview);
		btnEnable=(Button)mEnabledGroupsView.findViewById(R.id.um_enabled_btn);
		btnCancel=(Button)mEnabledGroupsView.findViewById(R.id.um_cancel);
		
		// The list is built only here and after a successful enable, so groups disabled elsewhere
		// appear only after one of those two points.
		List<String> lstDisabledGroups = new ArrayList<String>();
		lstDisabledGroups = ERServerObjCreator.mObjERServer.getDisabledGroups();	
 
		mGropusListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mGropusListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, lstDisabledGroups.toArray(new String[lstDisabledGroups.size()])));	

		
		btnEnable.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!mSelectedGroup.isEmpty())
				{
					// On failure, the list and the stored selection stay unchanged and only the
					// failure toast shows.
					if(ERServerObjCreator.mObjERServer.enabledGroup(mSelectedGroup))
					{
						// Reloading from getDisabledGroups drops the group just enabled from the
						// visible list.
						List<String> lstDisabledGroups = ERServerObjCreator.mObjERServer.getDisabledGroups();
						
						mGropusListView.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, lstDisabledGroups.toArray(new String[lstDisabledGroups.size()])));
						
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Enabled_group_succesfully_Msg), Toast.LENGTH_LONG).show();
						
						String strDesc = EREventIDs.Event_UM_ENABLE_GROUP + " - " + mSelectedGroup;
						// The event is logged under AccessPrivileges.mStrUserName, the operator,
						// with the enabled group's name after the event id in the description.
						ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_ENABLE_GROUP, EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strDesc, EREventIDs.Event_SEVERITY_NONE);
					}
					else
					{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Enable_Group_Msg), Toast.LENGTH_LONG).show();
					}		
				}
			}	
		});
		
		mGropusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row view is cast to TextView, so the row layout must be a TextView whose
				// text is the group name.
				mSelectedGroup =  ((TextView) view).getText().toString();
				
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
		return mEnabledGroupsView;
	}
}
