/*
 * Shows a trend of three-value readings in a dialog, drawn either as absolute values on a
 * PredictivePlotView or as a difference plot, chosen by a radio group. In predictive mode the data
 * comes from PredictiveDiagnosticsDB for a picked date range; otherwise it comes from a list given
 * through setGreenTileTrendData. The constructor binds views, attaches listeners and pickers,
 * loads default dates, builds both plot views, and then sets filter and legend visibility. onShow
 * reads the checked radio button and routes to the absolute or difference path. Each path swaps
 * its own view into GraphLayout, clears the readouts, checks the range, and then builds the list
 * and plots it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GreenTileTrendDlg extends Dialog {

    EditText EditFromDt,EditToDt;
    LinearLayout mLinearLayout, mLinearFilterDates, mLinearTrendLegend;
    SimpleDateFormat dateFormatter;
    DatePickerDialog FromDatePickerDialog,ToDatePickerDialog;
    Button mBtnShow,mBtnCancel;

    /**
     * These fields are static, so they point at the views of the most recently built dialog of
     * this class; each show path clears them before plotting.
     */
    public static TextView txtCoordinateX, txtCoordinateYX, txtCoordinateYY, txtCoordinateYZ, txtDate, txtTime;

    Context mContext = null;
    public boolean mBlnFromPredictivePage = false;
    ArrayList<GreenTileTestDetails> mArrGreenTileDetails = new ArrayList<GreenTileTestDetails>();

    /**
     * Range bounds in epoch milliseconds. A value of 0 means there is no valid bound, and the show
     * methods then plot an empty list instead of querying.
     */
    long FromDt = 0, ToDt = 0;

    /**
     * Profile section and key for this dialog's saved from-date, kept apart from the gloss
     * dialog's so each remembers its own.
     */
    public static final String LAST_CONFIGURED_FROM_DATE_GREEN_TILE =  "LAST_CONFIGURED_FROM_DATE_GREEN_TILE";
    public static final String FROM_DATE_GREEN_TILE =  "FROM_DATE_GREEN_TILE";

    PredictivePlotView plotView;
    /**
     * Both plot views are built once in setDefaults; only one of them is attached to GraphLayout
     * at a time.
     */
    PredictiveGreenTileDifferencePlotView diffPlotView;

    /**
     * The checked button decides which plot onShow draws; unlike the gloss dialog, the Show button
     * stays visible in both modes.
     */
    RadioGroup mRgrpTrendType;
    RadioButton mRBtnABsoulte, mRBtnDifference;

    public GreenTileTrendDlg(Context context, boolean blnFromPredictivePage) {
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
        setContentView(R.layout.predictive_green_tile_trend_dlg);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wLayoutParams = this.getWindow().getAttributes();
        wLayoutParams.windowAnimations = R.style.DialogAnimation;

        mBtnShow = findViewById(R.id.Btn_Show);
        mBtnCancel = findViewById(R.id.Btn_Cancel);

        mLinearLayout = findViewById(R.id.GraphLayout);

        EditFromDt = findViewById(R.id.Date_From);
        EditToDt = findViewById(R.id.Date_To);

        mLinearFilterDates = findViewById(R.id.FilterDatesLayout);
        mLinearTrendLegend = findViewById(R.id.lineartrendlegend);

        txtCoordinateX = findViewById(R.id.txtCoordinateX);
        txtCoordinateYX = findViewById(R.id.txtCoordinateYX);
        txtCoordinateYY = findViewById(R.id.txtCoordinateYY);
        txtCoordinateYZ = findViewById(R.id.txtCoordinateYZ);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);

        mRgrpTrendType = findViewById(R.id.rgrpTrendType);
        mRBtnABsoulte = findViewById(R.id.radioAbsolute);
        mRBtnDifference = findViewById(R.id.radioDifference);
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
                appprofiledb.WriteProfileString(LAST_CONFIGURED_FROM_DATE_GREEN_TILE, FROM_DATE_GREEN_TILE, strDate);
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
        String strModifiedDt = appprofiledb.getProfileString(LAST_CONFIGURED_FROM_DATE_GREEN_TILE, FROM_DATE_GREEN_TILE, dateFormatter.format(newCalendar.getTime()));
        appprofiledb.close();

        EditFromDt.setText(strModifiedDt);

        Date FromDate = null;
        // Parsing MM-dd-yyyy text gives midnight of that day. If parsing fails, FromDate stays
        // null and the getTime call below throws and is caught. FromDt then stays 0, so both plots
        // get an empty list.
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

        plotView = new PredictivePlotView(getContext());
        diffPlotView = new PredictiveGreenTileDifferencePlotView(mContext);

        // GraphLayout starts with the absolute plot; onShow later swaps in whichever view the
        // radio group selects.
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(plotView);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws at once with the selected view; the
     * list is used only outside predictive mode.
     */
    public void setGreenTileTrendData(ArrayList<GreenTileTestDetails> arrGreenTileDetails){

        mArrGreenTileDetails = arrGreenTileDetails;

        onShow();

    }

    public void onShow() {
        // With no button checked the id is -1, which matches neither branch, so nothing is
        // redrawn.
        int checkedId = mRgrpTrendType.getCheckedRadioButtonId();
        if (checkedId == R.id.radioAbsolute) {
            onAbsoluteGreenTileTrend();
        } else if (checkedId == R.id.radioDifference) {
            onDifferenceGreenTileTrend();
        }
    }

    private void onAbsoluteGreenTileTrend() {

        // Removing all views first keeps GraphLayout to a single plot when switching between the
        // absolute and difference views.
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(plotView);

        txtCoordinateX.setText("");
        txtCoordinateYX.setText("");
        txtCoordinateYY.setText("");
        txtCoordinateYZ.setText("");
        txtDate.setText("");
        txtTime.setText("");
        // A reversed range only warns; nothing is queried or drawn.
        if (mBlnFromPredictivePage) {
            if (FromDt > ToDt) {
                Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
                return;
            }

        }
        showAbsoluteGreenTileTrend();
    }

    private void onDifferenceGreenTileTrend() {

        mLinearLayout.removeAllViews();
        mLinearLayout.addView(diffPlotView);

        txtCoordinateX.setText("");
        txtCoordinateYX.setText("");
        txtCoordinateYY.setText("");
        txtCoordinateYZ.setText("");
        txtDate.setText("");
        txtTime.setText("");
        // This is the same range guard as the absolute path: when FromDt is later than ToDt, only
        // a toast appears and the difference plot is not updated.
        if (mBlnFromPredictivePage) {
            if (FromDt > ToDt) {
                Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showDifferenceGreenTileTrend();
    }

    public void showAbsoluteGreenTileTrend() {

        // Makes the three Y readouts visible before plotting.
        showAndHideCoordinatePointsForGreenTile();

        ArrayList<PredictionInfoDetails> mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();

        // Predictive mode queries the current range and keeps the date filter shown. Otherwise
        // dblX, dblY and dblZ of each given reading map to dblVal1, dblVal2 and dblVal3, and the
        // filter is hidden.
        if(mBlnFromPredictivePage) {
            if (FromDt == 0 || ToDt == 0) {
                mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();
            } else {
                PredictiveDiagnosticsDB predictiveDB = new PredictiveDiagnosticsDB(mContext);
                mPredictionInfoDetails = predictiveDB.getRecordsForGreenTileTrend(FromDt, ToDt);
            }
            mLinearFilterDates.setVisibility(View.VISIBLE);

        } else {

            for(GreenTileTestDetails menuDetails : mArrGreenTileDetails) {
                PredictionInfoDetails objPredictionInfoDetails = new PredictionInfoDetails();

                objPredictionInfoDetails.dblVal1 = menuDetails.dblX;
                objPredictionInfoDetails.dblVal2 = menuDetails.dblY;
                objPredictionInfoDetails.dblVal3 = menuDetails.dblZ;

                mPredictionInfoDetails.add(objPredictionInfoDetails);
            }
            mLinearFilterDates.setVisibility(View.GONE);
        }

        mLinearTrendLegend.setVisibility(View.VISIBLE);

        // An empty result only shows a toast; the empty list is still passed to the plot below.
        if (mPredictionInfoDetails.size() <= 0) {
            Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
        }

        plotView.addDataLinesForGreenTileTrend(mPredictionInfoDetails, 0, mBlnFromPredictivePage);


    }

    public void showDifferenceGreenTileTrend() {

        showAndHideCoordinatePointsForGreenTile();

        ArrayList<PredictionInfoDetails> mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();

        // Builds the list exactly as the absolute path does, including the same database query;
        // only the target view differs.
        if(mBlnFromPredictivePage) {
            if (FromDt == 0 || ToDt == 0) {
                mPredictionInfoDetails = new ArrayList<PredictionInfoDetails>();
            } else {
                PredictiveDiagnosticsDB predictiveDB = new PredictiveDiagnosticsDB(mContext);
                mPredictionInfoDetails = predictiveDB.getRecordsForGreenTileTrend(FromDt, ToDt);
            }
            mLinearFilterDates.setVisibility(View.VISIBLE);

        } else {

            for(GreenTileTestDetails menuDetails : mArrGreenTileDetails) {
                PredictionInfoDetails objPredictionInfoDetails = new PredictionInfoDetails();

                objPredictionInfoDetails.dblVal1 = menuDetails.dblX;
                objPredictionInfoDetails.dblVal2 = menuDetails.dblY;
                objPredictionInfoDetails.dblVal3 = menuDetails.dblZ;

                mPredictionInfoDetails.add(objPredictionInfoDetails);
            }
            mLinearFilterDates.setVisibility(View.GONE);
        }

        mLinearTrendLegend.setVisibility(View.VISIBLE);

        if (mPredictionInfoDetails.size() <= 0) {
            Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
        }

        // Plots into diffPlotView, which onDifferenceGreenTileTrend attached to GraphLayout just
        // before.
        diffPlotView.addDataLinesForGreenTileTrend(mPredictionInfoDetails, mBlnFromPredictivePage);


    }

    private void showAndHideDlgControls() {

        // Sets the first filter visibility; the show methods set it again on each redraw.
        if(mBlnFromPredictivePage) {
            mLinearFilterDates.setVisibility(View.VISIBLE);
        } else {
            mLinearFilterDates.setVisibility(View.GONE);
        }

        mLinearTrendLegend.setVisibility(View.VISIBLE);

    }

    private void showAndHideCoordinatePointsForGreenTile() {
        txtCoordinateYX.setVisibility(View.VISIBLE);
        txtCoordinateYY.setVisibility(View.VISIBLE);
        txtCoordinateYZ.setVisibility(View.VISIBLE);
    }

}
