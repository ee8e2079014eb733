/*
 * Builds the messages screen entirely in code and keeps its reply and system lists in step with
 * the server. onCreate lays out the top tabs, a three-page pager, a hidden bottom wrapper, the
 * bottom bar, a centered spinner and a dimmed overlay for the action sheets. It then opens the tab
 * named by the "tab" extra and starts the reply, system and unread-count requests. Replies are
 * paged: reloadMessages fetches page 0, and applyResponse advances pageIndex and sets the "more"
 * flag that loadMoreReplies checks, while loadSequence lets a newer reload drop older answers.
 * isRequesting and replyRequesting together drive the spinner and the empty views.
 */
package com.lordetor.qlb.pages.Message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bcp.MultiScrollListener;
import app.bcp.PageSwipeListener;
import app.bcp.ReportUploadErrorCoroutine;
import app.campus.ActivityTracker2;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.BadgeStore;
import app.comment.actions.ListPageAdapter;
import app.json.JsonArray;
import app.json.JsonObject;
import app.message.ContentAdapter;
import app.message.FeedbackView;
import app.message.MessageActionHandler;
import app.message.MessageKind;
import app.message.MessageRunnable;
import app.message.MessageTabAction;
import app.message.ReplyMessage;
import app.message.SystemMessage;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.BottomAction.ReplyBottomActionView;
import com.lordetor.qlb.pages.BottomAction.SystemBottomActionView;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages tab (回复 / 系统 / 反馈): a top tab bar over a pager with the reply list, the system
 * list and the feedback form, and the bottom tab bar. Opened by the bottom bar
 * (Navigator.openMessageTab) and by MainActivity's push_route=messages. The work of each event is in
 * the app/message helpers: MessageActionHandler (kinds 0..5), MessageTabAction (modes 0..9) and
 * MessageRunnable (modes 0..2).
 */
public final class MessageController extends AppCompatActivity {
    /**
     * Tab opened when the intent has no "tab" extra; 0 is the reply page.
     */
    public static final int DEFAULT_TAB = 0;
    public static final int STABLE = 0;
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_FLAG = 0;
    /** Reply and system list endpoints, paged by "page". */
    static final String REPLY_LIST_URL = "https://service.example/app1/replymailbox";
    static final String SYSTEM_LIST_URL = "https://service.example/app1/systemmailbox";

    public ViewPager2 messagePager;
    public MessageTopTabBar messageTopTabBar;
    public BottomNavBar bottomNavBar;
    public MessageKind currentKind = MessageKind.REPLY;
    /**
     * Set from a reply list response's "unread" field by applyResponse.
     */
    public int unreadReplyCount;
    public ContentAdapter replyAdapter;
    public List replyMessages = new ArrayList();
    public boolean repliesShown;
    public boolean hasSystemMessages;
    public FeedbackView feedbackView;
    public View linearlayout_message_chatinputwrapper;
    public ReplyBottomActionView replyActionView;
    public SystemBottomActionView systemActionView;
    /**
     * True while the system list request runs; it keeps the spinner on and the system empty view
     * hidden.
     */
    public boolean isRequesting;
    /**
     * True while the first reply page loads; reloadMessages clears it when its answer is still
     * current.
     */
    public boolean replyRequesting;
    public boolean needsReload;
    /**
     * Next reply page to request: 0 on reload, then one higher after each applied response.
     */
    public int pageIndex;
    public int scrollPosition;
    public int savedScrollPosition = -1;
    public int systemRefreshCount;
    /**
     * Raised by every reloadMessages; an answer whose captured value no longer matches it is
     * dropped.
     */
    public int loadSequence;
    /**
     * Blocks overlapping next-page requests; reloadMessages resets it.
     */
    public boolean loadingMore;
    public boolean loadMorePending;
    /**
     * Starts true, so the first scroll to the end may ask for the next page; a response whose
     * "more" is not 1 sets it false.
     */
    public boolean hasMoreReplies = true;
    /** The system list: the rows, the rows by id and the adapter (ListPageAdapter mode 2). */
    public final ArrayList messages = new ArrayList();
    public final LinkedHashMap messageMap = new LinkedHashMap();
    public final kotlin.Lazy adapterLazy = kotlin.LazyKt.lazy(new MessageTabAction(this, 3));
    /**
     * adapter and adapterLazy are the same Lazy, and noticeItems and noticesById are the very
     * objects held in messages and messageMap, so changes made through one name show through the
     * other.
     */
    public final kotlin.Lazy adapter = adapterLazy;
    public final ArrayList noticeItems = messages;
    public final Map noticesById = messageMap;
    public TextView replyEmptyView;
    public TextView systemEmptyView;
    public ProgressBar loadingIndicator;
    public RecyclerView replyList;
    public RecyclerView systemList;
    /** Refreshes the shown system list on a "systemmessage" push (ToastManager.listeners). */
    public final app.bcp.ActionHandler systemPushListener = new app.bcp.ActionHandler(10, this);

