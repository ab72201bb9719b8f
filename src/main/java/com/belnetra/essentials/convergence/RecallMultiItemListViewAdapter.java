/*
 * Adapts a list of measurement records to list rows showing name, sensor ID and sensor name, each
 * with a checkbox. Row views are reused through a ViewHolder stored as the view's tag. Check
 * states live in a sparse array keyed by position, so a recycled row view shows the state of the
 * position it now displays.
 */
package com.belnetra.essentials.convergence;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.convergenceservice.ConvergenceMeasurementRecord;

import java.util.ArrayList;

public class  RecallMultiItemListViewAdapter extends BaseAdapter {
    Context mContext;
    public ArrayList<ConvergenceMeasurementRecord> listItems;
    /**
     * Public so callers can read which positions are checked. Keys are positions in listItems, so
     * if that list is reordered or changed, the states stay with positions and not with records.
     */
    public SparseBooleanArray mCheckStates;
    /**
     * Reassigned on every getView call, so it refers only to the most recently bound row.
     */
    public ViewHolder holder = null;
    int mPosition;

    RecallMultiItemListViewAdapter(Context context, ArrayList<ConvergenceMeasurementRecord> samplelist) {
        mContext = context;
        listItems = samplelist;
        mCheckStates = new SparseBooleanArray(listItems.size());
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids change if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View row, ViewGroup viewGroup) {
        try {
            // Records only the last position rendered. The checkbox listener uses the captured
            // position instead.
            mPosition = position;
            ConvergenceMeasurementRecord obj = listItems.get(position);
            if (row != null) {
                holder = (ViewHolder) row.getTag();
            } else {
                row = LayoutInflater.from(mContext).inflate(R.layout.convergence_listview_row, null);
                holder = new ViewHolder();
                holder.mTxtMeasurementName = (TextView) row.findViewById(R.id.MeasurementName);
                holder.mTxtSensorNo = (TextView) row.findViewById(R.id.SensorNo);
                holder.mTxtSensorName = (TextView) row.findViewById(R.id.SensorName);
                holder.mChkLabel = (CheckBox) row.findViewById(R.id.chkLabel);
                row.setTag(holder);
            }
            // If the record is null, the reused row keeps whatever it showed before.
            if (holder != null && obj != null) {
                holder.mTxtMeasurementName.setText(obj.mMeasurementname);
                holder.mTxtSensorNo.setText(obj.mSensorID);
                holder.mTxtSensorName.setText(obj.msensorName);
                // A recycled checkbox still carries the listener for its previous position.
                // Clearing it first stops setChecked from writing this row's state into the old
                // position's entry.
                holder.mChkLabel.setOnCheckedChangeListener(null);
                // Positions never toggled read as unchecked.
                holder.mChkLabel.setChecked(mCheckStates.get(position, false));
                holder.mChkLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // key by this row's position, not the last rendered one
                        mCheckStates.put(position,b);
                    }
                });
            }
        }catch (Exception e){
            e.getLocalizedMessage();
        }
        return row;
    }
    public class ViewHolder {
        public TextView mTxtMeasurementName;
        public TextView mTxtSensorNo;
        public TextView mTxtSensorName;
        public CheckBox mChkLabel;
    }
}
