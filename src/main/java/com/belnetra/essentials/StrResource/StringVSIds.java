/*
 * Process-wide static lookups between English label text, string resource IDs and localized text,
 * plus number parsing and locale helpers that depend on the selected language. AssignValues must
 * run first: it stores the Context and fills the maps that getIDfromEnglishString,
 * getEnglishStringFromCurrentString and the view maps rely on. mStrSelectedLanguage must be set
 * before any parsing, delimiter or locale helper is called, because those helpers call equals on
 * it. isValidStringName also uses the stored Context to show its warning.
 */
package com.belnetra.essentials.strresource;

import android.content.Context;
import android.widget.Toast;

import com.belnetra.essentials.StrResource.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class StringVSIds {
	public static boolean blnIsConvergenceEnabled = false;
	/**
	 * Set only by AssignValues. getIDfromString, getEnglishStringFromCurrentString and
	 * isValidStringName all read it.
	 */
	public static Context mContext;
	public static Hashtable<String, Integer> mStringVsID = new Hashtable<String, Integer>();
	public static Hashtable<Integer,String> mIdVSStrings = new Hashtable<Integer,String>();
	public static Hashtable<String, Integer> mViewStringsVSIDs = new Hashtable<String, Integer>();
	public static Hashtable<Integer,String> mViewsIdVSStrings = new Hashtable<Integer,String>();
	public static String PREFERENCES = "Preferences";
	public static String APP_LANGUAGE = "APP_LANGUAGE";
	/**
	 * Stays null until assigned, and every method that compares it throws NullPointerException
	 * while it is null.
	 */
	public static String mStrSelectedLanguage = null;
	
	/**
	 * Calling it again puts the same English keys again. The view map, however, is keyed by
	 * localized text, so entries from an earlier language stay, because nothing clears the tables.
	 */
	public static void AssignValues (Context ctx)
	{
		mContext = ctx;
		mStringVsID.put("Tolerances", R.string.IDS_TOLERANCES);		
		mStringVsID.put("Pass/Fail", R.string.IDS_PASS_FAIL);
		
		mStringVsID.put("Date", R.string.IDS_DATE);
		mStringVsID.put("Time", R.string.IDS_TIME);
		mStringVsID.put("Latest Data First", R.string.cdt_show_latest_data_first);        
		mStringVsID.put("No Color Scale", R.string.IDS_Color_Scale_None);
		mStringVsID.put("Administrators", R.string.app_label_Administrators);
		mStringVsID.put("Administrative", R.string.admin_type);
		mStringVsID.put("User", R.string.user_type);
		mStringVsID.put("Reflectance/Transmittance", R.string.view_lable_RefTransMode);
		mStringVsID.put("Reflectance", R.string.IDS_ModeReflectance);
		mStringVsID.put("RSEX - Reflectance Specular Excluded", R.string.IDS_ModeRSEX);
		mStringVsID.put("RTRAN - Regular Transmission", R.string.IDS_ModeRTRAN);
		mStringVsID.put("TTRAN - Total Transmission", R.string.IDS_ModeTTRAN);
		mStringVsID.put("Rectangular", R.string.cp_tolerance_type_rectangulr);
		mStringVsID.put("Elliptical", R.string.cp_tolerance_type_elliptical);
		mStringVsID.put("Absolute", R.string.view_absolute);
		mStringVsID.put("Difference", R.string.view_difference);
		mStringVsID.put("Slider", R.string.cp_label_slider);
		mStringVsID.put("Transmittance", R.string.IDS_SENSOR_MODE_TRANS);
		mStringVsID.put("Absorbance", R.string.label_Absorb);
		mStringVsID.put("Color Data Table", R.string.main_switchviewitem_ColorDTB);
		mStringVsID.put("Spectral Data Table", R.string.main_switchviewitem_SpectralDTB);
		mStringVsID.put("EZ View", R.string.main_switchviewitem_EZView);
		mStringVsID.put("Spectral Plot", R.string.main_switchviewitem_SpectralPlot);
		mStringVsID.put("Trend Plot", R.string.main_switchviewitem_TrendPlot);
		mStringVsID.put("Color Plot", R.string.main_switchviewitem_ColorPlot);
		// Keys are the texts in the Context's current language, so a label as shown on screen maps
		// back to its resource ID.
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_ColorDTB), R.string.main_switchviewitem_ColorDTB);
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_SpectralDTB), R.string.main_switchviewitem_SpectralDTB);
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_EZView), R.string.main_switchviewitem_EZView);
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_SpectralPlot), R.string.main_switchviewitem_SpectralPlot);
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_TrendPlot), R.string.main_switchviewitem_TrendPlot);
		mViewStringsVSIDs.put(mContext.getString(R.string.main_switchviewitem_ColorPlot), R.string.main_switchviewitem_ColorPlot);
		
		 // Reverse direction for the views: resource ID to the fixed English name.
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_ColorDTB, "Color Data Table");
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_SpectralDTB, "Spectral Data Table");
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_EZView, "EZ View");
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_SpectralPlot, "Spectral Plot");
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_TrendPlot, "Trend Plot");
		 mViewsIdVSStrings.put(R.string.main_switchviewitem_ColorPlot, "Color Plot");
	}
	
	public static int getIDfromEnglishString(String strVal)
	{
		// An unknown key makes get return null, and unboxing that to int throws
		// NullPointerException.
		return mStringVsID.get(strVal);
	}
	
	public static int getIDfromString(String strVal)
	{
		// Looks the resource up by its name, not its text, and returns 0 when no string resource
		// of that name exists.
		return mContext.getResources().getIdentifier(strVal, "string", mContext.getPackageName());
	}
	
	/**
	 * Scans every English key, translates its ID through the Context and compares the result with
	 * the input. For example, when getString(R.string.IDS_DATE) equals the input, the result is
	 * "Date". If two keys translate to the same text, the unspecified Hashtable order decides
	 * which key is returned. Any exception, such as a null input, is swallowed.
	 */
	public static String getEnglishStringFromCurrentString(String strCurrentString)
	{
		try
		{
			Enumeration<String> mKeys = mStringVsID.keys();
			while (mKeys.hasMoreElements())
			{
				String strKey = mKeys.nextElement();
				int nLabelID = mStringVsID.get(strKey);
				String strGetString = mContext.getString(nLabelID);
				
				if(strCurrentString.equals(strGetString))
					return strKey;
			}
		}
		catch (Exception ex)
		{
		}
		
		// No match leaves the text unchanged.
		return strCurrentString;
	}	
	
	/*
	 * A comma is taken as the decimal separator when the language is German
	 * or when the value contains one.
	 */
	
	public static double parseDoubleValueFromString (String strValue)
	{
		// Every comma becomes a dot, so "2,75" gives 2.75 in any language, while "1,234,5" becomes
		// "1.234.5" and throws NumberFormatException. A dotted "1.5" still parses under "de".
		if(mStrSelectedLanguage.equals("de") || strValue.contains(","))
		{
			return  Double.parseDouble(strValue.replace(",", "."));
		}
		else
		{
			return Double.parseDouble(strValue);
		}
	}
	
	public static float parseFloatValueFromString (String strValue)
	{	
		// Same rule as parseDoubleValueFromString, but returns float precision.
		if(mStrSelectedLanguage.equals("de") || strValue.contains(","))
		{
			return  Float.parseFloat(strValue.replace(",", "."));
		}
		else
		{
			return Float.parseFloat(strValue);
		}
	}
	
	public static String getDelimCSV()
	{
		// German uses the comma as its decimal separator, so CSV fields are separated by a
		// semicolon instead.
		if(mStrSelectedLanguage.equals("de") )
			return ";";
		else
			return ",";
	}

	public static Locale getLocaleDateFormat()
	{
		Locale  selectedLocale = Locale.ENGLISH;
		// Matching is exact, so "zh-rHK" needs its own branch apart from "zh", and any other code
		// falls back to English.
		if(mStrSelectedLanguage.equals("de") )
		{
			selectedLocale = Locale.GERMANY;
		}
		else if(mStrSelectedLanguage.equals("ja"))
		{
			selectedLocale = Locale.JAPANESE;  
		}
		else if(mStrSelectedLanguage.equals("zh"))
		{
			selectedLocale = Locale.SIMPLIFIED_CHINESE;
		}
		else if(mStrSelectedLanguage.equals("zh-rHK"))
		{
			selectedLocale = Locale.TRADITIONAL_CHINESE;
		}
			return selectedLocale;
	}
	
	/**
	 * A null or blank name fails silently. Surrounding whitespace is trimmed before checking, so "
	 * a " passes, while "a:b" fails at the first forbidden character found.
	 */
	public static boolean isValidStringName( final String s )
	{
	    if(s == null)
	    	return false;
	    
	    String str = s.trim();
	    
	    if(str.isEmpty())
	    	return false;
	    
		final char[] InvalidStrName = {',', ':', ';', '+', '=', '*', '?', '<', '\'', '>', '\"', '\\'};		
		for(int i=0; i<InvalidStrName.length; i++)
		{
			if( str.contains("" + InvalidStrName[i]) )
			{
				// new String(InvalidStrName) turns the whole array into the list of forbidden
				// characters appended to the warning. A Toast needs a valid mContext and a thread
				// with a Looper.
				Toast.makeText(mContext, mContext.getString(R.string.Name_invlaid_warn) + new String(InvalidStrName), Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
	    return true;
	}

}
