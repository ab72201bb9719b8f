/*
 * Builds the create-user page: a group spinner filled from the server's domain group list, fields
 * for name, password, confirmation and description, and a create button whose handler checks the
 * input in a fixed order before it calls the server. The checks are a non-empty name, a length of
 * 5 to 15, a selected group, the server's password-and-confirmation check, the name not containing
 * the reserved name for the current privilege mode, and password complexity. Only when all of them
 * pass does it call CreateUser and log an operations event. The spinner listener fills the
 * selected-group field that the handler reads, update reloads the group list, and the create
 * button's enabled state comes from stored preferences.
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

public class CreateUserPage extends BaseUserManager {

    private View mCreateUserView;
    /**
     * Kept as a field so that update can refill it after the set of groups changes.
     */
    private CustomSpinner mGrpSpn;
    private String mStrUserName, mStrpassword;
    /**
     * Set only by the spinner listener; the handler refuses to create a user while it is null or
     * empty.
     */
    private String mGroupSelected;
    private Button mBtnCreateUser;
    private Context mContext;

    public CreateUserPage(Context context, UserManagerDlg userManagerDlg) {
        super(context, userManagerDlg);
        mContext = context;
        mCreateUserView = LayoutInflater.from(context).inflate(R.layout.user_manager_create_user, null);

        final EditText editUserName = mCreateUserView.findViewById(R.id.um_new_user_edit_userName);
        final EditText editPassword = mCreateUserView.findViewById(R.id.um_new_user_edit_password);

        mGrpSpn = mCreateUserView.findViewById(R.id.um_new_user_spinner_group_list);

        ArrayList<String> groupsList = new ArrayList<String>();

        // The empty list made just above is replaced by the one the server returns.
        groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain();

        mGrpSpn.addItems(groupsList);
        final EditText userDesc = mCreateUserView.findViewById(R.id.um_new_user_description);
        final EditText confirmPassWord = mCreateUserView.findViewById(R.id.um_new_user_edit_confirm_password);

        mBtnCreateUser = mCreateUserView.findViewById(R.id.um_new_user_create);
        mBtnCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bResult = false;
                mStrUserName = editUserName.getText().toString();
                mStrpassword = editPassword.getText().toString();
                String confirmPassword = confirmPassWord.getText().toString();
                String strDescription = userDesc.getText().toString();
                // Each check runs only if the earlier ones passed, so the user sees one message at
                // a time, for the first rule that fails.
                if (mStrUserName.isEmpty()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Enter_Username_Msg), Toast.LENGTH_LONG).show();
                } else if (mStrUserName.length() < 5 || mStrUserName.length() > 15) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Username_minmum_characters_Msg), Toast.LENGTH_LONG).show();
                } else if (mGroupSelected == null || mGroupSelected.isEmpty()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_select_group_Msg), Toast.LENGTH_LONG).show();
                } else if (ERServerObjCreator.mObjERServer.validatePassword(mStrpassword, confirmPassword)) {
                    // Names reserved for the built-in service account are reported as already existing.
                    if (AccessPrivileges.CFR_PRIVILEGES && mStrUserName.contains(UserManagerDlg.BACK_DOOR_ENTRY_USER_NAME_ER)) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.um_User_exists_Msg), Toast.LENGTH_LONG).show();
                    } else if (!AccessPrivileges.CFR_PRIVILEGES && mStrUserName.contains(UserManagerDlg.BACK_DOOR_ENTRY_USER_NAME_NONER)) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.um_User_exists_Msg), Toast.LENGTH_LONG).show();
                    } else {
                        // Complexity is checked only after the reserved-name test; a false result
                        // also produces no message here.
                        if (ERServerObjCreator.mObjERServer.validatePasswordComplexity(mStrpassword)) {

                            bResult = ERServerObjCreator.mObjERServer.CreateUser(mStrUserName, mStrpassword, mGroupSelected, strDescription, "");
                            if (bResult) {
                                String eventDisplay = EREventIDs.Event_UM_CREATE_USER + " - " + mStrUserName;

                                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_CREATE_USER,
                                        EREventIDs.Event_TYPE_INFORMTION,
                                        AccessPrivileges.mStrUserName,
                                        EREventIDs.Event_CATEGORY_OPERATIONS,
                                        eventDisplay,
                                        EREventIDs.Event_SEVERITY_NONE);

                                // On success every field and both stored strings are cleared,
                                // leaving the form empty for the next user.
                                editUserName.setText("");
                                editPassword.setText("");
                                confirmPassWord.setText("");
                                userDesc.setText("");

                                 mStrUserName = "";
                                 mStrpassword = "";

                                Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Created_User_successfully_Msg), Toast.LENGTH_LONG).show();
                            } else {
                                // On failure only the two password fields are cleared, so the
                                // name, description and group choice remain for another try.
                                editPassword.setText("");
                                confirmPassWord.setText("");

                                mStrUserName = "";
                                mStrpassword = "";
                            }
                        }
                    }
                }
            }
        });

        mGrpSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                mGroupSelected = adapterView.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Button btnCancel = mCreateUserView.findViewById(R.id.um_new_user_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        enablePrivileges();
    }

    @Override
    public void update() {
        // Fetches the group list from the server again and passes it to the spinner, in the same
        // way as the constructor.
        ArrayList<String> groupsList = new ArrayList<String>();

        groupsList = ERServerObjCreator.mObjERServer.GetGroupsInDomain();
        mGrpSpn.addItems(groupsList);
    }

    @Override
    public View getView() {
        return mCreateUserView;
    }

    // The create button follows the stored access privilege of the current user.
    private void enablePrivileges() {
        SharedPreferences accessPrivilegePref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
                Context.MODE_PRIVATE);
        // A missing key reads as true, so creation is allowed until a false value has been stored.
        boolean isEnabled = accessPrivilegePref.getBoolean("user_manager_create_button", true);
        mBtnCreateUser.setEnabled(isEnabled);
    }

}
