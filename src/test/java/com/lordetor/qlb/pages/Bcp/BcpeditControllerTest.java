/*
 * Walks the summary editor end to end. A finished-talk card on the hub passes a qualify check, and
 * the intent the hub started is used to build BcpeditController. The test then answers the
 * editor's message load, title check and save in turn. The title pair goes through a server check
 * before the submit, and the submit body carries the titles and the chosen messages.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job D3: the hub's card of a finished talk opens the summary editor, which loads the discussion's messages and submits them with a title. */
@RunWith(RobolectricTestRunner.class)
public class BcpeditControllerTest {
    @After
    public void tearDown() {
        // Releases the held calls so they do not reach the next test.
        ApiCalls.release();
    }

    @Test
    public void loadsTheMessagesAndSubmitsTheSummary() throws Exception {
        // A joined task whose talk has ended asks for the editor from the hub's card.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"joinlist\":{\"7\":{\"id\":7,\"title\":\"Night owls\","
                + "\"pubstat\":\"editstarted\",\"joinstatus\":\"joined\",\"joinnum\":2,\"maximalusers\":2,"
                + "\"card_display\":{\"buttons\":{\"edit\":\"编辑总结\"}}}}}");
        // The button's label, 编辑总结, comes from card_display.buttons.edit in the list answer.
        BcpCalls.touchable(BcpCalls.findText(hub.getWindow().getDecorView(), "编辑总结"), false).performClick();
        Call qualify = BcpCalls.await("/bcp/enterbcpeditroomqualify");
        assertEquals(7, ApiCalls.body(qualify).getInt("task_id"));
        BcpCalls.answer(qualify, "{\"code\":0,\"alert\":0}");
        Intent intent = org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity();
        // Robolectric records a started intent without launching it, so the editor is built from
        // that intent and gets whatever extras the hub put in, including task_id 7.
        BcpeditController activity = Robolectric.buildActivity(BcpeditController.class, intent).setup().get();

        Call enter = BcpCalls.await("/bcp/enterbcpeditroomv2");
        assertEquals(7, ApiCalls.body(enter).getInt("task_id"));
        // limitinfo gives a minimum of 2 messages and 2 users and a maximum of 12 messages; the
        // list holds two messages, 11 and 12.
        BcpCalls.answer(enter, "{\"code\":0,\"alert\":0,"
                + "\"limitinfo\":{\"bcpeditminmsg\":2,\"bcpeditminuser\":2,\"bcpeditmaxmsg\":12},\"list\":["
                + "{\"id\":11,\"fakeid\":\"A\",\"text\":\"first point\"},"
                + "{\"id\":12,\"fakeid\":\"B\",\"text\":\"second point\"}]}");
        assertEquals(2, activity.getMessages().size());
        // a row reads as one message: the check circle, then the avatar, then the text beside them (not on lines of their own)
        ShadowLooper.idleMainLooper();
        // The looper has just run, so the row is laid out and its window positions are real.
        app.bcp.AvatarItemHolder row = (app.bcp.AvatarItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        int[] circle = new int[2], avatar = new int[2], text = new int[2];
        row.checkView.getLocationInWindow(circle);
        row.avatar.getLocationInWindow(avatar);
        row.itemView.findViewById(R.id.name).getLocationInWindow(text);
        // Checks left-to-right order: the circle's right edge is at or before the avatar's left,
        // and the avatar's right edge is at or before the text's left.
        assertTrue(circle[0] + row.checkView.getWidth() <= avatar[0] && avatar[0] + row.avatar.getWidth() <= text[0]);

        activity.titleDisplayStackView.performClick();
        // The dialog's edit_fuzhu field becomes the title and edit_duanbiaoti becomes the short
        // title, as the submit body below shows.
        AlertDialog titles = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) titles.findViewById(R.id.edit_fuzhu)).setText("What we agreed on");
        ((EditText) titles.findViewById(R.id.edit_duanbiaoti)).setText("Agreement");
        titles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // New titles are checked by the server before they are kept.
        Call check = BcpCalls.await("/bcp/editbcpcheckv2");
        // messageid "title" marks this check as one for the title rather than for a message.
        assertEquals("title", ApiCalls.body(check).getString("messageid"));
        assertEquals("What we agreed on", ApiCalls.body(check).getString("text"));
        BcpCalls.answer(check, "{\"code\":0,\"alert\":0}");
        // the short title shows under the titles; the recover bar only with its panel
        assertTrue(activity.shortTitleDisplayLabel.isShown() && activity.shortTitleDisplayLabel.getText().toString().contains("Agreement"));
        assertFalse(activity.recoverSelectAllButton.isShown());

        // Save opens a confirm dialog, and the submit goes out only from its positive button.
        activity.findViewById(R.id.bcpedit_save_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call submit = BcpCalls.await("/bcp/submiteditbcpv2");
        JSONObject body = ApiCalls.body(submit);
        assertEquals(7, body.getInt("task_id"));
        assertEquals("What we agreed on", body.getString("title"));
        assertEquals("Agreement", body.getString("short_title"));
        // The data key "1" holds the second loaded message, "second point".
        assertEquals("second point", body.getJSONObject("data").getJSONObject("1").getString("text"));
        BcpCalls.answer(submit, "{\"code\":0,\"alert\":0}");
        // The editor finishes after a delay, and one second of looper time covers it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
