/*
 * Spinner adapter for a list of attached files. The closed spinner shows a single header with the
 * file count and the names joined by " ; ", or a no-attachments label when the list is empty. The
 * drop-down shows one row per attachment with its name, size and a remove button. An extra last
 * row is hidden so the spinner always has at least one item. addAttachment records only paths that
 * name existing regular files, along with a readable size. getAttachments returns the paths in the
 * order they were added.
 */
package com.belnetra.essentials.fileattachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;

import java.io.File;
import java.util.ArrayList;

public class FileAttachmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Caches the header's text views in the view's tag so a recycled header skips the findViewById
     * calls.
     */
    public class AttachmentHeaderHolder {
        public TextView mFiles; // file list for main view in the spinner
        public TextView mFileListNumber;
    }

    public class AttachmentDropDownHolder {
        public TextView mFilename; //file name for the drop down view in spinner
        public TextView mFileSize;
        public ImageButton mRemoveAttachment;
    }

    public class Attachment {
        public String mFilePath;
        public String mFileName;
        public String mFileSize;

        Attachment(String filePath, String fileName, String fileSize) {
            mFilePath = filePath;
            mFileName = fileName;
            mFileSize = fileSize;
        }
    }

    /**
     * Kept in the order added; each index is also that file's drop-down position.
     */
    private ArrayList<Attachment> mListAttachments = new ArrayList<Attachment>();

    public FileAttachmentAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        // With two attachments this returns 3: positions 0 and 1 are files and position 2 is
        // hidden. With none the spinner still has one item, so the header can show.
        return (mListAttachments.size() + 1);
    }

    /**
     * The position is ignored; every header shows the whole list.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentHeaderHolder attachmentHeaderHolder;

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.fileattachment_adapter_header, parent, false);

            attachmentHeaderHolder = new AttachmentHeaderHolder();

            attachmentHeaderHolder.mFiles = (TextView) convertView.findViewById(R.id.fileattachment_files);
            attachmentHeaderHolder.mFileListNumber = (TextView) convertView.findViewById(R.id.fileattachment_textview_number);

            convertView.setTag(attachmentHeaderHolder);
        } else {
            attachmentHeaderHolder = (AttachmentHeaderHolder) convertView.getTag();
        }

        attachmentHeaderHolder.mFileListNumber.setText(mListAttachments.size() + "");

        String strFiles = "";

        if (mListAttachments.size() == 0) {
            strFiles = mContext.getResources().getString(R.string.fileattachment_NoAttachments);
        } else {
            for (int i = 0; i < mListAttachments.size(); i++) {
                // For a.txt and b.pdf this builds "a.txt ; b.pdf ; ", with a trailing separator.
                strFiles += mListAttachments.get(i).mFileName + " ; ";
            }
        }

        attachmentHeaderHolder.mFiles.setText(strFiles);

        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        AttachmentDropDownHolder attachmentDropDownHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.fileattachment_adapter_dropdown, parent, false);

            attachmentDropDownHolder = new AttachmentDropDownHolder();

            attachmentDropDownHolder.mRemoveAttachment = (ImageButton) convertView.findViewById(R.id.fileattachment_dropdown_imageview_removeattachment);
            // One shared listener serves every remove button; it finds its row from the tag set at
            // bind time.
            attachmentDropDownHolder.mRemoveAttachment.setOnClickListener(mAttachmentRemoveListener);

            attachmentDropDownHolder.mFilename = (TextView) convertView.findViewById(R.id.fileattachment_dropdown_textview_filename);
            attachmentDropDownHolder.mFileSize = (TextView) convertView.findViewById(R.id.fileattachment_dropdown_textview_filesize);

            convertView.setTag(attachmentDropDownHolder);
        } else {
            attachmentDropDownHolder = (AttachmentDropDownHolder) convertView.getTag();
        }

        if (position < mListAttachments.size()) {
            convertView.setVisibility(View.VISIBLE);
            Attachment attachment = mListAttachments.get(position);

            attachmentDropDownHolder.mFilename.setText(attachment.mFileName);
            attachmentDropDownHolder.mFileSize.setText(attachment.mFileSize);

            // Re-tagged on every bind because a recycled row may now show a different position.
            attachmentDropDownHolder.mRemoveAttachment.setTag((Integer) position);
        } else {
            // The extra last position is collapsed with GONE so it takes no space.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private View.OnClickListener mAttachmentRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            // The Integer is unboxed, so this removes by index; notifyDataSetChanged then
            // refreshes both the header and the drop-down.
            mListAttachments.remove(index);
            notifyDataSetChanged();
        }
    };

    public void addAttachment(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // Sizes over 300000 bytes are shown in MB, under 100 in bytes, and the rest in KB.
                // For example, 500000 gives "0.48MB", 2048 gives "2.00KB", and 50 gives "50.0byte"
                // because the value is a double.
                double fileSizeRaw = file.length();
                String fileSize = "";
                //MB
                if (fileSizeRaw > 300000) {
                    fileSize = String.format("%.2f%s", fileSizeRaw / (1024 * 1024), "MB");
                } else if (fileSizeRaw < 100) {
                    fileSize = fileSizeRaw + "byte";
                } else {
                    fileSize = String.format("%.2f%s", fileSizeRaw / (1024), "KB");
                }
                Attachment attachment = new Attachment(filePath, file.getName(), fileSize);
                mListAttachments.add(attachment);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure is shown as a long toast rather than passed to the caller, and no
            // attachment is added.
            Toast.makeText(mContext, "Exception--" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public String[] getAttachments() {
        // A new array is built on each call, holding only the paths.
        String[] attachments = new String[mListAttachments.size()];
        for (int i = 0; i < mListAttachments.size(); i++) {
            attachments[i] = mListAttachments.get(i).mFilePath;
        }
        return attachments;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values for every position; callers read the data
        // through getAttachments instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
