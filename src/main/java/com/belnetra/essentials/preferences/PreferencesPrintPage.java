/*
 * Builds the print settings page: title, orientation, all or last readings, preview, logo choice
 * and which views to print. onDefault loads the values from the application profile's PRINT_SETUP
 * section into fields, and setDefaults copies them into the views. onApply reads them back from
 * the views, writes them to the profile and updates the workspace's logo flag and each view's
 * print status. The constructor inflates the layout, attaches listeners, applies the access
 * privileges read from shared preferences and loads the profile, then runs setDefaults once more
 * with the same field values. The default-logo listener rewrites the logo path and the enable box,
 * so any code that sets that box must allow for this.
 */
package com.belnetra.essentials.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.preferencessettings.PreferenceSettings;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The class deals with the page to display print page related preferences
 *
 */
public class PreferencesPrintPage extends PreferencesBasePage
{
    EditText headerEdit;
    RadioGroup mRadioGroup;
    private View mPrintLayout;
    private RadioButton moptLandScape, moptPortrait;
    private RadioButton moptLastMeasurement, moptAllReadings;
    private CheckBox mCheckDefaultLogo, mCheckEnableLogo;
    private EditText meditLogo;
    private Button browseLogo;
    /**
     * Holds one of three things: empty for no logo, the label_default text for the built-in logo,
     * or a file path. onApply reloads it from the edit box.
     */
    private String mstrLogoPath = "";
    private String mstrHeaderText = "";
    /**
     * These initial values are the fallbacks that onDefault passes to the profile reads when a key
     * is absent. blnEnableLogo is also kept in step by the enable box listener.
     */
    private boolean blnPreview = false, blnDefaultLogo = false, blnEnableLogo = false;
    private boolean blnLandScape = false, blnAllMeasurement = true;
    private CheckBox mchkPrintPreviewStatus;
    private Document mDoc;
    private WorkSpace mWorkSpace;
    private AppProfileDB mappDB;
    private Context mContext;
    private LinearLayout mViewsSelect;
    
	/**
     * Constructor to initialize the class
     * 
     * @param _context
     *        parent context
     * @param _docIn
     *        The document object
     *        
     *@see IDocument
     *
     */
    public PreferencesPrintPage(Context _context, IDocument _docIn) {
        super(_context);
        // The cast requires the passed document to be a Document. The workspace and the profile
        // manager are taken from it once and reused.
        this.mDoc = (Document)_docIn;
        this.mContext = _context;
        this.mWorkSpace = this.mDoc.getJobWorkSpace();
        this.mappDB = this.mDoc.getDBManager().getApplicationProfileManager();
        // The views must exist before listeners and privileges touch them, and the listeners must
        // be attached before onDefault so that the programmatic checks it triggers run through
        // them.
        defineControls();
        addControlListeners();
        enablePrivileges();
        onDefault();
        this.setDefaults();

        //Set Print Page Name
        setName(mContext.getResources().getString(R.string.str_print));
    }
    
    /**
	 * This method is to initialize the views
	 * 
	 */
    private void defineControls()
    {
        try {
            // Inflated without a parent. getView returns this root.
            mPrintLayout = LayoutInflater.from(mContext).inflate(R.layout.preferences_print_page, null);
            this.headerEdit = (EditText) mPrintLayout.findViewById(R.id.print_setup_editprinttitle);
            this.moptLandScape = (RadioButton) mPrintLayout.findViewById(R.id.print_setup_landscape);
            this.moptPortrait = (RadioButton) mPrintLayout.findViewById(R.id.print_setup_portrait);
            this.moptLastMeasurement = (RadioButton) mPrintLayout.findViewById(R.id.preferences_print_lastmeasurement);
            this.moptAllReadings = (RadioButton) mPrintLayout.findViewById(R.id.preferences_print_allreadings);
            this.mchkPrintPreviewStatus = (CheckBox)mPrintLayout.findViewById(R.id.preferences_print_preview);
            mViewsSelect = (LinearLayout) mPrintLayout.findViewById(R.id.print_setup_view_selection_layout);
            mCheckDefaultLogo = (CheckBox) mPrintLayout.findViewById(R.id.print_setup_default_logo);
            mCheckEnableLogo = (CheckBox) mPrintLayout.findViewById(R.id.print_setup_enable_logo);
            browseLogo = (Button) mPrintLayout.findViewById(R.id.print_setup_browselogo);
            meditLogo = (EditText) mPrintLayout.findViewById(R.id.print_setup_editlogopath);
        }
        catch (Exception ex)
        {}
    }

