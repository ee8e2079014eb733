/*
 * Robolectric tests of the level page. One reaches it from the Settings row built by
 * SettingsViewControllerTest.open and builds the page from the intent that row started. It answers
 * the held /growth/state request and reads every text and the progress bar in the content layout.
 * The other test opens another user's page.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H7: the level page loads /growth/state for its owner and shows the level and progress. */
@RunWith(RobolectricTestRunner.class)
public class UserGrowthActivityTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Pre-order walk that adds every view, groups included, so the type filtering below sees the
     * whole subtree.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theOwnersLevelAndProgressAreShown() throws Exception {
        // Settings' 等级与经验 row (shown when the edit info carries the level) opens the page.
        SettingsViewController settings = SettingsViewControllerTest.open("{\"user_id\":\"101\",\"profile_level_visible\":1,"
                + "\"user_level\":3,\"experience_points\":150,\"growth_state\":\"active\",\"level_start_points\":100,\"next_level_points\":300}");
        SettingsViewControllerTest.row(settings.tableView, "等级与经验").itemView.performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("owner"));
        UserGrowthActivity activity = Robolectric.buildActivity(UserGrowthActivity.class, intent).setup().get();
        Call call = ApiCalls.await("/growth/state");
        // The row passed the signed-in id 101 as owner, and the page must send that same id back
        // as expected_owner.
        assertEquals("101", ApiCalls.body(call).getString("expected_owner"));
        ApiCalls.answer(call, "{\"code\":0,\"growth\":{\"enabled\":true,\"progress\":{\"profile_level_visible\":1,\"user_level\":3,"
                + "\"experience_points\":150,\"growth_state\":\"active\",\"level_start_points\":100,\"next_level_points\":300}}}");
        List<View> views = new ArrayList<>();
        collect(activity.contentLayout, views);
        // Each text is followed by '|', so a check for LV3| needs a text ending in LV3; a text
        // such as LV30 would not pass.
        StringBuilder texts = new StringBuilder();
        ProgressBar bar = null;
        for (View view : views) {
            if (view instanceof TextView) {
                texts.append(((TextView) view).getText()).append('|');
            } else if (view instanceof ProgressBar) {
                bar = (ProgressBar) view;
            }
        }
        assertTrue(texts.toString(), texts.toString().contains("LV3|"));
        assertTrue(texts.toString(), texts.toString().contains("150/300|"));
        // Progress runs from the level's start to the next level: (150 - 100) / (300 - 100) = 50 /
        // 200, shown as 25.
        assertEquals(25, bar.getProgress());
    }

    /**
     * Signed in as 101 while the intent names owner 202, the page must already be finishing after
     * setup, with no call held or answered.
     */
    @Test
    public void anotherUsersPageClosesAtOnce() {
        ApiCalls.signIn("101", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGrowthActivity.class).putExtra("owner", "202");
        assertTrue(Robolectric.buildActivity(UserGrowthActivity.class, intent).setup().get().isFinishing());
    }
}
