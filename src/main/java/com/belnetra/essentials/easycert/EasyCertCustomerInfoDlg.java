/*
 * Dialog that edits the stored customer record. The constructor calls init before
 * setDefaultValues, because setDefaultValues writes into the views that init looks up.
 * setDefaultValues reads six values from EasyCertDatabase into the fields and adds an asterisk to
 * four labels to mark them required. Confirm checks those four fields, writes the record back and
 * dismisses. After a successful write it notifies the listener, or shows the standard expiry toast
 * when no listener is set. Cancel reloads the stored values, notifies the listener and dismisses.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;

import java.util.regex.Pattern;

public class EasyCertCustomerInfoDlg extends Dialog {
    Button mBtnConfirm, mBtnCancel;
    Context mContext = null;
    EditText mEditCustomerID, mEditCompanyName, mEditEmail, mEditPhone, mEditAddr, mEditCountry;
    EasyCertDatabase mEasyCertDB = null;
    TextView mTVCustomerID, mTVCompanyName, mTVCountry, mTVAddress;
    private final Pattern mEmailValidation = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(" + ".[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
    private final Pattern mPhoneValidation = Pattern.compile("[0-9+._%-+]{1,15}");

    /**
     * When this is null, a successful confirm calls showStandardExpiryStatus instead of the
     * listener.
     */
    ICustomerInformationDlgLIstener mListener = null;
    /**
     * Click timestamps that debounce the confirm button.
     */
    long mStartTime_Read = 0, mEndTime_Read = 0;

    public EasyCertCustomerInfoDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        setDefaultValues();
        addControlListeners();
    }

    private void init() {
        setContentView(R.layout.easycert_customer_information);
        // Touches outside the dialog do not dismiss it, so the user has to choose confirm or
        // cancel.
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
        // The database object is kept in a field because updateCustomerInformation and
        // showStandardExpiryStatus use it later. The returned array must hold at least six
        // entries: ID, company, email, phone, address and country at indexes 0 to 5.
        mEasyCertDB = new EasyCertDatabase(mContext);
        String[] arrCustomerInfo = mEasyCertDB.getCustomerInformation();
        mEditCustomerID.setText(arrCustomerInfo[0]);
        mEditCompanyName.setText(arrCustomerInfo[1]);
        mEditEmail.setText(arrCustomerInfo[2]);
        mEditPhone.setText(arrCustomerInfo[3]);
        mEditAddr.setText(arrCustomerInfo[4]);
        mEditCountry.setText(arrCustomerInfo[5]);

        // The asterisk is added to the label text from the layout. This runs once per dialog, so
        // each required label gets one star.
        String strCustomerIdLabel = mTVCustomerID.getText().toString();
        strCustomerIdLabel = strCustomerIdLabel + "*";
        mTVCustomerID.setText(strCustomerIdLabel);

        String strCompanyLabel = mTVCompanyName.getText().toString();
        strCompanyLabel = strCompanyLabel + "*";
        mTVCompanyName.setText(strCompanyLabel);

        String strCountryLabel = mTVCountry.getText().toString();
        strCountryLabel = strCountryLabel + "*";
        mTVCountry.setText(strCountryLabel);

        String strAddressLabel = mTVAddress.getText().toString();
        strAddressLabel = strAddressLabel + "*";
        mTVAddress.setText(strAddressLabel);
    }

    private void addControlListeners() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartTime_Read = System.currentTimeMillis();
                // A click runs only if the previous click ended more than 1000 ms earlier. For
                // example, a click at 0 ms is handled; a second click at 600 ms is ignored.
                // mEndTime_Read is still updated after an ignored click, so steady rapid tapping
                // keeps being suppressed.
                if (mEndTime_Read == 0 || mStartTime_Read - mEndTime_Read > 1000) {
                    onConfirmCustomerInformation();
                }
                mEndTime_Read = System.currentTimeMillis();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
    }

    private void onConfirmCustomerInformation() {
        // Values are trimmed, so fields with only spaces count as empty. Email and phone are
        // optional.
        if (mEditCustomerID.getText().toString().trim().isEmpty() || mEditCompanyName.getText().toString().trim().isEmpty() ||
                mEditAddr.getText().toString().trim().isEmpty() ||
                mEditCountry.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, mContext.getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
        } else {
            updateCustomerInformation();
        }
    }

    private void updateCustomerInformation() {
        // The array passed to the database holds, in order: ID, company, phone, email, address,
        // country.
        String arrData[] = new String[6];
        arrData[0] = mEditCustomerID.getText().toString();
        arrData[1] = mEditCompanyName.getText().toString();
        arrData[2] = mEditPhone.getText().toString();
        arrData[3] = mEditEmail.getText().toString();
        arrData[4] = mEditAddr.getText().toString();
        arrData[5] = mEditCountry.getText().toString();
        if (mEasyCertDB.updateCustomerInformation(arrData)) {
            Toast.makeText(mContext, mContext.getString(R.string.EasyCert_customer_information_update_success_msg), Toast.LENGTH_LONG).show();
            if (mListener != null)
                mListener.displayEasyCertPerformanceDlg();
            else
                showStandardExpiryStatus();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.EasyCert_customer_information_update_failure_msg), Toast.LENGTH_LONG).show();
        }

        // The dialog is dismissed whether the write succeeded or failed; on failure the toast is
        // the only feedback.
        dismiss();
    }

    private void onCancel() {
        // Edits are discarded by reading the stored record again. The field is replaced with a new
        // database object.
        mEasyCertDB = new EasyCertDatabase(mContext);
        String[] arrCustomerInfo = mEasyCertDB.getCustomerInformation();
        mEditCustomerID.setText(arrCustomerInfo[0]);
        mEditCompanyName.setText(arrCustomerInfo[1]);
        mEditEmail.setText(arrCustomerInfo[2]);
        mEditPhone.setText(arrCustomerInfo[3]);
        mEditAddr.setText(arrCustomerInfo[4]);
        mEditCountry.setText(arrCustomerInfo[5]);
        // Unlike confirm, cancel has no expiry-toast fallback when no listener is set.
        if (mListener != null)
            mListener.displayEasyCertPerformanceDlg();
        dismiss();
    }

    public void setEasyCertCustomerInformationDlgListener(ICustomerInformationDlgLIstener listener) {
        mListener = listener;
    }

    private boolean checkEmail(String email) {
        return mEmailValidation.matcher(email).matches();
    }

    private boolean checkPhone(String phone) {
        return mPhoneValidation.matcher(phone).matches();
    }

    /**
     * Shows a message when all standards are expired
     */
    public void showStandardExpiryStatus() {
        // mEasyCertDB is set in setDefaultValues during construction, so it is non-null here. An
        // empty category array means every standard has expired, which triggers the toast.
        String[] arrStandardCategories = mEasyCertDB.getAllStandardCategoryName();
        if (arrStandardCategories.length <= 0)
            Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_ALL_STANDARD_EXPIRED),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback a caller sets to continue to the next dialog after confirm or cancel.
     */
    public interface ICustomerInformationDlgLIstener {
        void displayEasyCertPerformanceDlg();
    }
}
