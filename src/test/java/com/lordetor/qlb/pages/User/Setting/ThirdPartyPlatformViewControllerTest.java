/*
 * Robolectric test of the data-sharing switch. The getstat answer maps a platform key to 1, which
 * must show the switch on. Each tap then sends a held changestat request naming that platform, and
 * the test counts taps against the limit in the class comment.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H12: the data-sharing switch shows /thirdparty/getstat and saves via /thirdparty/changestat, at most 3 times in 5 minutes. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPlatformViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theSwitchFollowsTheServerAndAFourthQuickToggleIsRefused() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyPlatformViewController.class);
        ThirdPartyPlatformViewController activity = Robolectric.buildActivity(ThirdPartyPlatformViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/thirdparty/getstat"), "{\"code\":0,\"list\":{\"bilibili\":1}}");
        Switch toggle = activity.findViewById(2131296827);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        Call off = ApiCalls.await("/thirdparty/changestat");
        JSONObject body = ApiCalls.body(off);
        assertEquals("bilibili", body.getString("platform"));
        // Status 2 is what the off tap sends, after the server reported 1 for on.
        assertEquals(2, body.getInt("status"));
        // Taps two and three turn the switch on and then off again, using up the allowed changes.
        // That leaves the platform disconnected before the fourth tap.
        toggle.performClick();
        toggle.performClick();
        assertFalse(activity.platforms.get(0).isConnected);
        // The fourth change within five minutes is refused: the switch goes back, nothing changes.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(activity.platforms.get(0).isConnected);
    }
}
