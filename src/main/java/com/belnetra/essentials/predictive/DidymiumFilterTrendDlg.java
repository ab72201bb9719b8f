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
 * Purpose 	: 	DidymiumFilterTrendDlg provides interfaces for date filter and plot view calling.
 *<br>
 * Functionality:<br>
 * <b>init</b> initializes all the required variables when the dialog is opened.
 *<br>
 * <b>addControls</b> add listeners to the buttons and date edittext on the UI and also call plot view trend for the selected trend type.
 *<br>
 * <b>setDefaults</b> sets the default values when the dialog is opened.<br>
 * <b>onShow</b> shows the plot view for the selected trend type.<br>
 * <b>onAbsoluteDidymiumFilterTrend</b> responsible for displaying plot view trends for the Absolute plot.<br>
 * <b>onDifferenceDidymiumFilterTrend</b> responsible for displaying plot view trends for the Difference plot.<br>
 * <b>showAbsoluteDidymiumFilterTrend</b> performs data fetching for the Absolute plot and sending to plot view function for plotting the trends.<br>
 * <b>showDifferenceDidymiumFilterTrend</b> performs data fetching for the Difference plot and sending to plot view function for plotting the trends.<br>
 * <b>showAndHideDlgControls</b> performs showing and hiding of the buttons and views based on the from where Didymium filter dialog called.<br>
 * <b>showAndHideCoordinatePointsForDidymiumFilter</b> performs showing of the text views for coordinates.<br>
 */
public class DidymiumFilterTrendDlg extends Dialog
{
    Context mContext = null;
    Button mBtnShow;
    Button mBtnCancel;
    LinearLayout mLinearLayout;
    LinearLayout mLinearFilterDates;
    LinearLayout mLinearTrendLegend;
    EditText EditFromDt;
    EditText EditToDt;
    /**
     * These are static, so all instances share them, and each new dialog's init points them at its
     * own views.
     */
    public static TextView txtCoordinateX;
    public static TextView txtCoordinate430nm;
    public static TextView txtCoordinate570nm;
    public static TextView txtDate;
    public static TextView txtTime;
    PredictivePlotView plotView;
    PredictiveDidymiumFilterDifferencePlotView diffPlotView;
    SimpleDateFormat dateFormatter;
    DatePickerDialog FromDatePickerDialog;
    DatePickerDialog ToDatePickerDialog;
    /**
     * Profile section and key under which the last chosen From date is saved as formatted text.
     */
    public static final String LAST_CONFIGURED_FROM_DATE_DIDYMIUM_FILTER = "LAST_CONFIGURED_FROM_DATE_DIDYMIUM_FILTER";
    public static final String FROM_DATE_DIDYMIUM_FILTER = "FROM_DATE_DIDYMIUM_FILTER";
    ArrayList<DidymiumFilterTestDetails> mArrDidymiumFilterDetails = new ArrayList<>();

    long FromDt = 0;
    long ToDt = 0;
    RadioGroup mRgrpTrendType;
    RadioButton mRBtnABsoulte;
    RadioButton mRBtnDifference;
    public boolean mBlnFromPredictivePage = false;

    /**
     * Order matters. init finds the views, addControls builds the pickers, and setDefaults creates
     * dateFormatter and both plot views. The picker callbacks use dateFormatter only after
     * construction has finished.
     */
    public DidymiumFilterTrendDlg( final Context context, boolean blnFromPredictivepage )
    {
        super( context, R.style.DialogAnimation );
        mContext = context;
        mBlnFromPredictivePage = blnFromPredictivepage;
        init();
        addControls();
        setDefaults();
        showAndHideDlgControls();
    }

