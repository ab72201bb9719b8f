/*
 * Fills a data grid with test results for one selected standard category, building the columns
 * from that category's flags and labels and then adding one row per measured record. prepareTables
 * drives each rebuild: prepareTestResultTableHeaders builds the header and indices label lists,
 * and updateTestResultTableHeaders copies the headers into the list the columns are made from.
 * prepareTestResultTable then resets the grid and adds the columns, and AddTestRecords writes each
 * stored record through AddIndividualTestResults. Cells are placed by position, so the cell order
 * built for each record must match the header order built for the category, including the target
 * and tolerance columns that appear only in print mode.
 */
package com.belnetra.essentials.easycert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateTestResultTable {

	Context mContext = null;
	ArrayList<String> mlistGridHeaderLabels = null;
	/**
	 * Records kept here are written again on every rebuild of the grid.
	 */
	ArrayList<MeasuredRecordsInfo> mMeasurementRecords = new ArrayList<MeasuredRecordsInfo>();
	ArrayList<String> mArrHeaderLabels = new ArrayList<String>();
	/**
	 * Indices labels in the same order as their header columns, path length labels included; used
	 * to line up the measured indices values in each row.
	 */
	ArrayList<String> mArrHeaderIndicesLabels = new ArrayList<String>();
	StandardInfo mSelectedCategory = null;
	boolean blnIsPrintMode = false;
	DataGridCtrl mTestResultTable;

	/**
	 * The constructor already builds the grid, so the category must be non-null, because
	 * prepareTestResultTableHeaders reads its fields, and the context must resolve string
	 * resources.
	 */
	public UpdateTestResultTable(Context mContext,  StandardInfo SelectedCategory, DataGridCtrl testResultTable, boolean blnIsprintMode) 
	{
		this.mContext = mContext;
		mlistGridHeaderLabels = new ArrayList<String>();
		this.mTestResultTable = testResultTable;
		this.blnIsPrintMode = blnIsprintMode;
		this.mSelectedCategory = SelectedCategory;
		prepareTables();
	}

	public void clearTable()
	{
		mMeasurementRecords.clear();
		prepareTables();
	}
	
	/**
	 * Only writes a new grid row; the record is not added to mMeasurementRecords, so a later
	 * clearTable or setAllMeasuredRecords rebuild drops it.
	 */
	public void addMeasuredRecord(MeasuredRecordsInfo measuredRecords)
	{
		int nRowCount = mTestResultTable.addRow();
		mTestResultTable.setRow(nRowCount);
		AddIndividualTestResults(measuredRecords, nRowCount);
	}
	
	public void setAllMeasuredRecords(ArrayList<MeasuredRecordsInfo> allmeasuredRecords)
	{
		mMeasurementRecords.clear();
		mMeasurementRecords.addAll(allmeasuredRecords);
		prepareTables();
	}
	
	/**
	 * Headers are rebuilt before records because each row is written cell by cell against the
	 * current column count.
	 */
	public void prepareTables() {
		prepareTestResultTable();
		AddTestRecords();
	}

	public void prepareTestResultTable() 
	{
		// Set readonly Column
		prepareTestResultTableHeaders();
		// Must follow prepareTestResultTableHeaders, which fills the mArrHeaderLabels list that
		// this copies into mlistGridHeaderLabels.
		updateTestResultTableHeaders();

		int nColumnCount = mTestResultTable.getColumnCount();

		if (nColumnCount > 0) { // as change in full report column so we have to delete old all column when it load entirely
			for (int i = 0; i <= nColumnCount; i++)
				mTestResultTable.deleteLastColumn();
		}
		mTestResultTable.deleteAllColumns();
		mTestResultTable.deleteAllFixedRows();
		mTestResultTable.deleteAllDataRows();
		
		System.gc();

		for (int i = 0; i < mlistGridHeaderLabels.size(); i++)
		{
			ColumnInfo column = new ColumnInfo();

			column.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			// Width depends on position and label: headers [Lot, Name, Date, Time, A, B, Status]
			// give Date 150, Time 100, the one-letter A and B 100, Status 100 as the last column,
			// and Lot and Name 200 if their labels are longer than two characters; the indices
			// difference target and tolerance columns get 120.
			if (i == 2) {
				column.width = 150;
			} else if (i == (mlistGridHeaderLabels.size() - 1)
					|| i == 3
					|| mlistGridHeaderLabels.get(i).length() <= 2) {
				column.width = 100;
			} else if ((mlistGridHeaderLabels.get(i).equalsIgnoreCase(mContext.getResources().getString(R.string.Easycert_Indices_Diff_target))
					|| mlistGridHeaderLabels.get(i).equalsIgnoreCase(mContext.getResources().getString(R.string.Easycert_Indices_Diff_Min_TOl))
					|| mlistGridHeaderLabels.get(i).equalsIgnoreCase(mContext.getResources().getString(R.string.Easycert_Indices_Diff_Max_TOl)))){
				column.width = 120;
			} else {
				column.width = 200;
			}

			column.alignment = Gravity.CENTER;
			column.colName = mlistGridHeaderLabels.get(i);
			mTestResultTable.addColumn(column);
		}

	}

	public void updateTestResultTableHeaders()
	{
		try 
		{   	
			// Clearing first keeps repeated rebuilds from appending duplicate headers.
			mlistGridHeaderLabels.clear();
            mlistGridHeaderLabels.addAll(mArrHeaderLabels);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain comma split with no trimming, so labels and values keep any spaces around the commas.
	 */
	private String[] Split(String str)
	{
		return str.split(",");
	}

	// loading all stored measurement records into the grid
	public void AddTestRecords() {

		if (this.mMeasurementRecords == null)
			return;

		for(int i = 0; i < mMeasurementRecords.size(); i++) {

			MeasuredRecordsInfo measuredRecords = mMeasurementRecords.get(i);
			int testRowNo = mTestResultTable.addRow();
			mTestResultTable.setRow(testRowNo);
			AddIndividualTestResults(measuredRecords, testRowNo);
		}
	}



	private void AddIndividualTestResults(MeasuredRecordsInfo mResult, int nRowNo) {

		try{
			String strMeasuredValueSplit[] = null;
			int nColumnNo;
			// Column count of the grid as prepareTestResultTable built it; it decides the padding
			// and how many cells get written.
			int nColCount = mTestResultTable.getColumnCount();
			DateFormat df = android.text.format.DateFormat.getDateFormat(mContext); // Short Date Format
			DateFormat tf = android.text.format.DateFormat.getTimeFormat(mContext); // Short Time Format
			String strDate = df.format(mResult.lngTestDate);
			String strTime = tf.format(mResult.lngTestDate);

			// load Row Data
			List<String> rowData = new ArrayList<String>();
			rowData.add(mResult.strStandardID);// Standard LOT col
			rowData.add(mResult.standardName); // Standard col
			rowData.add(strDate); // Date col
			rowData.add(strTime); // Time col
			int colIndex = 0;


			// Scale or wavelength cells follow their header order: in print mode the target, min
			// and max tolerance strings come first, then one cell per comma-separated measured
			// value.
			if (mResult.nIsScales == 1 || mResult.nIsWavelength ==1) {
				if(blnIsPrintMode)
				{
					rowData.add(mResult.StrScaleWlTargetValues); 
					rowData.add(mResult.StrScaleWlMinTolerances); 
					rowData.add(mResult.StrScaleWlMaxTolerances); 
				}
				strMeasuredValueSplit = Split(mResult.strScaleWlMeasuredValues); // all Measured Value  

				for(String MeasuredValue : strMeasuredValueSplit) {
					rowData.add(MeasuredValue); // Measured Values
				}

			}

			if (mResult.nIndices == 1) {

				// The measured indices list holds no path length entries, because colIndex
				// advances only on other labels: labels [LOV path length, LOV Red, LOV Yellow]
				// with "1.2,3.4" give the fixed path length cell, then 1.2 and 3.4. A missing
				// value becomes an empty cell.
				strMeasuredValueSplit = Split(mResult.strMeasuredIndices);
				colIndex = 0;
				for(int i = 0; i < mArrHeaderIndicesLabels.size(); i++)
				{
					if(!mArrHeaderIndicesLabels.get(i).equalsIgnoreCase(mContext.getString(R.string.LOV_REPORT_PATH_LENGTH)) && !mArrHeaderIndicesLabels.get(i).equalsIgnoreCase(mContext.getString(R.string.AOCS_REPORT_PATH_LENGTH)))
					{
						rowData.add(colIndex < strMeasuredValueSplit.length ? String.valueOf(strMeasuredValueSplit[colIndex]) : "");
						colIndex++;
					}
					else
					{
						rowData.add("133.4"); // fixed path length value
					}
				}
				
				if(blnIsPrintMode)
				{
					rowData.add(mResult.strIndicesTargetVal); 
					rowData.add(mResult.strIndicesMinTol); 
					rowData.add(mResult.strIndicesMaxTol); 
				}
			}
			// Padding puts the status in the last column: with 7 columns and only the 4 base cells
			// filled, two blanks are added and the status goes to index 6.
			while (rowData.size() < nColCount - 1)
				rowData.add(""); // blank cells for values missing from the record
			rowData.add(mResult.strResult); // Status Col

			// assign list data to Grid on respective header name
			for (nColumnNo = 0; nColumnNo < nColCount; nColumnNo++) {

				mTestResultTable.setCol(nColumnNo);//set current col
				// Null cells are skipped and keep whatever the grid already shows; cells exactly
				// equal to the pass or fail string are drawn in green or red.
				if (rowData.get(nColumnNo) != null) {
					if (rowData.get(nColumnNo).equals(mContext.getResources().getString(R.string.IDS_PASS)))
						mTestResultTable.setText((rowData.get(nColumnNo)), Color.rgb(30, 193, 58));
					else if (rowData.get(nColumnNo).equals(mContext.getResources().getString(R.string.IDS_FAIL)))
						mTestResultTable.setText((rowData.get(nColumnNo)), Color.rgb(255, 89, 89));
					else
						mTestResultTable.setText((rowData.get(nColumnNo)));
				}
			}
		}
		catch (Exception e) {
			// An exception stops filling this row, but the row the caller already added stays in
			// the grid.
			e.printStackTrace();
		}
	}


	public void prepareTestResultTableHeaders() {

		mArrHeaderLabels.clear();
		mArrHeaderIndicesLabels.clear();
		mArrHeaderLabels.add(mContext.getResources().getString(R.string.easycert_standard_lot)); // StandardLot
		mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_StandardName)); // Standard
		mArrHeaderLabels.add(mContext.getResources().getString(R.string.IDS_DATE)); // Date
		mArrHeaderLabels.add(mContext.getResources().getString(R.string.IDS_TIME)); // Time
		// The header order built here sets the cell order that AddIndividualTestResults reproduces
		// for each record.
		if (mSelectedCategory.nIsScales == 1 || mSelectedCategory.nIsWavelength == 1) {

			if(blnIsPrintMode)
			{
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_target)); // TargetVal
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.min_tol)); // MinTol
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.max_tol)); // MaxTol
			}
			String[] scaleWlLabels = Split(mSelectedCategory.strScaleWllabels);
			for (String ScaleWlLabel : scaleWlLabels) {
				mArrHeaderLabels.add(ScaleWlLabel);
			}
		}

		if (mSelectedCategory.nIsIndices == 1) {

			String[] indicesLabels = Split(mSelectedCategory.strIndicesLabels);
			for (String strName : indicesLabels) {
				// The first space-separated word picks the path length column: "LOV" or "AOCS", in
				// any case, adds that path length header once, just ahead of the first matching
				// label, and also records it in the indices list.
				String[] str = strName.split(" ");
				if(str[0].equalsIgnoreCase("Lov") && !mArrHeaderLabels.contains(mContext.getString(R.string.LOV_REPORT_PATH_LENGTH)))
				{
					mArrHeaderLabels.add(mContext.getString(R.string.LOV_REPORT_PATH_LENGTH));
					mArrHeaderIndicesLabels.add(mContext.getString(R.string.LOV_REPORT_PATH_LENGTH));
				}
				if(str[0].equalsIgnoreCase("AOCS") && !mArrHeaderLabels.contains(mContext.getString(R.string.AOCS_REPORT_PATH_LENGTH)))
				{
					mArrHeaderLabels.add(mContext.getString(R.string.AOCS_REPORT_PATH_LENGTH));
					mArrHeaderIndicesLabels.add(mContext.getString(R.string.AOCS_REPORT_PATH_LENGTH));
				}
				mArrHeaderIndicesLabels.add(strName); // IndicesLabels
				mArrHeaderLabels.add(strName); // IndicesLabels
			}
			if(blnIsPrintMode)
			{
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.Easycert_Indices_Diff_target)); // Indices target
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.Easycert_Indices_Diff_Min_TOl)); // Indices min tolerance
				mArrHeaderLabels.add(mContext.getResources().getString(R.string.Easycert_Indices_Diff_Max_TOl)); // Indices max tolerance

			}
		}
		// Status is always the last header, matching the cell appended last in each row.
		mArrHeaderLabels.add(mContext.getResources().getString(R.string.label_TestResult)); // Status

	}

	public ArrayList<String> getTableHeaderLabels()
	{
		// Returns the live list, which the next rebuild clears and refills.
		return mlistGridHeaderLabels;
	}
}
