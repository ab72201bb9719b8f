/*
 * Supplies grid cells for a list of standards, where position indexes the parallel arrays of
 * record IDs, names and records. For each position, getView first builds card data through
 * setCardGrid: color from the spectral plot view, scale values from getScaleData, and a text color
 * that contrasts with the background. It caches that data in mArrLstCardItems, keyed by record ID.
 * setStandardData then inflates a new row and fills it from the cache, highlighting positions that
 * appear in the checked list.
 */
package com.belnetra.essentials.customcardview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.spectralplot.SpectralPlotView;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomCardGridAdapter extends BaseAdapter {
	Context mContext;
	public ArrayList<CustomCardGridItems> mArrLstCardItems;
	private DBManager mDBManager = null;
	/**
	 * Set by getScaleData and read by setCardGrid right after that call, so it always reflects the
	 * card most recently built.
	 */
	boolean blnIsHitched = false;
	ISensorManager mSensorMgr = null;
	SensorInfo mObjSI;
	private MeasurementRecord[] mStandards = null;
	SpectralPlotView mSpecView = null;
	ColorCalculator mobjColorCal = null;
	/**
	 * Replaced on each getScaleData call; all rows read their labels from it, so every card shows
	 * the labels of mStrScale.
	 */
	ArrayList<String> mArrLstScaleLabels;
	String mStrIllobs = "D65/10";
	String[] mStrRecID;
	String[] mStrRecName;
	ArrayList<Integer> mArrLstCheckedItemPos = null;
	String mStrScale = "CIELAB";

	@Override
	public long getItemId(int position) {
		return position;
	}

	public CustomCardGridAdapter(Context context, String[] strRecID,
			String[] strRecName, MeasurementRecord[] stdRec,
			ArrayList<Integer> CheckedItemPos, String strIllobs, String strScale) {
		mContext = context;
		mDBManager = ((EssentialsFrame) mContext).getDBManager();
		mSensorMgr = ((EssentialsFrame) mContext).getQCOperations().getSensorManager();
		mObjSI = mSensorMgr.getSensorInfo();
		this.mStandards = stdRec;
		mStrRecID = strRecID;
		mStrRecName = strRecName;
		this.mobjColorCal = ((EssentialsFrame) mContext).getColorCalculator();
		mSpecView = new SpectralPlotView(mContext);
		mSpecView.setColorCalculator(mobjColorCal);
		mArrLstCardItems = new ArrayList<CustomCardGridItems>();
		// The checked positions are copied into a new list, so later changes to the caller's list
		// are not seen here; a null argument makes the constructor throw NullPointerException.
		mArrLstCheckedItemPos = new ArrayList<Integer>(CheckedItemPos);
		mStrIllobs = strIllobs;
		mStrScale = strScale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// calling item xml file

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView;

		if (convertView == null) {

			itemView = new View(mContext);
			itemView = inflater.inflate(R.layout.custom_card_grid_row, null);
		} else {

			ViewGroup getgridLayout = (ViewGroup) convertView;
			int columnscount = 0;
			int childcount = getgridLayout.getChildCount();

			if (childcount > 0) {

				int columnswidth = getgridLayout.getChildAt(0)
						.getMeasuredWidth();
				// Column count is the recycled view's width divided by its first child's measured
				// width. For example, a width of 600 and a child width of 200 give 3 columns; 5
				// children then lose the first 2, while 1 child gains 2 new cells. A zero child
				// width gives 0 columns.
				columnscount = (columnswidth > 0 ? convertView.getWidth()
						/ columnswidth : 0);

				int diff = columnscount - childcount;

				if (childcount > columnscount)
					// remove the cell if small screen size
					getgridLayout.removeViews(0, childcount - columnscount);
				else if (childcount < columnscount)
					// create new add cell if bigger screen
					for (int i = 0; i < diff; ++i)
						getgridLayout.addView(CreateNewCardGridCell(i));

			}
		}

		// Card data must be cached before setStandardData looks it up; the row returned is always
		// freshly inflated, whatever the recycled view held.
		setCardGrid(mSpecView, position);
		return setStandardData(position);
	}

	/**
	 * The loop index is passed as the position, so added cells show the cards for positions 0 up
	 * to diff minus 1.
	 */
	private View CreateNewCardGridCell(int position) {
		setCardGrid(mSpecView, position);
		return setStandardData(position);

	}

	/**
	 * getItem and the per-position lookups index mStrRecID, mStrRecName and mStandards by the same
	 * position, so the name and record arrays must be at least as long as this count.
	 */
	@Override
	public int getCount() {
		// set count of standards in grid view
		return mStrRecID.length;
	}

	@Override
	public Object getItem(int position) {
		// set position of standards in grid view
		return mStrRecID[position];
	}

	/**
	 * Adds at most one card per record ID and always returns false. setStandardData looks cards
	 * up in mArrLstCardItems by record ID.
	 */
	private boolean setCardGrid(SpectralPlotView mSpecView, int nPos) {
		int[] nColorVal = new int[3];
		ArrayList<String> creatStdDataRecord = null;
		try {
			// Without sensor info no card is cached, and setStandardData then returns rows that
			// carry only their background color.
			if (mObjSI == null) {
				return false;
			} else {
				// A card already cached for this record ID is kept unchanged, even if its hitch
				// status or scale has changed since.
				for (int j = 0; j < mArrLstCardItems.size(); j++) {
					if (mArrLstCardItems.get(j).mStrRecID.equals(mStrRecID[nPos])) {
						return false;
					}
				}
				CustomCardGridItems CardRec = new CustomCardGridItems();
				CardRec.mStrRecID = mStrRecID[nPos];
				double[] dblReflectanceValues = mStandards[nPos].mSpectralData;
				// Background RGB is computed from the record's reflectance for the current
				// illuminant/observer.
				nColorVal = mSpecView.getColor(mObjSI, dblReflectanceValues,
						mStrIllobs);
				// This call must come before the name check, because it sets blnIsHitched for this
				// record.
				creatStdDataRecord = getScaleData(mStandards[nPos], nPos);
				if (blnIsHitched) {
					// The "[H]" marker is added only once; a name that already contains it is kept
					// as is.
					if (mStrRecName[nPos].contains("[H]")) {
						CardRec.mStrName = mStrRecName[nPos];
					} else {
						CardRec.mStrName = mStrRecName[nPos] + "[H]";
					}
				} else {
					CardRec.mStrName = mStrRecName[nPos];
				}

				// With fewer than three values, or a null result, the scale fields keep their " "
				// defaults.
				if (creatStdDataRecord != null && creatStdDataRecord.size() >= 3) {

					CardRec.mStrScaleLVal = creatStdDataRecord.get(0);
					CardRec.mStrScaleaVal = creatStdDataRecord.get(1);
					CardRec.mStrScalebVal = creatStdDataRecord.get(2);
				}
				CardRec.mColorVals = nColorVal;
				int[] nTextcolor = new int[3];
				// Text is black when any two channels exceed 200 and white otherwise. For example,
				// (230, 210, 50) gives black and (120, 120, 120) gives white.
				if (nColorVal[0] > 200 && nColorVal[1] > 200) {
					nTextcolor[0] = 0;
					nTextcolor[1] = 0;
					nTextcolor[2] = 0;
				} else if (nColorVal[1] > 200 && nColorVal[2] > 200) {
					nTextcolor[0] = 0;
					nTextcolor[1] = 0;
					nTextcolor[2] = 0;
				} else if (nColorVal[0] > 200 && nColorVal[2] > 200) {
					nTextcolor[0] = 0;
					nTextcolor[1] = 0;
					nTextcolor[2] = 0;
				} else if (nColorVal[0] > 200 && nColorVal[1] > 200 && nColorVal[2] > 200) {
					nTextcolor[0] = 0;
					nTextcolor[1] = 0;
					nTextcolor[2] = 0;
				} else if (nColorVal[0] < 80 && nColorVal[1] < 80 || nColorVal[1] < 80 && nColorVal[2] < 80
						|| nColorVal[0] < 80 && nColorVal[2] < 80 || nColorVal[0] < 80 && nColorVal[1] < 80
						&& nColorVal[2] < 80) {
					nTextcolor[0] = 255;
					nTextcolor[1] = 255;
					nTextcolor[2] = 255;
				} else {
					// all values not greater than 200
					nTextcolor[0] = 255;
					nTextcolor[1] = 255;
					nTextcolor[2] = 255;
				}
				CardRec.mTextColors = nTextcolor;
				// The card is added only if every step above succeeded; an exception leaves it
				// out, so that position later shows an empty row.
				mArrLstCardItems.add(CardRec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A new row is inflated on every call. Its background is light green (144, 238, 144) when the
	 * position is in the checked list and transparent otherwise.
	 */
	private View setStandardData(int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = new View(mContext);
		itemView = inflater.inflate(R.layout.custom_card_grid_row, null);

		LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.RecallCardView);

		boolean blnChecked = false;
		if (mArrLstCheckedItemPos != null) {
			blnChecked = mArrLstCheckedItemPos.contains(position);
		}

		if (blnChecked) {
			linearLayout.setBackgroundColor(Color.rgb(144, 238, 144));

		} else {
			linearLayout.setBackgroundColor(Color.TRANSPARENT);

		}

		// With no cached card, the row is returned with only its background set.
		CustomCardGridItems cardItem = findCardItem(mStrRecID[position]);
		if (cardItem == null) {
			return itemView;
		}

		TextView mTxtStdName = (TextView) itemView
				.findViewById(R.id.grid_item_Standard);
		mTxtStdName.setText(cardItem.mStrName);
		mTxtStdName.setBackgroundColor(Color.rgb(
				cardItem.mColorVals[0],
				cardItem.mColorVals[1],
				cardItem.mColorVals[2]));
		// call get text color
		mTxtStdName.setTextColor(Color.rgb(cardItem.mTextColors[0],
				cardItem.mTextColors[1],
				cardItem.mTextColors[2]));

		TextView TxtIDLabel = (TextView) itemView.findViewById(R.id.grid_item_L_star);
		TextView TxtIDVal = (TextView) itemView.findViewById(R.id.grid_item_sample_L_star_Val);
		TextView TxtaLabel = (TextView) itemView.findViewById(R.id.grid_item_a_star);
		TextView TxtaVal = (TextView) itemView.findViewById(R.id.grid_item_sample_a_star_Val);
		TextView txtbLabel = (TextView) itemView.findViewById(R.id.grid_item_b_star);
		TextView txtbVal = (TextView) itemView.findViewById(R.id.grid_item_sample_b_star_Val);

		TxtIDLabel.setText(mArrLstScaleLabels.get(0) + ":");
		TxtIDVal.setText(cardItem.mStrScaleLVal);
		TxtaLabel.setText(mArrLstScaleLabels.get(1) + ":");
		TxtaVal.setText(cardItem.mStrScaleaVal);
		txtbLabel.setText(mArrLstScaleLabels.get(2) + ":");
		txtbVal.setText(cardItem.mStrScalebVal);

		return itemView;
	}

	/**
	 * Linear search that returns the first card whose record ID matches, or null.
	 */
	private CustomCardGridItems findCardItem(String strRecID) {
		for (int j = 0; j < mArrLstCardItems.size(); j++) {
			if (mArrLstCardItems.get(j).mStrRecID.equals(strRecID)) {
				return mArrLstCardItems.get(j);
			}
		}
		return null;
	}

	/**
	 * Besides returning the scale values, this loads any hitch data for mStandards[nPos] into the
	 * measurement and updates blnIsHitched. It returns null when an exception is caught.
	 */
	private ArrayList<String> getScaleData(MeasurementRecord record, int nPos) {
		ArrayList<String> creatStdDataRecord = null;
		try {
			ColorFunctions CFobj = new ColorFunctions(mContext);
			CFobj.setIllsObs(mStrIllobs);
			CFobj.setScaleName(mStrScale);
			CFobj.setColorCalculator(mobjColorCal);
			StandardMeasurement stdMeasurement = new StandardMeasurement();
			stdMeasurement.copyMeasurementRecordToStd(record);

			byte[] btHitchinfo = mDBManager.getStandardHitchInfo(mStandards[nPos]
					.mRecordID);
			if (btHitchinfo != null) {
				stdMeasurement.mHitched = true;
				stdMeasurement.mHitchDataObj = new HitchData();
				stdMeasurement.mHitchDataObj.load(btHitchinfo);
				blnIsHitched = true;
			} else {
				blnIsHitched = false;
			}

			int nLength = 0;
			if (stdMeasurement.mSpectralData != null) {
				nLength = stdMeasurement.mSpectralData.length;
			}

			// numeric standard: the three stored values are tristimulus data
			if (nLength == 3) {

				// The three stored values are copied into the tristimulus scale data and the XYZ
				// fields, and the spectral fields of the copy are cleared. The copy is marked as a
				// numeric standard with the current time.
				double[] dblRefelectancevalues = stdMeasurement.mSpectralData;
				stdMeasurement.mTriScaleData = new double[nLength];
				for (int i = 0; i < nLength; i++) {
					stdMeasurement.mTriScaleData[i] = dblRefelectancevalues[i];
				}
				stdMeasurement.setTristimulusScaleData(dblRefelectancevalues);
				stdMeasurement.mXYZData = dblRefelectancevalues;
				stdMeasurement.mSpectralData = null;
				stdMeasurement.mSpectDataDark = null;
				stdMeasurement.mStdNumType = true;
				stdMeasurement.mnStdType = MeasurementData.STD_TYPE_NUMERIC;
				stdMeasurement.mTime = System.currentTimeMillis();

			}

			String[] strWC1 = mobjColorCal
					.getScaleLabels(mStrScale);
			// Labels are rebuilt from the color calculator on every call and passed on to generate
			// the matching values.
			mArrLstScaleLabels = new ArrayList<String>(Arrays.asList(strWC1));

			creatStdDataRecord = CFobj
					.generateStandardColorDataRecord(stdMeasurement,
							mArrLstScaleLabels, true, blnIsHitched);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return creatStdDataRecord;

	}

}
