/*
 * Builds the read-options preferences page: it inflates the layout, loads the job workspace's read
 * settings and the stored default sample name, and shows them in check boxes and text fields. One
 * shared check-box listener keeps the options consistent: averaging excludes auto-read and the
 * image viewer, auto-read locks the sample-name and extra-ID prompts, and an mnModeUV value of 3
 * disables both averaging and auto-read. Enabling goes through setViewEnable, which also applies
 * per-control access flags from shared preferences. onApply validates the fields, writes them back
 * to the workspace, queues action codes in mlistUpdateWS and, under CFR privileges, logs an audit
 * record and server event for each changed setting.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.erserver.EREventIDs;
import com.belnetra.essentials.erserver.ERServerObjCreator;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

/**
 * Builds on ReadOptBasePage, which supplies mContext, mDoc, mlistUpdateWS, mWSChangeListener and
 * setName used throughout.
 */
public class ReadOptPage extends ReadOptBasePage {

	public static final String READOPTIONS_PREFERENCES = "READOPTIONS_PREFERENCES";
	public static final String TIMESTAMP_STANDARD_SAMPLE = "TIMESTAMP_STANDARD_SAMPLE";

	private View mReadOptLayout;
	private EditText mEditAverage;
	private CheckBox mCheckAverage;
	private CheckBox mCheckAutoSave;
	private CheckBox mCheckAutoRead;
	private EditText mEditAutoRead;
	private EditText mEditAutoSaveInterval;
	private CheckBox mPromptForGroup;
	private CheckBox mchkImageViewer;
	private CheckBox mChkBiasCorrection;
	private Button mBtnConfigBias;
	private CheckBox mChkSampleName;
	/**
	 * Mirrors the sample-name prompt check box; setEnablePromptSampleName and onApply keep it in
	 * step.
	 */
	private boolean mblnPromptSample = true;
	/**
	 * Action codes; onApply queues the auto-save, auto-read and bias ones in mlistUpdateWS when
	 * the matching setting changes.
	 */
	public static final int START_AUTO_SAVE_JOB = 546;
	public static final int STOP_AUTO_SAVE_JOB = 819;
	public static final int START_PROMPT_SAMPLE = 4369;
	public static final int STOP_PROMPT_SAMPLE = 4642;
	public static final int START_AUTO_READ = 597;
	public static final int STOP_AUTO_READ = 870;
	public static final int CHANGE_BIAS_CORRECTION = 871;
	public static final int WORKSPACE_READ_CONFIG = 600;
	/**
	 * Profile store holding the NAMING_CONVENTION / SAMPLE_NAME entry; every use checks it for
	 * null first.
	 */
	public AppProfileDB appDB;
	private EditText meditSampleName;
	/**
	 * strInitSampleName is the name at open time, strSampleName the edited one; onApply compares
	 * them to decide whether to save and audit.
	 */
	private String strInitSampleName, strSampleName;
	private CheckBox mChkPromptExtraProdID;

	/**
	 * Snapshot of the workspace values when the page opened; these literals are used only if no
	 * workspace is found, and onApply diffs against the snapshot.
	 */
	private boolean blnInitAvg = false;
	private boolean blnInitAutoRead = false;
	private boolean blnInitAutoSave = true;
	private boolean blnInitPromptStdCat = false;
	private boolean blnInitBiasCfg = false;
	private boolean blnInitImageViewer = false;
	private boolean blnInitPromptSample = true;

	private int nInitAvgSamples = 2;
	private int nInitAutoReadTime = 10;
	private int nInitAutoSaveTime = 1;

	private boolean mblnPromptExtraProdIDs = false;
	private boolean blnInitPromptExtraProdIDs = false;

	public ReadOptPage(Context context) {
		super(context);

	}

