/*
 * Edits the negative and positive tolerance pair for each pairing of a colour index with an
 * illuminant/observer. The pair is stored in a cloned Tolerances object. Whenever either spinner
 * changes, the two text fields are first written back under the previously shown pairing, and only
 * then are the new pairing's values loaded. The cloned tolerances must be attached through
 * setClonedTolerance before anything is stored or shown, because both helpers do nothing while it
 * is null. The scale callbacks switch the field labels and keyboard types, and validateTolerances
 * checks the pair before it is accepted.
 */
package com.belnetra.essentials.stdtols;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Handles the index tolerances page of the tolerances tab view
 * 
 * */
public class ToleranceIndicesPage extends ToleranceBasePage {


    /**
     * Inflated once in the constructor and handed out unchanged by getView.
     */
    private View        mIndiceLayout; 
    private String[]    arrIndices;
    private String[]    arrIllObs;
    private CustomSpinner mSpinnerIndices;
    private CustomSpinner mSpinnerIllObs;
    
    private EditText mMin0;
    private EditText mMax0;
    private TableRow mRowMinmax;
    private TextView mLabel_Negative;
    private TextView mLabel_Positive;
    /**
     * Both start at 0; they remember the pairing whose values the fields currently hold, because
     * by the time onItemSelected runs the spinner already reports the new position.
     */
    private int mIndicePreviousPosition, mIllObsPreviousPosition;
    /**
     * Null until setClonedTolerance is called; setTolerances and showTolerances are no-ops until
     * then.
     */
    private Tolerances mClonedTolerances;
    /**
     * Shared buffer returned by getValues on every call: index 0 holds the min field and index 1
     * holds the max field.
     */
    private double mTempValues[]=new double [2];
    public ToleranceIndicesPage(Context context){  
        super(context);
        mIndiceLayout = LayoutInflater.from(context).inflate(R.layout.app_preferences_tolerances_indice, null);
        
        mSpinnerIndices = (CustomSpinner)mIndiceLayout.findViewById(R.id.spinner_workspace_tolerances_indice);
        mSpinnerIndices.setOnItemSelectedListener(new OnItemSelectedListener(){
            
            /**
             *   Method is invoked whenever on Item selected is Changed
             */

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Save under the index that was displayed before this change, paired with the
                // current illuminant/observer, since the fields still show that pairing's values.
                String strIndice   = (String)mSpinnerIndices.getItemAtPosition(mIndicePreviousPosition);
                String  strIllObs  = (String)mSpinnerIllObs.getSelectedItem();
                setTolerances(strIndice,strIllObs);

                // Only after saving is the newly chosen index loaded into the fields.
                strIndice   = (String)mSpinnerIndices.getItemAtPosition(position);
                showTolerances (strIndice ,strIllObs); 
                mIndicePreviousPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {            
            }
        });
        
        mSpinnerIllObs = (CustomSpinner)mIndiceLayout.findViewById(R.id.spinner_workspace_tolerances_indice_illobs);
        mSpinnerIllObs.setOnItemSelectedListener(new OnItemSelectedListener(){

            /**
             *   Method is invoked whenever on Item selected is Changed
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                String  strIndice   = (String)mSpinnerIndices.getSelectedItem();
                // Mirror of the index listener: store under the previously shown
                // illuminant/observer before loading the new one.
                String  strIllObs   = (String)mSpinnerIllObs.getItemAtPosition(mIllObsPreviousPosition);
                setTolerances(strIndice ,strIllObs);                

                strIllObs   = (String)mSpinnerIllObs.getItemAtPosition(position);
                showTolerances(strIndice ,strIllObs);

                mIllObsPreviousPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {            
            }
        });
        
        mMin0 = (EditText)mIndiceLayout.findViewById(R.id.edittext_workspace_tolerances_indice_0_negative);
        mMax0 = (EditText)mIndiceLayout.findViewById(R.id.edittext_workspace_tolerances_indice_0_positive);
        mRowMinmax = (TableRow)mIndiceLayout.findViewById(R.id.indices_row_minmax);
        mLabel_Negative = (TextView)mIndiceLayout.findViewById(R.id.label_indice_negative);
        mLabel_Positive = (TextView)mIndiceLayout.findViewById(R.id.label_indice_positive);
        setName(getContext().getResources().getString(R.string.str_indices));
    
    }
     
    /**
     * Method Used to get the text value 
     */
    private double [ ] getValues() {
        // Empty text counts as 0.0. Otherwise a comma decimal separator becomes a dot, so "1,5"
        // gives 1.5. Other non-numeric text such as a lone "-" counts as 0.0.
        if(mMin0.getText().toString().equals("")) {
            mTempValues[0] = 0.0;
        } else {
            String val = mMin0.getText().toString();
            if(val.contains(",")) {                
                val = val.replace(",", ".");
            }
            try {
                mTempValues[0] = Double.parseDouble(val);
            } catch (NumberFormatException e) {
                mTempValues[0] = 0.0;
            }
        }
        if(mMax0.getText().toString().equals("")) {
            mTempValues[1] = 0.0;
        } else {
            String val = mMax0.getText().toString();
            if(val.contains(",")) {                
                val = val.replace(",", ".");
            }
            try {
                // The max field is parsed through the StringVSIds helper, while the min field uses
                // Double.parseDouble directly.
                mTempValues[1] = StringVSIds.parseDoubleValueFromString(val);
            } catch (NumberFormatException e) {
                mTempValues[1] = 0.0;
            }
        }
       
        // Returns the same array each time, so a later call overwrites values a caller still
        // holds.
        return mTempValues;
    }
    
    /**
     * Helper method to store the entered tolerances of the given index and illuminant/observer
     * @param strSelIndice - Selected index
     * @param strSelIllObs - Selected illuminant/observer
     */
    private void setTolerances(String strSelIndice, String strSelIllObs) {
        if (mClonedTolerances != null) {
            double [] tempval               = getValues();
            // The max field value (index 1) is passed before the min field value (index 0).
            mClonedTolerances.setDiffTolerances
            (strSelIndice, strSelIllObs, tempval [1] ,tempval [0]);
        }        
    }
    
    /**
     * Method Used to Set the values to the text field 
     * @param Values tolerance values, may be null
     */
    private void setValues(double [] Values) {
        String minVal  = "0";
        String maxVal  = "0";
        if (Values!=null) {
            // Element 1 goes to the min field and element 0 to the max field. Each value is shown
            // with three decimals, so 1.5 becomes "1.500", or "1,500" in a comma locale, which
            // getValues converts back; zero is shown as "0".
            minVal  = (Values[1] != 0)?String.format("%.03f",Values[1]):"0";
            maxVal  = (Values[0] != 0)?String.format("%.03f",Values[0]):"0";
        }
        mMin0.setText(minVal);
        mMax0.setText(maxVal);
    }      
   
    /**
     * Method is invoked to show the tolerances of the given index and illuminant/observer
     * @param strSelIndices - Selected index
     * @param strSelIllObs - Selected illuminant/observer
     */    
    private void showTolerances(String strSelIndices ,String strSelIllObs) {
        if (mClonedTolerances!=null) {
            setValues(mClonedTolerances.getDiffTolerances
                    (strSelIndices , strSelIllObs));
        }
      
    }

    @Override
    public void setClonedTolerance(Tolerances clonedTolerances) {
        mClonedTolerances = clonedTolerances;
        
        // Both spinners are repopulated from the document's settings, replacing the full lists
        // added in setColorCalculator.
        setDefaultIllObs   (mSpinnerIllObs);
        setDefaultIndices (mSpinnerIndices);
        
        // setDefaultIndices always leaves at least one entry, so a selection exists here. The lone
        // "none" entry means no usable index, so both fields are zeroed and locked.
        String strIndice = mSpinnerIndices.getSelectedItem().toString();
        if(strIndice.equals(getContext().getResources().getString(R.string.label_none))){
            mMax0.setText("0");
            mMax0.setEnabled(false);
            mMin0.setText("0");
            mMin0.setEnabled(false);
        } else {
            mMax0.setEnabled(true);
            mMin0.setEnabled(true);
        }    
    }
    
    @Override
    public void showToleranceValues(){
        // Loads the fields for whatever pairing the spinners currently show.
        String strSelIndices   = (String) mSpinnerIndices.getSelectedItem();
        String strSelIllObs    =  (String)mSpinnerIllObs.getSelectedItem();
        showTolerances (strSelIndices, strSelIllObs);
    }       
    
    @Override
    public void setToleranceValues() {
        // Captures edits typed since the last spinner change. Without this step, the values of the
        // final pairing would not reach the cloned tolerances.
        String  strIndice   = (String)mSpinnerIndices.getSelectedItem();
        String  strIllObs   = (String)mSpinnerIllObs.getSelectedItem();
        setTolerances(strIndice ,strIllObs); 
    }
    
    @Override
    public View getView() {
        return mIndiceLayout;
    }

    @Override
    public void setColorCalculator(ColorCalculator cal) {
        super.setColorCalculator (cal);
        // With a null calculator the spinners keep their current items.
        if (cal==null) return;
        
        arrIndices      =   cal.getValidIndicesBySensor("");    
        arrIllObs       =   cal.getValidIllObsBySensor("");
        // Fills the spinners with every valid index and illuminant/observer.
        mSpinnerIndices.addItems (arrIndices);
        mSpinnerIllObs. addItems (arrIllObs);

    }
   
    /**
     * Overrides Base class method
     * Called on Absolute scale is selected
     */
    @Override
    public void onScaleAbsolute() {
        // In absolute mode the min/max row is shown, the sign labels are blank, and both fields
        // accept signed decimals.
        mRowMinmax.setVisibility(View.VISIBLE);
        mLabel_Negative.setText("");
        mLabel_Positive.setText("");
        mMin0.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL 
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mMax0.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL 
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }
    
    /**
     * Overrides Base class method
     * Called on difference from scale is selected
     */
    @Override
    public void onScaleDifference() {
        mRowMinmax.setVisibility(View.GONE);
        mLabel_Negative.setText("-");
        mLabel_Positive.setText("+");
        // The min field drops the signed flag, so the negative tolerance is typed as a plain
        // magnitude under the "-" label, while the max field still accepts a sign.
        mMin0.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mMax0.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL 
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    /**
     * Methos is used to Validate  the tolerances
     * Tolerances range would have the following format
     * 
     * Positive + Negative >= 0
     */
    @Override
    public boolean validateTolerances () {
        double [] values    = getValues();
        // Fails when max + min < 0. With min 2 and max -3, -3 < -2 rejects the pair; with min 2
        // and max -1, -1 < -2 is false, so the pair passes.
        if (values[1] < -values[0]) {
            Toast.makeText(getContext(), 
                    getContext().getResources().getString(R.string.workspace_tolerances_Incorrect), 
                    Toast.LENGTH_LONG).show();
            return false;
        }
        
        return true;
    }   
    
    /** 
     * This method initialize the indices spinner with the non-string indices selected in the measurement settings. 
     * @param spinner Spinner whose data need to be populated.
     */
    public void setDefaultIndices(CustomSpinner spinner) {

        // mDocument comes from the base page; the selected indices are reduced to their display
        // names first.
        ArrayList<IndexInfo> sl = mDocument.getMeasurementSettings().getSelectedIndices();
        
        ArrayList<String> indices = new ArrayList<String>();
        Iterator<IndexInfo> itr = sl.iterator();
        while(itr.hasNext()) {
            String indexName = itr.next().getDispName();
            indices.add(indexName);
        }
        // Clears the previous items before the filtered list is added.
        spinner.setAdapter(null);
        int count = indices.size();
        String[] index = new String[count];
        indices.toArray(index);
        ArrayList<String> arr = new ArrayList<String>();
        for(int i = 0; i < count; i++){
            // Uses the calculator set through setColorCalculator to drop string indices, which
            // have no numeric tolerance pair.
            if (!getColorCalculator().isStringIndex(index[i]))
                arr.add(index[i]);
        }
        
        // For example, if both selected indices are string indices, the list holds only "none",
        // which setClonedTolerance detects to disable the fields.
        if(arr.size() == 0){
            arr.add(getContext().getResources().getString(R.string.label_none));
        }
        spinner.addItems(arr);
    }    
}
