/*
 * Stores and reads the app's standards, measurement jobs, event log and licenses in one local
 * SQLite file through a single helper. The constructor opens a writable connection, which builds
 * the four tables for a new file or adds spectral columns on a version change, and keeps it in
 * mDatabase for every later call. Rows are written with positional insert statements and read back
 * by column index, so the column order in createTable, the bind positions in each insert method
 * and the cursor indices in each reader must stay in step. Most readers turn failures into null,
 * an empty string, zero or -1 instead of throwing, while the update and delete methods without a
 * try block let SQL errors reach the caller.
 */
package com.belnetra.essentials.easycert;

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
 * Extending SQLiteOpenHelper lets the platform choose between onCreate and onUpgrade by comparing
 * the version stored in the file with DB_VERSION when the constructor first opens the connection.
 */
public class EasyCertDatabase extends SQLiteOpenHelper
{

	/**
	 * The database file lives under FileBrowser.BELNETRA_FOLDER rather than under a bare name.
	 */
	public static final String EASYCERT_DB_NAME = FileBrowser.BELNETRA_FOLDER+"/"+"EASYCERT_DB";

	/**
	 * Passed to the helper as the schema version; an existing file whose stored version is lower
	 * is routed through onUpgrade when the constructor opens it, so raising this number is what
	 * triggers the column additions there.
	 */
	static int DB_VERSION = 3;
	
	//License Table Columns
	 static final String LICENSE_ID = "license_id"; 

	//Standard Table Columns
	public static final String TABLE_STANDARD_INFO = "standardinfo";
	/**
	 * Used as a column in both standardinfo and measurementinfo, and several readers filter on it
	 * in either table, so renaming it changes both schemas at once.
	 */
	static final String STANDARD_CATEGORY = "standard_category";
	static final String KEY_STANDARD_ID = "standard_id";
	static final String KEY_STANDARD_NAME = "standard_name";
	static final String KEY_STANDARD_TYPE = "standard_type";
	static final String KEY_STANDARDIZATION_MODE = "standardization_mode";
	static final String KEY_LOT = "lot";
	static final String KEY_SENSOR_SLNO = "sensor_serial_number";
	static final String KEY_CUSTOMER_ID = "customer_id";
	static final String KEY_COMPANY_NAME = "company_name";
	static final String KEY_PHONE_NO = "phone_no";
	static final String KEY_EMAIL = "email_id";
	static final String KEY_ADDRESS = "address";
	static final String KEY_COUNTRY = "country";
	/**
	 * These flags are INT columns in both tables, written with bindLong and read back with getInt.
	 */
	static final String KEY_IS_SCALES = "is_scales";
	static final String KEY_IS_WAVELENGTH = "is_wavelength";
	static final String KEY_ILLOBS = "illObs";
	static final String KEY_SCALE_NAME = "Scale";
	static final String KEY_LABELS = "labels";
	static final String KEY_TARGET_VAL = "target_value";
	static final String KEY_MIN_TOLERANCE = "min_tolerance";
	static final String KEY_MAX_TOLERANCE = "max_tolerance";
	static final String KEY_IS_INDICES = "isIndices";
	static final String KEY_INDICES = "Indices";
	static final String KEY_INDICES_TARGET_VAL = "indices_target_value";
	static final String KEY_INDICES_MIN_TOLERANCE = "indices_min_tolerance";
	static final String KEY_INDICES_MAX_TOLERANCE = "indices_max_tolerance";
	/**
	 * Declared DATETIME in standardinfo and TEXT in measurementinfo, yet both inserts bind the
	 * same long value into it, and getStandardInformation compares the two by binding that long as
	 * a decimal string.
	 */
	static final String KEY_STANDARD_EXPIRY_DATE = "expiry_date";
	static final String KEY_SENSOR_TYPE = "Sensor_Type";
	/**
	 * INTEGER in standardinfo and LONG in LicenseInfo; getExpiryInterval reads the license copy,
	 * getIndividualStandardExpiryInterval the per-standard copies.
	 */
	static final String KEY_EXPIRY_INTERVAL = "Expiry_Interval";
	static final String KEY_APP_TYPE = "Application";
	/**
	 * In standardinfo this INT column holds the codes "0", "1" and "2" from the constants below,
	 * while in LicenseInfo it is TEXT holding the words Activated, Expired or DeActivated written
	 * by updateExpiryStatus.
	 */
	static final String KEY_EXPIRY_STATUS = "expiry_status";
	
	//Measurement Table Columns
	static final String TABLE_MEASUREMENT_INFO = "measurementinfo";
	static final String KEY_JOB_ID = "job_id";
	static final String KEY_JOB_NAME = "job_name";
	static final String KEY_SCALEWL_MEASURED_VAL = "Scale_wl_measured_val";
	static final String KEY_INDICES_MEASURED_VAL = "measured_indices";
	static final String KEY_MEASUREMENT_RESULT_STATUS = "Result";
	/**
	 * A TEXT column that receives a long through bindLong, so it holds the digits of that number;
	 * deleteFromMeasurementinfoTable matches rows by binding the same digits as a string.
	 */
	static final String KEY_TEST_TIME = "Test_Time";
	static final String KEY_USER_ID = "User_Id";
	/**
	 * These four are the columns onUpgrade appends to older files, and createTable puts them last
	 * so both paths end with the same layout.
	 */
	static final String KEY_START_WL = "Start_WL";
	static final String KEY_END_WL = "End_WL";
	static final String KEY_SPEC_INTERVAL = "Spec_interval";
	static final String KEY_SPEC_DATA = "spectral_data";
	
	
	//EventLog Table Column
	static final String TABLE_EVENTLOG_INFO = "EventLogInfo";
	static final String KEY_EVENT_NAME = "Event";
	/**
	 * Holds the operation time as decimal text written by insertEventLogRecord and parsed back
	 * with Long.parseLong in getEventLogRecords.
	 */
	static final String KEY_OPERATION_TIME = "Opearion_Time";
	static final String KEY_DESCRIPTION = "Description";
	
	//License Table Columns
	static final String TABLE_LICENSE_INFO = "LicenseInfo";
	static final String KEY_ACTIVATION_TIME = "Activation_Time";
	
	/**
	 * Used only to show a Toast when table creation raises an SQLException.
	 */
	private Context mContext;
	/**
	 * Opened once by the constructor and shared by every query and insert method; being public,
	 * other code can run statements on the same connection.
	 */
	public SQLiteDatabase mDatabase = null;
	
		// Standard expiry status
	final String STANDARD_ACTIVATED="0", STANDARD_EXPIRED="1", STANDARD_DEACTIVATED="2";
	
	/**
	 * Opening the writable database here runs onCreate or onUpgrade before the constructor
	 * returns, so every method below can rely on mDatabase being set, and the schema work happens
	 * on whatever thread builds this object.
	 */
	public EasyCertDatabase(Context context)
	{
		super(context, EASYCERT_DB_NAME, null, DB_VERSION);
		mContext = context;
		mDatabase = getWritableDatabase();	
    }
	
	@Override
	public void onCreate(SQLiteDatabase database)
	{
    	// The helper calls this only for a file with no stored version, so all four tables are
    	// built at the current layout in one pass.
    	createTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// On any version change the four spectral columns are appended to measurementinfo as TEXT.
		if(oldVersion != newVersion)
		{
			ArrayList<String> colNames = new ArrayList<String>();
			colNames.add(KEY_START_WL);
			colNames.add(KEY_END_WL);
			colNames.add(KEY_SPEC_INTERVAL);
			colNames.add(KEY_SPEC_DATA);
			for(int i=0; i<colNames.size(); i++)
			{
				// Each ALTER goes through executeQueryOnDB, which swallows errors, so a column
				// that already exists fails quietly and the remaining additions still run; ADD
				// COLUMN places the new column after the existing ones, which matches where
				// createTable puts these four.
				String strQuery = "ALTER TABLE "+TABLE_MEASUREMENT_INFO+"  ADD COLUMN  "+ colNames.get(i) +" TEXT ";
				executeQueryOnDB(db, strQuery);
			}
		}
	}

