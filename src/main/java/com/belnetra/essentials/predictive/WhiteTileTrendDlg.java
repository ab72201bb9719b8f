/*
 * Shows a white tile trend plot in one of two modes fixed at construction. In predictive-page mode
 * the user picks a from and to date, the range is kept as millisecond bounds, and Show loads
 * records for that range from PredictiveDiagnosticsDB. The from date is saved to AppProfileDB and
 * restored the next time the dialog opens. In the other mode the date filters and Show are hidden,
 * and callers pass a list through setWhiteTileTrendData whose dblDE values become plot records.
 * Both modes end in the same PredictivePlotView.
 */
package com.belnetra.essentials.predictive;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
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

public class WhiteTileTrendDlg extends Dialog
{
	Context mContext = null;
	EditText EditFromDt, EditToDt;
	Button mBtnShow, mBtnCancel;
	SimpleDateFormat dateFormatter;
	DatePickerDialog FromDatePickerDialog, ToDatePickerDialog;
	public boolean mBlnFromPredictivePage = false;
	PredictivePlotView plotView;
	LinearLayout mLinearLayout, mLinearFilterDates;
	/**
	 * Epoch milliseconds of the selected range; 0 means unset, and showWhiteTileTrend skips the
	 * database query while either bound is 0.
	 */
	long FromDt = 0, ToDt = 0;
	ArrayList<WhiteTileTestDetails> mArrWhiteTileDetails = new ArrayList<WhiteTileTestDetails>();
	public static final String LAST_CONFIGURED_FROM_DATE_WHITE_TILE = "LAST_CONFIGURED_FROM_DATE_WHITE_TILE";
	public static final String FROM_DATE_WHITE_TILE = "FROM_DATE_WHITE_TILE";
	/**
	 * Static, so every instance shares these views; each constructor call rebinds them in init to
	 * its own layout.
	 */
	public static TextView txtCoordinateX, txtCoordinateYX;
	public static TextView txtDate, txtTime;


	public WhiteTileTrendDlg(Context context, boolean blnFromPredictivePage)
	{
		super(context, R.style.DialogAnimation);
		mBlnFromPredictivePage = blnFromPredictivePage;
		mContext = context;
		// Order matters: init binds the views the later steps use, and setDefaults creates the
		// formatter that the picker callbacks from addControls read.
		init();
		addControls();
		setDefaults();
		showAndHideDlgControls();

	}


	private void init(){
		setContentView(R.layout.predictive_white_tile_trend_dlg);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mBtnShow = (Button)findViewById(R.id.Btn_Show);
		mBtnCancel = (Button)findViewById(R.id.Btn_Cancel);
		EditFromDt = (EditText)findViewById(R.id.Date_From);
		EditToDt = (EditText)findViewById(R.id.Date_To);
		mLinearLayout = (LinearLayout)findViewById(R.id.GraphLayout);
		mLinearFilterDates = (LinearLayout)findViewById(R.id.FilterDatesLayout);

		txtCoordinateX  = (TextView)findViewById(R.id.txtCoordinateX);
		txtCoordinateYX = (TextView)findViewById(R.id.txtCoordinateYX);
		txtDate         = (TextView)findViewById(R.id.txtDate);
		txtTime         = (TextView)findViewById(R.id.txtTime);

	}


	private void addControls(){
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

		// Both pickers open on today's date, not on the restored from date.
		Calendar newCalendar = Calendar.getInstance();
		FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				// The from bound starts at 00:00:00 so the whole first day is included;
				// milliseconds are left as the current time's value.
				newDate.set(Calendar.HOUR_OF_DAY, 0);
				newDate.set(Calendar.MINUTE, 0);
				newDate.set(Calendar.SECOND, 0);

				FromDt = newDate.getTimeInMillis();

				// dateFormatter is created in setDefaults after addControls, but this callback
				// only runs on user selection, when it already exists.
				EditFromDt.setText(dateFormatter.format(newDate.getTime()));
				String strFromDt = EditFromDt.getText().toString();
				AppProfileDB db = new AppProfileDB(mContext);
				// Only the from date is persisted; the to date resets to today on every
				// construction.
				db.WriteProfileString(LAST_CONFIGURED_FROM_DATE_WHITE_TILE, FROM_DATE_WHITE_TILE, strFromDt);
				db.close();

			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				// The to bound ends at 23:59:59 so records from the chosen last day fall inside
				// the range.
				newDate.set(Calendar.HOUR_OF_DAY, 23);
				newDate.set(Calendar.MINUTE, 59);
				newDate.set(Calendar.SECOND, 59);

				ToDt = newDate.getTimeInMillis();
				EditToDt.setText(dateFormatter.format(newDate.getTime()));

			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		mBtnShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onShow();
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

	}


