/*
 * Builds the IllObs page: a single-choice list of the values the color calculator allows for the
 * job's sensor, with the document's stored value checked. The chosen value lives in the static
 * mSelectedIllObs, which other code reads through getSelectedIllObs. A click updates it at once,
 * while onApply also writes it to the document's measurement settings. onDefault checks the
 * default value from resources without storing it in the document.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.IDocument;

public class MeasurementIllObsPage extends MeasurementBasePage
{
    private View mIllObsLayout;
    private ListView mlvSelectedIllObs;
    private Context mContext;
    private IDocument mDocument;
    /**
     * Shared by all instances; it holds whatever a click, the constructor, onApply or onDefault
     * last wrote.
     */
    static String mSelectedIllObs;
    private ColorCalculator mColorCalculator;

    public static String getSelectedIllObs()
    {
        return mSelectedIllObs;
    }

    public MeasurementIllObsPage(Context context, IDocument document, ColorCalculator colorCalculator)
    {
        super(context, document);
        mContext = context;
        mDocument = document;
        mColorCalculator = colorCalculator;
        mIllObsLayout = LayoutInflater.from(mContext).inflate(R.layout.measure_illobs, null);
        mlvSelectedIllObs = (ListView) mIllObsLayout.findViewById(R.id.ListView_illObsItems);

        SensorInfo sensorInfo = mDocument.getJob().mJobSensorInfo;
        // If the layout lacks the list, the constructor stops here, and no adapter, listener or
        // page name is set.
        if(mlvSelectedIllObs == null)
            return;
        String[] validIllObsBySensor = mColorCalculator.getValidIllObsBySensor(sensorInfo.mSensorName);

        mlvSelectedIllObs.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mlvSelectedIllObs.setAdapter(new ListArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, validIllObsBySensor));
        mlvSelectedIllObs.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mSelectedIllObs = parent.getItemAtPosition(position).toString();
            }
        });

        // The stored value is matched exactly, case included; if nothing matches, no item is
        // checked.
        mSelectedIllObs = mDocument.getMeasurementSettings().getSelectedIllObs();
        for (int i = 0; i < validIllObsBySensor.length; i++) {
            String temp = (String) mlvSelectedIllObs.getItemAtPosition(i);
            if (temp.equals(mSelectedIllObs)) {
                mlvSelectedIllObs.setItemChecked(i, true);
                break;
            }
        }

        setName(mContext.getResources().getString(R.string.label_illobs));
    }

    public View getView()
    {
        return mIllObsLayout;
    }

    /**
     * Both accessors use the base class field, which is separate from the calculator passed to the
     * constructor.
     */
    public void setColorCalculator(final ColorCalculator colorCalculator)
    {
        super.setColorCalculator(colorCalculator);
    }

    public ColorCalculator getColorCalculator()
    {
        return super.getColorCalculator();
    }

    public void onApply()
    {
        // With nothing checked the position is -1, and the stored selection is left as it is.
        int index = mlvSelectedIllObs.getCheckedItemPosition();
        if (index == ListView.INVALID_POSITION)
            return;
        mSelectedIllObs = (String)mlvSelectedIllObs.getItemAtPosition(index);
        mDocument.getMeasurementSettings().setSelectedIllObs(mSelectedIllObs);
    }

    /**
     * Unlike the constructor, this match ignores case. The static value changes at once, but the
     * document keeps its old value until onApply.
     */
    public void onDefault()
    {
        mSelectedIllObs = mContext.getResources().getString(R.string.IDS_DEFAULT_ILLOBS);

        int count = mlvSelectedIllObs.getCount();
        for(int i = 0; i < count; i++)
        {
            String temp = mlvSelectedIllObs.getItemAtPosition(i).toString();
            if(mSelectedIllObs.equalsIgnoreCase(temp))
            {
                mlvSelectedIllObs.setItemChecked(i, true);
                break;
            }
        }
    }
}
