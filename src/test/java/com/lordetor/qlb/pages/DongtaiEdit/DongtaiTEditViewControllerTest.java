package com.lordetor.qlb.pages.DongtaiEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import java.util.HashMap;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job F4 (edit): the editor is filled from editData and resubmits the post. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiTEditViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void editsThePostAndOpensItsDetail() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        HashMap<String, Object> editData = new HashMap<>();
        editData.put("postId", "12");
        editData.put("title", "旧的标题文字");
        editData.put("oldtags", "#学习");
        editData.put("oldcontent", "{\"segments\":[{\"text\":\"旧正文\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongtaiTEditViewController.class).putExtra("editData", editData);
        DongtaiTEditViewController screen = Robolectric.buildActivity(DongtaiTEditViewController.class, intent).setup().get();
        assertEquals("旧正文", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("新的标题文字");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editdongtai");
        JSONObject body = ApiCalls.body(call);
        assertEquals("12", body.getString("id"));
        assertEquals("新的标题文字", body.getString("title"));
        assertEquals("[\"学习\"]", body.getString("tags"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DongtaiDetailTViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("postId"));
        assertTrue(screen.isFinishing());
    }
}
