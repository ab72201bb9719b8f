/*
 * Shows, in a dialog, the standards attached to one license in a read-only grid, with the license
 * id added to the caption and the customer's details in a scrolling text view. The constructor
 * drives everything: it loads the layout and looks up the views, wires the close button, then
 * fills the caption, the customer text and the grid in that order. prepareTable builds one column
 * per label that updateTableHeaderLabels supplies, and AddLicenseInfoToGridview writes each
 * StandardInfo into one row by column index, so label order and column indices must stay in step.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;

import java.util.ArrayList;

public class LicenseDetailsDlg extends Dialog {
	Context mContext;
	TextView mTvDialogCaption;
	TextView mTvCustomerInfo;
	DataGridCtrl mGridCtrlLicenseDetails;
	ArrayList<String> mArrLstHeaderLabels;
	Button mBtnClose;
	/**
	 * Used only to extend the caption in UpdateCaption.
	 */
	String mStrLicenseID;
	/**
	 * Every element becomes a grid row, but the customer text comes from element 0 alone.
	 */
	ArrayList<StandardInfo> mArrListLicenseInfo;

	public LicenseDetailsDlg(Context context,String strLicenseID,ArrayList<StandardInfo> arrListLicenseInfo) 
	{
		super(context, R.style.DialogAnimation);
		this.mContext = context;
		mStrLicenseID = strLicenseID;
		mArrListLicenseInfo = arrListLicenseInfo;
		// init must run first, because every later step uses the views it looks up after
		// setContentView; called earlier, those fields would still be null.
		init();
		addControlListeners();
		UpdateCaption();
		// This reads element 0 of the list, so the constructor needs a non-null, non-empty list
		// even though AddAllRecords tolerates a null one.
		UpdateCustomerInformation();
		AddAllRecords();

	}

	private void init()
	{
		setContentView(R.layout.easycert_license_details);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Width follows the content while height fills the parent window.
		getWindow().setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);

		mTvDialogCaption = (TextView) findViewById(R.id.textCaption);

		mTvCustomerInfo = (TextView) findViewById(R.id.tvcustomerinformation);
		mTvCustomerInfo.setSingleLine(false);
		mTvCustomerInfo.setHorizontalScrollBarEnabled(true);
		mTvCustomerInfo.setVerticalScrollBarEnabled(true);
		// The view is multi-line and has a ScrollingMovementMethod, so long customer text can be
		// scrolled by touch inside the view.
		mTvCustomerInfo.setMovementMethod(new ScrollingMovementMethod());

		mGridCtrlLicenseDetails = (DataGridCtrl)findViewById(R.id.License_details_gridcontrol);
		mGridCtrlLicenseDetails.EnableAsyncRowFillMode(true);

		mBtnClose = (Button)findViewById(R.id.btnClose);

		// Starts empty; updateTableHeaderLabels fills it each time prepareTable runs.
		mArrLstHeaderLabels = new ArrayList<String>();

	}

	private void addControlListeners()
	{
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Rebuilds the grid from scratch and then adds one row per record in list order; with a null
	 * or empty list only the header columns remain.
	 */
	public void AddAllRecords() {

		prepareTable();

		if(mArrListLicenseInfo != null)
		{
			int nCount = mArrListLicenseInfo.size();
			for(int idx = 0; idx < nCount; idx++)
			{
				int newRow = mGridCtrlLicenseDetails.addRow();
				// Makes the new row current, because the helper only sets the column before each
				// setText, so the cell written is picked by this row and that column.
				mGridCtrlLicenseDetails.setRow(newRow);
				AddLicenseInfoToGridview(mArrListLicenseInfo.get(idx), newRow);
			}
		}

	}

	/**
	 * Columns, fixed rows and data rows are all cleared before columns are added, so calling this
	 * again replaces the table instead of stacking a second set of columns; every column is
	 * read-only and centred.
	 */
	public void prepareTable() {

		/* Start adding the columns */
		updateTableHeaderLabels();
		/* first delete all existing columns if any */
		int nCount = mGridCtrlLicenseDetails.getColumnCount();
		if (nCount > 0) {
			for (int i = 0; i <= nCount; i++)
				mGridCtrlLicenseDetails.deleteLastColumn();
		}

		mGridCtrlLicenseDetails.deleteAllColumns();
		mGridCtrlLicenseDetails.deleteAllFixedRows();
		mGridCtrlLicenseDetails.deleteAllDataRows();

		for (int i = 0; i < mArrLstHeaderLabels.size(); i++) {
			ColumnInfo columnInfo = new ColumnInfo();

			columnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;

			// Widths by index for the 17 labels: column 0 gets 80, columns 1 to 4 and 14 get 180,
			// the last column 16 gets 170, and 5 to 13 and 15 get 300; because the 14 test comes
			// before the size-1 test, a list whose last index is 14 would still give it 180.
			if (i == 0)
				columnInfo.width = 80;
			else if (i == 1 || i == 2 || i == 3 || i == 4 || i == 14)
				columnInfo.width = 180;
			else if (i == mArrLstHeaderLabels.size() - 1)
				columnInfo.width = 170;
			else
				columnInfo.width = 300;

			columnInfo.alignment = Gravity.CENTER;

			columnInfo.colName = mArrLstHeaderLabels.get(i);

			mGridCtrlLicenseDetails.addColumn(columnInfo);
		}
	}

	private void updateTableHeaderLabels()
	{
		// Cleared first so a refill does not append a second set of headers; the order here fixes
		// the indices, with 13 the mode, 14 the sensor serial number, 15 the sensor type and 16
		// the expiry status.
		mArrLstHeaderLabels.clear();
		mArrLstHeaderLabels.add(getContext().getString(R.string.No));
		mArrLstHeaderLabels.add(mContext.getString(R.string.standard_id));
		mArrLstHeaderLabels.add(mContext.getString(R.string.label_StandardName));
		mArrLstHeaderLabels.add(mContext.getString(R.string.dbmanager_label_StandardCategory));
		mArrLstHeaderLabels.add(mContext.getString(R.string.label_illobs));
		mArrLstHeaderLabels.add(mContext.getString(R.string.SCALE_WL_LABELS));
		mArrLstHeaderLabels.add(mContext.getString(R.string.SCALE_WL_TARGET));
		mArrLstHeaderLabels.add(mContext.getString(R.string.SCALE_WL_MIN_TOL));
		mArrLstHeaderLabels.add(mContext.getString(R.string.SCALE_WL_MAX_TOL));
		mArrLstHeaderLabels.add(mContext.getString(R.string.INDICES_LABELS));
		mArrLstHeaderLabels.add(mContext.getString(R.string.Easycert_Indices_Diff_target));
		mArrLstHeaderLabels.add(mContext.getString(R.string.Easycert_Indices_Diff_Min_TOl));
		mArrLstHeaderLabels.add(mContext.getString(R.string.Easycert_Indices_Diff_Max_TOl));
		mArrLstHeaderLabels.add(mContext.getString(R.string.IDS_SENSOR_STDZ_MODE));
		mArrLstHeaderLabels.add(mContext.getString(R.string.label_sensor_serial_no));
		mArrLstHeaderLabels.add(mContext.getString(R.string.label_sensor_type));
		mArrLstHeaderLabels.add(mContext.getString(R.string.expiry_status));

	}

	/**
	 * Fills the current row one column at a time with white text; nCount is the grid row index
	 * rather than a count, and column 0 shows it plus one, so row 0 reads 1, while any column past
	 * 15 gets the expiry status text.
	 */
	private void AddLicenseInfoToGridview(StandardInfo info, int nCount)
	{
		String strValue = "";
		int nColCount = mGridCtrlLicenseDetails.getColumnCount();
		for (int col = 0; col < nColCount; col++) 
		{
			if (col == 0) 
			{
				strValue = String.format("%d", nCount+1);
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(strValue, Color.rgb(255, 255, 255));
			} 
			else if (col == 1) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strStandardId, Color.rgb(255, 255, 255));
			}
			else if (col == 2) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strStandardName, Color.rgb(255, 255, 255));
			}
			else if (col == 3) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strStandardCat, Color.rgb(255, 255, 255));
			}else if (col == 4) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strIllobs, Color.rgb(255, 255, 255));
			}
			else if (col == 5) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strScaleWllabels, Color.rgb(255, 255, 255));
			}
			else if (col == 6) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strScaleWlTargetValue, Color.rgb(255, 255, 255));
			}
			else if (col == 7) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strScaleWlMinTolerance, Color.rgb(255, 255, 255));
			}
			else if (col == 8) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strScaleWlMaxTolerance, Color.rgb(255, 255, 255));
			}
			else if (col == 9) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strIndicesLabels, Color.rgb(255, 255, 255));
			}
			else if (col == 10) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strIndicesTargetValue, Color.rgb(255, 255, 255));
			}
			else if (col == 11) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strIndicesMinTolerance, Color.rgb(255, 255, 255));
			}
			else if (col == 12) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strIndicesMaxTolerance, Color.rgb(255, 255, 255));
			}
			else if (col == 13) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strMode, Color.rgb(255, 255, 255));
			}
			else if (col == 14) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strSensorslnum, Color.rgb(255, 255, 255));
			}
			else if (col == 15) 
			{
				mGridCtrlLicenseDetails.setCol(col);
				mGridCtrlLicenseDetails.setText(info.strSensorType, Color.rgb(255, 255, 255));
			}
			else
			{
				mGridCtrlLicenseDetails.setCol(col);
				String strStatus = "";
				// Status codes map as 0 to Activated and 1 to Expired, and any other value, for
				// example 2 or -1, to Deactivated; these texts are fixed English, unlike the
				// headers, which come from string resources.
				if(info.nExpiryStatus == 0)
					strStatus = "Activated";
				else if(info.nExpiryStatus == 1)
					strStatus = "Expired";
				else 
					strStatus = "Deactivated";
				mGridCtrlLicenseDetails.setText(strStatus, Color.rgb(255, 255, 255));
			}
		}

	}

	/**
	 * Appends to whatever caption the layout supplies, so a caption Title with license id L7
	 * becomes Title- L7; running it a second time would append the id again.
	 */
	private void UpdateCaption()
	{
		String strTitle = mTvDialogCaption.getText().toString();
		strTitle += "- " + mStrLicenseID;
		mTvDialogCaption.setText(strTitle);
	}
	private void UpdateCustomerInformation()
	{
		String strCustomerInfo = prepareCustomerInformation();
		mTvCustomerInfo.setText(strCustomerInfo);
	}

	/**
	 * Builds six label: value lines joined by newlines, all from the first record, so customer
	 * fields on later records are never shown; a null value prints as the word null through string
	 * concatenation.
	 */
	private String prepareCustomerInformation()
	{
		String StrCustomerInformation = mContext.getString(R.string.customer_id) + ": "+ mArrListLicenseInfo.get(0).strCustomerID;
		StrCustomerInformation += "\n" + mContext.getString(R.string.company) + ": " + mArrListLicenseInfo.get(0).strCompanyName;
		StrCustomerInformation += "\n" + mContext.getString(R.string.address) + ": " + mArrListLicenseInfo.get(0).strAddress;
		StrCustomerInformation += "\n" + mContext.getString(R.string.country) + ": " + mArrListLicenseInfo.get(0).strCountry;
		StrCustomerInformation += "\n" + mContext.getString(R.string.label_email) + ": " +  mArrListLicenseInfo.get(0).strEmail;
		StrCustomerInformation += "\n" + mContext.getString(R.string.phone) + ": " +  mArrListLicenseInfo.get(0).strPhnNo;

		return StrCustomerInformation;
	}
}
