/*
 * Drives the topic-post detail screen for post 79 the same way as the text-post test, but with its
 * own fixture and endpoints. Each test opens the screen with open(), answers the huatidetail
 * request with DETAIL (sometimes edited), then checks replies, likes, or how an orphaned reply is
 * shown. Comment likes use the same dcommentlikeajax endpoint as text posts.
 */
package com.lordetor.qlb.pages.Huati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Message.MessageControllerTest;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job F5: an old reply (type 3) opens the topic post; it is shown and commented on. */
@RunWith(RobolectricTestRunner.class)
public class HuatiDetailTViewControllerTest {
    /**
     * One post by user 5 and a single comment with id 9 by user 6, who has 2 likes. Tests rely on
     * the ids 9 and 6 and on the like count of 2.
     */
    private static final String DETAIL = "{\"code\":0,\"dongtai\":{\"id\":\"79\",\"user_id\":\"5\",\"name\":\"Ann\",\"title\":\"Exams\","
            + "\"content\":\"tips?\",\"time\":\"10:00\"},\"param\":{},"
            + "\"list1\":[{\"id\":\"9\",\"likes\":2,\"content\":\"sleep\",\"time1\":\"10:01\",\"user_id\":\"6\",\"user_name\":\"Bo\"}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Like the text-post helper, this signs in as "u1", holds, and builds the activity with postId
     * "79", so the detail request is pending on return.
     */
    private HuatiDetailTViewController open() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuatiDetailTViewController.class);
        intent.putExtra("postId", "79");
        return Robolectric.buildActivity(HuatiDetailTViewController.class, intent).setup().get();
    }

    @Test
    public void thePostIsShownAndCommentedOn() throws Exception {
        HuatiDetailTViewController activity = open();
        Call call = ApiCalls.await("/app1/huatidetail");
        assertEquals("79", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, DETAIL);
        assertEquals("Ann", activity.userNameLabel.getText().toString());

        activity.commentInputView.inputField.setText("sleep more");
        activity.commentInputView.sendButton.performClick();
        Call sent = ApiCalls.await("/app1/huaticommentajax");
        JSONObject comment = ApiCalls.body(sent);
        assertEquals(79, comment.getInt("post_id"));
        assertEquals("sleep more", comment.getString("content"));
        ApiCalls.answer(sent, "{\"code\":0,\"reply\":{\"id\":\"10\",\"content\":\"sleep more\",\"time1\":\"10:02\",\"user_id\":\"1\",\"user_name\":\"Me\"}}");
        // The new reply is inserted at index 0, ahead of the fixture comment.
        assertEquals(2, activity.items.size());
        assertEquals("10", ((Comment) activity.items.get(0)).id);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        // Child 0 of the laid-out list is the post header (a HuatiCell), and its footer text is
        // checked after the reply is added.
        assertEquals("评论 1", ((HuatiCell) list.getChildAt(0)).getFooterView().getText().toString());
    }

    @Test
    public void aTappedCommentIsRepliedToAndLiked() throws Exception {
        HuatiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/huatidetail"), DETAIL);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        View row = list.getChildAt(1);
        row.performClick();
        activity.commentInputView.inputField.setText("agreed");
        activity.commentInputView.sendButton.performClick();
        JSONObject reply = ApiCalls.body(ApiCalls.await("/app1/huaticommentajax"));
        assertEquals("agreed", reply.getString("content"));
        // mid 6 and pid 9 are the fixture comment's user_id and id, taken from the tapped row.
        assertEquals(6, reply.getInt("mid"));
        assertEquals(9, reply.getInt("pid"));

        DongtaiDetailPViewControllerTest.likeLabel(row).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/dcommentlikeajax"));
        assertEquals("9", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
    }

    @Test
    public void aReplyWhoseCommentIsGoneLeavesTheEmptyPrompt() throws Exception {
        HuatiDetailTViewController activity = open();
        // Adding pid 8 makes the only comment a reply to comment 8, which is not in list1. The
        // list then shows the header plus the empty-comment prompt instead of that reply.
        ApiCalls.answer(ApiCalls.await("/app1/huatidetail"), DETAIL.replace("\"user_name\":\"Bo\"", "\"user_name\":\"Bo\",\"pid\":8"));
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1) instanceof EmptyCommentTableViewCell);
    }

    @Test
    public void aRefusedCommentLikeIsUndone() throws Exception {
        HuatiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/huatidetail"), DETAIL);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        DongtaiDetailPViewControllerTest.likeLabel(list.getChildAt(1)).performClick();
        Comment comment = (Comment) activity.items.get(0);
        // The like count rises from 2 to 3 before any answer arrives.
        assertEquals(3, comment.likes);
        // A refusing answer (code 2) restores both the liked flag and the count of 2 on the same
        // Comment object.
        ApiCalls.answer(ApiCalls.await("/app1/dcommentlikeajax"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals(0, comment.isLiked);
        assertEquals(2, comment.likes);
    }
}
