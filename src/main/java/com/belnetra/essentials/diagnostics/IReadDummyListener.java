package com.belnetra.essentials.diagnostics;

import com.belnetra.essentials.commonmodule.MeasurementData;

/**
 * Read Dummy in DiagnosticFragment for first time and
 * if there is any further read required for SPD data
 * to see in Diagnostic Tab View
 *
 */
public interface IReadDummyListener {
	
	/**
	 * Callback when Read the Dummy or when Retrieve the SPD data from Dummy
	 * @param md
	 */
	public void onReadMeasure(MeasurementData md);
}
