/*
 * Opens the sequential standardization flow: OK dismisses this dialog and shows the UV mode picker
 * with this object as listener, and Cancel only dismisses. When a mode is chosen, the sensor
 * manager is taken from the hosting frame, and a fresh SequentialStandardizationDlg is built
 * around it and started with that mode. The new dialog is not shown here. Its startStandardization
 * opens the standardize dialog itself, and that instance then holds the sequence state.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

public class StartSequentialStandardizationDlg extends Dialog implements SequentialStandardizationSelectModeDlg.ISequentialStandardizationModeDlgListener
{
	Context mContext = null;
	Button mBtnOK;
	Button mBtnCancel;
	
	public StartSequentialStandardizationDlg(Context context)
	{
		super(context, R.style.DialogAnimation);
		mContext = context;
		init();
		addControls();
	}

	private void init() 
	{
		setContentView(R.layout.predictive_start_sequential_standardization_dlg);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mBtnOK = (Button)findViewById(R.id.btnStartStandardization);
		mBtnCancel = (Button)findViewById(R.id.btnCloseSequencedialogl);
	}
	
	private void addControls() 
	{
		mBtnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
				setSequentialStandardizationModeDlgListener();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
	}
	
	private void setSequentialStandardizationModeDlgListener()
	{
		SequentialStandardizationSelectModeDlg sequentialStandardizationSelectModeDlg = new SequentialStandardizationSelectModeDlg(mContext);
		sequentialStandardizationSelectModeDlg.setSequentialStandardizationModeDlgListener(this);
		sequentialStandardizationSelectModeDlg.show();
	}
	
	@Override
	public void startSequentialStandardization(int nModeUV) 
	{
		// The context must be an EssentialsFrame and its sensor manager an AgeraSensor, or the
		// casts throw ClassCastException.
		ISensorManager sensorMgr = ((EssentialsFrame)mContext).getQCOperations().getSensorManager();
		SequentialStandardizationDlg sequentialStandardizationDlg = new SequentialStandardizationDlg(mContext,(AgeraSensor)sensorMgr);
		sequentialStandardizationDlg.startStandardization(nModeUV);
	};
}
