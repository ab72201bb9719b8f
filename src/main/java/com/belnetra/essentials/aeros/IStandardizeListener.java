/*
 * Callback reporting a standardization result or that the operation was cancelled.
 */
package com.belnetra.essentials.aeros;

public interface IStandardizeListener {
    public void onStandardize(boolean blnResult);
    public void onCancelOperation();
}
