/*
 * Callback receiving a return code and the Index_Config_Dlg that produced it.
 */
package com.belnetra.essentials.configindices;

public interface IndexConfigListener {
	void onIndexConfig(Index_Config_Dlg.ReturnCodes retCode, Index_Config_Dlg configDlg);
}
