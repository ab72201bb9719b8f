/*
 * Exports the current job's audit trail as a comma-separated text file in one of two ways. The
 * first constructor opens a non-modal directory picker right away, starting at the thumb drive
 * directory. When the user picks a directory, the listener starts a background task that shows a
 * progress dialog, writes a timestamped file into that directory and reports the result in a
 * toast. The second constructor serves callers that already hold an open stream and a record list:
 * the no-argument CreateAduditLogFile appends the same report to that stream. Both paths use
 * writeAuditLog for the title lines and rows.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.ERAuditTrialRecord;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExportAuditLogs {
	
	/**
	 * The rows that writeAuditLog emits. The file path reloads them from the current job at write
	 * time, and the stream constructor supplies them directly.
	 */
	public ArrayList<ERAuditTrialRecord>	mAuditTrialRecords = new ArrayList<ERAuditTrialRecord>();
	/**
	 * Holds the record currently being written and is reassigned on each loop pass, so after a
	 * write it holds the last row.
	 */
	public ERAuditTrialRecord 				mERAuditRecords=null;
	public IDocument                  		mDoc;
	Context		                    		mContext;
	EssentialsFrame                   		mEssentialsFrame;
	private OutputStream					mOutStream;

	public ExportAuditLogs(Context context) {
		super();
		mContext         	 = context;
		// The context must be an EssentialsFrame; any other Context fails this cast with a
		// ClassCastException.
		mEssentialsFrame	 = (EssentialsFrame) context;
		mDoc 			 	 = mEssentialsFrame.getDocument();
		// Constructing the object is enough to start the export, because the picker opens here and
		// its listener drives the rest.
		getDestFileName();
	}
	private void getDestFileName() {
		String path = mEssentialsFrame.getThumbDriveDirectory();
		FileBrowser fileBrowser = new FileBrowser(mContext);
		fileBrowser.setModal(false);
		fileBrowser.setPath(path);
		FBDestListener lsnr = new FBDestListener();
		fileBrowser.setFBListener(lsnr);
		String header = mContext.getResources().getString(R.string.label_export) +" "+		mContext.getResources().getString(R.string.label_to) ;
		String button = mContext.getResources().getString(R.string.OK);
		fileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, header, button);
	}
	
	/**
	 * Any exception returns false, including one thrown while fetching the records or opening the
	 * file. The finally block closes the writer even if writing throws, and a failure in close
	 * also ends in false.
	 */
	public boolean CreateAduditLogFile(String destFileName) {
		try {
			mAuditTrialRecords=mDoc.getJob().getAuditFileRecord();
			BufferedWriter bw = new BufferedWriter(new FileWriter(destFileName));
			try {
				writeAuditLog(bw);
			} finally {
				bw.close();
			}
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Job CSV export (Document.exportJobAsCSV): the given records are appended to the open stream,
	 * which stays open for the caller.
	 */
	public ExportAuditLogs(Context context, OutputStream outStream, ArrayList<ERAuditTrialRecord> records) {
		// mDoc and mEssentialsFrame stay null here, so this instance is meant for the no-argument
		// CreateAduditLogFile, which does not touch them.
		mContext = context;
		mOutStream = outStream;
		mAuditTrialRecords = records;
	}

	public boolean CreateAduditLogFile() {
		try {
			// The writer is flushed but not closed, because closing it would also close the
			// caller's stream.
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(mOutStream));
			writeAuditLog(bw);
			bw.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes the app name, the report title and the export time, each on its own line. A header
	 * row follows, then one row per record with a 1-based serial number. Every field is followed
	 * by ",  ", so each line ends with a trailing separator; the second record, for example,
	 * starts "2,  ".
	 */
	private void writeAuditLog(BufferedWriter bw) throws IOException {
			bw.write(mContext.getResources().getString(R.string.app_full_name) + ",  ");
			bw.newLine();
			bw.write(mContext.getResources().getString(R.string.app_label_AuditLog_Reports) + ",  ");
			bw.newLine();
			// The pattern gives the year, an abbreviated month name in the default locale, the
			// day, and a 24-hour time.
			SimpleDateFormat formter = new SimpleDateFormat ( "yyyy-MMM-dd HH:mm:ss" );
			String strTime = formter.format(System.currentTimeMillis());
			
			bw.write(mContext.getResources().getString(R.string.IDS_TIME) + ": "+ strTime + ",  ");
			bw.newLine();
			bw.write(mContext.getResources().getString(R.string.label_SNo) + ",  ");
			bw.write(mContext.getResources().getString(R.string.user_type) + ",  ");
			bw.write(mContext.getResources().getString(R.string.audit_log_Text_Event) + ",  ");
			bw.write(mContext.getResources().getString(R.string.label_Description) + ",  ");
			bw.write(mContext.getResources().getString(R.string.IDS_DATE) + ",  ");
			bw.newLine();
			for(int i=0;i<mAuditTrialRecords.size();i++) {
				mERAuditRecords=mAuditTrialRecords.get(i);
				String strLine	= String.format("%d", (i+1)) + ",  ";
				bw.write(strLine);
				bw.write(mERAuditRecords.mstrUserName + ",  ");
				bw.write(mERAuditRecords.mstrAuditType + ",  ");
				bw.write(mERAuditRecords.mstrAuditInfo + ",  ");
				bw.write(mERAuditRecords.mstrDateCreated + ",  ");
				bw.newLine();
			}
	}
	
private class FBDestListener implements FileBrowserListener {
		
		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser fileBrowser) {
			// On cancel nothing happens and no file is written.
			if(code == FileBrowser.ReturnCodes.RETURN_FILEOPEN){
				AsyncCopyJob obj = new AsyncCopyJob(fileBrowser);
				obj.execute();
			}else if(code == FileBrowser.ReturnCodes.RETURN_CANCEL){
			}
				
		}
	}
	
	private class AsyncCopyJob extends AsyncTask<Void, Void, Boolean>{

		private ScanDialog mScanDialog = null;
		FileBrowser mFilebrowser;
		public AsyncCopyJob(FileBrowser filebrowser) {mFilebrowser =  filebrowser;}
		@Override
		protected void onPreExecute() {
			String strMsg = mContext.getResources().getString(R.string.label_exporting);
			String strAppend = "...";
			String str = strMsg + strAppend;
			mScanDialog = new ScanDialog(mContext);
			mScanDialog.setBkgImage(R.drawable.dialog_bkg);
			mScanDialog.setText(str);
			mScanDialog.setModal(false);
			mScanDialog.animate(false);
			mScanDialog.show();
		}
		@Override
		protected Boolean doInBackground(Void... arg0) {
			Date date=new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat ( "yyyyMMdd_HHmmss" );
			String strTime = dateFormat.format(date.getTime());
			// The name carries the second the task ran, so two exports in the same second to the
			// same directory use one name, and FileWriter overwrites the earlier file.
			String strFile = "/AuditLog_"+strTime+".csv";
			String destFileName = mFilebrowser.getFilePath()+strFile;
			// This runs on the worker thread; the boolean is passed to onPostExecute on the UI
			// thread.
			return CreateAduditLogFile(destFileName);
		}
		@Override
		protected void onPostExecute(Boolean status) {
			// The progress dialog is closed before either toast is shown.
			mScanDialog.dismiss();	
			if(status){
				Toast.makeText(mContext,  mContext.getResources().getString(R.string.Datamanager_Msg_Export_Auditlogs_Success), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(mContext,  mContext.getResources().getString(R.string.Datamanager_Msg_Export_Auditlogs_Failed), Toast.LENGTH_LONG).show();
			}
			
		}
}
}
