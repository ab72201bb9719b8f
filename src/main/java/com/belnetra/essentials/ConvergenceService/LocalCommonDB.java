/*
 * Stores sample and standard measurement records in a SQLite file on external storage and reads
 * them back as ConvergenceMeasurementRecord arrays. The constructor works out the file path, makes
 * the parent folder, and opens the database through the nested SQLiteOpenHelper. That helper
 * creates both tables on first open and adds the UserName columns when a version 1 file is
 * upgraded. Each operation then uses the one shared mDatabase handle and either checks it for null
 * or catches the failure. So after a failed open or closeDB, inserts return -1, updates and
 * deletes return false, and queries return null. Spectral arrays are kept as text, with the values
 * joined by "###".
 */
package com.belnetra.essentials.convergenceservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.widget.Toast;

import com.belnetra.essentials.strresource.StringVSIds;

import java.io.File;

/**
 * CommonDB kept in a local SQLite file on external storage. connect always returns false.
 */
public class LocalCommonDB extends CommonDB 
{
	/**
	 * Owns the file and the schema; it is built only when a context is given.
	 */
	private LocalCommonDBCreater dbCreater = null;
	/**
	 * The shared handle for every read and write. It is null when there was no context, when the
	 * open failed, or after closeDB ran.
	 */
	private SQLiteDatabase mDatabase = null;
	private Context mContext;
	
	/**
	 * Creates and upgrades the schema for the path it is given; the outer constructor calls
	 * getWritableDatabase on it once.
	 */
	public class LocalCommonDBCreater extends SQLiteOpenHelper {

		/**
		 * Raising this makes SQLiteOpenHelper call onUpgrade for files stored at a lower version.
		 * A file stored at 1 gets the UserName columns added there, while a new file gets them
		 * from createTables.
		 */
		private static final int Database_Version = 2;

		/**
		 * The outer class writes these table and column names as literals in its queries, so a
		 * rename here must be made there too.
		 */
		private static final String TABLE_MEASUREMENTS = "tbl_Measurements";
		private static final String TABLE_STANDARDS = "tbl_Standards";
		

		// Column names
		private static final String KEY_STANDARD_ID = "Standard_ID";
		private static final String KEY_STANDARD_NAME = "Standard_Name";
		private static final String KEY_WHITE_DATA = "WhiteData";
		private static final String KEY_ISHAZED = "ISHazed";
		private static final String KEY_DARK_DATA = "DarkData";
		private static final String KEY_SENSOR_SNO = "Sensor_SNO";
		private static final String KEY_SENSOR_NAME = "Sensor_Name";
		private static final String KEY_SENSOR_MODE = "Sensor_Mode";
		private static final String KEY_CREATED_TIME = "CreatedTime";
		private static final String KEY_UPDATED_TIME = "UpdatedTime";
		private static final String KEY_USER_NAME = "UserName";
		private static final String KEY_ISHITCHED =  "ISHitched";
		private static final String KEY_HITCH_TYPE = "HitchType";
		private static final String KEY_HITCH_VAL1 = "HitchValue1";
		private static final String KEY_HITCH_VAL2 = "HitchValue2";
		private static final String KEY_HITCH_VAL3 = "HitchValue3";
		private static final String KEY_STDTYPE    =   "STD_TYPE";
		private static final String KEY_HASTOLERENCE = "HasTolernce";
		private static final String KEY_TOLERENCE_TYPE = "Tolerence_Type";
		private static final String KEY_SCALE_TOLERENCE_ = "ScaleTolerence";
		private static final String KEY_SCALE_NAME = "ScaleName";
		private static final String KEY_SCALE_MAX1 = "ScaleMax1";
		private static final String KEY_SCALE_MIN1 = "ScaleMin1";
		private static final String KEY_SCALE_MAX2 = "ScaleMax2";
		private static final String KEY_SCALE_MIN2 = "ScaleMin2";
		private static final String KEY_SCALE_MAX3 = "ScaleMax3";
		private static final String KEY_SCALE_MIN3 = "ScaleMin3";
		private static final String KEY_TOLERENCE_SCALENAME = "Tolerence_ScaleName";
      
