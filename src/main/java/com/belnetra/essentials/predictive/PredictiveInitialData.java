/*
 * Runs two sensor standardizations in TTRAN mode, the first partial and the second full, then
 * builds initial data from the standardization vector logs. startInitialDataStandardization starts
 * an AsyncStandardize. On success the task increments the shared counter mSTDZCount and shows a
 * status dialog. A 2-second timer on that dialog launches the next standardization, or, once the
 * counter reaches TOTAL_STDZ_COUNT, an AsyncSaveInitialData that copies logs through the sensor
 * manager and shows a completion dialog. A failed standardization shows a message box, and the
 * sequence stops there. mSTDZCount is changed only by being incremented after a successful
 * standardization.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaSensor;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * <h1> Predictive Initial Data File </h1>
 * <div align=justify>
 * Performs the sequential standardization and saves the latest standardization vector data as initial data.
 **/



public class PredictiveInitialData {


    //****************************************general utilities****************************************
    Context mContext;


    //****************************************sensor========utilities****************************************
    VistaSensor mSensorManager;


    //***************************************for sequential standardization****************************
    int mSTDZCount = 0;
    /**
     * The counter is checked against this limit in showSequentialStdzStatus to decide whether to
     * standardize again or save the initial data.
     */
    final int TOTAL_STDZ_COUNT = 2;                                    //number of standardizations needed for the initial data.

    public PredictiveInitialData(Context context, VistaSensor sensorManager) {

        mContext = context;
        mSensorManager = sensorManager;

    }

    //**********************************standardize for initial data*************************************
    public void startInitialDataStandardization() {

        // The first pass uses the partial standardization type; later passes use the full type.
        String strhazeValue = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL);

        String strMode = mContext.getString(R.string.IDS_ModeTTRAN);

