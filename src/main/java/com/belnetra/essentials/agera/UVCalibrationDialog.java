/*
 * A plain Dialog that forwards its context and also keeps it in mContext.
 */
package com.belnetra.essentials.agera;

import android.app.Dialog;
import android.content.Context;

public class UVCalibrationDialog extends Dialog {

	Context mContext=null;
	public UVCalibrationDialog(Context context) {
		super(context);
		mContext=context;
	}

}
