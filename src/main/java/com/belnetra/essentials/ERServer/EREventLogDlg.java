/*
 * Shows the recorded events in a read-only seven-column grid and prints them as a report. The
 * constructor binds the views, registers this dialog for grid events, builds the columns and loads
 * every event from ERServerObjCreator.mObjERServer. The filter button opens ERFilterEventLogs,
 * which calls back onEventLog with the chosen criteria; that reloads the grid from the server.
 * Printing goes through PrintReportManager, which calls onPrintReport to lay out the page from the
 * text currently in the grid. Touches and header-cell clicks restart the auto log-off timer when
 * the context implements IAutoLogOff.
 */
package com.belnetra.essentials.ERServer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EREventLogDlg extends Dialog  implements IEventListener ,IPrintReportManagerEvents ,IGridCtrlEvents{
	Button btnPrint  ,btnCancel ,  btnSetFilter  ,btnExport;
	private Context mContext;
	public DataGridCtrl mGridCtrl = null;
	public Dialog dlgDiagTest = null;
	public ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
	public ArrayList<String> mlistEventLogs=null;
	/**
	 * Both are reset by prepareTable each time the grid is rebuilt.
	 */
	protected int nRowCount = -1;
	protected int mRecCount = 0;
	/**
	 * Holds the record most recently written to the grid by AddAllRecords.
	 */
	public EREventTrialRecord mEREventRecord = null;
	/**
	 * Of these codes, only PROCESS_PRINT is assigned in the shown code, by OnPrint.
	 */
	public static enum ProcessDiagCodes {
		PROCESS_NEW, 
		PROCESS_OPEN, 
		PROCESS_SAVE, 
		PROCESS_PRINT, 
		PROCESS_STNDZ, 
		PROCESS_EXPORT
		
		};
	public ProcessDiagCodes processCode = ProcessDiagCodes.PROCESS_NEW;
	public	ArrayList<EREventTrialRecord> mEventLogTrialRecords;
	
	/**
	 * The order matters: init finds the views the later steps use, and initGrid must set mGridCtrl
	 * before prepareTable touches it.
	 */
	public EREventLogDlg(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;		
		init();		
		addControlListeners();
		initGrid();
		prepareTable();
		updateTableHeaderLabels();
		setDefaults();
	}
	public void init() {
		// The layout must be set before findViewById, or the button and grid lookups return null.
		setContentView(R.layout.er_eventlog_dlg);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		btnPrint =   (Button) findViewById(R.id.Btn_eventlogdlg_Print);
		btnSetFilter =(Button) findViewById(R.id.Btn_eventlogdlg_Filter);
		btnCancel =   (Button) findViewById(R.id.Btn_eventlogdlg_Cancel);

		// The list is filled with the column labels by updateTableHeaderLabels.
		mListGridHeaderLabels = new ArrayList<String>();
	
	}

	public void addControlListeners() {
		btnPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OnPrint();
			}
		});
		btnSetFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FilterEventLogs();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});

}
	public void initGrid() {

		mGridCtrl = (DataGridCtrl) findViewById(R.id.Event_logs_gridcontrol);
		mGridCtrl.EnableAsyncRowFillMode(true);
		// Registering this dialog for both data and fixed (header) rows routes header taps to
		// OnClickHeaderCell and OnLongClickHeaderCell.
		mGridCtrl.setDataRowGridCellEventListner(this);
		mGridCtrl.setFixedRowGridCellEventListner(this);
	}
	/**
	 * Rebuilds the grid from scratch by reloading the labels, removing every column and row, and
	 * adding one read-only column per label. Widths go by index, for example 80 for the serial
	 * number and 220 for the description. Any index past 6 keeps the default width from
	 * ColumnInfo. The row and record counters are also reset, so each call leaves an empty grid
	 * with only headers.
	 */
	public void prepareTable() {
		updateTableHeaderLabels();
		int columnCount = mGridCtrl.getColumnCount();
		if (columnCount > 0) {
			for (int i = 0; i <= columnCount; i++) {
				mGridCtrl.deleteLastColumn();
			}
		}
		mGridCtrl.deleteAllColumns();
		mGridCtrl.deleteAllFixedRows();
		mGridCtrl.deleteAllDataRows();
		nRowCount = -1;
		mRecCount = 0;
		
		// header 
		for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
			ColumnInfo columnInfo = new ColumnInfo();
			columnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			
			if (i == 0) {
				columnInfo.width = 80;
			} else if (i == 1) {
				columnInfo.width = 190;
			} else if (i == 2) {
				columnInfo.width = 150;
			}
			else if (i == 3) {
				columnInfo.width = 120;
			}
			else if (i == 4) {
				columnInfo.width = 150;
			}
			else if (i == 5) {
				columnInfo.width = 170;
			}
			else if (i == 6) {
				columnInfo.width = 220;
			}
			columnInfo.alignment = Gravity.CENTER
					| Gravity.CENTER;
			columnInfo.colName = mListGridHeaderLabels.get(i);				
			mGridCtrl.addColumn(columnInfo);
		}
	}
	/**
	 * The order of the labels fixes the column index of each field; AddEventRecordToGridview and
	 * onPrintReport both rely on index 0 being the serial number and index 6 the description.
	 */
	public void updateTableHeaderLabels() {
		mListGridHeaderLabels.clear();

		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.label_SNo));
		
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.eventlog_EventTypes));
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.IDS_DATE));
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.IDS_TIME));
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.eventlog_Source));
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.eventlog_Category));
		
		mListGridHeaderLabels.add(getContext().getResources().getString(
				R.string.label_Description));
		

	}
	/**
	 * With no criteria, the grid starts out with every event the server returns.
	 */
	public void setDefaults() {
		mEventLogTrialRecords= new ArrayList<>();

		mEventLogTrialRecords = ERServerObjCreator.mObjERServer	.GetAllEvents();

		AddAllRecords(mEventLogTrialRecords) ;

	}
	/**
	 * The dialog returns at once, and the filtered results arrive later through onEventLog,
	 * because this dialog registers itself as the listener.
	 */
	public void FilterEventLogs(){
		ERFilterEventLogs obj = new ERFilterEventLogs(mContext);
		obj.setEvnetListener(EREventLogDlg.this);
		obj.show();
		
	

		

	}
	
	/**
	 * Called by ERFilterEventLogs on OK. It passes every criterion to the server's filtered query
	 * and replaces the grid contents with the result.
	 */
	@Override
	public void onEventLog(long FromDt, long ToDt, boolean DateFilter, boolean Information, boolean Warning,boolean Error, String Source, String Category) {
		mEventLogTrialRecords= new ArrayList<>();

		mEventLogTrialRecords = ERServerObjCreator.mObjERServer	.GetAllEvents(FromDt, ToDt, DateFilter, Information, Warning, Error, Source, Category);

		AddAllRecords(mEventLogTrialRecords) ;
		
	}
	
	/**
	 * Because prepareTable clears the grid first, each call replaces the rows rather than
	 * appending to them. An empty list leaves just the header row.
	 */
	public void AddAllRecords(ArrayList<EREventTrialRecord> EventRecords) {

		prepareTable();
		for (int rw = 0; rw < EventRecords.size(); rw++) {
			// addRow returns the new row's index, and setRow makes it current so the setCol and
			// setText calls in AddEventRecordToGridview write into that row.
			int dataRow = mGridCtrl.addRow();
			mGridCtrl.setRow(dataRow);
			mEREventRecord = EventRecords.get(rw);
			AddEventRecordToGridview(mEREventRecord,dataRow);

			

		}

	}
	
	
	
	


