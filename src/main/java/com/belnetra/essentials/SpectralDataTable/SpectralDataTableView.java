/*
 * Shows the spectral values of a document's standard and samples in a data grid, with one column
 * per wavelength step across a chosen range. onUpdate turns document change hints into grid edits,
 * and RefreshTable rebuilds everything in order: header labels, columns, title, the standard's
 * fixed row, then empty sample rows keyed by record ID. Because the grid runs in async fill mode,
 * it later calls FillRowData for each row, and updateSampleDataRow computes that row's cells
 * through the color calculator. The Options dialog edits the wavelength range, interval,
 * precision, data type, absolute or difference mode and the color column. Range and mode are
 * serialized into the view's blob in the job workspace, while precision is kept in
 * SharedPreferences. The range fields mStartIndexWL, mEndIndexWL and mInterval are shared state,
 * and the header and index calculations also rewrite them.
 */
package com.belnetra.essentials.spectraldatatable;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnetra.essentials.SpectralDataTable.R;
import com.belnetra.essentials.baseview.BaseView;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.documentinterface.DataObject;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/*
* Spectral Data Table view is used to display the spectral values of analyzed samples.
*/
public class SpectralDataTableView extends BaseView implements IGridCtrlEvents,IAsyncRowFillCallback
{
	/**
	 * Written first by saveViewOptions. loadViewOptions branches on the stored value, and a value
	 * above 2 makes it rebuild the type name from the saved spinner index.
	 */
	private int mVersionID = 3;
	/**
	 * Entry 0 is the single menu label that addViewOptions registers.
	 */
	private String [] menuItemLabels = { "Options" };
	private DataGridCtrl mGridCtrl = null;
	private ArrayList<String> lstHeaders = new ArrayList<String>();
	/**
	 * Start and end of the displayed range, in the same wavelength units as SensorInfo mStartWL
	 * and mEndWL, despite the "Index" in the names. setDefaultViewOptions falls back to 400 and
	 * 700.
	 */
	private int mStartIndexWL;
	private int mEndIndexWL;
	/**
	 * Wavelength step between displayed columns. updateSampleDataRow divides it by the sensor
	 * interval to get an array stride, so it is expected to be a multiple of that interval.
	 */
	private int mInterval = 10;
	/**
	 * Ordered column labels: the wavelength label first, then the color label when color rendering
	 * is on, then one label per wavelength step.
	 */
	private ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
	/**
	 * Digits after the decimal point. mPrecisionFormat is rebuilt from it, so precision 3 gives
	 * "%.03f".
	 */
	private int mPrecision;
	private String mPrecisionFormat = new String("%.02f");	
	/**
	 * Type name passed to the color calculator and shown in the caption. It must match an entry of
	 * the current transformation or difference list for the dialog to preselect it.
	 */
	private String mSpectralDataType = new String("Reflectance/Transmittance");
	/**
	 * True makes the code use the spectral transformation, and false makes it use the difference
	 * against the standard. The code keeps it in step with mSpecDataAbsDiff.
	 */
	private boolean mIsAbsoulte = true; 
	/**
	 * Refilled from the color calculator each time the options menu item is clicked, before the
	 * dialog reads them.
	 */
	private String[] mSpectralTransformations = null;
	private String[] mSpectralDiffs = null;
	private CustomSpinner mSpinSpectralDataType = null;
	private Dialog mSpectralDataConfig = null;
	private boolean mColorRenderEnabled = false;
	private CheckBox mChkBtnColor = null;
	private Button mOkbutton;
	private RadioGroup mRGroupAbsDiff = null;	
	/**
	 * 0 means absolute and 1 means difference. The same number is also the child index of the
	 * radio button to check.
	 */
	private int mSpecDataAbsDiff=0;	
	/**
	 * Position of mSpectralDataType in the list currently shown by the spinner. It is saved in the
	 * blob instead of the type name.
	 */
	private int mSpinIndex = 0;
	
	/**
	 * Each of the three constructors finishes with init, so every instance gets the grid, the
	 * loaded precision and the options menu item.
	 */
	public SpectralDataTableView(Context context) 
	{
		super(context);
		init();
	}

	public SpectralDataTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SpectralDataTableView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Precision is loaded before anything else because formatDouble depends on mPrecisionFormat.
	 * The grid is then put in async row mode with this view as the fill listener, so cell contents
	 * arrive through FillRowData and not when rows are added.
	 */
	private void init()
	{
		// Sets mPrecision and the format in one step. With no stored preference loadPrecision
		// returns 2, which gives "%.02f".
		mPrecisionFormat = String.format("%%.0%sf", (mPrecision = loadPrecision()));
		
		mGridCtrl = new DataGridCtrl(getContext());
		mGridCtrl.setDataRowGridCellEventListner(this);
		mGridCtrl.setFixedRowGridCellEventListner(this);
		mGridCtrl.EnableAsyncRowFillMode(true);
		mGridCtrl.setAsyncDataRowFillListner(this);
		addView(mGridCtrl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		setDefaultViewOptions();
		addViewOptions();
	}
	

	@Override
	public void loadViewOptions()
	{						
		IDocument pDoc = getDocument();
		int versionID;
		byte[] bViewOptionByteArray = null;

		// Color rendering is switched off on every load, whatever the blob says.
		mColorRenderEnabled = false;
		if (pDoc != null)
		{
			// A missing ViewDetails entry or a missing blob means the view was never saved, so
			// defaults are applied before any read.
			if ((pDoc.getJobWorkSpace().mViewDetails.get(getViewName()) == null) || (pDoc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob == null))
			{
				setDefaultViewOptions();
				return;
			}	

			if (pDoc.getJobWorkSpace().mViewDetails.get(getViewName()) != null)
				bViewOptionByteArray = pDoc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob;
			
			if (bViewOptionByteArray != null)
			{
				try 
				{

					ByteArrayInputStream in = new ByteArrayInputStream(bViewOptionByteArray);
					ObjectInputStream inStream = new ObjectInputStream(in);
					
					// The read order must match saveViewOptions exactly: version,
					// absolute/difference flag, spinner index, start WL, end WL, interval, color
					// flag. A version above 2 takes the type name from the spinner index. Version
					// 2 reads a type string after the flag. Older versions keep the current type.
					// Any exception restores the default options.
					versionID = inStream.readInt();
					mSpecDataAbsDiff = inStream.readInt();// Absolute or difference
					mIsAbsoulte = mSpecDataAbsDiff == 0 ? true : false;	
					mSpinIndex = inStream.readInt();
					mStartIndexWL = inStream.readInt();
					mEndIndexWL = inStream.readInt();
					mInterval = inStream.readInt();
					inStream.readBoolean();// Color checkbox status; read to keep the stream sequence.
					mColorRenderEnabled = false;
					if(versionID > 2)
					{
						IColorCalculator pColorCalculator = getColorCalculator();
						// The saved index is looked up in the list of the current calculator. An
						// index beyond that list throws, and the catch below then restores the
						// defaults.
						String[] spectralTypes = (mSpecDataAbsDiff == 0) ? pColorCalculator.getValidSpectralTransformations() : pColorCalculator.getValidSpectralDiffs();
						mSpectralDataType = spectralTypes[mSpinIndex];
					}else if(versionID > 1)
					{						
						mSpectralDataType=(String) inStream.readObject();
					}					
				} catch (Exception e) {
					LogRecorder.logRecord("SDTV load options failed: " + e.getMessage());
					// Resets the mode fields here because setDefaultViewOptions leaves them
					// unchanged.
					mSpecDataAbsDiff = 0;
					mIsAbsoulte = true;
					mSpinIndex = 0;
					setDefaultViewOptions();
				}
			}
			else
			{
				setDefaultViewOptions();
			}			
		}
		else
			setDefaultViewOptions();
	}

	/**
	 * Writes the fields in the order that loadViewOptions reads them back. No type string is
	 * stored, since version 3 rebuilds it from mSpinIndex.
	 */
	@Override
	public void saveViewOptions()
	{
		super.saveViewOptions();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream outStream = new ObjectOutputStream(out);

            outStream.writeInt(mVersionID);
            outStream.writeInt(mSpecDataAbsDiff);// Absolute or difference
            outStream.writeInt(mSpinIndex);
            outStream.writeInt(mStartIndexWL);
            outStream.writeInt(mEndIndexWL);
            outStream.writeInt(mInterval);
            // Stored to keep the layout fixed, although loading discards it.
            outStream.writeBoolean(mColorRenderEnabled);

            outStream.close();
            byte[] bViewOptionByteArray = out.toByteArray();
            IDocument pDoc = getDocument();
            if (pDoc != null)
                pDoc.getJobWorkSpace().mViewDetails.get(getViewName()).mViewOptionsBlob = bViewOptionByteArray;
            out.close();
        } catch (Exception e) {
        }
	}

