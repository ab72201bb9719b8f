/*
 * Callback for an automatic process: start, each position update as a double, stop.
 */
package com.belnetra.essentials.diagnostics;

public interface IAutoProcess {
	
	public void onStartAutoProcess();
	
	public void onAutoProcess(double dPos);
	
	public void onStopAutoProcess();
	
}
