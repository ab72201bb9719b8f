/*
 * Keeps user accounts and user groups in an SQLite database file on external storage, and serves
 * login checks, listings and status changes on top of it. Each user row stores its group name and
 * a type copied from that group when the user is created. Each group row stores an access-mask
 * blob. Deleting, locking and re-enabling never remove rows; they rewrite the Status text column,
 * and most lookups only see rows whose Status is Enabled. The constructor opens one writable
 * handle that every method shares, and isEmpty seeds a first administrator group and user when the
 * group table has no rows.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.UserAccessManager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the file is new and onUpgrade
 * when the stored version differs from USER_MANAGER_DB_VERSION.
 */
public class UserManagerDB extends SQLiteOpenHelper {
    /**
     * Absolute path under the external storage root, so SQLiteOpenHelper opens this file rather
     * than one in the app's private database folder; deleteTable hands the same path to
     * Context.deleteDatabase.
     */
    private static final String USER_MANAGER_DB = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/UM_SETTINGS";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file the next time
     * the database is opened.
     */
    private static int USER_MANAGER_DB_VERSION = 7;
    /**
     * Set once in the constructor and used by every query and statement below; methods never open
     * or close their own handle.
     */
    private SQLiteDatabase mDatabase = null;
    public final String TABLE_USER_INFO = "user_info";
    private final String USER_NAME = "user_name";
    private final String PASSWORD = "password";
    private final String USER_TYPE = "user_type";
    private final String USER_GROUP = "user_group";
    private final String USER_DESCRIPTION = "user_desc";
    public final String TABLE_GROUP_INFO = "group_info";
    private final String GROUP_NAME = "group_name";
    private final String GROUP_TYPE = "group_type";
    private final String GROUP_DESCRIPTION = "group_desc";
    private final String ACCES_MASK = "access_mask";
    /**
     * Status values are compared with exact String.equals in validateUser, so rows must hold
     * exactly these spellings to be recognised.
     */
    private final String ENABLED = "Enabled";
    private final String DISABLED = "Disabled";
    private final String LOCKED = "Locked";
    /**
     * Although the column is declared date, the code writes epoch milliseconds into it with
     * bindLong and reads them back with getLong.
     */
    private final String LAST_PWDUPDATED_DATE = "pwdUpdated_date";
    /**
     * Holds earlier passwords joined by the literal separator "+++"; ComparePwds and
     * populateLastUsedPwdString split and rebuild it.
     */
    private final String LAST_CREATED_PWDS = "last_created_Pwds";
    private final String STATUS = "Status";
    /**
     * Used for Toast messages and string resources; the methods that show a Toast need to run on a
     * thread with a Looper, normally the UI thread.
     */
    private Context mContext;


    public UserManagerDB(Context context) {
        super(context, USER_MANAGER_DB, null, USER_MANAGER_DB_VERSION);
        mContext = context;
        // Opening the writable database here runs onCreate or onUpgrade at construction time, so
        // building this object does disk I/O and may change the schema.
        mDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a brand-new file; existing files get new columns through onUpgrade
        // instead.
        createTables(db);
    }

    public int getDBVersion() {
        return USER_MANAGER_DB_VERSION;
    }

