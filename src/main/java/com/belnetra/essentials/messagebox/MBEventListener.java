/*
 * Callback through which MessageBox reports the pressed button's return code.
 */
package com.belnetra.essentials.messagebox;

public interface MBEventListener 
{	
	public void onMBReturn(MessageBox.ReturnCodes returnCode);
}
