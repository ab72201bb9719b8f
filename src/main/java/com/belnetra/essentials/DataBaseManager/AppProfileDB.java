/*
 * Stores application settings as section/key pairs in one SQLite table, where each row holds a
 * text value and an optional blob. The constructor opens a writable database at once, so onCreate
 * builds the table on first use, and every reader and writer then works through the shared
 * mDatabase. Writers look the pair up first, then update the row when found or insert one
 * otherwise. The int, double and boolean helpers convert to and from the text column. A few
 * helpers read and write fixed wizard keys, and failures come back as false, null or a default
 * rather than as exceptions.
 */
package com.belnetra.essentials.databasemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.belnetra.essentials.filebrowser.FileBrowser;

public class AppProfileDB extends SQLiteOpenHelper {

	private static final String KEY_SECTION_NAME = "section_name";
	private static final String KEY_KEYNAME = "key_name";
	private static final String KEY_KEYVALUE_STRING = "key_value";
	private static final String KEY_KEYVALUE_BINARY = "key_value_binary";
	public static final String TABLE_APPSETTINGS = "app_settings";
	private static final String APP_SETTINGS_DB = FileBrowser.BELNETRA_FOLDER + "/PROFILE";
	/**
	 * Passed to the helper as the schema version; raising it makes onUpgrade drop and recreate the
	 * table, which loses every stored setting.
	 */
	private static int APP_SETTINGS_DB_VERSION = 1;
	private SQLiteDatabase mDatabase = null;
	private Context mContext = null;
	
	/**
	 * Section and key names that the fixed path helpers at the end of the class look up; all of
	 * those rows share this one section.
	 */
	public String FIRST_TIME_WIZARD_PREFERENCES = "FIRST_TIME_WIZARD_PREFERENCES";
	public String DATABASE_PATH = "EZMQC_DATABASE_PATH";
	public String JOB_FILE_PATH = "JOB_FILE_PATH";
	
