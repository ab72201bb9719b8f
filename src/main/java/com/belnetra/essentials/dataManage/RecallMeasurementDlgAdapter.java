/*
 * Supplies the rows of the recall list: each row shows a sample name on a checkbox, a sensor name
 * and serial number, and the sample's creation time, with alternate rows shaded. The constructor
 * copies the names, creation times and checked positions, so the adapter works on its own lists.
 * Every row build and every checkbox change passes the current checked-position list to the
 * listener, which is how the dialog learns the selection. setListener has to be called before the
 * first row is built, since row building calls the listener.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.SensorInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecallMeasurementDlgAdapter extends BaseAdapter {

    List<Long> mArrLstCreatedTimes;
    List<String> mArrLstSamples;
    List<Integer> mArrLstSelectedItem;
    Context mContext;
    IRecallMeasurementDlgAdapterListener mListener;

    /**
     * Receives the full checked-position list after each row build and each checkbox change.
     */
    interface IRecallMeasurementDlgAdapterListener{
        void setSelectedSampleRecords(List<Integer> checkedRecords);
    }

    /**
     * Names and creation times are read at the same position, so the times list must be at least
     * as long as the names list.
     */
    public RecallMeasurementDlgAdapter(Context context, List<String> samples, ArrayList<Long> createdTime, ArrayList<Integer> selectedItems){
        mContext = context;
        mArrLstSamples = new ArrayList<String>(samples);
        mArrLstCreatedTimes = new ArrayList<Long>(createdTime);
        mArrLstSelectedItem = new ArrayList<Integer>(selectedItems);
    }

    @Override
    public int getCount() {
        return mArrLstSamples.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrLstSamples.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = new View(mContext);
            convertView = inflater
                    .inflate(R.layout.recall_measurement_dlg_adapter, null);

        }else{
            // For a recycled row, the cell count is its width divided by its first child's
            // measured width, e.g. 600 / 200 gives 3; with no children or a zero cell width the
            // count is 0.
            int width = ((ViewGroup)convertView).getChildCount();
            int cellWidth = 0;
            if(width>0){
                cellWidth = ((ViewGroup)convertView).getChildAt(0).getMeasuredWidth();
                if(cellWidth > 0)
                    width = convertView.getWidth()/cellWidth;
                else
                    width = 0;
            }
            else
                width = 0;

            // Extra children are removed from the front and missing ones are appended through
            // CreateNewCardGridCell, so the recycled view ends with the computed number of
            // children.
            if(((ViewGroup)convertView).getChildCount()>width){
                ((ViewGroup)convertView).removeViews(0,((ViewGroup)convertView).getChildCount()-width);

            }else if(((ViewGroup)convertView).getChildCount()<width){
                int nCellsToAdd = width - ((ViewGroup)convertView).getChildCount();
                for(int i=0;i<nCellsToAdd;i++){
                    ((ViewGroup)convertView).addView(CreateNewCardGridCell(i));
                }
            }
        }
        // Whichever branch ran, the returned row is a new view built by setSampleData for this
        // position.
        return setSampleData(position);
    }

    /**
     * Builds a complete row for index z exactly as for a list position, so z must be a valid index
     * into the names and times.
     */
    private View CreateNewCardGridCell(int z) {
        return setSampleData(z);
    }

    private View setSampleData(int position){

        //For content check sensormodule
        SensorInfo loSensorInfo = ((EssentialsFrame) mContext).getQCOperations().getSensorManager().getSensorInfo();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater
                .inflate(R.layout.recall_measurement_dlg_adapter, null);

        LinearLayout sampleLayout = (LinearLayout)convertView.findViewById(R.id.header_layout);
        // Even positions get a light grey background and odd positions stay transparent, giving
        // striped rows.
        if(position >= 0) {
            if (position % 2 == 0)
                sampleLayout.setBackgroundColor(Color.rgb(227, 227, 227));
            else
                sampleLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        CheckBox chkSample = (CheckBox)convertView.findViewById(R.id.chksample);
        chkSample.setText(mArrLstSamples.get(position));

        // The checkbox state is set before its listener is attached below, so drawing a checked
        // row does not add its position a second time.
        if(mArrLstSelectedItem != null || mArrLstSelectedItem.size() > 0) {
            if (mArrLstSelectedItem.contains(position))
                chkSample.setChecked(true);
            else
                chkSample.setChecked(false);
            mListener.setSelectedSampleRecords(mArrLstSelectedItem);
        }

        TextView tvSensorName = (TextView) convertView.findViewById(R.id.sensortype);
        tvSensorName.setText(mContext.getString(R.string.IDS_Sensor_name_vista));

        TextView tvSensorNum = (TextView) convertView.findViewById(R.id.sensornumber);
        tvSensorNum.setText(loSensorInfo.mSerialNumber);

        TextView tvCreationTime = (TextView) convertView.findViewById(R.id.creationtime);
        // Date and time use the device's locale formats and are joined with an underscore.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
        String formattedTime = dateFormat.format(mArrLstCreatedTimes.get(position)) + "_" +
                timeFormat.format(mArrLstCreatedTimes.get(position));
        tvCreationTime.setText(formattedTime);

        chkSample.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking appends the position; unchecking removes its first occurrence through
                // the index found by indexOf, because remove with an int argument removes by
                // index, not by value.
                if(isChecked) {
                    mArrLstSelectedItem.add(position);
                }
                else{
                    if(mArrLstSelectedItem.contains(position)) {
                        int nObjIndex = mArrLstSelectedItem.indexOf(position);
                        mArrLstSelectedItem.remove(nObjIndex);
                    }
                }
                mListener.setSelectedSampleRecords(mArrLstSelectedItem);
            }
        });
        return convertView;
    }

    /**
     * Takes the dialog type itself rather than the listener interface, so only a
     * RecallMeasurementDlg can receive the selection.
     */
    public void setListener(RecallMeasurementDlg mRecallMeasurementDlg) {
        mListener = mRecallMeasurementDlg;
    }

}
