/*
 * Runs one of many deferred callbacks, chosen by an integer kind, against a target object and a
 * data payload fixed at construction, plus an int code whose meaning depends on the kind. Most
 * branches finish an asynchronous load or request. They first check that the owning screen is
 * still alive and that code still matches the screen's current load generation or a static token,
 * so late results are dropped, and then update views or shared static state. Fields read through
 * lateinit-style checks throw when they are still null. Kind 16 routes incoming WebSocket text: it
 * records heartbeats, shows in-app overlays, updates badge counts and hands every parsed message
 * to the registered listeners.
 */
package app.bcp;

import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import app.callbacks2.HuatiItem;
import app.campus.ActionItem;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.BadgeStore;
import app.campus.ShowDialogTask;
import app.campus.CampusActivityCard;
import app.campus.CampusActivityStore;
import app.campus.CampusActivityUi;
import app.campus.ContextActivityCallback;
import app.campus.ActivityCallback;
import app.campus.InviteActivityInfo;
import app.campus.Label;
import app.campus.MessageType;
import app.campus.Money;
import app.campus.NoticeTask;
import app.campus.PushActionTask;
import app.campus.VersionChecker;
import app.campus.ActivityTracker2;
import app.campus.RedPacketDialogs;
import app.campus.HintController;
import app.campus.ToastManager;
import com.lordetor.qlb.pages.Bcp.TopicStateStore;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import app.util.HashUtils;
import app.json.JsonObject;
import app.message.FeedItem;
import app.message.ProfileTopic;
import app.lanvivik.CoverInfo;
import app.lanvivik.GuestFeedController;
import kotlin.Result.Failure;
import kotlin.Result;
import app.analytics.AnalyticsRunnable;
import app.ui3.TopicInfo;
import app.ui3.TopicPage;
import app.util.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.pages.Bcp.YzbcpController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusActivitiesViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The four final fields are the only instance state, and each call to run executes exactly one
 * branch of the switch and then returns.
 */