// add row wise record to the grid control
public void AddEventRecordToGridview(EREventTrialRecord EventRecord, int RowNum) {

	// Fills each column of the current row from one record field, in white text. Column 0 is a
	// 1-based serial (RowNum 0 gives "1", RowNum 4 gives "5"). Columns 2 and 3 both format
	// eventTime, taken as epoch milliseconds, as year-month-day and 24-hour time. Column 4, under
	// the Source heading, shows userName. Columns outside 0 to 6 are left blank.
	int colCount = mGridCtrl.getColumnCount();

	String str = "";

	for (int column = 0; column < colCount; column++) {

		if (column == 0) {
			mGridCtrl.setCol(column);

			int SNo = +1;
			SNo = (SNo + RowNum);

			str = String.format("%d", (SNo));

			mGridCtrl.setText(str, Color.rgb(255, 255, 255));
		} else if (column == 1) {

			mGridCtrl.setCol(column);
			mGridCtrl.setText(EventRecord.eventType, Color.rgb(255, 255, 255));
		}
		 else if (column == 2) {

			mGridCtrl.setCol(column);
			 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd");
			 String date = dateFormat.format(EventRecord.eventTime);
			mGridCtrl.setText(date, Color.rgb(255, 255, 255));
		}
		 
		 else if (column == 3) {

			mGridCtrl.setCol(column);
			 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		   	 String Time= sdf.format(EventRecord.eventTime);
			mGridCtrl.setText(Time, Color.rgb(255, 255, 255));
		}
		
		 else if (column == 4) {

			mGridCtrl.setCol(column);
			mGridCtrl.setText(EventRecord.userName, Color.rgb(255, 255, 255));
		}
		 else if (column == 5) {

			mGridCtrl.setCol(column);
			mGridCtrl.setText(EventRecord.Category, Color.rgb(255, 255, 255));
		}
		 
		 else if (column == 6) {

			mGridCtrl.setCol(column);
			mGridCtrl.setText(EventRecord.description, Color.rgb(255, 255, 255));
		}
}
}
/**
 * Only starts the print job with the report title. The page content is built later, when the
 * manager calls back onPrintReport.
 */
