/*
 * Lets the user pick one stored product setup for a given sensor name and mode, and loads its data
 * blob. show() queries the database, fills a single-choice list with setup names and preselects
 * the entry whose ID was passed in earlier. Tapping an item records its ID and shows its name in
 * the edit field. OK fetches the blob for the recorded ID into mProductSetupBlob, then dismisses
 * and closes the database; Cancel only dismisses and closes it. setSensorInfo and any
 * setCurrentProductSetupID call must come before show, and the caller reads mProductSetupBlob
 * after dismissal.
 */
package com.belnetra.essentials.basesensor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.ProductSetupInfo;
import com.belnetra.essentials.modaldialog.ModalDialog;

public class LoadProductSetupDlg extends ModalDialog
{

	private Button mBtnOK;
	private Button mBtnCancel;
	private ProductSetupInfo [] mProductSetupInfo;

	private ListView mListProductSetups = null;
	private ListArrayAdapter mListPSAdapter = null;
	private String mCurSelectedPSID = null;

	private EditText mEditPSName ;

	private String mSensorMode;
	private String mSensorName;
	private DBManager mDBManager;
	/**
	 * Stays null until OK is pressed; it carries the dialog's result.
	 */
	public byte[] mProductSetupBlob;


	public LoadProductSetupDlg(Context context, DBManager dbManager) {

		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.productsetup_load);

		// To set the layout of the dialog
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// To set the OK button
		mBtnOK = (Button) findViewById(R.id.button_loadproductsetup_ok);
		mBtnOK.setOnClickListener(mViewListener);

		// To set the Cancel button
		mBtnCancel = (Button) findViewById(R.id.button_loadproductsetup_Cancel);
		mBtnCancel.setOnClickListener(mViewListener);

		mEditPSName = (EditText)findViewById(R.id.editPSName);
		// Queries go through this DBManager, built from the dialog's context; onOK and onCancel
		// close it.
		mDBManager = new DBManager(getContext());
		mListProductSetups = (ListView)findViewById(R.id.listProductsetup);
		mListProductSetups.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListProductSetups.setClickable(true);
		mListProductSetups.setOnItemClickListener(onPSChangeListener);
	}

	public void setSensorInfo(String sensorName, String sensorMode)
	{
		mSensorMode = sensorMode;
		mSensorName = sensorName;
	}

	protected View.OnClickListener mViewListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.button_loadproductsetup_ok)
				onOK(v);
			else if (v.getId() == R.id.button_loadproductsetup_Cancel)
				onCancel(v);
		}
	};


	/**
	 * Create an OnItemClickListener for the list items
	 */
	private ListView.OnItemClickListener onPSChangeListener = new ListView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			setSelectedWSItem(position);
			mListProductSetups.setItemChecked(position, true);
		}
	};

	/**
	 * The following methods handle user action on each button:
	 */
	private void onOK(View v) {

		// Uses the ID last set by a list tap or by setCurrentProductSetupID.
		mProductSetupBlob = mDBManager.getProductSetup(mCurSelectedPSID);
		this.dismiss();

		if (mDBManager != null)
			mDBManager.close();
	}

	private void onCancel(View v) {
		this.dismiss();

		if (mDBManager != null)
			mDBManager.close();
	}

	public void setCurrentProductSetupName(String strsetName)
	{
		mEditPSName.setText(strsetName);
	}

	public void setCurrentProductSetupID(String strID)
	{
		mCurSelectedPSID = strID;
	}

	private void getProductSetups()
	{
		mProductSetupInfo = mDBManager.getProductSetupInfo(mSensorName, mSensorMode);
	}

	private String [] getProductSetupNames() {

		String setNames[] = null;
		getProductSetups();
		// Returns null when the query gives null or no rows. Otherwise the names keep query order,
		// so list position i matches mProductSetupInfo[i], which setSelectedWSItem relies on; e.g.
		// three records give a three-item list.
		if(mProductSetupInfo != null ){
			int numSets = mProductSetupInfo.length;
			if( numSets == 0 )
				return null;
			setNames = new String[numSets];
			for(int i=0; i<numSets; i++) {
				setNames[i] = mProductSetupInfo[i].mName;
			}
		}
		return setNames;
	}

	private void setSelectedWSItem(int iPos)
	{
		mListProductSetups.setSelection(iPos);
		// iPos indexes mProductSetupInfo directly, so it is valid only while that array is the one
		// the list was built from.
		mCurSelectedPSID = mProductSetupInfo[iPos].mID;
		mEditPSName.setText(mProductSetupInfo[iPos].mName);
	}

	@Override
	public void show(){

		super.show();

		// The query runs on every show, so the list reflects the database at that moment.
		String setNames[] = getProductSetupNames();
		if(setNames != null )
		{
			String selectedName;
			mListPSAdapter = new ListArrayAdapter(getContext(),android.R.layout.simple_list_item_single_choice, setNames);
			mListProductSetups.setAdapter(mListPSAdapter);

			// Preselection stops at the first record whose ID matches; with no match nothing is
			// checked and the stored ID is left unchanged.
			if( mCurSelectedPSID != null ) {
				selectedName = new String(mCurSelectedPSID);
				for(int i=0; i<mProductSetupInfo.length; i++){
					if( selectedName.equals(mProductSetupInfo[i].mID ) ){
						setSelectedWSItem(i);
						mListProductSetups.setItemChecked(i, true);
						break;
					}
				}
			}
		}
	}
}
