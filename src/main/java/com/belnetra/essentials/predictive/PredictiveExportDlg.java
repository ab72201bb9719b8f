/*
 * Lets the user copy diagnostic data to a thumb drive: the database export writes CSV through
 * PredictiveDiagnosticsDB, and the other two exports copy a whole file from the app folder byte
 * for byte. Each export builds its target name from the sensor serial number, a fixed label and a
 * yyyyMMdd_HHmmss stamp. The serial number is read once, when the dialog is built. Each export
 * checks the drive on its own and reports its result in its own Toast. The constructor must set
 * mContext before init runs, because init casts it to EssentialsFrame.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*-------------------------------------------
 * Predictive diagnostics export dialog
 *--------------------------------------------
 */



public class PredictiveExportDlg extends Dialog {

    //***********************************application utilities*********************************
    EssentialsFrame mEssentialsFrame;
    Context mContext;


    //***************************************members of dialog********************************
    Button mBtnOK;
    RadioGroup rgrpExport;


    //************************text utilities***************************************************
    String mstrSensorSlNo = "";

    //*********************************initializing the dialog********************************
    /***
     * Constructor for PredictiveExportDlg
     */

    public PredictiveExportDlg(Context context) {

        super(context, R.style.DialogAnimation);

        // Must be assigned before init(), which reads the frame and sensor serial number from this
        // context.
        mContext = context;

        // init() has to run before addControls(), because addControls uses mBtnOK, which init
        // looks up from the inflated layout.
        init();

        addControls();

    }



    /***
     * Initializing default parameters of the dialog.
     */

    private void init() {

        setContentView(R.layout.predictive_export_dlg);
        setCanceledOnTouchOutside(true);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The context must be an EssentialsFrame; any other Context makes this cast throw and the
        // constructor fail.
        mEssentialsFrame  = (EssentialsFrame) mContext;

        mBtnOK = (Button) findViewById(R.id.btnOK);
        rgrpExport = (RadioGroup) findViewById(R.id.rgrpExport);

        // Cached once, so every export from this dialog uses the serial number of the sensor known
        // when the dialog opened.
        mstrSensorSlNo = ((EssentialsFrame)mContext).getQCOperations().getSensorManager().getSensorInfo().mSerialNumber;

    }


