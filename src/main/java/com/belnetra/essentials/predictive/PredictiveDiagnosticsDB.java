/*
 * Stores predictive diagnostic test results, service visits and monitor channel readings as rows
 * of one SQLite table. The id column tells each row's kind, and the generic strval, dblval and
 * lngval columns hold that kind's values. The constructor opens the writable database once and
 * keeps it in mDatabase, which every insert, read and export method then uses. Each kind has an
 * insert method that binds its values into fixed columns, and a reader that selects rows of that
 * id within a time range and copies the same columns back into PredictionInfoDetails objects.
 * Failures come back as false or null instead of exceptions, and exportDatabase writes all
 * non-monitor rows as a separated text report with a legend of the generic columns.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.belnetra.essentials.filebrowser.FileBrowser;

import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;

/**
 * This class allows us perform all the database operation
 * performed by Predictive Diagnostics.
 * */

public class PredictiveDiagnosticsDB extends SQLiteOpenHelper
{
    /**
     * Schema version handed to SQLiteOpenHelper; while it stays 1, a file already created at this
     * version never triggers onUpgrade.
     */
    private static int DB_VERSION = 1;
    /**
     * Writable handle opened in the constructor and shared by every insert, read and export
     * method; it is public, so other code can reach the same connection.
     */
    public SQLiteDatabase mDatabase = null;
    /**
     * Kept for the error toast in createTable and for the locale date and time formats in
     * exportDatabase.
     */
    private Context mContext;


    /** Table name for Prediction Info **/
    public static final String TABLE_PREDICTION_INFO = "predictioninfo";
    /** Column name for storing id **/
    private static final String KEY_ID = "id";
    /** Column name for storing category of event **/
    private static final String KEY_OPERATION_CATEGORY = "category";
    /** Column name for storing start time of the operation **/
    private static final String KEY_OPERATION_START_TIME = "start_time";
    /** Column name for storing service type performed **/
    private static final String KEY_SERVICE_TYPE = "service_type";
    /** Column name for storing result message frm the operation performed **/
    private static final String KEY_RESULT = "result";
    /** Column name for storing sync status value **/
    private static final String KEY_SYNC_STATUS = "sync_status";
    /** Column name for storing string value 1 **/
    private static final String KEY_VAL1 = "strval1";
    /** Column name for storing string value 2 **/
    private static final String KEY_VAL2 = "strval2";
    /** Column name for storing string value 3 **/
    private static final String KEY_VAL3 = "strval3";
    /** Column name for storing string value 4 **/
    private static final String KEY_VAL4 = "strval4";
    /** Column name for storing value 5 **/
    private static final String KEY_VAL5 = "dblval1";
    /** Column name for storing value 6 **/
    private static final String KEY_VAL6 = "dblval2";
    /** Column name for storing value 7 **/
    private static final String KEY_VAL7 = "dblval3";
    /** Column name for storing value 8 **/
    private static final String KEY_VAL8 = "dblval4";
    /** Column name for storing value 9 **/
    private static final String KEY_VAL9 = "dblval5";
    /** Column name for storing value 10 **/
    private static final String KEY_VAL10 = "dblval6";
    /** Column name for storing value 11 **/
    private static final String KEY_VAL11 = "dblval7";
    /** Column name for storing value 12 **/
    private static final String KEY_VAL12 = "dblval8";
    /** Column name for storing value 13 **/
    private static final String KEY_VAL13 = "lngval1";
    /** Column name for storing value 14 **/
    private static final String KEY_VAL14 = "lngval2";
    /** Column name for storing value 15 **/
    private static final String KEY_VAL15 = "lngval3";
    /** Column name for storing value 16 **/
    private static final String KEY_VAL16 = "lngval4";
    /** Column name for storing value 17 **/
    private static final String KEY_VAL17 = "miscellaneous";


    /** Predictive diagnostics database name **/
    public static final String PREDICTIVE_DB_NAME = FileBrowser.BELNETRA_FOLDER + "/PREDICTIVE_DB";

    /**
     * creating the database
     * @param context
     */
    public PredictiveDiagnosticsDB(Context context)
    {
        //The third argument in the following statement is a factory to create a cursor object
        //When you use null for the factory argument, then default factory is used.
        super (context, PREDICTIVE_DB_NAME, null, DB_VERSION);
        // Assigned before getWritableDatabase below, because on a first run that call triggers
        // onCreate and createTable, whose error toast needs this context.
        mContext = context;
        // Opens or creates the database file during construction, so disk errors surface here
        // rather than at the first query; on a new file this is what runs onCreate.
        mDatabase = this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // SQLiteOpenHelper calls onCreate only when the file has no schema yet, so the table is
        // built once per database file.
        createTable(database);
    }

