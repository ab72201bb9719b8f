/*
 * Runs one sensor read as a chain of numbered stages held in mnStageCode. processReadMeasure
 * starts an AsyncReadProcess for the current stage, which runs the sensor call in the background
 * and passes its success to onProcessReadMeas on the UI thread. onProcessReadMeas then either sets
 * the next stage and calls processReadMeasure again or shows a MessageBox whose button handler
 * does so. The stages read the port plate, set standardization mode, optionally show the camera
 * dialog for a sample image, check the port plate again and take a white-backed and, in opacity
 * mode, a black-backed measurement. Every path ends in closeReadMeasure, which hands the
 * white-backed data, or null, to the IAsyncRead listener.
 */
package com.belnetra.essentials.agera;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnetra.essentials.camera.CameraDlg;
import com.belnetra.essentials.camera.ICameraDlgEventsListener;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.util.Arrays;

/**
 * Registers as the camera dialog's event listener, so a tap on the live view resumes the stage
 * chain through onFinishCaptureImage.
 */
public class AgeraReadMeasure implements ICameraDlgEventsListener {

	Context mContext;
	AgeraSensor mAgeraSM = null;
	CameraDlg mDlgCameraView = null;
	/**
	 * Filled by the GET_MEASUREMENT_DATA_W stage and the only object passed to the listener;
	 * measureDataDark's spectra are copied into it on close.
	 */
	MeasurementData measureDataWhite = null;
	MeasurementData measureDataDark = null;
	/**
	 * Image bytes grabbed from the camera dialog on capture, later copied into the white-backed
	 * data when the camera is enabled.
	 */
	byte[] mbuffImage = null;
	AppProfileDB mAppDB = null;

	private boolean mAutoReadStatus = false;
	/**
	 * When true, the user is prompted for the backing before each measurement and a white result
	 * without a dark result is dropped; diagnostic mode and continuous mode force it false.
	 */
	private boolean mblnOpacity = false;
	private IAsyncRead mAsyncReadListener;

	long	mnPrePPSize = 0;	// Port plate on initial
	/**
	 * Compared with mAgeraSM.mnPortPlateSize at every port plate check; equal means the plate was
	 * not swapped during the read.
	 */
	long	mnInitPPSize = 0;	// Port plate that is used for successful (or last) measurement.
	int		mnStageCode = 0;

	int		mnBackLightIntensity = 4;	// Camera backlight intensity

	/**
	 * Stage codes 0 to 9 in run order; onProcessReadMeas moves between them by adding offsets, so
	 * they must stay contiguous and in this order.
	 */
	private final int GET_INIT_PORT_PLATE_SIZE=0;
	private final int SET_STNDZ_MODE=GET_INIT_PORT_PLATE_SIZE+1;
	private final int ACTIVATE_CAMERA_VIEWER=SET_STNDZ_MODE+1;
	private final int DEACTIVATE_CAMERA_VIEWER=ACTIVATE_CAMERA_VIEWER+1;
	private final int GET_2ND_PORT_PLATE_SIZE=DEACTIVATE_CAMERA_VIEWER+1;
	private final int GET_MEASUREMENT_DATA_W=GET_2ND_PORT_PLATE_SIZE+1;
	private final int GET_3RD_PORT_PLATE_SIZE=GET_MEASUREMENT_DATA_W+1;
	private final int GET_MEASUREMENT_DATA_D=GET_3RD_PORT_PLATE_SIZE+1;
	private final int FINISH_MEASUREMENT_DATA=GET_MEASUREMENT_DATA_D+1;
	private final int CANCEL_MEASUREMENT_DATA=FINISH_MEASUREMENT_DATA+1;

	/**
	 * Set from the camera dialog on capture; false turns the DEACTIVATE_CAMERA_VIEWER step into a
	 * cancel.
	 */
	private boolean	mblnContinueMeasure = true;

