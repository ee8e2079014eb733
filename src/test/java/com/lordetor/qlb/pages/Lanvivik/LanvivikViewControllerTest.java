package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C1: the topic screen loads its messages for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theTopicScreenAsksForItsMessages() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        Robolectric.buildActivity(LanvivikViewController.class, intent).setup();
        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject body = ApiCalls.body(call);
        assertEquals("u1", body.getString("user_id"));
        assertEquals("t1", body.getString("token"));
        ApiCalls.answer(call, "{\"code\":0,\"data\":[]}");
    }
}