public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run. The typed constructors fix it at 3, 15 and 5, and the others take
     * it as an argument. Any value outside 0 to 17 reaches the default branch, which treats target
     * as a failure callback.
     */
    public final int kind;
    /**
     * Read differently per branch: a load generation compared with the screen's counter (0, 11), a
     * status where 0 means success (1, 2, 12), an adapter position with -1 for none (5), a cuid
     * compared with or shown on the current page (7, 8), a course count (14), a badge counter
     * snapshot (15), a socket generation (16), a pending token (17), or a value passed straight on
     * (3, 4, 6, 9, 10, 13 and default).
     */
    public final int code;
    /**
     * The object the branch acts on, mostly the controller or activity that queued the task.
     * Branches cast it without a type check, so kind and target must agree or the cast fails.
     */
    public final Object target;
    /**
     * The payload: a Result, a JsonObject response, a view, a string key or a Ref holder, cast to
     * the type its branch expects.
     */
    public final Object data;

    public CallbackTask(int code, Object target, Object data, int kind) {
        this.kind = kind;
        this.code = code;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        // Declared ahead of the switch and shared by the branches that need them. Since one call
        // runs one branch, number is 0 on entry to each branch. It then serves as the item count
        // when there is no adapter (7), the pixel index (13), the top inset for the overlays (16)
        // and the notice badge count (15).
        ViewGroup quoteParent = null;
        String userId = null;
        int number = 0;
        switch (kind) {
            case 0:
                {
                    int loadCode = Bcp0Controller.LOAD_CODE;
                    Bcp0Controller activity = (Bcp0Controller) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // A destroyed activity gets no update, so a result arriving after the screen
                    // closed touches no views.
                    if (!activity.isDestroyed()) {
                        int requestId = activity.getLoadGeneration();
                        // Only the result of the newest load is applied. If a refresh raised the
                        // generation to 4 while a request tagged 3 was in flight, that older
                        // result is dropped here.
                        if (this.code == requestId) {
                            Result result = (Result) this.data;
                            Object value = d4.ResultShim.unbox(result);
                            if (!(value instanceof Failure)) {
                                // The raw count goes to the tracker, while the pool status mode is
                                // clamped at zero, so a value of -2 is stored as -2 but shown as
                                // mode 0.
                                ActivityTracker2.setTopicPoolPending(activity, ((Number) value).intValue());
                                activity.setPoolStatusMode(Math.max(((Number) value).intValue(), 0));
                                activity.bindPoolStatus();
                                BottomNavBar bottomNavBar = (BottomNavBar) activity.findViewById(com.lordetor.qlb.R.id.bottomNavBar);
                                // Each lateinit-style check is followed by throw null, so a
                                // missing view or field ends the branch with an exception instead
                                // of continuing with null.
                                if (bottomNavBar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                                    throw null;
                                }
                                // The pending marker on the bottom nav bar is refreshed from the
                                // count saved just above, so the save must come first.
                                ActivityTracker2.refreshPendingState(activity, bottomNavBar);
                                LoadStateView initialContent = activity.initialContent;
                                if (initialContent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("initialContent");
                                    throw null;
                                }
                                // When a retry is already pending, the content view is left as it
                                // is. Otherwise it is marked as laid out and waits for its next
                                // pre-draw pass.
                                if (!initialContent.retryPending) {
                                    initialContent.hasLayout = true;
                                    initialContent.attachPreDrawListener();
                                }
                            }
                            // A failed Result switches the content view to its error state. The
                            // success check above and this failure check split the outcome between
                            // them.
                            if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
                                LoadStateView initialContent = activity.initialContent;
                                if (initialContent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("initialContent");
                                    throw null;
                                }
                                initialContent.showError();
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    int requestCode = BcptalkController.REQUEST_CODE;
                    JsonObject response = (JsonObject) this.target;
                    Intrinsics.checkNotNullParameter(response, "$response");
                    BcptalkController activity = (BcptalkController) this.data;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Code 0 means the background request succeeded. Any other code schedules a
                    // retry, and only while retryCount is positive.
                    if (this.code == 0) {
                        String url = response.optString("bgurl", "");
                        // The URL is compared by its normalized key with the background already
                        // shown. An empty bgurl, or one that maps to the current key, does not
                        // reload the image. onBackgroundReady runs on every success either way.
                        String normalizedKey = BcptalkController.normalizeBgKey(url);
                        Intrinsics.checkNotNull(url);
                        if (url.length() > 0 && !Intrinsics.areEqual(normalizedKey, activity.currentBgUrl)) {
                            activity.loadBackground(url, true);
                        }
                        activity.onBackgroundReady();
                    } else if (activity.retryCount > 0) {
                        // The retry runnable is posted to the main looper after two seconds. This
                        // branch does not change retryCount itself, so the runnable is responsible
                        // for counting down.
                        new Handler(Looper.getMainLooper()).postDelayed(activity.retryRunnable, 2000L);
                    }
                    return;
                }
            case 2:
                {
                    int defaultMode = YzbcpController.DEFAULT_MODE;
                    YzbcpController activity = (YzbcpController) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    JsonObject json = (JsonObject) this.data;
                    Intrinsics.checkNotNullParameter(json, "$response");
                    // The submitting flag and the loading dialog are cleared before the result is
                    // checked, so the screen is released after both success and failure.
                    activity.setSubmitting(false);
                    Dialog dialog = activity.getLoadingDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.setLoadingDialog(null);
                    // Vote caches and topic state in both the activity and its pager adapter are
                    // wiped on every result, not only on success, so a failed submit also discards
                    // the local votes.
                    activity.getVoteCache().clear();
                    TopicStateStore topicStateStore = activity.topicStateStore;
                    if (topicStateStore != null) {
                        topicStateStore.clearAll();
                        TopicPagerAdapter topicPagerAdapter = activity.getPagerAdapter();
                        if (topicPagerAdapter != null) {
                            topicPagerAdapter.activity.getVoteCache().clear();
                            TopicStateStore adapterStateStore = topicPagerAdapter.stateStore;
                            adapterStateStore.clearAll();
                        }
                        // Code 0 shows a short success toast and closes the screen. Other codes
                        // keep it open and show the server's msg, or a fixed failure text when msg
                        // is missing.
                        if (code == 0) {
                            AppUtils.showToast(activity, "提交成功", 700L, MessageType.INFO);
                            activity.finish();
                        } else {
                            String optString = json.optString("msg", "提交失败");
                            Intrinsics.checkNotNull(optString);
                            AppUtils.showToast(activity, optString, 700L, MessageType.INFO);
                        }
                        return;
                    }
                    // Reached only when topicStateStore was never set.
                    Intrinsics.throwUninitializedPropertyAccessException("topicStateStore");
                    throw null;
                }
            case 3:
                {
                    androidx.activity.result.ActivityResultRegistry registry = (androidx.activity.result.ActivityResultRegistry) this.target;
                    Serializable result = (Serializable) this.data;
                    // Hands the result to the registry under the request code given at
                    // construction, so it reaches whichever caller registered that code.
                    registry.dispatchResult(this.code, result);
                    return;
                }
            case 4:
                {
                    int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                    MessageReplyPeekViewController controller = (MessageReplyPeekViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // The loading flag is cleared before the result is examined, so the next page
                    // can be requested whether this one succeeded or failed.
                    controller.profileLoading = false;
                    Object value = d4.ResultShim.unbox(this.data);
                    if (!(value instanceof Failure)) {
                        JsonObject topicPageJson = (JsonObject) value;
                        TopicPage page = app.data.AppUtils.parseTopicPage(this.code, topicPageJson);
                        Iterable currentTopics = (Iterable) controller.profileTopicList;
                        // Ids already held are gathered into a set, and seenIds.add rejects any
                        // cuid that is already there. Duplicates are therefore dropped both
                        // against the current list and within the page. With held cuids 4 and 7
                        // and a page of 7, 9, 9, 12, only 9 and 12 are kept.
                        int idCapacity = CollectionsKt.collectionSizeOrDefault(currentTopics, 10);
                        ArrayList knownIds = new ArrayList<>(idCapacity);
                        for (ProfileTopic topic : (Iterable<ProfileTopic>) currentTopics) {
                            knownIds.add(Integer.valueOf(topic.cuid));
                        }
                        int setCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(knownIds, 12));
                        HashSet seenIds = new HashSet<>(setCapacity);
                        CollectionsKt.toCollection(knownIds, seenIds);
                        Iterable topics = page.topics;
                        ArrayList freshTopics = new ArrayList<>();
                        for (Object topic : topics) {
                            if (seenIds.add(((TopicInfo) topic).cuid)) {
                                freshTopics.add(topic);
                            }
                        }
                        int profileCapacity = CollectionsKt.collectionSizeOrDefault(freshTopics, 10);
                        ArrayList freshProfile = new ArrayList<>(profileCapacity);
                        // Each kept TopicInfo becomes a ProfileTopic. The constructor order is
                        // cuid, first content id, title, short title, which differs from the order
                        // in which the fields are read.
                        for (TopicInfo topicInfo : (ArrayList<TopicInfo>) freshTopics) {
                            int cuid = topicInfo.cuid;
                            String shortTitle = topicInfo.shortTitle;
                            String firstContentId = topicInfo.firstContentId;
                            String title = topicInfo.title;
                            freshProfile.add(new ProfileTopic(cuid, firstContentId, title, shortTitle));
                        }
                        controller.profileTopicList.addAll(freshProfile);
                        // Paging state comes from the page even when every topic was a duplicate,
                        // so the next request still advances to page.nextOffset.
                        controller.nextProfileOffset = page.nextOffset;
                        controller.hasMoreProfileTopics = page.hasMore;
                        controller.mergeTopicList();
                        List topicList = controller.topicList;
                        // The neighbour prefetch is keyed on the cuid at currentIndex after
                        // merging. If the index is out of range, getOrNull gives null and 0 is
                        // passed.
                        FeedItem ownerFeed = (FeedItem) CollectionsKt.getOrNull(topicList, controller.currentIndex);
                        controller.prefetchProfileNeighbor(ownerFeed != null ? ownerFeed.cuid : 0);
                    }
                    // A failed request stops further paging by clearing hasMoreProfileTopics
                    // rather than retrying.
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        controller.hasMoreProfileTopics = false;
                    }
                    return;
                }
            case 5:
                {
                    int noPosition = LanvivikHuatiViewController.NO_POSITION;
                    LanvivikHuatiViewController controller = (LanvivikHuatiViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // Only a failure does anything here. The row was updated before the request
                    // was answered, and this branch undoes that update.
                    if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(this.data)) != null) {
                        AppUtils.showToast(controller, "预约失败", 700L, MessageType.ERROR);
                        int position = this.code;
                        // Position -1 means there is no row to roll back, so only the toast is
                        // shown.
                        if (position != -1) {
                            HuatiItem huatiItem = (HuatiItem) controller.topics.get(position);
                            // Rolls the row back to its unreserved state: the appointment flag
                            // becomes 0, the count goes down by one and the status text is reset.
                            // Then only that row is rebound.
                            huatiItem.appointment = 0;
                            huatiItem.appointmentNumber--;
                            huatiItem.currentStatus = "未预约";
                            RecyclerView.Adapter adapter = controller.huatiAdapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("huatiAdapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                    return;
                }
            case 6:
                {
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = (LanvivikViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    ImageView sourceCover = (ImageView) this.data;
                    Intrinsics.checkNotNullParameter(sourceCover, "$sourceCover");
                    // Leaves reply mode, then calls retryOpenCover with the id from code, the
                    // source image view and a third argument of 0.
                    controller.replyMode = false;
                    SystemClock.elapsedRealtime();
                    ViewPager2 viewPager = controller.viewPager;
                    if (viewPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    viewPager.getCurrentItem();
                    controller.retryOpenCover(this.code, sourceCover, 0);
                    return;
                }
            case 7:
                {
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = (LanvivikViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // The scroll applies only if the page still shows the same cuid, so a task
                    // queued for an earlier page is ignored.
                    if (controller.getCurrentCuid() == this.code) {
                        RecyclerView recyclerView = (RecyclerView) this.data;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The last index is the item count minus one. With 5 items it scrolls to
                        // 4. With no adapter, number is 0 and the result is -1, so nothing
                        // scrolls; an empty adapter gives the same -1.
                        int lastPosition = (adapter != null ? adapter.getItemCount() : number) - 1;
                        if (lastPosition >= 0) {
                            recyclerView.scrollToPosition(lastPosition);
                        }
                    }
                    return;
                }
            case 8:
                {
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = (LanvivikViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // The cover info is read through the Ref when the task runs, so the task sees
                    // whatever element the holder has then, not what it had when the task was
                    // queued.
                    Ref.ObjectRef coverRef = (Ref.ObjectRef) this.data;
                    String coverUrl = ((CoverInfo) coverRef.element).coverUrl;
                    // Empty URLs become null, so showCover receives either a non-empty URL or
                    // null. The page for the same cuid is refreshed right after.
                    String cover = coverUrl.length() <= 0 ? null : coverUrl;
                    String backgroundUrl = ((CoverInfo) coverRef.element).backgroundUrl;
                    String background = backgroundUrl.length() > 0 ? backgroundUrl : null;
                    int cuid = this.code;
                    controller.showCover(cuid, cover, background);
                    controller.refreshPage(cuid);
                    return;
                }
            case 9:
                {
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = (LanvivikViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    JsonObject dict = (JsonObject) this.data;
                    Intrinsics.checkNotNullParameter(dict, "$dict");
                    // Appends the history entry built from dict for the id in code. dict must not
                    // be null.
                    controller.appendHistory(this.code, dict);
                    return;
                }
            case 10:
                {
                    GuestFeedController thread = (GuestFeedController) this.target;
                    Intrinsics.checkNotNullParameter(thread, "this$0");
                    String messageId = (String) this.data;
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    // Forwards to the controller's static retry scheduler with the code, a fixed
                    // second argument of 12, the controller and the message id.
                    GuestFeedController.scheduleHolderRetry(this.code, 12, thread, messageId);
                    return;
                }
            case 11:
                {
                    CampusActivitiesViewController controller = (CampusActivitiesViewController) this.target;
                    int generation = this.code;
                    String userKey = (String) this.data;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // Stale loads are dropped. The screen must be neither finishing nor destroyed,
                    // and the generation captured with the request must still equal loadCounter.
                    if (!controller.isFinishing() && !controller.isDestroyed() && generation == controller.loadCounter) {
                        // If the signed-in user changed after the load began, nothing is rendered
                        // and the user is told to reopen the page.
                        if (!Intrinsics.areEqual(AppUtils.getUserId(controller), userKey)) {
                            controller.showMessage("账号已切换，请重新进入活动");
                        } else {
                            String cachedUserKey = CampusActivityStore.cachedUserKey;
                            // The store's canReply flag gates rendering. When it is false, a
                            // tap-to-retry message is shown instead of cards.
                            if (!CampusActivityStore.canReply) {
                                controller.showMessage("活动加载失败，点击刷新可重试");
                            } else {
                                CampusActivityUi ui = CampusActivityStore.getEntryState(controller);
                                ViewGroup content = controller.contentLayout;
                                if (content == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // The content is cleared first, so each successful run rebuilds
                                // the whole list instead of adding to it.
                                content.removeAllViews();
                                Iterable cards = (Iterable) ui.cards;
                                ArrayList visibleCards = new ArrayList<>();
                                for (Object next : cards) {
                                    CampusActivityCard campusActivityCard = (CampusActivityCard) next;
                                    // With no activity_id extra every card is shown. With one,
                                    // only the card whose cardId equals it is shown.
                                    if ((controller.getIntent().getStringExtra("activity_id") == null
                                            || campusActivityCard.cardId.equals(controller.getIntent().getStringExtra("activity_id")))) {
                                        visibleCards.add(next);
                                    }
                                }
                                // An empty result picks one of two messages: nothing available
                                // when no id was given, or no longer viewable when a specific id
                                // was asked for.
                                if (visibleCards.isEmpty()) {
                                    controller.showMessage((controller.getIntent().getStringExtra("activity_id") == null
                                            ? "当前暂无适用的本校活动"
                                            : "此活动已不可查看，请返回刷新"));
                                } else {
                                    for (CampusActivityCard card : (ArrayList<CampusActivityCard>) visibleCards) {
                                        // Each card gets its own padded layout with a white
                                        // rounded background. Sizes go through dpToPx, so the 18
                                        // and 20 dp padding and the 16 dp corners scale with
                                        // screen density.
                                        LinearLayout layout = new LinearLayout(controller);
                                        layout.setOrientation(1);
                                        layout.setPadding(controller.dpToPx(18), controller.dpToPx(20),
                                                controller.dpToPx(18), controller.dpToPx(20));
                                        GradientDrawable gradientDrawable = new GradientDrawable();
                                        gradientDrawable.setColor(Color.WHITE);
                                        gradientDrawable.setCornerRadius(controller.dpToPx(16));
                                        layout.setBackground(gradientDrawable);
                                        CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                controller.createTextView(card.title, 20.0F, true));
                                        // Status and subtitle rows are added only when they are
                                        // not blank, so cards without them have no empty text
                                        // rows.
                                        String status = card.status;
                                        if (!StringsKt.isBlank(status)) {
                                            CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                    CampusActivitiesViewController.createDefaultTextView(controller, status, 13.0F, 4));
                                        }
                                        String subtitle = card.subtitle;
                                        if (!StringsKt.isBlank(subtitle)) {
                                            CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                    CampusActivitiesViewController.createDefaultTextView(controller, subtitle, 0.0F, 6));
                                        }
                                        // Detail blocks are used only on a single-activity view,
                                        // and only when the card has some. Otherwise the regular
                                        // blocks are shown.
                                        ArrayList blocks;
                                        if (controller.getIntent().getStringExtra("activity_id") == null
                                                || (blocks = card.detailBlocks).isEmpty()) {
                                            blocks = card.blocks;
                                        }
                                        for (Label block : (ArrayList<Label>) blocks) {
                                            CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                    CampusActivitiesViewController.createDefaultTextView(controller, block.describe(), 0.0F, 6));
                                            // A Money block whose kind is "remaining" gets an
                                            // extra small explanatory line right after its own
                                            // row.
                                            if (block instanceof Money && Intrinsics.areEqual(((Money) block).kind, "remaining")) {
                                                CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                        CampusActivitiesViewController.createDefaultTextView(controller,
                                                        "尚未获得，需满足活动条件；不属于可提现余额。",
                                                        12.0F, 4));
                                            }
                                        }
                                        ArrayList actions = card.actions;
                                        ArrayList visibleActions = new ArrayList<>();
                                        for (Object next : actions) {
                                            ActionItem actionItem = (ActionItem) next;
                                            // On a single-activity view, actions of type "detail"
                                            // are left out. In the full list every action is
                                            // shown.
                                            if (!(controller.getIntent().getStringExtra("activity_id") != null
                                                    && actionItem.type.equals("detail"))) {
                                                visibleActions.add(next);
                                            }
                                        }
                                        for (ActionItem action : (ArrayList<ActionItem>) visibleActions) {
                                            Button button = new Button(controller);
                                            button.setText(action.title);
                                            boolean enabled = action.enabled;
                                            // Disabled buttons stay in the layout. A disabled
                                            // action with a non-blank reason also gets that reason
                                            // printed below its button.
                                            button.setEnabled(enabled);
                                            // Each click handler receives the controller, the
                                            // action and the card the action belongs to.
                                            button.setOnClickListener(new ViewClickHandler(controller, action, card, 7));
                                            CampusActivitiesViewController.addWithBottomMargin(layout, controller, button);
                                            if (!enabled) {
                                                String reason = action.reason;
                                                if (!StringsKt.isBlank(reason)) {
                                                    CampusActivitiesViewController.addWithBottomMargin(layout, controller,
                                                            CampusActivitiesViewController.createDefaultTextView(controller, reason, 12.0F, 4));
                                                }
                                            }
                                        }
                                        ViewGroup container = controller.contentLayout;
                                        if (container == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        // Each card fills the width, wraps its height and is
                                        // separated from the next one by a 16 dp bottom margin.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                        params.bottomMargin = controller.dpToPx(16);
                                        container.addView(layout, params);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    ProfileViewController controller = (ProfileViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    JsonObject response = (JsonObject) this.data;
                    Intrinsics.checkNotNullParameter(response, "$response");
                    // Code 0 means an avatar change is allowed, so the photo picker opens. Any
                    // other code shows the server's msg, or a fixed fallback when msg is empty.
                    if (this.code == 0) {
                        HintController picker = controller.loadingSession;
                        if (picker == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("singleImagePicker");
                            throw null;
                        }
                        picker.launchPhotoPicker();
                    } else {
                        String message = response.optString("msg", "");
                        AppUtils.showToast(controller, message.length() == 0 ? "暂时无法更换头像" : message, 1000L,
                                MessageType.INFO);
                    }
                    return;
                }
            case 13:
                {
                    String voucherCode = (String) this.data;
                    VoucherActivity activity = (VoucherActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.QR_CODE;
                    Object result;
                    try {
                        // Encodes the voucher code as a 600 by 600 QR matrix and copies it into an
                        // ARGB_8888 bitmap of the same size.
                        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(voucherCode, format, 600, 600);
                        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                        result = bitmap;
                        int[] pixels = new int[360000];
                        // Black for set modules, white otherwise.
                        for (; number < 360000; number++) {
                            // Pixel i maps to column i % 600 and row i / 600, so index 601 is
                            // column 1, row 1. The array length 360000 is 600 * 600, one entry per
                            // pixel.
                            pixels[number] = matrix.get(number % 600, number / 600) ? -16777216 : -1;
                        }
                        bitmap.setPixels(pixels, 0, 600, 0, 0, 600, 600);
                    } catch (Throwable error) {
                        // Any throwable from encoding or bitmap creation replaces result, so the
                        // check below yields a null bitmap.
                        result = com.bumptech.glide.c_2.n(error);
                    }
                    // When result is a Failure, qrBitmap is null. The main-handler task is posted
                    // either way, with the request code, the bitmap or null, and the voucher code.
                    Bitmap qrBitmap = (Bitmap) (result instanceof Failure ? null : result);
                    Handler handler = activity.mainHandler;
                    int requestCode = this.code;
                    handler.post(new MainThreadTask(activity, requestCode, qrBitmap, voucherCode, 5));
                    return;
                }
            case 14:
                {
                    MyCourseViewController controller = (MyCourseViewController) this.target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    int count = this.code;
                    // A positive count is written into the label, so 3 gives 已选 3 门课. Zero or a
                    // negative count shows the not-selected text instead.
                    if (count > 0) {
                        TextView countLabel = controller.courseCountLabel;
                        if (countLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("courseCountLabel");
                            throw null;
                        }
                        countLabel.setText("已选 " + count + " 门课");
                    } else {
                        TextView countLabel = controller.courseCountLabel;
                        if (countLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("courseCountLabel");
                            throw null;
                        }
                        countLabel.setText("尚未选课");
                    }
                    TextView listLabel = controller.descriptionLabel;
                    if (listLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseListLabel");
                        throw null;
                    }
                    // data holds the description text, which is set regardless of the count.
                    listLabel.setText((String) this.data);
                    return;
                }
            case 15:
                {
                    Context context = (Context) this.target;
                    // The banner flag is reset before the result is read, so it clears whether the
                    // fetch succeeded or not.
                    ToastManager.bannerShown = false;
                    Object value = d4.ResultShim.unbox(this.data);
                    if (!(value instanceof Failure)) {
                        JsonObject jsonObject = (JsonObject) value;
                        BadgeStore badgeStore = BadgeStore.INSTANCE;
                        // The counts apply only if the response has a systemweidu key and
                        // unreadCount still equals code. A system message arriving during the
                        // fetch increments unreadCount, and then this result is ignored.
                        if (BadgeStore.unreadCount.get() == this.code && jsonObject.map.containsKey("systemweidu")) {
                            // Each count defaults to 0 when its key is absent and is clamped at 0
                            // when negative.
                            int systemUnread = jsonObject.optInt(0, "systemweidu");
                            if (systemUnread < 0) {
                                systemUnread = 0;
                            }
                            int replyUnread = jsonObject.optInt(0, "freplyweidu");
                            if (replyUnread < 0) {
                                replyUnread = 0;
                            }
                            int privateUnread = jsonObject.optInt(0, "sixinweidu");
                            if (privateUnread < 0) {
                                privateUnread = 0;
                            }
                            int noticeUnread = replyUnread + systemUnread;
                            // total falls back to the sum of the three counts. With 2 system, 3
                            // reply and 1 private unread and no total field, total is 6.
                            int total = jsonObject.optInt(noticeUnread + privateUnread, "total");
                            if (total < 0) {
                                total = 0;
                            }
                            Handler mainHandler = ToastManager.mainHandler;
                            Activity activity = ToastManager.getTopActivity();
                            Window window;
                            View decorView;
                            if (activity != null && (window = activity.getWindow()) != null) {
                                decorView = window.getDecorView();
                            } else {
                                decorView = null;
                            }
                            if (systemUnread < 0) {
                                systemUnread = 0;
                            }
                            if (total < 0) {
                                total = 0;
                            }
                            // number becomes the notice count, system plus reply, which is 5 in
                            // the example above. It is saved as the navigation badge next to the
                            // existing new-model badge.
                            if (noticeUnread >= 0) {
                                number = noticeUnread;
                            }
                            BadgeStore.saveUnreadCounts(context, systemUnread, total, privateUnread);
                            BadgeStore.saveBadges(context, number, BadgeStore.getNewModelBadge(context));
                            // Every tracked activity gets the new counts through the callback.
                            // Then the bottom bar is refreshed for the top activity's decor view,
                            // or for null when there is none.
                            ActivityTracker2.forEachActivity(new ContextActivityCallback(systemUnread, total, number, context));
                            BadgeStore.refreshBottomBar(context, decorView, true);
                        }
                    }
                    return;
                }
            case 16:
                {
                    okhttp3.WebSocket socket = (okhttp3.WebSocket) this.target;
                    String text = (String) this.data;
                    int currentGeneration = AppWebSocket.generation;
                    // Messages from a socket that has since been replaced are dropped. Both the
                    // generation and the socket instance must match the current ones.
                    if (this.code == currentGeneration && AppWebSocket.webSocket == socket) {
                        // A bare pong, compared after trimming and without regard to case, only
                        // records the heartbeat, marks the socket authenticated and resets the
                        // reconnect counter. Listeners are not called for it.
                        if (StringsKt.equals(StringsKt.trim(text).toString(), "pong", true)) {
                            AppWebSocket.lastHeartbeatMs = SystemClock.elapsedRealtime();
                            AppWebSocket.authenticated = true;
                            AppWebSocket.reconnectAttempts = 0;
                        } else {
                            JsonObject json;
                            try {
                                // Text that the JsonObject constructor rejects is discarded
                                // without notifying listeners.
                                json = new JsonObject(text);
                            } catch (Exception ignored) {
                                return;
                            }
                            // A JSON message of type pong also counts as a heartbeat. Unlike the
                            // bare form, it still goes through dispatch and on to the listeners.
                            if (StringsKt.equals(json.optString("type", ""), "pong", true)) {
                                AppWebSocket.lastHeartbeatMs = SystemClock.elapsedRealtime();
                                AppWebSocket.authenticated = true;
                                AppWebSocket.reconnectAttempts = 0;
                            }
                            Handler handler = ToastManager.mainHandler;
                            String type = HashUtils.optJsonString(json, "type", "", "optString(...)");
                            // The labeled block lets each type leave early with break dispatch.
                            // Only updatebcp and bcp reach the code after the switch.
                            dispatch: {
                                // An empty type skips type handling, but the message still reaches
                                // the listeners below.
                                if (type.length() != 0) {
                                    Locale locale = Locale.ROOT;
                                    String lowerCase = type.toLowerCase(locale);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                    // The switch matches on the hash of the lowercase type and
                                    // then confirms with equals, so a different string whose hash
                                    // collides leaves through break dispatch.
                                    int hashCode = lowerCase.hashCode();
                                    Handler mainHandler = ToastManager.mainHandler;
                                    switch (hashCode) {
                                        case -1949195546:
                                            if (!lowerCase.equals("updatebcp")) {
                                                break dispatch;
                                            }
                                            break;
                                        case -1651906613:
                                            {
                                                if (!lowerCase.equals("wechatpayoutpending")) {
                                                    break dispatch;
                                                }
                                                // A payout-pending message refreshes the pending
                                                // status of the top activity, if there is one, and
                                                // then goes to dispatchMessage.
                                                Activity activity = ToastManager.getTopActivity();
                                                if (activity != null) {
                                                    VersionChecker.refreshPendingStatus(activity);
                                                }
                                                ToastManager.dispatchMessage(json, lowerCase);
                                                break dispatch;
                                            }
                                        case -1289151192:
                                            {
                                                if (!lowerCase.equals("bcpinvitation")) {
                                                    break dispatch;
                                                }
                                                String sub = json.optString("sub", "");
                                                Intrinsics.checkNotNullExpressionValue(sub, "optString(...)");
                                                // The sub field is trimmed and lowercased, so "
                                                // TopicPool " counts as topicpool.
                                                String subType = StringsKt.trim(sub).toString().toLowerCase(locale);
                                                Intrinsics.checkNotNullExpressionValue(subType, "toLowerCase(...)");
                                                // Only invitation and topicpool raise a notice,
                                                // keyed bcpinvitation: followed by the subtype. It
                                                // runs at once when already on the main thread and
                                                // is posted there otherwise.
                                                if (subType.equals("invitation") || subType.equals("topicpool")) {
                                                    String noticeKey = "bcpinvitation:".concat(subType);
                                                    NoticeTask inviteNotice = new NoticeTask(noticeKey, 0);
                                                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                                        inviteNotice.run();
                                                    } else {
                                                        mainHandler.post(inviteNotice);
                                                    }
                                                }
                                                if (subType.equals("topicpool")) {
                                                    // topicpool also queues the dialog task on the main
                                                    // handler.
                                                    mainHandler.post(new ShowDialogTask(false));
                                                }
                                                // Any toast and banner already shown are removed,
                                                // and the subtype is recorded, whether or not an
                                                // overlay follows.
                                                ToastManager.dismissBanner();
                                                ToastManager.dismissToast();
                                                ToastManager.lastMessage = subType;
                                                Context topContext = ToastManager.getTopActivity();
                                                showOverlay: {
                                                    if (topContext != null) {
                                                        // Pages that already show the invitation get no overlay.
                                                        if (subType.equals("topicpool")) {
                                                            // For topicpool the overlay is skipped on
                                                            // TopicPoolVoteController, Bcp0Controller,
                                                            // BcptalkController and BcpeditController. It is
                                                            // shown only on LanvivikViewController,
                                                            // MessageController and ProfileViewController, and
                                                            // only while the has_pending_semi_product flag in
                                                            // AppPrefs is false.
                                                            if (topContext instanceof TopicPoolVoteController
                                                                    || topContext instanceof Bcp0Controller
                                                                    || topContext instanceof BcptalkController
                                                                    || topContext instanceof BcpeditController) {
                                                                break showOverlay;
                                                            }
                                                            ArrayList activities = ActivityTracker2.trackedActivities;
                                                            if (topContext.getApplicationContext()
                                                                    .getSharedPreferences("AppPrefs", 0)
                                                                    .getBoolean("has_pending_semi_product", false)
                                                                    || !(topContext instanceof LanvivikViewController)
                                                                    && !(topContext instanceof MessageController)
                                                                    && !(topContext instanceof ProfileViewController)) {
                                                                break showOverlay;
                                                            }
                                                        } else if (topContext instanceof Bcp0Controller
                                                                || topContext instanceof BcptalkController
                                                                || topContext instanceof BcpeditController) {
                                                            break showOverlay;
                                                        }
                                                        // The overlay needs a non-empty msg and a top
                                                        // activity whose decor view is a FrameLayout. If
                                                        // either is missing, nothing is added, but
                                                        // dispatchMessage still runs.
                                                        String inviteText = HashUtils.optJsonString(json, "msg", "", "optString(...)");
                                                        if (inviteText.length() != 0) {
                                                            Activity activity = ToastManager.getTopActivity();
                                                            if (activity != null) {
                                                                View decorView = activity.getWindow().getDecorView();
                                                                ViewGroup root;
                                                                if (decorView instanceof FrameLayout) {
                                                                    root = (FrameLayout) decorView;
                                                                } else {
                                                                    root = null;
                                                                }
                                                                if (root != null) {
                                                                    Object durationValue = json.opt("dur");
                                                                    // The display time in seconds comes from dur. A
                                                                    // number or a numeric string is used as is, true
                                                                    // gives 1 and false gives 0, and anything else keeps
                                                                    // 3. The result is then raised to at least 1, so dur
                                                                    // "0" shows for 1 second and dur "abc" for 3.
                                                                    int seconds = 3;
                                                                    if (durationValue != null) {
                                                                        if (durationValue instanceof Number) {
                                                                            seconds = ((Number) durationValue).intValue();
                                                                        } else if (durationValue instanceof String) {
                                                                            Integer parsed = StringsKt.toIntOrNull((String) durationValue);
                                                                            if (parsed != null) {
                                                                                seconds = parsed;
                                                                            }
                                                                        } else if (durationValue instanceof Boolean) {
                                                                            if ((Boolean) durationValue) {
                                                                                seconds = 1;
                                                                            } else {
                                                                                seconds = 0;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (seconds < 1) {
                                                                        seconds = 1;
                                                                    }
                                                                    TextView overlay = ToastManager.createBadgeView(activity, inviteText,
                                                                            "app_ws_bcp_inv_overlay",
                                                                            new PushActionTask(activity, 1));
                                                                    // Side margins scale with screen width on a 750-unit
                                                                    // basis. On a 1080 px wide screen, 24 units become
                                                                    // 34 px after truncation.
                                                                    int sideMargin = (int) (24.0F * activity.getResources()
                                                                            .getDisplayMetrics().widthPixels / 750.0F);
                                                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                                                                            -2);
                                                                    params.gravity = 17;
                                                                    // Top system-bar inset, 0 when unknown.
                                                                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
                                                                    if (insets != null) {
                                                                        Insets barInsets = insets.getInsets(1);
                                                                        if (barInsets != null) {
                                                                            number = barInsets.top;
                                                                        }
                                                                    }
                                                                    // The overlay sits at the top inset minus 60 units.
                                                                    // With a width of 1080 px and an 80 px inset, the
                                                                    // margin is 80 minus 86, or -6 px.
                                                                    params.topMargin = number - (int) (60.0F
                                                                            * activity.getResources()
                                                                            .getDisplayMetrics().widthPixels / 750.0F);
                                                                    params.setMarginStart(sideMargin);
                                                                    params.setMarginEnd(sideMargin);
                                                                    // A previous overlay is detached first, so at most
                                                                    // one overlay tracked by toastView is on screen.
                                                                    View previous = ToastManager.toastView;
                                                                    if (previous != null) {
                                                                        ViewParent parent = previous.getParent();
                                                                        ViewGroup parentGroup;
                                                                        if (parent instanceof ViewGroup) {
                                                                            parentGroup = (ViewGroup) parent;
                                                                        } else {
                                                                            parentGroup = null;
                                                                        }
                                                                        if (parentGroup != null) {
                                                                            parentGroup.removeView(previous);
                                                                        }
                                                                    }
                                                                    ToastManager.toastView = overlay;
                                                                    root.addView(overlay, params);
                                                                    overlay.bringToFront();
                                                                    // Hiding is scheduled after the chosen number of
                                                                    // seconds, and the runnable is kept in pendingHide.
                                                                    mainHandler.postDelayed(ToastManager.pendingHide = new AnalyticsRunnable(16),
                                                                            seconds * 1000L);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                ToastManager.dispatchMessage(json, lowerCase);
                                                break dispatch;
                                            }
                                        case -1250584310:
                                            // opschat messages only go to dispatchMessage.
                                            if (!lowerCase.equals("opschat")) {
                                                break dispatch;
                                            }
                                            ToastManager.dispatchMessage(json, lowerCase);
                                            break dispatch;
                                        case -603775662:
                                            {
                                                if (!lowerCase.equals("bcpstarted")) {
                                                    break dispatch;
                                                }
                                                Activity activity = ToastManager.getTopActivity();
                                                // A started session needs a top activity and a
                                                // signed-in user id, which is trimmed. Without
                                                // either, the message is ignored.
                                                if (activity == null) {
                                                    break dispatch;
                                                }
                                                String rawUserId = AppUtils.getUserId(activity);
                                                if (rawUserId != null) {
                                                    userId = StringsKt.trim(rawUserId).toString();
                                                }
                                                if (userId == null) {
                                                    userId = "";
                                                }
                                                int taskId = json.optInt(0, "taskid");
                                                String sessionId = json.optString("session_id", "");
                                                long expiresAt = json.optLong(0L, "expires_at");
                                                if (userId.length() == 0) {
                                                    break dispatch;
                                                }
                                                Integer parsedUserId = StringsKt.toIntOrNull(userId);
                                                int toUserId = json.optInt(0, "to_user_id");
                                                // The message must target this user. The id must
                                                // parse as an int equal to to_user_id, taskid must
                                                // be positive, session_id must be non-empty, and
                                                // expires_at, in seconds, must be later than now.
                                                if (parsedUserId == null || parsedUserId.intValue() != toUserId || taskId <= 0) {
                                                    break dispatch;
                                                }
                                                Intrinsics.checkNotNull(sessionId);
                                                if (sessionId.length() == 0 || expiresAt <= System.currentTimeMillis() / 1000) {
                                                    break dispatch;
                                                }
                                                // The set of started sessions belongs to one user,
                                                // so a different user id clears it before use.
                                                boolean sameUser = Intrinsics.areEqual(ToastManager.seenUserId, userId);
                                                Set startedSessions = ToastManager.startedSessionIds;
                                                if (!sameUser) {
                                                    startedSessions.clear();
                                                    ToastManager.seenUserId = userId;
                                                }
                                                // A session is recorded only when an open
                                                // Bcp0Controller accepts the invite. The set is
                                                // cleared once it holds 512 ids, which keeps its
                                                // size bounded. No dispatchMessage follows for this
                                                // type.
                                                if (activity instanceof Bcp0Controller
                                                        && ((Bcp0Controller) activity).handleTalkInvite(json)) {
                                                    if (startedSessions.size() >= 512) {
                                                        startedSessions.clear();
                                                    }
                                                    startedSessions.add(sessionId);
                                                    ToastManager.dismissToast();
                                                }
                                                break dispatch;
                                            }
                                        case -20309107:
                                            {
                                                if (!lowerCase.equals("bcpquote")) {
                                                    break dispatch;
                                                }
                                                // A quote first clears any toast, banner and pending
                                                // task id. No overlay is shown on BcptalkController
                                                // or BcpeditController.
                                                ToastManager.dismissToast();
                                                ToastManager.dismissBanner();
                                                ToastManager.pendingId = null;
                                                Activity activity = ToastManager.getTopActivity();
                                                if (!(activity instanceof BcptalkController)
                                                        && !(activity instanceof BcpeditController)) {
                                                    Object taskValue = json.opt("taskid");
                                                    int taskId;
                                                    // taskid is accepted as a number, a numeric string
                                                    // or true, which gives 1. Anything else, including a
                                                    // missing value, gives 0, and then no overlay is
                                                    // shown.
                                                    if (taskValue != null) {
                                                        if (taskValue instanceof Number) {
                                                            taskId = ((Number) taskValue).intValue();
                                                        } else if (taskValue instanceof String) {
                                                            Integer parsed = StringsKt.toIntOrNull((String) taskValue);
                                                            if (parsed != null) {
                                                                taskId = parsed;
                                                            } else {
                                                                taskId = 0;
                                                            }
                                                        } else if (taskValue instanceof Boolean && (Boolean) taskValue) {
                                                            taskId = 1;
                                                        } else {
                                                            taskId = 0;
                                                        }
                                                    } else {
                                                        taskId = 0;
                                                    }
                                                    String quoteText = HashUtils.optJsonString(json, "msg", "", "optString(...)");
                                                    // A blank msg is replaced by a default quote text.
                                                    if (quoteText.length() == 0) {
                                                        quoteText = "有人引用我";
                                                    }
                                                    if (taskId > 0) {
                                                        Activity overlayActivity = ToastManager.getTopActivity();
                                                        if (overlayActivity != null) {
                                                            View decorView = overlayActivity.getWindow().getDecorView();
                                                            ViewGroup root;
                                                            if (decorView instanceof FrameLayout) {
                                                                root = (FrameLayout) decorView;
                                                            } else {
                                                                root = null;
                                                            }
                                                            if (root != null) {
                                                                // pendingId is set to the parsed task id only when
                                                                // the overlay is actually added.
                                                                ToastManager.pendingId = taskId;
                                                                TextView overlay = ToastManager.createBadgeView(overlayActivity, quoteText,
                                                                        "app_ws_bcp_quote_overlay",
                                                                        new PushActionTask(overlayActivity, 0));
                                                                int sideMargin = (int) (24.0F * overlayActivity.getResources()
                                                                        .getDisplayMetrics().widthPixels / 750.0F);
                                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                                                                        -2);
                                                                params.gravity = 17;
                                                                // Top system-bar inset, 0 when unknown.
                                                                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
                                                                if (insets != null) {
                                                                    Insets barInsets = insets.getInsets(1);
                                                                    if (barInsets != null) {
                                                                        number = barInsets.top;
                                                                    }
                                                                }
                                                                params.topMargin = number - (int) (60.0F
                                                                        * overlayActivity.getResources().getDisplayMetrics().widthPixels
                                                                        / 750.0F);
                                                                params.setMarginStart(sideMargin);
                                                                params.setMarginEnd(sideMargin);
                                                                // The previous banner is detached before the new one
                                                                // is stored, so only one quote overlay is present at
                                                                // a time.
                                                                View previous = ToastManager.bannerView;
                                                                if (previous != null) {
                                                                    ViewParent parent = previous.getParent();
                                                                    if (parent instanceof ViewGroup) {
                                                                        quoteParent = (ViewGroup) parent;
                                                                    }
                                                                    if (quoteParent != null) {
                                                                        quoteParent.removeView(previous);
                                                                    }
                                                                }
                                                                ToastManager.bannerView = overlay;
                                                                root.addView(overlay, params);
                                                                overlay.bringToFront();
                                                                // The overlay starts slightly faded and shrunk at
                                                                // 0.92 and grows to full size and opacity over 300
                                                                // ms. Its removal runs after 5 seconds through
                                                                // pendingRemove.
                                                                overlay.setAlpha(0.92F);
                                                                overlay.setScaleX(0.92F);
                                                                overlay.setScaleY(0.92F);
                                                                overlay.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F)
                                                                        .setDuration(300L).start();
                                                                mainHandler.postDelayed(ToastManager.pendingRemove = new AnalyticsRunnable(13), 5000L);
                                                            }
                                                        }
                                                    }
                                                }
                                                // dispatchMessage runs for every bcpquote, whether
                                                // or not an overlay was shown.
                                                ToastManager.dispatchMessage(json, lowerCase);
                                                break dispatch;
                                            }
                                        case 97359:
                                            if (!lowerCase.equals("bcp")) {
                                                break dispatch;
                                            }
                                            break;
                                        case 3446776:
                                            {
                                                // A JSON pong needs nothing more here, because its
                                                // heartbeat was recorded above.
                                                lowerCase.equals("pong");
                                                break dispatch;
                                            }
                                        case 27842810:
                                            {
                                                if (!lowerCase.equals("campusverificationchanged")) {
                                                    break dispatch;
                                                }
                                                // campusverificationchanged posts a runnable to the
                                                // main handler and is then dispatched.
                                                mainHandler.post(new AnalyticsRunnable(14));
                                                ToastManager.dispatchMessage(json, lowerCase);
                                                break dispatch;
                                            }
                                        case 1319209720:
                                            {
                                                if (!lowerCase.equals("systemmessage")) {
                                                    break dispatch;
                                                }
                                                Context appContext = ToastManager.getAppContext();
                                                // A system message needs the application context.
                                                // Without it, the badge counts stay unchanged.
                                                if (appContext == null) {
                                                    break dispatch;
                                                }
                                                BadgeStore badgeStore = BadgeStore.INSTANCE;
                                                Activity activity = ToastManager.getTopActivity();
                                                Window window;
                                                View decorView;
                                                if (activity != null && (window = activity.getWindow()) != null) {
                                                    decorView = window.getDecorView();
                                                } else {
                                                    decorView = null;
                                                }
                                                // Incrementing unreadCount makes any unread-count
                                                // fetch already in flight stale, so its later result
                                                // does not overwrite the values set here.
                                                BadgeStore.unreadCount.incrementAndGet();
                                                // System unread becomes at least 1 and total at
                                                // least the system count. With stored values of 0
                                                // and 0, both become 1, and the navigation badge
                                                // likewise becomes at least 1.
                                                int systemUnread = Math.max(1, BadgeStore.getSystemUnread(appContext));
                                                int total = Math.max(systemUnread, BadgeStore.getMessageUnread(appContext));
                                                BadgeStore.saveUnreadCounts(appContext, systemUnread, total, null);
                                                BadgeStore.saveBadges(appContext, Math.max(1, BadgeStore.getNavigateBadge(appContext)),
                                                        BadgeStore.getNewModelBadge(appContext));
                                                ActivityTracker2.forEachActivity(new ActivityCallback(systemUnread, total, 1));
                                                BadgeStore.refreshBottomBar(appContext, decorView, true);
                                                ToastManager.dispatchMessage(json, lowerCase);
                                                break dispatch;
                                            }
                                        default:
                                            break dispatch;
                                    }
                                    // Reached only by "updatebcp" and "bcp".
                                    NoticeTask notice = new NoticeTask(lowerCase, 0);
                                    // The notice runs at once when already on the main thread and
                                    // is posted otherwise. The dialog task is always posted.
                                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                        notice.run();
                                    } else {
                                        mainHandler.post(notice);
                                    }
                                    mainHandler.post(new ShowDialogTask(false));
                                }
                            }
                            // Every parsed message goes to all listeners, whatever its type and
                            // whether or not it was handled above. A listener that throws is
                            // logged, and the remaining listeners still run.
                            Iterator iterator = AppWebSocket.listeners.iterator();
                            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                            while (iterator.hasNext()) {
                                MessageDispatcher listener = (MessageDispatcher) iterator.next();
                                try {
                                    listener.handleMessage(json, text);
                                } catch (Exception error) {
                                    Log.e("AppWebSocket", "listener error", error);
                                }
                            }
                        }
                    }
                    return;
                }
            case 17:
                {
                    String userKey = (String) this.data;
                    int pendingToken = RedPacketDialogs.pendingCount;
                    // Results are used only if pendingCount still equals the token this task
                    // carries. On a mismatch nothing happens, and the waiting callbacks stay
                    // queued.
                    if (this.code == pendingToken) {
                        Object campaigns;
                        // Campaigns are built only when the signed-in user is the same. After an
                        // account switch the callbacks receive an empty list.
                        if (Intrinsics.areEqual(AppUtils.getUserId((Context) this.target), userKey)) {
                            String cachedUserKey = CampusActivityStore.cachedUserKey;
                            ArrayList activities = CampusActivityStore.getVisibleActivities();
                            RedPacketDialogs dialogs = RedPacketDialogs.INSTANCE;
                            ArrayList parsedCampaigns = new ArrayList<>();
                            campaigns = parsedCampaigns;
                            for (JsonObject activityJson : (ArrayList<JsonObject>) activities) {
                                // Each visible activity JSON is parsed separately, so one that
                                // parses to null does not stop the others.
                                InviteActivityInfo campaign = RedPacketDialogs.parseInviteActivity(activityJson);
                                // Activities that parseInviteActivity rejects (null) are left out rather
                                // than passed on.
                                if (campaign != null) {
                                    parsedCampaigns.add(campaign);
                                }
                            }
                        } else {
                            campaigns = kotlin.collections.EmptyList.INSTANCE;
                        }
                        ArrayList queue = RedPacketDialogs.queue;
                        // The queue is copied and cleared before the callbacks run. A callback
                        // that queues again therefore waits for the next result instead of being
                        // called in this loop, and every callback gets the same list.
                        List callbacks = CollectionsKt.toList(queue);
                        queue.clear();
                        for (Function1 callback : (List<Function1>) callbacks) {
                            callback.invoke(campaigns);
                        }
                    }
                    return;
                }
            default:
                {
                    Function1 callback = (Function1) this.target;
                    // target must be a callback and data a JsonObject. A non-blank msg becomes the
                    // exception text. A blank msg is replaced by a text built with the code, and
                    // the exception is delivered to the callback as a failure.
                    String message = ((JsonObject) this.data).optString("msg", "");
                    String errorText = StringsKt.isBlank(message)
                            ? androidx.activity.result.d_2.o(new StringBuilder("Request failed ("), this.code, ")") : message;
                    HashUtils.deliverFailure(com.bumptech.glide.c_2.n(new Exception(errorText)), callback);
                    return;
                }
        }
    }

    /**
     * Builds an activity-result task: kind 3 forwards the serializable result under code to the
     * registry.
     */
    public CallbackTask(androidx.activity.result.ActivityResultRegistry target, int code, Serializable serializable) {
        kind = 3;
        this.target = target;
        this.code = code;
        data = (Serializable) serializable;
    }

    /**
     * Builds the unread-count task, kind 15. data is the fetch Result, and code is compared with
     * BadgeStore.unreadCount when the task runs.
     */
    public CallbackTask(Result data, int code, Context target) {
        kind = 15;
        this.data = data;
        this.code = code;
        this.target = target;
    }

    /**
     * Builds the reservation rollback task, kind 5, with the adapter position, or -1 for none, in
     * code.
     */
    public CallbackTask(Result data, LanvivikHuatiViewController target, int code) {
        kind = 5;
        this.data = data;
        this.target = target;
        this.code = code;
    }

    /**
     * General form that takes target first and code second. The general constructors differ only
     * in argument order.
     */
    public CallbackTask(Object target, int code, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.data = data;
    }

    /**
     * General form that takes data before code, for callers that hold the payload first.
     */
    public CallbackTask(Object target, Object data, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.code = code;
    }
}
