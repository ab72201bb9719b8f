package com.belnetra.essentials.databasemanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;

/**
 * Modal dialog for choosing or typing a category group name. OK passes the name to the listener
 * and closes the dialog; Cancel only closes it.
 */
public class CategoryGroupDlg extends ModalDialog {

    // ///////////////////////////////////////////////////////////////////
    // Class members
    // ///////////////////////////////////////////////////////////////////
    private IChangeStandardCategory mCategoryListener;
    private View mLayoutView;
    private CustomSpinner mSpinnerCategoryGroup;
    private EditText mEditGroupName;
    private Button mButtonOk;
    
    private ArrayList<String> arrList = new ArrayList<String>();

    /**
     * Class constructor.
     * 
     * @param context
     *            The context of the database manager activity.
     * @param categoryListener
     *            Listener informed when a category group is confirmed
     */
    public CategoryGroupDlg(Context context, IChangeStandardCategory categoryListener) {
        super(context, R.style.DialogAnimation);

        // set Listener
        this.mCategoryListener = categoryListener;

        // Set the layout
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Set the main view
        LayoutInflater lf = LayoutInflater.from(context);
        mLayoutView = lf.inflate(R.layout.prompt_category_groups, null);
        this.setContentView(mLayoutView);

        // Back and outside touches do not close the dialog. Only OK with a non-empty name, or the
        // Cancel button, dismisses it.
        this.setCancelable(false);
        // look up the views and attach their listeners
        this.initialize();
    }

    /**
     * Called by the CategoryGroupDlg constructor to initialize the
     * required values
     * 
     */
    public void initialize() {

        mSpinnerCategoryGroup = (CustomSpinner) mLayoutView.findViewById(R.id.spinner_Category_Group);
        mEditGroupName = (EditText) mLayoutView.findViewById(R.id.editText_GroupName);
        mButtonOk = (Button) mLayoutView.findViewById(R.id.button_Category_Dlg_Ok);

        // Picking a spinner entry copies its text into the edit box. OK reads the box, not the
        // spinner, so a typed name overrides the last selection.
        mSpinnerCategoryGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // method triggered by selecting item in spinner
                String strCatItem = null;
                // get item text with specific position in spinner
                strCatItem = (String) mSpinnerCategoryGroup.getItemAtPosition(position);
                // method to set the text
                mEditGroupName.setText(strCatItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // method triggered if nothing is selected in the spinner
            }
        });

        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and keeps the dialog open. isEmpty checks length
                // only, so a name of spaces is accepted.
                if (mEditGroupName.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.dbmanager_message1), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The listener may be null. The dialog still closes and the name stays readable
                // through getGroupName.
                if (mCategoryListener != null) {
                    mCategoryListener.onChangeCategory(mEditGroupName.getText().toString());
                }
                CategoryGroupDlg.this.dismiss();
            }
        });

        // Looked up on the dialog itself, which finds it because mLayoutView is the content view.
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // close the dialog with cancellation
                CategoryGroupDlg.this.dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the category drop down list with the default label followed by
     * the given categories
     * 
     * @param mCategories
     *            category names to list
     */

    public void setCategoryGroups(String mCategories[]) {
        // Clearing first keeps repeated calls from piling up entries. The default label always
        // comes first. Entries equal to it, ignoring case, are skipped so it appears once. A null
        // array yields only the default entry, and array elements must be non-null.
        arrList.clear();
        arrList.add(getContext().getResources().getString(R.string.label_default));
        if (mCategories != null) {
            for (int i = 0; i < mCategories.length; i++) {
                if (!mCategories[i].equalsIgnoreCase(getContext().getResources().getString(R.string.label_default))) {
                    arrList.add(mCategories[i]);
                }
            }
        }
        mSpinnerCategoryGroup.addItems(arrList);
    }
    
    /**
     * return the string for category group added
     */

    public String getGroupName() {
        // Returns whatever the edit box holds, either the last spinner selection or text typed
        // over it.
        return mEditGroupName.getText().toString();
    }

    // ///////////////////////////////////////////////////////////////////
    // End of Class
    // ///////////////////////////////////////////////////////////////////
}
