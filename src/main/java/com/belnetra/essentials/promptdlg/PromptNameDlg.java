/*
 * Shows a modal name prompt: a title, a text field prefilled with a default label, a
 * hidden-until-used info line, an enable/disable radio pair and OK/Cancel buttons. The constructor
 * inflates the layout and caches every view, so the setters work as soon as the object exists. OK,
 * from the button or the keyboard's Done action, reads the field, and an empty entry shows a toast
 * and leaves the dialog open. A non-empty entry goes to the optional listener and the dialog
 * closes. Cancel notifies the listener and closes. Callers poll getName and getOptionEnable for
 * the results.
 */
package com.belnetra.essentials.promptdlg;

import android.app.Dialog;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;

public class PromptNameDlg {

	private Context mContext;
	private String mTextTitle;
	/**
	 * Set on every OK attempt, including rejected empty ones, so getName returns the last text
	 * read, not only an accepted one.
	 */
	private String mNameEntered = "";
	private TextView mTitleView;
	private TextView mInfoView;
	private EditText mName;	
	private RadioGroup mrgEnable;
	private RadioButton mrbEnable;
	private RadioButton mrbDisable;
	private String mFileName;
	private Dialog mDlg;
	private IPromptForNameDlgEvents mPromptDlgListener;

	public PromptNameDlg(Context context) {
		mContext = context;
		mDlg = new Dialog(mContext, R.style.DialogAnimation);
		mTextTitle = mContext.getString(R.string.promptdlg_entername);
		mFileName = mContext.getString(R.string.label_default);
		// Must run after mTextTitle and mFileName are set, because prepareContent copies them into
		// the title and the name field.
		mDlg.setContentView(prepareContent());
		// Window.setLayout takes pixels, so the width is a fixed 400 px whatever the screen
		// density; the height wraps the content.
		mDlg.getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Back-key and outside-touch cancels are blocked, so the dialog closes only through OK,
		// Cancel or dismiss().
		mDlg.setCancelable(false);		
	}
	
	/**
	 * One listener serves both buttons and dispatches on the clicked view's id.
	 */
	private View.OnClickListener mViewListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.promptdlg_ok) {
				onOk();
			}
			else if(v.getId() == R.id.promptdlg_cancel) {
				onCancel();
			}
		}
	};
	
	private void onOk() {
		mNameEntered = mName.getText().toString();
		if(mNameEntered.isEmpty()) {
			Toast.makeText(mContext, mContext.getString(R.string.Entername), Toast.LENGTH_SHORT).show();
			return;
		}
		// The listener is optional; the dialog is dismissed after a non-empty OK whether or not
		// one is set.
		if(mPromptDlgListener != null) {
			mPromptDlgListener.onOk(mNameEntered);
		}
		dismiss();
	}


	private void onCancel() {
		if(mPromptDlgListener != null) {
			mPromptDlgListener.onCancel();
		}
		dismiss();
	}
	
	public void dismiss() {
		mDlg.dismiss();
	}
	
	public void showPrompt() {		
		mDlg.show();
	}

	public void showMessage(String msgString) {
		mInfoView.setVisibility(View.VISIBLE);
		mInfoView.setText(msgString);
	}

	/**
	 * false uses GONE rather than INVISIBLE, so the radio group also gives up its layout space.
	 */
	public void showEnableOption(boolean flag){
		int status = View.GONE;

		if (flag)
			status = View.VISIBLE;

		mrgEnable.setVisibility(status);
	}

	/**
	 * Returns true unless the user picked the other option, because prepareContent preselects the
	 * enable button.
	 */
	public boolean getOptionEnable(){

		return mrbEnable.isChecked();
	}

	public void setPromptForDlgEventListener(IPromptForNameDlgEvents listener) {
		mPromptDlgListener = listener;
	}
	
	/**
	 * A null title is ignored and the current title stays.
	 */
	public void setTextTitle(String title) {
		if(title != null) {
			mTitleView .setText(title);
		}
	}
	
	/**
	 * Overwrites the default label placed in the field; null leaves the field as it is.
	 */
	public void setFileName(String filename) {
		if(filename != null) {
			mName.setText(filename);
		}
	}

	private View prepareContent() {

	    LayoutInflater inflater = LayoutInflater.from(mContext);
	    View view = inflater.inflate(R.layout.promptdlg, null);
		mTitleView = (TextView)view.findViewById(R.id.promptdlg_title);
		mTitleView.setText(mTextTitle);
		mName = (EditText)view.findViewById(R.id.promptdlg_filename);

		mName.setText(mFileName);
		// Done runs the same validation and dismissal as the OK button. Returning true consumes
		// every editor action, including ones other than Done.
		mName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(EditorInfo.IME_ACTION_DONE == actionId) {
					onOk();
				}
				return true;
			}
		});
		mInfoView = (TextView) view.findViewById(R.id.promptdlg_info_view);
		Button okButton = (Button)view.findViewById(R.id.promptdlg_ok);
		okButton.setOnClickListener(mViewListener);
		
		Button cancelButton = (Button)view.findViewById(R.id.promptdlg_cancel);
		cancelButton.setOnClickListener(mViewListener);
		mrgEnable = (RadioGroup) view.findViewById(R.id.rgEnable);
		mrbEnable = (RadioButton) view.findViewById(R.id.radioEnable);
		mrbDisable = (RadioButton) view.findViewById(R.id.radioDisable);
		mrbEnable.setChecked(true);

		return view;
	}

	/**
	 * Create button
	 * @param text
	 * @param id
	 */
	private View createButton(String text, int id) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setId(id);
		button.setTextColor(mContext.getResources().getColor(R.color.button_normal_textcolor));
		button.setBackgroundResource(R.drawable.button_bkg);
		button.setTextSize(R.dimen.label_small_text_size);
		// Fixed 100x50 px size with a 5 px right margin; the button uses the shared click
		// listener, so its id must be one of the two handled ids to have any effect.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,50);
		params.rightMargin = 5;
		button.setLayoutParams(params);
		button.setOnClickListener(mViewListener);
		return button;
	}

	public String getName() {
		return mNameEntered;
	}
	
	/**
	 * Set password type
	 * @param isPassword
	 */
	public void setPasswordType(boolean isPassword) {
		if(isPassword)
			mName.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
}
