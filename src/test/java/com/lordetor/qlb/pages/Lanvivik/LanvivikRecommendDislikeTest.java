package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.campus.RecommendEventTracker;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job C1, the recommend grid: a long-pressed card offers "不感兴趣", which reports it and takes the card out of the grid. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikRecommendDislikeTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        RecommendEventTracker.appContext = null;
    }

    @Test
    public void aLongPressedCardIsReportedNotInterestedAndLeavesTheGrid() throws Exception {
        // the privacy notice was accepted: the event trackers have the app's context (QlbApplication.initSdks)
        RecommendEventTracker.appContext = RuntimeEnvironment.getApplication();
        // the event queue is process-wide: an upload an earlier test left unanswered must not hold this one back
        synchronized (RecommendEventTracker.pendingEvents) {
            RecommendEventTracker.pendingEvents.clear();
            RecommendEventTracker.uploading = false;
        }
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        Call grid = ApiCalls.await("/lanvivik/androidrecommendgrid");
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), LanvivikViewControllerTest.PAGE);
        ApiCalls.answer(grid, "{\"code\":1,\"data\":{\"items\":[{\"cuid\":101,\"title\":\"Topic 101\",\"participant_count\":3},"
                + "{\"cuid\":102,\"title\":\"Topic 102\",\"participant_count\":2}],\"has_more\":0,\"next_cursor\":\"\"}}");
        RecyclerView gridView = screen.recommendGridRecyclerView;
        View root = screen.getWindow().getDecorView();
        assertEquals(2, gridView.getAdapter().getItemCount());

        assertTrue("the card takes a long press", gridView.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the dislike popup is shown", popup != null && popup.isShowing());
        TextView dislike = (TextView) popup.getContentView();
        assertEquals("不感兴趣", dislike.getText().toString());
        dislike.performClick();

        Call report = ApiCalls.await("/feed/events");
        JSONArray events = new JSONArray(ApiCalls.body(report).getString("events"));
        JSONObject event = events.getJSONObject(events.length() - 1);
        assertEquals("not_interested", event.getString("event_type"));
        assertEquals(102, event.getInt("topic_id"));
        assertEquals("recommend", event.getString("feed_type"));
        ApiCalls.answer(report, "{\"code\":1}");
        ShadowLooper.idleMainLooper();
        assertEquals("the card leaves the grid", 1, gridView.getAdapter().getItemCount());
        assertEquals(101, screen.recommendGridAdapter.getTopic(0).cuid);
        gridView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gridView.layout(0, 0, 1080, 1920);
        assertNull("its card is gone", LanvivikViewControllerTest.findText(root, "Topic 102"));
        assertNotNull(LanvivikViewControllerTest.findText(root, "Topic 101"));
        assertTrue("the hidden topic is kept for the user", screen.getSharedPreferences("LanvivikHiddenRecommendations", 0)
                .getStringSet("u1", java.util.Collections.emptySet()).contains("102"));
        assertTrue("the popup is closed", !popup.isShowing());
    }
}
