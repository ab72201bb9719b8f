/*
 * Interface that the hosting code uses to drive a view: naming it, attaching a document and color
 * calculator, showing and loading options, printing, exporting to CSV and producing auto-export
 * bytes. BaseView provides default implementations, and most of them do nothing.
 */
package com.belnetra.essentials.baseviewinterface;

import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.io.FileOutputStream;

/*
 * Interface for the BaseView class
 */

public interface IBaseView {
	/**
	 * Distinct integer codes from 10 to 20 that name kinds of change, such as renaming or deleting
	 * a standard or sample.
	 */
	final static int RENAME_STANDARD  = 10;
	final static int RENAME_SAMPLE  = 11;
	final static int DELETE_STANDARD = 12;
	final static int DELETE_SAMPLE   = 13;
	final static int UPDATE_STANDARD = 14;
	final static int UPDATE_SAMPLE = 15;
	final static int SET_SAMPLE_AS_STANDARD = 16;
	final static int CDTV_CONFIG_CHANGE = 17;
	final static int EZVIEW_CONFIG_CHANGED = 18; // for EzView settings changes
	final static int JOBNEW = 19;
	final static int MEASURE_PARAMS_CONFIG_CHANGE = 20;

	public void setViewName(String aViewName);
	public String  getViewName();
	public void setDocument(IDocument apDocument);
	public void setColorCalculator(IColorCalculator apColorCalculator);
	public void showViewOptions(int aLeft, int aTop);
	public void setViewCaptionChangeListener(IViewCaptionChangeListener viewCaptionChangeListener);
	public void loadViewOptions();
	public void print(PrintReportManager aPrintReportManager);
	/**
	 * Takes the view that triggered the update, an integer hint and an Object hint.
	 */
	public void onUpdate(IBaseView apBaseView, int lHint, Object pHint);
	public void exportToCSV(FileOutputStream aFileWriter);
	public byte[] getMeasureDataToAutoExport(MeasurementData aMeasurementData);
	public void setStdTolUpdateListener(IStdTolUpdateListener stdTolUpdateListener);
	
}
