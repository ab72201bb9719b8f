/*
 * Asks for a user name in a dialog that a touch outside does not close. When OK is pressed with a
 * non-empty name, the dialog passes the name and the button id given at construction to the
 * listener and closes. With an empty name it shows a toast and stays open.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.R;

public class EasycertUserLoginPrompt extends Dialog {

    EditText mEditUserName;
    Button mBtnOK;
    Context mContext;
    /**
     * Caller-supplied id, returned unchanged with the name in onUserLogin.
     */
    int mBtnID;

    public EasycertUserLoginPrompt(Context context, int iBtnID) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mBtnID = iBtnID;
        init();
        addControls();
    }

    private void init() {
        setContentView(R.layout.easycert_user_login_prompt);
        this.setCanceledOnTouchOutside(false);
        mEditUserName = (EditText) findViewById(R.id.editUsername);
        mBtnOK = (Button) findViewById(R.id.btnOK);
    }

    private void addControls() {
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a name of only spaces passes this check.
                if (mEditUserName.getText() == null || mEditUserName.getText().toString().isEmpty() || mEditUserName.getText().toString() == "") {
                    Toast.makeText(mContext, mContext.getString(R.string.ENTER_VALID_TECHNICIAN_NAME), Toast.LENGTH_SHORT).show();
                } else {
                    String strUserName = mEditUserName.getText().toString();
                    // The listener must be set before a name is submitted, since it is called with
                    // no null check.
                    mListener.onUserLogin(strUserName, mBtnID);
                    dismiss();
                }


            }
        });
    }

    public void setUserLoginListener(IUserLoginListener listener) {
        this.mListener = listener;
    }

    IUserLoginListener mListener;

    public interface IUserLoginListener {
        void onUserLogin(String strUserName, int iBtnId);
    }
}
