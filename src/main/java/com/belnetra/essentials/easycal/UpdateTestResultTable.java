/*
 * Builds and fills a read-only grid of calibration test results. Header labels come from the
 * selected standard: scale or wavelength labels, index labels, and target and tolerance columns
 * when the print flag is set. Those labels become columns whose widths depend on position or
 * label, and each measured record becomes one row whose cells follow the same order. Columns must
 * exist before rows are added, since cells are placed by column index. setAllMeasuredRecords and
 * clearTable replace the stored records and rebuild the whole grid.
 */
package com.belnetra.essentials.easycal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;

import java.text.DateFormat;
import java.util.ArrayList;

public class UpdateTestResultTable {

    Context mContext = null;
    /**
     * Filled from mArrHeaderLabels on each rebuild; it drives the columns and is the list handed
     * out by getTableHeaderLabels.
     */
    ArrayList<String> mlistGridHeaderLabels = null;
    /**
     * Records replayed into the grid every time prepareTables runs.
     */
    ArrayList<MeasuredRecordsInfo> mMeasurementRecords = new ArrayList<>();
    ArrayList<String> mArrHeaderLabels = new ArrayList<>();
    DataGridCtrl mTestResultTable;
    StandardInfo mSelectedCategory = null;
    /**
     * When true, target and min/max tolerance columns are added for both the scale/wavelength
     * block and the index block.
     */
    boolean blnIsPrintMode = false;

    /**
     * The grid is built at once with no records, so the headers are visible straight away; ctx and
     * selectedStandard are dereferenced while the headers are built and must not be null.
     */
    public UpdateTestResultTable(Context ctx, StandardInfo selectedStandard,
                                 DataGridCtrl testTable, boolean showCalculatedValues) {
        mContext = ctx;
        mlistGridHeaderLabels = new ArrayList<>();
        mTestResultTable = testTable;
        blnIsPrintMode = showCalculatedValues;
        mSelectedCategory = selectedStandard;
        prepareTables();

    }

    public void prepareTables() {
        // Columns come first because each row fill reads the column count to pad and place its
        // cells.
        prepareTestResultTable();
        AddTestRecords();
    }

    public void setAllMeasuredRecords(ArrayList<MeasuredRecordsInfo> measurementRecords) {
        mMeasurementRecords.clear();
        // The records are copied into the internal list, so later changes to the caller's list do
        // not change what a rebuild shows.
        mMeasurementRecords.addAll(measurementRecords);
        prepareTables();
    }

    public void addMeasuredRecord(MeasuredRecordsInfo measurementRecord) {

        // The record is only drawn, not stored in mMeasurementRecords, so a later
        // setAllMeasuredRecords, clearTable or prepareTables shows the grid without it.
        int iRowCount = mTestResultTable.addRow();
        mTestResultTable.setRow(iRowCount);

        AddIndividualTestResults(measurementRecord, iRowCount);
    }
    public void prepareTestResultTable() {

        prepareTestResultTableHeaders();
        updateTestResultTableHeaders();

        int iColCount = mTestResultTable.getColumnCount();
        if(iColCount > 0) {
            for(int i=0;i<=iColCount;i++) {
                mTestResultTable.deleteLastColumn();
            }
        }
        mTestResultTable.deleteAllColumns();
        mTestResultTable.deleteAllFixedRows();
        mTestResultTable.deleteAllDataRows();
        System.gc();

        // Widths by position or label: column 2 (date) is 150, and column 3 (time) and the last
        // column (result) are 100. Other labels longer than two characters are 200, except the
        // three index target and limit labels at 120; shorter labels are 100. For example, a
        // wavelength label "520" gets 200, while "L" gets 100.
        for (int iCount = 0; iCount < mlistGridHeaderLabels.size(); iCount++) {
            ColumnInfo ci = new ColumnInfo();
            ci.type = ColumnInfo.ColumnType.COLTYPE_READONLY;

            // set column width
            if(iCount == 2) {
                ci.width = 150;
            }
            else if(iCount == (mlistGridHeaderLabels.size()-1) || iCount == 3) {
                ci.width = 100;
            }
            else if(mlistGridHeaderLabels.get(iCount).length() > 2) {
                if(mlistGridHeaderLabels.get(iCount).equalsIgnoreCase(mContext.getResources().getString(R.string.label_Indextar))
                        || mlistGridHeaderLabels.get(iCount).equalsIgnoreCase(mContext.getResources().getString(R.string.label_IndexLCL))
                        || mlistGridHeaderLabels.get(iCount).equalsIgnoreCase(mContext.getResources().getString(R.string.label_IndexUCL))) {
                    ci.width = 120;
                }
                else {
                    ci.width = 200;
                }
            }
            else {
                ci.width = 100;
            }
            ci.alignment = Gravity.CENTER;
            ci.colName = mlistGridHeaderLabels.get(iCount);
            mTestResultTable.addColumn(ci);
        }
    }

    public void AddTestRecords() {
        if(mMeasurementRecords == null) {
            return;
        }

        int nRowCount;

        for(int i=0;i<mMeasurementRecords.size();i++) {
            MeasuredRecordsInfo measurementRecord = mMeasurementRecords.get(i);

            nRowCount = mTestResultTable.addRow();
            mTestResultTable.setRow(nRowCount);

            AddIndividualTestResults(measurementRecord, nRowCount);
        }
    }

