/*
 * Shows a paged list in a RecyclerView with a bottom navigation bar, and requests rows from a
 * remote endpoint one page at a time. onCreate builds the container and attaches the bar at the
 * bottom. It then wires the list to a PostAdapter over the items list and to a scroll listener,
 * and issues the first request. loadUsers reads the page, loading and hasMore fields to choose the
 * window to ask for. The request's callback and the scroll listener are both built with this
 * activity.
 */
package com.lordetor.qlb.pages.index;

import app.bcp.LambdaDispatcher;
import app.bcp.MultiScrollListener;

import app.callbacks2.PostAdapter;

import app.campus.ApiClient;

import app.index.view.IndexNavigationAction;
import app.index.view.IndexTableContainer;
import app.index.view.IndexViewRunnable;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.utils.BottomNavBar;

import kotlin.Pair;

import app.collections.MapUtils;
import kotlin.collections.MapsKt;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public final class IndexViewController extends AppCompatActivity {
    // Read by the helper lambdas only to load this class.
    public static final int defaultValue = 0;
    /**
     * Backing list handed to the PostAdapter in onCreate.
     */
    public final ArrayList items = new ArrayList();
    public IndexTableContainer indexView;
    public PostAdapter adapter;
    public BottomNavBar bottomNavBar;
    public RecyclerView recyclerView;
    public boolean loading;
    public int page = 1;
    public boolean hasMore = true;
    public final int firstPageSize = 20;
    public final int pageSize = 10;

    public final void loadUsers() {
        // Does nothing while a request is marked in flight or once hasMore is false. loading is
        // set before the request, so a second call in between is skipped.
        if (!loading && hasMore) {
            loading = true;
            String endpoint = "https://app-server.example/app1/recommenduser";
            // 第一页取 firstPageSize 条，之后每页取 pageSize 条
            int limit = page == 1 ? firstPageSize : pageSize;
            // Pages after the first start past the larger first page. Page 2 gives offset 20 and
            // limit 10, page 3 gives offset 30, and page 4 gives offset 40.
            int offset = page == 1 ? 0 : firstPageSize + pageSize * (page - 2);

            Pair[] params = new Pair[]{
                    new Pair("start", offset),
                    new Pair("limit", limit)
            };

            ApiClient.requestDefaults(endpoint, MapsKt.mapOf(params), null, this, null, new LambdaDispatcher(28, this), 20);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        indexView = new IndexTableContainer(this);
        this.setContentView(indexView);

        bottomNavBar = new BottomNavBar(this, 2);

        // Width -1 fills the parent and height -2 wraps the bar's content.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -2);
        // 80 = Gravity.BOTTOM
        params.gravity = 80;

        indexView.addView(bottomNavBar, params);

        bottomNavBar.post(new IndexViewRunnable(this, 0));

        recyclerView = indexView.getTableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);

        adapter = new PostAdapter(items);
        recyclerView.setAdapter(adapter);

        MultiScrollListener scrollListener = new MultiScrollListener(14, this);
        recyclerView.addOnScrollListener(scrollListener);
        loadUsers();
        recyclerView.post(new IndexViewRunnable(this, 1));
        bottomNavBar.setOnLanvivikTapped(new IndexNavigationAction(this, 0));
        bottomNavBar.setOnVerifyButtonTapped(new IndexNavigationAction(this, 1));
        bottomNavBar.setOnMessageButtonTapped(new IndexNavigationAction(this, 2));
        bottomNavBar.setOnProfileButtonTapped(new IndexNavigationAction(this, 3));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks page 2 again on each return to this screen, matching the value the bar was built
        // with.
        bottomNavBar.setCurrentPage(2);
    }
}
