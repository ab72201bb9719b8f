/*
 * Appends a CSV test report for a list of measured records to a given file path. A header block
 * takes the serial number, mode, job name and date from the first record, plus an overall Pass or
 * Fail over all records. Two column-header rows and one row per record follow. The delimiter comes
 * from StringVSIds at construction and replaces every comma in each record's comma-separated value
 * strings, so each value gets its own column. The result is true only when the whole buffer was
 * written and the streams closed.
 */
package com.belnetra.essentials.easycert;

import android.content.Context;

import com.belnetra.essentials.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;

public class ExportEasyCalData {
    Context mContext;
    String mStrCSVFilePath;
    ArrayList<MeasuredRecordsInfo> mMeasuredRecordsInfo;
    String mSerialNumber;
    String mStrDelimCSV;

    public ExportEasyCalData(Context context, String strCSVfilePath, ArrayList<MeasuredRecordsInfo> MeasuredRecordsInfo, String SerialNum) {
        mContext = context;
        mStrCSVFilePath = strCSVfilePath;
        mMeasuredRecordsInfo = MeasuredRecordsInfo;
        mSerialNumber = SerialNum;

        mStrDelimCSV = StringVSIds.getDelimCSV();
    }

    /**
     * The list must hold at least one record; an empty list makes get(0) throw, which the catch
     * turns into a false return.
     */
    public boolean exportEasyCalDataAsCSV() {
        boolean bSuccess = false;
        FileOutputStream out = null;
        try {
            DateFormat dateFormatter = android.text.format.DateFormat.getDateFormat(mContext);
            DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(mContext);
            File file = new File(mStrCSVFilePath);
            // Opened in append mode, so existing content is kept and each call adds a full new
            // report at the end.
            out = new FileOutputStream(file, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out);
            String strBuffer = "";
            strBuffer = mContext.getString(R.string.app_label_Test_Report) + mStrDelimCSV + "\n";
            strBuffer += mContext.getString(R.string.label_sensor_serial_no) + mStrDelimCSV;
            strBuffer += mSerialNumber + "\n";
            strBuffer += mContext.getString(R.string.label_sensor_mode) + mStrDelimCSV;
            strBuffer += mMeasuredRecordsInfo.get(0).strStdMode + "\n";
            strBuffer += mContext.getString(R.string.label_job_name) + mStrDelimCSV;
            strBuffer += mMeasuredRecordsInfo.get(0).jobName + "\n";
            strBuffer += mContext.getString(R.string.label_TestResult) + mStrDelimCSV;
            // The first record whose result equals "Fail", ignoring case, writes Fail and stops
            // the loop. Pass is written only on reaching the last index. For results Pass, Fail,
            // Pass, the output is Fail at i = 1; any value other than "Fail" counts as passing.
            for (int i = 0; i < mMeasuredRecordsInfo.size(); i++) {
                if (mMeasuredRecordsInfo.get(i).strResult.equalsIgnoreCase("Fail")) {
                    strBuffer += "Fail \n";
                    break;
                } else if (i == mMeasuredRecordsInfo.size() - 1) {
                    strBuffer += "Pass \n";
                }
            }
            strBuffer += mContext.getString(R.string.TEST_DATE) + mStrDelimCSV;
            strBuffer += dateFormatter.format(mMeasuredRecordsInfo.get(0).lngTestDate) + "\n\n";

            strBuffer += mContext.getString(R.string.label_TestResult) + " \n";
            strBuffer += mContext.getString(R.string.standard_id) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.label_StandardName) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.TEST_DATE_TIME) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.validate_measured_val) + mStrDelimCSV;
            // With delimiter d, PrintSpace(2) adds dd, two empty cells.
            strBuffer += PrintSpace(2);
            strBuffer += mContext.getString(R.string.TARGET_VALUE) + " " + mStrDelimCSV;
            strBuffer += PrintSpace(2);
            strBuffer += mContext.getString(R.string.DIFF_FROM_TARGET) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.IDS_Tolerance) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.label_illobs) + mStrDelimCSV;
            strBuffer += mContext.getString(R.string.label_TestResult) + mStrDelimCSV;
            // Ends the first header row with 31 wavelength labels, 400 to 700 in steps of 10.
            strBuffer += PrintWavelengthLabels() + "\n";

            // The second header row has three empty cells, then the first record's scale labels
            // twice, then two dE* 2000 cells.
            strBuffer += PrintSpace(3);
            String strTemp = mMeasuredRecordsInfo.get(0).strScaleWlLabels.replaceAll(",", mStrDelimCSV);
            strBuffer += strTemp + mStrDelimCSV;
            strBuffer += strTemp + mStrDelimCSV;
            strBuffer += "dE* 2000" + mStrDelimCSV;
            strBuffer += "dE* 2000" + "\n";


            for (int i = 0; i < mMeasuredRecordsInfo.size(); i++) {
                strBuffer += mMeasuredRecordsInfo.get(i).strStandardID + mStrDelimCSV;
                strBuffer += mMeasuredRecordsInfo.get(i).standardName + mStrDelimCSV;

                // Date and time share one cell, joined by ": ".
                strBuffer += dateFormatter.format(mMeasuredRecordsInfo.get(i).lngTestDate) + ": ";
                strBuffer += timeFormatter.format(mMeasuredRecordsInfo.get(i).lngTestDate) + mStrDelimCSV;

                strTemp = mMeasuredRecordsInfo.get(i).strScaleWlMeasuredValues.replaceAll(",", mStrDelimCSV);
                strBuffer += strTemp + mStrDelimCSV;
                strTemp = mMeasuredRecordsInfo.get(i).StrScaleWlTargetValues.replaceAll(",", mStrDelimCSV);
                strBuffer += strTemp + mStrDelimCSV;
                strBuffer += mMeasuredRecordsInfo.get(i).strMeasuredIndices + mStrDelimCSV;
                strBuffer += mMeasuredRecordsInfo.get(i).strIndicesMaxTol + mStrDelimCSV;
                strBuffer += mMeasuredRecordsInfo.get(i).strScaleWLIllObs + mStrDelimCSV;
                strBuffer += mMeasuredRecordsInfo.get(i).strResult + mStrDelimCSV;

                // Null spectral data writes one blank cell; otherwise its comma list is spread
                // across cells.
                if (mMeasuredRecordsInfo.get(i).strSpecData == null)
                    strBuffer += " " + mStrDelimCSV;
                else {
                    strTemp = mMeasuredRecordsInfo.get(i).strSpecData.replaceAll(",", mStrDelimCSV);
                    strBuffer += strTemp + mStrDelimCSV;
                }
                strBuffer += "\n";

            }

            // The whole report is built in memory and written in one append; an exception before
            // this point leaves the file unchanged.
            outputStreamWriter.append(strBuffer);
            // Closing the writer flushes the buffered text; the later closes of out have no
            // further effect on an already closed stream.
            outputStreamWriter.close();
            out.close();
            bSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bSuccess;
    }

    /**
     * Returns the delimiter repeated temp times; 0 or a negative count gives an empty string.
     */
    private String PrintSpace(int temp) {
        String strTemp = "";
        for (int i = 0; i < temp; i++)
            strTemp += mStrDelimCSV;
        return strTemp;
    }

    /**
     * Builds 31 labels, each followed by the delimiter, including the last.
     */
    private String PrintWavelengthLabels() {
        String strTemp = "";
        for (int iTemp = 400; iTemp <= 700; iTemp += 10) {
            strTemp += (Integer.toString(iTemp)) + mStrDelimCSV;
        }

        return strTemp;
    }
}