    /**
     * Cells follow the header order: ID, name, date and time, then targets followed by measured
     * values for scales or wavelength, then measured indices followed by their targets, then the
     * result. The blocks are chosen by the record's own flags, so cells line up with the columns
     * only when those flags agree with the standard's.
     */
    private void AddIndividualTestResults(MeasuredRecordsInfo measurementRecord, int nRowCount) {
        try {
            int nColCount = mTestResultTable.getColumnCount();

            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);

            // The same test date is shown twice, once in the device's date format and once in its
            // time format.
            String strDateFormat = dateFormat.format(measurementRecord.lngTestDate);
            String strTimeFormat = timeFormat.format(measurementRecord.lngTestDate);

            ArrayList<String> arrRowVal = new ArrayList<>();
            arrRowVal.add(measurementRecord.strStandardID);
            arrRowVal.add(measurementRecord.standardName);
            arrRowVal.add(strDateFormat);
            arrRowVal.add(strTimeFormat);

            if(measurementRecord.nIsScales == 1 || measurementRecord.nIsWavelength == 1) {

                if(blnIsPrintMode==true) {
                    arrRowVal.add(measurementRecord.StrScaleWlTargetValues);
                    arrRowVal.add(measurementRecord.StrScaleWlMinTolerances);
                    arrRowVal.add(measurementRecord.StrScaleWlMaxTolerances);
                }
                String[] strWaveLengthValues = Split(measurementRecord.strScaleWlMeasuredValues);
                for(String str : strWaveLengthValues) {
                    arrRowVal.add(str);
                }
            }

            if(measurementRecord.nIndices == 1) {
                String[] strIndicesvalues = Split(measurementRecord.strMeasuredIndices);
                for (String str : strIndicesvalues) {
                    arrRowVal.add(str);
                }

                if(blnIsPrintMode==true) {
                    arrRowVal.add(measurementRecord.strIndicesTargetVal);
                    arrRowVal.add(measurementRecord.strIndicesMinTol);
                    arrRowVal.add(measurementRecord.strIndicesMaxTol);

                }

            }

            // The result is always last, matching the last header. Values missing from the record
            // are left as blank cells before it.
            while (arrRowVal.size() < nColCount - 1)
                arrRowVal.add("");
            // Padding example: with 10 columns and 7 values, three blanks are added, so the result
            // lands at index 9, the last column.
            arrRowVal.add(measurementRecord.strResult);

            // Values beyond the column count are dropped.
            for(int i=0;i<nColCount;i++) {

                // setText writes into the row chosen earlier by setRow and the column chosen here.
                mTestResultTable.setCol(i);

                // A null value leaves the cell untouched.
                if(arrRowVal.get(i) != null){
                    // Any cell whose text exactly matches the pass string is drawn green, and one
                    // matching the fail string is drawn red, not only the result cell.
                    if (arrRowVal.get(i).equals(mContext.getResources().getString(R.string.IDS_PASS))) {
                        {
                            mTestResultTable.setText(arrRowVal.get(i), Color.rgb(30, 193, 58));
                        }
                    }
                    else if (arrRowVal.get(i).equals(mContext.getResources().getString(R.string.IDS_FAIL))) {
                        {
                            mTestResultTable.setText(arrRowVal.get(i), Color.rgb(255, 89, 89));
                        }
                    }
                    else
                    {
                        mTestResultTable.setText(arrRowVal.get(i));
                    }
                }

            }

        } catch (Exception e) {
            // An exception, such as a null value string reaching Split, is only printed, and the
            // row already added keeps whatever cells were set before it.
            e.printStackTrace();
        }
    }

    public void clearTable() {

        // The grid is rebuilt with its headers and no data rows.
        mMeasurementRecords.clear();
        prepareTables();

    }

    /**
     * Must produce labels in the same order that AddIndividualTestResults produces values. For
     * example, wavelength labels "A,B", no indices and print mode off give 7 columns: lot, name,
     * date, time, A, B, result.
     */
    public void prepareTestResultTableHeaders() {

        mArrHeaderLabels.clear();
        mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_standard_lot));
        mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_stdName));
        mArrHeaderLabels.add(mContext.getResources().getString(R.string.IDS_DATE));
        mArrHeaderLabels.add(mContext.getResources().getString(R.string.IDS_TIME));
        if (mSelectedCategory.nIsScales == 1 || mSelectedCategory.nIsWavelength == 1) {

            if (blnIsPrintMode == true) {
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_Target));
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.min_tol));
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.max_tol));
            }

            String[] strWaveLengthlabels = Split(mSelectedCategory.strScaleWllabels);
            for (String str : strWaveLengthlabels) {
                mArrHeaderLabels.add(str);
            }
        }

        if (mSelectedCategory.nIsIndices == 1) {
            String[] strIndiceslabels = Split(mSelectedCategory.strIndicesLabels);
            for (String str : strIndiceslabels) {
                mArrHeaderLabels.add(str);
            }

            if (blnIsPrintMode == true) {
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_Indextar));
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_IndexLCL));
                mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_IndexUCL));
            }
        }
        mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_Test_Result));
    }

    public void updateTestResultTableHeaders() {

        try {

            mlistGridHeaderLabels.clear();
            mlistGridHeaderLabels.addAll(mArrHeaderLabels);

        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * String.split takes a regex and drops trailing empty entries, so "a,b," gives two values, an
     * empty string gives one empty value, and null throws.
     */
    private String[] Split(String str) {
        final String delimiter = ",";
        return str.split(delimiter);
    }

    public ArrayList<String> getTableHeaderLabels() {
        // The live list is returned, not a copy, so its contents change on the next rebuild.
        return mlistGridHeaderLabels;
    }
}
