/*
 * Connects the app's quality-control workflow to a serial-port sensor and to the shared Document,
 * and routes sensor, document and recall callbacks back into the UI frame. User commands such as
 * save, print, recall, export, close and standardize first check that no run or auto-read is in
 * progress, then delegate to the document, to the document operation classes or to the sensor
 * manager. Reading lazily connects the sensor on first use, compares the connected sensor with the
 * job's sensor, and then hands the manager to the read helper. Document events refresh the
 * workspace, product setup, status bar and a CSV copy of the job. Notification messages arrive as
 * plus-separated fields, and after each standardization a predictive check runs over the sensor's
 * pixel data. The public fromNotificationMsg flag is set around changes that come from
 * notifications, so a standardization status that arrived that way is not sent back out.
 */
package com.belnetra.essentials;

import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.commonmodule.BaseProductSetup;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.dataManage.RecallMeasurementDlg;
import com.belnetra.essentials.databasemanager.IDBManagerEvents;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.jobOps.DocumentClose;
import com.belnetra.essentials.jobOps.DocumentListener;
import com.belnetra.essentials.jobOps.DocumentNew;
import com.belnetra.essentials.jobOps.DocumentOpen;
import com.belnetra.essentials.jobOps.DocumentSave;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.predictive.PredictiveConstants;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
import com.belnetra.essentials.readOps.ReadMethods;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.sensormanagerinterface.ISensorManagerEventListener;
import com.belnetra.essentials.serialcomm.SerialComm;
import com.belnetra.essentials.stdtols.CustomRecallDialog;
import com.belnetra.essentials.stdtols.IRecallListener;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class QCOperations implements ISensorManagerEventListener, IDBManagerEvents, DocumentListener, IRecallListener {
    /**
     * Built once in the constructor; its auto-read state is what the command guards check, and it
     * performs the actual reads and run control.
     */
    private ReadMethods mReadMethod; // Read instance
    private EssentialsFrame mEssentialsFrame;

    /**
     * Replaced by a new SerialComm on every connectSensor call; it is handed to the sensor manager
     * and not used directly anywhere else here.
     */
    private SerialComm deviceComm = null;
    /**
     * Null until connectSensor first runs. Some methods (read, standardize, status queries) check
     * for null, but onRunData, onSensorStandardized, getSensorType and showPredictiveWarning call
     * it directly, so they need a prior connection.
     */
    private ISensorManager mSensorManager;
    private Document mDoc;
    /**
     * False until the first New call, which switches it to true; it selects which set of tooltip
     * messages New shows.
     */
    private boolean mAppStart = false;

    /**
     * Cached by getStandardizeStatus only, so getStandardizeStatusCode returns 0 or the last
     * cached value until that method has been called.
     */
    private int mSensorStdzStatusCode = 0;
    /**
     * Set to true only while a notification-derived change is being applied, then reset;
     * onSensorStandardized reads it to decide whether to broadcast the new standardization status.
     */
    public boolean fromNotificationMsg =false;

    /**
     * Constructor for the QCOperations class.
     *
     * @param essentialsFrame EssentialsFrame
     */
    public QCOperations(EssentialsFrame essentialsFrame) {
        // Registering this object as the document listener is what makes the document's new, open,
        // save and close events arrive in the onDocument methods below.
        mEssentialsFrame = essentialsFrame;
        mReadMethod = new ReadMethods(mEssentialsFrame);
        mDoc = mEssentialsFrame.getDocument();
        mDoc.setDocumentListener(this);
    }

    /**
     * connect to sensor over the serial port.
     *
     * @return false
     */
    public boolean connectSensor() {
        // Each call builds a fresh SerialComm and sensor manager; any existing manager is closed
        // first so the old one stops using the port before the new one opens it.
        LogRecorder.logRecord("Connecting to Sensor......");
        try {
            if (mSensorManager != null) {
                mSensorManager.close();
                LogRecorder.logRecord("Sensor manager is closed");
            }

            // The device path and a baud rate of 38400 are fixed here and passed as an Object
            // array through setCommArgs.
            String deviceAddress = "/dev/ttymxc0";
            int baudRate = 38400;
            Object[] args = {new String(deviceAddress), baudRate};
            deviceComm = new SerialComm(mEssentialsFrame);
            deviceComm.setCommArgs(args);
            deviceComm.setAsyncMode(false, 5000);
            // The listener is attached before connect(), so events raised during connection
            // already reach this class.
            mSensorManager = new VistaSensor(mEssentialsFrame, deviceComm);
            mSensorManager.setSensorManagerEventListener(this);
            mSensorManager.connect();
            // Called directly after connect(), so connection state is published even if the
            // manager raises no event. Any exception leaves the manager half set up and is
            // shown in a toast, and the method always returns false.
            onSensorConnected();
        } catch (Exception ex) {
            LogRecorder.logRecord("Sensor connection failed");
            Toast.makeText(mEssentialsFrame, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        // The result is false on both success and failure; callers learn the outcome from the
        // document and the status bar, not from this value.
        return false;
    }

    /**
     * Create new New Document class instance
     */
    public void New() {
        // Tooltip choice: on the first call a connected sensor gives NOVICE_28 filled with the
        // sensor name and a disconnected one gives NOVICE_27; on later calls a connected sensor
        // gives NOVICE_25 and a disconnected one gives NOVICE_26 with the name. With no manager,
        // NOVICE_29 is used in both cases.
        String toolTipMsg = "";

        // New Creation Tool Tip
        if (!mAppStart) {
            if (mSensorManager == null) {
                toolTipMsg = mEssentialsFrame.getString(R.string.NOVICE_29);
            } else if (mSensorManager.isSensorConnected()) {
                toolTipMsg = String.format(mEssentialsFrame.getString(R.string.NOVICE_28),
                        mDoc.mConnectSensorInfo.mSensorName);
            } else {
                toolTipMsg = mEssentialsFrame.getString(R.string.NOVICE_27);
            }
            // Only the first call flips this flag, so every later call takes the else branch.
            mAppStart = true;
        } else {
            if (mSensorManager == null) {
                toolTipMsg = mEssentialsFrame.getString(R.string.NOVICE_29);
            } else if (mSensorManager.isSensorConnected()) {
                toolTipMsg = String.format(mEssentialsFrame.getString(R.string.NOVICE_25));
            } else {
                toolTipMsg = String.format(mEssentialsFrame.getString(R.string.NOVICE_26),
                        mDoc.mConnectSensorInfo.mSensorName);
            }
        }

        // Show Novice Tooltip for New Creation
        NoviceTooltip mNoviceTooltip = new NoviceTooltip(mEssentialsFrame);
        // The tooltip is shown before the document is reset by DocumentNew.
        mNoviceTooltip.show(toolTipMsg);

        DocumentNew DocumentNew = new DocumentNew(mDoc);
        DocumentNew.New();

    }

    /**
     * open file dialog.
     */
    public void open() {
        // The open operation is given null; the tooltip is shown after open returns.
        DocumentOpen DocumentOpen = new DocumentOpen(mDoc);
        DocumentOpen.open(null);

        //Show Novice Tooltip
        NoviceTooltip mNoviceTooltip = new NoviceTooltip(mEssentialsFrame);
        mNoviceTooltip.show(mEssentialsFrame.getString(R.string.NOVICE_24));
    }

    /**
     * Saves the current job file with a new filename.
     */
    public void saveAs() {
        // Guard used by every command below: checkRunMode shows its own toast when a run is
        // active, so the user sees that toast and then this one, and nothing is saved. An
        // auto-read in progress blocks the save in the same way.
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentSave DocumentSave = new DocumentSave(mDoc);
        DocumentSave.saveAs();
    }

    /**
     * Saves the current job file with existing file name.
     */
    public void save() {
        // Same run-mode and auto-read guards as saveAs; only the final call differs.
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentSave DocumentSave = new DocumentSave(mDoc);
        DocumentSave.save();
    }

    /**
     * Prints the current document
     */
    public void print() {
        // Printing is refused while a run or auto-read is active, using the same two toasts as
        // saving.
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        mDoc.print();
    }

    /**
     * recall option
     */
    public void recall() {
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Recall needs the job to name a sensor; the sensor, its mode and the workspace ID are set
        // on the DB manager before the dialog is shown, so they are in place when the dialog uses
        // that manager.
        if (mDoc.getJob().mJobSensorInfo != null && !mDoc.getJob().mJobSensorInfo.mSensorName.isEmpty()) {
            String sensor = mDoc.getJob().mJobSensorInfo.mSensorName;
            String sensorMode = mDoc.getJob().mJobSensorInfo.mSensorMode;
            mEssentialsFrame.getDBManager().setCurrentSensorInfo(sensor, sensorMode);
            String workspaceid = mDoc.getJobWorkSpace().mWorkSpaceID;
            mEssentialsFrame.getDBManager().setCurrentWorkspace(workspaceid);
            // This object is passed as the recall notifier, so chosen records come back through
            // onRecallMeasurements.
            showRecallMeasurementDlg(this);

        } else {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_sensor_to_recall_from_db),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * exportJob option
     */
    public void exportJob(String[] columnsCheckedDetails, boolean isChangeInColumnLabels, boolean onlySelectedFieldsAsMax) {
        // The start is logged even when a guard then rejects the export; "export complete" is
        // logged only after the document's export returns.
        LogRecorder.logRecord("export started");
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The column selection, the label-change flag and the max-fields flag are passed through
        // unchanged.
        mDoc.exportJob(columnsCheckedDetails ,isChangeInColumnLabels, onlySelectedFieldsAsMax);
        LogRecorder.logRecord("export complete");
    }

    /**
     * MAOV Operation
     */
    public void configureMAOV() {
        // Without a connected manager this is a silent no-op.
        if (mSensorManager != null) {
            mSensorManager.configureMAOV();
        }

    }

    /**
     * Close the application
     */
    public void close() {
        // The same guards as the other commands, but with exit-specific messages, because this
        // call closes the whole application.
        if (checkRunMode()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_exit_app),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReadMethod.isAutoReadInProgress()) {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_exit_app),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentClose documentClose = new DocumentClose(mDoc);
        documentClose.close();
    }

    /**
     * Updates status on the status bar like the sensor details when the sensor is connected.
     */
    private void updateStatusBar() {
        // Image state 5 with no manager or no connection. When connected, 1 if the connected
        // sensor's name equals the job sensor's name, else 2; for example, job sensor "S1" with
        // connected "S2" gives 2. The status text is the name and the serial number joined by " -
        // ".
        try {
            if (mSensorManager == null || !mSensorManager.isSensorConnected()) {
                mEssentialsFrame.updateSensorImageState(5);
                mEssentialsFrame.setCurrentSensorConnectionStatus(
                        mEssentialsFrame.getString(R.string.label_no_sensor));
            } else {
                String job_sensor = mDoc.getJob().mJobSensorInfo.mSensorName;
                String connect_sensor = mDoc.mConnectSensorInfo.mSensorName;
                if (connect_sensor.equals(job_sensor)) {
                    mEssentialsFrame.updateSensorImageState(1);
                } else {
                    mEssentialsFrame.updateSensorImageState(2);
                }
                String connectionStatus = mDoc.mConnectSensorInfo.mSensorName + " - " + mDoc.mConnectSensorInfo.mSerialNumber;
                mEssentialsFrame.setCurrentSensorConnectionStatus(connectionStatus);
            }
            // The standardize status is refreshed in both branches.
            mEssentialsFrame.setCurrentSensorStandardizeStatus();
        } catch (Exception ex) {
            // Any exception, such as a job with no sensor info when a sensor is connected, is
            // shown as a toast instead of being propagated.
            Toast.makeText(mEssentialsFrame, ex.getLocalizedMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Perform the read operation.
     */
    public void read() {

        // The first read connects the sensor lazily; if connection fails, the manager may still be
        // non-null but disconnected.
        if (mSensorManager == null) {
            setSensorManager();
        }
        if (mSensorManager != null) {
            // Nothing is read unless the connected sensor matches the job's sensor;
            // checkSensorInfo shows its own error.
            if (checkSensorInfo()) {
                // The workspace haze setting must be applied before verifyHazeMeasureSupport,
                // because that check is made for the current haze mode.
                mSensorManager.setReadHazeMode(mDoc.getJobWorkSpace().mReadHaze);

                // When haze is not supported, the read is skipped; only an externally triggered
                // action also receives an acknowledgement carrying the haze error text.
                if (!mSensorManager.verifyHazeMeasureSupport()) {
                    if (mEssentialsFrame.getDocument().isExternTrigAction()) {
                        mEssentialsFrame.acknowledgeExtTrig(mEssentialsFrame
                                .getString(R.string.IDS_SENSOR_STDZ_INC_HAZE_ERROR));
                    }
                    return;
                }
                mReadMethod.read(mSensorManager);
                mEssentialsFrame.setCurrentSensorStandardizeStatus();
            }
        } else {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_sensor_not_installed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the connected sensor info matches the job's; otherwise it builds an error
     * message, shows it as a long toast and returns false.
     */
    public boolean checkSensorInfo() {
        if (mDoc.mConnectSensorInfo.isMatching(mDoc.getJob().mJobSensorInfo)) {
            return true;
        }

        String ConnectSensorErrorMsg = mDoc.mConnectSensorInfo.getErrorMsg();

        String ErrorMsg = mEssentialsFrame.getString(R.string.Datamanager_FailedToRead_Part_MSG) + ".\r\n \r\n";
        ErrorMsg += mEssentialsFrame.getString(R.string.IDS_SENSOR_MISMATCH_Msg1) + "\r\n";
        ErrorMsg += mEssentialsFrame.getString(R.string.IDS_SENSOR_MISMATCH_Msg2);
        // The two %s slots receive the combined mismatch text and the connected sensor's own error
        // message, which appears in parentheses.
        String StringFormat = "%s\r\n" + "(%s)\r\n" + mEssentialsFrame.getString(R.string.QCOPERATION_ERROR_MSG1);
        ErrorMsg = String.format(StringFormat, ErrorMsg, ConnectSensorErrorMsg);

        // A pure mode mismatch replaces the whole composite message with the shorter
        // QCOPERATION_ERROR_MSG text.
        if (ConnectSensorErrorMsg.equalsIgnoreCase(mEssentialsFrame
                .getString(R.string.IDS_SENSOR_MODE_MISMATCH))) {
            ErrorMsg = mEssentialsFrame.getString(R.string.QCOPERATION_ERROR_MSG);
        }

        Toast.makeText(mEssentialsFrame, ErrorMsg, Toast.LENGTH_LONG).show();

        Toast.makeText(mEssentialsFrame, ErrorMsg, Toast.LENGTH_LONG).show();

        return false;
    }

    /**
     * Perform the standardize operation.
     */
    public void standardize() {
        // The outer try catches exceptions from the guards and from connecting; the inner try
        // covers the sensor work.
        try {
            if (checkRunMode()) {
                Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_run_mode_to_continue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (mReadMethod.isAutoReadInProgress()) {
                Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_stop_auto_read_to_continue),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Like read, standardization connects lazily when no manager exists yet.
            if (mSensorManager == null) {
                setSensorManager();
            }

            try {
                if (mSensorManager != null && mSensorManager.isSensorConnected()) {

                    // Externally triggered standardization takes its parameters from the
                    // document's trigger data instead of the workspace and runs inside a sensor
                    // transaction.
                    if (mDoc.isExternTrigAction()) {
                        String szBusy = mSensorManager.beginTransaction();
                        // Any reply other than "ACTIVE" means the sensor is busy. The return here
                        // also skips the later updateStatusBar call.
                        if (!szBusy.equals("ACTIVE")) {
                            mDoc.showSensorBusyMessage();
                            return;
                        }
                        try {
                        // Field 3 of the trigger data is the sensor mode and is saved in the app
                        // profile under LAST_STANDARDIZE_STATUS; field 5 chooses the type.
                        String szSensorMode = mDoc.marrExtTrigStndzData[3];
                        AppProfileDB objAppProfileDB = new AppProfileDB(mEssentialsFrame);
                        objAppProfileDB.WriteProfileString("LAST_STANDARDIZE_STATUS", "SENSOR_MODE", szSensorMode);
                        objAppProfileDB.close();

                        // "1" selects a full standardization with haze reading on; any other
                        // number selects partial with haze off. A non-numeric value throws
                        // NumberFormatException, which the finally still follows with
                        // endTransaction and the inner catch then prints.
                        int nIsFullStndz = Integer.parseInt(mDoc.marrExtTrigStndzData[5]);
                        mSensorManager.setReadHazeMode(nIsFullStndz == 1);
                        String szStdzType = mEssentialsFrame.getString(R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL);
                        if (nIsFullStndz == 1) {
                            szStdzType = mEssentialsFrame.getString(R.string.IDS_SENSOR_STDZ_TYPE_FULL);
                        }

                        boolean bSuccess = mSensorManager.doStandardization(szStdzType);
                        mSensorManager.setStandardizeStausInfo();
                        // This path reports the result directly; the manual path below neither
                        // calls onSensorStandardized nor uses a result here.
                        onSensorStandardized(bSuccess);
                        } finally {
                        // The finally ends the transaction even when standardization throws, so
                        // the sensor is not left held.
                        mSensorManager.endTransaction();
                        }
                    } else {
                        // Manual standardization uses the workspace haze setting and the manager's
                        // default standardization.
                        mSensorManager.setReadHazeMode(mDoc.getJobWorkSpace().mReadHaze);
                        mSensorManager.doStandardization();
                    }
                } else {
                    Toast.makeText(mEssentialsFrame,
                            mEssentialsFrame.getString(R.string.label_prompt_to_standardize_sensor),
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both paths and after caught sensor exceptions, but not after the early
            // returns above.
            updateStatusBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Add the measurement data record to document
     *
     * @param measurementData Generated data object
     */
    private void addMeasurementDataRecord(MeasurementData measurementData) {
        // A null record is not added; the user gets a "no data received" toast instead.
        if (measurementData != null) {
            mDoc.addMeasurementData(measurementData);
        } else {
            Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.label_no_data_received),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog to recall a standard from the database.
     */
    public void onclickRecallStandardFromDB() {
        try {
            // The dialog is given the illuminant/observer and scale currently selected in the
            // workspace, and this object is registered as its listener, so the chosen standard
            // arrives in onRecallStandard.
            String illObs = mDoc.getJobWorkSpace().mobjMeasure.getSelectedIllObs();
            String scale = mDoc.getJobWorkSpace().mobjMeasure.getSelectedScale();
            CustomRecallDialog objRecallStandard = new CustomRecallDialog(mEssentialsFrame, illObs, scale);
            objRecallStandard.setRecallListener(this);
            objRecallStandard.show();
        } catch (Exception ex) {
            Toast.makeText(mEssentialsFrame, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRecallStandard(StandardMeasurement objStandardMeasurement) {
        // The hitch blob is passed only for hitched standards; for others the document receives
        // null.
        byte[] btHitchData = null;
        if (objStandardMeasurement.isHitched()) {
            HitchData objHitchData = objStandardMeasurement.getHitchData();
            btHitchData = objHitchData.getHitchDataBlob();
        }
        mDoc.insertRecalledStdRecordToJob(objStandardMeasurement, btHitchData, false);
        // Views are refreshed right after insertion, so the recalled standard is shown before any
        // convergence updates.
        mDoc.updateViews(null, 0, null);
        // Notification and measurement-table updates happen only for physical standards, and only
        // while convergence is enabled globally.
        if (objStandardMeasurement.mnStdType == MeasurementData.STD_TYPE_PHYSICAL
                && StringVSIds.blnIsConvergenceEnabled) {
            mDoc.updateStandardMsrNotification(objStandardMeasurement);
            mDoc.updateTblMeasurementTable(objStandardMeasurement);
        }
    }

    @Override
    public void onRecallMeasurements(MeasurementRecord measurementRecord, byte[] hitchBuffer,
                                     MeasurementRecord[] subMeasurementRecord) {
        // A recalled record is dropped if there is no document.
        if (mDoc != null)
            mDoc.insertRecallMeasurementToJob(measurementRecord, hitchBuffer, subMeasurementRecord);
    }

    /**
     * get product setup from the application profile db
     *
     * @param strSensorName Sensor name
     * @param sensorMode    Sensor mode
     */
    private byte[] getProductSetupFromAppDB(String strSensorName, String sensorMode) {
        AppProfileDB objAppProfileDB = mEssentialsFrame.getDBManager().getApplicationProfileManager();
        if (objAppProfileDB != null) {
            // The profile key joins the sensor name and the mode with an underscore; for example,
            // sensor "S1" in mode "M1" reads key "S1_M1" from section PRODUCTSETUP. Null means no
            // profile manager or no stored setup.
            String sKey = strSensorName + "_" + sensorMode;
            return objAppProfileDB.getProfileBinary("PRODUCTSETUP", sKey, null);
        }
        return null;
    }

    /**
     * setProductSetup to Sensor
     */
    private void setProductSetup() {
        Document objDocument = mDoc;
        // Does nothing unless a sensor is connected.
        if (mSensorManager != null && mSensorManager.isSensorConnected()) {
            // A job with no samples and no standard read yet takes the product setup stored for
            // its sensor and mode; any other job re-uploads its own saved setup, but only when the
            // connected sensor matches.
            if (objDocument.getDataObject().mArrSamplesData.isEmpty() && !objDocument.getJob().mbStandardRead) {
                byte[] btProductSetup = getProductSetupFromAppDB(objDocument.getJob().mJobSensorInfo.mSensorName,
                        objDocument.getJob().mJobSensorInfo.mSensorMode);
                if (btProductSetup != null) {
                    // The setup is first loaded into the manager and then sent to the sensor;
                    // getProductSetup afterwards returns the parsed form used below.
                    mSensorManager.initProductSetup(btProductSetup);
                    mSensorManager.uploadProductSetup(btProductSetup);
                    BaseProductSetup objProductSetup = mSensorManager.getProductSetup();
                    StandardMeasurement objStandardData = objProductSetup.getProductStd();
                    // The job adopts the setup only if it carries a standard with spectral data.
                    // Setting mbStandardRead then stops the first branch from running again for
                    // this job.
                    if (objStandardData != null && objStandardData.mSpectralData != null) {
                        objDocument.getJob().mbStandardRead = true;
                        objDocument.getJob().setHitchedStatus(objStandardData.isHitched());
                        objDocument.getJob().setAutoToleranceCorrectionFactor(objProductSetup.getAutoToleranceFactor());
                        objDocument.getJob().setCMCFactor(objProductSetup.getCMCFactor());
                        objDocument.getJob().setLCRatio(objProductSetup.getLCRatio());
                        objDocument.getJob().setAutoToleranceCorrectionFactor(objProductSetup.getAutoToleranceFactor());
                        objDocument.getJob().setProductSetup(objProductSetup.getProductSetupBlob());
                        // Besides the blob, the setup's ID and name are copied so the job can
                        // identify which product setup it was built from.
                        objDocument.getJob().mProductSetupID = objProductSetup.getProductSetupID();
                        objDocument.getJob().mProductSetupName = objProductSetup.getProductSetupName();
                        objDocument.getDataObject().mStandardData = objStandardData;
                        objDocument.updateViews(null, 0, null);
                    }
                }
            } else {
                if (objDocument.mConnectSensorInfo.isMatching(objDocument.getJob().mJobSensorInfo)) {
                    byte[] btProductSetup = objDocument.getJob().getProductSetup();
                    mSensorManager.initProductSetup(btProductSetup);
                    mSensorManager.uploadProductSetup(btProductSetup);
                }
            }
        }
    }

    /**
     * Event is triggered when data received from the sensor, this will happen only when
     * auto read or run is happening
     *
     * @param measurementData Object that contains the calculated measurement data
     */
    @Override
    public void onRunData(MeasurementData measurementData) {
        // The job limit is checked first; once it is exceeded, the run is stopped and the limit
        // dialog shown, and the arriving data is not stored.
        if (!mDoc.isJobLimitExceed()) {
            // If the workspace has left run mode while data still arrives, the run is stopped in
            // the read helper, in the sensor and in the document, and this data is dropped.
            if (mDoc.getJobWorkSpace().mRunMode) {
                if (measurementData != null) {
                    addMeasurementDataRecord(measurementData);
                }
            } else {
                mReadMethod.setRunProgress(false);
                mSensorManager.stopRun();
                mDoc.setRunStatus(false);
            }
        } else {
            mReadMethod.stopRun();
            mDoc.showJobLimitDialog();
        }
    }

    /**
     * On Sensor connected, Update the sensor details on UI &  Set the Connected Sensor Info to Document.
     */
    @Override
    public void onSensorConnected() {
        // Reached from connectSensor directly and possibly from the manager's own event. With no
        // sensor info, the document is not updated, but haze mode and the status bar still are.
        SensorInfo sensorInfo = mSensorManager.getSensorInfo();
        if (sensorInfo != null) {
            mDoc.setSensorInfo(sensorInfo.getBlob());
            mDoc.setRunModeSupport(mSensorManager.canSupportRunMode());
            // MAOV support is always reported as false here, whatever the sensor supports.
            mDoc.setMAOVSupport(false);

            DiscoverInfo objDiscover = new DiscoverInfo();
            objDiscover.mSensorName = sensorInfo.mSensorName;
            objDiscover.mDiscoveryMode = 0;
            objDiscover.mSerialNumber = sensorInfo.mSerialNumber;
            objDiscover.mLicenseSupport = true;

            // The global serial number used by AccessPrivileges changes only when the sensor
            // reports one; otherwise the previous value stays.
            if (sensorInfo.mSerialNumber != null) {
                AccessPrivileges.mSerialNo = sensorInfo.mSerialNumber;
            }
            mDoc.setDiscoverInfo(objDiscover.getBlob());
        }
        // The workspace haze setting is reapplied on every connection, since the new manager does
        // not carry the old setting.
        mSensorManager.setReadHazeMode(mDoc.getJobWorkSpace().mReadHaze);
        updateStatusBar();

        // Views are refreshed only for an empty job: no samples and no standard with spectral
        // data.
        if (mDoc.getDataObject().mArrSamplesData.size() <= 0
                && (mDoc.getDataObject().mStandardData == null || mDoc.getDataObject().mStandardData.mSpectralData == null)) {
            // For Initialization of selected Standard & sample/standard reading
            mDoc.updateViews(null, 0, null);
        }
    }

    /**
     * Raise when sensor gets disconnected.
     */
    @Override
    public void onSensorDisconnected() {
        // The status bar is updated on every disconnect; run state is reset only for sensors that
        // support run mode.
        LogRecorder.logRecord("sensor disconnected");
        updateStatusBar();
        if (mSensorManager.canSupportRunMode()) {
            mDoc.setRunStatus(false);
            mReadMethod.setRunProgress(false);
            // If the workspace is still in run mode, the frame's read image is switched with true.
            if (mDoc.getJobWorkSpace().mRunMode) {
                mEssentialsFrame.changeReadImage(true);
            }
        }
    }

    /**
     * Connects to the sensor
     */
    public void setSensorManager() {
        // Calls connectSensor, so any existing manager is closed and replaced.
        connectSensor();
    }

    /**
     * check for the run mode
     *
     * @return true if run is on
     */
    public boolean checkRunMode() {
        // Shows its own IDS_PERFORM_OPERATION toast when a run is active, so a caller that adds a
        // toast shows a second one.
        String mssg;
        if (mDoc.getRunStatus()) {
            mssg = mEssentialsFrame.getString(R.string.IDS_PERFORM_OPERATION);
            Toast.makeText(mEssentialsFrame, mssg, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * get standardize status of the current sensor
     *
     * @return standardize status in string format
     */
    public String getStandardizeStatus() {
        // Returns an empty string without a manager. Calling this also refreshes the cached code
        // that getStandardizeStatusCode returns.
        String tempStdzStatus = "";
        if (mSensorManager != null) {
            tempStdzStatus = mSensorManager.getStandardizeStatusInfo();
            mSensorStdzStatusCode = mSensorManager.getStandardizeCode();
        }
        return tempStdzStatus;
    }

    /**
     * get standardize status error code of the current sensor
     *
     * @return standardize status error code in int format
     */
    public int getStandardizeStatusCode() {
        return mSensorStdzStatusCode;
    }

    /**
     * Get Sensor mode of the connected sensor
     *
     * @return Sensor mode as string
     */
    public String getSensorMode() {
        // Returns an empty string when no sensor is connected; otherwise only the first five
        // characters of the mode, so "ABCDEFG" becomes "ABCDE".
        String stdMode = "";
        if (mSensorManager == null || !mSensorManager.isSensorConnected()) {
            return stdMode;
        }
        stdMode = mSensorManager.getCurrentMode();
        stdMode = stdMode.substring(0, 5);
        return stdMode;
    }

    /**
     * stops autoread mode
     */
    public void stopAutoRead() {
        mReadMethod.stopAutoRead();
    }

    /**
     * stops run
     */
    public void stopRun() {
        mReadMethod.stopRun();
    }

    @Override
    public void onDocumentOpen() {
        // The opened job's workspace is copied into the frame's global workspace, and
        // onDocumentNew loads from it, so the next new job starts with these settings.
        mEssentialsFrame.updateWorkspace();
        mEssentialsFrame.setJobName();
        byte[] mbtWorkSpace = mDoc.getJobWorkSpace().getBlob();
        mEssentialsFrame.setGlobalWorkSpace(mbtWorkSpace);
        updateStatusBar();
    }

    @Override
    public void onDocumentNew() {

        // The new job's workspace is loaded from the global copy before the frame refreshes and
        // before setProductSetup, which needs the job's sensor info.
        byte[] btWorkSpace = mEssentialsFrame.getGlobalWorkSpace();
        mDoc.getJobWorkSpace().load(btWorkSpace);

        mEssentialsFrame.updateWorkspace();
        mEssentialsFrame.setJobName();
        setProductSetup();
        updateStatusBar();
    }

    @Override
    public void onDocumentSave() {
        mEssentialsFrame.setJobName();
        try {
            // Every save also writes "<BELNETRA_FOLDER>/csv/<job name>.csv", for example
            // ".../csv/Batch1.csv". An existing file is overwritten, not appended. Failures only
            // show a toast; they do not undo the save.
            String csvFolderPath = FileBrowser.BELNETRA_FOLDER;
            csvFolderPath += "/" + "csv";

            File file = new File(csvFolderPath);
            // mkdir creates only the last folder, so BELNETRA_FOLDER must already exist.
            if (!file.isDirectory()) {
                file.mkdir();
            }

            // The job name is used directly as the file name.
            String jobName = mDoc.mJob.mJobName;
            csvFolderPath += "/" + jobName + ".csv";
            File toSavefile = new File(csvFolderPath);
            // createNewFile returns false when the file already exists; the result is ignored
            // because the stream below opens with append false and truncates the file.
            toSavefile.createNewFile();
            // Both export options are true for this automatic CSV copy.
            boolean showInformationStrings = true;
            boolean rearrangeStandards = showInformationStrings;
            FileOutputStream outputStream = new FileOutputStream(toSavefile, false);
            mDoc.exportJobAsCSV(outputStream, csvFolderPath, showInformationStrings, rearrangeStandards);
        } catch (Exception ex) {
            Toast.makeText(mEssentialsFrame, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDocumentClose() {
        // The sensor connection is closed before the frame, so the port is released as the app
        // closes.
        if (mSensorManager != null) {
            mSensorManager.close();
        }
        mEssentialsFrame.close();

    }

    @Override
    public void onSensorStandardized(boolean isSuccess) {

        // Order matters: the result is recorded first for predictive diagnostics, then the mode is
        // read back and pushed to the document and the color calculator, then audit and server
        // events are written.
        PredictiveAlertDlg objDlg = new PredictiveAlertDlg(mEssentialsFrame);
        objDlg.prepareHazeAndModeDetails(isSuccess, mEssentialsFrame.getString(R.string.label_Standardization));

        String strCurrentMode = mSensorManager.getCurrentMode();
        mDoc.setSensorMode(strCurrentMode);
        mEssentialsFrame.getColorCalculator().setSensorMode(strCurrentMode);
        mEssentialsFrame.setCurrentSensorStandardizeStatus();
        mDoc.setStandardizationStatus(isSuccess);

        // The audit text joins the pass or fail ID, the mode and a localized label; for mode "M1"
        // and label "Mode" it is "<audit id>-M1 Mode".
        String nAuditEvent = ERAuditIDs.AUDIT_STANDARDIZED_PASS;
        if (!isSuccess) {
            nAuditEvent = ERAuditIDs.AUDIT_STANDARDIZED_FAIL;
        }

        String stdxStatus = nAuditEvent + "-" + strCurrentMode
                + " " + mEssentialsFrame.getString(R.string.diagnostics_label_Mode);

        mDoc.getJob().AddFileAuditRecord(nAuditEvent, stdxStatus);

        // A pass is sent to the event server as an information event and a fail as an error event,
        // both with no severity and the current user's name.
        if (isSuccess) {
            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_STANDARDIZED_PASS,
                    EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                    EREventIDs.Event_CATEGORY_SENSOR_OPERATIONS, stdxStatus,
                    EREventIDs.Event_SEVERITY_NONE);

        } else {
            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_STANDARDIZED_FAIL,
                    EREventIDs.Event_TYPE_ERROR, Job.mstrUserName,
                    EREventIDs.Event_CATEGORY_SENSOR_OPERATIONS, stdxStatus,
                    EREventIDs.Event_SEVERITY_NONE);
        }
        updateStatusBar();
        // Predictive checks run after every standardization, including those reported by
        // notification messages.
        showPredictiveWarning();
        // Only locally started standardizations are broadcast, so a status that came in as a
        // notification is not sent back out.
        if (!fromNotificationMsg) {
            updateSensorStandardizationStatus(strCurrentMode);
        }
        // An external trigger is acknowledged with true on success, or with the sensor's error
        // text for its current error code on failure.
        if (mEssentialsFrame.getDocument().isExternTrigAction()) {
            if (isSuccess) {
                mEssentialsFrame.acknowledgeExtTrig(isSuccess);
            } else {
                String ErrMsg = mSensorManager.getErrorMessage(mSensorManager.getErrorCode());
                mEssentialsFrame.acknowledgeExtTrig(ErrMsg);
            }
        }
    }

    /**
     * Returns Sensor type which is currently connected
     *
     * @return Sensor Type
     */
    public String getSensorType() {
        // Needs a manager and a non-null sensor info; unlike getSensorMode, it does not check the
        // connection.
        String szType = "";
        SensorInfo objInfo = mSensorManager.getSensorInfo();
        szType = objInfo.mSensorType;
        return szType;
    }

    /**
     * Returns null before the first connection.
     */
    public ISensorManager getSensorManager() {
        if (mSensorManager == null) {
            return null;
        }
        return mSensorManager;
    }

    @Override
    public void onReceiveNotificationMessage(byte[] btMessage) {
        // Notification messages from the sensor manager are parsed on the calling thread.
        handleNotificationMessages(btMessage);
    }

    private void handleNotificationMessages(byte[] btMessage) {

        // The bytes are decoded with the platform default charset. The regex "\\+++" is an escaped
        // plus with a possessive one-or-more quantifier, so any run of plus signs separates
        // fields: "a+++b" and "a+b" both give "a" and "b".
        String str = new String(btMessage);
        String[] arr = str.split("\\+++");
        // Field 2 holds the command; only sample and standard reads are handled here, and other
        // commands are ignored. A message needs at least three fields.
        if (arr[2].equals("CMD_READ_SAMPLE")) {
            parseSampleMeasurement(arr);
        }
        if (arr[2].equals("CMD_READ_STANDARD")) {
            parseStandardMeasurement(arr);
        }
    }

    private MeasurementData prepareMeasurementData(String[] arr) {
        // Field layout: 3 record ID, 4 name, 5 spectral values, 6 flag for dark data, 7 dark
        // values, 8 serial number, 10 mode, 11 time in milliseconds. Field 9 is not read, and at
        // least twelve fields are needed.
        String strStdSposEnabled = arr[6];
        MeasurementData objMeasurementData = new MeasurementData();
        objMeasurementData.mRecordID = arr[3];
        objMeasurementData.mRecordName = arr[4];
        //read std data
        double[] mStdData;
        String str = arr[5];
        // "\\###" matches the literal three-character separator, so "1.0###2.5###3.0" yields the
        // values 1.0, 2.5 and 3.0.
        String[] spectralArr = str.split("\\###");
        mStdData = new double[spectralArr.length];
        for (int i = 0; i < spectralArr.length; i++) {
            mStdData[i] = StringVSIds.parseDoubleValueFromString(spectralArr[i]);
        }
        objMeasurementData.mSpectralData = mStdData;
        // Only a flag of exactly 1 parses field 7 as dark spectral data; any other number leaves
        // mSpectDataDark unset, and a non-numeric flag throws.
        if (Integer.parseInt(strStdSposEnabled) == 1) {
            str = arr[7];
            spectralArr = str.split("\\###");
            mStdData = new double[spectralArr.length];
            for (int i = 0; i < spectralArr.length; i++) {
                mStdData[i] = StringVSIds.parseDoubleValueFromString(spectralArr[i]);
            }
            objMeasurementData.mSpectDataDark = mStdData;
        }
        objMeasurementData.mSensorInfo.mSerialNumber = arr[8];
        objMeasurementData.mSensorInfo.mSensorMode = arr[10];
        objMeasurementData.mTime = Long.parseLong(arr[11]);
        return objMeasurementData;
    }

    private void parseSampleMeasurement(String[] arr) {
        // The flag stays true only while the record is added, so anything it triggers can tell the
        // change came from a notification.
        fromNotificationMsg = true;
        MeasurementData objMeasurementData = prepareMeasurementData(arr);
        addMeasurementDataRecord(objMeasurementData);
        fromNotificationMsg =false;
    }

    private void parseStandardMeasurement(String[] arr) {
        // Same as the sample path, but the record is added to the document as a standard
        // measurement.
        fromNotificationMsg = true;
        MeasurementData objMeasurementData = prepareMeasurementData(arr);
        mDoc.addStandardMeasurement(objMeasurementData);
        fromNotificationMsg =false;
    }

    private void parseRenameSample(String[] arr) {
        fromNotificationMsg = true;
        // Field 4 carries the old ID and field 3 the new one, the reverse of their order in the
        // message.
        String StrOldSpID = arr[4];
        String strNewSpID = arr[3];
        mDoc.renameSample(StrOldSpID, strNewSpID);
        fromNotificationMsg =false;
    }

    private void parseRenameStandard(String[] arr) {
        fromNotificationMsg = true;
        // Same field order as parseRenameSample: old ID from field 4, new ID from field 3.
        String StrOldSpID = arr[4];
        String strNewSpID = arr[3];
        mDoc.renameStandard(StrOldSpID, strNewSpID);
        fromNotificationMsg  = false;
    }

    private void updateSensorStandardizationStatus( String mode) {
        // Builds "CMD_SENSOR_STANDARDIZE+++<mode>+++<current millis>"; for mode "M1" the message
        // has three plus-separated fields, with the command in field 0.
        String cmdmsg = "CMD_SENSOR_STANDARDIZE+++";
        cmdmsg += mode;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        cmdmsg += "+++"+timeStamp;
        // getSensorManager returns null before a connection, so this is only reached after
        // standardization on a live manager.
        getSensorManager().notificationMsg(cmdmsg);
    }
    private void parseSensorStandardizedStaus(String[] arr) {
        // Applies a standardization reported by another party: field 3 gives the mode, the
        // manager's status is refreshed and success is reported with the flag set, so
        // onSensorStandardized does not broadcast it again.
        fromNotificationMsg = true;
        String mode = arr[3];
        mSensorManager.setCurrentMode(mode);
        mSensorManager.setStandardizeStausInfo();
        onSensorStandardized(true);
        fromNotificationMsg  = false;
    }

    private void parseHitchData(String[] arr) {
        String strHitch = arr[3];
        HitchData hitchData = new HitchData();
    }

    private void parseDeleteStandard(String[] arr) {
        fromNotificationMsg = true;
        String strStdSpId = arr[3];
        mDoc.deleteSample(strStdSpId);
        fromNotificationMsg  = false;
    }

    private void parseDeleteSample(String[] arr) {
        fromNotificationMsg = true;
        String strSmpSpId = arr[3];
        mDoc.deleteStandard(strSmpSpId);
        fromNotificationMsg  = false;
    }

    /**
     * on Monitor Channel Data
     */
    private void onMonitorChanelData() {

        try {

            // The time is taken before the pixels are read and is stored as the record's time.
            final long lastmonitor_signalmillis = System.currentTimeMillis();
            ArrayList<Integer> arryMonitorChannelPixelsData;
            arryMonitorChannelPixelsData = mSensorManager.getMonitorPixelsData();
            ArrayList<Integer> listMaxMonitorData = new ArrayList<Integer>();

            if (arryMonitorChannelPixelsData == null
                    || arryMonitorChannelPixelsData.size() <= 0) {
                return;
            }
            // Only indices 31 through 95 (65 values) are compared, so the pixel list must hold at
            // least 96 entries or get throws, ending the method in the catch.
            for (int index = 31; index < 96; index = index + 1) {
                Integer pixelData = arryMonitorChannelPixelsData.get(index);
                listMaxMonitorData.add(pixelData);
            }
            int maxValue = 0;
            PredictiveDiagnosticsDB mPredDB = new PredictiveDiagnosticsDB(mEssentialsFrame);
            if (listMaxMonitorData != null && listMaxMonitorData.size() > 0) {
                maxValue = Collections.max(listMaxMonitorData);

            } else {
                return;
            }
            listMaxMonitorData.clear();
            arryMonitorChannelPixelsData.clear();

            AppProfileDB mAppProfileDB = new AppProfileDB(mEssentialsFrame);
            String strProfileMonitorSignal;
            String strCurrentMode = mSensorManager.getCurrentMode();
            // The profile value is the maximum and the first dash-separated part of the mode
            // joined by "_"; for example, maximum 18000 in mode "TTRAN-X" stores "18000_TTRAN"
            // under ttran_max_monitor_signal. Other modes store nothing.
            String[] arrayCurrentMode = strCurrentMode.split("-");
            strProfileMonitorSignal = Integer.toString(maxValue) + "_"
                    + arrayCurrentMode[0];

            if (arrayCurrentMode[0].trim().equals("TTRAN")) {
                mAppProfileDB.WriteProfileString(
                        "Predictive Alert",
                        "ttran_max_monitor_signal", strProfileMonitorSignal);
            } else if (arrayCurrentMode[0].trim().equals("RTRAN")) {
                mAppProfileDB.WriteProfileString(
                        "Predictive Alert",
                        "rtran_max_monitor_signal", strProfileMonitorSignal);
            }
            boolean blnAlertDisabled = false;
            // The default is true, so alerts appear only when the profile explicitly stores false.
            blnAlertDisabled = mAppProfileDB.getProfileBoolean(
                    "PREDICT_DIAGNOSTICS_TEST_ALERT",
                    "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
            // A maximum of 14000 gives an error alert and 17000 a warning; exactly 15000, or 20000
            // and above, give no alert.
            if (maxValue < 15000) {
                if (!blnAlertDisabled) {
                    PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                            mEssentialsFrame,
                            PredictiveConstants.ALERT_TYPE_ERROR,
                            PredictiveConstants.ALERT_SOURCE_MONITOR_CHANNEL);
                    mAlert.show();
                }

            } else if (maxValue > 15000 && maxValue < 20000) {
                if (!blnAlertDisabled) {
                    PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                            mEssentialsFrame,
                            PredictiveConstants.ALERT_TYPE_WARNING,
                            PredictiveConstants.ALERT_SOURCE_MONITOR_CHANNEL);
                    mAlert.show();
                }

            }

            String monitor_signalstrings = "MONITOR_CHANNEL";
            // The monitor record is written whether or not an alert was shown.
            mPredDB.insertRecordForMonitorChannel(monitor_signalstrings,
                    "Background", "Usage Based",
                    lastmonitor_signalmillis, maxValue, PredictiveConstants.SYNC_STATUS);

            mAppProfileDB.close();

            // Sets the same image state that updateStatusBar uses for a connected sensor that
            // matches the job.
            mEssentialsFrame.updateSensorImageState(1);

        } catch (Exception e) {
            // Any failure, including a short pixel list, is printed and skips the remaining steps,
            // including the database record.
            e.printStackTrace();
        }// end of catch
    }

    /**
     * on Sample Pixel Data
     */
    private void onSamplePixelData() {
        ArrayList<Integer> arraySamplePixelsData;
        arraySamplePixelsData = mSensorManager.getSamplePixelsDataForTOS();
        ArrayList<Integer> listMaxTOSData;
        ArrayList<Integer> listMaxBOSData;
        // The top-of-scale values at indices 31 through 95 are checked first, and their result is
        // reported before the bottom values are read.
        if (arraySamplePixelsData == null || arraySamplePixelsData.size() <= 0) {
            return;
        }
        listMaxTOSData = new ArrayList<Integer>();
        for (int index = 31; index < 96; index = index + 1) {
            Integer pixelData = arraySamplePixelsData.get(index);
            listMaxTOSData.add(pixelData);
        }
        int maxTOSValue = 0;
        boolean blnTOSTestStatus = true;
        if (listMaxTOSData != null && listMaxTOSData.size() > 0) {
            maxTOSValue = Collections.max(listMaxTOSData);
        } else {
            return;
        }
        AppProfileDB mAppProfileDB = new AppProfileDB(mEssentialsFrame);
        boolean blnAlertDisabled = false;
        blnAlertDisabled = mAppProfileDB.getProfileBoolean(
                "PREDICT_DIAGNOSTICS_TEST_ALERT",
                "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
        mAppProfileDB.close();
        // Both top checks are skipped when the sensor's error code is 1024. Below 15000 is an
        // error and 15001 to 15999 a warning; 15000 exactly, or 16000 and above, pass.
        if (maxTOSValue < 15000
                && (mSensorManager.getErrorCode() != 1024L)) {
            blnTOSTestStatus = false;
            if (!blnAlertDisabled) {
                PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                        mEssentialsFrame,
                        PredictiveConstants.ALERT_TYPE_ERROR,
                        PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_TOS);
                mAlert.show();
            }
        } else if (maxTOSValue > 15000 && maxTOSValue < 16000
                && (mSensorManager.getErrorCode() != 1024L)) {
            blnTOSTestStatus = false;
            if (!blnAlertDisabled) {
                PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                        mEssentialsFrame,
                        PredictiveConstants.ALERT_TYPE_WARNING,
                        PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_TOS);
                mAlert.show();
            }
        }
        // One dialog object reports both results: the top result under "sample channel tos" and
        // the bottom result later under "sample channel bos".
        PredictiveAlertDlg objAlert = new PredictiveAlertDlg(mEssentialsFrame);
        objAlert.prepareHazeAndModeDetails(blnTOSTestStatus,
                "sample channel tos");
        listMaxTOSData.clear();
        arraySamplePixelsData.clear();
        int maxBOSValue = 0;
        // The status variable is reused for the bottom check and reset to passing first. If no
        // bottom data arrives, only the top result is reported.
        blnTOSTestStatus = true;
        arraySamplePixelsData = mSensorManager.getSamplePixelsDataForBOS();
        if (arraySamplePixelsData == null || arraySamplePixelsData.size() <= 0) {
            return;
        }
        listMaxBOSData = new ArrayList<Integer>();
        // The bottom check starts at index 15, wider than the top check, and runs through index
        // 95.
        for (int index = 15; index < 96; index = index + 1) {
            Integer pixelData = arraySamplePixelsData.get(index);
            listMaxBOSData.add(pixelData);
        }
        if (listMaxBOSData != null && listMaxBOSData.size() > 0) {
            maxBOSValue = Collections.max(listMaxBOSData);
        } else {
            return;
        }
        // A bottom maximum above 1000 is an error and 701 to 999 a warning, again unless the error
        // code is 1024; exactly 700 or 1000 passes.
        if ((maxBOSValue > 1000)
                && (mSensorManager.getErrorCode() != 1024L)) {
            blnTOSTestStatus = false;
            if (!blnAlertDisabled) {
                PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                        mEssentialsFrame,
                        PredictiveConstants.ALERT_TYPE_ERROR,
                        PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_BOS);
                mAlert.show();
            }

        } else if (maxBOSValue > 700 && maxBOSValue < 1000
                && (mSensorManager.getErrorCode() != 1024L)) {
            blnTOSTestStatus = false;
            if (!blnAlertDisabled) {
                PredictiveAlertDlg mAlert = new PredictiveAlertDlg(
                        mEssentialsFrame,
                        PredictiveConstants.ALERT_TYPE_WARNING,
                        PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_BOS);
                mAlert.show();

            }
        }
        listMaxBOSData.clear();
        arraySamplePixelsData.clear();
        objAlert.prepareHazeAndModeDetails(blnTOSTestStatus,
                "sample channel bos");

    }

    /**
     * STDZ Vector warning status
     */
    private void onStdzVectorWarning() {
        // The status is recorded for diagnostics whatever its value; false also shows the warning
        // dialog.
        boolean damagedvectorlogstatus = mSensorManager
                .getSTDZVectorWarningStatus();
        PredictiveAlertDlg mAlert = new PredictiveAlertDlg(mEssentialsFrame);
        mAlert.prepareHazeAndModeDetails(damagedvectorlogstatus,
                "standardization_vector_log_status");
        if (!damagedvectorlogstatus) {
            showStandardizationVectorLogWarning();
        }

    }

    /**
     * display the standardizationVectorLogWarning
     */
    private void showStandardizationVectorLogWarning() {
        AppProfileDB mAppProfileDB = new AppProfileDB(mEssentialsFrame);
        // Uses the same alert-disable setting and true default as the pixel checks, so a missing
        // setting suppresses the dialog.
        boolean blnDiagnosticTestAlertDisabled = mAppProfileDB.getProfileBoolean(
                "PREDICT_DIAGNOSTICS_TEST_ALERT",
                "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
        if (!blnDiagnosticTestAlertDisabled) {
            PredictiveAlertDlg objAlert = new PredictiveAlertDlg(mEssentialsFrame,
                    PredictiveConstants.ALERT_TYPE_WARNING,
                    PredictiveConstants.ALERT_SOURCE_STANDARDIZATION_VECTOR_LOG_INITIAL_DATA);
            objAlert.show();
        }
        mAppProfileDB.close();
    }

    /**
     * Show predictive warning
     */
    public void showPredictiveWarning() {
        // Runs the monitor check, then the sample check, then the vector check, but the vector
        // check only when the whole current mode equals the IDS_ModeTTRAN string. The monitor
        // check compares just the first dash-separated part.
        onMonitorChanelData();
        onSamplePixelData();
        String currentMode = mSensorManager.getCurrentMode();
        String sTRANMode = mEssentialsFrame.getString(R.string.IDS_ModeTTRAN);
        if (currentMode.equals(sTRANMode)) {
            onStdzVectorWarning();
        }
    }

    /**
     * This is to show the recall dialog data and then perform the function
     *
     * @param nRecallNotifyListener Recall Notifier Interface object
     */
    private void showRecallMeasurementDlg(IDBManagerEvents nRecallNotifyListener) {

        String illumination = mDoc.getJobWorkSpace().mobjMeasure.getSelectedIllObs();
        String scale = mDoc.getJobWorkSpace().mobjMeasure.getSelectedScale();

        // The dialog uses the frame's DB manager, which recall() has already set to the job's
        // sensor, mode and workspace.
        RecallMeasurementDlg dlg =
                new RecallMeasurementDlg(mEssentialsFrame, mEssentialsFrame.getDBManager());
        // The notifier receives the recalled records; recall() passes this object, so they reach
        // onRecallMeasurements.
        dlg.setRecallNotifier(nRecallNotifyListener);
        dlg.show();
    }

    private void parseTolerencesData(String[] arr) {
    }

    public void discover() {

    }

    @Override
    public void onDocumentModified() {

    }

    @Override
    public void onSaveWorkspace(String mStrName, String mDescription, ArrayList<byte[]> mArrDest) {

    }

    @Override
    public void onSelectWorkspace(String mStrName, String mDescription, byte[] mArrDest) {

    }

    public void productsetup() {

    }
}
