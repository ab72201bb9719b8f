/*
 * Dialog for the external trigger's TCP settings: it shows the device IP address from AppVersions
 * and lets the user edit the port. The port lives in the same shared preferences file and key that
 * ExternalTriggerManager reads when it starts its server, and the field starts from the saved
 * value or 2000 if none is saved. OK saves and closes, Close just closes, and both restart the
 * auto log-off timer, so the hosting Context must implement IAutoLogOff.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.help.AppVersions;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

public class ExternalTriggerConfigDlg extends Dialog  {
	
	private Button mbtnOK,mbtnClose;
	private TextView mtvIPAddress;
	private EditText meditPortNumber;
	/**
	 * Default port, shown when the preferences hold no saved port.
	 */
	private int mnPortNum = 2000;
	private Context mContext;
	SharedPreferences sharedPrefs;
	
public ExternalTriggerConfigDlg(Context context) {
		super(context,R.style.DialogAnimation);
		mContext = context;
		sharedPrefs = context.getSharedPreferences(ExternalTriggerManager.ExternalTriggerConfig,Context.MODE_PRIVATE);
	}
	

	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extern_trig_config_dlg);
		
		mtvIPAddress = (TextView) findViewById(R.id.editIPaddress);
		meditPortNumber = (EditText) findViewById(R.id.editPortNumber);
		mbtnOK = (Button) findViewById(R.id.btnOk);
		mbtnClose = (Button) findViewById(R.id.btnClose);
		
		addControlListeners();
		initControls();

	}
	 /**
	  * To initialize controls
	  */
private void initControls(){
		
		String IPsample = AppVersions.IPAddress();
		if(IPsample!=null)
			 mtvIPAddress.setText(IPsample);
		
		if(sharedPrefs!=null){
			// The stored value wins over the default; saving writes only this key, never the IP.
			mnPortNum = sharedPrefs.getInt(ExternalTriggerManager.ExternalTrigger_PortNumber, mnPortNum);	
			meditPortNumber.setText(""+mnPortNum);
			}

	}

/**
 * Handles OK and Close clicks; both close the configuration dialog
 */
View.OnClickListener listenerClick =new View.OnClickListener() {		
	public void onClick(View v) {
		((IAutoLogOff) mContext).startAutoLogOffTimer();
		if(v ==mbtnOK){
			saveConfigData();/*Saves Configuration data in sharedPrefs*/
		}if(v==mbtnClose){
			
		}
		ExternalTriggerConfigDlg.this.dismiss();
	}
};


private void saveConfigData() {
	try{
		String sIPAddress = mtvIPAddress.getText().toString();
		String sPortNumber =meditPortNumber.getText().toString();
		// An empty IP field ends the save silently, with no message and nothing stored; the dialog
		// still closes.
		if(sIPAddress==null ||sIPAddress.length() ==0)
		{
			return ;
		}else if(sPortNumber==null || sPortNumber.equals("") ){			
			Toast.makeText(mContext, mContext.getString(R.string.config_ethernet_Provide_Port_Msg), Toast.LENGTH_LONG).show();
			return ;
		}
		SharedPreferences.Editor editor;
		
		if(sharedPrefs!=null){
			editor = sharedPrefs.edit();
				if(editor!=null){
					// A non-numeric port makes parseInt throw, which the catch below reports with
					// the same provide-port message; the dialog still closes.
					int nPortNum = Integer.parseInt(sPortNumber);
					editor.putInt(ExternalTriggerManager.ExternalTrigger_PortNumber,nPortNum);
					// commit writes synchronously, so the port is stored before the dialog
					// dismisses.
					editor.commit();
				}
		}
	}catch(Exception e){
		Toast.makeText(mContext, mContext.getString(R.string.config_ethernet_Provide_Port_Msg), Toast.LENGTH_LONG).show();
		
	}
	return ;
}
/**
 * Enables the control listeners
 */
private void addControlListeners(){
	mbtnOK.setOnClickListener(listenerClick);
	mbtnClose.setOnClickListener(listenerClick);
}


}
