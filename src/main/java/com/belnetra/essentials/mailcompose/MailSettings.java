/*
 * Shows a dialog where the user enters an outgoing mail account (name, server, port, sender,
 * password, SSL and authentication flags) and hands it to the MailComposer. The constructor builds
 * the dialog, wires its four buttons to one click listener and fills in the defaults. OK validates
 * the fields, then builds a MailSender from them and asks it to verify the settings. Because this
 * object is the sender's listener, the result arrives in onVerifyMailConfigSettings, which saves
 * the account and closes the dialog on success. Delete asks for confirmation first, then saves an
 * account reset to defaults with an empty sender and password.
 */
package com.belnetra.essentials.mailcompose;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailSettings implements IMailSenderEvents
{
    private Context mContext;
    private MailComposer mMailComposer;
    private WaitCursor waitCursor;
    /**
     * Set by isEmpty or validate to the message for the first failing check, and shown by onOK
     * when validation fails.
     */
    private String mErrorMessage;
    /**
     * Read once from the composer and used as the account name, both by the defaults and when an
     * existing account is shown.
     */
    private String mSensorName;

    private EditText mAccountName;
    private EditText mServer;
    private EditText mPort;
    private EditText mFrom;
    private EditText mPassword;
    private CheckBox mEnableSSL;
    private CheckBox mEnableAuthentication;
    private Dialog mMailSettingsDlg;

    /**
     * Used with matches(), so the whole text must fit: a local part of 1 to 256 allowed
     * characters, an @, a domain label starting with a letter or digit, then at least one dot
     * followed by another such label, so a host with no dot is rejected.
     */
    private final Pattern mEmailValidation = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    public MailSettings(Context context, MailComposer mailComposer)
    {
        mErrorMessage = "";
        mContext = context;
        mMailComposer = mailComposer;
        mSensorName = mMailComposer.getSensorName();
        waitCursor = new WaitCursor(context);
        waitCursor.setText(mContext.getResources().getString(R.string.mailcomposer_Message26));
        // getDimension returns pixels, and that value is divided by FontDimensions.fDensity before
        // it is passed as the text size.
        waitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size)/FontDimensions.fDensity);
        waitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
        waitCursor.setSize(70, 70);
        mMailSettingsDlg = new Dialog(mContext, R.style.DialogAnimation);
        mMailSettingsDlg.setContentView(R.layout.mailcompose_settings);
        // Sizes the window to its content instead of the dialog style's own size.
        mMailSettingsDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMailSettingsDlg.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bkg);

        this.mAccountName = (EditText) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_name);
        this.mServer = (EditText) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_server);
        this.mPort = (EditText) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_port);
        this.mFrom = (EditText) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_from);
        this.mPassword = (EditText) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_password);

        this.mEnableSSL = (CheckBox) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_enable_ssl);
        this.mEnableAuthentication = (CheckBox) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_enable_authentication);

        Button button = (Button) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_button_ok);
        button.setOnClickListener(mListener);
        button = (Button) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_button_cancel);
        button.setOnClickListener(mListener);
        button = (Button) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_button_default);
        button.setOnClickListener(mListener);
        button = (Button) mMailSettingsDlg.findViewById(R.id.mailcompose_settings_button_delete);
        button.setOnClickListener(mListener);

        // One dialog and one set of fields serve every show() call, so a later show() without an
        // account opens with whatever the fields last held.
        setDefaults();
    }

    private void setDefaults()
    {
        this.mAccountName.setText(mSensorName);
        this.mServer.setText("smtp.gmail.com");
        this.mPort.setText("465");
        this.mEnableAuthentication.setChecked(true);
        this.mEnableSSL.setChecked(true);
    }

    public void show()
    {
        mMailSettingsDlg.show();
    }

    /**
     * A null account leaves the fields as they are and only opens the dialog. Otherwise every
     * field is filled from the account except the name, which is set to the sensor name, and the
     * port is shown as decimal text.
     */
    public void show(MailAccount mailAccount)
    {
        if(mailAccount != null)
        {
            this.mAccountName.setText(mSensorName);
            this.mServer.setText(mailAccount.mServer);
            this.mPort.setText(String.valueOf(mailAccount.mPort));
            this.mFrom.setText(mailAccount.mFrom);
            this.mPassword.setText(mailAccount.mPassword);
            this.mEnableSSL.setChecked(mailAccount.mEnableSSL);
            this.mEnableAuthentication.setChecked(mailAccount.mEnableAuthentication);
        }

        mMailSettingsDlg.show();
    }

    /**
     * Emptiness is checked first so that mErrorMessage names the first empty field; the sender is
     * matched against the address pattern only when every field is filled.
     */
    private boolean validate()
    {
        if(isEmpty())
            return false;

        if(!checkEmail(mFrom.getText().toString()))
        {
            mErrorMessage = mContext.getResources().getString(R.string.mailcomposer_Message19);
            return false;
        }

        return true;
    }

    /**
     * Fields are checked in screen order, and only the first empty one sets the message. Text is
     * not trimmed here, so a field holding only spaces counts as filled: a sender of two spaces
     * passes this step and then fails the address pattern.
     */
    private boolean isEmpty()
    {
        if(mAccountName.getText().toString().isEmpty())
        {
            mErrorMessage =  mContext.getResources().getString(R.string.mailcomposer_Message20);
            return true;
        }

        if(mServer.getText().toString().isEmpty())
        {
            mErrorMessage =  mContext.getResources().getString(R.string.mailcomposer_Message21);
            return true;
        }

        if(mPort.getText().toString().isEmpty())
        {
            mErrorMessage =  mContext.getResources().getString(R.string.mailcomposer_Message22);
            return true;
        }

        if(mFrom.getText().toString().isEmpty())
        {
            mErrorMessage =  mContext.getResources().getString(R.string.mailcomposer_Message23);
            return true;
        }

        if(mPassword.getText().toString().isEmpty())
        {
            mErrorMessage =  mContext.getResources().getString(R.string.mailcomposer_Message24);
            return true;
        }

        return false;
    }

    private boolean checkEmail(String email)
    {
        Matcher matcher = mEmailValidation.matcher(email);
        return matcher.matches();
    }

    /**
     * The wait cursor starts before the port is parsed, so the parse failure branch has to end it
     * itself. A port such as 4x5 passes isEmpty but throws here, and it gets the same message as
     * an empty port. Values are trimmed before use, and the sender address also serves as the
     * login user name.
     */
    private void onOK()
    {
        if(validate())
        {
            waitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            waitCursor.startProgress();

            String server = mServer.getText().toString().trim();
            int port;
            try
            {
                port = Integer.parseInt(mPort.getText().toString().trim());
            }
            catch (NumberFormatException ex)
            {
                waitCursor.endProgress();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.mailcomposer_Message22), Toast.LENGTH_SHORT).show();
                return;
            }

            MailSender mailSender = new MailSender(server, port, mContext);
            mailSender.setSenderMailAddress(mFrom.getText().toString().trim());
            mailSender.setMailSenderEventListener(this);
            mailSender.setUserCredentials(mFrom.getText().toString().trim(), mPassword.getText().toString().trim());
            mailSender.enableAuthentication(mEnableAuthentication.isChecked());
            mailSender.enableSSL(mEnableSSL.isChecked());
            // Nothing is saved yet; saving waits for the result in onVerifyMailConfigSettings.
            mailSender.verifyMailConfigSettings();
        }
        else
        {
            Toast.makeText(mContext, mErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCancel()
    {
        mMailSettingsDlg.dismiss();
    }

    private void onDefault()
    {
        setDefaults();
    }

    /**
     * Runs only after the confirmation returns positive. The fields are reset to defaults with
     * sender and password cleared, then that state is saved and the dialog closed, so the composer
     * receives an account with the default server, port 465 and empty credentials.
     */
    private void onDelete()
    {
        setDefaults();
        mFrom.setText("");
        mPassword.setText("");
        saveConfigData();
    }

    /**
     * Asks for confirmation in a yes/no message box; any return other than positive leaves the
     * fields untouched.
     */
    private void deleteAcount()
    {
        String text = mContext.getString(R.string.alert_emailAccountDelete);
        String[] btnLabels = new String[2];
        btnLabels[0] = mContext.getString(R.string.Yes);
        btnLabels[1] = mContext.getString(R.string.No);

        MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.Alert), text, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, btnLabels);
        mb.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCode) {
                if(returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    onDelete();
                }
            }
        });

        mb.show();
    }

    /**
     * Required by IMailSenderEvents; this dialog only verifies settings and ignores send results.
     */
    @Override
    public void onSendMail(boolean sendMail, String error)
    {
    }

    @Override
    public void onVerifyMailConfigSettings(boolean success, String error)
    {
        waitCursor.endProgress();
        if(success)
        {
            saveConfigData();
        }
        else
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.mailcomposer_Message25) + error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the fields as they stand and dismisses the dialog after the account is passed to the
     * composer. Port text that does not parse is stored as 465; for example, abc becomes 465.
     */
    private void saveConfigData()
    {
        MailAccount mailAccount = new MailAccount();
        mailAccount.mAccountName = mAccountName.getText().toString();
        mailAccount.mServer = mServer.getText().toString();
        mailAccount.mFrom = mFrom.getText().toString();
        mailAccount.mPassword = mPassword.getText().toString();
        mailAccount.mEnableAuthentication = mEnableAuthentication.isChecked();
        mailAccount.mEnableSSL = mEnableSSL.isChecked();

        String value = mPort.getText().toString();

        try
        {
            mailAccount.mPort = Integer.parseInt(value);
        }
        catch (Exception ex)
        {
            mailAccount.mPort = 465;
        }

        mMailComposer.addAccount(mailAccount);
        mMailSettingsDlg.dismiss();
    }

    /**
     * One listener serves all four buttons and dispatches on the clicked view's id. Delete goes
     * through the confirmation in deleteAcount rather than straight to onDelete.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.mailcompose_settings_button_ok)
            {
                onOK();
            }
            else if (view.getId() == R.id.mailcompose_settings_button_cancel)
            {
                onCancel();
            }
            else if (view.getId() == R.id.mailcompose_settings_button_default)
            {
                onDefault();
            }
            else if (view.getId() == R.id.mailcompose_settings_button_delete)
            {
                deleteAcount();
            }
        }
    };
}
