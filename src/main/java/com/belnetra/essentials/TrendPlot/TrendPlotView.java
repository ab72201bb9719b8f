/*
 * Hosts a trend plot control inside a base view and drives it from two configuration dialogs: one
 * for traces and one for display options. The user's choices live in fields, are pushed into the
 * TrendPlotCtrl, and are serialized into a versioned byte blob kept in the document's job
 * workspace under this view's name. Document messages arrive through onUpdate. There the view
 * reloads the blob, rebuilds the trace 4 index and difference spinners from the measurement
 * settings, and sends standard and sample colour records through updateDataPoint to the plot. Each
 * dialog's OK handler validates the widgets, copies their state into the fields, saves the blob
 * and refreshes the plot. Spinner contents come from the colour calculator given to
 * setColorCalculator, so the dialogs depend on that call having happened.
 */
package com.belnetra.essentials.trendplot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.TrendPlot.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.MeasurementSettings;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.spinner.CustomSpinnerAdapter;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Implements the colour picker callback so that the four per-trace pickers report their chosen
 * colour back through colorChanged, which only recolours the dialog buttons until the traces
 * dialog is confirmed.
 */
public class TrendPlotView extends BaseView implements ColorPickerDialog.OnColorChangedListener
{
	/**
	 * Written first into the blob. loadViewOptions reads the extra sections only when the stored
	 * value is above 1 and above 2, so any new field must be appended after the last write and
	 * this number raised.
	 */
	private int mVersionID = 3; //layout version of the saved view options blob

	/**
	 * Both dialogs are built once in the constructor and reused on every open; all widget fields
	 * below are looked up from their content views.
	 */
	Dialog mTrendplot_config_traces = null;
	Dialog mTrendplot_config_options = null;	
	Button mconfig_traces_OkButton;
	Button mconfig_traces_CancelButton;
	Button mconfig_options_OkButton;
	Button mconfig_options_CancelButton;
	
	/**
	 * One picker per trace, each registered with this view as listener, so a single colorChanged
	 * handles all four.
	 */
	ColorPickerDialog  mColorPickerdlg1;
	ColorPickerDialog  mColorPickerdlg2;
	ColorPickerDialog  mColorPickerdlg3;
	ColorPickerDialog  mColorPickerdlg4;
	
	TextView mtvTrace1;
	TextView mtvTrace2;
	TextView mtvTrace3;		
	TextView mtvTrace4;
	
	TextView mtvTrace4Header;
	TextView mtvTraceHeader;
	
	/**
	 * Label texts kept apart from the TextViews so they can be serialized and restored before the
	 * widgets are refreshed in setViewOptions.
	 */
	String    mtvTrace1Str;
	String    mtvTrace2Str;
	String    mtvTrace3Str;		
	String    mtvTrace4Str;
	
	EditText meditTr1Range, meditTr2Range, meditTr3Range, meditTr4Range;
	EditText meditTr1LowRange, meditTr2LowRange, meditTr3LowRange, meditTr4LowRange;
	EditText meditTr1CtrlLimit,meditTr2CtrlLimit,meditTr3CtrlLimit,meditTr4CtrlLimit;
	CustomSpinner mspinScale,mspinIllObs,mspinIndices,mspinDiff;	
	CustomSpinnerAdapter mViewoptIllobsAd,mViewOptScaleAd,mViewOptIndicesAd,mViewOptDiffAd;	
	RadioButton mrbIndex;
	RadioButton mrbDiff;
	RadioGroup mrgTrace4Config;
	Button mBtnTrace1Color, mBtnTrace2Color, mBtnTrace3Color, mBtnTrace4Color;
	CheckBox mCbLine,mCbColumn,mCbPoint,mCbTrace1,mCbTrace2,mCbTrace3,mCbTrace4,mCbStdDev,mcbAvg;
	
	/**
	 * Start-up values only: loadViewOptions or setDefaultViewOptions replaces scale and
	 * illuminant/observer with the document's current selection.
	 */
	String mScale = "CIELAB", mIllObs = "D65/10", mDisplayType = "", mIndex = "Z%", mDiff = "dE*";
	ColorFunctions mObjCF = new ColorFunctions(getContext());
	/**
	 * Per-trace y-axis bounds, applied to the plot only when auto range is off and passed along
	 * with every standard point.
	 */
	double mTrace1HighRange = 1.0,mTrace2HighRange = 1.0,mTrace3HighRange = 1.0,mTrace4HighRange = 1.0,mTrace1LowRange = -1.0,mTrace2LowRange = -1.0,mTrace3LowRange = -1.0,mTrace4LowRange = -1.0;
	int mMeasPerDisplay = 10;	
	Boolean mIsAutoRange = false;
	/**
	 * Boxed flags that stay null until loadViewOptions, setDefaultViewOptions or the apply methods
	 * assign them; setViewOptions and saveViewOptions unbox them, so they must be assigned first.
	 */
	Boolean mrbDiffValue, mrbIndexValue , mCbColumnValue, mCbLineValue, mCbPointValue, mcbAvgValue, mCbStdDevValue;
	boolean mCbTrace1Value = true;
	boolean mCbTrace2Value = true;
	boolean mCbTrace3Value = true;
	/**
	 * Trace 4 has two flags. Check is whether the trace is ticked and visible; Enable is whether
	 * the user may tick it at all, which fillDiffIndices derives from whether any index or
	 * difference is available.
	 */
	boolean mCbTrace4ValueCheck = false;
	boolean mCbTrace4ValueEnable = false;
	/**
	 * Control limit values; applyViewTraces only accepts integers from 0 to 100 inclusive.
	 */
	int mTrace1CtrlLimit, mTrace2CtrlLimit, mTrace3CtrlLimit, mTrace4CtrlLimit;
	Boolean mIsDifferenceType = false;
	int mTrace1Color,mTrace2Color,mTrace3Color,mTrace4Color;
	TrendPlotCtrl mTrendPlotCtrl;

	/**
	 * Resource texts for the chart types. The checkbox click listener compares checkbox labels
	 * against them, and applyViewOptions passes one of them to setChartType.
	 */
	public String mColumnType, mLineType, mPointType, mBothType ;	
	
	String mTitleName ="TrendPlot";
	
