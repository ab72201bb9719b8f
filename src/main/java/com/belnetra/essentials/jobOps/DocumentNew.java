/*
 * Replaces the current document with a new empty one, offering to save unsaved changes first. New
 * either runs AsyncNew directly or shows a Yes/No/Cancel prompt handled by onMBReturn. Choosing
 * Yes without a job path opens a save browser whose listener sets the path. The mSave flag, shared
 * by the prompt handler, the save listener and the task, tells AsyncNew whether to save before
 * resetting. The save runs on a worker thread, while the reset and the listener callbacks run on
 * the UI thread.
 */
package com.belnetra.essentials.jobOps;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;

public class DocumentNew implements MBEventListener
{
    /**
     * Starts false and is set only by the prompt and save-browser handlers.
     */
    private boolean mSave = false;
    private Resources res;
    private Document mDocument;

    public DocumentNew( Document doc )
    {
        this.mDocument = doc;
        res = mDocument.getContext().getResources();
    }

    public void New()
    {
        if( mDocument.isModified() )
        {
            String mbButtons[] = {res.getString( R.string.Yes ), res.getString( R.string.No ), res.getString( R.string.Cancel )};
            String sMsg = res.getString( R.string.label_prompt_to_save_job ) + "?";
            MessageBox mb = new MessageBox( mDocument.getContext(), res.getString( R.string.Alert ), sMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL, mbButtons );
            mb.setMbEventListener( this );
            mb.show();
        }
        else {
            // With nothing unsaved, the reset starts with no prompt.
            new AsyncNew().execute();
        }
    }

    @Override
    public void onMBReturn( MessageBox.ReturnCodes code ) {
        if( code == MessageBox.ReturnCodes.RETURN_POSITIVE )
        {
            // Choosing Yes with no job path needs a target file first. mSave is set only once the
            // browser returns a file.
            if (mDocument.getJobFilePath() == null)
            {
                FileBrowser FB = new FileBrowser( mDocument.getContext() );
                FB.setModal( false );
                FB.setFileExtensions( new String[] { mDocument.getJobFileExtension() } );
                FB.setExtension( mDocument.getJobFileExtension() );
                String path = mDocument.getLastSaveDirPath();
                FB.setSize( (int) mDocument.getContext().getResources().getDimension( R.dimen.app_filebrowser_width), (int) mDocument.getContext().getResources().getDimension( R.dimen.app_filebrowser_height)  );
                if( path != null )
                    FB.setPath( path );
                FB.setFBListener( new FBSaveListener() );
                FB.openFileBrowser( FileBrowser.FILE_SAVE, res.getString( R.string.label_save_job ) );
            }
            else
            {
                // A known path means the task can save to it before the reset.
                mSave = true;
                new AsyncNew().execute();
            }
        }
        else if( code == MessageBox.ReturnCodes.RETURN_NEGATIVE )
        {
            // No discards the changes, so the task skips the save and goes straight to the reset.
            mSave = false;
            new AsyncNew().execute();
        }
        else if( code == MessageBox.ReturnCodes.RETURN_NEUTRAL )
        {
        }
    }

    /**
     * Any browser code other than a file save ends the flow and leaves the old document in place.
     */
    private class FBSaveListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser fso) {
            if( code == FileBrowser.ReturnCodes.RETURN_FILESAVE )
            {
                mSave = true;

                String filePath = fso.getFilePath();
                String fileName = fso.getFileName();

                // The directory, a separator and the name become the job path that AsyncNew saves
                // to.
                String finalFilePath = filePath + "/" + fileName;
                mDocument.setJobFilePath( finalFilePath );
                mDocument.saveLastSaveDirPath( filePath );
                new AsyncNew().execute();
            }
        }
    }

    /**
     * Runs the optional save in the background behind an animated, non-modal dialog, then resets
     * the document.
     */
    private class AsyncNew extends AsyncTask<Void, Void, Boolean>
    {
        private ScanDialog mScanDialog;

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
            // A failed save returns false, so the reset in onPostExecute is skipped.
            if( mSave && !mDocument.onSaveDocument( mDocument.getJobFilePath() ) )
                return false;
            LogRecorder.logRecord("AsyncNew running on DocumentNew");
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                DocumentListener listener = mDocument.getDocumentListener();
                if( listener != null && mSave )
                    listener.onDocumentSave();
                // The reset runs on the UI thread.
                // onDocumentSave fires only when a save ran.
                mDocument.onNewDocument();
                if( listener != null )
                    listener.onDocumentNew();
            }
            // The dialog is dismissed in both outcomes, after any listener calls.
            mScanDialog.dismiss();
        }
    }
}
