/*
 * Lists license records in a DataGridCtrl with three columns: license ID, activation time and
 * expiry status. The constructor takes the list, builds the views, wires Close and fills the grid
 * at once, so the list must be complete when the dialog is constructed. prepareTable clears the
 * grid and rebuilds its columns from the header labels. Each LicenseInfo then gets its own row in
 * list order, so grid row numbers match list indexes. A long press reported through
 * OnLongClickHeaderCell loads that license's standards from EasyCertDatabase and shows them in
 * LicenseDetailsDlg.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * This class shows the license history in a grid control.
 *
 */
public class EasyCertLicenseHistoryDlg extends Dialog implements IGridCtrlEvents {

    DataGridCtrl mGridCtrlLicenseInfo;
    Button mBtnClose;
    /**
     * Used both when filling the grid and in onViewDetails. Its index order defines the grid's row
     * numbers.
     */
    ArrayList<LicenseInfo> mArrLicenseInformation;
    Context mContext;
    /**
     * Column captions, rebuilt by updateTableHeaderLabels. Their count sets how many columns
     * prepareTable adds.
     */
    ArrayList<String> mListGridHeaderLabels;
    public EasyCertLicenseHistoryDlg(Context context, ArrayList<LicenseInfo> arrayList) {
        super(context, R.style.DialogAnimation);

        mContext = context;
        mArrLicenseInformation = arrayList;
        init();
        addControlListeners();
        AddAllRecords();

    }

    private void init() {
        setContentView(R.layout.easycert_license_history_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        mGridCtrlLicenseInfo = (DataGridCtrl) findViewById(R.id.Audit_logs_gridcontrol);
        // Registers this dialog for the grid's cell events, which arrive at OnClickHeaderCell and
        // OnLongClickHeaderCell.
        mGridCtrlLicenseInfo.setDataRowGridCellEventListner(this);
        mGridCtrlLicenseInfo.EnableAsyncRowFillMode(true);

        mListGridHeaderLabels = new ArrayList<>();
    }

    private void addControlListeners() {
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void AddAllRecords (){
        prepareTable();
        if (mArrLicenseInformation != null) {
            // A null list leaves the grid with its columns but no data rows.
            for (int i = 0; i < mArrLicenseInformation.size(); i++) {
                int newRowId = mGridCtrlLicenseInfo.addRow();
                // setRow makes the new row current, because AddLicenseInfoToGridview writes
                // through setCol and setText, which target the current row.
                mGridCtrlLicenseInfo.setRow(newRowId);
                AddLicenseInfoToGridview(mArrLicenseInformation.get(i), newRowId);
            }
        }
    }
    public void prepareTable() {
        // The labels are built first because the column loop below reads them.
        updateTableHeaderLabels();

        int colCount = mGridCtrlLicenseInfo.getColumnCount();
        if(colCount >0) {
            for(int i=0;i <=colCount;i++)
                mGridCtrlLicenseInfo.deleteLastColumn();
        }
        // Columns, fixed rows and data rows are all cleared, so a repeated call starts from an
        // empty grid.
        mGridCtrlLicenseInfo.deleteAllColumns();
        mGridCtrlLicenseInfo.deleteAllFixedRows();
        mGridCtrlLicenseInfo.deleteAllDataRows();

        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            ColumnInfo columnInfo = new ColumnInfo();

            // With three labels, column 0 is a fixed ID column 230 wide with a grey background and
            // theme-coloured text. Column 1 is read-only and 300 wide, and column 2 is read-only
            // and 180 wide.
            if (i == 0) {
                columnInfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
                columnInfo.colBkgColor = Color.parseColor("#CFCFCF");
                columnInfo.cellTextColor = mContext.getResources().getColor(R.color.app_theme_background_color);
                columnInfo.width = 230;
            } else if (i == 1) {
                columnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;

                columnInfo.width = 300;
            } else {
                columnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
                columnInfo.width = 180;
            }
            // centered
            columnInfo.alignment = 17;
            columnInfo.colName = mListGridHeaderLabels.get(i);
            mGridCtrlLicenseInfo.addColumn(columnInfo);
        }
    }

    private void updateTableHeaderLabels() {
        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(mContext.getString(R.string.license_ID));
        mListGridHeaderLabels.add(mContext.getString(R.string.license_activation_time));
        mListGridHeaderLabels.add(mContext.getString(R.string.expiry_status));

    }

    private void AddLicenseInfoToGridview(LicenseInfo licenseInfo,int id) {
        int colCount = mGridCtrlLicenseInfo.getColumnCount();
        SimpleDateFormat sdf;

        // Loops over the grid's actual column count, so with three columns each branch runs once.
        for (int col = 0; col < colCount; col++) {

            if (col == 0) {
                mGridCtrlLicenseInfo.setCol(col);
                mGridCtrlLicenseInfo.setText(licenseInfo.mStrLicenseId, Color.rgb(255,255,255));
            } else if (col == 1) {
                // format receives the long activation time as epoch milliseconds. It renders it in
                // the device's default time zone as day/month/year with 24-hour time.
                sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                mGridCtrlLicenseInfo.setCol(col);
                mGridCtrlLicenseInfo.setText(sdf.format(licenseInfo.mLngLicenseActivationTime).toString(), Color.rgb(255,255,255));
            } else if (col == 2) {
                mGridCtrlLicenseInfo.setCol(col);
                mGridCtrlLicenseInfo.setText(licenseInfo.mstrExpiryStatus, Color.rgb(255, 255, 255));
            }
        }
    }
    @Override
    public boolean OnLongClickHeaderCell(int row, String txt, View v) {
        onViewDetails(row);
        return true;
    }

    @Override
    public boolean OnClickHeaderCell(int row, String txt, View v) {
        // Plain clicks are left unhandled here.
        return false;
    }

    private void onViewDetails(int row) {

        // The row index also serves as a list index, because AddAllRecords added one row per list
        // entry, in order.
        String strLicenseID = mArrLicenseInformation.get(row).mStrLicenseId;
        if (mArrLicenseInformation.size() > 0) {
            String strSelectedLicense = mArrLicenseInformation.get(row).mStrLicenseId;

            // An empty ID stops here with a toast instead of a database lookup.
            if (strSelectedLicense.isEmpty() ) {
                Toast.makeText(mContext, mContext.getString(R.string.label_select_easycert_license), Toast.LENGTH_SHORT).show();
                return;
            }
            EasyCertDatabase dh = new EasyCertDatabase(mContext);
            // Fetches the standards tied to this license ID. The details dialog receives both the
            // ID and that list.
            ArrayList<StandardInfo> allStandardsInfo = dh.getAllStandardsInfo(strSelectedLicense, 1);
            LicenseDetailsDlg licenseDetailsDlg = new LicenseDetailsDlg(mContext, strSelectedLicense,allStandardsInfo);
            licenseDetailsDlg.show();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.label_no_easycert_license_selected), Toast.LENGTH_SHORT).show();
        }
    }

}
