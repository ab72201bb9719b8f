/*
 * Edits the tolerances and the reference standard for the current scale and illumination/observer
 * pair. The tolerances appear as three min/max rows, one for each scale label. Values move between
 * those rows and the Tolerances object in mClonedTolerances: showToleranceValues fills the rows
 * and setToleranceValues writes them back. The standard in mStandard comes from one of three
 * places: a sensor read (readStandard, the name prompt, AsyncRead, then onRead, which saves it to
 * the database), a recall dialog (onRecallStandard) or a hitch dialog (OnHitchStandard).
 * displayStandardFields converts that standard to the current scale for display.
 * calculateAutoTolerances derives tolerances from the standard through the ColorCalculator.
 */
package com.belnetra.essentials.stdtols;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.IHitchStandard;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.promptdlg.IPromptNameIDs;
import com.belnetra.essentials.promptdlg.PromptNameExtraProdIDsDlg;
import com.belnetra.essentials.readOps.AsyncRead;
import com.belnetra.essentials.readOps.IAsyncRead;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.text.SimpleDateFormat;

/**
 * The page implements the recall, async-read and hitch callback interfaces, so the dialogs and the
 * reader it starts report their results back to it.
 */
public class ToleranceScalesPage extends ToleranceBasePage implements IRecallListener,IAsyncRead,IHitchStandard {

	private Button			mBtnRead, mBtnHitch;
	private TextView		mLabel0, mLabel1, mLabel2, mtvScale, mtvIllObs;
	private EditText		mMin0, mMax0, mMin1, mMax1, mMin2, mMax2;
	private EditText		meditStandard0, meditStandard1, meditStandard2;
	private View mScaleLayout;
	private CustomSpinner mSpinnerStandards;
	/**
	 * Set only in readStandard, so onRead re-enables the frame's read button only after a read
	 * that this page started.
	 */
	private ISensorManager mgrSensor;

	/**
	 * This is the standard the page currently shows. It is replaced by onRead, onRecallStandard,
	 * OnHitchStandard, onSelectNumeric (which takes the document's standard data), setStandardData
	 * and setStandardValues.
	 */
	public StandardMeasurement	mStandard;
	/**
	 * Anonymous listeners use this self-reference to pass the page as the IAsyncRead callback,
	 * because inside a listener "this" is the listener itself.
	 */
	ToleranceScalesPage thisPage			= null;
	private TextView mLabelNegitive0, mLabelPositive0, mLabelNegitive1, mLabelPositive1,
		mLabelNegitive2, mLabelPositive2;
	/**
	 * Filled by the name prompt and by displayStandardName. It is also used to name the audit
	 * event in saveStdToDB.
	 */
	public String			mstrStdName	= "";
	/** Standard types as String */
	String[] mStdTypes					= {"", "", "", ""};
	public int mStandardType 		= MeasurementData.STD_TYPE_PHYSICAL;
	/**
	 * Becomes true after onRecallStandard and false after onRead.
	 */
	public boolean mIsStandardRecalled	= false;

	public HitchData hitchdata;

	public AutoCompleteTextView mactvStandard;

	private EditText txtProdID;
	private EditText txtExtraID;
	/**
	 * Holds the read-standard label after onRead; getEvent returns it.
	 */
	private String mstrEvent = "";
	/**
	 * setDefaults fills this from the document's standard data.
	 */
	public StandardMeasurement minitStd = new StandardMeasurement();
	/**
	 * Stays null until setClonedTolerance, onRead or onRecallStandard runs. showTolerances and
	 * setTolerances do nothing while it is null.
	 */
	public Tolerances                       mClonedTolerances;
	/**
	 * Header row that is visible only in absolute mode.
	 */
	private TableRow mRowMinmax;
	

	/**
	 * The order matters. defineControls inflates the layout and finds the views,
	 * addControlListeners needs those views, and initControls fills the spinner and displays the
	 * document's standard.
	 */
	public ToleranceScalesPage(Context context) {
		super(context);
		thisPage = this;
		mContext = context;
		defineControls();
		addControlListeners();
		initControls();
	}
	
