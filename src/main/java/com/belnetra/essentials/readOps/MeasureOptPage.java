/*
 * Builds the measurement-options page, where the user picks one of four UV modes, starts a UV
 * calibration and sees up to three stored calibration results. The constructor inflates the
 * layout, attaches listeners and then loads the workspace mode and the sensor's calibration list.
 * That order matters because checking the initial button also runs the radio listener. Radio
 * changes write the mode into the workspace at once. onApply reads the checked index back, adjusts
 * related workspace flags, and audits and reports the change when the mode differs from the one
 * loaded at start. Calibration results arrive through onCalibrate, which merges and saves them and
 * redraws the table.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.basesensor.UVCalibStatus;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.erserver.EREventIDs;
import com.belnetra.essentials.erserver.ERServerObjCreator;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.text.DateFormat;
import java.util.ArrayList;

public class MeasureOptPage extends ReadOptBasePage implements IUVCalibListener{
	RadioGroup mgrpModesUV;
	RadioButton mrbExclude;
	RadioButton mrbNominal;
	RadioButton mrbCalibrate;
	RadioButton mrbCompare;
	Button mbtnCalibrate;
	
	View  mMeasureOptLayout;
	
	WorkSpace mWS = null;
	AgeraSensor mgrSensor = null;
	
	protected SharedPreferences mAppAccessPref = null;
	
	/**
	 * Mode read from the workspace in initControls; onApply compares the applied mode against it
	 * to decide whether to queue ALTER_UV_CONTROL_MODE and write the audit record.
	 */
	private int initModeUV = 0;
	
	/**
	 * Label of the button most recently chosen through the radio listener; onApply puts it into
	 * the audit and event text.
	 */
	private String strModeName = "";
	
	/**
	 * Holds at most one entry per mnIndexPP; initControls replaces it with the sensor's saved
	 * list.
	 */
	ArrayList<UVCalibStatus> mlistCalibStatus= new ArrayList<>();
	
	/**
	 * Gives the anonymous message-box listener a reference to the page, because inside it `this`
	 * would be the listener.
	 */
	MeasureOptPage thisPage = this;
	
	public MeasureOptPage(Context context, IDocument doc) {
		super(context, (Document)doc);		
			
		try {
			
			// defineControls must run before the listeners and initControls, since both use the
			// views it looks up.
			mWS = ((Document)doc).getJobWorkSpace();
			
			mgrSensor = (AgeraSensor)((EssentialsFrame)mContext).getQCOperations().getSensorManager();
			
			mAppAccessPref = getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
			defineControls();
			addConrolListeners();
			initControls();
		} catch (Exception e) {
			
		}
	}

	@Override
	public View getView() {		
		return mMeasureOptLayout;
	}
	
	@Override
	protected void defineControls() {
		mMeasureOptLayout = LayoutInflater.from(getContext()).inflate(R.layout.app_read_measure_opt_page,null);
		setName(mContext.getString(R.string.measure_config));		
		
		mgrpModesUV = (RadioGroup)mMeasureOptLayout.findViewById(R.id.grpModeUV);
		
		mrbExclude = (RadioButton)mMeasureOptLayout.findViewById(R.id.optExcluded);
		mrbNominal = (RadioButton)mMeasureOptLayout.findViewById(R.id.optNominal);
		mrbCalibrate = (RadioButton)mMeasureOptLayout.findViewById(R.id.optCalibrated);
		mrbCompare = (RadioButton)mMeasureOptLayout.findViewById(R.id.optCompare);
		
				
		mbtnCalibrate = (Button)mMeasureOptLayout.findViewById(R.id.btnCalibrate);
		
		// This runs before initControls checks the workspace mode, so the table reflects the
		// layout's initial check state until the listener fires.
		enableCalibrateDataView(mrbCalibrate.isChecked());
	}
	
	/**
	 * Update code that onApply adds to mlistUpdateWS when the UV mode changes; callers get it
	 * through getListOfPageUpdates.
	 */
	final static public int ALTER_UV_CONTROL_MODE = 0x1001;
	private void addConrolListeners() {
		mgrpModesUV.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Disables the table and button for every mode first; only the Calibrated case
				// turns them back on.
				enableCalibrateDataView(false);
				
				switch(checkedId)
				{
					case R.id.optExcluded:
						// The values 0 to 3 must equal each button's child index in the group,
						// because initControls and getSelectedUVMode map between mode and button
						// by position.
						mWS.mnModeUV = 0;
						strModeName = mrbExclude.getText().toString();
						break;
					case R.id.optNominal:
						mWS.mnModeUV = 1;
						strModeName = mrbNominal.getText().toString();
						break;
					case R.id.optCalibrated:
						mWS.mnModeUV = 2;
						enableCalibrateDataView(true);					
						strModeName = mrbCalibrate.getText().toString();
						break;
					case R.id.optCompare:
						mWS.mnModeUV = 3;
						strModeName = mrbCompare.getText().toString();
						break;
				}
			}
		});
		
		mbtnCalibrate.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				((EssentialsFrame)mContext).startAutoLogOffTimer();
				// Launching a calibration counts as user activity, so the auto log-off timer
				// restarts first.
				performCalibration();
			}
		});
		
	} //addConrolListeners()
	
	private void performCalibration()
	{
		mbtnCalibrate.setEnabled(false);  //disable to prevent more than one launch of calibrate
		
		String[] strDefBtns = { mContext.getString(R.string.OK)};
		// The calibration dialog opens only after this alert returns the positive code. The button
		// stays disabled until a callback or a radio change re-enables it.
		MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.str_Alert),mContext.getString(R.string.IDS_CalibUV_msg1),
				MessageBox.MessgeBoxType.MB_POSITIVE,strDefBtns);
		
		mb.setMbEventListener(new MBEventListener() {
			
			@Override
			public void onMBReturn(MessageBox.ReturnCodes ret) {
				if (ret == MessageBox.ReturnCodes.RETURN_POSITIVE){
					CalibrateUVDlg dlg = new CalibrateUVDlg(mContext,mgrSensor);
					// Makes the dialog call back onCalibrate or onCancelCalibrate on this page.
					dlg.setCalibListener(thisPage);
					dlg.initDialog();
					dlg.show();
				}
			}
		});
		mb.show();
	}

	@Override
	public void onCalibrate(UVCalibStatus status) {		
		// Replaces the entry with the same mnIndexPP, or appends one. For example, with entries
		// for 1 and 3, a status for 3 overwrites the second entry and a status for 6 becomes the
		// third.
		boolean bReplaced = false;

		for(int i = 0; i < mlistCalibStatus.size(); i++)
		{
			if(mlistCalibStatus.get(i).mnIndexPP == status.mnIndexPP )
			{
				mlistCalibStatus.set(i, status);
				bReplaced = true;
				break;
			}
		}
		if(!bReplaced)
		{
			mlistCalibStatus.add(status);
		}		
		
		// The whole list is saved through the sensor before the table is redrawn from it.
		mgrSensor.saveCalibStatus(mlistCalibStatus);
		showCalibData();
		
		setEnableView(mbtnCalibrate, mrbCalibrate.isChecked());
		
		//if calibration done, set mode to 'Calibrate'
		mgrSensor.mWorkspace.mnModeUV = 2;
		
		// The port plate value is divided by 1000 and shown with an inch mark; for example, 2000
		// becomes 2.0".
		String strTitle = mContext.getString(R.string.IDS_Standardize_PortPlateSize) + ": "+ mgrSensor.getPortPlateValue()/1000.0 + "\"\n";
		String strMessage = strTitle + mContext.getString(R.string.strUVCalib_ProcessCompleted) ;
				
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_Calibration,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_SENSOR_OPERATIONS,strMessage, 
				EREventIDs.Event_SEVERITY_NONE, System.currentTimeMillis());		
	}

	@Override
	public void onCancelCalibrate() {
		// The button's state follows the Calibrated radio and its privilege. Cancelling also sets
		// the sensor's workspace mode to 2, as a finished calibration does.
		setEnableView(mbtnCalibrate, mrbCalibrate.isChecked());
		mgrSensor.mWorkspace.mnModeUV = 2;
	}
	
	private void enableCalibrateDataView(boolean bEnable)
	{
		// Casts every child of the table to TableRow, so the layout must hold only rows there.
		TableLayout tbCalibData = (TableLayout)mMeasureOptLayout.findViewById(R.id.tableCalibData);
		tbCalibData.setEnabled(bEnable);		
		for(int i = 0; i < tbCalibData.getChildCount(); i++)
		{
			TableRow row = (TableRow)tbCalibData.getChildAt(i);
			
			for(int j = 0; j < row.getChildCount(); j++)
			{
				row.getChildAt(j).setEnabled(bEnable);
			}
		}		
		
		// The button goes through setEnableView, so its privilege can keep it disabled even when
		// bEnable is true.
		setEnableView(mbtnCalibrate, bEnable);
	}
	
	private void showCalibData()
	{		
		try 
		{		
			// This bypasses setEnableView, so the button's privilege is not checked here; callers
			// such as onCalibrate set it again afterwards.
			mbtnCalibrate.setEnabled(mrbCalibrate.isChecked());
			
			TableLayout tbCalibData = (TableLayout)mMeasureOptLayout.findViewById(R.id.tableCalibData);		
			tbCalibData.setVisibility(View.VISIBLE);
			
			// An empty list hides the whole table.
			if(mlistCalibStatus.size() == 0)
			{
				tbCalibData.setVisibility(View.GONE);
				return;
			}
			
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
						
			for(int i = 0; i < mlistCalibStatus.size(); i++)
			{
				UVCalibStatus status = mlistCalibStatus.get(i);
				// Date and time use the device's locale formats.
				String strDateTime = dateFormat.format(status.mnCalibTime)+" "+ timeFormat.format(status.mnCalibTime);
				String strValue = String.format("%.1f", status.mdblIndexValue);
				
				double dlIndexPP = 0;
				// Maps the plate index to a size: 1 or 6 gives 2, 2 or 5 gives 5/8, 3 or 4 gives
				// 1, and any other index leaves 0.
				switch(status.mnIndexPP)
				{
					case 1:			
					case 6:
					dlIndexPP= 2;
					break;
				case 2:					
				case 5:
					dlIndexPP = 5/8.0;
					break;
				case 3:					
				case 4:
					dlIndexPP = 1;
					break;
				
				
				}
				
				
				// Three decimals plus an inch mark; for example, 5/8 prints as 0.625".
				String strPP = String.format("%.03f\"", dlIndexPP);
				
				// Only the first three entries are shown, in rows 1 to 3. A row for an absent
				// entry keeps whatever visibility it already has.
				if(i == 0)
				{
					mMeasureOptLayout.findViewById(R.id.rowData1).setVisibility(View.VISIBLE);
					
					((TextView)mMeasureOptLayout.findViewById(R.id.tvPP1)).setText(strPP);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvTime1)).setText(strDateTime);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvIndex1)).setText(status.mstrCalibIndexName);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvValue1)).setText(strValue);
				}
				else if(i == 1)
				{
					mMeasureOptLayout.findViewById(R.id.rowData2).setVisibility(View.VISIBLE);
					
					((TextView)mMeasureOptLayout.findViewById(R.id.tvPP2)).setText(strPP);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvTime2)).setText(strDateTime);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvIndex2)).setText(status.mstrCalibIndexName);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvValue2)).setText(strValue);
				}
				else if(i == 2)
				{
					mMeasureOptLayout.findViewById(R.id.rowData3).setVisibility(View.VISIBLE);
					
					((TextView)mMeasureOptLayout.findViewById(R.id.tvPP3)).setText(strPP);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvTime3)).setText(strDateTime);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvIndex3)).setText(status.mstrCalibIndexName);
					((TextView)mMeasureOptLayout.findViewById(R.id.tvValue3)).setText(strValue);
				}
			}
					
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	private void  initControls() {
		try
		{
			initModeUV = mWS.mnModeUV;							
			// Selects the button by child index, so a stored mode outside 0 to 3 gives null and
			// the rest of the setup is skipped through the catch.
			RadioButton rbChecked = (RadioButton)mgrpModesUV.getChildAt(initModeUV);
			rbChecked.setChecked(true);
            enablePrivileges();
		
			mlistCalibStatus = mgrSensor.getCalibStatusData();	
			
			showCalibData();
			
			setEnableView(mbtnCalibrate, mrbCalibrate.isChecked());			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Returns the position of the checked button among the group's children, which is the mode
	 * number.
	 */
	private int getSelectedUVMode()
	{
		int nCheckedId = mgrpModesUV.getCheckedRadioButtonId();
		View rb = mgrpModesUV.findViewById(nCheckedId);
		return mgrpModesUV.indexOfChild(rb);
	}
	
	@Override
	public boolean onApply() {
		
		boolean bRetVal = false;
		try {
			mWS.mnModeUV = getSelectedUVMode();
			// Flash is on for every mode except Excluded (0).
			mWS.mblnFlashUV = mWS.mnModeUV > 0;
			// Compare mode turns off auto-read and averaging and zeroes their time and sample
			// count.
			if (mWS.mnModeUV == 3) {
				mWS.mAutoReadStatus = false;
				mWS.mAutoReadTime = 0;
				mWS.mAverageStatus = false;
				mWS.mAverageSamples = 0;
			}

			// Built fresh on each apply so codes from an earlier apply don't remain.
			// getListOfPageUpdates turns an empty list into null.
			mlistUpdateWS = new ArrayList<>();
			if (mWS.mnModeUV != initModeUV) {
				mgrSensor.getSensorPortPlateValue();
				mlistUpdateWS.add(ALTER_UV_CONTROL_MODE);
			}

			if (initModeUV != mWS.mnModeUV) {
				// strModeName holds the label chosen last in the radio listener.
				String strModeUvUpdate = mContext.getString(R.string.IDS_Standardize_UVMode) + strModeName;
				mDoc.getJob().AddFileAuditRecord( ERAuditIDs.AUDIT_UPDATE_UVMODE, strModeUvUpdate, System.currentTimeMillis());
				
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_SETTINGS, strModeUvUpdate, EREventIDs.Event_SEVERITY_NONE);
			}
			
			// Reached only if nothing above threw, so any exception makes onApply return false.
			bRetVal = true;
		} catch (Exception e) {
			
		}
		
		return bRetVal;
	}
	
	@Override
	public void onDefault() {
	}
	
	private void enablePrivileges()
	{
        // Asks to enable every control; setEnableView lowers each one to its access privilege.
        setEnableView(mgrpModesUV, true);
        setEnableView(mrbExclude, true);
        setEnableView(mrbNominal, true);
        setEnableView(mrbCalibrate, true);
        setEnableView(mrbCompare, true);
        setEnableView(mbtnCalibrate, true);	        
	} 
	
	/**
	 * Enables the view only when bEnable is true and the view's privilege key is true, with a
	 * missing key counting as true. Views not listed here depend on bEnable alone. A null view is
	 * ignored.
	 */
	private void setEnableView(View view, boolean bEnable)
	{
		if(view == null)
			return;
		
		 boolean bRetVal = true;
        Context mContext = getContext();
        // Preferences are read on every call, so a changed privilege takes effect the next time a
        // view's state is set.
        SharedPreferences appAccessPref = mContext.getSharedPreferences( UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        try
        {
            if(view == mgrpModesUV)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_opt_Calibrated", true);
            else if(view == mrbExclude)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_opt_Exclude", true);
            else if(view == mrbNominal)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_opt_Nominal", true);
            else if(view == mrbCalibrate)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_opt_Calibrated", true);
            else if(view == mrbCompare)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_opt_Compare", true);
            else if(view == mbtnCalibrate)
                bRetVal = appAccessPref.getBoolean("workspace_readmeasure_Calibrate", true);
            
            view.setEnabled(bRetVal && bEnable);
        }
        catch (Exception e)
        {

        }      
	}
}
