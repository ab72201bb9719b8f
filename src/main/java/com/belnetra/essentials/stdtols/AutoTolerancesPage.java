/*
 * Shows the job's three auto-tolerance factors (LC ratio, CMC factor, correction factor) as
 * editable fields, with the scale and illuminant/observer as read-only labels. init pulls the
 * values from the document's job, and setValues puts them in the fields.
 * updateAotoToleranceFactors goes the other way: getValues reads the fields and the results are
 * written back to the job. The other tolerance hooks from ToleranceBasePage do nothing here or
 * just call init again.
 */
package com.belnetra.essentials.stdtols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.strresource.StringVSIds;

import java.text.DecimalFormat;

public class AutoTolerancesPage extends ToleranceBasePage {

	/**
	 * Root of the inflated layout. It holds every field below and is the view the page host gets
	 * from getView.
	 */
	View mAutoTolLayout = null;
	EditText mEditLCRatio = null;
	EditText mEditCMCFac = null;
	EditText mEditCorreFac = null;
	TextView mTextScale = null;
	TextView mTextIllObs = null;
	
	public AutoTolerancesPage(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so it is not attached here. The host attaches it through
		// getView.
		mAutoTolLayout = inflater.inflate(R.layout.app_preferences_tolerances_autotolerances, null);
		
		mEditLCRatio = (EditText) mAutoTolLayout.findViewById(R.id.edittext__workspace_autotolerances_lc_ratio);
		mEditCMCFac = (EditText) mAutoTolLayout.findViewById(R.id.edittext_workspace_autotolerances_CM_factor);
		mEditCorreFac = (EditText) mAutoTolLayout.findViewById(R.id.edittext_workspace_autotolerances_autocorrection);
		mTextScale = (TextView) mAutoTolLayout.findViewById(R.id.textview_workspace_autotolerances_scales);
		mTextIllObs = (TextView) mAutoTolLayout.findViewById(R.id.textview_workspace_autotolerances_illObs);
		
		setName(getContext().getResources().getString(R.string.workspace_tolerances_auto_tolerances));
	}

	public void init() {
		// values stays null when there is no document or job. setValues then shows 2, 1 and 0.75,
		// and the labels show CIELAB and D65/10.
		double[] values = null;
		String scale = "CIELAB";
		String illObs = "D65/10";
		if(getDocument() != null && getDocument().getJob() != null) {
			// Order is LC ratio, CMC factor, correction factor. setValues, getValues and
			// updateAotoToleranceFactors all index the array the same way.
			values = new double[] {getDocument().getJob().getLCRatio(), getDocument().getJob().getCMCFactor(), getDocument().getJob().getAutoToleranceCorrectionFactor()};
			scale = this.getDocument().getSelectedScale();
			illObs = this.getDocument().getSelectedIllObs();
		}
		setValues(values);
		mTextScale.setText(scale);
		mTextIllObs.setText(illObs);
	}

	@Override
	public View getView() {
		return mAutoTolLayout;
	}

	/**
	 * An empty field falls back to the same defaults setValues shows (2, 1, 0.75). A parse failure
	 * returns null.
	 */
	private double[] getValues() {
		double[] values = new double[]{0, 0, 0};
		try {

			if ((mEditLCRatio.getText().toString()).equals("")) {
				values[0] = 2;
			}
			else {
				values[0] = StringVSIds.parseDoubleValueFromString(mEditLCRatio.getText().toString());
			}
			if ((mEditCMCFac.getText().toString()).equals("")) {
				values[1] = 1;
			}
			else {
				values[1] = StringVSIds.parseDoubleValueFromString(mEditCMCFac.getText().toString());
			}
			if ((mEditCorreFac.getText().toString()).equals("")) {
				values[2] = 0.75;
			}
			else {
				values[2] = StringVSIds.parseDoubleValueFromString(mEditCorreFac.getText().toString());
			}
		}
		catch(Exception e) {
			return null;
		}
		return values;
	}

	/**
	 * A zero is treated as unset and shows the default. For example, {0, 1.5, 0.8} shows "2",
	 * "1.5", "0.8". "0.###" keeps at most three decimals and drops trailing zeros, so 0.12345
	 * shows "0.123" and 2.0 shows "2".
	 */
	private void setValues(double[] values) {
		String lcRatio = "2";
		String cmcFac = "1";
		String correFac = "0.75";
		if(values != null) {
			if (values[0] != 0)
				lcRatio = new DecimalFormat("0.###").format(values[0]);
			if (values[1] != 0)
				cmcFac = new DecimalFormat("0.###").format(values[1]);
			if (values[2] != 0)
				correFac = new DecimalFormat("0.###").format(values[2]);
		}
		mEditLCRatio.setText(lcRatio);
		mEditCMCFac.setText(cmcFac);
		mEditCorreFac.setText(correFac);
	}

	@Override
	public void calculateAutoTolerances() {
		showToleranceValues();
	}
	
	@Override
	public void updateAotoToleranceFactors() {
		// On a parse failure getValues returns null and the job is left unchanged. Empty fields
		// write their defaults.
		double[] values = getValues();
		if(values != null && getDocument() != null && getDocument().getJob() != null) {
			getDocument().getJob().setLCRatio(values[0]);
			getDocument().getJob().setCMCFactor(values[1]);
			getDocument().getJob().setAutoToleranceCorrectionFactor(values[2]);
		}
	}
	
	@Override
	public void setToleranceValues() {
		/**
		 * Do nothing for Auto Tolerance page
		 */
	}
	
	@Override
	public void setClonedTolerance(Tolerances clonedTolerance) {
		// The cloned tolerance is ignored. The fields are reloaded from the current job.
		init();
	}
	
	@Override
	public void showToleranceValues() {
		/**
		 * Do nothing for Auto Tolerance page
		 */
	}

	/**
	 * No calculator is needed here, so the call is ignored.
	 */
	@Override
	public void setColorCalculator(ColorCalculator calculator) {
		
	}
}