    /**
     * creating the prediction info table
     * @param db
     */
    public void createTable(SQLiteDatabase db)
    {
        // Every column is declared TEXT, including those that receive numbers, and none is
        // declared a key, so several rows may share one id; rows of different kinds are told apart
        // only by the id value.
        try
        {
            // Column order here fixes the indexes exportDatabase relies on: id 0, category 1,
            // service_type 2, start_time 3, result 4, sync_status 5, strval1-4 at 6-9, dblval1-8
            // at 10-17, lngval1 18, lngval2 19, then lngval3, lngval4 and miscellaneous.
            String strQueryToExecute = "CREATE TABLE "
                    + TABLE_PREDICTION_INFO
                    + "("
                    + KEY_ID + " TEXT, "
                    + KEY_OPERATION_CATEGORY + " TEXT, "
                    + KEY_SERVICE_TYPE + " TEXT, "
                    + KEY_OPERATION_START_TIME + " TEXT, "
                    + KEY_RESULT + " TEXT, "
                    + KEY_SYNC_STATUS + " TEXT, "
                    + KEY_VAL1 + " TEXT, "
                    + KEY_VAL2 + " TEXT, "
                    + KEY_VAL3 + " TEXT, "
                    + KEY_VAL4 + " TEXT, "
                    + KEY_VAL5 + " TEXT, "
                    + KEY_VAL6 + " TEXT, "
                    + KEY_VAL7 + " TEXT, "
                    + KEY_VAL8 + " TEXT, "
                    + KEY_VAL9 + " TEXT, "
                    + KEY_VAL10 + " TEXT, "
                    + KEY_VAL11 + " TEXT, "
                    + KEY_VAL12 + " TEXT, "
                    + KEY_VAL13 + " TEXT, "
                    + KEY_VAL14 + " TEXT, "
                    + KEY_VAL15 + " TEXT, "
                    + KEY_VAL16 + " TEXT, "
                    + KEY_VAL17 + " TEXT"
                    + "  )";
            // The boolean that executeQueryOnDB returns is not looked at here.
            executeQueryOnDB(db, strQueryToExecute);
        }
        catch (android.database.SQLException ex)
        {
            // The localized message may be null for some exceptions.
            String errDesc = ex.getLocalizedMessage();
            // The empty-string prefix turns a null message into the text null rather than passing
            // null to makeText; the toast uses the context stored by the constructor.
            Toast.makeText(mContext, "" + errDesc, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method executes the query and returns
     * true or false on its execution.
     * */
    private boolean executeQueryOnDB(SQLiteDatabase db, String strSqlQuery)
    {
        // Stays false unless execSQL returns without throwing.
        boolean status = false;
        try
        {
            // execSQL runs a single statement that returns no rows, such as the CREATE TABLE
            // above; any exception it throws is swallowed and shows only as the false result.
            db.execSQL(strSqlQuery);
            status = true;
        } catch (Exception e) {

        }
        return status;
    }

    /**
     * This method updates the service activity row if present,
     * otherwise inserts a new row in the db
     */
    public boolean insertServiceActivity(String strId,
                                         String strCategory,
                                         String strServiceType,
                                         int nSync_Status,
                                         String strVal1,
                                         long lngVal1,
                                         long lngVal2)
    {
        // False unless the update runs or the insert returns a valid rowid.
        boolean bInsertCompleteSuccessfully = false;

        try {
            // Looks up existing rows by id ignoring letter case, so an id that differs only in
            // case counts as the same row.
            String strQueryToFindRecordsOfServiceActivity =
                    "select * from " + TABLE_PREDICTION_INFO + " where "
                            + KEY_ID + "=? COLLATE NOCASE";
            // The id is bound as a ? argument, so quotes or other characters in it need no
            // escaping.
            Cursor cursor = mDatabase.rawQuery(strQueryToFindRecordsOfServiceActivity, new String[] { strId });
            // With one or more matches the rows are updated in place; otherwise a new row is
            // inserted, so repeated calls with one id do not add further rows.
            if (cursor != null && cursor.getCount() > 0)
            {
                // Only strval1, lngval1 and lngval2 change on update, and category, service type
                // and sync status keep their first values. Every row whose id matches, in any
                // case, is updated.
                String strQuery = String.format("update " + TABLE_PREDICTION_INFO + " set "
                                + KEY_VAL1
                                + "=?,"
                                + KEY_VAL13
                                + "=?,"
                                + KEY_VAL14
                                + "=? where "
                                + KEY_ID
                                + "=? COLLATE NOCASE");
                // Placeholders are bound by 1-based position in the order of the ? marks: strval1,
                // lngval1, lngval2, then the id for the where clause.
                SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
                insertStmt.bindString(1, strVal1);
                insertStmt.bindLong(2, lngVal1);
                insertStmt.bindLong(3, lngVal2);
                insertStmt.bindString(4, strId);
                insertStmt.executeUpdateDelete();
                // This path reports success without checking how many rows changed.
                bInsertCompleteSuccessfully = true;
            }
            else
            {
                // First row for this id; start_time, result and the other value columns stay NULL.
                String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                        + KEY_ID + ","
                        + KEY_OPERATION_CATEGORY + ","
                        + KEY_SERVICE_TYPE + ","
                        + KEY_SYNC_STATUS + ","
                        + KEY_VAL1 + ","
                        + KEY_VAL13 + ","
                        + KEY_VAL14
                        + ") values(?,?,?,?,?,?,?)");
                SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
                insertStmt.bindString(1, strId);
                insertStmt.bindString(2, strCategory);
                insertStmt.bindString(3, strServiceType);
                // The int sync status is widened to long for binding.
                insertStmt.bindLong(4, nSync_Status);
                insertStmt.bindString(5, strVal1);
                insertStmt.bindLong(6, lngVal1);
                insertStmt.bindLong(7, lngVal2);
                // executeInsert returns the new rowid, or -1 when the row could not be inserted
                // without an exception being thrown.
                if (insertStmt.executeInsert() < 0)
                {
                    bInsertCompleteSuccessfully = false;
                }
                else
                {
                    bInsertCompleteSuccessfully = true;
                }
            }
            // Closes the lookup cursor after either branch.
            cursor.close();
        }
        catch (SQLException ex)
        {
            // Only SQLException is caught here; other exceptions, such as the
            // IllegalArgumentException bindString throws for a null argument, reach the caller.
            bInsertCompleteSuccessfully = false;
        }
        return bInsertCompleteSuccessfully;
    }


    /**
     * Returns the service-performed time from lngval1 and the next-service time from lngval2 of
     * the service activity row, or null when no such row exists or anything throws.
     */
    public ServiceActivityDBData getServiceActivityExpiryTime()
    {
        ServiceActivityDBData serviceActivityDBData = null;
        try
        {
            // The id is a constant placed in quotes in the SQL and matched by plain equality,
            // which is case-sensitive, unlike the COLLATE NOCASE lookup in insertServiceActivity.
            String strQuery = "Select " + KEY_VAL13 + ", " + KEY_VAL14 + " From " +
                    TABLE_PREDICTION_INFO + " Where " + KEY_ID + " = " + "'" +
                    PredictiveConstants.SERVICE_ACTIVITY_ID + "'";

            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            // Zero rows leave the result null.
            int size = cursor.getCount();
            if (size > 0)
            {
                // Only the first matching row is read; the moveToNext after it does not affect the
                // result.
                cursor.moveToFirst();
                serviceActivityDBData = new ServiceActivityDBData();
                // getLong reads the stored text back as a number, and a NULL column reads as 0.
                serviceActivityDBData.mLngServicePerformedTime = cursor.getLong(0);
                serviceActivityDBData.mLngExpiryTime = cursor.getLong(1);
                cursor.moveToNext();
            }
            // Skipped if a read throws, since the empty catch follows.
            cursor.close();
        }
        catch(Exception ex)
        {

        }
        // Null means either no service activity row or a failed query; callers cannot tell which.
        return serviceActivityDBData;
    }

    /**
     * This method inserts new row in the db
     */
    public boolean insertRecordForRepeatabilityTrend(String strId,
                                                     String strCategory,
                                                     long lngStart_Time,
                                                     String strResult,
                                                     int nSync_Status,
                                                     double dblMax_de,
                                                     long lngOperationCompletedTime)
    {
        // Stays false unless executeInsert gives a rowid.
        boolean bInsertStatus = false;
        try
        {
            // Stores the maximum dE* in dblval1 and the completion time in lngval1, the column the
            // repeatability reader filters on; start_time keeps the start separately.
            String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                            + KEY_ID + ","
                            + KEY_OPERATION_CATEGORY + ","
                            + KEY_OPERATION_START_TIME + ","
                            + KEY_RESULT + ","
                            + KEY_SYNC_STATUS + ","
                            + KEY_VAL5 + ","
                            + KEY_VAL13
                            + ") values(?,?,?,?,?,?,?)");
            SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
            insertStmt.bindString(1, strId);
            insertStmt.bindString(2, strCategory);
            insertStmt.bindLong(3, lngStart_Time);
            insertStmt.bindString(4, strResult);
            insertStmt.bindLong(5, nSync_Status);
            insertStmt.bindDouble(6, dblMax_de);
            insertStmt.bindLong(7, lngOperationCompletedTime);
            // A rowid of 0 or more counts as success; -1, or any exception such as bindString
            // rejecting a null argument, leaves the result false.
            if (insertStmt.executeInsert() >= 0)
            {
                bInsertStatus = true;
            }
        }
        catch (Exception e)
        {

        }
        return  bInsertStatus;
    }


    /**
     * method to get  records for repeatability trend graph
     *
     */
    public ArrayList<PredictionInfoDetails> getRecordsForRepeatabilityTrend(long lngFrom, long lngTo)
    {
        // Starts empty, so a range with no matching rows returns an empty list rather than null.
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // The range applies to lngval1, the completion time, and includes both ends; the
            // bounds are concatenated into the SQL as decimal literals, so lngFrom 1000 and lngTo
            // 2000 produce lngval1 >= 1000 and lngval1 <= 2000.
            String strQuery = "Select " +
                    KEY_ID + ", " +
                    KEY_OPERATION_CATEGORY + ", " +
                    KEY_OPERATION_START_TIME + ", " +
                    KEY_RESULT + ", " +
                    KEY_SYNC_STATUS + ", " +
                    KEY_VAL5 + ", " +
                    KEY_VAL13 + " From " +
                    TABLE_PREDICTION_INFO + " Where " +
                    KEY_VAL13 + " >= " + lngFrom + " and " +
                    KEY_VAL13 + " <= " + lngTo + " and " +
                    KEY_ID + " = " + "'REPEATABILITY_TEST'";
            // A null cursor returns null instead of a list.
            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            if(cursor == null)
            {
                return null;
            }

            int count = cursor.getCount();
            // An empty result gives count 0, so the loop below does not run and the empty list is
            // returned.
            if(count < 0)
            {
                return null;
            }
            // Moves to the first row; the loop then reads exactly count rows, advancing once per
            // pass.
            cursor.moveToFirst();
            for(int index = 0; index < count; index++)
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                // Indexes follow the select list: 0 id, 1 category, 2 start_time, 3 result, 4
                // sync_status, 5 dblval1, 6 lngval1.
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.lngStart_time = cursor.getLong(2);
                predictionInfoDetails.strResult = cursor.getString(3);
                // A NULL sync status reads as 0.
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                predictionInfoDetails.dblVal1 = cursor.getDouble(5);
                predictionInfoDetails.lngVal1 = cursor.getLong(6);
                arrPredictionInfoDetails.add(predictionInfoDetails);
                cursor.moveToNext();
            }
            // Not reached if a read throws, because control jumps to the catch.
            cursor.close();
        }
        catch (Exception ex)
        {
            // Any failure discards rows already read and returns null, so callers handle both null
            // and an empty list.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }

    /**
     * This method inserts new row for haze standard trend in the db
     */
    public boolean insertRecordForHazeStandardTrend(String strId,
                                                     String strCategory,
                                                     long lngStart_Time,
                                                     String strResult,
                                                     int nSync_Status,
                                                     double dblLastTesHazeAverage,
                                                     ArrayList<Double> arrHazeStandardNumbers,
                                                    long lngOperationCompletedTime)
    {
        // Stays false unless executeInsert gives a rowid.
        boolean bInsertStatus = false;
        try
        {
            // dblval1 receives the last test's haze average, dblval2 the first haze standard
            // number, and lngval1 the completion time used by the haze reader's range.
            String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                    + KEY_ID + ","
                    + KEY_OPERATION_CATEGORY + ","
                    + KEY_OPERATION_START_TIME + ","
                    + KEY_RESULT + ","
                    + KEY_SYNC_STATUS + ","
                    + KEY_VAL5 + ","
                    + KEY_VAL6 + ","
                    + KEY_VAL13
                    + ") values(?,?,?,?,?,?,?,?)");
            SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
            insertStmt.bindString(1, strId);
            insertStmt.bindString(2, strCategory);
            insertStmt.bindLong(3, lngStart_Time);
            insertStmt.bindString(4, strResult);
            insertStmt.bindLong(5, nSync_Status);
            insertStmt.bindDouble(6, dblLastTesHazeAverage);
            // Only element 0 is stored; an empty list makes get throw, which the catch turns into
            // false with nothing inserted, and a null element fails the same way when unboxed.
            insertStmt.bindDouble(7, arrHazeStandardNumbers.get(0));
            insertStmt.bindLong(8, lngOperationCompletedTime);

            // Success means a rowid of 0 or more.
            if (insertStmt.executeInsert() >= 0)
            {
                bInsertStatus = true;
            }
        }
        catch (Exception e)
        {

        }
        return  bInsertStatus;
    }

