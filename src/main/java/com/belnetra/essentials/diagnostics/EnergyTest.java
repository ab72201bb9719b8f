package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.readOps.AutoRead;
import com.belnetra.essentials.readOps.IAutoRead;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.vista.VistaDiagnostics;

import java.util.ArrayList;

/**
 * Diagnostics dialog that reads band centroids and band sums from the sensor, recomputes the sums
 * from live pixel data, and shows the fractional deviation for three sample and three monitor
 * bands.
 */
public class EnergyTest extends VistaDiagnostics implements IAutoRead {
	
	private AutoRead			mAutoRead;
	private Button 				btnNew  ;
	private Button 				btnOpen ;
	private Button 				btnClose;
	private Button 				btnPrint;
	private Dialog 				dlgDiagTest = null;
	private ArrayList<Integer>	mlistCentroids 		= null; // 6 ints: 3 samples + 3 monitors
	private ArrayList<Float>	mlistSumsRetrieved 	= null; // 6 floats: 3 samples + 3 monitors
	private ArrayList<Integer> 	mlistSamplePixels 	= null; // sample channel pixel values
	private ArrayList<Integer> 	mlistMonitorPixels 	= null; // monitor channel pixel values
	private ArrayList<Float> 	mlistSumsMeasured 	= null; // 6 floats: 3 samples + 3 monitors
	private ArrayList<Float> 	mlistDeviations 	= null; // 6 floats
	private String 				mstrResult = null;
	

	/**
	 * Constructor 
	 * 
	 * @param context
	 * @param objSensorMgr
	 */
	public EnergyTest(Context context, ISensorManager objSensorMgr) {
		super(context, objSensorMgr);
		mstrExtension = "ede";
	}
    
    /**
     * Initialize the dlgDiagTest dialog
     */    
	protected void initDiagnosticDialog() {
		// The order matters: defineControls creates the buttons that addControlListeners and
		// initView use, so reordering them leaves those fields null.
		try {
			mstrPass = mContext.getResources().getString(R.string.IDS_PASS);
			mstrFail = mContext.getResources().getString(R.string.IDS_FAIL);
			
			// The defineControls method defines the Dialog using R.layout
			// It defines the Button Controls objects
			defineControls();
		   
			// It defines the OnClickListener for the Button Controls Buttons
			addControlListeners();

			// Initialize the view
			initView();
			
			// this keeps the FileName blank to open a Dialog Box to open a BrowseFile
			mstrFileName = "";
			// Start the task to open the file
			new AsyncOpen().execute();
			
		} catch (Exception ex) {

		}
	}
    
	/**
	 * Initialize the view
	 */
	private void initView() {
		// Enable New and Open, disable Print
		
		setEnableButton(btnNew, true);
		setEnableButton(btnOpen, true);
		setEnableButton(btnPrint, false);
	}
    
    /**
     * Restores the view to the previous state when the operation is
     * cancelled
     */
    @Override
    protected void onCancelOperation() {
		initView();
   }

