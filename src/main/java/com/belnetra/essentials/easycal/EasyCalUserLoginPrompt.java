/*
 * Modal prompt that asks for a user name and cannot be dismissed by touching outside it. OK passes
 * the non-empty text, together with the button ID given at construction, to the listener and
 * closes the dialog. Empty text shows a toast and leaves the prompt open. The listener must be set
 * before OK is pressed.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.R;

public class EasyCalUserLoginPrompt extends Dialog {
	
	Context mContext;
	EditText mEditUserName;
	Button mBtnOK;
	/**
	 * Returned unchanged to the listener so the caller can tell which of its buttons opened this
	 * prompt.
	 */
	int mBtnID;
	
	IUserLoginListener mListener;
	public interface IUserLoginListener {
        public void onUserLogin(String UserName, int buttonID);
      }
	public void setUserLoginListener(IUserLoginListener listener) {
		mListener = listener;
  }
	public EasyCalUserLoginPrompt(Context context, int btnID) {
		super(context, R.style.DialogAnimation);
		this.mContext = context;
		this.mBtnID = btnID;
		init();
		addControls(); 
	}
	
	private void init() {
		setContentView(R.layout.easycal_user_login_prompt);
		setCanceledOnTouchOutside(false);
		mEditUserName = (EditText) (findViewById(R.id.editUsername));
		mBtnOK = (Button) (findViewById(R.id.btnOK));
		

	}
	
	private void addControls() {

		mBtnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The isEmpty check rejects empty input, while whitespace-only text such as a
				// single space passes and is returned as the name.
				if ((mEditUserName.getText() != null)
						&& (!mEditUserName.getText().toString().isEmpty()
								&& (mEditUserName.getText().toString() != ""))) {
					String userName = mEditUserName.getText().toString();
					mListener.onUserLogin(userName, mBtnID);
					dismiss();
					
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.enter_valid_tech_name), Toast.LENGTH_SHORT)
							.show(); 

				}

			}
		});
	}

}
