/*
 * Restores recovered measurements into a freshly reset document on a background thread while a
 * non-modal, animated dialog shows progress. onPreExecute builds and shows the dialog.
 * doInBackground reads the recovery records and resets the document, then copies each record into
 * the sample list and passes it back to the database manager. onPostExecute notifies the document
 * listener and dismisses the dialog. The document and database manager are taken from the frame
 * once, at construction.
 */
package com.belnetra.essentials.jobOps;

import android.os.AsyncTask;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.MainFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.scandlg.ScanDialog;

public class AsyncRecoveryNew extends AsyncTask<Void, Void, Boolean>
{
    private MainFrame mFrame;
    private Document mDocument;
    private DBManager mDBManager;
    private ScanDialog mScanDialog;

    public AsyncRecoveryNew( MainFrame frame )
    {
        mFrame = frame;
        mDocument = mFrame.getDocument();
        mDBManager = mFrame.getDBManager();
    }

    @Override
    protected void onPreExecute() {
        mScanDialog = new ScanDialog( mDocument.getContext() );
        mScanDialog.setBkgImage( R.drawable.ic_load_new );
        mScanDialog.setModal( false );
        mScanDialog.animate( true );
        mScanDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The records are read before onNewDocument runs. A null result skips the copy, but the
        // document is still marked modified.
        MeasurementData[] rec_data = mDBManager.getRecoveryData();
        boolean newResult = mDocument.onNewDocument();
        if( newResult )
        {
            if( rec_data != null ) {
                DataObject objData = mDocument.getDataObject();
                for (int i = 0; i < rec_data.length; ++i) {
                    objData.mArrSamplesData.add(rec_data[i]);
                    mDBManager.addRecoveryData(rec_data[i]);
                }
                // Numbering resumes after the held samples: with 3 samples in the list the next
                // number is 4.
                objData.mCurrentSampleNumber = objData.mArrSamplesData.size() + 1;
            }
            mDocument.setModified( true );
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            DocumentListener listener = mDocument.getDocumentListener();
            if( listener != null )
                listener.onDocumentNew();
        }
        mScanDialog.dismiss();
    }
}
