/*
 * Stores and queries calibration-standard records, license rows, measurement results and event log
 * entries in a local SQLite database through Android's SQLiteOpenHelper. The constructor opens one
 * writable connection into mDatabase, and that first open runs onCreate, which builds all four
 * tables through createTable and executeQueryOnDB. Every other method reads or writes through that
 * shared connection. Inserts bind values by column position, and readers fetch columns by index,
 * so the CREATE statements, the insert binds and the reader index lists must keep the same column
 * order. License rows keep status as words such as 'Activated', while standardinfo rows keep the
 * numeric codes '0', '1' and '2'.
 */
package com.belnetra.essentials.easycal;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.belnetra.essentials.filebrowser.FileBrowser;

import java.util.ArrayList;

/**
 * Helper owning the single database connection. Most query methods absorb their own exceptions and
 * report failure through a null, empty, zero, -1 or false result rather than by throwing.
 */
public class EasyCalDatabase extends SQLiteOpenHelper {

	/**
	 * Only used to show a Toast from createTable, so it must be set before the database is first
	 * opened.
	 */
	private Context mContext;
	/**
	 * Database name handed to SQLiteOpenHelper, built from a folder constant in FileBrowser plus
	 * the file name.
	 */
	public static final String EASYCERT_DB_NAME = FileBrowser.BELNETRA_FOLDER +"/EASYCAL_DB";
	public static final String TABLE_STANDARD_INFO = "standardinfo";
	/**
	 * Status codes kept in standardinfo.expiry_status: "0" means the standard is active, and query
	 * methods that offer only usable standards filter on it. The column is INT, but SQLite's
	 * integer affinity lets the quoted literal match the stored number.
	 */
	final String STANDARD_ACTIVATED = "0";
	/**
	 * Written to standardinfo by updateExpiryStatus flag 1 and by expireIndividualStandards.
	 */
	final String STANDARD_EXPIRED = "1";
	/**
	 * Written to standardinfo by updateExpiryStatus flag 4.
	 */
	final String STANDARD_DEACTIVATED = "2";
	
	/**
	 * Version passed to the helper and returned by getDBVersion. Raising it runs only the empty
	 * onUpgrade, so existing tables keep their old columns.
	 */
	static int DB_VERSION = 1;
	  
	//Table names
	static final String TABLE_MEASUREMENT_INFO = "measurementinfo";
	/**
	 * Event log table, filled by insertEventLogRecord and read whole by getEventLogRecords.
	 */
	static final String TABLE_EVENTLOG_INFO = "EventLogInfo";
	/**
	 * License table with four columns in the order license id, activation time, expiry interval,
	 * status word.
	 */
	static final String TABLE_LICENSE_INFO = "LicenseInfo";

	//keyfield names of Table "measurementinfo"
	static final String KEY_JOB_VER = "job_ver";
	/**
	 * The column names below are shared between tables. The same constant names a column in
	 * standardinfo, measurementinfo and LicenseInfo wherever it appears in their CREATE
	 * statements.
	 */
	static final String KEY_JOB_ID = "job_id";
	static final String KEY_JOB_NAME = "job_name";
	static final String LICENSE_ID = "license_id";
	static final String STANDARD_CATEGORY = "standard_category";
	static final String KEY_STANDARD_NAME = "standard_name";
	static final String KEY_LOT = "lot";
	static final String KEY_STANDARDIZATION_MODE = "standardization_mode";
	static final String KEY_ILLOBS = "illObs";
	static final String KEY_IS_SCALES = "is_scales";
	static final String KEY_IS_WAVELENGTH =  "is_wavelength"; 
	static final String KEY_LABELS = "labels";
	static final String KEY_TARGET_VAL = "target_value";
	static final String KEY_MIN_TOLERANCE = "min_tolerance";
	static final String KEY_MAX_TOLERANCE = "max_tolerance"; 
	static final String KEY_SCALEWL_MEASURED_VAL = "Scale_wl_measured_val";
	static final String KEY_IS_INDICES = "isIndices";
	static final String KEY_INDICES = "Indices";
	static final String KEY_INDICES_TARGET_VAL = "indices_target_value"; 
	static final String KEY_INDICES_MIN_TOLERANCE = "indices_min_tolerance";
	static final String KEY_INDICES_MAX_TOLERANCE = "indices_max_tolerance";
	static final String KEY_INDICES_MEASURED_VAL = "measured_indices";
	/**
	 * Pass/fail text of a measurement, stored at index 23 of a measurementinfo row.
	 */
	static final String KEY_MEASUREMENT_RESULT_STATUS = "Result";
	static final String KEY_STANDARD_ID = "standard_id";
	/**
	 * Measurement timestamp, declared TEXT but bound as a long. deleteFromMeasurementinfoTable
	 * matches rows on it.
	 */
	static final String KEY_TEST_TIME = "Test_Time";
	static final String KEY_USER_ID = "User_Id";
	static final String KEY_START_WL = "Start_WL";
	static final String KEY_END_WL = "End_WL";
	static final String KEY_SPEC_INTERVAL = "Spec_interval";
	/**
	 * Last measurementinfo column (index 30). The insert placeholders and the reader indices stop
	 * here.
	 */
	static final String KEY_SPEC_DATA = "spectral_data";


	//keyfield names of Table "standardinfo"
	static final String KEY_STANDARD_TYPE = "standard_type";
	static final String KEY_CUSTOMER_ID = "customer_id";
	static final String KEY_COMPANY_NAME = "company_name";
	static final String KEY_PHONE_NO = "phone_no";
	static final String KEY_EMAIL = "email_id";
	static final String KEY_ADDRESS = "address";
	static final String KEY_COUNTRY = "country"; 
	static final String KEY_SCALE_NAME = "Scale"; 
	static final String KEY_STANDARD_EXPIRY_DATE = "expiry_date"; 
	static final String KEY_SENSOR_TYPE = "Sensor_Type";
	static final String KEY_EXPIRY_INTERVAL = "Expiry_Interval";
	static final String KEY_APP_TYPE = "Application";
	static final String KEY_EXPIRY_STATUS = "expiry_status";
	/**
	 * Sits at index 7 of standardinfo, between lot and customer_id, which differs from its
	 * declaration order among these constants.
	 */
	static final String KEY_SENSOR_SLNO = "sensor_serial_number";


	//keyfield names of Table "EventLogInfo"
	static final String KEY_EVENT_NAME = "Event";
	/**
	 * Column name used exactly as spelled here. Renaming the constant's text would change the
	 * table's schema for new databases only.
	 */
	static final String KEY_OPERATION_TIME = "Opearion_Time";
	static final String KEY_DESCRIPTION = "Description";

	//keyfield names of Table "LicenseInfo"
	static final String KEY_ACTIVATION_TIME = "Activation_Time";


	/**
	 * Opened once in the constructor and used by every query method. Nothing in this class closes
	 * it.
	 */
	public SQLiteDatabase mDatabase = null;

	/**
	 * Builds the helper for version DB_VERSION and opens the database at once.
	 */
	public EasyCalDatabase(Context pContext) 
	{
		super(pContext, EASYCERT_DB_NAME, null, DB_VERSION);
		// Assigned before getWritableDatabase, because opening a new database runs onCreate, whose
		// error path uses mContext for a Toast.
		mContext = pContext;
		// The first call on a device with no database file triggers onCreate. Later calls open the
		// existing file with its current tables.
		mDatabase = this.getWritableDatabase();
	}

