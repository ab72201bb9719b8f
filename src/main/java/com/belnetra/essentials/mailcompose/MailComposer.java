/*
 * Provides a mail compose form as a vertical layout. It inflates the form, restores a saved
 * account from account.txt in the app's files directory, fills From from that account, and enables
 * the settings and send buttons according to stored privilege flags. One click listener routes the
 * send, settings and close buttons. Sending validates the form, configures a MailSender from the
 * current account and the form fields, then dismisses the owning MailComposerDlg and notifies the
 * IMailListener. addAccount replaces the current account and saves it in the format loadAccount
 * reads.
 */
package com.belnetra.essentials.mailcompose;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.fileattachment.FileAttachment;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MailComposer extends LinearLayout {
	
	private Context mContext;	
	private EditText mEdittext_From;
	private EditText mEdittext_To;
	private EditText mEdittext_Subject;
	private EditText mEdittext_Compose;
	private FileAttachment mFileAttachment;
	private MailComposerDlg mMailDlg;
	private String mErrormessage;
	private View mContent;
	/**
	 * Null until an account is loaded from the file or passed to addAccount; validate refuses to
	 * send while it is null.
	 */
	private MailAccount mCurrentMailAccount;
	IMailListener mailListener;
	private String mSensorName;
	public void setSensorName(String strSensorName)
    {
    	mSensorName = strSensorName;
    }
    
    public String getSensorName() {
    	return mSensorName; 
    }

	public MailComposer(Context context,String strSensorName) {
		super(context);
		this.mContext = context;
		this.mSensorName = strSensorName;
		initialize();
	}
	
	public MailComposer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initialize();
	}
	
	public MailComposer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initialize();
	}
	
	private void initialize() {
		
		// Create a LinearLayout element
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        
		// Import the XML layout file
		mContent = LayoutInflater.from(getContext()).inflate(R.layout.mailcompose,this);

		
		mEdittext_From = (EditText)findViewById(R.id.mailcompose_from);
		mEdittext_To = (EditText)findViewById(R.id.mailcompose_to);
		mEdittext_Subject = (EditText)findViewById(R.id.mailcompose_subject);		
		mEdittext_Compose = (EditText)findViewById(R.id.mailcompose_compose);
		mFileAttachment =(FileAttachment)findViewById(R.id.mailcompose_fileattachment);
		
		Button btnSend = (Button)findViewById(R.id.mailcompose_send);
		btnSend.setOnClickListener(mListener);		
		
		Button btnSettings = (Button)findViewById(R.id.mailcompose_settings);
		btnSettings.setOnClickListener(mListener);

        Button btnClose = (Button)findViewById(R.id.mailcompose_close);
        btnClose.setOnClickListener(mListener);
		
		enablePrivileges();

		// A missing or unreadable file leaves mCurrentMailAccount null, so From is left unfilled.
		loadAccount();
		if(mCurrentMailAccount != null) {
		     mEdittext_From.setText(mCurrentMailAccount.mFrom);
		}


		NoviceTooltip objToolTip = new NoviceTooltip(getContext());
		String strMessage = getResources().getString(R.string.NOVICE_11);
		objToolTip.show(strMessage);
	}
	

	/**
	 * Initialized at declaration, so it is assigned before any constructor body calls initialize
	 * and registers it on the buttons.
	 */
	private OnClickListener mListener = new OnClickListener() 
	{
        @Override
		public void onClick( View view ) 
		{
			if(view.getId() == R.id.mailcompose_send)
			{
				onSend();
			}
			else if(view.getId() == R.id.mailcompose_settings)
			{
				onSettings();
			}else if(view.getId() == R.id.mailcompose_close)
            {
                // The close button does nothing when no dialog was passed to setMailDlg.
                if(mMailDlg != null) {
                    mMailDlg.dismiss();
                }
            }
		}
	};
	
	private void onSend() {
		if(validate()) {
			MailSender sender = new MailSender(mCurrentMailAccount.mServer, mCurrentMailAccount.mPort,getContext());
			// Multiple recipients are separated by ';'
			sender.setRecepientAddr(mEdittext_To.getText().toString().trim().split(";"));
			sender.setSenderMailAddress(mCurrentMailAccount.mFrom);
			sender.setUserCredentials(mCurrentMailAccount.mFrom, mCurrentMailAccount.mPassword);
			// Attachments are added only when FileAttachment returns a non-empty array; with a
			// null result the mail is sent without attachments.
			String [] strfiles =  mFileAttachment.getAttachedFiles();
			if(strfiles != null && strfiles.length > 0) {
				for(int id = 0; id < strfiles.length; id++) {
					sender.addAttachment(strfiles[id]);
				}
			}
			sender.setMailSubject(mEdittext_Subject.getText().toString().trim());
			sender.setMailData(mEdittext_Compose.getText().toString().trim());
			sender.enableAuthentication(mCurrentMailAccount.mEnableAuthentication);
			sender.enableSSL(mCurrentMailAccount.mEnableSSL);
			sender.sendMail();
			// The dialog is dismissed and the listener called as soon as sendMail returns, without
			// checking any send result here.
			if(mMailDlg != null) {
				mMailDlg.dismiss();
			
			}
			if(mailListener != null) {
				mailListener.onSendMail();
			}
		} else {
			// mErrormessage holds the text set by the check in validate that failed.
			Toast.makeText(getContext(),mErrormessage,Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setMailListener(IMailListener listener) 
	{
		mailListener = listener;
	}
	
	private boolean validate() {
		if(mCurrentMailAccount == null) {
	    	mErrormessage = getContext().getResources().getString(R.string.mailcomposer_Message1);
	    	return false;
	    }
		
		if(mEdittext_To.getText().toString().isEmpty()) {
			mErrormessage = getContext().getResources().getString(R.string.mailcomposer_Message2);
			return false;
		}
		
		if(mEdittext_To.getText().toString().contains(" ")) {
			mErrormessage = getContext().getResources().getString(R.string.mailcomposer_Message27);
			return false;
		}
		return true;
	}
	
	private void onSettings() {
		// MailSettings receives this composer and the current account, which may be null.
		MailSettings settings = new MailSettings(getContext(),this);
		settings.show(mCurrentMailAccount);
		NoviceTooltip objToolTip = new NoviceTooltip(mContext);
		String strMessage = mContext.getResources().getString(R.string.NOVICE_50);
		objToolTip.show(strMessage);
	}
	
	public void addAccount(MailAccount mailAccount){
		
		// A null account is ignored, keeping the current account and the saved file.
		if(mailAccount != null){
			mCurrentMailAccount= mailAccount;
			mEdittext_From.setText(mCurrentMailAccount.mFrom);
			saveAccount();
		}
	}
	
	private void saveAccount() {
		
		if(mCurrentMailAccount == null) {
			return;
		}
		
		String strPath = getContext().getFilesDir().getAbsolutePath();		
		File strFinalResults = new File(strPath, "account.txt");
		try
	    {	
       	    // The file holds an int length followed by the account blob, both written through an
       	    // ObjectOutputStream; loadAccount reads the same layout.
       	    byte[] strData = mCurrentMailAccount.getBlob();
       	    ObjectOutputStream oos = null;
       	    FileOutputStream fos = new FileOutputStream(strFinalResults);
       	    try {
       	    oos = new ObjectOutputStream(fos);
       	    oos.writeInt(strData.length);
       	    oos.write(strData);
       	    // Closing oos flushes its buffer into fos, and the finally block still closes fos when
       	    // a write throws.
       	    oos.close();
       	    } finally {
       	    fos.close();
       	    }
		 }
		 catch (Exception e)
         {
            // Any failure, including a null blob from getBlob, only shows a toast; the in-memory
            // account has already been replaced by addAccount.
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.mailcomposer_Message3), Toast.LENGTH_SHORT).show();
         }
	}	
	
	private void loadAccount()
    {
       String strPath = getContext().getFilesDir().getAbsolutePath();	
       File strFinalResults = new File(strPath,"account.txt");
       if(strFinalResults.exists()) {
	       try
	       {
	    	   int bytesRead = 0;
	    	   byte[] strData;
	    	   ObjectInputStream ois = null;
	    	   FileInputStream fis = new FileInputStream(strFinalResults);
	    	   try {
	    	   ois = new ObjectInputStream(fis);
	    	   bytesRead = ois.readInt();
	    	   // The stored length sizes the buffer, and readFully either fills it completely or
	    	   // throws, so a truncated file ends in the catch.
	    	   strData = new byte[bytesRead];
	    	   ois.readFully(strData);
	    	   ois.close();	    	   
	    	   } finally {
	    	   fis.close();
	    	   }
	    	   MailAccount account = new MailAccount();
	    	   account.loadBlob(strData);
	    	   // Assigned only after loadBlob succeeds; an IllegalArgumentException from loadBlob
	    	   // is swallowed by the catch below, leaving the previous account in place.
	    	   mCurrentMailAccount = account;
	       }
	       catch (Exception e){
	       }
       }     
    }

	
	/**
	 * Called to set MailDlg.
	 */
	public void setMailDlg(MailComposerDlg dlg) {
		mMailDlg = dlg;
	}


    private void enablePrivileges()
    {
        // Each flag defaults to true, so the buttons stay enabled when no privilege has been
        // stored.
        SharedPreferences prefs = mContext.getSharedPreferences("Access_privileges_shared_preference", Context.MODE_PRIVATE);

        //#editmail
        boolean blnResult = prefs.getBoolean("app_data_email_button_settings",true);
        Button btnSettings = (Button) findViewById(R.id.mailcompose_settings);
        btnSettings.setEnabled(blnResult);

        //#sendmail
        boolean blnSendmail = prefs.getBoolean("app_data_email_button_sendmail",true);
        Button btnSend = (Button) findViewById(R.id.mailcompose_send);
        btnSend.setEnabled(blnSendmail);
    }
}
