/*
 * Runs an Agera sensor through standardization one stage at a time: read the port plate, set the
 * UV mode, read a black tile, then read a white tile. Each OK press, or a programmatic
 * callOnClick, starts an AsyncProcess whose background step is chosen by mnStageCode. Its
 * onPostExecute copies the port plate size and passes the result to onProcessStandz, which calls
 * the handler for the current stage; that handler advances or holds mnStageCode. The dialog and
 * the sensor share the workspace UV mode, which the dialog rewrites. A cloned workspace keeps the
 * mode it had at construction, so a compare-mode run can be done as two passes and the mode
 * restored on exit.
 */
package com.belnetra.essentials.agera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AgeraStandardizeDialog extends Dialog 
{	
	Context mContext;
	private AgeraSensor mAgeraSM = null;
	
	private TextView tvPrompt;
	private TextView tvStatus;
	private TextView tvTileColor;
	private View  viewTileColor;
	private TextView tvPortPlate;
	private TextView tvModeUV;
	private TextView tvGlassPP;
	
	private Button mbtnOK;
	private Button mbtnBack;
	private Button mbtnClose;
	
	/**
	 * Sensor port plate size captured by initDialog. Cancelling during mode setting puts it back,
	 * and a size that differs from it makes cancel refresh the stored status.
	 */
	long mnInitPPSize = 0;
	/**
	 * Size accepted at the port plate stage; both tile stages fail if the latest read differs from
	 * it.
	 */
	long mnInitPortPlateSize = 0;
	/**
	 * Refreshed from the sensor after every background step.
	 */
	long mnPortPlateSize = 0;
	String mstrModeUV = "";
	String mstrFlashUV = "";
	int mnModeUV = 1;
	int mnGlassPP = 0;
	String mstrGlassPP = "";
	
	private IStandardizeListener mStndzListener = null;
	/**
	 * Static, so every instance shares it: true after the latest stage result failed, false after
	 * it succeeded.
	 */
	public static boolean mBlnError = false;
	
	/**
	 * Stage codes run 0 to 4 in this order. FINISH_TILE_TEST has no handler and makes
	 * processStandardization return without starting a task.
	 */
	private final int GET_PORT_PLATE = 0;
	private final int SET_STNDZ_MODE = GET_PORT_PLATE + 1;
	private final int BLACK_TILE_TEST = SET_STNDZ_MODE + 1;
	private final int WHITE_TILE_TEST = BLACK_TILE_TEST + 1;
	private final int FINISH_TILE_TEST = WHITE_TILE_TEST + 1;
	int mnStageCode = GET_PORT_PLATE;
	SharedPreferences mAppAccessPref;
	private String strOK;
	private String strBack;
	private String strRead;
	ISequentialStandardizationListener mListener;
			
	public AgeraStandardizeDialog(Context context, ISensorManager sensorManager) 
	{
		super(context, R.style.DialogAnimation);
		mContext = context;
		mAgeraSM = (AgeraSensor)sensorManager;
		mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// The clone is taken before onCreate can switch compare mode (3) to excluded (0), so
		// mTempWS still holds 3 and later code uses it to recognise a compare run.
		mTempWS = ((AgeraSensor)mAgeraSM).getWorkspace().getClonedWorkSpace();
		strOK = mContext.getString(R.string.OK);
		strBack = mContext.getString(R.string.IDS_Dialog_Back); 
		strRead = mContext.getString(R.string.str_Read);
	}
	
	public void setStandardizeListener(IStandardizeListener stndzDlg_Listener) 
	{
		mStndzListener = stndzDlg_Listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		defineControls();
		addControlListeners();
		
		// Compare mode starts with an excluded pass; onWhiteTileTest then switches to calibrated
		// (2) for a second pass and finally back to 3.
		if(mAgeraSM.mWorkspace.mnModeUV == 3)
		{
			mAgeraSM.mWorkspace.mnModeUV = 0;
			mnModeUV = 0;
		}
		
		initDialog();
	}

	private void defineControls()
	{
		setContentView(R.layout.agera_standardize_dialog);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		tvPrompt = (TextView) findViewById(R.id.tvAgeraStdzPrompt);
		tvStatus = (TextView) findViewById(R.id.tvAgeraStdzStatus);
		tvTileColor = (TextView) findViewById(R.id.tvStndzTileColor);
		viewTileColor = (View)findViewById(R.id.layoutTilecolor);
		tvPortPlate = (TextView) findViewById(R.id.tvPortPlateSize);
		tvModeUV = (TextView) findViewById(R.id.tvModeUV);
		tvGlassPP = (TextView)findViewById(R.id.tvGlassPP);

		mbtnOK = (Button) findViewById(R.id.btnAgeraStdzOK);
		mbtnBack = (Button) findViewById(R.id.btnAgeraStdzBack);
		mbtnClose = (Button) findViewById(R.id.btnAgeraStdzClose);
	}

	private void addControlListeners()
	{	
		setOnDismissListener(new OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				// Restores compare mode however the dialog closes, because the passes overwrite
				// the shared workspace mode.
				if(mTempWS.mnModeUV == 3)
				{
					mAgeraSM.mWorkspace.mnModeUV = 3;
				}
				
				// endTransaction runs on every dismissal, including success, cancel and the
				// diagnostic Yes path.
				mAgeraSM.endTransaction();
			}
		});
		
		mbtnOK.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				processStandardization();
			}
		});

		mbtnBack.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				onBackProcess();
			}
		});

		mbtnClose.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onCancelStndzProcess();
			}
		});
	}
	
	/**
	 * Resets to the port plate stage and clicks OK at once. So opening the dialog, Back from mode
	 * setting or the black tile, and the second compare pass all begin with a fresh port plate
	 * read. Exceptions are swallowed.
	 */
	private void initDialog()
	{
		try
		{
			mnStageCode = GET_PORT_PLATE;
			tvPrompt.setText(mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT1a));
			tvStatus.setText("");
			mnInitPPSize = mAgeraSM.mnPortPlateSize;
			mnModeUV = mAgeraSM.mWorkspace.mnModeUV;
			mnGlassPP = mAgeraSM.mnGlassPP;
			// getSelectedModeUV may replace mnModeUV (diagnostic forces 1, UV calibration forces
			// 2) and writes it back to the workspace.
			mstrModeUV = getSelectedModeUV();
			tvModeUV.setText(": " + mstrModeUV);
			mbtnOK.setText(strOK);
			setEnableView(mbtnOK, true);
			setEnableView(mbtnClose, true);
			setEnableView(mbtnBack, false);
			tvTileColor.setVisibility(View.GONE);
			viewTileColor.setVisibility(View.GONE);
			mbtnOK.callOnClick();
		}catch (Exception e){}
	}

	/**
	 * Only picks the wait-cursor text for each stage. doInBackground chooses the actual sensor
	 * work again from mnStageCode, which stays unchanged until onPostExecute.
	 */
	public void processStandardization()
	{
		try
		{
			String strMsg = "";
			if(mnStageCode == GET_PORT_PLATE)
			{
				strMsg = mContext.getString(R.string.IDS_Standardize_msg1);	
			}
			else if(mnStageCode == SET_STNDZ_MODE)
			{
				strMsg = mContext.getString(R.string.IDS_Standardize_msg2); 
			}
			else if(mnStageCode == BLACK_TILE_TEST)
			{
				strMsg = "";
			}
			else if(mnStageCode == WHITE_TILE_TEST)
			{
				strMsg = "";
			}
			else if(mnStageCode == FINISH_TILE_TEST)
			{
				return;
			}
			
			AsyncProcess aos = new AsyncProcess();
			aos.setStringMessage(strMsg);
			aos.execute();		
		}catch (Exception e){}
	}
	
	/**
	 * Back from mode setting or the black tile restarts from the port plate read. Back from the
	 * white tile calls the mode handler with true, which sets the stage to BLACK_TILE_TEST and
	 * redraws its prompt. Back at the port plate stage does nothing.
	 */
	void onBackProcess()
	{
		try
		{
			LogRecorder.logRecord("Applied 'Back'");
			if(mnStageCode == SET_STNDZ_MODE)
			{
				initDialog();
			}
			else if(mnStageCode == BLACK_TILE_TEST)
			{
				initDialog();
			}
			else if(mnStageCode == WHITE_TILE_TEST)
			{
				onSetStandardizationMode(true); 
			}
		}catch (Exception e){}
	}
	
	/**
	 * During mode setting the port plate size is put back on the sensor; in any other stage,
	 * diagnostic mode diverts to a Yes/No prompt instead of closing. Otherwise compare mode is
	 * restored, the caller is told of failure (or a failure box is shown when no listener is set),
	 * stored status is refreshed if needed, and the dialog closes.
	 */
	private void onCancelStndzProcess()
	{
		try
		{
			if(mnStageCode == SET_STNDZ_MODE)
			{
				mnPortPlateSize = mnInitPPSize;
				mAgeraSM.mnPortPlateSize = mnPortPlateSize;
			}
			else
			{
				if(mAgeraSM.getDiagnosticMode())//To cancel the diagnostic mode
				{
					promptCancelDiagnostic();
					return;
				}
			}
			
			if(mTempWS.mnModeUV == 3)
			{
				mAgeraSM.mWorkspace.mnModeUV = 3;
			}
			
			if(mStndzListener != null) mStndzListener.onStandardize(false);
			else showFailStatusMessage(false);
	
			// updateStandardizeStatus(false) adds no record; it only rebuilds the sensor's status
			// info and sends the event.
			if(mnPortPlateSize != mnInitPPSize || mTempWS.mnModeUV == 3)
			{
				updateStandardizeStatus(false);
			}
			
			LogRecorder.logRecord("Cancelling the process");
			
			dismiss();
		}catch (Exception e){}
	}
	
	/**
	 * Shows either outcome despite the name. On success in diagnostic or UV calibration mode
	 * nothing is shown; the result is only logged.
	 */
	private void showFailStatusMessage(boolean success)
	{
		int nMessageID = R.string.IDS_AGERA_STNDZ_PROMPT8;//failed
		
		if(success)
			nMessageID = R.string.IDS_AGERA_STNDZ_PROMPT4;//success
		
		String strMessage = mContext.getString(nMessageID);
		
		LogRecorder.logRecord(strMessage);
		
		if(success)
		{
			if (mAgeraSM.getDiagnosticMode() || mAgeraSM.getUVCalibMode())
			{
				return;
			}
		}
		
		String[] strBtnMsg = {mContext.getString(R.string.OK)};
		MessageBox objMessageBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert), strMessage, MessageBox.MessgeBoxType.MB_POSITIVE, strBtnMsg);		
		
		// With a sequential listener, a success saves the modes first, and tapping OK on the box
		// starts the next standardization in the sequence.
		if(this.mListener != null && nMessageID == R.string.IDS_AGERA_STNDZ_PROMPT4)//success
		{			
			mListener.saveStandardizationModes();
			
			objMessageBox.setMbEventListener(new MBEventListener() 
			{			
				@Override
				public void onMBReturn(MessageBox.ReturnCodes rc) 
				{
					if(rc == MessageBox.ReturnCodes.RETURN_POSITIVE)
					{	
						mListener.initSequentialStandardization();
					}
				}
			});
		}
		
		objMessageBox.show();
	}
	
	WorkSpace mTempWS = null;
	public void setSequentialStandardizationDlgListener(ISequentialStandardizationListener listener)
	{
		this.mListener = listener;
		
	}//setSequentialStandardizationDlgListener
	
	/**
	 * Records the outcome in the status view and the static error flag, then hands off to the
	 * handler of the stage the finished task ran.
	 */
	private void onProcessStandz(boolean status)
	{
		try
		{
			if(status) 
			{	    			
				tvStatus.setVisibility(View.GONE);
				mBlnError = false;	    			
			} 
			else 
			{
				tvStatus.setVisibility(View.VISIBLE);
				mBlnError = true;
			}
	    	
	    	if(mnStageCode == GET_PORT_PLATE)  
	    	{
	    		onGetPortPlateValue(status);
	    	}
	    	else if(mnStageCode == SET_STNDZ_MODE)  
	    	{
	    		onSetStandardizationMode(status);
	    	}
	    	else if(mnStageCode == BLACK_TILE_TEST)  
	    	{
	    		onBlackTileTest(status);
	    	}
	    	else if(mnStageCode == WHITE_TILE_TEST)  
	    	{
	    		onWhiteTileTest(status);
	    	}
		}catch (Exception e){}
	}
	
	/**
	 * Example: with the workspace at 0 and diagnostic mode on, the result is the nominal label and
	 * the workspace mode becomes 1.
	 */
	private String getSelectedModeUV()
	{
		int nModeResID = 0;
		
		if(mAgeraSM.getDiagnosticMode())
		{
			mnModeUV = 1;
		}
		else if(mAgeraSM.getUVCalibMode())
		{
			mnModeUV = 2;
		}
		
		// Mode UV
		mAgeraSM.mWorkspace.mnModeUV = mnModeUV;
		
		switch (mnModeUV) 
		{
		case 0:
			nModeResID = R.string.IDS_UV_Mode_Excluded;
			break;
			
		case 1:
			nModeResID = R.string.IDS_UV_Mode_Nominal;
			break;
			
		case 2:
			nModeResID = R.string.IDS_UV_Mode_Calibrated;
			break;
			
		case 3:
			nModeResID = R.string.IDS_UV_Mode_Compare;
			break;
		}
	
		return mContext.getString(nModeResID);
	}
	
    private void onGetPortPlateValue(boolean status)
    {
    	try
    	{
			mstrGlassPP = "";
			String strMsg;
			String strPortPlate;
			
	    	if(!status)
	    	{
	    		strPortPlate = ": " + mContext.getString(R.string.IDS_PortPlate_Invalid);
	    		strMsg = mContext.getString(R.string.IDS_PORTPLATE_INVALID_REPLACE_CORRECT);
	    	}
	    	else
	    	{	    		
	    		// The size is in thousandths of an inch: 1000 formats with three significant
	    		// digits as "1.00" followed by an inch mark.
	    		strPortPlate = ": " + String.format("%.3g \"", (double)this.mnPortPlateSize/1000);	    
	    		
	    		// A failed calibration check jumps to FINISH_TILE_TEST and cancels. Because that
	    		// stage is not mode setting, diagnostic mode turns the cancel into the Yes/No
	    		// prompt.
	    		if(!mAgeraSM.verifyCalibStatus())
		    	{
		    		mnStageCode = FINISH_TILE_TEST;
		    		onCancelStndzProcess();
		    		
		    		return;
		    	}
	    		
	    		status = true;
	    		strMsg = "";
	    		// Diagnostic runs accept only a plate of 1000, one inch; any other size keeps the
	    		// stage at the port plate read.
	    		if(mAgeraSM.getDiagnosticMode() && mnPortPlateSize != 1000)//in case of diagnostic mode 
	    		{
	    			status = false;
	    			strMsg = mContext.getString(R.string.IDS_PORTPLATE_INVALID_PLACE_1Inch); 
	    		}
	    			
	    		if(status)
	    		{
	    			// Baseline for the plate-change checks in both tile stages.
	    			mnInitPortPlateSize = mnPortPlateSize;
	    			
    				//To select the UV Mode
    				findViewById(R.id.viewModeSetting).setVisibility(View.VISIBLE);
	    			
    				mbtnBack.setVisibility(View.VISIBLE);
    				mbtnBack.setText(strBack);
    				setEnableView(mbtnBack, true);
    				
    				// Advancing and clicking OK here starts mode setting at once; the prompt set
    				// below shows while that task runs.
    				mnStageCode = SET_STNDZ_MODE;
    				mbtnOK.callOnClick();
    				
    				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT2a)+ "\n" 
    						+ mContext.getString(R.string.IDS_Press_OK);
	    		}	    		    		
	    	}	  

	    	findViewById(R.id.viewPortPlate).setVisibility(View.VISIBLE);	    			
	    	tvPortPlate.setVisibility(View.VISIBLE);
	    	tvPrompt.setText(strMsg);
    		tvStatus.setText("");
    		tvPortPlate.setText(strPortPlate);
    		
    		getGlassPPString();
    	}catch (Exception e){}
    }
    
    /**
     * Shows a fixed gloss note only when the sensor reports mnGlassPP as 1, and hides the row
     * otherwise; the caller ignores the returned text.
     */
    private String getGlassPPString()
    {
    	mstrGlassPP = "Gloss is disabled with this port plate";
    	if(mAgeraSM.mnGlassPP == 1)
    	{
    		View layout = findViewById(R.id.viewGlassPP);
    		layout.setVisibility(View.VISIBLE);
    		tvGlassPP.setText(mstrGlassPP);    		
    	}
    	else
    	{
    		View layout = findViewById(R.id.viewGlassPP);
    		layout.setVisibility(View.GONE);
    	}
    	
    	return mstrGlassPP;
    }

    /**
     * Back from the white tile stage also calls this with true, which rewinds the stage to the
     * black tile read.
     */
    private void onSetStandardizationMode(boolean status)
    {
    	try
    	{
			String strMsg = "";
			
			if(!status)//When failed to set Standardization mode(UV mode), stay at mode setting
			{    				
				// The stage stays at SET_STNDZ_MODE. Pressing OK retries the mode setting and
				// Close cancels the run.
				tvPrompt.setText(mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT2a)+ "\n" 
						+ mContext.getString(R.string.IDS_Press_OK));
				return;
			}
			else
			{
				mnStageCode = BLACK_TILE_TEST;
				tvTileColor.setVisibility(View.VISIBLE);    			 
				tvTileColor.setBackgroundColor(Color.BLACK);
				
				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT2a)+ "\n\n" 
						+ mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT2b);
			}
			
			tvPrompt.setText(strMsg);
    		tvStatus.setText("");
    		        		        		
    		mbtnOK.setText(strRead);
    		mbtnBack.setEnabled(true);   
    		viewTileColor.setVisibility(View.VISIBLE);
    	}catch (Exception e){}
    }
    
    /**
     * After a failed read the error code picks the message: code 7 goes to the sensor's shipping
     * bolt dialog, and any other code gets the sensor text plus a black tile hint. A good read
     * still fails if a diagnostic run lacks the one-inch plate or the plate differs from the one
     * read at the start. On failure the stage stays at BLACK_TILE_TEST, so OK retries.
     */
    private void onBlackTileTest(boolean status)
    {
    	try
    	{
			String strMsg = "", strMsg1 = "";
			mbtnOK.setText(strRead);
			tvTileColor.setVisibility(View.VISIBLE);
			
			if(!status)
			{    				
				tvTileColor.setBackgroundColor(Color.BLACK);  
				
				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS1);
				long errCode = mAgeraSM.getErrorCode();
				if(errCode == 7)//shipping bolt error
				{
					strMsg1 = mAgeraSM.getErrorMessage(errCode);
					mAgeraSM.showShippingBoltErrorMessage(strMsg1);
				}
				else				
				{					
					strMsg1 = mAgeraSM.getErrorMessage(errCode)
							+ mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS1_Black);
				}
			}
			else
			{    				
	    		if(mAgeraSM.getDiagnosticMode() && mnPortPlateSize != 1000)//in case of Diagnostic mode
	    		{
	    			status = false;
	    		}
	    		
	    		if(status && (mnInitPortPlateSize != mnPortPlateSize))
	    		{
	    			status = false;
	    		}
	        		
	    		if (!status) //when the port plate size is changed
    			{
	    			strMsg1 = mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS3);
    			}
			}
			
			if(status)
			{
				mnStageCode = WHITE_TILE_TEST;
				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT3);
				tvStatus.setVisibility(View.GONE);
				tvTileColor.setBackgroundColor(Color.WHITE); 
				
				mbtnBack.setEnabled(true);
			}
			else
			{
				tvStatus.setVisibility(View.VISIBLE);
				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_PROMPT2a);
			}
			
			tvPrompt.setText(strMsg); 
			tvStatus.setText(strMsg1);  
    	}catch (Exception e){}
    }
    
    private void onWhiteTileTest(boolean status)
    {
    	try
    	{
			String strMsg = "";
			
			if(!status)
			{
				long errCode = mAgeraSM.getErrorCode();
				strMsg = mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS2)
						+ String.format("\n( Err Code: %04X )", errCode); //Adding error code.
				
				strMsg = strMsg + mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS2_White);
			}
			else
			{
				status = true;
				// Same plate checks as the black tile stage, so a plate swapped between the two
				// reads is rejected.
				if(mAgeraSM.getDiagnosticMode() && mnPortPlateSize != 1000)//in case of Diagnostic mode
				{
					status = false;
				}
				
				if(status && (mnInitPortPlateSize != mnPortPlateSize))
				{
					status = false;
				}
				
				strMsg = ! status ? mContext.getString(R.string.IDS_AGERA_STNDZ_STATUS3) : "";
			}    			

			if(status)
			{
				LogRecorder.logRecord("Updating the Standardization status: -- {");
				// The record is keyed by plate size, mnModeUV and mnGlassPP, so each mode pass of
				// a compare run stores its own entry.
				updateStandardizeStatus(status);
				LogRecorder.logRecord("Updating the Standardization status: -- }");
				
				// Compare-mode sequence: after the excluded pass (0) the mode becomes 2 and
				// initDialog runs the whole sequence again; after the calibrated pass (2) it goes
				// back to 3 before finishing.
				if(((AgeraSensor)mAgeraSM).getWorkspace().mnModeUV == 0 
						&& mTempWS.mnModeUV == 3)
				{
					((AgeraSensor)mAgeraSM).getWorkspace().mnModeUV = 2;
					
					initDialog();					   					
					return;
				}
				else if(((AgeraSensor)mAgeraSM).getWorkspace().mnModeUV == 2 
						&& mTempWS.mnModeUV == 3)
				{
					((AgeraSensor)mAgeraSM).getWorkspace().mnModeUV = 3;
				}
				
				// The listener hears of success before dismiss, and the result box is built and
				// shown only after dismiss.
				if(mStndzListener != null) mStndzListener.onStandardize(status);
				
				dismiss();	
				
				showFailStatusMessage(status);
			}
			else
			{
				// Redraws the white tile view through the black tile handler. With a valid plate
				// that keeps WHITE_TILE_TEST; with a changed plate it leaves the stage as it is;
				// either way OK retries the white read. The status line then shows this handler's
				// message in place of the one set there.
				onBlackTileTest(true);
				tvStatus.setText(strMsg);   
				tvPrompt.setText("");
				tvStatus.setVisibility(View.VISIBLE);
				tvPrompt.setVisibility(View.VISIBLE);
			}
    	}catch (Exception e){}
    }
    
    /**
     * Removes the stored record for the current plate, mode and gloss, but only when the plate
     * differs from the size the dialog started with.
     */
    private void removeStandardizationStatus()
    {
    	try
    	{
    		if(mnPortPlateSize == mnInitPPSize)
    		{
    			return;
    		}
    		
    		String sKey = mAgeraSM.getStndzKey(mnPortPlateSize, mnModeUV, mnGlassPP);
        	mAgeraSM.removeStndzInfo(sKey);
    	}catch (Exception e){}
	}
    
    private StandardizationInfo getStndzInfo()
	{
		StandardizationInfo stndzInfo = new StandardizationInfo();
		stndzInfo.mnPortPlateSize = this.mnPortPlateSize;
		stndzInfo.mnUVControlMode = this.mnModeUV; 
		stndzInfo.mnGlassPP = this.mnGlassPP;
		// Timestamp in epoch milliseconds, taken when the record is built.
		stndzInfo.mnTime = System.currentTimeMillis();
		return stndzInfo;
	}
	
    /**
     * Yes restores compare mode, reports failure and closes. No re-runs the current stage through
     * processStandardization, which starts nothing when the stage is FINISH_TILE_TEST.
     */
    private void promptCancelDiagnostic()//To cancel the diagnostic mode
    {
    	if (!mAgeraSM.getDiagnosticMode())
    	{
			return;
		}
    	
    	final String[] strBtnMsg = 
    			{
    				mContext.getString(R.string.Yes),
    				mContext.getString(R.string.No)
    			};
    	
    	MessageBox objMessageBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert), mContext.getString(R.string.label_cancelling), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strBtnMsg);		
    	
    	objMessageBox.setMbEventListener(new MBEventListener() 
    	{			
    		@Override
    		public void onMBReturn(MessageBox.ReturnCodes rc) 
    		{
    			if(rc == MessageBox.ReturnCodes.RETURN_POSITIVE)
    			{	
    				if(mTempWS.mnModeUV == 3)
    				{
    					mAgeraSM.mWorkspace.mnModeUV = 3;
    				}
    				
    				if(mStndzListener != null) mStndzListener.onStandardize(false);
    				        					
    				LogRecorder.logRecord("Cancelling the process");
					
					dismiss();	
    			}
    			else
    			{
    				processStandardization();    				
    			}
    		}
    	});   	

    	objMessageBox.show();
	}
    
	/**
	 * With true, the record is added and the set saved before the status info is rebuilt; with
	 * false, only the rebuild and the event happen. No event is sent in UV calibration mode.
	 * Exceptions are logged, not rethrown.
	 */
	public void updateStandardizeStatus(boolean mStdzStatus)
	{
		try 
		{
			String sKey = ((AgeraSensor)mAgeraSM).getStndzKey(mnPortPlateSize, mnModeUV, mnGlassPP);
			
			// add the standardization info
			if (mStdzStatus) 
			{
				((AgeraSensor)mAgeraSM).addStndzInfo(sKey, getStndzInfo());
				
				((AgeraSensor)mAgeraSM).mStdzStatus = mStdzStatus;
		    	((AgeraSensor)mAgeraSM).saveStndzInfoSet();
			} 
	    	
			((AgeraSensor)mAgeraSM).setStandardizeStausInfo();
			
			if(((AgeraSensor)mAgeraSM).mSensorEventListener != null)
			{
				if(!((AgeraSensor)mAgeraSM).getUVCalibMode())//If this is to set the status for UV Calibration, skip sending Event here.
				{
					((AgeraSensor)mAgeraSM).mSensorEventListener.onSensorStandardized(mStdzStatus);
				}
			}
		}
		catch (Exception exc) 
		{
			LogRecorder.logRecord("Exception in: updateStandardizeStatus()");
			LogRecorder.logRecord(exc.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Always disables first, then enables only when bActive is set and the access preference for
	 * that button allows it (default true). Views other than the three buttons stay disabled.
	 */
	private void setEnableView(View v, boolean bActive)
	{
		if(v == null)
			return;
		
		boolean bParam = false;
		try 
		{
			v.setEnabled(false);
			if(v == mbtnOK)
			{
				bParam = mAppAccessPref.getBoolean("app_stndz_ok", true);
			}
			else if(v == mbtnBack)
			{
				bParam = mAppAccessPref.getBoolean("app_stndz_back", true);
			}
			else if(v == mbtnClose)
			{
				bParam = mAppAccessPref.getBoolean("app_stndz_close", true);
			}
			
			
			if(bActive) 
				v.setEnabled(bParam);
		} catch (Exception e) 
		{
		}
	}
	
	/**
	 * Runs one stage's sensor work off the UI thread, with the three buttons disabled from
	 * onPreExecute until onPostExecute.
	 */
	private class AsyncProcess extends AsyncTask<Void, Void, Boolean> 
	{
		private WaitCursor mWaitCursor = null;
		private boolean mProcStatus = false;
		private String mstrMsg = "";
		
		public void setStringMessage(String msg)
		{
			this.mstrMsg = msg;
		}
		
		@Override
		protected void onPreExecute() 
		{
			setEnableView(mbtnOK, false);
			setEnableView(mbtnBack, false);
			setEnableView(mbtnClose, false);
			
			LogRecorder.logRecord(mstrMsg);
			
			mWaitCursor = new WaitCursor(mContext);
			mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
			
			// The wait cursor gets text, colour and text size only when a message was set; the
			// tile stages pass an empty message.
			if (!mstrMsg.isEmpty()) 
			{
				mWaitCursor.setText(mstrMsg);
			}
			
			if (!mstrMsg.isEmpty()) 
			{
				mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
				mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
			}
			
			mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), 
					(int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height)); 
			
			mWaitCursor.startProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			boolean blnResult = false;
			
			try
			{
				if(mnStageCode == GET_PORT_PLATE)//For AGERA Port Plate Size
		    	{
					mAgeraSM.getSensorPortPlateValue();
					// A size of 0 means the read failed.
					blnResult = (mAgeraSM.mnPortPlateSize != 0);
		    	}
				else if(mnStageCode == SET_STNDZ_MODE)//For AGERA Mode Setting
				{
					// Applies the same diagnostic and UV calibration override as getSelectedModeUV
					// to the mode sent to the sensor.
					int nModeUV = ((AgeraSensor)mAgeraSM).mWorkspace.mnModeUV;
					if(((AgeraSensor)mAgeraSM).getDiagnosticMode())
					{
						nModeUV = 1;
					}
					else if(((AgeraSensor)mAgeraSM).getUVCalibMode())
					{
						nModeUV = 2;
					}
					
					blnResult = ((AgeraSensor)mAgeraSM).setStandardizationMode(
							((AgeraSensor)mAgeraSM).mnAOV, 
							((AgeraSensor)mAgeraSM).mnPortPlate, 
							nModeUV);
				}
				else if(mnStageCode == BLACK_TILE_TEST)//For Black Tile Handling and reading
				{
					// Argument 0 selects the black tile reading and 1 the white.
					blnResult = ((AgeraSensor)mAgeraSM).doStandardization(0);
					
					if(blnResult)
					{
						((AgeraSensor)mAgeraSM).checkPredictiveAlertForGlossCount();
												
						((AgeraSensor)mAgeraSM).obtainChannelPixelsEnergy("B000", AgeraSensor.SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS);
						((AgeraSensor)mAgeraSM).obtainChannelPixelsEnergy("B010", AgeraSensor.SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS);
						
						//Process for sequential standardization
						if(mListener != null)
						{
							// Called on the background thread, not the UI thread.
							mListener.notifyAfterBlackGlassStdzComplete();
						}
					}					
				}
				else if(mnStageCode == WHITE_TILE_TEST)//For White Tile Handling and reading
				{
					int mnWTtype = 1;//0: black tile, 1: white tile
					blnResult = ((AgeraSensor)mAgeraSM).doStandardization(mnWTtype);
					
					if(blnResult)
					{
						((AgeraSensor)mAgeraSM).obtainChannelPixelsEnergy("B100", AgeraSensor.MONITOR_PIXEL);

						((AgeraSensor)mAgeraSM).obtainChannelPixelsEnergy("B000", AgeraSensor.SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE);
						
						// Obtain and record the standardization vectors.
						Calendar cal = Calendar.getInstance();
						// Each white tile success writes a new vector log named from a
						// yyyyMMdd_HHmmss timestamp, so two runs finishing in the same second get
						// the same file name.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");						
						String strDate = sdf.format(cal.getTime());
						
						String strFolderPath = FileBrowser.BELNETRA_FOLDER + "/" + "stdvectorlog";//Dir for the standardization vector logs
						FileBrowser.createFolder(strFolderPath);
						
						String stdVectorLog = "stdvectorlog" + "_" + strDate;
						String strPath = strFolderPath + "/" + stdVectorLog + ".txt";
						
						((AgeraSensor)mAgeraSM).obtainAndRecordStandardizationVector(strPath);
						((AgeraSensor)mAgeraSM).saveStandardizationVectorData(strPath,false);		
					}
				}
				
				// Simulator mode reports success whatever the sensor calls returned.
				if (mAgeraSM.isSimulatorModeON()) // in simulator mode
				{
					blnResult = true;
				}
				
				// An exception before this line leaves mProcStatus false, so the stage is treated
				// as failed.
				mProcStatus = blnResult;
			}catch (Exception e)
			{
			}
			
			return mProcStatus;
		}

		@Override
		protected void onPostExecute(Boolean status) 
		{
			setEnableView(mbtnOK, true);
			setEnableView(mbtnClose, true);
			setEnableView(mbtnBack, true);							
			
			// After mode setting, the sensor event listener, if any, is told of a port plate
			// change before the result is processed.
			if(mnStageCode == SET_STNDZ_MODE)//For AGERA Mode Setting
			{
				//**set port plate Setting
				boolean flg = ((AgeraSensor)mAgeraSM).mSensorEventListener != null;
				if(flg)
				((AgeraSensor)mAgeraSM).mSensorEventListener.onChangeSensorPortPlate();
			}
			
			// Copied at every stage so the tile handlers compare the latest sensor value against
			// mnInitPortPlateSize.
			mnPortPlateSize = mAgeraSM.mnPortPlateSize;
			
			mWaitCursor.endProgress();
			
			onProcessStandz(status);
		}
	}

	/**
	 * Hooks for a sequential run. saveStandardizationModes and initSequentialStandardization are
	 * called from the success box, and notifyAfterBlackGlassStdzComplete from the background
	 * thread after a good black tile read.
	 */
	public interface ISequentialStandardizationListener
	{
		void saveStandardizationModes();
		void initSequentialStandardization();
		void notifyAfterBlackGlassStdzComplete();
	}	
}
