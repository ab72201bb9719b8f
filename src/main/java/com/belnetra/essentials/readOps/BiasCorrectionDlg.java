/*
 * Shows a dialog where the user picks indices and edits their gain and bias, then writes the list
 * back to the document. setIndicesData must run before showDialog: it drops transmittance, Saybolt
 * and ASTM D1500 indices, sorts the rest by name and keeps the document. showDialog builds the
 * view each time and binds the list to a MultiItemListViewAdapter, which edits the same
 * BiasedIndex objects in place. OK hands that list to the job workspace, marks the document
 * modified and refreshes its views; Close only dismisses, and edits already made stay in the
 * objects.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.Indices;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.IDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BiasCorrectionDlg {

	private Button btnOK, btnClose;
	private Context mContext;
	/**
	 * Holds the filtered, name-sorted indices; the adapter edits these same objects, so OK submits
	 * whatever the rows changed.
	 */
	private ArrayList<BiasedIndex> mListIndices = new ArrayList<BiasedIndex>(); 
	private Dialog dialog;
	private IDocument mDoc = null;
	
	public BiasCorrectionDlg(Context context) {
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
	}

	public void showDialog() {
		initializeControls();
		dialog.show();
	}

	private void closeDialog() {
		dialog.dismiss();
	}

	public void setIndicesData(ArrayList<BiasedIndex> listIndices,IDocument doc) {
		
		// Only indices that pass the filter reach the dialog; e.g. a name containing "Saybolt" is
		// dropped, as is any name that Indices.isTransmittanceIndex accepts.
		for (BiasedIndex biasedIndex : listIndices) {
			String index = biasedIndex.getIndexName();
			if(!Indices.isTransmittanceIndex(index)
				&& !index.contains("Saybolt")
				&& !index.contains("ASTM D1500"))
				mListIndices.add(biasedIndex);
		}
		
		// Called for its in-place sort of mListIndices; the returned names are not used here.
		getIndexNamesAsc();

		mDoc=doc;
	}

	private void initializeControls() {
		// A fresh dialog with the animated style is built on every show, replacing the one made in
		// the constructor.
		dialog = new Dialog(mContext, R.style.DialogAnimation);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(R.layout.index_bias_correction_dlg);
		btnOK = (Button)dialog.findViewById(R.id.btnBiasApply);
		btnClose = (Button)dialog.findViewById(R.id.btnBiasClose);
		ListView listView =(ListView)dialog.findViewById(R.id.listIndices);

		listView.setItemsCanFocus(true);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeDialog();
				// mDoc comes from setIndicesData, so that must have been called before OK can be
				// pressed.
				mDoc.getJobWorkSpace().setBiasedIndicesList(mListIndices);
				mDoc.setModified(true);
				mDoc.updateViews(null, 0, null);
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeDialog();
			}
		});

		if(mListIndices !=null){
			MultiItemListViewAdapter listAdapter = new MultiItemListViewAdapter(mContext,mListIndices);
			listView.setAdapter(listAdapter);	
		}
	}

	public class SortBasedOnName implements Comparator<BiasedIndex>
	{
		public int compare(BiasedIndex left, BiasedIndex right) {
			// Plain String.compareTo order, so uppercase names sort before lowercase ones ("Z"
			// before "a").
			return left.getIndexName().compareTo(right.getIndexName());
		}
	}

	/**
	 * Builds one line per index with its gain and bias, adds the configured label when the index
	 * is selected, and shows all lines in one long toast.
	 */
	private void showConfiguredIndices(){
		String strMsg = "";
		int iListSize = mListIndices.size();
		for(int i = 0; i < iListSize; i++) {
			BiasedIndex biasedIndex = mListIndices.get(i);
			strMsg += "\n"+mContext.getString(R.string.index)+": "+ biasedIndex.getIndexName() +"; "+mContext.getResources().getString(R.string.gain)+" : "+biasedIndex.getGain()+"; "+  mContext.getResources().getString(R.string.bias)
				+" : "+biasedIndex.getBias();
			if(biasedIndex.getSelStatus())
				strMsg +="; "+mContext.getString(R.string.label_Configured)+".";
		}
		
		Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
	}

	
	/**
	 * Sorts the indices by name and returns their biased index names in ascending order
	 * @return the sorted names, or null if there are no indices
	 */
	private String[] getIndexNamesAsc(){
		String indexNames[] = null;
		int iListSize = mListIndices.size();
		if(iListSize==0)		
			return indexNames;
		indexNames = new String[iListSize];
		// Sorting changes the shared list itself, which fixes the row order the adapter shows.
		Collections.sort(mListIndices, new SortBasedOnName());
		for(int i = 0; i < iListSize; i++) 
			indexNames[i]= mListIndices.get(i).getBiasedIndexName();
		return indexNames;
	}
}
