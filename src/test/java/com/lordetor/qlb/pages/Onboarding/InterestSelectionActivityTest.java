/*
 * Tests onboarding interest selection for a new user whose onboarding key is pending. The screen
 * loads the catalog and saves the picked ids together with the catalog version and selection
 * revision. On success it opens the topic screen and marks the key shown. A save conflict instead
 * shows a changed notice, asks for the catalog again, stays put and leaves the key pending.
 * newUser stores the signed-in state before hold, and each test then awaits and answers the load
 * and save calls in that order.
 */
package com.lordetor.qlb.pages.Onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.campus.Navigator;
import app.interest.InterestSelectionFragment;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import java.util.Collections;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job B4: a new user picks interests after registering, then lands on the topic screen. */
@RunWith(RobolectricTestRunner.class)
public class InterestSelectionActivityTest {
    /**
     * Catalog v1 with up to three picks from two selectable items, food and study. The save must
     * echo v1, and the conflict test expects the copy's changed string in the status label.
     */
    static final String CATALOG = "{\"version\":\"v1\",\"enabled\":true,\"max_selected\":3,\"items\":["
            + "{\"id\":\"food\",\"title\":\"美食\",\"symbol\":\"fork\",\"selectable\":true},"
            + "{\"id\":\"study\",\"title\":\"学习\",\"symbol\":\"book\",\"selectable\":true}],"
            + "\"copy\":{\"settings_entry\":\"兴趣\",\"title\":\"选择兴趣\",\"count\":\"{count}/{max}\",\"limit\":\"最多{max}个\","
            + "\"continue\":\"继续\",\"skip\":\"跳过\",\"saving\":\"保存中\",\"retired_title\":\"下架\",\"retired_hint\":\"已下架\","
            + "\"retired_item\":\"已下架\",\"changed\":\"兴趣已变化\"}}";

    @Before
    public void newUser() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        ApiCalls.signIn("u1", "t1");
        // college_id goes into AppPrefs beside the session; the onboarding key below is scoped by
        // the user id u1 signed in above.
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("college_id", "c1").commit();
        // what the login sheet stores for a new user (RegisterSessionTask)
        app.getSharedPreferences("interest-preview", Context.MODE_PRIVATE).edit()
                .putString("interest.selection.onboarding.v1.u1", "pending").commit();
        ApiCalls.hold();
        // calls left from an earlier test (cancelled) drain before this one starts
        for (int i = 0; i < 100 && !ApiCalls.paths().isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theChosenInterestsAreSavedThenTheTopicScreenOpens() throws Exception {
        // The register launch intent must resolve to this activity, and it is also the intent the
        // activity is built from. Its register argument later reappears as cold_start_via on the
        // next screen's intent.
        Intent launch = Navigator.createLaunchIntent(RuntimeEnvironment.getApplication(), "register");
        assertEquals(InterestSelectionActivity.class.getName(), launch.getComponent().getClassName());
        InterestSelectionActivity activity = Robolectric.buildActivity(InterestSelectionActivity.class, launch).setup().get();

        Call load = ApiCalls.await("/app/userinterests");
        assertEquals("catalog_v2", ApiCalls.body(load).getString("client_contract"));
        // Answers with no interests picked yet and revision r1, which the save must send back
        // unchanged.
        ApiCalls.answer(load, "{\"code\":1,\"user_id\":\"u1\",\"interest_ids\":[],\"selection_revision\":\"r1\",\"catalog\":" + CATALOG + "}");
        InterestSelectionFragment sheet = (InterestSelectionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("interest-selection-preview");
        ((View) ((kotlin.Triple) sheet.itemViews.get("food")).getFirst()).performClick();
        sheet.continueButton.performClick();

        Call save = ApiCalls.await("/app/saveuserinterests");
        JSONObject body = ApiCalls.body(save);
        // Only food was tapped, so the saved list holds that single id.
        assertEquals("[\"food\"]", body.getJSONArray("interest_ids").toString());
        assertEquals("v1", body.getString("catalog_version"));
        assertEquals("r1", body.getString("selection_revision"));
        ApiCalls.answer(save, "{\"code\":1,\"saved\":true,\"user_id\":\"u1\",\"interest_ids\":[\"food\"]}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("cold_start_via"));
        // A successful save moves the onboarding key from pending to shown.
        assertEquals("shown", RuntimeEnvironment.getApplication().getSharedPreferences("interest-preview", Context.MODE_PRIVATE)
                .getString("interest.selection.onboarding.v1.u1", null));
    }

    @Test
    public void aSaveConflictReloadsTheCatalogAndStays() throws Exception {
        InterestSelectionActivity activity = Robolectric.buildActivity(InterestSelectionActivity.class,
                Navigator.createLaunchIntent(RuntimeEnvironment.getApplication(), "register")).setup().get();
        String answer = "{\"code\":1,\"user_id\":\"u1\",\"interest_ids\":[],\"selection_revision\":\"r1\",\"catalog\":" + CATALOG + "}";
        ApiCalls.answer(ApiCalls.await("/app/userinterests"), answer);
        InterestSelectionFragment sheet = (InterestSelectionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("interest-selection-preview");
        ((View) ((kotlin.Triple) sheet.itemViews.get("study")).getFirst()).performClick();
        sheet.continueButton.performClick();
        // selection_conflict set to true makes this a conflict even though code is 1.
        ApiCalls.answer(ApiCalls.await("/app/saveuserinterests"), "{\"code\":1,\"selection_conflict\":true}");

        assertEquals("兴趣已变化", sheet.statusLabel.getText().toString());
        // The reload happens later, so the loop idles the main looper and sleeps in 10 ms steps,
        // up to 200 times, until paths shows one catalog request.
        for (int i = 0; i < 200 && Collections.frequency(ApiCalls.paths(), "/app/userinterests") < 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("the catalog is asked for again", 1, Collections.frequency(ApiCalls.paths(), "/app/userinterests"));
        // No screen is started after a conflict, and the onboarding key stays pending.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("pending", RuntimeEnvironment.getApplication().getSharedPreferences("interest-preview", Context.MODE_PRIVATE)
                .getString("interest.selection.onboarding.v1.u1", null));
    }
}
