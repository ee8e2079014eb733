/*
 * Builds a paged feed screen entirely in code: a topic/course tab bar on top, a vertical
 * RecyclerView of posts below it, a bottom navigation bar, and a full-screen publish-mode modal
 * that starts hidden. onCreate wires each view's callbacks to numbered navigation and handler
 * objects, then requests the first page. loadHuatiPage turns currentPage into a start/limit query
 * and sends it through ApiClient with a dispatcher bound to this activity. isLoading, hasMore and
 * currentPage are the paging state that gates every request.
 */
package com.lordetor.qlb.pages.Huati;

import app.analytics.SwitchFunction;

import app.bcp.DefaultValueProvider;
import app.bcp.LambdaDispatcher;
import app.bcp.MultiScrollListener;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.utils.BottomNavBar;

import kotlin.Pair;

import app.callbacks2.HuatiListNavigation;
import app.callbacks2.HuatiListRefresher;
import app.callbacks2.PostAdapter;

import java.util.ArrayList;
import java.util.Map;

import app.campus.ApiClient;
import app.campus.PublishModeModal;
import app.campus.TopicCourseTabBar;

import kotlin.collections.MapsKt;

public final class HuatiListViewController extends AppCompatActivity {
    public PostAdapter huatiAdapter;
    public BottomNavBar bottomNavBar;
    public PublishModeModal publishModal;
    public RecyclerView recyclerView;
    public TopicCourseTabBar topTabBar;
    public final ArrayList items = new ArrayList<>();
    /**
     * Paging state read by loadHuatiPage: a request goes out only while isLoading is false and
     * hasMore is true, and currentPage, starting at 1, picks the offset. This class sets isLoading
     * to true but never clears it or changes the other two, so later calls do nothing until other
     * code does.
     */
    public boolean isLoading;
    public int currentPage = 1;
    public boolean hasMore = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root;
        PublishModeModal modal;

        this.huatiAdapter = new PostAdapter(items, new SwitchFunction(12));
        root = new ConstraintLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.WHITE);

        topTabBar = new TopicCourseTabBar(this, 1);
        topTabBar.setElevation(0.0f);
        // a constraint target of 0 is the parent layout
        ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(-1, -2);
        topParams.topToTop = 0;
        topParams.startToStart = 0;
        topParams.endToEnd = 0;
        root.addView(topTabBar, topParams);
        topTabBar.setOnTopicTapped(new DefaultValueProvider(2));
        topTabBar.setOnCourseTapped(new HuatiListNavigation(this, 0));

        recyclerView = new RecyclerView(this, null);
        recyclerView.setId(View.generateViewId());
        // Orientation 1 is vertical, and false keeps the items in normal top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(huatiAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new MultiScrollListener(4, this));
        root.addView(recyclerView);
        ConstraintLayout.LayoutParams recParams = new ConstraintLayout.LayoutParams(-1, -1);
        recParams.topToBottom = topTabBar.getId();
        recParams.bottomToBottom = 0;
        recParams.startToStart = 0;
        recParams.endToEnd = 0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 320 units of a 750-wide design, in pixels
        recParams.topMargin = (int) (320.0f * (metrics.widthPixels / 750.0f));
        recyclerView.setLayoutParams(recParams);

        bottomNavBar = new BottomNavBar(this, 1);
        ConstraintLayout.LayoutParams navParams = new ConstraintLayout.LayoutParams(-1, -2);
        navParams.bottomToBottom = 0;
        root.addView(bottomNavBar, navParams);

        modal = new PublishModeModal(this);
        publishModal = modal;
        // 8 is View.GONE, so the modal takes no space and draws nothing until something shows it.
        // Its elevation of 20 and full-parent size let it cover the list and both bars once it is
        // visible.
        modal.setVisibility(8);
        modal.setElevation(20.0f);
        root.addView(modal, new ConstraintLayout.LayoutParams(-1, -1));
        modal.setOnImageModeSelected(new HuatiListNavigation(this, 1));
        modal.setOnTextModeSelected(new HuatiListNavigation(this, 2));
        modal.setOnCloseModal(new HuatiListNavigation(this, 3));

        setContentView(root);

        this.bottomNavBar.setOnVerifyButtonTapped(new HuatiListNavigation(this, 4));
        this.bottomNavBar.setOnMessageButtonTapped(new HuatiListNavigation(this, 5));
        this.bottomNavBar.setOnProfileButtonTapped(new HuatiListNavigation(this, 6));

        // The first request goes out for page 1, and the post then queues HuatiListRefresher to
        // run on the main thread after onCreate returns.
        loadHuatiPage();
        this.bottomNavBar.post(new HuatiListRefresher(this, 2));
    }

    public final void loadHuatiPage() {
        // This guard drops the call while a request is pending or after the last page, so repeated
        // calls cannot stack up requests.
        if (this.isLoading || !this.hasMore) return;
        this.isLoading = true;
        int currentPage = this.currentPage;
        // the first page holds 20 items, every later page 10
        int start = currentPage == 1 ? 0 : ((currentPage - 2) * 10) + 20;
        int pageSize = currentPage == 1 ? 20 : 10;
        Map<String, Integer> params = MapsKt.mapOf(
                new Pair<>("start", start),
                new Pair<>("limit", pageSize)
        );
        ApiClient.requestDefaults(
                "https://campus.example/app1/huati",
                params,
                null,
                this,
                null,
                new LambdaDispatcher(13, this),
                20
        );
    }
}
