/*
 * Robolectric test of the following and followers screen opened from the own profile's 关注 count.
 * One /app1/gzfslist request returns both lists: the guanzhu array fills the first tab and fensi
 * the followers tab. Unfollowing is confirmed in an AlertDialog and posts /app1/guanzhu, after
 * which the row leaves that tab; a follower row opens that user's profile. Rows are read through
 * row, which lays the list out at 1080 by 1920 so bound holders exist.
 */
package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.ui3.ActionItemViewHolder;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job H2: the following/followers lists from /app1/gzfslist, unfollow, open a profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowersViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static ActionItemViewHolder row(FollowersViewController activity, int position) {
        activity.tableView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.tableView.layout(0, 0, 1080, 1920);
        return (ActionItemViewHolder) activity.tableView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ownListsLoadUnfollowAndOpenAProfile() throws Exception {
        // The own profile's 关注 count opens the lists.
        Intent intent = ProfileViewControllerTest.statOpens("关注");
        FollowersViewController activity = Robolectric.buildActivity(FollowersViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/app1/gzfslist");
        // The uid 101 comes from the profile intent that statOpens builds.
        assertEquals("101", ApiCalls.body(call).getString("uid"));
        // For this endpoint code 0 is the success answer, unlike the code 1 of the campus
        // endpoints.
        ApiCalls.answer(call, "{\"code\":0,\"guanzhu\":[{\"user_id\":5,\"name\":\"A\"}],"
                + "\"fensi\":[{\"user_id\":6,\"name\":\"B\",\"huguan\":1}]}");
        ActionItemViewHolder first = row(activity, 0);
        assertEquals("A", first.titleView.getText().toString());
        assertEquals("已关注", first.actionButton.getText().toString());

        first.actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call unfollow = ApiCalls.await("/app1/guanzhu");
        // The unfollow body has the row's user_id 5 as guanzhu_uid and state 1.
        assertEquals(5, ApiCalls.body(unfollow).getInt("guanzhu_uid"));
        assertEquals(1, ApiCalls.body(unfollow).getInt("state"));
        ApiCalls.answer(unfollow, "{\"code\":0}");
        // After the code 0 answer the only followed row is removed, leaving no items.
        assertEquals(0, activity.adapter.getItemCount());

        // The followers tab is found by its tag followers_tab rather than by text.
        View followersTab = activity.rootLayout.findViewWithTag("followers_tab");
        followersTab.performClick();
        ActionItemViewHolder follower = row(activity, 0);
        assertEquals("B", follower.titleView.getText().toString());
        // A fensi entry with huguan 1 shows 已互关 on its button.
        assertEquals("已互关", follower.actionButton.getText().toString());
        follower.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileViewController.class.getName(), opened.getComponent().getClassName());
        // The profile gets the numeric user_id 6 as the string extra uid.
        assertEquals("6", opened.getStringExtra("uid"));

        // Unfollowing on the 关注者 tab drops that tab's row.
        row(activity, 0).actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call unfollowFollower = ApiCalls.await("/app1/guanzhu");
        assertEquals(6, ApiCalls.body(unfollowFollower).getInt("guanzhu_uid"));
        ApiCalls.answer(unfollowFollower, "{\"code\":0}");
        // On this tab the check reads entries instead of the adapter; the only follower row is
        // dropped, so entries is empty.
        assertEquals(0, activity.entries.size());
    }
}