	/**
	 * Runs once, when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase pDatabase) {

		createTable(pDatabase);

	}

	/**
	 * Left empty, so a version change neither alters nor recreates any table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase pDatabase, int oldVersion, int newVersion) 
	{

	}

	/**
	 * Issues the four CREATE TABLE statements in order: standardinfo, measurementinfo,
	 * EventLogInfo, LicenseInfo. The table name and column list come from the constants above.
	 */
	public void createTable(SQLiteDatabase pDatabase )
	{
		// Each statement goes through executeQueryOnDB, which absorbs its own errors and returns
		// false. The result is ignored here, so one failed CREATE does not stop the next, and only
		// an SQLException thrown outside those calls reaches the Toast.
		try {


			// Create table standardinfo
			String CREATE_STANDARDINFO_TABLE = "CREATE TABLE " + TABLE_STANDARD_INFO + "("
					+ LICENSE_ID + " TEXT, "
					+ STANDARD_CATEGORY  + " TEXT, "
					+ KEY_STANDARD_ID + " TEXT, "
					+ KEY_STANDARD_NAME + " TEXT, "
					+ KEY_STANDARD_TYPE + " TEXT, "
					+ KEY_STANDARDIZATION_MODE + " TEXT, "
					+ KEY_LOT + " TEXT, "
					+ KEY_SENSOR_SLNO + " TEXT, "
					+ KEY_CUSTOMER_ID + " TEXT, "
					+ KEY_COMPANY_NAME + " TEXT, "
					+ KEY_PHONE_NO + " TEXT, "
					+ KEY_EMAIL + " TEXT, "
					+ KEY_ADDRESS + " TEXT, "
					+ KEY_COUNTRY + " TEXT, "
					+ KEY_IS_SCALES + " INT, "
					+ KEY_IS_WAVELENGTH + " INT, "
					+ KEY_ILLOBS + " TEXT, "
					+ KEY_SCALE_NAME + " TEXT, "
					+ KEY_LABELS + " TEXT, "
					+ KEY_TARGET_VAL + " TEXT, "				
					+ KEY_MIN_TOLERANCE + " TEXT, "
					+ KEY_MAX_TOLERANCE + " TEXT, "					
					+ KEY_IS_INDICES + " INT, "					
					+ KEY_INDICES + " TEXT, "
					+ KEY_INDICES_TARGET_VAL + " TEXT, "
					+ KEY_INDICES_MIN_TOLERANCE + " FLOAT, "
					+ KEY_INDICES_MAX_TOLERANCE + " FLOAT, "
					+ KEY_STANDARD_EXPIRY_DATE + " DATETIME, "
					+ KEY_SENSOR_TYPE + " TEXT, "
					+ KEY_EXPIRY_INTERVAL + " INTEGER, "
					+ KEY_APP_TYPE + " INTEGER, "
					+ KEY_EXPIRY_STATUS + " INT "
					+ " )";
			
			// The 32 columns of standardinfo, in this order, are what insertRecordToStandardInfo
			// binds as parameters 1 to 32 and what getAllStandardsInfo and getSelectedStandardInfo
			// read as indices 0 to 31.
			executeQueryOnDB(pDatabase, CREATE_STANDARDINFO_TABLE);

			// Create table measurementinfo
			String CREATE_MEASUREMENTINFO_TABLE = "CREATE TABLE " + TABLE_MEASUREMENT_INFO + "("
					+ KEY_JOB_VER + " TEXT, "
					+ KEY_JOB_ID + " TEXT, "
					+ KEY_JOB_NAME + " TEXT, "
					+ LICENSE_ID + " TEXT, "
					+ STANDARD_CATEGORY + " TEXT, "
					+ KEY_STANDARD_NAME + " TEXT, "
					+ KEY_STANDARD_EXPIRY_DATE + " TEXT, "
					+ KEY_LOT + " TEXT, "		
					+ KEY_STANDARDIZATION_MODE + " TEXT, "
					+ KEY_ILLOBS + " TEXT, "
					+ KEY_IS_SCALES + " INT, "
					+ KEY_IS_WAVELENGTH + " INT, "
					+ KEY_LABELS + " TEXT, "				
					+ KEY_TARGET_VAL + " TEXT, "
					+ KEY_MIN_TOLERANCE + " TEXT, "			
					+ KEY_MAX_TOLERANCE + " TEXT, "				
					+ KEY_SCALEWL_MEASURED_VAL + " TEXT, "
					+ KEY_IS_INDICES + " INT, "					
					+ KEY_INDICES + " TEXT, "
					+ KEY_INDICES_TARGET_VAL + " TEXT, "
					+ KEY_INDICES_MIN_TOLERANCE + " TEXT, "
					+ KEY_INDICES_MAX_TOLERANCE + " TEXT, "
					+ KEY_INDICES_MEASURED_VAL + " TEXT, "			
					+ KEY_MEASUREMENT_RESULT_STATUS + " TEXT, "					
					+ KEY_STANDARD_ID + " TEXT, "	
					+ KEY_TEST_TIME + " TEXT, "
					+ KEY_USER_ID + " TEXT, "
					+ KEY_START_WL + " TEXT, "
					+ KEY_END_WL + " TEXT, "				
					+ KEY_SPEC_INTERVAL + " TEXT, "	
					+ KEY_SPEC_DATA + " TEXT " 
					+ " )";
			
			// The 31 columns of measurementinfo match insertRecordJobInfo's binds 1 to 31 and
			// getAllJobRecords' indices 0 to 30. Adding a column means updating all three places.
			executeQueryOnDB(pDatabase, CREATE_MEASUREMENTINFO_TABLE);

			// Create table eventloginfo
			String CREATE_EVENTLOG_TABLE = "CREATE TABLE " + TABLE_EVENTLOG_INFO + "("
					+ KEY_JOB_ID + " TEXT, "
					+ KEY_EVENT_NAME + " TEXT, "
					+ KEY_USER_ID + " TEXT, "
					+ KEY_OPERATION_TIME + " DATETIME, " 
					+ KEY_DESCRIPTION + " TEXT "
					+ " )";

			// Five columns, matched by insertEventLogRecord's five placeholders and
			// getEventLogRecords' indices 0 to 4.
			executeQueryOnDB(pDatabase, CREATE_EVENTLOG_TABLE);

			// LicenseInfo columns match insertIntoLicenseInfoTable's four binds and
			// getAllLicenseInformation's indices 0 to 3.
			String CREATE_ACTIVATION_TIME_TABLE = "CREATE TABLE " + TABLE_LICENSE_INFO + "("
					+ LICENSE_ID + " TEXT, " 
					+ KEY_ACTIVATION_TIME + " LONG, "
					+ KEY_EXPIRY_INTERVAL + " LONG, "
					+ KEY_EXPIRY_STATUS + " TEXT "
					+ " )";

			executeQueryOnDB(pDatabase, CREATE_ACTIVATION_TIME_TABLE);

		} 
		catch( SQLException sqlExcep ) 
		{
			String strMsg = sqlExcep.getLocalizedMessage();
			// The empty-string prefix turns a null message into the text "null" instead of passing
			// null to Toast.
			Toast.makeText( mContext, "" + strMsg, Toast.LENGTH_LONG ).show(); 
		}
	}

	/**
	 * Runs one statement. It returns true when execSQL completes and false on any exception, and
	 * the exception itself is discarded.
	 */
	private boolean executeQueryOnDB( SQLiteDatabase pDatabase, String strQuery )
	{
		boolean bExecution = true;
		try 
		{
			pDatabase.execSQL( strQuery );
		} 
		catch (Exception e) 
		{
			bExecution = false;
		}
		return bExecution;
	}

