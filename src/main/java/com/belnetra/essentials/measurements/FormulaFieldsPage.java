/*
 * Builds a measurement settings page that lists the lettered fields a formula can refer to. In
 * order, these are the selected scale's labels, the optional scale differences, the selected
 * non-string indices with their optional differences, and the selected difference entries. The
 * constructor reads the document's measurement settings, inflates the layout, wires the button and
 * then fills the lists, so the views and the color calculator must exist before refreshList runs.
 * The button opens a formula field configuration dialog with this page registered as its
 * custom-indices listener. getView returns the inflated layout.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculator.Indices;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.MeasurementSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class FormulaFieldsPage extends  MeasurementBasePage implements ICustomIndicesListener {
    /**
     * Root view inflated without a parent; getView returns it.
     */
    private View mFFLayout = null;
    MeasurementSettings mMeasure = null;
    TextView tvScale, tvScaleDiff, labelScaleDiff;
    ListView lvIndices, lvDiffs, lvFFs;
    Button   mbtnFormulaField;

    String mstrScale, mstrScaleDiff;
    boolean mblnScaleDiff;
    /**
     * Collects every lettered field in order and is the only list refreshList clears; the three
     * lists below are bound to the list views in initControls.
     */
    ArrayList<String> mlistFields = new ArrayList<>();
    ArrayList<String> mlistIndices = new ArrayList<>();
    ArrayList<String> mlistDiffs = new ArrayList<>();
    ArrayList<String> mlistFFs = new ArrayList<>();

    public FormulaFieldsPage(Context context, IDocument doc, ColorCalculator colorCalculator){
        super(context, doc);
        // The calculator is set before initControls, because refreshList asks it for the scale
        // labels.
        setColorCalculator(colorCalculator);
        mMeasure = mDocument.getMeasurementSettings();
        // Must run before addControlListeners and initControls, which use the views it finds.
        defineControls();
        setName(mContext.getString(R.string.label_FormulaField));
        addControlListeners();
        initControls();
    }

    private void defineControls(){
        mFFLayout = LayoutInflater.from(mContext).inflate(R.layout.measure_ffpage, null);
        tvScale = mFFLayout.findViewById(R.id.tvScale);
        tvScaleDiff = mFFLayout.findViewById(R.id.tvScaleDiff);
        labelScaleDiff = mFFLayout.findViewById(R.id.labelScaleDiff);
        lvIndices = mFFLayout.findViewById(R.id.lvIndicesItems);
        lvDiffs = mFFLayout.findViewById(R.id.lvDiffs);
        lvFFs = mFFLayout.findViewById(R.id.lvFFs);
        mbtnFormulaField = mFFLayout.findViewById(R.id.btnFormulaField);
    }

    private void addControlListeners(){
        mbtnFormulaField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires mDocument to be a Document instance; any other IDocument
                // implementation throws ClassCastException here.
                FormulaFieldConfigDlg dlg = new FormulaFieldConfigDlg(mContext, (Document) mDocument);
                dlg.setCustomIndicesListener(FormulaFieldsPage.this);
                dlg.show();
            }
        });
    }

    private void initControls(){
        // Fills the strings and lists that the rest of this method shows, so it has to run first.
        refreshList();
        // The scale-difference row is hidden (GONE, taking no space) unless the settings ask to
        // show difference scales.
        int nVisibility = mblnScaleDiff ? View.VISIBLE : View.GONE;
        labelScaleDiff.setVisibility(nVisibility);
        tvScaleDiff.setVisibility(nVisibility);
        tvScale.setText(mstrScale);
        tvScaleDiff.setText(mstrScaleDiff);

        if (lvIndices != null){
            ListArrayAdapter arrAdapter = new ListArrayAdapter(mContext,
                    android.R.layout.simple_list_item_1,
                    mlistIndices);
            lvIndices.setAdapter(arrAdapter);
        }
        if (lvDiffs != null){
            ListArrayAdapter arrAdapter = new ListArrayAdapter(mContext,
                    android.R.layout.simple_list_item_1,
                    mlistDiffs);
            lvDiffs.setAdapter(arrAdapter);
        }
        if (lvFFs != null){
            ListArrayAdapter arrAdapter = new ListArrayAdapter(mContext,
                    android.R.layout.simple_list_item_1,
                    mlistFFs);
            lvFFs.setAdapter(arrAdapter);
        }
    }

    private void refreshList(){
        String strIndices;
        String strField;

        mlistFields.clear();
        // ascii holds the code of the next field letter; 65 is 'A', so the scale labels take the
        // first letters.
        int ascii = 65;

        mstrScale = mMeasure.getSelectedScale();
        String[] scales = getColorCalculator().getScaleLabels(mstrScale);
        mstrScale = mstrScale + " (A,B,C)";
        mlistFields.addAll(Arrays.asList(scales));
        // Skips one letter per scale label; with three labels ascii becomes 68, so the next field
        // is 'D'.
        ascii += scales.length;

        mblnScaleDiff = mMeasure.getShowDiffScalesCheckState();
        mstrScaleDiff = "";
        if (mblnScaleDiff){
            for (String scale : scales) {
                strField = "d" + scale;
                mstrScaleDiff += (mstrScaleDiff.isEmpty() ? "" : ",") + strField;
                mlistDiffs.add(strField);
            }
            mstrScaleDiff += " (D,E,F)";
            // Difference scales reserve exactly three letters whatever the label count, matching
            // the fixed " (D,E,F)" text; with three labels ascii goes from 68 to 71 ('G').
            ascii += 3;
        }

        ArrayList<IndexInfo> list = mMeasure.getSelectedIndices();
        boolean blnDiffIndices = mMeasure.getShowDiffIndicesCheckState();
        for (int i = 0 ;i < list.size(); i++){
            strIndices = list.get(i).getDispName();
            // String-valued indices get no letter, so they do not shift the letters of later
            // fields.
            if (Indices.isStringIndex(strIndices))
                continue;

            // ascii++ uses the current letter and then advances it; with scale differences on, the
            // first numeric index shows as "(G) name" and, if difference indices are on, its
            // difference as "(H) dname".
            strField = String.format("(%c) %s", (char)ascii++, strIndices);
            mlistIndices.add(strField);
            mlistFields.add(strField);

            if (blnDiffIndices){
                strField = String.format("(%c) d%s", (char)ascii++, strIndices);
                mlistDiffs.add(strField);
                mlistFields.add(strField);
            }
        }

        // Selected difference entries take the letters after all indices and are shown in the
        // differences list.
        ArrayList<String> listFF = mMeasure.getSelectedDiffs();
        for (int i = 0; i < listFF.size(); i++){
            strField = String.format("(%c) %s", (char)ascii++, listFF.get(i));
            mlistDiffs.add(strField);
            mlistFields.add(strField);
        }
    }

    @Override
    public View getView(){
        return mFFLayout;
    }

    @Override
    public void onAddCustomIndices(ArrayList<IndexInfo> listIndexInfo) {

    }

    @Override
    public void onDefault() {

    }

    @Override
    public void onApply() {

    }
}
