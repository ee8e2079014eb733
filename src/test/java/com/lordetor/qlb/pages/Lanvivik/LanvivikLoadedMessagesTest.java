/*
 * Loads one page of topic 7 holding a text message and a two-image message, and follows it from
 * the parsed cache to the laid-out row. Parsing turns thenum into threadNum and the images array
 * into the item's images, and the first image's url is also set as the item's url. The adapter
 * then gives the multi-image item view type 7. After a scroll, its holder shows the caption, the
 * author and one cell per image.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.lanvivik.LanvivikCommentViewHolder;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicData;
import com.lordetor.qlb.ApiCalls;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job C1, the topic's loaded page: a message of several images and the floor numbers of its messages. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikLoadedMessagesTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aLoadedMultiImageMessageIsShownWithItsImagesAndFloor() throws Exception {
        // Signed in and held before setup so the screen's first page request can be awaited and
        // answered.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        // thenum 11 and 12 are the floor numbers; the images carry rank 0 and 1 and keep that
        // order, so b.jpg is at index 1.
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":["
                + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\","
                + "\"text\":\"hello night\",\"thenum\":11,\"time\":1700000000},"
                + "{\"type\":\"message\",\"type1\":\"multi_image\",\"id\":\"m2\",\"cuid\":\"7\",\"fakeid\":\"f3\",\"name\":\"Bob\","
                + "\"text\":\"two views\",\"thenum\":12,\"time\":1700000100,\"images\":["
                + "{\"url\":\"https://img.example/a.jpg\",\"width\":300,\"height\":200,\"rank\":0},"
                + "{\"url\":\"https://img.example/b.jpg\",\"width\":200,\"height\":300,\"rank\":1}]}]}");

        // The cache is keyed by the answer's cuid, 7.
        List messages = ((TopicData) screen.topicCache.get(7)).messages;
        assertEquals(2, messages.size());
        LanvivikItem text = (LanvivikItem) messages.get(0);
        assertEquals(Integer.valueOf(11), text.threadNum);
        LanvivikItem multi = (LanvivikItem) messages.get(1);
        assertEquals("multi_image", multi.itemType);
        assertEquals(Integer.valueOf(12), multi.threadNum);
        assertEquals(2, multi.images.size());
        assertEquals("https://img.example/b.jpg", multi.images.get(1).url);
        assertEquals("the first image stands for the message", "https://img.example/a.jpg", multi.url);

        ReplyViewHolder2 page = screen.holderFor(7);
        // The adapter position is looked up in the adapter's own list instead of being assumed
        // from the cache index 1.
        int position = page.adapter.messages.indexOf(multi);
        assertEquals("shown as a multi-image row (" + position + " of " + page.adapter.getItemCount() + ")", 7,
                page.adapter.getItemViewType(position));
        // the page is short under the test's screen: the user scrolls down to the second message
        page.recyclerView.scrollToPosition(position);
        // Idling lets the scroll lay out the row before its holder is asked for.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = page.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("the row is laid out", row);
        assertNotNull("its caption is shown", LanvivikViewControllerTest.findText(row.itemView, "two views"));
        assertNotNull("with its author", LanvivikViewControllerTest.findText(row.itemView, "Bob"));
        // The cast reaches imageContainer, which has one child per image, so 2 here.
        assertEquals("both images have a cell in the row", 2, ((LanvivikCommentViewHolder) row).imageContainer.getChildCount());
    }
}