	/**
	 * Returning true consumes the long click, so the min/max fields never get their default
	 * long-press handling.
	 */
	View.OnLongClickListener longListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	};

	/**
	 * The layout is inflated without a parent, and its root is what getView hands to the host.
	 */
	private void defineControls() {
		LayoutInflater infi = LayoutInflater.from(mContext);
		mScaleLayout = infi.inflate(R.layout.app_preferences_tolerances_scales, null);
		mtvScale = (TextView) mScaleLayout.findViewById(R.id.workspace_tolerances_Scale);
		mtvIllObs = (TextView) mScaleLayout.findViewById(R.id.workspace_tolerances_IllObs);
		mactvStandard = (AutoCompleteTextView) mScaleLayout.findViewById(R.id.actvStandardName);
		// Suggestions start appearing after the first typed character.
		mactvStandard.setThreshold(1);
		txtProdID = (EditText) mScaleLayout.findViewById(R.id.txtProdID);
		txtExtraID = (EditText) mScaleLayout.findViewById(R.id.txtExtraID);
		mSpinnerStandards = (CustomSpinner) mScaleLayout.findViewById(R.id.spinner_standards);
		mBtnRead = (Button) mScaleLayout.findViewById(R.id.btn_scales_read);
		mBtnHitch		= (Button) mScaleLayout.findViewById(R.id.btn_scales_hitch);
		meditStandard0 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_0_standard);
		meditStandard1 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_1_standard);
		meditStandard2 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_2_standard);
		mLabel0 = (TextView) mScaleLayout.findViewById(R.id.label_workspace_tolerances_scales_0);
		mLabel1 = (TextView) mScaleLayout.findViewById(R.id.label_workspace_tolerances_scales_1);
		mLabel2 = (TextView) mScaleLayout.findViewById(R.id.label_workspace_tolerances_scales_2);
		mMin0 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_0_negative);
		mMax0 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_0_positive);
		mMin1 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_1_negative);
		mMax1 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_1_positive);
		mMin2 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_2_negative);
		mMax2 = (EditText) mScaleLayout.findViewById(R.id.edittext_workspace_tolerances_scales_2_positive);
		mMin0.setOnLongClickListener(longListener);
		mMin1.setOnLongClickListener(longListener);
		mMin2.setOnLongClickListener(longListener);
		mMax0.setOnLongClickListener(longListener);
		mMax1.setOnLongClickListener(longListener);
		mMax2.setOnLongClickListener(longListener);
		
		mLabelNegitive0=(TextView)mScaleLayout.findViewById(R.id.scales_label_negitive_0);
		mLabelPositive0=(TextView)mScaleLayout.findViewById(R.id.scales_label_positive_0);
		
		mLabelNegitive1=(TextView)mScaleLayout.findViewById(R.id.scales_label_negitive_1);
		mLabelPositive1=(TextView)mScaleLayout.findViewById(R.id.scales_label_positive_1);
		
		mLabelNegitive2=(TextView)mScaleLayout.findViewById(R.id.scales_label_negitive_2);
		mLabelPositive2=(TextView)mScaleLayout.findViewById(R.id.scales_label_positive_2);
		
		mRowMinmax=(TableRow)mScaleLayout.findViewById(R.id.scales_row_minmax);
	}

	private void addControlListeners() {
		try {
			mMin0.setOnLongClickListener(longListener);
			mMin1.setOnLongClickListener(longListener);
			mMin2.setOnLongClickListener(longListener);
			mMax0.setOnLongClickListener(longListener);
			mMax1.setOnLongClickListener(longListener);
			mMax2.setOnLongClickListener(longListener);
			

			mSpinnerStandards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Maps the new spinner position to a standard type and refreshes the fields.
					onChangeStandard(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Dispatches on mStandardType, not on the spinner text. Retrieval opens the recall
			// dialog and physical starts a sensor read. Other types do nothing here, and
			// onChangeStandard disables the button for them.
			mBtnRead.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String strStandardType = (String)mSpinnerStandards.getSelectedItem();
					if (mStandardType == MeasurementData.STD_TYPE_RETRIEVAL) {
						retrieveStandard();
					} else if(mStandardType == MeasurementData.STD_TYPE_PHYSICAL){
						readStandard();
					}
				}
			});
			
			mBtnHitch.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{ 
						onHitch();
					}
				});

			// Loads the database's standard names into the name field's suggestion list.
			updateStandardsList();
		} catch (Exception e) {
		}		
	}

	/**
	 * Fills the spinner in mStdTypes order and starts from an empty standard. If the job has
	 * already read a standard, that standard is copied in from the document before the fields are
	 * displayed.
	 */
	private void initControls() {
		setName(getContext().getString(R.string.str_scales_label));
		mStdTypes[0] = mContext.getString(R.string.workspace_tolerances_physical);
		mStdTypes[1] = mContext.getString(R.string.workspace_tolerances_adhoc);
		mStdTypes[2] = mContext.getString(R.string.workspace_tolerances_numeric);
		mStdTypes[3] = mContext.getString(R.string.workspace_tolerances_retrieveFromDB);
		
		mSpinnerStandards.addItems(mStdTypes);
		// Standard measurement
		
		mStandard = new StandardMeasurement();
		if(getDocument().getJob().mbStandardRead)
			mStandard.copyMeasurementDataToStd(getDocument().getDataObject().mStandardData);
		displayStandardFields(getsensorinfo());
		enablePrivileges();
	}

	/**
	 * Expects at least three labels, one for each row.
	 */
	private void setScaleLabels(String arrLabels[]) {
		mLabel0.setText(arrLabels[0]);
		mLabel1.setText(arrLabels[1]);
		mLabel2.setText(arrLabels[2]);
	}

	/**
	 * Shared buffer that getValues returns. Each call overwrites it, so a caller must use the
	 * result before calling again.
	 */
	private double[] mTempValues	= new double[2];

	/**
	 * Get the values from Min and Max text boxes with respect to the index value of the label
	 * 
	 * @param index
	 * :Index of label(0..2)
	 * 
	 * @return double array contains Min and Max values of the tolerence
	 */
	private double[] getValues(int index) {
		// An empty field reads as 0.0. For example, Min0 "" and Max0 "1.5" give {0.0, 1.5}. An
		// index outside 0..2 returns the buffer with its previous contents.
		switch (index) {
			case 0:
				if(mMin0.getText().toString().equals(""))
					mTempValues[0] = 0.0d;
				else
					mTempValues[0] = StringVSIds.parseDoubleValueFromString(mMin0.getText().toString());

				if(mMax0.getText().toString().equals(""))
					mTempValues[1] = 0.0d;
				else
					mTempValues[1] = StringVSIds.parseDoubleValueFromString(mMax0.getText().toString());
				break;
			case 1:
				if(mMin1.getText().toString().equals(""))
					mTempValues[0] = 0.0d;
				else
					mTempValues[0] = StringVSIds.parseDoubleValueFromString(mMin1.getText().toString());
				if(mMax1.getText().toString().equals(""))
					mTempValues[1] = 0.0d;
				else
					mTempValues[1] = StringVSIds.parseDoubleValueFromString(mMax1.getText().toString());
				break;
			case 2:
				if(mMin2.getText().toString().equals(""))
					mTempValues[0] = 0.0d;
				else
					mTempValues[0] = StringVSIds.parseDoubleValueFromString(mMin2.getText().toString());
				if(mMax2.getText().toString().equals(""))
					mTempValues[1] = 0.0d;
				else
					mTempValues[1] = StringVSIds.parseDoubleValueFromString(mMax2.getText().toString());
				break;
		}
		return mTempValues;
	}

	/**
	 * Set the new values to the tolerences
	 * 
	 * @param strScaleName
	 * :Scale name
	 * @param strIllObs
	 * :Light source
	 */
	private void setTolerances(String strScaleName, String strIllObs) {
		// Row i is written to label i of the given scale. The Max value is passed before the Min
		// value, which is the same order setToleranceFields reads back.
		if(mClonedTolerances == null)
			return;
		String arrLabels[] = getColorCalculator().getScaleLabels(strScaleName);
		if(arrLabels == null)
			return;
		double[] dblTols;
		// Only as many rows as the scale has labels are stored.
		for (int i = 0; i < arrLabels.length; i++) {
			dblTols = getValues(i);
			mClonedTolerances.setScaleTolerances(strScaleName, strIllObs, arrLabels[i], dblTols[1], dblTols[0]);
		}
	}

	/**
	 * values[1] goes into the Min field and values[0] into the Max field. A value of exactly zero
	 * is shown as "0", and any other value with three decimals, for example 0.25 becomes "0.250".
	 */
	private void setValues(double[] values, int index) {
		String strPos = "0";
		String strNeg = "0";
		if(values != null) {
			double d = values[1];
			if(d != 0.0d)
				strPos = String.format("%.03f", d);
			d = values[0];
			if(d != 0.0d)
				strNeg = String.format("%.03f", d);
		}

		switch (index) {
			case 0:
				mMin0.setText(strPos);
				mMax0.setText(strNeg);
				break;
			case 1:
				mMin1.setText(strPos);
				mMax1.setText(strNeg);
				break;
			case 2:
				mMin2.setText(strPos);
				mMax2.setText(strNeg);
				break;
		}
	}

	/**
	 * Show the tolerances
	 * 
	 * @param strScale
	 *            : Scale name
	 * @param strIllObs
	 *            : Light source name
	 */
	private void showTolerances(String strScale, String strIllObs) {
		// Writes the page's current tolerance mode onto the tolerances before reading values from
		// them.
		if(mClonedTolerances == null)
			return;
		String arrLabels[] = getColorCalculator().getScaleLabels(strScale);
		setScaleLabels(arrLabels);
		mClonedTolerances.mToleranceType = mTolMode;
		// With no labels, the row values are left as they were.
		if(arrLabels != null) {
			for (int i = 0; i < arrLabels.length; i++) {
				setToleranceFields(mClonedTolerances.getScaleTolerances(strScale, strIllObs, arrLabels[i]), i);
			}
		}
	}

	/**
	 * Update tolerances display for given row of scale
	 * 
	 * @param dblTols
	 *            : Tolerances value
	 * @param index
	 *            : Scale label index
	 */
	private void setToleranceFields(double[] dblTols, int index) {
		// A null array shows "0" in both fields. Otherwise index 1 goes to the Min field and index
		// 0 to the Max field, each with three decimals, for example 1.5 becomes "1.500".
		String strNeg = "0";
		String strPos = "0";
		if(dblTols != null) {
			strNeg = String.format("%.03f", dblTols[1]);
			strPos = String.format("%.03f", dblTols[0]);
		}

		switch (index) {
			case 0:
				mMin0.setText(strNeg);
				mMax0.setText(strPos);
				break;
			case 1:
				mMin1.setText(strNeg);
				mMax1.setText(strPos);
				break;
			case 2:
				mMin2.setText(strNeg);
				mMax2.setText(strPos);
				break;
		}
	}

	
	
	/**
	 * Stores the given object and adopts its tolerance mode, then shows the scale and
	 * illumination/observer names prefixed with ": ". The rows are not refreshed here; call
	 * showToleranceValues afterwards.
	 */
	public void setClonedTolerance(Tolerances clonedTolerances) {
		
		this.mClonedTolerances = clonedTolerances;
		mTolMode = clonedTolerances.mToleranceType;
		mtvScale.setText(": "+mstrScale);
		mtvIllObs.setText(": "+mstrIllObs);
		
	}
	
	public void showToleranceValues() {
		showTolerances(mstrScale, mstrIllObs);
	}

	/**
	 * Writes the edited rows back into mClonedTolerances for the current scale and
	 * illumination/observer pair.
	 */
	public void setToleranceValues() {
		setTolerances(mstrScale, mstrIllObs);
	}
	public View getView() {
		return mScaleLayout;
	}

	/**
	 * A null calculator is ignored. Otherwise the row labels are renamed for the current scale.
	 */
	public void setColorCalculator(ColorCalculator colorcalc) {
		if(colorcalc == null)
			return;
		super.setColorCalculator(colorcalc);

		if(colorcalc != null) {
			if(mstrScale != null) {
				setScaleLabels(colorcalc.getScaleLabels(mstrScale));
			}
		}
	}

	/**
	 * Holds the six values from the last calculateAutoTolerances, or null if that calculation
	 * failed. Indices 0..2 are the plus side and 3..5 the minus side, one per label.
	 */
	private double[] mdblCalcAutoTol	= null;

	/**
	 * Ignores its arguments and returns the stored result from the last calculation.
	 */
	private double[] getAutoTolerances(String strScale, String strIllObs) {
		return mdblCalcAutoTol;
	}

	/**
	 * The difference form (mode 34) is written first and the absolute form (mode 17) second. The
	 * absolute values therefore overwrite the scale tolerances, while the difference tolerances
	 * stay. showTolerances then stamps the page's own mode back onto the object.
	 */
	public void calculateAutoTolerances() {
		mdblCalcAutoTol = calcAutoTolerances(mstrScale, mstrIllObs);
		setDiffAutoToleranceValues(mstrScale, mstrIllObs);
		setAbsoluteAutoToleranceValues(mstrScale, mstrIllObs);
		showTolerances(mstrScale, mstrIllObs);
	}

	/**
	 * Calculate Auto Tolerances
	 * 
	 * @param strScale
	 *            : Scale Name
	 * @param strIllObs
	 *            : Illumination and Observer Value
	 * @return Auto tolerances values
	 */
	private double[] calcAutoTolerances(String strScale, String strIllObs) {
		// A numeric standard uses the typed tri-scale values, converted in place from the current
		// scale to XYZ, with start wavelength -1. Any other standard uses its spectral data with
		// start wavelength 400. Both paths modify mStandard's own SensorInfo. Any failure shows a
		// toast and returns null.
		double[] dblRetValueAuto = null;
		try {
			ColorCalculator colorcalc = getColorCalculator();
			Document doc = getDocument();
			if(colorcalc == null || doc == null)
				return null;
			if(mStandard == null){
				Toast.makeText(getContext(), getContext().getString(R.string.cp_label_stdnotavailable), Toast.LENGTH_SHORT)
						.show();
				return null;
			}
			double[] dblSpectralSTD;
			
			SensorInfo sensorinfo= mStandard.mSensorInfo;
			getColorCalculator().setStandardType(mStandard.mnStdType);
			if(mStandard.mnStdType == MeasurementData.STD_TYPE_NUMERIC) {
				
				dblSpectralSTD = getTriScaleData();				
				String strSrcTgt = strIllObs + ",VISTA";
				getColorCalculator().convertScale(strSrcTgt, strScale, "XYZ", dblSpectralSTD, dblSpectralSTD);
				sensorinfo.mStartWL = -1;
			}
			else
			{
				sensorinfo.mStartWL= 400;
				dblSpectralSTD = mStandard.mSpectralData;
			}
			// Missing data, or a first value of zero, counts as no usable standard.
			if(dblSpectralSTD != null && dblSpectralSTD[0]!=0) {
				double[] tempretValueAuto = new double[6];
				// Sensor parameters are passed as "type,mode,lens,start,end,interval".
				String strSensorParams = String.format("%s,%s,%d,%d,%d,%d", sensorinfo.mSensorType, sensorinfo.mSensorMode,
						sensorinfo.mLensSize, sensorinfo.mStartWL, sensorinfo.mEndWL, sensorinfo.mInterval);
					
				double lcRatio=doc.getJob().getLCRatio();
				double CMCFactor=doc.getJob().getCMCFactor();	
				double autoTolCorFactor = doc.getJob().getAutoToleranceCorrectionFactor();

				// The three job factors are joined with "#" at two decimals each, for example 2.0,
				// 1.0 and 1.0 give "2.00#1.00#1.00". A false return means the calculator cannot
				// produce auto tolerances for this scale.
				if(!colorcalc.calcAutoTolerances(strScale + "," + strIllObs, strSensorParams, dblSpectralSTD,
						String.format("%.02f", lcRatio) + "#" + String.format("%.02f", CMCFactor) + "#" + String.format("%.02f", autoTolCorFactor), tempretValueAuto)) {
					Toast.makeText(getContext(), getContext().getString(R.string.	workspace_tolerances_not_support_Msg),
							Toast.LENGTH_SHORT).show();
					return null;
				}
				dblRetValueAuto = tempretValueAuto;
			} else {
				Toast.makeText(getContext(), getContext().getString(R.string.cp_label_stdnotavailable), Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(getContext(), getContext().getString(R.string.workspace_tolerances_not_support_Msg),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Shows the exception text as a toast and returns whatever result was set before the
			// failure.
			Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		return dblRetValueAuto;
	}

	/**
	 * Set Auto Tolerances Absolute values
	 * 
	 * @param strScale
	 *            : Scale Name
	 * @param strIllObs
	 *            : Illumination and Observer Value
	 */
	private void setAbsoluteAutoToleranceValues(String strScale, String strIllObs) {
		// Turns the auto tolerances into absolute limits around the standard's own scale values.
		// Mode 17 is the value onScaleAbsolute also uses.
		try {
			double[] dblValues = getAutoTolerances(strScale, strIllObs);
			if(dblValues == null)
				return;
			mClonedTolerances.mToleranceType = 17;

			double[] scaledvalues = new double[6];
			
			double[] dblScaleData = new double[3]; 
			// Numeric standards take the typed values. All others are computed from spectral data
			// with the standard's sensor parameters.
			if(mStandardType == MeasurementData.STD_TYPE_NUMERIC)
			{
				dblScaleData = getTriScaleData();
			}
			else
			{				
				double[] dblSpetralData	 		= mStandard.mSpectralData;		

				SensorInfo sensorinfo = mStandard.mSensorInfo;
				String strSensorParams = String.format("%s,%s,%d,%d,%d,%d", sensorinfo.mSensorType, sensorinfo.mSensorMode,
						sensorinfo.mLensSize, sensorinfo.mStartWL, sensorinfo.mEndWL, sensorinfo.mInterval);
				getColorCalculator().calcScale(strIllObs, strScale, strSensorParams, dblSpetralData, dblScaleData);
			}
			
					
			// Upper limit is the standard plus the plus side. For example, L 50.0 with a plus
			// value of 1.2 gives 51.2.
			scaledvalues[0] = dblScaleData[0] + dblValues[0];
			scaledvalues[1] = dblScaleData[1] + dblValues[1];
			scaledvalues[2] = dblScaleData[2] + dblValues[2];

			// Lower limit is the standard minus the minus side. For example, L 50.0 with a minus
			// value of 0.8 gives 49.2.
			scaledvalues[3] = dblScaleData[0] - dblValues[3];
			scaledvalues[4] = dblScaleData[1] - dblValues[4];
			scaledvalues[5] = dblScaleData[2] - dblValues[5];
			
			String arrLabels[] = getColorCalculator().getScaleLabels(strScale);

			for (int i = 0; i < arrLabels.length; i++) {
				mClonedTolerances.setScaleTolerances(strScale, strIllObs, arrLabels[i], scaledvalues[i], scaledvalues[i + 3]);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Set Auto Tolerances diff values
	 * 
	 * @param strScale
	 *            : Scale Name
	 * @param strIllObs
	 *            : Illumination and Observer Value
	 */
	private void setDiffAutoToleranceValues(String strScale, String strIllObs) {
		// Stores the auto values directly as the plus and minus tolerances of each label, in mode
		// 34, the value onScaleDifference uses.
		try {
			double[] dblValues = getAutoTolerances(strScale, strIllObs);
			String arrLabels[];
			if(dblValues == null)
				return;
			arrLabels = getColorCalculator().getScaleLabels(strScale);
			mClonedTolerances.mToleranceType = 34;
			for (int i = 0; i < arrLabels.length; i++) {
				mClonedTolerances.setScaleTolerances(strScale, strIllObs, arrLabels[i], dblValues[i], dblValues[i + 3]);
			}
			
			// Only these three scale names, matched exactly, also get difference tolerances keyed
			// by their difference-term names. Other scales get only the per-label values.
			if(strScale.equals("CIELAB")){
				mClonedTolerances.setDiffTolerances("dL*", strIllObs, dblValues[0],dblValues[3]);
				mClonedTolerances.setDiffTolerances("da*", strIllObs, dblValues[1],dblValues[4]);
				mClonedTolerances.setDiffTolerances("db*", strIllObs, dblValues[2],dblValues[5]);
			}
			if(strScale.equals("CIELCh")){
				mClonedTolerances.setDiffTolerances("dL*", strIllObs, dblValues[0],dblValues[3]);
				mClonedTolerances.setDiffTolerances("dC*", strIllObs, dblValues[1],dblValues[4]);
				mClonedTolerances.setDiffTolerances("dh", strIllObs, dblValues[2],dblValues[5]);
			}
			if(strScale.equals("BelneTra")){
				mClonedTolerances.setDiffTolerances("dL", strIllObs, dblValues[0],dblValues[3]);
				mClonedTolerances.setDiffTolerances("da", strIllObs, dblValues[1],dblValues[4]);
				mClonedTolerances.setDiffTolerances("db", strIllObs, dblValues[2],dblValues[5]);
			}	
		} catch (Exception e) {
		}
	}

	public void setDocument(Document doc) {
		super.setDocument(doc);
	}

	/**
	 * Needs a non-null mStandard. It returns the standard's own SensorInfo, so the wavelength
	 * changes made by displayStandardFields are visible through it.
	 */
	public SensorInfo getsensorinfo() {

		return mStandard.mSensorInfo;
	}

	public String getSelectedScale() {
		return mstrScale;
	}

	public String getSelectedIllObs() {
		return mstrIllObs;
	}

	/**
	 * Shows the min/max header, clears the sign labels, switches to mode 17 and refreshes the
	 * rows.
	 */
	@Override
	public void onScaleAbsolute() {
		mRowMinmax.setVisibility(View.VISIBLE);
		mLabelNegitive0.setText("");
		mLabelPositive0.setText("");
		
		mLabelNegitive1.setText("");
		mLabelPositive1.setText("");
		
		mLabelNegitive2.setText("");
		mLabelPositive2.setText("");	
		
		setToleranceMode(17);				
		showToleranceValues();
		
	}
	
	/**
	 * Hides the min/max header, labels each row "-" and "+", switches to mode 34 and refreshes the
	 * rows.
	 */
	@Override
	public void onScaleDifference() {
		mRowMinmax.setVisibility(View.GONE);
		mLabelNegitive0.setText("-");
		mLabelPositive0.setText("+");
		
		mLabelNegitive1.setText("-");
		mLabelPositive1.setText("+");
		
		mLabelNegitive2.setText("-");
		mLabelPositive2.setText("+");		
		
		setToleranceMode(34);		
		showToleranceValues();
	}
	
	/**
	 * Parses the three standard fields and returns null when all three are zero.
	 */
	public double[] getTriScaleData() {
		double [] dblTriScaleData=new double[3];
		try {
			dblTriScaleData[0] = StringVSIds.parseDoubleValueFromString(meditStandard0.getText().toString());
			dblTriScaleData[1] = StringVSIds.parseDoubleValueFromString(meditStandard1.getText().toString());
			dblTriScaleData[2] = StringVSIds.parseDoubleValueFromString(meditStandard2.getText().toString());

			if((dblTriScaleData[0] == 0.0d) && (dblTriScaleData[1] == 0.0d) && (dblTriScaleData[2] == 0.0d))
				return null;

			// For a hitched numeric standard, the typed values are replaced by the standard's
			// stored XYZ converted to the current scale.
			if((mStandardType == MeasurementData.STD_TYPE_NUMERIC) && (mStandard.mHitched)) {
				double[] dblXYZ = mStandard.getTristimulusScaleData();

				mColorCalculator.convertScale(mstrIllObs + ",VISTA", "XYZ", mstrScale, dblXYZ, dblTriScaleData);
			}
		} catch (Exception e) {
		}
	// If parsing fails part way, the values parsed so far are returned.
	return dblTriScaleData;
	}
	
	private void onChangeStandard(int position) {
		try {
			// Both controls are re-enabled first, so leaving a type that disabled them restores
			// them, subject to privileges.
			setEnableView(mBtnRead,true);
			setEnableView(mactvStandard,true);

			String selectedStandardType = mSpinnerStandards.getItemAtPosition(position).toString();
			
			// Retrieval relabels the button before enabling it, because setEnableView picks the
			// privilege key from the button's label.
			if(selectedStandardType == mStdTypes[3]) {
				mStandardType = MeasurementData.STD_TYPE_RETRIEVAL;
				mBtnRead.setText(mContext.getString(R.string.workspace_tolerances_retrieve));
				setEnableView(mBtnRead,true);
				setEnableView(mactvStandard,true);
			} else if(selectedStandardType == mStdTypes[0]) {
				mStandardType = MeasurementData.STD_TYPE_PHYSICAL;
				mBtnRead.setText(mContext.getString(R.string.app_string_read));
				mStandard.mnStdType = mStandardType;
			} else {
				setEnableView(mBtnRead, false);

				if(selectedStandardType == mStdTypes[1]) {
					mStandardType = MeasurementData.STD_TYPE_ADHOC;
				} else if(selectedStandardType == mStdTypes[2]) {
					onSelectNumeric(true);
					mStandardType = MeasurementData.STD_TYPE_NUMERIC;
				}
				mStandard.mnStdType = mStandardType;
			}

			
			displayStandardFields(mStandard.mSensorInfo);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Kept in a field so the OK handler can close the dialog it belongs to.
	 */
	PromptNameExtraProdIDsDlg promptDetailsDlg=null;
	/**
	 * Asks for a name, product ID and extra ID with empty defaults. A name that already exists in
	 * the database raises an alert whose OK re-opens this prompt. A new name fills the fields and
	 * starts an AsyncRead with the sensor manager set by readStandard; the measurement comes back
	 * through onRead.
	 */
	private void promptReadStandardDetails() {
		promptDetailsDlg = new PromptNameExtraProdIDsDlg(mContext);
		promptDetailsDlg.setTitle(mContext.getString(R.string.str_standard));
		promptDetailsDlg.setDefaults("", true, true);
		promptDetailsDlg.setPromptNameIDsListener(new IPromptNameIDs() {
			
			@Override
			public void onOk(String strName, String proID, String extID) {
				final String strStdName = strName;
				if(mDocument.getDBManager().verifyStandardNameExists(strStdName)) {
					String[] mArrBtns=new String[1];
					mArrBtns[0]=mContext.getString(R.string.OK);
					String strMessage = mContext.getString(R.string.ids_stdName_exists_alert);
					MessageBox mbObj = new MessageBox(mContext, mContext.getString(R.string.Alert), strMessage, MessageBox.MessgeBoxType.MB_POSITIVE, mArrBtns);
					mbObj.setMbEventListener(new MBEventListener() {
						public void onMBReturn(MessageBox.ReturnCodes returnValue) {
							if(returnValue == MessageBox.ReturnCodes.RETURN_POSITIVE)
								promptReadStandardDetails();
						}
					});
					mbObj.show();
					// The current dialog is closed whether or not the user goes on to re-prompt.
					promptDetailsDlg.closeDialog();
					return;
				}
				mstrStdName= strStdName;
				
				mactvStandard.setText(mstrStdName);
				txtProdID.setText(proID);
				txtExtraID.setText(extID);
				mactvStandard.setText(mstrStdName);
				AsyncRead async = new AsyncRead(getContext(), mgrSensor,thisPage);
				async.execute();		
		
				}
			
			@Override
			public void onCancel() {
			}
		});
		
		promptDetailsDlg.showDialog();
	}
	
	/**
	 * A null measurement is ignored.
	 */
	@Override
	public void onRead(MeasurementData data) {
		
		if (data == null)
			return;
		try {

			if(mgrSensor != null) {
				((EssentialsFrame) mContext).setReadButtonEnableStatus(true);
			}

			// Clears any hitch on the calculator, so the new physical standard is computed
			// unhitched.
			mColorCalculator.setHitchData(null, 0);
			data.mstrUserName = Job.mstrUserName;

			// The measurement gets a fresh Tolerances object before it is copied into the new
			// standard.
			data.mTolerances = new Tolerances();
			mStandard = new StandardMeasurement();
			mStandard.copyMeasurementDataToStd(data);
			// Name and IDs come from the fields that the prompt filled.
			mStandard.mRecordName = mactvStandard.getText().toString();
			mStandard.mstrProductID = txtProdID.getText().toString();
			mStandard.mstrExtraID = txtExtraID.getText().toString();
			mStandard.mnStdType = MeasurementData.STD_TYPE_PHYSICAL;
			

			// From here on, edits to the rows go to the new standard's tolerances.
			mClonedTolerances = mStandard.mTolerances;
			displayStandardFields(mStandard.mSensorInfo);
			mIsStandardRecalled = false;
			mstrEvent = mContext.getString(R.string.label_ReadStandard);
			// Saving also records the read-standard audit and server events.
			saveStdToDB(mStandard);
			
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the recall dialog. The chosen standard comes back through onRecallStandard.
	 */
	private void retrieveStandard() {
		try {
			RecallStandardAndTolerences rec = new RecallStandardAndTolerences(getContext());
			rec.setRecallListener(this);
			rec.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Adopts the recalled object and shows its tolerances. The "[H]" marker is stripped from the
	 * name and re-appended only if the standard is hitched, for example "Blue[H]" becomes "Blue",
	 * then "Blue[H]" again when hitched.
	 */
	@Override
	public void onRecallStandard(StandardMeasurement stdObject) {
		try {
			mStandard = stdObject;

			SensorInfo sensorinfo = mStandard.mSensorInfo;
			mClonedTolerances = mStandard.mTolerances;
			showTolerances(mstrScale, mstrIllObs);
			mStandard.mRecordName = mStandard.mRecordName.replace("[H]", "");
			double[] dblSpeData = null;
			int nSpeData = 0;
			if(mStandard.mSpectralData != null)
				nSpeData = mStandard.mSpectralData.length;
			// Exactly three values are treated as a numeric standard. They are copied into the
			// tri-scale, tristimulus and XYZ data, the numeric flags are set, the time is set to
			// now and the start wavelength to -1.
			if(nSpeData == 3) {
				dblSpeData = mStandard.mSpectralData;

				mStandard.mTriScaleData = new double[nSpeData];
				for (int spec = 0; spec < nSpeData; spec++)
					mStandard.mTriScaleData[spec] = dblSpeData[spec];

				mStandard.setTristimulusScaleData(dblSpeData);
				mStandard.mXYZData = dblSpeData;
				mStandard.mStdNumType = true;
				mStandard.mnStdType = MeasurementData.STD_TYPE_NUMERIC;
				mStandard.mTime = System.currentTimeMillis();
				sensorinfo.mStartWL = -1;
			}
			mStandard.mRecordName = stdObject.mRecordName;
			mStandard.mRecordID = stdObject.mRecordID;
			// A hitched standard is applied through OnHitchStandard. Otherwise any calculator
			// hitch is cleared.
			if(stdObject.isHitched()) {
				mStandard.mRecordName += "[H]";
				OnHitchStandard(mStandard);
			} else
				mColorCalculator.setHitchData(null, 0);

			mStandardType = MeasurementData.STD_TYPE_RETRIEVAL;			
			displayStandardFields(sensorinfo);			
			displayStandardName();
			mIsStandardRecalled = true;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Gets the sensor manager from the host frame, so the context must be an EssentialsFrame.
	 */
	private void readStandard() {
		
		String strStdStatus = ""; // get standardize status info
		mgrSensor = ((EssentialsFrame) getContext()).getQCOperations().getSensorManager();
		strStdStatus = mgrSensor.getStandardizeStatusInfo();
		// 1 means the sensor standardization is valid
		if(mgrSensor.getStandardizeCode() == 1) {
			promptReadStandardDetails();
		} else {
			Toast.makeText(mContext, strStdStatus + "!\n" + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM), Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * For an unhitched numeric standard, the typed values are converted from the current scale to
	 * XYZ into mTriScaleData before the dialog opens. The name is taken trimmed from the field.
	 * HitchDlg reports its result through OnHitchStandard.
	 */
	private void onHitch() {
		try {
			ColorCalculator colorcalc = getColorCalculator();
			colorcalc.setStandardType(mStandard.mnStdType);

			if((mStandard.mnStdType == MeasurementData.STD_TYPE_NUMERIC) && (!mStandard.isHitched())) {
				double[] dblValues = getTriScaleData();

				mStandard.mTriScaleData = new double[dblValues.length];
				colorcalc.convertScale(mstrIllObs + ",VISTA", mstrScale, "XYZ", dblValues, mStandard.mTriScaleData);

			}
			mStandard.mRecordName = mactvStandard.getText().toString();
			mStandard.mRecordName = mStandard.mRecordName.trim();

			HitchDlg dlgHitch = new HitchDlg(getContext(), this, mDocument, colorcalc);
			dlgHitch.setHitchListener(this);
			dlgHitch.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the standard in the page and in the document's data object and updates the job's
	 * hitched status.
	 */
	@Override
	public void OnHitchStandard(StandardMeasurement stdObject) {
		
		DataObject dataObj = mDocument.getDataObject();
		mStandard = stdObject;
		dataObj.mStandardData = stdObject;
		mDocument.getJob().setHitchedStatus(stdObject.isHitched());
		// Numeric standards are skipped here. For others, the hitch type is passed as code 1 when
		// additive and 2 otherwise, the same codes onSelectNumeric uses.
		if(stdObject.isHitched() && (mStandardType != MeasurementData.STD_TYPE_NUMERIC))
			getColorCalculator().setHitchData(stdObject.mHitchDataObj.getHitchFactor(), stdObject.mHitchDataObj.mHitchType == HitchData.HitchType.HITCH_ADDITIVE ? 1 : 2);
		onSelectNumeric(mStandard.mnStdType == MeasurementData.STD_TYPE_NUMERIC ? true : false);

		setStandardValues(stdObject);
	}
	
	/**
	 * Rebuilds the name suggestions from all standard names in the database.
	 */
	public void updateStandardsList() {
		
		try {
			String arrAllStdNames[] = mDocument.getDBManager().getAllStandardNames();
			ArrayAdapter<String> adapterStdNames = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_dropdown_item_1line, arrAllStdNames) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView view = (TextView) super.getView(position, convertView, parent);

					// getDimension returns pixels, which is why the size is applied in
					// COMPLEX_UNIT_PX.
					int fontSize = (int) mContext.getResources().getDimension(R.dimen.label_small_text_size);
					int clrBk = mContext.getResources().getColor(R.color.dialog_bkg);
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
					view.setBackgroundColor(clrBk);
					view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

					return view;
				}
			};
			mactvStandard.setAdapter(adapterStdNames);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Enables the type spinner and the name field, subject to the access privileges.
	 */
	private void enablePrivileges()	{
		setEnableView(mSpinnerStandards, true);
		setEnableView(mactvStandard, true);
	}

	/**
	 * A view is enabled only when both the caller and the privilege preferences allow it. Missing
	 * preference keys default to allowed, and views with no key are always allowed.
	 */
	private void setEnableView(View view, boolean enable)	{
		boolean canEnable = true;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		try {
			if(view == mSpinnerStandards) {
				canEnable = sharedPreferences.getBoolean("app_workspace_tolerances_StdType", true);
			} else if(view == mactvStandard) {
				canEnable = sharedPreferences.getBoolean("app_workspace_tolerances_StdName", true);
			} else if(view == mBtnRead) {
				// The read button's privilege depends on its current label: the retrieve label
				// checks the recall privilege. The label must therefore be set before this call.
				String strBtnText = ((Button) view).getText().toString();
				if(strBtnText.equalsIgnoreCase(mContext.getString(R.string.workspace_tolerances_retrieve)))
					canEnable = sharedPreferences.getBoolean("app_data_recall_stds", true);
				else
					canEnable = sharedPreferences.getBoolean("app_workspace_tolerances_button_read", true);
			}

			if(canEnable && enable)
				view.setEnabled(true);
			else
				view.setEnabled(false);
		} catch (Exception p) {
		}
	}
	
	/**
	 * Rejects any of the three rows whose Max is below the negated Min, checking all rows even
	 * when the scale has fewer labels. Empty fields count as 0. For example, Min 2.0 with Max -3.0
	 * fails because -3.0 < -2.0, while Min 2.0 with Max -1.0 passes.
	 */
	public boolean validateTolerances() {
		double dblTols[] = new double[2];
		for (int index = 0; index < 3; index++) {
			dblTols = getValues(index);
			if(dblTols[1] < -dblTols[0]) {
				Toast.makeText(getContext(),
						getContext().getResources().getString(R.string.workspace_tolerances_Incorrect_scale_tolerence_Msg), Toast.LENGTH_LONG)
						.show();
				return false;
			}
		}
		return true;
	}
	
	public void setStandardData(StandardMeasurement stdObject) {
		mStandard = stdObject;
	}

	public StandardMeasurement getStandardData() {
		return mStandard;
	}

	/**
	 * The type is the spinner position plus one, the same mapping setDefaults uses when it selects
	 * position nDefStdType - 1.
	 */
	public int getStandardType() {
		mStandardType = mSpinnerStandards.getSelectedItemPosition() + 1;
		return mStandardType;
	}

	public String getEvent() {
		return mstrEvent;
	} 

	/**
	 * Stores the given standard even when it is null, but redisplays only when it is non-null.
	 */
	public void setStandardValues(StandardMeasurement stdMeasure) {
		mStandard = stdMeasure;
		if(stdMeasure != null) {
			
			displayStandardFields(mStandard.mSensorInfo);
		}
	}
	/**
	 * An empty name returns early without updating the ID fields. Any exception, including a null
	 * mStandard, is shown as a toast.
	 */
	public void displayStandardName() {
		try {
			
			mstrStdName = mStandard.mRecordName;
			if(mstrStdName.isEmpty())
				return;
			// Only the text before "+++" is shown; for example, "Red+01+++x" shows "Red+01".
			String[] parts = mstrStdName.split("\\+\\+\\+");
			
			parts[0] = parts[0].replace("[H]", "");
			if(mStandard.isHitched())
				parts[0] += "[H]";
			mactvStandard.setText(parts[0]);
			txtProdID.setText(mStandard.mstrProductID);
			txtExtraID.setText(mStandard.mstrExtraID);
		
		} catch (Exception e1) {
			Toast.makeText(getContext(), e1.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		
	}
	/**
	 * An empty or blank name shows a warning and returns "". Otherwise "[H]" markers are removed,
	 * for example " Red[H] " becomes "Red".
	 */
	public String getStandardName() {
		String strStandardName = "";
		try {
			strStandardName = mactvStandard.getText().toString();
			strStandardName = strStandardName.trim();

			if(strStandardName.length() == 0) {
				Toast.makeText(mContext, mContext.getString(R.string.workspace_tolerances_std_empty), Toast.LENGTH_LONG).show();
				return "";
			}
			strStandardName = strStandardName.replace("[H]", "");
		} catch (Exception e) {
		}
		return strStandardName;
	}
	
	/**
	 * Selects spinner position nDefStdType - 1 and keeps a snapshot of the document's standard in
	 * minitStd. Type 4 shows the retrieve label and locks the name field, type 1 shows the read
	 * label, and any other type disables the read button.
	 */
	public void setDefaults(int nDefStdType) {
		
		mSpinnerStandards.setSelection(nDefStdType - 1);
		// This enable is checked against the button's label as it was before the relabeling below.
		setEnableView(mBtnRead,true);
		setEnableView(mactvStandard,true);
		
		mStandardType = nDefStdType;
		minitStd.copyMeasurementDataToStd(mDocument.getDataObject().mStandardData);
		if(nDefStdType == 4)
		{
			mBtnRead.setText(mContext.getString(R.string.workspace_tolerances_retrieve));
			setEnableView(mactvStandard,false);
		} else if(nDefStdType == 1){
			mBtnRead.setText(mContext.getString(R.string.app_string_read));
		} else {
			setEnableView(mBtnRead, false);
		}
	}
	
	/**
	 * Enables or disables the three standard fields. When numeric is selected, it takes the
	 * document's standard, marks it numeric and shows its tristimulus values in the measurement
	 * settings' scale with four decimals, or zeros when there are none.
	 */
	private void onSelectNumeric(boolean NumericSelected) {
		try {
			
		setEnableView(meditStandard0,NumericSelected);
		setEnableView(meditStandard1,NumericSelected);
		setEnableView(meditStandard2,NumericSelected);
		
			if(NumericSelected) {
				mStandard = (StandardMeasurement) mDocument.getDataObject().mStandardData;
				mStandard.mStdNumType = NumericSelected;

				// A hitched standard locks its name and values and pushes its hitch factor to the
				// calculator.
				boolean bHitched = mStandard.isHitched();
				setEnableView(mactvStandard,!bHitched);
				setEnableView(meditStandard0,!bHitched);
				setEnableView(meditStandard1,!bHitched);
				setEnableView(meditStandard2,!bHitched);
				if(bHitched)
					getColorCalculator().setHitchData(mStandard.mHitchDataObj.getHitchFactor(), mStandard.mHitchDataObj.mHitchType == HitchData.HitchType.HITCH_ADDITIVE ? 1 : 2);
				double[] dblSalesScaleVals = { 0.0, 0.0, 0.0 };
				double[] tristimulusvalue = mStandard.getTristimulusScaleData();
				if (tristimulusvalue != null) {
					getColorCalculator().convertScale(mDocument.getMeasurementSettings().getSelectedIllObs() + "," + "Agera", "XYZ", mDocument.getMeasurementSettings().getSelectedScale(), tristimulusvalue, dblSalesScaleVals);
				}
				meditStandard0.setText(String.format("%.04f", dblSalesScaleVals[0]));
				meditStandard1.setText(String.format("%.04f", dblSalesScaleVals[1]));
				meditStandard2.setText(String.format("%.04f", dblSalesScaleVals[2]));
				mactvStandard.setFocusable(true);
			}

			// The type spinner is locked once the job has read a standard. Positions 2 and 3 keep
			// the read button disabled.
			boolean bStandardRead = mDocument.getJob().mbStandardRead;
			setEnableView(mSpinnerStandards,!bStandardRead);
			int nPos = mSpinnerStandards.getSelectedItemPosition();

			if((nPos == 2) || (nPos == 3))
				setEnableView(mBtnRead, false);
		} catch (Exception e) {
			String err = e.getLocalizedMessage();
		}
	}
	
	/**
	 * Replaces the standard's sensor info with the connected sensor's before saving under the
	 * page's standard group. Only after a successful insert are a file audit record and a server
	 * event written, both named "event (name)". Any exception returns false.
	 */
	private boolean saveStdToDB(StandardMeasurement stdObj) {
		boolean bSuccess = false;
		try {

			StandardMeasurement stdMeasure = stdObj;
			stdMeasure.mSensorInfo = mDocument.getConnectedSensorInfo();
			bSuccess = mDocument.getDBManager().addStandardRecord(stdMeasure.mSpectralData, stdMeasure.mSpectDataDark,
					stdMeasure.mExtraData,
					stdMeasure.mRecordName,  stdMeasure.mRecordID,
					stdMeasure.mTolerances.getBlob(), getStdGroupName(),
					stdMeasure.mTime, Job.mstrUserName,
					stdMeasure.mSensorInfo.getBlob(), stdMeasure.mnStdType, stdMeasure.mTriScaleData, 
					stdMeasure.mstrStndzMode, stdMeasure.mstrApplication,
					stdMeasure.mstrExtraID, stdMeasure.mstrProductID);
			if(bSuccess) {
				String strFileEventName = EREventIDs.Event_READ_STANDARD + " (" + mstrStdName + ")";
				mDocument.getJob().AddFileAuditRecord(EREventIDs.Event_READ_STANDARD, strFileEventName, stdMeasure.mTime);
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_READ_STANDARD,
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS,
						strFileEventName, EREventIDs.Event_SEVERITY_NONE);
			}
		} catch (Exception e) {
			bSuccess = false;
		}
		return bSuccess;
	}
	
	/**
	 * Appends a 14-digit "_yyyyMMddHHmmss" timestamp to the standard label.
	 */
	public String getDefaultStandardName() {
		SimpleDateFormat sdf = new SimpleDateFormat("_yyyyMMddHHmmss");
		return mContext.getString(R.string.str_standard) + sdf.format(System.currentTimeMillis());
	}

	/**
	 * Resets only the page's state; no database call is made here. It clears the hitch, restores
	 * the defaults of type 1, redisplays the current standard and zeros all three rows ("0.000")
	 * against a new empty Tolerances.
	 */
	public boolean deleteStandard() {
		boolean bSuccess = false;
		try {
			setEnableView(mSpinnerStandards, true);
			mColorCalculator.setHitchData(null, 0);
			setDefaults(1);
			displayStandardFields(mStandard.mSensorInfo);	
			displayStandardName();
			
				
			mClonedTolerances = new Tolerances();
			double[] tolerenceValues = { 0.0d, 0.0d };
			for (int spec = 0; spec < 3; spec++) {
				setToleranceFields(tolerenceValues, spec);
			}		
			
			bSuccess = true;
		} catch (Exception e) {
		}
		return bSuccess;
	}
	
	/**
	 * The numeric flag forces the numeric type. Numeric standards are converted from their
	 * tristimulus data with start wavelength -1, all others from spectral data with start 400. The
	 * standard's SensorInfo is changed in place.
	 */
	private void displayStandardFields(SensorInfo info) {
		
		try {
			displayStandardName();
			double[] dblPrevScaleData = {0.0d, 0.0d, 0.0d}; 
			// dblScaleData and dblPrevScaleData are the same array, so the values calcScaleNew
			// writes are the ones the fields show below. A failed calculation leaves zeros.
			dblScaleData = dblPrevScaleData;
			if(mStandard.mStdNumType)
				mStandard.mnStdType = MeasurementData.STD_TYPE_NUMERIC;
			mColorCalculator.setStandardType(mStandard.mnStdType);

			if(mStandard.mnStdType == MeasurementData.STD_TYPE_NUMERIC) {
				info.mStartWL = -1;
				
				mColorCalculator.calcScaleNew(mstrIllObs, mstrScale, info.mSensorType, 
					info.mSensorMode, info.mLensSize, info.mStartWL, info.mEndWL, info.mInterval, mStandard.getTristimulusScaleData(), dblScaleData);
				
				} 
			else 
				{
				info.mStartWL = 400;
				
				mColorCalculator.calcScaleNew(mstrIllObs, mstrScale, info.mSensorType, 
					info.mSensorMode, info.mLensSize, info.mStartWL, info.mEndWL, info.mInterval, mStandard.mSpectralData, dblScaleData);
				}

			meditStandard0.setText(String.format("%.4f", dblPrevScaleData[0]));
			meditStandard1.setText(String.format("%.4f", dblPrevScaleData[1]));
			meditStandard2.setText(String.format("%.4f", dblPrevScaleData[2]));
			// Finishes by refreshing the tolerance rows for the current scale.
			showToleranceValues();
		} catch (Exception e) {
		e.printStackTrace();
		}
	
	}
	/**
	 * Holds the scale values last computed by displayStandardFields.
	 */
	private double[] dblScaleData ;
}