	/**
	 * The cast means any ISensorManager that is not an AgeraSensor throws here; both port plate
	 * fields start at the sensor's current size.
	 */
	public AgeraReadMeasure(Context context, ISensorManager agera,
			IAsyncRead asyncReadListener) {
		mContext = context;
		mAgeraSM = (AgeraSensor) agera;
		mAsyncReadListener = asyncReadListener;
		mnPrePPSize = mAgeraSM.mnPortPlateSize;
		mnInitPPSize = mAgeraSM.mnPortPlateSize;
		mAppDB = new AppProfileDB(mContext);
		mblnOpacity = mAgeraSM.getWorkspace().mReadOpacity;
		if( mAgeraSM.getDiagnosticMode() ) {
			mblnOpacity = false;
		}
	}

	/**
	 * Continuous mode disables opacity prompts and makes processReadMeasure close the chain on
	 * reaching either measurement stage, so the listener receives null.
	 */
	public void setContinuousReadMode( boolean AutoReadStatus) {
		mAutoReadStatus = AutoReadStatus;
		if(AutoReadStatus) {
			mblnOpacity = false;
		}
	}
	
	/**
	 * Finish and cancel close synchronously, so a dialog handler that calls this before
	 * doStandardization delivers the result first; each other stage gets a new AsyncReadProcess
	 * because an AsyncTask instance can be executed only once.
	 */
	public void processReadMeasure() {
		try {
			int strCode = 0;
			if(mnStageCode==CANCEL_MEASUREMENT_DATA || mnStageCode==FINISH_MEASUREMENT_DATA) {
				closeReadMeasure();
				return ;
			} else if(mnStageCode==GET_INIT_PORT_PLATE_SIZE) {
				strCode = R.string.strRead_InitPP;				
			} else if(mnStageCode==SET_STNDZ_MODE) {
				strCode = R.string.strRead_Set_StndzMode;				
			} else if(mnStageCode==ACTIVATE_CAMERA_VIEWER) {
				strCode = R.string.strRead_Activate_CameraViewer;				
			} else if(mnStageCode==DEACTIVATE_CAMERA_VIEWER) {
				strCode = R.string.strRead_DeActivate_CameraViewer;				
			} else if(mnStageCode==GET_2ND_PORT_PLATE_SIZE || mnStageCode==GET_3RD_PORT_PLATE_SIZE) {
				strCode = R.string.strRead_Get_PPsize_again;				
			} else if(mnStageCode==GET_MEASUREMENT_DATA_W || mnStageCode==GET_MEASUREMENT_DATA_D) {

				// Quit read process in continuous read mode
				if( mAutoReadStatus ) {
					// closeReadMeasure then also clears both data objects because mAutoReadStatus
					// is true.
					closeReadMeasure();
					return ;
				}
				
				strCode = R.string.strRead_Get_Measur_data;				
			}
			// Initiate Measurement in background
			AsyncReadProcess objAsyncProcess = new AsyncReadProcess();
			objAsyncProcess.setMessage(mContext.getString(strCode));
			objAsyncProcess.execute();
			
		}catch(Exception ex){
			
		}
	}
		
	/**
	 * Diagnostic or continuous mode always yields null; otherwise the white-backed data survives
	 * and gets dark spectra only when both reads exist.
	 */
	private void closeReadMeasure() {

		if( mAgeraSM.getDiagnosticMode() || mAutoReadStatus ) {
			measureDataWhite = null;
			measureDataDark = null;
		}
		// For example, a cancel at the third port plate check leaves a white read without a dark
		// read, which is dropped here.
		if( mblnOpacity && measureDataDark==null ) {
			measureDataWhite = null;
		}
		if(measureDataWhite != null && measureDataDark != null ) {
			double[] spectraldata = measureDataDark.mSpectralData;
			if(spectraldata != null) {
				// A new array filled element by element, so the white data does not share the dark
				// object's array.
				measureDataWhite.mSpectDataDark = new double[spectraldata.length];
				for(int index=0; index < spectraldata.length; index++) {
					measureDataWhite.mSpectDataDark[index] = spectraldata[index];				
				}
			}
		}
		// A callback to pass measurement data to calling activity
		if (mAsyncReadListener != null) {
			// The argument can be null after a cancel, in diagnostic or continuous mode, or when
			// no white read was taken.
			mAsyncReadListener.onRead(measureDataWhite);
		}		
	}

