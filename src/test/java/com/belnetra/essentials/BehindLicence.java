package com.belnetra.essentials;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

/**
 * Test and run code only: begins behind the licence check. The check stays in force in the app
 * (no key is made or stored, so every start still runs unlicensed); a test or a try that needs
 * the features behind it puts the app in the state an activation leaves, through the app's own
 * methods: the views and features enabled before the start, and during the start each privilege
 * that the check disables allowed again at once, so the frame is built as a licensed start builds it.
 */
public final class BehindLicence {
    private static SharedPreferences.OnSharedPreferenceChangeListener sAllowed;

    private BehindLicence() {
    }

    /** Before the start: the features of the app's feature list enabled, as an activation does. */
    public static void features(Context context) {
        new FirstTimeConfigWizard(context, -1, -1).activateFullLicense();
    }

    /** Before the start: every privilege that the start's check disables is allowed again at once, until {@link #started}. */
    public static void privileges(Context context) {
        sAllowed = (preferences, key) -> {
            if (!preferences.getAll().isEmpty())
                new AccessPrivileges(context).clearPreferences();
        };
        context.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).registerOnSharedPreferenceChangeListener(sAllowed);
    }

    /** After the start: privileges are the app's own to set again (a user's group, a later check). */
    public static void started(Context context) {
        context.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).unregisterOnSharedPreferenceChangeListener(sAllowed);
    }
}
