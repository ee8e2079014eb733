/*
 * Tests the feedback screen reached through the Settings contact row. Non-blank text is posted to
 * systemajax with the session token, and the submit button stays disabled until the answer
 * arrives. The answer's code decides whether the input is cleared and which message appears. open
 * goes through the real Settings row, so the intent under test is the one Settings actually
 * starts. shows searches the whole decor view because the app's toasts lie over the content.
 */
package com.lordetor.qlb.pages.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job E2: the feedback screen (Settings 联系我们) sends the text and answers the result. */
@RunWith(RobolectricTestRunner.class)
public class OpsChatControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The screen as Settings' 联系我们 row opens it. */
    private OpsChatController open() throws Exception {
        // SettingsViewControllerTest.open builds Settings from the given user JSON. The row click
        // must start exactly OpsChatController, and this is asserted before the same intent is
        // reused to build the screen.
        com.lordetor.qlb.pages.User.Setting.SettingsViewController settings =
                com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.open("{\"user_id\":\"101\"}");
        com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.row(settings.tableView, "联系我们").itemView.performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(OpsChatController.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OpsChatController.class, intent).setup().get();
    }

    /** Whether a view under root shows text (the app's toasts are laid over the content view). */
    static boolean shows(View root, String text) {
        // Matches the whole text exactly, depth-first, and hidden views count as well.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSentAndTheFormCleared() throws Exception {
        OpsChatController activity = open();
        activity.feedbackForm.input.setText("the list is slow");
        activity.feedbackForm.submitButton.performClick();
        Call call = ApiCalls.await("/app1/systemajax");
        assertEquals("the list is slow", ApiCalls.body(call).getString("content"));
        // The request carries the session token t1 beside the content.
        assertEquals("t1", ApiCalls.body(call).getString("token"));
        // The button is disabled while the request is pending, so a second tap cannot send again
        // before the answer.
        assertEquals(false, activity.feedbackForm.submitButton.isEnabled());
        // code 1 is success: the input is cleared, the button is enabled again and the thanks text
        // is shown.
        ApiCalls.answer(call, "{\"code\":1}");
        assertEquals("", activity.feedbackForm.input.getText().toString());
        assertTrue(activity.feedbackForm.submitButton.isEnabled());
        assertTrue(shows(activity.getWindow().getDecorView(), "感谢反馈，我们会认真查看"));
    }

    @Test
    public void emptyOrRefusedFeedbackKeepsTheText() throws Exception {
        OpsChatController activity = open();
        // Whitespace-only text counts as empty: no request is made and the fill-in prompt is shown
        // instead.
        activity.feedbackForm.input.setText("   ");
        activity.feedbackForm.submitButton.performClick();
        // Idles the main looper so the prompt posted by the click is on screen before it is looked
        // for.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(activity.getWindow().getDecorView(), "请先填写反馈内容"));
        assertFalse(ApiCalls.paths().contains("/app1/systemajax"));

        activity.feedbackForm.input.setText("again");
        activity.feedbackForm.submitButton.performClick();
        // code 0 is a refusal: the server's msg is shown as it is, and the typed text stays for
        // another try.
        ApiCalls.answer(ApiCalls.await("/app1/systemajax"), "{\"code\":0,\"msg\":\"too often\"}");
        assertEquals("again", activity.feedbackForm.input.getText().toString());
        assertTrue(activity.feedbackForm.submitButton.isEnabled());
        assertTrue(shows(activity.getWindow().getDecorView(), "too often"));
    }
}
