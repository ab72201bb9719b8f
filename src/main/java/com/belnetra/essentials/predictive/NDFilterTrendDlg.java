/*
 * Shows a dialog that plots three series from ND filter tests, either as absolute values or as
 * differences, as chosen by a radio group. The constructor runs init, addControls, setDefaults and
 * showAndHideDlgControls in that order, so the views exist before listeners are attached and both
 * plot views exist before any draw. The Show button and setNDFilterTrendData both go through
 * onShow, which picks the mode and hands a list of PredictionInfoDetails to one of the two plot
 * views. With mBlnFromPredictivePage set, the list comes from PredictiveDiagnosticsDB for the
 * FromDt to ToDt range; otherwise it is built from the list passed to setNDFilterTrendData.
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

/**
 * NDFilterTrendDlg.java
 * This dialog displays the ND filter trend
 * as absolute values or differences
 *
 */

public class NDFilterTrendDlg extends Dialog
{
	Button mBtnShow;
	Button mBtnCancel;

	Context mContext=null;

	PredictiveNDFilterDifferencePlotView diffPlotView;
	PredictivePlotView plotView;
	/**
	 * These are static, so each new dialog's init reassigns them and the dialog built last owns
	 * them; both trend paths clear their text before every redraw.
	 */
	public static TextView txtCoordinateX;
	public static TextView txtCoordinate430nm;
	public static TextView txtCoordinate550nm;
	public static TextView txtCoordinate630nm;
	public static TextView txtDate;
	public static TextView txtTime;

	LinearLayout mLinearFilterDates;
	LinearLayout mLinearLayout;
	LinearLayout mLinearTrendLegend;

	EditText EditFromDt;
	EditText EditToDt;
	RadioGroup mRgrpTrendType;
	RadioButton mRBtnABsoulte;
	RadioButton mRBtnDifference;

	/**
	 * Section and key under which AppProfileDB keeps the last picked From date, stored as text in
	 * dateFormatter's pattern.
	 */
	public static final String	LAST_CONFIGURED_FROM_DATE_ND_FILTER		= "LAST_CONFIGURED_FROM_DATE_ND_FILTER";
	public static final String	FROM_DATE_ND_FILTER						= "FROM_DATE_ND_FILTER";

	DatePickerDialog FromDatePickerDialog;
	DatePickerDialog ToDatePickerDialog;
	SimpleDateFormat dateFormatter;

	/**
	 * Chooses the data source. When true, the database is read for the picked date range and the
	 * date fields are shown; when false, the list given to setNDFilterTrendData is plotted and the
	 * date fields are hidden.
	 */
	public boolean mBlnFromPredictivePage = false;
	ArrayList<NDFilterTestDetails> mArrNDFilterDetails = new ArrayList<NDFilterTestDetails>();

	/**
	 * Range bounds in epoch milliseconds; a 0 in either one makes both trend methods skip the
	 * database query.
	 */
	long FromDt = 0;
	long ToDt = 0;
	/**
	 * constructor
	 *
	 * @param context context
	 * @param blnFromPredictivePage true when opened from the predictive page
	 */
    public NDFilterTrendDlg(Context context, boolean blnFromPredictivePage)
    {
    	super(context, R.style.DialogAnimation);
    	mContext = context;
    	mBlnFromPredictivePage	= blnFromPredictivePage;
        init();
        addControls();
        setDefaults();
        showAndHideDlgControls();
    }

