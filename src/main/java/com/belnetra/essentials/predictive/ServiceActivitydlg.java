/*
 * Records a service visit. The user enters a technician name, a password and a next-service date
 * picked from a calendar, and Set stores the entry through PredictiveDiagnosticsDB and writes it
 * to the application log. The constructor inflates the layout and wires the listeners, so the date
 * picker exists before the date field can be clicked. checkServiceActivityExpiryStatus works apart
 * from the form: it reads the stored expiry time and raises an alert once that time has passed or
 * is less than a day away.
 */
package com.belnetra.essentials.predictive;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ServiceActivitydlg extends Dialog {

  EditText mEditTechnicianName , mEditPassword ;
  EditText mEditDate ;
  /**
   * The field shares its type's name, so in DatePickerDialog.show() the name resolves to this
   * field. The field is created in addControlListener.
   */
  DatePickerDialog DatePickerDialog ;
  SimpleDateFormat dateFormatter ;
  Button btnSet, btnCancel ;
  /**
   * Holds midnight of the picked date in milliseconds, set by onDateSet; it is 0 until a date is
   * chosen.
   */
  long   Dt  = 0;
  public static String SERVICE_ACTIVITY_PERFORMED_TIME = "SERVICE_ACTIVITY_PERFORMED_TIME" ;
  Context mContext ;
  public ServiceActivitydlg(Context c) {
    super(c,R.style.DialogAnimation);
    mContext = c ;
    init();
    addControlListener();
  }

  private void init ()

  {
    setContentView(R.layout.service_activity) ;
    setCanceledOnTouchOutside(false);
    getWindow().getAttributes().windowAnimations =
        R.style.DialogAnimation;
    mEditTechnicianName = (EditText)findViewById(R.id.edittexttechnicianname) ;
    mEditPassword = (EditText)findViewById(R.id.Password) ;
    mEditDate = (EditText)findViewById(R.id.edittextdate) ;
    btnSet =  (Button)findViewById(R.id.Btn_Set) ;
    btnCancel =  (Button)findViewById(R.id.Btn_Cancel) ;
    // TYPE_NULL stops the soft keyboard from opening, so the date reaches the field through the
    // picker rather than by typing.
    mEditDate.setInputType(InputType.TYPE_NULL);
    mEditDate.requestFocus();
  }

  @SuppressLint("SimpleDateFormat")
  private void addControlListener() {

    mEditDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DatePickerDialog.show();
      }
    });
    // The picker opens on today's date. Calendar months are zero-based, and onDateSet receives the
    // month in the same zero-based form.
    Calendar newCalendar = Calendar.getInstance();
    DatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar newDate = Calendar.getInstance();
        // Setting hour, minute and second to zero pins the time to the start of the day.
        // Milliseconds keep whatever Calendar.getInstance held.
        newDate.set(year, monthOfYear, dayOfMonth) ;
        newDate.set(Calendar.HOUR_OF_DAY, 0);
        newDate.set(Calendar.MINUTE, 0);
        newDate.set(Calendar.SECOND, 0);
        Dt = newDate.getTimeInMillis() ;
        // The field text uses MM/dd/yyyy, the same pattern Set parses back, so a picked date
        // round-trips through the field.
        dateFormatter =  new SimpleDateFormat("MM/dd/yyyy");
        mEditDate.setText(dateFormatter.format(newDate.getTime()));
      }

    },newCalendar.get(Calendar.YEAR) , newCalendar.get(Calendar.MONTH) , newCalendar.get(Calendar.DAY_OF_MONTH));

    btnSet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String manager_name = mEditTechnicianName.getText().toString() ;
        String password = mEditPassword.getText().toString() ;
        String time = mEditDate.getText().toString() ;

        // Each empty field raises its own toast, so several may show in turn. The save below runs
        // only when all three fields are filled.
        if(password.isEmpty()){
          Toast.makeText(mContext,mContext.getString(R.string.app_label_enter_password), Toast.LENGTH_LONG).show();
        }
        if(manager_name.isEmpty()){
          Toast.makeText(mContext,mContext.getString(R.string.Service_Activity_Tech_name_empty_msg), Toast.LENGTH_LONG).show();
        }
        if(time.isEmpty()){
          Toast.makeText(mContext,mContext.getString(R.string.Service_Activity_Service_Time_empty_msg), Toast.LENGTH_LONG).show();
        }
        if(!manager_name.isEmpty() && !password.isEmpty() && !time.isEmpty())
        {
          // The password must equal the fixed string exactly. Any other value gives the
          // incorrect-password toast.
          if(password.equals("SERVICE_PASSWORD_PLACEHOLDER")) {
            SimpleDateFormat appLogFormatter = new SimpleDateFormat("MM/dd/yyyy");
            try {
              long currentDate = System.currentTimeMillis();
              // Parsing yields local midnight of the entered date. If it is 10:00 now, today's
              // date parses to 00:00, ten hours earlier, so it is rejected below. Only a later
              // date passes.
              Date tempDate = appLogFormatter.parse(time);
              long next_service = tempDate.getTime();

              if(next_service < currentDate)
              {
                Toast.makeText(mContext,mContext.getString(R.string.Invalid_Service_Time_msg), Toast.LENGTH_LONG).show();
                return;
              }

              // The stored performed time is the moment Set is pressed. The picked date is stored
              // as the next service time, which is what the expiry check reads.
              long nServicePerformedTime = System.currentTimeMillis();

              PredictiveDiagnosticsDB serviceActivityDB = new PredictiveDiagnosticsDB(mContext);
              serviceActivityDB.insertServiceActivity(PredictiveConstants.SERVICE_ACTIVITY_ID, "user assisted",
                  "Usage Based", PredictiveConstants.SYNC_STATUS, manager_name, nServicePerformedTime, next_service);

              // After the insert, the dialog closes and the host is told to set its sensor image
              // to state 1. The host must be an EssentialsFrame.
              dismiss();
              ((EssentialsFrame) mContext).updateSensorImageState(1);

              java.text.DateFormat mDateFormat = android.text.format.DateFormat.getDateFormat(mContext);
              java.text.DateFormat mTimeFormat = android.text.format.DateFormat.getTimeFormat(mContext);

              // These log lines use the device's locale date and time formats, not the MM/dd/yyyy
              // pattern of the field.
              LogRecorder.logRecord("Predictive_Service_Activity_Technician_Name:" + manager_name);
              LogRecorder.logRecord("Predictive_Service_Activity_Performed_Time:"
                  + mDateFormat.format(nServicePerformedTime) + "_"
                  + mTimeFormat.format(nServicePerformedTime));
              LogRecorder.logRecord("Predictive_Next_Service_Activity_Time: "
              + mDateFormat.format(next_service) + "_" + mTimeFormat.format(next_service));
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
          else{
            Toast.makeText(mContext,mContext.getString(R.string.um_Incorrect_Password_Msg), Toast.LENGTH_LONG).show();
          }
        }
      }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          dismiss();
      }
    });
  }

  /**
   * Does not need the dialog to be shown, since it uses only mContext. It returns silently when
   * the database gives null.
   */
  public void checkServiceActivityExpiryStatus() {
    PredictiveDiagnosticsDB serviceActivityDB = new PredictiveDiagnosticsDB(mContext);
    ServiceActivityDBData serviceActivityDBData = serviceActivityDB.getServiceActivityExpiryTime();

    if (serviceActivityDBData != null) {
      long currentDate = System.currentTimeMillis();
      long expiryDate =  serviceActivityDBData.mLngExpiryTime;

      // toDays truncates toward zero. An expiry 36 hours ahead gives 1, and no alert. An expiry 12
      // hours ahead gives 0, and a past expiry gives a negative count; both of these raise the
      // alert.
      long differenceInDays = TimeUnit.MILLISECONDS.toDays(expiryDate - currentDate);

      if (differenceInDays <= 0) {
        SimpleDateFormat appLogFormatter = new SimpleDateFormat("MM/dd/yyyy");

        String date = appLogFormatter.format(serviceActivityDBData.mLngExpiryTime);

        String message = mContext.getString(R.string.Service_Time_Expired_msg1) + " " + date
            + mContext.getString(R.string.Service_Time_Expired_msg2);
        String[] buttons = {mContext.getString(R.string.OK)};
        MessageBox messageBox = new MessageBox(mContext, mContext.getString(R.string.Alert),
            message, MessageBox.MessgeBoxType.MB_POSITIVE, buttons);
        // The listener does nothing, so OK only closes the box.
        messageBox.setMbEventListener(new MBEventListener() {
          @Override
          public void onMBReturn(MessageBox.ReturnCodes retCode) {

          }
        });
        messageBox.show();
      }
    }
  }
}
