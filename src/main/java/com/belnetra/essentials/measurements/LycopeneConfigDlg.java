/*
 * Dialog for editing the lycopene offset and gain, kept as floats under the "Lycopene_INDICES"
 * preferences. It uses the same layout as the HCCI dialog and fills in the caption and labels in
 * code. On creation it shows the stored values with four decimals, or 0.3319 and 0.0039 when none
 * are saved. Apply saves both values and always closes the dialog; a parse failure is ignored, so
 * nothing is saved and no message appears. Touches restart the auto log-off timer when the context
 * supports it.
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

import com.belnetra.essentials.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.strresource.StringVSIds;

public class LycopeneConfigDlg extends Dialog {
    Context mContext;
    EditText txtOffset, txtGain;
    Button mbtnClose, mbtnApply;

    public LycopeneConfigDlg(Context context){
        super(context, R.style.DialogAnimation);
        mContext = context;
        defineControls();
        addControlListener();
        initControls();
    }

    private void defineControls(){
        setContentView(R.layout.lycopene_config_dlg);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView tvCaption = findViewById(R.id.tvCaption);
        tvCaption.setText("Lycopene");
        TextView tvOffset = findViewById(R.id.tvLabel1);
        tvOffset.setText("Offset");
        TextView tvGain = findViewById(R.id.tvLabel2);
        tvGain.setText(mContext.getString(R.string.label_Gain));

        txtOffset = findViewById(R.id.txtOffset);
        txtGain = findViewById(R.id.txtGain);

        mbtnApply = findViewById(R.id.btnApply);
        mbtnClose = findViewById(R.id.btnClose);
    }

    private void addControlListener(){
        // onApply runs before dismiss and catches every exception, so the dialog closes even when
        // the input is invalid.
        mbtnApply.setOnClickListener(view -> {
            onApply();
            dismiss();
        });

        mbtnClose.setOnClickListener(view -> dismiss());
    }

    private void initControls(){
        SharedPreferences sharedPref = mContext.getSharedPreferences("Lycopene_INDICES", Context.MODE_PRIVATE);
        // Float defaults shown with %.4f; 0.0039 stays "0.0039", but a value entered with more
        // decimals is rounded to four the next time the dialog opens.
        double dblOffset = sharedPref.getFloat("Lycopene_OFFSET", (float) 0.3319);
        double dblGain = sharedPref.getFloat("Lycopene_GAIN", (float) 0.0039);

        String str = String.format("%.4f", dblOffset);
        txtOffset.setText(str);
        str = String.format("%.4f", dblGain);
        txtGain.setText(str);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A context without IAutoLogOff fails the cast, and that failure is ignored.
        try{
            ((IAutoLogOff) mContext).startAutoLogOffTimer();
        }
        catch (Exception ignored){

        }
        return super.onTouchEvent(event);
    }

    private void onApply(){
        try {
            // Both values are parsed before anything is written, so a bad field leaves both stored
            // values unchanged.
            double dblOffset = StringVSIds.parseDoubleValueFromString(txtOffset.getText().toString());
            double dblGain = StringVSIds.parseDoubleValueFromString(txtGain.getText().toString());
            SharedPreferences sharedPref = mContext.getSharedPreferences("Lycopene_INDICES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putFloat("Lycopene_OFFSET", (float) dblOffset);
            editor.putFloat("Lycopene_GAIN", (float) dblGain);
            // commit writes synchronously, so the new values are in place before dismiss runs.
            editor.commit();
        }
        catch (Exception ignored){

        }
    }
}
