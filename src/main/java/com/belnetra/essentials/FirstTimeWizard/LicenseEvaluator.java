package com.belnetra.essentials.firsttimewizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.FirstTimeWizard.R;

/**
 * The wizard's licence page and the licence key evaluator. The rule that turns a key into the
 * feature mask and the supported serial numbers is not part of this code, so every key is
 * refused: no feature is enabled and no key is stored, and the application runs unlicensed.
 */
public class LicenseEvaluator extends WizardPage
{
	private View mLicenseView;
	private EditText mEditLicenseKey;
	private CheckBox mChkSkipLicense;

	public LicenseEvaluator(Context context)
	{
		super(context);
	}

	public LicenseEvaluator(Context context, int pageLayoutID)
	{
		super(context, pageLayoutID);
		mLicenseView = LayoutInflater.from(context).inflate(pageLayoutID, null);
		mEditLicenseKey = (EditText) mLicenseView.findViewById(R.id.editLicenseKey);
		mChkSkipLicense = (CheckBox) mLicenseView.findViewById(R.id.skipLicense);
	}

	/**
	 * Returns the feature mask ('1' = enabled, one character per feature) of the key, or null
	 * when the key is refused.
	 */
	public String getFeatureBitMask(String key, int nFeatures)
	{
		return null;
	}

	/**
	 * Returns the sensor serial numbers the evaluated key supports; no key is accepted, so none.
	 */
	public String getSerialNoList()
	{
		return "";
	}

	/**
	 * Checks the key and tells the user the result; a refused key is not stored.
	 */
	public boolean evaluateLicense(String key)
	{
		Toast.makeText(mContext, mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG), Toast.LENGTH_LONG).show();
		return false;
	}

	@Override
	public View getView()
	{
		return mLicenseView;
	}

	@Override
	public void onPageActivate()
	{
		appendTitle(mContext.getString(R.string.app_label_License));
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_BACK, false);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_NEXT, true);
		setWizardButtons(FirstTimeConfigWizard.WizardButtons.WIZARD_FINISH, false);
	}

	@Override
	public boolean onNext()
	{
		// A refused key is not stored: the configuration goes on and the instrument stays unlicensed.
		if (!mChkSkipLicense.isChecked())
			evaluateLicense(mEditLicenseKey.getText().toString());
		return true;
	}
}
