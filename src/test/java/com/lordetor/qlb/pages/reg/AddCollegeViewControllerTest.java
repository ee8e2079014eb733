/*
 * Drives the college picker against a held network layer. The test builds the screen, answers the
 * college-list request the screen sends on start with a two-entry JSON map, taps the second
 * college's row and then the confirm button, and checks the result intent and that the activity
 * finishes. ApiCalls.hold is called before the activity is built so that request can be awaited,
 * and tearDown releases the hold after each test.
 */
package com.lordetor.qlb.pages.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job B9: load the colleges, pick one and hand it back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AddCollegeViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void loadsCollegesAndReturnsThePickedOne() throws Exception {
        ApiCalls.hold();
        AddCollegeViewController screen = Robolectric.buildActivity(AddCollegeViewController.class).setup().get();
        // The list comes as a JSON object keyed by arbitrary names ("a", "b") rather than an
        // array, so its two entries give an adapter count of 2.
        ApiCalls.answer(ApiCalls.await("/app/getxueyuan"),
                "{\"code\":0,\"list\":{\"a\":{\"school\":\"计算机学院\",\"id\":\"3\"},\"b\":{\"school\":\"数学学院\",\"id\":\"4\"}}}");
        assertEquals(2, screen.schoolAdapter.getCount());

        // The list view is measured and laid out at 1080x1920 by hand. Without a layout pass it
        // has no row views, and the text lookup below would find nothing.
        screen.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.listView.layout(0, 0, 1080, 1920);
        ((View) LegacyScreens.byText(screen.listView, "数学学院").getParent()).performClick();
        // Runs any work the row click posted before the confirm button is tapped.
        ShadowLooper.idleMainLooper();
        LegacyScreens.byText(screen.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("数学学院", result.getStringExtra("school"));
        // "4" is the id of the "数学学院" entry, so the pick carries both the name and the id of the
        // same row.
        assertEquals("4", result.getStringExtra("school_id"));
        assertTrue(screen.isFinishing());
    }
}