	/**
	 * Passing null only clears the field; a non-null dialog is made to report back to this object.
	 */
	public void setCameradialog(CameraDlg DlgCameraView) {
		mDlgCameraView = DlgCameraView;
		if(mDlgCameraView != null) {
			mDlgCameraView.setCameraDlgEventsListener(this);
		}
	
	}

	/**
	 * Loads the backlight intensity from the profile, capping it at 4 (a stored 7 becomes 4, with
	 * no lower bound), then shows the dialog only if it is set and its camera device is available;
	 * otherwise it shows a toast and returns false, and the chain continues only when
	 * onFinishCaptureImage is called.
	 */
	private boolean activateCamera() {


		// Read back light intensity from app profile database
		mnBackLightIntensity = mAppDB.getProfileInt("BackLight_Section", "BackLight_Intensity", mnBackLightIntensity);
		if( mnBackLightIntensity > 4 ) {
			mnBackLightIntensity = 4;
		}
		
		// Verify if camera dialog resource is available at the calling activity
		boolean blRet = false;

		blRet = (mDlgCameraView != null ? true : false);
		
		if(blRet) {
			// Camera dialog resource is available check if camera device is available
			blRet = mDlgCameraView.isCameraDeviceAvailable();			
		}

		if( blRet ) {
			// Camera device is available, show camera view at foreground
			mDlgCameraView.setBackLightIntensity(mnBackLightIntensity);
			// The live view is shown with the sensor's current port plate size.
			mDlgCameraView.show(false, mAgeraSM.mnPortPlateSize, false, false);
		} else {
			//camera device is not available
			String str = mContext.getString(R.string.IDS_Camera_Not_Available);
			Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
		}


		return blRet;
	}
	// Camera dialog event callback receives an tap event over camera live view invoked from camera dialog fragment
	@Override
	public boolean onFinishCaptureImage(boolean blnContinueMeasure) {
		
		// Without a dialog nothing is stored and the stage chain is not resumed.
		if( mDlgCameraView == null ) {
			return false;
		}
		
		// Grab bitmap from camera live view and convert it to byte array for sample preview.
		mbuffImage = null;
		// The image must be grabbed before hide() is called on the dialog.
		mbuffImage = mDlgCameraView.getBlobFromBitmap();
		mnBackLightIntensity = mDlgCameraView.getBackLightIntensity();
		// Hide camera dialog fragment
		mDlgCameraView.hide();
	
		// Write back current back light intensity to app profile database
		mAppDB.WriteProfileInt("BackLight_Section", "BackLight_Intensity", mnBackLightIntensity);
		// The profile database is closed right after the intensity is written back.
		mAppDB.close();
		
		mblnContinueMeasure = blnContinueMeasure;
		// Resetting to DEACTIVATE_CAMERA_VIEWER makes processReadMeasure switch the viewer off
		// before mblnContinueMeasure is checked.
		mnStageCode = DEACTIVATE_CAMERA_VIEWER;
		processReadMeasure();
		return true;
	}	
	
	// Camera dialog event callback receives an change backlight intensity event invoked from camera view fragment
	@Override
	public boolean onChangeBackLightIntensity(int progressValue) {
		boolean blRet = true;
		
		// Forwarded to the sensor so the change takes effect live; it is saved to the profile only
		// on capture.
		mnBackLightIntensity = progressValue;
		mAgeraSM.setBackLightIntensity(progressValue);
		
		return blRet;
	}

	// Camera dialog event callback receives an change view light state event invoked from camera view fragment
	@Override
	public boolean onChangeViewLightState(int progressValue) {
		mAgeraSM.setViewLightState(progressValue);
		return true;
	}

