package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.settings.ClickableItemHolder;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.QlbApplication;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job H5: Settings loads /app1/geteditinfo, its rows open their screens, and logout signs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The row titled title, after laying the list out. */
    public static ClickableItemHolder row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ClickableItemHolder holder = (ClickableItemHolder) list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(holder.title.getText().toString())) {
                return holder;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Opens Settings for the user as the profile does, answers its loads (the campus status given; staff access
     * when canScan, for a numeric id) and taps the row titled title; returns the screen the row starts. Calls stay held for the caller; those Settings made are not
     * handed out again.
     */
    public static Intent openRow(String userId, String campusStatus, boolean canScan, String title) throws Exception {
        com.lordetor.qlb.pages.User.FreshCalls.freshStore();
        ApiCalls.signIn(userId, "t1");
        QlbApplication.privacyManager.start((QlbApplication) RuntimeEnvironment.getApplication());
        ApiCalls.hold();
        SettingsViewController activity = Robolectric.buildActivity(SettingsViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsViewController.class)).setup().get();
        if (canScan) {
            ApiCalls.answer(com.lordetor.qlb.pages.User.FreshCalls.await("/campusonsite/mobileapi"), "{\"code\":1,\"data\":{\"can_scan\":true}}");
        }
        ApiCalls.answer(com.lordetor.qlb.pages.User.FreshCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"voucher_settings_entry_enabled\":true,\"wallet\":{\"campus_verified\":1}}");
        ApiCalls.answer(com.lordetor.qlb.pages.User.FreshCalls.await("/schoolverify/status"), campusStatus);
        ApiCalls.answer(com.lordetor.qlb.pages.User.FreshCalls.await("/app1/geteditinfo"), "{\"code\":0,\"user\":{\"user_id\":\"" + userId + "\"}}");
        com.lordetor.qlb.pages.User.FreshCalls.skipWaiting();
        row(activity.tableView, title).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Settings (the own profile's settings button opens it) with its rows loaded from the edit info's user. */
    public static SettingsViewController open(String user) throws Exception {
        ApiCalls.signIn("101", "t1");
        // A signed-in user has accepted the privacy policy, so the app has started its SDKs.
        QlbApplication.privacyManager.start((QlbApplication) RuntimeEnvironment.getApplication());
        ApiCalls.hold();
        // An activity-config fetch left unanswered by an earlier test in this JVM would keep this
        // screen's fetch from starting.
        CampusActivityStore.fetching = false;
        CampusActivityStore.pendingRefreshCallbacks.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsViewController.class);
        SettingsViewController activity = Robolectric.buildActivity(SettingsViewController.class, intent).setup().get();
        // The page asks for the edit info once the campus activity config has come back.
        ApiCalls.answer(ApiCalls.await("/app/rewarduiconfig"), "{\"code\":0}");
        ApiCalls.answer(ApiCalls.await("/schoolverify/status"), "{\"code\":1,\"status\":\"none\"}");
        ApiCalls.answer(ApiCalls.await("/app1/geteditinfo"), "{\"code\":0,\"user\":" + user + "}");
        return activity;
    }

    @Test
    public void rowsShowTheEditInfoAndOpenTheirScreensAndLogoutSignsOut() throws Exception {
        SettingsViewController activity = open("{\"user_id\":\"101\",\"user_name\":\"Bob\",\"user_phone\":\"138****0000\"}");
        assertEquals(View.VISIBLE, activity.tableView.getVisibility());

        ClickableItemHolder nickname = row(activity.tableView, "昵称");
        assertEquals("Bob", nickname.subtitle.getText().toString());
        nickname.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditNickNameViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob", next.getStringExtra("currentNickname"));
        // The nickname screen's broadcast updates the row.
        activity.sendBroadcast(new Intent("UserInfoUpdatedNotification").putExtra("user_name", "Carl").setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("Carl", row(activity.tableView, "昵称").subtitle.getText().toString());
        row(activity.tableView, "手机").itemView.performClick();
        assertEquals("138****0000", shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));
        row(activity.tableView, "背景").itemView.performClick();
        assertEquals(ProfileCoverEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity.tableView, "注销账号").itemView.performClick();
        assertEquals(DeleteAccountViewController.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity.tableView, "隐私设置").itemView.performClick();
        assertEquals(PrivacySettingsViewController.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Button logout = (Button) activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
        logout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call bye = ApiCalls.await("/app1/logout");
        ApiCalls.answer(bye, "{\"code\":0}");
        assertNull(AppUtils.getToken(activity));
    }
}