    /**
     * Builds the view tree first, because the callbacks started at the end touch these views. It
     * then registers the screen and the push listener, selects the starting tab, and starts the
     * reply, system and unread-count loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFF5F5F5);
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));

        messageTopTabBar = new MessageTopTabBar(this, null);
        // Height of 88 design units, converted to pixels by designToPx.
        column.addView(messageTopTabBar, new LinearLayout.LayoutParams(-1, (int) app.campus.ShareUtils.designToPx(this, 88f)));
        messageTopTabBar.setOnReplyTapped(new MessageTabAction(this, 0));
        messageTopTabBar.setOnSystemTapped(new MessageTabAction(this, 1));
        messageTopTabBar.setOnFeedbackTapped(new MessageTabAction(this, 2));

        // Page 0: replies.
        replyAdapter = new ContentAdapter(replyMessages, this, new MessageActionHandler(this, 0), new MessageActionHandler(this, 1));
        replyList = new RecyclerView(this);
        replyList.setLayoutManager(new LinearLayoutManager(this));
        replyList.setAdapter(replyAdapter);
        replyList.addOnScrollListener(new MultiScrollListener(5, this));
        replyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 20 rows, a downward scroll (dy > 0) that shows index 19 meets 19 >= 20 - 1
                // and calls loadMoreReplies. That method itself ignores repeated calls while a
                // page is loading or once no pages remain.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page is asked for once the last row shows.
                if (dy > 0 && lm != null && lm.findLastVisibleItemPosition() >= replyMessages.size() - 1) {
                    loadMoreReplies();
                }
            }
        });
        // MessageTabAction modes 4 and 5 return the empty-state text views; page() stacks each one
        // over its list.
        replyEmptyView = (TextView) new MessageTabAction(this, 4).invoke();
        FrameLayout replyPage = page(replyList, replyEmptyView);
        // Page 1: system messages.
        systemList = new RecyclerView(this);
        systemList.setLayoutManager(new LinearLayoutManager(this));
        // Getting the lazy value here creates the system adapter before the list is ever shown.
        systemList.setAdapter((RecyclerView.Adapter) adapterLazy.getValue());
        systemEmptyView = (TextView) new MessageTabAction(this, 5).invoke();
        FrameLayout systemPage = page(systemList, systemEmptyView);
        // Page 2: the feedback form.
        feedbackView = new FeedbackView(this, true);
        FrameLayout feedbackPage = page(feedbackView, null);
        ArrayList<FrameLayout> pages = new ArrayList<>();
        pages.add(replyPage);
        pages.add(systemPage);
        pages.add(feedbackPage);

        messagePager = new ViewPager2(this);
        messagePager.setAdapter(new ListPageAdapter(3, pages));
        // With three pages, a limit of 2 keeps every page alive: from page 0, both page 1 and page
        // 2 are within reach, so the lists and the feedback form stay attached while swiping.
        messagePager.setOffscreenPageLimit(2);
        messagePager.registerOnPageChangeCallback(new PageSwipeListener(3, this));
        // Height 0 with weight 1 gives the pager all the column height that the tab bar, the
        // wrapper and the bottom bar leave.
        column.addView(messagePager, new LinearLayout.LayoutParams(-1, 0, 1f));

        // Bottom container for the system and feedback pages; gone on the reply page.
        LinearLayout inputWrapper = new LinearLayout(this);
        inputWrapper.setOrientation(LinearLayout.VERTICAL);
        inputWrapper.setVisibility(View.GONE);
        linearlayout_message_chatinputwrapper = inputWrapper;
        column.addView(inputWrapper, new LinearLayout.LayoutParams(-1, -2));

        bottomNavBar = new BottomNavBar(this, 3);
        bottomNavBar.setId(R.id.bottomNavBar);
        bottomNavBar.setOnLanvivikTapped(new MessageTabAction(this, 6));
        bottomNavBar.setOnVerifyButtonTapped(new MessageTabAction(this, 7));
        bottomNavBar.setOnMessageButtonTapped(new MessageTabAction(this, 8));
        bottomNavBar.setOnProfileButtonTapped(new MessageTabAction(this, 9));
        column.addView(bottomNavBar, new LinearLayout.LayoutParams(-1, -2));

        loadingIndicator = new ProgressBar(this);
        loadingIndicator.setVisibility(View.GONE);
        // Added to the root frame, not the column, so the spinner floats centered over the whole
        // screen.
        root.addView(loadingIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        // The action sheets of a long-pressed reply or system message.
        FrameLayout actionContainer = new FrameLayout(this);
        actionContainer.setId(R.id.system_action_container);
        actionContainer.setVisibility(View.GONE);
        // Translucent black backdrop; a tap on it, outside the sheets, closes them.
        actionContainer.setBackgroundColor(0x66000000);
        actionContainer.setOnClickListener(v -> hideBottomAction());
        // The stubs inflate nothing by themselves. replyActionView and systemActionView stay null
        // until assigned, which hideBottomAction allows for.
        ViewStub replyStub = new ViewStub(this);
        replyStub.setId(R.id.reply_action_stub);
        replyStub.setLayoutResource(R.layout.view_reply_bottom_action);
        ViewStub systemStub = new ViewStub(this);
        systemStub.setId(R.id.system_action_stub);
        systemStub.setLayoutResource(R.layout.view_system_bottom_action);
        actionContainer.addView(replyStub, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        actionContainer.addView(systemStub, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        root.addView(actionContainer, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        ActivityTracker2.register(this);
        // The listener field is final, so the instance registered here is the same one onDestroy
        // hands to ViewActionRunner.
        app.campus.ToastManager.listeners.add(systemPushListener);
        // The bar and the pager are set to the same index, and false skips the page animation; a
        // "tab" extra of 1 opens the system page.
        int tab = getIntent().getIntExtra("tab", DEFAULT_TAB);
        messageTopTabBar.selectTab(tab);
        messagePager.setCurrentItem(tab, false);
        reloadMessages();
        reloadSystemMessages();
        refreshUnreadCount();
    }

    /**
     * Wraps a page's content in a full-size frame. When an empty view is given, it is added second
     * so it draws above the list whenever it is visible.
     */
    private FrameLayout page(View content, View empty) {
        FrameLayout frame = new FrameLayout(this);
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        if (empty != null) {
            frame.addView(empty, new FrameLayout.LayoutParams(-1, -1));
        }
        return frame;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, with the same listener instance that onCreate added to
        // ToastManager.listeners.
        new app.interest.ViewActionRunner(19, systemPushListener).invoke();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the dots each time the screen comes back to the front, from the counts saved in
        // preferences.
        refreshBadges();
    }

