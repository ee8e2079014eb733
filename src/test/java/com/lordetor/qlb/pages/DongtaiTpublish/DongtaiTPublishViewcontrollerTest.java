/*
 * Publishes a text post through the publish screen. A title that is too short is caught on the
 * screen with no request sent. A valid title then sends one dongtaitajax request whose body is
 * checked, and a code 0 answer starts the post list and finishes the screen.
 */
package com.lordetor.qlb.pages.DongtaiTpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job F4: publishing a text post, with the 4–40 character title rule. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiTPublishViewcontrollerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aShortTitleIsRefusedAndAValidPostIsPublished() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        DongtaiTPublishViewcontroller screen = Robolectric.buildActivity(DongtaiTPublishViewcontroller.class).setup().get();
        // This title is two characters long, below the minimum of 4, so publishing must be
        // refused.
        screen.titleEditText.setText("春游");
        screen.tagEditText.setText("#户外 #春天");
        screen.richEditorView.editText.setText("一起去爬山");
        screen.publishButton.performClick();
        // The refusal message is posted to the main looper, so it appears only after idling.
        ShadowLooper.idleMainLooper();
        assertNotNull(LegacyScreens.byText(screen.getWindow().getDecorView(), "标题字数应在4到40之间"));
        // The publish endpoint must not appear among the requested paths, so the check runs before
        // any request is made.
        assertFalse(ApiCalls.paths().toString().contains("dongtaitajax"));

        // A seven-character title falls inside the 4–40 range.
        screen.titleEditText.setText("周末一起去爬山");
        screen.publishButton.performClick();
        Call call = ApiCalls.await("/app1/dongtaitajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals("周末一起去爬山", body.getString("title"));
        // The tag text "#户外 #春天" is sent as the JSON array ["户外","春天"], split at the space with
        // the hash marks dropped.
        assertEquals("[\"户外\",\"春天\"]", body.getString("tags"));
        assertTrue(body.getString("content").contains("一起去爬山"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DongtaiListViewController.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
