package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.util.concurrent.TimeUnit;

/**
 * Purpose 	: 	DiagnosticsTestExpiryAlertDlg provides the interface to display the status of the expired diagnostics test.
 *<br>
 * Functionality:<br>
 * <b>init</b> initialized all the required variables when the dialog is opened.
 *<br>
 * <b>addControlListeners</b> add listener to the close button on the Diagnostics Test Expiry Alert dialog.
 *<br>
 * <b>setDefaults</b> sets the default values when the dialog is opened.<br>
 * <b>onClose</b> closes the Diagnostics Test Expiry Alert dialog.<br>
 * <b>getDiagnosticsTestExpiryInterval</b> returns the expiry interval with respect to the corresponding diagnostics test.<br>
 * <b>getDiagnosticsTestLastPerformedTime</b> returns the last performed time of the diagnostics test.
 *<br>
 * <b>checkDiagnosticsTestExpiryStatus</b> calculates and returns whether the diagnostics test has to be performed or not.<br>
 * <b>showDiagnosticsTestExpiryStatus</b> returns if there are any expired diagnostics test.<br>
 */
public class DiagnosticsTestExpiryAlertDlg extends Dialog
{
    Context mContext = null;
    AppProfileDB appDB = null;
    Button btnClose;
    TextView mTxtRepeatability;
    TextView mTxtNDFilter;
    TextView mTxtDidymiumFilter;
    TextView mTxtHazeStd;

    /**
     * True means the test is due. setDefaults only ever makes views visible, so a false flag
     * leaves the view as the layout defines it.
     */
    boolean blnRepeatability = true;
    boolean blnNDFilter = true;
    boolean blnDidymiumFilter = true;
    boolean blnHazeStd = true;

    IDiagnosticsExpiryAlertDlgListener mListener;

    // Define interface for event
    public interface IDiagnosticsExpiryAlertDlgListener
    {
        void onClickDiagnosticsExpiryDlg();
    }

    /**
     * init must run first because it looks up btnClose, which addControlListeners uses.
     */
    public DiagnosticsTestExpiryAlertDlg( Context context )
    {
        super( context, R.style.DialogAnimation );
        mContext = context;
        init();
        addControlListeners();
    }

    // Interface for event
    public void setListener( IDiagnosticsExpiryAlertDlgListener mListener )
    {
        this.mListener = mListener;
    }

    //Interface for event Ends

    //****************************************************************************
    // Method Name:		init
    // Purpose:			Init variables
    // Parameters:		none
    //****************************************************************************
    private void init()
    {
        setContentView( R.layout.diagnostics_test_expiry_layout );
        setCanceledOnTouchOutside( false );
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        mTxtRepeatability = (TextView)findViewById( R.id.Text_Repeatability );
        mTxtNDFilter = ( TextView )findViewById( R.id.Text_ND_Filter );
        mTxtDidymiumFilter = ( TextView )findViewById( R.id.Text_Didymium_Filter );
        mTxtHazeStd = ( TextView )findViewById( R.id.Text_Haze_std );
        btnClose = ( Button )findViewById( R.id.Close );
    }

