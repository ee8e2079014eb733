/*
 * A Robolectric test of the personalised-feed switch. It answers /app1/geteditinfo with
 * personalized_recommend 1 and expects the switch on. Turning it off sends enabled 0, and an
 * accepted answer leaves both the switch and personalizeEnabled off. Turning it back on sends
 * enabled 1, but a refused answer with code 2 returns the switch to off.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H9: the personalised-feed switch shows the saved state and saves changes via /feed/setpersonalize. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theSwitchSavesAndARefusedSaveTurnsItBack() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingsViewController.class);
        PrivacySettingsViewController activity = Robolectric.buildActivity(PrivacySettingsViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/geteditinfo"), "{\"code\":0,\"personalized_recommend\":1}");
        assertTrue(activity.personalizeToggle.isChecked());

        activity.personalizeToggle.performClick();
        Call off = ApiCalls.await("/feed/setpersonalize");
        assertEquals(0, ApiCalls.body(off).getInt("enabled"));
        ApiCalls.answer(off, "{\"code\":0,\"alert\":0}");
        assertFalse(activity.personalizeToggle.isChecked());
        // Both the switch and the field are checked, so the stored state matches what the screen
        // shows.
        assertFalse(activity.personalizeEnabled);

        activity.personalizeToggle.performClick();
        Call on = ApiCalls.await("/feed/setpersonalize");
        assertEquals(1, ApiCalls.body(on).getInt("enabled"));
        // This code 2 answer with an alert is refused, so the switch must fall back to its last
        // saved state, which is off.
        ApiCalls.answer(on, "{\"code\":2,\"alert\":1,\"msg\":\"busy\"}");
        assertFalse(activity.personalizeToggle.isChecked());
        assertFalse(activity.personalizeEnabled);
    }
}
