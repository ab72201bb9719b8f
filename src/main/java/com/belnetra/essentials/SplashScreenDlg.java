/*
 * Runs application start-up inside a full-screen translucent dialog: onCreate loads feature flags
 * and server settings from the profile database, sets up the first-time wizard and then calls
 * doStartUp, directly or after a 3-second splash. doStartUp then takes one of three routes: the
 * wizard, a login form, or an automatic start with the last login credentials. Every successful
 * route ends in startEssentialsActivity, which passes the user name to EssentialsFrame and
 * dismisses the dialog. Any touch on the dialog restarts the frame's screen-brightness timer.
 * Closing the wizard or pressing back finishes the frame as well.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.firsttimewizard.IWizardDialog;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.ChangePasswordDlg;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class SplashScreenDlg extends Dialog implements IWizardDialog {
    private EditText mUserName;
    private EditText mPassword;

    private EssentialsFrame mEssentialsframe = null;

    private String mStrUserName = "";
    private Context mContext = null;
    private TextView mtxtAppVer;
    /**
     * Counts every login attempt made with the button or the keyboard action. It is incremented
     * before use, so the back-door flag is set on the eighth attempt and on every later one,
     * because nothing in this class resets it.
     */
    private int nLoginCount;
    private FirstTimeConfigWizard mFTConfigWizard;
    View mLoginView = null;
    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs the
     * dialog. The delayed auto-login posted from the worker thread in doStartUp therefore runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private long mStartTime_Read =0,mEndTime_Read=0;
    /**
     * Counts taps on the login layout in addLoginViewListener. It goes back to zero after the
     * eighth tap or when the time window has run out.
     */
    int nClickCount = 0;

    public  SplashScreenDlg(Context context, EssentialsFrame essentialsframe){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mEssentialsframe = essentialsframe;
    }

    private EditText.OnEditorActionListener editActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Done and Go both submit the form. Returning false leaves the action unconsumed, so
            // the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
            {
                onClickLogin();
            }
            return false;
        }
    };

    private  String mVersionName ="";
    /**
     * Length of the tap window in milliseconds. It is measured from the first tap of a sequence to
     * the latest counted tap.
     */
    private int TIME_PERIOD_BACKDOOR_CLICKS = 6000;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        startScreenBrightnessTimer();
        Resources res = mContext.getResources();
        float layoutWidth = (res.getDimension(R.dimen.FirstTimeWizard_layout_width))/FontDimensions.fDensity;
        float layoutHeight = (res.getDimension(R.dimen.FirstTimeWizard_layout_height))/FontDimensions.fDensity;
        mFTConfigWizard = new FirstTimeConfigWizard(mContext, (int)layoutWidth, (int)layoutHeight);
        // The version name has to be set with setApplnVersionName before the dialog is shown,
        // because it is read here and again when the login label is built.
        mFTConfigWizard.setApplnVersionName(mVersionName);

        // This must run before the CFR check below, because it loads
        // AccessPrivileges.CFR_PRIVILEGES from the profile database.
        getEnabledCMRs();

        // With CFR off, the stored server settings are forced to the local server with an empty
        // name. This happens before ERServerObjCreator is constructed below.
        if(!AccessPrivileges.CFR_PRIVILEGES) {
            int serverType = ERServerObjCreator.ER_SERVER_LOCAL;
            AppProfileDB appProfileDB = new AppProfileDB(mContext);
            appProfileDB.WriteProfileInt("ERServerInfo", "ServerType", serverType);
            appProfileDB.WriteProfileString("ERServerInfo", "ServerName", "");
            appProfileDB.close();
         }

        ERServerObjCreator erServerObjCreator = new  ERServerObjCreator(mContext);
        ERAuditIDs.AssignValues(mContext);
        EREventIDs.AssignValues(mContext);
        StringVSIds.AssignValues(mContext);

        // With no wizard configuration yet, the splash layout stays up for 3000 ms. A
        // CountDownTimer whose interval equals its total length calls onFinish once. The splash
        // layout is then replaced with an empty View before doStartUp runs.
        if(!mFTConfigWizard.isFTWConfigured()) {
            setContentView(R.layout.splash_screen);
            new CountDownTimer(3000, 3000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    setContentView(new View(mContext));
                    doStartUp();
                }
            }.start();
        }
        else{
            doStartUp();
        }
    }

    private void getEnabledCMRs(){
        try {
            AppProfileDB appProfileDB = new AppProfileDB(mContext);
            // The current static value is the default, so an unset preference keeps whatever
            // CFR_PRIVILEGES already holds. The convergence flag below follows the same rule.
            AccessPrivileges.CFR_PRIVILEGES = appProfileDB.getProfileBoolean(AccessPrivileges.CFR_PREFERENCES, AccessPrivileges.CFR_ENABLED, AccessPrivileges.CFR_PRIVILEGES);


            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            ai.metaData.putBoolean("app_er", AccessPrivileges.CFR_PRIVILEGES);

            StringVSIds.blnIsConvergenceEnabled = appProfileDB.getProfileBoolean("CONVERGENCE_PREFERENCES", "CONVERGENCE_ENABLED", StringVSIds.blnIsConvergenceEnabled);
            appProfileDB.close();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setApplnVersionName(String strApplnVersionName){
        mVersionName = strApplnVersionName;
    }

    public void onClickLogin(){

        loginToAppln(++nLoginCount);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch event restarts the dimming timer and clears isBrightnessLowered, so activity
        // on this dialog keeps the screen from dimming.
        startScreenBrightnessTimer();

        return super.dispatchTouchEvent(ev);
    }
    private void startScreenBrightnessTimer(){
        mEssentialsframe.isBrightnessLowered = false;
        mEssentialsframe.startScreenBrignessTimer();
    }
    public void stopScreenBrightnessTimer(){
        mEssentialsframe.stopScreenBrightnessTimer();
    }
    /**
     * The parameter hides the field of the same name. A value of 8 or more enables the back door,
     * and on a valid login loginWithCredentials turns that into activateFullLicense.
     */
    private void loginToAppln(int nClickCount) {
        mStrUserName = mUserName.getText().toString();
        String strPwd = mPassword.getText().toString();

        UserManagerDlg userManagerDlg = new UserManagerDlg(mContext, mStrUserName, strPwd);
        userManagerDlg.setBackDoorEnable(nClickCount >= 8);

        boolean blnIsUserLoginValid = loginWithCredentials(userManagerDlg);

        // A failed attempt clears only the password, so the user name stays filled in for the next
        // try.
        if(!blnIsUserLoginValid) {
            mPassword.setText("");
        }
    }

    /**
     * This method also serves the automatic-login path, where the UserManagerDlg is built from the
     * stored last credentials. On a valid login it updates the license state, records the
     * logged-in status, logs an authentication event with mStrUserName and then starts the
     * application, which dismisses the dialog. On an invalid login it only clears the logged-in
     * status and the dialog stays open.
     */
    public boolean loginWithCredentials(UserManagerDlg userManagerDlg) {
        boolean blnIsUserLoginValid = userManagerDlg.isUserValid();
        if (blnIsUserLoginValid){
            if(userManagerDlg.isBackDoorEntryEnable() ){
                mFTConfigWizard.activateFullLicense();
            }
            else if(!mFTConfigWizard.isLicenseActivated()) {
                // A valid login without the back door and without an activated license starts the
                // application with its features disabled.
                mFTConfigWizard.disableApplicationfeatures(true);
            }

            mFTConfigWizard.setLoggedInStatus(true);

            ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_LOGGED_IN, EREventIDs.Event_TYPE_INFORMTION, mStrUserName, EREventIDs.Event_CATEGORY_AUTHENTICATION,  EREventIDs.Event_LOGGED_IN, EREventIDs.Event_SEVERITY_NONE);

            startEssentialsActivity();
        }else{
            mFTConfigWizard.setLoggedInStatus(false);

        }

        return  blnIsUserLoginValid;
    }

    /**
     * Three paths lead here: a valid login, the wizard finishing, and an automatic start when
     * last-login credentials are not enabled. In each case the brightness timer stops and the
     * frame's postCreate runs before the dialog is dismissed.
     */
    private void startEssentialsActivity(){

        stopScreenBrightnessTimer();

        Job.mstrUserName = mStrUserName;
        AccessPrivileges.mStrUserName = mStrUserName;
        mEssentialsframe.postCreate();

        // If no login succeeded, for example an automatic start without stored credentials, the
        // frame is given an empty user name.
        if(!mFTConfigWizard.getLoggedInStatus())
        {
            mStrUserName = "";
        }

        if (mFTConfigWizard.mAppDB != null) {
            mFTConfigWizard.mAppDB.close();
        }

        mEssentialsframe.setLoggedinUserName(mStrUserName);

        this.dismiss();
    }

    public void onClickChangePwd(View v) {
        ChangePasswordDlg changePasswordDlg = new ChangePasswordDlg(mContext);
        changePasswordDlg.show();
    }


    /**
     * The wizard calls this when it completes. The user name is read from the shared preferences
     * under the UserManagerDlg keys. An empty name leaves the logged-in status false, so the
     * application starts without a user.
     */
    public void onWizardFinish (){
        this.dismiss();

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserManagerDlg.CURRENT_LOGGED_ON_USER_INFO, Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString(UserManagerDlg.CURRENT_LOGGED_ON_USER_NAME, "");

        if(!userName.isEmpty())
        {
            mStrUserName = userName;
            mFTConfigWizard.setLoggedInStatus(true);
        }

        startEssentialsActivity();

    }

    /**
     * Closing the wizard ends the whole frame, not just this dialog.
     */
    public void onWizardClose(){
        this.dismiss();
        mEssentialsframe.finish();
    }

    public void doStartUp(){
        // The listener must be registered before showFTW, because when the wizard is shown,
        // control comes back only through onWizardFinish or onWizardClose.
        mFTConfigWizard.setWizardListner(this);

        boolean blnShowFTW = mFTConfigWizard.showFTW();

        if (blnShowFTW) {
            return;
        }

        // The status is cleared here so that only a later valid login, or a stored user name from
        // the wizard, sets it again.
        mFTConfigWizard.setLoggedInStatus(false);

        if(mFTConfigWizard.isLoginEnable()) {

            setContentView(R.layout.login_splash_screen);
            mLoginView = findViewById(R.id.splashScreenLoginLayt);
            addLoginViewListener();
            mUserName = (EditText) findViewById(R.id.app_login_username);
            mPassword = (EditText) findViewById(R.id.app_login_password);
            mPassword.setOnEditorActionListener(editActionListener);
            mtxtAppVer = (TextView)findViewById(R.id.txtAppVer);
            String strAppVer = "";
            // The label reads "Vista-ER" when CFR is enabled and "Vista" otherwise, followed by
            // the version name, for example "Vista  Ver: " plus mVersionName.
            if(AccessPrivileges.CFR_PRIVILEGES)
                strAppVer = "Vista-ER";
            else
                strAppVer = "Vista";
            strAppVer += "  Ver: " + mVersionName;
            mtxtAppVer.setText(strAppVer);

            Button btnLogin = (Button)findViewById(R.id.app_login_button);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLogin();
                }
            });

            TextView btnChangePassword = (TextView)findViewById(R.id.app_change_password);
            btnChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickChangePwd(v);
                }
            });
        } else
        {
            setContentView(R.layout.splash_screen);
            // The worker thread sleeps 1500 ms and then posts the start-up to mHandler, so the
            // dialog and view work runs on the handler's thread. If the sleep throws, the
            // exception is swallowed, nothing is posted and the splash stays on screen.
            Thread myThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                        mHandler.post(new Runnable() {
                            public void run() {
                                if(mFTConfigWizard.isLastLoginCredentialsEnabled()) {
                                    UserManagerDlg userManagerDlg = new UserManagerDlg(mContext,false);
                                    // getLastLoginCredentials fills this three-element array, and
                                    // element 1 is used as the user name for the event log and the
                                    // frame.
                                    String[] lastLoginCredentials = new String[3];
                                    userManagerDlg.getLastLoginCredentials(lastLoginCredentials);
                                    mStrUserName = lastLoginCredentials[1];
                                    loginWithCredentials(userManagerDlg);
                                }else{
                                    startEssentialsActivity();
                                }
                            }
                        });

                    } catch (Exception ignored) {
                    }
                }
            };
            myThread.start();

        }

    }

    @Override
    public void onBackPressed(){
        // The base class handles back first, then the frame is finished too, so back on this
        // dialog leaves the application.
        super.onBackPressed();
        mEssentialsframe.finish();
    }
    private void addLoginViewListener()
    {
        if( mLoginView != null)
        {
            mLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first tap of a sequence sets both timestamps to the current time, so the
                    // elapsed span starts at 0.
                    if(nClickCount==0)
                    {
                        mStartTime_Read = System.currentTimeMillis();
                        mEndTime_Read =   mStartTime_Read;
                    }
                    // The span runs to the previous counted tap, because mEndTime_Read is updated
                    // only after counting. Example: taps at 0 s and 7 s are both counted, and the
                    // tap at 8 s sees a 7000 ms span, resets the count and is itself not counted.
                    if((mEndTime_Read - mStartTime_Read) > TIME_PERIOD_BACKDOOR_CLICKS)
                    {
                        nClickCount = 0;
                        return;
                    }
                    nClickCount ++;
                    // The eighth tap inside the window calls loginToAppln with 8, which enables
                    // the back door, and then the count restarts. The login still uses whatever is
                    // typed in the user name and password fields.
                    if(nClickCount > 7){
                         loginToAppln(nClickCount);
                        nClickCount = 0;
                    }
                    mEndTime_Read = System.currentTimeMillis();
                }
            });
        }
    }
}
