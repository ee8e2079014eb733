/*
 * Robolectric tests of how the topic page handles its messages, run in two ways. Screen tests
 * start the page through open(), drive its views, wait for the request each action produces, check
 * that request's JSON body, answer it and then check what the screen stores and shows. Adapter
 * tests skip the screen: they build LanvivikAdapter directly over hand-made LanvivikItems and bind
 * rows by hand, the way a RecyclerView would. Screen tests go through ApiCalls and adapter tests
 * through LegacyCalls.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.lanvivik.LanvivikCallbacks;
import app.lanvivik.LanvivikItem;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.LegacyCalls;
import com.lordetor.qlb.pages.User.ProfileViewController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C1, the topic's message items: a sent message joins the topic under the id the server gave
 * it, a quoted message the server says was recalled leaves the topic, and a tap on a message's
 * avatar opens its author's profile. On the topic page's list (LanvivikAdapter) a like is reported
 * and a reused row drops its old quote's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikMessageItemsTest {
    /** Topic 7 with one text message of user 42. */
    private static final String PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],"
            + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"42\",\"name\":\"Alice\","
            + "\"text\":\"hello night\",\"time\":1700000000}]}";

    @After
    public void tearDown() {
        // Both call layers are released after every test, whichever one it used, so nothing a test
        // signed in or held is still there for the next test.
        ApiCalls.release();
        LegacyCalls.release();
    }

    private static LanvivikViewController open() throws Exception {
        ApiCalls.signIn("u1", "t1");
        // Hold is called before the activity is built because the page asks for its first page
        // while it starts up, and the await below has to find that request.
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        // The answer can only come after setup(), because setup() is what sends the request. PAGE
        // leaves topic 7 on screen with the single message m1, written by user 42.
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), PAGE);
        return screen;
    }

    private static EditText field(LanvivikViewController screen) {
        // Only the direct children of the input view are searched, and the first EditText found is
        // returned. The method returns null if there is none, so a field nested deeper than one
        // level would not be found.
        for (int i = 0; i < screen.commentInputView.getChildCount(); i++) {
            if (screen.commentInputView.getChildAt(i) instanceof EditText) {
                return (EditText) screen.commentInputView.getChildAt(i);
            }
        }
        return null;
    }

    /** The view with id in the row that shows text. */
    private static View inRow(LanvivikViewController screen, String text, int id) {
        // The walk climbs from the view showing the text up through its parents until one of them
        // holds id, which is taken as that message's row. The id has to exist somewhere above the
        // text, or the walk goes past the root and fails.
        View view = LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " is shown", view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    @Test
    public void aSentMessageIsShownUnderTheServersIdAndCanBeLiked() throws Exception {
        LanvivikViewController screen = open();
        // Tapping the virtual field opens the reply bar, and that bar is what holds the real
        // EditText that field() finds.
        screen.findViewById(R.id.virtualInputField).performClick();
        field(screen).setText("good evening");
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        Call send = ApiCalls.await("/lanvivik/sendmsg2");
        assertEquals("good evening", ApiCalls.body(send).getString("msg"));
        // The answer's newmsg carries the server's id m9. The asserts below need the sent message
        // to be found under m9 and to carry topic 7 as its dialogId.
        ApiCalls.answer(send, "{\"code\":0,\"newmsg\":{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m9\",\"cuid\":\"7\","
                + "\"fakeid\":\"u1\",\"name\":\"Me\",\"text\":\"good evening\",\"time\":1700000100}}");

        assertEquals("good evening", screen.findMessageById("m9").text);
        assertEquals(7, screen.findMessageById("m9").dialogId);
        // The like button is taken from the row showing the sent text, so the like request has to
        // name m9 as its contentid, together with topic 7.
        inRow(screen, "good evening", R.id.message_action_like).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/lanvivik/nighttalklikeajax"));
        assertEquals("m9", like.getString("contentid"));
        assertEquals(7, like.getInt("topic_id"));
    }

    @Test
    public void aQuotedMessageTheServerSaysWasRecalledDisappears() throws Exception {
        LanvivikViewController screen = open();
        // Invoking the callbacks on m1 brings up the bottom action view. Tapping its 引用/回复 entry
        // makes m1 the quote of the next send, which shows up in that request as reference_id.
        new LanvivikCallbacks(4, screen).invoke(screen.findMessageById("m1"), "text");
        LanvivikViewControllerTest.findText(screen.bottomLanvivikActionView, "引用/回复").performClick();
        field(screen).setText("me too");
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        Call send = ApiCalls.await("/lanvivik/sendmsg2");
        assertEquals("m1", ApiCalls.body(send).getString("reference_id"));
        // The answer names m1 in invalid_message_id. The test then expects m1 to be gone both from
        // the screen's lookup and from the views.
        ApiCalls.answer(send, "{\"code\":0,\"alert\":1,\"msg\":\"该消息已撤回\",\"invalid_message_id\":\"m1\"}");

        assertNull(screen.findMessageById("m1"));
        assertNull("no longer shown", LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "hello night"));
    }

    @Test
    public void tappingAnAvatarOpensTheAuthorsProfile() throws Exception {
        LanvivikViewController screen = open();
        // The avatar is taken from m1's row. The profile has to receive uid "42", which is the
        // message's fakeid.
        inRow(screen, "hello night", R.id.avatarImageView).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProfileViewController.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("uid"));
    }

    /** A message of user 42 with one like: url alone makes it an image, text and url a mixed one; it quotes Bob's quoteType. */
    private static LanvivikItem item(String id, String text, String url, String quoteType, String quoteText) {
        // Every item belongs to topic 7. When quoteType is null, the quote kind is null too, so
        // the item has no quote. Otherwise the item quotes q1 by Bob, with the given quoteText and
        // a fixed quote image.
        return new LanvivikItem(id, 7, 1, null, null, "42", null, "Alice", "", 1.0, "text", text, url, 40, 30, null, null,
                quoteType == null ? null : "quote", "q1", "Bob", null, quoteText, "https://img.example/q.jpeg", quoteType,
                null, null, null, null, null, null, null, null, 0, 0);
    }

    /** The topic page's message list (LanvivikAdapter) over items, signed in as u1. */
    private static LanvivikAdapter adapter(LanvivikItem... items) {
        // The adapter is signed in as u1, which matches the user id passed to the adapter below.
        LegacyCalls.signIn("u1", "t1");
        LegacyCalls.hold();
        List<DisplayItemsManager.DisplayItem> rows = new ArrayList<>();
        for (LanvivikItem item : items) {
            rows.add(new DisplayItemsManager.DisplayItem.Message(item));
        }
        // The adapter gets a bare Activity of its own and two empty maps, so no state is shared
        // with any screen.
        return new LanvivikAdapter(rows, "u1", 7, Robolectric.buildActivity(Activity.class).setup().get(), new HashMap<>(), new HashMap<>());
    }

    /** Binds position into holder, or into a new row when holder is null. */
    private static RecyclerView.ViewHolder bind(LanvivikAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            // The new row is created for the view type of its position, with a plain FrameLayout
            // as its parent.
            holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        }
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void likingAnImageOrMixedMessageIsReported() throws Exception {
        LanvivikAdapter adapter = adapter(item("m2", null, "https://img.example/a.jpeg", null, null),
                item("m3", "look", "https://img.example/b.jpeg", null, null));
        List<String> reported = new ArrayList<>();
        adapter.setOnLikeStatusChangeListener((id, status, likes) -> reported.add(id + ":" + status + ":" + likes));
        bind(adapter, null, 0).itemView.findViewById(R.id.likeButton).performClick();
        bind(adapter, null, 1).itemView.findViewById(R.id.likeButton).performClick();
        // Each item starts with one like, so a single tap is expected to report status 1 and a
        // count of 2. This holds for the image-only m2 and for the mixed m3 alike.
        assertEquals(List.of("m2:1:2", "m3:1:2"), reported);
    }

    @Test
    public void aRecycledRowQuotingOnlyAnImageDoesNotReportTheOldQuote() throws Exception {
        LanvivikAdapter adapter = adapter(item("m4", null, "https://img.example/a.jpeg", "text", "old quote"),
                item("m5", null, "https://img.example/b.jpeg", "image", null));
        List<String> tapped = new ArrayList<>();
        adapter.setOnReferenceTextClickListener(text -> tapped.add(text));
        // The row is first bound to m4, which quotes the text "old quote", and then the same
        // holder is bound again to m5, whose quote is only an image, just as a recycled row would
        // be.
        RecyclerView.ViewHolder row = bind(adapter, bind(adapter, null, 0), 1);
        row.itemView.findViewById(R.id.referenceMessageContainer).performClick();
        // Any tap handler left over from m4's binding would have reported "old quote", so the list
        // of taps has to stay empty.
        assertEquals(List.of(), tapped);
    }
}
