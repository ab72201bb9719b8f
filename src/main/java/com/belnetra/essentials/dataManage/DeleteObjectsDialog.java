package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

/**
 * Description : this class implements Deleting objects operations in Data Manger Activity
 */

public class DeleteObjectsDialog extends Dialog{

	private Button mBtnClose;

	private Button mBtnJobs, mBtnStds, mBtnWSs, mBtnDiag, mBtnOther;
	
	/** Context reference variable */
	private Context mContext = null;

	/** EssentialsFrame object reference */
	private EssentialsFrame mEssentialFrame = null;

	/** DBManager Class object reference */
	private DBManager mDbManager = null;

	public DeleteObjectsDialog(Context context) {

		// A translucent, title-less theme shows the button panel over the current screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		mContext = context;
		mEssentialFrame = (EssentialsFrame) mContext;

		mDbManager = mEssentialFrame.getDBManager();

		// Init
		init();
	}

	// Initialize
	private void init() {
		// Set content layout
		setContentView(R.layout.dataoptions_object_select);
		// Cancellable on touch outside
		setCanceledOnTouchOutside(true);

		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/*
	 * Called when the dialog is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Jobs
		mBtnJobs = (Button) findViewById(R.id.dataoptions_type_Jobs);

		// Standard
		mBtnStds = (Button) findViewById(R.id.dataoptions_type_Std);

		// Workspaces
		mBtnWSs = (Button) findViewById(R.id.dataoptions_type_WS);

		// Diagnostics
		mBtnDiag = (Button) findViewById(R.id.dataoptions_type_Diag);

		// Others
		mBtnOther = (Button) findViewById(R.id.dataoptions_type_Others);

		// Close button
		mBtnClose = (Button) findViewById(R.id.btnclose);

		// Stored preferences are applied first so the CFR checks below override them. Under CFR,
		// jobs, standards and diagnostics are always disabled.
		enablePrivileges();
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			mBtnStds.setEnabled(false);
			mBtnDiag.setEnabled(false);
			mBtnJobs.setEnabled(false);
			// Other files is enabled only for the admin group. Otherwise it keeps its layout
			// state, since enablePrivileges() never touches it.
			String mstrGroupName=ERServerObjCreator.mObjERServer.getGroupName(AccessPrivileges.mStrUserName);
			if(ERServerObjCreator.mObjERServer.isAdminGroup(mstrGroupName))
			{
				mBtnOther.setEnabled(true);
			}
		}
		
		// Close button listener
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss dialog
				dismiss();
			}
		});

		// Jobs button listener
		mBtnJobs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete jobs
				operateJobs();
			}
		});

		// Standards button listener
		mBtnStds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete standards
				operateStandards();
			}
		});

		// Workspaces button listener
		mBtnWSs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete workspaces
				operateWorkspaces();
			}
		});

		// Diagnostics button listener
		mBtnDiag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete diagnostics
				operateDiagnostics();
			}
		});

		// Other button listener
		mBtnOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete other files
				operateOtherFiles();
			}
		});
	}

	/**
	 * Delete jobs
	 */
	private void operateJobs() {
		// Dismiss dialog
		dismiss();

		// The dialog is dismissed first. Constructing DeleteJobs then opens the browser and the
		// confirmation.
		new DeleteJobs(mContext);
	}

	/**
	 * Delete standards
	 */
	private void operateStandards() {
		// Show delete standard dialog
		deleteStandard();
	}

	/**
	 * Delete workspaces
	 */
	private void operateWorkspaces() {
		// Show delete workspace dialog
		deleteWorkspace();
	}

	/**
	 * Delete diagnostics
	 */
	private void operateDiagnostics() {
		// Show delete diag jobs
		deleteDiagnosticJobs();
	}

	/**
	 * Delete other files
	 */
	private void operateOtherFiles() {
		// Construction starts the file browser before this dialog is dismissed, the reverse of
		// operateJobs().
		new DeleteFiles(mContext);

		// Dismiss dialog
		dismiss();
	}

	/**
	 * Delete standard
	 */
	private void deleteStandard() {
		// Local variables
		MeasurementRecord stUserRecords[] = null;
		MeasurementRecord stImportedRecords[] = null;

		// Get user defined standards record list
		stUserRecords = mDbManager.searchStandardsToExport();

		// Get imported standards record list
		stImportedRecords = mDbManager.searchImportedStandards(true);

		// Both are null
		if (stUserRecords == null && stImportedRecords == null) {
			// With neither list found, the user array stays null and the "no standards" toast is
			// shown.
			stUserRecords = null;
		}
		// Both found
		else if (stUserRecords != null && stImportedRecords != null) {
			// Merge user defined standards and imported standards
			MeasurementRecord stMergedRecords[] = new MeasurementRecord[stUserRecords.length
					+ stImportedRecords.length];

			// Copy user standards into merged array
			try {
				// User standards come first, then imported ones. For example, 3 user plus 2
				// imported make length 5, with imported at indices 3 and 4.
				System.arraycopy(stUserRecords, 0, stMergedRecords, 0,
						stUserRecords.length);

				// Copy imported standards into merged array
				System.arraycopy(stImportedRecords, 0, stMergedRecords,
						stMergedRecords.length - stImportedRecords.length,
						stImportedRecords.length);
			} catch (Exception ex) {
			}

			// Assigned merged standards to user standards
			// array
			stUserRecords = stMergedRecords;
		}
		// Only user defined standards found
		else if (stUserRecords != null) {
			// Allocate imported standards array
			stImportedRecords = new MeasurementRecord[stUserRecords.length];
		}
		// Only imported standards found
		else if (stImportedRecords != null) {
			// Assigned imported standards to user standards array
			stUserRecords = stImportedRecords;
		}

		// Records found?
		if (stUserRecords != null) {
			// Dismiss
			dismiss();

			// Delete standard
			DeleteStandards deleteStandards = new DeleteStandards(mContext);

			// Load all standards
			deleteStandards.setStandardRecords(stUserRecords);

			// Display delete standard dialog
			deleteStandards.show();
		} else {
			// Reached only when both searches returned null. This dialog stays open.
			String strErrorMessage;

			// Get error message
			strErrorMessage = mContext
					.getString(R.string.Datamanager_NoStdandardInDatabase_Part_MSG);

			// Display the toast message
			Toast.makeText(mContext, strErrorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Delete workspace
	 */
	private void deleteWorkspace() {
		// Dismiss
		dismiss();

		// Local variables
		WorkspaceInfo stRecords[] = null;

		// Get workspace record
		stRecords = mDbManager.enumerateWorkspaces();

		// Record found?
		if (stRecords != null) {
			// Dismiss
			dismiss();

			// Delete workspace
			DeleteWorkspaces deleteWorkspaces = new DeleteWorkspaces(mContext);

			// Set workspace records
			deleteWorkspaces.setWorkspaceRecords(stRecords);

			// Display delete workspace dialog
			deleteWorkspaces.show();
		} else {
			// Local variables
			String strErrorMessage;

			// Get error message
			strErrorMessage = mContext.getResources().getString(
					R.string.Datamanager_NoWorkSpaceInDB_Part_MSG);

			// Display the toast message
			Toast.makeText(mContext, strErrorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Delete diagnostics jobs
	 */
	private void deleteDiagnosticJobs() {
		// Delete diagnostic
		new DeleteDiagnostics(mContext);
	}

	/**
	 * A missing key defaults to true, so a button is enabled unless its preference is explicitly
	 * false. Must run after the buttons are looked up in onCreate().
	 */
	private void enablePrivileges() {
		SharedPreferences sp = mContext.getSharedPreferences(
				UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		boolean bEnable = true;

		// Get job privilege.
		bEnable = sp.getBoolean("app_data_delete_job", true);
		mBtnJobs.setEnabled(bEnable);

		// Get standard privilege
		bEnable = sp.getBoolean("app_data_delete_std", true);
		mBtnStds.setEnabled(bEnable);

		// Get workspace privilege
		bEnable = sp.getBoolean("app_data_delete_ws", true);
		mBtnWSs.setEnabled(bEnable);

		// Get diagnostic privilege
		bEnable = sp.getBoolean("app_data_delete_diag", true);
		mBtnDiag.setEnabled(bEnable);
	}
}
