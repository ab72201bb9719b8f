/*
 * Shows a dialog with the four account policy values of the shared server in text fields and
 * writes them back after validation. The constructor loads the layout, fills the fields from
 * ERServerObjCreator.mObjERServer and then wires the buttons, so that server object must already
 * exist when the dialog is built. Configure checks all four strings, stores them, closes the
 * dialog and logs a settings event under the current user name. Cancel, or a touch outside the
 * dialog, closes it without saving anything.
 */
package com.belnetra.essentials.ERServer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

public class ERSettings extends Dialog
{
    private Context mContext;
    private EditText mMaxPwdage;
    private EditText mMinPwdlength;
    private EditText mAccountLockThread;
    private EditText mAutoLogOffDuration;
    private Button btnConfigure;
    private Button btnCancel;

    public ERSettings(Context context)
    {
        super(context, R.style.DialogAnimation);
        mContext = context;
        // init must run first because it assigns the field and button references that setDefaults
        // and addControlListeners use.
        init();
        setDefaults();
        addControlListeners();
    }

    public void init()
    {
        setContentView(R.layout.er_settings);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMaxPwdage = findViewById(R.id.EditMaxPwdage);
        mMinPwdlength = findViewById(R.id.EditMinPwdLength);
        mAccountLockThread = findViewById(R.id.EditAccountLockThread);
        mAutoLogOffDuration = findViewById(R.id.EditAutoLogOffDuration);
        btnConfigure = findViewById(R.id.Btn_Configure);
        btnCancel = findViewById(R.id.Btn_erConfig_Cancel);
    }

    public void setDefaults()
    {
        // Reads the current values straight from the shared server, so the fields open showing
        // whatever was last stored.
        int pwdage = ERServerObjCreator.mObjERServer.getConfigPwdAge();
        int pwdLength = ERServerObjCreator.mObjERServer.getConfigPwdLength();
        int accountLockthreshold = ERServerObjCreator.mObjERServer.getConfigAccountLocThreshold();
        int autoLogOffDuration = ERServerObjCreator.mObjERServer.getConfigAutoLogOffDuration();
        mMaxPwdage.setText(Integer.toString(pwdage));
        mMinPwdlength.setText(Integer.toString(pwdLength));
        mAccountLockThread.setText((Integer.toString(accountLockthreshold)));
        mAutoLogOffDuration.setText((Integer.toString(autoLogOffDuration)));
    }

    public void addControlListeners()
    {
        btnConfigure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Kept in a separate method so the dialog stays open whenever validation fails.
                OnConfigure();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
    }

    private void OnConfigure()
    {
        String pwdAge = mMaxPwdage.getText().toString();
        String pwdLength = mMinPwdlength.getText().toString();
        String accountLocThreshold = mAccountLockThread.getText().toString();
        String autoLogOffduration = mAutoLogOffDuration.getText().toString();
        // Nothing is stored unless every field passes, so a partly valid form never changes any
        // setting on the server.
        if(validateConfigSettings(pwdAge, pwdLength, accountLocThreshold, autoLogOffduration))
        {
            // The values are handed over as the raw strings from the fields, not as parsed
            // integers.
            ERServerObjCreator.mObjERServer.putConfigPwdAge(pwdAge);
            ERServerObjCreator.mObjERServer.putConfigPwdLength(pwdLength);
            ERServerObjCreator.mObjERServer.putConfigAccountLocThreshold(accountLocThreshold);
            ERServerObjCreator.mObjERServer.putConfigAutoLogOffDuration(autoLogOffduration);
            // Logged only on a successful save. The current user name from AccessPrivileges is
            // recorded with the event.
            dismiss();
            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_ERSETTINGS, EREventIDs.Event_TYPE_INFORMTION, AccessPrivileges.mStrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_ERSETTINGS, EREventIDs.Event_SEVERITY_NONE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message and
     * returns false. The empty checks come before the range checks, so parseInt is never given an
     * empty string.
     */
    public boolean validateConfigSettings(String pwdAge, String pwdLength, String accountLocThread, String autoLogOffDuration)
    {
        if (pwdAge.isEmpty())
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg1), Toast.LENGTH_LONG).show();
            return false;
        }
        if (pwdLength.isEmpty())
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg2), Toast.LENGTH_LONG).show();
            return false;
        }
        if (accountLocThread.isEmpty())
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg3), Toast.LENGTH_LONG).show();
            return false;
        }
        if (autoLogOffDuration.isEmpty())
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg4), Toast.LENGTH_LONG).show();
            return false;
        }
        // All ranges are inclusive: password age 1 to 365, minimum length 8 to 15, lock threshold
        // 3 to 100 and auto log-off 5 to 30. For example, a length of "7" fails with message 6,
        // while "8" passes.
        if(Integer.parseInt(pwdAge) < 1 || Integer.parseInt(pwdAge) > 365)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg5), Toast.LENGTH_LONG).show();
            return false;
        }
        if(Integer.parseInt(pwdLength) < 8 || Integer.parseInt(pwdLength) > 15)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg6), Toast.LENGTH_LONG).show();
            return false;
        }
        if(Integer.parseInt(accountLocThread) < 3 || Integer.parseInt(accountLocThread) > 100)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg7), Toast.LENGTH_LONG).show();
            return false;
        }
        if(Integer.parseInt(autoLogOffDuration) < 5 || Integer.parseInt(autoLogOffDuration) > 30)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.erSettings_Msg8), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
