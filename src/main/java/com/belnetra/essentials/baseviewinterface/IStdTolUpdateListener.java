/*
 * Callback for editing a standard; onEditStandard returns a boolean result.
 */
package com.belnetra.essentials.baseviewinterface;

public interface IStdTolUpdateListener
{
	public boolean onEditStandard();
}
