/*
 * Builds the differences page of the measurement settings: a multiple-choice list of difference
 * labels whose checked items are stored in the document's measurement settings on apply. The list
 * view and context are static, so the static populateDifferences methods act on the list of the
 * most recently constructed page. That lets other code rebuild the list for a given sensor and
 * scale mode while keeping the user's checks. The constructor first loads the default labels, then
 * checks those that match the stored selection or the scale label.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculator.Differences;
import com.belnetra.essentials.documentinterface.IDocument;

import java.util.ArrayList;
import java.util.Arrays;

public class MeasurementDiffPage extends MeasurementBasePage
{
    /**
     * Static and replaced by each new page; a page must have been constructed before
     * populateDifferences() is called.
     */
    private static ListView mlvDifferencesItems;
    private static Context mContext;
    private ArrayList<String> mDifference = new ArrayList<String>();
    private View mDiffLayout;
    private IDocument document;
    private ColorCalculator mColorCalculator;

    public MeasurementDiffPage(Context context, IDocument doc, ColorCalculator colorCalculator)
    {
        super(context, doc);
        mContext = context;
        document = doc;
        mColorCalculator = colorCalculator;
        mDiffLayout = LayoutInflater.from(context).inflate(R.layout.measure_differences, null);
        mlvDifferencesItems = (ListView) mDiffLayout.findViewById(R.id.ListView_DifferenceItems);

        String sensorName = document.getJob().mJobSensorInfo.mSensorName;
        mlvDifferencesItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        populateDifferences();

        ArrayList<String> selectedDiffItems = document.getMeasurementSettings().getSelectedDiffs();
        String scaleLabel = "";

        // The scale label stays empty, and so matches nothing, unless scale differences may be
        // included.
        if(MeasurementScalePage.CanIncludeScaleDiffs())
        {
            scaleLabel = MeasurementScalePage.getScaleDiffLabel();
        }

        int count = mlvDifferencesItems.getAdapter().getCount();
        // Labels are compared ignoring case. The scale label test sits inside the loop over stored
        // selections, so it applies only when at least one selection is stored.
        for(int j = 0; j < count; j++)
        {
            String temp = (String)mlvDifferencesItems.getItemAtPosition(j);
            for (int i = 0; i < selectedDiffItems.size(); i++)
            {
                if (temp.equalsIgnoreCase(selectedDiffItems.get(i)))
                {
                    mlvDifferencesItems.setItemChecked(j, true);
                    break;
                }

                if (temp.equalsIgnoreCase(scaleLabel))
                {
                    mlvDifferencesItems.setItemChecked(j, true);
                    break;
                }
            }
        }

        setName(mContext.getResources().getString(R.string.label_differences));
    }

    public View getView()
    {
        return mDiffLayout;
    }

    /**
     * Only a standard job keeps the checked labels; for any other job an empty list is stored.
     * getCheckedItemPositions can hold positions whose value is false, so each entry's value is
     * tested, not only its key.
     */
    public void onApply()
    {
        mDifference.clear();
        int counter = mlvDifferencesItems.getCount();
        SparseBooleanArray selectedDiff = mlvDifferencesItems.getCheckedItemPositions();
        int i;
        boolean isStandardJob = mDocument.getJob().mbStandardRead;

        if (isStandardJob)
        {
            for (i = 0; i < selectedDiff.size(); i++)
            {
                if (selectedDiff.get(selectedDiff.keyAt(i)))
                {
                    String temp = (String) mlvDifferencesItems.getItemAtPosition(selectedDiff.keyAt(i));
                    mDifference.add(temp);
                }
            }
        }

        document.getMeasurementSettings().setSelectedDiffs(mDifference);
    }

    /**
     * Unchecks every item; the stored selection changes only on the next onApply.
     */
    public void onDefault()
    {
        int counter = mlvDifferencesItems.getCount();
        for (int i = 0; i < counter; i++)
        {
            mlvDifferencesItems.setItemChecked(i, false);
        }
    }

    /**
     * Returns without change for an empty sensor name, a null selection array, or before any page
     * has created the list. Labels checked in the current list are collected by text, the list is
     * refilled with the valid differences, then the scale label and any collected label found in
     * the new list are checked. For example, with A and B checked and a new list of B and C, only
     * B ends up checked.
     */
    public static void populateDifferences(String sensorName, String []selectedDiffs, boolean bScale, boolean bPSRScaleCalibration)
    {
        if("".equals(sensorName) || selectedDiffs == null)
            return;

        ListView lv = mlvDifferencesItems;

        if(lv == null)
            return;

        ArrayList<String> checkedDiffs = null;

        if(mlvDifferencesItems.getAdapter() != null)
        {
            checkedDiffs = new ArrayList<String>();
            SparseBooleanArray checked = mlvDifferencesItems.getCheckedItemPositions();

            int count = mlvDifferencesItems.getCount();

            for(int position = 0; position < count; position++)
            {
                if(checked.get(position) == true)
                {
                    String diff = mlvDifferencesItems.getItemAtPosition(position).toString();
                    checkedDiffs.add(diff);
                }
            }
        }

        String[] validSelectedDiffArr = Differences.getValidDifferences(sensorName, selectedDiffs, bScale, bPSRScaleCalibration);

        // In Scale mode the valid differences do not contain the scale label, so it is added here and checked below
        if(bScale)
        {
            ArrayList<String> validSelectedDiffs = new ArrayList<String>(Arrays.asList(validSelectedDiffArr));

            String []scaleLabels = ((ColorCalculator)ColorCalculator.getColorCalculator()).getScaleDiffLabels(sensorName);

            // Discard existing labels in the list
            for(int i = 0; i < scaleLabels.length; i++)
            {
                if(validSelectedDiffs.contains(scaleLabels[i]))
                {
                    validSelectedDiffs.remove(scaleLabels[i]);
                }
            }

            // Inserted at index 0, so in scale mode the one generic scale label heads the list in
            // place of the sensor's own scale labels.
            validSelectedDiffs.add(0, MeasurementScalePage.getScaleDiffLabel());
            validSelectedDiffArr= new String[validSelectedDiffs.size()];
            validSelectedDiffs.toArray(validSelectedDiffArr);
        }

        // Outside scale mode, a null result leaves the old adapter in place, and the checks below
        // apply to it.
        if(validSelectedDiffArr != null)
        {
            lv.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, validSelectedDiffArr));
        }

        if(bScale)
        {
            // Check Scale Label item
            String scaleLabel = MeasurementScalePage.getScaleDiffLabel();
            int count = mlvDifferencesItems.getCount();
            for(int i = 0; i < count; i++)
            {
                String temp = mlvDifferencesItems.getItemAtPosition(i).toString();
                if(scaleLabel.equalsIgnoreCase(temp))
                {
                    mlvDifferencesItems.setItemChecked(i, true);
                }
            }
        }

        int counter = mlvDifferencesItems.getCount();

        if(checkedDiffs != null)
        {
            for (int i = 0; i < counter; i++)
            {
                if(checkedDiffs.contains(mlvDifferencesItems.getItemAtPosition(i).toString()))
                    mlvDifferencesItems.setItemChecked(i, true);
            }
        }
    }

    //Load Default Differences
    public static void populateDifferences()
    {
        // Uses the static list and context, so it needs a page to have been constructed first.
        String[] differences = Differences.getDefaultDifferences();
        mlvDifferencesItems.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, differences));
    }
}
