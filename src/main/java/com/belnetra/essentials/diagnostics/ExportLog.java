/*
 * Copies the current log file into a folder the user picks on a thumb drive. The constructor
 * builds the source path from the log recorder's file name plus ".txt". getDestPath opens a
 * non-modal folder browser only when a thumb drive is reported, so the chosen folder arrives later
 * through FBDestListener rather than as a return value. A non-empty choice starts AsyncExportLog,
 * which copies the file on a background thread behind a progress dialog, then hands both paths to
 * LogRecorder.renameLogFile and reports the outcome to the registered listener.
 */
package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.os.AsyncTask;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class ExportLog {
    
    private String mstrSourceFile = "";
    private String mstrDestPath   = "";
    IExportLog mListenerLog	= null;
    private Context mContext;
    private Document mDoc;
    
    public ExportLog(Context context){
    	mContext = context;
    	// The context must be an EssentialsFrame; any other context makes this cast throw
    	// ClassCastException.
    	mDoc = ((EssentialsFrame)mContext).getDocument();
    	mstrSourceFile = LogRecorder.getLogFileName() + ".txt";
    }
    
    /**
     * Implements callback for save log contents to file
     * @param listener
     */
    public void setExportLogListener(IExportLog listener)
	{
		this.mListenerLog = listener;
	}
    
    /**
    * Opens the file browser to choose the export directory
    *
    * @return	always an empty string; the chosen path is handled by the listener
    *
    **/
   public String getDestPath(){
	   try{
		   boolean blnThumbDrive = mDoc.getThumbDriveStatus();
		   // With no thumb drive no browser opens, so the listener never fires and nothing is
		   // exported.
		   if(!blnThumbDrive){
			   return "";
		   }
		   String strPathToOpen = mDoc.mThumbDriveDir;
		   FileBrowser fileBrowser = new FileBrowser(mContext);
		   boolean modal = false;
		   fileBrowser.setModal(modal);
		   fileBrowser.setPath(strPathToOpen);
		   fileBrowser.setFBListener(new FBDestListener());
		   fileBrowser.openFileBrowser(
				   FileBrowser.FILE_DIR_PATH,
				   mContext.getResources().getString(R.string.label_exportto),
				   mContext.getResources().getString(R.string.OK));
		}
		catch(Exception e){
		}
	   return "";
   }
   
   private class FBDestListener implements FileBrowserListener {

	   public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser _fileBrowser) {
		   	// Any other return code leaves mstrDestPath as it was and starts no copy.
		   	if(returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN){
			   	mstrDestPath = _fileBrowser.getFullPath();
			   	if(mstrDestPath.isEmpty()){
			   		return;
			   	}
			   	AsyncExportLog objAsync = new AsyncExportLog(_fileBrowser, mstrSourceFile, mstrDestPath);
		        objAsync.execute();
		   	}
	   }
   }
   
   /**
    *
    * To export log file to destination directory
    *
    **/
   private class AsyncExportLog extends AsyncTask<Void, Void, Boolean> {

   	FileBrowser mFilebrowser = null;
   	Boolean bres = false;
    private ScanDialog mScanDialog = null;
    String mstrSource;
    String mstrDest;

    public AsyncExportLog(FileBrowser _filebrowser,  String source ,String dest) {
    	mFilebrowser = _filebrowser;
    	mstrSource = source;
    	mstrDest = dest;
    }

    protected void onPreExecute() {
        String strExportMsg = mContext.getResources().getString(R.string.label_exporting);
        mScanDialog = new ScanDialog(mContext);
    	mScanDialog.setBkgImage(R.drawable.dialog_bkg);
    	mScanDialog.setText(strExportMsg);
    	mScanDialog.setModal(false);
    	mScanDialog.animate(false); 
		mScanDialog.show();
    }

    @SuppressWarnings("resource")
	protected Boolean doInBackground(Void... voids) {
    	FileChannel src = null;
    	FileChannel dst = null;
    	try{
    		// The target file is the chosen folder and the source's file name joined by a slash,
    		// so the copy keeps the log's name.
    		mstrDest = mstrDest + "/" + FileBrowser.getFileNameFromCompletePath(mstrSource);
    		src = new FileInputStream(mstrSource).getChannel();
            dst = new FileOutputStream(mstrDest).getChannel();
            if(dst != null && src !=null)
            dst.transferFrom(src, 0, src.size());
            
            if(src != null)
            	src.close();
            if(dst != null)
            	dst.close();
            
            // bres becomes true only after both channels open and the transfer returns; any
            // exception before this leaves it false.
            bres = true;
        }catch(Exception ex){
        }finally{
            // These closes run again when an exception skipped the earlier ones; closing a channel
            // that is already closed has no effect.
            try{ if(src != null) src.close(); }catch(Exception e){}
            try{ if(dst != null) dst.close(); }catch(Exception e){}
        }
    	return bres;
    }
    
    protected void onPostExecute (Boolean bResult){
    	mScanDialog.dismiss();
    	// Without a listener neither path is renamed and the result is dropped.
    	if (mListenerLog != null) {
    		// Both renames run whether or not the copy succeeded, so a failed export still reaches
    		// them.
    		LogRecorder.renameLogFile(mstrSource);
    		LogRecorder.renameLogFile(mstrDest);
			mListenerLog.onExportLog(bResult);
		}
    }
   }     
}
