package com.belnetra.essentials.ERServer;

import android.content.Context;

import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDB;

/**
 * The databases of users, events and settings sit at paths fixed once per JVM, so each test starts
 * by emptying them; then the ER server is built as the splash screen builds it.
 */
public class ERTestServer {

    public static ERServer start(Context context, boolean cfr) {
        ERServerObjCreator.mObjERServer = null;
        for (android.database.sqlite.SQLiteOpenHelper db : new android.database.sqlite.SQLiteOpenHelper[] {
                new UserManagerDB(context), new ERLocalEventLogDB(context), new AppProfileDB(context)}) {
            db.close();
            context.deleteDatabase(db.getDatabaseName());
        }
        AccessPrivileges.CFR_PRIVILEGES = cfr;
        EREventIDs.AssignValues(context);
        new ERServerObjCreator(context);
        return ERServerObjCreator.mObjERServer;
    }
}
