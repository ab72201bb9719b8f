/*
 * Shows one license's standards in a dialog, with a scrollable block of customer details on top
 * and a read-only grid below holding one row per StandardInfo. The constructor runs a fixed
 * sequence: it looks up the views, wires the close button, appends the license ID to the caption,
 * reads the customer fields from the first list entry, and then rebuilds the grid columns and
 * fills the rows. The header label list is shared between prepareTable, which builds one column
 * per label, and AddLicenseInfoToGridview, which writes cells by column index. The label order and
 * the cell mapping must therefore stay in step.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;

import java.util.ArrayList;

public class EasyCalLicenseDetailsDlg extends Dialog {
    Button mBtnClose;
    DataGridCtrl mGridCtrlLicenseDetails;
    Context mContext;

    TextView mTvDialogCaption;
    TextView mTvCustomerInfo;
    /**
     * License ID used only for display in the caption; the rows come from the list passed in, not
     * from this ID.
     */
    String mStrLicenseID;
    /**
     * Standards shown as grid rows. The customer details are also read from element 0 of this
     * list, so it must hold at least one entry when the dialog is built.
     */
    ArrayList<StandardInfo> mArrListLicenseInfo;
    /**
     * Column titles, rebuilt on each prepareTable call. Its size sets how many columns the grid
     * gets, and the label at position i heads the cell that AddLicenseInfoToGridview writes for
     * column index i.
     */
    ArrayList<String> mArrLstHeaderLabels;

    /**
     * All the work happens here, and the order matters. init must run first because every later
     * step uses the views it looks up. The customer text calls get(0) on the list, so the list
     * must be non-null and non-empty at this point, even though AddAllRecords accepts a null list.
     */
    public EasyCalLicenseDetailsDlg(Context context, String strLicenseID, ArrayList<StandardInfo> licenseInfo) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mStrLicenseID = strLicenseID;
        mArrListLicenseInfo = licenseInfo;
        init();
        addControlListeners();
        UpdateCaption();
        UpdateCustomerInformation();
        AddAllRecords();
    }

    private void init() {
        setContentView(R.layout.easycal_license_details);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Width wraps the content and height takes the full parent height, so the dialog's height
        // does not depend on how many standards are listed.
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTvDialogCaption = findViewById(R.id.textCaption);
        mTvCustomerInfo = findViewById(R.id.tvcustomerinformation);
        // Multi-line text with a ScrollingMovementMethod lets the six customer lines scroll inside
        // the view when they do not fit.
        mTvCustomerInfo.setSingleLine(false);
        mTvCustomerInfo.setHorizontalScrollBarEnabled(true);
        mTvCustomerInfo.setVerticalScrollBarEnabled(true);
        mTvCustomerInfo.setMovementMethod(new ScrollingMovementMethod());
        mGridCtrlLicenseDetails = findViewById(R.id.License_details_gridcontrol);
        mGridCtrlLicenseDetails.EnableAsyncRowFillMode(true);
        mBtnClose = findViewById(R.id.btnClose);
        // Stays empty until updateTableHeaderLabels fills it at the start of prepareTable.
        mArrLstHeaderLabels = new ArrayList<String>();
    }

    private void addControlListeners() {

        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the grid from scratch, then adds one row per StandardInfo in list order; a null or
     * empty list leaves only the headers. setRow selects the new row so that the setCol and
     * setText calls in AddLicenseInfoToGridview write into it.
     */
    public void AddAllRecords() {
        prepareTable();
        if (null != mArrListLicenseInfo) {
            for (int iCount = 0; iCount < mArrListLicenseInfo.size(); iCount++) {
                int row = mGridCtrlLicenseDetails.addRow();
                mGridCtrlLicenseDetails.setRow(row);
                AddLicenseInfoToGridview(mArrListLicenseInfo.get(iCount), row);
            }
        }
    }

    /**
     * Refreshes the labels, clears the existing columns and all fixed and data rows, and then adds
     * one read-only column per label, so a second call resets the table instead of adding more
     * columns.
     */
    public void prepareTable() {
        updateTableHeaderLabels();
        int columnCount = mGridCtrlLicenseDetails.getColumnCount();
        if (columnCount > 0) {
            for (int i = 0; i <= columnCount; i++)
                mGridCtrlLicenseDetails.deleteLastColumn();
        }

        mGridCtrlLicenseDetails.deleteAllColumns();
        mGridCtrlLicenseDetails.deleteAllFixedRows();
        mGridCtrlLicenseDetails.deleteAllDataRows();

        for (int i = 0; i < mArrLstHeaderLabels.size(); i++) {
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
            // Widths by index for the 17 labels: index 0 (the row number) gets 80, indices 1 to 4
            // and 14 get 180, the last index (16) gets 170, and every other index gets 300. For
            // example, index 9 gets 300. The fixed indices are tested before the last-index rule,
            // so if the label count changed so that 14 became the last index, it would still get
            // 180.
            if (i == 0)
                colInfo.width = 80;
            else if (i == 1 || i == 2 || i == 3 || i ==4 || i == 14)
                colInfo.width = 180;
            else if (i == mArrLstHeaderLabels.size() - 1)
                colInfo.width = 170;
            else
                colInfo.width = 300;
            colInfo.alignment = 17;
            colInfo.colName = mArrLstHeaderLabels.get(i);
            mGridCtrlLicenseDetails.addColumn(colInfo);
        }
    }
    /**
     * Builds the 17 column titles in the exact order in which AddLicenseInfoToGridview writes
     * cells. Adding, removing or moving a label shifts the content and width of every later
     * column.
     */
    private void updateTableHeaderLabels(){

        mArrLstHeaderLabels.clear();
        mArrLstHeaderLabels.add(mContext.getString(R.string.No));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_StandardID));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_stdName));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_StandardCat));
        mArrLstHeaderLabels.add(mContext.getString(R.string.str_IllObs));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_ScaleWLName));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_Target));
        mArrLstHeaderLabels.add(mContext.getString(R.string.min_tol));
        mArrLstHeaderLabels.add(mContext.getString(R.string.max_tol));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_IndicesName));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_Indextar));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_IndexLCL));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_IndexUCL));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_stdmode));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_sensor_serialno));
        mArrLstHeaderLabels.add(mContext.getString(R.string.label_sensor_type));
        mArrLstHeaderLabels.add(mContext.getString(R.string.EasyCal_expiry_status));

    }
    /**
     * Writes one StandardInfo into the selected row by looping over the grid's current column
     * count and choosing the field for each index. Indices 1 to 15 each map to one string field,
     * and every index from 16 up shows the expiry status. All cells use white text. setRow must
     * already have been called for this row.
     */
    private void AddLicenseInfoToGridview( StandardInfo standardInfo, int row) {

        int columnCount = mGridCtrlLicenseDetails.getColumnCount();

        for (int iColumn = 0; iColumn < columnCount; iColumn++) {
            if (iColumn == 0) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                // Row number is the grid row index plus one, so row 0 shows 1 and row 4 shows 5.
                String strsno = String.format("%d", row+1);
                mGridCtrlLicenseDetails.setText(strsno, Color.rgb(255, 255, 255));
            } else if (iColumn == 1) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                // Each of columns 1 to 15 copies one StandardInfo string field unchanged, with no
                // formatting or null replacement.
                String strExportStatus = standardInfo.strStandardId;
                mGridCtrlLicenseDetails.setText(strExportStatus, Color.rgb(255, 255, 255));
            } else if (iColumn == 2) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strExportStatus = standardInfo.strStandardName;
                mGridCtrlLicenseDetails.setText(strExportStatus, Color.rgb(255, 255, 255));
            }else if (iColumn == 3) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strExportStatus = standardInfo.strStandardCat;
                mGridCtrlLicenseDetails.setText(strExportStatus, Color.rgb(255, 255, 255));
            }else if (iColumn == 4) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strIllobs = standardInfo.strIllobs;
                mGridCtrlLicenseDetails.setText(strIllobs, Color.rgb(255, 255, 255));
            }else if (iColumn == 5) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strScalewllabels = standardInfo.strScaleWllabels;
                mGridCtrlLicenseDetails.setText(strScalewllabels, Color.rgb(255, 255, 255));
            }else if (iColumn == 6) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strScalewltar = standardInfo.strScaleWlTargetValue;
                mGridCtrlLicenseDetails.setText(strScalewltar, Color.rgb(255, 255, 255));
            }else if (iColumn == 7) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strScaleWlmintol = standardInfo.strScaleWlMinTolerance;
                mGridCtrlLicenseDetails.setText(strScaleWlmintol, Color.rgb(255, 255, 255));
            }else if (iColumn == 8) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strScaleWlmaxtol = standardInfo.strScaleWlMaxTolerance;
                mGridCtrlLicenseDetails.setText(strScaleWlmaxtol, Color.rgb(255, 255, 255));
            }else if (iColumn == 9) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strIndices = standardInfo.strIndicesLabels;
                mGridCtrlLicenseDetails.setText(strIndices, Color.rgb(255, 255, 255));
            }else if (iColumn == 10) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strIndtarval = standardInfo.strIndicesTargetValue;
                mGridCtrlLicenseDetails.setText(strIndtarval, Color.rgb(255, 255, 255));
            }else if (iColumn == 11) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strLcl = standardInfo.strIndicesMinTolerance;
                mGridCtrlLicenseDetails.setText(strLcl, Color.rgb(255, 255, 255));
            }else if (iColumn == 12) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strUcl = standardInfo.strIndicesMaxTolerance;
                mGridCtrlLicenseDetails.setText(strUcl, Color.rgb(255, 255, 255));
            }  else if (iColumn == 13) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strMode = standardInfo.strMode;
                mGridCtrlLicenseDetails.setText(strMode, Color.rgb(255, 255, 255));
            } else if (iColumn == 14) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strMode = standardInfo.strSensorslnum;
                mGridCtrlLicenseDetails.setText(strMode, Color.rgb(255, 255, 255));
            } else if (iColumn == 15) {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strMode = standardInfo.strSensorType;
                mGridCtrlLicenseDetails.setText(strMode, Color.rgb(255, 255, 255));
            }  else {
                mGridCtrlLicenseDetails.setCol(iColumn);
                String strExportStatus = "";
                // Maps the expiry code to text: 0 gives Activated, 1 gives Expired, and any other
                // value, such as 2 or -1, gives Deactivated. These words are fixed English text,
                // not string resources.
                if (standardInfo.nExpiryStatus ==  0)
                    strExportStatus = "Activated";
                else if (standardInfo.nExpiryStatus == 1)
                    strExportStatus = "Expired";
                else
                    strExportStatus = "Deactivated";
                mGridCtrlLicenseDetails.setText(strExportStatus, Color.rgb(255, 255, 255));

            }
        }
    }

    private void UpdateCaption(){
        // Appends to whatever caption the layout supplies, so a caption of Details with ID AB12
        // becomes Details- AB12. Calling this twice would append the ID twice.
        String strcaption = mTvDialogCaption.getText().toString() + "- " + mStrLicenseID;
        mTvDialogCaption.setText(strcaption);
    }

    private void UpdateCustomerInformation(){
        String strcutinfo = prepareCustomerInformation();
        mTvCustomerInfo.setText(strcutinfo);
    }

    /**
     * Builds six label: value lines joined by newlines, all taken from the first StandardInfo, so
     * the customer fields are treated as the same for every standard of the license. String
     * concatenation prints a null field as null.
     */
    private String prepareCustomerInformation(){

        String strcutinfo = "";
        strcutinfo = (mContext.getString(R.string.customer_id) + ": " + mArrListLicenseInfo.get(0).strCustomerID);
        strcutinfo += ("\n" + mContext.getString(R.string.company) + ": " + mArrListLicenseInfo.get(0).strCompanyName);
        strcutinfo += ("\n" + mContext.getString(R.string.address) + ": " + mArrListLicenseInfo.get(0).strAddress);
        strcutinfo += ("\n" + mContext.getString(R.string.country) + ": " + mArrListLicenseInfo.get(0).strCountry);
        strcutinfo += ("\n" + mContext.getString(R.string.dataoptions_email) + ": " + mArrListLicenseInfo.get(0).strEmail);
        strcutinfo += ("\n" + mContext.getString(R.string.phone) + ": " + mArrListLicenseInfo.get(0).strPhnNo);

        return strcutinfo;
    }

}
