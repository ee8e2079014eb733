/*
 * Launches MainActivity under Robolectric with different stored session flags, push extras and
 * view links, and checks the one activity it starts and that activity's extras. The session flag
 * is written to the qlb_auth_state preferences before the activity is created, because routing
 * reads it during creation. Robolectric gives each test a fresh application, so a flag does not
 * carry over from one test to the next. The route helper covers plain and push launches; the link,
 * new-intent and clipboard cases build their intents by hand.
 */
package com.lordetor.qlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import android.net.Uri;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationViewController;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's routing (jobs A2, K6): the screen MainActivity opens for each kind of launch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds and creates MainActivity with the given session flag and push route, then returns the
     * first activity it started. A null hasSession leaves the flag unwritten, and the guest test
     * relies on that.
     */
    private static Intent route(Boolean hasSession, String pushRoute) {
        if (hasSession != null) {
            // commit writes synchronously, so the flag is stored before onCreate reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE)
                    .edit().putBoolean("has_session", hasSession).commit();
        }
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (pushRoute != null) launch.putExtra("push_route", pushRoute);
        // Only create() runs, so these tests expect routing to happen in onCreate, with no start
        // or resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aGuestGetsTheSharedTopicPreview() {
        // With no stored flag at all, the user is routed like a signed-out one.
        Intent next = route(null, null);
        assertEquals(TopicShareGuestViewController.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("preview_interest_after_launch", false));
    }

    @Test
    public void aLoggedInUserGetsTheTopicScreen() {
        Intent next = route(true, null);
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("reopen", next.getStringExtra("cold_start_via"));
    }

    @Test
    public void aPushRouteOpensMessagesOnlyWhenLoggedIn() {
        Intent next = route(true, "messages");
        assertEquals(MessageController.class.getName(), next.getComponent().getClassName());
        // This is exact equality, so the messages intent must carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());

        // The same push with has_session false falls back to the guest preview, so the push route
        // is ignored for a signed-out user.
        Intent guest = route(false, "messages");
        assertEquals(TopicShareGuestViewController.class.getName(), guest.getComponent().getClassName());
    }

    @Test
    public void aTopicLinkOpensThatTopicAndItsMessage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE)
                .edit().putBoolean("has_session", false).commit();
        // The path topic/42 and the query message_id=m7 are expected to come out as the int extra
        // 42 and the string extra "m7", even for a guest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lordetor://lanvivik/topic/42?message_id=m7"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicShareGuestViewController.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("share_topic_cuid", 0));
        assertEquals("m7", next.getStringExtra("share_message_id"));
        assertTrue(next.getBooleanExtra("entered_via_share_deep_link", false));
    }

    @Test
    public void aNewIntentIsRoutedAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE)
                .edit().putBoolean("has_session", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).create();
        // Polls away the intent started by the first launch, so the next poll sees only what the
        // new intent caused.
        shadowOf(controller.get()).getNextStartedActivity();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_route", "campus_identity");
        // newIntent delivers the push to the live activity through onNewIntent instead of creating
        // a second activity.
        controller.newIntent(push);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CampusVerificationViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPasteLinkReadsTheClipboardOnceTheWindowHasFocus() {
        // Android 10+ answers clipboard reads only for the focused window, so the read waits for the focus.
        RuntimeEnvironment.getApplication().getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE)
                .edit().putBoolean("has_session", false).commit();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "lordetor://lanvivik/topic/42"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lordetor://app/qqpaste"))).create();
        // Nothing has started right after create, because the clipboard read waits for window
        // focus.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Drives the activity to visible and focused; the focus change is what lets the clipboard
        // link be read and routed.
        controller.start().resume().visible().windowFocusChanged(true);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicShareGuestViewController.class.getName(), next.getComponent().getClassName());
        // The copied link yields the same topic extra, 42, as opening that link directly.
        assertEquals(42, next.getIntExtra("share_topic_cuid", 0));
    }
}
