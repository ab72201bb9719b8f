package com.belnetra.essentials.firsttimewizard;

import android.content.Context;
import android.view.View;

/**
 * One page of FirstTimeConfigWizard. onNext returns false to keep the wizard on the page, and
 * onFinish returns false to stop Finish.
 */
public class WizardPage
{
	protected Context mContext;
	private FirstTimeConfigWizard mParent;

	public WizardPage(Context context)
	{
		mContext = context;
	}

	public WizardPage(Context context, int pageLayoutID)
	{
		mContext = context;
	}

	public void setParent(FirstTimeConfigWizard parent)
	{
		mParent = parent;
	}

	public FirstTimeConfigWizard getParent()
	{
		return mParent;
	}

	public View getView()
	{
		return null;
	}

	public void onPageActivate()
	{
	}

	public void onPageDeactivate()
	{
	}

	public boolean onNext()
	{
		return true;
	}

	public void onPrev()
	{
	}

	public boolean onFinish()
	{
		return true;
	}

	public void onClose()
	{
	}

	public void appendTitle(String szTitle)
	{
		mParent.setTitle(szTitle);
	}

	protected void setWizardButtons(FirstTimeConfigWizard.WizardButtons eButton, boolean bEnable)
	{
		mParent.setWizardButtons(eButton, bEnable);
	}
}
