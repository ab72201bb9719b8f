/*
 * Runs a check that reads a green tile with the sensor and compares the X, Y and Z results against
 * three user-entered targets. The constructor inflates the views and wires the buttons, and
 * initDialog must run before Read is clicked, because it creates the lists and loads the stored
 * targets. Read first validates and saves the targets, then ReadMeas measures off the UI thread. A
 * successful read goes to showResults, which tests each difference against a ±0.3 tolerance. Close
 * dismisses the dialog and passes the last pass or fail outcome to the IGreenTileStndz listener.
 */
package com.belnetra.essentials.aeros;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class GreenTileStandardizeDlg extends ModalDialog {
    private Context mContext = null;
    SharedPreferences prefShared = null;
    IGreenTileStndz listenerStandardize = null;
    AerosSensor mSensorManager;
    TextView tvTileColor;
    Button btnRead, btnClose;
    TextView tvTableCaption, tvTol1, tvTol2, tvTol3;
    TextView tvSpec1, tvSpec2, tvSpec3;
    EditText txtSpec1, txtSpec2, txtSpec3;
    TextView tvScale1, tvScale2, tvScale3;
    TextView tvDiff1, tvDiff2, tvDiff3;
    View rowRes;
    TextView tvResult;
    ArrayList<String> mlistScale = null;
    /**
     * Measured X, Y, Z values, filled during the background read and read by showResults by index.
     */
    ArrayList<Double> mlistScaleData = null;
    /**
     * Targets in X, Y, Z order, loaded from preferences in initDialog and replaced by saveTargets
     * before every read.
     */
    ArrayList<Double> mlistScaleTarget = null;
    /**
     * Per-axis allowed absolute difference; a difference equal to the tolerance still passes.
     */
    ArrayList<Double> mdblTols = null;
    ArrayList<Double> mdblDiff = null;
    MeasurementData md = null;

    /**
     * Overall outcome reported on close; false until a read passes all three axes.
     */
    boolean mblnResult = false;

    public GreenTileStandardizeDlg(Context ctx, ISensorManager sensorManager) {
        super(ctx, R.style.DialogAnimation);
        mContext = ctx;
        mSensorManager = (AerosSensor)sensorManager;
        // The targets persist across sessions in this private preferences file.
        prefShared = ctx.getSharedPreferences("Green Tile", Context.MODE_PRIVATE);
        // Views are looked up here in the constructor, so they exist before initDialog or any
        // click touches them.
        defineControls();
        addControlListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setStandardizeListener(IGreenTileStndz listener) {
        listenerStandardize = listener;
    }

    public void initDialog(int vendorId) {
        int rgbGreen = 0x00FF00;

        LogRecorder.logRecord("Initializing Green Tile Standardization...");

        // ORing in 0xFF000000 sets full alpha; without it the 0x00FF00 value would be fully
        // transparent.
        tvTileColor.setBackgroundColor(0xFF000000 | rgbGreen);

        mlistScale = new ArrayList<String>();
        mlistScale.add("X:");
        mlistScale.add("Y:");
        mlistScale.add("Z:");

        mlistScaleData = new ArrayList<Double>();
        mlistScaleTarget = new ArrayList<Double>();
        mdblTols = new ArrayList<Double>();
        mdblDiff = new ArrayList<Double>();

        mdblTols.add(0.3);
        mdblTols.add(0.3);
        mdblTols.add(0.3);

        tvSpec1.setText(mlistScale.get(0));
        tvSpec2.setText(mlistScale.get(1));
        tvSpec3.setText(mlistScale.get(2));

        // A missing Target1 defaults to 0, and each later key defaults to the previous target, so
        // a stored Target1 of 12.5 alone shows 12.50 in all three fields.
        double dblValue = prefShared.getFloat("Diag_GreenTile_Target1", 0);
        mlistScaleTarget.add(dblValue);
        txtSpec1.setText(String.format("%.2f", dblValue));
        dblValue = prefShared.getFloat("Diag_GreenTile_Target2", (float)dblValue);
        mlistScaleTarget.add(dblValue);
        txtSpec2.setText(String.format("%.2f", dblValue));
        dblValue = prefShared.getFloat("Diag_GreenTile_Target3", (float)dblValue);
        mlistScaleTarget.add(dblValue);
        txtSpec3.setText(String.format("%.2f", dblValue));

        LogRecorder.logRecord(String.format("Given Targets: %.2f \t %.2f \t %.2f", mlistScaleTarget.get(0), mlistScaleTarget.get(1), mlistScaleTarget.get(2)));

        // 177 is the plus-minus sign
        tvTol1.setText(String.format("%c %.2f", 177, mdblTols.get(0)));
        tvTol2.setText(String.format("%c %.2f", 177, mdblTols.get(1)));
        tvTol3.setText(String.format("%c %.2f", 177, mdblTols.get(2)));

        // Starts each session with dashes and a hidden result row, so no stale reading shows.
        clearResults();
    }


    private void defineControls() {
        setContentView(R.layout.aeros_greentile_standardize_dialog);

        tvTileColor = findViewById(R.id.tvStndzTileColor);
        tvTableCaption = findViewById(R.id.lblTableCaption);

        btnRead = findViewById(R.id.btnRead);
        btnClose = findViewById(R.id.btnClose);

        tvSpec1 = findViewById(R.id.tvSpec1);
        tvSpec2 = findViewById(R.id.tvSpec2);
        tvSpec3 = findViewById(R.id.tvSpec3);

        txtSpec1 = findViewById(R.id.txtScale_Spec1);
        txtSpec2 = findViewById(R.id.txtScale_Spec2);
        txtSpec3 = findViewById(R.id.txtScale_Spec3);

        tvTol1 = findViewById(R.id.tvTol1);
        tvTol2 = findViewById(R.id.tvTol2);
        tvTol3 = findViewById(R.id.tvTol3);

        tvScale1 = findViewById(R.id.tvScale1);
        tvScale2 = findViewById(R.id.tvScale2);
        tvScale3 = findViewById(R.id.tvScale3);

        tvDiff1 = findViewById(R.id.tvScaleDiff1);
        tvDiff2 = findViewById(R.id.tvScaleDiff2);
        tvDiff3 = findViewById(R.id.tvScaleDiff3);

        rowRes = findViewById(R.id.rowResult);
        tvResult = findViewById(R.id.tvTileTest_Result);
    }

    private void addControlListeners() {

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The measurement runs only when all three targets parse above zero; otherwise a
                // toast is shown and nothing is read.
                if (saveTargets()) {
                    readTile();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

    }

    /**
     * Dismisses first, then reports mblnResult, so the listener gets the outcome of the most
     * recent evaluated read.
     */
    private void closeDialog() {
        dismiss();
        if (listenerStandardize != null)
            listenerStandardize.onStandardizeGreenTile(mblnResult);
    }

    private boolean saveTargets() {
        LogRecorder.logRecord("Saving the Target values...");
        double spec1Target = StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString());
        double spec2Target = StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString());
        double spec3Target = StringVSIds.parseDoubleValueFromString(txtSpec3.getText().toString());
        // Zero or negative values are rejected, so a field set to 0 or -1 blocks the read.
        if (spec1Target <= 0 || spec2Target <= 0 || spec3Target <= 0) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.diagnostics_Target_be_GreaterThan_Zero), Toast.LENGTH_LONG).show();
            return false;
        }

        LogRecorder.logRecord(String.format("Targets: %.2f \t %.2f \t %.2f", spec1Target, spec2Target, spec3Target));

        mlistScaleTarget.clear();
        mlistScaleTarget.add(spec1Target);
        mlistScaleTarget.add(spec2Target);
        mlistScaleTarget.add(spec3Target);

        // clear() removes every key in the file before the three targets are written, so only
        // these keys remain.
        SharedPreferences.Editor editShared = prefShared.edit().clear();
        editShared.putFloat("Diag_GreenTile_Target1", (float)spec1Target);
        editShared.putFloat("Diag_GreenTile_Target2", (float)spec2Target);
        editShared.putFloat("Diag_GreenTile_Target3", (float)spec3Target);
        // commit writes synchronously on the UI thread, and the saved values are in place before
        // readTile starts.
        editShared.commit();
        LogRecorder.logRecord("Saved the Target values.");
        return true;
    }

    private void readTile() {
        ReadMeas readMeas = new ReadMeas();
        readMeas.execute();
    }

    private void clearResults() {
        LogRecorder.logRecord("Clearing the data...");
        tvScale1.setText("-");
        tvScale2.setText("-");
        tvScale3.setText("-");
        tvDiff1.setText("-");
        tvDiff2.setText("-");
        tvDiff3.setText("-");

        rowRes.setVisibility(View.GONE);
    }

    private void showResults() {
        LogRecorder.logRecord("Showing the Result values...");
        boolean blnTol1, blnTol2, blnTol3;

        mdblDiff.clear();
        // Each difference is absolute, e.g. target 50.00 and reading 50.25 give 0.25, which passes
        // against 0.3, while a reading of 50.40 gives 0.40 and fails.
        for (int i = 0;i < mlistScaleData.size();i ++)
            mdblDiff.add(Math.abs(mlistScaleTarget.get(i) - mlistScaleData.get(i)));

        LogRecorder.logRecord("Differences: " + String.valueOf(mdblDiff.get(0)) + ", " + mdblDiff.get(1) + ", " + String.valueOf(mdblDiff.get(2)));

        tvScale1.setText(String.format("%.2f", mlistScaleData.get(0)));
        tvScale2.setText(String.format("%.2f", mlistScaleData.get(1)));
        tvScale3.setText(String.format("%.2f", mlistScaleData.get(2)));

        tvDiff1.setText(String.format("%.2f", mdblDiff.get(0)));
        tvDiff2.setText(String.format("%.2f", mdblDiff.get(1)));
        tvDiff3.setText(String.format("%.2f", mdblDiff.get(2)));

        blnTol1 = (mdblDiff.get(0) <= mdblTols.get(0) ? true : false);
        blnTol2 = (mdblDiff.get(1) <= mdblTols.get(1) ? true : false);
        blnTol3 = (mdblDiff.get(2) <= mdblTols.get(2) ? true : false);
        // The overall pass needs all three axes within tolerance; one failing axis makes the
        // result FAIL.
        mblnResult = blnTol1 && blnTol2 && blnTol3;

        rowRes.setVisibility(View.VISIBLE);
        int nIDS = mblnResult ? R.string.IDS_PASS : R.string.IDS_FAIL;
        tvResult.setText(mContext.getString(nIDS));
        LogRecorder.logRecord("Result: " + mContext.getString(nIDS));
        // Green marks an in-tolerance value and red an out-of-tolerance one, applied per axis and
        // to the overall result.
        int clrPass = Color.rgb(30, 193, 58);
        int clrFail = Color.rgb(255, 89, 89);
        tvDiff1.setTextColor(blnTol1 ? clrPass : clrFail);
        tvDiff2.setTextColor(blnTol2 ? clrPass : clrFail);
        tvDiff3.setTextColor(blnTol3 ? clrPass : clrFail);
        tvResult.setTextColor(mblnResult ? clrPass : clrFail);
    }

    /**
     * Performs one read as an AsyncTask: setup and result display run on the UI thread, and the
     * sensor call runs in the background.
     */
    private class ReadMeas extends AsyncTask<Void, Void, MeasurementData> {
        ScanDialog mScanDialog;
        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setModal(false);
            mScanDialog.show();
            // Both buttons stay disabled until onPostExecute, which prevents a second concurrent
            // read or closing mid-measurement.
            btnRead.setEnabled(false);
            btnClose.setEnabled(false);
            clearResults();
        }

        @Override
        protected MeasurementData doInBackground(Void... voids) {
            boolean blnRet = false;
            LogRecorder.logRecord("Reading the Green Tile...");
            // Standardize mode is switched on only around this single readMeasurement call and
            // switched off right after it.
            mSensorManager.setGreenTileStandardizeMode(true);
            md = mSensorManager.readMeasurement();
            mSensorManager.setGreenTileStandardizeMode(false);
            // A null measurement skips the listener call and counts as a failed read.
            blnRet = (md == null) ? false : mSensorManager.mSensorEventListener.onStndzGreenTile(md, mlistScaleData);
            // Returning null signals failure, and onPostExecute then leaves the results cleared.
            if (!blnRet || mlistScaleData == null || mlistScaleData.size() == 0)
                return null;

            LogRecorder.logRecord("X: " + String.valueOf(mlistScaleData.get(0))
                    + ", Y:" + String.valueOf(mlistScaleData.get(1))
                    + ", Z: " + String.valueOf(mlistScaleData.get(2)));
            return md;
        }

        @Override
        protected void onPostExecute(MeasurementData md) {
            // On failure the buttons are still re-enabled and the scan dialog dismissed, so the
            // user can retry.
            if (md != null)
                showResults();
            btnRead.setEnabled(true);
            btnClose.setEnabled(true);
            mScanDialog.dismiss();
        }
    }
}
