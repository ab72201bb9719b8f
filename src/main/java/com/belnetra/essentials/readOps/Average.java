/*
 * Runs an averaging session in a dialog. Each AsyncRead result returns through
 * onRead(MeasurementData), is kept in mListMeasData and added as a grid row, and once the
 * configured count is reached the Average button sums the spectral, dark spectral and key/value
 * extra data, divides by the count and hands the resulting MeasurementData to the IAverageRead
 * listener. The grid is built from the document's selected scale on the first reading, shows the
 * standard in a fixed row, and fills sample rows lazily through FillRowData. setDocument and
 * setColorCalculator have to be called before the first reading arrives, because grid setup reads
 * both. A long press on a header cell offers deletion, which after confirmation removes the sample
 * from the document, the grid and the list.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;

import java.util.ArrayList;

public class Average implements IAsyncRead, IGridCtrlEvents, IAsyncRowFillCallback {
  // private variables
  private Context mContext;
  private Dialog mAverageDialog;
  /**
   * Number of readings required before Average is enabled and Read is disabled.
   */
  private int mAverageNumberOfMeasurements;
  private DataGridCtrl mGridCtrl = null;
  private ISensorManager mSensorManager;
  private Document mDocObj = null;
  private ColorCalculator mobjColorCal = null;
  private ColorFunctions mColorFunctions;
  private ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
  private ArrayList<String> mSelectedScales = new ArrayList<String>();
  private String mSelectedIllObsName = new String("D65/10");
  private IAverageRead mAverageReadListener;
  /**
   * Running counter used only to number sample names; it is not decreased when a sample is
   * deleted, so names keep counting upward.
   */
  private int mRecCount = 0;
  private ArrayList<MeasurementData> mListMeasData = new ArrayList<MeasurementData>();
  private ToolTipCtrl mGridToolTipCtrl;
  /**
   * Record ID from the most recent tooltip request, read later when the delete action is
   * confirmed.
   */
  private String mTempRecordID;
  EssentialsFrame objFrame;


  // on click listener
  private View.OnClickListener mListener = new View.OnClickListener() {

    // Every button press first restarts the auto log-off timer; if the context does not implement
    // IAutoLogOff, the cast fails and the exception is ignored, so the click is still handled.
    @Override
    public void onClick(View v) {
      // restart auto log-off timer
      try {
        ((IAutoLogOff) mContext).startAutoLogOffTimer();
      } catch (Exception e) {
      }
      if (v.getId() == R.id.averaging_read) {
        onRead(v);

      } else if (v.getId() == R.id.averaging_average) {
        onAverage(v);

      } else if (v.getId() == R.id.averaging_cancel) {
        onCancel(v);

      }
    }
  };

  // mGridSampleCellListener
  View.OnClickListener mGridSampleCellListener = new View.OnClickListener() {

    // Only the delete entry of the tooltip menu is acted on, and it uses the record ID stored when
    // the tooltip was shown.
    @Override
    public void onClick(View view) {
      if (R.id.textView_DeleteSample == view.getId()) {
        onDeleteSample(mTempRecordID);
      }
    }
  };

  /**
   * 
   * @param context
   */
  public Average(Context context, int averageNumberOfMeasurements, ISensorManager avgSensorManager) {
    // The context must be an EssentialsFrame, because the cast below is unchecked and the frame's
    // Read button is re-enabled on cancel.
    super();
    mContext = context;

    objFrame = (EssentialsFrame) mContext;
    mAverageNumberOfMeasurements = averageNumberOfMeasurements;
    mSensorManager = avgSensorManager;

    // create dialog
    mAverageDialog = new Dialog(mContext, R.style.DialogAnimation);
    mAverageDialog.setCanceledOnTouchOutside(false);
    mAverageDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    mAverageDialog.setContentView(R.layout.read_averaging);
    Button btnRead = (Button) mAverageDialog.findViewById(R.id.averaging_read);
    btnRead.setOnClickListener(mListener);

    Button btnAverage = (Button) mAverageDialog.findViewById(R.id.averaging_average);
    btnAverage.setOnClickListener(mListener);
    // Average stays disabled until onRead has collected mAverageNumberOfMeasurements readings.
    btnAverage.setEnabled(false);
    
    Button btnCancel = (Button) mAverageDialog.findViewById(R.id.averaging_cancel);
    btnCancel.setOnClickListener(mListener);

    init();

  }

  /**
   * init
   */
  public void init() {

    mGridCtrl = (DataGridCtrl) mAverageDialog.findViewById(R.id.average_gridcontrol);

    // initilize listner
    mGridCtrl.setDataRowGridCellEventListner(this);
    mGridCtrl.setFixedRowGridCellEventListner(this);

    // initilize async listner
    mGridCtrl.EnableAsyncRowFillMode(true);
    // Sample rows are not written directly; the grid calls FillRowData back for each row index it
    // needs.
    mGridCtrl.setAsyncDataRowFillListner(this);

    mListGridHeaderLabels = new ArrayList<String>();

    // Color Function
    mColorFunctions = new ColorFunctions(mContext);

    // initilize grid tooltip
    mGridToolTipCtrl = new ToolTipCtrl(mContext);
    // Styles the tooltip that offers row actions on a long press of a header cell.
    mGridToolTipCtrl.setCanceledOnTouchOutside(true);
    mGridToolTipCtrl.setBkgColor(mContext.getResources().getColor(R.color.tooltip_bkg_color));
    mGridToolTipCtrl.setBorderStyle(2, mContext.getResources().getColor(R.color.tooltip_border_color));
  }

  /**
   * Tells the listener first, then gives the main frame its Read button back before the dialog
   * closes.
   */
  private void onCancel(View v) {
    if (mAverageReadListener != null) {
      mAverageReadListener.onAverageCancel();
    }
    objFrame.setReadButtonEnableStatus(true);
    mAverageDialog.dismiss();
  }

  private void onAverage(View v) {
    // The dialog closes only after a non-null average has been delivered; otherwise the cancel
    // path runs.
    MeasurementData avgMeasData = calculateAvgMeasuredData();
    if (avgMeasData != null) {
      if (mAverageReadListener != null) {
        mAverageReadListener.onAverageRead(avgMeasData);
      }
    } else {
      // Nothing to average ends as a cancel, so the Read button is enabled again.
      onCancel(v);
      return;
    }
    mAverageDialog.dismiss();
  }

  private void onRead(View v) {
    if (mSensorManager != null) {
      // The result comes back asynchronously through onRead(MeasurementData) with this object as
      // the callback.
      new AsyncRead(mContext, mSensorManager, this).execute();
    }
  }

  private void insertSampleDataRow(MeasurementData measData) {
    if (measData == null) {
      return;
    }
    // Only the record ID is given to the grid; the cell text is supplied later through
    // FillRowData.
    mGridCtrl.addRow(measData.mRecordID);
  }

  /**
   * start reading; the dialog is shown after the first measurement
   */
  public void show() {
    // Starts the first reading without showing anything; onRead shows the dialog when that reading
    // succeeds.
    if (mSensorManager != null) {
      new AsyncRead(mContext, mSensorManager, this).execute();
    }
  }

  /**
   * calculate Avg of measurement data
   * 
   * @return
   */
  private MeasurementData calculateAvgMeasuredData() {
    MeasurementData avgMeasuredData = null;
    double SpectralData[] = null;
    double DarkSpectralData[] = null;
    double[] ExtraData = null;
    MeasurementData measData = null;
    ArrayList<String> listExtrakeys = new ArrayList<String>();
    int measCnt = mListMeasData.size();
    SensorInfo senInfo = null;
    // Sums each channel across readings. For example, spectra [1,3] and [3,5] sum to [4,8] and,
    // divided by a count of 2, give [2,4]. Any exception stops the summing loop.
    for (int index = 0; index < measCnt; index++) {
      try {
        measData = mListMeasData.get(index);
        if (measData != null) {
          // Sensor info is cloned on each pass, so the average carries the clone from the last
          // non-null reading.
          senInfo = (SensorInfo) measData.mSensorInfo.clone();
          if (measData.mSpectralData != null) {
            if (SpectralData == null) {

              // The sum array is sized from the first reading that has spectral data.
              SpectralData = new double[measData.mSpectralData.length];
            }
            for (int c = 0; c < measData.mSpectralData.length; c++) {
              SpectralData[c] += measData.mSpectralData[c];
            }
          }

          if (measData.mSpectDataDark != null) {
            if (DarkSpectralData == null) {
              DarkSpectralData = new double[measData.mSpectDataDark.length];
            }
            for (int c = 0; c < measData.mSpectDataDark.length; c++) {
              DarkSpectralData[c] += measData.mSpectDataDark[c];
            }
          }
          if (measData.mExtraData != null) {
            try {
              // Extra data is text of key#value pairs joined by "+++". Each value is looked up by
              // key and added to the slot at the same position.
              String strExtraData = new String(measData.mExtraData);
              listExtrakeys = getExtraDataKeys(strExtraData);
              if (listExtrakeys != null) {
                double[] tempExtraData = new double[listExtrakeys.size()];
                if (ExtraData == null) {
                  ExtraData = new double[listExtrakeys.size()];
                }
                for (int i = 0; i < listExtrakeys.size(); i++) {
                  // get extra data value
                  tempExtraData[i] = getData(listExtrakeys.get(i), strExtraData);
                  ExtraData[i] = ExtraData[i] + tempExtraData[i];
                }
              }
            } catch (Exception e) {
            }

          }

        }
      } catch (Exception e) {
        break;
      }
    }
    try {
      if (SpectralData != null) {
        avgMeasuredData = new MeasurementData();
        for (int c = 0; c < SpectralData.length; c++) {
          // Each sum is divided by the full list size, which includes any readings that had no
          // spectrum.
          SpectralData[c] = SpectralData[c] / measCnt;
        }
        avgMeasuredData.mSpectralData = SpectralData;
      }
      if (DarkSpectralData != null) {
        for (int c = 0; c < DarkSpectralData.length; c++) {
          DarkSpectralData[c] = DarkSpectralData[c] / measCnt;
        }
        avgMeasuredData.mSpectDataDark = DarkSpectralData;
      }
      // create extra data
      if (ExtraData != null) {
        String strExtraData = new String();
        for (int c = 0; c < ExtraData.length; c++) {
          ExtraData[c] = ExtraData[c] / measCnt;
          // Rebuilds the extra data in the same key#value+++ form, using the key list from the
          // last reading parsed. For example, averaged values 50.0 and 2.0 under keys L and a give
          // "L#50.0+++a#2.0+++".
          strExtraData = strExtraData + listExtrakeys.get(c) + "#" + ExtraData[c] + "+++";
        }
        avgMeasuredData.mExtraData = strExtraData.getBytes();
      }

    } catch (Exception error) {
      Log.i("Average--", error.getMessage());
    }

    if (avgMeasuredData != null) {
      // Sensor info is attached only when a spectrum produced a result object.
      avgMeasuredData.mSensorInfo = senInfo;
    }

    return avgMeasuredData;
  }

  /**
   * @param inputString
   * @return
   */
  private ArrayList<String> getExtraDataKeys(String inputString) {
    // The pattern is a plus sign with a possessive one-or-more quantifier, so any run of plus
    // signs separates tokens. Trailing empty tokens are dropped by split, so "L#50.0+++a#2.0+++"
    // gives the two tokens "L#50.0" and "a#2.0", and the keys become L and a.
    String[] splitTokens = inputString.split("\\+++");
    ArrayList<String> extraDataKeys = new ArrayList<String>();
    for (int i = 0; i < splitTokens.length; i++) {
      String keyVal = splitTokens[i];
      String[] keyValue = keyVal.split("#");
      if (keyValue != null) {
        extraDataKeys.add(keyValue[0]);
      }

    }
    return extraDataKeys;
  }

  /**
   * 
   * @param key
   * @param inputString
   * @return
   */
  private double getData(String key, String inputString) {
    // Returns 0.0 when the key is absent. Otherwise it parses the text after "#" in the first
    // token whose key matches, so getData("a", "L#50.0+++a#2.0+++") gives 2.0.
    double data = 0.0;
    String[] splitTokens = inputString.split("\\+++");

    for (int i = 0; i < splitTokens.length; i++) {
      String keyVal = splitTokens[i];

      String[] keyValue = keyVal.split("#");

      if (keyValue[0].equals(key)) {

        data = StringVSIds.parseDoubleValueFromString(keyValue[1]);
        break;
      }

    }
    return data;
  }

  /**
   * set average read listener
   * 
   * @param avgReadListener
   */
  public void setAverageReadListener(IAverageRead avgReadListener) {
    mAverageReadListener = avgReadListener;
  }

  /**
   * On Click header cell function
   */
  @Override
  public boolean OnClickHeaderCell(int iColIndex, String strColName, View view) {

    // Header clicks are not consumed, so the grid keeps its default handling.
    return false;
  }

  @Override
  public boolean OnLongClickHeaderCell(int iColIndex, String strColName, View view) {
    // An empty name means no record to act on, and the press is not consumed.
    if (strColName.isEmpty()) {
      return false;
    }
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    // Anchors the tooltip at the right edge of the cell, halfway down its height.
    int markPtX = location[0] + view.getWidth();
    int markPtY = location[1] + view.getHeight() / 2;
    showToolTipMenu(strColName, markPtX, markPtY, Gravity.END);
    return true;
  }

  public void showToolTipMenu(String strRowRecordID, int markPtX, int markPtY, int iAnchorPnt) {

    mTempRecordID = strRowRecordID;
    mGridToolTipCtrl.setAlignment(iAnchorPnt);
    mGridToolTipCtrl.setMarkPoint(markPtX, markPtY);
    // No menu is offered for the standard row, only for samples.
    if (!strRowRecordID.equals(mContext.getResources().getString(R.string.IDS_STANDARD_ID))) {
      LinearLayout sampleActionView =
          (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_properties_popup_tooltip, null);

      // Hides the first four child views of the popup layout and makes every child call the sample
      // listener, so only the delete entry remains visible and usable.
      for (int i = 0; i < sampleActionView.getChildCount(); i++) {
        sampleActionView.getChildAt(0).setVisibility(View.GONE);
        sampleActionView.getChildAt(1).setVisibility(View.GONE);
        sampleActionView.getChildAt(2).setVisibility(View.GONE);
        sampleActionView.getChildAt(3).setVisibility(View.GONE);
        sampleActionView.getChildAt(i).setOnClickListener(mGridSampleCellListener);
      }
      mGridToolTipCtrl.setContent(sampleActionView);
      mGridToolTipCtrl.show();
    }
  }

  /**
   * Deletion happens only when a document is set. The sample is removed from the document first,
   * then from the grid and the list.
   */
  private void deleteSample(String samplerecordId) {
    if (mDocObj != null) {
      mDocObj.deleteSample(samplerecordId);
      deleteSampleRow(samplerecordId);
    }
  }

  private void deleteSampleRow(String samplerecordId) {
    // The grid's data-row index is also used as the index into mListMeasData, which depends on
    // rows having been added in reading order.
    int index = mGridCtrl.getDataRowIndex(samplerecordId);

    if (index == -1) {
      return;
    }
    mGridCtrl.deleteRow(index);


    mListMeasData.remove(index);

    // With one reading fewer, the count is below the target again, so Average is turned off and
    // Read is turned back on.
    mAverageDialog.findViewById(R.id.averaging_average).setEnabled(false);
    mAverageDialog.findViewById(R.id.averaging_read).setEnabled(true);

  }

  /**
   * On click delete sample
   * 
   * @param recordId
   */
  public void onDeleteSample(String recordId) {
    String messageString = mContext.getResources().getString(R.string.cdtv_message4) + "?";
    // Type 13 is the code that showAlertOnMeasurementChange treats as a delete. The stored
    // mTempRecordID is passed rather than the argument.
    showAlertOnMeasurementChange(messageString, 13, mTempRecordID);
    mGridToolTipCtrl.dismiss();
  }

  /**
   * 
   * @param message
   * @param type
   * @param recordID
   */
  public void showAlertOnMeasurementChange(String message, final int type, final String recordID) {
    String button[] = new String[2];
    button[0] = mContext.getResources().getString(R.string.Yes);
    button[1] = mContext.getResources().getString(R.string.Cancel);
    String S = mContext.getResources().getString(R.string.Alert);

    MessageBox messageBox = new MessageBox(mContext, S, message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, button);

    messageBox.setMbEventListener(new MBEventListener() {

      @Override
      public void onMBReturn(MessageBox.ReturnCodes returnCode) {

        // Only the positive button acts; cancel or any other return leaves the sample in place.
        if (MessageBox.ReturnCodes.RETURN_POSITIVE == returnCode) {
          if (type == 13) {
            deleteSample(recordID);
          }
        }

      }
    });
    messageBox.show();
  }

  /**
   * Update table header labels
   */
  private void updateTableHeaderLables() {
    // The name column always comes first, followed by each label reported by the color calculator
    // for every selected scale.
    mListGridHeaderLabels.clear();
    mListGridHeaderLabels.add(mContext.getResources().getString(R.string.str_name));

    for (int i = 0; i < mSelectedScales.size(); i++) {
      String scaleName = mSelectedScales.get(i);
      if (mobjColorCal == null) {
        // Without a color calculator, a message is shown and the list stops at the name column
        // alone.
        Toast.makeText(mContext, mContext.getResources().getString(R.string.cdtv_message10), Toast.LENGTH_LONG).show();
        return;
      }
      String[] RowHeaderLabelArray = mobjColorCal.getScaleLabels(scaleName);
      if (RowHeaderLabelArray != null) {
        for (int j = 0; j < RowHeaderLabelArray.length; j++) {
          mListGridHeaderLabels.add(RowHeaderLabelArray[j]);
        }
      }
    }

  }

  /**
   * rebuild the grid columns from the header labels
   */
  private void prepareTable() {
    // Clears the existing columns before adding the new ones, so a repeated call does not stack
    // columns.
    int columnCount = mGridCtrl.getColumnCount();
    if (columnCount > 0) {
      // remove the existing columns
      for (int i = 0; i <= columnCount; i++) {
        mGridCtrl.deleteLastColumn();
      }
    }
    for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
      ColumnInfo colinfo = new ColumnInfo();
      // Only the first column is fixed, with a context menu and grey colors; the rest are
      // read-only unless the label is "Color", which becomes a color-fill column.
      if (i == 0) {
        colinfo.type = ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU;
        colinfo.colBkgColor = Color.parseColor("#CFCFCF");
        colinfo.cellTextColor = Color.parseColor("#1C252C");
      } else {
        colinfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
      }

      if (mListGridHeaderLabels.get(i).equals("Color")) {
        colinfo.type = ColumnInfo.ColumnType.COLTYPE_COLORFILL;
        // Widths are 80 for Color, 200 for the name column and 100 for every other column.
        colinfo.width = 80;
      } else if (mListGridHeaderLabels.get(i).equals(mContext.getResources().getString(R.string.str_name))) {
        colinfo.width = 200;
      } else {
        colinfo.width = 100;
      }

      colinfo.alignment = Gravity.CENTER;
      colinfo.colName = mListGridHeaderLabels.get(i);
      mGridCtrl.addColumn(colinfo);
    }
    mGridCtrl.addFixedHeaderRow();

  }

  /**
   * On fill row data
   */
  @Override
  public void FillRowData(int row, ArrayList<CellData> rowArray) {
    // Without a document there is no standard or tolerances to compute against, so the row stays
    // blank.
    if (mDocObj == null) {
      return;
    }
    MeasurementData sampledata = null;

    for (int j = 0; j < mListMeasData.size(); j++) {
      // The grid row number is used directly as the list index.
      sampledata = mListMeasData.get(row);
    }
    if (sampledata == null) {
      return;
    }

    if (sampledata.mSpectralData == null) {
      return;
    }

    ArrayList<String> RetStringList = new ArrayList<String>();
    initializeColorFunctions();

    ArrayList<Boolean> toleranceFlagList = new ArrayList<Boolean>();
    // Computes the row's values against the document's standard, using the current labels so the
    // values line up with the columns.
    RetStringList = mColorFunctions.generateSampleColorDataRecord(mDocObj.getDataObject().mStandardData,
        sampledata, mListGridHeaderLabels, mDocObj.getJob().mbStandardRead,
        mDocObj.getJob().getHitchedStatus(), toleranceFlagList);

    if (RetStringList == null) {
      return;
    }
    // The first cell holds the sample name rather than a computed value.
    RetStringList.set(0, sampledata.mRecordName);

    mGridCtrl.setRow(row);
    // Cells for which a null value was produced keep their existing contents; all others are set
    // with white text.
    for (int k = 0; k < mGridCtrl.getColumnCount(); k++) {
      if (RetStringList.get(k) != null) {
        CellData cellData = rowArray.get(k);
        cellData.cellText = RetStringList.get(k);
        cellData.cellTextColor = Color.WHITE;
      }
    }
  }

  private void initializeColorFunctions() {
    mColorFunctions.setIllsObs(mSelectedIllObsName);
    // Requires at least one selected scale, which onRead adds when the first reading arrives.
    mColorFunctions.setScaleName(mSelectedScales.get(0));
    mColorFunctions.setColorCalculator(mobjColorCal);
    if (mDocObj != null) {
      mColorFunctions.setTolerances(mDocObj.getTolerances());
    }

  }

  /**
   * set color calcultor
   * 
   * @param mcolorCal
   */
  public void setColorCalculator(ColorCalculator mcolorCal) {
    mobjColorCal = mcolorCal;
  }

  /**
   * set document object
   * 
   * @param doc
   */
  public void setDocument(Document doc) {
    // A null document is ignored. Otherwise, since no scale is selected yet, the grid is built
    // with the name column alone.
    if (doc != null) {
      mDocObj = doc;

      mSelectedIllObsName = doc.getSelectedIllObs();

      // initilize the table
      updateTableHeaderLables();

      // prepare table
      prepareTable();
    }
  }

  /**
   * init table
   */
  public void initializeGrid() {
    // Rebuilds the columns after a scale has been selected; the standard row is added only if the
    // job has a standard reading.
    updateTableHeaderLables();

    prepareTable();

    // Standard data row
    if (mDocObj.getJob().mbStandardRead) {
      setStandardRecord(mDocObj.getDataObject().mStandardData);
    }

  }

  private void setStandardRecord(MeasurementData standardData) {

    if (standardData == null) {
      return;
    }
    ArrayList<String> RetStringList = new ArrayList<String>();
    initializeColorFunctions();
    // add standard data row
    if (mGridCtrl.getFixedRowCount() < 1) {
      // add standard row if there is no standard
      addStandardDataRow();
    }
    RetStringList = mColorFunctions.generateStandardColorDataRecord(standardData,
        mListGridHeaderLabels, mDocObj.getJob().mbStandardRead,
        mDocObj.getJob().getHitchedStatus());

    // The standard always occupies fixed row 0, and its first cell is set to the standard's record
    // name.
    mGridCtrl.setFixedRow(0);
    if (RetStringList == null) {
      return;
    }
    RetStringList.set(0, standardData.mRecordName);
    for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
      mGridCtrl.setFixedCol(i);
      mGridCtrl.setTextFixed(RetStringList.get(i));
    }

  }

  private void addStandardDataRow() {
    int row;
    // The fixed row is keyed by the standard ID string, which is what showToolTipMenu checks
    // against.
    row = mGridCtrl.addFixedRow(mContext.getResources().getString(R.string.IDS_STANDARD_ID));

    mGridCtrl.setFixedCol(0);
    mGridCtrl.setFixedRow(row);
    mGridCtrl.setTextFixed(mContext.getResources().getString(R.string.str_standard));
  }

  @Override
  public void onRead(MeasurementData data) {

    if (data != null) {
      // Each reading is kept and named with the sample label plus the running count, for example
      // the label followed by 3 for the third reading.
      mListMeasData.add(data);
      mRecCount++;
      data.mRecordName = mContext.getResources().getString(R.string.label_Sample) + mRecCount;
      // The first successful reading selects the document's scale, builds the grid and shows the
      // dialog; this needs setDocument to have been called.
      if (mListMeasData.size() == 1) {
        if (!mAverageDialog.isShowing()) {
          mSelectedScales.add(mDocObj.getSelectedScale());
          initializeGrid();
          mAverageDialog.show();
        }
      }

      // When the target count is reached, averaging becomes possible and further reads are
      // blocked.
      if (mListMeasData.size() == mAverageNumberOfMeasurements) {
        mAverageDialog.findViewById(R.id.averaging_average).setEnabled(true);
        mAverageDialog.findViewById(R.id.averaging_read).setEnabled(false);
      }
      insertSampleDataRow(data);
    } else {
      // A null reading shows the sensor's error message, unless the sensor manager's MAOV status
      // is set or no message exists for the error code.
      if (data == null && !mSensorManager.getMAOVStatus()) {
        String buttons[] = new String[2];
        buttons[0] = mContext.getResources().getString(R.string.OK);
        buttons[1] = mContext.getResources().getString(R.string.Cancel);

        String str = mContext.getResources().getString(R.string.Alert);
        long iError = mSensorManager.getErrorCode();
        String strError = mSensorManager.getErrorMessage(iError);
        if (strError != null) {
          MessageBox mbErMsg =
              new MessageBox(mContext, str, strError, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, buttons);
          mbErMsg.showMessageBox();
        }
      }
    }

  }

}
