/*
 * Dialog that shows event log records in a DataGridCtrl with five read-only columns and can print
 * them. The constructor calls init, which finds the views and registers the dialog for grid
 * events, then wires the buttons, then calls AddAllRecords. AddAllRecords rebuilds the columns and
 * adds one row per record. Print is debounced and calls PrintReportManager.printDocument with this
 * dialog as the listener. The manager then calls onPrintReport, which lays out the header rows and
 * uses PrintTable to read each cell back from the grid. Button clicks, touches and header clicks
 * restart the host's auto log-off timer.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EasyCertEventLogDlg extends Dialog implements IPrintReportManagerEvents, IGridCtrlEvents {
    Context mContext;
    Button mBtnPrint, mBtnCancel;
    DataGridCtrl mGridCtrlEventLogs;
    /**
     * The constructor keeps the caller's list reference; AddAllRecords reads from it.
     */
    ArrayList<EasyCert_EventLogInfo> marrEventLogRecords;
    ArrayList<String> mListGridHeaderLabels;
    /**
     * Click timestamps that debounce the print button.
     */
    long mStartTime_Read = 0, mEndTime_Read = 0;

    public EasyCertEventLogDlg(Context context, ArrayList<EasyCert_EventLogInfo> marrEventLogRecords) {
        super(context, R.style.DialogAnimation);
        this.mContext = context;
        this.marrEventLogRecords = marrEventLogRecords;
        init();
        addControlListeners();
        // Must run after init, which looks up the grid and its header label list.
        AddAllRecords();
    }

    /**
     * Initialize all the controls.
     */
    private void init() {
        setContentView(R.layout.easycert_eventlog_layout);
        // The window is sized to wrap its content rather than fill the screen.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mGridCtrlEventLogs = (DataGridCtrl) findViewById(R.id.Audit_logs_gridcontrol);
        mBtnPrint = (Button) findViewById(R.id.btnPrint);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mListGridHeaderLabels = new ArrayList<>();
        // The dialog receives both data-row and fixed-row grid events, including the header clicks
        // handled below.
        mGridCtrlEventLogs.setDataRowGridCellEventListner(this);
        mGridCtrlEventLogs.setFixedRowGridCellEventListner(this);
    }

    /**
     * Add listeners to contols.
     */
    private void addControlListeners() {
        mBtnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAutoLogOffTimer();
                mStartTime_Read = System.currentTimeMillis();
                if (mEndTime_Read == 0 || mStartTime_Read - mEndTime_Read > 1000)
                    OnPrint();
                mEndTime_Read = System.currentTimeMillis();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAutoLogOffTimer();
                dismiss();
            }
        });
    }

    /**
     * Prepare table for event logs.
     */
    public void prepareTable() {
        // Labels are built first because the column loop below creates one column per label.
        updateTableHeaderLabels();
        int columnCount = mGridCtrlEventLogs.getColumnCount();
        if (columnCount > 0) {
            for (int i = 0; i <= columnCount; i++) {
                mGridCtrlEventLogs.deleteLastColumn();
            }
        }
        // All columns and rows are cleared so that each call rebuilds the table from scratch.
        mGridCtrlEventLogs.deleteAllColumns();
        mGridCtrlEventLogs.deleteAllFixedRows();
        mGridCtrlEventLogs.deleteAllDataRows();
        for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
            ColumnInfo pInfo = new ColumnInfo();
            pInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
            // Widths follow the five labels in order. The date column at index 4 falls into the
            // else branch and gets 220.
            if (i == 0)
                pInfo.width = 80;
            else if (i == 1)
                pInfo.width = 180;
            else if (i == 2)
                pInfo.width = 200;
            else if (i == 3)
                pInfo.width = 300;
            else
                pInfo.width = 220;
            pInfo.alignment = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
            pInfo.colName = mListGridHeaderLabels.get(i);
            mGridCtrlEventLogs.addColumn(pInfo);
        }
    }

    private void updateTableHeaderLabels() {
        // The list is cleared first so repeated calls do not duplicate labels. This order sets the
        // column order that addEventRecordToGridview and the print header both rely on.
        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(getContext().getString(R.string.No));
        mListGridHeaderLabels.add(getContext().getString(R.string.user_type));
        mListGridHeaderLabels.add(getContext().getString(R.string.audit_log_Text_Event));
        mListGridHeaderLabels.add(getContext().getString(R.string.label_Description));
        mListGridHeaderLabels.add(getContext().getString(R.string.IDS_DATE));
    }

    /**
     * This method show records from given list to tabel control.
     */
    public void AddAllRecords() {
        prepareTable();
        for (int iRecordIndex = 0; iRecordIndex < marrEventLogRecords.size(); iRecordIndex++) {
            // addRow returns the new row index. setRow makes that row current, so the setCol and
            // setText calls that follow write into it.
            int row = mGridCtrlEventLogs.addRow();
            mGridCtrlEventLogs.setRow(row);
            addEventRecordToGridview(marrEventLogRecords.get(iRecordIndex), row);
        }
    }

    /**
     * This method adds an event record to the current grid row
     *
     * @param eventRecord - event information.
     * @param index       - index of the row.
     */
    public void addEventRecordToGridview(EasyCert_EventLogInfo eventRecord, int index) {
        // Columns are filled by grid column count; any column beyond index 4 is left blank.
        int col_count = mGridCtrlEventLogs.getColumnCount();
        for (int j = 0; j < col_count; j++) {
            if (j == 0) { /** No */
                mGridCtrlEventLogs.setCol(j);
                // The row number is one-based: index 0 shows "1".
                String strTemp = String.format("%d", 1 + index);
                mGridCtrlEventLogs.setText(strTemp, Color.rgb(255, 255, 255));
            } else if (j == 1) { /** User Name*/
                mGridCtrlEventLogs.setCol(j);
                mGridCtrlEventLogs.setText(eventRecord.mstrUserId, Color.rgb(255, 255, 255));
            } else if (j == 2) { /**Event Name */
                mGridCtrlEventLogs.setCol(j);
                mGridCtrlEventLogs.setText(eventRecord.mStrEventName, Color.rgb(255, 255, 255));
            } else if (j == 3) { /** Description */
                mGridCtrlEventLogs.setCol(j);
                mGridCtrlEventLogs.setText(eventRecord.mstrDescription, Color.rgb(255, 255, 255));
            } else if (j == 4) {/** Date and Operation Time */
                mGridCtrlEventLogs.setCol(j);
                // The operation time is in epoch milliseconds.
                String strDateTime = getDateTime(eventRecord.mlngOperationTIme);
                mGridCtrlEventLogs.setText(strDateTime, Color.rgb(255, 255, 255));
            }
        }
    }

    /**
     * Get event occured date and time in specified format
     *
     * @param timeInMilliSec
     * @return formatted date and time
     */
    private String getDateTime(long timeInMilliSec) {
        // The time is formatted in the device's default time zone with US locale digits; for
        // example, 0 ms in UTC gives "1970-01-01 00:00:00". A new formatter is built for each
        // call, so no formatter state is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date(timeInMilliSec));
    }

    @Override
    public void onFinishPrint() {

    }

    @Override
    public void onFailedPrint() {

    }

    @Override
    public void onCancelPrint() {

    }

    private void OnPrint() {
        // Passing this dialog as the listener makes the manager call onPrintReport back to lay out
        // the pages.
        new PrintReportManager(mContext).printDocument(mContext.getString(R.string.validate_Event_log_print_report),
                this, true);
    }

    @Override
    public boolean onPrintReport(PrintReportManager printReportManager) {
        try {
            // The row count comes from the grid, not the record list; the column count comes from
            // the header labels.
            int iDataRwCnt = mGridCtrlEventLogs.getDataRowCount();

            int iTblColCnt = mListGridHeaderLabels.size();

            printReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);

            printReportManager.setPageOrientation(PrintReportManager.ORIENTATION.Portrait);

            // Content goes between begin and end. Each row is built by createNewRow, then one
            // create-column and addCol call per cell, then addRow.
            printReportManager.begin();

            Bitmap imgBelnetra = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
            printReportManager.createNewRow();
            // Ten units are added to the logo height as padding below it.
            printReportManager.createImageColumn(imgBelnetra, imgBelnetra.getWidth(), imgBelnetra.getHeight() + 10, true);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();

            printReportManager.createTextColumn(mContext.getString(R.string.application_name), 400, 20, 1, Color.BLACK);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();

            printReportManager.addRow();

            printReportManager.createNewRow();
            printReportManager.createTextColumn(mContext.getString(R.string.validate_Event_log_report), 500, 20, 1, Color.BLACK);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();

            printReportManager.addRow();

            printReportManager.createNewRow();
            printReportManager.createLineColumn(800, 4, true);
            printReportManager.addCol();
            printReportManager.addRow();

            // When the grid has no rows, only the logo, titles and rule are printed.
            if (iDataRwCnt > 0) {
                printReportManager.createEmptyRow(0, 4);
                printReportManager.addRow();
                // 100 is the width of the caption cell, and 9 is the font size of the header
                // cells.
                PrintTable(printReportManager, mContext.getString(R.string.validate_Event_log_data) + " :", mGridCtrlEventLogs, iTblColCnt, mListGridHeaderLabels, iDataRwCnt, 100, 200, 9);
            }

            printReportManager.end();
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return true;
    }

    /**
     * Adds one borderless, left-aligned, 9-point text cell to the row being built.
     */
    private void addTextToColumn(PrintReportManager printReportManager, String strText, int iColWidth) {
        printReportManager.createTextColumn(strText, iColWidth, 9, 0, Color.BLACK);
        printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
        printReportManager.enableColumnBorder(false, 0);
        printReportManager.addCol();
    }

    private void PrintTable(PrintReportManager printReportManager, String Text, DataGridCtrl gridCtrl, int iTblColCnt, ArrayList<String> heasderTitle, int iDataRwCnt, int firstColumnWidth, int otherColumnWidth, int iFontSize) {
        try {
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, Text, firstColumnWidth);
            printReportManager.addRow();

            printReportManager.createNewRow();
            // Each header cell is 90 wide with a light gray background.
            for (int i = 0; i < iTblColCnt; i++) {
                printReportManager.createTextColumn(heasderTitle.get(i), 90, iFontSize, 0, Color.BLACK);

                printReportManager.enableColumnBGColor(true, Color.LTGRAY);
                printReportManager.addCol();
            }
            printReportManager.addRow();

            // Cells are read back through setRow, setCol and getCellText, so the printed text
            // matches the grid, including row numbers and formatted dates. Data cells use a fixed
            // 8-point font, and only the first column is shaded.
            for (int r = 0; r < iDataRwCnt; r++) {
                gridCtrl.setRow(r);
                printReportManager.createNewRow();
                for (int c = 0; c < iTblColCnt; c++) {
                    gridCtrl.setCol(c);
                    printReportManager.createTextColumn(gridCtrl.getCellText(), 90, 8, 0, Color.BLACK);
                    if (c == 0) {
                        printReportManager.enableColumnBGColor(true, Color.LTGRAY);
                    } else {
                        printReportManager.enableColumnBGColor(false, 0);
                    }
                    printReportManager.addCol();
                }
                printReportManager.addRow();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void startAutoLogOffTimer() {
        // If the context does not implement IAutoLogOff, the cast fails; the exception is caught
        // and the timer restart is skipped.
        try {
            ((IAutoLogOff) mContext).startAutoLogOffTimer();
        } catch (Exception exp) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the dialog counts as activity before normal touch handling runs.
        startAutoLogOffTimer();
        return super.onTouchEvent(event);
    }

    /**
     * Receives click events occurred in the grid header
     *
     * @param col  - index of column
     * @param text - text of the header cell
     * @param v    - view of grid control
     */
    @Override
    public boolean OnClickHeaderCell(int col, String text, View v) {
        // A header click counts as user activity and restarts the log-off timer.
        startAutoLogOffTimer();
        return false;
    }

    @Override
    public boolean OnLongClickHeaderCell(int col, String text, View v) {
        startAutoLogOffTimer();
        return false;
    }
}