	public AppProfileDB(Context context) {
		super(context, APP_SETTINGS_DB, null, APP_SETTINGS_DB_VERSION);
		mContext = context;
		try {
			// Opening here runs onCreate when the database is new; if opening throws, mDatabase is
			// left null instead of the exception leaving the constructor.
			mDatabase = this.getWritableDatabase();
		}
		catch(Exception err) {
			mDatabase = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	public int getDBVersion() {
		return APP_SETTINGS_DB_VERSION;
	}
	
	public void dropTables(SQLiteDatabase db) {
		try {
			String CREATE_APP_SETTINGS_TABLE = "DROP TABLE IF EXISTS " + TABLE_APPSETTINGS;
			db.execSQL(CREATE_APP_SETTINGS_TABLE);
		}
		catch (SQLException e) {
			e.getLocalizedMessage();
		}
	}
	
	public void createTables(SQLiteDatabase db) {
		try {
			// Column order matters: getProfileString reads index 2 as the text value, and
			// WriteProfileBinary inserts by position. With no unique key, only the writers' lookup
			// keeps one row per pair, and an existing table makes this statement fail silently.
			String CREATE_APP_SETTINGS_TABLE = "CREATE TABLE " + TABLE_APPSETTINGS+ "(" + KEY_SECTION_NAME +" TEXT" 
					+ ", " + KEY_KEYNAME + " TEXT, " + KEY_KEYVALUE_STRING + " TEXT, " + KEY_KEYVALUE_BINARY + " BLOB )"; 
			
			db.execSQL(CREATE_APP_SETTINGS_TABLE);
		}
		catch (SQLException e) {
			e.getLocalizedMessage();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		try {
			// Any version change discards all stored settings, and createTables then rebuilds the
			// empty table.
			if ( oldVer != newVer ) {
				dropTables(db);
			}
			
			createTables(db);
		}
		catch(Exception ex) {
		}
	}

	public boolean WriteProfileString(String sectionName, String KeyName,
			String value) {
		boolean result = false;
		try {
			result = true;
			// result is already true, so only an SQLException reaching the catch turns the return
			// into false; the lookup decides between update and insert.
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(sectionName), String.valueOf(KeyName) });
			if ( cursor.getCount() > 0 ) {
				// Writes the same section and key back and changes every row that matches the
				// pair; the blob column is left alone.
				sql = "update " + TABLE_APPSETTINGS + " set "
						+ KEY_SECTION_NAME + "=?" + ", "
						+ KEY_KEYNAME + "=?" + ","
						+ KEY_KEYVALUE_STRING + "=?" + " where " 
						+ KEY_SECTION_NAME + "=?"
						+ " and " 
						+ KEY_KEYNAME + "=?";
				// String.valueOf turns a null String into the text "null", so a null value is
				// stored as that four-letter string.
				mDatabase.execSQL(sql, new Object[] { String.valueOf(sectionName), String.valueOf(KeyName),
						String.valueOf(value), String.valueOf(sectionName), String.valueOf(KeyName) });
			}
			else {
				// A new row gets no blob, so that column stays NULL.
				sql = "insert into " + TABLE_APPSETTINGS +
						" (" + KEY_SECTION_NAME + "," + KEY_KEYNAME + "," + KEY_KEYVALUE_STRING + ") values("
						+ "?" + ", " + "?" + ", " + "?" + ")";
				mDatabase.execSQL(sql, new Object[] { String.valueOf(sectionName), String.valueOf(KeyName),
						String.valueOf(value) });
			}
			cursor.close();
		}
			
		catch(SQLException ex) {
			result = false;
		}
		return result;
	}
	
	public boolean WriteProfileInt(String sectionName, String KeyName, int value) {
		// For example, 42 is stored as "42", which getProfileInt parses back with
		// Integer.parseInt.
		String Val = String.format("%d", value);
		return WriteProfileString(sectionName, KeyName, Val);
	}
	
	public boolean WriteProfileDouble(String sectionName, String KeyName, double value) {
		// For example, 0.5 is stored as "0.5" and 0.0001 as "1.0E-4"; Double.parseDouble reads
		// both forms back.
		String Val = String.valueOf(value);
		return WriteProfileString(sectionName, KeyName, Val);
	}
	
	public boolean WriteProfileBoolean(String sectionName, String KeyName, boolean value) {
		String Val = Boolean.toString(value);
		return WriteProfileString(sectionName, KeyName, Val);
	}
	
	public boolean WriteProfileBinary(String sectionName, String keyName,
			byte[] value) {
		boolean result = false;
		try {
			result = true;
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(sectionName), String.valueOf(keyName) });
			if ( cursor.getCount() > 0 ) {
				// Only the blob column is replaced, so any text value already stored for the pair
				// survives.
				sql = String.format("update " + TABLE_APPSETTINGS + " set "
						+ KEY_SECTION_NAME + "=?, "
						+ KEY_KEYNAME + "=?,"
						+ KEY_KEYVALUE_BINARY + "=?"
						+ " where " 
						+ KEY_SECTION_NAME + "=?"
						+ " and " 
						+ KEY_KEYNAME + "=?");
				SQLiteStatement sqlSTMT = mDatabase.compileStatement(sql);
				sqlSTMT.bindString(1, sectionName);
				sqlSTMT.bindString(2, keyName);
				sqlSTMT.bindBlob(3, value);
				sqlSTMT.bindString(4, sectionName);
				sqlSTMT.bindString(5, keyName);
				sqlSTMT.executeUpdateDelete();
				sqlSTMT.close();
			}
			else {
				// Binds by position to the four columns in table order, with a single space as the
				// text value of a new binary row.
				sql = String.format("insert into " + TABLE_APPSETTINGS +
						" values(?,?,?,?)");
				SQLiteStatement sqlSTMT = mDatabase.compileStatement(sql);
				sqlSTMT.bindString(1, sectionName);
				sqlSTMT.bindString(2, keyName);
				sqlSTMT.bindString(3, " ");
				sqlSTMT.bindBlob(4, value);
				sqlSTMT.executeInsert();
				sqlSTMT.close();
			}
			cursor.close();
		}
			
