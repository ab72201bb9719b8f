/*
 * Builds and drives a tabbed tolerance dialog whose four pages all edit one shared cloned
 * Tolerances object, while the first page also holds the candidate standard. On each tab change
 * the page being left stores its edits and the new page shows its values. Apply and Save collect
 * values from every page and check the standard's name and data. They then write the standard into
 * the Document, the job, the database and the audit and event logs. Callers must load tolerances
 * through updateDataObject, updateWorkSpaceStatus or onChangeWorkSpace before the radio buttons or
 * Apply are used, because those read the clone.
 */
package com.belnetra.essentials.stdtols;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.IChangeStandardCategory;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;

public class TolerancesSettings {
	private TabHost mtabHost;
	private RadioButton mToleranceType_Absolute;
	private RadioButton mToleranceType_Difference;
	private Button mAutotolerances;
	private Button mBtnDelStd;
	private Button mBtnSaveToDB;
	private Button mBtnDefault;
	private Button mBtnCancel;
	private Button mBtnApply;
	private IWorkSpaceChange mWorkSpaceChangeListener;
	/**
	 * Index of the tab whose edits are stored on the next tab change; it starts at 0, matching the
	 * first tab.
	 */
	private int mPreviousTabPosition;
	/**
	 * Pages in tab order. Index 0 must stay the ToleranceScalesPage because several methods cast
	 * it. Indexes 0 to 3 are also the tab widget children that enablePrivileges and the scale-mode
	 * methods address.
	 */
	private ArrayList<ToleranceBasePage> mBaseTolPages;	
	private Dialog mTolerancesDialog;	
	/**
	 * One clone shared by every page and by both radio listeners. It stays null until
	 * updateDataObject, updateWorkSpaceStatus or onChangeWorkSpace assigns it, and Apply and
	 * saveStandard read its tolerance type.
	 */
	private Tolerances mClonedTolerance;
	private Context mContext;
	/**
	 * Snapshot of the document's standard taken in the constructor; updateDataObject refills the
	 * scales page from it, so Defaults restores the standard as it was when this object was built.
	 */
	public StandardMeasurement minitStd = null;
	private Document mDoc;
	
	public TolerancesSettings(Context context, Document document){
		mContext = context;
		mDoc = document;
		minitStd = new StandardMeasurement();
		// The standard is copied only when the job has read one; otherwise the snapshot stays an
		// empty StandardMeasurement.
		if(mDoc.getJob().mbStandardRead ) {
			
			 minitStd.copyMeasurementDataToStd(mDoc.getDataObject().mStandardData);
		}	
		mBaseTolPages = new ArrayList<ToleranceBasePage>();
		// Order matters: views must exist before listeners are attached and before privileges
		// enable or disable tabs and buttons.
		defineControls();
		addControlListeners();
		enablePrivileges();
	}
	