    private void addControlListeners()
    {
        btnClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onClose();
            }
        } );
    }

    private void setDefaults()
    {
        if( blnRepeatability == true )
        {
            mTxtRepeatability.setVisibility( View.VISIBLE );
        }
        if( blnNDFilter == true )
        {
            mTxtNDFilter.setVisibility( View.VISIBLE );
        }
        if( blnDidymiumFilter == true )
        {
            mTxtDidymiumFilter.setVisibility( View.VISIBLE );
        }
        if( blnHazeStd == true )
        {
            mTxtHazeStd.setVisibility( View.VISIBLE );
        }
    }

    //****************************************************************************
    // Method Name:		onClose
    // Purpose:			diagnostics test expiry dialog close when close button is clicked
    // Parameters:		none
    //****************************************************************************
    private void onClose()
    {
        dismiss();
        // appDB is opened only in showDiagnosticsTestExpiryStatus, and mListener only in
        // setListener. Both must have run before Close is pressed.
        appDB.close();
        mListener.onClickDiagnosticsExpiryDlg();
    }

    public boolean showDiagnosticsTestExpiryStatus()
    {
        boolean blnAlert = false;

        // Kept open for the profile reads below. It is closed in onClose, or below if no alert is shown.
        appDB = new AppProfileDB( mContext );
        // getting user selection from alert disable check box.
        boolean blnDisable = appDB.getProfileBoolean( "PREDICT_DIAGNOSTICS_TEST_ALERT",  // profile section
                "PREDICT_DIAGNOSTICS_ALERT_DISABLE",   // profile key
                true );

        // return if the user had disabled alert.
        if( blnDisable )
        {
            appDB.close();
            // Always false here.
            return !blnDisable;
        }

        long PerformedTime = 0;
        long ExpiryDiagnosticsInterval = 0;

        // Each test reads its last-run time (epoch milliseconds) and its interval in days, both
        // stored as strings with "0" as default.
        PerformedTime = getDiagnosticsTestLastPerformedTime( "REPEATABILITY_DIAGNOSTICS_LAST_PERFORMED_TIME" );
        ExpiryDiagnosticsInterval = getDiagnosticsTestExpiryInterval( "REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL" );
        // A test is due when the time since it last ran is at least the interval. For example, a
        // run 10 days ago with a 30-day interval is not due. An interval of 0 never alerts for ND
        // filter or haze standard, but always alerts for repeatability and didymium unless the
        // last run lies in the future.
        blnRepeatability = checkDiagnosticsTestExpiryStatus( PerformedTime, ExpiryDiagnosticsInterval, "REPEATABILITY_TEST" );

        PerformedTime = getDiagnosticsTestLastPerformedTime( "NDFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME" );
        ExpiryDiagnosticsInterval = getDiagnosticsTestExpiryInterval( "NDFILTER_DIAGNOSTICS_TIMEINTERVAL" );
        blnNDFilter = checkDiagnosticsTestExpiryStatus( PerformedTime, ExpiryDiagnosticsInterval, "ND_FILTER_TEST" );

        PerformedTime = getDiagnosticsTestLastPerformedTime( "DIDYMIUMFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME" );
        ExpiryDiagnosticsInterval = getDiagnosticsTestExpiryInterval( "DIDYMIUMFILTER_DIAGNOSTICS_TIMEINTERVAL" );
        blnDidymiumFilter = checkDiagnosticsTestExpiryStatus( PerformedTime, ExpiryDiagnosticsInterval, "DIDYMIUM_FILTER_TEST" );

        PerformedTime = getDiagnosticsTestLastPerformedTime("HAZESTD_DIAGNOSTICS_LAST_PERFORMED_TIME" );
        ExpiryDiagnosticsInterval = getDiagnosticsTestExpiryInterval( "HAZESTD_DIAGNOSTICS_TIMEINTERVAL" );
        blnHazeStd = checkDiagnosticsTestExpiryStatus( PerformedTime, ExpiryDiagnosticsInterval, "HAZE_STANDARD_TEST" );

        // Runs after all four flags are computed, because it reads them.
        setDefaults();

        if( blnRepeatability || blnNDFilter || blnDidymiumFilter || blnHazeStd )
            blnAlert = true;
        else
            appDB.close();

        return blnAlert;
    }

    //****************************************************************************
    // Method Name:		getDiagnosticsTestExpiryInterval
    // Purpose:			Returns the expiry interval of a diagnosics test
    // Parameters:		String sKey
    //****************************************************************************
    private long getDiagnosticsTestExpiryInterval( String sKey )
    {
        // Non-numeric stored text throws NumberFormatException out of this method.
        long ExpiryIntervalTime = 0;
        String dummy = "0";
        String DiagnosticsTestExpiryInterval = null;

        // get the expiry interval time for the specified diagnosics
        DiagnosticsTestExpiryInterval = appDB.getProfileString( "PREDICT_DIAGNOSTICS_TEST_ALERT", sKey, dummy );

        // convert the expiry interval of a specified diagnostics test to milliseconds and return it
        int ExpiryIntervalInDays = Integer.parseInt( DiagnosticsTestExpiryInterval );
        // For example, "30" days gives 30 × 86,400,000 = 2,592,000,000 ms.
        ExpiryIntervalTime = TimeUnit.MILLISECONDS.convert( ExpiryIntervalInDays, TimeUnit.DAYS );

        return ExpiryIntervalTime;
    }

    //****************************************************************************
    // Method Name:		getDiagnosticsTestLastPerformedTime
    // Purpose:			Returns the last performed time of a diagnosics test
    // Parameters:		String sKey
    //****************************************************************************
    private long getDiagnosticsTestLastPerformedTime( String sKey )
    {
        // A value of 0 means never performed, so the elapsed time equals the current epoch time.
        String dummy = "0";
        String LastPerformedTime = null;
        long time = 0;

        // get the last performed time for the specified diagnosics
        LastPerformedTime = appDB.getProfileString( "PREDICT_DIAGNOSTICS_TEST_ALERT", sKey, dummy );
        // convert the LastPerformedTime to long and return it
        time = Long.parseLong( LastPerformedTime );

        return time;
    }

    //****************************************************************************
    // Method Name:		checkDiagnosticsTestExpiryStatus
    // Purpose:			checks the diagnosics test
    // Parameters:		long LastPerfomredTime, long ExpiryIntervalTime, String sTestName
    //****************************************************************************
    private boolean checkDiagnosticsTestExpiryStatus( long LastPerfomredTime, long ExpiryIntervalTime, String sTestName )
    {
        // if no expiry interval is set for the ND filter or haze standard test, no need of alerting for that test. so return.
        if( ( ExpiryIntervalTime == 0 ) && ( sTestName.equals( "ND_FILTER_TEST" ) || sTestName.equals( "HAZE_STANDARD_TEST" ) ) )
            return false;

        // compare last performed time with current time to decide whether alert has to be given or not.
        // return true only if alert has to be given
        return ( ( System.currentTimeMillis() - LastPerfomredTime )  < ExpiryIntervalTime ) ? false : true ;
    }
}
