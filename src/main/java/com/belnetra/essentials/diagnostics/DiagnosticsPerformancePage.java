/*
 * Runs the performance diagnostics page: it builds the page's views, enables each control from
 * stored access-privilege flags, and starts either one of four single instrument tests or an
 * auto-diagnostic run. A single test is held in the inherited objDiagnosis and the auto run in
 * dlgAutoDiag; starting either one releases the other and sets objDiagnosis to null or drops
 * dlgAutoDiag, so onPerformDiagnosis can tell which run reported. When a test calls back with its
 * result grid, the page copies the grid into its own grid, fills the panel that matches the test
 * name, and shows the pass or fail text. It then writes an audit record and an event. The EasyCert
 * button ignores rapid repeat clicks and opens the performance dialog only when a license is
 * active; otherwise it offers to activate one.
 */
package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.easycert.ActivateLicenseDlg;
import com.belnetra.essentials.easycert.EasyCertConstants;
import com.belnetra.essentials.easycert.EasyCertDatabase;
import com.belnetra.essentials.easycert.EasyCertPerformanceDlg;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.sensormanagerinterface.IDiagnosticListener;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

/**
 * Implements IDiagnosticListener so that each test started here reports back through
 * onPerformDiagnosis.
 */
public class DiagnosticsPerformancePage extends DiagnosticsBasePage  implements IDiagnosticListener{
	private View mPerformanceLayout;
	private RadioButton mRadioDataView,mRadioChartView;
	private Button mBtnRepeatability,mBtnNDFilter,mBtnDidymium,mBtnHazeStd,mBtnRunAutodiag;
	private View mviewResultStatus,mviewAutoDiagTable,mviewTolTable,mviewRowSpec3;
	private TextView mtvTestName,mtvStat1,mtvStat2,mtvResult,mtvWL1,mtvWL2,mtvWL3,mtvTrg1,mtvTrg2,mtvTrg3,mtvTol1,mtvTol2,mtvTol3;
	/**
	 * Handed to every test as its listener; it is set at the end of the constructor, before any
	 * click can start a test.
	 */
	DiagnosticsPerformancePage thisPage;
	/**
	 * Sensor-mode labels loaded from resources: the Repeatability and Haze tests run in the TTRAN
	 * mode, the ND and Didymium filter tests in the RTRAN mode.
	 */
	String strTTRAN,strRTRAN;
	
	Button mBtnEasyCert;
	/**
	 * Timestamps used to ignore repeat EasyCert clicks; mEndTime_Read stays 0 until the first
	 * click, and 0 means no earlier click.
	 */
	long mStartTime_Read,mEndTime_Read;
	
	/**
	 * defineControls must run first because the later steps dereference the views it finds. If
	 * there is no sensor manager, initControls returns early and the buttons get no listeners.
	 */
	public DiagnosticsPerformancePage(Context context,Document pDoc)
	{
		super(context,pDoc);
		defineControls();
		initControls();
		enablePrivileges();
		initView();
		thisPage=this;
		strTTRAN=mContext.getResources().getString(R.string.IDS_ModeTTRAN);
		strRTRAN=mContext.getResources().getString(R.string.IDS_ModeRTRAN);
	}
	
	/**
	 * Shared handler for every button, matched by object identity. It restarts the auto log-off
	 * timer when the context supports it; a failed cast is ignored. A tooltip follows each single
	 * test start, but not the auto run or EasyCert.
	 */
	View.OnClickListener mclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try { ((IAutoLogOff)mContext).startAutoLogOffTimer(); }
			catch(Exception e) { }
			
