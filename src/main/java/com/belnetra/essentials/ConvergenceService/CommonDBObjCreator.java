/*
 * Reads the convergence settings from the profile store and, when convergence is enabled and no
 * shared instance exists yet, builds one common-database object held in a static field. The stored
 * location code picks a local or a network variant. For the network variant it also starts an
 * async task: on the UI thread it shows a wait cursor, in the background it calls connect on the
 * shared object with the stored server settings, and back on the UI thread it shows a toast if
 * connect returned false. Once the static field is set, later creators leave it as it is.
 */
package com.belnetra.essentials.convergenceservice;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnetra.essentials.ConvergenceService.R;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

public class CommonDBObjCreator {

    private Context mContext;
    /**
     * Shared by every creator instance and read by testConnection. It stays null when convergence
     * is disabled or the stored location matches neither location code.
     */
    public static CommonDB mObjCommonDB=null;

    public CommonDBObjCreator(Context con)
    {
        mContext = con;
        CreateCommonDBObject();
    }

    private void CreateCommonDBObject()
    {
        AppProfileDB db = new AppProfileDB(mContext);
        // With no stored location the default is the local code, so a fresh install gets the local
        // variant.
        int intDBLocation = db.getProfileInt(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION, ConvergenceConstants.CONVERGENCE_COMMONDB_LOCAL);
        String strip = db.getProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_NETWORK_SERVERIP, "");
        String strPort = db.getProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_NETWORK_PORTNO, "");
        String strUserName = db.getProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_NETWORK_USERNAME, "");
        String strPwd = db.getProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_NETWORK_PASSWORD, "");
        // All settings are read and the profile store is closed before branching, so the network
        // values are fetched even when they go unused.
        db.close();
        // The null check makes creation happen once per process. A second creator with different
        // settings does not switch an existing local object to network or the reverse.
        if(mObjCommonDB == null && StringVSIds.blnIsConvergenceEnabled)
        {
            if(intDBLocation == ConvergenceConstants.CONVERGENCE_COMMONDB_LOCAL)
            {
                mObjCommonDB = new LocalCommonDB(mContext);
            }
            else if(intDBLocation == ConvergenceConstants.CONVERGENCE_COMMONDB_NETWORK)
            {
                mObjCommonDB = new NetworkCommonDB(mContext);
                // The credentials are copied into the task, because doInBackground runs later on
                // another thread.
                AsyncTestConnection obj = new AsyncTestConnection(strip,strPort,strUserName,strPwd);
                obj.execute();
            }
        }
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and may touch views. doInBackground runs
     * off it, so the blocking connect call does not freeze the screen.
     */
    private class AsyncTestConnection extends AsyncTask<Void,Void,Boolean>
    {
        String mServerIp,mPortNo,mUserName,mPwd;
        WaitCursor mWaitCursor;
        AsyncTestConnection(String strip,String strPort,String strUser,String strPwd)
        {
            mServerIp = strip;
            mPortNo = strPort;
            mUserName = strUser;
            mPwd = strPwd;
        }
        @Override
        protected void onPreExecute() {
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strText = mContext.getResources().getString(R.string.NetworkCommonDB_Connecting);
            strText = strText + "...";
            mWaitCursor.setText(strText);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize(70,70);
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return testConnection(mServerIp,mPortNo,mUserName,mPwd);
        }

        @Override
        protected void onPostExecute(Boolean Res) {
            mWaitCursor.endProgress();
            // testConnection returns a primitive, so Res is never null here and unboxing cannot
            // fail.
            if(!Res)
            {
                Toast.makeText(mContext,mContext.getString(R.string.NetworkCommonDB_FailedToConnect), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false without connecting when no shared object exists. Otherwise it passes through
     * whatever connect reports.
     */
    private boolean testConnection(String strip,String strPort,String strUserName,String strPwd)
    {
        boolean result = false;
        if(mObjCommonDB!=null)
        {
           result = mObjCommonDB.connect(strip,strPort,strUserName,strPwd);
        }
        return result;
    }
}
