/*
 * Starts importing standards from the thumb drive. When the frame reports the drive as present, it
 * opens a multi-select file browser rooted at the thumb-drive directory and filtered to .std
 * files. The listener then hands the chosen files to ImportStandardDetailsDialog, which reads and
 * imports them one at a time. If the drive status is false, nothing is opened.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.filebrowser.FileDetails;

import java.util.ArrayList;

public class ImportStandard {

	private ArrayList<com.belnetra.essentials.filebrowser.FileDetails> selectedfilePaths;
	private Dialog mShowImportStdDialog=null;
	private Context mContext;
	private EssentialsFrame mEssentialsFrame;
	private final String mStdExtension = "std";
	private DBManager mDbManager;
	private StandardMeasurement mStdData=null;
    MeasurementRecord[] arrRecords= null;
	private String mStandardName = null;
	private String mActualRecName = "Sample";
	private String mStandardID = null;
	byte[] mStandardBlob=null;
	
    String mJobID="";
    String mJobName = "";
    String mGroupName="";
    String mVersion = "";
	boolean bRes = false;	
	private int nSelectedFilesCount =0;
	
	/**
	 * The context must be the EssentialsFrame itself, since it is cast directly, and the browser
	 * opens as a side effect of construction.
	 */
	public ImportStandard(Context context)
	{
		mContext=context;
		mEssentialsFrame=(EssentialsFrame)mContext;
		mDbManager=mEssentialsFrame.getDBManager();		
		if (mEssentialsFrame.getDocument().getThumbDriveStatus() == true){
			
			getFileToImport();
		}
	}
	
	private void getFileToImport()
	{
		try {
			String strUsbPath =  mEssentialsFrame.getThumbDriveDirectory();

			// The browser opens non-modally, with the single std extension used as both the filter
			// list and the default extension. Root and start path are both the drive directory.
			// Any exception is swallowed, so a failure just leaves no browser on screen.
			FileBrowser pFB = new FileBrowser(mContext,true);
			pFB.setModal(false);

			String[] fileExtensions={mStdExtension};
			pFB.setFileExtensions(fileExtensions);
			pFB.setExtension(fileExtensions[0]);

			pFB.setRootPath(strUsbPath);
			pFB.setPath(strUsbPath);

			pFB.setFBListener(new FBOpenListener());
			pFB.openFileBrowser(FileBrowser.FILE_OPEN_MULTISELECT,mContext.getResources().getString(R.string.Datamanager_SelectStdImport_Part_MSG),mContext.getResources().getString(R.string.OK));

		} catch (Exception e) {
		}
	}

	/**
	 * Inner class responsible for handling the file open dialog actions
	 */
	private class FBOpenListener implements FileBrowserListener {

		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser browser) {
			// Only a completed file-open passes files on; every other return code is ignored.
			if(code == FileBrowser.ReturnCodes.RETURN_FILEOPEN){

				if (browser == null) {
					return;
				}	
				selectedfilePaths = browser.getSelctedFiles();
				nSelectedFilesCount=selectedfilePaths.size();
				ImportStandardDetailsDialog mImportDetails=new ImportStandardDetailsDialog(mContext, selectedfilePaths);
				mImportDetails.ShowDialog();

			}
		}
	}

}
