/*
 * Shows a dialog for choosing a local or network target and then starting a system backup, a
 * restore, the log view or the network settings. The context passed in is cast to EssentialsFrame,
 * which supplies the document, the shared preferences and the owner for the follow-up dialogs. The
 * constructor loads the layout and privileges in init before it attaches the listeners. Each
 * action builds its worker or dialog and then dismisses this dialog.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class SystemBackupRestoreDialog extends Dialog {
	private EssentialsFrame mEssentialFrame = null;
	private Button btnBackup, btnRestore, btnLog;
	private Button btnClose;
	private Button btnConfigureNetwork;
	private RadioButton radioLocal, radioNetwork;

	public SystemBackupRestoreDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		// The cast fails with ClassCastException unless the dialog is created from an
		// EssentialsFrame.
		mEssentialFrame = (EssentialsFrame) context;
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// This order is required because the listeners attached next use the button and radio
		// fields that init looks up.
		init();
		setControlListeners();
	}

	private void init() {
		setContentView(R.layout.system_backup_restore);

		setCanceledOnTouchOutside(true);

		btnBackup = (Button) findViewById(R.id.dataoptions_backup);
		btnRestore = (Button) findViewById(R.id.dataoptions_restore);
		btnLog = (Button) findViewById(R.id.dataoptions_showLog);
		btnConfigureNetwork = (Button) findViewById(R.id.dataoptions_networkSettings);
		btnClose = (Button) findViewById(R.id.btnclose);
		radioLocal = (RadioButton) findViewById(R.id.Local);
		radioNetwork = (RadioButton) findViewById(R.id.Network);
		// Local is checked before any listener is attached, so the local listener does not run for
		// this first state. The network-settings button keeps whatever visibility the layout gives
		// it.
		radioLocal.setChecked(true);
		enablePrivileges();
	}

	private void setControlListeners() {
		radioNetwork
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							CompoundButton buttonView, boolean isChecked) {
						// Only the change to checked matters here, because unchecking one radio
						// checks the other and that radio's listener handles the switch.
						if(isChecked)
						{
						btnConfigureNetwork.setVisibility(View.VISIBLE);
						}
					}
				});
		
		radioLocal
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
            public void onCheckedChanged(
					CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					btnConfigureNetwork.setVisibility(View.GONE);
					btnRestore.setVisibility(View.VISIBLE);
				}
			}
		});	

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				dismiss();
			}
		});

		btnLog.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				BackupRestoreInfoDlg objBackupRestoreInfoDlg = new BackupRestoreInfoDlg(
						mEssentialFrame, 1);
				objBackupRestoreInfoDlg.showLog(true);
				objBackupRestoreInfoDlg.show();

				dismiss();
			}
		});

		btnBackup.setOnClickListener(new View.OnClickListener() {
			SystemBackupRestore objSystemBackupRestore;
			@Override
            public void onClick(View v) {
				// A local backup runs only when the document reports a thumb drive. Otherwise the
				// click does nothing and the dialog stays open.
				if (radioLocal.isChecked()) {
					if (mEssentialFrame.getDocument()
							.getThumbDriveStatus() == true) {

						objSystemBackupRestore = new SystemBackupRestore(
								mEssentialFrame);
						objSystemBackupRestore.systemBackup();
						dismiss();
					}
				} else if (radioNetwork.isChecked()) {
					// Constructing SystemNetworkBackup starts its background backup at once.
					// Passing false marks the backup as manual, so it shows a wait cursor and then
					// the result dialog.
					new SystemNetworkBackup(mEssentialFrame, false);
					dismiss();
				}
			}

		});

		btnRestore.setOnClickListener(new View.OnClickListener() {
			SystemBackupRestore objSystemBackupRestore;
			@Override
            public void onClick(View v) {
				if (radioLocal.isChecked()) {
					if (mEssentialFrame.getDocument().getThumbDriveStatus() == true) {
						objSystemBackupRestore = new SystemBackupRestore(
								mEssentialFrame);
						objSystemBackupRestore.systemRestore();
						
						// The restore event is logged as soon as systemRestore returns, and its
						// outcome is not checked.
						ERServerObjCreator.mObjERServer.AddEvent(
								EREventIDs.Event_Restore,
								EREventIDs.Event_TYPE_INFORMTION,
								Job.mstrUserName,
								EREventIDs.Event_CATEGORY_OPERATIONS,
								EREventIDs.Event_Restore,
								EREventIDs.Event_SEVERITY_NONE);
						
						dismiss();
					}
				} else if (radioNetwork.isChecked()) {
					// As with network backup, the restore starts from the constructor and the
					// object is not kept.
					new SystemNetworkRestore(mEssentialFrame);
					dismiss();
				}
			}
		});
		
		btnConfigureNetwork.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				BackupRestoreConfigurationDlg networkBackupRestoreConfigurationDlg = new BackupRestoreConfigurationDlg(mEssentialFrame);
				networkBackupRestoreConfigurationDlg.show();
			}
			
		});
	}

	private void enablePrivileges(){
		
		// Keys that are missing default to true, so a button is disabled only when its privilege
		// is stored as false.
		SharedPreferences mSettings = mEssentialFrame.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		boolean temp = mSettings.getBoolean("app_data_backup", true);
		btnBackup.setEnabled(temp);
		 temp = mSettings.getBoolean("app_data_restore", true);
		btnRestore.setEnabled(temp);
		}

}
