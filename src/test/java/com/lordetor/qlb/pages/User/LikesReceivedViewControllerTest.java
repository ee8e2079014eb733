/*
 * Robolectric test of the received likes list and its detail screen. The list asks
 * /app1/myreceivedlikes for page 1 and shows each group in the answer as one row; a group click
 * starts the detail screen, which asks /app1/myreceivedlikeslikers for that group's content_id,
 * and a liker's avatar starts the profile screen. Rows are read through row, which lays out the
 * given RecyclerView at 1080 by 1920 so bound holders exist, and the caller casts the holder to
 * the type it expects.
 */
package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui3.GroupItemHolder;
import app.ui3.UserItemHolder;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job H3: received likes come in groups from /app1/myreceivedlikes; a group opens its likers. */
@RunWith(RobolectricTestRunner.class)
public class LikesReceivedViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aGroupOfLikesOpensItsLikersAndALikerOpensTheProfile() throws Exception {
        // The own profile's 获赞 count opens the list.
        Intent intent = ProfileViewControllerTest.statOpens("获赞");
        LikesReceivedViewController likes = Robolectric.buildActivity(LikesReceivedViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/app1/myreceivedlikes");
        assertEquals(1, ApiCalls.body(call).getInt("page"));
        ApiCalls.answer(call, "{\"code\":0,\"has_more\":0,\"list\":[{\"content_id\":\"c9\",\"content_type\":1,"
                + "\"content_preview\":\"hello\",\"like_count\":3,\"latest_liker_id\":7,\"latest_liker_name\":\"Amy\",\"time1\":\"1h\"}]}");
        // With one group answered, the empty label is hidden.
        assertEquals(View.GONE, likes.emptyLabel.getVisibility());
        GroupItemHolder group = (GroupItemHolder) row(likes.tableView, 0);
        // The title joins latest_liker_name and like_count: Amy and 3 give Amy等3人赞了我.
        assertEquals("Amy等3人赞了我", group.title.getText().toString());
        group.itemView.performClick();
        Intent detailIntent = shadowOf(likes).getNextStartedActivity();
        assertEquals(LikesReceivedDetailViewController.class.getName(), detailIntent.getComponent().getClassName());

        // The detail is built from the intent the list started, so the content_id c9 it sends
        // comes from the clicked group.
        LikesReceivedDetailViewController detail = Robolectric.buildActivity(LikesReceivedDetailViewController.class, detailIntent).setup().get();
        Call likers = ApiCalls.await("/app1/myreceivedlikeslikers");
        assertEquals("c9", ApiCalls.body(likers).getString("content_id"));
        ApiCalls.answer(likers, "{\"code\":0,\"list\":[{\"user_id\":7,\"name\":\"Amy\",\"time1\":\"1h\"}]}");
        UserItemHolder liker = (UserItemHolder) row(detail.tableView, 0);
        assertEquals("Amy", liker.name.getText().toString());
        // The avatar opens the profile, with user_id 7 passed as the string extra uid.
        liker.avatar.performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProfileViewController.class.getName(), profile.getComponent().getClassName());
        assertEquals("7", profile.getStringExtra("uid"));
    }
}