    public MessageKind getMessageKind() {
        return currentKind;
    }

    /** Reply rows of a list response ("msg" array). */
    public static List parseReplies(JsonArray array) {
        ArrayList list = new ArrayList();
        // A null array gives an empty list. Missing fields fall back to "" or 0, so a row is built
        // even from a sparse object.
        if (array == null) {
            return list;
        }
        int size = array.values.size();
        for (int i = 0; i < size; i++) {
            JsonObject o = array.getObject(i);
            list.add(new ReplyMessage(o.optString("id", ""), o.optString("postid", ""), o.optInt("userid", 0),
                    o.optString("username", ""), o.optString("content", ""), o.optString("time", ""),
                    o.optInt("type", 0), o.optInt("posttype", 0), o.optInt("cuid", 0), o.optString("anchor_id", ""),
                    o.optString("image", ""), o.optInt("image_count", 0), o.optString("title", "")));
        }
        return list;
    }

    /**
     * Replaces the contents in place, so the list object stays the same and noticeItems still
     * refers to it.
     */
    public void setMessages(List list) {
        messages.clear();
        messages.addAll(list);
    }

    /**
     * Unlike setMessages, this swaps the reference rather than the contents.
     */
    public void setReplyMessages(List list) {
        replyMessages = list;
    }