    /**
     * method to get records
     */
    public ArrayList<PredictionInfoDetails> getRecordsForHazeTestTrend(long lngFrom, long lngTo)
    {
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // Same shape as the repeatability reader, with id HAZE_STANDARD_TEST; dblval2, the
            // standard haze, is not selected, so only the average comes back, in dblVal1.
            String strQuery = "Select " +
                    KEY_ID + ", " +
                    KEY_OPERATION_CATEGORY + ", " +
                    KEY_OPERATION_START_TIME + ", " +
                    KEY_RESULT + ", " +
                    KEY_SYNC_STATUS + ", " +
                    KEY_VAL5 + ", " +
                    KEY_VAL13 + " From " +
                    TABLE_PREDICTION_INFO + " Where " +
                    KEY_VAL13 + " >= " + lngFrom + " and " +
                    KEY_VAL13 + " <= " + lngTo + " and " +
                    KEY_ID + " = " + "'HAZE_STANDARD_TEST'";
            // Null cursor and exceptions give null; no matching rows give an empty list.
            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            if(cursor == null)
            {
                return null;
            }

            int count = cursor.getCount();
            if(count < 0)
            {
                return null;
            }
            // The loop reads count rows from the first, advancing once per pass.
            cursor.moveToFirst();
            for(int index = 0; index < count; index++)
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.lngStart_time = cursor.getLong(2);
                predictionInfoDetails.strResult = cursor.getString(3);
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                predictionInfoDetails.dblVal1 = cursor.getDouble(5);
                predictionInfoDetails.lngVal1 = cursor.getLong(6);
                arrPredictionInfoDetails.add(predictionInfoDetails);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception ex)
        {
            // Rows read before a failure are discarded.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }

    /**
     * This method inserts new row for ND filter trend in the db
     */
    public boolean insertRecordForNDFilterTrend(String strId,
                                                    String strCategory,
                                                    long lngStart_Time,
                                                    String strResult,
                                                    int nSync_Status,
                                                    double dblND_430_Result,
                                                    double dblND_550_Result,
                                                    double dblND_630_Result,
                                                    long lngTimeCompleted,
                                                    ArrayList<Double> arrNDTargetValues)
    {
        // Stays false unless executeInsert gives a rowid.
        boolean bInsertStatus = false;
        try
        {
            // Layout: dblval1-3 hold the 430, 550 and 630 nm results, dblval4-6 the targets in the
            // same order, and lngval1 the completion time.
            String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                    + KEY_ID + ","
                    + KEY_OPERATION_CATEGORY + ","
                    + KEY_OPERATION_START_TIME + ","
                    + KEY_RESULT + ","
                    + KEY_SYNC_STATUS + ","
                    + KEY_VAL5 + ","
                    + KEY_VAL6 + ","
                    + KEY_VAL7 + ","
                    + KEY_VAL8 + ","
                    + KEY_VAL9 + ","
                    + KEY_VAL10 + ","
                    + KEY_VAL13
                    + ") values(?,?,?,?,?,?,?,?,?,?,?,?)");
            SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
            insertStmt.bindString(1, strId);
            insertStmt.bindString(2, strCategory);
            insertStmt.bindLong(3, lngStart_Time);
            insertStmt.bindString(4, strResult);
            insertStmt.bindLong(5, nSync_Status);
            insertStmt.bindDouble(6, dblND_430_Result);
            insertStmt.bindDouble(7, dblND_550_Result);
            insertStmt.bindDouble(8, dblND_630_Result);
            // arrNDTargetValues needs at least three elements in 430, 550, 630 order; a shorter
            // list throws IndexOutOfBoundsException, caught below, so nothing is inserted and
            // false is returned.
            insertStmt.bindDouble(9, arrNDTargetValues.get(0));
            insertStmt.bindDouble(10, arrNDTargetValues.get(1));
            insertStmt.bindDouble(11, arrNDTargetValues.get(2));
            // Completion time goes to lngval1, the column the ND filter reader filters on.
            insertStmt.bindLong(12, lngTimeCompleted);

            // Success means a rowid of 0 or more.
            if (insertStmt.executeInsert() >= 0)
            {
                bInsertStatus = true;
            }
        }
        catch (Exception e)
        {

        }
        return  bInsertStatus;
    }

