package com.belnetra.essentials.jobOps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Class for handling asynchronous operations related to saving job as CSV */
public class AsyncSaveAsCSV extends AsyncTask<Void, Void, Void>{
	
		private Context mContext;
		private Document mDocument;
		private ScanDialog mScanDialog;
		/**
		 * Created once, when the class is first loaded, so it posts to the Looper of the thread
		 * that loads the class.
		 */
		private static Handler mHandler = new Handler();
		String mstrFileName;
		
		/* Class constructor which takes 'Document' and 'CSV file name' as input parameters
		 * 1.Document object will contain the details necessary to create CSV file
		 * 2.String value is used for saving the file*/
		AsyncSaveAsCSV(Document doc, String strFileName){
			this.mDocument = doc;
			this.mContext = mDocument.getContext();
			this.mstrFileName = strFileName;
			LogRecorder.logRecord("Saving the Job as CSV... {");
		}
		
		@Override
		protected void onPreExecute() {
			/* Display "Saving..." animation by creating object for 'ScanDialog' class*/
			mScanDialog = new ScanDialog(mContext);
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			mScanDialog.setText(mContext.getString(R.string.label_saving)); 
			mScanDialog.setModal(false);
			mScanDialog.animate(false);
			mScanDialog.show(); 
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// The export runs as a posted task on the handler's thread, not on this background
			// thread, as it updates the document's views. This method waits until the task has
			// run, so onPostExecute runs only after the file is written.
			final boolean[] done = {false};
			synchronized(done) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					try{
						/* Create a .csv file and store the details of the job in it*/
						File file = new File(mstrFileName);
				        // Passing false overwrites any existing file of this name from the start.
				        FileOutputStream outputStream = new FileOutputStream(file, false);
				        mDocument.exportJobAsCSV(outputStream, mDocument.getJobFileName(), true, true);
					}catch(Exception e){
						Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					}
					synchronized(done) {
						done[0] = true;
						done.notify();
					}
				}
			});
			while(!done[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Cleared on every run, whether the export threw or not.
			mDocument.mSaveInProgress = false;
			LogRecorder.logRecord("Job is saved... }");
			mScanDialog.dismiss();
		}
}
