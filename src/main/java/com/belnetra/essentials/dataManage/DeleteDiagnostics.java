/*
 * Lets the user pick diagnostic files through a file browser, asks for confirmation, and then
 * deletes the chosen files along with their job info records in the database. The constructor
 * starts the whole flow. On a yes answer, AsyncDeleteJobs shows a progress dialog and pauses. It
 * then posts deleteFiles to the main thread and waits on a shared lock until deleteFiles notifies
 * it. When the wait ends, the deletion is logged as an ER server event and the progress dialog is
 * dismissed.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;
import java.util.ArrayList;

public class DeleteDiagnostics {
	/**
	 * Filled by getJobFilesToDelete and read by deleteFiles, which runs after confirmation.
	 */
	ArrayList<String> mstrListFiles;
	private Context 		mContext			= null;
	private EssentialsFrame	mEssentialsFrame	= null;
	/**
	 * Lock used by the background task's wait and by the notify in deleteFiles.
	 */
	private Object			mObjDeleteJobsAsync = new Object();

	public DeleteDiagnostics(Context obj) {
		mContext = obj;
		mEssentialsFrame = (EssentialsFrame)mContext;

		// Creating an instance is all it takes to start the selection and confirmation flow.
		deleteJobFiles();
	}

	public boolean getJobFilesToDelete() {
		try {
			FileBrowser fileBrowser= new FileBrowser(mContext, true);	
			String Path =Environment.getExternalStorageDirectory().getAbsolutePath() + "/Belnetra/Diagnostics";		
			fileBrowser.setPath(Path);
			FileBrowser.ReturnCodes eRetCode = fileBrowser.openFileBrowser(FileBrowser.FILE_DELETE, mContext.getResources().getString(R.string.DeleteDiagnostics_MSG), 
					mContext.getResources().getString(R.string.str_delete));
			// Cancel returns false and stops the flow. Any other code except file-open returns
			// true with an empty list, which still leads to the confirmation prompt.
			if(eRetCode == FileBrowser.ReturnCodes.RETURN_CANCEL) {
				return false;
			} else if(eRetCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN){
				ArrayList<FileDetails> myFilesList = fileBrowser.getSelctedFiles();
				for(FileDetails myFile : myFilesList)
				{
					String strFilePath = myFile.mFilePath;
					mstrListFiles.add(strFilePath);
				}
			}
		} catch(Exception e) {
			return false;
		}
		return true;
	}

	private boolean deleteJobFiles() {
		// Must be created before getJobFilesToDelete, which adds to it. A new list also drops
		// paths left from any earlier run.
		mstrListFiles = new ArrayList<String>();
		boolean bRet = getJobFilesToDelete();
		if(!bRet) return bRet;

		String strQuestion = "";
		int nCounter = mstrListFiles.size();
		// Six or more files get the bare question. One to five files are each listed on a new
		// line, so three files add three path lines.
		if(nCounter > 5) {
			//Dont show specifics in a Message box
			//move further
		} else {
			if(nCounter > 0) {
				for(int nLoop = 0; nLoop < nCounter; nLoop++) {
					String strFile = mstrListFiles.get(nLoop); 
					strQuestion += "\n" + strFile;
				}
			}
		}
		String strMessage = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG1);
		strMessage += "?";
		strMessage += strQuestion;
		String strOptions[] = {mContext.getResources().getString(R.string.Yes),
				mContext.getResources().getString(R.string.No)};

		MessageBox messageBox = new MessageBox(mEssentialsFrame,
				mContext.getResources().getString(R.string.Alert), strMessage,
				MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strOptions);
		messageBox.setMbEventListener(new MBEventListener() {

			@Override
			public void onMBReturn(MessageBox.ReturnCodes eResult) {
				if (eResult == MessageBox.ReturnCodes.RETURN_POSITIVE)  //delete oper
				{
					// Deletion starts only on the positive answer; a negative answer leaves every
					// file untouched.
					new AsyncDeleteJobs().execute();
				}
			}
		});
		messageBox.show();
		return bRet;
	}

	private void deleteFiles() {
		// Runs on the main thread, posted from doInBackground. Files that are missing or fail to
		// delete are skipped and are not counted.
		synchronized(mObjDeleteJobsAsync) {
			String strFileName = "";
			int nFileCounter = 0;
			DBManager objDBManager = ((EssentialsFrame)mContext).getDBManager();

			for(String strMyFile : mstrListFiles) {
				try {
					File myFile = new File(strMyFile);
					if(myFile.exists()) {
						if(myFile.delete()) {
							strFileName = strMyFile;
							nFileCounter++;
							// The database record is matched by the file name without directory or
							// extension, and it is removed only when the file delete succeeds.
							objDBManager.deleteJobInfoRecordbyName(getFileNameFromPath(strFileName));
						}
					}
				} catch(Exception e) {}
			}
			strFileName = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG2);
			// Zero deletions give DeleteDiagnostics_MSG2 and one gives MSG3. More than one puts
			// the count in front of MSG4, so 3 files give "3" followed by the MSG4 text.
			if(nFileCounter == 1) {
				strFileName = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG3);
			} else if(nFileCounter > 1) {
				String strString = mContext.getResources().getString(R.string.DeleteDiagnostics_MSG4);
				strFileName = String.valueOf(nFileCounter) + strString;
			}		      
			Toast.makeText(mContext, strFileName, Toast.LENGTH_LONG).show();
			// Wakes the waiting background task; it can run only once the lock is free.
			mObjDeleteJobsAsync.notify();
		}
	}

	/**
	 * Drops the directory and the last extension: "/x/job1.txt" gives "job1", "/x/a.tar.gz" gives
	 * "a.tar", and "/x/job1" stays "job1".
	 */
	private String getFileNameFromPath(String strFullPath) {
		String strFileName = strFullPath.substring(strFullPath.lastIndexOf("/")+1);
		if(strFileName.lastIndexOf(".")>=0)
			strFileName = strFileName.substring(0, strFileName.lastIndexOf("."));
		return strFileName;
	}

	private class AsyncDeleteJobs extends AsyncTask<Void, Void, Boolean> {		
		private ScanDialog mScanDialog = null;
		@Override
		protected void onPreExecute() {
			mScanDialog = new ScanDialog(mContext);
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			String strOutputMessage = mContext.getResources().getString(R.string.Datamanager_Deleting_Part_MSG)+"...";
			mScanDialog.setText(strOutputMessage);
			mScanDialog.setModal(false);
			mScanDialog.animate(false);
			mScanDialog.show(); //progress dialog while deleting
		}

		@Override
		protected Boolean doInBackground(Void... args) {
			// The runnable is posted while the lock is held, so deleteFiles cannot reach its
			// notify until wait() has released the lock. This stops the notification from being
			// lost.
			synchronized(mObjDeleteJobsAsync) {
				try {
					// Holds the progress dialog on screen for two seconds before the deletion is
					// posted.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// deletion runs on the main thread; wait until it notifies
				Handler handler = new Handler(mContext.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						deleteFiles();
					}
				});
				try {
					mObjDeleteJobsAsync.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bResult)  {
			// Logged on the main thread after deleteFiles has notified, and the event is recorded
			// even if no file was deleted.
			ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_DELETE_DIAGNOSTICS,
					EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
					EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_DELETE_DIAGNOSTICS,
					EREventIDs.Event_SEVERITY_NONE);
			mScanDialog.dismiss();
		}

	}
}
