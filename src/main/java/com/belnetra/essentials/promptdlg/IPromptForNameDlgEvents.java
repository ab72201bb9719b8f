/*
 * Callbacks a name prompt fires: the accepted name on confirm, or a cancel.
 */
package com.belnetra.essentials.promptdlg;

public interface IPromptForNameDlgEvents {
	void onOk(String name);
	void onCancel();
}
