package com.belnetra.essentials.ethernet;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: Job menu -> Preferences, and the dialogs shown from its General page. */
final class GeneralPreferences {
    private GeneralPreferences() {
    }

    /** Opens Preferences from the Job menu; returns its General page. */
    static View open(EssentialsFrame frame) {
        frame.findViewById(R.id.btnMenu_Job).performClick();
        ListView menu = shown(R.id.Main_Menu_ListView).findViewById(R.id.Main_Menu_ListView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(frame.getString(R.string.preferences_dlg_tittle)))
                row.performClick();
        }
        return ((TabHost) shown(R.id.preferences_tabhost).findViewById(R.id.preferences_tabhost)).getCurrentView();
    }

    /** The latest shown dialog that holds the view (a tip may show over it). */
    static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                found = dialog;
        return found;
    }
}
