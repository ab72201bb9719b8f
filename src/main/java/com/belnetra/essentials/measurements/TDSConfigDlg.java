/*
 * Dialog for editing the TDS a and b offsets, kept as floats under the "TDS_INDICES" preferences.
 * Its constructor is package-private, so only code in this package can create it. It shows the
 * stored values with four decimals, or 0.0 for each when none are saved. Apply saves both parsed
 * values and always closes the dialog. A field that fails to parse stops the save silently,
 * leaving both stored values unchanged.
 */
package com.belnetra.essentials.measurements;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.strresource.StringVSIds;

public class TDSConfigDlg extends Dialog {

    Context mContext;
    TextView mTVCaption,mTVAOffset, mTVBOffset;
    EditText mEdtAOffset, mEdtBOffset;
    Button mBtnApply,mBtnClose;

    TDSConfigDlg(Context context){
        super(context, R.style.DialogAnimation);
        mContext = context;
        defineControls();
        addControlListener();
        initControls();
    }

    private void defineControls(){
        setContentView(R.layout.tds_config_dlg);
        setCanceledOnTouchOutside(false); //to prevent closing dialog by clicking outside dialog
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        mTVCaption = findViewById(R.id.tvCaption);
        mTVCaption.setText(R.string.tds_caption);

        mTVAOffset = findViewById(R.id.tv_a_Offset);
        mTVAOffset.setText(R.string.a_offset);
        mTVBOffset = findViewById(R.id.tv_b_offset);
        mTVBOffset.setText(mContext.getString(R.string.b_offset));

        mEdtAOffset = findViewById(R.id.edt_a_Offset);
        mEdtBOffset = findViewById(R.id.edt_b_offset);

        mBtnApply = findViewById(R.id.btnApply);
        mBtnClose = findViewById(R.id.btnClose);
    }

    private void addControlListener(){
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onApply swallows its own exceptions, so dismiss always runs.
                onApply();
                dismiss();
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void onApply(){
        try {
            // Both fields are parsed before the editor is opened, so a bad entry writes neither
            // key.
            double dblAOffset = StringVSIds.parseDoubleValueFromString(mEdtAOffset.getText().toString());
            double dblBOffset = StringVSIds.parseDoubleValueFromString(mEdtBOffset.getText().toString());
            SharedPreferences sharedPref = mContext.getSharedPreferences("TDS_INDICES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putFloat("TDS_A_OFFSET", (float) dblAOffset);
            editor.putFloat("TDS_B_OFFSET", (float) dblBOffset);
            // commit is synchronous, so the values are saved before the dialog closes.
            editor.commit();
        }
        catch (Exception ignored){
        }
    }

    /**
     * Runs after defineControls, which finds the two edit fields filled here.
     */
    private void initControls(){
        SharedPreferences sharedPref = mContext.getSharedPreferences("TDS_INDICES", Context.MODE_PRIVATE);
        // 0.0 is the default for both offsets when nothing is stored; it displays as "0.0000".
        double dblAOffset = sharedPref.getFloat("TDS_A_OFFSET", (float) 0.0);
        double dblBOffset = sharedPref.getFloat("TDS_B_OFFSET", (float) 0.0);

        String str = String.format("%.4f", dblAOffset);
        mEdtAOffset.setText(str);
        str = String.format("%.4f", dblBOffset);
        mEdtBOffset.setText(str);
    }


}
