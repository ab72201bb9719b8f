/*
 * Shows or hides a back button by broadcasting an action to the com.belnetra.homescreen package,
 * and setVisible chooses which action to send.
 */
package com.belnetra.essentials.backbutton;

import android.content.Context;
import android.content.Intent;

public class BackButton {

    public static void setVisible(Context pContext, boolean value) {
        if (value)
            BackButton.showBackButton(pContext);
        else
            BackButton.hideBackButton(pContext);
    }

    private static void showBackButton(Context pContext) {
        Intent ni = new Intent();
        ni.setAction("com.belnetra.homescreen.SHOW_BACK_BUTTON").setPackage("com.belnetra.homescreen");
        // Show broadcasts carry X and Y extras of 500 and 800; hide broadcasts carry none.
        ni.putExtra("X", 500);
        ni.putExtra("Y", 800);
        pContext.sendBroadcast(ni);
    }

    private static void hideBackButton(Context pContext) {
        Intent ni = new Intent();
        ni.setAction("com.belnetra.homescreen.HIDE_BACK_BUTTON").setPackage("com.belnetra.homescreen");
        pContext.sendBroadcast(ni);
    }

}