		private static final String KEY_MEASUREMENT_ID ="Measurement_Id";
		private static final String KEY_MEASUREMENT_NAME ="Measurement_Name";
		private static final String KEY_ISSTANDARD ="ISStandard";
		private static final String KEY_STARTWL ="StartWL";
		private static final String KEY_ENDWL = "EndWL";
		private static final String KEY_WL_INTERVAL = "WL_Interval";
		private static final String KEY_ILLOBS = "IllObs";
		private static final String KEY_NUMERIC_SCALE1 = "NumericScale1";
		private static final String KEY_NUMERIC_SCALE2 = "NumericScale2";
		private static final String KEY_NUMERIC_SCALE3 = "NumericScale3";
		
		
		private SQLiteDatabase mDatabase = null;
		private Context mContext;
		
		/**
		 * dbFilePath is the full path from getDBFilePath. A null path makes SQLiteOpenHelper open
		 * an in-memory database.
		 */
		public LocalCommonDBCreater(Context context,String dbFilePath) 
		{
			super(context, dbFilePath, null, Database_Version);
			this.mContext = context;			
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Runs only for a file that has no stored version yet, that is, a new database.
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Both statements go through execDBQuery, which swallows errors. If an ALTER fails,
			// for example because the column already exists, the upgrade still finishes without
			// it.
			if (oldVersion != newVersion) {

			 
				execDBQuery(db, "ALTER TABLE " + TABLE_MEASUREMENTS + " ADD COLUMN " + KEY_USER_NAME + " TEXT DEFAULT ' '");
				execDBQuery(db, "ALTER TABLE " + TABLE_STANDARDS + " ADD COLUMN " + KEY_USER_NAME + " TEXT DEFAULT ' '");

			}

		}
		
