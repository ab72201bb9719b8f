/*
 * Dialog for editing the HCCI offset and slope, stored as floats under the "HCCI_INDICES"
 * preferences. The constructor sets the content view, wires the buttons and then loads the stored
 * values into two text fields, or -3.32 and 1.958 when none are saved. Apply parses both fields
 * and saves them only if both parse, while Close dismisses without saving. Touches restart the
 * auto log-off timer when the context supports it.
 */
package com.belnetra.essentials.measurements;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.strresource.StringVSIds;

public class HCCI_ConfigDlg extends Dialog {
    Context mContext;
    TextView tvCaption;
    EditText txtOffset, txtSlope;
    Button mbtnClose, mbtnApply;

    public HCCI_ConfigDlg(Context context){
        // DialogAnimation is passed as the theme here and also set as the window animation in
        // defineControls.
        super(context, R.style.DialogAnimation);
        mContext = context;
        defineControls();
        addControlListener();
        initControls();
    }

    private void defineControls(){
        // Reuses the lycopene layout; its second input, txtGain, holds the slope.
        setContentView(R.layout.lycopene_config_dlg);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        tvCaption = findViewById(R.id.tvCaption);
        tvCaption.setText("HCCI");
        TextView tvOffset = findViewById(R.id.tvLabel1);
        tvOffset.setText(mContext.getString(R.string.ids_Offset));
        TextView tvSlope = findViewById(R.id.tvLabel2);
        tvSlope.setText(mContext.getString(R.string.ids_Slope));

        txtOffset = findViewById(R.id.txtOffset);
        txtSlope = findViewById(R.id.txtGain);

        mbtnApply = findViewById(R.id.btnApply);
        mbtnClose = findViewById(R.id.btnClose);
    }

    private void addControlListener(){
        mbtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApply();
            }
        });

        mbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initControls(){
        SharedPreferences sharedPref = mContext.getSharedPreferences("HCCI_INDICES", Context.MODE_PRIVATE);
        // Values are stored as float and widened to double, so a saved value can differ slightly
        // from what was typed.
        double dblOffset = sharedPref.getFloat("HCCI_OFFSET", (float) -3.32);
        double dblSlope = sharedPref.getFloat("HCCI_SLOPE", (float) 1.958);

        // Four decimals, so the default -3.32 shows as "-3.3200".
        String str = String.format("%.4f", dblOffset);
        txtOffset.setText(str);
        str = String.format("%.4f", dblSlope);
        txtSlope.setText(str);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A context that does not implement IAutoLogOff throws ClassCastException, which is
        // swallowed so the touch is still passed on.
        try{
            ((IAutoLogOff) mContext).startAutoLogOffTimer();
        }
        catch (Exception e){

        }
        return super.onTouchEvent(event);
    }

    private void onApply(){
        // If either field fails to parse, neither value is saved and the dialog stays open with a
        // message.
        try {
            double dblOffset = StringVSIds.parseDoubleValueFromString(txtOffset.getText().toString());
            double dblSlope = StringVSIds.parseDoubleValueFromString(txtSlope.getText().toString());
            SharedPreferences sharedPref = mContext.getSharedPreferences("HCCI_INDICES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putFloat("HCCI_OFFSET", (float) dblOffset);
            editor.putFloat("HCCI_SLOPE", (float) dblSlope);
            // commit writes synchronously, so the values are stored before the dialog closes.
            editor.commit();
            dismiss();
        }
        catch (Exception e){
            Toast.makeText(mContext, R.string.diagnostics_InputValidNumber_Part_MSG, Toast.LENGTH_SHORT).show();
        }
    }
}
