/*
 * Builds a CSV test report from a list of measured records and appends it to a file. The header
 * lines give the serial number, plus the mode, job name and test date taken from the first record.
 * The overall result is Fail if any record failed, otherwise Pass. Two column heading rows follow,
 * then one row per record, with commas inside stored values turned into the configured delimiter.
 * The method returns true only when the whole report was written without an exception.
 */
package com.belnetra.essentials.easycal;

import android.content.Context;

import com.belnetra.essentials.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;

public class ExportEasyCalData {

	Context mContext;
	String mStrCSVFilePath; 
	ArrayList<MeasuredRecordsInfo> mMeasuredRecordsInfo; 
	/**
	 * Used both between cells and in place of the commas inside the record's stored
	 * comma-separated value lists.
	 */
	String mStrDelimCSV;
	String mSerialNumber;
	
	public ExportEasyCalData(Context context, String strCSVFilePath, ArrayList<MeasuredRecordsInfo> lstMeasuredRecordsInfo, String serialNumber) {
	    mContext = context;
	    mStrCSVFilePath = strCSVFilePath;
	    mMeasuredRecordsInfo = lstMeasuredRecordsInfo;
	    mSerialNumber = serialNumber;
		mStrDelimCSV = StringVSIds.getDelimCSV();
	  }
	
