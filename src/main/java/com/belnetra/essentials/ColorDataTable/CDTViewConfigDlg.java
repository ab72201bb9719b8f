/*
 * A dialog lets the user change which options a color data table view shows, how many decimal
 * places it uses and its zoom step. The caller must call initialize before the dialog is shown,
 * because onCreate reads the view's last zoom step and the option table. It may also call
 * setPrecision beforehand to fill in the precision box. onCreate builds a checklist from the
 * option table, a zoom seek bar and the precision box. The OK button runs onApply, which checks
 * the precision, writes the checked states back into the caller's table, applies the zoom and
 * passes everything to the view.
 */
package com.belnetra.essentials.colordatatable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ColorDataTable.R;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.documentinterface.IDocument;

import java.util.Enumeration;
import java.util.Hashtable;

public class CDTViewConfigDlg extends Dialog {

	private ListView lvItems;
	private int width = 450;
	private int height = 500;
	private IDocument mDocObj = null;
	private ColorDataTableView mCDTView = null;
	private Hashtable<String, Boolean> mOptions = new Hashtable<String, Boolean>();
	private ColorDataTableView mView = null;
	private int mPrecision;
	private CDTViewConfigDlg dlg = this;
	private TextView mTxtZoomPer;
	private SeekBar mZoomSeek;
	String strTitle;

	public CDTViewConfigDlg(Context context, String strTitle, int dlgWidth, int dlgHeight) {
		super(context, R.style.DialogAnimation);
		this.strTitle = strTitle;
	}

	/**
	 * Keeps references rather than copies, so onApply edits the caller's options table in place.
	 */
	public void initialize(ColorDataTableView pCDTView, IDocument docObj, Hashtable<String, Boolean> options) {
		mView = pCDTView;
		mDocObj = docObj;
		mOptions = options;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setContentView(R.layout.view_context_items_selectdlg);
		getWindow().setGravity(Gravity.CENTER);
		lvItems = (ListView) findViewById(R.id.ListView_SelectItems);
		mZoomSeek = (SeekBar) findViewById(R.id.zoom_seekbar);
		mTxtZoomPer = (TextView) findViewById(R.id.Brightness_percentage);
		// Six steps, 0 to 5, which shows as 0% to 100% zoom.
		mZoomSeek.setMax(5);
		mZoomSeek.setKeyProgressIncrement(1);
		// Each seek bar step stands for 20 percent zoom
		int ZoomPercentage = mView.mPrevZoom * 20;
		String progressPercentage = String.format("%d", ZoomPercentage) + "%";
		mTxtZoomPer.setText(progressPercentage);
		mZoomSeek.setProgress(mView.mPrevZoom);
		mZoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar pSeekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar pSeekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// For example, step 3 gives 60 and the label reads "60%"; the view itself only
				// changes on OK.
				int ZoomPercentage = progress * 20;
				String progressPercentage = String.format("%d", ZoomPercentage) + "%";
				mTxtZoomPer.setText(progressPercentage);
				mZoomSeek.setProgress(progress);
			}
		});

		// Without the list, the precision box, the OK button and the title are never set up, so
		// the dialog cannot apply anything.
		if (lvItems == null)
			return;

		lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.layout_precision).setVisibility(View.VISIBLE);
		EditText edittext_precision = (EditText) findViewById(R.id.edittext_precision);
		// Shows 0 unless setPrecision was called before the dialog was created.
		edittext_precision.setText(String.valueOf(mPrecision));

		// Hashtable key order is not fixed, so row positions are only meaningful inside this
		// dialog; checked states are matched back to options by item text, not by index.
		String arrSupportedItems[] = new String[mOptions.size()];
		Enumeration optionList = mOptions.keys();
		int count = 0;
		while (optionList.hasMoreElements()) {
			String optionItem = (String) optionList.nextElement();
			arrSupportedItems[count] = optionItem;
			count++;
		}
		count = 0;
		lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvItems.setAdapter(new ListArrayAdapter(getContext(), android.R.layout.simple_list_item_multiple_choice, arrSupportedItems));
		while (count < arrSupportedItems.length) {
			String key = (String) lvItems.getItemAtPosition(count);
			lvItems.setItemChecked(count, mOptions.get(key));
			count = count + 1;
		}

	
		setCanceledOnTouchOutside(true);
		findViewById(R.id.BtnOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onApply();
			}
		});

		((TextView) findViewById(R.id.TextView_Title)).setText(strTitle);

	}

	/**
	 * Only clears the checkmarks on screen; the options table stays as it is until OK runs
	 * onApply.
	 */
	public void onClickNone(){
		int count = 0;
		while (count < this.lvItems.getAdapter().getCount()) {
			this.lvItems.setItemChecked(count, false);
			count++;
		}
	}

	public void setPrecision(int pPrecision) {
		mPrecision = pPrecision;
	}

	private void onApply() {
		ListView lvDisplayItems = (ListView) dlg.findViewById(R.id.ListView_SelectItems);
		String pPrecision = ((EditText) findViewById(R.id.edittext_precision)).getText().toString();
		int count = 0;
		// An empty box or a value above 4 shows a message and leaves the dialog open with nothing
		// applied.
		if (pPrecision == null || pPrecision.isEmpty()) {
			String txt = getContext().getResources().getString(R.string.view_Enter_precision_Msg);
			Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
			return;
		}
		int precValue = Integer.parseInt(pPrecision);
		 if (precValue > 4)
		 {
		 String txt = getContext().getResources().getString(R.string.view_msg_MaxPrecision);
		 Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
		 return;
		 }
		 else 
		 {
		 mPrecision = precValue;
		 }
		// Every option is first reset to false, so only rows that are still checked end up true.
		count = 0;
		int pChoiceDisplayItems = lvDisplayItems.getCount();
		while (count < mOptions.size()) {
			String key = (String) lvDisplayItems.getItemAtPosition(count);
			mOptions.put(key, false);
			count = count + 1;
		}
		count = 0;
		SparseBooleanArray checked = lvDisplayItems.getCheckedItemPositions();
		while (count < checked.size()) {
			int position = checked.keyAt(count);
			// The sparse array can also hold positions whose value is false after a row was
			// unchecked, so each value is tested.
			if (checked.get(position)) {
				String mOptionsKey = (String) lvDisplayItems.getItemAtPosition(checked.keyAt(count));
				mOptions.put(mOptionsKey, true);
			}
			count = count + 1;
		}

		// Storing the step on the view lets the next dialog open at the same zoom.
		mView.mPrevZoom = mZoomSeek.getProgress();
		mView.mZoomView.setZoom(mZoomSeek.getProgress());

		mView.updateCDTViewOptions(mOptions, mPrecision);
		dlg.dismiss();

	}

}
