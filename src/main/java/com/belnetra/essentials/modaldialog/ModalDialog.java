/*
 * A non-cancelable Dialog whose showModal blocks the calling thread until dismiss runs: it starts
 * a ModalThread, waits for its handler, posts show() there, then waits on mLock, which dismiss
 * notifies. All three constructors force setCancelable(false), whatever flag is passed.
 */
package com.belnetra.essentials.modaldialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ModalDialog extends Dialog {

	private Object mLock;
	private ModalThread mUIThread;

	public ModalDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	public ModalDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
	}

	public ModalDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		setCancelable(false);
	}

	public void showModal() {
		mLock = new Object();
		mUIThread = new ModalThread();
		mUIThread.start();

		// Polls every 100 ms until the new thread publishes its handler, since posting to a null
		// handler would fail.
		while (mUIThread.mHandler == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		mUIThread.mHandler.post(new Runnable() {
			public void run() {
				show();
			}
		});

		// The caller stays here until dismiss notifies mLock from another thread.
		synchronized (mLock) {
			try {
				mLock.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dismiss();

		mUIThread.mHandler.sendEmptyMessage(1);
	}

	@Override
	public void dismiss() {
		// mLock is null before the first showModal, so a plain dismiss skips the notify.
		if (mLock != null) {
			synchronized (mLock) {
				try {
					mLock.notify();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		super.dismiss();
	}

}
