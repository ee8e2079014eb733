/*
 * Tests the verify page for semi-products under Robolectric. The page is opened from the hub card,
 * loads the waiting items from a held request, and submits the user's verdict after a confirmation
 * dialog. The first test follows the verdict into the submit body and checks that the page
 * finishes. The other two fix the screen size with a qualifier and check row layout, pictures and
 * quotes after openVerifyPage has answered the load and idled the main looper.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.lordetor.qlb.R;
import android.app.AlertDialog;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job D5: the hub's verify card opens the verify page, which shows a semi-product and submits the user's verdict on it. */
@RunWith(RobolectricTestRunner.class)
public class YzbcpControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void submitsTheVerdict() throws Exception {
        // The hub's verify card shows while a semi-product waits for the user's verdict.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"yzbcp\":1,\"joinlist\":{}}");
        // The card label carries the waiting count from the hub summary, here yzbcp 1.
        Intent intent = BcpCalls.open(hub, "验证半成品(1)");
        YzbcpController activity = Robolectric.buildActivity(YzbcpController.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        Call load = BcpCalls.await("/bcp/getyz");
        // One item with id 5 and one text message; that id comes back as task_id in the verdict.
        BcpCalls.answer(load, "{\"code\":0,\"list\":[{\"id\":5,\"title\":\"Where to study at night\","
                + "\"msgs\":[{\"author\":1,\"text\":\"The library stays open\"}]}]}");
        assertNotNull(BcpCalls.findText(root, "Where to study at night"));

        // the comment is typed after the choice is picked
        BcpCalls.findText(root, "有兴趣，想回复").performClick();
        BcpCalls.findEditText(root).setText("Worth a post");
        // Submitting opens a confirmation dialog, and the submit request is awaited only after its
        // positive button has been pressed.
        BcpCalls.findText(root, "提交").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Call submit = BcpCalls.await("/bcp/submityznew");
        // The verdict is the first entry of the data array, and choice 1 is the value sent for the
        // option picked above.
        JSONObject verdict = ApiCalls.body(submit).getJSONArray("data").getJSONObject(0);
        assertEquals(5, verdict.getInt("task_id"));
        assertEquals(1, verdict.getInt("choice"));
        assertEquals("Worth a post", verdict.getString("comment"));
        BcpCalls.answer(submit, "{\"code\":0,\"alert\":0}");
        // An answer with code 0 closes the page.
        assertTrue(activity.isFinishing());
    }

    /**
     * The qualifier fixes a 411 by 891 dp screen, so the view positions compared below are
     * computed on a known size.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void showsEachMessageAsOneRowAndItsPicture() throws Exception {
        // Three messages, the last one a picture given only by a relative path, with its width and
        // height.
        View root = openVerifyPage(1, "{\"code\":0,\"list\":[{\"id\":5,\"title\":\"Weekend hike\",\"msgs\":["
                + "{\"author\":1,\"text\":\"Saturday then\"},{\"author\":2,\"text\":\"Count me in\"},"
                + "{\"author\":1,\"url\":\"upload/bcp/hill.png\",\"width\":120,\"height\":80}]}]}");

        // every row is on screen, its name above its text
        TextView text = BcpCalls.findText(root, "Count me in");
        // The text's grandparent is the message row. The text's top is offset by its parent's top
        // because getTop is measured from the parent, not from the row.
        View row = (View) text.getParent().getParent();
        assertTrue(row.findViewById(R.id.userNameLabel).getBottom() <= text.getTop() + ((View) text.getParent()).getTop());
        ViewGroup list = (ViewGroup) row.getParent();
        // Each message becomes one child of the list, so three messages give three rows and the
        // picture is the third.
        assertEquals(3, list.getChildCount());
        ImageView picture = list.getChildAt(2).findViewById(R.id.imageMessageView);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // the picture row loads its picture from the files host
        Object load = picture.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The tag Glide keeps on the view holds its load request; the request's text must name the
        // full address built from the files host and the relative path.
        assertTrue(String.valueOf(load), String.valueOf(load).contains("model=https://files.campus.example/upload/bcp/hill.png,"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void showsTheRowsOfEachTopicWithTheirPicturesAndQuote() throws Exception {
        // Two waiting items: the first has a message with three images and a reply quoting message
        // 1, and the second has a single message.
        View root = openVerifyPage(2, "{\"code\":0,\"list\":[{\"id\":5,\"title\":\"Weekend hike\",\"msgs\":["
                + "{\"author\":1,\"text\":\"Saturday then\",\"images\":[{\"url\":\"upload/bcp/a.png\",\"width\":60,\"height\":40},"
                + "{\"url\":\"upload/bcp/b.png\",\"width\":60,\"height\":40},{\"url\":\"upload/bcp/c.png\",\"width\":60,\"height\":40}]},"
                + "{\"author\":2,\"text\":\"Count me in\",\"refid\":1,"
                + "\"refauthor\":1,\"reftext\":\"Saturday then\",\"refurl\":\"\"}]},"
                + "{\"id\":6,\"title\":\"Night market\",\"msgs\":[{\"author\":1,\"text\":\"Friday\"}]}]}");

        // the pager's rows sit one under the other, the name beside the avatar, the quote below the text
        TextView text = BcpCalls.findText(root, "Count me in");
        View row = (View) text.getParent().getParent();
        // The list holding this row has only the first topic's two messages, even though the
        // answer carries two topics.
        assertEquals(2, ((ViewGroup) row.getParent()).getChildCount());
        // The name label starts at or right of the avatar's right edge, so it sits beside the
        // avatar rather than below it.
        assertTrue(row.findViewById(R.id.userNameLabel).getLeft() >= row.findViewById(R.id.avatarImageView).getRight());
        assertEquals(View.VISIBLE, row.findViewById(R.id.referenceMessageContainer).getVisibility());
        assertEquals("Saturday then", ((TextView) row.findViewById(R.id.referenceContentView)).getText().toString());
        // a row with three pictures shows all three
        View pictured = (View) BcpCalls.findText(root, "Saturday then").getParent().getParent();
        // All three images are placed in the multi-image container of the first message's row.
        assertEquals(3, ((ViewGroup) pictured.findViewById(R.id.multiImageContainer)).getChildCount());
    }

    /** The hub with `waiting` summaries opens the verify page, answered with `answer`; its window's root. */
    private static View openVerifyPage(int waiting, String answer) throws Exception {
        // The waiting count goes into both the hub summary and the card label, so open can find
        // the card by its text.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"yzbcp\":" + waiting + ",\"joinlist\":{}}");
        Intent intent = BcpCalls.open(hub, "验证半成品(" + waiting + ")");
        YzbcpController activity = Robolectric.buildActivity(YzbcpController.class, intent).setup().get();
        BcpCalls.answer(BcpCalls.await("/bcp/getyz"), answer);
        // Idling the main looper lets posted layout and loading work run before the root is
        // inspected.
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView();
    }
}
