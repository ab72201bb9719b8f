/*
 * Starts a new workspace from the frame's document, first offering to save unsaved changes. onNew
 * checks whether the document is modified: if so it shows a Yes/No/Cancel message box whose answer
 * returns through onMBReturn, otherwise it resets the document and opens a workspace dialog in
 * save mode. Yes saves to the job's current path, or to a path chosen in a file browser when there
 * is none, then re-enters onNew; No clears the modified flag and re-enters onNew; Cancel leaves
 * everything unchanged. The listener from setDBManagerEventListener is passed to the workspace
 * dialog, so it must be set before that dialog opens.
 */
package com.belnetra.essentials.jobOps;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.ICancel_DialogWS;
import com.belnetra.essentials.databasemanager.IDBManagerEvents;
import com.belnetra.essentials.databasemanager.WorkspaceDialog;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;

public class NewWorkSpace implements MBEventListener,ICancel_DialogWS  {
	
	private Resources res;
	private EssentialsFrame mFrame;
	private Document mDocument;
	private IDBManagerEvents mdbMgrListener = null;

	public NewWorkSpace(Context context) 
	{
		// The context must be an EssentialsFrame, because the document, resources and database
		// manager all come from the frame; any other context makes this cast throw.
		mFrame = (EssentialsFrame)context;
		mDocument = mFrame.getDocument();
		res = mFrame.getResources();
	}
	
	public void setDBManagerEventListener(IDBManagerEvents listener)
	{
		mdbMgrListener = listener;
	}

	public void onNew()
	{
		// Unsaved changes get a prompt first, and the new document is only started once that
		// prompt has been resolved.
		if(mDocument.isModified()){
			MessageBox mb = null;		
			String[] strBtns = new String[3];
			strBtns[0] = res.getString(R.string.Yes);
			strBtns[1] = res.getString(R.string.No); 
			strBtns[2] = res.getString(R.string.Cancel);
			mb = new MessageBox(mDocument.getContext(), res.getString(R.string.str_Alert),
					res.getString(R.string.label_prompt_to_save_job), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL,strBtns);
			mb.setMbEventListener(this);						
			mb.show(); 
		}else{		
			// Start a new document and let the user save it as a workspace
			mDocument.onNewDocument();
			saveNewWorkSpace();
		}
	}
	/**
	 * Registering this object as the cancel listener means that cancelling the save dialog calls
	 * onCancelSaveWS below.
	 */
	private void saveNewWorkSpace() {
		
		try{		
		WorkspaceDialog dlg = new WorkspaceDialog(mFrame,mFrame.getDBManager());
		dlg.setMode(WorkspaceDialog.Mode.MODE_SAVE);
		dlg.setDBManagerEvent(mdbMgrListener);
		dlg.setCancel_DlgWS_Listener(this);
		dlg.setLoggedInUserName(Job.mstrUserName);
		dlg.show();
		}catch(Exception ex){
			
		}

	}

	/**
	 * When the user cancels saving the new workspace, the frame refreshes its workspace; errors
	 * from that refresh are ignored.
	 */
	@Override
	public void onCancelSaveWS() {
		try{
			mFrame.updateWorkspace();
		}catch(Exception ex){
			
		}

		
	}
	@Override
	public void onCancelLoadWS() {
		
	}

	@Override
	public void onMBReturn(MessageBox.ReturnCodes returnCodes) {
		
		try{
			if (returnCodes == MessageBox.ReturnCodes.RETURN_POSITIVE) 
			{	      
				// A null path means the job has never been saved, so the user must first choose a
				// location, and the save finishes in FBSaveListener.
				String strFileName = mDocument.getJobFilePath();
				if(strFileName == null)
				{
					FileBrowser dlg = new FileBrowser(mDocument.getContext());
					dlg.setModal(false);
					String strXmlExtension[] = new String[1];
					strXmlExtension[0] = mDocument.getJobFileExtension();
					dlg.setFileExtensions(strXmlExtension);
					dlg.setExtension(mDocument.getJobFileExtension());
					dlg.setDefaultFileName(mDocument.getDefaultFileName());
					String saveDirPath = mDocument.getLastSaveDirPath();
					if(saveDirPath != null)
						dlg.setPath(saveDirPath);
					FBSaveListener listener = new FBSaveListener();
					dlg.setFBListener(listener);
					dlg.openFileBrowser(FileBrowser.FILE_SAVE, res.getString(R.string.label_save_job));
				}
				else
				{//Saves the job file
					// Re-entering onNew starts the new document only if the job no longer reports
					// itself modified; otherwise the prompt shows again. A failed save is shown.
					if(mDocument.onSaveDocument(strFileName))
						onNew();
					else
						Toast.makeText(mDocument.getContext(), res.getString(R.string.IDS_Save_failed), Toast.LENGTH_LONG).show();
					return;
				}            		
			}	 
			else if ( returnCodes == MessageBox.ReturnCodes.RETURN_NEGATIVE )
			{
				// Clearing the flag drops the unsaved changes, so the re-entered onNew skips the
				// prompt and goes straight to the new document.
				mDocument.setModified(false);
				onNew();
			} 
			else if ( returnCodes == MessageBox.ReturnCodes.RETURN_NEUTRAL )  
			{           			
			}
		}catch (Exception ex){
			Toast.makeText(mDocument.getContext(), ex.toString(), Toast.LENGTH_LONG).show();
			
		}
	
	}
	
	// Class to save job file
	private class FBSaveListener implements FileBrowserListener 
	{

		/**
		 * Only a confirmed save continues. Any other return code leaves the document and its
		 * modified flag unchanged.
		 */
		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fileBrowser) 
		{
			if(returnCode == FileBrowser.ReturnCodes.RETURN_FILESAVE)
			{
				String strFilePath = fileBrowser.getFilePath();			
				String strFileName = fileBrowser.getFileName();
				// Directory and file name are joined with a slash, e.g. directory /a and name
				// b.xml give /a/b.xml. The directory is also remembered, so the next browser opens
				// there.
				strFileName = strFilePath + "/" + strFileName;
				mDocument.setJobFilePath(strFileName);       		
				mDocument.saveLastSaveDirPath(strFilePath);	
				if(mDocument.onSaveDocument(strFileName))
					onNew();
				else
					Toast.makeText(mDocument.getContext(), res.getString(R.string.IDS_Save_failed), Toast.LENGTH_LONG).show();
			}
		}
	}
	  
	
}
