/*
 * Deletes .ezm job files chosen in a file browser opened at the job folder stored in the
 * application profile, after a Yes/No confirmation, and logs the deletion as an event. The
 * constructor runs deleteJobFiles, which fills mstrListFiles via getJobFilesToDelete and shows the
 * prompt; Yes starts AsyncDeleteJobs. That task holds mObjDeleteJobsAsync, posts deleteFiles to
 * the main thread and waits on the lock. deleteFiles can only take the lock once wait releases it,
 * and its notify lets the task end and dismiss the wait dialog.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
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
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.io.File;
import java.util.ArrayList;

/**
 * Description : this class implements Deleting job files
 */
public class DeleteJobs {

	/**
	 * Shared monitor: doInBackground waits on it and deleteFiles notifies it, so both must use
	 * this same object.
	 */
	private Object mObjDeleteJobsAsync = new Object();
	private Context mContext;
	/** EssentialsFrame object reference */
	private EssentialsFrame mEssentialsFrame;

	public DeleteJobs(Context context) {

		mContext = context;

		mEssentialsFrame = (EssentialsFrame) mContext;
		// The whole pick, confirm and delete flow runs from construction, and the returned flag is
		// ignored.
		deleteJobFiles();
	}

	// Variables
	ArrayList<String> mstrListFiles;

	// methods

	private String getFileNameFromPath(String strFilePath) {
		// Takes the text after the last '/' and drops the last four characters, so
		// "/jobs/run1.ezm" gives "run1". This assumes a three-letter extension with its dot.
		String strFileName = strFilePath.substring(
				strFilePath.lastIndexOf("/") + 1, strFilePath.length() - 4);

		return strFileName;
	}

