/*
 * Runs one of many small UI tasks. The mode fixed at construction picks a handler in run(), and
 * target is the single object that handler works on, cast to the type that mode expects. Modes 0,
 * 4 and 5 also branch on the target's runtime type, so one mode serves several posters. Handlers
 * cache a phone-auth config and release waiting callbacks, refresh a followers list, report
 * visible list items, show a dialog or failure toasts, start a privacy-version request on the
 * login page, and fit a touch listener to a group pager.
 */
package app.lanvivik;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bcp.CompletionCallback;
import app.bcp.MixedListAdapter;
import app.bcp.ModeTouchListener;
import app.campus.ApiClient;
import app.campus.GroupPagerDialog;
import app.campus.MessageType;
import app.data.AppUtils;
import app.login.PrivacyVersionCallback;
import app.message.LanvivikRequest;
import app.message.LanvivikPeekManager;
import app.ui3.CollectedReply;
import app.ui3.FollowerHeaderHolder;
import app.ui3.ListTab;
import app.ui3.LanviVikTabView;
import app.ui3.TopicInfo;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import com.lordetor.qlb.pages.login.LoginViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Both fields are final and set only by the constructor, so the handler and the object it acts on
 * stay fixed for the life of an instance.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the handler in run(): values 0 to 13 have their own cases, and any other value
     * reaches runDefault.
     */
    public final int mode;

    /**
     * The caller must pass a target whose type matches the mode. Each handler casts target without
     * checking, so a mismatch throws ClassCastException when run() executes, not here.
     */
    public DispatchRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 0 serves three posters, told apart by the target: the guest feed runs its next
    // preloads, the WeChat callback page closes, a deferred action runs.
    private final void run0() {
        if (this.target instanceof GuestFeedController) {
            ((GuestFeedController) this.target).drainPreloadQueue();
            return;
        }
        if (this.target instanceof com.lordetor.qlb.wxapi.WXEntryActivity) {
            ((com.lordetor.qlb.wxapi.WXEntryActivity) this.target).closePage();
            return;
        }
        // Any target that is neither of the two types above must be a DeferredAction; for anything
        // else this cast throws.
        DeferredAction action = (DeferredAction) this.target;
        Intrinsics.checkNotNullParameter(action, "this$0");
        action.invoke();
    }

    private final void run1() {
        // The target is the request's raw kotlin.Result. It is unwrapped here only to inspect the
        // payload, while the callbacks below receive the original wrapped result, success or
        // failure.
        kotlin.Result result = (kotlin.Result) this.target;
        Object value = d4.ResultShim.unbox(result);
        // A failed result leaves response null, which skips caching entirely but still lets the
        // waiting callbacks run.
        app.json.JsonObject response = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
        app.json.JsonObject config = null;
        // the config is cached only when every copy text is a non-blank string
        cache: {
            if (response != null) {
                // The response counts as usable only when q(0, "code") returns 1; otherwise config
                // stays null and nothing is cached.
                if (response.q(0, "code") == 1) {
                    config = response;
                }
                if (config != null) {
                    app.json.JsonObject copy = config.s("copy");
                    if (copy != null) {
                        // Both keys must pass the check. A value that is not a String, or whose
                        // text is empty or whitespace, breaks out of the labelled block and skips
                        // the put. Example: a copy object whose submit is " " is not cached.
                        Iterable keys = (Iterable) CollectionsKt.listOf(new String[]{"agreement_hint", "submit"});
                        if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
                            for (String key : (Iterable<String>) keys) {
                                if (copy.n(key) instanceof String) {
                                    String text = copy.w(key, "");
                                    Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                                    if (!StringsKt.isBlank(text)) {
                                        continue;
                                    }
                                }
                                break cache;
                            }
                        }
                        // The entry is stored as a pair of the config and the elapsed-realtime
                        // reading at caching time. That clock keeps counting through sleep and
                        // ignores wall-clock changes.
                        Map entries = BottomSheetUtils.cachedAuthConfigs;
                        Long now = SystemClock.elapsedRealtime();
                        entries.put("phoneauthconfig", new kotlin.Pair(config, now));
                    }
                }
            }
        }
        // The pending list is removed rather than read, so each waiting callback runs once here
        // and a later request starts a fresh list. A missing list is treated as empty, so nothing
        // runs.
        List callbacks = (List) BottomSheetUtils.pendingAuthCallbacks.remove("phoneauthconfig");
        for (Iterator iterator = ((Iterable) (callbacks == null ? kotlin.collections.EmptyList.INSTANCE : callbacks)).iterator(); iterator.hasNext();) {
            kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) iterator.next();
            callback.invoke(result);
        }
    }

    private final void run2() {
        int defaultValue = FollowersViewController.defaultValue;
        FollowersViewController controller = (FollowersViewController) this.target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // adapter is assigned elsewhere; until then this access throws
        // UninitializedPropertyAccessException instead of proceeding.
        MixedListAdapter adapter = controller.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ArrayList items;
        // Segment 1 selects entries (the following list); every other value selects items.
        if (controller.selectedSegment == 1) {
            items = controller.entries;
        } else {
            items = controller.items;
        }
        Intrinsics.checkNotNullParameter(items, "newFollowings");
        // The whole list is rebound with notifyDataSetChanged, so no per-item change notifications
        // are sent.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    // reports up to five visible items of the current tab
    private final void run3() {
        LanviVikTabView tabView = (LanviVikTabView) this.target;
        Intrinsics.checkNotNullParameter(tabView, "this$0");
        // isShown is false when this view or any ancestor is not visible, so a hidden tab reports
        // nothing.
        if (!tabView.isShown()) {
            return;
        }
        // One Rect is reused for every child because only the boolean result of
        // getGlobalVisibleRect is used. That result is false for a child with no on-screen part.
        Rect rect = new Rect();
        ListTab tab = tabView.currentTab;
        ListTab participated = ListTab.PARTICIPATED;
        ViewGroup listView;
        // listView is used only in the non-reply branch; any tab other than PARTICIPATED reads
        // collectedTopicsList.
        if (tab == participated) {
            listView = tabView.topicsList;
        } else {
            listView = tabView.collectedTopicsList;
        }
        if (tab == ListTab.REPLIES) {
            ViewGroup replyList = tabView.collectedContainer;
            // The child index in collectedContainer is used directly as the index into
            // collectedReplies, so the container's child order must match that list. Indices
            // arrive ascending, so the first five visible children are taken without sorting;
            // indices past the list's end are dropped by getOrNull.
            kotlin.ranges.IntProgression range = M4.d_2.l0(0, replyList.getChildCount());
            ArrayList visible = new ArrayList<>();
            Iterator iterator = range.iterator();
            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                Object index = ((kotlin.collections.IntIterator) iterator).next();
                if (replyList.getChildAt(((Number) index).intValue()).getGlobalVisibleRect(rect)) {
                    visible.add(index);
                }
            }
            Iterable firstVisible = (Iterable) CollectionsKt.take(visible, 5);
            ArrayList replies = new ArrayList<>();
            for (Number number : (Iterable<Number>) firstVisible) {
                CollectedReply reply = (CollectedReply) CollectionsKt.getOrNull(tabView.collectedReplies, number.intValue());
                if (reply != null) {
                    replies.add(reply);
                }
            }
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replies, 10));
            for (CollectedReply reply : (ArrayList<CollectedReply>) replies) {
                kotlin.Lazy lazyHolder = LanvivikPeekManager.lazyHolder;
                app.message.FeedItem info = reply.feed;
                String key = info.anchorId;
                // Each report item is built from the reply feed's cuid and anchorId.
                items.add(LanvivikPeekManager.buildReplyItem(info.cuid, key));
            }
            kotlin.Lazy lazyHolder = LanvivikPeekManager.lazyHolder;
            Context context = tabView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // All items go to report in a single call, made even when no reply is visible.
            LanvivikPeekManager.report(context, items);
        } else {
            kotlin.ranges.IntProgression range = M4.d_2.l0(0, listView.getChildCount());
            ArrayList positions = new ArrayList<>();
            Iterator iterator = range.iterator();
            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                View childAt = listView.getChildAt(((kotlin.collections.IntIterator) iterator).nextInt());
                Integer position;
                if (childAt.getGlobalVisibleRect(rect)) {
                    // A RecyclerView's child order is not guaranteed to follow adapter order, so
                    // each visible child is mapped to its adapter position. Negative positions,
                    // such as RecyclerView.NO_POSITION for a child being removed, are discarded.
                    int adapterPosition = ((RecyclerView) listView).getChildAdapterPosition(childAt);
                    position = adapterPosition;
                    if (adapterPosition < 0) {
                        position = null;
                    }
                } else {
                    position = null;
                }
                if (position != null) {
                    positions.add(position);
                }
            }
            // Sorting before take keeps the five lowest positions. Example: visible positions [7,
            // 3, 5, 4, 6, 8] sort to [3, 4, 5, 6, 7, 8], and 3 to 7 are reported.
            List firstVisible = CollectionsKt.take((Iterable) CollectionsKt.sorted(positions), 5);
            kotlin.Lazy lazyHolder = LanvivikPeekManager.lazyHolder;
            Context context = tabView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Iterable indices = (Iterable) firstVisible;
            ArrayList items = new ArrayList<>();
            for (Number number : (Iterable<Number>) indices) {
                int index = number.intValue();
                LanvivikRequest item;
                // A position outside participatedItems or collectedTopics yields null and is
                // skipped.
                if (tabView.currentTab == participated) {
                    TopicInfo topic = (TopicInfo) CollectionsKt.getOrNull(tabView.participatedItems, index);
                    if (topic != null) {
                        kotlin.Lazy holder = LanvivikPeekManager.lazyHolder;
                        String extra = topic.firstContentId;
                        // A participated topic is reported with its cuid, the flag true and its
                        // firstContentId as the extra value.
                        item = new LanvivikRequest(topic.cuid, true, "https://service.example/lanvivik/shareopen", extra);
                    } else {
                        item = null;
                    }
                } else {
                    TopicItem post = (TopicItem) CollectionsKt.getOrNull(tabView.collectedTopics, index);
                    if (post != null) {
                        kotlin.Lazy holder = LanvivikPeekManager.lazyHolder;
                        // A collected topic is reported by its id with the fixed number 12 and no
                        // extra value.
                        item = new LanvivikRequest(post.id, "https://service.example/lanvivik/pullbottom2", 12, null);
                    } else {
                        item = null;
                    }
                }
                if (item != null) {
                    items.add(item);
                }
            }
            LanvivikPeekManager.report(context, items);
        }
    }

    private final void run4() {
        // The discussion hub's notice dialog, handed to the main thread to be shown.
        if (this.target instanceof Dialog) {
            ((Dialog) this.target).show();
            return;
        }
        // Any non-Dialog target must be a FollowerHeaderHolder. A failure toast is shown on its
        // controller with duration argument 700, then its follow button is reset.
        FollowerHeaderHolder followerHeaderHolder = (FollowerHeaderHolder) this.target;
        app.campus.AppUtils.showToast(followerHeaderHolder.controller, "操作失败，请重试", 700L, MessageType.INFO);
        FollowerHeaderHolder.resetFollowButton(followerHeaderHolder);
    }

    private final void run5() {
        // A load that timed out shows its error and retry button.
        if (this.target instanceof app.bcp.LoadStateView) {
            ((app.bcp.LoadStateView) this.target).showError();
            return;
        }
        int defaultValue = PrivacySettingsViewController.DEFAULT_VALUE;
        // Any other target must be the privacy settings page, which only shows a failure toast and
        // leaves its state untouched.
        PrivacySettingsViewController controller = (PrivacySettingsViewController) this.target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        app.campus.AppUtils.showToast(controller, "获取设置失败", 700L, MessageType.INFO);
    }

    private final void run7() {
        final HorizontalScrollView scrollView = (HorizontalScrollView) this.target;
        Intrinsics.checkNotNullParameter(scrollView, "$scroll");
        // fullScroll jumps to one end of the content, so where the view lands depends on the
        // content width at the moment this runs.
        scrollView.fullScroll(66);
    }

    private final void run10() {
        int defaultValue = LoginViewController.defaultValue;
        LoginViewController controller = (LoginViewController) this.target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // A finishing login page never starts the request.
        if (controller.isFinishing()) {
            return;
        }
        // Two paths send the same privacy-version request and differ only in the
        // PrivacyVersionCallback mode: 0 when the privacy gate is blocked, 1 otherwise. Both
        // require that no dialog is showing and that isBusy is false.
        if (controller.privacyGateBlocked) {
            Dialog dialog = controller.dialog;
            if (dialog == null || !dialog.isShowing()) {
                if (controller.isBusy) {
                    return;
                }
                Dialog dialog2 = controller.dialog;
                if ((dialog2 == null || !dialog2.isShowing()) && controller.privacyGateBlocked) {
                    // isBusy is set before the request goes out, so another run while it is
                    // pending returns at the busy check instead of sending a duplicate.
                    controller.isBusy = true;
                    okhttp3.OkHttpClient client = ApiClient.httpClient;
                    ApiClient.postJson("https://service.example/login/privacyversion", kotlin.collections.MapsKt.emptyMap(), new PrivacyVersionCallback(controller, 0));
                    return;
                }
                return;
            }
            return;
        }
        Dialog dialog3 = controller.dialog;
        if (dialog3 != null && dialog3.isShowing()) {
            return;
        }
        if (controller.isFinishing() || controller.isBusy) {
            return;
        }
        Dialog dialog4 = controller.dialog;
        if (dialog4 == null || !dialog4.isShowing()) {
            controller.isBusy = true;
            okhttp3.OkHttpClient client = ApiClient.httpClient;
            ApiClient.postJson("https://service.example/login/privacyversion", kotlin.collections.MapsKt.emptyMap(), new PrivacyVersionCallback(controller, 1));
        }
    }

    /**
     * Completes the callback by passing Boolean.FALSE to its c method.
     */
    private final void run11() {
        ((LanvivikActionCallback3) this.target).c(Boolean.FALSE);
    }

    private final void run12() {
        ((CompletionCallback) this.target).invoke();
    }

    private final void run13() {
        View textView = (TextView) this.target;
        Intrinsics.checkNotNullParameter(textView, "$tv");
        // A text view with no parent, or whose parent is not a ViewGroup, is left as is; otherwise
        // it is removed from whichever group holds it now.
        ViewParent parent = textView.getParent();
        ViewGroup group = null;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        }
        if (group != null) {
            group.removeView(textView);
        }
    }

    private final void runDefault() {
        // Every mode without its own case lands here, so such a mode must carry a GroupPagerDialog
        // target.
        GroupPagerDialog dialog = (GroupPagerDialog) this.target;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // The listener is fitted only when swiping is enabled and there are at least two groups.
        if (dialog.swipeEnabled && dialog.groups.size() > 1) {
            ViewGroup verticalPager = dialog.verticalPager;
            if (verticalPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
                throw null;
            }
            // The listener goes on the pager's first child only when that child is a RecyclerView;
            // any other child leaves touch handling unchanged.
            View childAt = verticalPager.getChildAt(0);
            RecyclerView recyclerView = null;
            if (childAt instanceof RecyclerView) {
                recyclerView = (RecyclerView) childAt;
            }
            if (recyclerView != null) {
                recyclerView.setOnTouchListener(new ModeTouchListener(17, dialog));
            }
        }
    }

    @Override
    public final void run() {
        // Every case ends in break, so each call runs one handler at most.
        switch (this.mode) {
            case 0:
                run0();
                break;
            case 1:
                run1();
                break;
            case 2:
                run2();
                break;
            case 3:
                run3();
                break;
            case 4:
                run4();
                break;
            case 5:
                run5();
                break;
            case 6:
            case 8:
            case 9:
                // Material library internals the optimiser merged here (the side sheet's settle
                // tracker, the text field's end-icon delegates): the library's own classes do this
                // work and no app code posts these modes. The bodies are in DispatchRunnableInternals.
                break;
            case 7:
                run7();
                break;
            case 10:
                run10();
                break;
            case 11:
                run11();
                break;
            case 12:
                run12();
                break;
            case 13:
                run13();
                break;
            default:
                runDefault();
        }
    }

    /**
     * The object the selected handler acts on; modes 0, 4 and 5 also test its runtime type to
     * choose among posters.
     */
    public final Object target;
}