	public TrendPlotView(Context context) 
	{
		super(context);
		
		// The plot control is created and given its default axis titles before being added to fill
		// this view; fillViewOptionsTraceLabels later replaces the titles with the current scale's
		// labels.
		mTrendPlotCtrl = new TrendPlotCtrl(context); 
		
		mTrendPlotCtrl.setLabelsColor(Color.BLACK);		
		mTrendPlotCtrl.setMarginColor(Color.LTGRAY);
		
		mTrendPlotCtrl.setlGraphYTitle("L*");
		mTrendPlotCtrl.setaGraphYTitle("a*");
		mTrendPlotCtrl.setbGraphYTitle("b*");
		mTrendPlotCtrl.setoptGraphYTitle("dE*");
		
		mTrendPlotCtrl.setEnableControlLimits(true);
		mTrendPlotCtrl.setEnableToleranceLimits(true);
		
		// Every picker starts with the same colours; the trace colours actually shown come from
		// the fields via setViewOptions.
		mColorPickerdlg1 = new ColorPickerDialog(getContext(), this, getContext().getResources().getString(R.string.tp_Trace)+"1", Color.BLUE, Color.BLACK);		
		mColorPickerdlg2 = new ColorPickerDialog(getContext(), this, getContext().getResources().getString(R.string.tp_Trace)+"2", Color.BLUE, Color.BLACK);
		mColorPickerdlg3 = new ColorPickerDialog(getContext(), this, getContext().getResources().getString(R.string.tp_Trace)+"3", Color.BLUE, Color.BLACK);
		mColorPickerdlg4 = new ColorPickerDialog(getContext(), this, getContext().getResources().getString(R.string.tp_Trace)+"4", Color.BLUE, Color.BLACK);
		this.addView(mTrendPlotCtrl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		String strViewOptions = getContext().getResources().getString(R.string.view_label_options);
		String strTraces = getContext().getResources().getString(R.string.tp_Traces);		
		// These item names return through onClickViewOptionItem and are matched against the same
		// two resource strings to decide which dialog to open.
		addViewOptionItem(R.drawable.traces, strTraces);
		addViewOptionItem(R.drawable.view_config, strViewOptions);	
		
		mColumnType = context.getResources().getString(R.string.tp_ColumnType);
		mLineType = context.getResources().getString(R.string.graphView_LineType);
		mPointType = context.getResources().getString(R.string.tp_PointType);
		mBothType = context.getResources().getString(R.string.tp_LineandColumnType);
		mDisplayType = mBothType;
		mTitleName = context.getResources().getString(R.string.tp_Title);		
		// Runs last because setDefaultViewOptions, loadViewOptions and the listeners all touch
		// widgets that exist only once both dialogs are inflated.
		initializeViewOptionsDlg();
	}
	
	private void initializeViewOptionsDlg()
	{
		// Both dialogs must be inflated before setListeners, which attaches handlers to their
		// buttons, checkboxes and radio group.
		initTracesDialog();
		initOptionsDialog();
		setListeners();							
	}
	
	private void initTracesDialog()
	{
		// The dialog closes on an outside touch, which counts as a dismiss and triggers the
		// dismiss listener registered in setListeners.
		mTrendplot_config_traces = new Dialog(getContext(), R.style.DialogAnimation);	
		mTrendplot_config_traces.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mTrendplot_config_traces.getWindow().setGravity(Gravity.CENTER);
		mTrendplot_config_traces.setCanceledOnTouchOutside(true);
		mTrendplot_config_traces.setContentView(R.layout.trendplot_config_traces);			
		
		mspinIllObs = (CustomSpinner)mTrendplot_config_traces.findViewById(R.id.Spinner_TrendPlot_IllObs);
		mspinScale = (CustomSpinner)mTrendplot_config_traces.findViewById(R.id.Spinner_TrendPlot_Scale);
		mspinIndices = (CustomSpinner)mTrendplot_config_traces.findViewById(R.id.Spinner_TrendPlot_Indices);	
		mspinDiff = (CustomSpinner)mTrendplot_config_traces.findViewById(R.id.Spinner_TrendPlot_Differences);
		
		// Any change of the index spinner records its text as the trace 4 string. The label is
		// rewritten only while the index radio button is selected, so the other source's label is
		// left alone.
		mspinIndices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				String strIndices =	mspinIndices.getSelectedItem().toString();
				// This stores just the bare item name; the dismiss listener later replaces
				// mtvTrace4Str with the full label text shown in the dialog.
				mtvTrace4Str = strIndices;
				if(mrbIndex.isChecked())
				{
					mtvTrace4.setText(TrendPlotView.this.getContext().getResources().getString(R.string.tp_Trace)+"4("+mtvTrace4Str+") +/-");
				}
			}
	
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}			
		});
		
		// Mirrors the index listener for the difference spinner, rewriting the trace 4 label only
		// while the difference radio button is selected.
		mspinDiff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				String strDiff =mspinDiff.getSelectedItem().toString();
				mtvTrace4Str = strDiff;
				if(mrbDiff.isChecked())
				{
					mtvTrace4.setText(TrendPlotView.this.getContext().getResources().getString(R.string.tp_Trace)+"4("+mtvTrace4Str+") +/-");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}			
		});
		
		mtvTrace1 = (TextView)mTrendplot_config_traces.findViewById(R.id.Label_Trace1);
		mtvTrace2 = (TextView)mTrendplot_config_traces.findViewById(R.id.Label_Trace2);
		mtvTrace3 = (TextView)mTrendplot_config_traces.findViewById(R.id.Label_Trace3);
		mtvTrace4 = (TextView)mTrendplot_config_traces.findViewById(R.id.Label_Trace4);
		mtvTraceHeader = (TextView)mTrendplot_config_traces.findViewById(R.id.Label_TraceHeader);
		
		mtvTrace4Header= (TextView)mTrendplot_config_traces.findViewById(R.id.Label_Trace4Header);	
		mrbIndex = (RadioButton)mTrendplot_config_traces.findViewById(R.id.radio_Indices);
		mrbDiff = (RadioButton)mTrendplot_config_traces.findViewById(R.id.radio_Differences);
		mrgTrace4Config = (RadioGroup)mTrendplot_config_traces.findViewById(R.id.radioGroup_Trace4_Config);
		
		mBtnTrace1Color = (Button)mTrendplot_config_traces.findViewById(R.id.Button_Trace1_Color);
		mBtnTrace2Color = (Button)mTrendplot_config_traces.findViewById(R.id.Button_Trace2_Color);
		mBtnTrace3Color = (Button)mTrendplot_config_traces.findViewById(R.id.Button_Trace3_Color);
		mBtnTrace4Color = (Button)mTrendplot_config_traces.findViewById(R.id.Button_Trace4_Color);
		
		mCbTrace1 = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_Trace1);
		mCbTrace2 = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_Trace2);
		mCbTrace3 = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_Trace3);
		mCbTrace4 = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_Trace4);		
		
		meditTr1CtrlLimit = (EditText) mTrendplot_config_traces.findViewById(R.id.Edit_Trace1_CtrlLimit);
		meditTr2CtrlLimit = (EditText) mTrendplot_config_traces.findViewById(R.id.Edit_Trace2_CtrlLimit);
		meditTr3CtrlLimit = (EditText) mTrendplot_config_traces.findViewById(R.id.Edit_Trace3_CtrlLimit);
		meditTr4CtrlLimit = (EditText) mTrendplot_config_traces.findViewById(R.id.Edit_Trace4_CtrlLimit);
		
		
		meditTr1Range = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace1_YHighRange);
		meditTr2Range = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace2_YHighRange);
		meditTr3Range = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace3_YHighRange);
		meditTr4Range = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace4_YHighRange);
		meditTr1LowRange = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace1_YLowRange);
		meditTr2LowRange = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace2_YLowRange);
		meditTr3LowRange = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace3_YLowRange);
		meditTr4LowRange = (EditText)mTrendplot_config_traces.findViewById(R.id.Edit_Trace4_YLowRange);

		// OK and Cancel get their behaviour in setListeners; Cancel only dismisses, leaving the
		// fields untouched.
		mconfig_traces_OkButton = (Button)mTrendplot_config_traces.findViewById(R.id.Button_TrendPlot_Traces_OK);
		mconfig_traces_CancelButton = (Button)mTrendplot_config_traces.findViewById(R.id.Button_TrendPlot_Traces_Cancel);
	}
	
	private void initOptionsDialog()
	{
		mTrendplot_config_options = new Dialog(getContext(), R.style.DialogAnimation);		
		mTrendplot_config_options.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mTrendplot_config_options.getWindow().setGravity(Gravity.CENTER);
		mTrendplot_config_options.setCanceledOnTouchOutside(true);
		mTrendplot_config_options.setContentView(R.layout.trendplot_config_options);
		
		mCbLine = (CheckBox)mTrendplot_config_options.findViewById(R.id.Checkbox_Line);
		// This initial tick is overwritten whenever setDefaultViewOptions or setViewOptions copies
		// the stored line flag into the checkbox.
		mCbLine.setChecked(true);
		mCbColumn = (CheckBox)mTrendplot_config_options.findViewById(R.id.Checkbox_Column);
		mCbPoint = (CheckBox)mTrendplot_config_options.findViewById(R.id.Checkbox_Point);				
		mCbStdDev = (CheckBox) mTrendplot_config_options.findViewById(R.id.Checkbox_stdDeviation);	
		mcbAvg = (CheckBox) mTrendplot_config_options.findViewById(R.id.Checkbox_Average);
				
		mconfig_options_OkButton = (Button)mTrendplot_config_options.findViewById(R.id.Button_TrendPlot_Options_OK);
		mconfig_options_CancelButton = (Button)mTrendplot_config_options.findViewById(R.id.Button_TrendPlot_Options_Cancel);
	}
	
	/**
	 * Copies the stored fields into the widgets of the dialog named by tab; any other name, or
	 * null, changes nothing. Called just before a dialog is shown and during the zero-message
	 * initialization in onUpdate.
	 */
	private void setViewOptions(String tab)
	{
		if(tab != null)
		{
			String strViewOptions = getContext().getResources().getString(R.string.view_label_options);
			String strTraces = getContext().getResources().getString(R.string.tp_Traces);		
			if(tab == strTraces)
			{
				mtvTrace1.setText(mtvTrace1Str);
				mtvTrace2.setText(mtvTrace2Str);
				mtvTrace3.setText(mtvTrace3Str);
				mtvTrace4.setText(mtvTrace4Str);
				
				mtvTraceHeader.setText(getContext().getString(R.string.tp_Trace)+"1..3");
				mtvTrace4Header.setText(getContext().getString(R.string.tp_Trace4));
				
				// The auto-range checkbox has no field of its own; it is looked up from the dialog
				// here and again in applyViewTraces.
				CheckBox checkboxAutoRange = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_AutoRange);			
				
				meditTr1Range.setText(""+mTrace1HighRange);
				meditTr2Range.setText(""+mTrace2HighRange);
				meditTr3Range.setText(""+mTrace3HighRange);
				meditTr4Range.setText(""+mTrace4HighRange);
				meditTr1LowRange.setText(""+mTrace1LowRange);
				meditTr2LowRange.setText(""+mTrace2LowRange);
				meditTr3LowRange.setText(""+mTrace3LowRange);
				meditTr4LowRange.setText(""+mTrace4LowRange);
				
				checkboxAutoRange.setChecked(mIsAutoRange);
				
				// The adapters are captured in setColorCalculator, so the illuminant/observer and
				// scale spinners must already be filled when this runs.
				mspinIllObs.setSelection(mViewoptIllobsAd.getPosition(mIllObs));
	
				mspinScale.setSelection(mViewOptScaleAd.getPosition(mScale));
				
				// The direction is reversed for trace 4: mIndex and mDiff are read back from the
				// spinners, whose selection fillDiffIndices has already matched to the stored
				// names.
				mIndex = mspinIndices.getSelectedItem().toString();	
				
				mDiff = mspinDiff.getSelectedItem().toString();
				
				// Set button color Here
				mBtnTrace1Color.setBackgroundColor(mTrace1Color);
				mBtnTrace2Color.setBackgroundColor(mTrace2Color);
				mBtnTrace3Color.setBackgroundColor(mTrace3Color);
				mBtnTrace4Color.setBackgroundColor(mTrace4Color);
				
				mCbTrace1.setChecked(mCbTrace1Value);
				mCbTrace2.setChecked(mCbTrace2Value);
				mCbTrace3.setChecked(mCbTrace3Value);
				mCbTrace4.setChecked(mCbTrace4ValueCheck);
				mCbTrace4.setEnabled(mCbTrace4ValueEnable);	
				
				meditTr1CtrlLimit.setText(""+mTrace1CtrlLimit);
				meditTr2CtrlLimit.setText(""+mTrace2CtrlLimit);
				meditTr3CtrlLimit.setText(""+mTrace3CtrlLimit);
				meditTr4CtrlLimit.setText(""+mTrace4CtrlLimit);
			}
			else if(tab == strViewOptions)			
			{
				// Measurements per display has no field widget; the EditText is fetched here and
				// again in applyViewOptions.
				EditText editMeasPerDisplay = (EditText)mTrendplot_config_options.findViewById(R.id.Edit_TrendPlot_MeasPerDisplay);			
				editMeasPerDisplay.setText(""+mMeasPerDisplay);
				mcbAvg.setChecked(mcbAvgValue);
				mCbStdDev.setChecked(mCbStdDevValue);	
				mCbLine.setChecked(mCbLineValue);
				mCbPoint.setChecked(mCbPointValue);
				mCbColumn.setChecked(mCbColumnValue);			
			}
		}
	}
	
	/**
	 * Reads the blob in exactly the order saveViewOptions writes it. With no document, no
	 * workspace entry or no blob, the defaults are used instead. Any exception ends reading
	 * silently and keeps whatever fields were read before it.
	 */
	@Override
	public void loadViewOptions()
	{
		IDocument doc = getDocument();
		if(doc != null)
		{
			if(doc.getJobWorkSpace().mViewDetails.get(getViewName()) != null)
			{
				byte blob[] =doc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob;
				if(blob != null)
				{
					try
					{
						ByteArrayInputStream bais = new ByteArrayInputStream(blob);
						ObjectInputStream ois = new ObjectInputStream(bais);								
						// Version 1 blobs stop after the trace colours, version 2 adds the trace
						// enables, low ranges and control limits, and version 3 adds the separate
						// trace 4 enable flag.
						int versionCode = ois.readInt();
						mtvTrace1Str= (String)ois.readObject();
						mtvTrace2Str= (String)ois.readObject();
						mtvTrace3Str= (String)ois.readObject();
						mtvTrace4Str= (String)ois.readObject();							
						
						mTrace1HighRange= ois.readDouble();
						mTrace2HighRange= ois.readDouble();
						mTrace3HighRange= ois.readDouble();
						mTrace4HighRange= ois.readDouble();
	
						mIsAutoRange = ois.readBoolean() ;
						// The stored illuminant/observer and scale are still read so the stream
						// stays aligned, but each is immediately replaced by the document's
						// current selection.
						mIllObs = (String)ois.readObject();
						mIllObs =doc.getSelectedIllObs();
						mScale = (String)ois.readObject();
						mScale = doc.getSelectedScale();
						
						mDiff= (String)ois.readObject(); 
						mIndex = (String)ois.readObject();		
						
						// Restores the trace 4 source by checking a radio button, which also fires
						// the radio group listener; the mrbDiffValue field itself is not set here.
						boolean rbDiff=ois.readBoolean();
						if(rbDiff)
							mrbDiff.setChecked(true);						
						else
							mrbIndex.setChecked(true);
					
						mCbColumnValue = ois.readBoolean();
						mCbLineValue = ois.readBoolean();
						mCbPointValue = ois.readBoolean();
						mDisplayType = (String)ois.readObject();
				
						mCbStdDevValue= ois.readBoolean();
						mcbAvgValue= ois.readBoolean();
						mMeasPerDisplay = ois.readInt();
						mTrace1Color = ois.readInt();
						mTrace2Color = ois.readInt();
						mTrace3Color = ois.readInt();
						mTrace4Color = ois.readInt();
						// Fields absent from version 1 blobs keep their current or initializer
						// values.
						if(versionCode > 1)
						{
							//data members for trace enable, low range, control limit
							mCbTrace1Value = ois.readBoolean();
							mCbTrace2Value = ois.readBoolean();
							mCbTrace3Value = ois.readBoolean();
							// Version 2 stored one trace 4 flag, so it serves as both the ticked
							// and the enabled state until a version 3 blob overrides the enabled
							// state below.
							mCbTrace4ValueEnable = mCbTrace4ValueCheck = ois.readBoolean();
							
							mTrace1LowRange = ois.readDouble();
							mTrace2LowRange = ois.readDouble();
							mTrace3LowRange = ois.readDouble();
							mTrace4LowRange = ois.readDouble();
							
							mTrace1CtrlLimit = ois.readInt();
							mTrace2CtrlLimit = ois.readInt();
							mTrace3CtrlLimit = ois.readInt();
							mTrace4CtrlLimit = ois.readInt();								
						}	
						if(versionCode > 2)
						{
							// Must stay the last read, matching the final write in
							// saveViewOptions.
							mCbTrace4ValueEnable = ois.readBoolean();								
						}						
					}
					catch(Exception e){							
					}	
				}			
				else
				{
					setDefaultViewOptions();
				}
			}
			else
			{
				setDefaultViewOptions();
			}
		}
		else
		{
			setDefaultViewOptions();
		}		
	}
	
	/**
	 * Builds the caption from the app name resource followed by the illuminant/observer in
	 * brackets; with mIllObs "D65/10" it ends in " [D65/10]". The workspace entry for this view
	 * name must already exist, since it is dereferenced without a check.
	 */
	private void setTitleofTrendPlot()
	{
		final String viewTitle=String.format(getContext().getResources().getString(R.string.app_name_TrendPlot)+" [%s]",mIllObs);
		IDocument doc = getDocument();
		if(doc != null)
		{
			doc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewCaption = viewTitle;	
			// Lets the base view pass the new caption on to the view's container.
			viewCaptionChange();			
		}		
	}
	
	/**
	 * Resets every option to its default and mirrors the results into the dialog widgets, so the
	 * dialogs must already be inflated.
	 */
	private void setDefaultViewOptions()
	{	
		// Default labels follow the pattern resource text, trace number, scale label in
		// parentheses, then " +/-"; if tp_Trace is "Trace", trace 1 reads "Trace1(L*) +/-".
		mtvTrace1Str = getContext().getResources().getString(R.string.tp_Trace)+"1"+"("+"L*"+")"+" +/-";
		mtvTrace2Str = getContext().getResources().getString(R.string.tp_Trace)+"2"+"("+"a*"+")"+" +/-";
		mtvTrace3Str = getContext().getResources().getString(R.string.tp_Trace)+"3"+"("+"b*"+")"+" +/-";
		mtvTrace4Str = getContext().getResources().getString(R.string.tp_Trace)+"4"+"("+"dE*"+")"+" +/-";	
		
		mtvTrace1.setText(mtvTrace1Str);
		mtvTrace2.setText(mtvTrace2Str);
		mtvTrace3.setText(mtvTrace3Str);
		mtvTrace4.setText(mtvTrace4Str);
		
		mTrace1HighRange = 1.0;
		mTrace2HighRange = 1.0;
		mTrace3HighRange = 1.0;
		mTrace4HighRange = 1.0;
		
		mTrace1LowRange = -1;
		mTrace2LowRange = -1;
		mTrace3LowRange = -1;
		// Trace 4 starts its low bound at 0, while traces 1 to 3 start at -1.
		mTrace4LowRange = 0.0;
		
		mIsAutoRange = true ;
		mScale = "CIELAB";
		mIllObs = "D65/10";
		// The hard-coded scale and illuminant/observer apply only when no document is attached.
		if(getDocument() != null)
		{
			mScale=getDocument().getSelectedScale();
			mIllObs =getDocument().getSelectedIllObs();
		}		
		mDisplayType = mBothType;
		mIndex = "Z%";
		mDiff= "dE*"; 
		
		// Index is the default trace 4 source, so only the index spinner is enabled;
		// fillDiffIndices revisits these enable states against what is actually available.
		mrbIndexValue = true;
		mrbIndex.setChecked(true);
		mspinIndices.setEnabled(true);
		mspinDiff.setEnabled(false);
		
		// Column starts off, because the checkbox listener treats column as exclusive of line and
		// point.
		mCbColumnValue = false;
		mCbLineValue = true;
		mCbPointValue = true;
		mcbAvgValue =true;
		mCbStdDevValue= false;
		
		mCbColumn.setChecked(mCbColumnValue);
		mCbLine.setChecked(mCbLineValue);
		mCbPoint.setChecked(mCbPointValue);
		mcbAvg.setChecked(mcbAvgValue);
		mCbStdDev.setChecked(mCbStdDevValue);
		
		mTrace1Color = Color.rgb(169, 39, 150);
		mTrace2Color = Color.rgb(194, 45, 7);
		mTrace3Color = Color.rgb(0, 89, 45);
		mTrace4Color = Color.rgb(255, 128, 0);
		
		mMeasPerDisplay =10;
		mCbTrace1Value = true;
		mCbTrace2Value = true;
		mCbTrace3Value = true;
		// Trace 4 starts hidden and locked until fillDiffIndices finds a usable index or
		// difference.
		mCbTrace4ValueCheck = false;
		mCbTrace4ValueEnable = false;
		
		
		mCbTrace1.setChecked(true);
		mCbTrace2.setChecked(mCbTrace2Value);
		mCbTrace3.setChecked(mCbTrace3Value);
		mCbTrace4.setChecked(mCbTrace4ValueCheck);
		mCbTrace4.setEnabled(mCbTrace4ValueEnable);
		
		mTrace1CtrlLimit = 0;
		mTrace2CtrlLimit = 0;
		mTrace3CtrlLimit = 0;
		mTrace4CtrlLimit = 0;
	}
	
	/**
	 * Writes the version 3 layout: the original fields, then the version 2 section, then the trace
	 * 4 enable flag, in exactly the order loadViewOptions reads them. Without a document the bytes
	 * are built and dropped. Any exception leaves the stored blob unchanged.
	 */
	@Override
	public void saveViewOptions()
	{
		// The base class saves its own state first; this view's options go only into
		// mViewOptionsBlob.
		super.saveViewOptions();
		byte blob[];
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeInt(mVersionID);
			
			oos.writeObject(mtvTrace1Str);
			oos.writeObject(mtvTrace2Str);
			oos.writeObject(mtvTrace3Str);
			oos.writeObject(mtvTrace4Str);									
			oos.writeDouble(mTrace1HighRange);
			oos.writeDouble(mTrace2HighRange);
			oos.writeDouble(mTrace3HighRange);
			oos.writeDouble(mTrace4HighRange);	
			oos.writeBoolean(mIsAutoRange);
			// These are written even though loadViewOptions discards them in favour of the
			// document's selection, because the reader's stream position depends on their
			// presence.
			oos.writeObject(mIllObs);
			oos.writeObject(mScale);
			oos.writeObject(mDiff);
			oos.writeObject(mIndex);
			oos.writeBoolean(mrbDiffValue);
			
			oos.writeBoolean(mCbColumnValue);
			oos.writeBoolean(mCbLineValue);
			oos.writeBoolean(mCbPointValue);				
			oos.writeObject(mDisplayType);
	
			oos.writeBoolean(mCbStdDevValue);
			oos.writeBoolean(mcbAvgValue);
			oos.writeInt(mMeasPerDisplay);
			oos.writeInt(mTrace1Color);
			oos.writeInt(mTrace2Color);
			oos.writeInt(mTrace3Color);
			oos.writeInt(mTrace4Color);
			oos.writeBoolean(mCbTrace1Value);
			oos.writeBoolean(mCbTrace2Value);
			oos.writeBoolean(mCbTrace3Value);
			oos.writeBoolean(mCbTrace4ValueCheck);	
			
			oos.writeDouble(mTrace1LowRange);
			oos.writeDouble(mTrace2LowRange);
			oos.writeDouble(mTrace3LowRange);
			oos.writeDouble(mTrace4LowRange);	
			
			oos.writeInt(mTrace1CtrlLimit);
			oos.writeInt(mTrace2CtrlLimit);
			oos.writeInt(mTrace3CtrlLimit);
			oos.writeInt(mTrace4CtrlLimit);
			
			oos.writeBoolean(mCbTrace4ValueEnable);
					
			// The stream is closed before the bytes are taken so that buffered object data is
			// flushed into the array.
			oos.close();
			blob = baos.toByteArray();
			IDocument doc = getDocument();
			if(doc!=null)
			{
				doc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob = blob;			
			}
			baos.close();
		} catch (Exception e) {
			
		}	
	}
	
	/**
	 * Takes the first three scale labels from the colour calculator, writes them into the trace 1
	 * to 3 labels and the plot's axis titles, then rebuilds the trace 4 choices. The three labels
	 * plus the trace 4 name go to the legend and to the statistics headers.
	 */
	private void fillViewOptionsTraceLabels()
	{
		String [] leg = getColorCalculator().getScaleLabels(mScale);	
		if(leg != null)
		{
			mtvTrace1.setText(getContext().getResources().getString(R.string.tp_Trace)+"1"+"("+leg[0]+")"+" +/-");
			mtvTrace1Str = getContext().getResources().getString(R.string.tp_Trace)+"1"+"("+leg[0]+")"+" +/-";
			mTrendPlotCtrl.setlGraphYTitle(leg[0]);
			
			mtvTrace2.setText(getContext().getResources().getString(R.string.tp_Trace)+"2"+"("+leg[1]+")"+" +/-");
			mtvTrace2Str = getContext().getResources().getString(R.string.tp_Trace)+"2"+"("+leg[1]+")"+" +/-";
			mTrendPlotCtrl.setaGraphYTitle(leg[1]);
			
			mtvTrace3.setText(getContext().getResources().getString(R.string.tp_Trace)+"3"+"("+leg[2]+")"+" +/-");
			mtvTrace3Str = getContext().getResources().getString(R.string.tp_Trace)+"3"+"("+leg[2]+")"+" +/-";
			mTrendPlotCtrl.setbGraphYTitle(leg[2]);
			
		}		
	    // Also resets the spinners and the trace 4 enable and check state, which is why
	    // applyViewTraces calls this after dismissing its dialog.
	    String trace4Scale = fillDiffIndices();	    
	    mTrendPlotCtrl.setLegendPanelScaleLabels(leg[0], leg[1], leg[2], trace4Scale);
	    mTrendPlotCtrl.setStdDevAvgHeaders(leg[0], leg[1], leg[2], trace4Scale);
	    
	}
	
	/**
	 * Rebuilds both trace 4 spinners from the document's measurement settings and returns the name
	 * trace 4 is plotted under. Indices feed the index spinner; the difference spinner gets the
	 * selected differences, plus scale differences and per-index differences when the workspace
	 * flags allow them. Either list falls back to a single "none" entry and disables its radio
	 * button. Afterwards the previous selections are restored and the trace 4 checkbox and plot
	 * visibility are set.
	 */
	private String fillDiffIndices()
	{
		MeasurementSettings mSettings = getDocument().getMeasurementSettings();
		ArrayList<IndexInfo> indices = mSettings.getSelectedIndices();
		ArrayList<String> dispNames = new ArrayList<String>();
		
		for(IndexInfo index:indices)
		{
			dispNames.add(index.getDispName());
		}		
		
		String sensorModel = getDocument().getConnectedSensorInfo().mSensorType;
		mspinIndices.setAdapter(null);	
		WorkSpace workSpace=getDocument().getJobWorkSpace();
		BiasedIndex biasedIndices;
		ArrayList<String> indicesList = new ArrayList<String>();	
		boolean bIndicesFound = false;		
		// String-valued indices are skipped because they cannot be plotted. When biased correction
		// is on and this index's biased entry is selected, the biased name replaces the plain one.
		for(int i=0; i < dispNames.size();i++)
		{			
			if(getColorCalculator().isStringIndex(dispNames.get(i)))
				continue;
			String strIndex= dispNames.get(i);
			if(workSpace.getBiasedIndexCorrectionStatus())
			{
				biasedIndices=workSpace.getBiasedIndex(strIndex);
				if(biasedIndices!=null)
				{
					if(biasedIndices.getSelStatus())
					{
						strIndex=biasedIndices.getBiasedIndexName();
					}
				}
			}
			indicesList.add(strIndex);
			bIndicesFound  = true;
		}
		if(bIndicesFound)
		{
			mspinIndices.addItems(indicesList);
			mrbIndex.setEnabled(true);
		}
		else
		{
			mspinIndices.addItems(new String[]{getContext().getResources().getString(R.string.label_none)});
		}
		// Repeats the enable from the branch above and also covers the disable case; the spinner
		// is usable only while the index radio button is selected.
		mrbIndex.setEnabled(bIndicesFound);
		mspinIndices.setSelection(0);
		mspinIndices.setEnabled(mrbIndex.isChecked());
		mViewOptIndicesAd = mspinIndices.getAdapter();	
		
		// Cloned so that appending scale and index differences below does not alter the settings'
		// own list.
		ArrayList<String> options = (ArrayList<String>)mSettings.getSelectedDiffs().clone();
		
		//get scale colour diffs
		if(getDocument().getJobWorkSpace().mShowScaleDiff)
		{
				String scale=mSettings.getSelectedScale();
				String labels[] = getColorCalculator().getScaleDiffLabels(scale);
				if(labels != null)
				{
					for(int i = 0; i < labels.length; i++)
					{
						options.add(labels[i]);
					}
				}
		}
						
		//get index curve diffs
		for(int i=0;	i<dispNames.size(); i++)
		{
			String diffName;
			if(getDocument().getJobWorkSpace().mShowIndexDiff)
			{
					diffName = dispNames.get(i);
					String sIndex=getColorCalculator().getDifference(diffName);
					String sBiasedIndex=sIndex;
					if(workSpace.getBiasedIndexCorrectionStatus())
					{
						biasedIndices=workSpace.getBiasedIndex(diffName);
						if(biasedIndices!=null)
						{
							if(biasedIndices.getSelStatus())
							{
								sBiasedIndex=biasedIndices.getBiasedIndexDifference();
								sIndex=sBiasedIndex;
							}
						}
					}
					if(!sBiasedIndex.equals(""))
					{
						options.add(sBiasedIndex);
					}
			}
		}
		// A lone "none" entry keeps the spinner non-empty, but the difference radio button is
		// disabled when nothing real is listed.
		boolean isOptionAvailable = true;
		if(options.size() == 0)
		{
			options.add(getContext().getResources().getString(R.string.label_none));
			isOptionAvailable = false;
		}
		mspinDiff.setAdapter(null);			
		mspinDiff.addItems(options);
		mspinDiff.setSelection(0);
		mrbDiff.setEnabled(isOptionAvailable);
		mspinDiff.setEnabled(mrbDiff.isChecked());
		
		//DiffName
		int itemCount = mspinDiff.getCount();
		for(int i=0;i<itemCount;i++)
		{
			if(mspinDiff.getItemAtPosition(i).toString().equalsIgnoreCase(mDiff))
			{					
				mspinDiff.setSelection(i);
				break;
			}
			else if(mspinDiff.getItemAtPosition(i).toString().equalsIgnoreCase("dE*"))
			{
				mspinDiff.setSelection(i);
			}
		}
		//Index	Name	
		
		int indicesCount = mspinIndices.getCount();
		// No break here, so the last case-insensitive match with mIndex wins; with no match,
		// position 0 stays selected.
		for(int i=0;i<indicesCount;i++)
		{
			if(mspinIndices.getItemAtPosition(i).toString().equalsIgnoreCase(mIndex))
			{					
				mspinIndices.setSelection(i);
			}				
		}
		
		String tr4scaleLabel;
		// The label and axis title use the stored mDiff or mIndex, not the spinner text. An empty
		// source unticks and locks trace 4; an available source only unlocks it and keeps the
		// current tick.
		if(mrbDiff.isChecked())
		{
			mtvTrace4Str = getContext().getResources().getString(R.string.tp_Trace)+"4"+"("+mDiff+")"+" +/-"; 
			mtvTrace4.setText(mtvTrace4Str);
			mTrendPlotCtrl.setoptGraphYTitle(mDiff);
			tr4scaleLabel = mDiff;
			if(!isOptionAvailable)
			{
				mspinDiff.setEnabled(false);
				mCbTrace4ValueCheck = false;
				mCbTrace4ValueEnable= false;
			}
			else
			{
				mspinDiff.setEnabled(true);
				mCbTrace4ValueEnable = true;
			}
		}
		else
		{
			mtvTrace4Str = getContext().getResources().getString(R.string.tp_Trace)+"4"+"("+mIndex+")"+" +/-";
			mtvTrace4.setText(mtvTrace4Str);
			mTrendPlotCtrl.setoptGraphYTitle(mIndex);
			tr4scaleLabel = mIndex;
			if(!bIndicesFound)
			{
				mspinIndices.setEnabled(false);
				mCbTrace4ValueCheck = false;
				mCbTrace4ValueEnable= false;
			}
			else
			{
				mspinIndices.setEnabled(true);
				mCbTrace4ValueEnable = true;
			}
		}
		mCbTrace4.setChecked(mCbTrace4ValueCheck);
		mCbTrace4.setEnabled(mCbTrace4ValueEnable);
		// Pushes the computed trace 4 visibility straight into the plot.
		mTrendPlotCtrl.setTrace4Visible(mCbTrace4ValueCheck);
		
		return tr4scaleLabel;
		
	}	
	private void setListeners()
	{
		mconfig_traces_OkButton.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// applyViewTraces returns early, without dismissing, when validation fails. The
				// save, title update and refresh below still run with the fields as they then
				// stand.
				applyViewTraces();
				saveViewOptions();
				// The visible x window runs from 0 to the configured measurements per display, for
				// example 0 to 10 with the default.
				mTrendPlotCtrl.setAdjustRanges(0.0,(double)mMeasPerDisplay);
				setTitleofTrendPlot();
				mTrendPlotCtrl.refreshView();
			}
		});
		
		mconfig_traces_CancelButton.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				mTrendplot_config_traces.dismiss();
			}
		});
		
		// Captures the trace 4 label on every close, including Cancel and an outside touch, so a
		// label changed through the spinners stays in the field even without OK.
		mTrendplot_config_traces.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				mtvTrace4Str = mtvTrace4.getText().toString();
			}
		});
		
				
		mconfig_options_OkButton.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				applyViewOptions();
				saveViewOptions();
				// All points are rebuilt (clearPoints true) so the new chart type and statistics
				// settings apply to every point before the control limits are reapplied.
				updateDataPoint(getDocument().getDataObject(), true, false);
				applyControlLimits();
				mTrendPlotCtrl.setAdjustRanges(0.0,(double)mMeasPerDisplay);
				mTrendPlotCtrl.refreshView();
			}
		});		
		mconfig_options_CancelButton.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				mTrendplot_config_options.dismiss();
			}
		});	
			
		// Switching the trace 4 source enables the matching spinner and ticks and unlocks trace 4.
		// If the stored name for that source equals the "none" label, the spinner and trace 4 are
		// locked and unticked instead.
		mrgTrace4Config.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{      
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
					if(mrbDiff.isChecked())
					{
						mspinDiff.setEnabled(true);
						mspinIndices.setEnabled(false);
						mCbTrace4.setChecked(true);
						mCbTrace4.setEnabled(true);
						if(mDiff.equalsIgnoreCase(getContext().getResources().getString(R.string.label_none)))
						{
							mspinDiff.setEnabled(false);	
							mCbTrace4.setChecked(false);
							mCbTrace4.setEnabled(false);
						}	
						
						// Uses the stored mDiff or mIndex rather than the current spinner text, so
						// the label reflects the last applied or loaded choice.
						mtvTrace4.setText(getContext().getResources().getString(R.string.tp_Trace)+"4"+"("+mDiff+")"+" +/-");
						mTrendPlotCtrl.setoptGraphYTitle(mDiff);
					}						
					else
					{				
						mspinDiff.setEnabled(false);
						mspinIndices.setEnabled(true);
						mCbTrace4.setChecked(true);
						mCbTrace4.setEnabled(true);
						if(mIndex.equalsIgnoreCase(getContext().getResources().getString(R.string.label_none)))
						{
							mspinIndices.setEnabled(false);	
							mCbTrace4.setChecked(false);
							mCbTrace4.setEnabled(false);
						}	
						
						mtvTrace4.setText(getContext().getResources().getString(R.string.tp_Trace)+"4"+"("+mIndex+")"+" +/-");
						mTrendPlotCtrl.setoptGraphYTitle(mIndex); 
					
					}					
			}  
		});
		
		// Keeps column exclusive of the other types: ticking line or point clears column, and
		// ticking column clears both line and point. The match is on checkbox text, so the layout
		// labels must equal the type resource strings.
		View.OnClickListener clickListener	=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CheckBox chkbx=(CheckBox)v;
				if(chkbx.getText().equals(mLineType))
				{
					mCbColumn.setChecked(false);
				}
				if(chkbx.getText().equals(mPointType)){
					mCbColumn.setChecked(false);
				}
				if(chkbx.getText().equals(mColumnType))
				{					
					mCbLine.setChecked(false);
					mCbPoint.setChecked(false);
				}
			}
			
		};
		mCbLine.setOnClickListener(clickListener);
		mCbPoint.setOnClickListener(clickListener);
		mCbColumn.setOnClickListener(clickListener);
		
		
		// Each swatch button opens its own picker, chosen by the button's view id; the result
		// arrives in colorChanged.
		View.OnClickListener onColorClickListener =  new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(v.getId() == R.id.Button_Trace1_Color)
				{
					mColorPickerdlg1.show();					
				}
				else if(v.getId() == R.id.Button_Trace2_Color)
				{
					mColorPickerdlg2.show();
				}
				else if(v.getId() == R.id.Button_Trace3_Color)
				{
					mColorPickerdlg3.show();
				}
				else if(v.getId() == R.id.Button_Trace4_Color)
				{
					mColorPickerdlg4.show(); 
				}
			}
		};
		mBtnTrace1Color.setOnClickListener(onColorClickListener);
		mBtnTrace2Color.setOnClickListener(onColorClickListener);			
		mBtnTrace3Color.setOnClickListener(onColorClickListener);
		mBtnTrace4Color.setOnClickListener(onColorClickListener);
	}
	
	/**
	 * Validates in order: at least one trace ticked, all four high ranges filled, all four low
	 * ranges filled, all control limits filled, and then limits within 0 to 100. Each failure
	 * shows a toast and returns with the dialog still open. Fields assigned before a failing check
	 * keep their new values, such as the labels, and the limits even when out of range.
	 */
	private void applyViewTraces()
	{
		//check if at least one trace is selected
		String selectPrompt = getContext().getResources().getString(R.string.tp_viewopt_TraceSelectionPrompt);
		if(!mCbTrace1.isChecked() && !mCbTrace2.isChecked() && !mCbTrace3.isChecked() && !mCbTrace4.isChecked())
		{
			Toast.makeText(getContext(), selectPrompt, Toast.LENGTH_LONG).show();
			return;
		}
		
		IDocument doc = getDocument();
		
		mtvTrace1Str = mtvTrace1.getText().toString();
		mtvTrace2Str = mtvTrace2.getText().toString();
		mtvTrace3Str = mtvTrace3.getText().toString();
		mtvTrace4Str = mtvTrace4.getText().toString();
		
		CheckBox mcbAuto = (CheckBox)mTrendplot_config_traces.findViewById(R.id.Checkbox_TrendPlot_AutoRange);
		
		String rangePrompt = getContext().getResources().getString(R.string.tp_viewopt_TraceRangePrompt);
		if(TextUtils.isEmpty(meditTr1Range.getText().toString()) || (TextUtils.isEmpty(meditTr2Range.getText().toString())) || (TextUtils.isEmpty(meditTr3Range.getText().toString())) || (TextUtils.isEmpty(meditTr4Range.getText().toString())))
		{
			Toast.makeText(getContext(), rangePrompt, Toast.LENGTH_LONG).show();
			return;
		}
		if(TextUtils.isEmpty(meditTr1LowRange.getText().toString()) || (TextUtils.isEmpty(meditTr2LowRange.getText().toString())) || (TextUtils.isEmpty(meditTr3LowRange.getText().toString())) || (TextUtils.isEmpty(meditTr4LowRange.getText().toString())))
		{
			Toast.makeText(getContext(), rangePrompt, Toast.LENGTH_LONG).show();
			return;
		}	
		
		String ctrlLmtPrompt = getContext().getResources().getString(R.string.tp_viewopt_ControlLimitPrompt);
		if(TextUtils.isEmpty(meditTr1CtrlLimit.getText().toString()) || (TextUtils.isEmpty(meditTr2CtrlLimit.getText().toString())) || (TextUtils.isEmpty(meditTr3CtrlLimit.getText().toString())) || (TextUtils.isEmpty(meditTr4CtrlLimit.getText().toString())))
		{
			Toast.makeText(getContext(), ctrlLmtPrompt, Toast.LENGTH_LONG).show();
			return;
		}
		
		// Integer.parseInt throws NumberFormatException for text that is not a plain integer, such
		// as "1.5", and that exception is not caught in this method.
		mTrace1CtrlLimit = Integer.parseInt(meditTr1CtrlLimit.getText().toString());
		mTrace2CtrlLimit = Integer.parseInt(meditTr2CtrlLimit.getText().toString());
		mTrace3CtrlLimit = Integer.parseInt(meditTr3CtrlLimit.getText().toString());
		mTrace4CtrlLimit = Integer.parseInt(meditTr4CtrlLimit.getText().toString());
		
		ctrlLmtPrompt = getContext().getResources().getString(R.string.tp_viewopt_ControlLimitRangePrompt);
		// Both ends are inclusive: 0 and 100 pass, while -1 or 101 in any trace rejects the whole
		// dialog.
		if(mTrace1CtrlLimit < 0 || mTrace1CtrlLimit > 100 ||
				mTrace2CtrlLimit < 0 || mTrace2CtrlLimit > 100 ||
				mTrace3CtrlLimit < 0 || mTrace3CtrlLimit > 100 ||
				mTrace4CtrlLimit < 0 || mTrace4CtrlLimit > 100)
		{
			Toast.makeText(getContext(), ctrlLmtPrompt, Toast.LENGTH_LONG).show();
			return;
		}		
		
		mTrace1HighRange = StringVSIds.parseDoubleValueFromString(meditTr1Range.getText().toString());
		mTrace2HighRange = StringVSIds.parseDoubleValueFromString(meditTr2Range.getText().toString());
		mTrace3HighRange = StringVSIds.parseDoubleValueFromString(meditTr3Range.getText().toString());
		mTrace4HighRange = StringVSIds.parseDoubleValueFromString(meditTr4Range.getText().toString());
		mTrace1LowRange = StringVSIds.parseDoubleValueFromString(meditTr1LowRange.getText().toString());
		mTrace2LowRange = StringVSIds.parseDoubleValueFromString(meditTr2LowRange.getText().toString());
		mTrace3LowRange = StringVSIds.parseDoubleValueFromString(meditTr3LowRange.getText().toString());
		mTrace4LowRange = StringVSIds.parseDoubleValueFromString(meditTr4LowRange.getText().toString());
		
		mIllObs = (String)mspinIllObs.getSelectedItem(); 
		mIndex = (String)mspinIndices.getSelectedItem();
		mDiff = (String)mspinDiff.getSelectedItem();
		mrbDiffValue=mrbDiff.isChecked();
		mrbIndexValue=mrbIndex.isChecked();
		mIsAutoRange = mcbAuto.isChecked() ;	
	
		// Auto range is applied only once a standard has been read; otherwise nothing changes
		// here, and setParams re-applies auto range as points arrive. Manual mode sets all four
		// axis ranges from the entered bounds.
		if(mIsAutoRange)
		{
			if(doc.getJob().mbStandardRead)
			{
				mTrendPlotCtrl.setAutoRange();
			}			
		}
		else
		{
			mTrendPlotCtrl.setlGraphRange(mTrace1LowRange, mTrace1HighRange);
			mTrendPlotCtrl.setaGraphRange(mTrace2LowRange, mTrace2HighRange);
			mTrendPlotCtrl.setbGraphRange(mTrace3LowRange, mTrace3HighRange);
			mTrendPlotCtrl.setoptGraphRange(mTrace4LowRange, mTrace4HighRange);	
		}
		
		// The cast holds because setBackgroundColor leaves a ColorDrawable background, and
		// setViewOptions or colorChanged has set one on each button before OK can be pressed.
		mTrace1Color = ((ColorDrawable)mBtnTrace1Color.getBackground()).getColor();
		mTrace2Color = ((ColorDrawable)mBtnTrace2Color.getBackground()).getColor();
		mTrace3Color = ((ColorDrawable)mBtnTrace3Color.getBackground()).getColor();
		mTrace4Color = ((ColorDrawable)mBtnTrace4Color.getBackground()).getColor();
		
		mTrendPlotCtrl.setlGraphColor(mTrace1Color);
		mTrendPlotCtrl.setaGraphColor(mTrace2Color);
		mTrendPlotCtrl.setbGraphColor(mTrace3Color);
		mTrendPlotCtrl.setoptGraphColor(mTrace4Color);
		
		mCbTrace1Value = mCbTrace1.isChecked();
		mCbTrace2Value = mCbTrace2.isChecked();
		mCbTrace3Value = mCbTrace3.isChecked();
		mCbTrace4ValueCheck = mCbTrace4.isChecked();
		
		mTrendPlotCtrl.setTrace1Visible(mCbTrace1Value);
		mTrendPlotCtrl.setTrace2Visible(mCbTrace2Value);
		mTrendPlotCtrl.setTrace3Visible(mCbTrace3Value);
		mTrendPlotCtrl.setTrace4Visible(mCbTrace4ValueCheck);
		
		// Replots every point with the new ranges, colours and trace 4 selection before the
		// control limits and labels are refreshed.
		updateDataPoint(doc.getDataObject(), true, false);	
		
		applyControlLimits();
				
		mTrendplot_config_traces.dismiss();
		// Runs after dismissal and re-runs fillDiffIndices, which may change the trace 4 checkbox
		// state that was just read above.
		fillViewOptionsTraceLabels();		
	}
	
	/**
	 * Control and tolerance limits are set only when a standard has been read. Tolerances come
	 * from the document for the three scale labels and for the selected difference or index. All
	 * four arrays must be non-null, otherwise none of the limits are updated. Traces 1 to 3 use
	 * two tolerance values each; trace 4 uses only the first.
	 */
	private void applyControlLimits()
	{
		IDocument doc=getDocument();
		if(doc ==null)return;
		if(doc.getJob().mbStandardRead)
		{
			double[] ltol = null;
			double[] atol = null;
			double[] btol = null;
			double[] codtol = null;		
			
			mTrendPlotCtrl.setEnableControlLimits(true);
			mTrendPlotCtrl.setControlLimitColor(Color.RED);
			mTrendPlotCtrl.setEnableToleranceLimits(true);
			mTrendPlotCtrl.setToleranceLimitColor(Color.BLUE);
			
			String scaleLabels[] = getColorCalculator().getScaleLabels( mScale);
			ltol = doc.getTolerances().getScaleTolerances(mScale,mIllObs,scaleLabels[0]);
			atol = doc.getTolerances().getScaleTolerances(mScale,mIllObs,scaleLabels[1]);
			btol = doc.getTolerances().getScaleTolerances(mScale,mIllObs,scaleLabels[2]);
			// The trace 4 tolerance follows the live radio button, not a stored flag.
			if(mrbDiff.isChecked())
			{
				codtol = doc.getTolerances().getDiffTolerances(mDiff, mIllObs);
			}
			else
			{
				codtol = doc.getTolerances().getIndexTolerances(mIndex, mIllObs);				
			}	
			
			if(ltol != null && atol != null && btol!= null && codtol != null)
			{
				mTrendPlotCtrl.setlControlLimits(mTrace1CtrlLimit, ltol[0], ltol[1]);
				mTrendPlotCtrl.setaControlLimits(mTrace2CtrlLimit,atol[0],atol[1]);
				mTrendPlotCtrl.setbControlLimits(mTrace3CtrlLimit,btol[0],btol[1]);
				mTrendPlotCtrl.setoptControlLimits(mTrace4CtrlLimit,codtol[0]);	
			}
		}		
	}
	
	/**
	 * Requires at least one display type. The type is chosen by precedence: line and point
	 * together give the combined type, then line alone, then point alone, then column. Ticking
	 * only column gives the column type. On success the display settings are pushed to the plot
	 * and the checkbox states stored.
	 */
	private void applyViewOptions()
	{
		String selectPrompt = getContext().getResources().getString(R.string.tp_viewopt_DisplayTypePrompt);
		if(!mCbLine.isChecked() && !mCbPoint.isChecked() && !mCbColumn.isChecked())
		{
			Toast.makeText(getContext(), selectPrompt, Toast.LENGTH_LONG).show();
			return;
		}
		
		if(mCbLine.isChecked() && mCbPoint.isChecked())
		{
			mDisplayType =mBothType;
		}
		else if(mCbLine.isChecked())
		{
			mDisplayType =mLineType;
		}
		else if(mCbPoint.isChecked())
		{
			mDisplayType =mPointType;
		}
		else if(mCbColumn.isChecked())
		{
			mDisplayType =mColumnType;
		}	
		
		
		EditText mEdit = (EditText)mTrendplot_config_options.findViewById(R.id.Edit_TrendPlot_MeasPerDisplay);
		// An empty count shows a toast and returns, leaving the dialog open, although the display
		// type was already updated above.
		if(TextUtils.isEmpty(mEdit.getText().toString()))
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.tp_viewopt_MeasPerDisplayPrompt), Toast.LENGTH_LONG).show();
			return;
		}
		
		// Any integer that parses is accepted here, including 0 or a negative value; non-numeric
		// text throws NumberFormatException.
		mMeasPerDisplay =  Integer.parseInt(mEdit.getText().toString());		
		mTrendPlotCtrl.setMeasurementsperDisplay(mMeasPerDisplay);		
		
		mTrendPlotCtrl.setChartType(mDisplayType);
		
		//Std deviation
		if(mCbStdDev.isChecked())
		{			
			mTrendPlotCtrl.setEnableStdDev(true);
		}
		else
		{
			mTrendPlotCtrl.setEnableStdDev(false);
		}
		
		//Avg
		if(mcbAvg.isChecked())
		{			
			mTrendPlotCtrl.setEnableAvg(true);
		}
		else
		{
			mTrendPlotCtrl.setEnableAvg(false);
		}
		
		mCbLineValue = mCbLine.isChecked();
		mCbPointValue = mCbPoint.isChecked();
		mCbColumnValue = mCbColumn.isChecked();	
		
		mcbAvgValue = mcbAvg.isChecked();
		mCbStdDevValue = mCbStdDev.isChecked(); 
	
		mTrendplot_config_options.dismiss();
	}
	
	/**
	 * Fills the chosen dialog from the stored fields before showing it, so unconfirmed edits from
	 * an earlier Cancel are discarded.
	 */
	@Override
	public void onClickViewOptionItem(int itemIndex, String itemName)
	{
		super.onClickViewOptionItem(itemIndex, itemName);
		setViewOptions(itemName);
		String strViewOptions = getContext().getResources().getString(R.string.view_label_options);
		String strTraces = getContext().getResources().getString(R.string.tp_Traces);
		if(itemName ==strTraces )
		{								
			if(mTrendplot_config_traces != null)
				mTrendplot_config_traces.show();			
		}			
		else if(itemName == strViewOptions)
		{
			if(mTrendplot_config_options != null)
				mTrendplot_config_options.show();			
		}
	}
	
	
	/**
	 * Dispatches document messages. UPDATE_STANDARD and SET_SAMPLE_AS_STANDARD replot only the
	 * standard point. UPDATE_SAMPLE appends the latest sample, and rename and delete adjust single
	 * records. Scale or measurement setting changes relabel the traces. A zero message runs the
	 * full initialization. The plot is refreshed at the end in every case, even without a
	 * document.
	 */
	@Override
	public void onUpdate(IBaseView containerView,int msg, Object objData)
	{
		super.onUpdate(containerView, msg, objData);
		IDocument doc = getDocument();
		
		if(doc != null)
		{
			DataObject dataObj=doc.getDataObject();
			if(dataObj !=null) 
			{
				
				if(msg != IBaseView.UPDATE_STANDARD && msg != IBaseView.SET_SAMPLE_AS_STANDARD)
				{
					if(msg == IBaseView.UPDATE_SAMPLE)
					{
						updateDataPoint(dataObj,false,false);
					}
					else if(msg == IBaseView.RENAME_SAMPLE)
					{	
						renameRecord((String)objData,dataObj);  
						updateDataPoint(dataObj,false,false);
					}
					else if(msg == IBaseView.RENAME_STANDARD)
					{
						// A renamed standard rebuilds the whole plot from scratch.
						mTrendPlotCtrl.clearAll();
						updateDataPoint(dataObj,true,false);
					}
					else if(msg == IBaseView.DELETE_SAMPLE)
					{
						deleteRecord((String)objData,dataObj);
					}	
					else if(msg == IBaseView.DELETE_STANDARD)
					{
						mTrendPlotCtrl.removeStandard();
						// Removing the standard can change which differences and indices are
						// offered, so the trace 4 spinners are rebuilt.
						fillDiffIndices();
					}
					else if(msg == IBaseView.CDTV_CONFIG_CHANGE)
					{
						mScale = doc.getSelectedScale();
						mIllObs = doc.getSelectedIllObs();
						fillViewOptionsTraceLabels();
						setTitleofTrendPlot();
						mTrendPlotCtrl.refreshView();
					}
					else if(msg == IBaseView.MEASURE_PARAMS_CONFIG_CHANGE)
					{
						mScale = doc.getSelectedScale();
						mIllObs = doc.getSelectedIllObs();
						fillViewOptionsTraceLabels();
						// Re-applies the trace 4 state that fillDiffIndices has just recomputed.
						mCbTrace4.setChecked(mCbTrace4ValueCheck);
						mCbTrace4.setEnabled(mCbTrace4ValueEnable);
						setTitleofTrendPlot();
						mTrendPlotCtrl.refreshView();
					}
					else if(msg == 0)
					{
						// The order matters: the blob is loaded, the plot cleared, the spinners
						// rebuilt to match the stored names, points plotted, both dialogs filled
						// from the fields, and then both applied as if OK had been pressed, which
						// validates and pushes every setting to the plot.
						loadViewOptions();
						mTrendPlotCtrl.clearAll();
						fillDiffIndices();
						updateDataPoint(dataObj,true,false);	
						
						String strViewOptions = getContext().getResources().getString(R.string.view_label_options);
						String strTraces = getContext().getResources().getString(R.string.tp_Traces);
						setViewOptions(strViewOptions);
						setViewOptions(strTraces);
						applyViewOptions();
						applyViewTraces();
						setTitleofTrendPlot();
						mTrendPlotCtrl.setAdjustRanges(0.0,(double)mMeasPerDisplay);
						
						if(mIsAutoRange)
						{
							if(doc.getJob().mbStandardRead)
							{
								mTrendPlotCtrl.setAutoRange();
							}							
						}
						
					}
				}
				else
				{
					updateDataPoint(dataObj,false,true);
				}
			}
		}	
		mTrendPlotCtrl.refreshView();
	}	
	
	/**
	 * selIndices lists the scale labels followed by the trace 4 name, which fixes the order of
	 * values in each record. There are three modes: clearPoints rebuilds the standard and every
	 * sample; addAllSamples adds only the standard point; otherwise only the last sample is
	 * appended. Nothing happens without data, without a standard or with no samples. Any exception
	 * shows a toast.
	 */
	private void updateDataPoint(DataObject data, Boolean clearPoints, Boolean addAllSamples)
	{
		IDocument doc = getDocument();
		if(data == null) return;	
		if(data.mStandardData == null) return;
		
		ArrayList<String> selIndices = new ArrayList<String>();
		
		String[] scales = getColorCalculator().getScaleLabels(mScale);
		if(scales!= null)
		{
			for(int i = 0; i < scales.length; i++)
			{
				selIndices.add(scales[i]);
			}
			if(mrbDiff.isChecked())
			{
				selIndices.add(mDiff);
			}
			else
			{
				selIndices.add(mIndex);
			}
		}			

		mObjCF.setScaleName(mScale);
		mObjCF.setIllsObs(mIllObs);
		mObjCF.setColorCalculator(getColorCalculator()); 
		if(getDocument()!=null)
			mObjCF.setMeasurementSettings(getDocument().getJobWorkSpace());
			
		ArrayList<String> measColorData = new ArrayList<String>();
		int measCount = data.mArrSamplesData.size();
		// This return comes before any mode runs, so with zero samples not even the standard point
		// is plotted.
		if(measCount == 0)
		{
			return;
		}
		try
		{
			if(clearPoints)
			{	mTrendPlotCtrl.clearAll();
				MeasurementData stdData = data.mStandardData;	
				if(data.mStandardData.mSensorInfo == null)
				{	
					return;
				}
				// The standard is plotted together with the trace ranges, colours and auto-range
				// flag, but only after a standard has been read.
				if(doc.getJob().mbStandardRead)
				{			
					measColorData = mObjCF.generateStandardColorDataRecord(stdData, selIndices, doc.getJob().mbStandardRead,doc.getJob().getHitchedStatus());
					if(measColorData != null)
					{
						mTrendPlotCtrl.addStdPointforPlot(measColorData, mTrace1LowRange,mTrace1HighRange,mTrace2LowRange,mTrace2HighRange,mTrace3LowRange, mTrace3HighRange, mTrace4LowRange,     				
								mTrace4HighRange,mTrace1Color,mTrace2Color,mTrace3Color,mTrace4Color,
				    			mIsAutoRange);		
					}
				}
				
				MeasurementData sampData = stdData;
				for(int i = 0; i < measCount; i++)
				{
					sampData = data.mArrSamplesData.get(i);
					// A sample without sensor info stops the loop, so later samples are not
					// plotted and the legend is not updated.
					if(data.mArrSamplesData.get(i).mSensorInfo == null)
					{	
						return;
					}					
					
					ArrayList<Boolean> deltaE = new ArrayList<Boolean>();
					measColorData = mObjCF.generateSampleColorDataRecord(data.mStandardData, sampData, selIndices,doc.getJob().mbStandardRead,doc.getJob().getHitchedStatus(),deltaE);
					if(measColorData != null)
					{
						// The record name goes in front, so in each record position 0 is the name,
						// positions 1 to 3 are the scale values and position 4 is the trace 4
						// value, matching what setParams reads.
						measColorData.add(0, sampData.mRecordName);
						mTrendPlotCtrl.addPointforPlot(measColorData,data.mArrSamplesData.get(i).mRecordID);
					}
					
				}					
				// The legend shows the last sample in the list.
				setParams(sampData.mRecordName, measColorData);				
			}	
			else if(addAllSamples)
			{				
				MeasurementData stdData = data.mStandardData;	
				if(data.mStandardData.mSensorInfo == null)
				{	
					return;
				}								
										
				measColorData = mObjCF.generateStandardColorDataRecord(stdData, selIndices,doc.getJob().mbStandardRead,doc.getJob().getHitchedStatus());
				if(measColorData != null)
				{
					mTrendPlotCtrl.addStdPointforPlot(measColorData, mTrace1LowRange,mTrace1HighRange,mTrace2LowRange,mTrace2HighRange,mTrace3LowRange, mTrace3HighRange, mTrace4LowRange,     				
						mTrace4HighRange,mTrace1Color,mTrace2Color,mTrace3Color,mTrace4Color,
		    			mIsAutoRange);		
				}
			}	
			else
			{
				// Append mode uses only the newest sample, and only if it has spectral data;
				// otherwise nothing is plotted, but setParams still runs with whatever
				// measColorData holds.
				SensorInfo sensorInfo = data.mArrSamplesData.get(measCount - 1).mSensorInfo;				
				MeasurementData measData = data.mArrSamplesData.get(measCount - 1);
				if(measData != null && measData.mSpectralData != null) 
				{
					ArrayList<Boolean> deltaE = new ArrayList<Boolean>();
					measColorData = mObjCF.generateSampleColorDataRecord(data.mStandardData, measData, selIndices,doc.getJob().mbStandardRead,doc.getJob().getHitchedStatus(),deltaE);
					if(measColorData != null)
					{
						measColorData.add(0, measData.mRecordName);
						mTrendPlotCtrl.addPointforPlot(measColorData,measData.mRecordID);
					}
				}	
				setParams(measData.mRecordName, measColorData);
			}
		}
		catch(Exception ex)
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.app_name_TrendPlot)+" : "+getContext().getResources().getString(R.string.tp_Msg2), Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * Refreshes the legend from one record laid out as name, three scale values and the trace 4
	 * value. With ["S1","50.2","1.3","-2.0","0.8"], L is 50.2, a 1.3, b -2.0 and the trace 4 value
	 * 0.8. This runs only when the control already holds data. Parse errors or a short or null
	 * list are swallowed.
	 */
	private void setParams(String samplename, ArrayList<String> measvals)
	{
		try
		{
			Double L = StringVSIds.parseDoubleValueFromString(measvals.get(1));
			Double a = StringVSIds.parseDoubleValueFromString(measvals.get(2));
			Double b = StringVSIds.parseDoubleValueFromString(measvals.get(3));
			Double t = 0.0;
			Double opt = StringVSIds.parseDoubleValueFromString(measvals.get(4));
			if(mTrendPlotCtrl.mDataHolder.size() > 0)
			{				
				mTrendPlotCtrl.setMeasurementsperDisplay(mMeasPerDisplay); 			
				mTrendPlotCtrl.setLegendInfo(samplename,Double.toString(L),Double.toString(a), Double.toString(b), Double.toString(opt));
				
				// Auto range is recomputed after every legend update so the axes follow newly
				// added points.
				if(mIsAutoRange)
				{
					mTrendPlotCtrl.setAutoRange();
				}					
			
				String statistics = getContext().getResources().getString(R.string.label_none);
				String both = getContext().getResources().getString(R.string.tp_LineandColumnType);
				String std = getContext().getResources().getString(R.string.tp_legViewStdDevCalculation);
				String avg =  getContext().getResources().getString(R.string.tp_legViewAverage);
				
				// Chooses the statistics mode string: neither flag gives the "none" label, both
				// give the line-and-column text, and a single flag gives the standard deviation or
				// average text.
				if (!mCbStdDevValue && !mcbAvgValue)
				{
					mTrendPlotCtrl.setEnableStdDevAvgValues(statistics);
				}
				else if(mCbStdDevValue && mcbAvgValue)
				{
					mTrendPlotCtrl.setEnableStdDevAvgValues(both);
				}
				else if(mCbStdDevValue)
				{
					mTrendPlotCtrl.setEnableStdDevAvgValues(std);
				}
				else
				{
					mTrendPlotCtrl.setEnableStdDevAvgValues(avg);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		
	}
		
	/**
	 * Fills the illuminant/observer spinner for the job's sensor and the scale spinner. It
	 * captures their adapters for setViewOptions, rebuilds the trace 4 lists, and then selects
	 * "dE*" in the difference spinner, the last match if several exist. A document with a job must
	 * already be attached.
	 */
	@Override
	public void setColorCalculator(IColorCalculator objCC) 
	{		
		super.setColorCalculator(objCC);
		
		String strSensorModel = getDocument().getJob().mJobSensorInfo.mSensorName;
		
		mspinIllObs.addItems(getColorCalculator().getValidIllObsBySensor(strSensorModel));		
		mViewoptIllobsAd = mspinIllObs.getAdapter();
		
		mspinScale.addItems(getColorCalculator().getValidScales());
		mViewOptScaleAd = mspinScale.getAdapter();
		
		fillDiffIndices();
		
		for(int i=0;i<mspinDiff.getCount();i++)
		{
			if(mspinDiff.getItemAtPosition(i).toString().equalsIgnoreCase("dE*"))
			{					
				mspinDiff.setSelection(i);
			}
		}
	}
	/**
	 * Finds the first sample with the given record id and passes its current name to the plot; a
	 * null or empty id, or no match, does nothing.
	 */
	private void renameRecord(String uidSample,DataObject dataObj)
	{
		if (uidSample == null || uidSample.isEmpty()) return;
        for (int i = 0; i < dataObj.mArrSamplesData.size(); i++)
        {
            if (uidSample.equals(dataObj.mArrSamplesData.get(i).mRecordID))
            {
            	mTrendPlotCtrl.renameRecord(uidSample, dataObj.mArrSamplesData.get(i).mRecordName);
                break;
            }
        }		
	}
	
	/**
	 * Removes the plotted point by record id alone; a null or empty id does nothing.
	 */
	private void deleteRecord(String uidSample,DataObject dataObj)
	{
		if (uidSample == null || uidSample.isEmpty()) return;
		mTrendPlotCtrl.removedataPoint(uidSample);
	}
	
	public Bitmap getViewBitmap()
	{
		return mTrendPlotCtrl.getViewBitmap();
	}

	/**
	 * Matches the picker key against the per-trace resource strings and recolours only that swatch
	 * button; a colour value of -1 is ignored. The plot itself changes only when applyViewTraces
	 * reads the buttons on OK.
	 */
	@Override
	public void colorChanged(String key, int color)
	{
		String trace1 = getContext().getResources().getString(R.string.tp_Trace1);
		String trace2 = getContext().getResources().getString(R.string.tp_Trace2);
		String trace3 = getContext().getResources().getString(R.string.tp_Trace3);
		String trace4 = getContext().getResources().getString(R.string.tp_Trace4);
		
		if(color !=-1)
		{
			if(key.equals(trace1))
			{
				mBtnTrace1Color.setBackgroundColor(color);			
			}
			else if(key.equals(trace2))
			{
				mBtnTrace2Color.setBackgroundColor(color);		
			}
			else if(key.equals(trace3))
			{
				mBtnTrace3Color.setBackgroundColor(color);
			}
			else if(key.equals(trace4))
			{			
				mBtnTrace4Color.setBackgroundColor(color);
			}		
		}	
	}

	/**
	 * Adds a new page holding a bold title row and the plot image, but only when the PRINT_SETUP
	 * profile flag for this view name is true. The title puts the illuminant/observer in
	 * parentheses, unlike the on-screen caption, which uses brackets.
	 */
	@Override
	public void print(PrintReportManager objPrintReportManager)
	{	
		if(getDocument().getDBManager().getApplicationProfileManager().getProfileBoolean("PRINT_SETUP",getViewName(), false)==false)
				return;		
		final String viewTitle=String.format(getContext().getResources().getString(R.string.app_name_TrendPlot)+"(%s)",mIllObs);
		
		objPrintReportManager.breakPage();
		objPrintReportManager.createEmptyRow(1000, 10);
		objPrintReportManager.createNewRow();
		objPrintReportManager.createTextColumn(viewTitle,objPrintReportManager.getPageWidth(), 12, Typeface.BOLD, Color.BLACK);
		objPrintReportManager.enableColumnBorder(false, 0);
		objPrintReportManager.addCol();

		objPrintReportManager.addRow();

		objPrintReportManager.createNewRow();
		Bitmap b= getViewBitmap();
		// The image column is 100 pixels narrower than the captured bitmap and keeps its full
		// height.
		objPrintReportManager.createImageColumn(b, b.getWidth()-100, b.getHeight() , false);
		objPrintReportManager.addCol();
		objPrintReportManager.addRow();
	}
	class Data
	{
		String appUid;
		double lplotCtrlUid,aplotCtrlUid,bplotCtrlUid,optplotCtrlUid;
	}

}
