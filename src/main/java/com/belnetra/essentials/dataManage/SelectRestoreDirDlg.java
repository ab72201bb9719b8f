/*
 * Shows a single-choice list of restore directory names and reports the chosen one to a listener.
 * The constructor only stores the names; the layout, list and button handlers are set up in
 * onCreate, where the first entry is checked by default. Apply dismisses the dialog and passes the
 * checked name to onSelectedRestoreDirName, or shows a toast when no entry is checked; Cancel
 * dismisses and calls onCancelDlg. setSelectRestoreDirListener must be called before either button
 * is pressed, because both handlers call the listener.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;

/***Class to select restore directory
 */
public class SelectRestoreDirDlg extends Dialog {
    Button mBtnCancel, mBtnApply;
    ListView mListViewRestoreDir = null;
    Context mContext;
    String[] mArrDir;
    SelectRestoreDirListener mListener;

    /**
     * The array is kept as given, and checked list positions index it directly when Apply is
     * pressed.
     */
    public SelectRestoreDirDlg(Context context, String[] arrDir) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mArrDir = arrDir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before defineControls finds the views, and the buttons must
        // exist before addListeners attaches handlers to them.
        initDialog();
        defineControls();
        addListeners();
    }

    private void initDialog() {
        this.setContentView(R.layout.selectrestoredir_layout);
        // Touching outside closes the dialog without calling onCancelDlg.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Method to initialise controls
     */
    private void defineControls() {
        mBtnApply = (Button) findViewById(R.id.buttonApply);
        mBtnCancel = (Button) findViewById(R.id.buttonCancel);
        mListViewRestoreDir = (ListView) findViewById(R.id.ListView_RestoreDir);
        mListViewRestoreDir.setItemsCanFocus(true);
        ListArrayAdapter arrAdapter = new ListArrayAdapter(mContext,
                android.R.layout.simple_list_item_single_choice, mArrDir);
        mListViewRestoreDir.setAdapter(arrAdapter);
        // Preselects the first directory, so Apply works without a tap when the list is not empty.
        mListViewRestoreDir.setItemChecked(0, true);
    }

    /**
     * Method to add listeners to controls
     */
    private void addListeners() {
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A negative position means no entry is checked; the dialog then stays open with a
                // toast.
                int nPos = mListViewRestoreDir.getCheckedItemPosition();
                if (nPos >= 0) {
                    String strDirName = mArrDir[nPos];
                    // dismiss is called before the listener is notified, for both Apply and
                    // Cancel.
                    dismiss();
                    mListener.onSelectedRestoreDirName(strDirName);
                } else {
                    Toast.makeText(mContext,
                            mContext.getResources().getString(R.string.Recall_message_Select_Record),
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                mListener.onCancelDlg();
            }
        });
    }

    public void setSelectRestoreDirListener(SelectRestoreDirListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the two buttons; onCancelDlg fires only from Cancel, not when the dialog is
     * closed by touching outside or the back key.
     */
    public interface SelectRestoreDirListener {
        public void onSelectedRestoreDirName(String strDirName);

        public void onCancelDlg();
    }

}
