/*
 * Shows a modal dialog for a finished sequential standardization run, with Export and Close
 * buttons. Export goes through exportInitialData, which hands the writing to PredictiveExportDlg.
 * Close only dismisses. A touch outside the dialog does not close it.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;

public class SequentialStandardizationCompletionDlg extends Dialog{
    Context mContext;

    Button mBtnExport, mBtnClose;

    public SequentialStandardizationCompletionDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        addControls();
    }

    private void init() {
        setContentView(R.layout.sequentialstandardization_completion_dlg);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        mBtnExport = (Button) findViewById(R.id.btnExport);
        mBtnClose = (Button) findViewById(R.id.btnClose);
    }

    private void addControls() {
        mBtnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportInitialData();
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The context must be an EssentialsFrame, because its document reports whether a thumb drive
     * is attached. Without a drive, a short toast is shown and nothing is exported. With a drive,
     * the vector log and initial data go to the fixed name /app_initialdata.csv, and this dialog
     * stays open afterwards.
     */
    private void exportInitialData() {
        if(!((EssentialsFrame)mContext).getDocument().getThumbDriveStatus()){
            String msg = mContext.getString(R.string.please_attach_thumb_drive);
            Toast.makeText(mContext,msg ,Toast.LENGTH_SHORT).show();
        } else {
            PredictiveExportDlg dlg = new PredictiveExportDlg(mContext);
            String filePath = "/app_initialdata.csv";
            dlg.exportStdVectorLogAndInitialData(filePath);
        }
    }
}
