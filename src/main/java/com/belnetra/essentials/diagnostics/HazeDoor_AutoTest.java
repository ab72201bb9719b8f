package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Cycles the haze door open then closed on a 2 s timer, counting failed opens and failed closes.
 * The result is PASS only when both counts stay zero.
 */
public class HazeDoor_AutoTest extends VistaDiagnostics {
	TextView mtvClose, mtvOpen;
	Button mbtnStart, mbtnClose;
	CustomSpinner mspinTestCycles;
	/**
	 * Passed as the timeout to every sendCommand call in this test.
	 */
	int mnTimeOut = 8000;
	
	private Timer mTestTimer;
	private Handler mTestHanlder;
	private TimerTask mTimerTask;
	private int mnTestCycles;
	private int mnCount;
	public int mnCountClose, mnCountOpen;
	/**
	 * Picks the next command: true sends open ("0"), false sends close ("1"). It flips after every
	 * reply that could be parsed, so the first tick always opens.
	 */
	private boolean blnDoorClose = true;
	
	/**
	 * Constructor for the HazeDoor Auto Test class.
	 * @param context Application Context.
     * @param iSensorMgr Vista sensor manager object.
	 */
	public HazeDoor_AutoTest(Context context, ISensorManager iSensorMgr) {
		super(context, iSensorMgr);
	}

	/**
	 * This function initializes the communication to sensor and starts processing the HazeDoor_AutoTest Test.
	 */
	@Override
	public void startDiagnosticTest(String strMessageBoxMsg) {
		// Nothing runs unless isFirmwareCompatible accepts 1.31.
		if (!isFirmwareCompatible(1.31)) return;

		// Auto diagnostics fix the run at 10 cycles and skip the confirmation box.
		if (isAutoDiagnosticOn()) {
			mnTestCycles = 10;
			initDiagnosticDialog();
		} else {
			String[] arrForm = new String[2];
			arrForm[0] = mContext.getString(R.string.app_string_Start);
			arrForm[1] = mContext.getString(com.belnetra.essentials.R.string.Cancel);
			MessageBox msgboxStart = new MessageBox(mContext, getDiagnosticTestName(), strMessageBoxMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, arrForm);
			msgboxStart.setMbEventListener(new MBEventListener() {
				@Override
				public void onMBReturn(MessageBox.ReturnCodes selectedButton) {
					if (selectedButton == MessageBox.ReturnCodes.RETURN_POSITIVE) {
						initDiagnosticDialog();
					}
				}
			});
			msgboxStart.show();
		}
	}
	
	/**
	 * This function performs the HazeDoorTest operation.
	 */
	@Override
	protected void initDiagnosticDialog() {
		defineControls();
		addControlListeners();
		initView();
		if (isAutoDiagnosticOn())
			startAutoTest();
	}

