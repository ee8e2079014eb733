/*
 * Tests the campus activity screen built from the rewarduiconfig answer. Visible cards show their
 * title and subtitle, while hidden cards and web actions to a host that is not allowed are left
 * out. A disabled action shows its reason, and each enabled action starts its own screen. With an
 * activity_id extra, the same controller shows a single card as a detail page. Each test starts a
 * fresh store, signs in and holds before building the activity, and tearDown releases the calls
 * and forgets the session.
 */
package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.Invite.InviteFriendViewController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J2: the school's activity cards from /app/rewarduiconfig and what their actions open. */
@RunWith(RobolectricTestRunner.class)
public class CampusActivitiesViewControllerTest {
    /**
     * One visible card with five actions (detail, two web links to different hosts, invite, and a
     * disabled wallet action with a reason), plus a second card marked invisible.
     */
    static final String CONFIG = "{\"code\":0,\"wallet\":{\"campus_verified\":1},\"campus_activity_ui\":{\"schema_version\":1,"
            + "\"cards\":[{\"id\":\"campus-12\",\"title\":\"邀请有礼\",\"visible\":1,\"subtitle\":\"邀请同学得红包\",\"actions\":["
            + "{\"type\":\"detail\",\"title\":\"活动说明\",\"enabled\":1},"
            + "{\"type\":\"web\",\"title\":\"去看看\",\"enabled\":1,\"url\":\"https://campus.example/a\"},"
            + "{\"type\":\"web\",\"title\":\"外站\",\"enabled\":1,\"url\":\"https://other.example/a\"},"
            + "{\"type\":\"invite\",\"title\":\"去邀请\",\"enabled\":1},"
            + "{\"type\":\"wallet\",\"title\":\"钱包\",\"enabled\":0,\"disabled_reason\":\"认证后可用\"}]},"
            + "{\"id\":\"campus-13\",\"title\":\"隐藏\",\"visible\":0}]}}";

    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    /**
     * Depth-first exact-text search that returns the first match or null; unlike findText in the
     * message tests, it does not check visibility.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theCardsActionsOpenTheirScreens() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CampusActivitiesViewController activity = Robolectric.buildActivity(CampusActivitiesViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), CampusActivitiesViewController.class)).setup().get();
        // The config request is awaited through FreshCalls but answered through ApiCalls.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), CONFIG);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "邀请有礼"));
        assertNotNull(find(root, "邀请同学得红包"));
        assertNull(find(root, "隐藏"));
        // A web action to a host not allowed is dropped; a disabled one shows its reason.
        assertNull(find(root, "外站"));
        // The disabled wallet action is still rendered, just not enabled.
        assertFalse(find(root, "钱包").isEnabled());
        assertNotNull(find(root, "认证后可用"));

        find(root, "活动说明").performClick();
        // The detail action reopens this same controller with the card id as activity_id.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampusActivitiesViewController.class.getName(), detail.getComponent().getClassName());
        assertEquals("campus-12", detail.getStringExtra("activity_id"));
        find(root, "去看看").performClick();
        // A web action starts an ACTION_VIEW intent whose data is the action's url.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://campus.example/a", web.getDataString());
        find(root, "去邀请").performClick();
        assertEquals(InviteFriendViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailPageShowsOnlyItsCard() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusActivitiesViewController.class);
        // campus-99 matches no card in CONFIG, so the detail page has nothing to show and shows
        // the unavailable notice instead.
        intent.putExtra("activity_id", "campus-99");
        CampusActivitiesViewController activity = Robolectric.buildActivity(CampusActivitiesViewController.class, intent).setup().get();
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), CONFIG);
        assertNotNull(find(activity.getWindow().getDecorView(), "此活动已不可查看，请返回刷新"));
    }
}