    /** Counts and paging fields of a reply list response. */
    public void applyResponse(JsonObject response) {
        unreadReplyCount = response.optInt("unread", 0);
        // Only a "more" of exactly 1 keeps paging; 0, any other value or a missing field ends it.
        // pageIndex then advances: after page 0 it is 1, the page loadMoreReplies asks for next.
        hasMoreReplies = response.optInt("more", 0) == 1;
        pageIndex++;
    }

    /** First page of replies. */
    public void reloadMessages() {
        // Each reload takes a new sequence number. If a second reload starts before this answer
        // arrives, loadSequence moves past seq and the check below drops this answer. Resetting
        // loadingMore lets paging start over.
        int seq = ++loadSequence;
        pageIndex = 0;
        loadingMore = false;
        replyRequesting = true;
        updateLoadingIndicator();
        HashMap params = new HashMap();
        params.put("page", 0);
        ApiClient.request(REPLY_LIST_URL, params, "POST", this, null, result -> {
            Object value = d4.ResultShim.unbox(result);
            runOnUiThread(() -> {
                if (seq != loadSequence) {
                    return;
                }
                replyRequesting = false;
                // On failure the current rows stay; only the flag, the spinner and the empty views
                // are updated.
                if (!(value instanceof kotlin.Result.Failure)) {
                    JsonObject response = (JsonObject) value;
                    applyResponse(response);
                    replyMessages = new ArrayList(parseReplies(response.optArray("msg")));
                    // Called from the UI thread, runOnUiThread runs this at once, before the
                    // spinner and the empty state are updated.
                    runOnUiThread(new MessageRunnable(this, 0));
                }
                updateLoadingIndicator();
                updateEmptyState();
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Next page of replies, from the reply list's scroll listener. */
    public void loadMoreReplies() {
        // Ignored while a page is loading, or after a response said there are no more pages.
        if (loadingMore || !hasMoreReplies) {
            return;
        }
        loadingMore = true;
        loadMorePending = true;
        HashMap params = new HashMap();
        params.put("page", pageIndex);
        // The callback receives loadSequence as it stands now; any reload started afterwards
        // raises loadSequence above that value.
        ApiClient.request(REPLY_LIST_URL, params, "POST", this, null, new app.bcp.BcpTalkActionCallback(this, loadSequence, 2));
    }

    public void reloadSystemMessages() {
        // While isRequesting is true, the spinner stays visible and updateEmptyState keeps the
        // system empty view hidden.
        isRequesting = true;
        updateLoadingIndicator();
        HashMap params = new HashMap();
        params.put("page", 0);
        ApiClient.request(SYSTEM_LIST_URL, params, "POST", this, null,
                new ReportUploadErrorCoroutine(this, 23, new MessageActionHandler(this, 2)));
    }

    /** A tap on the system tab while it shows, or a "systemmessage" push. */
    public void refreshSystemMessages() {
        // Scrolls back to the first row, since the reload starts again at page 0.
        systemList.scrollToPosition(0);
        reloadSystemMessages();
    }

    public void refreshMessages() {
        reloadMessages();
        reloadSystemMessages();
    }

    public void reload() {
        refreshMessages();
    }

    public void updateLoadingIndicator() {
        // The spinner shows while either list loads; the empty views are left as they are while
        // the system request runs.
        loadingIndicator.setVisibility(isRequesting || replyRequesting ? View.VISIBLE : View.GONE);
        if (!isRequesting) {
            updateEmptyState();
        }
    }

    public void updateEmptyState() {
        // The reply empty text shows only when repliesShown is set and the list is empty. The
        // system one shows only when no system request runs and no rows are held.
        replyEmptyView.setVisibility(repliesShown && replyMessages.isEmpty() ? View.VISIBLE : View.GONE);
        systemEmptyView.setVisibility(!isRequesting && messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showSystemPanel() {
        hideBottomAction();
        refreshSystemMessages();
        updateEmptyState();
    }

    public void showReplyPanel() {
        hideBottomAction();
        // Reloads only while replies are not yet shown; otherwise the current list stays.
        if (!repliesShown) {
            reloadMessages();
        }
        updateEmptyState();
    }

    /** The bottom bar's messages button while this tab shows: back to the top and reload. */
    public void onMessageTabReselected() {
        if (currentKind == MessageKind.SYSTEM) {
            refreshSystemMessages();
        } else {
            replyList.scrollToPosition(0);
            reloadMessages();
        }
    }

    /** Unread counts from /app1/totalmailbox, saved as the app's reader of that answer does (CallbackTask 15,
     *  skipped when a push came after the request); then the badges are redrawn. */
    public void refreshUnreadCount() {
        kotlin.jvm.functions.Function1 save = new app.bcp.BcpTalkActionCallback(BadgeStore.unreadCount.get(), this, 8);
        ApiClient.requestDefaults("https://app-backend.example/app1/totalmailbox", Collections.emptyMap(), null, this, null, result -> {
            save.invoke(result);
            // Posted after save has run, so refreshBadges reads the counts just stored.
            app.campus.ToastManager.mainHandler.post(this::refreshBadges);
            return kotlin.Unit.INSTANCE;
        }, 20);
    }

    public void refreshBadges() {
        SharedPreferences prefs = getSharedPreferences("AppPrefs", 0);
        // The system dot follows the stored "systemweidu" count and shows only when it is above 0;
        // the feedback dot is always hidden here.
        messageTopTabBar.systemDot.setVisibility(prefs.getInt("systemweidu", 0) > 0 ? View.VISIBLE : View.GONE);
        messageTopTabBar.feedbackDot.setVisibility(View.GONE);
        BadgeStore.refreshBottomBar(this, getWindow().getDecorView(), false);
    }

    public void hideBottomAction() {
        // Looked up by id each time; a missing container or action view is skipped.
        View container = findViewById(R.id.system_action_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (replyActionView != null) {
            replyActionView.setVisibility(View.GONE);
        }
        if (systemActionView != null) {
            systemActionView.setVisibility(View.GONE);
        }
    }

    public void dismissActionMenu() {
        hideBottomAction();
    }

    public void onDialogCancelled() {
        hideBottomAction();
    }

    /** A short spinner while a report is sent; the result shows as a toast. */
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // After 1.5 s, updateLoadingIndicator hides the spinner again unless a list request is
        // still running.
        loadingIndicator.postDelayed(this::updateLoadingIndicator, 1500);
    }

    @Override
    public void onBackPressed() {
        View container = findViewById(R.id.system_action_container);
        // Back first closes an open action sheet and stays on the screen; only when no sheet is
        // open does the activity handle back normally.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            hideBottomAction();
            return;
        }
        super.onBackPressed();
    }
}
