/*
 * Lets the user pick a UV mode for the next standardization step and reports it to a listener. OK
 * dismisses the dialog first, then passes the position of the checked radio button among the
 * group's children, so layout order fixes the mode number.
 * setSequentialStandardizationModeDlgListener must be called before OK is pressed.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.belnetra.essentials.R;

public class SequentialStandardizationSelectModeDlg extends Dialog
{
	Context mContext = null;
	RadioGroup rgrpSelectUVMode;
	Button mBtnOK;
	ISequentialStandardizationModeDlgListener mListener;
	
	public SequentialStandardizationSelectModeDlg(Context context)
	{
		super(context, R.style.DialogAnimation);
	    mContext = context;
		init();
		addControls();
	}
	
	private void init()
	{
		setContentView(R.layout.select_sequential_stdz_mode_dlg);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mBtnOK = (Button)findViewById(R.id.btnOK);
		rgrpSelectUVMode = (RadioGroup)findViewById(R.id.rgrpSelectUVMode);	
	}
	
	private void addControls()
	{
		mBtnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
				onOK();
			}
		});
	}
	
	private void onOK()
	{
		// The position in the group is sent, not the view id: the first child gives 0 and the
		// second gives 1.
		int index = rgrpSelectUVMode.indexOfChild(findViewById(rgrpSelectUVMode.getCheckedRadioButtonId()));
		mListener.startSequentialStandardization(index);
	}
	
	public void setSequentialStandardizationModeDlgListener(ISequentialStandardizationModeDlgListener listener)
	{
		mListener = listener;
	}
	
	public interface ISequentialStandardizationModeDlgListener
	{
		void startSequentialStandardization(int  nModeUV);
	}
}
