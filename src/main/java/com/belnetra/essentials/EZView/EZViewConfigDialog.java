/*
 * Lets the user edit an EZView's display options: named on/off flags shown as a multi-choice list,
 * a font size picked from three labels, and a numeric precision. Call initialize and setPrecision
 * before the dialog is shown, because onCreate reads the options table, the view's font type and
 * the stored precision. On OK the precision is checked, every flag is reset to false and the
 * checked rows are set back to true. The dialog then closes and hands the font index, the options
 * table and the precision to the view.
 */
package com.belnetra.essentials.ezview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EZView.R;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;
import java.util.Hashtable;

public class EZViewConfigDialog extends Dialog {

    private int width = 350;
    private int height = 450;

    private Context mContext = null;

    private IDocument mDocObj = null;
    private EZView mView = null;

    /**
     * Maps each option label to its checked state; initialize replaces it with the caller's table,
     * so OK writes straight into that caller's table.
     */
    private Hashtable<String, Boolean> mOptions = new Hashtable<String, Boolean>();

    /**
     * Lets the anonymous OK listener reach this dialog, since inside the listener this is the
     * listener.
     */
    private EZViewConfigDialog dlg = this;

    CustomSpinner mspinFontSize;
    /**
     * Filled into the precision box in onCreate and replaced only when OK passes the range check.
     */
    private int mValuePrecision;

    String strTitle;
    private ListView lvItems;

    public EZViewConfigDialog(Context context, String title, int width, int height) {
        // The translucent, title-less theme gives no fixed size, so onCreate applies the
        // constructor's width and height.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        strTitle = title;
        this.width = width;
        this.height = height;
        mContext = context;
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    public void initialize(EZView mview, IDocument docObj, Hashtable<String, Boolean> options) {
        mView = mview;
        mDocObj = docObj;
        mOptions = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezview_context_items_selectdlg);

        // Applied after setContentView so the stored pixel width and height override the layout's
        // own size.
        getWindow().setLayout(width, height);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);

        lvItems = (ListView) findViewById(R.id.ListView_SelectItems);
        lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        EditText editText = (EditText) findViewById(R.id.edittext_precision);
        editText.setText(String.valueOf(mValuePrecision));

        ArrayList<String> strFontSize = new ArrayList<String>();

        strFontSize.add(mContext.getResources().getString(R.string.label_Large));
        strFontSize.add(mContext.getResources().getString(R.string.label_Medium));
        strFontSize.add(mContext.getResources().getString(R.string.label_Small));

        mspinFontSize = (CustomSpinner) findViewById(R.id.spinFontSize);
        mspinFontSize.addItems(strFontSize);

        // Uses the view's font type as an index into the list above, so 0 is Large, 1 Medium and 2
        // Small.
        mspinFontSize.setSelection(mView.mnFontType);

        int numItems = mOptions.size();
        String[] items = new String[numItems];
        // Row order is the Hashtable's key order, which is neither sorted nor insertion order.
        mOptions.keySet().toArray(items);

        lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvItems.setAdapter(new ListArrayAdapter(getContext(), android.R.layout.simple_list_item_multiple_choice, items));

        for (int i = 0; i < numItems; i++) {
            String item = (String) lvItems.getItemAtPosition(i);
            lvItems.setItemChecked(i, mOptions.get(item));
        }

        findViewById(R.id.BtnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ListView currentListView = (ListView) dlg.findViewById(R.id.ListView_SelectItems);

                EditText editText = (EditText) findViewById(R.id.edittext_precision);
                String pre = editText.getText().toString();
                // An empty box shows a message and leaves the dialog open without saving anything.
                if (pre == null || pre.isEmpty()) {
                    Toast.makeText(getContext(), mContext.getResources().getString(R.string.view_Enter_precision_Msg) + ".", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    int precision = Integer.parseInt(pre);
                    // Values up to 4 are accepted, so 4 is stored, while 5 shows the
                    // maximum-precision message and keeps the dialog open.
                    if (precision > 4) {
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.view_msg_MaxPrecision), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mValuePrecision = precision;
                    }
                }

                int count = currentListView.getCount();

                // Every flag is cleared first so that options the user unchecked end up false.
                for (int i = 0; i < mOptions.size(); i++) {
                    String item = (String) currentListView.getItemAtPosition(i);
                    mOptions.put(item, false);
                }

                SparseBooleanArray checked = currentListView.getCheckedItemPositions();

                // The sparse array can hold positions that were checked and then unchecked, stored
                // as false, so only true entries are set back on.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.get(checked.keyAt(i))) {
                        String item = (String) currentListView.getItemAtPosition(checked.keyAt(i));
                        mOptions.put(item, true);
                    }
                }
                // The view receives the font index first, then the updated options table and
                // precision.
                dlg.dismiss();
                mView.FontChange(mspinFontSize.getSelectedItemPosition());
                mView.updateEZViewOptions(mOptions, mValuePrecision);
            }
        });
        TextView textViewTitle = (TextView) findViewById(R.id.TextView_Title);
        textViewTitle.setText(strTitle);

    }


    /**
     * Unchecks every row on screen only; mOptions changes only when OK is pressed, and lvItems
     * exists only after onCreate has run.
     */
    public void onClickNone() {
        for (int i = 0; i < lvItems.getAdapter().getCount(); i++) {
            lvItems.setItemChecked(i, false);
        }
    }

    /**
     * The value appears in the precision box the next time onCreate runs.
     */
    public void setPrecision(int precision) {
        mValuePrecision = precision;
    }

}
