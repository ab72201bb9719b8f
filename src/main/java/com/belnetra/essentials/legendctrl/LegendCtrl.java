/*
 * Builds a legend panel for a graph: a bordered list of named, coloured, checkable plot entries,
 * plus previous and next buttons and a page status label. Entries are DataList items held in a
 * DrawableListAdapter, found, renamed and removed by their double unique id. Paging goes through
 * the GraphCtrl given to the constructor: the buttons call its next and previous handlers. Tapping
 * the status label opens a dialog that sets records per page and the page shown. Item clicks are
 * passed on to the callback set with setLegendCallback.
 */
package com.belnetra.essentials.legendctrl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.ListView.DrawableListAdapter;
import com.belnetra.essentials.ListView.DrawableListItem;
import com.belnetra.essentials.ListView.IDrawableListItemListener;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;

public class LegendCtrl extends LinearLayout implements IDrawableListItemListener {

    private Context mContext;
    private ListView mListView;
    private DrawableListAdapter mAdapter;
    LinearLayout mlegendctrl;
    private GradientDrawable mGradientlegendlist;
    private GraphCtrl mgraphctrl;
    private Button mnext;
    private Button mprev;
    private TextView mEdit_count;
    LinearLayout mLegendPageOptLayout;
    LinearLayout mLegendCtrlLayout;
    EditText mPageNum;
    EditText mPageTotalCount;
    EditText mPageCount;
    Button mPageConfigOK;
    /**
     * Page settings dialog, built once in the constructor and reused each time the status label is
     * tapped.
     */
    Dialog mPage_config=null;
    ILegendCtrl mILegendCtrl;
    private boolean mDrawColor=true;

