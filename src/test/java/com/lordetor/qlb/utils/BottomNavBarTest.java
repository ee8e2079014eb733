/*
 * Opens the main screen with a signed-in user, finds the "我" tab in its bottom bar and taps it.
 * The tap must start ProfileViewController for user u1 with tab_root set to true. The click goes
 * to the nearest ancestor of the label that has a click listener.
 */
package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom tab bar: a tab tap opens that tab's screen (Navigator.open*Tab). */
@RunWith(RobolectricTestRunner.class)
public class BottomNavBarTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the string, checking a
     * view before its children and children in index order; it returns null if none matches.
     * contentEquals compares characters, so styled text still matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theProfileTabOpensTheSignedInUsersProfile() {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        View tab = findText(screen.bottomNavBar, "我");
        // Climbs from the label to the first ancestor with a click listener. If no View ancestor
        // has one, getParent eventually returns a non-View parent and the cast throws.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileViewController.class.getName(), started.getComponent().getClassName());
        // The uid comes from signIn; the intent that opened the screen carried no extras.
        assertEquals("u1", started.getStringExtra("uid"));
        assertTrue(started.getBooleanExtra("tab_root", false));
    }
}
