package com.belnetra.essentials.scandlg;

import com.belnetra.essentials.messagebox.MsgBoxThread;

/**
 * The looper thread on which a modal ScanDialog shows its dialog: mHandler once ready, message 1 ends it.
 */
public class UIThread extends MsgBoxThread {
}