	/**
	 * Counts LicenseInfo rows whose status word is 'Activated' and returns true when the count is
	 * not zero, e.g. 2 rows give true and 0 rows give false.
	 */
	public boolean checkForActiveLicense()
	{
		int totalRecords;
		boolean isActive = true;

		try
		{
			String selectQuery = "SELECT COUNT( LicenseInfo.expiry_status ) from LicenseInfo where LicenseInfo.expiry_status = 'Activated'";

			Cursor cursor = mDatabase.rawQuery(selectQuery, null);
			// COUNT always yields exactly one row, so the first row holds the total as text and
			// parseInt converts it.
			cursor.moveToFirst();

			totalRecords = Integer.parseInt(cursor.getString(0));

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any query or parse failure reports no active license rather than throwing.
			return false;
		}

		if(totalRecords != 0)
		{
			isActive = true;
		}
		else
		{
			isActive = false;
		}

		return isActive;
	}

	/**
	 * Returns each distinct license_id in LicenseInfo. An empty table gives an empty list, because
	 * the loop runs zero times, and any exception gives null.
	 */
	public ArrayList<String> getallLicenseID()
	{		
		ArrayList<String>licenseIDList = null;

		try
		{
			licenseIDList = new ArrayList<String>();
			String licenseIDQuery = "Select distinct license_id From LicenseInfo";
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			// Walks exactly getCount rows, advancing the cursor after each read so index 0 of the
			// current row is always the license_id.
			for ( int i = 0; i < cursorcount; i++ ) 
			{
				licenseIDList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			licenseIDList = null;

		}

		return licenseIDList ;
	}

	/**
	 * Returns the status word of the first LicenseInfo row for the id. No matching row gives "",
	 * and an exception leaves the initial null in place.
	 */
	public String getExpiryStatus(String licenseID1)
	{
		String expiryStatusLicense;
		expiryStatusLicense = null;

		try
		{
			String licenseIDQuery = "Select expiry_status From LicenseInfo WHERE license_id = ?";
			// String.valueOf on a null id binds the four-letter text "null" rather than SQL NULL,
			// so such a call matches only a row whose id is literally that text.
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery, new String[] { String.valueOf(licenseID1) });

			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount < 0 )
			{
				return null;
			}

			if( cursorCount > 0 )
			{
				cursor.moveToFirst();
				expiryStatusLicense = cursor.getString(0);
			}
			else
			{
				expiryStatusLicense = "";
			}

		}
		catch( Exception e )
		{

		}

