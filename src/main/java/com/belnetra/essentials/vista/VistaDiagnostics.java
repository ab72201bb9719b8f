/*
 * Base class for sensor diagnostic tests, with hooks (empty methods) that subclasses fill in: the
 * dialog, row text, header labels, file reading and writing. A test starts with
 * startDiagnosticTest, which resets the measurement list and calls the dialog hook;
 * standardization, auto-read and cancel confirmation are driven through MessageBox callbacks.
 * Results reach a DataGridCtrl row by row through FillRowData, which also sets the overall pass or
 * fail result. Saving and opening run on AsyncTasks behind a ScanDialog and share
 * mstrCompletePath, which printing and CSV export then need. CSV export prints the same report
 * into a file with a spectral table added, then copies it to a folder the user picks.
 */
package com.belnetra.essentials.vista;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.VistaSensor.R;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.IDiagnosticListener;
import com.belnetra.essentials.sensormanagerinterface.ISensorDiagnostics;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.sensormanagerinterface.IStndzListener;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Carries the standardize, diagnostics, async row fill and print callbacks, so one instance is
 * passed as the listener to the standardize task, the grid and PrintReportManager.
 */
public class VistaDiagnostics implements IStndzListener, ISensorDiagnostics, IAsyncRowFillCallback, IPrintReportManagerEvents {

	public enum ReturnDiagCodes { RETURN_OK, RETURN_CANCEL };
	/**
	 * processCode starts as PROCESS_NEW; no method here changes it.
	 */
	public enum ProcessDiagCodes { PROCESS_NEW, PROCESS_OPEN, PROCESS_SAVE, PROCESS_PRINT, PROCESS_STNDZ, PROCESS_EXPORT };
	
	/**
	 * The buttons are not created here; btnClose in particular must be set before
	 * doDiagStandardize or onSensorStandardized runs.
	 */
	public Button btnNew;
	public Button btnOpen;
	public Button btnExport;
	public Button btnPrint;
	public Button btnShowTrend;
	public Button btnClose;
	public IDiagnosticListener mDiagListener;
	public ISensorManager mSensorMgr = null;
	public String mstrSensorName = "";
	public String mstrSerialNumber = "";
	public String mstrFirmwareVersion = "";
	public String mSensorMode = "";
	public SensorInfo objSI;
	public Context mContext;
	
	protected boolean mblnHazeStatus = false;
	protected boolean mStdzStatus = false;
	protected String mstrTestName = "";
	/**
	 * This initializer runs before the constructor body and so picks up the static mstrUntitled
	 * value as it was then; the constructor assigns it again after loading the localized text.
	 */
	protected String mstrFileName = mstrUntitled;
	/**
	 * Default save and open folder under external storage; the constructor creates it.
	 */
	protected String mstrFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Belnetra/Diagnostics";
	protected String mstrCompletePath = "";
	protected String mstrExtension = "";
	protected Handler mHandler;
	protected String mstrPass, mstrFail;
	/**
	 * Number of rows printSpectralData prints; with the default 0 only its wavelength header row
	 * is written.
	 */
	public int MAX_COUNT_MEASUREMENTS = 0;
	public SharedPreferences prefShared = null;
	protected SharedPreferences mAppAccessPref = null;
	/**
	 * Set when standardization starts; while true, cancelling asks the user first and printing is
	 * refused.
	 */
	protected boolean mblnDirtyFlag = false;
	public ArrayList<Double> mdblTols = null;
	public ArrayList<Double> mdblTargets = null;
	/**
	 * Set by generateCSV and cleared by printDiagnosticTestReport; it decides whether
	 * onPrintReport appends the spectral table.
	 */
	public boolean mblnGenerateCSV = false;
	public IColorCalculator CC = null;
	public Dialog dlgDiagTest = null;
	public ReturnDiagCodes returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
	public ProcessDiagCodes processCode = ProcessDiagCodes.PROCESS_NEW;
	
	String mstrMsg = "";
	/**
	 * Static, so every instance shares the localized text the most recent constructor stored.
	 */
	public static String mstrUntitled = "Untitled";
	
	protected double mdblVoltage = 0;
	/**
	 * Sized by refreshGrid to one zeroed slot per wavelength step of the sensor.
	 */
	public double [] mdblSumSpecData = null;
	private boolean mblnAutoDiagOn = false;
	
	public DataGridCtrl mGridCtrl = null;
	public ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
	public ArrayList<MeasurementData> mlistData = null;
	protected boolean mblnAvgRead = false;
	protected String mstrTestResult = "Pass";
	/**
	 * Id of the last row FillRowData filled; -1 means none yet, so row 0 is accepted after
	 * prepareTable.
	 */
	protected int nRowCount = -1;
	protected int mRecCount = 0;
	public long mnTestTime = 0;
	
	String mstrTask = "";
	/**
	 * Lock held for the whole file copy in copyFile.
	 */
	private Object mObjCopyJobAsync = new Object();
	String mstrSource, mstrDest;
	
