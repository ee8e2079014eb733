/*
 * Drives the topic screen's search overlay under Robolectric. It signs in, builds the screen, taps
 * the 搜索 tab, switches the overlay to its user tab and submits a padded query. It then awaits the
 * /lanvivik/searchusers request, checks its body, answers it with one user, and clicks that user's
 * row to check that a profile screen is started with the user's id. tearDown calls
 * ApiCalls.release after each test, pairing the hold made at the test's start.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.ProfileViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C3: the topic screen's search overlay finds users by nickname and opens a found user's profile. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikSearchOverlayViewTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aUserSearchListsTheUsersFoundAndOpensOne() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        LanvivikViewControllerTest.tapTab(screen, "搜索");
        LanvivikSearchOverlayView overlay = screen.searchTopicsOverlay;
        // Idling the main looper for 150 ms lets posted or timed work run before the overlay's
        // alpha is read; by then the test expects an alpha of 1.0.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("the overlay shows", 1.0f, overlay.getAlpha(), 0.0f);
        assertTrue("its search bar is not under the top bar", overlay.getTop() >= screen.topNavBar.getBottom());
        overlay.userTab.performClick();
        // The query has spaces on both sides, and the request below expects q to be "bob", so the
        // overlay must trim it before sending.
        overlay.searchInput.setText("  bob ");
        overlay.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Call call = ApiCalls.await("/lanvivik/searchusers");
        JSONObject body = ApiCalls.body(call);
        assertEquals("bob", body.getString("q"));
        assertEquals(1, body.getInt("page"));
        // A first search asks for page 1 with school_only 0.
        assertEquals(0, body.getInt("school_only"));
        // The answer lists one user, id 42 named Bobby with an empty avatar, and has_more false.
        ApiCalls.answer(call, "{\"code\":0,\"alert\":0,\"has_more\":false,\"list\":[{\"id\":42,\"name\":\"Bobby\",\"avatar\":\"\"}]}");

        View name = LanvivikViewControllerTest.findText(overlay, "Bobby");
        assertNotNull("the found user is listed", name);
        View row = name;
        // The name text itself need not be clickable, so the walk climbs parents until it reaches
        // the view that holds a click listener; the cast relies on such an ancestor existing.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileViewController.class.getName(), started.getComponent().getClassName());
        // The number 42 from the answer reaches the profile intent as the string extra "42" under
        // uid.
        assertEquals("42", started.getStringExtra("uid"));
    }
}
