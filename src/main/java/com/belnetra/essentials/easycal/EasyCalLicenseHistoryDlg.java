/*
 * Lists license history in a three-column grid (license ID, activation time and expiry status) and
 * opens a detail dialog for a chosen license. The constructor looks up the views, registers this
 * dialog as the grid's cell event listener, and then rebuilds the columns and adds one row per
 * LicenseInfo. When the grid reports a long click with index n, the code takes the nth
 * LicenseInfo, loads its standards from EasyCalDatabase and shows them in
 * EasyCalLicenseDetailsDlg.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EasyCalLicenseHistoryDlg extends Dialog implements IGridCtrlEvents {
    Button mBtnClose;
    DataGridCtrl mGridCtrlLicenseInfo;
    Context mContext;

    /**
     * Source rows in grid order. Grid row i corresponds to element i, and onViewDetails relies on
     * this.
     */
    ArrayList<LicenseInfo> mArrLicenseInformation;
    ArrayList<String> mListGridHeaderLabels;

    public EasyCalLicenseHistoryDlg(Context context, ArrayList<LicenseInfo> arrLicenseInformation) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mArrLicenseInformation = arrLicenseInformation;
        init();
        addControlListeners();
        AddAllRecords();
    }

    private void init() {
        setContentView(R.layout.easycal_license_history_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mBtnClose = findViewById(R.id.btnClose);
        mGridCtrlLicenseInfo = findViewById(R.id.Audit_logs_gridcontrol);
        // Registering here lets the grid call OnLongClickHeaderCell and OnClickHeaderCell on this
        // dialog.
        mGridCtrlLicenseInfo.setDataRowGridCellEventListner(this);
        mGridCtrlLicenseInfo.EnableAsyncRowFillMode(true);

        mListGridHeaderLabels = new ArrayList<String>();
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
     * Resets the table, then adds one row per entry in list order; a null list leaves only the
     * column headers.
     */
    public void AddAllRecords() {
        prepareTable();
        if (null != mArrLicenseInformation) {
            for (int iCount = 0; iCount < mArrLicenseInformation.size(); iCount++) {
                int row = mGridCtrlLicenseInfo.addRow();
                mGridCtrlLicenseInfo.setRow(row);
                AddLicenseInfoToGridview(mArrLicenseInformation.get(iCount), row);
            }
        }
    }

    /**
     * Clears the old columns and rows, then adds one column per header label, so repeated calls do
     * not stack columns.
     */
    public void prepareTable() {
        updateTableHeaderLabels();
        int columnCount = mGridCtrlLicenseInfo.getColumnCount();
        if (columnCount > 0) {
            for (int i = 0; i <= columnCount; i++)
                mGridCtrlLicenseInfo.deleteLastColumn();
        }

        mGridCtrlLicenseInfo.deleteAllColumns();
        mGridCtrlLicenseInfo.deleteAllFixedRows();
        mGridCtrlLicenseInfo.deleteAllDataRows();

        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            ColumnInfo colInfo = new ColumnInfo();
            // Column 0 is a fixed column with a context menu, a grey background, theme-coloured
            // text and a width of 230. Column 1, the activation time, is 300 wide to fit the date
            // and time. The remaining column is read-only at 180.
            if (i == 0) {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
                colInfo.colBkgColor = Color.parseColor("#CFCFCF");
                colInfo.cellTextColor = mContext.getResources().getColor(R.color.app_theme_background_color);
                colInfo.width = 230;
            } else if (i == 1) {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
                colInfo.width = 300;
            } else {
                colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
                colInfo.width = 180;
            }
            colInfo.alignment = 17;
            colInfo.colName = mListGridHeaderLabels.get(i);
            mGridCtrlLicenseInfo.addColumn(colInfo);
        }
    }
    /**
     * Three titles whose order must match the cell mapping in AddLicenseInfoToGridview.
     */
    private void updateTableHeaderLabels(){

        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(mContext.getString(R.string.EasyCal_license_id));
        mListGridHeaderLabels.add(mContext.getString(R.string.EasyCal_license_activation_time));
        mListGridHeaderLabels.add(mContext.getString(R.string.EasyCal_expiry_status));

    }
    private void AddLicenseInfoToGridview(LicenseInfo licenseInformation, int row) {

        int columnCount = mGridCtrlLicenseInfo.getColumnCount();

        for (int iColumn = 0; iColumn < columnCount; iColumn++) {
            if (iColumn == 0) {
                mGridCtrlLicenseInfo.setCol(iColumn);
                String strExportStatus = licenseInformation.mStrLicenseId;
                mGridCtrlLicenseInfo.setText(strExportStatus, Color.rgb(255, 255, 255));
            } else if (iColumn == 1) {
                // The activation time is passed as a number, which DateFormat treats as
                // milliseconds since the epoch. It is formatted in the default time zone; for
                // example, 0 becomes 01/01/1970 00:00:00 in UTC.
                SimpleDateFormat tanggal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                mGridCtrlLicenseInfo.setCol(iColumn);
                String strExportStatus = tanggal.format(licenseInformation.mLngLicenseActivationTime).toString();
                mGridCtrlLicenseInfo.setText(strExportStatus, Color.rgb(255, 255, 255));
            } else if (iColumn == 2) {
                mGridCtrlLicenseInfo.setCol(iColumn);
                String strExportStatus = licenseInformation.mstrExpiryStatus;
                mGridCtrlLicenseInfo.setText(strExportStatus, Color.rgb(255, 255, 255));
            }
        }
    }

    /**
     * Takes a list index. An empty license ID produces a toast and an early return. Otherwise the
     * method queries the standards stored for that ID and shows them in a new details dialog,
     * which reads the customer details from the first result.
     */
    private void onViewDetails(int row) {
        String strLicenseID = mArrLicenseInformation.get(row).mStrLicenseId;
        if (mArrLicenseInformation.size() > 0) {
            strLicenseID = mArrLicenseInformation.get(row).mStrLicenseId;
            if (strLicenseID.isEmpty())
            {
                Toast.makeText(mContext,mContext.getString(R.string.dataoptions_select_one_item), Toast.LENGTH_SHORT).show();
                return;
            }
            EasyCalDatabase mEasyCalDbObj = new EasyCalDatabase(mContext);
            ArrayList<StandardInfo> arrLicenseStandards = mEasyCalDbObj.getAllStandardsInfo(strLicenseID, 1);
            EasyCalLicenseDetailsDlg easyCLicenseDetailDlg = new EasyCalLicenseDetailsDlg(mContext,strLicenseID,arrLicenseStandards);
            easyCLicenseDetailDlg.show();
        }
        else
            Toast.makeText(mContext,mContext.getString(R.string.label_no_easycal_license_selected), Toast.LENGTH_SHORT).show();
    }

    /**
     * The index the grid reports is passed straight to onViewDetails as the list index, and the
     * method always returns true.
     */
    @Override
    public boolean OnLongClickHeaderCell(int col, String strColName, View v) {
        onViewDetails(col);
        return true;
    }

    /**
     * Short clicks do nothing here; only long clicks lead to the details dialog.
     */
    @Override
    public boolean OnClickHeaderCell(int col, String strColName, View v) {
        return false;
    }
}
