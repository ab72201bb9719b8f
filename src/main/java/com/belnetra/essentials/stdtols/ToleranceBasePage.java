/*
 * Holds the state shared by the tolerance pages: context, document, colour calculator, options,
 * settings, and the selected scale and illuminant/observer. It also supplies no-op hooks that
 * pages such as ToleranceDiffPage override. Collaborators are handed in through setters after
 * construction, and getView returns null unless a subclass supplies a layout.
 */
package com.belnetra.essentials.stdtols;

import android.content.Context;
import android.view.View;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.spinner.CustomSpinner;

public class ToleranceBasePage {

	protected Context mContext;
	private String mName;
	public Document mDocument;
	public ColorCalculator mColorCalculator;
	private TolerancesOptions mTolerancesOptions;
	public String mstrScale;
	public String mstrIllObs;
	protected TolerancesSettings mTolerancesSettings;
	private boolean mAutoTolerance = false;
	protected int mTolMode = 0;

	/**
	 * Static, so one group name is shared by every page instance; setting it on any page changes
	 * what all pages return.
	 */
	static String mstrGroupName;

	public ToleranceBasePage(Context context) {
		mContext = context;
		mName = "";
		// The context must be an EssentialsFrame. The document may be null here, in which case the
		// scale and ill/obs stay null.
		mDocument = ((EssentialsFrame) mContext).getDocument();
		if(mDocument != null)
		{
			mstrScale = mDocument.getSelectedScale();
			mstrIllObs = mDocument.getSelectedIllObs();
		}
	}

	/**
	 * Unlike the constructor, this needs a non-null document, because it reads the scale and
	 * ill/obs at once.
	 */
	public void setDocument(Document document) {
		mDocument = document;
		mstrScale = mDocument.getSelectedScale();
		mstrIllObs = mDocument.getSelectedIllObs();
	}

	public Document getDocument() {
		return mDocument;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public Context getContext() {
		return mContext;
	}

	public void setColorCalculator(ColorCalculator colorCalculator) {
		mColorCalculator = colorCalculator;
	}

	public ColorCalculator getColorCalculator() {
		return mColorCalculator;
	}

	public void setTolerancesOptions(TolerancesOptions tolerancesOptions) {
		mTolerancesOptions = tolerancesOptions;
	}

	public TolerancesOptions getTolerancesOptions() {
		return mTolerancesOptions;
	}

	public void setTolerancesSettings(TolerancesSettings tolerancesSettings) {
		mTolerancesSettings = tolerancesSettings;
	}

	public TolerancesSettings getTolerancesSettings() {
		return mTolerancesSettings;
	}

	public void setToleranceMode(int toleranceMode) {
		mTolMode = toleranceMode;
	}

	/**
	 * Selects the first item equal to the document's scale, ignoring case, so "lab" matches "LAB".
	 * With no match or no document, the selection is left unchanged.
	 */
	public void setDefaultScale(CustomSpinner spinner) {
		for (int i = 0; i < spinner.getCount(); i++) {
			String temp = (String) spinner.getItemAtPosition(i);
			if (temp != null && mDocument != null) {
				if (temp.equalsIgnoreCase(mDocument.getSelectedScale())) {
					spinner.setSelection(i);
					return;
				}
			}
		}
	}

	/**
	 * Uses the same matching as setDefaultScale, but against the document's selected ill/obs.
	 */
	public void setDefaultIllObs(CustomSpinner spinner) {
		for (int i = 0; i < spinner.getCount(); i++) {
			String temp = (String) spinner.getItemAtPosition(i);
			if (temp != null && mDocument != null) {
				if (temp.equalsIgnoreCase(mDocument.getSelectedIllObs())) {
					spinner.setSelection(i);
					return;
				}
			}
		}
	}

	public void setStdGroupName(String strGroupName) {
		mstrGroupName = strGroupName;
	}

	public String getStdGroupName() {
		return mstrGroupName;
	}

	/**
	 * The default accepts every value; pages with input fields override it.
	 */
	public boolean validateTolerances() {
		return true;
	}

	public void setClonedTolerance(Tolerances tolerances) {
	}

	public void setToleranceValues() {
	}

	public void showToleranceValues() {
	}

	public void calculateAutoTolerances() {
		return;
	}

	public void updateAotoToleranceFactors() {
		return;
	}

	public void onScaleAbsolute() {
	}

	public void onScaleDifference() {
	}

	public View getView() {
		return null;
	}
}
