/*
 * Robolectric test that opens the collected lists from the own profile's 收藏 count, answers the
 * topics and messages requests, and checks that each tab shows its own rows and opens the peek
 * screen in its own mode. The row helper lays the list out at a fixed 1080 by 1920 before asking
 * for a holder, since findViewHolderForAdapterPosition only finds rows that are laid out.
 */
package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.bcp.MultiTypeAdapter;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job H4: the collected topics and messages lists, each row opening the collected peek. */
@RunWith(RobolectricTestRunner.class)
public class CollectedTopicsViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static MultiTypeAdapter.RowHolder row(CollectedTopicsViewController activity, int position) {
        activity.tableView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout runs on each call, so the holder read after a tab switch or an answer reflects
        // the current rows.
        activity.tableView.layout(0, 0, 1080, 1920);
        return (MultiTypeAdapter.RowHolder) activity.tableView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void bothListsLoadAndEachTabShowsItsOwnRows() throws Exception {
        // The own profile's 收藏 count opens the lists (1 collected message, 2 topics).
        Intent intent = ProfileViewControllerTest.statOpens("收藏");
        CollectedTopicsViewController activity = Robolectric.buildActivity(CollectedTopicsViewController.class, intent).setup().get();
        // The header opens the collected messages (内容) first; its count is in the tab title.
        assertEquals("内容", activity.tabLayout.getTabAt(activity.tabLayout.getSelectedTabPosition()).getText().toString().substring(0, 2));
        // Both requests are queued on start; the topics one asks from offset 0.
        Call topics = ApiCalls.await("/lanvivik/collectedtopics2");
        assertEquals(0, ApiCalls.body(topics).getInt("offset"));
        Call messages = ApiCalls.await("/lanvivik/collectedmessages2");
        ApiCalls.answer(topics, "{\"code\":1,\"has_more\":0,\"total\":1,\"list\":[{\"cuid\":12,\"title\":\"Topic T\"}]}");
        ApiCalls.answer(messages, "{\"code\":1,\"has_more\":0,\"total\":1,\"list\":[{\"message_id\":\"m5\",\"cuid\":12,"
                + "\"topic_title\":\"Topic T\",\"preview\":\"a reply\"}]}");
        // The messages tab, selected first, shows topic_title as the row subtitle; its click
        // starts the peek in COLLECTED_MESSAGE mode with the row's cuid 12.
        assertEquals("Topic T", row(activity, 0).getSubtitle().getText().toString());
        row(activity, 0).itemView.performClick();
        Intent peek = shadowOf(activity).getNextStartedActivity();
        assertEquals("COLLECTED_MESSAGE", peek.getStringExtra("mode"));
        assertEquals(12, peek.getIntExtra("cuid", 0));

        // Tab 0 is the topics tab: its row title is the topic title, and the peek opens in
        // COLLECTED mode.
        activity.tabLayout.getTabAt(0).select();
        assertEquals("Topic T", row(activity, 0).getTitle().getText().toString());
        row(activity, 0).itemView.performClick();
        peek = shadowOf(activity).getNextStartedActivity();
        assertEquals("COLLECTED", peek.getStringExtra("mode"));
    }
}
