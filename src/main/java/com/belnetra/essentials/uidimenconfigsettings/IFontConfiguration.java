/*
 * Callback interface whose implementers supply a no-argument, no-result onApplyFontConfig.
 */
package com.belnetra.essentials.uidimenconfigsettings;

public interface IFontConfiguration {
     void onApplyFontConfig();
}