	/**
	 * state is the success of the stage's sensor call; the SET_STNDZ_MODE, ACTIVATE_CAMERA_VIEWER
	 * and DEACTIVATE_CAMERA_VIEWER branches ignore it.
	 */
	private void onProcessReadMeas(boolean state) {
		try {
			if( mnStageCode==GET_INIT_PORT_PLATE_SIZE ) {
				if( !state ) {
					onInvalidPortPlate();
				} else {
					onGetInitPortPlate();					
				}
			} else if( mnStageCode==SET_STNDZ_MODE ) {
				// With no usable camera or in UV calibration mode, 1 + 1 + 3 = 5 skips the camera
				// and second port plate stages and goes straight to the white-backed measurement.
				mnStageCode += 1;	// Go for camera viewer active stage
				// Verify if camera dialog resource at calling activity has been closed
				// or sensor uv device mode has been set at Diagnostic/Stardardization test
				if(	!mAgeraSM.mWorkspace.mblnCameraEnabled || mDlgCameraView == null || 
					!mDlgCameraView.isCameraDeviceAvailable() || mAgeraSM.getUVCalibMode() ) {
					// Proceed reading process
					mnStageCode += 3;	// Proceed further with <GET MEASUREMENT DATA - W> step		
					// The prompt's handler calls processReadMeasure, so the chain waits here for
					// the user.
					if( mblnOpacity ) {
						promptPlaceSample();
						return ;
					}
				}
				processReadMeasure();
			} else if( mnStageCode==ACTIVATE_CAMERA_VIEWER ) {
				mnStageCode += 1;
				// The stage already points at DEACTIVATE_CAMERA_VIEWER; nothing runs until the
				// camera dialog reports a capture.
				activateCamera();	// Start camera at ui foreground				
			} else if( mnStageCode==DEACTIVATE_CAMERA_VIEWER ) {
				mnStageCode += 1;
				if( !mblnContinueMeasure ) {
					// The user chose not to continue from the camera dialog.
					mnStageCode = CANCEL_MEASUREMENT_DATA;
				}				
				processReadMeasure();
			} else if( mnStageCode==GET_2ND_PORT_PLATE_SIZE || mnStageCode==GET_3RD_PORT_PLATE_SIZE ) {
				onGetPortPlate(state);
			} else if( mnStageCode==GET_MEASUREMENT_DATA_W || mnStageCode==GET_MEASUREMENT_DATA_D ) {
				onReadMeasure(state);
			}

			
		}catch(Exception ex){
			
		}		
	}

	/**
	 * Tests the workspace flag rather than mblnOpacity; only the two measurement stages prompt,
	 * and the single Yes button continues the chain.
	 */
	private void promptPlaceSample() {
		// Check if opacity read mode is enabled 
		if( !mAgeraSM.mWorkspace.mReadOpacity ) {
			processReadMeasure();
			return ;
		}
		String strPlace = "";
		if( mnStageCode == GET_MEASUREMENT_DATA_W ) {
			// (White backed) Prompt place sample
			strPlace = mContext.getString(R.string.prompt_measure_whitetile_backing);
		} else if( mnStageCode == GET_MEASUREMENT_DATA_D ) {
			// (Black backed) Prompt place sample
			strPlace = mContext.getString(R.string.prompt_measure_blackglass_backing);
		} else {
			processReadMeasure();
			return ;
		}
		String[] btnLabels = {mContext.getString(R.string.Yes)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				strPlace, MessageBox.MessgeBoxType.MB_POSITIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
				@Override
				public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
					processReadMeasure();
				}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();

	}
	
	/**
	 * blPPChanged is true when the recorded and current sizes are equal; a zero size prompts for a
	 * valid plate, unequal sizes ask whether to standardize, and equal sizes go on to the
	 * standardization check.
	 */
	private boolean onGetInitPortPlate() {
		boolean blRet = false;
		boolean blPPChanged = false;
		blPPChanged = (mnInitPPSize==mAgeraSM.mnPortPlateSize ? true : false);
		if( mAgeraSM.mnPortPlateSize==0 ) {
			// Prompt Invalid port plate
			promptInvalidPortPlate();
		} else {
			blRet = true;
			if( !blPPChanged ) {
				onChangeInitPortPlate();
			} else {
				onGetPortPlate2(blPPChanged);				
			}
		}
		return blRet;
	}
	
