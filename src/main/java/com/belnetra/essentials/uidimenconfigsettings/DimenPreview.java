/*
 * Shows a centered, wrap-content popup dialog that previews five text sizes, printing each number
 * beside a sample control drawn at that size. The constructor builds the window and inflates the
 * layout. onCreate runs on first show and reads the five public size fields, so callers must
 * assign those fields between construction and show(). The Close button dismisses the dialog, and
 * a touch outside also cancels it.
 */
package com.belnetra.essentials.uidimenconfigsettings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

public class DimenPreview extends Dialog {
    public static Context mContext = null;

    /**
     * These are read only in onCreate; if a caller never assigns them they stay 0, so the labels
     * read "0" and the samples get text size 0.
     */
    public int nLabelVeryLargeSize;
    public int nLabelLargeSize;
    public int nLabelSize;
    public int nLabelSmallSize;
    public int nLabelVerySmallSize;

    public DimenPreview(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        getWindow().setGravity(Gravity.CENTER);

        // The layout is set here in the constructor, before onCreate, so every findViewById lookup
        // there resolves against it; setLayout comes after it so the window wraps the inflated
        // content.
        setContentView(R.layout.dimensionpreview);
        this.setCanceledOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TextView captionLabel = findViewById(R.id.lblSizeHeading);
        TextView captionValue = findViewById(R.id.lblFontPreview);
        TextView lblCaptionLargeSize = findViewById(R.id.lblCaptionLargeSize);
        TextView lblCaptionNormalSize = findViewById(R.id.lblCaptionNormalSize);
        TextView lblCaptionLargeSample = findViewById(R.id.lblCaptionLargeSample);
        TextView lblCaptionNormalSample = findViewById(R.id.lblCaptionNormalSample);
        TextView lblSize = findViewById(R.id.lblSize);
        TextView lblSample = findViewById(R.id.lblSample);
        TextView txtSize = findViewById(R.id.txtSize);
        EditText txtSample = findViewById(R.id.txtSample);
        TextView btnSize = findViewById(R.id.btnSize);
        Button btnSample = findViewById(R.id.btnSample);
        TextView chkSize = findViewById(R.id.chkSize);
        CheckBox chkSample = findViewById(R.id.chkSample);
        TextView rdoSize = findViewById(R.id.rdoSize);
        RadioButton rdoSample = findViewById(R.id.rdoSample);
        TextView lblToolBarSize = findViewById(R.id.toolBarSize);
        TextView lblToolBarSample = findViewById(R.id.lbltoolbarSample);

        // The size labels show plain numbers: the large caption shows the very large size and the
        // normal caption the large size, while the edit field and the button share the small size.
        // For example, nLabelSmallSize 14 makes txtSize and btnSize both read "14".
        lblCaptionLargeSize.setText(Integer.toString(nLabelVeryLargeSize));
        lblCaptionNormalSize.setText(Integer.toString(nLabelLargeSize));
        lblSize.setText(Integer.toString(nLabelSize));
        txtSize.setText(Integer.toString(nLabelSmallSize));
        btnSize.setText(Integer.toString(nLabelSmallSize));
        chkSize.setText(Integer.toString(nLabelSize));
        rdoSize.setText(Integer.toString(nLabelSize));
        lblToolBarSize.setText(Integer.toString(nLabelVerySmallSize));


        // setTextSize with a bare float uses scaled-pixel units, so nLabelSize 16 draws lblSample
        // at 16sp and follows the user's font scale.
        lblCaptionLargeSample.setTextSize(nLabelLargeSize);
        lblSample.setTextSize(nLabelSize);
        txtSample.setTextSize(nLabelSmallSize);
        btnSample.setTextSize(nLabelSmallSize);
        chkSample.setTextSize(nLabelSize);
        rdoSample.setTextSize(nLabelSize);
        lblToolBarSample.setTextSize(nLabelVerySmallSize);

        Button btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // dismiss the dialog
            }
        });

        // These calls run after the first pass, so their values are the ones displayed. For
        // example, lblSample ends at nLabelSize.
        lblCaptionLargeSample.setTextSize(nLabelVeryLargeSize);
        lblCaptionNormalSample.setTextSize(nLabelLargeSize);
        lblSample.setTextSize(nLabelSize);
        txtSample.setTextSize(nLabelSmallSize);
        btnSample.setTextSize(nLabelSmallSize);
        chkSample.setTextSize(nLabelSize);
        rdoSample.setTextSize(nLabelSize);
        lblToolBarSample.setTextSize(nLabelVerySmallSize);
    }
}
