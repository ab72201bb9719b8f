/*
 * Edits difference tolerances, a minimum and a maximum for each pair of difference name and
 * illuminant/observer, inside a Tolerances copy passed in through setClonedTolerance. When either
 * spinner changes, the two edit fields are first saved under the previously selected pair, found
 * from the remembered previous positions. The newly selected pair's values are then loaded into
 * the fields. setColorCalculator fills both spinners, and setDefaultDiffrences rebuilds the
 * difference list from the document's measurement settings.
 */
package com.belnetra.essentials.stdtols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.documentinterface.MeasurementSettings;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class ToleranceDiffPage extends ToleranceBasePage {

	private CustomSpinner mSpinnerDifferences;
	private CustomSpinner mSpinnerIllObs;
	private EditText mMin0;
	private EditText mMax0;

	/**
	 * Difference names for which checkZeroBaseDifferences hides the minimum field and the negative
	 * mark.
	 */
	private String[] arrZeroBaseDifferences;
	private String[] arrDifferences;
	private String[] arrIllObs;
	private TextView mNegativeMark;
	private Tolerances mClonedTolerances;

	/**
	 * One array is reused by every getValues call, so callers must read the result before the next
	 * call overwrites it.
	 */
	private double[] mTempValues = new double[2];
	private View mDiffLayout;
	/**
	 * Positions of the last shown selections, starting at 0; they identify the pair whose edited
	 * values are saved when a spinner changes.
	 */
	private int mIllObsPreviousPosition;
	private int mDiffPreviousPosition;

	@SuppressLint("InflateParams")
	public ToleranceDiffPage(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		mDiffLayout = inflater.inflate(R.layout.app_preferences_tolerances_differences, null);

		mSpinnerDifferences = (CustomSpinner) mDiffLayout.findViewById(R.id.spinner_workspace_tolerances_difference);
		mSpinnerDifferences.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				checkZeroBaseDifferences((String) mSpinnerDifferences.getItemAtPosition(position));
				// The fields still hold the previous difference's values, so those are stored
				// under it before the new difference is shown.
				String prevDiff = (String) mSpinnerDifferences.getItemAtPosition(mDiffPreviousPosition);
				String selectedIO = (String) mSpinnerIllObs.getSelectedItem();
				setTolerances(prevDiff, selectedIO);
				showTolerances((String) mSpinnerDifferences.getItemAtPosition(position), selectedIO);
				mDiffPreviousPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mSpinnerIllObs = (CustomSpinner) mDiffLayout.findViewById(R.id.spinner_workspace_tolerances_difference_illobs);
		mSpinnerIllObs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectedDiff = (String) mSpinnerDifferences.getSelectedItem();
				String prevIO = (String) mSpinnerIllObs.getItemAtPosition(mIllObsPreviousPosition);

				// Store the values entered for the previous selection
				setTolerances(selectedDiff, prevIO);
				showTolerances(selectedDiff, (String) mSpinnerIllObs.getItemAtPosition(position));
				mIllObsPreviousPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mMin0 = (EditText) mDiffLayout.findViewById(R.id.edittext_workspace_tolerances_difference_0_negative);
		mMax0 = (EditText) mDiffLayout.findViewById(R.id.edittext_workspace_tolerances_difference_0_positive);
		mNegativeMark = (TextView) mDiffLayout.findViewById(R.id.textView_workspace_tolerances_differences_negativemark);

		setName(getContext().getResources().getString(R.string.label_differences));
	}

	private double[] getValues() {
		// An empty field counts as 0, and any other text goes through
		// StringVSIds.parseDoubleValueFromString. The result holds the minimum at index 0 and the
		// maximum at index 1.
		if (mMin0.getText().toString().equals("")) {
			mTempValues[0] = 0.0;
		} else {
			mTempValues[0] = StringVSIds.parseDoubleValueFromString(mMin0.getText().toString());
		}
		if (mMax0.getText().toString().equals("")) {
			mTempValues[1] = 0.0;
		} else {
			mTempValues[1] = StringVSIds.parseDoubleValueFromString(mMax0.getText().toString());
		}
		return mTempValues;
	}

	private void setTolerances(String selectedDiff, String selectedIO) {

		// Edits are not stored anywhere until a cloned Tolerances has been set.
		if (mClonedTolerances != null) {
			double[] values = getValues();

			// The setter takes the maximum before the minimum.
			mClonedTolerances.setDiffTolerances(selectedDiff, selectedIO, values[1], values[0]);
		}
	}

	private void setValues(double[] values) {

		// Zero or missing values show as "0"; other values are formatted with three decimals in
		// the default locale, so 1.5 becomes "1.500".
		String strMax = "0";
		String strMin = "0";
		String strUnit = "";

		if (values != null) {

			if (values[1] != 0) {
				strMax = String.format("%.03f", values[1]);
			}

			if (values[0] != 0) {
				strMin = String.format("%.03f", values[0]);
			}
		}

		mMin0.setText(strMax + strUnit);
		mMax0.setText(strMin + strUnit);
	}

	private void showTolerances(String selectedDiff, String selectedIO) {

		if (mClonedTolerances != null) {
			double[] values = mClonedTolerances.getDiffTolerances(selectedDiff, selectedIO);
			setValues(values);
		}
	}

	@Override
	public void setClonedTolerance(Tolerances tolerances) {
		super.setClonedTolerance(tolerances);
		mClonedTolerances = tolerances;
		setDefaultIllObs(mSpinnerIllObs);
		setDefaultDiffrences(mSpinnerDifferences);
		// When the selected difference is the "None" label, both fields show 0 and are disabled,
		// so no value can be entered.
		if (mSpinnerDifferences.getSelectedItem().toString().equals(getContext().getResources().getString(R.string.label_none))) {
			mMax0.setText("0");
			mMax0.setEnabled(false);
			mMin0.setText("0");
			mMin0.setEnabled(false);
		} else {
			mMax0.setEnabled(true);
			mMin0.setEnabled(true);
		}
	}

	@Override
	public void calculateAutoTolerances() {
		// Nothing is calculated here; the call only redisplays the stored values for the current
		// pair.
		showToleranceValues();
	}

	@Override
	public void showToleranceValues() {
		String selectedDiff = (String) mSpinnerDifferences.getSelectedItem();
		String selectedIO = (String) mSpinnerIllObs.getSelectedItem();
		showTolerances(selectedDiff, selectedIO);
	}

	@Override
	public void setToleranceValues() {
		String selectedDiff = (String) mSpinnerDifferences.getSelectedItem();
		String selectedIO = (String) mSpinnerIllObs.getSelectedItem();
		setTolerances(selectedDiff, selectedIO);
	}

	@Override
	public View getView() {
		return mDiffLayout;
	}

	private void checkZeroBaseDifferences(String selectedDiff) {
		// Checking stops at the first match. A name not in the zero-based list, or a null list,
		// shows the minimum field again.
		if (arrZeroBaseDifferences != null) {
			for (int i = 0; i < arrZeroBaseDifferences.length; i++) {
				if (selectedDiff.equals(arrZeroBaseDifferences[i])) {
					mNegativeMark.setVisibility(View.GONE);
					mMin0.setVisibility(View.GONE);
					return;
				}
			}
		}
		mNegativeMark.setVisibility(View.VISIBLE);
		mMin0.setVisibility(View.VISIBLE);
	}

	@Override
	public void setColorCalculator(ColorCalculator colorCalculator) {
		// A null calculator is ignored, keeping the previous calculator and spinner items.
		if (null == colorCalculator) {
			return;
		}
		mColorCalculator = colorCalculator;
		arrZeroBaseDifferences = mColorCalculator.getZeroBasedDifferences();

		// get the valid differences
		arrDifferences = mColorCalculator.getValidDiffs();
		arrIllObs = mColorCalculator.getValidIllObsBySensor("");

		mSpinnerDifferences.addItems(arrDifferences);
		mSpinnerIllObs.addItems(arrIllObs);

	}

	@Override
	public boolean validateTolerances() {
		double values[] = getValues();
		// Validation fails when the maximum is below the negated minimum. Min 2 with max -3 gives
		// -3 < -2, so a toast is shown and false is returned; min 2 with max -1 passes.
		if (values[1] < -values[0]) {
			String msg = getContext().getResources().getString(R.string.workspace_tolerances_Incorrect);
			Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	public void setDefaultDiffrences(CustomSpinner spinner) {

		// Entries are added in order: scale difference labels, then differences of the selected
		// indices, then the selected differences from the settings. For example, 3 scale labels, 1
		// index difference and 2 selected diffs give 6 items, and an empty result becomes the
		// single "None" label.
		ArrayList<String> sensorDiffrences = new ArrayList<>();
		MeasurementSettings measurementSettings = mDocument.getMeasurementSettings();

		// Without measurement settings, the list holds only the "None" label.
		if (measurementSettings == null) {
			sensorDiffrences.add(getContext().getResources().getString(R.string.label_none));
			spinner.addItems(sensorDiffrences);
			return;
		}

		String selectedScale = measurementSettings.getSelectedScale();
		ArrayList<String> sensorDifferences = measurementSettings.getSelectedDiffs();
		ArrayList<IndexInfo> sensorIndices = measurementSettings.getSelectedIndices();
		ArrayList<String> sensorIndexNames = new ArrayList<>();

		for (IndexInfo indexInfoRec : sensorIndices)
			sensorIndexNames.add(indexInfoRec.getDispName());

		// The page's document must already be set; its workspace flags decide whether scale and
		// index differences are included.
		boolean bplotScaleDiff = mDocument.getJobWorkSpace().mShowScaleDiff;
		boolean bplotIndexDiff = mDocument.getJobWorkSpace().mShowIndexDiff;
		String[] pszDiffLabels;

		if (bplotScaleDiff && getColorCalculator() != null) {
			pszDiffLabels = getColorCalculator().getScaleDiffLabels(selectedScale);

			for (int i = 0; i < pszDiffLabels.length; i++)
				sensorDiffrences.add(pszDiffLabels[i]);

		}

		if (bplotIndexDiff) {
			for (int i = 0; i < sensorIndexNames.size(); i++) {

				String SelectedDiff = getColorCalculator()
						.getDifference(sensorIndexNames.get(i));
				// Indices with no matching difference return an empty string and are skipped.
				if (!SelectedDiff.equals(""))
					sensorDiffrences.add(SelectedDiff);

			}
		}

		sensorDiffrences.addAll(sensorDifferences);
		spinner.setAdapter(null);
		if (sensorDiffrences.size() == 0)
			sensorDiffrences.add(getContext().getResources().getString(R.string.label_none));

		spinner.addItems(sensorDiffrences);
	}
}