			if(v == mBtnRepeatability)
			{
				doRepeatabilityTest();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				tooltip.show(mContext.getResources().getString(R.string.NOVICE_43));
			}
			else if(v == mBtnNDFilter)
			{
				doNDFilterTest();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				tooltip.show(mContext.getResources().getString(R.string.NOVICE_46));
			}
			else if(v == mBtnDidymium)
			{
				doDidymiumFilterTest();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				tooltip.show(mContext.getResources().getString(R.string.NOVICE_45));
			}
			else if(v == mBtnHazeStd)
			{
				doHazeStandardTest();
				NoviceTooltip tooltip = new NoviceTooltip(mContext);
				tooltip.show(mContext.getResources().getString(R.string.NOVICE_44));
			}
			else if(v == mBtnRunAutodiag)
			{
				doAutoDiagnosticTest();
			}
			else if(v == mBtnEasyCert)
			{
				startEasyCert();
			}
			
		}
	};
	
	/**
	 * The most recent auto-diagnostic run. A single test start releases it and sets it to null,
	 * and a new auto run replaces it.
	 */
	PerformAutoDiagnosticDlg dlgAutoDiag=null;
	/**
	 * The grid last passed in by a finished test; onPerformDiagnosis copies its cells from here.
	 */
	DataGridCtrl mTestGrid=null;
	
	private void defineControls() {
		// Inflated with no parent; getView hands this root to the page's host.
		mPerformanceLayout = LayoutInflater.from(mContext).inflate(R.layout.diagnostics_performance_page, null);
		
		setName(mContext.getResources().getString(R.string.diagnostics_performance));
		mviewResultStatus=mPerformanceLayout.findViewById(R.id.layoutResultStatus);
		mBtnRepeatability=(Button)mPerformanceLayout.findViewById(R.id.btnRepeatabilityTest);
		mBtnNDFilter=(Button)mPerformanceLayout.findViewById(R.id.btnNDFilterTest);
		mBtnDidymium=(Button)mPerformanceLayout.findViewById(R.id.btnDidymiumFilterTest);
		mBtnHazeStd=(Button)mPerformanceLayout.findViewById(R.id.btnHazeStndzTest);
		mBtnRunAutodiag=(Button)mPerformanceLayout.findViewById(R.id.btnRunAutoDiag);
		
		mRadioDataView=(RadioButton)mPerformanceLayout.findViewById(R.id.radioDataView);
		mRadioChartView=(RadioButton)mPerformanceLayout.findViewById(R.id.radioChartView);
		
		mCurrentGridCtrl=(DataGridCtrl)mPerformanceLayout.findViewById(R.id.diagnostic_perform_gridcontrol);
		mviewAutoDiagTable=mPerformanceLayout.findViewById(R.id.tableAutoDiag);
		mviewTolTable=mPerformanceLayout.findViewById(R.id.layoutStatus);
		mviewRowSpec3=mPerformanceLayout.findViewById(R.id.rowSpec3);
		
		mtvTestName=(TextView)mPerformanceLayout.findViewById(R.id.tvTestName);
		mtvStat1=(TextView)mPerformanceLayout.findViewById(R.id.tvStatus1);
		mtvStat2=(TextView)mPerformanceLayout.findViewById(R.id.tvStatus2);
		mtvResult=(TextView)mPerformanceLayout.findViewById(R.id.tvResult);
		
		mtvWL1=(TextView)mPerformanceLayout.findViewById(R.id.tvWL1);
		mtvWL2=(TextView)mPerformanceLayout.findViewById(R.id.tvWL2);
		mtvWL3=(TextView)mPerformanceLayout.findViewById(R.id.tvWL3);
		
		mtvTrg1=(TextView)mPerformanceLayout.findViewById(R.id.tvTarget1);
		mtvTrg2=(TextView)mPerformanceLayout.findViewById(R.id.tvTarget2);
		mtvTrg3=(TextView)mPerformanceLayout.findViewById(R.id.tvTarget3);
		
		mtvTol1=(TextView)mPerformanceLayout.findViewById(R.id.tvTol1);
		mtvTol2=(TextView)mPerformanceLayout.findViewById(R.id.tvTol2);
		mtvTol3=(TextView)mPerformanceLayout.findViewById(R.id.tvTol3);
		
		mBtnEasyCert=(Button)mPerformanceLayout.findViewById(R.id.btnDiagnosticsEasyCert);
		// The EasyCert button is made visible no matter what the layout declares.
		mBtnEasyCert.setVisibility(View.VISIBLE);		
	}
	
	private void initControls() {
		
		// Without a sensor manager no listeners are attached, so every button stays inert.
		if(mSensorManager==null)
			return;
		
		mBtnRepeatability.setOnClickListener(mclickListener);
		mBtnNDFilter.setOnClickListener(mclickListener);
		mBtnDidymium.setOnClickListener(mclickListener);
		mBtnHazeStd.setOnClickListener(mclickListener);
		mBtnRunAutodiag.setOnClickListener(mclickListener);
		
		// Both view-mode listeners are empty, so switching the radio buttons has no effect on the
		// page.
		mRadioDataView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		mRadioChartView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});		
		
		mBtnEasyCert.setOnClickListener(mclickListener);
	}
	
	/**
	 * Releases any previous single test and auto run, then builds a Repeatability test in TTRAN
	 * mode with auto mode off. The prompt passed to startDiagnosticTest is two resource strings,
	 * each followed by a period.
	 */
	private void doRepeatabilityTest() {

		if(mSensorManager==null)
			return;
		
		if(objDiagnosis != null)
			objDiagnosis.clearMemory();
		if(dlgAutoDiag != null)
		{
			dlgAutoDiag.clearMemory();
			dlgAutoDiag=null;
		}
		
		objDiagnosis=new RepeatabilityTest(mContext,mSensorManager);
		objDiagnosis.setSensorMode(strTTRAN);
		objDiagnosis.setAutoDiagnosticOn(false);
		objDiagnosis.setDiagnosticListener(thisPage);
		objDiagnosis.setDiagnosticTestName(mContext.getString(R.string.diagnostics_label_Repeatability));
		
		String strMessage=mContext.getResources().getString(R.string.diagnostics_RemoveAllSamples_Part_MSG)+"." +mContext.getResources().getString(R.string.diagnostics_Start_MSG)+".";
		objDiagnosis.startDiagnosticTest(strMessage);
	}
	
	private void doNDFilterTest() {

		if(mSensorManager==null)
			return;
		
		if(objDiagnosis != null)
			objDiagnosis.clearMemory();
		if(dlgAutoDiag != null)
		{
			dlgAutoDiag.clearMemory();
			dlgAutoDiag=null;
		}

		// Same setup as the Repeatability test but in RTRAN mode. The sensor manager is also
		// passed through its setter, in addition to the constructor.
		objDiagnosis=new NDFilterTest(mContext,mSensorManager);
		objDiagnosis.setSensorMode(strRTRAN);
		objDiagnosis.setAutoDiagnosticOn(false);
		objDiagnosis.setSensorManager(mSensorManager);
		objDiagnosis.setDiagnosticListener(thisPage);
		objDiagnosis.setDiagnosticTestName(mContext.getString(R.string.diagnostics_label_NDFilter));
		
		String strMessage=mContext.getResources().getString(R.string.diagnostics_RemoveAllSamples_Part_MSG)+"." +mContext.getResources().getString(R.string.diagnostics_Start_MSG)+".";
		objDiagnosis.startDiagnosticTest(strMessage);
	}
	
	private void doDidymiumFilterTest() {

		if(mSensorManager==null)
			return;
		
		if(objDiagnosis != null)
			objDiagnosis.clearMemory();
		if(dlgAutoDiag != null)
		{
			dlgAutoDiag.clearMemory();
			dlgAutoDiag=null;
		}
		
		// Didymium filter test, set up like the ND test in RTRAN mode, but without the extra
		// setSensorManager call.
		objDiagnosis=new DidymiumFilterTest(mContext,mSensorManager);
		objDiagnosis.setSensorMode(strRTRAN);
		objDiagnosis.setAutoDiagnosticOn(false);
		objDiagnosis.setDiagnosticListener(thisPage);
		objDiagnosis.setDiagnosticTestName(mContext.getString(R.string.diagnostics_label_Didymium));
		
		String strMessage=mContext.getResources().getString(R.string.diagnostics_RemoveAllSamples_Part_MSG)+"." +mContext.getResources().getString(R.string.diagnostics_Start_MSG)+".";
		objDiagnosis.startDiagnosticTest(strMessage);
	}
	
	private void doHazeStandardTest() {

		if(mSensorManager==null)
			return;
		
		if(objDiagnosis != null)
			objDiagnosis.clearMemory();
		if(dlgAutoDiag != null)
		{
			dlgAutoDiag.clearMemory();
			dlgAutoDiag=null;
		}
		
		// Haze standard test, run in TTRAN mode; its name comes from a different resource family
		// than the other three tests.
		objDiagnosis=new HazeStandardTest(mContext,mSensorManager);
		objDiagnosis.setSensorMode(strTTRAN);
		objDiagnosis.setAutoDiagnosticOn(false);
		objDiagnosis.setDiagnosticListener(thisPage);
		objDiagnosis.setDiagnosticTestName(mContext.getString(R.string.diagnostics_test_Haze_Standard));
		
		String strMessage=mContext.getResources().getString(R.string.diagnostics_RemoveAllSamples_Part_MSG)+"." +mContext.getResources().getString(R.string.diagnostics_Start_MSG)+".";
		objDiagnosis.startDiagnosticTest(strMessage);
	}
	/**
	 * Like the single tests, this releases the previous single test and clears objDiagnosis, and
	 * the previous auto-diagnostic run is released before being replaced.
	 */
	private void doAutoDiagnosticTest() {
		if(mSensorManager==null)
			return;
		
		if(objDiagnosis != null)
			objDiagnosis.clearMemory();
		// With objDiagnosis set to null, onPerformDiagnosis takes the test name from dlgAutoDiag
		// and goes to the auto-diagnostic panel.
		objDiagnosis=null;
		
		if(dlgAutoDiag != null)
		{
			// The field is not set to null here because the next statement replaces it.
			dlgAutoDiag.clearMemory();
		}
		
		dlgAutoDiag=new PerformAutoDiagnosticDlg(mContext,mSensorManager);
		dlgAutoDiag.setDiagnosticTestName(mContext.getString(R.string.diagnostics_Run_Auto_Diag));
		dlgAutoDiag.setDiagnosticListener(thisPage);
		
		// The auto run gets an empty prompt, unlike the single tests.
		dlgAutoDiag.startDiagnosticTest("");	
	}	
	
	@Override
	public View getView() {
		
		return mPerformanceLayout;
	}
	
	/**
	 * This runs after enablePrivileges, so the chart radio is disabled even when its privilege
	 * flag allows it, and the data view starts selected.
	 */
	private void initView() {
		mRadioDataView.setChecked(true);
		mRadioChartView.setEnabled(false);
	}	
	
	/**
	 * Rebuilds the page grid, mCurrentGridCtrl, to match the shape of the given source grid: the
	 * same columns, one fixed header row, and as many blank data rows. The caller fills in the
	 * cells afterwards. Any exception is swallowed, which can leave the grid only partly rebuilt.
	 */
	protected void prepareDataTable(DataGridCtrl gridCtrl) {
	
		try {
			// The existing columns are removed one by one before the bulk delete calls clear the
			// columns, header rows and data rows.
			int nColCount = mCurrentGridCtrl.getColumnCount();
			int nCounter = 0;
			
			// Delete Columns
			for(nCounter = 0; nCounter < nColCount; nCounter++)
				mCurrentGridCtrl.deleteLastColumn();

			mCurrentGridCtrl.deleteAllColumns();
			mCurrentGridCtrl.deleteAllFixedRows();
			mCurrentGridCtrl.deleteAllDataRows();
			
			nColCount = gridCtrl.getColumnCount();
			int nRowCount = gridCtrl.getDataRowCount();
			
			ArrayList<String> gridRowHeaders = new ArrayList<String>();
			
			for(nCounter=0;nCounter<nColCount;nCounter++){
				gridRowHeaders.add(gridCtrl.getFixedHeaderLabels(nCounter));
			}
			
			ColumnInfo columnInfo = null;
			// The source's ColumnInfo objects are passed straight to the page grid.
			for(nCounter = 0; nCounter < nColCount; nCounter++) {
				columnInfo = gridCtrl.getColumnInfo(nCounter);
				mCurrentGridCtrl.addColumn(columnInfo);
			}
			
			mCurrentGridCtrl.addFixedHeaderRow();
			
			// One blank row is added per source data row; a source with 5 data rows gives 5 empty
			// rows.
			for(nCounter = 0; nCounter < nRowCount; nCounter++) {
				mCurrentGridCtrl.addRow("");
			}			
		} catch (Exception Ex) {
			
		}	
	}
	
	@Override
	public void onPerformDiagnosis(View gridCtrl) {
		try {
			mviewResultStatus.setVisibility(View.VISIBLE);
			String strTestName="";
			if(objDiagnosis != null)
				strTestName=objDiagnosis.getDiagnosticTestName();
			else if(dlgAutoDiag != null)
				strTestName=dlgAutoDiag.getDiagnosticTestName();
			
			if(strTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_Run_Auto_Diag)))
			{
				showAutoDiagTestStatus();
				return;
			}
			
			if(mCurrentGridCtrl == null)
				return;
			
			//Copy Result grid when test is complete
			mTestGrid=(DataGridCtrl)gridCtrl;
			if(mTestGrid == null)
				return;
			
			prepareDataTable(mTestGrid);
			
			// The counts come from the rebuilt page grid, so the loops follow the source's shape.
			int nRowCount=mCurrentGridCtrl.getDataRowCount();
			int nColCount=mCurrentGridCtrl.getColumnCount();
			
			String strGrid;
			int nColor;
			for(int nRow=0;nRow<nRowCount;nRow++)
			{
				// The grids use a cursor: setRow and setCol pick the cell that getText,
				// getCellDataColor and setText then act on. Each cell's colour is copied along
				// with its text.
				mTestGrid.setRow(nRow);
				mCurrentGridCtrl.setRow(nRow);
				for(int nCol=0;nCol<nColCount;nCol++)
				{
					mTestGrid.setCol(nCol);
					mCurrentGridCtrl.setCol(nCol);
					
					nColor=mTestGrid.getCellDataColor();
					strGrid=mTestGrid.getText();
					
					mCurrentGridCtrl.setText(strGrid,nColor);
				}				
			}
			
			// Names are compared without regard to case against the resource labels. A name that
			// matches none of them updates no panel but is still audited and logged.
			if(strTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Repeatability)))
			{
				showRepeatabilityStatus();
			}
			else if(strTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_NDFilter)))
			{
				showNDFilterStatus();
			}
			else if(strTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_label_Didymium)))
			{
				showDidymiumFilterStatus();
			}
			else if(strTestName.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_Haze_Standard)))
			{
				showHazeTestStatus();
			}
			
			// The audit text is the test name, a colon and the test's result string.
			String strText = strTestName + ": " +  objDiagnosis.getDiagTestResult();
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS,strText);
			
			 //ER Logging
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_DIAGNOSTICS_TESTS + "-" + strTestName, EREventIDs.Event_SEVERITY_NONE);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Hides the tolerance table, shows the grid and the two status lines, and formats the first
	 * tolerance to three decimals; for example 0.05 becomes "dE* ≤ 0.050". A null tolerance list
	 * ends the method after the visibility changes, so no result is shown. Tolerance entries must
	 * be floating-point values for the %f format.
	 */
	private void showRepeatabilityStatus() {
		
		mviewAutoDiagTable.setVisibility(View.GONE);
		mviewTolTable.setVisibility(View.GONE);
		mCurrentGridCtrl.setVisibility(View.VISIBLE);
		mtvTestName.setVisibility(View.VISIBLE);
		mtvStat1.setVisibility(View.VISIBLE);
		mtvStat2.setVisibility(View.VISIBLE);
		
		ArrayList tolerance = objDiagnosis.getDiagTestTolerances();
		if(tolerance == null)
			return;
		
		String strTest=mContext.getResources().getString(R.string.label_Test);
		mtvTestName.setText(objDiagnosis.getDiagnosticTestName()+ " "+strTest);
		String strResultCriteria=mContext.getResources().getString(R.string.diagnostics_label_Resultcriteria_Tolerance);
		String strStat2=String.format("dE* %s %.3f","\u2264",tolerance.get(0));
		String strResult=objDiagnosis.getDiagTestResult();
		mtvStat1.setText(strResultCriteria);
		mtvStat2.setText(strStat2);
		showTestResult(strResult);
				
	}
	/**
	 * Shows the three-row wavelength table. Targets and tolerances at indices 0 to 2 are shown
	 * with two decimals, and each tolerance is prefixed with ±; for example, target 1.2345 shows
	 * as "1.23" and tolerance 0.02 as "± 0.02". Both lists need at least three entries.
	 */
	private void showNDFilterStatus() {
		
		mCurrentGridCtrl.setVisibility(View.VISIBLE);
		mviewTolTable.setVisibility(View.VISIBLE);
		mtvTestName.setVisibility(View.VISIBLE);
		mviewRowSpec3.setVisibility(View.VISIBLE);
		mviewAutoDiagTable.setVisibility(View.GONE);
		mtvStat1.setVisibility(View.GONE);
		mtvStat2.setVisibility(View.GONE);
				
		ArrayList target = objDiagnosis.getDiagTestTargets();
		if(target == null)
			return;
		ArrayList tol = objDiagnosis.getDiagTestTolerances();
		if(tol == null)
			return;
			
		String strTest=mContext.getResources().getString(R.string.label_Test);
		mtvTestName.setText(objDiagnosis.getDiagnosticTestName()+ " "+strTest);
		
		// The wavelength labels are fixed text here, not read from the test.
		mtvWL1.setText("430nm");
		mtvWL2.setText("550nm");
		mtvWL3.setText("630nm");
		
		mtvTrg1.setText(String.format("%.2f", target.get(0)));
		mtvTrg2.setText(String.format("%.2f", target.get(1)));
		mtvTrg3.setText(String.format("%.2f", target.get(2)));
		
		mtvTol1.setText(String.format("%c %.2f", '\u00B1',tol.get(0)));
		mtvTol2.setText(String.format("%c %.2f", '\u00B1',tol.get(1)));
		mtvTol3.setText(String.format("%c %.2f", '\u00B1',tol.get(2)));
		
		String strResult=objDiagnosis.getDiagTestResult();
		showTestResult(strResult);
	}	
	/**
	 * Like the ND panel but with the third row hidden, so only the first two targets and
	 * tolerances are used. The third row's text views are left as they were.
	 */
	private void showDidymiumFilterStatus() {
		
		mCurrentGridCtrl.setVisibility(View.VISIBLE);
		mviewTolTable.setVisibility(View.VISIBLE);
		mtvTestName.setVisibility(View.VISIBLE);
		mviewAutoDiagTable.setVisibility(View.GONE);
		mviewRowSpec3.setVisibility(View.GONE);
		mtvStat1.setVisibility(View.GONE);
		mtvStat2.setVisibility(View.GONE);
			
		ArrayList target = objDiagnosis.getDiagTestTargets();
		if(target == null)
			return;
		ArrayList tol = objDiagnosis.getDiagTestTolerances();
		if(tol == null)
			return;
			
		String strTest=mContext.getResources().getString(R.string.label_Test);
		mtvTestName.setText(objDiagnosis.getDiagnosticTestName()+ " "+strTest);
		mtvWL1.setText("430nm");
		mtvWL2.setText("550nm");
		
		mtvTrg1.setText(String.format("%.2f", target.get(0)));
		mtvTrg2.setText(String.format("%.2f", target.get(1)));
		
		mtvTol1.setText(String.format("%c %.2f", '\u00B1',tol.get(0)));
		mtvTol2.setText(String.format("%c %.2f", '\u00B1',tol.get(1)));
		
		String strResult=objDiagnosis.getDiagTestResult();
		showTestResult(strResult);
	}	
	
	/**
	 * Haze uses the two status lines, not the table: the second line is "target ± tolerance" from
	 * index 0 of each list, so 10.5 and 0.3 give "10.50 ± 0.30".
	 */
	private void showHazeTestStatus() {
			
		mviewAutoDiagTable.setVisibility(View.GONE);
		mviewTolTable.setVisibility(View.GONE);
		mCurrentGridCtrl.setVisibility(View.VISIBLE);
		mtvTestName.setVisibility(View.VISIBLE);
		mtvStat1.setVisibility(View.VISIBLE);
		mtvStat2.setVisibility(View.VISIBLE);
			
		ArrayList target = objDiagnosis.getDiagTestTargets();
		if(target == null)
			return;
		ArrayList tol = objDiagnosis.getDiagTestTolerances();
		if(tol == null)
			return;
			
		String strTest=mContext.getResources().getString(R.string.label_Test);
		mtvTestName.setText(objDiagnosis.getDiagnosticTestName()+ " "+strTest);
		
		String strResultCriteria=mContext.getResources().getString(R.string.label_Standard_Haze)+": ";
		String strStat2=String.format("%.2f %c %.2f", target.get(0),'\u00B1',tol.get(0));
		mtvStat1.setText(strResultCriteria);
		mtvStat2.setText(strStat2);
		
		String strResult=objDiagnosis.getDiagTestResult();
		showTestResult(strResult);
	}

	
	/**
	 * Fills the four-row auto-diagnostic table. Each row's result is written only when that
	 * sub-test's time field is above zero; otherwise the row's result text is left unchanged. It
	 * then swaps the grid and tolerance views for the table, shows the overall result and writes
	 * the audit record.
	 */
	private void showAutoDiagTestStatus() {
		if(dlgAutoDiag == null)
			return;
		
		try {
			String strResRepeat="";
			String strResND="";
			String strResDid="";
			String strResHaze="";
			
			String strNameRepeat = mContext.getResources().getString(R.string.diagnostics_label_Repeatability);
			String strNameND = mContext.getResources().getString(R.string.diagnostics_label_NDFilter);
			String strNameDid = mContext.getResources().getString(R.string.diagnostics_label_Didymium);
			// The fourth row's label comes from the IDS_HAZE_ENABLED resource, not from the haze
			// test label used by the single test.
			String strNameHaze = mContext.getResources().getString(R.string.IDS_HAZE_ENABLED);
			
			TextView tvTestName1=(TextView)mPerformanceLayout.findViewById(R.id.tvTestName1);
			tvTestName1.setText(strNameRepeat);
			TextView tvTestName2=(TextView)mPerformanceLayout.findViewById(R.id.tvTestName2);
			tvTestName2.setText(strNameND);
			TextView tvTestName3=(TextView)mPerformanceLayout.findViewById(R.id.tvTestName3);
			tvTestName3.setText(strNameDid);
			TextView tvTestName4=(TextView)mPerformanceLayout.findViewById(R.id.tvTestName4);
			tvTestName4.setText(strNameHaze);
									
			if(dlgAutoDiag.mtimeTestRepeat > 0) {
				strResRepeat=dlgAutoDiag.mstrTestResultRepeat;
				TextView tvTestResult1=(TextView)mPerformanceLayout.findViewById(R.id.tvTestResult1);
				tvTestResult1.setText(strResRepeat);
			}
			if(dlgAutoDiag.mtimeTestND > 0) {
				strResND=dlgAutoDiag.mstrTestResultND;
				TextView tvTestResult2=(TextView)mPerformanceLayout.findViewById(R.id.tvTestResult2);
				tvTestResult2.setText(strResND);
			}
			if(dlgAutoDiag.mtimeTestDid > 0) {
				strResDid=dlgAutoDiag.mstrTestResultDid;
				TextView tvTestResult3=(TextView)mPerformanceLayout.findViewById(R.id.tvTestResult3);
				tvTestResult3.setText(strResDid);
			}
			if(dlgAutoDiag.mtimeTestHaze > 0) {
				strResHaze=dlgAutoDiag.mstrTestResultHaze;
				TextView tvTestResult4=(TextView)mPerformanceLayout.findViewById(R.id.tvTestResult4);
				tvTestResult4.setText(strResHaze);
			}

			// The auto run has no grid copy, so the page grid is hidden and the auto table is
			// shown in its place.
			mCurrentGridCtrl.setVisibility(View.GONE);
			mviewTolTable.setVisibility(View.GONE);
			mtvStat1.setVisibility(View.GONE);
			mtvStat2.setVisibility(View.GONE);
			
			mviewAutoDiagTable.setVisibility(View.VISIBLE);
			mtvTestName.setVisibility(View.VISIBLE);
			
			String strTestName = dlgAutoDiag.getDiagnosticTestName();
			mtvTestName.setText(strTestName);
			
			String strResult = dlgAutoDiag.getDiagTestResult();
						
			showTestResult(strResult);
						
			String strText = strTestName + ": " + strResult;
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS,strText);
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * The result is compared exactly, with case, against the pass and fail resource strings and
	 * turns green or red. Any other string keeps whatever colour the view had before, and its text
	 * is still shown.
	 */
	private void showTestResult(String strResult) {
		
		String strPass = mContext.getResources().getString( R.string.IDS_PASS);
		String strFail = mContext.getResources().getString( R.string.IDS_FAIL);
		View viewTestResult = mPerformanceLayout.findViewById(R.id.layoutResult);
		viewTestResult.setVisibility(View.VISIBLE);
				
		if( strResult.equals(strPass) )
			mtvResult.setTextColor(Color.rgb(30,193,58));
		else if( strResult.equals(strFail) )
			mtvResult.setTextColor(Color.rgb(255,89,89));
				
		mtvResult.setText( strResult );
	}
	
	/**
	 * Each control is enabled from its own boolean key in the access-privilege preferences. A
	 * missing key defaults to true, so the control is enabled. The chart radio's setting is later
	 * overridden by initView.
	 */
	private void enablePrivileges() {
		SharedPreferences pref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
		boolean bPrivilege = pref.getBoolean("app_diagnostics_performance_repeatability", true);
		mBtnRepeatability.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_ndfilter", true);
		mBtnNDFilter.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_didymium", true);
		mBtnDidymium.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_hazestd", true);
		mBtnHazeStd.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_autodiag", true);
		mBtnRunAutodiag.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_dataview", true);
		mRadioDataView.setEnabled(bPrivilege);
		bPrivilege = pref.getBoolean("app_diagnostics_performance_chartview", true);
		mRadioChartView.setEnabled(bPrivilege);
	}
	
	/**
	 * Debounces clicks: the dialog path runs only on the first click or when more than 1000 ms
	 * have passed since the last one. mEndTime_Read is updated on every click, including ignored
	 * ones, so a steady stream of quick clicks stays ignored. For example, a last click at 10,000
	 * ms and a new one at 10,800 ms gives 800, so it is ignored.
	 */
	private void startEasyCert()
	{
		EasyCertDatabase objEasyCertDatabase = new EasyCertDatabase(mContext);
		objEasyCertDatabase.getDBVersion();
		
		// Ignore clicks arriving within a second of the previous one
		mStartTime_Read=System.currentTimeMillis();
		if(mEndTime_Read == 0 || (mStartTime_Read-mEndTime_Read) > 1000)
		{
			// The dialog is created and the index values are loaded before the license check, but
			// the dialog is shown only with an active license.
			EasyCertPerformanceDlg dlg=new EasyCertPerformanceDlg(mContext);
			saveLovibondAndAOCSIndex();
			
			boolean bActiveLicense = objEasyCertDatabase.checkForActiveLicense();
			if (bActiveLicense)
			{
				dlg.show();
				dlg.showStandardExpiryStatus();
			}
			else
			{
				promptForEasyCertLicenseActivation();
			}
		}
		mEndTime_Read=System.currentTimeMillis();
	}
	
		/**
		 * Reads the stored Lovibond and AOCS settings into the static EasyCertConstants fields.
		 * Each current value is passed as the default, so a missing key leaves that field
		 * unchanged.
		 */
		private void saveLovibondAndAOCSIndex()
		{
			SharedPreferences prefs = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);  
			
			EasyCertConstants.mStrLovibondIllObs = prefs.getString("Lov_IllObs", EasyCertConstants.mStrLovibondIllObs);
			EasyCertConstants.mStrLovibondCellLength = prefs.getString("Lov_CellLen", EasyCertConstants.mStrLovibondCellLength);
			EasyCertConstants.mStrLovibondReportLength = prefs.getString("Lov_ReportLen", EasyCertConstants.mStrLovibondReportLength);
						
			prefs = mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE);  
			EasyCertConstants.mStrAOCSIllObs = prefs.getString("AOCS_IllObs", EasyCertConstants.mStrAOCSIllObs);
			EasyCertConstants.mStrAOCSCellLength = prefs.getString("AOCS_CellLen", EasyCertConstants.mStrAOCSCellLength);
			EasyCertConstants.mStrAOCSReportLength = prefs.getString("AOCS_ReportLen", EasyCertConstants.mStrAOCSReportLength);
		}
		
		/**
		 * Offers license activation in a two-button message box: OK opens the license activation
		 * dialog, and Cancel dismisses the box.
		 */
		private void promptForEasyCertLicenseActivation()
		{
			String[] strButtonText = new String[2];
			strButtonText[0] = mContext.getString(R.string.OK);
			strButtonText[1] = mContext.getString(R.string.Cancel);

			final MessageBox mbObj = new MessageBox(mContext, mContext.getString(R.string.app_upgrade_license_label_activatelicense),
															  mContext.getString(R.string.Activate_Instrument_Validation_Key), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, 
															  strButtonText);

			mbObj.setMbEventListener(new MBEventListener()
			{
				@Override
				public void onMBReturn(MessageBox.ReturnCodes nReturnCode)
				{
					if ( nReturnCode == MessageBox.ReturnCodes.RETURN_POSITIVE)
					{
						ActivateLicenseDlg objActivateLicenseDlg = new ActivateLicenseDlg(mContext);
						objActivateLicenseDlg.show();
					}
					else if ( nReturnCode == MessageBox.ReturnCodes.RETURN_NEGATIVE)
					{
						mbObj.dismiss();
					}
				}
			});
			mbObj.show();
		}

}
