/*
 * Activity that, on creation, sets a new SpectralPlotView as its whole content, built on the
 * application context rather than the activity's context.
 */
package com.belnetra.essentials.spectralplot;

import android.app.Activity;
import android.os.Bundle;

/** @exclude */
public class SpecPlotActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(new SpectralPlotView(
				getApplicationContext()));
	}
}
