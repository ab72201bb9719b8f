package com.belnetra.essentials.customplotctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.ListView.DrawableListAdapter;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.legendctrl.ILegendCtrl;
import com.belnetra.essentials.legendctrl.LegendCtrl;

import java.util.ArrayList;
import java.util.List;

public class GraphCtrl extends LinearLayout {



    /**
     * Entry of the series list. Name and color are copied when the series is added and reused
     * whenever a page is rebuilt. The id is a double to match the double ids of the public
     * methods.
     */
    class DataSeries
    {
        public String mName;
        public int mColor;
        public double UniqueId;
        public ISeries dataseries;
    }
    public VerticalSeekBar mVerticalSeekbar;
    View mLegStatusLayout;
    private Context mContext;
    LinearLayout mLegendLayout;
    private LinearLayout mGraphLayout;
    private GraphView mGraphView;
    private LegendCtrl mLegendCtrl;
    ILegendCtrl mLegendCallback=null;
    /**
     * Series before mStartOffsetIndex belong to no page. The page shown covers indices mStartIndex
     * to mStartIndex + mPlotsShown - 1.
     */
    private List<DataSeries> mSeries=new ArrayList<>();
    private int mUniqueID=0;
    /**
     * Must stay above zero, because every page computation divides by it.
     */
    private int mPlotsShown=10;  //number of plots to be shown (page size)
    List<Integer> mDisplayList=new ArrayList<>();  //maintains list of all ids to be plotted.
    private int mStartIndex=0;   //used to maintain the index of pages in list when the Next / prev clicks occurs.
    private int mCurrentPage=1;  //current page number shown in the legend.
    private int mStartOffsetIndex=0;    //starting offsetvalue of the list ex: plotting started from 4 instead of 0
    private boolean mEnableLegendPanel=true;
    boolean mHighLightDataPoint=false;



    /***
     * Constructor of GraphCtrl
     * @param context context of the activity
     */
    public GraphCtrl(Context context) {
        super(context);
        mContext=context;
        initializeView();
    }


    /**
     * Initialize the graph control view with legend control (Right side)
     * Adding the Graph view with its parent layout (Graph layout) which has left side of landscape view,
     * adding the Vertical seek bar into its parent graph layout.
     * Graph layout and Legend layout added into Graph control.
     *
     */
    private void initializeView() {
        mGraphLayout=new LinearLayout(mContext);
        mLegendLayout=new LinearLayout(mContext);
        mLegStatusLayout=new View(mContext);
        mVerticalSeekbar=new VerticalSeekBar(mContext);
        mVerticalSeekbar.setMax(100);
        mGraphView=new GraphView(mContext,this);


        // Width 0 with weight 1 lets the graph view take whatever the fixed-width seek bar leaves.
        LinearLayout.LayoutParams paramsview=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsview.weight= 1;
        mGraphLayout.addView(mGraphView,paramsview);
        int width=(int)getContext().getResources().getDimension(R.dimen.verticalseekbar_layout_width);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0,14,0,45);
        mGraphLayout.addView(mVerticalSeekbar,params);
        // The seek bar stays hidden until slider zoom is turned on.
        mVerticalSeekbar.setVisibility(GONE);

        // Graph and legend panels both have width 0, so they split the width by weight, 80 to 17.
        LinearLayout.LayoutParams paramsgraphHeldLayout=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsgraphHeldLayout.weight=80;
        paramsgraphHeldLayout.setMargins(0,5,0,5);
        addView(mGraphLayout,paramsgraphHeldLayout);

        mLegendLayout.setOrientation(VERTICAL);

        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(2,2,2,2);
        params1.weight=17;
        mLegendLayout.setBackgroundColor(Color.WHITE);
        addView(mLegendLayout,params1);
        mLegendCtrl=new LegendCtrl(mContext,this);
        mLegendCtrl.setOrientation(VERTICAL);

