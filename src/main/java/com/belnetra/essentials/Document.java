/*
 * Holds the one open colour-measurement job and links the main frame, the database manager, the
 * registered views and the sensor manager. Readings come in through addMeasurementData or the
 * standard setters and are copied into the job's DataObject. From there they go to recovery data
 * and database rows, get audit entries, and reach the views through updateViews. Saving writes a
 * length-prefixed job blob to a temporary file, then copies it to the target; opening checks a
 * scratch copy before loading mJob. Export, printing, Ethernet setup and index preferences all
 * read the same mJob and workspace, and setModified may queue an auto-save on the handler thread.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculator.ColorScales;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.convergence.CommonDBSettingsDlg;
import com.belnetra.essentials.dataManage.ExportAuditLogs;
import com.belnetra.essentials.dataManage.ExportJob;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.IChangeStandardCategory;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Index_Settings;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.MeasurementSettings;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.ethernet.ExportAsClient;
import com.belnetra.essentials.ethernet.ExportAsServer;
import com.belnetra.essentials.ethernet.ExportConfigInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.jobOps.DocumentListener;
import com.belnetra.essentials.jobOps.DocumentNew;
import com.belnetra.essentials.jobOps.DocumentSave;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IDocument for the rest of the application and IPrintReportManagerEvents, so
 * PrintReportManager calls back onPrintReport and the cancel, fail and finish handlers. Most state
 * lives in mJob. Each time initJobContents replaces mJob, the previous job's samples, standard and
 * audit records leave this document.
 */
public class Document implements IDocument, IPrintReportManagerEvents{

	/**
	 * Object type tags. In the job file format OBJECT_TYPE_JOB is the trailing end marker after
	 * the blob and the optional checksum. onOpenDocument and exportJobAsEZM reject a file whose
	 * marker byte is different.
	 */
	public static final byte OBJECT_TYPE_JOB = 1;
	public static final byte OBJECT_TYPE_STANDARD = 2;
	public static final byte OBJECT_TYPE_WORKSPACE = 3;
	public static final byte OBJECT_TYPE_DIAG_REPEAT = 4;
	public static final byte OBJECT_TYPE_DIAG_NDF = 5;
	public static final byte OBJECT_TYPE_DIAG_DID = 6;
	public static final byte OBJECT_TYPE_DIAG_HAZE = 7;
	public static final byte OBJECT_TYPE_DIAG_RUNAUTO = 8;

	private int mDocVersionID = 1;
	/**
	 * Registered views. addView, removeView, isViewAdded and getViewObject all compare names with
	 * String.contains, so a shorter name matches any longer registered name that contains it.
	 */
	private ArrayList<IBaseView> mViews = new ArrayList<IBaseView>();
	/**
	 * Last sample passed to addMeasurementData. The sample-name prompt callbacks rename this
	 * record, so it must still point at the sample being named when the user answers the dialog.
	 */
	MeasurementData mCurrentSampleData;
	String mStdDataID;
	public SensorInfo mConnectSensorInfo = null;
	public byte[] mConnectedDiscoverInfo;
	public Job mJob;
	/**
	 * Size of the last saved job blob in kilobytes, set by onSaveDocument; a 3072-byte blob gives
	 * 3.0.
	 */
	double mDblJobSize = 0;

	private String mstrSampleRecName = "";
	private String mstrStdRecName = "";

	/**
	 * Extension used for saved jobs; the getJobFileNameWithoutExtension overloads remove only this
	 * extension and leave any other ending in place.
	 */
	private final String JOB_FILE_EXTENSION = "ezm";
	private final String STANDARD_FILE_EXTENSION = "std";
	private final String WORKSPACE_FILE_EXTENSION = "ws";
	public final String JOB = "JOB";
	public final String JOB_NAME = "JOB_NAME";
	public static long mBeforeAdjustClockTime;
	public final static int PREFERENCES_ADJUSTCLOCK = 1;
	public final static int PREFERENCES_CONFIGURE_WIFI = 2;

	private DocumentListener mDocumentListener;//used for sending events to listener
	public EssentialsFrame mFrame;
	/**
	 * Alias of this, passed by the anonymous listeners and timer tasks when they build DocumentNew
	 * and DocumentSave.
	 */
	private Document mDocument = this;
	public DBManager mDBManager = null;//to communicate with the database
	public MeasurementSettings mObjMeasureSettings = null;//settings used to take measurement
	private boolean mDirtyFlag;
	public boolean mSaveDlgOpenStatus = false;
	public boolean mStdFlag = false;
	public boolean mPromptforSample = false;
	public boolean mPromptForStd = false;
	public int mnMenuAction = 0;
	/**
	 * Lock shared by AsyncExportJobs: the background thread waits on it, and ExportJob on the main
	 * thread notifies it once every file has been written.
	 */
	private Object objExportJobSync = new Object();//to sync exporting job
	/**
	 * Path of the job file on disk, or null for an unsaved job. addMeasurementData and
	 * CategoryChange write database rows only while it is non-null, and getJobFileName returns
	 * null while it is null.
	 */
	private String mJobFilePath = null;
	/**true:new saved entries will be updated in the database;false:database will not be modified in any case;*/
	private boolean mSaveToDB = true;
	/**
	 * Sample count at which isJobLimitExceed reports true. The test is >=, so storing the 2000th
	 * sample already triggers the limit dialog on the next check.
	 */
	private final int mMaxMeasurementsLimit = 2000;
	/**Whether the job's measurement limit is still checked*/
	private boolean mCheckJobLimit = true;
	public boolean mblnMeasuring = false;
	private String mLastSaveJobPath;

	PromptNameDlg promptDlg = null;
	private String mGroupName = null;
	/**
	 * True only while setStandardAsSample runs addMeasurementData, so the sensor-manager
	 * notifications for that copied record are skipped.
	 */
	private boolean mblnStandardAsSample = false;

	private Timer mAutoSaveTimer = null;
	private TimerTask mAutoSaveTimerTask = null;
	public boolean mSaveInProgress = false;
	/**
	 * Guard for startAutoSaveJobTimer: while it is true the method returns without building a new
	 * timer. stopAutoSaveJobOperation resets it.
	 */
	private boolean mAutoSaveJobTimer = false;
	/**
	 * Created together with the document, so it posts to the looper of the constructing thread.
	 * setModified and the auto-save task use it so that saves run on that thread, not on the
	 * caller's thread or the timer's.
	 */
	private Handler mHandler = new Handler();

	/**Directory of the attached thumb drive.*/
	public String mThumbDriveDir = null;
	private boolean mRunStatus = false;
	private boolean mRunModeSupport = false;
	/**
	 * Set through setExternTrigAction while a hardware trigger drives the reading. While it is
	 * true, results and errors go back through acknowledgeExtTrig instead of dialogs or toasts.
	 */
	private boolean mblnExtTrigAct = false;
	public String[] marrExtTrigStndzData = null; // Data Updated when the Stndz from External Trigger
	public String[] marrExtTrigMeasreData = null; // Data Updated when the Msrmt from External Trigger

	public final String SECTION_AUTOEXPORT = "autoexport";
	public final String KEY_AUTOEXPORT_ENABLED = "autoexport_enable";
	public final String KEY_AUTOEXPORT_CONFIG_ENABLED = "autoexport_config_enable";
	public final String KEY_AUTOEXPORT_TYPE = "autoexport_type";
	public final String KEY_AUTOEXPORT_IPADDRESS = "autoexport_ipaddress";
	public final String KEY_AUTOEXPORT_portnumber = "autoexport_portnumber";
	public final String KEY_AUTOEXPORT_Delimiter = "autoexport_delimiter";
	private boolean mAutoExportEnable=false;
	/**
	 * Last configuration given to setExportConfig. It is null until then; in that case
	 * exportToEthernet sends nothing and getAutoExportDelimiter returns its default.
	 */
	private ExportConfigInfo mExpCfgInfo;
	private ExportAsClient mClient=new ExportAsClient(mFrame);
	private ExportAsServer mServer=new ExportAsServer();

	/**
	 * Formatters shared by exportJobAsEQC and its row helpers. exportJobAsEQC assigns both before
	 * building rows, so the helpers depend on being called from inside it.
	 */
	DecimalFormat dformat = null;
	SimpleDateFormat dateFormat = null;
	private final int mEZMImportVersion = 1;

	public boolean mMAOVSupport;

	/**
	 * Order matters here. initJobContents runs before mDBManager is assigned, so its
	 * naming-convention lookup, guarded by mDBManager != null, is skipped and the first job gets
	 * the plain resource names. mConnectSensorInfo must exist first because initJobContents clones
	 * it into the job.
	 */
	public Document(MainFrame mainFrame) {
		mFrame = (EssentialsFrame) mainFrame;
		mLastSaveJobPath = "";
		mConnectSensorInfo = new SensorInfo();

		initJobContents();
		mDBManager = mFrame.getDBManager();

		mConnectSensorInfo.mSensorName = getContext().getString(R.string.label_no_sensor);

		// Measurement settings start with the default scale and illuminant/observer from
		// resources. onOpenDocument later replaces this object with the loaded workspace's own
		// settings object.
		mObjMeasureSettings = new MeasurementSettings();
		mObjMeasureSettings.setSelectedScale(mFrame.getString(R.string.IDS_DEFAULT_SCALE_CIELAB));
		mObjMeasureSettings.setSelectedIllObs(mFrame.getString(R.string.IDS_DEFAULT_ILLOBS));
	}

	/**This will keeps a track of all the subscribed views.*/
	public void addView(IBaseView baseView)
	{
		// A view is rejected if any registered name contains its name. For example, with "Color
		// Data Table" registered, a view named "Data Table" is ignored and never gets setDocument.
		for(int i=0;i<mViews.size();i++)
		{
			if (mViews.get(i).getViewName().contains(baseView.getViewName()))
			{return;}
		}
		baseView.setDocument(this);
		mViews.add(baseView);
	}

	/**This will removes the views from the list.*/
	public void removeView(IBaseView baseView)
	{
		// Removes entries whose name contains the given view's name, using the same substring rule
		// as addView.
		for(int i=0;i<mViews.size();i++)
		{
			if(mViews.get(i).getViewName().contains(baseView.getViewName()))
				mViews.remove(i);
		}
	}

	public void removeAllViews()
	{
		mViews.clear();
	}

	/**This will returns the Job object.*/
	public Job getJob()
	{
		return mJob;
	}

	// Get array of measurement settings & meas. exclusions from the jobws...
	public MeasurementSettings getMeasurementSettings(){
		return mObjMeasureSettings;
	}

