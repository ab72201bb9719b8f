package com.belnetra.essentials;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

/**
 * Test and run code only: begins behind the licence check. The check stays in force in the app
 * (no key is made: the app's evaluator refuses every key, the value below too); a test or a try
 * that needs the features behind it puts the app in the state an accepted key leaves, through the
 * app's own methods: the profile's key slot filled with a value that says it is test state, the
 * features enabled before the start, and during the start each feature that the start's
 * activateLicense clears (the stored key's evaluation fails) enabled again at once, so the frame,
 * the wizard's administrator account and the login run as on a licensed instrument.
 */
public final class BehindLicence {
    /** Stands in the key slot: the evaluator refuses it, as it refuses every key. */
    private static final String TEST_STATE = "TEST STATE - NOT A LICENCE KEY";
    private static SharedPreferences.OnSharedPreferenceChangeListener sEnabled;

    private BehindLicence() {
    }

    /** Before the start: the key slot filled and the features of the app's feature list enabled, as an activation does. */
    public static void features(Context context) {
        AppProfileDB profile = new AppProfileDB(context);
        profile.WriteProfileString(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, FirstTimeConfigWizard.LICENSE_KEY, TEST_STATE);
        profile.close();
        new FirstTimeConfigWizard(context, -1, -1).activateFullLicense();
    }

    /** Before the start: every feature that the start's licence check clears is enabled again at once, until {@link #started}. */
    public static void duringStart(Context context) {
        sEnabled = (preferences, key) -> { // a feature cleared (missing) or stored as disabled
            if (preferences.getAll().containsValue(false) || !preferences.contains(FirstTimeConfigWizard.APPLICATION_SECURITY))
                new FirstTimeConfigWizard(context, -1, -1).activateFullLicense();
        };
        context.getSharedPreferences(FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES, 0).registerOnSharedPreferenceChangeListener(sEnabled);
    }

    /** After the start: the features are the app's own to set again (a later check). */
    public static void started(Context context) {
        context.getSharedPreferences(FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES, 0).unregisterOnSharedPreferenceChangeListener(sEnabled);
    }
}
