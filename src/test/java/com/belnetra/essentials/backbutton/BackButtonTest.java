/*
 * Checks the broadcasts the frame sends to the home-screen package as it comes to the front and as
 * it leaves. After each step the test reads only the last broadcast the application's shadow
 * recorded, so any earlier ones are ignored.
 */
package com.belnetra.essentials.backbutton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.StartedFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The home screen's back button: hidden while the frame is in front, shown (at 500, 800) when it leaves. */
@RunWith(RobolectricTestRunner.class)
public class BackButtonTest {

    @Test
    public void frameHidesTheBackButtonAndShowsItWhenPaused() {
        EssentialsFrame frame = StartedFrame.start();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The start may send several broadcasts, and only the latest one is checked.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.belnetra.homescreen.HIDE_BACK_BUTTON", last.getAction());
        assertEquals("com.belnetra.homescreen", last.getPackage());

        // onPause is called by reflection rather than through the controller, so no other
        // lifecycle step runs with it.
        ReflectionHelpers.callInstanceMethod(frame, "onPause"); // the frame leaves the front
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        last = sent.get(sent.size() - 1);
        assertEquals("com.belnetra.homescreen.SHOW_BACK_BUTTON", last.getAction());
        // The extras are read with a default of 0, so a missing X or Y fails these checks instead
        // of passing.
        assertEquals(500, last.getIntExtra("X", 0));
        assertEquals(800, last.getIntExtra("Y", 0));
    }
}
