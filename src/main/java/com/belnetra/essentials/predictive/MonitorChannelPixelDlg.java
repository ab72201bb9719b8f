/*
 * Shows a monitor-channel trend plot in a dialog for a date range read from the predictive
 * diagnostics database. The constructor binds views, sets up the From and To pickers and restores
 * the last saved From date, but plots nothing; the query runs when Show is tapped or onShow is
 * called. The From picker saves its date to the profile store for the next opening. Showing a
 * trend sets the static GraphView.blnIsShowMonitorData flag to true, and the Cancel button sets it
 * back to false.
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
import com.belnetra.essentials.customplotctrl.GraphView;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonitorChannelPixelDlg extends Dialog {

	EditText EditFromDt, EditToDt;
	/**
	 * Static, so these refer to the views of the most recently constructed dialog of this class;
	 * onShow blanks them before each plot.
	 */
	public static TextView txtCoordinateX, txtCoordinateY, txtDate, txtTime;
	SimpleDateFormat dateFormatter;
	/**
	 * Range bounds in epoch milliseconds, with FromDt at 00:00:00 and ToDt at 23:59:59 of their
	 * days; zero in either one skips the query.
	 */
	long FromDt = 0;
	long ToDt = 0;
	Button mBtnShow, mBtnCancel;
	DatePickerDialog FromDatePickerDialog, ToDatePickerDialog;
	LinearLayout mLinearLayout;
	PredictivePlotView plotView;
	
	Context mContext = null;
	
	public static final String FROM_DATE_MONITOR_PIXEL = "FROM_DATE_MONITOR_PIXEL";
	/**
	 * The From picker writes the date under this pair of names, together with
	 * FROM_DATE_MONITOR_PIXEL, and setDefaults reads it back from there.
	 */
	public static final String LAST_CONFIGURED_MONITOR_PIXEL_FROM_DATE = "LAST_CONFIGURED_FROM_DATE";
	
	/**
	 * Order matters: init binds the views that addControls and setDefaults use, and setDefaults
	 * creates plotView, which showMonitorChannelTrend draws into.
	 */
	public MonitorChannelPixelDlg(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		init();
		addControls();
		setDefaults();
	}

	private void init() {
		setContentView(R.layout.predictive_monitor_channel_pixel_trend_dlg);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				
		mBtnShow = (Button) findViewById(R.id.Btn_Show);
		mBtnCancel = (Button) findViewById(R.id.Btn_Cancel);
		mLinearLayout = (LinearLayout) findViewById(R.id.GraphLayout);
		EditFromDt = (EditText) findViewById(R.id.Date_From);
		EditToDt = (EditText) findViewById(R.id.Date_To);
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
				//Put the last configured from date in Profile Page
				String strFromDt = EditFromDt.getText().toString();
				// The formatted text is stored rather than the millis, so setDefaults can parse it
				// back with the same MM-dd-yyyy pattern.
				AppProfileDB appProfileDB = new AppProfileDB(mContext);
				appProfileDB.WriteProfileString(LAST_CONFIGURED_MONITOR_PIXEL_FROM_DATE, FROM_DATE_MONITOR_PIXEL, strFromDt);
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
				// Cleared before dismissing, so GraphView no longer sees monitor data as being
				// shown.
				GraphView.blnIsShowMonitorData = false;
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
		// today, from midnight to 23:59:59.
		String strDate = appProfileDB.getProfileString(LAST_CONFIGURED_MONITOR_PIXEL_FROM_DATE, FROM_DATE_MONITOR_PIXEL, dateFormatter.format(calendar.getTime()));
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
	 * Runs from the Show button or from an outside caller; the constructor never calls it.
	 */
	public void onShow() {
		txtCoordinateX.setText("");
		txtCoordinateY.setText("");
		txtDate.setText("");
		txtTime.setText("");
		// A reversed range only warns; nothing is queried.
		if(FromDt > ToDt) {
			Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();			
			return;
		}
		showMonitorChannelTrend();
	}
	
	private void showMonitorChannelTrend() {
		ArrayList<PredictionInfoDetails> arrTrendData = new ArrayList<PredictionInfoDetails>();
		// An exception from the query or the toast is caught, and the plot still runs with the
		// list held at that point, which is the empty one if the query threw.
		try {
			if(FromDt != 0 && ToDt != 0) {				
				PredictiveDiagnosticsDB monitorChannelDB = new PredictiveDiagnosticsDB(mContext);			
				arrTrendData = monitorChannelDB.getRecordsForMonitorChannelTrend(FromDt, ToDt);
			}
			
			if(arrTrendData.size() <= 0) {
				Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
			}
		} catch(Exception ex) {
		}
		
		// Set before plotting, so GraphView sees monitor data as shown while the lines are added.
		GraphView.blnIsShowMonitorData = true;
		plotView.addDataLinesForMonitorChannelTrend(arrTrendData, 4);
	}
}
