/*
 * Runs one of several deferred UI jobs, chosen by kind, from six final fields whose meaning
 * changes per kind. Kind 0 waits for a reply holder's list to finish layout, retrying up to a cap
 * and then falling back. Kind 1 moves a LanvivikViewController's topic pager and checks that it
 * landed on the wanted topic. Kind 2 completes a profile load, and any other kind acts on a server
 * reply only if the signed-in user is unchanged. All fields are fixed at construction, so each
 * posted instance is a snapshot that run only reads.
 */
package app.lanvivik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ScrollTrace;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeferredTask implements Runnable {
    /**
     * Per-kind roles: target is the object acted on, data and payload are its inputs, and cuid and
     * attempt are two ints. In kind 0, cuid keys the holder and attempt counts tries. In kind 1,
     * cuid is the pager position and attempt is the topic id to verify.
     */
    public final int attempt;
    public final Object data;
    public final int cuid;
    /**
     * Branch selector for run: 0, 1 and 2 have their own cases, and every other value takes the
     * default branch, which the Activity constructor reaches with 3.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Kind 2 constructor; callback may be null, and run then skips it.
     */
    public DeferredTask(ProfileViewController profileViewController, app.json.JsonObject user, int cuid, int attempt, Function0 callback) {
        this.kind = 2;
        this.target = profileViewController;
        this.data = user;
        this.cuid = cuid;
        this.attempt = attempt;
        this.payload = callback;
    }

    @Override
    public final void run() {
        // Each case casts these locals to the types it expects, so a constructor call with
        // mismatched arguments fails with ClassCastException only when run executes.
        int cuid = this.cuid;
        Object data = this.data;
        Object payload = this.payload;
        int attempt = this.attempt;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AnchorScroller this$0 = (AnchorScroller) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String reason = (String) data;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                View anchorView = (View) payload;
                Intrinsics.checkNotNullParameter(anchorView, "$anchorView");
                // holderLookup is optional; when it is unset, the holder counts as missing and
                // takes the same wait path as a lookup that returns null.
                Function1 holderLookup = this$0.holderLookup;
                ReplyViewHolder2 currentHolder = holderLookup != null ? (ReplyViewHolder2) holderLookup.invoke(cuid) : null;
                // Missing holder: while attempt is below 6 a ReloadTask is reposted on the anchor
                // view after 16 ms; otherwise the task stops without calling fallbackSetup.
                if (currentHolder == null) {
                    if (attempt < 6) {
                        Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.r(cuid, attempt,
                                "sessionSwipe layoutWaitHolder cuid=", " attempt=", " reason=").append(reason).toString(),
                                "message");
                        anchorView.postDelayed(new ReloadTask(this$0, cuid, reason, attempt, 1), 16L);
                        return;
                    }
                    return;
                } else if (!currentHolder.coverHidden) {
                    Intrinsics.checkNotNullParameter("sessionSwipe layoutAbort cuid=" + cuid + " reason=" + reason + " coverHidden=false", "message");
                    return;
                } else if (currentHolder.recyclerView == null || currentHolder.adapter == null) {
                    if (attempt < 6) {
                        this$0.retryLayoutWait(cuid, attempt + 1, reason);
                        return;
                    }
                    androidx.activity.result.d_2.C(androidx.activity.result.d_2.t("sessionSwipe layoutNoAdapter cuid=",
                            cuid, " reason=", reason, " attempt="), attempt, "message");
                    this$0.fallbackSetup(cuid, reason);
                    return;
                } else {
                    RecyclerView recyclerView = currentHolder.recyclerView;
                    AnchorScroller.showView(recyclerView);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only a LinearLayoutManager provides the child count used below; any other
                    // layout manager, or none, ends the task with no retry and no fallback.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager == null) {
                        return;
                    }
                    // It counts as ready only when the list has a non-zero height and
                    // linearLayoutManager.getChildCount() is non-zero.
                    if (recyclerView.getHeight() > 0 && linearLayoutManager.getChildCount() != 0) {
                        // A pending entry for this cuid can never be cast to the expected type.
                        if (this$0.requestWaitMap.get(cuid) != null) {
                            throw new ClassCastException();
                        }
                        // Child count and scroll offset only feed the ready message; readiness was
                        // already decided above.
                        int v = linearLayoutManager.getChildCount();
                        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                        Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("sessionSwipe layoutReady cuid=", cuid,
                                " reason=", reason, " childCount=").append(v).append(" scrollY=")
                                .append(computeVerticalScrollOffset).toString(), "message");
                        this$0.logBindDetail(currentHolder, "session-layout-ready", reason);
                        return;
                    }
                    // Not ready yet: notifyDataSetChanged and requestLayout run before the next
                    // attempt is scheduled, so a new bind and layout pass can happen before the
                    // recheck. For example, attempt 2 with height 0 schedules attempt 3, while
                    // attempt 6 falls through to the timeout branch.
                    if (attempt < 6) {
                        RecyclerView.Adapter adapter = currentHolder.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        recyclerView.requestLayout();
                        this$0.retryLayoutWait(cuid, attempt + 1, reason);
                        return;
                    }
                    // Out of attempts: height and child count are captured for the timeout
                    // message, and then fallbackSetup takes over for this cuid and reason.
                    int height = recyclerView.getHeight();
                    int childCount = linearLayoutManager.getChildCount();
                    Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("sessionSwipe layoutTimeout cuid=", cuid,
                            " reason=", reason, " rvH=").append(height).append(" childCount=").append(childCount)
                            .toString(), "message");
                    this$0.fallbackSetup(cuid, reason);
                    return;
                }
            case 1:
                // Kind 1: data is a trace prefix, and payload is a finalizer that runs only after
                // the move and the follow-up binding finish without throwing.
                LanvivikViewController this$02 = (LanvivikViewController) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                String str = (String) data;
                Function0 originFinalizer = (Function0) payload;
                // replyMode is raised before any pager move. LanvivikTask2 is posted on both the
                // success path and the failure path.
                this$02.replyMode = true;
                try {
                    ViewPager2 viewPager2 = this$02.viewPager;
                    if (viewPager2 != null) {
                        int currentItem = viewPager2.getCurrentItem();
                        // currentPage is set to the requested position before the jump, then
                        // overwritten with what the pager reports afterwards, because ViewPager2
                        // can end on a different item than requested.
                        this$02.currentPage = cuid;
                        this$02.selectCuid(attempt);
                        ScrollTrace.logDone(str.concat("-first"), currentItem, cuid, attempt);
                        ViewPager2 viewPager22 = this$02.viewPager;
                        if (viewPager22 != null) {
                            viewPager22.setCurrentItem(cuid, false);
                            ViewPager2 viewPager23 = this$02.viewPager;
                            if (viewPager23 != null) {
                                this$02.currentPage = viewPager23.getCurrentItem();
                                ViewPager2 viewPager24 = this$02.viewPager;
                                if (viewPager24 != null) {
                                    int currentItem2 = viewPager24.getCurrentItem();
                                    int cuidAtPosition = this$02.getCuidAtPosition(currentItem2);
                                    ScrollTrace.logDone(str + "-done cuidAtVp=" + cuidAtPosition, currentItem, currentItem2, attempt);
                                    // Verification: if the item at the landed position is not
                                    // topic attempt and the list is non-empty, the position is
                                    // looked up by id and corrected once. For example, position 5
                                    // holds topic 42, attempt is 40, and positionById maps 40 to
                                    // 3, so the pager jumps to offsetCuid(3). An id with no
                                    // position gets no correction.
                                    if (cuidAtPosition != attempt && !this$02.rawItems.isEmpty()) {
                                        Integer num = (Integer) this$02.positionById.get(attempt);
                                        if (num != null) {
                                            int offsetCuid = this$02.offsetCuid(num.intValue());
                                            ScrollTrace.logDone(str.concat("-retry"), currentItem2, offsetCuid, attempt);
                                            ViewPager2 viewPager25 = this$02.viewPager;
                                            if (viewPager25 != null) {
                                                viewPager25.setCurrentItem(offsetCuid, false);
                                                ViewPager2 viewPager26 = this$02.viewPager;
                                                if (viewPager26 != null) {
                                                    this$02.currentPage = viewPager26.getCurrentItem();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                                throw null;
                                            }
                                        }
                                    }
                                    // SEARCH uses scheduleScroll. Other channels post a
                                    // LanvivikDispatchTask for the current item minus 1, which is
                                    // -1 on page 0, and then call postScrollToPage.
                                    if (this$02.channel == TopicTab2.SEARCH) {
                                        ViewPager2 viewPager27 = this$02.viewPager;
                                        if (viewPager27 != null) {
                                            this$02.scheduleScroll(viewPager27.getCurrentItem());
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                            throw null;
                                        }
                                    } else {
                                        ViewPager2 viewPager28 = this$02.viewPager;
                                        if (viewPager28 != null) {
                                            int currentItem3 = viewPager28.getCurrentItem() - 1;
                                            View view = this$02.viewPager;
                                            if (view != null && this$02.pagerAdapter != null) {
                                                view.post(new LanvivikDispatchTask(this$02, currentItem3, 7));
                                            }
                                            ViewPager2 viewPager29 = this$02.viewPager;
                                            if (viewPager29 != null) {
                                                this$02.postScrollToPage(viewPager29.getCurrentItem());
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                            throw null;
                                        }
                                    }
                                    // refreshCurrentItem and then bindTopicPage run, in that
                                    // order, only when canRefresh allows it for this topic.
                                    if (this$02.canRefresh(attempt)) {
                                        this$02.refreshCurrentItem(attempt);
                                        this$02.bindTopicPage(attempt, 0, "enter-fixed-list-shell");
                                    }
                                    // A topic with cached messages is bound and made current early
                                    // in reply-to-me mode; a missing cache entry or an empty list
                                    // counts as size 0 and skips this step.
                                    TopicData topicData = (TopicData) this$02.topicCache.get(attempt);
                                    List messages = topicData != null ? topicData.messages : null;
                                    int size = messages != null ? messages.size() : 0;
                                    if (size > 0 && this$02.isReplyToMeMode()) {
                                        this$02.bindTopicPage(attempt, 0, "enter-anchor-cache-prewarm");
                                        this$02.updateCurrentTopic(attempt);
                                    }
                                    // Reached only if every step above succeeded; an exception
                                    // skips the finalizer and goes to the catch.
                                    originFinalizer.invoke();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                } catch (Throwable th) {
                    // On failure, the same LanvivikTask2 is posted before rethrowing. If viewPager
                    // is unset here, an uninitialized-property exception is thrown in place of th,
                    // and nothing is posted.
                    ViewPager2 viewPager210 = this$02.viewPager;
                    if (viewPager210 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    viewPager210.post(new LanvivikTask2(this$02, 18, (byte) 0));
                    throw th;
                }
                ViewPager2 viewPager211 = this$02.viewPager;
                if (viewPager211 != null) {
                    viewPager211.post(new LanvivikTask2(this$02, 18, (byte) 0));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                throw null;
            case 2:
                // Kind 2: cuid and attempt are passed unchanged to onProfileLevelLoaded together
                // with the user JSON.
                ProfileViewController this$03 = (ProfileViewController) target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                app.json.JsonObject user = (app.json.JsonObject) data;
                Intrinsics.checkNotNullParameter(user, "$user");
                // profileLoaded is set after the level is shown and before the optional callback,
                // so the callback already sees it as true.
                this$03.onProfileLevelLoaded(user, cuid, attempt);
                this$03.profileLoaded = true;
                System.currentTimeMillis();
                Function0 callback = (Function0) payload;
                if (callback != null) {
                    callback.invoke();
                }
                // Header buttons and header are refreshed after the callback, so any state the
                // callback changes is already in place when they update.
                this$03.updateHeaderButtons();
                this$03.refreshHeader();
                return;
            default:
                // Default kind: target is an Activity, data is the user id the request was made
                // for, payload is the server JSON, cuid is a result code and attempt is a task id.
                Activity context = (Activity) this.target;
                app.json.JsonObject jsonObj = (app.json.JsonObject) payload;
                String expectedUserId = (String) this.data;
                Intrinsics.checkNotNullParameter(jsonObj, "$json");
                String currentUserId = AppUtils.getUserId(context);
                // The reply is handled only when the stored id equals the current one (two nulls
                // count as equal); otherwise it is dropped without feedback.
                if (Intrinsics.areEqual(expectedUserId, currentUserId)) {
                    // cuid 0 opens BcptalkController with attempt as task_id; any other value
                    // shows an INFO toast, with duration argument 700, whose text is read from
                    // jsonObj under key msg.
                    if (cuid == 0) {
                        com.bumptech.glide.Glide.with(context.getApplicationContext()).load("")
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        Intent intent = new Intent(context, BcptalkController.class);
                        intent.putExtra("task_id", attempt);
                        context.startActivity(intent);
                        return;
                    }
                    String optString = jsonObj.w("msg", "操作失败");
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    AppUtils.showToast(context, optString, 700L, MessageType.INFO);
                    return;
                }
                return;
        }
    }

    /**
     * General constructor for kinds 0 and 1 and any other kind whose data is a String; target and
     * payload are cast per kind only inside run.
     */
    public DeferredTask(Object target, int cuid, int attempt, String data, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.cuid = cuid;
        this.attempt = attempt;
        this.data = data;
        this.payload = payload;
    }

    /**
     * Constructor for a server reply tied to the user id that started the request; its parameter
     * order differs from the field order.
     */
    public DeferredTask(String expectedUserId, Activity activity, int cuid, int attempt, app.json.JsonObject json) {
        this.kind = 3;
        this.data = expectedUserId;
        this.target = activity;
        this.cuid = cuid;
        this.attempt = attempt;
        this.payload = json;
    }
}
