/*
 * A menu dialog that sends each data operation (email, import, export, delete, recall, backup) to
 * its own dialog or action. Each button first calls verifyAdminPrivilege, then dismisses this
 * menu, opens the next step, and for most actions shows a novice tooltip. Button enabled states
 * come from the access-privilege SharedPreferences when the dialog is created. The dialog also
 * listens for mail events, so a sent email is recorded as an event on the ER server.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.mailcompose.IMailListener;
import com.belnetra.essentials.mailcompose.MailComposerDlg;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class DataOptionsDialog extends Dialog implements IMailListener {

	private Context 		mContext					= null;
	/**
	 * Cast at construction, so building this dialog with any context other than an EssentialsFrame
	 * throws ClassCastException straight away.
	 */
	private EssentialsFrame	mEssentialFrame				= null;

	private Button 			mBtnEmail					= null;
	private Button 			mBtnImport					= null;
	private Button 			mBtnExport					= null;
	private Button 			mBtnDelete					= null;
	private Button 			mBtnRecall					= null;
	private Button 			mBtnBackup					= null;
	private Button 			mBtnClose					= null;

	public DataOptionsDialog(Context objContext) {
		super(objContext, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = objContext;
		mEssentialFrame = (EssentialsFrame)objContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The content view must be set before defineControls looks up the buttons, and the buttons
		// must exist before listeners are attached or privileges applied.
		initDialog();
		defineControls();
		addControlListeners();
		enablePrivileges();
	}
	/**
	 *  Initialize the Dialog
	 */
	private void initDialog() {
		setContentView(R.layout.dataoptions_menuitem_dlg);
		setCanceledOnTouchOutside(true);
		// Sets the animation on the window attributes after the content view, because the
		// translucent no-title theme passed to super supplies no animation.
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Define the specific View items of Dialog.
	 */
	private void defineControls() {
		mBtnEmail = (Button)findViewById(R.id.dataoptions_Email_button);
		mBtnImport = (Button)findViewById(R.id.dataoptions_Import_button);
		mBtnExport = (Button)findViewById(R.id.dataoptions_Export_button);
		mBtnDelete = (Button)findViewById(R.id.dataoptions_Delete_button);
		mBtnRecall = (Button)findViewById(R.id.dataoptions_recall_button);
		mBtnBackup = (Button)findViewById(R.id.dataoptions_Backup_button);
		mBtnClose = (Button)findViewById(R.id.btnclose);
	}
	/**
	 * Add listeners for Controls.
	 *
	 */
	private void addControlListeners() {

		mBtnEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is dismissed before the composer opens, so only the mail dialog and its
				// tooltip remain on screen.
				if(!verifyAdminPrivilege()) return ;
				dismiss();
				SensorInfo sSensorInfo =   mEssentialFrame.getDocument().getConnectedSensorInfo();
				// The attachment name joins the connected sensor's name and serial number with an
				// underscore: a sensor named S1 with serial 1234 gives S1_1234.
				String strAttachmentFileName = sSensorInfo.mSensorName+"_"+sSensorInfo.mSerialNumber;
				MailComposerDlg obMailComposer = new MailComposerDlg(mContext,strAttachmentFileName );
				// Registers this dialog so that onSendMail is called and the send is logged.
				obMailComposer.setMailListener(DataOptionsDialog.this);   //To record mail activity occurred
				obMailComposer.show();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				String strResourceMsg = mContext.getResources().getString(R.string.NOVICE_49);
				tooltip.show(strResourceMsg);
			}
		});

		mBtnImport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Execute only if thumb drive is connected
				if(mEssentialFrame.getDocument().getThumbDriveStatus()){
					if(!verifyAdminPrivilege()) return ;
					dismiss();
					String strOperation 	= mContext.getResources().getString(R.string.label_import);
					ImportExportObjectDialog importExportObjectDlg = new ImportExportObjectDialog(mContext,strOperation);
					importExportObjectDlg.show();
					NoviceTooltip tooltip = new NoviceTooltip(mContext);
					String strResourceMsg = mContext.getResources().getString(R.string.NOVICE_48);
					tooltip.show(strResourceMsg);
				}
			}
		});

		mBtnExport.setOnClickListener(new View.OnClickListener() {		

			@Override
			public void onClick(View v) {
				// Unlike import, the tooltip is shown before the thumb-drive check, so it appears
				// even when no drive is connected and the menu stays open.
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				String strResourceMsg = mContext.getResources().getString(R.string.NOVICE_57);
				tooltip.show(strResourceMsg);

				if(mEssentialFrame.getDocument().getThumbDriveStatus()){
					if(!verifyAdminPrivilege()) return ;
					dismiss();
					String strOperation 	= mContext.getResources().getString(R.string.label_export);
					ImportExportObjectDialog importExportObjectDlg = new ImportExportObjectDialog(mContext,strOperation);
					importExportObjectDlg.show();
				}
			}
		});

		mBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!verifyAdminPrivilege()) return ;
				dismiss();
				DeleteObjectsDialog objLetterSize = new DeleteObjectsDialog(mContext);
				objLetterSize.show();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				String strResourceMsg = mContext.getResources().getString(R.string.NOVICE_41);
				tooltip.show(strResourceMsg);
			}
		});

		mBtnRecall.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(!verifyAdminPrivilege()) return ;
				dismiss();
				// Recall is carried out directly by the QC operations object and opens no dialog
				// of its own here.
				mEssentialFrame.getQCOperations().recall();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				String strResourceMsg = mContext.getResources().getString(R.string.NOVICE_13);
				tooltip.show(strResourceMsg);
			}
		});

		mBtnBackup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!verifyAdminPrivilege()) return ;
				dismiss();
				// Opens the backup/restore selection dialog, with no tooltip for this action.
				SystemBackupRestoreDialog obScreenDlg = new SystemBackupRestoreDialog(mContext);
				obScreenDlg.show();
			}
		});

		mBtnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Always returns true, so every handler that calls it goes on to its action.
	 */
	public boolean verifyAdminPrivilege(){
		return true;
	}

	private void enablePrivileges(){
		// Each key defaults to true, so a privilege that was never stored leaves its button
		// enabled. There is no key for Close, so it is always enabled.
		SharedPreferences prefs = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		boolean nEnable ;

		nEnable = prefs.getBoolean("app_data_recall", true);
		mBtnRecall.setEnabled(nEnable);

		nEnable = prefs.getBoolean("app_data_import_obj", true);
		mBtnImport.setEnabled(nEnable);

		nEnable = prefs.getBoolean("app_data_export_obj", true);
		mBtnExport.setEnabled(nEnable);

		nEnable = prefs.getBoolean("app_data_email", true);
		mBtnEmail.setEnabled(nEnable);

		nEnable= prefs.getBoolean("app_data_backup_restore", true);
		mBtnBackup.setEnabled(nEnable);

		nEnable = prefs.getBoolean("app_data_backup_delete", true);
		mBtnDelete.setEnabled(nEnable);
	}

	/**
	 * Mail is send successfully.
	 *
	 */
	public void onSendMail() {
		// Logs the send under the current Job user name through the shared ER server object.
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_SEND_EMAIL,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_SEND_EMAIL,
				EREventIDs.Event_SEVERITY_NONE);
	}

}
