/*
 * Dialog that shows a repeatability trend in a PredictivePlotView. On the predictive page it draws
 * database records from a date range; elsewhere it draws dE values handed in by the caller. The
 * constructor finds the views, wires the date pickers and buttons, loads default dates, creates
 * the plot view, then shows or hides the date filter by mode. On the predictive page the Show
 * button runs onShow, which checks the range and loads records through PredictiveDiagnosticsDB;
 * otherwise setRepeatabilityTrendData stores the list and draws it at once. The picked from-date
 * is saved through AppProfileDB and restored as the next default.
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

public class RepeatabilityTrendDlg extends Dialog 
{
	PredictivePlotView plotView;
	LinearLayout mLinearLayout;
	Button mBtnShow;
	Button mBtnCancel;
	EditText EditFromDt;
	EditText EditToDt;
	SimpleDateFormat dateFormatter;
	DatePickerDialog FromDatePickerDialog;
	DatePickerDialog ToDatePickerDialog;
	/**
	 * These are static, so they refer to the views of the most recently constructed dialog.
	 */
	public static TextView txtCoordinateX;
	public static TextView txtCoordinateY;
	public static TextView txtDate;
	public static TextView txtTime;
	public boolean mBlnFromPredictivePage = false;
	Context mContext = null;
	/**
	 * Section and key under which the from-date text is saved and read back.
	 */
	public static final String LAST_CONFIGURED_FROM_DATE_REPEATABILITY_TEST = "LAST_CONFIGURED_FROM_DATE_REPEATABILITY_TEST";
	public static final String FROM_DATE_REPEATABILITY_TEST = "FROM_DATE_REPEATABILITY_TEST";
	/**
	 * Range bounds in epoch milliseconds; 0 means unset, and showRepeatabilityTrend skips the
	 * query while either bound is 0.
	 */
	long FromDt = 0;
	long ToDt = 0;
	ArrayList<RepeatabilityTestDetails> mArrRepeatabilityTestData = new ArrayList<RepeatabilityTestDetails>();
	LinearLayout mLinearFilterDates;
	
	public RepeatabilityTrendDlg(Context aContext, boolean blnFromPredictivePage) 
	{
		super(aContext, R.style.DialogAnimation);
		mBlnFromPredictivePage = blnFromPredictivePage;
		mContext = aContext;
		// init must run first, because addControls and setDefaults use the views it finds.
		init();
		addControls();
		setDefaults();
		showAndHideDlgControls();
	}
	
	private void init() 
	{
		setContentView(R.layout.predictive_repeatability_trend_dlg);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mBtnShow = (Button)findViewById(R.id.Btn_Show);
		mBtnCancel = (Button)findViewById(R.id.Btn_Cancel);
		EditFromDt = (EditText)findViewById(R.id.Date_From);
		EditToDt = (EditText)findViewById(R.id.Date_To);
		mLinearLayout = (LinearLayout) findViewById(R.id.GraphLayout);
		mLinearFilterDates = (LinearLayout) findViewById(R.id.FilterDatesLayout);
		txtCoordinateX = (TextView) findViewById(R.id.txtCoordinateX);
		txtCoordinateY = (TextView) findViewById(R.id.txtCoordinateY);
		txtDate = (TextView) findViewById(R.id.txtDate);
		txtTime = (TextView) findViewById(R.id.txtTime);		
	}

	private void addControls() 
	{
		EditFromDt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				FromDatePickerDialog.show();
			}
		});

		EditToDt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				ToDatePickerDialog.show();
			}
		});

		// Both pickers open on today's date.
		Calendar newCalendar = Calendar.getInstance();
		FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() 
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
			{
				Calendar newDate = Calendar.getInstance();
				// The from bound starts at 00:00:00 of the picked day. Its text is saved so the
				// next dialog opens with it.
				newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				FromDt = newDate.getTimeInMillis();
				EditFromDt.setText(dateFormatter.format(newDate.getTime()));
				String strDateFrom = EditFromDt.getText().toString();
				AppProfileDB objAppProfileDB = new AppProfileDB(mContext);
				objAppProfileDB.WriteProfileString(LAST_CONFIGURED_FROM_DATE_REPEATABILITY_TEST, FROM_DATE_REPEATABILITY_TEST, strDateFrom);
				objAppProfileDB.close();
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));

		ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() 
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
			{
				Calendar newDate = Calendar.getInstance();
				// The to bound is set to 23:59:59 of the picked day and is not saved, so each new
				// dialog defaults to today.
				newDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
				ToDt = newDate.getTimeInMillis();
				// dateFormatter is built in setDefaults, which the constructor runs before any
				// date can be picked.
				EditToDt.setText(dateFormatter.format(newDate.getTime()));
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		
		mBtnShow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				onShow();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				dismiss();
			}
		});
	}
	
	private void setDefaults()
	{
		// MM-dd-yyyy is used both for the shown text and for the stored form, so the saved
		// from-date parses back with this same formatter.
		dateFormatter = new SimpleDateFormat("MM-dd-yyyy");
		Calendar c = Calendar.getInstance();
		
		AppProfileDB objAppProfileDB = new AppProfileDB(mContext);
		String strFromDt = "";
		strFromDt = objAppProfileDB.getProfileString(LAST_CONFIGURED_FROM_DATE_REPEATABILITY_TEST, FROM_DATE_REPEATABILITY_TEST, dateFormatter.format(c.getTime()));
		objAppProfileDB.close();
		EditFromDt.setText(strFromDt);

		Date aFromDate  = null;
		try {
			aFromDate = dateFormatter.parse(strFromDt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the stored text does not parse, aFromDate stays null and this catch absorbs the
		// NullPointerException. FromDt then keeps its earlier value, which is 0 on construction.
		try {
			FromDt = aFromDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}			
		EditToDt.setText(dateFormatter.format(c.getTime()));
		// The to bound defaults to today at 23:59:59.
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		ToDt = c.getTimeInMillis();
		
		// TYPE_NULL keeps the soft keyboard away, so dates change only through the pickers opened
		// by clicks.
		EditFromDt.setInputType(InputType.TYPE_NULL);
		EditFromDt.requestFocus();
		EditToDt.setInputType(InputType.TYPE_NULL);
		
		// Created once the layout exists; onShow and setRepeatabilityTrendData draw through it.
		plotView = new PredictivePlotView(getContext());
		this.mLinearLayout.addView(plotView);	
	}
	
	public void setRepeatabilityTrendData(ArrayList<RepeatabilityTestDetails> mRepeatabilityTestData)
	{
		// Keeps the list reference and draws at once. This is the data path when the Show button
		// is hidden.
		mArrRepeatabilityTestData = mRepeatabilityTestData;
		onShow();
	}
	
	public void onShow()
	{
		// Blanks the coordinate readouts so values from an earlier trend do not linger.
		txtCoordinateX.setText("");
		txtCoordinateY.setText("");
		txtDate.setText("");
		txtTime.setText("");
		
		// A reversed range only warns; the trend is not drawn.
		if(mBlnFromPredictivePage == true && FromDt > ToDt)
		{
			Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg),
					Toast.LENGTH_SHORT).show();
			return;
		}	
		showRepeatabilityTrend();
		
	}
	
	public void showRepeatabilityTrend()
	{
		ArrayList<PredictionInfoDetails> mPredictionInfo = new ArrayList<PredictionInfoDetails>();
		// On the predictive page, records are fetched for FromDt to ToDt only when both are set;
		// otherwise the list stays empty.
		if(mBlnFromPredictivePage == true)
		{
			if(FromDt != 0 && ToDt != 0)
			{
				PredictiveDiagnosticsDB objPredictiveDiagnosticsDB = new PredictiveDiagnosticsDB(mContext);
				mPredictionInfo = objPredictiveDiagnosticsDB.getRecordsForRepeatabilityTrend(FromDt, ToDt);
			}
		}	
		else
		{
			// Each dE becomes dblVal1 of a fresh record; lngVal1 is not set here.
			for(int i = 0; i<mArrRepeatabilityTestData.size(); i++)
			{
				PredictionInfoDetails objPredictionInfo = new PredictionInfoDetails();
				objPredictionInfo.dblVal1 = mArrRepeatabilityTestData.get(i).dblDE;
				mPredictionInfo.add(objPredictionInfo);
			}
		}
		// An empty list still goes to the plot, which then shows its default axes without series.
		if(mPredictionInfo.size() <= 0)
		{
			Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg),
					Toast.LENGTH_SHORT).show();
		}	
		// plot type 0: repeatability trend
		plotView.addDataLinesForRepeatabilityTrend(mPredictionInfo, 0, mBlnFromPredictivePage);
	}
	
	private void showAndHideDlgControls()
	{
		// Outside the predictive page the date filter row and Show button are hidden, so data
		// arrives only through setRepeatabilityTrendData.
		if(mBlnFromPredictivePage == true)
			mLinearFilterDates.setVisibility(View.VISIBLE);
		else
		{
			mLinearFilterDates.setVisibility(View.GONE);
			mBtnShow.setVisibility(View.GONE);
		}
	}
}
