/*
 * A dialog that shows the backup or restore log, where mnOperation picks the operation: 1 means
 * backup, and any other value is handled as restore. Each action creates a new SystemBackupRestore
 * from the same context, so the dialog's only shared state is mnOperation. The caption, the info
 * text, export and print all read mnOperation when they run, so switching the radio buttons
 * changes what each of them works on. Printing hands this dialog to PrintReportManager as its
 * event listener. onPrintReport then builds the report page from the same log text that is shown
 * on screen.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

public class BackupRestoreInfoDlg extends Dialog implements IPrintReportManagerEvents{

    /**
     * Expected to be the hosting activity. getSensorNumber casts it to EssentialsFrame and
     * onTouchEvent casts it to IAutoLogOff, and each one swallows the exception if the cast fails.
     */
    private Context mContext;
    // 1 = backup, 2 = restore
    private int mnOperation;

    TextView tvCaption, tvInfo;
    Button  btnClose, btnPrint, btnExport, btnRestore;

    //Layout which shows Backup and Restore radio buttons
    RadioGroup mgrpBkupRestore;
    RadioButton optBackup, optRestore;

    /**
     * The order matters: defineDialog looks up the views that addControlListeners and initControls
     * then use, so calling either of them first would throw a NullPointerException.
     */
    public BackupRestoreInfoDlg(Context context,int nOperation) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mnOperation = nOperation;
        defineDialog();
        addControlListeners();
        initControls();
    }

    private void defineDialog() {
        setContentView(R.layout.backup_restore_infodlg);
        // An outside touch closes the dialog without running the close button's handler, so
        // deleteTempFolder is called only from btnClose.
        setCanceledOnTouchOutside(true);

        tvCaption = (TextView)findViewById(R.id.dlgCaption);
        tvInfo = (TextView)findViewById(R.id.tvInfo);
        btnClose = (Button)findViewById(R.id.btnClose);
        btnPrint = (Button)findViewById(R.id.btnPrint);
        btnExport = (Button)findViewById(R.id.btnExport);
        btnRestore = (Button)findViewById(R.id.btnRestore);
        mgrpBkupRestore = (RadioGroup)findViewById(R.id.grpBackupRestore);
        optBackup = (RadioButton)findViewById(R.id.optBackup);
        optRestore = (RadioButton)findViewById(R.id.optRestore);

    }

    private void addControlListeners() {
        // Confirmation and the restore itself happen inside SystemBackupRestore; this dialog stays
        // open behind them.
        btnRestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SystemBackupRestore backup = new SystemBackupRestore(mContext);
                backup.promptConfirmation();
            }
        });

        // The temporary folder is removed before the dismiss, so closing through this button
        // always clears it first.
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SystemBackupRestore backup = new SystemBackupRestore(mContext);
                backup.deleteTempFolder();
                dismiss();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                printLog();
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 // The current mnOperation is passed in, so the export follows whichever radio
                 // button was last selected.
                 SystemBackupRestore backup = new SystemBackupRestore(mContext);
                 backup.exportLog(mnOperation);

            }
        });

        optBackup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Changing mnOperation here also changes what later export and print calls
                // produce, not just the caption and the info text refreshed below.
                mnOperation = 1;

                tvCaption.setText(getProcessName());
                tvInfo.setText(getLogFileInfo());

            }
        });

        optRestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mnOperation = 2;
                tvCaption.setText(getProcessName());
                tvInfo.setText(getLogFileInfo());
            }
        });


    }

    /**
     * With bToShow true, the radio group is shown and the restore button is hidden, and the radio
     * matching mnOperation is checked so the two agree. With false, only the group is hidden and
     * the restore button keeps its current visibility.
     */
    public void showLog(boolean bToShow){
        //Shows the backup/restore options and hides the restore button,
        //or hides the options.
        if(bToShow){
            mgrpBkupRestore.setVisibility(View.VISIBLE);
            btnRestore.setVisibility(View.GONE);
            if(mnOperation == 1){
                optBackup.setChecked(true);
            }else{
                optRestore.setChecked(true);
            }
        }else{
            mgrpBkupRestore.setVisibility(View.GONE);
        }

    }

    /**
     * Maps mnOperation to a caption: 1 gives label_Backup, and any other value, 2 included, gives
     * Datamanager_Restore_Part_MSG. printLog repeats the same choice for the print title.
     */
    private String getProcessName(){
        int nStringId = 0;
        if(mnOperation == 1){
            nStringId = R.string.label_Backup;
        }else{
            nStringId = R.string.Datamanager_Restore_Part_MSG;
        }
        return mContext.getString(nStringId);
    }

    private void initControls() {
        tvCaption.setText(getProcessName());
        // Lets a log that is longer than the view be scrolled inside the TextView.
        tvInfo.setMovementMethod(new ScrollingMovementMethod());
        tvInfo.setText(getLogFileInfo());
        // Only a value of exactly 2 reveals the restore button and relabels Close as Cancel. A
        // value such as 3 gets the restore caption but no restore button.
        if(mnOperation == 2){
            btnRestore.setVisibility(View.VISIBLE);
            btnClose.setText(mContext.getString(R.string.Cancel));
        }
    }

    /**
     * Reads the log text for the current operation through a new SystemBackupRestore. Both the
     * screen and the printed report call this method.
     */
    private String getLogFileInfo(){
        SystemBackupRestore backup = new SystemBackupRestore(mContext);

        return backup.getLogFileInfo(mnOperation);
    }

    private void printLog(){
        int nStringId = 0;
        if(mnOperation == 1){
            nStringId = R.string.label_Backup;
        }else{
            nStringId = R.string.Datamanager_Restore_Part_MSG;
        }
        PrintReportManager objReportManager = new PrintReportManager(mContext);
        // This dialog is passed as the IPrintReportManagerEvents listener, and the report body is
        // built in onPrintReport. The final true is forwarded to printDocument unchanged.
        objReportManager.printDocument(mContext.getString(nStringId), this,true);
    }

    public void onCancelPrint() {}

    public void onFailedPrint() {
    }

    public void onFinishPrint() {}

    /**
     * Builds the page row by row: icon and title, caption, a 700-wide rule, sensor name, serial
     * number (backup only), date, time, a 200-wide rule, and then one row per log line. Each row
     * goes from createNewRow through one or more addCol calls to addRow.
     */
    public boolean onPrintReport(PrintReportManager objReportManager) {
        try {
            Resources response = mContext.getResources();
            objReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
            objReportManager.begin();

            Bitmap bMap = BitmapFactory.decodeResource(response,R.drawable.belnetra_icon);

            objReportManager.createNewRow();
            // The image column is 10 units taller than the bitmap, so a 64-pixel-tall icon gets a
            // 74-unit column.
            objReportManager.createImageColumn(bMap,bMap.getWidth(), bMap.getHeight() + 10,true);
            objReportManager.enableColumnBorder(false,0);
            objReportManager.addCol();

            objReportManager.createTextColumn("BelneTra EasyMatchQCEssentials Vista", 400, 20, 1, Color.BLACK);
            objReportManager.enableColumnBorder(false,0);
            objReportManager.addCol();
            objReportManager.addRow();

            objReportManager.createNewRow();
            objReportManager.createTextColumn(getProcessName()+ " Vista", 450, 15, 1, Color.BLACK);
            objReportManager.enableColumnBorder(false,0);
            objReportManager.addCol();
            objReportManager.addRow();

            objReportManager.createNewRow();
            objReportManager.createLineColumn(700, 2, true);
            objReportManager.addCol();
            objReportManager.addRow();

            //Sensor Name Row
            objReportManager.createNewRow();
            addTextToColumn(objReportManager,response.getString(R.string.label_sensor_name)+": ",100);
            addTextToColumn(objReportManager,"Vista",200);
            objReportManager.addRow();

            //Serial Number Row
            if(mnOperation == 1){
                objReportManager.createNewRow();
                addTextToColumn(objReportManager,response.getString(R.string.label_Serial_Number)+": ",100);
                addTextToColumn(objReportManager,getSensorNumber(),200);
                objReportManager.addRow();
            }
            // Date & time Row
            long currentTime = System.currentTimeMillis();
            java.text.DateFormat dateformat = android.text.format.DateFormat.getDateFormat(mContext);
            java.text.DateFormat timeformat = android.text.format.DateFormat.getTimeFormat(mContext);

            //Date format
            objReportManager.createNewRow();
            addTextToColumn(objReportManager,response.getString(R.string.IDS_DATE)+": ",100);
            addTextToColumn(objReportManager,dateformat.format(currentTime),200);
            objReportManager.addRow();

            //Time format
            objReportManager.createNewRow();
            addTextToColumn(objReportManager,response.getString(R.string.IDS_TIME)+": ",100);
            addTextToColumn(objReportManager,timeformat.format(currentTime),200);
            objReportManager.addRow();

            objReportManager.createNewRow();
            objReportManager.createLineColumn(200, 2, true);
            objReportManager.addCol();
            objReportManager.addRow();

            // Each newline-separated line of the log becomes its own 1500-wide row. A log with no
            // newline prints as one row.
            String[] infoLogs = getLogFileInfo().split("\n");

            for (int i = 0; i < infoLogs.length; i++) {
                objReportManager.createNewRow();
                addTextToColumn(objReportManager, infoLogs[i],1500);
                objReportManager.addRow();
            }

            objReportManager.end();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Adds one borderless, left-aligned column with size 8, normal-weight black text and width
     * nSize to the current row. The caller still has to call addRow.
     */
    protected void addTextToColumn(PrintReportManager objReportManager, String strName ,int nSize)  {

        objReportManager.createTextColumn(strName,nSize, 8,Typeface.NORMAL, Color.BLACK );
        objReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
        objReportManager.enableColumnBorder(false,0);
        objReportManager.addCol();

    }
    /**
     * Returns an empty string if the context is not an EssentialsFrame or if any link in the call
     * chain throws.
     */
    private String getSensorNumber(){
        String strSensorSerialNumber = "";
        try {
            strSensorSerialNumber = ((EssentialsFrame) mContext).getQCOperations().
                    getSensorManager().getSensorInfo().mSerialNumber;
        	}catch(Exception e) {
        }

        return strSensorSerialNumber;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent is reached only by touches that no child view handled, so the
        // auto-logoff timer restarts on those touches alone.
        try {
            ((IAutoLogOff) mContext).startAutoLogOffTimer();
        }catch (Exception e) {
        }

        return super.onTouchEvent(event);
    }
}
