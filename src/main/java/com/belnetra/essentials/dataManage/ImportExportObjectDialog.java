/*
 * Shows a picker of data categories (jobs, standards, workspaces, diagnostics, other files, event
 * logs) and sends each click to the delete, export or import handler for that category. Which
 * handler runs depends on the task string given at construction. That string is matched
 * case-insensitively against the localized export, import and delete labels loaded in init, so the
 * caller must pass one of those same texts. Buttons are first enabled from stored access
 * preferences and then adjusted by the CFR privilege flag. Many handlers dismiss this dialog and
 * open a further dialog or helper that does the work, and the import and export paths also need
 * the document to report a thumb drive.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class ImportExportObjectDialog extends Dialog {
    private Context mContext;
    /**
     * The hosting activity. The context passed in is cast to it, so the dialog can only be built
     * from that activity, which supplies the database manager and the document.
     */
    private EssentialsFrame mEssentialFrame = null;
    private Button mBtnJobs, mBtnStds, mBtnWSs, mBtnDiag, mBtnOther, mBtnEvent,
            mBtnClose;
    /**
     * The selected operation. It is compared with taskExport, taskImport and taskDelete, which
     * hold resource labels, so routing works only when the caller passes the same localized text.
     */
    private String mTask = "";
    private String taskExport;
    private String taskImport;
    private String taskDelete;

    private DBManager mDbManager = null;

    public ImportExportObjectDialog(Context context, String strTask) {
        // Translucent, title-less theme; init then sizes the window to wrap its content.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mEssentialFrame = (EssentialsFrame) context;
        mDbManager = mEssentialFrame.getDBManager();
        mTask = strTask;
        // init runs in the constructor so the content view exists before onCreate looks up
        // buttons, and the task labels are ready before any click handler compares mTask.
        init();
    }

    private void init() {
        setContentView(R.layout.dataoptions_object_select);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Labels come from string resources, so the comparisons follow the device language in the
        // same way as the caller's text.
        taskExport = mContext.getResources().getString(R.string.label_export);
        taskImport = mContext.getResources().getString(R.string.label_import);
        taskDelete = mContext.getResources().getString(R.string.str_delete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBtnJobs = (Button) findViewById(R.id.dataoptions_type_Jobs);
        mBtnStds = (Button) findViewById(R.id.dataoptions_type_Std);
        mBtnWSs = (Button) findViewById(R.id.dataoptions_type_WS);
        mBtnDiag = (Button) findViewById(R.id.dataoptions_type_Diag);
        mBtnOther = (Button) findViewById(R.id.dataoptions_type_Others);
        mBtnEvent = (Button) findViewById(R.id.dataoptions_type_Event);
        mBtnClose = (Button) findViewById(R.id.btnclose);

        // Preferences are applied first so that the CFR checks below can override them. Reversing
        // the order would let stored preferences re-enable buttons that the CFR rule disables for
        // delete.
        enablePrivileges();

        // With CFR privileges, delete greys out standards, diagnostics, others and jobs whatever
        // the preferences say. The workspace and event buttons keep their earlier state.
        if (AccessPrivileges.CFR_PRIVILEGES
                && (mTask.equalsIgnoreCase(taskDelete))) {
            mBtnStds.setEnabled(false);
            mBtnDiag.setEnabled(false);
            mBtnOther.setEnabled(false);
            mBtnJobs.setEnabled(false);
        }
        // Under CFR the event log button is switched on only for export; otherwise it keeps the
        // state the layout gives it.
        if (AccessPrivileges.CFR_PRIVILEGES
                && (mTask.equalsIgnoreCase(taskExport))) {
            mBtnEvent.setEnabled(true);
        }

        mBtnClose.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImportExportObjectDialog.this.dismiss();

            }
        });
        mBtnJobs.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Job
                operateJobs();
            }
        });
        mBtnStds.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Standards
                operateStandards();
            }
        });
        mBtnWSs.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Workspace
                operateWorkspaces();
            }
        });
        mBtnDiag.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Diagnostic Jobs
                operateDiagnostics();
            }
        });
        mBtnOther.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Others
                operateOtherFiles();
            }
        });
        mBtnEvent.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Event logs
                operateEventLogs();
            }
        });
    }

    private void operateAuditLogs() {
        ExportAuditLogs aExportAuditLogs = new ExportAuditLogs(mContext);
    }

    /**
     * Constructing the exporter is the whole action, and this dialog is not dismissed here.
     */
    private void operateEventLogs() {
        ExportEventLogs mExportEventLogs = new ExportEventLogs(mContext);

    }

    /**
     * Delete needs no thumb drive. Import and export go ahead only when the document reports one;
     * otherwise the click does nothing and the dialog stays open.
     */
    private void operateJobs() {
        if (mTask.equalsIgnoreCase(taskDelete)) {
            ImportExportObjectDialog.this.dismiss();
            DeleteJobs aDeleteJobs = new DeleteJobs(mContext);

        } else if (mEssentialFrame.getDocument().getThumbDriveStatus()){
            ImportExportObjectDialog.this.dismiss();
            // export jobs
            if (mTask.equalsIgnoreCase(taskExport)) {
                // ExportJob needs an explicit show call, unlike ImportJob, which starts from its
                // constructor.
                ExportJob mExportJob = new ExportJob(mContext);
                mExportJob.show();
                // import job
            } else if (mTask.equalsIgnoreCase(taskImport)) {
                // ImportJob begins its own file-selection chain in its constructor, so the
                // instance is not kept.
                ImportJob mImportJob = new ImportJob(mContext);
            }
        }
    }

    /**
     * Delete goes through deleteStandard, which dismisses this dialog only when there are
     * standards to list; otherwise it shows a toast and the dialog stays open.
     */
    private void operateStandards() {

        if (mTask.equalsIgnoreCase(taskDelete)) {
            deleteStandard();
        } else if (mEssentialFrame.getDocument().getThumbDriveStatus()){
            ImportExportObjectDialog.this.dismiss();
            // export standards
            if (mTask.equalsIgnoreCase(taskExport)) {
                exportStandard();
                // import standard
            } else if (mTask.equalsIgnoreCase(taskImport)) {
                ImportStandard mImportStandard = new ImportStandard(mContext);
            }
        }
    }

    private void operateWorkspaces() {
        if (mTask.equalsIgnoreCase(taskDelete)) {
            deleteWorkspace();
        } else if (mEssentialFrame.getDocument().getThumbDriveStatus()){
            ImportExportObjectDialog.this.dismiss();
            // export workspace
            if (mTask.equalsIgnoreCase(taskExport)) {
                exportWorkspace();
                // import workspace
            } else if (mTask.equalsIgnoreCase(taskImport)) {
                ImportWorkSpace mImportWorkSpace = new ImportWorkSpace(mContext);
            }
        }
    }

    /**
     * The local Diagnostics folder under external storage is created before branching so either
     * helper can use it. The dialog is dismissed afterwards in every case, even when there is no
     * thumb drive and nothing else happens.
     */
    private void operateDiagnostics() {
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        filePath += "/Belnetra" + "/Diagnostics";
        FileBrowser.createFolder(filePath);

        if (mTask.equalsIgnoreCase(taskDelete)) {
            deleteDiagnosticJobs();
        } else if (mEssentialFrame.getDocument().getThumbDriveStatus()){
            // export or import diagnostics, depending on the task
            new ImportExportDiagnosticJobs(mContext, mTask, filePath);
        }
        ImportExportObjectDialog.this.dismiss();
    }

    /**
     * Same shape as operateDiagnostics but on the root folder: DeleteFiles gets only the context,
     * while ImportExportFiles receives the task and the path.
     */
    private void operateOtherFiles() {
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Other files use the Belnetra root itself, not a subfolder.
        filePath += "/Belnetra";
        FileBrowser.createFolder(filePath);

        if (mTask.equalsIgnoreCase(taskDelete)) {
            DeleteFiles mDeleteFiles = new DeleteFiles(mContext);
        } else if (mEssentialFrame.getDocument().getThumbDriveStatus()){
            // export or import other files, depending on the task
            ImportExportFiles mImportExportFiles = new ImportExportFiles(
                    mContext, mTask, filePath);
        }
        ImportExportObjectDialog.this.dismiss();
    }

    /**
     * Gathers the standards from searchStandardsToExport and the imported ones from
     * searchImportedStandards(true) into one list for DeleteStandards. Either query may return
     * null. A combined array is built only when both are non-null, and a single non-null result is
     * used directly.
     */
    private void deleteStandard() {
        MeasurementRecord[] mStdMeasRecForExport = null;
        MeasurementRecord[] mImpStdMeasRecForExport = null;
        MeasurementRecord[] mDelStdMeasRecords = null;
        int nStdToExportCount = 0;
        int nStdImpCount = 0;

        mStdMeasRecForExport = mDbManager.searchStandardsToExport();

        mImpStdMeasRecForExport = mDbManager.searchImportedStandards(true);

        if (mStdMeasRecForExport != null) {
            nStdToExportCount = mStdMeasRecForExport.length;
        }

        if (mImpStdMeasRecForExport != null) {
            nStdImpCount = mImpStdMeasRecForExport.length;
        }

        // For 3 standards to export and 2 imported ones, the array has 5 slots. The first copy
        // fills slots 0 to 2, and the second starts at 3 + 2 - 2 = 3 and fills 3 to 4, so the
        // imported records follow the others.
        if (mStdMeasRecForExport != null) {
            if (mImpStdMeasRecForExport != null) {
                mDelStdMeasRecords = new MeasurementRecord[nStdToExportCount
                        + nStdImpCount];
                try {
                    System.arraycopy(mStdMeasRecForExport, 0,
                            mDelStdMeasRecords, 0, nStdToExportCount);
                    System.arraycopy(mImpStdMeasRecForExport, 0,
                            mDelStdMeasRecords,
                            nStdToExportCount + nStdImpCount - nStdImpCount,
                            nStdImpCount);
                } catch (Exception e) {
                    ;
                }
            } else {
                mDelStdMeasRecords = new MeasurementRecord[nStdToExportCount];
                mDelStdMeasRecords = mStdMeasRecForExport;
            }
        } else {
            if (mImpStdMeasRecForExport != null) {
                mDelStdMeasRecords = new MeasurementRecord[nStdImpCount];
                mDelStdMeasRecords = mImpStdMeasRecForExport;
            } else {
                mDelStdMeasRecords = null;
            }
        }

        // This is null only when both queries returned null; an empty non-null array still opens
        // the delete dialog.
        if (mDelStdMeasRecords != null) {
            ImportExportObjectDialog.this.dismiss();

            DeleteStandards mDeleteStandards = new DeleteStandards(mContext);
            mDeleteStandards.setStandardRecords(mDelStdMeasRecords);
            mDeleteStandards.show();
        } else {
            Resources res = mContext.getResources();
            String strMessage = res.getString(R.string.Datamanager_NoStdandardInDatabase_Part_MSG);
            Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delete needs no thumb drive. Here the dialog is dismissed before the null check, so the "no
     * workspace" toast appears with this dialog already closed, unlike deleteStandard.
     */
    private void deleteWorkspace() {
        ImportExportObjectDialog.this.dismiss();
        WorkspaceInfo[] mworkspacerecords = mDbManager.enumerateWorkspaces();

        if (mworkspacerecords == null) {
            Resources res = mContext.getResources();
            String strMessage = res
                    .getString(R.string.Datamanager_NoWorkSpaceInDB_Part_MSG);
            Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
        } else {
            ImportExportObjectDialog.this.dismiss();
            DeleteWorkspaces mDeleteWorkspaces = new DeleteWorkspaces(mContext);
            mDeleteWorkspaces.setWorkspaceRecords(mworkspacerecords);
            mDeleteWorkspaces.show();
        }
    }

    /**
     * Builds the same combined list as deleteStandard (records to export first, then imported
     * ones) but hands it to ExportStandardDialog. operateStandards has already checked for the
     * thumb drive and dismissed this dialog before calling here.
     */
    private void exportStandard() {
        MeasurementRecord[] mStdMeasRecForExport = null;
        MeasurementRecord[] mImpStdMeasRecForExport = null;
        MeasurementRecord[] mDelStdMeasRecords = null;
        int nStdToExportCount = 0;
        int nStdImpCount = 0;

        mStdMeasRecForExport = mDbManager.searchStandardsToExport();

        mImpStdMeasRecForExport = mDbManager.searchImportedStandards(true);

        if (mStdMeasRecForExport != null) {
            nStdToExportCount = mStdMeasRecForExport.length;
        }

        if (mImpStdMeasRecForExport != null) {
            nStdImpCount = mImpStdMeasRecForExport.length;
        }

        if (mStdMeasRecForExport != null) {
            if (mImpStdMeasRecForExport != null) {
                mDelStdMeasRecords = new MeasurementRecord[nStdToExportCount
                        + nStdImpCount];
                try {
                    System.arraycopy(mStdMeasRecForExport, 0,
                            mDelStdMeasRecords, 0, nStdToExportCount);
                    System.arraycopy(mImpStdMeasRecForExport, 0,
                            mDelStdMeasRecords,
                            nStdToExportCount + nStdImpCount - nStdImpCount,
                            nStdImpCount);
                } catch (Exception e) {
                    ;
                }
            } else {
                mDelStdMeasRecords = new MeasurementRecord[nStdToExportCount];
                mDelStdMeasRecords = mStdMeasRecForExport;
            }
        } else {
            if (mImpStdMeasRecForExport != null) {
                mDelStdMeasRecords = new MeasurementRecord[nStdImpCount];
                mDelStdMeasRecords = mImpStdMeasRecForExport;
            } else {
                mDelStdMeasRecords = null;
            }
        }

        if (mDelStdMeasRecords != null) {
            ImportExportObjectDialog.this.dismiss();

            ExportStandardDialog mExportStandardDialog = new ExportStandardDialog(
                    mContext);
            mExportStandardDialog.setStandardRecords(mDelStdMeasRecords);
            mExportStandardDialog.show();

        } else {
            Resources res = mContext.getResources();
            String strMessage = res
                    .getString(R.string.Datamanager_NoStdandardInDatabase_Part_MSG);
            Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers every workspace from the database to the export dialog; a null result shows the "no
     * workspace" message instead.
     */
    private void exportWorkspace() {
        WorkspaceInfo[] mworkspacerecords = mDbManager.enumerateWorkspaces();

        if (mworkspacerecords == null) {
            Resources res = mContext.getResources();
            String strMessage = res
                    .getString(R.string.Datamanager_NoWorkSpaceInDB_Part_MSG);
            Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
        } else {
            ImportExportObjectDialog.this.dismiss();
            ExportWorkSpaceDlg mExportWorkSpaceDlg = new ExportWorkSpaceDlg(
                    mContext);
            mExportWorkSpaceDlg.setWorkspaceRecords(mworkspacerecords);
            mExportWorkSpaceDlg.show();
        }
    }

    private void deleteDiagnosticJobs() {
        DeleteDiagnostics mDeleteDiagnostics = new DeleteDiagnostics(mContext);
    }

    /**
     * Reads per-category switches from the access-privilege preferences, and a missing key
     * defaults to true. Only jobs, standards, workspaces and diagnostics are set here, so others,
     * events and close keep their layout state. It must run after the button lookups in onCreate.
     */
    private void enablePrivileges() {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
                Context.MODE_PRIVATE);

        boolean status = sharedPref.getBoolean(
                "app_data_import_export_job", true);
        mBtnJobs.setEnabled(status);

        status = sharedPref.getBoolean(
                "app_data_import_export_std", true);
        mBtnStds.setEnabled(status);

        status = sharedPref.getBoolean("app_data_import_export_ws",
                true);
        mBtnWSs.setEnabled(status);

        status = sharedPref.getBoolean(
                "app_data_import_export_diag", true);
        mBtnDiag.setEnabled(status);

    }

}
