/*
 * Callback contract for receiving which message-box button was pressed.
 */
package com.belnetra.essentials.messagebox;

public interface IMBEventListener {
	public void onMBReturn(MessageBox.ReturnCodes returnCode);
}