    public LegendCtrl(Context context, GraphCtrl graphctrl) {
        super(context);
        mContext = context;
        mgraphctrl=graphctrl;
        mLegendCtrlLayout= new LinearLayout(mContext);
        mLegendCtrlLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.legendlayout, null);
        mlegendctrl=mLegendCtrlLayout.findViewById(R.id.ListLayout);
        mLegendPageOptLayout=mLegendCtrlLayout.findViewById(R.id.PageCountOptions);
        mnext=mLegendCtrlLayout.findViewById(R.id.Button_Next);
        mprev=mLegendCtrlLayout.findViewById(R.id.Button_Prev);
        mEdit_count=mLegendCtrlLayout.findViewById(R.id.Edit_count);
        mEdit_count.setGravity(Gravity.CENTER);
        mPage_config=new Dialog(getContext(), R.style.DialogAnimation);
        mPage_config.getWindow().setGravity(Gravity.CENTER);
        mPage_config.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPage_config.setContentView(R.layout.pageconfig);
        mPage_config.setCanceledOnTouchOutside(true);
        mPageConfigOK=mPage_config.findViewById(R.id.Button_Options_OK);
        mPageNum=mPage_config.findViewById(R.id.Edit_PageNum);
        mPageTotalCount=mPage_config.findViewById(R.id.Edit_PageTotalCount);
        mPageCount=mPage_config.findViewById(R.id.PageCount);
        // Validates in order: page number present, records per page present, both integers, page
        // at least 1, and records per page from 1 to 100; each failure shows a toast and keeps the
        // dialog open.
        mPageConfigOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String prompt=mContext.getResources().getString(R.string.legendCtrl_PageNumberPrompt);
                String presentpage= mPageNum.getText().toString();
                if(presentpage==null||presentpage.isEmpty())
                {
                    Toast.makeText(getContext(),prompt,Toast.LENGTH_SHORT).show();
                }
                else {
                    String pagecount = mPageCount.getText().toString();
                    prompt=mContext.getResources().getString(R.string.legendCtrl_NumberofRecordsPrompt);
                    if(pagecount==null||pagecount.isEmpty())
                    {
                        Toast.makeText(getContext(),prompt,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        int intpresentpage;
                        int intpagecount;
                        try {
                            intpresentpage=Integer.parseInt(presentpage);
                            intpagecount=Integer.parseInt(pagecount);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(),prompt,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        prompt=mContext.getResources().getString(R.string.legendCtrl_PageNumberRangePrompt);
                        if(intpresentpage<1)
                        {
                            Toast.makeText(mContext,prompt,Toast.LENGTH_LONG).show();
                            return;
                        }
                        prompt=mContext.getResources().getString(R.string.legendCtrl_RecordsperPageMinimumPrompt);
                        if(intpagecount<1)
                        {
                            Toast.makeText(getContext(),prompt,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        prompt=mContext.getResources().getString(R.string.legendCtrl_RecordsperPageMaximumPrompt);
                        if(intpagecount>100)
                        {
                            Toast.makeText(getContext(),prompt,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The new records-per-page value is applied and the page total recomputed
                        // before the page number is range-checked, because the valid range depends
                        // on the new total.
                        mgraphctrl.setPlotsShown(intpagecount);
                        mgraphctrl.onPageCountChange();
                        setPageCount(presentpage, "" + mgraphctrl.getPageCount());
                        prompt=mContext.getResources().getString(R.string.legendCtrl_PageNumberRangePrompt);
                        // A page past the new total shows a toast and leaves the dialog open,
                        // while the new records-per-page value stays applied.
                        if((intpresentpage<1)||(intpresentpage>mgraphctrl.getPageCount()))
                        {
                            Toast.makeText(mContext,prompt,Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Only a page from 1 to the new total is applied, and only then does
                            // the dialog close.
                            mgraphctrl.setPage(intpresentpage);
                            mPage_config.dismiss();
                        }
                    }
                }
            }
        });
        Button cancel =  mPage_config.findViewById(R.id.Button_Options_Cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage_config.dismiss();
            }
        });

        mEdit_count.setClickable(true);
        mEdit_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the label text in page/total form as set by setPageStatus; "3/7" fills
                // page 3 and total 7, while text without a slash leaves str[1] out of range.
                String[] str=mEdit_count.getText().toString().split("/");
                mPageCount.setText(""+mgraphctrl.getPlotsShown());
                mPageNum.setText(str[0]);
                mPageTotalCount.setText(str[1]);
                // Keeps the soft keyboard visible and pans the window so the focused
                // records-per-page field stays in view.
                mPage_config.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                mPageCount.requestFocus();
                mPage_config.show();

            }
        });
        // Both page buttons start disabled until the owner calls setPrevEnable or setNextEnable.
        mnext.setEnabled(false);
        mprev.setEnabled(false);
        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(Color.BLACK));        mListView.setDividerHeight(1);
        mListView.setScrollbarFadingEnabled(false);
        // The adapter starts in multiple-choice mode with default selection on;
        // setLegendSelectionMode can change the mode later.
        mAdapter = new DrawableListAdapter(this, DrawableListAdapter.MODE.MULTIPLE_CHOICE);
        mAdapter.setDefaultSelection(true);
        mListView.setAdapter(mAdapter);
        mlegendctrl.setPadding(3, 3, 3, 3);
        mlegendctrl.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept as a field so setLegendBackgroundColor and setLegendBorderColor change the same
        // drawable that serves as the list background.
        mGradientlegendlist = new GradientDrawable();
        mGradientlegendlist.setColor(Color.rgb(250,250,250));
        mGradientlegendlist.setStroke(2, Color.rgb(56,65,101));
        mGradientlegendlist.setShape(GradientDrawable.RECTANGLE);
        mGradientlegendlist.setCornerRadius(10);
        mlegendctrl.setBackgroundDrawable(mGradientlegendlist);
        addView(mLegendCtrlLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Paging is delegated to GraphCtrl; this control shows paging state through setPrevEnable,
        // setNextEnable and setPageStatus.
        mnext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {mgraphctrl.onlegendNextClick(); }
        });
        mprev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {mgraphctrl.onlegendPrevClick();}
        });

    }
    /**
     * Enables or disables the previous button and swaps its background to the matching image.
     */
    public void setPrevEnable(boolean visible){
        mprev.setEnabled(visible);
        if(visible)
            mprev.setBackgroundResource(R.drawable.prev_enabled);
        else
            mprev.setBackgroundResource(R.drawable.prev_disabled);
    }
    public void setNextEnable(boolean visible){
        mnext.setEnabled(visible);
        if(visible)
            mnext.setBackgroundResource(R.drawable.next_enabled);
        else
            mnext.setBackgroundResource(R.drawable.next_disabled);
    }
    /**
     * Hides with GONE, so the page options take no space while hidden.
     */
    public void setlegendCtrlPanelVisible(boolean visible)
    {
         if(visible)
             mLegendPageOptLayout.setVisibility(VISIBLE);
         else
             mLegendPageOptLayout.setVisibility(GONE);
    }
    public void setPageStatus(String status){
        mEdit_count.setText(status);
    }

    /**
     * Fills only the dialog's page and total fields; the status label changes through
     * setPageStatus.
     */
    public void setPageCount(String presentpage,String totalpage)
    {
        mPageNum.setText(presentpage);
        mPageTotalCount.setText(totalpage);
    }
    @Override
    public View createView() {
        // Each list row is a fresh inflation of listview_item; setViewData casts its root to
        // TextView.
        return LayoutInflater.from(mContext).inflate(R.layout.listview_item, null);
    }

    @Override
    public void onClickItem(DrawableListItem lstItem, int nItem) {
        // The cast and the callback share one try block, so a non-DataList item or a callback not
        // yet set is ignored silently.
        try {
            DataList dataList=(DataList)lstItem;
            mILegendCtrl.onItemClick(dataList.mUniqueID);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onLongClickItem(DrawableListItem listItem, int pos) {

    }

    public void setLegendBackgroundColor(int color)
    {
        mGradientlegendlist.setColor(color);
    }

    public void setLegendBorderColor(int color)
    {
        mGradientlegendlist.setStroke(2, color);
    }

    public void addData(String name, double plotuid, int color) {
        DataList data = new DataList();
        data.mName = name;
        data.mUniqueID = plotuid;
        data.mColor = color;
        data.mDrawColor=mDrawColor;
        mAdapter.addItem(data);
    }
    public void addData(String name, double plotuid, int color,int position,Boolean ischecked)
    {
        DataList data = new DataList();
        data.mName = name;
        data.mUniqueID = plotuid;
        data.mColor = color;
        data.mDrawColor=mDrawColor;
        // Math.min keeps the check index within the list; position 9 with 5 items after the insert
        // checks index 4.
        mAdapter.addItem(data,position);
        mAdapter.setItemCheck(Math.min(position, mAdapter.getCount()-1), ischecked);
    }
    public void showAll(Boolean isChecked)
    {
        // Gives every entry the same check state, for example false to uncheck the whole legend.
        for(int i=0;i<mAdapter.getCount();i++)
        {
            mAdapter.setItemCheck(i,isChecked);
        }
    }
    /**
     * Appends at the end, so the new entry's index is getCount minus one.
     */
    public void addData(String name, double plotuid, int color, Boolean isChecked) {
        DataList data = new DataList();
        data.mName = name;
        data.mUniqueID = plotuid;
        data.mColor = color;
        data.mDrawColor=mDrawColor;
        mAdapter.addItem(data);
        mAdapter.setItemCheck(mAdapter.getCount()-1, isChecked);
    }

    /**
     * Matches ids by exact double comparison and removes only the first match; resetData runs even
     * when nothing matched.
     */
    public void removeData(double uid) {
        boolean found = false;
        int index = 0;
        ArrayList<DrawableListItem> al = mAdapter.getAllItems();
        while ((index < al.size()) && !found) {
            DataList data = (DataList) (al.get(index));
            if (data.mUniqueID == uid) {
                found = true;
                mAdapter.removeItem(index);
            }
            ++index;
        }
        mAdapter.resetData();
    }
    public DataList getData(int index)
    {
        // Casts the adapter item at index to DataList; the index must be below getCount.
        return (DataList)(mAdapter.getItem(index));
    }
    public void setLegendCallback(ILegendCtrl ilegendCtrl)
    {
        mILegendCtrl=ilegendCtrl;
    }
    /**
     * Renames the first entry whose id equals uid exactly and writes it back with replace; an
     * unknown id changes nothing but still refreshes the list.
     */
    public void updateName(double uid, String name) {
        boolean found = false;
        int index = 0;
        ArrayList<DrawableListItem> al = mAdapter.getAllItems();
        while ((index < al.size()) && !found) {
            DataList data = (DataList) (al.get(index));
            if (data.mUniqueID == uid) {
                found = true;
                data.mName = name;
                mAdapter.replace(data, index);
            }
            ++index;
        }
        mAdapter.resetData();
    }

    public void refreshView() {
        mAdapter.resetData();
    }
    public void clearAll() {
        mAdapter.clearAll();
    }
    /**
     * Returns the unique ids of the checked entries, in the order the adapter reports them.
     */
    public ArrayList<Double> getSelectedItems() {
        ArrayList<DrawableListItem> selected = mAdapter.getSelectedItems();
        ArrayList<Double> selectedIDs = new ArrayList<Double>();

        for (int i = 0; i < selected.size(); ++i) {
            double id = ((DataList) selected.get(i)).mUniqueID;
            selectedIDs.add(id);
        }
        return selectedIDs;
    }

    public void setLegendSelectionMode(DrawableListAdapter.MODE mode)
    {
        mAdapter.setMode(mode);
    }

    public int getCount()
    {
        return mAdapter.getCount();
    }

    /**
     * Affects only entries added after this call, because each DataList copies the flag when it is
     * created.
     */
    public void enableColorInLegendCtrl(boolean enable)
    {
        mDrawColor=enable;
    }

    /**
     * One plot's list entry: its display name, unique id, series colour and whether a colour
     * swatch is drawn.
     */
    public class DataList extends DrawableListItem {
        private static final int legendctrl_listbox_textsize = 0;
        public String mName;
        public double mUniqueID;
        public int mColor;
        public boolean mDrawColor=true;
        @Override
        public void setViewData(View v, DrawableListAdapter.MODE mode, boolean isChecked) {
            TextView tv = (TextView) v;
            // A null name leaves the view's current text unchanged.
            if (mName != null) {
                tv.setText(mName);
            }
            {
                // The text size is the label dimension divided by FontDimensions.fDensity, applied
                // in raw pixels each time the row is bound.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mContext.getResources().getDimension(R.dimen.label_normal_text_size) / FontDimensions.fDensity));
            }
            if (mDrawColor) {
                // A square of the series' colour, as high as the text, goes before the name.
                GradientDrawable swatch = new GradientDrawable();
                swatch.setColor(mColor);
                swatch.setSize((int) tv.getTextSize(), (int) tv.getTextSize());
                tv.setCompoundDrawablesWithIntrinsicBounds(swatch, null, null, null);
                // The gap between swatch and name is half the text size, so 14 px text gives 7 px.
                tv.setCompoundDrawablePadding((int) tv.getTextSize() / 2);
            }

        }
    }
}
