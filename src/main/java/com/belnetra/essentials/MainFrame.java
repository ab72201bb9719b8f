/*
 * Hosts the main screen as an Android activity that menus and views call back into through several
 * listener interfaces. onCreate applies the stored language, keeps the screen on, registers a
 * foot-switch broadcast receiver and adjusts one system setting. postCreate then sets the layout,
 * builds the DBManager, Document and ColorCalculator, and restores the workspace, last sensor and
 * auto-export settings from the application profile, so it must run before any method that touches
 * those fields or the bound widgets. updateViews, addView and setViewOrder fill a view flipper
 * from the workspace's mViewDetails table and sort it by stored position. updateSensorImageState
 * and the predictive-alert helpers build the sensor tooltip and colour an alert badge from profile
 * values, and close() writes workspace, job and sensor state back before finishing.
 */
package com.belnetra.essentials;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.backbutton.BackButton;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.baseviewinterface.IStdTolUpdateListener;
import com.belnetra.essentials.baseviewinterface.IViewCaptionChangeListener;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.ethernet.ExportConfigInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.jobOps.IJobMenuListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
import com.belnetra.essentials.predictive.ServiceActivityDBData;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each listener interface is served by this one activity: the flipper, every view created in
 * addView, and the job, workspace and ER menus are given this as their listener, so all their
 * callbacks read and change the same fields.
 */
public class MainFrame extends Activity implements IViewChangeListener,IViewCaptionChangeListener,IJobMenuListener,
		IERMenuListener,IWorkSpaceListener,ISwitchViewMenuListener,IStdTolUpdateListener {

	/**
	 * Created in postCreate and null before it; getRecoveryPath, loadWorkSpace,
	 * saveLastAppSettings and the last-used sensor getters read the profile through it, while
	 * setRecoveryPath and the predictive-alert code open their own AppProfileDB instead.
	 */
	protected DBManager mDBManager;
	public Context mContext;

	/**
	 * Also registered as the drag view of the DragLayout, and the foot-switch receiver only
	 * triggers a read while this button is enabled.
	 */
	public ImageView mBtnRead;
	private TextView mTextAppCaption;
	private TextView mTextTopActiveViewCaption;
	private TextView mTextBottomActiveViewCaption;
	private Button mbtnStandardize;
	private Button mbtnJobName;
	private Button mbtnWSName;

	/**
	 * Holds the top views; every child must implement IBaseView because captions, ordering and
	 * view options all cast children to it.
	 */
	private CustomViewFlipper mViewFlipper;
	/**
	 * Parent of the bottom view slot; addView hides it when the view shown there is disabled.
	 */
	private LinearLayout mBottomViewParent;
	/**
	 * Only child 0 is ever examined, both by addView when matching a view name and by
	 * setBottomViewCaption.
	 */
	private LinearLayout mBottomView;
	/**
	 * Created in postCreate; supplies the job workspace, the connected sensor info and the
	 * registry of created views that addView consults.
	 */
	private Document mDocument;
	private ColorCalculator mColorCalculator;
	/**
	 * Taken from mDocument.getJobWorkSpace() in postCreate and filled by loadWorkSpace;
	 * setGlobalWorkSpace and getGlobalWorkSpace load and serialize it as a blob.
	 */
	public WorkSpace mWorkSpace;
	
	LinearLayout mcontextmenu_Settings;
	LinearLayout mcontextmenu_Preferences;
	LinearLayout mcontextmenu_ViewChange;
	
	public ImageView mImgworkSpaceMenu;
	public  ImageView mImgViewOptions;
	public  ImageView mImgswitchview;
	public ImageView mImgjobMenu;
	public ImageView mImgRecallStdMenu;

	private ImageButton mSensorImageState;
	/**
	 * Tooltip text for the sensor indicator: starts as a resource label, is rebuilt by
	 * updateSensorImageState, extended by setNotificationToAppToolTip and shown by
	 * onClickSensorIndicator.
	 */
	private String mSensorToolTipStatus;
	private static final int RESULT_CODE=11;
	/**
	 * Predictive alert badge; checkForAppPredictiveAlertNotification decides whether it is shown
	 * and whether it gets the yellow or red background.
	 */
	public TextView  tvappAlertNotification;
	private Handler handler = new Handler();

	float mLastTouchX;
	float mLastTouchY;
	float top;
	float bottom=0;
	float left;
	float right;

	private Intent mServiceIntent;
	private Intent mExternalTriggerServiceIntent;

	public BroadcastReceiver mThumbDriveAttachedReceiver;
	public BroadcastReceiver mThumbDriveDetachedReceiver;
	public static String strPrevViewContainetTEMP="Color Data Table";

	public ImageView mImgERMenu;

	public String mstrAppVersion="";

	/**
	 * True until the first updateViews call, which adds the Color Data Table entries before all
	 * others; later calls add entries in table order.
	 */
	protected boolean bFirstTimeUpdateCdt = true;

	/**
	 * While true, onDismissMenuBox leaves the job, workspace and ER menu buttons disabled after
	 * any menu closes.
	 */
	protected boolean mAutoReadStatus = false;

	// Shows the flipper child whose index is the clicked item's id
	public View.OnClickListener mNavigationItemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Relies on the navigation items carrying ids equal to flipper child indexes;
			// onViewChange is then called directly with the new current view so the top caption
			// follows.
			mViewFlipper.setDisplayedChild(v.getId());
			onViewChange(mViewFlipper.getCurrentView());
		}
	};

/**
 * Only prepares locale, window flags, the foot-switch receiver, one system setting and logging;
 * the layout and data objects come later from postCreate.
 */
