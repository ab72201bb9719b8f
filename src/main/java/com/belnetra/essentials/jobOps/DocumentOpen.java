/*
 * Opens a job file chosen in a file browser, offering to save unsaved changes to the current
 * document first. open shows the browser. FBOpenListener records the chosen path in mOpenFilePath,
 * then either starts AsyncOpen or shows a Yes/No/Cancel prompt, which it also handles. Choosing
 * Yes without a job path opens a save browser whose FBSaveListener sets the path and starts
 * AsyncOpen. mSave, set by these handlers, tells AsyncOpen whether to save before loading
 * mOpenFilePath.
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

public class DocumentOpen
{
    /**
     * Starts false and is set only by the prompt and save-browser handlers.
     */
    private boolean mSave = false;
    private Resources res;
    private Document mDocument;
    /**
     * The file to open. It is stored when the browser returns a file and read later by AsyncOpen,
     * after any prompt and save.
     */
    private String mOpenFilePath;

    public DocumentOpen(Document doc )
    {
        this.mDocument = doc;
        res = mDocument.getContext().getResources();
    }

    public void open( String initPath )
    {
        FileBrowser FB = new FileBrowser( mDocument.getContext() );
        FB.setModal( false );
        FB.setFileExtensions( new String[] { mDocument.getJobFileExtension() } );
        FB.setExtension(mDocument.getJobFileExtension());
        FB.setSize( (int) mDocument.getContext().getResources().getDimension( R.dimen.app_filebrowser_width), (int) mDocument.getContext().getResources().getDimension( R.dimen.app_filebrowser_height)  );

        // The browser starts in the last directory used for opening, when one is recorded.
        String path = mDocument.getLastOpenDirPath();
        if( path != null )
            FB.setPath( path );
        FB.setFBListener( new FBOpenListener() );
        FB.openFileBrowser( FileBrowser.FILE_OPEN, res.getString( R.string.label_open_job ) );
    }

    /**
     * Handles both the open browser and the save prompt, so the path chosen here survives until
     * the prompt's outcome is known.
     */
    private class FBOpenListener implements FileBrowserListener, MBEventListener
    {

        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes code, FileBrowser fso) {
            // Cancel leaves the current document as it is.
            if( code == FileBrowser.ReturnCodes.RETURN_CANCEL )
                return;
            else if( code == FileBrowser.ReturnCodes.RETURN_FILEOPEN )
            {
                String filePath = fso.getFilePath();
                String fileName = fso.getFileName();
                // A directory /jobs and a file a.job give /jobs/a.job.
                mOpenFilePath = filePath + "/" + fileName;
                // Unsaved changes must be settled before the chosen file replaces the document.
                if( mDocument.isModified() )
                {
                    String mbButtons[] = {res.getString( R.string.Yes ), res.getString( R.string.No ),res.getString( R.string.Cancel )};
                    String sMsg = res.getString( R.string.label_prompt_to_save_job  ) + "?";
                    MessageBox mb = new MessageBox( mDocument.getContext(), res.getString( R.string.Alert ), sMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL, mbButtons );
                    mb.setMbEventListener( this );
                    mb.show();
                }
                else
                {
                    new AsyncOpen().execute();
                }
                // Runs right after the prompt is shown or the task starts, without waiting for
                // either to finish.
                mDocument.saveLastSaveDirPath( filePath );
            }
        }

        @Override
        public void onMBReturn( MessageBox.ReturnCodes code ) {
            if( code == MessageBox.ReturnCodes.RETURN_POSITIVE )
            {
                // With no job path yet, a save browser picks the target, and the open resumes from
                // FBSaveListener.
                if( mDocument.getJobFilePath() == null )
                {
                    FileBrowser FB = new FileBrowser( mDocument.getContext() );
                    FB.setModal( false );
                    FB.setFileExtensions( new String[] { mDocument.getJobFileExtension() } );
                    FB.setExtension( mDocument.getJobFileExtension() );
                    String path = mDocument.getLastSaveDirPath();
                    if( path != null )
                        FB.setPath( path );
                    FB.setFBListener( new FBSaveListener() );
                    FB.openFileBrowser( FileBrowser.FILE_SAVE, res.getString( R.string.label_save_job ) );
                }
                else
                {
                    // Saves to the known path, then opens the chosen file.
                    mSave = true;
                    new AsyncOpen().execute();
                }
            }
            else if( code == MessageBox.ReturnCodes.RETURN_NEGATIVE )
            {
                // No discards the current changes and opens the chosen file at once.
                mSave = false;
                new AsyncOpen().execute();
            }
            else if( code == MessageBox.ReturnCodes.RETURN_NEUTRAL )
            {
            }
        }
    }

    /**
     * Sets the save target and resumes the open. Other codes, such as cancel, abandon both the
     * save and the open.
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

                String finalFilePath = filePath + "/" + fileName;
                mDocument.setJobFilePath( finalFilePath );
                mDocument.saveLastSaveDirPath( filePath );
                new DocumentOpen.AsyncOpen().execute();
            }
        }
    }

    /**
     * Saves in the background when asked, behind a non-modal loading dialog, then loads
     * mOpenFilePath on the UI thread.
     */
    private class AsyncOpen extends AsyncTask<Void, Void, Boolean>
    {
        private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mDocument.getContext());
            mScanDialog.setBkgImage( R.drawable.dialog_bkg );
            mScanDialog.setText( res.getString( R.string.label_loading ) + "..." );
            mScanDialog.setModal( false );
            mScanDialog.animate( false );
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Defaults to true so that the open proceeds when no save was requested. A failed save
            // returns false and blocks the open.
            boolean saveResult = true;
            if( mSave )
                saveResult = mDocument.onSaveDocument( mDocument.getJobFilePath() );
            LogRecorder.logRecord("AsyncOpen running on DocumentOpen");
            return saveResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                DocumentListener listener = mDocument.getDocumentListener();
                if( listener != null && mSave )
                {
                    listener.onDocumentSave();
                }
                // The open runs on the UI thread.
                // onDocumentSave fires first, only when a save ran; onDocumentOpen fires only if the open
                // succeeds.
                boolean openResult = mDocument.onOpenDocument( mOpenFilePath );
                if( openResult && listener != null )
                    listener.onDocumentOpen();
            }
            // The dialog is dismissed whether or not the save or the open failed.
            mScanDialog.dismiss();
        }
    }
}