    /**
     * method to get records
     */
    public ArrayList<PredictionInfoDetails> getRecordsForNDFilterTrend(long lngFrom, long lngTo)
    {
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // Selects all six doubles so results and targets come back together; the range is on
            // lngval1, inclusive at both ends.
            String strQuery = "Select " +
                    KEY_ID + ", " +
                    KEY_OPERATION_CATEGORY + ", " +
                    KEY_OPERATION_START_TIME + ", " +
                    KEY_RESULT + ", " +
                    KEY_SYNC_STATUS + ", " +
                    KEY_VAL5 + ", " +
                    KEY_VAL6 + ", " +
                    KEY_VAL7 + ", " +
                    KEY_VAL8 + ", " +
                    KEY_VAL9 + ", " +
                    KEY_VAL10 + ", " +
                    KEY_VAL13 + " From " +
                    TABLE_PREDICTION_INFO + " Where " +
                    KEY_VAL13 + " >= " + lngFrom + " and " +
                    KEY_VAL13 + " <= " + lngTo + " and " +
                    KEY_ID + " = " + "'ND_FILTER_TEST'";
            // A null cursor returns null.
            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            if(cursor == null)
            {
                return null;
            }

            int count = cursor.getCount();
            // An empty result gives count 0 and an empty list.
            if(count < 0)
            {
                return null;
            }
            // Reads count rows from the first, advancing once per pass.
            cursor.moveToFirst();
            for(int index = 0; index < count; index++)
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.lngStart_time = cursor.getLong(2);
                predictionInfoDetails.strResult = cursor.getString(3);
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                // Indexes 5-10 map to dblVal1-6, results first and targets after, and index 11 to
                // lngVal1.
                predictionInfoDetails.dblVal1 = cursor.getDouble(5);
                predictionInfoDetails.dblVal2 = cursor.getDouble(6);
                predictionInfoDetails.dblVal3 = cursor.getDouble(7);
                predictionInfoDetails.dblVal4 = cursor.getDouble(8);
                predictionInfoDetails.dblVal5 = cursor.getDouble(9);
                predictionInfoDetails.dblVal6 = cursor.getDouble(10);
                predictionInfoDetails.lngVal1 = cursor.getLong(11);
                arrPredictionInfoDetails.add(predictionInfoDetails);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception ex)
        {
            // Any failure returns null and drops rows already read.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }


    /**
     * This method inserts new row for didymium filter trend in the db
     */
    public boolean insertRecordForDidymiumFilterTrend(String strId,
                                                String strCategory,
                                                long lngStart_Time,
                                                String strResult,
                                                int nSync_Status,
                                                double dblDidymium_430_Result,
                                                double dblDidymium_570_Result,
                                                long lngTimeCompleted,
                                                ArrayList<Double> arrDidymiumTargetValues)
    {
        // Stays false unless executeInsert gives a rowid.
        boolean bInsertStatus = false;
        try
        {
            // Layout: dblval1-2 hold the 430 and 570 nm results, dblval3-4 their targets, and
            // lngval1 the completion time.
            String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                    + KEY_ID + ","
                    + KEY_OPERATION_CATEGORY + ","
                    + KEY_OPERATION_START_TIME + ","
                    + KEY_RESULT + ","
                    + KEY_SYNC_STATUS + ","
                    + KEY_VAL5 + ","
                    + KEY_VAL6 + ","
                    + KEY_VAL7 + ","
                    + KEY_VAL8 + ","
                    + KEY_VAL13
                    + ") values(?,?,?,?,?,?,?,?,?,?)");
            SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
            insertStmt.bindString(1, strId);
            insertStmt.bindString(2, strCategory);
            insertStmt.bindLong(3, lngStart_Time);
            insertStmt.bindString(4, strResult);
            insertStmt.bindLong(5, nSync_Status);
            insertStmt.bindDouble(6, dblDidymium_430_Result);
            insertStmt.bindDouble(7, dblDidymium_570_Result);
            // arrDidymiumTargetValues needs at least two elements, 430 then 570; fewer makes get
            // throw, and the catch turns that into false with nothing inserted.
            insertStmt.bindDouble(8, arrDidymiumTargetValues.get(0));
            insertStmt.bindDouble(9, arrDidymiumTargetValues.get(1));
            insertStmt.bindLong(10, lngTimeCompleted);

            // Success means a rowid of 0 or more.
            if (insertStmt.executeInsert() >= 0)
            {
                bInsertStatus = true;
            }
        }
        catch (Exception e)
        {

        }
        return  bInsertStatus;
    }

