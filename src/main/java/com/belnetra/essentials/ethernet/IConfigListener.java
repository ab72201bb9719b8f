/*
 * Callback that receives the checked settings when the export dialog's Apply succeeds.
 */
package com.belnetra.essentials.ethernet;

public interface IConfigListener {
	void onExportConfigure(ExportConfigInfo info);
}