@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		mContext = this;
		// The language defaults to en when nothing is stored and is also published in StringVSIds
		// for code that reads it statically.
		String selectedLanguage= this.getSharedPreferences(StringVSIds.PREFERENCES,Context.MODE_PRIVATE).getString(StringVSIds.APP_LANGUAGE, "en");
		StringVSIds.mStrSelectedLanguage=selectedLanguage;
		// A stored code such as "zh-rHK" names the resource folder values-zh-rHK: language zh, region HK.
		String[] languageRegion = selectedLanguage.split("-r");
		// For example en gives one part and Locale(en), while zh-rHK gives the parts zh and HK and
		// Locale(zh, HK).
		Locale locale = languageRegion.length > 1 ? new Locale(languageRegion[0], languageRegion[1]) : new Locale(selectedLanguage);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// The configuration is updated before any string resource is read, so the tooltip label
		// read next and every later getString call come back in the chosen language.
		mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
		
		mSensorToolTipStatus=mContext.getResources().getString(R.string.label_sensor_tooltip_status);

		//Keep the screen on during run of app
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Registration failures are swallowed, so the activity still starts, only without
		// foot-switch reads.
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_FOOTSWITCH_PRESSED);
			registerReceiver(footswitch, intentFilter);
		}
		catch (Exception e)
		{
		}

		// 111 is the default returned when no value is stored, so it doubles as the marker for no
		// stored setting; the value read is kept so close() can put it back.
		mKillActivitiesUserLeaves = Settings.System.getInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 111);

		if (mKillActivitiesUserLeaves != 111) {
			// When a value exists it is forced to 0, the state in which Android does not destroy
			// activities as soon as the user leaves them.
			Settings.System.putInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		}


		// LogRecorder needs its context set before getEnableLog and the first logRecord calls.
		LogRecorder.mContext = MainFrame.this;
		LogRecorder.getEnableLog();
		LogRecorder.logRecord("<< ---------------------- >>");
		LogRecorder.logRecord("Start Application");

	}

	/**
	 * Both request codes are checked regardless of resultCode, so the clock event is logged and
	 * the network toast shown even when the launched screen was cancelled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Document.PREFERENCES_ADJUSTCLOCK) {
			// Document.mBeforeAdjustClockTime must have been set before the clock screen was
			// launched, because addEventForAdjustClock reports it as the time before the change.
			addEventForAdjustClock();
		}

		if(requestCode==Document.PREFERENCES_CONFIGURE_WIFI)
		{
			Toast.makeText(this, getResources().getString(R.string.preferences_NetwokMode_Msg), Toast.LENGTH_LONG).show();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The convergence service is only started when the feature flag is on and no running
		// instance is found, so coming back to the activity does not start it again.
		if (StringVSIds.blnIsConvergenceEnabled) {
			mServiceIntent = new Intent(this, ConvergenceService.class);
			if (!isMyServiceRunning(ConvergenceService.class)) {
				startService(mServiceIntent);
			}
		}

	}

	/**
	 * Matches the fully qualified class name against each running service the ActivityManager
	 * reports and logs the outcome; on newer Android versions getRunningServices returns only the
	 * caller's own services, which still covers this app's service.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				Log.i("Service status", "Running");
				return true;
			}
		}
		Log.i("Service status", "Not running");
		return false;
	}

	/**
	 * Builds a localized message of the form change label, From, the time before, To, the time
	 * now, using the device's date and time formats for both instants, and records it as an
	 * information event with no severity under the current Job user name.
	 * ERServerObjCreator.mObjERServer must already exist.
	 */
	public void addEventForAdjustClock()
	{
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
		java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);

		String strBeforeChange=dateFormat.format(Document.mBeforeAdjustClockTime)+" "+timeFormat.format(Document.mBeforeAdjustClockTime);

		long dateInLong = System.currentTimeMillis();

		String strAfterChange=dateFormat.format(dateInLong)+" "+timeFormat.format(dateInLong);

		String strInformation=getResources().getString(R.string.main_essentials_Change_TimeFormat)+" "
				+getResources().getString(R.string.label_From)+" "+strBeforeChange+" " +
				getResources().getString(R.string.label_To)+" "+strAfterChange;
		ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_CHANGE_TIMEFORMAT,
				EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
				EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS,
				strInformation,EREventIDs.Event_SEVERITY_NONE);

	}

	public final String WORKSPACE_FILENAME = "workspace.wsp";
	public final String WORKSPACE_SECTION = "WORKSPACE";
	/* by default this workspace is set */
	public final String WORKSPACE_DEFAULT="WORKSPACE_DEFAULT";
	/* this is last used workspace */
	public final String WORKSPACE_LASTUSED="WORKSPACE_LASTUSED";
	/**
	 * Keys inside WORKSPACE_SECTION: the WORKSPACE_LASTUSED flag decides whether loadWorkSpace
	 * restores, and saveLastAppSettings writes, the blob stored under this key.
	 */
	public final String WORKSPACE_LASTUSED_BLOB="WORKSPACE_LASTUSED_BLOB";
	/**
	 * Flag checked by saveLastAppSettings; when set, the current job file path is written under
	 * JOB and JOB_NAME.
	 */
	public final String WORKSPACE_LASTUSED_JOB="WORKSPACE_LASTUSED_JOB";
	public final String WORKSPACE_LASTUSED_JOB_BLOB="WORKSPACE_LASTUSED_JOB_BLOB";
	/* used job name to save the data of last used job */
	public final String JOB="JOB";
	public final String JOB_NAME="JOB_NAME";
	/**
	 * The ALWAYS_FINISH_ACTIVITIES value read in onCreate, or 111 when none was stored; close()
	 * restores it only in the first case.
	 */
	private int mKillActivitiesUserLeaves;
	/**
	 * Profile section holding the recovery path and recovery status keys below.
	 */
	public final String SECTION_RECOVERY = "section_recovery";
	/**
	 * Profile sections and keys for the last connected sensor blob and the last discovery blob,
	 * read in postCreate and loadDiscoverSensorDetailsFromDB and written in saveLastAppSettings.
	 */
	private final String SECTION_LAST_DISCOVERED_SENSOR_DETAILS="LAST_DISCOVERED_SENSOR_DETAILS";
	private final String SECTION_LAST_CONNECTED_SENSOR="LAST_CONNECETED_SENSOR";
	private final String KEY_SENSOR_INFO="SENSOR_INFO";
	private final String KEY_DISCOVERINFO="DISCOVER_INFO";
	/**
	 * Name of the view shown before updateViews rebuilds the flipper, used by setViewOrder to show
	 * that view again afterwards.
	 */
	private String mCurrentViewName = "Color Data Table";
	public final String KEY_RECOVERY_STATUS = "key_recovery_status";
	public final String KEY_RECOVERY_PATH = "key_recovery_path";
	
	/**
	 * Opens and closes its own AppProfileDB, so unlike getRecoveryPath it does not depend on
	 * postCreate having created mDBManager.
	 */
	public void setRecoveryPath(String strPath) {
		AppProfileDB profile = new AppProfileDB(this);

		profile.WriteProfileString(SECTION_RECOVERY, KEY_RECOVERY_PATH, strPath);
		profile.close();
	}
	
	public String getRecoveryPath() {
		// Returns an empty string when no recovery path was stored.
		String strPath = mDBManager.getApplicationProfileManager().getProfileString(
				SECTION_RECOVERY, KEY_RECOVERY_PATH, "");

		return strPath;
	}
	
	protected boolean checkForRecovery()
	{
		return false;
	}

	public void setRecoveryStatus(boolean fStatus) {
		// Writes through the shared profile manager; getRecoveryStatus reads the same key back
		// with false as its default.
		AppProfileDB profile = getDBManager().getApplicationProfileManager();

		profile.WriteProfileBoolean(SECTION_RECOVERY, KEY_RECOVERY_STATUS, fStatus);
	}

	public boolean getRecoveryStatus() {
		return mDBManager.getApplicationProfileManager().getProfileBoolean(
				SECTION_RECOVERY, KEY_RECOVERY_STATUS, false);
	}

	/**
	 * requestWindowFeature only takes effect before content is set, so this must be called before
	 * postCreate runs setContentView.
	 */
	protected void hideTitleBar()
	{
		// No Title bar 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void initializeXMLObjects()
	{
		// Binds widgets from the app_frame layout, so it must run after setContentView;
		// findViewById would return null before that.
		DragLayout dragLayout = (DragLayout)findViewById(R.id.main_draglayout); 
		View dragView = findViewById(R.id.app_button_read_new);
		// The read button is handed to the DragLayout as its drag view, so that layout handles
		// dragging it.
		dragLayout.setDragView(dragView);
		mBtnRead = (ImageView)findViewById(R.id.app_button_read_new);
		mTextAppCaption = (TextView)findViewById(R.id.app_frame_textview_app_caption_new);
		mTextTopActiveViewCaption = (TextView)findViewById(R.id.app_textview_topactiveview_caption_new);
		mTextBottomActiveViewCaption = (TextView)findViewById(R.id.app_textview_bottomview_caption);
		mViewFlipper = (CustomViewFlipper)findViewById(R.id.app_topviewflipper);
		mViewFlipper.setDotNavigationBar(null);
	
		// Flipper changes are reported back to onViewChange, which keeps the top caption in step.
		mViewFlipper.setOnViewChangeListener(this);
		
		mBottomViewParent = (LinearLayout)findViewById(R.id.app__bottomview_parent);
		mBottomView = (LinearLayout)findViewById(R.id.app_bottomview);
		mbtnStandardize = (Button)findViewById(R.id.app_status_btn_standardize);
		mbtnJobName =  (Button)findViewById(R.id.app_status_btn_job_open);
		mbtnWSName =  (Button)findViewById(R.id.app_status_btn_workspace_load);
		mSensorImageState = (ImageButton)findViewById(R.id.app_button_Sensor_Indicator_new);

		tvappAlertNotification=(TextView)findViewById(R.id.app_status_predictive_txt_alert_notification);

	}

	// Interface : IViewCaptionChangeListener
	@Override
	public void onViewCaptionChange(View v) 
	{
		// Refreshes both the top and bottom captions from the workspace's view details.
		setTopViewCaption();
		setBottomViewCaption();
	}
	
	
	public void postCreate()
	{
		// The whole setup runs inside one try block: the first failure shows a toast with its
		// message and skips the remaining setup, while the menu buttons after the catch are still
		// looked up.
		try
		{
			// The layout must be set before initializeXMLObjects binds its widgets.
			setContentView(R.layout.app_frame);
			mstrAppVersion=getAppVersion();
			initializeXMLObjects();

			LogRecorder.mContext = this;

			mDBManager = new DBManager(this);
			mDocument = new Document(this);

			mColorCalculator = (ColorCalculator)ColorCalculator.getColorCalculator();
			
			
			
		
			mDocument.getEnabledCMRs();
			mColorCalculator.initializeCC(this);
			// mWorkSpace starts as the Document's job workspace, and loadWorkSpace then fills it
			// from the profile or from the views XML.
			mWorkSpace = mDocument.getJobWorkSpace();

			loadWorkSpace();

			//by default loaded ws also as current global ws
			mDocument.getJobWorkSpace().load(mWorkSpace.getBlob());

			/*
			 * get last connected sensor info
			 */
			AppProfileDB objAppProfile=mDBManager.getApplicationProfileManager();
			if (objAppProfile != null) 
			{
				byte[] arrSensorBlob = objAppProfile.getProfileBinary(
						SECTION_LAST_CONNECTED_SENSOR, KEY_SENSOR_INFO, null);
				// The last sensor blob is only loaded when one was stored, so a first run keeps
				// the default sensor info.
				if(arrSensorBlob != null)
				{
					mDocument.mConnectSensorInfo.load(arrSensorBlob);
				}
				byte[] arrDiscoverBlob = objAppProfile.getProfileBinary(SECTION_LAST_DISCOVERED_SENSOR_DETAILS,
						KEY_DISCOVERINFO,null);
				// The discovery blob is copied across even when it is null.
				mDocument.mConnectedDiscoverInfo = arrDiscoverBlob;

				boolean IsExportEnabled = objAppProfile.getProfileBoolean("autoexport", "autoexport_enable", false);
				mDocument.enableAutoExport(IsExportEnabled);
				// The same variable is reused for the second flag, which decides whether the
				// stored export target is applied.
				IsExportEnabled = objAppProfile.getProfileBoolean("autoexport", "autoexport_config_enable", false);

				if(IsExportEnabled == true)
				{
					// Missing entries fall back to type 0, port 0 and a null address and
					// delimiter.
					ExportConfigInfo objExportInfo = new ExportConfigInfo();
					objExportInfo.mType = objAppProfile.getProfileInt("autoexport", "autoexport_type", 0);
					objExportInfo.mIPAddress = objAppProfile.getProfileString("autoexport", "autoexport_ipaddress", null);
					objExportInfo.mPortNumber = objAppProfile.getProfileInt("autoexport", "autoexport_portnumber", 0);
					objExportInfo.mDelimiter = objAppProfile.getProfileString("autoexport", "autoexport_delimiter", null);

					mDocument.setExportConfig(objExportInfo);
				}
			}


		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(MainFrame.this, 
					mContext.getResources().getString(R.string.mainframe_label_error_message1)
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}


		//CFR objects

		mImgERMenu=(ImageView)findViewById(R.id.btnMenu_ER);
		// Without CFR privileges the ER menu button is set to GONE, so it takes no space in the
		// layout.
		if(!AccessPrivileges.CFR_PRIVILEGES)
		{
			mImgERMenu.setVisibility(View.GONE);
		}

		mImgViewOptions = (ImageView)findViewById(R.id.btnViewOptions);
		mImgswitchview	= (ImageView) findViewById(R.id.btnSwitchView);

		mImgworkSpaceMenu = (ImageView)findViewById(R.id.btnMenu_WorkSpace);
		mImgjobMenu	=	(ImageView)findViewById(R.id.btnMenu_Job);
		mImgRecallStdMenu	= (ImageView)findViewById(R.id.btnRecallStd);

		
	}

	@Override
	public void onViewChange(View v) 
	{
		// The caption starts as the view's own name and is replaced by the workspace caption when
		// details exist; a null view clears it to an empty string. Unlike setTopViewCaption, a
		// view missing from mViewDetails still shows its name.
		String caption = "";
		if (v != null)
		{
			caption = ((IBaseView)v).getViewName();

			ViewDetails oViewDetails = getDocument().getJobWorkSpace().mViewDetails.get(caption);

			if(oViewDetails != null)
				caption = oViewDetails.mViewCaption;
		}
		if(mTextTopActiveViewCaption != null)
		{
			mTextTopActiveViewCaption.setText(caption);
		}
	}


	public void showViewChngeToolsTips(String viewCaption)
	{
		// Uses contains, so every label that appears inside the caption shows its own novice tip,
		// and a caption containing two labels shows both tips.
		if(viewCaption.contains(getResources().getString(R.string.main_switchviewitem_ColorDTB))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_75));			
		}
		
		if(viewCaption.contains(getResources().getString(R.string.main_switchviewitem_SpectralDTB))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_77));
			
		}
		if(viewCaption.contains(getResources().getString(R.string.main_switchviewitem_SpectralPlot))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_78));			
		}
		if(viewCaption.contains(getResources().getString(R.string.main_switchviewitem_EZView))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_76));
		}
		if(viewCaption.contains(getResources().getString(R.string.main_switchviewitem_TrendPlot))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_79));			
		}
		
		if(viewCaption.contains(getResources().getString(R.string.cp_label_cpviewname))) {
			
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_40));			
		}
		
	}
	public Document getDocument() 
	{
		return mDocument;
	}

	/**
	 * Gets the color calculator object.
	 *
	 * @return the color calculator object
	 */
	public ColorCalculator getColorCalculator()
	{
		return mColorCalculator;
	}

	public WorkSpace getWorkSpace()
	{
		return mWorkSpace;
	}


	private void loadWorkSpace()
	{
		// Three outcomes: with the last-used flag set and a stored blob, the workspace loads from
		// that blob; with the flag unset or no blob, views come from the XML, defaults are applied
		// and the result is saved as a new workspace record; with no profile manager, defaults are
		// applied but nothing is saved. Any exception is swallowed, leaving mWorkSpace as far as
		// it got.
		try {
			AppProfileDB objAppProfile = mDBManager.getApplicationProfileManager();
			if(objAppProfile != null) 
			{
				/* Check if last used workspace flag is set 
				 * ,if set load workspace from stored blob
				 */
				boolean blnIsLastUsedWS = objAppProfile.getProfileBoolean(WORKSPACE_SECTION, 
						WORKSPACE_LASTUSED, false);

				if (blnIsLastUsedWS) {
					byte[] arrBlob = objAppProfile.getProfileBinary(WORKSPACE_SECTION, WORKSPACE_LASTUSED_BLOB, null);
					if (arrBlob != null) {
						mWorkSpace.load(arrBlob);
					} else {
						loadViewsFromXml();
						mWorkSpace.setDefaults();
						//save to db as new workspace record
						mDBManager.addWorkspaceRecord(mWorkSpace.mWorkSpaceID,
								mWorkSpace.mWorkSpaceName, mWorkSpace.getBlob());
					}
				} else {
					loadViewsFromXml();
					mWorkSpace.setDefaults();
					//save to db as new workspace record
					mDBManager.addWorkspaceRecord(mWorkSpace.mWorkSpaceID,
							mWorkSpace.mWorkSpaceName, mWorkSpace.getBlob());
				}
			}
			else
			{
				loadViewsFromXml();
				mWorkSpace.setDefaults();
			}


		} catch (Exception e) {
		}

	}

	/*
	 * saves current ws to blob
	 */
	private void saveWorkSpace()
	{
		try {

			// Serializes the Document's job workspace, not mWorkSpace, into
			// WORKSPACE_LASTUSED_BLOB, the key loadWorkSpace reads back; a failure only shows a
			// toast.
			byte[] arrWorkSpaceBlob = mDocument.getJobWorkSpace().getBlob();
			AppProfileDB objAppProfile = mDBManager.getApplicationProfileManager();
			if(objAppProfile != null) {
				objAppProfile.WriteProfileBinary(
						WORKSPACE_SECTION, WORKSPACE_LASTUSED_BLOB, arrWorkSpaceBlob);
			}

		} catch (Exception e) {
			Toast.makeText(MainFrame.this, 
					mContext.getResources().getString(R.string.mainframe_label_error_message3) 
					+ e.getMessage()
					, Toast.LENGTH_SHORT).show();
		}

	}


	private void loadViewsFromXml() 
	{
		// Walks the app_views XML and splits each view element's text on the pipe character into
		// package, caption, status and position. Only captions switched on in the
		// license-activation preferences are put into mWorkSpace.mViewDetails, keyed by caption,
		// so a repeated caption replaces the earlier entry. A parse error is logged and the
		// entries added so far remain.
		try
		{
			XmlPullParser xpp = getResources().getXml(R.xml.app_views);

			while(xpp.getEventType()!=XmlPullParser.END_DOCUMENT)
			{
				if(xpp.getEventType()==XmlPullParser.START_TAG)
				{
					if(xpp.getName().equalsIgnoreCase("view"))
					{
						// Moves from the view start tag to its text node, whose text is the
						// pipe-separated record.
						xpp.next();

						String appviewdetails = xpp.getText();
						// For example the record X|Trend Plot|1|4 yields package X, caption Trend
						// Plot, status true and position 4.
						String[] viewdetails = appviewdetails.split("\\|");
						//viewdetails contains Packagename|Viewcaption|status|posistion

						SharedPreferences pref  = getSharedPreferences(FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES, 0);

						if(viewdetails != null && viewdetails.length >= 3)
						{
							if(pref.getBoolean(viewdetails[1], false))
							{
								// Any status field other than exactly 0 counts as enabled.
								ViewDetails objViewDetails = new ViewDetails();
								objViewDetails.mViewPackage = viewdetails[0];
								objViewDetails.mViewCaption = viewdetails[1];

								//status
								if(viewdetails[2].equals("0"))
									objViewDetails.mViewStatus = false;
								else
									objViewDetails.mViewStatus = true;

								//position
								objViewDetails.mViewPosition = Integer.parseInt(viewdetails[3]);

								// create View Details Object
								mWorkSpace.mViewDetails.put(objViewDetails.mViewCaption, objViewDetails);

							}
						}

						// Steps past the text node so the loop's own next call moves on to the
						// following event.
						xpp.next();

					}
				}

				xpp.next();
			}
		}
		catch (Exception e) 
		{
			Log.i("App--loadViewsFromXml", "Error while parsing the xml file");
		}
	}


	public void updateViews()
	{
		// Remembers the shown view first, because setViewOrder empties and refills the flipper and
		// uses this name to show it again.
		if (mViewFlipper.getChildCount() > 0) {
			View v = mViewFlipper.getCurrentView();
			mCurrentViewName = ((IBaseView)v).getViewName();
		}

		WorkSpace objWorkSpace = getDocument().getJobWorkSpace();

		String key;

		if(objWorkSpace != null) 
		{

			Enumeration<String> enumeration = objWorkSpace.mViewDetails.keys();

			// Hashtable enumeration order is unspecified, so on the first pass keys containing
			// Color Data Table are added in one sweep and the rest collected and added afterwards,
			// putting those views into the flipper first; setViewOrder then sorts by position
			// anyway.
			if (bFirstTimeUpdateCdt) {
				ArrayList<String> arrViewName = new ArrayList<String>();

				while (enumeration.hasMoreElements()) {
					key = enumeration.nextElement();


					ViewDetails oViewDetails = objWorkSpace.mViewDetails.get(key);

					if (key.contains("Color Data Table")) {
						addView(key, oViewDetails);
					} else {
						arrViewName.add(key);
					}

				}

				for (int i = 0; i < arrViewName.size(); i++) {
					String strName = arrViewName.get(i);
					addView(strName, objWorkSpace.mViewDetails.get(strName));
				}

				bFirstTimeUpdateCdt = false;
			} else {
				// Later calls add every key in enumeration order; addView leaves alone or removes
				// views that are already present.
				while(enumeration.hasMoreElements())
				{
					key = enumeration.nextElement();


                    ViewDetails oViewDetails = objWorkSpace.mViewDetails.get(key);
                    addView(key, oViewDetails);

				}

			}
		}

		// Runs even when there is no workspace, so the flipper is always re-sorted and the
		// remembered view reselected.
		setViewOrder();
	}

	private void addView(String strKey, ViewDetails oViewDetails)
	{
		// Handles one entry in three steps, each matching by contains on the view name: if the
		// bottom slot shows a matching view, a disabled entry clears the slot and hides its
		// parent; if the flipper holds one, a disabled entry removes it; otherwise the view is
		// created once per Document and put in the flipper when enabled. An enabled view that is
		// already present is left as it is.
		if (mBottomView.getChildCount() > 0 && ((IBaseView) mBottomView.getChildAt(0)).getViewName().contains(strKey)) {
			if (!oViewDetails.mViewStatus) {
				mBottomView.removeAllViews();
				mBottomViewParent.setVisibility(View.GONE);
			}
			return;
		}

		for (int i = 0; i < mViewFlipper.getChildCount(); i++) {

			if (((IBaseView) mViewFlipper.getChildAt(i)).getViewName().contains(strKey)) {
				if (!oViewDetails.mViewStatus) {
					mViewFlipper.removeViewFromFlipper(i);
				}
				return;
			}
		}

		if (!getDocument().isViewAdded(strKey)) {
			// The package field must name a class with a public constructor taking a Context,
			// which createObjectByName calls reflectively.
			IBaseView view = (IBaseView) createObjectByName(oViewDetails.mViewPackage);

			// Name, document, calculator and both listeners are set before loadViewOptions runs
			// and before the view is registered with the Document, where later calls find it
			// through isViewAdded and getViewObject.
			view.setViewName(strKey);
			view.setDocument(getDocument());
			view.setColorCalculator(getColorCalculator());
			view.setViewCaptionChangeListener(MainFrame.this);
			view.loadViewOptions();
			view.setStdTolUpdateListener(MainFrame.this);
			getDocument().addView(view);
		}


		if (oViewDetails.mViewStatus) {
			// The view object comes from the Document, so a view that was disabled and removed is
			// reused, not recreated, when it is enabled again.
			mViewFlipper.addViewToFlipper(((View) getDocument().getViewObject(strKey)));
		}
	}

	protected Object createObjectByName(String name)
	{
		// Loads the class by name and calls its public Context constructor with this activity; any
		// failure, such as an unknown class or no such constructor, shows a toast and returns
		// null.
		Class<?> clazz = null;
		Object object = null;

		try
		{
			//get class for the given name
			clazz = Class.forName(name);
			Class[] argTypes = new Class[] { Context.class };
			//get the constructor with context as argument.
			Constructor<?> constructor = clazz.getConstructor(argTypes);
			//create instance of the class
			object = constructor.newInstance(this);

		}
		catch (Exception e)
		{
			Toast.makeText(MainFrame.this, 
					mContext.getResources().getString(R.string.mainframe_label_error_message4) 
					+ e.getMessage()
					, Toast.LENGTH_SHORT).show();
		}

		return object;
	}

	public void close()
	{
		// Order matters: auto-save is stopped before the settings are saved, and
		// saveLastAppSettings runs before mDBManager.close() because it writes through that
		// manager's profile. The shared CommonDB object is then dropped, the system setting
		// changed in onCreate is restored only when the convergence flag is on and an original
		// value existed, and finish() comes last.
		LogRecorder.logRecord("Closing the application...");

		getDocument().stopAutoSaveJobOperation();

		saveLastAppSettings();
		mDBManager.close();

		if(CommonDBObjCreator.mObjCommonDB != null)
		{
			CommonDBObjCreator.mObjCommonDB = null;
		}
		if (StringVSIds.blnIsConvergenceEnabled) {
			if (mKillActivitiesUserLeaves != 111) {
				Settings.System.putInt(getContentResolver()
						, Settings.System.ALWAYS_FINISH_ACTIVITIES, mKillActivitiesUserLeaves);
			}
		}

		finish();
	}

	private void setViewOrder()
	{
		// With fewer than two children there is nothing to sort, and the remembered view is not
		// reselected either.
		if ( mViewFlipper.getChildCount() < 2 )
		return;

		IBaseView current = (IBaseView) mViewFlipper.getCurrentView();
        ArrayList<IBaseView> vList = new ArrayList<>();

        // Children are snapshotted and the flipper emptied, then each view is inserted before the
        // first placed view with a greater position, which keeps views with equal positions in
        // snapshot order.
        for ( int i = 0; i < mViewFlipper.getChildCount(); i++ )
		vList.add((IBaseView) mViewFlipper.getChildAt(i));

		mViewFlipper.removeAllViewsFromFlipper();

		for ( int i = 0; i < vList.size(); i++ )
		{
			int nPos = 0;

			for ( int j = 0; j < mViewFlipper.getChildCount(); j++ )
			{
				IBaseView view = (IBaseView) mViewFlipper.getChildAt(j);

                if (getViewOrder(vList.get(i).getViewName()) < getViewOrder(view.getViewName()))
				{
					nPos = j;
					break;
				}

				// When no placed view has a greater position, nPos ends at the current count and
				// the view is appended; with an empty flipper the inner loop does not run and nPos
				// stays 0.
				nPos = j + 1;
			}

            // Worked example: snapshot positions A=3, B=1, C=2; A goes to index 0, B (1 < 3) to
            // index 0 giving B,A, then C passes B (2 is not less than 1) and lands before A,
            // giving B,C,A.
            mViewFlipper.addViewToFlipper((View) vList.get(i), nPos);
		}


		// Shows the view remembered by updateViews again; if it is no longer present, whichever
		// child the flipper now displays stays shown.
		for(int i = 0; i < mViewFlipper.getChildCount(); i++) {
			IBaseView view = (IBaseView) mViewFlipper.getChildAt(i);
			if(mCurrentViewName.equals(view.getViewName())) {
				mViewFlipper.setDisplayedChild(i);
				break;
			}
		}

		mViewFlipper.update();

	}


	public int getViewOrder(String name)
	{
		// Looks the name up in the job workspace's view details; a name without details, or no
		// workspace, gets position 0 and so sorts before every view with a positive position.
		WorkSpace objWorkSpace = getDocument().getJobWorkSpace();


		if(objWorkSpace != null)
		{
			Hashtable<String, ViewDetails> oHashViewDetails = objWorkSpace.mViewDetails;
			ViewDetails oViewDetails = oHashViewDetails.get(name);

			if(oViewDetails != null)
				return oViewDetails.mViewPosition;
		}


		return 0;
	}

	public String getViewCaption(String name)
	{
		// Returns the stored caption for a view name, or an empty string when the name has no
		// details.
		WorkSpace objWorkSpace = getDocument().getJobWorkSpace();

		if(objWorkSpace != null)
		{
			Hashtable<String, ViewDetails> oHashViewDetails = objWorkSpace.mViewDetails;
			ViewDetails oViewDetails = oHashViewDetails.get(name);

			if(oViewDetails != null)
				return oViewDetails.mViewCaption;
		}

		return "";
	}


	public DBManager getDBManager()
	{
		return mDBManager;
	}

	public void setTopViewCaption()
	{
		// Uses getViewCaption, so a view without workspace details shows an empty caption here,
		// whereas onViewChange falls back to the view name.
		IBaseView view = (IBaseView) mViewFlipper.getCurrentView();

		if ( view != null )
		{
			String caption = getViewCaption(view.getViewName());
	
			mTextTopActiveViewCaption.setText(caption);

		}
	}

	/*
	 * Set current standardize value to top status bar
	 */
	public void setCurrentSensorStandardizeStatus(String strStandardizeName)
	{
		// Skipped when the standardize button was not bound.
		if (mbtnStandardize != null)
		{
			mbtnStandardize.setText(strStandardizeName);
		}
	}


	public void setBottomViewCaption()
	{
		// Only child 0 of the bottom slot is used; when the slot is empty the previous caption
		// text stays.
		if(mBottomView.getChildCount()>0) 
		{
			String caption = getViewCaption(
					((IBaseView)mBottomView.getChildAt(0)).getViewName());
			mTextBottomActiveViewCaption.setText(caption);
		}
	}

	/*
	 * sets current workspace name to button
	 */
	public void setWorkspaceName()
	{
		// Shows the workspace label, a colon and the job workspace's name.
		String strWSStatusBar = getResources().getString(R.string.label_ws) + ": " + 
				getDocument().getJobWorkSpace().mWorkSpaceName;

		mbtnWSName.setText(strWSStatusBar);
	}


    /**
     * User name shown at the top of the sensor tooltip; it stays empty until a non-empty name is
     * set.
     */
    String mstrUserName="";
	public void setLoggedinUserName(String userName)
	{
		// Null or empty input is ignored, so the previous name remains.
		if(userName !=null && !userName.isEmpty())
		{
			mstrUserName=userName;
		}
	}
	/*
	 * sets current job name to button
	 */
	public void setJobName()
	{
		// Builds the job label, a colon and the job name, with an asterisk appended while the
		// Document reports unsaved changes.
		String strJobName = getResources().getString(R.string.app_label_Job) + ": ";
		strJobName += getDocument().getJob().mJobName;

		if(getDocument().isModified())
			strJobName += "*";

		mbtnJobName.setText(strJobName);
	}

	public void showAccessabilityScreen()
	{
		// Shows a short toast and opens the system accessibility settings screen.
		Toast.makeText(this, "Access screen", Toast.LENGTH_SHORT).show();
		Intent showPeripheral = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
		startActivity(showPeripheral);
	}

	public String convertTimeWithTimeZome(long time){
		// Formats the instant in UTC as year, month, day and hour:minute without zero padding;
		// Calendar.MONTH is zero based, hence the +1, so January prints as 1 and minute 5 prints
		// as 5, not 05.
		Calendar cal = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("UTC");
		cal.setTimeZone(tz);
		cal.setTimeInMillis(time);
		return cal.get(Calendar.YEAR)+" "+(cal.get(Calendar.MONTH)+1) +" "
				+cal.get(Calendar.DAY_OF_MONTH)+" "
				+cal.get(Calendar.HOUR_OF_DAY)+":"
				+cal.get(Calendar.MINUTE);
	}
	//**************************DEVICE FLOW**************************
	
	public final int SENSOR_CONNECTED=1;
	/**
	 * These are the modes passed to updateSensorImageState; SENSOR_NOTCONNECTED has no case there,
	 * so it leaves only the user line in the tooltip and sets background resource 0.
	 */
	public final int SENSOR_NAME_MISMATCH=2;
	public final int SENSOR_NOTCONNECTED=3;
	public final int SENSOR_MODE_MISMATCH=4;
	public final int SENSOR_NOSENSOR=5;

	public void setCurrentSensorConnectionStatus(String strSensorConnectionStatus)
	{
	}
	
	/**
	 * Action the foot-switch receiver is registered for in onCreate.
	 */
	final String ACTION_FOOTSWITCH_PRESSED = "com.belnetra.homescreen.FOOTSWITCH_PRESSED";

	/**
	 * Triggers readMeasurement only while the read button is enabled and the job workspace's
	 * mAverageStatus is false; any exception, including one from a null action, is swallowed.
	 */
	private BroadcastReceiver footswitch = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if (intent.getAction().equalsIgnoreCase(ACTION_FOOTSWITCH_PRESSED))
				{
					if (mBtnRead.isEnabled() && ! getDocument().getJobWorkSpace().mAverageStatus)
					{
						readMeasurement();
					}
				}
			}
			catch (Exception ex)
			{

			}

		}
	};

	/*
	 * saves last used workspace, job and sensor details to the profile
	 */
	private void saveLastAppSettings()
	{
		// Writes the workspace blob and the job path only when their last-used flags are set,
		// storing a null job path as an empty string so the earlier path is replaced. The
		// connected sensor blob is written every time, while the discovery blob is written only
		// when present, so an older stored one otherwise remains.
		LogRecorder.logRecord("Saving the settings...");

		AppProfileDB objAppProfile = mDBManager.getApplicationProfileManager();
		if(objAppProfile != null)
		{
			if(mDocument != null)
			{
				boolean blnIsLastUsedWS = objAppProfile.getProfileBoolean(WORKSPACE_SECTION,
						WORKSPACE_LASTUSED, false);
				if(blnIsLastUsedWS)
				{
					saveWorkSpace();
				}

				boolean blnIsLastUsedJob = objAppProfile.getProfileBoolean(WORKSPACE_SECTION,
						WORKSPACE_LASTUSED_JOB, false);
				if(blnIsLastUsedJob)
				{
					String strJobFilePath = mDocument.getJobFilePath();
					if(strJobFilePath != null)
						objAppProfile.WriteProfileString(JOB, JOB_NAME, strJobFilePath);
					else
						objAppProfile.WriteProfileString(JOB, JOB_NAME, "");
				}
			}

			objAppProfile.WriteProfileBinary(SECTION_LAST_CONNECTED_SENSOR, KEY_SENSOR_INFO,
					mDocument.mConnectSensorInfo.getBlob());

			if(mDocument.mConnectedDiscoverInfo != null)
			{
				objAppProfile.WriteProfileBinary(SECTION_LAST_DISCOVERED_SENSOR_DETAILS, KEY_DISCOVERINFO,
						mDocument.mConnectedDiscoverInfo);
			}
		}
	}

	/**
	 * Update sensor image state.
	 *
	 * @param iMode value
	 */
	public void updateSensorImageState(int iMode)
	{
		// Rebuilds the tooltip from scratch: the user line comes first when a user name is set,
		// then the text for the given mode. For SENSOR_NAME_MISMATCH it lists the connected sensor
		// name and serial, the sensor associated with the job and then the bracketed mismatch
		// label, separated by blank lines.
		String strSensorName="";
		String strSerialNo="";
		String strSensorConnected = mContext.getResources().getString(R.string.label_connected_sensor);
		String strSensorMode= mContext.getResources().getString(R.string.label_sensor_mode);
		String strSerialNum= mContext.getResources().getString(R.string.label_sensor_serial_no);
		String strJobMode=mContext.getResources().getString(R.string.statusbar_label_jobMode);
		String strJobSensor=mContext.getResources().getString(R.string.label_sensor_associated_with_job);
		
		String strUserType = mContext.getResources().getString(R.string.user_type)+": "+mstrUserName;
		String strSensorMismatch="["+mContext.getResources().getString(R.string.label_sensor_mismatch)+"]";

		// image is applied after the predictive alert check, none for unhandled modes
		int iImageResId = 0;

		mSensorImageState.setVisibility(View.VISIBLE);
		mSensorToolTipStatus="";

		if(mstrUserName !=null && !mstrUserName.isEmpty()) {
			mSensorToolTipStatus=strUserType+"\n\n";
		}

		// Modes without a case, such as SENSOR_NOTCONNECTED, leave iImageResId at 0.
		switch (iMode)
		{
		case SENSOR_CONNECTED:
			strSensorName = "  " + getDocument().mConnectSensorInfo.mSensorName;
			strSerialNo = " - " + getDocument().mConnectSensorInfo.mSerialNumber;

			mSensorToolTipStatus+=strSensorConnected + strSensorName+strSerialNo;
			iImageResId = R.drawable.connected;
			break;

		case SENSOR_NAME_MISMATCH:
			strSensorName = "  " + getDocument().mConnectSensorInfo.mSensorName;
			strSerialNo = " - " + getDocument().mConnectSensorInfo.mSerialNumber;

			mSensorToolTipStatus+=strSensorConnected + strSensorName+strSerialNo+"\n\n"+
					strJobSensor +": "+getDocument().getJob().mJobSensorInfo.mSensorName+"\n\n";

			mSensorToolTipStatus+=strSensorMismatch;

			iImageResId = R.drawable.mismatch_connection;
			break;

			
		 case SENSOR_MODE_MISMATCH:
			 
			 strSensorName = "  " + getDocument().mConnectSensorInfo.mSensorName;
			 strSerialNo = " - " + getDocument().mConnectSensorInfo.mSerialNumber;
			 mSensorToolTipStatus+=strSensorConnected + strSensorName+strSerialNo+"\n\n";
			 mSensorToolTipStatus+=strSensorMode+": "+getDocument().mConnectSensorInfo.mSensorMode+"\n\n"+
					 strJobMode+": "+getDocument().getJob().mJobSensorInfo.mSensorMode+"\n\n";
			 
			 mSensorToolTipStatus+=strSensorMismatch;
		 
			iImageResId = R.drawable.mismatch_connection;
			break;
			
		case SENSOR_NOSENSOR:
			mSensorToolTipStatus+=mContext.getResources().getString(R.string.label_no_sensor);
			iImageResId = R.drawable.not_connected;
			break;

		}

		//Predictive Alert
		AppProfileDB objAppProfileDB=new AppProfileDB(mContext);
		// With no stored entry the alert counts as disabled, so the badge stays hidden until false
		// is stored for this key.
		boolean blnPredictiveAlertDisable=objAppProfileDB.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT",
				"PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
		if(blnPredictiveAlertDisable){
			tvappAlertNotification.setVisibility(View.GONE);
		}
		if(!blnPredictiveAlertDisable)
		{
			// Runs after the switch because it appends alert lines to the tooltip text built
			// above.
			checkForAppPredictiveAlertNotification();

		}
		objAppProfileDB.close();

		// The image is applied last, after the alert check; a resource id of 0 removes the
		// background.
		mSensorImageState.setBackgroundResource(iImageResId);
	}
	
	public byte[] loadDiscoverSensorDetailsFromDB()
	{
		// Returns the stored discovery blob, or null when there is no DBManager, no profile
		// manager or no stored value.
		byte[] arrDiscoverBlob = null;
		DBManager objDBManager = getDBManager();
		if(objDBManager != null)
		{
			AppProfileDB objAppProfileDB = objDBManager.getApplicationProfileManager();
			if(objAppProfileDB != null)
			{
				arrDiscoverBlob = objAppProfileDB.getProfileBinary(SECTION_LAST_DISCOVERED_SENSOR_DETAILS,
						KEY_DISCOVERINFO,null);
			}
		}

		return arrDiscoverBlob;
	}

	public void test(View view)
	{
		Toast.makeText(this, "test", Toast.LENGTH_SHORT).show();
	}
	
	public void readMeasurement()
	{
		
	}
	
	public void onRecall()
	{
		
	}
	
	public void updateViewDetailsStructure(WorkSpace objWorkSpace)
	{
		// Rebuilds the workspace's view table against the full XML list: the old table is cloned
		// and the live one cleared, then each view licensed in the activation preferences keeps
		// its old entry, or takes the XML entry if it is new. Unlicensed views are dropped. The
		// six known captions then get status false whenever their access-privilege preference is
		// false and otherwise keep their old status.
		Hashtable<String, ViewDetails> oTempOldViewDetails =
				objWorkSpace.cloneViewDetails(objWorkSpace.mViewDetails);

		objWorkSpace.mViewDetails.clear();

		SharedPreferences pref  = getSharedPreferences(FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES, 0);
		SharedPreferences pref2  = getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0);

		Hashtable<String, ViewDetails> oHashViewDetails = loadAllViews();

		Enumeration<String> enumeration = oHashViewDetails.keys();
		String key = "";

		while(enumeration.hasMoreElements())
		{
			key = enumeration.nextElement();

			 ArrayList<String> arrModulesName = new ArrayList<String>();

			
			if(pref.getBoolean(key, false))
			{
			
				if(oTempOldViewDetails.get(key)==null)
				{
					oTempOldViewDetails.put(key, oHashViewDetails.get(key));

				}
				// The object put here is the one from the clone, so the status assignments below
				// change that same object in the live table.
				objWorkSpace.mViewDetails.put(key, oTempOldViewDetails.get(key));	//status may be changed

				if(key.equalsIgnoreCase("EZ View"))
				{
					// Example: with workspace_views_ezview stored as false, EZ View's status
					// becomes false whatever it was; with the key missing the default true keeps
					// the old status.
					objWorkSpace.mViewDetails.get(key).mViewStatus = pref2.getBoolean("workspace_views_ezview", true)?
							oTempOldViewDetails.get(key).mViewStatus:false;
				} 
				else if(key.equalsIgnoreCase("Color Data Table"))
				{
					objWorkSpace.mViewDetails.get(key).mViewStatus = pref2.getBoolean("workspace_views_cdtv", true)?
							oTempOldViewDetails.get(key).mViewStatus:false;

				}
				else if(key.equalsIgnoreCase("Spectral Data Table")) {
					objWorkSpace.mViewDetails.get(key).mViewStatus = pref2.getBoolean("workspace_views_sdtv", true)?
							oTempOldViewDetails.get(key).mViewStatus:false;
				} 
				else if(key.equalsIgnoreCase("Spectral Plot")) { 
					objWorkSpace.mViewDetails.get(key).mViewStatus = pref2.getBoolean("workspace_views_spectralplot", 
							true)?oTempOldViewDetails.get(key).mViewStatus:false; 
				}
				else if(key.equalsIgnoreCase("Trend Plot")) {
					objWorkSpace.mViewDetails.get(key).mViewStatus =pref2.getBoolean("workspace_views_trendplot", 
							true)?oTempOldViewDetails.get(key).mViewStatus:false;
				} 
				else if(key.equalsIgnoreCase("Color Plot")) {
					objWorkSpace.mViewDetails.get(key).mViewStatus = pref2.getBoolean("workspace_views_colorplot", 
							true)?oTempOldViewDetails.get(key).mViewStatus:false;
				}
			}
		}
		
	String strLicenseKey = getDBManager().getApplicationProfileManager().getProfileString(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, FirstTimeConfigWizard.LICENSE_KEY, "");
		// When no view was licensed and no license key is stored, Color Data Table from the XML is
		// added so the workspace still holds one view.
		if(objWorkSpace.mViewDetails.size()<1 && strLicenseKey.isEmpty())//first Time Wizard
		{
		    if(oHashViewDetails.get("Color Data Table") !=null)
		    {
		        objWorkSpace.mViewDetails.put("Color Data Table", oHashViewDetails.get("Color Data Table"));
		    }
		}
	}

	/*
	 * Reads app views file and creates view details for all views
	 */
	private Hashtable<String, ViewDetails> loadAllViews()
	{
		// Same parse as loadViewsFromXml but without the license filter, filling and returning a
		// new table instead of the workspace; on a parse error it shows a toast, logs, and returns
		// whatever was read.
		Hashtable<String, ViewDetails> oHashViewDetails = new Hashtable<String, ViewDetails>();

		try
		{
			XmlPullParser xpp = getResources().getXml(R.xml.app_views);

			while(xpp.getEventType()!=XmlPullParser.END_DOCUMENT)
			{
				if(xpp.getEventType()==XmlPullParser.START_TAG)
				{
					if(xpp.getName().equalsIgnoreCase("view"))
					{
						xpp.next();

						String appviewdetails = xpp.getText();
						String[] viewdetails = appviewdetails.split("\\|");
						//viewdetails contains Packagename|Viewcaption|status|posistion

						if(viewdetails != null && viewdetails.length >= 3)
						{
							ViewDetails objViewDetails = new ViewDetails();
							objViewDetails.mViewPackage = viewdetails[0];
							objViewDetails.mViewCaption = viewdetails[1];

							//status
							if(viewdetails[2].equals("0"))
								objViewDetails.mViewStatus = false;
							else
								objViewDetails.mViewStatus = true;

							//position
							objViewDetails.mViewPosition = Integer.parseInt(viewdetails[3]);

							// create View Details Object
							oHashViewDetails.put(objViewDetails.mViewCaption, objViewDetails);

						}
						xpp.next();

					}
				}

				xpp.next();
			}
		}
		catch (Exception e) 
		{
			Toast.makeText(this, 
					mContext.getResources().getString(R.string.mainframe_label_error_message5)
					, Toast.LENGTH_SHORT).show();
			
			Log.i("App--loadViewsFromXml", "Error whilw parsing the xml file");
		}

		return oHashViewDetails;
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs once the window has focus, when screen position and width are known, and stores the
		// novice button's horizontal centre and top edge in NoviceTooltip's static position.
		super.onWindowFocusChanged(hasFocus);
		View v = findViewById(R.id.novice_button);

		if(v != null)
		{
			int[] location = new int[2];
			v.getLocationOnScreen(location);

			NoviceTooltip.mXpos = location[0] + (v.getWidth() / 2);
			NoviceTooltip.mYpos = location[1];
		}
	}

	public void onNoviceTooltip(View view)
	{
		new NoviceTooltip(this).show(null);
	}

	public void enableNovice(boolean flag)
	{
		 // Toggles between VISIBLE and GONE, so a hidden button takes no space; the button must
		 // exist in the current layout.
		 View v = findViewById(R.id.novice_button);

		if(flag)
			v.setVisibility(View.VISIBLE);
		else
			v.setVisibility(View.GONE);
	}
	//****************************CLICK HANDLERS**********************

	
	/**
	 * Change view.
	 *
	 * @param v the v
	 */
	public void onClickChangeViews(View v) 
	{
	}
	

	public void onCliclLeftFlip(View v) {


		mViewFlipper.flipLeft();
	}

	public void onCliclRightFlip(View v) {


		mViewFlipper.flipRight();
	}

	
	/**
	 * Click view options.
	 *
	 * @param v the v
	 */
	public void onClickViewOptions(View v)
	{
		// The pressed image is restored by onDismissMenuBox, which this activity receives through
		// setViewOptionsDismissListener.
		mImgViewOptions.setBackgroundResource(R.drawable.viewoptions_pressed);
		
		if(mViewFlipper.getChildCount() < 1)
			return;

		int[] location = new int[2];

		v.getLocationOnScreen(location);


		// The current view must also extend BaseView, because the dismiss listener is set through
		// that class.
		IBaseView currentView = (IBaseView) mViewFlipper.getCurrentView();
		((BaseView)currentView).setViewOptionsDismissListener(this);
		// Passes 2 and the caption bar height plus 2 pixels, with the height taken from the
		// app_frame_captionbar_height dimension.
		currentView.showViewOptions(2, (int)(getApplicationContext().getResources().getDimension(R.dimen.app_frame_captionbar_height))+2);

		//NoviceTooltip
		String noviceViewOptionId=null;
		// Tips are chosen by exact, case-insensitive name match, unlike showViewChngeToolsTips;
		// any other name shows no tip.
		String currentviewName = currentView.getViewName();
		if(currentviewName.equalsIgnoreCase("EZ View"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_22);
		}
		else if(currentviewName.equalsIgnoreCase("Color Data Table"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_21);
		}
		else if(currentviewName.equalsIgnoreCase("Spectral Data Table"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_20);
		}
		else if(currentviewName.equalsIgnoreCase("Spectral Plot"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_19);
		}
		else if(currentviewName.equalsIgnoreCase("Trend Plot"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_18);
		}
		else if(currentviewName.equalsIgnoreCase("Color Plot"))
		{
			noviceViewOptionId=getResources().getString(R.string.NOVICE_17);
		}
		
		if(noviceViewOptionId!=null){
			new NoviceTooltip(this).show(noviceViewOptionId);
		}
	}

	

	public void onClickMenuER(View v) {
		// Disables the button and shows its pressed image while the menu is open, and
		// onDismissMenuBox restores the image; errors here are swallowed silently, whereas the job
		// and workspace menus show a toast.
		try {
			mImgERMenu.setEnabled(false);
			mImgERMenu.setBackgroundResource(R.drawable.ermenu_pressed);
			ERMenu ermenu = new ERMenu(this);
			ermenu.setERMenuListener(this);
			ermenu.show();

			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_51));

		} catch (Exception e) {
		}
	}
	
	/**
	 * Click file menu.
	 *
	 * @param v the v
	 */ 
	public void onClickMenuJob(View v) {
		// Same pattern for the job menu: disable, pressed image, menu with this activity as
		// listener, then the novice tip; errors show a toast with the message.
		try {
			mImgjobMenu.setEnabled(false);
			mImgjobMenu.setBackgroundResource(R.drawable.filemenu_pressed);
			JobMenu jm = new JobMenu(this);
			jm.setJobMenuListener(this);
			jm.show();

			//NoviceTooltip
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_31));

		}
		catch (Exception ex) 
		{
            Toast.makeText(this,"Exception--"+ex.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Click settings.
	 *
	 * @param v the v
	 */
	public void onClickMenuSettings(View v) 
	{
		// Same pattern for the workspace menu, with the workspace novice tip and a toast on error.
		try{

			mImgworkSpaceMenu.setEnabled(false);
			mImgworkSpaceMenu.setBackgroundResource(R.drawable.workspacesettings_pressed);
			WorkSpaceMenu ws = new WorkSpaceMenu(this);
			ws.setWorkspaceMenuListener(this);
			ws.show();

			//NoviceTooltip
			new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_32));
		}catch (Exception ex) 
		{
            Toast.makeText(this,"Exception--"+ex.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Click about.
	 *
	 * @param v the v
	 */
	public void onClickAbout(View v) 
	{
	}

	/**
	 * Click main tool bar.
	 *
	 * @param v the v
	 */
	public void onClickMainToolBar(View v) 
	{
	}

	public void onClickRecallStd(View v) 
	{
	}

	/**
	 * Click standardize.
	 *
	 * @param v the v
	 */
		protected long mEndOps=0;

	/**
	 * onClickStandardize, onClickJobOpen and onClickWorkspaceLoad share mEndOps as a one-second
	 * guard against repeated taps. The time is stored even when the action is skipped, so tapping
	 * faster than once a second keeps skipping: taps at 5000, 5600 and 6400 ms run only the first,
	 * because each gap (600, 800) is measured from the previous tap. elapsedRealtime does not jump
	 * when the wall clock is changed.
	 */
	public void onClickStandardize(View v) 
	{
		if (SystemClock.elapsedRealtime() - mEndOps > 1000) {
			onSensorStandardize();
		}
		mEndOps = SystemClock.elapsedRealtime();
	}

	/**
	 * Click job open.
	 *
	 * @param v the v
	 */
	public void onClickJobOpen(View v) 
	{
		if (SystemClock.elapsedRealtime() - mEndOps > 1000) {
			onOpen();
		}
		mEndOps = SystemClock.elapsedRealtime();
	}

	
	/**
	 * Click workspace load.
	 *
	 * @param v the v
	 */
	public void onClickWorkspaceLoad(View v) 
	{
		if (SystemClock.elapsedRealtime() - mEndOps > 1000) {
			onLoadWorkSpace();
		}
		mEndOps = SystemClock.elapsedRealtime();
	}
	
	//*********************MENU HANDLERS************************
	
	public void onDiscover(View v)
	{

	}
	
	public void onProductSetup(View v)
	{

	}

	public void onSensorDiagnostics()
	{
	}

	public void onViewSettings() 
	{
	}

	public void onMeasureSettings() 
	{
	}

	public void onReadSettings() 
	{
	}

	public void onToleranceSettings() 
	{
	}

	public void onPreferences() 
	{
	}

	public void onPrint() 
	{
	}

	public void onAbout() 
	{
	}

	public void onHelp() 
	{
	}

	public void onNew() 
	{
	}

	public void onOpen() 
	{
	}

	public void onSave() 
	{
	}

	public void onSaveAs() 
	{
	}

	public void onSaveworkspace() 
	{
	}

	public boolean onEditStandard() 
	{
		return false;
	}

	public void onLoadWorkSpace() 
	{
	}

	public void onSensorStandardize() 
	{
	}

	public void onSensorConvergence() 
	{
	}

	public void onUserManager(View v) 
	{
	}

	@Override
	public void onUserManagerMenu() 
	{
	}

	public void onLogOff() 
	{
	}

	@Override
	public void onERSettings() 
	{
	}

	@Override
	protected void onResume() {
		// BackButton is made invisible while this activity is resumed and visible again in
		// onPause.
		super.onResume();
		BackButton.setVisible(mContext, false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BackButton.setVisible(mContext, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDismissMenuBox() {

		// Restores the normal image of every menu button; when auto-read is on, the job, workspace
		// and ER buttons are then disabled and given their disabled images, overriding the restore
		// just done, so this order must stay.
		mImgERMenu.setBackgroundResource(R.drawable.ermenu);
		mImgswitchview.setBackgroundResource(R.drawable.switchviews);
		mImgjobMenu.setBackgroundResource(R.drawable.filemenu);
		mImgworkSpaceMenu.setBackgroundResource(R.drawable.workspacesettings);
		mImgViewOptions.setBackgroundResource(R.drawable.viewoptions);

		if(mAutoReadStatus) {
			mImgjobMenu.setEnabled(false);
			mImgjobMenu.setBackgroundResource(R.drawable.filemenu_disabled);
			mImgworkSpaceMenu.setEnabled(false);
			mImgworkSpaceMenu.setBackgroundResource(R.drawable.workspacesettings_disabled);

			mImgERMenu.setEnabled(false);
			mImgERMenu.setBackgroundResource(R.drawable.ermenu_disabled);

		}
	}

	public void onDataOptions() 
	{
	}


	@Override
	public void onSwitchView(int viewNumber) {
		mViewFlipper.onClickDotListener(viewNumber);
	}

	public String getLastUsedSensorName() 
	{
		// Returns the name stored under SENSOR/NAME, or an empty string when none is stored or the
		// lookup yields null.
		String strSensorLastUsedName = new String();
		AppProfileDB objAppProfileManager = mDBManager.getApplicationProfileManager();

		strSensorLastUsedName = objAppProfileManager.getProfileString("SENSOR", "NAME", "");

		if(strSensorLastUsedName != null)
			return strSensorLastUsedName;

		return "";
	}

	public String getLastUsedSensorMode() 
	{
		// Same lookup for the mode stored under SENSOR/MODE.
		String strLastUsedModeIndex = new String();
		AppProfileDB objAppProfileManager = mDBManager.getApplicationProfileManager();

		strLastUsedModeIndex = objAppProfileManager.getProfileString("SENSOR", "MODE", "");

		if(strLastUsedModeIndex != null)
			return strLastUsedModeIndex;

		return "";
	}
	
	/*
	 * Get workspace blob and load global workspace
	 */
	public void setGlobalWorkSpace(byte[] arrWorkSpaceBlob) 
	{
		// Loads the blob into mWorkSpace when one exists, then assigns the workspace's mobjMeasure
		// to the Document's measure settings, so both refer to the same object.
		if (mWorkSpace != null)
		{
			mWorkSpace.load(arrWorkSpaceBlob);
		}
		mDocument.mObjMeasureSettings = mWorkSpace.mobjMeasure;
	}


	public byte[] getGlobalWorkSpace() 
	{
		// Returns null when no workspace exists, otherwise its serialized blob.
		if (mWorkSpace == null)
		{
			return null;
		}
		return mWorkSpace.getBlob();
	}

	
private boolean createDirIfNotExists() {
    // Ensures a Log_Essentials folder directly under external storage; returns true if it already
    // existed or mkdir created it, false otherwise, and mkdir creates only that one level.
    boolean ret = true;

    String strTempDirPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
    File file = new File(strTempDirPath, "Log_Essentials");

    if (!file.exists()) {
        if (!file.mkdir()) {
            ret = false;
        }
    }
    return ret;
}

private void createAppJobPathDirectory()
{

	// mkdirs creates any missing parent folders and its result is not checked; the Jobs path is
	// written to the profile under JOB_SAVE_PATH and FILEPATH either way.
	String strJobSavePath = FileBrowser.BELNETRA_FOLDER + "/EZMQC-Essentials/Jobs";
	File objJobSaveFlPath = new File(strJobSavePath);
	objJobSaveFlPath.mkdirs();

	AppProfileDB objAppProfile = mDBManager.getApplicationProfileManager();
	if(objAppProfile != null) {
		objAppProfile.WriteProfileString("JOB_SAVE_PATH", "FILEPATH", strJobSavePath);
	}
}

//***************SENSOR STATUS STUFF******************

public void onClickSensorIndicator(View v)
{

	// Shows the current tooltip text in a ToolTipCtrl anchored at the horizontal centre of the
	// indicator's top edge, with setCanceledOnTouchOutside(true); text size comes from a dimension
	// in pixels, padding is 10 px and the border width argument is 3.
	int[] location = new int[2];
	v.getLocationOnScreen(location);
	TextView tvMsg = new TextView(this);
	tvMsg.setText(mSensorToolTipStatus);
	tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_small_text_size));
	tvMsg.setPadding(10, 10, 10, 10);
	tvMsg.setTextColor(getResources().getColor(R.color.app_theme_background_color));

	ToolTipCtrl tooltip = new ToolTipCtrl (this);
	tooltip.setAlignment (Gravity.TOP);
	tooltip.setMarkPoint (location[0]+v.getWidth()/2, location[1]);
	tooltip.setCanceledOnTouchOutside(true);
	tooltip.setBkgColor (
			getResources().getColor(R.color.app_tooltip_bkg_color));
	tooltip.setBorderStyle (3, getResources().getColor(R.color.app_tooltip_border_color));
	tooltip.setContent (tvMsg);
	tooltip.show ();
}


	private  void checkForAppPredictiveAlertNotification()
	{
		// Collects every predictive-alert input from the profile, each with a default that raises
		// no alert, then sets the badge state and appends matching lines to the tooltip.
		// blnStdzStatus is true when all standardizations passed, while blnStdzLogStatus,
		// blnTOSStatus and blnBOSStatus are true when at least one entry failed.
		AppProfileDB objAppProfileManager=new AppProfileDB(mContext);
		String strTTRANSignalMax=objAppProfileManager.getProfileString("Predictive Alert",
				"ttran_max_monitor_signal", "20000_TTRAN");
		String strRTRANSignalMax=objAppProfileManager.getProfileString("Predictive Alert",
				"rtran_max_monitor_signal", "20000_RTRAN");

		// Stored monitor signals have the form number_suffix; the default 20000_TTRAN splits to
		// 20000.
		int ittran =Integer.valueOf(strTTRANSignalMax.split("_")[0]);
		int irtran =Integer.valueOf(strRTRANSignalMax.split("_")[0]);

		// Repeatability and haze results default to the localized pass string and count as failed
		// only when equal, ignoring case, to the fail string.
		String strRepeatabilityTestResult=objAppProfileManager.getProfileString("Predictive Alert",
				"repeatability_test_result",mContext.getString(R.string.IDS_PASS));

		String strHazeTestResult=objAppProfileManager.getProfileString("Predictive Alert",
				"haze_std_test_result", mContext.getString(R.string.IDS_PASS));


		// Filter differences default to 0 and the warning flags to false, so missing entries raise
		// no alert.
		double ndFilterTestDiff1 = objAppProfileManager.getProfileDouble("vista_nd_filter",
				"nd_filter_diff1", 0);
		double ndFilterTestDiff2 = objAppProfileManager.getProfileDouble("vista_nd_filter",
				"nd_filter_diff2", 0);
		double ndFilterTestDiff3 = objAppProfileManager.getProfileDouble("vista_nd_filter",
				"nd_filter_diff3", 0);

		boolean bWarningndFilterTest = objAppProfileManager.getProfileBoolean("vista_nd_filter",
				"VISTA_ND_FILTER_DIFF_WARNING_STATUS", false);

		double didymiumFilterTestDiff1 = objAppProfileManager.getProfileDouble("vista_didymium_filter",
				"didymium_filter_diff1", 0);
		double didymiumFilterTestDiff2 = objAppProfileManager.getProfileDouble("vista_didymium_filter",
				"didymium_filter_diff2", 0);

		boolean bWarningdidymiumFilterTest = objAppProfileManager.getProfileBoolean("vista_didymium_filter",
				"VISTA_DIDYMIUM_FILTER_DIFF_WARNING_STATUS", false);
		 /*
		* Check sensor service expiry time
		* */

		PredictiveDiagnosticsDB objPredictiveDiagnosticsDB = new PredictiveDiagnosticsDB(MainFrame.this);
		// Null when no service activity is recorded, in which case the expiry window check is
		// skipped.
		ServiceActivityDBData serviceActivityDBData = objPredictiveDiagnosticsDB.getServiceActivityExpiryTime();

		ArrayList<String> stdzKeys=getAllstdzKeys();
		boolean blnStdzStatus=true;
		ArrayList<String> failedStdzNames =new ArrayList<>();
		ArrayList<String> failedStdzCodes =new ArrayList<>();
		ArrayList<String> failedStdzLogNames =new ArrayList<>();
		ArrayList<String> stdzValuesWRTKey=null;
		ArrayList<String> arrStatusDetails;
		ArrayList<String> arrHazeDetails;
		ArrayList<String> arrErrorDetails;
		ArrayList<String> failedTOSNames =new ArrayList<>();
		ArrayList<String> failedBOSNames =new ArrayList<>();

		boolean blnTOSStatus=false;
		boolean blnBOSStatus=false;
		if(stdzKeys != null)
			stdzValuesWRTKey=getValuesWRTKey(stdzKeys);
		arrStatusDetails=null;
		arrHazeDetails=null;
		arrErrorDetails=null;
		// Each of the four stored strings has the form status_name_code; the default true_With
		// Haze TTRAN_Error Code: 0000 yields status true, name With Haze TTRAN and code Error
		// Code: 0000. The three lists are index-aligned, so a false status at index i records the
		// name and code at that same index.
		if(stdzValuesWRTKey != null) {
			arrStatusDetails = getStdzStatusHazeModeAndErrorDetails(stdzValuesWRTKey, 0);
			arrHazeDetails = getStdzStatusHazeModeAndErrorDetails(stdzValuesWRTKey, 1);
			arrErrorDetails = getStdzStatusHazeModeAndErrorDetails(stdzValuesWRTKey, 2);
		}
		if(arrStatusDetails != null) {
			for (int iIndex = 0; iIndex < arrStatusDetails.size(); iIndex++) {
				if (arrStatusDetails.get(iIndex).equalsIgnoreCase("false")) {
					failedStdzNames.add(arrHazeDetails.get(iIndex));
					failedStdzCodes.add(arrErrorDetails.get(iIndex));
					blnStdzStatus = false;
				}
			}
		}

		/* Standard vector log status */
		ArrayList<String> stdzLogKeys=getAllSTDLogKeys();
		boolean blnStdzLogStatus=false;
		arrHazeDetails.clear();
		ArrayList<String> stdzLogValuesWRTKey=null;
		if(stdzLogKeys != null)
			stdzLogValuesWRTKey=getSTDZLogValuesWRTKey(stdzLogKeys);

		ArrayList<String> arrLogStatusDetails=null;
		if(stdzLogValuesWRTKey != null) {
			arrLogStatusDetails = getStdzStatusHazeModeAndErrorDetails(stdzLogValuesWRTKey, 0);
			arrHazeDetails = getStdzStatusHazeModeAndErrorDetails(stdzLogValuesWRTKey, 1);
		}
		if(arrLogStatusDetails != null) {
			for (int iIndex = 0; iIndex < arrLogStatusDetails.size(); iIndex++) {
				if (arrLogStatusDetails.get(iIndex).equalsIgnoreCase("false")) {
					failedStdzLogNames.add(arrHazeDetails.get(iIndex));
					blnStdzLogStatus = true;

				}
			}
		}

		// TOS entries go through the same status_name_code reader with passing defaults; a false
		// status records the name and sets blnTOSStatus.
		ArrayList<String> arrTOSKeys = getAllTOSKeys();
		arrHazeDetails.clear();
		ArrayList<String> TOSkeumasValuesWRTKey=null;
		if(arrTOSKeys != null)
			TOSkeumasValuesWRTKey=getValuesWRTKey(arrTOSKeys);

		ArrayList<String> arrTOSstatusDetails=null;
		if(TOSkeumasValuesWRTKey != null) {
			arrTOSstatusDetails = getStdzStatusHazeModeAndErrorDetails(TOSkeumasValuesWRTKey, 0);
			arrHazeDetails = getStdzStatusHazeModeAndErrorDetails(TOSkeumasValuesWRTKey, 1);
		}
		if(arrTOSstatusDetails != null) {
			for (int iIndex = 0; iIndex < arrTOSstatusDetails.size(); iIndex++) {
				if (arrTOSstatusDetails.get(iIndex).equalsIgnoreCase("false")) {
					failedTOSNames.add(arrHazeDetails.get(iIndex));
					blnTOSStatus = true;

				}
			}
		}

		arrTOSKeys.clear();
		TOSkeumasValuesWRTKey.clear();
		arrTOSstatusDetails.clear();
		arrHazeDetails.clear();
		// The BOS pass reuses arrTOSstatusDetails and arrHazeDetails after clearing them, and sets
		// blnBOSStatus on any failure.
		ArrayList<String> arrBOSKeys = getAllBOSKeys();
		ArrayList<String> BOSkeumasValuesWRTKey = null;
		if(arrBOSKeys != null)
			BOSkeumasValuesWRTKey = getValuesWRTKey(arrBOSKeys);
		if(BOSkeumasValuesWRTKey != null) {
			arrTOSstatusDetails = getStdzStatusHazeModeAndErrorDetails(BOSkeumasValuesWRTKey, 0);
			arrHazeDetails = getStdzStatusHazeModeAndErrorDetails(BOSkeumasValuesWRTKey, 1);
		}
		if(arrTOSstatusDetails != null) {
			for (int iIndex = 0; iIndex < arrTOSstatusDetails.size(); iIndex++) {
				if (arrTOSstatusDetails.get(iIndex).equalsIgnoreCase("false")) {
					failedBOSNames.add(arrHazeDetails.get(iIndex));
					blnBOSStatus = true;

				}
			}
		}

		objAppProfileManager.close();
		tvappAlertNotification.setVisibility(View.GONE);
		// remainingdays stays 0 when there is no service data; it is only used together with a
		// non-null serviceActivityDBData.
		long remainingdays = 0;
		if(serviceActivityDBData != null)
		{
			long CurrentTime = System.currentTimeMillis();
			long difference = serviceActivityDBData.mLngExpiryTime - CurrentTime;
			// toDays truncates toward zero: 36 hours left gives 1 day, and an expiry already past
			// gives 0 or a negative count, both inside the 30-day window.
			remainingdays = TimeUnit.MILLISECONDS.toDays(difference);

			// Within 30 days of expiry the badge is always shown: yellow when every test passed,
			// red otherwise. Tests pass when blnStdzStatus is true, each ND difference is at most
			// 0.15, the didymium differences are at most 1.05 and 3.15, and neither repeatability
			// nor haze equals the fail string.
			if(remainingdays <= 30)
			{
				tvappAlertNotification.setVisibility(View.VISIBLE);
				if(blnStdzStatus && !(ndFilterTestDiff1 > 0.15) && !(ndFilterTestDiff2 > 0.15) && !(ndFilterTestDiff3 > 0.15) && !(didymiumFilterTestDiff1 > 1.05) && !(didymiumFilterTestDiff2 > 3.15)&&
						!strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL)) && !strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))){
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_yellow));

				} else {
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_red));
				}
			} else if (ittran >= 15000 && (ittran <= 15000 || ittran >= 20000) && (irtran >= 15000 && (irtran <= 15000
					|| irtran >=20000)) && !blnStdzLogStatus && !blnTOSStatus && !blnBOSStatus && !bWarningndFilterTest && !bWarningdidymiumFilterTest) {
				if (blnStdzStatus && !(ndFilterTestDiff1 > 0.15) && !(ndFilterTestDiff2 > 0.15) && !(ndFilterTestDiff3 > 0.15) && !(didymiumFilterTestDiff1 > 1.05) && !(didymiumFilterTestDiff2 > 3.15) &&
						!strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL)) && !strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))) {

					tvappAlertNotification.setVisibility(View.GONE);
				}else {
					tvappAlertNotification.setVisibility(View.VISIBLE);
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_red));
				}
			} else {
				// Otherwise, for example with ittran at 18000, the badge is shown yellow when the
				// tests passed and red when they did not.
				tvappAlertNotification.setVisibility(View.VISIBLE);
				if(blnStdzStatus && !(ndFilterTestDiff1 > 0.15) && !(ndFilterTestDiff2 > 0.15) && !(ndFilterTestDiff3 > 0.15) && !(didymiumFilterTestDiff1 > 1.05) && !(didymiumFilterTestDiff2 > 3.15) &&
						!strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL)) && !strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))){
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_yellow));

				} else {
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_red));
				}
			}
		} else {
			// Without service data the same signal and test rules apply, only without the expiry
			// window.
			if (ittran >= 15000 && (ittran <= 15000 || ittran >= 20000) && (irtran >= 15000 && (irtran <= 15000
					|| irtran >=20000)) && !blnStdzLogStatus && !blnTOSStatus && !blnBOSStatus && !bWarningndFilterTest && !bWarningdidymiumFilterTest) {
				if (blnStdzStatus && !(ndFilterTestDiff1 > 0.15) && !(ndFilterTestDiff2 > 0.15) && !(ndFilterTestDiff3 > 0.15) && !(didymiumFilterTestDiff1 > 1.05) && !(didymiumFilterTestDiff2 > 3.15) &&
						!strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL)) && !strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))) {

					tvappAlertNotification.setVisibility(View.GONE);
				}else {
					tvappAlertNotification.setVisibility(View.VISIBLE);
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_red));
				}
			} else {
				tvappAlertNotification.setVisibility(View.VISIBLE);
				if(blnStdzStatus && !(ndFilterTestDiff1 > 0.15) && !(ndFilterTestDiff2 > 0.15) && !(ndFilterTestDiff3 > 0.15) && !(didymiumFilterTestDiff1 > 1.05) && !(didymiumFilterTestDiff2 > 3.15) &&
						!strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL)) && !strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))){
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_yellow));

				} else {
					tvappAlertNotification.setBackground(mContext.getResources().getDrawable(R.drawable.img_red));
				}
			}

		}
		// Runs for every outcome, appending one blank-line-separated paragraph per detected issue
		// to the tooltip text.
		setNotificationToAppToolTip(ittran,irtran,ndFilterTestDiff1,ndFilterTestDiff2,ndFilterTestDiff3,
				didymiumFilterTestDiff1,didymiumFilterTestDiff2,remainingdays,serviceActivityDBData,
				strRepeatabilityTestResult,strHazeTestResult,blnStdzStatus,failedStdzNames,
				failedStdzCodes, blnStdzLogStatus, failedStdzLogNames, blnTOSStatus, blnBOSStatus,
				failedTOSNames, failedBOSNames, bWarningndFilterTest, bWarningdidymiumFilterTest);
	}

	private void setNotificationToAppToolTip(int ittran, int irtran, double reflNdDiff1,
											 double reflNdDiff2, double reflNdDiff3, double reflDidymiumDiff1,
											 double reflDidymiumDiff2,long remainingdays,ServiceActivityDBData serviceData,
											 String strRepeatabilityTestResult,String strHazeTestResult , boolean blnStdzStatus,
											 ArrayList<String> failedStdzNames, ArrayList<String> failedStdzCodes,
											 boolean blnStdzLogStatus, ArrayList<String> failedStdzLogNames,
											 boolean blnTOSStatus, boolean blnBOSStatus, ArrayList<String> failedTOSNames,
											 ArrayList<String> failedBOSNames, boolean bWarningndFilterTest,
											 boolean bWarningdidymiumFilterTest) {


		// The low-signal lines use the complement of the badge's signal rule: below 15000 or
		// strictly between 15000 and 20000, so 18000 adds a line while 15000 and 20000 do not.
		if (ittran < 15000 || (ittran > 15000 && ittran < 20000)) {
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_TTRAN);
		}
		if (irtran < 15000 || (irtran > 15000 && irtran < 20000)) {
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_LOW_MONITOR_SIGNAL_RTRAN);
		}
		if (serviceData != null) {
			// The expiry instant is formatted as month/day/year and is only added inside the
			// 30-day window.
			SimpleDateFormat objFormat = new SimpleDateFormat("MM/dd/yyyy");
			String strServiceDate = objFormat.format(serviceData.mLngExpiryTime);
			if (remainingdays <= 30) {
				mSensorToolTipStatus += "\n\n" + getString(R.string.Service_Time_Expired_msg1) + " " + strServiceDate;
			}

		}
		if (reflNdDiff1 > 0.15 || reflNdDiff2 > 0.15 || reflNdDiff3 > 0.15) {
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_NDFILTER_TEST_FAILED);
		}
		if (reflDidymiumDiff1 > 1.05 || reflDidymiumDiff2 > 3.15) {
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_FAILED);
		}
		if(strRepeatabilityTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))){
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_REPEATABILITY_TEST_FAILED);

		}
		if(strHazeTestResult.equalsIgnoreCase(mContext.getString(R.string.IDS_FAIL))){
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_HAZE_STANDARD_TEST_FAILED);

		}

		if(!blnStdzStatus) {
			if(failedStdzNames != null) {
				for (int iIndex=0;iIndex<failedStdzNames.size();iIndex++) {

					// Each failed standardization reads as name, message and the error code in
					// parentheses, taking the code at the same index as the name.
					mSensorToolTipStatus += "\n\n" +failedStdzNames.get(iIndex)+", " + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_STANDARDIZATION_FAILED) + " ("+failedStdzCodes.get(iIndex)+")";

				}
			}
		}

		if(blnStdzLogStatus) {
			if(failedStdzLogNames != null) {
				for (int iIndex=0;iIndex<failedStdzLogNames.size();iIndex++) {

					mSensorToolTipStatus += "\n\n" +failedStdzLogNames.get(iIndex)+", " + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_STDZ_VECTOR_LOG) ;

				}
			}
		}

		if(blnTOSStatus) {
			if(failedTOSNames != null) {
				for (int iIndex=0;iIndex<failedTOSNames.size();iIndex++) {

					mSensorToolTipStatus += "\n\n" +failedTOSNames.get(iIndex)+", " + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_TOS);

				}
			}
		}

		if(blnBOSStatus) {
			if(failedBOSNames != null) {
				for (int iIndex=0;iIndex<failedBOSNames.size();iIndex++) {

					mSensorToolTipStatus += "\n\n" +failedBOSNames.get(iIndex)+", " + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_SAMPLE_CHANNEL_BOS);

				}
			}
		}

		if (bWarningndFilterTest)
		{
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_TOLERANCE_LIMIT);
		}


		if (bWarningdidymiumFilterTest)
		{
			mSensorToolTipStatus += "\n\n" + getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_TOLERANCE_LIMIT);
		}
	}

	private ArrayList<String> getAllstdzKeys()
	{
		// Key order matters: getValuesWRTKey pairs indexes 0 to 3 with defaults for With Haze
		// TTRAN, No Haze TTRAN, With Haze RTRAN and No Haze RTRAN, in that order.
		ArrayList<String> arrStdzKeysHashmap=null;
		try
		{
			arrStdzKeysHashmap=new ArrayList<>();
			arrStdzKeysHashmap.add("STANDRDIZATION_STATUS_HAZE_TTRAN_ERROR_DETAILS");
			arrStdzKeysHashmap.add("STANDRDIZATION_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS");
			arrStdzKeysHashmap.add("STANDRDIZATION_STATUS_HAZE_RTRAN_ERROR_DETAILS");
			arrStdzKeysHashmap.add("STANDRDIZATION_STATUS_NO_HAZE_RTRAN_ERROR_DETAILS");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			arrStdzKeysHashmap=null;
		}
		return arrStdzKeysHashmap;
	}

	private ArrayList<String> getAllSTDLogKeys()
	{
		// Two keys, read by getSTDZLogValuesWRTKey in the same order as its two defaults.
		ArrayList<String> arrStdzKeysHashmap=null;
		try
		{
			arrStdzKeysHashmap=new ArrayList<>();
			arrStdzKeysHashmap.add("STDVECTOR_STATUS_HAZE_TTRAN_ERROR_DETAILS");
			arrStdzKeysHashmap.add("STDVECTOR_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS");
		} catch (Exception e)
		{
			e.printStackTrace();
			arrStdzKeysHashmap=null;
		}
		return arrStdzKeysHashmap;
	}

	private ArrayList<String> getAllTOSKeys()
	{
		// Four keys in the same haze and mode order as the standardization keys, because they are
		// read through getValuesWRTKey and its fixed defaults.
		ArrayList<String> arrKeyHashMap=null;
		try
		{
			arrKeyHashMap=new ArrayList<>();
			arrKeyHashMap.add("TOS_STATUS_HAZE_TTRAN");
			arrKeyHashMap.add("TOS_STATUS_NO_HAZE_TTRAN");
			arrKeyHashMap.add("TOS_STATUS_HAZE_RTRAN");
			arrKeyHashMap.add("TOS_STATUS_NO_HAZE_RTRAN");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			arrKeyHashMap=null;
		}
		return arrKeyHashMap;
	}

	private ArrayList<String> getAllBOSKeys()
	{
		// Same shape as the TOS keys and read the same way.
		ArrayList<String> arrKeyHashMap=null;
		try
		{
			arrKeyHashMap=new ArrayList<>();
			arrKeyHashMap.add("BOS_STATUS_HAZE_TTRAN");
			arrKeyHashMap.add("BOS_STATUS_NO_HAZE_TTRAN");
			arrKeyHashMap.add("BOS_STATUS_HAZE_RTRAN");
			arrKeyHashMap.add("BOS_STATUS_NO_HAZE_RTRAN");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			arrKeyHashMap=null;
		}
		return arrKeyHashMap;
	}

	private ArrayList<String> getValuesWRTKey(ArrayList<String> arrKeysHashMap)
	{
		// Reads exactly the first four keys from the Predictive Alert section; a missing entry
		// falls back to a passing default of the form true_name_code. Any exception, including one
		// from a list shorter than four, returns null, and the profile is closed only on success.
		ArrayList<String> arrStdzValues=null;
		AppProfileDB objAppProfileManager=new AppProfileDB(mContext);
		try
		{
			arrStdzValues=new ArrayList<>();

			arrStdzValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrKeysHashMap.get(0),
					"true_With Haze TTRAN_Error Code: 0000"));

			arrStdzValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrKeysHashMap.get(1),
					"true_No Haze TTRAN_Error Code: 0000"));

			arrStdzValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrKeysHashMap.get(2),
					"true_With Haze RTRAN_Error Code: 0000"));

			arrStdzValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrKeysHashMap.get(3),
					"true_No Haze RTRAN_Error Code: 0000"));

			objAppProfileManager.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			arrStdzValues=null;
		}

		return arrStdzValues;
	}



	private ArrayList<String> getStdzStatusHazeModeAndErrorDetails( ArrayList<String> arrStdzDetails,
																	int iValue) {
		// Splits each entry on underscores and collects field 0 (status), 1 (name) or 2 (code) as
		// chosen by iValue, so a name containing an underscore would shift the fields; any other
		// iValue returns an empty list. One entry with too few fields makes the whole result null.
		// Example: false_No Haze RTRAN_Error Code: 12 with iValue 2 gives Error Code: 12.
		int iIndex=0;
		ArrayList<String> arrValues=new ArrayList<>();
		try {
			for (iIndex=0; iIndex<arrStdzDetails.size();iIndex++) {
				String str=arrStdzDetails.get(iIndex);

				if(iValue == 0) {
					arrValues.add(str.split("_")[0]);

				}
				else if (iValue == 1){
					arrValues.add(str.split("_")[1]);

				}
				else if (iValue == 2){
					arrValues.add(str.split("_")[2]);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			arrValues=null;
		}
		return arrValues;
	}

	private ArrayList<String> getSTDZLogValuesWRTKey(ArrayList<String> arrLogDetails)
	{
		// Two log entries whose defaults true_With Haze TTRAN and true_No Haze TTRAN have no code
		// field, so field 2 is never read for them; null on any exception.
		ArrayList<String> arrLogValues=null;
		AppProfileDB objAppProfileManager=new AppProfileDB(mContext);
		try
		{
			arrLogValues=new ArrayList<>();

			arrLogValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrLogDetails.get(0),
					"true_With Haze TTRAN"));

			arrLogValues.add(objAppProfileManager.getProfileString("Predictive Alert", arrLogDetails.get(1),
					"true_No Haze TTRAN"));

			objAppProfileManager.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			arrLogValues=null;
		}

		return arrLogValues;
	}

	public String getThumbDriveDirectory()
	{
		// Returns the path stored under PATH in the DEVICE_MOUNT preferences, but only while a
		// mass-storage USB device is attached; null otherwise or when no path is stored.
		String mstrUSBDirectory=null;
		if(isThumbriveExist())
		{
			SharedPreferences preference = getSharedPreferences("DEVICE_MOUNT", Context.MODE_PRIVATE);
			if(preference !=null){
				mstrUSBDirectory=preference.getString("PATH", null);

			}

		}

		return mstrUSBDirectory;


	}



	private boolean isThumbriveExist() {

		// Scans every attached USB device and returns true on the first mass-storage match at
		// device or first-interface level.
		UsbManager manager = (UsbManager) getSystemService(USB_SERVICE);
		if (manager != null) {

			HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
			if (deviceList != null && deviceList.size() > 0) {

				for (UsbDevice device : deviceList.values()) {

					// class 8 is USB mass storage
					if (device.getDeviceClass() == 8)
						return true;

					// Device class 0 leaves the class to each interface, so the first interface is
					// checked instead.
					if (device.getDeviceClass() == 0 && device.getInterface(0).getInterfaceClass() == 8)
						return true;

				}
			}
		}

		return false;
	}


	public String getAppVersion()
	{
		// Returns the app name, with ER appended under CFR privileges, followed by , Ver: and the
		// package versionName; any failure gives an empty string.
		String strAppVersion="";

		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			String strVersion = String.format(", Ver: %s", packageInfo.versionName);

			String strAppName = this.getResources().getString(R.string.label_Total_appname);
			if(AccessPrivileges.CFR_PRIVILEGES)
				strAppName+= " ER";

			strAppVersion = strAppName+strVersion;
		}
		catch (Exception e)
		{
		}

		return strAppVersion;
	}

	/**
	 * The ER listener callbacks from here on only show an ER Menu toast.
	 */
	@Override
	public void onERServerSettings()
	{
		Toast.makeText(mContext, "ER Menu", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onViewAuditLogs()
	{
		Toast.makeText(mContext, "ER Menu", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onESignature()
	{
		Toast.makeText(mContext, "ER Menu", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onViewEventLogs()
	{
		Toast.makeText(mContext, "ER Menu", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAccessPrivileges()
	{
		Toast.makeText(mContext, "ER Menu", Toast.LENGTH_LONG).show();
	}
}