    private void addControls() {

        mBtnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The exports run inside the click handler on the UI thread, so the dialog is
                // dismissed only after every selected export has finished.
                onOK();

                dismiss();
            }
        });
    }



    //***************************===============events===************************************
    private void onOK() {

        // With no radio button checked the id is -1, no case matches, nothing is exported and the
        // dialog still closes.
        switch(rgrpExport.getCheckedRadioButtonId()) {

            case R.id.rBtnDiagnosticsDBExport:
                onDiagnosticsDatabaseExport();
                break;

            case R.id.rBtnStdVectorExport:
                exportStdVectorLogAndInitialData("/standardizationvectorlog.csv");
                break;

            case R.id.rBtnInitialDataExport:
                exportStdVectorLogAndInitialData("/app_initialdata.csv");
                break;

            // Runs all three exports in order, and each one shows its own Toast. Without a drive,
            // each export shows both the attach message and its own failure message.
            case R.id.rBtnExportAll:

                onDiagnosticsDatabaseExport();

                exportStdVectorLogAndInitialData("/standardizationvectorlog.csv");
                exportStdVectorLogAndInitialData("/app_initialdata.csv");

                break;
        }


    }




    //********************************diagnostics database export***********************************

    /***
     * Writes the diagnostics database onto the thumb drive
     * and shows the completion status as a Toast
     */

    public void onDiagnosticsDatabaseExport() {

        String strMsg;
        boolean bSuccess = isDatabaseExportSuccess();

        // The message joins the export title and a shared success or failure suffix with a single
        // space.
        if (bSuccess)
            strMsg = mContext.getString(R.string.Export_Diagnostics_Data)+" "+mContext.getString(R.string.diagnostics_Successfully_Export_Database_Part_MSG);
        else
            strMsg = mContext.getString(R.string.Export_Diagnostics_Data)+" "+mContext.getString(R.string.diagnostics_Failed_Export_Database_Part_MSG);

        Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();

    }



    /***
     * Exports the diagnostics database and returns whether it succeeded
     */
    private boolean isDatabaseExportSuccess()
    {

        return exportTheDBASCSV();
    }



    //********************************methods for writing csv file*****************************

    /***
     * Writes the diagnostics database as a CSV file onto the thumb drive
     */
    private boolean exportTheDBASCSV()
    {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss"); //creates date and time format object

        String strDateAndTime = sdfDateAndTime.format(cal.getTime());
        String delimiter = StringVSIds.getDelimCSV(); //gets the delimiter
        boolean bReturn = false;

        try{

            String strPredictiveDiagnLogFile = "";
            // With no drive attached the user sees the attach prompt, and the caller then also
            // shows the failure Toast.
            if (!mEssentialsFrame.getDocument().getThumbDriveStatus()) // if thumb drive is not attached
            {
                String strPleaseAttachThumbDrive = mContext.getString(R.string.please_attach_thumb_drive);
                Toast.makeText(mContext, strPleaseAttachThumbDrive, Toast.LENGTH_SHORT).show();
                return false;
            }

            // The result is, for example, <drive dir>/<serial>_diagnosticslog; the time stamp and
            // .csv are appended when the File is created.
            strPredictiveDiagnLogFile += mEssentialsFrame.getThumbDriveDirectory()+"/"+mstrSensorSlNo+"_diagnosticslog";//constructing the predictive diagnostics log file name and path

            File f = new File(strPredictiveDiagnLogFile+"_"+strDateAndTime+".csv");//creating the new file with the file name and path
            // The return value is ignored; if the file already exists, FileOutputStream truncates
            // it anyway.
            f.createNewFile();

            FileOutputStream fout = new FileOutputStream(f);
            OutputStreamWriter osw = new OutputStreamWriter(fout);//adding the FileOutputStream into OutputStreamWriter

            // The finally block closes the streams even when exportDatabase throws, and closing
            // the writer flushes its buffered characters into the file.
            try {
                PredictiveDiagnosticsDB predictiveDiagnosticsDB = new PredictiveDiagnosticsDB(mContext); //creating the diagnostics database object
                bReturn = predictiveDiagnosticsDB.exportDatabase(osw, delimiter); //writing the predictive diagnostics database into file
            } finally {
                osw.close(); //closing the osw
                fout.close(); //closing fout
            }

        }catch (Exception e) {
            // An exception is only printed, and the method returns bReturn as it stood, which is
            // false unless exportDatabase had already returned.
            e.printStackTrace();
        }

        return bReturn;

    }

    //********************************methods for writing csv file*****************************


    //********************************methods for writing Std Vector Log and Initial Data Log file********************************************

    public void exportStdVectorLogAndInitialData(String fileName) {

        String strMsg = "";

        boolean bSuccess = false;

        try{

            // fileName starts with a slash, so it is appended directly to the app folder path.
            byte[] readBytes = readFromFile(FileBrowser.BELNETRA_FOLDER + fileName);

            // A null result (missing file, empty file or read error) leaves bSuccess false, and a
            // failure Toast follows.
            if (readBytes != null) {

                bSuccess = WriteToFile(readBytes, fileName);
            }

        }catch(Exception ex) {
            ex.printStackTrace();
        }


        // The message is chosen by file name; any name other than the two known ones leaves strMsg
        // empty, and an empty Toast is shown.
        if (bSuccess) {

            if (fileName.equalsIgnoreCase("/standardizationvectorlog.csv")) {
                strMsg = mContext.getString(R.string.Export_Std_Vector_Log)+" "+mContext.getString(R.string.diagnostics_Successfully_Export_Database_Part_MSG);
            } else if (fileName.equalsIgnoreCase("/app_initialdata.csv")) {
                strMsg = mContext.getString(R.string.Export_Initial_data)+" "+mContext.getString(R.string.diagnostics_Successfully_Export_Database_Part_MSG);
            }
        } else {
            if (fileName.equalsIgnoreCase("/standardizationvectorlog.csv")) {
                strMsg = mContext.getString(R.string.Export_Std_Vector_Log)+" "+mContext.getString(R.string.diagnostics_Failed_Export_Database_Part_MSG);
            } else if (fileName.equalsIgnoreCase("/app_initialdata.csv")) {
                strMsg = mContext.getString(R.string.Export_Initial_data)+" "+mContext.getString(R.string.diagnostics_Failed_Export_Database_Part_MSG);
            }
        }

        Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
    }

    private byte[] readFromFile(String filename) {

        byte bytes[] = null;

        File file = new File(filename);
        // File.length() is 0 for a missing file, so a missing or empty file returns null before
        // any stream is opened.
        int size = (int) file.length();

        if (size <= 0)
            return null;

        // The buffer is sized to hold the whole file at once.
        byte readBuffer[] = new byte[size];

        try {

            InputStream is = new FileInputStream(file);

            try {
                is.read(readBuffer);
            } finally {
                is.close();
            }

            // bytes is set only after the read and close finish without an exception; otherwise
            // the method returns null.
            bytes = readBuffer;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }


    private boolean WriteToFile(byte[] bytes_data, String fileName) {

        boolean bReturn = false;
        // The bytes are decoded with the platform default charset, and the writer below encodes
        // them again with the same default.
        String strCSVData = new String(bytes_data);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss"); //creates date and time format object

        String strDateAndTime = sdfDateAndTime.format(cal.getTime());

        String strfileName = "";

        // Maps the source name to a short label; for an unknown name the label stays empty, which
        // gives <serial>__<stamp>.csv.
        if (fileName.equalsIgnoreCase("/standardizationvectorlog.csv"))
            strfileName = "stdvectorlog";
        else if (fileName.equalsIgnoreCase("/app_initialdata.csv"))
            strfileName = "app_initialdata";

        try {

            if (!(mEssentialsFrame.getDocument().getThumbDriveStatus())) {

                String strPleaseAttachThumbDrive = mContext.getString(R.string.please_attach_thumb_drive);
                Toast.makeText(mContext, strPleaseAttachThumbDrive, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Example: <drive dir>/<serial>_stdvectorlog_<stamp>.csv, where the stamp has eight
            // date digits, an underscore and six 24-hour time digits.
            String strLogFile = mEssentialsFrame.getThumbDriveDirectory() + "/" + mstrSensorSlNo + "_" + strfileName + "_" + strDateAndTime + ".csv";

            File f = new File(strLogFile);
            f.createNewFile();

            FileOutputStream fout = new FileOutputStream(f);
            OutputStreamWriter osw = new OutputStreamWriter(fout);

            try {
                osw.append(strCSVData);
            } finally {
                osw.close();
                fout.close();
            }

            // Reached only when the append and both closes completed without throwing.
            bReturn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bReturn;
    }

    //********************************methods for writing Std Vector Log and Initial Data Log file********************************************

}
