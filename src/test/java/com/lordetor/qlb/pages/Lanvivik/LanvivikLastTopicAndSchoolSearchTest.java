/*
 * Two checks on the topic screen. The first starts the screen as user 42 and sees its cold page
 * request ask for cuid 0. It answers with the shared PAGE, pauses and stops the screen, then
 * starts a fresh one and expects that screen to ask for cuid 7 first. The second opens the search
 * tab, submits a query, and follows the school_only flag and the 本校 button through two answers.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The topic screen remembers the topic read last (saveReadingPosition) and shows 本校 only where school search is open (updateSearchOverlay). */
@RunWith(RobolectricTestRunner.class)
public class LanvivikLastTopicAndSchoolSearchTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static ActivityController<LanvivikViewController> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        // setup drives the activity through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(LanvivikViewController.class, intent).setup();
    }

    @Test
    public void theTopicReadWhenLeavingIsWhereTheNextStartOpens() throws Exception {
        ApiCalls.signIn("42", "t1");
        ApiCalls.hold();
        ActivityController<LanvivikViewController> first = start();
        Call cold = ApiCalls.await("/lanvivik/pullbottom2");
        // With no topic read yet, the cold request carries cuid 0.
        assertEquals(0, ApiCalls.body(cold).getInt("cuid"));
        ApiCalls.answer(cold, LanvivikViewControllerTest.PAGE);
        // Pausing and stopping lets the screen save topic 7, the topic PAGE opened, before the
        // second start.
        first.pause().stop();
        // Released and then held again so that the second screen's request is the one awaited.
        ApiCalls.release();

        ApiCalls.hold();
        start();
        Call again = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals("the topic read last is asked for first", 7, ApiCalls.body(again).getInt("cuid"));
    }

    @Test
    public void theSchoolOnlyButtonShowsWhenTheAnswerOpensSchoolSearch() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.tapTab(screen, "搜索");
        LanvivikSearchOverlayView overlay = screen.searchTopicsOverlay;
        overlay.searchInput.setText("dance");
        overlay.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Call search = ApiCalls.await("/lanvivik/searchtopics");
        // The first search goes out with school_only 0 while the button is still hidden.
        assertEquals(0, ApiCalls.body(search).getInt("school_only"));
        assertEquals(View.GONE, overlay.schoolOnlyButton.getVisibility());
        // school_search_available 1 in the answer is what shows the button.
        ApiCalls.answer(search, "{\"code\":1,\"alert\":0,\"school_search_available\":1,\"list\":[{\"cuid\":9,\"title\":\"Dance club\"}]}");
        assertEquals("本校 shows", View.VISIBLE, overlay.schoolOnlyButton.getVisibility());

        // the user narrows the search to the school and searches again
        overlay.schoolOnlyButton.performClick();
        // With the button selected, the next search carries school_only 1.
        overlay.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Call narrowed = ApiCalls.await("/lanvivik/searchtopics");
        assertEquals(1, ApiCalls.body(narrowed).getInt("school_only"));
        assertTrue(overlay.schoolOnlyButton.isSelected());

        // an answer that closes school search hides the button and drops the scope
        ApiCalls.answer(narrowed, "{\"code\":1,\"alert\":0,\"school_search_available\":0,\"list\":[]}");
        assertEquals(View.GONE, overlay.schoolOnlyButton.getVisibility());
        assertFalse(overlay.schoolOnlyButton.isSelected());
    }
}
