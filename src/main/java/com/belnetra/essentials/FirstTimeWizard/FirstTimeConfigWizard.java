/*
 * Runs a paged setup dialog on first launch or for a license upgrade, and keeps the license and
 * login state in shared preferences and the profile database. Pages are shown one at a time in the
 * content area. Next asks the current page to validate, and Finish asks every page, in order. A
 * successful finish expands the stored license key into one boolean per feature, records the
 * version that was configured, closes the database and notifies the listener. Only the
 * three-argument constructor sets the context, size and database that the other methods rely on.
 */
package com.belnetra.essentials.firsttimewizard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.FirstTimeWizard.R;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class FirstTimeConfigWizard extends Dialog {
	/**
	 * Index into mWizardPages of the page on screen; it changes only through setActivePage.
	 */
	private int						mActivePageIndex			= 0;
	private String					mWizardTitle				= "";
	private ArrayList<WizardPage>	mWizardPages				= new ArrayList<WizardPage>();
	/**
	 * The default of -1 equals MATCH_PARENT when onCreate passes it to setLayout.
	 */
	private int						mWidth						= -1;
	private int						mHeight						= -1;

	/**
	 * FIRST_TIME_WIZARD_CONFIGURED holds the version name saved at finish, and APP_CFR_TYPE is
	 * compared in isFTWConfigured.
	 */
	public String					FIRST_TIME_WIZARD_CONFIGURED	= "FIRST_TIME_WIZARD_CONFIGURED";
	public String					APP_CFR_TYPE					= "APP_CFR_TYPE";

	public static String			FIRST_TIME_WIZARD_PREFERENCES	= "FIRST_TIME_WIZARD_PREFERENCES";
	public static String			APP_INSTALLED_FIRST_TIME		= "APP_INSTALLED_FIRST_TIME";
	public static String			LICENSE_ACTIVATION_SHARED_PREFERENCES	= "LICENSE_ACTIVATION_PREFERENCES";
	public static String			APPLICATION_SECURITY					= "Application Security";
	public static String			APP_LOGGED_IN					= "APPLICATION_LOGGED_IN";
	public static String			USE_LAST_LOGIN_CREDENTIALS		= "USE_LAST_LOGIN_CREDENTIALS";
	public static String			LICENSE_KEY					= "ESSENTIALS_LICENSE_KEY";
	public static String			SUPPORTED_SERIALNOS			= "SUPPORTED_SERIALNOS";


	private IWizardDialog			mWizardListner;
	private Context					mContext;
	/**
	 * One listener serves all five buttons and dispatches by view id; onCreate attaches it.
	 */
	private View.OnClickListener	onWizardEventListner = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			if (v.getId() == R.id.buttonNext)
				nextPage();
			else if (v.getId() == R.id.buttonPrev)
				previousPage();
			else if (v.getId() == R.id.buttonApply)
				apply();
			else if (v.getId() == R.id.buttonFinsh)
				finishWizard();
			else if (v.getId() == R.id.buttonClose)
				closeWizard();
		}
	};

	private String mVersionName = "";
	public AppProfileDB mAppDB;

	/**
	 * FIRST_TIME_CONFIGURATION adds the database page first, while LICENSE_UPGRADATION makes
	 * showFTW open the wizard even when it is already configured.
	 */
	public enum FTWDialogType { FIRST_TIME_CONFIGURATION, LICENSE_UPGRADATION };
	protected FirstTimeConfigWizard.FTWDialogType mFTWDialogType;

	public enum WizardButtons { WIZARD_BACK, WIZARD_NEXT, WIZARD_FINISH, WIZARD_APPLY, WIZARD_CLOSE, }

	/**
	 * Leaves mContext, mAppDB and mFTWDialogType null, so most methods would throw if called.
	 */
	public FirstTimeConfigWizard( Context context ) {
		super( context );
	}

	public FirstTimeConfigWizard( Context context, int width, int height ) {
		super( context );
		this.mContext=context;
		this.mWidth=width;
		this.mHeight=height;
		// Opened here; finishWizard and closeWizard close it.
		mAppDB=new AppProfileDB(mContext);

		mFTWDialogType = FirstTimeConfigWizard.FTWDialogType.FIRST_TIME_CONFIGURATION;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		this.setCanceledOnTouchOutside( false );
		this.setContentView( R.layout.wizard_dialog );

		this.getWindow().setGravity( Gravity.CENTER );
		this.getWindow().setLayout( mWidth, mHeight );

		this.findViewById( R.id.buttonNext  ).setOnClickListener( onWizardEventListner );
		this.findViewById( R.id.buttonPrev  ).setOnClickListener( onWizardEventListner );
		this.findViewById( R.id.buttonApply ).setOnClickListener( onWizardEventListner );
		this.findViewById( R.id.buttonFinsh ).setOnClickListener( onWizardEventListner );
		this.findViewById( R.id.buttonClose ).setOnClickListener( onWizardEventListner );
	}
	
	/**
	 * Only stores the caption, prefixed by the localized label; it appears on the next refresh.
	 */
	void setTitle(String title){
		mWizardTitle=mContext.getString(R.string.label_Configure)+" - "+title;
	}

	public void setApplnVersionName( String versionName ) {
		mVersionName = versionName;
	}

	public void addPage(WizardPage page){
		page.setParent(this);	// back ref. to this class
		mWizardPages.add(page);
	}

	void removePage(int index){
		// An out-of-range index is ignored, and the active index is not adjusted.
		if(mWizardPages.size()>index){
			mWizardPages.remove(index);
		}
	}

	void insertPage(int index, WizardPage page){
		// Inserts only before an existing page, so an index equal to the size is ignored; addPage
		// appends instead.
		if(mWizardPages.size()>index){
			mWizardPages.add(index, page);
			page.setParent(this);	// back ref. to this class
		}
	}

	public void setActivePage(int index){
		// Needs a page at the current index, because that page is deactivated first. Choosing the
		// same index does nothing, so onPageActivate is not repeated.
		if(mWizardPages.size()>index && index!=mActivePageIndex){
			mWizardPages.get(mActivePageIndex).onPageDeactivate();
			mActivePageIndex=index;
			refresh();
		}
	}

	public void setWizardButtons( WizardButtons button, boolean isVisible ) {
		int visible = View.VISIBLE;
		// Hidden buttons use GONE, so they take no layout space.
		if (isVisible == false) visible=View.GONE;

		try {
			if( button == WizardButtons.WIZARD_APPLY ) {
				findViewById( R.id.buttonApply ).setVisibility( visible );
			} else if( button == WizardButtons.WIZARD_BACK ) {
				findViewById( R.id.buttonPrev ).setVisibility( visible );
			} else if( button == WizardButtons.WIZARD_NEXT ) {
				findViewById( R.id.buttonNext ).setVisibility( visible );
			} else if( button == WizardButtons.WIZARD_FINISH ) {
				findViewById( R.id.buttonFinsh ).setVisibility( visible );
            } else if (button == WizardButtons.WIZARD_CLOSE) {
                findViewById(R.id.buttonClose).setVisibility(visible);
            }
		}
		catch(Exception e) { }
	}

	private void showWizard() {
		// show() runs onCreate on first use, so the buttons exist before their visibility is set.
		super.show();
		setWizardButtons( WizardButtons.WIZARD_APPLY, false );
		setWizardButtons( WizardButtons.WIZARD_FINISH, false );
		refresh();
	}

	public void refresh() {
		// update application title...
		String appTitle = "Vista";
		// The title gets the "-ER" suffix when CFR_PRIVILEGES is set, and the version name is
		// appended.
		if( AccessPrivileges.CFR_PRIVILEGES ) appTitle += "-ER";
		appTitle = appTitle + ", Ver: " + mVersionName;
		TextView txtAppTitle = (TextView) findViewById( R.id.appTitle );
		txtAppTitle.setText( appTitle );

		int pageCount = mWizardPages.size();

		// if no pages - no need to do anything.
		if(pageCount==0)
			return;

		LinearLayout contentFrame = (LinearLayout)findViewById(R.id.PageContentArea);
		if(mActivePageIndex<pageCount){

			// Removes the previous page's view, so only the active page is displayed.
			if(contentFrame.getChildCount()>0)
				contentFrame.removeAllViews();	// delete old content view...

			WizardPage page = mWizardPages.get(mActivePageIndex);
			contentFrame.addView(page.getView());
			page.onPageActivate();

			TextView txtCaption= (TextView)findViewById( R.id.WizardCaption );
			txtCaption.setText( "" + mWizardTitle );

			// getDimension returns pixels, hence the PX unit.
			txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.label_normal_text_size));

		}
	}

	public void nextPage(){
		int pageCount = mWizardPages.size();

		// On the last page Next does nothing, and an onNext of false keeps the current page.
		if(mActivePageIndex < pageCount-1){

			if( mWizardPages.get(mActivePageIndex).onNext() == false )
				return;
			setActivePage(mActivePageIndex + 1);
		}
	}

	private void previousPage(){
		// Going back does not ask the page to validate.
		if(mActivePageIndex>0){
			setActivePage(mActivePageIndex-1);
		}
	}

	private void apply() {
	}

	public void finishWizard() {
		WizardPage page = mWizardPages.get( mActivePageIndex );

		// Pages are checked in order, and the first refusal shows that page and aborts without
		// saving anything. For example, with three pages, if page 1 refuses, setActivePage(1)
		// runs.
		for( int index = 0; index < mWizardPages.size(); index++ ) {
			if( mWizardPages.get( index ).onFinish() == false ) {
				setActivePage( index );
				return;
			}
		}

		// Saving the version name makes isFTWConfigured report true on later runs.
		activateLicense();
		mAppDB.WriteProfileString(FIRST_TIME_WIZARD_PREFERENCES, FIRST_TIME_WIZARD_CONFIGURED, mVersionName );

		// With a key present, the access privilege preferences are cleared; without one,
		// activateLicense has already disabled them.
		if( isLicenseActivated() )
			disableApplicationfeatures( false );
		
		if( mAppDB != null )
			mAppDB.close();

		dismiss();
		if( mWizardListner != null )
			mWizardListner.onWizardFinish();
	}

	private void closeWizard() {
		// Every page gets onClose, but nothing is saved, so an unconfigured app shows the wizard
		// again.
		for( int index = 0; index < mWizardPages.size(); index++ )
			mWizardPages.get( index ).onClose();

		
		if( mAppDB != null )
			mAppDB.close();

		dismiss();
		if( mWizardListner != null )
			mWizardListner.onWizardClose();
	}

	public void setWizardListner( IWizardDialog wizardListner ) {
		mWizardListner = wizardListner;
	}

	/**
	 * Returns true when the wizard was shown; otherwise it only re-applies the stored license.
	 * Each call that shows the wizard appends a fresh set of pages.
	 */
	public boolean showFTW() {
		boolean isShowDlg = false;
		
		// Display first time configuration dialog or License upgradation dialog
		if( ! isFTWConfigured() || ( mFTWDialogType == FTWDialogType.LICENSE_UPGRADATION ))	 {
			addWizardPages();
			showWizard();
			isShowDlg = true;

		} else activateLicense();

		return isShowDlg;
	}

	private void addWizardPages() {

		if( mFTWDialogType == FTWDialogType.FIRST_TIME_CONFIGURATION )
			addPage(new DBConfigPage(mContext, R.layout.db_config_page));

		// Deletes the user named by the string resource from the "Administrators" group on the
		// shared server object before the pages are built.
		ERServerObjCreator.mObjERServer.deleteUser(mContext.getString(R.string.IDS_FTW_ADMIN_USER_NAME), "Administrators");

		// Page order is the database page (first-time only), then the license page, then the ER
		// settings and admin pages, or the admin page alone.
		addPage(new LicenseEvaluator(mContext, R.layout.license_evaluator));

		// ER version
		if( AccessPrivileges.CFR_PRIVILEGES ) {
			addPage(new ERServerSettingsPage(mContext, R.layout.er_server_settings_page));
			addPage(new AdminAccountConfigPage(mContext, R.layout.admin_acc_config_page));

		// Production version
		} else {
			addPage(new AdminAccountConfigPage(mContext, R.layout.admin_acc_config_page));
		}		
	}

	public void activateLicense() {
		// Get Feature list
		String[] da_arFeaturelist = getFeatureList();
		// If the feature list asset is missing or unreadable, getFeatureList has already shown a
		// toast and nothing changes.
		if( da_arFeaturelist == null ) return;

		String m_strlicKey = mAppDB.getProfileString(FIRST_TIME_WIZARD_PREFERENCES,	LICENSE_KEY, "" );

		// Without a key, privileges are disabled and the activation preferences are left as they
		// were.
		if( m_strlicKey.isEmpty() ) {
			// No license key stored: disable the licensed features.
			disableApplicationfeatures( true );
			return;
		}

		LicenseEvaluator lc = new LicenseEvaluator( mContext );
		// Returns one character per feature. For example, features [A,B,C] with mask "101" give A
		// true, B false and C true.
		String m_strlicKeyDecrypted = lc.getFeatureBitMask(m_strlicKey, da_arFeaturelist.length );

		// clear() wipes every earlier activation entry when the commit runs; a null mask writes
		// only the fixed entries below.
		Editor activationEditer = mContext.getSharedPreferences(LICENSE_ACTIVATION_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().clear();

		if( da_arFeaturelist != null && m_strlicKeyDecrypted != null ) {
			for( int i = 0; i < da_arFeaturelist.length; i++ ) {
				boolean isEnable = false;
				if( m_strlicKeyDecrypted.charAt(i) == '1' )
					isEnable = true;

				activationEditer.putBoolean( da_arFeaturelist[i], isEnable );
			}
		}
		// Written after the loop, so this entry overrides any feature of the same name from the
		// list.
		activationEditer.putBoolean( "Color Data Table", true );
		activationEditer.putString( SUPPORTED_SERIALNOS, lc.getSerialNoList() );
		activationEditer.commit();				
	}
	
	/**
	 * Enables every listed feature without reading any stored key.
	 */
	public void activateFullLicense() {
		// Get Feature list
		String[] da_arFeaturelist = getFeatureList();
		if( da_arFeaturelist == null ) return;

		Editor activationEditer = mContext.getSharedPreferences(LICENSE_ACTIVATION_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().clear();

		for( int i = 0; i < da_arFeaturelist.length; i++ ) {
			activationEditer.putBoolean( da_arFeaturelist[i], true );
		}
		
		activationEditer.putString( SUPPORTED_SERIALNOS, "FFFFFFFF" );
		activationEditer.commit();				
	}

	private String[] getFeatureList() {
		String[] result = null;
		
		try {
			// Lines are joined without separators and then split on ';'. For example, "A;B\nC;D"
			// becomes "A;BC;D", which gives [A, BC, D], so line breaks do not separate features.
			BufferedReader reader = new BufferedReader( new InputStreamReader( mContext.getAssets().open( "Essentials_Feature_List.csv" ), "UTF-8" ) );
			String line = reader.readLine();
			String text = new String();
			
			while( line != null ) {
				text += line;
				line = reader.readLine();
			}
			
			reader.close();
			result = text.split("\\;");

		} catch( IOException e ) {
			Toast.makeText( mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG ).show();
			return null;
		} // try
		
		return result;
	}

	/**
	 * true disables the privileges; false clears their preferences.
	 */
	public void disableApplicationfeatures( boolean disablePrivileges ) {
		AccessPrivileges ap = new AccessPrivileges(mContext);

		if( disablePrivileges ) ap.disablePrivileges();
		else			    	ap.clearPreferences();
	}

	public boolean isLoginEnable() {
		// Always return true if CFR protocol enabled.
		if( AccessPrivileges.CFR_PRIVILEGES ) return true;

		boolean	isloginEnable = false;
		SharedPreferences pref = mContext.getSharedPreferences( FIRST_TIME_WIZARD_PREFERENCES, 0 );
		
		// Login is not enabled if no license is activated
		if( !isLicenseActivated() ) {
			// Privileges are disabled on every query made while no key is stored.
			disableApplicationfeatures( true );

			// Login is still enabled when a defeat key is present.
			UserManagerDlg userMgrDlg = new UserManagerDlg( mContext, false );
			// A defeat key enables login even without a license.
			if( userMgrDlg.checkForDefeatKey() )
				isloginEnable = true;

		// Login is enabled when application security is enabled in the settings
		// and the last login credentials are not to be reused.
		} else  {
			// APPLICATION_SECURITY is read here from the wizard preferences, which is a different
			// file from the one isAppSecurityEnabled reads.
			if( isAppSecurityEnabled() )
				isloginEnable = pref.getBoolean( APPLICATION_SECURITY, false ) && ( isLastLoginCredentialsEnabled() == false );
			else disableApplicationfeatures( false );
		}

		return isloginEnable;
	}

	public boolean isAppSecurityEnabled() {
		String m_strlicKey = mAppDB.getProfileString(FIRST_TIME_WIZARD_PREFERENCES,	LICENSE_KEY, "" );

		if( m_strlicKey.isEmpty() )
			return false;

		SharedPreferences pref = mContext.getSharedPreferences( LICENSE_ACTIVATION_SHARED_PREFERENCES, 0 );
		// When the activation preferences lack the entry, the default is CFR_PRIVILEGES.
		boolean isEnable = pref.getBoolean( APPLICATION_SECURITY, AccessPrivileges.CFR_PRIVILEGES );  // For CFR enable it be default.

		return isEnable;
	}
	
	public boolean isLastLoginCredentialsEnabled() {
		SharedPreferences pref = mContext.getSharedPreferences( FIRST_TIME_WIZARD_PREFERENCES, 0 );
		return pref.getBoolean( USE_LAST_LOGIN_CREDENTIALS, false );
	}

	public void setLoggedInStatus( boolean logInStatus ) {
		SharedPreferences pref = mContext.getSharedPreferences( FIRST_TIME_WIZARD_PREFERENCES, 0 );
		Editor editor = pref.edit();
		editor.putBoolean( APP_LOGGED_IN, logInStatus );
		editor.commit();
	}
	
	public boolean getLoggedInStatus() {
		SharedPreferences pref = mContext.getSharedPreferences( FIRST_TIME_WIZARD_PREFERENCES, 0 );
		return pref.getBoolean( APP_LOGGED_IN, false );
	}
	
	public boolean isFTWConfigured() {
		// Verify whether first time wizard configuration completed or not.
		boolean	result					= false;
		
		try {
			String strLastRunVersion	= mAppDB.getProfileString( FIRST_TIME_WIZARD_PREFERENCES, FIRST_TIME_WIZARD_CONFIGURED, "" );		
			boolean appCfrType			= mAppDB.getProfileBoolean(FIRST_TIME_WIZARD_PREFERENCES, APP_CFR_TYPE, false );
			
			// An empty stored version means the wizard never finished.
			if( strLastRunVersion.compareTo( "" ) == 0 )			result = false;
			else if( appCfrType != AccessPrivileges.CFR_PRIVILEGES ) {
				// CFR type changed: reset the access mask of all non-admin groups.
				UserManagerDB umdb = new UserManagerDB( mContext );
				ArrayList<String> groupList = umdb.getGroupList();
				for( int i = 0; i < groupList.size(); ++i ) {
					if( ! umdb.isAdminGroup( groupList.get( i ) ) )
						umdb.updateAccessMask( groupList.get( i ), umdb.getBlob( false ) );
				}
				
				result = false;
			} else {
				StringTokenizer stPrevAppver	= new StringTokenizer(strLastRunVersion, ".");

				StringTokenizer stCurAppver		= new StringTokenizer(mVersionName, ".");
				// Compare versions part by part; malformed versions end up in the catch.
				while (stCurAppver.hasMoreTokens() && stPrevAppver.hasMoreTokens()) {
					String prevToken = stPrevAppver.nextToken();
					int appVer		=	Integer.parseInt(stCurAppver.nextToken());
				
					if (appVer > Integer.parseInt(prevToken))	break;
				}
			
				// The return values are unused, but an exception from either call makes the result
				// false.
				isAppSecurityEnabled();
				ERServerObjCreator.mObjERServer.isAdminAccountExists();
				result = true;
			}
		}
		catch( Exception e ) { result = false; }
		return result;
	}
	
	public boolean isLicenseActivated() {
		String strlickey = mAppDB.getProfileString( FIRST_TIME_WIZARD_PREFERENCES, LICENSE_KEY, "" );
		// Only checks that a key is stored, not that it decodes.
		return !strlickey.isEmpty();
	}
	
	/**
	 * Call before showFTW for it to change which pages are added.
	 */
	public void setFTWDialogType( FTWDialogType ftwDlgType ) {
		mFTWDialogType = ftwDlgType;
	}
}
