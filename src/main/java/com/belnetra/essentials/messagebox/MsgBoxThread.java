package com.belnetra.essentials.messagebox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Thread with its own looper on which a modal MessageBox is shown while the caller waits. mHandler
 * is set once the looper is ready; message 1 ends the loop and so the thread.
 */
public class MsgBoxThread extends Thread {
	public volatile Handler mHandler;

	@Override
	public void run() {
		Looper.prepare();
		mHandler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					Looper.myLooper().quit();
			}
		};
		Looper.loop();
	}
}
