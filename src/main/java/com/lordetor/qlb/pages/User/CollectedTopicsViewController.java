/*
 * Shows the user's collected items in two tabs: index 0, "话题" (topics), and index 1, "内容"
 * (content/messages). onCreate builds the views, registers listeners with ShareState and requests
 * the first page (offset 0, limit 30) of each list; responses are handed to CollectedTopicsActions
 * instances. The messages and topics lists are shared by reference with MultiTypeAdapter through
 * pushToAdapter, together with the current tab's ordinal. The loading flags stop duplicate
 * requests and drive the progress bar, and the pending flags let a load be deferred until
 * loadPending* finds no request running. onResume reloads lists, and onDestroy removes the
 * ShareState listeners that onCreate added.
 */
package com.lordetor.qlb.pages.User;


import kotlin.NoWhenBranchMatchedException;

import okhttp3.OkHttpClient;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat;

import app.bcp.MultiScrollListener;
import app.bcp.MultiTypeAdapter;

import app.json.JsonArray;
import app.json.JsonObject;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.google.android.material.tabs.TabLayout;

import kotlin.collections.EmptyList;
import app.collections.MapUtils;

import app.message.KeyTarget;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui3.ViewControllerCallback;
import app.ui3.CollectedMessageItem;
import app.ui3.PreviewType;
import app.ui3.CollectTab;
import app.ui3.CollectedTopicItem;
import app.ui3.CollectedTopicsActions;

import app.tab.TabSelectListener;


import app.util.Intrinsics;

import app.campus.ShareState;
import app.campus.ApiClient;
import app.campus.ShareUtils;
import app.campus.CenteredNavBar;
import app.campus.Navigator;

import insets.InsetsListener;

import app.interest.ViewActionRunner;


