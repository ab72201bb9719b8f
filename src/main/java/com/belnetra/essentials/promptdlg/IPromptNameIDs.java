/*
 * Callbacks for a prompt that returns a name plus two ID strings on confirm, or a cancel.
 */
package com.belnetra.essentials.promptdlg;

public interface IPromptNameIDs {
	void onOk(String name, String pid, String eid);
	void onCancel();
}