	/*Function Name:createTable
	 *Description:Create Database Table
	 *Parameter:SQLiteDatabase
	 *Returns:
	 */
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			// Thirty-two columns in this exact order; insertRecordToStandardInfo binds positions 1
			// to 32 and the readers use cursor indices 0 to 31 in the same sequence, so inserting
			// a column anywhere but the end shifts every one of them.
			String queryStandardInfo = "CREATE TABLE "+TABLE_STANDARD_INFO
																+"("
																+LICENSE_ID+" TEXT"+", "
																+STANDARD_CATEGORY+" TEXT"+", "
															    +KEY_STANDARD_ID+" TEXT"+", "
																+KEY_STANDARD_NAME+" TEXT"+", "
																+KEY_STANDARD_TYPE+" TEXT"+", "
																+KEY_STANDARDIZATION_MODE+" TEXT"+", "
																+KEY_LOT+" TEXT"+", "
																+KEY_SENSOR_SLNO+ " TEXT"+", "
																+KEY_CUSTOMER_ID+ " TEXT"+", "
																+KEY_COMPANY_NAME+" TEXT"+", "
																+KEY_PHONE_NO+" TEXT"+", "
																+KEY_EMAIL+" TEXT"+", "
																+KEY_ADDRESS+" TEXT"+", "
																+KEY_COUNTRY+" TEXT"+", "
																+KEY_IS_SCALES+" INT"+", "
																+KEY_IS_WAVELENGTH+" INT"+", "
																+KEY_ILLOBS+" TEXT"+", "
																+KEY_SCALE_NAME+" TEXT"+", "
																+KEY_LABELS+" TEXT"+", "
																+KEY_TARGET_VAL+" TEXT"+", "
																+KEY_MIN_TOLERANCE+" TEXT"+", "
																+KEY_MAX_TOLERANCE+" TEXT"+", "
																+KEY_IS_INDICES+" INT"+", "
																+KEY_INDICES+" TEXT"+", "
																+KEY_INDICES_TARGET_VAL+" TEXT"+", "
																+KEY_INDICES_MIN_TOLERANCE+" FLOAT"+", "
																+KEY_INDICES_MAX_TOLERANCE+" FLOAT"+", "
																+KEY_STANDARD_EXPIRY_DATE+" DATETIME"+", "
																+KEY_SENSOR_TYPE+" TEXT"+", "
																+KEY_EXPIRY_INTERVAL+" INTEGER"+", "
																+KEY_APP_TYPE+" INTEGER"+", "
																+KEY_EXPIRY_STATUS+" INT"
																+" )";
		
			// Twenty-nine columns whose order insertRecordJobInfo binds as positions 1 to 29 and
			// getAllJobRecords reads as indices 0 to 28.
			String queryMeasurementInfo = "CREATE TABLE "+TABLE_MEASUREMENT_INFO
																+"("
																+KEY_JOB_ID+ " TEXT"+", "
																+KEY_JOB_NAME+" TEXT"+", "
																+STANDARD_CATEGORY+" TEXT"+", "
																+KEY_STANDARD_NAME+" TEXT" +", "
																+KEY_STANDARD_EXPIRY_DATE+" TEXT"+", "
																+KEY_LOT+" TEXT" + ", "
																+KEY_STANDARDIZATION_MODE+" TEXT" + ", "
																+KEY_ILLOBS+" TEXT" + ", "
																+KEY_IS_SCALES+" INT"+", "
																+KEY_IS_WAVELENGTH+" INT"+", "
																+KEY_LABELS+" TEXT" + ", "
																+KEY_TARGET_VAL+" TEXT" + ", "
																+KEY_MIN_TOLERANCE+" TEXT" + ", "
																+KEY_MAX_TOLERANCE+" TEXT" + ", "
																+KEY_SCALEWL_MEASURED_VAL+" TEXT"+", "
																+KEY_IS_INDICES+" INT"+", "
																+KEY_INDICES+" TEXT"+", "
																+KEY_INDICES_TARGET_VAL+" TEXT"+", "
																+KEY_INDICES_MIN_TOLERANCE+" TEXT"+", "
																+KEY_INDICES_MAX_TOLERANCE+" TEXT"+", "
																+KEY_INDICES_MEASURED_VAL+" TEXT"+", "
																+KEY_MEASUREMENT_RESULT_STATUS+" TEXT"+", "
																+KEY_STANDARD_ID+" TEXT"+", "
																+KEY_TEST_TIME+" TEXT"+", "
																+KEY_USER_ID+" TEXT" +", "
																+KEY_START_WL+" TEXT" +", "
																+KEY_END_WL+" TEXT" +", "
																+KEY_SPEC_INTERVAL+" TEXT" +", "
																+KEY_SPEC_DATA+" TEXT" 
																+" )";
		
			// Five columns read back by index 0 to 4 in getEventLogRecords.
			String queryEventLogInfo = "CREATE TABLE "+TABLE_EVENTLOG_INFO
																+"("
																+KEY_JOB_ID+ " TEXT"+", "
																+KEY_EVENT_NAME+" TEXT"+", "
																+KEY_USER_ID+" TEXT"+", "
																+KEY_OPERATION_TIME+" DATETIME" +", "
																+KEY_DESCRIPTION+" TEXT" 
																+" )";
		
			// Four columns: id, activation time, interval and status, matching the bind order in
			// insertIntoLicenseInfoTable and the read order in getAllLicenseInformation.
			String queryLicenseInfo = "CREATE TABLE "+TABLE_LICENSE_INFO
																+"("
																+LICENSE_ID+ " TEXT"+", "
																+KEY_ACTIVATION_TIME+" LONG"+", "
																+KEY_EXPIRY_INTERVAL+" LONG"+", "
																+KEY_EXPIRY_STATUS+" TEXT" 																
																+" )";
		
			// The four statements are independent; since executeQueryOnDB swallows each error, a
			// failure in one table does not stop the others from being created.
			executeQueryOnDB(db, queryStandardInfo);
		
			executeQueryOnDB(db, queryMeasurementInfo);
		
			executeQueryOnDB(db, queryEventLogInfo);
		 
