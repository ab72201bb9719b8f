/*
 * Callbacks reporting a UV calibration status, or that calibration was cancelled.
 */
package com.belnetra.essentials.readOps;

import com.belnetra.essentials.basesensor.UVCalibStatus;

public interface IUVCalibListener {
	public void onCalibrate(UVCalibStatus calibStatus);
	public void onCancelCalibrate();
}
