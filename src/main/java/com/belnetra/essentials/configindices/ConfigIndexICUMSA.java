/*
 * Shows a modal dialog for editing the density and weight-percent values of the ICUMSA index at
 * one wavelength, 420 or 560. The constructor builds the views, wires the buttons and then loads
 * the stored pair from the document's measurement settings into the two fields. Apply checks both
 * fields and saves them to the document through saveConfigData_ICUMSA, closing only on success;
 * Close dismisses without saving.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;

public class ConfigIndexICUMSA extends Dialog {

    Document mDoc;
    Context mContext;
    /**
     * Wavelength that selects which settings pair is read and written; it is passed unchanged to
     * saveConfigData_ICUMSA.
     */
    int mnWL;

    Button btnApply, btnClose;
    EditText editDensity, editWeight;

    public ConfigIndexICUMSA(Context context, Document pDoc, int nWL) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mDoc = pDoc;
        mnWL = nWL;
        // Order matters: the listeners and init() use the views that defineControls() looks up
        // from the layout.
        defineControls();
        addControlListeners();
        init();
    }

    private void defineControls() {
        setContentView(R.layout.config_index_icumsa_saybolt_astm);
        setCanceledOnTouchOutside(false);  //user can't close the dialog by clicking outside the frame
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Any wavelength other than 420 or 560 leaves only a blank prefix in the caption.
        String strIndexName = "";
        if (mnWL == 420)
            strIndexName = "ICUMSA 420";
        else if (mnWL == 560)
            strIndexName = "ICUMSA 560";
        else
            strIndexName = " ";
        String strCaption = strIndexName + " " + mContext.getString(R.string.preferences_general_button_Config);
        TextView txtCaption = findViewById(R.id.textCaption);
        txtCaption.setText(strCaption);
        
        editDensity = findViewById(R.id.edit1);
        editWeight = findViewById(R.id.edit2);
        btnApply = findViewById(R.id.btnApply);
        btnClose = findViewById(R.id.btnClose);
		
        TextView tViewDensity = findViewById(R.id.tView1);
        TextView tViewWeight = findViewById(R.id.tView2);
		
        tViewDensity.setText(mContext.getString(R.string.Custom_Indices_Density));
        tViewWeight.setText(mContext.getString(R.string.Custom_Indices_Weight_Percent));
    }

    private void addControlListeners() {
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bRet = applyData();
                if (bRet)
                    ConfigIndexICUMSA.this.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigIndexICUMSA.this.dismiss();
            }
        });
    }

    private void init() {
        // Only 420 reads the 420 pair; every other value, not just 560, reads the 560 settings.
        if (mnWL == 420) {
            setData(mDoc.getMeasurementSettings().getDensity_ICUMSA420(),
                    mDoc.getMeasurementSettings().getWeight_ICUMSA420());
        } else {
            setData(mDoc.getMeasurementSettings().getDensity_ICUMSA560(),
                    mDoc.getMeasurementSettings().getWeight_ICUMSA560());
        }
    }

    /**
     * Shows each value with one decimal, so a stored 1.234 appears as 1.2 and is saved that way if
     * Apply is pressed unchanged.
     */
    public void setData(double Dens, double Wei){
        editDensity.setText(String.format("%.1f", Dens));
        editWeight.setText(String.format("%.1f", Wei));
    }

    private boolean applyData() {
        String strDens = editDensity.getText().toString();
        String strWei = editWeight.getText().toString();
        // Zero means no error so far; otherwise it holds the string resource of the message to
        // show.
        int nError = 0;

        try {
            double dbDens = 0.0;
            try {
                if (strDens.isEmpty()) {
                    // An empty field leaves dbDens at 0.0, which the range check below also
                    // rejects.
                    nError = R.string.Custom_Indices_Density_error;
                } else {
                    dbDens = StringVSIds.parseDoubleValueFromString(strDens);
                }
                // Density must lie in 0.5 to 2.0 inclusive, e.g. 1.3 passes and 2.5 fails.
                if (dbDens < 0.5 || dbDens > 2.0) {
                    nError = R.string.Custom_Indices_Density_error;
                }
            } catch (Exception e) {
                nError = R.string.Custom_Indices_Density_error;
                String strErr = mContext.getString(nError);
                Toast.makeText(mContext, strErr, Toast.LENGTH_LONG).show();
                LogRecorder.logRecord(strErr);
                // A density parse failure reports at once and never reaches the weight check.
                return false;
            }

            double dbWei = 0.0;
            try {
                if (strWei.isEmpty()) {
                    nError = R.string.Custom_Indices_Weight_error;
                } else {
                    dbWei = StringVSIds.parseDoubleValueFromString(strWei);
                }
                // Weight percent must lie in 1 to 100 inclusive; because it is checked after
                // density, when both fields are bad the weight message overwrites the density one
                // and is the one shown.
                if (dbWei < 1 || dbWei > 100) {
                    nError = R.string.Custom_Indices_Weight_error;
                }
            } catch (Exception e) {
                nError = R.string.Custom_Indices_Weight_error;
            }
            if (nError == 0) {
                mDoc.saveConfigData_ICUMSA(mnWL, dbDens, dbWei);
                LogRecorder.logRecord("ICUMSA configured: " + String.format("WL: %d, Density: %f, Weight: %f", mnWL, dbDens, dbWei));
                return true;
            }
        } catch (Exception e) {
        }
        // Shared failure path: an empty or out-of-range field, or a weight parse failure, ends
        // here with a toast and a log entry.
        String strErr = mContext.getString(nError);
        Toast.makeText(mContext, strErr, Toast.LENGTH_LONG).show();
        LogRecorder.logRecord(strErr);
        return false;
    }
}
