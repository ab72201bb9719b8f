/*
 * A dialog for defining a named formula field from two text boxes. Add trims both entries and
 * removes every space from them. If both are still non-empty, it constructs a FormulaField from
 * the name and formula and reports success; otherwise it reports failure. Both outcomes are shown
 * as a long toast. Close dismisses the dialog.
 */
package com.belnetra.essentials.measurements;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.FormulaField;

public class FormulaFieldConfigDlg extends Dialog {

	Button btnAdd, btnDel, btnRefresh, btnClose;
	EditText txtFieldName, txtFormula;
	Context mContext;
	Document mDoc;

	public FormulaFieldConfigDlg(Context context, Document doc) 
	{
		super(context, R.style.DialogAnimation);
		mContext = context; 
		mDoc = doc;
		defineControls();
		addControlListeners();
		init();
	}
	
	public void setCustomIndicesListener(ICustomIndicesListener customIndicesListener) {
		this.customIndicesListener = customIndicesListener;
	}

	void defineControls() {
		setContentView(R.layout.formulafieldconfigdlg);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		txtFieldName = (EditText) findViewById(R.id.txtFieldName);
		txtFormula = (EditText) findViewById(R.id.txtFormula);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnClose = (Button) findViewById(R.id.btnClose);
	}

	void addControlListeners() {
		btnAdd.setOnClickListener(listener);
		btnDel.setOnClickListener(listener);
		btnRefresh.setOnClickListener(listener);
		btnClose.setOnClickListener(listener);
	}

	void init() {		
	};
	
	/** Method to define the listener to various controls
     */
    View.OnClickListener listener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	// Starts with the failure message, so any branch that does not reach a successful
        	// construction reports failure.
        	int nMsg = R.string.app_StdTols_Update_failed;
        	if(v == btnAdd){
        		String strFieldName = txtFieldName.getText().toString().trim();
        		String strFormula = txtFormula.getText().toString().trim();
        		// Removes inner spaces as well, e.g. " A B " becomes "AB". An entry made only of
        		// spaces ends up empty and is rejected below.
        		strFieldName = strFieldName.replace(" ", "");
        		strFormula = strFormula.replace(" ", "");
        		if(strFieldName.length() == 0 || strFormula.length() == 0){		
        			// keep the failure message
        		}        		
        		else{
        			new FormulaField(strFieldName, strFormula);        			
        			// The success message is chosen only after the FormulaField constructor has
        			// returned without throwing.
        			nMsg = R.string.app_StdTols_Update_succeed;
        		}
        		Toast.makeText(mContext, mContext.getString(nMsg), Toast.LENGTH_LONG).show();
        	}
        	else if(v == btnClose)
        		dismiss();
        }
    };
    ICustomIndicesListener customIndicesListener=null;   

}