    //****************************************************************************
    // Method Name:		init
    // Purpose:			Init variables
    // Parameters:		none
    //****************************************************************************
    private void init()
    {
        setContentView( R.layout.predictive_didymium_filter_trend_dlg );
        setCanceledOnTouchOutside( true );
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        mBtnShow = ( Button )findViewById( R.id.Btn_Show );
        mBtnCancel = ( Button )findViewById( R.id.Btn_Cancel );
        mLinearLayout = ( LinearLayout ) findViewById( R.id.GraphLayout );
        EditFromDt = ( EditText ) findViewById( R.id.Date_From );
        EditToDt = ( EditText ) findViewById( R.id.Date_To );
        mLinearFilterDates = ( LinearLayout ) findViewById( R.id.FilterDatesLayout );
        mLinearTrendLegend = ( LinearLayout ) findViewById( R.id.lineartrendlegend );
        txtCoordinateX = ( TextView ) findViewById( R.id.txtCoordinateX );
        txtCoordinate430nm = ( TextView ) findViewById( R.id.txtCoordinate430nm );
        txtCoordinate570nm = ( TextView ) findViewById( R.id.txtCoordinate570nm );
        txtDate = (TextView) findViewById( R.id.txtDate );
        txtTime = (TextView) findViewById( R.id.txtTime );
        mRgrpTrendType = (RadioGroup)findViewById( R.id.rgrpTrendType );
        mRBtnABsoulte = (RadioButton) findViewById( R.id.radioAbsolute );
        mRBtnDifference = (RadioButton) findViewById( R.id.radioDifference );
    }

