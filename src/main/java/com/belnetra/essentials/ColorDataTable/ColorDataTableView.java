/*
 * Android view that shows measurement records as a grid: fixed rows for the standard (plus
 * tolerance and limit rows) and one data row per sample. Its columns come from user options, color
 * scales, differences and indices. Display options are kept as a versioned serialized blob in the
 * job workspace's view details: loadViewOptions parses it and pushes the choices into the
 * document's measurement settings, and saveViewOptions writes it back and reloads. onUpdate reacts
 * to document changes and ends in RefreshTable, which rebuilds labels, columns and fixed rows and
 * adds sample rows by record ID. Cell values are generated on demand in FillRowData.
 */
package com.belnetra.essentials.colordatatable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ColorDataTable.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.IPromptNameIDs;
import com.belnetra.essentials.promptdlg.PromptNameDlg;
import com.belnetra.essentials.promptdlg.PromptNameExtraProdIDsDlg;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.zoomview.ZoomView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ColorDataTableView extends BaseView implements IGridCtrlEvents, IAsyncRowFillCallback {
    /**
     * Format version written at the head of the options blob; loadViewOptions reads older blobs by
     * branching on versions below 2 and below 3.
     */
    private int mVersionID = 4;
    public DataGridCtrl mGridCtrl = null;
    /**
     * Every entry contributes header columns, but only the first one drives calculations
     * (initializeColorFunctions, tolerances and the scale stored in measurement settings on load).
     */
    private ArrayList<String> mSelectedScales = new ArrayList<String>();
    private ArrayList<String> mSelectedDiffs = new ArrayList<String>();
    /**
     * After loadViewOptions or updateTableHeaderLabels this field holds whatever list the
     * document's measurement settings return, not a list owned by this view.
     */
    private ArrayList<IndexInfo> mSelectedIndices = new ArrayList<IndexInfo>();

    private ArrayList<String> mSelectedAdditonalOptions = new ArrayList<String>();

    private String mSelectedIllObsName;
    private boolean mTolerancesEnabled = false;
    private boolean mPassFailEnabled = false;
    private boolean mDateEnabled = true;
    private boolean mTimeEnabled = true;
    private boolean mMAOVEnabled = false;
    private boolean mStandardizationModeEnabled = false;
    private boolean mblnUserNameEnabled = false;
    private boolean mblnSensorNumberEnabled = false;

    /**
     * Ordered column labels: position i here is column i in the grid and index i in every
     * generated value list, so all fill, print and export code depends on this order.
     */
    private ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
    /**
     * Per-column pass/fail flags filled by ColorFunctions while it generates a sample record;
     * FillRowData reads them offset by mIndexScaleLabel to tint failing cells.
     */
    private ArrayList<Boolean> mPassFailResult = new ArrayList<Boolean>();

    private ColorFunctions mColorFunctions;

    private boolean mHazeEnabled = true;
    private Context mContext = null;

    /**
     * Number of decimals for displayed values, persisted in shared preferences separately from the
     * options blob and passed to both ColorFunctions and the config dialog.
     */
    private int mPrecision;

    /**
     * Header position where the last selected scale's labels begin; FillRowData subtracts it from
     * a column index to find the matching entry in mPassFailResult.
     */
    private int mIndexScaleLabel = 0;

    /**
     * Maps each option's label in the current language to its on/off state; the config dialog
     * receives this table and updateAdditionalOptions turns it into the boolean fields.
     */
    private Hashtable<String, Boolean> mCDTAdditionalOptions = new Hashtable<String, Boolean>();
    private ArrayList<IndexInfo> mCustomIndices = new ArrayList<IndexInfo>();
    /**
     * Maps the same localized labels to their string resource IDs, so saveViewOptions can store
     * language-independent keys that still load after a language change.
     */
    private Hashtable<String, Integer> mCDTStringVSIds = new Hashtable<String, Integer>();
    private View mView = null;
    private ToolTipCtrl mGridToolTipCtrl;

    /**
     * Name of the row whose menu was last opened: a sample's record ID or the standard's marker
     * string. The menu handlers and the dialogs they open all act on this value.
     */
    private String mTempRecordID;

    public ZoomView mZoomView;

    public int mPrevZoom = 0;

    private boolean mbNoColorScale = false;
    private boolean mbExtraID = false;
    private boolean mbProdID = false;
    /**
     * Record ID of the sample last promoted to standard, reset to empty when the standard is
     * deleted; renameStandard passes it to the document.
     */
    private String mStdRecordID="";

    // Menu actions for the standard row
    View.OnClickListener mGridStandardCellListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Menu items are told apart by view ID; showToolTipMenu attaches this listener only to
            // items the user's privileges enable.
            if (v.getId() == R.id.textView_RenameStandard) {
                onRenameStandard();
            } else if (v.getId() == R.id.textView_DeleteStandard) {
                onDeleteStandard();
            }
        }
    };

    // Menu actions for a sample row
    View.OnClickListener mGridSampleCellListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three actions target mTempRecordID, which showToolTipMenu set when the menu was
            // opened for a row.
            if (v.getId() == R.id.textView_SetSampleAsStandard) {
                onSetSampleAsStandard(mTempRecordID);
            } else if (v.getId() == R.id.textView_RenameSample) {
                onChangeSample(mTempRecordID);
            } else if (v.getId() == R.id.textView_DeleteSample) {
                onDeleteSample(mTempRecordID);
            }
        }
    };

    /**
     * Each constructor stores the context and runs init, so the grid, the tooltip and the default
     * option tables exist before any document is attached.
     */
    public ColorDataTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
    }

    public ColorDataTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ColorDataTableView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added to this view so that it fills
        // both directions.
        mView = LayoutInflater.from(getContext()).
                inflate(R.layout.colordatatableview, null);

        mGridCtrl = (DataGridCtrl) mView.findViewById(R.id.gridcntrl);
        mZoomView = (ZoomView) mView.findViewById(R.id.viewGrid);

        // Both data and fixed rows report cell events here. With async fill mode, rows added by
        // record ID are populated later through FillRowData instead of being written directly.
        mGridCtrl.setDataRowGridCellEventListner(this);
        mGridCtrl.setFixedRowGridCellEventListner(this);
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);

        this.addView(mView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        mListGridHeaderLabels = new ArrayList<String>();

        // The saved precision (2 when none is stored) is handed to the new ColorFunctions right
        // after it is built, before any value is formatted.
        mPrecision = loadPrecision();
        mColorFunctions = new ColorFunctions(getContext());

        mColorFunctions.setPrecision(mPrecision);

        // Defaults fill both option tables before any blob is read; loadViewOptions only
        // overwrites keys already present in mCDTAdditionalOptions, so these defaults define the
        // known options.
        addViewOptions();
        setDefaultViewOptions();

        // One tooltip popup is reused for every row menu; touching outside closes it, and each
        // handler also dismisses it explicitly.
        mGridToolTipCtrl = new ToolTipCtrl(getContext());
        mGridToolTipCtrl.setCanceledOnTouchOutside(true);
        mGridToolTipCtrl.setBkgColor(
                getContext().getResources().getColor(R.color.tooltip_bkg_color));

        mGridToolTipCtrl.setBorderStyle(
                2, getContext().getResources().getColor(R.color.tooltip_border_color));

    }

    /**
     * Parses the options blob into the fields, then copies scale, ill/obs, diffs and indices into
     * the document's measurement settings. Without a document, or with no blob under either name,
     * defaults are used. Blob layout: version int, ill/obs object, scale count and strings, diff
     * count and strings, index count and entries, then option count and key/boolean pairs.
     */
    @Override
    public void loadViewOptions() {
        IDocument doc = getDocument();

        if (doc == null){
            setDefaultViewOptions();
            return;
        }

        // Details are looked up under this view's name first; a view without its own saved blob
        // inherits the one stored under "Color Data Table".
        ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());
        if (viewDetails == null || viewDetails.mViewOptionsBlob == null) {

            viewDetails = doc.getJobWorkSpace().mViewDetails.get("Color Data Table");

            if (viewDetails == null || viewDetails.mViewOptionsBlob == null) {

                setDefaultViewOptions();
                return;
            }
        }
        byte[] blob = viewDetails.mViewOptionsBlob;

        if (blob == null) {
            setDefaultViewOptions();
            return;
        }

        int recCntScales, recCntDiffs, recCntIndices, version, recAddCnt;
        ObjectInputStream objInStream;
        String indexName;
        ArrayList<IndexInfo> selectedIndex = new ArrayList<IndexInfo>();

        try {
            ByteArrayInputStream byteInStream = new ByteArrayInputStream(blob);
            objInStream = new ObjectInputStream(byteInStream);

            // The version chooses how indices and option keys were written; saveViewOptions writes
            // mVersionID, currently 4, so new blobs always take the newest branches.
            version = objInStream.readInt();
            mSelectedIllObsName = (String) objInStream.readObject();

            recCntScales = objInStream.readInt();
            mSelectedScales.clear();

            for (int i = 0; i < recCntScales; i++) {
                mSelectedScales.add(((String) objInStream.readObject()));
            }

            recCntDiffs = objInStream.readInt();
            mSelectedDiffs.clear();

            for (int i = 0; i < recCntDiffs; i++) {
                mSelectedDiffs.add((((String) objInStream.readObject())));
            }

            mCustomIndices.clear();
            mSelectedIndices.clear();

            recCntIndices = objInStream.readInt();
            // Version 0 and 1 blobs store index display names; names IndexInfo cannot resolve are
            // dropped, and no custom index list follows in that layout.
            if (version < 2) {
                for (int i = 0; i < recCntIndices; i++) {
                    indexName = (String) objInStream.readObject();
                    IndexInfo indexInfo = new IndexInfo();
                    if (indexInfo.setIndexInfoByDispName(indexName))
                        selectedIndex.add(indexInfo);
                }
            } else {
                // From version 2 each index is a length-prefixed IndexInfo blob, matching what
                // saveViewOptions writes with getBlob; readFully blocks until exactly len bytes
                // are read.
                for (int i = 0; i < recCntIndices; i++) {
                    int len = objInStream.readInt();
                    byte[] byteArray = new byte[len];
                    objInStream.readFully(byteArray); // read exact length

                    IndexInfo indexInfo = new IndexInfo();
                    indexInfo.loadBlob(byteArray);

                    selectedIndex.add(indexInfo);
                }
                // The custom index list follows the selected indices only in the version 2 and
                // later layout, again as length-prefixed blobs.
                int lengthCustomIndices = objInStream.readInt();

                for (int i = 0; i < lengthCustomIndices; i++) {
                    int len = objInStream.readInt();
                    byte[] byteArray = new byte[len];
                    objInStream.readFully(byteArray); // read exact length

                    IndexInfo customIndexInfo = new IndexInfo();
                    customIndexInfo.loadBlob(byteArray);
                    mCustomIndices.add(customIndexInfo);
                }
            }

            recAddCnt = objInStream.readInt();
            String key = "";
            Boolean flag;

            if (recAddCnt != 0) {
                for (int i = 0; i < recAddCnt; i++) {
                    int id;

                    // Blobs before version 3 stored the English option label, converted here to a
                    // resource ID; later blobs store the ID itself.
                    if (version < 3){
                        key = (String) objInStream.readObject();
                        id = StringVSIds.getIDfromEnglishString(key);
                    }
                    else {
                        id = objInStream.readInt();
                    }

                    // Turning the ID back into the current language's string lets a blob saved
                    // under one language match the localized keys built by setDefaultViewOptions.
                    key = getContext().getString(id);  // get string in selected lang.
                    flag = objInStream.readBoolean();

                    // Only keys already in the table are updated, and the color option is never
                    // taken from the blob, so it keeps whatever value the table already holds.
                    if (!key.equalsIgnoreCase(getContext().getString(R.string.IDS_COLOR))
                            && mCDTAdditionalOptions.containsKey(key))
                        mCDTAdditionalOptions.put(key, flag);
                }
            }

            objInStream.close();

            // Rebuilds every boolean display flag from the option table that was just updated.
            updateAdditionalOptions();
        } catch (Exception pE) {
        }

        // clear diffs when no standard is read.
        if (!getDocument().getJob().mbStandardRead) {
            mSelectedDiffs.clear();
        }

        // selected setting put into measurementSettings.
        getDocument().getMeasurementSettings().setSelectedScale(mSelectedScales.get(0));
        // These writes happen even when parsing stopped part-way through an exception, so any
        // fields read before the failure still reach the document.
        getDocument().getMeasurementSettings().setSelectedIllObs(mSelectedIllObsName);
        getDocument().getMeasurementSettings().setSelectedDiffs(mSelectedDiffs);
        // The freshly parsed indices go to measurement settings as a local list, and
        // mSelectedIndices is then read back from the settings rather than taken from the parse.
        getDocument().getMeasurementSettings().setSelectedIndices(selectedIndex);
        getDocument().getMeasurementSettings().setCustomIndices(mCustomIndices);

        mSelectedIndices = getDocument().getMeasurementSettings().getSelectedIndices();
        // The selection reaches ColorFunctions through a static setter, not through this view's
        // mColorFunctions instance.
        ColorFunctions.setSelectedIndicesList(mSelectedIndices);
    }

    /**
     * Turns every display option off, selects the default scale and ill/obs, and rebuilds both
     * option tables keyed by localized labels. When a document is attached it also seeds
     * measurement settings and takes haze from the workspace.
     */
    private void setDefaultViewOptions() {
        if (getContext() == null)
            return;

        mSelectedIllObsName = getContext().getString(R.string.IDS_DEFAULT_ILLOBS);

        mSelectedScales.clear();
        String strDefaultScale = getContext().getString(R.string.IDS_DEFAULT_SCALE_CIELAB);
        mSelectedScales.add(strDefaultScale);
        mSelectedDiffs.clear();
        mSelectedIndices.clear();

        mSelectedAdditonalOptions.clear();

        mblnSensorNumberEnabled = false;
        mblnUserNameEnabled = false;
        mStandardizationModeEnabled = false;
        mHazeEnabled = false;
        mMAOVEnabled = false;
        mTimeEnabled = false;
        mDateEnabled = false;
        mPassFailEnabled = false;
        mTolerancesEnabled = false;
        mbNoColorScale = false;
        mbExtraID = false;
        mbProdID = false;

        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_TOLERANCES), mTolerancesEnabled);

        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_PASS_FAIL), mPassFailEnabled);

        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_DATE), mDateEnabled);

        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_TIME), mTimeEnabled);

        // Latest-first keeps its current state from BaseView instead of being reset to false like
        // the other options.
        mCDTAdditionalOptions.put(getContext().getString(R.string.cdt_show_latest_data_first), getLatestDataFirstStatus());

        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_SENSOR_STDZ_MODE), mStandardizationModeEnabled);
        mCDTAdditionalOptions.put(getContext().getString(R.string.um_username), mblnUserNameEnabled);
        mCDTAdditionalOptions.put(getContext().getString(R.string.label_Sensor_Number), mblnSensorNumberEnabled);
        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_Color_Scale_None), mbNoColorScale);
        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_ExtraID), mbExtraID);
        mCDTAdditionalOptions.put(getContext().getString(R.string.IDS_ProdID), mbProdID);

        // Each label maps to its resource ID. saveViewOptions looks every option key up here, so
        // an option added to mCDTAdditionalOptions needs a matching entry in this table.
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_TOLERANCES), R.string.IDS_TOLERANCES);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_PASS_FAIL), R.string.IDS_PASS_FAIL);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_DATE), R.string.IDS_DATE);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_TIME), R.string.IDS_TIME);
        mCDTStringVSIds.put(getContext().getString(R.string.cdt_show_latest_data_first), R.string.cdt_show_latest_data_first);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_SENSOR_STDZ_MODE), R.string.IDS_SENSOR_STDZ_MODE);
        mCDTStringVSIds.put(getContext().getString(R.string.um_username), R.string.um_username);
        mCDTStringVSIds.put(getContext().getString(R.string.label_Sensor_Number), R.string.label_Sensor_Number);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_Color_Scale_None), R.string.IDS_Color_Scale_None);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_ExtraID), R.string.IDS_ExtraID);
        mCDTStringVSIds.put(getContext().getString(R.string.IDS_ProdID), R.string.IDS_ProdID);

        // The null check matters because this also runs from init and from loadViewOptions when no
        // document exists.
        if (getDocument() != null) {
            getDocument().getMeasurementSettings().setSelectedScale(mSelectedScales.get(0));
            getDocument().getMeasurementSettings().setSelectedIllObs(mSelectedIllObsName);
            mHazeEnabled = getDocument().getJobWorkSpace().mReadHaze;
        }
    }

    /**
     * Rebuilds the column label list in a fixed order. The order is: name, enabled option columns,
     * scale labels, scale differences, chosen color differences, then indices with their
     * path-length and difference columns. For example, with date and time on, CIELAB selected and
     * no standard, the list starts Name, Date, Time followed by the scale's labels.
     */
    private void updateTableHeaderLabels() {
        mListGridHeaderLabels.clear();
        // Name is always column 0, which prepareTable makes the fixed column carrying the row
        // context menu.
        mListGridHeaderLabels.add(getContext().getString(R.string.str_name));

        // Option columns appear in this order regardless of their order in the option table: date,
        // time, pass/fail, standardization mode, user name, sensor number, product ID, extra ID.
        if (mDateEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_DATE));
        if (mTimeEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_TIME));
        if (mPassFailEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_PASS_FAIL));
        if (mStandardizationModeEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_SENSOR_STDZ_MODE));
        if (mblnUserNameEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.um_username));
        if (mblnSensorNumberEnabled)
            mListGridHeaderLabels.add(getContext().getString(R.string.label_Sensor_Number));
        if (mbProdID)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_ProdID));
        if (mbExtraID)
            mListGridHeaderLabels.add(getContext().getString(R.string.IDS_ExtraID));
        // Without a color calculator the list stops after the name and option columns, and a
        // message tells the user why.
        if (getColorCalculator() == null) {
            String strColorCalCreate = getContext().getString(R.string.cdtv_message10);
            Toast.makeText(getContext(), strColorCalCreate, Toast.LENGTH_LONG).show();
            return;
        }

        // The no-color-scale option hides both the scale value columns and, further down, the
        // scale difference columns.
        if (!mbNoColorScale) {
            for (int i = 0; i < mSelectedScales.size(); i++) {
                String scaleName = mSelectedScales.get(i);
                // This is set for each scale, so after the loop it holds where the last scale's
                // labels start. For example, Name, Date and Time before L*, a*, b* give 3.
                mIndexScaleLabel = mListGridHeaderLabels.size();

                String[] lables =
                        getColorCalculator().getScaleLabels(scaleName);

                if (lables != null) {
                    for (int j = 0; j < lables.length; j++) {
                        mListGridHeaderLabels.add(lables[j]);
                    }
                }
            }
        }

        // selected measurement settings for the job from workspace
        IDocument doc = getDocument();
        boolean shoData = false;
        if (doc != null)
            shoData = doc.getJobWorkSpace().mShowScaleDiff;

        // Scale differences also need the workspace's mShowScaleDiff flag; a label whose
        // difference form comes back empty gets no column.
        if (!mbNoColorScale && shoData) {
            // scale difference labels
            for (int i = 0; i < mSelectedScales.size(); i++) {
                String scaleName = mSelectedScales.get(i);

                String[] lables =
                        getColorCalculator().getScaleLabels(scaleName);

                if (lables != null) {
                    for (int j = 0; j < lables.length; j++) {
                        String strdiffLable = getColorCalculator().getDifference(lables[j]);
                        if (!strdiffLable.equals(""))
                            mListGridHeaderLabels.add(strdiffLable);
                    }
                }
            }
        }

        if (getColorCalculator() != null)
            getColorCalculator().getRatioDifferences();
        // Chosen color differences only get columns once a standard has been read; loadViewOptions
        // and saveViewOptions also empty the list when there is none.
        if (getDocument().getJob().mbStandardRead) {
            for (int i = 0; i < mSelectedDiffs.size(); i++) {
                mListGridHeaderLabels.add(mSelectedDiffs.get(i));
            }
        }

        // Index lists are reread from measurement settings on every rebuild, so selections changed
        // elsewhere in the document appear on the next refresh.
        mSelectedIndices = getDocument().getMeasurementSettings().getSelectedIndices();
        mCustomIndices = getDocument().getMeasurementSettings().getCustomIndices();

        WorkSpace ws = getDocument().getJobWorkSpace();
        boolean lovHeadersAdded = false;
        boolean aocsHeadersAdded = false;

        for (int i = 0; i < mSelectedIndices.size(); i++) {
            String indexName = mSelectedIndices.get(i).getDispName();
            // With biased-index correction on, an index whose biased variant is selected is shown
            // under the biased name, and that name is also what the checks below test.
            if (ws.getBiasedIndexCorrectionStatus()) {
                BiasedIndex bi = ws.getBiasedIndex(indexName);
                if(bi != null && bi.getSelStatus()){
                    indexName = bi.getBiasedIndexName();
                }
            }
            // The two path-length columns are added once, just before the first index whose name
            // contains "Lov"; the AOCS pair works the same way, so both pairs can appear.
            if (indexName.contains("Lov") && !lovHeadersAdded) {
                mListGridHeaderLabels.add("Lov Cell Path Length (mm)");
                mListGridHeaderLabels.add("Lov Report Path Length (mm)");
                lovHeadersAdded = true;
            }
            if (indexName.contains("AOCS") && !aocsHeadersAdded) {
                mListGridHeaderLabels.add("AOCS Cell Path Length (mm)");
                mListGridHeaderLabels.add("AOCS Report Path Length (mm)");
                aocsHeadersAdded = true;
            }
            mListGridHeaderLabels.add(indexName);

            // A difference column follows an index only when the workspace shows index
            // differences, the index is numeric rather than a string index, and a non-empty
            // difference label exists.
            if (getDocument().getJobWorkSpace().mShowIndexDiff) {
                if (!getColorCalculator().isStringIndex(indexName)) {
                    String strdiffIndexLable =
                            getColorCalculator().getDifference(indexName);
                    if (!strdiffIndexLable.equals(""))
                        mListGridHeaderLabels.add(strdiffIndexLable);
                }
            }
        }
        // ArrayList.remove(Object) drops only the first "None" label; any further ones stay in the
        // list.
        if (mListGridHeaderLabels.contains("None")) {
            mListGridHeaderLabels.remove("None");
        }
    }

    /**
     * Sets display flags from a list of labels, matched case-insensitively against localized
     * strings. Only pass/fail, tolerances, date, time and haze are reset first; sensor number,
     * standardization mode and user name are only ever switched on here. Haze stays false
     * afterwards.
     */
    private void setAdditionalFields(ArrayList<String> additionalOption) {
        mPassFailEnabled = false;
        mTolerancesEnabled = false;
        mDateEnabled = false;
        mTimeEnabled = false;
        mHazeEnabled = false;
        String strAditionalOption = "";

        for (int i = 0; i < additionalOption.size(); i++) {
            strAditionalOption = additionalOption.get(i);
            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.IDS_TOLERANCES)))
                mTolerancesEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.IDS_PASS_FAIL)))
                mPassFailEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.IDS_DATE)))
                mDateEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.IDS_TIME)))
                mTimeEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.label_Sensor_Number)))
                mblnSensorNumberEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.IDS_SENSOR_STDZ_MODE)))
                mStandardizationModeEnabled = true;

            if (strAditionalOption.equalsIgnoreCase(getContext().getString(R.string.um_username)))
                mblnUserNameEnabled = true;
        }
    }

    /**
     * Prepare table headers and set column widths
     */
    private void prepareTable() {

        // The grid's current column count decides how many times the last column is removed before
        // the new set is built.
        int colCount = mGridCtrl.getColumnCount();

        if (colCount > 0) {
            for (int i = 0; i <= colCount; i++) {
                mGridCtrl.deleteLastColumn();
            }
        }

        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            ColumnInfo colInfo = new ColumnInfo();

            // Column 0 holds record names on a grey background with a context menu; every other
            // column starts out read-only.
            if (i == 0) {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
                colInfo.colBkgColor = Color.parseColor("#CFCFCF");
                colInfo.cellTextColor = mContext.getResources().
                        getColor(R.color.app_theme_background_color);
            } else {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
            }

            // Width depends on the label: color swatch 80, name 200, date and time 150, sensor
            // number 120, anything else 100. A color column also becomes a color-fill column.
            if (mListGridHeaderLabels.get(i).equals(getContext().getString(R.string.IDS_COLOR))) {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_COLORFILL;
                colInfo.width = 80;
            } else if (mListGridHeaderLabels.get(i).equals(getContext().getString(R.string.str_name))) {
                colInfo.width = 200;
            } else if (mListGridHeaderLabels.get(i).equals(getContext().getString(R.string.IDS_DATE)) || mListGridHeaderLabels.get(i).equals(getContext().getString(R.string.IDS_TIME))) {
                colInfo.width = 150;
            } else if (mListGridHeaderLabels.get(i).equals(getContext().getString(R.string.label_Sensor_Number))) {
                colInfo.width = 120;
            } else {
                colInfo.width = 100;
            }

            colInfo.alignment = Gravity.CENTER;
            colInfo.colName = mListGridHeaderLabels.get(i);
            mGridCtrl.addColumn(colInfo);
        }

        // The header row is added only after every column exists, so it spans the full new column
        // set.
        mGridCtrl.addFixedHeaderRow();
    }

    /**
     * Serializes the current choices in the version 4 layout that loadViewOptions parses and
     * stores them on this view's details. It then reloads so the fields are rebuilt from the saved
     * blob. Any exception, such as missing view details, leaves the previously stored blob in
     * place.
     */
    @Override
    public void saveViewOptions() {
        super.saveViewOptions();

        int i, recRawCnt = 0;
        ObjectOutputStream outObjStream;

        try {
            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
            outObjStream = new ObjectOutputStream(byteOutStream);

            outObjStream.writeInt(mVersionID);

            // Main settings
            outObjStream.writeObject(mSelectedIllObsName);
            // Measurement settings are updated while writing; with several scales each call
            // overwrites the previous one, so the last scale ends up selected there.
            getDocument().getMeasurementSettings().setSelectedIllObs(mSelectedIllObsName);
            recRawCnt = mSelectedScales.size();
            outObjStream.writeInt(recRawCnt);

            for (i = 0; i < recRawCnt; i++) {
                outObjStream.writeObject(mSelectedScales.get(i));
                getDocument().getMeasurementSettings().setSelectedScale(mSelectedScales.get(i));
            }

            // Without a standard the diffs list is emptied before writing, so none are saved
            // either.
            if (!getDocument().getJob().mbStandardRead) {
                mSelectedDiffs.clear();
            }

            recRawCnt = mSelectedDiffs.size();
            outObjStream.writeInt(recRawCnt);

            for (i = 0; i < recRawCnt; i++)
                outObjStream.writeObject(mSelectedDiffs.get(i));

            recRawCnt = mSelectedIndices.size();
            outObjStream.writeInt(recRawCnt);

            // Each index is written as its length followed by its bytes, which the version 2
            // reader consumes with readInt and readFully.
            for (i = 0; i < recRawCnt; i++) {
                byte[] buffer = mSelectedIndices.get(i).getBlob();
                outObjStream.writeInt(buffer.length);
                outObjStream.write(buffer);
            }

            recRawCnt = mCustomIndices.size();
            outObjStream.writeInt(recRawCnt);

            for (i = 0; i < recRawCnt; i++) {
                byte[] buffer = mCustomIndices.get(i).getBlob();
                outObjStream.writeInt(buffer.length);
                outObjStream.write(buffer);
            }

            // Keys are written as resource IDs looked up in mCDTStringVSIds, so a blob saved in
            // one language loads correctly in another.
            outObjStream.writeInt(mCDTAdditionalOptions.size());
            Enumeration<String> keys = mCDTAdditionalOptions.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();

                // keys to store in an language independent manner.
                outObjStream.writeInt(mCDTStringVSIds.get(key).intValue());
                outObjStream.writeBoolean(mCDTAdditionalOptions.get(key).booleanValue());
            }

            outObjStream.close();

            ViewDetails viewDetails = getDocument().getJobWorkSpace().mViewDetails.get(getViewName());
            viewDetails.mViewOptionsBlob = byteOutStream.toByteArray();
            byteOutStream.close();

            // Reloading pushes the freshly written blob back through the parser, which re-syncs
            // the measurement settings and the boolean flags.
            loadViewOptions();
        } catch (Exception pE) {
            pE.getLocalizedMessage();
        }
    }

    /**
     * Registers a single options entry with BaseView; tapping it reaches onClickViewOptionItem,
     * which opens the configuration dialog.
     */
    private void addViewOptions() {
        addViewOptionItem(R.drawable.view_config,
                mContext.getString(R.string.view_label_options));
    }

    @Override
    public void setDocument(IDocument doc) {
        super.setDocument(doc);

    }

    /**
     * Handles a document change by hint and then rebuilds the table. Hint 0 reloads options first,
     * and UPDATE_STANDARD skips the per-row handling and only refreshes. Delete and rename hints
     * carry a record ID or new name in object and return without refreshing when it is null.
     */
    @Override
    public void onUpdate(IBaseView view, int hint, Object object) {

        super.onUpdate(view, hint, object);

        IDocument doc = getDocument();
        if (doc == null)
            return;

        DataObject dataObject = doc.getDataObject();
        if (dataObject == null)
            return;

        if (hint == 0) {
            loadViewOptions();
        }
        if(hint != IBaseView.UPDATE_STANDARD) {
            if (hint == IBaseView.UPDATE_SAMPLE) {
                insertSampleDataRow(dataObject);
            } else if (hint == IBaseView.DELETE_SAMPLE) {
                if (object == null)
                    return;
                deleteSampleRow((String) object);
            } else if (hint == IBaseView.DELETE_STANDARD) {
                if (object == null)
                    return;
                deleteStandardRow((String) object);
            } else if (hint == IBaseView.RENAME_SAMPLE) {
                if (object == null)
                    return;

                renameSampleRow((String) object, dataObject);
            } else if (hint == IBaseView.RENAME_STANDARD) {
                if (object == null)
                    return;

                // The fixed row is found by using object as the record ID, and its name cell is
                // set to the standard's stored record name.
                renameStandardRow(dataObject.mStandardData.mRecordName, (String) object);
            } else if (hint == IBaseView.MEASURE_PARAMS_CONFIG_CHANGE) {
                // Only the single selected scale is carried over from measurement settings, so it
                // replaces any multi-scale list this view held.
                String scale = doc.getMeasurementSettings().getSelectedScale();
                ArrayList<String> scales = new ArrayList<String>();
                scales.add(scale);
                updateConfigurationSettings(
                        scales,
                        doc.getMeasurementSettings().getSelectedIllObs(),
                        doc.getMeasurementSettings().getSelectedDiffs(),
                        doc.getMeasurementSettings().getSelectedIndices());
            } else if (hint == IBaseView.SET_SAMPLE_AS_STANDARD) {
                boolean standardRead = doc.getJob().mbStandardRead;
            }

        }
        // RefreshTable runs for every hint that gets here, including those that already changed a
        // single row, so the whole grid ends up consistent with the document.
        RefreshTable(dataObject);
        getDocument().getJobWorkSpace().mobjMeasure.getSelectedScale();
    }

    /**
     * Update Measurement Setting options after new scale instantiated or illobs
     * changed, etc..
     */
    private void updateConfigurationSettings(ArrayList<String> scales, String illobs,
                                             ArrayList<String> diffs, ArrayList<IndexInfo> indices) {
        mSelectedScales = scales;
        mSelectedIllObsName = illobs;
        mSelectedDiffs = diffs;
        mSelectedIndices = indices;
        mCustomIndices =
                getDocument().getMeasurementSettings().getCustomIndices();
        saveViewOptions();
    }

    /**
     * Update Standard ColorData Record.
     */
    private void updateStandardRecord(DataObject dataObject) {
        // Writes the standard's values into fixed row 0, creating that row if needed. Nothing
        // happens when no standard was read, the record is missing, it has neither spectral nor
        // tristimulus data, or it has no sensor info.
        IDocument doc = getDocument();
        if (doc == null)
            return;

        if (!doc.getJob().mbStandardRead)
            return;

        StandardMeasurement standardMeas =
                (StandardMeasurement) dataObject.mStandardData;

        if (standardMeas == null)
            return;

        if (standardMeas.mSpectralData == null && standardMeas.getTristimulusScaleData() == null)
            return;

        if (standardMeas.mSensorInfo == null)
            return;

        ArrayList<String> listValues = new ArrayList<String>();
        // Calculator, scale, ill/obs and tolerances must be pushed into ColorFunctions before the
        // record is generated.
        initializeColorFunctions();

        // The standard row is created on demand, because prepareTable only adds the header row.
        if (mGridCtrl.getFixedRowCount() < 1)
            addStandardDataRow();

        listValues =
                mColorFunctions.generateStandardColorDataRecord(
                        standardMeas,
                        mListGridHeaderLabels,
                        doc.getJob().mbStandardRead, doc.getJob().getHitchedStatus());

        mGridCtrl.setFixedRow(0);

        if (listValues == null)
            return;

        // Column 0 shows the standard's record name instead of the first generated value.
        listValues.set(0, dataObject.mStandardData.mRecordName);

        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            mGridCtrl.setFixedCol(i);
            // Pass and Fail verdicts are blanked in the standard row; every other value is written
            // as generated.
            if (!listValues.get(i).equals(getContext().getString(R.string.IDS_PASS))
                    && !listValues.get(i).equals(getContext().getString(R.string.IDS_FAIL)))
                mGridCtrl.setTextFixed(listValues.get(i));
            else
                mGridCtrl.setTextFixed("");
        }
    }

    // Add a new row to the CDT with measurement data
    private void insertSampleDataRow(DataObject dataObject) {
        // Adds a row only for the newest sample, the last one in the list. It goes at the top when
        // latest-first is on, otherwise at the end; the async fill later supplies its cells.
        int sampleRecCount = dataObject.mArrSamplesData.size();

        if (sampleRecCount == 0)
            return;

        MeasurementData sampleData = dataObject.mArrSamplesData.get(sampleRecCount - 1);

        if (sampleData == null)
            return;

        mGridCtrl.getDataRowCount();

        if (getLatestDataFirstStatus()) {
            mGridCtrl.insertRow(0, sampleData.mRecordID);
        } else {
            mGridCtrl.addRow(sampleData.mRecordID);
        }
    }

    // Update the grid row with the sample's color data
    private void updateSampleDataRow(int rowIndex, MeasurementData meas) {
        // Fills an existing data row directly, colouring Pass green and Fail red. Null values
        // leave their cells untouched. It uses the same generation call as FillRowData but writes
        // the grid itself instead of filling CellData.
        if (meas == null)
            return;

        ArrayList<String> listValues = new ArrayList<String>();
        initializeColorFunctions();

        IDocument doc = getDocument();

        if (doc == null)
            return;

        // mPassFailResult is replaced by a new list, which ColorFunctions then fills for this
        // record.
        mPassFailResult.clear();
        mPassFailResult = new ArrayList<Boolean>();

        listValues =
                mColorFunctions.generateSampleColorDataRecord(
                        doc.getDataObject().mStandardData,
                        meas,
                        mListGridHeaderLabels,
                        doc.getJob().mbStandardRead,
                        doc.getJob().getHitchedStatus(),
                        mPassFailResult
                );

        if (listValues == null)
            return;

        listValues.set(0, meas.mRecordName);

        mGridCtrl.setRow(rowIndex);

        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            mGridCtrl.setCol(i);

            if (listValues.get(i) != null) {
                if (listValues.get(i).equals(getContext().getString(R.string.IDS_PASS))) {
                    mGridCtrl.setText(listValues.get(i), Color.rgb(30, 193, 58));
                } else if (listValues.get(i).equals(getContext().getString(R.string.IDS_FAIL))) {
                    mGridCtrl.setText(listValues.get(i), Color.rgb(255, 89, 89));
                } else
                    mGridCtrl.setText(listValues.get(i));
            }
        }
    }

    /**
     * Refresh CDTV as per the current setting. Consider that CDT view is already
     * created. e.g illobs change
     *
     * @param dataObject
     */
    private void RefreshTable(DataObject dataObject) {
        // Rebuilds the whole grid from the document, assuming the view already exists, for example
        // after an ill/obs change.
        IDocument doc = getDocument();
        if (doc == null)
            return;

        // Order matters: flags must be set before labels are built, and labels before prepareTable
        // creates columns, because every cell is matched to a label by position.
        updateAdditionalOptions();
        setTitleofCDTV();

        // update headers
        updateTableHeaderLabels();

        // row col count for data grid
        prepareTable();

        // Standard and tolerance rows are built only when the job has read a standard.
        if (doc.getJob().mbStandardRead) {
            // Add standard Data Row
            updateStandardRecord(dataObject);

            // Prepare Tolerances Record
            prepareTolerances();
        }

        int sampleRecCount = dataObject.mArrSamplesData.size();

        if (sampleRecCount <= 0)
            return;

        int i = 0;
        int index = 0;

        // With three samples and latest-first on, rows are added for samples 2, 1, 0, so row 0
        // shows the newest; FillRowData applies the same reversed mapping.
        if (getLatestDataFirstStatus())
            index = sampleRecCount - 1;

        for (i = 0; i < sampleRecCount; i++) {
            MeasurementData objMeas =
                    dataObject.mArrSamplesData.get(index);
            mGridCtrl.addRow(objMeas.mRecordID);

            if (getLatestDataFirstStatus()) {
                index--;
            } else {
                index++;
            }
        }
    }

    private void prepareTolerances() {
        // Removes or adds the tolerance and limit rows depending on the current tolerance flag.
        if (!mTolerancesEnabled)
            deleteToleranceRow();
        else
            addToleranceRow();
    }

    // If tolerances were enabled and any standard record was already available
    // delete fixed rows
    private void deleteToleranceRow() {
        // With tolerances off and any fixed rows present, fixed rows 1 and 2 are removed, leaving
        // the standard row at index 0.
        int fixedRowCnt = mGridCtrl.getFixedRowCount();

        if (!mTolerancesEnabled && fixedRowCnt > 0) {
            for (int i = 1; i <= 2; ++i) {
                mGridCtrl.deleteFixedRow(i);
            }
        }
    }

    // Add an row of type Tolerances record and/or limits record
    private void addToleranceRow() {
        IDocument doc = getDocument();
        if (doc == null)
            return;

        if (!mTolerancesEnabled)
            return;

        if (!doc.getJob().mbStandardRead)
            return;

        // Add tolerance and limits rows
        int fixedRowCnt = mGridCtrl.getFixedRowCount();

        // With only the standard row present (count 1) two rows are added, giving standard at 0,
        // tolerances at 1 and limits at 2. With two or more rows nothing is added.
        if (fixedRowCnt < 2) {
            for (int i = 0; i < 2; ++i) {
                int row = mGridCtrl.addFixedRow();
                int col = 0;
                mGridCtrl.setFixedCol(col);
                mGridCtrl.setFixedRow(row);
            }
        }

        ArrayList<String> valuesTolerance = new ArrayList<String>();
        ArrayList<String> valuesLimits = new ArrayList<String>();

        // A copy of the header list is handed to generateTolerancesRecords, so the shared label
        // list is not passed to it.
        int counts = mListGridHeaderLabels.size();

        ArrayList<String> colHeaders = new ArrayList<String>();

        for (int i = 0; i < counts; i++) {
            colHeaders.add(mListGridHeaderLabels.get(i));
        }

        // Tolerances and limits are computed for the first selected scale only.
        mColorFunctions.setScaleName(mSelectedScales.get(0));
        mColorFunctions.setIllsObs(mSelectedIllObsName);

        mColorFunctions.generateTolerancesRecords(doc.getTolerances(),
                colHeaders,
                valuesTolerance,
                valuesLimits);

        // Tolerance values fill fixed row 1 and limit values fixed row 2, starting at column 0; a
        // list shorter than the header leaves the remaining cells as they were.
        for (int i = 0; i < valuesTolerance.size(); i++) {
            mGridCtrl.setFixedCol(i);
            mGridCtrl.setFixedRow(1);
            mGridCtrl.setTextFixed(valuesTolerance.get(i));
        }

        for (int i = 0; i < valuesLimits.size(); i++) {
            mGridCtrl.setFixedCol(i);
            mGridCtrl.setFixedRow(2);
            mGridCtrl.setTextFixed(valuesLimits.get(i));
        }

    }

    /**
     * Add an row of type Standard record and set first column
     */
    private void addStandardDataRow() {
        // The standard's fixed row is keyed by the IDS_STANDARD_ID string. getFixedRowIndex,
        // showToolTipMenu and the header long-press all recognise the standard by that string.
        int fixedRowCount = mGridCtrl.addFixedRow(
                mContext.getString(R.string.IDS_STANDARD_ID));
        mGridCtrl.setFixedCol(0);
        mGridCtrl.setFixedRow(fixedRowCount);
        mGridCtrl.setTextFixed(getContext().getString(R.string.str_standard));
    }

    private void setTitleofCDTV() {
        // Caption is the localized view name followed by the ill/obs in square brackets. It is
        // applied only when this view has an entry in the workspace view details.
        String viewTitle = String.format(getContext().getString(R.string.view_ColorDataTable) + " " + "[%s]", mSelectedIllObsName);
        IDocument doc = getDocument();

        if (doc == null) {
            return;
        }

        ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());

        if (viewDetails != null) {
            viewDetails.mViewCaption = viewTitle;
            viewCaptionChange();
        }
    }

    // Rename Standard Row
    public void renameStandardRow(String name, String recordID) {
        // Looks up the fixed row keyed by recordID and puts name in its first cell; when there is
        // no match (-1) the grid is left unchanged.
        int stdRowIndex = mGridCtrl.getFixedRowIndex(recordID);

        if (stdRowIndex == -1)
            return;

        mGridCtrl.setFixedCol(0);
        mGridCtrl.setFixedRow(stdRowIndex);
        mGridCtrl.setTextFixed(name);
    }

    // Delete Sample Row
    private void deleteSampleRow(String recordID) {
        // -1 means no data row carries this record ID, so nothing is deleted.
        int rowIndex = mGridCtrl.getDataRowIndex(recordID);

        if (rowIndex == -1)
            return;

        mGridCtrl.deleteRow(rowIndex);
    }

    // Rename Sample Row
    private void renameSampleRow(String recordID, DataObject dataObject) {
        // Updates only the name cell of the matching row. The new name comes from the document's
        // sample with the same record ID, so the document must already hold it.
        int rowIndex = mGridCtrl.getDataRowIndex(recordID);

        if (rowIndex == -1 || dataObject == null)
            return;

        mGridCtrl.setRow(rowIndex);
        mGridCtrl.setCol(0);

        // When no sample has this ID the row keeps its old text.
        for (int i = 0; i < dataObject.mArrSamplesData.size(); i++) {
            if (recordID.equals(dataObject.mArrSamplesData.get(i).mRecordID)) {
                mGridCtrl.setText(dataObject.mArrSamplesData.get(i).mRecordName);
                break;
            }
        }
    }

    // Delete Standard Row
    private void deleteStandardRow(String recordID) {
        // Any match clears every fixed row, so the tolerance and limit rows go with the standard.
        // The flag below is reset in the field only; the next updateAdditionalOptions call sets it
        // again from the option table.
        int rowIndex = mGridCtrl.getFixedRowIndex(recordID);

        if (rowIndex == -1)
            return;

        mGridCtrl.deleteAllFixedRows();

        mTolerancesEnabled = false;

        mGridCtrl.update();
    }

    // Initialize Color Functions
    private void initializeColorFunctions() {
        // Must run before each generate call. It pushes ill/obs, the first scale and the current
        // color calculator into the shared ColorFunctions, plus tolerances and workspace settings
        // when a document exists.
        mColorFunctions.setIllsObs(mSelectedIllObsName);
        mColorFunctions.setScaleName(mSelectedScales.get(0));

        // This color functions calculate the values and colors for grid
        mColorFunctions.setColorCalculator(getColorCalculator());

        // apply the document's tolerances and measurement settings
        if (getDocument() != null) {
            mColorFunctions.setTolerances(getDocument().getTolerances());
            mColorFunctions.setMeasurementSettings(getDocument().getJobWorkSpace());
        }
    }

    @Override
    public boolean OnClickHeaderCell(int colIndex, String headerName, View headerView) {
        // Plain header taps are consumed and do nothing; only long presses open a menu.
        return true;
    }

    @Override
    public boolean OnLongClickHeaderCell(int colIndex, String headerName, View headerView) {
        // An empty name is not consumed, so no menu opens for it.
        if (headerName.isEmpty())
            return false;

        int[] headerPoint = new int[2];

        //  Get the location of the touched point on the screen in the form of an absolute
        //  coordinate.
        //  Note that we're obtaining the coordinates of the anchored view, not of the touch point itself.
        headerView.getLocationOnScreen(headerPoint);

        // The menu points at the header's right edge, halfway down. For a header at (100, 40)
        // measuring 200 by 60, the mark is (300, 70), with END alignment.
        showToolTipMenu(headerName,
                headerPoint[0] + headerView.getWidth(),
                headerPoint[1] + (headerView.getHeight() / 2), Gravity.END);

        return true;
    }

    @Override
    public void onClickViewOptionItem(int index, String name) {

        // Dialog size comes from dimension resources; the dialog gets this view, the document and
        // the live option table object, not a copy.
        int width = (int) getContext().getResources().getDimension(R.dimen.cdtv_config_dlg_width);
        int height = (int) getContext().getResources().getDimension(R.dimen.cdtv_config_dlg_height);

        CDTViewConfigDlg cdtvConfig = new CDTViewConfigDlg(getContext(), name, width,
                height);
        cdtvConfig.setPrecision(mPrecision);
        cdtvConfig.initialize(
                ColorDataTableView.this,
                getDocument(),
                mCDTAdditionalOptions);
        cdtvConfig.show();
    }

    /**
     * Stores and persists the new precision and applies it to ColorFunctions. It swaps in a new
     * option table only when one is given, then saves the options blob.
     */
    public void updateCDTViewOptions(Hashtable<String, Boolean> tbl, int precision) {
        mPrecision = precision;
        savePrecision();
        mColorFunctions.setPrecision(precision);

        if (tbl != null)
            mCDTAdditionalOptions = tbl;

        saveViewOptions();

        // this will in turn call RefreshTable
        getDocument().updateViews(null, 0, null);
    }

    private void updateAdditionalOptions() {
        // Every flag is reset and then set from the option table. Keys match either the localized
        // label or its English form, so a table keyed by English labels still works.
        mPassFailEnabled = false;
        mDateEnabled = false;
        mTimeEnabled = false;
        mTolerancesEnabled = false;
        mMAOVEnabled = false;
        mHazeEnabled = false;
        mStandardizationModeEnabled = false;
        mblnUserNameEnabled = false;
        mblnSensorNumberEnabled = false;
        mbNoColorScale = false;
        mbExtraID = false;
        mbProdID = false;

        Enumeration<String> keys = mCDTAdditionalOptions.keys();

        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            // Haze is refreshed from the workspace only while iterating, so it stays false when
            // the table is empty or no document is attached.
            if (getDocument() != null)
                mHazeEnabled = getDocument().getJobWorkSpace().mReadHaze;

            if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_PASS_FAIL)) || key.equalsIgnoreCase("Pass/Fail"))
                mPassFailEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_DATE)) || key.equalsIgnoreCase("Date"))
                mDateEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_TIME)) || key.equalsIgnoreCase("Time"))
                mTimeEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_TOLERANCES)) || key.equalsIgnoreCase("Tolerances"))
                mTolerancesEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(getContext().getString(R.string.cdt_show_latest_data_first)) || key.equalsIgnoreCase("Latest Data First"))
                setLatestDataFirstStatus(mCDTAdditionalOptions.get(key).booleanValue());

            else if (key.equalsIgnoreCase(mContext.getString(R.string.IDS_SENSOR_STDZ_MODE)) || key.equalsIgnoreCase("Standardization Mode"))
                mStandardizationModeEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(mContext.getString(R.string.um_username)) || key.equalsIgnoreCase("User Name"))
                mblnUserNameEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(mContext.getString(R.string.label_Sensor_Number)) || key.equalsIgnoreCase("Sensor Number"))
                mblnSensorNumberEnabled = mCDTAdditionalOptions.get(key).booleanValue();

            else if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_Color_Scale_None)) || key.equalsIgnoreCase("No Color Scale``"))
                mbNoColorScale = mCDTAdditionalOptions.get(key).booleanValue();
            else if (key.equalsIgnoreCase(getContext().getString(R.string.IDS_ExtraID)) || key.equalsIgnoreCase("Extra ID"))
                mbExtraID = mCDTAdditionalOptions.get(key).booleanValue();
            else if(key.equalsIgnoreCase(getContext().getString(R.string.IDS_ProdID)) || key.equalsIgnoreCase("Product ID"))
                mbProdID = mCDTAdditionalOptions.get(key).booleanValue();
        }
    }

    public void showToolTipMenu(String name, int markX, int markY, int mAlignmentLocation) {
        // Chooses the standard or the sample menu by comparing name with IDS_STANDARD_ID. Each
        // item is enabled by a privilege flag in shared preferences, true when unset, and items
        // matching no known label stay disabled.
        mTempRecordID = name;
        mGridToolTipCtrl.setAlignment(mAlignmentLocation);
        mGridToolTipCtrl.setMarkPoint(markX, markY);
        LinearLayout layout = null;

        if (mTempRecordID.equals(getContext().getString(R.string.IDS_STANDARD_ID))) {
            NoviceTooltip tooltip = new NoviceTooltip(mContext);
            String message = mContext.getString(R.string.NOVICE_67);
            tooltip.show(message);
            layout = (LinearLayout) LayoutInflater.from(getContext()).
                    inflate(R.layout.view_properties_standard_popup_tooltip, null);
            for (int i = 0; i < layout.getChildCount(); i++) {
                // The privilege preferences are reopened for every menu item; nothing is cached
                // between items.
                SharedPreferences priveleges = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

                boolean isAccessible = false;

                TextView mnuItem = (TextView) layout.getChildAt(i);
                String itemName = mnuItem.getText().toString();

                if (itemName.equalsIgnoreCase(getContext().getString(R.string.audit_Edit))) {
                    isAccessible = priveleges.getBoolean("app_measurements_rename_standard", true);
                } else if (itemName.equalsIgnoreCase(getContext().getString(R.string.str_delete))) {
                    isAccessible = priveleges.getBoolean("app_measurements_delete_standard", true);
                }

                // Disabled items get no click listener, so tapping them does nothing.
                mnuItem.setEnabled(isAccessible);
                if (isAccessible)
                    layout.getChildAt(i).setOnClickListener(mGridStandardCellListener);
            }
        } else {
            NoviceTooltip tooltip = new NoviceTooltip(mContext);
            String message = mContext.getString(R.string.NOVICE_66);
            tooltip.show(message);
            layout = (LinearLayout) LayoutInflater.from(getContext()).
                    inflate(R.layout.view_properties_popup_tooltip, null);
            for (int i = 0; i < layout.getChildCount(); i++) {
                SharedPreferences priveleges = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

                boolean isAccessible = false;

                TextView mnuItem = (TextView) layout.getChildAt(i);
                String itemName = mnuItem.getText().toString();

                if (itemName.equalsIgnoreCase(getContext().getString(R.string.cdtv_label_setasstandard))) {
                    isAccessible = priveleges.getBoolean("app_measurements_setas_standard", true);
                } else if (itemName.equalsIgnoreCase(getContext().getString(R.string.cdtv_label_rename))) {
                    isAccessible = priveleges.getBoolean("app_measurements_rename_sample", true);
                } else if (itemName.equalsIgnoreCase(getContext().getString(R.string.str_delete))) {
                    isAccessible = priveleges.getBoolean("app_measurements_delete_sample", true);
                }

                mnuItem.setEnabled(isAccessible);
                if (isAccessible)
                    layout.getChildAt(i).setOnClickListener(mGridSampleCellListener);
            }
        }

        mGridToolTipCtrl.setContent(layout);
        mGridToolTipCtrl.show();

    }

    public void onRenameStandard() {
        // Editing the standard is handed to mStdTolListener when one is set; the popup is closed
        // either way.
        if (mStdTolListener != null) {
            mStdTolListener.onEditStandard();
        }
        mGridToolTipCtrl.dismiss();

    }

    /**
     * Deletion happens only if the user confirms in showAlertOnMeasurementChange; the popup closes
     * immediately.
     */
    public void onDeleteStandard() {
        // 12: delete standard
        showAlertOnMeasurementChange(
                getContext().getString(R.string.cdtv_message2) + "?",
                IBaseView.DELETE_STANDARD,
                mTempRecordID);
        mGridToolTipCtrl.dismiss();
    }

    /**
     * The popup closes first, then a two-line confirmation is shown; promotion happens only after
     * the positive answer.
     */
    public void onSetSampleAsStandard(String recordID) {
        mGridToolTipCtrl.dismiss();
        // 16: set sample as standard
        showAlertOnMeasurementChange(
                getContext().getString(R.string.cdtv_message6) + "?\r\n" +
                        getContext().getString(R.string.cdtv_message7) + "?",
                IBaseView.SET_SAMPLE_AS_STANDARD,
                mTempRecordID);
    }

    /**
     * The dialog is prefilled with the matching sample's name, product ID and extra ID. On OK,
     * updateSample applies the values to mTempRecordID.
     */
    public void onChangeSample(String recordID) {
        mGridToolTipCtrl.dismiss();
        DataObject dataObject = getDocument().getDataObject();

        PromptNameExtraProdIDsDlg promptDlg = new PromptNameExtraProdIDsDlg(mContext);
        promptDlg.setPromptNameIDsListener(new IPromptNameIDs() {
            @Override
            public void onOk(String newFileName, String strProdID, String strExtraID) {
                mGridToolTipCtrl.dismiss();
                updateSample(newFileName, strProdID, strExtraID);
            }

            @Override
            public void onCancel() {
                mGridToolTipCtrl.dismiss();
            }
        });
        promptDlg.setTitle(getContext().getString(R.string.cdtv_message3));

        // update already saved name of the sample
        for (int i = 0; i < dataObject.mArrSamplesData.size(); i++) {
            if (recordID.equals(dataObject.mArrSamplesData.get(i).mRecordID)) {
                MeasurementData measData = dataObject.mArrSamplesData.get(i);
                promptDlg.setDefaults(measData.mRecordName, measData.mstrProductID, measData.mstrExtraID);
                break;
            }
        }
        promptDlg.showDialog();
    }

    /**
     * Prompts for a new sample name prefilled with the current one, and does nothing when no
     * document is attached.
     */
    public void onRenameSample(String recordID) {
        IDocument doc = getDocument();

        if (doc == null)
            return;

        mGridToolTipCtrl.dismiss();
        DataObject dataObject = getDocument().getDataObject();

        PromptNameDlg promptDlg = new PromptNameDlg(getContext());
        promptDlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents() {
            @Override
            public void onOk(String newFileName) {
                // Names containing a dot, comma, colon, plus, slash or backslash are rejected with
                // a message and no rename; any other name renames the sample at mTempRecordID.
                if (newFileName.contains(".") ||
                        newFileName.contains(",") ||
                        newFileName.contains(":") ||
                        newFileName.contains("+") ||
                        newFileName.contains("/") ||
                        newFileName.contains("\\")
                ) {
                    String strInvalidFileNameMsg = mContext.getString(R.string.cdtv_message_Invalid_characters);
                    Toast.makeText(mContext, strInvalidFileNameMsg, Toast.LENGTH_LONG).show();
                } else {
                    mGridToolTipCtrl.dismiss();
                    renameSample(newFileName);
                }
            }

            @Override
            public void onCancel() {
                mGridToolTipCtrl.dismiss();
            }
        });
        promptDlg.setTextTitle(getContext().getString(R.string.cdtv_message3));

        // update already saved name of the sample
        for (int i = 0; i < dataObject.mArrSamplesData.size(); i++) {
            if (recordID.equals(dataObject.mArrSamplesData.get(i).mRecordID)) {
                promptDlg.setFileName(dataObject.mArrSamplesData.get(i).mRecordName);
                break;
            }
        }
        promptDlg.showPrompt();
    }

    /**
     * Deletion happens only after the user confirms; the popup closes right away.
     */
    public void onDeleteSample(String recordID) {
        // 13: delete sample
        showAlertOnMeasurementChange(
                getContext().getString(R.string.cdtv_message4) + "?",
                IBaseView.DELETE_SAMPLE,
                mTempRecordID);
        mGridToolTipCtrl.dismiss();
    }

    /**
     * Shows a Yes/Cancel box. Only the positive answer acts, and measure chooses set-as-standard,
     * delete-sample or delete-standard; any other value does nothing.
     */
    public void showAlertOnMeasurementChange(String msg, int measure, String recordID) {
        String[] buttons = {getContext().getString(R.string.Yes),
                getContext().getString(R.string.Cancel)
        };

        MessageBox mb = new MessageBox(
                getContext(), getContext().getString(R.string.Alert), msg,
                MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);
        mb.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnOfMB) {
                if (returnOfMB == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    if (measure == IBaseView.SET_SAMPLE_AS_STANDARD)
                        setSampleAsStandard(recordID);
                    else if (measure == IBaseView.DELETE_SAMPLE)
                        deleteSample(recordID);
                    else if (measure == IBaseView.DELETE_STANDARD)
                        deleteStandard(recordID);
                }
            }
        });
        mb.show();
    }

    /**
     * The document is asked to promote the sample only when recordID matches an existing sample;
     * the ID is then remembered for later standard renames.
     */
    private void setSampleAsStandard(String recordID) {
        IDocument doc = getDocument();
        if (doc != null) {

            for (int i = 0; i < doc.getDataObject().mArrSamplesData.size(); i++) {
                if (recordID.equals(doc.getDataObject().mArrSamplesData.get(i).mRecordID)) {
                    doc.setSampleAsStandard(recordID);
                    mStdRecordID = recordID;
                    break;
                }
            }

        }
    }

    private void deleteSample(String recordID) {
        // Deletion goes through the document, which is expected to notify views so the row is
        // removed via onUpdate.
        IDocument doc = getDocument();

        if (doc != null)
            doc.deleteSample(recordID);
    }

    /**
     * Applies the new name, product ID and extra ID to the sample whose menu was opened
     * (mTempRecordID).
     */
    private void updateSample(String newFileName, String strProdID, String strExtraID) {

        IDocument doc = getDocument();

        if (doc == null)
            return;

        doc.updateSample(mTempRecordID, newFileName, strProdID, strExtraID);
    }

    /**
     * Renames the sample whose menu was opened; the record ID comes from mTempRecordID, not from a
     * parameter.
     */
    private void renameSample(String newFileName) {
        IDocument doc = getDocument();

        if (doc == null)
            return;

        doc.renameSample(newFileName, mTempRecordID);
    }

    /**
     * The remembered standard ID is cleared once the document has been asked to delete the
     * standard.
     */
    private void deleteStandard(String recordID) {
        IDocument doc = getDocument();

        if (doc != null) {
            doc.deleteStandard(recordID);
            mStdRecordID = "";
        }
    }

    /**
     * Uses the ID remembered by setSampleAsStandard, which is empty after a delete.
     */
    private void renameStandard(String newFileName) {
        IDocument doc = getDocument();

        if (doc != null)
            doc.renameStandard(newFileName, mStdRecordID);
    }

    @Override
    public void exportToCSV(FileOutputStream fos) {
        // After the base export it appends a blank line, the view title, an "Ill/Obs :" line with
        // the delimiter before the value, and then the grid as CSV.
        super.exportToCSV(fos);

        try {
            String strDelimiter = StringVSIds.getDelimCSV();
            String newLine = "\n";

            fos.write(newLine.getBytes());

            String title = getContext().getString(R.string.view_ColorDataTable);
            fos.write((title + newLine).getBytes());

            title = newLine + "Ill/Obs : " + strDelimiter + mSelectedIllObsName + newLine;
            fos.write(title.getBytes());

            // Get DataObject
            DataObject dataObject = getDocument().getDataObject();
            //Refresh the table
            RefreshTable(dataObject);

            // The table is rebuilt just before the grid is exported so the CSV reflects the
            // current document and options.
            String exportTxt = mGridCtrl.exportToCSV(false);
            if (exportTxt != null) {
                fos.write(exportTxt.getBytes());
            }
        } catch (Exception pE) {
            // A failure shows a short message with the exception text; anything already written
            // stays in the stream.
            String msg = getContext().getString(R.string.baseview_message1) + pE.getMessage();
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void print(PrintReportManager printManager) {
        // Prints the title, a header row, the standard, tolerance and limit rows, then samples,
        // all taken from the grid's CSV export. Any exception ends printing silently.
        try {
            LogRecorder.logRecord("Start CDTV Print");
            String delimCSV;
            String[] sampleRows, sampleRow;
            int i, j, sampleRowsCount;
            int startIndex = 1, endIndex = 0, colorCol = -1;

            IDocument doc = getDocument();
            AppProfileDB appProDB = doc.getDBManager().getApplicationProfileManager();
            // Printing this view can be switched off per view in the application profile; when the
            // key is absent it is on.
            boolean isViewPrintEnabled = appProDB.getProfileBoolean("PRINT_SETUP", getViewName(), true);

            if (!isViewPrintEnabled || mGridCtrl == null)
                return;

            boolean isAllMeasPrintEnabled = appProDB.getProfileBoolean("PRINT_SETUP", "PRNMGR_ALL_MEASUREMENTS", true);

            printManager.createEmptyRow(1000, 10);
            printManager.createNewRow();
            String illObs = mSelectedIllObsName;

            // working on colordatatableview print.
            String viewName = String.format(getContext().getString(R.string.view_ColorDataTable) + "(%s)", illObs);

            printManager.createTextColumn(viewName, printManager.getPageWidth(), 12, Typeface.BOLD, Color.BLACK);
            printManager.enableColumnBorder(false, 0);

            printManager.addCol();
            printManager.addRow();
            delimCSV = StringVSIds.getDelimCSV();
            String colorHeader = getContext().getString(R.string.IDS_COLOR);
            // The grid CSV is split on LF or CRLF line breaks; row 0 holds the headers.
            String[] rows = mGridCtrl.exportToCSV(true).split("\\r?\\n");
            int rowsCount = rows.length;

            // With only a header row there is nothing to tabulate, so only the title is printed.
            if (rowsCount < 2)
                return;

            printManager.beginTable();

            // headers------------------------------------------------------------------------------------------------------------------
            String[] headers = rows[0].split(delimCSV);
            printManager.createNewRow();
            for (j = 0; j < headers.length; j++) {
                // The color column's position is noted so sample rows can leave its text out.
                if (colorHeader.equalsIgnoreCase(headers[j])) {
                    colorCol = j;
                }

                if (j == 0) {
                    printManager.createTextColumn(headers[j], 90, 10, Typeface.BOLD, Color.BLACK);
                    printManager.enableColumnBGColor(true, Color.LTGRAY);
                    printManager.addCol();
                } else {
                    printManager.createTextColumn(headers[j], 85, 10, Typeface.BOLD, Color.BLACK);
                    printManager.enableColumnBGColor(true, Color.LTGRAY);
                    printManager.addCol();
                }
            }

            printManager.addTableHeaderRow();
            printManager.setTableColumnIndex(0);

            //tolerances & standard-----------------------------------------------------------------------------------------------------------------
            if (doc.getJob().mbStandardRead) {
                // With a standard, rows 1 to 3 are standard, tolerances and limits when tolerances
                // are on, otherwise row 1 alone. Without a standard the defaults 1 and 0 make the
                // loop below skip.
                if (mTolerancesEnabled) {
                    startIndex = 1;
                    endIndex = 3;
                } else {
                    startIndex = 1;
                    endIndex = 1;
                }
            }

            // After this loop i is the first sample row: 4 with tolerances, 2 with the standard
            // only, 1 without a standard.
            for (i = startIndex; i <= endIndex; i++) {
                sampleRow = rows[i].split(delimCSV);
                printManager.createNewRow();
                for (j = 0; j < sampleRow.length; j++) {
                    int value = 0;
                    if (j == 0) {
                        value = 90;
                    } else {
                        value = 85;
                    }

                    printManager.createTextColumn(sampleRow[j], value, 10, Typeface.NORMAL, Color.BLACK);

                    if (j == 0) {
                        printManager.enableColumnBGColor(true, Color.LTGRAY);
                    }

                    printManager.addCol();
                }
                printManager.addRow();
            }

            //samples----------------------------------------------------------------------------------------------------------------------------
            if (doc.getJob().mDataObject.mArrSamplesData.size() < 1) {
                printManager.endTable();
                return;
            }

            sampleRows = rows;
            sampleRowsCount = sampleRows.length;

            // either all sample rows or only the first one
            startIndex = i;
            // With print-all on, every remaining row is printed; otherwise only row i, the first
            // sample row.
            if (isAllMeasPrintEnabled)
                endIndex = sampleRowsCount - 1;
            else
                endIndex = i;

            for (i = startIndex; i <= endIndex; i++) {
                addSampleRowToPrint(printManager, sampleRows[i],colorCol);
            }

            printManager.endTable();

            LogRecorder.logRecord("End CDTV Print");
        } catch (Exception ex) {

        }
    }

    /**
     * Prints one CSV row: Pass in green, Fail in red, other values in black, with the first column
     * grey. The color column gets a column slot but no text.
     */
    private void addSampleRowToPrint(PrintReportManager printManager, String sampleRow,int colIndex) {
        String delimCSV, passString, failString;
        String[] data;
        int i, textColor;

        passString = getContext().getString(R.string.IDS_PASS);
        failString = getContext().getString(R.string.IDS_FAIL);
        delimCSV = StringVSIds.getDelimCSV();
        int value = 0;
        data = sampleRow.split(delimCSV);
        printManager.createNewRow();

        for (i = 0; i < data.length; i++) {
            if (data[i].equalsIgnoreCase(passString))
                textColor = Color.GREEN;
            else if (data[i].equalsIgnoreCase(failString))
                textColor = Color.RED;
            else
                textColor = Color.BLACK;

           // At the color column a column is added without creating any text for it.
           if(i==colIndex){
               printManager.addCol();
           }else{
               if (i == 0) {
                   value = 90;
               } else {
                   value = 85;
               }

               printManager.createTextColumn(data[i], value, 10, Typeface.NORMAL, textColor);

               if (i == 0) {
                   printManager.enableColumnBGColor(true, Color.LTGRAY);
               }

               printManager.addCol();
           }
        }

        printManager.addRow();
    }

    public void printTest(PrintReportManager printManager) {

        // Reads cells straight from the grid instead of its CSV: fixed rows print bold on grey,
        // and data rows print with only the first column grey. Everything is skipped unless this
        // view's print status is set.
        boolean mAllReadingsStatus = false;

        if (getDocument().getJobWorkSpace().mViewDetails.get(getViewName()).mPrintStatus) {
            boolean isPrint = getDocument().getJobWorkSpace().mViewDetails.get(getViewName()).mPrintStatus;

            if (!isPrint || mGridCtrl == null)
                return;

            printManager.createEmptyRow(1000, 10);
            mAllReadingsStatus = getDocument().getJobWorkSpace().mAllReadingsStatus;

            printManager.createNewRow();
            String illObs = mSelectedIllObsName;
            String viewName = String.format(getContext().getString(R.string.view_ColorDataTable) + "(%s)", illObs);

            printManager.createTextColumn(viewName, printManager.getPageWidth(), 12, Typeface.BOLD, Color.BLACK);
            printManager.enableColumnBorder(false, 0);

            printManager.addCol();
            printManager.addRow();

            printManager.beginTable();

            int columnCount = mGridCtrl.getColumnCount();
            int FixedRowCount = mGridCtrl.getFixedRowCount();
            int DataRowCount = mGridCtrl.getDataRowCount();

            for (int i = 0; i < FixedRowCount; i++) {
                String strColLabel = "";

                printManager.createNewRow();
                mGridCtrl.setFixedRow(i);

                for (int j = 0; j < columnCount; j++) {
                    mGridCtrl.setFixedCol(j);
                    strColLabel = mGridCtrl.getTextFixed();
                    if (j == 0) {
                        printManager.createTextColumn(strColLabel, 90, 10, Typeface.BOLD, Color.BLACK);
                        printManager.enableColumnBGColor(true, Color.LTGRAY);
                        printManager.addCol();
                    } else {
                        printManager.createTextColumn(strColLabel, 85, 10, Typeface.BOLD, Color.BLACK);
                        printManager.enableColumnBGColor(true, Color.LTGRAY);
                        printManager.addCol();
                    }
                }

                printManager.addRow();
            }

            for (int i = 0; i < DataRowCount; i++) {
                String strColLabel = "";
                printManager.createNewRow();

                mGridCtrl.setRow(i);

                for (int j = 0; j < columnCount; j++) {
                    mGridCtrl.setCol(j);
                    strColLabel = mGridCtrl.getCellText();

                    if (j == 0) {
                        printManager.createTextColumn(strColLabel, 90, 10, Typeface.NORMAL, Color.BLACK);
                        printManager.enableColumnBGColor(true, Color.LTGRAY);
                        printManager.addCol();
                    } else {
                        printManager.createTextColumn(strColLabel, 85);
                        printManager.addCol();
                    }
                }

                printManager.addRow();
            }

            printManager.endTable();
        }
    }

    @Override
    public void FillRowData(int rowIndex, ArrayList<CellData> colData) {
        // Fills one grid row on demand. rowIndex is mapped to a sample index, reversed when
        // latest-first is on: with 5 samples, row 0 shows sample 4. Cells get generated text, Pass
        // in green, Fail in red, and others in white.
        int sampleRecCount;
        IDocument doc = getDocument();
        if (doc == null)
            return;

        sampleRecCount = doc.getDataObject().mArrSamplesData.size();

        if (sampleRecCount == 0)
            return;

        int sampleRowIndex = 0;
        if (getLatestDataFirstStatus()) {
            // This mapping must match the order RefreshTable and insertSampleDataRow use when they
            // add rows.
            sampleRowIndex = sampleRecCount - rowIndex - 1;
        } else {
            sampleRowIndex = rowIndex;
        }

        MeasurementData meas = doc.getDataObject().mArrSamplesData.get(sampleRowIndex);
        if (meas == null)
            return;

        ArrayList<String> listValues = new ArrayList<String>();
        initializeColorFunctions();

        mPassFailResult.clear();
        mPassFailResult = new ArrayList<Boolean>();

        listValues =
                mColorFunctions.generateSampleColorDataRecord(
                        doc.getDataObject().mStandardData,
                        meas,
                        mListGridHeaderLabels,
                        doc.getJob().mbStandardRead,
                        doc.getJob().getHitchedStatus(),
                        mPassFailResult
                );


        if (listValues == null)
            return;

        listValues.set(0, meas.mRecordName);

        // The loop runs over the grid's column count, so the generated list and colData must have
        // at least that many entries.
        for (int i = 0; i < mGridCtrl.getColumnCount(); i++) {
            if (listValues.get(i) != null) {
                CellData rowCell = colData.get(i);

                if (listValues.get(i).equals(getContext().getString(R.string.IDS_PASS))) {
                    rowCell.cellText = listValues.get(i);
                    rowCell.cellTextColor = Color.rgb(30, 193, 58);
                } else if (listValues.get(i).equals(getContext().getString(R.string.IDS_FAIL))) {
                    rowCell.cellText = listValues.get(i);
                    rowCell.cellTextColor = Color.rgb(255, 89, 89);
                } else {
                    rowCell.cellText = listValues.get(i);
                    rowCell.cellTextColor = Color.WHITE;

                    // Pass/fail flags line up with columns from the last scale's first label. For
                    // example, with mIndexScaleLabel 3, column 4 uses flag 1, and a false flag
                    // gives a pink background.
                    int iCol = i - mIndexScaleLabel;
                    if (iCol >= 0 && iCol <= mPassFailResult.size() - 1) {
                        if (mPassFailResult.get(iCol) == false) {

                            rowCell.cellBkgColor = Color.rgb(255, 190, 190);
                        }
                    }
                }
            }
        }
    }

    protected int loadPrecision() {
        SharedPreferences precisionPreference =
                getContext().getSharedPreferences("KEY_PRECISION", Context.MODE_PRIVATE);

        // -1 marks "nothing saved", which becomes the default of 2 decimals.
        mPrecision = precisionPreference.getInt("PRECISION_CDTV", -1);

        if (mPrecision == -1) {
            mPrecision = 2;
        }

        return mPrecision;
    }

    protected void savePrecision() {
        SharedPreferences.Editor editor =
                getContext().getSharedPreferences("KEY_PRECISION", Context.MODE_PRIVATE).edit().clear();
        editor.putInt("PRECISION_CDTV", mPrecision);
        editor.commit();
    }

    @Override
    public byte[] getMeasureDataToAutoExport(MeasurementData measurement) {

        String expStr = null;

        try {
            IDocument doc = getDocument();
            if(doc != null){

                // A missing measurement or missing spectral data yields null, not a framed packet.
                if (measurement == null)
                    return null;

                if (measurement.mSpectralData == null)
                    return null;

                ArrayList<String> listValues = new ArrayList<String>();
                initializeColorFunctions();

                mPassFailResult.clear();
                mPassFailResult = new ArrayList<Boolean>();

                listValues = mColorFunctions.generateSampleColorDataRecord(
                        doc.getDataObject().mStandardData,
                        measurement,
                        mListGridHeaderLabels,
                        doc.getJob().mbStandardRead,
                        doc.getJob().getHitchedStatus(),
                        mPassFailResult
                );

                // Labels come from the last table refresh, so values are generated for the columns
                // currently on screen.
                if (listValues == null || listValues.size() <= 0)
                    return null;

                String strAutoExportDelimiter = doc.getAutoExportDelimiter();

                // append scale name
                expStr = "" + strAutoExportDelimiter + getDocument().getSelectedScale();
                // set ill/obs
                expStr = expStr + strAutoExportDelimiter + getDocument().getSelectedIllObs();

                // append cdt header - 1st column
                expStr = expStr + strAutoExportDelimiter + mListGridHeaderLabels.get(0);

                // set measurement name
                expStr = expStr + strAutoExportDelimiter + measurement.mRecordName;

                for (int i = 1; i < mListGridHeaderLabels.size(); i++) {
                    // cdt header value
                    expStr = expStr + strAutoExportDelimiter + mListGridHeaderLabels.get(i);
                    // measured data
                    expStr = expStr + strAutoExportDelimiter + listValues.get(i);
                }

                expStr = expStr + strAutoExportDelimiter;

            }else
                expStr = "";

        } catch (Exception e) {
            // Any exception, such as fewer values than labels, yields null instead of a packet.
            return null;
        }

        return frameExportPacket(expStr.getBytes());
    }

    /**
     * The frame is a 0x02 byte, four hex length digits, the payload, four checksum digits and a
     * 0x03 byte. The length counts payload plus the four length digits: a 10-byte payload gives
     * 14, written "000E", and a 20-byte frame.
     */
    byte[] frameExportPacket(byte[] packet) {

        // calculate frame length
        int len = packet.length + 4;

        byte[] lenArr = String.format("%04X", len).getBytes();

        byte[] data = new byte[lenArr.length + packet.length];

        System.arraycopy(lenArr, 0, data, 0, lenArr.length);
        System.arraycopy(packet, 0, data, lenArr.length, packet.length);

        // calculate checksum
        byte[] checksum = calcChkSum(data);

        // add STX, checksum, ETX
        byte[] finalPacket = new byte[1 + lenArr.length + packet.length + checksum.length + 1];

        int k = 0;
        finalPacket[k++] = 0X02;
        for (int i = 0; i < lenArr.length; i++) {
            finalPacket[k++] = lenArr[i];
        }

        for (int i = 0; i < packet.length; i++) {
            finalPacket[k++] = packet[i];
        }

        for (int i = 0; i < checksum.length; i++) {
            finalPacket[k++] = checksum[i];
        }

        finalPacket[k++] = 0X03;

        return finalPacket;
    }

    /**
     * Sums the bytes as signed Java values and formats the total as at least four uppercase hex
     * digits. For example, "000E" sums 48 + 48 + 48 + 69 = 213, which gives "00D5"; a negative
     * total formats as eight digits.
     */
    private byte[] calcChkSum(byte WriteBuffer[]) {
        int checksum = 0;
        for (byte b : WriteBuffer) {
            checksum += b;
        }
        return String.format("%04X", checksum).getBytes();
    }
}