	private void setDefaults(){
		dateFormatter = new SimpleDateFormat("MM-dd-yyyy");

		Calendar newCalendar = Calendar.getInstance();

		AppProfileDB db = new AppProfileDB(mContext);
		// The default is today's date, so on first use the range is today to today.
		String strFromDt = db.getProfileString(LAST_CONFIGURED_FROM_DATE_WHITE_TILE, FROM_DATE_WHITE_TILE, dateFormatter.format(newCalendar.getTime()));
		db.close();

		EditFromDt.setText(strFromDt);

		Date dt = null;
		try {
			// The parsed date is midnight of the stored day. If parsing fails, dt stays null,
			// getTime below throws and is caught, and FromDt stays 0.
			dt = dateFormatter.parse(strFromDt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			FromDt = dt.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		EditToDt.setText(dateFormatter.format(newCalendar.getTime()));
		// ToDt is the end of today, matching the text set just above.
		newCalendar.set(Calendar.HOUR_OF_DAY, 23);
		newCalendar.set(Calendar.MINUTE, 59);
		newCalendar.set(Calendar.SECOND, 59);
		ToDt = newCalendar.getTimeInMillis();

		// TYPE_NULL blocks keyboard entry, so dates change only through the pickers opened by the
		// click listeners.
		EditFromDt.setInputType(InputType.TYPE_NULL);
		EditFromDt.requestFocus();

		EditToDt.setInputType(InputType.TYPE_NULL);

		plotView = new PredictivePlotView(getContext());
		mLinearLayout.addView(plotView);

	}


	/**
	 * Replots at once. In predictive-page mode the list is stored, but showWhiteTileTrend reads
	 * the database instead.
	 */
	public void setWhiteTileTrendData(ArrayList<WhiteTileTestDetails> arrWhiteTileData)
	{
		mArrWhiteTileDetails = arrWhiteTileData;
		onShow();
	}

	public void onShow(){
		// Clears the static readouts before each replot.
		txtCoordinateX.setText("");
		txtCoordinateYX.setText("");
		txtDate.setText("");
		txtTime.setText("");

		if(mBlnFromPredictivePage){
			// A reversed range only warns; nothing is queried.
			if(FromDt > ToDt){
				Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		showWhiteTileTrend();
	}

	public void showWhiteTileTrend(){

		ArrayList<PredictionInfoDetails> mArrPrevictionDiagDetails = new ArrayList<PredictionInfoDetails>();

		if(mBlnFromPredictivePage){
			// Skips the query when a bound is unset, for example after a failed parse in
			// setDefaults.
			if(FromDt != 0 && ToDt != 0){
				PredictiveDiagnosticsDB mPredictiveDiagnosticsDB = new PredictiveDiagnosticsDB(mContext);
				mArrPrevictionDiagDetails = mPredictiveDiagnosticsDB.getRecordsForWhiteTileTrend(FromDt, ToDt);
			}
		}
		else{
			for(WhiteTileTestDetails objWhiteTileData : mArrWhiteTileDetails){
				PredictionInfoDetails objPredDiagData = new PredictionInfoDetails();
				// Only dblDE is carried over, into dblVal1; the other PredictionInfoDetails fields
				// keep their defaults.
				objPredDiagData.dblVal1 = objWhiteTileData.dblDE;

				mArrPrevictionDiagDetails.add(objPredDiagData);
			}
		}

		// The warning does not stop plotting; the empty list is still passed to the plot view.
		if(mArrPrevictionDiagDetails.size() <= 0){
			Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
		}

		plotView.addDataLinesForWhiteTileTrend(mArrPrevictionDiagDetails, 1, mBlnFromPredictivePage);
	}


	private void showAndHideDlgControls(){
		if(mBlnFromPredictivePage){
			mLinearFilterDates.setVisibility(View.VISIBLE);
		}
		else{
			mLinearFilterDates.setVisibility(View.GONE);
			// Show is hidden here because setWhiteTileTrendData already triggers the plot.
			mBtnShow.setVisibility(View.GONE);
		}
	}

}