	/**
	 * A standardize code of 1 records the current size and moves to SET_STNDZ_MODE, since the
	 * stage is GET_INIT_PORT_PLATE_SIZE on every path here (0 + 1 = 1); any other code ends the
	 * read, asking to standardize when mnModeUV is below 2.
	 */
	private boolean onGetPortPlate2(boolean blPPChanged) {
		mAgeraSM.getStandardizeStatusInfo();
		if( mAgeraSM.getStandardizeCode() == 1 ) {
			// Keep mnInitPPSize value same as mAgeraSM.mnPortPlateSize
			mnInitPPSize = mAgeraSM.mnPortPlateSize;
			if( !blPPChanged ) {
				mnStageCode += 1;	// Go for SET STNDZ MODE
			} else {
				mnStageCode = SET_STNDZ_MODE;
			}
		} else {
			mnStageCode = CANCEL_MEASUREMENT_DATA;
			if( mAgeraSM.getWorkspace().mnModeUV < 2 ) {
				promptSensorStandardize();
				// The dialog handler ends the chain, so processReadMeasure is not called here.
				return blPPChanged;
			}
			// Check calibration status
			if( mAgeraSM.verifyCalibStatus() ) {
				mnStageCode = FINISH_MEASUREMENT_DATA;
				processReadMeasure();
				return blPPChanged;
			}
		}
		processReadMeasure();
		return blPPChanged;
	}
	
