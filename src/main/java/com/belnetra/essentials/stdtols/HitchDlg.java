/*
 * Lets the user switch a hitch on or off for the current standard and, for the tristimulus method,
 * enter target readings from which an additive offset or a ratio against the standard's measured
 * XYZ is derived. The constructor takes the standard and its hitch data from the tolerance page
 * and relabels that hitch data with the page's scale and illuminant/observer. onCreate finds the
 * views, wires OK and Cancel, and fills measured and target readings through the color calculator.
 * OK runs onApply, which writes the hitch back to the standard and job and logs it; onStop undoes
 * the relabelling unless apply succeeded.
 */
package com.belnetra.essentials.stdtols;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.IHitchStandard;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

public class HitchDlg extends Dialog {
    CheckBox mchkApplyHitch;

    RadioButton mrbTriHitch;
    RadioButton mrbSpectralHitch;

    RadioButton mrbAdditiveHitch;
    RadioButton mrbRatioHitch;

    EditText meditScale1;
    EditText meditScale2;
    EditText meditScale3;
    Button mbtnOK;
    Button mbtnCancel;
    private TextView mtvIllObs;
    private TextView mtvScale;

    private String mSelectedScale = null;
    private String mSelectedIllObs = null;
    private IColorCalculator mObjCC = null;
    private double[] mStdHitchedData = null;
    /**
     * Measured XYZ of the standard, filled in place by calcScale or replaced by the standard's
     * stored tristimulus array in getXYZScale; the base that hitch factors are computed against.
     */
    double[] mTriXYZData = {0, 0, 0};
    private Document mObjDoc;
    /**
     * Per-component hitch factor: an XYZ offset for additive or an XYZ ratio for ratio; left null
     * when the target cannot be computed, which onApply treats as a reason to keep the dialog
     * open.
     */
    private double[] mHitchFactor = null;
    public StandardMeasurement mStandard = null;
    private int mStdType = MeasurementData.STD_TYPE_PHYSICAL;
    private double[] mStdSpectralData;
    private SensorInfo mSensorInfo;
    /**
     * True means additive and false means ratio; re-synced from the radio button by
     * isAdditiveHitched.
     */
    private boolean mHitchType;
    /**
     * True means tristimulus and false means spectral; re-synced from the radio button by
     * getHitchedMethodType.
     */
    private boolean mHitchMethod;
    private Context mContext;
    private HitchData mHitchData;
    boolean mInitialHitchStatus = false;
    IHitchStandard mListener = null;
    /**
     * Same object as the standard's hitch data, kept so onStop can restore the two values saved
     * below.
     */
    private HitchData mRelabelledHitchData = null;
    private String mStoredIllObs = null;
    private String mStoredScale = null;
    /**
     * Set by onApply before dismiss, so that the onStop triggered by dismiss does not undo the
     * applied scale and illuminant/observer.
     */
    private boolean mApplied = false;

