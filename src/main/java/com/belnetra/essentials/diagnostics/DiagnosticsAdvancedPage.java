/*
 * Builds the advanced diagnostics page: it inflates one layout, wires its buttons to sensor
 * commands, diagnostic tests, maintenance actions and a factory reset, and shows read results
 * either as a data grid or as a chart. Most button clicks pass through one shared listener that
 * clears the previous result and then starts or stops a repeating read timer. Sensor work runs
 * either inside beginTransaction/endTransaction on the calling thread or in AsyncTask subclasses.
 * Those tasks copy their results into shared header and row lists, and fillDataGrid then draws
 * them. Nearly every action also writes a job audit record and a server event carrying the user
 * name, and a status timer refreshes the log file size once a second.
 */
package com.belnetra.essentials.diagnostics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.MainFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.predictive.PredictiveInitialData;
import com.belnetra.essentials.printreportmanager.UpdatePrinterDriver;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.vista.VistaSensor;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The page registers itself as the ExportLog listener, so onExportLog receives the result of each
 * log export and refreshes the displayed log size.
 */
public class DiagnosticsAdvancedPage extends DiagnosticsBasePage implements IExportLog
{
	protected static final String TAG = null;
	private View mAdvancedLayout;
	
	private Button mBtnShutterIn;
	private Button mBtnShutterOut;
	private Button mBtnShutterToggle;
	private Button mBtnShutterAutoTest;
		
	private Button mBtnHazeToggle;
	private Button mBtnHazeAutoTest;
	private Button mBtnHazeOpen, mBtnHazeClose;
	
	private Button mBtnReadSignal;
	private Button mBtnReadDark;
	private Button mBtnReadZero;
	private Button mBtnStandardize, mBtnMeasure;
	private Button mbtnExportRead;
	private Button mBtnEnergy;
	private Button mBtnPrnDrivers;
	private	Button mBtnRestartEthernet;
	private Button mBtnSupportRegion;
	private Button mBtnRestartSupport;
		
	private View mviewDataGrid;
	private View  mviewRadGroup;
	LinearLayout mviewChart;
	LinearLayout mlayoutTitle_DataChart, mlayoutChartView;
	TextView  mDataChartTitle, mXAxisLabel, mXAxisTitle,mYAxistitle;
	private CheckBox mChkReadLoop;
	private CheckBox mChkEnableLog;
	private Button mBtnExportLog;
	
	private RadioButton mRadioDataView, mRadioChartView;
	private TextView mtvShutterStatus;
	private TextView mtvHazeStatus;
	private TextView mtvLogFileSize;
	
	private TextView mtvGraphHeading;
	private TextView mtvGraphData;
	
	private CountDownTimer  mStatusTimer;
	private Button mBtnInitialData;
	private Button mBtnResetToDefault;
	/**
	 * Timeout passed to sendCommand by the shutter and haze door commands and status queries, 5 *
	 * 1000 = 5000; only the state check at the start of doHazeDoorToggle passes 1000 instead.
	 */
	int mnTimeOut = 5*1000;
	
	/**
	 * Shared handler for all the sensor, test and maintenance buttons registered in
	 * addListenersToControls. Each click first clears whatever the last action showed, then runs
	 * the action for the clicked view, and finally starts or stops the read-loop timer according
	 * to blnStartReadLoop.
	 */
	private View.OnClickListener listenerClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Restarts the automatic log-off timer on every click; if mContext does not implement
			// IAutoLogOff, the cast throws and the empty catch lets the click carry on.
			try
			{
				((IAutoLogOff)mContext).startAutoLogOffTimer();
			}
			catch(Exception ex)
			{
				
			}
			// Stays true only for the three read buttons. Every other branch sets it to false,
			// including the final else, which the shutter and haze open/close buttons reach, so
			// those actions stop the read loop.
			boolean blnStartReadLoop = true;
			clearDataGrid();
			mviewChart.removeAllViews();
			mlayoutTitle_DataChart.setVisibility(View.GONE);
			mviewRadGroup.setVisibility(View.GONE);
			mRadioDataView.setChecked(true);
			mtvGraphHeading.setText("");
			mtvGraphData.setText("");
			String strReadTest = "";
			// These views match none of the branches in the chain below, so after their action
			// they fall into its last else.
			if(v == mBtnShutterOut)
				doShutterOut();
			else if(v == mBtnShutterIn)
				doShutterIn();
			else if(v == mBtnShutterToggle)
				doShutterToggle();
			else if(v == mBtnShutterAutoTest)
				doShutterAutoTest();
			else if(v == mBtnHazeOpen)
				doHazeDoorOpen();
			else if(v == mBtnHazeClose)
				doHazeDoorClose();
			
