/*
 * Tests the image post detail screen against one canned answer, DETAIL, which other test classes
 * reuse and change with string replacement. Each test opens post 77 as u1 with calls held, answers
 * the detail request, and then acts on the screen. The tests cover likes, collects, comments,
 * replies, follows, deletion, the action mask, and the size of comment pictures, and they check
 * both the requests and the optimistic label changes. The layout helper measures the comment list
 * at 1080 x 1920, so that its rows exist. replyRow and likeLabel then find the rows and their like
 * buttons.
 */
package com.lordetor.qlb.pages.DongtaiP.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.comment.CommentView;
import app.comment.ReplyCommentView;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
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

/** Job F2 (image post): an old reply opens the post; it is shown, liked, collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiDetailPViewControllerTest {
    /** A body as the rich editor writes it: "first " in bold, then "post". */
    public static final String CONTENT = "{\"segments\":[{\"type\":\"text\",\"text\":\"first \",\"style\":{\"bold\":true,\"alignment\":\"left\"}},"
            + "{\"type\":\"text\",\"text\":\"post\",\"style\":{\"bold\":false,\"alignment\":\"left\"}}],\"version\":\"1.0\"}";
    /**
     * Post 77 by user 5 has 3 likes, 1 collect and one 40 x 30 photo, and neither like nor collect
     * is set by the viewer. Its one comment, id 9 by user 6, has 2 likes. Tests swap user_id to
     * "u1" to make the viewer the author, or splice extra fields in after "user_name":"Bo".
     */
    public static final String DETAIL = "{\"code\":0,\"dongtai\":{\"id\":\"77\",\"user_id\":\"5\",\"name\":\"Ann\",\"title\":\"Hi\","
            + "\"content\":" + JSONObject.quote(CONTENT) + ",\"contentwithtags\":\"#tips\",\"tags\":[\"tips\"],\"time\":\"10:00\",\"likes\":3,\"sc\":1,\"replies\":1,"
            + "\"ddzinfo\":0,\"scinfo\":0,\"photo\":[{\"img\":\"upload/a.jpg\",\"width\":40,\"height\":30}]},\"param\":{\"gzinfo\":0,\"gzinfo1\":0},"
            + "\"list1\":[{\"id\":\"9\",\"likes\":2,\"content\":\"welcome\",\"time1\":\"10:01\",\"user_id\":\"6\",\"user_name\":\"Bo\"}]}";

    /** Lays the list out at a phone's size, so its rows (the post with its photos, the comments) are bound. */
    public static RecyclerView layout(RecyclerView list) {
        // Exact measure specs force a full measure and layout without a window, so the
        // RecyclerView binds as many rows as fit 1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The clickable count label of a comment row (its like button). */
    /** The last reply row that the list lays out. */
    static ReplyCommentView replyRow(RecyclerView list) {
        // Returns the last ReplyCommentView among the laid-out children, or null when none is laid
        // out.
        ReplyCommentView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ReplyCommentView) {
                row = (ReplyCommentView) list.getChildAt(i);
            }
        }
        return row;
    }

    public static TextView likeLabel(View row) {
        // A match is a clickable TextView whose trimmed text is all digits. For example, " 2 "
        // matches and "2 likes" does not. The search is depth first and returns the first match in
        // child order, or null.
        if (row instanceof TextView && row.isClickable() && ((TextView) row).getText().toString().trim().matches("\\d+")) {
            return (TextView) row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                TextView found = likeLabel(((ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Signs in as u1 and holds calls before building, so the detail request sent during setup can
     * be awaited.
     */
    private DongtaiDetailPViewController open() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongtaiDetailPViewController.class);
        intent.putExtra("postId", "77");
        return Robolectric.buildActivity(DongtaiDetailPViewController.class, intent).setup().get();
    }

    @Test
    public void thePostIsShownLikedCollectedAndCommentedOn() throws Exception {
        DongtaiDetailPViewController activity = open();
        Call call = ApiCalls.await("/app1/dongtaidetail");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, DETAIL);
        assertEquals("Ann", activity.titleView.getText().toString());
        // The title view shows the author's name, Ann. The like label starts at the detail's likes
        // value, 3.
        assertEquals("3", activity.likeCountLabel.getText().toString());
        // The post row shows its photo and the editor's text, not its JSON.
        assertNotNull(LegacyScreens.byText(layout(activity.commentList), "first post"));

        activity.likeButton.performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/dlikeajax"));
        assertEquals("77", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
        // The label already reads 4 while the like request is still unanswered, so the count is
        // raised before the server replies.
        assertEquals("4", activity.likeCountLabel.getText().toString());

        activity.collectButton.performClick();
        JSONObject collect = ApiCalls.body(ApiCalls.await("/app1/dscajax"));
        assertEquals("77", collect.getString("sc_did"));
        assertEquals("sc", collect.getString("state"));
        // Collecting raises sc from 1 to 2 in the same way, ahead of any answer.
        assertEquals("2", activity.collectCountLabel.getText().toString());

        activity.commentInputView.inputField.setText("me too");
        activity.commentInputView.sendButton.performClick();
        Call sent = ApiCalls.await("/app1/dcommentajax");
        JSONObject comment = ApiCalls.body(sent);
        // post_id is sent as the number 77, while the like and collect requests send the id as the
        // string "77".
        assertEquals(77, comment.getInt("post_id"));
        assertEquals("me too", comment.getString("content"));
        ApiCalls.answer(sent, "{\"code\":0,\"reply\":{\"id\":\"10\",\"content\":\"me too\",\"time1\":\"10:02\",\"user_id\":\"1\",\"user_name\":\"Me\"}}");
        // The new comment, id 10, is placed at index 0, ahead of comment 9, which gives two items.
        assertEquals(2, activity.items.size());
        assertEquals("10", ((Comment) activity.items.get(0)).id);
    }

    @Test
    public void aRefusedLikeIsUndone() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        activity.likeButton.performClick();
        assertEquals("4", activity.likeCountLabel.getText().toString());
        ApiCalls.answer(ApiCalls.await("/app1/dlikeajax"), "{\"code\":2,\"msg\":\"busy\"}");
        // An answer with code 2 takes the optimistic 4 back to 3.
        assertEquals("3", activity.likeCountLabel.getText().toString());
    }

    @Test
    public void theMaskHidesAfterReportAndEdit() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        activity.shareButton.performClick();
        // The view with this id is visible while the post actions are open. Tapping 举报 hides it.
        assertEquals(View.VISIBLE, activity.findViewById(2131296376).getVisibility());
        LegacyScreens.byText(activity.bottomPostActionView, "举报").performClick();
        assertEquals(View.GONE, activity.findViewById(2131296376).getVisibility());

        // A second screen where u1 is the author checks that 编辑 hides the same view.
        activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        activity.shareButton.performClick();
        LegacyScreens.byText(activity.bottomPostActionView, "编辑").performClick();
        assertEquals(View.GONE, activity.findViewById(2131296376).getVisibility());
    }

    @Test
    public void theAuthorDeletesThePostAndGoesToTheList() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        activity.shareButton.performClick();
        Button delete = null;
        // The delete button is found by its text 删除 among the action view's direct children. The
        // last match is kept.
        for (int i = 0; i < activity.bottomPostActionView.getChildCount(); i++) {
            View child = activity.bottomPostActionView.getChildAt(i);
            if (child instanceof Button && "删除".contentEquals(((Button) child).getText())) {
                delete = (Button) child;
            }
        }
        delete.performClick();
        // Idling lets the confirmation dialog be shown before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call call = ApiCalls.await("/app1/deletedongtai");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        // Code 0 after deletion must start the post list screen.
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DongtaiListViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedCommentIsRepliedToAndLiked() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        RecyclerView list = layout(activity.commentList);
        ReplyCommentView row = replyRow(list);
        // Tapping the comment row makes it the reply target. The reply then carries mid 6, the
        // commenter's user_id, and pid 9, the comment's id.
        row.performClick();
        activity.commentInputView.inputField.setText("agreed");
        activity.commentInputView.sendButton.performClick();
        JSONObject reply = ApiCalls.body(ApiCalls.await("/app1/dcommentajax"));
        assertEquals("agreed", reply.getString("content"));
        assertEquals(6, reply.getInt("mid"));
        assertEquals(9, reply.getInt("pid"));

        // The row's like label is found by likeLabel, so the request names comment 9.
        likeLabel(row).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/dcommentlikeajax"));
        assertEquals("9", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
    }

    @Test
    public void aRefusedCommentLikeIsUndone() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        RecyclerView list = layout(activity.commentList);
        ReplyCommentView row = replyRow(list);
        likeLabel(row).performClick();
        Comment comment = (Comment) activity.items.get(0);
        // The comment's likes goes from 2 to 3 before the answer. Code 2 brings it back to 2 and
        // clears isLiked to 0.
        assertEquals(3, comment.likes);
        ApiCalls.answer(ApiCalls.await("/app1/dcommentlikeajax"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals(2, comment.likes);
        assertEquals(0, comment.isLiked);
    }

    @Test
    public void aTallCommentPictureFitsItsBox() throws Exception {
        DongtaiDetailPViewController activity = open();
        // A 3000 x 4000 picture is spliced into comment 9, right after its user_name.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_name\":\"Bo\"}",
                "\"user_name\":\"Bo\",\"image\":\"upload/c.jpg\",\"width\":3000,\"height\":4000}"));
        RecyclerView list = layout(activity.commentList);
        ReplyCommentView row = replyRow(list);
        // The box is 400 x 300 on a 750-wide design.
        int boxHeight = (int) (300f * row.getResources().getDisplayMetrics().widthPixels / 750f);
        assertEquals(boxHeight, row.imageView.getLayoutParams().height);
    }

    @Test
    public void aPostWithoutCommentsInvitesTheFirstOne() throws Exception {
        DongtaiDetailPViewController activity = open();
        // The detail is cut just before list1 and closed with an empty list1, giving a post with
        // no comments.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.substring(0, DETAIL.indexOf("\"list1\"")) + "\"list1\":[]}");
        // The prompt row with this text must be clickable, and clicking it must show the comment
        // input.
        LegacyScreens.byText(layout(activity.commentList), "快来发布第一个评论吧～").performClick();
        assertEquals(View.VISIBLE, activity.commentInputView.getVisibility());
    }

    @Test
    public void theAuthorIsFollowed() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        // timeView serves as the follow control here. Tapping it sends guanzhu_uid 5, the author's
        // id, as a number with state 0, and relabels it 已关注.
        activity.timeView.performClick();
        JSONObject follow = ApiCalls.body(ApiCalls.await("/app1/guanzhu"));
        assertEquals(5, follow.getInt("guanzhu_uid"));
        assertEquals(0, follow.getInt("state"));
        assertEquals("已关注", activity.timeView.getText().toString());
    }

    @Test
    public void theCommentInputOffersAPicture() throws Exception {
        DongtaiDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        View prompt = null;
        // The prompt is the TextView in the bottom container whose hint is 说点什么吧...; the last such
        // child is kept.
        for (int i = 0; i < activity.bottomInteractionContainer.getChildCount(); i++) {
            View child = activity.bottomInteractionContainer.getChildAt(i);
            if (child instanceof TextView && "说点什么吧...".equals(String.valueOf(((TextView) child).getHint()))) {
                prompt = child;
            }
        }
        prompt.performClick();
        // Idling lets the input finish showing before the image button's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.commentInputView.imageButton.getVisibility());
        activity.commentInputView.imageButton.performClick();
        // The image button must start an activity for a result, which is the picture picker.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aTallReplyPictureKeepsToTheMaximumHeight() throws Exception {
        DongtaiDetailPViewController activity = open();
        // A sub reply, id 11, to comment 9 carries a 1000 x 3000 picture. Its height is three
        // times its width.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_name\":\"Bo\"", "\"user_name\":\"Bo\",\"sub\":[{\"id\":\"11\","
                + "\"content\":\"look\",\"time1\":\"10:03\",\"user_id\":\"7\",\"user_name\":\"Cy\",\"pid\":\"9\",\"image\":\"upload/b.jpg\",\"width\":1000,\"height\":3000}]"));
        RecyclerView list = layout(activity.commentList);
        CommentView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CommentView) {
                row = (CommentView) list.getChildAt(i);
            }
        }
        // The cap is the width scaled by 300/750. For example, 1080 pixels wide gives 432. The
        // last CommentView laid out must not be taller than that.
        int maxHeight = activity.getResources().getDisplayMetrics().widthPixels * 300 / 750;
        assertTrue(row.pictureView.getLayoutParams().height <= maxHeight);
    }
}
