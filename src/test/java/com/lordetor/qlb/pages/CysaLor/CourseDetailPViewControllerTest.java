package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.ApiCalls;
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

/** Job G6 (image course post): an old reply opens the post; it is shown, liked, collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailPViewControllerTest {
    private static final String DETAIL = "{\"code\":0,\"dongtai\":{\"id\":\"77\",\"user_id\":\"5\",\"name\":\"Ann\",\"title\":\"Hi\",\"coursename\":\"Math\","
            + "\"content\":\"first post\",\"time\":\"10:00\",\"likes\":3,\"sc\":1,\"replies\":1,\"ddzinfo\":0,\"scinfo\":0,"
            + "\"photo\":[]},\"param\":{\"gzinfo\":0,\"gzinfo1\":0},"
            + "\"list1\":[{\"id\":\"9\",\"likes\":2,\"content\":\"welcome\",\"time1\":\"10:01\",\"user_id\":\"6\",\"user_name\":\"Bo\"}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private CourseDetailPViewController open() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailPViewController.class);
        intent.putExtra("postId", "77");
        return Robolectric.buildActivity(CourseDetailPViewController.class, intent).setup().get();
    }

    @Test
    public void thePostIsShownLikedCollectedAndCommentedOn() throws Exception {
        CourseDetailPViewController activity = open();
        Call call = ApiCalls.await("/app1/coursepostdetail");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, DETAIL);
        assertEquals("Ann", activity.userNameLabel.getText().toString());
        assertEquals("3", activity.likeCountLabel.getText().toString());

        activity.likeButton.performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/coursepostlikeajax"));
        assertEquals("77", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
        assertEquals("4", activity.likeCountLabel.getText().toString());

        activity.collectButton.performClick();
        JSONObject collect = ApiCalls.body(ApiCalls.await("/app1/coursepostscajax"));
        assertEquals("77", collect.getString("sc_did"));
        assertEquals("sc", collect.getString("state"));
        assertEquals("2", activity.collectCountLabel.getText().toString());

        activity.commentInputView.inputField.setText("me too");
        activity.commentInputView.sendButton.performClick();
        Call sent = ApiCalls.await("/app1/coursecommentajax");
        JSONObject comment = ApiCalls.body(sent);
        assertEquals(77, comment.getInt("post_id"));
        assertEquals("me too", comment.getString("content"));
        ApiCalls.answer(sent, "{\"code\":0,\"reply\":{\"id\":\"10\",\"content\":\"me too\",\"time1\":\"10:02\",\"user_id\":\"1\",\"user_name\":\"Me\"}}");
        assertEquals(2, activity.items.size());
        assertEquals("10", ((Comment) activity.items.get(0)).id);
    }

    @Test
    public void theAuthorDeletesThePost() throws Exception {
        CourseDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\""));
        activity.moreButton.performClick();
        Button delete = null;
        for (int i = 0; i < activity.bottomPostActionView.getChildCount(); i++) {
            View child = activity.bottomPostActionView.getChildAt(i);
            if (child instanceof Button && "删除".contentEquals(((Button) child).getText())) {
                delete = (Button) child;
            }
        }
        delete.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call call = ApiCalls.await("/app1/deletecoursepost");
        assertEquals("77", ApiCalls.body(call).getString("id"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CysaLorListViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedCommentIsRepliedToAndLiked() throws Exception {
        CourseDetailPViewController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL);
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        row.performClick();
        activity.commentInputView.inputField.setText("agreed");
        activity.commentInputView.sendButton.performClick();
        JSONObject reply = ApiCalls.body(ApiCalls.await("/app1/coursecommentajax"));
        assertEquals("agreed", reply.getString("content"));
        assertEquals(6, reply.getInt("mid"));
        assertEquals(9, reply.getInt("pid"));

        DongtaiDetailPViewControllerTest.likeLabel(row).performClick();
        JSONObject like = ApiCalls.body(ApiCalls.await("/app1/coursecommentlikeajax"));
        assertEquals("9", like.getString("like_id"));
        assertEquals("dz", like.getString("state"));
    }
}