    public HitchDlg(Context context, ToleranceScalesPage objTolColeScalesPage, Document objDoc, IColorCalculator objColorCalculator) {
        super(context, R.style.DialogAnimation);
        mObjDoc = objDoc;
        mStandard = objTolColeScalesPage.getStandardData();
        mStdSpectralData = mStandard.mSpectralData;
        mSensorInfo = mStandard.mSensorInfo;
        mStdType = mStandard.mnStdType;
        mHitchType = true;
        mHitchMethod = true;
        mSelectedScale = objTolColeScalesPage.getSelectedScale();
        mSelectedIllObs = objTolColeScalesPage.getSelectedIllObs();
        mObjCC = objColorCalculator;
        mContext = context;
        mHitchData = mStandard.mHitchDataObj;

        for (int i = 0; i < mTriXYZData.length; i++) {
            mTriXYZData[i] = 0;
        }

        // The standard's own hitch object is edited in place here, so the standard shows the
        // page's labels until onStop restores them or onApply overwrites them.
        if(mHitchData != null) {
            mRelabelledHitchData = mHitchData;
            mStoredIllObs = mHitchData.mIllObs;
            mStoredScale = mHitchData.mScale;
            /* use the page's selected scale and illObs for the hitch data */
            mHitchData.mIllObs = mSelectedIllObs;
            mHitchData.mScale = mSelectedScale;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: listeners and initialisation dereference views that defineControls
        // looks up.
        defineControls();
        addControlListeners();
        initControls();
    }

    /**
     * Puts back the standard's scale and illObs changed in the constructor when OK was not applied.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mApplied && mRelabelledHitchData != null) {
            mRelabelledHitchData.mIllObs = mStoredIllObs;
            mRelabelledHitchData.mScale = mStoredScale;
        }
    }

    private void defineControls() {
        try {
            this.setContentView(R.layout.hitch_config);
            this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setCanceledOnTouchOutside(true);
            mtvScale = (TextView) findViewById(R.id.tv_Hitch_Scale);
            mtvIllObs = (TextView) findViewById(R.id.tv_Hitch_IllObs);

            mchkApplyHitch = (CheckBox) findViewById(R.id.checkBox_ApplyHitch);

            mrbTriHitch = (RadioButton) findViewById(R.id.RadioBtn_TristimulusHitch);
            mrbSpectralHitch = (RadioButton) findViewById(R.id.RadioBtn_SpectralHitch);

            mrbAdditiveHitch = (RadioButton) findViewById(R.id.RadioBtn_Additive);
            mrbRatioHitch = (RadioButton) findViewById(R.id.RadioBtn_Ratio);

            meditScale1 = (EditText) findViewById(R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_1);
            meditScale2 = (EditText) findViewById(R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_2);
            meditScale3 = (EditText) findViewById(R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_3);

            mbtnOK = (Button) findViewById(R.id.Btn_HitchConfig_Ok);
            mbtnCancel = (Button) findViewById(R.id.Btn_HitchConfig_Cancel);

            Resources r = mContext.getResources();

            float dialogWidth = r.getDimension(R.dimen.button_width_normal);
            // The button width is the dimension resource divided by FontDimensions.fDensity,
            // truncated to an int.
            int intDialogWidth = (int) (dialogWidth/FontDimensions.fDensity);

            mbtnOK.setWidth(intDialogWidth);
            mbtnCancel.setWidth(intDialogWidth);

        } catch (Exception ex) {

        }
    }

    private void addControlListeners() {
        try {
            mbtnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onApply();
                }
            });

            mbtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses, so mApplied stays false and onStop restores the
                    // original labels.
                    HitchDlg.this.dismiss();
                }
            });

        } catch (Exception ex) {

        }
    }

    private void initControls() {
        try {

            if (mObjCC == null) {
                return;
            }

            // The document's measurement settings replace the page values taken in the
            // constructor, and they are what the measured readings are shown in.
            mSelectedScale = mObjDoc.getMeasurementSettings().getSelectedScale();
            mSelectedIllObs = mObjDoc.getMeasurementSettings().getSelectedIllObs();

            loadDefaultScaleIllObs();

            loadScaleLabels(mSelectedScale, mSelectedIllObs);

            mInitialHitchStatus = mStandard.isHitched();
            mchkApplyHitch.setChecked(mInitialHitchStatus);

            // Runs before the hitch-data block, so the measured readings use the document's scale
            // and illuminant/observer, while the stored target below uses the hitch data's values.
            setTextToMeasuredReadings();

            if(mHitchData != null) {
                mSelectedScale = mHitchData.mScale;
                mSelectedIllObs = mHitchData.mIllObs;
                mHitchType = (mHitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE ? true: false);
                mHitchMethod = (mHitchData.mHitchMethod == HitchData.HitchMethod.HITCH_TRISTIMULUS ? true: false);
                /* 1 = additive, 2 = ratio */
                int eType = (mHitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE) ? 1 : 2;
                // The calculator receives the type code 1 or 2 while the factor passed here is
                // whatever mHitchFactor currently holds.
                mObjCC.setHitchData(mHitchFactor, eType);
                // In this path mSelectedScale and mSelectedIllObs were just copied from
                // mHitchData, so the match check in setStdHitchedData passes.
                setStdHitchedData(mHitchData.getXYZTriStimulusHitchData());
            }

            mrbTriHitch.setChecked(mHitchMethod);
            mrbSpectralHitch.setChecked(!mHitchMethod);
            // The spectral choice is disabled and hidden, so the user can only pick tristimulus;
            // it still appears checked when stored hitch data says spectral.
            mrbSpectralHitch.setEnabled(false);
            mrbSpectralHitch.setVisibility(View.INVISIBLE);

