/*
 * Builds a two-tab relations screen in code: a title row, a row of two equal-width text tabs, and
 * a list bound to the items field through a MixedListAdapter. The starting tab comes from the
 * intent and is stored in selectedSegment, which updateTabStyles reads to colour and bold the
 * tabs, so it must be set before that call. After the views are attached, a request is sent with
 * the uid from the intent and a FollowersResultHandler as its callback. Each resume also updates
 * the AppWebSocket page state.
 */
package com.lordetor.qlb.pages.User;

import app.bcp.ActionHandler;
import app.bcp.MixedListAdapter;
import app.bcp.ViewClickHandler;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.campus.ApiClient;
import app.campus.AppWebSocket;
import app.campus.Navigator;
import app.campus.ShareUtils;

import app.ui3.FollowersAction;
import app.ui3.FollowersResultHandler;

import app.emoji.MultiClickListener;

import app.util.HashUtils;

import app.data.AppUtils;

public final class FollowersViewController extends AppCompatActivity{
    /** Constant reads left in callers of this screen; always 0. */
    public static final int DEFAULT_FLAG = 0;
    public static final int defaultValue = 0;
    public ArrayList entries = new ArrayList<>();
    public ArrayList items = new ArrayList<>();
    public MixedListAdapter adapter;
    public ConstraintLayout rootLayout;
    public RecyclerView tableView;
    public String uid = "";
    /**
     * Index of the selected tab: 0 for the first tab, 1 for the second. ZERO is a static
     * compile-time constant, so reading it here is valid even though it is declared further down.
     */
    public int selectedSegment = ZERO;
    private static final int ZERO = 0;
    private static final int DEFAULT_SEGMENT = ZERO;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent; the empty-string fallback keeps
        // uid non-null for the request parameter built at the end of onCreate.
        String _uid = getIntent().getStringExtra("uid");
        uid = _uid != null ? _uid : "";
        // A missing extra gives DEFAULT_SEGMENT, which is 0. The value then goes through coerceInt
        // with bounds 0 and 1, the only two values updateTabStyles treats as selected.
        int _initialSegment = getIntent().getIntExtra("initial_segment", DEFAULT_SEGMENT);
        selectedSegment = AppUtils.coerceInt(_initialSegment, ZERO, 1);
        rootLayout = new ConstraintLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.WHITE);
        // 标题栏
        View titleBar = Navigator.createTitleRow(this, "关系", new FollowersAction(this, 0), 248);
        // Generated ids let the constraint params below refer to the title bar, and later the
        // segment row, by id.
        titleBar.setId(View.generateViewId());

        ConstraintLayout.LayoutParams titleLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        titleBar.setLayoutParams(titleLp);
        // 分段控制：关注/关注者
        TextView segFollowing = new TextView(this);
        segFollowing.setText("关注");
        segFollowing.setGravity(Gravity.CENTER);
        segFollowing.setTextSize(ShareUtils.designToSp(this, 30));
        segFollowing.setPadding(ZERO, (int) ShareUtils.designToPx(this, 16), ZERO, (int) ShareUtils.designToPx(this, 16));
        segFollowing.setOnClickListener(new MultiClickListener(this, 26, segFollowing));
        TextView segFollowers = new TextView(this);
        segFollowers.setTag("followers_tab");
        segFollowers.setText("关注者");
        segFollowers.setGravity(Gravity.CENTER);
        segFollowers.setTextSize(ShareUtils.designToSp(this, 30));
        segFollowers.setPadding(ZERO, (int) ShareUtils.designToPx(this, 16), ZERO, (int) ShareUtils.designToPx(this, 16));
        segFollowers.setOnClickListener(new ViewClickHandler(this, segFollowing, segFollowers, 8));

        LinearLayout segRow = new LinearLayout(this);
        segRow.setId(View.generateViewId());
        segRow.setOrientation(LinearLayout.HORIZONTAL);
        segRow.setBackgroundColor(Color.WHITE);
        // Width 0 with weight 1 on both tabs splits the row's width evenly between them.
        segRow.addView(segFollowing, new LinearLayout.LayoutParams(ZERO, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        segRow.addView(segFollowers, new LinearLayout.LayoutParams(ZERO, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Called after selectedSegment has been read from the intent, so the initial tab is styled
        // to match it.
        updateTabStyles(segFollowing, segFollowers);
        // 列表
        tableView = new RecyclerView(this);
        tableView.setId(View.generateViewId());
        tableView.setBackgroundColor(Color.WHITE);
        tableView.setBackgroundColor(Color.WHITE);
        tableView.setMinimumHeight((int) ShareUtils.designToPx(this, 500));

        // Height 0 lets the list stretch from its top constraint under the tab row to its bottom
        // constraint at the parent, less both margins.
        ConstraintLayout.LayoutParams tvLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ZERO);
        tvLp.topToBottom = segRow.getId();
        tvLp.topMargin = (int) ShareUtils.designToPx(this, 20);
        tvLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        tvLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        tvLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        tvLp.bottomMargin = (int) ShareUtils.designToPx(this, 200);

        rootLayout.addView(titleBar);
        // Params are set through an anonymous subclass whose initializer block pins the row under
        // the title bar, which relies on the id assigned to titleBar above.
        rootLayout.addView(segRow, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {{
            topToBottom = titleBar.getId();
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }});
        rootLayout.addView(tableView, tvLp);
        setContentView(rootLayout);

        tableView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created on the items field together with three handler objects, each
        // bound to this activity.
        adapter = new MixedListAdapter(items, new FollowersResultHandler(this, 0), new ActionHandler(14, this), new FollowersAction(this, 1));
        tableView.setAdapter(adapter);

        // Sent last, once the list and adapter exist; uid is the single parameter and the response
        // goes to a FollowersResultHandler built with 1.
        ApiClient.request("https://app-server.example/app1/gzfslist", HashUtils.paramOf("uid", uid), null, this, null,
                new FollowersResultHandler(this, 1), 20);
    }

    /**
     * Colours and bolds the tab whose index equals selectedSegment: black and bold for it, gray
     * and normal for the other. For example selectedSegment 1 makes header gray and footer black
     * and bold; a value outside 0 and 1 would leave both gray.
     */
    public final void updateTabStyles(TextView header, TextView footer) {
        header.setTextColor(selectedSegment == ZERO ? Color.BLACK : Color.GRAY);
        footer.setTextColor(selectedSegment == 1 ? Color.BLACK : Color.GRAY);
        header.setTypeface(null, selectedSegment == ZERO ? Typeface.BOLD : Typeface.NORMAL);
        footer.setTypeface(null, selectedSegment == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return to this screen, so the flag and
        // page name are set every time it comes to the front.
        AppWebSocket.profileActive = false;
        AppWebSocket.onPageChanged("followers");
    }
}