    /**
	 * defineControls() method defines the dialog controls
	 */
	protected void defineControls() {
		try {
			// Define the dialog with the style
			dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation);
			// Set the Dialog content view by inflating the view
			dlgDiagTest.setContentView (R.layout.diagnostics_advanced_energy_test_dlg);			
			// Show the dialog
			dlgDiagTest.show();
			
			btnNew = (Button)dlgDiagTest.findViewById (R.id.btnDiagnostic_New);
			btnOpen = (Button)dlgDiagTest.findViewById (R.id.btnDiagnostic_Open);
			btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
			btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
		} catch (Exception ex) {

		}
	}

	/**
	 * Makes the listener events for the buttons
	 */
	protected void addControlListeners() {
		// Listener for the New button control
		btnNew.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
            	onNewTestJob ();
        	};
		}); // end of onClickListener

		btnOpen.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
            	onOpenTestJob ();
        	};
		}); // end of onClickListener

		btnPrint.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		processCode = ProcessDiagCodes.PROCESS_PRINT;
        		printDiagnosticTestReport();
        	};
		}); // end of onClickListener

		btnClose.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// The dirty flag is set once auto-read starts, so Close asks for confirmation
        		// instead of closing straight away.
        		if (mblnDirtyFlag == true) {
        			getConfirmToCancel();
        		} else {
        			closeDiagDialog();
        		}
        	};
		}); // end of onClickListener
	}
	
	/**
	 * Event handler for New button
	 */
	protected void onNewTestJob () {
		try {
			// The New test requires firmware compatible with 1.31; otherwise only a toast is shown
			// and the buttons keep their state.
			if(!isFirmwareCompatible(1.31)) {
	    		String errMsg = mContext.getResources().getString(R.string.
	    				diagnostics_FirmwareHardware_Incompatible_Part_MSG);
	    		Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show ();
	    		return;
	    	}
			
			processCode = ProcessDiagCodes.PROCESS_NEW;
			setEnableButton (btnNew, false);
			setEnableButton (btnOpen, false);
			setEnableButton (btnPrint, false);
			mstrFileName = mstrUntitled;
			
			// The sensor commands run on a worker thread; results are only shown, through
			// mHandler, after every sensor command has returned.
			new Thread(new Runnable() {
				@Override
				public void run() {
					processEnergyTest();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showTestResults();
							setEnableButton (btnNew, true);
							setEnableButton (btnOpen, true);
							setEnableButton (btnPrint, true);
						}
					});
				}
			}).start();
		} catch (Exception ex) {

		}
	} // end of onNewTestJob

	/**
	 * Event handler for Open button
	 */
	protected void onOpenTestJob () {
		try { 
			processCode = ProcessDiagCodes.PROCESS_OPEN;
		    setEnableButton (btnNew, false);
		    setEnableButton (btnOpen, false);
		    setEnableButton (btnPrint, false);
			openDiagFile();
		} catch (Exception ex) {

		}
	} // end of onOpenTestJob
	
    /**
     * Close the Dialog if there is no change in data
     * Overridden base class method
     */
    @Override
    protected void closeDiagDialog() {
    	try {
    		returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
    		// Auto-read is stopped before the dialog is dismissed so no reading arrives after the
    		// dialog is gone.
    		stopAutoRead ();
    		dlgDiagTest.dismiss();
		} catch(Exception e) {
		}
    }
    
    /**
     * 
     * @param onSensorStandardized
     */
    @Override
	public void onSensorStandardized(boolean onSensorStandardized) {
		if (onSensorStandardized) {
			startAutoRead();
		}
	}

	/**
	 * 
	 */
	protected void startAutoRead() {
        try 
        {
        	// Marking the job dirty here is what makes Close ask for confirmation while readings
        	// are being taken.
        	mblnDirtyFlag = true;
        	mAutoRead = new AutoRead((EssentialsFrame)mContext,
        			5000, false, 0, mSensorMgr);
        	mAutoRead.setAutoreadListener(this);
        	mAutoRead.start();
        } 
        catch(Exception e) 
        {
        }
    }

	/**
     * To stop AutoRead
     */
	private void stopAutoRead() {
        try {
        	if(mAutoRead != null){
        		mAutoRead.stop();
        	}
        } 
        catch(Exception e) {}
    }
	
	/**
	 * To handle necessary actions on Stop of AutoRead
	 * Overridden base class method
	 */
	@Override
	public void onStopAutoRead() {
		try {
			if(mAutoRead != null) {
				mAutoRead.stop();
			}
			// Clearing the reference makes any later stopAutoRead call a no-op.
			mAutoRead = null;
		} catch (Exception e) {		
		}
	}

	/**
	 * @param objSensorData
	 */
	@Override
	public void onAutoread(MeasurementData objSensorData) {
		try {
   		 	if (mlistData != null && objSensorData != null) { 
   		 		// The count is taken before the add, so the first record is numbered 1.
   		 		mRecCount = mlistData.size() + 1;
   		 		objSensorData.mRecordName = mContext.getResources().getString (
   		 				R.string.label_Sample) + mRecCount;
   		 		// Records below MAX_COUNT_MEASUREMENTS are named Sample plus their number; the one
   		 		// that reaches the maximum is renamed as the average and sets mblnAvgRead.
   		 		if(mRecCount <= MAX_COUNT_MEASUREMENTS - 1) {
   		 			mblnAvgRead = false;
   		 		} else {
   		 			mblnAvgRead = true;
   		 			objSensorData.mRecordName = 
   		 		    	mContext.getResources().getString (R.string.app_string_average);
   		 		}
   		 		mlistData.add(objSensorData);
   		 		mGridCtrl.addRow();
   		 		// Auto-read stops as soon as the list holds MAX_COUNT_MEASUREMENTS records.
   		 		if (mRecCount >= MAX_COUNT_MEASUREMENTS) {
   		 			stopAutoRead();
   		 		}
   		 	}
       	} catch (Exception e) {		
       	}
	}

	@Override
	public Boolean openDiagnosticData(String fileName) {
		return false;
	}

	@Override
	public Boolean saveDiagnosticData(String fileName) {
		return false;
	}

	@Override
	public void showJobData() {
		try {
			// Posted through mHandler so the grid rows are added on that handler's thread, one row
			// per stored record.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						for (int i = 0; i < mlistData.size() ; i++) {
				 			mGridCtrl.addRow(); 
						}
					} catch (Exception e) {
					    
					} 				
				}
			});
		} catch (Exception ex) {
		}
	}
	
	/**
	 * These getters return the live lists, which stay null until the matching obtain step has run.
	 */
	public ArrayList<Integer> getObtainedCentroids() {
		return mlistCentroids;
	}
	
	public ArrayList<Float> getRetrievedBandSums() {
		return mlistSumsRetrieved;
	}
	
	public ArrayList<Integer> getObtainedSamplePixels() {
		return mlistSamplePixels;
	}
	
	public ArrayList<Integer> getObtainedMonitorPixels() {
		return mlistMonitorPixels;
	}
	
	public ArrayList<Float> getSumsMeasured() {
		return mlistSumsMeasured;
	}
	
	public ArrayList<Float> getDeviations() {
		return mlistDeviations;
	}
	
	public String getObtainedResults() {
		return mstrResult;
	}

	@SuppressWarnings("unused")
	private void flashBandCentroidSums() {
    	try { 
    		String
        	strResponse;
    		// First, push band centroid command
    		String strCommand = "P000028401000300090019004484020003001C002C0058";
    		strResponse = mSensorMgr.sendCommand(strCommand, 20000); 			// Get response
    		Toast.makeText(mContext, strResponse, Toast.LENGTH_LONG).show();	// View response for now

        	// Second, push band sums command
        	strCommand = "P00002A401000347E0B0004808ACC048B59E00A402000347FEB700483B734048E5A900";
    		strResponse = mSensorMgr.sendCommand(strCommand, 20000); 			// Get response
    		Toast.makeText(mContext, strResponse, Toast.LENGTH_LONG).show();	// View response for now

        	// Third, push Su value command
    		strCommand = "Z017E3C3641"; 
    		strResponse = mSensorMgr.sendCommand(strCommand, 20000); 			// Get response
    		Toast.makeText(mContext, strResponse, Toast.LENGTH_LONG).show();	// View response for now
		} catch (Exception ex) {
    		
		}
	}     

	/**
	 * 1. Get obtained centroid values
	 * 2. Get sum values
	 * 3. Get sample and monitor pixel values and the sums calculated from them
	 * 4. Get deviation calculation values
	 */
	public void processEnergyTest() {
		try {
			if (mSensorMgr == null) {
				return;
			}
	    	
	    	// First, get band centroids
	    	boolean blnResult = obtainBandCentroids();
			if (!blnResult){
				return;
			}

			// Second, get band sums
	    	obtainBandSums();		
	    	
	    	// Third, get sensor data and calculate band sums from it
	    	obtainSignalData();
	    	
	    	// Fourth, calculate the deviation %
	    	obtainDeviations();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Show test results - retrieved and calculated sums and deviations
	 */
	private void showTestResults() {
		try {
	    	showRetrievedBandSums();
	    	showMeasuredBandSums();
	    	showDeviations();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Get band centroids and save them in array
	 */
	public boolean obtainBandCentroids() {
		boolean blnResult = false;
		try {
    		String strCommand = "P1000284018402";		// Get the band centroids
    		String strResponse = 						// This value will now reside in
    				mSensorMgr.sendCommand(strCommand, 20000); // strResponse String variable
    		if (strResponse == null) {
    			return blnResult;
    		}
    		
    		// At least 54 characters are needed. Sample centroids are 4 hex characters at 18, 22
    		// and 26, and monitor centroids at 38, 42 and 46, so the last read ends at 50.
    		if(strResponse.length() < 54){
    			return blnResult;
    		} else {
        		// Placing sensor values
        		int iStart, iEnd;
        		mlistCentroids = new ArrayList<Integer>();
        		for(int iIndex = 0; iIndex < 6; iIndex++) {		// Execute 6 times
        			if(iIndex < 3) {
        				iStart = 18 + (iIndex * 4);		// Start at position 18
        			} else {
        				iStart = 38 + ((iIndex %3) * 4);	// Start at position 38
        			}
            		iEnd = iStart + 4;				// Get 4 characters
           		 
            		String strText = strResponse.substring(iStart, iEnd);
            		int iIntVal = 0;
            		try {
            			// A field that is not valid hex is stored as 0, so the list always gets
            			// six entries once the length check passes.
            			iIntVal = Integer.parseInt(strText, 16);
    	            } catch (NumberFormatException nfe) {
    	            }						// Add integer values to the centroid array
            		mlistCentroids.add(iIntVal);
    			
        		}
        		blnResult = true;
    		}
		} catch (Exception ex) {
		}
    	return blnResult;
	}
	
	/**
	 * Get band sums and save them in array
	 */
	public void obtainBandSums() {
		try { 
			if(mSensorMgr == null){
				return;
			}
    		String strCommand = "P10002A401A402";				// Get the band sums
    		String strResponse = 								// This value will now reside in
    				mSensorMgr.sendCommand(strCommand, 20000);	// strResponse String variable
    		// At least 78 characters are needed. Sums are 8 hex characters at 18, 26 and 34 for
    		// the sample and 50, 58 and 66 for the monitor, so the last read ends at 74.
    		if(strResponse.length() < 78) {						// Verify sufficient response length
    			return;
    		} else {
        		// Placing sensor values
        		int iStart, iEnd;
  			
    			mlistSumsRetrieved = new ArrayList<Float>();
    	        Float fltSum = 0.0f;
    			
	    		for (int iIndex = 0; iIndex < 6; iIndex++) { // Execute 6 times
	        		if (iIndex < 3) {
	   	    			iStart = 18 + (iIndex * 8);		// Start at proper position 18, 26, or 34
	        		} else {
	        			iStart = 50 + ((iIndex % 3) * 8);	// Start at proper position 50, 58, or 66
	        		}
	        		iEnd = iStart + 8 ;					// Get 8 characters
	        		String strText = strResponse.substring(iStart, iEnd);
	        		int iIntVal = 0;
	        		try {
	        			// An 8-digit hex value above 7FFFFFFF is out of int range, so parseInt
	        			// throws and the entry becomes 0, which turns into 0.0f below.
	        			iIntVal = Integer.parseInt(strText, 16);	// Convert from text to integer
		            } catch (NumberFormatException nfe) {
		            }
	        		
					// The hex text carries the raw IEEE 754 bits of the float, e.g. "3F800000"
					// gives 1.0f.
					fltSum = Float.intBitsToFloat (iIntVal); // Convert from integer to float
		
					mlistSumsRetrieved.add(fltSum);
	    		}
    		}
		} catch (final Exception ex) {
			// Posted through mHandler, as the test runs on a worker thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, ex.getLocalizedMessage(),
		   					Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**
	 * Obtain sample and monitor pixels with the light on and
	 * calculate the measured band sums
	 */
	public void obtainSignalData() {
		try {
			// Clear sensor and monitor pixel  arrays before obtaining
			mlistSamplePixels = new ArrayList<Integer>();
			mlistMonitorPixels = new ArrayList<Integer>();
			mlistSumsMeasured = new ArrayList<Float>();

			// Get sensor data
			String strCommand = "A1";		// Snap on Light
			mSensorMgr.sendCommand(strCommand, 5000);
			// Do not validate this response...
			// Get sample pixel values
			strCommand = "B0001";		// Get sample data
			// Sample must be read before monitor: each call appends three sums, so indices 0 to 2
			// are sample and 3 to 5 are monitor, matching the centroid and retrieved-sum order.
			obtainChannelPixelsEnergy(strCommand, true,
					mlistSamplePixels, mlistSumsMeasured);	// true stands for sample
			// Get monitor pixel values
			strCommand = "B1001";		// Get monitor data
			obtainChannelPixelsEnergy(strCommand, false,
					mlistMonitorPixels, mlistSumsMeasured);	// false stands for monitor
		} catch (Exception ex) {
			// Error when snapping B command
		}
	}
	
	public void obtainDarkData(boolean blnAction) {
		try {
			// Clear sensor and monitor pixel  arrays before obtaining
			mlistSamplePixels = new ArrayList<Integer>();
			mlistMonitorPixels = new ArrayList<Integer>();

			// Send "A1" if true, otherwise "A0"
			String strCommand = blnAction ? "A1" : "A0";
			mSensorMgr.sendCommand(strCommand, 5000);
			// Do not validate this response...
			// Get sample pixel values
			strCommand = "B0101";		// Get sensor pixel data
			// Passing null for the sums collects pixels only and leaves mlistSumsMeasured
			// unchanged.
			obtainChannelPixelsEnergy(strCommand, true,
					mlistSamplePixels, null);	// true stands for sample
			// Get monitor pixel values
			strCommand = "B1101";		// Get monitor pixel data
			obtainChannelPixelsEnergy(strCommand, false,
					mlistMonitorPixels, null);	// false stands for monitor
		} catch (Exception ex) {
			// Error when snapping B command
		}
	}

	public void obtainZeroData() {
		try {
			// Clear sensor and monitor pixel  arrays before obtaining
			mlistSamplePixels = new ArrayList<Integer>();
			mlistMonitorPixels = new ArrayList<Integer>();

			// Get sample pixel values
			String strCommand = "B0111";		// Get sensor pixel data
			obtainChannelPixelsEnergy(strCommand, true,
					mlistSamplePixels, null);	// true stands for sample
			// Get monitor pixel values
			strCommand = "B1111";		// Get monitor pixel data
			obtainChannelPixelsEnergy(strCommand, false,
					mlistMonitorPixels, null);	// false stands for monitor
		} catch (Exception ex) {
			// Error when snapping B command
		}
	}

	/**
	 * Obtain the sensor pixel data
	 * B command
	 */
	public void obtainChannelPixelsEnergy(String strCommand, boolean blnSample,
			ArrayList<Integer> mlistPixels, ArrayList<Float> listSums) {
		try{ 
    		String strResponse = 
    				mSensorMgr.sendCommand(strCommand, 5000);
    		// Verify response length
    		int iRespLen = strResponse.length();
    		if(iRespLen < 6){
    			return;
    		} else {
        		// Placing sensor values in one pixel array
    			strCommand = strResponse.substring(6, iRespLen - 4);// Last 4 characters are checksum				
        		
        		// Each pixel is 4 hex characters.
        		parseResponseToList(strCommand, 4, mlistPixels);
        		
        		if(mlistPixels == null){
        			return;
        		} 
        		if(listSums == null){
        			return;
        		}
        		// Now that we have sample pixels, get the
        		// Sums of each of the three bands (blue, green, white)
        		Float fltSum = 0.0f;
        		for(int iIndex = 0; iIndex < 3; iIndex ++) {
        			fltSum = obtainBandEnergy(mlistPixels, 
        				iIndex, blnSample);
        			listSums.add(fltSum);
        		}
    		}
		} catch (Exception ex) {
			
		}

		
	}
	

	/**
	 * @param   strResponse
	 * @param   iStep
     * @param   mlistData
	 */
	public void parseResponseToList(String strResponse,
            int iStep, ArrayList<Integer> mlistData) {
	    try {
	    	// Values are appended to the given list, which is not cleared here. A trailing group
	    	// shorter than iStep is dropped, e.g. 10 characters with step 4 give 2 values.
	    	if (strResponse.isEmpty()) {
	    		return;
	    	}

			// Placing sensor values
			int iStart, iEnd;
    		int iMax = strResponse.length();
			iStart = 0;
			iEnd = iStart + iStep;
			do {
				if(iEnd > iMax) {
					break;
				}
				String strText = strResponse.substring(iStart, iEnd);
				int iIntVal = 0;
				try {
					iIntVal = Integer.parseInt(strText, 16);
		        } catch (NumberFormatException nfe) {}
	    		mlistData.add(iIntVal);
		    	iStart = iEnd;				// Increase start of next image position value
		    	iEnd = iStart + iStep;				// Increase end of next image position value
			} while(true);
	    } catch (Exception ex) {
	    	
	    }
	}

	/**
	 * To obtain the band energy
	 * @param mlistPixels, array of energy values
	 * @param iIndex, index of energy values
	 * @param blnSample, true - for sample, false for monitor
	 * @return fltSum, sum obtained
	 */
	public Float obtainBandEnergy(ArrayList<Integer> mlistPixels, int iIndex, boolean blnSample) {
	    	float fltSum = 0;
	    	try {
		    	// With no centroids the band sum is 0, so the measured sums depend on
		    	// obtainBandCentroids having succeeded.
		    	if (mlistCentroids == null || mlistPixels == null) {
		    		return 0.0f;
		    	}
		    	
		    	// Obtain the reference value
		    	int irefValue;
		    	if (blnSample) {
		    		// Centroids are 1-based pixel numbers. Sample bands use entries 0 to 2 and
		    		// monitor bands use entries 3 to 5.
		    		irefValue = mlistCentroids.get(iIndex);
		    	} else {
		    		irefValue = mlistCentroids.get(iIndex + 3);
		    	}
		    	
		    	// Obtain the start and end of the band
		    	int iStart = 0, iEnd = 1;
		    	switch(iIndex)
		    	{
		    	case 0:
		    	case 1:
		    		// Green and blue peak + 4 pixels (9 total pixels)
		    		iStart = irefValue - 4 - 1;	// less 1 for array offset
		    		iEnd = irefValue + 4;
		    		break;
		    	case 2:
		    		// White peak + 9 pixels (19 total pixels)
		    		iStart = irefValue - 9 - 1;	// less 1 for array offset
		    		iEnd = irefValue + 9;
		    		break;
		    	default:
		    		break;
		    	} // end of outer switch statement
		    	
		    	float pixel = 0;
				// If the window runs past either end of the pixel list, the exception is swallowed
				// and the sum gathered so far is returned.
				for (int iJIndex = iStart; iJIndex <= (iEnd - 1); iJIndex++) {
					// iEnd - 1 is needed for array indexes
					pixel = mlistPixels.get(iJIndex);
					fltSum += pixel;	
				}
			} catch (Exception ex) {
				
			}

			return fltSum;
	}

	/**
	 * Calculate the deviation % from retrieved
	 * and measured values
	 */
	private void obtainDeviations() {
		try { 
			if (mlistSumsRetrieved == null || mlistSumsMeasured == null){
				return;
			}
			mlistDeviations = new ArrayList<Float>();
			
			float fltDev = 0;
	    	// The result is a fraction, not a percent: retrieved 1000 and measured 990 give 0.01.
	    	// A retrieved sum of 0 gives Infinity or NaN instead of throwing.
	    	for(int iIndex = 0; iIndex < mlistSumsMeasured.size(); iIndex++) {
	    		fltDev = (mlistSumsRetrieved.get(iIndex) -
	    				  mlistSumsMeasured.get(iIndex)) / 
	    			     mlistSumsRetrieved.get(iIndex); // this is a float value
	    		mlistDeviations.add(fltDev); // save the deviations in global list
	    	}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Show the band sums retrieved from the sensor
	 */
	private void showRetrievedBandSums() {
		try {
			if (mlistSumsRetrieved == null || mlistSumsRetrieved.size() < 6) {
				return;
			}
			showDataitem(R.id.sumBlueSampleRetrieved, 
					mlistSumsRetrieved.get(0), false);
			showDataitem(R.id.sumAquaSampleRetrieved, 
					mlistSumsRetrieved.get(1), false);
			showDataitem(R.id.sumWhiteSampleRetrieved, 
					mlistSumsRetrieved.get(2), false);

			showDataitem(R.id.sumBlueMonitorRetrieved, 
					mlistSumsRetrieved.get(3), false);
			showDataitem(R.id.sumAquaMonitorRetrieved, 
					mlistSumsRetrieved.get(4), false);
			showDataitem(R.id.sumWhiteMonitorRetrieved, 
					mlistSumsRetrieved.get(5), false);
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Show the band sums calculated from the measured pixels
	 */
	private void showMeasuredBandSums() {
		try {
			if (mlistSumsMeasured == null || mlistSumsMeasured.size() < 6) {
				return;
			}
			showDataitem(R.id.sumBlueSampleMeasured, 
					mlistSumsMeasured.get(0), false);
			showDataitem(R.id.sumAquaSampleMeasured, 
					mlistSumsMeasured.get(1), false);
			showDataitem(R.id.sumWhiteSampleMeasured, 
					mlistSumsMeasured.get(2), false);

			showDataitem(R.id.sumBlueMonitorMeasured, 
					mlistSumsMeasured.get(3), false);
			showDataitem(R.id.sumAquaMonitorMeasured, 
					mlistSumsMeasured.get(4), false);
			showDataitem(R.id.sumWhiteMonitorMeasured, 
					mlistSumsMeasured.get(5), false);
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Show the deviations between retrieved and measured sums
	 */
	private void showDeviations() {
		try {
			if (mlistDeviations == null || mlistDeviations.size() < 6) {
				return;
			}
			showDataitem(R.id.sumBlueSampleDev, 
					mlistDeviations.get(0), true);
			showDataitem(R.id.sumAquaSampleDev, 
					mlistDeviations.get(1), true);
			showDataitem(R.id.sumWhiteSampleDev, 
					mlistDeviations.get(2), true);

			showDataitem(R.id.sumBlueMonitorDev, 
					mlistDeviations.get(3), true);
			showDataitem(R.id.sumAquaMonitorDev, 
					mlistDeviations.get(4), true);
			showDataitem(R.id.sumWhiteMonitorDev, 
					mlistDeviations.get(5), true);
		} catch (Exception ex) {
			
		}
	}

	/**
	 * 
	 * @param resourceID
	 * @param value
	 * @param blnMeasured
	 */
	private void showDataitem(int resourceID, float value, boolean blnMeasured) {
		try {
			TextView lblDataItem = (TextView) dlgDiagTest
					.findViewById(resourceID);
			// Deviations are shown with 5 decimals and sums as whole numbers. String.format uses
			// the default locale for the decimal separator.
			String formatVal = blnMeasured ? String.format("%.5f", value)
					: String.format("%.0f", value);
			lblDataItem.setText(formatVal);
		} catch (Exception ex) {

		}
	}
	
    /**
     * Disable/Enable button controls based on access setting
     */
	private void setEnableButton (Button btnControl, boolean bEnabled)
	{
		if (btnControl == null)
			return;

		// Each button is disabled first and re-enabled only when it is requested and the access
		// preference allows it. A missing preference counts as allowed.
		btnControl.setEnabled (false);
		boolean isEnable = false;
		try {
			if (btnControl == btnNew) {
				isEnable = mAppAccessPref.getBoolean("app_diagnostics_energy_new", true);
			} else if (btnControl == btnOpen) {
				isEnable = mAppAccessPref.getBoolean("app_diagnostics_energy_open", true);
			} else if (btnControl == btnPrint) {
				isEnable = mAppAccessPref.getBoolean("app_diagnostics_energy_print", true);
			} else if (btnControl == btnClose) {
				isEnable = mAppAccessPref.getBoolean("app_diagnostics_energy_close", true);
			}
			// Enable only when requested and allowed by the access setting
			if (bEnabled == true) {
				btnControl.setEnabled (isEnable);
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onStartAutoRead() {
	}

}
