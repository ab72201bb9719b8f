/*
 * Builds the create-group page of the user manager: it inflates the layout, fills a type spinner
 * with the admin and user type labels, and on the create button sends the entered name, chosen
 * type and info text to the server object. The spinner listener writes the chosen type into a
 * field that the click handler reads later, so the type sent is whichever one was last reported as
 * selected. After the server accepts the group, the page logs an operations event under the
 * current user name and clears the inputs. The create button's enabled state is read from stored
 * access preferences once, when the page is built.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.content.SharedPreferences;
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

public class CreateGroupPage extends BaseUserManager {

    /**
     * Inflated once in the constructor and handed out by getView, so every listener below works on
     * this single view tree.
     */
    private View mCreateGroupView;
    private String mStrGroupName;
    private Button mBtnCreateGroup;
    private Context mContext;
    /**
     * Written only by the spinner listener, so it stays null until the spinner reports its first
     * selection.
     */
    private String mGroupTypeSelected;

    public CreateGroupPage(Context context, UserManagerDlg userManagerDlg) {
        super(context, userManagerDlg);
        mContext = context;
        mCreateGroupView = LayoutInflater.from(context).inflate(R.layout.user_manager_create_group, null);

        final EditText editGroupName = mCreateGroupView.findViewById(R.id.um_new_group_groupName);
        final EditText editGroupIfo = mCreateGroupView.findViewById(R.id.um_new_group_groupinfo);
        CustomSpinner groupTypeSpn = mCreateGroupView.findViewById(R.id.um_new_group_spinner_group_type);

        // The add order fixes spinner positions: position 0 is the admin type and position 1 the
        // user type.
        ArrayList<String> groupsList = new ArrayList<String>();
        groupsList.add(mContext.getResources().getString(R.string.admin_type));
        groupsList.add(mContext.getResources().getString(R.string.user_type));

        groupTypeSpn.addItems(groupsList);
        mBtnCreateGroup = mCreateGroupView.findViewById(R.id.um_new_group_create);
        mBtnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStrGroupName = editGroupName.getText().toString();
                String info = editGroupIfo.getText().toString();
                // Only a zero-length name is rejected here; a name of just spaces is not empty, so
                // it reaches the server.
                if (mStrGroupName.isEmpty()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_enter_Groupname_Msg), Toast.LENGTH_LONG).show();
                } else {
                    boolean bResult = false;

                    bResult = ERServerObjCreator.mObjERServer.CreateGroup(mStrGroupName, mGroupTypeSelected, info);
                    if (bResult) {
                        // The event text is the event id, a dash and the name; a group named Sales
                        // gives the id followed by " - Sales".
                        String eventDisplay = EREventIDs.Event_UM_CREATE_GROUP + " - " + mStrGroupName;

                        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_CREATE_GROUP,
                                EREventIDs.Event_TYPE_INFORMTION,
                                AccessPrivileges.mStrUserName,
                                EREventIDs.Event_CATEGORY_OPERATIONS,
                                eventDisplay,
                                EREventIDs.Event_SEVERITY_NONE);

                        // Inputs are cleared only after success, so a rejected entry stays on
                        // screen for correction, while the name field is reset in both branches.
                        mStrGroupName = "";
                        editGroupName.setText("");
                        editGroupIfo.setText("");
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Created_Group_successfully_Msg), Toast.LENGTH_LONG).show();
                    } else {
                        mStrGroupName = "";
                    }
                }
            }
        });
        groupTypeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                mGroupTypeSelected = adapterView.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Button btnCancel = mCreateGroupView.findViewById(R.id.um_new_group_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // Must run after the create button is looked up above, because it dereferences that field.
        enablePrivileges();
    }

    @Override
    public void update() {
    }

    @Override
    public View getView() {
        return mCreateGroupView;
    }

    // The create button follows the stored access privilege of the current user.
    private void enablePrivileges() {
        SharedPreferences accessPrivilegePref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
                Context.MODE_PRIVATE);
        // A missing key reads as true, so the button stays enabled until a false value has been
        // stored.
        boolean isEnabled = accessPrivilegePref.getBoolean("user_manager_create_button", true);
        mBtnCreateGroup.setEnabled(isEnabled);
    }

}
