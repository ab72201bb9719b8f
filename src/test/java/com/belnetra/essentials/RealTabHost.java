package com.belnetra.essentials;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Run host only: in place of Robolectric's own TabHost shadow, which keeps each tab's content off
 * the window, the framework's TabHost runs as it is, so a run shows and presses a dialog's tabs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Its tab specs likewise. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
