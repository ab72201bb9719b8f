/*
 * Shows a three-column table of colour data for the document's standard and its latest sample: a
 * grey label column, a standard column shown only when a standard was read, and a sample column,
 * with an optional pass/fail line below. onUpdate sends document changes to updateEZView, which
 * rebuilds the rows in prepareRowLabels and then fills them through updateStandardRecord and
 * updateSampleRecord. Their record lists from ColorFunctions run parallel to mRowLabels: entry 0
 * is the record name shown in a column header, and entry i goes to child i-1 of its column layout.
 * View options are stored as a versioned binary blob in the document's ViewDetails, while
 * precision and font type are stored in SharedPreferences. Printing reuses the most recently built
 * labels and records.
 */
package com.belnetra.essentials.ezview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EZView.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class EZView extends BaseView {
    /**
     * Format version that saveViewOptions writes first in the blob; loadViewOptions branches on
     * the version it reads back to decode older layouts.
     */
    private int mVersionID = 5;
    private int mPrecision;
    private String mSelectedIllObs = "D65/10";
    private String mSelectedScale = "CIELAB";
    private ArrayList<String> mSelectedDiff = new ArrayList<>();
    private ArrayList<IndexInfo> mSelectedIndices = new ArrayList<>();
    private boolean mColorRenderEnabled = false;
    private int mColorIndex = -1;
    /**
     * Extra display switches keyed by their localized text, with values true or false;
     * enumerateOptions turns them into mbNoColorScale, mbShowResult and the colour row.
     */
    private Hashtable<String, Boolean> mEZViewAdditionalOptions = new Hashtable<>();
    /**
     * Maps each localized option name to its string resource ID, so the saved blob holds IDs
     * rather than text that depends on the current language; every key in mEZViewAdditionalOptions
     * needs an entry here for saving to succeed.
     */
    private Hashtable<String, Integer> mEZViewStringsVSIDs = new Hashtable<>();
    private boolean mbNoColorScale = false;
    private boolean mbShowResult = false;
    /**
     * Row captions for the current table. Index 0 is the name row, whose values go into the column
     * headers, so it has no child view in any column.
     */
    private ArrayList<String> mRowLabels = new ArrayList<String>();
    private ColorFunctions mobjCF = null;
    /**
     * Values for the standard and for the latest sample, parallel to mRowLabels; they stay null
     * until a record has been generated, and print and FontChange test for that.
     */
    ArrayList<String> mListStdRecord;
    ArrayList<String> mListSampleRecord;
    private GradientDrawable mGradiendDrawable = null;
    private TextView mTextViewLabelResult;
    private TextView mTextView_Result;
    private View mView = null;
    private TextView labelHeader;
    private TextView standardHeader;
    private TextView sampleHeader;
    private LinearLayout mLabelLayout;
    private LinearLayout mSampleLayout;
    private LinearLayout mStandardLayout;
    public static final int LARGE_FONT = 0;
    public static final int MEDIUM_FONT = 1;
    public static final int SMALL_FONT = 2;
    /**
     * Selects which dimension resources size the cells and headers; loadPrecision replaces this
     * with the stored value, or with 2 (SMALL_FONT) when none is stored.
     */
    public int mnFontType = SMALL_FONT;
    public Context mContext;

    //***************************************************************************
    //Constructor
    //***************************************************************************
    public EZView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    /**
     * Each constructor stores the context and then runs init, so the inflated layout, the
     * ColorFunctions object and the empty table exist before any update arrives.
     */
    public EZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    public EZView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    //***************************************************************************
    //Function to initialize the object
    //***************************************************************************
    private void init() {
        // Precision is loaded first because mobjCF takes it below; loadPrecision also sets
        // mnFontType, which the font-size branches depend on.
        mPrecision = loadPrecision();
        // Inflated without a parent and then added to this view with MATCH_PARENT in both
        // directions, so the table fills the whole view.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ezview, null);

        mTextViewLabelResult = (TextView) mView.findViewById(R.id.textView_label_result);
        mTextView_Result = (TextView) mView.findViewById(R.id.textView_result);

        mGradiendDrawable = new GradientDrawable();
        mGradiendDrawable.setCornerRadius(10);
        mGradiendDrawable.setShape(GradientDrawable.RECTANGLE);//not necessary for a strict rectangle
        this.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // create color function object
        mobjCF = new ColorFunctions(getContext());
        mobjCF.setScaleName(mSelectedScale);
        mobjCF.setIllsObs(mSelectedIllObs);
        mobjCF.setPrecision(mPrecision);

        labelHeader = (TextView) mView.findViewById(R.id.label_header);

        standardHeader = (TextView) mView.findViewById(R.id.standard_header);

        sampleHeader = (TextView) mView.findViewById(R.id.sample_header);

        // The three column layouts receive one child per visible row; clearContent and
        // prepareRowLabels assume these lookups succeeded.
        mLabelLayout = (LinearLayout)mView.findViewById(R.id.ezview_label_column);
        mSampleLayout = (LinearLayout)mView.findViewById(R.id.ezview_sample_column);
        mStandardLayout = (LinearLayout)mView.findViewById(R.id.ezview_standard_column);

        // clearContent runs last because it needs the column layouts and result views found above;
        // it leaves the table empty with the standard column and result line hidden.
        addViewOptions();
        setDefaultViewOptions();
        clearContent();
    }

    //***************************************************************************
    //Functions for loading and saving the view options
    //***************************************************************************
    public void loadViewOptions() {
        // Restores options from the document's blob for this view and falls back to defaults when
        // there is no document, no ViewDetails, or no blob. Any decoding error is swallowed, so
        // fields read before the failure keep their new values and the rest keep their old ones.
        IDocument doc = getDocument();
        if (doc == null) {
            setDefaultViewOptions();
            return;
        }

        ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());
        if (viewDetails == null || viewDetails.mViewOptionsBlob == null) {
            setDefaultViewOptions();
            return;
        }

        byte[] buffer = viewDetails.mViewOptionsBlob;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream( buffer );
            ObjectInputStream ois = new ObjectInputStream(bais);
            int nLoadVersionID = ois.readInt();
            mSelectedIllObs = (String)ois.readObject();
            mSelectedScale = (String)ois.readObject();
            // Blobs older than version 1 hold the diffs as one comma-joined string. The indices
            // are read as a single string stored in the first slot of the same split array, and
            // every entry that IndexInfo accepts by display name is appended.
            if (nLoadVersionID < 1) {
                String selectedDiffInShort = (String)ois.readObject();
                if (selectedDiffInShort == null)
                    selectedDiffInShort = "";

                String[] textLine = selectedDiffInShort.split(",");
                mSelectedDiff = new ArrayList<>(Arrays.asList(textLine));

                String selectedIndicesInShort = (String)ois.readObject();
                textLine[0] = selectedIndicesInShort;
                ArrayList<String> selectedIndices = new ArrayList<>(Arrays.asList(textLine));

                for (int idx = 0; idx < selectedIndices.size(); idx++) {
                    IndexInfo info = new IndexInfo();
                    if (info.setIndexInfoByDispName(selectedIndices.get(idx)))
                        mSelectedIndices.add(info);
                }

            } else {
                // From version 1 onward each list is a count followed by its entries; the lists
                // are cleared first so the stored entries replace the current ones.
                int nSize = ois.readInt();
                mSelectedDiff.clear();
                for (int idx = 0; idx < nSize; idx++) {
                    String value = (String)ois.readObject();
                    mSelectedDiff.add(value);
                }

                nSize = ois.readInt();
                mSelectedIndices.clear();
                // Versions 1 to 3 store indices by display name, and names IndexInfo does not
                // recognise are dropped. Version 4 and later store each index as a length-prefixed
                // blob, read in full before IndexInfo.loadBlob decodes it.
                if (nLoadVersionID < 4) {
                    for (int idx = 0; idx < nSize; idx++) {
                        String value = (String) ois.readObject();
                        IndexInfo info = new IndexInfo();
                        if (info.setIndexInfoByDispName(value))
                            mSelectedIndices.add(info);
                    }
                } else {
                    for (int idx = 0; idx < nSize; idx++) {
                        byte[] blob = new byte[ois.readInt()];
                        ois.readFully(blob);
                        IndexInfo info = new IndexInfo();
                        info.loadBlob(blob);
                        mSelectedIndices.add(info);
                    }
                }
            }

            int nWSize = ois.readInt();
            for (int i = 0; i < nWSize; i++) {
                String name;
                int id;
                // Before version 5 an option was stored by its English text, converted to a
                // resource ID through StringVSIds. From version 5 the ID itself is stored. In both
                // cases the name is resolved in the current language to match the table's keys.
                if (nLoadVersionID < 5) {
                    id = StringVSIds.getIDfromEnglishString((String)ois.readObject());
                    name = getResources().getString(id);
                }
                else {
                    id = ois.readInt();
                    name = getResources().getString(id);
                }
                Boolean flag = ois.readBoolean();
                // Only options already present in the table are updated, so unknown or obsolete
                // names in an old blob are ignored and do not add new switches.
                if (mEZViewAdditionalOptions.containsKey(name))
                    mEZViewAdditionalOptions.put(name, flag);
            }
        } catch (Exception ignored) {
        }
    } //loadViewOptions ends here

    /**
     * Writes the version 5 layout that loadViewOptions reads: version, illuminant/observer, scale,
     * the diff count and strings, the index count and length-prefixed index blobs, then the option
     * count and each option as a resource ID plus a flag. The order of writes must match that
     * reader.
     */
    public void saveViewOptions() {
        super.saveViewOptions();
        byte[] buffer;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);

            oos.writeInt(mVersionID);
            oos.writeObject(mSelectedIllObs);
            oos.writeObject(mSelectedScale);

            int nSize = mSelectedDiff.size();
            oos.writeInt(nSize);
            for (int idx = 0; idx < nSize; idx++)
                oos.writeObject(mSelectedDiff.get(idx));

            nSize = mSelectedIndices.size();
            oos.writeInt(nSize);
            for (int idx = 0; idx < nSize; idx++) {
                byte[] blob = mSelectedIndices.get(idx).getBlob();
                oos.writeInt(blob.length);
                oos.write(blob);
            }

            oos.writeInt(mEZViewAdditionalOptions.size());
            Enumeration<String> strEnum = mEZViewAdditionalOptions.keys();
            while (strEnum.hasMoreElements()) {
                String name = strEnum.nextElement();
                // The ID lookup unboxes an Integer, so an option key missing from
                // mEZViewStringsVSIDs throws here; the catch below then skips storing, and the
                // document keeps its previous blob.
                oos.writeInt(mEZViewStringsVSIDs.get(name));
                oos.writeBoolean(mEZViewAdditionalOptions.get(name));
            }

            //Just to confirm that we have serialized the object
            oos.close();
            //get the object in a byte array
            buffer = baos.toByteArray();
            // Closing the ObjectOutputStream flushes its buffered block data into baos, so
            // toByteArray above returns the complete blob. Only after that is the blob stored on
            // this view's ViewDetails.
            IDocument doc = getDocument();
            if (doc != null) {
                ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());
                viewDetails.mViewOptionsBlob = buffer;
            }
            baos.close();
        } catch (Exception ignored) {
        }
    } //saveViewOptions ends


    /**
     * Takes the default scale and illuminant/observer from the colour calculator when one is
     * available and clears the diff and index lists. It always registers the two default option
     * switches, turned off, with their resource IDs, and it turns off colour rendering.
     */
    private void setDefaultViewOptions() {
        IColorCalculator pCC = getColorCalculator();
        if (pCC != null) {
            mSelectedScale = pCC.getDefaultColorScale();
            mSelectedIllObs = pCC.getDefaultIllObs();
            mSelectedDiff.clear();
            mSelectedIndices.clear();
        }
        mEZViewStringsVSIDs.put(getContext().getString(R.string.IDS_Color_Scale_None), R.string.IDS_Color_Scale_None);
        mEZViewStringsVSIDs.put(getContext().getString(R.string.IDS_PASS_FAIL), R.string.IDS_PASS_FAIL);
        mEZViewAdditionalOptions.put(getContext().getString(R.string.IDS_Color_Scale_None), false);
        mEZViewAdditionalOptions.put(getContext().getString(R.string.IDS_PASS_FAIL), false);
        mColorRenderEnabled = false;
        mColorIndex = -1;
    } //setDefaultViewOptions ends

    /**
     * Adds a single entry to the view's option menu; choosing it reaches onClickViewOptionItem.
     */
    private void addViewOptions() {
        String text = getContext().getString(R.string.ezview_viewoptons);
        addViewOptionItem(R.drawable.view_config, text);
    }

    public void onLongClickStandard(View v) {
        final int[] pos = new int[2];

        v.getLocationOnScreen(pos);

    }

    public void onLongClickSample(View v) {
    }

    /**
     * Converts values in diffScale to RGB through the calculator and paints a rounded swatch of
     * that colour. Nothing happens unless the colour row exists, which requires
     * mColorRenderEnabled and a non-negative mColorIndex.
     */
    private void showColorField(String diffScale, double[] values, boolean bSTD) {
        if (!mColorRenderEnabled || mColorIndex == -1)
            return;

        double[] rgb = new double[3];
        IColorCalculator pCC = getColorCalculator();
        if (pCC == null) {
            Toast.makeText(getContext(), "CC NULL", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean b = pCC.calcScale(mSelectedIllObs, "RGB", diffScale, values, rgb);
        if (!b) {
            Toast.makeText(getContext(), pCC.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(10);
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);//not necessary for a strict rectangle

        // The RGB results are truncated toward zero by the int cast, for example 127.9 becomes
        // 127, before Color.rgb packs them.
        int[] intrgb = {(int)rgb[0], (int)rgb[1], (int)rgb[2]};
        mGradientDrawable.setColor(Color.rgb(intrgb[0], intrgb[1], intrgb[2]));
        IDocument doc = getDocument();
        // The standard cell is painted only when a standard has been read and bSTD is set;
        // otherwise the sample cell is painted. In both cases the target is the first child of the
        // wrapper that getColorView built at mColorIndex.
        if (doc.getJob().mbStandardRead && bSTD) {
            TextView txt = (TextView) ((LinearLayout) mStandardLayout.getChildAt(mColorIndex)).getChildAt(0); // update color in standard field
            txt.setBackgroundDrawable(mGradientDrawable);
        } else {
            TextView txt = (TextView) ((LinearLayout) mSampleLayout.getChildAt(mColorIndex)).getChildAt(0); // update color in sample field
            txt.setBackgroundDrawable(mGradientDrawable);
        }

    }


    // display Pass/Fail
    private void showResultField(boolean bDisplay, String result) {
        // Shows or hides the pass/fail line. The result text is compared with the PASS and FAIL
        // strings without regard to case, which picks green or red; any other text, including the
        // empty string, is drawn transparent.
        View view = mView.findViewById(R.id.layout_result);
        float nTextsize = 20;

        if (bDisplay) {
            view.setVisibility(View.VISIBLE);

            if (result.compareToIgnoreCase(getContext().getString(R.string.IDS_PASS)) == 0)
                mTextView_Result.setTextColor(Color.rgb(30, 193, 58));
            else if (result.compareToIgnoreCase(getContext().getString(R.string.IDS_FAIL)) == 0)
                mTextView_Result.setTextColor(Color.rgb(255, 89, 89));
            else
                mTextView_Result.setTextColor(Color.TRANSPARENT);

            mTextView_Result.setText(result);
            if (mnFontType == LARGE_FONT) {
                nTextsize = getContext().getResources().getDimension(R.dimen.ezview_smallfont);
            } else if (mnFontType == MEDIUM_FONT) {
                nTextsize = getContext().getResources().getDimension(R.dimen.ezview_mediumfont);
            } else if (mnFontType == 2) {
                nTextsize = getContext().getResources().getDimension(R.dimen.ezview_largefont);
            }
            // getDimension returns pixels and setTextSize(float) expects scaled units, so the
            // pixel value is divided by the density kept in FontDimensions.
            nTextsize = nTextsize / FontDimensions.fDensity;
            mTextView_Result.setTextSize(nTextsize);
            mTextViewLabelResult.setTextSize(nTextsize);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    //***************************************************************************
    //Functions for handling the update from the document
    //***************************************************************************
    public void onUpdate(IBaseView sender, int nUpdateType, Object refObj) {
        // Returns early when there is no document or no data object, so none of the refresh paths
        // below has to check for them again.
        super.onUpdate(sender, nUpdateType, refObj);
        IDocument doc = getDocument();
        if (doc == null || doc.getDataObject() == null)
            return;

        // A new standard also refreshes the sample, because generateSampleColorDataRecord takes
        // the standard's data as input.
        if (nUpdateType == IBaseView.UPDATE_STANDARD) {
            updateStandardRecord();
            updateSampleRecord();
        } else if (nUpdateType == IBaseView.UPDATE_SAMPLE) {
            updateSampleRecord();
        } else if (nUpdateType == IBaseView.CDTV_CONFIG_CHANGE) {
            mSelectedIllObs = doc.getSelectedIllObs();
            mSelectedScale = doc.getSelectedScale();
            updateEZView();
        } else if (nUpdateType == IBaseView.MEASURE_PARAMS_CONFIG_CHANGE) {
            mSelectedIllObs = doc.getSelectedIllObs();
            mSelectedScale = doc.getSelectedScale();
            mSelectedDiff = doc.getMeasurementSettings().getSelectedDiffs();
            mSelectedIndices = doc.getMeasurementSettings().getSelectedIndices();
            saveViewOptions();
            updateEZView();
        } else {
            updateEZView();
        }
    }

    //***************************************************************************
    //Functions for updating the EZ View
    //***************************************************************************
    private void updateStandardRecord() {
        // Shows or hides the standard column according to mbStandardRead, then builds the
        // standard's value list from its data and writes it into the column. It stops early if
        // data, spectral data, sensor info or the generated record is missing.
        IDocument doc = getDocument();
        if (doc == null)
            return;
        boolean visibility = doc.getJob().mbStandardRead;
        showStandardColumn(visibility);

        if (!visibility)
            return;

        DataObject dataObject = doc.getDataObject();
        if (dataObject == null)
            return;

        if (dataObject.mStandardData.mSpectralData == null || dataObject.mStandardData.mSpectralData == null)
            return;

        SensorInfo pStdSensorInfo = dataObject.mStandardData.mSensorInfo;
        if (pStdSensorInfo == null)
            return;

        String test = String.format("%s,%s,%d,%d,%d,%d",
                pStdSensorInfo.mSensorType, pStdSensorInfo.mSensorMode, pStdSensorInfo.mLensSize,
                pStdSensorInfo.mStartWL, pStdSensorInfo.mEndWL, pStdSensorInfo.mInterval);

        // The calculator is fetched again on every update rather than cached in mobjCF only once.
        mobjCF.setColorCalculator(getColorCalculator());
        mListStdRecord = mobjCF.generateStandardColorDataRecord(dataObject.mStandardData, mRowLabels, doc.getJob().mbStandardRead, doc.getJob().getHitchedStatus());
        if (mListStdRecord == null)
            return;

        // Entry 0 of the generated record is replaced with the standard's record name, which
        // updateStandardLabels puts in the column header.
        mListStdRecord.set(0, dataObject.mStandardData.mRecordName);

        updateStandardLabels(doc.getJob().mbStandardRead);


    } //updateStandardRecord ends

    /**
     * Fills the sample column from the most recent sample, the last entry of mArrSamplesData; with
     * three samples that is index 2. With no samples only the header is reset to the generic
     * sample label, and the cells keep their current text.
     */
    private void updateSampleRecord() {
        IDocument doc = getDocument();
        if (doc == null)
            return;

        DataObject dataObject = doc.getDataObject();
        if (dataObject == null)
            return;

        int nSize = dataObject.mArrSamplesData.size();
        if (nSize == 0) {
            sampleHeader.setText(mContext.getString(R.string.label_Sample));
            return;
        }

        MeasurementData data = dataObject.mArrSamplesData.get(nSize - 1);
        if (data == null)
            return;

        SensorInfo pSampleSensorInfo = data.mSensorInfo;
        if (pSampleSensorInfo == null)
            return;

        String SensorInfoString = String.format("%s,%s,%d,%d,%d,%d",
                pSampleSensorInfo.mSensorName, pSampleSensorInfo.mSensorMode, pSampleSensorInfo.mLensSize,
                pSampleSensorInfo.mStartWL, pSampleSensorInfo.mEndWL, pSampleSensorInfo.mInterval);


        // Init Color Functions. These are needed for generateSampleColorDataRecord()
        initializeColorFunctions();

        ArrayList<Boolean> pResult = new ArrayList<Boolean>();
        mListSampleRecord =  mobjCF.generateSampleColorDataRecord(dataObject.mStandardData, data, mRowLabels, doc.getJob().mbStandardRead, doc.getJob().getHitchedStatus(), pResult);
       String sampleRecordName = data.mRecordName;
        if (mListSampleRecord == null)
            return;

        // The sample's record name replaces entry 0 and also goes to the header;
        // updateSampleLabels then sets the header again from that entry.
        sampleHeader.setText(sampleRecordName);
        mListSampleRecord.set(0, sampleRecordName);

        updateSampleLabels(doc.getJob().mbStandardRead);

    } // updateSampleRecord ends

    /**
     * Writes the sample values into the sample column cells. The pass/fail row has no cell: its
     * value goes to the result line instead, and only when a standard was read; otherwise the line
     * shows the PASS string it starts with.
     */
    private void updateSampleLabels(boolean isStandardRead) {
        boolean isPassFail = false;
        String PassFail = getContext().getString(R.string.IDS_PASS);
        // not updating row name which is at index 0
        String substr = mListSampleRecord.get(0);
        // Names shorter than 4 characters are padded with two spaces in front and four behind, so
        // "S1" becomes "  S1    ", which keeps the header from being much narrower than the cells.
        if(substr.length() < 4)
        {
            substr = "  " + substr + "    ";
        }

        sampleHeader.setText(substr);

        // Starts at 1 because entry 0 is the record name already placed in the header; value i
        // goes to child i-1. Empty values become a single space so the cell keeps its height.
        for (int i = 1; i < mRowLabels.size(); i++) {
            if (mRowLabels.get(i).equalsIgnoreCase(getContext().getString(R.string.IDS_PASS_FAIL))) {
                if (isStandardRead)
                    PassFail = mListSampleRecord.get(i);
                isPassFail = true;
            } else {
                String value = mListSampleRecord.get(i).isEmpty() ? " " : mListSampleRecord.get(i);
                ((TextView)(mSampleLayout.getChildAt(i-1))).setText(value);
            }
        }
        showResultField(isPassFail, PassFail);

    } //updateSampleLabels ends

    /**
     * Writes the standard's values the same way as the sample column, skipping the pass/fail row,
     * which has no cell in this column. The header takes entry 0 of the standard record.
     */
    private void updateStandardLabels(boolean isShowStandard) {
        showStandardColumn(isShowStandard);

        if (!isShowStandard)
            return;
        String substr = mListStdRecord.get(0);
        standardHeader.setText(substr);

        for (int i = 1; i < mRowLabels.size(); i++) {
            if (!mRowLabels.get(i).equalsIgnoreCase(getContext().getString(R.string.IDS_PASS_FAIL))) {
                String value = mListStdRecord.get(i).isEmpty() ? " " : mListStdRecord.get(i);
                ((TextView)(mStandardLayout.getChildAt(i-1))).setText(value);
            }
        }
    } //updateStandardLabels ends

    /**
     * Rebuilds the whole table in a fixed order: the caption, then the rows and placeholder cells,
     * then the header size and the mobjCF settings, then the values, and finally the font sizes
     * and column widths through FontChange. With no data object it stops after the rows are laid
     * out, so the cells keep their placeholders.
     */
    private void updateEZView() {
        IDocument doc = getDocument();
        if (doc == null) {
            return;
        }
        setEZViewTitle();
        prepareRowLabels();

        // When mnFontType matches none of the three constants, the header keeps a size of 25
        // before the density division.
        float nTextSize = 25;
        // header font size
        if (mnFontType == SMALL_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_header_smallfont);
        } else if (mnFontType == MEDIUM_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_header_mediumfont);
        } else if (mnFontType == LARGE_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_header_largefont);
        }

        float density = FontDimensions.fDensity;
        nTextSize = nTextSize / density;
        labelHeader.setTextSize(nTextSize);
        mobjCF.setScaleName(mSelectedScale);
        mobjCF.setIllsObs(mSelectedIllObs);

        if (doc.getDataObject() == null)
            return;
        updateStandardRecord();
        updateSampleRecord();
        FontChange(mnFontType);
    } //updateEZView ends


    private void setEZViewTitle() {
        // The caption is the EZ View label followed by the illuminant/observer in brackets, for
        // example " [D65/10]" with the default setting. It is written into this view's
        // ViewDetails, and viewCaptionChange is then called.
        String strTitle = mContext.getString(R.string.label_EZView) + " [%s]";
        strTitle = String.format(strTitle, mSelectedIllObs);
        IDocument doc = getDocument();
        if (doc != null) {
            ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());
            viewDetails.mViewCaption = strTitle;
            viewCaptionChange();
        }
    }

    /**
     * Prepares mobjCF for generateSampleColorDataRecord; the workspace settings and tolerances are
     * passed only when a document exists.
     */
    private void initializeColorFunctions() {
        mobjCF.setIllsObs(mSelectedIllObs);
        mobjCF.setScaleName(mSelectedScale);
        mobjCF.setColorCalculator(getColorCalculator());
        if (getDocument() != null) {
            mobjCF.setMeasurementSettings(getDocument().getJobWorkSpace());
            mobjCF.setTolerances(getDocument().getTolerances());
        }
    }

    //***************************************************************************
    // Functions for handling the view config menu option
    //***************************************************************************
    public void onClickViewOptionItem(int index, String name) {
        // Opens the configuration dialog only when both a document and a colour calculator are
        // available; its size comes from dimension resources.
        IDocument doc = getDocument();
        IColorCalculator pCC = getColorCalculator();
        if (doc == null || pCC == null)
            return;

        int width = (int) getContext().getResources().getDimension(R.dimen.ezview_config_dlg_width);
        int height = (int) getContext().getResources().getDimension(R.dimen.ezview_config_dlg_height);
        EZViewConfigDialog dialog = new EZViewConfigDialog(getContext(), name, width, height);

        dialog.setPrecision(mPrecision);
        // The current no-colour-scale and pass/fail flags are written back into the option table
        // first, so the dialog receives the state last applied by enumerateOptions rather than
        // stale entries.
        mEZViewAdditionalOptions.put(getContext().getString(R.string.IDS_Color_Scale_None), mbNoColorScale);
        mEZViewAdditionalOptions.put(getContext().getString(R.string.IDS_PASS_FAIL), mbShowResult);
        dialog.initialize(this, doc, mEZViewAdditionalOptions);
        dialog.show();
    }

    /**
     * Applies a new precision and, when options is not null, replaces the whole option table. It
     * then stores the precision in preferences, saves the blob, and rebuilds the table so the
     * changes appear at once.
     */
    public void updateEZViewOptions(Hashtable<String, Boolean> options, int precision) {
        mPrecision = precision;
        savePrecision();
        mobjCF.setPrecision(precision);
        if (options != null)
            mEZViewAdditionalOptions = options;

        saveViewOptions();
        updateEZView();
    }

    //***************************************************************************
    // Print functions
    //***************************************************************************
    public void print(PrintReportManager sender) {
        // Prints only when the print setup profile has a true flag under this view's name; the
        // default is false, so a view never selected does not print.
        LogRecorder.logRecord("Start EZView Print");
        // print only if the view is selected in the print setup
        IDocument doc = getDocument();
        boolean bIsSelected = doc.getDBManager().getApplicationProfileManager().getProfileBoolean("PRINT_SETUP", getViewName(), false);
        if(!bIsSelected)
            return;

        // A spacer row comes first, then a title row one page wide with the illuminant/observer in
        // parentheses and no border.
        sender.createEmptyRow(1000, 30);
        sender.createNewRow();

        //Add the title row
        String title = String.format(mContext.getString(R.string.label_EZView) + "(%s)", mSelectedIllObs);
        int nColor = Color.BLACK;
        sender.createTextColumn(title, sender.getPageWidth() , 12,
                1, nColor );

        sender.enableColumnBorder(false, 0);
        sender.addCol();
        sender.addRow();

        IDocument document = getDocument();

        // Prints one report row per table row, with the label, standard and sample values side by
        // side. It relies on each record list holding at least as many entries as mRowLabels.
        for(int row = 0; row<mRowLabels.size(); row++){
            sender.createNewRow();

            addColumnText(sender, mRowLabels.get(row), row, 0);

            // The standard column is printed only when a standard was read and its record exists,
            // and the sample column only when a sample record exists.
            if(document.getJob().mbStandardRead && mListStdRecord != null){
                addColumnText(sender, mListStdRecord.get(row), row, 1);
            }
            if(mListSampleRecord != null)
                addColumnText(sender, mListSampleRecord.get(row), row, 2);
            sender.addRow();
        }
        LogRecorder.logRecord("End EZView Print");
    }

    /**
     * Cells in the name row or the label column get light grey shading and pass 1 rather than 0 as
     * the fourth argument; value cells pass 0 and get a white border. Every cell is 100 wide with
     * size 10.
     */
    private void addColumnText( PrintReportManager sender, String value, int row, int column){
        if(row == 0 || column == 0){
            sender.createTextColumn(value, 100, 10, 1, Color.BLACK);
            sender.enableColumnBGColor(true, Color.LTGRAY);
        }else{
            sender.createTextColumn(value, 100, 10, 0, Color.BLACK);
            sender.enableColumnBorder(true, Color.WHITE);
        }

        sender.addCol();
    }

    /**
     * Prints the table turned on its side: one row of labels, then one row of standard values when
     * a standard was read, then one row of sample values. It is gated on the ViewDetails print
     * status rather than the print setup profile.
     */
    public void print_old(PrintReportManager sender) {
        IDocument doc = getDocument();
        ViewDetails viewDetails = doc.getJobWorkSpace().mViewDetails.get(getViewName());
        if (!viewDetails.mPrintStatus)
            return;

        sender.createEmptyRow(1000, 30);
        sender.createNewRow();

        //Add the title row
        String title = String.format(mContext.getString(R.string.label_EZView) + "(%s)", mSelectedIllObs);
        int nColor = Color.BLACK;
        sender.createTextColumn(title, sender.getPageWidth() , 12,
                1, nColor );

        sender.enableColumnBorder(false, 0);
        sender.addCol();
        sender.addRow();
        int columnWidth, fontSize;
        // Wide tables use narrower, smaller cells: with 6 labels each column is 50 wide at size 8,
        // while 4 or fewer labels get 100 at size 9.
        if(mRowLabels.size()>4){
            columnWidth = 50;
            fontSize = 8;
        }else{
            columnWidth = 100;
            fontSize = 9;
        }
        sender.createNewRow();
        for(int col=0; col<mRowLabels.size(); col++){
            sender.createTextColumn(mRowLabels.get(col), columnWidth, fontSize, 0, Color.BLACK);
            sender.enableColumnBorder(false, 0);
            sender.addCol();
        }
        sender.addRow();

        if(doc.getJob().mbStandardRead && mListStdRecord != null){
            sender.createNewRow();
            for(int col=0; col<mListStdRecord.size(); col++){
                sender.createTextColumn(mListStdRecord.get(col), columnWidth, fontSize, 0, Color.BLACK);
                sender.enableColumnBorder(false, 0);
                sender.addCol();
            }
            sender.addRow();
        }

        if(mListSampleRecord != null){
            sender.createNewRow();
            for(int col=0; col<mListSampleRecord.size(); col++){
                sender.createTextColumn(mListSampleRecord.get(col), columnWidth, fontSize, 0, Color.BLACK);
                sender.enableColumnBorder(false, 0);
                sender.addCol();
            }
            sender.addRow();
        }
    }

    //***************************************************************************
    // Other support functions
    //***************************************************************************
    private void prepareRowLabels() {
        // Builds the rows from scratch: it clears everything, applies the option switches, and
        // then adds labels in this order: name, scale labels, scale differences, selected diffs,
        // indices with optional index differences, and pass/fail. Every label except name and
        // pass/fail adds one label cell and one placeholder cell in each value column, so the
        // children stay aligned with mRowLabels minus one.
        clearContent();

        IDocument doc = getDocument();
        if (doc == null) {
            return;
        }
        boolean bIsSTDSample = doc.getJob().mbStandardRead;
        IColorCalculator pCC = getColorCalculator();
        if (pCC == null) {
            return;
        }

        // Must run before the name label is added, because it resets mbNoColorScale and
        // mbShowResult, which the branches below read, and it may add the colour row as the first
        // child of each column.
        enumerateOptions();

        mRowLabels.add(mContext.getString(R.string.str_name));
        if (!mbNoColorScale) {
            String scaleLabels[] = pCC.getScaleLabels(mSelectedScale);
            for (int idx = 0; idx < scaleLabels.length; idx++) {
                mRowLabels.add(scaleLabels[idx]);
                mLabelLayout.addView(getView(scaleLabels[idx]));
                mSampleLayout.addView(getDefaultView());
                mStandardLayout.addView(getDefaultView());
            }

            // Scale difference rows appear only when a standard was read and the workspace asks
            // for them; without a standard there is nothing to take a difference from.
            boolean displayScaleDiff = doc.getJobWorkSpace().mShowScaleDiff;
            if (bIsSTDSample && displayScaleDiff) {
                scaleLabels = pCC.getScaleDiffLabels(mSelectedScale);
                for (int idx = 0; idx < scaleLabels.length; idx++) {
                    mRowLabels.add(scaleLabels[idx]);
                    mLabelLayout.addView(getView(scaleLabels[idx]));
                    mSampleLayout.addView(getDefaultView());
                    mStandardLayout.addView(getDefaultView());
                }
            }
        }

        //diff data
        WorkSpace pWorkSpace = getDocument().getJobWorkSpace();
        // The diff and index lists are reloaded from the workspace measurement settings on every
        // rebuild, replacing whatever loadViewOptions restored.
        mSelectedDiff = pWorkSpace.mobjMeasure.getSelectedDiffs();
        mSelectedIndices = pWorkSpace.mobjMeasure.getSelectedIndices();

        if (bIsSTDSample) {
            for (int idx = 0; (mSelectedDiff != null) & (idx < mSelectedDiff.size()); idx++) {
                // Entries that are empty or equal to "None", in any case, do not get a row.
                if ((mSelectedDiff != null) && !(mSelectedDiff.get(idx)).isEmpty() && !mSelectedDiff.get(idx).equalsIgnoreCase("None")) {
                    mRowLabels.add(mSelectedDiff.get(idx));
                    mLabelLayout.addView(getView(mSelectedDiff.get(idx)));
                    mSampleLayout.addView(getDefaultView());
                    mStandardLayout.addView(getDefaultView());
                }
            }
        }

        for (int idx = 0; (mSelectedIndices != null) & (idx < mSelectedIndices.size()); idx++) {
            String strIndex = mSelectedIndices.get(idx).getDispName();
            if (mSelectedIndices == null || strIndex.isEmpty())
                continue;

            // With biased index correction on, an index whose biased entry is selected is shown
            // under its biased name, and that name is also used to look up its difference label.
            if (pWorkSpace.getBiasedIndexCorrectionStatus()) {
                BiasedIndex pBIndex = pWorkSpace.getBiasedIndex(strIndex);
                if (pBIndex != null && pBIndex.getSelStatus())
                    strIndex = pBIndex.getBiasedIndexName();
            }
            mRowLabels.add(strIndex);
            mLabelLayout.addView(getView(strIndex));
            mSampleLayout.addView(getDefaultView());
            mStandardLayout.addView(getDefaultView());

            boolean bShowIndexDiff = (getDocument().getJobWorkSpace().mShowIndexDiff && doc.getJob().mbStandardRead);
            if (bIsSTDSample && bShowIndexDiff) {
                IColorCalculator pCalculator = getColorCalculator();
                // The calculator's difference label for the index adds an extra row; an empty
                // string means the index has no difference and no row is added.
                String diffIndexValString = pCalculator.getDifference(strIndex);
                if (!diffIndexValString.equals("")) {
                    mRowLabels.add(diffIndexValString);
                    mLabelLayout.addView(getView(diffIndexValString));
                    mSampleLayout.addView(getDefaultView());
                    mStandardLayout.addView(getDefaultView());
                }
            }
        }
        // The pass/fail label is always added last and has no cell, so the i-1 mapping of the
        // earlier rows is unaffected. The result line is shown at once with empty text.
        if (mbShowResult) {
            mRowLabels.add(getResources().getString(R.string.IDS_PASS_FAIL));
            showResultField(true, "");
        }
    } //prepareRowLabels ends

    /**
     * Clears both switches and then sets them from the option table, matching keys against the
     * localized strings without regard to case. An enabled colour option adds the colour row and
     * records its child position, for example 0 right after clearContent. A failure, such as a
     * null flag being unboxed, is swallowed and leaves the remaining options unread.
     */
    private void enumerateOptions() {
        try {
            mbNoColorScale = false;
            mbShowResult = false;

            Enumeration<String> strEnum = mEZViewAdditionalOptions.keys();
            while (strEnum.hasMoreElements()) {
                String strVal = strEnum.nextElement();
                if (strVal.equalsIgnoreCase(getResources().getString(R.string.IDS_COLOR))) {
                    if (mEZViewAdditionalOptions.get(strVal)) {
                        mColorRenderEnabled = true;
                        mLabelLayout.addView(getView(getResources().getString(R.string.IDS_COLOR)));
                        mSampleLayout.addView(getColorView());
                        mStandardLayout.addView(getColorView());
                        mColorIndex = mSampleLayout.getChildCount() - 1;
                    }
                } else if (strVal.equalsIgnoreCase(getResources().getString(R.string.IDS_PASS_FAIL))) {
                    if (mEZViewAdditionalOptions.get(strVal))
                        mbShowResult = true;
                } else if (strVal.equalsIgnoreCase(getResources().getString(R.string.IDS_Color_Scale_None))) {
                    if (mEZViewAdditionalOptions.get(strVal))
                        mbNoColorScale = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the table to its empty state: no labels, no cells, no colour row, and both the
     * result line and the standard column hidden. prepareRowLabels calls it before every rebuild.
     */
    public void clearContent() {
        mRowLabels.clear();
        mLabelLayout.removeAllViews();
        mSampleLayout.removeAllViews();
        mStandardLayout.removeAllViews();
        mColorRenderEnabled = false;
        mColorIndex = -1;
        showResultField(false, "");
        showStandardColumn(false);
    }


    /**
     * Builds a placeholder value cell showing "-----" in the theme background colour on white,
     * single-line with an ellipsis at the end. The 1 px bottom margin leaves a thin gap between
     * rows, and the text size follows mnFontType.
     */
    private TextView getDefaultView() {
        TextView view = new TextView(getContext());
        view.setText("-----");
        view.setTextColor(getContext().getResources().getColor(R.color.app_theme_background_color));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 1);

        view.setLayoutParams(params);
        view.setBackgroundColor(Color.WHITE);
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int)getContext().getResources().getDimension(R.dimen.ezview_text_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);

        float nTextSize = 20;
        if (mnFontType == SMALL_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_smallfont);
        } else if (mnFontType == MEDIUM_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_mediumfont);
        } else if (mnFontType == LARGE_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_largefont);
        }

        float density = FontDimensions.fDensity;
        nTextSize = nTextSize / density;
        view.setTextSize(nTextSize);
        return view;
    }

    /**
     * A label cell is a placeholder cell with the label text on a #cfcfcf grey background. Labels
     * shorter than 3 characters get 60 px horizontal padding, so a 2-character label is not much
     * narrower than the others.
     */
    private TextView getView(String labelValue) {
        TextView view = getDefaultView();
        view.setText(labelValue);

        int padding = (int)getContext().getResources().getDimension(R.dimen.ezview_text_padding);
        view.setPadding(padding, padding, padding, padding);
        // wider horizontal padding to align short labels
        if (labelValue.length() < 3) {
            view.setPadding(60, padding, 60, padding);
        }

        String colorHex = "#cfcfcf";
        view.setBackgroundColor(Color.parseColor(colorHex));

        return view;
    }

    /**
     * Wraps a fixed 100 by 40 px TextView holding a single space in a centred white LinearLayout;
     * showColorField paints the background of that inner TextView with the swatch.
     */
    private LinearLayout getColorView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER);

        int padding = (int)getContext().getResources().getDimension(R.dimen.ezview_text_padding);
        layout.setPadding(padding, padding, padding, padding);
        TextView view = new TextView(getContext());
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(100,  40);
        view.setLayoutParams(params);
        view.setText(" ");

        float nTextSize = getContext().getResources().getDimension(R.dimen.ezview_text_size);
        float density = FontDimensions.fDensity;
        nTextSize = nTextSize / density;
        view.setTextSize(nTextSize);
        layout.addView(view);

        return layout;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden standard column and its header take no space in the
     * layout.
     */
    private void showStandardColumn(boolean bDisplay) {
        if (bDisplay) {
            standardHeader.setVisibility(View.VISIBLE);
            mStandardLayout.setVisibility(View.VISIBLE);
        } else {
            standardHeader.setVisibility(View.GONE);
            mStandardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads precision and font type from the "KEY_PRECISION" preferences, where -1 marks a missing
     * value; both then default to 2. It assigns both fields as a side effect and returns the
     * precision.
     */
    protected int loadPrecision() {
        SharedPreferences prefs = getContext().getSharedPreferences("KEY_PRECISION", Context.MODE_PRIVATE);
        mPrecision = prefs.getInt("PRECISION_EZ", -1);
        mnFontType = prefs.getInt("FONTTYPE_EZ", -1);
        if (mPrecision == -1)
            mPrecision = 2;
        if (mnFontType == -1)
            mnFontType = 2;
        return mPrecision;
    }

    protected void savePrecision() {
        SharedPreferences prefs = getContext().getSharedPreferences("KEY_PRECISION", Context.MODE_PRIVATE);
        // clear() erases every key in this preferences file before the two values are written, and
        // commit() writes them synchronously.
        SharedPreferences.Editor edit = prefs.edit().clear();
        edit.putInt("PRECISION_EZ", mPrecision);
        edit.putInt("FONTTYPE_EZ", mnFontType);
        edit.commit();
    }

    // applies the font size and adjusts the column widths
    public void FontChange(int size) {
        // Stores the font type, resizes every cell, header and result text, and then sets column
        // widths from the font type, whether indices are selected, and the lengths of the standard
        // and sample names. Sizes that match no constant keep 20 and 25 before the density
        // division.
        float nTextSize = 20;
        mnFontType = size;
        float nHeaderFontType = 25;
        if (size == LARGE_FONT) {
            nHeaderFontType = getContext().getResources().getDimension(R.dimen.ezview_header_largefont);
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_largefont);
        } else if (size == MEDIUM_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_mediumfont);
            nHeaderFontType = getContext().getResources().getDimension(R.dimen.ezview_header_mediumfont);
        } else if (size == SMALL_FONT) {
            nTextSize = getContext().getResources().getDimension(R.dimen.ezview_smallfont);
            nHeaderFontType = getContext().getResources().getDimension(R.dimen.ezview_header_smallfont);
        }
        // getDimension returns pixels while setTextSize(float) takes scaled units, so both sizes
        // are divided by the density held in FontDimensions.
        float density = FontDimensions.fDensity;
        nTextSize = nTextSize / density;
        nHeaderFontType = nHeaderFontType / density;

        for (int i = 0; i < mSampleLayout.getChildCount(); i++) {
            ((TextView) mSampleLayout.getChildAt(i)).setTextSize(nTextSize);
        }
        for (int i = 0; i < mLabelLayout.getChildCount(); i++) {
            ((TextView) mLabelLayout.getChildAt(i)).setTextSize(nTextSize);
        }
        for (int i = 0; i < mStandardLayout.getChildCount(); i++) {
            ((TextView) mStandardLayout.getChildAt(i)).setTextSize(nTextSize);
        }
        // sample width used for long names with indices in large font
        int ncolwidth = 400;
        // std field
        int tempW;
        // Base standard width is 350 for medium, 400 for large and 280 otherwise. With no indices,
        // a longer standard name widens it: a 10-character name adds 80, so at small size 280
        // becomes 360, and an 11-character name adds 100.
        if (mnFontType == MEDIUM_FONT) {
            tempW = 350;
        } else {
            tempW = (mnFontType == LARGE_FONT) ? 400 : 280;
        }
        if (mListStdRecord != null) {
            String str = mListStdRecord.get(0);
            if (mSelectedIndices.size() <= 0) {
                if(str.length()>10)
                    tempW = tempW + 100;
                else if(str.length()>8)
                    tempW = tempW + 80;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempW, LinearLayout.LayoutParams.WRAP_CONTENT);
            mStandardLayout.setLayoutParams(params);
            standardHeader.setLayoutParams(params);
        }

        //sample field
        if (mListSampleRecord != null) {
            String str = mListSampleRecord.get(0);
            // Since any length over 10 is also over 8, the test is a length over 8. The sample
            // column stays at 400 only with indices selected, large font and a sample name over 8
            // characters; otherwise it takes the standard width. The result becomes the base for
            // the label width.
            if (!(mSelectedIndices.size() > 0 && mnFontType == LARGE_FONT && (str.length() > 10 || str.length() > 8)))
            {
                ncolwidth = tempW;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ncolwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSampleLayout.setLayoutParams(params);
            sampleHeader.setLayoutParams(params);
            tempW = ncolwidth;
        }
        //row label field
        int tempRL = 500 ; // initial fixed width of row label
        double scale = 1.25;
        LinearLayout.LayoutParams params;
        // With indices selected the label width is the base multiplied by the scale: small
        // multiplies by 1.5, so 280 gives 420, and medium by 1.25, so 350 gives 437. Large font
        // replaces the base with 550, or 500 when the standard name is over 8 characters, minus 50
        // for a long sample name, at scale 1.0.
        if (mSelectedIndices.size() > 0) {
            if (mnFontType == LARGE_FONT) {
                if (mListStdRecord == null || mListStdRecord.get(0).length() <= 8)
                {
                    tempRL = 550;
                }
                if (mListSampleRecord != null && mListSampleRecord.get(0).length() >8)
                    tempW = tempRL - 50;
                else
                    tempW = tempRL;
                scale = 1.0;
            } else if (mnFontType == SMALL_FONT) {
                scale = 1.5;
            } else if (mnFontType != MEDIUM_FONT) {
                scale = 1.0;
            }

            params = new LinearLayout.LayoutParams((int) (tempW * scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            if (mnFontType == LARGE_FONT) {
                if (mListStdRecord !=null && mListStdRecord.get(0).length() > 8) {
                    tempRL = 450;
                }

                if (mListSampleRecord != null && mListSampleRecord.get(0).length() > 8)
                    tempW = tempRL - 50;
                else
                    tempW = tempRL;
                scale = 1.5;
            } else if (mnFontType == SMALL_FONT) {
                scale = 1.5;
            } else if (mnFontType != MEDIUM_FONT) {
                scale = 1.0;
            }

            params = new LinearLayout.LayoutParams((int) (tempW / scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        labelHeader.setLayoutParams(params);
        mLabelLayout.setLayoutParams(params);
        labelHeader.setTextSize(nHeaderFontType);
        standardHeader.setTextSize(nHeaderFontType);
        sampleHeader.setTextSize(nHeaderFontType);
        mTextView_Result.setTextSize(nTextSize);
        mTextViewLabelResult.setTextSize(nTextSize);
    }
}
