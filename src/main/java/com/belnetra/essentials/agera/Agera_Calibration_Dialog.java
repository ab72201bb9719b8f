/*
 * A ModalDialog subclass that only forwards its context to the parent constructor.
 */
package com.belnetra.essentials.agera;

import android.content.Context;

import com.belnetra.essentials.modaldialog.ModalDialog;

public class Agera_Calibration_Dialog extends ModalDialog {

	public Agera_Calibration_Dialog(Context context) {
		super(context);
	}
}
