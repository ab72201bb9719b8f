/*
 * Exports the event log held by the server object from ERServerObjCreator as a CSV file. The
 * constructor opens a non-modal directory picker at the thumb drive directory. When a directory is
 * chosen, a background task shows a progress dialog, builds an EventLog_ file name stamped to the
 * second, and calls CreateAduditLogFile to fetch every event and write the report. The file is
 * written as raw bytes through writeString rather than through a Writer.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventTrialRecord;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExportEventLogs {

	Context mContext;
	EssentialsFrame mEssentialsFrame;
	public ArrayList<EREventTrialRecord> mEventLogTrialRecords;

	public ExportEventLogs(Context mContext) {
		super();
		this.mContext = mContext;
		// The context must be an EssentialsFrame; the cast throws otherwise.
		mEssentialsFrame = (EssentialsFrame) mContext;
		// Creating the object is enough to start the export, because the picker opens here.
		getDestFileName();
	}

	private void getDestFileName() {
		String path = mEssentialsFrame.getThumbDriveDirectory();
		FileBrowser fileBrowser = new FileBrowser(mContext);
		fileBrowser.setModal(false);
		fileBrowser.setPath(path);
		FBDestListener lsnr = new FBDestListener();
		fileBrowser.setFBListener(lsnr);
		String header = mContext.getResources().getString(R.string.label_export) + " " + 
						mContext.getResources().getString(R.string.label_to) ;
		String button = mContext.getResources().getString(R.string.OK);
		fileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, header, button);
	}
	/**
	 * Creates or truncates the file, since append is false. Writes the title lines, a blank line,
	 * a header row, then one row per event, and returns nothing. Each row begins with "\n" and
	 * ends with a trailing comma, so the file ends without a final newline. Any exception is
	 * caught, and the stream is closed quietly, leaving whatever was already written on disk.
	 */
	public void CreateAduditLogFile(String destFileName) {
		FileOutputStream fouts = null;
		try {
			mEventLogTrialRecords = ERServerObjCreator.mObjERServer.GetAllEvents();
			fouts = new FileOutputStream( destFileName,false);
			writeString(fouts, mContext.getResources().getString(R.string.app_full_name) + "\n");
			writeString(fouts, mContext.getResources().getString(R.string.eventlog_label_EventLog_Reports) + "\n");
			// This needs a document whose mConnectSensorInfo is set. A null there throws, the
			// exception is caught, and the file holds only the first two lines.
			writeString(fouts, mContext.getResources().getString(R.string.label_Sensor_Number) + ": "+ 
								mEssentialsFrame.getDocument().mConnectSensorInfo.mSerialNumber + "\n");
			SimpleDateFormat dateFormat = new SimpleDateFormat ( "yyyy-MMM-dd HH:mm:ss" );
			String strTime = dateFormat.format(System.currentTimeMillis());
			writeString(fouts, mContext.getResources().getString(R.string.IDS_TIME) + ": " + strTime + "\n");
			// The leading "\n" ends the time line and inserts one blank line before the header.
			// The header has no trailing comma, unlike the data rows.
			writeString(fouts, "\n" + mContext.getResources().getString(R.string.label_SNo)  + ","+
						mContext.getResources().getString(R.string.eventlog_EventTypes) + "," +
						mContext.getResources().getString(R.string.IDS_DATE) + "," +
				        mContext.getResources().getString(R.string.IDS_TIME) + ","+
						mContext.getResources().getString(R.string.eventlog_Source) + ","+
						mContext.getResources().getString(R.string.eventlog_Category) + ","+
				        mContext.getResources().getString(R.string.label_Description));
			for(int i=0;i<mEventLogTrialRecords.size();i++) {
				EREventTrialRecord eventRecords=mEventLogTrialRecords.get(i);
				writeString(fouts,"\n"+String.format("%d", (i+1))+",");
				writeString(fouts,eventRecords.eventType+",");
				// Date and time go into separate columns.
				dateFormat = new SimpleDateFormat ( "yyyy-MMM-dd");
				writeString(fouts, dateFormat.format(eventRecords.eventTime) + ",");
				dateFormat = new SimpleDateFormat ( "HH:mm:ss");
				writeString(fouts, dateFormat.format(eventRecords.eventTime) + ",");
				// The Source column is filled from the record's userName.
				writeString(fouts,eventRecords.userName+",");
				writeString(fouts,eventRecords.Category+",");
				writeString(fouts,eventRecords.description+",");
			}
			fouts.close();
		} catch (Exception e) {
			try {
				if (fouts != null)
					fouts.close();
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * getBytes uses the platform default charset, so non-ASCII resource text is encoded with
	 * whatever that charset is.
	 */
	private void writeString(FileOutputStream fouts,String str)throws Exception{
		fouts.write(str.getBytes());
	}

	private class FBDestListener implements FileBrowserListener {
		
		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser fileBrowser) {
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
			// Two exports in the same second to the same directory resolve to the same path, and
			// the later one truncates the earlier file.
			String strFile = "/EventLog_"+strTime+".csv";
			String destFileName = mFilebrowser.getFilePath()+strFile;
			CreateAduditLogFile(destFileName);
			return true;
		}
		@Override
		protected void onPostExecute(Boolean status) {
			// The progress dialog is closed before the toast.
			mScanDialog.dismiss();
			if(status){
				Toast.makeText(mContext,mContext.getResources().getString(R.string.Datamanager_Msg_Export_Eventlogs_Success),Toast.LENGTH_LONG).show(); 
			}else{
				Toast.makeText(mContext,mContext.getResources().getString(R.string.Datamanager_Msg_Export_Eventlogs_Failed),Toast.LENGTH_LONG).show(); 
			}
		}
}
}
