/*
 * Draws the spectra of a standard and of samples as curves on a plot control, after a color
 * calculator converts each one into the spectral property picked in an options dialog. Document
 * events arrive at onUpdate, which either adds, renames or deletes one series or rebuilds the
 * whole plot through UpdateSpectralPlot. UpdateSpectralPlot draws the standard before the samples,
 * so a difference mode can use the standard spectrum that getTransformedData caches. The dialog's
 * OK handler checks the axis limits, stores them and redraws. View options are written as a
 * versioned blob into the job workspace and read back in the same order. mDataList links each
 * sample's record id to the id the plot control returned, and rename, delete and legend paging all
 * rely on that link.
 */
package com.belnetra.essentials.spectralplot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnetra.essentials.SpecPlot.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Serves as the plot control's legend callback: the control calls onLegendPrevClick and
 * onLegendNextClick when the legend page changes, and savePageCount when a page size is to be
 * stored.
 */
public class SpectralPlotView extends BaseView implements ILegendCallbackCtrl {

	/**
	 * Format number written first in the options blob; loadViewOptions reads the legend page count
	 * only when the stored number is greater than 1.
	 */
	private int mVersionID = 2;
	/**
	 * Instance initializers run after the super constructor, so getContext() already returns the
	 * context passed to BaseView here.
	 */
	SpecPlotCtrl mSpecPlotCtrl = new SpecPlotCtrl(getContext());

	/**
	 * Axis limits shown and persisted: wavelength range on X, value range on Y. They change on OK,
	 * on load, on a sensor change and on defaults.
	 */
	private double mSpecPlotStartWL = 400.0;
	private double mSpecPlotEndWL = 700.0;
	private double mSpecPlotYLL = 0.0;
	private double mSpecPlotYUL = 100.0;
	Dialog mSpectralPlot_config = null;
	private Button mCancelButton;
	private Button mOkButton;
	private RadioGroup mRadioGroup;
	private CheckBox chAutoRange;
	private EditText editYMax;
	private EditText editYMin;
	private EditText editXMax;
	private EditText editXMin;

	private boolean mShowBkg = true;
	private boolean mIsAutoRange = true;
    /**
     * Copy of the standard's raw spectrum, taken when getTransformedData runs for the standard;
     * difference modes use it as the reference for every sample.
     */
    private double[] mStandardSpectralData = null;
	/**
	 * Names of the difference modes the calculator offers. It stays null until a color calculator
	 * is set, and while it is null no mode counts as a difference.
	 */
	String[] mspectralDiff = null;

	/**
	 * Index of the checked radio button among the mode buttons. The default 2 checks the third
	 * button.
	 */
	private int mSpectralType = 2;
	/**
	 * One entry per sample series currently on the plot, pairing the control's series id with the
	 * sample's record id.
	 */
	private List<Data> mDataList = new ArrayList<Data>();
	/**
	 * Number of series per legend page, persisted in the blob from format 2 on and passed to the
	 * control on every rebuild.
	 */
	private int mLegendPageCount = 10;
	
	/**
	 * Series id and record id of the standard's curve, kept apart from mDataList.
	 */
	private Data mStdData = new Data();

	/**
	 * Thirty background colors, used by fillBackground when the start wavelength is exactly 400.
	 */
	int colors[] = new int[] { Color.rgb(239, 147, 247), Color.rgb(223, 147, 245), Color.rgb(207, 148, 243), Color.rgb(192, 149, 241), Color.rgb(176, 149, 239), Color.rgb(160, 150, 237), Color.rgb(145, 151, 236), Color
			.rgb(146, 165, 223), Color.rgb(148, 180, 211), Color.rgb(150, 194, 199), Color.rgb(151, 209, 186), Color.rgb(153, 223, 174), Color.rgb(155, 238, 162), Color.rgb(175, 240, 159), Color.rgb(195, 243, 156), Color
			.rgb(215, 246, 153), Color.rgb(235, 249, 150), Color.rgb(255, 252, 147), Color.rgb(254, 227, 154), Color.rgb(254, 203, 161), Color.rgb(253, 178, 168), Color.rgb(253, 154, 175), Color.rgb(253, 130, 182), Color
			.rgb(246, 129, 174), Color.rgb(239, 129, 167), Color.rgb(232, 129, 160), Color.rgb(225, 129, 152), Color.rgb(218, 129, 145), Color.rgb(211, 129, 138), Color.rgb(205, 129, 131) };

