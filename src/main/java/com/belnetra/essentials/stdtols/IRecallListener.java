/*
 * Callback receiving the standard measurement chosen by a recall.
 */
package com.belnetra.essentials.stdtols;

import com.belnetra.essentials.commonmodule.StandardMeasurement;

public interface IRecallListener {
    public void onRecallStandard(StandardMeasurement standard);
}