	/**
	 * Builds a new dialog on every call. It expects mSpectralTransformations and mSpectralDiffs to
	 * be filled already, which onClickViewOptionItem does before calling it.
	 */
	private void createViewConfigurationDlg() {
		mSpectralDataConfig = new Dialog(getContext(), R.style.DialogAnimation);
		mSpectralDataConfig.setContentView(R.layout.spectraldatatable_config);
		mSpectralDataConfig.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSpectralDataConfig.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mSpectralDataConfig.setCanceledOnTouchOutside(true);
		EditText edtPrecision = (EditText) mSpectralDataConfig.findViewById(R.id.edittext_precision); 
		edtPrecision.setText(String.valueOf(mPrecision));
		
		mSpinSpectralDataType = (CustomSpinner)mSpectralDataConfig.findViewById(R.id.spinner_Specdatatype);
		mSpinSpectralDataType.setBackgroundResource(R.drawable.icon_spinner);
		
		mRGroupAbsDiff = (RadioGroup) mSpectralDataConfig.findViewById(R.id.Radiogroup_sdtSpectralMode);
		
		mOkbutton = (Button) mSpectralDataConfig.findViewById(R.id.Button_sdtOK);
		Button cancel = (Button) mSpectralDataConfig.findViewById(R.id.Button_sdtCancel);
		// The radio and spinner listeners write the fields as soon as the user changes them. These
		// snapshots let Cancel put the type, mode and index back.
		final String prevSpectralDataType = mSpectralDataType;
		final boolean prevIsAbsolute = mIsAbsoulte;
		final int prevSpecDataAbsDiff = mSpecDataAbsDiff;
		final int prevSpinIndex = mSpinIndex;
		// Picks the list matching the current mode and finds the current type in it, ignoring
		// case. The last match wins, and if nothing matches mSpinIndex keeps its previous value.
		if(mSpecDataAbsDiff ==0)
		{
			for (int i = 0; i < mSpectralTransformations.length; i++) 
			{
				if(mSpectralDataType.compareToIgnoreCase(mSpectralTransformations[i]) == 0 )
				{					
					mSpinIndex = i;
				}
			}

			mSpinSpectralDataType.addItems(mSpectralTransformations);
			mIsAbsoulte = true;
			mSpinSpectralDataType.setSelection(mSpinIndex);	
		}
		else
		{
			for (int i = 0; i < mSpectralDiffs.length; i++) 
			{
				if(mSpectralDataType.compareToIgnoreCase(mSpectralDiffs[i]) == 0)
				{
					mSpinIndex = i;
				}				
			}
			
			mSpinSpectralDataType.addItems(mSpectralDiffs);
			mIsAbsoulte = false;			
			mSpinSpectralDataType.setSelection(mSpinIndex);
		}	

		// The radio button is checked from mSpecDataAbsDiff before its listener is attached.
		setRadioGroupListener();
		setSpinnerListner();

		mChkBtnColor = (CheckBox) mSpectralDataConfig.findViewById(R.id.checkBox_color);
		mChkBtnColor.setChecked(mColorRenderEnabled);
		setColorCheckBoxListner();

		setOkButtonListner();
		// Cancel restores only the four snapshot values. The wavelength fields and precision are
		// untouched because only OK applies them.
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				mSpectralDataType = prevSpectralDataType;
				mIsAbsoulte = prevIsAbsolute;
				mSpecDataAbsDiff = prevSpecDataAbsDiff;
				mSpinIndex = prevSpinIndex;
				mSpectralDataConfig.dismiss();
			}
		});
		
		
	}
	
	/**
	 * The flag changes as soon as the box is clicked. Columns are rebuilt only when OK refreshes
	 * the table.
	 */
	private void setColorCheckBoxListner()
	{
		mChkBtnColor.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(mChkBtnColor.isChecked())
				{
					mColorRenderEnabled = true;
				}
				else
				{
					mColorRenderEnabled = false;
				}			
			}
		});
	}
	
	/**
	 * Radio children must be ordered with absolute first and difference second, since the child
	 * index is used as mSpecDataAbsDiff.
	 */
	private void setRadioGroupListener()
	{
		RadioButton radioButton = (RadioButton) mRGroupAbsDiff.getChildAt(mSpecDataAbsDiff);
		radioButton.setChecked(true);
		mRGroupAbsDiff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				RadioButton selectedRadioBtn = (RadioButton)mRGroupAbsDiff.findViewById(checkedId);
				// Switching to absolute reloads the transformation list and preselects position 1.
				// Switching to difference reloads the difference list without setting a selection.
				if(mRGroupAbsDiff.indexOfChild(selectedRadioBtn) == 0)
				{
					mSpinSpectralDataType.addItems(mSpectralTransformations);	
					mSpinSpectralDataType.setSelection(1);
					mIsAbsoulte = true;
					mSpecDataAbsDiff = 0;
				}
				else
				{
					mSpinSpectralDataType.addItems(mSpectralDiffs);
					mIsAbsoulte = false;
					mSpecDataAbsDiff = 1;

				}			
			}
		});
	}
	private void setSpinnerListner()
	{		
		mSpinSpectralDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// Stores the displayed text as the new type name along with its index. OK then
				// uses these values for the table and title.
				mSpectralDataType = parent.getItemAtPosition(position).toString();				
				mSpinIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});	
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast, leaving the dialog
	 * open. Precision is applied and saved before the range is checked, so a later range error
	 * still keeps a new precision.
	 */
	private void setOkButtonListner()
	{
		mOkbutton.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{

				EditText pEditXptr = (EditText) mSpectralDataConfig.findViewById(R.id.edittext_precision);
				String strPrecision = pEditXptr.getText().toString();					
				// Precision must be given and may be at most 4.
				if (strPrecision == null || strPrecision.isEmpty()) 
				{
					Toast.makeText(getContext(),
							getContext().getResources().getString(R.string.view_Enter_precision_Msg),
							Toast.LENGTH_SHORT).show();
					return;
				}						
				int pcsn = Integer.parseInt(strPrecision);		
				
				if(pcsn > 4)
				{
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.sdtv_message4) + " 4", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
	
					// For example, input 3 produces "%.03f". The value is persisted right away
					// through savePrecision.
					mPrecisionFormat = String.format("%%.0%sf", (mPrecision = pcsn));
					savePrecision();					
					
					EditText pstEditXptr = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtstartwl);
					EditText pendEditXptr = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtendwl);
					EditText pINTEditXptr = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtInerval);
					
					// Start, end and interval must all be filled in before they are parsed.
					if(pstEditXptr.getText().toString().isEmpty() || pendEditXptr.getText().toString().isEmpty() || pINTEditXptr.getText().toString().isEmpty())
					{
						Toast.makeText(getContext(),
	                            getContext().getResources().getString(R.string.view_Enter_Fields_Msg),
	                            Toast.LENGTH_LONG).show();
						return;
					}							
					
					int startWLInput = Integer.parseInt(pstEditXptr.getText().toString());
					int endWLInput = Integer.parseInt(pendEditXptr.getText().toString());
					int interval = Integer.parseInt(pINTEditXptr.getText().toString());
					
					int startWL = 0;
					int endWL=0;
					int intrv = 0;																		
					IDocument pDoc = null;
					pDoc = getDocument();
					// Without a document or sensor info the dialog stays open and nothing else
					// changes.
					if (pDoc == null) 
					{
						return;
					}

					SensorInfo pSensorInfo = pDoc.getJob().mJobSensorInfo;
					if (pSensorInfo == null)
						return;
					
					// Rejects an empty or reversed range, such as start 700 with end 700.
					if(startWLInput >= endWLInput)
					{
						Toast.makeText(getContext(),
	                            getContext().getResources().getString(R.string.sdtv_message6),
	                            Toast.LENGTH_LONG).show();
						return;
					}
					
					// Without a sensor wavelength range the user defined range is not validated.
					if(pSensorInfo.mEndWL == 0 || pSensorInfo.mStartWL == 0 ) {
						mStartIndexWL = startWLInput;
						mEndIndexWL = endWLInput;
						// An interval of zero or less keeps the previous one in this path.
						if(interval > 0)
							mInterval = interval;
						setSpectralDataTableTitle(mSpectralDataType);
						mSpectralDataConfig.dismiss();
						RefreshTable(pDoc.getDataObject());
						saveViewOptions();
						return;
					}
					
					// Start must lie within the sensor range, and end may not exceed the sensor
					// end.
					if(startWLInput >= pSensorInfo.mStartWL && startWLInput <= pSensorInfo.mEndWL)
					{
						startWL = startWLInput;						
					}
					else
					{
						Toast.makeText(getContext(),
	                            getContext().getResources().getString(R.string.view_WavelengthRangePrompt) + ".--------1",
								Toast.LENGTH_LONG).show();
						return;
					}
					if(endWLInput <= pSensorInfo.mEndWL && startWLInput >= pSensorInfo.mStartWL)
					{
						endWL = endWLInput;						
					}
					else
					{
						Toast.makeText(getContext(),
	                            getContext().getResources().getString(R.string.view_WavelengthRangePrompt) + ".---------2",
								Toast.LENGTH_LONG).show();
						return;
					}
					// Interval must be at least the sensor interval and below the sensor end, and
					// it is capped at 20. For example, with sensor interval 10, input 5 is
					// rejected, input 30 is accepted as 20, and input 15 is accepted but then
					// fails the multiple check below.
					if(interval >= pSensorInfo.mInterval && interval < pSensorInfo.mEndWL)
					{
						if(interval > 20) // Max interval is 20.
							interval = 20;
						
						intrv = interval;						
					}
					else
					{
						Toast.makeText(getContext(),
	                            getContext().getResources().getString(R.string.sdtv_message1),
								Toast.LENGTH_LONG).show();
						return;
					}	

					mStartIndexWL = startWL;
					mEndIndexWL = endWL;
					// Only a multiple of the sensor interval replaces mInterval. Otherwise the
					// previous interval stays while the new range still applies.
					if(intrv % pSensorInfo.mInterval == 0)
					{
						mInterval = intrv;
					}else
					{
						mInterval = mInterval;
					}
					// The table is rebuilt with the new settings before they are saved and the
					// caption is updated.
					RefreshTable(pDoc.getDataObject());
					saveViewOptions();
					setSpectralDataTableTitle(mSpectralDataType);
					mSpectralDataConfig.dismiss();
				}					
			}
		});
	}
	
	/**
	 * Takes the range from the job's sensor info when a document, job and sensor info all exist,
	 * and otherwise uses 400 to 700 step 10. If the sensor reports both start and end as 0, the
	 * same 400 to 700 step 10 fallback is used.
	 */
	private void setDefaultViewOptions() 
	{
		IDocument pDoc = getDocument();
		mStartIndexWL = 400;
		mEndIndexWL = 700;
		mInterval = 10;
		if (pDoc != null) 
		{								
			if((pDoc.getJob() != null ) && (pDoc.getJob().mJobSensorInfo != null))	
			{
				mStartIndexWL = pDoc.getJob().mJobSensorInfo.mStartWL;
				mEndIndexWL = pDoc.getJob().mJobSensorInfo.mEndWL;	
				mInterval = pDoc.getJob().mJobSensorInfo.mInterval;
				if( (mStartIndexWL == 0) && (mEndIndexWL == 0) )	
				{
					mStartIndexWL = 400;
					mEndIndexWL = 700;	
					mInterval = 10;
					
				}
			}
		}		
		mColorRenderEnabled = false;
		// Resets the type to the reflectance/transmittance resource text. The mode flags and
		// spinner index keep their current values.
		mSpectralDataType = getContext().getResources().getString(R.string.view_lable_RefTransMode);
		setSpectralDataTableTitle(mSpectralDataType);
	}

	/**
	 * Builds the view caption. When the given title equals the inherited mstrReflTrans, the
	 * transmission mode label is appended; otherwise the title itself is shown in brackets. The
	 * caption is written only when the document and this view's ViewDetails exist.
	 */
	private void setSpectralDataTableTitle(String strheadertitle) 
	{		
		String strreflecttansmode =null;
		strreflecttansmode = (getContext().getResources().getString(R.string.view_SpectralDataTable));		
		if (strheadertitle.equals(mstrReflTrans) == true) 
		{			
			strreflecttansmode = strreflecttansmode.concat(" [" + getContext().getString(R.string.IDS_SENSOR_MODE_TRANS) + "]");	
		} 
		else
		{
			strreflecttansmode = getContext().getResources().getString(R.string.view_SpectralDataTable) +" [ " + strheadertitle + " ]";
		}	
		IDocument pDoc = getDocument();
		if (pDoc != null)
		{
			ViewDetails pViewDetails = pDoc.getJobWorkSpace().mViewDetails.get(getViewName());
			if(pViewDetails != null)
			{
				pViewDetails.mViewCaption = strreflecttansmode;
				viewCaptionChange();
			}
		}		
		
	}

	
	/**
	 * The single option item registered here reaches onClickViewOptionItem with index 0.
	 */
	private void addViewOptions()
	{
		addViewOptionItem(R.drawable.view_config, menuItemLabels[0]);
	}

	/**
	 * Rebuilds mListGridHeaderLabels and may move the range ends onto the display interval. It
	 * leaves the list empty when start equals end or there is no document, which gives
	 * prepareTable no columns.
	 */
	private void updateTableHeaderLabels() 
	{
		mListGridHeaderLabels.clear();	

		if (mStartIndexWL == mEndIndexWL) return;

		IDocument pDoc = null;
		pDoc = getDocument();
		if (pDoc == null) 
		{
			return;
		}

		int interval = 10;
		SensorInfo pSensorInfo = pDoc.getJob().mJobSensorInfo;
		if (pSensorInfo == null)
			interval = 10;
		else
			interval = pDoc.getJob().mJobSensorInfo.mInterval;

		// The sensor interval falls back to 10 when sensor info is missing or reports zero.
		if (interval == 0) 
			interval = 10;

		// Calculation of start and end wavelength based on the sensor interval.
		if(mStartIndexWL % interval != 0)
		{
			mStartIndexWL = ((mStartIndexWL/mInterval) + 1) * mInterval;// Calculation of start wavelength based on update interval is done to get proper wl for calculation.
		}
		if(mEndIndexWL % interval != 0)
		{
			mEndIndexWL = (mEndIndexWL/mInterval) * mInterval;// Calculation of end wavelength based on update interval is done to get proper wl for calculation.
		}	
		mListGridHeaderLabels.add(getContext().getResources().getString(R.string.sdtv_label_wavelength));
		// Color header is displayed only when color render is selected.
		if(mColorRenderEnabled)
			mListGridHeaderLabels.add(getContext().getResources().getString(R.string.IDS_COLOR));
		
		// When the display interval is finer than the sensor interval, only the wavelength and
		// color labels are produced.
		if(mInterval < interval)
			return;

		int numValues = ((mEndIndexWL - mStartIndexWL) / mInterval);
		// Inclusive on both ends, so 400 to 700 step 10 yields 31 wavelength labels. In difference
		// mode each label gets a "d " prefix.
		for (int i = mStartIndexWL; i <= mEndIndexWL; i = i + mInterval) 
		{
			if(mSpectralDataType.equals(getContext().getResources().getString(R.string.view_difference)))
				mListGridHeaderLabels.add(String.format("d %d", i));		
			else
				mListGridHeaderLabels.add(String.format("%d", i));
		}		
	}

	/**
	 * Clears the grid's columns, then adds one column per header label and the fixed header row,
	 * so updateTableHeaderLabels must run first.
	 */
	private void prepareTable()
	{

		ColumnInfo pColumnInfo = null;

		int colCount = mGridCtrl.getColumnCount();
		if (colCount > 0) 
		{
			for (int nCol = 0; nCol <= colCount; nCol++)
				mGridCtrl.deleteLastColumn();
		}
		for (int i = 0; i < mListGridHeaderLabels.size(); i++) 
		{
			pColumnInfo = new ColumnInfo();
			pColumnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;

			// Column 0 is the fixed name column. The label checks below set each column's width
			// again, so the widths set here are not final.
			if (i == 0) 
			{
				pColumnInfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
				pColumnInfo.colBkgColor = Color.parseColor("#CFCFCF");
				pColumnInfo.cellTextColor = getContext().getResources().getColor(R.color.app_theme_background_color);
				pColumnInfo.width = 200;	
			} 
			else 
			{
				pColumnInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
				pColumnInfo.width = 90;
			}
			
			// The color-fill type is chosen by comparing against the literal "Color", so it
			// depends on the IDS_COLOR resource resolving to that text. The same holds for the
			// literal wavelength label.
			if(mListGridHeaderLabels.get(i).equals("Color"))
			{
				pColumnInfo.type = ColumnInfo.ColumnType.COLTYPE_COLORFILL;
				pColumnInfo.width = 80;
			}
			else if(mListGridHeaderLabels.get(i).equals("WaveLength (nm)"))
			{
				pColumnInfo.width = 175;
			}
			else
			
			{
				pColumnInfo.width = 90;
			}
			pColumnInfo.alignment = Gravity.CENTER;
			pColumnInfo.colName = mListGridHeaderLabels.get(i);
			mGridCtrl.addColumn(pColumnInfo);
		}
		mGridCtrl.addFixedHeaderRow();
	}

	/**
	 * Keeps at most one fixed row. Its column 0 starts as "Standard", and
	 * updateStandardSpectralDataRecord then writes the record name there.
	 */
	private void addStandardDataRow() 
	{
		
		if(mGridCtrl.getFixedRowCount() > 0)
			return;
		
		int row = mGridCtrl.addFixedRow(getContext().getResources().getString(R.string.IDS_STANDARD_ID));
		mGridCtrl.setFixedCol(0);
		mGridCtrl.setFixedRow(row);
		mGridCtrl.setTextFixed("Standard");
	}

	/**
	 * Adds a row only for the newest measurement, keyed by its record ID. The row goes to the top
	 * in latest-first mode and to the bottom otherwise, and the grid fills its cells later through
	 * FillRowData.
	 */
	private void insertSampleDataRow(DataObject sampleData) 
	{
		int numOfMeas = sampleData.mArrSamplesData.size();
		if (numOfMeas == 0) return;
		MeasurementData measdata = sampleData.mArrSamplesData.get(numOfMeas - 1);
		int rowCnt = mGridCtrl.getDataRowCount();		
		if(getLatestDataFirstStatus())
			mGridCtrl.insertRow(0, measdata.mRecordID);
		else
			mGridCtrl.addRow(measdata.mRecordID);
	}
	
	private void updateSampleDataRow(int rowIdx,MeasurementData measdata)
	{
		updateSampleDataRow(rowIdx,measdata,null);		
	}

	/**
	 * Writes into cellDataList, which the grid supplies. The two-argument overload passes null and
	 * therefore returns before writing anything. Cell 0 gets the record name, cell 1 gets the
	 * packed RGB when color is on, and the following cells get the spectral values.
	 */
	private void updateSampleDataRow(int rowIdx,MeasurementData measdata, final ArrayList<CellData> cellDataList)
	{
		double[] srcSpectralDta = null;

		if(measdata.mSpectralData == null )
			return;

		srcSpectralDta = measdata.mSpectralData;
		if( srcSpectralDta == null )
			return;

		SensorInfo pSampleSensorInfo = measdata.mSensorInfo;
		if (pSampleSensorInfo == null)
			return;

		if(cellDataList == null)
			return;
		
		double[] spectraldata = generateSampleRecord(srcSpectralDta, pSampleSensorInfo);
		if (spectraldata == null) 
			return;

		String strSampleID = measdata.mRecordName;		
		String text = null;
		
		mGridCtrl.setRow(rowIdx);		
		mGridCtrl.setCol(0);   	   
		CellData pCellData = cellDataList.get(0);   

		pCellData.cellText = strSampleID;
		cellDataList.add(pCellData);
		
		int pos = 0;		
		if(mColorRenderEnabled)
		{
			pCellData = cellDataList.get(1);
			pos = 1;
			int RGB[] = new int[3];					
			// The color is computed from the untransformed spectrum under the "D65/10" setting and
			// stored as the integer from Color.rgb.
			RGB = getColor(pSampleSensorInfo,srcSpectralDta,"D65/10");	
			text =  String.valueOf(Color.rgb(RGB[0], RGB[1], RGB[2]));
			pCellData.cellText = text;		
		}	
		// Array stride between displayed values, using integer division. For example, mInterval 20
		// with sensor interval 10 steps by 2.
		int Interval = mInterval/ pSampleSensorInfo.mInterval;//ReCalculating interval.
		int[] startEndIndex = calculateIndexPositions(pSampleSensorInfo);
		if (startEndIndex == null)
			return;
		
		// With sensor range 400 to 700 step 10 and display range 400 to 700 step 20, the indices
		// run 0, 2, up to 30. That gives 16 values, matching the 16 wavelength labels.
		for (int idx = startEndIndex[0]; idx < startEndIndex[1]; idx = idx + Interval)
		{
			pos++;
			pCellData = cellDataList.get(pos);
			if(pCellData != null)
			{
				text = formatDouble(spectraldata[idx]);
				pCellData.cellText = text;
			}

		}
	}

	/**
	 * Walks the measurements from newest to oldest and pairs each with a row index counted from 0,
	 * using the overload without a cell list.
	 */
	private void updateSampleSpectralDataRecord(DataObject sampleData) 
	{
		IDocument pDoc = getDocument();
		if (pDoc == null)
			return;

		int numOfMeas = sampleData.mArrSamplesData.size();
		if (numOfMeas == 0) return;

		int MeasIdx = numOfMeas - 1;
		int rowIdx = 0;
		for (int idx = 0; idx < numOfMeas; ++idx) 
		{
			MeasurementData measdata = sampleData.mArrSamplesData.get(MeasIdx);			
			updateSampleDataRow(rowIdx,measdata);
			MeasIdx--;
			rowIdx++;
		}
	}

	/**
	 * Returns an array the same length as the source. Absolute mode applies the chosen
	 * transformation with the sample's own sensor settings. Difference mode compares the sample
	 * with the standard and returns null when any part of the standard is missing. If no standard
	 * has been read, the array stays all zero.
	 */
	private double[] generateSampleRecord(double[] srcSpectralDta, SensorInfo pSampleSensorInfo) 
	{
		double[] destSpectraldata = new double[srcSpectralDta.length];
		IColorCalculator pColorCalculator;
		pColorCalculator = getColorCalculator();
		if (pColorCalculator == null) return null;

		IDocument pDoc = getDocument();
		if (pDoc == null) 
			return null;

		boolean status = true;
		if (mIsAbsoulte)
		{
			status = pColorCalculator.calcSpectralTransformationNew(mSpectralDataType,
					pSampleSensorInfo.mSensorType, pSampleSensorInfo.mSensorMode, pSampleSensorInfo.mLensSize, 
					pSampleSensorInfo.mStartWL, pSampleSensorInfo.mEndWL, pSampleSensorInfo.mInterval, srcSpectralDta,
					destSpectraldata);
		}
		else
		{
			if (pDoc.getJob().mbStandardRead) 
			{
				DataObject pDraftDocument = pDoc.getDataObject();
				if (pDraftDocument == null)
					return null;

				if (pDraftDocument.mStandardData == null)
					return null;

				if (pDraftDocument.mStandardData.mSensorInfo == null)
					return null;

				if (pDraftDocument.mStandardData.mSpectralData == null)
					return null;

				SensorInfo pStandardSensorInfo = pDraftDocument.mStandardData.mSensorInfo;

				pColorCalculator.calcSpectralDiffNew(this.mSpectralDataType,
															pStandardSensorInfo.mSensorType,
															pStandardSensorInfo.mSensorMode,
															pStandardSensorInfo.mLensSize,
															pStandardSensorInfo.mStartWL,
															pStandardSensorInfo.mEndWL,
															pStandardSensorInfo.mInterval,
															pDraftDocument.mStandardData.mSpectralData,
															pSampleSensorInfo.mSensorType, 
															pSampleSensorInfo.mSensorMode,
															pSampleSensorInfo.mLensSize,
															pSampleSensorInfo.mStartWL, 
															pSampleSensorInfo.mEndWL,
															pSampleSensorInfo.mInterval,
															srcSpectralDta,
															destSpectraldata);
			}
		}

		// A failed transformation shows the calculator's message in a toast, but the array is
		// still returned and displayed.
		if (status == false) 
		{			
			Toast.makeText(getContext(), pColorCalculator.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
		return destSpectraldata;
	}

	/**
	 * Turns the display range into [start, end) indices into a spectrum described by pSensorInfo.
	 * Along the way it raises mInterval to at least the sensor interval and snaps the range ends
	 * the same way as updateTableHeaderLabels.
	 */
	private int[] calculateIndexPositions(SensorInfo pSensorInfo)
	{
		int startEndIndex[] = new int[2];

		if (pSensorInfo == null)
			return null;
		
		int interval = 10;		
		interval =  pSensorInfo.mInterval;

		if(mInterval < interval)
			mInterval = interval;
		
		if(mStartIndexWL % interval != 0)
		{
			mStartIndexWL = ((mStartIndexWL/mInterval) + 1) * mInterval;// Calculation of start wavelength based on update interval is done to get proper wl for calculation.
		}
		if(mEndIndexWL % interval != 0)
		{
			mEndIndexWL = (mEndIndexWL/mInterval) * mInterval;// Calculation of end wavelength based on update interval is done to get proper wl for calculation.
		}		
		
		int startIndex = 0;
		int endIndex = 0;

		// For example, with sensor 400 to 700 step 10 and range 450 to 600, start is (450 - 400) /
		// 10 = 5. A range starting below the sensor start is clamped to index 0.
		startIndex = (mStartIndexWL - pSensorInfo.mStartWL < 0)?0:(mStartIndexWL - pSensorInfo.mStartWL)/interval;

		endIndex = pSensorInfo.mEndWL;		
		endIndex = (endIndex - pSensorInfo.mStartWL) / interval;
		endIndex += 1;

		// The full count is (700 - 400) / 10 + 1 = 31. An end of 600 gives 21, so indices 5 to 20
		// cover 450 to 600. An end of 750 would give 36 and is capped at 31.
		if (((mEndIndexWL - pSensorInfo.mStartWL) / interval) + 1 > endIndex)
		{			
			endIndex = (pSensorInfo.mEndWL-pSensorInfo.mStartWL)/interval;
			endIndex++;
		}
		else if (mEndIndexWL - pSensorInfo.mStartWL > 0)
		{
			endIndex = ((mEndIndexWL - pSensorInfo.mStartWL) / interval) + 1;
		}

		startEndIndex[0] = startIndex;
		startEndIndex[1] = endIndex;

		return startEndIndex;
	}

	/**
	 * Handles each document hint with the smallest matching grid edit. Hint 0 reloads the options
	 * and rebuilds the table, and any hint not listed rebuilds it too. Early returns skip the
	 * final grid update.
	 */
	@Override
	public void onUpdate(IBaseView updatedView, int updateViewHint, Object hintObj)
	{

		super.onUpdate(updatedView, updateViewHint, hintObj);

		IDocument pDoc = null;
		pDoc = getDocument();
		if (pDoc == null) 
		{
			return;
		}

		DataObject pDraftDocument = pDoc.getDataObject();
		if (pDraftDocument == null) 
		{
			return;
		}

		if (updateViewHint == 0) 
		{
			loadViewOptions();
			RefreshTable(pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.UPDATE_STANDARD) 
		{
			// Refreshes only the standard's fixed row, and only once a standard has been read.
			if (pDoc.getJob().mbStandardRead)
				updateStandardSpectralDataRecord(pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.UPDATE_SAMPLE) 
		{
			int numOfMeas = pDraftDocument.mArrSamplesData.size();
			if (numOfMeas == 0) 
				return;

			insertSampleDataRow(pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.DELETE_SAMPLE) 
		{
			if (hintObj == null)
				return;

			// For the delete and rename hints, hintObj must be a String record ID or name,
			// otherwise the cast throws.
			String strHintData = (String) hintObj;			
			deleteSampleRow(strHintData);
		} 
		else if (updateViewHint == IBaseView.DELETE_STANDARD) 
		{
			if (hintObj == null)
				return;
			String strHintData = (String) hintObj;			
			deleteStandardRow(strHintData);
			RefreshTable(pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.RENAME_SAMPLE) 
		{
			if (hintObj == null)
				return;
			String strHintData = (String) hintObj;
			renameSampleRow(strHintData, pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.RENAME_STANDARD) 
		{
			if (hintObj == null)
				return;

			// The lookup uses the hint string and writes the document's current standard name,
			// matching the parameter order of renameStandardRow.
			renameStandardRow(pDraftDocument.mStandardData.mRecordName, (String) hintObj);
			RefreshTable(pDraftDocument);
		} 
		else if (updateViewHint == IBaseView.SET_SAMPLE_AS_STANDARD)
		{
			if (pDoc.getJob().mbStandardRead)
				RefreshTable(pDraftDocument);
		}
		else 
		{
			RefreshTable(pDraftDocument);
		}
		mGridCtrl.update();
	}

	/**
	 * Order matters: labels feed the columns, and the standard row and sample rows need the
	 * columns to exist. Sample rows are added empty with their record IDs in display order. For
	 * example, three measurements in latest-first mode are added as indices 2, 1 and 0.
	 */
	private void RefreshTable(DataObject pDraftDocument)
	{	
		updateTableHeaderLabels();
		prepareTable();
		setSpectralDataTableTitle(mSpectralDataType);
		if (pDraftDocument == null)	return;

		IDocument pDoc = null;
		pDoc = getDocument();
		if (pDoc == null) 
		{
			return;
		}

		if (pDoc.getJob().mbStandardRead) 
		{
			updateStandardSpectralDataRecord(pDraftDocument);
		}

		int numOfMeas = pDraftDocument.mArrSamplesData.size();
		if (numOfMeas <= 0) return;

		int dataRowIdx = 0; 
		if(getLatestDataFirstStatus())
			dataRowIdx = numOfMeas-1;		
		for (int idx = 0; idx < numOfMeas; ++idx) 
		{
			MeasurementData measdata = pDraftDocument.mArrSamplesData.get(dataRowIdx);
			mGridCtrl.addRow(measdata.mRecordID);
			if(getLatestDataFirstStatus())
				dataRowIdx--;
			else
				dataRowIdx++;
		}
	}
	
	/**
	 * Fills the single fixed row from the standard's spectrum, which must have more than 3 values.
	 * Column 0 gets the name, column 1 gets the color when enabled, and the following columns get
	 * the values. In difference mode the value cells are blank.
	 */
	private void updateStandardSpectralDataRecord(DataObject pDraftDocument) 
	{
		double[] stdSpectraldata = new double[0];
		double[] LocalValueArray = new double[0];
		String strSampleID;

		IColorCalculator pColorCalculator = null;

		strSampleID = new String();

		pColorCalculator = getColorCalculator();

		if (pDraftDocument == null) return;
		if (pColorCalculator == null) return;

		if(pDraftDocument.mStandardData.mSensorInfo == null)
			return;

		if (pDraftDocument.mStandardData.mSpectralData != null)
			stdSpectraldata = new double[pDraftDocument.mStandardData.mSpectralData.length];

		if (pDraftDocument.mStandardData.mSpectralData != null) 
		{			
			if(pDraftDocument.mStandardData.mSpectralData.length > 3) 
			{
				for (int i = 0; i < stdSpectraldata.length; i++)
					stdSpectraldata[i] = pDraftDocument.mStandardData.mSpectralData[i];

				SensorInfo pStandardSensorInfo = pDraftDocument.mStandardData.mSensorInfo;

				// A null result means the transformation failed, and the row is then left without
				// values.
				LocalValueArray = generateStandardRecord(stdSpectraldata, pStandardSensorInfo);
				if (LocalValueArray == null) return;

				int startEndIndex[] = new int[2];
				startEndIndex = calculateIndexPositions(pStandardSensorInfo);
				if (startEndIndex == null)
					return;
				// Same stride as the sample rows, so standard and sample values line up under the
				// same wavelength headers.
				int Interval = mInterval/ pStandardSensorInfo.mInterval;//ReCalculating interval.
				
				addStandardDataRow();

				strSampleID = pDraftDocument.mStandardData.mRecordName;

				String text = "";
				int pos = 0;

				mGridCtrl.setFixedCol(0);
				mGridCtrl.setFixedRow(0);
				mGridCtrl.setTextFixed(strSampleID);				

				if(mColorRenderEnabled)
				{
					pos = 1;
					mGridCtrl.setFixedCol(1);
					int RGB[] = new int[3];					
					RGB = getColor(pStandardSensorInfo,stdSpectraldata,"D65/10");	
					text =  String.valueOf(Color.rgb(RGB[0], RGB[1], RGB[2]));		
					mGridCtrl.setTextFixed(text);
				}
				
				for (int idx = startEndIndex[0]; idx < startEndIndex[1]; idx = idx + Interval) 
				{
					mGridCtrl.setFixedCol(++pos);
					if(!mIsAbsoulte)
						text = " ";
					else
					{
						text = String.format(mPrecisionFormat, LocalValueArray[idx]);					
					}
					mGridCtrl.setTextFixed(text);
				}
			} 
		}
	}

	/**
	 * Absolute mode returns the transformed spectrum, or null if the calculator reports failure.
	 * In difference mode no calculation is made and an all-zero array of the same length is
	 * returned.
	 */
	private double[] generateStandardRecord(double[] pdata, SensorInfo pSensorInfo) 
	{		
		double[] destSpectraldata = new double[pdata.length];
		boolean status = true;

		IColorCalculator pColorCalculator = null;

		pColorCalculator = getColorCalculator();

		if (pColorCalculator == null) return null;

		if (mIsAbsoulte)
		{
			status = pColorCalculator.calcSpectralTransformationNew(mSpectralDataType,
					pSensorInfo.mSensorType, pSensorInfo.mSensorMode, pSensorInfo.mLensSize, 
					pSensorInfo.mStartWL, pSensorInfo.mEndWL, pSensorInfo.mInterval, pdata, destSpectraldata);
		}

		if (status == false) 
		{			
			return null;
		}

		return destSpectraldata;
	}

	/**
	 * Reloads both type lists from the calculator before building the dialog, which iterates them.
	 * It then fills the fields with the current range, interval and precision. itemIndex is not
	 * checked.
	 */
	@Override
	public void onClickViewOptionItem(int itemIndex, String menuLabel) {

		IColorCalculator pColorCalculator = getColorCalculator();
		if(pColorCalculator!=null)
		{
			mSpectralDiffs = pColorCalculator.getValidSpectralDiffs();
		 	mSpectralTransformations = pColorCalculator.getValidSpectralTransformations();
		}
		

		createViewConfigurationDlg();
		EditText edittextStart = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtstartwl);
		edittextStart.setText("" + mStartIndexWL);
		EditText edittextEnd = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtendwl);
		edittextEnd.setText("" + mEndIndexWL);
		EditText edittextinterval = (EditText) mSpectralDataConfig.findViewById(R.id.Edittext_sdtInerval);
		edittextinterval.setText("" + mInterval);	
		EditText pEditXptr = (EditText) mSpectralDataConfig.findViewById(R.id.edittext_precision); 
		pEditXptr.setText(String.valueOf(mPrecision));
		mSpectralDataConfig.show(); 
	} 

	/**
	 * A record ID that is not in the grid (index -1) is ignored.
	 */
	public void deleteSampleRow(String strRecordID)
	{
		int rowIdx = mGridCtrl.getDataRowIndex(strRecordID);
		if (rowIdx == -1)
			return;
		mGridCtrl.deleteRow(rowIdx);
	}

	/**
	 * Finds the grid row by record ID, then writes the first matching measurement's current name
	 * into column 0.
	 */
	public void renameSampleRow(String strRecordID, DataObject pDraftDocument) 
	{
		int rowIdx = mGridCtrl.getDataRowIndex(strRecordID);
		if (rowIdx == -1 || (pDraftDocument == null))
			return;

		mGridCtrl.setRow(rowIdx);
		mGridCtrl.setCol(0);
		int size = pDraftDocument.mArrSamplesData.size();
		for (int idx = 0; idx < size; ++idx) 
		{
			MeasurementData MeasData = pDraftDocument.mArrSamplesData.get(idx);
			if (strRecordID.equals(MeasData.mRecordID))
			{
				mGridCtrl.setText(MeasData.mRecordName);
				break;
			}
		}
	}

	public void deleteStandardRow(String strStandardID) 
	{
		int rowIdx = mGridCtrl.getFixedRowIndex(strStandardID);
		if (rowIdx == -1)
			return;
		mGridCtrl.deleteFixedRow(rowIdx);
	}
	/**
	 * Looks up the fixed row by strRecordName and writes strRecordID into its column 0. onUpdate
	 * passes the hint as the lookup key and the standard's current name as the text.
	 */
	public void renameStandardRow(String strRecordID, String strRecordName) 
	{
		int rowIdx = mGridCtrl.getFixedRowIndex(strRecordName);
		if (rowIdx == -1)
			return;

		mGridCtrl.setFixedCol(0);
		mGridCtrl.setFixedRow(rowIdx);
		mGridCtrl.setTextFixed(strRecordID);
	}

	private int getIndexFromWavelength(int wavelength) 
	{		
		int index = 0;

		// Wavelengths outside the displayed range return 0.
		if (wavelength < mStartIndexWL || wavelength > mEndIndexWL) {
			return 0;
		}
		else if(mInterval!=0)
		{
			index = wavelength + mInterval - mStartIndexWL / mInterval;
		}		
		return index;
	}	

	@Override
	public boolean OnLongClickHeaderCell(int row, String strCellID, View ctrlView) 
	{
		return false;
	}

	@Override
	public boolean OnClickHeaderCell(int row, String strCellID, View ctrlView) 
	{
		return false;
	}	

	/**
	 * Adds a title, a readings label and the spectral data type line after the base export, then
	 * appends the grid's own CSV. Write failures are reported in a toast.
	 */
	@Override
	public void exportToCSV(FileOutputStream fOutStream)
	{
		super.exportToCSV(fOutStream);
		try 
		{
			fOutStream.write("\n".getBytes());
			fOutStream.write((getContext().getResources().getString(R.string.view_SpectralDataTable)).getBytes());				
			fOutStream.write("\n".getBytes());		
			fOutStream.write(getContext().getResources().getString(R.string.sdtv_label_Spectral_Readings).getBytes());
			fOutStream.write("\n".getBytes());
			fOutStream.write((getContext().getResources().getString(R.string.sdtv_label_SpectralDataType) + " :, " + mSpectralDataType).getBytes());
			fOutStream.write("\n".getBytes());		
			
			String outputString = mGridCtrl.exportToCSV(true);
			if (outputString != null)
			{
				fOutStream.write(outputString.getBytes());
			}
		} 
		
		catch (Exception e)
		{
			Toast.makeText(getContext(),
					getContext().getResources().getString(R.string.baseview_message1) + e.getMessage(),
							Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void print(PrintReportManager printManager) 
	{  
		try {
			LogRecorder.logRecord("Start SDTV Print");
			AppProfileDB appProfileDBMgr = getDocument().getDBManager().getApplicationProfileManager();
			// Prints only when the print setup profile enables this view. Any exception inside the
			// method ends printing silently.
			boolean printStatus = appProfileDBMgr.getProfileBoolean("PRINT_SETUP", getViewName(), false);// Get print status of view from db
			if (printStatus == false ||  mGridCtrl == null)
			{
            return;
			}                   
						
			printManager.startNewPage();		
			printManager.createEmptyRow(1000, 10);		
			boolean isAllReadingPrintingReq = appProfileDBMgr.getProfileBoolean("PRINT_SETUP", "PRNMGR_ALL_MEASUREMENTS", false);		
			printManager.createNewRow();	
			String strviewCaption = getContext().getResources().getString(R.string.view_SpectralDataTable);
			printManager.createTextColumn(strviewCaption, printManager.getPageWidth(), 12, 1, Color.BLACK);						
			printManager.enableColumnBorder(false, 0);
			printManager.addCol();
			printManager.addRow();
						
			String csvData = mGridCtrl.exportToCSV(false);
			// Splits the grid CSV into lines whether they end in LF or CRLF. Row 0 holds the
			// headers.
			String[] rows = csvData.split("\\r?\\n");

			int measCount = 2;
			if(rows.length < 2)
				return;

			// Without the all measurements option only the first rows are printed.
			if(!isAllReadingPrintingReq)
			{
				if(getDocument().getJob().mbStandardRead)
					measCount = Math.min(3, rows.length);
			}
			else
			{
				measCount = rows.length;
			}

			String[] printRows = new String[measCount];
			for (int irow = 0; irow < measCount; irow++)
				printRows[irow] = rows[irow];
				
			printManager.beginTable();
				
			String strdelim = StringVSIds.getDelimCSV();
			String[][] strCells = new String[measCount][];
			// Each kept CSV line is split on the app's CSV delimiter.
			for (int irow = 0; irow < measCount; irow++)
				strCells[irow] = printRows[irow].split(strdelim);

			// The table is printed transposed: each CSV column becomes a printed row.
			for (int icell = 0; icell < strCells[0].length; icell++)
			{
				printManager.createNewRow();
				for (int irow = 0; irow < measCount; irow++)
				{
					if(icell != 0 && irow != 0)
					{
						printManager.createTextColumn(strCells[irow][icell], 68, 10, 0, Color.BLACK);
						printManager.enableColumnBGColor(true, Color.WHITE);
					}
					else
					{
						printManager.createTextColumn(strCells[irow][icell], 68, 10, 1, Color.BLACK);
						printManager.enableColumnBGColor(true, Color.LTGRAY);
					}
					printManager.addCol();
				}
				printManager.addRow();
			}				
			printManager.endTable();
            LogRecorder.logRecord("End SDTV Print");
		
		} catch (Exception e)
		{ }		
	}
	
	/**
	 * Untransposed layout: the header row becomes the table header, then the standard row if one
	 * was read, then the data rows. Visibility and the all-readings choice come from the job
	 * workspace, not the profile database.
	 */
	public void print_Old(PrintReportManager printManager) 
	{		
		if (getDocument().getJobWorkSpace().mViewDetails.get(getViewName()).mPrintStatus == false ||  mGridCtrl == null)
        {
            return;
        }
		
		printManager.breakPage();
		printManager.createEmptyRow(1000, 10);		
		boolean isAllReadingsStatus = getDocument().getJobWorkSpace().mAllReadingsStatus;		
		
		printManager.createNewRow();	
		String strviewCaption = getContext().getResources().getString(R.string.view_SpectralDataTable);
		printManager.createTextColumn(strviewCaption, printManager.getPageWidth(), 12, 1, Color.BLACK);						
		printManager.enableColumnBorder(false, 0);
		printManager.addCol();
		printManager.addRow();
					
		String csvData = mGridCtrl.exportToCSV(false);
		String[] rows = csvData.split("\\r?\\n");

		if(rows.length < 2) return;
				
		printManager.beginTable();		
		String strHeaderRow = rows[0];
		String strdelim = StringVSIds.getDelimCSV();
		String[] strHeaderArray = strHeaderRow.split(strdelim);
		printManager.createNewRow();
		for (int icell = 0; icell < strHeaderArray.length; icell++)
		{
			if(icell == 0)
			{
				printManager.createTextColumn(strHeaderArray[icell], 90, 10, 0, Color.BLACK);
				printManager.enableColumnBGColor(true, Color.LTGRAY);
				printManager.addCol();
			}
			else
			{
				printManager.createTextColumn(strHeaderArray[icell], 68, 10, 1, Color.BLACK);
				printManager.enableColumnBGColor(true, Color.LTGRAY);
				printManager.addCol();
			}					
		}			
		printManager.addTableHeaderRow();
		printManager.setTableColumnIndex(0);				
							
		int firstDataRow;
		if(getDocument().getJob().mbStandardRead)
		{
			String strStandardDataRow = rows[1];
			String[] strStandardDataArray = strStandardDataRow.split(strdelim);
			printManager.createNewRow();
			for (int icell = 0; icell < strStandardDataArray.length; icell++)
			{
				if(icell == 0) 
				{
					printManager.createTextColumn(strStandardDataArray[icell], 90, 10, 0, Color.BLACK);
					printManager.enableColumnBGColor(true, Color.LTGRAY);
					printManager.addCol();
				}						
				else
				{	
					printManager.createTextColumn(strStandardDataArray[icell], 68);
					printManager.addCol();
				}						
			}
			printManager.addRow();
			firstDataRow = 2;
		}
		else
		{
			firstDataRow = 1;
		}
			
		// Either only the first data row or all data rows from the last one backwards.
		int irows;
		// When all readings are requested, rows run from the last CSV line back to the first data
		// row.
		if(!isAllReadingsStatus)
			irows = firstDataRow;
		else
			irows = rows.length - 1;

		for(; irows >= firstDataRow; irows--)
		{
			String SDTRow = rows[irows];
			String[] strSDTArray = SDTRow.split(strdelim);
			printManager.createNewRow();
			for (int icell = 0; icell < strSDTArray.length; icell++)
			{
				if(icell == 0) 
				{
					printManager.createTextColumn(strSDTArray[icell], 90, 10, 0, Color.BLACK);
					printManager.enableColumnBGColor(true, Color.LTGRAY);
					printManager.addCol();
				}						
				else
				{	
					printManager.createTextColumn(strSDTArray[icell], 68);
					printManager.addCol();
				}	
			}
			printManager.addRow();
		}
		printManager.endTable();
	}


	/**
	 * Called by the grid for each row it needs to fill. In latest-first mode the displayed row is
	 * mirrored onto the measurement list, so with 5 measurements display row 0 maps to index 4.
	 */
	@Override
	public void FillRowData(int rowIdx,ArrayList<CellData> cellDataList)
	{
		int actRowIdx = rowIdx;

		IDocument pDoc = getDocument();
		if (pDoc == null)
			return;

		int numOfMeas = pDoc.getDataObject().mArrSamplesData.size();
		if (numOfMeas == 0) return;

		if(getLatestDataFirstStatus())
			actRowIdx = numOfMeas - rowIdx - 1;

		MeasurementData measdata = pDoc.getDataObject().mArrSamplesData.get(actRowIdx);	
		updateSampleDataRow(actRowIdx, measdata, cellDataList);
	}

	/**
	 * Uses the current precision format and the default locale. With precision 2, 0.12345 becomes
	 * "0.12".
	 */
	public String formatDouble(double data) 
	{ 
		return String.format(mPrecisionFormat,  data);
	}
	
	/**
	 * Reads the precision from the "KEY_PRECISION" preferences file, using -1 to detect a missing
	 * entry and 2 as the default. It also sets mPrecision.
	 */
	protected int loadPrecision()
	{
	    final String PRECISION_SDTV = "PRECISION_SDTV"; // Precision stored per view
		SharedPreferences prefs = getContext().getSharedPreferences("KEY_PRECISION", Context.MODE_PRIVATE);
		mPrecision = prefs.getInt(PRECISION_SDTV, -1);
		if (mPrecision == -1) 
		{
			mPrecision = 2;
		}
		return mPrecision;
	}

	protected void savePrecision()
	{
		final String PRECISION_SDTV = "PRECISION_SDTV"; // Precision stored per view
		final String KEY_PRECISION = "KEY_PRECISION";
		// clear() removes every entry in this preferences file before the precision is written, so
		// only this key remains. commit writes synchronously.
		SharedPreferences.Editor editPrefs = getContext().getSharedPreferences(KEY_PRECISION, Context.MODE_PRIVATE).edit().clear();			 		
		editPrefs.putInt(PRECISION_SDTV, mPrecision);			
		editPrefs.commit();
	}	

}
