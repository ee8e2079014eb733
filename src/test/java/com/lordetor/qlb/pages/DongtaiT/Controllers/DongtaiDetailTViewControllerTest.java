/*
 * Drives the text-post detail screen under Robolectric through its network exchanges. Each test
 * opens the activity for post 77 with open(), waits for the detail request, and answers it with
 * the shared DETAIL fixture, sometimes edited first. It then taps controls and checks both the
 * request bodies sent and the labels or item list afterwards. Sign-in and hold happen before each
 * activity is built, and release runs after every test. Newly sent comments land at index 0 of
 * items, ahead of the fixture's comment.
 */
package com.lordetor.qlb.pages.DongtaiT.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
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

/** Job F2 (text post): an old reply opens the post; it is shown, liked, collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiDetailTViewControllerTest {
    /**
     * The fixture is shared with the photo-post test, so both screens parse the same reply. Tests
     * edit it by plain string replacement: swapping user_id "5" for "u1" makes the signed-in user
     * the post's author, and swapping "6" for "u1" makes them the author of its comment.
     */
    private static final String DETAIL = DongtaiDetailPViewControllerTest.DETAIL;

    /**
     * JUnit runs this after each test, even a failed one, so the sign-in and hold done in open()
     * never carry into the next test.
     */
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Signs in as "u1" because the author tests rewrite user_id to exactly that value. The "77"
     * extra is what the detail, like, collect and delete requests are expected to echo. setup()
     * takes the activity through create, start and resume, so the detail request is already sent
     * when this returns.
     */
    private DongtaiDetailTViewController open() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongtaiDetailTViewController.class);
        intent.putExtra("postId", "77");
        return Robolectric.buildActivity(DongtaiDetailTViewController.class, intent).setup().get();
    }

    @Test
    public void thePostIsShownLikedCollectedAndCommentedOn() throws Exception {
        DongtaiDetailTViewController activity = open();
        Call call = ApiCalls.await("/app1/dongtaidetail");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, DETAIL);
        // These labels are filled only once the answer is handled. The fixture's like count is 3.
        assertEquals("Ann", activity.userNameLabel.getText().toString());
        assertEquals("3", activity.likeCountLabel.getText().toString());
        // The layout helper lays the recycler view out first, so its rows exist and the post body
        // text can be found.
        assertNotNull(LegacyScreens.byText(DongtaiDetailPViewControllerTest.layout(activity.recyclerView), "first post"));

        activity.likeButton.performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/dlikeajax"));
        assertEquals("77", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
        // The count goes from 3 to 4 while the like request is still unanswered, so the label is
        // updated before any reply.
        assertEquals("4", activity.likeCountLabel.getText().toString());

        activity.collectButton.performClick();
        JSONObject collect = ApiCalls.body(ApiCalls.await("/app1/dscajax"));
        assertEquals("77", collect.getString("sc_did"));
        assertEquals("sc", collect.getString("state"));
        // Collecting likewise moves the count to 2 without waiting for an answer.
        assertEquals("2", activity.collectCountLabel.getText().toString());

        activity.commentInputView.inputField.setText("me too");
        activity.commentInputView.sendButton.performClick();
        Call sent = ApiCalls.await("/app1/dcommentajax");
        JSONObject comment = ApiCalls.body(sent);
        assertEquals(77, comment.getInt("post_id"));
        assertEquals("me too", comment.getString("content"));
        // The reply carries the new comment's fields; its id "10" is what identifies it in items.
        ApiCalls.answer(sent, "{\"code\":0,\"reply\":{\"id\":\"10\",\"content\":\"me too\",\"time1\":\"10:02\",\"user_id\":\"1\",\"user_name\":\"Me\"}}");
        // Two items: the fixture's one comment plus the new one, which is placed first.
        assertEquals(2, activity.items.size());
        assertEquals("10", ((Comment) activity.items.get(0)).id);
    }

    @Test
    public void aPostWithoutCommentsInvitesTheFirstOne() throws Exception {
        DongtaiDetailTViewController activity = open();
        // Cuts DETAIL at the "list1" key and closes it with an empty array. This only yields valid
        // JSON while list1 stays the last key of the fixture.
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.substring(0, DETAIL.indexOf("\"list1\"")) + "\"list1\":[]}");
        View prompt = LegacyScreens.byText(DongtaiDetailPViewControllerTest.layout(activity.recyclerView), "快来发布第一个评论吧～");
        // Tapping the empty-list prompt must open the comment input.
        prompt.performClick();
        assertEquals(View.VISIBLE, activity.commentInputView.getVisibility());
    }

    @Test
    public void aCommentsPictureIsUploaded() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        // The picture button is expected to be visible once the post has loaded.
        assertEquals(View.VISIBLE, activity.commentInputView.getImageButton().getVisibility());
        // What the crop result hands on (ResultDispatcher case 9).
        app.comments.AttachThumbnailJobKt.attachThumbnail(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), activity);
        // Attaching the bitmap starts the upload, whose first request names the comment-picture
        // prefix.
        Call sign = ApiCalls.await("/app1/upload_img_v2");
        assertEquals("upload/dongtaicomment/", ApiCalls.body(sign).getString("prefix"));
    }

    @Test
    public void aCommentsPictureThatFailsToUploadIsReported() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        app.comments.AttachThumbnailJobKt.attachThumbnail(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), activity);
        // Fails the held upload call on the app's client, so the screen reports the failure text
        // with the "connection lost" message appended.
        ApiCalls.lose(app.campus.ApiClient.client, ApiCalls.await("/app1/upload_img_v2"));
        String told = "图片上传出错：connection lost";
        // The failure reaches the screen asynchronously, so this polls up to 300 times at 10 ms
        // (about 3 s), idling the main looper each round to run posted UI work.
        for (int i = 0; i < 300 && LegacyScreens.byText(activity.getWindow().getDecorView(), told) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(LegacyScreens.byText(activity.getWindow().getDecorView(), told));
    }

    @Test
    public void aRefusedLikeIsUndone() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        activity.likeButton.performClick();
        assertEquals("4", activity.likeCountLabel.getText().toString());
        // A non-zero code (2 here) makes the screen roll the count back from 4 to 3.
        ApiCalls.answer(ApiCalls.await("/app1/dlikeajax"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals("3", activity.likeCountLabel.getText().toString());
    }

    @Test
    public void theMaskHidesAfterReportAndEdit() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        activity.moreButton.performClick();
        // The more button shows the view with this resource id, and both report and edit must hide
        // it again.
        assertEquals(View.VISIBLE, activity.findViewById(2131296376).getVisibility());
        LegacyScreens.byText(activity.bottomPostActionView, "举报").performClick();
        assertEquals(View.GONE, activity.findViewById(2131296376).getVisibility());

        // A second activity is opened in the same test, signing in and holding again. The author
        // variant is needed because only the author gets the edit option.
        activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        activity.moreButton.performClick();
        LegacyScreens.byText(activity.bottomPostActionView, "编辑").performClick();
        assertEquals(View.GONE, activity.findViewById(2131296376).getVisibility());
    }

    /** The card lies in a dialog window, so its refusal must show in that window, not under it. */
    @Test
    public void theReportCardShowsItsRefusalOverTheCard() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        activity.moreButton.performClick();
        LegacyScreens.byText(activity.bottomPostActionView, "举报").performClick();
        // Idling lets the report card's dialog appear before it is read as the latest dialog.
        ShadowLooper.idleMainLooper();
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming without picking a reason must show the refusal inside the card's own decor
        // view, which is the view searched below.
        LegacyScreens.byText(card, "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(LegacyScreens.byText(card, "请选择举报原因"));
    }

    @Test
    public void theAuthorDeletesThePost() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        activity.moreButton.performClick();
        // Scans the action sheet's direct children for the button with the delete text; if several
        // match, the last one wins. If none matches, delete stays null and the click fails the
        // test.
        Button delete = null;
        for (int i = 0; i < activity.bottomPostActionView.getChildCount(); i++) {
            View child = activity.bottomPostActionView.getChildAt(i);
            if (child instanceof Button && "删除".contentEquals(((Button) child).getText())) {
                delete = (Button) child;
            }
        }
        delete.performClick();
        // The confirm dialog is shown through the looper, so it must be idled before its positive
        // button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call call = ApiCalls.await("/app1/deletedongtai");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, "{\"code\":0}");
        // A code 0 answer to the delete moves the user back to the post list.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DongtaiListViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedCommentIsRepliedToAndLiked() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        // Child 0 is the post header, and child 1 is the fixture's first comment.
        View row = list.getChildAt(1);
        // Tapping a comment makes it the reply target.
        row.performClick();
        activity.commentInputView.inputField.setText("agreed");
        activity.commentInputView.sendButton.performClick();
        JSONObject reply = ApiCalls.body(ApiCalls.await("/app1/dcommentajax"));
        assertEquals("agreed", reply.getString("content"));
        // mid 6 is the comment author's user_id and pid 9 is the comment's id, both taken from the
        // fixture.
        assertEquals(6, reply.getInt("mid"));
        assertEquals(9, reply.getInt("pid"));

        // The comment's like label sends that comment's id with state "dz", just as a post like
        // does.
        DongtaiDetailPViewControllerTest.likeLabel(row).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/dcommentlikeajax"));
        assertEquals("9", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
    }

    @Test
    public void anOwnCommentIsEditedAndDeleted() throws Exception {
        DongtaiDetailTViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/dongtaidetail"), DETAIL.replace("\"user_id\":\"6\"", "\"user_id\":\"u1\""));
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(activity.recyclerView);
        // Long-pressing a comment the user wrote opens the bottom action sheet with edit and
        // delete.
        list.getChildAt(1).performLongClick();
        LegacyScreens.byText(activity.bottomActionView, "修改").performClick();
        activity.commentInputView.inputField.setText("welcome all");
        activity.commentInputView.sendButton.performClick();
        Call edit = ApiCalls.await("/app1/editdcomment");
        assertEquals("9", ApiCalls.body(edit).getString("id"));
        assertEquals("welcome all", ApiCalls.body(edit).getString("content"));
        ApiCalls.answer(edit, "{\"code\":0}");
        // After a code 0 answer the edited text is written into the item at index 0.
        assertEquals("welcome all", ((Comment) activity.items.get(0)).content);

        // The list is laid out again before the second long press, since the edit re-renders it.
        DongtaiDetailPViewControllerTest.layout(list).getChildAt(1).performLongClick();
        LegacyScreens.byText(activity.bottomActionView, "删除").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call delete = ApiCalls.await("/app1/deldcomment");
        assertEquals("9", ApiCalls.body(delete).getString("id"));
        ApiCalls.answer(delete, "{\"code\":0}");
        // A code 0 answer to the delete removes the fixture's only comment.
        assertEquals(0, activity.items.size());
    }
}