    //****************************************************************************
    // Method Name:		addControls
    // Purpose:			Add control listeners
    // Parameters:		none
    //****************************************************************************
    private void addControls()
    {
        EditFromDt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The picker is created further down in addControls. That is fine because this
                // listener runs only on a click.
                FromDatePickerDialog.show();
            }
        } );
        EditToDt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                ToDatePickerDialog.show();
            }
        } );

        // Both pickers open on today's date, not on the saved From date.
        Calendar newCalendar = Calendar.getInstance();

        FromDatePickerDialog = new DatePickerDialog( mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
            {
                Calendar newDate = Calendar.getInstance();
                newDate.set( year, monthOfYear, dayOfMonth );
                // From starts at 00:00:00 of the chosen day, so that whole day falls in the range.
                newDate.set( Calendar.HOUR_OF_DAY, 0 );
                newDate.set( Calendar.MINUTE, 0 );
                newDate.set( Calendar.SECOND, 0 );
                FromDt = newDate.getTimeInMillis() ;
                EditFromDt.setText( dateFormatter.format( newDate.getTime() ) );

                String date =  EditFromDt.getText().toString();
                AppProfileDB appDB = new AppProfileDB( mContext );
                // Only the From date is saved. The To date resets to today each time the dialog is
                // built.
                appDB.WriteProfileString( LAST_CONFIGURED_FROM_DATE_DIDYMIUM_FILTER, FROM_DATE_DIDYMIUM_FILTER, date );
                appDB.close();
            }

        },newCalendar.get( Calendar.YEAR ), newCalendar.get( Calendar.MONTH ),newCalendar.get( Calendar.DAY_OF_MONTH ) );

        ToDatePickerDialog = new DatePickerDialog( mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
            {
                Calendar newDate = Calendar.getInstance();
                newDate.set( year, monthOfYear, dayOfMonth );
                // To ends at 23:59:59, so records from the chosen day are included.
                newDate.set( Calendar.HOUR_OF_DAY, 23 );
                newDate.set( Calendar.MINUTE, 59 );
                newDate.set( Calendar.SECOND, 59 );
                ToDt = newDate.getTimeInMillis() ;
                EditToDt.setText( dateFormatter.format( newDate.getTime() ) );
            }

        },newCalendar.get( Calendar.YEAR ), newCalendar.get( Calendar.MONTH ),newCalendar.get( Calendar.DAY_OF_MONTH ) );

        mBtnShow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                onShow();
            }
        } );

        mBtnCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                dismiss();
            }
        } );
    }

    //****************************************************************************
    // Method Name:		setDefaults
    // Purpose:			Set the last configured date as default instead current date
    // Parameters:		none
    //****************************************************************************
    private void setDefaults()
    {
        // The same pattern formats the displayed dates and parses the saved one, so changing it
        // would make older saved values fail to parse.
        dateFormatter = new SimpleDateFormat( "MM-dd-yyyy" );
        Calendar newCalendar = Calendar.getInstance();

        Date FromDate = null;
        AppProfileDB appDB = new AppProfileDB( mContext );
        // Falls back to today's date when nothing has been saved.
        String date = appDB.getProfileString(LAST_CONFIGURED_FROM_DATE_DIDYMIUM_FILTER, FROM_DATE_DIDYMIUM_FILTER, dateFormatter.format(newCalendar.getTime()));
        appDB.close();
        EditFromDt.setText(date);

        try
        {
            // On a parse failure FromDate stays null. The next step then throws, is caught, and
            // FromDt keeps its previous value.
            FromDate = dateFormatter.parse( date );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        try
        {
            // The parsed date is midnight at the start of that day.
            FromDt = FromDate.getTime();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        // The text is set before the time is moved to 23:59:59, so it shows today's date.
        EditToDt.setText( dateFormatter.format( newCalendar.getTime() ) );
        newCalendar.set( Calendar.HOUR_OF_DAY, 23 );
        newCalendar.set( Calendar.MINUTE, 59 );
        newCalendar.set( Calendar.SECOND, 59 );
        ToDt = newCalendar.getTimeInMillis();
        // TYPE_NULL keeps the keyboard away, so dates can change only through the pickers.
        EditFromDt.setInputType( InputType.TYPE_NULL );
        EditFromDt.requestFocus();
        EditToDt.setInputType( InputType.TYPE_NULL );

        // Create the absolute and difference plot views; the absolute one is shown first
        plotView = new PredictivePlotView( mContext );
        diffPlotView = new PredictiveDidymiumFilterDifferencePlotView( mContext );
        mLinearLayout.removeAllViews();
        mLinearLayout.addView( plotView );

    }

    /**
     * The list passed in is used only when the dialog was not opened from the predictive page.
     */
    public void setDidymiumFilterTrendData( ArrayList<DidymiumFilterTestDetails> arrDidymiumFilterDetails )
    {
        mArrDidymiumFilterDetails = arrDidymiumFilterDetails;
        onShow();
    }

    //****************************************************************************
    // Method Name:		onShow
    // Purpose:			show the plot for the selected trend type
    // Parameters:		none
    //****************************************************************************
    public void onShow()
    {
        // If neither radio button ID matches, nothing is redrawn.
        switch ( mRgrpTrendType.getCheckedRadioButtonId() )
        {
            case R.id.radioAbsolute:
                onAbsoluteDidymiumFilterTrend();
                break;
            case R.id.radioDifference:
                onDifferenceDidymiumFilterTrend();
                break;
        }

    }

    //****************************************************************************
    // Method Name:		onAbsoluteDidymiumFilterTrend
    // Purpose:			show Absolute plot
    // Parameters:		none
    //****************************************************************************
    private void onAbsoluteDidymiumFilterTrend()
    {
        mLinearLayout.removeAllViews();
        mLinearLayout.addView( plotView );

        txtCoordinateX.setText( "" );
        txtCoordinate430nm.setText( "" );
        txtCoordinate570nm.setText( "" );
        txtDate.setText( "" );
        txtTime.setText( "" );

        if( mBlnFromPredictivePage == true )
        {
            // A reversed range only shows a toast, and nothing is fetched.
            if( FromDt > ToDt )
            {
                Toast.makeText( mContext, mContext.getString( R.string.Date_Exceded_Msg ), Toast.LENGTH_SHORT ).show();
                return;
            }
        }
        showAbsoluteDidymiumFilterTrend();
    }

    //****************************************************************************
    // Method Name:		onDifferenceDidymiumFilterTrend
    // Purpose:			show Difference plot
    // Parameters:		none
    //****************************************************************************
    private void onDifferenceDidymiumFilterTrend()
    {
        mLinearLayout.removeAllViews();
        mLinearLayout.addView( diffPlotView );

        txtCoordinateX.setText( "" );
        txtCoordinate430nm.setText( "" );
        txtCoordinate570nm.setText( "" );
        txtDate.setText( "" );
        txtTime.setText( "" );

        if( mBlnFromPredictivePage == true )
        {
            if( FromDt > ToDt )
            {
                Toast.makeText( mContext, mContext.getString( R.string.Date_Exceded_Msg ), Toast.LENGTH_SHORT ).show();
                return;
            }
        }
        showDifferenceDidymiumFilterTrend();
    }

    //****************************************************************************
    // Method Name:		showAbsoluteDidymiumFilterTrend
    // Purpose:			Function to show Absolute plot
    // Parameters:		none
    //****************************************************************************
    public void showAbsoluteDidymiumFilterTrend()
    {
        showAndHideCoordinatePointsForDidymiumFilter();

        ArrayList<PredictionInfoDetails> arrTestDetails = new ArrayList<>();
        if( mBlnFromPredictivePage == true )
        {
            // When either bound is 0, nothing is fetched, and the empty list leads to the no-data
            // toast.
            if( FromDt != 0 && ToDt != 0 )
            {
                //Fetch FilterTestDetails records from given date range
                PredictiveDiagnosticsDB predictiveDiagnosticsDB = new PredictiveDiagnosticsDB( mContext );
                arrTestDetails = predictiveDiagnosticsDB.getRecordsForDidymiumFilterTrend( FromDt, ToDt );
            }
            mLinearFilterDates.setVisibility( View.VISIBLE );
        }
        else
        {
            for (DidymiumFilterTestDetails object: mArrDidymiumFilterDetails )
            {
                PredictionInfoDetails objTestDetails = new PredictionInfoDetails();
                // dblVal1 carries the 430 nm reading and dblVal2 the 570 nm reading.
                objTestDetails.dblVal1 = object.dbl430nm;
                objTestDetails.dblVal2 = object.dbl570nm;
                arrTestDetails.add( objTestDetails );
            }
            mLinearFilterDates.setVisibility( View.GONE );
        }

        // Show legend
        mLinearTrendLegend.setVisibility( View.VISIBLE );

        // warn when there is no data to plot
        if( arrTestDetails.size() <= 0 )
        {
            Toast.makeText( mContext, mContext.getString( R.string.data_unavailable_msg ), Toast.LENGTH_SHORT ).show();
        }
        // The plot is still updated when the list is empty.
        plotView.addDataLinesForDidymiumFilterTrend( arrTestDetails, 2, mBlnFromPredictivePage ); // column index for which data line has to be drawn
    }

    //****************************************************************************
    // Method Name:		showDifferenceDidymiumFilterTrend
    // Purpose:			Function to show Difference plot
    // Parameters:		none
    //****************************************************************************
    public void showDifferenceDidymiumFilterTrend()
    {
        showAndHideCoordinatePointsForDidymiumFilter();

        ArrayList<PredictionInfoDetails> arrTestDetails = new ArrayList<>();
        if( mBlnFromPredictivePage == true )
        {
            if( FromDt != 0 && ToDt != 0 )
            {
                //Fetch FilterTestDetails records from given date range
                PredictiveDiagnosticsDB predictiveDiagnosticsDB = new PredictiveDiagnosticsDB( mContext );
                // Fetches the same records as the absolute plot; only the view that draws them
                // differs.
                arrTestDetails = predictiveDiagnosticsDB.getRecordsForDidymiumFilterTrend( FromDt, ToDt );
            }
            mLinearFilterDates.setVisibility( View.VISIBLE );
        }
        else
        {
            for (DidymiumFilterTestDetails object: mArrDidymiumFilterDetails )
            {
                PredictionInfoDetails objTestDetails = new PredictionInfoDetails();
                objTestDetails.dblVal1 = object.dbl430nm;
                objTestDetails.dblVal2 = object.dbl570nm;
                arrTestDetails.add( objTestDetails );
            }
            mLinearFilterDates.setVisibility( View.GONE );
        }

        mLinearTrendLegend.setVisibility( View.VISIBLE );

        // warn when there is no data to plot
        if( arrTestDetails.size() <= 0 )
        {
            Toast.makeText( mContext, mContext.getString( R.string.data_unavailable_msg ), Toast.LENGTH_SHORT ).show();
        }
        // Also called with an empty list.
        diffPlotView.addDataLinesForDidymiumFilterTrend( arrTestDetails, mBlnFromPredictivePage );
    }

    //****************************************************************************
    // Method Name:		showAndHideDlgControls
    // Purpose:			Show and hide dialog controls
    // Parameters:		none
    //****************************************************************************
    private void showAndHideDlgControls()
    {
        // The date filter row is only meaningful when records are fetched by date range.
        if( mBlnFromPredictivePage == true )
        {
            mLinearFilterDates.setVisibility( View.VISIBLE );
        }
        else
        {
            mLinearFilterDates.setVisibility( View.GONE );
        }
        mLinearTrendLegend.setVisibility( View.VISIBLE );
    }

    //****************************************************************************
    // Method Name:		showAndHideCoordinatePointsForDidymiumFilter
    // Purpose:			Show coordinate points for didymium filter
    // Parameters:		none
    //****************************************************************************
    private void showAndHideCoordinatePointsForDidymiumFilter()
    {
        // Only shows the views; nothing here hides them.
        txtCoordinate430nm.setVisibility( View.VISIBLE );
        txtCoordinate570nm.setVisibility( View.VISIBLE );
    }
}