            mrbAdditiveHitch.setChecked(mHitchType);
            mrbRatioHitch.setChecked(!mHitchType);

        } catch (Exception exc) {

        }
    }

    private void setStdHitchedData(double[] xyzTriStimulusHitchData) {
        if (xyzTriStimulusHitchData == null) {
            return;
        }

        if (mHitchData == null) {
            return;
        }

        // The stored target is shown only when it was saved under the selected scale and
        // illuminant/observer; otherwise the target fields are cleared.
        if (mHitchData.mIllObs.equals(mSelectedIllObs) && mHitchData.mScale.equals(mSelectedScale)) {
            mStdHitchedData = new double[xyzTriStimulusHitchData.length];
            // The conversion key is "illObs,sensorType", for example "D65/10," followed by the
            // sensor type.
            String strKeyXYZ = String.format("%s,%s", mSelectedIllObs, mSensorInfo.mSensorType);
            double[] hitchData = new double[3];
            // If the XYZ-to-scale conversion fails, mStdHitchedData remains a zero-filled array
            // and the target fields keep their previous text.
            if (!mObjCC.convertScale(strKeyXYZ, "XYZ", mSelectedScale, xyzTriStimulusHitchData, hitchData)) {
                return;
            }
            for (int i = 0; i < mStdHitchedData.length; i++) {
                mStdHitchedData[i] = xyzTriStimulusHitchData[i];
            }

            setTextToTargetHitchedViews(hitchData);
        } else {
            setTextToTargetHitchedViews(null);
        }
    }

    private void setTextToTargetHitchedViews(double[] hitchedData) {
        if (hitchedData != null) {
            // Formats with two decimals in the default locale, for example 12.3 becomes "12.30".
            meditScale1.setText(String.format("%.02f", hitchedData[0]));
            meditScale2.setText(String.format("%.02f", hitchedData[1]));
            meditScale3.setText(String.format("%.02f", hitchedData[2]));
        } else {
            meditScale1.setText("");
            meditScale2.setText("");
            meditScale3.setText("");
        }
    }

    /**
     * Converts the three target fields from the selected scale to XYZ into mStdHitchedData.
     * Returns null for the spectral method or when parsing or conversion fails.
     */
    private double[] getTargetHitchedData() {
        // Cleared first so a spectral selection leaves no stale target behind.
        mStdHitchedData = null;
        if (!getHitchedMethodType()) {
            return null;
        }
        double[] targetHitchedData = {0, 0, 0};
        mStdHitchedData = new double[3];

        try {
            String strData = meditScale1.getText().toString();
            // An empty field counts as zero, so a blank b* with L* 50 and a* 2 gives the target
            // (50, 2, 0).
            strData = strData.isEmpty() ? "0" : strData;
            targetHitchedData[0] = StringVSIds.parseDoubleValueFromString(strData);

            strData = meditScale2.getText().toString();
            strData = strData.isEmpty() ? "0" : strData;
            targetHitchedData[1] = StringVSIds.parseDoubleValueFromString(strData);

            strData = meditScale3.getText().toString();
            strData = strData.isEmpty() ? "0" : strData;
            targetHitchedData[2] = StringVSIds.parseDoubleValueFromString(strData);

        } catch (Exception objEx) {
            // When a field fails to parse, no target is returned.
            mStdHitchedData[2] = 0;
            mStdHitchedData[1] = 0;
            mStdHitchedData[0] = 0;
            Toast.makeText(mContext, "" + objEx.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

        String strKey = String.format("%s,%s", mSelectedIllObs, mSensorInfo.mSensorType);
        // Converts the typed target from the selected scale into XYZ, written straight into
        // mStdHitchedData; the returned array is that same field.
        if (!mObjCC.convertScale(strKey, mSelectedScale, "XYZ", targetHitchedData, mStdHitchedData)) {
            Toast.makeText(mContext, "" + mObjCC.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

        return mStdHitchedData;
    }

    private void onApply() {
        try {
            // Removes any hitch from the calculator before recalculation so measured values are
            // not already hitched.
            mObjCC.setHitchData(null, 0);
            boolean blnHitchApplied = mchkApplyHitch.isChecked();

            if (!blnHitchApplied) {
                // Unchecking drops the hitch object, so the standard's mHitchDataObj becomes null
                // below.
                mHitchData = null;
            } else {
                if (mHitchData == null)
                {
                    if((mStandard.getHitchData() ) == null)
                    {
                        mHitchData = new HitchData();
                    }
                }

                // Must run before the fields are written: it fills mStdHitchedData and
                // mHitchFactor and refreshes mHitchMethod and mHitchType from the radio buttons.
                calculateTargetHitchData();        /* First calculate hitch data */
                if (mHitchMethod && mHitchFactor == null) {
                    // Returns without dismissing, so the dialog stays open after a parse or
                    // conversion error already reported by a toast.
                    return;
                }


                mHitchData.mIllObs = mSelectedIllObs;
                mHitchData.mScale = mSelectedScale;
                mHitchData.mHitchType = (isAdditiveHitched() ? HitchData.HitchType.HITCH_ADDITIVE : HitchData.HitchType.HITCH_RATIO);
                mHitchData.mHitchMethod = (getHitchedMethodType() ? HitchData.HitchMethod.HITCH_TRISTIMULUS : HitchData.HitchMethod.HITCH_SPECTRAL);
                if (mHitchMethod)
                    mHitchData.setTriStimulusHitchData(mStdHitchedData, mHitchFactor, mHitchType, mHitchMethod);
            }

            mObjDoc.getJob().setHitchedStatus(blnHitchApplied);
            mStandard.setHitchStatus(blnHitchApplied);
            mStandard.mHitchDataObj = mHitchData;
            mApplied = true;
            // mListener is used without a null check, so setHitchListener has to be called before
            // OK is pressed.
            mListener.OnHitchStandard(mStandard);

            this.dismiss();

            // The audit and server event are recorded after dismiss, with the applied or unapplied
            // string chosen by the checkbox.
            int resID = (blnHitchApplied) ? R.string.IDS_HitchApplied : R.string.IDS_HitchUnApplied;
            String strHitchState = mContext.getString(resID);

            mObjDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_HITCH, strHitchState, System.currentTimeMillis());

            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_HITCH, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, strHitchState, EREventIDs.Event_SEVERITY_NONE);
        } catch (Exception ex) {
            // Any exception in the apply path is reported as a long toast, and the dialog stays
            // open if dismiss was not reached.
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies only the scale, illuminant/observer, method and type from the given hitch data; its
     * tristimulus values and factor are not taken over, and null input changes nothing.
     */
    public void setHitchedData(HitchData hitchData) {
        if(hitchData == null)
            return;

        if(mHitchData == null) {
            mHitchData = new HitchData();
        }

        mHitchData.mIllObs = hitchData.mIllObs;
        mHitchData.mScale = hitchData.mScale;
        mSelectedScale = hitchData.mScale;
        mSelectedIllObs = hitchData.mIllObs;
        mHitchMethod = (hitchData.mHitchMethod == HitchData.HitchMethod.HITCH_TRISTIMULUS);
        mHitchType = (hitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE);
    }

    private void calculateTargetHitchData() {
        if (!mchkApplyHitch.isChecked())
            return;

        if (!getHitchedMethodType())        /* Check if TriStimulus or Spectral type */
            return;                                    /* Which methodType is selected */


        // calculate hitched data only for tri stimulus hitched method.
        // calculate and get scale values as per selected scale
        mHitchFactor = null;
        // mTriXYZData can be null when a numeric standard has no stored tristimulus data.
        if (getTargetHitchedData() == null || mStdHitchedData == null || mTriXYZData == null) {
            return;
        }

        // Additive Hitch Method = (Hitched Data - Instrument Data)
        // Ratio Hitch Method = Hitced Data / Instrument Data
        mHitchFactor = new double[3];
        // Example with measured Y 40 and target Y 50: additive gives 50 - 40 = 10, ratio gives 50
        // / 40 = 1.25; a zero measured component makes the ratio Infinity or NaN, since double
        // division does not throw.
        for (int i = 0; i < mHitchFactor.length; i++) {
            if (isAdditiveHitched()) {
                mHitchFactor[i] = (mStdHitchedData[i] - mTriXYZData[i]);
            } else {
                mHitchFactor[i] = (mStdHitchedData[i] / mTriXYZData[i]);
            }
        }
    }

    private boolean getHitchedMethodType()    // return true if tri stimulus method
    {
        mHitchMethod = mrbTriHitch.isChecked();
        return mHitchMethod;
    }

    private boolean isAdditiveHitched()        // return true if Additive Hitched type selected
    {
        mHitchType = mrbAdditiveHitch.isChecked();
        return mHitchType;
    }

    private void getXYZScale() {
        if (mObjCC == null) {
            return;
        }

        if (mSensorInfo == null) {
            return;
        }

        boolean blnSuccess = true;

        // Settings string "sensorType,mode,lensSize,startWL,endWL,interval"; the four %d slots
        // require integer-typed fields, or String.format throws.
        String strSettings = String.format("%s,%s,%d,%d,%d,%d", mSensorInfo.mSensorType, mSensorInfo.mSensorMode, mSensorInfo.mLensSize, mSensorInfo.mStartWL, mSensorInfo.mEndWL, mSensorInfo.mInterval);

        /* standard type 3 without spectral data: use its stored tristimulus values */
        if ((mStdType == MeasurementData.STD_TYPE_NUMERIC) && (mStdSpectralData == null)) {
            mTriXYZData = mStandard.getTristimulusScaleData();
            if (mTriXYZData == null) {
                blnSuccess = false;
            }
        } else {
            blnSuccess = mObjCC.calcScale(mSelectedIllObs, "XYZ", strSettings, mStdSpectralData, mTriXYZData);
        }

        if (!blnSuccess) {
            Toast.makeText(mContext, "" + mObjCC.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void loadDefaultScaleIllObs() {
        if (mSelectedScale == null || mSelectedScale.isEmpty()) {
            mSelectedScale = "CIELAB";
        }
        if (mSelectedIllObs == null || mSelectedIllObs.isEmpty()) {
            mSelectedIllObs = "D65/10";
        }
    }

    private void loadScaleLabels(String strScale, String strIllObs) {
        if (mObjCC == null) {
            return;
        }

        // Labels show a leading colon, for example ": CIELAB" and ": D65/10".
        mtvScale.setText(": " + mSelectedScale);
        mtvIllObs.setText(": " + mSelectedIllObs);

        String str[] = mObjCC.getScaleLabels(mSelectedScale);
        // The calculator's label array is read at indexes 0 to 2, so it needs at least three
        // entries.
        if (str != null) {
            ((TextView) findViewById(R.id.Label_HitchConfig_ScaleLabel_1)).setText(str[0]);
            ((TextView) findViewById(R.id.Label_HitchConfig_ScaleLabel_2)).setText(str[1]);
            ((TextView) findViewById(R.id.Label_HitchConfig_ScaleLabel_3)).setText(str[2]);
        }
    }

    private void setTextToMeasuredReadings() {
        if (mObjCC == null) {
            return;
        }

        TextView textview1 = (TextView) findViewById(R.id.Label_HitchConfig_MeasuredReadings_Scale1);
        TextView textview2 = (TextView) findViewById(R.id.Label_HitchConfig_MeasuredReadings_Scale2);
        TextView textview3 = (TextView) findViewById(R.id.Label_HitchConfig_MeasuredReadings_Scale3);

        // The hitch is cleared so the calculator returns raw measured values rather than hitched
        // ones.
        mObjCC.setHitchData(null, 0);
        getXYZScale();

        double[] hitchData = {0, 0, 0};
        String strKey = String.format("%s,%s", mSelectedIllObs, mSensorInfo.mSensorType);
        // Measured XYZ is converted into the selected scale, for example CIELAB L*, a*, b*, before
        // display.
        if (mObjCC.convertScale(strKey, "XYZ", mSelectedScale, mTriXYZData, hitchData)) {
            textview1.setText(String.format("%.02f", hitchData[0]));
            textview2.setText(String.format("%.02f", hitchData[1]));
            textview3.setText(String.format("%.02f", hitchData[2]));
        } else {
            Toast.makeText(mContext, "" + mObjCC.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void setHitchListener(IHitchStandard listener) {
        mListener = listener;
    }
}
