/*
 * Shows the audit trail records of the document's current job in a data grid, lets the user filter
 * them by event kind, and prints whatever the grid currently holds as a report. The constructor
 * builds the layout, button listeners, grid and empty columns, and onCreate then fills the filter
 * spinner, whose selection drives the grid's contents. Each filter method rebuilds the columns,
 * fetches the full record list again from the job, and adds only the matching records through
 * AddAuditRecordToGridview. Printing does not go back to the records: onPrintReport reads each
 * cell's text out of the grid, so the printout always matches the filter on screen. Touches and
 * header clicks restart the host's auto log-off timer when the context supports it.
 */
package com.belnetra.essentials.er;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.ERAuditTrialRecord;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.printreportmanager.PrintReportManager.ALIGNMENT;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class ERAuditLogDlg extends Dialog implements IPrintReportManagerEvents, IGridCtrlEvents{
	
	/**
	 * Set by OnPrint to PROCESS_PRINT, the only value this class assigns other than the
	 * PROCESS_NEW default.
	 */
	public enum ProcessDiagCodes{ PROCESS_NEW, PROCESS_OPEN, PROCESS_SAVE, PROCESS_PRINT, PROCESS_STNDZ, PROCESS_EXPORT };
	Button btnPrint, btnCancel;
	public DataGridCtrl mGridCtrl = null;
	public Dialog dlgDiagTest = null;
	public ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
	public ArrayList<String> mlistAuditLogs = null;
	protected int nRowCount = -1, mRecCount = 0;
	public IDocument mDoc;
	public ArrayList<ERAuditTrialRecord> mAuditTrialRecords = new ArrayList<ERAuditTrialRecord>();
	public ERAuditTrialRecord mERAuditRecords = null;
	/**
	 * These initializers call getContext(), which works because Java runs field initializers after
	 * the super(context, ...) call in the constructor has returned.
	 */
	String strAll = getContext().getResources().getString(R.string.audit_All);
	String strSaveDocument = getContext().getResources().getString(R.string.audit_Save_Document);
	String strEdit = getContext().getResources().getString(R.string.audit_Edit);
	String strPrint = getContext().getResources().getString(R.string.str_print);
	String streSignature = getContext().getResources().getString(R.string.audit_eSignature);
	String strReadSample = getContext().getResources().getString(R.string.label_ReadSample);
	String strReadStandard = getContext().getResources().getString(R.string.label_ReadStandard);
	String strStandardization = getContext().getResources().getString(R.string.label_Standardization);
	
	private CustomSpinner mSpinnerOptions;
	/**
	 * The position of each label here must match the index dispatch in spinnerOptionsListener. For
	 * example, position 5 (the eSignature label) runs AddEsignatureRecords. The array also has to
	 * be declared after the strings it reads.
	 */
	private String[] mAuditOptions = {strAll, strReadSample, strReadStandard, strSaveDocument, strEdit, streSignature, strPrint};
	public ProcessDiagCodes processCode = ProcessDiagCodes.PROCESS_NEW;
	int mTotalRecords= 0;
	private Context mContext;
	
	/*
	 * Constructor method is used to initialize resource objects
	 */
	public ERAuditLogDlg(Context context, IDocument doc) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		mDoc = doc;
		init();  //Initialize the variable & animation view
    	addControlListeners(); //adding control listeners
    	initGrid();
		refreshGrid();
		prepareTable();
    	updateTableHeaderLabels();
	}
	
	/*
	 * This method is used to initialize the layout and the view controls
	 */
	private void init() {
		//Set the layout of the dialog
		setContentView(R.layout.app_er_auditlogs_dlg);
		
		//Set the values to the animation view properties
		Window window = this.getWindow();
		// The animation style is written into the window's attribute object, and the window is
		// sized to wrap its content rather than fill the screen.
		WindowManager.LayoutParams wmLayoutParams = window.getAttributes();
		wmLayoutParams.windowAnimations = R.style.DialogAnimation;
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		btnPrint = (Button)findViewById(R.id.Btn_auditlogdlg_Print);
		btnCancel = (Button)findViewById(R.id.Btn_auditlogdlg_Cancel);
		mListGridHeaderLabels = new ArrayList<String>();
	}
	
	 /*
	  * This method is used to add the listeners for the controls in the layout
	  */
	 public  void addControlListeners(){  
		 	 
	    	btnPrint.setOnClickListener(new View.OnClickListener()  {
	 				@Override
					public void onClick(View v) {
	 					//Open the print preview dialog for print operation
							OnPrint();					
		 			}
	 		});
	    	
	    	btnCancel.setOnClickListener(new View.OnClickListener()   {
 				@Override
				public void onClick(View v) {    
 					//close the view
 					dismiss();
	 			}
 		});
    }
	 
	/**
	 * The dialog registers itself for both data-row and fixed-row cell events, so the header-click
	 * callbacks at the end of the class come from this grid.
	 */
	public void initGrid()
	 {
		 mGridCtrl =  (DataGridCtrl)findViewById(R.id.Audit_logs_gridcontrol);
		 mGridCtrl.EnableAsyncRowFillMode(true); 
		 mGridCtrl.setDataRowGridCellEventListner(this);
		 mGridCtrl.setFixedRowGridCellEventListner(this);
	 }
	
	/**
	 * Resets the grid to an empty table and rebuilds one read-only, centred column per header
	 * label. Every filter method calls it first, so switching filters never mixes rows from an
	 * earlier selection.
	 */
	public void prepareTable(){
		
		updateTableHeaderLabels();
		
		int nColumnCount = mGridCtrl.getColumnCount();
		// Removes the columns one at a time before the bulk clears below. The data and fixed rows
		// are dropped too, so no stale cells are left for printing to read.
		if(nColumnCount>0){
			for(int nIndex=0;nIndex<= nColumnCount;nIndex++){
				mGridCtrl.deleteLastColumn();
			}
		}
		mGridCtrl.deleteAllColumns();
		mGridCtrl.deleteAllFixedRows();
		mGridCtrl.deleteAllDataRows();
		nRowCount=-1;
		mRecCount = 0;
		
		for(int nIndex=0;nIndex<mListGridHeaderLabels.size();nIndex++){
			
			ColumnInfo colInfo1 = new ColumnInfo();
			colInfo1.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			
			// Fixed pixel widths by column: 0→80, 1→120, 2→180, 3→250, and 180 for any later
			// column. With the five labels this gives 80+120+180+250+180 = 810 in total.
			if(nIndex==0)
				colInfo1.width = 80;
			else if(nIndex==1)
				colInfo1.width =120 ;
			else if(nIndex==2)
				colInfo1.width = 180;
			else if(nIndex==3)
				colInfo1.width = 250;
			else
				colInfo1.width = 180;
			colInfo1.alignment = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL ;
			colInfo1.colName = mListGridHeaderLabels.get(nIndex);
			mGridCtrl.addColumn(colInfo1);
		}	 
	}
	
	/**
	 * The label order fixes the column meaning used by AddAuditRecordToGridview: serial number,
	 * user, event, description, date. The list is cleared first so repeated calls keep exactly
	 * five labels.
	 */
	public void updateTableHeaderLabels(){
		mListGridHeaderLabels.clear();
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.label_SNo));
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.user_type));
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.audit_log_Text_Event));
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.label_Description));
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.IDS_DATE));
	}
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // The spinner is looked up here rather than in init, so it is wired only once the dialog
        // is created. Adding the items typically triggers an initial selection, which loads the
        // "All" view.
        mSpinnerOptions = (CustomSpinner)findViewById(R.id.spinner_Audit_options);
        mSpinnerOptions.setOnItemSelectedListener(spinnerOptionsListener);
        mSpinnerOptions.addItems(mAuditOptions);
    }
    
    public void refreshGrid() {    	
      
    }	
    
    private OnItemSelectedListener spinnerOptionsListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parant, View v, int pos, long id) {
			// Any exception from a filter is shown in a toast, and the grid keeps whatever rows were
			// added before the failure.
			try {
					// Reads the spinner's own selected position instead of the pos argument. Each
					// index maps to one filter method; any index above 6 leaves the grid as
					// prepared by the previous selection.
					final int iSItem = mSpinnerOptions.getSelectedItemPosition();
					if(iSItem == 0){
						AddAllRecords();
					}else if(iSItem == 1){
						AddSampleReadRecords();
					}else if(iSItem == 2){
						AddStandardReadRecords();
					}else if(iSItem == 3){
						AddSaveDocumentRecords();
					}else if(iSItem == 4){
						AddEditRecords();
					}else if(iSItem == 5){
						AddEsignatureRecords();
					}else if(iSItem == 6){
						PrintRecords();
					}
			} catch (Exception e) {
				Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parant) {			
		}
	};
	
	/**
	 * Adds every record in list order. setRow makes the new row current so the cell writes in
	 * AddAuditRecordToGridview land on it.
	 */
	public void AddAllRecords(){
		prepareTable();
	    mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	    for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {		    
		    int adRow = mGridCtrl.addRow();
			mGridCtrl.setRow(adRow);
		    mERAuditRecords = mAuditTrialRecords.get(nIndex);
		    AddAuditRecordToGridview(mERAuditRecords,adRow);
		 }
	}
	
	public void AddSaveDocumentRecords(){
		prepareTable();
	    mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	    	mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	// Exact string match on the audit type; records with a null type would throw here and
	    	// be reported through the listener's toast.
	    	if(mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_SAVE_DOCUMENT)){
	    		 int adRow = mGridCtrl.addRow();
					mGridCtrl.setRow(adRow);
	    		 AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	}
	     }
	}
	
	public void AddSampleReadRecords(){
		prepareTable();
	     mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	        mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	    if(mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_READ_SAMPLE)){
	    	    	 int adRow = mGridCtrl.addRow();
	 				mGridCtrl.setRow(adRow);
	    	    	AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	    }
	      }
	}
	
	public void AddStandardReadRecords(){
		prepareTable();
	    mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	    	mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	    if(mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_READ_STANDARD)){
	    	    	int adRow = mGridCtrl.addRow();
					mGridCtrl.setRow(adRow);
	    	    	AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	    }
	     }
	}
	
	public void AddEditRecords(){
		prepareTable();
	    mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	    	mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	if(mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_EDIT)){
	    		int adRow = mGridCtrl.addRow();
				mGridCtrl.setRow(adRow);
	    		AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	}
	    }
	}
	
	/**
	 * Keeps records whose type equals either the pass or the fail identifier.
	 */
	public void AddStandardizationRecords(){
		prepareTable();
	     mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	    	mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	    if(mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_STANDARDIZED_FAIL)||
	    	    	  (mERAuditRecords.mstrAuditType.equals(ERAuditIDs.AUDIT_STANDARDIZED_PASS))){
	    	    	int adRow = mGridCtrl.addRow();
					mGridCtrl.setRow(adRow);
	    	    	AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	    }
	      }
	}
	
	public void AddEsignatureRecords(){
		prepareTable();
	     mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	      mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	    // Uses contains rather than equals, so any type string that includes the
	    	    // eSignature identifier is shown, not only an exact match.
	    	    if(mERAuditRecords.mstrAuditType.contains(ERAuditIDs.AUDIT_ESIGNATURE)){
	    	    	int adRow = mGridCtrl.addRow();
					mGridCtrl.setRow(adRow);
	    	    	AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	    }
	     }
	}
	
	public void PrintRecords(){
		prepareTable();
	     mAuditTrialRecords = mDoc.getJob().getAuditFileRecord();
	     for(int nIndex=0; nIndex<mAuditTrialRecords.size(); nIndex++) {
	    	 mERAuditRecords = mAuditTrialRecords.get(nIndex);
	    	 if(
	    			 mERAuditRecords.mstrAuditType.contains(ERAuditIDs.AUDIT_PRINT)){
	    		 int adRow = mGridCtrl.addRow();
					mGridCtrl.setRow(adRow);
	    		 AddAuditRecordToGridview(mERAuditRecords,adRow);
	    	 }
	     }
	}
	
	/**
	 * Writes one record into the current row (the caller must have called setRow) in white text,
	 * one cell per existing column. The serial number is the grid row index plus one, so it counts
	 * the filtered rows: with the "Edit" filter, the third matching record shows "3" whatever its
	 * position in the full list. Any column past index 3 receives the creation date.
	 */
	public void AddAuditRecordToGridview( ERAuditTrialRecord mAuditTrialRecord,int nRowIndex){
	      
	    int nColumnCount = mGridCtrl.getColumnCount();
	    
	  		
	    for(int nIndex=0;nIndex<nColumnCount;nIndex++){
	    	if(nIndex==0){
	    		mGridCtrl.setCol(nIndex);
	    		String strRowIndex = String.format("%d",(nRowIndex+1));
	    		mGridCtrl.setText(strRowIndex,Color.rgb(255, 255, 255));                              
		    }else if(nIndex==1){
		    	mGridCtrl.setCol(nIndex);
				mGridCtrl.setText(mAuditTrialRecord.mstrUserName,Color.rgb(255, 255, 255));
	    	}else if(nIndex==2){
	    		mGridCtrl.setCol(nIndex);
				mGridCtrl.setText(mAuditTrialRecord.mstrAuditType,Color.rgb(255, 255, 255));
	    	}else if(nIndex==3){
	    		mGridCtrl.setCol(nIndex);
				mGridCtrl.setText(mAuditTrialRecord.mstrAuditInfo,Color.rgb(255, 255, 255));
	    	}else{
	    		mGridCtrl.setCol(nIndex);
				mGridCtrl.setText(mAuditTrialRecord.mstrDateCreated,Color.rgb(255, 255, 255));
	    	}
	   }
    }
	
	 /**
	  * Passes this dialog as the print listener, so the report layout comes from onPrintReport
	  * below, and the finished outcome is reported through onFinishPrint.
	  */
	 public void OnPrint(){
			
	    	processCode = ProcessDiagCodes.PROCESS_PRINT;
	    	PrintReportManager prMgr = new PrintReportManager(mContext);
	    	prMgr.printDocument(mContext.getResources().getString(R.string.app_label_AuditLog_Reports), this,true);		
	 }
	 
	  @Override
	  public boolean onPrintReport(PrintReportManager prMgr) {
			
			 try
		        {
				 	  // Builds the report row by row: createNewRow starts a row, each
				 	  // create…Column plus addCol appends a cell, and addRow commits the row.
				 	  // begin must come before any rows and end after the last one.
				 	  prMgr.setPageMargins(0.5f, 0.5f,0.5f,0.7f);
			          prMgr.begin(); 
			          
			        //create table
						//add header photo and other information
						int width = 0, height = 0;
						Bitmap bmp = null;
						
						// The icon's height gets 10 extra units so the header row has room below
						// the image.
						bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
						width = bmp.getWidth(); 
						height = bmp.getHeight() + 10;
						
						//row no.1
						prMgr.createNewRow();
						prMgr.createImageColumn(bmp, width, height, true);
						prMgr.enableColumnBorder(false, 0);
						prMgr.addCol(); 
						
						prMgr.createTextColumn(mContext.getResources().getString(R.string.app_about_label_belnetra) + " " + mContext.getResources().getString(R.string.label_Total_appname), 400, 20, 1, Color.BLACK);
						prMgr.enableColumnBorder(false, 0);
						prMgr.addCol();
						
						prMgr.addRow();
						
						prMgr.createNewRow();
						prMgr.createTextColumn(mContext.getResources().getString(R.string.app_label_AuditLog_Reports), 450, 15, 1, Color.BLACK);
						prMgr.enableColumnBorder(false, 0);
						prMgr.addCol();
						
						prMgr.addRow();
						
						prMgr.createNewRow();
						// Shows the serial number held statically in AccessPrivileges next to the
						// job name. The job name sits in a right-aligned cell half the page width
						// wide.
						String strModelName = mContext.getResources().getString(R.string.label_Sensor_Number) + ": " + AccessPrivileges.mSerialNo;
						addTextToColumn(prMgr, strModelName, 150);
						prMgr.createTextColumn(mContext.getResources().getString(R.string.label_job_name) + mDoc.getJob().mJobName, prMgr.getPageWidth() / 2, 10, 0, Color.BLACK);
						prMgr.enableColumnBorder(false, 0);
						prMgr.colContentAlignment(ALIGNMENT.RIGHT);
						prMgr.addCol();
		          	   
						prMgr.addRow();
		              
						prMgr.createNewRow();
		                String text = "";
		                SimpleDateFormat df;
						// The print time comes from the device clock at the moment the report is
						// built, not from any audit record.
						df = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
						text = df.format(System.currentTimeMillis());
		             
		       		 	addTextToColumn(prMgr, mContext.getResources().getString(R.string.IDS_TIME) + ": " + text, 150);
		       		 	prMgr.addRow();
		       		 
		       		 	prMgr.createNewRow();
				       	prMgr.createLineColumn(1000, 4, true);
				       	prMgr.addCol();
				       	prMgr.addRow();

						prMgr.createNewRow();
						addTextToColumn(prMgr, " ", 100);
						prMgr.addRow();

			        	// The print columns come from the header labels, but their widths differ
			        	// from the on-screen grid: 40 for the serial, 70 for the user, and 110 for
			        	// each other column. With five labels that totals 440.
			        	int nGridColumnCount = mListGridHeaderLabels.size();
			        		 	
						prMgr.createNewRow();
								
						for(int nIndex=0; nIndex<nGridColumnCount; nIndex++){
		       		 		String strColumnText = "";
		       		 		strColumnText = mListGridHeaderLabels.get(nIndex);
								 									
							int nWidth = (nIndex == 0 ? 40 : nIndex == 1 ? 70 : 110);
								
						    prMgr.createTextColumn(strColumnText, nWidth, 9, 0, Color.BLACK );
						    prMgr.enableColumnBGColor(true, Color.LTGRAY);
						    prMgr.addCol();
						}
						prMgr.addRow();
		       	
						// Each row is copied by selecting the grid cell and reading its text, so
						// the printout holds exactly the rows of the active filter. An empty grid
						// prints only the header section.
						int nRowIndex = mGridCtrl.getDataRowCount();
					    for(int nIndex=0; nIndex<nRowIndex; nIndex++) {
							int nGridRowIndex = nIndex;    
							
					    	mGridCtrl.setRow(nGridRowIndex);
						
							prMgr.createNewRow();
					
							for(int nColIndex=0; nColIndex<nGridColumnCount; nColIndex++){
					    		mGridCtrl.setCol(nColIndex);
									
								String strColumnText = mGridCtrl.getCellText();
										
								int nWidth = (nColIndex == 0 ? 40 : nColIndex == 1 ? 70 : 110);
									
								prMgr.createTextColumn(strColumnText, nWidth, 8, 0, Color.BLACK );
									
								// Only the serial-number cell is shaded light grey, matching the
								// shaded header row.
								if(nColIndex == 0)
									prMgr.enableColumnBGColor(true, Color.LTGRAY);
								else
									prMgr.enableColumnBGColor(false, Color.TRANSPARENT);
									     		
								prMgr.addCol();
							}
								
							prMgr.addRow();
					    } 
					
			        prMgr.end();
		          }
		        catch (Exception e) { Toast.makeText(mContext, e.getMessage(),Toast.LENGTH_LONG).show(); }
			 
			 return true;
		}

	/**
	 * Appends a borderless, left-aligned text cell of the given width to the row being built. The
	 * caller must have started the row and must commit it with addRow.
	 */
	protected void addTextToColumn(PrintReportManager prMgr, String text,
			int width) {
		
			prMgr.createTextColumn(text, width, 9, 0, Color.BLACK );
			prMgr.colContentAlignment(ALIGNMENT.LEFT);
			prMgr.enableColumnBorder(false, 0);
			prMgr.addCol();
		}

	@Override
	public void onFinishPrint() {
		String strPrintFinished = mContext.getResources().getString(R.string.app_label_Print_finished);
		Toast.makeText(mContext, strPrintFinished, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancelPrint() {
				
	}

	@Override
	public void onFailedPrint() {
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)  {
		
		// Restarts the host's auto log-off timer on every touch. If the context does not implement
		// IAutoLogOff, the failed cast is caught and ignored, and touch handling continues
		// normally.
		try {
			((IAutoLogOff)(mContext)).startAutoLogOffTimer();
		} catch (Exception e) {			
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean OnClickHeaderCell(int colNo, String colName, View v) {
		// Header taps and long presses only count as activity for the log-off timer. Both return
		// false and do nothing else with the column.
		try {
			((IAutoLogOff)(mContext)).startAutoLogOffTimer();
		} catch (Exception e) {			
		}
		return false;
	}

	@Override
	public boolean OnLongClickHeaderCell(int colNo, String colName, View v) {
		try {
			((IAutoLogOff)(mContext)).startAutoLogOffTimer();
		} catch (Exception e) {			
		}
		return false;
	}
}
