/*
 * Callback contract reporting a standardization result flag or a cancelled operation.
 */
package com.belnetra.essentials.agera;

public interface IStandardizeListener {

    void onStandardize(boolean bStandardized);
    void onCancelOperation();

}