	/**
	 * Forty-two colors: the same thirty sequence with its first color repeated at the start and
	 * its last color repeated at the end. fillBackground uses it for any other start wavelength.
	 */
	int colorsLsPro[] = new int[] { Color.rgb(239, 147, 247), Color.rgb(239, 147, 247), Color.rgb(239, 147, 247), Color.rgb(239, 147, 247), Color.rgb(239, 147, 247), Color.rgb(223, 147, 245), Color.rgb(207, 148, 243),
			Color.rgb(192, 149, 241), Color.rgb(176, 149, 239), Color.rgb(160, 150, 237), Color.rgb(145, 151, 236), Color.rgb(146, 165, 223), Color.rgb(148, 180, 211), Color.rgb(150, 194, 199), Color.rgb(151, 209, 186),
			Color.rgb(153, 223, 174), Color.rgb(155, 238, 162), Color.rgb(175, 240, 159), Color.rgb(195, 243, 156), Color.rgb(215, 246, 153), Color.rgb(235, 249, 150), Color.rgb(255, 252, 147), Color.rgb(254, 227, 154),
			Color.rgb(254, 203, 161), Color.rgb(253, 178, 168), Color.rgb(253, 154, 175), Color.rgb(253, 130, 182), Color.rgb(246, 129, 174), Color.rgb(239, 129, 167), Color.rgb(232, 129, 160), Color.rgb(225, 129, 152),
			Color.rgb(218, 129, 145), Color.rgb(211, 129, 138), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131),
			Color.rgb(205, 129, 131), Color.rgb(205, 129, 131), Color.rgb(205, 129, 131) };

	/**
	 * Name of the sensor the background was last drawn for; fillBackground redraws only when the
	 * job's sensor name differs from it.
	 */
	private String mSensorName = "";

	/**
	 * Internal name of the selected spectral property, passed to the calculator. For the
	 * reflectance/transmission mode this is the view_lable_RefTransMode string, while the button
	 * and axis show IDS_SENSOR_MODE_TRANS.
	 */
	private String mSpectralDataType;

	public SpectralPlotView(Context context) {
		super(context);
		// The plot control fills the whole view.
		this.addView(mSpecPlotCtrl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		String configOptions = getContext().getResources().getString(R.string.str_options_label);
		this.addViewOptionItem(R.drawable.view_config, configOptions);

		// Starts with ten series per legend page; loadViewOptions and savePageCount can change
		// this.
		mSpecPlotCtrl.setPlotsShown(10);
		// x axis title

		String sTitle = (getContext().getResources().getString(R.string.sp_Wavelength));

		mSpecPlotCtrl.setXAxisTitle(sTitle);

		mSpecPlotCtrl.setYAxisTitle("R/T");
		mSpecPlotCtrl.setAxesColor(Color.BLACK);

		mSpecPlotCtrl.setZoomButtonVisible(true);

		mSpecPlotCtrl.setLineWidth(2);

		// The X range is set before resetPannedCoordinates so that any panning is cleared against
		// the default 400 to 700 range.
		mSpecPlotCtrl.setXAxisMin(mSpecPlotStartWL);
		mSpecPlotCtrl.setXAxisMax(mSpecPlotEndWL);
		mSpecPlotCtrl.resetPannedCoordinates();
		mSpecPlotCtrl.setYAxisMin(mSpecPlotYLL);
		mSpecPlotCtrl.setYAxisMax(mSpecPlotYUL);
		mSpecPlotCtrl.setLegendCallback(this);

		String sReferenceValue = getContext().getResources().getString(R.string.view_lable_RefTransMode);

		// The mode starts as the reflectance/transmission entry, so a plot built before any OK
		// press uses that transformation.
		mSpectralDataType = new String(sReferenceValue);

		// The dialog views must exist before the listeners are attached. The radio buttons
		// themselves are added later, in initializeViewConfigDetails, once a color calculator is
		// available.
		createViewConfigurationDlg();
		setListnerToOkBtn();
		setRadioGroupListner();
	}

	/**
	 * Creates the options dialog once and keeps references to its controls. The dialog is only
	 * hidden and shown again, so text entered in it stays until onClickViewOptionItem overwrites
	 * it.
	 */
	private void createViewConfigurationDlg() {
		mSpectralPlot_config = new Dialog(getContext(), R.style.DialogAnimation);

		mSpectralPlot_config.getWindow().setGravity(Gravity.CENTER);
		mSpectralPlot_config.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		int nDialogWidth = (int) getContext().getResources().getDimension(R.dimen.spectralplot_config_dialog_width);
		mSpectralPlot_config.getWindow().setLayout(nDialogWidth, LayoutParams.WRAP_CONTENT);
		mSpectralPlot_config.setCanceledOnTouchOutside(true);
		mSpectralPlot_config.setContentView(R.layout.spectralplot_config);
		mOkButton = (Button) mSpectralPlot_config.findViewById(R.id.BtnOK);
		mCancelButton = (Button) mSpectralPlot_config.findViewById(R.id.Button_SpecPlot_Cancel);
		mRadioGroup = (RadioGroup) mSpectralPlot_config.findViewById(R.id.SpectralMode);
		chAutoRange = (CheckBox) mSpectralPlot_config.findViewById(R.id.Checkbox_AutoRange);
		editYMax = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMax);
		editYMin = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMin);
		editXMax = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_EndWL);
		editXMin = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_StartWL);

	}

	/**
	 * Fills the mode radio group with one button per calculator transformation (skipping any name
	 * containing K/S), followed by each difference mode except the one equal to view_difference.
	 * It then checks the button at index mSpectralType. It does nothing if no calculator is set.
	 */
	private void initializeViewConfigDetails() {

		IColorCalculator iColorCalculator = getColorCalculator();
		if (iColorCalculator == null) {
			return;
		}
		String[] spectralTrans = iColorCalculator.getValidSpectralTransformations();
		ArrayList<String> transList = new ArrayList<String>();
		transList.clear();
		for (int i = 0; i < spectralTrans.length; i++) {
			if (spectralTrans[i].contains("K/S")) { // K/S spectral property is not offered
				continue;
			}
			transList.add(spectralTrans[i]);
		}
		// Cached for getTransformedData, which compares the chosen mode against this list to
		// decide between a transformation and a difference.
		mspectralDiff = null;
		mspectralDiff = iColorCalculator.getValidSpectralDiffs();
		for (int i = 0; i < mspectralDiff.length; i++) {

			String sDifference = getContext().getString(R.string.view_difference);
			if (!mspectralDiff[i].equals(sDifference))
				transList.add(mspectralDiff[i]);
		}

		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);

		// Resource dimensions come in pixels and setTextSize expects scaled units, so the size is
		// divided by the screen density.
		int nColor = getContext().getResources().getColor(R.color.textview_normal_textcolor);
		float nFontDimension = getContext().getResources().getDimension(R.dimen.label_normal_text_size);
		float nFinalFontSize = nFontDimension / FontDimensions.fDensity;
		for (int i = 0; i < transList.size(); i++) {
			RadioButton rbutton = new RadioButton(getContext());
			rbutton.setButtonDrawable(R.drawable.radiobutton_bkg);
			String sReflectanceTrans = transList.get(i);
			// The reflectance/transmission entry is shown under its display label; the OK handler
			// maps that label back to the internal name.
			if (sReflectanceTrans.equalsIgnoreCase(getContext().getResources().getString(R.string.view_lable_RefTransMode))) {
				sReflectanceTrans = getContext().getResources().getString(R.string.IDS_SENSOR_MODE_TRANS);
			}
			rbutton.setText(sReflectanceTrans);
			rbutton.setTextSize(nFinalFontSize);
			rbutton.setPadding(5, 0, 0, 0);
			rbutton.setTextColor(nColor);
			rbutton.setLayoutParams(layoutParams);
			mRadioGroup.addView(rbutton);
		}

		// Restores the saved mode selection; index 2 means the third button added above.
		RadioButton rbutton = (RadioButton) mRadioGroup.getChildAt(mSpectralType);
		rbutton.setChecked(true);

	}

	/**
	 * Wires the OK and Cancel buttons of the options dialog.
	 */
	private void setListnerToOkBtn() {
		mOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception in the handler is caught and shown as a toast, and the dialog
				// stays open.
				try {
					CheckBox chBkg = (CheckBox) mSpectralPlot_config.findViewById(R.id.Checkbox_ShowBackground);
					mShowBkg = chBkg.isChecked();
					mSpecPlotCtrl.setBackGroundStatus(mShowBkg);
					mIsAutoRange = chAutoRange.isChecked();
					editYMax = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMax);
					editYMin = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMin);
					editXMax = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_EndWL);
					editXMin = (EditText) mSpectralPlot_config.findViewById(R.id.Edit_StartWL);

					// All four limit fields must be filled; otherwise the dialog stays open and
					// nothing is applied.
					if (editYMax.getText().toString().isEmpty() || editYMin.getText().toString().isEmpty() || editXMax.getText().toString().isEmpty() || editXMin.getText().toString().isEmpty()) {

						Toast.makeText(getContext(), getContext().getResources().getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
						return;
					}
					// The fields are parsed straight into the stored limits, so a value that fails
					// a later check stays in the fields even though the dialog remains open.
					mSpecPlotYUL = StringVSIds.parseDoubleValueFromString(editYMax.getText().toString());
					mSpecPlotYLL = StringVSIds.parseDoubleValueFromString(editYMin.getText().toString());
					mSpecPlotEndWL = StringVSIds.parseDoubleValueFromString(editXMax.getText().toString());
					mSpecPlotStartWL = StringVSIds.parseDoubleValueFromString(editXMin.getText().toString());
					String sYAxisMsgInfo = getContext().getResources().getString(R.string.sp_YAxislimitsPrompt);
					// The checks run in order: Y lower limit below upper, start wavelength below
					// end, wavelengths inside the sensor range, then Y inside 0 to 1000. The first
					// check that fails shows its prompt and returns.
					if (mSpecPlotYLL >= mSpecPlotYUL) {
						Toast.makeText(getContext(), sYAxisMsgInfo, Toast.LENGTH_LONG).show();
						return;
					}
					String sXAxisMsgInfo = getContext().getResources().getString(R.string.sp_XAxislimitsPrompt);
					if (mSpecPlotStartWL >= mSpecPlotEndWL) {
						Toast.makeText(getContext(), sXAxisMsgInfo, Toast.LENGTH_LONG).show();
						return;
					}
					IDocument document = getDocument();
					if ((document != null) && (document.getJob() != null) && (document.getJob().mJobSensorInfo != null)) {
						String sWavelengthPrompt = getContext().getResources().getString(R.string.view_WavelengthRangePrompt);
						// When the job's sensor reports an end wavelength of 0, the fixed range
						// 400 to 700 is enforced instead. For example, start 380 with end 700 is
						// rejected.
						if ((document.getJob().mJobSensorInfo.mEndWL == 0) && (document.getJob().mJobSensorInfo.mEndWL == 0)) {
							if ((mSpecPlotEndWL > 700) || (mSpecPlotStartWL < 400)) {
								Toast.makeText(getContext(), sWavelengthPrompt, Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							if ((mSpecPlotEndWL > document.getJob().mJobSensorInfo.mEndWL) || (mSpecPlotStartWL < document.getJob().mJobSensorInfo.mStartWL)) {
								Toast.makeText(getContext(), sWavelengthPrompt, Toast.LENGTH_LONG).show();
								return;
							}
						}

					}
					String sYAxisRangePrompt = getContext().getResources().getString(R.string.sp_YAxisRangePrompt);
					if ((mSpecPlotYUL > 1000) || (mSpecPlotYLL < 0)) {
						Toast.makeText(getContext(), sYAxisRangePrompt, Toast.LENGTH_LONG).show();
						return;
					}

					// The checked button's text becomes the axis title. The display label for
					// transmission is then swapped back to the internal name the calculator
					// expects.
					RadioButton rbutton = (RadioButton) mSpectralPlot_config.findViewById(mRadioGroup.getCheckedRadioButtonId());
					mSpectralDataType = rbutton.getText().toString();
					mSpecPlotCtrl.setYAxisTitle(mSpectralDataType);

					if (mSpectralDataType.equalsIgnoreCase(getContext().getResources().getString(R.string.IDS_SENSOR_MODE_TRANS))) {
						mSpectralDataType = getContext().getResources().getString(R.string.view_lable_RefTransMode);
					}
					mSpectralPlot_config.dismiss();

					// Keep the current legend page after redrawing.
					int iPageNo = mSpecPlotCtrl.getCurrentPageNumber();
					// The options are saved before the plot is rebuilt, so the blob holds the new
					// limits and mode even if drawing fails later.
					mSpecPlotCtrl.resetPannedCoordinates();
					saveViewOptions();
					mSpecPlotCtrl.setXAxisMin(mSpecPlotStartWL);
					mSpecPlotCtrl.setXAxisMax(mSpecPlotEndWL);
					mSpecPlotCtrl.arPtRend.clear();
					// Auto-range needs the series in place first: the plot is built once,
					// setAutoRange computes limits from it, those limits are applied as fixed
					// axes, and the plot is built again below.
					if (mIsAutoRange) {
						UpdateSpectralPlot(true);
						mSpecPlotCtrl.setAutoRange();
						mSpecPlotCtrl.setYAxisMax(mSpecPlotCtrl.getYAxisMax());
						mSpecPlotCtrl.setYAxisMin(mSpecPlotCtrl.getYAxisMin());

					} else {
						mSpecPlotCtrl.setYAxisMax(mSpecPlotYUL);
						mSpecPlotCtrl.setYAxisMin(mSpecPlotYLL);
					}

					UpdateSpectralPlot(true);

					setTitleofSpectralPlot();
					// Rebuilding clears all series, so the legend page read before the rebuild is
					// restored last.
					mSpecPlotCtrl.setPage(iPageNo);
				} catch (Exception ex) {
					Toast.makeText(getContext(), "Exception In SpectralPlotView on viewoption OK Button", Toast.LENGTH_LONG).show();
				}
			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSpectralPlot_config.dismiss();
			}
		});

	}

	/**
	 * Sets the Y-axis title from the mode, showing the display label for transmission. It then
	 * writes a caption such as "Spectral Plot [Transmission]" (view title plus mode in brackets)
	 * into this view's workspace entry and announces the change.
	 */
	private void setTitleofSpectralPlot() {
		String spectralPlot = getContext().getResources().getString(R.string.sp_ViewTitle);
		String sSpectralPlotCaption;
		if (mSpectralDataType.equals(getContext().getResources().getString(R.string.view_lable_RefTransMode)))
			sSpectralPlotCaption = getContext().getResources().getString(R.string.IDS_SENSOR_MODE_TRANS);
		else
			sSpectralPlotCaption = String.format("%s", mSpectralDataType);

		mSpecPlotCtrl.setYAxisTitle(sSpectralPlotCaption);
		String sTitle = String.format("%s [%s]", spectralPlot, sSpectralPlotCaption);

		IDocument document = getDocument();
		if (document != null) {
			document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewCaption = sTitle;
			viewCaptionChange();
		}
	}

	@Override
	public void loadViewOptions() {

		IDocument document = getDocument();
		if (document != null) {
			if (document.getJobWorkSpace().mViewDetails.get(getViewName()) == null) {
				setDefaultViewOptions();
				return;
			}
			byte[] viewOptionsBlob = document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob;
			if (viewOptionsBlob != null) {
				try {
					ByteArrayInputStream baos = new ByteArrayInputStream(viewOptionsBlob);
					ObjectInputStream oos = new ObjectInputStream(baos);
					// The version number is read first. A version-1 blob has no page count, so
					// mLegendPageCount keeps its current value.
					int nVersion = oos.readInt(); // Version ID.
					mSpectralType = oos.readInt();
					mSpecPlotStartWL = oos.readDouble();
					mSpecPlotEndWL = oos.readDouble();
					mSpecPlotYLL = oos.readDouble();
					mSpecPlotYUL = oos.readDouble();
					mShowBkg = oos.readBoolean();
					mIsAutoRange = oos.readBoolean();
					if (nVersion > 1) {
						mLegendPageCount = oos.readInt();
					}

				} catch (Exception e) {
				}
			} else {
				setDefaultViewOptions();
			}
		} else {
			setDefaultViewOptions();
		}
	}

	/**
	 * Resets the mode, the limits and the background flag, and pushes them to the control. When
	 * the job has a sensor whose name does not contain "No Sensor", the X range comes from that
	 * sensor instead of 400 to 700.
	 */
	private void setDefaultViewOptions() {
		
		mSpectralType = 2;
		mSpecPlotStartWL = 400.0;
		mSpecPlotEndWL = 700.0;
		mSpecPlotYLL = 0.0;
		mSpecPlotYUL = 100.0;
		mShowBkg = true;
		// Take StartWL and EndWL from the job's sensor info when a sensor
		// is selected
		IDocument document = getDocument();
		if (document != null) {
			SensorInfo sensorInfo = document.getJob().mJobSensorInfo;
			if (sensorInfo != null) {
				if (!sensorInfo.mSensorName.contains("No Sensor")) {
					mSpecPlotStartWL = sensorInfo.mStartWL;
					mSpecPlotEndWL = sensorInfo.mEndWL;
				}
			}
		}
		mSpecPlotCtrl.setXAxisMin(mSpecPlotStartWL);
		mSpecPlotCtrl.setXAxisMax(mSpecPlotEndWL);
		mSpecPlotCtrl.setYAxisMin(mSpecPlotYLL);
		mSpecPlotCtrl.setYAxisMax(mSpecPlotYUL);
		mSpecPlotCtrl.setBackGroundStatus(mShowBkg);
		
	}

	@Override
	public void saveViewOptions() {
		super.saveViewOptions();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeInt(mVersionID);
			oos.writeInt(mSpectralType);
			oos.writeDouble(mSpecPlotStartWL);
			oos.writeDouble(mSpecPlotEndWL);
			oos.writeDouble(mSpecPlotYLL);
			oos.writeDouble(mSpecPlotYUL);
			oos.writeBoolean(mShowBkg);
			oos.writeBoolean(mIsAutoRange);
			// The page count is taken from the control at save time, so a page size changed in the
			// legend is persisted too.
			mLegendPageCount = mSpecPlotCtrl.getPlotsShown();
			oos.writeInt(mLegendPageCount);
			oos.close();
			byte[] viewOptionsBlob = baos.toByteArray();

			IDocument document = getDocument();
			if (document != null) {
				// This line assumes the workspace already holds an entry for this view name.
				document.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob = viewOptionsBlob;
			}

			baos.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Changing the mode resets the Y fields to suit it, and mSpectralType follows the selection
	 * even before OK is pressed.
	 */
	private void setRadioGroupListner() {

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radiogroup, int i) {

				RadioButton rbutton = (RadioButton) radiogroup.findViewById(i);
				String str = rbutton.getText().toString();
				// Switching modes resets the Y limits: 0 to 100 for the view_lable_RefTransMode
				// mode, whose button shows IDS_SENSOR_MODE_TRANS, and 0 to 1 for every other mode.
				if (str.equals(getContext().getResources().getString(R.string.IDS_SENSOR_MODE_TRANS))) {
					editYMax.setText("100");
				} else {
					editYMax.setText("1");
				}
				editYMin.setText("0");
				// Stores the button's position rather than its id, so the same index selects the
				// same mode when the buttons are rebuilt.
				mSpectralType = radiogroup.indexOfChild(rbutton);
			}
		});
	}

	@Override
	public void onClickViewOptionItem(int iconId, String iconLabel) {
		super.onClickViewOptionItem(iconId, iconLabel);
		((EditText) mSpectralPlot_config.findViewById(R.id.Edit_EndWL)).setText("" + (int) mSpecPlotEndWL);
		((EditText) mSpectralPlot_config.findViewById(R.id.Edit_StartWL)).setText("" + (int) mSpecPlotStartWL);
		((EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMax)).setText("" + mSpecPlotYUL);
		((EditText) mSpectralPlot_config.findViewById(R.id.Edit_YMin)).setText("" + mSpecPlotYLL);
		((CheckBox) mSpectralPlot_config.findViewById(R.id.Checkbox_ShowBackground)).setChecked(mShowBkg);
		chAutoRange.setChecked(mIsAutoRange);
		mSpectralPlot_config.show();
	}

	/**
	 * Redraws the background only when the job's sensor name changes. On a change it also takes
	 * the sensor's wavelength range, falling back to 400 to 700 when both ends are 0.
	 */
	private void fillBackground() {
		IDocument document = getDocument();
		if (document != null) {
			SensorInfo sensorInfo = document.getJob().mJobSensorInfo;
			if (sensorInfo == null) {
				return;
			}
			if (!mSensorName.equals(sensorInfo.mSensorName)) {
				mSensorName = sensorInfo.mSensorName;
				mSpecPlotStartWL = sensorInfo.mStartWL;
				mSpecPlotEndWL = sensorInfo.mEndWL;
				if ((mSpecPlotStartWL == 0) && (mSpecPlotEndWL == 0)) {
					mSpecPlotStartWL = 400;
					mSpecPlotEndWL = 700;
				}
				mSpecPlotCtrl.setXAxisMin(mSpecPlotStartWL);
				mSpecPlotCtrl.setXAxisMax(mSpecPlotEndWL);
				// Set Background
				if (mSpecPlotStartWL == 400) {
					mSpecPlotCtrl.fillBackGround(colors);
				} else {
					mSpecPlotCtrl.fillBackGround(colorsLsPro);
				}
			}
		}
	}

	@Override
	public void onUpdate(IBaseView src, int eventId, Object hint) {
		super.onUpdate(src, eventId, hint);
		IDocument document = getDocument();
		if (document != null) {
			fillBackground();
			DataObject dataObject = document.getDataObject();

			if (dataObject != null) {
				if (eventId == IBaseView.UPDATE_STANDARD || eventId == IBaseView.SET_SAMPLE_AS_STANDARD) {
					UpdateSpectralPlot(true);
					return;
				} else if (eventId == IBaseView.UPDATE_SAMPLE) {
					// Adds the newest sample's curve. It then falls through to the common rebuild
					// below, which clears and redraws every series.
					addSampleSpectralPlot(dataObject);
				}
				else if (eventId == IBaseView.RENAME_SAMPLE) {
					renameRecord((String) hint, dataObject);
					mSpecPlotCtrl.setPageStatus();
					mSpecPlotCtrl.refreshView();
					return;
				} 
				else if (eventId == IBaseView.RENAME_STANDARD) {
					
					if (document.getJob().mbStandardRead) {
						mSpecPlotCtrl.renameRecord(mStdData.plotCtrlUid, dataObject.mStandardData.mRecordName);
						mSpecPlotCtrl.setPageStatus();
						mSpecPlotCtrl.refreshView();
						return;
					}
				}
			
				else if (eventId == IBaseView.DELETE_SAMPLE) {
					deleteRecord((String) hint);
					return;
				}
				else if (eventId == IBaseView.DELETE_STANDARD) {
					deleteRecord((String) hint);
					return;
				}
					
				else {
					// Any other event reloads the stored options and clears every series before
					// the rebuild.
					loadViewOptions();
					mSpecPlotCtrl.setBackGroundStatus(mShowBkg);
					mSpecPlotCtrl.clearAll();
					mDataList.clear();
				}

				// Same two-pass auto-range as in the OK handler: build once, let the control
				// compute Y limits, fix them, then build again.
				mSpecPlotCtrl.arPtRend.clear();
				if (mIsAutoRange) {
					UpdateSpectralPlot(true);
					mSpecPlotCtrl.setAutoRange();
					double mSpecPlotYUL = mSpecPlotCtrl.getYAxisMax();
					double mSpecPlotYLL = mSpecPlotCtrl.getYAxisMin();
					mSpecPlotCtrl.setYAxisMax(mSpecPlotYUL);
					mSpecPlotCtrl.setYAxisMin(mSpecPlotYLL);

				}
				UpdateSpectralPlot(true);
				setTitleofSpectralPlot();
			}
		}

		mSpecPlotCtrl.setPageStatus();
		mSpecPlotCtrl.refreshView();
	}

	/**
	 * With bAddNew true, clears the control and mDataList and adds fresh series; with false, it
	 * updates existing series through updateData. The standard is done first, because
	 * getTransformedData caches its spectrum for the sample differences.
	 */
	private void UpdateSpectralPlot(boolean bAddNew) {

		if (bAddNew) {
			mSpecPlotCtrl.setBackGroundStatus(mShowBkg);
			mSpecPlotCtrl.clearAll();
			mDataList.clear();
		}
		IDocument document = getDocument();
		mSpecPlotCtrl.setPageCount(mLegendPageCount);
		if (document != null) {
			if (document.getJob().mbStandardRead) {
				updateStandardSpectralPlot(bAddNew);
			}
			updateSampleSpectralPlot(bAddNew);
		}
	}

	/**
	 * Transforms the standard's spectrum and draws it. It returns without drawing if there is no
	 * standard, no sensor info, no spectrum, or a failed transformation.
	 */
	private void updateStandardSpectralPlot(boolean bAddNew) {
		IDocument document = getDocument();
		if (document != null) {
			DataObject dataObject = document.getDataObject();
			if (document.getJob().mbStandardRead) {
				if (dataObject == null) {
					return;
				}
				if (dataObject.mStandardData == null) {
					return;
				}
				SensorInfo standardSensorInfo = dataObject.mStandardData.mSensorInfo;
				if (standardSensorInfo == null) {
					return;
				}
				double[] sampleSpectral = dataObject.mStandardData.mSpectralData;

				if (sampleSpectral == null) {
					return;
				}
				// The transformation gets a copy, so the color computed below always uses the raw
				// spectrum even if the calculator changes its input array.
				double[] spectralPlotData = new double[sampleSpectral.length];
				double spectralPlotData2[] = new double[sampleSpectral.length];

				for (int i = 0; i < sampleSpectral.length; i++)
					spectralPlotData[i] = sampleSpectral[i];

				// Passing true makes getTransformedData cache this spectrum as the difference
				// reference.
				spectralPlotData2 = getTransformedData(spectralPlotData, standardSensorInfo, true);

				for (int i = 0; i < spectralPlotData.length; i++)
					spectralPlotData[i] = sampleSpectral[i];

				if (spectralPlotData2 == null) {
					return;
				}
				int color[] = getColor(standardSensorInfo, spectralPlotData, "D65/10");

				color = updateLineColor(color);

				if (!bAddNew) {
					updateData(dataObject.mStandardData.mRecordID, dataObject.mStandardData.mRecordName, formDataPointSeries(spectralPlotData2, standardSensorInfo), Color.rgb(color[0], color[1], color[2]));
				} else {
					// The standard's ids are kept in mStdData rather than mDataList, so rename and
					// delete treat it separately.
					mStdData.plotCtrlUid = mSpecPlotCtrl.addStandardSeries(formDataPointSeries(spectralPlotData2, standardSensorInfo), Color.rgb(color[0], color[1], color[2]));
					String appuid = getContext().getResources().getString(R.string.IDS_STANDARD_ID);
			        mStdData.appUid = appuid;
				}
			}
		}
	}

	
	/**
	 * Walks all samples in order. Only the last getPlotsShown() samples are transformed; earlier
	 * ones get a null series. For example, with 15 samples and 10 shown, indices 0 to 4 get null
	 * and 5 to 14 are drawn.
	 */
	private void updateSampleSpectralPlot(boolean bAddNew) {
		IDocument document = getDocument();

		if (document != null) {
			DataObject dataObject = document.getDataObject();
			if (dataObject == null) {
				return;
			}
			int noSamples = dataObject.mArrSamplesData.size();
			if (noSamples == 0) {
				return;
			}
			SensorInfo sensorInfo;

			int iPlotsShown = mSpecPlotCtrl.getPlotsShown(); 
			double[] spectralData;
			for (int k = 0; k < noSamples; k++) {
				MeasurementData measurementData = dataObject.mArrSamplesData.get(k);
				spectralData = measurementData.mSpectralData;

				sensorInfo = measurementData.mSensorInfo;
				// A sample without spectral data ends the loop, so later samples are not added in
				// this pass.
				if (spectralData == null) {
					return;
				}
				String mRecordName = measurementData.mRecordName;

				double spectralPlotData2[] = new double[spectralData.length];
				if (k < (noSamples - iPlotsShown)) {
					spectralPlotData2 = null;
				} else {
					spectralPlotData2 = getTransformedData(spectralData, sensorInfo, false);
				}
				// The line color comes from the raw spectrum, and is darkened by updateLineColor
				// when the background is hidden.
				int color[] = getColor(sensorInfo, spectralData, "D65/10"); 
				color = updateLineColor(color);
				if (!bAddNew) {
					updateData(measurementData.mRecordID, mRecordName, formDataPointSeries(spectralPlotData2, sensorInfo), Color.rgb(color[0], color[1], color[2]));
				} else {

					Data data = new Data();
					List<PointF> pointF = formDataPointSeries(spectralPlotData2, sensorInfo);
					data.plotCtrlUid = mSpecPlotCtrl.addSampleSeries(pointF, Color.rgb(color[0], color[1], color[2]), mRecordName);
					data.appUid = measurementData.mRecordID;
					mDataList.add(data);

				}
			}
		}
	}

	/**
	 * Replaces the points, name and color of an existing series. The record id "STANDARD" selects
	 * the standard's series; any other id updates each sample entry with a matching record id.
	 */
	private void updateData(String appuid, String oRecordName, List<PointF> pointF, int color) {

		if (appuid.equals("STANDARD")) {
			mSpecPlotCtrl.updateData(mStdData.plotCtrlUid, oRecordName, pointF, color);

		} 
		else {
			for (int i = 0; i < mDataList.size(); i++) 
			{
				if (mDataList.get(i).appUid.equals(appuid)) 
					{
					mSpecPlotCtrl.updateData(mDataList.get(i).plotCtrlUid, oRecordName, pointF, color);
				}
			}
		}
	}

	/**
	 * Adds one series for the last sample in the list. Only mSpectralPointCount values are copied
	 * from the sample's data, so the curve has exactly that many points.
	 */
	private void addSampleSpectralPlot(DataObject dataObject) {

		if (dataObject != null) {

			SensorInfo sensorInfo;
			double[] spectralData;
			sensorInfo = dataObject.mArrSamplesData.get(dataObject.mArrSamplesData.size() - 1).mSensorInfo;
			spectralData = new double[sensorInfo.mSpectralPointCount];
			double[] dData = dataObject.mArrSamplesData.get(dataObject.mArrSamplesData.size() - 1).mSpectralData;
			if (dData == null) {
				return;
			}
			for (int j = 0; j < sensorInfo.mSpectralPointCount; j++) {
				spectralData[j] = dData[j];
			}
			String mRecordName = dataObject.mArrSamplesData.get(dataObject.mArrSamplesData.size() - 1).mRecordName;
			double spectralPlotData2[] = new double[spectralData.length];
			spectralPlotData2 = getTransformedData(spectralData, sensorInfo, false);
			int color[] = getColor(sensorInfo, spectralData, "D65/10"); 
			color = updateLineColor(color);
			Data data = new Data();
			data.plotCtrlUid = mSpecPlotCtrl.addSampleSeries(formDataPointSeries(spectralPlotData2, sensorInfo), Color.rgb(color[0], color[1], color[2]), mRecordName);
			data.appUid = dataObject.mArrSamplesData.get(dataObject.mArrSamplesData.size() - 1).mRecordID;
			mDataList.add(data);
		}
	}

	/**
	 * Returns the spectrum converted to the current mode, or null if there is no data object, no
	 * calculator, or the calculator reports failure. Difference modes compare the sample against
	 * the cached standard spectrum; every other mode transforms the sample alone.
	 */
	private double[] getTransformedData(double[] spectralData, SensorInfo sensorInfo, boolean bAddNew) {

		DataObject dataObject = getDocument().getDataObject();
		if (dataObject == null) {
			return null;
		}
		IColorCalculator iColorCalculator = getColorCalculator();
		if (iColorCalculator == null) {
			return null;
		}
		double[] obtainedSpectral = new double[spectralData.length];

		boolean isDiff = false;
		if (mspectralDiff != null) {
			for (int k = 0; k < mspectralDiff.length; k++) {
				if (mSpectralDataType.equals(mspectralDiff[k])) {
					isDiff = true;
					break;
				}
			}
		}
		// Only the standard path passes true. It copies the input so that later sample calls in a
		// difference mode use this standard as the reference.
		if (bAddNew) {
			SensorInfo standardSensorInfo = dataObject.mStandardData.mSensorInfo;
			mStandardSpectralData = new double[spectralData.length];
			for (int i = 0; i < spectralData.length; i++) {
				mStandardSpectralData[i] = spectralData[i];
			}
		}

		boolean bStatus;
		if (!isDiff) {

			bStatus = iColorCalculator.calcSpectralTransformationNew(mSpectralDataType, sensorInfo.mSensorType, sensorInfo.mSensorMode, sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL,
					sensorInfo.mInterval, spectralData, obtainedSpectral);
		} else {

			// In difference mode, the standard's sensor info describes the reference spectrum and
			// the sample's own sensor info describes the sample.
			SensorInfo standardSensorInfo = dataObject.mStandardData.mSensorInfo;
			if (standardSensorInfo == null) {
				return null;
			}
			double[] sampleSpectral = new double[sensorInfo.mSpectralPointCount];
			double[] standardSpectral = dataObject.mStandardData.mSpectralData;
			if (standardSpectral == null) {
				return null;
			}

			for (int i = 0; i < spectralData.length; i++) {
				sampleSpectral[i] = standardSpectral[i];
			}

			bStatus = iColorCalculator.calcSpectralDiffNew(mSpectralDataType, standardSensorInfo.mSensorType, standardSensorInfo.mSensorMode, standardSensorInfo.mLensSize, standardSensorInfo.mStartWL,
					standardSensorInfo.mEndWL, standardSensorInfo.mInterval, mStandardSpectralData, sensorInfo.mSensorType, sensorInfo.mSensorMode, sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL,
					sensorInfo.mInterval, spectralData, obtainedSpectral);
		}

		if (!bStatus) {

			return null;
		}
		return obtainedSpectral;
	}

	/**
	 * Turns values into plot points spaced by the sensor interval. For example, start 400 with
	 * interval 10 puts index 3 at x = 430. A null input gives a null list.
	 */
	private List<PointF> formDataPointSeries(final double[] data, SensorInfo sensorInfo) {
		if (data == null) {
			return null;
		}
		List<PointF> vals = new ArrayList<PointF>();
		for (int i = 0; i < data.length; i++) {

			vals.add(new PointF(sensorInfo.mStartWL + sensorInfo.mInterval * i, (float) data[i]));
		}
		return vals;
	}

	@Override
	public void setColorCalculator(IColorCalculator iColorCalculator) {
		super.setColorCalculator(iColorCalculator);
		initializeViewConfigDetails();
	}

	/**
	 * Finds the plot series for the sample record id in hint, then gives it that sample's current
	 * name from the data object. Nothing happens if the id is empty or has no series.
	 */
	private void renameRecord(String hint, DataObject dataObject) {
		if ((hint == null) || (hint.isEmpty())) {
			return;
		}
		double uid = -1;
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).appUid.equals(hint)) {
				uid = mDataList.get(i).plotCtrlUid;
				break;
			}
		}
		if (uid == -1) {
			return;
		}
		for (int i = 0; i < dataObject.mArrSamplesData.size(); i++) {
			if (hint.equals(dataObject.mArrSamplesData.get(i).mRecordID)) {
				mSpecPlotCtrl.renameRecord(uid, dataObject.mArrSamplesData.get(i).mRecordName);
				break;
			}
		}
	}

	/**
	 * Removes the series for the given record id: the standard's series when the id is "STANDARD",
	 * otherwise the first sample entry with a matching id.
	 */
	private void deleteRecord(String hint) {
		 if((hint==null)||(hint.isEmpty()))
	        {
	        	return;
	        }
	  
	        if (!hint.equals("STANDARD")) 
	        {
	            for (int i = 0; i < mDataList.size(); i++)
	            {
	                if (mDataList.get(i).appUid.equals(hint))
	                {
	                	
	                    mSpecPlotCtrl.removeRecord(mDataList.get(i).plotCtrlUid);
	                    break;
	                }
	            }
	          
	        }
	        else
	        mSpecPlotCtrl.removeRecord(mStdData.plotCtrlUid);
	       

	}

	public Bitmap getViewBitmap() {
		return mSpecPlotCtrl.getViewBitmap();
	}

	@Override
	public void print(PrintReportManager printReportManager) {
		LogRecorder.logRecord("Start SpecPlotView Print");
		if (!getDocument().getDBManager().getApplicationProfileManager().getProfileBoolean("PRINT_SETUP", getViewName(), false)) {
			return;
		}
		printReportManager.breakPage();
		printReportManager.createEmptyRow(1000, 10);

		String sViewTitle = getContext().getResources().getString(R.string.sp_ViewTitle);
		printReportManager.createNewRow();
		printReportManager.createTextColumn(sViewTitle, printReportManager.getPageWidth(), 12, Typeface.BOLD, Color.BLACK);
		printReportManager.enableColumnBorder(false, 0);
		printReportManager.addCol();
		printReportManager.addRow();

		printReportManager.createNewRow();
		Bitmap viewBitmap = getViewBitmap();
		printReportManager.createImageColumn(viewBitmap, viewBitmap.getWidth() - 100, viewBitmap.getHeight(), false);
		printReportManager.addCol();
		printReportManager.addRow();
		LogRecorder.logRecord("End SpecPlotView Print");

	}

	@Override
	public void onLegendPrevClick() {

		ArrayList<Double> CurrentUid = mSpecPlotCtrl.getCurrentPageUID();
		ArrayList<String> currentUidList = new ArrayList<String>();
		Hashtable<String, Double> CurrentuidHashTable = new Hashtable<String, Double>();
		for (int i = 0; i < CurrentUid.size(); i++) {
			for (int j = 0; j < mDataList.size(); j++) {

				if (CurrentUid.get(i) == mDataList.get(j).plotCtrlUid) {
					currentUidList.add(mDataList.get(j).appUid);
					CurrentuidHashTable.put(mDataList.get(j).appUid, CurrentUid.get(i));
				}
			}

		}

		for (int i = 0; i < CurrentUid.size(); i++) {
			if (CurrentUid.get(i) == mStdData.plotCtrlUid) {
				currentUidList.add(mStdData.appUid);
				CurrentuidHashTable.put(mStdData.appUid, mStdData.plotCtrlUid);
				break;

			} 
		}

		setPageData(currentUidList, CurrentuidHashTable);
			}
	
	
	/**
	 * For each id on the page, finds the sample with that record id, transforms its spectrum and
	 * updates its series in place. It returns at the first sample with no data or a failed
	 * transformation.
	 */
	public void setPageData(ArrayList<String> currentUidList, Hashtable<String, Double> currentUidHashTable) {
		IDocument document = getDocument();
		if (document != null) {
			DataObject dataObject = document.getDataObject();
			if (dataObject == null) {
				return;
			}
			if (dataObject.mArrSamplesData.size() == 0) {
				return;
			}
			
			
			for (int i = 0; i < currentUidHashTable.size(); i++) {

				for (int j = 0; j < dataObject.mArrSamplesData.size(); j++) {
					if (currentUidList.get(i) == dataObject.mArrSamplesData.get(j).mRecordID) {

						
						MeasurementData measurementData = dataObject.mArrSamplesData.get(j);
						double[] mSpectralData = measurementData.mSpectralData;
						SensorInfo mSensorInfo = measurementData.mSensorInfo;
						if (mSpectralData == null) {
							return;
						}
						String mRecordName = measurementData.mRecordName;

						double spectralPlotData2[] = new double[mSpectralData.length];

						spectralPlotData2 = getTransformedData(mSpectralData, mSensorInfo, false);
						if (spectralPlotData2 == null) {
							return;
						}
								int color[] = getColor(mSensorInfo, mSpectralData, "D65/10");
							int color1[] = updateLineColor(color);
										
							mSpecPlotCtrl.updateData(currentUidHashTable.get(currentUidList.get(i)), mRecordName, formDataPointSeries(spectralPlotData2, mSensorInfo), Color.rgb(color1[0], color1[1], color1[2]));
					
							
					}
				}
			}

		}
	}
	@Override
	public void onLegendNextClick() {

		ArrayList<Double> CurrentUid = mSpecPlotCtrl.getCurrentPageUID();
		ArrayList<String> currentUidList = new ArrayList<String>();
		Hashtable<String, Double> CurrentuidHashTable = new Hashtable<String, Double>();
		for (int i = 0; i < CurrentUid.size(); i++) {
			for (int j = 0; j < mDataList.size(); j++) {
				if (CurrentUid.get(i) == mDataList.get(j).plotCtrlUid) {
					currentUidList.add(mDataList.get(j).appUid);
					CurrentuidHashTable.put(mDataList.get(j).appUid, CurrentUid.get(i));
				}
			}
		}
		for (int i = 0; i < CurrentUid.size(); i++) {
			if (CurrentUid.get(i) == mStdData.plotCtrlUid) {
				currentUidList.add(mStdData.appUid);
				CurrentuidHashTable.put(mStdData.appUid, mStdData.plotCtrlUid);
				break;
			}
		}

		setPageData(currentUidList, CurrentuidHashTable);
	}
	
	/**
	 * Updates the series of samples from startIndex up to startIndex plus the page size. It
	 * returns without changes when that window would pass the last sample. For example, with 20
	 * samples, 10 shown and start 5, samples 5 to 14 are updated; with 12 samples it returns.
	 */
	private void updateSampleSpectralPlot(int startIndex) {

		if (startIndex < 0) {
			startIndex = 0;
		}
		IDocument document = getDocument();
		if (document != null) {

			DataObject dataObject = document.getDataObject();
			if (dataObject == null) {
				return;
			}
			int noSamples = dataObject.mArrSamplesData.size();
			if (noSamples == 0) {
				return;
			}
			int endIndex = 0;
					
			if ((startIndex + mSpecPlotCtrl.getPlotsShown()) <= noSamples) {
				endIndex = startIndex + mSpecPlotCtrl.getPlotsShown();
			} else if (noSamples <= ( mSpecPlotCtrl.getPlotsShown()+startIndex)) {
				endIndex=-1;
			}
			if(endIndex==-1)
			{
				return;
			}
			for (int k = startIndex; k < endIndex; k++) {
				
				MeasurementData measurementData = dataObject.mArrSamplesData.get(k);
				double[] spectralData = measurementData.mSpectralData;
				SensorInfo sensorInfo = measurementData.mSensorInfo;

				if (spectralData == null) {
					return;
				}
				String mRecordName = measurementData.mRecordName;

				double spectralPlotData2[] = new double[spectralData.length];
				spectralPlotData2 = getTransformedData(spectralData, sensorInfo, false);
				if (spectralPlotData2 == null) {
					return;
				}
				int color[] = getColor(sensorInfo, spectralData, "D65/10");
											
				updateData(measurementData.mRecordID, mRecordName, formDataPointSeries(spectralPlotData2, sensorInfo), Color.rgb(color[0], color[1], color[2]));
			}
		}

	}
	@Override
	public void savePageCount(int count) {
		mLegendPageCount = count;
		saveViewOptions();
	}
	
	
	
	/**
	 * With the background shown, colors are returned unchanged. Otherwise each channel above 200
	 * drops by 100, so (239, 147, 247) becomes (139, 147, 147). The passed array is modified in
	 * place.
	 */
	private int[] updateLineColor(int color[]) {
		if (mShowBkg) {
			return color;
		}
		for (int j = 0; j < color.length; j++) {
			if (color[j] > 200) {
				color[j] = color[j] - 100;
			}
		}
		return color;

	}

	/**
	 * Links a series id returned by the plot control to the application's record id for the same
	 * measurement.
	 */
	class Data {
		double plotCtrlUid;
		String appUid;
	}

}
