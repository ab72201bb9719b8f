/*
 * Wraps the three-chart control, giving it black labels and a Y title for each chart from string
 * resources. addDataLinesForNDFilterTrend splits a list of PredictionInfoDetails into three value
 * lists and one timestamp list, then loads them into the control in the order it requires.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;

import java.util.ArrayList;

public class PredictiveNDFilterDifferencePlotView extends LinearLayout {

    Context mContext;
    PredictiveNDFilterDifferencePlotCtrl mDiffPlotCtrl;


    public PredictiveNDFilterDifferencePlotView(Context context) {
        super(context);
        this.mContext = context;
        this.mDiffPlotCtrl = new PredictiveNDFilterDifferencePlotCtrl(context);
        this.mDiffPlotCtrl.setLabelsColor(Color.BLACK);
        mDiffPlotCtrl.set430nmGraphYTitle(mContext.getString(R.string.predictive_Spec430));
        mDiffPlotCtrl.set550nmGraphYTitle(mContext.getString(R.string.predictive_Spec550));
        mDiffPlotCtrl.set630nmGraphYTitle(mContext.getString(R.string.predictive_Spec630));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mDiffPlotCtrl, params);
    }

    /**
     * dblVal1, dblVal2 and dblVal3 go to series types 0, 1 and 2, and lngVal1 gives the timestamp.
     * The calls keep the control's order: clear first, set all three lists before setDataPoint
     * zips them, add timestamps after the mode flag is set, compute ranges from the line series,
     * then redraw.
     */
    public void addDataLinesForNDFilterTrend(ArrayList<PredictionInfoDetails> Arrlst_predictionInfo,boolean isFromPredictionPage){
        ArrayList<Double> aryDblPoint430 = new ArrayList<>();
        ArrayList<Double> aryDblPoint550 = new ArrayList<>();
        ArrayList<Double> aryDblPoint630 = new ArrayList<>();
        ArrayList<Long> aryTestDate = new ArrayList<>();
        for(int i=0;i<Arrlst_predictionInfo.size();i++){
            aryDblPoint430.add(Arrlst_predictionInfo.get(i).dblVal1);
            aryDblPoint550.add(Arrlst_predictionInfo.get(i).dblVal2);
            aryDblPoint630.add(Arrlst_predictionInfo.get(i).dblVal3);
            aryTestDate.add(Arrlst_predictionInfo.get(i).lngVal1);

        }
        mDiffPlotCtrl.clearALL();
        mDiffPlotCtrl.addPointforPlot(aryDblPoint430,0,isFromPredictionPage);
        mDiffPlotCtrl.addPointforPlot(aryDblPoint550,1,isFromPredictionPage);
        mDiffPlotCtrl.addPointforPlot(aryDblPoint630,2,isFromPredictionPage);
        mDiffPlotCtrl.setDataPoint();
        mDiffPlotCtrl.setTestTime(aryTestDate);
        mDiffPlotCtrl.setRanges();
        mDiffPlotCtrl.RefreshView();
    }

}
