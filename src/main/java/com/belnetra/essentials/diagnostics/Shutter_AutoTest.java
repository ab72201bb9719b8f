/*
 * Runs a repeated shutter pulse test against the sensor and counts IN and OUT failures.
 * startDiagnosticTest checks the firmware, then opens the dialog either at once with preset widths
 * (automatic diagnostics) or after the user confirms a message box. initDiagnosticDialog builds
 * the dialog, wires the spinners and buttons, and fills the spinners. startAutoTest then drives
 * processTest every two seconds through a Timer whose task posts to a Handler, until the cycle
 * count is reached or a reply is missing. stopAutoTest cancels the timer, shows the counts, sets
 * the pass or fail result and notifies the listener; mnCount, mnCountIN and mnCountOUT carry state
 * between these steps.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.vista.VistaDiagnostics;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Shutter_AutoTest extends VistaDiagnostics{
	
	CustomSpinner	mspinPulseWidthIn;
	CustomSpinner	mspinPulseWidthOut;
	CustomSpinner	mspinTestCycles;
	TextView		mtvIN, mtvOUT;
	Button			mbtnStart, mbtnClose;
	/**
	 * Number of commands to send, taken from the cycles spinner or preset to 10 in automatic mode.
	 */
	private int     mnTestCycles;
	/**
	 * Failures seen for IN and OUT since the last start; either one above zero makes the result
	 * FAIL.
	 */
	public int      mnCountIN, mnCountOUT;
	/**
	 * Replies long enough to parse so far; the test ends when this reaches mnTestCycles.
	 */
	private int     mnCount;
	/**
	 * Non-null only while a test runs, so stopAutoTest uses it as the running flag.
	 */
	private Timer   mTestTimer;
	private TimerTask mTimerTask;
	private Handler mTestHanlder;
	private int     mnPulseWidthIn, mnPulseWidthOut;
	 /**
	  * Timeout passed with every sendCommand call in processTest.
	  */
	 int mnTimeOut = 10000;
	
	public Shutter_AutoTest(Context context_arg, ISensorManager sensorMgr_arg){
        super(context_arg,  sensorMgr_arg); 
	}
	
	@Override
	public void startDiagnosticTest(String title_arg){
		// Stops here, opening no dialog, when the firmware check for 1.31 fails.
		if(!isFirmwareCompatible(1.31))return;
			
    	// Automatic mode skips the confirmation; the presets of 100 in, 200 out and 10 cycles
    	// match the spinner items that initView selects in that mode.
    	if(isAutoDiagnosticOn()){			
			mnPulseWidthIn = 100;
			mnPulseWidthOut =200;
			mnTestCycles = 10;			
			initDiagnosticDialog();
			return;
		}

		String strTitle = getDiagnosticTestName();
	    String strButtons[] = {mContext.getResources().getString(R.string.app_string_Start), mContext.getResources().getString(R.string.Cancel)};
	    MessageBox mbx = new MessageBox(mContext, strTitle, title_arg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);
	    mbx.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes returnCode) {
				if (returnCode ==  MessageBox.ReturnCodes.RETURN_POSITIVE) {
					// Only the positive Start button opens the test dialog; Cancel leaves nothing
					// open.
					initDiagnosticDialog();
				}
			}});
	    mbx.show();
	}

	@Override
    protected void initDiagnosticDialog(){
    	// Order matters: the controls must exist before listeners are attached and items are
    	// added, and the automatic test starts only once the spinners are filled.
    	defineControls();
    	addControlListeners();
    	initView();    	
		if(isAutoDiagnosticOn()){
			startAutoTest();
		}
	}
	
	protected void defineControls(){
		dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				try{
					((IAutoLogOff)mContext).startAutoLogOffTimer();
				}catch (Exception e){
				}
				return super.onTouchEvent(event);
			}
		};
		
		// Cancelling the dialog in manual mode stops any running test and ends the sensor
		// transaction; in automatic mode cancelling does nothing more.
		dlgDiagTest.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (isAutoDiagnosticOn())
					return;
				stopAutoTest();
				mSensorMgr.endTransaction();
			}
		});
		dlgDiagTest.setContentView(R.layout.diagnostics_advanced_autotest_dlg);
		dlgDiagTest.show();
		TextView tvTitle = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
		tvTitle.setText(getDiagnosticTestName());
		
		mspinPulseWidthIn = (CustomSpinner) dlgDiagTest.findViewById(R.id.spinPulseWidthIn);
		mspinPulseWidthOut = (CustomSpinner) dlgDiagTest.findViewById(R.id.spinPulseWidthOut);
		mspinTestCycles = (CustomSpinner) dlgDiagTest.findViewById(R.id.spinTestCycles);
		
		mtvIN = (TextView) dlgDiagTest.findViewById(R.id.tvFailIN);
		mtvOUT = (TextView) dlgDiagTest.findViewById(R.id.tvFailOUT);
		
		mbtnStart = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Start);
		mbtnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
		
	}
	
	protected void addControlListeners(){
		mspinPulseWidthIn.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try{
					// A label that is not a number falls back to 50, though every item added by
					// initView is numeric.
					mnPulseWidthIn = Integer.parseInt(arg0.getSelectedItem().toString());
				}catch(Exception e){
					mnPulseWidthIn = 50;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		mspinPulseWidthOut.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try{
					mnPulseWidthOut = Integer.parseInt(arg0.getSelectedItem().toString());
				}catch(Exception e){
					mnPulseWidthOut = 50;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		mspinTestCycles.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try{
					mnTestCycles = Integer.parseInt(arg0.getSelectedItem().toString());
				}catch(Exception e){
					mnTestCycles = 50;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		mbtnStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The test starts only when the sensor manager grants the transaction, reported as
				// the exact string ACTIVE; any other reply shows the busy message and leaves the
				// controls unchanged.
				if(mSensorMgr.beginTransaction().equals("ACTIVE")){
					startAutoTest();
				}
				else{				
					mSensorMgr.showMessage(mContext.getString(R.string.ids_sensor_busy));
				}
			}
		});
		
		mbtnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops first so results are written while the views still exist, then dismisses
				// and releases the transaction; when no test is running, stopAutoTest returns at
				// once.
				stopAutoTest();
				dlgDiagTest.dismiss();
				mSensorMgr.endTransaction();
			}
		});
	}
	
	private void initView(){
		ArrayList<String> listItems = new ArrayList<String>();
		ArrayList<String> listPulse = new ArrayList<String>();
		// Pulse width items run from 100 to 1000 in steps of 100, so index 0 is 100 and index 1 is
		// 200.
		for(int i =1; i<=10; i++){
			listItems.add(String.format("%d",i*100));			
		}
		
		mspinPulseWidthIn.addItems(listItems);
		mspinPulseWidthOut.addItems(listItems);
		
		// Cycle items are 10, then 25 to 225 in steps of 25; index 1 selects 25 as the manual
		// default.
		listPulse.add("10");
		for(int i =1; i<10; i++){
			listPulse.add(String.format("%d",i*25));
		}
		
		
		mspinTestCycles.addItems(listPulse);
		mspinTestCycles.setSelection(1);
		mnCountIN = mnCountOUT = mnCount=0;
		
		//Automated test
		if(isAutoDiagnosticOn()){
			 // In automatic mode these selections (100, 200 and 10) match the presets from
			 // startDiagnosticTest.
			 mspinPulseWidthIn.setSelection(0);
			 mspinPulseWidthOut.setSelection(1);
			 mspinTestCycles.setSelection(0);
		}
		
		setEnableView(mspinPulseWidthIn, true);
		setEnableView(mspinPulseWidthOut, true);
		setEnableView(mspinTestCycles, true);
		setEnableView(mbtnStart, true);
		setEnableView(mbtnClose, true);
	}
	
	private void stopAutoTest(){
		// Returns when no test is running, so a second call neither reports twice nor changes the
		// result.
		if (mTestTimer == null)
			return;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTestTimer != null) {
			mTestTimer.cancel();
		}
		mTestTimer = null;
			
		//Report the results
		mtvIN.setText(String.format("%d", mnCountIN));
		mtvOUT.setText(String.format("%d", mnCountOUT));
		// Example: 10 cycles where one reply has error code 2 give IN 0, OUT 1 and a FAIL result.
		mstrTestResult = mContext.getResources().getString(R.string.IDS_PASS);
		if(mnCountIN >0 || mnCountOUT > 0)
			mstrTestResult = mContext.getResources().getString(R.string.IDS_FAIL);
		
		if(mDiagListener !=null)
			mDiagListener.onPerformDiagnosis(null);
		
		// In automatic mode the dialog closes itself once the results are out; in manual mode only
		// Start is re-enabled, and the spinners stay disabled.
		if(isAutoDiagnosticOn()){
			dlgDiagTest.dismiss();			
		}
		else{
			//Enable Start button
			setEnableView(mbtnStart, true);
		}
	}

	private void startAutoTest(){
		
		//Disable all the static controls
		setEnableView(mspinPulseWidthIn, false);
		setEnableView(mspinPulseWidthOut, false);
		setEnableView(mspinTestCycles, false);
		setEnableView(mbtnStart, false);
		
		// Counters restart at zero on every start, so results never carry over from an earlier
		// run.
		mnCountIN = mnCountOUT = mnCount=0;
		mtvIN.setText(String.format("%d", 0));
		mtvOUT.setText(String.format("%d", mnCountOUT));
		
		//Initialize timer and handler
		mTestTimer = new Timer();
		// The Handler binds to the looper of the thread that calls startAutoTest, so processTest
		// and the view updates run there rather than on the Timer's thread.
		mTestHanlder = new Handler();
		
		mTimerTask = new TimerTask() {
		    @Override
		    public void run() {
		    	mTestHanlder.post(new Runnable() {
		            public void run() {
		            	if(mnCount < mnTestCycles)
		            		processTest();
		        		else
		        			stopAutoTest();
		            }
		        });
		    }
		};
		
		if(mTestTimer != null){
			// The first tick fires at once, then one every 2000 ms; each tick either sends one
			// command or, once mnCount reaches mnTestCycles, stops the test.
			mTestTimer.schedule(mTimerTask, 0, 2000);
		}
	}
	
	private void processTest(){
		String command = "";//W2080<InputPlusePWD><OutputPlusePWD>
		String strReply = "";
		String strMsg = mContext.getResources().getString(R.string.IDS_FAIL) + "- ";
		// Each width is written as four lowercase hex digits: 100 in and 200 out give
		// W2080006400c8.
		command = String.format("W2080%04x%04x", mnPulseWidthIn, mnPulseWidthOut);
		strReply = mSensorMgr.sendCommand(command, mnTimeOut);
		// A null reply, or one of 10 characters or fewer, fails IN and OUT and ends the test.
		// Otherwise the character at index 9 is the error code: 0 pass, 1 IN, 2 OUT, 3 both.
		if (strReply!=null && strReply.length()>10){
			mnCount ++;
			
			//Get only the error code
			String strErrorCode = strReply.substring(9, 10);
			// Codes other than 0 to 3 still count as a cycle but add no failure, and the message
			// stays the bare FAIL prefix.
			if(strErrorCode.equalsIgnoreCase("0")){
				strMsg = mContext.getResources().getString(R.string.IDS_PASS);
			}			
			else if(strErrorCode.equalsIgnoreCase("1")){
				mnCountIN++;
				strMsg += mContext.getResources().getString(R.string.diagnostics_label_In);
			}
			else if(strErrorCode.equalsIgnoreCase("2")){
				mnCountOUT++;
				strMsg += mContext.getResources().getString(R.string.diagnostics_label_out);
			}
			else if(strErrorCode.equalsIgnoreCase("3")){
				mnCountIN++;
				mnCountOUT++;
				String strRes = mContext.getResources().getString(R.string.diagnostics_label_In)
								+ " & " + mContext.getResources().getString(R.string.diagnostics_label_out);
				strMsg += strRes;
			}

			//Display transient message
			this.showMessage(strMsg);

			// Update error counters
			mtvIN.setText(String.format("%d", mnCountIN));
			mtvOUT.setText(String.format("%d", mnCountOUT));

			// Stopping here ends the test on the last reply without waiting for the next tick.
			if(mnCount >= mnTestCycles)
				stopAutoTest();

		}
		else{
			// Counting one failure on each side makes the result FAIL even when every earlier
			// cycle passed.
			mnCountIN++;
			mnCountOUT++;
			stopAutoTest();
		}
	}

	public void showMessage(final String strMessage){
		// Posts through mHandler, so the Toast is made on that handler's thread whichever thread
		// calls this.
		mHandler.post(new Runnable(){
			@Override
			public void run(){
				Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void setEnableView(View vMyView, boolean bEnabled){
		if(vMyView == null)
			return;
		// Disables first, so a view is enabled again only when bEnabled is true and the check
		// below passes; passing false always leaves it disabled.
		vMyView.setEnabled(false);
		try{
			//Check privileges for view and disable/enable
			boolean bPermission = false;
			
			// Each of the five controls has its own access key, defaulting to true; any other view
			// keeps bPermission false and stays disabled.
			if(vMyView == mspinPulseWidthIn)
				bPermission = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_inpulse", true);
			else if(vMyView == mspinPulseWidthOut)
				bPermission = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_outpulse", true);
			else if(vMyView == mspinTestCycles)
				bPermission = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_testcycles", true);
			else if(vMyView == mbtnStart)
				bPermission = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_start", true);
			else if(vMyView == mbtnClose)
				bPermission = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_close", true);
			
			// Automatic mode keeps every control disabled whatever the permissions are.
			if(bPermission)
				bPermission = !isAutoDiagnosticOn();
			
			// An exception thrown during the check skips this step, so the view stays disabled.
			if(bEnabled)
				vMyView.setEnabled(bPermission);
		}
		catch(Exception e){			
		}
	}
}
