/*
 * Turns colour measurements into the text columns of a report and flags each value against
 * tolerances. The constructor fills a table that maps each display label to a small function, and
 * invokeColorFunction looks a label up there or, failing that, among the selected custom indices.
 * A caller sets the calculator, ill/obs, scale, tolerances and workspace, builds the standard's
 * record with generateStandardColorDataRecord, then builds each sample's record with
 * generateSampleColorDataRecord. While a record is built, value functions add pass/fail flags to a
 * shared list, and the mbIsStd and mStdRead flags choose between standard and sample data.
 */
package com.belnetra.essentials.baseview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class ColorFunctions {
	
	private Context mContext  ;
	/**
	 * printf pattern used by formatDouble and fun_ExtraData for every plain number; setPrecision
	 * rebuilds it, so a precision of 3 turns it into "%.03f" and 12.5 then prints as "12.500".
	 */
	private String mValuePrecisionFormat = new String("%.02f");
	private IColorCalculator mCCObj = null;
	private String mSelectedIllObsName = new String("D65/10");
	private String mSelectedScaleName = new String("CIELAB");
	/**
	 * Spectral arrays handed to the calculator for the standard and the current sample; the record
	 * methods and the setStandardMeasurement/setSampleMeasurement setters replace them, and
	 * getIndexValue may overwrite the standard array with tristimulus values for numeric
	 * standards.
	 */
	private double[] mStandardSpecData = null; 
	private double[] mSampleSpecData = null;
	private double[] mSampleDataDark = null;// for haze calculation
	/**
	 * One-element buffer for the standard's value of the index being computed; getIndexValue and
	 * funcIndex fill it before doIndicesPassFailAnalysis uses it as the centre of relative limits,
	 * so it must be refreshed for each index before the sample value is checked.
	 */
	private double[] mStandardIndexData = new double [1];

	
	private WorkSpace mMeasureSettings ;
	boolean mblnJobHitched = false;

	/**
	 * Sensor settings used when a function computes from standard or sample spectra;
	 * generateStandardColorDataRecord always sets the standard one, while
	 * generateSampleColorDataRecord sets it only when it is still null.
	 */
	private SensorInfo mSensorInfoForStandard_N;
	private SensorInfo mSensorInfoForSample_N;
	/**
	 * Flags appended by value functions while a record is built, one per check; doPassFailAnalysis
	 * ANDs them, and only generateSampleColorDataRecord clears the list, so flags from a standard
	 * record stay until the next sample record.
	 */
	private ArrayList<Boolean> mPassFailResults = new ArrayList<Boolean>();
	
	private HashMap<String, String> mColorFunctionLookupTable = new HashMap<String, String>();
	/**
	 * Label-to-function table filled by the constructor and read by invokeColorFunction; putting a
	 * label that is already present replaces its earlier function.
	 */
	private Hashtable<String, IColorFunction> mColorFunctionLookupTable_VISTA = new Hashtable<String, IColorFunction>();
	
	/**
	 * Three scale components in the order of the calculator's labels for mSelectedScaleName;
	 * mStandardScaleData stays all zeros until generateStandardColorDataRecord copies the
	 * standard's values into it, and sample differences subtract it.
	 */
	private double[] mSampleScaleData = new double[3];
	private double[] mStandardScaleData = new double[3];
	/**
	 * True while a standard record is built; value functions then read standard data and record
	 * only passing flags, because there is nothing to compare against.
	 */
	private boolean mbIsStd = true;
	private String mMetaIllObs = new String("F02/10");

	private String mstrTrans = "";
	private String mstrAbsorb = "";
	private MeasurementData mSampleMeasurementData = null;
	private MeasurementData mStandardMeasurementData = null;
	/**
	 * Set by the record methods and setSampleMeasurement; when false, difference functions return
	 * an empty value and every tolerance check records a pass.
	 */
	private boolean mStdRead = false;
	private Tolerances mTolObj = null;
	/**
	 * Out-of-range marker searched for in formatted NTU and EPOP values; the constructor switches
	 * it to the comma form for German so it can match text formatted with a comma as decimal
	 * separator.
	 */
	String mStrOutOfRangeVal = "999.99";

	/**
	 * The workspace's bias list, completed with default entries by setMeasurementSettings.
	 */
	ArrayList<BiasedIndex> mListIndices = null;
	private IndexInfo mIndexObj = null; // selected index matched by the last label lookup
	/**
	 * Handed on by the scale value functions to the pass/fail helpers; whether limits are absolute
	 * or centred on the standard is decided by mTolObj.mToleranceType.
	 */
	public boolean mAbsolutePassFail = false;
	/**
	 * Static, so every instance shares the same selected indices; isSelectedIndex scans it to
	 * resolve labels that the function table does not hold.
	 */
	public static ArrayList<IndexInfo> marrSelectedIndices = new ArrayList<IndexInfo> ();
	
	/**
	 * Scale name that the hitch and conversion code passes to the calculator as the source scale
	 * for computed XYZ data.
	 */
	String scaleXYZ = new String("XYZ");
	
	/**
	 * Needs a live Context because many table keys are localized resource strings read here; the
	 * keys therefore follow the app language at construction time, and labels typed as literals
	 * stay fixed.
	 */
	public ColorFunctions(Context context) {
		mContext = context;
		
		mstrTrans = mContext.getString(R.string.IDS_SENSOR_MODE_TRANS);
		mstrAbsorb = mContext.getString(R.string.label_Absorb);
		
		String strName = mContext.getString(R.string.str_name);
		// StringVSIds holds the chosen language; only "de" changes the out-of-range marker.
		if(StringVSIds.mStrSelectedLanguage.equals("de")){
			mStrOutOfRangeVal = "999,99";
		}	
		
		// The name column gets an empty value; its header text for tolerance rows comes from
		// generateTolerancesRecords.
		AddColorFunctionEntry(strName,  								new IColorFunction() { public String invoke() { return ""; }	});

		AddColorFunctionEntry(mContext.getString(R.string.IDS_COLOR),			new IColorFunction() { public String invoke() { return func_Color(); }	});
		
		AddColorFunctionEntry(mContext.getString(R.string.IDS_DATE), 		new IColorFunction() { public String invoke() { return func_Date(); } });
		AddColorFunctionEntry(mContext.getString(R.string.IDS_TIME), 			new IColorFunction() { public String invoke() { return func_Time(); } });
		AddColorFunctionEntry(mContext.getString(R.string.IDS_HEIGHT), 		new IColorFunction() { public String invoke() { return func_Height(); }	});
		
		AddColorFunctionEntry(mContext.getString(R.string.IDS_DISTANCE), 							new IColorFunction() { public String invoke() { return func_Distance(); } });
		AddColorFunctionEntry(mContext.getString(R.string.IDS_NUMBER_OF_MEASUREMENTS),			new IColorFunction() { public String invoke() { return func_MeasurementReport(); } 										});
		
		AddColorFunctionEntry(mContext.getString(R.string.IDS_SENSOR_STDZ_MODE),		new IColorFunction() { public String invoke() { return func_Mode(); }		});
		AddColorFunctionEntry(mContext.getString(R.string.um_username),						new IColorFunction() { public String invoke() { return func_UserName(); }	});
		AddColorFunctionEntry(mContext.getString(R.string.label_Sensor_Number),				new IColorFunction() { public String invoke() { return func_SensorSerialNumber(); }	});
		
		AddColorFunctionEntry(mContext.getString(R.string.IDS_ExtraID),						new IColorFunction() { public String invoke() { return func_ExtraID(); }								});
		AddColorFunctionEntry(mContext.getString(R.string.IDS_ProdID),						new IColorFunction() { public String invoke() { return func_ProductID(); }								});		
		// Absolute scale entries pass a component position to getAbsScaleValue, so several labels
		// share one position: "L*", "L" and "L\"" read position 0, "a*", "C*" and "x" read 1,
		// "b*", "h" and "y" read 2, whichever scale is selected.
		AddColorFunctionEntry("X",									new IColorFunction() { public String invoke() { return getAbsScaleValue(0); }								});
		// Y's position differs between scales, so the loop looks it up in the selected scale's
		// labels; with labels X, Y, Z it finds position 1. When no label is "Y" the empty string
		// is returned and no pass/fail flag is added.
		AddColorFunctionEntry("Y",								  	new IColorFunction() { public String invoke() { 
			String[] tmpLabels = mCCObj.getScaleLabels(mSelectedScaleName);
			//get index of Y
			for(int i =0; i < tmpLabels.length; i++){
				if(tmpLabels[i].equals("Y"))
					return getAbsScaleValue(i); 
			}
			return "";
		}});
		AddColorFunctionEntry("Z",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }								});
		AddColorFunctionEntry("L\"",								new IColorFunction() { public String invoke() { return getAbsScaleValue(0); }								});
		AddColorFunctionEntry("a\"",									new IColorFunction() { public String invoke() { return getAbsScaleValue(1); }										});
		AddColorFunctionEntry("b\"",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }										});
		// Difference entries pass the label, used to look up tolerances, and the component
		// position, used to subtract the standard's scale value from the sample's.
		AddColorFunctionEntry("dL\"",								new IColorFunction() { public String invoke() { return getScaleDifference("dL\"", 0); }								});
		AddColorFunctionEntry("da\"",								new IColorFunction() { public String invoke() { return getScaleDifference("da\"", 1); }								});
		AddColorFunctionEntry("db\"",								new IColorFunction() { public String invoke() { return getScaleDifference("db\"", 2); }								});
		
		AddColorFunctionEntry("L*",									new IColorFunction() { public String invoke() { return getAbsScaleValue(0); }								});
		AddColorFunctionEntry("a*",									new IColorFunction() { public String invoke() { return getAbsScaleValue(1); }										});
		AddColorFunctionEntry("b*",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }										});
		
		AddColorFunctionEntry("L",									new IColorFunction() { public String invoke() { return getAbsScaleValue(0); }								});
		AddColorFunctionEntry("a",									new IColorFunction() { public String invoke() { return getAbsScaleValue(1); }										});
		AddColorFunctionEntry("b",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }										});
		
		AddColorFunctionEntry("C*",									new IColorFunction() { public String invoke() { return getAbsScaleValue(1); }										});
		AddColorFunctionEntry("h",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }										});

		AddColorFunctionEntry("x",									new IColorFunction() { public String invoke() { return getAbsScaleValue(1); }										});
		AddColorFunctionEntry("y",									new IColorFunction() { public String invoke() { return getAbsScaleValue(2); }										});
		
		AddColorFunctionEntry("dL*",								new IColorFunction() { public String invoke() { return getScaleDifference("dL*", 0); }								});
		AddColorFunctionEntry("da*",								new IColorFunction() { public String invoke() { return getScaleDifference("da*", 1); }								});
		AddColorFunctionEntry("db*",								new IColorFunction() { public String invoke() { return getScaleDifference("db*", 2); }								});
		
		AddColorFunctionEntry("dX",								new IColorFunction() { public String invoke() { return getScaleDifference("dX", 0); }								});
		// Same lookup as the "Y" entry, so dY follows the selected scale's component order;
		// returns an empty string when the scale has no Y label.
		AddColorFunctionEntry("dY",								new IColorFunction() { public String invoke() { 
			String[] tmpLabels = mCCObj.getScaleLabels(mSelectedScaleName);
			//get index of Y
			for(int i =0; i < tmpLabels.length; i++){
				if(tmpLabels[i].equals("Y"))
					return getScaleDifference("dY", i); 
			}
			return "";
		}});
		AddColorFunctionEntry("dZ",								new IColorFunction() { public String invoke() { return getScaleDifference("dZ", 2); }								});
		
		AddColorFunctionEntry("dL",								new IColorFunction() { public String invoke() { return getScaleDifference("dL", 0); }								});
		AddColorFunctionEntry("da",								new IColorFunction() { public String invoke() { return getScaleDifference("da", 1); }								});
		AddColorFunctionEntry("db",								new IColorFunction() { public String invoke() { return getScaleDifference("db", 2); }								});
		
		AddColorFunctionEntry("dC*",								new IColorFunction() { public String invoke() { return getScaleDifference("dC*", 1); }								});
		AddColorFunctionEntry("dh",								new IColorFunction() { public String invoke() { return getScaleDifference("dh", 2); }								});

		AddColorFunctionEntry("dx",								new IColorFunction() { public String invoke() { return getScaleDifference("dx", 1); }								});
		AddColorFunctionEntry("dy",								new IColorFunction() { public String invoke() { return getScaleDifference("dy", 2); }								});
		
		// Colour difference formulas are sent to the calculator by label through
		// getDifferenceValue, which needs a standard and a sample and returns an empty string in a
		// standard record.
		AddColorFunctionEntry("dE",									new IColorFunction() { public String invoke() { return getDifferenceValue("dE");}								});
		AddColorFunctionEntry("dE*",								new IColorFunction() { public String invoke() { return getDifferenceValue("dE*");}								});
		
		AddColorFunctionEntry("dE CMC",							new IColorFunction() { public String invoke() { return getDifferenceValue("dE CMC");}								});
		AddColorFunctionEntry("dE* 2000",													new IColorFunction() { public String invoke() { return getDifferenceValue("dE* 2000");}								});
		AddColorFunctionEntry("dE\"",													new IColorFunction() { public String invoke() { return getDifferenceValue("dE\"");}								});
		
		//indices and corresponding dindices 
		AddColorFunctionEntry("APHA-24mm Vial [C/2]",			new IColorFunction() { public String invoke() { 
			return getIndexValue("APHA-24mm Vial [C/2]");
			}		});		
		AddColorFunctionEntry("APHA* 24mm Vial [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("APHA-24mm Vial [C/2]"); }									});
		AddColorFunctionEntry("ADMI-10mm [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("ADMI-10mm [C/2]"); }										});
		AddColorFunctionEntry("ADMI* 10mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("ADMI-10mm [C/2]"); }										});
		AddColorFunctionEntry("ADMI-50mm [C/2]",													new IColorFunction() { public String invoke() { return getIndexValue("ADMI-50mm [C/2]"); }										});
		AddColorFunctionEntry("ADMI* 50mm [C/2]",								new IColorFunction() { public String invoke() { return getBiasedIndex("ADMI-50mm [C/2]"); }										});
		AddColorFunctionEntry("Gardner-10mm [C/2]",			new IColorFunction() { public String invoke() { return getIndexValue("Gardner-10mm [C/2]"); }										});
		AddColorFunctionEntry("Gardner* 10mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Gardner-10mm [C/2]"); }										});
		AddColorFunctionEntry("Gardner-20mm [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Gardner-20mm [C/2]"); }										});
		AddColorFunctionEntry("Gardner* 20mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Gardner-20mm [C/2]"); }										});
		AddColorFunctionEntry("Gardner-24mm Vial [C/2]",new IColorFunction() { public String invoke() { 
			return getIndexValue("Gardner-24mm Vial [C/2]");
			}		});
		AddColorFunctionEntry("Gardner* 24mm Vial [C/2]",						new IColorFunction() { public String invoke() { return getBiasedIndex("Gardner-24mm Vial [C/2]"); }									});
		
		// Difference entries mirror the index pairs: the "d" label goes to getDifferenceValue, and
		// the starred one goes to getBiasedIndexDifference, which drops the leading "d" to find
		// the bias settings.
		AddColorFunctionEntry("dGardner-24mm Vial [C/2]",							new IColorFunction() { public String invoke() { return getDifferenceValue("dGardner-24mm Vial [C/2]"); }									});
		AddColorFunctionEntry("dGardner* 24mm Vial [C/2]",						new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dGardner-24mm Vial [C/2]"); }									});
		
		AddColorFunctionEntry("ASBC Turbidity",		new IColorFunction() { public String invoke() { return getIndexValue("ASBC Turbidity"); }										});

		AddColorFunctionEntry("EP 2R/4R Vial [D65/10]",	new IColorFunction() { public String invoke() { return getIndexValue("EP 2R/4R Vial [D65/10]"); }										});
		AddColorFunctionEntry("EP_2.2.2 2R/4R Vial [D65/10]",	new IColorFunction() { public String invoke() { return getIndexValue("EP_2.2.2 2R/4R Vial [D65/10]"); }										});

		AddColorFunctionEntry("Y Transmission [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Y Transmission [C/2]"); }										});
		AddColorFunctionEntry("Y* Transmission [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Y Transmission [C/2]"); }									});

		AddColorFunctionEntry("Y Transmission [D65/10]",		new IColorFunction() { public String invoke() { return getIndexValue("Y Transmission [D65/10]"); }										});
		AddColorFunctionEntry("Y* Transmission [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Y Transmission [D65/10]"); }									});
		
		AddColorFunctionEntry("Y Transmission [A/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Y Transmission [A/2]"); }										});
		AddColorFunctionEntry("Y* Transmission [A/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Y Transmission [A/2]"); }									});
		AddColorFunctionEntry("YI E313 [C/2]",				new IColorFunction() { public String invoke() { return getIndexValue("YI E313 [C/2]"); }											});
		AddColorFunctionEntry("YI* E313 [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("YI E313 [C/2]"); }										});
		AddColorFunctionEntry("YI E313 [D65/10]",			new IColorFunction() { public String invoke() { return getIndexValue("YI E313 [D65/10]"); }										});
		AddColorFunctionEntry("YI* E313 [D65/10]",								new IColorFunction() { public String invoke() { return getBiasedIndex("YI E313 [D65/10]"); }									});
		
		AddColorFunctionEntry("YI D1925 [C/2]",				new IColorFunction() { public String invoke() { return getIndexValue("YI D1925 [C/2]"); }											});
		AddColorFunctionEntry("YI* D1925 [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("YI D1925 [C/2]"); }										});
		
		AddColorFunctionEntry("Haze% [C/2]",					new IColorFunction() { public String invoke() { return getIndexValue("Haze% [C/2]"); }												});
		AddColorFunctionEntry("Haze%* [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("Haze% [C/2]"); }											});
		AddColorFunctionEntry("Haze% [A/2]",					new IColorFunction() { public String invoke() { return getIndexValue("Haze% [A/2]"); }												});
		AddColorFunctionEntry("Haze%* [A/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("Haze% [A/2]"); }											});
		AddColorFunctionEntry("Haze% [D65/10]",				new IColorFunction() { public String invoke() { return getIndexValue("Haze% [D65/10]"); }											});
		AddColorFunctionEntry("Haze%* [D65/10]",								new IColorFunction() { public String invoke() { return getBiasedIndex("Haze% [D65/10]"); }										});
		
		// NTU and EPOP values, plain or biased, are shown as the localized out-of-range message
		// whenever their formatted text contains the marker from mStrOutOfRangeVal.
		AddColorFunctionEntry("NTU-10mm [D65/10]",						new IColorFunction() { 
			public String invoke() { 
				String strVal = getIndexValue("NTU-10mm [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}									});
		AddColorFunctionEntry("NTU* 10mm [D65/10]",								new IColorFunction() { 
			public String invoke() { 
				String strVal = getBiasedIndex("NTU-10mm [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}									});

		AddColorFunctionEntry("NTU 2R/4R Vial [D65/10]",			new IColorFunction() { 
			public String invoke() {
				String strVal = getIndexValue("NTU 2R/4R Vial [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}										});
		AddColorFunctionEntry("NTU* 2R/4R Vial [D65/10]",							new IColorFunction() { 
			public String invoke() { 
				String strVal = getBiasedIndex("NTU 2R/4R Vial [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}									});

		AddColorFunctionEntry("EPOP-10mm [D65/10]",						new IColorFunction() { 
			public String invoke() { 
				String strVal = getIndexValue("EPOP-10mm [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}									});
		AddColorFunctionEntry("EPOP* 10mm [D65/10]",							new IColorFunction() { 
			public String invoke() { 
				String strVal = getBiasedIndex("EPOP-10mm [D65/10]");
				return (strVal.contains(mStrOutOfRangeVal)) ?  mContext.getString(R.string.IDS_OUT_OF_RANGE) : strVal;
			}									});
		
		AddColorFunctionEntry("dEPOP-10mm [D65/10]",						new IColorFunction() { public String invoke() { return getDifferenceValue("EPOP-10mm [D65/10]"); }									});
		AddColorFunctionEntry("dEPOP* 10mm [D65/10]",								new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dEPOP-10mm [D65/10]"); }									});


		AddColorFunctionEntry("WI E313 [C/2]",				new IColorFunction() { public String invoke() { return getIndexValue("WI E313 [C/2]"); }											});
		AddColorFunctionEntry("WI* E313 [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("WI E313 [C/2]"); }										});
		AddColorFunctionEntry("WI E313 [D65/10]",			new IColorFunction() { public String invoke() { return getIndexValue("WI E313 [D65/10]"); }										});
		AddColorFunctionEntry("WI* E313 [D65/10]",								new IColorFunction() { public String invoke() { return getBiasedIndex("WI E313 [D65/10]"); }									});

		AddColorFunctionEntry("Lov R [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Lov R [C/2]"); }										});
		AddColorFunctionEntry("Lov R* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Lov R [C/2]"); }									});
		
		AddColorFunctionEntry("Lov Y [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Lov Y [C/2]"); }										});
		AddColorFunctionEntry("Lov Y* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Lov Y [C/2]"); }									});
		
		AddColorFunctionEntry("Lov B [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Lov B [C/2]"); }										});
		AddColorFunctionEntry("Lov B* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Lov B [C/2]"); }									});
		
		AddColorFunctionEntry("Lov N [C/2]",			new IColorFunction() { public String invoke() { return getIndexValue("Lov N [C/2]"); }											});
		AddColorFunctionEntry("Lov N* [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("Lov N [C/2]"); }										});
		
		AddColorFunctionEntry("Iodine-10mm [C/2]",				new IColorFunction() { public String invoke() { return getIndexValue("Iodine-10mm [C/2]"); }												});
		AddColorFunctionEntry("Iodine* 10mm [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("Iodine-10mm [C/2]"); }											});
		AddColorFunctionEntry("dIodine-10mm [C/2]",				new IColorFunction() { public String invoke() { return getDifferenceValue("dIodine-10mm [C/2]"); }												});
		AddColorFunctionEntry("Iodine* 10mm [C/2]",									new IColorFunction() { public String invoke() { return getBiasedIndex("Iodine-10mm [C/2]"); }											});

		AddColorFunctionEntry("AOCS R [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("AOCS R [C/2]"); }										});
		AddColorFunctionEntry("AOCS R* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("AOCS R [C/2]"); }									});
		AddColorFunctionEntry("AOCS Y [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("AOCS Y [C/2]"); }										});
		AddColorFunctionEntry("AOCS Y* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("AOCS Y [C/2]"); }									});
		
		AddColorFunctionEntry("Chinese Acid Wash Color-10mm [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("Chinese Acid Wash Color-10mm [C/2]"); }										});
		AddColorFunctionEntry("Chinese Acid Wash Color* 10mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("Chinese Acid Wash Color-10mm [C/2]"); }									});
		AddColorFunctionEntry("FAC-10mm [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("FAC-10mm [C/2]"); }										});
		AddColorFunctionEntry("FAC* 10mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("FAC-10mm [C/2]"); }									});
		
		AddColorFunctionEntry("Excitation Purity",		new IColorFunction() { public String invoke() { return getIndexValue("Excitation Purity"); }										});
		AddColorFunctionEntry("dExcitation Purity",		new IColorFunction() { public String invoke() { return getDifferenceValue("dExcitation Purity"); }										});
		AddColorFunctionEntry("Excitation Purity*",							new IColorFunction() { public String invoke() { return getBiasedIndex("Excitation Purity"); }									});
		AddColorFunctionEntry("dExcitation Purity*",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dExcitation Purity"); }									});
		
		// path lengths come from the Lovibond / AOCS settings; "Glass" when glass is measured
		AddColorFunctionEntry("Lov Cell Path Length (mm)",			new IColorFunction() { 
			public String invoke() { 
				// Read on each call, so changes to the Lovibond settings show up in the next
				// record; "Glass" replaces the length when glass is measured, and "20" is returned
				// when no length has been stored.
				SharedPreferences prefs = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
				return prefs.getBoolean("Lov_measure_glass", false) ? "Glass" : prefs.getString("Lov_CellLen", "20");
			}									});
		AddColorFunctionEntry("Lov Report Path Length (mm)",			new IColorFunction() { 
			public String invoke() { 
				SharedPreferences prefs = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
				// Same source as the cell length; "133.4" is returned when no report length has
				// been stored.
				return prefs.getBoolean("Lov_measure_glass", false) ? "Glass" : prefs.getString("Lov_ReportLen", "133.4");
			}									});
		AddColorFunctionEntry("AOCS Cell Path Length (mm)",			new IColorFunction() { 
			public String invoke() { 
				// The AOCS settings follow the same pattern as the Lovibond ones, with their own
				// preference file and keys.
				SharedPreferences prefs = mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE);
				return prefs.getBoolean("AOCS_measure_glass", false) ? "Glass" : prefs.getString("AOCS_CellLen", "20");
			}									});
		AddColorFunctionEntry("AOCS Report Path Length (mm)",			new IColorFunction() { 
			public String invoke() { 
				SharedPreferences prefs = mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE);
				return prefs.getBoolean("AOCS_measure_glass", false) ? "Glass" : prefs.getString("AOCS_ReportLen", "133.4");
			}									});
		
		// Empty unless the dilution factor is enabled in the "ASTM D1500" preferences.
		AddColorFunctionEntry("ASTM D1500 Dilution Factor",		new IColorFunction() { public String invoke() { return func_ASTM_D1500_DilutionFactor(); }										});
		
		AddColorFunctionEntry("OffHue [C/2]",		new IColorFunction() { public String invoke() { return getIndexValue("OffHue [C/2]"); }										});
		AddColorFunctionEntry("OffHue* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndex("OffHue [C/2]"); }									});
		AddColorFunctionEntry("dOffHue [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dOffHue [C/2]"); }										});
		AddColorFunctionEntry("dOffHue* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dOffHue [C/2]"); }									});
		
		AddColorFunctionEntry("dAPHA-10mm Macro [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAPHA-10mm Macro [C/2]"); }										});
		AddColorFunctionEntry("dAPHA* 10mm Macro [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAPHA-10mm Macro [C/2]"); }									});
		AddColorFunctionEntry("dAPHA-10mm Semi [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAPHA-10mm Semi [C/2]"); }										});
		AddColorFunctionEntry("dAPHA* 10mm Semi [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAPHA-10mm Semi [C/2]"); }									});
		AddColorFunctionEntry("dAPHA-10mm Micro [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAPHA-10mm Micro [C/2]"); }										});
		AddColorFunctionEntry("dAPHA* 10mm Micro [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAPHA-10mm Micro [C/2]"); }									});
		AddColorFunctionEntry("dAPHA-24mm Vial [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAPHA-24mm Vial [C/2]"); }										});
		AddColorFunctionEntry("dAPHA* 24mm Vial [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAPHA-24mm Vial [C/2]"); }									});
		
		AddColorFunctionEntry("dADMI-10mm [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dADMI-10mm [C/2]"); }										});
		AddColorFunctionEntry("dADMI* 10mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dADMI-10mm [C/2]"); }									});
		AddColorFunctionEntry("dADMI-50mm [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dADMI-50mm [C/2]"); }										});
		AddColorFunctionEntry("dADMI* 50mm [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dADMI-50mm [C/2]"); }									});
		
		AddColorFunctionEntry("dHaze% [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dHaze% [C/2]"); }										});
		AddColorFunctionEntry("dHaze%* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dHaze% [C/2]"); }									});
		AddColorFunctionEntry("dHaze% [A/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dHaze% [A/2]"); }										});
		AddColorFunctionEntry("dHaze%* [A/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dHaze% [A/2]"); }									});
		AddColorFunctionEntry("dHaze% [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dHaze% [D65/10]"); }										});
		AddColorFunctionEntry("dHaze%* [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dHaze% [D65/10]"); }									});
		
		AddColorFunctionEntry("dNTU-10mm [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dNTU-10mm [D65/10]"); }										});
		AddColorFunctionEntry("dNTU* 10mm [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dNTU-10mm [D65/10]"); }									});
		AddColorFunctionEntry("dNTU-10mm Macro [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dNTU-10mm Macro [D65/10]"); }										});
		AddColorFunctionEntry("dNTU* 10mm Macro [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dNTU-10mm Macro [D65/10]"); }									});
		AddColorFunctionEntry("dNTU 2R/4R Vial [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dNTU 2R/4R Vial [D65/10]"); }										});
		AddColorFunctionEntry("dNTU* 2R/4R Vial [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dNTU 2R/4R Vial [D65/10]"); }									});
		
		AddColorFunctionEntry("dEPOP-10mm [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dEPOP-10mm [D65/10]"); }										});
		AddColorFunctionEntry("dEPOP* 10mm [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dEPOP-10mm [D65/10]"); }									});
		
		AddColorFunctionEntry("dY Transmission [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dY Transmission [C/2]"); }										});
		AddColorFunctionEntry("dY* Transmission [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dY Transmission [C/2]"); }									});
		AddColorFunctionEntry("dY Transmission [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dY Transmission [D65/10]"); }										});
		AddColorFunctionEntry("dY* Transmission [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dY Transmission [D65/10]"); }									});
		AddColorFunctionEntry("dY Transmission [A/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dY Transmission [A/2]"); }										});
		AddColorFunctionEntry("dY* Transmission [A/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dY Transmission [A/2]"); }									});
		
		AddColorFunctionEntry("dASBC-10mm",		new IColorFunction() { public String invoke() { return getDifferenceValue("dASBC-10mm"); }										});
		AddColorFunctionEntry("dASBC* 10mm",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dASBC-10mm"); }									});
		AddColorFunctionEntry("dEBC-10mm",		new IColorFunction() { public String invoke() { return getDifferenceValue("dEBC-10mm"); }										});
		AddColorFunctionEntry("dEBC* 10mm",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dEBC-10mm"); }									});
		
		AddColorFunctionEntry("dYI D1925 [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dYI D1925 [C/2]"); }										});
		AddColorFunctionEntry("dYI* D1925 [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dYI D1925 [C/2]"); }									});
		AddColorFunctionEntry("dYI E313 [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dYI E313 [C/2]"); }										});
		AddColorFunctionEntry("dYI* E313 [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dYI E313 [C/2]"); }									});
		AddColorFunctionEntry("dYI E313 [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dYI E313 [D65/10]"); }										});
		AddColorFunctionEntry("dYI* E313 [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dYI E313 [D65/10]"); }									});
		
		AddColorFunctionEntry("dWI E313 [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [C/2]"); }										});
		AddColorFunctionEntry("dWI* E313 [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [C/2]"); }									});
		AddColorFunctionEntry("dWI E313 [C/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [C/10]"); }										});
		AddColorFunctionEntry("dWI* E313 [C/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [C/10]"); }									});
		AddColorFunctionEntry("dWI E313 [D50/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [D50/2]"); }										});
		AddColorFunctionEntry("dWI* E313 [D50/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [D50/2]"); }									});
		AddColorFunctionEntry("dWI E313 [D50/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [D50/2]"); }										});
		AddColorFunctionEntry("dWI* E313 [D50/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [D50/2]"); }									});
		AddColorFunctionEntry("dWI E313 [D50/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [D50/10]"); }										});
		AddColorFunctionEntry("dWI* E313 [D50/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [D50/10]"); }									});
		AddColorFunctionEntry("dWI E313 [D65/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [D65/2]"); }										});
		AddColorFunctionEntry("dWI* E313 [D65/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [D65/2]"); }									});
		AddColorFunctionEntry("dWI E313 [D65/10]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dWI E313 [D65/10]"); }										});
		AddColorFunctionEntry("dWI* E313 [D65/10]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dWI E313 [D65/10]"); }									});
		
		AddColorFunctionEntry("dLov R [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dLov R [C/2]"); }										});
		AddColorFunctionEntry("dLov R* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dLov R [C/2]"); }									});
		AddColorFunctionEntry("dLov Y [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dLov Y [C/2]"); }										});
		AddColorFunctionEntry("dLov Y* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dLov Y [C/2]"); }									});
		AddColorFunctionEntry("dLov B [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dLov B [C/2]"); }										});
		AddColorFunctionEntry("dLov B* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dLov B [C/2]"); }									});
		AddColorFunctionEntry("dLov N [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dLov N [C/2]"); }										});
		AddColorFunctionEntry("dLov N* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dLov N [C/2]"); }									});
		
		AddColorFunctionEntry("dIodine-10mm Macro [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dIodine-10mm Macro [C/2]"); }										});
		AddColorFunctionEntry("dIodine* 10mm Macro [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dIodine-10mm Macro [C/2]"); }									});
		
		AddColorFunctionEntry("dAOCS R [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAOCS R [C/2]"); }										});
		AddColorFunctionEntry("dAOCS R* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAOCS R [C/2]"); }									});
		AddColorFunctionEntry("dAOCS Y [C/2]",		new IColorFunction() { public String invoke() { return getDifferenceValue("dAOCS Y [C/2]"); }										});
		AddColorFunctionEntry("dAOCS Y* [C/2]",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dAOCS Y [C/2]"); }									});
		
		AddColorFunctionEntry("dChinese Acid Wash Color",		new IColorFunction() { public String invoke() { return getDifferenceValue("dChinese Acid Wash Color"); }										});
		AddColorFunctionEntry("dChinese Acid Wash Color*",							new IColorFunction() { public String invoke() { return getBiasedIndexDifference("dChinese Acid Wash Color"); }									});
	}

	/**
	 * Fills the string-valued table; invokeColorFunction reads the function table filled by the
	 * other overload.
	 */
	public void AddColorFunctionEntry(String text, String function) {
		mColorFunctionLookupTable.put(text, function);
	}

	/**
	 * Adds or replaces the function for a label; keys are compared exactly, so case and spacing
	 * must match the item names passed to the record methods.
	 */
	public void AddColorFunctionEntry(String text, IColorFunction func) {
		mColorFunctionLookupTable_VISTA.put(text, func);
	}
	
	/**
	 * Must be set before any record or index call, since almost every value function calls the
	 * calculator without a null check; the record methods return null while it is null.
	 */
	public void setColorCalculator(IColorCalculator obj){
		mCCObj = obj;
	}
	
	/**
	 * The ill/obs name used by all scale, index and tolerance lookups; getHitchData only returns
	 * factors stored for this same name.
	 */
	public void setIllsObs(String ills){
		mSelectedIllObsName = ills;
	}
	
	public void setTolerances (Tolerances obj){
		//set the tolerance obj
		mTolObj = obj;
	}
	
	/**
	 * Changing the scale alters the order of the components that the scale entries read by
	 * position; verifyMeasureData_LStar also overwrites this with "CIELAB".
	 */
	public void setScaleName(String scale){
		mSelectedScaleName = scale;
	}	
		
	/**
	 * Replaces the contents of the shared static list in place, so every instance sees the new
	 * selection at once.
	 */
	public static void setSelectedIndicesList(ArrayList<IndexInfo> arrSelectedIndices){
		marrSelectedIndices.clear();
		marrSelectedIndices.addAll(arrSelectedIndices);
	}
	
	/**
	 * Adds a default bias entry unless one already covers the name; nothing happens when the list
	 * is null, and any exception thrown while building the entry is swallowed.
	 */
	public static void addIndexForBiasCorrection(ArrayList<BiasedIndex> arrBiasList, String strIndexName, String strBIasIndexName, boolean blnSelStatus, double dGain, double dBias){
		
		if(arrBiasList == null){
			return;
		}
		
		try{
			BiasedIndex biasIndexObj = new BiasedIndex(strIndexName, strBIasIndexName, blnSelStatus, dGain, dBias);
			
			boolean blnIsIndexStrExist = false;
			for(BiasedIndex temp : arrBiasList){
				if(temp.getIndexName() != null){
					// The check is a substring test: the new entry is skipped when any existing
					// non-null name contains strIndexName, so repeated calls keep existing entries
					// and the gain and bias already stored in them.
					if(temp.getIndexName().contains(strIndexName)){
						blnIsIndexStrExist = true;
						break;
					}		
				}
			}
			
			if(!blnIsIndexStrExist){
				arrBiasList.add(biasIndexObj);
			}
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Removes every entry whose name equals the given one exactly; returns quietly for a null
	 * list.
	 */
	public static void removeIndexInBiasCorrectionList(ArrayList<BiasedIndex> arrBiasList, String strSelIndexName){
		
		if(arrBiasList == null){
			return;
		}		
		
		Iterator<BiasedIndex> iterator = arrBiasList.iterator();
		// Removing through the iterator allows entries to be dropped while the list is being
		// walked.
		while(iterator.hasNext()){
			BiasedIndex temp = iterator.next();
			if(temp.getIndexName().equals(strSelIndexName)){
				iterator.remove();
			}
		}
	}
	
	/**
	 * A null workspace turns off all bias lookups; otherwise its list is completed with the
	 * default entries and written back, so the workspace holds an entry for each default index.
	 */
	public void setMeasurementSettings(WorkSpace obj){
		mMeasureSettings = obj;		
		if(obj == null){
			return;			
		}
		
		//listIndices is the list of all indices
		mListIndices= obj.getBiasedIndicesList();
		initIndicesForBiasCorrection(mListIndices);
		mMeasureSettings.setBiasedIndicesList(mListIndices);
	}
	
	/**
	 * Returns one string per requested item, in order, or null when the sample, its spectral data
	 * or sensor info, or the calculator is missing, or the spectral array is empty. Pass/fail
	 * flags gathered during the run are appended to arrResultList, and the Pass/Fail item, if
	 * listed, shows the combined result.
	 */
	public ArrayList<String> generateSampleColorDataRecord(MeasurementData standardData, MeasurementData sampleData, ArrayList<String> indicesList, boolean bStddataPresent, boolean bHitchRequired, ArrayList<Boolean> arrResultList) {
		
		if(sampleData == null)
			return null;
		
		//check if spectral data present
		if(sampleData.mSpectralData == null || sampleData.mSensorInfo == null || mCCObj == null)
			return null;
		
		//set doc state for data conversion
		mbIsStd = false;
		
		//set sensor info to color calculator obj
		setSensorInfoToCC(sampleData, mCCObj);
		ArrayList<String> sampleJobData = new ArrayList<String> ();
		
		// This null return happens after the sensor settings were already sent to the calculator.
		if(sampleData.mSpectralData.length == 0)
			return null;
		
		mStdRead = bStddataPresent;
		
		// The standard is taken from the arguments only when no standard sensor info is stored
		// yet, so the standard set by a previous record or call stays in use for later samples.
		if((mSensorInfoForStandard_N == null) && bStddataPresent && standardData != null){
			
			mStandardMeasurementData = standardData;
			mSensorInfoForStandard_N = standardData.mSensorInfo;
			mStandardSpecData = standardData.mSpectralData;
		}
		
		mSensorInfoForSample_N = sampleData.mSensorInfo;
		mSampleSpecData = sampleData.mSpectralData;
		mSampleDataDark = sampleData.mSpectDataDark;
		
		int[] hitchStatus = {0};
		
		double[] statusFactorData;
	
		// Hitch factors come from the standard; getHitchData returns null and leaves the status at
		// 0 when the standard is not hitched, has no hitch data, or was hitched under another
		// ill/obs.
		if(bHitchRequired){
			statusFactorData = getHitchData(mStandardMeasurementData, mSelectedScaleName, mSelectedIllObsName, hitchStatus);
			mCCObj.setHitchData(statusFactorData, hitchStatus[0]);
		}else{
			mCCObj.setHitchData(null, 0);
		}
		
		
		// Starts a fresh set of flags for this sample, dropping those left by earlier records.
		mPassFailResults.clear();
		
		int size = indicesList.size();
		int i = 0;
		mSampleMeasurementData = sampleData;
		// The sample's scale values are computed once here, and every scale entry in the loop then
		// reads them by position.
		mSampleScaleData = getScaleData(mSampleMeasurementData, mSelectedIllObsName, mSelectedScaleName);
		
		int firstMatchIndex = -1;
		// Any exception ends the loop: the values computed so far are still returned, but
		// arrResultList is not filled and the Pass/Fail item keeps whatever it got from the table.
		try{
			
			for(i =0; i< size; i++){
				String item = indicesList.get(i);
				
				// The position of the last item matching the Pass/Fail label is kept; that item is
				// still run through invokeColorFunction, and its value is replaced after the loop.
				if(item.equalsIgnoreCase(mContext.getString(R.string.IDS_PASS_FAIL))) {
					firstMatchIndex = i;
				}
				sampleJobData.add(invokeColorFunction(item));
				
				// path length items do not take part in pass/fail
				if(item.equalsIgnoreCase("AOCS Cell Path Length (mm)") || item.equalsIgnoreCase("AOCS Report Path Length (mm)")
						|| item.equalsIgnoreCase("Lov Cell Path Length (mm)") || item.equalsIgnoreCase("Lov Report Path Length (mm)")){
					// The path-length functions add no flag of their own, so a passing flag is
					// added for them here.
					mPassFailResults.add(true);
				}
			}
			
			if(firstMatchIndex != -1) {
				// The verdict is the AND of all flags gathered in this run; with no standard
				// present doPassFailAnalysis always reports a pass.
				if(doPassFailAnalysis()) {
					sampleJobData.set(firstMatchIndex, mContext.getString(R.string.IDS_PASS));
				} else {
					sampleJobData.set(firstMatchIndex, mContext.getString(R.string.IDS_FAIL));
				}
				
			}
			
			arrResultList.addAll(mPassFailResults);
			
		}catch(Exception e){
		}
		return sampleJobData;
	}
	
	/**
	 * Reports whether CIELAB values can be computed for the data, with hitch cleared; it leaves
	 * the selected scale set to "CIELAB" and the calculator without hitch factors for later calls.
	 * Returns false only for null data or an exception.
	 */
	public boolean verifyMeasureData_LStar(MeasurementData measureData){
		
		try{
			mCCObj.setHitchData(null, 0);
			
			//try lstar 
			mSelectedScaleName = "CIELAB";
			double dScale[] = getScaleData(measureData, mSelectedIllObsName, mSelectedScaleName);
			if(dScale == null){
				return false;
			}
			
		}catch(Exception e){
			return false;
		}
		return true;
	}
	
	/**
	 * Shows a modal alert with a single OK button whose press needs no handling.
	 */
	private void showMessage(String strTitle){
		String[] strBtns = {mContext.getString(R.string.OK)};
		
		MessageBox objMB = new MessageBox(mContext, mContext.getString(R.string.Alert), strTitle,
				MessageBox.MessgeBoxType.MB_POSITIVE, strBtns);		
		objMB.setMbEventListener(new MBEventListener() {
			@Override
			public void onMBReturn(MessageBox.ReturnCodes retcode) {
			}
		});
		objMB.show();
	}
	/**
	 * Builds the standard's values for the requested items and stores its scale values as the
	 * reference for later samples. Returns null when the data, its sensor info or the calculator
	 * is missing, or when it has neither spectral nor tristimulus data.
	 */
	public ArrayList<String> generateStandardColorDataRecord(MeasurementData standardData, ArrayList<String> indicesList, boolean bStddataPresent, boolean bHitchRequired) {
		
		ArrayList<String> standardDataArr = new ArrayList<String> ();
		
		if(standardData == null || standardData.mSensorInfo == null || mCCObj == null){
			return null;
		}
		
		//check if spectral data present
		if(standardData.mSpectralData == null && standardData.getTristimulusScaleData() == null)
			return null;
		
		mStandardMeasurementData = standardData;
		
		//set doc state for data conversion
		mbIsStd = true;
		
		//set sensor info to color calculator obj
		setSensorInfoToCC(standardData, mCCObj);
		
		mStandardSpecData = standardData.mSpectralData;
		
		mSensorInfoForStandard_N = standardData.mSensorInfo;
		
		mStdRead = bStddataPresent;
		
		// The standard's own hitch factors are used when hitching is requested; otherwise any
		// factors from an earlier call are cleared in the calculator.
		if(bHitchRequired){
			int[] hitchStatus = {0};
			
			double[] statusFactorData;
			
			statusFactorData = getHitchData(standardData, mSelectedScaleName, mSelectedIllObsName, hitchStatus);
			mCCObj.setHitchData(statusFactorData, hitchStatus[0]);
		}else{
			mCCObj.setHitchData(null, 0);			
		}
		
		//store scale for color computation
		mSampleScaleData = getScaleData(standardData, mSelectedIllObsName, mSelectedScaleName);
		// The copy makes the standard's values the reference for sample differences, and
		// mSampleScaleData is also set so that the scale entries show the standard's own values
		// while this record is built.
		for(int i = 0; i < 3; i++){
			mStandardScaleData[i] = mSampleScaleData[i];
		}
		
		mSampleMeasurementData = standardData;
		
		int size = indicesList.size();
		int i = 0;

		// stop at the first failing item, keeping the values computed so far
        try{
            for(i =0; i< size; i++){
                String item = indicesList.get(i);
                String itemValue = "";
                
                itemValue = invokeColorFunction(item);
                standardDataArr.add(itemValue);
            };
            
        }catch(Exception e){
        }
		
		return standardDataArr;
	}
	/**
	 * Fills two lists, one entry per item, with the upper and lower tolerance text for a tolerance
	 * table; both lists are cleared first, so a null tolerance object leaves them empty.
	 */
	public void
	generateTolerancesRecords(Tolerances tolObj, ArrayList<String> itemList, ArrayList<String> maxToleranceList,
			ArrayList<String> minToleranceList){
			maxToleranceList.clear();
			minToleranceList.clear();
			
			int iSize = itemList.size();
			
			if(tolObj == null){
				return;
			}
			//set tolerances
			mTolObj = tolObj;
			
			double[] dTolRange = null;
			String strMaxTolerance = "";
			String strMinTolerance = "";
			String strNameli = mContext.getString(R.string.str_name);
			for(int i =0; i< iSize; i++){
				
				String strItem = itemList.get(i);
				// Items such as date, time or user name get empty strings in both columns.
				boolean bStatus = isToleranceSupport(strItem);
				if(bStatus) {
					
					if (strItem.equalsIgnoreCase(strNameli)) {
						// For the name column both entries are column headers: with tolerance type
						// 34 they read "+" and "-" before the tolerance label, otherwise the label
						// followed by "Max." and "Min.".
						if(mTolObj.mToleranceType == 34) { 
							strMaxTolerance = "+" + mContext.getString(R.string.IDS_Tolerance);
							strMinTolerance = "-" + mContext.getString(R.string.IDS_Tolerance);
						} else {
							strMaxTolerance = mContext.getString(R.string.IDS_Tolerance) + "Max.";
							strMinTolerance = mContext.getString(R.string.IDS_Tolerance) + "Min.";
						}
					} else {
						//check for scale
						dTolRange = mTolObj.getScaleTolerances(mSelectedScaleName, mSelectedIllObsName, itemList.get(i));
						if(dTolRange == null){
							//check for diff
							dTolRange = mTolObj.getDiffTolerances(itemList.get(i), mSelectedIllObsName);
							if(dTolRange == null){
								dTolRange = mTolObj.getIndexTolerances(itemList.get(i), mSelectedIllObsName);
							}
						}
						
						strMaxTolerance = "0";
						strMinTolerance = "0";
						
						//rounding values to 2 decimal
						if (dTolRange != null) {
							if (dTolRange[0] != 0) {
								double dTol = Math.round(dTolRange[0] * 100);
								strMaxTolerance = Double.toString(dTol / 100);
							};
							
							if (dTolRange[1] != 0) {
								double dTol = Math.round(dTolRange[1] * 100);	
								strMinTolerance = Double.toString(dTol / 100);
							};
						}
					}
				}else{
					strMaxTolerance = "";
					strMinTolerance = "";
				}
				
				minToleranceList.add(strMinTolerance);
				maxToleranceList.add(strMaxTolerance);
			}
		}	
	
	/**
	 * A label in the function table is handled by its function; otherwise a label starting with
	 * "d" that names a selected custom index is treated as a difference, then a label naming one
	 * as an index, and anything else yields an empty string.
	 */
	private String invokeColorFunction(String colorFuncName)
	{
		
		IColorFunction colorFunc = mColorFunctionLookupTable_VISTA.get(colorFuncName);
		String value = "";
		
		if(colorFunc != null) {
			return colorFunc.invoke();
		}
		
		// otherwise look for a custom index or custom difference
		mIndexObj = null;
		if(isCustomDiff(colorFuncName)){
			return getCustDiffOfLabel(colorFuncName);
		}else if(isSelectedIndex(colorFuncName)){
			return getCustIndexOfLabel(colorFuncName); 
		}
		
		return value;
	}
	
	/**
	 * Uses the index matched by the last lookup; a "*" in the label picks the bias-corrected
	 * value, otherwise the plain value.
	 */
	private String getCustIndexOfLabel(String strLabel){
		if(mIndexObj == null){
			return "";
		}
		
		if(strLabel.contains("*")){	
			return getBiasedIndex(mIndexObj);			
		}else{
			//get value for index
			return getIndexValue(mIndexObj);
		}	
	}
	
	/**
	 * A starred label calls for the bias-corrected difference, looked up by "d" plus the index's
	 * display name; otherwise the label itself is used as the difference name.
	 */
	private String getCustDiffOfLabel(String strLabel){
		if(mIndexObj == null){
			return "";
		}
		String strVal = "";
		if(strLabel.contains("*")){
			strVal = getBiasedIndexDifference("d" + mIndexObj.getDispName());
		}else{
			strVal = getDifferenceValue(strLabel);
		}
		
		return strVal;
	}
	
	/**
	 * Matches either the display name or the biased full name, and stores the match in mIndexObj
	 * even when it is not a custom index; the result is whether the calculator treats that index
	 * as custom.
	 */
	private boolean isSelectedIndex(String strLabel) {

		// check in list of selected indices
		for (IndexInfo objIndexInfo : marrSelectedIndices) {
			if(objIndexInfo.getDispName().equals(strLabel) || objIndexInfo.getBiasedIndexFullName().equals(strLabel)){
				mIndexObj = objIndexInfo;
				return mCCObj.isCustomIndex(objIndexInfo.getIndex());
			}
		}
		
		return false;
	}
	
	/**
	 * The label must not be empty, since its first character is read; "dFoo" is checked by looking
	 * up "Foo" among the selected indices.
	 */
	private boolean isCustomDiff(String strLabel) {
		// check if first char of dlab is d
		if (strLabel.charAt(0) != 'd') {
			return false;
		}
		strLabel = strLabel.substring(1, strLabel.length());
		// check in list of selected indices
		return isSelectedIndex(strLabel);		
	}
	
	/** Data display functions for each parameter
	*/
	private String func_X() { 
		// Flags the first component against its tolerance before returning it, formatted; the
		// label of that component, taken from the selected scale, is the key for the tolerance
		// lookup.
		String label = mCCObj.getScaleLabels(mSelectedScaleName) [0];
		
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	/**
	 * Finds the position of "Y" in the selected scale's labels, checks it against the tolerances
	 * and returns the sample's value at that position.
	 */
	private String func_Y() { 
		String[] scaleLabels = mCCObj.getValidScales();
		
		String scaleName = new String();
		
		scaleName = mSelectedScaleName;
		
		String[] labels = mCCObj.getScaleLabels(scaleName); 
		String label = new String();
		int iIndex = 0;
		for (iIndex = 0; iIndex < labels.length; iIndex++) {
			if(labels[iIndex].equals("Y")){
				break;
			}
		}
		
		label = labels[iIndex];
		addScalePassFailResult(mStandardScaleData[iIndex], mSampleScaleData[iIndex], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[iIndex]);
	}
	
	private String func_Z() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}
	
	private String func_LStar() {
		// The label is fixed here, so the tolerance lookup uses "L*" whatever scale is selected.
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], "L*", mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	private String func_aStar() { 
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], "a*", mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
	}
	
	private String func_bStar() { 
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], "b*", mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}
	
	private String func_HunterL() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[0];
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	private String func_Huntera() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[1];
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
	}
	
	private String func_Hunterb() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}
	
	/**
	 * Computes RGB from the standard's or the sample's spectra depending on the mode and returns
	 * the red component; func_G and func_B do the same for green and blue.
	 */
	private String func_R() {
		double[] colorValues = new double[3];
		boolean bSuccess = false;
		
		if(mbIsStd){
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForStandard_N.mSensorType, 
					mSensorInfoForStandard_N.mSensorMode, 
					mSensorInfoForStandard_N.mLensSize, 
					mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL, 
					mSensorInfoForStandard_N.mInterval, mStandardSpecData, colorValues);
		}else{
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForSample_N.mSensorType, 
					mSensorInfoForSample_N.mSensorMode, 
					mSensorInfoForSample_N.mLensSize, 
					mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL, 
					mSensorInfoForSample_N.mInterval, mSampleSpecData, colorValues);
		}
		double r = colorValues[0];
		double g = colorValues[1];
		double b = colorValues[2];
		return formatDouble(r);
	}

	private String func_G() {
		double[] colorValues = new double[3];
		boolean bSuccess = false;
		
		if(mbIsStd){
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForStandard_N.mSensorType, 
					mSensorInfoForStandard_N.mSensorMode, 
					mSensorInfoForStandard_N.mLensSize, 
					mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL, 
					mSensorInfoForStandard_N.mInterval, mStandardSpecData, colorValues);
		}else{
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForSample_N.mSensorType, 
					mSensorInfoForSample_N.mSensorMode, 
					mSensorInfoForSample_N.mLensSize, 
					mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL, 
					mSensorInfoForSample_N.mInterval, mSampleSpecData, colorValues);
		}
		
		double r = colorValues[0];
		double g = colorValues[1];
		double b = colorValues[2];
		return formatDouble(g);
	}

	private String func_B() {
		double[] colorValues = new double[3];
		boolean bSuccess = false;
		
		if(mbIsStd){
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForStandard_N.mSensorType, 
					mSensorInfoForStandard_N.mSensorMode, 
					mSensorInfoForStandard_N.mLensSize, 
					mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL, 
					mSensorInfoForStandard_N.mInterval, mStandardSpecData, colorValues);
		}else{
			bSuccess = mCCObj.calcScaleNew(mSelectedIllObsName,
					"RGB", mSensorInfoForSample_N.mSensorType, 
					mSensorInfoForSample_N.mSensorMode, 
					mSensorInfoForSample_N.mLensSize, 
					mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL, 
					mSensorInfoForSample_N.mInterval, mSampleSpecData, colorValues);
		}
		double r = colorValues[0];
		double g = colorValues[1];
		double b = colorValues[2];
		return formatDouble(b);
	}

	private String func_CStar() {
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[1];
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
	}
	
	private String func_hStar() {
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}

	
	/**
	 * Reads position 0 under the label "Y", matching scales in which Y comes first.
	 */
	private String func_Yxy() {
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], "Y", mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	private String func_x() {
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[1];
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
		
	}
	
	private String func_y() {
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}

	private String func_LRd() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[0];
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	private String func_aRd() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[1];
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
	}
	private String func_bRd() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}
	
	private String func_Rx() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[0];
		addScalePassFailResult(mStandardScaleData[0], mSampleScaleData[0], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[0]);
	}
	
	private String func_Ry() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[1];
		addScalePassFailResult(mStandardScaleData[1], mSampleScaleData[1], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[1]);
	}
	private String func_Rz() { 
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[2];
		addScalePassFailResult(mStandardScaleData[2], mSampleScaleData[2], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[2]);
	}

	/**
	 * Each of these wrappers passes a fixed formula name to getDifferenceValue, so they share its
	 * rules for empty results and pass/fail flags.
	 */
	private String func_dHStar() { return getDifferenceValue("dH*"); }
	
	private String func_dR_Rdab() { return getDifferenceValue("dR Rdab"); }
	
	private String func_da_Rdab() { return getDifferenceValue("da Rdab"); }
	
	private String func_db_Rdab() { 
		
		return getDifferenceValue("db Rdab");
	}

	private String func_dRx() { return getDifferenceValue("dRx"); }

	private String func_dRy() { return getDifferenceValue("dRy"); }
	
	private String func_dRz() { return getDifferenceValue("dRz"); }
	
	private String func_dE_Rdab() { return getDifferenceValue("dE Rdab"); }
	
	private String func_dC_Rdab() { return getDifferenceValue("dC Rdab"); }
	
	private String func_dL_CIE94() { return getDifferenceValue("dL CIE94"); }
	
	private String func_dC_CIE94() { return getDifferenceValue("dC CIE94"); }

	private String func_dH_CIE94() { return getDifferenceValue("dH CIE94"); }

	private String func_dE_CIE94() { return getDifferenceValue("dE CIE94"); }

	private String func_Strength_SUM() {  return getDifferenceValue("% Strength SUM"); }
	
	private String func_Strength_WSUM() { return getDifferenceValue("% Strength WSUM"); }

	private String func_Strength_SWL() { return getDifferenceValue("% Strength SWL"); }
	// index functions
	private String func_DominantWL() {	return funcIndex("Dominant WaveLength");	}
	/**
	 * These wrappers pass a fixed index name to funcIndex, which adds the ill/obs and computes
	 * from spectra.
	 */
	private String func_ExcitationPurity() {	return funcIndex("Excitation Purity");	}
	private String func_457Brightness() {	return funcIndex(new String("457nm Brightness"));	}
	private String func_YBrightness() {	return funcIndex(new String("Y Brightness"));	}
	private String func_ZPercent() {	return funcIndex(new String("Z%"));	}
	private String func_YTransmission() {	return funcIndex(new String("Y Transmission"));	}
	private String func_ADMI_10mm() {return funcIndex(new String("ADMI-10mm"));}

	/**
	 * Builds the index description from its display name and computes it. Transmittance and
	 * absorbance indices take their details from IndexInfo, custom indices keep their own
	 * settings, and standard indices lose the " [ill/obs]" suffix before the lookup.
	 */
	public String getIndexValue(String indexName){
		
		IndexInfo indexInfo = new IndexInfo(indexName);
		if(mCCObj.isTransmittanceIndex(indexName) || mCCObj.isAbsorbanceIndex(indexName)) {
			indexInfo = IndexInfo.setTransAbsorbIndexDetails(indexName);
		}
		
		// Custom indices keep the index name and path length held in their description; standard
		// ones are reset below.
		boolean bIsCustom = mCCObj.isCustomIndex(indexInfo.getIndex());
		
		indexInfo.setIndexType_Custom(bIsCustom);
		
		// EP vial indices are computed as custom indices with a 14mm path
		if(indexName.equals("EP 2R/4R Vial [D65/10]") || indexName.equals("EP_2.2.2 2R/4R Vial [D65/10]")){
			indexInfo.setPathLen("14");
			indexInfo.setIndexType_Custom(true);
			bIsCustom = true;
		}

		// For a standard index the path length is set to -1 and the name is cut before the space
		// ahead of "[": "YI E313 [C/2]" has "[" at position 8, so the index becomes "YI E313".
		if(bIsCustom == false){
			indexInfo.setPathLen("-1");
			//get index from name
			int iStart = indexName.indexOf("[");
			if(iStart != -1){
				int iEnd = indexName.indexOf("]");
				String indStr = indexName.substring(0, iStart - 1);// to avoid space before [
				indexInfo.setIndex(indStr);
			}
		}
		
		return getIndexValue(indexInfo);
	}
	
	/**
	 * Computes the index for the current mode, records a pass/fail flag, and formats the result.
	 * The result is kept at full precision when bias correction applies, given one decimal for
	 * Gardner indices, replaced by the out-of-range message for the NTU and EPOP markers, and
	 * clamped for Saybolt.
	 */
	private String getIndexValue(IndexInfo indexInfo){
		String strIndex = indexInfo.getDispName();
		
		//if illobs is not cached set default illobs
		if(indexInfo.getIllObs().length() ==0){
			indexInfo.setIllObs(mSelectedIllObsName);
		}

		double[] dResArr = new double[1];
		
		// numeric standards use their tristimulus data in place of spectral data
		if (mStdRead && mbIsStd && mStandardMeasurementData != null && mStandardMeasurementData.isNumericStdType() && mStandardMeasurementData.mTriScaleData != null){
			// The tristimulus values replace the stored standard spectrum, so later calls in the
			// same record also see them.
			int size = mStandardMeasurementData.mTriScaleData.length;
			mStandardSpecData = new double[size];
			for(int iIndex = 0; iIndex < size; iIndex++){
				mStandardSpecData[iIndex] = mStandardMeasurementData.mTriScaleData[iIndex];
			}
		}
		
		// Text-valued indices skip tolerance checks and formatting; a passing flag is added and
		// the calculator's text is returned.
		if(mCCObj.isStringIndex(indexInfo.getIndex())){
			String[] strResArr = new String[1];
			
			if(mbIsStd){
				mCCObj.calculateIndex(indexInfo, mStandardSpecData, strResArr);
			}else{
				mCCObj.calculateIndex(indexInfo, mSampleSpecData, strResArr);
			}
			
			mPassFailResults.add(true);
			
			return strResArr[0];
		}
		
		//standard index value for the tolerance check
		if(mStdRead && !mbIsStd && mTolObj != null){
			mCCObj.calculateIndex(indexInfo, mStandardSpecData, mStandardIndexData);
		}
		// Haze indices need dark data as well, so they go through getHazeIndexValue; in sample
		// mode with tolerances the standard's haze is computed too, for relative limits.
		if(mCCObj.isHazeIndex(strIndex)){
			//call calculateindex with dark data combined with spectral data
			if(mbIsStd){
				mStandardIndexData[0] = getHazeIndexValue(indexInfo, mStandardMeasurementData);
				dResArr[0] = mStandardIndexData[0];
			}else{
				if(mStdRead && mTolObj != null){
					mStandardIndexData[0] = getHazeIndexValue(indexInfo, mStandardMeasurementData);
				}
				dResArr[0] = getHazeIndexValue(indexInfo, mSampleMeasurementData);
			}
			
		}else
		{
			if(mbIsStd){
				mCCObj.calculateIndex(indexInfo, mStandardSpecData, dResArr);
				mStandardIndexData[0] = dResArr[0];
			}else{
				mCCObj.calculateIndex(indexInfo, mSampleSpecData, dResArr);
			}
		}

		// Only sample values are checked; a standard record just records a pass.
		if (!mbIsStd) {
			doIndicesPassFailAnalysis(strIndex, dResArr[0]);
		}else{
			mPassFailResults.add(true);
		}

		BiasedIndex objBiasedIndex = null; 
		
		// A bias entry counts only when bias correction is enabled in the workspace and the entry
		// is selected.
		if(mMeasureSettings != null){
			if(mMeasureSettings.getBiasedIndexCorrectionStatus()){
				objBiasedIndex = mMeasureSettings.getBiasedIndex(strIndex);
			}
		}
		
		// full precision so that bias correction can be applied afterwards
		if(objBiasedIndex != null && objBiasedIndex.getSelStatus()){
			return String.format("%.15f", dResArr[0]);
		}
		
		// The formatting branches are checked in order, so a Gardner index never reaches the
		// out-of-range or Saybolt rules.
		if(mCCObj.isGardnerIndex(strIndex)){
			return String.format("%.01f",  dResArr[0]);
		}else if(strIndex.equals("NTU-10mm") && (dResArr[0] == 999.99)){
			return mContext.getString(R.string.IDS_OUT_OF_RANGE);
		}else if(strIndex.equals("EPOP-10mm") && (dResArr[0] == 999.99)){
			return mContext.getString(R.string.IDS_OUT_OF_RANGE);
		} else if(strIndex.contains("Saybolt")) {
			// Saybolt values are held to the range -16 to 30 unless they equal the out-of-range
			// marker: 35 prints as "30.00" and -20 as "-16.00" with the default format.
			if (dResArr[0] != 999.99) {
				if(dResArr[0] > 30.0) {
					dResArr[0] = 30.0;
				}
				if(dResArr[0] < -16.0) {
					dResArr[0] = -16.0;
				}
				return formatDouble(dResArr[0]);
			}

		}
		return formatDouble(dResArr[0]);
	}

	/**
	 * Computes a haze index from one measurement by sending its spectral and dark data together.
	 * Returns 0 for null data, missing dark data, arrays shorter than 31 values, or a failing
	 * calculation.
	 */
	public double getHazeIndexValue(IndexInfo indexInfo, MeasurementData measurementObj)
	{
		String strIndexName = indexInfo.getDispName();
		String illobs = indexInfo.getIllObs();
		double[] dRet = new double[1];
		if(measurementObj == null){
			return 0;
		}
		
		try{
			// spectral data (31 values) followed by dark data (31 values) in one array
			if(measurementObj.mSpectDataDark == null){
				return 0;
			}
			double[] dStdDataArr = new double[62];
			// Positions 0 to 30 take spectral values and 31 to 61 take dark values, so position 31
			// holds dark value 0 and position 61 dark value 30.
			for(int iIndex = 0,j = 0; iIndex < 62; iIndex++){
				if(iIndex < 31){				
					dStdDataArr[iIndex] = measurementObj.mSpectralData[iIndex];
				}else{				
					dStdDataArr[iIndex] = measurementObj.mSpectDataDark[j];
					j++;
				}
			}
			
			mCCObj.calculateIndex(indexInfo, dStdDataArr, dRet);
		}catch(Exception e){
		}
		return dRet[0];		
	}
	
	/**
	 * Builds a calculator name such as "Y Brightness,0.00,D65/10" and computes it from the
	 * standard whenever a standard is present, leaving that value in mStandardIndexData for
	 * relative limits. In sample mode the sample's value replaces it, and the result is checked
	 * only when a standard exists.
	 */
	private String funcIndex(String strDiff){
		
		String strIndexName = append(strDiff, ",0.00," , mSelectedIllObsName);
		double[] dResArr = new double[1];
		
		if(mStdRead){
			mCCObj.calculateIndex(strIndexName, mSensorInfoForStandard_N.mSensorType,
				mSensorInfoForStandard_N.mSensorMode, mSensorInfoForStandard_N.mLensSize,
				mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL,
				mSensorInfoForStandard_N.mInterval, mStandardSpecData, dResArr);
			
			mStandardIndexData[0] = dResArr[0];
		}
		
		if(!mbIsStd){
			mCCObj.calculateIndex(strIndexName, mSensorInfoForSample_N.mSensorType,
					mSensorInfoForSample_N.mSensorMode, mSensorInfoForSample_N.mLensSize, mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL,
					mSensorInfoForSample_N.mInterval, mSampleSpecData, dResArr);
		}		
		
		if(mStdRead){
			doIndicesPassFailAnalysis(strDiff, dResArr[0]);
		}else{
			mPassFailResults.add(true);
		}

		return formatDouble(dResArr[0]);
	}
	
	/**
	 * Like funcIndex but for text results, computed from the standard or the sample depending on
	 * the mode, with no pass/fail flag.
	 */
	private String funcStringIndex(String strDiff){
		
		String strIndexName = append(strDiff, ",0.00," , mSelectedIllObsName);
		String[] strResArr = new String[1];
		
		if(mbIsStd){
			mCCObj.calculateIndex(strIndexName, mSensorInfoForStandard_N.mSensorType,
				mSensorInfoForStandard_N.mSensorMode, mSensorInfoForStandard_N.mLensSize, 
				mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL,
				mSensorInfoForStandard_N.mInterval, mStandardSpecData, strResArr);
		}else{
			mCCObj.calculateIndex(strIndexName, mSensorInfoForSample_N.mSensorType,
					mSensorInfoForSample_N.mSensorMode, mSensorInfoForSample_N.mLensSize,
					mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL,
					mSensorInfoForSample_N.mInterval, mSampleSpecData, strResArr);
		}	

		return strResArr[0];
	}
	/**
	 * Adds one flag for an index value. It records a pass when there is no standard, no tolerance
	 * object, a text index, or both limits are zero.
	 */
	private void doIndicesPassFailAnalysis(String strIndex, double dStdValue){
	
		if(!mStdRead || mTolObj == null || mCCObj.isStringIndex(strIndex)){
			mPassFailResults.add(true);
			return;
		}
		
		double[] dToleranceIndex = mTolObj.getIndexTolerances(strIndex, mSelectedIllObsName);
		if(dToleranceIndex == null || dToleranceIndex[0] == 0 && dToleranceIndex[1] == 0){
			mPassFailResults.add(true);
		}else{
			double dMax, dMin;
			// tolerance type 17: absolute limits, otherwise relative to the standard
			if (mTolObj.mToleranceType == 17) {
				dMax = dToleranceIndex[0];
				dMin = dToleranceIndex[1];
			} else {
				dMax = dToleranceIndex[0] + mStandardIndexData[0];
				dMin = mStandardIndexData[0] - dToleranceIndex[1];
			}
			//compare and store pass fail results
			if(dStdValue < dMax){
				if(dStdValue > dMin){
					mPassFailResults.add(true);
				}else{
					mPassFailResults.add(false);
				}
			}else{
				mPassFailResults.add(false);
			}
		}
	}
	
	/**
	 * Returns the measurement's display colour as a packed ARGB integer in decimal text, computed
	 * from RGB of the standard or the sample depending on the mode.
	 */
	private String func_Color() {
		double[] dRGB = new double[3];
		if (mbIsStd) {
			mCCObj.calcScaleNew(mSelectedIllObsName, "RGB", mSensorInfoForStandard_N.mSensorType, 
								mSensorInfoForStandard_N.mSensorMode, mSensorInfoForStandard_N.mLensSize, 
								mSensorInfoForStandard_N.mStartWL, mSensorInfoForStandard_N.mEndWL, 
								mSensorInfoForStandard_N.mInterval, mStandardSpecData, dRGB);
		} else {
			mCCObj.calcScaleNew(mSelectedIllObsName, "RGB", mSensorInfoForSample_N.mSensorType, 
					mSensorInfoForSample_N.mSensorMode, mSensorInfoForSample_N.mLensSize, 
					mSensorInfoForSample_N.mStartWL, mSensorInfoForSample_N.mEndWL, 
					mSensorInfoForSample_N.mInterval, mSampleSpecData, dRGB);
		}
		
		// Components are truncated to int, so 254.9 becomes 254; Color.rgb sets alpha to 255, so
		// pure red 255, 0, 0 gives -65536.
		int colorValue = Color.rgb((int)dRGB[0], (int)dRGB[1], (int)dRGB[2]);
		
		return String.valueOf(colorValue);
	}

	/**
	 * Without a standard the result is always a pass; otherwise a single false flag fails the
	 * whole record, and an empty list passes.
	 */
	private boolean doPassFailAnalysis() {
		
		boolean bPassFailResult = true;
		
		if(!mStdRead)
			return bPassFailResult;
		
		for(int i = 0; i < mPassFailResults.size() ; i++){
			if(mPassFailResults.get(i).booleanValue() == false){
				bPassFailResult = false;
				break;
			}
		}
		
		return bPassFailResult;
	}
	
	/**
	 * Date and time are taken from the record currently being built and formatted with the
	 * device's date and time settings.
	 */
	private String func_Date() {
		java.text.DateFormat df = DateFormat.getDateFormat(mContext);

		String date = df.format(mSampleMeasurementData.mTime);

		return date;
	}
	
	private String func_Time() {
		java.text.DateFormat df = DateFormat.getTimeFormat(mContext);

		String time = df.format(mSampleMeasurementData.mTime);

		return time;
	}
	
	private String func_ExtraID() {
		// Returns the stored field as it is, which may be null.
		return mSampleMeasurementData.mstrExtraID;
	}
	
	private String func_ProductID() { 
		return mSampleMeasurementData.mstrProductID;
	}

	/**
	 * Returns the standard's or sample's sensor mode depending on the mode flag, cut to its first
	 * five characters, so a seven-letter mode keeps the first five letters.
	 */
	private String func_Mode() {
		String mode = "";

		if (mbIsStd)
			mode = mStandardMeasurementData.mSensorInfo.mSensorMode;
		else
			mode = mSampleMeasurementData.mSensorInfo.mSensorMode;
		
		if(mode != null && mode.length() > 5)
			mode = mode.substring(0,5);
		
		return mode;
	}

	/**
	 * Picks the standard's or the sample's user name according to the mode; the serial number
	 * below follows the same rule.
	 */
	private String func_UserName() {
		String res = "";
		
		if (mbIsStd)
			res = mStandardMeasurementData.mstrUserName;
		else
			res = mSampleMeasurementData.mstrUserName;
		
		return res;
	}

	private String func_SensorSerialNumber() {
		String res = "";

		if (mbIsStd)
			res = mStandardMeasurementData.mSensorInfo.mSerialNumber;
		else
			res = mSampleMeasurementData.mSensorInfo.mSerialNumber;
		
		return res;
	}
	
	/**
	 * Returns the stored factor text only while the factor is enabled, otherwise an empty string.
	 */
	private String func_ASTM_D1500_DilutionFactor()
	{
		SharedPreferences prefs = mContext.getSharedPreferences("ASTM D1500", Context.MODE_PRIVATE);
		boolean enabled = prefs.getBoolean("FactorEnabled", false);
		String value = "";
		
		if(enabled)
			value = prefs.getString("FactorValue", "");
		
		return value;
	}
	
	/**
	 * Computes XYZ from the measurement's spectra and stores it in measurementData.mXYZData; a
	 * failed calculation sets that field to null. Without sensor info or spectra the field is
	 * returned as it was.
	 */
	public double[] computeXYZData(MeasurementData measurementData, String illobs)
	{
		if(measurementData == null)
			return null;
		
		if(measurementData.mSensorInfo != null && measurementData.mSpectralData != null){
			SensorInfo objSensorInfo = measurementData.mSensorInfo;
			measurementData.mXYZData = new double[3];
			
			if(!mCCObj.calcScaleNew(illobs, "XYZ", objSensorInfo.mSensorType, 
					objSensorInfo.mSensorMode, objSensorInfo.mLensSize, 
					objSensorInfo.mStartWL, objSensorInfo.mEndWL, objSensorInfo.mInterval, 
					measurementData.mSpectralData, measurementData.mXYZData)){
				measurementData.mXYZData = null;
			}
		}
		return measurementData.mXYZData;
	}

	/**
	 * Tolerance check for absolute scale values; a labelled block routes each skip case to a
	 * single passing flag at the end.
	 */
	private void doScalePassFailResult(double dStdValue, double dSampleVal, String strScale, boolean blnSampleToSample){
PassFail:{
			// Standard records, a missing standard and a missing tolerance object all skip the
			// check and record a pass.
			if(mbIsStd || !mStdRead || mTolObj == null )
				break PassFail;
			
			double dMin, dMax;
			boolean blnAbsolute = (mTolObj.mToleranceType == 17);
			
			double[] dTolScale = mTolObj.getScaleTolerances(mSelectedScaleName, mSelectedIllObsName, strScale);
			if(dTolScale == null || dTolScale[0] == 0 && dTolScale[1] == 0 )
				break PassFail;
			
			if (blnAbsolute) {
				dMax = dTolScale[0];
				dMin = dTolScale[1];
			} else {
				dMax = dStdValue + dTolScale[0];
				dMin = dStdValue - dTolScale[1];
			}
			
			//do pass fail
			if(dSampleVal < dMax && dSampleVal > dMin){
				mPassFailResults.add(true);
			}else{
				mPassFailResults.add(false);
			}
			
			return;
		}
		mPassFailResults.add(true);
	}
	
	/**
	 * Shared by the absolute scale entries: it checks the component at position i against its
	 * tolerance, then formats it. The position must be below the number of labels in the selected
	 * scale.
	 */
	private String getAbsScaleValue(int i)
	{
		String label = mCCObj.getScaleLabels(mSelectedScaleName)[i];
		addScalePassFailResult(mStandardScaleData[i], mSampleScaleData[i], label, mAbsolutePassFail);
		return formatDouble(mSampleScaleData[i]);
	}
		
	/**
	 * Computes an absolute scale value for the standard and, in sample mode, for the sample,
	 * checking the sample against the standard. Any exception yields an empty string.
	 */
	private String getAbsoluteScaleValue(String strScaleName) {
		double dRes[] = new double[1];
		double dMeas[] = new double[1];
		try {
			if(mStandardSpecData != null)
				mCCObj.calculateAbsoulteScale(strScaleName, mSelectedIllObsName, mStandardSpecData, dRes);
			
			if(mbIsStd){
				return formatDouble(dRes[0]);
			}else{
				if(mSampleSpecData != null)
					mCCObj.calculateAbsoulteScale(strScaleName, mSelectedIllObsName, mSampleSpecData, dMeas);
				if(mStdRead)
					doScalePassFailResult(dRes[0], dMeas[0], strScaleName, mAbsolutePassFail);
				return formatDouble(dMeas[0]);
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Sends the measurement's sensor name, mode, wavelength range and interval to the calculator;
	 * returns false for null data or sensor info or when a setter throws.
	 */
	private boolean setSensorInfoToCC(MeasurementData measureData, IColorCalculator colorCalculator){
		
		if(measureData == null)
			return false;
		
		try{
			if(measureData.mSensorInfo == null)
				return false;
				
			colorCalculator.setSensorType(measureData.mSensorInfo.mSensorName);
			colorCalculator.setSensorMode(measureData.mSensorInfo.mSensorMode);
			colorCalculator.setSensorBeginWL(measureData.mSensorInfo.mStartWL);
			colorCalculator.setSensorEndWL(measureData.mSensorInfo.mEndWL);
			colorCalculator.setSensorInterval(measureData.mSensorInfo.mInterval);
			
			return true;
		}catch(Exception e){
			return false;
		}			
	}
	
	/**
	 * Returns three scale components for the given ill/obs and scale, or null only for null data.
	 * Numeric standards with tristimulus data are converted with a start wavelength of -1;
	 * otherwise spectra are used, and zeros come back when neither is present or the calculation
	 * throws.
	 */
	private double[] getScaleData(MeasurementData measureData, String strIllObs, String strScaleName){
	
		if(measureData == null)
			return null;
		
		double[] dScaleData = new double[3];
		try{
			
			SensorInfo objSensorInfo = measureData.mSensorInfo;
			//numeric standards carry tristimulus data instead of spectral data
			if(measureData.isNumericStdType() && measureData.getTristimulusScaleData() != null){		
				mCCObj.calcScaleNew(strIllObs, strScaleName, objSensorInfo.mSensorType, objSensorInfo.mSensorMode, 
						objSensorInfo.mLensSize, -1, objSensorInfo.mEndWL, objSensorInfo.mInterval, 
						measureData.getTristimulusScaleData(), dScaleData);
			}else if(measureData.mSpectralData != null){
				mCCObj.calcScaleNew(strIllObs, strScaleName, objSensorInfo.mSensorType, objSensorInfo.mSensorMode, 
						objSensorInfo.mLensSize, objSensorInfo.mStartWL, objSensorInfo.mEndWL, objSensorInfo.mInterval, 
						measureData.mSpectralData, dScaleData);
			}
		}catch(Exception e){
			
		}
		return dScaleData;
	}
	
	/**
	 * Converts XYZ data to strInScale under the selected ill/obs. When the conversion fails and
	 * any component equals the out-of-range marker, all three components are set to 0; null input
	 * yields three zeros.
	 */
	private double[] getConvertedScaleData(String strIllObs, String strInScale, double[] dInScaleData, SensorInfo measureDataSensorInfo)
	{
		double dConvertedScaleData[] = new double[3];
		
		if(dInScaleData == null || measureDataSensorInfo == null)
			return dConvertedScaleData;
		
		//convert XYZ to new scale
		String scale = getStringXYZScale();
		
		 boolean bRes = mCCObj.convertScaleNew(mSelectedIllObsName, measureDataSensorInfo.mSensorType, 
				 				scale, strInScale, dInScaleData, dConvertedScaleData);
		 if(!bRes){
			 // out of range values are reset to zero
			 if (dConvertedScaleData[0] == 999.99 || dConvertedScaleData[1] == 999.99 || dConvertedScaleData[2] == 999.99){
				 dConvertedScaleData[0] = 0;
				 dConvertedScaleData[1] = 0;
				 dConvertedScaleData[2] = 0;
			 }
			}
		
		return dConvertedScaleData;
	}	
		
	
	/**
	 * Applies the measurement's own tristimulus hitch to its XYZ data and converts the result to
	 * the selected scale. A toast reports a failed XYZ computation, and null is returned when
	 * there is no hitch data or the hitch was made under another ill/obs.
	 */
	private double[] applyHitchData(MeasurementData measureData, String strIllObs, String strScaleName){
		
		HitchData objHitchData = measureData.getHitchData();
		if(objHitchData == null)
			return null;
		
		//compute XYZ
		double[] dXYZData = computeXYZData(measureData, mSelectedIllObsName);
		
		if(dXYZData == null){
			Toast.makeText(mContext, mContext.getString(R.string.IDS_Color_fun_failed_compute), Toast.LENGTH_LONG).show();
			return null;
		}
		
		if(objHitchData != null){			
			if(measureData.isHitched() && objHitchData.mHitchMethod == HitchData.HitchMethod.HITCH_TRISTIMULUS){
				//apply hitch
				if(mSelectedIllObsName.equals(objHitchData.mIllObs)){
					double dHitchFactor[] = objHitchData.getHitchFactor();
					if(dHitchFactor != null){
						// Factors are applied only when there are exactly three, one per XYZ
						// component: additive hitches add them, all others multiply.
						if(dHitchFactor.length == 3){
							for(int iIndex = 0; iIndex < 3; iIndex++){
								if(objHitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE){
									dXYZData[iIndex] += dHitchFactor[iIndex];	
								}else{
									dXYZData[iIndex] *= dHitchFactor[iIndex];
								}
							}						
						}
						
						double[] dConvertedXYZData = new double[3];
						String strGivenScale = getStringXYZScale();
						mCCObj.convertScaleNew(mSelectedIllObsName, measureData.mSensorInfo.mSensorType, strGivenScale, mSelectedScaleName, dXYZData, dConvertedXYZData);
						
						return dConvertedXYZData;
					}
				}
            	String strGivenScale = getStringXYZScale();
            	mCCObj.convertScaleNew(mSelectedIllObsName, measureData.mSensorInfo.mSensorType, strGivenScale, mSelectedScaleName, dXYZData, null);
            	return null;
			}
			// A hitch with another method leaves the XYZ values unconverted.
			return dXYZData;
		}
			
		return null;
	}
	
	/**
	 * Applies the standard's tristimulus hitch to the sample's XYZ data and converts the result to
	 * the selected scale; unlike the other overload, this one does not compare the hitch's ill/obs
	 * with the selected one.
	 */
	private double[] applyHitchData(MeasurementData sampleMeasureData, String strIllObs, String strScaleName, MeasurementData stdMeasureData){
		
		HitchData objHitchData = stdMeasureData.getHitchData();
		if(objHitchData == null)
			return null;
		
		//compute XYZ
		double[] dXYZData = computeXYZData(sampleMeasureData, mSelectedIllObsName);
		
		if(dXYZData == null){
			Toast.makeText(mContext, mContext.getString(R.string.IDS_Color_fun_failed_compute), Toast.LENGTH_LONG).show();
			return null;
		}
		
		if(objHitchData != null){			
			if(stdMeasureData.isHitched() && objHitchData.mHitchMethod == HitchData.HitchMethod.HITCH_TRISTIMULUS){
				//apply hitch
				double[] dHitchFactor = objHitchData.getHitchFactor();
				if(dHitchFactor != null){
					// With a factor array that is null or not of length three, the unmodified XYZ
					// data is converted.
					if(dHitchFactor.length == 3){
						for(int iIndex = 0; iIndex < 3; iIndex++){
							if(objHitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE){
								dXYZData[iIndex] += dHitchFactor[iIndex];	
							}else{
								dXYZData[iIndex] *= dHitchFactor[iIndex];
							}
						}						
					}			
				}
				
				double[] dConvertedXYZData = new double[3];
				String strGivenScale = getStringXYZScale();
				mCCObj.convertScaleNew(mSelectedIllObsName, sampleMeasureData.mSensorInfo.mSensorType, strGivenScale, mSelectedScaleName, dXYZData, dConvertedXYZData);
				
				return dConvertedXYZData;
			}
			return dXYZData;
		}
			
		return null;
	}
	
	//get hitch factors for the selected ill/obs and set the hitch status (1 additive, 2 multiplicative)
	private double[] getHitchData(MeasurementData measureData, String strIllObs, String strScaleName, int[] hitchStatus){
		// A null measurement throws inside the try and ends in the null return, as an unhitched
		// one does.
		try{
			if(!measureData.isHitched()){
				return  null;
			}
			
			HitchData objHitchData = measureData.getHitchData();
			if(objHitchData == null)
				return null;
			
			//hitch data must have the current illobs
			if(mSelectedIllObsName.equals(objHitchData.mIllObs)){			
				double[] dHitchFactor = objHitchData.getHitchFactor();
				hitchStatus[0] = objHitchData.mHitchType == HitchData.HitchType.HITCH_ADDITIVE ? 1 : 2;
				return dHitchFactor;
			}
		}catch(Exception e){
			
		}
			
		return null;
	}
	
	/**
	 * Joins the selected ill/obs and the sensor type with a comma, for example "D65/10," followed
	 * by the type; returns null without sensor info.
	 */
	private String getFramedSensorIllObs(SensorInfo sensorInfo) {

		if(sensorInfo != null){
			return append(mSelectedIllObsName, "," + sensorInfo.mSensorType);
		}else{
			return null;
		}
	}
	
	private String getStringXYZScale(){
		return scaleXYZ;
	}
	
	/**
	 * These read named numeric entries from the current record's extra data; the names are
	 * localized, so they must match the language in which the data was saved.
	 */
	private String func_Height() { return fun_ExtraData(mContext.getString(R.string.IDS_HEIGHT) ); }
	
	private String func_Distance() { return fun_ExtraData(mContext.getString(R.string.IDS_DISTANCE) ); }
	
	private String func_MeasurementReport() { return fun_ExtraData(mContext.getString(R.string.IDS_NUMBER_OF_MEASUREMENTS)  ); }
	
	/**
	 * Looks up a named value in the current record's extra data and formats it with the current
	 * precision; returns an empty string when there is no extra data, no matching entry, or a
	 * malformed or unparsable one.
	 */
	private String fun_ExtraData(String strSrcName) {
		String strRetv = "";
		
		//check if extra data present
		if(mSampleMeasurementData.mExtraData == null)
			return strRetv;

		try {
			// entries are separated by runs of '+', each entry is "name#value"
			String extraDataStr = new String(mSampleMeasurementData.mExtraData);
			// The pattern is an escaped plus followed by a possessive "one or more", so each run
			// of plus signs separates two entries.
			String[] extraDataArr = extraDataStr.split("\\+++");

			for (int i = 0; i < extraDataArr.length; i++) {

				String srcName = extraDataArr[i];
				String[] strArr = srcName.split("#");

				// An entry "Height#12.5" matches the name "Height" and, with the default format,
				// yields "12.50"; an entry without "#" throws on the second part and the empty
				// result is returned.
				if (strArr[0].equals(strSrcName)) {
					double value = StringVSIds.parseDoubleValueFromString(strArr[1]);
					strRetv = String.format(mValuePrecisionFormat, value);
					break;
				}
			}
		} catch (Exception e) {

		}
		return strRetv;
	}
	
	/**
	 * Formats the port plate size of the sample record's sensor.
	 */
	private String func_aov() {
		double dPortPlateVal = mSampleMeasurementData.mSensorInfo.mPortPlateSize;
		return formatDouble(dPortPlateVal); 
	}
	
	/**
	 * Returns false for labels that never have tolerances, such as date, time or identifiers, and
	 * also for every valid difference name when the tolerance type is 17. A tolerance object must
	 * be set, since its type is read on every call.
	 */
	public boolean isToleranceSupport(String strItemName){
		ArrayList<String> listNotSupport = new ArrayList<String>();
		
		listNotSupport.add(mContext.getString(R.string.IDS_PASS_FAIL));
		listNotSupport.add(mContext.getString(R.string.IDS_DATE ));
		listNotSupport.add(mContext.getString(R.string.IDS_TIME ));
		listNotSupport.add(mContext.getString(R.string.IDS_COLOR));
		
		listNotSupport.add(mContext.getString(R.string.label_Sensor_Number ));
		listNotSupport.add(mContext.getString(R.string.IDS_SENSOR_STDZ_MODE));
		listNotSupport.add(mContext.getString(R.string.um_username));

		listNotSupport.add(mContext.getString(R.string.IDS_ProdID));
		listNotSupport.add(mContext.getString(R.string.IDS_ExtraID));
		
		boolean bStatus = true;
		for(String strRec : listNotSupport){
			if(strItemName.equals(strRec)){
				bStatus = false;
			}
		}
		
		// absolute tolerances do not apply to differences
		if(mTolObj.mToleranceType == 17){
			String[] validDiffs =  mCCObj.getValidDiffs();
			
			for(int iIndex = 0; iIndex < validDiffs.length; iIndex++){
				if(strItemName.equals(validDiffs[iIndex])){
					bStatus = false;
				}
			}
		}
		return bStatus;
	}
	
	// DIFFERENCE PARAMS	
	private String func_dL_CMC() { return getDifferenceValue("dL CMC"); }
	private String func_dC_CMC() { return getDifferenceValue("dC CMC"); }
	private String func_dH_CMC() { return getDifferenceValue("dH CMC"); }
	
	private String func_dL_CIE99() { return getDifferenceValue("dL DIN99"); }
	private String func_dC_CIE99() { return getDifferenceValue("dC DIN99"); }
	private String func_dH_CIE99() { return getDifferenceValue("dH DIN99"); }
	private String func_dE_CIE99() { return getDifferenceValue("dE DIN99"); }
	
	private String func_dLStar_CIELAB2000() {  return getDifferenceValue("dL* 2000"); }
	private String func_dCStar_CIELAB2000() { return getDifferenceValue("dC* 2000"); }
	private String func_dHStar_CIELAB2000() { return getDifferenceValue("dH* 2000"); }
	
	private String func_dC_Lab() { return getDifferenceValue("dC"); }
	private String func_dE_FMCII() { return getDifferenceValue("dE FMCII"); }
	private String func_dL_FMCII() { return getDifferenceValue("dL FMCII"); }
	private String func_dRedGrn_FMCII() { return getDifferenceValue("dRedGrn FMCII"); }
	private String func_dYelBlu_FMCII() { return getDifferenceValue("dYelBlu FMCII"); }
	private String func_ISO_GrayScale() { return getDifferenceValue("ISO Grey Scale [D65/10]"); }
	private String func_ISO_StainScale() { return getDifferenceValue("ISO Grey Stain [D65/10]"); }
	
	//index functions
	private String func_TintCIE_D65_2() {return funcIndex(new String("Tint CIE [D65/2]")); }
	private String func_TintCIE_D65_10() {return funcIndex(new String("Tint CIE [D65/10]")); }
	private String func_TintE313_C_2() {return funcIndex(new String("Tint E313 [C/2]")); }
	private String func_TintE313_C_10() {return funcIndex(new String("Tint E313 [C/10]")); }
	private String func_TintE313_D65_2() {return funcIndex(new String("Tint E313 [D65/2]")); }
	private String func_TintE313_D65_10() {return funcIndex(new String("Tint E313 [D65/10]")); }
	private String func_TintE313_D50_2() {return funcIndex(new String("Tint E313 [D50/2]")); }
	private String func_TintE313_D50_10() {return funcIndex(new String("Tint E313 [D50/10]")); }
	private String func_TintGANZ_D65_10() {return funcIndex(new String("Tint GANZ [D65/10]")); }
	private String func_WIE313_C_2() {return funcIndex(new String("WI E313 [C/2]")); }
	private String func_WIE313_C_10() {return funcIndex(new String("WI E313 [C/10]")); }
	private String func_WIE313_D50_2() {return funcIndex(new String("WI E313 [D50/2]")); }
	private String func_WIE313_D50_10() {return funcIndex(new String("WI E313 [D50/10]")); }
	private String func_WIE313_D65_2() {return funcIndex(new String("WI E313 [D65/2]")); }
	private String func_WIE313_D65_10() {return funcIndex(new String("WI E313 [D65/10]")); }
	private String func_WICIE_D65_2() {return funcIndex(new String("WI CIE [D65/2]")); }
	private String func_WICIE_D65_10() {return funcIndex(new String("WI CIE [D65/10]")); }
	private String func_WIGANZ_D65_10() {return funcIndex(new String("WI GANZ [D65/10]")); }
	private String func_ab_Hunter() {return funcIndex(new String("a/b (Hunter)")); }
	private String func_ba_Hunter() {return funcIndex(new String("b/a (Hunter)")); }
	private String func_ab_CIE() {return funcIndex(new String("a*/b* (CIE)")); }
	private String func_ba_CIE() {return funcIndex(new String("b*/a* (CIE)")); }
	private String func_Gardner_D6166() {return funcIndex(new String("Gardner D6166 [C/2]")); }
	private String func_ColorValueSUM() {return funcIndex(new String("Color Value Sum")); }
	private String func_ColorValueSWL() {return funcIndex(new String("Color Value SWL")); }
	private String func_ColorValueWSUM() {return funcIndex(new String("Color Value WSUM")); }
	private String func_YTotal() {return funcIndex(new String("Y Total")); }
	private String func_YDiffuse() {return funcIndex(new String("Y Diffuse")); }
	private String func_Absorbance() {return funcIndex(new String("Absorbance")); }
	
	//difference index functions
	private String func_dASTMD1500_C_2() {return getDifferenceValue("dASTM D1500-33mm [C/2]"); }
	private String func_dDominantWL() {return getDifferenceValue("dDominant WaveLength"); }
	private String func_dGardner_20mm() {return getDifferenceValue(new String("dGardner-20mm [C/2]")); }
	private String func_dYIE313_C_10() {return getDifferenceValue(new String("dYI E313 [C/10]")); }
	private String func_dYIE313_D65_2() {return getDifferenceValue(new String("dYI E313 [D65/2]")); }
	private String func_dColorValueSUM() {return getDifferenceValue("dColor Value Sum"); }
	private String func_dColorValueSWL() {return getDifferenceValue("dColor Value SWL"); }
	private String func_dColorValueWSUM() {return getDifferenceValue("dColor Value WSUM"); }
	private String func_dPercentHaze() {return getDifferenceValue("d%Haze"); }
	private String func_dAbsorbance() { return getDifferenceValue("dAbsorbance"); }	
	
	private String func_dYTotal() { return getDifferenceValue("dY Total"); }
	private String func_dYDiffuse() { return getDifferenceValue("dY Diffuse"); }
	private String func_dYBrightness() { return getDifferenceValue("dY Brightness"); }
	private String func_dYTransmission() { return getDifferenceValue("dY Transmission"); }
	
	/**
	 * Computes a difference between standard and sample and checks it against its tolerance.
	 * Standard records, or a missing standard, get a passing flag and an empty result. A
	 * "[ill/obs]" suffix chooses the ill/obs for the calculation, and selected custom indices use
	 * their own index name, ill/obs and path length.
	 */
	private String getDifferenceValue(String strDiff) {
		
		String strCalcDiff = strDiff;
		String strValue = "";

		try {
			double[] dRes = new double[1];
			
			if(mStandardMeasurementData != null && mSampleMeasurementData != null){
	
				if (!mbIsStd && mStdRead) {
					String strTolIllObs = mSelectedIllObsName;
					
					// take ill/obs from the "[...]" suffix and strip it from the name passed to the calculator
					int iStartIndex = strDiff.indexOf("[");
					
					if(iStartIndex != -1){
						int iEndIndex = strDiff.indexOf("]");
						// For "dYI E313 [C/2]" the "[" is at 9 and "]" at 13, giving the ill/obs
						// "C/2" and the calculator name "dYI E313".
						strTolIllObs = strDiff.substring(iStartIndex + 1, iEndIndex);
						strCalcDiff = strDiff.substring(0, iStartIndex - 1);
					}
					
					boolean bIsCustom = false;
					// This call also leaves the matched custom index in mIndexObj for the lines
					// below.
					if(isCustomDiff(strDiff)){
						bIsCustom = true;
						strCalcDiff = "d" + mIndexObj.getIndex();
						if(mIndexObj.getIllObs().length() == 0){
							mIndexObj.setIllObs(mSelectedIllObsName);
						}
						strTolIllObs = mIndexObj.getIllObs();
					}
					
					int iPathLen = -1;
					if(bIsCustom){
						// A path length that is not a whole number throws here, and the empty
						// result is returned without a pass/fail flag.
						iPathLen = Integer.parseInt(mIndexObj.getPathLen());
					}
					
					
					//differentiate between haze and diff
					if(mCCObj.isHazeDifference(strDiff)){	
						 
						// Both measurements need dark data for a haze difference; without it the
						// result is empty and no flag is added.
						if(mStandardMeasurementData.mSpectDataDark == null || mSampleMeasurementData.mSpectDataDark == null){
							return "";
						}
						 // spectral data followed by dark data
						 double[] dStdData = new double[62];
						 double[] dSampleData = new double[62];
						 for(int iIndex =0, j = 0 ;iIndex < 62; ++iIndex){
							 if(iIndex < 31){
								 dStdData[iIndex] = mStandardMeasurementData.mSpectralData[iIndex];
								 dSampleData[iIndex] = mSampleMeasurementData.mSpectralData[iIndex];
							 }
							 else{
								 dStdData[iIndex] = mStandardMeasurementData.mSpectDataDark[j];
								 dSampleData[iIndex] = mSampleMeasurementData.mSpectDataDark[j];
								 ++j;
							 }
						 }
						
						mCCObj.calculateDifference(strCalcDiff, strTolIllObs, dStdData, dSampleData, iPathLen, dRes);
					}else{
						// Only the first 31 spectral values are used; a numeric standard
						// contributes its first three tristimulus values instead, so the standard
						// array then has length 3.
						double[] dSpectData1 = new double[31],dSpectData2 = new double[31];					
						if(mStandardMeasurementData.isNumericStdType()){
							dSpectData1 = new double[3];
							for(int i =0; i<3; i++){
								dSpectData1[i] = mStandardMeasurementData.mTriScaleData[i];							
							}
						}else{
							for(int i =0; i<31; i++){
								dSpectData1[i] = mStandardMeasurementData.mSpectralData[i];
							}		
						}
						
						for(int i =0; i<31; i++){
							dSpectData2[i] = mSampleMeasurementData.mSpectralData[i];
						}

						mCCObj.calculateDifference(strCalcDiff, strTolIllObs, dSpectData1, dSpectData2, iPathLen, dRes);
					}
					
					// The tolerance lookup uses the full label, suffix included, not the shortened
					// calculator name.
					doDifferencePassFailAnalysis(strDiff, dRes[0]);
		
					if(mCCObj.isGardnerDifference(strDiff)){
						strValue = String.format("%.01f", dRes[0]);
					}else{
						strValue = formatDouble(dRes[0]);
					}
					// For this label only, the out-of-range marker is replaced by the fixed text
					// "Out of range", not by the localized message.
					if(strDiff.equals("dNTU-10mm Macro [D65/10]")){
						if(dRes[0] == 999.99){
							strValue = "Out of range";
						}
					}
				}else{
					mPassFailResults.add(true);
				}
			}
			
		} catch (Exception e) {
			
		}
		return strValue;
	}

	/**
	 * Adds one flag for a difference. Differences are not checked under tolerance type 17, and
	 * zero or missing tolerances also pass.
	 */
	private void doDifferencePassFailAnalysis(String strIndex, double dDifferenceVal){
		if(!mStdRead || mTolObj == null){
			mPassFailResults.add(true);
			return;
		}
		
		//if all tolerance is absolute no need to check for diff
		if(mTolObj.mToleranceType == 17){
			mPassFailResults.add(true);
			return;
		}else{
			double[] dToleranceIndex = mTolObj.getDiffTolerances(strIndex, mSelectedIllObsName);
			if(dToleranceIndex== null || dToleranceIndex[0] == 0 && dToleranceIndex[1] == 0){
				mPassFailResults.add(true);
				return;
			}
			
			// Limits are centred on zero: tolerances 1.0 and 0.5 pass values strictly between -0.5
			// and 1.0, so 1.0 itself fails.
			double dMax = dToleranceIndex[0];
			double dMin = -dToleranceIndex[1];
			
			//compare and store pass fail results
			if(dDifferenceVal < dMax){
				if(dDifferenceVal > dMin){
					mPassFailResults.add(true);
				}else{
					mPassFailResults.add(false);
				}
			}else{
				mPassFailResults.add(false);
			}
		}
	}
 	
	/**
	 * Subtracts the standard's stored scale component from the sample's at the given position and
	 * checks the result against the difference tolerance for strLabel; standard records and a
	 * missing standard give an empty result and a pass.
	 */
	private String getScaleDifference(String strLabel, int iIndex) {
		try {
			if (mStandardMeasurementData == null || mSampleMeasurementData == null || mbIsStd || !mStdRead) {
				mPassFailResults.add(true);
				return "";
			}
			
			// With the sample's L* at 52.3 and the standard's at 50.0 this gives 2.3, shown as
			// "2.30" with the default format.
			double difference = mSampleScaleData[iIndex] - mStandardScaleData[iIndex];
			
			String strValue = formatDouble(difference);
			doDifferencePassFailAnalysis(strLabel, difference);
			return strValue;
		} catch (Exception e) {
		}
		return "";
	}
	private String func_60_Simple_Gloss() { return fun_ExtraData("60\ufffd Simple Gloss"); }

	/**
	 * Concatenates the given strings in order, e.g. "Y Brightness", ",0.00," and "D65/10" give "Y
	 * Brightness,0.00,D65/10"; a null array gives an empty string.
	 */
	public String append(String... strings) {
		if(strings != null){
			StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < strings.length; i++) {
	            sb.append(strings[i]);
	        }
	        return new String(sb);
		}else{
			return "";
		}
    }
	
	public void setPrecision(int nPrecision){
		// The "%%" gives a literal percent sign, so a precision of 2 produces "%.02f".
		mValuePrecisionFormat = String.format("%%.0%sf", nPrecision);
	}
	
	/**
	 * Sets the standard's data and spectrum directly, without changing the mode flags or the
	 * stored scale values; the argument must not be null.
	 */
	public void setStandardMeasurement(MeasurementData objMeasureData){
		mStandardMeasurementData = objMeasureData;
		mStandardSpecData = objMeasureData.mSpectralData;
	}
	
	/**
	 * Sets the sample's data and spectra and switches to sample mode with a standard assumed
	 * present, so later functions compare against the stored standard.
	 */
	public void setSampleMeasurement(MeasurementData objMeasureData){
		mSampleMeasurementData = objMeasureData;
		mSampleSpecData = objMeasureData.mSpectralData;
		mSampleDataDark = objMeasureData.mSpectDataDark;
		
		mbIsStd = false;
		mStdRead = true;
	}
	
	/**
	 * Uses String.format with the default locale, so the decimal separator follows the device
	 * settings.
	 */
	public String formatDouble(double value) {
		return String.format(mValuePrecisionFormat, value);
	}

	/**
	 * Adds one flag for an absolute scale value. Type 17 takes the tolerances as the limits
	 * themselves; otherwise they are offsets from the standard: standard 50 with tolerances 1 and
	 * 2 passes values strictly between 48 and 51.
	 */
	private void addScalePassFailResult(double dStdVal, double dSampleVal, String LabelName, boolean result) {
		if(mbIsStd || !mStdRead || mTolObj == null){
			mPassFailResults.add(true);
			return;
		}
		double dMax, dMin;
		boolean blnAbsolute = (mTolObj.mToleranceType == 17);
		double[] dTolScale = mTolObj.getScaleTolerances(mSelectedScaleName, mSelectedIllObsName, LabelName);
		if(dTolScale == null || dTolScale[0] == 0 && dTolScale[1] == 0 ){
			mPassFailResults.add(true);
			return;
		}
		
		if (blnAbsolute) {
			dMax = dTolScale[0];
			dMin = dTolScale[1];
		} else {
			dMax = dStdVal + dTolScale[0];
			dMin = dStdVal - dTolScale[1];
		}
				
		if(dSampleVal < dMax){
			if(dSampleVal > dMin){
				mPassFailResults.add(true);
			}else{
				mPassFailResults.add(false);
			}
		}else{
			mPassFailResults.add(false);
		}
		
	}

	/**
	 * Makes sure the list holds an entry, with gain 1, bias 0 and not selected, for each index
	 * that supports bias correction; entries already present are left as they are.
	 */
	private void initIndicesForBiasCorrection(ArrayList<BiasedIndex> listIndices){

		addIndexForBiasCorrection(listIndices, "ADMI-10mm [C/2]", "ADMI* 10mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "ADMI-50mm [C/2]", "ADMI* 50mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "AOCS R [C/2]", "AOCS R* [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "AOCS Y [C/2]", "AOCS Y* [C/2]", false, 1, 0);
		
		addIndexForBiasCorrection(listIndices, "APHA-10mm [C/2]", "APHA* 10mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "APHA-20mm [C/2]", "APHA* 20mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "APHA-24mm Vial [C/2]", "APHA* 24mm Vial [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "APHA-50mm [C/2]", "APHA* 50mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "ASBC-10mm", "ASBC* 10mm", false, 1, 0);
		
		addIndexForBiasCorrection(listIndices, "Chinese Acid Wash Color-10mm [C/2]", "Chinese Acid Wash Color* 10mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "EBC-10mm", "EBC* 10mm", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "FAC-10mm [C/2]", "FAC* 10mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Gardner-10mm [C/2]", "Gardner* 10mm [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Gardner-20mm [C/2]", "Gardner* 20mm [C/2]", false, 1, 0);
		
		addIndexForBiasCorrection(listIndices, "Gardner-24mm Vial [C/2]", "Gardner* 24mm Vial [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Haze% [A/2]", "Haze%* [A/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Haze% [C/2]", "Haze%* [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Haze% [D65/10]", "Haze%* [D65/10]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Iodine-10mm [C/2]", "Iodine* 10mm [C/2]", false, 1, 0);

		addIndexForBiasCorrection(listIndices, "ICUMSA 420-10mm", "ICUMSA 420* 10mm", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "ICUMSA 560-10mm", "ICUMSA 560* 10mm", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Lov R [C/2]", "Lov R* [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Lov Y [C/2]", "Lov Y* [C/2]", false, 1, 0);

		addIndexForBiasCorrection(listIndices, "Lov B [C/2]", "Lov B* [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Lov N [C/2]", "Lov N* [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "NTU-10mm [D65/10]", "NTU* 10mm [D65/10]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "NTU 2R/4R Vial [D65/10]", "NTU* 2R/4R Vial [D65/10]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "WI E313 [C/2]", "WI* E313 [C/2]", false, 1, 0);

		addIndexForBiasCorrection(listIndices, "WI E313 [D65/10]", "WI* E313 [D65/10]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Y Transmission [A/2]", "Y* Transmission [A/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Y Transmission [C/2]", "Y* Transmission [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Y Transmission [D65/10]", "Y* Transmission [D65/10]", false, 1, 0);
		
		addIndexForBiasCorrection(listIndices, "YI D1925 [C/2]", "YI* D1925 [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "YI E313 [C/2]", "YI* E313 [C/2]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "YI E313 [D65/10]", "YI* E313 [D65/10]", false, 1, 0);
		
		addIndexForBiasCorrection(listIndices, "EPOP-10mm [D65/10]", "EPOP* 10mm [D65/10]", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "Excitation Purity", "Excitation Purity*", false, 1, 0);
		addIndexForBiasCorrection(listIndices, "OffHue [C/2]", "OffHue* [C/2]", false, 1, 0);			
	}
	
	/**
	 * Goes through the display name, so the index is rebuilt from its name, not from the given
	 * description.
	 */
	private String getBiasedIndex(IndexInfo indexInfo){
		return getBiasedIndex(indexInfo.getDispName());
	}
	
	/**
	 * Computes the index and, when bias correction is enabled and the index has a bias entry,
	 * applies gain and bias to it. Empty values and any exception leave the value as it was
	 * computed.
	 */
	private String getBiasedIndex(String strIndexName) {
		
		String strIndexVal = "";
		
		try{
			strIndexVal = getIndexValue(strIndexName);
			if(strIndexVal == null || strIndexVal.isEmpty()){
				return strIndexVal;
			}
			
			//bias function
			if(mMeasureSettings == null || !mMeasureSettings.getBiasedIndexCorrectionStatus()){
				return strIndexVal;
			}
			BiasedIndex objBiasedIndex = mMeasureSettings.getBiasedIndex(strIndexName);
			
			if(objBiasedIndex == null){
				return strIndexVal;
			}
			
			// getIndexValue returns full precision when the entry is selected, so the correction
			// works on the unrounded value.
			double dIndexVal = StringVSIds.parseDoubleValueFromString(strIndexVal);				
			
			// With a value of 10, gain 1.1 and bias 0.5 the result is 11.5, shown as "11.50" with
			// the default format.
			dIndexVal = (dIndexVal * objBiasedIndex.getGain()) + objBiasedIndex.getBias();
			
			// Clamping applies only when the name is exactly "Saybolt", ignoring case.
			if(strIndexName.equalsIgnoreCase("Saybolt")) {
				if(dIndexVal > 30) {
					dIndexVal = 30;
				}
				if(dIndexVal < -16) {
					dIndexVal = -16;
				}
			}
			boolean bIsGardnerIndex = mCCObj.isGardnerIndex(strIndexName);
			
			if(bIsGardnerIndex){
				strIndexVal = String.format("%.01f",  dIndexVal);
			}else{
				strIndexVal = formatDouble(dIndexVal);
			}
			
		}catch(Exception e){
			
		}
		
		return strIndexVal;
	}
	

	// difference scaled by the gain of the biased index
	private String getBiasedIndexDifference(String strIndexName) {
		
		// The difference is computed first; an empty difference, disabled bias correction or a
		// missing bias entry returns it unchanged.
		String strIndexVal = "";
		
		try{
			strIndexVal = getDifferenceValue(strIndexName);
			if(strIndexVal == null || strIndexVal.isEmpty()){
				return strIndexVal;
			}
			
			//bias function
			if(mMeasureSettings == null || !mMeasureSettings.getBiasedIndexCorrectionStatus()){
				return strIndexVal;
			}
			
			// The leading "d" is dropped to find the base index, so "dYI E313 [C/2]" looks up "YI
			// E313 [C/2]".
			String strBaseIndexName = strIndexName.substring(1, strIndexName.length());
			BiasedIndex objBiasedIndex = mMeasureSettings.getBiasedIndex(strBaseIndexName);
			
			if(objBiasedIndex == null){
				return strIndexVal;
			}
			
			double dIndexVal = StringVSIds.parseDoubleValueFromString(strIndexVal);
			// Only the gain is applied, since a shared bias cancels when two corrected values are
			// subtracted: a difference of 2 with gain 1.5 becomes 3.00.
			dIndexVal = dIndexVal * objBiasedIndex.getGain();
			
			boolean bIsGardnerIndex = mCCObj.isGardnerDifference(strIndexName);
			
			if(bIsGardnerIndex){
				strIndexVal = String.format("%.01f",  dIndexVal);
			}
			else{
				strIndexVal = formatDouble(dIndexVal);
			}
			
		}catch(Exception e){
			
		}
		
		return strIndexVal;
	}
	
}
