/*
 * Declares one callback that receives a View when a diagnosis is to be performed.
 */
package com.belnetra.essentials.sensormanagerinterface;

import android.view.View;

public interface IDiagnosticListener 
{
	void onPerformDiagnosis(View v);
}
