/*
 * Callbacks the print adapter uses to request report content and report print outcomes.
 */
package com.belnetra.essentials.printreportmanager;

public interface IPrintReportManagerEvents {
    void onCancelPrint();
    boolean onPrintReport(PrintReportManager objPrintReportManager);
    void onFinishPrint();
    void onFailedPrint();
}