	/**
	 * Shown when the initial port plate read fails; OK retries that read and Cancel ends the
	 * chain.
	 */
	private boolean onInvalidPortPlate() {
		boolean blRet = true;

		String message = mContext.getString(R.string.IDS_SENSOR_PORTPLATE_INVALID_REPLACE);
		String[] btnLabels = {mContext.getString(R.string.OK), 
				mContext.getString(R.string.Cancel)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				if( buttonCode==MessageBox.ReturnCodes.RETURN_POSITIVE ) {
					mnStageCode = GET_INIT_PORT_PLATE_SIZE;
				} else {
					mnStageCode = CANCEL_MEASUREMENT_DATA;
				}
				processReadMeasure();
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();	

		return blRet;
	}

	/**
	 * Handles both later port plate checks: on a match, 4 moves to 5 and 6 moves to 7; a failed
	 * read cancels.
	 */
	private boolean onGetPortPlate(boolean state) {
		boolean blRet = true;
		boolean blPPChanged = false;
		if( !state ) {
			mnStageCode = CANCEL_MEASUREMENT_DATA;
			processReadMeasure();
		} else {
			blPPChanged = (mnInitPPSize==mAgeraSM.mnPortPlateSize ? true : false);
			if(blPPChanged) {
				// Port Plate has not been changed
				mnStageCode += 1;	// Go for Get Measurement Data
				if(mblnOpacity) {
					promptPlaceSample();
				} else {
					processReadMeasure();			
				}
			} else {
				// The plate was swapped during the read, so the user is told and the read ends.
				onChangePortPlate();
			}
		}
		return blRet;
	}

	/**
	 * Yes ends the read and then starts standardization when the calibration status checks out; No
	 * carries on as if the standardization status alone decides.
	 */
	private void onChangeInitPortPlate() {
		String message = mContext.getString(R.string.str_PPchange_stndz);
		String[] btnLabels = {mContext.getString(R.string.Yes), 
				mContext.getString(R.string.No)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				if( buttonCode==MessageBox.ReturnCodes.RETURN_POSITIVE ) {
					mnStageCode = CANCEL_MEASUREMENT_DATA;
					if( mAgeraSM.verifyCalibStatus() ) {
						mnStageCode = FINISH_MEASUREMENT_DATA;
						processReadMeasure();
						mAgeraSM.doStandardization();
					} else {
						processReadMeasure();
					}
				} else if( buttonCode==MessageBox.ReturnCodes.RETURN_NEGATIVE ) {
					onGetPortPlate2(true);
				}
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();
	}

	/**
	 * A failed read cancels, and a swapped port plate ends the read through onChangePortPlate.
	 */
	private boolean onReadMeasure(boolean state) {
		boolean blRet = true;
		boolean blPPChanged = false;
		if( !state ) {
			mnStageCode = CANCEL_MEASUREMENT_DATA;
			processReadMeasure();
			blRet = false;
		} else {
			blPPChanged = (mnInitPPSize==mAgeraSM.mnPortPlateSize ? true : false);
			if(!blPPChanged) {
				onChangePortPlate();
			} else {
				if(mnStageCode==GET_MEASUREMENT_DATA_W && !mAgeraSM.mWorkspace.mReadOpacity ) {
					// Without opacity reading, 5 + 2 + 1 = 8 finishes after the white read;
					// otherwise 5 goes to 6 for the third port plate check and 7 to 8.
					mnStageCode += 2;
				}
				mnStageCode += 1;	// Go for next stage
				processReadMeasure();			
			}
		}
		return blRet;
	}

	/**
	 * The message starts with the sensor's standardization status text; either button finishes the
	 * read, and Yes then starts standardization.
	 */
	private void promptSensorStandardize() {
		String message = "!\n" + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
		message = mAgeraSM.getStandardizeStatusInfo() + message;
		String[] btnLabels = {mContext.getString(R.string.Yes), 
				mContext.getString(R.string.No)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				mnStageCode = FINISH_MEASUREMENT_DATA;
				processReadMeasure();
				if( buttonCode==MessageBox.ReturnCodes.RETURN_POSITIVE ) {
					mAgeraSM.doStandardization();
				}
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();
	}

	/**
	 * Shown for a zero port plate size; No finishes, while OK leaves the stage at
	 * GET_INIT_PORT_PLATE_SIZE so the plate is read again.
	 */
	private boolean promptInvalidPortPlate() {
		boolean blRet = true;

		String message = mContext.getString(R.string.IDS_PORTPLATE_INVALID_REPLACE_CORRECT);
		String[] btnLabels = {mContext.getString(R.string.OK), 
				mContext.getString(R.string.No)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				if( buttonCode==MessageBox.ReturnCodes.RETURN_NEGATIVE) {
					mnStageCode = FINISH_MEASUREMENT_DATA;
					processReadMeasure();
					return ;
				} 
				processReadMeasure();
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();

		return blRet;
	}

	private boolean onNewPortPlate() {
		boolean blRet = true;

		String message = mContext.getString(R.string.IDS_SENSOR_PORTPLATE_CHANGED_STANDARDIZE);
		String[] btnLabels = {mContext.getString(R.string.Yes), 
				mContext.getString(R.string.No)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				if( buttonCode==MessageBox.ReturnCodes.RETURN_POSITIVE ) {
					mAgeraSM.mnPortPlateSize = mnInitPPSize;
					mnStageCode = CANCEL_MEASUREMENT_DATA;
					processReadMeasure();
					mAgeraSM.doStandardization();
				} else {
					mnInitPPSize = mAgeraSM.mnPortPlateSize;
					mnStageCode += 1;	// Go for next stage
					processReadMeasure();
				}
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();

		return blRet;
	}	

	/**
	 * The restart text differs in diagnostic mode; OK puts the recorded size back into the
	 * sensor's field, drops any white data and cancels.
	 */
	private boolean onChangePortPlate() {
		boolean blRet = true;

		String message = mContext.getString(R.string.IDS_SENSOR_PORTPLATE_CHANGED_MEASURE);
		int resID = R.string.IDS_MEASURE_RESTART;
		if( mAgeraSM.getDiagnosticMode() ) {
			resID = R.string.IDS_DIAG_RESTART;
		}
		message += mContext.getString(resID);
		String[] btnLabels = {mContext.getString(R.string.OK)};
		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert),
				message, MessageBox.MessgeBoxType.MB_POSITIVE,btnLabels);

		MBEventListener mbEventListener = new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes buttonCode) {
				if( buttonCode==MessageBox.ReturnCodes.RETURN_POSITIVE ) {
					mAgeraSM.mnPortPlateSize = mnInitPPSize;
					mnStageCode = CANCEL_MEASUREMENT_DATA;
					measureDataWhite = null;
					processReadMeasure();
				} 
			}
		};
		msgBox.setMbEventListener(mbEventListener);
		msgBox.show();

		return blRet;
	}
	
	/**
	 * One instance per stage; onPreExecute and onPostExecute run on the UI thread around the
	 * sensor call in doInBackground.
	 */
	class AsyncReadProcess extends AsyncTask<Void, Void, Boolean> {

		private WaitCursor mWaitCursor = null;
		String mstrMSG = "";
		
		AsyncReadProcess () {
			mWaitCursor = new WaitCursor(mContext);
		}
		/**
		 * The message is logged, and the wait cursor text is styled only when the message is
		 * non-empty.
		 */
		public void setMessage(String string) {
			LogRecorder.logRecord(string);
			mstrMSG = string;
			if( !mstrMSG.isEmpty() ) {
				mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
				mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));				
			}
		}

