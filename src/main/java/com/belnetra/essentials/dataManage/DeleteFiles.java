/*
 * Lets the user pick files under the external storage Belnetra folder in a file browser, confirm
 * in a Yes/No message box, and then delete them while a wait dialog is shown. The constructor
 * starts the whole flow: deleteJobFiles fills mstrListFiles through getJobFilesToDelete, and a Yes
 * answer starts AsyncDeleteJobs. The task's background thread holds mObjDeleteAsync, posts
 * deleteFiles to the main thread and then waits on that lock. deleteFiles can only enter once wait
 * releases the lock, and its notify lets the task finish and dismiss the dialog.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Description : this class implements Deleting files in internal and external storage
 */
public class DeleteFiles {
	
	/**
	 * Monitor shared by the background task and deleteFiles. The task waits on it and deleteFiles
	 * notifies it, so both must synchronize on this same object.
	 */
	private Object mObjDeleteAsync= new Object();
	private Context mContext;
	/** EssentialsFrame object reference */
	private EssentialsFrame mEssentialsFrame;
	
	private void deleteFiles()
	{
		synchronized(mObjDeleteAsync)
				{
			            // Runs on the main thread. mContext must be an EssentialsFrame, as the
			            // constructor already assumes.
			            DBManager dbManager1=((EssentialsFrame)mContext).getDBManager();
						int intDiagCount=0;
						
						for (String strFilePath:mstrListFiles)
						{    
								try{
									File file=new File(strFilePath);
									if(file.exists())
									{
										// The database record is removed and the file counted only
										// when the delete succeeds. Missing files and failed deletes
										// are skipped, and exceptions are logged.
										if(file.delete())
										{
											intDiagCount++;
											dbManager1.deleteJobInfoRecordbyName(getFileNameFromPath(strFilePath));
										}
									}
							    }catch(Exception e)
									{
										e.printStackTrace();
									}
						}
						
						// The message is picked from the count: 0 keeps MSG2, 1 uses MSG3, and for
						// example 3 gives "3" followed by MSG4.
						String strDeleteMsg=mContext.getResources().getString(R.string.DeleteDiagnostics_MSG2);
						
						if(intDiagCount==1)
						{
							strDeleteMsg = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG3);
						}else if(intDiagCount>1)
						{
							String strDeleteMore = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG4);
	
							strDeleteMsg = String.valueOf(intDiagCount) + strDeleteMore;
						}

						Toast.makeText(mContext, strDeleteMsg, Toast.LENGTH_LONG).show();
						
						// Wakes the background task blocked in wait(). Without it doInBackground
						// never returns and the wait dialog stays up.
						mObjDeleteAsync.notify();
				}
		
	}
	
	private String getFileNameFromPath(String strFilePath)
	{
		// Drops everything up to the last '/' and the extension from the last '.', e.g.
		// "/sdcard/Belnetra/run1.ezm" gives "run1".
		String strFileName = strFilePath.substring(strFilePath.lastIndexOf("/")+1);
		// A name with no dot is returned whole, so "/sdcard/Belnetra/run1" gives "run1".
		int intDot = strFileName.lastIndexOf(".");
		if(intDot>=0)
		{
			strFileName = strFileName.substring(0,intDot);
		}
		
		return strFileName;
	}
	
	/**
	 * Opens a delete-mode file browser at <external storage>/Belnetra, with Download and Belnetra
	 * as roots, and appends each selected path to mstrListFiles, which deleteJobFiles must create
	 * first. Returns false on cancel or any exception and true for any other result; only
	 * RETURN_FILEOPEN adds paths.
	 */
	public boolean getJobFilesToDelete() {
		try {
			FileBrowser fileBrowser=new FileBrowser(mContext,true);
			fileBrowser.setPath(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Belnetra");
			
			String[] strRootPath = {"Download","Belnetra"};
			fileBrowser.setRootDirPath(strRootPath);

			fileBrowser.showRootDirPath(true);
			

			FileBrowser.ReturnCodes result=fileBrowser.openFileBrowser(FileBrowser.FILE_DELETE,
					mContext.getResources().getString(R.string.DeleteFiles_MSG), 
					mContext.getResources().getString(R.string.str_delete));

			if (result == FileBrowser.ReturnCodes.RETURN_CANCEL)
				return false;
            
			if (result==FileBrowser.ReturnCodes.RETURN_FILEOPEN)
			{
				for(FileDetails fileDetails:fileBrowser.getSelctedFiles())
				{
	                 String strFilePath=fileDetails.mFilePath;
	                 mstrListFiles.add(strFilePath);
				}
			}
			
			return true;
		} 
		catch (Exception e) {
		}
	 return false;
	}

	// Variables
	ArrayList<String> mstrListFiles;
	
	// methods

	public DeleteFiles(Context context) {
		
		mContext=context;
		mEssentialsFrame=(EssentialsFrame)mContext;

		// The whole pick, confirm and delete flow starts from construction, and the returned flag
		// is ignored.
		deleteJobFiles();
	}
	
	private boolean deleteJobFiles() {
		
		mstrListFiles=new ArrayList<String>();
		
		boolean result=getJobFilesToDelete();
		  
		if(!result)
		{
			return result;
		}
	
		int intListSize=mstrListFiles.size();
		String strMsg = "";
		// Paths are listed one per line only for five or fewer files. With six or more, the prompt
		// shows just MSG1 and "?".
		if(intListSize<=5)
		{
			for(int i=0;i < intListSize;i++ )
			{
				String strFileToDelete = "\n" + mstrListFiles.get(i);
				
				strMsg=strMsg +strFileToDelete ;
			}
			
		}

		strMsg=mContext.getResources().getString(R.string.DeleteDiagnostics_MSG1)+"?" +strMsg;
		
		String[] strButtons={mContext.getResources().getString(R.string.Yes),
				                  mContext.getResources().getString(R.string.No)};
		
		MessageBox mbDeleteDiagnostcs=new MessageBox(mEssentialsFrame,
				mContext.getResources().getString(R.string.Alert), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);

		mbDeleteDiagnostcs.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes code) {
				if(code==MessageBox.ReturnCodes.RETURN_POSITIVE)
				{
					// Deletion happens only on Yes; any other answer leaves the files in place.
					new AsyncDeleteJobs().execute();
				}
			}
		});
		
		
		mbDeleteDiagnostcs.show();
		
		return result;
	}
	
	

	/** This class used to perform the delete files operation in background */
	private class AsyncDeleteJobs extends AsyncTask<Void, Void, Boolean> {
		
		private ScanDialog mScanDialog = null;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread, so the wait dialog is up before doInBackground
			// starts.
			mScanDialog = new ScanDialog(mContext);
			// Load background image
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			String strMesaage = mContext.getResources().getString(R.string.Datamanager_Deleting_Part_MSG);
			strMesaage=strMesaage+"...";
			
			mScanDialog.setText(strMesaage);
			mScanDialog.setModal(false);
			// show progress bar or disable animation
			mScanDialog.animate(false);
			// Show wait dialog
			mScanDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Taking the lock before posting means deleteFiles, which needs the same lock, cannot
			// run until wait() below releases it, so its notify cannot come before the wait.
			synchronized(mObjDeleteAsync)
			{
				try {
					// Keeps the wait dialog visible for two seconds before the delete is posted.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// deleteFiles is posted to the main looper, where its Toast is shown.
				Handler handler = new Handler(mContext.getMainLooper());
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						deleteFiles();

					}
				});

				try {
					mObjDeleteAsync.wait();
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			// Runs on the main thread after deleteFiles has notified the waiting task.
			mScanDialog.dismiss();
		}
	}

}
