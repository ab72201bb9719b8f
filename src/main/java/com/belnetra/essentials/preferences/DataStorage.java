/*
 * Manages where job files and the database live, and backs up or imports the database.
 * setDBManager must be called before the dialog is shown, because onCreate reads both paths from
 * the DBManager's profile manager and every action relies on it. One listener routes all five
 * buttons by view id. The two Browse buttons write the chosen path straight back to the profile;
 * Backup saves to a chosen .db file; Import may back up first, then loads a chosen .db file.
 * Backup and Import are enabled from access-privilege preferences.
 */
package com.belnetra.essentials.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.preferencessettings.PreferenceSettings;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class DataStorage extends Dialog{

	private Context 		mContext;
	private DBManager    	mDBManager ;
	private String 			mJobFilePath ;
	private String 			mDataBasePath ;
	
	private EditText mJobPath,mDBBackupPath;
	private Button   mBtnJobPathBrowse, mBtnDBPathBrowse, mBtnDBBackUp, mBtnDBBackUpExport, mBtnOk ;
	
	/**
	 * The theme argument is ignored. Both constructors use the translucent no-title theme and the
	 * dialog animation.
	 */
	public DataStorage(Context context ,int theme) {	
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context ;
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;	
	}
	
	public DataStorage(Context context) {	
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context ;
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_data_datastorage);
		(this.getWindow()).setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.CENTER);
		mBtnJobPathBrowse = (Button) findViewById(R.id.Button_JobPath_Browse);
		mBtnDBPathBrowse = (Button) findViewById(R.id.Button_DBBackup_Browse);
		mJobPath = (EditText) findViewById(R.id.EditText_JobPath_Browse);
		mDBBackupPath = (EditText) findViewById(R.id.EditText_DBBackup_Browse);
		
		mBtnDBBackUp = (Button) findViewById(R.id.appsettings_data_database_backup);
		mBtnDBBackUpExport = (Button) findViewById(R.id.appsettings_data_database_import);
		mBtnOk = (Button) findViewById(R.id.data_storage_close);
		
		// The paths are read again each time the dialog is created, so the fields show the values
		// currently stored in the profile.
		mDataBasePath = mDBManager.getApplicationProfileManager().getEZMQCDBPath();
		mJobFilePath = mDBManager.getApplicationProfileManager().getJobFilePath();
		
		mJobPath.setText(mJobFilePath);
		
		mDBBackupPath.setText(mDataBasePath);
		
		mBtnJobPathBrowse.setOnClickListener(mViewListner);
		mBtnDBPathBrowse.setOnClickListener(mViewListner);
		mBtnDBBackUp.setOnClickListener(mViewListner);
		mBtnDBBackUpExport.setOnClickListener(mViewListner);
		mBtnOk.setOnClickListener(mViewListner);

		enablePrivileges();
	}
	
	
	public void setDBManager(DBManager dbManager)
	{
		mDBManager = dbManager ;
	}
	
	/**
	 * A Browse path is written back to the profile even on cancel. In that case onPathBrowse
	 * returns its input, so the same value is stored again.
	 */
	private View.OnClickListener mViewListner = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) 
		{	
			if(v.getId() == R.id.Button_JobPath_Browse)
			{
				mJobFilePath = onPathBrowse(mJobFilePath, 1);
				mJobPath.setText(mJobFilePath);
				mDBManager.getApplicationProfileManager().writeJobFilePath(mJobFilePath);
			}
			else if ( v.getId() == R.id.Button_DBBackup_Browse ) 
			{
				mDataBasePath = onPathBrowse(mDataBasePath, 2);
				mDBBackupPath.setText(mDataBasePath);
				mDBManager.getApplicationProfileManager().WriteEZMQCDBPath(mDataBasePath);
			}
			else if ( v.getId() == R.id.appsettings_data_database_backup ) 
			{
				onBackUp();
			}
			else if ( v.getId() == R.id.appsettings_data_database_import )
			{
				onImport();
			}
			else if ( v.getId() == R.id.data_storage_close )
			{
				dismiss();
			}
		}
	};
	
	/**
	 * Returns false only when the browser reports cancel; any other code, including a successful
	 * save, leaves it true. The last folder used is kept under BACKUP_DB_PATH and reopened next
	 * time. The file goes to folder + "/" + name, so folder /mnt/usb with name data.db gives
	 * /mnt/usb/data.db.
	 */
	private boolean onBackUp()
	{
		boolean result = true;
		int filebrowser_width = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
		int filebrowser_height = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
		FileBrowser.ReturnCodes ret = null; 
		String path;
		String[] exts = new String[1];
		exts[0] = "db";
		FileBrowser  fileBrowser = new FileBrowser(getContext());
		if ( fileBrowser != null ) 
		{			
			fileBrowser.setFileExtensions(exts);
			fileBrowser.setExtension("db");
			fileBrowser.setSize(filebrowser_width,filebrowser_height);
			path = PreferenceSettings.getString("BACKUP_DB_PATH", getContext());
			if(path != null)
			{
				fileBrowser.setPath(path);
			}
			ret = fileBrowser.openFileBrowser(FileBrowser.FILE_SAVE,mContext.getResources().getString(R.string.preferences_Backup_Database));	
			if(ret == FileBrowser.ReturnCodes.RETURN_FILESAVE)
			{
				
				String tempPath = fileBrowser.getFilePath();
				String fileName = fileBrowser.getFileName();
				PreferenceSettings.writeString("BACKUP_DB_PATH", tempPath, getContext());
				path = tempPath +"/"+ fileName;
		    	mDBManager.backupDatabase(path);
			}
			else if(ret == FileBrowser.ReturnCodes.RETURN_CANCEL)
			{
				result = false;
			}
		}
		return result;
	}
	/**
	 * Yes backs up first, and imports only if that backup was not cancelled. Cancel shows the
	 * import-failed toast and stops. Any other code, No included, goes straight to the import file
	 * browser.
	 */
	private void onImport()
	{
		String strbuttons[] = {mContext.getResources().getString(R.string.Yes), mContext.getResources().getString(R.string.No), mContext.getResources().getString(R.string.Cancel)};
		String strTitle = mContext.getResources().getString(R.string.Alert);
		String strMessage = mContext.getResources().getString(R.string.preferences_Existing_Data_Replaced_msg) + "." + "\r\n\r\n" + mContext.getResources().getString(R.string.preferences_Continue_msg)+"?" + "\r\n";
	    MessageBox messageBox = new MessageBox(getContext(), strTitle,
	    		strMessage, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL, strbuttons);
	    int filebrowser_width = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
		int filebrowser_height = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
	    messageBox.show();
	    messageBox.setMbEventListener(new MBEventListener() 
		{			
			@Override
			public void onMBReturn(MessageBox.ReturnCodes retCode) 
			{
				FileBrowser.ReturnCodes ret = null; 
				String path;
				int filebrowser_width = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
				int filebrowser_height = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
				if(retCode == MessageBox.ReturnCodes.RETURN_POSITIVE)
				{
					if(!onBackUp())
					{
						return;
					}
				}
				else if(retCode == MessageBox.ReturnCodes.RETURN_NEUTRAL)
				{
					Toast.makeText(getContext(),mContext.getResources().getString(R.string.preferences_Database_Import_failed_msg), Toast.LENGTH_SHORT).show();
					return;
				}
		    	
		    	String exts[] = new String[1];
				exts[0] = "db";
				FileBrowser  fileBrowser = new FileBrowser(getContext());
				if ( fileBrowser != null ) 
				{			
					fileBrowser.setFileExtensions(exts);
					fileBrowser.setExtension("db");
					fileBrowser.setSize(filebrowser_width,filebrowser_height);
					// Import remembers its folder separately under IMPORT_DB_PATH, so backup and
					// import each reopen their own last folder.
					path = PreferenceSettings.getString("IMPORT_DB_PATH", getContext());
					if(path != null)
					{
						fileBrowser.setPath(path);
					}
					ret = fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN,mContext.getResources().getString(R.string.preferences_Import_Database));			
					if(ret == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
					{
						String tempPath = fileBrowser.getFilePath();
						String fileName = fileBrowser.getFileName();
						PreferenceSettings.writeString("IMPORT_DB_PATH", tempPath, getContext());
						path = tempPath +"/"+ fileName;
				    	// importDatabase receives folder + "/" + name. A cancel in the browser
				    	// leaves the database untouched.
				    	mDBManager.importDatabase(path);
					}
					else if(ret == FileBrowser.ReturnCodes.RETURN_CANCEL)
					{
					}
				}			  
			}
		});
	}
	
	/**
	 * nButton 1 picks a directory for job files, starting from mJobFilePath; nButton 2 picks a .db
	 * file, starting from mDataBasePath. The start folder comes from these fields, not from the
	 * parameter. The chosen full path is returned only on RETURN_FILEOPEN. On cancel, on any other
	 * code, or for any other nButton, the given path comes back unchanged.
	 */
	private String onPathBrowse(String path , int nButton)
	{
		FileBrowser fileBrowser = null;			
		fileBrowser = new FileBrowser(getContext());
		FileBrowser.ReturnCodes ret = null;
		String[] exts = new String[1];
		int filebrowser_width = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
		int filebrowser_height = (int)getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
		if(nButton == 1)
		{			
			fileBrowser.setPath(mJobFilePath);
			exts[0] = " ";			
			fileBrowser.setFileExtensions(exts);
			fileBrowser.setExtension(" ");
			fileBrowser.setSize(filebrowser_width,filebrowser_height);
			ret = fileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH,mContext.getResources().getString(R.string.label_Select_Job_Path));
		}
		else if(nButton == 2)
		{
			fileBrowser.setPath(mDataBasePath);
			exts[0] = "db";
			fileBrowser.setFileExtensions(exts);
			fileBrowser.setSize(filebrowser_width,filebrowser_height);
			ret = fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN,mContext.getResources().getString(R.string.preferences_Select_Database));
		}
		
		fileBrowser.setSize(filebrowser_width,filebrowser_height);
		
		if(ret == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
		{			
		    if(nButton == 1)
		    {
		    	path = fileBrowser.getFullPath();
		    }
		    else
		    {
		    	path = fileBrowser.getFullPath();
		    }
		}
		else if (ret == FileBrowser.ReturnCodes.RETURN_CANCEL)
		{
			
		}
		return path;
	}
	
	/**
	 * Keys missing from the privileges preferences default to true, so both buttons stay enabled
	 * until a stored privilege turns them off.
	 */
	private void enablePrivileges()
	{
		SharedPreferences shared_Pref = getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,Context.MODE_PRIVATE);
		
		mBtnDBBackUp.setEnabled(shared_Pref.getBoolean("appsettings_data_database_backup", true));
		mBtnDBBackUpExport.setEnabled(shared_Pref.getBoolean("appsettings_data_database_import", true));
	}
}