	/**This will be called when the user selects "File-->New" option.
	 * It will creates the new job.*/
	public boolean onNewDocument()
	{
		// Recovery rows belong to the previous job, so they are cleared before the fresh job is
		// built.
		mDBManager.clearRecoveryData();//Clear existing recovery data

		initJobContents();

		// Re-arms the 2000-sample check that the limit dialog's Ignore choice turns off.
		// onOpenDocument does not reset this flag.
		mCheckJobLimit = true;

		// The new job takes the identity and discovery bytes of the sensor connected now. Later
		// setSensorInfo and setDiscoverInfo calls change the job only while it has no samples and
		// no standard.
		mJob.mJobSensorInfo.load(mConnectSensorInfo.getBlob());//initialize sensor object
		mJob.mDiscoverInfo = mConnectedDiscoverInfo;
		mJobFilePath = null;
		setModified(false);
		// With mSaveToDB true, the next save runs insertJobMeasurementsToDB, which writes the
		// whole job to the database and then clears the flag.
		mSaveToDB = true;
		mFrame.setRecoveryPath("");//set in recovery file
		// The new-job event is logged under the current user name with a fixed description.
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_NEW_DOCUMENT,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS,
				"New Job", EREventIDs.Event_SEVERITY_NONE);
		return true;
	}

	/**This will be called when the user selects "File-->Open..." option.
	 * It will open the specified job.*/
	public boolean onOpenDocument(String strJobFileName) {


		// A path that is not an existing regular file returns false before any state changes.
		// After this point the current job is replaced by initJobContents, even if loading then
		// fails.
		if(!new File(strJobFileName).isFile()){
			return false;
		}
		boolean successfull = false;
		initJobContents();
		mJobFilePath = strJobFileName;
		File jobFile = new File(strJobFileName);
		try {
			mDBManager.clearRecoveryData();

			// Layout read here matches onSaveDocument: an int length, that many blob bytes, an
			// optional long checksum, then a one-byte object type marker.
			ObjectInputStream objectInStream = new ObjectInputStream(new FileInputStream(jobFile));
			int nLength = objectInStream.readInt();
			byte[] blob = new byte[nLength];
			objectInStream.readFully(blob);
			// The blob is first parsed into a scratch Job, so the checksum and the marker can be
			// checked before mJob is loaded.
			Job job = new Job();
			job.load(blob);
			// The checksum is read only when the stored job is flagged for CFR loading and its
			// version is 6 or newer. A mismatch returns false at once, skipping the recovery-path
			// and profile updates below.
			if(job.mblnLoadJobCFR && job.mJobVer>=6) {
				if (calcCheckSum(blob)!=objectInStream.readLong())
				{
					objectInStream.close();
					return false;
				}
			}

			byte nEndMarker;
			// A file that ends right after the blob, or after the checksum, is accepted as a job.
			// Any other trailing byte raises IOException and ends in the failure toast.
			if (objectInStream.available() > 0)
				nEndMarker = objectInStream.readByte();
			else
				nEndMarker = OBJECT_TYPE_JOB;
			objectInStream.close();

			if (nEndMarker != OBJECT_TYPE_JOB)
				throw new IOException();

			//The job is loaded successfully if it reaches here
			mJob.load(blob);

			successfull=true;
			// DBManager's cached job, workspace and sensor must describe the loaded job before its
			// measurements are inserted.
			setJobDetailstoDBMgr();
			mSaveToDB = true;
			insertJobMeasurementsToDB();

			// The workspace's own settings object is taken, not a copy, so later edits through
			// getMeasurementSettings change the job's workspace and are saved with it.
			mObjMeasureSettings = getJobWorkSpace().mobjMeasure;

			// Audit Trail logs
			String[] strArrFolderNames = mJobFilePath.split("/");
			String strJob = 
					getJobFileNameWithoutExtension(strArrFolderNames[strArrFolderNames.length-1]);
			mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_Open_DOCUMENT, strJob);

			String strDesc = EREventIDs.Event_Open_DOCUMENT
					+"-"+strJob;
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_Open_DOCUMENT,
					EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
					EREventIDs.Event_CATEGORY_OPERATIONS,
					strDesc, EREventIDs.Event_SEVERITY_NONE);

			setModified(false);
			mSaveToDB = true;

		} catch (Exception e) {
			Toast.makeText(getContext(), getContext().getString(R.string.label_failed_to_openjob), Toast.LENGTH_LONG).show();
		}

		// Runs whether the load succeeded or threw, because mJobFilePath was set before loading.
		// It stores the directory and records the path as both the recovery job and the
		// last-opened job.
		mLastSaveJobPath = new File(mJobFilePath).getParent().toString();
		saveLastOpenDirPath(mLastSaveJobPath);

		mFrame.setRecoveryPath(mJobFilePath);
		AppProfileDB profileDB = new AppProfileDB(getContext());
		profileDB.WriteProfileString(JOB, JOB_NAME, mJobFilePath);
		profileDB.close();
		return successfull;
	}

	/**This method will be called when the "File-->Save as..." option is selected or when auto save is set.*/

	public boolean onSaveDocument(String strJobFileName)
	{
		// Returns true only when the blob was written and copied to strJobFileName. The database
		// writes and profile updates afterwards do not change the result; their exceptions are
		// logged or swallowed.
		LogRecorder.logRecord("onSaveDocument method calling");

		boolean bSaveStatus = false;
		byte[] jobdata;
		DataObject dObject = null;

		if (strJobFileName != null)
		{
			File jobFile = null;
			try
			{
				// The job name comes from mJobFilePath, so callers set the path before saving:
				// jobs/Run1.ezm gives Run1. With a null path getJobFileName returns null, endsWith
				// throws, and the outer catch turns the save into false.
				mJob.mJobName = getJobFileNameWithoutExtension();

				setJobDetailstoDBMgr();

				dObject = getDataObject();

				String strDesc = GetEventDescription(strJobFileName);

				// The audit record is added before getBlob is called, so the saved file already
				// contains the entry for this save.
				mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_SAVE_DOCUMENT, strDesc);

				String strEvent = EREventIDs.Event_SAVE_DOCUMENT
						+"-"+strDesc;
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_SAVE_DOCUMENT,
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
						EREventIDs.Event_CATEGORY_OPERATIONS,
						strEvent, EREventIDs.Event_SEVERITY_NONE);

				// The blob goes to a temporary file first and is copied to the target afterwards.
				// If serialization throws, the target file is never opened.
				jobFile = File.createTempFile("temp_job", "."+getJobFileExtension());
				LogRecorder.logRecord("Temporary file created in onSaveDocument");
				ObjectOutputStream objectoutStream = new ObjectOutputStream(new FileOutputStream(jobFile, false));

				jobdata = mJob.getBlob();
				mDblJobSize = jobdata.length;
				mDblJobSize = mDblJobSize / 1024;//Convert it into KB
				LogRecorder.logRecord("Save job data to temporary file");

				if (jobdata != null)
				{
					objectoutStream.writeInt(jobdata.length);
					objectoutStream.write(jobdata);
					// The checksum is written only with CFR privileges, but onOpenDocument reads
					// it back only for jobs flagged for CFR with version 6 or later; the two
					// conditions have to agree for reopening to work.
					if (AccessPrivileges.CFR_PRIVILEGES)
						objectoutStream.writeLong(calcCheckSum(jobdata));
					objectoutStream.writeByte(OBJECT_TYPE_JOB);
				}  

				bSaveStatus = true;
				objectoutStream.close();

				LogRecorder.logRecord("Writing buffer to File is completed");
				mSaveInProgress = false;
				// While mSaveToDB is still true, the standard and every sample are inserted here,
				// before the file copy.
				if (mSaveToDB)
				{
					insertJobStandardRecordToDB();
					if(mJob.mbStandardRead) {
						LogRecorder.logRecord("Saving Standard to database is completed");
					}
					if(dObject!=null && dObject.mArrSamplesData!=null) {
						LogRecorder.logRecord("Saving Samples to database..");
						for(int sCount=0; sCount<dObject.mArrSamplesData.size(); sCount++) {
							insertSampleRecordsToDB(dObject.mArrSamplesData.get(sCount));
						}
						LogRecorder.logRecord("Saving Samples to database is completed");
					}
				}

				InputStream in = null;
				OutputStream out = null;

				try {
					File temporaryFile = null;
					temporaryFile = jobFile;

					in = new FileInputStream(temporaryFile);
					out = new FileOutputStream(new File(strJobFileName));

					LogRecorder.logRecord("Copying the data from temp file to target file");
					// Copies in 4 KB blocks. A failure sets bSaveStatus back to false, and the
					// temporary file is still deleted below.
					byte[] buffer = new byte[4096];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}

				} 
				catch (IOException e) {
					e.printStackTrace();
					LogRecorder.logRecord("During copying temp to target exception");
					bSaveStatus = false;
				}

				finally {
					try {
						if (in != null) in.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (out != null) out.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				jobFile.delete();

				LogRecorder.logRecord("Deleting the temporary file");

				try {
					// Job settings are updated in place. A new record is added only when
					// updateJobSettingsRecord returns false, after which the workspace blob is
					// stored under its name.
					if(mJob!=null && mDBManager!=null && getDataObject()!=null) {
						if(!mDBManager.updateJobSettingsRecord(mJob.mJobID, 
								mJob.mJobName, 
								mJob.mWorkSpace.getBlob(), 
								mJob.mDataObject.mStandardData.mRecordID,
								mJob.mProductSetupID)) {
							mDBManager.addJobSettingsRecord(mJob.mJobID,
									mJob.mJobName,
									mJob.mWorkSpace.getBlob(),
									mJob.mDataObject.mStandardData.mRecordID,
									mJob.mProductSetupID);
						}
						mDBManager.updateWorkspace(getJobWorkSpace().mWorkSpaceName, getJobWorkSpace().getBlob());

						// Forces the measurements to be written to the database again
						mSaveToDB = true;
						insertJobMeasurementsToDB();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				mSaveInProgress = false;
			} catch (Exception e) {
				bSaveStatus = false;
				Log.e("onSaveDocument", "Exception during onSaveDocument", e);
			}
		}
		try {
			// The flag is cleared only on success, so a failed save leaves the job marked
			// modified. The profile, recovery and path updates below run in either case.
			if (bSaveStatus)
				setModified(false);

			// With a null strJobFileName, new File throws here and the catch only logs it.
			mLastSaveJobPath = new File(strJobFileName).getParent().toString();

			AppProfileDB profileDB = new AppProfileDB(getContext());
			profileDB.WriteProfileString(JOB, JOB_NAME, strJobFileName);
			profileDB.close();

			saveLastOpenDirPath(mLastSaveJobPath);

			mDBManager.clearRecoveryData();

			mFrame.setRecoveryPath(strJobFileName);

		} catch (Exception ex) {
			Log.e("onSaveDocument", "Exception during database operation", ex);

		}
		return bSaveStatus;
	}

	/**
	 * Description:To get the Event Description for the "Job Save" and "Save As" event 
	 */
	
	public String GetEventDescription(String strJobFileName)
	{
		// For Save As, the old name comes from the last job path stored in the profile and the new
		// one from strJobFileName. With a stored jobs/A.ezm and target jobs/B.ezm the text is A,
		// then the Save As label, then B. Any other menu action uses the current job name.
		String strDesc = "";
		if (mnMenuAction==R.string.main_jobmenuitem_save_as)
		{
			AppProfileDB profileDB = new AppProfileDB(getContext());
			String strJobFilePathName = profileDB.getProfileString(JOB, JOB_NAME,"");
			profileDB.close();
			String[] strArrFolderNames = strJobFilePathName.split("/");
			String strJobName = 
					getJobFileNameWithoutExtension(strArrFolderNames[strArrFolderNames.length-1]);
			String strArrFolderNames1[] = strJobFileName.split("/");
			 strDesc =strJobName+getContext().getString(R.string.label_SaveAs)+getJobFileNameWithoutExtension(strArrFolderNames1[strArrFolderNames1.length-1]);
		}	
		else
		{
			strDesc = mJob.mJobName;
		}	
		return strDesc;
	}
	/**This method will be called when the new job is created.
	 * Here initializing different objects.*/
	private void initJobContents(){
		// Replaces the whole job, so every sample, the standard and the audit trail of the
		// previous mJob leave this document.
		mJob = new Job();
		mJob.mJobName = getContext().getString(R.string.filebrowser_Untitled);
		setModified(false);
		mGroupName = getContext().getString(R.string.label_default);


		mJob.mJobCreatedTime = System.currentTimeMillis();
		// Cloned, so later changes to the connected sensor record do not change the job's copy.
		mJob.mJobSensorInfo = (SensorInfo)mConnectSensorInfo.clone();
		mstrSampleRecName = getContext().getString(R.string.str_sample);
		mstrStdRecName=getContext().getString(R.string.str_standard);
		if (mDBManager != null) {
			AppProfileDB profileDB = new AppProfileDB(getContext());
			// Configured names are used only when the matching prompt is off. The standard prompt
			// setting falls back to the sample prompt's value, so if only PROMPT_SAMPLE_NAME is
			// stored as true, both configured names are ignored.
			boolean bPromptForSampleName = profileDB.getProfileBoolean("NAMING_CONVENTION", "PROMPT_SAMPLE_NAME", false);
			if (!bPromptForSampleName)//if prompt not enabled, use the configured name
			{
				mstrSampleRecName = profileDB.getProfileString("NAMING_CONVENTION", "SAMPLE_NAME",
						mstrSampleRecName );
			}
			bPromptForSampleName = profileDB.getProfileBoolean("NAMING_CONVENTION", "PROMPT_STANDARD_NAME", bPromptForSampleName);
			if (!bPromptForSampleName)//if prompt not enabled, use the configured name
			{
				mstrStdRecName = profileDB.getProfileString("NAMING_CONVENTION", "STANDARD_NAME",
						mstrStdRecName );
			}
			profileDB.close();
		}

		// The index settings keep a back-reference to this document, which has to be set again for
		// every new Job.
		mJob.mWorkSpace.getIndexSettings_Lovibond().setDocument(this);
		mJob.mWorkSpace.getIndexSettings_AOCS().setDocument(this);

		getDataObject().setDefaultSample(mstrSampleRecName);
		// Keeps any default standard the new DataObject already has. Otherwise the name is the
		// standard label plus an underscore and a yyyyMMddHHmmss stamp of the current time.
		mstrStdRecName= getDataObject().getDefaultStandard();
		if(mstrStdRecName==null || mstrStdRecName.isEmpty()){
			SimpleDateFormat dateFormat=new SimpleDateFormat("_yyyyMMddHHmmss");
			mstrStdRecName=getContext().getString(R.string.str_standard)+dateFormat.format(System.currentTimeMillis());
		}
		getDataObject().setDefaultStandard(mstrStdRecName);

		setJobDetailstoDBMgr();
	}

	public WorkSpace getJobWorkSpace()
	{
		return mJob.mWorkSpace;
	}

	/**To return the Tolerance object.*/
	public Tolerances getTolerances()
	{
		// Tolerances belong to the current standard, so this returns null when the DataObject has
		// no standard object.
		if(getDataObject()!=null && getDataObject().mStandardData!=null)
			return getDataObject().mStandardData.mTolerances;
		else
			return null;
	}

	/**To return the DataObject.*/
	public DataObject getDataObject()
	{
		return mJob.mDataObject;
	}

	/**to return the mainframe.*/
	public MainFrame getMainFrame()
	{
		return mFrame;
	}

	/**This will alert the views when there is any change in the data.*/

	public void updateViews(View earlier, int nCode, Object Obj)
	{
		// Calls System.gc before each broadcast. On a configuration change or code 0, every view
		// first reloads its options, so the onUpdate pass below works with current settings.
		System.gc();
		if (nCode == IBaseView.CDTV_CONFIG_CHANGE || nCode == 0)
		{
			for(int i=0;i<mViews.size();i++)
			{
				if(mViews.get(i)!=null)
					mViews.get(i).loadViewOptions();	
			}
		}
		// The sender is skipped, so a view is not told about its own change. earlier is cast to
		// IBaseView, so it must be null or a view of that type.
		for(int i=0;i<mViews.size();i++)
		{
			if(earlier!=mViews.get(i) && mViews.get(i) != null)
				mViews.get(i).onUpdate((IBaseView)earlier, nCode, Obj);
		}
		// Refreshes the job name shown by the frame after every broadcast.
		mFrame.setJobName();
	}

	/**This will checks if the specified view is added or not.*/
	public boolean isViewAdded(String strViewName)
	{
		// Uses the same substring match as addView: asking for "Table" returns true if any
		// registered name contains it.
		for(int i=0;i<mViews.size();i++)
		{
			if(mViews.get(i).getViewName().contains(strViewName))
			{
				return true;
			}
		}
		return false;
	}

	public IBaseView getViewObject(String strViewName)
	{
		for(int i=0;i<mViews.size();i++)
		{
			if(mViews.get(i).getViewName().contains(strViewName))
			{
				return mViews.get(i);
			}
		}
		return null;
	}

	/**This will checks for the Job limit of the materials excess of 2000*/
	public boolean isJobLimitExceed()
	{
		// With 1999 samples this is false; once the 2000th is stored it is true until the dialog's
		// Ignore choice clears mCheckJobLimit.
		if(mCheckJobLimit && mJob.mDataObject.mArrSamplesData.size() >= mMaxMeasurementsLimit){
			return true;
		}
		return false;
	}

	/**This method will be called while dealing with the Job's maximum limit(materials exceeds 2000).*/
	public void showJobLimitDialog()
	{
		String strArrMenuNames[] = {getContext().getString(R.string.save_and_close),
				getContext().getString(R.string.Ignore)};


		String strMsg = String.format(getContext().getString(R.string.job_reached_maxsize));

		MessageBox objMB = new MessageBox(
				mFrame, mFrame.getString(R.string.Alert), strMsg,
				MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strArrMenuNames);
		// "Save and close" starts a new job through DocumentNew; "Ignore" turns off further limit
		// checks for the rest of this job.
		objMB.setMbEventListener(new MBEventListener(){

			@Override
			public void onMBReturn(MessageBox.ReturnCodes nCode) {
				if (nCode == MessageBox.ReturnCodes.RETURN_POSITIVE){
					DocumentNew newDoc = new DocumentNew(mDocument);
					newDoc.New();
				}
				else // IGNORE
				{
					mCheckJobLimit = false;
				}

			}

		});
		// Under an external trigger the message goes back to the device instead of a dialog, so
		// the listener above never runs and the check stays on.
		if(isExternTrigAction())
			((EssentialsFrame)getContext()).acknowledgeExtTrig(strMsg);
		else
			objMB.show();
	}

	/**To add the measured data into DataObject and also send acknowledgement
	 * to the device if it is acquired from the external trigger.*/
	public void addMeasurementData(MeasurementData sampleData){

		String strAuditReadType = "";
		// A null reading ends here; under an external trigger the device is sent a negative
		// acknowledgement.
		if(sampleData == null)
		{
			if(isExternTrigAction())
			{
				((EssentialsFrame)getContext()).acknowledgeExtTrig(false);
			}
			return;
		}
		try {
			sampleData.mstrUserName = Job.mstrUserName;
			boolean bReadAsStandard = false;

			// With an ad-hoc standard type and no standard spectrum yet, this reading becomes the
			// standard instead of a sample, and nothing below runs.
			if (getDataObject().mStandardtype == MeasurementData.STD_TYPE_ADHOC &&
					getDataObject().mStandardData.mSpectralData == null) 
			{
				StandardMeasurement objStdRecord = getStdMeasurementRecord(sampleData);
				setProductStandard(objStdRecord, bReadAsStandard);
				updateStandardMsrNotification(objStdRecord);
				updateTblMeasurementTable(objStdRecord);
				return;
			}

			mblnMeasuring = true;
			mCurrentSampleData = sampleData;
			String strRecName = mCurrentSampleData.mRecordName;

			if (((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg){
				strRecName = mCurrentSampleData.mRecordName;
			}
			mJob.mDataObject.addSampleData(mCurrentSampleData, !isExternTrigAction());
			if(isExternTrigAction())
			{
				((EssentialsFrame)getContext()).acknowledgeExtTrig(true);	
			}


			AppProfileDB profileDB = new AppProfileDB(getContext());
			boolean bEnableTimestamp = profileDB.getProfileBoolean(
					"READOPTIONS_PREFERENCES", "TIMESTAMP_STANDARD_SAMPLE", 
					false);
			profileDB.close();
			// With convergence and the timestamp preference on, the name gets an underscore and a
			// yyyyMMdd_HH:mm:ss stamp. A reading that came in through a notification message keeps
			// the name it arrived with.
			if(StringVSIds.blnIsConvergenceEnabled && bEnableTimestamp && 
					!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg){

				mCurrentSampleData.mRecordName = mCurrentSampleData.mRecordName 
						+ "_"+ getCurrentTime();	
			}
			else if (((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg){
				mCurrentSampleData.mRecordName = strRecName;
			}

			// Recovery data is written for every reading, but the database row only once the job
			// has a file path. Unsaved jobs reach the database through insertJobMeasurementsToDB
			// when they are saved.
			mDBManager.addRecoveryData(mCurrentSampleData);

			if(mJobFilePath!=null){
				insertSampleRecordsToDB(mCurrentSampleData);
			}

			// Audit type: a plain read when no sample prompt is pending and neither timed nor
			// averaged reading is on; otherwise timed reading takes priority over averaged. With a
			// prompt pending and both modes off, the type stays empty.
			if(!mPromptforSample && !mJob.mWorkSpace.mAutoReadStatus && !mJob.mWorkSpace.mAverageStatus)
				strAuditReadType = ERAuditIDs.AUDIT_READ_SAMPLE;
			else
				if(mJob.mWorkSpace.mAutoReadStatus)
					strAuditReadType = ERAuditIDs.AUDIT_READ_SAMPLE_TIMEREAD;
				else if(mJob.mWorkSpace.mAverageStatus)
					strAuditReadType = ERAuditIDs.AUDIT_READ_SAMPLE_AVERAGEREAD;


			mJob.AddFileAuditRecord(strAuditReadType, mCurrentSampleData.mRecordName);

			String strEvent = strAuditReadType + "-"+mCurrentSampleData.mRecordName;
			ERServerObjCreator.mObjERServer.AddEvent(strAuditReadType,
					EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
					EREventIDs.Event_CATEGORY_OPERATIONS,
					strEvent, EREventIDs.Event_SEVERITY_NONE);

			// Sensor-manager notifications are skipped for readings that arrived by notification
			// and for standards being copied as samples.
			if(!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg && 
					!mblnStandardAsSample){
				updateSampleMsrNotification(mCurrentSampleData);

				updateTblMeasurementTable(mCurrentSampleData);
			}

			// setModified(true) may queue an auto-save on the handler before the views get
			// UPDATE_SAMPLE.
			setModified(true);
			updateViews(null, IBaseView.UPDATE_SAMPLE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateSampleMsrNotification(MeasurementData msrData)
	{
		// Fields are joined with +++ in a fixed order: command, ID, name, spectrum, dark flag,
		// dark spectrum, serial, sensor name, mode, send time, user, standardization mode. The
		// dark part always takes two slots, a flag of 1 or 0 followed by the data or a single
		// space, so the field count is the same with or without dark data.
		SensorInfo sensorInfo = msrData.mSensorInfo;

		String strMsg = "CMD_READ_SAMPLE";
		strMsg = strMsg + "+++"+msrData.mRecordID;
		strMsg = strMsg + "+++"+msrData.mRecordName;
		strMsg = strMsg + "+++"+convertByteArrayToString(msrData.mSpectralData);

		if(msrData.mSpectDataDark!=null)
			strMsg = strMsg + "+++"+"1";
		else
			strMsg = strMsg + "+++"+"0";

		if(msrData.mSpectDataDark!=null)
			strMsg = strMsg + "+++"+convertByteArrayToString(msrData.mSpectDataDark);
		else
			strMsg = strMsg + "+++"+" ";

		strMsg = strMsg + "+++"+ sensorInfo.mSerialNumber;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorName;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorMode;

		String strUserName = msrData.mstrUserName;
		// Carries the time of sending, whereas the standard message carries the record's own
		// mTime.
		strMsg = strMsg + "+++"+ System.currentTimeMillis();
		strMsg = strMsg + "+++"+ strUserName;

		strMsg = strMsg + "+++"+msrData.mstrStndzMode;

		((EssentialsFrame)getMainFrame()).getQCOperations().getSensorManager().notificationMsg(strMsg);
	}
	public void updateStandardMsrNotification(StandardMeasurement stdMsrData)
	{
		SensorInfo sensorInfo = stdMsrData.mSensorInfo;

		// Same field layout as the sample message, with CMD_READ_STANDARD as the command and the
		// standard's stored time.
		String strMsg = "CMD_READ_STANDARD";
		strMsg = strMsg + "+++"+stdMsrData.mRecordID;
		strMsg = strMsg + "+++"+stdMsrData.mRecordName;
		strMsg = strMsg + "+++"+convertByteArrayToString(stdMsrData.mSpectralData);

		if(stdMsrData.mSpectDataDark!=null)
			strMsg = strMsg + "+++"+"1";
		else
			strMsg = strMsg + "+++"+"0";

		if(stdMsrData.mSpectDataDark!=null)
			strMsg = strMsg + "+++"+convertByteArrayToString(stdMsrData.mSpectDataDark);
		else
			strMsg = strMsg + "+++"+" ";

		strMsg = strMsg + "+++"+ sensorInfo.mSerialNumber;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorName;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorMode ;

		String strUserName = stdMsrData.mstrUserName;
		strMsg = strMsg + "+++"+ stdMsrData.mTime;
		strMsg = strMsg + "+++"+ strUserName;
		strMsg = strMsg + "+++"+stdMsrData.mstrStndzMode;

		((EssentialsFrame)getMainFrame()).getQCOperations().getSensorManager().notificationMsg(strMsg);
	}

	private String getCurrentTime()
	{
		// A fixed US locale keeps the digits and separators independent of the device locale; the
		// output follows yyyyMMdd_HH:mm:ss.
		long time = System.currentTimeMillis();

		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HH:mm:ss",Locale.US);
		return sdf.format(new Date(time));
	}


	/**
	 * Turns the sample into the standard first, then applies the hitch, because setHitchData works
	 * on whatever the current standard is.
	 */
	public void updateHitchStandardNotification(String strMeasurementId,
			HitchData hitchData) {

		setSampleAsStandard(strMeasurementId);
		setHitchData(hitchData);
	}
	/**
	 * Each value is written with %f and followed by ###, so {0.5, 1.25} gives
	 * 0.500000###1.250000###. String.format uses the default locale, and a null array throws.
	 */
	public String convertByteArrayToString(double[] input){
		String strVal = "";

		final int N = input.length;
		for (int idx = 0; idx < N; idx++) {
			strVal = strVal.concat(String.format("%f###", input[idx]));
		}

		return strVal;
	}

	/**Save the job. This method will be used at the time of Save(Ctrl+S) option.*/
	public void saveCurrentJob()
	{
		// Same save path as auto-save and onChangeSample, through DocumentSave.
		new DocumentSave(mDocument).save();
	}

	private void setSampleRecordName(String promptText)
	{
		// The dialog does not block. Its callbacks act on mCurrentSampleData as it is when the
		// user answers, so that field must still refer to the sample being named.
		promptDlg = new PromptNameDlg(getContext());
		promptDlg.setTextTitle(promptText);
		promptDlg.setFileName(getDataObject().getDefaultSample());
		promptDlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents()
		{
			@Override
			public void onOk(String input_string) {

				// An invalid name returns without dismissing, which leaves the dialog open for
				// another try.
				if(!MeasurementData.validateRecordName(input_string))
				{
					return;
				}

				mJob.mDataObject.setDefaultSample(input_string);

				renameSample(input_string, mCurrentSampleData.mRecordID);
				promptDlg.dismiss();
			}

			@Override
			public void onCancel() {
				// Cancel keeps the current name but still goes through renameSample, which clears
				// the pending-prompt flag and refreshes recovery data.
				mblnMeasuring = false;
				renameSample(mCurrentSampleData.mRecordName, mCurrentSampleData.mRecordID);
				promptDlg.dismiss();
			}
		});
		promptDlg.showPrompt();
	}

	private void setStdRecordName(String promptText)
	{
		promptDlg = new PromptNameDlg(getContext());
		promptDlg.setTextTitle(promptText);
		promptDlg.setFileName(getDataObject().getDefaultStandard());
		promptDlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents()
		{
			@Override
			public void onOk(String input_string) {

				// Invalid names, and names already stored as standards in the database, both keep
				// the dialog open.
				if(!MeasurementData.validateRecordName(input_string))
				{
					return;
				}

				if(mDBManager.verifyStandardNameExists(input_string)){
					return;
				}
				StandardMeasurement currentStd = 
						(StandardMeasurement)getDataObject().mStandardData;
				getJob().mDataObject.setDefaultStandard(input_string);
				renameStandard(input_string,currentStd.mRecordID);
				promptDlg.dismiss();
			}

			// Cancel leaves the name unchanged and mPromptForStd still set.
			@Override
			public void onCancel() {
			}
		});
		promptDlg.showPrompt();
	}

	/**
	 * Assigns the imported standard directly, skipping the category and naming steps of
	 * setStandardData; any exception is swallowed.
	 */
	public void addImportedStandardData(StandardMeasurement stdMsrData)
	{
		try{
			getJob().mDataObject.mStandardData = stdMsrData;
			getJob().mbStandardRead=true;
			setModified(true);
			updateViews(null, IBaseView.UPDATE_STANDARD, null);

		}catch(Exception e){

		}
	}

	/**
	 * When the workspace asks for a group, the standard is applied later by CategoryChange once
	 * the user picks one. Otherwise the last group, or the default label, is applied right away.
	 */
	public void setStandardData(StandardMeasurement currentStd,boolean blnAddAsSample)
	{
		if(currentStd == null) return;
		if(mFrame.getDocument().getJobWorkSpace().mPromptForGroup)
			mDBManager.showCategoryGroupDlg(new CategoryChange(currentStd, blnAddAsSample));
		else
		{
			if(mGroupName==null)
				mGroupName = getContext().getString(R.string.label_default);
			CategoryChange objCategoryChange = new CategoryChange(currentStd, blnAddAsSample);
			objCategoryChange.onChangeCategory(mGroupName);
		}

	}

	/**
	 * Always stores the connected device's discovery bytes, but copies them into the job only
	 * while it has no samples and no standard, so a job keeps the device it was measured with.
	 */
	public void setDiscoverInfo(byte[] sensorData)
	{
		if(sensorData!=null)
		{
			mConnectedDiscoverInfo = sensorData;
			if(getDataObject().mArrSamplesData.isEmpty() && !getJob().mbStandardRead){
				getJob().mDiscoverInfo = mConnectedDiscoverInfo;
			}
		}
	}

	/**
	 * The sensor name and mode are always registered with the database. The job's sensor info
	 * changes only while the job is still empty, the same rule as setDiscoverInfo.
	 */
	public void setSensorInfo(byte[] sensorData)
	{
		if(sensorData!=null)
		{
			mConnectSensorInfo.load(sensorData);
			mDBManager.addSensorInfo(mConnectSensorInfo.mSensorName, mConnectSensorInfo.mSensorMode);

			if(getDataObject().mArrSamplesData.isEmpty() && !mJob.mbStandardRead){
				getJob().mJobSensorInfo.load(sensorData);
				mDBManager.setCurrentSensorInfo(getJob().mJobSensorInfo.mSensorName, getJob().mJobSensorInfo.mSensorMode);
			}
		}
	}
	/**
	 * Changes both the connected and the job sensor mode and marks the job dirty directly, without
	 * the auto-save that setModified would queue.
	 */
	public void setSensorMode(String strMode)
	{
		if(mConnectSensorInfo!=null)
		{
			mConnectSensorInfo.mSensorMode = strMode;
			mJob.mJobSensorInfo.mSensorMode = strMode;
			mDirtyFlag = true;
		}
	}

	/**
	 * Acts only for a standard with a spectrum or a numeric type; any other standard leaves the
	 * job unchanged.
	 */
	public void setProductStandard(StandardMeasurement currentStd,boolean ToAsSample)
	{

		if(currentStd.mSpectralData != null ||
				currentStd.mStdNumType){

			mstrStdRecName = currentStd.mRecordName;
			// The hitch marker is stripped so the default standard name is stored without it:
			// Std_A[H] becomes Std_A.
			mstrStdRecName =  mstrStdRecName.replace("[H]", "");
			getDataObject().setDefaultStandard(mstrStdRecName);

			// mTime is saved before setStandardData and written back after it, so the standard
			// keeps its measured time whichever path that call takes.
			long timeStamp = currentStd.mTime;

			setStandardData(currentStd,ToAsSample);
			currentStd.mTime = timeStamp;

			// Assigned directly as well, so the job holds this standard even while a group dialog
			// from setStandardData is still open. The workspace gets its own clone of the
			// tolerances.
			getDataObject().mStandardData = currentStd;
			getJobWorkSpace().mTolerances = currentStd.mTolerances.getClonedTolerances();	

			mJob.mbStandardRead=true;
		}
	}

	/**
	 * Finds the first sample with this ID and makes a copy of it the standard; the sample itself
	 * stays in the list. A null ID or a null sample list returns without any change.
	 */
	public void setSampleAsStandard(String strSampleID)
	{
		if (strSampleID == null) return;
		DataObject dObject = getDataObject();
		if (dObject.mArrSamplesData == null) return;

		String strTmp;
		for(int i = 0; i<dObject.mArrSamplesData.size(); i++)
		{
			MeasurementData msData = dObject.mArrSamplesData.get(i);

			if (strSampleID.equals(msData.mRecordID)) {
				strTmp = msData.mRecordName;
				// getStdMeasurementRecord may open the standard-name prompt. When it does,
				// mPromptForStd is true, and the standard is announced later by renameStandard
				// after the user answers.
				StandardMeasurement currentStd = getStdMeasurementRecord(msData);
				setStandardData(currentStd, true);
				boolean promptForStdRec = mPromptForStd;
				if(!promptForStdRec && promptForStdRec){
					String strDesc = getContext().getString(R.string.app_string_Set) + " " + strTmp + " "
							+ getContext().getString(R.string.app_string_as) + " " + currentStd.mRecordName;
					mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_STANDARD, strDesc);
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_READ_STANDARD,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_OPERATIONS,
							strDesc, EREventIDs.Event_SEVERITY_NONE);
				}
				mStdFlag = true;
				mJob.mbStandardRead = true;
				mStdFlag = false;
				// With no prompt, the standard is announced now and the sensor-manager transaction
				// is ended.
				if(!mPromptForStd)
				{ 
					updateStandardMsrNotification(currentStd);
					updateTblMeasurementTable(currentStd);
					((EssentialsFrame)getMainFrame()).getQCOperations().getSensorManager().endTransaction();
				}

				setModified(true);
				break;
			}		    
		}
	}

	/**
	 * Builds a standard from a measurement, copying each array so later edits to the sample do not
	 * change the standard. Fields are copied by record version: above 2 the actual name, above 4
	 * user and standardization mode, above 5 application, type and tri-scale data, above 6 the
	 * extra and product IDs. A version 5 record therefore gets a user name but no application or
	 * product ID.
	 */
	public void addStandardMeasurement(MeasurementData msrData)
	{
		StandardMeasurement currentStd = new StandardMeasurement();
		currentStd.mRecordID = msrData.mRecordID;
		currentStd.mRecordName = msrData.mRecordName;

		currentStd.mSensorInfo = (SensorInfo)msrData.mSensorInfo.clone();
		if(msrData.mSpectralData!=null){
			currentStd.mSpectralData = new double[msrData.mSpectralData.length];
			for(int i=0; i < msrData.mSpectralData.length; i++)
				currentStd.mSpectralData[i] = msrData.mSpectralData[i];
		}
		if(msrData.mSpectDataDark!=null){
			currentStd.mSpectDataDark = new double[msrData.mSpectDataDark.length];
			for(int i=0; i < msrData.mSpectDataDark.length; i++)
				currentStd.mSpectDataDark[i] = msrData.mSpectDataDark[i];
		}
		if(msrData.mExtraData != null){
			currentStd.mExtraData = new byte[msrData.mExtraData.length];
			for(int i=0; i < msrData.mExtraData.length; i++)
				currentStd.mExtraData[i] = msrData.mExtraData[i];
		}
		currentStd.mTime = msrData.mTime;
		if(msrData.getVersion()>2)
			currentStd.mActualRecordName = msrData.mRecordName;

		mJob.mbStandardRead = true;

		if(msrData.getVersion()>4)
		{
			currentStd.mstrUserName = msrData.mstrUserName;
			currentStd.mstrStndzMode = msrData.mstrStndzMode;
		}
		if(msrData.getVersion()>5)
		{
			currentStd.mstrApplication =msrData.mstrApplication;
			currentStd.mnStdType = msrData.mnStdType;

			if(msrData.mTriScaleData != null)
			{
				currentStd.mTriScaleData = new double[msrData.mTriScaleData.length];
				System.arraycopy(msrData.mTriScaleData, 0, currentStd.mTriScaleData, 0, msrData.mTriScaleData.length);
			}
		}

		if(msrData.getVersion()>6)
		{
			currentStd.mstrExtraID = msrData.mstrExtraID;
			currentStd.mstrProductID = msrData.mstrProductID;
		}
		setStandardData(currentStd,true);

		setModified(true);
	}

	/**
	 * Numeric standards are never copied. The copy is added through addMeasurementData with
	 * notifications suppressed, renamed to the actual name when one exists, and then
	 * mCurrentSampleNumber is lowered by one.
	 */
	public void setStandardAsSample()
	{

		StandardMeasurement currentStd = (StandardMeasurement)getDataObject().mStandardData;
		//Ignore saving Numerical Std Type as Sample
		if (currentStd.isNumericStdType()) return;
		String value = currentStd.mRecordName;

		if(currentStd.mActualRecordName!=null && 
				!currentStd.mActualRecordName.isEmpty())
			value = currentStd.mActualRecordName;

		mblnStandardAsSample=true;
		addMeasurementData(currentStd);
		mblnStandardAsSample=false;


		// renameSample looks the record up by ID, so this depends on the sample copy sharing
		// mRecordID with the standard.
		renameSample(value, currentStd.mRecordID);
		getDataObject().mCurrentSampleNumber--;
	}

	/**
	 * The standard gets a new record ID, also kept in mStdDataID. Its name is the standard label
	 * plus _yyyyMMddHHmmss from the measurement time, and a configured STANDARD_NAME replaces it.
	 * When the naming prompt is on, the dialog opens now and sets mPromptForStd; the returned
	 * record keeps the generated or configured name until the user answers.
	 */
	private StandardMeasurement getStdMeasurementRecord(MeasurementData msrData)
	{
		StandardMeasurement currentStd = new StandardMeasurement();
		mStdDataID = currentStd.mRecordID;
		mstrStdRecName= getContext().getString(R.string.str_standard);
		mstrStdRecName = mstrStdRecName + new SimpleDateFormat("_yyyyMMddHHmmss").format(msrData.mTime);

		getDataObject().setDefaultStandard(mstrStdRecName);

		boolean promptForStdRec = false;
		if (mDBManager != null) {
			AppProfileDB profileDB = new AppProfileDB(getContext());
			promptForStdRec = profileDB.getProfileBoolean("NAMING_CONVENTION", "PROMPT_STANDARD_NAME", false);
			mstrStdRecName = profileDB.getProfileString("NAMING_CONVENTION", "STANDARD_NAME",
					mstrStdRecName );
			if(promptForStdRec){
				mPromptForStd = true;
				setStdRecordName(getContext().getString(R.string.label_Enter_standard_Record_Name));
			}
			profileDB.close();
		}

		currentStd.mRecordName = mstrStdRecName;
		currentStd.mSensorInfo = (SensorInfo)msrData.mSensorInfo.clone();
		if(msrData.mSpectralData!=null){
			currentStd.mSpectralData = new double[msrData.mSpectralData.length];
			for(int i=0; i < msrData.mSpectralData.length; i++)
				currentStd.mSpectralData[i] = msrData.mSpectralData[i];
		}
		if(msrData.mSpectDataDark!=null){
			currentStd.mSpectDataDark = new double[msrData.mSpectDataDark.length];
			for(int i=0; i < msrData.mSpectDataDark.length; i++)
				currentStd.mSpectDataDark[i] = msrData.mSpectDataDark[i];
		}
		if(msrData.mExtraData != null){
			currentStd.mExtraData = new byte[msrData.mExtraData.length];
			for(int i=0; i < msrData.mExtraData.length; i++)
				currentStd.mExtraData[i] = msrData.mExtraData[i];
		}
		currentStd.mTime = msrData.mTime;
		if(msrData.getVersion()>2)
			currentStd.mActualRecordName = msrData.mRecordName;

		if(msrData.getVersion()>4)
		{
			currentStd.mstrUserName = msrData.mstrUserName;
			currentStd.mstrStndzMode = msrData.mstrStndzMode;
		}
		if(msrData.getVersion()>5)
		{
			// Unlike addStandardMeasurement, the type is set to physical here instead of copied
			// from the sample.
			currentStd.mnStdType = MeasurementData.STD_TYPE_PHYSICAL;
			currentStd.mstrApplication = msrData.mstrApplication;
			if(msrData.mTriScaleData != null)
			{
				currentStd.mTriScaleData = new double[msrData.mTriScaleData.length];
				for(int i=0; i < msrData.mTriScaleData.length; i++)
					currentStd.mTriScaleData[i] = msrData.mTriScaleData[i];
			}
		}

		if(msrData.getVersion()>6)
		{
			currentStd.mstrExtraID = msrData.mstrExtraID;
			currentStd.mstrProductID = msrData.mstrProductID;
		}

		return currentStd;
	}

	@Override
	public void deleteStandard(String strStandardID)
	{
		// Name and ID are read before the standard is replaced with an empty one, because the
		// database delete and the audit text need them.
		String recName = mJob.mDataObject.mStandardData.mRecordName;
		String recID = mJob.mDataObject.mStandardData.mRecordID;
		mJob.mbStandardRead = false;
		mJob.mJobHitched = false;
		getDataObject().mStandardData = new StandardMeasurement();

		// With CFR privileges the database row is kept; only the job's standard and its audit
		// trail change.
		if(!AccessPrivileges.CFR_PRIVILEGES) {

			mDBManager.deleteStandardRecord(recID);
		}
		String auditLog=recName+"-"+getContext().getString(R.string.app_string_Deleted);
		mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DELETE_STANDARD, 
				auditLog);
		String strEvent = EREventIDs.Event_DELETE_STANDARD
				+"-"+recName;
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DELETE_STANDARD,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS,
				strEvent, EREventIDs.Event_SEVERITY_NONE);

		// Both difference displays and the selected difference list are cleared along with the
		// standard.
		getJobWorkSpace().mShowIndexDiff = false;
		getJobWorkSpace().mShowScaleDiff = false;
		ArrayList<String> arrLists = getMeasurementSettings().getSelectedDiffs();
		arrLists.clear();
		getMeasurementSettings().setSelectedDiffs(arrLists);

		boolean isSendErrorState=((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg;
		setModified(true);
		// Views get the deletion first, then a measurement-parameter change; both carry the
		// deleted ID.
		updateViews(null,IBaseView.DELETE_STANDARD, strStandardID);
		updateViews(null,IBaseView.MEASURE_PARAMS_CONFIG_CHANGE, strStandardID);
	}

	/**
	 * Does nothing unless a standard has been read and the name passes validation. The stored name
	 * is built in steps: the base name, then [H] when the standard and the job are both hitched,
	 * then _yyyyMMdd_HH:mm:ss of the standard's time when convergence timestamps are on. On a
	 * hitched job, Std_A becomes Std_A[H] before any stamp.
	 */
	public void renameStandard(String strName,String strStandardID)
	{
		String oldName = mJob.mDataObject.mStandardData.mRecordName;
		if (mJob.mbStandardRead) 
		{
			if(!MeasurementData.validateRecordName(strName))
			{
				return;
			}

			if(getDataObject().mStandardData.isHitched() && mJob.getHitchedStatus())
				strName = strName + "[H]";

			AppProfileDB profileDB = new AppProfileDB(getContext());
			boolean bEnableTimestamp = profileDB.getProfileBoolean(
					"READOPTIONS_PREFERENCES", "TIMESTAMP_STANDARD_SAMPLE", 
					false);
			profileDB.close();
			if(StringVSIds.blnIsConvergenceEnabled && bEnableTimestamp ){
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HH:mm:ss",Locale.US);
				String timeStamp=sdf.format(new Date(getDataObject().mStandardData.mTime));
				strName += "_"+ timeStamp;
			}

			getDataObject().mStandardData.mRecordName = strName;

			/*
			 *  While prompting for Standard Name, the audit log entry is
			 *  "Set ActualName as EnteredName" */
			if(!mPromptForStd){
				String strDesc = oldName + " "+ getContext().getString(R.string.app_string_RenamedTo) + " " + strName;
				mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_EDIT, strDesc);
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RENAME_STANDARD,
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
						EREventIDs.Event_CATEGORY_OPERATIONS,
						strDesc, EREventIDs.Event_SEVERITY_NONE);
			}
			else
			{
				String strSetStd = getContext().getString(R.string.app_string_Set);
				String strasStd = getContext().getString(R.string.app_string_as);
				String strDesc = strSetStd + " " + getDataObject().mStandardData.mActualRecordName + " " + strasStd
						+ " " + getDataObject().mStandardData.mRecordName;
				mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_STANDARD, strDesc);
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_READ_STANDARD,
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
						EREventIDs.Event_CATEGORY_OPERATIONS,
						strDesc, EREventIDs.Event_SEVERITY_NONE);
			}

			// Clearing the flag here ends the prompt started in getStdMeasurementRecord.
			mPromptForStd = false;
			updateStandardMsrNotification((StandardMeasurement)getDataObject().mStandardData);
			if(!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg)
			{
				String msgData = "CMD_RENAME_STANDARD";
				msgData = msgData + "+++"+getDataObject().mStandardData.mRecordID;
				msgData = msgData + "+++"+getDataObject().mStandardData.mRecordName;
				msgData = msgData + "+++" + getDataObject().mStandardData.mTime;
				msgData = msgData + "+++" + getDataObject().mStandardData.mstrUserName;
				msgData = msgData + "+++" + getDataObject().mStandardData.mstrStndzMode;

			}

			setModified(true);
			String name = getDataObject().mStandardData.mActualRecordName;
			// The database stores the new name joined to the actual name with +++, the form that
			// getStandardMeasurement splits again on recall.
			mDBManager.renameStandardRecord(getDataObject().mStandardData.mRecordID,strName+"+++"+name);
			mblnMeasuring = false;
			updateViews(null, IBaseView.RENAME_STANDARD, strStandardID);
		}

	}

	/**
	 * Updates the name and both IDs of the first matching sample, saves the row and writes the
	 * rename audit. A null ID, or any exception, is swallowed and leaves the job as far as the
	 * loop had got.
	 */
	public void updateSample(String strSampleID, String strSampleName, String strProdID, String strExtID) {

		try {
			for(int i = 0; i<mJob.mDataObject.mArrSamplesData.size(); i++)
			{
				MeasurementData msData = mJob.mDataObject.mArrSamplesData.get(i);

				if (strSampleID.equals(msData.mRecordID)) {
					String oldName = msData.mRecordName;
					msData.mRecordName = strSampleName;
					msData.mstrProductID = strProdID;
					msData.mstrExtraID = strExtID;
					getDataObject().mArrSamplesData.set(i, msData);
					mDBManager.updateSampleRecord(msData);
					// Marks the job dirty directly; onChangeSample below saves only if workspace
					// auto-save is on.
					mDirtyFlag = true;
					onChangeSample(msData, oldName);
					break;
				}
			}
		} catch (Exception e) {
		} 
	}

	/**
	 * A null name is ignored and an invalid one returns before the job is touched. The sample with
	 * this ID gets the name, plus a timestamp when convergence timestamps are on. The database row
	 * is renamed only when a sample matched, but the job is marked modified either way.
	 */
	public void renameSample(String strName, String strSampleID)
	{
		DataObject dObject = getDataObject();
		boolean bRenamed = false;

		if(strName!=null)
		{
			if(!MeasurementData.validateRecordName(strName))
			{
				return;
			}

			for(int i = 0; i<dObject.mArrSamplesData.size(); i++)
			{
				MeasurementData msData = dObject.mArrSamplesData.get(i);

				if (strSampleID.equals(msData.mRecordID)) {
					onChangeSample(msData, msData.mRecordName);
					// Clears the pending sample prompt, which decides the audit type in
					// addMeasurementData.
					mPromptforSample = false;
					if(!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg)
					{
						String msgData = "CMD_RENAME_SAMPLE";
						msgData = msgData + "+++"+msData.mRecordID;
						msgData = msgData + "+++"+strName;
						msgData = msgData + "+++" + msData.mTime;
						msgData = msgData + "+++" + msData.mstrUserName;
						msgData = msgData + "+++" + msData.mstrStndzMode;
					}
					AppProfileDB profileDB = new AppProfileDB(getContext());
					boolean bEnableTimestamp = profileDB.getProfileBoolean(
							"READOPTIONS_PREFERENCES", "TIMESTAMP_STANDARD_SAMPLE", 
							false);
					profileDB.close();
					if(StringVSIds.blnIsConvergenceEnabled && bEnableTimestamp ){
						SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HH:mm:ss",Locale.US);
						String timeStamp=sdf.format(new Date(msData.mTime));
						strName += "_"+ timeStamp;
					}

					msData.mRecordName = strName;
					if (!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg)
					{
						updateSampleMsrNotification(msData);
					}
					// Recovery data is refreshed again now that the record holds its final name.
					mDBManager.updateRecoveryData(msData);
					bRenamed = true;
					break;
				}
			}  
			setModified(true);

			if (bRenamed) {
				// The database gets the stamped name, the same value stored on the record.
				mDBManager.renameSampleRecord(strSampleID, strName);
			}
		}
	}

	/***
	 *  The previous Name of Material is changed to current Name of the Material
	 * @param msData = Material Data
	 * @param prevSampleName = past Name of Material
	 */
	private void onChangeSample(MeasurementData msData, String prevSampleName){
		String strDesc = prevSampleName + " "+ getContext().getString(R.string.app_string_RenamedTo) + " " +msData.mRecordName;
		mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_EDIT, strDesc);
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RENAME_SAMPLE,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS,
				strDesc, EREventIDs.Event_SEVERITY_NONE);

		// Update recovery data
		mDBManager.updateRecoveryData(msData);

		// With auto-save on, every sample rename saves the whole job at once through DocumentSave.
		if(getJobWorkSpace().mAutoSaveStatus){
			saveCurrentJob();
		}

		updateViews(null, IBaseView.RENAME_SAMPLE, msData.mRecordID);		
	}

	@Override
	public void deleteSample(String strSampleID)
	{
		// Removes the first sample with this ID. As for standards, the database row is deleted
		// only without CFR privileges, and the audit entry is skipped while mStdFlag is set. An
		// unknown ID changes nothing and sends no update.
		DataObject dObject = getDataObject();
		boolean bisDeelated= false;
		String strRecName = " ";
		for (int i = 0; i<dObject.mArrSamplesData.size(); i++)
		{
			MeasurementData msData = dObject.mArrSamplesData.get(i);
			if (strSampleID.equals(msData.mRecordID))
			{
				strRecName = dObject.mArrSamplesData.get(i).mRecordName;
				dObject.mArrSamplesData.remove(i);
				bisDeelated = true;
				break;
			}
		}  
		if(bisDeelated){
			if(!AccessPrivileges.CFR_PRIVILEGES)
			{
				mDBManager.deleteSampleRecord(strSampleID);
			}
			if(!mStdFlag)
			{
				String auditLog=strRecName+"-"+getContext().getString(R.string.app_string_Deleted);
				mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DELETE_SAMPLE, auditLog);

				String strEvent = EREventIDs.Event_DELETE_SAMPLE
						+"-"+strRecName;
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DELETE_SAMPLE,
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
						EREventIDs.Event_CATEGORY_OPERATIONS,
						strEvent, EREventIDs.Event_SEVERITY_NONE);
			}
			boolean isSendErrorState=((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg;
			setModified(true);
			updateViews(null,IBaseView.DELETE_SAMPLE, strSampleID);
		}
	}

	/**
	 * The actual name is added after +++ only when it is longer than one character: Std_A with
	 * actual name Orig is stored as Std_A+++Orig. A hitched standard with a hitch blob also gets
	 * its hitch rows added and updated. Any exception is swallowed, leaving the database as far as
	 * the calls got.
	 */
	private void insertJobStandardRecordToDB(StandardMeasurement currentStandard, byte[] strTolerances)
	{
		if(currentStandard == null)
			return;

		try {
			String recName = currentStandard.mRecordName;
			if(currentStandard.mActualRecordName.length()>1)
			{
				recName = recName + "+++"+currentStandard.mActualRecordName;
			}
			mDBManager.setCurrentSensorInfo(currentStandard.mSensorInfo.mSensorName, currentStandard.mSensorInfo.mSensorMode);
			mDBManager.addStandardRecord(currentStandard.mSpectralData,currentStandard.mSpectDataDark,
					currentStandard.mExtraData,recName,
					currentStandard.mRecordID, strTolerances,
					mGroupName, currentStandard.mTime, currentStandard.mstrUserName,
					currentStandard.mSensorInfo.getBlob(),currentStandard.mnStdType,currentStandard.mTriScaleData
					, currentStandard.mstrStndzMode, currentStandard.mstrApplication
					, currentStandard.mstrExtraID, currentStandard.mstrProductID);

			if(currentStandard.isHitched()){
				HitchData hitchData = currentStandard.getHitchData();
				if(hitchData!=null){
					byte[] hitchBlob=hitchData.getHitchDataBlob();
					if(hitchBlob!=null){
						mDBManager.addStandardHitchData(currentStandard.mRecordID, hitchBlob);
						mDBManager.updateStandardHitchInfo(currentStandard.mRecordID, hitchBlob);
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores the current standard with its tolerance blob only once a standard has been read. Any
	 * failure, including a missing tolerance object, is swallowed.
	 */
	public void insertJobStandardRecordToDB()
	{
		try {
			if(mJob.mbStandardRead){
				byte[] blob = getTolerances().getBlob();
				insertJobStandardRecordToDB((StandardMeasurement)getDataObject().mStandardData,blob);
			}
		} catch (Exception ex) {
		}
	}

	/**To save all the sample data into the specified database when saving a
	 * job either by using auto save or by pressing save button.
	 * It will save all the data at one time as it is not known about the modified or newly added entry.
	 * @see : insertJobStandardRecordToDB()*/
	private void insertJobMeasurementsToDB()
	{
		/**The data will already saved to database if the mSaveToDB==false.
		 * So it quits from here.
		 */
		if (mSaveToDB == false) return;

		try {
			insertJobStandardRecordToDB();
			DataObject dObject = getDataObject();

			if(dObject!=null && dObject.mArrSamplesData != null)
			{
				for(int i = 0; i<dObject.mArrSamplesData.size(); i++)
				{
					MeasurementData msData = dObject.mArrSamplesData.get(i);
					insertSampleRecordsToDB(msData);
				}  
			}
			// Cleared only after every row was sent, so an exception leaves it true and the next
			// save writes everything again.
			mSaveToDB = false;
		} catch (Exception e) {
		} 
	}

	/**
	 * One call per sample; each row carries the sample's own sensor blob, not the job's.
	 */
	private void insertSampleRecordsToDB(MeasurementData msData)
	{
		mDBManager.addSampleRecord(msData.mSpectralData, msData.mSpectDataDark, msData.mExtraData, msData.mRecordName,
				msData.mRecordID, msData.mTime, msData.mstrUserName,msData.mnStdType,null
				, msData.mSensorInfo.getBlob(), msData.mstrStndzMode,
				msData.mstrApplication ,msData.mstrExtraID, msData.mstrProductID);				
	}

	/**
	 * Stores the job settings with the standard's record ID, or an empty string when no standard
	 * has been read, then refreshes DBManager's cached job details.
	 */
	private void insertJobDetailstoDB()
	{
		String strPauseID = ""; 
		if(mJob.mbStandardRead){
			strPauseID = getDataObject().mStandardData.mRecordID;
		}

		mFrame.getDBManager().addJobSettingsRecord(mJob.mJobID
				, mJob.mJobName, mJob.mWorkSpace.getBlob(),strPauseID,mJob.mProductSetupID);
		setJobDetailstoDBMgr();
	}

	/**
	 * Description: To make job details as current blobs of DBManager
	 * and to avoid frequent fetching.
	 */
	private void setJobDetailstoDBMgr()
	{
		// Reads the DBManager from the frame instead of mDBManager, so it also works from
		// initJobContents during construction, before mDBManager is set.
		mFrame.getDBManager().setCurrentJob(mJob.mJobID);
		mFrame.getDBManager().setCurrentWorkspace(mJob.mWorkSpace.mWorkSpaceID);
		mFrame.getDBManager().setCurrentSensorInfo(
				mJob.mJobSensorInfo.mSensorName, mJob.mJobSensorInfo.mSensorMode);
	}

	/**
	 * The recalled records are applied only after the user answers. Yes keeps the job's samples
	 * and moves a read standard into them before taking the recalled one. No replaces the samples
	 * with the recalled ones. The neutral Cancel button changes nothing.
	 */
	public void insertRecallMeasurementToJob(MeasurementRecord stdRecord, byte[] hitchData, MeasurementRecord[] arrMsrRec)
	{ 
		String strArrButtons[] = {getContext().getString(R.string.Yes),
				getContext().getString(R.string.No),
				getContext().getString(R.string.Cancel)};

		MessageBox objMsgBox = new MessageBox(mFrame, getContext().getString(R.string.Alert), getContext().getString(R.string.recall_measurement_message),MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL, strArrButtons);
		objMsgBox.setMbEventListener(new MBEventListener() {

			@Override
			public void onMBReturn(MessageBox.ReturnCodes nCode) {
				if(nCode == MessageBox.ReturnCodes.RETURN_NEUTRAL)
				{
					return;
				}
				else
				{
					// true means add to the job; the same flag controls both the standard and the
					// sample insertion.
					boolean strAdd = (nCode == MessageBox.ReturnCodes.RETURN_POSITIVE);
					if(stdRecord!=null)
					{
						StandardMeasurement objStdMeasurement = new StandardMeasurement();
						objStdMeasurement.copyMeasurementRecordToStd(stdRecord);
						insertRecalledStdRecordToJob(objStdMeasurement,hitchData, strAdd);
					}
					if(arrMsrRec!=null)
					{
						insertRecalledSampleRecordsToJob(arrMsrRec, strAdd);
					}
					setModified(true);
					updateViews(null, 0, null);
				}
			}
		});
		objMsgBox.show();
		
		
	}


	/**
	 * Fills the caller's object. A stored name such as Std_A+++Orig is split at the first +++ into
	 * name Std_A and actual name Orig; a name without +++ gets an empty actual name. Sensor info
	 * comes from the current job, not from the record.
	 */
	public void getStandardMeasurement(MeasurementRecord stdMsrRec, byte[] hitchData,StandardMeasurement objStandardMeasurement)
	{
		objStandardMeasurement.mRecordID = stdMsrRec.mRecordID;

		String actualName = "";
		String stdName = stdMsrRec.mName;

		if(stdName.contains("+++"))
		{
			int index = stdName.indexOf("+++");
			actualName = stdName.substring(index+3, stdName.length());
			stdName = stdName.substring(0, index);
		}

		objStandardMeasurement.mRecordName = stdName;  
		objStandardMeasurement.mActualRecordName = actualName;
		if(stdMsrRec.mSpectralData!=null){
			objStandardMeasurement.mSpectralData = new double[stdMsrRec.mSpectralData.length];
			for(int i=0; i < stdMsrRec.mSpectralData.length; i++)
				objStandardMeasurement.mSpectralData[i] = stdMsrRec.mSpectralData[i];
		}
		if(stdMsrRec.mExtraData!=null){
			objStandardMeasurement.mExtraData = new byte[stdMsrRec.mExtraData.length];
			for(int i=0; i < stdMsrRec.mExtraData.length; i++)
				objStandardMeasurement.mExtraData[i] = stdMsrRec.mExtraData[i];
		}
		objStandardMeasurement.mTime = stdMsrRec.mDateTime;

		objStandardMeasurement.mSensorInfo = (SensorInfo)mJob.mJobSensorInfo.clone();

		// Any non-null hitch blob marks the standard hitched here, whereas
		// insertRecalledStdRecordToJob also requires more than five bytes.
		if(hitchData!=null)
		{
			objStandardMeasurement.setHitchStatus(true);
			HitchData objHitchData = new HitchData();
			objHitchData.load(hitchData);
			objStandardMeasurement.setHitchedData(objHitchData);
		}
		if(stdMsrRec.mSpectDataDark!=null){
			objStandardMeasurement.mSpectDataDark = new double[stdMsrRec.mSpectDataDark.length];
			for(int i=0; i < stdMsrRec.mSpectDataDark.length; i++)
				objStandardMeasurement.mSpectDataDark[i] = stdMsrRec.mSpectDataDark[i];
		}

		objStandardMeasurement.mstrUserName = stdMsrRec.mstrUserName;
		objStandardMeasurement.mstrStndzMode = stdMsrRec.mstrStndzMode;
		objStandardMeasurement.mstrApplication = stdMsrRec.mstrApplication;
		objStandardMeasurement.mnStdType = stdMsrRec.mnStdType;
		objStandardMeasurement.mStdNumType = stdMsrRec.mStdNumType;
		objStandardMeasurement.mTolerances = new Tolerances();
		objStandardMeasurement.mTolerances.load(stdMsrRec.mBlobTolerances);

		if(stdMsrRec.mTriScaleData != null)
		{ 
			objStandardMeasurement.mTriScaleData = new double[stdMsrRec.mTriScaleData.length];
			System.arraycopy(stdMsrRec.mTriScaleData, 0, objStandardMeasurement.mTriScaleData, 0, stdMsrRec.mTriScaleData.length);
		}
		objStandardMeasurement.mstrExtraID = stdMsrRec.mstrExtraID;
		objStandardMeasurement.mstrProductID = stdMsrRec.mstrProductID;
	}

	/**
	 * When adding, a standard already read is first copied into the samples. The name loses [H]
	 * and surrounding spaces, then any +++ suffix becomes the actual name: in Std_A+++Orig the
	 * last + is at index 7, giving actual name Orig and name substring(0, 5) = Std_A.
	 */
	public void insertRecalledStdRecordToJob(StandardMeasurement objStandardMeasurement, byte[] hitchData, boolean blnReadAsSample)
	{
		if(mJob.mbStandardRead && blnReadAsSample)
			setStandardAsSample();
		String stdName = objStandardMeasurement.mRecordName;
		stdName = stdName.replace("[H]", "");
		stdName = stdName.trim();	
		if(stdName.contains("+++"))
		{
			int index = stdName.lastIndexOf("+");
			objStandardMeasurement.mActualRecordName = stdName.substring(index+1, stdName.length());
			stdName = stdName.substring(0, index-2);
		}
		objStandardMeasurement.mRecordName = stdName;  

		// Hitch data longer than five bytes marks both the standard and the job hitched and puts
		// [H] back on the name.
		if(hitchData!=null && hitchData.length>5)
		{
			objStandardMeasurement.setHitchStatus(true);
			HitchData objHitchData = new HitchData();
			objHitchData.load(hitchData);
			objStandardMeasurement.setHitchedData(objHitchData);
			mJob.setHitchedStatus(true);
			stdName = objStandardMeasurement.mRecordName;
			objStandardMeasurement.mRecordName = stdName+"[H]";

		}
		mJob.mDataObject.mStandardData = objStandardMeasurement;
		String strRecalled = getContext().getString(R.string.app_string_Recalled);
		String strDesc = objStandardMeasurement.mRecordName + " " + strRecalled;

		mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_RECALL_STANDARD, strDesc);
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RECALL_STANDARD,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS,
				strDesc, EREventIDs.Event_SEVERITY_NONE);

		// The standard is assigned directly, with no category step, timestamp or database write.
		mJob.mbStandardRead = true;

		setModified(true);
	}

	/**
	 * With bAddtoJob false the existing samples are cleared first. Each recalled record becomes a
	 * new MeasurementData with copied arrays and its own recall audit entry; sensor info and
	 * standard type are not copied from the record.
	 */
	private void insertRecalledSampleRecordsToJob(MeasurementRecord[] arrSmplRec, boolean bAddtoJob)
	{
		if(!bAddtoJob){
			getDataObject().mArrSamplesData.clear();
		}	  
		for(int i=0;i<arrSmplRec.length;i++)
		{
			MeasurementData objMeasurementData = new MeasurementData();
			objMeasurementData.mRecordID = arrSmplRec[i].mRecordID;
			objMeasurementData.mRecordName = arrSmplRec[i].mName;
			if(arrSmplRec[i].mSpectralData!=null){
				objMeasurementData.mSpectralData = new double[arrSmplRec[i].mSpectralData.length];
				for(int j=0; j < arrSmplRec[i].mSpectralData.length; j++)
					objMeasurementData.mSpectralData[j] = arrSmplRec[i].mSpectralData[j];
			}
			if(arrSmplRec[i].mExtraData!=null){
				objMeasurementData.mExtraData = new byte[arrSmplRec[i].mExtraData.length];
				for(int j=0; j < arrSmplRec[i].mExtraData.length; j++)
					objMeasurementData.mExtraData[j] = arrSmplRec[i].mExtraData[j];
			}
			if(arrSmplRec[i].mSpectDataDark!=null){
				objMeasurementData.mSpectDataDark = new double[arrSmplRec[i].mSpectDataDark.length];
				for(int j=0; j < arrSmplRec[i].mSpectDataDark.length; j++)
					objMeasurementData.mSpectDataDark[j] = arrSmplRec[i].mSpectDataDark[j];
			}
			String strRecalled = getContext().getString(R.string.app_string_Recalled);
			String strDesc = objMeasurementData.mRecordName + " " + strRecalled;

			mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_RECALL_SAMPLE, strDesc);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RECALL_SAMPLE,
					EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
					EREventIDs.Event_CATEGORY_OPERATIONS,
					strDesc, EREventIDs.Event_SEVERITY_NONE);

			setModified(true);
			objMeasurementData.mTime = arrSmplRec[i].mDateTime;
			objMeasurementData.mstrUserName = arrSmplRec[i].mstrUserName;
			objMeasurementData.mstrStndzMode = arrSmplRec[i].mstrStndzMode;
			objMeasurementData.mstrApplication = arrSmplRec[i].mstrApplication;
			objMeasurementData.mstrExtraID = arrSmplRec[i].mstrExtraID;
			objMeasurementData.mstrProductID = arrSmplRec[i].mstrProductID;
			getDataObject().mArrSamplesData.add(objMeasurementData);
		}
	}



	@Override
	public void setHitchData(HitchData hitchData)
	{
		// Rebuilds the standard name from its base without [H]; a null DataObject or null hitch
		// data changes nothing. The name gets [H], and the blob goes to the database, only when
		// the job is hitched (and, for the database, a standard has been read). In every case the
		// data is attached and the standard is flagged hitched.
		DataObject dObject = getDataObject();
		if(dObject == null)
			return;

		MeasurementData currentMeasurement = mJob.mDataObject.mStandardData;
		mstrStdRecName = currentMeasurement.mRecordName;
		mstrStdRecName =  mstrStdRecName.replace("[H]", "").trim();

		if (hitchData != null)
		{
			if(mJob.getHitchedStatus())
			{ 
				mstrStdRecName = mstrStdRecName + "[H]";
				currentMeasurement.setHitchedData(hitchData);
				dObject.mStandardData.setHitchStatus(true);

				byte[] blob=hitchData.getHitchDataBlob();
				if(mJob.mbStandardRead && blob!=null)
				{
					mDBManager.updateStandardHitchInfo(currentMeasurement.mRecordID, blob);
					mDBManager.addStandardHitchData(currentMeasurement.mRecordID, blob);
				}
			}

			dObject.mStandardData.mRecordName = mstrStdRecName;
			currentMeasurement.setHitchedData(hitchData);
			dObject.mStandardData.setHitchStatus(true);

			if(!((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg)
			{
				String msgData = "CMD_HITCH_APPLIED";
				msgData = msgData + "+++"+currentMeasurement.mRecordID;
				msgData = msgData + "+++"+mJob.getHitchedStatus();
				msgData = msgData + "+++"+hitchData.mHitchType;
				// Reads the first three hitch values, so hitch data with fewer than three entries
				// throws here.
				msgData = msgData + "+++" + hitchData.mHitchData[0];
				msgData = msgData + "+++" + hitchData.mHitchData[1];
				msgData = msgData + "+++" + hitchData.mHitchData[2];
			}
			setModified(true);
			updateViews(null, 0,null);
		}
	}
	/**
	 * With auto-save off this stops any running timer. Otherwise the timer task, when it runs,
	 * posts a DocumentSave to mHandler, so the save runs on the handler's thread and not on the
	 * timer thread.
	 */
	public void startAutoSaveJobTimer()
	{

		if(mJob.mWorkSpace.mAutoSaveStatus)
		{
			if(mAutoSaveJobTimer) return;

			mAutoSaveTimer = new Timer();

			mAutoSaveTimerTask = new TimerTask()
			{
				public void run()
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							DocumentSave documentSave = new DocumentSave(mDocument);
							documentSave.save();
						}
					});
				}
			};
			mAutoSaveJobTimer = false;
		}
		else
		{
			stopAutoSaveJobOperation();
		}
	}

	/**
	 * Cancels the task and the timer and drops both references, so a later start builds new
	 * objects. The null checks let it run when no timer exists.
	 */
	public void stopAutoSaveJobOperation()
	{
		if(mAutoSaveTimerTask!=null){
			mAutoSaveTimerTask.cancel();
			mAutoSaveTimerTask = null;
		}
		if(mAutoSaveTimer!=null){
			mAutoSaveTimer.cancel();
			mAutoSaveTimer = null;
		}
		mAutoSaveJobTimer = false;
	}


	/**
	 * Description:To check the details of the Thumb drive
	 */
	public boolean getThumbDriveStatus()
	{
		// Caches the frame's thumb drive directory in mThumbDriveDir, even when it is null. A null
		// or missing directory shows a toast and returns false.
		Resources res = getContext().getResources();
		String Uri = mFrame.getThumbDriveDirectory();
		mThumbDriveDir = Uri;

		//Read the path for thumb drive
		if(Uri == null)
		{
			Toast.makeText(mFrame, res.getString(R.string.please_attach_thumb_drive), Toast.LENGTH_SHORT).show();
			return false;
		}
		else
		{
			boolean blnFileExists = new File(mThumbDriveDir).exists();
			if(!blnFileExists)
			{	
				Toast.makeText(mFrame, res.getString(R.string.please_attach_thumb_drive), Toast.LENGTH_SHORT).show();
				return false;
			}		
		}
		return true;
	}

	/**
	 * A null file list or a missing drive returns at once. The browser offers csv and ezm,
	 * preselects csv and is rooted at the thumb drive. Once the user confirms, the chosen folder
	 * is stored as the last export path and AsyncExportJobs writes one file per source path.
	 */
	public void exportJob(String[] strArrFilePath,
			boolean buseCurrentJob, boolean bCurrentWs) 
	{
		Resources res = getContext().getResources();
		if (strArrFilePath== null) return;		  
		if(!getThumbDriveStatus())
		{
			return;
		}
		int nWidth = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
		int nHeight = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
		try {

			FileBrowser objFileBrowser = new FileBrowser(mFrame);
			String strFileExtensions[] = {"csv", "ezm"};
			objFileBrowser.setFileExtensions(strFileExtensions);
			objFileBrowser.showFileExtension(true);
			objFileBrowser.setExtension(strFileExtensions[0]);
			objFileBrowser.setSize(nWidth, nHeight);

			String exportDefaultDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VendorData";
			String lastUsedExportDirPath = mDBManager.getApplicationProfileManager().getProfileString(ExportJob.EXPORT_JOB_SECTION, ExportJob.LAST_USED_EXPORT_JOB_PATH, exportDefaultDirPath);

			objFileBrowser.setRootPath(mThumbDriveDir);
			objFileBrowser.setPath(mThumbDriveDir);
			boolean bDirExists = new File(mThumbDriveDir).exists();
			if(!bDirExists)
				bDirExists = ((new File(mThumbDriveDir).exists()));

			if(!bDirExists) 
			{
				Toast.makeText(mFrame, getContext().getString(R.string.please_attach_thumb_drive), Toast.LENGTH_SHORT).show();
				return;
			}

			FileBrowser.ReturnCodes nReturn = objFileBrowser.openFileBrowser(FileBrowser.FILE_EXPORT, getContext().getString(R.string.label_export) + " " + getContext().getString(R.string.label_to), getContext().getString(R.string.OK));
			if (nReturn == FileBrowser.ReturnCodes.RETURN_CANCEL) 
				return;
			else if (nReturn == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {

				mDBManager.getApplicationProfileManager().WriteProfileString(ExportJob.EXPORT_JOB_SECTION, ExportJob.LAST_USED_EXPORT_JOB_PATH, objFileBrowser.getFilePath());
				AsyncExportJobs objAsynTask = new AsyncExportJobs(objFileBrowser, strArrFilePath,bCurrentWs,buseCurrentJob);
				objAsynTask.execute();
			}

		} catch (Exception ex) {
			Toast.makeText(mFrame, res.getString(R.string.label_failed_to_exportjob), Toast.LENGTH_LONG).show();
		}
	}  

	/**
	 * Cuts at the last dot: report.csv gives report, a name with no dot is returned whole, and a
	 * name whose only dot is the first character, such as .csv, gives null.
	 */
	private String getFileNameWithoutExtension(String fullFileName)
	{
		String fileName = fullFileName;

		int nFileNameIndex = fullFileName.lastIndexOf('.');
		if (nFileNameIndex != -1) {
			if ((nFileNameIndex > 0) && (nFileNameIndex <= fullFileName.length())) {
				fileName = fullFileName.substring(0, nFileNameIndex);
			} else fileName = null;
		}
		return fileName;  
	}

	/**Copies the job file into the export stream through a temporary file.*/
	private boolean exportJobAsEZM(FileOutputStream expjobstream, String strJobFilePath)
	{
		try {
			File jobFile = new File(strJobFilePath);
			ObjectInputStream objectInStream = new ObjectInputStream(new FileInputStream(jobFile));
			// Reads the same layout as onOpenDocument. The copy written out never has a checksum,
			// only length, blob and end marker.
			int nLength = objectInStream.readInt();
			byte[] blob = new byte[nLength];
			objectInStream.readFully(blob);

			byte nEndMarker;
			if (objectInStream.available() > 0)
				nEndMarker = objectInStream.readByte();
			else
				nEndMarker = OBJECT_TYPE_JOB;
			objectInStream.close();

			if (nEndMarker != OBJECT_TYPE_JOB)
				return false;

			// Goes through a temporary file that is copied into the export stream in 1 KB blocks
			// and then deleted.
			File tempFile = File.createTempFile("temp_job", ".ezm");
			ObjectOutputStream objectOutStream = new ObjectOutputStream(new FileOutputStream(tempFile));
			objectOutStream.writeInt(nLength);
			objectOutStream.write(blob);
			objectOutStream.writeByte(OBJECT_TYPE_JOB);
			objectOutStream.close();

			FileInputStream tempInStream = new FileInputStream(tempFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = tempInStream.read(buffer)) != -1) {
				expjobstream.write(buffer, 0, length);
			}
			tempInStream.close();
			tempFile.delete();
			return true;
		} catch (Exception e) {
			e.getMessage();
			return false;
		}
	}

	/**
	 * Exports either this document or a throwaway Document loaded from the file; in the file case
	 * only the length and blob are read. With bCurrentWs, the other job is exported with this
	 * job's workspace.
	 */
	public void exportJobAsCSV(FileOutputStream expjobstream, String strJobFilePath, boolean buseCurrentJob, boolean bCurrentWs)
	{
		Resources res = getContext().getResources();
		try {
			Document document;
			if (buseCurrentJob) {
				if (mJob == null || mJob.mJobSensorInfo == null)
				{
					expjobstream.close();
					return;
				}
				document = this;
			}
			else
			{
				File jobFile = new File(strJobFilePath);
				// The new Document builds its own job through initJobContents, which the loaded
				// blob then overwrites.
				document = new Document(mFrame);
				ObjectInputStream objectInStream = new ObjectInputStream(new FileInputStream(jobFile));
				byte[] blob = new byte[objectInStream.readInt()];
				objectInStream.readFully(blob);
				objectInStream.close();
				document.mJob.load(blob);
			}

			if(bCurrentWs)
				document.mJob.mWorkSpace = mJob.mWorkSpace;

			mFrame.updateViewDetailsStructure(document.mJob.mWorkSpace);

			String strColorView = res.getString(R.string.view_ColorDataTable);
			// Views are looked up under fixed English keys in the workspace but named with the
			// localized resource strings, which the index search below matches.
			ViewDetails colorViewDetails = document.mJob.mWorkSpace.mViewDetails.get("Color Data Table");
			if(colorViewDetails != null)
			{
				IBaseView baseView = (IBaseView) mFrame.createObjectByName(colorViewDetails.mViewPackage);
				baseView.setViewName(strColorView);
				baseView.setDocument(document);
				baseView.setColorCalculator(mFrame.getColorCalculator());
				baseView.loadViewOptions();
				document.addView(baseView);
			}

			String strSpectralView = res.getString(R.string.view_SpectralDataTable);
			ViewDetails spectralViewDetails = document.mJob.mWorkSpace.mViewDetails.get("Spectral Data Table");
			if(spectralViewDetails != null)
			{
				IBaseView baseView = (IBaseView) mFrame.createObjectByName(spectralViewDetails.mViewPackage);
				baseView.setViewName(strSpectralView);
				baseView.setDocument(document);
				baseView.setColorCalculator(mFrame.getColorCalculator());
				baseView.loadViewOptions();
				document.addView(baseView);
			}
			// Broadcasts code 0, so both views reload their options and data from the export
			// document before writing.
			document.updateViews(null, 0, null);

			String strDelim = StringVSIds.getDelimCSV();
			// Dates use a weekday, date, time with milliseconds and zone pattern in the configured
			// date locale.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss.SSSZ",
					StringVSIds.getLocaleDateFormat());
			String strSensorName = res.getString(R.string.label_sensor_name) + ":" + strDelim
					+ document.mJob.mJobSensorInfo.mSensorName;
			String strSensorNumber = res.getString(R.string.label_Sensor_Number) + ":" + strDelim
					+ document.mJob.mJobSensorInfo.mSerialNumber;
			String strSensorMode = res.getString(R.string.label_sensor_mode) + ":" + strDelim
					+ document.mJob.mJobSensorInfo.mSensorMode;
			String strJobName = res.getString(R.string.label_job_name) + ":" + strDelim + document.mJob.mJobName;
			String strCreatedOn = res.getString(R.string.label_job_createdon) + ":" + strDelim
					+ sdf.format(document.mJob.mJobCreatedTime);
			String strModifiedOn = res.getString(R.string.label_job_last_modified_on) + ":" + strDelim
					+ sdf.format(document.mJob.mJobSavedTime);
			String strExportedOn = res.getString(R.string.label_job_exported_on) + ":" + strDelim
					+ sdf.format(System.currentTimeMillis());
			// Header of seven label:value lines joined by the configured CSV delimiter, a blank
			// line and Results, followed by the colour table and then the spectral table.
			expjobstream.write((strSensorName + "\n" + strSensorNumber + "\n" + strSensorMode + "\n" + strJobName
					+ "\n" + strCreatedOn + "\n" + strModifiedOn + "\n" + strExportedOn + "\n\nResults\n").getBytes());

			int[] arrViewIndex = {-1, -1};
			for(int i=0;i<document.mViews.size();i++)
			{
				if(document.mViews.get(i).getViewName().compareToIgnoreCase(strColorView) == 0)
					arrViewIndex[0] = i;
				if(document.mViews.get(i).getViewName().compareToIgnoreCase(strSpectralView) == 0)
					arrViewIndex[1] = i;
			}
			if(arrViewIndex[0] != -1 && arrViewIndex[0] < document.mViews.size())
				document.mViews.get(arrViewIndex[0]).exportToCSV(expjobstream);
			if(arrViewIndex[1] != -1 && arrViewIndex[1] < document.mViews.size())
				document.mViews.get(arrViewIndex[1]).exportToCSV(expjobstream);

			// With CFR privileges, the job's audit trail is added to the same stream.
			if(AccessPrivileges.CFR_PRIVILEGES)
			{
				new ExportAuditLogs(getContext(), expjobstream, document.mJob.mERAuditTrialRecords).CreateAduditLogFile();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The export runs on the main thread while the background thread keeps a progress dialog up:
	 * doInBackground sleeps, posts ExportJob to the main looper and waits on objExportJobSync
	 * until ExportJob notifies.
	 */
	private class AsyncExportJobs extends AsyncTask<Void, String, Boolean>
	{
		private ScanDialog dlg = null;
		private  FileBrowser mFileBrowser = null;
		private String[] mStrArrFileNameWithExtension = null;
		private boolean buseCurrentJob = false;
		private boolean bCurrentWs = false;
		private String[] strArrFilePath = null;
		private String completeDestFilePath = null;

		public AsyncExportJobs(FileBrowser objFileBrowser,String[] strArrFiles
				,boolean bCurrentWorkspace, boolean useCurrentJob)
		{
			mFileBrowser = objFileBrowser;
			bCurrentWs = bCurrentWorkspace;
			buseCurrentJob = useCurrentJob;

			String[] strTempFilePaths = new String[strArrFiles.length];

			strArrFilePath = strArrFiles;

			if (strArrFiles!=null) 
			{
				mStrArrFileNameWithExtension =new String[strArrFiles.length];
				for (int count = 0; count < strArrFiles.length; count++) 
				{
					// Each source path is reduced to the part after its last /; the export event
					// lists these names without extension.
					int nIndex = strArrFiles[count].lastIndexOf("/");
					mStrArrFileNameWithExtension[count] = strArrFiles[count].substring(nIndex + 1, strArrFiles[count].length());		
				}
			}
			ArrayList<Object> strlist = new ArrayList<Object>();
			for (int count = 0; count < mStrArrFileNameWithExtension.length; count++) 
			{
				strlist.add(getFileNameWithoutExtension(mStrArrFileNameWithExtension[count]));	
			}

			String strDesc = EREventIDs.Event_EXPORT_JOBS
					+"-"+strlist;
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_EXPORT_JOBS,
					EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
					EREventIDs.Event_CATEGORY_OPERATIONS,
					strDesc, EREventIDs.Event_SEVERITY_NONE);


		}

		/**
		 * The destination is the chosen folder plus the source name with the selected extension.
		 * An existing file gets a counter before the extension, so Run1.csv becomes Run1(1).csv,
		 * then Run1(2).csv. The counter is always added to the original name, never stacked.
		 */
		private void Export(String strJobFilePath,String mStrFileNameWithExtension)
		{
			try
			{
				String extension = mFileBrowser.getselectedExtension();
				String[] fileExtensions = {"csv", "ezm"};
				String strFileNames = getFileNameWithoutExtension(mStrFileNameWithExtension);
				String destfileName = strFileNames + "." + extension;
				completeDestFilePath = mFileBrowser.getFilePath() + "/" + destfileName;
				int nCount = 1;
				File destfile = new File(completeDestFilePath);
				while (destfile.exists()) {
					int nIndex = destfileName.lastIndexOf('.');
					String strTempFileName;
					String strTempExtension;
					if (nIndex == -1) completeDestFilePath = mFileBrowser.getFilePath() + "/" + destfileName + "(" + nCount + ")";
					else 
						if ((nIndex > 0) && (nIndex <= destfileName.length())) {
							strTempFileName = destfileName.substring(0, nIndex);
							strTempExtension = destfileName.substring(nIndex + 1, destfileName.length());
							completeDestFilePath = mFileBrowser.getFilePath() + "/" + strTempFileName + "(" + nCount + ")" + "." + strTempExtension;
						}
					destfile = new File(completeDestFilePath);
					nCount++;
				}
				destfile.createNewFile();
				FileOutputStream expjobstream = new FileOutputStream(destfile,false );
				// Chooses the writer by the destination's ending; any exception in this method is
				// swallowed, and then no success toast appears.
				if(completeDestFilePath.endsWith(fileExtensions[0]))
					exportJobAsCSV(expjobstream,strJobFilePath,buseCurrentJob,bCurrentWs);
				else if(completeDestFilePath.endsWith(fileExtensions[1]))
					exportJobAsEZM(expjobstream,strJobFilePath);
				else if(completeDestFilePath.endsWith(fileExtensions[2]))
					exportJobAsEQC(expjobstream,strJobFilePath,buseCurrentJob, bCurrentWs);
				// The toast appends the destination File, whose toString is its path.
				Toast.makeText(getContext(), getContext().getString(R.string.label_job_exported_succesfully) + destfile, Toast.LENGTH_LONG).show();
				expjobstream.close();

			} 
			catch (Exception ex) {
			}


		}

		@Override
		protected void onPreExecute()
		{
			// Non-modal dialog shown before doInBackground starts; onPostExecute dismisses it.
			dlg = new ScanDialog(mFrame);
			dlg.setModal(false);
			dlg.setBkgImage(R.drawable.dialog_bkg);
			dlg.setText(getContext().getString(R.string.label_exporting) + "...");
			dlg.animate(false );
			dlg.show();
		}

		/**
		 * Writing every file while holding objExportJobSync and calling notify at the end wakes
		 * the background thread only after the last file.
		 */
		private void ExportJob()
		{
			synchronized(objExportJobSync)
			{ 
				for (int count = 0; count < mStrArrFileNameWithExtension.length; count++) 
				{
					Export(strArrFilePath[count],mStrArrFileNameWithExtension[count]);
				}
				objExportJobSync.notify();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			// The lock is taken before posting and released only by wait. ExportJob on the main
			// thread therefore blocks until this thread is waiting, so its notify cannot arrive
			// first and be lost.
			synchronized(objExportJobSync)
			{
				try {
					// Two-second pause before the post, while the progress dialog is showing.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Bound to the main looper, so ExportJob runs on the UI thread, where its toasts
				// and view objects are created.
				Handler handler = new Handler(getContext().getMainLooper());
				handler.post( new Runnable(){
					public void run(){
						ExportJob();
					}
				});

				try {
					objExportJobSync.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// Always dismisses the dialog; the result passed in is always true.
			dlg.dismiss();
		}
	}

	public void setStandardizationStatus(boolean status)
	{
		mJob.setStandardizationStatus(status);
	}

	public boolean isModified()
	{
		return mDirtyFlag;
	}

	/**
	 * Every set to true with auto-save on queues a full save on mHandler, so several changes in a
	 * row queue several saves. Setting false only clears the flag.
	 */
	public void setModified(boolean flag) {
		mDirtyFlag = flag;
		if(mDirtyFlag && mJob.mWorkSpace.mAutoSaveStatus){
			mHandler.post(new Runnable()
			{
				public void run()
				{
					saveCurrentJob();
				}
			});
		}

	}

	/**Used for printing.*/
	public void print() {
		// Needs at least one sample or a read standard. Stored print settings override the
		// workspace defaults for orientation and preview. The print is audited and marks the job
		// modified, which may queue an auto-save.
		if(getDataObject().mArrSamplesData.isEmpty() && mJob.mbStandardRead==false){
			Toast.makeText(mFrame,
					getContext().getString(R.string.label_printing_requires_atleast_one_meas), Toast.LENGTH_SHORT).show();
			return;
		}

		boolean bDefaultLandScapeOrientation = getJobWorkSpace().mPrintLandScapeOrientation;
		boolean bDefaultPrintPreview = getJobWorkSpace().mPrintPreviewStatus;

		AppProfileDB db = new AppProfileDB(getContext()); 
		bDefaultLandScapeOrientation = db.getProfileBoolean(
				"PRINT_SETUP", "PRNMGR_LANDSCAPE_ORIENTATION", bDefaultLandScapeOrientation);
		bDefaultPrintPreview = db.getProfileBoolean("PRINT_SETUP", "PRNMGR_SHOW_PREVIEW", bDefaultPrintPreview);

		db.close();

		PrintReportManager.ORIENTATION orientation = bDefaultLandScapeOrientation ? PrintReportManager.ORIENTATION.Landscape
				: PrintReportManager.ORIENTATION.Portrait;
		PrintReportManager objPrintReportManager = new PrintReportManager(mFrame,orientation);
		objPrintReportManager.printDocument( mJob.mJobName, this, bDefaultPrintPreview);

		String strDesc = getContext().getString(R.string.app_string_Print_Job);
		mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_PRINT, 
				strDesc);
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_PRINT,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_OPERATIONS,
				EREventIDs.Event_PRINT, EREventIDs.Event_SEVERITY_NONE);


		setModified(true);

	}

	public boolean getRunStatus() {
		return mRunStatus;
	}

	public void setRunStatus(boolean selectedStatus) {
		mRunStatus = selectedStatus;
	}

	public void setRunModeSupport(boolean mRunModeSupport) {
		this.mRunModeSupport = mRunModeSupport;
	}

	public boolean getRunModeSupport() {
		return mRunModeSupport;
	}

	public void setMAOVSupport(boolean mSupport) {
		this.mMAOVSupport = mSupport;
	}

	public boolean getMAOVSupport() {
		return mMAOVSupport;
	}

	/**
	 * onSaveDocument takes the job name from this path, so it has to be set before a save.
	 */
	public void setJobFilePath(String strJobFileName)
	{
		mJobFilePath = strJobFileName;
	}

	public String getJobFilePath()
	{
		return mJobFilePath;
	}

	/**This will return the name of the job.*/
	public String getJobFileName()
	{
		// Text after the last /; a path without / is returned whole, and an unsaved job returns
		// null.
		String strJobName = mJobFilePath;
		if(strJobName == null)	return strJobName;

		int nIndex1 = strJobName.lastIndexOf("/");

		return strJobName.substring(nIndex1+1, strJobName.length()); 
	}

	/**This will return the name of the job without extension*/
	public String getJobFileNameWithoutExtension()
	{
		// Only .ezm is removed: Run1.ezm gives Run1 and Run1.csv stays as it is. A null file name
		// throws at endsWith.
		String strJobName = getJobFileName();
		if(strJobName.endsWith("."+getJobFileExtension())){
			int nIndex = strJobName.lastIndexOf(".");
			return strJobName.substring(0, nIndex);
		}
		return strJobName;
	}
	public String getJobFileNameWithoutExtension(String strJobName) {
		if(strJobName.endsWith("."+getJobFileExtension())){
			int nIndex = strJobName.lastIndexOf(".");
			return strJobName.substring(0, nIndex);
		}
		return strJobName;
	}

	/**returns the extension used for job.*/
	public String getJobFileExtension()
	{
		return JOB_FILE_EXTENSION;
	}

	/**returns the extension used for standard*/
	public String getStandardFileExtension()
	{
		return STANDARD_FILE_EXTENSION;
	}

	/**returns the extension used for workspace*/
	public String getWorkspaceFileExtension()
	{
		return WORKSPACE_FILE_EXTENSION;
	}

	/**returns the database object.*/
	public DBManager getDBManager()
	{
		return mDBManager;
	}

	/**returns the selected illuminant/observer.*/
	public String getSelectedIllObs()
	{
		return getMeasurementSettings().getSelectedIllObs();
	}

	/**returns the selected scale.*/
	public String getSelectedScale() {
		return getMeasurementSettings().getSelectedScale();
	}

	/**Returns the last directory used to open a job.*/
	public String getLastOpenDirPath()
	{
		// Null until a job has been opened and its directory stored.
		return mFrame.getDBManager().getApplicationProfileManager().getProfileString("LAST_USED_PATH", "OPEN_JOB", null);
	}
	/**This will store the Open file path in the database.*/
	public void saveLastOpenDirPath(String strDir)
	{
		mFrame.getDBManager().getApplicationProfileManager().WriteProfileString("LAST_USED_PATH", "OPEN_JOB", strDir);
	}
	/**Returns the last directory used to save a job.*/
	public String getLastSaveDirPath()
	{
		return mFrame.getDBManager().getApplicationProfileManager().getProfileString("LAST_USED_PATH", "SAVE_JOB", null);
	}
	/**This will store the Save file path in the database.*/
	public void saveLastSaveDirPath(String strDir)
	{
		mFrame.getDBManager().getApplicationProfileManager().WriteProfileString("LAST_USED_PATH", "SAVE_JOB", strDir);
	}

	/**returns the context*/
	public Context getContext()
	{
		return mFrame;
	}

	/**Checks for the trigger event occurrence from the hardware.*/
	public boolean isExternTrigAction() 
	{
		return mblnExtTrigAct;
	}

	/**Set the external trigger status*/
	public void setExternTrigAction(boolean nExtTrigActionStatus) 
	{
		mblnExtTrigAct = nExtTrigActionStatus;
	}

	/**
	 * Sends the busy text back to the trigger source under an external trigger; otherwise it shows
	 * as a long toast.
	 */
	public void showSensorBusyMessage()
	{
		//Sensor is busy
		String strMessage = mFrame.getString(R.string.ids_sensor_busy);
		if(isExternTrigAction())
			mFrame.acknowledgeExtTrig(strMessage);
		else
			Toast.makeText(mFrame,strMessage, Toast.LENGTH_LONG).show();
	}

	public void setDocumentListener(DocumentListener listener)
	{
		mDocumentListener = listener;
	}

	public DocumentListener getDocumentListener()
	{
		return mDocumentListener;
	}

	@Override
	public boolean onPrintReport(PrintReportManager objPrintReportManager) {

		// Called back by PrintReportManager. Builds a header row with an optional logo and the
		// title, a sensor row in three equal columns, a job row, a rule and a footer, then lets
		// each view print in the workspace's position order. Any exception shows its message and
		// returns false.
		Resources res = getContext().getResources();
		Log.d("OnPrintReport", "Entered");
		try {
			WorkSpace objJobWorkSpace = getJobWorkSpace();
			AppProfileDB db = new AppProfileDB(mFrame); 
			String cardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String filePath = db.getProfileString("PRINT_SETUP", "LOGO_PATH", "");
			String strPrintHeader = getContext().getString(R.string.main_essentials_label_EasyMatchQC_Essentials);
			strPrintHeader = db.getProfileString("PRINT_SETUP", "PRINT_HEADER", strPrintHeader);
			boolean bDefaultLogo = db.getProfileBoolean("PRINT_SETUP", "PRNMGR_DEFAULT_LOGO", true);
			objJobWorkSpace.mEnablePrintLogo =
					db.getProfileBoolean("PRINT_SETUP", "PRNMGR_ENABLE_LOGO", objJobWorkSpace.mEnablePrintLogo);
			objPrintReportManager.begin();
			objPrintReportManager.enableFooter(true);
			// Title width is the page width minus 150, and 128 less again with a logo: a 1000-wide
			// page gives 850, or 722 with a logo.
			int percentWidth = objPrintReportManager.getPageWidth() - 150;

			//First Row

			objPrintReportManager.createNewRow();
			Bitmap logo = null;
			// A logo prints only when enabled and a logo path is stored, even when the default
			// logo resource is drawn instead of the file.
			if(objJobWorkSpace.mEnablePrintLogo && !filePath.isEmpty()){
				if(bDefaultLogo){
					logo = BitmapFactory.decodeResource(mFrame.getResources(),
							R.drawable.ic_default_logo);
				}
				else logo = BitmapFactory.decodeFile(filePath);
				objPrintReportManager.createImageColumn(logo, 128, 128,false);
				objPrintReportManager.addCol();
				percentWidth -=128;
			}
			objPrintReportManager.createTextColumn(strPrintHeader, percentWidth, 
					20, Typeface.BOLD, Color.BLACK);
			objPrintReportManager.enableColumnBorder(false, 0);
			objPrintReportManager.addCol();
			objPrintReportManager.addRow();

			//Second Row
			objPrintReportManager.createNewRow();
			String strSensorName = String.format(""+res.getString(R.string.label_sensor_name)+": %s", mJob.mJobSensorInfo.mSensorName);
			objPrintReportManager.createTextColumn(strSensorName, objPrintReportManager.getPageWidth()/3, 10, Typeface.NORMAL, Color.BLACK);
			objPrintReportManager.enableColumnBorder(false, 0);
			objPrintReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
			objPrintReportManager.addCol();

			String strSensorMode = mJob.mJobSensorInfo.mSensorMode;
			// Only the text before the first hyphen of the mode is printed: ModeA-Large prints
			// ModeA.
			String[] strArrSensors = strSensorMode.split("-");
			strSensorMode = res.getString(R.string.label_sensor_mode) + ": " + strArrSensors[0];
			objPrintReportManager.createTextColumn(strSensorMode, objPrintReportManager.getPageWidth()/3, 10, Typeface.NORMAL, Color.BLACK);
			objPrintReportManager.enableColumnBorder(false, 0);
			objPrintReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
			objPrintReportManager.addCol();

			objPrintReportManager.createTextColumn(res.getString(R.string.label_sensor_serialno) + mJob.mJobSensorInfo.mSerialNumber,
					objPrintReportManager.getPageWidth()/3, 10, Typeface.NORMAL, Color.BLACK);
			objPrintReportManager.enableColumnBorder(false, 0);
			objPrintReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
			objPrintReportManager.addCol();
			objPrintReportManager.addRow();

			//Third Row
			objPrintReportManager.createNewRow();

			// Both dates use a day, full month name and year pattern in the default locale.
			Date jobcrtdate = new Date(mJob.mJobCreatedTime);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy");
			String strCrtDate = sdf.format(jobcrtdate);
			Date jobSaveDate = new Date(mJob.mJobSavedTime);
			sdf = new SimpleDateFormat("dd-MMMM-yyyy");
			String strSaveDate = sdf.format(jobSaveDate);

			String strDateTime = String.format(""+res.getString(R.string.label_job_name)+" %s,     "+res.getString(R.string.label_job_created_date)+" %s,     "+res.getString(R.string.label_job_last_modified_date)+" %s", mJob.mJobName, strCrtDate,strSaveDate);


			objPrintReportManager.createTextColumn(strDateTime, objPrintReportManager.getPageWidth(), 10, Typeface.NORMAL, Color.BLACK);
			objPrintReportManager.enableColumnBorder(false, 0);
			objPrintReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
			objPrintReportManager.addCol();
			objPrintReportManager.addRow();

			//Line
			objPrintReportManager.createNewRow();
			objPrintReportManager.createNewRow();

			objPrintReportManager.createLineColumn(objPrintReportManager.getPageWidth(), 2, true);
			objPrintReportManager.addCol();
			objPrintReportManager.addRow();

			String jobName = String.format(""+res.getString(R.string.label_job_name)+" %s", mJob.mJobName);
			String strSignedBy = getJob().meSignUserName;
			String strFooterText = jobName;
			// Adds the e-signature user, comment and time to the footer when a signer is recorded.
			if(!strSignedBy.isEmpty() && strSignedBy!=null){
				strFooterText+=","+getContext().getString(R.string.audit_eSignature)+": "+strSignedBy+";";
				strFooterText+=getJob().meSignComment+";";
				strFooterText+=getJob().meSignTime;
			}
			objPrintReportManager.setFooterTextSize(10);
			objPrintReportManager.setFooterText(strFooterText);

			// Positions 0 to 5 are printed in order. For each position, every workspace view entry
			// at that position prints each registered view whose name contains its key.
			for(int nPosition = 0; nPosition < 6; nPosition++)
			{
				Enumeration<String> enumeration = objJobWorkSpace.mViewDetails.keys();
				while (enumeration.hasMoreElements()) {
					String key = enumeration.nextElement();
					if(objJobWorkSpace.mViewDetails.get(key).mViewPosition == nPosition)
					{
						for(int i=0;i<mViews.size();i++)
						{
							if(mViews.get(i).getViewName().contains(key))
							{
								mViews.get(i).print(objPrintReportManager);
							}
						}
					}
				}
			}
			objPrintReportManager.end();
			db.close();
		} 
		catch (Exception e) {
			Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	/**
	 * Fixed test layout. It uses half-inch margins with 0.7 at the bottom, an image and a
	 * page-width header, then 30 rows of 15 columns. After that come 30 rows of 20 columns when
	 * the row index divides by 3 and 15 otherwise, with the fifth column shaded.
	 */
	public boolean onPrintReportTest(PrintReportManager objPrintReportManager){


		objPrintReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
		objPrintReportManager.begin();
		objPrintReportManager.setFooterText("This is sample Footer Text This is sample Footer Text" );
		objPrintReportManager.createNewRow();
		Bitmap b = BitmapFactory.decodeResource(mFrame.getResources(), R.drawable.ic_launcher);
		objPrintReportManager.createImageColumn(b,b.getWidth(), b.getHeight()+10,true);
		objPrintReportManager.enableColumnBorder(false, 0);
		objPrintReportManager.addCol();
		objPrintReportManager.createTextColumn(
				"Page Width"+objPrintReportManager.getPageWidth(), 
				1000, 40,Typeface.BOLD,Color.BLACK);
		objPrintReportManager.enableColumnBorder(true, 2);
		objPrintReportManager.addCol();
		objPrintReportManager.addRow();
		if(true)
		{
			objPrintReportManager.createNewRow();
			objPrintReportManager.createLineColumn(400, 4, false);
			objPrintReportManager.addCol();
			objPrintReportManager.addRow();
			for(int i=0;i<30;i++)
			{
				objPrintReportManager.createNewRow();
				for(int j=0;j<15;j++)
				{
					objPrintReportManager.createTextColumn(String.format("Column %d row %d",j+1,i+1), 72, 
							10,Typeface.ITALIC,Color.BLACK);
					objPrintReportManager.addCol();
				}
				objPrintReportManager.addRow();
			}
		}

		for(int i=0;i<30;i++)
		{
			objPrintReportManager.createNewRow();
			int nCount =  i%3 == 0 ? 20 : 15;
			for(int j=0;j<nCount;j++)
			{
				String str = String.format("Column %d row %d",j+1,i+1);
				if(j==4)
				{
					objPrintReportManager.createTextColumn(str, 72, 
							10,Typeface.ITALIC,Color.BLACK);
					objPrintReportManager.enableColumnBGColor(true, Color.LTGRAY);
				}
				else
				{
					objPrintReportManager.createTextColumn(str,30);
					objPrintReportManager.createTextColumn(str, 40, 
							15,Typeface.ITALIC,Color.BLACK);
				}
				objPrintReportManager.addCol();
			}

			objPrintReportManager.addRow();
		}
		objPrintReportManager.end();


		return true;
	}

	/**
	 * The three PrintReportManager callbacks each show a short toast; a finished print reports
	 * that rendering is under way.
	 */
	@Override
	public void onCancelPrint()
	{
		showPrintMessage(getContext().getString(R.string.label_print_canceled));
	}

	@Override
	public void onFailedPrint() {
		showPrintMessage(getContext().getString(R.string.label_print_failed));
	}

	@Override
	public void onFinishPrint() {
		showPrintMessage(getContext().getString(R.string.label_print_rendering));
	}

	private void showPrintMessage(String strMessage)
	{
		Toast.makeText(mFrame, strMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public SensorInfo getConnectedSensorInfo() {
		return mConnectSensorInfo;
	}



	/**
     @Desc	:The following method will configure the IP Address,subnet Mask and Gateway address.
       _____________________________________________________________________________________
	    Flow |	No changes of the current ethernet interface details          	     |
	    1	 |	Configure ethernet and enable static IP address                 	     |
	    2	 |	Configure ethernet and enable dynamic IP address                	     |
       --------------------------------------------------------------------------------------
     @returns : TRUE  - when system configured Ethernet successful otherwise FALSE
	 */
	public boolean configureEthernet()
	{
		// Returns false when Ethernet configuration is off in the profile. Static mode sends
		// ifconfig, route and resolver commands through a root shell and reports true only if the
		// address read back matches. DHCP mode runs netcfg and reports true.
		boolean blnStatus = false;
		Toast.makeText(getContext(), getContext().getString(R.string.label_Ethernet_configuration), Toast.LENGTH_SHORT).show();
		Toast.makeText(getContext(), getContext().getString(R.string.label_Ethernet_configuration), Toast.LENGTH_SHORT).show();
		Toast.makeText(getContext(), getContext().getString(R.string.label_Ethernet_configuration), Toast.LENGTH_SHORT).show();
		AppProfileDB profileDB = new AppProfileDB(getContext());
		boolean bConfigStatus = profileDB.getProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS", false);
		if (bConfigStatus == false){
			return blnStatus;	
		}
		else 
		{

			String strIPAddress = profileDB.getProfileString("EHTERNET_CONFIG", "IP_addr", "");
			String strSubnetMask = profileDB.getProfileString("EHTERNET_CONFIG", "subnet_mask", "");
			String strGateWayAddr = profileDB.getProfileString("EHTERNET_CONFIG", "gateway", "");
			String strPrefDNSAddr = profileDB.getProfileString("EHTERNET_CONFIG", "pref_dns", "");
			String strAltDNSAddr = profileDB.getProfileString("EHTERNET_CONFIG", "alter_dns", "");
			boolean bDHCP = profileDB.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE", false);
			profileDB.close();

			// bConfigStatus is true at this point, so a missing address or mask reports success
			// without running any command.
			if(strIPAddress.isEmpty() || strSubnetMask.isEmpty())
				return bConfigStatus;

			// Only plain addresses may be passed to the root shell
			if(!bDHCP && (!isIPv4Address(strIPAddress) || !isIPv4Address(strSubnetMask)))
				return blnStatus;

			Process process;
			char[] response = new char[4096];

			try {
				// Commands are written to the root shell's input and end with exit. The shell's
				// output is read to the end before waitFor, so the process cannot stall on a full
				// output pipe.
				process = Runtime.getRuntime().exec("su");
				DataOutputStream pSStrem = new DataOutputStream(process.getOutputStream());

				if(!bDHCP)
				{
					pSStrem.writeBytes(String.format("ifconfig eth0 %s netmask %s \n", strIPAddress, strSubnetMask));

					//Gateway address
					if (strGateWayAddr != null && !strGateWayAddr.isEmpty() && isIPv4Address(strGateWayAddr)) {
						pSStrem.writeBytes(String.format("route add default gw %s dev eth0\n", strGateWayAddr));
					}
					// The two resolver flush commands always run. DNS servers are set only when
					// both values look like IPv4 addresses, and the gateway route above only when
					// the gateway does.
					pSStrem.writeBytes(String.format("ndc resolver flushif eth0 \n"));
					pSStrem.writeBytes(String.format("ndc resolver flushdefaultif \n"));
					if (strPrefDNSAddr != null && !strPrefDNSAddr.isEmpty() && strAltDNSAddr != null && !strAltDNSAddr.isEmpty()
							&& isIPv4Address(strPrefDNSAddr) && isIPv4Address(strAltDNSAddr))
					{
						pSStrem.writeBytes(String.format("ndc resolver setifdns eth0 %s %s \n", strPrefDNSAddr, strAltDNSAddr));
					}

					pSStrem.writeBytes(String.format("ndc resolver setdefaultif eth0\n"));

					pSStrem.writeBytes("exit\n");  
					pSStrem.flush();  
					StringBuilder strBuilder = new StringBuilder();
					BufferedReader bReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					int read = 0;
					while ((read = bReader.read(response)) > 0) {
						strBuilder.append(response, 0, read);
					}
					bReader.close();
					process.waitFor();

					// Success is checked by running ifconfig eth0 and comparing, ignoring case,
					// the token after ip with the configured address.
					process = Runtime.getRuntime().exec("ifconfig eth0");

					StringBuilder strBuilderIPAddr = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));      
					response = new char[4096];
					while ((read = reader.read(response)) > 0) {
						strBuilderIPAddr.append(response, 0, read);
					}
					reader.close();

					String strFullIP = strBuilderIPAddr.toString();
					if(strFullIP == null || strFullIP.isEmpty()) return blnStatus;
					String strResper = getIP(strFullIP);
					if(strResper!=null && strResper.equalsIgnoreCase(strIPAddress)) {
						blnStatus = true;
					}
				}
				else
				{
					// DHCP mode runs netcfg directly and reports true without checking its result.
					String strDHCPCommand = "netcfg eth0 dhcp\n";
					Runtime.getRuntime().exec(strDHCPCommand);
					blnStatus = true;
				}
			} 
			catch (Exception e) {
			}
		}
		return blnStatus;
	}

	/**Checks that the value is a dotted IPv4 address.*/
	private static boolean isIPv4Address(String str)
	{
		return str != null && str.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}");
	}

	/**
	 * Closes both client and server first, so at most one export channel is open. Type 17 points
	 * the client at the configured address and port; type 34 starts a listening server on the
	 * port; any other type leaves both closed.
	 */
	public void setExportConfig(ExportConfigInfo objExportConfigInfo) {
		closeSocket();
		mExpCfgInfo=objExportConfigInfo;
		if(mExpCfgInfo.mType==17){
			mClient.set(mExpCfgInfo.mIPAddress, mExpCfgInfo.mPortNumber);
		}else if(mExpCfgInfo.mType==34){
			mServer.set(mExpCfgInfo.mPortNumber);
			mServer.startServer();
		}
	}

	public void closeSocket() {
		if (mClient != null)
			mClient.close();
		if (mServer != null) {
			mServer.stopserver();
		}

	}

	public ExportConfigInfo getExportConfig() {

		return this.mExpCfgInfo;
	}

	public void enableAutoExport(boolean enableval) {


		mAutoExportEnable=enableval;
	}

	public boolean isEnableAutoExport() {

		return mAutoExportEnable;
	}

	/**
	 * Uses the first view that returns a buffer for this sample and stops there, whether or not
	 * auto export is on. A client failure shows the client's error text.
	 */
	public void exportToEthernet(MeasurementData sampleData) {
		for(int i=0;i<mViews.size();i++){
			byte buff[]=mViews.get(i).getMeasureDataToAutoExport(sampleData);
			if(buff!=null){
				if(mAutoExportEnable&& mExpCfgInfo!=null){
					if(mExpCfgInfo.mType==17){
						if (mClient != null) {
							if (!mClient.export(buff))
								Toast.makeText(mFrame, mClient.getErrorMsg(),
										Toast.LENGTH_SHORT).show();
						}
					}else if(mExpCfgInfo.mType==34) { 
						if (mServer != null) {
							mServer.export(buff);
						}

					}
				}
				break;
			}
		}

	}

	@Override
	public String getAutoExportDelimiter() {

		// Without a configuration, $T is returned as the default delimiter.
		if(mExpCfgInfo==null)
			return "$T";
		return mExpCfgInfo.mDelimiter;
	}

	/**
	 * Splits on single spaces and returns the token after the first one equal to ip, ignoring
	 * case. Output that separates with tabs or other characters yields null.
	 */
	public String getIP(String str)
	{
		if(str==null)
			return null;
		String[]tokens = str.split(" ");
		if(tokens!=null)
		{
			for(int i=0;i<tokens.length;i++)
			{
				if(tokens[i].equalsIgnoreCase("ip"))
				{
					if(tokens.length>i)
						return tokens[i+1];

				}
			}
		}

		return null;
	}
	/**Return the Mask.*/
	public String getMask(String str)
	{
		// Same token scan as getIP, looking for mask instead.
		if(str==null)
			return null;
		String[]tokens = str.split(" ");
		if(tokens!=null)
		{
			for(int i=0;i<tokens.length;i++)
			{
				if(tokens[i].equalsIgnoreCase("mask"))
				{
					if(tokens.length>i)
						return tokens[i+1];
				}
			}
		}
		return null;
	}

	/**
	 * Collapses each selected index label into its settings group and saves that group's
	 * preferences; when both labels of a group are selected, the same preferences are saved twice.
	 * The workspace blob is then written to the database.
	 */
	public void updateIndexSettings() {		
		ArrayList<IndexInfo> arrIndex = getMeasurementSettings().getSelectedIndices();
		ArrayList<String> arrColorIndices = new ArrayList<String>();
		for(IndexInfo objIndex:arrIndex)
			arrColorIndices.add(objIndex.getIndex());
		for(int i = 0; i<arrColorIndices.size(); i++)
		{		  
			String strIndex = arrColorIndices.get(i);
			if(strIndex.equalsIgnoreCase("Lov R [C/2]") || strIndex.equalsIgnoreCase("Lov Y [C/2]")) {
				strIndex = "Lovibond";
			} else if(strIndex.equalsIgnoreCase("AOCS R [C/2]") || strIndex.equalsIgnoreCase("AOCS Y [C/2]")) {
				strIndex = "AOCS";
			} else if(strIndex.equalsIgnoreCase("ICUMSA 420") || strIndex.equalsIgnoreCase("ICUMSA 560")) {
				strIndex = "ICUMSA";
			}
			updateIndexSettingsAtPreferences(strIndex);
		}
		mDBManager.updateWorkspace(getJobWorkSpace().mWorkSpaceName, getJobWorkSpace().getBlob());
	}

	public void updateIndexSettingsAtPreferences(String strIndex){
		if(strIndex.equalsIgnoreCase("Lovibond"))
			saveConfigSettings_Lovibond();
		else if(strIndex.equalsIgnoreCase("AOCS"))
			saveConfigSettings_AOCS();
		else if(strIndex.equalsIgnoreCase("ICUMSA"))
			saveConfigData_ICUMSA();
	}

	/**Save the lovibond instrument settings to preferences.*/
	private void saveConfigSettings_Lovibond() {
		try {
			Index_Settings objIndexSettings = getJobWorkSpace().getIndexSettings_Lovibond();
			if (objIndexSettings == null) return;
			// The preferences are cleared before writing, so only the keys below remain. The
			// report path drops its mm unit: 10mm becomes 10.
			SharedPreferences prefs = getContext().getSharedPreferences("LOVIBOND_INDICES", 0 /* MODE_PRIVATE */);
			SharedPreferences.Editor editor = prefs.edit().clear();
			editor.putString("Lov_IllObs", objIndexSettings.getSelectedIllObs());
			editor.putBoolean("Lov_measure_glass", objIndexSettings.getGlassThickStatus());
			String strCellLength = objIndexSettings.getSelectedCellLength();
			editor.putString("Lov_CellLen", strCellLength);
			strCellLength = objIndexSettings.getSelectedReportpathLength();
			String[] arrStrReportLen = strCellLength.split("mm");
			if(arrStrReportLen != null && arrStrReportLen.length > 0)
				editor.putString("Lov_ReportLen", arrStrReportLen[0]);
			editor.commit();
		} catch (Exception ex) {
		}
	}

	/**Save the AOCS instrument settings to preferences.*/
	private void saveConfigSettings_AOCS() {
		try {
			Index_Settings objIndexSettings = getJobWorkSpace().getIndexSettings_AOCS();
			if (objIndexSettings == null) return;
			// Same steps as the method above, with its own preference file and key prefix.
			SharedPreferences prefs = getContext().getSharedPreferences("AOCS_INDICES", 0 /* MODE_PRIVATE */);
			SharedPreferences.Editor editor = prefs.edit().clear();
			editor.putString("AOCS_IllObs", objIndexSettings.getSelectedIllObs());
			editor.putBoolean("AOCS_measure_glass", objIndexSettings.getGlassThickStatus());
			String strCellLength = objIndexSettings.getSelectedCellLength();
			editor.putString("AOCS_CellLen", strCellLength);
			strCellLength = objIndexSettings.getSelectedReportpathLength();
			String[] arrStrReportLen = strCellLength.split("mm");
			if(arrStrReportLen != null && arrStrReportLen.length > 0)
				editor.putString("AOCS_ReportLen", arrStrReportLen[0]);
			editor.commit();
		} catch (Exception ex) {
		}
	}

	/**Save the ICUMSA instrument settings to preferences.*/
	public void saveConfigData_ICUMSA(){
		// Saves both wavelengths again from the current measurement settings.
		saveConfigData_ICUMSA(420, mObjMeasureSettings.getDensity_ICUMSA420(), mObjMeasureSettings.getWeight_ICUMSA420());
		saveConfigData_ICUMSA(560, mObjMeasureSettings.getDensity_ICUMSA560(), mObjMeasureSettings.getWeight_ICUMSA560());
	}

	/**Save the ICUMSA instrument settings to preferences with specified parameters.*/
	public void saveConfigData_ICUMSA(int nWaveLen, double dblDensity, double dblWeight) {
		// Only 420 and 560 are accepted; any other wavelength returns without touching settings or
		// preferences. Values stay doubles in the measurement settings but are stored as floats in
		// preferences, so they lose precision there.
		SharedPreferences prefs = null;
		if (nWaveLen == 420) {
			mObjMeasureSettings.setData_ICUMSA420(dblDensity, dblWeight);
			prefs = getContext().getSharedPreferences("ICUMSA 420", 0 /* MODE_PRIVATE */);
		} else if (nWaveLen == 560) {
			mObjMeasureSettings.setData_ICUMSA560(dblDensity, dblWeight);
			prefs = getContext().getSharedPreferences("ICUMSA 560", 0 /* MODE_PRIVATE */);
		}

		if (prefs == null) return;
		SharedPreferences.Editor editor = prefs.edit().clear();
		editor.putInt("WaveLength", nWaveLen);
		editor.putFloat("Density", (float) dblDensity);
		editor.putFloat("Weight", (float) dblWeight);
		editor.commit();
	}

	/**Returns the byte sum of the data used as checksum.*/
	protected long calcCheckSum(byte[] pData)
	{
		// Sum of signed byte values, so bytes 0x01 and 0xFF add to 1 + (-1) = 0. Even 2^31 bytes
		// of 127 sum far below the long limit, so the sum cannot overflow.
		long lSum = 0;
		for (byte value : pData)
			lSum += value;
		return lSum;
	}

	/**This will try to read the color matching records enabled status from database.*/
	public void getEnabledCMRs() {
		// The current static values act as defaults, so a key never stored keeps what the class
		// already holds.
		AppProfileDB profileDB = new AppProfileDB(getContext());
		boolean bStatus = ColorCalculator.CMR_Albemarle;
		bStatus = profileDB.getProfileBoolean("CMR_LIST", "CMR_Albemarle", bStatus);
		AccessPrivileges.CMR_WIFI = profileDB.getProfileBoolean("CMR_LIST", "CMR_wifi", AccessPrivileges.CMR_WIFI);
		profileDB.close();
		ColorCalculator.CMR_Albemarle = bStatus;
	}

	/** To enable/disable the cmr measurements settings in application and update into 
	 * 	DB
	 *	Key is name of the measurement
	 *<pre>
	 * 	Example to undrstand:
	 * <Code>
	 *  	setEnableCMRs("Albemarle",FALSE);
	 *     so "Albemarle" metamarism is disabled ,
	 *  </Code>
	 *</pre>
	 */	  
	public boolean setEnableCMRs(String strKey,boolean enable) {

		// Keys are compared ignoring case. The first two keys return true, and the first one also
		// shows a restart message. The wifi key is stored and applied but leaves the result false,
		// as does an unknown key. Enabling the convergence key opens the common database settings
		// dialog.
		boolean blnFlag = false;
		AppProfileDB profileDB = new AppProfileDB(getContext());

		if (strKey.equalsIgnoreCase("Albemarle")) {

			ColorCalculator.CMR_Albemarle = enable;
			profileDB.WriteProfileBoolean("CMR_LIST","CMR_Albemarle" ,enable);
			blnFlag = true;
			Toast.makeText(getContext(), getContext().getString(R.string.message_Restart_Application), Toast.LENGTH_LONG).show();
		}
		else if(strKey.equalsIgnoreCase("Convergence")) {
			profileDB.WriteProfileBoolean("CONVERGENCE_PREFERENCES", "CONVERGENCE_ENABLED", enable);
			blnFlag = true;
			if(enable)
			{
				CommonDBSettingsDlg conDbSettingsDlg = new CommonDBSettingsDlg(getContext());
				conDbSettingsDlg.show();
			}
		}else if(strKey.equalsIgnoreCase("Wifi")){

			profileDB.WriteProfileBoolean("CMR_LIST","CMR_wifi" ,enable);
			AccessPrivileges.CMR_WIFI=enable;
		}

		profileDB.close();
		return blnFlag;
	}

	/**
	 * Writes a semicolon-separated text export in sections: version, SENSOR, JOB, STANDARD_HITCH,
	 * TOLERANCES, HITCH and SAMPLES, each a title line, a header line and data. The rows come from
	 * importjob, the job loaded from the file; buseCurrentJob and bCurrentWs only change the local
	 * document.
	 */
	private boolean exportJobAsEQC(FileOutputStream expjobstream
			,String strJobFilePath, boolean buseCurrentJob, boolean bCurrentWs)
	{ 
		Resources res = getContext().getResources();
		// Assigned here for the row helpers. Spectral and hitch values pass through #.#### and
		// back, so 0.123456 is written as 0.1235.
		dateFormat=new SimpleDateFormat("yyyyMMdd_HHmmss");
		dformat=new DecimalFormat("#.####");
		try {

			File jobFile = new File(strJobFilePath);
			Document document = new Document(mFrame);
			ObjectInputStream objectInStream = new ObjectInputStream(new FileInputStream(jobFile));
			int nLength = objectInStream.readInt();
			byte[] blob = new byte[nLength];
			objectInStream.readFully(blob);

			Job importjob = new Job();
			importjob.load(blob);
			objectInStream.close();

			document.mJob.load(blob);
			if (buseCurrentJob) {
				// With buseCurrentJob, an empty current job closes the stream and returns false
				// before anything is written.
				document = Document.this;
				if (document.mJob == null || document.mJob.mJobSensorInfo == null)
				{
					expjobstream.close();
					return false;
				}
			}

			if(bCurrentWs)
				document.mJob.mWorkSpace = Document.this.mJob.mWorkSpace;
			// The whole export is built as one string, written with a single append, and then both
			// writer and stream are closed.
			OutputStreamWriter outputStreamWriter=new OutputStreamWriter(expjobstream);
			SensorInfo stnfoobj=new SensorInfo();
			stnfoobj=importjob.mJobSensorInfo;
			DataObject objDataObject=importjob.mDataObject;
			MeasurementData objstdMeasurement=objDataObject.mStandardData;
			StandardMeasurement objStandardMeasurement1=(StandardMeasurement)objDataObject.mStandardData;
			Tolerances objTolerances=objstdMeasurement.mTolerances;
			HitchData objHitchDataobj=objStandardMeasurement1.mHitchDataObj;
			String strData="";
			/*VERSION*/
			strData="EZM Import Version ;"+Integer.toString(mEZMImportVersion)+";\n";
			/*SENSOR*/
			strData+="SENSOR ;"+stnfoobj.mSensorName+" ; \n";
			/*JOB*/
			strData+="JOB ; \n";
			strData+="Job Version ;Job Name ;Job Id ;Standard Read ;Job Created Time " +
					";Job Saved Time ;LCRatio ;CMC Factor ;Correction Factor ;Job Hitched ;";
			strData+="\n";
			strData+=Integer.toString(importjob.mJobVer)+";";
			strData+=importjob.mJobName+";";
			strData+=importjob.mJobID+";";
			strData+=Boolean.toString(importjob.mbStandardRead)+";";
			strData+=dateFormat.format(importjob.mJobCreatedTime)+";";
			strData+=dateFormat.format(importjob.mJobSavedTime)+";";
			strData+=Double.toString(importjob.getLCRatio())+";";
			strData+=Double.toString(importjob.getCMCFactor())+";";
			strData+=Double.toString(importjob.getAutoToleranceCorrectionFactor())+";";
			strData+=Boolean.toString(importjob.mJobHitched)+";";
			strData+="\n\n";
			/*STANDARD_HITCH*/
			strData+="STANDARD_HITCH ; \n";
			strData+="Std_Version ;StandardType ;Current Sample Name ;";
			strData+="\n";
			strData+=Integer.toString(objDataObject.mVersionID)+";";
			// Maps the standard type code to a label; any other value gives a blank field.
			if(objstdMeasurement.mnStdType==MeasurementData.STD_TYPE_PHYSICAL)
				strData+="Physical ;";
			else if(objstdMeasurement.mnStdType==MeasurementData.STD_TYPE_ADHOC)
				strData+="Adhoc ;";
			else if(objstdMeasurement.mnStdType==MeasurementData.STD_TYPE_NUMERIC)
				strData+="Numeric ;";
			else if(objstdMeasurement.mnStdType==MeasurementData.STD_TYPE_RETRIEVAL)
				strData+="Retrieve from DB ;";
			else 
				strData+=" ;";
			strData+=Integer.toString(objDataObject.mCurrentSampleNumber)+";";
			strData+=" \n\n";
			/*Tolerances*/
			strData+="TOLERANCES ; \n";
			strData+="Tolerances version ;ToleranceType ; " +
					" \n";

			// Each tolerance row holds version, type, the key with commas turned into field
			// separators, then the two limit values. When the key's first part is 34, every 34
			// becomes Difference; otherwise every 17 becomes Absolute. A three-part key 34,a,b
			// becomes Difference;a;b followed by two blank fields.
			if(objDataObject.getStandardBlobLength()>0) {

				for(Map.Entry tolEntrs:objTolerances.mToleranceValues.entrySet())
				{
					strData+=Integer.toString(objTolerances.getVersion())+";";
					strData+=Integer.toString(objTolerances.mToleranceType)+";";
					String strValue=((String)tolEntrs.getKey()).replace(',', ';');
					String[] arrStrToll=strValue.split(";");
					if(arrStrToll[0].equals("34"))
						strValue=strValue.replace("34", "Difference");
					else
						strValue=strValue.replace("17", "Absolute");
					if(arrStrToll!=null && arrStrToll.length==3)
						strValue+=PrintSpace(2);
					strData+=strValue+";";

					double[] objarray=(double[])tolEntrs.getValue();
					strData+=Double.toString(objarray[0])+ ";";
					strData+=Double.toString(objarray[1])+ "\n";
				}
				strData+=";";
			}
			else
			{
				// With no standard blob, three blank fields stand in for the row.
				strData+=PrintSpace(3);
			}
			strData+="\n\n";
			/*HitchData*/
			strData+="HITCH ; \n";
			strData+="Hitch Version ;Scale ;ILL/obs ;Hitch Type ;Hitch Method ;Hitch Data ;";
			strData+=PrintSpace(2);
			strData+="Hitch Factor ;  \n";

			// Hitch values are written only for a hitched standard with a non-empty blob;
			// otherwise 11 blank fields fill the row.
			if(objStandardMeasurement1.mHitched)
			{
				if(objStandardMeasurement1.getHitchData().getHitchDataBlob().length!=0)
				{

					strData+=Integer.toString(objHitchDataobj.getSerializationVersionID())+";";
					strData+=objHitchDataobj.mScale+";";
					strData+=objHitchDataobj.mIllObs+";";
					strData+=objHitchDataobj.mHitchType+";";
					strData+=objHitchDataobj.mHitchMethod+";";
					if(objHitchDataobj.mHitchData!=null && objHitchDataobj.mHitchData.length>0)
					{		
						for(int i=0;i<objHitchDataobj.mHitchData.length;i++)
						{
							String strdata1=dformat.format(objHitchDataobj.mHitchData[i]);
							strData+=Double.toString(StringVSIds.parseDoubleValueFromString(strdata1))+";";	
						}
					}
					else
						strData+=PrintSpace(3);
					if(objHitchDataobj.mHitchFactor!=null && objHitchDataobj.mHitchFactor.length>0)
					{
						for(int i=0;i<objHitchDataobj.mHitchFactor.length;i++)
						{
							String strdata1=dformat.format(objHitchDataobj.mHitchFactor[i]);
							strData+= Double.toString(StringVSIds.parseDoubleValueFromString(strdata1))+";";	
						}
					}
					else
						strData+=PrintSpace(3);

				}
				else
					strData+=PrintSpace(11);
			}
			else
				strData+=PrintSpace(11);
			strData+="\n\n";
			/*Samples*/

			strData+="SAMPLES ; \n";
			strData+="Is Standard ;Version ;RecordName ;Record ID ;Sensor Name ;Sensor Mode ;" +
					"serial Number ;Time ;Spectral Data ;";
			strData+=PrintSpace(30);
			strData+="Spectral Dark Data ;";
			strData+=PrintSpace(30);
			strData+="Trisimulate ;Actual Record Name ;XYZ Data ;" +
					"User Name ;Product ID ;Extra ID ;";	
			strData+="\n";

			// An ad-hoc standard is written as the first sample row with 1 in the Is Standard
			// column, and every sample follows with 0.
			if(importjob.mbStandardRead) {
				if(objstdMeasurement.mnStdType==MeasurementData.STD_TYPE_ADHOC) {
					strData+="1"+" ;"+addStdMeasurementDataEQC(objStandardMeasurement1,stnfoobj);
				}
			}
			for(int i=0;i<objDataObject.getNumberOfSamples();i++)
			{
				strData+="0"+" ;"+addMeasurementDataEQC(objDataObject.mArrSamplesData.get(i),stnfoobj);
			}
			outputStreamWriter.append(strData);
			outputStreamWriter.close();
			expjobstream.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Joins the values with +++ and ends with ;, so {1.0, 2.0} gives 1.0+++2.0; as one field
	 * holding the whole array.
	 */
	private String getData(double[] data)
	{

		String newdata = "";

		for (int i = 0; i < data.length; i++)
		{
			if (i == data.length -1)
				newdata += data[i] + ";";
			else 
				newdata += data[i] +"+++";
		}
		return newdata;
	}
	/**
	 * Returns nCount blank fields; PrintSpace(2) is " ; ;".
	 */
	private String PrintSpace(int nCount)
	{
		String strData="";
		for(int i=0;i<nCount;i++)
		{
			strData+=" ;";
		}
		return strData;
	}
	/**
	 * Row after the Is Standard column: version, name, ID, three sensor fields, time, spectral
	 * values, dark values, tri-scale, actual name, XYZ, user, product and extra IDs. Missing
	 * spectra take 31 blank fields. The user name needs version 5 and the two IDs version 7,
	 * otherwise blanks. Tri-scale data appears only for numeric standard types.
	 */
	private String addMeasurementDataEQC(MeasurementData sampleData,SensorInfo stnfoobj)
	{
		String strData="";
		strData+=" "+Integer.toString(sampleData.getVersion())+";";
		strData+=sampleData.mRecordName+";";
		strData+=sampleData.mRecordID+";";
		// Sensor fields come from the job's sensor, not the sample's, and are blank when the job
		// sensor has no blob.
		if(stnfoobj.getBlob()!=null && stnfoobj.getBlob().length!=0)
		{
			strData+=stnfoobj.mSensorName+";";
			strData+=stnfoobj.mSensorMode+";";
			strData+=stnfoobj.mSerialNumber+";";

		}
		else
			strData+=PrintSpace(3);
		strData+=dateFormat.format(sampleData.mTime)+";";
		if(sampleData.mSpectralData!=null && sampleData.mSpectralData.length>0)
		{			
			for(int i=0;i<sampleData.mSpectralData.length;i++)
			{
				String strdata=dformat.format(sampleData.mSpectralData[i]);
				strData+=Double.toString(StringVSIds.parseDoubleValueFromString(strdata))+";";	
			}
		}
		else
			strData+=PrintSpace(31);

		if(sampleData.mSpectDataDark!=null && sampleData.mSpectDataDark.length>0)
		{			
			for(int i=0;i<sampleData.mSpectDataDark.length;i++)
			{
				String strdata=dformat.format(sampleData.mSpectDataDark[i]);
				strData+=Double.toString(StringVSIds.parseDoubleValueFromString(strdata))+";";	
			}
		}
		else
			strData+=PrintSpace(31);
		if(sampleData.mStdNumType)  {
			if(sampleData.mTriScaleData!=null && sampleData.mTriScaleData.length!=0)
			{
				strData+=getData(sampleData.mTriScaleData );
			}
			else
				strData+=PrintSpace(1);	
		}
		else {
			strData+=PrintSpace(1);
		}
		strData+=sampleData.mActualRecordName+" ;";
		if(sampleData.mXYZData!=null && sampleData.mXYZData.length>0) {
			strData+=getData(sampleData.mXYZData);	
		}
		else
			strData+=PrintSpace(1);
		if(sampleData.getVersion()>=5) {
			strData+=sampleData.mstrUserName+";";
		}
		else
			strData+=PrintSpace(1);
		if(sampleData.getVersion()>=7) {
			strData+=sampleData.mstrProductID+"; "+sampleData.mstrExtraID +"; ";
		}
		else
			strData+=PrintSpace(2);
		strData+="\n";
		return strData;
	}

	/**
	 * Same layout as the sample row, but the user name and both IDs are written without a version
	 * check.
	 */
	private String addStdMeasurementDataEQC(StandardMeasurement stdMeasurement,SensorInfo stnfoobj)
	{
		String strData="";
		strData+=Integer.toString(stdMeasurement.getVersion())+";";
		strData+=stdMeasurement.mRecordName+";";
		strData+=stdMeasurement.mRecordID+";";

		if(stnfoobj.getBlob()!=null && stnfoobj.getBlob().length!=0)
		{

			strData+=stnfoobj.mSensorName+";";
			strData+=stnfoobj.mSensorMode+";";
			strData+=stnfoobj.mSerialNumber+";";
		}
		else
			strData+=PrintSpace(3);
		strData+=dateFormat.format(stdMeasurement.mTime)+";";
		if(stdMeasurement.mSpectralData!=null && stdMeasurement.mSpectralData.length>0)
		{
			for (int i = 0; i < stdMeasurement.mSpectralData.length; i++) {
				String strdata=dformat.format(stdMeasurement.mSpectralData[i]);

				strData+=Double.toString(StringVSIds.parseDoubleValueFromString(strdata))+";";	

			}

		}
		else
			strData+=PrintSpace(31);
		if(stdMeasurement.mSpectDataDark!=null && stdMeasurement.mSpectDataDark.length>0) {

			for (int i = 0; i < stdMeasurement.mSpectDataDark.length; i++) {
				String strdata=dformat.format(stdMeasurement.mSpectDataDark[i]);

				strData+=Double.toString(StringVSIds.parseDoubleValueFromString(strdata))+";";	

			}

		}

		else
			strData+=PrintSpace(31);

		if(stdMeasurement.mStdNumType) {
			if(stdMeasurement.mTriScaleData!=null && stdMeasurement.mTriScaleData.length!=0)
			{
				strData+=getData(stdMeasurement.mTriScaleData );	
			}
			else
				strData+=PrintSpace(1);	
		}
		else {
			strData+=PrintSpace(1);	
		}
		strData+=stdMeasurement.mActualRecordName+" ;";
		if(stdMeasurement.mXYZData!=null && stdMeasurement.mXYZData.length>0) {
			strData+=getData(stdMeasurement.mXYZData);	

		}
		else
			strData+=PrintSpace(1);
		strData+=stdMeasurement.mstrUserName+";";
		strData+=stdMeasurement.mstrProductID+"; "+stdMeasurement.mstrExtraID +"; ";
		strData+="\n";
		return strData;
	}
	/**
	 * Description:Sends the sample record with its color data to the
	 *  sensor manager's measurement table.
	 */
	private void updateTblMeasurementTable(MeasurementData msrData)
	{
		// Computes colour values for the current scale and illuminant/observer through
		// ColorFunctions and sends a row joined with +++. The row holds ID, name, Sample, numeric
		// flag, scale, ill/obs, three colour values, serial, sensor name, time, product ID, extra
		// ID and spectrum. Empty IDs are sent as a single space, so the field count stays fixed.
		SensorInfo sensorInfo = msrData.mSensorInfo;

		ColorFunctions objColorFunctions = new ColorFunctions(mFrame);
		ColorCalculator objColor = mFrame.getColorCalculator();

		String sCurrentScale = getSelectedScale(); 
		String strColorData[] = ColorScales.getScaleLabels(sCurrentScale);
		ArrayList<String> arrScaleLabels = new ArrayList<String>(Arrays.asList(strColorData));
		String strSelectedIllObs = getSelectedIllObs();

		objColorFunctions.setIllsObs(strSelectedIllObs);
		objColorFunctions.setScaleName(sCurrentScale);
		objColorFunctions.setColorCalculator(objColor);

		boolean isStdRecord = false;
		boolean isCalibRecord = false;

		// The result needs at least three entries, since elements 0 to 2 are read below.
		ArrayList<String> strParseColor = objColorFunctions.generateStandardColorDataRecord(
				msrData, arrScaleLabels, isStdRecord, isCalibRecord);

		String strMsg = "CONVERGENCE_ADDITIONAL_TABLE";
		strMsg = strMsg + "+++"+msrData.mRecordID;
		strMsg = strMsg + "+++"+msrData.mRecordName;
		strMsg = strMsg + "+++"+"Sample";

		String value = "0";
		if(msrData.isNumericStdType()){
			value =  "1";
		}
		strMsg = strMsg + "+++"+value;

		strMsg = strMsg + "+++"+sCurrentScale;
		strMsg = strMsg + "+++"+strSelectedIllObs;

		strMsg = strMsg + "+++"+strParseColor.get(0);
		strMsg = strMsg + "+++"+strParseColor.get(1);
		strMsg = strMsg + "+++"+strParseColor.get(2);
		strMsg = strMsg + "+++"+ sensorInfo.mSerialNumber;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorName;
		strMsg = strMsg + "+++"+ msrData.mTime;

		if(msrData.mstrProductID!=null && !msrData.mstrProductID.isEmpty())
			strMsg = strMsg + "+++"+ msrData.mstrProductID;
		else
			strMsg = strMsg + "+++" + " ";

		if(msrData.mstrExtraID!=null && !msrData.mstrExtraID.isEmpty())
			strMsg = strMsg + "+++"+ msrData.mstrExtraID;
		else
			strMsg = strMsg + "+++" + " ";

		strMsg = strMsg + "+++"+convertByteArrayToString(msrData.mSpectralData);


		((EssentialsFrame)getMainFrame()).getQCOperations().getSensorManager().insertIntoTblMsrTable(strMsg);
	}

	/**
	 * Description:Sends the standard record with its color data to the
	 *  sensor manager's measurement table.
	 */	
	public void updateTblMeasurementTable(StandardMeasurement msrData)
	{
		// Same message as the sample version, labelled Standard, with the colour record generated
		// as a standard record.
		SensorInfo sensorInfo = msrData.mSensorInfo;

		ColorFunctions objColorFunctions = new ColorFunctions(mFrame);
		ColorCalculator objColor = mFrame.getColorCalculator();

		String sCurrentScale = getSelectedScale(); 
		String strColorData[] = ColorScales.getScaleLabels(sCurrentScale);
		ArrayList<String> arrScaleLabels = new ArrayList<String>(Arrays.asList(strColorData));
		String strSelectedIllObs = getSelectedIllObs();

		objColorFunctions.setIllsObs(strSelectedIllObs);
		objColorFunctions.setScaleName(sCurrentScale);
		objColorFunctions.setColorCalculator(objColor);

		boolean isStdRecord = true;
		boolean isCalibRecord = false;
		ArrayList<String> strParseColor = objColorFunctions.generateStandardColorDataRecord(
				msrData, arrScaleLabels, isStdRecord,isCalibRecord);

		String strMsg = "CONVERGENCE_ADDITIONAL_TABLE";
		strMsg = strMsg + "+++"+msrData.mRecordID;
		strMsg = strMsg + "+++"+msrData.mRecordName;
		strMsg = strMsg + "+++"+"Standard";
		String value = "0";
		if(msrData.isNumericStdType()){
			value =  "1";
		}
		strMsg = strMsg + "+++"+value;

		strMsg = strMsg + "+++"+sCurrentScale;
		strMsg = strMsg + "+++"+strSelectedIllObs;

		strMsg = strMsg + "+++"+strParseColor.get(0);
		strMsg = strMsg + "+++"+strParseColor.get(1);
		strMsg = strMsg + "+++"+strParseColor.get(2);
		strMsg = strMsg + "+++"+ sensorInfo.mSerialNumber;
		strMsg = strMsg + "+++"+ sensorInfo.mSensorName;
		strMsg = strMsg + "+++"+ msrData.mTime;

		if(msrData.mstrProductID!=null && !msrData.mstrProductID.isEmpty())
			strMsg = strMsg + "+++"+ msrData.mstrProductID;
		else
			strMsg = strMsg + "+++" + " ";

		if(msrData.mstrExtraID!=null && !msrData.mstrExtraID.isEmpty())
			strMsg = strMsg + "+++"+ msrData.mstrExtraID;
		else
			strMsg = strMsg + "+++" + " ";

		strMsg = strMsg + "+++"+convertByteArrayToString(msrData.mSpectralData);

		((EssentialsFrame)getMainFrame()).getQCOperations().getSensorManager().insertIntoTblMsrTable(strMsg);
	}


	/**
	 * Applies the standard to the job once its category (group) is known.
	 */
	private class CategoryChange implements IChangeStandardCategory
	{
		private StandardMeasurement mStandardMeasurement;
		/**
		 * True when the standard came from a sample; it picks the SET_SAMPLE_AS_STANDARD broadcast
		 * instead of UPDATE_STANDARD.
		 */
		private boolean mBSetSampleStd;

		CategoryChange(StandardMeasurement StandardMeasurement, boolean blnSetStd)
		{
			mStandardMeasurement = StandardMeasurement;
			mBSetSampleStd = blnSetStd;
		}

		@Override
		public void onChangeCategory(String strCategory)
		{
			// Stores the chosen group for later standards and marks the standard read. A standard
			// from a notification message is assigned as it is and keeps its name. Otherwise it
			// goes through DataObject.setStandardData and takes mstrStdRecName, with [H] when the
			// job is hitched and a timestamp when convergence stamps are on.
			mGroupName = strCategory;
			mJob.mbStandardRead = true;
			boolean fromNotificationMsg = ((EssentialsFrame)getMainFrame()).getQCOperations().fromNotificationMsg;

			if(fromNotificationMsg) // if control is from Notification Message
				getDataObject().mStandardData = mStandardMeasurement;
			else
				getDataObject().setStandardData(mStandardMeasurement);


			mstrStdRecName = mstrStdRecName.replace("[H]", "");
			if(mJob.getHitchedStatus())
				mstrStdRecName = mstrStdRecName + "[H]";

			if(!fromNotificationMsg)
			{     
				getDataObject().mStandardData.mRecordName = mstrStdRecName;
			}


			AppProfileDB profileDB = new AppProfileDB(getContext());
			boolean bEnableTimestamp = profileDB.getProfileBoolean(
					"READOPTIONS_PREFERENCES", "TIMESTAMP_STANDARD_SAMPLE", 
					false);
			profileDB.close();
			// Append time Stamp if convergence is enabled and the
			// standard is not from a notification message
			if(StringVSIds.blnIsConvergenceEnabled  && 
					bEnableTimestamp && !fromNotificationMsg)
			{
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HH:mm:ss",Locale.US);
				String timeStamp=sdf.format(mStandardMeasurement.mTime);
				timeStamp = mstrStdRecName +"_"+ timeStamp;
				getDataObject().mStandardData.mRecordName = timeStamp;
			}


			setModified(true);
			if(mBSetSampleStd)
				updateViews(null,IBaseView.SET_SAMPLE_AS_STANDARD, null);
			else
				updateViews(null,IBaseView.UPDATE_STANDARD, null);
			// The database row is written only once the job has a file; an unsaved job stores its
			// standard on the first save.
			if(mJobFilePath!=null){
				insertJobStandardRecordToDB();
			}
		}
	}
}
