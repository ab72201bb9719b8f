/*
 * Shows a countdown alert that, unless its Cancel button is pressed, saves the document and ends
 * the process when time runs out. The constructor sets the layout, wires the button and starts the
 * timer, so the countdown starts at construction, not at show(). mCancelCheck is the only link
 * between the button and the timer: onCancel clears it, and onFinish acts only while it is still
 * true.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class AutoSaveAlertDialog extends Dialog{

	Button mBtnCancel;
	TextView tvDlgCaption,tvAlertMsg;

	boolean mCancelCheck = true;

	Context mContext;

	String mStrCaption,mStrAlertMsg;

	AutoSavesJobs mautoSavesJobs;

	Document mDocument;

	public AutoSaveAlertDialog(Context context,AutoSavesJobs objautoSavesJobs,Document objDocument) {

		super(context,R.style.DialogAnimation);
		mContext = context;
		mautoSavesJobs=objautoSavesJobs;
		mDocument=objDocument;
		init();
		addControls();
		counter();
	}

	private void init() {
		setContentView(R.layout.autosave_alert_dialog);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		mBtnCancel = (Button)findViewById(R.id.btnAutoSaveCancel);
		tvDlgCaption = (TextView)findViewById(R.id.tvAutoSaveDlgCaption);
		tvAlertMsg=(TextView)findViewById(R.id.tvAutoSaveDlgMessage);

	}

	private void addControls() {

		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onCancel();
			}

		});
		tvDlgCaption.setText("Alert");
		tvAlertMsg.setText("Essentials is Closing in 10 seconds.Click Cancel to abort operation.");

	}


	private void onCancel(){

		mCancelCheck = false;
		cancel();

	}

	void counter() {
		// With 11000 ms and 1000 ms ticks, the text can count down from 10 before onFinish runs.
		// The shown number comes from the local counter, not from millisUntilFinished.
		new CountDownTimer(11000, 1000) {

			int counter = 10;

			public void onTick(long millisUntilFinished) {

				tvAlertMsg.setText("Essentials is Closing in " + String.valueOf(counter) + " seconds.Click Cancel to abort operation(Cancel).");
				counter--;
			}

			public void onFinish() {

				if (mCancelCheck == true) {
					mautoSavesJobs.save(mDocument, mContext);
					// onCancel is reused here to dismiss the dialog before System.exit(0) ends the
					// process.
					onCancel();
					System.exit(0);
				}
			}
		}.start();
	}
}
