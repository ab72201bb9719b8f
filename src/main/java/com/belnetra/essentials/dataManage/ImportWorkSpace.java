/*
 * Imports workspace files chosen from the thumb drive into the database, one file at a time. The
 * constructor opens a multi-select file browser, and its listener stores the selection and starts
 * a one-second timer. The timer posts importWorkspace back to the Handler's thread with the
 * current index. Each file is read, its blob is parsed for ID and name, and the workspace is
 * either added to the database or, on a name clash, handed to a rename prompt whose onOk/onCancel
 * carry on. mWorkSpaceBlob, mWorkSpaceName and mWorkSpaceID hold the current file between these
 * calls. Most outcomes advance mnImportWSIndex and restart the timer, so the chain stops once the
 * index reaches the selection size.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ImportWorkSpace implements IPromptForNameDlgEvents {

	private DBManager mDbManager;
	private EssentialsFrame mEssentialsFrame;
	private Context mContext;
	private final String mWsExtension = "wsp";
	private String mWorkSpaceName = null;
	private String mWorkSpaceID = null;
	byte[] mWorkSpaceBlob = null;
	/**
	 * Position in mImportSelectedWorkspaces of the file being imported; it is read when each timer
	 * task runs, not when it is scheduled.
	 */
	private int mnImportWSIndex = 0;
	/**
	 * Stays null until the file browser returns a selection.
	 */
	ArrayList <FileDetails> mImportSelectedWorkspaces = null;
	private boolean mblnPromptDlgStatus = false;
	
	/**
	 * The context must be an EssentialsFrame, or the cast throws; without a thumb drive the
	 * constructor does nothing more and no import starts.
	 */
	public ImportWorkSpace(Context context)
	{
		mContext = context;
		mEssentialsFrame = (EssentialsFrame) mContext;
		mDbManager = mEssentialsFrame.getDBManager();
		if(mEssentialsFrame.getDocument().getThumbDriveStatus() == true)
		{
			getFileToImport();	
		}		
	}
	
	/**
	 * Returns true only when the record was added directly; false also covers a rename prompt
	 * being shown, after which onOk or onCancel continue the chain. An index at or past the list
	 * size ends the sequence.
	 */
	public boolean importWorkspace(int nWsIndex)
	{
		boolean blnSuccess = false;
		
		try
		{			
			if (nWsIndex < mImportSelectedWorkspaces.size())
			{
				FileDetails details = mImportSelectedWorkspaces.get(nWsIndex);
				String filePath = details.mFilePath;
				// Rebuilds the path from the directory of mFilePath plus mFileName, e.g.
				// "/mnt/usb/a.wsp" with "b.wsp" gives "/mnt/usb/b.wsp"; with no slash it returns
				// without advancing the index or restarting the timer.
				int pos = filePath.lastIndexOf('/');
				if (pos == -1)
				{
					return blnSuccess;
				}
				String strFile = filePath.substring(0,pos) + "/" + details.mFileName; 
				   
				// Read the workspace blob from the selected file
				mWorkSpaceBlob = readDataFromFile(strFile);
				if (null == mWorkSpaceBlob)
	            {
					int nPosTail;
					String strWsPart;
					// Shows the file name after the last slash: for "/mnt/usb/b.wsp" nPosTail is 8
					// and the toast ends with "b.wsp"; a slash at position 0 shows no toast.
					nPosTail = strFile.lastIndexOf('/');
					String strWorkspaceNamePrefix;
					if (nPosTail == -1)
					{
						strWorkspaceNamePrefix = mContext.getResources().getString(R.string.Datamanager_FailedToRead_Worksapce_Part_MSG);	
						Toast.makeText(mContext, strWorkspaceNamePrefix, 
								Toast.LENGTH_LONG).show();						
					}
					else if ((nPosTail > 0) && (nPosTail <= strFile.length()))
					{
						strWorkspaceNamePrefix = mContext.getResources().getString(R.string.Datamanager_FailedToRead_Part_MSG);
						strWsPart = strFile.substring(nPosTail+1,strFile.length());
						strWorkspaceNamePrefix += strWsPart;
						
						Toast.makeText(mContext, strWorkspaceNamePrefix, 
								Toast.LENGTH_LONG).show();
					}
										
					// Skips this unreadable file and schedules the next one.
					mnImportWSIndex++;	
					StartTimer();
					return blnSuccess;
	            }
				// Same handling as a read failure, but for a blob that reads from disk yet cannot
				// be parsed.
				if (getWorkSpace(mWorkSpaceBlob) == false)
				{
					int nPosTail;
					String strWsPart;
					nPosTail = strFile.lastIndexOf('/');
					String strWorkspaceNamePrefix;
					if (nPosTail == -1)
					{
						strWorkspaceNamePrefix = mContext.getResources().getString(R.string.Datamanager_FailedToRead_Worksapce_Part_MSG);	
						Toast.makeText(mContext, strWorkspaceNamePrefix, 
								Toast.LENGTH_LONG).show();						
					}
					else if ((nPosTail > 0) && (nPosTail <= strFile.length()))
					{
						strWorkspaceNamePrefix = mContext.getResources().getString(R.string.Datamanager_FailedToRead_Part_MSG);
						strWsPart = strFile.substring(nPosTail+1,strFile.length());
						strWorkspaceNamePrefix += strWsPart;
						
						Toast.makeText(mContext, strWorkspaceNamePrefix, 
								Toast.LENGTH_LONG).show();
					}										
					mnImportWSIndex++;	
					StartTimer();
					return blnSuccess;
				}
				
				// A rename prompt is shown; import continues from onOk/onCancel
				if (isWorkspaceNameExists(mWorkSpaceName) == true)
				{
					return blnSuccess;					
				}
				
				// Check the result of adding workspace into database and give Toast message to the user.
				blnSuccess = addWorkspaceRecord();
			}
		}
		catch (Exception e) 
		{
			
		}
		
		return blnSuccess;
	}
	
	/*
	 * This function is used to check if the workspace name exists in the database.
	 */
	private boolean isWorkspaceNameExists(String workspaceName)
	{
		boolean blnExistsWs = false;
		try
		{
			String messageText;
			WorkspaceInfo[] arrWorkspaceinfo = mDbManager.enumerateWorkspaces();
			if(arrWorkspaceinfo ==null)
			{
				return false;
			}
			for(int i = 0; i<arrWorkspaceinfo.length; i++)
			{
				if(workspaceName.equalsIgnoreCase(arrWorkspaceinfo[i].mWorkSpaceName))
				{	
					blnExistsWs = true;
					messageText = mContext.getResources().getString(R.string.dataoptions_Ws_exists_Msg)
					+ "." + mContext.getResources().getString(R.string.dataoptions_Difrnt_Name_msg);

					PromptNameDlg promptRenameDlg = new PromptNameDlg(mContext);
					promptRenameDlg.setPromptForDlgEventListener(this);
					promptRenameDlg.setTextTitle(mContext.getResources().getString(R.string.label_WorkspaceName));
					promptRenameDlg.setFileName(workspaceName);
					promptRenameDlg.showMessage(messageText);
					promptRenameDlg.showPrompt();
					return blnExistsWs;
				}
			}
		}
		catch (Exception e) 
		{
			
		}
		
		return blnExistsWs;
	}

	/**
	 * Called with the name the user entered; if that name also clashes, a fresh prompt is shown
	 * and this call simply returns.
	 */
	@Override
	public void onOk(String strFileName)
	{
		try
		{			
			if(isWorkspaceNameExists(strFileName) == true)
			{
				return;				
			}
			
			mWorkSpaceName = strFileName;
			// The renamed copy gets a new random ID as well as the new name.
			mWorkSpaceID = UUID.randomUUID().toString();
			
			// Rebuild the workspace blob with the new name and ID.
			Document document = new Document(mEssentialsFrame);
			// Loads the blob into a temporary Document, overwrites ID and name, then takes its
			// blob again so the stored data matches the new record.
			document.getJob().mWorkSpace.load(mWorkSpaceBlob);
			document.getJob().mWorkSpace.mWorkSpaceID = mWorkSpaceID;
			document.getJob().mWorkSpace.mWorkSpaceName = mWorkSpaceName;
			
			mWorkSpaceBlob  =  document.getJob().mWorkSpace.getBlob();
			addWorkspaceRecord();
			
		} catch (Exception e) 	{
			
		}
	}

	/**
	 * Cancelling the rename skips this file and moves on.
	 */
	@Override
	public void onCancel()
	{
    	mnImportWSIndex++;
		StartTimer();		    		
	}
	/**
	 * Adds the current ID, name and blob, shows a toast either way and logs an import event on
	 * success. Whether it succeeds or throws, it advances the index and restarts the timer.
	 */
	private boolean addWorkspaceRecord() 
	{
		boolean blnSuccess = false;
		String messageText = "";
		try 
		{
			blnSuccess = mDbManager.addWorkspaceRecord(mWorkSpaceID, mWorkSpaceName, mWorkSpaceBlob);
			if(blnSuccess == true)
			{
				messageText = mContext.getResources().getString(R.string.Datamanager_Successfully_Import_Part_MSG) + mWorkSpaceName;
				// Details string is the event ID, a dash and the name, e.g. "<event id>-MyWs".
				String strDetailsField = EREventIDs.Event_IMPORT_WORKSPACE + "-" + mWorkSpaceName;
				ERServerObjCreator.mObjERServer.AddEvent( EREventIDs.Event_IMPORT_WORKSPACE,  EREventIDs.Event_TYPE_INFORMTION,  Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strDetailsField,  EREventIDs.Event_SEVERITY_NONE);
			}
			else
			{
				messageText = mContext.getResources().getString(R.string.Datamanager_Failed_Import_Part_MSG) + mWorkSpaceName;
			}
			Toast.makeText(mContext, messageText, Toast.LENGTH_LONG).show();
			
		} 
		catch (Exception e) 
		{
			blnSuccess = false;
		}
		mnImportWSIndex++;
		StartTimer();
		return blnSuccess;
	}

	/**
	 * This function is used to get the workspace ID, Name from the workspace blob
	 */
	private boolean getWorkSpace(byte[] workspaceBlob) 
	{		
		boolean blnSuccess = false;
		try 
		{
			Document document = new Document(mEssentialsFrame);
			document.getJob().mWorkSpace.load(workspaceBlob);
			mWorkSpaceID = document.getJob().mWorkSpace.mWorkSpaceID;
			mWorkSpaceName = document.getJob().mWorkSpace.mWorkSpaceName;
			blnSuccess = true;
		}
		catch (Exception e) 
		{
			
		} 
		return blnSuccess;
	}
	
	/**
	 * This function is used to open a file browser on the thumb drive
	 * to select the workspace files to import
	 */
	private String getFileToImport() 
	{
		try 
		{
			String mStrDriveFilePath = mEssentialsFrame.getThumbDriveDirectory(); // gets the path of the drive
			
			FileBrowser fileBrowser = new FileBrowser(mContext, true);
			fileBrowser.setModal(false);
			String fileExtensions[] = {mWsExtension};
			
			fileBrowser.setFileExtensions(fileExtensions);
			fileBrowser.setExtension(fileExtensions[0]);
			// Root and starting path are both the drive directory.
			fileBrowser.setRootPath(mStrDriveFilePath);
			fileBrowser.setPath(mStrDriveFilePath);
			fileBrowser.setFBListener(new FBOpenListener());
			fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN_MULTISELECT,mContext.getResources().getString(R.string.Datamanager_Select_Workspace_Part_MSG),
					mContext.getResources().getString(R.string.OK));

		} catch (Exception e) {

		}
		return null;
	}
	
	/**
	 * Only a file-open result starts the import; any other return code leaves nothing imported.
	 */
	private class FBOpenListener implements FileBrowserListener 
	{
		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser sender)
		{
			if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
			{
				if (null == sender)
				{
					return;
				}
				mImportSelectedWorkspaces = sender.getSelctedFiles();
				if (null != mImportSelectedWorkspaces)
				{
					StartTimer();
				}
			}
		}
	}

	/**
	 * This function is used to Schedule a task using TimerTask to import the next workspace by calling importWorkspace
	 */
	private void StartTimer() 
	{
		final Timer timer = new Timer();
		
		// Handler of main thread's message queue. It returns the sending message to the same thread.
		final Handler ImportWSHandler = new Handler();

		TimerTask doAsynchronousTask = new TimerTask() 
		{
			@Override
			public void run() 
			{
				ImportWSHandler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						importWorkspace(mnImportWSIndex);
					}
				});
				timer.cancel();
			}
		};

		try 
		{
			timer.schedule(doAsynchronousTask, 1000); // define how much time to
														// wait for executing
														// doAsynchronousTask
		} 
		catch (Exception e) 
		{

		}
	}
	/**
	 * This function is used to read the objects from the file specified
	 * @param strFile
	 * @return workspace blob, or null if it could not be read
	 */
	private byte[] readDataFromFile(String strFile) 
	{
		byte[] byteArray = null;
		FileInputStream f_in = null;
		try 
		{
			// Read from disk using FileInputStream
			f_in = new FileInputStream(strFile);
			// Read object using ObjectInputStream; the file holds only strings and raw data
			ObjectInputStream obj_in = new ObjectInputStream(f_in)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// Only String may be deserialized; any other class named in the stream aborts
					// the read.
					if (!String.class.getName().equals(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in workspace file");
					}
					return super.resolveClass(desc);
				}
			};

			// Read the four header strings
			String[] workspaceInfo = new String[4];
			// The four header strings are read to move past them; their values are not kept.
			workspaceInfo[0] = (String) obj_in.readObject();
			workspaceInfo[1] = (String) obj_in.readObject();
			workspaceInfo[2] = (String) obj_in.readObject();
			workspaceInfo[3] = (String) obj_in.readObject();
			int blobSize = obj_in.readInt();// Size of the blob
			if (blobSize == 0) 
			{
				obj_in.close();
				return null;
			}
			else if (blobSize < 0 || blobSize > f_in.getChannel().size())
			{
				obj_in.close();
				return null;
			}
			else
			{
				byteArray = new byte[blobSize];
			}
			
			obj_in.readFully(byteArray); // Byte array
			
			byte eofByte = obj_in.readByte();
			
			obj_in.close();
			
			if(eofByte != Document.OBJECT_TYPE_WORKSPACE)
			{
				byteArray = null;
			}

		} 
		catch (Exception e) 
		{			
		}
		finally
		{
			// Closes the file stream even on paths where the object stream was not closed.
			if (f_in != null)
			{
				try
				{
					f_in.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return byteArray;
	}

}
