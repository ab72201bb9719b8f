/*
 * Shows a change-password form that checks the current credentials through the shared ERServer
 * object before replacing the password. The constructor sets up the window and onCreate wires the
 * Change and Cancel buttons. The Change handler runs its checks in a fixed order and stops at the
 * first failure: user name and old password present, account validation, new password against its
 * confirmation, complexity, then the change itself. A successful change is logged as an
 * authentication event before the dialog closes. Touches on the dialog restart the host's
 * auto-logoff timer.
 */
package com.belnetra.essentials.useraccessmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

public class ChangePasswordDlg extends Dialog {

    public ChangePasswordDlg(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setContentView(R.layout.user_manager_change_password);

        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Each setFlags call changes only the bits in its mask, so both flags stay set. Touches
        // outside the window go to the windows behind it, and the dialog still receives them as
        // ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buttonChange = (Button) findViewById(R.id.um_chngpwd_change);
        buttonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText strUserName =(EditText) findViewById(R.id.um_chngpwd_edit_userName);
                EditText strOldPassword =(EditText) findViewById(R.id.um_chngpwd_old_password);
                EditText strPassword = (EditText) findViewById(R.id.um_chngpwd_edit_password);
                EditText strConfirmPassword = (EditText) findViewById(R.id.um_chngpwd_edit_confirm_password);
                // An empty user name or old password stops with a toast before any server call.
                if(strUserName.getText().toString().isEmpty()) {
                    String message = getContext().getResources().getString(R.string.um_Enter_Username_Msg);
                    Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
                    return;
                }
                if(strOldPassword.getText().toString().isEmpty()) {
                    String message = getContext().getResources().getString(R.string.app_label_enter_password);
                    Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
                    return;
                }

                ERServer.LoginStatusCodes status=ERServer.LoginStatusCodes.LOGIN_FAILED;
                // The server's answer replaces the initial LOGIN_FAILED at once. Only the failed,
                // disabled and locked codes stop here; any other status falls through to the
                // new-password checks.
                status =ERServerObjCreator.mObjERServer.ValidateUser(strUserName.getText().toString(),strOldPassword.getText().toString(),false);
                if(status==ERServer.LoginStatusCodes.LOGIN_FAILED){
                    String strMessage = getContext().getResources().getString(R.string.um_Incorrect_Password_Msg);
                    Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
                    // Only a failed login clears the name and old password; for disabled or locked
                    // accounts the fields are kept.
                    strUserName.setText("");
                    strOldPassword.setText("");
                    return ;
                }
                if(status==ERServer.LoginStatusCodes.LOGIN_DISABLED){
                    String strMessage = getContext().getResources().getString(R.string.um_Account_disabled_Msg);
                    Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
                    return ;
                }
                if(status==ERServer.LoginStatusCodes.LOGIN_LOCKED){
                    String strMessage = getContext().getResources().getString(R.string.um_Account_Locked_Msg);
                    Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
                    return ;
                }
                // Compares the new password with its confirmation. On false only those two fields
                // are cleared, and this dialog shows no toast of its own.
                if(!ERServerObjCreator.mObjERServer.validatePassword(strPassword.getText().toString(),strConfirmPassword.getText().toString())) {

                    strPassword.setText("");
                    strConfirmPassword.setText("");
                    return;
                }
                // A complexity failure returns with all fields kept and no toast from this dialog.
                if(!ERServerObjCreator.mObjERServer.validatePasswordComplexity(strPassword.getText().toString())) {

                    return;
                }
                if(!ERServerObjCreator.mObjERServer.changePassword(strUserName.getText().toString(),strPassword.getText().toString())) {
                    // After a failed change every field is cleared, so the whole sequence must be
                    // entered again.
                    strUserName.setText("");
                    strOldPassword.setText("");
                    strPassword.setText("");
                    strConfirmPassword.setText("");
                    String strMessage = getContext().getResources().getString(R.string.um_Failed_Change_Password_Msg);
                    Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
                }
                else {
                    String strCurrentUserName=strUserName.getText().toString();
                    String Msg =getContext().getResources().getString(R.string.um_Change_Password_Successfully_Msg);
                    // The event records the user name typed in the form and the success text as
                    // its message, under Event_UM_RESET_PWD.
                    ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UM_RESET_PWD,
                            EREventIDs.Event_TYPE_INFORMTION,
                            strCurrentUserName,
                            EREventIDs.Event_CATEGORY_AUTHENTICATION,
                            Msg,
                            EREventIDs.Event_SEVERITY_NONE);
                    String strMessage = getContext().getResources().getString(R.string.um_Change_Password_Successfully_Msg);
                    Toast.makeText(getContext(),strMessage,Toast.LENGTH_LONG).show();
                    // Only a successful change dismisses the dialog; every failure path leaves it
                    // open for another try.
                    dismiss();
                }
            }
        });

        Button buttonCancel = (Button) findViewById(R.id.um_chngpwd_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        event.getAction();

        // Any touch restarts the auto-logoff timer when the context the dialog was built with
        // implements IAutoLogOff; for other contexts the cast throws and the exception is ignored.
        try{
            ((IAutoLogOff)((ContextWrapper)this.getContext()).getBaseContext()).startAutoLogOffTimer();
        }catch (Exception ex){

        }

        return super.onTouchEvent(event);

    }
}
