/*
 * Shows three stacked charts, each plotting one list of values against a 1-based sample index as
 * scatter points joined by a line, plus a one-point highlight series. Callers load data in a fixed
 * order: clearALL, addPointforPlot once for each series type 0, 1 and 2, setDataPoint,
 * setTestTime, setRanges, then RefreshView. setDataPoint zips the three value lists into
 * DataHolder rows by index, which a tap later reads. A tap on any chart arrives through the
 * IGraphArea callbacks, highlights the same index on all three charts and writes that index's
 * values and timestamp into the static text fields of NDFilterTrendDlg. A touch pans all three
 * charts to the same X position.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;
import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.IGraphArea;
import com.belnetra.essentials.dataseries.LineSeries;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PredictiveNDFilterDifferencePlotCtrl extends LinearLayout implements IGraphArea {

    Context mcontext = null;
    /**
     * Outer vertical layout that holds the three per-series chart layouts in order: 430, 550, 630.
     */
    LinearLayout mgraphLayout;
    LinearLayout m430nmgraphLayout;
    LinearLayout m550nmgraphLayout;
    LinearLayout m630nmgraphLayout;

    /**
     * Each chart owns three series: points (scatter), line (joins the same values) and HL, which
     * holds at most the one tapped point.
     */
    GraphCtrl m430nmGraphCtrl;
    LineSeries m430nmLineSeries;
    LineSeries m430nmPointsSeries;
    LineSeries m430nmHLSeries;

    GraphCtrl m550nmGraphCtrl;
    LineSeries m550nmLineSeries;
    LineSeries m550nmPointsSeries;
    LineSeries m550nmHLSeries;

    GraphCtrl m630nmGraphCtrl;
    LineSeries m630nmLineSeries;
    LineSeries m630nmPointsSeries;
    LineSeries m630nmHLSeries;

    /**
     * Row i holds the i-th value of each of the three lists; the row for X position x is at index
     * x - 1.
     */
    List<DataHolder> mDataHolder;

    /**
     * Raw values kept beside the series so the details text can show them; index i is plotted at x
     * = i + 1.
     */
    ArrayList<Double> Arrlst430nmPoints = null;
    ArrayList<Double> Arrlst550nmPoints = null;
    ArrayList<Double> Arrlst630nmPoints = null;
    ArrayList<Long> ArrlstTestTime = null;
    int mBackGroundColor;
    int m430nmColor;
    int m550nmColor;
    int m630nmColor;
    /**
     * Set by the last addPointforPlot call and read later by setTestTime and SetDetailsLegend, so
     * setTestTime must run after addPointforPlot.
     */
    boolean mBlnFromPredictivePage = false;
    SimpleDateFormat Dateformat = new SimpleDateFormat("MM-dd-yyyy");
    SimpleDateFormat Timeformat = new SimpleDateFormat("HH:mm:ss");
    int mCtrlLimitRange = 2000;
    int mTolLimitRange = 2000;




    /**
     * initializeView must run first, because initializeData adds each GraphCtrl into the
     * per-series layouts that initializeView creates.
     */
    public PredictiveNDFilterDifferencePlotCtrl(Context context){
        super(context);
        this.mcontext = context;
        this.mBackGroundColor = Color.rgb(240,240,240);
        initializeView();
        initializeData();
        setChartType();
    }

    private void initializeView(){
        mgraphLayout = new LinearLayout(mcontext);
        m430nmgraphLayout = new LinearLayout(mcontext);
        m550nmgraphLayout = new LinearLayout(mcontext);
        m630nmgraphLayout = new LinearLayout(mcontext);
        mgraphLayout.setBackgroundColor(mBackGroundColor);
        mgraphLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 2, 0, 2);
        addView(mgraphLayout,params);
        mgraphLayout.setPadding(2,2,2,2);

        m430nmgraphLayout.setBackgroundColor(mBackGroundColor);
        m550nmgraphLayout.setBackgroundColor(mBackGroundColor);
        m630nmgraphLayout.setBackgroundColor(mBackGroundColor);

        // Height 0 with the same weight on all three children splits the outer layout's height
        // equally among the three charts.
        LayoutParams paramgraph = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        paramgraph.gravity = Gravity.CENTER|Gravity.CLIP_HORIZONTAL;
        paramgraph.weight = 0.80f;

        mgraphLayout.addView(m430nmgraphLayout,paramgraph);
        mgraphLayout.addView(m550nmgraphLayout,paramgraph);
        mgraphLayout.addView(m630nmgraphLayout,paramgraph);
    }

    private void initializeData(){
        m430nmGraphCtrl = new GraphCtrl(this.mcontext);
        m430nmgraphLayout.addView(m430nmGraphCtrl);
        m430nmPointsSeries = new LineSeries(" ",mcontext);
        m430nmLineSeries = new LineSeries(" ",mcontext);
        m430nmHLSeries = new LineSeries(" ",mcontext);

        m550nmGraphCtrl = new GraphCtrl(this.mcontext);
        m550nmgraphLayout.addView(m550nmGraphCtrl);
        m550nmPointsSeries = new LineSeries(" ", mcontext);
        m550nmLineSeries = new LineSeries(" ",mcontext);
        m550nmHLSeries = new LineSeries(" ",mcontext);

        m630nmGraphCtrl = new GraphCtrl(this.mcontext);
        m630nmgraphLayout.addView(m630nmGraphCtrl);
        m630nmPointsSeries = new LineSeries(" ", mcontext);
        m630nmLineSeries = new LineSeries(" ",mcontext);
        m630nmHLSeries = new LineSeries(" ",mcontext);

        mDataHolder = new ArrayList<>();
        Arrlst430nmPoints = new ArrayList<>();
        Arrlst550nmPoints = new ArrayList<>();
        Arrlst630nmPoints = new ArrayList<>();
        ArrlstTestTime = new ArrayList<Long>();
        setDefaults();
    }

    private void setDefaults(){

        this.m430nmColor = Color.rgb(250,128,114);
        this.m550nmColor = Color.rgb(144,238,144);
        this.m630nmColor = Color.rgb(30,144,255);

        ArrayList<GraphCtrl> arrGrphCtrl = new ArrayList<>();
        arrGrphCtrl.add(m430nmGraphCtrl);
        arrGrphCtrl.add(m550nmGraphCtrl);
        arrGrphCtrl.add(m630nmGraphCtrl);

        // Shared chart settings: pan along X only, no pinch zoom, no legend or zoom panel, and X
        // labels with no decimals, which suits the integer sample positions.
        for(GraphCtrl graphCtrl:arrGrphCtrl){
            graphCtrl.setEnableLegendPanel(false);
            graphCtrl.setEnableZoomPanel(false);
            graphCtrl.setYLabelsCount(2);
            graphCtrl.setXLabelsCount(5);
            graphCtrl.setMarginColor(mBackGroundColor);
            graphCtrl.setXAxisLabelColor(Color.BLACK);
            graphCtrl.setYAxisLabelColor(Color.BLACK);
            graphCtrl.setEnableGridLines(true);
            graphCtrl.setEnableXAxisGridLinew(true);
            graphCtrl.setEnablePaning(true);
            graphCtrl.setEnableXAxisPaning(true);
            graphCtrl.setEnableYAxisPaning(false);
            graphCtrl.checkPanLimits(false);
            graphCtrl.setXAxisLabelDigitPrecision(0);
            graphCtrl.setEnablePinchZoom(false);
            graphCtrl.setGraphBackgroundColor(mBackGroundColor);
        }
        // Points series are drawn as scatter in each series' own colour, and the line series joins
        // the same values in plain red, green or blue.
        m430nmPointsSeries.setColor(m430nmColor);
        m430nmPointsSeries.setEnableScatterChart(true);

        m550nmPointsSeries.setColor(m550nmColor);
        m550nmPointsSeries.setEnableScatterChart(true);

        m630nmPointsSeries.setColor(m630nmColor);
        m630nmPointsSeries.setEnableScatterChart(true);


        // All three highlight series use one shared colour and scatter drawing, so a tapped point
        // shows as a single marker.
        m430nmHLSeries.setColor(Color.rgb(127, 106, 0));
        m430nmHLSeries.setEnableScatterChart(true);

        m550nmHLSeries.setColor(Color.rgb(127, 106, 0));
        m550nmHLSeries.setEnableScatterChart(true);

        m630nmHLSeries.setColor(Color.rgb(127, 106, 0));
        m630nmHLSeries.setEnableScatterChart(true);

        m430nmLineSeries.setColor(Color.RED);
        m550nmLineSeries.setColor(Color.GREEN);
        m630nmLineSeries.setColor(Color.BLUE);

        m430nmLineSeries.setLineWidth(2);
        m550nmLineSeries.setLineWidth(2);
        m630nmLineSeries.setLineWidth(2);

        // Every chart reports taps and touches back to this control's onClick and onTouchGraph.
        m430nmGraphCtrl.setGraphAreaCallback(this);
        m550nmGraphCtrl.setGraphAreaCallback(this);
        m630nmGraphCtrl.setGraphAreaCallback(this);

        m430nmGraphCtrl.addDataSeries(m430nmPointsSeries);
        m430nmGraphCtrl.addDataSeries(m430nmLineSeries);
        m430nmGraphCtrl.addDataSeries(m430nmHLSeries);

        m550nmGraphCtrl.addDataSeries(m550nmPointsSeries);
        m550nmGraphCtrl.addDataSeries(m550nmLineSeries);
        m550nmGraphCtrl.addDataSeries(m550nmHLSeries);

        m630nmGraphCtrl.addDataSeries(m630nmPointsSeries);
        m630nmGraphCtrl.addDataSeries(m630nmLineSeries);
        m630nmGraphCtrl.addDataSeries(m630nmHLSeries);

        // Starting Y range of -1 to 1 until setRanges replaces it with one based on the data.
        setGraphRanges(-1,1,m430nmGraphCtrl);
        setGraphRanges(-1,1,m550nmGraphCtrl);
        setGraphRanges(-1,1,m630nmGraphCtrl);

    }

    public void set430nmGraphYTitle(String value){
        m430nmGraphCtrl.setYAxisTitle(value);
    }

    public void set550nmGraphYTitle(String value){
        m550nmGraphCtrl.setYAxisTitle(value);
    }

    public void set630nmGraphYTitle(String value){
        m630nmGraphCtrl.setYAxisTitle(value);
    }

    /*===============General Setters===========================*/

    public void setLabelsColor(int color){
        m430nmGraphCtrl.setXAxisLabelColor(color);
        m430nmGraphCtrl.setYAxisLabelColor(color);

        m550nmGraphCtrl.setXAxisLabelColor(color);
        m550nmGraphCtrl.setYAxisLabelColor(color);

        m630nmGraphCtrl.setXAxisLabelColor(color);
        m630nmGraphCtrl.setYAxisLabelColor(color);
    }


    /*===============Graph area Setters Start==================*/

    public void setChartType(){

        m430nmLineSeries.setDrawStatus(true);
        m430nmPointsSeries.setDrawStatus(true);
        m550nmLineSeries.setDrawStatus(true);
        m550nmPointsSeries.setDrawStatus(true);
        m630nmLineSeries.setDrawStatus(true);
        m630nmPointsSeries.setDrawStatus(true);

    }

    /**
     * X is reset to 0 to 10 on every call and only Y changes, so points beyond x = 10 lie outside
     * the first view and are reached by horizontal panning.
     */
    private void setGraphRanges(double dblYMin,double dblYMax,GraphCtrl graphCtrl){
        graphCtrl.setXAxisMin(0);
        graphCtrl.setXAxisMax(10);
        graphCtrl.setYAxisMin(dblYMin);
        graphCtrl.setYAxisMax(dblYMax);
    }

    public void setRanges(){
        // Pads both ends by 10% of the minimum's magnitude. For example, min 2 and max 5 give 1.8 to 5.2, and
        // a minimum of 0 gives no padding. It reads the line series, so call it only after
        // addPointforPlot.
        set430nmGraphRange((m430nmLineSeries .getYMin()- Math.abs(m430nmLineSeries.getYMin())*0.1),m430nmLineSeries .getYMax() + (Math.abs(m430nmLineSeries .getYMin())*0.1));

        // A negative minimum widens both ends the same way; for example, min -4 and max 6 give
        // -4.4 to 6.4.
        set550nmGraphRange((m550nmLineSeries.getYMin()- Math.abs(m550nmLineSeries.getYMin())*0.1),m550nmLineSeries.getYMax() + (Math.abs(m550nmLineSeries.getYMin())*0.1));

        set630nmGraphRange((m630nmLineSeries.getYMin()- Math.abs(m630nmLineSeries.getYMin())*0.1),m630nmLineSeries.getYMax() + (Math.abs(m630nmLineSeries.getYMin())*0.1));

    }

    /**
     * Public per-chart Y range setters; each call also resets that chart's X range to 0 to 10.
     */
    public void set430nmGraphRange(double dblYMin,double dblYMax){
        setGraphRanges(dblYMin,dblYMax,m430nmGraphCtrl);
    }

    public void set550nmGraphRange(double dblYMin,double dblYMax){

        setGraphRanges(dblYMin,dblYMax,m550nmGraphCtrl);
    }

    public void set630nmGraphRange(double dblYMin,double dblYMax){

        setGraphRanges(dblYMin,dblYMax,m630nmGraphCtrl);
    }

    /*===============Graph area Setters End ==================*/

    public void clearALL(){
        // Empties every series, backing list and row, because addPointforPlot, setDataPoint and
        // setTestTime only append; reloading without this would duplicate points.
        m430nmHLSeries.clearAll();
        m430nmPointsSeries.clearAll();
        m430nmLineSeries.clearAll();
        Arrlst430nmPoints.clear();

        m550nmHLSeries.clearAll();
        m550nmPointsSeries.clearAll();
        m550nmLineSeries.clearAll();
        Arrlst550nmPoints.clear();

        m630nmHLSeries.clearAll();
        m630nmPointsSeries.clearAll();
        m630nmLineSeries.clearAll();
        Arrlst630nmPoints.clear();

        ArrlstTestTime.clear();
        mDataHolder.clear();
    }

    /*===============Add Point Methods ========================*/
    public void addPointforPlot(ArrayList<Double> aryPlotPoint, int nSeriesType,boolean isFromPredictivePage){
        // Value i is plotted at x = i + 1. When the flag is false the last element is dropped; for
        // example, 5 values plot 4 points at x 1 to 4. An empty list with the flag false gives -1
        // and the > 0 check skips it. A series type other than 0, 1 or 2 adds nothing. If an
        // element throws, for example a null value, the catch keeps the points already added.
        int nPlotPointCount = aryPlotPoint.size();
        mBlnFromPredictivePage = isFromPredictivePage;
        if(!isFromPredictivePage)
            nPlotPointCount = nPlotPointCount-1;
        if(nPlotPointCount >0){
            if(nSeriesType==0){
                try{
                    for (int i=0;i<nPlotPointCount;i++){
                        m430nmPointsSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        m430nmLineSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        Arrlst430nmPoints.add(aryPlotPoint.get(i));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(nSeriesType==1){
                try{
                    for (int i=0;i<nPlotPointCount;i++){
                        m550nmPointsSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        m550nmLineSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        Arrlst550nmPoints.add(aryPlotPoint.get(i));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(nSeriesType==2){
                try{
                    for (int i=0;i<nPlotPointCount;i++){
                        m630nmPointsSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        m630nmLineSeries.add(i+1, aryPlotPoint.get(i).floatValue());
                        Arrlst630nmPoints.add(aryPlotPoint.get(i));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Row count follows the 430 list, so the 550 and 630 lists must be at least as long, or get
     * throws here with no catch. Calling it twice without clearALL appends the rows again.
     */
    public void setDataPoint(){
        for (int i=0;i<Arrlst430nmPoints.size();i++){
            DataHolder dataRow = new DataHolder();
            dataRow.dbl430nm = Arrlst430nmPoints.get(i);
            dataRow.dbl550nm = Arrlst550nmPoints.get(i);
            dataRow.dbl630nm = Arrlst630nmPoints.get(i);
            mDataHolder.add(dataRow);
        }
    }

    /**
     * Trims the list the same way as addPointforPlot, using the flag that call stored, so
     * timestamp i lines up with the point at x = i + 1.
     */
    public void setTestTime(ArrayList<Long> aryTestDate){
        int nPlotPointCount = aryTestDate.size();

        if(!mBlnFromPredictivePage)
            nPlotPointCount = nPlotPointCount-1;

        if(nPlotPointCount >0){
            try{
                for (int i=0;i<nPlotPointCount;i++){
                    ArrlstTestTime.add(aryTestDate.get(i));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }
    /*===============Add Point Methods ========================*/

    private void highlightDatapoint(DataPointInfo dp){
        if(dp!=null){
            try{
                // The tap's X is truncated to an int. For example, x 3.0 reads row index 2 and
                // highlights x 3 on every chart. The old highlights are cleared first, so an index
                // with no row leaves all three charts with no highlight after the exception is
                // caught.
                int nDataIndex = (int) dp.x;
                m430nmHLSeries.clearAll();
                m550nmHLSeries.clearAll();
                m630nmHLSeries.clearAll();
                m430nmHLSeries.add(nDataIndex,(float)(mDataHolder.get(nDataIndex-1).dbl430nm));
                m550nmHLSeries.add(nDataIndex,(float)(mDataHolder.get(nDataIndex-1).dbl550nm));
                m630nmHLSeries.add(nDataIndex, (float) (mDataHolder.get(nDataIndex - 1).dbl630nm));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills the static text fields of NDFilterTrendDlg for the tapped index. Any exception is
     * swallowed with no log, so fields after the failing step keep their old text.
     */
    private void SetDetailsLegend(DataPointInfo dp){
        if(dp!=null){
            try {
                int nDataIndex = (int) dp.x;
                float fData;
                String strData;
                nDataIndex = nDataIndex-1;

                NDFilterTrendDlg.txtCoordinate430nm.setVisibility(View.VISIBLE);
                NDFilterTrendDlg.txtCoordinate550nm.setVisibility(View.VISIBLE);
                NDFilterTrendDlg.txtCoordinate630nm.setVisibility(View.VISIBLE);
                // Date and time fields are only made visible in predictive mode, but their text is
                // still set below in both modes.
                if(mBlnFromPredictivePage) {
                    NDFilterTrendDlg.txtDate.setVisibility(View.VISIBLE);
                    NDFilterTrendDlg.txtTime.setVisibility(View.VISIBLE);
                }

                // The label prefix depends on the mode, test in predictive mode and sample
                // otherwise, and the number shown is the 1-based X position.
                if(mBlnFromPredictivePage)
                    NDFilterTrendDlg.txtCoordinateX.setText(mcontext.getString(R.string.label_Test)+":  "+Integer.toString(nDataIndex+1));
                else
                    NDFilterTrendDlg.txtCoordinateX.setText(mcontext.getString(R.string.str_sample)+":  "+Integer.toString(nDataIndex+1));

                // Needs setTestTime to have stored an entry at this index; otherwise get throws
                // and the value fields below are not updated.
                Date date = getDateAndTime(nDataIndex);
                NDFilterTrendDlg.txtDate.setText("Date: "+Dateformat.format(date));
                NDFilterTrendDlg.txtTime.setText("Time: "+Timeformat.format(date));
                // Each value is rounded to three decimals before display, for example 0.12345
                // shows as 0.123.
                fData = roundUpFloat((Arrlst430nmPoints.get(nDataIndex)).floatValue());
                strData = convertFloatToString(fData);
                NDFilterTrendDlg.txtCoordinate430nm.setText(mcontext.getString(R.string.predictive_Spec430)+": "+strData);

                fData = roundUpFloat((Arrlst550nmPoints.get(nDataIndex)).floatValue());
                strData = convertFloatToString(fData);
                NDFilterTrendDlg.txtCoordinate550nm.setText(mcontext.getString(R.string.predictive_Spec550)+": "+strData);

                fData = roundUpFloat((Arrlst630nmPoints.get(nDataIndex)).floatValue());
                strData = convertFloatToString(fData);
                NDFilterTrendDlg.txtCoordinate630nm.setText(mcontext.getString(R.string.predictive_Spec630)+": "+strData);


            }catch (Exception e){

            }
        }

    }

    /**
     * Redraws all three charts; series and range changes do not appear until this runs.
     */
    public void RefreshView(){
        m430nmGraphCtrl.refreshView();
        m550nmGraphCtrl.refreshView();
        m630nmGraphCtrl.refreshView();
    }

    /**
     * Rounds to three decimals: 1.23456 × 1000 = 1234.56, rounds to 1235, then divided by 1000
     * gives 1.235. Math.round on a float gives an int, so results are capped near ±2,147,483.
     */
    private float roundUpFloat(float i) {
        float result=0;
        int j;
        float k;
        j = Math.round(i*1000);
        k = (float)j/1000;
        result = k;
        return result;
    }

    private String convertFloatToString(float colorValue) {
        return Float.toString(colorValue);
    }

    /**
     * One row per X position, holding the value of each of the three series at that index.
     */
    class DataHolder {

        public double dbl430nm;
        public double dbl550nm;
        public double dbl630nm;

    }

    /**
     * Timestamps are treated as epoch milliseconds; the toString and parseLong round trip returns
     * the same long value.
     */
    private Date getDateAndTime(int nIndex){
        long mTestTime = Long.parseLong(ArrlstTestTime.get(nIndex).toString());
        return new Date(mTestTime);
    }


    /*=======================Graph Callback Methods Start===========================*/

    @Override
    public void onClick(DataPointInfo dp) {
        // Highlights before refreshing so the new marker is drawn, then updates the details text.
        if(dp !=null){
            float xData = dp.x;
            highlightDatapoint(dp);
            RefreshView();
            SetDetailsLegend(dp);
        }
    }

    @Override
    public void onTouchGraph(float v, float v1) {
        // The touch X is applied to all three charts, so they pan together and stay aligned by
        // sample index.
        m430nmGraphCtrl.setPositionX(v);
        m550nmGraphCtrl.setPositionX(v);
        m630nmGraphCtrl.setPositionX(v);
        RefreshView();
    }
    /*=======================Graph Callback Methods End ===========================*/
}
