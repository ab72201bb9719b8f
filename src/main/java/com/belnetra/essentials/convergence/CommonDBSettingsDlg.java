/*
 * Lets the user set and test the connection to a network common database (server IP, port, user
 * name, password), stored in AppProfileDB under "CONVERGENCE_PREFERENCES". The constructor builds
 * the views, attaches listeners, then loads the saved values. A click on a radio button replaces
 * the shared static CommonDBObjCreator.mObjCommonDB. Test Connection and Apply both validate the
 * fields and start AsyncTestConnection, which calls connect on that object off the UI thread; the
 * settings are saved and the dialog closed only when an Apply run connects. Clear stores network
 * mode with blank fields and closes.
 */
package com.belnetra.essentials.convergence;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceConstants;
import com.belnetra.essentials.convergenceservice.LocalCommonDB;
import com.belnetra.essentials.convergenceservice.NetworkCommonDB;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

public class CommonDBSettingsDlg extends Dialog {


	Button mBtnApply;

	Button mBtnCancel;
	Button mBtnTestConnection;
	RadioButton mRadioBtnLocalDB = null;
	RadioButton mRadioBtnNetworkDB = null;

	Button mbtnClear;
	EditText mEditServerIP = null;
	EditText mEditPortNo = null;
	EditText mEditUserName = null;
	EditText mEditPwd = null;

	TextView mTxtConnectionStatus = null;
	
	public static boolean CommonDBSettingsConfigured = false;

	Context mContext;

	/**
	 * All setup happens in the constructor rather than onCreate, so the views and listeners exist
	 * as soon as the dialog is constructed.
	 */
	public CommonDBSettingsDlg(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		defineControls();
		addControlListeners();
		setDefaults();
	}

	private void defineControls() {

		setContentView(R.layout.commondb_settings);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mRadioBtnLocalDB = (RadioButton)findViewById(R.id.LocalDB);
		// With the local option hidden and setDefaults checking the network button, Apply normally
		// takes the network branch.
		mRadioBtnLocalDB.setVisibility(View.GONE);
		mRadioBtnNetworkDB=(RadioButton) findViewById(R.id.NetworkDB);
		
		mEditServerIP = (EditText)findViewById(R.id.IpAddress);
		mEditPortNo = (EditText)findViewById(R.id.PortNo);
		mEditUserName = (EditText)findViewById(R.id.UserName);
		mEditPwd = (EditText)findViewById(R.id.Password);
		
		mBtnTestConnection = (Button)findViewById(R.id.TestConnection);
		mTxtConnectionStatus = (TextView)findViewById(R.id.ConnectionStatus);
		mBtnApply = (Button)findViewById(R.id.CommonDB_Settings_Apply);
		mBtnCancel = (Button)findViewById(R.id.CommonDB_Settings_Cancel);
		mbtnClear	= (Button)findViewById(R.id.clearSettings);	
	}

