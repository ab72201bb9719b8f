/*
 * Declares start and stop calls for an automatic log-off timer.
 */
package com.belnetra.essentials.modaldialog;

public interface IAutoLogOff {
	public void startAutoLogOffTimer();
	public void stopAutoLogOffTimer();
}