public void OnPrint() {
	processCode = ProcessDiagCodes.PROCESS_PRINT;
	PrintReportManager objPrintReportManager = new PrintReportManager(
			mContext);
	objPrintReportManager.printDocument(
			mContext.getResources().getString(
					R.string.eventlog_label_EventLog_Reports),
			(IPrintReportManagerEvents) this, true);
}

/**
 * Lays out the report one row at a time: the logo with the app name, the title, the sensor number
 * with the current time aligned right, a rule line, a blank row, the shaded header row, and then
 * one row per grid row. Each row follows createNewRow, then createTextColumn and its column
 * settings, then addCol, then addRow, so each setting applies to the column just created. Any
 * exception is shown as a toast, and the method returns true either way.
 */
@Override
public boolean onPrintReport(PrintReportManager printManager) {
	int i;
	try {

		printManager.setPageMargins(0.5f, 0.5f, 0.5f,
				0.7f);
		printManager.begin();

		Bitmap objBitmap = BitmapFactory.decodeResource(
				mContext.getResources(),
				R.drawable.belnetra_icon);
		printManager.createNewRow();
		printManager.createImageColumn(objBitmap,
				objBitmap.getWidth(), objBitmap.getHeight()
						+ 10, true);
		printManager.enableColumnBorder(false, 0);
		printManager.addCol();
		printManager.createTextColumn(mContext.getResources()
				.getString(R.string.app_full_name), 400, 20,
				1, Color.BLACK);
		printManager.enableColumnBorder(false, 0);
		printManager.addCol();
		printManager.addRow();
		
		  printManager.createNewRow();
		
		 
		  printManager.createTextColumn( mContext.getResources().getString(
				  R.string. eventlog_label_EventLog_Reports), 450, 15,
		  1, Color.BLACK);
		  printManager.enableColumnBorder(false, 0);
		 printManager.addCol();
		 printManager.addRow();
		  
		
		printManager.createNewRow();
		addTextToColumn(printManager,
				new StringBuilder()
						.append(mContext
								.getResources()
								.getString(
										R.string.label_Sensor_Number))
						.append(": ")
						.append(AccessPrivileges.mSerialNo)
						.toString(), 150);

		
		final String dateTime = new SimpleDateFormat(
				"yyyy-MMM-dd HH:mm:ss").format(System
				.currentTimeMillis());
		printManager.createTextColumn(new StringBuilder()
				.append(mContext.getResources().getString(
						R.string.IDS_TIME))
				.append(": ").append(dateTime).toString(),
				printManager.getPageWidth() / 2, 10, 0,
				Color.BLACK);
		printManager.enableColumnBorder(false, 0);
		printManager
				.colContentAlignment(PrintReportManager.ALIGNMENT.RIGHT);

		printManager.addCol();
		printManager.addRow();

		printManager.createNewRow();
		printManager.createLineColumn(1000, 4, true);
		printManager.addCol();
		printManager.addRow();
		printManager.createNewRow();
		addTextToColumn(printManager, " ", 100);
		printManager.addRow();

		int columnCount =mListGridHeaderLabels.size();
		
		printManager.createNewRow();
		for (i = 0; i < columnCount; i++) {

			// Printed widths are 30 for the serial column, 80 for the description and 65 for the
			// rest, so seven columns total 470.
			int colWidth = 65;
			if (i == 0) {
				colWidth =30;
			} else if (i == 6) {
				colWidth = 80;
			}

			printManager.createTextColumn(mListGridHeaderLabels.get(i), colWidth,9, Typeface.NORMAL,Color.BLACK);

			printManager.enableColumnBGColor(true,Color.LTGRAY );
			printManager.addCol();
		}
		printManager.addRow();

		// The text is read back from the grid rather than from mEventLogTrialRecords, so the
		// report holds exactly the rows shown, including any filter applied.
		int rowCount = mGridCtrl.getDataRowCount();

		if (rowCount > 0) {
			for (int rw = 0; rw < rowCount; rw++) {

				mGridCtrl.setRow(rw);
				printManager.createNewRow();
				for (i = 0; i < columnCount; i++) {

					mGridCtrl.setCol(i);
					int colWidth = 65;
					if (i == 0) {
						colWidth =30;
					} else if (i == 6) {
						colWidth = 80;
					}

					printManager.createTextColumn(mGridCtrl.getCellText(),colWidth,
							8, Typeface.NORMAL, Color.BLACK);

					// The serial column is shaded like the header, and the other data cells have
					// no background.
					if (i == 0) {
						printManager
								.enableColumnBGColor(
										true,
										Color.LTGRAY);
					} else {
						printManager
								.enableColumnBGColor(
										false, 0);
					}

					printManager.addCol();
				}
				printManager.addRow();
			}
		}

		printManager.end();

	} catch (Exception e) {
		Toast.makeText(mContext, e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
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
 * Adds a left-aligned, borderless text column of size 9 to the current print row.
 */
protected void addTextToColumn(PrintReportManager printManager,
		String colText, int nColWidth) {
	printManager.createTextColumn(colText, nColWidth, 9,
			Typeface.NORMAL, Color.BLACK);
	printManager
			.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
	printManager.enableColumnBorder(false, 0);
	printManager.addCol();
}


/**
 * A touch anywhere on the dialog counts as activity. If the context does not implement
 * IAutoLogOff, the cast fails and the exception is ignored.
 */
@Override
public boolean onTouchEvent(MotionEvent event) {
	try {
		((IAutoLogOff) (mContext)).startAutoLogOffTimer();
	} catch (Exception e) {
	}
	return super.onTouchEvent(event);
}
/**
 * Returning false here does nothing to the grid beyond restarting the log-off timer; a failed cast
 * is logged.
 */
@Override
public boolean OnClickHeaderCell(int row, String strCellText, View v) {
	try {
		((IAutoLogOff) (mContext)).startAutoLogOffTimer();
	} catch (Exception e) {
		LogRecorder.logRecord("ER " + e.getLocalizedMessage());
	}
	return false;
}
@Override
public boolean OnLongClickHeaderCell(int row, String strCellText, View v){
	try {
		((IAutoLogOff) (mContext)).startAutoLogOffTimer();
	} catch (Exception e) {
		LogRecorder.logRecord("ER " + e.getLocalizedMessage());
	}
	return false;
}

}
