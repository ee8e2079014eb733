/*
 * Drives the topic list screen under Robolectric with the network held by ApiCalls. start signs
 * in, builds the activity and answers its nighttalkhuati request with two topics: id 11 is open,
 * and id 12 is not yet open and has two bookings. row lays out the RecyclerView so a view holder
 * exists for a position. Each test then taps or long-presses that row and answers the request it
 * raises. The tests check the request bodies, the next started activity, the row's status label
 * and the screen's topics list, and tearDown releases ApiCalls after every test.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.json.JsonObject;
import app.lanvivik.HuatiActionHandler;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C5, the topic list: a tap on an open topic enters its room (/lanvivik/enterroom, then the
 * topic screen); a long press on a topic not yet open books it (/lanvivik/makeappointment). The
 * screen has no opener in the app: it is started by its manifest entry and asks for its list.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikHuatiViewControllerTest {
    @After
    public void tearDown() {
        // Undoes the hold that start sets, so each test begins with ApiCalls released.
        ApiCalls.release();
    }

    private static LanvivikHuatiViewController start() throws Exception {
        ApiCalls.signIn("u1", "t1");
        // Held before the activity is built, so the list request the screen makes during setup can
        // be awaited and answered below.
        ApiCalls.hold();
        LanvivikHuatiViewController screen = Robolectric.buildActivity(LanvivikHuatiViewController.class).setup().get();
        // Row 0 is id 11 with status 开放中, the open topic, and row 1 is id 12 with 未开放 and
        // appointmentnumber 2; every test relies on this order.
        ApiCalls.answer(ApiCalls.await("/lanvivik/nighttalkhuati"), "{\"code\":0,\"pretopicct\":1,\"list\":["
                + "{\"id\":11,\"title\":\"Night owls\",\"content\":\"who is up\",\"currentstatus\":\"开放中\",\"opentime\":\"22:00\",\"attend\":5},"
                + "{\"id\":12,\"title\":\"Dawn\",\"content\":\"early birds\",\"currentstatus\":\"未开放\",\"opentime\":\"06:00\",\"attend\":0,\"appointmentnumber\":2}]}");
        // Runs what the answer posted to the main looper, so the adapter holds both rows before
        // row() looks them up.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static View row(LanvivikHuatiViewController screen, int position) {
        RecyclerView list = screen.findViewById(R.id.huatiRecyclerView);
        // Measures and lays out at a fixed 1080 by 1920 so the RecyclerView binds its holders;
        // without a layout, findViewHolderForAdapterPosition returns null and reading itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingAnOpenTopicEntersItsRoom() throws Exception {
        LanvivikHuatiViewController screen = start();
        row(screen, 0).performClick();
        Call call = ApiCalls.await("/lanvivik/enterroom");
        assertEquals(11, ApiCalls.body(call).getInt("topic_id"));
        // alert 0 lets the room open; the third test shows that alert 2 removes the topic instead.
        ApiCalls.answer(call, "{\"code\":0,\"alert\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("topic_id", 0));
        // the topic screen opens that room
        Robolectric.buildActivity(LanvivikViewController.class, next).setup();
        // The topic id leaves this screen as the topic_id extra and comes back as the cuid of the
        // topic screen's first page request.
        assertEquals(11, ApiCalls.body(ApiCalls.await("/lanvivik/pullbottom2")).getInt("cuid"));
    }

    @Test
    public void longPressingATopicNotYetOpenBooksIt() throws Exception {
        LanvivikHuatiViewController screen = start();
        View row = row(screen, 1);
        row.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.appointmentButton).performClick();
        Call call = ApiCalls.await("/lanvivik/makeappointment");
        assertEquals(12, ApiCalls.body(call).getInt("topic_id"));
        // The sheet is checked as closed before the booking is answered, so closing must follow
        // the tap itself.
        assertTrue("the sheet closes", !sheet.isShowing());
        ApiCalls.answer(call, "{\"code\":0}");
        // row() is called again, which lays the list out anew so the rebound holder shows the
        // booked label.
        assertEquals("已预约", ((TextView) row(screen, 1).findViewById(R.id.statusLabel)).getText().toString());
    }

    /** Refusals: a failed booking is rolled back on its row; a room closed for good (alert 2) leaves the list. */
    @Test
    public void aFailedBookingIsUndoneAndAClosedRoomLeavesTheList() throws Exception {
        LanvivikHuatiViewController screen = start();
        row(screen, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.appointmentButton).performClick();
        // code 2 is a refusal: the label goes back to 未预约 and appointmentnumber keeps the 2 from
        // the list answer.
        ApiCalls.answer(ApiCalls.await("/lanvivik/makeappointment"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals("未预约", ((TextView) row(screen, 1).findViewById(R.id.statusLabel)).getText().toString());
        assertEquals(2, ((app.callbacks2.HuatiItem) screen.topics.get(1)).appointmentNumber);
        assertTrue("the failure toast", LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "预约失败") != null);

        row(screen, 0).performClick();
        // alert 2 drops topic 11, so the list shrinks to 1, topic 12 moves to index 0, and no
        // activity is started.
        ApiCalls.answer(ApiCalls.await("/lanvivik/enterroom"), "{\"code\":0,\"alert\":2}");
        assertEquals(1, screen.topics.size());
        assertEquals(12, ((app.callbacks2.HuatiItem) screen.topics.get(0)).identifier);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