	/**
	 * Reads sensor info only when a manager is given, so objSI stays null without one and later
	 * methods that use it (refreshGrid, initFileNamePath, printing) will fail. The Handler is
	 * bound to the calling thread's looper, which is where refreshGrid later posts prepareTable.
	 */
	public VistaDiagnostics(Context context, ISensorManager sensor) {
		mContext = context;
		mSensorMgr = sensor;
		if (mSensorMgr != null) {
			objSI = this.getSensorInfo();
		}
		mlistData = new ArrayList<MeasurementData>();
		mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		mHandler = new Handler();
		mstrPass = mContext.getString(R.string.IDS_PASS);
		mstrFail = mContext.getString(R.string.IDS_FAIL);
		mstrUntitled = mContext.getString(R.string.filebrowser_Untitled);
		mstrFileName = mstrUntitled;
		FileBrowser.createFolder(mstrFolderPath);
	}
	
	@Override
	public void setSensorManager (ISensorManager sensor) {
		mSensorMgr = sensor;
	}
	
	@Override
	public void setSensorMode (String strMode) {
		mSensorMode = strMode;
		if (mSensorMgr != null) {
			mSensorMgr.setCurrentMode(mSensorMode);
		}
	}
	
    @Override
    public void setHazeMode(boolean blnHazeMode) {
    	mblnHazeStatus = blnHazeMode;
    	// No null check here, unlike setSensorMode, so a sensor manager must be set first.
    	mSensorMgr.setReadHazeMode(blnHazeMode);
    }
    
    @Override
    public void setDiagnosticTestName(String strName) {
    	mstrTestName = strName;
    }
    
    @Override
    public void setDiagnosticListener(IDiagnosticListener listener) {
    	mDiagListener = listener;
    }
    
    @Override
    public String getDiagnosticTestName() {
    	return mstrTestName;
    }
    
    @Override
    public void startDiagnosticTest(String strMsg) {
    	// Kept as the body text of the standardization prompt that initStandardize shows.
    	mstrMsg = strMsg;
    	mlistData = new ArrayList<MeasurementData>();
    	initDiagnosticDialog();
    }
    
    /**
     * Drops the list, grid and listener. Until startDiagnosticTest makes a new list, refreshGrid
     * and printing would hit a null list. Returns false only if an exception was caught.
     */
    @Override
    public boolean clearMemory() {
    	try {
    		if (mlistData != null && mlistData.size() > 0) {
    			mlistData.clear();
        	}
    		mlistData = null;
    		mGridCtrl = null;
    		mDiagListener = null;
    		Runtime.getRuntime().gc();
    		return true;
    	}
    	catch (Exception exObj) {
    	}
    	return false;
    }
    
    protected void initDiagnosticDialog() {
    	//Put it in the corresponding derived class
    }
    
