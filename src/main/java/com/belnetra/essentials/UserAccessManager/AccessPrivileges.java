/*
 * Edits and stores per-group access privileges shown as a checkable menu tree, and turns the login
 * group's stored privileges into a shared-preferences table. The checked states live in
 * mIdVsCheckValue, an id-to-boolean map: readBlob fills it from a serialized blob,
 * populateTreeView builds the tree from a menu string array using that map, and
 * saveCurrentGroupBlob reads the tree back and caches the serialized result per group in
 * mBlobData. A group's blob is fetched from the server only when it is first read, and a cached
 * "empty" marker means that has not happened yet. The blob layout is an int count followed by that
 * many pairs of a String id object and a boolean, written with Java object streams.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.EREventLogDlg;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.treeview.TreeItem;
import com.belnetra.essentials.treeview.TreeView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AccessPrivileges extends BaseUserManager implements IPrintReportManagerEvents
{
	public static String CFR_PREFERENCES = "CFR_PREFERENCES";
	public static String CFR_ENABLED = "CFR_ENABLED";
	/**
	 * Passed as the user of the update event that is logged after every group saves successfully.
	 */
	public static String mStrUserName;
	/**
	 * Printed after the sensor number label in the report header.
	 */
	public static String mSerialNo;
	/**
	 * When true, addToTree hides the delete, security and last-login items and relabels the user
	 * delete item; when false it hides the unlock and enable-group items instead.
	 */
	public static boolean CFR_PRIVILEGES = false;
	public static final boolean CMR_EASYCERT = true;	
	public static boolean CMR_WIFI = false;	
	
	String mGroupSelected;
	private int TOTAL_NO_MENU_ITEMS = 0;
	private Context mContext;

	private TreeView mTreeView;
	private CustomSpinner mSpnGroup = null;
	private View mAccessPrivilegesView;
	private String[] mResourceMenuItems = null;

	/**
	 * Working map for the group currently loaded: readBlob replaces its contents, getPrivilege
	 * adds defaults for ids it lacks, and writeBlob serializes it.
	 */
	private Hashtable<String, Boolean> mIdVsCheckValue = new Hashtable<String, Boolean>();
	ArrayList<String> mGroupList = null;
	/**
	 * Per-group cache of serialized blobs; the bytes of "empty" mark a group whose blob must still
	 * be fetched from the server.
	 */
	private HashMap<String, byte[]> mBlobData = new HashMap<String, byte[]>();
	
	/**
	 * Switched to PROCESS_PRINT when a print is started.
	 */
	public EREventLogDlg.ProcessDiagCodes processCode = EREventLogDlg.ProcessDiagCodes.PROCESS_NEW;
	
	/**
	 * Constructor without the user manager screen
	 * @param context
	 */
	
	public AccessPrivileges(Context context) 
	{
		// This form builds the views and the group list but does not call prepareView, so the
		// spinner gets no items, the buttons get no listeners and mBlobData stays empty;
		// getDefaultBlob and the preference methods do not use them.
		super(context);
		mContext = context;

		mAccessPrivilegesView = LayoutInflater.from(context).inflate(R.layout.user_manager_access_privileges, null);
		mTreeView = (TreeView) mAccessPrivilegesView.findViewById(R.id.um_access_privileges_treeview);
		mSpnGroup = (CustomSpinner) mAccessPrivilegesView.findViewById(R.id.um_access_priviliges_select_group);

		mGroupList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(mContext.getResources().getString(R.string.user_type));

	}
	
	/**
	 * 
	 * Constructor for UserManager Screen.
	 * @param context
	 * @param userManagerDlg
	 */
	public AccessPrivileges(Context context, UserManagerDlg userManagerDlg)
	{
		super(context, userManagerDlg);
		mContext = context;
		
		mAccessPrivilegesView = LayoutInflater.from(context).inflate(R.layout.user_manager_access_privileges, null);
		mTreeView = (TreeView) mAccessPrivilegesView.findViewById(R.id.um_access_privileges_treeview);
		mSpnGroup = (CustomSpinner) mAccessPrivilegesView.findViewById(R.id.um_access_priviliges_select_group);
		
		mGroupList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(mContext.getResources().getString(R.string.user_type));
		
		// Needs mGroupList from the line above, since it seeds the cache and the spinner from it.
		prepareView();
	}
	
	/*
	 * Handler for "Access Privileges" Screen
	 */
	private void prepareView()
	{
		// Init blob data with empty string for all groups
		for(int i=0; i < mGroupList.size(); i ++)
			mBlobData.put(mGroupList.get(i), "empty".getBytes());
		
		// Add groups to spinner
		mSpnGroup.addItems(mGroupList);	
		
		// Default Profile to be shown with first group on spinner
		if( mGroupList.size() > 0 )
		{
			// Loading the first group here lets the tree show data before any selection event
			// arrives; with no groups the tree stays empty.
			mGroupSelected = mGroupList.get(0);
			readBlob(mGroupSelected); 		// Read the blob of default group
			populateTreeView();				// Now show data using this default read data
		}
		
		// OnSelectionChanged : Save current group blob first, then read new blob & populate tree view
		mSpnGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos, long id) 
			{
				// Saving must come before mGroupSelected changes, because saveCurrentGroupBlob
				// stores the tree under the current mGroupSelected; reversed, the old group's
				// edits would be cached under the new group. The save also empties the tree, which
				// populateTreeView then rebuilds.
				saveCurrentGroupBlob();
				mGroupSelected = arg0.getItemAtPosition(pos).toString(); //get group selected
				readBlob(mGroupSelected); 		// Read the blob of new group selected
				populateTreeView();				// Now show data using this new  read data				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}	
		});
		
		// OK Button processing
		Button btnOk = (Button) mAccessPrivilegesView.findViewById(R.id.um_access_privileges_btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no groups nothing is saved and no message is shown.
				if ( mGroupList.isEmpty() )
					return;
				
				saveCurrentGroupBlob(); //save current group data 				
				boolean bSuccess = true;
				
				// Go thru all the groups and save their privileges blob to DB
				for(int i=0; i < mGroupList.size(); i ++)
				{ 
					// For a group never opened, readBlob fetches its mask from the server, or
					// yields an empty map if none comes back, so each group is written in the same
					// count-plus-pairs layout. The loop stops at the first group the server
					// refuses, and the groups after it are not sent.
					readBlob( mGroupList.get(i) );
					byte[] data = writeBlob();
					bSuccess = ERServerObjCreator.mObjERServer.SaveGroupAccessProfileMask( mGroupList.get(i), data );
					if( bSuccess == false )
						break;
				}
				// Reload the selected group's blob and refresh the tree view
				readBlob( mGroupSelected );
				// The loop left mIdVsCheckValue holding the last group's data, so the selected
				// group is read again before the tree, emptied by saveCurrentGroupBlob, is
				// rebuilt.
				populateTreeView();
				
				if ( bSuccess )
				{
					Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Profile_updated_Msg), Toast.LENGTH_LONG).show();
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_ACCESS_PRIVILEGES, EREventIDs.Event_TYPE_INFORMTION, mStrUserName, EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS, EREventIDs.Event_UPDATE_ACCESS_PRIVILEGES, EREventIDs.Event_SEVERITY_NONE);
				}
				else
					Toast.makeText(mContext, mContext.getResources().getString(R.string.um_failed_Profile_updated_Msg), Toast.LENGTH_LONG).show();
			}
		});
		
		// Cancel Button processing
		Button btnCancel = (Button) mAccessPrivilegesView.findViewById(R.id.um_access_privileges_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				close();
			}
		});
		
		// Print Button processing
		Button btnPrint = (Button) mAccessPrivilegesView.findViewById(R.id.um_access_privileges_btn_print);
		btnPrint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				printPrivileges();
			}
		});
	}
	
	/*
	 * Print Access Privileges Report
	 */
	public void printPrivileges()
	{
		processCode = EREventLogDlg.ProcessDiagCodes.PROCESS_PRINT;
		PrintReportManager printReportManager = new PrintReportManager(mContext);
		// The report content is built later, when PrintReportManager calls onPrintReport on this
		// object.
		printReportManager.printDocument(mContext.getResources().getString(R.string.um_label_AccessPriv), this, true); 
	}
	
	/**
	 * Store mIdVsCheckValue hashtable data in blob
	 */
	private void saveCurrentGroupBlob()
	{
		mIdVsCheckValue.clear();
		// The tree's result becomes the working map, so writeBlob serializes exactly the ids the
		// tree currently shows.
		mIdVsCheckValue = mTreeView.getResult();
		byte[] data = writeBlob();
		mBlobData.put(mGroupSelected, data);		
		// Because the tree is emptied here, callers must run populateTreeView afterwards for
		// anything to be shown.
		mTreeView.removeAllItems();
	}

	/**
	 * getView for Access Privileges
	 */
	@Override
	public View getView()
	{
		return mAccessPrivilegesView;
	}
	
	/*
	 * Populate Tree view with Menu strings + Access Profiles
	 */
	private void populateTreeView()
	{	
		// Items are added in array order; addToTree may skip an item, and each item it keeps can
		// add a default entry to mIdVsCheckValue.
		mResourceMenuItems = mContext.getResources().getStringArray(R.array.access_privileges_menu_items);
		
		int i = 0, len = mResourceMenuItems.length;
		for(; i < len; i ++)
			addToTree( mResourceMenuItems[i] );
	}

	/*
	 * Add Item to Tree view
	 */
	private void addToTree( String items)
	{
		// Splits on each run of one or more plus signs. Field 0 is the shown label, 1 the item id
		// used as the map and preference key, 2 is passed to addItem as its last argument, 3 is a
		// license key or None, and 4 is the default state used when no stored value exists.
		String resString[] = items.split("\\+++"); // 5 elements
		
		// Each early return below keeps the item out of the tree, so a value stored for its id is
		// not carried into the next blob taken from the tree.
		if( CFR_PRIVILEGES )
		{
			if( resString[2].matches("app_button_job_menu")  && resString[1].matches("app_workspace_button_user_manager") )
				return;
			if( resString[1].matches("pref_gen_enable_last_login") )
				return;
			if( resString[1].matches("pref_gen_app_security") )
				return;
			if( resString[1].matches("app_data_delete_job") )
				return;
			if( resString[1].matches("app_data_delete_std") )
				return;
			if( resString[1].matches("app_data_delete_diag") )
				return;
			// Only the shown label changes; the id and its stored state are kept.
			if( resString[1].matches("user_manager_delete")){
				resString[0] = "Disable User/Group";
			}
		}
		else
		{
			if( resString[2].matches("app_main_menu")  && resString[1].matches("app_button_er") )
				return;
			if( (resString[2].matches("app_button_er")  && resString[1].matches("app_workspace_button_user_manager")) )
				return;
			// User unlock & group enable, will be enabled only in CFR
			if( resString[1].matches("user_manager_unlock_user_button") )
				return;
			if( resString[1].matches("user_manager_enable_group_user_button") )
				return;
		}
		
		// The four convergence items are hidden whenever convergence is off, whatever
		// CFR_PRIVILEGES holds.
		if(StringVSIds.blnIsConvergenceEnabled == false)
		{
			if(resString[1].matches("app_workspace_button_convergence"))
				return;
			if(resString[1].matches("app_workspace_convergence_commondb_settings"))
				return;
			if(resString[1].matches("app_workspace_convergence_recall"))
				return;
			if(resString[1].matches("app_workspace_convergence_connectedclients"))
				return;			
		}
		
		String chkConst = resString[3];
		if( chkConst != null ) // do any license check
		{
			if( !chkConst.equalsIgnoreCase("None") )
			{
				SharedPreferences sharedPref = mContext.getSharedPreferences("LICENSE_ACTIVATION_PREFERENCES",  Context.MODE_PRIVATE);
				// A key missing from the license store reads as true, so only a key stored as
				// false hides the item; a field 3 of None skips the check entirely.
				if( sharedPref.getBoolean(resString[3], true) == false )
					return;
			}
		}
		
		// The literal text null becomes a Java null before it reaches addItem.
		if(resString[2].equalsIgnoreCase("null"))
			resString[2] = null;
		mTreeView.addItem(resString[0],resString[1],getPrivilege(resString),resString[2]);
	}
	
	/*
	 * Find the privilege status for Menu Item
	 */
	private boolean getPrivilege(String[] resString)
	{
		// An id missing from the working map takes its default from field 4, which is true only
		// when that field equals true ignoring case; any other text gives false. The default is
		// stored in the map, so the next blob includes it. For example, an item ending in +++TRUE
		// with no stored value is shown checked.
		if( mIdVsCheckValue.get(resString[1]) == null )
		{ 
			// Case: where new menu items are added, old Profile wil not have it, get from XML 
			String strValue = resString[4];
			
			boolean blnValue = false; // Default to false to ennsure if no value exists then it is treated as false.
			
			if( strValue != null && (strValue.compareToIgnoreCase("true")) == 0)
			{
				blnValue = true;
			}

			mIdVsCheckValue.put(resString[1],blnValue);
		}
		return mIdVsCheckValue.get(resString[1]);
	}
	
	/*
	 * Read a blob for given group
	 */
	private void readBlob( String group )
	{
		byte[] data= mBlobData.get(group);
		String strBlobString = new String(data);
		// The fetched bytes are not put back into mBlobData, so the group keeps its marker and is
		// read from the server again until saveCurrentGroupBlob replaces the marker.
		if ( strBlobString.equalsIgnoreCase("empty"))
			data = ERServerObjCreator.mObjERServer.GetGroupAccessProfileMask(group,null);
		// With no stored mask the map is emptied, so getPrivilege falls back to every item's field
		// 4 default.
		if ( data == null )
			mIdVsCheckValue.clear();
		
		try 
		{
			if(data != null)
			{		
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ObjectInputStream dis = new ObjectInputStream(bais);

				// The count that writeBlob writes first tells how many id and boolean pairs
				// follow.
				int len = dis.readInt();
				mIdVsCheckValue.clear();
				String id;
				
				boolean value;
 
				for(int i=0;i<len;i++)
				{		
					id = (String)dis.readObject();
					value = dis.readBoolean();		
					mIdVsCheckValue.put(id, value);
				}
				
				dis.close();
				bais.close();
			}
		}	
		catch (Exception e) 
		{
		    // A failure part way through leaves the map holding only the pairs read so far,
		    // cleared beforehand only if the header was read.
		    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Exception_Msg) + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}	
	}
	
	/*
	 * Write data of tree view to blob
	 */
	private byte[] writeBlob()
	{
		byte[] data = null;
	
		try
		{
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bao);
			// The count goes first so readBlob and savePreferences know how many pairs to read;
			// pairs come out in the map's iteration order, which neither reader relies on.
			int len = mIdVsCheckValue.size();
			oos.writeInt(len);
			
			for(Map.Entry<String, Boolean> powermeasure : mIdVsCheckValue.entrySet())
			{
				String id = powermeasure.getKey();
				boolean value = powermeasure.getValue();
	
				oos.writeObject(id);
				oos.writeBoolean(value);
			}
			
			oos.close();
			// The array is taken after close so the object stream has flushed everything into the
			// byte stream.
			data = bao.toByteArray();
			bao.close();
		}
		catch (Exception e) 
		{
		    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Exception_Msg), Toast.LENGTH_LONG);
		}
		
		// Null is returned when serialization fails.
		return data;
	}
	
	/**
	 * Get all values of mIdVsCheckValue as a blob, or an empty blob when bFlag is set
	 */
	public byte[] getDefaultBlob(boolean bFlag)
	{
		byte[] data = null;
	
		try
		{
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bao);
			
			// The true case gives a blob that decodes to zero entries, which savePreferences
			// passes as the fallback mask.
			if(bFlag)
				oos.writeInt(0);
			else
			{
				// Building the tree puts each shown item's field 4 default into mIdVsCheckValue
				// for ids it lacks, so the blob holds those defaults plus any values the map
				// already had; the items are also added to the tree view.
				populateTreeView();
				int len = mIdVsCheckValue.size();
				oos.writeInt(len);
				
				String id;
				
				for(Map.Entry<String, Boolean> powermeasure : mIdVsCheckValue.entrySet())
				{
					id = powermeasure.getKey();
					oos.writeObject(id);
					oos.writeBoolean( mIdVsCheckValue.get(id) );
				}				
			}
			
			oos.close();
			data = bao.toByteArray();
			bao.close();
		}
		catch (Exception e) 
		{
		    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Exception_Msg), Toast.LENGTH_LONG);
		}
		
		return data;
	}
	
	/*
	 * After user creates group, call this function
	 */
	@Override
	public void update()
	{
		// Replaces the group list from the server; cache entries of groups already seen are kept,
		// so their unsaved edits survive, and groups new to this page get the empty marker.
		mGroupList.clear();
		
		// Go to DB and collect admin added group list
		mGroupList = ERServerObjCreator.mObjERServer.GetGroupsInDomain(mContext.getResources().getString(R.string.user_type));

		// Groups created since the page was built are read from the server when first shown
		for( String group : mGroupList )
			if( !mBlobData.containsKey(group) )
				mBlobData.put(group, "empty".getBytes());

		// The shown group stays mGroupSelected until the spinner reports its new selection, so
		// the tree is saved under the group it belongs to.
		mSpnGroup.addItems(mGroupList);	
	}
	
	/*
	 * Read the current login group access priviledges and store it in shared preference
	 */
	public void savePreferences(String logindGroup)
	{
	
		//Shared preference 
		SharedPreferences sharedPref;
		SharedPreferences.Editor editor;
		sharedPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,  Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// The store is cleared first, so it ends up holding only the login group's entries.
		editor.clear();
		// get current group from DB
		String groupName = ERServerObjCreator.mObjERServer.getGroupName(logindGroup);
		boolean flgAdmin = ERServerObjCreator.mObjERServer.isAdminGroup(groupName);			
		
		// Admin groups and unknown groups end with an empty store.
		if ( groupName == null || flgAdmin )  // Leave the preference cleared
		{
			editor.commit();
		}
		else
		{
			// Passing the zero-entry blob as fallback means a group with no stored mask decodes to
			// no entries, leaving only the three forced keys below.
			byte[] data = ERServerObjCreator.mObjERServer.GetGroupAccessProfileMask(groupName, getDefaultBlob(true));
			
			try 
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ObjectInputStream dis = new ObjectInputStream(bais);
				
				int len = dis.readInt();

				for(int i=0;i<len;i++)
				{
					String strKey = (String) dis.readObject();
					
					boolean bValue = dis.readBoolean();
					editor.putBoolean(strKey,bValue);
				
				}
				// Written after the loop, these three keys are false whatever the group's mask
				// held for them.
				editor.putBoolean("preferences_user_manger", false);
				editor.putBoolean("app_upgrade_license", false);
				editor.putBoolean("preferences_app_security", false);
				editor.commit();						
				dis.close();
				bais.close();
				
			}
			catch (Exception e) 
			{
			    // The first editor's edits were never committed, so the store is cleared through a
			    // new editor, leaving no entries after a failed read.
			    sharedPref.edit().clear().commit();
			    Toast.makeText(mContext, mContext.getResources().getString(R.string.um_Exception_Msg) + e.getLocalizedMessage(), 10).show();
			}
	
		}
	}
	
	/**
	 * Clears the shared preference
	 */
	public  void clearPreferences()
	{
		SharedPreferences sharedPref;
		SharedPreferences.Editor editor;
		sharedPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,  Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		editor.clear().commit();
	}
	
	public static boolean checkAdminPrivilege( Context context )
	{
		return true;
	}
	
	/**
	 * Clears the shared preference and stores every menu item as disabled
	 */
	public  void disablePrivileges()
	{
		SharedPreferences sharedPref;
		SharedPreferences.Editor editor;
		sharedPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,  Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		// Unlike addToTree, no item is filtered here, so every id in the menu array is stored as
		// false, including hidden and license-gated ones.
		editor.clear().commit();
		mResourceMenuItems = mContext.getResources().getStringArray(R.array.access_privileges_menu_items);
		int i = 0, len = mResourceMenuItems.length;
		for(; i < len; i ++)
		{
			String[] resString = mResourceMenuItems[i].split("\\+++");
			editor.putBoolean(resString[1], false);
		}		
		editor.commit();
	}

	@Override
	public void onFinishPrint() {
	}

	@Override
	public void onCancelPrint() { } 
	@Override
	public void onFailedPrint() { } 
	
	@Override
	public boolean onPrintReport(PrintReportManager printReportManager)
	{
		try
		{	
			// Each column is created, styled and appended with addCol, and each row is closed with
			// addRow before the next createNewRow.
			printReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
			
			// --------------------setting header--------------------------
			printReportManager.begin();
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
			printReportManager.createNewRow();
			printReportManager.createImageColumn(bmp, bmp.getWidth(), bmp.getHeight()+10, true);
			printReportManager.enableColumnBorder(false,0);
			printReportManager.addCol();
			printReportManager.createTextColumn(mContext.getResources().getString(R.string.app_full_name), 400, 20, Typeface.BOLD, Color.BLACK);
			printReportManager.enableColumnBorder(false,0);
			printReportManager.addCol();
			printReportManager.addRow();
		
			// ------------------------- Title --------------------------------
			printReportManager.createNewRow();
			printReportManager.createTextColumn(mContext.getResources().getString(R.string.um_label_AccessPriv), 450, 15, Typeface.BOLD, Color.BLACK);
			printReportManager.enableColumnBorder(false,0);
			printReportManager.addCol();
			printReportManager.addRow();
			
			// ------------------------- Sensor, time and group -----------------------
			printReportManager.createNewRow();
			addTextToColumn(printReportManager, " ", 100);
			printReportManager.addRow();
			
			printReportManager.createNewRow();
			addTextToColumn(printReportManager,mContext.getResources().getString(R.string.label_Sensor_Number)+": " + mSerialNo, 150);
			
			Long tsLong = System.currentTimeMillis();
			// The date and time are taken when the report is built, not when the privileges were
			// saved.
			String strDateTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(tsLong);
			addTextToColumn(printReportManager, mContext.getResources().getString(R.string.IDS_TIME)+": " + strDateTime,  150);
			
			addTextToColumn(printReportManager, mContext.getResources().getString(R.string.um_label_Group_Name)+": " + mGroupSelected, 150);
			printReportManager.addRow();
			
			// ------------------------- User Name --------------------------------
			ArrayList<String> users = ERServerObjCreator.mObjERServer.GetUsersInGroup( mSpnGroup.getSelectedItem().toString() );
			String strUsers;
			
			// An empty group prints the no-users label; otherwise names are joined with a comma
			// and space except after the last, so a, b and c become "a, b, c".
			if( users.size() < 1)
			{
				strUsers = mContext.getResources().getString(R.string.label_No_Users);
			}
			else
			{	
				strUsers = "";
				for(int i=0; i < users.size(); i ++)
				{
					strUsers += users.get(i);
					if( i < users.size() -1) // seperator not for last
						strUsers += ", ";
				}
			}

			printReportManager.createNewRow();
			addTextToColumn(printReportManager,mContext.getResources().getString(R.string.label_Users)+": " + strUsers, 400);
			printReportManager.addRow();
			
			// ------------------------- Create Line --------------------------
			printReportManager.createNewRow();
			printReportManager.createLineColumn(1000, 4, true);
			printReportManager.addCol();
			printReportManager.addRow();
			
			printReportManager.createNewRow();
			addTextToColumn(printReportManager, " ", 100);
			printReportManager.enableColumnBorder(false, 0);
			printReportManager.addRow();
			
			// ------------------------- Add Menu Items to Print ---------------------------------
			// setting header for list
			printReportManager.createNewRow();
			printReportManager.createTextColumn(mContext.getResources().getString(R.string.um_label_Item_Name) , 250, 9,  Typeface.NORMAL, Color.BLACK);
			printReportManager.enableColumnBGColor(true, Color.LTGRAY);
			printReportManager.addCol();
			printReportManager.createTextColumn(mContext.getResources().getString(R.string.str_status) , 60, 9,  Typeface.NORMAL, Color.BLACK);
			printReportManager.enableColumnBGColor(true, Color.LTGRAY);
			printReportManager.addCol();
			printReportManager.addRow();
			
			// Rows follow the tree view's items, so the report shows the states currently on
			// screen, including changes not yet saved.
			ArrayList<TreeItem> mAllItems = mTreeView.getAllItems();
			String strSpace = "", strText;
			int childCount = 0;
			for (int i = 0; i < mAllItems.size(); i++) 
			{
				printReportManager.createNewRow();
				
				TreeItem treeItem = mAllItems.get(i);
				for(int j=0; j < 2; j++)
				{
					int iCharHt = 9;
					int textStyle = Typeface.NORMAL;
					int textColor = Color.BLACK;
					
					if(j==0)
					{
						// Indent item text by tree level
						strSpace = "";
						// Each tree level adds five spaces, so an item at level 2 is indented by
						// ten.
						for(int k = 0; k < treeItem.mLevel; k++)
							strSpace += "     "; 
						
						childCount = treeItem.getChildCount();
						strText = strSpace + treeItem.mItemText;
						
						// Items with children are printed bold so they read as section headings.
						printReportManager.createTextColumn(strText, 250, iCharHt, ((childCount>0)? Typeface.BOLD:textStyle), textColor);
						printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
					}
					else
					{
						strText = mContext.getResources().getString(R.string.um_label_Disabled) ;
						// Enabled prints in black and disabled in red.
						if(treeItem.mItemState)
						{
							strText = mContext.getResources().getString(R.string.um_label_Enabled) ;
							textColor = Color.BLACK;
						}	
						else
							textColor = Color.RED;
						
						printReportManager.createTextColumn(strText, 60, iCharHt, textStyle, textColor);
						printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.CENTER);
					}
					
					printReportManager.enableColumnBorder(true,1);				
					printReportManager.addCol();				
				}				
				printReportManager.addRow();
			}
			
			printReportManager.end();
		}
		catch (Exception e) 
		{
		    // Any error is shown as a toast, and true is returned either way.
		    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return true;
	}
	
	/**
	 * Adds one borderless, left-aligned 9-point black text column of the given width to the row
	 * being built.
	 */
	protected void addTextToColumn(PrintReportManager printReportManager, String strText, int textWidth)
	{
		int iCharHt = 9;
		int textStyle = Typeface.NORMAL;
		int textColor = Color.BLACK;
		
		printReportManager.createTextColumn(strText, textWidth, iCharHt, textStyle, textColor);
		printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
		
		printReportManager.enableColumnBorder(false,0);
		printReportManager.addCol();
	}
	
}
