/*
 * Robolectric tests of loading the open topic's messages page by page through
 * /lanvivik/pullbottom2. In each test the request is caught by ApiCalls, its body is checked, and
 * the test answers it with its own JSON page. A pull sends refresh 1 and has its answer replace
 * the list. Scrolling to the end sends refresh 0 with the ids already held, and its answer is
 * appended. An answer with alreadybottom set stops later scrolls from asking again.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import java.lang.reflect.Field;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job C1, paging the open topic: a pull reloads its first page, scrolling to the end appends the next one. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikPagingTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aPullReloadsTheTopicAndReplacesItsMessages() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.topicRefresh);
        // the user pulls the page's list down: the layout hands the gesture to its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        // refresh 1 marks this request as a reload of the first page, not a request for the next
        // one.
        assertEquals(1, body.getInt("refresh"));
        ApiCalls.answer(call, "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],"
                + "\"list\":[" + LanvivikViewControllerTest.message("m9", "fresh news") + "]}");

        android.view.View root = screen.getWindow().getDecorView();
        assertNotNull("the new first page is shown", LanvivikViewControllerTest.findText(root, "fresh news"));
        // "hello night" is the text of the old first page. Once the reload is answered, it must be
        // gone.
        assertNull("the old list is gone", LanvivikViewControllerTest.findText(root, "hello night"));
        assertFalse("the spinner stops", ((SwipeRefreshLayout) screen.findViewById(R.id.topicRefresh)).isRefreshing());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLastOne() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        StringBuilder list = new StringBuilder();
        // Thirty messages make the list longer than the screen, so a large scroll reaches its end
        // and sets off a load of the next page.
        for (int i = 1; i <= 30; i++) {
            list.append(i > 1 ? "," : "").append(LanvivikViewControllerTest.message("m" + i, "line " + i));
        }
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[" + list + "]}");
        // Releasing and holding again starts a fresh round of held calls, and the final paths()
        // check relies on this to see only the requests made after the first page.
        ApiCalls.release();
        ApiCalls.hold();

        RecyclerView messages = screen.findViewById(R.id.recyclerView);
        messages.scrollBy(0, 100000);
        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        assertEquals(0, body.getInt("refresh"));
        // have_ids has to name the messages already loaded, including m30, the last one on the
        // first page.
        assertTrue(body.getString("have_ids"), body.getString("have_ids").contains("m30"));
        ApiCalls.answer(call, "{\"code\":0,\"cuid\":7,\"alreadybottom\":1,\"list\":[" + LanvivikViewControllerTest.message("m31", "the oldest line") + "]}");

        RecyclerView shown = screen.findViewById(R.id.recyclerView);
        // The 30 loaded messages plus the one appended make 31 rows.
        assertEquals("the next page is appended", 31, shown.getAdapter().getItemCount());
        // past the 800 ms debounce, a further scroll sends nothing: the answer said it was the last page
        // (its wall clock: the last request taken as a second ago)
        screen.lastLoadMoreAt -= 1000;
        shown.scrollBy(0, 100000);
        // The looper is idled before the check, so any load the scroll posted would already have
        // run and been recorded.
        ShadowLooper.idleMainLooper();
        assertFalse(ApiCalls.paths().contains("/lanvivik/pullbottom2"));
    }
}
