/*
 * Shows a dialog with Export and Close buttons. Export first checks the host frame's thumb drive
 * status and shows a toast if none is attached; otherwise it hands a fixed CSV file name to
 * PredictiveExportDlg. The Context must be an EssentialsFrame, because Export casts it.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;

public class InitialDataStandardizationCompletionDlg extends Dialog {
	
	Button mBtnExport, mBtnClose;
	
	Context mContext = null;

	public InitialDataStandardizationCompletionDlg(Context context) {
		super(context, R.style.DialogAnimation);
    	this.mContext = context;
    	// init must run first, because addControls uses the buttons that init looks up.
    	init();
    	addControls();
	}
	
	private void init(){
		this.setContentView(R.layout.initial_data_standardization_completion_dlg);
		// A touch outside the dialog does not close it; the Close button dismisses it.
		this.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		mBtnExport = (Button)findViewById(R.id.btnExport);
    	mBtnClose = (Button)findViewById(R.id.btnClose);
	}
	
	private void addControls(){
		mBtnExport.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0) {
				exportInitialData();
			}
		});
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
	private void exportInitialData(){
		// Returns early after the toast, so no export dialog is created without a drive.
		if(!((EssentialsFrame) this.mContext).getDocument().getThumbDriveStatus()){
    		String msg = this.mContext.getString(R.string.please_attach_thumb_drive);
    				Toast.makeText(this.mContext, msg, Toast.LENGTH_SHORT).show();
    		return;
    	}
		
		String strCSVLog = "/app_initialdata.csv";

        PredictiveExportDlg objPredictExport = new PredictiveExportDlg(this.mContext);        
        objPredictExport.exportStdVectorLogAndInitialData(strCSVLog);
	}

}
