/*
 * Shows the standard records handed in through setStandardRecords as a multiple-choice list, asks
 * for confirmation, and deletes the checked ones from the database. setStandardRecords must be
 * called before the dialog is first shown, because onCreate builds the list from arrRecords and
 * fills mStdInfo, which maps each list position to its record id. On confirmation an AsyncTask
 * shows a progress dialog and waits two seconds. It then posts deleteStandardFromDB to the main
 * thread and blocks on mObjDeleteStdsAsync until that method calls notify. The deletion trims
 * stdNames and mStdInfo, logs an event and shows a toast, and onPostExecute then refreshes the
 * list and clears the checks.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.util.ArrayList;

public class DeleteStandards extends Dialog {
private Context mContext=null;
private Button btnDelete=null;
private Button btnClose=null;
private Button btnselectall=null;
private ListView mListStds = null;
    /**
     * Records supplied by setStandardRecords; they are read only by populateStandards during
     * onCreate.
     */
    MeasurementRecord[] arrRecords = null;
    private int mCurSelectedStdIndex=-1;
    private ArrayList<String>                stdNames = new ArrayList<String>();
    private DBManager mDbManager=null;
    private EssentialsFrame mEssentialsFrame;
    /**
     * Runs parallel to stdNames: entry i holds the display name and record id for list position i,
     * and it shrinks by one entry with each successful deletion.
     */
    private StandardInfo mStdInfo[] = null;
    /**
     * True while the select-all button offers to select; it flips on every press.
     */
    private boolean bSelectall=true;
	private ListArrayAdapter mAdapter=null;
	String strDeSelect="Deselect";
	/**
	 * Lock that pairs the background task's wait with the notify at the end of
	 * deleteStandardFromDB.
	 */
	private Object mObjDeleteStdsAsync = new Object();
	/**
	 * Names of the checked rows, rebuilt on every Delete press for the confirmation text.
	 */
	ArrayList<String> mstrListStandardsNames = new ArrayList<String>();
    public class StandardInfo {
    	String strStandardName;
    	String strRecordId;  
    }
	public DeleteStandards(Context context) {
		super(context,R.style.DialogAnimation);
		mContext = context;
		// The context must be an EssentialsFrame; any other context throws ClassCastException
		// here.
		mEssentialsFrame= (EssentialsFrame)mContext;
		mDbManager = mEssentialsFrame.getDBManager();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dataopt_standard_delete);
        setCanceledOnTouchOutside(true); 
        mListStds = (ListView)findViewById(R.id.delete_standards_listview);
        btnDelete = (Button)findViewById(R.id.btn_Delete_standard);
        btnClose = (Button)findViewById(R.id.btn_delete_cancel);
        btnselectall = (Button)findViewById(R.id.btn_selectall);
       
        strDeSelect=mContext.getResources().getString(R.string.filebrowser_button_text_Deselect); 
        // This is null when no records were set or the array is empty. Setup then stops here, so
        // no adapter is bound and no button gets a listener.
        stdNames = populateStandards();
        if(stdNames==null)
        return;
        mListStds.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if(stdNames != null ) {

        	 mAdapter  = new ListArrayAdapter(
            		mContext,
            		android.R.layout.simple_list_item_multiple_choice,stdNames);
            mListStds.setAdapter(mAdapter);
            // The first row starts checked, so pressing Delete straight away acts on it.
            mListStds.setItemChecked(0, true);
            setSelectedStdItem(0);
        }
     
        mListStds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            	setSelectedStdItem(pos);
			}
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		DeleteStandards.this.dismiss();
        	}
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		deleteStandards();
        	}
        });
        btnselectall.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
				// The button text shows the next action: after all rows are checked it reads the
				// deselect label, and the next press unchecks every row.
				if(bSelectall)
				{
				btnselectall.setText(strDeSelect);
				selectAllItems();
				bSelectall=false;
				}
				else
				{
					String strSelectall=mContext.getResources().getString(R.string.label_SelectAll);
					btnselectall.setText(strSelectall);
					UnSelectallItems();
					bSelectall=true;
				}
				
			}
		});
    }
    
    private void selectAllItems() {
		int count = mListStds.getAdapter().getCount();

		for (int i = 0; i < count; i++) {
			mListStds.setItemChecked(i, true);
		}

	}
    private void UnSelectallItems() {
		int count = mListStds.getAdapter().getCount();

		for (int i = 0; i < count; i++) {
			mListStds.setItemChecked(i, false);
		}

	}

    public void setStandardRecords(MeasurementRecord[] arrRecords) {
    	this.arrRecords = arrRecords;
    }
    /**
     * Builds the display names and fills mStdInfo with one entry per record in the same order, so
     * list position i maps to mStdInfo[i]. It returns null for a null or empty array. If a record
     * throws, for example through a null name, the exception is swallowed and only the names
     * gathered so far are returned.
     */
    private ArrayList<String> populateStandards() {
    	ArrayList<String> records = new ArrayList<String>();
    	try {
    		if(arrRecords == null) {
        		return null;
        	}
        	int nRecords = arrRecords.length; 
        	if(nRecords == 0) {
        		return null;
        	}
        	mStdInfo = new StandardInfo[nRecords];
        	String[] strlist = new String[nRecords];
        	for(int i=0; i<nRecords; i++) {
        		mStdInfo[i] = new StandardInfo();
        		String strStdName = arrRecords[i].mName;
        		strlist[i] = strStdName;
        		// names marked with "+++" are shown without the part from the "+++"
        		if(strStdName.contains("+++"))
        		strlist[i] = strStdName.substring(0, strStdName.indexOf("+++"));
        		records.add(strlist[i]);
        		mStdInfo[i].strStandardName = strlist[i];
        		mStdInfo[i].strRecordId = arrRecords[i].mRecordID;
        	}
    	}catch(Exception ex){}
    	return records;
    }
    
    private void setSelectedStdItem(int nIndex) {
    	mCurSelectedStdIndex = nIndex;
    }

    /**
     * Returns a copy of arr that is one entry shorter, without the entry at nIndex. For example,
     * with length 4 and nIndex 1 it keeps [0], then moves [2] and [3] to positions 1 and 2. nIndex
     * must lie in 0..length-1.
     */
    private StandardInfo[] removeStdInfoAt(StandardInfo[] arr, int nIndex) {
    	StandardInfo[] result = new StandardInfo[arr.length - 1];
    	System.arraycopy(arr, 0, result, 0, nIndex);
    	System.arraycopy(arr, nIndex + 1, result, nIndex, arr.length - nIndex - 1);
    	return result;
    }
    
    /**
     * Collects the checked rows, builds a confirmation text and starts AsyncDeleteStandards on
     * Yes; with nothing checked it only shows a toast.
     */
    private void deleteStandards() {
    	 SparseBooleanArray  backupCheckedRecords=new SparseBooleanArray();
    	 backupCheckedRecords.clear();
    	 SparseBooleanArray checked = mListStds.getCheckedItemPositions();
    	 mstrListStandardsNames.clear();
    	 
    	if( mListStds.getCheckedItemCount()==0)
		{
			StringBuilder str = new StringBuilder();
			String strToastMsg=mContext.getResources().getString(R.string.DeleteStandard_MSG1) ;
			str.append(strToastMsg);
			str.append("?");
			  Toast toast=Toast.makeText(mContext , str.toString(), Toast.LENGTH_LONG);
  	          toast.show();

		}
    	else 
    	{
    		
    		 // The sparse array can keep positions that were unchecked again with a false value,
    		 // so each entry's value is tested rather than only its key.
    		 for (int i = 0; i < checked.size(); i++) {

        		    if (checked.get(checked.keyAt(i)) == true) {
        		        String item =  (String)mListStds.getItemAtPosition(checked.keyAt(i));
        		        mstrListStandardsNames.add(item);
        		        
        		    }
        		    
        		}
    		    int nSizeofListStdnames=mstrListStandardsNames.size();
    		    
    		    String stdList = "";
    		    // Names are listed one per line only for up to five rows. For example, 3 checked
    		    // rows add three lines after the question, while 6 show the question alone.
    		    if(nSizeofListStdnames<=5)
    		    {
    		    for(int j=0;j<nSizeofListStdnames;j++)
    		    	 stdList=stdList + "\n"+mstrListStandardsNames.get(j);
    		    }
    		  
    		    String strDisplayMsg= mContext.getResources().getString(R.string.DeleteStandard_MSG);
    			strDisplayMsg=strDisplayMsg +"?";
    			String strExtendedMsg=strDisplayMsg+stdList;
    			 String[] bName = {mContext.getResources().getString(R.string.Yes),mContext.getResources().getString(R.string.No)};
    		    MessageBox msgBox = new MessageBox(mEssentialsFrame, mContext.getResources().getString(R.string.Alert), strExtendedMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,bName);
    			msgBox.setMbEventListener(new MBEventListener() {
					
					@Override
					public void onMBReturn(MessageBox.ReturnCodes code) {
						if(code == MessageBox.ReturnCodes.RETURN_POSITIVE) {
							new AsyncDeleteStandards().execute();
						}
					
					}
				} );
    			msgBox.show();
    			
    	}
    	
    }
  
    /**
     * Runs on the main thread, posted by AsyncDeleteStandards while that task's thread waits on
     * the same lock. The notify at the end must be reached for doInBackground to return.
     */
    private void deleteStandardFromDB() {
         synchronized (mObjDeleteStdsAsync) {

         ArrayList<String> mStdNameList=new  ArrayList<String>();
    	int deletedCount=0;
    	// The checked item ids serve directly as indexes into mStdInfo and stdNames.
    	long[] itemIDArray = mListStds.getCheckItemIds();
    	// Walking from the last checked id down means each removal shifts only entries above the
    	// ones still pending. For example, with ids 1 and 3, removing 3 first leaves index 1 on
    	// the same record.
    	for(int i=itemIDArray.length-1;i>=0;i--)
    	{
    		 if(mStdInfo.length > 0 && mStdInfo!= null) 
      		{
      		 StandardInfo stdInfo = mStdInfo[(int)itemIDArray[i]];
      		 String strStdId = stdInfo.strRecordId;
      		mStdNameList.add(stdInfo.strStandardName);
      		 
                    
                try{
                boolean bDeleted = mDbManager.deleteStandardRecord(strStdId);
                // The same id is also removed from the imported standards. The row counts once
                // if either call succeeds.
                if(mDbManager.deleteStandardRecordFromImportedStandards(strStdId))
                	bDeleted = true;
                if(bDeleted)
                {
                	deletedCount=deletedCount+1;
                	// stdNames backs mAdapter, so the row disappears once onPostExecute calls
                	// notifyDataSetChanged.
                	stdNames.remove((int) itemIDArray[i]);
                	mStdInfo = removeStdInfoAt(mStdInfo, (int) itemIDArray[i]);
                
                	
                }
                }catch(Exception ex){}
               
      		}
    	}
      	StringBuilder str = new StringBuilder();
      	String strOutOf="";
		String strToastMsg=mContext.getResources().getString(R.string.DeleteDiagnostics_MSG2) ;
		String minusdetails="-";
		String strEventID = "";
		// A single deletion gives a fixed message. Deleting 3 of 4 checked rows instead builds
		// "3", the out-of text, "4" and the plural message.
		if(deletedCount == 1)
		{
			strToastMsg=mContext.getResources().getString(R.string.DeleteStandard_MSG2) + "?" ;
			str.append(strToastMsg);
			strEventID = EREventIDs.Event_DELETE_STANDARD;
		}else if(deletedCount>1)
		{
			strOutOf = mContext.getResources().getString(R.string.Datamanager_OutOf_part_MSG) ;
			strToastMsg = mContext.getResources().getString(R.string.DeleteStandard_MSG4) + "?" ;
		  
			str.append(String.valueOf(deletedCount));
		    str.append(strOutOf);
			// The total is read again from the list's checked ids, which stay set until
			// onPostExecute clears them.
			str.append(Integer.toString(mListStds.getCheckItemIds().length));
			str.append(strToastMsg);
			strEventID = EREventIDs.Event_DELETE_STANDARDS;
		}
		// when nothing was deleted the default message is kept
		if(deletedCount > 0)
			strToastMsg = str.toString();
		// The event details are the id text, a dash and the deleted names in list form, such as
		// "-[A, B]" after the id; when nothing was deleted the id part is empty.
		strEventID = strEventID+minusdetails+mStdNameList;	
		// The event is logged under the plural standards id whatever the count.
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DELETE_STANDARDS, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strEventID, EREventIDs.Event_SEVERITY_NONE);
		
		Toast toast=Toast.makeText(mContext , strToastMsg, Toast.LENGTH_LONG);
        toast.show();
    	 // Wakes doInBackground, which then returns so onPostExecute can run.
    	 mObjDeleteStdsAsync.notify();
         }
    } 	
    /**
     * Shows a progress dialog, then hands the deletion to the main thread and blocks its worker
     * thread until the deletion completes.
     */
    private class AsyncDeleteStandards extends AsyncTask<Void, Void, Boolean> {
        private ScanDialog mScanDialog=null;
        
        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            StringBuilder str = new StringBuilder();
            str.append(mContext.getResources().getString(R.string.Datamanager_Deleting_Part_MSG));
            str.append("...");
            mScanDialog.setText(str.toString());
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
        // The wait inside this block releases the lock, which lets deleteStandardFromDB enter its
        // own synchronized block on the main thread.
        synchronized (mObjDeleteStdsAsync) {
        	try {
 	            // A fixed two-second pause comes before the deletion is posted.
 	            Thread.sleep(2000);
 	        } catch (InterruptedException ex) {
 	            ex.printStackTrace();
 	        }

 	        // the deletion runs on the main thread and notifies this lock when done
 	        Handler mainHandler = new Handler(mContext.getMainLooper());
 	       mainHandler.post(new Runnable() {
                @Override
                public void run() {
                	deleteStandardFromDB();
                }
            }); 

 	        try {
 	        	// Blocks until deleteStandardFromDB calls notify; an interrupt is only printed and
 	        	// the task goes on.
 	        	mObjDeleteStdsAsync.wait();
 	        } catch (InterruptedException ex) {
 	            ex.printStackTrace();
 	        }
 	       
		}
    	 return true;  
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
        	 // Redraws the list from the shortened stdNames and drops all checks, because the
        	 // stored positions no longer match the rows.
        	 mAdapter.notifyDataSetChanged();
     		
     		mListStds.setAdapter(mAdapter);
     		mListStds.clearChoices();
     		
            mScanDialog.dismiss();
        }
    }

}
