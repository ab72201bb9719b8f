/*
 * Dialog that collects a user name, password and comment, then records an electronic signature on
 * the open document. Sign-in first checks that all three fields are filled, then asks the shared
 * ERServer object to validate the credentials, then checks password age, then checks the group's
 * access mask. Only when all of these pass does it write a file audit record and an e-signature
 * entry to the document's job and mark the document modified. Any failure shows a MessageBox
 * prompt and leaves the dialog open, except a locked account, which also closes it.
 */
package com.belnetra.essentials.er;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.messagebox.MessageBox;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

public class ER_eSignature_Dlg extends Dialog {

    /**
     * OnSignIn casts this to EssentialsFrame, so the dialog must be created from that activity or
     * signing throws ClassCastException.
     */
    Context mContext = null;
    public int mClickcount;
    private EditText mUserName;
    private EditText mPassword;
    private EditText mComment;
    Button btnSignIn;
    Button btnCancel;
    /**
     * Feature id to allowed flag, cleared and refilled from the group's access mask on every
     * GetAccessPriviliges call.
     */
    private Hashtable<String, Boolean> mIdVsCheckValue = new Hashtable<String, Boolean>();

    public ER_eSignature_Dlg(Context context) {
        super(context, R.style.DialogAnimation);

        mContext = context;
        // init must run first: it looks up the buttons that addControlListeners attaches to, and
        // without it those references are null.
        init();
        addControlListeners();
    }

