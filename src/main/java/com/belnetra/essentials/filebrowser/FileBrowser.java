/*
 * Presents a file and folder picker in a dialog, backed by a FileBrowserAdapter that lists the
 * current directory in a ListView and reports navigation and selection back through onChanged and
 * onSelected. A caller builds the browser, optionally sets extensions, root spinner items, a
 * default name and a listener, then calls openFileBrowser with one of the mode constants, which
 * lays out the dialog for that mode and shows it. The OK button runs mode-specific checks in onOk,
 * and every way out (OK, Cancel, outside touch, cancel) sets mReturnCode and goes through
 * endDialog. In modal use showDialog spins a nested message loop so openFileBrowser returns only
 * after the dialog ends; in non-modal use the result reaches the FileBrowserListener instead.
 * Afterwards the caller reads getFullPath, getFilePath, getFileName or getSelctedFiles.
 */
package com.belnetra.essentials.filebrowser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Acts as both listeners of its own adapter, so directory changes update the path label and back
 * button, and taps on a row fill the file name box.
 */
public class FileBrowser implements OnFileSelectedListener,
        OnPathChangedListener {
    /**
     * Mode values passed to openFileBrowser; they are kept in mFileBrowserType, where onOk
     * branches on them and setPath forwards them to the adapter.
     */
    public static final int FILE_OPEN = 1;
    public static final int FILE_SAVE = 2;
    public static final int FILE_DIR_PATH = 3;
    public static final int FILE_EXPORT = 4;
    public static final int FILE_IMPORTED_SAVE = 5;
    public static final int FILE_DELETE = 6;
    public static final int FILE_OPEN_MULTISELECT = 7;
    /**
     * Computed once, when the class is initialised, from the external storage root; init uses it
     * as the default root folder.
     */
    public static final String BELNETRA_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Belnetra";
    final String DOWNLOAD_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/download";
    /**
     * Static, so it applies to every instance; when true, FILE_SAVE refuses to overwrite an
     * existing file instead of asking.
     */
    public static boolean CFR_PRIVILEGES = false;
	/**
	 * RETURN_FILEOPEN ends the open, delete, multiselect, directory and export modes,
	 * RETURN_FILESAVE ends both save modes, and RETURN_CANCEL covers every other way out.
	 */
	public enum ReturnCodes {
        RETURN_FILEOPEN,
        RETURN_FILESAVE,
        RETURN_CANCEL
    }
    //view elements

    //common for all
    public ReturnCodes mReturnCode;
    /**
     * Chooses between the blocking nested loop and the listener callback in showDialog and
     * endDialog; it is read when the dialog is shown and when it ends, so it should not change
     * while the dialog is open.
     */
    private boolean mModal = true;
    private TextView mFileDirPath;
    private AutoCompleteTextView mFileSelectedName;
    private String mRootPath = "";
    //for save and open
    private TextView mTxtFileName;
    private CustomSpinner mSpinnerFileExt;
    private CustomSpinner mSpinnerRootDirPath;
    private LinearLayout mLayout_Root_DirMode;
    private LinearLayout mLayout_DirMode;
    private ListView mListView;
    private TextView mFileBrowserTitle;
    private Dialog mFileDialog;
    private Button mOk;
    private Button mCreate;
    private Button mBack;
    private Button mCancel;
    private Button mSelectAll;
    //listener
    private FileBrowserListener mFBListener;
    /**
     * These values replace the layout ids of the four buttons in initializeXMLObjects, which is
     * what lets the shared mViewListener tell them apart with a switch.
     */
    private final int ID_OK = 4;
    private final int ID_BACK = 5;
    private final int ID_CANCEL = 6;
    private final int ID_NEW = 7;
    /**
     * Default file name, shown again after each directory change and on back; save modes keep it
     * as base name plus "." plus the current extension.
     */
    private String mFileName = "";
    private String mExtension;
    private String mStrCaption = "";
    private Context mContext;
    /**
     * Last directory reported by onChanged or last row path reported by onSelected; the open modes
     * check and return this path.
     */
    private String mCompletepath = "";
    private int mFileBrowserType;
    private FileBrowserAdapter mFileBrowserAdapter;
    //Handler
    private Handler mHandler;
    /***
     * Dispatches button clicks by the ids assigned to the buttons
     */
    private View.OnClickListener mViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any view whose id is not one of the three listed ends the dialog as a cancel.
            switch (v.getId()) {
                case ID_OK:
                    onOk(v);
                    break;
                case ID_BACK:
                    onBack(v);
                    break;
                case ID_NEW:
                    onNew(v);
                    break;
                case ID_CANCEL:
                default:
                    onCancel(v);
                    break;
            }
        }
    };
    /**
     * Suggestion source for the file name box, built over the adapter's own item list so
     * suggestions follow the listed entries.
     */
    ArrayAdapter<String> mACTVAdapter = null;
    private String mFilePath = "";
    /**
     * Leaves the adapter's multi-selection setting as the adapter sets it by default.
     */
    public FileBrowser(Context context) {
        init(context);
    }

    public FileBrowser(Context context, boolean isMultiModeEnabled) {
        init(context);
        if(mFileBrowserAdapter != null) {
            mFileBrowserAdapter.enableMultiMode(isMultiModeEnabled);
        }
    }

    /**
     * The root is stored before init runs, because init only falls back to the Belnetra folder
     * while mRootPath is still empty.
     */
    public FileBrowser(Context context, boolean isMultiModeEnabled, String strRootPath) {
        mRootPath = strRootPath;
        init(context);
        if(mFileBrowserAdapter != null) {
            mFileBrowserAdapter.enableMultiMode(isMultiModeEnabled);
        }
    }

    /***
     * Creates the dialog and prepares the root folder
     */
    public void init(Context context) {
        // Must run before any other method, since it creates the dialog, every view reference and
        // the adapter; it also resets the mode to FILE_OPEN and the result to cancel.
        mContext = context;
        mFileBrowserType = FILE_OPEN;
        mReturnCode = ReturnCodes.RETURN_CANCEL;
        // The dialog subclass turns a touch outside its window into a cancel and treats any other
        // touch as user activity.
        mFileDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            /**
             * Override onTouchEvent to create auto hide property of dialog
             */
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH is set further down
                // in init.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mReturnCode = ReturnCodes.RETURN_CANCEL;
                    endDialog();
                    return true;
                } else {
                    // Restarts the auto log-off timer when the context implements IAutoLogOff; for
                    // any other context the cast fails and the exception is ignored.
                    try {
                        ((IAutoLogOff) FileBrowser.this.mContext).startAutoLogOffTimer();
                    } catch (Exception e) {
                    }
                    // Returning false leaves the touch unconsumed, so normal dialog handling still
                    // sees it.
                    return false;
                }
            }
        };
        mFileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mFileDialog.setContentView(R.layout.filebrowser);
        // Any cancel of the dialog is routed through the listener below, so it ends as
        // RETURN_CANCEL and still releases the modal loop through endDialog.
        mFileDialog.setCancelable(false);
        mFileDialog.setCanceledOnTouchOutside(true);
        mFileDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mReturnCode = ReturnCodes.RETURN_CANCEL;
                endDialog();
            }
        });
        mFileDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach what lies behind it, and
        // together with FLAG_WATCH_OUTSIDE_TOUCH the dialog is told about them as ACTION_OUTSIDE.
        mFileDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mFileDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // A root path given to the three-argument constructor is kept. Otherwise the Belnetra
        // folder on mounted external storage is used, and with no mounted storage the root stays
        // empty. The root folder is created if missing.
        if(mRootPath.isEmpty()) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mRootPath = BELNETRA_FOLDER;
            }
        }
        // Creating the root here means the adapter's first setPath in initializeXMLObjects points
        // to an existing folder whenever mkdirs succeeds.
        File file = new File(mRootPath);
        if(!file.exists())
            file.mkdirs();
        //initialize controls
        initializeXMLObjects();
    }

    /***
     * initialize view control
     */
    private void initializeXMLObjects() {
        //listener control
        mOk = (Button) mFileDialog.findViewById(R.id.filebrowser_button_open_save_mode);
        // Overwriting the layout id is what mViewListener switches on; after this the buttons can
        // no longer be found by their layout ids.
        mOk.setId(ID_OK);
        mOk.setOnClickListener(mViewListener);
        mCreate = (Button) mFileDialog.findViewById(R.id.filebrowser_button_new);
        mCreate.setId(ID_NEW);
        mCreate.setOnClickListener(mViewListener);
        mBack = (Button) mFileDialog.findViewById(R.id.filebrowser_button_back);
        mBack.setId(ID_BACK);
        mBack.setOnClickListener(mViewListener);
        mCancel = (Button) mFileDialog.findViewById(R.id.filebrowser_button_cancel);
        mCancel.setId(ID_CANCEL);
        mCancel.setOnClickListener(mViewListener);
        mSelectAll = (Button) mFileDialog.findViewById(R.id.filebrowser_button_select_all);
        mSelectAll.setOnClickListener(mViewListener);
        //file dialog caption
        mFileBrowserTitle = (TextView) mFileDialog.findViewById(R.id.filebrowser_title);
        mFileBrowserTitle.setText(mContext.getString(R.string.filebrowser_OpenFile));
        //path or file selected value
        mFileDirPath = (TextView) mFileDialog.findViewById(R.id.filebrowser_label_path_value);
        mTxtFileName = (TextView) mFileDialog.findViewById(R.id.filebrowser_label_filename);
        mFileSelectedName = (AutoCompleteTextView) mFileDialog.findViewById(R.id.filebrowser_label_filename_value);
        // spinner callback
        mSpinnerFileExt = (CustomSpinner) mFileDialog.findViewById(R.id.filebrowser_spinner_fileextension);
        // A new extension is pushed to the adapter as its filter and stored in mExtension, then
        // setFileName rewrites the name box with that extension; for example, picking the CSV
        // label turns "plan.ezm" into "plan.csv".
        mSpinnerFileExt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Spinner items are display labels, which getDiagnosticJobExtension maps to short
                // extensions.
                String searchString = (String) mSpinnerFileExt.getSelectedItem();
                //to set selected extension
                String extension = getDiagnosticJobExtension(searchString);
                mFileBrowserAdapter.setFileExtension(extension);
                mExtension = extension;
                //update file name
                setFileName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        mSpinnerRootDirPath = (CustomSpinner) mFileDialog.findViewById(R.id.filebrowser_spinner_root_Path);
        mSpinnerRootDirPath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                String path = mSpinnerRootDirPath.getSelectedItem().toString();
                // The spinner item is a folder name relative to the external storage root, for
                // example "Belnetra" gives the storage root path plus "/Belnetra".
                String strRootDirPath = Environment.getExternalStorageDirectory() + "/" + path;
                // The root is set first so that onChanged, comparing the path with mRootPath,
                // disables the back button at this new root.
                setRootPath(strRootDirPath);
                setPath(strRootDirPath);
                onChanged(strRootDirPath);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mLayout_Root_DirMode = (LinearLayout) mFileDialog.findViewById(R.id.filebrowser_layout_dir_root_path);
        mLayout_DirMode = (LinearLayout) mFileDialog.findViewById(R.id.filebrowser_layout_dir_path);
        //listview
        mListView = (ListView) mFileDialog.findViewById(R.id.filebrowser_listview);
        //listview adapter
        mFileBrowserAdapter = new FileBrowserAdapter(mContext, mListView);
        // Both callbacks are registered before setPath below, so the adapter already has its
        // listeners when the first directory is loaded.
        mFileBrowserAdapter.setOnFileSelected(this);
        //set path
        mFileBrowserAdapter.setOnPathChangeListener(this);
        mFileBrowserAdapter.setPath(mRootPath);
        //listview attach adapter
        mListView.setAdapter(mFileBrowserAdapter);
        // Replaces the dispatcher listener set on this button above; the button toggles between
        // its Select All and Deselect labels and raises the matching adapter flag before the rows
        // are clicked.
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String str = mSelectAll.getText().toString();
                    String strSelectAll = mContext.getString(R.string.label_SelectAll);
                    String strDeselect = mContext.getString(R.string.filebrowser_button_text_Deselect);
                    // The label itself holds the state: the Select All label means a select pass
                    // is next, the Deselect label a deselect pass.
                    if (str.equalsIgnoreCase(strSelectAll)) {
                        mSelectAll.setText(strDeselect);
                        mFileBrowserAdapter.setSelectionEnable(true);
                    } else if (str.equalsIgnoreCase(strDeselect)) {
                        mSelectAll.setText(strSelectAll);
                        mFileBrowserAdapter.setDeSelectionEnable(true);
                    }
                    mListView.clearFocus();
                    mListView.requestFocusFromTouch();
                    // Posted so the row clicks run after the focus change has been handled by the
                    // list.
                    mListView.post(new Runnable() {
                        public void run() {
                            boolean isFileSelected = false;
                            // Folder rows are skipped and each file row gets a programmatic click,
                            // which the adapter handles as select or deselect according to the
                            // flag raised above.
                            for (int position = 0; position < mListView.getAdapter().getCount(); position++) {
                                FileDetails mFileDetails = (FileDetails) mListView.getAdapter().getItem(position);
                                if (mFileBrowserAdapter.isFolder(mFileDetails)) {
                                    isFileSelected = false;
                                } else if (mFileBrowserAdapter.isFile(mFileDetails)) {
                                    long id = mListView.getItemIdAtPosition(position);
                                    mListView.performItemClick(null, position, id);
                                    isFileSelected = true;
                                }
                            }
                            // After the pass the flag that was raised is lowered again, so later
                            // single taps behave normally.
                            if(mSelectAll.getText().toString().equalsIgnoreCase(
                                    mContext.getString(R.string.filebrowser_button_text_Deselect))) {
                                mFileBrowserAdapter.setSelectionEnable(false);
                            } else {
                                mFileBrowserAdapter.setDeSelectionEnable(false);
                            }
                            if(!isFileSelected) {
                                mSelectAll.setText(mContext.getString(R.string.label_SelectAll));
                            }
                        }
                    });
                }
                catch(Exception e) {

                }
            }
        });

        //auto completion
        mFileBrowserAdapter.setAutoCompleteTextView(mFileSelectedName);
        // Suggestions start after one typed character.
        mFileSelectedName.setThreshold(1);
        mFileSelectedName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on a hardware keyboard or the Done action acts like the OK button;
                // returning false lets the default editor handling continue.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    onOk(v);
                }
                return false;
            }
        });
        mFileSelectedName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // The suggestion is located in the adapter's item list and the matching row is
                // clicked, so choosing a suggestion behaves like tapping that entry.
                int iPos = mFileBrowserAdapter.getItems().indexOf(selectedItem);
                mListView.performItemClick(mListView.getAdapter().getView(iPos, null, null),
                        iPos, mListView.getAdapter().getItemId(iPos));
            }
        });
        mACTVAdapter = new ArrayAdapter<String>
                (mContext,android.R.layout.select_dialog_item, mFileBrowserAdapter.getItems());
        mFileSelectedName.setAdapter(mACTVAdapter);
    }

    /***
     * extract the file name after the last slash of a path
     *
     * @param strCompletePath complete path
     * @return file name, or empty string if none
     */
    public static String getFileNameFromCompletePath(String strCompletePath) {
        // Returns the part after the last slash, for example "/a/b.txt" gives "b.txt"; null,
        // empty, no slash ("b.txt") or a trailing slash ("/a/") all give an empty string.
        String strFileName = "";
        try {
            if ((strCompletePath == null) || (strCompletePath.isEmpty()))
                throw new FileNotFoundException();
            int iIndexToSlash = strCompletePath.lastIndexOf("/");
            if (iIndexToSlash == -1)
                throw new FileNotFoundException();
            int iLen = strCompletePath.length();
            // The index moves past the slash; if that reaches the length the path ends with a
            // slash and there is no name.
            if (++iIndexToSlash >= iLen)
                throw new FileNotFoundException();
            strFileName = strCompletePath.substring(iIndexToSlash, iLen);
        } catch (Exception ex) {

        }
        return strFileName;
    }


    public static boolean createFolder(String folderPath) {
        // Returns true only when the folder did not exist and mkdirs created it; an existing
        // folder gives false.
        File folder = new File(folderPath);
        if (!folder.exists())
            return folder.mkdirs();
        return false;
    }

    /***
     * to set the size of file browser dialog
     *
     * @param pxlWidth  width
     * @param pxlHeight height
     */
    public void setSize(int pxlWidth, int pxlHeight) {
        // Overrides the wrap-content layout set in init.
        mFileDialog.getWindow().setLayout(pxlWidth, pxlHeight);
    }

    /***
     * show hide extension selection block
     *
     * @param isVisible
     */
    public void showFileExtension(boolean isVisible) {
        if (isVisible)
            mSpinnerFileExt.setVisibility(View.VISIBLE);
        else
            mSpinnerFileExt.setVisibility(View.GONE);
    }

    /***
     * to show root dir path selection block
     * @param isVisible
     */
    public void showRootDirPath(boolean isVisible) {
        if (isVisible)
            mLayout_Root_DirMode.setVisibility(View.VISIBLE);
        else
            mLayout_Root_DirMode.setVisibility(View.GONE);
    }

    /***
     *
     * @param strItems String array of path items
     */
    public void setRootDirPath(String[] strItems) {
        // The items are folder names relative to the external storage root; the root spinner's
        // listener joins them into full paths.
        mSpinnerRootDirPath.addItems(strItems);
    }

    /***
     * Open FileBrowser file Dialog
     *
     * @param fileBrowserType FILE_OPEN OR FILE_SAVE OR FILE_DIR_PATH
     * @return
     */
    public ReturnCodes openFileBrowser(int fileBrowserType) {
        // A null title makes each mode use its default caption.
        return openFileBrowser(fileBrowserType, null);
    }

    /***
     * Open FileBrowser file Dialog
     *
     * @param fileBrowserType FILE_OPEN OR FILE_SAVE OR FILE_DIR_PATH
     * @param strTitle        file browser title
     * @return
     */
    public ReturnCodes openFileBrowser(int fileBrowserType, String strTitle) {
        // Stored before the switch because onOk reads it to decide what OK does.
        mFileBrowserType = fileBrowserType;
        // There is no default branch, so an unknown type shows the dialog with its current layout;
        // visibility changes made here are never reverted by this class, so they carry over to
        // later calls on the same instance.
        switch (fileBrowserType) {
            case FileBrowser.FILE_OPEN:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_OpenFile);
                mFileBrowserTitle.setText(mStrCaption);
                mOk.setText(mContext.getString(R.string.app_string_open));
                mCreate.setVisibility(View.GONE);
                break;
            case FileBrowser.FILE_DELETE:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_title_deletemode);
                mFileBrowserTitle.setText(mStrCaption);
                mOk.setText(mContext.getString(R.string.str_delete));
                mLayout_DirMode.setVisibility(View.GONE);
                mCreate.setVisibility(View.GONE);
                mSelectAll.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                break;
            case FileBrowser.FILE_SAVE:
            case FileBrowser.FILE_IMPORTED_SAVE:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.label_SaveAs);
                mFileBrowserTitle.setText(mStrCaption);
                mOk.setText(mContext.getString(R.string.label_Save));
                // Fills the name box with the default name plus the current extension.
                setFileName();
                break;
            case FileBrowser.FILE_DIR_PATH:
                mLayout_DirMode.setVisibility(View.GONE);
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.app_string_open);
                mFileBrowserTitle.setText(mStrCaption);
                mCreate.setVisibility(View.VISIBLE);
                mOk.setText(mContext.getString(R.string.OK));
                break;
            case FileBrowser.FILE_EXPORT:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.app_string_open);
                mFileBrowserTitle.setText(mStrCaption);
                mCreate.setVisibility(View.VISIBLE);
                // Export returns a directory only, so the file name label and box are hidden.
                mTxtFileName.setVisibility(View.GONE);
                mFileSelectedName.setVisibility(View.GONE);
                mOk.setText(mContext.getString(R.string.OK));
                break;
            case FILE_OPEN_MULTISELECT:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_OpenFile);
                mFileBrowserTitle.setText(mStrCaption);
                mLayout_DirMode.setVisibility(View.GONE);
                mOk.setText(mContext.getString(R.string.app_string_open));
                mCreate.setVisibility(View.GONE);
                mSelectAll.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                break;
        }
        //show dialog
        showDialog();
        // In modal use this is read after the nested loop has ended and holds the final result; in
        // non-modal use it returns straight away with the value left from init or an earlier run.
        return mReturnCode;
    }

    /***
     * Open FileBrowser file Dialog
     *
     * @param fileBrowserType FILE_OPEN OR FILE_SAVE OR FILE_DIR_PATH
     * @param strTitle        file browser title
     * @return returns return code
     */
    public ReturnCodes openFileBrowser(int fileBrowserType, String strTitle, String strButtonText) {
        // Same layout as the two-argument overload, except that strButtonText becomes the OK
        // button text in every mode.
        mFileBrowserType = fileBrowserType;
        switch (fileBrowserType) {
            case FileBrowser.FILE_OPEN:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_OpenFile);
                mFileBrowserTitle.setText(mStrCaption);

                mCreate.setVisibility(View.GONE);
                mOk.setText(strButtonText);
                break;
            case FILE_DELETE:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_title_deletemode);
                mFileBrowserTitle.setText(mStrCaption);
                mLayout_DirMode.setVisibility(View.GONE);
                mCreate.setVisibility(View.GONE);
                mOk.setText(strButtonText);
                mSelectAll.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                break;
            case FileBrowser.FILE_SAVE:
            case FileBrowser.FILE_IMPORTED_SAVE:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.label_SaveAs);
                mFileBrowserTitle.setText(mStrCaption);
                mOk.setText(strButtonText);
                // Unlike the two-argument overload, the box gets mFileName as stored, with no
                // length check or extension update from setFileName.
                mFileSelectedName.setEnabled(true);
                mFileSelectedName.setText(mFileName);
                break;
            case FileBrowser.FILE_DIR_PATH:
                mLayout_DirMode.setVisibility(View.GONE);
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.app_string_open);
                mFileBrowserTitle.setText(mStrCaption);
                mCreate.setVisibility(View.VISIBLE);
                mOk.setText(mContext.getString(R.string.OK));
                // Directory mode returns a folder only, so the name box is disabled.
                mFileSelectedName.setEnabled(false);
                break;
            case FileBrowser.FILE_EXPORT:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.app_string_open);
                mFileBrowserTitle.setText(mStrCaption);
                mCreate.setVisibility(View.VISIBLE);
                mOk.setText(mContext.getString(R.string.OK));
                mTxtFileName.setVisibility(View.GONE);
                mFileSelectedName.setVisibility(View.GONE);
                break;
            case FileBrowser.FILE_OPEN_MULTISELECT:
                if (strTitle != null)
                    mStrCaption = strTitle;
                else
                    mStrCaption = mContext.getString(R.string.filebrowser_OpenFile);
                mFileBrowserTitle.setText(mStrCaption);
                mLayout_DirMode.setVisibility(View.GONE);
                mCreate.setVisibility(View.GONE);
                mOk.setText(strButtonText);
                mSelectAll.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                break;
        }
        // Set after the switch, so it also replaces the OK text chosen inside the switch for the
        // directory and export modes.
        mOk.setText(strButtonText);
        mOk.setText(strButtonText);
        //show dialog
        showDialog();
        return mReturnCode;
    }

    public void setModal(boolean isModal) {
        // Read at show time and again in endDialog, so call this before openFileBrowser.
        mModal = isModal;
    }

    /***
     * show dialog
     */
    private void showDialog() {
        // Modal use blocks the caller inside a nested message loop until endDialog posts to
        // mHandler.
        if (mModal) {
            // Created on the calling thread, so endDialog's message is handled by the loop started
            // below on that same thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Throwing out of the handler is what unwinds Looper.loop; the exception is
                    // caught below and control returns to openFileBrowser.
                    throw new RuntimeException();
                }
            };
            // show it
            mFileDialog.show();
            // loop till a runtime exception is triggered.
            try {
                Looper.getMainLooper();
                // Runs the message queue here, keeping the dialog and the rest of the UI working
                // while the caller waits.
                Looper.loop();
            } catch (RuntimeException e2) {

            }
        } else {
            mFileDialog.show();
        }
    }

    /***
     * Auto dismiss the dialog object
     */
    private void endDialog() {
        // Modal use dismisses first and then posts the message that ends the nested loop; it
        // relies on showDialog having created mHandler.
        if (mModal) {
            mFileDialog.dismiss();
            Message m = mHandler.obtainMessage();
            mHandler.sendMessage(m);
        } else {
            // Non-modal use reports the result to the listener before dismissing, so the listener
            // can still read the views, for example the file name box.
            if (mFBListener != null)
                mFBListener.onFileBrowser(mReturnCode, this);
            mFileDialog.dismiss();
        }

    }

    /***
     * Get full path
     *
     * @return
     */
    public String getFullPath() {
        // Holds the last directory reported by onChanged, or the path of the last row reported by
        // onSelected.
        return mCompletepath;
    }

    /***
     * return file path in edit box
     *
     * @return
     */
    public String getFilePath() {
        // The path label holds the current directory, as set in onChanged.
        return mFileDirPath.getText().toString();
    }

    /***
     * return filename in edit box
     *
     * @return
     */
    public String getFileName() {
        // Trims the box text and appends "." plus mExtension unless the text already ends with the
        // extension, for example "report" with "csv" gives "report.csv".
        String str = mFileSelectedName.getText().toString().trim();

        if (str != null) {
            if (!str.endsWith(mExtension))
                str = str + "." + mExtension;
        }
        return str;
    }

    private boolean promptSaveFileSameName(String str) {
        // The message resource is used as a format string, with the file name filling its
        // placeholder.
        String strMsg = String.format(mContext.getString(R.string.filebrowser_Message10) + ".\n"
                + mContext.getString(R.string.filebrowser_Message12), str);
        String strButtons[] = new String[1];
        strButtons[0] = mContext.getString(R.string.OK);
        MessageBox messageBox = new MessageBox(mContext,
                mContext.getString(R.string.Alert), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE, strButtons);
        messageBox.show();
        // Only an alert is shown and the file browser stays open, so the user has to pick another
        // name.
        return false;
    }

    /***
     * UI Event
     */
    private void onOk(View v) {
        // The raw box text, before any extension is added, decides the empty-name checks below.
        String str = mFileSelectedName.getText().toString().trim();
        switch (mFileBrowserType) {
            case FILE_OPEN:
            case FILE_DELETE:
            case FILE_OPEN_MULTISELECT:
                // In multi mode the OK button needs at least one selected item; the chosen files
                // are read later through getSelctedFiles.
                if (mFileBrowserAdapter.isMultiModeEnabled()) {
                    int iSize = mFileBrowserAdapter.getSelctedItems().size();
                    if (iSize > 0) {
                        mReturnCode = ReturnCodes.RETURN_FILEOPEN;
                        endDialog();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string
                                .filebrowser_Message1), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The file checked for access is the last reported full path, while the
                    // existence check below uses the box text plus extension in the current
                    // directory.
                    File file = new File(getFullPath());
                    if (str.equals("")) {
                        Toast.makeText(mContext, mContext.getString(R.string
                                .filebrowser_Message1), Toast.LENGTH_LONG).show();
                    } else {
                        if (checkFileExists(getFileName())) {
                            // An existing entry is only accepted when it can be both read and
                            // written.
                            if (!file.canRead() || !file.canWrite())
                                Toast.makeText(mContext, mContext.getString(R.string
                                        .filebrowser_Message2), Toast.LENGTH_LONG).show();
                            else {
                                mReturnCode = ReturnCodes.RETURN_FILEOPEN;
                                endDialog();
                            }
                        } else {
                            // A name that does not exist as a file is tried as a subfolder of
                            // mCompletepath; a folder is opened, anything else gets the same
                            // message as an empty name.
                            String strFullPath = mCompletepath + "/" + str;
                            File fileJustTypedName = new File(strFullPath);
                            if (fileJustTypedName.isDirectory()) {
                                //change path;
                                mFileBrowserAdapter.setPath(strFullPath);
                            } else
                                Toast.makeText(mContext
                                        , mContext.getString(R.string.filebrowser_Message1), Toast.LENGTH_LONG).show();
                        }

                    }
                }
                break;
            case FILE_DIR_PATH:
            case FILE_EXPORT:
                // Directory and export modes return the directory in the path label, which must be
                // readable and writable.
                File file = new File(getFilePath());
                if (!file.canRead() || !file.canWrite()) {
                    Toast.makeText(mContext, mContext.getString(R.string
                            .filebrowser_Message2), Toast.LENGTH_LONG).show();
                } else {
                    mReturnCode = ReturnCodes.RETURN_FILEOPEN;
                    endDialog();
                }
                break;
            case FILE_IMPORTED_SAVE:
            case FILE_SAVE:
                if (str.equals("")) {
                    Toast.makeText(mContext, mContext
                                    .getString(R.string.filebrowser_Message4)
                            , Toast.LENGTH_LONG).show();
                } else {
                    String filePath = getFilePath();
                    str = getFileName();
                    // An invalid name returns without any message from this method and leaves the
                    // dialog open.
                    if (!StringVSIds.isValidStringName(str)) {
                        return;
                    }
                    File file1 = new File(filePath);
                    if (!file1.canRead() || !file1.canWrite()) {
                        Toast.makeText(mContext, mContext.getString(R.string
                                .filebrowser_Message3), Toast.LENGTH_LONG).show();
                    } else {
                        // The existence check uses the name with the extension added by
                        // getFileName.
                        if (checkFileExists(str)) {
                            // Imported saves are given a free numbered name in the box instead of
                            // overwriting, and the dialog stays open until OK is pressed again.
                            if (mFileBrowserType == FILE_IMPORTED_SAVE)
                                getDuplicateFileName(str);
                            else if (mFileBrowserType == FILE_SAVE) {
                                if (CFR_PRIVILEGES) {
                                    promptSaveFileSameName(str);
                                    return;
                                }
                                //displays OK/cancel prompt save.
                                String strButtons[] = new String[2];
                                strButtons[0] = mContext.getString(R.string.OK);
                                strButtons[1] = mContext.getString(R.string.Cancel);
                                String strMsg = String.format(mContext.getString(R.string.filebrowser_Message10), str)
                                        + ".\n"
                                        + mContext.getString(R.string.filebrowser_Message11) + "?";
                                MessageBox messageBox = new MessageBox(mContext,
                                        mContext.getString(R.string.Alert), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);
                                // Only the positive answer ends the dialog as a save; the negative
                                // answer leaves it open.
                                messageBox.setMbEventListener(new MBEventListener() {

                                    @Override
                                    public void onMBReturn(MessageBox.ReturnCodes returnCode) {

                                        if (returnCode == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
                                            return;
                                        } else if (returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                                            //continue saving.
                                            mReturnCode = ReturnCodes.RETURN_FILESAVE;
                                            endDialog();
                                        }
                                    }
                                });
                                messageBox.show();
                            }
                        } else {
                            // A name not yet in the directory ends the dialog as a save straight
                            // away.
                            mReturnCode = ReturnCodes.RETURN_FILESAVE;
                            endDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /***
     * back button
     *
     * @param v
     */
    private void onBack(View v) {
        // Leaving a directory also ends a select-all pass, so a Deselect label is put back to
        // Select All.
        String strSelectAll = mSelectAll.getText().toString();
        String strSelectAll1 = mContext.getString(R.string.label_SelectAll);
        String strDeselect = mContext.getString(R.string.filebrowser_button_text_Deselect);
        if (strSelectAll.equalsIgnoreCase(strDeselect))
            mSelectAll.setText(strSelectAll1);
        // When back() reports true, the name box is reset to the default name.
        boolean val = mFileBrowserAdapter.back();
        if (val)
            mFileSelectedName.setText(mFileName);
        try {
            mListView.clearFocus();
            mListView.requestFocusFromTouch();
            // Posted so the earlier row can be checked and scrolled to after the list has been
            // refilled with the parent directory.
            mListView.post(new Runnable() {

                public void run() {
                    int iPos = mFileBrowserAdapter.getScrollBarPreviousPosition();
                    mListView.setItemChecked(iPos, true);
                    mListView.setSelection(iPos);
                }
            });
        }
        catch (Exception ex){}
    }

    /***
     * create new folder
     *
     * @param v --not used
     */
    private void onNew(View v) {
        // Folder creation is left entirely to the adapter, in the directory it is showing.
        mFileBrowserAdapter.createFolder();
    }

    /***
     * cancel
     *
     * @param v
     */
    private void onCancel(View v) {
        // Ends through endDialog like every other way out, so a modal caller is released.
        mReturnCode = ReturnCodes.RETURN_CANCEL;
        endDialog();
    }

    /***
     * Path change callback
     */
    @Override
    public void onChanged(String path) {
        // Each directory change resets the name box to the default name and records the new
        // directory as both the path label and the full path.
        mFileSelectedName.setText(mFileName);
        mFileDirPath.setText(path);
        mCompletepath = path;
        if (path != null) {
            // The back button is disabled only at the root, compared case-insensitively.
            if (path.equalsIgnoreCase(mRootPath)) {
                mBack.setEnabled(false);
            } else {
                mBack.setEnabled(true);
            }
        }
    }

    /***
     * File selection callback
     */
    @Override
    public void onSelected(String path, String strFullPath) {
        //to set complete file path.
        //remove extension
        strFullPath = getFileNameWithoutExtension(strFullPath);
        // The box shows the selected entry without its extension; getFileName appends it again on
        // OK.
        mFileSelectedName.setText(strFullPath);
        // The full path now points at the selected entry instead of the directory.
        mCompletepath = path;
        File file = new File(mCompletepath);
        // Selecting a folder resets the select-all label, as entering a new directory starts
        // without a selection.
        if (file.isDirectory()) {
            mSelectAll.setText(mContext.getString(R.string.label_SelectAll));
        }
    }

    /***
     * file Exists
     *
     * @param strFileName
     * @return
     */
    private boolean checkFileExists(String strFileName) {
        boolean bExists = false;
        try {
            // Looks the name up in the directory shown in the path label; any exception gives
            // false.
            String path = getFilePath() + "/" + strFileName;
            File filepath = new File(path);
            bExists = filepath.exists();
        } catch (Exception ex) {

        }
        return bExists;
    }

    /***
     * If the file name already exists, generate a new
     * file name by appending a number
     *
     * @param fileName
     * @return
     */
    private String getDuplicateFileName(String fileName) {
        // Loops until a free name is found; each taken name shows a toast and bumps a "(n)"
        // suffix, and the free name is written into the box.
        try {
            boolean flag;
            String strNewFileName = fileName;
            String str = null;
            do {
                flag = checkFileExists(strNewFileName);
                if (flag) {
                    //name exists...Appened.
                    Toast.makeText(mContext, mContext.getString(R.string.filebrowser_FileName_Exists),
                            Toast.LENGTH_LONG).show();
                    // For example, a taken "data.csv" with extension csv has no "(", so n stays 0
                    // and the next try is "data (1).csv".
                    str = getFileNameWithoutExtension(strNewFileName);
                    boolean bCheck = str.contains("(");
                    int iNumberAdd = 0;
                    if (bCheck) {
                        int iIndex1 = str.lastIndexOf("(");
                        int iIndex2 = str.lastIndexOf(")");
                        // For a taken "data (1).csv", the text between the last "(" and ")" parses
                        // as 1, the base is trimmed to "data", and the next try is "data (2).csv".
                        if ((iIndex2 != -1) && iIndex1 < iIndex2) {
                            int iTemp = iIndex1 + 1;
                            try {
                                // Non-numeric brackets such as "a(b)" fail to parse, so n is 0,
                                // the base keeps its brackets, and the next try is "a(b) (1).csv".
                                iNumberAdd = Integer.parseInt(str.substring(iTemp, iIndex2));
                                str = str.substring(0, iIndex1).trim();
                            } catch (Exception ex) {
                                iNumberAdd = 0;
                            }
                        }
                    }
                    strNewFileName = str + " (" + (iNumberAdd + 1) + ")." + mExtension;
                } else {
                    // Only the free name reaches the box.
                    mFileSelectedName.setText(strNewFileName);
                }
            } while (flag);
            fileName = strNewFileName;
        } catch (Exception ex) {

        }
        return fileName;
    }

    public static String getFileNameWithoutExtension(String strFullwithExt) {
        // Cuts at the last dot: "report.csv" gives "report" and "noext" is returned as is.
        int pos = strFullwithExt.lastIndexOf('.');
        if (pos == -1) {
            return strFullwithExt;
        }
        String extension = "";
        // A dot at the start (".hidden") or at the end ("file.") gives an empty string, since pos
        // must be positive and leave at least one character after it.
        if (pos > 0 && pos <= strFullwithExt.length() - 2) {
            extension = strFullwithExt.substring(0, pos);
        }
        return extension;
    }

    /***
     * @param str
     */
    public void setDefaultFileName(String str) {
        //ignore path information.
        if (str != null) {
            // Null is ignored; otherwise the default name is stored with the current extension and
            // the box shows it without the extension.
            str = str.trim();
            //check filename
            String strName = getFileNameWithoutExtension(str);
            // A blank name falls back to the localised Untitled string.
            if (str.length() < 1) {
                String strDefault = mContext.getString(R.string.filebrowser_Untitled);
                mFileName = strDefault;
            }else{
                mFileName = strName;
            }

            // mExtension should be set first, since it is appended here as it stands.
            mFileName = mFileName + "." +mExtension;
            // The box shows the trimmed name without its extension.
            mFileSelectedName.setText(strName);
        }
    }

    /**
     * Rebuilds mFileName from the box text, or the default if the box is empty, and puts it back
     * in the box with the current extension appended.
     */
    private void setFileName() {
        String strFileName;
        mFileSelectedName.setEnabled(true);
        mFileSelectedName.setSelectAllOnFocus(true);
        //validate current name stored for length
        if (mFileName.length() <= 2)
            mFileName = mContext.getString(R.string.filebrowser_Untitled);
        // A non-empty box that differs from the stored name wins, so a typed name survives an
        // extension change.
        strFileName = mFileSelectedName.getText().toString();
        if (!strFileName.isEmpty())
        //compare
        {
            if (!mFileName.equalsIgnoreCase(strFileName)) {
                mFileName = strFileName;
            }
        }
        //remove extension
        mFileName = getFileNameWithoutExtension(mFileName);
        //now add valid file extension
        mFileName = mFileName + "." + mExtension;
        //show
        mFileSelectedName.setText(mFileName);
    }

    /***
     * setFileExtensionList
     *
     * @param strExtensionItems String array of extension Items like EZM,EZC
     */
    public void setFileExtensions(String[] strExtensionItems) {
        // The items are display labels; the spinner listener maps them to extensions through
        // getDiagnosticJobExtension.
        mSpinnerFileExt.addItems(strExtensionItems);
    }

    public void setFBListener(FileBrowserListener listener) {
        mFBListener = listener;
    }

    public void setPath(String strPath) {
        // The mode is passed to the adapter before the path so the listing of the new directory
        // follows the current mode.
        mFileBrowserAdapter.setFileBrowserType(mFileBrowserType);
        mFileBrowserAdapter.setPath(strPath);
    }

    public void setRootPath(String strRootPath) {
        // Only changes the reference used by onChanged to disable the back button; it does not
        // move the listing.
        mRootPath = strRootPath;
    }

    public void setExtension(String strExtension) {
        // Sets the adapter filter and the extension appended to names, without changing the
        // extension spinner.
        mExtension = strExtension;
        mFileBrowserAdapter.setFileExtension(strExtension);
    }

    public String getselectedExtension() {
        return mExtension;
    }

    public void setTitle(String title) {
        if (title != null)
            mFileBrowserTitle.setText(title);
    }

    public void setCommonButtonText(String strButtonName) {
        mOk.setText(strButtonName);
    }

    public void enableMultiMode(boolean isEnable) {
        if (mFileBrowserAdapter != null)
            mFileBrowserAdapter.enableMultiMode(isEnable);
    }

    /**
     * Holds the items chosen in multi-selection mode, which onOk requires to be non-empty before
     * it ends those modes.
     */
    public ArrayList<FileDetails> getSelctedFiles() {
        return mFileBrowserAdapter.getSelctedItems();
    }

    public void hideEssentialsFiles(boolean bEssentialfiles) {
        mFileBrowserAdapter.hideEssentialsFiles(bEssentialfiles);
    }

    private String getDiagnosticJobExtension(String searchString) {
        String extn = searchString;
        // Matches the localised spinner labels case-insensitively; a label that matches none is
        // returned unchanged and used as the extension.
        if (searchString.equalsIgnoreCase(mContext.getString(R.string.ids_FormatEZM))) {
            extn = "ezm";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.ids_FormatCSV))) {
            extn = "csv";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_Repeatability))) {
            extn = "edr";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_ND_Filter))) {
            extn = "edn";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_DidymiumFilter))) {
            extn = "edd";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.diagnostics_test_Haze_Standard))) {
            extn = "edh";
        } else if (searchString.equalsIgnoreCase(mContext.getString(R.string.diagnostics_Run_Auto_Diag))) {
            extn = "eda";
        }
        return extn;
    }
}
