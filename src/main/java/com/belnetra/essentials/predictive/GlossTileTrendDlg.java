/*
 * Shows a trend plot of gloss readings in a dialog. The readings come either from a date-filtered
 * database query or from a list the caller hands in. The constructor runs four steps in order:
 * bind views, attach listeners and build date pickers, load default dates and create the plot,
 * then show or hide the date filter. In predictive mode the user picks a from/to range and Show
 * queries PredictiveDiagnosticsDB for it. Otherwise the filter and Show button are hidden and
 * setGlossTileTrendData supplies the values; both paths end in onShow, which clears the readouts
 * and passes a PredictionInfoDetails list to the plot view.
 */
package com.belnetra.essentials.predictive;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GlossTileTrendDlg extends Dialog {

    EditText EditFromDt,EditToDt;
    LinearLayout mLinearLayout, mLinearFilterDates;
    SimpleDateFormat dateFormatter;
    DatePickerDialog FromDatePickerDialog,ToDatePickerDialog;
    Button mBtnShow,mBtnCancel;

    /**
     * These fields are static, so they point at the views of the most recently built dialog of
     * this class; onShow clears them before each redraw.
     */
    public static TextView txtCoordinateX, txtCoordinateYX, txtDate, txtTime;

    Context mContext = null;
    public boolean mBlnFromPredictivePage = false;

    /**
     * Range bounds in epoch milliseconds. A value of 0 means there is no valid bound, and
     * showGlossTileTrend then plots an empty list instead of querying.
     */
    long FromDt = 0, ToDt = 0;

    PredictivePlotView plotView;

    /**
     * Profile section and key under which the last chosen from-date is saved as MM-dd-yyyy text,
     * so it survives reopening the dialog.
     */
    public static final String LAST_CONFIGURED_FROM_DATE_GLOSS_TILE =  "LAST_CONFIGURED_FROM_DATE_GLOSS_TILE";
    public static final String FROM_DATE_GLOSS_TILE =  "FROM_DATE_GLOSS_TILE";

    ArrayList<GlossTileTestDetails> mArrGlossTileDetails = new ArrayList<GlossTileTestDetails>();

    public GlossTileTrendDlg(Context context, boolean blnFromPredictivePage) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mBlnFromPredictivePage = blnFromPredictivePage;
        // Order matters: addControls needs the views bound by init, and setDefaults needs
        // mLinearLayout and the date fields.
        init();
        addControls();
        setDefaults();
        showAndHideDlgControls();
    }

    private void init() {
        setContentView(R.layout.predictive_gloss_tile_trend_dlg);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wLayoutParams = this.getWindow().getAttributes();
        wLayoutParams.windowAnimations = R.style.DialogAnimation;

        mBtnShow = findViewById(R.id.Btn_Show);
        mBtnCancel = findViewById(R.id.Btn_Cancel);

        EditFromDt = findViewById(R.id.Date_From);
        EditToDt = findViewById(R.id.Date_To);

        mLinearLayout = findViewById(R.id.GraphLayout);
        mLinearFilterDates = findViewById(R.id.FilterDatesLayout);

        txtCoordinateX = findViewById(R.id.txtCoordinateX);
        txtCoordinateYX = findViewById(R.id.txtCoordinateYX);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
    }

    private void addControls() {

        EditFromDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FromDatePickerDialog.show();
            }
        });

        EditToDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on today's date, not on the range currently shown.
        FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Zeroing hour, minute and second makes the from-bound the start of the chosen
                // day, so readings from that whole day pass the filter.
                newDate.set(Calendar.HOUR_OF_DAY, 0);
                newDate.set(Calendar.MINUTE, 0);
                newDate.set(Calendar.SECOND, 0);
                FromDt = newDate.getTimeInMillis();
                // dateFormatter is created later, in setDefaults, but this callback runs only
                // after the user picks a date, and by then it exists.
                EditFromDt.setText(dateFormatter.format(newDate.getTime()));
                String strDate = EditFromDt.getText().toString();
                AppProfileDB appprofiledb = new AppProfileDB(mContext);
                // Only the from-date is saved; the to-date resets to today each time the dialog is
                // built.
                appprofiledb.WriteProfileString(LAST_CONFIGURED_FROM_DATE_GLOSS_TILE, FROM_DATE_GLOSS_TILE, strDate);
                appprofiledb.close();

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // 23:59:59 makes the to-bound cover the whole chosen day; picking the same day in
                // both pickers gives a range of about 86,399 seconds.
                newDate.set(Calendar.HOUR_OF_DAY, 23);
                newDate.set(Calendar.MINUTE, 59);
                newDate.set(Calendar.SECOND, 59);
                ToDt = newDate.getTimeInMillis();
                EditToDt.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        mBtnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShow();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void setDefaults() {
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy");

        Calendar newCalendar = Calendar.getInstance();
        AppProfileDB appprofiledb = new AppProfileDB(mContext);
        // Defaults to today's date text when no from-date was saved.
        String strModifiedDt = appprofiledb.getProfileString(LAST_CONFIGURED_FROM_DATE_GLOSS_TILE, FROM_DATE_GLOSS_TILE, dateFormatter.format(newCalendar.getTime()));
        appprofiledb.close();

        EditFromDt.setText(strModifiedDt);

        Date FromDate = null;
        // Parsing MM-dd-yyyy text gives midnight of that day. If parsing fails, FromDate stays
        // null and the getTime call below throws and is caught. FromDt then stays 0, so the plot
        // gets an empty list.
        try {
            FromDate = dateFormatter.parse(strModifiedDt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            FromDt = FromDate.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The to-field shows today, and ToDt is set to the last second of today after the text is
        // written.
        EditToDt.setText(dateFormatter.format(newCalendar.getTime()));
        newCalendar.set(Calendar.HOUR_OF_DAY, 23);
        newCalendar.set(Calendar.MINUTE, 59);
        newCalendar.set(Calendar.SECOND, 59);
        ToDt = newCalendar.getTimeInMillis();

        // TYPE_NULL keeps the keyboard from editing the fields, so dates change only through the
        // pickers.
        EditFromDt.setInputType(InputType.TYPE_NULL);
        EditFromDt.requestFocus();
        EditToDt.setInputType(InputType.TYPE_NULL);

        // The plot view is created once and reused; each redraw passes it a new list.
        plotView = new PredictivePlotView(getContext());
        mLinearLayout.addView(plotView);
    }

    /**
     * Stores the caller's list reference and redraws at once. This is the data path when not in
     * predictive mode, where the Show button is hidden.
     */
    public void setGlossTileTrendData(ArrayList<GlossTileTestDetails> arrGlossTileDetails){

        mArrGlossTileDetails = arrGlossTileDetails;

        onShow();

    }

    public void onShow() {
        txtCoordinateX.setText("");
        txtCoordinateYX.setText("");
        txtDate.setText("");
        txtTime.setText("");
        // A reversed range only warns; nothing is queried or drawn.
        if (mBlnFromPredictivePage) {
            if (FromDt > ToDt) {
                Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
                return;
            }

        }
        showGlossTileTrend();
    }

    public void showGlossTileTrend() {

        ArrayList<PredictionInfoDetails> mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();

        // Predictive mode reads the database for the current range; otherwise each gloss value
        // becomes dblVal1 of a new PredictionInfoDetails.
        if(mBlnFromPredictivePage) {

            if (FromDt == 0 || ToDt == 0) {
                mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();
            } else {
                PredictiveDiagnosticsDB predictiveDB = new PredictiveDiagnosticsDB(mContext);
                mPredictionInfoDetails = predictiveDB.getRecordsForGlossTileTrend(FromDt, ToDt);
            }
        } else {

            for(GlossTileTestDetails menuDetails : mArrGlossTileDetails) {
                PredictionInfoDetails objPredictionInfoDetails = new PredictionInfoDetails();

                objPredictionInfoDetails.dblVal1 = menuDetails.dblGloss;

                mPredictionInfoDetails.add(objPredictionInfoDetails);
            }
        }

        // An empty result only shows a toast; the empty list is still passed to the plot below.
        if (mPredictionInfoDetails.size() <= 0) {
            Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
        }

        plotView.addDataLinesForGlossTileTrend(mPredictionInfoDetails, 2, mBlnFromPredictivePage);


    }

    private void showAndHideDlgControls() {

        if(mBlnFromPredictivePage) {
            mLinearFilterDates.setVisibility(View.VISIBLE);
        } else {
            mLinearFilterDates.setVisibility(View.GONE);
            mBtnShow.setVisibility(View.GONE);
        }

    }
}
