/*
 * Shows a modal dialog for the three Saybolt coefficients alpha, beta and theta, kept as text in
 * the private Saybolt preferences. init() fills the fields from those preferences, falling back to
 * 51.1, 44.5 and 2.55; the Default button puts the same three values back into the fields without
 * saving. Apply checks that every field is filled and parses as a number, then commits the typed
 * strings and closes; Close dismisses without saving.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;

public class ConfigIndexSaybolt extends Dialog {
    Context mContext;

    Button btnDefault;
    Button btnApply, btnClose;
    EditText editAlpha, editBeta, editTheta;

    public ConfigIndexSaybolt(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        defineControls();
        addControlListeners();
        // defineControls() must run first because the listeners and init() write to the views it
        // looks up.
        init();
    }

    private void defineControls() {
        // Uses the same layout as the ICUMSA dialog; the third input row and the Default button
        // are set visible here since Saybolt needs three values.
        setContentView(R.layout.config_index_icumsa_saybolt_astm);
        setCanceledOnTouchOutside(false);  //user can't close the dialog by clicking outside the frame
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        String strCaption = "Saybolt " + mContext.getResources().getString(R.string.preferences_general_button_Config);
        TextView txtCaption = (TextView) findViewById(R.id.textCaption);
        txtCaption.setText(strCaption);

        editAlpha = (EditText) findViewById(R.id.edit1);
        editBeta = (EditText) findViewById(R.id.edit2);
        editTheta = (EditText) findViewById(R.id.edit3);
        btnDefault = (Button) findViewById(R.id.btnDefault);
        btnApply = (Button) findViewById(R.id.btnApply);
        btnClose = (Button) findViewById(R.id.btnClose);

        View view3 = findViewById(R.id.view3);
        view3.setVisibility(View.VISIBLE);

        btnDefault.setVisibility(View.VISIBLE);

        TextView tViewAlpha = (TextView) findViewById(R.id.tView1);
        TextView tViewBeta = (TextView) findViewById(R.id.tView2);
        TextView tViewTheta = (TextView) findViewById(R.id.tView3);

        tViewAlpha.setText(mContext.getString(R.string.str_Alpha));
        tViewBeta.setText(mContext.getString(R.string.str_Beta));
        tViewTheta.setText(mContext.getString(R.string.str_Theta));
    }

    private void addControlListeners() {
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These match the fallbacks in init(), so the button restores the values shown
                // when nothing has been saved; nothing is stored until Apply.
                editAlpha.setText("51.1");
                editBeta.setText("44.5");
                editTheta.setText("2.55");
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bRet = applyData();
                if (bRet) {
                    ConfigIndexSaybolt.this.dismiss();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigIndexSaybolt.this.dismiss();
            }
        });
    }

    private void init() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Saybolt", Context.MODE_PRIVATE);
        String strAlpha = sharedPreferences.getString("Alpha", "51.1");
        String strBeta = sharedPreferences.getString("Beta", "44.5");
        String strTheta = sharedPreferences.getString("Theta", "2.55");

        editAlpha.setText(strAlpha);
        editBeta.setText(strBeta);
        editTheta.setText(strTheta);
    }

    private boolean applyData() {
        try {
            String strAlpha = editAlpha.getText().toString();
            String strBeta = editBeta.getText().toString();
            String strTheta = editTheta.getText().toString();

            // Any empty field stops the save with a prompt to fill in all fields; no range limits
            // are applied, unlike the ICUMSA dialog.
            if(strAlpha.isEmpty() || strBeta.isEmpty() || strTheta.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
                return false;
            }
            // The parsed values serve to reject non-numeric text and to build the log line; the
            // stored value is the typed string, so 51.10 stays 51.10.
            double dbAlpha = StringVSIds.parseDoubleValueFromString(strAlpha);
            double dbBeta = StringVSIds.parseDoubleValueFromString(strBeta);
            double dbTheta = StringVSIds.parseDoubleValueFromString(strTheta);

            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Saybolt", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("Alpha", strAlpha);
            edit.putString("Beta", strBeta);
            edit.putString("Theta", strTheta);
            // commit() writes synchronously, so the new values are in the store before the dialog
            // closes.
            edit.commit();

            LogRecorder.logRecord("Saybolt configured: " + String.format("Alpha: %f, Beta: %f, Theta: %f", dbAlpha, dbBeta, dbTheta));
            return true;
        } catch (Exception e) {
            // A parse failure, or any other error above, shows the same fill-in message and keeps
            // the dialog open.
            Toast.makeText(mContext, mContext.getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