			executeQueryOnDB(db, queryLicenseInfo);
	
      }
      catch (SQLException e)
      {
    	  // The empty-string prefix turns a null message into the text null instead of passing
    	  // null to makeText.
    	  Toast.makeText(mContext, "" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
      }
    
	}      
	
	
	/*Function Name: executeQueryOnDB 
	 *Description: To execute queries on Database
	 */
   private boolean executeQueryOnDB(SQLiteDatabase db,String strQuery)
	{
		// Returns true only when execSQL completes; every exception is caught and dropped, and the
		// callers in this class ignore the result, so a failed statement leaves no signal.
		boolean bStatus = false;
		try
		{
			db.execSQL(strQuery);
			bStatus = true;
		}
		catch(Exception e)
		{
		}
		return bStatus;

	}
	
	/*Function Name: insertRecordToStandardInfo
	 *Description: To insert records to Standard Table
	 */
	public boolean insertRecordToStandardInfo(StandardInfo info)
	{
	   boolean bStatus 		= 	false;
	   try
	   {
			String sqlTableStdInfo;
			// One placeholder per column in createTable order; the statement names no columns, so
			// a table with a different column count makes compileStatement or executeInsert fail
			// and the method returns false.
			sqlTableStdInfo = String.format("insert into "+TABLE_STANDARD_INFO+" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		   
			//get the compiled statement using the string
			SQLiteStatement statement = mDatabase.compileStatement(sqlTableStdInfo);
		   
			//Now bind the values to be inserted
			statement.bindString(1, info.strLicenseId);
			// bindString throws IllegalArgumentException for a null value, which the catch turns
			// into a false result, so every String field of info must be non-null for the row to
			// be written.
			statement.bindString(2, info.strStandardCat);
		   	statement.bindString(3, info.strStandardId);
		   	statement.bindString(4, info.strStandardName);
		   	statement.bindString(5, info.strStandardType);
		   	statement.bindString(6, info.strMode);
		   	statement.bindString(7, info.strLot);
		   	statement.bindString(8, info.strSensorslnum);
		   	statement.bindString(9, info.strCustomerID);
		   	statement.bindString(10, info.strCompanyName);
		   	statement.bindString(11, info.strPhnNo);
		   	statement.bindString(12, info.strEmail);
		   	statement.bindString(13, info.strAddress);
		   	statement.bindString(14, info.strCountry);
		   	// Int flags are widened to long for binding and stored in the INT columns.
		   	statement.bindLong(15, info.nIsScales);
		   	statement.bindLong(16, info.nIsWavelength);
		   	statement.bindString(17, info.strIllobs);
		   	statement.bindString(18, info.strScaleName);
		   	statement.bindString(19, info.strScaleWllabels);
		   	statement.bindString(20, info.strScaleWlTargetValue);
		   	statement.bindString(21, info.strScaleWlMinTolerance);
		   	statement.bindString(22, info.strScaleWlMaxTolerance);
		   	statement.bindLong(23, info.nIsIndices);
		   	statement.bindString(24, info.strIndicesLabels);
		   	statement.bindString(25, info.strIndicesTargetValue);
		   	statement.bindString(26, info.strIndicesMinTolerance);
		   	statement.bindString(27, info.strIndicesMaxTolerance);
		   	// The expiry date is stored as its long value; getStandardInformation later matches it
		   	// against the same long taken from a measured record.
		   	statement.bindLong(28, info.lngExpiryDate);
		   	statement.bindString(29, info.strSensorType);
		   	statement.bindLong(30, info.nExpiryInterval);
		   	statement.bindLong(31, info.nAppType);
		   	statement.bindLong(32, info.nExpiryStatus);
		   
		   	//Execute the query.
		   	long id = statement.executeInsert();
		   	// executeInsert returns the new row id, or -1 when the insert fails without throwing,
		   	// so only a non-negative id counts as success.
		   	if (id >= 0 )
		   	{
		   		bStatus = true;
		   	}
		   
	   }
	   catch(Exception e)
	   {
		   
	   }
	   
	   return bStatus;
	}
	 
	/*Function Name: getAllStandardsInfo
	 *Description: To get all the records from  Table
	 */
	public ArrayList<StandardInfo> getAllStandardsInfo(String strLicenseID,int nCheck)
	{
		ArrayList<StandardInfo> StdInfoList = new ArrayList<StandardInfo>();
		try
		{
			String query = null;
			String[] args = null;
			// nCheck 0 returns every standard row and nCheck 1 only those for strLicenseID; any
			// other value leaves the query null.
			if(nCheck == 0 ) //check for All sensors case
			{
				query = "Select * from "+ TABLE_STANDARD_INFO;
			}
			else if(nCheck == 1) //check for individual sensor case
			{
				query = "Select * from "+ TABLE_STANDARD_INFO +" Where "+LICENSE_ID+" = ?";
				// String.valueOf turns a null id into the text null, so a null argument matches
				// only rows whose license id is literally that text.
				args = new String[]{String.valueOf(strLicenseID)};
			}
			Cursor cursor = mDatabase.rawQuery(query, args);
		
			 if (cursor == null)
			 {
				 return null;
			 }
		 
			 int nCount = cursor.getCount();
			 if ( nCount < 0)
			 {
				 return null;
			 } 
		 
			 // On an empty result moveToFirst returns false and the loop runs zero times, so an
			 // empty list, not null, means no rows.
			 cursor.moveToFirst();
			 for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			 {
				 StandardInfo info = new StandardInfo();
				  // Indices 0 to 31 mirror bind positions 1 to 32 in insertRecordToStandardInfo; a
				  // text column read with getString may yield null here.
				  info.strLicenseId = cursor.getString(0);
				  info.strStandardCat = cursor.getString(1);
				  info.strStandardId = cursor.getString(2);
				  info.strStandardName = cursor.getString(3);
				  info.strStandardType = cursor.getString(4);
				  info.strMode = cursor.getString(5);
				  info.strLot = cursor.getString(6);
				  info.strSensorslnum = cursor.getString(7);
				  info.strCustomerID = cursor.getString(8);
				  info.strCompanyName = cursor.getString(9);
				  info.strPhnNo =  cursor.getString(10);
				  info.strEmail = cursor.getString(11);
				  info.strAddress = cursor.getString(12);
				  info.strCountry = cursor.getString(13);
				  info.nIsScales = cursor.getInt(14);
				  info.nIsWavelength = cursor.getInt(15);
				  info.strIllobs = cursor.getString(16);
				  info.strScaleName = cursor.getString(17);
				  info.strScaleWllabels= cursor.getString(18);
				  info.strScaleWlTargetValue = cursor.getString(19);
				  info.strScaleWlMinTolerance = cursor.getString(20);
				  info.strScaleWlMaxTolerance = cursor.getString(21);
				  info.nIsIndices = cursor.getInt(22);
				  info.strIndicesLabels = cursor.getString(23);
				  info.strIndicesTargetValue = cursor.getString(24);
				  info.strIndicesMinTolerance =cursor.getString(25);
				  info.strIndicesMaxTolerance = cursor.getString(26);
				  info.lngExpiryDate = cursor.getLong(27);
				  info.strSensorType= cursor.getString(28);
				  info.nExpiryInterval = cursor.getInt(29);				  
				  info.nAppType = cursor.getInt(30);
				  info.nExpiryStatus = cursor.getInt(31);



				 StdInfoList.add(info);
				 cursor.moveToNext();
			 }
			 
		 }
		 catch(Exception e)
		 {
			 // Any failure while reading discards the rows gathered so far and returns null rather
			 // than a partial list.
			 return null;
		 }
		 return StdInfoList;
	}
	
	/*Function Name: insertRecordJobInfo
	 *Description: To insert records to Measurement Table
	 */
	public boolean insertRecordJobInfo(MeasuredRecordsInfo mInfo)
	{
		 boolean bStatus = false;
		 try
		 {
			 String sqlTableMeasInfo ;
			 // Twenty-nine placeholders matching the measurementinfo column order, including the
			 // four columns onUpgrade appends.
			 sqlTableMeasInfo = String.format("insert into "+TABLE_MEASUREMENT_INFO+" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			 
			//get the compiled statement using the string.
			SQLiteStatement statement = mDatabase.compileStatement(sqlTableMeasInfo);
					 
			statement.bindString(1, mInfo.jobId);
			statement.bindString(2, mInfo.jobName);
			statement.bindString(3, mInfo.standardCat);
			statement.bindString(4, mInfo.standardName);
			// The long expiry date goes into a TEXT column and is stored as its digits;
			// getAllJobRecords reads it back with getLong.
			statement.bindLong(5,mInfo.lngExpiryDate);
			statement.bindString(6, mInfo.strLot);
			statement.bindString(7, mInfo.strStdMode);
			statement.bindString(8, mInfo.strScaleWLIllObs);
			statement.bindLong(9, mInfo.nIsScales);
			statement.bindLong(10, mInfo.nIsWavelength);
			statement.bindString(11, mInfo.strScaleWlLabels);
			statement.bindString(12, mInfo.StrScaleWlTargetValues);
			statement.bindString(13, mInfo.StrScaleWlMinTolerances);
			statement.bindString(14, mInfo.StrScaleWlMaxTolerances);
			statement.bindString(15, mInfo.strScaleWlMeasuredValues);
			statement.bindLong(16, mInfo.nIndices);
			statement.bindString(17, mInfo.strIndices);
			statement.bindString(18, mInfo.strIndicesTargetVal);
			statement.bindString(19, mInfo.strIndicesMinTol);
			statement.bindString(20, mInfo.strIndicesMaxTol);
			statement.bindString(21, mInfo.strMeasuredIndices);
			statement.bindString(22, mInfo.strResult);
			statement.bindString(23, mInfo.strStandardID);
			// The test time is bound as a long into a TEXT column; this value is the key
			// deleteFromMeasurementinfoTable uses to remove the record.
			statement.bindLong(24, mInfo.lngTestDate);
			statement.bindString(25, mInfo.strUserID);
			statement.bindLong(26, mInfo.nStartWL);
			statement.bindLong(27, mInfo.nEndWL);
			statement.bindLong(28, mInfo.nSpecInterval);
			statement.bindString(29, mInfo.strSpecData);
			
			//Execute the query.
			long id = statement.executeInsert();
			if (id >= 0 )
			{
				bStatus = true;
			}
		}
		catch(Exception e)
		{
			// A null String field makes bindString throw, so the record is skipped and false is
			// returned.
			bStatus = false;
		}
		
		return bStatus;
	 
	}
	
	/*Function Name: getAllJobNames
	 *Description: To get all the job names from database
	 */
	public String[] getAllJobNames()
	{
		String[] strJobNames = null;
		try
		{
			// Distinct job names across all measurement rows, in whatever order SQLite returns
			// them.
			String query = "Select distinct "+KEY_JOB_NAME+" From "+ TABLE_MEASUREMENT_INFO;
			
			Cursor cursor = mDatabase.rawQuery(query, null);
		
		 	if (cursor == null)
		 	{
		 		return null;
		 	}
		 	
		 	int nCount = cursor.getCount();
		 	if ( nCount < 0)
		 	{
		 		return null;
		 	} 
		 	
		 	// The array is sized from the cursor count, so an empty table yields a zero-length
		 	// array, while null means the query itself failed.
		 	strJobNames = new String[nCount];
		 	cursor.moveToFirst();
		 	for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
		 	{
			 
		 		strJobNames[nLoopcount]= cursor.getString(0);
		 		cursor.moveToNext();
		 	}
			 
	 	}
	 	catch(Exception e)
	 	{
	 		return null;
	 	}
	 	
	 	return strJobNames;
	}
	
	
	/*Function Name: getAllJobRecords
	 *Description: To return arraylist of all the job records
	 */
	public ArrayList<MeasuredRecordsInfo> getAllJobRecords(String strCategory, String strStdName, String strStdId, int nCheck)
	{
		ArrayList<MeasuredRecordsInfo> measInfoList = new ArrayList<MeasuredRecordsInfo>();
		try
		{
			String query = null;
			String[] args = null;
			// For nCheck 0 the strStdName argument is matched against job_name, not against the
			// standard name column.
			if(nCheck == 0 ) //check for All Standards case
			{
				query= "Select * from "+ TABLE_MEASUREMENT_INFO +" Where "+STANDARD_CATEGORY+" = ?" +" And "+KEY_JOB_NAME +" = ?";
				args = new String[]{String.valueOf(strCategory), String.valueOf(strStdName)};
			}
			else if(nCheck == 1) //check for all records of selected job
			{
				// nCheck 1 narrows the same filter to one standard id; the argument array must
				// follow the placeholder order of category, id, job name.
				query = "Select * from "+ TABLE_MEASUREMENT_INFO +" Where "+STANDARD_CATEGORY+" = ?"+" And "+KEY_STANDARD_ID+" = ?" +" And "+KEY_JOB_NAME +" = ?";
				args = new String[]{String.valueOf(strCategory), String.valueOf(strStdId), String.valueOf(strStdName)};
			}
			
			Cursor cursor = mDatabase.rawQuery(query, args);
		
			if (cursor == null)
			{
				 return null;
			}
			 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			} 
		 
			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
		 	{
				MeasuredRecordsInfo info = new MeasuredRecordsInfo();
				// Indices 0 to 28 follow the createTable column order, so index 22 is the standard
				// id and index 23 the test time.
				info.jobId = cursor.getString(0);
				info.jobName = cursor.getString(1);
				info.standardCat = cursor.getString(2);
				info.standardName = cursor.getString(3);
				info.lngExpiryDate = cursor.getLong(4);
				info.strLot= cursor.getString(5);
				info.strStdMode = cursor.getString(6);
				info.strScaleWLIllObs = cursor.getString(7);
				info.nIsScales = cursor.getInt(8);
				info.nIsWavelength = cursor.getInt(9);
				info.strScaleWlLabels = cursor.getString(10);
				info.StrScaleWlTargetValues = cursor.getString(11);
				info.StrScaleWlMinTolerances = cursor.getString(12);
				info.StrScaleWlMaxTolerances = cursor.getString(13);
				info.strScaleWlMeasuredValues = cursor.getString(14);
				info.nIndices = cursor.getInt(15);
				info.strIndices = cursor.getString(16);	
				info.strIndicesTargetVal = cursor.getString(17);
				info.strIndicesMinTol = cursor.getString(18);
				info.strIndicesMaxTol= cursor.getString(19);
				info.strMeasuredIndices = cursor.getString(20);
				info.strResult = cursor.getString(21);
				info.strStandardID = cursor.getString(22);
				info.lngTestDate = cursor.getLong(23);
				info.strUserID =  cursor.getString(24);
				info.nStartWL = cursor.getInt(25);
				info.nEndWL = cursor.getInt(26);
				info.nSpecInterval = cursor.getInt(27);
				info.strSpecData = cursor.getString(28);
				
				measInfoList.add(info);
			 
				cursor.moveToNext();
		 	}
			 
	 	}
	 	catch(Exception e)
	 	{
	 		// Any failure returns null rather than the rows already collected.
	 		return null;
	 	}
	 	
	 	return measInfoList;
	}

	
	/*Function Name: insertEventLogRecord
	 *Description: To insert records to EventLog Table
	 */
	public boolean insertEventLogRecord(EasyCert_EventLogInfo eventLogInfo)
	{
		 boolean bStatus = false;
		 try
		 {
			 String sqlTableEventLogInfo;
			 sqlTableEventLogInfo = String.format("insert into "+TABLE_EVENTLOG_INFO+" values(?,?,?,?,?)");
			 
			//get the compiled statement using the string.
			SQLiteStatement statement = mDatabase.compileStatement(sqlTableEventLogInfo);
					 
			statement.bindString(1, eventLogInfo.mStrJobId);
			statement.bindString(2, eventLogInfo.mStrEventName);
			statement.bindString(3, eventLogInfo.mstrUserId);
			// The operation time is stored as decimal text, for example 12345 becomes the string
			// 12345, which getEventLogRecords parses back.
			statement.bindString(4, String.valueOf(eventLogInfo.mlngOperationTIme));
			statement.bindString(5, eventLogInfo.mstrDescription);
			
			//Execute the query.
			long id = statement.executeInsert();
			if (id >= 0 )
			{
				bStatus = true;
			}
			
		}
		catch(Exception e)
		{
			bStatus = false;
		}
		
		return bStatus;
	 
	}
	
	/*Function Name: getEventLogRecords
	 *Description: To return all the records of EventLog table
	 */
	public ArrayList<EasyCert_EventLogInfo> getEventLogRecords()
	{
		ArrayList<EasyCert_EventLogInfo> eventLog = new ArrayList<EasyCert_EventLogInfo>();
		try
		{
			String query = "Select * from "+ TABLE_EVENTLOG_INFO;
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
		 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}

			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			{
				EasyCert_EventLogInfo logCallInfo = new EasyCert_EventLogInfo();
			
				logCallInfo.mStrJobId = cursor.getString(0);
				logCallInfo.mStrEventName = cursor.getString(1);
				logCallInfo.mstrUserId = cursor.getString(2);
				// Long.parseLong throws on a null or non-numeric value, and the catch then returns
				// null for the whole log, not just for that row.
				logCallInfo.mlngOperationTIme = Long.parseLong(cursor.getString(3));
				logCallInfo.mstrDescription = cursor.getString(4);
		   
				eventLog.add(logCallInfo);
		   
				cursor.moveToNext();
			}
			
		}
		catch(Exception e)
		{
			return null;
		}
		return eventLog;
	}
	
	/*Function Name:deleteFromStandardinfoTable
	 * Description:To delete records from Standard table
	 */
	public void deleteFromStandardinfoTable(String strLicenseId)
	{
	
		// Removes every standard row for the license id; there is no try block, so an SQL error
		// propagates to the caller.
		String query = "Delete from "+TABLE_STANDARD_INFO+" where "+LICENSE_ID+" = ?";
		mDatabase.execSQL(query, new Object[]{String.valueOf(strLicenseId)});

	}
	
	/*Function Name: checkLicenseIDExistance
	 *Description: To check License Id Existance in Database
	 */
	public boolean checkLicenseIDExistance( String strLicenseId)
	{
		   boolean bStatus = false;
		   try
		   {
			   // COUNT always yields exactly one row, so moveToFirst succeeds even when no
			   // standard has this license id.
			   String query = "SELECT COUNT( "+TABLE_STANDARD_INFO+"."+LICENSE_ID+" ) from "+TABLE_STANDARD_INFO+" where "+TABLE_STANDARD_INFO+"."+LICENSE_ID+" = ?";
			   Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strLicenseId)});
		   
			   cursor.moveToFirst();
			   // The count is read as text and parsed, giving 0 when the id is absent and a
			   // positive number otherwise.
			   int count = Integer.parseInt(cursor.getString(0));
		  
			   if (count != 0)
			   {
				   bStatus = true;
			   }
		   }
		   catch(Exception e)
		   {
			  e.printStackTrace();
			  // On any exception the method reports true, so a caller treats a failed lookup the
			  // same as an existing license id.
			  bStatus = true;
		   }
		   return bStatus;
	}
	
	/*Function Name: getStandardIDs
	 *Description: To get Standard IDs based on Standard Category
	 */
	public String[] getStandardIDs(String strSelectedCategory)
	{
		String[] strStdId = null;
		try
		{
			// Returns only activated standards of the category, sorted by standard id; the status
			// code is inlined as a quoted literal while the category is bound.
			String query="Select "+KEY_STANDARD_ID+" From "+ TABLE_STANDARD_INFO +" Where "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ? and "+TABLE_STANDARD_INFO+"."+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'"+" ORDER BY "+KEY_STANDARD_ID;
			
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strSelectedCategory)});
		
		 	if (cursor == null)
		 	{
		 		return null;
		 	}
		 	
		 	int nCount = cursor.getCount();
		 	// Unlike getAllJobNames, zero matching rows return null here rather than an empty
		 	// array.
		 	if ( nCount <= 0)
		 	{
		 		return null;
		 	} 
		 	
		 	strStdId = new String[nCount];
		 	cursor.moveToFirst();
		 	for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
		 	{
			 
		 		strStdId[nLoopcount]= cursor.getString(0);
		 		cursor.moveToNext();
		 	}
			 
		 }
		 catch(Exception e)
		 {
			 return null;
		 }
		 
		 return strStdId;
	}
	
	/*Function Name: getSelectedStandardInfo
	 * Description: To get all the fields of selected standard
	 */
	public StandardInfo getSelectedStandardInfo(String strValue, int nCheck, String strSelectedCategory)
	{
		StandardInfo info = new StandardInfo();
		try
		{
			String query = null;
			String[] args = null;
			// nCheck 0 treats strValue as a standard id and strSelectedCategory as the category,
			// and finds only activated standards.
			if(nCheck == 0 ) //check for all standard records case
			{
				query= "Select * from "+ TABLE_STANDARD_INFO +" Where "+KEY_STANDARD_ID+" = ?" +" and "+TABLE_STANDARD_INFO+"."+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'"+" and "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ?";
				args = new String[]{String.valueOf(strValue), String.valueOf(strSelectedCategory)};
			}
			else if(nCheck == 1) //check for individual category records case
			{
				// nCheck 1 swaps roles: strValue is matched against the category column and
				// strSelectedCategory against license_id, with no status filter.
				query = "Select * from "+ TABLE_STANDARD_INFO +" Where "+STANDARD_CATEGORY+" = ?"+" and "+ TABLE_STANDARD_INFO +"."+LICENSE_ID+" = ?";
				args = new String[]{String.valueOf(strValue), String.valueOf(strSelectedCategory)};
			}
			
			Cursor cursor = mDatabase.rawQuery(query, args);
		
		 	if (cursor == null)
		 	{
			 	return null;
		 	}
		 
		 	int nCount = cursor.getCount();
		 	if ( nCount < 0)
		 	{
		 		return null;
		 	} 
			 
		 	// Only the first matching row is read; with no rows getString throws
		 	// CursorIndexOutOfBoundsException and the catch returns null.
		 	cursor.moveToFirst();
		 	
		 	info.strLicenseId = cursor.getString(0);
		    info.strStandardCat = cursor.getString(1);
			info.strStandardId = cursor.getString(2);
			info.strStandardName = cursor.getString(3);
			info.strStandardType = cursor.getString(4);
			info.strMode = cursor.getString(5);
			info.strLot = cursor.getString(6);
			info.strSensorslnum = cursor.getString(7);
			info.strCustomerID = cursor.getString(8);
			info.strCompanyName = cursor.getString(9);
			info.strPhnNo =  cursor.getString(10);
			info.strEmail = cursor.getString(11);
			info.strAddress = cursor.getString(12);
			info.strCountry = cursor.getString(13);
			info.nIsScales = cursor.getInt(14);
			info.nIsWavelength = cursor.getInt(15);
			info.strIllobs = cursor.getString(16);
			info.strScaleName = cursor.getString(17);
			info.strScaleWllabels= cursor.getString(18);
			info.strScaleWlTargetValue = cursor.getString(19);
			info.strScaleWlMinTolerance = cursor.getString(20);
			info.strScaleWlMaxTolerance = cursor.getString(21);
			info.nIsIndices = cursor.getInt(22);
			info.strIndicesLabels = cursor.getString(23);
			info.strIndicesTargetValue = cursor.getString(24);
			info.strIndicesMinTolerance =cursor.getString(25);
			info.strIndicesMaxTolerance = cursor.getString(26);
			info.lngExpiryDate = cursor.getLong(27);
			info.strSensorType= cursor.getString(28);
			info.nExpiryInterval = cursor.getInt(29);
			info.nAppType = cursor.getInt(30);
			info.nExpiryStatus = cursor.getInt(31);
		 
		 }
		 catch(Exception e)
		 {
			 return null;
		 }
		 
		 return info;
	}
	
	/*Function Name: getAllStandardCategoryName
	 * Description: To get the Names of all Standard Categories
	 */
	public String[] getAllStandardCategoryName()
	{
		String[] strStdCatName = null;

		try
		{
			// Distinct categories that have at least one activated standard; no such rows give a
			// zero-length array.
			String query = "Select distinct "+STANDARD_CATEGORY+" From "+ TABLE_STANDARD_INFO+" Where "+TABLE_STANDARD_INFO+"."+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'";
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
		 
			strStdCatName = new String[nCount];
			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			{
				strStdCatName[nLoopcount]= cursor.getString(0);
				cursor.moveToNext();
			}
			 
			 
		 }
		 catch(Exception e)
		 {
			 return null;
		 }
		 
		 return strStdCatName;
	}
	
	/*Function Name: getStandardizationMode
	 * Decription: To get the standardization mode based on input Standard Category Name
	 */
	public String getStandardizationMode(String strStdCatName)
	{
		String strStdMode = "";
		try
		{
			// Looks up the standardization mode of activated standards in the category and keeps
			// only the first distinct value the cursor returns.
			String query = "Select distinct "+KEY_STANDARDIZATION_MODE+" From "+ TABLE_STANDARD_INFO+" Where "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ? and "+TABLE_STANDARD_INFO+"."+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strStdCatName)});
		
			if (cursor == null)
			{
				return null;
			}
			if (cursor.getCount() <0)
			{
				return null;				
			}
			else
			{
				// With no matching row getString throws and the empty catch lets the initial empty
				// string through, so "" means no activated standard in that category and null only
				// a null cursor.
				cursor.moveToFirst();
				strStdMode = cursor.getString(0);
			}	 
		}
		catch(Exception e)
		{
		}
		 
		 return strStdMode;	
	}
	
	/*Function Name:getLicenseIdFromStandardInfo
	 * Description:To get License IDs from table
	 */
	public ArrayList<String> getLicenseIdFromStandardInfo()
	{
		ArrayList<String> licenseIds = new ArrayList<String>();
		try
		{
			// Distinct license ids that appear in standardinfo; getallLicenseID reads the same ids
			// from LicenseInfo.
			String query = "Select distinct "+LICENSE_ID+" From "+ TABLE_STANDARD_INFO;
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
		 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
		 
	       	 
			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			{
				licenseIds.add(cursor.getString(0));
				cursor.moveToNext();
			}
		
		}
		catch(Exception e)
		{
			return null;
		}
	 
		return licenseIds;
	}

	/*Function Name:insertIntoLicenseInfoTable
	 *Description: Insert Records into License Info Table	
	 */
	public boolean insertIntoLicenseInfoTable(LicenseInfo info)
	{
	   boolean bStatus = false;
	   try
	   {
		   String sqlTableLicenseInfo;
		   // Four placeholders in LicenseInfo column order: id, activation time, interval, status.
		   sqlTableLicenseInfo = String.format("insert into "+TABLE_LICENSE_INFO+" values(?,?,?,?)");
	   
		   //get the compiled statement using the string.
		   SQLiteStatement statement = mDatabase.compileStatement(sqlTableLicenseInfo);
	   
		   statement.bindString(1, info.mStrLicenseId);
		   statement.bindLong(2, info.mLngLicenseActivationTime);
		   statement.bindLong(3, info.mLngExpiryInterval );
		   // Readers such as getActivatedLicense and checkForActiveLicense compare this column
		   // against the exact word Activated, so a row counts as active only if its status is
		   // that text.
		   statement.bindString(4,  info.mstrExpiryStatus);
	   
		   //Execute the query.
		   long id = statement.executeInsert();
		   if (id >= 0 )
		   {
			   bStatus = true;
		   }
	   }
	   catch(Exception e)
	   {
	 
	   }
	   return bStatus;
	}

	/*Function Name: getAllLicenseInformation
	 *Description: To get all the records from LicenseInfo Table
	 *Parameter:NONE
	 *Returns: ArrayList<LicenseInfo>
	 */
	public ArrayList<LicenseInfo> getAllLicenseInformation()
	{
		ArrayList<LicenseInfo> StdInfoList = new ArrayList<LicenseInfo>();
		try
		{
			// All license rows in cursor order; an empty table gives an empty list and a failure
			// gives null.
			String query = "Select * from "+ TABLE_LICENSE_INFO ;
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			 if (cursor == null)
			 {
				 return null;
			 }
		 
			 int nCount = cursor.getCount();
			 if ( nCount < 0)
			 {
				 return null;
			 } 
		 
			 cursor.moveToFirst();
			 for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			 {
				 LicenseInfo info = new LicenseInfo();
				 info.mStrLicenseId = cursor.getString(0);
				 info.mLngLicenseActivationTime = cursor.getLong(1);
				 info.mLngExpiryInterval = cursor.getLong(2);
				 info.mstrExpiryStatus = cursor.getString(3);
				 
				 StdInfoList.add(info);
				 cursor.moveToNext();
			 }
			 
		 }
		 catch(Exception e)
		 {
			 return null;
		 }
		 return StdInfoList;
	}

	/* Function Name: updateExpiryStatus
	 * Description: To update expiry status value into the LicenseInfo or StandardInfo Table
	 */
	public void updateExpiryStatus(String strId, int nCheck, String strStdName) // 0, 3, 5 update the licenseinfo table; 1, 4, 6 the standardinfo table
	{
		String strUpdateQuery = "";
		// Codes 0, 3 and 5 write Expired, DeActivated and Activated as words into LicenseInfo;
		// codes 1, 4 and 6 write the numeric status constants into standardinfo for every standard
		// under the license id.
		if(nCheck == 0)
		{
			strUpdateQuery = "UPDATE "+TABLE_LICENSE_INFO+" SET "+KEY_EXPIRY_STATUS+" = 'Expired'"+" WHERE "+LICENSE_ID+" = ?";
		}
		else if(nCheck == 1)
		{
			// STANDARD_EXPIRED is "1", which the INT column stores as 1, so
			// checkExpiryStatusOfSelectedStandards later reads 1 for these rows.
			strUpdateQuery = "UPDATE "+TABLE_STANDARD_INFO+" SET "+KEY_EXPIRY_STATUS+" = '"+STANDARD_EXPIRED+"'"+" WHERE "+LICENSE_ID+" = ?";
		}
		else if(nCheck == 3)
		{
			strUpdateQuery = "UPDATE "+TABLE_LICENSE_INFO+" SET "+KEY_EXPIRY_STATUS+" = 'DeActivated'"+" WHERE "+LICENSE_ID+" = ?";
		}
		else if(nCheck == 4)
		{
			strUpdateQuery = "UPDATE "+TABLE_STANDARD_INFO+" SET "+KEY_EXPIRY_STATUS+" = '"+STANDARD_DEACTIVATED+"'"+" WHERE "+LICENSE_ID+" = ?";
		}
		else if(nCheck == 5)
		{
			strUpdateQuery = "UPDATE "+TABLE_LICENSE_INFO+" SET "+KEY_EXPIRY_STATUS+" = 'Activated'"+" WHERE "+LICENSE_ID+" = ?";
		}
		else if(nCheck == 6)
		{
			strUpdateQuery = "UPDATE "+TABLE_STANDARD_INFO+" SET "+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'"+" WHERE "+LICENSE_ID+" = ?";
		}
		// Codes other than those handled leave the statement empty, and it is passed with an empty
		// argument array since it has no placeholder; there is no try block, so SQL errors reach
		// the caller.
		mDatabase.execSQL(strUpdateQuery, strUpdateQuery.isEmpty() ? new Object[0] : new Object[]{String.valueOf(strId)});
		
		
	}


	/*Function Name: getActivatedLicense
	 * Description: To get Activated License Id
	 */
	public String getActivatedLicense()
	{
		String strId = null;

		try
		{
			// The status column is spelled as a literal here; it matches KEY_EXPIRY_STATUS, so
			// renaming that constant does not change this query.
			String query = "Select distinct "+LICENSE_ID+" From "+ TABLE_LICENSE_INFO +" WHERE expiry_status = 'Activated'";
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
			else if(nCount > 0)
			{
				// When several licenses are active, only the first row the cursor returns is used.
				cursor.moveToFirst();
				strId = cursor.getString(0);
			}
			else
			{
				// An empty string means no active license, while null means the query failed or
				// returned no cursor.
				strId = "";
			}	
		}
		catch(Exception e)
		{
			return null;
		}
		 
		 return strId;
	}


	/*Function Name:getExpiryStatus
	 *Description:To get the current expiry status of a particular license Id
	 */
	public String getExpiryStatus(String strLicenseId)
	{
		String strId = null;

		try
		{
			// Reads the word stored for this license, such as Activated or Expired.
			String query = "Select "+KEY_EXPIRY_STATUS+" From "+ TABLE_LICENSE_INFO +" WHERE "+LICENSE_ID+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strLicenseId)});
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
			else if(nCount > 0)
			{
				cursor.moveToFirst();
				strId = cursor.getString(0);
			}
			else
			{
				// A license id with no row yields an empty string, distinct from the null returned
				// on failure.
				strId = "";
			}	
		}
		catch(Exception e)
		{
			return null;
		}
		 
		 return strId;


	}
	/*Function Name: checkExpiryStatusOfSelectedStandards
	 * Description:It returns the expiry status of a particular selected standard
	 */
	public int checkExpiryStatusOfSelectedStandards(String strValue,String strKey, String strSelectedCategory)
	{
		int nStandardExpiryStatus= -1;
		try
		{
			String query = null;
			// strValue is the standard id, strKey the license id and strSelectedCategory the
			// category, bound in that order.
			query= "Select "+KEY_EXPIRY_STATUS+" From "+ TABLE_STANDARD_INFO +" WHERE "+KEY_STANDARD_ID+" = ?" +" and "+LICENSE_ID+" = ?"+" and "+STANDARD_CATEGORY+" = ?";
		
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strValue), String.valueOf(strKey), String.valueOf(strSelectedCategory)});
		
			if (cursor == null)
			{
				return -1;
			}
	 	 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return -1;
			}
			else if(nCount > 0)
			{
				cursor.moveToFirst();
				// Returns the stored code, 0 activated, 1 expired or 2 deactivated per the
				// constants; -1 stays for no matching row, a null cursor or any failure.
				nStandardExpiryStatus = cursor.getInt(0);
			}	 
		}
		catch(Exception e)
		{
			return -1;
		}
		 
		 return nStandardExpiryStatus;
	}

	/*Function Name: getallLicenseID
	 * Description: to get all the licence ids to check expiry status
	 */
	public ArrayList<String> getallLicenseID(int nCheck)
	{
		ArrayList<String> mallLicenseID = new ArrayList<String>();
		try
		{
			String query = null;
			// Only nCheck 0 builds a query; other values leave it null.
			if(nCheck == 0 ) //check for All LicenseID case
			{
				query = "Select distinct "+LICENSE_ID+" From "+ TABLE_LICENSE_INFO;
			}
			
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
		 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
			
			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			{
				mallLicenseID.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		catch(Exception e)
		{
			return null;
		}
		
		return mallLicenseID;		
	}

	/*Function Name: getLicenseActivationTimeAndExpiryInterval
	 *Description;To get activation time and expiry interval 
	*/
	public LicenseInfo getLicenseActivationTimeAndExpiryInterval()
	{
		LicenseInfo licenseInfo = new LicenseInfo();
		try
		{
			// Reads the first license whose status is the word Activated.
			String query = "Select "+KEY_ACTIVATION_TIME+" , "+KEY_EXPIRY_INTERVAL+" from "+TABLE_LICENSE_INFO+" Where "+KEY_EXPIRY_STATUS+" = 'Activated'";
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
		 
			int nCount = cursor.getCount();
			// No active license returns null instead of a LicenseInfo with zero fields.
			if (nCount <= 0)
			{
				return null;
			}
			
			cursor.moveToFirst();
			licenseInfo.mLngLicenseActivationTime = cursor.getLong(0);
			licenseInfo.mLngExpiryInterval = cursor.getLong(1);
		}
		catch(Exception e)
		{
			return null;
		}
		
		return licenseInfo;
		
	}

	/*Function Name: getIndividualLicenseActivationTime
	 * Description:To get individual licence activation time
	*/ 
	public long getIndividualLicenseActivationTime(String strLicenseID)
	{
		long lngLicenseId= 0;
		try
		{
			// Activation time of one license, read as a long.
			String query = "Select "+KEY_ACTIVATION_TIME+" from "+TABLE_LICENSE_INFO+" Where "+LICENSE_ID+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strLicenseID)});
		
			if (cursor == null)
			{
				return 0;
			}
	 	 
			int nCount = cursor.getCount();
			// A missing license, a null cursor and a failure all return 0, the same value as a
			// stored activation time of 0.
			if (nCount <= 0)
			{
				return 0;
			}
			else
			{
				cursor.moveToFirst();
				lngLicenseId = cursor.getLong(0);
			}
		}
		catch(Exception e)
		{
			return 0;
		}
		return lngLicenseId;

	}

	/*Function Name: checkForActiveLicense
	 * Description: To check if any activated license id exist in License Table 
	*/ 
 	public boolean checkForActiveLicense()
	{
		boolean bStatus = false;
		int count = 0;
		try
		{
			// COUNT always gives one row, so the result is simply whether any license status
			// equals Activated.
			String query = "SELECT COUNT("+KEY_EXPIRY_STATUS+") from "+TABLE_LICENSE_INFO+" where "+KEY_EXPIRY_STATUS+" = 'Activated'";
			Cursor cursor = mDatabase.rawQuery(query,null);
			
			cursor.moveToFirst();
			count = Integer.parseInt(cursor.getString(0));
		  
			if (count != 0)
			{
				bStatus = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure is reported as no active license.
			bStatus = false;
		}
		return bStatus;
	}

	/*Function Name: getCustomerInformation
	 * Description: To get Customer Information  
	 */
	public String[] getCustomerInformation()
	{
		// Six single-space entries are returned unchanged when standardinfo is empty.
		String[] strCustInfo = {" "," "," "," "," "," "};
		try
		{
			// The select order is customer id, company, email, phone, address, country, so index 2
			// holds the email and index 3 the phone number.
			String query = "Select "+ KEY_CUSTOMER_ID+", "+ KEY_COMPANY_NAME+", "+KEY_EMAIL+", "+KEY_PHONE_NO+", "+KEY_ADDRESS+", "+KEY_COUNTRY+" from "+TABLE_STANDARD_INFO;
			Cursor cursor = mDatabase.rawQuery(query, null);
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if (nCount < 0)
			{
				return null;
			}
			else
			{
				cursor.moveToFirst();
				// Only the first standard row is read; a null column becomes a null entry in the
				// array.
				if(nCount >0)
				{
					for(int i=0; i<6; i++)
					{
						strCustInfo[i] =  cursor.getString(i);						
					}
				}
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return strCustInfo;
	}
	
	/*Function Name: updateCustomerInformation
	 * Description: To update Customer Information  
	 */
	public boolean updateCustomerInformation(String[] strCustInfo)
	{
		boolean bStatus = false;
		try
		{
			// There is no WHERE clause, so the same customer fields are written into every
			// standard row; the placeholders run customer id, company, phone, email, address,
			// country.
			String strUpdateQuery = "UPDATE "+ TABLE_STANDARD_INFO + " SET " + KEY_CUSTOMER_ID + " = ?" 
											+ " , " + KEY_COMPANY_NAME + " = ?"
											+ " , " + KEY_PHONE_NO + " = ?"
											+ " , " + KEY_EMAIL + " = ?"
											+ " , " + KEY_ADDRESS + " = ?"
											+ " , " + KEY_COUNTRY + " = ?";
			
			// Index 2 is written to the phone column and index 3 to the email column; an array
			// shorter than six throws and the catch returns false, and a null entry is stored as
			// the text null through String.valueOf.
			mDatabase.execSQL(strUpdateQuery, new Object[]{String.valueOf(strCustInfo[0]), String.valueOf(strCustInfo[1]), String.valueOf(strCustInfo[2]),
											String.valueOf(strCustInfo[3]), String.valueOf(strCustInfo[4]), String.valueOf(strCustInfo[5])});
			bStatus = true;
		}
		catch(Exception e)
		{
		}
		return bStatus;
	}

	/*Function Name: getAllStandardCategoryNamewrtjob
	 * Description: To get the Names of all Standard Categories with repect to job
	 */
	public String[] getAllStandardCategoryNamewrtjob(String strJobName)
	{
		String[] strStdCatName = null;

		try
		{
			// Distinct categories taken from measurement rows of one job, not from the standards
			// table.
			String query = "Select distinct "+STANDARD_CATEGORY+" From "+ TABLE_MEASUREMENT_INFO+" Where "+TABLE_MEASUREMENT_INFO+"."+KEY_JOB_NAME+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strJobName)});
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if ( nCount < 0)
			{
				return null;
			}
		 
			strStdCatName = new String[nCount];
			cursor.moveToFirst();
			for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
			{
				strStdCatName[nLoopcount]= cursor.getString(0);
				cursor.moveToNext();
			}
			 
			 
		 }
		 catch(Exception e)
		 {
			 return null;
		 }
		 
		 return strStdCatName;
	}

	/*Function Name:getStandardLotNumber 
	 * Description:To get standard lot number
	 * */
	public String getStandardLotNumber(String strValue,String strSelectedCategory, String strCheck)
	{
		String strLotNumber = "";
		
		try
		{
			// strValue is matched against standard_id, strSelectedCategory against license_id and
			// strCheck against the category, following the placeholder order.
			String query = "Select "+KEY_LOT+" From "+ TABLE_STANDARD_INFO+" Where "+TABLE_STANDARD_INFO+"."+KEY_STANDARD_ID+" = ? and "+TABLE_STANDARD_INFO+"."+LICENSE_ID+" = ?"+" and "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strValue), String.valueOf(strSelectedCategory), String.valueOf(strCheck)});
		
			if (cursor == null)
			{
				return null;
			}
			if (cursor.getCount() <0)
			{
				return null;				
			}
			else
			{
				// With no matching row getString throws, the empty catch swallows it, and the
				// initial empty string is returned.
				cursor.moveToFirst();
				strLotNumber = cursor.getString(0);
			}	 
		}
		catch(Exception e)
		{
		}
		 
		 return strLotNumber;	
	}

	/*Function Name: deleteFromMeasurementinfoTable
	 * Description: To delete from measurement info table 
	 */
	public void deleteFromMeasurementinfoTable(long lngTestTime)
	{
		try
		{
			// Test_Time holds the digits bound at insert, so a record inserted with test time
			// 12345 stores the text 12345 and passing 12345 here binds the same text and deletes
			// it, along with any other row sharing that time; errors are printed, not thrown.
			String query = "Delete from "+TABLE_MEASUREMENT_INFO+" Where "+KEY_TEST_TIME+" = ?";
			mDatabase.execSQL(query, new Object[]{String.valueOf(lngTestTime)});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/*Function Name: getIndividualStandardExpiryInterval
	 * Description:To get the individual expiry interval for all standards 
	 */
	public ArrayList<Long> getIndividualStandardExpiryInterval(String strLicenseID)
	{
		ArrayList<Long> lngIntervallist = new  ArrayList<Long>();
		try
		{
			// One interval per standard row under the license, in cursor order, duplicates
			// included.
			String query = "Select "+KEY_EXPIRY_INTERVAL+" from "+TABLE_STANDARD_INFO+" Where "+LICENSE_ID+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strLicenseID)});
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			// No standards for the license give null rather than an empty list.
			if (nCount <= 0)
			{
				return null;
			}
			else
			{
				cursor.moveToFirst();
				for(int i=0; i< nCount;i++)
				{
					lngIntervallist.add(cursor.getLong(0));
					cursor.moveToNext();
				}
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return lngIntervallist;
	}

	/* Function Name: getExpiryInterval
	 * Description: To get the expiry interval for a selected license ID
	 */
	public long getExpiryInterval(String strLicenseId)
	{
		long lnsgExpiryInterval= 0;
		try
		{
			String query = null;
			query = "Select "+KEY_EXPIRY_INTERVAL+" From "+ TABLE_LICENSE_INFO+" Where "+TABLE_LICENSE_INFO+"."+LICENSE_ID+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(strLicenseId)});
		
			if (cursor == null)
			{
				return 0;
			}

		 	// A missing license makes getLong throw on the empty cursor, and the catch returns 0.
		 	if (cursor.getCount() <0)
			{
				return 0;				
			}
			else
			{
				cursor.moveToFirst();
				lnsgExpiryInterval = cursor.getLong(0);
			}	 
		 }
		 catch(Exception e)
		 {
			 return 0;
		 }
		 
		 return lnsgExpiryInterval;
	}

	/*Function Name: getSelectedStandardNames
	 * Description: To get the selected standard names 
	 */
	public String getSelectedStandardNames(String mStrStandardID, String strSelectedCat)
	{
		String mStrStandardName= null;
		try
		{
			// Name of an activated standard with this id in the category; the first row wins when
			// several match.
			String query= "Select "+KEY_STANDARD_NAME+" from "+TABLE_STANDARD_INFO+" Where "+KEY_STANDARD_ID+" = ?"+" and "+TABLE_STANDARD_INFO+"."+KEY_EXPIRY_STATUS+" = '"+STANDARD_ACTIVATED+"'"+" and "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ?";
			Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(mStrStandardID), String.valueOf(strSelectedCat)});
		
			if (cursor == null)
			{
				return null;
			}
	 	 
			int nCount = cursor.getCount();
			if (nCount <= 0)
			{
				return null;
			}
			else
			{
				cursor.moveToFirst();
				mStrStandardName=cursor.getString(0);
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return mStrStandardName;
	}

	/*Function Name:getDBVersion
	 * Description: Get DataBase verion
	*/
 	public int getDBVersion()
	{
		// Returns the version constant the helper was opened with, which the constructor's open
		// has already applied to the file.
		return DB_VERSION;
	}
	
	/*Function Name: getStandardInformation
	 * Description: To get the last standard record matching the fields of a measured record
	 */
	public StandardInfo getStandardInformation(MeasuredRecordsInfo mInfo)
	{
		StandardInfo strfrStdInfo = new StandardInfo();
		ArrayList<StandardInfo> StdInfoList = new ArrayList<StandardInfo>();
		 
		try {
			// Fourteen conditions match a standard row to a measured record; the expiry date
			// condition appears twice, and tolerances, measured values and sensor fields are not
			// compared.
			String query= "Select * from "+ TABLE_STANDARD_INFO + 
					" Where "+TABLE_STANDARD_INFO+"."+STANDARD_CATEGORY+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_STANDARD_NAME+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_STANDARD_ID+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_LOT+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_STANDARD_EXPIRY_DATE+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_STANDARDIZATION_MODE+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_ILLOBS+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_IS_SCALES+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_IS_WAVELENGTH+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_LABELS+" = ?" +
							" and "+TABLE_STANDARD_INFO+"."+KEY_TARGET_VAL+" = ?"+
							" and "+TABLE_STANDARD_INFO+"."+KEY_IS_INDICES+" = ?"+
							" and "+TABLE_STANDARD_INFO+"."+KEY_INDICES+" = ?"+
							" and "+TABLE_STANDARD_INFO+"."+KEY_STANDARD_EXPIRY_DATE+" = ?";
			// The arguments must follow the placeholder order exactly, so positions 5 and 14 both
			// carry lngExpiryDate, converted to text for the comparison.
			String[] args = {String.valueOf(mInfo.standardCat), String.valueOf(mInfo.standardName), String.valueOf(mInfo.strStandardID),
					String.valueOf(mInfo.strLot), String.valueOf(mInfo.lngExpiryDate), String.valueOf(mInfo.strStdMode),
					String.valueOf(mInfo.strScaleWLIllObs), String.valueOf(mInfo.nIsScales), String.valueOf(mInfo.nIsWavelength),
					String.valueOf(mInfo.strScaleWlLabels), String.valueOf(mInfo.StrScaleWlTargetValues), String.valueOf(mInfo.nIndices),
					String.valueOf(mInfo.strIndices), String.valueOf(mInfo.lngExpiryDate)};

			
			Cursor cursor = mDatabase.rawQuery(query, args);
		
		 	if (cursor == null)
		 	{
		 		return null;
		 	}
		 	
		 	int nCount = cursor.getCount();
		 	if ( nCount < 0)
		 	{
		 		return null;
		 	} 
		 	
		 	cursor.moveToFirst();
		 	for (int nLoopcount = 0; nLoopcount < nCount; nLoopcount ++)
		 	{
			 	StandardInfo info = new StandardInfo();
			 	info.strLicenseId = cursor.getString(0);
			 	info.strStandardCat = cursor.getString(1);
			 	info.strStandardId = cursor.getString(2);
			 	info.strStandardName = cursor.getString(3);
			 	info.strStandardType = cursor.getString(4);
			 	info.strMode = cursor.getString(5);
			 	info.strLot = cursor.getString(6);
			 	info.strSensorslnum = cursor.getString(7);
			 	info.strCustomerID = cursor.getString(8);
			 	info.strCompanyName = cursor.getString(9);
			 	info.strPhnNo =  cursor.getString(10);
			 	info.strEmail = cursor.getString(11);
			 	info.strAddress = cursor.getString(12);
			 	info.strCountry = cursor.getString(13);
			 	info.nIsScales = cursor.getInt(14);
			 	info.nIsWavelength = cursor.getInt(15);
			 	info.strIllobs = cursor.getString(16);
			 	info.strScaleName = cursor.getString(17);
			 	info.strScaleWllabels = cursor.getString(18);
			 	info.strScaleWlTargetValue = cursor.getString(19);
			 	info.strScaleWlMinTolerance = cursor.getString(20);
			 	info.strScaleWlMaxTolerance = cursor.getString(21);
			 	info.nIsIndices = cursor.getInt(22);
			 	info.strIndicesLabels = cursor.getString(23);
			 	info.strIndicesTargetValue = cursor.getString(24);
			 	info.strIndicesMinTolerance = cursor.getString(25);
			 	info.strIndicesMaxTolerance= cursor.getString(26);
			 	info.lngExpiryDate = cursor.getLong(27);
			 	info.strSensorType = cursor.getString(28);
			 	info.nExpiryInterval= cursor.getInt(29);
			 	info.nAppType= cursor.getInt(30);	
			 	info.nExpiryStatus= cursor.getInt(31);	
			 	
			 	StdInfoList.add(info);
		 		cursor.moveToNext();
		 	}
		 	// When several standards match, the last row the cursor returned is chosen; for
		 	// example with three matches index 2 is returned, and with one match index 0.
		 	if(StdInfoList.size() > 0)
		 	{
		 		if(StdInfoList.size() == 1)
		 		{
		 			strfrStdInfo = StdInfoList.get(0); 
		 		}
		 		else
		 		{
		 			strfrStdInfo = StdInfoList.get(StdInfoList.size() - 1);
		 		}
		 		return strfrStdInfo;
		 	}
		 	
		}
		catch(Exception e)
		{
			return null;
		}
		// Reached when no standard matches, so null means either no match or a failure.
		return null;

	}

	
	/*Function Name: expireIndividualStandards
	 *Description: To expire Individual Standards 
	 */
	public void expireIndividualStandards(String strStandardID, String strLicenseId, String strSelectedCategory)
	{
		// Sets status "1" for one standard id within one category and license; the bound order is
		// id, category, license, which differs from the parameter order.
		String strUpdateQuery = "UPDATE "+ TABLE_STANDARD_INFO + " SET " + KEY_EXPIRY_STATUS + " = '"+STANDARD_EXPIRED+"'"

											+ " WHERE "+ KEY_STANDARD_ID + " = ?"
											+ " AND "+ STANDARD_CATEGORY + " = ?"
											+ " AND "+ LICENSE_ID + " = ?";
											
			// No try block, so an SQL error propagates to the caller.
			mDatabase.execSQL(strUpdateQuery, new Object[]{String.valueOf(strStandardID), String.valueOf(strSelectedCategory), String.valueOf(strLicenseId)});

	}

}
