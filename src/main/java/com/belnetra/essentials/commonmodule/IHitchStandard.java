/*
 * Callback contract through which a hitch standard measurement is handed to an implementing
 * listener.
 */
package com.belnetra.essentials.commonmodule;

public interface  IHitchStandard {
	void OnHitchStandard(StandardMeasurement hitchStandardMeasurement);
}
