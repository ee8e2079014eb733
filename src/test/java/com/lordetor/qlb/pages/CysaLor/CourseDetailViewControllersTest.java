/*
 * Runs one body of tests on each of the two course post screens, passed in as parameters, because
 * both expose the same public field names and send the same requests. open signs in, holds
 * requests and starts the chosen screen for post 77. field reads a public field by name through
 * reflection, and text reads a TextView field's text. Each test answers the detail request with
 * DETAIL and then drives likes, collects, comments, edits or deletion, checking request bodies and
 * the screen's state.
 */
package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import com.lordetor.qlb.pages.Models.Comment;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job G6 (image and text course posts): an old reply opens the post; it is shown, liked, collected
 * and commented on. The two screens share their fields and requests, so one body runs on each.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CourseDetailViewControllersTest {
    /**
     * DETAIL is the shared detail answer with a coursename added after the title; the replace only
     * takes effect while that exact title text is present in the source string.
     */
    private static final String DETAIL = DongtaiDetailPViewControllerTest.DETAIL.replace("\"title\":\"Hi\"", "\"title\":\"Hi\",\"coursename\":\"Math\"");

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each inner array is one run's constructor argument, and the runner names each run by
        // that argument.
        return Arrays.asList(new Object[][] {{CourseDetailPViewController.class}, {CourseDetailTViewController.class}});
    }

    private final Class<? extends Activity> screen;
    private Activity activity;

    public CourseDetailViewControllersTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private void open() {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("postId", "77");
        activity = Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A field of the screen (both screens name theirs alike). */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        // getField finds only public fields, so both screens must declare these fields as public;
        // the cast is unchecked, so a wrong type only fails where the value is used.
        return (T) screen.getField(name).get(activity);
    }

    private String text(String label) throws Exception {
        return this.<TextView>field(label).getText().toString();
    }

    @Test
    public void thePostIsShownLikedCollectedAndCommentedOn() throws Exception {
        open();
        Call call = ApiCalls.await("/app1/coursepostdetail");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, DETAIL);
        assertEquals("Ann", text("userNameLabel"));
        assertEquals("3", text("likeCountLabel"));
        assertNotNull(LegacyScreens.byText(DongtaiDetailPViewControllerTest.layout(field("recyclerView")), "first post"));

        // Liking sends state dz with like_id 77 and raises the count shown from 3 to 4.
        this.<View>field("likeButton").performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/coursepostlikeajax"));
        assertEquals("77", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
        assertEquals("4", text("likeCountLabel"));

        // Collecting sends state sc with sc_did 77 and raises the collect count shown to 2.
        this.<View>field("collectButton").performClick();
        JSONObject collect = ApiCalls.body(ApiCalls.await("/app1/coursepostscajax"));
        assertEquals("77", collect.getString("sc_did"));
        assertEquals("sc", collect.getString("state"));
        assertEquals("2", text("collectCountLabel"));

        this.<View>field("virtualInputField").performClick();
        // Idling lets the comment input open before its buttons are checked and used.
        ShadowLooper.idleMainLooper();
        CommentInputView input = field("commentInputView");
        assertEquals(View.VISIBLE, input.imageButton.getVisibility());
        input.imageButton.performClick();
        // The image button must start another activity for a result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        input.inputField.setText("me too");
        input.sendButton.performClick();
        Call sent = ApiCalls.await("/app1/coursecommentajax");
        JSONObject comment = ApiCalls.body(sent);
        // post_id is sent as a number here, while the detail request sent the id as the string
        // "77".
        assertEquals(77, comment.getInt("post_id"));
        assertEquals("me too", comment.getString("content"));
        ApiCalls.answer(sent, "{\"code\":0,\"reply\":{\"id\":\"10\",\"content\":\"me too\",\"time1\":\"10:02\",\"user_id\":\"1\",\"user_name\":\"Me\"}}");
        List<?> items = field("items");
        // The reply from the answer is put first in items, so the list now holds two comments with
        // id 10 at the front.
        assertEquals(2, items.size());
        assertEquals("10", ((Comment) items.get(0)).id);
    }

    @Test
    public void theAuthorDeletesThePost() throws Exception {
        open();
        // The post's user_id is set to the signed-in u1, making the signed-in user its author
        // before the more menu is opened.
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        this.<View>field("moreButton").performClick();
        ViewGroup actions = field("bottomPostActionView");
        Button delete = null;
        // The delete button is found by its label among the action view's children; if none
        // matches, delete stays null and the click throws.
        for (int i = 0; i < actions.getChildCount(); i++) {
            View child = actions.getChildAt(i);
            if (child instanceof Button && "删除".contentEquals(((Button) child).getText())) {
                delete = (Button) child;
            }
        }
        delete.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete request is awaited only after the alert's positive button has been pressed.
        Call call = ApiCalls.await("/app1/deletecoursepost");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After a successful delete the screen starts the course list screen.
        assertEquals(CysaLorListViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedCommentIsRepliedToAndLiked() throws Exception {
        open();
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(field("recyclerView"));
        // Child 1 of the laid-out list is the row of the first comment, and tapping it makes the
        // next message a reply to that comment.
        View row = list.getChildAt(1);
        row.performClick();
        CommentInputView input = field("commentInputView");
        input.inputField.setText("agreed");
        input.sendButton.performClick();
        JSONObject reply = ApiCalls.body(ApiCalls.await("/app1/coursecommentajax"));
        assertEquals("agreed", reply.getString("content"));
        // The reply carries mid 6 and pid 9, both taken from the tapped comment in DETAIL.
        assertEquals(6, reply.getInt("mid"));
        assertEquals(9, reply.getInt("pid"));

        DongtaiDetailPViewControllerTest.likeLabel(row).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/coursecommentlikeajax"));
        assertEquals("9", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
    }

    @Test
    public void aRefusedCommentLikeIsUndone() throws Exception {
        open();
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL);
        RecyclerView list = DongtaiDetailPViewControllerTest.layout(field("recyclerView"));
        DongtaiDetailPViewControllerTest.likeLabel(list.getChildAt(1)).performClick();
        // The comment's count is already 3 right after the tap, before the like request is
        // answered.
        Comment comment = (Comment) this.<List<?>>field("items").get(0);
        assertEquals(3, comment.likes);
        // Code 2 refuses the like, so the count drops back to 2 and isLiked returns to 0.
        ApiCalls.answer(ApiCalls.await("/app1/coursecommentlikeajax"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals(2, comment.likes);
        assertEquals(0, comment.isLiked);
    }

    @Test
    public void anOwnCommentIsEdited() throws Exception {
        open();
        // The comment's user_id is set to u1, so the long press treats the comment as the
        // signed-in user's own.
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL.replace("\"user_id\":\"6\"", "\"user_id\":\"u1\""));
        DongtaiDetailPViewControllerTest.layout(field("recyclerView")).getChildAt(1).performLongClick();
        LegacyScreens.byText(field("bottomActionView"), "修改").performClick();
        CommentInputView input = field("commentInputView");
        input.inputField.setText("welcome all");
        input.sendButton.performClick();
        Call edit = ApiCalls.await("/app1/editcoursecomment");
        // The edit request names comment 9, and on code 0 the edited text replaces the first
        // item's content.
        assertEquals("9", ApiCalls.body(edit).getString("id"));
        ApiCalls.answer(edit, "{\"code\":0}");
        List<?> items = field("items");
        assertEquals("welcome all", ((Comment) items.get(0)).content);
    }
}