public final class CollectedTopicsViewController extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    public TextView emptyLabel;
    public ProgressBar loadingIndicator;
    public MultiTypeAdapter adapter;
    /**
     * The loaded flags gate three things: onCreate skips the first request for a loaded list,
     * onResume only reloads loaded lists, and the empty label only appears for a loaded list.
     */
    public boolean messagesLoaded;
    public boolean topicsLoaded;
    /**
     * Each loading flag is set when a request starts. While it is set, another load of that list
     * returns at once, and the progress bar stays visible.
     */
    public boolean loadingMessages;
    public boolean loadingTopics;
    public boolean messagesHasMore;
    public boolean messagesRefreshed;
    public boolean topicsHasMore;
    public boolean topicsRefreshed;
    public long lastLoadTime;
    /**
     * Totals are seeded from intent extras in onCreate, overwritten by the paging updates, and
     * shown in the tab titles.
     */
    public int messageTotal;
    public int topicTotal;
    /**
     * Compared on the first resume against the ShareState counters (nextSessionId for messages,
     * nextRequestId for topics) to decide whether to reload.
     */
    public int lastMessageVersion;
    public int lastTopicVersion;
    /**
     * False until the first onResume, which uses the version check; every later resume reloads
     * loaded lists unconditionally.
     */
    public boolean hasResumed;
    /**
     * A pending load is only started by loadPendingMessages/loadPendingTopics, and only once no
     * request for that list is running.
     */
    public boolean pendingMessagesLoad;
    public boolean pendingTopicsLoad;
    public TabLayout tabLayout;
    public RecyclerView tableView;
    public CollectTab currentTab = CollectTab.MESSAGES;
    /**
     * These same list objects are handed to the adapter, so the adapter sees changes to them;
     * pushToAdapter must still be called to refresh it.
     */
    public final ArrayList messages = new ArrayList<>();
    public final ArrayList topics = new ArrayList<>();
    public final int pageLimit = 30;
    public final int maxPageLimit = 50;
    public final int prefetchDistance = 5;
    /**
     * Both listeners are added to ShareState's static collections in onCreate and removed in
     * onDestroy; the two calls must stay paired.
     */
    public final ViewControllerCallback messageListener = new ViewControllerCallback(this, 0);
    public final KeyTarget topicListener = new KeyTarget(this, 2);

    /**
     * A missing "list" array yields the shared EmptyList. Entries that are not objects, or that
     * have an empty message_id, are skipped. Every kept entry becomes one CollectedMessageItem,
     * and cuid and the image count come from Navigator.toInt with 0 as its first argument.
     */
    public static List parseMessages(JsonObject json) {
        JsonArray array = json.optArray("list");
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList<>();
        int size = array.list.size();
        for (int index = 0; index < size; index++) {
            JsonObject item = array.optObject(index);
            if (item != null) {
                String messageId = Navigator.toStringOrDefault(item.opt("message_id"), "");
                if (messageId.length() != 0) {
                    int cuid = Navigator.toInt(0, item.opt("cuid"));
                    String topicTitle = Navigator.toStringOrDefault(item.opt("topic_title"), "");
                    String shortTitle = d_2.j(item, "short_title", "");
                    // The short title is kept only when it is non-empty and differs from the topic
                    // title. For example, topic "Sports" with short title "Sports" gives "", while
                    // short title "Run" is kept.
                    String displayShortTitle = shortTitle.length() > 0 && !shortTitle.equals(topicTitle) ? shortTitle : "";
                    String preview = Navigator.toStringOrDefault(item.opt("preview"), "");
                    String rawType = Navigator.toStringOrDefault(item.opt("preview_type"), "");
                    // Look up the preview type by its raw value, text when none matches
                    Iterator iterator = PreviewType.entries.iterator();
                    Object found;
                    // The do-while leaves found as the first entry whose raw value equals
                    // preview_type, or null once the iterator runs out.
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                    } while (!((PreviewType) found).raw.equals(rawType));
                    PreviewType previewType = (PreviewType) found;
                    if (previewType == null) {
                        previewType = PreviewType.TEXT;
                    }
                    String previewImageUrl = Navigator.toStringOrDefault(item.opt("preview_image_url"), "");
                    int previewImageCount = Navigator.toInt(0, item.opt("preview_image_count"));
                    // Any converted is_published value other than 0 counts as published.
                    boolean published = Navigator.toInt(0, item.opt("is_published")) != 0;
                    list.add(new CollectedMessageItem(messageId, cuid, topicTitle, displayShortTitle, preview, previewType, previewImageUrl, previewImageCount, published));
                }
            }
        }
        return list;
    }

    /**
     * A missing "list" array yields EmptyList. Only object entries with cuid > 0 are kept, so a
     * missing or zero cuid drops the entry.
     */
    public static List parseTopics(JsonObject json) {
        JsonArray array = json.optArray("list");
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList<>();
        int size = array.list.size();
        for (int index = 0; index < size; index++) {
            JsonObject item = array.optObject(index);
            if (item != null) {
                int cuid = Navigator.toInt(0, item.opt("cuid"));
                if (cuid > 0) {
                    String title = Navigator.toStringOrDefault(item.opt("title"), "");
                    String shortTitle = d_2.j(item, "short_title", "");
                    // The short title is compared with the server title before the empty-title
                    // fallback below replaces it, so the fallback never suppresses a short title.
                    String displayShortTitle = shortTitle.length() > 0 && !shortTitle.equals(title) ? shortTitle : "";
                    boolean published = Navigator.toInt(0, item.opt("is_published")) != 0;
                    if (title.length() == 0) {
                        // An empty title is replaced by the result of d_2.h with the cuid and the
                        // "话题 " (topic) label.
                        title = d_2.h(cuid, "话题 ");
                    }
                    String coverUrl = Navigator.toStringOrDefault(item.opt("cover_url"), "");
                    // The ratio is read as text and parsed. An unparsable or missing value gives
                    // 0.0f; for example, "1.5" gives 1.5f and "wide" gives 0.0f.
                    Float ratio = kotlin.text.StringsKt.toFloatOrNull(Navigator.toStringOrDefault(item.opt("cover_aspect_ratio"), ""));
                    float coverAspectRatio = ratio != null ? ratio.floatValue() : 0.0f;
                    list.add(new CollectedTopicItem(cuid, title, displayShortTitle, coverUrl, coverAspectRatio, published));
                }
            }
        }
        return list;
    }

    public final void updateMessagePaging(JsonObject json) {
        Object hasMore = json.opt("has_more");
        int fallback = 0;
        // Only a converted has_more of exactly 1 means more pages; 2 or a missing key both give
        // false.
        this.messagesHasMore = Navigator.toInt(0, hasMore) == 1;
        // The total is only touched when the key exists, so a missing key keeps the current count,
        // such as the intent-extra seed. A negative total such as -3 is stored as 0.
        if (json.map.containsKey("total")) {
            int total = Navigator.toInt(0, json.opt("total"));
            this.messageTotal = total >= 0 ? total : fallback;
        }
    }

    public final void updateTopicPaging(JsonObject json) {
        Object hasMore = json.opt("has_more");
        int fallback = 0;
        // The same rules as updateMessagePaging apply: has_more must be exactly 1, an absent total
        // keeps the old value, and a negative one becomes 0.
        this.topicsHasMore = Navigator.toInt(0, hasMore) == 1;
        if (json.map.containsKey("total")) {
            int total = Navigator.toInt(0, json.opt("total"));
            this.topicTotal = total >= 0 ? total : fallback;
        }
    }

    public final void loadMessages() {
        // Returns without queuing anything if a messages request is already running; callers that
        // need a later retry use pendingMessagesLoad.
        if (this.loadingMessages) {
            return;
        }
        // The flag is set before updateLoadingIndicator so the spinner shows for this request.
        this.loadingMessages = true;
        updateLoadingIndicator();
        OkHttpClient httpClient = ApiClient.client;
        Integer numValueOf = 0;
        Integer numValueOf2 = Integer.valueOf(this.pageLimit);
        // Always requests the first page (offset 0, limit pageLimit = 30); the reply goes to
        // CollectedTopicsActions in mode 1.
        ApiClient.requestDefaults("https://api.example/lanvivik/collectedmessages2", MapUtils.mapOf(new Pair("offset", numValueOf), new Pair("limit", numValueOf2)), null, this, null, new CollectedTopicsActions(this, 1), 20);
    }

    public final void loadTopics() {
        if (this.loadingTopics) {
            return;
        }
        // Mirrors loadMessages for topics: a running request blocks a new one, the spinner is
        // shown, and the first 30 items are requested with the reply going to mode 4.
        this.loadingTopics = true;
        updateLoadingIndicator();
        OkHttpClient httpClient = ApiClient.client;
        Integer numValueOf = 0;
        Integer numValueOf2 = Integer.valueOf(this.pageLimit);
        ApiClient.requestDefaults("https://api.example/lanvivik/collectedtopics2", MapUtils.mapOf(new Pair("offset", numValueOf), new Pair("limit", numValueOf2)), null, this, null, new CollectedTopicsActions(this, 4), 20);
    }

    /**
     * Throws via Intrinsics if called before onCreate has created the adapter. It hands over the
     * current tab ordinal and the two shared lists, then calls the adapter's d().
     */
    public final void pushToAdapter() {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        if (multiTypeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        multiTypeAdapter.tab = this.currentTab.ordinal();
        multiTypeAdapter.messages = this.messages;
        multiTypeAdapter.topics = this.topics;
        multiTypeAdapter.d();
    }

    public final void loadPendingMessages() {
        // Runs only when a load is pending, the activity is still alive and no messages request is
        // running. If one is running, the flag stays set for a later call.
        if (this.pendingMessagesLoad && !isFinishing() && !isDestroyed() && !this.loadingMessages) {
            // The flag is cleared before loading so that one pending request produces exactly one
            // load.
            this.pendingMessagesLoad = false;
            loadMessages();
        }
    }

    public final void loadPendingTopics() {
        if (this.pendingTopicsLoad && !isFinishing() && !isDestroyed() && !this.loadingTopics) {
            this.pendingTopicsLoad = false;
            loadTopics();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listeners are registered before any view exists; onDestroy removes them again.
        ShareState.callbacks.add(this.messageListener);
        ShareState.observers.add(this.topicListener);
        b_2.K(getWindow(), false);
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        constraintLayout.setBackgroundColor(-1);
        CenteredNavBar titleBar = Navigator.createTitleBar(constraintLayout, this, "收藏", 0.0f, new ViewActionRunner(1, this));
        int parseColor = Color.parseColor("#8E8E93");
        int parseColor2 = Color.parseColor("#222222");
        // The 4dp indicator height is applied through the drawable's size at 503.
        int indicatorHeight = (int) ShareUtils.dpToPx(this, 4.0f);
        TabLayout tabLayout = new TabLayout(this, null);
        tabLayout.setId(View.generateViewId());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.topToBottom = titleBar.titleView.getId();
        layoutParams.topMargin = (int) ShareUtils.dpToPx(this, 16.0f);
        layoutParams.setMarginStart((int) ShareUtils.dpToPx(this, 40.0f));
        layoutParams.setMarginEnd((int) ShareUtils.dpToPx(this, 40.0f));
        tabLayout.setLayoutParams(layoutParams);
        // Tab mode 1 is MODE_FIXED and tab gravity 0 is GRAVITY_FILL, so the two tabs split the
        // width evenly.
        tabLayout.setTabMode(1);
        tabLayout.setTabGravity(0);
        tabLayout.setTabTextColors(parseColor, parseColor2);
        tabLayout.setSelectedTabIndicatorColor(parseColor2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is a rectangle; with width 0 and the 4dp height it serves as the selection bar.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(parseColor2);
        gradientDrawable.setSize(0, indicatorHeight);
        tabLayout.setSelectedTabIndicator(gradientDrawable);
        // The indicator spans the tab's content rather than the whole tab, and a ripple color of 0
        // (transparent) removes the touch ripple.
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(0));
        TabLayout.Tab tabAt = tabLayout.newTab();
        // Tab index 0 is "话题" (topics) and index 1 is "内容" (content); updateEmptyState and
        // updateTabTitles rely on this order.
        tabAt.setText("话题");
        tabLayout.addTab(tabAt);
        TabLayout.Tab tabAt2 = tabLayout.newTab();
        tabAt2.setText("内容");
        tabLayout.addTab(tabAt2);
        this.tabLayout = tabLayout;
        // The counts passed by the caller fill the tab titles before any network reply; a missing
        // extra gives 0, which shows no count.
        this.messageTotal = getIntent().getIntExtra("msg_collect_count", 0);
        this.topicTotal = getIntent().getIntExtra("topic_collect_count", 0);
        // An initial_tab extra of 1 selects TOPICS, and any other value, including a missing one,
        // selects MESSAGES. The tab whose index equals that ordinal is selected.
        CollectTab tab = getIntent().getIntExtra("initial_tab", 0) == 1 ? CollectTab.TOPICS : CollectTab.MESSAGES;
        this.currentTab = tab;
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        TabLayout.Tab initialTab = tabLayout2.getTabAt(tab.ordinal());
        if (initialTab != null) {
            // The selection happens before the tab-selected listener is added at 618, so it does
            // not trigger that listener.
            initialTab.select();
        }
        updateTabTitles();
        RecyclerView recyclerView = new RecyclerView(this, null);
        recyclerView.setId(View.generateViewId());
        // Height 0 with the top tied to the tab bar and the bottom to the parent (0 is PARENT_ID)
        // makes the list fill the remaining space.
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(-1, 0);
        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        layoutParams2.topToBottom = tabLayout3.getId();
        layoutParams2.topMargin = (int) ShareUtils.dpToPx(this, 16.0f);
        layoutParams2.bottomToBottom = 0;
        recyclerView.setLayoutParams(layoutParams2);
        this.tableView = recyclerView;
        TextView textView = new TextView(this);
        textView.setTextColor(-3355444);
        textView.setTextSize(ShareUtils.scaledTextSize(this, 30.0f));
        textView.setGravity(17);
        // Visibility 8 is GONE, so the label stays hidden until updateEmptyState decides
        // otherwise; gravity 17 centers its text.
        textView.setVisibility(8);
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(-2, -2);
        // Constraints on all four sides of the parent center the label; the progress bar uses the
        // same constraints.
        layoutParams3.topToTop = 0;
        layoutParams3.bottomToBottom = 0;
        layoutParams3.startToStart = 0;
        layoutParams3.endToEnd = 0;
        textView.setLayoutParams(layoutParams3);
        this.emptyLabel = textView;
        ProgressBar progressBar = new ProgressBar(this);
        ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams4.topToTop = 0;
        layoutParams4.bottomToBottom = 0;
        layoutParams4.startToStart = 0;
        layoutParams4.endToEnd = 0;
        progressBar.setLayoutParams(layoutParams4);
        this.loadingIndicator = progressBar;
        TabLayout tabLayout4 = this.tabLayout;
        if (tabLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Views added later draw on top, so the spinner, added last, sits above the list and the
        // empty label.
        constraintLayout.addView(tabLayout4);
        RecyclerView recyclerView2 = this.tableView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }
        constraintLayout.addView(recyclerView2);
        TextView textView2 = this.emptyLabel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLabel");
            throw null;
        }
        constraintLayout.addView(textView2);
        ProgressBar progressBar2 = this.loadingIndicator;
        if (progressBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingIndicator");
            throw null;
        }
        constraintLayout.addView(progressBar2);
        // Brought to front so that the views added after the title bar do not cover the back
        // button.
        titleBar.backButton.bringToFront();
        setContentView(constraintLayout);
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, new InsetsListener(10));
        ViewCompat.requestApplyInsets(constraintLayout);
        // The adapter's two callbacks are CollectedTopicsActions in modes 2 and 3.
        this.adapter = new MultiTypeAdapter(new CollectedTopicsActions(this, 2), new CollectedTopicsActions(this, 3));
        RecyclerView recyclerView3 = this.tableView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView4 = this.tableView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        if (multiTypeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView4.setAdapter(multiTypeAdapter);
        RecyclerView recyclerView5 = this.tableView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }
        recyclerView5.addOnScrollListener(new MultiScrollListener(11, this));
        TabLayout tabLayout5 = this.tabLayout;
        if (tabLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        tabLayout5.addOnTabSelectedListener(new TabSelectListener(this, 1));
        // The adapter is given the still-empty lists and the tab first. updateEmptyState keeps the
        // label hidden because neither list counts as loaded yet.
        pushToAdapter();
        updateEmptyState();
        // On a fresh instance both loaded flags are false, so both requests start here and run
        // side by side.
        if (!this.messagesLoaded) {
            loadMessages();
        }
        if (this.topicsLoaded) {
            return;
        }
        loadTopics();
    }

    @Override
    public final void onDestroy() {
        // Removal happens before super.onDestroy so the static ShareState collections stop
        // referencing this activity.
        ShareState.callbacks.remove(this.messageListener);
        ShareState.observers.remove(this.topicListener);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.hasResumed) {
            // Later resumes refetch every list that has loaded once and is not loading; lists that
            // have never loaded are left to their first request.
            if (this.messagesLoaded && !this.loadingMessages) {
                loadMessages();
            }
            if (this.topicsLoaded && !this.loadingTopics) {
                loadTopics();
            }
        } else {
            // First resume: reload only lists whose shared version has changed
            int currentMessagesVersion = ShareState.nextSessionId.get();
            if (this.messagesLoaded && currentMessagesVersion != this.lastMessageVersion && !this.loadingMessages) {
                loadMessages();
            }
            int currentTopicsVersion = ShareState.nextRequestId.get();
            if (this.topicsLoaded && currentTopicsVersion != this.lastTopicVersion && !this.loadingTopics) {
                loadTopics();
            }
            this.hasResumed = true;
        }
    }

    public final void updateEmptyState() {
        int ordinal = this.currentTab.ordinal();
        boolean zIsEmpty;
        // Index 0 checks the topics list and index 1 the messages list; any other ordinal throws
        // NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // The label needs both a finished load and an empty list, so it stays hidden while the
            // first request is still pending.
            zIsEmpty = this.messagesLoaded && this.messages.isEmpty();
        } else {
            zIsEmpty = this.topicsLoaded && this.topics.isEmpty();
        }
        TextView textView = this.emptyLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLabel");
            throw null;
        }
        int ordinal2 = this.currentTab.ordinal();
        String text;
        if (ordinal2 != 0) {
            if (ordinal2 != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Tab index 1 says "还没有收藏内容" (no collected content yet), and index 0 says "还没有收藏话题"
            // (no collected topics yet).
            text = "还没有收藏内容";
        } else {
            text = "还没有收藏话题";
        }
        textView.setText(text);
        TextView textView2 = this.emptyLabel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLabel");
            throw null;
        }
        textView2.setVisibility(zIsEmpty ? 0 : 8);
    }

    public final void updateLoadingIndicator() {
        ProgressBar progressBar = this.loadingIndicator;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingIndicator");
            throw null;
        }
        // The spinner stays visible while either request runs and becomes GONE (8) only when both
        // are idle.
        progressBar.setVisibility(!this.loadingMessages && !this.loadingTopics ? 8 : 0);
    }

    public final void updateTabTitles() {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // Tab index 1 shows the messages total and index 0 the topics total; getTabAt returns null
        // if a tab is missing, and that tab is skipped.
        TabLayout.Tab messagesTab = tabLayout.getTabAt(1);
        if (messagesTab != null) {
            int i = this.messageTotal;
            // A count is only added when positive: messageTotal 0 gives plain "内容", while 12 gives
            // d_2.h(12, "内容 ").
            messagesTab.setText(i > 0 ? d_2.h(i, "内容 ") : "内容");
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        TabLayout.Tab topicsTab = tabLayout2.getTabAt(0);
        if (topicsTab != null) {
            int i2 = this.topicTotal;
            topicsTab.setText(i2 > 0 ? d_2.h(i2, "话题 ") : "话题");
        }
    }
}
