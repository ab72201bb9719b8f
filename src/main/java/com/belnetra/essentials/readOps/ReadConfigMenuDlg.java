/*
 * Shows a settings dialog for how readings are taken: averaging, timed auto-read, auto-save, group
 * prompting, bias correction, default sample and standard names, time stamps, external triggering
 * and extra product ID prompts. onCreate binds the views and attaches listeners. It then snapshots
 * the current values from the job WorkSpace, the application profile database and the
 * ExternalTriggerConfig preferences, and fills the controls from them. While the user edits, the
 * check-box handlers keep averaging and auto-read mutually exclusive and show tooltips. Most
 * settings reach the workspace only when onApply copies the controls back, writes audit records
 * under CFR privileges and hands a list of change codes to the registered IWorkSpaceChange
 * listener; the bias-correction flag is written as soon as its box changes. Access-privilege and
 * license flags kept in SharedPreferences decide which controls are enabled or hidden.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class ReadConfigMenuDlg extends Dialog
{
	/**
	 * Used as an EssentialsFrame for the database manager and the external trigger server, and as
	 * an IAutoLogOff for the idle timer, so the context passed in must be both.
	 */
	private Context mContext;
	private WorkSpace wsp;
	private AppProfileDB appDB;
	private CheckBox mchkAverage, mchkAutoSave, mchkAutoRead,mchkPromptForGroup,mchkBiasCorrection,
					 mchkSampleName, mchkStdName, mchkTimeStamp, mchkExternTrig,mChkPromptExtraProdID;
	private EditText mEditAutoRead, mEditAverage;
	private Button mbtnDefault, mbtnApply, mbtnCancel,mBtnConfigBias;
	private EditText meditSampleName, meditStdName;
	/**
	 * strInitSampleName and strInitStdName hold the names loaded when the dialog opened; onApply
	 * validates and saves a typed name only when it differs from these.
	 */
	private String strSampleName, strStdName,strInitSampleName, strInitStdName;
	public static final String TIMESTAMP_STANDARD_SAMPLE = "TIMESTAMP_STANDARD_SAMPLE";
	public static final String READOPTIONS_PREFERENCES = "READOPTIONS_PREFERENCES";
	/**
	 * Live prompt flags, changed by the name check boxes and read again from them in onApply.
	 */
	private boolean mblnPromptSample = false;
	private boolean mblnPromptStd = false;
	
	/**
	 * Snapshots taken by getSettings; onApply compares the controls against them to decide which
	 * change codes and audit records to emit.
	 */
	private boolean blnInitAvg = false;
	private boolean blnInitAutoRead = false;
	private boolean blnInitAutoSave = false;
	private boolean blnInitPromptStdCat = false;
	private boolean blnInitBiasCfg = false;
	
	private IWorkSpaceChange mWSChangeListener;
	
	/**
	 * These field defaults stay in place if getSettings throws before reaching its assignments,
	 * because its catch ignores the error.
	 */
	private int nInitAvgSamples = 2;
	private int nInitAutoReadTime = 10;
	private boolean blnInitPromptExtraProdIDs = false;
	private boolean mblnInitPromptStd, mblnInitPromptSample;
	/**
	 * blnExternTrig follows the check box so that the trigger configuration dialog opens only on
	 * an off-to-on change; blnInitExternTrig keeps the value from when the dialog opened.
	 */
	private boolean blnExternTrig, blnInitExternTrig;
	
	private Document mDoc;
	
	/**
	 * Change codes that onApply collects and passes to IWorkSpaceChange.onWorkSpaceChange; the
	 * START or STOP code is picked by the new state.
	 */
	public static final int START_AUTO_READ = 597;
	public static final int STOP_AUTO_READ = 870;
	public static final int START_AUTO_SAVE_JOB = 546;
	public static final int STOP_AUTO_SAVE_JOB = 819;
	public static final int WORKSPACE_READ_CONFIG = 600;

	public ReadConfigMenuDlg(Context context1,IDocument doc) 
	{
		super(context1,R.style.DialogAnimation);
		mContext = context1;
		// Both casts are unchecked: doc must be a Document and the context an EssentialsFrame, or
		// construction throws ClassCastException.
		mDoc = (Document)doc;
		wsp = mDoc.getJobWorkSpace();
		appDB = ((EssentialsFrame)mContext).getDBManager().getApplicationProfileManager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_preferences_read);
		
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		
		strSampleName = mContext.getString(R.string.str_sample);
		strStdName = mContext.getString(R.string.str_standard);
		
		// Without a workspace or a profile database, no controls are bound and the dialog
		// dismisses itself at once.
		if(wsp != null && appDB != null)
		{
			// Listeners are attached before initControls, so each setChecked call there that
			// changes a box's state runs the same handler as a tap, tooltips included.
			defineControls();
			addControlListeners();
			getSettings();
			initControls();
		}
		else
		{
			close();
		}
	}
	
	private void defineControls()
	{
		mchkAverage = (CheckBox)findViewById(R.id.workspace_read_checkbox_average);
		mchkAutoSave = (CheckBox)findViewById(R.id.workspace_read_checkbox_autosave);
		mchkAutoRead = (CheckBox)findViewById(R.id.workspace_read_checkbox_autoread);
		mEditAutoRead = (EditText)findViewById(R.id.workspace_read_edittext_autoread);
		mEditAverage = (EditText)findViewById(R.id.workspace_read_edittext_average);
		mchkPromptForGroup = (CheckBox)findViewById(R.id.workspace_read_checkbox_promptforgroup);
		mchkBiasCorrection = (CheckBox)findViewById(R.id.workspace_read_checkbox_cfg_bias_correction);
		mBtnConfigBias = (Button)findViewById(R.id.workspace_read_btnConfigBiasCorrection);
		
		mchkSampleName = (CheckBox)findViewById(R.id.preferences_general_prompt_sample_name);
		mchkStdName = (CheckBox)findViewById(R.id.preferences_general_prompt_standard_name);
		meditSampleName = (EditText)findViewById(R.id.defaultSampleName);
		meditStdName = (EditText)findViewById(R.id.defaultStandardName);
		mchkTimeStamp = (CheckBox)findViewById(R.id.preferences_general_timestamp);
		mchkExternTrig = (CheckBox) findViewById(R.id.preferences_external_Triggering);
		mChkPromptExtraProdID = (CheckBox) findViewById(R.id.read_prompt_ExraProdID);
		
		mbtnDefault = (Button)findViewById(R.id.app_workspace_read_button_defaults);
		mbtnApply = (Button)findViewById(R.id.app_workspace_read_button_apply);
		mbtnCancel = (Button)findViewById(R.id.app_workspace_read_button_cancel);
	}

	private void addControlListeners()
	{
		mchkAverage.setOnCheckedChangeListener(mchkListener);
		mchkAutoRead.setOnCheckedChangeListener(mchkListener);
		mchkAutoSave.setOnCheckedChangeListener(mchkListener);
		mchkPromptForGroup.setOnCheckedChangeListener(mchkListener);
		mchkBiasCorrection.setOnCheckedChangeListener(mchkListener);
		mchkExternTrig.setOnCheckedChangeListener(mchkListener);
		
		mchkSampleName.setOnCheckedChangeListener(mchkListener);
		mchkStdName.setOnCheckedChangeListener(mchkListener);
		
		mBtnConfigBias.setOnClickListener(listenerClick);
		mbtnDefault.setOnClickListener(listenerClick);
		mbtnApply.setOnClickListener(listenerClick);
		mbtnCancel.setOnClickListener(listenerClick);
	}
	
	/**
	 * Any exception here is swallowed, which leaves every later field at its default value.
	 */
	private void getSettings()
	{
		try
		{
			blnInitAutoSave = wsp.mAutoSaveStatus;
			blnInitAvg = wsp.mAverageStatus;
			blnInitAutoRead = wsp.mAutoReadStatus;
			blnInitPromptStdCat = wsp.mPromptForGroup;
			nInitAvgSamples = wsp.mAverageSamples; 
			nInitAutoReadTime = wsp.mAutoReadTime; 
			blnInitBiasCfg = wsp.getBiasedIndexCorrectionStatus();
			blnInitPromptExtraProdIDs = wsp.mblnPromptExtraProdID;
			
			// The init and live prompt flags start equal, so onApply can tell whether the user
			// toggled a prompt.
			mblnInitPromptStd = mblnPromptStd = appDB.getProfileBoolean("NAMING_CONVENTION", 
					"PROMPT_STANDARD_NAME", false);
			mblnInitPromptSample = mblnPromptSample = appDB.getProfileBoolean("NAMING_CONVENTION", 
					"PROMPT_SAMPLE_NAME", false);
			
			strSampleName = appDB.getProfileString("NAMING_CONVENTION", "SAMPLE_NAME",strSampleName);
			strStdName = appDB.getProfileString("NAMING_CONVENTION", "STANDARD_NAME",strStdName);
			
			SharedPreferences externalPref = mContext.getSharedPreferences("ExternalTriggerConfig", Context.MODE_PRIVATE);        	
	        // Both copies are seeded from ENABLE_EXT_TRIG; because blnExternTrig already matches,
	        // restoring the box in initControls does not open the trigger configuration dialog.
	        blnInitExternTrig = blnExternTrig = externalPref.getBoolean("ENABLE_EXT_TRIG", false);
	        
		}
		catch(Exception e){}
	}
	
	private void initControls()
	{
		// Under CFR privileges auto-save cannot be toggled by a tap; the end of this method also
		// disables the box and forces it checked.
		if(AccessPrivileges.CFR_PRIVILEGES == true)
		{
			mchkAutoSave.setClickable(false);
		}
		
		initializeLongListeners();
		// setEnableView checks the stored privileges, so passing true still leaves a control
		// disabled when its privilege key is false.
		setEnableView(mchkAverage,true);
		mEditAverage.setText(String.valueOf(nInitAvgSamples));
		// The edit field follows the saved status rather than the box, because the box is only
		// checked further down.
		mEditAverage.setEnabled(blnInitAvg);
		
		setEnableView(mchkAutoRead,true);
		mEditAutoRead.setText(String.valueOf(nInitAutoReadTime));
		mEditAutoRead.setEnabled(blnInitAutoRead);
		
		setEnableView(mchkAutoSave,true);
		mchkAutoSave.setChecked(blnInitAutoSave);
		
		
		setEnableView(mchkPromptForGroup,true);
		mchkPromptForGroup.setChecked(blnInitPromptStdCat);
		
		setEnableView(mchkBiasCorrection,true);
		mchkBiasCorrection.setChecked(blnInitBiasCfg);
		setEnableView(mBtnConfigBias,blnInitBiasCfg);
		setEnableView(mChkPromptExtraProdID, true);
		mChkPromptExtraProdID.setChecked(blnInitPromptExtraProdIDs);
		
		// The names are reloaded from the profile, with the string resources as fallbacks, and the
		// same values become the strInit baselines used by onApply.
		strStdName = mContext.getString(R.string.str_standard);
		strInitSampleName = strSampleName = mContext.getString(R.string.str_sample);
		
		strStdName = appDB.getProfileString("NAMING_CONVENTION", "STANDARD_NAME",strStdName);
		strInitSampleName = strSampleName = appDB.getProfileString("NAMING_CONVENTION", "SAMPLE_NAME",strSampleName);
		strInitStdName = strStdName;
		
		setEnableView(mchkStdName,true);
		setEnableView(mchkSampleName,true);
		mchkStdName.setChecked(mblnPromptStd);
		mchkSampleName.setChecked(mblnPromptSample);
		
		meditSampleName.setText(strSampleName);
		meditStdName.setText(strStdName);
		// Averaging is checked before auto-read. If both boxes start unchecked and both were saved
		// as on, checking auto-read then unchecks averaging through onCheckAutoRead, so auto-read
		// wins.
		mchkAverage.setChecked(blnInitAvg);
		mchkAutoRead.setChecked(blnInitAutoRead);
		
		// The time-stamp preference is loaded only when convergence is enabled; otherwise the box
		// is disabled and keeps its layout state, which onApply still writes back.
		if(StringVSIds.blnIsConvergenceEnabled)
		{
			boolean b = appDB.getProfileBoolean(READOPTIONS_PREFERENCES, TIMESTAMP_STANDARD_SAMPLE,false);
			mchkTimeStamp.setChecked(b);
		}
		else
		{
			mchkTimeStamp.setEnabled(false);
		}
		
		mchkExternTrig.setChecked(blnInitExternTrig);
		
		// Forcing auto-save on means onApply sees a change and queues START_AUTO_SAVE_JOB whenever
		// the workspace had auto-save off.
		if(AccessPrivileges.CFR_PRIVILEGES == true)
		{
			mchkAutoSave.setEnabled(false);
			mchkAutoSave.setChecked(true);
		}
	}
	
	/**
	 * Loads the default workspace's values into the controls only; nothing is saved until Apply.
	 * Name prompts and external triggering are cleared even when there is no default workspace.
	 * Each setChecked runs the check-box handlers, so the averaging and auto-read exclusion and
	 * the tooltips still apply.
	 */
	public void onDefault()
	{
		WorkSpace defaultWS = mDoc.getJobWorkSpace().getDefaultWorkSpace();
		
		if(defaultWS !=null){
			mchkAverage.setChecked(defaultWS.mAverageStatus);
			mEditAverage.setText(String.valueOf(defaultWS.mAverageSamples));
			mchkAutoSave.setChecked(defaultWS.mAutoSaveStatus);
			mchkAutoRead.setChecked(defaultWS.mAutoReadStatus);
			mEditAutoRead.setText(String.valueOf(defaultWS.mAutoReadTime));
			mchkPromptForGroup.setChecked(defaultWS.mPromptForGroup);
		}
		mchkSampleName.setChecked(false);
		mchkStdName.setChecked(false);
		mchkExternTrig.setChecked(false);
	}
	

	//handler
	View.OnClickListener listenerClick = new View.OnClickListener()
	{

		// Every click restarts the auto-logoff timer before the button is identified by reference.
		@Override
		public void onClick(View v) 
		{
			((IAutoLogOff)mContext).startAutoLogOffTimer();
			
			// The bias dialog replaces this one. The indices list is taken from the workspace,
			// then this dialog is dismissed, so any edits not yet applied here are dropped.
			if(v == mBtnConfigBias)
			{
				ArrayList<BiasedIndex> listBiasedIndices = mDoc.getJobWorkSpace().getBiasedIndicesList();
				dismiss();
				BiasCorrectionDlg dlg = new BiasCorrectionDlg(mContext);
				dlg.setIndicesData(listBiasedIndices,mDoc);
				dlg.showDialog();
				new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_39));
			}
			else if(v == mbtnDefault)
			{
				onDefault();
			}
			else if(v == mbtnApply)
			{
				onApply();
			}
			else if(v == mbtnCancel)
			{
				// Cancel only dismisses. The workspace is left as it was, except for the bias
				// flag, which the check-box handler has already written.
				close();
			}
		}
		
	};

	
	private CompoundButton.OnCheckedChangeListener mchkListener = new CompoundButton.OnCheckedChangeListener() 
	{
		
		// Exceptions from any branch are swallowed, so a failure leaves the box toggled without
		// the rest of its side effects.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			
			try
			{
				((IAutoLogOff)mContext).startAutoLogOffTimer();
				if(buttonView == mchkAverage)
				{
					onCheckAvgRead(isChecked);
					if(isChecked)
					{
						new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_38));
					}
				}
				else if(buttonView == mchkAutoRead)
				{
					onCheckAutoRead(isChecked);
					if(isChecked)
					{
						new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_37));
					}
				}
				
				else if(buttonView == mchkAutoSave)
				{
					if(isChecked)
					{
						new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_61));
					}
				}
				else if(buttonView == mchkPromptForGroup)
				{
					if(isChecked)
					{
						new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_68));
					}
				}
				else if(buttonView == mchkBiasCorrection)
				{
					if(isChecked)
					{
						new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_39));
					}
					// Unlike the other boxes, this one writes the workspace at once, before Apply.
					mBtnConfigBias.setEnabled(isChecked);
					mDoc.getJobWorkSpace().setBiasedIndexCorrectionStatus(isChecked);
				}
				else
				if(buttonView == mchkExternTrig)
				{
					// The configuration dialog opens only when the box goes from off to on as
					// tracked by blnExternTrig; unchecking just records the new state.
					if(isChecked)
					{
						if(!blnExternTrig)
						{
							ExternalTriggerConfigDlg dlg = new ExternalTriggerConfigDlg(mContext);
							dlg.show();
						}
				    }
					
					blnExternTrig = isChecked;
				}
				else if(buttonView == mchkSampleName)
				{
					setEnablePromptSampleName(isChecked);
				}
				else if(buttonView == mchkStdName)
				{
					setEnablePromptStandardName(isChecked);
				}
			}
			catch (Exception e) {	}
		}
	};
	
	/**
	 * A long press on any of the five main check boxes shows the same tooltip that its check
	 * handler shows; returning false leaves the long press unconsumed.
	 */
	private View.OnLongClickListener mLongListener = new View.OnLongClickListener() 
	{
		
		@Override
		public boolean onLongClick(View v) 
		{
			int id = v.getId();
			
			switch (id)
			{
				case R.id.workspace_read_checkbox_autoread:
					new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_37));
					break;
				case R.id.workspace_read_checkbox_average:
					new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_38));
					break;
				case R.id.workspace_read_checkbox_autosave:
					new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_61));
					break;
				case R.id.workspace_read_checkbox_promptforgroup:
					new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_68));
					break;
				case R.id.workspace_read_checkbox_cfg_bias_correction:
					new NoviceTooltip(mContext).show(mContext.getString(R.string.NOVICE_39));
					break;
				
			}
			return false;
		}
	};
	
	/**
	 * Only these five boxes get long-press help; the name, time-stamp, trigger and extra-ID
	 * controls have none.
	 */
	private void initializeLongListeners()
	{
		mchkAutoRead.setOnLongClickListener(mLongListener);
		mchkAverage.setOnLongClickListener(mLongListener);
		mchkBiasCorrection.setOnLongClickListener(mLongListener);
		mchkPromptForGroup.setOnLongClickListener(mLongListener);
		mchkAutoSave.setOnLongClickListener(mLongListener);
	}
	
	/**
	 * Copies every control into the workspace, the profile database and the preferences, records
	 * the changes, notifies the listener and closes the dialog. Returns the new extra-product-ID
	 * prompt state, or false, with nothing changed, when the document has no workspace.
	 */
	public boolean onApply()
	{
		boolean blnPromptPrdIDs=false;
		
		WorkSpace ws = mDoc.getJobWorkSpace();
		String	strResult = "";
		
		if(ws == null)
			return false;
		
		ArrayList<Integer> arrUpdate = new ArrayList<Integer>();
		
		// The sample name is read only while prompting is off; with prompting on, the stored
		// default name is left untouched.
		mblnPromptSample = mchkSampleName.isChecked();
		
		if(!mblnPromptSample)
		{
			strResult = meditSampleName.getText().toString();
			// All whitespace is removed, so a typed " Sample 1 " becomes Sample1. A changed name
			// that fails validateRecordName is replaced by the str_sample resource before it is
			// saved and set as the document's default sample.
			strResult = strResult.replaceAll("\\s+","");
			strSampleName = strResult;
			
			if(!strResult.equals(strInitSampleName))
			{
				if(MeasurementData.validateRecordName(strSampleName) == false)
					strSampleName = mContext.getString(R.string.str_sample);
				
				appDB.WriteProfileString("NAMING_CONVENTION", "SAMPLE_NAME",strSampleName);
					
				mDoc.getDataObject().setDefaultSample(strSampleName);
			}
		}
		
		//CFR record: updating read options
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			//Check whether the sample prompt or the sample name has changed
			if(mblnInitPromptSample != mblnPromptSample || !strSampleName.equals(strInitSampleName))
			{
				// The audit text is the prompt label, a colon, and the label_on or label_off text,
				// followed by a dash and the name when prompting is off.
				String strVal = mblnPromptSample?mContext.getString(R.string.label_on):mContext.getString(R.string.label_off);

		        String strdata = mContext.getString(R.string.preferences_general_prompt_sample_name);  
		        strdata = strdata+": "+strVal;
		        
		        if(!mblnPromptSample)
		        {
		        	strdata = strdata+"-"+strSampleName;
		        } 
		        
		        Document  mobjDocument = mDoc;
		        Job jobObj = mobjDocument.getJob();
		        jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_SAMPLENAME,strdata);
		        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
		        		EREventIDs.Event_TYPE_INFORMTION,
		        		Job.mstrUserName,
		        		EREventIDs.Event_CATEGORY_SETTINGS,
		        		strdata,
		        		EREventIDs.Event_SEVERITY_NONE);
			}
		}
		
		// The standard name follows the same strip, validate and save rules as the sample name,
		// falling back to the str_standard resource.
		mblnPromptStd = mchkStdName.isChecked();
		
		if(!mblnPromptStd)
		{
			strResult = meditStdName.getText().toString();
			strResult = strResult.replaceAll("\\s+","");
			strStdName = strResult;
			
			if(!strResult.equals(strInitStdName))
			{
				if(MeasurementData.validateRecordName(strStdName) == false)
					strStdName = mContext.getString(R.string.str_standard);
				
				appDB.WriteProfileString("NAMING_CONVENTION", "STANDARD_NAME",strStdName);
					
				mDoc.getDataObject().setDefaultStandard(strStdName);
			}
		}
		
		//CFR record: updating read options
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			//Check whether the standard prompt or the standard name has changed
			if(mblnInitPromptStd != mblnPromptStd || !strStdName.equals(strInitStdName))
			{
				String strVal = mblnPromptStd?mContext.getString(R.string.label_on):mContext.getString(R.string.label_off);

		        String strdata = mContext.getString(R.string.preferences_general_prompt_standard_name);  
		        strdata = strdata+": "+strVal;
		        if(!mblnPromptStd)
		        {
			        strdata = strdata+"-"+strStdName;
		        } 
		        
		        Document  mobjDocument = mDoc;
		        Job jobObj = mobjDocument.getJob();
		        jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_SAMPLENAME,strdata);
		        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
		        		EREventIDs.Event_TYPE_INFORMTION,
		        		Job.mstrUserName,
		        		EREventIDs.Event_CATEGORY_SETTINGS,
		        		strdata,
		        		EREventIDs.Event_SEVERITY_NONE);
			}
		}
		
		// Both prompt flags and the time-stamp flag are written on every Apply, whether or not
		// they changed.
		appDB.WriteProfileBoolean("NAMING_CONVENTION", "PROMPT_STANDARD_NAME",mblnPromptStd);
		appDB.WriteProfileBoolean("NAMING_CONVENTION", "PROMPT_SAMPLE_NAME",mblnPromptSample);
		
		appDB.WriteProfileBoolean(READOPTIONS_PREFERENCES,TIMESTAMP_STANDARD_SAMPLE, mchkTimeStamp.isChecked());
		
		boolean blnAvg = mchkAverage.isChecked();
		ws.mAverageStatus = blnAvg;
		
		// nAvgValue stays 0 when the field is empty, and that leaves ws.mAverageSamples unchanged.
		int nAvgValue = 0;
		
		if(ws.mAverageStatus)
		{
			String readData = mEditAverage.getText().toString();
			
			if( (readData != null) && (!readData.equals("")) )
			{
				nAvgValue = Integer.parseInt(readData.trim());
				// Counts below 2 are raised to 2. For example, entering 1 shows a toast, rewrites
				// the field to 2 and stores 2.
				if(nAvgValue < 2)
				{
					Toast.makeText(mContext, "Average number of samples must be greater than 1.", Toast.LENGTH_LONG).show();
					mEditAverage.setText("2");
					nAvgValue = 2;
				}
			}
			
			if(nAvgValue != 0)
			{
				ws.mAverageSamples = nAvgValue;
			}
		}
		
		//CFR record: updating read options
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			// An audit record is written when averaging was toggled, or when it stays on with a
			// new sample count; while averaging is off the count is not compared.
			if((blnAvg && ws.mAverageSamples != nInitAvgSamples) || ws.mAverageStatus != blnInitAvg)
			{
		        String strVal=(blnAvg)?mContext.getString(R.string.label_on):mContext.getString(R.string.label_off);
		        String strdata=EREventIDs.Event_READ_SAMPLE_AVERAGEREAD;  
		        strdata=strdata+":"+strVal;
		        if(blnAvg)
		        {
			        strdata=strdata+"-"+nAvgValue;
		        } 
		        
		        Document  mobjDocument = mDoc;
		        Job jobObj = mobjDocument.getJob();
		        jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE_AVERAGEREAD,strdata);
		        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
		        		EREventIDs.Event_TYPE_INFORMTION,
		        		Job.mstrUserName,
		        		EREventIDs.Event_CATEGORY_SETTINGS,
		        		strdata, 
		        		EREventIDs.Event_SEVERITY_NONE);
			}
		}
		
		String strAutoRead;
		boolean blnAutoRead = mchkAutoRead.isChecked();
		ws.mAutoReadStatus = blnAutoRead;
		
		// Intervals below 1 are replaced by 5, so entering 0 stores 5; an empty field keeps the
		// previous mAutoReadTime.
		if(ws.mAutoReadStatus)
		{
			String strAutoReadInterval = mEditAutoRead.getText().toString();
			int nAutoReadInterval = 0;
			
			if( (strAutoReadInterval != null) && (!strAutoReadInterval.equals("")) )
			{
				nAutoReadInterval = Integer.parseInt(strAutoReadInterval.trim());
				if(nAutoReadInterval < 1)
				{
					Toast.makeText(mContext, "Auto read time interval must be greater than 1 seconds.", Toast.LENGTH_LONG).show();
					mEditAutoRead.setText("5");
					nAutoReadInterval = 5;
				}
			}
		
			if(nAutoReadInterval != 0)
			{
				ws.mAutoReadTime = nAutoReadInterval;
			}
		}
		
		// START_AUTO_READ is queued when auto-read turns on, or stays on with a new interval such
		// as 10 changed to 15; STOP_AUTO_READ is queued when it turns off.
		if( (blnAutoRead != blnInitAutoRead) ||
			(blnAutoRead && (ws.mAutoReadTime != nInitAutoReadTime)) )
		{
			arrUpdate.add(blnAutoRead ? START_AUTO_READ : STOP_AUTO_READ);
			
			if(AccessPrivileges.CFR_PRIVILEGES == true)
			{
	            strAutoRead = blnAutoRead ? mContext.getString(R.string.label_on) : mContext.getString(R.string.label_off);
	            String strData = mContext.getString(R.string.str_Update_AutoRead);
	            strData = strData+": "+strAutoRead;
	            if(blnAutoRead)
	            {
	            	strData = strData+"-"+ws.mAutoReadTime;
	            }
	            
	            Document  mobjDocument = mDoc;
	            Job jobObj = mobjDocument.getJob();
	            jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE_TIMEREAD,strData);
	            
	            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
	            		EREventIDs.Event_TYPE_INFORMTION,
	            		Job.mstrUserName,
                        EREventIDs.Event_CATEGORY_SETTINGS,
                        strData,
                        EREventIDs.Event_SEVERITY_NONE);
			}
		}
		
		// Auto-save queues a START or STOP code only when its status differs from the value at
		// open.
		ws.mAutoSaveStatus = mchkAutoSave.isChecked();
		
		//CFR audit log
		if(ws.mAutoSaveStatus !=blnInitAutoSave )
		{
			arrUpdate.add(ws.mAutoSaveStatus ? START_AUTO_SAVE_JOB : STOP_AUTO_SAVE_JOB);
			
			if(AccessPrivileges.CFR_PRIVILEGES == true)
			{
	            strAutoRead = ws.mAutoSaveStatus ? mContext.getString(R.string.label_on) : mContext.getString(R.string.label_off);
	            String strData = mContext.getString(R.string.str_Update_AutoSave);
	            strData = strData+": "+strAutoRead;
	            
	            Document  mobjDocument = mDoc;
	            Job jobObj = mobjDocument.getJob();
	            jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_AUTOSAVE,strData);
	            
	            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
	            		EREventIDs.Event_TYPE_INFORMTION,
	            		Job.mstrUserName,
	            		EREventIDs.Event_CATEGORY_SETTINGS,
	            		strData,
	            		EREventIDs.Event_SEVERITY_NONE);
			}
		}
		
		ws.mPromptForGroup = mchkPromptForGroup.isChecked();
		
		// The bias flag is written again from the box, but WORKSPACE_READ_CONFIG is queued only
		// when it differs from the value the dialog opened with.
		boolean bln = mchkBiasCorrection.isChecked();
		wsp.setBiasedIndexCorrectionStatus(bln);
		if(bln != blnInitBiasCfg)
		{
			arrUpdate.add(WORKSPACE_READ_CONFIG);
		}
		
		// The trigger preference is committed only when it changed, but the trigger server is
		// started or stopped on every Apply to match the box.
		if(mchkExternTrig.isChecked() != blnInitExternTrig)
		{
			SharedPreferences externalPref = mContext.getSharedPreferences("ExternalTriggerConfig", Context.MODE_PRIVATE);
			SharedPreferences.Editor editExternPref = externalPref.edit();
	
	        editExternPref.putBoolean("ENABLE_EXT_TRIG", mchkExternTrig.isChecked());
			editExternPref.commit();
		}
		
		if(mchkExternTrig.isChecked() == true)
		{
			((EssentialsFrame)mContext).mobjExtTrig.startServer();
		}
		else
		{
			((EssentialsFrame)mContext).mobjExtTrig.stopServer();
		}
		// This value is also what onApply returns.
		blnPromptPrdIDs = ws.mblnPromptExtraProdID = mChkPromptExtraProdID.isChecked();
		
		if(blnPromptPrdIDs != blnInitPromptExtraProdIDs && AccessPrivileges.CFR_PRIVILEGES == true)
		{
			String strVal=(blnPromptPrdIDs)?mContext.getString(R.string.label_on):mContext.getString(R.string.label_off);

			String strdata=mContext.getString(R.string.IDS_Pompt_ProdID_ExtraID);
	        strdata=strdata+": "+strVal;
	        
	        Document  mobjDocument = mDoc;
	        Job jobObj = mobjDocument.getJob();
	        jobObj.AddFileAuditRecord(ERAuditIDs.AUDIT_PROMPT_PRODID_EXTRAID,strdata);
	        ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
	        		EREventIDs.Event_TYPE_INFORMTION,
	        		Job.mstrUserName,
	        		EREventIDs.Event_CATEGORY_SETTINGS,
	        		strdata,
	        		EREventIDs.Event_SEVERITY_NONE);
		}
		
		// The listener gets the codes in the order auto-read, auto-save, bias, and the list may be
		// empty. setWorkspaceChangeListener must have been called first, since the field is used
		// here directly.
		mWSChangeListener.onWorkSpaceChange(arrUpdate);
		
		// This general read-options event is logged on every Apply, whether or not CFR privileges
		// are on.
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
				EREventIDs.Event_TYPE_INFORMTION,
				Job.mstrUserName,
				EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS,
				EREventIDs.Event_UPDATE_READ_OPTIONS,
				EREventIDs.Event_SEVERITY_NONE);
		
		close();
		
		return blnPromptPrdIDs;
	}
	
	private void close()
	{
		dismiss();
	}
	
	/**
	 * Turning averaging on clears auto-read; that box's handler then runs with false and
	 * re-enables the sample-name and extra-ID prompt boxes.
	 */
	private void onCheckAvgRead(boolean blnEnable)
	{
		mEditAverage.setEnabled(blnEnable);
		mEditAverage.setFocusableInTouchMode(blnEnable);
		mEditAverage.setFocusable(blnEnable);
		if(blnEnable && mchkAutoRead.isChecked())
			mchkAutoRead.setChecked(false);
	}
	
	/**
	 * Turning auto-read on disables the sample-name and extra-product-ID prompt boxes through
	 * setEnableView, which also checks them, and it unchecks averaging. Checking the sample-name
	 * box in turn disables the default sample name field.
	 */
	private void onCheckAutoRead(boolean blnEnable)
	{
		mEditAutoRead.setEnabled(blnEnable);
		mEditAutoRead.setFocusableInTouchMode(blnEnable);
		mEditAutoRead.setFocusable(blnEnable);
		
		setEnableView(mchkSampleName, !blnEnable);
		setEnableView(mChkPromptExtraProdID, !blnEnable);
		if(blnEnable && mchkAverage.isChecked())
			mchkAverage.setChecked(false);
	}
	
	/**
	 * Prompting and a fixed default name exclude each other: the name field is enabled only while
	 * prompting is off, and only if its own privilege allows it.
	 */
	private void setEnablePromptSampleName(boolean blnCheck)
	{
		setEnableView(meditSampleName, !blnCheck);
		mblnPromptSample = blnCheck;
		if(blnCheck)
		{
			meditSampleName.clearFocus();
		}
	}
	
	private void setEnablePromptStandardName(boolean blnCheck)
	{
		setEnableView(meditStdName, !blnCheck);
		mblnPromptStd = blnCheck;
		if(blnCheck)
		{
			meditStdName.clearFocus();
		}
		
	}
	
	/**
	 * Must be called before Apply, since onApply notifies this listener.
	 */
	public void setWorkspaceChangeListener(IWorkSpaceChange listener)
	{
		mWSChangeListener = listener;
	}
	
	/**
	 * Applies license and user-privilege settings on top of initControls; it reads the fields
	 * bound in defineControls, so onCreate must already have run. A feature that is off in the
	 * license preferences has its whole row hidden and is switched off in the workspace directly.
	 * Otherwise a false privilege disables the box and unchecks it, and a missing privilege key
	 * counts as allowed.
	 */
	public void enablePrivileges()
	{
		WorkSpace ws = mDoc.getJobWorkSpace();
		SharedPreferences privileges = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0);
		
		SharedPreferences sharedPrefence = mContext.getSharedPreferences(FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES, 0);
		
		if(!sharedPrefence.getBoolean("Average Samples", false)){
			LinearLayout myLayout = (LinearLayout) findViewById(R.id.averaging_layout);
			myLayout.setVisibility(android.view.View.GONE);
			if(ws != null){
				ws.mAverageStatus = false;
			}
		}
		else{
			boolean booleanAv = privileges.getBoolean("workspace_read_checkbox_average", true);
			mchkAverage.setEnabled(booleanAv);
			if(booleanAv==false){
				mchkAverage.setChecked(booleanAv);
			}
		}
		
		if(!sharedPrefence.getBoolean("Auto Read", false)){
			LinearLayout myLayout = (LinearLayout) findViewById(R.id.autoread_layout);
			myLayout.setVisibility(android.view.View.GONE);
			if(ws!= null){
				ws.mAutoReadStatus = false;
			}
		}
		else{
			boolean booleanAutoRead = privileges.getBoolean("workspace_read_checkbox_autoread", true);
			mchkAutoRead.setEnabled(booleanAutoRead);
			if(booleanAutoRead==false){
				mchkAutoRead.setChecked(booleanAutoRead);
			}
		}

		if(!sharedPrefence.getBoolean("Auto Save Job", false)){
			LinearLayout myLayout = (LinearLayout) findViewById(R.id.autosave_layout);
			myLayout.setVisibility(android.view.View.GONE);
			if(ws!= null){
				ws.mAutoSaveStatus = false;
			}
		}
		else{
			boolean uaAS = privileges.getBoolean("workspace_read_checkbox_autosave", true);
			mchkAutoSave.setEnabled(uaAS);
			if(uaAS==false){
				mchkAutoSave.setChecked(uaAS);
			}
		}

		boolean uaPg = privileges.getBoolean("workspace_read_checkbox_promptforgroup", true);
		mchkPromptForGroup.setEnabled(uaPg);
		if(uaPg==false){
			mchkPromptForGroup.setChecked(uaPg);
		}
		
		boolean uaIBC = privileges.getBoolean("workspace_read_index_bias_correction", true);
		mchkBiasCorrection.setEnabled(uaIBC);
		if(uaIBC==false){
			mchkBiasCorrection.setChecked(uaIBC);
		}
		
		// This key defaults to false here, so with no stored value the configure button follows
		// the bias box; when the key is true the button keeps its current state.
		boolean uaC= privileges.getBoolean("workspace_read_index_bias_config", false);
		if(!uaC){
			mBtnConfigBias.setEnabled(mchkBiasCorrection.isChecked());
		}
		
		boolean uaPS = privileges.getBoolean("workspace_read_prompt_sample", true);
		mchkSampleName.setEnabled(uaPS);
		if(uaPS==false){
			mchkSampleName.setChecked(uaPS);
		}
		
		boolean uaDS = privileges.getBoolean("workspace_read_default_sample", true);
		meditSampleName.setEnabled(uaDS);
		
		boolean uaPSt = privileges.getBoolean("workspace_read_prompt_standard", true);
		mchkStdName.setEnabled(uaPSt);
		if(uaPSt==false){
			mchkStdName.setChecked(uaPSt);
		}
		
		boolean uaDSt = privileges.getBoolean("workspace_read_default_standard", true);
		meditStdName.setEnabled(uaDSt);
		
		// A denied extra-ID prompt is disabled but keeps its checked state.
		boolean uaPE = privileges.getBoolean("workspace_read_prompt_extraproductids", true);
		mChkPromptExtraProdID.setEnabled(uaPE);
		// The buttons are found again by id; these are the same views as the mbtnDefault and
		// mbtnApply fields, and the local mbtnApply shadows that field.
		Button mbtnDef = (Button) findViewById(R.id.app_workspace_read_button_defaults);
		boolean uaBD = privileges.getBoolean("app_workspace_read_button_defaults", true);
		mbtnDef.setEnabled(uaBD);
		
		Button mbtnApply = (Button) findViewById(R.id.app_workspace_read_button_apply);
		boolean uaBAp = privileges.getBoolean("app_workspace_read_button_apply", true);
		mbtnApply.setEnabled(uaBAp);
		
	}
	
	// Enables the view only when the user's access privileges allow it; a disabled check box is left checked
	private void setEnableView(View v, boolean blnEnable)
	{
		// Each known view maps to one privilege key, and any view not listed keeps bln true. The
		// external-trigger and time-stamp boxes are gated by the auto-read key.
		SharedPreferences privileges = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		boolean bln = true;
		
		try
		{
			if(v == mchkAverage)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_average", true);
			}
			else
			if(v == mchkAutoRead)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_autoread", true);
			}
			else
			if(v == mchkAutoSave)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_autosave", true);
			}
			else
			if(v == mchkPromptForGroup)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_promptforgroup", true);
			}
			else
			if(v == mchkBiasCorrection)
			{
				bln = privileges.getBoolean("workspace_read_index_bias_correction", true);
				if(!bln)
				{
					// When bias correction is denied, the configure button is set from the bias
					// box's current checked state before that box is disabled.
					mBtnConfigBias.setEnabled(mchkBiasCorrection.isChecked());
				}
			}
			else
			if(v == mchkExternTrig)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_autoread", true);
			}
			else
			if(v == mchkSampleName)
			{
				bln = privileges.getBoolean("workspace_read_prompt_sample", true);
			}
			else
			if(v == mchkStdName)
			{
				bln = privileges.getBoolean("workspace_read_prompt_standard", true);
			}
			else
			if(v == mchkTimeStamp)
			{
				bln = privileges.getBoolean("workspace_read_checkbox_autoread", true);
			}
			else
			if(v == mChkPromptExtraProdID)
			{
				bln = privileges.getBoolean("workspace_read_prompt_extraproductids", true);
			}
			else
			if(v == meditSampleName)
			{
				bln = privileges.getBoolean("workspace_read_default_sample", true);
			}
			else
			if(v == meditStdName)
			{
				bln = privileges.getBoolean("workspace_read_default_standard", true);
			}
			else
			if(v == mBtnConfigBias)
			{
				bln = privileges.getBoolean("workspace_read_index_bias_config", true);
			}
			else
			if(v == mbtnDefault)
			{
				bln = privileges.getBoolean("app_workspace_read_button_defaults", true);
			}
			else
			if(v == mbtnApply)
			{
				bln = privileges.getBoolean("app_workspace_read_button_apply", true);
			}
			
			// A denied privilege overrides the caller, so setEnableView(v, true) still disables v
			// when its key is false.
			if(!bln)
			{
				blnEnable = false;
			}
			
			// setEnabled runs before the cast below, so EditTexts and Buttons still get their
			// enabled state; when one of them is disabled, the CheckBox cast throws and the catch
			// ends the method.
			v.setEnabled(blnEnable);
			
			if(!blnEnable)
				((CheckBox)v).setChecked(!blnEnable);
		}
		
		catch(Exception e){}
	}
	
	/**
	 * Walks the view tree under v depth first and puts a touch listener on every descendant,
	 * nested groups included, that restarts the auto-logoff timer. v must be a ViewGroup.
	 * Returning false lets each touch go on to the view's normal handling.
	 */
	public void addTouchEvent(View v)
	{
		ViewGroup layout = (ViewGroup)v;
		int nCount = layout.getChildCount();
		for(int i=0; i<nCount; i++)
		{
			View vChild = layout.getChildAt(i);
			if(vChild == null)
				continue;
			
			// The recursion runs before this child's own listener is set, so a nested group and
			// all of its children are covered.
			if(vChild instanceof ViewGroup && ((ViewGroup)vChild).getChildCount()>0)
				addTouchEvent(vChild);
			
			vChild.setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					// The cast is of the dialog's context, not of the touched view.
					IAutoLogOff mContext1 = ((IAutoLogOff)mContext);
					if(mContext1!=null)
					{
						mContext1.startAutoLogOffTimer();
					}
					return false;
				}
				
			});
		}
	}
}
