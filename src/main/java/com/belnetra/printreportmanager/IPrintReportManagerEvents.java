/*
 * Callbacks for building a report's content and for cancelled, finished or failed printing.
 */
package com.belnetra.printreportmanager;

public interface IPrintReportManagerEvents {
	boolean onPrintReport(PrintReportManager printReport);
	void onCancelPrint();
	void onFinishPrint();
	void onFailedPrint();
}
