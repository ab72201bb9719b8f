/*
 * Runs a two-reading UV comparison: one sample is read first in UV mode 0, then in mode 2, and
 * both rows are shown in a grid and handed to an ICompareUVListener on Save. Callers construct the
 * dialog, call setColorCalculator and optionally setSampleName, then initDialog, because headers,
 * scales and the name field depend on them. Each Read starts an AgeraReadMeasure whose result
 * comes back through onRead, which stores the reading, switches the live workspace mode and chains
 * the second read. Close, Save and cancel all replace the job workspace with a clone taken at
 * construction, undoing mode changes made here.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraReadMeasure;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.agera.AgeraStandardizeDialog;
import com.belnetra.essentials.agera.IAsyncRead;
import com.belnetra.essentials.agera.IStandardizeListener;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.CCI_Constants;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.UUID;

public class CompareUVDlg extends Dialog
		implements IAsyncRowFillCallback, IAsyncRead, IStandardizeListener {

	private Document mDoc;
	/**
	 * mGlobalWS is a snapshot used only to restore the job later; mlocalWS is the live job
	 * workspace whose mnModeUV is switched between readings.
	 */
	private WorkSpace mGlobalWS, mlocalWS;
	private ColorCalculator mobjCC = null;
	private AgeraSensor mAgeraSM = null;
	private Context mContext;
	CompareUVDlg thisDlg;

	ICompareUVListener listenerCompareUV = null;
	private ArrayList<MeasurementData> mListMeasData = new ArrayList<MeasurementData>();
	private ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
	private ArrayList<String> mSelectedScales = new ArrayList<String>();
	private ColorFunctions mColorFunctions;
	private DataGridCtrl mGridCtrl = null;
	Button mbtnRead, mbtnSave, mbtnClose;
	EditText mtxtSampleName;
	/**
	 * md1 holds the mode 0 reading and md2 the mode 2 reading, both set in onRead.
	 */
	MeasurementData md1=null;
	MeasurementData md2=null;
	/**
	 * -1 before any read, 0 once reading starts, then 1 after the first and 2 after the second
	 * reading.
	 */
	int mRecCount = -1;
	/**
	 * Captured by verifyPortPlateValidity and compared in onRead to detect a plate change
	 * mid-measurement.
	 */
	long mnPortPlateSize=0;
	private String mstrRecName = "";

	public CompareUVDlg(Context context, ISensorManager objSensorManager, Document doc) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		thisDlg = this;
		mDoc = doc;
		// The clone is taken before any mode change, so it keeps the job's original settings.
		mGlobalWS = doc.getJobWorkSpace().getClonedWorkSpace();
		mlocalWS = doc.getJobWorkSpace();
		mAgeraSM = (AgeraSensor) objSensorManager;
	}

	public void setCompareUVListener(ICompareUVListener listener) {
		listenerCompareUV = listener;
	}

	/**
	 * Must precede initDialog, since the header labels need mobjCC and the scale chosen here.
	 */
	public void setColorCalculator(ColorCalculator objCC) {
		mobjCC = objCC;
		initializeColorFunctions();
	}

	private void initializeColorFunctions() {
		mColorFunctions = new ColorFunctions(mContext);
		mColorFunctions.setIllsObs(mDoc.getSelectedIllObsInCDT());
		mColorFunctions.setColorCalculator(mobjCC);
		// Scales are appended on each call, but only index 0 is used, so repeated calls keep the
		// first scale.
		mSelectedScales.add(mDoc.getSelectedScaleInCDT());
		mColorFunctions.setScaleName(mSelectedScales.get(0));
	}

	public void initDialog() {
		// Controls must exist before privileges and the name are applied, and headers must be
		// built before prepareTable creates columns.
		defineControls();
		enablePrivileges();
		getSampleMeasurementName();
		updateTableHeaderLabels();
		prepareTable();
		// Puts the live workspace back to its starting UV mode.
		mlocalWS.mnModeUV = mGlobalWS.mnModeUV;
	}

	private void defineControls() {		
		setContentView(R.layout.uvcomparedlg);
		mtxtSampleName = (EditText)findViewById(R.id.txtSampleName);		
		mGridCtrl = (DataGridCtrl)findViewById(R.id.gridCompareMeasure);
		mGridCtrl.EnableAsyncRowFillMode(true);
		mGridCtrl.setAsyncDataRowFillListner(this);
		mbtnRead = (Button)findViewById(R.id.btnRead);
		mbtnSave = (Button)findViewById(R.id.btnSave);
		mbtnClose = (Button)findViewById(R.id.btnClose);
		mbtnRead.setOnClickListener(mClickListener);
		mbtnSave.setOnClickListener(mClickListener);
		mbtnClose.setOnClickListener(mClickListener);
		
	}

	private View.OnClickListener mClickListener =  new View.OnClickListener() {	
		public void onClick(View v) {
			((EssentialsFrame)mContext).startAutoLogOffTimer();
			Button btn = (Button)v;			
			if(btn == mbtnRead) {
				readMeasure();
			}else if(btn == mbtnSave) {
				saveMeasure();
			}else if(btn == mbtnClose) {
				close();
			}					
		}	
	};
	private void readMeasure() {
		// Read and Close stay disabled until onRead re-enables them.
		setEnableView(mbtnRead, false);
		setEnableView(mbtnClose, false);
		// With the first reading kept, only the second reading (mode 2) is taken again.
		if(mRecCount == 1) {
			processMeasure();
			return;
		}
		mRecCount = 0;
		//uv reading mode
		mlocalWS.mnModeUV = 0;
		processMeasure();		
	}
	
	private void close() {
		// Discards any UV mode or camera changes by giving the job a fresh clone of the starting
		// workspace.
		mDoc.getJob().mWorkSpace = mGlobalWS.getClonedWorkSpace();
		if(listenerCompareUV != null) {
			listenerCompareUV.onCancelMeasureInCompare();
		}
		dismiss();
	}
	private void saveMeasure() {
		String strSampleName = mtxtSampleName.getText().toString();
		// A sample name is required only when the workspace prompts for it; otherwise an empty
		// name is accepted.
		if(mDoc.getJobWorkSpace().mblnPromptSample) {
			if(strSampleName.isEmpty()) {
				Toast.makeText(mContext, mContext.getString(R.string.label_input_RecName), Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		// Save is enabled only after the second reading, so md1 and md2 are both set here.
		md1.mRecordName = strSampleName;
		md2.mRecordName = strSampleName;		
		//update workspace data with global workspace data
		mDoc.getJob().mWorkSpace = mGlobalWS.getClonedWorkSpace();			
		// The dialog is dismissed before the listener is notified.
		dismiss();
		if(listenerCompareUV != null) {
			listenerCompareUV.onMeasureInCompare(md2, md1);
		}
	}
	
	/**Function to update label list with 
	 * compare mode
	 * 
	 */
	private void updateTableHeaderLabels() {
		// Columns are the name, then each label of the selected scale, then the UV mode; a scale
		// with three labels gives five columns.
		mListGridHeaderLabels = new ArrayList<String>();
		//add Record name column
		mListGridHeaderLabels.add(mContext.getString(R.string.str_name));
		String strTabName = mSelectedScales.get(0);
		String strScaleLabels[] = mobjCC.getScaleLabels(strTabName);
		if(strScaleLabels != null && strScaleLabels.length > 0) {
			for(int i=0; i<strScaleLabels.length; i++) {
				mListGridHeaderLabels.add(strScaleLabels[i]);
			}			
		}
		mListGridHeaderLabels.add(CCI_Constants.COL_UVMODE);
		
	}

	/**
	 * Clears old columns, then adds one per header label; the first is a fixed grey column with a
	 * context menu, name and UV mode columns are 150 wide, the rest 100.
	 */
	private void prepareTable() {
		int nColCount = mGridCtrl.getColumnCount();
		if(nColCount > 0) {
			for(int i=0; i<=nColCount;i++)
				mGridCtrl.deleteLastColumn();
		}
		for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
			ColumnInfo objColInfo = new ColumnInfo();
			if(i == 0) {
				objColInfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
				objColInfo.colBkgColor = Color.parseColor("#CFCFCF");
				objColInfo.cellTextColor = Color.parseColor("#1C252C");
			}
			else
				objColInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			if(mListGridHeaderLabels.get(i).equals(mContext.getString(R.string.str_name)) || mListGridHeaderLabels.get(i).equals(CCI_Constants.COL_UVMODE))
				objColInfo.width = 150;
			else
				objColInfo.width = 100;
			objColInfo.alignment = Gravity.CENTER;
			objColInfo.colName = mListGridHeaderLabels.get(i);
			mGridCtrl.addColumn(objColInfo);
		}
		mGridCtrl.addFixedHeaderRow();
	}

	@Override
	public void FillRowData(int nRow, ArrayList<CellData> rowOfCells) {
		// Grid row nRow matches index nRow of mListMeasData, since rows are added in the same
		// order in onRead.
		MeasurementData measData = null;
		for(int i=0; i<mListMeasData.size(); i++) {
			measData = mListMeasData.get(nRow);
		}
		if(measData == null) return;

		// Readings without spectral data leave the row blank.
		if(measData.mSpectralData == null) return;

		ArrayList<String> strRowData = new ArrayList<String>();
		ArrayList<Boolean> isAvgRow = new ArrayList<Boolean>();

		strRowData = mColorFunctions.generateSampleColorDataRecord(
				mDoc.getDataObject().mStandardData,
				measData,
				mListGridHeaderLabels,
				mDoc.getJob().mbStandardRead,
				mDoc.getJob().getHitchedStatus(),isAvgRow);

		if(strRowData == null) return;

		// Column 0 shows the record name rather than the generated value.
		strRowData.set(0, measData.mRecordName);

		mGridCtrl.setRow(nRow);
		// Only non-null values are written, in white text.
		for(int i = 0; i < mGridCtrl.getColumnCount(); i++) {
			if (strRowData.get(i) != null) {
				CellData cellData = rowOfCells.get(i);
				cellData.cellText = strRowData.get(i);
				cellData.cellTextColor = Color.WHITE;
			}
		}
	}
	/**
	 * Stops at the first failed check: port plate, calibration, standardization in mode 0, then in
	 * mode 2. Each standardization check also sets the live workspace mode, leaving it at the last
	 * mode checked.
	 */
	public boolean verifyCompareMeasureStatus() {
		boolean blnReturn;
		if(!(blnReturn = verifyPortPlateValidity()))
			return blnReturn;
		if(!(blnReturn = verifyCalibrationStatus()))
			return blnReturn;
		if(!(blnReturn = verifyStndz_Mode(0)))
			return blnReturn;
		return(blnReturn = verifyStndz_Mode(2));

	}
	
	private boolean verifyCalibrationStatus() {
		return mAgeraSM.verifyCalibStatus();		
	}

	private boolean verifyPortPlateValidity() {
		mAgeraSM.getSensorPortPlateValue();
		mnPortPlateSize = mAgeraSM.getPortPlateValue();
		// A plate size of 0 counts as invalid.
		boolean blnReturn = (mnPortPlateSize != 0) ? true : false;
		if(!blnReturn) {
			Toast.makeText(mContext, mContext.getString(R.string.IDS_SENSOR_PORTPLATE_INVALID_REPLACE),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;		
	}

	private boolean verifyStndz_Mode(int nMode) {
		mlocalWS.mnModeUV = nMode;
		mAgeraSM.getStandardizeStatusInfo();
		int nstndCode = mAgeraSM.getStandardizeCode();
		// Only status code 1 counts as standardized; otherwise the prompt is shown and false is
		// returned without waiting for the answer.
		boolean blnReturn = (nstndCode == 1) ?  true : false;
		if(!blnReturn) {
			promptForStandardization();
		}
		return blnReturn;
	}

	private void promptForStandardization() {
		String[] strButtonLabels = {mContext.getString(R.string.Yes), mContext.getString(R.string.No)};
		MessageBox mb = new MessageBox(mContext,
				mContext.getString(R.string.str_Alert),
				mContext.getString(R.string.IDS_Compare_perform_stndz_inBoth),
				MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtonLabels);
		mb.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes returnVal) {
				// On Yes the workspace is restored and a standardize dialog opens with this dialog
				// as its listener, so onStandardize continues the sequence.
				if(returnVal == MessageBox.ReturnCodes.RETURN_POSITIVE) {
					mDoc.getJob().mWorkSpace = mGlobalWS.getClonedWorkSpace();
					AgeraStandardizeDialog standDialog = 
							new AgeraStandardizeDialog(mContext, mAgeraSM);
					standDialog.setStandardizeListener(thisDlg);
					standDialog.show();
				}
			}
		});
		mb.show();
	}
	@Override
	public void onStandardize(boolean blnFlag) {
		if(mAgeraSM.mWorkspace.mnModeUV == 0) {
			// standardize again in the second uv mode
			mAgeraSM.mWorkspace.mnModeUV = 2;			
			AgeraStandardizeDialog standDialog = 
					new AgeraStandardizeDialog(mContext, mAgeraSM);
			standDialog.setStandardizeListener(thisDlg);
			standDialog.show();
		}
		else if(mAgeraSM.mWorkspace.mnModeUV == 2) {
			mAgeraSM.mWorkspace.mnModeUV = 3;
		}
	}

	@Override
	public void onCancelOperation() {
		mDoc.getJob().mWorkSpace = mGlobalWS.getClonedWorkSpace();
		if(listenerCompareUV != null) {
			listenerCompareUV.onCancelMeasureInCompare();
		}
	}

	/**
	 * Takes effect only when set before initDialog.
	 */
	public void setSampleName(String measName) {
		mstrRecName  = measName;
	}
	private String getSampleMeasurementName() {
		String newRecName = "";
		// A preset name longer than one character is used and locked; otherwise the name is the
		// profile prefix plus the current sample number, e.g. prefix S and number 7 give S7,
		// editable only when prompting is on.
		if(mstrRecName.length() > 1 ) {
			newRecName = mstrRecName;
			mtxtSampleName.setText(newRecName);
			setEnableView(mtxtSampleName, false);
		}else {
			DataObject objDataObj = mDoc.getJob().mDataObject;
			String root = objDataObj.getDefaultSample();
			String strAppWSPath = mDoc.getDBManager().getApplicationProfileManager().getProfileString(
					"NAMING_CONVENTION", "SAMPLE_NAME", root);
			newRecName = strAppWSPath+objDataObj.mCurrentSampleNumber;
			setEnableView(mtxtSampleName, mDoc.getJobWorkSpace().mblnPromptSample);
			mtxtSampleName.setText(newRecName);
		}
		return newRecName;
	}

	@Override
	public void onRead(MeasurementData md) {	
		// A changed port plate discards the reading; only Close is re-enabled, so the comparison
		// cannot continue.
		if(mnPortPlateSize != mAgeraSM.mnPortPlateSize) {
			//port plate changed during read measurement
			Toast.makeText(mContext, mContext.getString(R.string.IDS_SENSOR_PORTPLATE_CHANGED_MEASURE),
					Toast.LENGTH_LONG).show();
			setEnableView(mbtnClose, true);
			return;
		}
		// A failed read re-enables Read and Close without advancing mRecCount, so Read retries the
		// same step.
		if(md == null) {
			setEnableView(mbtnClose, true);
			setEnableView(mbtnRead, true);
			return;
		}
		//indicate measurement is sample in compare
		md.mblnIsUVCompare = true;
		// The first reading gets a new lowercase UUID as its compare id, then the workspace
		// switches to mode 2 with the camera off for the second reading.
		if(mRecCount == 0) {
			//assign unique compare id
			try {
				UUID uuid = UUID.randomUUID();
				md.mstrCompareID = uuid.toString().toLowerCase();
			}catch(Exception ex) {
			}
			md1 = md;
			//switch to uv2 mode
			mlocalWS.mnModeUV = 2;
			mlocalWS.mblnCameraEnabled = false;			
		}
		else {
			md2 = md;						
			// The second reading copies the first one's image, backlight intensity and compare id,
			// linking the pair.
			if(md1.mbuffImage != null && md1.mbuffImage.length > 0) {
				md2.mbuffImage = new byte[md1.mbuffImage.length];
				md2.mbuffImage = md1.mbuffImage.clone();
				md2.mnBackLightIntensity = md1.mnBackLightIntensity;
			}
			md2.mstrCompareID = md1.mstrCompareID;
			
		}
		mListMeasData.add(md);
		mRecCount += 1;
		// Default names are the sample label plus the count, e.g. label 1 and label 2.
		md.mRecordName = mContext.getString(R.string.str_sample)+" "+mRecCount;
		mGridCtrl.addRow(md.mRecordID);
		// After the first reading the second starts automatically; after the second, Save and
		// Close are enabled while Read stays disabled.
		if(mRecCount < 2)
			processMeasure();
		else {
			setEnableView(mbtnSave, true);
			setEnableView(mbtnClose, true);
		}
	}
	
	private void processMeasure() {
		// Each read uses a new single-shot AgeraReadMeasure with this dialog as callback, so
		// results arrive in onRead.
		AgeraReadMeasure readMeasDlg = new AgeraReadMeasure(mContext, mAgeraSM, this);
		readMeasDlg.setCameradialog(mDoc.getMainFrame().mDlgCameraView);
		readMeasDlg.setContinuousReadMode(false);
		readMeasDlg.processReadMeasure();
	}

	/**
	 * function to enable or disable privileges
	 */
	private void enablePrivileges() {
		setEnableView(mtxtSampleName, true);
		setEnableView(mbtnRead, true);
		setEnableView(mbtnSave, false);				
	}
	/**
	 * A view is enabled only if both blnFlag and its stored privilege are true; missing privileges
	 * default to true, and Close has no privilege key, so it follows blnFlag alone.
	 */
	private void setEnableView(View view, boolean blnFlag) {
		if(view == null ) return;
		SharedPreferences prefUserDetails = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		boolean blnPrivilege = true;
		try {
			if(view == mtxtSampleName) {
				blnPrivilege = prefUserDetails.getBoolean("workspace_readCompare_SampleName", true);
			}
			else if(view == mbtnRead) {
				blnPrivilege = prefUserDetails.getBoolean("workspace_readCompare_Read", true);
			}
			else if(view == mbtnSave) {
				blnPrivilege = prefUserDetails.getBoolean("workspace_readCompare_Save", true);
			}
			view.setEnabled(blnPrivilege & blnFlag);
		}catch (Exception ex) {
		}
	}

}
