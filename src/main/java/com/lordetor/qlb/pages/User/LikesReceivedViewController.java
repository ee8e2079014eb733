/*
 * Lists the likes the user has received, page by page, in a RecyclerView under a title bar, with a
 * centred empty-state label that starts hidden. The loading, page and hasMore fields are public,
 * and loadPage reads loading and hasMore to decide whether to send a request. The adapter, scroll
 * listener and page callback are each built with this activity. onCreate ends by requesting the
 * first page in replace mode.
 */
package com.lordetor.qlb.pages.User;

import app.interest.ViewActionRunner;

import app.bcp.LambdaDispatcher;
import app.bcp.MultiScrollListener;
import app.bcp.MultiTypeAdapter2;
import app.ui3.ReceivedLikesPageCallback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.ApiClient;
import app.campus.CenteredNavBar;
import app.campus.Navigator;
import app.campus.ShareUtils;

import java.util.ArrayList;

import app.util.HashUtils;

public final class LikesReceivedViewController extends AppCompatActivity {
    public static final int DEFAULT_PAGE = 1;

    public final ArrayList items = new ArrayList<>();
    public MultiTypeAdapter2 adapter;
    public RecyclerView tableView;
    public TextView emptyLabel;
    /**
     * Set true by loadPage when it sends a request; while it is true, loadPage sends nothing.
     */
    public boolean loading = false;
    public int page = DEFAULT_PAGE;
    /**
     * Starts true so the first append-mode load is not blocked.
     */
    public boolean hasMore = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout rootLayout = new ConstraintLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.WHITE);
        // 标题栏
        CenteredNavBar navBar = Navigator.createTitleBar(rootLayout, this, "获赞", 0f, new ViewActionRunner(3, this));
        // 列表
        tableView = new RecyclerView(this);
        tableView.setId(View.generateViewId());
        ConstraintLayout.LayoutParams tvParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        tvParams.topToBottom = navBar.backButton.getId();
        tvParams.topMargin = (int) ShareUtils.designToPx(this, 12);
        tvParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        tvParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        tvParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        tableView.setLayoutParams(tvParams);
        tableView.setBackgroundColor(Color.WHITE);

        emptyLabel = new TextView(this);
        emptyLabel.setId(View.generateViewId());
        emptyLabel.setText("还没有收到赞");
        emptyLabel.setTextColor(Color.LTGRAY);
        emptyLabel.setTextSize(ShareUtils.designToSp(this, 30));
        emptyLabel.setGravity(Gravity.CENTER);
        emptyLabel.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams emptyParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        emptyParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        emptyParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        emptyParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        emptyLabel.setLayoutParams(emptyParams);

        rootLayout.addView(tableView);
        // Added after the list, so when shown it draws above it.
        rootLayout.addView(emptyLabel);
        setContentView(rootLayout);

        tableView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter2(this.items, new LambdaDispatcher(21, this));
        tableView.setAdapter(adapter);
        tableView.addOnScrollListener(new MultiScrollListener(12, this));
        loadPage(DEFAULT_PAGE, true);
    }

    public final void loadPage(int pageNum, boolean replace) {
        // Only one request at a time: while loading is true every call returns at once, and
        // nothing in this method sets it back to false.
        if (loading) return;
        // Appending stops once hasMore is false, but replace skips this check: with hasMore false,
        // loadPage(1, true) still sends a request while loadPage(3, false) does not.
        if (!replace && !hasMore) return;
        loading = true;
        // The page number goes as the single "page" parameter; the callback receives this
        // activity, the replace flag and the page number.
        ApiClient.request("https://app-server.example/app1/myreceivedlikes", HashUtils.intParamOf("page", pageNum), null, this,
                null, new ReceivedLikesPageCallback(this, replace, pageNum), 20);
    }
}
