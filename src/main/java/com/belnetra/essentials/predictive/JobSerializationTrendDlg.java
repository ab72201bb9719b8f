/*
 * Dialog where the user picks a date range and a serialization type, then sees the matching
 * job-serialization records plotted from the predictive diagnostics database. The constructor runs
 * init to bind views, then addControlListeners to build the two date pickers and wire the buttons
 * and spinner. It then runs setDefaults, which creates the date formatter, restores the last From
 * date, sets To to the end of today, fills the spinner and adds the plot view. FromDt and ToDt
 * hold the range in epoch milliseconds and are changed only by the pickers and setDefaults. Show
 * checks the range in onShow, and showJobSerializationTrend queries and plots.
 */
package com.belnetra.essentials.predictive;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JobSerializationTrendDlg extends Dialog {


    DatePickerDialog FromDatePickerDialog;
    DatePickerDialog ToDatePickerDialog;
    SimpleDateFormat dateFormatter;

    Context mContext = null;
    /**
     * Instance field initializers run after super(...) returns, so getContext() works here. The
     * array order sets the spinner positions: 0 Save, 1 Load, 2 Both.
     */
    String[] mStrSerializationType = {getContext().getString(R.string.str_Save), getContext().getString(R.string.dbmanager_label_Load), getContext().getString(R.string.label_Both)};
    int mSerializationType;

    LinearLayout mLinearLayoutSerializationType;
    LinearLayout mLinearFilterDates;
    LinearLayout mLinearLayout;
    TextView mTxtSerializationType;
    EditText EditFromDt;
    EditText EditToDt;


    CustomSpinner mSpinSerializationType;

    Button btnShow, btnCancel;

    //Plot
    PredictivePlotView plotView;

    /**
     * Static, so each newly built dialog replaces these references with its own views.
     */
    public static TextView txtCoordinateX;

    public static TextView txtCoordinateYX;

    public static final String FROM_DATE_JOB_SERIALIZATION = "FROM_DATE_JOB_SERIALIZATION";
    public static final String LAST_CONFIGURED_FROM_DATE_JOB_SERIALIZATION = "LAST_CONFIGURED_FROM_DATE_JOB_SERIALIZATION";

    /**
     * A value of 0 means no usable date; showJobSerializationTrend skips the database query if
     * either end is 0.
     */
    long FromDt = 0, ToDt = 0;

    public JobSerializationTrendDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        addControlListeners();
        setDefaults();
    }

    private void init() {

        setContentView(R.layout.predictive_job_serialization_trend_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;



        mLinearLayoutSerializationType = (LinearLayout) findViewById(R.id.SerializationType);
        mTxtSerializationType = (TextView)findViewById(R.id.txtserialization_type);
        mSpinSerializationType = (CustomSpinner)findViewById(R.id.spinner_Serialization_Type);

        mLinearFilterDates = (LinearLayout) findViewById(R.id.FilterDatesLayout);
        mLinearLayout = (LinearLayout) findViewById(R.id.GraphLayout);

        EditFromDt = (EditText) findViewById(R.id.Date_From);
        EditToDt = (EditText) findViewById(R.id.Date_To);

        btnShow = (Button) findViewById(R.id.Btn_Show);
        btnCancel = (Button) findViewById(R.id.Btn_Cancel);

        mSpinSerializationType =(CustomSpinner) findViewById(R.id.spinner_Serialization_Type);

        txtCoordinateX = (TextView)findViewById(R.id.txtCoordinateX);
        txtCoordinateYX = (TextView) findViewById(R.id.txtCoordinateYX);

    }

    private void addControlListeners() {

        EditFromDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FromDatePickerDialog.show();
            }
        });

        EditToDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDatePickerDialog.show();
            }
        });

        // Both pickers open on today's date, not on the restored From date.
        Calendar mc = Calendar.getInstance();

        FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The From bound is the start of the chosen day, so records from that whole day
                // fall inside the range.
                newDate.set(Calendar.HOUR_OF_DAY, 0);
                newDate.set(Calendar.MINUTE, 0);
                newDate.set(Calendar.SECOND, 0);
                FromDt = newDate.getTimeInMillis();
                // dateFormatter is assigned in setDefaults, which the constructor runs after this
                // listener is built and before any picker can be shown.
                EditFromDt.setText(dateFormatter.format(newDate.getTime()));

                // Only the From date is saved, as MM-dd-yyyy text, and setDefaults restores it the
                // next time the dialog is built.
                String fromDt = EditFromDt.getText().toString();
                AppProfileDB appDB = new AppProfileDB(mContext);
                appDB.WriteProfileString(LAST_CONFIGURED_FROM_DATE_JOB_SERIALIZATION, FROM_DATE_JOB_SERIALIZATION, fromDt);
                appDB.close();
            }

        }, mc.get(Calendar.YEAR), mc.get(Calendar.MONTH), mc.get(Calendar.DAY_OF_MONTH));

        ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The To bound is 23:59:59 of the chosen day, so records made during that last day
                // are included.
                newDate.set(Calendar.HOUR_OF_DAY, 23);
                newDate.set(Calendar.MINUTE, 59);
                newDate.set(Calendar.SECOND, 59);
                ToDt = newDate.getTimeInMillis();
                EditToDt.setText(dateFormatter.format(newDate.getTime()));
            }

        }, mc.get(Calendar.YEAR), mc.get(Calendar.MONTH), mc.get(Calendar.DAY_OF_MONTH));


        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onShow();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mSpinSerializationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position index (0, 1 or 2 from mStrSerializationType), which is
                // passed unchanged to the database query and the plot.
                mSerializationType = mSpinSerializationType.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setDefaults() {

        String myFormat = "MM-dd-yyyy";
        dateFormatter = new SimpleDateFormat(myFormat);

        Calendar mc = Calendar.getInstance();

        AppProfileDB appDB = new AppProfileDB(mContext);
        // When nothing has been saved yet, the From date defaults to today's date in the same
        // format.
        String fromDate = appDB.getProfileString(LAST_CONFIGURED_FROM_DATE_JOB_SERIALIZATION, FROM_DATE_JOB_SERIALIZATION, dateFormatter.format(mc.getTime()));
        appDB.close();

        EditFromDt.setText(fromDate);
        Date fromDt = null;
        // Parsing the text gives midnight of that day in the default time zone, which matches the
        // start-of-day value the From picker produces. If parsing fails, fromDt stays null and the
        // next getTime throws. That is caught, FromDt stays 0, and showJobSerializationTrend then
        // skips the query.
        try {
            fromDt = dateFormatter.parse(fromDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FromDt = fromDt.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EditToDt.setText(dateFormatter.format(mc.getTime()));

        mc.set(Calendar.HOUR_OF_DAY, 23);
        mc.set(Calendar.MINUTE, 59);
        mc.set(Calendar.SECOND, 59);
        ToDt = mc.getTimeInMillis();

        // TYPE_NULL stops the keyboard from editing the fields, so dates come only from the
        // pickers opened by clicking.
        EditFromDt.setInputType(InputType.TYPE_NULL);
        EditFromDt.requestFocus();
        EditToDt.setInputType(InputType.TYPE_NULL);


        mSpinSerializationType.addItems(mStrSerializationType);

        //Plot
        plotView  = new PredictivePlotView(getContext());
        // Each constructed dialog creates its own plot view and adds it to the graph layout.
        mLinearLayout.addView(plotView);

    }

    public void onShow(){

        // Clears the coordinate readouts before any new result is shown.
        txtCoordinateX.setText("");
        txtCoordinateYX.setText("");

        // A reversed range shows a warning and is not sent to the database.
        if (FromDt > ToDt) {
            Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
            return;
        }

        showJobSerializationTrend();

    }

    public void showJobSerializationTrend(){

        ArrayList<PredictionInfoDetails> plotDataList = new ArrayList<PredictionInfoDetails>();
        PredictiveDiagnosticsDB db = null;

        // If either bound is 0, the list stays empty, the no-data message appears, and the plot is
        // still called with that empty list.
        if(FromDt!=0 && ToDt!=0) {

            db = new PredictiveDiagnosticsDB(mContext);
            plotDataList = db.getRecordsForJobSerialization(FromDt, ToDt, mSerializationType);

        }

        if(plotDataList.size()<=0){
            Toast.makeText(mContext,mContext.getString(R.string.data_unavailable_msg),Toast.LENGTH_SHORT).show();

        }

        // The selected serialization type is passed along with the records, so the plot receives
        // the same index the query used.
        plotView.addDataLinesForJobSerialization(plotDataList, mSerializationType, 4);

    }


}