	/**
	 * Limits the browser to the "ezm" extension and starts it at the job file path read from the
	 * profile. Selected paths are appended to mstrListFiles, which deleteJobFiles creates
	 * beforehand. Returns false on cancel or any exception and true for any other result; only
	 * RETURN_FILEOPEN adds paths.
	 */
	public boolean getJobFilesToDelete() {
		try {

			String strlJobFileExtension[] = { "ezm" };

			FileBrowser fileBrowser = new FileBrowser(mContext, true);

			fileBrowser.setFileExtensions(strlJobFileExtension);
			fileBrowser.setExtension(strlJobFileExtension[0]);
			DBManager dbManager = mEssentialsFrame.getDBManager();

			String strJobFilePath = dbManager.getApplicationProfileManager()
					.getJobFilePath();

			fileBrowser.setPath(strJobFilePath);

			FileBrowser.ReturnCodes result = fileBrowser.openFileBrowser(
					FileBrowser.FILE_DELETE,
					mContext.getResources().getString(
							R.string.DeleteDiagnostics_MSG), mContext
							.getResources().getString(R.string.str_delete));

			if (result == FileBrowser.ReturnCodes.RETURN_CANCEL)
				return false;

			if (result == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
				for (FileDetails fileDetails : fileBrowser.getSelctedFiles()) {
					String strFilePath = fileDetails.mFilePath;
					mstrListFiles.add(strFilePath);
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	private boolean deleteJobFiles() {

		mstrListFiles = new ArrayList<String>();

		boolean result = getJobFilesToDelete();

		if (!result) {
			return result;
		}

		int intListSize = mstrListFiles.size();
		String strMsg = "";
		// Up to five paths are listed one per line; with more, the prompt shows only MSG1 and "?".
		if (intListSize <= 5) {
			for (int i = 0; i < intListSize; i++) {
				String strFileToDelete = "\n" + mstrListFiles.get(i);

				strMsg = strMsg + strFileToDelete;
			}

		}

		strMsg = mContext.getResources().getString(
				R.string.DeleteDiagnostics_MSG1)
				+ "?" + strMsg;

		String[] strButtons = { mContext.getResources().getString(R.string.Yes),
				mContext.getResources().getString(R.string.No) };

		MessageBox mbDeleteDiagnostcs = new MessageBox(mEssentialsFrame,
				mContext.getResources().getString(R.string.Alert), strMsg,
				MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);

		mbDeleteDiagnostcs.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes code) {
				if (code == MessageBox.ReturnCodes.RETURN_POSITIVE) {

					// Only Yes starts the background delete.
					new AsyncDeleteJobs().execute();
				}
			}
		});

		mbDeleteDiagnostcs.show();

		return result;
	}

	private void deleteFiles() {

		ArrayList<String> listJobNames = new ArrayList<String>();

		synchronized (mObjDeleteJobsAsync) {
			DBManager dbManager1 = ((EssentialsFrame) mContext).getDBManager();
			int intJobCount = 0;

			for (String strFilePath : mstrListFiles) {

				try {
					File file = new File(strFilePath);
					if (file.exists()) {
						// Only a successful delete counts the job and adds its name to the logged
						// list.
						if (file.delete()) {
							String strJobName = getFileNameFromPath(strFilePath);
							// With CFR privileges on, the job's database record is kept and only
							// the file is removed.
							if (!AccessPrivileges.CFR_PRIVILEGES) {
								dbManager1.deleteJobInfoRecordbyName(strJobName);
							}
							intJobCount++;
							listJobNames.add(strJobName);
						}
					}
				} catch (Exception e) {

				}
			}

			String strDeleteMsg = mContext.getResources().getString(
					R.string.DeleteDiagnostics_MSG2);
			String strEventName = "";
			// 0 deletions keep MSG2 and an empty event name; 1 uses MSG3 with Event_DELETE_JOB;
			// for example, 3 gives "3" plus MSG4 with Event_DELETE_JOBS. The event logged below
			// always has Event_DELETE_JOBS as its ID, and its detail is this name, "-" and the
			// list's text, e.g. "-[]" when nothing was deleted.
			if (intJobCount == 1) {
				strDeleteMsg = mContext.getResources().getString(
						R.string.DeleteDiagnostics_MSG3);
				strEventName = EREventIDs.Event_DELETE_JOB;
			} else if (intJobCount > 1) {

				String strDeleteMore = mContext.getResources().getString(
						R.string.DeleteDiagnostics_MSG4);

				strDeleteMsg = String.valueOf(intJobCount) + strDeleteMore;
				strEventName = EREventIDs.Event_DELETE_JOBS;
			}

			// Log the delete event: <EventName>-<JobNames>
			ERServerObjCreator.mObjERServer
					.AddEvent(EREventIDs.Event_DELETE_JOBS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_OPERATIONS,
							strEventName + "-" + listJobNames,
							EREventIDs.Event_SEVERITY_NONE);

			Toast.makeText(mContext, strDeleteMsg, Toast.LENGTH_LONG).show();

			// Releases doInBackground from wait(). Without it the task never finishes and the wait
			// dialog stays up.
			mObjDeleteJobsAsync.notify();
		}
	}

	/**
	 * This class used to perform the delete jobs operation in background
	 */
	private class AsyncDeleteJobs extends AsyncTask<Void, Void, Boolean> {

		private ScanDialog mScanDialog = null;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread, so the wait dialog is shown before
			// doInBackground starts.
			mScanDialog = new ScanDialog(mContext);
			// Load background image
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			String strMesaage = mContext.getResources().getString(
					R.string.Datamanager_Deleting_Part_MSG);
			strMesaage = strMesaage + "...";

			mScanDialog.setText(strMesaage);
			mScanDialog.setModal(false);
			// show progress bar or disable animation
			mScanDialog.animate(false);
			// Show wait dialog
			mScanDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Holding the lock before posting means deleteFiles cannot enter until wait() below
			// releases it, so its notify cannot come before the wait.
			synchronized (mObjDeleteJobsAsync) {
				try {
					// Keeps the wait dialog up for two seconds before the delete is posted.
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
					mObjDeleteJobsAsync.wait();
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