	public boolean exportEasyCalDataAsCSV() {
		boolean isExported = false;
		FileOutputStream fo_stream = null;
		OutputStreamWriter SW = null;
		try {
			//formats for Date/Time
			DateFormat dfDate = android.text.format.DateFormat.getDateFormat(mContext);
			DateFormat dfTime = android.text.format.DateFormat.getTimeFormat(mContext);
			
			//output file writer objects
			File FileLoc = new File(mStrCSVFilePath);
			// Append mode keeps any existing content, so each export adds another report to the
			// end of the file.
			fo_stream = new FileOutputStream(FileLoc, true);
			SW = new OutputStreamWriter(fo_stream);
			String totalData= "";
			
			//Appending sensor mode, sensor serial number, job name and test result to the  resultant string
			String data = mContext.getString(R.string.IDS_sensor_test_report) + mStrDelimCSV + "\n";
			data = data + mContext.getString(R.string.SENSOR_SL_NO) + mStrDelimCSV;
			data = data + mSerialNumber + "\n";
			data = data + mContext.getString(R.string.label_sensor_mode) + mStrDelimCSV;
			// Needs at least one record; with an empty list get(0) throws, the catch block runs
			// and the method returns false.
			data = data + mMeasuredRecordsInfo.get(0).strStdMode + "\n";
			data = data + mContext.getString(R.string.label_job_name) + mStrDelimCSV;
			data = data + mMeasuredRecordsInfo.get(0).jobName + "\n";
			data = data + mContext.getString(R.string.label_Test_Result) + mStrDelimCSV;

			// Stops at the first record whose result equals "Fail" in any letter case. Pass is
			// written only when the last index is reached with no failure. Example: results Pass,
			// Fail, Pass write Fail at index 1. A null result throws, which makes the export fail.
			int index = 0;
			for(index = 0; index < mMeasuredRecordsInfo.size(); index ++) {
				if(mMeasuredRecordsInfo.get(index).strResult.equalsIgnoreCase("Fail")) {
					data = data + "Fail " + "\n";
					break;
				}
				else {
					if(index == (mMeasuredRecordsInfo.size() - 1)){
						data = data + "Pass " + "\n";
					}
				}
			}
			
			data = data + mContext.getString(R.string.TEST_DATE) + mStrDelimCSV;
			data = data + dfDate.format(mMeasuredRecordsInfo.get(0).lngTestDate) + "\n\n";
			data = data + mContext.getString(R.string.label_Test_Result) + " \n";
			data = data + mContext.getString(R.string.label_StandardID) + mStrDelimCSV;
			data = data + mContext.getString(R.string.label_stdName) + mStrDelimCSV;
			data = data + mContext.getString(R.string.label_test_date_time) + mStrDelimCSV;
			data = data + mContext.getString(R.string.label_scale_measured_val) + mStrDelimCSV;
			// Adds two empty cells after the measured-value heading, and the same is done after
			// the target heading.
			data = data + PrintSpace(2);
			data = data + mContext.getString(R.string.label_scale_target_val) + " "+  mStrDelimCSV;
			data = data + PrintSpace(2);
			data = data + mContext.getString(R.string.label_diff_val) + mStrDelimCSV;
			data = data + mContext.getString(R.string.str_tolerance) + mStrDelimCSV;
			data = data + mContext.getString(R.string.str_IllObs) + mStrDelimCSV;
			data = data + mContext.getString(R.string.label_Test_Result) + mStrDelimCSV;
			// The first heading row ends with 31 wavelength columns. The second row starts with
			// three empty cells, matching the ID, name and date columns. It then repeats the scale
			// labels under the measured and target headings, followed by two dE* 2000 cells.
			data = data + PrintWavelengthLabels() + "\n";
			data = data + PrintSpace(3);
			
			String strWaveLengthLabels = mMeasuredRecordsInfo.get(0).strScaleWlLabels.replaceAll(",", mStrDelimCSV);
			data = data + strWaveLengthLabels + mStrDelimCSV;
			data = data + strWaveLengthLabels + mStrDelimCSV;
			data = data + "dE* 2000" + mStrDelimCSV;
            data = data + "dE* 2000" + "\n";
			
			for(index = 0; index < mMeasuredRecordsInfo.size(); index ++) {
				data = data + mMeasuredRecordsInfo.get(index).strStandardID + mStrDelimCSV;
				data = data + mMeasuredRecordsInfo.get(index).standardName + mStrDelimCSV;
				// Date and time share one cell, joined by ": ".
				data = data + dfDate.format(mMeasuredRecordsInfo.get(index).lngTestDate) + ": " + dfTime.format(mMeasuredRecordsInfo.get(index).lngTestDate) + mStrDelimCSV;
				
				//Replacing the commas between values with the CSV delimiter
				String scalemeasVal = mMeasuredRecordsInfo.get(index).strScaleWlMeasuredValues.replaceAll(",", mStrDelimCSV);
				data = data + scalemeasVal + mStrDelimCSV;
				String scaleTargetVal = mMeasuredRecordsInfo.get(index).StrScaleWlTargetValues.replaceAll(",", mStrDelimCSV);
				data = data + scaleTargetVal + mStrDelimCSV;
				data = data + mMeasuredRecordsInfo.get(index).strMeasuredIndices + mStrDelimCSV;
				data = data + mMeasuredRecordsInfo.get(index).strIndicesMaxTol + mStrDelimCSV;
				data = data + mMeasuredRecordsInfo.get(index).strScaleWLIllObs + mStrDelimCSV;
				data = data + mMeasuredRecordsInfo.get(index).strResult + mStrDelimCSV;
				
				// A null spectrum gives one blank cell. The constructor's default empty string
				// gives just a delimiter, and any other value is split into one cell per
				// comma-separated value.
				if(mMeasuredRecordsInfo.get(index).strSpecData == null) { 
					data = data + " " + mStrDelimCSV + "\n";
				}
				else {
					String spectralData = mMeasuredRecordsInfo.get(index).strSpecData.replaceAll(",", mStrDelimCSV);
					data = data + spectralData + mStrDelimCSV + "\n";
				}
			}
			
			totalData = data;
			SW.append(totalData);
			// Closed here on success; the finally block also closes both streams, which covers the
			// path where an exception occurred.
			SW.close();
			fo_stream.close();
			isExported = true;
		 }
		 catch (Exception e) {
		 e.printStackTrace();
		 }
		 finally {
			if (SW != null) {
				try {
					SW.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fo_stream != null) {
				try {
					fo_stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		 }
		return isExported;
	}
	
	/**
	 * Returns `space` delimiters, that is `space` empty cells; 0 returns an empty string.
	 */
	private String PrintSpace(int space) {
		String strSpace = "";
		for (int i = 0; i < space; i++) {
			strSpace = strSpace + mStrDelimCSV;
		}
		return strSpace;
		
	}
	
	/**
	 * Always 31 headings, 400, 410 … 700 (400 + 30 × 10), each followed by a delimiter, whatever
	 * wavelength range the records hold.
	 */
	private String PrintWavelengthLabels() {
		//Wavelength labels from 400 to 700 in steps of 10
		String strData = "";
		int nWL = 400;
		int nSpecPoints = 31;
		for (int i = 0; i < nSpecPoints; i++, nWL += 10) {
			strData = strData + Integer.toString(nWL) + mStrDelimCSV;
		}
		return strData;
	}
		
}
