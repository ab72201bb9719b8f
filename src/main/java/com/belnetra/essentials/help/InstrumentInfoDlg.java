/*
 * A dialog shows instrument and software details: the app, home screen and diagnostics versions,
 * the OS build, the IP and MAC addresses, and the sensor serial number and firmware. onCreate sets
 * the layout, looks up the views and wires the buttons. It then gathers the values into string
 * fields and copies them into the text views. This order matters because each step uses what the
 * step before it created. A second button opens a password prompt, whose code and enable option
 * are passed to the document's setEnableCMRs.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;

public class InstrumentInfoDlg extends Dialog
{
	private TextView mtvSNO, mtvFW, mtvIP, mtvMAC;
	private String mstrApp, mstrSerialNum, mstrFirmware, mstrBuildOS, mstrHomeScreen, mstrDiagnostics, mstrIP, mstrMAC;
	private TextView mtvBuildOS, mtvApp, mtvHomeScreen, mtvDiag;
	private Button mbtnClose;
	private Button mbtnEnableCMR;
    PromptNameDlg promptDlg = null;

    Context mContext;
    EssentialsFrame frame;
    private PackageManager mPackMgr;

	public InstrumentInfoDlg(Context context)
	{
		super(context, R.style.DialogAnimation);
		// Every text starts empty, so showVersionInfo shows a blank for any value that could not
		// be read.
		mstrApp 			= "";
		mstrSerialNum   	= "";
		mstrFirmware    	= "";
		mstrBuildOS     	= "";
		mstrHomeScreen  	= "";
		mstrDiagnostics 	= "";
		mstrIP          	= "";
		mstrMAC         	= "";

        mContext = context;

        // The context must be an EssentialsFrame, or this cast throws. The frame is used later for
        // the package manager, the sensor info and the document.
        frame = (EssentialsFrame) context;
        mPackMgr = frame.getPackageManager();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initDialog();
		defineControls();
		initControls();
		getVersionInfo();
		showVersionInfo();
	}

	private void initDialog()
	{
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.instrument_info_dlg);
		setCanceledOnTouchOutside(true);
	}
	
	private void initControls()
	{
        mbtnEnableCMR.setOnClickListener( new View.OnClickListener() 
        {
        	@Override
        	public void onClick(View view)
        	{
        		// The prompt opens first, and then this info dialog closes itself.
        		promptForCMRcode();
        		dismiss();
        	}
        });

  		mbtnClose.setOnClickListener( new View.OnClickListener() 
		{
  			@Override
  			public void onClick(View view) 
  			{
  				dismiss();
  			}
		});


	}
	
	private void defineControls()
	{
		mtvSNO = (TextView) findViewById(R.id.txtInfoSerialNum);
		mtvIP = (TextView) findViewById(R.id.txtInfoIPAddr);
		mtvMAC = (TextView) findViewById(R.id.txtInfoMAC);
		mtvFW = (TextView) findViewById(R.id.txtInfoFirmWare);
		mtvBuildOS = (TextView) findViewById(R.id.txtInfoBuildOS);
		mtvApp = (TextView) findViewById(R.id.txtInfoEssentials);
		mtvHomeScreen = (TextView) findViewById(R.id.txtInfoHomeScreen);
		mtvDiag = (TextView) findViewById(R.id.txtInfoDiag);
		mbtnClose = (Button) findViewById(R.id.btn_info_Close);
		mbtnEnableCMR = (Button) findViewById(R.id.btnEnableCMR);
	}

	
	public void showVersionInfo()
	{
		mtvSNO.setText(mstrSerialNum);
		mtvIP.setText(mstrIP);
		mtvMAC.setText(mstrMAC);
		mtvFW.setText(mstrFirmware);
		mtvBuildOS.setText(mstrBuildOS);
		mtvApp.setText(mstrApp);
		mtvHomeScreen.setText(mstrHomeScreen);
		mtvDiag.setText(mstrDiagnostics);
	}

	public void getVersionInfo()
	{
		mstrApp 		= AppVersions.Essentials(mPackMgr);
		mstrBuildOS     = AppVersions.OSBuild();
		mstrHomeScreen  = AppVersions.HomeScreen(mPackMgr);
		mstrDiagnostics = AppVersions.Diagnostics(mPackMgr);
		mstrIP          = AppVersions.IPAddress();
		mstrMAC         = AppVersions.MACAddress();
		// The sensor values are read through a chain of calls on the frame. If any step throws,
		// the remaining fields keep their earlier value, which is empty on first use. The values
		// read above are still shown.
		try
		{
            mstrSerialNum = frame.getQCOperations().getSensorManager().getSensorInfo().mSerialNumber;
			mstrFirmware  = frame.getQCOperations().getSensorManager().getSensorInfo().mFirmWareVersion;            
		}
		catch (Exception ex)
		{
		
		}
	}

    public void promptForCMRcode()
    {
        String CaptionText = mContext.getString(R.string.label_CodeCMR);

        promptDlg = new PromptNameDlg(mContext);
        promptDlg.setPasswordType(true);
        promptDlg.setTextTitle(CaptionText);
        promptDlg.setFileName("");
        promptDlg.showEnableOption(true);

        promptDlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents()
        {
            @Override
            public void onOk(String fileName)
            {
                // The typed text is passed as the code, together with the state of the enable
                // option. The prompt is closed only when setEnableCMRs returns true, so a rejected
                // code leaves it open for another try.
                boolean CMRprivileges = promptDlg.getOptionEnable();
                boolean enabled = frame.getDocument().setEnableCMRs(fileName, CMRprivileges);
                if (enabled == true)
                    promptDlg.dismiss();
            }

            @Override
            public void onCancel()
            {
                //do nothing if cancel.
            }
        });


        promptDlg.showPrompt();
    }
}