	/**
	 * The call order matters: controls must exist before settings are shown, and listeners are
	 * attached before initControls so its setChecked calls drive the same dependent updates as a
	 * user tap.
	 */
	public ReadOptPage(Context context, IDocument mDoc) {
		super(context, (Document) mDoc);
		// mContext must be an EssentialsFrame, otherwise this cast throws and the page is never
		// built.
		appDB = ((EssentialsFrame) mContext).getDBManager().getApplicationProfileManager();
		// The resource string is the fallback name; getSettings replaces it with the stored
		// profile value when there is one.
		strInitSampleName = strSampleName = mContext.getString(R.string.str_sample);
		defineControls();
		getSettings();
		addControlListeners();
		initControls();
		enablePrivileges();
		onSelectCompareUV();
	}

	@Override
	public View getView() {
		return mReadOptLayout;
	}

	@Override
	protected void defineControls() {

		// Inflated with no parent, so the caller that takes getView places the layout.
		mReadOptLayout = LayoutInflater.from(mContext).inflate(R.layout.app_preferences_read, null);
		setName(mContext.getString(R.string.label_Options));

		mCheckAverage = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_average);
		mCheckAutoSave = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_autosave);
		mCheckAutoRead = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_autoread);
		mchkImageViewer = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_Image_Viewer);
		mEditAutoRead = (EditText) mReadOptLayout.findViewById(R.id.workspace_read_edittext_autoread);
		mEditAverage = (EditText) mReadOptLayout.findViewById(R.id.workspace_read_edittext_average);
		mEditAutoSaveInterval = (EditText) mReadOptLayout.findViewById(R.id.workspace_read_edittext_autosave_job_interval);
		mPromptForGroup = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_promptforgroup);
		mChkBiasCorrection = (CheckBox) mReadOptLayout.findViewById(R.id.workspace_read_checkbox_cfg_bias_correction);
		mBtnConfigBias = (Button) mReadOptLayout.findViewById(R.id.workspace_read_btnConfigBiasCorrection);
		mChkSampleName = (CheckBox) mReadOptLayout.findViewById(R.id.preferences_general_prompt_sample_name);
		meditSampleName = (EditText) mReadOptLayout.findViewById(R.id.defaultSampleName);
		mChkPromptExtraProdID = (CheckBox) mReadOptLayout.findViewById(R.id.read_prompt_ExraProdID);
	}

	/**
	 * When the workspace is null, the snapshot keeps its literal defaults; any exception is
	 * swallowed, leaving whatever fields were read so far.
	 */
	private void getSettings() {

		try {
			WorkSpace objWS = mDoc.getJobWorkSpace();

			if (objWS != null) {
				blnInitAutoSave = objWS.mAutoSaveStatus;
				blnInitAvg = objWS.mAverageStatus;
				blnInitAutoRead = objWS.mAutoReadStatus;
				blnInitPromptStdCat = objWS.mPromptForGroup;
				nInitAvgSamples = objWS.mAverageSamples;
				nInitAutoReadTime = objWS.mAutoReadTime;
				nInitAutoSaveTime = objWS.mAutoSaveInterval;
				blnInitPromptSample = objWS.mblnPromptSample;
				blnInitImageViewer = objWS.mblnCameraEnabled;
				blnInitPromptExtraProdIDs = objWS.mblnPromptExtraProdID;
			}
			// Both fields take the stored name so the edited name starts equal to the baseline and
			// counts as unchanged.
			if (appDB != null)
				strSampleName = strInitSampleName = appDB.getProfileString("NAMING_CONVENTION", "SAMPLE_NAME",
						strSampleName);

		} catch (Exception ex) {

		}

	}

	private void initControls() {
		try {
			// Under CFR privileges the auto-save box ignores taps but can still be set from code.
			if (AccessPrivileges.CFR_PRIVILEGES) {
				mCheckAutoSave.setClickable(false);
			}
			// Listeners are already attached, so each setChecked that changes a state also runs
			// mchkListener.
			mCheckAutoSave.setChecked(blnInitAutoSave);
			mCheckAverage.setChecked(blnInitAvg);
			mEditAverage.setText(String.valueOf(nInitAvgSamples));
			mCheckAutoRead.setChecked(blnInitAutoRead);
			mEditAutoRead.setText(String.valueOf(nInitAutoReadTime));
			mEditAutoSaveInterval.setText(String.valueOf(nInitAutoSaveTime));
			mPromptForGroup.setChecked(blnInitPromptStdCat);
			mchkImageViewer.setChecked(blnInitImageViewer);
			mChkSampleName.setChecked(blnInitPromptSample);
			meditSampleName.setText(strSampleName);
			setEnablePromptSampleName(blnInitPromptSample);

			mChkPromptExtraProdID.setChecked(blnInitPromptExtraProdIDs);
			// Called directly because setChecked fires the listener only on a state change; a box
			// already matching its value would otherwise leave its edit field unconfigured.
			onCheckAutoRead(blnInitAutoRead);
			onCheckAveraging(blnInitAvg);
		} catch (Exception ex) {

		}

	}

	/**
	 * Shared by six check boxes; every toggle first restarts the auto log-off timer, then
	 * dispatches on which box changed.
	 */
	private CompoundButton.OnCheckedChangeListener mchkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try
			{
				((IAutoLogOff) mContext).startAutoLogOffTimer();
			}
			catch(Exception ex) {
			}
			
			if (buttonView == mCheckAutoSave) {
				NoviceTooltip objNoviceTooltip = new NoviceTooltip(mContext);
				objNoviceTooltip.show(mContext.getString(R.string.NOVICE_61));
			} else if (buttonView == mCheckAverage) {
				NoviceTooltip objNoviceTooltip = new NoviceTooltip(mContext);
				objNoviceTooltip.show(mContext.getString(R.string.NOVICE_38));
				onCheckAveraging(isChecked);
			} else if (buttonView == mCheckAutoRead) {
				NoviceTooltip objNoviceTooltip = new NoviceTooltip(mContext);
				objNoviceTooltip.show(mContext.getString(R.string.NOVICE_37));
				onCheckAutoRead(isChecked);
			} else if (buttonView == mChkSampleName) {
				setEnablePromptSampleName(isChecked);
			} else if (buttonView == mChkBiasCorrection) {
				NoviceTooltip objNoviceTooltip = new NoviceTooltip(mContext);
				objNoviceTooltip.show(mContext.getString(R.string.NOVICE_39));
				// Bias correction is written to the workspace at once, not in onApply, and the
				// configure button follows the box.
				setViewEnable(mBtnConfigBias, isChecked);
				if (mDoc != null)
					mDoc.getJobWorkSpace().setBiasedIndexCorrectionStatus(isChecked);
			} else if (buttonView == mchkImageViewer) {
				// Turning the image viewer on clears averaging, the reverse of the rule in
				// onCheckAveraging.
				if (isChecked)
					mCheckAverage.setChecked(false);
			}
		}
	};

	private void addControlListeners() {

		try {
			mCheckAutoSave.setOnCheckedChangeListener(mchkListener);
			mCheckAverage.setOnCheckedChangeListener(mchkListener);
			mCheckAutoRead.setOnCheckedChangeListener(mchkListener);
			mChkSampleName.setOnCheckedChangeListener(mchkListener);
			mChkBiasCorrection.setOnCheckedChangeListener(mchkListener);
			mchkImageViewer.setOnCheckedChangeListener(mchkListener);

			// The baseline is read after the listener is attached, so this setChecked writes the
			// same status back to the workspace.
			blnInitBiasCfg = mDoc.getJobWorkSpace().getBiasedIndexCorrectionStatus();
			mChkBiasCorrection.setChecked(blnInitBiasCfg);

			mBtnConfigBias.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((IAutoLogOff) mContext).startAutoLogOffTimer();
					// The dialog receives the workspace's own index list together with the
					// document.
					ArrayList<BiasedIndex> biasedIndex = mDoc.getJobWorkSpace().getBiasedIndicesList();
					BiasCorrectionDlg objBiasCorrectionDlg = new BiasCorrectionDlg(mContext);
					objBiasCorrectionDlg.setIndicesData(biasedIndex, mDoc);
					objBiasCorrectionDlg.showDialog();
				}
			});
		} catch (Exception ex) {

		}
	}

	@Override
	public void onDefault() {
		WorkSpace objDefaultWS = WorkSpace.getDefaultWorkSpace();
		if (objDefaultWS != null) {
			// Order matters because each setChecked runs the listener: a default with auto-read
			// on, set after averaging, ends with averaging unchecked.
			mCheckAverage.setChecked(objDefaultWS.mAverageStatus);
			mEditAverage.setText(String.valueOf(objDefaultWS.mAverageSamples));
			mCheckAutoSave.setChecked(objDefaultWS.mAutoSaveStatus);
			mCheckAutoRead.setChecked(objDefaultWS.mAutoReadStatus);
			mEditAutoRead.setText(String.valueOf(objDefaultWS.mAutoReadTime));
			mchkImageViewer.setChecked(objDefaultWS.mblnCameraEnabled);

			mPromptForGroup.setChecked(objDefaultWS.mPromptForGroup);

			mChkSampleName.setChecked(objDefaultWS.mblnPromptSample);
			mChkPromptExtraProdID.setChecked(objDefaultWS.mblnPromptExtraProdID);
		}

	}

	@Override
	public boolean onApply() {

		try {
			WorkSpace objWS = mDoc.getJobWorkSpace();

			if (objWS == null)
				return false;

			// A fresh list on each apply, so it holds only the actions caused by this apply.
			mlistUpdateWS = new ArrayList<Integer>();
			int nAveragingCount;
			boolean bIsAveragingOn;

			// Starts from the baseline, so an empty field or averaging off keeps the previous
			// sample count.
			nAveragingCount = nInitAvgSamples;
			bIsAveragingOn = mCheckAverage.isChecked();

			if (bIsAveragingOn) {
				String strAveragingSamples = mEditAverage.getText().toString().trim();
				if (strAveragingSamples == null || strAveragingSamples.equals("")) {

				} else {
					// Non-numeric text throws NumberFormatException, which the outer catch turns
					// into a toast and false.
					nAveragingCount = Integer.parseInt(strAveragingSamples);
					// For example "1" shows the toast, resets the field to "2" and returns before
					// anything is stored.
					if (nAveragingCount < 2) {
						Toast.makeText(mContext,
								mContext.getString(R.string.workspace_Average_samples_greaterThan_1),
								Toast.LENGTH_LONG).show();
						mEditAverage.setText("2");
						return false;
					}
				}
			}

			objWS.mAverageStatus = bIsAveragingOn;
			objWS.mAverageSamples = nAveragingCount;

			// Under CFR privileges a change writes a job audit record and a server event with the
			// same settings text.
			if (AccessPrivileges.CFR_PRIVILEGES) {
				// SampleAveraging has been changed
				if ((nAveragingCount != nInitAvgSamples) || (bIsAveragingOn != blnInitAvg)) {
					int nResId = R.string.label_on;
					nResId = (bIsAveragingOn == true) ? R.string.label_on : R.string.label_off;

					// For averaging turned on with 4 samples the text is the event ID, a colon,
					// the "on" label and "-4".
					String strSettings = EREventIDs.Event_READ_SAMPLE_AVERAGEREAD + ":"
							+ mContext.getString(nResId);

					if (bIsAveragingOn == true) {
						strSettings += "-" + nAveragingCount;
					}

					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE_AVERAGEREAD, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE,
							System.currentTimeMillis());

				}
			}

			boolean bIsCameraEnabled = mchkImageViewer.isChecked();
			objWS.mblnCameraEnabled = bIsCameraEnabled;

			if (AccessPrivileges.CFR_PRIVILEGES) {
				if (bIsCameraEnabled != blnInitImageViewer) {
					int nResId = R.string.label_on;
					nResId = (bIsCameraEnabled == true) ? R.string.label_on : R.string.label_off;
					String strSettings = EREventIDs.Event_UPDATE_CAMERA + ":"
							+ mContext.getString(nResId);
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_CAMERA, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE);
				}
			}

			// As with averaging, the baseline time is kept unless auto-read is on and the field
			// has text.
			int nAutoReadTime = nInitAutoReadTime;
			boolean bIsAutoReadOn = mCheckAutoRead.isChecked();
			if (mCheckAutoRead.isChecked()) {
				// All whitespace is removed, so "1 0" parses as 10.
				String strAutoReadTime = mEditAutoRead.getText().toString().trim().replaceAll("\\s+", "");
				if (strAutoReadTime == null || strAutoReadTime.equals("")) {
					
				} else {
					nAutoReadTime = Integer.parseInt(strAutoReadTime);
					// For example "3" shows the toast and resets the field to "5"; averaging and
					// camera values are already stored by then.
					if (nAutoReadTime < 5) {
						Toast.makeText(mContext, mContext.getString(R.string.workspace_Continue_Read_Interval_greaterThan_5), Toast.LENGTH_LONG).show();
						mEditAutoRead.setText("5");
						return false;
					}
				}
			}

			
			objWS.mAutoReadStatus = bIsAutoReadOn;
			objWS.mAutoReadTime = nAutoReadTime;
			// Either a status change or a new interval queues a start or stop code.
			if ((bIsAutoReadOn != blnInitAutoRead) || (nAutoReadTime != nInitAutoReadTime)) {
				if (bIsAutoReadOn) {
					mlistUpdateWS.add(START_AUTO_READ);

				} else {
					mlistUpdateWS.add(STOP_AUTO_READ);
				}

				if (AccessPrivileges.CFR_PRIVILEGES) {
					int nResId = R.string.label_on;
					// nAutoReadTime differs from the baseline only when auto-read is checked, so
					// the label is "on" exactly when auto-read is on.
					nResId = ((bIsAutoReadOn == true) || (nAutoReadTime != nInitAutoReadTime)) ? R.string.label_on
							: R.string.label_off;
					String strSettings = mContext.getString(R.string.str_Update_AutoRead) + ": "
							+ mContext.getString(nResId);
					if (bIsAutoReadOn) {
						strSettings += "-" + objWS.mAutoReadTime;
					}
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE_TIMEREAD, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE,
							System.currentTimeMillis());
				}
			}
			// The variable is reused here for the auto-save state, and further down for the bias
			// and extra-ID states.
			bIsAutoReadOn = mCheckAutoSave.isChecked();
			objWS.mAutoSaveStatus = bIsAutoReadOn;
			String strAutoSaveTime = mEditAutoSaveInterval.getText().toString().trim();
			// No range check; an empty field leaves the stored interval unchanged.
			if (!strAutoSaveTime.isEmpty())
				objWS.mAutoSaveInterval = Integer.parseInt(strAutoSaveTime);

			// Only a status change queues a code or audit; a new interval alone does neither.
			if (bIsAutoReadOn != blnInitAutoSave) {
				if (bIsAutoReadOn == true) {
					mlistUpdateWS.add(START_AUTO_SAVE_JOB);

				} else {
					mlistUpdateWS.add(STOP_AUTO_SAVE_JOB);
				}

				if (AccessPrivileges.CFR_PRIVILEGES) {
					int nResId = R.string.label_on;
					nResId = (bIsAutoReadOn == true) ? R.string.label_on : R.string.label_off;
					String strSettings = mContext.getString(R.string.str_Update_AutoSave) + ": "
							+ mContext.getString(nResId);
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_AUTOSAVE, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE);
				}
			}

			// The workspace status was already set by the listener; this only compares with the
			// baseline to queue the change and audit it.
			bIsAutoReadOn = mChkBiasCorrection.isChecked();
			if (bIsAutoReadOn != blnInitBiasCfg) {
				mlistUpdateWS.add(CHANGE_BIAS_CORRECTION);
				if (AccessPrivileges.CFR_PRIVILEGES) {
					int nResId = R.string.label_on;
					nResId = (bIsAutoReadOn == true) ? R.string.label_on : R.string.label_off;
					String strSettings = mContext.getString(R.string.workspace_read_indexBiasCorrection)
							+ ": " + mContext.getString(nResId);
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_BIAS, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE);
				}
			}

			// Always set to true, whatever the controls show.
			objWS.mblnPromptStandard = true;
			objWS.mPromptForGroup = mPromptForGroup.isChecked();
			// The fixed sample name is handled only when prompting is off.
			mblnPromptSample = objWS.mblnPromptSample = mChkSampleName.isChecked();
			if (!mblnPromptSample) {
				strSampleName = meditSampleName.getText().toString();
				// Whitespace is stripped, so "Run 1" becomes "Run1".
				strSampleName = strSampleName.replaceAll("\\s+", "");
				if (!strSampleName.equals(strInitSampleName)) {
					// A name rejected by validateRecordName returns false with the other settings
					// already stored.
					if (!MeasurementData.validateRecordName(strSampleName))
						return false;
					if (strSampleName.length() == 0)
						strSampleName = mContext.getString(R.string.str_sample);
					if (appDB != null)
						appDB.WriteProfileString("NAMING_CONVENTION", "SAMPLE_NAME", strSampleName);
					// Saved both to the profile store and as the job's default sample.
					mDoc.getJob().mDataObject.setDefaultSample(strSampleName);
				}
			}

			if (AccessPrivileges.CFR_PRIVILEGES) {
				// Audited on a prompt change or a name change; with prompting off the name is
				// appended, as in "label: off-Run1".
				if ((blnInitPromptSample != objWS.mblnPromptSample)
						|| !strSampleName.equals(strInitSampleName)) {
					int nResId = R.string.label_on;
					nResId = (mChkSampleName.isChecked() == true) ? R.string.label_on : R.string.label_off;
					String strSettings = mContext.getString(R.string.preferences_general_prompt_sample_name)
							+ ": " + mContext.getString(nResId);
					if (!mChkSampleName.isChecked())
						strSettings += "-" + strSampleName;
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_UPDATE_SAMPLENAME, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE);
				}
			}

			// Extra product ID prompting is stored and audited but queues no action code.
			objWS.mblnPromptExtraProdID = bIsAutoReadOn = mChkPromptExtraProdID.isChecked();
			if (bIsAutoReadOn != blnInitPromptExtraProdIDs) {
				if (AccessPrivileges.CFR_PRIVILEGES) {
					int nResId = R.string.label_on;
					nResId = (bIsAutoReadOn == true) ? R.string.label_on : R.string.label_off;
					String strSettings = mContext.getString(R.string.IDS_Pompt_ProdID_ExtraID) + ": "
							+ mContext.getString(nResId);
					mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_PROMPT_PRODID_EXTRAID, strSettings,
							System.currentTimeMillis());
					ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_READ_OPTIONS,
							EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
							EREventIDs.Event_CATEGORY_SETTINGS, strSettings, EREventIDs.Event_SEVERITY_NONE);
				}

			}

			return true;

		} catch (Exception ex) {

			// Any exception from parsing or audit calls is shown as a toast and the apply is
			// refused.
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			return false;

		}
	}

	/**
	 * Enables the sample-count field with averaging and makes averaging exclusive of auto-read and
	 * the image viewer.
	 */
	private void onCheckAveraging(boolean bIsChecked) {
		setViewEnable(mEditAverage, bIsChecked);
		mEditAverage.setFocusableInTouchMode(bIsChecked);
		mEditAverage.setFocusable(bIsChecked);
		// Resets the field to the baseline count, discarding any unapplied value typed earlier.
		mEditAverage.setText(String.valueOf(nInitAvgSamples));

		if (bIsChecked == true) {			
			mCheckAutoRead.setChecked(false);
			mchkImageViewer.setChecked(false);
		}
	}

	/**
	 * Enables the interval field with auto-read and locks the sample-name and extra-ID prompts
	 * while it is on.
	 */
	private void onCheckAutoRead(boolean bChecked) {

		mEditAutoRead.setText(String.valueOf(nInitAutoReadTime));

		setViewEnable(mEditAutoRead, bChecked);
		mEditAutoRead.setFocusableInTouchMode(bChecked);
		mEditAutoRead.setFocusable(bChecked);

		if (bChecked == true) {
			mCheckAverage.setChecked(!bChecked);

		}

		// With auto-read on, setViewEnable also unchecks the prompt box, whose listener then
		// enables the fixed sample-name field.
		setViewEnable(mChkSampleName, !bChecked);

		setEnablePromptSampleName(mChkSampleName.isChecked());

		setViewEnable(mChkPromptExtraProdID, !bChecked);
	}

	/**
	 * The fixed-name field is editable only while prompting is off.
	 */
	private void setEnablePromptSampleName(boolean blnChecked) {
		mblnPromptSample = blnChecked;
		setViewEnable(meditSampleName, !blnChecked);
		if (blnChecked)
			meditSampleName.clearFocus();
	}

	@Override
	public void setWorkspaceChangeListener(IWorkSpaceChange wsListener) {
		mWSChangeListener = wsListener;

	}

	@Override
	public void onSelectCompareUV() {

		// An mnModeUV of 3 disables auto-read and averaging; any other value re-enables them,
		// subject to the access flags.
		boolean blnIsModeUV = mDoc.getJobWorkSpace().mnModeUV == 3 ? true : false;
		setViewEnable(mCheckAutoRead, !blnIsModeUV);
		setViewEnable(mCheckAverage, !blnIsModeUV);
		if (blnIsModeUV) {
			if (mCheckAutoRead.isChecked())
				mCheckAutoRead.setChecked(false);
			if (mCheckAverage.isChecked())
				mCheckAverage.setChecked(false);
		}
	}

	/**
	 * Applies the access flags to every check box; the two edit fields bypass them and follow only
	 * their boxes.
	 */
	public void enablePrivileges() {
		setViewEnable(mCheckAverage, true);
		setViewEnable(mCheckAutoRead, true);
		setViewEnable(mCheckAutoSave, true);
		setViewEnable(mchkImageViewer, true);
		// The prompt box stays disabled while auto-read is on, matching onCheckAutoRead.
		setViewEnable(mChkSampleName, !mCheckAutoRead.isChecked());
		setViewEnable(mChkBiasCorrection, true);

		setViewEnable(meditSampleName, !mChkSampleName.isChecked());

		mEditAverage.setEnabled(mCheckAverage.isChecked());
		mEditAutoRead.setEnabled(mCheckAutoRead.isChecked());

		mBtnConfigBias.setEnabled((mChkBiasCorrection.isChecked()));

	}

	/**
	 * Enables a view only when both the requested state and its access flag allow it; null views
	 * are ignored.
	 */
	private void setViewEnable(View vw, boolean bIsChecked) {
		if (vw == null)
			return;
		boolean bPrivilege = true;
		// Each known control has its own flag key, and a missing flag defaults to allowed.
		SharedPreferences sharedPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		try {
			if (vw == mCheckAverage) {
				bPrivilege = sharedPref.getBoolean("workspace_read_checkbox_average", true);
			} else if (vw == mCheckAutoRead) {
				bPrivilege = sharedPref.getBoolean("workspace_read_checkbox_autoread", true);
			} else if (vw == mChkSampleName) {
				bPrivilege = sharedPref.getBoolean("workspace_read_prompt_sample", true);
			} else if (vw == meditSampleName) {
				bPrivilege = sharedPref.getBoolean("workspace_read_default_sample", true);
			} else if (vw == mCheckAutoSave) {
				bPrivilege = sharedPref.getBoolean("workspace_read_checkbox_autosave", true);
			} else if (vw == mchkImageViewer) {
				bPrivilege = sharedPref.getBoolean("workspace_read_checkbox_ImageViewer", true);
			} else if (vw == mChkSampleName) {
				bPrivilege = sharedPref.getBoolean("workspace_read_prompt_sample", true);
			} else if (vw == mChkBiasCorrection) {
				bPrivilege = sharedPref.getBoolean("workspace_read_BiasCorrection", true);
			} else if (vw == mChkPromptExtraProdID) {
				bPrivilege = sharedPref.getBoolean("workspace_read_prompt_extraproductids", true);
			}
			// only check boxes carry a checked state; other views are just enabled or disabled
			if ((bIsChecked == false || bPrivilege == false) && vw instanceof CheckBox) {
				((CheckBox) vw).setChecked(false);
			}

			// For example the average box with its flag stored false is unchecked and disabled
			// even when true is requested.
			vw.setEnabled(bPrivilege && bIsChecked);
		} catch (Exception ex) {

		}
	}

}
