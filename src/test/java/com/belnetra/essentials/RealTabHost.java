package com.belnetra.essentials;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test and run code only: lets Android's own TabHost and TabSpec run under Robolectric, whose
 * built-in shadows neither show a tab's content nor switch tabs, so that tabbed dialogs show their
 * pages. Use both: {@code @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
