/*
 * Builds the General preferences page: it inflates a layout, loads current values from shared
 * preferences, the application profile database and the document, and lets the user edit them.
 * Edits are kept in the controls and in mblnAutoExportCfg until onApply validates the
 * standardization interval and writes everything to the profile database and the document. Some
 * listeners write at once instead: brightness, application security, last-login use and the export
 * configuration returned through mListener. A CountDownTimer refreshes the shown date and time
 * every second until onApply or onCancel stops it. Access privilege preferences decide which
 * controls are enabled.
 */
package com.belnetra.essentials.preferences;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.MainFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.ethernet.ConfigEthernetDlg;
import com.belnetra.essentials.ethernet.EthernetExportConfigDialog;
import com.belnetra.essentials.ethernet.ExportConfigInfo;
import com.belnetra.essentials.ethernet.IConfigListener;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.text.DateFormat;

public class PreferencesGeneralPage extends PreferencesBasePage {
	private View mGeneralLayout;

	private CheckBox mLastUsedWorkSpace;
	private CheckBox mLastUsedJob;
	private CheckBox mProtectData;
	private CheckBox mChkAutoExport;
	private CheckBox mNoviceTip;
	private CheckBox mEnableAppSecurity;
	private CheckBox mEnableLastLogin;
	private Button mbtnCfgEth;
	private TextView mtxtTimeView;
	private TextView mtxtDateView;
	private ContentResolver mContentResolver;
	private Window window;
	private Button mbtnSetDateTime;

	/**
	 * Refreshes the date and time views once a second while the page is open. It is started in
	 * initializeVariables and cancelled by onApply or onCancel.
	 */
	private CountDownTimer mStatusTimer;

	private IWorkSpaceChange mWorkSpaceChangeListener;
	/**
	 * Auto export state from the checkbox, held here until onApply passes it to the document.
	 * Toggling the checkbox alone stores nothing.
	 */
	private boolean mblnAutoExportCfg = false;
	AppProfileDB appDB;

	private Button mBtnConfigAutoExport;
	private Button mBtnLanguageSettings;
	private SeekBar mBrightnessSeekBar;
	private TextView mTxt_brightnessPercent;

	/**
	 * Screen brightness on the 0 to 255 scale of the system SCREEN_BRIGHTNESS setting.
	 */
	private int brightness;
	SharedPreferences m_ftwPreferences;
	private EditText meditTimeInterval;
	/**
	 * Upper bound checked in onApply. A larger interval is rejected with a message rather than
	 * clamped.
	 */
	private static final int MAX_STANDARDIZATION_EXPIRY_INTERVAL = 576;
	/**
	 * Default shown when the profile holds no interval. onApply overwrites it with the edited
	 * text, so it carries the value that gets stored.
	 */
	String strTimeInterval = "8";

	private Context mContext;
	private EssentialsFrame mFrame;
	private Document mDoc;

	/**
	 * The context is cast to EssentialsFrame and later used as an Activity and a MainFrame, so it
	 * must be all three; the document must be a Document. Views are found first, then values and
	 * listeners are set, then privileges may change checked states while listeners are already
	 * attached.
	 */
	public PreferencesGeneralPage(Context context, IDocument document) {
		super(context);
		this.mContext = context;
		this.mFrame = (EssentialsFrame) context;
		this.mDoc = (Document) document;

		// Must be loaded before initializeVariables, which reads the login and security flags from
		// it.
		m_ftwPreferences = getContext().getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES,
				Context.MODE_PRIVATE);
		initializeVariables();
		initializeControls();
		initializeListeners();
		enablePrivileges();
		setName(mContext.getResources().getString(R.string.app_string_General));

