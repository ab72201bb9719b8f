/*
 * Provides a tabbed dialog for editing a product setup, moving data between the sensor held in
 * mSM, the database and the BaseProductSetup in mProductSetup. The constructor inflates the
 * layout, sizes the window and routes four buttons through one listener to the load, upload,
 * cancel and OK handlers. mProductSetup is not assigned in this class, so it has to be set before
 * those handlers, readStandard or retreiveProductSetupFromSensor run. Reading from the sensor
 * fills both mProductSetup and its mProdStdData standard. OK then applies the hitch or numeric
 * rules and saves the setup. addPage, getProductSetupView, update and readProductStd do nothing
 * here.
 */
package com.belnetra.essentials.basesensor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.commonmodule.BaseProductSetup;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.util.Hashtable;
import java.util.UUID;

public class BaseProductSetupDlg extends Dialog {
    /**
     * Command code passed to prepareProductSetCmd when querying a setup from the sensor.
     */
    private final int QUERY_PRODUCTSETUP = 1;
    protected Context mContext;
    /**
     * Code-to-text tables that are not filled in this class; onOk looks up scaleTypes and IllObs
     * by the first entries of mColorScale and mIllumObs.
     */
    protected Hashtable<Integer, String> stdTypes = new Hashtable<Integer, String>();
    protected Hashtable<Integer, String> scaleTypes = new Hashtable<Integer, String>();
    protected Hashtable<Integer, String> scaleIndices = new Hashtable<Integer, String>();
    protected Hashtable<Integer, String> scaleDispalyTypes = new Hashtable<Integer, String>();
    protected Hashtable<Integer, String> IllObs = new Hashtable<Integer, String>();
    protected BaseProductSetup mProductSetup;
    protected View mProductsetupContent;
    protected TabHost mTabHost;
    protected Button mBtnReadProductStd;
    protected Button mBtnRetreiveProductSetup;
    /**
     * Set true only by a successful upload, and false when no blob could be built.
     */
    protected boolean mPSUploaded = false;
    protected int mProductSetupCount = 0;
    protected BaseSensor mSM;
    /**
     * One listener serves all four buttons and dispatches on the clicked view's id.
     */
    protected View.OnClickListener mViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_uploadtosensor) {
                onUploadToSensor(v);
            } else if (v.getId() == R.id.button_loadfromdb) {
                onLoadFromDB(v);
            } else if (v.getId() == R.id.button_cancel) {
                onCancel(v);
            } else if (v.getId() == R.id.button_ok) {
                onOk(v);
            }

        }
    };
    private Button mBtnLoadFromDB;
    private Button mBtnUploadToSensor;
    private Button mBtnCancel;
    private Button mBtnOk;
    private int width, height;

    /**
     * These constructors are private, so the one taking a BaseSensor is the only way to create or
     * subclass this dialog.
     */
    private BaseProductSetupDlg(Context context, int theme) {
        super(context, theme);
    }

    private BaseProductSetupDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private BaseProductSetupDlg(Context context) {
        super(context);
    }

    public BaseProductSetupDlg(Context context, BaseSensor sensorManager) {
        // Uses a translucent, title-less theme; the window is then sized in pixels from the
        // dimension resources.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = context;
        width = (int) getContext().getResources().getDimension(R.dimen.productsetup_dlg_width);
        height = (int) getContext().getResources().getDimension(R.dimen.productsetup_dlg_height);
        this.getWindow().setLayout(width, height);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mSM = sensorManager;
        // Inflated without a parent; the tab host inside must have setup called on it before tabs
        // can be added.
        mProductsetupContent = LayoutInflater.from(mContext).inflate(R.layout.productsetup, null);
        mTabHost = (TabHost) mProductsetupContent.findViewById(R.id.productsetup_tabhost);
        mTabHost.setup();
        mBtnLoadFromDB = (Button) mProductsetupContent.findViewById(R.id.button_loadfromdb);
        mBtnLoadFromDB.setOnClickListener(mViewListener);
        mBtnUploadToSensor = (Button) mProductsetupContent.findViewById(R.id.button_uploadtosensor);
        mBtnUploadToSensor.setOnClickListener(mViewListener);
        mBtnCancel = (Button) mProductsetupContent.findViewById(R.id.button_cancel);
        mBtnCancel.setOnClickListener(mViewListener);
        mBtnOk = (Button) mProductsetupContent.findViewById(R.id.button_ok);
        mBtnOk.setOnClickListener(mViewListener);


        setTabChangeListner();

        // Without sensor operations the OK button is disabled, and onOk checks the same flag
        // again.
        if (!mSM.mAllowSensorOperations) {
            mBtnOk.setEnabled(false);
        }
    }

    /**
     * Queries one setup by its count, parses the reply into mProductSetup, then copies the spectra
     * into mProdStdData as a new standard record. It returns silently if the sensor is
     * disconnected, the command cannot be built or no data comes back.
     */
    public void retreiveProductSetupFromSensor(int productSetupCount) {
        if (!mSM.isSensorConnected()) {
            return;
        }

        // A count of zero is only reported, as the message text followed by "- 0", and nothing is
        // queried.
        if (productSetupCount == 0) {
            String message = String.format(mContext.getResources().getString(R.string.basesensor_message1) + "- %d", productSetupCount);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            return;
        }

        if (mSM != null) {
            SensorInfo si = mSM.getSensorInfo();
            // The setup and the standard each get their own clone of the current sensor info.
            if (si != null) {
                mProductSetup.mSensorInfo = (SensorInfo) si.clone();
                mProductSetup.mProdStdData.mSensorInfo = (SensorInfo) si.clone();
            }
            byte[] command = mProductSetup.prepareProductSetCmd(QUERY_PRODUCTSETUP, productSetupCount);
            if (command != null) {
                byte data[] = mSM.retrieveProductSetup(command);
                if (data != null) {
                    mProductSetup.parseProductSetupMsg(data);
                    if (mProductSetup.mSpectralData != null) {
                        int spectralDataLength = mProductSetup.mSpectralData.length;
                        // The standard gets the current time, a fresh random UUID as record id and
                        // the standard name, and extra data is cleared in both objects.
                        mProductSetup.mProdStdData.mTime = System.currentTimeMillis();
                        mProductSetup.mProdStdData.mSpectralData = new double[spectralDataLength];

                        // Copied element by element so the standard holds its own array.
                        for (int i = 0; i < spectralDataLength; i++) {
                            mProductSetup.mProdStdData.mSpectralData[i] = mProductSetup.mSpectralData[i];
                        }
                        mProductSetup.mExtraData = null;
                        mProductSetup.mProdStdData.mExtraData = null;
                        String recName = mContext.getResources().getString(R.string.str_standard);
                        mProductSetup.mProdStdData.mRecordName = recName;
                        mProductSetup.mProdStdData.mRecordID = UUID.randomUUID().toString();
                    }
                }
            }
        }
    }

    /**
     * Returns null here.
     */
    public double[] readProductStd() {
        return null;
    }

    public void onLoadFromDB(View v) {
        // The load dialog is primed with the current sensor, setup name and id only when the setup
        // already has an id.
        LoadProductSetupDlg productSetup = new LoadProductSetupDlg(mContext, null);
        if (mProductSetup != null) {
            String productSetupID = mProductSetup.getProductSetupID();
            if (productSetupID != null) {

                SensorInfo si = mProductSetup.mSensorInfo;
                if (si != null) {
                    productSetup.setSensorInfo(si.mSensorName, si.mSensorMode);
                }

                productSetup.setCurrentProductSetupName(mProductSetup.mSetupName);
                productSetup.setCurrentProductSetupID(productSetupID);
            }
        }
        // The blob is read once showModal returns; a null blob leaves the setup untouched,
        // otherwise it is loaded and update is called.
        productSetup.showModal();
        byte data[] = productSetup.mProductSetupBlob;
        if (data != null) {

            mProductSetup.loadBlob(data);
            update();
        }
    }

    /**
     * Uploads only when the sensor is connected and the setup has a name; each failed check shows
     * a toast and returns.
     */
    public void onUploadToSensor(View v) {
        if (!mSM.isSensorConnected()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.IDS_SENSOR_CONNECT_FAILED), Toast.LENGTH_LONG).show();
            return;
        }

        if (mProductSetup.mSetupName.isEmpty()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.basesensor_message3), Toast.LENGTH_LONG).show();
            return;
        }

        byte[] data = mProductSetup.getProductSetupBlob();
        if (data != null) {
            // A failed upload leaves mPSUploaded at its previous value.
            if (mSM.uploadProductSetup(data) == true) {
                mPSUploaded = true;
            }
        } else {
            mPSUploaded = false;
            Toast.makeText(mContext, mContext.getResources().getString(R.string.basesensor_message4), Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * Proceeds only when sensor operations are allowed and the user confirms with Yes.
     */
    public void onOk(View v) {
        if (!mSM.mAllowSensorOperations) {
            return;
        }

        MessageBox msgBox = new MessageBox(mContext,
                mContext.getResources().getString(R.string.Alert),
                mContext.getResources().getString(R.string.basesensor_message5),
                MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,
                new String[]{mContext.getResources().getString(R.string.Yes), mContext.getResources().getString(R.string.No)});
        MessageBox.ReturnCodes ret = msgBox.showMessageBox();
        if (ret == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
            return;
        }
        // A code missing from either table yields null for the hitch data.
        String scale = scaleTypes.get(mProductSetup.mColorScale[0]);
        String illObs = IllObs.get(mProductSetup.mIllumObs[0]);

        // A setup without a sensor name takes the connected sensor's info, cloned into both
        // objects.
        if (mProductSetup.mSensorInfo.mSensorName.isEmpty()) {
            if (mSM != null) {
                SensorInfo si = mSM.getSensorInfo();
                if (si != null) {
                    mProductSetup.mSensorInfo = (SensorInfo) si.clone();
                    mProductSetup.mProdStdData.mSensorInfo = (SensorInfo) si.clone();
                }
            }
        }
        // hitch standard
        if (mProductSetup.mStandardType == 3) {
            // Type 3 builds an additive tristimulus hitch from the target XYZ data and the setup's
            // hitch factor, then marks the standard as hitched. Every other type clears the hitch
            // and uses the plain standard name.
            double hitch[] = mProductSetup.getHitchFactor();
            HitchData hd = new HitchData();
            hd.mIllObs = illObs;
            hd.mScale = scale;
            hd.mHitchType = HitchData.HitchType.HITCH_ADDITIVE;
            hd.mHitchMethod = HitchData.HitchMethod.HITCH_TRISTIMULUS;
            String hitch_recname = mContext.getResources().getString(R.string.basesensor_Name_Standard_Hitch);
            mProductSetup.mProdStdData.mRecordName = hitch_recname;
            hd.setTriStimulusHitchData(mProductSetup.mTargetXYZData, hitch, true, true);
            mProductSetup.mProdStdData.setHitchedData(hd);
            mProductSetup.mProdStdData.setHitchStatus(true);
        } else {
            mProductSetup.mProdStdData.setHitchStatus(false);
            mProductSetup.mProdStdData.setHitchedData(null);
            String recName = mContext.getResources().getString(R.string.str_standard);
            mProductSetup.mProdStdData.mRecordName = recName;
        }

        // numeric standard
        if (mProductSetup.mStandardType == 2) {
            // Type 2 marks the standard numeric, stores the target XYZ as its tristimulus data and
            // zeroes both spectra, using mSpectralData's length for each. For example, type 2 ends
            // with the hitch off, numeric on and zero spectra, while type 3 ends hitched and not
            // numeric.
            mProductSetup.mProdStdData.setNumericStdType(true);
            mProductSetup.mProdStdData.setTristimulusScaleData(mProductSetup.mTargetXYZData);
            int len = mProductSetup.mSpectralData.length;
            for (int i = 0; i < len; i++) {
                mProductSetup.mSpectralData[i] = 0;
                mProductSetup.mProdStdData.mSpectralData[i] = 0;
            }
        } else {
            mProductSetup.mProdStdData.setNumericStdType(false);
        }

        // Saving runs for every standard type once the confirmation passes.
        addProductSetupToDB();
    }

    public void onCancel(View v) {
        dismiss();
    }

    /**
     * Does nothing here; this class adds no tab pages.
     */
    public void addPage(View view, String tabname) {

    }

    public View getProductSetupView() {
        return null;
    }

    /**
     * After each tab change every tab is reset to the normal color, a transparent background and
     * the label size, then the current tab gets the active color and the selected background. The
     * casts require each tab indicator to be a TextView.
     */
    public void setTabChangeListner() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {


                for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
                    TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i);
                    tv.setTextColor(getContext().getResources().getColor(R.color.tab_normal_textcolor));
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(FontDimensions.nLabelSize);
                }

                TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab());
                tv.setTextColor(getContext().getResources().getColor(R.color.tab_active_textcolor));
                tv.setBackgroundResource(R.drawable.icon_tab_selected);
            }
        });
    }

    protected void update() {

    }

    /**
     * Returns true only when a measurement was read; a missing sensor manager returns false with
     * no toast, and a disconnected sensor returns false with one.
     */
    public boolean readStandard() {
        boolean bresult = false;

        String errstr = mContext.getResources().getString(R.string.IDS_SENSOR_CONNECT_FAILED);
        if (mSM != null) {
            if (!mSM.isSensorConnected()) {
                Toast.makeText(mContext, errstr, Toast.LENGTH_LONG).show();
                return bresult;
            }

            SensorInfo si = mSM.getSensorInfo();
            if (si != null) {
                mProductSetup.mSensorInfo = (SensorInfo) si.clone();
            }

            // Spectral and extra data are copied into both the setup and its standard, each into
            // its own new array sized to the reading.
            MeasurementData readData = mSM.readMeasurement();
            if (readData != null) {
                if (readData.mSpectralData != null) {
                    mProductSetup.mSpectralData = new double[readData.mSpectralData.length];
                    mProductSetup.mProdStdData.mSpectralData = new double[readData.mSpectralData.length];
                    for (int nCount = 0; nCount < readData.mSpectralData.length; nCount++) {
                        mProductSetup.mSpectralData[nCount] = readData.mSpectralData[nCount];
                        mProductSetup.mProdStdData.mSpectralData[nCount] = readData.mSpectralData[nCount];
                    }
                }
                if (readData.mExtraData != null) {
                    mProductSetup.mExtraData = new byte[readData.mExtraData.length];
                    mProductSetup.mProdStdData.mExtraData = new byte[readData.mExtraData.length];
                    for (int nCount = 0; nCount < readData.mExtraData.length; nCount++) {
                        mProductSetup.mExtraData[nCount] = readData.mExtraData[nCount];
                        mProductSetup.mProdStdData.mExtraData[nCount] = readData.mExtraData[nCount];
                    }
                }
                // The reading's own sensor info replaces the info taken from getSensorInfo above,
                // and the reading's time and record id become the standard's.
                mProductSetup.mSensorInfo = (SensorInfo) readData.mSensorInfo.clone();
                mProductSetup.mProdStdData.mSensorInfo = (SensorInfo) readData.mSensorInfo.clone();
                mProductSetup.mProdStdData.mTime = readData.mTime;
                mProductSetup.mProdStdData.mRecordID = readData.mRecordID;
                String recName = mContext.getResources().getString(R.string.str_standard);
                mProductSetup.mProdStdData.mRecordName = recName;

                bresult = true;
            }
        }
        return bresult;
    }

    /**
     * Saves the setup in two places: as a profile binary keyed by sensor name and mode, and as a
     * product setup record.
     */
    private void addProductSetupToDB() {
        if (mProductSetup != null) {
            DBManager dbMgr = new DBManager(mContext);
            SensorInfo si = mProductSetup.mSensorInfo;
            String sensorName = null;
            String mode = null;
            try {
                if (si != null) {
                    sensorName = si.mSensorName;
                    mode = si.mSensorMode;
                }

                AppProfileDB profileMgr = dbMgr.getApplicationProfileManager();
                if (profileMgr != null) {
                    if (si != null) {
                        // The profile entry is written only when both sensor name and mode are
                        // non-empty; for example, name S1 and mode M give the key S1_M under
                        // PRODUCTSETUP.
                        if ((!si.mSensorName.isEmpty()) && (!si.mSensorMode.isEmpty())) {
                            if (profileMgr != null) {
                                profileMgr.WriteProfileBinary("PRODUCTSETUP", sensorName + "_" + mode, mProductSetup.getProductSetupBlob());
                            }
                        }
                    }

                    profileMgr.close();
                }
                // The record is added even when there is no sensor info, with a null name and
                // mode.
                dbMgr.addProductSetupRecord(mProductSetup.getProductSetupID(), mProductSetup.mSetupName, mProductSetup.getProductSetupBlob(), sensorName, mode);
            } catch (Exception e) {
                dbMgr.close();
                return;
            }
            String msg = mContext.getResources().getString(R.string.basesensor_message5);
            // The toast appears only when no exception was caught above.
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            dbMgr.close();
        }
    }


}
