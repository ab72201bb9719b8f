/*
 * Shows a dialog for choosing the record type (samples or standards) and, optionally, a date
 * range. The checkbox state and the from-date are remembered in the profile store. The constructor
 * runs init (inflate and find views), then addControlListeners (wire clicks and build the two date
 * pickers), then setDefaults (create the formatter and load saved values). The picker callbacks
 * use dateFormatter, which exists only after setDefaults. On OK with a valid range it saves,
 * dismisses and reports to the listener, with 0 and 0 in place of dates when the date filter is
 * off.
 */
package com.belnetra.essentials.convergence;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.convergenceservice.ConvergenceConstants;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvergenceRecallFilterDlg extends Dialog {
    IConvergenceRecallFilterDlgListener mListener = null;
    Context mContext;
    Button mBtnOk,mBtnCancel;
    private CustomSpinner mSpinnerType;
    private EditText EditFromDt;
    private EditText EditToDt;
    private DatePickerDialog FromDatePickerDialog;
    private DatePickerDialog ToDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Both are epoch milliseconds. A picked from-date is set to 00:00:00 and a picked to-date to
     * 23:59:59, so the range covers both whole days.
     */
    private long FromDt = 0;
    private long ToDt = 0;
    CheckBox chkFilterOndate;
    public ConvergenceRecallFilterDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        // The order matters. setDefaults calls setChecked after addControlListeners has attached
        // the checkbox listener, so a restored checked state also enables the date fields.
        init();
        addControlListeners();
        setDefaults();
    }
    private void init(){
        setContentView(R.layout.convergence_recall_filter_dlg);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSpinnerType = (CustomSpinner)findViewById(R.id.spinner_type);
        mBtnOk = (Button)findViewById(R.id.Btn_OK);
        mBtnCancel = (Button)findViewById(R.id.Btn_Cancel);
        EditFromDt = (EditText)findViewById(R.id.Date_From);
        EditToDt = (EditText)findViewById(R.id.Date_To);
        chkFilterOndate = (CheckBox)findViewById(R.id.checkbox_FilterOnDate);
        // Samples come first and standards second. OnclickOk passes the selected item's display
        // string, not an index, to the listener.
        String[] options = { mContext.getString(R.string.dbmanager_label_samples),mContext.getString(R.string.dbmanager_label_standards)};
        mSpinnerType.addItems(options);

    }
    private void addControlListeners(){

        EditFromDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setDefaults gives the date fields TYPE_NULL input, so a tap opens this picker
                // instead of a keyboard.
                FromDatePickerDialog.show();
            }
        });

        EditToDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDatePickerDialog.show();
            }
        });


        // Both pickers open on today's date. Calendar months are zero-based, and that value goes
        // straight to the picker.
        Calendar newCalendar = Calendar.getInstance();
        FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year,monthOfYear,dayOfMonth);
                // set(year, month, day) keeps the current time of day, so hour, minute and second
                // are cleared here. Milliseconds are not cleared and keep the current clock's
                // value.
                newDate.set(newDate.HOUR_OF_DAY, 0);
                newDate.set(newDate.MINUTE, 0);
                newDate.set(newDate.SECOND, 0);
                FromDt = newDate.getTimeInMillis();
                EditFromDt.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year,monthOfYear,dayOfMonth);
                // Picking a day here gives 23:59:59 of that day, so a from and to of the same day
                // still form a valid, non-empty range.
                newDate.set(newDate.HOUR_OF_DAY, 23);
                newDate.set(newDate.MINUTE, 59);
                newDate.set(newDate.SECOND, 59);
                ToDt = newDate.getTimeInMillis();
                EditToDt.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        chkFilterOndate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The date fields can be tapped only while the filter checkbox is checked.
                if(b){
                    EditFromDt.setEnabled(true);
                    EditToDt.setEnabled(true);
                }else{
                    EditFromDt.setEnabled(false);
                    EditToDt.setEnabled(false);
                }
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnclickOk();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConvergenceRecallFilterDlg.this.dismiss();
            }
        });
    }
    public void setDefaults(){
        // The formatter is created here, which is why setDefaults must run before any picker
        // callback or OK press. The same pattern formats the saved from-date and parses it back.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        Calendar newDate = Calendar.getInstance();
        EditToDt.setText(dateFormatter.format(newDate.getTime()));
        // ToDt defaults to the current moment, not the end of today, and it is never saved. Only
        // the from-date persists between openings.
        ToDt = newDate.getTimeInMillis();
        EditFromDt.setInputType(InputType.TYPE_NULL);
        EditFromDt.requestFocus();
        EditFromDt.setEnabled(false);
        EditToDt.setEnabled(false);
        EditToDt.setInputType(InputType.TYPE_NULL);
        AppProfileDB db = new AppProfileDB(mContext);
        boolean bFilterenableStatus= db.getProfileBoolean(ConvergenceConstants.CONVERGENCE_PREFERENCES,ConvergenceConstants.CONVERGENCE_SET_FILTER_DATE_STATUS,false);
        // When nothing is saved, the default is today's date string. The first default range
        // therefore runs from today's midnight to now.
        String strFrmDt= db.getProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_SET_FILTER_FROM_DATE,dateFormatter.format(newDate.getTime()));
        db.close();
        chkFilterOndate.setChecked(bFilterenableStatus);
        Date date = null;
        try {
            // Parsing a dd-MM-yyyy string gives midnight of that day in local time, matching what
            // the from-picker would produce.
            date = dateFormatter.parse(strFrmDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        FromDt = date.getTime();
        EditFromDt.setText(strFrmDt);
    }
    public void OnclickOk(){
        // The check runs even when the date filter is off. For example, a saved from-date later
        // than the default to-date of now shows the toast and keeps the dialog open.
        if(FromDt > ToDt){
            Toast.makeText(mContext,mContext.getString(R.string.Date_Exceded_Msg), Toast.LENGTH_LONG).show();
        }else {
            AppProfileDB db = new AppProfileDB(mContext);
            db.WriteProfileBoolean(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_SET_FILTER_DATE_STATUS, chkFilterOndate.isChecked());
            // SimpleDateFormat.format accepts a Number as epoch milliseconds. Only the day part is
            // stored, so the time of day is lost.
            db.WriteProfileString(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_SET_FILTER_FROM_DATE, dateFormatter.format(FromDt));
            db.close();
            // The dialog closes before the listener is called. The listener must have been set
            // through setConvergenceRecallFilterDlgListener before the user presses OK.
            ConvergenceRecallFilterDlg.this.dismiss();
            if (chkFilterOndate.isChecked()) {
                mListener.onConvergenceFilterDlg(mSpinnerType.getSelectedItem().toString(), FromDt,  ToDt);
            }else{
                // Zero for both dates tells the listener that no date filter applies.
                mListener.onConvergenceFilterDlg(mSpinnerType.getSelectedItem().toString(), 0,  0);
            }
        }
    }
    public void setConvergenceRecallFilterDlgListener(IConvergenceRecallFilterDlgListener listener){
        mListener = listener;
    }
}