    public void init() {

        setContentView(R.layout.app_er_esign_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        btnSignIn = (Button) findViewById(R.id.eSignature_login_button);
        btnCancel = (Button) findViewById(R.id.eSignature_cancel_button);

        mUserName = (EditText) findViewById(R.id.eSignature_login_username);
        mPassword = (EditText) findViewById(R.id.eSignature_login_password);
        mComment = (EditText) findViewById(R.id.eSignature_edit_comment);
    }

    public void addControlListeners() {

        btnSignIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnSignIn();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void OnSignIn() {

        String strUserName = mUserName.getText().toString();
        String strPassword = mPassword.getText().toString();
        String strComments = mComment.getText().toString();
        boolean boolpasswordhelp = false;
        // Starts as LOGIN_FAILED, so the failure branch below is the default if validation is
        // never reached.
        ERServer.LoginStatusCodes iValidUser = ERServer.LoginStatusCodes.LOGIN_FAILED;

        // Fields are checked in the order user name, password, comment, and only the first empty
        // one is reported. Each check returns before the server is contacted.
        if (strUserName.isEmpty()) {
            showPrompt(mContext.getResources().getString(R.string.app_label_enter_username) + ".");
            return;
        } else if (strPassword.isEmpty()) {
            showPrompt(mContext.getResources().getString(R.string.app_label_enter_password) + ".");
            return;
        } else if (strComments.isEmpty()) {
            showPrompt(mContext.getResources().getString(R.string.app_label_enter_comment) + ".");
            return;

        } else {
            iValidUser = ERServerObjCreator.mObjERServer.ValidateUser(strUserName, strPassword, boolpasswordhelp);
        }

        // Only these four status codes are handled. Any other value falls through with no prompt,
        // and the dialog stays open.
        if (iValidUser == ERServer.LoginStatusCodes.LOGIN_FAILED) {
            showPrompt(mContext.getResources().getString(R.string.app_label_Login_Failed) + ".");
            return;
        } else if (iValidUser == ERServer.LoginStatusCodes.LOGIN_DISABLED) {
            showPrompt(mContext.getResources().getString(R.string.app_label_Account_disabled) + ".");
            return;
        } else if (iValidUser == ERServer.LoginStatusCodes.LOGIN_LOCKED) {
            showPrompt(mContext.getResources().getString(R.string.app_label_Exceeded_maximum_attempts) + ".\n" + mContext.getResources().getString(R.string.um_Account_Locked_Msg) + ".");
            // Only the locked case closes the dialog. The other failures leave it open for another
            // attempt.
            ER_eSignature_Dlg.this.dismiss();
            return;
        } else if (iValidUser == ERServer.LoginStatusCodes.LOGIN_SUCCESS) {
            boolean bValidPwdAge = ERServerObjCreator.mObjERServer.validatePasswordAge(strUserName);
            if (bValidPwdAge == true) {
                // When the group lacks the e-sign permission, nothing is shown and the dialog
                // stays open. An exception toast appears only if reading the mask fails.
                if (GetAccessPriviliges(strUserName, strPassword) == true) {

                    String strVersionApp = "";
                    // A failed version lookup is ignored and leaves strVersionApp empty, so the
                    // title becomes the app name alone.
                    try {
                        PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                        strVersionApp = String.format(", Ver: %s", pInfo.versionName);
                    } catch (Exception ex) {
                    }

                    String strAppTitle = mContext.getResources().getString(R.string.label_Total_appname) + strVersionApp;
                    // With versionName "2.1", the ID is the audit ID, then "-", then the app name,
                    // then ", Ver: 2.1".
                    String strActionID = ERAuditIDs.AUDIT_ESIGNATURE + "-" + strAppTitle;
                    String strResult = mComment.getText().toString();
                    EssentialsFrame mainFrame = (EssentialsFrame) mContext;
                    mainFrame.getDocument().getJob().AddFileAuditRecord(strActionID, strResult, strUserName, System.currentTimeMillis());

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                    // This is a second clock read, separate from the audit record's timestamp, so
                    // the two times can differ slightly. The month appears as a short name in the
                    // default locale.
                    String strTime = simpleDateFormat.format(System.currentTimeMillis());

                    mainFrame.getDocument().getJob().AddeSignDetails(strUserName, strResult, strTime);

                    mainFrame.getDocument().setModified(true);
                    String strSuccess = mContext.getResources().getString(R.string.app_label_eSigned_Successfully);
                    Toast.makeText(mContext, strSuccess, Toast.LENGTH_LONG).show();
                    ER_eSignature_Dlg.this.dismiss();
                }
            } else {
                showPrompt(mContext.getResources().getString(R.string.um_Password_Expired_Msg) + "." + mContext.getResources().getString(R.string.um_change_password_Msg));
            }

        }
    }

    /**
     * Members of the group whose name equals the localized Administrators label are always
     * allowed. For other groups, the result comes from the "app_button_er_eSign" entry in the
     * group's mask. A null mask returns false.
     */
    public boolean GetAccessPriviliges(String mUserName, String mPwd) {

        boolean bRet = false;
        int iCount = 0;
        String strID = "";
        byte[] bArry = null;


        String strGroupName = ERServerObjCreator.mObjERServer.getGroupName(mUserName);

        if (strGroupName.equals(mContext.getResources().getString(R.string.app_label_Administrators))) {
            return true;
        }

        bArry = ERServerObjCreator.mObjERServer.GetGroupAccessProfileMask(strGroupName, null);

        if (bArry != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(bArry);
                // The mask is laid out as an int count followed by that many pairs of a serialized
                // String id and a boolean flag.
                ObjectInputStream objInput = new ObjectInputStream(bais);

                iCount = objInput.readInt();
                mIdVsCheckValue.clear();
                for (int iIndex = 0; iIndex < iCount; iIndex++) {
                    strID = (String) objInput.readObject();
                    boolean bAccess = objInput.readBoolean();
                    mIdVsCheckValue.put(strID, bAccess);
                }

                objInput.close();
                bais.close();

                // A mask without this key makes get return null, and unboxing it throws. The catch
                // block then shows a toast, and bRet stays false.
                boolean bAccess = mIdVsCheckValue.get("app_button_er_eSign").booleanValue();
                bRet = bAccess;

            } catch (Exception e) {
                Toast.makeText(mContext, "Exception Retrieving  blob" + e.getLocalizedMessage(), 10).show();
            }
        }

        return bRet;

    }

    /**
     * Shows a single-button OK message titled with the eSignature label. It does not dismiss this
     * dialog.
     */
    private void showPrompt(String str) {
        String[] mArrayStr = {mContext.getResources().getString(R.string.OK)};

        MessageBox mb = new MessageBox(mContext, mContext.getResources().getString(R.string.audit_eSignature), str, MessageBox.MessgeBoxType.MB_POSITIVE, mArrayStr);
        mb.show();
    }

}
