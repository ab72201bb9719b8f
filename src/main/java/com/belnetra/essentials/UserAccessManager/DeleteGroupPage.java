/*
 * Builds the delete-group page: a type spinner with the admin and user labels, and a single-choice
 * list of the groups of the chosen type, fetched from the server. Tapping a row stores its text as
 * the selected group and shows that group's description. The delete button sends the selection to
 * the server's deleteGroup; on success it reloads the list for the current type, clears the
 * description and logs a disable-group event. Changing the type rebuilds the list and clears both
 * the description and the selection, so a group from the earlier list can no longer be deleted.
 * When CFR_PRIVILEGES is set, the delete button carries the disable label. The class also holds a
 * helper that deletes every checked row and a test of a group name against the stored group of the
 * logged-on user.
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

public class DeleteGroupPage extends BaseUserManager {

    private View mDeleteGroupView;
    private CustomSpinner mSpnGroupType = null;
    private ListView mGroupsListView = null;
    private TextView mGroupDesc = null;
    /**
     * An empty value means no row is picked; the delete handler does nothing while it is empty.
     */
    private String mSelectedGroup = "";
    Context mContext;

    public DeleteGroupPage(Context context,
                           UserManagerDlg userManagerDlg) {
        super(context, userManagerDlg);
        mContext = context;
        mDeleteGroupView = LayoutInflater.from(context).inflate(R.layout.user_manager_delete_group, null);

        mSpnGroupType = mDeleteGroupView.findViewById(R.id.um_delete_group_grouptype);
        mGroupsListView = mDeleteGroupView.findViewById(R.id.um_delete_group_listview);
        mGroupDesc = mDeleteGroupView.findViewById(R.id.um_delte_group_info);

        ArrayList<String> groupTypesList = new ArrayList<String>();
        groupTypesList.add(mContext.getResources().getString(R.string.admin_type));
        groupTypesList.add(mContext.getResources().getString(R.string.user_type));

        mSpnGroupType.addItems(groupTypesList);

        // The first load uses position 0, the admin type, to match the item the spinner shows
        // first.
        List<String> groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(groupTypesList.get(0));
        mGroupsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ListArrayAdapter adapter = new ListArrayAdapter(mContext,
                android.R.layout.simple_list_item_single_choice, groupsList.toArray(new
                String[groupsList.size()]));
        mGroupsListView.setAdapter(adapter);

        mSpnGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // Each type change builds a new adapter from the server's list, replacing the
                // whole list.
                String strGroupType = adapterView.getItemAtPosition(pos).toString();
                List<String> groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(strGroupType);

                mGroupsListView.setAdapter(new ListArrayAdapter(mContext,
                        android.R.layout.simple_list_item_single_choice,
                        groupsList.toArray(new
                                String[groupsList.size()])));
                mGroupDesc.setText("");
                mSelectedGroup = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btnDelete = mDeleteGroupView.findViewById(R.id.um_delete_group_deletebtn);
        // Only the button label changes; the same delete handler runs in both modes.
        if (AccessPrivileges.CFR_PRIVILEGES) {
            btnDelete.setText(mContext.getResources().getString(R.string.um_button_Disable));
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection, a tap on the button does nothing and shows no message.
                if (!mSelectedGroup.isEmpty()) {
                    if (ERServerObjCreator.mObjERServer.deleteGroup(mSelectedGroup)) {

                        // Reloads the groups for the type the spinner currently shows, so the list
                        // keeps only the groups that remain.
                        List<String> groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(mSpnGroupType.getSelectedItem().toString());

                        mGroupsListView.setAdapter(new ListArrayAdapter(mContext,
                                android.R.layout.simple_list_item_single_choice,
                                groupsList.toArray(new
                                        String[groupsList.size()])));
                        mGroupDesc.setText("");
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Group_Delete_Msg), Toast.LENGTH_LONG).show();

                        // The event is logged with the disable-group id in both modes, after the
                        // list and message have been updated.
                        String eventDisplay = EREventIDs.Event_UM_DISABLE_GROUP + " - " + mSelectedGroup;

                        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_DISABLE_GROUP,
                                EREventIDs.Event_TYPE_INFORMTION,
                                AccessPrivileges.mStrUserName,
                                EREventIDs.Event_CATEGORY_OPERATIONS,
                                eventDisplay,
                                EREventIDs.Event_SEVERITY_NONE);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Group_Delete_Msg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast holds because the rows use simple_list_item_single_choice, whose root
                // view is a CheckedTextView, a subclass of TextView.
                TextView tvGroupItem = (TextView) view;
                mSelectedGroup = tvGroupItem.getText().toString();
                // The description is fetched from the server on every tap, not cached.
                String groupDesc = ERServerObjCreator.mObjERServer.getGroupDescription(mSelectedGroup);
                mGroupDesc.setText(groupDesc);
            }
        });

        Button btnCancel = mDeleteGroupView.findViewById(R.id.um_delete_group_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();

            }
        });
    }

    // Deletes the checked groups, stopping at the first failure.
    private void deleteGroup(SparseBooleanArray checked) {

        // Once a delete fails, res stays false, so later checked rows are skipped and the loop
        // only runs out its count.
        Boolean res = true;
        int deleteCount = 0;
        // With rows 1 and 3 checked and the delete at row 1 failing, res becomes false, row 3 is
        // skipped, the count is 1 and the failure message shows.
        for (int i = 0; i < mGroupsListView.getCount(); i++) {
            if (checked.get(i) && res) {
                String strGroup = (String) mGroupsListView.getItemAtPosition(i);

                res = ERServerObjCreator.mObjERServer.deleteGroup(strGroup);
                deleteCount++;
            }
        }

        // If no row is checked, the count stays 0 and res stays true, so neither message is shown
        // and the list is not reloaded.
        if (res && deleteCount > 0) {
            List<String> groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(mSpnGroupType.getSelectedItem().toString());

            mGroupsListView.setAdapter(
                    new ListArrayAdapter(mContext,
                            android.R.layout.simple_list_item_single_choice,
                            groupsList.toArray(new
                                    String[groupsList.size()])));
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.um_Group_Delete_Msg), Toast.LENGTH_LONG).show();
        } else if (!res) {
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.um_failed_Group_Delete_Msg), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isLoggedOnGroup(String strSelectedGroup) {

        SharedPreferences shareLoggedInState = mContext.getSharedPreferences(UserManagerDlg.CURRENT_LOGGED_ON_USER_INFO,
                Context.MODE_PRIVATE);
        // Reads the group saved for the current logged-on user, falling back to an empty string
        // when none is stored.
        String grpLoggedOn = shareLoggedInState.getString(UserManagerDlg.CURRENT_LOGGED_ON_USER_GROUP, "");
        // This is a substring test, not equality: a stored group "Administrators" matches a
        // selected group "Admin".
        return grpLoggedOn.contains(strSelectedGroup);
    }

    @Override
    public void update() {
    }

    @Override
    public View getView() {
        return mDeleteGroupView;
    }
}
