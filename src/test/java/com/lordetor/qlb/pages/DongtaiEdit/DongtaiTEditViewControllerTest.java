/*
 * Edits a text post reached from its detail screen. The text detail is opened for post 77 and
 * answered with the image test's DETAIL, with its user_id changed to the signed-in u1. The more
 * button and 编辑 then start the editor. A new title is submitted. The request must carry the id,
 * the title and the tags. After code 0 the text detail must reopen for the same post and the
 * editor must finish.
 */
package com.lordetor.qlb.pages.DongtaiEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job F4 (edit): the detail's 编辑 fills the editor from the post and resubmits it. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiTEditViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void editsThePostFromItsDetail() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DongtaiDetailTViewController.class).putExtra("postId", "77");
        DongtaiDetailTViewController detail = Robolectric.buildActivity(DongtaiDetailTViewController.class, open).setup().get();
        // The image post's DETAIL is reused for the text detail. Only user_id is changed, so that
        // u1 is the author and 编辑 appears.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DongtaiDetailPViewControllerTest.DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        // The text detail opens its post actions from moreButton.
        detail.moreButton.performClick();
        LegacyScreens.byText(detail.bottomPostActionView, "编辑").performClick();
        DongtaiTEditViewController screen = Robolectric.buildActivity(DongtaiTEditViewController.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The editor is filled from the post, so the rich body's segments show as "first post".
        assertEquals("first post", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("新的标题文字");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editdongtai");
        JSONObject body = ApiCalls.body(call);
        assertEquals("77", body.getString("id"));
        assertEquals("新的标题文字", body.getString("title"));
        // The tags come from the detail's ["tips"] and are sent as a JSON array string, although
        // only the title was changed.
        assertEquals("[\"tips\"]", body.getString("tags"));
        ApiCalls.answer(call, "{\"code\":0}");
        // Code 0 must start the text detail with post id "77" and finish the editor.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DongtaiDetailTViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("postId"));
        assertTrue(screen.isFinishing());
    }
}