    /**
     * Drops the user table and then the group table; IF EXISTS keeps a missing table from raising
     * an error, so true means both statements ran.
     */
    public boolean dropTables(SQLiteDatabase database) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_INFO);
            return true;
        } catch (SQLException e) {
            // The error is not reported further; the caller only sees the false returned below.
            String strError = e.getLocalizedMessage();
        }
        return false;
    }

    public void createTables(SQLiteDatabase database) {
        try {
            // Column order matters: createNewUser inserts by position with eight placeholders, so
            // adding or reordering a column here must be matched there.
            database.execSQL("CREATE TABLE " + TABLE_USER_INFO + "("
                    + USER_NAME + " TEXT, "
                    + PASSWORD + " TEXT, "
                    + USER_TYPE + " TEXT, "
                    + USER_GROUP + " TEXT, "
                    + USER_DESCRIPTION + " TEXT, "
                    + LAST_PWDUPDATED_DATE + " date, "
                    + LAST_CREATED_PWDS + " TEXT, "
                    + STATUS + " TEXT "
                    + ")");
            // Five columns, matched by position by the five-placeholder insert in createNewGroup;
            // access_mask holds the blob built by getBlob.
            database.execSQL("CREATE TABLE " + TABLE_GROUP_INFO + "("
                    + GROUP_NAME + " TEXT, "
                    + GROUP_TYPE + " TEXT, "
                    + GROUP_DESCRIPTION + " TEXT, "
                    + ACCES_MASK + " BLOB, "
                    + STATUS + " TEXT "
                    + ")");
        } catch (SQLException e) {
            // A failed CREATE, for example when the tables already exist, is ignored, so onCreate
            // never throws for it.
            String s = e.getLocalizedMessage();
        }

    }

    /**
     * Adds the columns that newer schemas have; each ALTER runs in its own try so that an error on
     * one column, such as it already existing, does not skip the rest. This lets the same method
     * run for any older version.
     */
    private void upgradeTables(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "
                    + TABLE_USER_INFO + "  ADD COLUMN  "
                    + LAST_PWDUPDATED_DATE
                    + " date"
            );
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE "
                    + TABLE_USER_INFO + "  ADD COLUMN  "
                    + LAST_CREATED_PWDS
                    + " TEXT"
            );
        } catch (Exception e) {
        }
        // Existing rows receive the column default, so users from an older schema are not left
        // with a missing status.
        try {
            db.execSQL("ALTER TABLE "
                    + TABLE_USER_INFO + "  ADD COLUMN  "
                    + STATUS
                    + " TEXT Default " + ENABLED
            );
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE "
                    + TABLE_GROUP_INFO + "  ADD COLUMN  "
                    + STATUS
                    + " TEXT Default " + ENABLED
            );
        } catch (Exception e) {
        }
    }

    /**
     * The group must be created first, because createNewUser reads the group's type and inserts
     * nothing when the group is missing or not enabled. The empty history string lets
     * createNewUser seed the history with the password when CFR_PRIVILEGES is on.
     */
    public void createDefaultUser() {
        createNewGroup("Administrators", "Administrative"
                , "Administrators group will have full priviliges", ENABLED);
        createNewUser("admin", "exampleco", "Administrators",
                "Built in Administrator", "", ENABLED);
    }

    /**
     * Looks only at the group table. When it has no rows, this seeds the default group and user as
     * a side effect and returns true. When the group table has rows, it returns false even if the
     * user table is empty.
     */
    public boolean isEmpty() {
        Cursor result = null;
        String query = String.format("select * from %s", TABLE_GROUP_INFO);
        result = mDatabase.rawQuery(query, null);
        if (result != null && result.getCount() == 0) {
            result.close();
            createDefaultUser();
            return true;
        } else if (result != null && result.getCount() > 0) {
            result.close();
            return false;
        }
        // Reached only when rawQuery returns null; it returns true without seeding anything.
        return true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change that reaches this method runs the same additive column upgrade, so no
        // data is copied or dropped.
        if (oldVersion != newVersion) {
            upgradeTables(db);
        }
    }

    /*Creates a new user with user_name, password, user_type, group_name and description
     */
    public boolean createNewUser(String user_name, String user_password,
                                 String user_group, String user_desc, String populatedString, String status) {
        // Returns true only after the insert runs. Duplicate names are matched case-insensitively,
        // so "Admin" is refused when "admin" exists. An unknown or non-enabled group makes
        // getGroupType return "", and the method then returns false without showing any Toast.
        boolean bSuccess = false;
        try {
            String user_type;
            user_type = getGroupType(user_group);
            if (!user_type.isEmpty()) {
                String userNameQuery = String.format("select user_name from %s where  user_name=?" +
                                " COLLATE NOCASE",
                        TABLE_USER_INFO);
                Cursor userNameCursor = mDatabase.rawQuery(userNameQuery, new String[]{String.valueOf(user_name)});
                String groupNameQuery = String.format("select * from %s where group_name=?" +
                                " COLLATE NOCASE",
                        TABLE_GROUP_INFO);
                Cursor groupNameCursor = mDatabase.rawQuery(groupNameQuery, new String[]{String.valueOf(user_group)});
                // Column 0 is user_name, the only column selected, and equalsIgnoreCase repeats
                // the NOCASE match in Java before the duplicate message is shown.
                if ((userNameCursor.getCount() > 0) && userNameCursor.moveToFirst() &&
                        (userNameCursor.getString(0).equalsIgnoreCase(user_name))) {
                    Toast.makeText(mContext, "User already exists", Toast.LENGTH_LONG).show();
                } else {
                    if ((groupNameCursor.getCount() < 0) && groupNameCursor.moveToFirst() &&
                            (groupNameCursor.getString(0).equalsIgnoreCase(user_group))) {
                        Toast.makeText(mContext, "Group doesn't exist", Toast.LENGTH_LONG).show();
                    } else {
                        // Stays 0 unless CFR_PRIVILEGES is on; getLastPwdUpdatedTime then reports
                        // 0 for this user.
                        long lastPwdUpdatedTime = 0;
                        if (AccessPrivileges.CFR_PRIVILEGES) {
                            lastPwdUpdatedTime = System.currentTimeMillis();
                        }
                        // Under CFR the first password becomes the whole history, so
                        // changePassword refuses to set it again right away.
                        if (populatedString.isEmpty() && AccessPrivileges.CFR_PRIVILEGES) {
                            populatedString = user_password;
                        }

                        // Positional insert; the binds follow the CREATE TABLE column order,
                        // user_name through Status.
                        String insertStatement = String.format("insert into %s values(?,?,?,?,?,?,?,?)", TABLE_USER_INFO);
                        SQLiteStatement insertStmt = mDatabase.compileStatement(insertStatement);
                        insertStmt.bindString(1, user_name);
                        insertStmt.bindString(2, user_password);
                        insertStmt.bindString(3, user_type);
                        insertStmt.bindString(4, user_group);
                        insertStmt.bindString(5, user_desc);
                        insertStmt.bindLong(6, lastPwdUpdatedTime);
                        insertStmt.bindString(7, populatedString);
                        insertStmt.bindString(8, status);
                        insertStmt.executeInsert();
                        bSuccess = true;
                    }
                }
                // Both cursors are closed on this path whether or not the insert ran.
                userNameCursor.close();
                groupNameCursor.close();
            }

        } catch (SQLException e) {
            Toast.makeText(mContext, "Failed to create New user", 10).show();
        }
        // The success Toast is shown after the try, so it appears only when the insert completed
        // without an SQLException.
        if (bSuccess)
            Toast.makeText(mContext, "New User Created successfully", 10).show();

        return bSuccess;
    }

    /**
     * Creates a user group. Administrative groups by default have full access priviliges
     */
    public boolean createNewGroup(String group_name, String group_Type, String description, String Status) {
        // Group names are unique without regard to case; a duplicate returns false with no
        // message. select * places group_name in column 0, which is why getString(0) is compared.
        boolean bSuccess = false;
        try {
            Cursor cursor = null;
            String query = String.format("select * from %s where group_name=?"
                    + " COLLATE NOCASE", TABLE_GROUP_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor != null) {
                if ((cursor.getCount() > 0) && cursor.moveToFirst() &&
                        (cursor.getString(0).equalsIgnoreCase(group_name))) {
                    //Group name already exists return
                    bSuccess = false;
                } else {
                    String insertStatement = String.format("insert into %s values(?,?,?,?,?)", TABLE_GROUP_INFO);
                    SQLiteStatement insertStmt = mDatabase.compileStatement(insertStatement);
                    insertStmt.bindString(1, group_name);
                    insertStmt.bindString(2, group_Type);
                    insertStmt.bindString(3, description);
                    // The default mask depends on isAdminType, which looks for the admin_type
                    // resource text inside the given type string.
                    insertStmt.bindBlob(4, getBlob(isAdminType(group_Type)));
                    insertStmt.bindString(5, Status);
                    insertStmt.executeInsert();
                    bSuccess = true;
                }
            }
            cursor.close();
        } catch (SQLException e) {
            Toast.makeText(mContext, "Failed to create Group", 10).show();
        }
        return bSuccess;
    }

    /*get the default access mask privilege*/
    public byte[] getBlob(boolean isAdmin) {
        // Builds a new AccessPrivileges on each call and returns the admin or non-admin default
        // mask from it.
        AccessPrivileges priviliges = new AccessPrivileges(mContext);
        return priviliges.getDefaultBlob(isAdmin);
    }

    //Update access mask with user privileges
    public boolean updateAccessMask(String group_name, byte[] accessMask) {
        // Returns true when at least one row has exactly this group_name; the check and the update
        // both compare case-sensitively, and the update rewrites every matching row.
        boolean bSuccess = false;
        try {
            Cursor cursor = null;
            String query = String.format("select * from %s where  group_name=?", TABLE_GROUP_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                String updateStatement = String.format("update %s set access_mask=? where group_name=?", TABLE_GROUP_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindBlob(1, accessMask);
                updateStmt.bindString(2, group_name);
                updateStmt.executeUpdateDelete();
                bSuccess = true;
            } else
                Toast.makeText(mContext, "Group doesn't exist", 10).show();
            cursor.close();
        } catch (SQLException e) {
            Toast.makeText(mContext, "Failed to update the access mask", 10).show();
        }
        return bSuccess;
    }

    /*Get the list of groups*/
    public ArrayList<String> getGroupList() {
        ArrayList<String> group_list = new ArrayList<String>();
        try {
            Cursor cursor = null;
            // Lists only enabled groups; the Enabled literal is formatted into the SQL text, while
            // null group names are skipped in the loop.
            String query = String.format("select group_name from %s where status='%s'", TABLE_GROUP_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.getString(0) != null)
                        group_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                group_list.clear();
            }
            cursor.close();
        } catch (SQLException e) {
            group_list.clear();
        }

        return group_list;
    }

    /*Get the list of enabled groups of the given group type
     */
    public ArrayList<String> getGroupList(String type) {
        // Same as the no-argument list, but filtered by an exact group_type match;
        // isAdminAccountExists and the delete checks pass the admin_type resource here.
        ArrayList<String> group_list = new ArrayList<String>();
        try {
            Cursor cursor = null;
            String query = String.format("select group_name from %s where group_type=? and status='%s'",
                    TABLE_GROUP_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(type)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.getString(0) != null)
                        group_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                group_list.clear();
            }
            cursor.close();
        } catch (SQLException e) {
            group_list.clear();
        }

        return group_list;

    }

    /*Given a group_name this returns the list of users in that group*/
    public ArrayList<String> getListOfUsers(String group_name) {
        // Returns the enabled users whose user_group exactly equals the argument. Locked and
        // Disabled users are left out, and deleteUsers and the admin-existence checks rely on
        // that.
        ArrayList<String> user_list = new ArrayList<String>();

        try {
            Cursor cursor = null;
            String query = String.format("select user_name from %s where user_group=? and status='%s'", TABLE_USER_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    user_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                user_list.clear();
            }

            cursor.close();

        } catch (SQLException e) {
            user_list.clear();
        }

        return user_list;
    }

    /*Given a user_name get the group name*/
    public String getGroupName(String userName) {
        // Returns null for an unknown name and the first row's group when several rows match
        // case-insensitively; the query has no status filter.
        String groupName = null;

        try {
            Cursor cursor = null;
            String query = String.format("select user_group from %s where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(userName)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                groupName = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
        }
        return groupName;
    }

    /*get access mask for a group*/
    public byte[] getAccessMask(String group_name, byte[] byteArray) {
        // Falls back to the caller's byteArray when no enabled group matches or a query error
        // occurs. COLLATE NOCASE here binds to the status literal, so group_name is compared
        // case-sensitively.
        byte[] accesMask = byteArray;

        try {
            Cursor cursor = null;
            String query = String.format("select access_mask from %s where  group_name=? and status='%s' COLLATE NOCASE"
                    , TABLE_GROUP_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                accesMask = cursor.getBlob(0);
            }
            cursor.close();

        } catch (SQLException e) {

        }
        return accesMask;
    }

    /**
     * This is used for normal user login
     */
    public ERServer.LoginStatusCodes validateUser(String user_name, String password) {
        // Checks in this order: matching password with Enabled status succeeds; otherwise a Locked
        // or Disabled status is reported whatever the password is; an Enabled user with a wrong
        // password, or an unknown user, gives LOGIN_FAILED. For example, a Locked user who types
        // the right password gets LOGIN_LOCKED.
        ERServer.LoginStatusCodes result = ERServer.LoginStatusCodes.LOGIN_FAILED;
        try {
            Cursor cursor = null;
            String query = String.format("select password,Status from %s where  user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 0 is password and column 1 is Status, in the order the query selects
                // them; the password compare is case-sensitive even though the name match is not.
                if ((cursor.getString(0).equals(password)) && (cursor.getString(1).equals(ENABLED))) {
                    result = ERServer.LoginStatusCodes.LOGIN_SUCCESS;
                } else if (cursor.getString(1).equals(LOCKED)) {
                    result = ERServer.LoginStatusCodes.LOGIN_LOCKED;
                } else if (cursor.getString(1).equals(DISABLED)) {
                    result = ERServer.LoginStatusCodes.LOGIN_DISABLED;
                }
            }
            cursor.close();
        } catch (SQLException e) {
            return ERServer.LoginStatusCodes.LOGIN_FAILED;
        }
        return result;
    }

    /**
     * This is used for Administrative user login
     */
    public boolean validateAdminUser(String user_name, String password) {
        // Succeeds only for an Enabled user whose stored type is exactly 'Administrative' and
        // whose password matches exactly. Locked, disabled and unknown users all give false, with
        // no separate status.
        boolean bSuccess = false;
        try {
            Cursor cursor = null;
            String query = String.format("select password from %s where user_type='Administrative'" +
                    " and Status='%s' and user_name=? COLLATE NOCASE", TABLE_USER_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (!cursor.getString(0).equals(password)) {
                    bSuccess = false;
                } else {
                    bSuccess = true;
                }
            } else {
                bSuccess = false;
            }
            cursor.close();
        } catch (SQLException e) {
            return false;
        }
        return bSuccess;
    }

    /**
     * Gets the type of group
     */
    protected String getGroupType(String group_name) {
        // Returns "" when the group is absent, not Enabled, or the query fails; createNewUser
        // treats that empty string as the group being unusable.
        String group_type = "";
        try {
            Cursor cursor = null;
            String query = String.format("select group_type from %s where  group_name=? and status='%s'",
                    TABLE_GROUP_INFO, ENABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                group_type = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLException e) {

        }
        return group_type;
    }

    /*Check if the group is Administrator or not*/
    public boolean isAdminGroup(String group_name) {
        // Reads the type regardless of status and compares it case-insensitively with the
        // admin_type resource. This differs from isAdminType, which does a case-sensitive contains
        // check on a type string that is already known.
        try {
            Cursor cursor = null;
            String query = String.format("select group_type from %s where  group_name=?", TABLE_GROUP_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                if (cursor.getString(0).equalsIgnoreCase(mContext.getString(R.string.admin_type))) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        } catch (SQLException e) {
        }

        return false;
    }

    /*check if group is of administrative type*/
    protected boolean isAdminType(String group_type) {
        // Matches any type that contains the resource text, so a longer type string that includes
        // it also counts as administrative.
        if (group_type.contains(mContext.getString(R.string.admin_type)))
            return true;
        else
            return false;
    }

    /**
     * Gets the type of user
     */
    protected String getUserType(String username) {
        // Returns the type stored on the user row at creation, or "" for an unknown user or a
        // query error.
        String user_type = "";
        try {
            Cursor cursor = null;
            String query = String.format("select user_type from %s where  user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(username)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                user_type = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLException e) {

        }
        return user_type;
    }

    /*Change password of a user*/
    public boolean changePassword(String user_name, String new_password) {
        // Reads the current history, refuses a password found in it, then writes the new password,
        // timestamp and rolled history in one UPDATE. The same UPDATE also sets Status to Enabled,
        // so a successful change unlocks a Locked or Disabled user. It returns false for an
        // unknown user or a reused password.
        boolean bSuccess = false;
        Cursor cursor = null;
        try {
            String query = String.format("select password,last_created_Pwds from %s where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String old_password = cursor.getString(0);
                String populatedString = cursor.getString(1);
                boolean bCompareResult = true;
                // A null history (rows upgraded without the column) skips the reuse check;
                // populateLastUsedPwdString then starts a new history from the new password.
                if (populatedString != null) {
                    bCompareResult = ComparePwds(new_password, populatedString);
                }
                if (bCompareResult) {
                    String strPwds = populateLastUsedPwdString(populatedString, new_password);
                    long lastPwdUpdatedTime = 0;
                    if (AccessPrivileges.CFR_PRIVILEGES) {
                        lastPwdUpdatedTime = System.currentTimeMillis();
                    }
                    String updateStatement = String.format("update %s set password=?" +
                                    ",pwdUpdated_date=?,last_created_Pwds=?,Status=?" +
                                    " where user_name=? COLLATE NOCASE",
                            TABLE_USER_INFO);
                    SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                    updateStmt.bindString(1, new_password);
                    updateStmt.bindLong(2, lastPwdUpdatedTime);
                    updateStmt.bindString(3, strPwds);
                    updateStmt.bindString(4, ENABLED);
                    updateStmt.bindString(5, user_name);
                    updateStmt.executeUpdateDelete();
                    bSuccess = true;
                } else {
                    bSuccess = false;

                }
            }
            cursor.close();
        } catch (SQLException e) {
            return false;
        }
        return bSuccess;
    }

    /**
     * Returns true when the password may be used. Under CFR it splits the history on the literal
     * "+++"; the backslashes are needed because + is a regex quantifier. It returns false if any
     * entry equals the new password exactly. Example: history "a+++b+++c" and new "b" gives false,
     * while new "d" gives true.
     */
    public boolean ComparePwds(String new_password, String populatedString) {
        boolean bSuccess = true;
        //If CFR is disabled any earlier password may be reused.
        if (!AccessPrivileges.CFR_PRIVILEGES)
            return bSuccess;
        String[] strPwds = populatedString.split("\\+\\+\\+");
        int initialIndex = 0;
        // The loop does not stop at the first match; any match leaves the result false.
        while (initialIndex < strPwds.length) {
            if (strPwds[initialIndex].equals(new_password)) {
                bSuccess = false;
            }
            initialIndex++;
        }
        return bSuccess;
    }

    /**
     * Without CFR it returns "", so the stored history stays empty. With CFR, an empty or null
     * history becomes just the new password. Otherwise, when three or more entries exist, the
     * oldest is dropped before the new one is added. Example: "a+++b+++c" plus "d" gives
     * "b+++c+++d", and "a+++b" plus "c" gives "a+++b+++c".
     */
    public String populateLastUsedPwdString(String populatedString, String new_password) {
        String strPwds = "";
        if (!AccessPrivileges.CFR_PRIVILEGES)
            return strPwds;
        try {
            if (populatedString == null || populatedString.isEmpty())
                return new_password;
            String[] Lastpwds = populatedString.split("\\+\\+\\+");
            List<String> listItems = new ArrayList<>(Arrays.asList(Lastpwds));
            if (listItems.size() >= 3) {
                listItems.remove(0);
            }
            Iterator value = listItems.iterator();
            while (value.hasNext()) {
                // Each kept entry is followed by the separator, and the new password is added
                // after the last one without a trailing separator.
                strPwds += value.next() + "+++";
            }
            strPwds += new_password;
        } catch (Exception e) {

        }
        return strPwds;
    }

    /*Delete Table*/
    protected boolean deleteTable(String table_name) {
        try {
            mContext.deleteDatabase(USER_MANAGER_DB);
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /*Delete group*/
    public boolean deleteGroup(String group_name) {
        // Soft delete: the group's enabled users are set to Disabled first, then the group row
        // itself, matched exactly by name. Rows stay in place, so enabledGroup can restore the
        // group later.
        try {
            if (deleteUsers(group_name)) {
                String updateStatement = String.format("update %s set Status=?" +
                                " where group_name=? ",
                        TABLE_GROUP_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindString(1, DISABLED);
                updateStmt.bindString(2, group_name);
                updateStmt.executeUpdateDelete();
            } else {
                return false;
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     * Disables each enabled user of the group one by one; locked users are not in getListOfUsers
     * and keep their Locked status.
     */
    public boolean deleteUsers(String GropName) {
        try {
            ArrayList<String> userList = new ArrayList<String>();
            userList = getListOfUsers(GropName);
            for (int i = 0; i <= userList.size() - 1; i++) {
                deleteUser(userList.get(i), GropName);
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     * Sets Status to Disabled where both name and group match exactly; it returns true even when
     * no row matched, because the affected-row count is not checked.
     */
    public boolean deleteUser(String userName, String groupName) {
        boolean bSuccess = false;
        try {
            String updateStatement = String.format("update %s set Status=?" +
                            " where user_name=? and user_group=?",
                    TABLE_USER_INFO);
            SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
            updateStmt.bindString(1, DISABLED);
            updateStmt.bindString(2, userName);
            updateStmt.bindString(3, groupName);
            updateStmt.executeUpdateDelete();
            bSuccess = true;
        } catch (SQLException e) {

        }
        return bSuccess;
    }

    /*Get the group description*/
    public String getGroupDescription(String group_name) {
        // Returns "" when no group matches exactly; the query has no status filter, so disabled
        // groups still report their description.
        String description = "";
        try {
            Cursor cursor = null;
            String query = String.format("select group_desc from %s where  group_name=?", TABLE_GROUP_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                description = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLException e) {

        }
        return description;
    }

    /*Get the description of the user*/
    public String getUserDescrption(String user_name) {
        // Returns "" for an unknown user; the name is matched case-insensitively and the first
        // matching row wins.
        String description = "";
        try {
            Cursor cursor = null;
            String query = String.format("select user_desc from %s where user_name=? COLLATE NOCASE",
                    TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                description = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
        }
        return description;
    }

    /*Update description of the user*/
    public void updateUserDescription(String user_name, String description) {
        // Updates only when the user exists and does nothing for an unknown name; errors are
        // swallowed and nothing is returned.
        try {
            Cursor cursor = null;
            String query = String.format("select * from %s where user_name=? COLLATE NOCASE"
                    , TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor != null && cursor.getCount() > 0) {
                String updateStatement = String.format("update %s set user_desc=? where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindString(1, description);
                updateStmt.bindString(2, user_name);
                updateStmt.executeUpdateDelete();
            }
            cursor.close();
        } catch (SQLException e) {
        }
    }

    /**
     * Lists groups marked Disabled, for example by deleteGroup; unlike getGroupList, null names
     * are not filtered out here.
     */
    public ArrayList<String> getDisabledGroups() {
        ArrayList<String> group_list = new ArrayList<String>();
        try {
            Cursor cursor = null;
            String query = String.format("select group_name from %s where status='%s'", TABLE_GROUP_INFO, DISABLED);
            cursor = mDatabase.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    group_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                group_list.clear();
            }
            cursor.close();
        } catch (SQLException e) {
            group_list.clear();
        }

        return group_list;
    }

    /**
     * Enumerates users in the group whose Status is Locked, as set by lockUser; the group name
     * must match exactly.
     */
    public ArrayList<String> getLockedUsersInGrp(String group_name) {
        ArrayList<String> user_list = new ArrayList<String>();
        try {
            Cursor cursor = null;
            String query = String.format("select user_name from %s where user_group=? and status='%s'", TABLE_USER_INFO, LOCKED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    user_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                user_list.clear();
            }
            cursor.close();
        } catch (SQLException e) {
            user_list.clear();
        }

        return user_list;
    }

    /**
     * Enumerates users in the group whose Status is Disabled, as set by deleteUser or deleteGroup;
     * the group name must match exactly.
     */
    public ArrayList<String> getDisabledUsersInGrp(String group_name) {
        ArrayList<String> user_list = new ArrayList<String>();
        try {
            Cursor cursor = null;
            String query = String.format("select user_name from %s where user_group=? and status='%s'", TABLE_USER_INFO, DISABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    user_list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                user_list.clear();
            }
            cursor.close();
        } catch (SQLException e) {
            user_list.clear();
        }

        return user_list;
    }

    /**
     * Re-enables only a group that is currently Disabled, and returns false when the group is
     * already enabled or does not exist. Users disabled by deleteGroup are not touched here; each
     * stays Disabled until enabledUser runs for it.
     */
    public boolean enabledGroup(String group_name) {
        boolean bSuccess = false;
        try {
            Cursor cursor = null;
            String query = String.format("select group_name from %s where status='%s' and group_name=? COLLATE NOCASE", TABLE_GROUP_INFO, DISABLED);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(group_name)});
            if (cursor != null && cursor.getCount() > 0) {
                String updateStatement = String.format("update %s set STATUS=? where group_name=? COLLATE NOCASE", TABLE_GROUP_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindString(1, ENABLED);
                updateStmt.bindString(2, group_name);
                updateStmt.executeUpdateDelete();
                bSuccess = true;
            } else {
                bSuccess = false;
            }
            cursor.close();
        } catch (SQLException e) {
        }

        return bSuccess;
    }

    //  Validate password which is used during login user creation and change password
    public boolean validatePassword(String password, String reEnterPassword) {
        if (password.isEmpty() || reEnterPassword.isEmpty()) {
            Toast.makeText(mContext, "Please Enter Password", Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() >= 5 && password.length() <= 15 && reEnterPassword.length() <= 15) {
            if (password.equals(reEnterPassword)) {
                return true;
            } else {
                Toast.makeText(mContext, "Password's doesn't match", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        Toast.makeText(mContext, "Password length should be between 5 to 15 characters", 10).show();
        return false;
    }
    // check if at least one enabled admin account exists
    public boolean isAdminAccountExists() {
        // True as soon as one enabled admin-type group has at least one enabled user; locked or
        // disabled admins do not count.
        ArrayList<String> groupList = getGroupList(mContext.getString(R.string.admin_type));
        boolean isAdminExists = false;
        for (int i = 0; i < groupList.size(); i++) {
            if (getListOfUsers(groupList.get(i)).size() > 0) {
                isAdminExists = true;
                break;
            }
        }
        return isAdminExists;
    }
    //Check if that Administrator group can be deleted
    public boolean canDeletegroup(String GroupName) {
        // Only admin-type groups are restricted, and deletion is refused when fewer than two
        // enabled admin groups exist. A non-enabled group yields type "" and is always allowed.
        String GroupType = getGroupType(GroupName);
        if (GroupType.equalsIgnoreCase(mContext.getString(R.string.admin_type))) {
            ArrayList<String> groupList = getGroupList(mContext.getString(R.string.admin_type));
            if (groupList.size() < 2) {
                Toast.makeText(mContext, "At least one group should exist", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
    //Check if that user can be deleted
    public boolean canDeleteUser(String userName) {
        // For an admin-type user, deletion is refused when there is a single enabled admin group
        // and it has fewer than two enabled users. Example: one admin group holding "admin" and
        // "ops" has two users, so deleting either is allowed.
        String userType = getUserType(userName);
        if (userType.equalsIgnoreCase(mContext.getString(R.string.admin_type))){
              ArrayList<String> groupList = getGroupList(mContext.getString(R.string.admin_type));
            if (groupList.size() < 2 && getListOfUsers(groupList.get(0)).size() < 2) {
                Toast.makeText(mContext, "At least one Admin account must exist"
                        ,Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
    //Return the last Updated Time of password (used in CFR mode)
    public long getLastPwdUpdatedTime(String user_name) {
        // Returns the stored millisecond timestamp, or 0 for an unknown user. It is also 0 when
        // CFR_PRIVILEGES was off at the last create or password change.
        long value = 0L;
        try {
            Cursor cursor = null;
            String query = String.format("select pwdUpdated_date from %s where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getLong(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {

        }
        return value;
    }
    //Lock the user account
    public void lockUser(String user_name) {
        try {
            Cursor cursor = null;
            String query = String.format("select * from %s where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor != null && cursor.getCount() > 0) {
                String updateStatement = String.format("update %s set STATUS=? where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindString(1, LOCKED);
                updateStmt.bindString(2, user_name);
                updateStmt.executeUpdateDelete();
            }
            cursor.close();
        } catch (SQLException e) {

        }
    }
    //unlock the user
    public boolean  enabledUser(String user_name) {
        // Sets Enabled from any current status, Locked or Disabled, and returns false only when no
        // user matches the name.
        boolean bSuccess= false;
        try {
            Cursor cursor = null;
            String query = String.format("select * from %s where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(user_name)});
            if (cursor != null && cursor.getCount() > 0) {
                String updateStatement = String.format("update %s set STATUS=? where user_name=? COLLATE NOCASE", TABLE_USER_INFO);
                SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
                updateStmt.bindString(1, ENABLED);
                updateStmt.bindString(2, user_name);
                updateStmt.executeUpdateDelete();
                bSuccess = true;
            }else{
                bSuccess = false;
            }
            cursor.close();
        } catch (SQLException e) {

        }
        return  bSuccess;
    }
    /**
     * Clears the description on every row that still carries the text createDefaultUser writes, so
     * afterwards those users cannot be told apart by their description.
     */
    public void changeBuildInAdminsToNormalAdmin(){
        try{
            String updateStatement = String.format("update %s set user_desc='' where " +
                    "user_desc=? ",TABLE_USER_INFO );
            SQLiteStatement updateStmt = mDatabase.compileStatement(updateStatement);
            updateStmt.bindString(1,"Built in Administrator");
            updateStmt.executeUpdateDelete();

        }catch (SQLException e){

        }
    }
}
