/*
 * Shows the custom_recall_dlg layout as a centered, DialogAnimation-styled dialog that a touch
 * outside dismisses.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class TestLayoutDialog extends Dialog{
	
	private Context mContext;
	
	public TestLayoutDialog(Context context){
		
		super(context,R.style.DialogAnimation);
		mContext = context;
		
		init();
	}
	
private void init()
{
	setContentView(R.layout.custom_recall_dlg);
	setCanceledOnTouchOutside(true);
	getWindow().setGravity(Gravity.CENTER);
		
}
	

}
