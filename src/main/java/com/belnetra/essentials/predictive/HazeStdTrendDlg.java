/*
 * Shows a haze-standard trend plot in a dialog, fed either from a date-filtered database query or
 * from a list handed in by the caller. The constructor binds views, sets up the date pickers and
 * defaults, then hides the date filter and Show button when not opened from the predictive page.
 * In predictive mode the From and To pickers set the FromDt and ToDt bounds. The chosen From date
 * is saved to the profile store and restored on the next opening, and onShow queries records in
 * that range. Otherwise setHazeStandardTrendData supplies the readings and plots them at once.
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

public class HazeStdTrendDlg extends Dialog {

	EditText EditFromDt, EditToDt;
	/**
	 * Static, so these refer to the views of the most recently constructed dialog of this class;
	 * onShow blanks them before each plot.
	 */
	public static TextView txtCoordinateX, txtCoordinateY, txtDate, txtTime;
	SimpleDateFormat dateFormatter;
	/**
	 * Range bounds in epoch milliseconds, with FromDt at 00:00:00 and ToDt at 23:59:59 of their
	 * days; zero in either one skips the database query.
	 */
	long FromDt = 0;
	long ToDt = 0;
	Button mBtnShow, mBtnCancel;
	DatePickerDialog FromDatePickerDialog, ToDatePickerDialog;
	LinearLayout mLinearLayout, mLinearFilterDates;
	PredictivePlotView plotView;
	ArrayList<HazeStandardDetails> mArrHazeTestData = new ArrayList<HazeStandardDetails>();
	
	Context mContext = null;
	/**
	 * True selects the date-range query with visible filters; false selects the caller-supplied
	 * list with the filters hidden.
	 */
	public boolean mBlnFromPredictivePage = false;
	
	public static final String FROM_DATE_HAZE_TEST = "FROM_DATE_HAZE_TEST";
	public static final String LAST_CONFIGURED_FROM_DATE_HAZE_TEST = "LAST_CONFIGURED_FROM_DATE_HAZE_TEST";

	
	/**
	 * Order matters: init binds the views that the later steps use, and setDefaults creates
	 * plotView, which showHazeTrend draws into.
	 */
	public HazeStdTrendDlg(Context context,boolean blnFromPredictivePage) {
		super(context, R.style.DialogAnimation);
		mBlnFromPredictivePage = blnFromPredictivePage;
		mContext = context;
		init();
		addControls();
		setDefaults();
		showAndHideDlgControls();
	}

	private void init() {
		setContentView(R.layout.predictive_haze_standard_trend_dlg);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				
		mBtnShow = (Button) findViewById(R.id.Btn_Show);
		mBtnCancel = (Button) findViewById(R.id.Btn_Cancel);
		EditFromDt = (EditText) findViewById(R.id.Date_From);
		EditToDt = (EditText) findViewById(R.id.Date_To);
		mLinearLayout = (LinearLayout) findViewById(R.id.GraphLayout);
		mLinearFilterDates = (LinearLayout) findViewById(R.id.FilterDatesLayout);
		txtCoordinateX = (TextView) findViewById(R.id.txtCoordinateX);
		txtCoordinateY = (TextView) findViewById(R.id.txtCoordinateY);
		txtDate = (TextView) findViewById(R.id.txtDate);
		txtTime = (TextView) findViewById(R.id.txtTime);
	}

	private void addControls() {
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
		
		Calendar newCalendar = Calendar.getInstance();
        // The listeners read dateFormatter only when a date is picked, so it can still be created
        // later in setDefaults; both pickers open on today's date.
        FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Picking the same day in both fields gives a whole-day range, since From is set
                // to midnight here and To to 23:59:59 below.
                newDate.set(year, monthOfYear, dayOfMonth);                
                newDate.set(Calendar.HOUR_OF_DAY, 0);
                newDate.set(Calendar.MINUTE, 0);
                newDate.set(Calendar.SECOND, 0);
				FromDt = newDate.getTimeInMillis();
				EditFromDt.setText(dateFormatter.format(newDate.getTime()));
				
				//Put the last configured from date in Profile Page.
				String strFromDt = EditFromDt.getText().toString();
				// The formatted text is stored rather than the millis, so setDefaults can parse it
				// back with the same MM-dd-yyyy pattern.
				AppProfileDB appProfileDB = new AppProfileDB(mContext);
				appProfileDB.WriteProfileString(LAST_CONFIGURED_FROM_DATE_HAZE_TEST, FROM_DATE_HAZE_TEST, strFromDt);
				appProfileDB.close();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		
		ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            	
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);                
                newDate.set(Calendar.HOUR_OF_DAY, 23);
                newDate.set(Calendar.MINUTE, 59);
                newDate.set(Calendar.SECOND, 59);
                ToDt = newDate.getTimeInMillis();
                EditToDt.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));		
	        
		mBtnShow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onShow();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});				
	}

	private void setDefaults() {		
		dateFormatter = new SimpleDateFormat("MM-dd-yyyy");	
		Calendar calendar = Calendar.getInstance();
		
		//get the last configured FromDt
		AppProfileDB appProfileDB = new AppProfileDB(mContext);
		// Falls back to today's date text when nothing was saved, so a first opening covers just
		// today: FromDt becomes today's midnight and ToDt today's 23:59:59.
		String strDate = appProfileDB.getProfileString(LAST_CONFIGURED_FROM_DATE_HAZE_TEST, FROM_DATE_HAZE_TEST, dateFormatter.format(calendar.getTime()));
		appProfileDB.close();		
		EditFromDt.setText(strDate);
		Date fromDt = null;
			
        try {
        	// Parsing MM-dd-yyyy text gives midnight local time, the same time of day the From
        	// picker produces.
        	fromDt = dateFormatter.parse(strDate); 
        } catch (Exception e) {
               e.printStackTrace();
        }		
        try {
        	FromDt = fromDt.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
		// The To field always starts at today; only the From date is remembered between openings.
		EditToDt.setText(dateFormatter.format(calendar.getTime()));	
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		ToDt = calendar.getTimeInMillis();
		
		// With no input type the fields take no typed text, so they change only through the
		// pickers opened by their click listeners.
		EditFromDt.setInputType(InputType.TYPE_NULL);
		EditFromDt.requestFocus();
		EditToDt.setInputType(InputType.TYPE_NULL);
		
		plotView = new PredictivePlotView(getContext());
		mLinearLayout.addView(plotView);
	}
	
	/**
	 * In non-predictive mode showHazeTrend plots this list; in predictive mode the list is ignored
	 * and the database is queried instead.
	 */
	public void setHazeStandardTrendData(ArrayList<HazeStandardDetails> arrHazeTestData) {
		mArrHazeTestData = arrHazeTestData;
		onShow();
	}
	
	/**
	 * Runs from the Show button and from setHazeStandardTrendData.
	 */
	public void onShow() {
		// Clears the readouts left over from the previous plot.
		txtCoordinateX.setText("");
		txtCoordinateY.setText("");
		txtDate.setText("");
		txtTime.setText("");
		// A reversed range only warns; showHazeTrend does not run.
		if(mBlnFromPredictivePage && (FromDt > ToDt)) {
			Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();			
			return;
		}
		showHazeTrend();
	}
	
	public void showHazeTrend() {
		ArrayList<PredictionInfoDetails> arrTrendData = new ArrayList<PredictionInfoDetails>();
		
		// The query runs only when both bounds are set; otherwise the list stays empty.
		if(mBlnFromPredictivePage) {
			if(FromDt != 0 && ToDt != 0) {				
				PredictiveDiagnosticsDB monitorChannelDB = new PredictiveDiagnosticsDB(mContext);			
				arrTrendData = monitorChannelDB.getRecordsForHazeTestTrend(FromDt, ToDt);
			}
		} else {
			// Each reading becomes one point whose dblVal1 holds its dblHaze value; the other
			// fields keep their defaults.
			for(HazeStandardDetails hazeStdDetails : mArrHazeTestData) {
				PredictionInfoDetails details = new PredictionInfoDetails();
				details.dblVal1 = hazeStdDetails.dblHaze;
				arrTrendData.add(details);
			}
		}
			
		// An empty result only warns; the plot call below still runs with the empty list.
		if(arrTrendData.size() <= 0) {
			Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
		}
		plotView.addDataLinesForHazeTestTrend(arrTrendData, 3,mBlnFromPredictivePage);
	}
	
	/**
	 * Outside predictive mode the plot comes only from setHazeStandardTrendData, so the filter row
	 * and Show button are hidden.
	 */
	private void showAndHideDlgControls() {
		if(mBlnFromPredictivePage) {
			mLinearFilterDates.setVisibility(View.VISIBLE);
		} else {
			mLinearFilterDates.setVisibility(View.GONE);			
			mBtnShow.setVisibility(View.GONE);
		}
	}
}
