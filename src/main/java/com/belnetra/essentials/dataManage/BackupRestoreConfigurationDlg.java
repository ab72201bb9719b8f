/*
 * Dialog that edits the backup server's IP address and port and the auto-backup interval, all kept
 * in AppProfileDB under the NETWORK_CONFIGURATIONS section. On open, saved values fill the fields.
 * Test Connection runs a TCP connect on a background task and shows connected or not-connected
 * status. Apply saves the auto-backup flag and interval, then runs the same connection test. Only
 * when that test succeeds does Apply store the IP and port and close the dialog. All three buttons
 * stay disabled while a test is running.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The constructor must inflate the layout before listeners and defaults are set, because those
 * steps use the views found in defineControls.
 */
public class BackupRestoreConfigurationDlg extends Dialog {

    /**
     * Section and key names for AppProfileDB entries, shared by the reads and writes in this
     * dialog.
     */
    public static final String NETWORK_CONFIGURATIONS = "NETWORK_CONFIGURATIONS";
    public static final String NETWORK_IPADDRESS="NETWORK_IPADDRESS";
    public static final String NETWORK_PORTNO="NETWORK_PORTNO";
    public static final String AUTO_BACKUP_INTERVAL_ENABLED="AUTO_BACKUP_INTERVAL_ENABLED";
    public static final String AUTO_BACKUP_INTERVAL="AUTO_BACKUP_INTERVAL";
    public static final String AUTO_BACKUP_PERFORMED_TIME="AUTO_BACKUP_PERFORMED_TIME";

    Context mContext;

    EditText mEditServerIP = null;
    EditText mEditPortNo = null;
    EditText mEditAutoBackupInterval = null;

    Button mBtnTestConnection = null;
    Button mBtnApply = null;
    Button mBtnCancel = null;

    TextView mTxtConnectionStatus = null;

    CheckBox mChkAutoBackupInterval = null;

    public BackupRestoreConfigurationDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        defineControls();
        addControlListeners();
        setDefaults();
    }

    private void defineControls() {
        setContentView(R.layout.network_config_layout);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mEditServerIP =(EditText) findViewById(R.id.IpAddress);
        mEditPortNo =(EditText) findViewById(R.id.PortNo);
        mBtnTestConnection=(Button) findViewById(R.id.TestConnection);
        mTxtConnectionStatus=(TextView) findViewById(R.id.ConnectionStatus);
        mBtnApply=(Button)findViewById(R.id.Btn_Apply);
        mBtnCancel=(Button) findViewById(R.id.Btn_Cancel);
        mChkAutoBackupInterval=(CheckBox) findViewById(R.id.Chk_AutoBackup_Interval);
        mEditAutoBackupInterval=(EditText) findViewById(R.id.Edt_AutoBackup_Interval);
        AppProfileDB appProfileDB = new AppProfileDB(mContext);
        // The interval field shows the stored value, or 1 if none has been saved.
        int iBackupInterval = appProfileDB.getProfileInt(NETWORK_CONFIGURATIONS, AUTO_BACKUP_INTERVAL, 1);
        appProfileDB.close();
        mEditAutoBackupInterval.setText(String.valueOf(iBackupInterval));

    }

    private void addControlListeners() {
        mBtnTestConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strServerIP = mEditServerIP.getText().toString();
                String strPortNo = mEditPortNo.getText().toString();
                // A test starts only when both fields are non-empty; otherwise a toast names the
                // missing field.
                if (checkControlFileds(strServerIP,strPortNo)) {
                    new AsyncTestConnection(strServerIP, strPortNo, false).execute();
                }
            }
        });

        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApply();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mChkAutoBackupInterval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The interval field is enabled only while auto backup is checked. setDefaults
                // sets the check state after this listener is attached, so the field's enabled
                // state follows the saved flag.
                mEditAutoBackupInterval.setEnabled(isChecked);
            }
        });
    }

    /**
     * The flag is written before the interval is validated. An invalid interval returns early, so
     * the flag is kept but the interval, the timer start and the connection test are skipped.
     */
    private void onApply(){

        AppProfileDB appProfileDB= new AppProfileDB(mContext);

        boolean bAutoBackup=mChkAutoBackupInterval.isChecked();
        appProfileDB.WriteProfileBoolean(NETWORK_CONFIGURATIONS,AUTO_BACKUP_INTERVAL_ENABLED,bAutoBackup);
        // When auto backup is off, an interval of 1 is stored.
        int iAutoBackupInterval=1;
        if(bAutoBackup)
        {
            try {
                iAutoBackupInterval = Integer.parseInt(mEditAutoBackupInterval.getText().toString());
            } catch (NumberFormatException e) {
                // Non-numeric text is treated as 0, so it falls into the rejection below. For
                // example, "abc" gives 0, shows the toast and resets the field to "1".
                iAutoBackupInterval = 0;
            }
            if(iAutoBackupInterval<=0){
                Toast.makeText(mContext,"Auto Backup Interval time is greater than 0 hrs",Toast.LENGTH_LONG).show();
                mEditAutoBackupInterval.setText("1");
                appProfileDB.close();
                return;
            }
            // Requires the dialog's context to be an EssentialsFrame activity, or the cast throws
            // ClassCastException.
            EssentialsFrame essentialsFrame = (EssentialsFrame) mContext;
            essentialsFrame.startAutoBackupTimer();
        }
        appProfileDB.WriteProfileInt(NETWORK_CONFIGURATIONS, AUTO_BACKUP_INTERVAL, iAutoBackupInterval);
        appProfileDB.close();
        String strServerIP = mEditServerIP.getText().toString();
        String strPortNo = mEditPortNo.getText().toString();
        // With bApply true, a successful test saves the IP and port and closes the dialog; a
        // failed test leaves the old IP and port stored.
        if (checkControlFileds(strServerIP,strPortNo)) {
            new AsyncTestConnection(strServerIP, strPortNo, true).execute();
        }
    }
    /**
     * Missing IP and port entries default to empty strings, and the auto-backup flag defaults to
     * unchecked.
     */
    private void setDefaults() {
        AppProfileDB appProfileDB = new AppProfileDB(mContext);
        String strServerIP = appProfileDB.getProfileString(NETWORK_CONFIGURATIONS,NETWORK_IPADDRESS, "");
        String strPortNo = appProfileDB.getProfileString(NETWORK_CONFIGURATIONS,NETWORK_PORTNO, "");
        boolean bChecked = appProfileDB.getProfileBoolean(NETWORK_CONFIGURATIONS,AUTO_BACKUP_INTERVAL_ENABLED,false);
        mEditServerIP.setText(strServerIP);
        mEditPortNo.setText(strPortNo);
        mChkAutoBackupInterval.setChecked(bChecked);
        appProfileDB.close();
    }

    /**
     * Only emptiness is checked here. A malformed IP or a non-numeric port passes and is rejected
     * later inside testConnection.
     */
    private boolean checkControlFileds(String strIP, String strPortNo){
        if ((strIP == null)||(strIP.equals(""))) {
            Toast.makeText(mContext, mContext.getString(R.string.label_Provide_ServerIP), Toast.LENGTH_LONG).show();
            return false;
        }
        if ((strPortNo == null)||(strPortNo.equals(""))) {
            Toast.makeText(mContext, mContext.getString(R.string.label_Provide_ServerPortNO),Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Runs on the background thread. Any failure returns false, including a non-numeric port, a
     * name that does not resolve, a port outside 0–65535, or no TCP connection within 30 seconds.
     */
    private boolean testConnection(String id, String port){
        boolean bres=false;
        try {
            int intPort = Integer.parseInt(port);
            InetAddress inetAddress= InetAddress.getByName(id);
            InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, intPort);
            // Create a socket using non argument constructor
            Socket socket = new Socket();
            // initiate TCP handshake & if it fails then stop now with exception
            socket.connect(socketAddress, 30*1000);
            socket.close();
            bres=true;
        } catch(Exception e){
            bres=false;
        }

        return bres;
    }

    /**
     * Shared by Test Connection and Apply; blnApply decides whether a successful result is only
     * shown or also saved.
     */
    private class AsyncTestConnection extends AsyncTask<Void, Void, Boolean>{
        WaitCursor mWaitCursor;
        String mServerIp="";
        String mPortNo="";
        boolean blnApply=false;

        AsyncTestConnection(String strId, String strPort, boolean bApply){
            mServerIp=strId;
            mPortNo=strPort;
            blnApply=bApply;
            // The buttons are disabled when the task is created on the UI thread, so no second
            // test or apply can start until onPostExecute enables them again.
            mBtnTestConnection.setEnabled(false);
            mBtnApply.setEnabled(false);
            mBtnCancel.setEnabled(false);
        }

        @Override
        protected void onPreExecute() {
            // The wait cursor is sized and styled from the app's dimension and color resources,
            // and it is ended in onPostExecute.
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strTestConnection=mContext.getResources().getString(R.string.label_TestConnection) + "...";
            mWaitCursor.setText(strTestConnection);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return testConnection(mServerIp, mPortNo);
        }

        @Override
        protected void onPostExecute(Boolean bres) {
            // Runs on the UI thread, so it is safe to update views and write the profile here.
            mWaitCursor.endProgress();
            mBtnTestConnection.setEnabled(true);
            mBtnApply.setEnabled(true);
            mBtnCancel.setEnabled(true);
            if(bres){
                if(blnApply){
                    AppProfileDB appProfileDB = new AppProfileDB(mContext);
                    // These writes are the only place in this dialog where the IP and port are
                    // saved, and only after the connection has been proven.
                    appProfileDB.WriteProfileString(NETWORK_CONFIGURATIONS,NETWORK_IPADDRESS, mServerIp);
                    appProfileDB.WriteProfileString(NETWORK_CONFIGURATIONS,NETWORK_PORTNO, mPortNo);
                    appProfileDB.close();
                    Toast.makeText(mContext, mContext.getString(R.string.message_Restart_Application),Toast.LENGTH_LONG).show();
                    dismiss();
                }else {
                    mTxtConnectionStatus.setTextColor(Color.rgb(0, 200, 0));
                    mTxtConnectionStatus.setText(mContext.getString(R.string.label_Connected));
                }
            }
            else {
                mTxtConnectionStatus.setTextColor(Color.GRAY);
                mTxtConnectionStatus.setText(mContext.getString(R.string.label_NotConnected));
                Toast.makeText(mContext, mContext.getString(R.string.label_Check_Internet),Toast.LENGTH_LONG).show();
            }
        }
    }
}
