/*
 * Robolectric tests of the invite page, which asks /app/rewarduiconfig and draws the invite card
 * from the wallet and invite sections of the answer. Each test first resets the static campus
 * store and red packet state with freshStore, signs in and holds calls, then builds the activity
 * from a plain intent. One test checks that a QQ share posts /app/invitecardlaunch, one that
 * missing share data leads to a retry that asks again, and one that a campus launch shows the
 * school topic panel without asking for the config.
 */
package com.lordetor.qlb.pages.User.Invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.campus.AppUtils;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import com.tencent.tauth.Tencent;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J1: the invite page shows the invite card from the wallet config, and a share to QQ is reported. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendViewControllerTest {
    /**
     * Code 0 is success here. The one visible invite_cash activity, id 12, is the id the share
     * report must name, and the first test expects the text 每次必得 · 最高5元！ taken from its title
     * rather than the full title.
     */
    static final String CONFIG = "{\"code\":0,\"wallet\":{\"campus_verified\":1,\"invite_no\":\"AB12\","
            + "\"default_share_text\":\"一起来青乐伴\",\"share_title\":\"邀请你加入\",\"share_url\":\"https://campus.example/i/ab12\","
            + "\"cover_options\":[{\"key\":\"\",\"url\":\"https://campus.example/c.jpg\"}]},"
            + "\"invite\":{\"activities\":[{\"id\":12,\"kind\":\"invite_cash\",\"visible\":1,"
            + "\"title\":\"本校当前活动：邀请好友，每次必得，最高5元！\",\"description\":\"规则\"}]}}";

    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    /**
     * Besides TextView text, a view's content description counts as a match, so views without text
     * can be found too; the description is checked first.
     */
    static View find(View view, String text) {
        if (text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aShareOfTheInviteCardToQqIsReported() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // As the app's start sets it up when a QQ app id is configured, with QQ on the device.
        AppUtils.tencent = Tencent.createInstance("1101", RuntimeEnvironment.getApplication());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        InviteFriendViewController activity = Robolectric.buildActivity(InviteFriendViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendViewController.class)).setup().get();
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), CONFIG);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "每次必得 · 最高5元！"));
        assertNotNull(find(root, "邀请好友"));

        find(root, "QQ").performClick();
        Call launch = FreshCalls.await("/app/invitecardlaunch");
        JSONObject body = ApiCalls.body(launch);
        // The report carries the viewer id u1 from signIn, activity id 12 from the config and
        // channel qq.
        assertEquals("u1", body.getString("viewer_id"));
        assertEquals(12, body.getInt("activity_id"));
        assertEquals("qq", body.getString("channel"));
    }

    @Test
    public void withoutShareDataTheCardOffersARetry() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        InviteFriendViewController activity = Robolectric.buildActivity(InviteFriendViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendViewController.class)).setup().get();
        // A wallet without share fields must show the retry text, and its click must queue a new
        // config request, which await returns because the first one was already handed out.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"wallet\":{\"invite_no\":\"AB12\"}}");
        View retry = find(activity.getWindow().getDecorView(), "邀请信息加载失败，点击重试");
        retry.performClick();
        FreshCalls.await("/app/rewarduiconfig");
    }

    @Test
    public void aCampusLaunchOpensTheSchoolsTopicPanel() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // The campus_launch extra true makes the page open on the school topic panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendViewController.class).putExtra("campus_launch", true);
        InviteFriendViewController activity = Robolectric.buildActivity(InviteFriendViewController.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "点击写本校话题（公共话题请用创作页面）"));
        // pending is false, so this launch queued no config request at all.
        assertEquals(false, FreshCalls.pending(app.campus.ApiClient.client, "/app/rewarduiconfig"));
    }
}
