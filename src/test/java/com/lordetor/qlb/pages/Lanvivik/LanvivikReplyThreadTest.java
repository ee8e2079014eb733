package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import com.lordetor.qlb.ApiCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job C2: a page row's "展开 N 条回复" (the quote replies the page groups under it) opens the message's reply thread,
 * which lists them. The page holds every reply it counts, so the thread asks /lanvivik/pullcomments3 for none.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikReplyThreadTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** A page answer: m1 (Alice) with three quote replies, which the page groups under it. */
    static final String PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,"
            + "\"title\":\"Night owls\"}],\"list\":[" + reply("r3", "Dan", "third reply") + "," + reply("r2", "Cai", "second reply")
            + "," + reply("r1", "Bob", "first reply") + "," + LanvivikViewControllerTest.message("m1", "hello night") + "]}";

    static String reply(String id, String name, String text) {
        return "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"" + id + "\",\"cuid\":\"7\",\"fakeid\":\"f" + id + "\",\"name\":\""
                + name + "\",\"text\":\"" + text + "\",\"time\":1700000" + id.substring(1) + "00,\"reference_type\":\"quote\",\"reference_id\":\"m1\"}";
    }

    /** The topic screen with that page; its row's "展开 3 条回复" is tapped. */
    static LanvivikViewController openThread() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage(PAGE);
        LanvivikViewControllerTest.row(screen.getWindow().getDecorView(), "展开 3 条回复").performClick();
        return screen;
    }

    @Test
    public void theRowsExpanderOpensTheThreadWithItsReplies() throws Exception {
        openThread();
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View content = sheet.getWindow().getDecorView();
        LanvivikViewControllerTest.layout(content);
        android.view.View list = LanvivikViewControllerTest.findText(content, "first reply");
        assertNotNull("the first reply is listed", list);
        while (!(list instanceof RecyclerView)) {
            list = (android.view.View) list.getParent();
        }
        LanvivikMessageAdapter thread = (LanvivikMessageAdapter) ((RecyclerView) list).getAdapter();
        assertEquals("the message and its three replies, oldest first", 4, thread.getItemCount());
        assertEquals("r3", ((LanvivikItem) thread.messages.get(3)).itemId);
    }

    /** A reply in the row's thread preview is copied from its long-press sheet. */
    @Test
    public void aPreviewReplyIsCopiedFromTheSheet() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage(PAGE);
        LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "first reply").performLongClick();
        LanvivikViewControllerTest.findText(screen.bottomLanvivikActionView, "复制").performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("first reply", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
