/*
 * Wizard page that picks the database file path and the job folder path and stores them through
 * the parent's mAppDB. On activation it fills both fields from stored values or defaults under
 * FileBrowser's base folder, then advances to the next page straight away. The two Browse buttons
 * let the user pick a .db file or a folder instead. onNext requires both paths non-empty and saves
 * them. onFinish and onClose save them too, create the job folder, and construct and close a
 * DBManager.
 */
package com.belnetra.essentials.firsttimewizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.FirstTimeWizard.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.filebrowser.FileBrowser;

import java.io.File;

public class DBConfigPage extends WizardPage
{
	private View mDBConfigView;
	/**
	 * Path fields; their text is what onNext, onFinish and onClose persist.
	 */
	EditText mEditDBPath;
	EditText mEditJobPath;
	
	public DBConfigPage(Context context, int pageLayoutID) 
	{
		super(context, pageLayoutID);
		mDBConfigView = LayoutInflater.from(context).inflate(pageLayoutID,null);
		mEditDBPath = (EditText) mDBConfigView.findViewById(R.id.editDatabasePath);
		mEditJobPath = (EditText) mDBConfigView.findViewById(R.id.editJobPath);
		Button btnDBBrowse =(Button) mDBConfigView.findViewById(R.id.btnDBBrowse);
		btnDBBrowse.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				FileBrowser fileBrowserObj;
		    	fileBrowserObj = new FileBrowser(mContext);
		    	fileBrowserObj.setFileExtensions(new String[] {"db"});
		    	// Cancel leaves the field unchanged; otherwise the chosen folder and file name are
		    	// joined with '/'.
		    	if(fileBrowserObj.openFileBrowser(FileBrowser.FILE_SAVE, "Select DataBase") == FileBrowser.ReturnCodes.RETURN_CANCEL)
		    		return;
		    	String szDBPath = fileBrowserObj.getFilePath()+"/"+fileBrowserObj.getFileName();
		    	mEditDBPath.setText(szDBPath);
			}
		});
		Button btnJobBrowse =(Button) mDBConfigView.findViewById(R.id.btnJobBrowse);
		btnJobBrowse.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				FileBrowser fileBrowserObj;
		    	fileBrowserObj = new FileBrowser(mContext);	
		    	// The job browser runs in directory mode and only getFilePath is used, so the
		    	// field receives a folder rather than a file.
		    	fileBrowserObj.setFileExtensions(new String[] {" "});
		    	fileBrowserObj.setExtension(" ");
		    	if(fileBrowserObj.openFileBrowser(FileBrowser.FILE_DIR_PATH, "Select Job Path") == FileBrowser.ReturnCodes.RETURN_CANCEL)
		    		return;
		    	String szJobPath = fileBrowserObj.getFilePath();
		    	mEditJobPath.setText(szJobPath);
			}
		});
	}
	private void setDefaultPaths()
	{
		// An exception at any step leaves the fields holding whatever was set before it.
		try
		{
			// The default Jobs folder is created and recorded as the last-used open and save job
			// location, even when a different job path is already configured.
			String szDefaultJobPath = FileBrowser.BELNETRA_FOLDER+"/Jobs";
			String szDatabasePath = FileBrowser.BELNETRA_FOLDER+"/ezmqc.db";
			File fileObj = new File(szDefaultJobPath);
			fileObj.mkdirs();
			getParent().mAppDB.WriteProfileString("LAST_USED_PATH", "OPEN_JOB", fileObj.getPath());
			getParent().mAppDB.WriteProfileString("LAST_USED_PATH", "SAVE_JOB", fileObj.getPath());
			mEditDBPath.setText(szDatabasePath);
			mEditJobPath.setText(szDefaultJobPath);
			// A stored path, when present, replaces the default just placed in the field; a null
			// or empty stored value falls back to that same default.
			szDatabasePath  = getParent().mAppDB.getEZMQCDBPath();
			if(szDatabasePath == null || szDatabasePath.isEmpty())
				szDatabasePath = FileBrowser.BELNETRA_FOLDER+"/ezmqc.db";
			mEditDBPath.setText(szDatabasePath);
			String szJobPath ="";
			szJobPath  = getParent().mAppDB.getJobFilePath();
			if(szJobPath == null || szJobPath.isEmpty())
				szJobPath = FileBrowser.BELNETRA_FOLDER+"/Jobs";
			mEditJobPath.setText(szJobPath);
		}
		catch(Exception ex)
		{	
		}	
	}
	@Override
	public View getView()
	{
		return mDBConfigView;
	}

	@Override
	public boolean onFinish()
	{
		String szDBPath = mEditDBPath.getText().toString();
		String szJobPath = mEditJobPath.getText().toString();
		// Both paths must be non-empty, otherwise nothing is saved and Finish is refused without a
		// message.
		if(szDBPath == null || szDBPath.isEmpty() || szJobPath.isEmpty())
			return false;
		else
		{
			getParent().mAppDB.WriteEZMQCDBPath(szDBPath);
			getParent().mAppDB.writeJobFilePath(szJobPath);
			// The job folder is created only after both paths are written, and the DBManager is
			// constructed and closed after that.
			File fileObj = new File(mEditJobPath.getText().toString());
			fileObj.mkdirs();
			DBManager mDBManager = new DBManager(mContext);
			mDBManager.close();
			return true;
		}	
	}
	@Override
	public boolean onNext() 
	{
		String szDBPath = mEditDBPath.getText().toString();
		// Unlike onFinish, onNext tells the user which path is missing, and it saves both paths
		// without creating folders.
		if(szDBPath.isEmpty())
		{
			Toast.makeText(mContext, "Please configure DataBase Path", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(mEditJobPath.getText().toString().isEmpty())
		{
			Toast.makeText(mContext, "Please configure Job Path", Toast.LENGTH_SHORT).show();
			return false;
		}	
		getParent().mAppDB.WriteEZMQCDBPath(szDBPath);
		getParent().mAppDB.writeJobFilePath(mEditJobPath.getText().toString());
		return true;
	}

	@Override
	public void appendTitle(String szTitle) {
		super.appendTitle(szTitle);	
	}
	@Override
	public void onPageActivate()
	{
		super.onPageActivate();
		// Fills the fields before the buttons are set and before nextPage is called, so the paths
		// are in place when the page is left.
		setDefaultPaths();
		appendTitle(mContext.getResources().getString(R.string.label_path));
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_BACK, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_NEXT, true);
		// default paths are applied, so move on to the next page straight away
		getParent().nextPage();
	}
	protected void setWizardButtons(FirstTimeConfigWizard.WizardButtons eButton, boolean bEnable)
	{
		super.setWizardButtons(eButton, bEnable);
	}
	
	@Override
	public void onClose()
	{
		// Saves whatever both fields hold without checking them, then repeats onFinish's folder
		// and DBManager steps.
		getParent().mAppDB.WriteEZMQCDBPath(mEditDBPath.getText().toString());
		getParent().mAppDB.writeJobFilePath(mEditJobPath.getText().toString());
		File fileObj = new File(mEditJobPath.getText().toString());
		fileObj.mkdirs();
		DBManager mDBManager = new DBManager(mContext);
		mDBManager.close();
	}


}
