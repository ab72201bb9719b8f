/*
 * Callback that ViewOptions runs each time its options menu closes.
 */
package com.belnetra.essentials.baseview;

public interface IMenuDismissListener
{
	public void onDismissMenuBox();
}
