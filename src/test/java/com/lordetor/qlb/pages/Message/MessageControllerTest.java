package com.lordetor.qlb.pages.Message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.emoji.EmojiManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job E1: the messages tab lists the replies and a tap opens the reply's target. */
@RunWith(RobolectricTestRunner.class)
public class MessageControllerTest {
    /**
     * The build has no assets, so the bundled emoji manifest (assets/qing_emoji_manifest.json) that
     * every QingEmojiTextView reads is missing: the emoji list is set empty as if it had been loaded.
     */
    public static void noBundledEmojis() throws Exception {
        Field emojis = EmojiManager.class.getDeclaredField("emojis");
        emojis.setAccessible(true);
        emojis.set(null, new ArrayList<>());
    }

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aReplyTapOpensItsPost() throws Exception {
        noBundledEmojis();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageController.class);
        intent.putExtra("tab_root", true);
        MessageController activity = Robolectric.buildActivity(MessageController.class, intent).setup().get();
        Call call = ApiCalls.await("/app1/replymailbox");
        JSONObject body = ApiCalls.body(call);
        assertEquals(0, body.getInt("page"));
        assertEquals("u1", body.getString("user_id"));
        ApiCalls.answer(call, "{\"code\":0,\"unread\":1,\"more\":0,\"msg\":[{\"id\":\"m1\",\"postid\":\"77\",\"userid\":5,"
                + "\"username\":\"Ann\",\"content\":\"nice\",\"time\":\"10:00\",\"type\":1,\"posttype\":1}]}");
        RecyclerView list = activity.replyList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DongtaiDetailPViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("postId"));
    }
}