			if(v == mBtnHazeToggle)
			{
				blnStartReadLoop = false;
				doHazeDoorToggle();
			}
			else if(v == mBtnHazeAutoTest)
			{
				blnStartReadLoop = false;
				doHazeDoorAutoTest();
			}
			else if(v == mBtnReadSignal)		
			{
				// The localized label becomes the test name. AsyncReadTest later compares it with
				// the same string resources to choose which read to run, so both sides must use
				// the same labels.
				strReadTest = mContext.getString(R.string.label_Signal);
				startReadLoopTimer(strReadTest);
			}
			else if(v == mBtnReadDark)		
			{
				strReadTest = mContext.getString(R.string.label_Dark);
				startReadLoopTimer(strReadTest);
			}
			else if(v == mBtnReadZero)		
			{
				strReadTest = mContext.getString(R.string.label_Zero);
				startReadLoopTimer(strReadTest);
			}
			else if(v == mBtnStandardize)
			{
				blnStartReadLoop = false;
				((EssentialsFrame)mContext).onSensorStandardize();		
			}
			else if(v == mBtnMeasure)
			{
				blnStartReadLoop = false;
				new AsyncMeasureTest().execute();
			}
			else if(v == mBtnEnergy)
			{
				// The read loop is stopped here, before the energy test starts, ahead of the
				// general stop at the end of this method.
				blnStartReadLoop = false;
				stopReadLoopTimer();
				doEnergyTest();
			}
			else if(v == mBtnPrnDrivers)
			{
				blnStartReadLoop = false;
				intallPrinterDrivers();
			}
			else if(v == mBtnRestartEthernet)
			{
				blnStartReadLoop = false;
				doRestartEthernet();
			}
			else if(v == mBtnSupportRegion)
			{
				blnStartReadLoop =false;
				onSupport();
			}
			else if(v==mBtnRestartSupport)
			{
				blnStartReadLoop=false;
				doRestartSupport();
				
			}
			else if(v==mBtnInitialData)
			{
				// A confirmation box guards this action. Only the positive button casts the
				// frame's sensor manager to VistaSensor and starts the initial data
				// standardization; the cancel button does nothing.
				blnStartReadLoop = false;
				String msg = mContext.getString(R.string.INIT_DATA_WARNING_ALERT);
				String[] buttons = new String[] 
						{
							mContext.getString(R.string.app_string_button_Proceed),
							mContext.getString(R.string.Cancel) 
						};
				MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.Alert), msg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);
				mb.setMbEventListener(new MBEventListener() 
				{
					
					@Override
					public void onMBReturn(MessageBox.ReturnCodes ret) 
					{
						if(ret == MessageBox.ReturnCodes.RETURN_POSITIVE)
						{
							VistaSensor vistaSensor = (VistaSensor) ((EssentialsFrame)mContext).getQCOperations().getSensorManager();
							PredictiveInitialData initialData = new PredictiveInitialData(mContext, vistaSensor);
							initialData.startInitialDataStandardization();
						}
					}
				});
				mb.show();
			}
			else if(v==mBtnResetToDefault)
			{
				blnStartReadLoop = false;
				clearAndResettoDefault();
			}
			else
			{
				blnStartReadLoop = false;
			}
				
			// For read buttons this calls startReadLoopTimer a second time with the same name;
			// that method calls stopReadLoopTimer before creating its new Timer.
			if(blnStartReadLoop)
				startReadLoopTimer(strReadTest);
			else
				stopReadLoopTimer();
			
		}
	};
	
	/**
	 * Lets anonymous listeners and tasks pass the page itself, because inside them this names the
	 * inner object; it is given to setExportLogListener and setDiagnosticListener.
	 */
	DiagnosticsAdvancedPage thisPage = this;
	
	/**
	 * Order matters: controls are found before listeners are attached, privileges are read and
	 * status is queried, and an exception at any step is swallowed and skips the later steps.
	 * mRadioChartView is enabled last, after enablePrivileges, so the chart option ends up enabled
	 * whatever the chartview preference says.
	 */
	public DiagnosticsAdvancedPage(Context context, Document doc) 
	{
		super(context, doc);
		try
		{
			defineControls();
			addListenersToControls();
			initControls();
			enablePrivileges();
			mRadioChartView.setEnabled(true);
		}
		catch(Exception ex)
		{
			
		}
		
	}
	
	private void defineControls()
	{
		try
		{
			// Inflated with no parent; getView returns this view to whoever attaches the page.
			mAdvancedLayout = LayoutInflater.from(mContext).inflate(R.layout.diagnostics_advanced_page, null);
			setName(mContext.getString(R.string.diagnostics_Advanced));
				
			mBtnShutterIn = (Button)mAdvancedLayout.findViewById(R.id.btnShutterIn);
			mBtnShutterOut = (Button)mAdvancedLayout.findViewById(R.id.btnShutterOut);
			mBtnShutterToggle = (Button)mAdvancedLayout.findViewById(R.id.btnShutterToggle);		
			mBtnShutterAutoTest = (Button)mAdvancedLayout.findViewById(R.id.btnShutterAutoTest);
			
			mBtnHazeOpen = (Button)mAdvancedLayout.findViewById(R.id.btnHazeOpen);
			mBtnHazeClose = (Button)mAdvancedLayout.findViewById(R.id.btnHazeClose);
			mBtnHazeToggle = (Button)mAdvancedLayout.findViewById(R.id.btnHazeToggle);
			mBtnHazeAutoTest = (Button)mAdvancedLayout.findViewById(R.id.btnHazeAutoTest);
			
			mBtnReadSignal = (Button)mAdvancedLayout.findViewById(R.id.btnReadSignal);
			mBtnReadDark = (Button)mAdvancedLayout.findViewById(R.id.btnReadDark);
			mBtnReadZero = (Button)mAdvancedLayout.findViewById(R.id.btnReadZero);
			mBtnStandardize = (Button)mAdvancedLayout.findViewById(R.id.btnStandardize);
			
			mBtnEnergy = (Button)mAdvancedLayout.findViewById(R.id.btnEnergy);
			mBtnMeasure = (Button)mAdvancedLayout.findViewById(R.id.btnMeasure);
			mBtnPrnDrivers = (Button)mAdvancedLayout.findViewById(R.id.btnPrinterDrivers);
			mBtnRestartEthernet = (Button)mAdvancedLayout.findViewById(R.id.btnRestartEthernet);
			mbtnExportRead = (Button)mAdvancedLayout.findViewById(R.id.btnExportRead);
			mBtnSupportRegion = (Button) mAdvancedLayout.findViewById(R.id.btnSupportRegion);
			mBtnRestartSupport=(Button) mAdvancedLayout.findViewById(R.id.btnRestartSupport);
			
			mChkReadLoop = (CheckBox)mAdvancedLayout.findViewById(R.id.chkReadLoop);  
			     
			mRadioDataView = (RadioButton)mAdvancedLayout.findViewById(R.id.radioDataView);
			mRadioChartView = (RadioButton)mAdvancedLayout.findViewById(R.id.radioChartView);
			
			mtvGraphHeading = (TextView)mAdvancedLayout.findViewById(R.id.tvGraphHeading);
			mtvGraphData = (TextView)mAdvancedLayout.findViewById(R.id.tvGraphData);
			
			mtvShutterStatus = (TextView)mAdvancedLayout.findViewById(R.id.tvShutterStatus);
			mtvHazeStatus = (TextView)mAdvancedLayout.findViewById(R.id.tvHazeStatus);
			
			// Kept in the field that clearDataGrid, fillDataGrid and exportReadData use.
			mCurrentGridCtrl = (DataGridCtrl)mAdvancedLayout.findViewById(R.id.diagnostic_advpage_gridcontrol);
			
			mChkEnableLog = (CheckBox)mAdvancedLayout.findViewById(R.id.chkEnableLog);
			mBtnExportLog = (Button)mAdvancedLayout.findViewById(R.id.btnExportLog);
			
			mtvLogFileSize = (TextView)mAdvancedLayout.findViewById(R.id.tvLogFileSize);
			
			mviewDataGrid = mAdvancedLayout.findViewById(R.id.viewDataGrid);
			mviewChart = (LinearLayout)mAdvancedLayout.findViewById(R.id.viewChart);
			mlayoutTitle_DataChart = (LinearLayout)mAdvancedLayout.findViewById(R.id.layoutTitle_DataChart);
			mlayoutChartView = (LinearLayout)mAdvancedLayout.findViewById(R.id.layoutChartView);
			
			mDataChartTitle = (TextView)mAdvancedLayout.findViewById(R.id.tvDataChart_Title);
			mXAxisLabel = 	(TextView)mAdvancedLayout.findViewById(R.id.tvChart_XAxisLabel);
			mXAxisTitle = (TextView)mAdvancedLayout.findViewById(R.id.tvChart_XAxisTitle);
			mYAxistitle = (TextView)mAdvancedLayout.findViewById(R.id.tvChart_YAxisTitle);
			
			mviewRadGroup = mAdvancedLayout.findViewById(R.id.radiogroupViewtype);
			
			mBtnInitialData = (Button)mAdvancedLayout.findViewById(R.id.btnInitialData);
			mBtnResetToDefault = (Button)mAdvancedLayout.findViewById(R.id.btnResetDefault);
			
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Every action button shares listenerClick; the checkboxes, the radio buttons and the two
	 * export buttons get their own listeners.
	 */
	private void addListenersToControls()
	{
		mBtnShutterIn.setOnClickListener(listenerClick);
		mBtnShutterOut.setOnClickListener(listenerClick);
		mBtnShutterToggle.setOnClickListener(listenerClick);		
		mBtnShutterAutoTest.setOnClickListener(listenerClick);
	
		mBtnHazeOpen.setOnClickListener(listenerClick);
		mBtnHazeClose.setOnClickListener(listenerClick);
		mBtnHazeToggle.setOnClickListener(listenerClick);
		mBtnHazeAutoTest.setOnClickListener(listenerClick);
		
		mBtnReadSignal.setOnClickListener(listenerClick);
		mBtnReadDark.setOnClickListener(listenerClick);
		mBtnReadZero.setOnClickListener(listenerClick);
		
		mBtnStandardize.setOnClickListener(listenerClick);
		mBtnMeasure.setOnClickListener(listenerClick);
		mBtnEnergy.setOnClickListener(listenerClick);
		
		mBtnPrnDrivers.setOnClickListener(listenerClick);
		mBtnRestartEthernet.setOnClickListener(listenerClick);
		mBtnSupportRegion.setOnClickListener(listenerClick);
		mBtnRestartSupport.setOnClickListener(listenerClick);		
		mBtnInitialData.setOnClickListener(listenerClick);
		mBtnResetToDefault.setOnClickListener(listenerClick);
		
		
		// Unchecking only cancels the running timer; checking starts nothing, and the next read
		// button click schedules reads again.
		mChkReadLoop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(!isChecked)
				{
					if(mReadLoopTimer != null)
						mReadLoopTimer.cancel();
				}
			}
		});
		
		// This listener and the one below swap the grid and chart containers, and each acts only
		// when its own button becomes checked.
		mRadioDataView.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
				{
					mlayoutChartView.setVisibility(View.GONE);
					mviewDataGrid.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mRadioChartView.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) 
			{
				if(isChecked)
				{
					mlayoutChartView.setVisibility(View.VISIBLE);
					mviewDataGrid.setVisibility(View.GONE);
				}
			}
		});
				
		// Set after both listeners exist, so if this changes the state, the data-view listener
		// runs and the grid is shown.
		mRadioDataView.setChecked(true);	
				
		// Switches LogRecorder logging at once. initControls later sets this box from
		// LogRecorder.getEnableLog, which runs this listener when the state changes.
		mChkEnableLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) 
			{
				LogRecorder.setEnableLog(isChecked);
			}
		});
		// ExportLog handles the export and reports back through onExportLog on this page.
		mBtnExportLog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				ExportLog exportLog = new ExportLog(mContext);
				
				exportLog.setExportLogListener(thisPage);
				exportLog.getDestPath();
			}
		});
		mbtnExportRead.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				exportReadData();
			}
		});
		
	}
	/**
	 * Header names and rows of cell strings. setReadDataToGrid and setMeasureDataToGrid rebuild
	 * them, and fillGridHeader and fillDataGrid read them, so each row needs at least as many
	 * cells as there are headers.
	 */
	ArrayList<String> mlistHeaders = null;
	ArrayList<ArrayList<String>> mlistTableData = null;
	/**
	 * Logs the action, then, when beginTransaction answers "ACTIVE", sends the command, reads the
	 * new status into mtvShutterStatus and ends the transaction. Any other answer shows the sensor
	 * busy message and sends nothing. doShutterOut and doShutterToggle follow the same pattern
	 * with other command strings.
	 */
	private void doShutterIn()
	{
		try
		{
			String shutter_ISIN = mContext.getString(R.string.diagnostics_ShutterIsIN_Part_MSG);	
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, shutter_ISIN);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+shutter_ISIN,
				 EREventIDs.Event_SEVERITY_NONE);
			if(mSensorManager.beginTransaction().equals("ACTIVE")) 
			{
				mSensorManager.sendCommand("W20001", mnTimeOut);
				showShutterStatus();
				mSensorManager.endTransaction();
			}
			else
			{
				mDoc.showSensorBusyMessage();
			}
		}
		catch(Exception ex)
		{}		
	}
	
	private void doShutterOut()
	{		
		try
		{
			String shutter_ISOUT = mContext.getString(R.string.diagnostics_ShutterIsOUT_Part_MSG);
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, shutter_ISOUT);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+shutter_ISOUT,
				 EREventIDs.Event_SEVERITY_NONE);
			if(mSensorManager.beginTransaction().equals("ACTIVE")) 
			{
				mSensorManager.sendCommand("W20000", mnTimeOut);
				showShutterStatus();
				mSensorManager.endTransaction();
			}
			else
			{
				mDoc.showSensorBusyMessage();
			}
		}
		catch(Exception ex)
		{			
		}		
	}
	
	/**
	 * Builds its audit text from the shutter and toggle labels, then follows the doShutterIn
	 * pattern; it has no try block, so an exception here reaches onClick in listenerClick.
	 */
	private void doShutterToggle()
	{
		String Shutter_Toggle = mContext.getString(R.string.diagnostics_Shutter) +			
							   mContext.getString(R.string.diagnostics_Toggle);	
		mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, Shutter_Toggle);
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
			 EREventIDs.Event_TYPE_INFORMTION,
			 Job.mstrUserName,
			 EREventIDs.Event_CATEGORY_OPERATIONS,
			 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+Shutter_Toggle,
			 EREventIDs.Event_SEVERITY_NONE);
		if(mSensorManager.beginTransaction().equals("ACTIVE"))
		{
			mSensorManager.sendCommand("W20002", mnTimeOut);
			showShutterStatus();
			mSensorManager.endTransaction();
		}
		else
		{
			mDoc.showSensorBusyMessage();
		}
	}
	
	/**
	 * Same transaction pattern as the shutter commands; showHazeDoorStatus supplies the status
	 * shown afterwards.
	 */
	private void doHazeDoorOpen()
	{
		try
		{
			String Haze_Door_Open = mContext.getString(R.string.IDS_HAZE_ENABLED) +
					        mContext.getString(R.string.app_string_open);
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, Haze_Door_Open);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+Haze_Door_Open,
				 EREventIDs.Event_SEVERITY_NONE);
			if(mSensorManager.beginTransaction().equals("ACTIVE")) 
			{
				mSensorManager.sendCommand("W21000", mnTimeOut);
				
				showHazeDoorStatus();
				mSensorManager.endTransaction();
			}
			else
			{
				mDoc.showSensorBusyMessage();
			}
		}
		catch(Exception ex)
		{	
				
		}		
	}	
	private void doHazeDoorClose()
	{
		try
		{	
			String Haze_Door_Close = mContext.getString(R.string.IDS_HAZE_ENABLED) +
					mContext.getString(R.string.diagnostics_button_Shutter_Out);
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, Haze_Door_Close);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+Haze_Door_Close,
				 EREventIDs.Event_SEVERITY_NONE);
			if(mSensorManager.beginTransaction().equals("ACTIVE")) 
			{
				mSensorManager.sendCommand("W21001", mnTimeOut);
				showHazeDoorStatus();
				mSensorManager.endTransaction();
			}
			else
			{
				mDoc.showSensorBusyMessage();
			}
		}			
		catch(Exception ex)
		{			
		}
		
	}	
	
	/**
	 * Reads the current door state first, outside any transaction, to choose which of the two door
	 * commands to send.
	 */
	private void doHazeDoorToggle()
	{
		try
		{
			String Haze_Door_Toggle = mContext.getString(R.string.IDS_HAZE_ENABLED) +
									mContext.getString(R.string.diagnostics_Toggle);
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, Haze_Door_Toggle);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+Haze_Door_Toggle,
				 EREventIDs.Event_SEVERITY_NONE);
			String strResponse = mSensorManager.sendCommand("W2100F", 1000);	
			if(strResponse != null && !strResponse.isEmpty())
			{
				// A length above 7 keeps substring(5, 8) in range. "W10", which
				// parseHazeDoorResponse shows as closed, selects the command doHazeDoorOpen sends;
				// "W01", shown as opened, selects the one doHazeDoorClose sends. Any other code,
				// such as "W00" or "W11", leaves cmd empty and returns without sending anything.
				if((strResponse.length() > 7))
				{	
					// Send the command that moves the door to the opposite state
					String strTemp = strResponse.substring(5, 8);
					String cmd = "";
					if(strTemp.equals("W10"))
						cmd = "W21000";
					else if(strTemp.equals("W01"))
						cmd = "W21001";
					if(cmd.isEmpty())
						return;
					if(mSensorManager.beginTransaction().equals("ACTIVE")) 
					{
						 mSensorManager.sendCommand(cmd, mnTimeOut);
						 showHazeDoorStatus();
						 mSensorManager.endTransaction();
					}
					else
					{
						mDoc.showSensorBusyMessage();
					}
				}
			}
		}
		catch(Exception ex)
		{}
	}	
	
	/**
	 * Logs the action, then hands the prompt text and the frame's thumb-drive directory to
	 * UpdatePrinterDriver, which asks the user for the driver file. A novice tooltip is shown
	 * afterwards.
	 */
	private void intallPrinterDrivers() 
	{
		try 
		{
			String msg = mContext.getString(R.string.diagnostics_button_Printer_Drivers);
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, msg);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+msg,
				 EREventIDs.Event_SEVERITY_NONE);
			UpdatePrinterDriver updatePrinterDriver = new UpdatePrinterDriver(mContext);
			
			msg = mContext.getString(R.string.diagnostics_USBdriveIntoPort_Part_MSG) + ".\n" +
					mContext.getString(R.string.diagnostics_Browse_printer_drivers_MSG);
			updatePrinterDriver.setPromptMessage(msg);
			updatePrinterDriver.setSourcePath(((EssentialsFrame) mContext).getThumbDriveDirectory());
			updatePrinterDriver.promptPrinterDriverFile();
	
			NoviceTooltip ToolTip=new NoviceTooltip(mContext);
			ToolTip.show(mContext.getString(R.string.NOVICE_47));
		} catch (Exception e) 
		{
		}
	}	
	
	/**
	 * Stops and then starts a service in another package through an explicit component intent.
	 * stopService returns true only if the service was running. The one-second sleep runs on the
	 * calling thread, which for a button click is the UI thread. startService returns null when
	 * the component cannot be found, so only a successful start is logged.
	 */
	private void restartCOMBridge() 
	{
		try 
		{
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("android_serialport_api.sample", 
				   "android_serialport_api.sample.BridgeService"));	
			if (mContext.stopService(intent))
			   Log.i("", "Service Stopped");                   
			Thread.sleep(1000);
			ComponentName cName = mContext.startService(intent);
			if (cName != null)
				Log.i(cName.getClassName(), "Service Started");
		}
		catch(Exception e)
		{
		}
	}	
	
	private void doRestartEthernet() 
	{
		String restartEthernet = mContext.getString(R.string.diagnostics_button_restart_COMM_Bridge);	
		mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, restartEthernet);
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
			 EREventIDs.Event_TYPE_INFORMTION,
			 Job.mstrUserName,
			 EREventIDs.Event_CATEGORY_OPERATIONS,
			 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+restartEthernet,
			 EREventIDs.Event_SEVERITY_NONE);
		restartCOMBridge();
	}
	
	/**
	 * getLaunchIntentForPackage returns null when the named package is not installed, which
	 * produces the toast; otherwise the app is launched and a restart-support server event is
	 * logged.
	 */
	private void doRestartSupport() 
	{
		
		Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.netop.host.v10");
		if (launchIntent != null) 
		{
			((MainFrame)mContext).startActivity(launchIntent);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RESTART_SUPPORT ,
					 EREventIDs.Event_TYPE_INFORMTION,
					 Job.mstrUserName,
					 EREventIDs.Event_CATEGORY_OPERATIONS,
					 EREventIDs.Event_RESTART_SUPPORT,
					 EREventIDs.Event_SEVERITY_NONE);
		} 	
		else
		{
			Toast.makeText(mContext, "NetApp Not Installed", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Appends without clearing destListRef first. A null or empty source leaves it unchanged, and
	 * an exception partway through keeps the elements copied so far.
	 */
	private void copyArrayList(ArrayList<Integer> destListRef, ArrayList<Integer> sourceListRef)
	{
		if(sourceListRef == null)
			return;
		
		int nLen = sourceListRef.size();
		if(nLen == 0)
			return;
		try {
		for(int nIndex = 0; nIndex < nLen; nIndex++)
		{
				destListRef.add(sourceListRef.get(nIndex));
		}
		}
		catch (Exception  Ex)
		{
			
		}
		
	}
	
	private void onSupport()
	{
		SupportPage ssp = new SupportPage(mContext);
		ssp.show();
	}
	
	/**
	 * Sets the starting state at construction: two sensor status queries, the logging checkbox
	 * from LogRecorder, and the once-a-second status timer.
	 */
	private void initControls()
	{
		try
		{
			showShutterStatus();
			showHazeDoorStatus();
			mRadioDataView.setSelected(true);
			boolean blnLog = LogRecorder.getEnableLog();
			mChkEnableLog.setChecked(blnLog);
			startStatusTimer();
		}
		catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * Sends the shutter status query outside any transaction; a null or empty reply leaves the
	 * label as it was.
	 */
	private void showShutterStatus()
	{
		try
		{
			String strResponse = mSensorManager.sendCommand("W2000F" , mnTimeOut);	
			if(strResponse != null && !strResponse.isEmpty())
			{
				String strStatus = parseShutterResponse(strResponse);
				mtvShutterStatus.setText(strStatus);
			}
		}	
		catch (Exception ex)
		{
			
		}
	}
	/**
	 * Reads the two characters at indices 5 and 6. "W1" maps to the shutter-in text, "W0" to the
	 * shutter-out text, and any other pair is returned as it is. A reply shorter than 7
	 * characters, or a null one, ends in the catch and yields the error-response text.
	 */
	private String parseShutterResponse(String strResponse)
	{
		String strStatus = "";
		try
		{
			if (strResponse.isEmpty() || (strResponse.length() < 7))
				throw new Exception("");
			
			strStatus = strResponse.substring(5, 7);
			if(strStatus.equals("W1"))
				strStatus = mContext.getString(R.string.diagnostics_ShutterIsIN_Part_MSG);
			else if(strStatus.equals("W0"))
				strStatus = mContext.getString(R.string.diagnostics_ShutterIsOUT_Part_MSG);
		}
		catch(Exception ex)
		{
			strStatus = mContext.getString(R.string.diagnostics_ErrorResponce_Part_MSG);
		}
		
		return strStatus;
	}
	
	private void showHazeDoorStatus()
	{
		try
		{
			String strResponse = mSensorManager.sendCommand("W2100F" , mnTimeOut);	
			if(strResponse != null && !strResponse.isEmpty())
			{
				String strStatus = parseHazeDoorResponse(strResponse);
				mtvHazeStatus.setText(strStatus);
			}
		}
		catch(Exception ex)
		{}
	}
	/**
	 * Uses characters 5 to 7, so the reply needs at least 8. The four known codes map to unknown
	 * error, opened, closed and not installed; any other three characters are returned unchanged,
	 * and a short reply gives the error-response text.
	 */
	private String parseHazeDoorResponse(String strResponse)
	{
		String strStatus = "";
		try
		{
			if (strResponse.isEmpty() || (strResponse.length() < 8))
				throw new Exception("");
			
			strStatus = strResponse.substring(5, 8);
			if(strStatus.equals("W00"))
				strStatus = mContext.getString(R.string.diagnostics_UnknwonError_Part_MSG);
			else if(strStatus.equals("W01"))
				strStatus = mContext.getString(R.string.diagnostics_DoorisOpened_Part_MSG);
			else if(strStatus.equals("W10"))
				strStatus = mContext.getString(R.string.diagnostics_DoorisClosed_Part_MSG);
			else if(strStatus.equals("W11"))
				strStatus = mContext.getString(R.string.diagnostics_Notinstalled_Part_MSG);
		}
		catch(Exception ex)
		{
			strStatus = mContext.getString(R.string.diagnostics_ErrorResponce_Part_MSG);
		}
		
		return strStatus;
	}
	
	@Override
	public View getView() 
	{
		return mAdvancedLayout;
	}
	
	/**
	 * Returns early when there is no sensor manager. Otherwise it frees the previous test's memory
	 * and replaces objDiagnosis with a new EnergyTest named "Energy", started with an empty
	 * prompt. That name matches neither test name in onPerformDiagnosis, so there it only gets the
	 * audit records.
	 */
	private void doEnergyTest()
	{
		try
		{
			if(mSensorManager == null)
				return;
			
			if(objDiagnosis != null)
				objDiagnosis.clearMemory();
			
			objDiagnosis = new EnergyTest(mContext, mSensorManager);
			objDiagnosis.setDiagnosticTestName("Energy");
			objDiagnosis.setDiagnosticListener(thisPage);
			objDiagnosis.startDiagnosticTest("");
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Works on whatever test objDiagnosis holds. The name set through setDiagnosticTestName,
	 * compared ignoring case, picks which status display to refresh, so these strings must match
	 * those in doShutterAutoTest and doHazeDoorAutoTest. The grid is hidden and the test name
	 * logged in every case.
	 */
	@Override
	public void onPerformDiagnosis(View view) 
	{
		try
		{
			if(objDiagnosis == null)
				return;
			
			mCurrentGridCtrl.setVisibility(View.GONE);
			
			String strDiagnosisName = objDiagnosis.getDiagnosticTestName(); 
			if(strDiagnosisName.equalsIgnoreCase("Shutter Auto Test"))
				showShutterAutoTestStatus();
			else if(strDiagnosisName.equalsIgnoreCase("Haze Door Auto Test"))
				showHazeDoorAutoTestStatus();
			
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, strDiagnosisName);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+strDiagnosisName,
				 EREventIDs.Event_SEVERITY_NONE);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Clears the previous result, installs a new Shutter_AutoTest as objDiagnosis with this page
	 * as its listener, and starts it. Its prompt is built from localized instructions about pulse
	 * width, test cycles and the start button.
	 */
	private void doShutterAutoTest()
	{
		try
		{
			String depthTestHeading = mContext.getString(R.string.diagnostics_ShutterAutoTest_Part_MSG);
			mtvGraphHeading.setText(depthTestHeading);
			mtvGraphData.setText("");
			clearDataGrid();
			
			objDiagnosis = new Shutter_AutoTest(mContext, mSensorManager);
			objDiagnosis.setDiagnosticListener(thisPage);
			objDiagnosis.setDiagnosticTestName("Shutter Auto Test");
			
			String strMessage = mContext.getString(R.string.diagnostics_Enter_Pulse_Width_MSG) + ": "				
								+  mContext.getString(R.string.diagnostics_Shutter_closed_MSG) + ". \n\n" +
							mContext.getString(R.string.diagnostics_Enter_Test_cycles_MSG) +  ". \n\n" +
							mContext.getString(R.string.diagnostics_Press_Start_Begin_MSG);
			
			objDiagnosis.startDiagnosticTest(strMessage);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * The cast throws if objDiagnosis holds another test type, and the catch then leaves both
	 * labels as they were. With mnCountIN 2 and mnCountOUT 0, the text is the failures label
	 * followed by "IN-->2, OUT-->0", shown both as the shutter status and in the large data label.
	 */
	private void showShutterAutoTestStatus()
	{
		try
		{
			Shutter_AutoTest objShutterTest = (Shutter_AutoTest)objDiagnosis;
			
			String failures = mContext.getString(R.string.diagnostics_Failures_Part_MSG);
			String strMsg = String.format(failures + "IN-->%d, OUT-->%d", objShutterTest.mnCountIN,
						objShutterTest.mnCountOUT);
			
			mtvShutterStatus.setText(strMsg);
			
			mtvGraphData.setText(strMsg);
			mtvGraphData.setTextSize(20);
			mtvGraphData.setVisibility(View.VISIBLE);
			
		}
		catch(Exception ex)
		{
			
		}
		
	}
	
	/**
	 * Same flow as doShutterAutoTest, for HazeDoor_AutoTest, with a prompt that asks only for test
	 * cycles.
	 */
	private void doHazeDoorAutoTest()
	{
		try
		{
			String depthTestHeading = mContext.getString(R.string.diagnostics_HazeDoorAutoTest_Part_MSG);
			mtvGraphHeading.setText(depthTestHeading);
			mtvGraphData.setText("");
			clearDataGrid();
			
			objDiagnosis = new HazeDoor_AutoTest(mContext, mSensorManager);
			objDiagnosis.setDiagnosticListener(thisPage);
			objDiagnosis.setDiagnosticTestName("Haze Door Auto Test");
			
			String strMessage = mContext.getString(R.string.diagnostics_Enter_Test_cycles_MSG) +  ". \n\n" +
							mContext.getString(R.string.diagnostics_Press_Start_Begin_MSG);
			
			objDiagnosis.startDiagnosticTest(strMessage);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * The format string is assembled from localized labels and then filled with mnCountClose first
	 * and mnCountOpen second. For counts 1 and 3 it reads the failures label, the close label and
	 * "-->1,", then the open label and "-->3".
	 */
	private void showHazeDoorAutoTestStatus()
	{
		try
		{
			HazeDoor_AutoTest objHazeDorTest = (HazeDoor_AutoTest)objDiagnosis;
			
			String failures = mContext.getString(R.string.diagnostics_Failures_Part_MSG);
			String strMsg = failures + 
					mContext.getString(R.string.Close) + "-->%d,"+ mContext.getString(R.string.app_string_open)+ "-->%d"; 
			String msg=	String.format(strMsg,
						objHazeDorTest.mnCountClose, objHazeDorTest.mnCountOpen);
			
			
			mtvHazeStatus.setText(msg);
			
			mtvGraphData.setText(msg);
			mtvGraphData.setTextSize(20);
			mtvGraphData.setVisibility(View.VISIBLE);
			
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Empties the grid's columns, fixed rows and data rows so that a new table can be built from
	 * nothing; System.gc only asks the runtime to collect.
	 */
	private void clearDataGrid()
	{
		try
		{
			int nColCount = mCurrentGridCtrl.getColumnCount();
			for (int nIndex = 0; nIndex < nColCount; nIndex++) 
			{
				mCurrentGridCtrl.deleteLastColumn();
			}
					
			mCurrentGridCtrl.deleteAllColumns();
			mCurrentGridCtrl.deleteAllFixedRows();
			mCurrentGridCtrl.deleteAllDataRows();
			System.gc();
		}
		catch (Exception ex) 
		{
			
		}
	}
	
	/**
	 * Adds one read-only, centered column per header, then the fixed header row, after the columns
	 * so it covers all of them. Column 0 is 100 wide with its own background and text colors;
	 * every other column is 150. A null header list adds nothing.
	 */
	private void fillGridHeader()
	{
		try
		{
			if(mlistHeaders == null)
				return;
			int nColCount = mlistHeaders.size();
			for (int nColIndex = 0; nColIndex < nColCount; nColIndex++) 
			{
				ColumnInfo colInfo = new ColumnInfo();
				colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
				
				if (nColIndex == 0) 
				{
					colInfo.colBkgColor = Color.parseColor("#CFCFCF");
					colInfo.cellTextColor = Color.parseColor("#1C252C");
				}
				
				if (nColIndex == 0) 
					colInfo.width = 100;
				else
					colInfo.width = 150;
				
				colInfo.alignment = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				
				colInfo.colName = mlistHeaders.get(nColIndex);
				
				mCurrentGridCtrl.addColumn(colInfo);
			}
			mCurrentGridCtrl.addFixedHeaderRow();
		}
		catch (Exception ex) 
		{
			Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Looks up the grid again, builds the header, then adds one empty data row per entry in
	 * mlistTableData so fillDataGrid can address rows by index.
	 */
	private void prepareDataGrid()
	{		
		try
		{	
			mCurrentGridCtrl = (DataGridCtrl)mAdvancedLayout.findViewById(R.id.diagnostic_advpage_gridcontrol);
			fillGridHeader();
			
			int nRowCount = mlistTableData.size();
			for (int nRowIndex = 0; nRowIndex < nRowCount; nRowIndex++)
			{
				mCurrentGridCtrl.addRow("i");
			}
		}
		catch(Exception ex)
		{
			
		}		
	}
	
	/**
	 * Rebuilds the grid from mlistHeaders and mlistTableData, then writes each cell by moving the
	 * grid's current row and column and setting its text. Row and column counts come from the grid
	 * after prepareDataGrid, so each row list needs one string per header. An empty table returns
	 * before anything is cleared, and errors show as a toast with the exception message.
	 */
	private void fillDataGrid()
	{
		try
		{
			if(mCurrentGridCtrl == null) 
				return;
			
			int nRowCount= mlistTableData.size();
			if(nRowCount <= 0)
				return;
			
			clearDataGrid();		
			mCurrentGridCtrl.setVisibility(View.VISIBLE);
			prepareDataGrid();
						
			nRowCount= mCurrentGridCtrl.getDataRowCount();
			int nColCount= mCurrentGridCtrl.getColumnCount();
			for (int nRow = 0 ; nRow < nRowCount; nRow++)
			{
				mCurrentGridCtrl.setRow(nRow);	
				ArrayList<String>strRowData =  mlistTableData.get(nRow);
				for (int nCol = 0; nCol < nColCount ; nCol++)
				{
					mCurrentGridCtrl.setCol(nCol);
					String str = strRowData.get(nCol);
					mCurrentGridCtrl.setText(str);
				}			
			}	
			
			// After a measurement the name set by AsyncMeasureTest is used; an empty name falls
			// back to the measure label so the audit entry is never blank.
			if(mstrReadTest.isEmpty())
			{
				mstrReadTest = mContext.getString(R.string.diagnostics_button_measure);
			}
			mDoc.mJob.AddFileAuditRecord(ERAuditIDs.AUDIT_DIAGNOSTICS_TESTS, mstrReadTest);
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DIAGNOSTICS_TESTS,
				 EREventIDs.Event_TYPE_INFORMTION,
				 Job.mstrUserName,
				 EREventIDs.Event_CATEGORY_OPERATIONS,
				 EREventIDs.Event_DIAGNOSTICS_TESTS+"-"+mstrReadTest,
				 EREventIDs.Event_SEVERITY_NONE);
		}	
		catch(Exception ex)
		{
			Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Plots the measured spectrum against wavelengths derived from the sensor info, with point i
	 * at mStartWL + i * mInterval. With a start of 400, an interval of 10 and 31 points, x runs
	 * 400, 410 and so on up to 700. Null data returns before the chart is touched.
	 */
	public void drawChart(MeasurementData readData)
	{
		MeasurementData measurementData = readData;
		if(measurementData == null)
			return;
		
		if(measurementData.mSpectralData == null)
			return;
		
		try
		{
			mXAxisLabel.setVisibility(View.VISIBLE);
			mXAxisTitle.setVisibility(View.VISIBLE);
			mviewChart.removeAllViews();
			PlotCtrl spectralChartObj = new PlotCtrl(mContext);
			mviewChart.addView(spectralChartObj); 
			
			spectralChartObj.setLineColor(Color.rgb(0, 110, 0));
			
			String mstrtextXAxis = mContext.getString(R.string.diagnostics_label_wavelength);
			String strSpectralData = mContext.getString(R.string.label_SpectralData);
			spectralChartObj.setLineColor(Color.rgb(0, 110, 0));
			spectralChartObj.setYAxisLabelDigitPrecision(3);
			
			String strXAxisTle = ": <b>" + mstrtextXAxis + "</b>";
			// Gives the Y title the same color as the plotted line. Color.rgb(0, 110, 0) is the
			// int 0xFF006E00, toHexString gives "ff006e00", and substring(2) drops the alpha byte
			// to leave "006e00".
			String strYAxisTle = ": <b><font color=" + "#" + Integer.toHexString(Color.rgb(0, 110, 0)).substring(2)  + ">" +  strSpectralData + "</font></b>";
			
			mXAxisTitle.setText(Html.fromHtml(strXAxisTle));
			mYAxistitle.setText(Html.fromHtml(strYAxisTle));
			spectralChartObj.setXAxisTitle("");
			spectralChartObj.setYAxisTitle("");			
			
			int nStartWaveLength = measurementData.mSensorInfo.mStartWL;
			int nInterval = measurementData.mSensorInfo.mInterval;
			int nPointCount = measurementData.mSensorInfo.mSpectralPointCount;
			
			double dX[] = new double[nPointCount];			
						
			for(int i = 0;i < nPointCount; i++)
				dX[i] = nStartWaveLength + (i * nInterval);

			// The range setters take the maximum first and the minimum second.
			spectralChartObj.setXAxisRange(spectralChartObj.getMaxValue(dX), spectralChartObj.getMinValue(dX));
			spectralChartObj.setYAxisRange(spectralChartObj.getMaxValue(measurementData.mSpectralData), spectralChartObj.getMinValue(measurementData.mSpectralData));
			spectralChartObj.setDataSeries(dX, measurementData.mSpectralData);
			
		}
		catch(Exception ex)
		{
			
		}		
	}
	
	/**
	 * Plots 128 sample pixels in red and 128 monitor pixels in blue on one chart, both at x from 1
	 * to 128. Both pixel lists need at least 128 entries; a shorter list throws inside a loop, and
	 * the empty catch leaves the chart as far as it got.
	 */
	public void drawChart(EnergyTest energyTest)
	{
		try
		{
			mviewChart.removeAllViews();
			PlotCtrl energyChartObj = new PlotCtrl(mContext);
			mviewChart.addView(energyChartObj);
			String strXAxisTle = ": <b><font color=red>" + mContext.getString(R.string.str_sample) + " - " + 
									"</font><font color=blue>" +  
									mContext.getString(R.string.diagnostics_Monitor_Part_MSG) + "</font></b>";
			mYAxistitle.setText(Html.fromHtml(strXAxisTle));
			mXAxisLabel.setVisibility(View.GONE);
			mXAxisTitle.setVisibility(View.GONE);
			energyChartObj.setXAxisTitle("");
			energyChartObj.setYAxisTitle("");
			
			final int NUMOF_PIXELS = 128;
			final int MAXIMUM_POINTS = NUMOF_PIXELS * 2;
			
			double dX[] = new double[NUMOF_PIXELS];
			double dYPixels[] = new double[NUMOF_PIXELS];
			// dY holds all 256 values, sample first and then monitor, only so that one Y range
			// covers both series and they share a scale.
			double dY[] = new double[MAXIMUM_POINTS];
			
			for(int i =0 ; i < MAXIMUM_POINTS; i++)
			{
				if(i < NUMOF_PIXELS)
					dY[i] = (energyTest.getObtainedSamplePixels().get(i));
				else
					dY[i] = energyTest.getObtainedMonitorPixels().get(i - NUMOF_PIXELS);
			}
			energyChartObj.setYAxisRange(energyChartObj.getMaxValue(dY), energyChartObj.getMinValue(dY));
			energyChartObj.setYAxisLabelDigitPrecision(1);
			
			for (int i = 0; i < NUMOF_PIXELS; i++)
			{
				dX[i] = (double)(i + 1);
				dYPixels[i] = (energyTest.getObtainedSamplePixels().get(i));
			}
			energyChartObj.setLineColor(Color.RED);
			energyChartObj.setXAxisRange(energyChartObj.getMaxValue(dX), energyChartObj.getMinValue(dX));
			energyChartObj.setDataSeries(dX, dYPixels);
			
			for (int i = 0; i < NUMOF_PIXELS; i++)
			{
				dX[i] = (double)(i + 1);
				dYPixels[i] = (energyTest.getObtainedMonitorPixels().get(i));
			}			
			energyChartObj.setLineColor(Color.BLUE);
			energyChartObj.setXAxisRange(energyChartObj.getMaxValue(dX), energyChartObj.getMinValue(dX));
			energyChartObj.setDataSeries(dX, dYPixels);
		}
		catch(Exception ex)
		{}
	}

	/**
	 * Saves the current grid as CSV on the thumb drive. Nothing happens when getThumbDriveStatus
	 * reports no drive, and a missing drive directory gives a toast. The default name joins
	 * mstrReadTest, an underscore, the current time in the pattern below, and ".csv". Cancel
	 * writes nothing; a save creates the file if needed and overwrites it with exportToCSV(false).
	 */
	public void exportReadData()
	{
		boolean bTumpDrive = mDoc.getThumbDriveStatus();
		if(bTumpDrive == false)
			return;
		
		//Export the Export reading to the data storage in .csv format
		//call the "export to" dialog
		int nDlgWidth = (int) getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
		int nDlgHeight = (int) getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
		try 
		{		
			
			FileBrowser filebrowser = new FileBrowser((MainFrame) mContext);
			String[] fileExtension = new String[]{"csv"};
			filebrowser.setFileExtensions(fileExtension);
			filebrowser.showFileExtension(true);
			filebrowser.setExtension(fileExtension[0]);
			filebrowser.setSize(nDlgWidth,nDlgHeight);
	       long NOW = System.currentTimeMillis();
	       String DateFormat=  "yyyy-MMM-dd_hh-mm-ss";
	       SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
	       CharSequence  str = formatter.format(NOW);
	       
	       String FileName = mstrReadTest +"_"+ str + ".csv";
			filebrowser.setDefaultFileName(FileName);
			filebrowser.setRootPath(mDoc.mThumbDriveDir);
			filebrowser.setPath(mDoc.mThumbDriveDir);
			File dir1 = new File(mDoc.mThumbDriveDir);
		   	if(!dir1.exists())
		   	{
		   		Toast.makeText((MainFrame) mContext, getContext().getString(R.string.please_attach_thumb_drive), Toast.LENGTH_SHORT).show();
		   		return;
		   	}
		   		
			FileBrowser.ReturnCodes ret = filebrowser.openFileBrowser(FileBrowser.FILE_SAVE, getContext().getString(R.string.label_exportto),
					getContext().getString(R.string.OK));
			
			if(ret == FileBrowser.ReturnCodes.RETURN_CANCEL)
				return;
			
			if(ret == FileBrowser.ReturnCodes.RETURN_FILESAVE)
			{					
				String strPath = filebrowser.getFilePath() + "/" + filebrowser.getFileName();	
				
				//** Export the readings**/									
				File file = new File(strPath);
				file.createNewFile();
				// The stream is closed on both paths; a write error is rethrown after the close so
				// that the outer catch prints it.
				FileOutputStream fos = new FileOutputStream(file, false);				
				try
				{
					String strContent = mCurrentGridCtrl.exportToCSV(false);
					if(strContent != null)
						fos.write(strContent.getBytes());
				}
				catch(Exception ex)
				{
					fos.close();
					throw ex;
				}
				fos.close();				
			}
		}
		catch (Exception e) 
		{
		
			e.printStackTrace();	
		}
	}
	
	/**
	 * Created anew by each startReadLoopTimer call; the Handler is bound to the looper of the
	 * thread that makes the call.
	 */
	Handler mReadLoopHandler;
	TimerTask mReadLoopTimerTask;
	private String mstrReadTest = "";
	/**
	 * Schedules AsyncReadTest for strTest, with the first run after 1000 ms and later runs every
	 * 10000 ms. The TimerTask runs on the Timer's own thread, so it posts to mReadLoopHandler and
	 * the task is executed on the handler's thread. With the read-loop box unchecked, the timer is
	 * stopped right after the first read is queued.
	 */
	public void startReadLoopTimer(String strTest) 
	{	
		try
		{
			mstrReadTest = strTest;
			stopReadLoopTimer();
			
			mReadLoopTimer = new Timer();
			mReadLoopHandler = new Handler();
			
			mReadLoopTimerTask = new TimerTask() 
			{
				@Override
				public void run() 
				{
					mReadLoopHandler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							try
							{
								mCurrentGridCtrl.setVisibility(View.GONE);
								new AsyncReadTest(mstrReadTest).execute();
								if (mChkReadLoop.isChecked() == false) 
								{
									stopReadLoopTimer();
								}
								System.gc();
							}
							catch(Exception ex)
							{
								
							}		
						}
					});
				}
			};
			mReadLoopTimer.schedule(mReadLoopTimerTask, 1000, 10000);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Set inside deleteDirectory while it scans BELNETRA_FOLDER, and read when it decides whether
	 * that folder is deleted; as fields they keep their values between calls.
	 */
	private boolean blnIsCMRPresent = false;;
	private boolean blnIsTomatoCMRPresent = false;;
	/**
	 * Each control's enabled state comes from the access-privileges preferences under its own key,
	 * defaulting to true, so a missing key enables the control. A denied data or chart view is
	 * also unchecked. The log-export setting is applied again by showLogFileSize on every status
	 * tick.
	 */
	private void enablePrivileges()
	{
		try
		{
			SharedPreferences shPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,Context.MODE_PRIVATE);
			boolean blnPrivilege=true;		
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_shutter_in",true);
			mBtnShutterIn.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_shutter_out",true);
			mBtnShutterOut.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_shutter_toggle",true);
			mBtnShutterToggle.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_shutter_autotest",true);
			mBtnShutterAutoTest.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_haze_open",true);
			mBtnHazeOpen.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_haze_close",true);
			mBtnHazeClose.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_haze_toggle",true);
			mBtnHazeToggle.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_haze_autotest",true);
			mBtnHazeAutoTest.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_read_signal",true);
			mBtnReadSignal.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_read_dark",true);
			mBtnReadDark.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_read_zero",true);
			mBtnReadZero.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_read_loop",true);
			mChkReadLoop.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_standardize",true);
			mBtnStandardize.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_resettodefault",true);
			mBtnResetToDefault.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_measure",true);
			mBtnMeasure.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_printerdrivers",true);
			mBtnPrnDrivers.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_restartcomm",true);
			mBtnRestartEthernet.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_Support_Region",true);
			mBtnSupportRegion.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_Restart_Support",true);
			mBtnRestartSupport.setEnabled(blnPrivilege);		
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_dataview",true);
			mRadioDataView.setEnabled(blnPrivilege);
			if(blnPrivilege == false)
				mRadioDataView.setChecked(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_chartview",true);
			mRadioChartView.setEnabled(blnPrivilege);
			if(blnPrivilege == false)
				mRadioChartView.setChecked(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_log_enable",true);
			mChkEnableLog.setEnabled(blnPrivilege);
			
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_log_export",true);
			mBtnExportLog.setEnabled(blnPrivilege);
			
			//Initial Data
			blnPrivilege = shPref.getBoolean("app_diagnostics_advanced_initial_data",true);
			mBtnInitialData.setEnabled(blnPrivilege);
			
		}
		catch(Exception ex)
		{}
	}
	
	/**
	 * Reads one set of sample and monitor pixels for the current test name off the UI thread, with
	 * a non-modal scan dialog shown meanwhile. On success it fills the shared table, redraws the
	 * grid and charts the pixels; on failure it clears the chart and shows the error-response
	 * toast.
	 */
	private class AsyncReadTest extends AsyncTask<Void, Integer, Boolean>
	{
		EnergyTest objEnergyTest = null;		
		ScanDialog mScanDialog;
		/**
		 * Sets the outer mstrReadTest, which fillDataGrid and exportReadData also use.
		 */
		public AsyncReadTest(String strTest)
		{
			mstrReadTest = strTest;
		}
		
		@Override
		protected void onPreExecute() 
		{			
			try
			{
				// If construction here throws, objEnergyTest stays null, and the catch in
				// doInBackground then turns the read into a failure.
				objEnergyTest = new EnergyTest(mContext, mSensorManager);
				mScanDialog = new ScanDialog(mContext);
				mDataChartTitle.setText(mstrReadTest);
				mlayoutTitle_DataChart.setVisibility(View.VISIBLE);
				mviewRadGroup.setVisibility(View.VISIBLE);
				mtvGraphHeading.setVisibility(View.GONE);
				mScanDialog.setModal(false);
				mScanDialog.show();
			}
			catch(Exception ex)
			{
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) 
		{
			boolean blnReadSuccess = true;
			try
			{
				String strSignal = mContext.getString(R.string.label_Signal);
				String strDark = mContext.getString(R.string.label_Dark);
				String strZero = mContext.getString(R.string.label_Zero);
				// The test name is matched against the localized labels. A name matching none of
				// them reads nothing, which counts as a failed read.
				if(mstrReadTest.equalsIgnoreCase(strSignal))							
					objEnergyTest.obtainSignalData();
				else if(mstrReadTest.equalsIgnoreCase(strDark))				
					objEnergyTest.obtainDarkData(true);
				else if(mstrReadTest.equalsIgnoreCase(strZero))					
					objEnergyTest.obtainZeroData();										
				// The obtain methods catch their own errors, so a failed read leaves no pixels.
				if(objEnergyTest.getObtainedSamplePixels().isEmpty() || objEnergyTest.getObtainedMonitorPixels().isEmpty())
					blnReadSuccess = false;
			}
			catch(Exception e)
			{
				blnReadSuccess = false;
			}
			// False when a read error was caught above. onPostExecute checks the result.
			return blnReadSuccess;
		}

		@Override
		protected void onPostExecute(Boolean blnReadSuccess) 
		{
			try
			{
				// Dismissed first, so the dialog closes on failure as well as on success.
				mScanDialog.dismiss();
				if(!blnReadSuccess)
				{
					mviewChart.removeAllViews();
					Toast.makeText(mContext, mContext.getString(R.string.diagnostics_ErrorResponce_Part_MSG), Toast.LENGTH_SHORT).show();
					return;
				}
				setReadDataToGrid(objEnergyTest);	
				fillDataGrid();
				drawChart(objEnergyTest);	
			}
			catch(Exception ex)
			{
				
			}
		}
		
		/**
		 * Formats each pixel pair as one numbered line, with the index padded to three digits and
		 * the values to five. Index 0 with 123 and 4567 gives "001.\t 00123, \t 04567 \r\n". Lists
		 * of unequal length show nothing.
		 */
		private void showReadData(EnergyTest objEnergyTest)
		{
			if(objEnergyTest == null)
				return;
			
			try
			{
				ArrayList<Integer> obtainedSamplePixelList = new ArrayList<Integer>();
				ArrayList<Integer> obtainedMmonitorPixelList = new ArrayList<Integer>();
	
				copyArrayList(obtainedSamplePixelList, objEnergyTest.getObtainedSamplePixels());
				copyArrayList(obtainedMmonitorPixelList, objEnergyTest.getObtainedMonitorPixels());
				
				int nCount = obtainedSamplePixelList.size();
				if(nCount != obtainedMmonitorPixelList.size())
						return;
				
				String strData = "";
				for (int nIndex = 0; nIndex < nCount; nIndex++) 
				{
					String strPoint = String.format("%03d.\t %05d, \t %05d \r\n", nIndex+1,
												obtainedSamplePixelList.get(nIndex),
												obtainedMmonitorPixelList.get(nIndex));
					
					strData += strPoint;
				}
				
				mtvGraphData.setText(strData);
				mtvGraphData.setTextSize(20);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		/**
		 * Headers are always reset to number, sample and monitor, and the row list is emptied
		 * before the null check, so a null test leaves an empty table that fillDataGrid skips.
		 * Rows are built only when both lists have the same length; each row holds the 1-based
		 * index, the sample value and the monitor value, so row 1 with 123 and 4567 gives "1",
		 * "123", "4567".
		 */
		private void setReadDataToGrid(EnergyTest objEnergyTest)
		{
			try
			{
				String strSNo = mContext.getString(R.string.label_SNo);
				String strSample = mContext.getString(R.string.label_Sample);
				String strMonitor = mContext.getString(R.string.diagnostics_Monitor_Part_MSG);
				mlistHeaders = new ArrayList<String>();
				mlistHeaders.add(strSNo);
				mlistHeaders.add(strSample);
				mlistHeaders.add(strMonitor);
				
			
				mlistTableData = new ArrayList<ArrayList<String>>();
				if(objEnergyTest == null)
					return;
				
				ArrayList<Integer> obtainedSamplePixelList = new ArrayList<Integer>();
				ArrayList<Integer> obtainedMmonitorPixelList = new ArrayList<Integer>();
	
				copyArrayList(obtainedSamplePixelList, objEnergyTest.getObtainedSamplePixels());
				copyArrayList(obtainedMmonitorPixelList, objEnergyTest.getObtainedMonitorPixels());
				
				int nCount = obtainedSamplePixelList.size();
				if(nCount != obtainedMmonitorPixelList.size())
						return;
				
				
				for (int nIndex = 0; nIndex < nCount; nIndex++) 
				{
					ArrayList<String> listTableData = new ArrayList<>();
					listTableData.add(String.format("%d", nIndex + 1));
					listTableData.add(String.format("%d", obtainedSamplePixelList.get(nIndex)));
					listTableData.add(String.format("%d", obtainedMmonitorPixelList.get(nIndex)));
					
					mlistTableData.add(listTableData);
				}
				mtvGraphData.setText("");
				mtvGraphData.setTextSize(20);
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Takes one measurement off the UI thread with haze read mode turned off first, then lists the
	 * spectral values in the grid and plots them. A null measurement or an exception yields false,
	 * and only the scan dialog is dismissed.
	 */
	public class AsyncMeasureTest extends AsyncTask<Void, Void, Boolean>
	{
		ScanDialog mScanDialog;
		MeasurementData md = null;
		@Override
		protected void onPreExecute() 
		{
			try
			{
				mSensorManager.setReadHazeMode(false);
				mScanDialog = new ScanDialog(mContext);
				mScanDialog.setModal(false);
				mScanDialog.show();
				mtvGraphHeading.setText("");
				mtvGraphData.setText("");
				mCurrentGridCtrl.setVisibility(View.GONE);
				mlayoutTitle_DataChart.setVisibility(View.VISIBLE);
				mviewRadGroup.setVisibility(View.VISIBLE);
				// Naming the test here makes the audit entry in fillDataGrid and the export file
				// name use the measure label.
				mstrReadTest =mContext.getString( R.string.diagnostics_button_measure);
				mDataChartTitle.setText(mstrReadTest);
			}
			catch(Exception ex)
			{
				
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			try
			{
				md = mSensorManager.readMeasurement();
				if(md == null)
				{
					return false;
				}	
			}
			catch(Exception ex)
			{
				return false;
			}	
			return true;
		}
		
		
		@Override
		protected void onPostExecute(Boolean blnIsSuccess) 
		{
			try
			{
				mScanDialog.dismiss();
				if(blnIsSuccess)
				{
					if(md != null)
					{
						setMeasureDataToGrid();
						clearDataGrid();
						fillDataGrid();
						drawChart(md);
					}
				}
			}
			
			catch(Exception ex)
			{
				
			}
				
		}
			
		
		/**
		 * Each spectral value becomes a row holding the 1-based index, a wavelength and the value
		 * with six decimals. The wavelength is _500NM, 400, plus the index times INTERVAL, 10, so
		 * index 0 gives 400 and index 5 gives 450.
		 */
		private void setMeasureDataToGrid()
		{
			try
			{
				mlistHeaders = new ArrayList<String>();
				String strSNo = mContext.getString(R.string.label_SNo);
				String strWL = mContext.getString(R.string.diagnostics_WL_Part_MSG);
				String strData = mContext.getString(R.string.label_data);
				
				mlistHeaders.add(strSNo);
				mlistHeaders.add(strWL);
				mlistHeaders.add(strData);
				mlistTableData = new ArrayList<ArrayList<String>>();
				
				final int	_500NM = 400;
				final int	INTERVAL = 10;
					
										
				for (int nIndex = 0; nIndex < md.mSpectralData.length; nIndex++) 
				{
					ArrayList<String> listTableData = new ArrayList<>();
					listTableData.add(String.format("%d", nIndex + 1));
					int nWaveLength = _500NM + (nIndex * INTERVAL);
					listTableData.add(String.format("%d", nWaveLength));
					listTableData.add(String.format("%.6f", md.mSpectralData[nIndex]));
					mlistTableData.add(listTableData);
				}
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Shows a long toast for success or failure, then refreshes the size label at once instead of
	 * waiting for the next tick.
	 */
	@Override
	public void onExportLog(boolean bExported) 
	{
		int strID = bExported ? R.string.diagnostics_Log_Export_OK :
								R.string.diagnostics_Log_Export_Fail;
		try
		{
			String strMsg = mContext.getString(strID);
			Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
			showLogFileSize();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	public void stopStatusTimer() 
	{
		if(mStatusTimer != null)
			mStatusTimer.cancel();
	}
	
	/**
	 * A running timer is cancelled before the new one starts. With Long.MAX_VALUE as the total
	 * length, onFinish is not reached in practice, and onTick refreshes the log size every 1000
	 * ms.
	 */
	public void startStatusTimer()
	{
		if(mStatusTimer != null)
			stopStatusTimer();

		mStatusTimer = new CountDownTimer(Long.MAX_VALUE, 1000) 
		{
			@Override
			public void onTick(long l) 
			{
				showLogFileSize();
			}

			@Override
			public void onFinish() 
			{

			}
		}.start();
	}
	
	/**
	 * File.length returns 0 for a missing file, so no log shows "0.000 KB" and leaves export
	 * disabled. A 1536-byte log gives 1536 / 1024 = 1.5, shown as "1.500 KB".
	 */
	private void showLogFileSize()
	{
		long lLen = 0;
		try 
		{
			String strLogFilePath = LogRecorder.getLogFileName() + ".txt";
			File fLen =  new File(strLogFilePath);
			lLen = fLen.length();
			
		} 
		catch (Exception e)
		{
			return;
		}
		
		double dSize = (double)lLen;
		double dInKiloBytes = dSize / 1024;
		
		try
		{
			String strMsg = String.format("%.3f KB", dInKiloBytes);
			mtvLogFileSize.setText(strMsg);
			
			// This runs on every tick, so the export button is enabled only when the log file is
			// not empty and the app_diagnostics_advanced_log_export preference set in
			// enablePrivileges allows it.
			SharedPreferences shPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
			mBtnExportLog.setEnabled(lLen > 0 && shPref.getBoolean("app_diagnostics_advanced_log_export", true));
		}
		catch(Exception ex)
		{
			
		}
	}
	/**
	 * Asks for confirmation before resetting. Only the positive button dismisses the box and
	 * starts AsyncResetToDefault; the negative button only dismisses it.
	 */
	private void clearAndResettoDefault()
	{
		String msg = mContext.getString(R.string.reset_factory_warning_msg);
		
		String[] buttons = new String[] 
			{
				mContext.getString(R.string.Yes),
				mContext.getString(R.string.No) 
			};
		final MessageBox msgBox = new MessageBox(mContext, "Alert", msg,MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);

		msgBox.setMbEventListener(new MBEventListener() 
		{
			@Override
			public void onMBReturn(MessageBox.ReturnCodes retCode) 
			{
				if (retCode == MessageBox.ReturnCodes.RETURN_POSITIVE) 
				{
					msgBox.dismiss();
					new AsyncResetToDefault().execute();
				}
				else if(retCode == MessageBox.ReturnCodes.RETURN_NEGATIVE)
				{
					msgBox.dismiss();
				}
			}
		});
		msgBox.show();
	}
	
	/**
	 * Runs on the AsyncResetToDefault worker thread and deletes, in this order, the log folder
	 * under external storage, the folder named by FileBrowser.BELNETRA_FOLDER and the download
	 * folder.
	 */
	private void clearAllInstrumentData()
	{
		String strEssentialsFolderPath=Environment.getExternalStorageDirectory().getAbsolutePath().toString()+"/Log_Essentials";
		deleteDirectory(strEssentialsFolderPath);
		deleteDirectory(FileBrowser.BELNETRA_FOLDER);
		// Resets the profile flag after the BelneTra folder has been processed. The download
		// folder never equals BELNETRA_FOLDER, so the flags do not change its result.
		blnIsCMRPresent = false;
		String strDownLoadFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
		deleteDirectory(strDownLoadFolder);
	}
	
	/**
	 * Deletes a directory tree depth first: files first, subdirectories through recursive calls,
	 * and the directory itself last. The profile file and ezmqc.db directly under BELNETRA_FOLDER
	 * are kept with only their records cleared when their search finds CMR records, and are
	 * deleted otherwise. A missing path returns the false from delete, unless it is
	 * BELNETRA_FOLDER with a flag set.
	 */
	public boolean deleteDirectory(String path) 
	{
	    File directory = new File(path);	
	    boolean blnFlag = false;
	    if (directory.exists()) 
        {
	        File[] files = directory.listFiles();
	        for(int i=0;i< files.length; i++)
	        {
	        	boolean isDirectory = files[i].isDirectory();
                if (isDirectory) 
                {
	                // The recursive result is not used. A subdirectory that could not be removed
	                // keeps this directory non-empty, so its own delete below then returns false.
	                deleteDirectory(files[i].getPath());               
	            } 
                else 
                {
	                // Keep the profile and QC databases when they hold CMR records; only their records are cleared
	                if(files[i].getPath().equals(FileBrowser.BELNETRA_FOLDER + "/PROFILE"))
	                {            	
	                	AppProfileDB appProfileDB = new AppProfileDB(mContext);
	                	// The assignment inside the condition records in the field whether CMR
	                	// records exist. The flag persists across the recursive calls and decides
	                	// below whether BELNETRA_FOLDER itself is removed.
	                	if(blnIsCMRPresent = appProfileDB.searchCMR())
	                	{
	                		appProfileDB.deleteProfileRecords();
	                	}
	                	else
	                	{            		
	                		files[i].delete();		
	                	}
	                }
	                else if (files[i].getPath().equals(FileBrowser.BELNETRA_FOLDER + "/ezmqc.db")) 
	                {
	                	DBManager DBManagerObj = new DBManager(mContext);
	                	if(blnIsTomatoCMRPresent = DBManagerObj.searchCMR())
	                	{
	                		DBManagerObj.deleteRecords();
	                	}
	                	else
	                	{            		
	                		files[i].delete();		
	                	}		            	
	                }
                 	 else  
	                         files[i].delete();
	                
	            }
	        }
        }
        // The flags only matter when path is BELNETRA_FOLDER. If a kept database holds CMR
        // records, the folder stays and true is returned. Every other directory is deleted, which
        // succeeds only once it is empty.
        if((blnIsCMRPresent || blnIsTomatoCMRPresent) && path.equals(FileBrowser.BELNETRA_FOLDER))
        {
        	if(blnIsCMRPresent || blnIsTomatoCMRPresent)
        		blnFlag = true;
        	else
        		blnFlag = false;
        }
        else
        {
        	blnFlag = directory.delete();
		}
         return blnFlag; 

	}
	/**
	 * Runs the reset with a wait cursor shown. doInBackground always returns false and
	 * onPostExecute does not read the result; once the wait cursor ends, the frame is closed
	 * whether or not the deletions succeeded.
	 */
	public class AsyncResetToDefault extends AsyncTask<Void, Void, Boolean>		
	{	
		private WaitCursor mWaitCursor = null;

		@Override
		protected void onPreExecute() 
		{
			try
			{
				mWaitCursor = new WaitCursor(mContext);					
				mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
				mWaitCursor.setText("Resetting...");
				mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
				mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
				mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width),
									(int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));

				mWaitCursor.startProgress();
			}
			catch(Exception ex)
			{}
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			try
			{
				clearAllInstrumentData();
				
			}
			catch(Exception ex)
			{
				
			}
			
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			try
			{
				mWaitCursor.endProgress();
				((EssentialsFrame) mContext).close();
				
			}
			catch(Exception ex)
			{
			}
			
		}		
	}
}
