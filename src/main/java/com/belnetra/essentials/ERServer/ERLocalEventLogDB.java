/*
 * Stores audit event records in a SQLite table on external storage and reads them back, either all
 * at once or filtered. The constructor opens one writable database that every insert and query
 * shares. Opening it runs onCreate or onUpgrade, which create, or drop and recreate, the EventLogs
 * table. Inserts bind values by position in the CREATE TABLE column order, and both readers map
 * columns 0 to 5 by that same order, so the schema, the insert binding and the readers must change
 * together. The filtered reader gets its SQL text from PopulateSQLquery, which joins user,
 * category, date range and event type conditions.
 */
package com.belnetra.essentials.ERServer;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.util.ArrayList;

public class ERLocalEventLogDB extends SQLiteOpenHelper {

    private Context mContext;
    /**
     * The helper receives this absolute path as its database name, so the file lives under the
     * external storage root rather than the app's own database folder.
     */
    private static final String APP_Events_DB = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Belnetra/Events";
    /**
     * Raising this number makes the next open call onUpgrade, which drops the table together with
     * every logged event.
     */
    private static int APP_EventLog_DB_VERSION = 1;
    public static final String TABLE_APPEVENTS = "EventLogs";
    public static final String Event_Col_EventID = "EventID";
    public static final String Event_Col_EventLogType = "EventLogType";
    public static final String Event_Col_UserName = "UserName";
    public static final String Event_Col_EvnetlLogInfo = "EvnetlLogInfo";
    public static final String Event_Col_DateCreated = "DateCreated";
    public static final String Event_Col_Category = "Category";
    public static final String Event_Col_ServerName = "ServerName";
    public static final String Event_Col_EventSource = "EventSource";
    public static final String Event_Col_Severity = "Severity";
    /**
     * Opened once in the constructor and kept open; each read and write method uses it without
     * reopening.
     */
    private SQLiteDatabase mDatabase = null;