	protected void defineControls() {
		//Initialize dialog before use it
		dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Any touch on the dialog restarts the auto log-off timer. A context that is not
				// an IAutoLogOff throws here; the exception is ignored so the touch is still
				// handled.
				try {
					((IAutoLogOff) mContext).startAutoLogOffTimer();
				} catch (Exception e) {
				}
				return super.onTouchEvent(event);
			}
		};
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
		TextView tvCaption = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
		tvCaption.setText(getDiagnosticTestName());

		mspinTestCycles = (CustomSpinner) dlgDiagTest.findViewById(R.id.spinTestCycles);
		View vieww = dlgDiagTest.findViewById(R.id.viewPulseWidth);
		// The layout is shared: the pulse-width row is hidden, and the IN/OUT rows are relabelled
		// Close/Open.
		vieww.setVisibility(View.GONE);
		String strClose = mContext.getString(R.string.Close);
		String strOpen = mContext.getString(R.string.app_string_open);

		TextView tvlabelinout = (TextView) dlgDiagTest.findViewById(R.id.tvLabelIN);
		tvlabelinout.setText("(" + strClose + ")");
		tvlabelinout = (TextView) dlgDiagTest.findViewById(R.id.tvLabelOUT);
		tvlabelinout.setText("(" + strOpen + ")");
		mtvClose = (TextView) dlgDiagTest.findViewById(R.id.tvFailIN);
		mtvOpen = (TextView) dlgDiagTest.findViewById(R.id.tvFailOUT);

		mbtnStart = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Start);
		mbtnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
	}

	/**
	 * This function adds the control listeners for the spinner control to
	 * choose test cycles and the Test Start and Test Close controls.
	 *
	 */
	protected void addControlListeners() {
		mspinTestCycles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int value = 0;
				try {
					String string = parent.getSelectedItem().toString();
					value = Integer.parseInt(string);
					mnTestCycles = value;
				} catch (Exception e) {
					// A selection that is not a number falls back to 50 cycles.
					mnTestCycles = 50;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mbtnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strStatus = mSensorMgr.beginTransaction();
				// The test starts only when the sensor transaction reports "ACTIVE"; otherwise the
				// sensor is shown as busy.
				if (strStatus.equals("ACTIVE")) {
					startAutoTest();
				} else {
					mSensorMgr.showMessage(mContext.getString(R.string.ids_sensor_busy));
				}
			}
		});

		mbtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stop first, because stopAutoTest still sends the final close command; only then
				// end the transaction.
				stopAutoTest();
				dlgDiagTest.dismiss();
				mSensorMgr.endTransaction();
			}
		});

	}

	/**
	 *  This function is used to initialize the controls and start the test operation. If the auto diagnostic option is selected then the test cycles is selected default i.e 10.
	 *  The spinner control is not clickable and should start the test. Else start button is ativated and spinner used to select teh test cycles.
	 */
	private void initView() {
		mnCountClose = 0;
		mnCountOpen = 0;
		mnCount = 0;

		// init spinner - test cycles
		ArrayList<String> arrayListTestCycles = new ArrayList<String>();
		arrayListTestCycles.add("10");
		// The list becomes 10, 25, 50, ..., 225. Index 1 (25) is the default, and auto mode
		// switches to index 0 (10).
		for (int i = 1; i < 10; i++)
			arrayListTestCycles.add(String.format("%d", i * 25));
		mspinTestCycles.addItems(arrayListTestCycles);
		mspinTestCycles.setSelection(1);

		if (isAutoDiagnosticOn()) {
			mspinTestCycles.setSelection(0);
		}
		setEnableView(mspinTestCycles, true);
		setEnableView(mbtnStart, true);
		setEnableView(mbtnClose, true);
	}

	private void stopAutoTest() {
		if (mTestTimer == null)
			return;
		if (mTimerTask != null)
			mTimerTask.cancel();
		if (mTestTimer != null)
			mTestTimer.cancel();
		mTestTimer = null;
		mtvClose.setText(String.format("%d", mnCountClose));
		mtvOpen.setText(String.format("%d", mnCountOpen));
		// PASS only when neither an open nor a close failure was counted.
		mstrTestResult = mContext.getString(R.string.IDS_PASS);
		if (mnCountClose > 0 || mnCountOpen > 0)
			mstrTestResult = mContext.getString(R.string.IDS_FAIL);
		mSensorMgr.sendCommand("W21001", mnTimeOut); //close door at the end of test
		if (mDiagListener != null)
			mDiagListener.onPerformDiagnosis(null);
		// Auto mode closes the dialog; manual mode re-enables Start for another run.
		if (isAutoDiagnosticOn()) {
			dlgDiagTest.dismiss();
		} else {
			setEnableView(mbtnStart, true);
		}
	}

	/**
	 * Perform the auto test operation. It disable the start button and spinner and close the door operation and start the test before that some initial counts are initialized.
	 * And start the timer when test timer ends and open the door and check the response whether the open operation(W21000) is success or not and loop continue with number of test cycles.
	 *
	 */
	private void startAutoTest() {
		setEnableView(mspinTestCycles, false);
		setEnableView(mbtnStart, false);
		mSensorMgr.sendCommand("W21001", mnTimeOut); //start by closing the door
		mnCountClose = 0;
		mnCountOpen = 0;
		mnCount = 0;
		blnDoorClose = true;
		mtvClose.setText(String.format("%d", 0));
		mtvOpen.setText(String.format("%d", mnCountOpen));
		// Ticks every 2000 ms from time zero. Each tick posts to a Handler created on this thread,
		// so processTest and stopAutoTest run here, not on the Timer thread.
		mTestTimer = new Timer();
		mTestHanlder = new Handler();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mTestHanlder.post(new Runnable() {
					public void run() {
						// A cycle is one open plus one close, and mnCount rises only on a close,
						// so N cycles take 2N ticks.
						if (mnCount < mnTestCycles) {
							processTest();
						} else {
							stopAutoTest();
						}
					}
				});
			}
		};
		if (mTestTimer != null)
			mTestTimer.schedule(mTimerTask, 0, 2000);
	}

	private boolean doDoorAutoTest(String strDoor) {
		boolean bValid = false;
		try {
			String strCommand = "W2100" + strDoor;
			String strData = mSensorMgr.sendCommand(strCommand, mnTimeOut);
			// The reply must be longer than 8 characters. Characters 6 and 7 hold the
			// two-character status compared below.
			if (strData != null && strData.length() > 8) {
				String strTest = strData.substring(6, 8);
				String strResult = mContext.getString(R.string.IDS_FAIL);
				String strOpen = mContext.getString(R.string.app_string_open);
				String strClose = mContext.getString(R.string.Close);
				String strPass = mContext.getString(R.string.IDS_PASS);
				if (strTest.equalsIgnoreCase("00") || strTest.equalsIgnoreCase("11")) {//open-close same time(fail)
					mnCountOpen++;
					mnCountClose++;
					strResult = strResult + "-" + strOpen + "&" + strClose;
				} else if (strDoor.equals("0")) {//open
					if (strTest.equalsIgnoreCase("01")) {
						strResult = strPass;
					} else {
						mnCountOpen++;
						strResult = strResult + "-" + strOpen;
					}
				} else if (strDoor.equals("1")) {//close
					// Only close commands advance the cycle counter.
					mnCount++;
					if (strTest.equalsIgnoreCase("10")) {
						strResult = strPass;
					} else {
						mnCountClose++;
						strResult = strResult + "-" + strClose;
					}
				}
				showMessage(String.format("%s", strResult));
				// True means the reply was parsed, whether it passed or failed. A missing or short
				// reply, or an exception, returns false and ends the test.
				bValid = true;
			}
		} catch (Exception ex) {
		}
		return bValid;
	}

	private void processTest() {
		String strDoor = "1";
		if (blnDoorClose) {
			strDoor = "0";
		}
		boolean bValid = doDoorAutoTest(strDoor);
		if (!bValid) {
			if (blnDoorClose)
				mnCountOpen++;
			else
				mnCountClose++;
			stopAutoTest();
			return;
		} else {
			blnDoorClose = !blnDoorClose;
		}

		if (mnCount > mnTestCycles) {
			stopAutoTest();
		}
		mtvClose.setText(String.format("%d", mnCountClose));
		mtvOpen.setText(String.format("%d", mnCountOpen));
	}

	/**
	 * This method handles the display of data to the user
	 *
	 * @param strData Data to be shown in the toast.
	 */
	public void showMessage(final String strData) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mContext, strData, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	/**
	 * Always disables the view first. It is re-enabled only when asked, when its access preference
	 * allows it (default true), and when auto diagnostics are off. An exception leaves the view
	 * disabled.
	 */
	private void setEnableView(View v, boolean blnEnable) {
		if (v == null)
			return;
		v.setEnabled(false);
		try {
			boolean blnValue = false;
			if (v == mbtnStart) {
				blnValue = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_start", true);
			} else if (v == mbtnClose) {
				blnValue = mAppAccessPref.getBoolean("app_diagnostics_shutter_autotest_close", true);
			} else if (v == mspinTestCycles) {
				blnValue = mAppAccessPref.getBoolean("app_diagnostics_hazedoor_autotest_testcycles", true);
			}

			if (blnValue)
				blnValue = !isAutoDiagnosticOn();
			if (blnEnable)
				v.setEnabled(blnValue);
		} catch (Exception ex) {
		}
	}
}
