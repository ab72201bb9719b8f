package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belnetra.essentials.R;

/**
 * The About box of the job menu: the application's name, version and maker. Touching outside
 * closes it.
 */
public class AboutDialog extends Dialog {
	private String mstrAppVersion = "";

	public AboutDialog(Context context) {
		super(context, R.style.DialogAnimation);
	}

	public void setAppVersion(String strAppVersion) {
		mstrAppVersion = strAppVersion;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.txtAppVer)).setText(mstrAppVersion);
	}
}
