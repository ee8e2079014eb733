package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.MessageHelpersKt;
import com.lordetor.qlb.ApiCalls;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import java.util.LinkedHashMap;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job C2: a message's reply thread loads the replies not yet shown (/lanvivik/pullcomments3) and lists them. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikReplyThreadTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theThreadLoadsItsRepliesAndShowsThem() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // m1 with two replies on the server and none in the page's preview
        LanvivikItem root = new LanvivikItem("m1", 7, 0, 0, 0, "f2", null, "Alice", "", 1.7e9, "text", "hello night", null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2,
                new ArrayList<>(), new ArrayList<>(), null, null);
        // the thread's opener is in code this build lacks: it opens the sheet as that opener would
        LinkedHashMap empty = new LinkedHashMap();
        Function3<Object, Object, Object, Unit> none3 = (a, b, c) -> Unit.INSTANCE;
        Function2<Object, Object, Unit> none2 = (a, b) -> Unit.INSTANCE;
        Function1<Object, Unit> none1 = a -> Unit.INSTANCE;
        MessageHelpersKt.showReplyDialog(screen, 7, root, empty, empty, empty, empty, empty, none3, none3, none2, none3, null,
                null, null, null, () -> Unit.INSTANCE, none1, none1, none2);

        Call call = ApiCalls.await("/lanvivik/pullcomments3");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        assertEquals("m1", body.getString("root_id"));
        assertEquals(15, body.getInt("limit"));
        ApiCalls.answer(call, "{\"code\":0,\"reply_total\":2,\"has_more_next\":0,\"list\":["
                + "{\"id\":\"r1\",\"fakeid\":\"f3\",\"name\":\"Bob\",\"text\":\"first reply\",\"time\":1700000100},"
                + "{\"id\":\"r2\",\"fakeid\":\"f4\",\"name\":\"Cai\",\"text\":\"second reply\",\"time\":1700000200}]}");

        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View content = sheet.getWindow().getDecorView();
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 2400);
        assertNotNull("the first reply is listed", LanvivikViewControllerTest.findText(content, "first reply"));
        android.view.View list = LanvivikViewControllerTest.findText(content, "first reply");
        while (!(list instanceof RecyclerView)) {
            list = (android.view.View) list.getParent();
        }
        LanvivikMessageAdapter thread = (LanvivikMessageAdapter) ((RecyclerView) list).getAdapter();
        assertEquals("the message and both replies", 3, thread.getItemCount());
        assertEquals("r2", ((LanvivikItem) thread.messages.get(2)).itemId);
    }
}
