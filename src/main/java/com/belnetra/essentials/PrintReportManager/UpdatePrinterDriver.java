package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnetra.essentials.PrintReportManager.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;

/**
 * Prompts the user, lets them pick an .apk under the source path, and hands it to the system
 * package installer.
 */
public class UpdatePrinterDriver 
{
	Context mContext;
	String mstrPrompt="";
	String mstrSourcePath="";
	String mstrDriverFileName="";
	public UpdatePrinterDriver(Context context)
	{
		mContext=context;
	}
	/**
	 * Used for setting the source directory of the driver file to install
	 * @param path
	 */
	public void setSourcePath(String path)
	{
		mstrSourcePath = path;
	}
	/**
	 * Used for setting the prompt message to display when the user attempt to update the printer drivers
	 * @param prompt
	 */
	public void setPromptMessage(String prompt)
	{
		mstrPrompt = prompt;
	}
	/**
	 * prompt the user to update the Printer Drivers
	 */
	public void promptPrinterDriverFile()
	{
				
		// The first caption labels the positive button (browse) and the second the negative
		// (cancel).
		String[] buttonCaption={  mContext.getString(R.string.str_browse), mContext.getString(R.string.Cancel)};			
		String categoryString="";	
		categoryString = mContext.getString(R.string.app_about_label_Update) + " "+mContext.getString(R.string.diagnostics_button_Printer_Drivers);
		MessageBox messageBox=new MessageBox(mContext, categoryString, mstrPrompt,MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,buttonCaption);		
		messageBox.setMbEventListener(new MBEventListener() 
		{

			@Override
			public void onMBReturn(MessageBox.ReturnCodes returnCode)
			{
				// Only the positive button continues. Any other return does nothing.
				if(returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE)
				{
					//opens file browser for selecting the driver file
					browsePrinterDriver();
				}
				

			}
		});
		
		messageBox.show();
	}
	
	/**
	 * open the FileBrowser for browsing the USB dirs for selecting the Driver File in *.apk
	 */
	private void browsePrinterDriver()
	{
		try
		{
			// Without a source path, a toast is shown and no browser opens.
			if(mstrSourcePath == null || mstrSourcePath.isEmpty())
			{
				Toast toast=Toast.makeText(mContext,"USB drive not available",Toast.LENGTH_LONG);
				toast.show();
				return;
			}

			FileBrowser fileBrowser=new FileBrowser(mContext, false,mstrSourcePath);
			fileBrowser.hideEssentialsFiles(true);
			fileBrowser.setModal(false);
			fileBrowser.setExtension("apk");
			fileBrowser.setRootPath(mstrSourcePath);
			fileBrowser.setPath(mstrSourcePath);

			fileBrowser.setFBListener(new FBSelecttListener());
            // Any exception while opening the browser is swallowed.
            fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN, "Select Printer Driver File to install", "Ok");            
		}
		catch(Exception ex)
		{
			
		}

		
	}
	/**
     * FileBrowser listener to return selected driver file path and name and start its installation
     */
    private class FBSelecttListener implements FileBrowserListener
    {
    	@Override
		public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser currentFb)
    	{		    			
    		
    		if(returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN)// a driver file was selected
    		{
    			// Stored in a field that the background task reads.
    			mstrDriverFileName = currentFb.getFilePath()+"/"+currentFb.getFileName();
    			// Each selection starts a new install task.
    			new AsyncInstall().execute();
    			
			} 
    		
		}
    }
    public class AsyncInstall extends AsyncTask<Void, Boolean, Boolean>
    {
    	private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute()
        {
        	// The dialog is shown before the background work and dismissed in onPostExecute
        	// whatever the result.
        	mScanDialog = new ScanDialog(mContext);
        	mScanDialog.setBkgImage(R.drawable.dialog_bkg);
        	mScanDialog.setText("Installing...");
        	mScanDialog.setModal(false);
        	mScanDialog.animate(false);
        	mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
        	boolean blnReturn = false;
        	// installAPK runs on the background thread, so startActivity is called from there.
        	blnReturn = installAPK(mstrDriverFileName);
        	return blnReturn;        	
        }

        @Override
        protected void onPostExecute(Boolean background)
        {
        	mScanDialog.dismiss();        
        }
    }
    /**
     * install an APK file by showing the installation wizard
     * @param filePath
     * @return true on success, else false
     */
	public boolean installAPK(String filePath){

	    Intent intent;
	    boolean retVal=false;

	    try{

	        File file = new File(filePath);

	        // A missing file returns false without any message.
	        if(file.exists())
	        {

	            intent = new Intent(Intent.ACTION_VIEW);
	            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	            // NEW_TASK is required when starting an activity from a context that is not an
	            // Activity.
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mContext.startActivity(intent);
	            // True means only that the installer was launched, not that installation finished.
	            retVal = true;

	        }
	    }
	    catch(Exception ex){
	        ex.printStackTrace();
	    }
	    
	    return retVal;
	}

}
