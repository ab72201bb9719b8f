/*
 * Lists every workspace read from the database as a multiple-choice list and deletes the checked
 * ones after a Yes/No confirmation. onCreate loads the names through getWorkspaceNames, which
 * fills mWorkspaces in the same order, so list position i refers to mWorkspaces[i]. On
 * confirmation AsyncDeleteWorkspaces shows a progress dialog and waits two seconds. It then posts
 * deleteWorkspacesFromDB to the main thread and blocks on mObjDeleteWsAsync until that method
 * notifies it. The deletion trims wsNames and mWorkspaces, logs an event and shows a toast, and
 * onPostExecute then rebinds the adapter and clears the checks.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class DeleteWorkspaces extends Dialog {
private Context mContext=null;
private Button btnDelete=null;
private Button btnClose=null;
private ListView mListWs = null;
private ListArrayAdapter mAdapter=null; 

private EssentialsFrame mEssentialsFrame;
private String strDeSelect="Deselect";
private Button btnselectall=null;
private DBManager mDbManager=null;
/**
 * True while the select-all button offers to select; it flips on every press.
 */
private boolean bSelectall=true;
/**
 * Lock that pairs the background task's wait with the notify at the end of deleteWorkspacesFromDB.
 */
private Object mObjDeleteWsAsync = new Object();

    /**
     * getWorkspaceNames replaces this from the database during onCreate, so a value set through
     * setWorkspaceRecords before then is overwritten.
     */
    WorkspaceInfo[] mWorkspaces = null;
    ArrayList<String> mstrselectedWSNames=new ArrayList<String>();
    /**
     * Backs mAdapter; removals here decide what the list shows after onPostExecute.
     */
    ArrayList<String> wsNames = new ArrayList<String>();
	public DeleteWorkspaces(Context context) {
		super(context,R.style.DialogAnimation);
		mContext = context;
		 // The context must be an EssentialsFrame; any other context throws ClassCastException
		 // here.
		 mEssentialsFrame= (EssentialsFrame)mContext;
        mDbManager = mEssentialsFrame.getDBManager();
       
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dataopt_workspaces_delete);
        setCanceledOnTouchOutside(true); 
        mListWs = (ListView)findViewById(R.id.delete_workspaces_listview);
        btnDelete = (Button)findViewById(R.id.btn_delete_workspaces);
        btnClose = (Button)findViewById(R.id.btn_workspaces_cancel);
        btnselectall = (Button)findViewById(R.id.btn_selectall);
        
        
        strDeSelect=mContext.getResources().getString(R.string.filebrowser_button_text_Deselect); 
        // This is null when the database returns no workspaces. Setup then stops before the
        // adapter and the button listeners are set.
        wsNames = getWorkspaceNames();
        if(wsNames==null)
        return;
        mListWs.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if(wsNames != null ) {

               	mAdapter  = new ListArrayAdapter(
            		mContext,
            		android.R.layout.simple_list_item_multiple_choice,wsNames);
            mListWs.setAdapter(mAdapter);
            // The first row starts checked, so pressing Delete straight away acts on it.
            mListWs.setItemChecked(0, true);
          
        }
        mListWs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				
			}
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		DeleteWorkspaces.this.dismiss();
        	}
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		DeleteWorkspaces();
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
		int count = mListWs.getAdapter().getCount();

		for (int i = 0; i < count; i++) {
			mListWs.setItemChecked(i, true);
		}

	}
    private void UnSelectallItems() {
		int count = mListWs.getAdapter().getCount();

		for (int i = 0; i < count; i++) {
			mListWs.setItemChecked(i, false);
		}

	}

    public void setWorkspaceRecords(WorkspaceInfo[] mWorkspaces) {
    	this.mWorkspaces= mWorkspaces;
    }
    /**
     * Reads all workspaces from mDbManager into mWorkspaces and returns their names in the same
     * order. It returns null for a null or empty result.
     */
    private ArrayList<String> getWorkspaceNames() {
    	mWorkspaces = mDbManager.enumerateWorkspaces();
    	ArrayList<String> records = new ArrayList<String>();
    	
    	if(mWorkspaces == null) {
    		return null;
    	}
    	int nRecords = mWorkspaces.length; 
    	if(nRecords == 0) {
    		return null;
    	}
    	records.clear();
    	for(int i=0; i<nRecords; i++) {
    		records.add(mWorkspaces[i].mWorkSpaceName);
    	}
    	return records;
    }   
    /**
     * Collects the checked names for the confirmation and starts AsyncDeleteWorkspaces on Yes;
     * with none checked it only shows a toast.
     */
    private void DeleteWorkspaces()
    {
    	 SparseBooleanArray  backupCheckedRecords=new SparseBooleanArray();
    	 backupCheckedRecords.clear();
 	 SparseBooleanArray checked = mListWs.getCheckedItemPositions();
 	 mstrselectedWSNames.clear();
 	 
    	if( mListWs.getCheckedItemCount()==0)
		{
			StringBuilder str = new StringBuilder();
			String strToastMsg=mContext.getResources().getString(R.string.DeleteWorkspace_MSG1) ;
			str.append(strToastMsg);
			str.append("?");
			  Toast toast=Toast.makeText(mContext , str.toString(), Toast.LENGTH_LONG);
  	          toast.show();

		}
    	else 
    	{
    		 for (int i = 0; i < checked.size(); i++) {

      		    // The sparse array can keep positions that were unchecked again with a false
      		    // value, so each entry's value is tested.
      		    if (checked.get(checked.keyAt(i)) == true) {
      		 
      		        String item =  (String)mListWs.getItemAtPosition(checked.keyAt(i));
      		        mstrselectedWSNames.add(item);
      		        
      		    }
      		    
      		}
    		    int nSizeofListStdnames=mstrselectedWSNames.size();
  		    String stdList ="";
  		    // Names are listed one per line only for up to five rows. For example, 2 checked rows
  		    // add two lines, while 7 show the question alone.
  		    if(nSizeofListStdnames<=5)
  		    {
  		    for(int j=0;j<nSizeofListStdnames;j++)
  		    	 stdList=stdList + "\n"+mstrselectedWSNames.get(j);
  		    }
    		    String strDisplayMsg= mContext.getResources().getString(R.string.DeleteWorkspace_MSG);
    			strDisplayMsg=strDisplayMsg +"?";
    			String strExtendedMsg=strDisplayMsg+stdList;
    			 String[] bName = {mContext.getResources().getString(R.string.Yes),mContext.getResources().getString(R.string.No)};
    		    MessageBox msgBox = new MessageBox(mEssentialsFrame, mContext.getResources().getString(R.string.Alert),strExtendedMsg,MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,bName);
    		  
  			
  			msgBox.setMbEventListener(new MBEventListener() {
					
					@Override
					public void onMBReturn(MessageBox.ReturnCodes code) {
						if(code == MessageBox.ReturnCodes.RETURN_POSITIVE) {
							new AsyncDeleteWorkspaces().execute();
						}
					
					}
				});
  			msgBox.show();
    		
    	}	
    
    }
  
    /**
     * Runs on the main thread while AsyncDeleteWorkspaces waits on the same lock. The notify at
     * the end must be reached for that task to return.
     */
    private void deleteWorkspacesFromDB() {
    	synchronized (mObjDeleteWsAsync) {
    		 ArrayList<String> selectedWsNames=new ArrayList<String>();
    	 	// The checked item ids serve directly as indexes into mWorkspaces, wsNames and
    	 	// remainingWs.
    	 	long[] selectedItems = mListWs.getCheckItemIds();
    	 	int deletedCount=0;
    	 	ArrayList<WorkspaceInfo> remainingWs = new ArrayList<WorkspaceInfo>();
    	 	// remainingWs starts as a full copy. mWorkspaces itself is left unchanged during the
    	 	// loop, so indexes into it keep pointing to the original records.
    	 	if(mWorkspaces != null)
    	 		remainingWs.addAll(Arrays.asList(mWorkspaces));
    	 // Descending order means a removal from wsNames or remainingWs at a higher index leaves
    	 // every lower index still pending unchanged. For example, ids 0 and 2 remove position 2
    	 // first, then position 0.
    	 for(int i=selectedItems.length-1;i>=0;i--)
          	{ 
    		 if(mWorkspaces.length > 0 && mWorkspaces != null) 
       		{
    		
       		 String wsID = mWorkspaces[(int)selectedItems[i]].mWorkspaceID;
       		 try{
              if( mDbManager.deleteWorkspaceRecord(wsID))
              {
            	  selectedWsNames.add(mWorkspaces[(int)selectedItems[i]].mWorkSpaceName);
            	  wsNames.remove((int) selectedItems[i]);
            	  remainingWs.remove((int) selectedItems[i]);
            	  deletedCount=deletedCount+1;
              }
              }catch(Exception ex){
            	  Log.e("DeleteWorkspaces", "deleteWorkspaceRecord failed for " + wsID, ex);
            	  Toast.makeText(mContext, String.valueOf(ex.getMessage()), Toast.LENGTH_LONG).show();
              }
       		}
       		
          	}
    	
    	 StringBuilder str = new StringBuilder();
    	 String strOutOf="";
    	 // After the loop mWorkspaces is replaced by the remaining workspaces, so it lines up with
    	 // wsNames again.
    	 mWorkspaces = remainingWs.toArray(new WorkspaceInfo[remainingWs.size()]);
    	 String strToastMsg =mContext.getResources().getString(R.string.DeleteDiagnostics_MSG2);
     	String minusdetails="-";
   		 String strEventID = "";
   		 // A single deletion gives a fixed message. Deleting 2 of 3 checked rows instead builds
   		 // "2", the out-of text, "3" and the plural message.
   		 if(deletedCount==1)
    	 {
    		strToastMsg=mContext.getResources().getString(R.string.DeleteWorkspace_MSG2) + "?";
   			 str.append(strToastMsg);
   			 strEventID = EREventIDs.Event_DELETE_WORKSPACE;
    	 }
    	else if(deletedCount>1)
    	{
    		strOutOf = mContext.getResources().getString(R.string.Datamanager_OutOf_part_MSG) ;
    		strToastMsg = mContext.getResources().getString(R.string.DeleteWorkspace_MSG3) + "?" ;
    	  
    	    str.append(String.valueOf(deletedCount));
    	    str.append(strOutOf);
    		// The total is read again from the checked ids, which stay set until onPostExecute
    		// clears them.
    		str.append(Integer.toString(mListWs.getCheckItemIds().length));
    		str.append(strToastMsg);
    		
    	 strEventID = EREventIDs.Event_DELETE_WORKSPACES;
    	}
    	
    	// when nothing was deleted the default message is kept
    	if(deletedCount > 0)
    		strToastMsg = str.toString();
    	// The event details are the id text, a dash and the deleted names in list form, such as
    	// "-[A, B]" after the id.
    	strEventID = strEventID+minusdetails+selectedWsNames;
    	// The event is logged under the singular workspace id whatever the count.
    	ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DELETE_WORKSPACE, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strEventID, EREventIDs.Event_SEVERITY_NONE);
 		Toast toast=Toast.makeText(mContext , strToastMsg, Toast.LENGTH_LONG);
        toast.show();
        // Wakes doInBackground, which then returns so onPostExecute can run.
        mObjDeleteWsAsync.notify();
    	} 	
    }
    /**
     * Shows a progress dialog, then hands the deletion to the main thread and blocks its worker
     * thread until the deletion completes.
     */
    private class AsyncDeleteWorkspaces extends AsyncTask<Void, Void, Boolean> {
        private ScanDialog mScanDialog=null;
        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            StringBuilder str = new StringBuilder();
            str.append(mContext.getResources().getString(R.string.Datamanager_Deleting_Part_MSG));
            str.append("...");
            
            mScanDialog.setText(str.toString());
            mScanDialog.animate(false);
            mScanDialog.setModal(false);
            mScanDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
        // The wait inside this block releases the lock, which lets deleteWorkspacesFromDB enter
        // its own synchronized block on the main thread.
        synchronized (mObjDeleteWsAsync) {
        	try {
   	            Thread.sleep(2000);
   	        } catch (InterruptedException ex) {
   	            ex.printStackTrace();
   	        }
        	// the deletion runs on the main thread and notifies this lock when done
        	Handler mainHandler = new Handler(mContext.getMainLooper());   
        	 	       mainHandler.post(new Runnable() {
	                @Override
	                public void run() {
	                	deleteWorkspacesFromDB();
	                }
	            }); 
	
	 	        try {
	        	// Blocks until deleteWorkspacesFromDB calls notify; an interrupt is only printed
	        	// and the task goes on.
	        	mObjDeleteWsAsync.wait();
	 	        } catch (InterruptedException ex) {
	 	            ex.printStackTrace();
	 	        }
        }
    
	 	       return true;
        }
        
        @Override
        protected void onPostExecute(Boolean result) { 
        	// Rebinds the adapter and drops all checks, because the stored positions no longer
        	// match the shortened wsNames.
        	mAdapter.resetData();
    		
    		mListWs.setAdapter(mAdapter);
    		mListWs.clearChoices();
            mScanDialog.dismiss(); 
        }   
  }

}
