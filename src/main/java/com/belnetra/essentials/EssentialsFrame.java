/*
 * Hosts the main screen and ties it to the job document, QCOperations, the workspace settings and
 * the color calculator. onCreate may first run a pending system restore, then shows the splash
 * screen and starts the external trigger server; postCreate wires the helpers together, seeds the
 * calculator from the sensor, then opens the last job or offers recovery and starts the periodic
 * timers. Menu and toolbar callbacks mostly hand off to QCOperations or open dialogs, and settings
 * dialogs report back through onWorkSpaceChange with integer IDs. Each java.util.Timer fires on
 * its own thread and posts its work through a paired Handler. Closing runs through closeApp and
 * close, and onDestroy either relaunches the activity or tears it down.
 */
package com.belnetra.essentials;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.EREventLogDlg;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.ERServer.ERSettings;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.convergence.ConvergenceDataManagement;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.Restarter;
import com.belnetra.essentials.dataManage.DataOptionsDialog;
import com.belnetra.essentials.dataManage.SystemBackupRestore;
import com.belnetra.essentials.dataManage.SystemNetworkBackup;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.IDBManagerEvents;
import com.belnetra.essentials.diagnostics.SensorDiagnosticsDlg;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.er.ERAuditLogDlg;
import com.belnetra.essentials.er.ER_eSignature_Dlg;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.firsttimewizard.IWizardDialog;
import com.belnetra.essentials.help.AboutDialog;
import com.belnetra.essentials.help.HelpViewer;
import com.belnetra.essentials.jobOps.AsyncRecoveryNew;
import com.belnetra.essentials.jobOps.AsyncRecoveryOpen;
import com.belnetra.essentials.jobOps.DocumentSave;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.measurements.MeasurementSettingsDlg;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.predictive.DiagnosticsTestExpiryAlertDlg;
import com.belnetra.essentials.predictive.ServiceActivitydlg;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.preferences.PreferencesDlg;
import com.belnetra.essentials.preferences.WorkspaceSettings;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.readOps.ExternalTriggerManager;
import com.belnetra.essentials.readOps.ReadConfigMenuDlg;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.stdtols.TolerancesSettings;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.uidimenconfigsettings.IFontConfiguration;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EssentialsFrame extends MainFrame implements IWorkSpaceChange, IFontConfiguration, IWizardDialog, IPrintReportManagerEvents, IAutoLogOff {

    public static boolean mblnExternOperation;
    Intent intent;
    Swiper mswipper;

    /**
     * Lock that AsyncOpenJob holds while it posts openJob to the main looper and waits for the
     * posted runnable to notify it.
     */
    private Object mObjOpenJobAsync = new Object();


    /**
     * Opens the last used job behind a non-modal "Loading..." dialog: the background thread waits
     * two seconds, runs openJob on the UI thread, and blocks until it finishes, so the dialog
     * closes only after the job is open. postCreate starts it when the user declines the recovery
     * prompt.
     */
    public class AsyncOpenJob extends AsyncTask<Void, Void, Void> {

        private ScanDialog mScanDialog = null;

        @Override
        protected void onPreExecute() {

            mScanDialog = new ScanDialog(EssentialsFrame.this.mEssentialsFrame);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText("Loading...");
            mScanDialog.animate(false);
            mScanDialog.setModal(false);
            mScanDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The background thread still holds the monitor while it posts. The posted runnable
            // cannot enter its own synchronized block until wait() below releases the lock, so
            // notify() can never come before the wait starts and the wakeup cannot be lost.
            synchronized (mObjOpenJobAsync) {

                try {
                    // Keeps the loading dialog on screen for at least two seconds before the open
                    // begins. An interrupt only skips the rest of the delay.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // open the job on the main thread and wait until it is done
                Handler mHandler = new Handler(EssentialsFrame.this.mEssentialsFrame.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {
                        synchronized (mObjOpenJobAsync) {
                            openJob();
                            mObjOpenJobAsync.notify();
                        }
                    }
                });

                try {
                    // wait() releases the lock so that the posted runnable can call openJob and
                    // notify(). An interrupt also ends the wait, and the task then finishes
                    // without waiting for the open.
                    mObjOpenJobAsync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the UI thread after doInBackground returns, which in the normal case is
            // after openJob has completed.
            mScanDialog.dismiss();

        }
    }


    private QCOperations mQcOperations;
    private Handler mStdzStatusHandler;
    private Timer mStdzStatusTimer;
    private WorkspaceSettings mWorkSpaceSettings;
    private CustomViewFlipper mViewFlipper;
    private EssentialsFrame mEssentialsFrame;
    private Handler msocketUDPHandler;

    private Timer msocketUDPTimer;
    /**
     * Profile section under which verifyAppVersion stores the last version name it recorded, so
     * that installs and upgrades are each logged only once.
     */
    private final String PREFERNCE_VERSION = "App_Version";

    long mTouchTime = 0;
    /**
     * Times of the last read click and of the end of its handling, used by onClickMainToolBar to
     * ignore rapid repeated taps on the read button.
     */
    private long mStartTime_Read, mEndTime_Read;
    private Handler mScreenBrightnessHandler;
    private Timer mScreenBrightnessTimer;
    /**
     * Set by lowerBrightness and cleared on every user interaction, so the dimming timer dims the
     * screen at most once in each idle period.
     */
    boolean isBrightnessLowered = false;
    private Timer mAutoBackupTimer;
    private Handler mAutoBackupHandler;

    /**
     * Set just before closeApp when the user logs off; closeApp then skips its own confirmation,
     * and onDestroy relaunches the activity instead of tearing it down.
     */
    private boolean mblnLogOff = false;
    /**
     * The auto log-off counterpart of mblnLogOff, set by onAutoLogOff with the same effect on
     * closeApp and onDestroy.
     */
    public boolean mAutoLogOff = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEssentialsFrame = this;
        // A restore state of 2 means a restore is waiting, and it is processed before any of the
        // UI is built. closeApp also closes without asking in state 2, and onDestroy relaunches
        // the activity whenever the state is positive.
        if (SystemBackupRestore.verifyRestoreProcess(this) == 2)
            new SystemBackupRestore(this).processRestore();

        FontDimensions mFontConfiguration = new FontDimensions(this);

        String appVersion = "";
        // If the package lookup throws, the splash screen shows an empty version string.
        try {

            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            appVersion = pInfo.versionName;


        } catch (Exception ex) {

        }

        SplashScreenDlg splashScreen = new SplashScreenDlg(EssentialsFrame.this, this);
        splashScreen.setApplnVersionName(appVersion);
        splashScreen.show();

        // Starts listening for external trigger commands as soon as the activity exists; close()
        // calls stopServer on the same object.
        mobjExtTrig = new ExternalTriggerManager(EssentialsFrame.this);
        mobjExtTrig.startServer();
    }

    @Override
    public void onWorkSpaceChange(ArrayList<Integer> arrlstIDs) {

        try {

            getDocument().setModified(true);

            for (int nID : arrlstIDs) {

                switch (nID) {

                    // tolerances changed
                    case 34:


                        // Adds an entry to the ER server event log under the current user before
                        // the views are redrawn with the new tolerances.
                        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_TOLERENCES, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                                EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS, EREventIDs.Event_UPDATE_TOLERENCES, EREventIDs.Event_SEVERITY_NONE);
                        getDocument().updateViews(null, 0, null);


                        break;

                    // user manager requested
                    case 119:

                        onUserManager();
                        break;


                    // views changed
                    case 17:
                        updateViews();
                        break;


                    // novice mode changed
                    case 153:
                        enableNovice(NoviceTooltip.isNoviceEnable(EssentialsFrame.this));
                        // Returns rather than breaks, so with the list [153, 34] the tolerance
                        // change is never handled and the read button is not updated.
                        return;

                    // read options changed
                    case 600:


                        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                                EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS, EREventIDs.Event_UPDATE_READ_OPTIONS, EREventIDs.Event_SEVERITY_NONE);
                        getDocument().updateViews(null, 0, null);


                        break;


                    // auto save of the job disabled
                    case 819:

                        // Only stops the running auto-save operation; this switch never restarts
                        // it.
                        getDocument().stopAutoSaveJobOperation();


                        break;


                    // save job
                    case 546:

                        DocumentSave objDocumentSave = new DocumentSave(getDocument());
                        objDocumentSave.save();

                        break;



                    default:
                        break;

                }

            }


            // Runs after every batch of IDs: the read button shows the auto-read icon while
            // auto-read is on, and otherwise shows the normal icon and any running auto-read is
            // stopped.
            if (getDocument().getJobWorkSpace().mAutoReadStatus)
                mBtnRead.setBackgroundResource(R.drawable.app_autoread_run_btn_bkg);
            else {
                mBtnRead.setBackgroundResource(R.drawable.app_read_btn_bkg);
                mQcOperations.stopAutoRead();

            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onWorkSpaceChange(int nID) {


        try {
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(nID);
            onWorkSpaceChange(arrayList);

        } catch (Exception e) {

        }


    }


    @Override
    public void onClickMainToolBar(View v) {


        switch (v.getId()) {

            case R.id.app_button_new:

                mQcOperations.New();
                break;

            case R.id.app_button_open:

                mQcOperations.open();
                break;

            case R.id.app_button_save:

                mQcOperations.save();
                break;

            case R.id.app_button_print:

                mQcOperations.print();
                break;

            case R.id.app_button_read_new:

                mStartTime_Read = System.currentTimeMillis();

                // ignore clicks that follow the previous one within a second
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read) > 1000)
                    readMeasurement();

                // Updated on every click, even an ignored one, and only after readMeasurement
                // returns. Taps 0.8 s apart after a completed read therefore keep being ignored:
                // the first reads, the second is 0.8 s after the end of the first, and the third
                // is 0.8 s after the second.
                mEndTime_Read = System.currentTimeMillis();

                break;
        }

    }


    @Override
    public void readMeasurement() {

        try {
            VerifyStatdardizationState();

            if (mQcOperations.getStandardizeStatusCode() == 1) {
                DiagnosticsTestExpiryAlertDlg objDiaExpiryAlertDlg = new DiagnosticsTestExpiryAlertDlg(mContext);
                objDiaExpiryAlertDlg.setListener(new DiagnosticsTestExpiryAlertDlg.IDiagnosticsExpiryAlertDlgListener() {
                    @Override
                    public void onClickDiagnosticsExpiryDlg() {
                        mQcOperations.read();
                    }
                });
                // When the alert is due, the read runs only from the dialog's click callback; when
                // it is not due, the read starts at once.
                if (objDiaExpiryAlertDlg.showDiagnosticsTestExpiryStatus())
                    objDiaExpiryAlertDlg.show();
                else
                    mQcOperations.read();
            } else {

                // mStdzStatusHandler is created by startStdzStatusTimer in postCreate. If it does
                // not exist yet, this call throws and the catch below handles it.
                mStdzStatusHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        String str;
                        String expiredText;
                        String[] drArr;
                        // Clears auto-read mode first, so the menus are enabled again and the
                        // button shows the run icon while the prompt is up.
                        if (mAutoReadStatus) {
                            setAutoReadInProgress(false);
                        }
                        expiredText = getResources().getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);

                        // The prompt text is the sensor's own standardize status text with the
                        // localized "perform standardization" message appended.
                        str = mQcOperations.getSensorManager().getStandardizeStatusInfo() + expiredText;
                        drArr = new String[]{getResources().getString(R.string.Yes),
                                getResources().getString(R.string.No)};

                        MessageBox msgBox = new MessageBox(mEssentialsFrame,
                                getResources().getString(R.string.Alert), str, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, drArr);

                        msgBox.setMbEventListener(new MBEventListener() {

                            @Override
                            public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                                if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {

                                    mQcOperations.standardize();
                                }
                            }
                        });

                        // During an external trigger no dialog is shown; the same text goes back
                        // to the trigger client, and that acknowledgment also clears the
                        // document's trigger flag.
                        if (getDocument().isExternTrigAction()) {
                            acknowledgeExtTrig(str);
                        } else
                            msgBox.show();


                    }

                });

            }
        } catch (Exception e) {
            if (getDocument().isExternTrigAction())
                acknowledgeExtTrig(false);
        }
    }

    /**
     * Applies the job's current workspace everywhere, in order: the view detail structure, the
     * index settings, the workspace settings object, the frame's views, the document's views, the
     * read button icon and the displayed workspace name. mWorkSpaceSettings is created in
     * postCreate, so this method cannot run before it.
     */
    public void updateWorkspace() {

        updateViewDetailsStructure(getDocument().getJobWorkSpace());
        getDocument().updateIndexSettings();
        this.mWorkSpaceSettings.setWorkSpace(getDocument().getJobWorkSpace());
        updateViews();
        getDocument().updateViews(null, 0, null);

        if (getDocument().getJobWorkSpace().mAutoReadStatus)
            mBtnRead.setBackgroundResource(R.drawable.app_autoread_run_btn_bkg);
        else
            mBtnRead.setBackgroundResource(R.drawable.app_read_btn_bkg);

        setWorkspaceName();

    }

    public void closeDB() {

        mDBManager.close();

        // The common database exists only once CommonDBObjCreator has run in postCreate, hence the
        // null check.
        if (CommonDBObjCreator.mObjCommonDB != null)
            CommonDBObjCreator.mObjCommonDB.closeDB();

    }

    @Override
    public void onLoadWorkSpace(String workSpaceName, byte[] blob) {

        setGlobalWorkSpace(blob);


        AppProfileDB objAppProfileDB = new AppProfileDB(this);
        objAppProfileDB.WriteProfileBinary("WORKSPACE", "WORKSPACE_LASTUSED_BLOB", blob);
        objAppProfileDB.close();

        getDocument().getJobWorkSpace().load(getGlobalWorkSpace());
        updateWorkspace();

    }

    @Override
    public void close() {

        try {

            getDocument().closeSocket();


            stopStdzStatusTimer();
            int nSaveProfile = AppProfileDB.mnCount;


            stopAutoLogOffTimer();
            stopScreenBrightnessTimer();

            mobjExtTrig.stopServer();
            // postCreate sets the recovery status to true once the job is open, and it is cleared
            // only here. On the next start, a true status therefore means the previous run ended
            // without reaching close(), and postCreate may then offer recovery.
            setRecoveryStatus(false);
            super.close();

        } catch (Exception e) {
        }

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        LogRecorder.logRecord("Destroying the app...");
        // Log-off, auto log-off and any pending restore all relaunch the activity with its
        // original intent after a log-off event is recorded. Otherwise closeApp runs and the
        // shared ER server reference is dropped.
        if (mblnLogOff || mAutoLogOff || SystemBackupRestore.verifyRestoreProcess(this) > 0) {

            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_LOGGED_OFF, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                    EREventIDs.Event_CATEGORY_AUTHENTICATION, EREventIDs.Event_LOGGED_OFF, EREventIDs.Event_SEVERITY_NONE);


            intent = getIntent();
            startActivity(intent);

        } else {

            closeApp();

            ERServerObjCreator.mObjERServer = null;
        }

        // In convergence mode the sensor manager disconnects from the service, and a
        // "restartservice" broadcast goes to Restarter.
        if (StringVSIds.blnIsConvergenceEnabled) {
            mQcOperations.getSensorManager().DisconnectToService();


            Intent intent = new Intent();
            intent.setAction("restartservice");
            intent.setClass(this, Restarter.class);
            sendBroadcast(intent);
        }

    }

    public void updateStatusBar(DiscoverInfo discoverInfo) {

        // A null discovery result leaves the status bar unchanged.
        if (discoverInfo != null) {
            setCurrentSensorConnectionStatus(discoverInfo.mSensorName);
        }
    }

    public void onProductSetup() {

        mQcOperations.productsetup();

    }

    public void onDiscover() {

        mQcOperations.discover();

    }

    public void onStandardize() {

        mQcOperations.standardize();

    }

    public void onConfigureMAOV() {

        mQcOperations.configureMAOV();

    }

    @Override
    public void onRecall() {

        mQcOperations.recall();

    }

    public void onExport(String[] arrSelectedReports, boolean isCompressed, boolean isExportViaMail) {

        mQcOperations.exportJob(arrSelectedReports, isCompressed, isExportViaMail);

    }

    public void onUserManager() {
        // Opens the user manager dialog and shows the matching novice hint; onWorkSpaceChange ID
        // 119 and the menu entry both come through here.
        new UserManagerDlg(this, true).show();
        new NoviceTooltip(EssentialsFrame.this).show(getResources().getString(R.string.NOVICE_71));

    }

    @Override
    public void onUserManagerMenu() {

        // user manager requested
        onUserManager();

    }

    @Override
    public void onSensorDiagnostics() {

        // The progress cursor is started here and handed to the diagnostics dialog along with the
        // document.
        WaitCursor mWaitCursor = new WaitCursor(this);
        mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);

        mWaitCursor.setTextColor(getResources().getColor(R.color.app_theme_background_color));
        mWaitCursor.setTextSize(getResources().getDimension(R.dimen.label_normal_text_size));
        mWaitCursor.setSize(50, 50);
        mWaitCursor.setText(getResources().getString(R.string.IDS_GETTING_INSTRUMENT_INFO));
        mWaitCursor.startProgress();

        SensorDiagnosticsDlg sensorDiagnosticsDlg;
        sensorDiagnosticsDlg = new SensorDiagnosticsDlg(this, getDocument(), mWaitCursor);
        sensorDiagnosticsDlg.show();

    }

    @Override
    public void onSensorConvergence() {

        new ConvergenceDataManagement(EssentialsFrame.this).show();

    }

    @Override
    public void onViewAuditLogs() {

        new ERAuditLogDlg(this, getDocument()).show();

    }

    @Override
    public void onESignature() {

        new ER_eSignature_Dlg(this).show();
    }

    @Override
    public void onLogOff() {

        // Asks the user to confirm the log-off; Cancel leaves the session and its flags as they
        // are.
        String label = getResources().getString(R.string.logoff_message);

        String[] buttons = new String[]{getDocument().getContext().getResources().getString(R.string.OK), getDocument().getContext().getResources().getString(R.string.Cancel)};
        MessageBox msgBox = new MessageBox(EssentialsFrame.this, getDocument().getContext().getResources().getString(R.string.Alert),
                label, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);
        msgBox.setMbEventListener(new MBEventListener() {

            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    // Set on OK only, so that closeApp() skips its own confirmation and onDestroy
                    // relaunches the activity; after Cancel, Back still closes the app.
                    mblnLogOff = true;
                    closeApp();
                }
            }
        });
        msgBox.show();

    }

    @Override
    public void onERSettings() {

        new ERSettings(this).show();

    }

    @Override
    public void onERServerSettings() {

    }

    @Override
    public void onViewEventLogs() {

        new EREventLogDlg(this).show();
    }

    @Override
    public void onUserInteraction() {

        if (AccessPrivileges.CFR_PRIVILEGES) {
            startAutoLogOffTimer();
        }

        isBrightnessLowered = false;
        startScreenBrignessTimer();

        super.onUserInteraction();
    }

    private Timer mAutoLogOffStatusTimer;
    private Handler mAutoLogOffStatusHandler;

    @Override
    public void startAutoLogOffTimer() {

        stopAutoLogOffTimer();

        mAutoLogOffStatusTimer = new Timer();
        mAutoLogOffStatusHandler = new Handler();

        final TimerTask task = new TimerTask() {

            @Override
            public void run() {

                mAutoLogOffStatusHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The privilege is checked again when the timer fires, because the timer
                        // is also started from doExternTrigCommand without checking it.
                        if (AccessPrivileges.CFR_PRIVILEGES) {
                            onAutoLogOff();
                        }

                    }
                });
            }
        };

        try {
            int configAutoLogOffDuration = ERServerObjCreator.mObjERServer.getConfigAutoLogOffDuration();
            int duration = configAutoLogOffDuration * 60 * 1000;
            mAutoLogOffStatusTimer.schedule(task, duration, duration);
        } catch (Exception e) {

        }


    }

    /**
     * Cancels the old timer, restores the brightness that lowerBrightness saved if the screen was
     * dimmed, and starts a new 15-minute dimming timer. The default of 255 matters only if the key
     * exists, which the contains check already requires.
     */
    public void startScreenBrignessTimer() {

        stopScreenBrightnessTimer();
        SharedPreferences sp = getSharedPreferences("SCREEN_BRIGHT", MODE_PRIVATE);
        // Restores the level saved by lowerBrightness once, if one has been saved.
        int screenBright = sp.getInt("SCREEN_BRIGHTNESS", 255);

        if (sp.contains("SCREEN_BRIGHTNESS")) {
            setScreenBrightness(screenBright);
            // Removing the key makes the restore happen once, so later interactions do not reset
            // the brightness, and the next dimming saves the level in use at that time.
            sp.edit().remove("SCREEN_BRIGHTNESS").commit();
        }

        mScreenBrightnessTimer = new Timer();
        mScreenBrightnessHandler = new Handler();

        final TimerTask task = new TimerTask() {

            @Override
            public void run() {

                mScreenBrightnessHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Without this guard each later 15-minute tick would save the dimmed level
                        // 3 as the level to restore, and the user's own brightness would be lost.
                        if (!isBrightnessLowered)
                            lowerBrightness();
                    }
                });
            }
        };

        try {
            // dim the screen after 15 minutes without interaction
            mScreenBrightnessTimer.schedule(task, 15 * 60 * 1000, 15 * 60 * 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Saves a modified job before leaving. An untitled job goes to a new path with a timestamp,
     * serial number and workspace name, and a named job is saved in place. The flag is set before
     * closeApp, so closeApp takes its no-prompt branch and onDestroy relaunches the activity.
     */
    public void onAutoLogOff() {

        String untitledStr = getResources().getString(R.string.filebrowser_Untitled);
        if (getDocument().isModified()) {
            // String.matches treats the localized "Untitled" text as a regular expression and
            // needs it to match the whole job name.
            if (getDocument().mJob.mJobName.matches(untitledStr)) {
                String strAutoSavedJobFileName = getAutologoffJobFileName();
                getDocument().setJobFilePath(strAutoSavedJobFileName);
                getDocument().onSaveDocument(strAutoSavedJobFileName);
                LogRecorder.logRecord("onAutoLogOff method calling on EssentialFrame");
            } else
                getDocument().saveCurrentJob();
        }
        mAutoLogOff = true;
        closeApp();

    }

    @Override
    public void stopAutoLogOffTimer() {

        if (mAutoLogOffStatusTimer != null)
            mAutoLogOffStatusTimer.cancel();

    }

    public void stopScreenBrightnessTimer() {

        if (mScreenBrightnessTimer != null)
            mScreenBrightnessTimer.cancel();
    }

    /**
     * Saves the current system brightness, shows a DummyDialog and sets the brightness to 3. With
     * a brightness of 180, for example, 180 is saved and the next interaction restores it. If
     * anything throws before the last step, the flag stays false and the next tick tries again.
     */
    public void lowerBrightness() {

        try {
            int curBrightnessValue = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);

            saveScreenBrightness(curBrightnessValue);
            DummyDialog dummyDialog = new DummyDialog(this);
            dummyDialog.show();
            setScreenBrightness(3);
            isBrightnessLowered = true;
        } catch (Exception e) {
        }
    }

    /**
     * Writes the device-wide brightness setting, which Android allows only with permission to
     * write system settings. Exceptions go to the caller.
     */
    public void setScreenBrightness(int brightnessValue) {

        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightnessValue);

    }

    /**
     * Uses commit, so the value is on disk before the screen is dimmed.
     */
    public void saveScreenBrightness(int screenBright) {
        try{
            SharedPreferences pref = getSharedPreferences("SCREEN_BRIGHT", MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putInt("SCREEN_BRIGHTNESS", screenBright);
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a path in the Jobs folder on external storage. The name is the auto-saved label, the
     * time as yyyyMMdd_HHmmss, the connected sensor's serial number and the workspace name, joined
     * with underscores, plus ".ezm". Any exception, for example with no connected sensor info,
     * returns an empty string.
     */
    private String getAutologoffJobFileName() {

        String strAutologoffJobFileName = "";

        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String strDate = dateTimeFormat.format(System.currentTimeMillis());
            String timeStamp = getResources().getString(R.string.label_AutoSaved) + "_" + strDate;
            String strSensorSerialNo = getDocument().getConnectedSensorInfo().mSerialNumber;
            timeStamp = timeStamp + "_" + strSensorSerialNo;

            String strworkspaceName = getDocument().getJobWorkSpace().mWorkSpaceName;
            timeStamp = timeStamp + "_" + strworkspaceName;

            timeStamp = timeStamp + ".ezm";
            strAutologoffJobFileName = Environment.getExternalStorageDirectory() + "/ExampleCo/Jobs/" + timeStamp;

        } catch (Exception e) {
        }
        return strAutologoffJobFileName;
    }

    public void onClickeSign(View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        TextView v1 = new TextView(this);
        v1.setText("");

        v1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_small_text_size));
        v1.setPadding(10, 10, 10, 10);
        v1.setTextColor(getResources().getColor(R.color.app_theme_background_color));

        ToolTipCtrl ttCtrl = new ToolTipCtrl(this);
        ttCtrl.setAlignment(Gravity.TOP);
        // Points the tooltip at the top centre of the clicked view: a view at x = 100 with width
        // 60 gives a mark at x = 130 on its top edge.
        ttCtrl.setMarkPoint((location[0] + v.getWidth() / 2), location[1]);
        ttCtrl.setCanceledOnTouchOutside(true);
        ttCtrl.setBkgColor(getResources().getColor(R.color.app_tooltip_bkg_color));
        ttCtrl.setBorderStyle(3, getResources().getColor(R.color.app_tooltip_border_color));
        ttCtrl.setContent(v1);
        ttCtrl.show();

    }

    /**
     * Datagram socket bound to port 2017 by udpSocketTimer; verifySocketUDPStatus reads from it.
     */
    DatagramSocket dsComm;

    /**
     * Only the ready state gets the run icon; otherwise the plain read icon is shown.
     */
    public void changeReadImage(boolean bReady) {

        ImageView btnRead = (ImageView) findViewById(R.id.app_button_read_new);
        if (bReady == true)
            btnRead.setBackgroundResource(R.drawable.app_run_btn_bkg);
        else
            btnRead.setBackgroundResource(R.drawable.app_read_btn_bkg);

    }

    /**
     * Shows the stop icon while run mode is in progress and the run icon otherwise.
     */
    public void toggleReadImage(boolean isRunModeInProgress) {

        ImageView btnRead = (ImageView) findViewById(R.id.app_button_read_new);

        if (isRunModeInProgress) {
            btnRead.setBackgroundResource(R.drawable.app_run_stop_btn_bkg);
        } else {
            btnRead.setBackgroundResource(R.drawable.app_run_btn_bkg);
        }

    }

    /**
     * Applies the stored access privileges to the toolbar menus. The job, workspace and ER menus
     * are enabled whatever their stored values; the view options and recall standard menus follow
     * their stored booleans, which default to true when missing.
     */
    private void enablePrivileges() {

        SharedPreferences sp = getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, MODE_PRIVATE);
        boolean blnProp;

        blnProp = sp.getBoolean("app_button_job_menu", true);
        mImgjobMenu.setEnabled(true);
        blnProp = sp.getBoolean("app_button_ws_menu", true);
        mImgworkSpaceMenu.setEnabled(true);

        blnProp = sp.getBoolean("app_viewoptions", true);
        mImgViewOptions.setEnabled(blnProp);

        mImgERMenu.setEnabled(true);

        blnProp = sp.getBoolean("app_data_recall_stds", true);
        mImgRecallStdMenu.setEnabled(blnProp);

    }

    public QCOperations getQCOperations() {

        return mQcOperations;
    }

    /**
     * Also disables the workspace settings button while run mode is in progress, and enables it
     * again when run mode ends.
     */
    public void setRunModeInProgress(boolean bValue) {

        Button button;
        button = (Button) findViewById(R.id.app_button_settings_workspace);
        if (bValue == true) {
            mBtnRead.setBackgroundResource(R.drawable.app_run_stop_btn_bkg);
            button.setEnabled(false);
        } else {
            mBtnRead.setBackgroundResource(R.drawable.app_run_btn_bkg);
            button.setEnabled(true);
        }

    }

    /**
     * Records auto-read mode in the base frame's mAutoReadStatus, which readMeasurement checks.
     * The job, workspace and view menus are disabled while auto-read runs, and the button shows
     * the stop icon during the run and the run icon after it.
     */
    public void setAutoReadInProgress(boolean bAutoReadStatus) {

        this.mAutoReadStatus = bAutoReadStatus;
        mImgjobMenu.setEnabled((bAutoReadStatus == false));
        mImgworkSpaceMenu.setEnabled((bAutoReadStatus == false));
        mImgViewOptions.setEnabled((bAutoReadStatus == false));
        if (bAutoReadStatus)
            mBtnRead.setBackgroundResource(R.drawable.app_autoread_stop_btn_bkg);
        else
            mBtnRead.setBackgroundResource(R.drawable.app_autoread_run_btn_bkg);

    }

    public void setCurrentSensorStandardizeStatus() {

        String strStandardizeStatus = mQcOperations.getStandardizeStatus();
        // append the sensor mode unless there is no standardization status
        if (mQcOperations.getStandardizeStatusCode() != 0)
		{
            // With a status of "S" and a mode of "M", the status bar shows "S - M"; with code 0 it
            // shows only the status text.
            strStandardizeStatus = strStandardizeStatus + " - " + mQcOperations.getSensorMode();
        }

        setCurrentSensorStandardizeStatus(strStandardizeStatus);
    }

    /**
     * Pushes the current status to the status bar, and with status code 2 also shows the localized
     * "standardization expired" message as a long toast.
     */
    public void VerifyStatdardizationState() {

        setCurrentSensorStandardizeStatus();


        int nStdzStatus = mQcOperations.getStandardizeStatusCode();
        // standardization expired
        if (nStdzStatus == 2) {
            String strMsg = getResources().getString(R.string.IDS_STANDARDIZE_EXPIRED);
            Toast.makeText(EssentialsFrame.this, strMsg, Toast.LENGTH_LONG).show();
            Toast.makeText(EssentialsFrame.this, strMsg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * DatagramSocket.receive blocks the calling thread until a datagram arrives, and bytes beyond
     * the 100-byte buffer are dropped. Any failure, including a socket that was never opened, is
     * shown as a toast with the exception's message.
     */
    public void verifySocketUDPStatus() {

        try {
            byte[] data = new byte[100];
            DatagramPacket packet = new DatagramPacket(data, data.length);
            dsComm.receive(packet);
            byte[] data1 = packet.getData();
            String verifySocketmsg = new String(data1);
            Toast.makeText(mEssentialsFrame, verifySocketmsg, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            String verifytimerExp = e.getLocalizedMessage();
            Toast.makeText(mEssentialsFrame, verifytimerExp, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * If port 2017 cannot be bound, the exception is swallowed and no timer is created. Otherwise
     * the timer first fires after 1 s and then every 30 s.
     */
    private void udpSocketTimer() {

        try {
            dsComm = new DatagramSocket(2017);
            msocketUDPTimer = new Timer();
            msocketUDPHandler = new Handler();

            final TimerTask task = new TimerTask() {

                @Override
                public void run() {

                    msocketUDPHandler.post(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }
            };

            msocketUDPTimer.schedule(task, 1000, 30 * 1000);

        } catch (Exception e) {
        }

    }

    /**
     * Checks the standardization state 1 s after start and then every 10 minutes, on the looper of
     * the thread that calls this method. The same handler also carries the standardize prompt in
     * readMeasurement.
     */
    public void startStdzStatusTimer() {

        mStdzStatusTimer = new Timer();
        mStdzStatusHandler = new Handler();

        final TimerTask task = new TimerTask() {

            @Override
            public void run() {

                mStdzStatusHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        VerifyStatdardizationState();
                    }
                });
            }
        };

        try {
            mStdzStatusTimer.schedule(task, 1000, 10 * 60 * 1000);
        } catch (Exception e) {
        }
    }

    public void stopStdzStatusTimer() {

        if (mStdzStatusTimer != null)
            mStdzStatusTimer.cancel();
    }

    /**
     * Logs an install or upgrade event at most once per new version name. With no stored version,
     * the install is logged and the version and CFR flag are stored. Otherwise the dot-separated
     * parts are compared from left to right, and a missing old part counts as 0. Going from 2.3.9
     * to 2.4.0 logs at the second part (4 > 3); going from 2.4.1 to 2.4.0 stops at the third part
     * (0 < 1) without logging; going from 2.4 to 2.4.1 logs.
     */
    public void verifyAppVersion() {

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String strtemp = pInfo.versionName;

            AppProfileDB objAppProfileDB = new AppProfileDB(this);
            String strPreference_Version = objAppProfileDB.getProfileString(PREFERNCE_VERSION, "Version", "");


            String strLicenseType;
            if (AccessPrivileges.CFR_PRIVILEGES) {
                // The license label put into the event text depends on CFR_PRIVILEGES.
                strLicenseType = "Vista ER ";
            } else
                strLicenseType = "Vista ";

            if (strPreference_Version.isEmpty()) {

                String strEvent = EREventIDs.Event_App_INSTALLED + "(" + strLicenseType + pInfo.versionName + ")";
                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_App_INSTALLED, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                        EREventIDs.Event_CATEGORY_OPERATIONS, strEvent, EREventIDs.Event_SEVERITY_NONE);


                objAppProfileDB.WriteProfileString(PREFERNCE_VERSION, "Version", strtemp);
                objAppProfileDB.WriteProfileBoolean("FIRST_TIME_WIZARD_PREFERENCES", "APP_CFR_TYPE", AccessPrivileges.CFR_PRIVILEGES);
                objAppProfileDB.close();
                return;

            } else {

                String[] strNewFeature = pInfo.versionName.split("\\.");
                String[] strOldFeature = strPreference_Version.split("\\.");

                for (int nIndex = 0; nIndex < strNewFeature.length; nIndex++) {

                    boolean blnCFR_Type = objAppProfileDB.getProfileBoolean("FIRST_TIME_WIZARD_PREFERENCES", "APP_CFR_TYPE", false);
                    String strFrom = getResources().getString(R.string.label_From);
                    String strTo = getResources().getString(R.string.label_To);

                    String strEvent = EREventIDs.Event_UPDATED_VERSION + " " + strFrom + " " + strPreference_Version + " " + strTo + " " + strLicenseType + strtemp;

                    int nNewPart = Integer.parseInt(strNewFeature[nIndex]);
                    int nOldPart = nIndex < strOldFeature.length ? Integer.parseInt(strOldFeature[nIndex]) : 0;
                    // A change in CFR_PRIVILEGES since the last recorded run is also logged as an
                    // update, and it is caught at the first part even when the version is
                    // unchanged.
                    if (nNewPart > nOldPart || blnCFR_Type != AccessPrivileges.CFR_PRIVILEGES) {
                        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATED_VERSION, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                                EREventIDs.Event_CATEGORY_OPERATIONS, strEvent, EREventIDs.Event_SEVERITY_NONE);
                        objAppProfileDB.WriteProfileString(PREFERNCE_VERSION, "Version", strtemp);
                        objAppProfileDB.WriteProfileBoolean("FIRST_TIME_WIZARD_PREFERENCES", "APP_CFR_TYPE", AccessPrivileges.CFR_PRIVILEGES);
                        objAppProfileDB.close();
                        return;
                    }
                    if (nNewPart < nOldPart)
                        break;


                }
                objAppProfileDB.close();

            }


        } catch (Exception ex) {
        }
    }

    @Override
    public void postCreate() {
        super.postCreate();
        try {
            enablePrivileges();
            enableNovice(NoviceTooltip.isNoviceEnable(this));
            //Common DB Object create
            new CommonDBObjCreator(this);
            mQcOperations = new QCOperations(this);
            mWorkSpaceSettings = new WorkspaceSettings(this);

            mWorkSpaceSettings.setWorkSpaceChangeListener(this);
            mWorkSpaceSettings.setDocument(getDocument());
            mWorkSpaceSettings.setColorCalculator(getColorCalculator());
            mWorkSpaceSettings.setDBManager(getDBManager());
            mWorkSpaceSettings.setEssentialsFrame(this);

            mQcOperations.setSensorManager();


            // load sensor type, mode etc. into the color calculator
            ISensorManager sensorManager = mQcOperations.getSensorManager();
            // With no sensor manager the read button is disabled and the color calculator keeps
            // its current settings.
            if (sensorManager == null) {
                setReadButtonEnableStatus(false);
            } else {

                ColorCalculator colorCalc = getColorCalculator();
                SensorInfo sensorInfo = sensorManager.getSensorInfo();
                if (sensorInfo != null) {
                    colorCalc.setSensorType(sensorInfo.mSensorType);
                    colorCalc.setSensorMode(sensorInfo.mSensorMode);
                    colorCalc.setLenseSize(sensorInfo.mLensSize);
                    colorCalc.setSensorBeginWL(sensorInfo.mStartWL);
                    colorCalc.setSensorEndWL(sensorInfo.mEndWL);
                    colorCalc.setSensorInterval(sensorInfo.mInterval);
                } else {
                    // With no sensor info, fixed defaults are used: a wavelength range of 400 to
                    // 700 at an interval of 10. The lens size is not set on this path.
                    colorCalc.setSensorType("VISTA");
                    colorCalc.setSensorMode("TTRAN - Total Transmission");
                    colorCalc.setSensorBeginWL(400);
                    colorCalc.setSensorEndWL(700);
                    colorCalc.setSensorInterval(10);

                }

                // The read button is enabled only for a connected sensor, and also needs the
                // stored read privilege.
                setReadButtonEnableStatus(sensorManager.isSensorConnected());
            }

            startStdzStatusTimer();

            verifyAppVersion();


            FileBrowser.CFR_PRIVILEGES = AccessPrivileges.CFR_PRIVILEGES;

            mViewFlipper = (CustomViewFlipper) findViewById(R.id.app_topviewflipper);
            mswipper = (Swiper) findViewById(R.id.mainview111);

            // The mapping is crossed: a right swipe flips the view left, and a left swipe flips it
            // right.
            mswipper.setSwipeListener(new ISwipeListener() {

                @Override
                public void onSwipeRight() {

                    mViewFlipper.flipLeft();
                }

                @Override
                public void onSwipeLeft() {

                    mViewFlipper.flipRight();
                }
            });

            //Recovery Operation
            if (mDBManager.getApplicationProfileManager() != null && getRecoveryStatus() && mDBManager.isRecoverDataToBeSaved()) {

                String[] buttons = new String[]{getResources().getString(R.string.Yes), getResources().getString(R.string.No)};
                String strLabel = getResources().getString(R.string.IDS_recover_prompt_Msg1) + ".\r\n" + getResources().getString(R.string.IDS_recover_prompt_Msg2) + "?";
                MessageBox msg = new MessageBox(this, getResources().getString(R.string.Alert), strLabel, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);
                msg.setMbEventListener(new MBEventListener() {

                    @Override
                    public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                        // No opens the last used job through AsyncOpenJob, Yes starts recovery,
                        // and any other result does neither.
                        if (returnCodes == MessageBox.ReturnCodes.RETURN_NEGATIVE) {

                            new AsyncOpenJob().execute();

                        } else if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                            recoverData();
                        }

                    }
                });
                msg.show();
                // Set to true before the user answers, so the recovery flag is already set again
                // while the prompt is open.
                setRecoveryStatus(true);
                // Returning here means that, on the recovery path, the log-off, brightness and
                // auto-backup timers and the predictive maintenance check are not started in this
                // method.
                return;

            } else {

                openJob();
                setRecoveryStatus(true);
            }


            {


                // Starts the idle-related timers with the screen counted as not dimmed; the
                // log-off countdown needs CFR_PRIVILEGES.
                isBrightnessLowered = false;

                if (AccessPrivileges.CFR_PRIVILEGES) {
                    startAutoLogOffTimer();
                }
                startScreenBrignessTimer();


                startAutoBackupTimer();


            }
            //Predictive Maintenance
            AppProfileDB objAppProfile = new AppProfileDB(mContext);
            // The stored value defaults to true, so the service activity expiry check runs only
            // when false has been stored explicitly.
            boolean blnPredictAlertStatus = objAppProfile.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT",
                    "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
            if (blnPredictAlertStatus == false) {
                ServiceActivitydlg objServiceActivitydlg = new ServiceActivitydlg(mEssentialsFrame);
                objServiceActivitydlg.checkServiceActivityExpiryStatus();
            }
            objAppProfile.close();

        } catch (Exception e) {
            Toast.makeText(this, getDocument().getContext().getString(R.string.essentialframe_label_error_message2) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new recovery job when no recovery path is stored or its file is gone, and reopens
     * the recovery job when the file exists.
     */
    private void recoverData() {

        String recoveryServerJob = getRecoveryPath();
        if (recoveryServerJob == null || recoveryServerJob.isEmpty()) {

            new AsyncRecoveryNew(EssentialsFrame.this).execute();

        } else {
            if (!new File(recoveryServerJob).exists()) {
                new AsyncRecoveryNew(EssentialsFrame.this).execute();
            } else {
                new AsyncRecoveryOpen(EssentialsFrame.this).execute();
            }
        }


    }

    /**
     * With no profile manager nothing happens. When the last-used-job flag is set and a job name
     * is stored, that job is opened and its name shown; in every other case the current workspace
     * is just applied again.
     */
    private void openJob() {

        AppProfileDB objAppProfileDB = getDBManager().getApplicationProfileManager();

        if (objAppProfileDB != null) {

            boolean blnLastUsedStatus = objAppProfileDB.getProfileBoolean("WORKSPACE", "WORKSPACE_LASTUSED_JOB", false);
            if (blnLastUsedStatus) {

                String strJobpath = objAppProfileDB.getProfileString("JOB", "JOB_NAME", null);
                if (strJobpath != null && !strJobpath.isEmpty()) {

                    getDocument().onOpenDocument(strJobpath);
                    setJobName();

                }

                updateWorkspace();

            } else {
                updateWorkspace();
            }

        }

    }

    /**
     * The read button is enabled only when the sensor is connected and the stored read privilege
     * is true, which is the default when no value is stored; any other case disables it.
     */
    public void setReadButtonEnableStatus(boolean isSensorStatusConnected) {

        SharedPreferences sp = getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, MODE_PRIVATE);
        boolean blnReadEnable = sp.getBoolean("app_button_read_new", true);

        if (!isSensorStatusConnected)
            mBtnRead.setEnabled(false);
        else if (blnReadEnable == false)
            mBtnRead.setEnabled(false);
        else
            mBtnRead.setEnabled(true);
    }

    /**
     * Picks how to close. A null document does nothing. A modified job goes to QCOperations.close.
     * A pending restore (state 2) closes at once. A normal exit asks for confirmation first. A
     * log-off or auto log-off closes without asking.
     */
    public void closeApp() {

        if (getDocument() == null)
            return;

        if (getDocument().isModified())
            mQcOperations.close();
        else if (SystemBackupRestore.verifyRestoreProcess(this) == 2) {
            close();
        } else if (mblnLogOff == false && mAutoLogOff == false) {
            String strMsg = getDocument().getContext().getString(R.string.label_prompt_to_close_app);
            String[] buttons = new String[]{getDocument().getContext().getString(R.string.OK),
                    getDocument().getContext().getResources().getString(R.string.Cancel)};

            MessageBox msgBox = new MessageBox(this, getDocument().getContext().getString(R.string.Alert),
                    strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);

            msgBox.setMbEventListener(new MBEventListener() {

                @Override
                public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                    if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        close();
                    }
                }
            });

            msgBox.show();
        } else
            close();

    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity directly; it goes through the same close rules as the
        // menu.
        closeApp();

    }

    @Override
    public void onApplyFontConfig() {

        // After a font change the app goes through the normal close path, prompts included.
        closeApp();

    }

    @Override
    public void onNew() {

        mQcOperations.New();
    }

    @Override
    public void onOpen() {

        mQcOperations.open();

    }

    @Override
    public void onSave() {

        mQcOperations.save();

    }

    @Override
    public void onSaveAs() {

        mQcOperations.saveAs();

    }

    @Override
    public void onPrint() {

        mQcOperations.print();

    }

    @Override
    public void onPreferences() {

        PreferencesDlg objPreferencesDlg = new PreferencesDlg(EssentialsFrame.this, getDocument());
        objPreferencesDlg.setWorkspaceChangeListener(this);
        objPreferencesDlg.show();

    }

    @Override
    public void onMeasureSettings() {

        MeasurementSettingsDlg measurementSettingsDlg = new MeasurementSettingsDlg(EssentialsFrame.this, getDocument(), getColorCalculator());
        measurementSettingsDlg.show();

    }

    @Override
    public void onReadSettings() {

        ReadConfigMenuDlg readsettingsdlg = new ReadConfigMenuDlg(EssentialsFrame.this, getDocument());
        readsettingsdlg.setWorkspaceChangeListener(this);
        readsettingsdlg.show();
        new NoviceTooltip(EssentialsFrame.this).show(getResources().getString(R.string.NOVICE_16));

    }

    @Override
    public void onClickRecallStd(View v) {

        // Clicks less than 1 s after the previous one are ignored. mEndOps is updated even for an
        // ignored click, so a run of quick taps keeps being ignored.
        if ((SystemClock.elapsedRealtime() - mEndOps) > 1000) {

            // Records which menu action started the recall, for the audit trail.
            getDocument().mnMenuAction = R.string.audit_RecallStandard;

            QCOperations qcOps = getQCOperations();
            qcOps.onclickRecallStandardFromDB();
        }

        mEndOps = SystemClock.elapsedRealtime();
    }

    @Override
    public void onToleranceSettings() {


        TolerancesSettings tolerancesSettings = null;
        tolerancesSettings = new TolerancesSettings(EssentialsFrame.this, getDocument());
        tolerancesSettings.setWorkSpaceChangeListener(this);
        tolerancesSettings.setDocument(getDocument());
        tolerancesSettings.setColorCalculator(getColorCalculator());
        // Called only after the document and color calculator have been set, so the dialog reads
        // the current workspace from them.
        tolerancesSettings.onChangeWorkSpace();
        tolerancesSettings.show();

        new NoviceTooltip(EssentialsFrame.this).show(getResources().getString(R.string.NOVICE_15));

    }

    @Override
    public boolean onEditStandard() {

        onToleranceSettings();
        // Opens the tolerance settings and always returns false.
        return false;
    }

    @Override
    public void onViewSettings() {

        ViewMenuDialog viewmenudialog = new ViewMenuDialog(EssentialsFrame.this, getDocument());
        viewmenudialog.setWorkspaceChangeListener(this);
        viewmenudialog.show();

        new NoviceTooltip(EssentialsFrame.this).show(getResources().getString(R.string.NOVICE_7));
    }

    @Override
    public void onClickChangeViews(View v) {

        mImgswitchview.setBackgroundResource(R.drawable.switchviews_pressed);

        SwitchViewMenu switchviewmenu = new SwitchViewMenu(this);
        switchviewmenu.setSwitchViewMenuListener(this);

        String switchviewname;
        ArrayList<String> switchviewnamelist = new ArrayList<String>();
        // Names of the Switch View menu, ordered by view position
        ArrayList<String> arrswitchviewnamelist = new ArrayList<String>();

        WorkSpace local_workspace = null;
        local_workspace = getDocument().getJobWorkSpace();

        if (local_workspace != null) {
            for (Enumeration e = local_workspace.mViewDetails.keys(); e.hasMoreElements(); ) {
                switchviewname = ((String) e.nextElement());
                if (local_workspace.mViewDetails.get(switchviewname).mViewStatus)
                    switchviewnamelist.add(switchviewname);
            }
        }
        int nInsPos = 0;
        String strDiamondViewName;

        for (int k = 0; k < switchviewnamelist.size(); k++) {
            nInsPos = 0;
            for (int j = 0; j < arrswitchviewnamelist.size(); j++) {
                int nViewPosition;
                int mViewPosition;

                nViewPosition = getDocument().getJobWorkSpace().mViewDetails.get(arrswitchviewnamelist.get(j)).mViewPosition;
                mViewPosition = getDocument().getJobWorkSpace().mViewDetails.get(switchviewnamelist.get(k)).mViewPosition;
                if (mViewPosition < nViewPosition) {
                    nInsPos = j;
                    break;
                }
                nInsPos++;
            }
            strDiamondViewName = switchviewnamelist.get(k);
            if (getDocument().getJobWorkSpace().mViewDetails.get(switchviewnamelist.get(k)).mViewStatus){
                arrswitchviewnamelist.add(nInsPos, strDiamondViewName);
            }
        }
        try {
            switchviewmenu.mMenuAdapter.resetData();
            switchviewmenu.addViewMenuItems(arrswitchviewnamelist);
            switchviewmenu.show();
        } catch (Exception e) {
            Toast.makeText(this, getDocument().getContext().getResources().getString(R.string.essentialframe_label_error_message2) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAbout() {

        AboutDialog aboutDialog = new AboutDialog(EssentialsFrame.this);
        aboutDialog.setAppVersion(mstrAppVersion);
        aboutDialog.show();

    }

    @Override
    public void onHelp() {
        HelpViewer helpviewer = new HelpViewer(EssentialsFrame.this);
        helpviewer.show();

    }

    @Override
    public void onSensorStandardize() {

        mQcOperations.standardize();

    }

    @Override
    public void onDataOptions() {

        DataOptionsDialog dataOptionsDlg = new DataOptionsDialog(EssentialsFrame.this);
        dataOptionsDlg.show();
    }

    @Override
    public void onLoadWorkSpace() {

        DBManager objDBManager = getDBManager();
        if (objDBManager != null) {
            objDBManager.setCurrentWorkspace(getDocument().getJobWorkSpace().mWorkSpaceID);
            objDBManager.LoadWorkspace(mDBEventListener);
            getDocument().setModified(true);
        }
    }

    @Override
    public void onSaveworkspace() {

        final DBManager objDBManager = getDBManager();

        if (objDBManager != null) {
            String drArr[] = {getDocument().getContext().getResources().getString(R.string.Yes), getDocument().getContext().getResources().getString(R.string.No)};

            String str = getResources().getString(R.string.label_prompt_override_existing_ws_Msg1) + "? " + "\r\n" + getResources().getString(R.string.label_prompt_override_existing_ws_msg2);

            MessageBox msgBox = new MessageBox(EssentialsFrame.this,
                    getResources().getString(R.string.Alert),
                    str, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, drArr);

            msgBox.setMbEventListener(new MBEventListener() {

                @Override
                public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                    if (returnCodes == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
                        objDBManager.SaveWorkspace(mDBEventListener);
                    }

                    if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        objDBManager.updateWorkspace(
                                getDocument().getJobWorkSpace().mWorkSpaceName,
                                getDocument().getJobWorkSpace().getBlob());
                        onLoadWorkSpace(getDocument().getJobWorkSpace().mWorkSpaceName, getDocument().getJobWorkSpace().getBlob());
                    }
                }
            });

            msgBox.show();


        }
    }


    /**
     * Receives the database manager's workspace callbacks. A selected workspace with a null blob
     * is ignored. When a workspace is saved, the job's workspace takes the new ID and name and
     * adds its blob to the list that the manager passed in.
     */
    private IDBManagerEvents mDBEventListener = new IDBManagerEvents() {

        @Override
        public void onSelectWorkspace(String workSpaceID, String workSpaceName, byte[] blob) {

            if (blob != null)
                onLoadWorkSpace(workSpaceName, blob);
        }

        @Override
        public void onSaveWorkspace(String workSpaceID, String workSpaceName, ArrayList<byte[]> workSpaceBlob) {

            WorkSpace workSpace = getDocument().getJobWorkSpace();
            workSpace.mWorkSpaceName = workSpaceName;
            workSpace.mWorkSpaceID = workSpaceID;

            workSpaceBlob.add(workSpace.getBlob());
        }

        @Override
        public void onRecallMeasurements(MeasurementRecord selectedRecord, byte[] job_blob, MeasurementRecord[] stdCalRecord) {

        }
    };

    @Override
    public void onWizardClose() {

    }

    @Override
    public void onWizardFinish() {

        String[] drArr = {getDocument().getContext().getResources().getString(R.string.OK)};
        // Shows a single-button notice with the license-effect message after the wizard finishes.
        MessageBox msgBox = new MessageBox(
                this,
                getDocument().getContext().getResources().getString(R.string.app_string_appname),
                getDocument().getContext().getResources().getString(R.string.label_prompt_to_effect_license),
                MessageBox.MessgeBoxType.MB_POSITIVE, drArr);

        msgBox.setMbEventListener(new MBEventListener() {

            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCodes) {

                if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) {

                }
            }
        });

        msgBox.show();
    }

    public void EnableESignatureIcon(String p1, String p2, String p3) {


    }

    @Override
    public void onAccessPrivileges() {


    }


    // External trigger

    public ExternalTriggerManager mobjExtTrig = null;

    /**
     * Handles a comma-separated trigger command whose second field is the command type.
     * STANDARDIZE and MEASURE copy all fields, the first two included, into the document and then
     * standardize or read; for "X,MEASURE,a,b" the measure array is ["X", "MEASURE", "a", "b"].
     * GETCURRENTSENSOR replies with the sensor name, and anything else is answered with a failure.
     */
    public void doExternTrigCommand(String command) {

        // An incoming command counts as activity and restarts the log-off countdown.
        startAutoLogOffTimer();

        getDocument().setExternTrigAction(true);

        // Both arrays are cleared first, so data from an earlier command is never seen by this
        // one.
        getDocument().marrExtTrigStndzData = null;
        getDocument().marrExtTrigMeasreData = null;
        String strCmdData[] = command.split(",");
        String strCmdType = strCmdData.length > 1 ? strCmdData[1] : "";

        if (strCmdType.equals("STANDARDIZE")) {
            getDocument().marrExtTrigStndzData = new String[strCmdData.length];
            for (int i = 0; i < strCmdData.length; i++) {
                getDocument().marrExtTrigStndzData[i] = strCmdData[i];
            }

            onStandardize();
        } else if (strCmdType.equals("MEASURE")) {
            getDocument().marrExtTrigMeasreData = new String[strCmdData.length];
            for (int i = 0; i < strCmdData.length; i++) {
                getDocument().marrExtTrigMeasreData[i] = strCmdData[i];
            }
            readMeasurement();
        } else if (strCmdType.equals("GETCURRENTSENSOR")) {
            acknowledgeExtTrig(getDocument().getConnectedSensorInfo().mSensorName);
        } else
            acknowledgeExtTrig(false);
    }

    public void acknowledgeExtTrig(boolean blSucceed) {
        // Sends the localized "succeeded" or "failed" text as the reply.
        acknowledgeExtTrig(getString(blSucceed ? R.string.ids_Succeed : R.string.ids_Failed));
    }

    public void acknowledgeExtTrig(String strMsg) {

        // Frames the reply with a fixed prefix and a trailing "#", so "OK" becomes "$ Essentials -
        // OK#". It is sent as bytes in the platform's default charset, and the trigger flag is
        // then cleared so that later prompts appear as dialogs again.
        strMsg = "$ Essentials - " + strMsg + "#";
        mobjExtTrig.export(strMsg.getBytes());

        getDocument().setExternTrigAction(false);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        Log.d("Saved Instance", "Entered");
        super.onSaveInstanceState(outState);

    }

    /**
     * Stores the workspace name in the profile under ONPAUSE, writes the workspace blob through an
     * ObjectOutputStream to tempws.bak in the job folder, and saves the document to tempjob.bak
     * there. ObjectOutputStream writes its own stream header before the raw blob bytes.
     */
    private void saveState() {

        Log.d("Essential App", "Save State");
        WorkSpace wsSaveState = getDocument().getJobWorkSpace();
        String strWorkspaceName = getDocument().getJobWorkSpace().mWorkSpaceName;
        AppProfileDB sm = new AppProfileDB(this);

        sm.WriteProfileString("ONPAUSE", "currentWSName", strWorkspaceName);
        String jobpath = sm.getJobFilePath();
        sm.close();

        byte[] data = wsSaveState.getBlob();
        ObjectOutputStream out;
        try {

            out = new ObjectOutputStream(new FileOutputStream(jobpath + "/tempws.bak", false));
            out.write(data);
            out.close();

        } catch (Exception e) {
            e.printStackTrace();

        }

        getDocument().onSaveDocument(jobpath + "/tempjob.bak");

        Log.d("Essential App", "On Save State Over");
        LogRecorder.logRecord("onSaveState calling");

    }

    /**
     * Works with backup files in the job folder: it opens the workspace backup stream, opens a job
     * file, refreshes the views, reloads the workspace named in the ONPAUSE profile, and then
     * deletes the backup files. Any exception is only logged, and the steps after it are skipped.
     */
    private void restoreState() {

        try {

            Log.d("Essential App", "On Resume");

            AppProfileDB sm = new AppProfileDB(this);
            String jobpath = sm.getJobFilePath();
            Log.d("App Profile db", jobpath);

            ObjectInputStream in = new ObjectInputStream(new FileInputStream(jobpath + "/tempws.bak"));
            in.read(null);
            in.close();

            getDocument().getJob().mWorkSpace.load(null);

            getDocument().onOpenDocument(jobpath + "/teamjob.bak");

            updateViews();
            getDocument().updateViews(null, 0, null);

            onLoadWorkSpace(sm.getProfileString("ONPAUSE", "currentWSName", " "), null);

            new File(jobpath + "/tempws.bak").delete();

            new File(jobpath + "/teamjob.bak").delete();

            sm.close();

        } catch (Exception e) {
            Log.d("On Resume", "Something Wrong" + "\n" + e.getMessage());
        }
    }

    @Override
    public boolean onPrintReport(PrintReportManager objPrintReportManager) {

        objPrintReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);

        objPrintReportManager.begin();
        objPrintReportManager.setFooterText("This is sample Footer Text This is sample Footer Text");

        objPrintReportManager.createNewRow();
        Bitmap objBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        objPrintReportManager.createImageColumn(objBitmap, objBitmap.getWidth(), objBitmap.getHeight() + 10, true);
        objPrintReportManager.enableColumnBorder(false, 0);
        objPrintReportManager.addCol();

        objPrintReportManager.createTextColumn("Page Width" + objPrintReportManager.getPageWidth(),
                1000, 40, 1, Color.BLACK);
        objPrintReportManager.enableColumnBorder(true, 2);
        objPrintReportManager.addCol();
        objPrintReportManager.addRow();


        objPrintReportManager.createNewRow();
        objPrintReportManager.createLineColumn(400, 4, false);
        objPrintReportManager.addCol();
        objPrintReportManager.addRow();


        for (int nRow = 0; nRow < 50; nRow++) {
            objPrintReportManager.createNewRow();
            for (int nCol = 0; nCol < 20; nCol++) {
                String str = String.format("Column %d row %d", nCol + 1, nRow + 1);
                int nWidth = 72;
                objPrintReportManager.createTextColumn(str, nWidth, 10, 2, Color.BLACK);
                objPrintReportManager.addCol();
            }
            objPrintReportManager.addRow();
        }

        for (int nRow = 0; nRow < 50; nRow++) {
            objPrintReportManager.createNewRow();
            int nLen = ((nRow % 3)==0)?25:20;
            for (int nCol = 0; nCol < nLen; nCol++) {
                String str = String.format("Column %d row %d", nCol + 1, nRow + 1);
                if (nCol == 4) {
                    int nWidth = 72;
                    objPrintReportManager.createTextColumn(str, nWidth, 10, 2, Color.BLACK);
                    objPrintReportManager.enableColumnBGColor(true, Color.LTGRAY);
                } else {
                    objPrintReportManager.createTextColumn(str, 30);
                    objPrintReportManager.createTextColumn(str, 40, 15, 2, Color.BLACK);
                }
                objPrintReportManager.addCol();
            }
            objPrintReportManager.addRow();
        }

        objPrintReportManager.end();

        return true;
    }

    @Override
    public void onFinishPrint() {
    }

    @Override
    public void onCancelPrint() {
    }

    @Override
    public void onFailedPrint() {
    }

    /**
     * Deletes everything in the app's data folder, which is the parent of its cache folder, except
     * shared_prefs, so stored preferences are kept. A failure stops the loop silently.
     */
    public void clearApplicationData() {

        try {

            LogRecorder.logRecord("Clearing App data...");
            File cache = getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("shared_prefs")) {
                        deleteDir(new File(appDir, s));
                        Log.i("EEEEEERRRRRRROOOOOOORRRR", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the rest in
     * place. A file is deleted directly. A null argument, or a folder whose listing returns null,
     * ends in the catch and returns false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends signal 9 (SIGKILL) to each running process whose name equals this class's Java package
     * name. When that is the app's own process, the process ends at once and nothing after the
     * signal runs.
     */
    private void clearMem() {


        try {

            LogRecorder.logRecord("Clearing app memory...");

            ActivityManager lActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> lAmList = lActivityManager.getRunningAppProcesses();
            if (lAmList == null)
                return;
            String currentapp = this.getClass().getPackage().getName();
            for (int i = 0; i < lAmList.size(); i++) {
                ActivityManager.RunningAppProcessInfo lAmRpInfo = lAmList.get(i);

                if (lAmRpInfo.processName.equals(currentapp))
                    android.os.Process.sendSignal(lAmRpInfo.pid, 9);
            }

        } catch (Exception e) {
        }
        LogRecorder.logRecord("<<-------------------->>");
    }

    /**
     * Replaces any earlier backup timer. Since the interval is checked only every 10 minutes, a
     * backup can start up to 10 minutes after its interval has passed.
     */
    public void startAutoBackupTimer() {

        stopAutoBackupTimer();
        mAutoBackupTimer = new Timer();
        mAutoBackupHandler = new Handler();

        final TimerTask task = new TimerTask() {

            @Override
            public void run() {

                mAutoBackupHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        verifyAutoBackupInterval();
                    }
                });
            }
        };

        try
        {
            mAutoBackupTimer.schedule(task, 1000, 10 * 60 * 1000); // check the auto backup interval every 10 minutes
        }
        catch(Exception e)
        {
        }
    }

    private void stopAutoBackupTimer()
    {
        if(mAutoBackupTimer != null)
            mAutoBackupTimer.cancel();
    }

    /**
     * Reads the backup settings under NETWORK_CONFIGURATIONS; the interval is in hours and the
     * last time is in milliseconds. With an interval of 24, a backup starts once 86400000 ms have
     * passed since the last one. The default last time of "0" makes the first check start a
     * backup, and an interval of 0 starts one at every check. This method does not write the last
     * performed time itself.
     */
    public void verifyAutoBackupInterval()
    {
        AppProfileDB objAppProfile = new AppProfileDB(mContext);
        String strLastPerformedTime = objAppProfile.getProfileString( "NETWORK_CONFIGURATIONS","AUTO_BACKUP_PERFORMED_TIME","0");
        int nBackupInterval = objAppProfile.getProfileInt( "NETWORK_CONFIGURATIONS","AUTO_BACKUP_INTERVAL",0);
        boolean blnAutoBackupEnabled = objAppProfile.getProfileBoolean( "NETWORK_CONFIGURATIONS","AUTO_BACKUP_INTERVAL_ENABLED", false);

        objAppProfile.close();

        if(blnAutoBackupEnabled)
        {
            long lLastBackupTime = Long.parseLong(strLastPerformedTime);
            long lCurrentTime		= System.currentTimeMillis();
            // The 60L literal makes the product a long, so large hour counts do not overflow int
            // arithmetic.
            long lInterval = (nBackupInterval * 60L * 60 * 1000);
            if((lCurrentTime-lLastBackupTime)>=lInterval)
            {
                new SystemNetworkBackup(this,true);
            }
        }
    }
}