    public ERLocalEventLogDB(Context context) {
        super(context, APP_Events_DB,null, APP_EventLog_DB_VERSION);
        mContext = context;
        // Opening here runs onCreate for a new file, or onUpgrade on a version change, before the
        // constructor returns, so the table is in place before any method uses mDatabase.
        mDatabase = this.getWritableDatabase();
    }

    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        this.createTables(paramSQLiteDatabase);
    }

    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion) {
        // Dropping happens only when the versions differ; createTables then runs either way, and
        // its caught exception keeps an existing table from aborting the upgrade.
        if (oldVersion != newVersion) {
            this.dropTables(paramSQLiteDatabase);
        }

        createTables(paramSQLiteDatabase);
    }

    public void createTables(SQLiteDatabase paramSQLiteDatabase) {

        try{
            // This column order fixes the positions used by the eight-value insert and by the
            // index-based reads; DateCreated is declared as date but receives millisecond longs.
            paramSQLiteDatabase.execSQL("CREATE TABLE EventLogs(EventID TEXT, EventLogType TEXT, UserName TEXT, EvnetlLogInfo TEXT, DateCreated date,Category TEXT,ServerName TEXT,Severity TEXT)");

        } catch (SQLException localSQLiteException) {
            // The exception is discarded, so callers get no signal that the table was not created.
            localSQLiteException.getLocalizedMessage();
        }
    }

    /**
     * Inserts one record with values bound by position, so the binding order must match the CREATE
     * TABLE column order; returns false only on SQLException. Each string field must be non-null,
     * because bindString throws IllegalArgumentException for null, which this catch does not
     * handle.
     */
    public boolean AddEventRecordToDB(EREventTrialRecord record){

        try{
            String queryStatment = String.format("insert into %s values(?,?,?,?,?,?,?,?)", TABLE_APPEVENTS);
            SQLiteStatement statement = mDatabase.compileStatement(queryStatment);
            statement.bindString(1, record.eventID);
            statement.bindString(2, record.eventType);
            statement.bindString(3, record.userName);
            statement.bindString(4, record.description);
            // Stored as epoch milliseconds, which is what the date range filter in
            // PopulateSQLquery compares against.
            statement.bindLong(5, record.eventTime);
            statement.bindString(6, record.Category);
            statement.bindString(7, record.serverName);
            statement.bindString(8, record.severity);

            try {
                statement.executeInsert();
            } finally {
                // Closed in finally so the compiled statement is released even when the insert
                // throws.
                statement.close();
            }
            return true;
        }  catch (SQLException localSQLException) {

            return false;
        }
    }

    /**
     * Returns every row in table order; an empty table gives an empty list, and an SQLException
     * returns whatever rows were read before it. Only the first six columns are read, so
     * serverName and severity stay unset in the returned records.
     */
    public ArrayList<EREventTrialRecord>  GetEventLogsFromDB() {

        ArrayList<EREventTrialRecord> listOfEvents = new ArrayList<EREventTrialRecord>();

        try {
            String query = String.format("select * from %s",TABLE_APPEVENTS);
            Cursor cursor = mDatabase.rawQuery(query, null);

            if (null == cursor)
                return null;

            int cursorCount = cursor.getCount();
            if (0 > cursorCount)
                return null;

            cursor.moveToFirst();
            EREventTrialRecord eventRecord;

            for(int rIndex = 0; rIndex < cursorCount; rIndex++)
            {
                eventRecord = new EREventTrialRecord();
                // These indices rely on select * returning columns in CREATE TABLE order.
                eventRecord.eventID = cursor.getString(0);
                eventRecord.eventType = cursor.getString(1);
                eventRecord.userName = cursor.getString(2);
                eventRecord.description = cursor.getString(3);
                eventRecord.eventTime = cursor.getLong(4);
                eventRecord.Category = cursor.getString(5);
                listOfEvents.add(eventRecord);

                cursor.moveToNext();
            }

            cursor.close();
        }
        catch(SQLException localSQLException){

        }

        return listOfEvents;
    }

    /**
     * Uses the same row mapping as the unfiltered reader; PopulateSQLquery selects the same six
     * columns in the same order, so indices 0 to 5 still line up.
     */
    public ArrayList<EREventTrialRecord>  GetEventLogsFromDB(long startDate, long endDate,
                                                             boolean enabledDateSarch,
                                                             boolean isInfo, boolean isWarning, boolean isError,
                                                             String userNmae, String category) {

        ArrayList<EREventTrialRecord> listOfEvents = new ArrayList<EREventTrialRecord>();

        try {

            String query = PopulateSQLquery(startDate, endDate, enabledDateSarch, isInfo, isWarning,
                    isError,
                    userNmae, category);
            Cursor cursor = mDatabase.rawQuery(query, null);

            if (null == cursor)
                return null;

            int cursorCount = cursor.getCount();
            if (0 > cursorCount)
                return null;

            cursor.moveToFirst();
            EREventTrialRecord eventRecord;

            for(int rIndex = 0; rIndex < cursorCount; rIndex++)
            {
                eventRecord = new EREventTrialRecord();
                eventRecord.eventID = cursor.getString(0);
                eventRecord.eventType = cursor.getString(1);
                eventRecord.userName = cursor.getString(2);
                eventRecord.description = cursor.getString(3);
                eventRecord.eventTime = cursor.getLong(4);
                eventRecord.Category = cursor.getString(5);
                listOfEvents.add(eventRecord);

                cursor.moveToNext();
            }

            cursor.close();
        }
        catch(SQLException localSQLException){

        }

        return listOfEvents;
    }

    /**
     * Builds the whole SELECT text by concatenation; userNmae and Category must be non-null. Any
     * value containing the case-sensitive substring All turns that filter off, so passing All for
     * both adds no user or category condition.
     */
    private String PopulateSQLquery(long startDate, long endDate, boolean enabledDateSarch,
                                    boolean isInfo, boolean isWarning, boolean isError, String userNmae, String Category)
    {
        long daysInMillisecond = 24* 60 * 60 *1000;
        // The lower date bound moves back one day, 86,400,000 ms: a start of 172,800,000 becomes
        // 86,400,000, so events from the day before the chosen start also match.
        startDate = startDate - daysInMillisecond;

        // escape quotes so the values stay inside their SQL literals
        String safeUserName = userNmae.replace("'", "''");
        String safeCategory = Category.replace("'", "''");

        String query ="";
        if(userNmae.contains("All") && Category.contains("All")){
            query = "";
        }else if(!userNmae.contains("All") && Category.contains("All")) {
            query = Event_Col_UserName + "= '" + safeUserName + "'";
        }else if(userNmae.contains("All") && !Category.contains("All")){
            query = Event_Col_Category + "= '" + safeCategory + "'";
        }else if(!userNmae.contains("All") && !Category.contains("All")){
            query = Event_Col_UserName + "= '" + safeUserName + "'" + " and " + Event_Col_Category + "= '" + safeCategory +"'";
        }

        if(enabledDateSarch){

            // Both bounds are inclusive and compared as numbers against the stored millisecond
            // values.
            String dateSearch =  Event_Col_DateCreated + " >= " + startDate + " and " + Event_Col_DateCreated + " <= " + endDate ;

            if(!query.isEmpty())
                query = query + " and " + dateSearch;
            else
                query = dateSearch;
        }

        // The type conditions form one bracketed OR group. The first enabled type, in the order
        // info, error, warning, opens the bracket, later ones append or, and a single closing
        // bracket follows. With error and warning enabled, user bob and no date search, the clause
        // becomes UserName= 'bob' and (EventLogType= error-type or EventLogType= warning-type ).
        if(isInfo) {

            String eventsType = Event_Col_EventLogType + "= '" + EREventIDs.Event_TYPE_INFORMTION + "'";

            if (!query.isEmpty())
                query = query + " and  (" + eventsType;
            else
                query = query + " (" + eventsType;

        }

        if(isError) {

            String eventsType = Event_Col_EventLogType + "= '" + EREventIDs.Event_TYPE_ERROR + "'";

            if (isInfo)
                query = query + " or " + eventsType;
            else if(!query.isEmpty() && !isInfo)
                query = query + " and  (" + eventsType;
            else
                query = query + " (" + eventsType;
        }

        if(isWarning) {

            String eventsType = Event_Col_EventLogType + "= '" + EREventIDs.Event_TYPE_WARNING + "'";

            if(isInfo || isError)
                query = query + " or " + eventsType;
            else if(!query.isEmpty())
                query = query + " and  (" + eventsType;
            else
                query = query + " (" + eventsType;
        }

        // With no type selected no group is added, so every event type matches.
        if(isInfo || isError || isWarning)
            query = query + " )";
        String  sqlQuery = "Select " +
                        Event_Col_EventID + " ," +
                        Event_Col_EventLogType + " ," +
                        Event_Col_UserName + " ," +
                        Event_Col_EvnetlLogInfo + " ," +
                        Event_Col_DateCreated + " ," +
                        Event_Col_Category + " from " + TABLE_APPEVENTS + (query.isEmpty() ? "" : "  where " + query);
        return sqlQuery;
    }

    /**
     * Returns each distinct user name found in the log once. Unlike the event readers, any
     * exception here returns null instead of a list, so callers must check for null.
     */
    public ArrayList<String> GetLoggedInUsers() {
        ArrayList<String> userList = new ArrayList<String>();
        try{
            String query = String.format(" SELECT DISTINCT " +
                    Event_Col_UserName + " FROM " + TABLE_APPEVENTS);
            Cursor cursor = mDatabase.rawQuery(query, null);

            if (null == cursor)
                return null;

            int cursorCount = cursor.getCount();
            if (0 > cursorCount)
                return null;

            cursor.moveToFirst();

            for(int rIndex = 0; rIndex < cursorCount; rIndex++)
            {
                String eventRecord = cursor.getString(0);
                userList.add(eventRecord);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){
            return null;
        }

        return userList;
    }

    public void dropTables(SQLiteDatabase paramSQLiteDatabase) {
        try {
            // IF EXISTS lets this run on a database that has no table yet without raising an
            // error.
            paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS EventLogs");
        } catch (SQLException localSQLiteException) {
            localSQLiteException.getLocalizedMessage();
        }
    }
}
