/*
 * A Robolectric test of the nickname editor. open signs in, holds requests, and starts the screen
 * with the current nickname Bob. confirm reaches the 确定 button by position: it is the last child
 * of the first row under the content root. One test checks that a padded valid name is trimmed,
 * sent, broadcast and closes the screen. The other checks that seven invalid names make no
 * request.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.lordetor.qlb.ApiCalls;
import java.util.List;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H6: a new nickname goes to /app1/changeuserinfo and is broadcast as UserInfoUpdatedNotification. */
@RunWith(RobolectricTestRunner.class)
public class EditNickNameViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static EditNickNameViewController open() {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickNameViewController.class).putExtra("currentNickname", "Bob");
        return Robolectric.buildActivity(EditNickNameViewController.class, intent).setup().get();
    }

    /** The 确定 button at the end of the header row. */
    private static View confirm(EditNickNameViewController activity) {
        // The content root's first child is the header row, whose last child is the confirm
        // button.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) root.getChildAt(0);
        return row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void aValidNicknameIsSavedAndBroadcast() throws Exception {
        EditNickNameViewController activity = open();
        assertEquals("Bob", activity.nickNameInput.getText().toString());
        // The surrounding spaces are trimmed before sending, so the request carries 新名字_1 without
        // them.
        activity.nickNameInput.setText(" 新名字_1 ");
        confirm(activity).performClick();
        Call call = ApiCalls.await("/app1/changeuserinfo");
        assertEquals("新名字_1", ApiCalls.body(call).getString("user_name"));
        ApiCalls.answer(call, "{\"code\":0,\"alert\":0}");
        // The last broadcast sent by the application is the one the save produced.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals("UserInfoUpdatedNotification", update.getAction());
        assertEquals("新名字_1", update.getStringExtra("user_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedNicknamesAreNeverSent() throws Exception {
        EditNickNameViewController activity = open();
        // The rejected inputs are empty, a single letter, one with a space, all digits, one with
        // "!", seventeen letters, and one ending in an emoji written as a surrogate pair.
        for (String name : new String[]{"", "a", "a b", "12345", "ab!c", "abcdefghijklmnopq", "ab\uD83D\uDE00"}) {
            activity.nickNameInput.setText(name);
            confirm(activity).performClick();
        }
        // A valid name afterwards is the only request that goes out.
        activity.nickNameInput.setText("Carl");
        confirm(activity).performClick();
        assertEquals("Carl", ApiCalls.body(ApiCalls.await("/app1/changeuserinfo")).getString("user_name"));
        // Only one request went out in total, so none of the seven rejected names reached the
        // server.
        assertEquals(1, ApiCalls.paths().size());
    }
}
