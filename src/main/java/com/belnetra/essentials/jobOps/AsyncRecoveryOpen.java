/*
 * Reopens the document stored at the frame's recovery path and appends the recovered measurements
 * to it, running the file and database work off the UI thread behind a non-modal loading dialog.
 * doInBackground fetches the recovery records and opens the recovery file. If that succeeds, it
 * copies each record into the sample list and passes it back to the database manager.
 * onPostExecute then notifies the listener, dismisses the dialog and shows a toast when an
 * exception was caught. mError carries that exception from the worker thread to the UI thread.
 */
package com.belnetra.essentials.jobOps;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.MainFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.scandlg.ScanDialog;

public class AsyncRecoveryOpen extends AsyncTask<Void, Void, Boolean>
{
    private MainFrame mFrame;
    private Document mDocument;
    private DBManager mDBManager;
    private ScanDialog mScanDialog;
    private Exception mError;

    public AsyncRecoveryOpen( MainFrame frame )
    {
        mFrame = frame;
        mDocument = mFrame.getDocument();
        mDBManager = mFrame.getDBManager();
    }

    @Override
    protected void onPreExecute() {
        mScanDialog = new ScanDialog( mDocument.getContext() );
        mScanDialog.setBkgImage(R.drawable.dialog_bkg);
        mScanDialog.setText( mFrame.getResources().getString( R.string.label_loading ) + "..." );
        mScanDialog.setModal( false );
        mScanDialog.animate( false );
        mScanDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Any exception here yields false, so the listener is not notified; the dialog is
        // dismissed and the error is shown.
        try {
            MeasurementData[] rec_data = mDBManager.getRecoveryData();
            // If the open returns false, the copy is skipped and control falls through to return
            // false. mError stays null, so no toast appears.
            boolean openResult = mDocument.onOpenDocument(mFrame.getRecoveryPath());
            if (openResult) {
                if( rec_data != null ) {
                    DataObject objData = mDocument.getDataObject();
                    for (int i = 0; i < rec_data.length; ++i) {
                        objData.mArrSamplesData.add(rec_data[i]);
                        mDBManager.addRecoveryData(rec_data[i]);
                    }
                    // With 5 samples in the list after the loop, numbering resumes at 6.
                    objData.mCurrentSampleNumber = objData.mArrSamplesData.size() + 1;
                }
                mDocument.setModified( true );
                return true;
            }
        }

        catch (Exception e) {
            Log.e("AsyncRecoveryOpen", "Recovery open failed", e);
            mError = e;
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            DocumentListener listener = mDocument.getDocumentListener();
            if( listener != null )
                listener.onDocumentOpen();
        }
        mScanDialog.dismiss();
        if (mError != null)
            Toast.makeText(mDocument.getContext(), mDocument.getContext().getString(R.string.label_failed_to_openjob), Toast.LENGTH_LONG).show();
    }
}
