/*
 * Checks that picking 复制链接 from a message's share sheet asks /sharelink/create for a link and
 * copies the returned URL, after the topic title, onto the clipboard. The screen is opened with
 * the shared one-message page, and a pending share id is stored in shared preferences first. The
 * request body and the clipboard text are then checked.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import app.campus.ShareTarget2;
import app.lanvivik.LanvivikCallbacks;
import app.lanvivik.Payload;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import android.view.View;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C8: sharing a topic message asks for a share link (/sharelink/create) and hands it to the channel. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikShareTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aCopiedShareLinkCarriesTheServersUrl() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // The stored pending id is uppercase, while the request below expects parent_share_id
        // "abcdef12", so the share path lowercases it; commit writes synchronously, so the value
        // is stored before the click.
        RuntimeEnvironment.getApplication().getSharedPreferences("qlb_share_link_prefs", Context.MODE_PRIVATE).edit()
                .putString("pending_share_id", "ABCDEF12").commit();
        // the message's share button opens the channel sheet; 复制链接 is picked
        View row = LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "hello night");
        // The share button sits in an ancestor of the message text, so the walk climbs until an
        // ancestor has message_action_share among its descendants.
        while (row.findViewById(com.lordetor.qlb.R.id.message_action_share) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.lordetor.qlb.R.id.message_action_share).performClick();
        LanvivikViewControllerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接").performClick();

        Call call = ApiCalls.await("/sharelink/create");
        JSONObject body = ApiCalls.body(call);
        assertEquals("message", body.getString("content_type"));
        // content_id 7 is the page's cuid, message_id m1 is the tapped message, and user_id u1
        // comes from the sign-in in openWithPage.
        assertEquals(7, body.getInt("content_id"));
        assertEquals("m1", body.getString("message_id"));
        assertEquals("copy_link", body.getString("channel"));
        assertEquals("abcdef12", body.getString("parent_share_id"));
        assertEquals("u1", body.getString("user_id"));
        // The answer gives a share_url; the clipboard must hold the topic title Night owls, a
        // newline, and then that URL exactly.
        ApiCalls.answer(call, "{\"code\":1,\"share_id\":\"0123456789abcdef\",\"share_count\":3,"
                + "\"share_url\":\"https://app.example/lanvivik/topic/7?sid=0123456789abcdef\"}");

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Night owls\nhttps://app.example/lanvivik/topic/7?sid=0123456789abcdef",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