		return expiryStatusLicense;
	}

	/**
	 * Returns Activation_Time of the first row for the license, or 0 when there is no such row,
	 * the cursor is null or the query throws.
	 */
	public long getIndividualLicenseActivationTime(String licenseID)
	{
		long pickedActivationTime = 0;

		try
		{
			String ActivationTimeQuery = "Select Activation_Time from LicenseInfo Where license_id = ?";
			Cursor cursor  =	mDatabase.rawQuery(ActivationTimeQuery, new String[] { String.valueOf(licenseID) });
			if( cursor == null )
			{
				return 0;
			}

			int rowCount = cursor.getCount();
			if( rowCount > 0 )
			{
				cursor.moveToFirst();

				pickedActivationTime = cursor.getLong(0);
			}
		}
		catch( Exception ex )
		{

		}
		return pickedActivationTime;
	}

	/**
	 * Returns Expiry_Interval of the first row for the license. With no matching row, moveToFirst
	 * fails and getLong throws, which the catch absorbs, so the result stays 0.
	 */
	public long getExpiryInterval(String licenseID2)
	{
		long picklexpiryInterval = 0;

		try
		{
			String expiryIntervalQuery = "Select Expiry_Interval From LicenseInfo Where LicenseInfo.license_id = ?";
			Cursor cursor  =	mDatabase.rawQuery(expiryIntervalQuery, new String[] { String.valueOf(licenseID2) });
			if( cursor == null )
			{
				return 0;
			}

			int rowCount = cursor.getCount();
			if( rowCount < 0 )
			{
				return 0;
			}

			cursor.moveToFirst();

			picklexpiryInterval = cursor.getLong(0);

		}
		catch( Exception ex )
		{

		}
		return picklexpiryInterval;
	}

	/**
	 * Sets the expiry status of every row with this license id, choosing the table and value by
	 * flag: 0 writes 'Expired', 3 'DeActivated' and 5 'Activated' to LicenseInfo, while 1, 4 and 6
	 * write '1', '2' and '0' to standardinfo. Flag 2 and any other value fall through to the empty
	 * query. The stdID argument is not read.
	 */
	public void updateExpiryStatus(String licenseID3 , int flag, String stdID)
	{
		String updateQuery = "";

		if (flag == 0)
		{
			updateQuery = "UPDATE " + TABLE_LICENSE_INFO + " SET " + KEY_EXPIRY_STATUS + " = 'Expired' WHERE " + LICENSE_ID + " = ?";				
		}
		else if  (flag == 1)
		{
			updateQuery = "UPDATE " + TABLE_STANDARD_INFO + " SET " + KEY_EXPIRY_STATUS + " = '1' WHERE " + LICENSE_ID + " = ?";
		}
		else if(flag == 3)
		{
			updateQuery = "UPDATE " + TABLE_LICENSE_INFO + " SET " + KEY_EXPIRY_STATUS + " = 'DeActivated' WHERE " + LICENSE_ID + " = ?";
		}
		else if(flag == 4)
		{
			updateQuery = "UPDATE " + TABLE_STANDARD_INFO + " SET " + KEY_EXPIRY_STATUS + " = '2' WHERE " + LICENSE_ID + " = ?";
		}
		else if(flag == 5)
		{
			updateQuery = "UPDATE " + TABLE_LICENSE_INFO + " SET " + KEY_EXPIRY_STATUS + " = 'Activated' WHERE " + LICENSE_ID + " = ?";
		}
		else if(flag == 6)
		{
			updateQuery = "UPDATE " + TABLE_STANDARD_INFO + " SET " + KEY_EXPIRY_STATUS + " = '0' WHERE " + LICENSE_ID + " = ?";
		}

		// Unknown flags leave the query empty and get no arguments
		Object[] bindArgs = updateQuery.length() == 0 ? new Object[0] : new Object[] { String.valueOf(licenseID3) };
		// Not wrapped in try, so an SQL error from a matched flag reaches the caller.
		mDatabase.execSQL(updateQuery, bindArgs);
	}

	/**
	 * Returns the first distinct license_id whose status word is 'Activated'. No such license
	 * gives "", and an error gives null. With several activated licenses, which one comes first is
	 * not fixed, since the query has no ORDER BY.
	 */
	public String getActivatedLicense()
	{
		String activatedLicenseID = null;
		
		try
		{
			
			String activatedLicenseIDQuery = "Select distinct license_id From LicenseInfo " + "WHERE expiry_status = 'Activated'" ;
			Cursor cursor = mDatabase.rawQuery(activatedLicenseIDQuery, null);
			
			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount < 0 )
			{
				return null;
			}

			if( cursorCount > 0 )
			{
				cursor.moveToFirst();
				activatedLicenseID = cursor.getString(0);
			}
			else
			{
				activatedLicenseID = "";
			}
		}
		catch(Exception e)
		{

		}
		
		return activatedLicenseID;
	}

	/**
	 * Counts standardinfo rows for the license id and returns true when the count is not zero.
	 */
	public boolean checkLicenseIDExistance(String tmpLicenseID)
	{
		int totalRecords;
		boolean licenseIDExist = true;

		try
		{
			String selectQuery = "SELECT COUNT( standardinfo.license_id ) from standardinfo where standardinfo.license_id = ?";

			Cursor cursor = mDatabase.rawQuery(selectQuery, new String[] { String.valueOf(tmpLicenseID) });
			cursor.moveToFirst();

			totalRecords = Integer.parseInt(cursor.getString(0));

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// A failed query or parse reports the id as present, the opposite default to
			// checkForActiveLicense.
			return true;
		}

		if(totalRecords != 0)
		{
			licenseIDExist = true;
		}
		else
		{
			licenseIDExist = false;
		}

		return licenseIDExist;
	}

	/**
	 * Deletes every standard belonging to the license. Exceptions are not caught here.
	 */
	public void deleteFromStandardinfoTable(String licenseID)
	{
		String deleteLicense = "Delete from standardinfo where license_id = ?" ;
		mDatabase.execSQL(deleteLicense, new Object[] { String.valueOf(licenseID) });
	}

	/**
	 * Inserts one standard, binding the 32 fields by position in standardinfo's column order. A
	 * null String field makes bindString throw, and the catch turns that into a false result.
	 */
	public boolean insertRecordToStandardInfo( StandardInfo objStdInfo )
	{
		boolean bInsert = false;

		try 
		{

			// String.format receives no arguments and the text holds no '%', so the query string
			// is passed on unchanged. The 32 placeholders must match the column count, or SQLite
			// rejects the insert.
			String strSTDInfoQuery = String.format("insert into " + TABLE_STANDARD_INFO + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");	
			SQLiteStatement sqLiteStatement = mDatabase.compileStatement( strSTDInfoQuery );
			sqLiteStatement.bindString(1, objStdInfo.strLicenseId);
			sqLiteStatement.bindString(2, objStdInfo.strStandardCat);
			sqLiteStatement.bindString(3, objStdInfo.strStandardId);
			sqLiteStatement.bindString(4, objStdInfo.strStandardName);
			sqLiteStatement.bindString(5, objStdInfo.strStandardType);
			sqLiteStatement.bindString(6, objStdInfo.strMode);
			sqLiteStatement.bindString(7, objStdInfo.strLot);
			sqLiteStatement.bindString(8, objStdInfo.strSensorslnum);
			sqLiteStatement.bindString(9, objStdInfo.strCustomerID);
			sqLiteStatement.bindString(10, objStdInfo.strCompanyName);
			sqLiteStatement.bindString(11, objStdInfo.strPhnNo);
			sqLiteStatement.bindString(12, objStdInfo.strEmail);
			sqLiteStatement.bindString(13, objStdInfo.strAddress);
			sqLiteStatement.bindString(14, objStdInfo.strCountry);
			sqLiteStatement.bindLong(15, objStdInfo.nIsScales);
			sqLiteStatement.bindLong(16, objStdInfo.nIsWavelength);
			sqLiteStatement.bindString(17, objStdInfo.strIllobs);
			sqLiteStatement.bindString(18, objStdInfo.strScaleName);
			sqLiteStatement.bindString(19, objStdInfo.strScaleWllabels);
			sqLiteStatement.bindString(20, objStdInfo.strScaleWlTargetValue);
			sqLiteStatement.bindString(21, objStdInfo.strScaleWlMinTolerance);
			sqLiteStatement.bindString(22, objStdInfo.strScaleWlMaxTolerance);
			sqLiteStatement.bindLong(23, objStdInfo.nIsIndices);
			sqLiteStatement.bindString(24, objStdInfo.strIndicesLabels);
			sqLiteStatement.bindString(25, objStdInfo.strIndicesTargetValue);
			sqLiteStatement.bindString(26, objStdInfo.strIndicesMinTolerance);
			sqLiteStatement.bindString(27, objStdInfo.strIndicesMaxTolerance);
			// The expiry date is bound as a long into the DATETIME column, and readers fetch it
			// back with getLong at index 27.
			sqLiteStatement.bindLong(28, objStdInfo.lngExpiryDate);
			sqLiteStatement.bindString(29, objStdInfo.strSensorType);
			sqLiteStatement.bindLong(30, objStdInfo.nExpiryInterval);
			sqLiteStatement.bindLong(31, objStdInfo.nAppType);
			sqLiteStatement.bindLong(32, objStdInfo.nExpiryStatus);

			long result = sqLiteStatement.executeInsert();
			// executeInsert returns the new rowid, or -1 on failure, so any non-negative value
			// counts as success.
			if( 0 <= result )
			{
				bInsert = true;
			}
		}

		catch (Exception e) 
		{	

		}

		return bInsert;
	}

	/**
	 * Same pattern as getallLicenseID, but lists the distinct license ids present in standardinfo.
	 */
	public ArrayList<String> getLicenseIdFromStandardInfo()
	{		
		ArrayList<String>licenseIDList = null;
		try
		{
			licenseIDList = new ArrayList<String>();
			String licenseIDQuery = "Select distinct license_id From standardinfo";
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			for ( int i = 0; i < cursorcount; i++ ) 
			{
				licenseIDList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			licenseIDList = null;

		}

		return licenseIDList ;	
	}

	/**
	 * Returns the Expiry_Interval of each standard under the license. Unlike the list readers
	 * above, zero matching rows return null rather than an empty list.
	 */
	public ArrayList<Long> getIndividualStandardExpiryInterval(String licenseID)
	{
		ArrayList<Long>expiryInterval = null;
		try
		{
			expiryInterval = new ArrayList<Long>();
			String licenseIDQuery = "Select Expiry_Interval from standardinfo Where license_id = ?";
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery, new String[] { String.valueOf(licenseID) });

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount <= 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			for ( int i = 0; i < cursorcount; i++ ) 
			{
				expiryInterval.add(cursor.getLong(0));
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			expiryInterval = null;

		}

		return expiryInterval ;	

	}

	/**
	 * Inserts one license row: id, activation time, expiry interval and status word, in
	 * LicenseInfo's column order.
	 */
	public boolean insertIntoLicenseInfoTable(LicenseInfo objLicenseInfo)
	{
		boolean bInsert = false;

		try 
		{

			String strLicenseInfoQuery = String.format("insert into " + TABLE_LICENSE_INFO + " values(?,?,?,?)");

			SQLiteStatement sqLiteStatement = mDatabase.compileStatement( strLicenseInfoQuery );

			sqLiteStatement.bindString(1, objLicenseInfo.mStrLicenseId );
			sqLiteStatement.bindLong(2, objLicenseInfo.mLngLicenseActivationTime );

			sqLiteStatement.bindLong(3, objLicenseInfo.mLngExpiryInterval);
			sqLiteStatement.bindString(4, objLicenseInfo.mstrExpiryStatus );

			long result = sqLiteStatement.executeInsert();

			if( 0 <= result )
			{
				bInsert = true;
			}

		}
		catch (Exception e) 
		{

		}

		return bInsert;
	}

	/**
	 * Reads contact fields from the first standardinfo row into a six-slot array, in the order
	 * customer id, company, email, phone, address, country.
	 */
	public String[] getCustomerInformation()
	{
		String[] strTemp = {" "," "," "," "," "," "};

		// Both names refer to the same array, so filling strTemp below also fills the returned
		// value. An empty table returns six single-space strings.
		String[] strCustomerInfo = strTemp;

		try
		{
			String selectCount = "Select customer_id, company_name, email_id, phone_no, address, country from standardinfo";
			Cursor cursor = mDatabase.rawQuery(selectCount, null);

			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();

			if( cursorCount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			if( cursorCount > 0 )
			{

				for(int row = 0; row < 6; row++)  
				{
					// Copies result columns 0 to 5 directly into the six array slots.
					strTemp[row] = cursor.getString(row);
				}
			}
		}

		catch( Exception e )
		{
			// Any read failure discards the array and returns null.
			strCustomerInfo = null;
		}

		return strCustomerInfo;
	}

	/**
	 * Writes the six values into every standardinfo row, since the UPDATE has no WHERE clause.
	 * Array indices map to customer_id, company_name, phone_no, email_id, address and country in
	 * that order.
	 */
	public boolean updateCustomerInformation( String[] strTempCustomerinfo )
	{
		boolean bFlag = false;

		try
		{
			String updateQuery = "UPDATE " + TABLE_STANDARD_INFO + " SET " + KEY_CUSTOMER_ID + " = ?" + " , " + 
					KEY_COMPANY_NAME + " = ?" + " , " + KEY_PHONE_NO + " = ? , "
					+ KEY_EMAIL + " = ? , " + KEY_ADDRESS + " = ? , "
					+ KEY_COUNTRY + " = ? "
					;

			mDatabase.execSQL(updateQuery, new Object[] {
					String.valueOf(strTempCustomerinfo[0]), String.valueOf(strTempCustomerinfo[1]),
					String.valueOf(strTempCustomerinfo[2]), String.valueOf(strTempCustomerinfo[3]),
					String.valueOf(strTempCustomerinfo[4]), String.valueOf(strTempCustomerinfo[5]) });

			// Reached only if every index from 0 to 5 exists and execSQL succeeds. A shorter array
			// throws inside the try and leaves the result false.
			bFlag = true;
		}

		catch( Exception e )
		{

		}

		return bFlag;
	}

	/**
	 * Lists the distinct categories that have at least one active ("0") standard. Zero rows give a
	 * zero-length array, and an exception gives null.
	 */
	public String[] getAllStandardCategoryName()
	{
		String[] standardCatName = null;

		try
		{
			String standardCatNameQuery = "Select distinct standard_category From standardinfo Where standardinfo.expiry_status = '0'";
			Cursor cursor = mDatabase.rawQuery(standardCatNameQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			String[] categoryNames = new String[cursorcount];
			cursor.moveToFirst();
			for ( int i = 0; i < cursorcount; i++ ) 
			{
				categoryNames[i] = cursor.getString(0);
				cursor.moveToNext();
			}
			standardCatName = categoryNames;
		}
		catch(Exception e)
		{

		}
		return standardCatName ;
	}

	public boolean insertEventLogRecord( EasyCal_EventLogInfo objEventLogInfo )
	{
		boolean bInsert = false;
		try 
		{
			// Five placeholders for the five EventLogInfo columns. The operation time is bound as
			// the decimal text of the long, which getEventLogRecords parses back.
			String strEventLogQuery = String.format("insert into " +  TABLE_EVENTLOG_INFO + " values(?,?,?,?,?)");
			SQLiteStatement sqLiteStatement = mDatabase.compileStatement( strEventLogQuery );
			sqLiteStatement.bindString(1, objEventLogInfo.mStrJobId);
			sqLiteStatement.bindString(2, objEventLogInfo.mStrEventName);
			sqLiteStatement.bindString(3, objEventLogInfo.mstrUserId);
			sqLiteStatement.bindString(4, String.valueOf(objEventLogInfo.mlngOperationTIme));
			sqLiteStatement.bindString(5, objEventLogInfo.mstrDescription); 
			long result = sqLiteStatement.executeInsert();

			if( 0 <= result )
			{
				bInsert = true;
			}
		}
		catch (Exception e) 
		{

		}

		return bInsert;
	}

	/**
	 * Builds one LicenseInfo per LicenseInfo row, reading columns 0 to 3 by position. An empty
	 * table gives an empty list, and an error gives null.
	 */
	public ArrayList<LicenseInfo> getAllLicenseInformation()
	{
		ArrayList<LicenseInfo> licenseInfoList = null;

		try
		{
			licenseInfoList = new  ArrayList<LicenseInfo>();

			String licenseIDQuery = "Select * from LicenseInfo";
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			for ( int i = 0; i < cursorcount; i++ )
			{
				LicenseInfo objLicenseInfo =  new LicenseInfo();

				objLicenseInfo.mStrLicenseId = (cursor.getString(0));
				objLicenseInfo.mLngLicenseActivationTime = (cursor.getLong(1));
				objLicenseInfo.mLngExpiryInterval = (cursor.getLong(2));
				objLicenseInfo.mstrExpiryStatus= (cursor.getString(3));

				licenseInfoList.add(objLicenseInfo);
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			licenseInfoList = null;

		}

		return licenseInfoList;
	}

	/**
	 * Returns standards as objects, all of them for nFlag 0 or only those of licenseID for nFlag
	 * 1. Any other flag leaves the query null, and an exception from then on turns the result into
	 * null.
	 */
	public ArrayList<StandardInfo> getAllStandardsInfo(String licenseID , int nFlag)
	{
		ArrayList<StandardInfo> objStdInfoList = null;

		try
		{
			objStdInfoList = new  ArrayList<StandardInfo>();
			String strSTDInfoQuery = null;
			String[] selectionArgs = null;

			if( nFlag == 0 )
			{
				strSTDInfoQuery = "Select * from standardinfo";
			}
			else if( nFlag ==1 )
			{
				strSTDInfoQuery = "Select * from standardinfo Where license_id = ?" ;
				selectionArgs = new String[] { String.valueOf(licenseID) };
			}

			Cursor cursor = mDatabase.rawQuery(strSTDInfoQuery, selectionArgs);

			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			// Each row is read by index 0 to 31, so the assignments must follow standardinfo's
			// CREATE column order exactly.
			for ( int i = 0; i < cursorCount; i++ ) 
			{
				StandardInfo objStandardInfo = new StandardInfo();

				objStandardInfo.strLicenseId = cursor.getString(0);
				objStandardInfo.strStandardCat = cursor.getString(1);
				objStandardInfo.strStandardId = cursor.getString(2);
				objStandardInfo.strStandardName = cursor.getString(3);
				objStandardInfo.strStandardType = cursor.getString(4);
				objStandardInfo.strMode = cursor.getString(5);
				objStandardInfo.strLot = cursor.getString(6);
				objStandardInfo.strSensorslnum = cursor.getString(7);
				objStandardInfo.strCustomerID = cursor.getString(8);
				objStandardInfo.strCompanyName = cursor.getString(9);
				objStandardInfo.strPhnNo = cursor.getString(10);
				objStandardInfo.strEmail = cursor.getString(11);
				objStandardInfo.strAddress = cursor.getString(12);
				objStandardInfo.strCountry = cursor.getString(13);
				objStandardInfo.nIsScales = cursor.getInt(14);
				objStandardInfo.nIsWavelength = cursor.getInt(15);
				objStandardInfo.strIllobs = cursor.getString(16);
				objStandardInfo.strScaleName = cursor.getString(17);
				objStandardInfo.strScaleWllabels = cursor.getString(18);
				objStandardInfo.strScaleWlTargetValue = cursor.getString(19);
				objStandardInfo.strScaleWlMinTolerance = cursor.getString(20);
				objStandardInfo.strScaleWlMaxTolerance = cursor.getString(21);
				objStandardInfo.nIsIndices = cursor.getInt(22);
				objStandardInfo.strIndicesLabels = cursor.getString(23);
				objStandardInfo.strIndicesTargetValue = cursor.getString(24);
				objStandardInfo.strIndicesMinTolerance = cursor.getString(25);
				objStandardInfo.strIndicesMaxTolerance = cursor.getString(26);
				objStandardInfo.lngExpiryDate = cursor.getLong(27);
				objStandardInfo.strSensorType = cursor.getString(28);
				objStandardInfo.nExpiryInterval = cursor.getInt(29);
				objStandardInfo.nAppType = cursor.getInt(30);
				objStandardInfo.nExpiryStatus = cursor.getInt(31);

				objStdInfoList.add(objStandardInfo);

				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			objStdInfoList = null;
		}

		return objStdInfoList;
	}

	/**
	 * Loads the whole event log. Column 3 is parsed with Long.parseLong, so a single non-numeric
	 * or null operation time makes the whole call return null.
	 */
	public ArrayList<EasyCal_EventLogInfo>  getEventLogRecords()
	{
		ArrayList<EasyCal_EventLogInfo> eventLogList = null;

		try
		{
			eventLogList = new  ArrayList<EasyCal_EventLogInfo>();
			String licenseIDQuery = "Select * from "+ TABLE_EVENTLOG_INFO;
			Cursor cursor = mDatabase.rawQuery(licenseIDQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			for ( int i = 0; i < cursorcount; i++ ) 
			{
				EasyCal_EventLogInfo objLogEventInfo =  new EasyCal_EventLogInfo();

				objLogEventInfo.mStrJobId =  cursor.getString(0);
				objLogEventInfo.mStrEventName =  cursor.getString(1);
				objLogEventInfo.mstrUserId=   cursor.getString(2);
				objLogEventInfo.mlngOperationTIme = Long.parseLong(cursor.getString(3));
				objLogEventInfo.mstrDescription = cursor.getString(4); 
				eventLogList.add(objLogEventInfo);
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{
			eventLogList = null;

		}

		return eventLogList;
	}

	/**
	 * Returns activation time and expiry interval of the first 'Activated' license, or null when
	 * none is activated. The license id field of the result is not filled.
	 */
	public LicenseInfo getLicenseActivationTimeAndExpiryInterval()
	{
		LicenseInfo objLicenseInfo = null;
		try
		{
			objLicenseInfo =new LicenseInfo();
			String strActivationTimeQuery = "Select " + KEY_ACTIVATION_TIME + " , " + KEY_EXPIRY_INTERVAL 
					+ " from " + TABLE_LICENSE_INFO + " Where " + KEY_EXPIRY_STATUS + " = 'Activated'";

			Cursor cursor = mDatabase.rawQuery(strActivationTimeQuery, null);

			if( cursor == null )
			{
				return null;
			}
			int rowCount = cursor.getCount();
			if( rowCount <= 0 )
			{
				return null;
			}
			cursor.moveToFirst();

			objLicenseInfo.mLngLicenseActivationTime= cursor.getLong(0);
			objLicenseInfo.mLngExpiryInterval = cursor.getLong(1);
		}
		catch( Exception e )
		{
			objLicenseInfo =  null;
		}
		return objLicenseInfo;
	}

	/**
	 * Loads one standard. For checkNumber 0, id is a standard_id and cat1 a category, and only
	 * active standards match. For checkNumber 1, id is taken as the category and cat1 as the
	 * license_id. The result holds only the first matching row.
	 */
	public StandardInfo getSelectedStandardInfo( String id, int checkNumber , String cat1 )
	{
		StandardInfo objStandardInfo = null;

		try
		{
			objStandardInfo = new StandardInfo();

			String  strGetStdInfoQuery = null;
			String[] selectionArgs = null;

			if( checkNumber == 0)
			{
				strGetStdInfoQuery = "Select * from "+ TABLE_STANDARD_INFO+ " Where " +  KEY_STANDARD_ID + " = ?"
						+ " and " + TABLE_STANDARD_INFO + "." + KEY_EXPIRY_STATUS + " = " + "'" + STANDARD_ACTIVATED + "'" + " and "
						+ TABLE_STANDARD_INFO + "." + STANDARD_CATEGORY + " = ?";
				selectionArgs = new String[] { String.valueOf(id), String.valueOf(cat1) };
			}
			else if (checkNumber == 1)
			{
				strGetStdInfoQuery = "Select * from "+ TABLE_STANDARD_INFO+ " Where " +  STANDARD_CATEGORY + " = ?"
						+ " and " + TABLE_STANDARD_INFO + "." + LICENSE_ID + " = ?";
				selectionArgs = new String[] { String.valueOf(id), String.valueOf(cat1) };
			}

			Cursor cursor = mDatabase.rawQuery(strGetStdInfoQuery, selectionArgs);

			if( cursor == null)
			{
				return null;
			}

			int cursorCount = cursor.getCount();

			if( cursorCount < 0 )
			{
				return null;
			}

			// With no matching row, moveToFirst fails and the following getString throws, so the
			// catch returns null instead of an empty object.
			cursor.moveToFirst();

			objStandardInfo.strLicenseId = cursor.getString(0);
			objStandardInfo.strStandardCat = cursor.getString(1);
			objStandardInfo.strStandardId = cursor.getString(2);
			objStandardInfo.strStandardName = cursor.getString(3);
			objStandardInfo.strStandardType = cursor.getString(4);			
			objStandardInfo.strMode = cursor.getString(5);
			objStandardInfo.strLot = cursor.getString(6);
			objStandardInfo.strSensorslnum = cursor.getString(7);
			objStandardInfo.strCustomerID = cursor.getString(8);
			objStandardInfo.strCompanyName = cursor.getString(9);
			objStandardInfo.strPhnNo = cursor.getString(10);
			objStandardInfo.strEmail = cursor.getString(11);
			objStandardInfo.strAddress = cursor.getString(12);
			objStandardInfo.strCountry = cursor.getString(13);
			objStandardInfo.nIsScales = cursor.getInt(14);
			objStandardInfo.nIsWavelength = cursor.getInt(15);
			objStandardInfo.strIllobs = cursor.getString(16);
			objStandardInfo.strScaleName = cursor.getString(17);
			objStandardInfo.strScaleWllabels = cursor.getString(18);
			objStandardInfo.strScaleWlTargetValue = cursor.getString(19);
			objStandardInfo.strScaleWlMinTolerance = cursor.getString(20);
			objStandardInfo.strScaleWlMaxTolerance = cursor.getString(21);
			objStandardInfo.nIsIndices = cursor.getInt(22);
			objStandardInfo.strIndicesLabels = cursor.getString(23);
			objStandardInfo.strIndicesTargetValue = cursor.getString(24);
			objStandardInfo.strIndicesMinTolerance = cursor.getString(25);
			objStandardInfo.strIndicesMaxTolerance = cursor.getString(26);
			objStandardInfo.lngExpiryDate = cursor.getLong(27);
			objStandardInfo.strSensorType = cursor.getString(28);
			objStandardInfo.nExpiryInterval = cursor.getInt(29);
			objStandardInfo.nAppType = cursor.getInt(30);
			objStandardInfo.nExpiryStatus = cursor.getInt(31);
		}

		catch( Exception e )
		{

			objStandardInfo = null;
		}
		return objStandardInfo;
	}

	/**
	 * Returns the ids of active standards in the given category, sorted by standard_id. The column
	 * is TEXT, so the sort is by characters and "10" comes before "9". No match gives null.
	 */
	public String[] getStandardIDs(String checkBoxVal) 
	{
		String[] standardIDs = null;

		try
		{
			String standardIdQuery = "Select " +  KEY_STANDARD_ID  +  " From "+ TABLE_STANDARD_INFO + " Where " +  TABLE_STANDARD_INFO+
					"." + STANDARD_CATEGORY + " = ?" + " and " + TABLE_STANDARD_INFO +"."+ KEY_EXPIRY_STATUS + " = "+
					"'" + STANDARD_ACTIVATED  + "'"  +  " ORDER BY " +  KEY_STANDARD_ID;

			Cursor cursor = mDatabase.rawQuery(standardIdQuery, new String[] { String.valueOf(checkBoxVal) });

			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount <= 0 )
			{
				return null;
			}

			String[] ids = new String[cursorCount];

			cursor.moveToFirst();

			for ( int i = 0; i < cursorCount; i++ ) 
			{
				ids[i] = cursor.getString(0);				
				cursor.moveToNext();
			}
			standardIDs = ids;
		}

		catch(Exception e)
		{

		}
		return standardIDs;
	}

	/**
	 * Returns measurement rows for a category and job name, further narrowed by standard id when
	 * flag1 is 1. Any other flag leaves the query null. An empty result gives an empty list, and
	 * any failure gives null.
	 */
	public ArrayList<MeasuredRecordsInfo> getAllJobRecords(String standardCat1 ,String jobName, String standardStringID, int flag1)
	{
		ArrayList<MeasuredRecordsInfo> measuredRecordList = null;
		String jobNameQuery = null;
		String[] selectionArgs = null;

		try
		{
			measuredRecordList = new  ArrayList<MeasuredRecordsInfo>();

			if( flag1 == 0 )
			{
				jobNameQuery = "Select * from "+ TABLE_MEASUREMENT_INFO + " Where " +
						STANDARD_CATEGORY + " = ?" + " and " + KEY_JOB_NAME + " = ?" ;		
				selectionArgs = new String[] { String.valueOf(standardCat1), String.valueOf(jobName) };
			}
			else if( flag1 == 1 )
			{
				jobNameQuery = "Select * from "+ TABLE_MEASUREMENT_INFO + " Where " +
						STANDARD_CATEGORY + " = ?" + " and " + KEY_STANDARD_ID +" = ?" +" and "
						+ KEY_JOB_NAME + " = ?" ;
				selectionArgs = new String[] { String.valueOf(standardCat1), String.valueOf(standardStringID), String.valueOf(jobName) };
			}

			Cursor cursor = mDatabase.rawQuery(jobNameQuery, selectionArgs);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			for ( int i = 0; i < cursorcount; i++ ) 
			{

				MeasuredRecordsInfo objMeasuredRecordsInfo =  new MeasuredRecordsInfo();

				// job_ver is a TEXT column, read here with getInt so that SQLite converts it, and
				// written back by insertRecordJobInfo with bindLong.
				objMeasuredRecordsInfo.mJobVersion =  cursor.getInt(0);	
				objMeasuredRecordsInfo.jobId = cursor.getString(1);
				objMeasuredRecordsInfo.jobName  =  cursor.getString(2);	
				objMeasuredRecordsInfo.strLicID =   cursor.getString(3);

				objMeasuredRecordsInfo.standardCat  = cursor.getString(4);
				objMeasuredRecordsInfo.standardName = cursor.getString(5);	
				objMeasuredRecordsInfo.lngExpiryDate = cursor.getLong(6);
				objMeasuredRecordsInfo.strLot  = cursor.getString(7);
				objMeasuredRecordsInfo.strStdMode   = cursor.getString(8);
				objMeasuredRecordsInfo.strScaleWLIllObs   = cursor.getString(9);  

				objMeasuredRecordsInfo.nIsScales = cursor.getInt(10);
				objMeasuredRecordsInfo.nIsWavelength =  cursor.getInt(11);
				objMeasuredRecordsInfo.strScaleWlLabels  = cursor.getString(12);
				objMeasuredRecordsInfo.StrScaleWlTargetValues = cursor.getString(13);
				objMeasuredRecordsInfo.StrScaleWlMinTolerances  = cursor.getString(14);
				objMeasuredRecordsInfo.StrScaleWlMaxTolerances  = cursor.getString(15);  
				objMeasuredRecordsInfo.strScaleWlMeasuredValues  = cursor.getString(16);   

				objMeasuredRecordsInfo.nIndices  = cursor.getInt(17);
				objMeasuredRecordsInfo.strIndices  = cursor.getString(18);
				objMeasuredRecordsInfo.strIndicesTargetVal  = cursor.getString(19); 
				objMeasuredRecordsInfo.strIndicesMinTol  = cursor.getString(20);
				objMeasuredRecordsInfo.strIndicesMaxTol  = cursor.getString(21);
				objMeasuredRecordsInfo.strMeasuredIndices  = cursor.getString(22);
				objMeasuredRecordsInfo.strResult  = cursor.getString(23);
				objMeasuredRecordsInfo.strStandardID  = cursor.getString(24);	
				objMeasuredRecordsInfo.lngTestDate = cursor.getLong(25);
				objMeasuredRecordsInfo.strUserID  = cursor.getString(26);

				objMeasuredRecordsInfo.nStartWL = cursor.getInt(27); 	
				objMeasuredRecordsInfo.nEndWL  = cursor.getInt(28);			

				objMeasuredRecordsInfo.nSpecInterval  = cursor.getInt(29);
				objMeasuredRecordsInfo.strSpecData  =  cursor.getString(30);

				measuredRecordList.add(objMeasuredRecordsInfo);
				cursor.moveToNext();
			}
		}

		catch(Exception e)
		{


			measuredRecordList = null;

		}

		return measuredRecordList;
	}

	/**
	 * Returns the numeric status of the first standard matching id, license and category: 0
	 * active, 1 expired, 2 deactivated. No row, a null cursor or an exception gives -1.
	 */
	public int checkExpiryStatusOfSelectedStandards(String standardID, String licenseID , String standardCategory)
	{
		int expriryState = -1;

		try
		{

			String expiryStatusQuery = "Select " +  KEY_EXPIRY_STATUS  +  " From "+ TABLE_STANDARD_INFO + " WHERE " + KEY_STANDARD_ID + " = ?"
					+ " and " +  LICENSE_ID + " = ?"  + " and " + STANDARD_CATEGORY + " = ?";

			Cursor cursor = mDatabase.rawQuery(expiryStatusQuery, new String[] {
					String.valueOf(standardID), String.valueOf(licenseID), String.valueOf(standardCategory) });

			if( cursor == null )
			{
				return -1;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount < 0 )
			{
				return -1;
			}

			if( cursorCount > 0 )
			{
				cursor.moveToFirst();
				expriryState = cursor.getInt(0);
			}
		}
		catch( Exception e )
		{
		}

		return expriryState;
	}

	/**
	 * Returns the name of the active standard with the given id and category, or null when none
	 * matches or the query fails.
	 */
	public String getSelectedStandardNames(String id, String selectionCateGory)
	{
		String standardName = null;

		try
		{
			String  strGetStdInfoQuery = "Select standard_name from "+ TABLE_STANDARD_INFO+ " Where " +  KEY_STANDARD_ID + " = ?"
					+ " and " + TABLE_STANDARD_INFO + "." + KEY_EXPIRY_STATUS + " = " + "'" + STANDARD_ACTIVATED + "'" + " and "
					+ TABLE_STANDARD_INFO + "." + STANDARD_CATEGORY + " = ?";

			Cursor cursor = mDatabase.rawQuery(strGetStdInfoQuery, new String[] { String.valueOf(id), String.valueOf(selectionCateGory) });

			if( cursor == null )
			{
				return null;
			}

			int cursorCount = cursor.getCount();
			if( cursorCount <= 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			standardName = cursor.getString(0);
		}
		catch( Exception e )
		{

		}

		return standardName;	
	}

	public int getDBVersion() 
	{
		return DB_VERSION;
	}

	/**
	 * Deletes every measurement whose Test_Time equals the given long. The TEXT column stores a
	 * bound long as its decimal text, so the string form of the same value, e.g. "1234567" for
	 * 1234567, matches it.
	 */
	public void deleteFromMeasurementinfoTable(long delete)
	{
		try
		{
			String deleteLicense = "Delete from measurementinfo Where Test_Time = ?";

			mDatabase.execSQL(deleteLicense, new Object[] { String.valueOf(delete) });
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts one measurement, binding 31 values by position in measurementinfo's column order.
	 * Numeric fields use bindLong and text fields use bindString, and a null text field throws and
	 * yields false.
	 */
	public boolean insertRecordJobInfo( MeasuredRecordsInfo objMeasuredRecord )
	{
		boolean bInsert = false;

		try 
		{
			String strMeasuredRecordQuery = String.format("insert into " + TABLE_MEASUREMENT_INFO + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			SQLiteStatement sqLiteStatement = mDatabase.compileStatement( strMeasuredRecordQuery );

			sqLiteStatement.bindLong(1, objMeasuredRecord.mJobVersion );
			sqLiteStatement.bindString(2, objMeasuredRecord.jobId );
			sqLiteStatement.bindString(3, objMeasuredRecord.jobName );
			sqLiteStatement.bindString(4, objMeasuredRecord.strLicID );
			sqLiteStatement.bindString(5, objMeasuredRecord.standardCat );
			sqLiteStatement.bindString(6, objMeasuredRecord.standardName );
			sqLiteStatement.bindLong(7, objMeasuredRecord.lngExpiryDate);

			sqLiteStatement.bindString(8, objMeasuredRecord.strLot );
			sqLiteStatement.bindString(9, objMeasuredRecord.strStdMode );
			sqLiteStatement.bindString(10, objMeasuredRecord.strScaleWLIllObs );
			sqLiteStatement.bindLong(11, objMeasuredRecord.nIsScales);
			sqLiteStatement.bindLong(12, objMeasuredRecord.nIsWavelength);

			sqLiteStatement.bindString(13, objMeasuredRecord.strScaleWlLabels );
			sqLiteStatement.bindString(14, objMeasuredRecord.StrScaleWlTargetValues );
			sqLiteStatement.bindString(15, objMeasuredRecord.StrScaleWlMinTolerances );
			sqLiteStatement.bindString(16, objMeasuredRecord.StrScaleWlMaxTolerances );
			sqLiteStatement.bindString(17, objMeasuredRecord.strScaleWlMeasuredValues );

			sqLiteStatement.bindLong(18, objMeasuredRecord.nIndices);
			sqLiteStatement.bindString(19, objMeasuredRecord.strIndices );
			sqLiteStatement.bindString(20, objMeasuredRecord.strIndicesTargetVal );
			sqLiteStatement.bindString(21, objMeasuredRecord.strIndicesMinTol );
			sqLiteStatement.bindString(22, objMeasuredRecord.strIndicesMaxTol );
			sqLiteStatement.bindString(23, objMeasuredRecord.strMeasuredIndices );
			sqLiteStatement.bindString(24, objMeasuredRecord.strResult );
			sqLiteStatement.bindString(25, objMeasuredRecord.strStandardID );
			// The test time goes in as a long, so deleteFromMeasurementinfoTable and
			// getAllJobRecords see its decimal text form.
			sqLiteStatement.bindLong(26, objMeasuredRecord.lngTestDate );
			sqLiteStatement.bindString(27, objMeasuredRecord.strUserID );

			sqLiteStatement.bindLong(28, objMeasuredRecord.nStartWL );
			sqLiteStatement.bindLong(29, objMeasuredRecord.nEndWL );
			sqLiteStatement.bindLong(30, objMeasuredRecord.nSpecInterval );
			sqLiteStatement.bindString(31, objMeasuredRecord.strSpecData );

			long nresult = sqLiteStatement.executeInsert();

			if( 0 <= nresult )
			{
				bInsert = true;
			}
		}
		catch (Exception e) 
		{

		}
		return bInsert;
	}

	/**
	 * Lists the distinct job names in measurementinfo. An empty table gives a zero-length array,
	 * and an error gives null.
	 */
	public String[] getAllJobNames()
	{
		String[] jobNames = null;

		try
		{
			String jobNameQuery = "Select distinct job_name From measurementinfo";
			Cursor cursor = mDatabase.rawQuery(jobNameQuery,null);

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			String[] names = new String[cursorcount];
			cursor.moveToFirst();
			for ( int i = 0; i < cursorcount; i++ ) 
			{
				names[i] = cursor.getString(0);
				cursor.moveToNext();
			}
			jobNames = names;
		}
		catch(Exception e)
		{

		}
		return jobNames ;
	}

	/**
	 * Lists the distinct categories measured under the given job name, using the same
	 * array-building pattern as getAllJobNames.
	 */
	public String[] getAllStandardCategoryNamewrtjob(String tempJobName)
	{
		String[] jobCatName = null;

		try
		{
			String job_name = KEY_JOB_NAME;
			String standardCatNameQuery = "Select distinct standard_category From measurementinfo Where measurementinfo." +
					job_name + " = ?"  ;
			Cursor cursor = mDatabase.rawQuery(standardCatNameQuery, new String[] { String.valueOf(tempJobName) });

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			String[] categoryNames = new String[cursorcount];
			cursor.moveToFirst();
			for ( int i = 0; i < cursorcount; i++ ) 
			{
				categoryNames[i] = cursor.getString(0);
				cursor.moveToNext();
			}
			jobCatName = categoryNames;
		}
		catch(Exception e)
		{

		}
		return jobCatName ;
	}

	/**
	 * Returns the lot of the standard matching id, license and category. A null cursor gives null,
	 * while no matching row makes getString throw inside the try, so the initial "" is returned.
	 */
	public String getStandardLotNumber(String tempStandardId, String licencesId, String standardCatName_tmp)
	{
		String lot = ""; 
		try
		{
			String lotQuery = "Select lot From standardinfo Where standardinfo.standard_id = ? and " 
					+ "standardinfo.license_id = ?" + " and " + "standardinfo.standard_category = ?" ;

			Cursor cursor = mDatabase.rawQuery( lotQuery, new String[] {
					String.valueOf(tempStandardId), String.valueOf(licencesId), String.valueOf(standardCatName_tmp) } );

			if( cursor == null )
			{
				return null;
			}

			int rowCount = cursor.getCount();

			if( rowCount < 0 )
			{
				return null;
			}

			cursor.moveToFirst();

			lot = cursor.getString(0);
		}
		catch( Exception e )
		{

		}
		return lot;
	}

	/**
	 * Returns the first distinct license_id recorded for the job, "" when the job has no rows, or
	 * null on failure.
	 */
	public String getLicenseIDWRTJob(String tempJobName)
	{
		String licenseID = null;
		try
		{
			String licenseIDQuery = "Select distinct license_id From measurementinfo Where measurementinfo." +
					KEY_JOB_NAME + " = ?" ;
			Cursor cursor = mDatabase.rawQuery( licenseIDQuery, new String[] { String.valueOf(tempJobName) } );

			if( cursor == null )
			{
				return null;
			}

			int cursorcount = cursor.getCount();
			if( cursorcount < 0 )
			{
				return null;
			}

			if( cursorcount > 0 )
			{
				cursor.moveToFirst();
				licenseID = cursor.getString(0);
			}
			else
			{
				licenseID = "";
			}
		}
		catch(Exception e)
		{

		}
		return licenseID ;
	}

	/**
	 * Marks one standard as expired by writing "1" for the row matching standard id, category and
	 * license. The bind order follows the placeholder order: id, category, license. Errors are not
	 * caught.
	 */
	public void expireIndividualStandards(String id, String licenseID1, String standardCatName)
	{
		
		String updateQuery = "UPDATE " + TABLE_STANDARD_INFO + " SET " + KEY_EXPIRY_STATUS + " = '1' WHERE " + KEY_STANDARD_ID + " = ?" +
				" and " + STANDARD_CATEGORY + " = ?" + " and " + LICENSE_ID + " = ?"		;

		mDatabase.execSQL(updateQuery, new Object[] {
				String.valueOf(id), String.valueOf(standardCatName), String.valueOf(licenseID1) });
	}
}
