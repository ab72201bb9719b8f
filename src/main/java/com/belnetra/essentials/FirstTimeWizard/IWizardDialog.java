/*
 * Wizard callbacks, fired after dismiss: finish on success, close on cancel.
 */
package com.belnetra.essentials.firsttimewizard;

public interface IWizardDialog {
	public void onWizardFinish();
	public void onWizardClose();
}
