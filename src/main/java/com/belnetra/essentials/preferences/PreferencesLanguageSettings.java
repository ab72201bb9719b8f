/*
 * Shows a dialog for picking the application language from five localized names, with the entry
 * for the language code stored in shared preferences preselected. The constructor loads the names
 * first, because initDialog fills the spinner with them and the OK handler turns the chosen name
 * back into a code by comparing it with the same strings. OK stores the code under
 * StringVSIds.APP_LANGUAGE and shows a restart message when the code has changed. Cancel closes
 * the dialog without storing anything.
 */
package com.belnetra.essentials.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

/**
 * Dialog to select the application language
 *
 */
public class PreferencesLanguageSettings  extends Dialog {
    private Button mbtnKeyboard, mbtnOK, mbtnCancel;
    private SharedPreferences m_ftwPreferences;
    private CustomSpinner spinnerLang;
    /**
     * Set from preferences in initDialog. "en" is the fallback when no code is stored, and the OK
     * handler compares against this value to decide on the restart message.
     */
    private String strLastSelLang = "en";
    private Context mContext;
    String mstrEnglish, mstrJapanese, mstrSimpChinese, mstrTradChinese,mstrGerman;
    
    /**
    * Constructor to initialize the PreferencesLanguageSettings class
    * 
     * @param context
     *        parent context
    * 
    * */
    public PreferencesLanguageSettings(Context context) {
        super(context, R.style.DialogAnimation);
        this.mContext = context;
        this.m_ftwPreferences = getContext().getSharedPreferences(StringVSIds.PREFERENCES, Context.MODE_PRIVATE);
        this.mstrEnglish = getContext().getString(R.string.str_English);
        this.mstrJapanese = getContext().getString(R.string.str_Japanese);
        this.mstrSimpChinese = getContext().getString(R.string.str_Simple_Chinese);
        this.mstrTradChinese = getContext().getString(R.string.str_Trad_Chinese);
        this.mstrGerman = getContext().getString(R.string.str_German);
        
        // initDialog must run before initListeners, because the listeners are attached to the
        // buttons that it looks up.
        initDialog();
        initListeners();
    } 
    
    /**
     * This method is to initialize the language dialog related elements
     * */
    private void initDialog() {
        this.setContentView(R.layout.preferences_language_settings);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.mbtnKeyboard = (Button)findViewById(R.id.btnKeyboard);
        this.mbtnOK = (Button)findViewById(R.id.btnOk);
        this.mbtnCancel = (Button)findViewById(R.id.btnCancel);
        spinnerLang = (CustomSpinner) findViewById(R.id.spinner_languages);
        // The add order fixes the positions used below: 0 English, 1 German, 2 Japanese, 3
        // Simplified Chinese, 4 Traditional Chinese.
        ArrayList<String> spinnerList = new ArrayList<String>();
        spinnerList.add(mstrEnglish);
        spinnerList.add(mstrGerman);
        spinnerList.add(mstrJapanese);
        spinnerList.add(mstrSimpChinese);
        spinnerList.add(mstrTradChinese);
        spinnerLang.addItems(spinnerList);
        strLastSelLang = m_ftwPreferences.getString(StringVSIds.APP_LANGUAGE, strLastSelLang);
         // Each stored code selects its list position, so "ja" selects 2. A code not listed here
         // leads to no setSelection call at all.
         if (strLastSelLang.equals("en")) {
             spinnerLang.setSelection(0);
         } else if (strLastSelLang.equals("de")) {
             spinnerLang.setSelection(1);
         }
         else if (strLastSelLang.equals("ja")) {
             spinnerLang.setSelection(2);
         }
         else if (strLastSelLang.equals("zh")) {
             spinnerLang.setSelection(3);
         }
         else if (strLastSelLang.equals("zh-rHK")) {
             spinnerLang.setSelection(4);
         }
    }
    
    /**
     * This method is to initialize the listener (methods) related to 
     * the language dialog elements
     * */
    private void initListeners() {
    	/* This method is to display virtual keyboard */
    	this.mbtnKeyboard.setOnClickListener(new View.OnClickListener() {            
             @Override
			public void onClick(View v) {
            	 // Opens the system's input method picker, using the manager obtained through the
            	 // application context.
            	 InputMethodManager imm = 
         		(InputMethodManager) mContext.getApplicationContext().
         		getSystemService(
         				Context.INPUT_METHOD_SERVICE);
         			imm.showInputMethodPicker();
             }
         });
    	this.mbtnOK.setOnClickListener(new View.OnClickListener() {            
            @Override
			public void onClick(View v) {
            	String strSelLang = "";
            	// Names are tested in list order, so if two names were equal the first branch
            	// would win. A name that matches none leaves the empty string, and that is what
            	// gets stored.
            	if (spinnerLang.getSelectedItem().toString().equals(mstrEnglish)) {
            		strSelLang = "en";
            	} else if (spinnerLang.getSelectedItem().toString().equals(mstrGerman)) {
            		strSelLang = "de";            		
            	}
            	else if (spinnerLang.getSelectedItem().toString().equals(mstrJapanese)) {
            		strSelLang = "ja";
            	}
            	else if (spinnerLang.getSelectedItem().toString().equals(mstrSimpChinese)) {
            		strSelLang = "zh";
            	}
            	else if (spinnerLang.getSelectedItem().toString().equals(mstrTradChinese)) {
            		strSelLang = "zh-rHK";
            	}
            	SharedPreferences.Editor prefsPrivateEditor = m_ftwPreferences.edit();
				prefsPrivateEditor.putString(StringVSIds.APP_LANGUAGE, strSelLang);
				// commit writes synchronously, so the code is stored before the toast appears and
				// the dialog closes.
				prefsPrivateEditor.commit();
				// Picking the language that was active when the dialog opened, for example "de"
				// again, stores it without showing the restart message.
				if (!strLastSelLang.equals(strSelLang)) {
					Toast.makeText(mContext, 
							getContext().getString(R.string.message_Restart_Application), Toast.LENGTH_LONG).show();
				}
				PreferencesLanguageSettings.this.dismiss();
            }
         });
    	
    	this.mbtnCancel.setOnClickListener(new View.OnClickListener() {            
            @Override
			public void onClick(View v) {   
            	// Cancel leaves the stored language code unchanged.
            	PreferencesLanguageSettings.this.dismiss();
            }
         });
    }
}
