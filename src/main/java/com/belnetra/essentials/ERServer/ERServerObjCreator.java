/*
 * Reads the server type and database path from the "ERServerInfo" profile section and, when the
 * type is local and no shared server exists yet, builds one ERLocalServer into the static
 * mObjERServer. Constructing an instance does this at once, and later constructions leave an
 * existing server in place.
 */
package com.belnetra.essentials.ERServer;

import android.content.Context;

import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDB;

public class ERServerObjCreator
{
    public static ERServer mObjERServer = null;
    private Context mContext = null;
    public static int ER_SERVER_LOCAL = 1;
    public static int ER_SERVER_REMOTE = 2;

    public ERServerObjCreator(Context context)
    {
        mContext = context;
        CreateERServerObject();
    }


    private boolean CreateERServerObject()
    {
        boolean status = false;

        AppProfileDB client = new AppProfileDB(mContext);
        int serverType = client.getProfileInt("ERServerInfo", "ServerType", ER_SERVER_LOCAL);
        String dbPath = client.getProfileString("ERServerInfo", "ServerName", "");
        client.close();

        // Any other type creates nothing, so mObjERServer keeps its previous value, possibly null;
        // the return value reports whether a server was built.
        if(mObjERServer == null && serverType == ER_SERVER_LOCAL)
        {
            status = true;
            UserManagerDB objUserMangerDB = new UserManagerDB(mContext);
            mObjERServer = new ERLocalServer(mContext, objUserMangerDB, dbPath);
        }
        return status;
    }
}