        mSensorManager.setCurrentMode(strMode);
        // mSTDZCount is 0 here, and that value is passed on as the count shown in the first status
        // dialog.
        new AsyncStandardize(strhazeValue, strMode, mSTDZCount).execute();

    }


    //***************************************Async Task for standardization******************************

    private class AsyncStandardize extends AsyncTask<Void, Void, Boolean> {


        //*****************************************global========utilities********************************
        private String mstrHaze;
        private String mStrStdMode;
        private WaitCursor mWaitCursor = null;
        boolean mStdzStatus = false;
        /**
         * Snapshot of the counter at launch, so the status dialog shows the value before the
         * increment: 0 for the first pass and 1 for the second.
         */
        private int mCount ;

        public AsyncStandardize(String strHaze, String strMode, int count) {

            mstrHaze = strHaze;
            mStrStdMode = strMode;
            mCount = count;

            // Requests a garbage collection before the standardization starts.
            Runtime.getRuntime().gc();

        }

        @Override
        protected void onPreExecute() {

            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strWaitMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_PROG);
            mWaitCursor.setText(strWaitMsg);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {

                // The standardization runs on the background thread, and any exception is turned
                // into a false result.
                mStdzStatus = mSensorManager.doStandardization(mstrHaze);

            } catch (Exception e) {
                mStdzStatus  = false ;
            }

            return mStdzStatus ;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            mStdzStatus = status;

            String systemCurrentTime = String.valueOf(System.currentTimeMillis());

            if (mStdzStatus) {

                // The mode and the success time in milliseconds are stored under
                // LAST_STANDARDIZE_STATUS only when the standardization succeeded.
                AppProfileDB mAppProfileDB = new AppProfileDB(mContext);
                mAppProfileDB.WriteProfileString("LAST_STANDARDIZE_STATUS", "SENSOR_MODE", mStrStdMode);
                mAppProfileDB.WriteProfileString("LAST_STANDARDIZE_STATUS", "STANDARDIZED_TIME", systemCurrentTime);
                mAppProfileDB.close();
            }

            mWaitCursor.endProgress();


            if (mStdzStatus) {

                // The increment happens before the status dialog so its timer sees the new value.
                // After the first success it is 1, which is less than 2, so another
                // standardization runs; after the second it is 2, so the save starts.
                mSTDZCount ++ ;

                showSequentialStdzStatus(mCount);//shows the status of this standardization


            } else {

                // On failure the counter is not incremented and no further task is started, so the
                // sequence ends at this message box with its single Close button.
                String strMessageName[];
                strMessageName = new String[1];
                strMessageName[0] = mContext.getString(R.string.Close);
                String mstrmsg = mContext.getString(R.string.PREDICTIVE_ALERT_INITIAL_DATA_UPDATE_FAILURE_MSG);
                MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.IDS_FAIL), mstrmsg, MessageBox.MessgeBoxType.MB_POSITIVE, strMessageName);
                msgBox.setMbEventListener(new MBEventListener() {

                    @Override
                    public void onMBReturn(MessageBox.ReturnCodes eCode) {

                        if (eCode == MessageBox.ReturnCodes.RETURN_POSITIVE)
                            msgBox.dismiss();
                    }
                });

                msgBox.show();
            }
        }
    }


    //***************************************async task for saving the standardization vector logs as initial data ***************

     private class AsyncSaveInitialData extends AsyncTask<Void, Void, Boolean> {

        private WaitCursor mWaitCursor = null;


        @Override
        protected void onPreExecute() {

            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strWaitMsg = mContext.getString(R.string.SAVE_INITIAL_DATA);
            mWaitCursor.setText(strWaitMsg);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The logs are copied on the background thread, and the boolean result decides which
            // dialog appears afterwards.
            boolean isCopied = setInitialData();

            return isCopied;
        }

        @Override
        protected void onPostExecute(Boolean isCopied) {

            mWaitCursor.endProgress();

            if (isCopied) {
                new SequentialStandardizationCompletionDlg(mContext).show();
            }
            else {
                // Failure shows an alert with one OK button, and no completion dialog is shown.
                String mstrmsg = mContext.getString(R.string.INIT_DATA_UPDATION_FAILED);
                String strMessageName[];
                strMessageName = new String[1];
                strMessageName[0] =  mContext.getString(R.string.OK);
                MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.Alert), mstrmsg,MessageBox.MessgeBoxType.MB_POSITIVE, strMessageName);
                msgBox.setMbEventListener(new MBEventListener() {

                    @Override
                    public void onMBReturn(MessageBox.ReturnCodes eCode) {

                        if (eCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                            msgBox.dismiss();
                        }
                    }
                });

                msgBox.show();
            }
        }
    }


    private void showSequentialStdzStatus(final int count) {

        try {
            final SequentialSTDZStatusDlg dlg = new SequentialSTDZStatusDlg(mContext, count);
            dlg.show();

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {

                    // The timer acts only if the dialog is still showing. If the user dismisses it
                    // earlier, the dismiss listener removes the callback, so the sequence does not
                    // continue.
                    if (dlg.isShowing()) {

                        // This dismiss also fires the listener below, which removes callbacks for
                        // a runnable that is already running.
                        dlg.dismiss();

                        if (mSTDZCount < TOTAL_STDZ_COUNT) {

                            String strhazeValue = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_FULL);
                            String strMode = mContext.getString(R.string.IDS_ModeTTRAN);
                            mSensorManager.setCurrentMode(strMode);

                            int count = mSTDZCount ;

                            // Passes the updated counter, so the second status dialog shows 1.
                            new AsyncStandardize(strhazeValue, strMode,  count).execute();

                        } else if (mSTDZCount == TOTAL_STDZ_COUNT) {
                            new AsyncSaveInitialData().execute();

                        }
                    }
                }

            };

            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            // After 2000 ms the runnable closes the dialog and moves the sequence forward.
            handler.postDelayed(runnable, 2000);  //show dialog for 2 seconds
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //************ ==========================Saves the last two standardization vector logs as initial data =================*******************************


    private boolean setInitialData() {

        boolean bReturn = false;
        try {
            // The target is <app folder>/app_initialdata.csv, the same file that the export dialog
            // copies to the thumb drive.
            String folderPath = FileBrowser.BELNETRA_FOLDER + "/app_initialdata";
            String fileCSVPath = folderPath + ".csv";

            File file = new File(fileCSVPath);

            String stdLogdir = FileBrowser.BELNETRA_FOLDER;

            File dirHL = new File(stdLogdir);
            String[] dircontents = dirHL.list();


            boolean isfound = false;
            // Looks for an existing app_initialdata.csv without regard to case and deletes it
            // before the logs are saved.
            for (int j = 0; j < dircontents.length; j++) {
                if (dircontents[j].equalsIgnoreCase("app_initialdata.csv")) {
                    isfound = true;
                    break;
                }
            }

            if (isfound)
                file.delete();

            String strStdVectorLogdir = FileBrowser.BELNETRA_FOLDER + "/" + "stdvectorlog";

            File dirStdVecLog = new File(strStdVectorLogdir);

            String[] dirContentsStdVecLog = dirStdVecLog.list();


            if (dirContentsStdVecLog != null && dirContentsStdVecLog.length > 0) {

                // Sorts the log names in ascending lexicographic order so that the last two
                // entries can be taken. For [a, b, c] the loop starts at index 1 and picks b and
                // c.
                Arrays.sort(dirContentsStdVecLog);

                ArrayList<String> list = new ArrayList<String>();

                for (int j = dirContentsStdVecLog.length - 2; j < dirContentsStdVecLog.length; j++)
                    list.add(dirContentsStdVecLog[j]);

                for (int i = 0; i < list.size(); i++) {

                    String file_Name = strStdVectorLogdir + "/" + list.get(i);
                    // Each selected log is handed to the sensor manager with the flag set to true.
                    mSensorManager.saveStandardizationVectorData(file_Name, true);
                }

                list.clear();
                // Returns true only after a non-empty log folder was processed; a missing or empty
                // folder leaves the result false.
                bReturn = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bReturn;
    }

}
