package com.belnetra.essentials.modaldialog;

import com.belnetra.essentials.messagebox.MsgBoxThread;

/**
 * The looper thread on which ModalDialog.showModal shows its dialog: mHandler once ready, message 1 ends it.
 */
public class ModalThread extends MsgBoxThread {
}
