/*
 * Asks for an administrator's user name and password and reports the result to the caller
 * synchronously. openDialog builds and shows a Dialog, then runs a nested Looper.loop on the
 * calling thread. It returns only after endDialog or the cancel listener posts a handler message
 * and the handler throws to leave the loop. Button and touch handlers set mReturnCode before
 * ending the loop, and openDialog returns whatever it holds at that point.
 */
package com.belnetra.essentials.useraccessmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

public class CheckAdminAccountDialog {
    /**
     * POSITIVE is set only when validateAdminUser accepts the credentials, and NEGATIVE on a
     * rejected attempt or an outside touch. NEUTRAL is the starting value, so Cancel or the back
     * key before any attempt returns it, while after a rejected attempt they return NEGATIVE.
     */
    public enum ReturnCodes{
        RETURN_POSITIVE,
        RETURN_NEGATIVE,
        RETURN_NEUTRAL;

    }
    private Dialog dialogCheck;
    private Context mContext;
    private String  mUserName;
    private String  mPassword;
    private EditText editUserName;
    private EditText editPassword;
    public ReturnCodes mReturnCode;
    private Button btnOK;
    private Button btnCancel;
    private Handler mHandler;

    public CheckAdminAccountDialog(Context context) {

        mContext = context;
        mReturnCode = ReturnCodes.RETURN_NEUTRAL;
    }

    public ReturnCodes openDialog() {
        // Reset on every call so a result from an earlier opening is not returned again. An
        // exception while building or showing the dialog also yields NEUTRAL.
        mReturnCode = ReturnCodes.RETURN_NEUTRAL;
        try {
            initDialog();
            showDialog();
        } catch (Exception e) {
            mReturnCode = ReturnCodes.RETURN_NEUTRAL;
        }

        return mReturnCode;
    }

    private void showDialog() {
        // The Handler binds to the calling thread's Looper, the same one Looper.loop then runs, so
        // openDialog must be called on a thread that has a Looper, such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                throw new RuntimeException(); // quit the modal loop
            }
        };

        dialogCheck.show();

        try {
            Looper.getMainLooper();
            // Blocks here, still dispatching UI events, until the handler's exception ends the
            // nested loop.
            Looper.loop();
        } catch(RuntimeException e2) {
            // We get here if someone called mHandler.sendMessage to break the loop - OK to ignore
        }
    }

    /**
     * dismiss does not fire the cancel listener, so this message is what ends the loop for OK,
     * Cancel and outside touches.
     */
    private void endDialog() {
        dialogCheck.dismiss();
        Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }

    private void initDialog() {
        dialogCheck = new Dialog(mContext, R.style.DialogAnimation) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                // The context itself is cast to IAutoLogOff; a context that does not implement it
                // throws, and the exception is ignored.
                try{
                    ((IAutoLogOff)CheckAdminAccountDialog.this.mContext).startAutoLogOffTimer();
                }catch (Exception ex){

                }

                int action = event.getAction();
                // Because the window watches outside touches and is not touch-modal, a tap outside
                // arrives here as ACTION_OUTSIDE and closes the dialog with NEGATIVE. This
                // override never calls the base Dialog handler.
                if (action == MotionEvent.ACTION_OUTSIDE) {

                        mReturnCode = ReturnCodes.RETURN_NEGATIVE;
                        endDialog();
                        return true;
                }
                return false;
            }
        };

        dialogCheck.setContentView(R.layout.check_admin_account);
        dialogCheck.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogCheck.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialogCheck.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialogCheck.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        dialogCheck.setCanceledOnTouchOutside(true);
        // Cancelling, for example with the back key, only ends the loop and leaves mReturnCode
        // unchanged.
        dialogCheck.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        });

        editUserName= (EditText) dialogCheck.findViewById(R.id.editUSER);
        editPassword= (EditText) dialogCheck.findViewById(R.id.editPWD);
        btnOK = (Button) dialogCheck.findViewById(R.id.btnOK);
        btnCancel = (Button) dialogCheck.findViewById(R.id.btnCancel);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateUser();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                endDialog();
            }
        });
    }

    public void validateUser() {


        mUserName = editUserName.getText().toString();
        mPassword = editPassword.getText().toString();
        boolean bValid=false;

        // The user name needs at least 5 characters and the password at least 4. For example,
        // "admin" with "1234" goes on to the server check, while "adm" fails here with no server
        // call.
        if ((mUserName.isEmpty()) || (mUserName.length()<5) ||
                (mPassword.isEmpty()) || (mPassword.length()<4)) {
            mReturnCode=ReturnCodes.RETURN_NEGATIVE;
            showMessage(mContext.getResources().getString(R.string.um_Credentials_not_sufficient_Msg));
            return;
        }



        if (ERServerObjCreator.mObjERServer.validateAdminUser(mUserName,mPassword))
            bValid=true;
        else {
                bValid=false;
            }

        // Only an accepted login closes the dialog; a rejection shows a message and leaves it open
        // for another attempt, with NEGATIVE already stored.
        if(bValid) {
            mReturnCode=ReturnCodes.RETURN_POSITIVE;
            endDialog();
        }
        else {
            mReturnCode=ReturnCodes.RETURN_NEGATIVE;
            showMessage(mContext.getResources().getString(R.string.um_Not_authorized_Msg));
        }
    }
    private void showMessage(String message){
        String[] Buttons = new String[1];
        Buttons[0] =mContext.getResources().getString(R.string.OK);
        MessageBox msgMessageBoxProbeCheck=new MessageBox(mContext, mContext.getResources().getString(R.string.Alert),
                message, MessageBox.MessgeBoxType.MB_POSITIVE, Buttons);
        msgMessageBoxProbeCheck.show();
    }


}
