/*
 * Closes the current document, first asking whether to save when it has unsaved changes. close
 * shows a Yes/No/Cancel box with this object as its listener. onMBReturn then closes at once,
 * saves to the known job path, or, when no path is set, opens a save browser whose listener sets
 * the path and starts the save. The save runs in the AsyncClose task, which reports save and close
 * to the document listener only when it succeeds. Every close notice goes through the document's
 * listener, which may be null.
 */
package com.belnetra.essentials.jobOps;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

public class DocumentClose implements MBEventListener
{
    private Resources res;
    private Document mDocument;

    public DocumentClose( Document doc )
    {
        this.mDocument = doc;
        res = mDocument.getContext().getResources();
    }

    public void close()
    {
        // An unmodified document needs no prompt, so the listener is told to close straight away.
        if( mDocument.isModified() )
        {
            String mbButtons[] = {res.getString( R.string.Yes ), res.getString( R.string.No ), res.getString( R.string.Cancel )};
            String sMsg = res.getString( R.string.label_prompt_to_save_job  ) + "?";
            MessageBox mb = new MessageBox( mDocument.getContext(), res.getString( R.string.Alert ), sMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL, mbButtons );
            mb.setMbEventListener( this );
            mb.show();
        }
        else
        {
            DocumentListener listener = mDocument.getDocumentListener();
            if( listener != null )
                listener.onDocumentClose();
        }
    }

    @Override
    public void onMBReturn( MessageBox.ReturnCodes code ) {
        if( code == MessageBox.ReturnCodes.RETURN_POSITIVE )
        {
            // With no job path yet, the user must pick a target file before anything can be saved.
            if (mDocument.getJobFilePath() == null)
            {
                FileBrowser FB = new FileBrowser( mDocument.getContext() );
                FB.setModal( false );
                FB.setFileExtensions( new String[] { mDocument.getJobFileExtension() } );
                FB.setExtension( mDocument.getJobFileExtension() );
                String path = mDocument.getLastSaveDirPath();
                FB.setSize( (int) mDocument.getContext().getResources().getDimension(R.dimen.app_filebrowser_width), (int) mDocument.getContext().getResources().getDimension(R.dimen.app_filebrowser_height) );
                if( path != null )
                    FB.setPath( path );
                FB.setFBListener(new FBSaveListener() );
                FB.openFileBrowser( FileBrowser.FILE_SAVE, res.getString( R.string.label_save_job ) );
            }
            else
            {
                new AsyncClose().execute();
            }
        }
        else if( code == MessageBox.ReturnCodes.RETURN_NEGATIVE )
        {
            // No discards the changes, and the document closes without saving.
            DocumentListener listener = mDocument.getDocumentListener();
            if( listener != null )
                listener.onDocumentClose();
        }
        else if( code == MessageBox.ReturnCodes.RETURN_NEUTRAL )
        {
        }
    }

    /**
     * Handles the save browser. Any code other than a file save, such as a cancel, leaves the
     * document open and unsaved.
     */
    private class FBSaveListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser fso) {
            if( code == FileBrowser.ReturnCodes.RETURN_FILESAVE )
            {
                String filePath = fso.getFilePath();
                String fileName = fso.getFileName();

                // Joins the chosen directory and name: a directory /jobs and a name site.job give
                // /jobs/site.job. The directory alone is stored as the last save location.
                String finalFilePath = filePath + "/" + fileName;
                mDocument.setJobFilePath( finalFilePath );
                mDocument.saveLastSaveDirPath( filePath );
                new AsyncClose().execute();
            }
        }
    }

    /**
     * Saves to the job path off the UI thread behind a non-modal saving dialog, then dismisses the
     * dialog.
     */
    private class AsyncClose extends AsyncTask<Void, Void, Boolean>
    {
        private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mDocument.getContext());
            mScanDialog.setBkgImage( R.drawable.dialog_bkg );
            mScanDialog.setText( res.getString( R.string.label_saving ) + "..." );
            mScanDialog.setModal( false );
            mScanDialog.animate( false );
            mScanDialog.show();
            Log.d("AsyncClose", "DocumentClose");
            LogRecorder.logRecord("AsyncClose running on DocumentClose");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LogRecorder.logRecord("AsyncClose running on DocumentClose");
            // The boolean from onSaveDocument becomes the task result. False leaves the document
            // open with no listener callback.
            return mDocument.onSaveDocument(mDocument.getJobFilePath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mScanDialog.dismiss();
            if (result) {
                DocumentListener listener = mDocument.getDocumentListener();
                if( listener != null )
                {
                    // Save is reported before close, in that order, and only on success.
                    listener.onDocumentSave();
                    listener.onDocumentClose();
                }
            }
        }
    }
}
