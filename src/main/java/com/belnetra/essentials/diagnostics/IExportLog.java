/*
 * Declares a callback interface with one method that receives a boolean export flag.
 */
package com.belnetra.essentials.diagnostics;

public interface IExportLog {
    void onExportLog(boolean bExport);

}