    /**
	 * This method adds control listeners
	 *
	 */
    private void addControlListeners() {
    	/* Browse button listener*/
    	try {
            browseLogo.setOnClickListener(new View.OnClickListener() {            
                @Override
                public void onClick(View view) {
                    // A cancelled pick leaves mstrLogoPath unchanged, so the old preview is
                    // redrawn. After a pick, showLogoPreview also copies the new path into the
                    // edit box, which is what onApply later reads.
                    getLogoFile();
                    showLogoPreview();
                }
            });
            
            /* mCheckEnableLogo listener*/
            mCheckEnableLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Also fires on programmatic changes, for example when the default-logo
                    // listener mirrors its own state onto this box.
                    blnEnableLogo = isChecked;
                }
            });

            /*mDefaultLogo listener*/
            mCheckDefaultLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking sets the path to the label_default text, checks the enable box and
                    // disables browsing. Unchecking clears the path and unchecks enable. It
                    // re-enables browsing only if pref_print_logo_browse allows it, which reads
                    // true when absent.
                    if (isChecked) {
                        mstrLogoPath = mContext.getResources().getString(R.string.label_default);
                    } else {
                        mstrLogoPath = "";
                    }

                    meditLogo.setText(mstrLogoPath);
                    mCheckEnableLogo.setChecked(isChecked);
                    boolean canBrowse = !isChecked && getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("pref_print_logo_browse", true);
                    browseLogo.setEnabled(canBrowse);
                    meditLogo.setEnabled(canBrowse);
                    showLogoPreview();
                }
            });
        }
        catch (Exception ex)
        {}
    }
    
    /**
	 * This method opens the file browser to select a logo file
	 * 
	 */    
    private void getLogoFile() {
    	try {
    		final FileBrowser fb = new FileBrowser(this.getContext());
    		fb.setSize((int) this.getContext().getResources().getDimension(R.dimen.app_filebrowser_width), (int) this.getContext().getResources().getDimension(R.dimen.app_filebrowser_height));
    		String[] extension = new String[1];    	
    		extension[0] = "png";
    		fb.setFileExtensions(extension);
    		fb.setExtension("png");
    		// Starts in the folder of the last chosen logo. Only that folder is stored under
    		// PRINT_LOGO_PATH, not the file name.
    		String path = PreferenceSettings.getString("PRINT_LOGO_PATH", this.getContext());
    		if (path != null)
    			fb.setPath(path);
    		FileBrowser.ReturnCodes result = fb.openFileBrowser(FileBrowser.FILE_OPEN, mContext.getResources().getString(R.string.app_label_Open_Logo_file));
    		if (result == FileBrowser.ReturnCodes.RETURN_CANCEL)
    			return;
    		String fileName = fb.getFileName();
    		String filePath = fb.getFilePath();
    		// For example, folder /sdcard/logos and file a.png give /sdcard/logos/a.png.
    		mstrLogoPath = filePath + "/" + fileName;
    		PreferenceSettings.writeString("PRINT_LOGO_PATH", filePath, this.getContext());
    	}
    	catch (Exception ex)
    	{}
    }  

    /* (non-Javadoc)
	 * @see com.belnetra.essentials.preferences.PreferencesBasePage#getView()
	 */
    @Override
    public View getView()
    {        
        return mPrintLayout;
    }
    
    /* (non-Javadoc)
 	 * @see com.belnetra.essentials.preferences.PreferencesBasePage#onApply()
 	 */
    @Override
    public boolean onApply()
    {
        try{
            // The views are the source of truth here: every field is refreshed from them before
            // validation.
            this.mstrHeaderText = headerEdit.getText().toString();
            this.blnLandScape = moptLandScape.isChecked();
            this.blnAllMeasurement = moptAllReadings.isChecked();
            this.blnPreview = mchkPrintPreviewStatus.isChecked();
            this.blnDefaultLogo = mCheckDefaultLogo.isChecked();
            this.blnEnableLogo = mCheckEnableLogo.isChecked();
            this.mstrLogoPath = meditLogo.getText().toString();
            // Enabling the logo with an empty path is refused: nothing is written, the enable box
            // is cleared and false is returned.
            if (blnEnableLogo) {
                if (this.mstrLogoPath.isEmpty()) {
                    // Check all data exists or not.
                    String strLogoMsg = mContext.getResources().getString(R.string.preferences_print_No_Logo_Selecetd_Msg)
                            + ". " + mContext.getResources().getString(R.string.preferences_print_select_Logo_Msg) + ".";
                    Toast.makeText(getContext(), strLogoMsg, Toast.LENGTH_LONG).show();
                    mCheckEnableLogo.setChecked(false);
                    return false;
                }
            }
            // Only the logo flag goes into the workspace here. The other settings go to the
            // profile only, and the per-view print flags are handled by updateViewsToPrint.
            mWorkSpace.mEnablePrintLogo = blnEnableLogo; // Enable /Disable Logo
            this.mappDB.WriteProfileString("PRINT_SETUP", "LOGO_PATH", mstrLogoPath);
            this.mappDB.WriteProfileString("PRINT_SETUP", "PRINT_HEADER", this.mstrHeaderText);            
            this.mappDB.WriteProfileBoolean("PRINT_SETUP","PRNMGR_LANDSCAPE_ORIENTATION", this.blnLandScape);
            this.mappDB.WriteProfileBoolean("PRINT_SETUP","PRNMGR_DEFAULT_LOGO", this.blnDefaultLogo);
            this.mappDB.WriteProfileBoolean("PRINT_SETUP","PRNMGR_ENABLE_LOGO", this.blnEnableLogo);
            this.mappDB.WriteProfileBoolean("PRINT_SETUP","PRNMGR_SHOW_PREVIEW", this.blnPreview);
            this.mappDB.WriteProfileBoolean("PRINT_SETUP","PRNMGR_ALL_MEASUREMENTS", this.blnAllMeasurement);
            updateViewsToPrint();
        }
        catch(Exception ex){
            
        }        
        return true;
    }
    
    /**
	 * This method sets default values to the views
	 * 
	 */
    private void setDefaults(){
        // Each radio pair is set to complementary values, so one choice of each pair ends up
        // checked.
        this.headerEdit.setText(this.mstrHeaderText);
        this.moptAllReadings.setChecked(this.blnAllMeasurement);
        this.moptLastMeasurement.setChecked(!this.blnAllMeasurement);        
        this.moptLandScape.setChecked(this.blnLandScape);
        this.moptPortrait.setChecked(!this.blnLandScape);
        this.mchkPrintPreviewStatus.setChecked(this.blnPreview);
        // setChecked fires the default-logo listener whenever the state changes. The listener
        // rewrites mstrLogoPath and the enable box, so the stored path and enable flag are kept
        // and restored afterwards.
        String strStoredLogoPath = this.mstrLogoPath;
        boolean blnStoredEnableLogo = this.blnEnableLogo;
        this.mCheckDefaultLogo.setChecked(this.blnDefaultLogo);
        this.mstrLogoPath = strStoredLogoPath;
        this.blnEnableLogo = blnStoredEnableLogo;
        this.mCheckEnableLogo.setChecked(this.blnEnableLogo);
        this.meditLogo.setText(this.mstrLogoPath);
        // The default label is matched ignoring case, as in showLogoPreview. setChecked(true)
        // fires the listener only if the box was unchecked, and in that case the listener also
        // checks the enable box.
        if (mstrLogoPath.equalsIgnoreCase(mContext.getResources().getString(R.string.label_default))) {
            this.mCheckDefaultLogo.setChecked(true);
        }
        else if(mstrLogoPath.isEmpty()) {
            this.mCheckDefaultLogo.setChecked(false);
            this.mCheckEnableLogo.setChecked(false);
        }
        showLogoPreview();
        // Removes and re-adds the view check boxes, so repeated calls do not duplicate them.
        listViews();
    }
    
    /* (non-Javadoc)
 	 * @see com.belnetra.essentials.preferences.PreferencesBasePage#onDefault()
 	 */
    @Override
    public void onDefault() {
    	try{
            // The resource title is only the fallback for PRINT_HEADER. Every other read falls
            // back to the field's current value.
            this.mstrHeaderText = getContext().getResources().getString(R.string.main_essentials_label_EasyMatchQC_Essentials);
            this.mstrHeaderText = this.mappDB.getProfileString("PRINT_SETUP","PRINT_HEADER", mstrHeaderText);
            this.blnAllMeasurement = this.mappDB.getProfileBoolean("PRINT_SETUP","PRNMGR_ALL_MEASUREMENTS", blnAllMeasurement);
            this.blnPreview = this.mappDB.getProfileBoolean("PRINT_SETUP","PRNMGR_SHOW_PREVIEW", blnPreview);
            this.blnLandScape = this.mappDB.getProfileBoolean("PRINT_SETUP","PRNMGR_LANDSCAPE_ORIENTATION", blnLandScape);
            this.mstrLogoPath = this.mappDB.getProfileString("PRINT_SETUP","LOGO_PATH", this.mstrLogoPath);
            this.blnDefaultLogo = this.mappDB.getProfileBoolean("PRINT_SETUP","PRNMGR_DEFAULT_LOGO", blnDefaultLogo);
            this.blnEnableLogo = this.mappDB.getProfileBoolean("PRINT_SETUP","PRNMGR_ENABLE_LOGO", blnEnableLogo);
            this.setDefaults();        	
        }
        catch(Exception ex){}
    }

    /**
     * Adds one print check box per view, in view position order
     */
    private void listViews(){
        // For each position from 0 to 5, takes the first entry whose mViewPosition matches.
        // Entries at other positions are not listed, and a second entry at the same position is
        // skipped. For example, entries at positions 0 and 3 become check boxes at index 0 and 1.
        Hashtable<String, ViewDetails> mViewDetails = this.mWorkSpace.mViewDetails;
        mViewsSelect.removeAllViews();
        int index = 0;
        for(int i=0;i<6;i++){
            Enumeration<String> keys = mViewDetails.keys();
            while (keys.hasMoreElements()){
                String Key = keys.nextElement();
                int position = mViewDetails.get(Key).mViewPosition;
                if(i==position ){
                    int viewID = StringVSIds.getIDfromEnglishString(Key);
                    String str1 = mContext.getString(viewID);
                    CheckBox createViewOptions = createViewPrintOption(str1,mViewDetails.get(Key).mPrintStatus);
                    mViewsSelect.addView(createViewOptions,index);
                    // The stored flag overrides mPrintStatus. When the flag is absent, only "Color
                    // Data Table" defaults to printed.
                    boolean blnPrint = Key.equalsIgnoreCase("Color Data Table")?true:false;
                    boolean status = this.mappDB.getProfileBoolean("PRINT_SETUP",Key, blnPrint);
                    createViewOptions.setChecked(status);
                    index++;
                    break;
                }
            }
        }        
    }

    private void updateViewsToPrint(){
        if(this.mDoc == null)
            return;

        // Turns each box label back into its English key through the two StringVSIds maps, so the
        // profile key matches the one listViews read. Every child is expected to be a CheckBox
        // that listViews added.
        for(int i=0;i<this.mViewsSelect.getChildCount();i++){
            CheckBox checkBlock = (CheckBox)this.mViewsSelect.getChildAt(i);
            String strLabel = checkBlock.getText().toString();
            int viewID = StringVSIds.mViewStringsVSIDs.get(strLabel);
            String Key = StringVSIds.mViewsIdVSStrings.get(viewID);
            String strProfileKey = Key;
            boolean status = checkBlock.isChecked();
            this.mappDB.WriteProfileBoolean("PRINT_SETUP",strProfileKey, status);
            // The same key indexes the workspace details, which keeps the in-memory print status
            // in step with the profile.
            ViewDetails mViewDetails = this.mWorkSpace.mViewDetails.get(strProfileKey);
            mViewDetails.mPrintStatus = status;
        }
    }
    
    private void showLogoPreview() {
    	meditLogo.setText(mstrLogoPath);
        Bitmap bitmap;
        // An empty path shows the no-logo drawable, and the label_default text in any case shows
        // the built-in logo. Anything else is decoded as a file, and BitmapFactory.decodeFile
        // returns null for an unreadable file, which leaves the preview empty.
        if(mstrLogoPath.isEmpty())
            bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.nologo);
        else if (mstrLogoPath.equalsIgnoreCase(mContext.getResources().getString(R.string.label_default))) {
            bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ic_default_logo);
        }
        else
            bitmap = BitmapFactory.decodeFile(this.mstrLogoPath);

        ImageView img = (ImageView) mPrintLayout.findViewById(R.id.print_setup_logo_preview);
        img.setImageBitmap(bitmap);
    }
    
    private CheckBox createViewPrintOption(String strLabel,boolean isChecked){
        CheckBox createViewOptions = new CheckBox(mContext);
        createViewOptions.setButtonDrawable(R.drawable.checkbox_bkg);
        createViewOptions.setTextColor(getContext().getResources().getColorStateList(R.color.checkbox_text_colorstate));
        createViewOptions.setText(strLabel);
        // The dimension is in pixels. Dividing it by FontDimensions.fDensity and truncating gives
        // the value passed to setTextSize; for example, 24 / 1.5 = 16.
        createViewOptions.setTextSize((int)(mContext.getResources().
                getDimension(R.dimen.label_normal_text_size)/ 
                FontDimensions.fDensity));
        createViewOptions.setChecked(isChecked);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels.
        lp.topMargin = 12;
        createViewOptions.setLayoutParams(lp);
        return createViewOptions;        
    }
    
    private void enablePrivileges() {
    
    	// Each privilege reads true when its key is absent, so a missing key leaves the control
    	// enabled.
    	SharedPreferences pref = this.getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    	boolean printTitle = pref.getBoolean("pref_print_set_title", true);
    	this.headerEdit.setEnabled(printTitle);
    	
    	boolean printOption = pref.getBoolean("pref_print_set_orientation", true);
    	RadioGroup orientationGroup = (RadioGroup) mPrintLayout.findViewById(R.id.print_orientation);
    	// Children 0 and 1 of each radio group are its two choices, and both are switched
    	// together.
    	orientationGroup.getChildAt(0).setEnabled(printOption);
    	orientationGroup.getChildAt(1).setEnabled(printOption);
    	
    	boolean printAllOrLast = pref.getBoolean("pref_print_set_reading_type", true);
    	RadioGroup measurementTypeGroup = (RadioGroup) mPrintLayout.findViewById(R.id.preferences_print_readingtype);
    	measurementTypeGroup.getChildAt(0).setEnabled(printAllOrLast);
    	measurementTypeGroup.getChildAt(1).setEnabled(printAllOrLast);
    	
    	boolean printPreview = pref.getBoolean("pref_print_set_preview", true);
    	this.mchkPrintPreviewStatus.setEnabled(printPreview);
    	
    	boolean printViews = pref.getBoolean("pref_print_view_select", true);
    	this.mViewsSelect.setEnabled(printViews);
   	    	
    	boolean printLogo = pref.getBoolean("pref_print_logo_print", true);
    	this.mCheckEnableLogo.setEnabled(printLogo);
    	
    	boolean printDefaultLogo = pref.getBoolean("pref_print_set_default_logo", true);
    	this.mCheckDefaultLogo.setEnabled(printDefaultLogo);
    	
    	boolean printBrowseLogo = pref.getBoolean("pref_print_logo_browse", true);
    	// onDefault runs after this method, and the default-logo listener sets these two enabled
    	// states again from its own check box and this privilege.
    	this.browseLogo.setEnabled(printBrowseLogo);
    	this.meditLogo.setEnabled(printBrowseLogo);
    }    
}