		@Override
		protected void onPreExecute() {
			mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
			// The progress image is square, sized from one dimension resource.
			int dim = (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width);
			mWaitCursor.setSize(dim, dim);
			
			LogRecorder.logRecord(mstrMSG);
			mWaitCursor.startProgress();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {

			// Dispatches on mnStageCode as it is at run time; any exception leaves the result
			// false.
			boolean blRet = false;
			
			try {				
				if( mnStageCode == GET_INIT_PORT_PLATE_SIZE ) {
					blRet = mAgeraSM.getSensorPortPlateValue();
				} else if( mnStageCode == SET_STNDZ_MODE ) {
					long aov = mAgeraSM.mnAOV;
					long pp = mAgeraSM.mnPortPlate;
					// Diagnostic mode forces UV mode 1 and UV calibration mode forces 2; otherwise
					// the workspace value is used.
					int uv = mAgeraSM.mWorkspace.mnModeUV;					
					if( mAgeraSM.getDiagnosticMode() ) {
						uv = 1;
					} else if( mAgeraSM.getUVCalibMode() ) {
						uv = 2;
					}
					blRet = mAgeraSM.setStandardizationMode(aov,pp,uv);
				} else if( mnStageCode == ACTIVATE_CAMERA_VIEWER ) {
					blRet = mAgeraSM.setRetroViewer(1);
				} else if( mnStageCode == DEACTIVATE_CAMERA_VIEWER ) {
					blRet = mAgeraSM.setRetroViewer(0);
				} else if(	mnStageCode==GET_2ND_PORT_PLATE_SIZE || 
							mnStageCode==GET_3RD_PORT_PLATE_SIZE ) {
					blRet = mAgeraSM.getSensorPortPlateValue();
				} else if( mnStageCode==GET_MEASUREMENT_DATA_W ) {
					measureDataWhite = mAgeraSM.readMeasurement();
					// The white data gets its own copy of the captured image and the backlight
					// intensity, but only when the camera is enabled and an image was captured.
					if( mAgeraSM.mWorkspace.mblnCameraEnabled && mbuffImage != null) {
						measureDataWhite.mbuffImage = Arrays.copyOf(mbuffImage, mbuffImage.length);
						measureDataWhite.mnBackLightIntensity = mnBackLightIntensity;
					}
					// Success depends on the sensor's error code being 0, not on whether data came
					// back.
					if(mAgeraSM.mErrorCode==0)
						blRet = true;
					else
						blRet = false;
				} else if( mnStageCode==GET_MEASUREMENT_DATA_D ) {
					measureDataDark = mAgeraSM.readMeasurement();
					if(mAgeraSM.mErrorCode==0)
						blRet = true;
					else
						blRet = false;
				}
				
			} catch (Exception e) {
				
			}
			
			return blRet;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// After standardization mode is set, the sensor's listener is told about the port
			// plate before the stage moves on.
			if( mnStageCode == SET_STNDZ_MODE ) {
				if( mAgeraSM.mSensorEventListener != null ) {
					mAgeraSM.mSensorEventListener.onChangeSensorPortPlate();
				}
			}
			mWaitCursor.endProgress();
			// Hands the result to onProcessReadMeas, which chooses the next stage.
			onProcessReadMeas(success);
		}

	}
	
}