    /**
     * Start runs doDiagStandardize; Cancel, or any other return, goes to onCancelOperation.
     */
    protected void initStandardize() {
    	String [] arrStrButtons = new String [2];
		arrStrButtons[0] = mContext.getString(R.string.app_string_Start);
		arrStrButtons[1] = mContext.getString(R.string.Cancel);
		
		MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.label_Standardization), mstrMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, arrStrButtons);
    	mb.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes retCode) {
				if (retCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
					doDiagStandardize();
				}
				else {
					onCancelOperation();
				}
			}
		});
		mb.show();
    }
    
    protected void onCancelOperation() {
    	//Put it in the corresponding derived class
    }
    
    protected void startAutoRead() {
    	//Put it in the corresponding derived class
    }
    
    /**
     * With no standardization started the dialog closes at once; otherwise OK closes it and Cancel
     * leaves the test running.
     */
    protected void getConfirmToCancel() {
		if (mblnDirtyFlag == false) {
			closeDiagDialog();
		}
		else {
			String strMsg = mContext.getString(R.string.vista_sensor_Test_Progress_msg) + ".\n" + 
					mContext.getString(R.string.vista_sensor_cancel_Msg) + "?";
			String [] arrStrButtons = new String [2];
			arrStrButtons[0] = mContext.getString(R.string.OK);
			arrStrButtons[1] = mContext.getString(R.string.Cancel);
			
			MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.Alert), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, arrStrButtons);
	    	mb.setMbEventListener(new MBEventListener() {
				@Override
				public void onMBReturn(MessageBox.ReturnCodes retCode) {
					if (retCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
						closeDiagDialog();
					}
				}
			});
			mb.show();
		}
	}
    
    protected void closeDiagDialog() {
    	//Put it in the corresponding derived class
    }
    
    /**
     * The box has one button, so any return starts the auto read hook.
     */
    protected void showMessageForFilters() {
		String strMsg = mContext.getString(R.string.vista_sensor_clean_Msg);
		String [] arrStrButtons = new String [1];
		arrStrButtons[0] = mContext.getString(R.string.OK);
		MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.vista_sensor_label_Filter_Measurement), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE, arrStrButtons);
		mb.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes retCode) {
				startAutoRead();
			}
		});
		mb.show();
    }
    
    /**
     * Returns true once the background task is started and false when there is no sensor manager
     * or the start throws. The close button stays disabled until onSensorStandardized reports
     * success; after a failure it stays disabled. Haze mode chooses the full standardization type,
     * otherwise the partial one.
     */
    public boolean doDiagStandardize() {
		boolean blnReturn = false;
		if (mSensorMgr == null) {
			return blnReturn;
		}
		btnClose.setEnabled(false);
		try {
			String strType = "";
			if(mblnHazeStatus) {
				strType = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_FULL);
			}
			else {
				strType = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL);
			}
			
			// Set before the task runs, so a cancel during standardization already asks for
			// confirmation.
			mblnDirtyFlag = true;
			AsyncStandardize asyncStndz = new AsyncStandardize(mContext, mSensorMgr, mSensorMode, strType, this);
			asyncStndz.execute();
			blnReturn = true;
		}
		catch (Exception exObj) {
		}
		return blnReturn;
	}
    
    @Override
    public void onSensorStandardized(boolean blnSuccess) {
    	if (blnSuccess){
    		btnClose.setEnabled(true);
    	}	
    }
    
    /**
     * mdblVoltage is preset to 12, so a null reply, a reply shorter than 270 characters or an
     * exception leaves it at 12.
     */
    protected void obtainSensorVoltage() {
		try {
			mdblVoltage = 12;
			String resp = mSensorMgr.sendCommand("H0", 5000);
			if (resp == null || resp.length() < 270) {
				return;
			}

			int ln = resp.length();
			// Takes the four characters that end four characters before the end of the reply and
			// reads them as hex. For example "0200" is 512, and 512 × 0.023 gives 11.776. Text
			// that is not hex leaves nDecData at 0, so the voltage becomes 0.
			String strVoltage = resp.substring(ln - 8, ln - 4);
			long nDecData = 0;
			try {
				nDecData = Long.parseLong(strVoltage, 16);
			} catch (Exception exObj) {
			}
			double dblValue = (double) nDecData;
			dblValue = dblValue * 0.023;
			mdblVoltage = dblValue;
		} catch (Exception exObj) {

		}
	}
    
    /**
     * Every voltage passes in the base class.
     */
    protected boolean isVoltageInLimits(double dblVoltage) {
    	return true;
    }
    
    /**
     * The base versions return false, so AsyncOpen shows nothing unless a subclass overrides them.
     * Both are called from doInBackground, off the UI thread.
     */
    public Boolean saveDiagnosticData(String strPath) {
    	return false;
    }
    
    public Boolean openDiagnosticData(String strPath) {
    	return false;
    }
    
    /**
     * Sets the test time used by the printed date and time, and builds a name of the form
     * sensor_serial_test_date. The pattern uses hh, a 12-hour hour with no AM or PM marker. The
     * full path adds mstrExtension, which is empty until a subclass sets it.
     */
    private void initFileNamePath() {
		mnTestTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd_hh-mm-ss");
		String stDate = sdf.format(mnTestTime);
		
		mstrFileName = objSI.mSensorName + "_" + mSensorMgr.getSensorInfo().mSerialNumber + "_" + getDiagnosticTestName() + "_" + stDate;
		mstrCompletePath = mstrFolderPath + "/" + mstrFileName + "." + mstrExtension;
	}
    
    protected void getLastFileName() {
    	// With the path empty, onPrintReport returns false until a save or open sets it again.
    	mstrCompletePath = "";
    }
    
    @Override
    public String getDiagTestFileName() {
		return mstrFileName;
	}
    
    public ArrayList<String> getGridHeaderLabelsList() {
    	return mListGridHeaderLabels;
    }
    
    @Override
    public void setAutoDiagnosticOn(boolean blnValue) {
    	mblnAutoDiagOn = blnValue;
    }
    
    @Override
    public boolean isAutoDiagnosticOn() {
    	return mblnAutoDiagOn;
    }
    
    @Override
    public ArrayList<MeasurementData> getDiagTestDataList() {
    	return mlistData;
    }
    
    /**
     * Offers only files with mstrExtension and opens the browser non-modal, so the result arrives
     * later through FBOpenListener.
     */
    public void openDiagFile() {
    	FileBrowser fb = new FileBrowser(mContext);
		fb.setModal(false);
		
		String [] strExt = new String[1];
		strExt[0] = mstrExtension;
		
		fb.setFileExtensions(strExt);
		fb.setExtension(strExt[0]);
		fb.setDefaultFileName(mstrFileName);
		
		if(mstrFolderPath != null)
			fb.setPath(mstrFolderPath);
		
		fb.setFBListener(new FBOpenListener());
		
		fb.openFileBrowser(FileBrowser.FILE_OPEN, mContext.getString(R.string.label_open_job));
    }
    
	public class FBOpenListener implements FileBrowserListener {

		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes result, FileBrowser fbCurrentObj) {
			// Any result other than a file open counts as a cancel.
			if (result == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
				String strPath = fbCurrentObj.getFilePath();
				String strName = fbCurrentObj.getFileName();

				// The path is stored before the task starts because doInBackground reads it from
				// the shared field.
				mstrCompletePath = strPath + "/" + strName;
				AsyncOpen asyncOpen = new AsyncOpen();
				asyncOpen.execute();
			} else {
				onCancelOperation();
			}
		}
	}
	
	public class FBSaveListener implements FileBrowserListener {

		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes result, FileBrowser fbCurrentObj) {
			// Results other than a save are ignored and nothing is written.
			if (result == FileBrowser.ReturnCodes.RETURN_FILESAVE) {
				String strPath = fbCurrentObj.getFilePath();
				String strName = fbCurrentObj.getFileName();

				mstrCompletePath = strPath + "/" + strName;
				AsyncSave asyncSave = new AsyncSave();
				asyncSave.execute();
			}
		}
	}
	
	public class AsyncOpen extends AsyncTask<Void, Boolean, Boolean> {

		private ScanDialog mScanDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mScanDialog = new ScanDialog(mContext);
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			mScanDialog.setText(mContext.getString(R.string.label_open_job));
			mScanDialog.setModal(false);
			mScanDialog.animate(false);
			mScanDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return openDiagnosticData(mstrCompletePath);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mScanDialog.dismiss();
			// Data and caption are refreshed only when the subclass open succeeded.
			if (result) {
				showJobData();
				updateDialogCaption();
			}
		}
	}
	
	public void showJobData() {
    	//Put it in the corresponding derived class
    }
	
	protected void updateDialogCaption() {
		//Put it in the corresponding derived class
	}
	
	/**
	 * Always saves to a new timestamped name in the default folder rather than asking the user.
	 */
	public void saveDiagFile() {
		initFileNamePath();
		AsyncSave asyncSave = new AsyncSave();
		asyncSave.execute();
	}
	
	public class AsyncSave extends AsyncTask<Void, Void, Boolean> {
		private ScanDialog mScanDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mScanDialog = new ScanDialog(mContext);
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			mScanDialog.setText(mContext.getString(R.string.label_saving) + "...");
			mScanDialog.setModal(false);
			mScanDialog.animate(false);
			mScanDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return saveDiagnosticData(mstrCompletePath);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mScanDialog.dismiss();
			// Runs whether or not the save succeeded; the listener gets the grid as it is.
			if (mDiagListener != null) {
				mDiagListener.onPerformDiagnosis(mGridCtrl);
			}
			updateDialogCaption();
		}
	}
	
	/**
	 * The list is cleared now, but the table rebuild is posted to the handler and runs after this
	 * method returns, and only when the grid holds data rows. The spectral sums are reset at once.
	 * The point count uses integer division, for example (700 - 400) / 10 + 1 = 31.
	 */
	protected void refreshGrid() {
		mlistData.clear();
		if (mGridCtrl.getDataRowCount() > 0) {
			mHandler.post(new Runnable() {
				public void run() {
					prepareTable();
				}
			});
		}
		
		int nSpecPoints = ((objSI.mEndWL - objSI.mStartWL) / objSI.mInterval) + 1;
		mdblSumSpecData = new double [nSpecPoints];
		for (int indx = 0; indx < nSpecPoints; indx++) {
			mdblSumSpecData[indx] = 0;
		}
	}

	protected void updateTableHeaderLabels() {
		//Put it in the corresponding derived class
	}
	
	protected void prepareTable() {
		// The hook refreshes mListGridHeaderLabels first, since the columns are built from that
		// list.
		updateTableHeaderLabels();

		int nColumnCount = mGridCtrl.getColumnCount();

		if (nColumnCount > 0) {
			for (int i = 0; i <= nColumnCount; i++) {
				mGridCtrl.deleteLastColumn();
			}
		}

		mGridCtrl.deleteAllColumns();
		mGridCtrl.deleteAllFixedRows();
		mGridCtrl.deleteAllDataRows();
		System.gc();

		// Resets the row tracking and the overall result, so FillRowData starts again at row 0
		// with a pass until a failing cell is written.
		mblnAvgRead = false;
		nRowCount = -1;
		mRecCount = 0;
		mstrTestResult = mstrPass;
		
		for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
			ColumnInfo colInfo = new ColumnInfo();
			colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			
			// The first column gets a gray background so it stands out as the row label column.
			if (i == 0) {
				colInfo.colBkgColor = Color.parseColor("#CFCFCF");
				colInfo.cellTextColor = Color.parseColor("#1C252C");
			}

			// Width is chosen from the localized label: 175 for the name column, 200 for any label
			// that contains the haze text, 100 for the rest.
			if (mListGridHeaderLabels.get(i).equals(mContext.getString(R.string.str_name))) {
				colInfo.width = 175;
			} else if (mListGridHeaderLabels.get(i).contains(mContext.getString(R.string.IDS_HAZE_ENABLED))) {
				colInfo.width = 200;
			} else {
				colInfo.width = 100;
			}
			colInfo.alignment = Gravity.CENTER;
			colInfo.colName = mListGridHeaderLabels.get(i);
			mGridCtrl.addColumn(colInfo);
		}
		// The header row is added after all columns exist, so it can take their names.
		mGridCtrl.addFixedHeaderRow();
	}

	@Override
	public void FillRowData(int nRowId, ArrayList<CellData> arrCellData) {
		try {
			if ((nRowId - nRowCount) < 1) {
				return;
			}
			nRowCount = nRowId;
			ArrayList<String> arrMeasData = getRowData(nRowId);
			if (arrMeasData == null) {
				return;
			}
			mGridCtrl.setRow(nRowId);

			int colCount = mGridCtrl.getColumnCount();
			// Loops over the grid's column count, so a row list shorter than that throws inside
			// the inner try; a toast shows it and the next column is tried.
			for (int i = 0; i < colCount; i++) {
				try {
					mGridCtrl.setCol(i);
					if (arrMeasData.get(i) != null) {
						
						// Cells that match the localized pass text are drawn green and fail cells
						// red. One fail cell makes the whole test result fail.
						if (arrMeasData.get(i).equals(mstrPass)) {
							mGridCtrl.setText(arrMeasData.get(i), Color.rgb(30, 193, 58));
						} else if (arrMeasData.get(i).equals(mstrFail)) {
							mGridCtrl.setText(arrMeasData.get(i), Color.rgb(255, 89, 89));
							mstrTestResult = mstrFail;
						} else {
							mGridCtrl.setText(arrMeasData.get(i));
						}
					}
				} catch (Exception exObj) {
					Toast.makeText(mContext, exObj.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			// Scrolls only while the row id is below the list size, so the grid follows new rows
			// as they arrive.
			if (nRowId < mlistData.size()) {
				mGridCtrl.scrollToEnd();
			}

		} catch (Exception exObj) {
			Toast.makeText(mContext, exObj.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	protected ArrayList<String> getRowData(int pos) {
		//Put it in the corresponding derived class
		return null;
	}

	protected void printDiagnosticTestReport() {
		// A test still marked dirty is not printed; the user is asked through a toast to save
		// first.
		if (mblnDirtyFlag == true) {
			String strMsg = mContext.getString(R.string.vista_sensor_Job_Not_saved_msg) + ". \n" + 
							mContext.getString(R.string.vista_sensor_save_diagnostics_data_msg);
			Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
			return;
		}
		// Cleared so a paper print leaves out the spectral table that only the CSV export adds.
		mblnGenerateCSV = false;
		PrintReportManager prm = new PrintReportManager(mContext);
		prm.printDocument(getDiagnosticTestName(), this, true);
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
	 * Returns false when no file path is set or its name part is empty. An exception inside shows
	 * a toast and the method still returns true, without reaching prm.end.
	 */
	@Override
	public boolean onPrintReport(PrintReportManager prm) {
		if (mstrCompletePath.isEmpty() == true) {
			return false;
		}

		LogRecorder.logRecord("Start Diagnostics Print - " + mstrTestName);
		try {
			prm.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
			prm.begin();

			String strFileName = FileBrowser.getFileNameFromCompletePath(mstrCompletePath);
			if (strFileName.isEmpty() == true) {
				return false;
			}
			prm.setFooterText(strFileName);
			prm.setFooterTextSize(8);
			
			// XOR with true negates the flag, so footer and page numbers are turned off for CSV
			// output and on for printed pages.
			prm.enableFooter(true ^ prm.isCSVOutputEnabled());
			prm.enablePageNumbering(true ^ prm.isCSVOutputEnabled());

			Bitmap bRef = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
			
			// Logo and full app name share the first row, then the title row and a rule follow.
			prm.createNewRow();
			prm.createImageColumn(bRef, bRef.getWidth(), bRef.getHeight() + 10, true);
			prm.enableColumnBorder(false, 0);
			prm.addCol();
			prm.createTextColumn( mContext.getString(R.string.app_full_name), 400, 20, 1, Color.BLACK);
			prm.enableColumnBorder(false, 0);
			prm.addCol();
			prm.addRow();
			
			//Report Header
			prm.createNewRow();
			String strText = getDiagnosticTestName() + mContext.getString(R.string.app_label_Test_Report);
			prm.createTextColumn(strText, 450, 15, 1, Color.BLACK);
			prm.enableColumnBorder(false, 0);
			prm.addCol();
			prm.addRow();
			
			prm.createNewRow();
			prm.createLineColumn(700, 4, true); //Width, Thickness, Solid line=true
			prm.addCol();
			prm.addRow();
			
			// Document Header
			prm.createNewRow();
			strText = mContext.getString(R.string.label_sensor_name) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = objSI.mSensorName;
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			prm.createNewRow();
			strText = mContext.getString(R.string.vista_sensor_label_Serial_Number) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = objSI.mSerialNumber;
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			prm.createNewRow();
			strText = mContext.getString(R.string.diagnostics_label_Mode) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = mSensorMode;
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			// Date and time both format mnTestTime, which initFileNamePath sets; a report for a
			// test that was never saved shows the value the field holds at that point.
			java.text.DateFormat dtTimeFormat = android.text.format.DateFormat.getDateFormat(mContext);
			prm.createNewRow();
			strText = mContext.getString(R.string.IDS_DATE) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = dtTimeFormat.format(mnTestTime);
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			java.text.DateFormat dtTformat = android.text.format.DateFormat.getTimeFormat(mContext);
			prm.createNewRow();
			strText = mContext.getString(R.string.IDS_TIME) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = dtTformat.format(mnTestTime);
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			prm.createNewRow();
			strText = mContext.getString(R.string.app_label_Job) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = mstrFileName;
			addTextToColumn(prm, strText, 250);
			prm.addRow();
			
			prm.createNewRow();
			strText = mContext.getString(R.string.label_Result) + ": ";
			addTextToColumn(prm, strText, 100);
			
			strText = mstrTestResult;
			addTextToColumn(prm, strText, 200);
			prm.addRow();
			
			// Test-specific rows are chosen by matching the test name, ignoring case, against
			// localized labels. Each branch reads a fixed number of entries from mdblTargets and
			// mdblTols: the first tolerance for repeatability, one target and tolerance for haze,
			// three pairs for the ND filter and two for didymium.
			if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Repeatability))) {
				prm.createNewRow();
				strText = mContext.getString(R.string.IDS_Tolerance)+ ": ";
				addTextToColumn(prm, strText, 100);
				
				// %c with the code 177 puts that character between the values; %.3f rounds the
				// tolerance to three decimals.
				strText = String.format("%c %.3f", 177, mdblTols.get(0));
				addTextToColumn(prm, strText, 200);
				prm.addRow();
			}
			// Check if HAZE Sample Test
			else if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_Haze_Standard))) {
				prm.createNewRow();
				strText = mContext.getString(R.string.label_Standard_Haze) + ": ";
				addTextToColumn(prm, strText, 100);
				
				strText = String.format("%.4f %c %.2f", mdblTargets.get(0), 177, mdblTols.get(0));
				addTextToColumn(prm, strText, 200);
				prm.addRow();
			}
			else if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_NDFilter))){
				prm.createNewRow();
				strText = String.format(mContext.getString(R.string.diagnostics_NDFilter_Mes) + " 430 nm: ");
				addTextToColumn(prm, strText, 200);
				
				strText = String.format("%.3f %c %.2f", mdblTargets.get(0), 177, mdblTols.get(0));
				addTextToColumn(prm, strText, 100);
				prm.addRow();
					
				prm.createNewRow();
				strText = String.format(mContext.getString(R.string.diagnostics_NDFilter_Mes) + " 550 nm:");
				addTextToColumn(prm, strText, 200);
				
				strText = String.format("%.3f %c %.2f", mdblTargets.get(1), 177, mdblTols.get(1));
				addTextToColumn(prm, strText, 200);
				prm.addRow();
					
				prm.createNewRow();
				strText = String.format(mContext.getString(R.string.diagnostics_NDFilter_Mes) + " 630 nm:");
				addTextToColumn(prm, strText, 200);
				
				strText = String.format("%.3f %c %.2f", mdblTargets.get(2), 177, mdblTols.get(2));
				addTextToColumn(prm, strText, 100);
				prm.addRow();
			}
			else if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Didymium))){
				prm.createNewRow();
				strText = String.format(mContext.getString(R.string.vista_sensor_DidymiumFilter_Mes) + " 430 nm:");
				addTextToColumn(prm, strText, 250);
				
				strText = String.format("%.3f %c %.2f", mdblTargets.get(0), 177, mdblTols.get(0));
				addTextToColumn(prm, strText, 100);
				prm.addRow();
					
				prm.createNewRow();
				strText = String.format(mContext.getString(R.string.vista_sensor_DidymiumFilter_Mes) + " 570 nm:");
				addTextToColumn(prm, strText, 250);
				
				strText = String.format("%.3f %c %.2f", mdblTargets.get(1), 177, mdblTols.get(1));
				addTextToColumn(prm, strText, 100);
				prm.addRow();
			}
			
			// Insert Empty row
			prm.createNewRow();
			strText = " ";
			addTextToColumn(prm, strText, 100);
			prm.addRow();
			
			//Insert data label
			prm.createNewRow();
			strText = mContext.getString(R.string.label_data) +  ": ";
			addTextToColumn(prm, strText, 100);
			prm.addRow();
			
			// Measurement Data
			int nColCount = mListGridHeaderLabels.size();
			
			prm.createNewRow();
			int nWidth = 60;
			for (int i = 0; i < nColCount; i++) {
				// Data rows below use the same width rule as this header row, so the columns line
				// up: 90 for the first and 60 for the others, or 75 and 50 for the repeatability
				// test.
				nWidth = 60;
				if (i == 0) {
					nWidth = 90;
				}
					
				if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Repeatability))) {
					nWidth = 50;
					if (i == 0) {
						nWidth = 75;
					}
				}
				
				prm.createTextColumn(mListGridHeaderLabels.get(i), nWidth, 9, 0, Color.BLACK);
				prm.enableColumnBGColor(true, Color.LTGRAY ); 
				prm.addCol();
			}
			prm.addRow();
			
			// Cell text is read back from the grid rather than from mlistData, so the report shows
			// what FillRowData wrote.
			for (int row = 0; row < mGridCtrl.getDataRowCount(); row++) {
				mGridCtrl.setRow(row);
				prm.createNewRow();
				for (int col = 0; col < nColCount; col++) {
					mGridCtrl.setCol(col);
					String strTemp = mGridCtrl.getCellText();
					
					nWidth = 60;
					
					if (col == 0) {
						nWidth = 90;
					}
					
					if (mstrTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Repeatability))) {
						nWidth = 50;
						if (col == 0) {
							nWidth = 75;
						}
					}
					
					// Pass and fail cells are colored as on screen and get a different fourth
					// argument from other cells.
					if (strTemp.equals(mstrPass)) {
						prm.createTextColumn(strTemp, nWidth, 8, 1, Color.GREEN);
					}
					else if (strTemp.equals(mstrFail)) {
						prm.createTextColumn(strTemp, nWidth, 8, 2, Color.RED);
					}
					else {
						prm.createTextColumn(strTemp, nWidth, 8, 0, Color.BLACK);
					}
					
				    if(col == 0) {
			    		prm.enableColumnBGColor(true, Color.LTGRAY );
					}
			    	else {
			    		prm.enableColumnBGColor(false, Color.TRANSPARENT );
					}
				    
				    prm.addCol();
				}
				
				prm.addRow();
			}
			
			// Set by generateCSV and cleared by printDiagnosticTestReport. The spectral table is
			// added only to the CSV export.
			if (mblnGenerateCSV == true) {
				printSpectralData(prm);
			}
			
			prm.end();
			LogRecorder.logRecord("End Diagnostics Print - " + mstrTestName);
		}
		catch (Exception exObj) {
			Toast.makeText(mContext, exObj.getMessage(), Toast.LENGTH_LONG).show();
		}
		return true;
	}
	
	/**
	 * Adds one borderless, left-aligned, size 9 black text column to the row being built; the
	 * caller still has to add the row.
	 */
	protected void addTextToColumn(PrintReportManager prm, String strText, int nWidth) {
		prm.createTextColumn(strText, nWidth, 9, 0, Color.BLACK);
		prm.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
		prm.enableColumnBorder(false, 0);
		prm.addCol();
	}
    
	@Override
	public String getDiagTestResult() { 
		return mstrTestResult;
	}
	
	@Override
	public long getDiagTestTime() {
		return mnTestTime;
	}
	
	@Override
	public SensorInfo getSensorInfo() {
		if (mSensorMgr == null) {
			return null;
		}
		objSI = mSensorMgr.getSensorInfo();
		if (objSI != null) {
			mstrSensorName = objSI.mSensorName;
			mstrSerialNumber = objSI.mSerialNumber;
			mstrFirmwareVersion = objSI.mFirmWareVersion;
		}
		return objSI;
	}
	
	/**
	 * Reads the version from characters 6 to 9 of the firmware string, so a string shorter than 10
	 * characters fails. For example, if those characters are "1.25", the version 1.25 passes a
	 * minimum of 1.20. If the parse throws, the version stays 0 and fails any positive minimum. A
	 * toast reports versions below the minimum.
	 */
	protected boolean isFirmwareCompatible(double dblMinVer) {
		String strFinalFirmWareVersion = "";
		
		try {
			if (mstrFirmwareVersion.isEmpty() == true || mstrFirmwareVersion.length() < 10) {
				return false;
			}
			
			boolean blnFlag = false;
			strFinalFirmWareVersion = mstrFirmwareVersion.substring(6, 10);

			double dblVersion = 0;
			try {
				dblVersion = StringVSIds.parseDoubleValueFromString(strFinalFirmWareVersion);
			} catch (Exception ex) {

			}

			if (dblVersion < dblMinVer) {
				blnFlag = false;
				Toast.makeText(mContext, mContext.getString(R.string.vista_sensor_Incompatible_Firmware_version_Msg), Toast.LENGTH_SHORT).show();
			} else {
				blnFlag = true;
			}

			return blnFlag;
		}
		catch (Exception exObj) {
			
		}
		return false;
	}
	
    @Override
    public ArrayList<Double> getDiagTestTargets() {
    	return mdblTargets;
    }
    
    @Override
    public ArrayList<Double> getDiagTestTolerances() {
    	return mdblTols;
    }
    
    public void printNextDiagTestStatus() {
    	isAutoDiagnosticOn();
    }
    
   /**
	 * Print Spectral data
	 */

	public void printSpectralData(PrintReportManager prm) {
		try {
			// A short rule line is drawn before and after the spectral table.
			prm.createNewRow();
			prm.createLineColumn(12, 4, true); // Width, Thickness, Solid line=true
			prm.addCol();
			prm.addRow();
			
			prm.createNewRow();
			String strSpecData = mContext.getString(R.string.view_SpectralDataTable);
			prm.createTextColumn(strSpecData, 100, 9, 1, Color.BLACK);
			prm.enableColumnBorder(false, 0);
			prm.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
			prm.addCol();
			prm.addRow();

			String strData = "";
			MeasurementData sCS = null;
			ArrayList<String> listData = new ArrayList<String>();

			// The header row is the name label followed by 31 wavelength labels, 400 to 700 in
			// steps of 10.
			listData.add(mContext.getString(R.string.str_name));

			for (int i = 0; i < 31; i++) {
				listData.add(String.format("%d", 400 + (i * 10)));
			}

			int nCount = listData.size();


			prm.beginTable();

			prm.createNewRow();
			for (int i = 0; i < nCount; i++) {
				prm.createTextColumn(listData.get(i), 12, 9, 0, Color.BLACK);
				prm.addCol();
			}
			prm.addRow();

			// Prints MAX_COUNT_MEASUREMENTS rows, and mlistData must hold at least that many. Any
			// exception is passed on to onPrintReport, which shows it and ends no report.
			for (int nRow = 0; nRow < MAX_COUNT_MEASUREMENTS; nRow++) {

				sCS = mlistData.get(nRow);
				prm.createNewRow();
				for (int col = 0; col < listData.size(); col++) {
					strData = "";
					if (col == 0) {
						// Column 0 holds the record name, and column n holds mSpectralData[n - 1],
						// so each record needs at least 31 spectral values.
						prm.createTextColumn(sCS.mRecordName, 12, 8, 0, Color.BLACK);
						prm.addCol();
					} else {
						double dblData = sCS.mSpectralData[col - 1];
						// The value is scaled by 100 and padded to eight characters with four
						// decimals, for example 0.5 becomes " 50.0000".
						strData = String.format("%8.4f", (dblData * 100));
						prm.createTextColumn(strData, 12, 8, 0, Color.BLACK);
						prm.addCol();
					}

				}
				prm.addRow();
			}

			prm.endTable();
			prm.createNewRow();
			prm.createLineColumn(12, 1, true); // Width, Thickness, Solid line=true
			prm.addCol();
			prm.addRow();

		} catch (Exception exObj) {
			// Wrapping the exception lets a failure in the middle of the table stop the rest of
			// the report instead of being lost here.
			throw new RuntimeException(exObj);
		}
	}

    /**
     * Builds the CSV path by replacing the last three characters of the current path, so "Job.abc"
     * becomes "Job.csv"; this relies on a three-letter extension. The flag is set before printing
     * so onPrintReport adds the spectral table. Returns false only if an exception was caught; a
     * print that onPrintReport rejects still counts as success here.
     */
    private boolean generateCSV() {
		boolean blnFlag = false;
		
		try {
			mstrSource = mstrCompletePath.substring(0, mstrCompletePath.length() - 3) + "csv";
			mblnGenerateCSV = true;
			
			PrintReportManager prm = new PrintReportManager(mContext);
			prm.enableCSVOutput(mstrSource);
			prm.printDocument(getDiagnosticTestName(), this, false);
			blnFlag = true;
		}
		catch (Exception ex) {
			
		}
		
		return blnFlag;
	}
    
    /**
     * Returns true once the folder browser has been opened; the copy and its success or failure
     * toast come later from FBDestListener.
     */
    public boolean exportCurrentDiagJobAsCSV(String strFolder) {
		boolean blnFlag = false;

		try {
			// The CSV is written before the folder browser opens, so the source exists when the
			// user picks a destination. If it fails, no browser opens.
			if (!generateCSV()) return blnFlag;
			String strTitle = mContext.getString(R.string.label_exportto);
			FileBrowser fb = new FileBrowser(mContext);
			fb.setModal(false);

			fb.setPath(strFolder);
			fb.setFBListener(new FBDestListener());
			fb.openFileBrowser(FileBrowser.FILE_DIR_PATH, strTitle, mContext.getString(R.string.OK));
			blnFlag = true;
		} catch (Exception ex) {

		}
		return blnFlag;
	}
    
	private class FBDestListener implements FileBrowserListener {

		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes result, FileBrowser fbCurrentObj) {
			if (result == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
				// The copy is named after mstrFileName, not after the CSV source, so its name can
				// differ from the file generateCSV wrote.
				mstrDest = fbCurrentObj.getFullPath() + "/" + mstrFileName + ".csv";
				
				boolean blnFlag = copyFile();
				int strID = 0;
				
				if(blnFlag == true) {
					strID = R.string.dataoptions_export_suceeed;
				}
				else {
					strID = R.string.dataoptions_export_failed;
				}
				
				String strText = mContext.getString(strID);
				Toast.makeText(mContext, strText, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Copies mstrSource to mstrDest in a single channel transfer and reports success only if the
	 * transferred byte count equals the source size. The lock keeps two copies from running at
	 * once. An error shows its message in a toast and returns false.
	 */
	private boolean copyFile() {
		boolean blnRetValue = false;
		synchronized (mObjCopyJobAsync) {
			FileInputStream Input = null;
			FileOutputStream output = null;
			try {
				Input = new FileInputStream(mstrSource);
				FileChannel Inchannel = Input.getChannel();
				output = new FileOutputStream(mstrDest);
				FileChannel outchannel = output.getChannel();
				long size = Inchannel.size();
				// One transferFrom call can move fewer bytes than asked for; that case is reported
				// as a failed copy, not retried.
				long size2 = outchannel.transferFrom(Inchannel, 0, size);
				blnRetValue = size2 == size;

				Input.close();
				output.close();
				Inchannel.close();
				outchannel.close();

			} catch (Exception ex) {
				Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			} finally {
				// Closes both streams again when the copy threw before reaching its own close
				// calls.
				closeQuietly(Input);
				closeQuietly(output);
			}
			// Wakes one thread waiting on the copy lock, if there is one, before the lock is
			// released.
			mObjCopyJobAsync.notify();
		}
		return blnRetValue;
	}

	/**
	 * Closes a stream that a failed read or write left open; a failure to close is ignored.
	 */
	protected static void closeQuietly(Closeable stream) {
		try { if (stream != null) stream.close(); } catch (Exception e) { }
	}

}
