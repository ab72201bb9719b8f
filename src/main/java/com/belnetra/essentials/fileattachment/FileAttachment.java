/*
 * A horizontal compound control: a spinner lists attached files and a button adds more. The button
 * opens a file browser at the last folder used, rooted at Belnetra/Download, and passes each
 * selected file to the spinner's adapter. The folder is then saved for next time. Whether the
 * button is enabled comes from an access-privileges preference read once, when the control is
 * built. getAttachedFiles returns the adapter's current paths.
 */
package com.belnetra.essentials.fileattachment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileDetails;

import java.util.ArrayList;

public class FileAttachment extends LinearLayout {

    private Spinner mSpinner;
    private FileAttachmentAdapter mSpinnerAdapter;
    private ImageButton mImageButton_AddFileAttachment;
    private View mContent;

    /**
     * Dispatches by view id; only the add-attachment button is handled.
     */
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.fileattachment_addAttachment) {
                fileattachment_addAttachment();
            }
        }
    };

    public FileAttachment(Context context) {
        super(context);
        initialize();
    }

    public FileAttachment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FileAttachment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's views inside this LinearLayout, so the
        // findViewById calls below find them.
        mContent = inflater.inflate(R.layout.fileattachment, this);

        mSpinner = (Spinner) findViewById(R.id.fileattachment_spinner);

        mImageButton_AddFileAttachment = (ImageButton) findViewById(R.id.fileattachment_addAttachment);
        mImageButton_AddFileAttachment.setOnClickListener(mListener);

        mSpinnerAdapter = new FileAttachmentAdapter(getContext());
        mSpinner.setAdapter(mSpinnerAdapter);

        enablePrivileges();
    }

    private void fileattachment_addAttachment() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("FILEATTACHMENT_LASTBROWSERPATH", Context.MODE_PRIVATE);
        // Null on first use, in which case the browser keeps its own start path.
        String lastPath = sharedPreferences.getString("LASTBROWSERPATH", null);

        FileBrowser fileBrowser = new FileBrowser(getContext(), true);

        //if last path is present
        if (lastPath != null) {
            fileBrowser.setPath(lastPath);
        }
        //fix the root path at "Belnetra/Download"
        String[] patharray = {"Belnetra", "Download"};
        fileBrowser.setRootDirPath(patharray);
        //enable showing the root in the file browser.
        fileBrowser.showRootDirPath(true);
        FileBrowser.ReturnCodes retcode = fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN);

        // Only a cancel result stops here; any other return code goes on to read the selection.
        if (retcode == FileBrowser.ReturnCodes.RETURN_CANCEL) {
            return;
        }

        ArrayList<FileDetails> fileNames = fileBrowser.getSelctedFiles();
        for (int i = 0; i < fileNames.size(); i++) {
            FileDetails fileDetails = fileNames.get(i);
            // The adapter silently skips paths that are not existing regular files.
            mSpinnerAdapter.addAttachment(fileDetails.mFilePath);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        //save the last path in shared preferences
        editor.putString("LASTBROWSERPATH", fileBrowser.getFilePath());
        editor.commit();
    }

    public String[] getAttachedFiles() {
        return mSpinnerAdapter.getAttachments();
    }

    private void enablePrivileges() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Access_privileges_shared_preference", Context.MODE_PRIVATE);
        // A missing key defaults to true, so the button is disabled only when the preference is
        // explicitly false; later changes apply only to controls built afterwards.
        boolean isEnable = sharedPreferences.getBoolean("app_data_button_file_attach", true);
        mImageButton_AddFileAttachment.setEnabled(isEnable);
    }
}
