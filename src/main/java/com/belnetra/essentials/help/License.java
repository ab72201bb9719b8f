/*
 * A clickable image-and-caption tile starts the license upgrade. Each constructor calls init,
 * which sets the caption and makes the tile its own click handler. A click shows a novice tooltip
 * and opens the first-time configuration wizard in license-upgrade mode, with this tile as the
 * wizard's listener. When the wizard finishes, the user is told to restart so the new license
 * takes effect. Closing the wizard without finishing does nothing.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnetra.essentials.R;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.firsttimewizard.IWizardDialog;
import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;

public class License extends ImageTextView implements View.OnClickListener, IWizardDialog{
    private Dialog mDialog;
    public Context mContext;

    public License(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public License(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public License(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    @Override
    public void onClick(View view) {
        new NoviceTooltip(getContext()).show(getContext().getResources().getString(R.string.NOVICE_1));
        FirstTimeConfigWizard ftw = new FirstTimeConfigWizard(getContext(), 600, 380);
        ftw.setFTWDialogType(FirstTimeConfigWizard.FTWDialogType.LICENSE_UPGRADATION);
        ftw.setWizardListner(this);
        ftw.showFTW();

    }

    public void init() {
        setOnClickListener(this);
        setCaption(mContext.getResources().getString(R.string.app_label_License));
    }


    /**
     * Stores the popup that hosts this tile; HelpDialog sets it while building its content.
     */
    public void setHostDialog(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onWizardClose() {

    }

    @Override
    public void onWizardFinish() {
        // The box has a single OK button, so it only informs the user and offers no choice.
        String[] buttons = {mContext.getResources().getString(R.string.OK)};
        MessageBox msgbox = new MessageBox(getContext(),mContext.getResources().getString(R.string.app_name),
                "Please restart the application for new License to take effect",
                MessageBox.MessgeBoxType.MB_POSITIVE,
                buttons);
        MessageBox.ReturnCodes code = msgbox.showMessageBox();
    }

}
