/*
 * Stores application settings as section/key records in one SQLite table, where a record can hold
 * a text value, a blob, or both. The constructor opens a writable database, and every reader and
 * writer uses that shared mDatabase handle. Writers first count the rows that match the section
 * and key, then update that row or insert a new one. So one row per pair is kept by this check,
 * not by a table constraint. Typed getters read the text column through getProfileString, parse
 * it, and fall back to the caller's default when no row exists.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.belnetra.essentials.strresource.StringVSIds;

public class AppProfileDB extends SQLiteOpenHelper {
    public static final String TABLE_APPSETTINGS = "app_settings";
    private static final String KEY_SECTION_NAME = "section_name";
    private static final String KEY_KEYNAME = "key_name";
    private static final String KEY_KEYVALUE_STRING = "key_value";
    private static final String KEY_KEYVALUE_BINARY = "key_value_binary";
    /**
     * The database name is an absolute path, so SQLiteOpenHelper creates the file in the Belnetra
     * folder on external storage. If it cannot be opened there, the constructor's catch leaves
     * mDatabase null.
     */
    private static final String APP_SETTINGS_DB = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Belnetra/" + "PROFILE";
    /**
     * Raising this version makes onUpgrade drop and recreate the table, which discards every
     * stored setting.
     */
    private static int APP_SETTINGS_DB_VERSION = 1;
    /**
     * It is raised before the open attempt and lowered in close, so a helper whose open failed
     * still counts until close is called.
     */
    public static int mnCount=0;
    private SQLiteDatabase mDatabase = null;
    private Context mContext=null;
    /**
     * Section name under which the database path and job file path are stored; DATABASE_PATH and
     * JOB_FILE_PATH are the key names used with it.
     */
    public String FIRST_TIME_WIZARD_PREFERENCES = "FIRST_TIME_WIZARD_PREFERENCES";
    public String DATABASE_PATH = "EZMQC_DATABASE_PATH";
    public String JOB_FILE_PATH = "JOB_FILE_PATH";

    public AppProfileDB(Context context) {
        super(context, APP_SETTINGS_DB, null, APP_SETTINGS_DB_VERSION);
        mContext = context;
        try {
            mnCount++;
            // Opening here runs onCreate or onUpgrade during construction, and all later methods
            // use this handle without reopening it.
            mDatabase = this.getWritableDatabase();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
    @Override
    public synchronized void close() {
        mnCount--;
        super.close();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    public int getDBVersion()
    {
        return APP_SETTINGS_DB_VERSION;
    }
    public void dropTables(SQLiteDatabase db)
    {
        try {
            String sql = "DROP TABLE IF EXISTS " + TABLE_APPSETTINGS;
            db.execSQL(sql);
        }
        catch (SQLException e) {
            e.getLocalizedMessage();
        }
        return ;
    }
    public void createTables(SQLiteDatabase db)
    {
        try {

            // No primary key or unique index is declared. Column order matters: readers take index
            // 2 as key_value after select *, and WriteProfileBinary inserts by position.
            String sql = "CREATE TABLE " +TABLE_APPSETTINGS + "(";
            sql += KEY_SECTION_NAME	+ " TEXT, ";
            sql += KEY_KEYNAME + " TEXT, ";
            sql += KEY_KEYVALUE_STRING + " TEXT, ";
            sql += KEY_KEYVALUE_BINARY + " BLOB ";
            sql += ")";
            db.execSQL(sql);
        }
        catch (SQLException e) {
            e.getLocalizedMessage();
        }
        return ;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
        // onUpgrade is only reached when the stored version differs, so the old table is dropped
        // and rebuilt empty.
        if (old_version != new_version) {
            dropTables(db);
        }
        createTables(db);
    }

    /**
     * Example: writing ("UI","Theme","dark") with no row present inserts one row; writing it again
     * finds a count of 1 and updates key_value in place. The update sets only the text columns, so
     * a blob stored under the same pair is kept.
     */
    public boolean WriteProfileString(String sectionName, String keyName, String keyValue)
    {
        boolean bSuccess = false;
        try {
            // Values are bound as arguments; null values are stored as the text "null"
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(sectionName), String.valueOf(keyName)});
            int nCount = c.getCount();
            c.close();
            if(nCount>0) {
                String sql = String.format("update %s set %s=?, %s=?,%s=? where %s=? and %s=?",TABLE_APPSETTINGS,
                                    KEY_SECTION_NAME,
                                    KEY_KEYNAME,
                                    KEY_KEYVALUE_STRING,
                                    KEY_SECTION_NAME,
                                    KEY_KEYNAME);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(sectionName), String.valueOf(keyName),
                        String.valueOf(keyValue), String.valueOf(sectionName), String.valueOf(keyName)});
                bSuccess = true;
            }
            else
            {
                String sql = String.format("insert into %s (%s,%s,%s) values(?, ?, ?)",
                        TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME,
                        KEY_KEYVALUE_STRING);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(sectionName), String.valueOf(keyName),
                        String.valueOf(keyValue)});
                bSuccess = true;
            }
        } catch(SQLException e) {
            e.getLocalizedMessage();
            bSuccess = false;
        }
        return (bSuccess);
    }

    public boolean WriteProfileInt(String sectionName, String keyName, int keyValue)
    {
        // Example: 42 is stored as the text "42", which getProfileInt turns back with
        // Integer.parseInt.
        String KeyVal = String.format("%d",keyValue);
        return WriteProfileString(sectionName,keyName,KeyVal);
    }

    public boolean WriteProfileDouble(String sectionName, String keyName, double keyValue)
    {
        // Example: 0.5 is stored as "0.5", and getProfileDouble parses it back.
        String KeyVal = String.valueOf(keyValue);
       return WriteProfileString(sectionName,keyName,KeyVal);
    }

    public boolean WriteProfileBoolean(String sectionName, String keyName, boolean keyValue)
    {
        // Stored as "true" or "false" for Boolean.parseBoolean in getProfileBoolean.
        String KeyVal = Boolean.toString(keyValue);
        return WriteProfileString(sectionName,keyName,KeyVal);
    }

    /**
     * Uses the same check-then-write flow as WriteProfileString, but with compiled statements so
     * the byte array can be bound as a blob.
     */
    public boolean WriteProfileBinary(String sectionName, String keyName, byte[] keyValue)
    {
        boolean bSuccess = false;

        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(sectionName), String.valueOf(keyName)});
            int nCount = c.getCount();
            c.close();
            if(nCount>0) {
                // The update sets only key_value_binary, so any text value under the pair is left
                // as it is.
                String sql = String.format("update %s set %s=?, %s=?,%s=? where %s=? and %s=?",TABLE_APPSETTINGS,
                        KEY_SECTION_NAME,
                        KEY_KEYNAME,
                        KEY_KEYVALUE_BINARY,
                        KEY_SECTION_NAME,
                        KEY_KEYNAME);
                SQLiteStatement insertStmt = mDatabase.compileStatement(sql);
                insertStmt.bindString(1,sectionName);
                insertStmt.bindString(2,keyName);
                insertStmt.bindBlob(3,keyValue);
                insertStmt.bindString(4,sectionName);
                insertStmt.bindString(5,keyName);
                insertStmt.executeUpdateDelete();
                bSuccess = true;
            }
            else
            {
                // This insert is positional and relies on the column order section_name, key_name,
                // key_value, key_value_binary. key_value is given a single space, so
                // getProfileString on a pair that only has a blob returns " " instead of its
                // default.
                String sql = String.format("insert into %s values(?,?,?,?)",
                        TABLE_APPSETTINGS);
                SQLiteStatement insertStmt = mDatabase.compileStatement(sql);
                insertStmt.bindString(1,sectionName);
                insertStmt.bindString(2,keyName);
                insertStmt.bindString(3," ");
                insertStmt.bindBlob(4,keyValue);
                insertStmt.executeInsert();
                bSuccess = true;
            }
        } catch(SQLException e) {
            bSuccess = false;
        }
        return (bSuccess);
    }

    /**
     * Returns key_value of the first matching row. It returns Default when no row matches, and
     * null when the query throws SQLException.
     */
    public String getProfileString(String sectionName, String keyName,String Default)
    {
        String retVal=null;
        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(sectionName), String.valueOf(keyName)});
            retVal=Default;
            if(c.getCount()>0) {
                c.moveToFirst();
                retVal=c.getString(2);
            }
            c.close();
        } catch(SQLException e) {
            retVal=null;
        }
        return (retVal);
    }

    public int getProfileInt(String sectionName, String keyName, int Default)
    {
        int retVal;
        String strDef="";
        String strRetVal=getProfileString(sectionName,keyName,strDef);
        // The empty literal is a sentinel. When no row exists, getProfileString returns this very
        // object, and the != identity test catches that to return Default. A stored value, even an
        // empty one, comes from the cursor as a different String and is parsed. A stored "42"
        // gives 42, while text that is not a number makes Integer.parseInt throw
        // NumberFormatException out of this method.
        if(strRetVal!=null && strRetVal!=strDef) {
            retVal = Integer.parseInt(strRetVal);
        }
        else {
            retVal=Default;
        }
        return(retVal);
    }

    public double getProfileDouble(String sectionName, String keyName, double Default)
    {
        double retVal;
        String strDef="";
        String strRetVal=getProfileString(sectionName,keyName,strDef);
        // Uses the same identity test as getProfileInt but has no null check, so a null from a
        // failed query is also passed to the parser.
        if(strRetVal!=strDef) {
            retVal = StringVSIds.parseDoubleValueFromString(strRetVal);
        }
        else {
            retVal=Default;
        }
        return(retVal);
    }

    public boolean getProfileBoolean(String sectionName, String keyName, boolean Default)
    {
        boolean retVal;
        String strDef="";
        String strRetVal=getProfileString(sectionName,keyName,strDef);
        // Boolean.parseBoolean returns true only for "true" in any letter case. So "false", other
        // text, or a null from a failed query all give false, not Default.
        if(strRetVal!=strDef) {
            retVal = Boolean.parseBoolean(strRetVal);
        }
        else {
            retVal=Default;
        }
        return(retVal);
    }

    /**
     * Reads only the blob column, so index 0 is that column. Default is returned when no row
     * matches or the query throws.
     */
    public byte[] getProfileBinary(String sectionName, String keyName,byte[] Default)
    {
        byte[] retVal=Default;
        try {
            String selectQuery = String.format("select key_value_binary from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(sectionName), String.valueOf(keyName)});
            if(c.getCount()>0) {
                c.moveToFirst();
                retVal=c.getBlob(0);
            }
            c.close();
        } catch(SQLException e) {
            retVal=Default;
        }
        return (retVal);
    }

    /**
     * Works like getProfileString(FIRST_TIME_WIZARD_PREFERENCES, DATABASE_PATH, null).
     */
    public String getEZMQCDBPath()
    {
        String retVal=null;
        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                retVal = c.getString(2);
            }
            c.close();
            return retVal;
        }
        catch (SQLException e) {
        }
        return  retVal;
    }
    /**
     * Same update-or-insert as WriteProfileString for the fixed database-path pair, but SQL errors
     * are swallowed and nothing is returned.
     */
    public void WriteEZMQCDBPath(String path)
    {
        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH)});
            if (c.getCount() > 0) {
                String sql = String.format("update %s set %s=?, %s=?,%s=? where %s=? and %s=?",TABLE_APPSETTINGS,
                        KEY_SECTION_NAME,
                        KEY_KEYNAME,
                        KEY_KEYVALUE_STRING,
                        KEY_SECTION_NAME, KEY_KEYNAME);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES),
                        String.valueOf(DATABASE_PATH), String.valueOf(path),
                        String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(DATABASE_PATH)});
            }
            else
            {
                String sql = String.format("insert into %s (%s,%s,%s) values(?, ?, ?)",
                        TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME,
                        KEY_KEYVALUE_STRING);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES),
                        String.valueOf(DATABASE_PATH), String.valueOf(path)});
            }
            c.close();
        }
        catch (SQLException e) {
        }
    }

    /**
     * Reads the JOB_FILE_PATH key under the same section as getEZMQCDBPath.
     */
    public String getJobFilePath()
    {
        String retVal=null;
        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                retVal = c.getString(2);
            }
            c.close();
            return retVal;
        }
        catch (SQLException e) {
        }
        return  retVal;
    }

    public void writeJobFilePath(String path)
    {
        try {
            String selectQuery = String.format("select * from %s where  %s=? and %s=?",
                    TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME);

            Cursor c = mDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH)});
            if (c.getCount() > 0) {
                String sql = String.format("update %s set %s=?, %s=?,%s=? where %s=? and %s=?",TABLE_APPSETTINGS,
                            KEY_SECTION_NAME,
                            KEY_KEYNAME,
                            KEY_KEYVALUE_STRING,
                            KEY_SECTION_NAME, KEY_KEYNAME);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES),
                        String.valueOf(JOB_FILE_PATH), String.valueOf(path),
                        String.valueOf(FIRST_TIME_WIZARD_PREFERENCES), String.valueOf(JOB_FILE_PATH)});
            }
            else
            {
                String sql = String.format("insert into %s (%s,%s,%s) values(?, ?, ?)",
                        TABLE_APPSETTINGS, KEY_SECTION_NAME, KEY_KEYNAME,
                        KEY_KEYVALUE_STRING);
                mDatabase.execSQL(sql, new Object[]{String.valueOf(FIRST_TIME_WIZARD_PREFERENCES),
                        String.valueOf(JOB_FILE_PATH), String.valueOf(path)});
            }
            c.close();
        }
        catch (SQLException e) {
        }
    }

	/**
	 * Reports whether any row has one of the three listed key names. Any exception also makes it
	 * return true, the same answer as when such rows exist.
	 */
	public boolean searchCMR()
	{
		int count = 0;
        try{	
		Cursor cursor = mDatabase.rawQuery("SELECT COUNT(key_name) FROM app_settings WHERE key_name='CONVERGENCE_ENABLED' or key_name='CMR_TOMATOSCORES' or key_name='CMR_wifi' ", null);		
        try {
            cursor.moveToFirst();
            // COUNT returns one row even when nothing matches, so moveToFirst succeeds and the
            // value is "0" in that case.
            count = Integer.parseInt(cursor.getString(0));
        } finally {
            cursor.close();
        }
		}catch (Exception e) {
            e.printStackTrace();
			return true;
        }
        return (count!=0);
	}
	
	public boolean deleteProfileRecords()
	{
        // Keeps rows whose key_name is one of the three names counted by searchCMR, or whose
        // key_value is 'Tomato Scores', and deletes all others. Under SQL NULL rules, a row with a
        // NULL key_name or key_value also stays. The method returns true whatever is deleted, and
        // errors from execSQL propagate.
        mDatabase.execSQL("Delete from app_settings where key_name !='CONVERGENCE_ENABLED' and key_name !='CMR_TOMATOSCORES' and key_value !='Tomato Scores' and key_name !='CMR_wifi'");
         return true;
	}

}
