/*
 * Holds what each measurement settings page shares: context, display name, color calculator,
 * document and the connected sensor's name, read once at construction. Here getView returns null
 * and setSelectedValues, onApply and onDefault do nothing, and subclasses override them.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.view.View;

import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.IDocument;

public class MeasurementBasePage
{
    private String mName;
    protected Context mContext;
    private ColorCalculator mColorCalculator;
    public String mSensorName;
    public IDocument mDocument;

    public MeasurementBasePage(Context context, IDocument document)
    {
        mContext = context;
        mName = "";
        mDocument = document;

        // mSensorName stays null when there is no document or the document has no connected sensor
        // info.
        if(mDocument != null)
        {
            SensorInfo sensorInfo = mDocument.getConnectedSensorInfo();
            if(sensorInfo != null)
            {
                mSensorName = sensorInfo.mSensorName;
            }
        }
    }

    public void setName(final String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    public Context getContext()
    {
        return mContext;
    }

    public void setColorCalculator(final ColorCalculator colorCalculator)
    {
        mColorCalculator = colorCalculator;
    }

    public ColorCalculator getColorCalculator()
    {
        return mColorCalculator;
    }

    public View getView()
    {
        return null;
    }

    public void setSelectedValues()
    {
    }

    public void onApply()
    {
    }

    public void onDefault()
    {
    }

}
