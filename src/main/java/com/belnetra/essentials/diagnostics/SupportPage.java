package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;

import com.belnetra.essentials.R;

/**
 * The diagnostics' Support page: how to reach the maker's support in each region. Touching
 * outside closes it.
 */
public class SupportPage extends Dialog {

	public SupportPage(Context context) {
		super(context, R.style.DialogAnimation);
		setContentView(R.layout.support_dlg);
		setCanceledOnTouchOutside(true);
	}
}
