/*
 * Dialog that loads customer details from EasyCalDatabase into six edit fields, marks four labels
 * with an asterisk as required, and saves on confirm. Confirm ignores rapid repeat clicks and
 * refuses to save if customer ID, company, address or country is blank. Otherwise it writes the
 * fields back, shows a toast and dismisses. After a successful save, the registered listener is
 * told to show the performance dialog; with no listener, the standard expiry status is checked
 * instead. Cancel reloads the stored values, notifies the listener if one is set, and dismisses.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;

import java.util.regex.Pattern;

public class EasyCalCustomerInfoDlg extends Dialog {
    
    Button mBtnCancel;
    Button mBtnConfirm;
    
    EditText mEditCustomerID;
    EditText mEditCompanyName;
    EditText mEditEmail;
    EditText mEditCountry;
    EditText mEditPhone;
    EditText mEditAddr;
 
    TextView mTVCompanyName;
    TextView mTVCountry;
    TextView mTVCustomerID;
    TextView mTVAddress;
    
    Context mContext = null;
    
    EasyCalDatabase mEasyCalDB = null;
    
    ICustomerInformationDlgLIstener mListener;
    
    /**
     * Both patterns are compiled once and applied through matches(), so the whole input must fit
     * the pattern.
     */
    private final Pattern mEmailValidation = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
    private final Pattern mPhoneValidation = Pattern.compile("[0-9+._%-+]{1,15}");
    
    //-- Used to ignore repeated clicks on confirm within one second.
    long mStartTime_Read, mEndTime_Read;
    
    /**
     * init must run first because it sets the content view and finds the views that
     * setDefaultValues fills and addControlListeners wires. setDefaultValues also creates
     * mEasyCalDB, which saving and the expiry check use.
     */
    public EasyCalCustomerInfoDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        setDefaultValues();
        addControlListeners();
    }

    private void init() {
        
        setContentView(R.layout.easycal_customer_information);
        
        setCanceledOnTouchOutside(false);
        
        mEditCustomerID = (EditText) findViewById(R.id.editCustomerID);
        mEditCompanyName = (EditText) findViewById(R.id.editCompany);
        mEditEmail = (EditText) findViewById(R.id.editEmail);
        mEditPhone = (EditText) findViewById(R.id.editPhone);
        mEditAddr = (EditText) findViewById(R.id.editAddress);
        mEditCountry = (EditText) findViewById(R.id.editCountry);
        mBtnConfirm = (Button) findViewById(R.id.btnConfirm);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mTVCustomerID = (TextView) findViewById(R.id.tvCustomerID);
        mTVCompanyName = (TextView) findViewById(R.id.tvCompany);
        mTVCountry = (TextView) findViewById(R.id.tvCountry);
        mTVAddress = (TextView) findViewById(R.id.tvAddress);
    }

    private void setDefaultValues() {
        
        mEasyCalDB = new EasyCalDatabase(mContext);
        
        String[] CustomerInfo = mEasyCalDB.getCustomerInformation();
        
        mEditCustomerID.setText(CustomerInfo[0]);
        mEditCompanyName.setText(CustomerInfo[1]);
        mEditEmail.setText(CustomerInfo[2]);
        mEditPhone.setText(CustomerInfo[3]);
        mEditAddr.setText(CustomerInfo[4]);
        mEditCountry.setText(CustomerInfo[5]);
        
        // The asterisk is appended to the layout's label text, once per dialog instance.
        mTVCustomerID.setText(mTVCustomerID.getText().toString() + "*");
        mTVCompanyName.setText(mTVCompanyName.getText().toString() + "*");
        mTVCountry.setText(mTVCountry.getText().toString() + "*");
        mTVAddress.setText(mTVAddress.getText().toString() + "*");
        
    }

    private void addControlListeners() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mStartTime_Read = System.currentTimeMillis();
                // The first click passes because mEndTime_Read is 0. A later click needs more than
                // 1000 ms since the previous one: clicks at 5000 ms and then 5600 ms mean the
                // second is ignored. The end time is updated even for ignored clicks, so steady
                // tapping keeps being ignored.
                if( mEndTime_Read == 0 || mStartTime_Read - mEndTime_Read > 1000)
                    onConfirmCustomerInformation();
                mEndTime_Read = System.currentTimeMillis();
            }
        });
        
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        
    }
    
    private void onConfirmCustomerInformation()
    {
        // Only these four fields are required; phone and email may be empty. trim makes
        // whitespace-only input count as blank, and the dialog stays open for correction.
        if(mEditCustomerID.getText().toString().trim().isEmpty() || mEditCompanyName.getText().toString().trim().isEmpty()
                || mEditAddr.getText().toString().trim().isEmpty() || mEditCountry.getText().toString().trim().isEmpty())
        {
            Toast.makeText(mContext, mContext.getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
            return;
            
        }
        updateCustomerInformation();
    }

    private void updateCustomerInformation() {
        
        // The saved values are the untrimmed text as typed.
        String[] CustomerInfo = 
            { mEditCustomerID.getText().toString(),
                        mEditCompanyName.getText().toString(), 
                        mEditPhone.getText().toString(), 
                        mEditEmail.getText().toString(), 
                        mEditAddr.getText().toString(), 
                        mEditCountry.getText().toString() };
        
        if(mEasyCalDB.updateCustomerInformation(CustomerInfo)){
            Toast.makeText(mContext, mContext.getString(R.string.EasyCal_customer_information_update_success_msg), Toast.LENGTH_LONG).show();
            if(mListener != null)
                mListener.displayEasyCalPerformanceDlg();
            else
                showStandardExpiryStatus();
        }
        else
            Toast.makeText(mContext, mContext.getString(R.string.EasyCal_customer_information_update_failure_msg), Toast.LENGTH_LONG).show();
        
        // The dialog closes whether or not the database update succeeded.
        dismiss();
    
    }

    private void onCancel() {
        
        // Edits are discarded by reading the stored values back into the fields from a new
        // EasyCalDatabase. Unlike confirm, no expiry check runs when no listener is set.
        mEasyCalDB = new EasyCalDatabase(mContext);
        
        String[] CustomerInfo1 = mEasyCalDB.getCustomerInformation();
        
        mEditCustomerID.setText(CustomerInfo1[0]);
        mEditCompanyName.setText(CustomerInfo1[1]);
        mEditEmail.setText(CustomerInfo1[2]);
        mEditPhone.setText(CustomerInfo1[3]);
        mEditAddr.setText(CustomerInfo1[4]);
        mEditCountry.setText(CustomerInfo1[5]);
        if(mListener != null)
            mListener.displayEasyCalPerformanceDlg();
        dismiss();
    }
    
    public void setEasyCalCustomerInformationDlgListener(ICustomerInformationDlgLIstener listener)
    {
        mListener = listener;
    }

    private boolean checkEmail(String email)
    {
       return mEmailValidation.matcher(email).matches();
    }
    
    private boolean checkPhone(String phone)
    {
        return mPhoneValidation.matcher(phone).matches();
    }
    
    public interface ICustomerInformationDlgLIstener 
    {
        public void displayEasyCalPerformanceDlg();
    }
    
    /**
     * An empty list of standard category names from the database shows the expired message;
     * otherwise nothing is shown. Depends on mEasyCalDB having been set by setDefaultValues.
     */
    public void showStandardExpiryStatus()
    {
        String strStandardCategoryNames[] = mEasyCalDB.getAllStandardCategoryName();
        if(strStandardCategoryNames.length <= 0)
        {
            Toast.makeText(mContext, mContext.getString(R.string.easycal_standard_expired_msg), Toast.LENGTH_SHORT).show();
        }
    }

}