		catch(SQLException ex) {
			result = false;
		}
		return result;
	}
	
	public String getProfileString(String sectionName, String keyName,
			String defValue) {
		String result = null;
		try {
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(sectionName), String.valueOf(keyName) });
			if ( cursor.getCount() > 0 ) {
				cursor.moveToFirst();
				// Column 2 is the text value in the table's column order. A failed query returns
				// null here, not defValue.
				result = cursor.getString(2);
			}
			else result = defValue;
			cursor.close();
		}
		catch(SQLException ex) {
			result = null;
		}
		return result;
	}

	public int getProfileInt(String sectionName, String keyName,
			int defValue) {
		int result = defValue;
		try {
			// When no row exists, getProfileString returns this same empty literal, so the
			// reference test matches it; text that is empty, non-numeric or null makes parseInt
			// throw. Both paths give defValue.
			String val = getProfileString(sectionName,keyName,"");
			if ( val == "" ) result = defValue;
			else result = Integer.parseInt(val);
		}
		catch(Exception ex) {
			result = defValue;
		}
		return result;
	}
	
	public double getProfileDouble(String sectionName, String keyName,
			double defValue) {
		double result = defValue;
		try {
			// Same marker scheme as getProfileInt; unparsable text, or a null from a failed query,
			// throws and yields defValue.
			String val = getProfileString(sectionName,keyName,"");
			if ( val == "" ) result = defValue;
			else result = Double.parseDouble(val);
		}
		catch(Exception ex) {
			result = defValue;
		}
		return result;
	}
	
	public boolean getProfileBoolean(String sectionName, String keyName,
			boolean defValue) {
		boolean result = defValue;
		try {
			// parseBoolean never throws: "true" in any letter case gives true, and any other text,
			// including null from a failed query, gives false rather than defValue.
			String val = getProfileString(sectionName,keyName,"");
			if ( val == "" ) result = defValue;
			else result = Boolean.parseBoolean(val);
		}
		catch(Exception ex) {
			result = defValue;
		}
		return result;
	}

	public byte[] getProfileBinary(String sectionName, String keyName,
			byte[] defValue) {
		byte[] result = null;
		try {
			// Only the blob is selected, so it is column 0 below. defValue is used only when no
			// row matches or the query fails; a row written only as text still returns its blob
			// column.
			String sql = "select " + KEY_KEYVALUE_BINARY + " from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(sectionName), String.valueOf(keyName) });
			if ( cursor.getCount() > 0 ) {
				cursor.moveToFirst();
				result = cursor.getBlob(0);
			}
			else result = defValue;
			cursor.close();
		}
		catch(SQLException ex) {
			result = defValue;
		}
		return result;
	}
	
	/**
	 * Get the EZMQC database file path stored in application database.
	 * @return If application has stored the database file path the file path is returned
	 * else null is returned.
	 */
	public String getEZMQCDBPath() {
		String result = null;
		try {
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			// Same lookup as getProfileString on the wizard section with DATABASE_PATH as the key,
			// and null as the default.
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH) });
			if ( cursor.getCount() > 0 ) {
				cursor.moveToFirst();
				result = cursor.getString(2);
			}
			else result = null;
			cursor.close();
		}
		catch(SQLException ex) {
			result = null;
		}
		return result;
		}
	
	/**
	 * Store the EZMQC DB location
	 */
	public void WriteEZMQCDBPath(String dbPath) {
		try {
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			// Same lookup, then update or insert, as WriteProfileString for this fixed pair,
			// except that a failure is silent and nothing is returned.
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH) });
			if ( cursor.getCount() > 0 ) {
				sql = "update " + TABLE_APPSETTINGS + " set "
						+ KEY_SECTION_NAME + "=?" + ", "
						+ KEY_KEYNAME + "=?" + ","
						+ KEY_KEYVALUE_STRING + "=?" + " where " 
						+ KEY_SECTION_NAME + "=?"
						+ " and " 
						+ KEY_KEYNAME + "=?";
				mDatabase.execSQL(sql, new Object[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH),
						String.valueOf(dbPath), String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH) });
			}
			else {
				sql = "insert into " + TABLE_APPSETTINGS +
						" (" + KEY_SECTION_NAME + "," + KEY_KEYNAME + "," + KEY_KEYVALUE_STRING + ") values("
						+ "?" + ", " + "?" + ", " + "?" + ")";
				mDatabase.execSQL(sql, new Object[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH),
						String.valueOf(dbPath) });
			}
			cursor.close();
		}
			
		catch(SQLException ex) {
			// do nothing
		}
	}
	
	/**
	 * Get the job file path stored in application database.
	 */
	public String getJobFilePath() {
		String result = null;
		try {
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			// Reads the text column of the wizard section's JOB_FILE_PATH row; the result is null
			// when the row is absent or the query throws an SQLException.
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH) });
			if ( cursor.getCount() > 0 ) {
				cursor.moveToFirst();
				result = cursor.getString(2);
			}
			else result = null;
			cursor.close();
		}
		catch(SQLException ex) {
			result = null;
		}
		return result;
		}
	
	/**
	 * Store the job file path in database
	 */
	public void writeJobFilePath(String jobPath) {
		try {
			String sql = "select * from " + TABLE_APPSETTINGS + " where  " + 
					KEY_SECTION_NAME + "=" +  "?" + " and " + KEY_KEYNAME + "=?";
			// Same update-or-insert as WriteProfileString for the JOB_FILE_PATH key; an
			// SQLException leaves the stored path as it was.
			Cursor cursor = mDatabase.rawQuery(sql, new String[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH) });
			if ( cursor.getCount() > 0 ) {
				sql = "update " + TABLE_APPSETTINGS + " set "
						+ KEY_SECTION_NAME + "=?" + ", "
						+ KEY_KEYNAME + "=?" + ","
						+ KEY_KEYVALUE_STRING + "=?" + " where " 
						+ KEY_SECTION_NAME + "=?"
						+ " and " 
						+ KEY_KEYNAME + "=?";
				mDatabase.execSQL(sql, new Object[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH),
						String.valueOf(jobPath), String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH) });
			}
			else {
				sql = "insert into " + TABLE_APPSETTINGS +
						" (" + KEY_SECTION_NAME + "," + KEY_KEYNAME + "," + KEY_KEYVALUE_STRING + ") values("
						+ "?" + ", " + "?" + ", " + "?" + ")";
				mDatabase.execSQL(sql, new Object[] { String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH),
						String.valueOf(jobPath) });
			}
			cursor.close();
		}
			
		catch(SQLException ex) {
			// do nothing
		}
	}
}
