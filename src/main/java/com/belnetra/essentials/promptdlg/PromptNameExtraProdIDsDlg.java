/*
 * Prompts for a record name and, optionally, an extra ID and a product ID, and reports them
 * through IPromptNameIDs. A setDefaults overload chooses which sections are prompted. showDialog
 * then applies that choice and the stored name, so setDefaults must come before showDialog. On OK,
 * the name is validated only when its section is prompted, and an invalid name keeps the dialog
 * open with no message. ID fields are read only when prompted; otherwise the empty strings or
 * earlier values are passed on.
 */
package com.belnetra.essentials.promptdlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.strresource.StringVSIds;

public class PromptNameExtraProdIDsDlg {

	private Context mContext;
	private Dialog dialog;
	private IPromptNameIDs mPromptDlgListener;
	private EditText txtName;
	private EditText txtExtraID;
	private EditText txtProdID;
	private Button btnOK;
	private Button btnClose;
	View viewName, viewExtra, viewProd;
	boolean mblnPromptSample, mblnPromptExtraProdID;

	public PromptNameExtraProdIDsDlg(Context context){
		mContext = context;
		dialog = new Dialog(mContext, R.style.DialogAnimation);
		// Views are looked up here so that the three-string setDefaults can write the ID fields
		// before the dialog is shown.
		defineControls();
	}

	public void setPromptNameIDsListener(IPromptNameIDs listener){
		mPromptDlgListener = listener;
	}

	public void closeDialog() {
		dialog.dismiss();
	}

	private void defineControls(){

		dialog.setContentView(R.layout.prompt_name_extraprod_dlg);
		txtName = (EditText)dialog.findViewById(R.id.txtSampleName);
		txtExtraID = (EditText)dialog.findViewById(R.id.txtExtraID);
		txtProdID = (EditText)dialog.findViewById(R.id.txtProdID);
		viewName = dialog.findViewById(R.id.viewName);
		viewExtra = dialog.findViewById(R.id.viewExtraID);
		viewProd = dialog.findViewById(R.id.viewProdID);
		btnOK = (Button)dialog.findViewById(R.id.btnOK);
		btnClose= (Button)dialog.findViewById(R.id.btnClose);
		btnOK.setOnClickListener(mViewListener);
		btnClose.setOnClickListener(mViewListener);
	}

	public void setTitle(String str){
		TextView dlgTitle = (TextView)dialog.findViewById(R.id.dlgCaption);
		dlgTitle.setText(str);
	}

	String mRecName = "", mExtraID = "", mProdID = "";
	/**
	 * Only stores the values; nothing changes on screen until showDialog calls initializeControls.
	 */
	public void setDefaults(String strRecName, boolean blnPromptSample, boolean blnPromptExtraProdID){
		mRecName = strRecName;
		mblnPromptSample = blnPromptSample;
		mblnPromptExtraProdID = blnPromptExtraProdID;
	}
	
	/**
	 * Turns on both the name and the ID sections and fills the ID fields at once; the name is
	 * applied later by initializeControls.
	 */
	public void setDefaults(String strRecName, String prodID, String extraId){
		mRecName = strRecName;
		mblnPromptSample = true;
		mblnPromptExtraProdID = true;
		txtProdID.setText(prodID);
		txtExtraID.setText(extraId);
		
	}

	/**
	 * Only ever sets VISIBLE. A false flag leaves the section's current visibility as the layout
	 * or an earlier show left it.
	 */
	private void initializeControls(){

		if (mblnPromptSample)
			viewName.setVisibility(View.VISIBLE);
		if (mblnPromptExtraProdID){
			viewExtra.setVisibility(View.VISIBLE);
			viewProd.setVisibility(View.VISIBLE);
		}
		// The name field is reset to mRecName on every show, which is the last validated name or
		// the default.
		txtName.setText(mRecName);
	}
	public void showDialog() {
		initializeControls();
		dialog.show();
	}

	private void onClose(){
		if(mPromptDlgListener != null) {
			mPromptDlgListener.onCancel();
		}
		closeDialog();
	}

	/**
	 * Returns false only when the name section is prompted and the trimmed name fails validation;
	 * the caller closes the dialog only on true.
	 */
	private boolean onOK(){
		boolean blnflag = true;
		if (mblnPromptSample){
			mRecName = txtName.getText().toString().trim();
			blnflag = validateRecordName(mRecName);
			if (!blnflag)
				return blnflag;
		}
		if (mblnPromptExtraProdID){			
			mExtraID = txtExtraID.getText().toString().trim();
			mProdID = txtProdID.getText().toString().trim();
		}
		if(mPromptDlgListener != null) {
			// The argument order is name, product ID, extra ID, matching the interface's (name,
			// pid, eid).
			mPromptDlgListener.onOk(mRecName, mProdID, mExtraID);
		}
		return blnflag;
	}

	private View.OnClickListener mViewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// Buttons are matched by identity against the cached views, not by id.
			if(v == btnOK) {
				if (onOK())				
					closeDialog();			
			}
			else if(v == btnClose) {
				onClose();
			}
		}
	};

	/**
	 * Returns false whenever StringVSIds.isValidStringName throws, and also for a null strName,
	 * because the trim call throws NullPointerException and the catch swallows it.
	 */
	public static boolean validateRecordName(String strName) 
	{
		boolean isValidate = false;
		try {
			strName.trim();
			isValidate = StringVSIds.isValidStringName(strName);
		}
		catch (Exception e) {

		}
		return isValidate;
	}
}
