package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
}
