/*
 * Draws measured colors as points on a plot, through a ColorPlotCtrl child, and lets the user
 * configure that plot in a dialog. The dialog offers illuminant/observer, scale, tolerance shape,
 * display mode, zoom mode and auto range. The chosen options live in shared fields that
 * loadViewOptions and saveViewOptions move to and from a versioned serialized blob in the
 * document's job workspace. Document events reach onUpdate, which clears and rebuilds the plot or
 * patches single points. Legend paging callbacks recompute color data only for samples on the
 * visible page. setColorCalculator must run before the dialog opens, because it fills the
 * illuminant/observer and scale spinners and creates their adapters.
 */
package com.belnetra.essentials.colorplot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ColorPlot.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.customplotctrl.GraphView;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.spinner.CustomSpinnerAdapter;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class ColorPlotView extends BaseView implements ILegendCallBack {

    /**
     * Field initializers run after BaseView's constructor, so getContext() already works here and
     * in the string arrays below.
     */
    public ColorPlotCtrl mColorPlotCtrl = new ColorPlotCtrl(getContext());
    Dialog mColorPlot_config = null;
    CustomSpinner mSpinIllobsObj;
    CustomSpinner mSpinScaleObj;
    CustomSpinner mSpinTolObj;
    CustomSpinner mSpinDispModeObj;

    CustomSpinnerAdapter mViewoptIllobsAd;
    CustomSpinnerAdapter mViewOptScaleAd;
    CustomSpinnerAdapter mViewOptTolAd;
    CustomSpinnerAdapter mViewOptDispModeAd;
    CustomSpinnerAdapter mViewOptZoomModeAd;

    String mIllObs;
    String mScale;
    String mTolMode;
    String mDispMode;
    /**
     * The zoom mode is kept as the enum's text so it can be compared with spinner items and
     * written to the options blob as a String.
     */
    String mZoomMode = GraphView.ZoomMode.Slider.toString();
    boolean mAutoRange = true;
    /**
     * Order matters: index 0 is the rectangular tolerance and index 1 the elliptical one. Code
     * compares against these indices, and the saved blob stores the spinner position rather than
     * the text.
     */
    String[] mTolerance = {getContext().getString(R.string.cp_tolerance_type_rectangulr), getContext().getString(R.string.cp_tolerance_type_elliptical)};
    /**
     * Index 0 is absolute display and index 1 is difference display; the difference mode needs a
     * standard to have been read.
     */
    String[] mDispModes = {getContext().getString(R.string.view_absolute), getContext().getString(R.string.view_difference)};
    String[] mZoomModes = {"Slider"};

    CheckBox mCheckAutoRange;
    CustomSpinner mSpinZoomMode;
    TextView mTxtTol;

    /**
     * Maps each localized option label to its string resource id, filled once while the dialog is
     * built.
     */
    private Hashtable<String, Integer> mColorPlotStringVSIds = new Hashtable<>();
    String mTitleName = getContext().getResources().getString(R.string.app_name);
    /**
     * Written first into every saved blob; loadViewOptions branches on the stored number to decide
     * which later fields exist and in which form.
     */
    private int mVersionID = 7;
    /**
     * Number of plots per legend page. It is refreshed from the control on each save and pushed
     * back with setPageCount when the configuration is reapplied.
     */
    private int mLegendPageCount = 10;

    public ColorPlotView(Context context) {
        super(context);
        // The dialog and its spinners must exist before any options are loaded, because
        // loadViewOptions and saveViewOptions read spinner items and adapters.
        initializeViewOptons();
        mColorPlotCtrl.setMarginColor(Color.WHITE);
        mColorPlotCtrl.setLegendBackgroundColor(Color.WHITE);
        mColorPlotCtrl.setAxisLabelsColor(Color.BLACK);
        mColorPlotCtrl.setLegendCallBack(this);
        addView(mColorPlotCtrl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Registers the options item; clicking it reaches onClickViewOptionItem, which syncs the
        // spinners to the fields and shows the dialog.
        addViewOptionItem(R.drawable.view_config, getContext().getResources().getString(R.string.str_options_label));
    }

    public void initializeViewOptons() {
        // The dialog is built once and reused; dismissing it does not discard its widgets or
        // listeners.
        mColorPlot_config = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = mColorPlot_config.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        mColorPlot_config.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mColorPlot_config.getWindow().setGravity(Gravity.CENTER);
        mColorPlot_config.setCanceledOnTouchOutside(true);
        mColorPlot_config.setContentView(R.layout.colorplot_config);
        mSpinIllobsObj = (CustomSpinner) mColorPlot_config.findViewById(R.id.Spinner_Colplot_IllObs);

        mSpinScaleObj = (CustomSpinner) mColorPlot_config.findViewById(R.id.Spinner_Colplot_Scale);
        mSpinTolObj = (CustomSpinner) mColorPlot_config.findViewById(R.id.Spinner_Colplot_Tolerance);
        mSpinDispModeObj = (CustomSpinner) mColorPlot_config.findViewById(R.id.Spinner_Colplot_DispMode);
        mCheckAutoRange = (CheckBox) mColorPlot_config.findViewById(R.id.Check_ColorPlot_auto_range);
        mSpinZoomMode = (CustomSpinner) mColorPlot_config.findViewById(R.id.Spinner_Colplot_ZoomMode);


        // Display-mode, zoom and tolerance spinners get fixed contents here, while
        // illuminant/observer and scale items depend on the color calculator and are added in
        // setColorCalculator.
        mSpinDispModeObj.addItems(mDispModes);
        mViewOptDispModeAd = mSpinDispModeObj.getAdapter();

        mSpinZoomMode.addItems(mZoomModes);
        mViewOptZoomModeAd = mSpinZoomMode.getAdapter();

        mColorPlotStringVSIds.put(getContext().getResources().getString(R.string.view_absolute), R.string.view_absolute);
        mColorPlotStringVSIds.put(getContext().getResources().getString(R.string.view_difference), R.string.view_difference);
        mColorPlotStringVSIds.put(getContext().getResources().getString(R.string.cp_tolerance_type_rectangulr), R.string.cp_tolerance_type_rectangulr);
        mColorPlotStringVSIds.put(getContext().getResources().getString(R.string.cp_tolerance_type_elliptical), R.string.cp_tolerance_type_elliptical);
        mSpinTolObj.addItems(mTolerance);
        mViewOptTolAd = mSpinTolObj.getAdapter();
        // The tolerance mode starts as whatever the freshly filled spinner reports as selected.
        mTolMode = mSpinTolObj.getSelectedItem().toString();
        mDispMode = mDispModes[0];
        mSpinDispModeObj.setSelection(mViewOptDispModeAd.getPosition(mDispMode));
        mTxtTol = (TextView) mColorPlot_config.findViewById(R.id.Label_ColPlot_Tolerances);
        // Runs on every display-mode selection, including programmatic setSelection calls. It
        // enforces that difference mode needs a read standard, and it shows the tolerance controls
        // only in difference mode.
        mSpinDispModeObj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                IDocument document = getDocument();
                // Show Toast if selected item is "Difference" and no standard has been read.
                String dispMode = mSpinDispModeObj.getSelectedItem().toString();
                if (document != null && !document.getJob().mbStandardRead) {
                    if (dispMode.equalsIgnoreCase(mDispModes[1])) {
                        String strMsg = getContext().getResources().getString(R.string.cp_label_stdnotavailable);
                        Toast.makeText(getContext(), strMsg, Toast.LENGTH_LONG).show();
                        // The field is forced back to absolute right away, without waiting for OK.
                        // Because the spinner now reports absolute, the visibility check below
                        // hides the tolerance controls.
                        mDispMode = mDispModes[0];
                        mSpinDispModeObj.setSelection(mViewOptDispModeAd.getPosition(mDispMode));
                    }
                }

                // Hide the tolerance type selector when "Absolute" is selected.
                if (mSpinDispModeObj.getSelectedItem().toString().equalsIgnoreCase(mDispModes[0])) {
                    mTxtTol.setVisibility(View.INVISIBLE);
                    mSpinTolObj.setVisibility(View.INVISIBLE);
                } else {
                    mTxtTol.setVisibility(View.VISIBLE);
                    mSpinTolObj.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Seeds the fields from the spinners after the listener exists, so they match what the
        // dialog shows.
        mDispMode = mSpinDispModeObj.getSelectedItem().toString();
        mZoomMode = mSpinZoomMode.getSelectedItem().toString();
        ((Button) mColorPlot_config.findViewById(R.id.Button_ColPlot_OK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tolMode = (String) mSpinTolObj.getSelectedItem();
                // An elliptical tolerance is accepted only when the current mScale field is CIELab
                // or CIELCh. Otherwise a toast appears, the dialog stays open, and none of the
                // choices is committed.
                if (tolMode.compareToIgnoreCase(mTolerance[1]) == 0
                        && mScale.compareToIgnoreCase(getContext().getResources().getString(R.string.IDS_DEFAULT_SCALE_CIELAB)) != 0
                        && mScale.compareToIgnoreCase(getContext().getResources().getString(R.string.IDS_SCALE_CIELCH)) != 0) {
                    String msg = getContext().getResources().getString(R.string.cp_config_scale);
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                mDispMode = (String) mSpinDispModeObj.getSelectedItem();
                mZoomMode = (String) mSpinZoomMode.getSelectedItem();
                mTolMode = tolMode;
                mAutoRange = mCheckAutoRange.isChecked();
                mColorPlot_config.dismiss();
                // updateConfigurationSettings clears every point and rebuilds the plot, so the
                // legend page is captured first and restored after the rebuild.
                final int colPlotPageNo = mColorPlotCtrl.getCurrPage();
                updateConfigurationSettings();
                // Saving after the rebuild lets saveViewOptions read the plot count the control
                // now reports.
                saveViewOptions();
                setTitleofColorPlot();
                mColorPlotCtrl.setPageNum(colPlotPageNo);
                // Point highlighting, zoom and redraw are applied last, once the points for the
                // restored page exist.
                mColorPlotCtrl.highlightDataPoint();
                mColorPlotCtrl.setZoomMode(mZoomMode);
                mColorPlotCtrl.refreshView();
            }
        });
        ((Button) mColorPlot_config.findViewById(R.id.Button_Cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mColorPlot_config.dismiss();
            }
        });
    }

    @Override
    public void loadViewOptions() {

        //read the saved view options
        setDefaultViewOptions();

        byte[] viewOptionsBlob;
        IDocument document = getDocument();
        if (document != null) {
            // Without a workspace entry for this view there is nothing to read, so the defaults
            // stand.
            if (document.getJobWorkSpace().mViewDetails.get(getViewName()) == null) {
                setDefaultViewOptions();
                return;
            }
            viewOptionsBlob = document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob;

            if (viewOptionsBlob != null) {
                try {

                    ByteArrayInputStream arrIptStream = new ByteArrayInputStream(viewOptionsBlob);
                    ObjectInputStream inputStream = new ObjectInputStream(arrIptStream);
                    // The read order must mirror saveViewOptions exactly: version, ill/obs, scale,
                    // tolerance, display mode, auto range, zoom mode, page count.
                    int ver = inputStream.readInt();

                    mIllObs = (String) inputStream.readObject();
                    mScale = (String) inputStream.readObject();

                    int mTolPos = 0;
                    int dispModePos = 0;
                    // Versions below 6 stored the tolerance as text and version 6 as an int that
                    // is discarded. Only version 7 and later supply a usable position, so for
                    // older blobs mTolPos stays 0, the first tolerance item.
                    if (ver < 6) {
                        StringVSIds.getIDfromEnglishString((String) inputStream.readObject());
                    } else if (ver >= 7)
                        mTolPos = inputStream.readInt();
                    else
                        inputStream.readInt();
                    mTolMode = mSpinTolObj.getItemAtPosition(mTolPos).toString();
                    // Passes the restored mode through the scale check, so an elliptical choice
                    // saved with a scale other than CIELab or CIELCh comes back as rectangular.
                    setToleranceType(mTolMode);
                    // Same version rule for the display mode. For example, a version 5 blob leaves
                    // dispModePos at 0, which selects absolute display.
                    if (ver < 6) {
                        StringVSIds.getIDfromEnglishString((String) inputStream.readObject());
                    } else if (ver < 7)
                        inputStream.readInt();
                    else
                        dispModePos = inputStream.readInt();
                    mDispMode = mSpinDispModeObj.getItemAtPosition(dispModePos).toString();
                    // Later fields were added one version at a time: auto range from version 3,
                    // zoom mode from version 4, legend page count from version 5.
                    if (ver > 2) {
                        mAutoRange = inputStream.readBoolean();
                    }
                    if (ver > 3){
                        mZoomMode = (String)inputStream.readObject();
                    }
                    if (ver > 4) {
                        mLegendPageCount = inputStream.readInt();
                    }
                } catch (Exception ex) {
                }
            }
        }
        // Illuminant/observer and scale always follow the document's current selection, overriding
        // the values read from the blob.
        if (document != null) {
            mIllObs = document.getSelectedIllObs();
            mScale = document.getSelectedScale();
        }
        mZoomMode = "Slider";
    }

    /**
     * The parameter shadows the field. The elliptical mode is kept only with a CIELab or CIELCh
     * scale; with any other scale the field falls back to the rectangular entry, mTolerance[0].
     */
    private void setToleranceType(String mTolMode) {
        if (mTolMode.compareToIgnoreCase(mTolerance[1]) == 0
                && mScale.compareToIgnoreCase(getContext().getResources().getString(R.string.IDS_DEFAULT_SCALE_CIELAB)) != 0
                && mScale.compareToIgnoreCase(getContext().getResources().getString(R.string.IDS_SCALE_CIELCH)) != 0) {
            this.mTolMode = mTolerance[0];
        } else
            this.mTolMode = mTolMode;
    }

    /**
     * Resets the fields and the control's slider and zoom. Illuminant/observer and scale are then
     * replaced by the document's selection when a document is attached.
     */
    private void setDefaultViewOptions() {

        mIllObs = getContext().getResources().getString(R.string.IDS_DEFAULT_ILLOBS);
        mScale = getContext().getResources().getString(R.string.IDS_DEFAULT_SCALE_CIELAB);

        mTolMode = getContext().getResources().getString(R.string.cp_tolerance_type_rectangulr);
        mDispMode = getContext().getResources().getString(R.string.view_absolute);
        mZoomMode = "Slider";
        mAutoRange = true;
        mColorPlotCtrl.setDefaultSliderProgress(0);
        mColorPlotCtrl.setZoomMode(mZoomMode);

        if (getDocument() != null) {
            mIllObs = getDocument().getSelectedIllObs();
            mScale = getDocument().getSelectedScale();
        }
    }

    @Override
    public void saveViewOptions() {

        super.saveViewOptions();

        try {
            ByteArrayOutputStream arrOptionsStream = new ByteArrayOutputStream();
            ObjectOutputStream objOptionsStream = new ObjectOutputStream(arrOptionsStream);
            objOptionsStream.writeInt(mVersionID);
            objOptionsStream.writeObject(mIllObs);
            objOptionsStream.writeObject(mScale);
            // The spinner positions of mTolMode/mDispMode are written, so the stored values match
            // the fields even when the dialog was never opened.
            objOptionsStream.writeInt(mViewOptTolAd.getPosition(mTolMode));
            objOptionsStream.writeInt(mViewOptDispModeAd.getPosition(mDispMode));
            objOptionsStream.writeBoolean(mAutoRange);
            objOptionsStream.writeObject(mZoomMode);
            // Takes the plot count currently shown by the control, so the saved value tracks
            // legend changes made outside the dialog.
            mLegendPageCount = mColorPlotCtrl.getPlotsShown();
            objOptionsStream.writeInt(mLegendPageCount);
            objOptionsStream.close();
            byte[] byteArray = arrOptionsStream.toByteArray();


            IDocument document = getDocument();
            if (document != null) {
                document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob = byteArray;
            }
            arrOptionsStream.close();
        } catch (Exception ex) {
        }
    }

    private void updateConfigurationSettings() {
        // Requires a document; it is dereferenced without a null check. The plot is emptied and
        // then every setting is pushed to the control before PrepareView adds the points again.
        IDocument document = getDocument();
        mColorPlotCtrl.clearAll();
        DataObject data = document.getDataObject();

        String[] scaleLabels = getColorCalculator().getScaleLabels(mScale);
        if (scaleLabels != null) {
            mColorPlotCtrl.updateScalelabelsinfo(scaleLabels[0], scaleLabels[1], scaleLabels[2]);
        }

        mColorPlotCtrl.enableAutoRange(mAutoRange);

        // Difference mode is on only when the display mode text matches mDispModes[1], ignoring
        // case; every other value turns it off.
        if (mDispMode.compareToIgnoreCase(mDispModes[1]) == 0)
            mColorPlotCtrl.setEnableDifferenceMode(true);
        else
            mColorPlotCtrl.setEnableDifferenceMode(false);

        mColorPlotCtrl.setZoomMode(mZoomMode);
        mColorPlotCtrl.setPageCount(mLegendPageCount);
        // Corrects the tolerance mode for the current scale before PrepareView, so
        // calculateTolerance draws the shape that will actually be used.
        setToleranceType(mTolMode);
        PrepareView(data);
    }

    private void updateStandard(DataObject data, boolean pointsOnCurrPage) {
        // Adds the standard's point to the plot. It stops quietly when there is no data, no
        // standard has been read, or the standard lacks sensor info or spectral data. A null color
        // record from ColorFunctions also leaves the plot without a standard point.
        IDocument document = getDocument();
        if (data == null)
            return;

        if (!document.getJob().mbStandardRead) {
            return;
        }
        if (data.mStandardData.mSensorInfo == null) {
            return;
        }
        ArrayList<String> arrScalelabels = new ArrayList<>();
        String[] scaleLabels = getColorCalculator().getScaleLabels(mScale);
        if (scaleLabels != null) {
            for (int i = 0; i < scaleLabels.length; i++) {
                arrScalelabels.add(scaleLabels[i]);
            }
            // Axis labels are refreshed from the scale's first three labels whenever the standard
            // is redrawn.
            mColorPlotCtrl.updateScalelabelsinfo(scaleLabels[0], scaleLabels[1], scaleLabels[2]);
        }

        ColorFunctions colorFunctions = new ColorFunctions(getContext());
        colorFunctions.setScaleName(mScale);
        colorFunctions.setIllsObs(mIllObs);
        colorFunctions.setColorCalculator(getColorCalculator());
        colorFunctions.setTolerances(document.getTolerances());
        ArrayList<String> arrStdColorResult = new ArrayList<>();
        if (data.mStandardData == null)
            return;
        if (data.mStandardData.mSpectralData == null)
            return;

        if (data.mStandardData == null) {
            return;
        }
        // Color values are computed for the current scale and ill/obs, with the tolerances and the
        // job's standard and hitched state.
        arrStdColorResult = colorFunctions.generateStandardColorDataRecord(data.mStandardData, arrScalelabels, document.getJob().mbStandardRead, document.getJob().getHitchedStatus());
        if(arrStdColorResult == null) return;
        if (pointsOnCurrPage)
            mColorPlotCtrl.addStdPointforScale(arrStdColorResult, true, data.mStandardData.mRecordID);
        else
            mColorPlotCtrl.addStdPointforScale(arrStdColorResult, true, data.mStandardData.mRecordID);
    }

    private void updateSample(DataObject data, boolean updatePlotsForVisiblePoints, ArrayList<Integer> arrIndex) {
        // Works in two modes. With the flag set, it recomputes color data for each sample index in
        // arrIndex, the points on the current legend page. Otherwise it computes only the last
        // sample in the list and appends it as a new point. arrIndex may be null only when the
        // flag is false.
        IDocument document = getDocument();
        if (data == null) {
            return;
        }
        ArrayList<String> arrScalelabels = new ArrayList<>();
        String[] scaleLabels = getColorCalculator().getScaleLabels(mScale);
        if (scaleLabels != null) {
            for (int i = 0; i < scaleLabels.length; i++) {
                arrScalelabels.add(scaleLabels[i]);
            }
        }

        ColorFunctions colorFunctions = new ColorFunctions(getContext());
        colorFunctions.setScaleName(mScale);
        colorFunctions.setIllsObs(mIllObs);
        colorFunctions.setColorCalculator(getColorCalculator());
        colorFunctions.setTolerances(document.getTolerances());
        ArrayList<String> arrSampleColorResult = new ArrayList<>();
        int numData = data.mArrSamplesData.size();
        if (numData == 0)
            return;

        if (updatePlotsForVisiblePoints == true) {
            for (int i = 0; i < arrIndex.size(); i++) {
                MeasurementData mesData = data.mArrSamplesData.get(arrIndex.get(i).intValue());
                ArrayList<Boolean> arrPassOrFail = new ArrayList<Boolean>();
                arrSampleColorResult = colorFunctions.generateSampleColorDataRecord(data.mStandardData, mesData, arrScalelabels, document.getJob().mbStandardRead, document.getJob().getHitchedStatus(), arrPassOrFail);
                // A null result ends the loop, so samples later in arrIndex keep their previous
                // plot data.
                if (arrSampleColorResult == null) return;
                // The control expects the record ID at position 0 of the values list when updating
                // an existing point.
                arrSampleColorResult.add(0, mesData.mRecordID);
                mColorPlotCtrl.updateSampleData(arrSampleColorResult, arrIndex.get(i).intValue());
            }
        } else {
            // The newest measurement is the last element, so one new reading adds exactly one
            // point.
            MeasurementData mesData = data.mArrSamplesData.get(numData - 1);
            if (mesData == null)
                return;
            ArrayList<Boolean> arrPassOrFail = new ArrayList<Boolean>();
            arrSampleColorResult = colorFunctions.generateSampleColorDataRecord(data.mStandardData, mesData, arrScalelabels, document.getJob().mbStandardRead, document.getJob().getHitchedStatus(), arrPassOrFail);
            mColorPlotCtrl.addSamplePointforScale(arrSampleColorResult, mesData.mRecordName, mesData.mRecordID);
        }
    }


    private void setTitleofColorPlot() {
        // The ill/obs text is appended in square brackets; for example, an ill/obs of "X" yields
        // the view name label followed by " [X]".
        String strTitle = String.format(getContext().getResources().getString(R.string.cp_label_cpviewname) + " [%s]", mIllObs);

        IDocument document = getDocument();
        if (document != null) {
            // The caption is stored in the workspace entry for this view before the caption change
            // is announced.
            document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewCaption = strTitle;

            viewCaptionChange();
        }
    }

    @Override
    public void onUpdate(IBaseView sender, int iEventType, Object pUpdatedObj) {

        // Every document event leads to highlighting, page status and a redraw, even when
        // updateColorPlot catches an error and shows it as a toast.
        DataObject data = getDocument().getDataObject();
        updateColorPlot(data, iEventType, pUpdatedObj);
        mColorPlotCtrl.highlightDataPoint();
        mColorPlotCtrl.setPageStatus();
        mColorPlotCtrl.refreshView();
    }

    private void updateColorPlot(DataObject data, int iEventType, Object pUpdatedObj) {

        try {
            if (iEventType == IBaseView.UPDATE_STANDARD || iEventType == IBaseView.SET_SAMPLE_AS_STANDARD) {

                mColorPlotCtrl.clearAll();
                mIllObs = getDocument().getSelectedIllObs();
                mScale = getDocument().getSelectedScale();
                PrepareView(data);

            } else if (iEventType == IBaseView.UPDATE_SAMPLE) {
                updateSample(data, false, null);  //don't update points only for visible.
            } else if (iEventType == IBaseView.RENAME_SAMPLE) {
                renameRecord((String) pUpdatedObj, data);
            } else if (iEventType == IBaseView.RENAME_STANDARD) {
                if (getDocument().getJob().mbStandardRead)
                    renameRecord(getContext().getResources().getString(R.string.IDS_STANDARD_ID), data);
            } else if (iEventType == IBaseView.DELETE_SAMPLE) {
                removeDataPoint((String) pUpdatedObj);
            } else if (iEventType == IBaseView.DELETE_STANDARD) {
                removeDataPoint(getContext().getResources().getString(R.string.IDS_STANDARD_ID));
                // Difference mode has no reference once the standard is gone, so the view switches
                // to absolute display and keeps the spinner in step before rebuilding.
                if (mDispMode.equalsIgnoreCase(mDispModes[1])) {
                    mDispMode = mDispModes[0];
                    mSpinDispModeObj.setSelection(mViewOptDispModeAd.getPosition(mDispMode));
                    mColorPlotCtrl.setEnableDifferenceMode(false);
                }
                updateConfigurationSettings();
            } else if (iEventType == IBaseView.CDTV_CONFIG_CHANGE) {
                updateConfigurationSettings();
                setTitleofColorPlot();
            } else if (iEventType == IBaseView.MEASURE_PARAMS_CONFIG_CHANGE) {
                // Measurement parameter changes and event 0 reload the saved options first, so the
                // rebuild uses the stored choices combined with the document's current ill/obs and
                // scale.
                loadViewOptions();
                updateConfigurationSettings();
                setTitleofColorPlot();
            }else if (iEventType == 0) {
                loadViewOptions();
                updateConfigurationSettings();
                setTitleofColorPlot();
            }
            IDocument document = getDocument();
            mIllObs = document.getSelectedIllObs();
            mScale = document.getSelectedScale();
        } catch (Exception exp) {
            String msg = getContext().getResources().getString(R.string.cp_errormessage) + exp.getMessage();
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    private void calculateTolerance(DataObject data) {
        // filterID picks absolute or difference tolerance getters and is passed unchanged to the
        // control with the tolerance shape: 17 in absolute mode, 34 in difference mode.
        int filterID = 17;
        if (mDispMode.compareToIgnoreCase(getContext().getResources().getString(R.string.view_difference)) == 0) {
            mColorPlotCtrl.setEnableDifferenceMode(true);
            filterID = 34;
        } else
            mColorPlotCtrl.setEnableDifferenceMode(false);

        // Tolerances are drawn only when a standard was read and it carries sensor info; otherwise
        // no tolerance shape is set.
        if (getDocument().getJob().mbStandardRead) {
            Tolerances mTol = getDocument().getTolerances();
            String[] scaleLabels = getColorCalculator().getScaleLabels(mScale);
            SensorInfo mSensInfo = data.mStandardData.mSensorInfo;
            if (mSensInfo==null) {
                return;
            }
            double[] tolerance1 = null, tolerance2 = null, tolerance3 = null;
            // Exactly three scale labels are needed, one per axis; any other count leaves all
            // three arrays null and the method returns below.
            if (scaleLabels != null && scaleLabels.length == 3) {
                switch (filterID) {
                    case 17:
                        tolerance1 = mTol.getScaleTolerances_AbsMode(mScale, mIllObs, scaleLabels[0]);
                        tolerance2 = mTol.getScaleTolerances_AbsMode(mScale, mIllObs, scaleLabels[1]);
                        tolerance3 = mTol.getScaleTolerances_AbsMode(mScale, mIllObs, scaleLabels[2]);
                        break;
                    case 34:
                        tolerance1 = mTol.getScaleTolerances_DiffMode(mScale, mIllObs, scaleLabels[0]);
                        tolerance2 = mTol.getScaleTolerances_DiffMode(mScale, mIllObs, scaleLabels[1]);
                        tolerance3 = mTol.getScaleTolerances_DiffMode(mScale, mIllObs, scaleLabels[2]);
                        break;
                }
            }

            if (tolerance1 == null || tolerance2 == null || tolerance3 == null) {
                return;
            }
            // Rectangular mode uses elements 0 and 1 of each label's tolerance array as the bounds
            // on that axis.
            if (mTolMode.compareToIgnoreCase(mTolerance[0]) == 0) {
                mColorPlotCtrl.setRectangleTolerance(tolerance1[0], tolerance1[1],
                        tolerance2[0], tolerance2[1],
                        tolerance3[0], tolerance3[1], filterID);
            } else {
                //Add Ellipse tolerances
                IColorCalculator colorCalculator = getColorCalculator();
                IColorCalculator.EllipsePoints ellipsePoints;

                ellipsePoints = new IColorCalculator.EllipsePoints();

                // The ellipse outline is computed by the color calculator from the standard's
                // spectral data and the sensor settings. The lightness tolerance is applied as a
                // symmetric plus and minus band.
                colorCalculator.calcEllipsePlotPointsNew(mIllObs, mSensInfo.mSensorType, mSensInfo.mSensorMode, mSensInfo.mLensSize, mSensInfo.mStartWL,
                        mSensInfo.mEndWL, mSensInfo.mInterval, getDocument().getJob().mDataObject.mStandardData.getSpectralData(), ellipsePoints);

                mColorPlotCtrl.setEllipticalTolerances((int) (ellipsePoints.nNumberOfPoints), ellipsePoints.xValues, ellipsePoints.yValues, ellipsePoints.dblLightTol, (-1) * ellipsePoints.dblLightTol, filterID);
            }
        }
    }

    private void removeDataPoint(String removeDataPointObj) {

        mColorPlotCtrl.removeDataPoint(removeDataPointObj);
    }

    /**
     * Empty or null names are ignored. The standard is matched by its localized standard ID text;
     * samples are matched by record ID, and only the first matching sample is renamed.
     */
    private void renameRecord(String pRecordObj, DataObject pDataObj) {
        if (pRecordObj == null || pRecordObj.isEmpty()) {
            return;
        }
        String stdName = getContext().getResources().getString(R.string.IDS_STANDARD_ID);
        if (pRecordObj.compareToIgnoreCase(stdName) == 0) {
            mColorPlotCtrl.renameDatapoint(pDataObj.mStandardData.mRecordID, pDataObj.mStandardData.mRecordName);
        }

        for (int i = 0; i < pDataObj.mArrSamplesData.size(); i++) {
            if (pRecordObj.equals(pDataObj.mArrSamplesData.get(i).mRecordID)) {
                mColorPlotCtrl.renameDatapoint(pDataObj.mArrSamplesData.get(i).mRecordID, pDataObj.mArrSamplesData.get(i).mRecordName);
                return;
            }
        }
    }

    @Override
    public void setColorCalculator(IColorCalculator pCalculator) {

        super.setColorCalculator(pCalculator);
        mSpinIllobsObj.addItems(getColorCalculator().getValidIllObsBySensor(getDocument().getJob().mJobSensorInfo.mSensorName));
        mViewoptIllobsAd = mSpinIllobsObj.getAdapter();
        mSpinScaleObj.addItems(getColorCalculator().getValidScales());
        mViewOptScaleAd = mSpinScaleObj.getAdapter();
    }

    @Override
    public void onClickViewOptionItem(int pItemID, String pText) {

        super.onClickViewOptionItem(pItemID, pText);

        // Each spinner is positioned from the committed fields, so changes dropped with Cancel or
        // a tap outside do not carry over to the next opening.
        mSpinIllobsObj.setSelection(mViewoptIllobsAd.getPosition(mIllObs));
        mSpinScaleObj.setSelection(mViewOptScaleAd.getPosition(mScale));
        mSpinTolObj.setSelection(mViewOptTolAd.getPosition(mTolMode));
        mSpinDispModeObj.setSelection(mViewOptDispModeAd.getPosition(mDispMode));
        mSpinZoomMode.setSelection(mViewOptZoomModeAd.getPosition(mZoomMode));
        mCheckAutoRange.setChecked(mAutoRange);
        mColorPlot_config.show();
    }

    public Bitmap getViewBitmap() {

        return mColorPlotCtrl.getViewBitmap();
    }

    @Override
    public void print(PrintReportManager mPrManag) {
        boolean viewsSelectedForPrint = getDocument().getDBManager().getApplicationProfileManager().getProfileBoolean("PRINT_SETUP", getViewName(), false);
        if (!viewsSelectedForPrint) {
            return;
        }
        mPrManag.breakPage();
        mPrManag.createEmptyRow(1000, 10);
        mPrManag.createNewRow();
        String strTitle = String.format(getContext().getResources().getString(R.string.cp_label_cpviewname) + "(%s)", mIllObs);
        mPrManag.createTextColumn(strTitle, mPrManag.getPageWidth(), 12, 1, Color.BLACK);
        mPrManag.enableColumnBorder(false, 0);
        mPrManag.addCol();
        mPrManag.addRow();
        mPrManag.createNewRow();
        Bitmap image = getViewBitmap();
        mPrManag.createImageColumn(image, image.getWidth()-100, image.getHeight(), false);
        mPrManag.addCol();
        mPrManag.addRow();
    }

    @Override
    public void onLegendNext(boolean deterministicpage) {
        IDocument document = getDocument();
        if (document == null) return;
        DataObject data = document.getDataObject();
        if (deterministicpage) {
            updateStandard(data, false);
        }
        ArrayList<Integer> arrIndex = mColorPlotCtrl.getCurrentPageIndexs();
        updateSample(data, true, arrIndex);
    }

    @Override
    public void onLegendPrevious(boolean deterministicpage) {
        IDocument document = getDocument();
        if (document == null) return;
        DataObject data = document.getDataObject();
        if (deterministicpage) {
            updateStandard(data, false);
        }
        ArrayList<Integer> arrIndex = mColorPlotCtrl.getCurrentPageIndexs();
        updateSample(data, true, arrIndex);
    }

    private void PrepareView(DataObject dataObj) {
        // Rebuild order: zoom mode, standard point, tolerance shape, then one placeholder per
        // sample. Color values are then filled in only for the page the control shows.
        if (dataObj == null)
            return;

        mColorPlotCtrl.setZoomMode(mZoomMode);
        // Update the standard
        updateStandard(dataObj, false);

        calculateTolerance(dataObj);
        int colorRecords = dataObj.mArrSamplesData.size();
        if (colorRecords == 0)
            return;

        // Add placeholder points for all samples; color data is filled in for the current page below.
        ArrayList<String> arrSampleColorResult;
        for (int i = 0; i < colorRecords; i++) {
            MeasurementData mesData = dataObj.mArrSamplesData.get(i);
            arrSampleColorResult = null;

            // A null values list adds the sample by name and ID without coordinates; updateSample
            // fills them in when the sample's page is shown.
            mColorPlotCtrl.addSamplePointforScale(arrSampleColorResult, mesData.mRecordName, mesData.mRecordID);
        }
        ArrayList<Integer> arrIndex = mColorPlotCtrl.getCurrentPageIndexs();
        updateSample(dataObj, true, arrIndex);
    }

    @Override
    public void savePageCount(int plotsShown) {
        mLegendPageCount = plotsShown;
        saveViewOptions();
    }
}
