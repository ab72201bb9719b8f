/*
 * Filter dialog that collects a date range, severity checkboxes, a source user and a category, and
 * on OK passes them to an IEventListener. The constructor binds the views, sets defaults and
 * attaches listeners. onCreate, which runs when the dialog is first shown, fills the spinners from
 * the server's logged-in users. The date fields can't be typed into: tapping them, once the date
 * filter box is checked, opens a date picker that updates FromDt or ToDt in epoch milliseconds.
 */
package com.belnetra.essentials.ERServer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;

import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ERFilterEventLogs extends Dialog {
	Button btnOk, btnCancel;
	CheckBox chkInformation, chkWarning, chkError,chkFilterOndate;
	private Context mContext;
	private CustomSpinner mSpinnerEventSourceOptions;
	private CustomSpinner mSpinnerCategoryOptions;
	ArrayList<String> mEventLogsOptions = new ArrayList<String>();
	/**
	 * The selected category text itself is what gets sent to the listener, so these strings must
	 * match what the server's filter expects.
	 */
	String[] mEventCategoryOptions = {"All","Operations","Authentication","Application options","Sensor Operations"};
	IEventListener mListener=null;
	
	
	private DatePickerDialog FromDatePickerDialog,ToDatePickerDialog;
	private SimpleDateFormat dateFormatter;
	private EditText EditFromDt,EditToDt;
	private long FromDt;
	private long ToDt;
	
	/**
	 * Fills the source spinner with "All" and the users currently logged in,
	 * and the category spinner with the event categories.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs after the constructor, when the dialog is first shown, so the spinners are empty
		// until then.
		super.onCreate(savedInstanceState);
		
		mSpinnerEventSourceOptions =  (CustomSpinner) findViewById(R.id.spinner_EventSource_options);
		mSpinnerCategoryOptions=  (CustomSpinner) findViewById(R.id.spinner_eventlog_Category_options);
		mEventLogsOptions.add("All");
		mSpinnerEventSourceOptions.addItems(mEventLogsOptions);
		// The users come from the server at the moment the dialog opens, not when it was
		// constructed.
		ArrayList <String> LoggedInUserList =  ERServerObjCreator.mObjERServer.GetLoggedInUsers();
		for(int i=0;i<LoggedInUserList.size();i++)
		{
			mEventLogsOptions.add(LoggedInUserList.get(i));
		}

		mSpinnerEventSourceOptions.addItems(mEventLogsOptions);
		mSpinnerCategoryOptions.addItems(mEventCategoryOptions);
	}
	public ERFilterEventLogs(Context context) {
		super(context, R.style.DialogAnimation);

		mContext = context;
		init();
		setDefaults();
		addControlListeners();

	}
	public void init() {
		setContentView(R.layout.er_eventlogfilter);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		EditFromDt = (EditText) findViewById(R.id.Date_From);
		EditToDt  = (EditText) findViewById(R.id.Date_To);
		btnOk =   (Button)  findViewById(R.id.Btn_eventlogdlg_OK);
		btnCancel =(Button) findViewById(R.id.Btn_eventlogdlg_Cancel);
		chkInformation =  (CheckBox) findViewById(R.id.checkbox_Information);
		chkWarning =  (CheckBox) findViewById(R.id.checkbox_Warning);
		chkError =  (CheckBox) findViewById(R.id.checkbox_Error);
		chkFilterOndate=(CheckBox) findViewById(R.id.checkbox_FilterOnDate);
		
		
	}
	
	/**
	 * Both dates start at today, and FromDt and ToDt hold the current time of day, not midnight.
	 * TYPE_NULL and the disabled state stop keyboard entry, so dates change only through the
	 * pickers. All three severities start checked and the date filter starts off.
	 */
	public  void setDefaults(){
		dateFormatter=new SimpleDateFormat("dd-MM-yyyy");
		Calendar newCalendar = Calendar.getInstance();
		EditFromDt.setText(dateFormatter.format(newCalendar.getTime()));
		EditToDt.setText(dateFormatter.format(newCalendar.getTime()));
		FromDt = ((Calendar) newCalendar.clone()).getTimeInMillis();
		ToDt = ((Calendar) newCalendar.clone()).getTimeInMillis();
		EditFromDt.setInputType(InputType.TYPE_NULL);
		EditFromDt.requestFocus();
		EditFromDt.setEnabled(false);
		EditToDt.setEnabled(false);
		EditToDt.setInputType(InputType.TYPE_NULL);
		chkInformation.setChecked(true);
		chkError.setChecked(true);
		chkWarning.setChecked(true);
		chkFilterOndate.setChecked(false);
		
		

	}

	public void addControlListeners() {

		EditFromDt.setOnClickListener(new View.OnClickListener() {
		 @Override
		 	public void onClick(View view) {
			 FromDatePickerDialog.show();
		 }
		});

		EditToDt.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View view) {
		  ToDatePickerDialog.show();
		    }
		   });
		Calendar newCalendar = Calendar.getInstance();
		// Both pickers open on today's date.
		FromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

		  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			Calendar newDate = Calendar.getInstance();
			// Calendar.getInstance keeps the current hour, minute and second, and set changes only
			// the date. Picking a day at 14:30 therefore stores that day at 14:30.
			newDate.set(year, monthOfYear,dayOfMonth);
		    FromDt=newDate.getTimeInMillis();
		 	ERFilterEventLogs.this.EditFromDt.setText(dateFormatter.format(newDate.getTime()));
		  
		  }

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		
		ToDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

		  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			Calendar newDate = Calendar.getInstance();
			newDate.set(year, monthOfYear,dayOfMonth);
		    ToDt=newDate.getTimeInMillis();
			EditToDt.setText(dateFormatter.format(newDate.getTime()));
		
		  }

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));



		
		// This only enables or disables the date fields. The dates are still sent on OK, with the
		// DateFilter flag telling the receiver whether to use them.
		chkFilterOndate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			   public void onCheckedChanged(CompoundButton buttonView, boolean
					isChecked) {
				if(isChecked){
				EditFromDt.setEnabled(true);
				EditToDt.setEnabled(true);
				}
				else{
					EditFromDt.setEnabled(false);
					EditToDt.setEnabled(false);
				}
			}
         		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OnclickOk();

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			
			}
		});
	}
	
	/**
	 * if clicked ok, then the values of from date, to date, checkboxes, user, category are sent to the listener,
	 * wherein the event logs are filtered on the basis of the above fields. 
	 */
	public void OnclickOk(){
		// mListener must be set through setEvnetListener before OK is pressed, since it is called
		// without a null check. Both spinners are read by their selected item's text.
		dismiss();
		mListener.onEventLog(FromDt, ToDt,chkFilterOndate.isChecked(),chkInformation.isChecked(), chkWarning.isChecked(), chkError.isChecked(), mSpinnerEventSourceOptions.getSelectedItem().toString(), mSpinnerCategoryOptions.getSelectedItem().toString());
		
	}
	public void setEvnetListener(IEventListener Listener) {
		mListener = Listener;
		
	}
	
	/**
	 * Returns the server's GetGroupsInDomain list; the empty list created first is replaced by it.
	 */
	public ArrayList<String>GetAllGroups(){
		ArrayList<String> DomainGroups = new ArrayList<String>();
		DomainGroups =	ERServerObjCreator.mObjERServer.GetGroupsInDomain();
		return DomainGroups;
	}
	

}