        // Height 0 with weight 70 lets the legend share the panel height, by weight, with a status
        // layout added later.
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,0);
        params2.weight=70;

        mLegendLayout.addView(mLegendCtrl,params2);
        mGraphLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds custom layout to the GraphCtrl.
     * Function inflates the specified layout and adds it to the
     * legend panel below the legend control.
     * @param id layout id
     * @param weight layout weight of the added view
     */
    public void setLegendStatusLayout(int id,int weight) {
        // Inflating with no parent drops the root layout parameters of the resource, so the ones
        // built below apply. Each call adds another view, and earlier ones stay in the panel.
        mLegStatusLayout= LayoutInflater.from(mContext).inflate(id, null);

        LinearLayout.LayoutParams params=new  LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,0);
        params.weight=weight;
        mLegendLayout.addView(mLegStatusLayout,params);
    }

    /**
     * @param view dervied from view class,
     */
    public void setLegendStatusLayout(View view,int weight) {
        // Each call adds this view alongside any earlier status view.
        mLegStatusLayout=view;
        LinearLayout.LayoutParams params=new  LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,0);
        params.weight=weight;
        mLegendLayout.addView(mLegStatusLayout,params);
    }

    /**
     * Add dataseries to the graph.
     * Method adds specified dataseries to the series collection. The datasereies is added
     * to legend control if it's status is set to true where the legend can be selected by user
     * and make it visible or invisible in graph.
     * @param dataseries instance of dataseries that is to be added to GraphCtrl
     * @return id of the dataseris.
     */
    public int addDataSeries(final ISeries dataseries){

        // resetLegendOptions sets the start to 0 without touching the offset. Pull it back so
        // paging begins at the first series past the offset.
        if(mStartIndex<mStartOffsetIndex)
        {
            mStartIndex=mStartOffsetIndex;
        }

        // A series meant for the legend is always added on the last page, so jump there first.
        // With 15 series at 10 per page, this shows series 10 to 14 and the new one becomes the
        // sixth entry.
        if(dataseries.getAddtoLegendStatus()) {
            computePageStatus();
            if(getCurrentPage() != getPageCount()) {
                setPage(getPageCount());
            }
        }
        DataSeries ds=new DataSeries();
        ds.UniqueId=mUniqueID;
        ds.dataseries=dataseries;
        ds.mName=dataseries.getSeriesName();
        ds.mColor=dataseries.getColor();
        mSeries.add(ds);
        mDisplayList.add(mUniqueID);
        if(mLegendCtrl.getCount() < mPlotsShown) {
            if(dataseries.getAddtoLegendStatus()) {
                mLegendCtrl.addData(dataseries.getSeriesName(), mUniqueID, dataseries.getColor(),dataseries.getDrawStatus());
            }
            mGraphView.addDataSeries(dataseries, mUniqueID);
        }
        else
        {
            // The legend page is full, so clear it and make the new series, now at index size - 1,
            // the first entry of a new page. With 20 series on two full pages, the 21st opens page
            // 3 with one entry.
            if(dataseries.getAddtoLegendStatus()) {
                mStartIndex=mPlotsShown;
                clearData();
                mStartIndex=mSeries.size()-1;
                mLegendCtrl.addData(dataseries.getSeriesName(), mUniqueID, dataseries.getColor(),dataseries.getDrawStatus());
            }
            // A series without a legend entry is drawn on the current page even when that page is
            // full, and the start index does not move.
            mGraphView.addDataSeries(dataseries, mUniqueID);
        }
        computePageStatus();
        mUniqueID++;
        // Returns the id just assigned. Ids rise by one per add and only clearAll restarts them at
        // 0, so ids of removed series are not handed out again before that.
        return (mUniqueID-1);
    }
     public void showAll(Boolean value)
    {
        // Only series on the current page change their draw status, and the legend takes the same
        // value.
        ArrayList<Double> arrPlotsID = getCurrentPageUID();
        for (int i = 0; i < arrPlotsID.size(); i++) {
            ISeries dataseries = getDataSeries(arrPlotsID.get(i));
            if(dataseries!=null) {
                dataseries.setDrawStatus(value);
            }
        }
        mLegendCtrl.showAll(value);
        refreshView();
    }

    public int getCurrentPage()
    {
        int offset = 0;
        // Pages count from the offset and start at 1. A start below the offset counts as page 1.
        int startIndex=mStartIndex-mStartOffsetIndex;
        if (startIndex < 0) {
            startIndex = 0;
        }
        offset = (startIndex / mPlotsShown) + 1;
        return offset;
    }

    /*
        Add dataseries to the graph .. Method explained above
    */
    public int addDataSeries(final ISeries dataseries,int index){

        // Same as the method above, but the series is inserted at a position relative to the start
        // offset instead of appended.
        if(mStartIndex<mStartOffsetIndex) {
            mStartIndex=mStartOffsetIndex;
        }

        if(dataseries.getAddtoLegendStatus()) {
            computePageStatus();
            if(getCurrentPage() != getPageCount()) {
                setPage(getPageCount());
            }
        }
        DataSeries ds=new DataSeries();
        ds.UniqueId=mUniqueID;
        ds.dataseries=dataseries;
        ds.mName=dataseries.getSeriesName();
        ds.mColor=dataseries.getColor();
        // List.add throws IndexOutOfBoundsException unless offset + index lies between 0 and the
        // current size.
        mSeries.add(mStartOffsetIndex + index,ds);
        mDisplayList.add(mUniqueID);

        if(mLegendCtrl.getCount() < mPlotsShown) {
            if(dataseries.getAddtoLegendStatus()) {
                mLegendCtrl.addData(dataseries.getSeriesName(), mUniqueID, dataseries.getColor(), index,dataseries.getDrawStatus());
            }
            mGraphView.addDataSeries(dataseries, mUniqueID);
        }
        else
        {
            if(dataseries.getAddtoLegendStatus()) {
                mStartIndex=mPlotsShown;
                clearData();
                mStartIndex=mStartOffsetIndex + index;
                mLegendCtrl.addData(dataseries.getSeriesName(), mUniqueID, dataseries.getColor(),index,dataseries.getDrawStatus());
            }
            mGraphView.addDataSeries(dataseries, mUniqueID);
        }
        computePageStatus();
        mUniqueID++;
        return (mUniqueID-1);
    }

    public int getStartIndex()
    {
        // Distance of the start from the offset. abs keeps it positive when resetLegendOptions has
        // left the start below the offset; start 0 with offset 4 gives 4.
        return Math.abs(mStartIndex-mStartOffsetIndex);
    }

    private void computePageStatus()
    {
        // Same formula as getCurrentPage, cached in mCurrentPage for setPageStatus. Run it after
        // every change of mStartIndex and before setPageStatus. Start 23, offset 3 and 10 per page
        // give (20 / 10) + 1 = page 3.
        int pos = mStartIndex-mStartOffsetIndex;//pos beyond startOffsetIndex is calculated
        if(pos<0)
        {
            pos=0;
        }
        mCurrentPage = pos / mPlotsShown;
        mCurrentPage = mCurrentPage + 1;
    }

    /*
   Text showing the Current / Total pages on the legend control is set here.
        Next and Previous buttons on the Legend control enabled and disabled.
*/
    public void setPageStatus()
    {
        int count = getPageCount();
        // Expects mCurrentPage already updated by computePageStatus.
        mLegendCtrl.setPageStatus(mCurrentPage + "/" + count);
        mLegendCtrl.setPageCount("" + mCurrentPage,"" + count);
        // With a single page both buttons end up disabled.
        if (mCurrentPage == 1) {
            mLegendCtrl.setPrevEnable(false);
        } else {
            mLegendCtrl.setPrevEnable(true);
        }
        if (mCurrentPage == count) {
            mLegendCtrl.setNextEnable(false);
        } else {
            mLegendCtrl.setNextEnable(true);
        }
    }

    /**
     * Function computes the total number of pages in selected graph.
     * @return number of pages.
     */
    public int getPageCount() {
        // Integer division truncates toward zero, so an empty list gives (-1 / 10) + 1 = 1 page.
        // With 25 series, offset 0 and 10 per page it gives (24 / 10) + 1 = 3. An mPlotsShown of
        // zero throws ArithmeticException here and in every other page computation.
        int iCount = ((mSeries.size() - mStartOffsetIndex - 1)  / mPlotsShown) + 1;

        if (iCount == 0) {
            iCount = 1;
        }
        return iCount;
    }

    /**
     * Function sets the specified page number into the graph.
     * @param pageindex page number to be set.
     */
    public void setPage(int pageindex) {
        int pos = mStartIndex - mStartOffsetIndex;
        if(pos<0)
        {
            pos=0;
        }

        // Number of steps to the target page: positive moves back, negative moves forward. Going
        // from page 1 to page 3 gives iter = 1 - 3 = -2, so the forward loop runs twice.
        int iter = ((pos / mPlotsShown) + 1) - pageindex;
        int iIndex = -1;
        if (iter < 0) {
            for (int i = 0; i < Math.abs(iter); i++) {
                // Each forward step uses the same bounds as onlegendNextClick, and iIndex ends as
                // the exclusive end of the page reached. With 25 series, start 0 and 10 per page,
                // step one gives end 20 and start 10, and step two gives end 25 and start 20.
                if ((mStartIndex + mPlotsShown + mPlotsShown) <= mSeries.size()) {
                    iIndex = mStartIndex + mPlotsShown + mPlotsShown;
                } else {
                    if (mSeries.size() > (mStartIndex + mPlotsShown)) {
                        iIndex = mSeries.size();
                    }
                }
                // A step that finds no series past the current page leaves the start alone. If no
                // step could move, iIndex stays -1 and nothing is redrawn.
                if (iIndex != -1) {
                    mStartIndex = mStartIndex + mPlotsShown;
                }
            }
        } else {
            for (int i = 0; i < Math.abs(iter); i++) {
                int idx=mStartIndex- mStartOffsetIndex;
                if ((idx - mPlotsShown) >= 0) {
                    mStartIndex = mStartIndex - mPlotsShown;
                }
            }
            // This branch always sets an end, so the page is rebuilt even when iter is 0.
            // removeDataSeries relies on that to redraw the page.
            iIndex = mStartIndex + mPlotsShown;
        }

        if (iIndex != -1) {
            clearData();
            if(mLegendCallback != null && mEnableLegendPanel) {
                // The callback is notified through onlegendNextClick whichever direction the page
                // moved.
                mLegendCallback.onlegendNextClick();
            }

            for (int i = mStartIndex; i < iIndex; i++)
            {
                // In the backward branch the end can pass the list size on a short last page,
                // hence the bound check.
                if(mSeries.size() > i) {
                    if(mSeries.get(i).dataseries.getAddtoLegendStatus()) {
                        mLegendCtrl.addData(mSeries.get(i).mName, mSeries.get(i).UniqueId, mSeries.get(i).mColor,mSeries.get(i).dataseries.getDrawStatus());
                    }
                    mGraphView.addDataSeries(mSeries.get(i).dataseries, mSeries.get(i).UniqueId);
                }
            }
        }
        computePageStatus();
        setPageStatus();
        refreshView();
    }

    /*
       Add next set of items List view and increments the start counter by page size
         if certain items were not shown on the user interface child views of the panned surface view are
         cleared.
    */
    public void onlegendNextClick() {

        int iIndex = -1;
        // A next page exists only if some series lies past the current page. iIndex is the end of
        // that next page, capped at the list size. With 25 series, start 10 and 10 per page, 30
        // exceeds 25, so the page shows series 20 to 24.
        if ((mStartIndex + mPlotsShown + mPlotsShown) <= mSeries.size()) {
            iIndex = mStartIndex + mPlotsShown + mPlotsShown;
        } else {
            if (mSeries.size() > (mStartIndex + mPlotsShown)) {
                iIndex = mSeries.size();
            }
        }

        if (iIndex != -1) {
            // Clear before moving the start, since clearData removes graph series through the
            // legend entries of the page being left.
            clearData();
            mStartIndex = mStartIndex + mPlotsShown;


            if(mLegendCallback != null && mEnableLegendPanel) {
                mLegendCallback.onlegendNextClick();
            }

            for (int i = mStartIndex; i < iIndex; i++)
            {
                if(mSeries.get(i).dataseries.getAddtoLegendStatus()) {
                    mLegendCtrl.addData(mSeries.get(i).mName, mSeries.get(i).UniqueId, mSeries.get(i).mColor,mSeries.get(i).dataseries.getDrawStatus());
                }
                mGraphView.addDataSeries(mSeries.get(i).dataseries, mSeries.get(i).UniqueId);
            }
        }
        // In highlight mode the first selected legend item on the new page goes to onItemClick, so
        // the highlight follows the page. This also runs when the page did not change.
        if(mHighLightDataPoint)
        {
            if(mLegendCallback!=null) {
                if(getSelectedItems().size()>0 && mEnableLegendPanel){
                    mLegendCallback.onItemClick(getSelectedItems().get(0));
                }
            }
        }
        computePageStatus();
        setPageStatus();
        refreshView();
    }

    public ArrayList<Double> getSelectedItems()
    {
        return mLegendCtrl.getSelectedItems();
    }

    public ArrayList<Double> getCurrentPageUID() {

        ArrayList<Double> arrUid = new ArrayList<>();
        // Covers every series on the page, including ones without a legend entry.
        for (int i = mStartIndex; i < (mStartIndex + mPlotsShown); i++) {
            if(i<mSeries.size()) {
                arrUid.add(mSeries.get(i).UniqueId);
            }
        }
        return arrUid;
    }
    /*
        Add previous set of items List view and decrements the start counter by page size
         if certain items were not shown on the user interface child views of the panned surface view are
         cleared.
    */
    public void onlegendPrevClick() {
        int idx = mStartIndex - mStartOffsetIndex;
        // Moving back needs a whole page between the offset and the start. The loop below relies
        // on that earlier page being full and reads all mPlotsShown entries without a bound check.
        if ((idx - mPlotsShown) >= 0) {
            clearData();
            mStartIndex = mStartIndex - mPlotsShown;

            if(mLegendCallback != null && mEnableLegendPanel){
                mLegendCallback.onlegendPrevClick();
            }

            for (int i = mStartIndex; i < (mStartIndex + mPlotsShown); i++) {
                if(mSeries.get(i).dataseries.getAddtoLegendStatus()) {
                    mLegendCtrl.addData(mSeries.get(i).mName, mSeries.get(i).UniqueId, mSeries.get(i).mColor,mSeries.get(i).dataseries.getDrawStatus());
                }
                mGraphView.addDataSeries(mSeries.get(i).dataseries, mSeries.get(i).UniqueId);
            }
        }
        if(mHighLightDataPoint)
        {
            if(mLegendCallback!=null) {
                if(getSelectedItems().size()>0 && mEnableLegendPanel){
                    mLegendCallback.onItemClick(getSelectedItems().get(0));
                }
            }
        }
        computePageStatus();
        setPageStatus();
        refreshView();
    }

    /**
     * Function clears the dataseries from graph view, graph can
     * be updated by adding other dataseries to the collection.
     */
    private void clearData() {
        // Only series that have a legend entry are removed from the graph, by the id stored in the
        // legend, so this must run before clearAll empties the legend. Series added without a
        // legend entry stay drawn.
        for (int i = 0; i < mLegendCtrl.getCount(); i++) {
            mGraphView.removeDataSeries(mLegendCtrl.getData(i).mUniqueID);
        }
        mLegendCtrl.clearAll();
        // The page text is emptied, and callers that change page write it again through
        // setPageStatus.
        mLegendCtrl.setPageStatus("");
    }

    /**
     * Function sets custom status text in legend control.
     * @param text text to be set as a page status.
     */
    public void setLegendPageStatus(String text) {
        mLegendCtrl.setPageStatus(text);
    }

    /**
     * Function resets legend control i.e. set page status to its default and
     * start index to zero.
     *
     */
    public void resetLegendOptions() {
        mLegendCtrl.setPageStatus("1/1");
        // The start goes to 0 even when an offset is set; the next addDataSeries moves it back to
        // the offset.
        mStartIndex = 0;
    }

    /**
     * Set starting offsetindex, used in the landscape removing the element from legend control
     */
    public void setStartOffsetIndex(int iIndex)
    {
        mStartOffsetIndex=iIndex;
        // Series before the offset leave paging, and the first page now begins at the offset.
        // Legend and graph are not redrawn here.
        mStartIndex = mStartOffsetIndex;
        computePageStatus();
    }
    /**
     * Get starting offsetindex, used in the landscape removing the element from legend control
     */
    public int getStartOffsetIndex()
    {
        return mStartOffsetIndex;
    }

    /**
     * Sets maximum number of plots to show.
     * @param plots number of plots to be shown.
     */
    public void setPlotsShown(int plots) {
        mPlotsShown = plots;
        // Rebuilds page 1 from the offset. Every series on that page is marked drawable again,
        // while series on other pages keep their draw status.
        clearData();
        for (int i = mStartOffsetIndex; i < (mStartOffsetIndex + mPlotsShown); i++) {
            if(mSeries.size() > i) {
                if(mSeries.get(i).dataseries.getAddtoLegendStatus()) {
                    mLegendCtrl.addData(mSeries.get(i).mName, mSeries.get(i).UniqueId, mSeries.get(i).mColor,true);
                }
                mSeries.get(i).dataseries.setDrawStatus(true);
                mGraphView.addDataSeries(mSeries.get(i).dataseries, mSeries.get(i).UniqueId);
            }
        }
        // Paging restarts at page 1, whatever page was shown before.
        mStartIndex = mStartOffsetIndex;
        computePageStatus();
        setPageStatus();
        refreshView();
    }
    public int getPlotsShown() {
        return mPlotsShown;
    }

    /**
     * Function used to change the visibility of the legend control.
     * @param show true for show and false to hide.
     */
    public void setlegendCtrlPanelVisible(boolean show)
    {
        mLegendCtrl.setlegendCtrlPanelVisible(show);
    }

    public void updateData(double UID,String name, List<PointF> dataseries,int color)
    {
        // Any exception is dropped. If it happens mid-copy, for example on a null point list, the
        // series keeps its new name and color with only the points copied so far.
        try {
            for (int i = 0; i < mSeries.size(); i++) {
                // Every series with a matching id is rewritten, and its old points are cleared
                // before the new ones go in.
                if (mSeries.get(i).UniqueId == UID) {
                    mSeries.get(i).mName=name;
                    mSeries.get(i).mColor=color;
                    mSeries.get(i).dataseries.setSeriesName(name);
                    mSeries.get(i).dataseries.setColor(color);
                    mSeries.get(i).dataseries.clearAll();
                    for (int j = 0; j < dataseries.size(); j++) {
                        mSeries.get(i).dataseries.add(dataseries.get(j).x, dataseries.get(j).y);
                    }
                }
            }
            mLegendCtrl.updateName(UID, name);
        }catch (Exception ex)
        {

        }

    }

    /**
     * Set name to Legend control
     * @param seriesID
     * @param name
     */
    public void setSeriesName(double seriesID,String name)
    {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == seriesID) {
                // mName is the copy used when a page is rebuilt, so it is renamed along with the
                // series. Only the first match changes.
                mSeries.get(i).mName=name;
                mSeries.get(i).dataseries.setSeriesName(name);
                break;
            }
        }
        mLegendCtrl.updateName(seriesID, name);
    }

    /**
     * Function fetches the total number of series added to the collection.
     * @return number representing series added to the collection.
     */
    public int getSeriesCount() {
        return mSeries.size();
    }

    /**
     * Function returns the instance of dataseries for specified Unique
     * ID from the series collection.
     * @param seriesID instance of dataseries for which UID is specified.
     * @return resultant dataseries.
     */
    public ISeries getDataSeries(double seriesID) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == seriesID) {
                return mSeries.get(i).dataseries;
            }
        }
        // Null when no series has this id.
        return null;
    }

    /**
     * Function removes the dataseries from collection marked by their unique ID.
     * @param seriesID UID of the dataseries that is to be removed.
     */
    public void removeDataSeries(double seriesID) {
        // Only the first series with this id is removed, and an unknown id still rebuilds the
        // page.
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == seriesID) {
                mSeries.remove(i);
                break;
            }
        }
        mGraphView.removeDataSeries(seriesID);
        mLegendCtrl.removeData(seriesID);
        // The shown page is redrawn in place by setPage, or the last page if it is gone, and the
        // series keep their draw status. A start below the offset goes back to the offset first.
        if (mStartIndex < mStartOffsetIndex) {
            mStartIndex = mStartOffsetIndex;
        }
        if (getPageCount() < getCurrentPage()) {
            setPage(getPageCount());
        } else {
            setPage(getCurrentPage());
        }
    }

    /*
        removes dataseries from the series collection.
     */
    public void removeDataseriesatIndex(int index)
    {
        // This index is absolute in the series list, while getDataSeriesByIndex, renameDataSeries
        // and getUid add the start offset. A negative index throws IndexOutOfBoundsException.
        if(index < mSeries.size()) {
            removeDataSeries(mSeries.get(index).UniqueId);
        }
    }

    /**
     * Id of dataseries that is to be visible on top of series collections.
     * @param seriesID unique ID of dataseries.
     */
   public void setTopSeriesID(double seriesID)
    {
        mGraphView.setTopSeriesID(seriesID);
    }

    /**
     * Sets color of the dataseries specified by the UID parameter.
     * @param seriesID unique ID of the series to which the specified color is to be applied.
     * @param color    color that is to applied to the specified series.
     */
    public void setSeriesColor(double seriesID, int color) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == seriesID) {
                mSeries.get(i).mColor=color;
                mSeries.get(i).dataseries.setColor(color);
                break;
            }
        }
    }

    /**
     * Function returns color of the dataseries specified by UID
     * @param UID
     * @return
     */
    public int getSeriesColor(double UID)
    {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == UID) {
                return mSeries.get(i).dataseries.getColor();
            }
        }
        // An unknown id yields white rather than an error.
        return Color.WHITE;
    }
    public boolean getSeriesDrawStatus(double UID)
    {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == UID) {
                return mSeries.get(i).dataseries.getDrawStatus();
            }
        }
        return false;
    }
    /**
     * Function resets or alters panned surface view's starting x position.
     * @param posx starting x position of a panned surface view.
     */
    public void setPositionX(float posx) {
         mGraphView.setPositionX(posx);
    }

    /**
     * Sets minimum value of X-axis. Values less than specified
     * minimum are not plotted.
     * @param minx minimum value of X-axis.
     */
    public void setXAxisMin(double minx) {
        mGraphView.setXAxisMin(minx);
    }

    /**
     * Function fetches the minimum value of X-axis.
     * @return minimum value of X-axis
     */
    public double getXAxisMin()
    {
        return mGraphView.getXAxisMin();
    }
    public ArrayList<Double> getPannedCoordinates()
    {
        return mGraphView.getPannedCoordinates();
    }
    /**
     * Sets minimum value of Y-axis. Values less than specified
     * minimum are not plotted.
     * @param miny minimum value of Y-axis.
     */
    public void setYAxisMin(double miny) {
        mGraphView.setYAxisMin(miny);
    }

    /**
     * Function fetches the minimum value of Y-axis.
     * @return minimum value of Y-axis
     */
    public double getYAxisMin()
    {
        return mGraphView.getYAxisMin();

    }
    /**
     * Sets maximum value of X-axis. Values above specified
     * maximum are not plotted.
     * @param maxx maximum value of X-axis.
     */
    public void setXAxisMax(double maxx) {
        mGraphView.setXAxisMax(maxx);
    }

    /**
     * Function fetches the maximum value of X-axis.
     * @return maximum value of X-axis
     */
    public double getXAxisMax()
    {
        return mGraphView.getXAxisMax();

    }
    /**
     * Sets maximum value of Y-axis. Values above specified
     * maximum are not plotted.
     * @param maxy maximum value of Y-axis.
     */
    public void setYAxisMax(double maxy) {
        mGraphView.setYAxisMax(maxy);
    }

    /**
     * Function fetches the maximum value of Y-axis.
     * @return maximum value of Y-axis
     */
    public double getYAxisMax()
    {
        return mGraphView.getYAxisMax();
    }

    /**
     * Sets number of labels to show on X-axis.
     * @param count desired number of labels to show on X-axis.
     */
    public void setXLabelsCount(int count) {
        mGraphView.setXLabelsCount(count);
    }

    /**
     * Sets number of labels to show on Y-axis.
     * @param count desired number of labels to show on Y-axis.
     */
    public void setYLabelsCount(int count) {
        mGraphView.setYLabelsCount(count);
    }

    /**
     * Sets number of labels to show on the right Y-axis.
     * @param count desired number of labels to show on the right Y-axis.
     */
    public void setYLabelsCountRight(int count) {
        mGraphView.setYLabelsCountRight(count);
    }
    /**
     * Function sets the minimum and maximum values for X,Y-axis.
     * @param maxx maximum value for X-axis.
     * @param minx minimum value for X-axis.
     * @param maxy maximum value for Y-axis.
     * @param miny minimum value for Y-axis.
     */
    public void setAxisLimits(double maxx, double minx, double maxy, double miny) {
        mGraphView.setAxisLimits(maxx, minx, maxy, miny);
    }

    /**
     * Function sets the title of X-axis.
     * @param title desired title for X-axis.
     */
    public void setXAxisTitle(String title) {
        mGraphView.setXAxisTitle(title);
    }

    /**
     * Function sets the title of Y-axis.
     * @param title desired title for Y-axis.
     */
    public void setYAxisTitle(String title) {
        mGraphView.setYAxisTitle(title);
    }

    /**
     * Function sets X-axis label color.
     * @param color desired color for X-axis label.
     */
    public void setXAxisLabelColor(int color) {
        mGraphView.setXAxisLabelColor(color);
    }

    /**
     * Function sets Y-axis label color.
     * @param color desired color for Y-axis label.
     */
    public void setYAxisLabelColor(int color) {
        mGraphView.setYAxisLabelColor(color);
    }

    /**
     * Axis title color; currently has no effect.
     *
     * @param color desired color.
     */
    public void setAxisTitleColor(int color) {

    }

    /**
     * Axis title font size; currently has no effect.
     *
     * @param size desired size for axis title.
     */
    public void setAxisTitleFontSize(final float size) {

    }



    /**
     * Function allows must enable Y-axis on right side of graph.
     * @param flag true to set Y-axis on right side of graph and
     *             false to set it to left side of graph.
     */
    public void setEnableRightYAxis(boolean flag) {
        mGraphView.setEnableRightYAxis(flag);
    }

    /**
     * Function sets minimum value for Y-axis on right side of the graph.
     * @param miny minimum value for Y-axis
     *             on the right side of the graph.
     */
    public void setYAxisMinRight(double miny) {
        mGraphView.setYAxisMinRight(miny);
    }

    /**
     * Function sets maximum value for Y-axis on right side of the graph.
     * @param maxy maximum value for Y-axis
     *             on the right side of the graph.
     */
    public void setYAxisMaxRight(double maxy) {
        mGraphView.setYAxisMaxRight(maxy);
    }

    /**
     * Function sets the title of Y-axis on the right side of the graph.
     * @param title desired title of the Y-axis on the
     *              right side of the graph.
     */
    public void setYAxisTitleRight(String title) {
        mGraphView.setYAxisTitleRight(title);
    }

    /**
     * Function sets color for Y-axis on the right side of the graph.
     * @param color desired color for the Y-axis on the
     *              right side of the graph.
     */
    public void setYAxisLabelColorRight(int color) {
        mGraphView.setYAxisLabelColorRight(color);
    }

    /**
     * Function sets background color for the graph.
     * @param color desired background color of the graph.
     */
    public void setGraphBackgroundColor(int color) {
        mGraphView.setGraphBackgroundColor(color);
    }

    /**
     * Function sets the color for margins of the graph.
     * @param color desired color for margins of the graph.
     */
    public void setMarginColor(int color) {
        mGraphView.setMarginColor(color);
    }

    /**
     * Function checks whether pan position exceeds
     * specified limits and if so, resets the pan to min
     * or max of specified X-axis or Y-axis.
     * @param value if the flag is true limits of the pan
     *              is checked against max/min values of the axis
     *              else it is ignored.
     */
    public void checkPanLimits(boolean value) {
        mGraphView.checkPanLimits(value);
    }

    /**
     * Function enables X-axis, Y-axis, Right Y-axis paning on the graph.
     * @param scroll true to enable panning of X and Y-axis
     *               false to disable it.
     */
    public void setEnablePaning(boolean scroll) {
        mGraphView.setEnablePaning(scroll);
    }

    /**
     * Function allows or enables X-axis paning that is the entire
     * X-axis can be paned in whichever direction the user wants based on swipe.
     * @param scroll true to enable panning, false to disable it.
     */
    public void setEnableXAxisPaning(boolean scroll) {
        mGraphView.setEnableXAxisPaning(scroll);
    }

    /**
     * Function allows or enables Y-axis paning that is the entire
     * Y-axis can be paned in whichever direction the user wants based on swipe.
     * @param scroll true to enable panning, false to disable it.
     */
    public void setEnableYAxisPaning(boolean scroll) {
        mGraphView.setEnableYAxisPaning(scroll);
    }

    /**
     * Function allows or disables zoom panel
     * which has a toggle zoom functionality on
     * X and Y-axis.
     * @param show true to show the zoom panel, false to hide it.
     */
    public void setEnableZoomPanel(boolean show) {
        mGraphView.setEnableZoomPanel(show);
    }


    public void setEnableXZoom(boolean show)
    {
        mGraphView.setEnableXZoom(show);
    }
    public void setEnableYZoom(boolean show)
    {
        mGraphView.setEnableYZoom(show);
    }

    /**
     * Function sets grid lines on the graph.
     * @param draw true to enable draw grid on graph i.e.
     *             make it visible to plot, false to disable it.
     */
    public void setEnableGridLines(boolean draw) {
        mGraphView.setEnableGridLines(draw);
    }

    /**
     * Function sets grid lines along the X-axis.
     * @param draw true to enable draw grid on graph i.e.
     *             make it visible to plot, false to disable it.
     */
    public void setEnableXAxisGridLinew(boolean draw) {
        mGraphView.setEnableXAxisGridLinew(draw);
    }

    /**
     * Function sets grid lines along the Y-axis.
     * @param draw true to enable draw grid on graph i.e.
     *             make it visible to plot, false to disable it.
     */
    public void setEnableYAxisGridLinew(boolean draw) {
        mGraphView.setEnableYAxisGridLinew(draw);
    }

    /**
     * Function set the color of the grid lines to plot along the axis.
     * @param color color for the grid lines
     */
    public void setGridLineColor(int color) {
        mGraphView.setGridLineColor(color);
    }

    /**
     * Method shows or hides the legend panel.
     * @param flag
     */
    public void setEnableLegendPanel(boolean flag) {
        // The flag also decides whether paging notifies the legend callback.
        mEnableLegendPanel=flag;
        if(flag)
        {
            mLegendLayout.setVisibility(VISIBLE);
        }
        else
        {
            mLegendLayout.setVisibility(GONE);
        }
    }


    /**
     * Call invalidate to update the views
     */
    public void refreshView() {
        mLegendCtrl.refreshView();
        mGraphView.invalidate();
    }

    /**
     * Set the callback to know about user interactions on the legend control.
     * @param callback used to design and inherit the legend to show custom status information.
     */
    public void setLegendCallback(ILegendCtrl callback) {
        // Kept here as well, because paging and the slider call it directly.
        mLegendCtrl.setLegendCallback(callback);
        mLegendCallback = callback;
    }

    /**
     * Set the callback to know about user interaction on the Axes's of the graph
     * @param callback used to get star and end point values and pass to caller end.
     */
    public void setGraphAreaCallback(IGraphArea callback) {
        mGraphView.setGraphAreaCallback(callback);
    }

    /**
     * Function sets background color for the legend control.
     * @param color desired background color for the legend control
     */
    public void setLegendBackgroundColor(int color) {
        mLegendCtrl.setLegendBackgroundColor(color);
    }

    /**
     * Function sets border color for the legend dialog.
     * @param color border color.
     */
    public void setLegendBorderColor(int color)
    {
        mLegendCtrl.setLegendBorderColor(color);
    }
    /**
     * Set the dimensions used when rendering the view for printing
     */
    public void setPrintDimensions(int x, int y)
    {
        mGraphView.setPrintDimensions(x, y);
    }

    /**
     * Get the View Bitmap to print on the external printer
     */
    public Bitmap getViewBitmap(int dpi, int lineWidth)
    {
        return mGraphView.getViewBitmap(dpi,lineWidth);
    }
    /*
     *  Attaches custom callbacks to the surfaceview
     */
    public void setOnCustomDrawListner(ICustomDraw onCustomDraw) {
        mGraphView.setOnCustomDrawListner(onCustomDraw);
    }
    /*
        @param, handle on to the mode property of the item Selection
     */
    public void setLegendSelectionMode(DrawableListAdapter.MODE mode)
    {
        mLegendCtrl.setLegendSelectionMode(mode);
    }
    /**
     * Method used to zoomin around center view.
     */
    public void zoomIn() {
        mGraphView.zoomIn();
    }

    /**
     * Method used to zoom out around center view.
     */
    public void zoomOut() {
        mGraphView.zoomOut();
    }

    /**
     * Method display the whole data in view area.
     */
    public void zoomFit() {
        mGraphView.zoomFit();
    }

    /*
        @param, Handle for seek bar Slide functionality. usefull in enabling the slider seek bar on the vertical line
        Mode.
     */
    public void setSlider(Boolean value)
    {
        if(value)
        {
            // The ranges list is read as min X, max X, min Y, max Y.
            ArrayList<Double> arrRanges=getRanges();
            double minX = arrRanges.get(0);
            double maxX = arrRanges.get(1);
            double minY = arrRanges.get(2);
            double maxY = arrRanges.get(3);
            mVerticalSeekbar.setVisibility(VISIBLE);
            maxX = Math.abs(maxX);
            maxY = Math.abs(maxY);
            // Progress goes to the top before the listener below is attached, so that listener
            // does not see this change.
            mVerticalSeekbar.setProgress(100);
            mVerticalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    computeSliderRanges(progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

        }
        else
        {
            mVerticalSeekbar.setVisibility(GONE);
        }

    }
    public void computeSliderRanges(int value)
    {
        ArrayList<Double> arrRanges=getRanges();
        double minX = arrRanges.get(0);
        double maxX = arrRanges.get(1);
        double minY = arrRanges.get(2);
        double maxY = arrRanges.get(3);
        // Needs a legend callback, otherwise this throws NullPointerException. The callback gets
        // the progress, from 0 to the 100 set by setMax, and this control so it can apply ranges
        // through setSliderRanges.
        mLegendCallback.slidercallback(value,minX,maxX,minY,maxY,this);
    }
    public void setSliderRanges(double minX,double maxX,double minY,double maxY)
    {
        mGraphView.setSliderRanges(minX,maxX,minY,maxY);
    }
    public void setZoomMode(String mode) {
        // Mode names are compared against the ZoomMode names ignoring case. Any other string gets
        // slider zoom like Slider, and a null mode throws NullPointerException.
        if (mode.compareToIgnoreCase(GraphView.ZoomMode.Slider.toString()) == 0) {
            setSlider(true);
            mGraphView.setEnableZoomPanel(false);
        } else if(mode.compareToIgnoreCase(GraphView.ZoomMode.Button.toString()) == 0) {
            mGraphView.setEnableZoomPanel(true);
            setSlider(false);
            // Only button mode turns pinch zoom off here; the other modes leave it as it was.
            mGraphView.setEnablePinchZoom(false);
        } else if(mode.compareToIgnoreCase(GraphView.ZoomMode.Pinch.toString()) == 0) {
            mGraphView.setEnableZoomPanel(false);
            setSlider(false);
        } else {
            mGraphView.setEnableZoomPanel(false);
            setSlider(true);
        }
        // The mode string is passed on in every case, unknown ones included.
        mGraphView.setZoomMode(mode);
    }

    public void setEnablePinchZoom(boolean flag)
    {
        mGraphView.setEnablePinchZoom(flag);
    }
    public ArrayList<Double> getRanges()
    {
        return mGraphView.getRanges();
    }
    /*
        Returns the series at the given index relative to the start offset.
     */
    public ISeries getDataSeriesByIndex(int index) {
        // The index is relative to the start offset, and past the end the result is null.
        index=mStartOffsetIndex + index;
        if(index<mSeries.size()) {
            if (mSeries.get(index) != null) {
                return mSeries.get(index).dataseries;
            }
        }
        return null;
    }

    /*
        Sets the number of plots per page without refreshing the legend or graph.
     */
    public void setPlotsShown2(int plots) {
        // Changes the page size only. Legend, graph and page text keep the old layout until the
        // next paging call.
        mPlotsShown=plots;
    }

    /*
        rename the item based on index.
     */
    public void renameDataSeries(int index,String text) {
        index = mStartOffsetIndex + index;
        if (index < mSeries.size())
        {
            mSeries.get(index).mName=text;
            mSeries.get(index).dataseries.setSeriesName(text);
            mLegendCtrl.updateName(mSeries.get(index).UniqueId,text);
        }
    }

    public void enableColorInLegendCtrl(boolean flag)
    {
        mLegendCtrl.enableColorInLegendCtrl(flag);
    }

    public void clearAll(){
        this.mGraphView.clearAll();
        this.mLegendCtrl.clearAll();
        mSeries.clear();
        // Ids restart at 0, so ids handed out before may come back. The page size keeps its value.
        this.mUniqueID=0;
        this.mCurrentPage=1;
        this.mStartOffsetIndex=0;
        this.mStartIndex=0;
        this.resetLegendOptions();
    }

    /*Function to get the index of the UID*/
    public int getIndexByUniqueID(double UID)
    {
        for (int i = 0; i < mSeries.size(); i++) {
            if ( mSeries.get(i).UniqueId == UID ) {
                // The result is relative to the offset and negative for series before it.
                return i-mStartOffsetIndex;
            }
        }
        // An unknown id also returns 0, which cannot be told apart from the first series after the
        // offset.
        return 0;
    }

    public double getUid(int index)
    {
        index=mStartOffsetIndex + index;
        if(index<mSeries.size())
        {
            return mSeries.get(index).UniqueId;
        }
        // -1.0 marks an index past the end, since handed-out ids are never negative.
        return -1.0;
    }

    public void enableHighLightSeries(boolean flag)
    {
        mHighLightDataPoint=flag;
    }
    public void setPageCount(int count)
    {
        // Same as setPlotsShown2: only the page size changes, with nothing redrawn.
        mPlotsShown=count;
    }



    public void setXAxisLabelDigitPrecision(int count)
    {
        mGraphView.setXAxisLabelDigitPrecision(count);
    }

    public void setYAxisLabelDigitPrecision(int count) {
        mGraphView.setYAxisLabelDigitPrecision(count);
    }

    public void setSliderProgress(int value) {
        mVerticalSeekbar.setProgress(value);
    }


    public int getSliderProgress()
    {
        return mVerticalSeekbar.getProgress();
    }
    public void onPageCountChange()
    {
        if(mLegendCallback != null) {
            mLegendCallback.savePageCount(mPlotsShown);
        }

    }

    public void resetPannedCoordinates()
    {
        mGraphView.resetPannedCoordinates();
    }
}
