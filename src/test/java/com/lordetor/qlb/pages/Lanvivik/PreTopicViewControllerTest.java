/*
 * Checks under Robolectric that the pre-topic screen builds one card per entry of the
 * /lanvivik/loadpretopic answer and shows each stored preference on the card's icon. It also
 * checks that tapping 感兴趣 on a card marks that card's icon and posts the topic id with pref 1 to
 * /lanvivik/pretopicpref. The screen is built first, and the test then answers its held list
 * request.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job C6: pre-topic cards show stored choices, and a tap marks and saves a new one. */
@RunWith(RobolectricTestRunner.class)
public class PreTopicViewControllerTest {
    @After
    public void tearDown() {
        // Undoes the hold so a request left open here does not carry into the next test.
        ApiCalls.release();
    }

    @Test
    public void showsTheCardsAndSavesAChoice() throws Exception {
        // The session and the hold must exist before the activity is built, because the list
        // request is awaited right after setup.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        PreTopicViewController screen = Robolectric.buildActivity(PreTopicViewController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/loadpretopic"), "{\"code\":0,\"list\":["
                + "{\"id\":5,\"title\":\"考研\",\"description\":\"经验交流\",\"pref\":0},"
                + "{\"id\":6,\"title\":\"实习\",\"description\":\"内推信息\",\"pref\":-1}]}");
        assertEquals(2, screen.topicsContainer.getChildCount());
        View first = screen.topicsContainer.getChildAt(0);
        // The second entry has pref -1, so its icon must already be visible with ❌ before any tap.
        TextView secondIcon = screen.topicsContainer.getChildAt(1).findViewById(R.id.preference_icon);
        assertEquals(View.VISIBLE, secondIcon.getVisibility());
        assertEquals("❌", secondIcon.getText().toString());

        // Only the first card (id 5) is tapped, and its icon is checked before the save request is
        // awaited.
        LegacyScreens.byText(first, "感兴趣").performClick();
        TextView firstIcon = first.findViewById(R.id.preference_icon);
        assertEquals(View.VISIBLE, firstIcon.getVisibility());
        assertEquals("✅", firstIcon.getText().toString());
        Call call = ApiCalls.await("/lanvivik/pretopicpref");
        JSONObject body = ApiCalls.body(call);
        assertEquals(5, body.getInt("id"));
        assertEquals(1, body.getInt("pref"));
    }
}