		// Listeners are attached by now, so checking the box here fires its listener and commits
		// true to APPLICATION_SECURITY when it was false.
		if (AccessPrivileges.CFR_PRIVILEGES) {
			mEnableAppSecurity.setChecked(true);
			mEnableAppSecurity.setEnabled(false);
		}
	}

	/**
	 * Every other method relies on the view fields looked up here, so it runs first. It also loads
	 * the stored security flags and auto export state, fills the date and time once, and starts
	 * the refresh timer.
	 */
	private void initializeVariables() {
		mGeneralLayout = LayoutInflater.from(mContext).inflate(R.layout.preferences_general_page, null);
		mLastUsedWorkSpace = (CheckBox) mGeneralLayout
				.findViewById(R.id.preferences_general_settings_last_workspace);
		mLastUsedJob = (CheckBox) mGeneralLayout.findViewById(R.id.preferences_general_settings_last_job);
		mProtectData = (CheckBox) mGeneralLayout.findViewById(R.id.preferences_general_settings_enable_protected_data);

		mChkAutoExport = (CheckBox) mGeneralLayout.findViewById(R.id.preferences_general_settings_AutoExport);
		mBtnConfigAutoExport = (Button) mGeneralLayout
				.findViewById(R.id.preferences_general_settings_btnConfigAutoExport);
		mBrightnessSeekBar = (SeekBar) mGeneralLayout.findViewById(R.id.preferences_general_brightness_seekbar);
		mTxt_brightnessPercent = (TextView) mGeneralLayout.findViewById(R.id.preferences_general_brightness_percentage);
		meditTimeInterval = (EditText) mGeneralLayout.findViewById(R.id.edittext_Stdz_Interval);
		mNoviceTip = (CheckBox) mGeneralLayout
				.findViewById(R.id.preferences_general_settings_enable_notice_tooltip);
		mEnableAppSecurity = (CheckBox) mGeneralLayout
				.findViewById(R.id.preferences_general_settings_enable_appln_security);
		mEnableLastLogin = (CheckBox) mGeneralLayout
				.findViewById(R.id.preferences_general_settings_use_last_login);
		// Loaded from the stored preference and disabled until enablePrivileges sets it from the
		// login state. Its listener is attached later, so this does not write USE_LAST_LOGIN_CREDENTIALS.
		mEnableLastLogin.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));
		mEnableLastLogin.setEnabled(false);

		mEnableAppSecurity.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, false));

		mbtnCfgEth = (Button) mGeneralLayout.findViewById(R.id.preferences_general_btnConfigEthernet);
		mBtnLanguageSettings = (Button) mGeneralLayout.findViewById(R.id.preferences_general_btnLanguageSettings);

		mblnAutoExportCfg = mDoc.isEnableAutoExport();
		mChkAutoExport.setChecked(mblnAutoExportCfg);

		// The configure button follows the checkbox, so it is usable only while auto export is on.
		mBtnConfigAutoExport.setEnabled(mblnAutoExportCfg);

		mtxtDateView = (TextView) mGeneralLayout.findViewById(R.id.pref_gen_dateView);
		mtxtTimeView = (TextView) mGeneralLayout.findViewById(R.id.pref_gen_timeView);
		mbtnSetDateTime = (Button) mGeneralLayout.findViewById(R.id.btnSetDateTime);
		showSystemDateTime();
		startStatusTimer();
	}

	/**
	 * Fills controls from stored values and attaches the listeners for the controls not handled by
	 * mChangeListener. When the profile database is null, the workspace, job, protect data and
	 * interval controls keep their layout values.
	 */
	private void initializeControls() {
		mNoviceTip.setChecked(NoviceTooltip.isNoviceEnable(mContext));

		appDB = mFrame.getDBManager().getApplicationProfileManager();

		if (appDB != null) {
			boolean wbUsedWorkspace = appDB.getProfileBoolean(
					"WORKSPACE",
					"WORKSPACE_LASTUSED",
					false);
			mLastUsedWorkSpace.setChecked(wbUsedWorkspace);

			boolean wbUsedJob = appDB.getProfileBoolean("WORKSPACE",
					"WORKSPACE_LASTUSED_JOB", false);
			mLastUsedJob.setChecked(wbUsedJob);

			boolean mProtected = appDB.getProfileBoolean(
					"ACCESS_PRIVILEGES", "ENABLE_PROTECTED_DATA",
					false);
			mProtectData.setChecked(mProtected);
			strTimeInterval = appDB.getProfileString(
					"LAST_STANDARDIZE_STATUS", "TimeInterval",
					strTimeInterval);
			meditTimeInterval.setText(strTimeInterval);

			appDB.getProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS", mProtected);
		}

		// Only an administrator may change the protected data setting; otherwise the check is reverted
		mProtectData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mProtectData.setChecked(!isChecked);
				if (AccessPrivileges.checkAdminPrivilege(mContext))
					mProtectData.setChecked(isChecked);
			}
		});

		mContentResolver = getContext().getContentResolver();
		window = ((Activity) getContext()).getWindow();
		// The seek bar uses the same 0 to 255 range as the system setting, so progress maps to
		// brightness directly.
		mBrightnessSeekBar.setMax(255);
		mBrightnessSeekBar.setKeyProgressIncrement(1);

		// If the setting is missing, brightness keeps its field value, which is 0 on first use.
		try {
			brightness = android.provider.Settings.System.getInt(mContentResolver,
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		// Integer arithmetic, for example 128 gives 12800 / 255 = 50, shown as "50%".
		String percentString = String.format("%d", 100 * brightness / 255) + "%";
		mTxt_brightnessPercent.setText(percentString);
		// Set before the listener below is attached, so loading the value neither saves nor
		// applies brightness.
		mBrightnessSeekBar.setProgress(brightness);

		mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

				// Progress is kept in 1..255, so a drag to 0 is raised to 1.
				if (progress > 255) {
					progress = 255;
				} else if (progress < 1) {
					progress = 1;
				}
				mBrightnessSeekBar.setProgress(progress);
				// Brightness is saved and applied immediately rather than in onApply, so
				// cancelling the page does not restore the old level.
				mFrame.saveScreenBrightness(progress);
				mFrame.setScreenBrightness(progress);

				// Floating division then truncation: 128 gives 50.19, shown as "50%".
				String brightnessPercent = String.format("%d", (int) (100 * progress / 255.0));

				mTxt_brightnessPercent.setText(brightnessPercent + "%");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Shows a tooltip and commits USE_LAST_LOGIN_CREDENTIALS on every change, without waiting
		// for onApply.
		mEnableLastLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_4));

				SharedPreferences.Editor editor = m_ftwPreferences.edit();
				editor.putBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, isChecked);
				editor.commit();
			}
		});

		// Commits APPLICATION_SECURITY at once, so onDefault and the CFR_PRIVILEGES check also
		// write through this listener.
		mEnableAppSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = m_ftwPreferences.edit();
				editor.putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, isChecked);
				editor.commit();
			}
		});

		this.mbtnCfgEth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// CMR_WIFI selects the network dialog; otherwise the Ethernet dialog is used.
				if (AccessPrivileges.CMR_WIFI) {
					new ConfigureNetworkDlg(mContext).show();
				} else {
					new ConfigEthernetDlg(mContext).show();
				}
			}
		});

		// Only records the choice and enables the configure button; the document is updated in
		// onApply.
		mChkAutoExport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mblnAutoExportCfg = isChecked;
				mBtnConfigAutoExport.setEnabled(mblnAutoExportCfg);
			}
		});

		mBtnConfigAutoExport.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The dialog starts from the document's current export config and reports the
				// edited one through mListener.
				new EthernetExportConfigDialog(mDoc.getExportConfig(), mContext, mListener).show();
			}
		});

		mbtnSetDateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Records the wall-clock time just before opening the system date settings. The
				// result returns to MainFrame under request code PREFERENCES_ADJUSTCLOCK, so the
				// context must be a MainFrame.
				Document.mBeforeAdjustClockTime = System.currentTimeMillis();
				Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
				intent.putExtra("extra_prefs_show_button_bar", true);
				intent.putExtra("extra_prefs_set_next_text", "Done");
				intent.putExtra("extra_prefs_set_back_text", "");
				((MainFrame) mContext).startActivityForResult(intent, Document.PREFERENCES_ADJUSTCLOCK);
			}
		});

		meditTimeInterval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_34));
			}
		});

		mBtnLanguageSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PreferencesLanguageSettings(mContext).show();
			}
		});

	}

	private void initializeListeners() {
		mLastUsedWorkSpace.setOnCheckedChangeListener(mChangeListener);
		mLastUsedJob.setOnCheckedChangeListener(mChangeListener);
		mNoviceTip.setOnCheckedChangeListener(mChangeListener);
	}

	/**
	 * Shared listener for the last workspace, last job and novice tip checkboxes. It only shows a
	 * tooltip chosen by view id; their state is read from the controls in onApply.
	 */
	private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.preferences_general_settings_last_workspace:
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_33));
				break;

			case R.id.preferences_general_settings_last_job:
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_33));
				break;

			case R.id.preferences_general_settings_enable_notice_tooltip:
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_36));
				break;

			case R.id.edittext_Stdz_Interval:
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_34));
				break;

			case R.id.preferences_general_brightness_seekbar:
			case R.id.preferences_general_brightness_percentage:
				new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_35));
				break;

			}
		}
	};

	@Override
	public View getView() {
		return mGeneralLayout;
	}

	@Override
	public boolean onApply() {
		Context contetext = getContext();
		Resources res = contetext.getResources();

		strTimeInterval = meditTimeInterval.getText().toString();

		if (strTimeInterval.isEmpty()) {
			Toast.makeText(contetext, res.getString(R.string.preferences_general_stndz_interval_empty_msg),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		int timeInterval;
		try {
			timeInterval = Integer.parseInt(strTimeInterval);
		} catch (NumberFormatException e) {
			Toast.makeText(contetext, res.getString(R.string.preferences_general_stndz_interval_exceed_msg), Toast.LENGTH_SHORT).show();
			return false;
		}

		// A negative number is accepted but stored as "0", for example "-5" saves "0".
		// timeInterval stays -5, so the upper bound check passes.
		if (timeInterval < 0) {
			strTimeInterval = "0";
		}
		if (timeInterval > MAX_STANDARDIZATION_EXPIRY_INTERVAL) {
			Toast.makeText(contetext, res.getString(R.string.preferences_general_stndz_interval_exceed_msg), Toast.LENGTH_SHORT).show();
			return false;
		}

		// With no job workspace, only the profile database receives the workspace and job flags.
		WorkSpace workSpace = mDoc.getJobWorkSpace();
		if (workSpace != null) {
			workSpace.mLastUsedWorkSpace = mLastUsedWorkSpace.isChecked();
			workSpace.mLastUsedJob = mLastUsedJob.isChecked();
		}

		boolean lastUsedWorkspace = mLastUsedWorkSpace.isChecked();
		boolean lastUsedJob = mLastUsedJob.isChecked();
		boolean protectData = mProtectData.isChecked();

		// Must precede saveAutoExportConfig, which reads the flag back through isEnableAutoExport.
		mDoc.enableAutoExport(mblnAutoExportCfg);
		saveAutoExportConfig();

		appDB = mFrame.getDBManager().getApplicationProfileManager();

		if (appDB != null) {
			appDB.WriteProfileBoolean(
					"WORKSPACE",
					"WORKSPACE_LASTUSED",
					lastUsedWorkspace);
			appDB.WriteProfileBoolean("WORKSPACE",
					"WORKSPACE_LASTUSED_JOB",
					lastUsedJob);

			// When last-workspace use is off, the stored blob is overwritten with a one-byte
			// value.
			if (!lastUsedWorkspace) {
				byte[] bItUp = new byte[] { (byte) 0x00 };
				appDB.WriteProfileBinary(
						"WORKSPACE",
						"WORKSPACE_LASTUSED_BLOB",
						bItUp);
			}

			appDB.WriteProfileBoolean("ACCESS_PRIVILEGES",
					"ENABLE_PROTECTED_DATA",
					protectData);
			appDB.WriteProfileString("LAST_STANDARDIZE_STATUS",
					"TimeInterval", strTimeInterval);
			appDB.WriteProfileBoolean("AUTO_EXPORT",
					"ENABLE_STATUS",
					mblnAutoExportCfg);
		}
		// The novice flag is stored through NoviceTooltip, not the profile database.
		NoviceTooltip.setNoviceEnable(contetext, (mNoviceTip.isChecked()));

		// setWorkspaceChangeListener must have been called before onApply, since the listener is
		// used without a null check.
		mWorkSpaceChangeListener.onWorkSpaceChange(153);

		stopStatusTimer();
		mDoc.updateViews(null, 0, null);

		return true;
	}

	/**
	 * Under the "autoexport" section it writes the enable flag and, when the document has an
	 * export config, its type, address, port and delimiter. autoexport_config_enable records
	 * whether such a config existed. Nothing is written while appDB is null.
	 */
	private void saveAutoExportConfig() {
		if (appDB != null) {

			appDB.WriteProfileBoolean("autoexport",
					"autoexport_enable",
					mDoc.isEnableAutoExport());

			ExportConfigInfo autoExportConfig = mDoc.getExportConfig();

			if (autoExportConfig != null) {
				appDB.WriteProfileBoolean("autoexport",
						"autoexport_config_enable",
						true);
				appDB.WriteProfileInt("autoexport",
						"autoexport_type",
						autoExportConfig.mType);
				appDB.WriteProfileString("autoexport",
						"autoexport_ipaddress",
						autoExportConfig.mIPAddress);
				appDB.WriteProfileInt("autoexport",
						"autoexport_portnumber",
						autoExportConfig.mPortNumber);
				appDB.WriteProfileString("autoexport",
						"autoexport_delimiter",
						autoExportConfig.mDelimiter);
			} else {
				appDB.WriteProfileBoolean("autoexport",
						"autoexport_config_enable",
						false);
			}
		}
	}

	@Override
	public void onCancel() {
		stopStatusTimer();
	}

	public void stopStatusTimer() {
		if (mStatusTimer != null) {
			mStatusTimer.cancel();
		}
	}

	/**
	 * Cancels any running timer first, so repeated starts leave one timer ticking.
	 */
	public void startStatusTimer() {
		if (mStatusTimer != null) {
			stopStatusTimer();
		}

		// A duration of Long.MAX_VALUE means the timer ticks every 1000 ms until cancelled, so
		// onFinish has nothing to do.
		mStatusTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
			public void onTick(long millisUntilFinished) {
				showSystemDateTime();
			}

			public void onFinish() {
			}
		}.start();
	}

	private void showSystemDateTime() {
		// Both formats follow the device locale and its 12 or 24 hour setting.
		DateFormat sysDate = android.text.format.DateFormat.getDateFormat(mContext);
		DateFormat sysTime = android.text.format.DateFormat.getTimeFormat(mContext);

		long time = System.currentTimeMillis();

		String date = sysDate.format(time);
		mtxtDateView.setText(date);

		String systime = sysTime.format(time);
		mtxtTimeView.setText(systime);

	}

	@Override
	public void onDefault() {
		mLastUsedWorkSpace.setChecked(false);
		mLastUsedJob.setChecked(false);
		meditTimeInterval.setText("8");
		mNoviceTip.setChecked(true);
		mEnableAppSecurity.setChecked(false);

		// Reasserts the forced security setting after the reset above.
		if (AccessPrivileges.CFR_PRIVILEGES) {
			mEnableAppSecurity.setChecked(true);
			mEnableAppSecurity.setEnabled(false);
		}
	}

	@Override
	public void setWorkspaceChangeListener(IWorkSpaceChange IwsChange) {
		mWorkSpaceChangeListener = IwsChange;
	}

	/**
	 * Each privilege key defaults to true, so a missing entry leaves its control enabled.
	 */
	private void enablePrivileges() {
		SharedPreferences userPrivileges = getContext().getSharedPreferences(
				UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

		boolean status = userPrivileges.getBoolean("pref_gen_last_workspace", true);
		mLastUsedWorkSpace.setEnabled(status);
		// A denied workspace privilege also unchecks the box, so the next onApply stores false.
		// The same holds for the job box below.
		if (status == false) {
			mLastUsedWorkSpace.setChecked(status);
		}

		status = userPrivileges.getBoolean("pref_gen_last_job", true);
		mLastUsedJob.setEnabled(status);
		if (status == false) {
			mLastUsedJob.setChecked(status);
		}

		status = userPrivileges.getBoolean("pref_gen_stndz_time_interval", true);
		meditTimeInterval.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_brightness", true);
		mBrightnessSeekBar.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_novicetip", true);
		mNoviceTip.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_app_security", true);
		mEnableAppSecurity.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_enable_last_login", true);

		// Last-login use needs both the privilege and APP_LOGGED_IN. Otherwise it stays disabled
		// as set in initializeVariables.
		if (status) {
			mEnableLastLogin.setEnabled(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.APP_LOGGED_IN, false));
		}
		mEnableLastLogin.setChecked(m_ftwPreferences.getBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, false));

		status = userPrivileges.getBoolean("pref_gen_enable_adjust_clock", true);
		mbtnSetDateTime.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_enable_auto_export_measurement", true);
		mChkAutoExport.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_enable_configure_network_settings", true);
		mbtnCfgEth.setEnabled(status);

		status = userPrivileges.getBoolean("pref_gen_enable_configure_language_settings", true);
		mBtnLanguageSettings.setEnabled(status);
	}

	/**
	 * Called by the export dialog. It stores the new config in the document at once, and
	 * saveAutoExportConfig later persists it to the profile database.
	 */
	public IConfigListener mListener = new IConfigListener() {
		@Override
		public void onExportConfigure(ExportConfigInfo info) {
			mDoc.setExportConfig(info);
		}
	};
}