    /**
	 *	This method initializes the dialog
	 */
    private void init()
    {
        // set the dialog instance
        setContentView(R.layout.predictive_nd_filter_trend_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        //Initialize dialog controls

        mBtnShow = (Button)findViewById(R.id.Btn_Show);
        mBtnCancel = (Button)findViewById(R.id.Btn_Cancel);
        mLinearLayout = (LinearLayout)findViewById(R.id.GraphLayout);
        EditFromDt = (EditText)findViewById(R.id.Date_From);
        EditToDt = (EditText)findViewById(R.id.Date_To);
        mLinearFilterDates = (LinearLayout)findViewById(R.id.FilterDatesLayout);
        mLinearTrendLegend = (LinearLayout)findViewById(R.id.lineartrendlegend);

        txtCoordinateX = (TextView)this.findViewById(R.id.txtCoordinateX);
        txtCoordinate430nm = (TextView)this.findViewById(R.id.txtCoordinate430nm);
        txtCoordinate550nm = (TextView)this.findViewById(R.id.txtCoordinate550nm);
        txtCoordinate630nm = (TextView)this.findViewById(R.id.txtCoordinate630nm);
        txtDate = (TextView)this.findViewById(R.id.txtDate);
        txtTime = (TextView)this.findViewById(R.id.txtTime);
        mRgrpTrendType = (RadioGroup)this.findViewById(R.id.rgrpTrendType);
        mRBtnABsoulte = (RadioButton) this.findViewById(R.id.radioAbsolute);
        mRBtnDifference = (RadioButton) this.findViewById(R.id.radioDifference);
    }

    /**
	 *	This method sets up the listeners and date pickers of the dialog
	 */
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

        // Both pickers open on today's date. Their listeners read dateFormatter only when a date
        // is set, which happens after setDefaults has created it.
        Calendar newCalendar = Calendar.getInstance();
        FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
		{

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
            	Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight through;
                // the time is set to 00:00:00 so the whole first day falls inside the range.
                newDate.set(year, month, dayOfMonth);
                newDate.set(Calendar.HOUR_OF_DAY, 0);
                newDate.set(Calendar.MINUTE, 0);
                newDate.set(Calendar.SECOND, 0);
                FromDt = newDate.getTimeInMillis();
                EditFromDt.setText(dateFormatter.format(newDate.getTime()));

                // Only the From date is saved, as its formatted text, so setDefaults can restore
                // it the next time the dialog opens.
                String strEditFromDate = EditFromDt.getText().toString();
        		AppProfileDB ProfileDB = new AppProfileDB(mContext);
        		ProfileDB.WriteProfileString(LAST_CONFIGURED_FROM_DATE_ND_FILTER, FROM_DATE_ND_FILTER, strEditFromDate);
        		ProfileDB.close();
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
            	Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Setting 23:59:59 puts the whole last day inside the range; picking the same day
                // in both pickers gives a span just under 24 hours.
                newDate.set(Calendar.HOUR_OF_DAY, 23);
                newDate.set(Calendar.MINUTE, 59);
                newDate.set(Calendar.SECOND, 59);
                ToDt = newDate.getTimeInMillis();
                EditToDt.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    	mBtnShow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onShow();
			}
		});

    	mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
    }

    /**
	 * set the default value of dialog
	 */
    private void setDefaults()
    {
    	// The same pattern both writes and parses the saved From date, so changing it would make
    	// values saved earlier fail to parse.
    	dateFormatter = new SimpleDateFormat("MM-dd-yyyy");
    	Calendar calendar = Calendar.getInstance();

    	Date date = null;
    	AppProfileDB ProfileDB = new AppProfileDB(mContext);
    	// Falls back to today's formatted date when no From date has been saved.
    	String fromdate = ProfileDB.getProfileString(LAST_CONFIGURED_FROM_DATE_ND_FILTER, FROM_DATE_ND_FILTER,
    												dateFormatter.format(calendar.getTime()));
    	ProfileDB.close();

    	EditFromDt.setText(fromdate);
    	try
  		{
    		// Parsing date-only text gives midnight of that day in the default time zone, matching
    		// the 00:00:00 that the From picker sets.
    		date = dateFormatter.parse(fromdate);
    	}

    		catch (Exception e)
    	{
    		e.printStackTrace();
    		date = null;
    	}

    		// If parsing failed, date is null, this call throws, and FromDt keeps 0, so the trend
    		// methods skip the query.
    		try
    		{
    			FromDt = date.getTime();
    		}
    		catch (Exception e)
    	{
    		e.printStackTrace();
    	}

    	// The text is set first; the time of day is then moved to 23:59:59 so that ToDt covers all
    	// of today.
    	EditToDt.setText(dateFormatter.format(calendar.getTime()));
    	calendar.set(Calendar.HOUR_OF_DAY, 23);
    	calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        ToDt = calendar.getTimeInMillis();
        // With TYPE_NULL the soft keyboard does not open, so the dates change only through the
        // pickers.
        EditFromDt.setInputType(InputType.TYPE_NULL);
        EditFromDt.requestFocus();
        EditToDt.setInputType(InputType.TYPE_NULL);

        // Create plot view
        plotView = new PredictivePlotView(mContext);
        diffPlotView = new PredictiveNDFilterDifferencePlotView(mContext);
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(plotView);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws at once in the mode that is
     * currently checked.
     */
    public void setNDFilterTrendData(ArrayList<NDFilterTestDetails> arrDetails)
    {
    	mArrNDFilterDetails = arrDetails;
    	onShow();
    }

    public void onShow()
    {
    	// get selected radio button from radioGroup
	    int selectedId = mRgrpTrendType.getCheckedRadioButtonId();

	    switch (selectedId)
	    {
			case R.id.radioAbsolute:
			{
				onAbsoluteNDFilterTrend();
			}
			break;

			case R.id.radioDifference:
			{
				onDifferenceNDFilterTrend();
			}
			break;

			default:
			break;
		}
    }

    /**
     * This method is used to show the plot for absolute trend
     */
    private void onAbsoluteNDFilterTrend()
	{
		// The view is swapped in before the range check, so a reversed range leaves the absolute
		// plot in place with cleared readouts and no refresh.
		mLinearLayout.removeAllViews();
		mLinearLayout.addView(plotView);

		txtCoordinateX.setText("");
       	txtCoordinate430nm.setText("");
       	txtCoordinate550nm.setText("");
       	txtCoordinate630nm.setText("");
       	txtDate.setText("");
       	txtTime.setText("");

		if (mBlnFromPredictivePage)
		{
			// A reversed range only warns; nothing is queried or drawn.
			if (FromDt > ToDt)
			{
				Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		showAbsoluteNDFilterTrend();
	}

    /**
     * This method is used to show the plot for difference trend
     */
    private void onDifferenceNDFilterTrend()
	{
		mLinearLayout.removeAllViews();
		mLinearLayout.addView(diffPlotView);

		txtCoordinateX.setText("");
       	txtCoordinate430nm.setText("");
       	txtCoordinate550nm.setText("");
       	txtCoordinate630nm.setText("");
       	txtDate.setText("");
       	txtTime.setText("");

		if (mBlnFromPredictivePage)
		{
			// Same reversed-range check as the absolute path: a warning only, with no query and no
			// draw.
			if (FromDt > ToDt)
			{
				Toast.makeText(mContext, mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		showDifferenceNDFilterTrend();
	}

    /**
     * This method is used to fill the absolute plot for nd filter trend
     */
    public void showAbsoluteNDFilterTrend()
	{
    	showAndHideCoordinatePointsForNDFilter();

    	ArrayList<PredictionInfoDetails> arr = new ArrayList<>();
    	PredictiveDiagnosticsDB db = null;

    	if (mBlnFromPredictivePage)
    	{
    		// A 0 in either bound leaves arr empty, which leads to the no-data toast below.
    		if (FromDt != 0 && ToDt != 0)
    		{
    			db = new PredictiveDiagnosticsDB(mContext);
    			arr = db.getRecordsForNDFilterTrend(FromDt, ToDt);
    		}

    		mLinearFilterDates.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		PredictionInfoDetails detail = null;

    		// Only the three wavelength values are copied; the start time and all other fields
    		// keep their defaults of 0 or a single space.
    		for (NDFilterTestDetails obj : mArrNDFilterDetails)
    		{
    			detail = new PredictionInfoDetails();

    			detail.dblVal1 = obj.dbl430nm;
    			detail.dblVal2 = obj.dbl550nm;
    			detail.dblVal3 = obj.dbl630nm;

    			arr.add(detail);
    		}

    		mLinearFilterDates.setVisibility(View.GONE);
    	}

    	mLinearTrendLegend.setVisibility(View.VISIBLE);

       	// After the toast, the empty list is still passed to the plot view.
       	if (arr.size() <= 0)
		{
			Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
		}

    	plotView.addDataLinesForNDFilterTrend(arr, 1, mBlnFromPredictivePage);
	}

    /**
     * This method is used to fill the difference plot for nd filter trend
     */
    public void showDifferenceNDFilterTrend()
	{
    	// Mirrors showAbsoluteNDFilterTrend step for step; only the target plot view and the
    	// arguments of its call differ.
    	showAndHideCoordinatePointsForNDFilter();

    	ArrayList<PredictionInfoDetails> arr = new ArrayList<>();
    	PredictiveDiagnosticsDB db = null;

    	if (mBlnFromPredictivePage)
    	{
    		if (FromDt != 0 && ToDt != 0)
    		{
    			db = new PredictiveDiagnosticsDB(mContext);
    			arr = db.getRecordsForNDFilterTrend(FromDt, ToDt);
    		}

    		mLinearFilterDates.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		PredictionInfoDetails detail = null;

    		for (NDFilterTestDetails obj : mArrNDFilterDetails)
    		{
    			detail = new PredictionInfoDetails();

    			detail.dblVal1 = obj.dbl430nm;
    			detail.dblVal2 = obj.dbl550nm;
    			detail.dblVal3 = obj.dbl630nm;

    			arr.add(detail);
    		}

    		mLinearFilterDates.setVisibility(View.GONE);
    	}

    	mLinearTrendLegend.setVisibility(View.VISIBLE);

    	if (arr.size() <= 0)
		{
			Toast.makeText(mContext, mContext.getString(R.string.data_unavailable_msg), Toast.LENGTH_SHORT).show();
		}

    	diffPlotView.addDataLinesForNDFilterTrend(arr, mBlnFromPredictivePage);
	}

    /**
     * Sets the starting visibility from the flag; each trend draw sets the same visibility again.
     */
    private void showAndHideDlgControls()
    {
    	if (mBlnFromPredictivePage)
    	{
    		mLinearFilterDates.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		mLinearFilterDates.setVisibility(View.GONE);
    	}

    	mLinearTrendLegend.setVisibility(View.VISIBLE);
    }

    private void showAndHideCoordinatePointsForNDFilter()
	{
       	txtCoordinate430nm.setVisibility(View.VISIBLE);
       	txtCoordinate550nm.setVisibility(View.VISIBLE);
       	txtCoordinate630nm.setVisibility(View.VISIBLE);
	}
}
