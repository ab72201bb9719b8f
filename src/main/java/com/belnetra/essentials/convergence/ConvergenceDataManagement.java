/*
 * Presents the convergence menu, whose buttons open the common database settings, recall and
 * connected-clients dialogs, plus a Close button. The layout is inflated and the buttons are bound
 * in onCreate, so listeners and privilege states exist only once the dialog is shown. Each button
 * that opens another dialog also dismisses this one. The context must be an EssentialsFrame, since
 * the constructor casts it.
 */
package com.belnetra.essentials.convergence;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConvergenceDataManagement extends Dialog{
	private EssentialsFrame mEssentialFrame = null;
	private Button mBtnCommonDBSettings;
	private Button mBtnRecall;
	private Button mBtnExport;
	private Button mBtnBackup;
	private Button mBtnConnectedClients;
	private Button mBtnClose;
	MessageBox msgBox = null;
	private Context mContext;
	
	public ConvergenceDataManagement(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		mEssentialFrame = (EssentialsFrame) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: controls can only be found after initDialog sets the content view, and
		// both the listeners and the privilege settings need the bound buttons.
		initDialog();
		defineControls();
		addControlListeners();
		enablePrivileges();
	}
	
	private void initDialog(){
		setContentView(R.layout.convergence_menu_dlg);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations =
				R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void defineControls() {
		mBtnCommonDBSettings = (Button) findViewById(R.id.convergence_CommonDB_button);
		mBtnRecall  = (Button) findViewById(R.id.convergence_recall_button);
		mBtnExport  = (Button) findViewById(R.id.convergence_Export_button);
		mBtnBackup = (Button) findViewById(R.id.convergence_Backup_button);
		mBtnConnectedClients = (Button) findViewById(R.id.convergence_ConnectedClients_button);
		mBtnClose = (Button) findViewById(R.id.btnclose);
	}

	private void addControlListeners() {
		mBtnCommonDBSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings dialog is shown before this menu is dismissed.
				new CommonDBSettingsDlg(mContext).show();
				dismiss();
			}
		});

		mBtnConnectedClients.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> connectedClientInfo = new ArrayList<String>(); 
				// Builds a list of peer address strings from the service's table of client
				// sockets, which is keyed by each client's output stream.
				ConvergenceService service = ConvergenceService.getServiceObj();
				Hashtable<OutputStream, Socket> mConnectedClients =
					service.getConnectedClientsInfo();
				try {
					Enumeration<OutputStream> esKeys = mConnectedClients.keys();
					while (esKeys.hasMoreElements()) {
						OutputStream tKey = esKeys.nextElement();
						Socket tValue = mConnectedClients.get(tKey);
						String szClientInfo = tValue.getInetAddress().toString();
						if(!(szClientInfo.equals("/127.0.0.1"))){
							connectedClientInfo.add(szClientInfo);
						}	
					}
					ConvergenceConnectedClientsDlg convergenceconnectedclientdlg = 
						new ConvergenceConnectedClientsDlg(mContext,connectedClientInfo);
					convergenceconnectedclientdlg.show();
				}
				catch (Exception ex) {
					ex.getLocalizedMessage();
				}

				dismiss();
			}
		});
		
			mBtnRecall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recall opens only when the shared common database object exists; otherwise
					// the click does nothing and this menu stays open.
					if (CommonDBObjCreator.mObjCommonDB != null) {
						dismiss();
						new ConvergenceRecallDlg(mContext).show();
					}
				}
			});
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}	

	/**
	 * Method to Enable/ disable the convergence options based on the
	 * logged in user's access privileges.
	 */
	private void enablePrivileges(){
		try {
			// Each flag defaults to true, so a missing key leaves its button enabled; any
			// exception leaves the buttons in their layout state.
			SharedPreferences share = mContext.getSharedPreferences((UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE), Context.MODE_PRIVATE);
			if(share != null){
				boolean mIsCommonDBSettings = false;
				mIsCommonDBSettings = share.getBoolean("app_workspace_convergence_commondb_settings", true);
				mBtnCommonDBSettings.setEnabled(mIsCommonDBSettings);
				boolean mIsRecall = false;
				mIsRecall = share.getBoolean("app_workspace_convergence_recall", true);
				mBtnRecall.setEnabled(mIsRecall);
				boolean mIsConnectedClients = false;
				mIsConnectedClients = share.getBoolean("app_workspace_convergence_connectedclients", true);
				mBtnConnectedClients.setEnabled(mIsConnectedClients);
			}
		} catch (Exception e) {
		}
	}
}
