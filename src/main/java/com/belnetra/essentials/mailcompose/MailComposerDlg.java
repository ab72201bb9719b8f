/*
 * Wraps a MailComposer in an animated Dialog sized from dimension resources. The composer gets a
 * reference back to this wrapper, so its close button and a send that passes validation can
 * dismiss the dialog. setMailListener forwards to the composer.
 */
package com.belnetra.essentials.mailcompose;

import android.app.Dialog;
import android.content.Context;

import com.belnetra.essentials.CustomControls.R;

public class MailComposerDlg 
{
	private Dialog mMailComposeDlg;
	private Context mContext;
	private MailComposer mail;
	
	/**
	 * Constructor
	 * @param context
	 * @param strSensorName
	 */
	public MailComposerDlg(Context context,String strSensorName) {
		mContext = context;
		mMailComposeDlg = new Dialog(mContext,R.style.DialogAnimation);
		mMailComposeDlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Touching outside cancels the dialog directly, without going through dismiss().
        mMailComposeDlg.setCanceledOnTouchOutside(true);
		mail =  new MailComposer(context,strSensorName);
		// This link must be set before the dialog is shown, so that the composer's close and send
		// handlers can dismiss it.
		mail.setMailDlg(this);
		mMailComposeDlg.setContentView(mail);
		mMailComposeDlg.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bkg);	
		// getDimension returns pixels, as setLayout takes them.
		int nWidth =  (int) context.getResources().getDimension(R.dimen.MailComposer_dialog_width);
		int nHeight =(int) context.getResources().getDimension(R.dimen.MailComposer_dialog_height);
		mMailComposeDlg.getWindow().setLayout(nWidth, nHeight); 
	}
	
	/**
	 * Called to show MailComposerDlg
	 */
	public void show() {
		mMailComposeDlg.show();	
	}
	
	/**
	 * Called to dismiss MailComposerDlg
	 */
	public void dismiss() {
		mMailComposeDlg.dismiss();
	}
	
	public void setMailListener(IMailListener listener) {
		mail.setMailListener(listener);
	}
}
