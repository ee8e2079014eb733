/*
 * Edits an image post reached from its detail screen. The detail is opened for post 77 and
 * answered with the shared DETAIL, with its user_id changed to the signed-in u1. The share button
 * then offers 编辑, and that leads to the editor started from the detail's own intent. A new title
 * is submitted. The request must carry the post id, the title, the post's tags and the stored
 * photo address. After code 0 the detail must reopen for the same post and the editor must finish.
 */
package com.lordetor.qlb.pages.DongtaiEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job F3 (edit): the image post detail's 编辑 fills the editor, its photos and tags, and resubmits the post. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiPEditViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void editsThePostFromItsDetail() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DongtaiDetailPViewController.class).putExtra("postId", "77");
        DongtaiDetailPViewController detail = Robolectric.buildActivity(DongtaiDetailPViewController.class, open).setup().get();
        // Changing user_id from "5" to "u1" makes the signed-in user the author, which is the case
        // where 编辑 is offered.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DongtaiDetailPViewControllerTest.DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        // On the image detail, the post actions open from shareButton. The text detail uses
        // moreButton instead.
        detail.shareButton.performClick();
        LegacyScreens.byText(detail.bottomPostActionView, "编辑").performClick();
        // The editor is built from the intent the detail started, so it gets the post's extras.
        DongtaiPEditViewController screen = Robolectric.buildActivity(DongtaiPEditViewController.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The editor shows the rich body as plain text, "first " and "post" joined.
        assertEquals("first post", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("新的标题文字");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editdongtai");
        JSONObject body = ApiCalls.body(call);
        assertEquals("77", body.getString("id"));
        assertEquals("新的标题文字", body.getString("title"));
        // tags go out as a JSON array string built from the detail's tags ["tips"].
        assertEquals("[\"tips\"]", body.getString("tags"));
        // The photo's img "upload/a.jpg" from the detail must reappear as an addr inside the imgs
        // string.
        assertTrue(body.getString("imgs").contains("\"addr\":\"upload/a.jpg\""));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DongtaiDetailPViewController.class.getName(), next.getComponent().getClassName());
        // The reopened detail gets the post id "77" as a string extra.
        assertEquals("77", next.getStringExtra("postId"));
        assertTrue(screen.isFinishing());
    }
}
