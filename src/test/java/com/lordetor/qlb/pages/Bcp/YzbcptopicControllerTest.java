/*
 * Tests the topic verification screen. It loads topics from a held request, shows one pager page
 * per topic, and submits one verdict per topic after a confirmation dialog. The first test picks
 * option 2 on a single topic and expects the screen to finish. The second test lays out the pager
 * so the second page's fragment exists, picks option 3 there, and checks that the untouched first
 * topic is still sent, with choice 0.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.bcp.TopicFeedbackFragment;
import org.json.JSONArray;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job D6: judge a topic with one of the three options and submit the verdict. */
@RunWith(RobolectricTestRunner.class)
public class YzbcptopicControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void judgesTheTopicAndSubmits() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        YzbcptopicController screen = Robolectric.buildActivity(YzbcptopicController.class).setup().get();
        // A single topic gives the plain screen title; with several topics the title shows the
        // page position instead, as the next test checks.
        ApiCalls.answer(ApiCalls.await("/bcp/getyztopic"), "{\"code\":0,\"alert\":0,\"list\":[{\"id\":3,\"title\":\"食堂该不该延长营业\"}]}");
        ShadowLooper.idleMainLooper();
        assertEquals("验证话题", screen.getTitleView().getText().toString());

        // optionButton2 is sent as choice 2 in the submit body.
        screen.getPageFragment().optionButton2.performClick();
        screen.getSubmitButton().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call call = ApiCalls.await("/bcp/submityztopic");
        JSONObject verdict = ApiCalls.body(call).getJSONArray("data").getJSONObject(0);
        assertEquals(3, verdict.getInt("task_id"));
        assertEquals(2, verdict.getInt("choice"));
        ApiCalls.answer(call, "{\"code\":0}");
        // An answer with code 0 finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachPageOfSeveralTopicsKeepsItsOwnVerdict() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        YzbcptopicController screen = Robolectric.buildActivity(YzbcptopicController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/bcp/getyztopic"), "{\"code\":0,\"alert\":0,\"list\":[{\"id\":3,\"title\":\"食堂\"},{\"id\":4,\"title\":\"图书馆\"}]}");
        assertEquals("左右滑动（1/2）", screen.getTitleView().getText().toString());
        // The pager is measured and laid out by hand at a fixed size, so the second page's
        // fragment is created and can be found below.
        screen.getViewPager().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.getViewPager().layout(0, 0, 1080, 1600);
        ShadowLooper.idleMainLooper();
        TopicFeedbackFragment second = null;
        // The second page is picked out of the fragment manager by topicIndex 1; if it was never
        // created, second stays null and the click below throws.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicFeedbackFragment && ((TopicFeedbackFragment) fragment).topicIndex == 1) {
                second = (TopicFeedbackFragment) fragment;
            }
        }

        second.optionButton3.performClick();
        screen.getSubmitButton().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONArray data = ApiCalls.body(ApiCalls.await("/bcp/submityztopic")).getJSONArray("data");
        assertEquals(3, data.getJSONObject(0).getInt("task_id"));
        // The first topic was never answered but is still sent, with choice 0, while the second
        // keeps its own choice of 3.
        assertEquals(0, data.getJSONObject(0).getInt("choice"));
        assertEquals(4, data.getJSONObject(1).getInt("task_id"));
        assertEquals(3, data.getJSONObject(1).getInt("choice"));
    }
}