	private void addControlListeners() {

		mRadioBtnLocalDB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Replacing this static object changes which database testConnection, and any
				// other user of CommonDBObjCreator, connects through.
				CommonDBObjCreator.mObjCommonDB = new LocalCommonDB(mContext);
			}
		});

		mRadioBtnNetworkDB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				CommonDBObjCreator.mObjCommonDB = new NetworkCommonDB(mContext);
			}
		});

		mBtnTestConnection.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String strServerIp = mEditServerIP.getText().toString();
				String strPortNo = mEditPortNo.getText().toString();
				String strUserName = mEditUserName.getText().toString();
				String strPwd = mEditPwd.getText().toString();

				// If any field is empty, a toast names the first empty one and no task is started.
				if(checkControlFileds(strServerIp, strPortNo, strUserName, strPwd))
				{
					// The false flag makes the task only report the result in the status text,
					// without saving anything.
					AsyncTestConnection taskTestConnection = new AsyncTestConnection(strServerIp, strPortNo, strUserName, strPwd, false);
					taskTestConnection.execute();

				}
			}
		});

		mBtnApply.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				AppProfileDB appprofileDb = new AppProfileDB(mContext);
				if(mRadioBtnLocalDB.isChecked())
				{

					// The local choice is saved right away, without a connection test.
					appprofileDb.WriteProfileInt(
							"CONVERGENCE_PREFERENCES",
							ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION,
							ConvergenceConstants.CONVERGENCE_COMMONDB_LOCAL);
					dismiss();

				}else if(mRadioBtnNetworkDB.isChecked())
				{
					String strServerIp = mEditServerIP.getText().toString();
					String strPortNo = mEditPortNo.getText().toString();
					String strUserName = mEditUserName.getText().toString();
					String strPwd = mEditPwd.getText().toString();

					if(checkControlFileds(strServerIp, strPortNo, strUserName, strPwd))
					{
						// The true flag makes the task save the values and dismiss only if connect
						// succeeds; on failure the dialog stays open.
						AsyncTestConnection taskTestConnection = new AsyncTestConnection(strServerIp, strPortNo, strUserName, strPwd, true);
						taskTestConnection.execute();
					}

				}
				// The database is closed right after the task starts; the task opens its own
				// AppProfileDB in onPostExecute, so it does not rely on this one.
				appprofileDb.close();
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dismiss();
			}
		});
		
		mbtnClear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				clearSettings(); // clear the settings from the appProfile DB
				dismiss();
			}
		});	

	}

	private void setDefaults()
	{
		AppProfileDB appprofileDb = new AppProfileDB(mContext);
		// The stored location is read, but the result is discarded; the network button is checked
		// below in every case.
		appprofileDb.getProfileInt("CONVERGENCE_PREFERENCES",
				ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION, ConvergenceConstants.CONVERGENCE_COMMONDB_LOCAL);

		// Each field defaults to an empty string, which is also what clearSettings stores, so
		// after Clear the fields show blank.
		String strServerIP = appprofileDb.getProfileString(
				"CONVERGENCE_PREFERENCES",
				"CONVERGENCE_NETWORK_SERVERIP", "");

		String strPortNo =  appprofileDb.getProfileString(
				"CONVERGENCE_PREFERENCES",
				"CONVERGENCE_NETWORK_PORTNO", "");

		String strUserName = appprofileDb.getProfileString(
				"CONVERGENCE_PREFERENCES",
				"CONVERGENCE_NETWORK_USERNAME", "");

		String strPwd = appprofileDb.getProfileString(
				"CONVERGENCE_PREFERENCES",
				"CONVERGENCE_NETWORK_PASSWORD", "");


		mRadioBtnNetworkDB.setChecked(true);
		// setChecked alone does not run the onClick listener; performClick does, creating the
		// NetworkCommonDB that testConnection needs.
		mRadioBtnNetworkDB.performClick();

		mEditServerIP.setText(strServerIP);
		mEditPortNo.setText(strPortNo);
		mEditUserName.setText(strUserName);
		mEditPwd.setText(strPwd);	

		appprofileDb.close();
	}
	
	
	/**
	 * Checks the IP, port, user name and password in that order for null or empty values only,
	 * with no format check, and shows a toast for the first one that fails.
	 */
	private boolean checkControlFileds(String strServerIp, String strPortNo, String strUserName
			, String strPwd)
	{
		if(strServerIp == null || strServerIp.equals("")){
			Toast.makeText(mContext, mContext.getString(R.string.label_Provide_ServerIP), Toast.LENGTH_LONG).show();
			return false;
		}
		if(strPortNo == null || strPortNo.equals("")){
			Toast.makeText(mContext, mContext.getString(R.string.label_Provide_ServerPortNO), Toast.LENGTH_LONG).show();
			return false;
		}
		if(strUserName == null || strUserName.equals("")){
			Toast.makeText(mContext, mContext.getString(R.string.label_Provide_UserName), Toast.LENGTH_LONG).show();
			return false;
		}
		if(strPwd == null || strPwd.equals("")){
			Toast.makeText(mContext, mContext.getString(R.string.label_Provide_PWD), Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
	}

	/**
	 * Runs on the AsyncTask background thread and returns false when no common DB object has been
	 * created.
	 */
	private boolean testConnection(String strServerIp, String strPortNo, String strUserName
			, String strPwd)
	{
		if(CommonDBObjCreator.mObjCommonDB !=null)
			return CommonDBObjCreator.mObjCommonDB.connect(strServerIp
					, strPortNo, strUserName, strPwd);
		return false;
	}


	//clear the CommonDb Settings from the appProfile DB
	private void clearSettings() {
		try{
			AppProfileDB appprofiledb = new AppProfileDB(mContext);

			// Clearing sets the location to network, not local, and blanks every field; exceptions
			// are swallowed, so the caller dismisses either way.
			appprofiledb.WriteProfileInt(
					"CONVERGENCE_PREFERENCES",
					ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION,
					ConvergenceConstants.CONVERGENCE_COMMONDB_NETWORK);

			appprofiledb.WriteProfileString(
					"CONVERGENCE_PREFERENCES",
					"CONVERGENCE_NETWORK_SERVERIP", "");

			appprofiledb.WriteProfileString(
					"CONVERGENCE_PREFERENCES",
					"CONVERGENCE_NETWORK_PORTNO", "");

			appprofiledb.WriteProfileString(
					"CONVERGENCE_PREFERENCES",
					"CONVERGENCE_NETWORK_USERNAME", "");

			appprofiledb.WriteProfileString(
					"CONVERGENCE_PREFERENCES",
					"CONVERGENCE_NETWORK_PASSWORD", "");

			appprofiledb.close();
		}catch(Exception ex){}

	}
	
	/**
	 * Created from button click handlers, so its constructor runs on the UI thread and can disable
	 * buttons before work starts; onPostExecute turns them back on.
	 */
	private class AsyncTestConnection extends AsyncTask<Void, Void, Boolean> {

		WaitCursor mWaitCursor;
		String mServerIp, mPortNo, mUserName, mPwd;
		boolean blnApply;

		AsyncTestConnection(String strServerIp, String strPortNo,
				String strUserName, String strPwd, boolean blnFlag) {

			mServerIp = strServerIp;
			mPortNo = strPortNo;
			mUserName = strUserName;
			mPwd = strPwd;
			blnApply = blnFlag;

			// Disabling Test, Apply and Cancel keeps a second task from starting while this one
			// runs; the Clear button stays enabled.
			mBtnTestConnection.setEnabled(false);
			mBtnApply.setEnabled(false);
			mBtnCancel.setEnabled(false);
		}

		protected void onPreExecute() {
			mWaitCursor = new WaitCursor(mContext);

			mWaitCursor
					.setBmpResID(R.drawable.icon_sensordiscover_progress);
			String strText = mContext.getResources().getString(
					R.string.label_TestConnection)
					+ "...";
			mWaitCursor.setText(strText);
			mWaitCursor.setTextColor(mContext.getResources().getColor(
					R.color.app_theme_background_color));
			mWaitCursor.setTextSize(mContext.getResources()
					.getDimension(R.dimen.label_normal_text_size));
			mWaitCursor.setSize(
					(int) mContext.getResources().getDimension(
							R.dimen.standardize_scandlg_width),
					(int) mContext.getResources().getDimension(
							R.dimen.standardize_scandlg_height));
			mWaitCursor.startProgress();

		}

		/**
		 * The only step off the UI thread; it touches no views and just returns the result of
		 * connect.
		 */
		protected Boolean doInBackground(Void... params) {

			boolean connect = testConnection(mServerIp, mPortNo, mUserName,
					mPwd);
			return connect;
		}

		protected void onPostExecute(Boolean connect) {
			// The buttons are re-enabled before branching, so the user can retry after a failure.
			mWaitCursor.endProgress();
			mBtnTestConnection.setEnabled(true);
			mBtnApply.setEnabled(true);
			mBtnCancel.setEnabled(true);

			if (connect) {

				// The values saved are the ones captured when the task started, not the current
				// field text.
				if (blnApply) {
					AppProfileDB appprofileDb = new AppProfileDB(mContext);
					appprofileDb.WriteProfileInt(
							"CONVERGENCE_PREFERENCES",
							ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION,
							ConvergenceConstants.CONVERGENCE_COMMONDB_NETWORK);

					appprofileDb.WriteProfileString(
							"CONVERGENCE_PREFERENCES",
							"CONVERGENCE_NETWORK_SERVERIP",
							mServerIp);

					appprofileDb.WriteProfileString(
							"CONVERGENCE_PREFERENCES",
							"CONVERGENCE_NETWORK_PORTNO",
							mPortNo);

					appprofileDb.WriteProfileString(
							"CONVERGENCE_PREFERENCES",
							"CONVERGENCE_NETWORK_USERNAME",
							mUserName);

					appprofileDb.WriteProfileString(
							"CONVERGENCE_PREFERENCES",
							"CONVERGENCE_NETWORK_PASSWORD",
							mPwd);

					appprofileDb.close();

					// Ask the user to restart the application
					Toast.makeText(mContext, mContext.getString(R.string.message_Restart_Application), Toast.LENGTH_LONG).show();
					dismiss();
				}else
				{
					// A green status text marks a successful test.
					mTxtConnectionStatus.setTextColor(Color.rgb(0, 200, 0));
					mTxtConnectionStatus.setText(mContext.getString(R.string.label_Connected));
				}
			} else {
				// Both a failed test and a failed apply show a gray "not connected" status and a
				// toast asking the user to check the connection.
				mTxtConnectionStatus.setTextColor(Color.GRAY);
				mTxtConnectionStatus.setText(mContext.getString(R.string.label_NotConnected));
				Toast.makeText(mContext, mContext.getString(R.string.label_Check_Internet), Toast.LENGTH_LONG).show();	
			}
		}
	}

}