    /**
     * method to get records
     */
    public ArrayList<PredictionInfoDetails> getRecordsForDidymiumFilterTrend(long lngFrom, long lngTo)
    {
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // Selects the four doubles and lngval1 for rows with id DIDYMIUM_FILTER_TEST whose
            // lngval1 lies in the inclusive range.
            String strQuery = "Select " +
                    KEY_ID + ", " +
                    KEY_OPERATION_CATEGORY + ", " +
                    KEY_OPERATION_START_TIME + ", " +
                    KEY_RESULT + ", " +
                    KEY_SYNC_STATUS + ", " +
                    KEY_VAL5 + ", " +
                    KEY_VAL6 + ", " +
                    KEY_VAL7 + ", " +
                    KEY_VAL8 + ", " +
                    KEY_VAL13 + " From " +
                    TABLE_PREDICTION_INFO + " Where " +
                    KEY_VAL13 + " >= " + lngFrom + " and " +
                    KEY_VAL13 + " <= " + lngTo + " and " +
                    KEY_ID + " = " + "'DIDYMIUM_FILTER_TEST'";
            // A null cursor returns null.
            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            if(cursor == null)
            {
                return null;
            }

            int count = cursor.getCount();
            // An empty result gives count 0 and an empty list.
            if(count < 0)
            {
                return null;
            }
            // Reads count rows from the first, advancing once per pass.
            cursor.moveToFirst();
            for(int index = 0; index < count; index++)
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.lngStart_time = cursor.getLong(2);
                predictionInfoDetails.strResult = cursor.getString(3);
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                // Indexes 5-8 map to dblVal1-4 and index 9 to lngVal1.
                predictionInfoDetails.dblVal1 = cursor.getDouble(5);
                predictionInfoDetails.dblVal2 = cursor.getDouble(6);
                predictionInfoDetails.dblVal3 = cursor.getDouble(7);
                predictionInfoDetails.dblVal4 = cursor.getDouble(8);
                predictionInfoDetails.lngVal1 = cursor.getLong(9);
                arrPredictionInfoDetails.add(predictionInfoDetails);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception ex)
        {
            // Any failure returns null and drops rows already read.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }


    /**
     * This method inserts new row for monitor channel in the db
     */
    public boolean insertRecordForMonitorChannel(String strId,
                                                  String strCategory,
                                                  String strServiceType,
                                                  long lngStart_Time,
                                                  long lngVal1,
                                                  int nSync_Status)
    {
        // Stays false unless executeInsert gives a rowid.
        boolean bInsertStatus = false;
        try
        {
            // Unlike the test inserts, no result or double is stored; the caller's lngVal1 goes to
            // lngval1 and the start time to start_time, and the service type is kept as well.
            String strQuery = String.format("insert into " + TABLE_PREDICTION_INFO + " ("
                            + KEY_ID + ","
                            + KEY_OPERATION_CATEGORY + ","
                            + KEY_SERVICE_TYPE + ","
                            + KEY_OPERATION_START_TIME + ","
                            + KEY_SYNC_STATUS + ","
                            + KEY_VAL13
                            + ") values(?,?,?,?,?,?)");
            SQLiteStatement insertStmt = mDatabase.compileStatement(strQuery);
            insertStmt.bindString(1, strId);
            insertStmt.bindString(2, strCategory);
            insertStmt.bindString(3, strServiceType);
            insertStmt.bindLong(4, lngStart_Time);
            // The int sync status is widened to long for binding.
            insertStmt.bindLong(5, nSync_Status);
            insertStmt.bindLong(6, lngVal1);
            // Success means a rowid of 0 or more.
            if (insertStmt.executeInsert() >= 0)
            {
                bInsertStatus = true;
            }
        }
        catch (Exception e)
        {

        }
        return  bInsertStatus;
    }

    /**
     * method to get records for monitor channel trend
     */
    public ArrayList<PredictionInfoDetails> getRecordsForMonitorChannelTrend(long lngFrom, long lngTo)
    {
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // Filters on start_time rather than lngval1, so the range refers to when the reading
            // started; service_type sits at index 2, which moves start_time to index 3.
            String strQuery = "Select " +
                    KEY_ID + ", " +
                    KEY_OPERATION_CATEGORY + ", " +
                    KEY_SERVICE_TYPE + ", " +
                    KEY_OPERATION_START_TIME + ", " +
                    KEY_SYNC_STATUS + ", " +
                    KEY_VAL13 + " From " +
                    TABLE_PREDICTION_INFO + " where " +
                    KEY_OPERATION_START_TIME + " >= " + lngFrom + " and " +
                    KEY_OPERATION_START_TIME + " <= " + lngTo + " and " +
                    KEY_ID + " = " + "'MONITOR_CHANNEL'";
            // A null cursor returns null.
            Cursor cursor = mDatabase.rawQuery(strQuery, null);
            if(cursor == null)
            {
                return null;
            }

            int count = cursor.getCount();
            // An empty result gives count 0 and an empty list.
            if(count < 0)
            {
                return null;
            }

            // Reads count rows from the first, advancing once per pass.
            cursor.moveToFirst();
            for(int index = 0; index < count; index++)
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.strService_type = cursor.getString(2);
                predictionInfoDetails.lngStart_time = cursor.getLong(3);
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                // lngval1 comes back as lngVal1; these rows are left out of exportDatabase.
                predictionInfoDetails.lngVal1 = cursor.getLong(5);
                arrPredictionInfoDetails.add(predictionInfoDetails);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception ex)
        {
            // Any failure returns null and drops rows already read.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }



    /**
     * method to get records for green tile trend: dblval1..3 hold X, Y, Z and dblval4..6 their
     * targets, lngval1 the test completion time
     */
    public ArrayList<PredictionInfoDetails> getRecordsForGreenTileTrend(long lngFrom, long lngTo)
    {
        // Delegates with no strval1 filter, so every GREEN_TILE_TEST row whose lngval1 falls in
        // the range is returned.
        return getRecordsForTrend("GREEN_TILE_TEST", null, lngFrom, lngTo);
    }

    /**
     * method to get records for gloss tile trend: dblval1 holds the gloss average and dblval2 its
     * target, lngval1 the test completion time
     */
    public ArrayList<PredictionInfoDetails> getRecordsForGlossTileTrend(long lngFrom, long lngTo)
    {
        // Delegates with no strval1 filter for GLOSS_TEST rows.
        return getRecordsForTrend("GLOSS_TEST", null, lngFrom, lngTo);
    }

    /**
     * method to get records for white tile trend: dblval1 holds the dE*, lngval1 the test
     * completion time
     */
    public ArrayList<PredictionInfoDetails> getRecordsForWhiteTileTrend(long lngFrom, long lngTo)
    {
        // Delegates with no strval1 filter for WHITE_TILE_TEST rows.
        return getRecordsForTrend("WHITE_TILE_TEST", null, lngFrom, lngTo);
    }

    /**
     * method to get records for job serialization trend: strval1 holds the kind (0 save, 1 load;
     * nSerializationType 2 takes both), dblval1 the serialization rate, lngval1 the time
     */
    public ArrayList<PredictionInfoDetails> getRecordsForJobSerialization(long lngFrom, long lngTo, int nSerializationType)
    {
        // Type 2 passes null and drops the strval1 filter; any other value is matched as its
        // decimal text, so 1 selects only rows whose strval1 is "1".
        return getRecordsForTrend("JOB_SERIALIZATION", nSerializationType == 2 ? null : String.valueOf(nSerializationType), lngFrom, lngTo);
    }

    /**
     * Rows of one kind whose lngval1 lies between the dates, both inclusive, optionally of one
     * strval1; an empty list when none match and null when the query throws, as the other readers.
     */
    private ArrayList<PredictionInfoDetails> getRecordsForTrend(String strId, String strVal1, long lngFrom, long lngTo)
    {
        // Starts empty, so no matches give an empty list.
        ArrayList<PredictionInfoDetails> arrPredictionInfoDetails = new ArrayList<>();
        try
        {
            // One select list serves every kind: strval1, dblval1-6 and lngval1 are always read,
            // and kinds that leave some empty get NULL columns. The strval1 condition is appended
            // only when a filter value is given.
            String strQuery = "Select " + KEY_ID + ", " + KEY_OPERATION_CATEGORY + ", " + KEY_OPERATION_START_TIME + ", "
                    + KEY_RESULT + ", " + KEY_SYNC_STATUS + ", " + KEY_VAL1 + ", " + KEY_VAL5 + ", " + KEY_VAL6 + ", "
                    + KEY_VAL7 + ", " + KEY_VAL8 + ", " + KEY_VAL9 + ", " + KEY_VAL10 + ", " + KEY_VAL13 + " From "
                    + TABLE_PREDICTION_INFO + " Where " + KEY_VAL13 + " >= ? and " + KEY_VAL13 + " <= ? and " + KEY_ID + " = ?"
                    + (strVal1 == null ? "" : " and " + KEY_VAL1 + " = ?");
            // Arguments are bound as strings in the order of the ? marks: from, to, id, then
            // strval1 if present; ("GLOSS_TEST", null, 10, 20) binds {"10", "20", "GLOSS_TEST"}.
            String[] arrArgs = strVal1 == null
                    ? new String[] { String.valueOf(lngFrom), String.valueOf(lngTo), strId }
                    : new String[] { String.valueOf(lngFrom), String.valueOf(lngTo), strId, strVal1 };
            Cursor cursor = mDatabase.rawQuery(strQuery, arrArgs);
            // A fresh cursor sits before the first row, so moveToNext both advances and ends the
            // loop when rows run out, with no count needed.
            while (cursor.moveToNext())
            {
                PredictionInfoDetails predictionInfoDetails = new PredictionInfoDetails();
                predictionInfoDetails.strId = cursor.getString(0);
                predictionInfoDetails.strCategory = cursor.getString(1);
                predictionInfoDetails.lngStart_time = cursor.getLong(2);
                predictionInfoDetails.strResult = cursor.getString(3);
                predictionInfoDetails.sync_Status = cursor.getInt(4);
                // getString keeps NULL as null, while getDouble and getLong below read NULL as 0.
                predictionInfoDetails.strVal1 = cursor.getString(5);
                predictionInfoDetails.dblVal1 = cursor.getDouble(6);
                predictionInfoDetails.dblVal2 = cursor.getDouble(7);
                predictionInfoDetails.dblVal3 = cursor.getDouble(8);
                predictionInfoDetails.dblVal4 = cursor.getDouble(9);
                predictionInfoDetails.dblVal5 = cursor.getDouble(10);
                predictionInfoDetails.dblVal6 = cursor.getDouble(11);
                predictionInfoDetails.lngVal1 = cursor.getLong(12);
                arrPredictionInfoDetails.add(predictionInfoDetails);
            }
            // Not reached if a read throws, because control jumps to the catch.
            cursor.close();
        }
        catch (Exception ex)
        {
            // Any failure returns null and drops rows already read, like the other readers.
            arrPredictionInfoDetails = null;
        }
        return arrPredictionInfoDetails;
    }

    /**
     * method to export the Predictive Diagnostics, Service activity data
     */
    public boolean exportDatabase(OutputStreamWriter outputStreamWriter, String operatorType)
    {
        // Leaves out MONITOR_CHANNEL rows and sorts the rest by id, so each kind comes out
        // grouped; select * returns columns in table order, which the timestamp indexes below rely
        // on.
        String strQuery = "Select * From " +
                TABLE_PREDICTION_INFO + " Where " +
                TABLE_PREDICTION_INFO + "." +
                KEY_ID + " <> " + "'MONITOR_CHANNEL'" + " order by " +
                TABLE_PREDICTION_INFO + "." + KEY_ID;

        // Becomes true only after the whole table is written, so zero exported rows give false
        // with nothing written.
        boolean bExportStatus = false;
        Cursor cursor1 = null;
        try
        {
            // Kept in the outer variable so the finally block can close it.
            cursor1 = mDatabase.rawQuery(strQuery, null);
            if (cursor1 != null)
            {
                int nNumberOfRows = cursor1.getCount();
                // No rows skips all output, legend and headers included.
                if (nNumberOfRows > 0)
                {
                    String[] arrColumnNamesFromTable = cursor1.getColumnNames();
                    if (arrColumnNamesFromTable.length != 0)
                    {
                        int nNumberOfColumn = cursor1.getColumnCount();
                        if(nNumberOfColumn >= 0)
                        {
                            // operatorType serves as the field separator and is written after
                            // labels, legend entries and every data cell.
                            outputStreamWriter.write("Diagnostics Report");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");


                            outputStreamWriter.write("The below is the description of columns ");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");


                            // Legend lines state what the generic columns mean for each kind,
                            // matching the insert methods: here dblval1 as maximum dE* and lngval1
                            // as completion time.
                            outputStreamWriter.write("Repeatability Test:");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("DBLVAL1: Maximum Value of dE*;");
                            outputStreamWriter.write("LNGVAL1: Repeatability Test completion Time");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");

                            // ND filter legend: three averages in dblval1-3, then three targets in
                            // dblval4-6, matching insertRecordForNDFilterTrend.
                            outputStreamWriter.write("ND Filter Test:");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("DBLVAL1: 430nm Average;DBLVAL2: 550nm Average;DBLVAL3: 630nm Average;");
                            outputStreamWriter.write("DBLVAL4: 430nm Target;DBLVAL5: 550nm Target;DBLVAL6: 630nm Target;");
                            outputStreamWriter.write("LNGVAL1: ND Filter test completion Time");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");

                            // Didymium legend: two averages then two targets, matching
                            // insertRecordForDidymiumFilterTrend.
                            outputStreamWriter.write("Didymium Filter Test:");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("DBLVAL1: 430nm Average;DBLVAL2: 570nm Average;");
                            outputStreamWriter.write("DBLVAL3: 430nm Target;DBLVAL4: 570nm Target;");
                            outputStreamWriter.write("LNGVAL1: Didymium Filter test completion Time");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");

                            // Haze legend: dblval1 average and dblval2 standard, matching
                            // insertRecordForHazeStandardTrend.
                            outputStreamWriter.write("Haze Standard Test:");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("DBLVAL1: Average value of Haze% [C/2];");
                            outputStreamWriter.write("DBLVAL2: Standard Haze;");
                            outputStreamWriter.write("LNGVAL1: Haze Standard test completion Time");
                            outputStreamWriter.write("\r\n");

                            // Service activity legend matches insertServiceActivity: strval1 text,
                            // lngval1 performed time, lngval2 next-service time.
                            outputStreamWriter.write("Service Activity:");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("STRVAL1: Technician Name;");
                            outputStreamWriter.write("LNGVAL1: Service performed Time;");
                            outputStreamWriter.write("LNGVAL2: Next Service Time");
                            outputStreamWriter.write(operatorType);
                            outputStreamWriter.write("\r\n");


                            // A blank line and a Data heading separate the legend from the table.
                            outputStreamWriter.write(" ");
                            outputStreamWriter.write("\r\n");
                            outputStreamWriter.write("Data");
                            outputStreamWriter.write("\r\n");

                            //Write the column header into the file.
                            for(int i = 0; i < nNumberOfColumn; i++)
                            {
                                // Names come from the cursor and are upper-cased, so any column in
                                // the table appears in the header in table order.
                                outputStreamWriter.write(arrColumnNamesFromTable[i].toUpperCase());
                                outputStreamWriter.write(operatorType);
                            }
                            outputStreamWriter.write("\r\n");

                            //Write the data into the file
                            cursor1.moveToFirst();
                            // Date and time formats follow the device's locale and 12/24-hour
                            // setting, read through the stored context.
                            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
                            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
                            // Reads exactly nNumberOfRows rows from the first, advancing the
                            // cursor once per row.
                            for(int index = 0; index < nNumberOfRows; index++)
                            {
                                for(int i = 0; i < nNumberOfColumn; i++)
                                {
                                    // A NULL cell, common since each kind fills only some columns,
                                    // is written as NA.
                                    if(cursor1.getString(i) != null)
                                    {
                                        // start_time, lngval1 and lngval2 hold timestamps
                                        if(i == 3 || i == 18 || i == 19)
                                        {
                                            // Indexes 3, 18 and 19 are start_time, lngval1 and
                                            // lngval2 in table order, and their text is parsed
                                            // back to epoch milliseconds; non-numeric text there
                                            // throws NumberFormatException, ending the export with
                                            // false after partial output.
                                            long lngTime = Long.parseLong(cursor1.getString(i));
                                            // Date and time are joined with an underscore into one
                                            // field, followed by the separator.
                                            outputStreamWriter.write(dateFormat.format(lngTime)+ "_" + timeFormat.format(lngTime));
                                            outputStreamWriter.write(operatorType);
                                        }
                                        else
                                        {
                                            // Every other column is written as its stored text.
                                            outputStreamWriter.write(cursor1.getString(i));
                                            outputStreamWriter.write(operatorType);
                                        }
                                    }
                                    else
                                    {
                                        outputStreamWriter.write("NA");
                                        outputStreamWriter.write(operatorType);
                                    }
                                }
                                // Each row ends with CRLF, like the header lines.
                                outputStreamWriter.write("\r\n");
                                cursor1.moveToNext();
                            }
                            // Set only after every row has been written.
                            bExportStatus = true;
                        }
                   }
                }
            }
        }
        catch(Exception e)
        {
            // Write and parse failures are printed and give false; the writer may already hold
            // part of the report.
            e.printStackTrace();
        }
        finally
        {
            // The finally block closes the cursor on success and failure alike; the writer stays
            // open for the caller.
            if (cursor1 != null)
            {
                cursor1.close();
            }
        }
        // False covers no rows, an exception and a missing cursor alike.
        return bExportStatus;
    }

    /**
     * Empty body: while DB_VERSION stays 1 it is not called, and if the version were raised the
     * existing table would be left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
