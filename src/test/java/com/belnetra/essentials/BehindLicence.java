package com.belnetra.essentials;

import android.content.Context;

import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

/**
 * Test and run code only: begins behind the licence check. The check stays in force in the app
 * (no key is made or stored, so every start still runs unlicensed); a test or a try that needs
 * the features behind it puts the app in the state an activation leaves, through the app's own
 * methods: the views and features enabled before the start, the privileges cleared after it.
 */
public final class BehindLicence {
    private BehindLicence() {
    }

    /** Before the start: the features of the app's feature list enabled, as an activation does. */
    public static void features(Context context) {
        new FirstTimeConfigWizard(context, -1, -1).activateFullLicense();
    }

    /** After the start's check: every privilege allowed, as the start leaves a licensed app. */
    public static void privileges(Context context) {
        new AccessPrivileges(context).clearPreferences();
    }
}