	private void defineControls() {
		try{			
			// Exceptions in this block are dropped, so a failed lookup leaves its field and every
			// later field in the block null.
			mTolerancesDialog = new Dialog(mContext,R.style.DialogAnimation);
			mTolerancesDialog.setContentView(R.layout.app_preferences_tolerances);
			
			mtabHost = (TabHost)mTolerancesDialog.findViewById(R.id.tolerances_tabhost);
			// TabHost.setup() must run before tabs are added when the host is not inside a
			// TabActivity, so it comes before initialiseTabHost.
			mtabHost.setup();
			initialiseTabHost();			
			
			mToleranceType_Absolute = (RadioButton) mTolerancesDialog.findViewById(R.id.tolerances_absolute);
			mToleranceType_Difference = (RadioButton) mTolerancesDialog.findViewById(R.id.tolerances_difference);
			mAutotolerances = (Button) mTolerancesDialog.findViewById(R.id.btn_scales_calculateautotolerence);
			
			mBtnDelStd = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_DelStd);
			mBtnSaveToDB = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_SaveToDB);
			mBtnDefault = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_defaults);
			mBtnCancel = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_cancel);
			mBtnApply = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_apply);
								
			}catch (Exception e) {}
	}
	
	private void addControlListeners() {		
		try {
			// Fires on every tab switch, including the programmatic one made by
			// onSelectScaleAbsolute.
			mtabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {			
				@Override
				public void onTabChanged(String tabId) 	{
					onChangeTabSelection();
				}
			});
			
			mToleranceType_Absolute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the newly checked radio acts; the one being unchecked fires with
					// isChecked false and is ignored. This writes 17 into the shared clone, so
					// mClonedTolerance must already be set.
					if(isChecked){ 
						mClonedTolerance.mToleranceType = 17;
						onSelectScaleAbsolute();						
					}			
				}
			});
			mToleranceType_Difference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){ 
						// Writes 34 into the shared clone; onChangeWorkSpace tests for this exact
						// value to choose the Difference radio.
						mClonedTolerance.mToleranceType = 34;
						onSelectScaleDifference();						
					}			
				}
			});
			
			mAutotolerances.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {						
					// The tooltip is shown before the calculation runs.
					new NoviceTooltip(mContext)
					.show(mContext.getResources().getString(R.string.NOVICE_80));	
					onAutoTolerance();		
				}
			});
			
			mBtnDelStd.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					deleteStandard();	
					// The document is marked modified after its standard has been replaced by an
					// empty one.
					mDoc.setModified(true);
				}
			});
			
			 mBtnSaveToDB.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Passing true always opens the category dialog, and for numeric standards it
					// creates a new record ID.
					saveStandard(true);
				}
			});
			
			mBtnCancel.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Cancel only dismisses the dialog. Unlike close() it does not notify the
					// workspace-change listener, and unapplied edits stay only in the clone.
					mTolerancesDialog.dismiss();
					
				}
			});
			mBtnDefault.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					 onDefaults(v);
					
				}
			});
			
			mBtnApply.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					onApply(v);
					
				}
			});
			
		} catch (Exception e) {}

	}
	
	public void initialiseTabHost(){
		try{						
			mBaseTolPages.add(new ToleranceScalesPage(mContext));
			mBaseTolPages.add(new ToleranceIndicesPage(mContext));
			mBaseTolPages.add(new ToleranceDiffPage(mContext));		
			mBaseTolPages.add(new AutoTolerancesPage(mContext));	
			
			// Each page gets the document and a back reference before its view becomes tab
			// content. The tab tag and title are the page name, and tab 0 is styled active to
			// match the host's initial selection.
			for(int i = 0; i < mBaseTolPages.size(); i++){
				mBaseTolPages.get(i).setDocument(mDoc);
				mBaseTolPages.get(i).setTolerancesSettings(this);
				TabHost.TabSpec spec = mtabHost.newTabSpec(mBaseTolPages.get(i).getName());
				TextView title = new TextView(mContext);
				title.setGravity(Gravity.CENTER);
				if (i == 0){
					title.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
					title.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
					title.setBackgroundResource(R.drawable.icon_tab_selected);
				}else{
					title.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
					title.setBackgroundColor(Color.TRANSPARENT);
					title.setBackgroundResource(R.drawable.icon_tab_unselected);
				}
				title.setText(mBaseTolPages.get(i).getName());
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.label_normal_text_size));
				title.setPadding(10, 5, 10, 5);
				spec.setIndicator(title);
				spec.setContent(new ToleranceTabContent(mBaseTolPages.get(i).getView()));
				mtabHost.addTab(spec);
			}
			
			// Runs once the tabs exist; the constructor calls it again after the listeners are
			// attached.
			enablePrivileges();
		}catch (Exception e) {
			// A failure here shows the exception message in a toast instead of propagating.
			Toast.makeText(mContext, "tab creation exception"+ e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void onChangeTabSelection() {
		try{			
			// Every tab title is reset to the normal style, then only the current one is restyled
			// as active.
			for (int i = 0; i < mtabHost.getTabWidget().getChildCount(); i++){
				TextView tv = (TextView)mtabHost.getTabWidget().getChildAt(i);
				tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
				tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_bkg));
				tv.setBackgroundResource(R.drawable.icon_tab_unselected);		
			}		
			TextView tv = (TextView)mtabHost.getTabWidget().getChildAt(mtabHost.getCurrentTab());				
			tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
			tv.setBackgroundResource(R.drawable.icon_tab_selected);
			
			// The page being left stores its edits first, and only then does the newly shown
			// page display its values. mPreviousTabPosition starts at 0 to match tab 0, which is
			// styled active at creation, and must be updated only after that store.
			mBaseTolPages.get(mPreviousTabPosition).setToleranceValues();	
			mBaseTolPages.get(mtabHost.getCurrentTab()).showToleranceValues();	
			mPreviousTabPosition = mtabHost.getCurrentTab();		
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides any soft keyboard left open on the window.
			imm.hideSoftInputFromWindow(mtabHost.getWindowToken(), 0);
		}catch (Exception e) {	}
	}

	public void onDefaults(View view) {
		// Reloads tolerances from the document's current standard into a fresh clone, which
		// discards unapplied edits on every page. It also refills the scales page from the
		// construction-time snapshot.
		updateDataObject(mDoc.getDataObject().mStandardData);
		mBaseTolPages.get(mtabHost.getCurrentTab()).showToleranceValues();
	}
	
	private void setDafultTolerances(Hashtable<String, String> table) {		
		Enumeration<String> enumuration = table.keys();
		while(enumuration.hasMoreElements()) {
			String key = enumuration.nextElement();
			table.put(key, "0.0$0.0");
		}
	}	
	
	/**
	 * Replaces the document's standard with an empty one that keeps only the connected sensor info
	 * and the scales page's default name. It then clears the availability flag and the job's read
	 * flag and sets the type to physical.
	 */
	public void deleteStandard() {
		try{
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);	
			String strStandardID = toleranceScalesPage.getStandardData().mRecordID;
			String defaultName = toleranceScalesPage.getDefaultStandardName();
						
			StandardMeasurement tempStdData = new StandardMeasurement();
			tempStdData.mSensorInfo = mDoc.getConnectedSensorInfo();
			tempStdData.mRecordName = defaultName;
			
			mDoc.getDataObject().mblnStdAvailable = false;
			mDoc.getDataObject().mStandardData = tempStdData;
			mDoc.getDataObject().setDefaultStandard(defaultName);
			mDoc.getDataObject().mStandardtype = MeasurementData.STD_TYPE_PHYSICAL;
			mDoc.getJob().mbStandardRead = false;
			// Hitched status comes from the new empty standard, not from the one being removed.
			mDoc.getJob().setHitchedStatus(tempStdData.mHitched);
			
			toleranceScalesPage.setStandardData(tempStdData);
			// The page receives the empty standard before its own delete runs.
			toleranceScalesPage.deleteStandard();
							
		}	catch (Exception e) {}
	}
	
	/**
	 * Inserts the scales page's standard under the given group. Both callers set the record name
	 * and tolerances before this runs.
	 */
	private void saveStandardtoDB(String strGroupName) {
		int resID = 0;
		try{
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);	
			StandardMeasurement standardData = toleranceScalesPage.getStandardData();
			String standardName = toleranceScalesPage.getStandardName();
			
			// An empty or null name ends the save silently, with no toast.
			if (standardName==null || standardName.isEmpty() || standardName.length() == 0) {
				return;
			}				

			DBManager dbmanager = mDoc.getDBManager();
			// Here the second argument is null, while onApply passes the job's ID; a match stops
			// the save with a rename toast.
			if(dbmanager.verifyStandardNameExists(standardName, null)) {
				String strStandard = mContext.getString(R.string.str_standard) 
									+" "+mContext.getString(R.string.dataoptions_name_exists_rename);
				Toast.makeText(mContext, strStandard, Toast.LENGTH_LONG).show();
				return;
			}
				
			standardData.mSensorInfo = mDoc.getConnectedSensorInfo();
			standardData.mStrGroupName = strGroupName;

			boolean blStandard = dbmanager.addStandardRecord(standardData.mSpectralData, standardData.mSpectDataDark, standardData.mExtraData, 
					standardData.mRecordName, standardData.mRecordID, standardData.mTolerances.getBlob(), standardData.mStrGroupName,
					standardData.mTime, Job.mstrUserName, standardData.mSensorInfo.getBlob(), standardData.mnStdType, standardData.mTriScaleData,
					standardData.mstrStndzMode, standardData.mstrApplication, standardData.mstrExtraID, standardData.mstrProductID);
			
			// Starts true, so a standard without hitch data depends only on the record insert.
			boolean blHitchStandard = true;
			if(standardData.mHitchDataObj != null)
				blHitchStandard = dbmanager.addStandardHitchData(standardData.mRecordID, standardData.mHitchDataObj.getHitchDataBlob());				
			
			// If either insert reports failure, the whole measurement is written through an
			// update, and that result decides success. Example: the record insert returns true and
			// the hitch insert returns false, so the update runs and its result is what the toast
			// reports.
			if(!blStandard || !blHitchStandard) {
				blStandard = dbmanager.updateStandardMeasurement(standardData);	
			}
			if (blStandard) {
				resID = R.string.app_StdTols_Save_succeed;
				String standardAuditData = standardData.mRecordName;
				// On success an audit record and a server event are written, both tagged as a
				// rename and carrying the record name.
				mDoc.getJob().AddFileAuditRecord(ERAuditIDs.AUDIT_RENAME_STANDARD, standardAuditData, standardData.mTime);
				
				String eventSummary = EREventIDs.Event_RENAME_STANDARD + " (" +standardAuditData +")";
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_RENAME_STANDARD, EREventIDs.Event_TYPE_INFORMTION, 
										Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, eventSummary,
										EREventIDs.Event_SEVERITY_NONE);
			}
			else {
				resID = R.string.IDS_Save_failed;
			}
			// The toast and the list refresh run after both success and failure.
			Toast.makeText(mContext, mContext.getString(resID),Toast.LENGTH_SHORT).show();
			((ToleranceScalesPage)mBaseTolPages.get(0)).updateStandardsList();
						
		}	catch (Exception e) {
			// Any exception is reported as a failed save.
			Toast.makeText(mContext, mContext.getString(R.string.IDS_Save_failed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Prepares the scales page's standard, then either saves it as a new database record through
	 * the category dialog or updates the recalled record. With blSavetoDB false and a recalled
	 * standard, only the update runs.
	 */
	public void saveStandard(boolean blSavetoDB){
		try{			
			DBManager dbmanager = mDoc.getDBManager();
		 	
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);		
			StandardMeasurement standardData = toleranceScalesPage.getStandardData();	
			// Without spectral data only numeric standards can continue, since their values come
			// from tri-scale input.
			if(standardData.mSpectralData == null && toleranceScalesPage.mStandardType != MeasurementData.STD_TYPE_NUMERIC)
				return;
			
			
			String standardName = toleranceScalesPage.getStandardName();
			if (standardName==null || standardName.isEmpty() || standardName.length() == 0) {
				return;
			}
			
			standardData.mRecordName = standardName;
			// Every page first stores its edits into the shared clone. The scales page's clone is
			// then used, with its tolerance type overwritten from mClonedTolerance, which must not
			// be null here.
			getTolerencesFromAllPages();
			standardData.mTolerances = toleranceScalesPage.mClonedTolerances;
			standardData.mTolerances.mToleranceType=mClonedTolerance.mToleranceType;
			
			standardData.mSensorInfo = mDoc.getConnectedSensorInfo();
			standardData.mnStdType = toleranceScalesPage.getStandardType();
			standardData.mStdNumType = (standardData.mnStdType == MeasurementData.STD_TYPE_NUMERIC);
			if(standardData.mStdNumType) {				
				double[] triScaleData = toleranceScalesPage.getTriScaleData();
				if(triScaleData == null) {
					Toast.makeText(mContext, mContext.getString(R.string.label_input_triScale), Toast.LENGTH_LONG).show();
					return;
				}
				
				// The calculator gets -1 before conversion, the same step onApply takes.
				toleranceScalesPage.mColorCalculator.setSensorBeginWL(-1);
				standardData.setNumericStdType(true);
				
				//calculate double data from triscale
				double[] stdspectraldata = new double[3];
				// A fixed suffix is appended to the page's illuminant/observer string, and the
				// tri-scale input is converted from the page's scale to XYZ.
				String illobs = toleranceScalesPage.mstrIllObs +","+ "VISTA";						
				toleranceScalesPage.mColorCalculator.convertScale(illobs, toleranceScalesPage.mstrScale, "XYZ", triScaleData, stdspectraldata);
				
				standardData.mSpectralData   = new double[3];
				standardData.mTriScaleData   = new double[3];
				// The same three converted values fill both the spectral and tri-scale arrays.
				for(int nIndex = 0; nIndex < 3; nIndex++){
					standardData.mSpectralData[nIndex] = stdspectraldata[nIndex];
					standardData.mTriScaleData[nIndex] = stdspectraldata[nIndex];
				}
				// A new random record ID is created only when saving to the database, so the
				// update branch keeps the existing ID.
				if(blSavetoDB)
					standardData.mRecordID = UUID.randomUUID().toString();
			}
			
			dbmanager.setCurrentSensorInfo(standardData.mSensorInfo.mSensorName, standardData.mSensorInfo.mSensorMode);

			// A new record is needed when saving explicitly or when the standard was not recalled;
			// the category dialog's callback then saves it under the chosen group.
			if(blSavetoDB || !toleranceScalesPage.mIsStandardRecalled) {				
				
				IChangeStandardCategory changeStdData = new IChangeStandardCategory() {
					
					@Override
					public void onChangeCategory(String strCategoryName) {
						// An empty category leaves the standard unsaved and asks the user to
						// retry; a non-empty one is stored on the page before the database save.
						if (!strCategoryName.isEmpty()){
							LogRecorder.logRecord("Category name: " + strCategoryName);	
							((ToleranceScalesPage)mBaseTolPages.get(0)).setStdGroupName(strCategoryName);
							saveStandardtoDB(strCategoryName);
						}else{									
							Toast.makeText(mContext, mContext.getString(R.string.app_StdTols_specify_category_Std_Not_Saved_retry),Toast.LENGTH_LONG).show();									
						}
						
					}	
				};
				
				dbmanager.showCategoryGroupDlg(changeStdData);												
			}else {
				// A recalled standard is updated in place through the page's mStandard, and the
				// toast reports whether that succeeded.
				int resID = R.string.app_StdTols_Update_succeed;
				if (dbmanager.updateStandardRecord(toleranceScalesPage.mStandard) == false)
					 resID = R.string.app_StdTols_Update_failed;
				
				Toast.makeText(mContext, mContext.getString(resID),Toast.LENGTH_SHORT).show();	
			}		
		
			((ToleranceScalesPage)mBaseTolPages.get(0)).updateStandardsList();
		}catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Called by onApply for every type except ad-hoc, after the document's data object already
	 * holds the standard.
	 */
	public void applyStandardToJob(){
		try{	
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);		
			StandardMeasurement standardData = toleranceScalesPage.getStandardData();
			mDoc.setProductStandard(standardData, false);
			Toast.makeText(mContext, mContext.getString(R.string.app_StdTols_apply_succeed), Toast.LENGTH_SHORT).show();
		}catch (Exception e) { e.printStackTrace(); }
		
	}
		
	 /**
	  * Each page writes its edited fields into the shared clone; this runs before any save or
	  * apply reads the clone.
	  */
	 public void getTolerencesFromAllPages(){
		for(int i = 0; i<mBaseTolPages.size(); i++){	 			
			mBaseTolPages.get(i).setToleranceValues();
		}
	}

	/**
	 * Applies the edited standard and tolerances to the document. Every early return leaves the
	 * dialog open for correction, while a full run or a caught exception ends in close().
	 */
	public void onApply(View view) {	
		try{
			// The current tab's page is stored first, and then all pages, including that one, are
			// stored again.
			mBaseTolPages.get(mtabHost.getCurrentTab()).setToleranceValues();
			
			getTolerencesFromAllPages();
			
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);
			StandardMeasurement standard = toleranceScalesPage.getStandardData();
			
			String standardName = toleranceScalesPage.getStandardName();			
			if (standardName == null || standardName.isEmpty() || standardName.length() == 0)
				return;			
			
			// The hitch marker is removed before the duplicate check and added back afterwards.
			// Example: a hitched "Blue[H]" is checked as "Blue" and stored as "Blue[H]".
			standardName = standardName.replace("[H]", "");
			
			// Retrieved standards skip the duplicate-name check, which here is scoped by the job's
			// ID.
			if (toleranceScalesPage.mStandardType != MeasurementData.STD_TYPE_RETRIEVAL) {
				DBManager dbmanager = mDoc.getDBManager();
				if(dbmanager.verifyStandardNameExists(standardName, mDoc.getJob().mJobID)) {
					String strStandard = mContext.getString(R.string.str_standard) 
										+" "+mContext.getString(R.string.dataoptions_name_exists_rename);
					Toast.makeText(mContext, strStandard, Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			if(standard.isHitched()) {				
				standardName += "[H]";		
			}
			standard.mRecordName 		= standardName;			
			standard.mTolerances 		= toleranceScalesPage.mClonedTolerances;
			// The tolerance type is copied only when both tolerance objects exist.
			if ( standard.mTolerances != null && mClonedTolerance != null )
				standard.mTolerances.mToleranceType = mClonedTolerance.mToleranceType;
			
			standard.mStdNumType 	= (standard.mnStdType == MeasurementData.STD_TYPE_NUMERIC);
			// Numeric standards count as valid when tri-scale input exists; all other types count
			// as valid when spectral data exists.
			boolean blValid = false;
			if(standard.mStdNumType) {
				double[] triScaleData = toleranceScalesPage.getTriScaleData();
				blValid = (triScaleData != null);
			}
			else {
				blValid = (standard.mSpectralData != null);
			}	
			
			// The availability flags are written before the check below, so an invalid standard
			// leaves them false even when Apply stops.
			mDoc.getDataObject().mblnStdAvailable = blValid;
			mDoc.getJob().mbStandardRead = blValid;
			
			// Only ad-hoc standards may continue without valid data.
			if(!blValid && standard.mnStdType != MeasurementData.STD_TYPE_ADHOC) {
				Toast.makeText(mContext, mContext.getString(R.string.workspace_tolerances_No_Std_Msg), Toast.LENGTH_LONG).show();
				return;
			}
			
			String auditMsg = null;
			// Each standard type picks its audit message. Physical standards are audited only when
			// the name differs from the page's mstrStdName, and ad-hoc ones only mark the document
			// modified.
			if(toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_PHYSICAL) {
				if(!toleranceScalesPage.mstrStdName.equals(standardName))
					auditMsg = ERAuditIDs.AUDIT_RENAME_STANDARD;
			}
			else if (toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_ADHOC){
				mDoc.setModified(true);			
			}		
			else if(toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_NUMERIC){
				double[] triScaleData = toleranceScalesPage.getTriScaleData();
				if(triScaleData == null) {
					Toast.makeText(mContext, mContext.getString(R.string.label_input_triScale), Toast.LENGTH_LONG).show();
					return;
				}
				standard.mstrApplication = mContext.getString(R.string.app_string_appname);
				standard.mstrUserName = Job.mstrUserName;
				
				toleranceScalesPage.mColorCalculator.setSensorBeginWL(-1);
				standard.setNumericStdType(true);
				
				//calculate double data from triscale
				double[] triScale0to1Range = new double[3];
				String illobs = toleranceScalesPage.mstrIllObs +","+ "VISTA";						
				toleranceScalesPage.mColorCalculator.convertScale(illobs, toleranceScalesPage.mstrScale, "XYZ", triScaleData, triScale0to1Range);
				// A hitched numeric standard keeps its existing tri-scale data; only unhitched
				// ones take the converted values.
				if(!standard.isHitched())
					standard.setTristimulusScaleData(triScale0to1Range);
				auditMsg = ERAuditIDs.AUDIT_NUMERIC_STANDARD;
			}			
			else if (toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_RETRIEVAL) {
				mDoc.setModified(true);
				auditMsg = ERAuditIDs.AUDIT_RETRIEVE_STANDARD;
			}
			
			// The document's data object now holds the standard, its type and its default name;
			// hitch data is copied only when the standard is hitched.
			mDoc.getDataObject().mStandardData = standard;			
			mDoc.getDataObject().mStandardtype = standard.mnStdType;
			mDoc.getDataObject().setDefaultStandard(standardName);
			mDoc.getJob().setHitchedStatus(standard.mHitched);
			if(standard.isHitched()) {
				mDoc.setHitchData(standard.getHitchData());		
			}
			
			// Ad-hoc standards skip applying to the job, saving to the database and auditing.
			if(toleranceScalesPage.mStandardType != MeasurementData.STD_TYPE_ADHOC ) {
				applyStandardToJob();			
			
				// The save reuses the standard's own group name. A duplicate name stops only the
				// save, with its own toast, and Apply continues.
				saveStandardtoDB(standard.mStrGroupName);
				String standardAuditData = standard.mRecordName;			
				if(auditMsg != null) {
					long audittime = 0;
					// Standard type 0 is audited with the current time; every other type uses the
					// standard's mTime.
					if(toleranceScalesPage.mStandardType == 0)
						audittime = System.currentTimeMillis();
					else
						audittime = standard.mTime;
					mDoc.getJob().AddFileAuditRecord(auditMsg, standardAuditData, audittime);
					
					String eventSummary = auditMsg + " (" +standardAuditData +")";
					ERServerObjCreator.mObjERServer.AddEvent(auditMsg, EREventIDs.Event_TYPE_INFORMTION, 
									Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS, eventSummary,
									EREventIDs.Event_SEVERITY_NONE);
				}
			}			
			
			// The listener is notified here and again by close(), so a successful Apply calls it
			// twice.
			mDoc.mblnMeasuring = true;
			if(mWorkSpaceChangeListener != null) {
				mWorkSpaceChangeListener.onWorkSpaceChange(34);
			}
			Tolerances tolerances = standard.mTolerances;
			String sensitivity = mDoc.getMeasurementSettings().mStrSelectedScale;
			String illObs = mDoc.getMeasurementSettings().mSelectedIllObs;
			
			// Only retrieved and physical standards refresh the measurement notification and the
			// measurement table.
			if((toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_RETRIEVAL) ||(toleranceScalesPage.mStandardType == MeasurementData.STD_TYPE_PHYSICAL)){
				 mDoc.updateStandardMsrNotification(standard);
				 mDoc.updateTblMeasurementTable(standard);
			}		
		}catch (Exception e) {}
		// Reached after a full run or any caught exception, but not after the returns above.
		close();	
	}
	
	/**
	 * Runs in two passes, so every page updates its factors before the first page calculates.
	 */
	public void onAutoTolerance() {
		
		for( int TabNum =0; TabNum<mBaseTolPages.size(); TabNum++) {
			mBaseTolPages.get(TabNum).updateAotoToleranceFactors();
		}		
		
		for( int TabNum =0; TabNum<mBaseTolPages.size(); TabNum++) {
			mBaseTolPages.get(TabNum).calculateAutoTolerances();
		}	
	}
	
	/**
	 * Null input changes nothing, and any exception inside is dropped.
	 */
	protected void updateDataObject(MeasurementData dataObject) {
		if(dataObject == null)
			return;
		
		try{						
			// A fresh clone replaces the previous one and goes to every page, so all pages edit
			// the same object. The scales page is then reset for the document's standard type and
			// refilled from minitStd.
			mClonedTolerance = dataObject.mTolerances.getClonedTolerances();
			
			for(int i = 0 ; i < mBaseTolPages.size(); i++)
				mBaseTolPages.get(i).setClonedTolerance(mClonedTolerance);
			
			ToleranceScalesPage toleranceScalesPage = (ToleranceScalesPage)mBaseTolPages.get(0);			
			toleranceScalesPage.setDefaults(mDoc.getDataObject().mStandardtype);
			toleranceScalesPage.setStandardValues(minitStd);
			mBaseTolPages.get(mtabHost.getCurrentTab()).showToleranceValues();			
		}catch (Exception e) {}
	}
	
	/**
	 * Loads a workspace's tolerances into a new shared clone; with a null workspace it only
	 * redisplays the current tab.
	 */
	protected void updateWorkSpaceStatus(WorkSpace workSpace) {
	
		if(workSpace != null) {
			mClonedTolerance = workSpace.mTolerances.getClonedTolerances();
			
			for(int i = 0 ; i < mBaseTolPages.size(); i++)
				mBaseTolPages.get(i).setClonedTolerance(mClonedTolerance);			
		}
		mBaseTolPages.get(mtabHost.getCurrentTab()).showToleranceValues();	
	}

	/**
	 * Reloads from the document's standard, then replaces the clone with one made from the
	 * document's own tolerances. The radio buttons and the difference tab are then set to match
	 * that clone's type.
	 */
	public void onChangeWorkSpace() {
		if(mDoc.getDataObject() == null)
			return;
		
		updateDataObject(mDoc.getDataObject().mStandardData);
		mClonedTolerance = mDoc.getTolerances().getClonedTolerances();
		
		// Only 34 selects Difference; any other type, 17 included, selects Absolute and hides the
		// difference tab. setChecked fires the radio listener only when the state changes; that
		// writes the type into mClonedTolerance and runs the same scale method, so the method can
		// run twice.
		if(mClonedTolerance.mToleranceType == 34){
			mToleranceType_Difference.setChecked(true);
			onSelectScaleDifference();				
		}else{
			mToleranceType_Absolute.setChecked(true);
			onSelectScaleAbsolute();			
		}
		
		// The pages receive the new clone only here, so during the scale switch above they still
		// hold the clone set by updateDataObject.
		for(int i = 0 ; i < mBaseTolPages.size(); i++)
			mBaseTolPages.get(i).setClonedTolerance(mClonedTolerance);
	}

	public void setColorCalculator(ColorCalculator colorCalculator) {
		for(int i = 0 ; i < mBaseTolPages.size(); i++){
			mBaseTolPages.get(i).setColorCalculator(colorCalculator);							
		}
	}	
	
	/**
	 * Dismisses the dialog and notifies the listener when one is set; onApply always ends here
	 * unless it returns early.
	 */
	public void close() {
		mTolerancesDialog.dismiss();
		
		if(mWorkSpaceChangeListener != null) {
			mWorkSpaceChangeListener.onWorkSpaceChange(34);
		}
	}

	/**
	 * Only the document reference changes; minitStd and the clone keep what was loaded from the
	 * previous document until they are reloaded.
	 */
	public void setDocument(Document document) {
		mDoc = document;
		
		for(int i = 0 ; i < mBaseTolPages.size(); i++)
			mBaseTolPages.get(i).setDocument(mDoc);	
	}

	
	public void setWorkSpaceChangeListener(IWorkSpaceChange listener) {
		mWorkSpaceChangeListener = listener;
	}

	public void show() {
		mTolerancesDialog.show();
	}
	
	private  void enablePrivileges(){
		// Each flag defaults to true, so a missing preference enables its tab or button.
		SharedPreferences accessPrivileges = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		try{
			boolean blShow = accessPrivileges.getBoolean("app_workspace_tolerances_tab_scales", true);
			// Child indexes follow the order in which the pages were added: scales, indices,
			// difference, auto tolerances.
			mtabHost.getTabWidget().getChildAt(0).setEnabled(blShow);
			blShow = accessPrivileges.getBoolean("app_workspace_tolerances_tab_indices", true);
			mtabHost.getTabWidget().getChildAt(1).setEnabled(blShow);
			blShow = accessPrivileges.getBoolean("app_workspace_tolerances_tab_diff", true);
			mtabHost.getTabWidget().getChildAt(2).setEnabled(blShow);
			blShow = accessPrivileges.getBoolean("app_workspace_tolerances_tab_autotol", true);
			mtabHost.getTabWidget().getChildAt(3).setEnabled(blShow);
		}catch (Exception e) {}
		
		            
        // These two lookups sit outside the try, so a failure here propagates to the constructor
        // or to initialiseTabHost's own catch.
        Button popupButtonsave = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_defaults);
        boolean blShow = accessPrivileges.getBoolean("app_workspace_tolerances_button_defaults", true);
        popupButtonsave.setEnabled(blShow);
        
        popupButtonsave = (Button) mTolerancesDialog.findViewById(R.id.app_workspace_tolerances_button_apply);
        blShow = accessPrivileges.getBoolean("app_workspace_tolerances_button_apply", true);
        popupButtonsave.setEnabled(blShow);
        
	}
	
	/**
	 * Every page switches to absolute mode, and then the difference tab at index 2 is hidden. If
	 * that tab was current, selection moves to tab 1, which fires the tab-change listener.
	 */
	public void onSelectScaleAbsolute(){
		for(int i = 0; i<mBaseTolPages.size(); i++){			
			mBaseTolPages.get(i).onScaleAbsolute();
		}
		int currentTabPos =mtabHost.getCurrentTab();
		mtabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);	
		if(currentTabPos == 2)
			mtabHost.setCurrentTab(currentTabPos - 1);
	}
	
	/**
	 * Shows the difference tab again without changing the current tab; exceptions are dropped.
	 */
	public void onSelectScaleDifference(){
		try{				
			for(int i = 0; i<mBaseTolPages.size(); i++){			
				mBaseTolPages.get(i).onScaleDifference();
			}
			
			mtabHost.getTabWidget().getChildAt(2).setVisibility(View.VISIBLE);
		}catch (Exception e) {}
	}
}
