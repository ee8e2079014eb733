package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import app.comment.ui.ReportView;
import app.ui.ProfileMenuView;
import app.ui3.ProfileHeaderView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.QlbApplication;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job H1: the profile page loads /app1/newaboutta, shows the user, and its buttons act. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static final String PROFILE = "{\"code\":0,\"param\":{\"ta\":%s,\"gzinfo\":0,\"gzinfo1\":0},"
            + "\"user\":{\"name\":\"%s\",\"school\":\"S\",\"gzshu\":3,\"fsshu\":4},\"usershezhi\":{}}";

    private ProfileViewController open(String uid) throws Exception {
        ApiCalls.signIn("101", "t1");
        // A signed-in user has accepted the privacy policy, so the app has started its SDKs.
        QlbApplication.privacyManager.start((QlbApplication) RuntimeEnvironment.getApplication());
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileViewController.class);
        if (uid != null) {
            intent.putExtra("uid", uid).putExtra("pushed_from_content", true);
        }
        ProfileViewController activity = Robolectric.buildActivity(ProfileViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/app1/newaboutta");
        JSONObject body = ApiCalls.body(call);
        String ta = uid == null ? "101" : uid;
        assertEquals(ta, body.getString("ta"));
        assertEquals("t1", body.getString("token"));
        ApiCalls.answer(call, String.format(PROFILE, ta, "Name" + ta));
        return activity;
    }

    @Test
    public void ownProfileShowsTheUserAndItsSettingsButtonOpensSettings() throws Exception {
        ProfileViewController activity = open(null);
        ProfileHeaderView header = activity.profileAdapter.headerView;
        assertEquals("Name101", header.nicknameText.getText().toString());
        header.settingsButton.performClick();
        assertEquals(SettingsViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followOnAnotherUsersProfileSendsGuanzhuAndShowsTheNewState() throws Exception {
        ProfileViewController activity = open("202");
        ProfileHeaderView header = activity.profileAdapter.headerView;
        assertEquals("关注", header.guanzhuButton.getText().toString());
        header.guanzhuButton.performClick();
        Call follow = ApiCalls.await("/app1/guanzhu");
        assertEquals(202, ApiCalls.body(follow).getInt("guanzhu_uid"));
        assertEquals(0, ApiCalls.body(follow).getInt("state"));
        ApiCalls.answer(follow, "{\"code\":0,\"alert\":0}");
        Call reload = ApiCalls.await("/app1/newaboutta");
        assertEquals(202, ApiCalls.body(reload).getInt("ta"));
        ApiCalls.answer(reload, String.format(PROFILE, "202", "Name202").replace("\"gzinfo\":0", "\"gzinfo\":1"));
        assertEquals("已关注", activity.profileAdapter.headerView.guanzhuButton.getText().toString());
    }

    @Test
    public void theMenuOnAnotherUsersProfileBlocksAndReports() throws Exception {
        ProfileViewController activity = open("202");
        activity.profileAdapter.headerView.settingsButton.performClick();
        ProfileMenuView menu = activity.profileBottomActionView;
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.contentLayout.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call block = ApiCalls.await("/app1/lahei");
        assertEquals("202", ApiCalls.body(block).getString("uid"));
        assertEquals(1, ApiCalls.body(block).getInt("lahei"));

        menu.setVisibility(View.VISIBLE);
        menu.contentLayout.getChildAt(0).performClick();
        ReportView report = null;
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            if (activity.rootLayout.getChildAt(i) instanceof ReportView) {
                report = (ReportView) activity.rootLayout.getChildAt(i);
            }
        }
        report.input.setText("spam account");
        report.container.getChildAt(report.container.getChildCount() - 1).performClick();
        JSONObject complaint = ApiCalls.body(ApiCalls.await("/app1/complainuserajax"));
        assertEquals("spam account", complaint.getString("complain_content"));
        assertEquals(202, complaint.getInt("id"));
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changingTheAvatarAsksTheServerThenOpensThePhotoPicker() throws Exception {
        ProfileViewController activity = open(null);
        activity.profileAdapter.headerView.avatarView.performClick();
        View change = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "换头像");
        change.performClick();
        Call check = ApiCalls.await("/app1/checkchangeavatar");
        ApiCalls.answer(check, "{\"code\":0,\"alert\":0}");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
    }
}