		private void createTables(SQLiteDatabase db)
		{
			try
			{
				// Measurement rows are keyed by Measurement_Id, so a second insert with the same
				// id is rejected. ISHazed is declared BOOLEAN, which SQLite gives numeric
				// affinity. A flag written as "1" is therefore stored as integer 1, the value
				// getAllRecords tests for.
				execDBQuery(db, "Create table if not exists " + TABLE_MEASUREMENTS + "("+
						KEY_MEASUREMENT_ID + " TEXT DEFAULT ' ', "+
						KEY_MEASUREMENT_NAME +" TEXT DEFAULT ' ', "+
						KEY_WHITE_DATA +" TEXT DEFAULT ' ',"+
						KEY_ISHAZED + " BOOLEAN DEFAULT '0',"+
						KEY_DARK_DATA +" TEXT DEFAULT ' ',"+
						
						
						KEY_SENSOR_SNO + " TEXT DEFAULT ' ',"+
						KEY_SENSOR_NAME + " TEXT DEFAULT ' ',"+
						KEY_SENSOR_MODE +" TEXT DEFAULT ' ',"+
						
						KEY_CREATED_TIME +" INTEGER DEFAULT ' ', "+
						KEY_UPDATED_TIME +" INTEGER DEFAULT ' ', "+
						KEY_USER_NAME + " TEXT DEFAULT ' ', PRIMARY KEY( "+	KEY_MEASUREMENT_ID+ "))");
		
				// Standard rows share the measurement columns and add hitch and tolerance columns,
				// which only the update methods below fill; every column defaults to a single
				// space.
				execDBQuery(db, "Create table if not exists " + TABLE_STANDARDS+ "("+
						KEY_STANDARD_ID + " TEXT DEFAULT ' ',"+	
						KEY_STANDARD_NAME + " TEXT DEFAULT ' ',"+
						KEY_WHITE_DATA +" TEXT DEFAULT ' ',"+
						KEY_ISHAZED + " BOOLEAN DEFAULT '0',"+
						KEY_DARK_DATA +" TEXT DEFAULT ' ',"+
						KEY_SENSOR_SNO + " TEXT DEFAULT ' ',"+
						KEY_SENSOR_NAME +" TEXT DEFAULT ' ',"+
						KEY_SENSOR_MODE + " TEXT DEFAULT ' ',"+
						KEY_CREATED_TIME +" INTEGER DEFAULT ' ',"+
						KEY_UPDATED_TIME +" INTEGER DEFAULT ' ',"+
						KEY_ISHITCHED + " TEXT DEFAULT ' ',"+
						KEY_HITCH_TYPE + " TEXT DEFAULT ' ',"+
						KEY_HITCH_VAL1 + " TEXT DEFAULT ' ',"+
						KEY_HITCH_VAL2 + " TEXT DEFAULT ' ',"+
						KEY_HITCH_VAL3 + " TEXT DEFAULT ' ',"+
						KEY_HASTOLERENCE + " TEXT DEFAULT ' ',"+
						KEY_TOLERENCE_TYPE + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MAX1 + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MIN1 + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MAX2 + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MIN2 + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MAX3 + " TEXT DEFAULT ' ',"+
						KEY_SCALE_MIN3 + " TEXT DEFAULT ' ',"+
						KEY_TOLERENCE_SCALENAME + " TEXT DEFAULT ' ',"+
						KEY_USER_NAME + " TEXT DEFAULT ' ', PRIMARY KEY( "+	KEY_STANDARD_ID+ "))");
						
	        			
			}catch(Exception e){
				Toast.makeText(mContext, "Failed to execute sql statement "+e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		
		public void dropTables(SQLiteDatabase db)
		{
		}
	}
	
	public LocalCommonDB(Context context)
	{
		mContext = context;
		// Without a context no helper is built and mDatabase stays null, so every later call falls
		// back to its failure value.
		if(mContext != null)
		{
			dbCreater = new LocalCommonDBCreater(mContext,getDBFilePath());
			try
			{
				// Opening here triggers onCreate or onUpgrade. If it throws, the exception is
				// dropped and mDatabase stays null.
				mDatabase = dbCreater.getWritableDatabase();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}
	
	private String getDBFilePath()
	{
		// The folder and file name are fixed under the external storage root, so every instance
		// shares one database file.
		String filePath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/Belnetra/CommonDB.db";
		try
		{
			File filePathFile = new File(filePath);
			if(!filePathFile.exists())
			{
				// make sure the folder holding the database file exists
				filePathFile.getParentFile().mkdirs();
			}
		}
		catch(Exception e)
		{
			// On any failure the path becomes null, which the helper turns into an in-memory
			// database, so records then last only while it stays open.
			filePath = null;
		}
		return filePath;
	}
	/**
	 * No sensor table exists locally, so this does nothing.
	 */
	@Override
	public void addSensorInfo(String value1, String value2, String value3,
			String value4, String value5, String value6){}
	@Override
	public long addSampleRec2CommonDB(String measId, String measName,
			String whitedata, String bIsHazed, String darkdata,
			String sensorSNO, String sensorName, String sensorMode, String measTime,String user)
	{
		// Stays -1 when mDatabase is null, when the insert is rejected, or when an SQLException is
		// caught; otherwise it becomes the new row id.
		long inssertedRow = -1;
		try
		{
			if(mDatabase != null)
			{
				ContentValues insertRowValues = new ContentValues();
				insertRowValues.put("Measurement_Id", measId);
				insertRowValues.put("Measurement_Name", measName);
				insertRowValues.put("WhiteData", whitedata);
				insertRowValues.put("ISHazed", bIsHazed);
				insertRowValues.put("DarkData", darkdata);
				insertRowValues.put("Sensor_Name", sensorName);
				insertRowValues.put("Sensor_SNO", sensorSNO);
				insertRowValues.put("Sensor_Mode", sensorMode);
				// measTime must parse as a decimal long. The catch below handles only
				// SQLException, so a parse failure reaches the caller.
				insertRowValues.put("CreatedTime",Long.parseLong(measTime));
				insertRowValues.put("UserName",user);
				// insert signals a rejected row, such as a duplicate Measurement_Id, by returning
				// -1 rather than throwing.
				inssertedRow = mDatabase.insert("tbl_Measurements", null, insertRowValues);
			}
		}
		catch(SQLException ex)
		{
			
		}
		return inssertedRow;
	}

	
	@Override
	public long addStandardRec2CommonDB(String stdId, String stdName,
			String whitedata, String bIsHazed, String darkdata,
			String sensorSNO, String sensorName, String sensorMode, String measTime, String user) 
	{
		long inssertedRow = -1;
		try
		{
			if(mDatabase != null)
			{
				ContentValues insertRowValues = new ContentValues();
				insertRowValues.put("Standard_ID", stdId);
				insertRowValues.put("Standard_Name", stdName);
				insertRowValues.put("WhiteData", whitedata);
				insertRowValues.put("ISHazed", bIsHazed);
				insertRowValues.put("DarkData", darkdata);
				
				insertRowValues.put("Sensor_Name", sensorName);
				insertRowValues.put("Sensor_SNO", sensorSNO);
				insertRowValues.put("Sensor_Mode", sensorMode);
				// Unlike the sample insert, the time goes in as text. The column's INTEGER
				// affinity stores well-formed numeric text as an integer, so range queries compare
				// it the same way.
				insertRowValues.put("CreatedTime",measTime);
				insertRowValues.put("UserName",user);
				
				
				inssertedRow = mDatabase.insert("tbl_Standards", null, insertRowValues);
			
			}
		}
		catch(Exception e)
		{
		   String ex = e.getLocalizedMessage();	
		}
		return inssertedRow;
	}

	@Override
	public ConvergenceMeasurementRecord[] getAllSampleRecords(long fromTime, long toTime)
	{
		// The select in getAllRecords puts the id and name columns at positions 0 and 1, so either
		// table maps onto the same record fields.
		return getAllRecords("tbl_Measurements", "Measurement_Id", "Measurement_Name", fromTime, toTime);
	}

	@Override
	public ConvergenceMeasurementRecord[] getAllStandardRecords(long fromTime, long toTime) 
	{
		return getAllRecords("tbl_Standards", "Standard_ID", "Standard_Name", fromTime, toTime);
	}

	/**
	 * The rows of one table as NetworkCommonDB lists them: all when both times are 0, else those
	 * created between them; dark data only for a hazed row. Null when there are none.
	 */
	private ConvergenceMeasurementRecord[] getAllRecords(String table, String idColumn, String nameColumn, long fromTime, long toTime)
	{
		ConvergenceMeasurementRecord[] allRecs = null;
		// When both bounds are 0 there is no time filter. Otherwise a where clause is appended and
		// the two bounds are bound as parameters.
		boolean all = fromTime == 0 && toTime == 0;
		// BETWEEN is inclusive: fromTime 100 and toTime 200 return rows created at 100, at 200,
		// and in between. try-with-resources closes the cursor. A null mDatabase throws here, and
		// the catch turns that into a null result.
		try (Cursor cursor = mDatabase.rawQuery("select " + idColumn + "," + nameColumn + ",WhiteData,ISHazed,DarkData,Sensor_SNO,"
				+ "Sensor_Name,Sensor_Mode,CreatedTime,UserName from " + table + (all ? "" : " where CreatedTime between ? and ?"),
				all ? null : new String[] {String.valueOf(fromTime), String.valueOf(toTime)}))
		{
			// With no rows the array stays null and the loop never runs, so the result is null
			// rather than an empty array.
			if (cursor.getCount() > 0)
				allRecs = new ConvergenceMeasurementRecord[cursor.getCount()];
			// i follows the cursor position, so row k fills allRecs[k] of the array sized from
			// getCount.
			for (int i = 0; cursor.moveToNext(); i++)
			{
				ConvergenceMeasurementRecord rec = allRecs[i] = new ConvergenceMeasurementRecord();
				rec.mMeasurementID = cursor.getString(0);
				rec.mMeasurementname = cursor.getString(1);
				rec.mSpectralWhiteData = spectralData(cursor.getString(2));
				// Dark data is parsed only when ISHazed reads as integer 1; for any other value
				// mSpectralDarkData is not assigned here.
				rec.mIsHaze = cursor.getInt(3);
				if (rec.mIsHaze == 1)
					rec.mSpectralDarkData = spectralData(cursor.getString(4));
				rec.mSensorID = cursor.getString(5);
				rec.msensorName = cursor.getString(6);
				rec.msensorMode = cursor.getString(7);
				rec.mCreatedTime = cursor.getLong(8);
				rec.mstrUserName = cursor.getString(9);
			}
		}
		catch (Exception e)
		{
			// Any failure, including null spectral text in one row, discards the rows already read
			// and returns null.
			allRecs = null;
		}
		return allRecs;
	}

	/** Spectral values as stored, joined by "###". */
	private static double[] spectralData(String joined)
	{
		// split drops trailing empty pieces. For example, "1.5 ### 2###" yields "1.5 " and " 2",
		// which are trimmed to "1.5" and "2" before parsing, giving an array of length 2.
		String[] values = joined.split("###");
		double[] data = new double[values.length];
		for (int i = 0; i < values.length; i++)
			data[i] = StringVSIds.parseDoubleValueFromString(values[i].trim());
		return data;
	}

	public boolean updateSampleName(String stdId,String newSampleName,String measuredtime)
	{
		// Returns false without touching the file when the database is closed or was never opened.
		if(mDatabase == null)
			return false;
		boolean bIsUpdated = false;
		try
		{
			// String.format with no arguments leaves the text unchanged. UpdatedTime is stamped
			// along with the new name. measuredtime must parse as a long, and the catch covers
			// only SQLException.
			String query = String.format("update tbl_Measurements set Measurement_Name=?,UpdatedTime=? where Measurement_Id=?"); 
			SQLiteStatement updateStatement = mDatabase.compileStatement(query);
            updateStatement.bindString(1, newSampleName);
            updateStatement.bindLong(2,Long.parseLong(measuredtime));
            updateStatement.bindString(3, stdId);
     
            int rowcnt = updateStatement.executeUpdateDelete();
            // executeUpdateDelete returns the count of changed rows, so an id that matches no row
            // gives false.
            if(rowcnt != 0)
			{
				bIsUpdated = true;
			}
		}
		catch(SQLException e)
		{
			
		}
		return bIsUpdated;
	}

	/**
	 * Follows updateSampleName, but against tbl_Standards and Standard_ID.
	 */
	public boolean updateStandardName(String stdId,String newStandardName,String measuredtime)
	{
		if(mDatabase == null)
			return false;
		boolean bIsUpdated = false;
		try
		{
			String query = String.format("update tbl_Standards set Standard_Name=?,UpdatedTime=? where Standard_ID=?"); 
			SQLiteStatement updateStatement = mDatabase.compileStatement(query);
            updateStatement.bindString(1, newStandardName);
            updateStatement.bindLong(2,Long.parseLong(measuredtime));
            updateStatement.bindString(3, stdId);
            int rowcnt = updateStatement.executeUpdateDelete();
            if(rowcnt != 0)
			{
				bIsUpdated = true;
			}
		}
		catch(SQLException e)
		{
			
		}
		return bIsUpdated;
	}
	
    /**
     * stdName is matched against Measurement_Id, not the name column. The result is true whenever
     * the statement runs, even if no row matched.
     */
    public boolean deleteSampleRecord(String stdName)
    {
    	if(mDatabase == null)
    		return false;
    	boolean bIsDeleted = false;
    	try
    	{
    		String query = "delete from tbl_Measurements where Measurement_Id=? ";
    		// setTransactionSuccessful is reached only after execSQL succeeds. endTransaction in
    		// finally then commits, or rolls back when the delete threw.
    		mDatabase.beginTransaction();
    		mDatabase.execSQL(query, new Object[]{stdName});
    		mDatabase.setTransactionSuccessful();
    		bIsDeleted = true;
    	}
    	catch(SQLException e)
    	{
    	}
    	finally
    	{
    		mDatabase.endTransaction();
    	}
    	return bIsDeleted;
    }
    /**
     * Works like deleteSampleRecord, for tbl_Standards by Standard_ID; a true result does not mean
     * a row existed.
     */
    public boolean deleteStandardRecord(String stdId)
    {
    	if(mDatabase == null)
    		return false;
    	boolean bIsDeleted = false;
    	try
    	{
    		String query = "delete from tbl_Standards where Standard_ID=? ";
    		mDatabase.beginTransaction();
    		mDatabase.execSQL(query, new Object[]{stdId});
    		mDatabase.setTransactionSuccessful();
    		bIsDeleted = true;
    	}
    	catch(SQLException e)
    	{
    	}
    	finally
    	{
    		mDatabase.endTransaction();
    	}
    	return bIsDeleted;
    	
    }
    /**
     * Writes the five hitch columns of one standard, all bound as text, and returns false when no
     * row has that Standard_ID. An SQLException is shown as a long toast and also gives false.
     */
    public boolean updateStandardHitchInfo(String stdId,String hitchStatus,String hitchType,String hitvalfln2,String hitvalfln7,String hitvalA)
    {
    	if(mDatabase == null)
    		return false;
    	boolean bIsUpdated = false;
    	try
		{
			String query = String.format("update tbl_Standards set ISHitched=?,HitchType=?,HitchValue1=?,HitchValue2=?,HitchValue3=? where Standard_ID=?"); 
			SQLiteStatement updateStatement = mDatabase.compileStatement(query);
            updateStatement.bindString(1, hitchStatus);
            updateStatement.bindString(2,hitchType);
            updateStatement.bindString(3, hitvalfln2);
            updateStatement.bindString(4, hitvalfln7);
            updateStatement.bindString(5, hitvalA);
            updateStatement.bindString(6, stdId);
            
            int rowcnt = updateStatement.executeUpdateDelete();
            if(rowcnt != 0)
			{
				bIsUpdated = true;
			}
		}
		catch(SQLException ex)
		{
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		return bIsUpdated;
    }
    /**
     * Writes one standard's tolerance flag, type, three max/min pairs and scale name as text. The
     * parameters must match the ten placeholders in order, with stdId last.
     */
    public boolean updateStandardTolerenceInfo(String stdId,String hasTolerence,
    		String toleranceType,
    		String max1,
    		String min1,
    		String max2,
    		String min2,
    		String max3,
    		String min3,
    		String toleranceScaleName)
    {
    	if(mDatabase == null)
    		return false;
    	boolean bIsUpdated = false;
    	try
		{
			String query = String.format("update tbl_Standards set HasTolernce=?,Tolerence_Type=?,ScaleMax1=?, ScaleMin1=?,ScaleMax2=?,ScaleMin2=?,ScaleMax3=?,ScaleMin3=?," +
					"Tolerence_ScaleName=? where Standard_ID=?"); 
			SQLiteStatement updateStatement = mDatabase.compileStatement(query);
            updateStatement.bindString(1, hasTolerence);
            updateStatement.bindString(2,toleranceType);
            updateStatement.bindString(3, max1);
            updateStatement.bindString(4, min1);
            updateStatement.bindString(5, max2);
            updateStatement.bindString(6, min2);
            updateStatement.bindString(7, max3);
            updateStatement.bindString(8, min3);
            updateStatement.bindString(9, toleranceScaleName);
            updateStatement.bindString(10, stdId);
            
            int rowcnt = updateStatement.executeUpdateDelete();
            if(rowcnt != 0)
			{
				bIsUpdated = true;
			}
		}
		catch(SQLException ex)
		{
		}
		return bIsUpdated;
    }
    
	@Override
	public void closeDB() 
	{
		// The base class cleanup runs first. Nulling the handle afterwards makes later calls
		// return their failure values instead of using a closed database.
		super.closeDB();
		if(mDatabase != null)
			mDatabase.close();
		mDatabase = null;
		
	}

	/**
	 * A local file has no server, so connecting always reports false.
	 */
	@Override
	public boolean connect(String ip, String dbname, String Uname, String pwd) 
	{
		return false;
	}

	/**
	 * Runs one statement on the handle it is given, which during onCreate and onUpgrade is the
	 * helper's own handle, not mDatabase. Any exception is swallowed, and only the false result
	 * shows it.
	 */
	public boolean execDBQuery(SQLiteDatabase db, String query)
	{
		boolean bRet = false;
		try
		{
			db.execSQL(query);
			bRet = true;
		}
		catch(Exception e)
		{
			
		}
		return bRet;
	}
}
