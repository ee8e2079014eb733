/*
 * Function1 completion handler for one topic id (roomId) on a LanvivikViewController; kind is
 * fixed at construction and selects the branch. Every kind except 9 unboxes a Boolean success
 * flag; kind 9 takes a kotlin.Result. Many branches compare getCuidAtPosition of the pager's
 * current item with roomId before touching the UI, so a completion for a topic that is no longer
 * shown does not move the view. Shared controller state read or changed here includes topicCache,
 * anchorStates, several id sets and viewPager. Several branches throw when viewPager is
 * uninitialized, so they must run after it is set.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.bcp.CallbackTask;
import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.campus.MessageType;
import app.campus.TimingTrace;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class LanvivikActionCallback2 implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LanvivikViewController controller;
    /**
     * The topic id this callback reports on. It is compared with the cuid at the pager's current
     * item.
     */
    public final int roomId;

    /**
     * This constructor takes roomId first and kind last. The controller-first constructor at the
     * bottom takes the id second.
     */
    public LanvivikActionCallback2(int roomId, LanvivikViewController controller, int kind) {
        this.kind = kind;
        this.roomId = roomId;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object value) {
        MessageType messageType = MessageType.ERROR;
        int state = 0;
        app.json.JsonObject jsonObject = null;
        int i = this.roomId;
        LanvivikViewController controller = this.controller;
        switch (this.kind) {
            case 0:
                boolean isCover = ((Boolean) value).booleanValue();
                int size = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 0 rebinds the first screen only when the flag is true, roomId is still
                // currentCuid, the pager shows it and isBusy is true. A null viewPager simply
                // skips the rebind.
                if (isCover && controller.currentCuid == i) {
                    ViewPager2 viewPager2 = controller.viewPager;
                    if (viewPager2 != null && controller.getCuidAtPosition(viewPager2.getCurrentItem()) == i && controller.isBusy()) {
                        controller.bindTopicPage(i, 0, "first-screen-refresh");
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean hasTopic = ((Boolean) value).booleanValue();
                int size2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 1 calls refreshTopicAt whatever the flag is. Anchor resolution and the
                // rebind of the visible page follow only a true flag.
                controller.refreshTopicAt(i);
                if (hasTopic) {
                    controller.resolveAnchorState(i);
                    ViewPager2 viewPager22 = controller.viewPager;
                    if (viewPager22 == null) {
                        // Unlike kind 0, a null viewPager here throws instead of skipping.
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (controller.getCuidAtPosition(viewPager22.getCurrentItem()) == i) {
                        controller.bindTopicPage(i, 0, "anchor-swipe-open-done");
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Boolean) value).getClass();
                int size3 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.inFlightCuids2.remove(i);
                return kotlin.Unit.INSTANCE;
            case 3:
                boolean ok = ((Boolean) value).booleanValue();
                int size4 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 3 computes the cached message count, which is 0 when the entry or its list
                // is null.
                TopicData topicDataFrom = (TopicData) controller.topicCache.get(i);
                List list;
                int size5;
                if (topicDataFrom != null && (list = topicDataFrom.messages) != null) {
                    size5 = list.size();
                } else {
                    size5 = 0;
                }
                // Success with messages on the visible page scrolls to position 0, posts dispatch
                // action 6 and returns early. Every other outcome falls through to the error
                // toast.
                if (ok && size5 > 0) {
                    ViewPager2 viewPager23 = controller.viewPager;
                    if (viewPager23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (controller.getCuidAtPosition(viewPager23.getCurrentItem()) == i) {
                        controller.scrollToPosition(i, 0);
                        View pagerView = controller.viewPager;
                        if (pagerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        pagerView.post(new LanvivikDispatchTask(controller, i, 6));
                        return kotlin.Unit.INSTANCE;
                    }
                }
                AppUtils.showToast(controller, "加载话题失败", 700L, messageType);
                // After the toast, canRefresh decides whether the current item is refreshed and
                // its shell rebound.
                if (controller.canRefresh(i)) {
                    controller.refreshCurrentItem(i);
                    controller.bindTopicPage(i, 0, "enter-fixed-list-shell");
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                boolean ok2 = ((Boolean) value).booleanValue();
                int size6 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 4 removes roomId from seenTopicIds and logs the pull whatever the outcome.
                // Dispatch action 9 is posted only on success while roomId is visible.
                controller.seenTopicIds.remove(i);
                controller.logEvent("pullBottomDone");
                controller.logCache(i, "recent-return-pull", "done success=" + ok2);
                if (ok2) {
                    ViewPager2 viewPager24 = controller.viewPager;
                    if (viewPager24 != null && controller.getCuidAtPosition(viewPager24.getCurrentItem()) == i) {
                        View pagerView2 = controller.viewPager;
                        if (pagerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        pagerView2.post(new LanvivikDispatchTask(controller, i, 9));
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                boolean success = ((Boolean) value).booleanValue();
                int size7 = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController controller2 = this.controller;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                // Kind 5 chooses by tab, success flag and cached count. On the latest tab, a
                // failure or an empty cache drops the anchor state and removes the topic. Success
                // with messages opens the cover.
                TopicData dataOrNull = (TopicData) controller2.topicCache.get(this.roomId);
                List list2;
                int size8;
                if (dataOrNull != null && (list2 = dataOrNull.messages) != null) {
                    size8 = list2.size();
                } else {
                    size8 = 0;
                }
                boolean isLatest = controller2.isLatestTab();
                LinkedHashMap statesMap = controller2.anchorStates;
                if (isLatest && (!success || size8 == 0)) {
                    TimingTrace itemState = (TimingTrace) statesMap.remove(Integer.valueOf(this.roomId));
                    controller2.removeTopic(this.roomId, false);
                } else if (success && size8 > 0) {
                    TimingTrace itemState2 = (TimingTrace) statesMap.get(this.roomId);
                    controller2.openCover(this.roomId);
                } else if (!controller2.isParticipatedChannel() && !controller2.isLatestTab() && !controller2.isPagerReady() || size8 != 0) {
                    TimingTrace itemState3 = (TimingTrace) statesMap.remove(Integer.valueOf(this.roomId));
                } else {
                    // The remaining cases clear the anchor entries and request the pull again. Its
                    // result goes to a kind 8 callback, which does not retry further.
                    String textResId = (String) controller2.anchorMap.remove(Integer.valueOf(this.roomId));
                    if (controller2.isParticipatedChannel()) {
                        String textMsg = (String) controller2.anchorTextMap.remove(Integer.valueOf(this.roomId));
                    }
                    LanvivikViewController.requestPullBottom(controller2, this.roomId, "coverTap-retry", false, false, null,
                            new LanvivikActionCallback2(controller2, this.roomId, 8), 24);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                boolean opened = ((Boolean) value).booleanValue();
                int size9 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 6 always removes roomId from directCuids. The cover opens only on success
                // while isFirstPage is set and roomId is on the current page.
                controller.directCuids.remove(i);
                if (opened && controller.isFirstPage) {
                    ViewPager2 viewPager25 = controller.viewPager;
                    if (viewPager25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (controller.getCuidAtPosition(viewPager25.getCurrentItem()) == i) {
                        controller.openCover(i);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                boolean ok3 = ((Boolean) value).booleanValue();
                int size10 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                TopicTab2 tab = TopicTab2.RECOMMEND;
                // Kind 7 looks up the RECOMMEND-tab cache entry first and falls back to
                // topicCache.
                TopicData recA = controller.getCachedData(i, tab);
                if (recA == null) {
                    recA = (TopicData) controller.topicCache.get(i);
                }
                SystemClock.elapsedRealtime();
                Iterator recIt = ArraysKt.filterNotNull(new TopicData[]{controller.getCachedData(i, tab), (TopicData) controller.topicCache.get(i)}).iterator();
                if (recIt.hasNext()) {
                    Integer maxSize = Integer.valueOf(((TopicData) recIt.next()).messages.size());
                    while (recIt.hasNext()) {
                        Integer nextSize = Integer.valueOf(((TopicData) recIt.next()).messages.size());
                        if (((Comparable) maxSize).compareTo((Object) nextSize) < 0) {
                            maxSize = nextSize;
                        }
                    }
                }
                // The RECOMMEND entry is tried before topicCache and null entries are filtered
                // out. found stays null when both are absent or have no messages.
                Iterator recIt2 = ArraysKt.filterNotNull(new TopicData[]{controller.getCachedData(i, tab), (TopicData) controller.topicCache.get(i)}).iterator();
                // first cached entry that has messages
                Object found;
                do {
                    if (!recIt2.hasNext()) {
                        found = null;
                        break;
                    }
                    found = recIt2.next();
                } while (((TopicData) found).messages.isEmpty());
                TopicData veA = (TopicData) found;
                // state is reused as a flag here: it is 1 only when isFirstPage is set and the
                // pager shows roomId.
                if (controller.isFirstPage) {
                    ViewPager2 viewPager26 = controller.viewPager;
                    if (viewPager26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (controller.getCuidAtPosition(viewPager26.getCurrentItem()) == i) {
                        state = 1;
                    }
                }
                // Success on the visible page marks roomId as expanded even when no cache entry
                // has messages.
                if (ok3 && state != 0) {
                    controller.expandedPostIds.add(i);
                }
                if (ok3 && veA != null) {
                    // The found data is stored via putCache before the visible page gets load
                    // state 4, the cover, a feed reset, a posted LanvivikTask2 and markLoaded.
                    controller.putCache(i, veA);
                    if (state != 0) {
                        controller.setLoadState(4);
                        SystemClock.elapsedRealtime();
                        controller.openCover(i);
                        controller.resetFeed();
                        View pagerView3 = controller.viewPager;
                        if (pagerView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        pagerView3.post(new LanvivikTask2(i, controller));
                        controller.markLoaded(i);
                    }
                } else if (ok3) {
                    if (state != 0) {
                        controller.resetFeed();
                        TopicData finalData = controller.getCachedData(i, tab);
                        if (finalData != null) {
                            List finalMessages = finalData.messages;
                            if (finalMessages != null) {
                                finalMessages.size();
                            }
                        }
                        TopicData finalB = (TopicData) controller.topicCache.get(i);
                        if (finalB != null) {
                            List finalBMessages = finalB.messages;
                            if (finalBMessages != null) {
                                finalBMessages.size();
                            }
                        }
                        controller.markLoaded(i);
                    }
                } else if (state != 0) {
                    TopicData failData = controller.getCachedData(i, tab);
                    if (failData != null) {
                        List failMessages = failData.messages;
                        if (failMessages != null) {
                            failMessages.size();
                        }
                    }
                    TopicData failB = (TopicData) controller.topicCache.get(i);
                    if (failB != null) {
                        List failBMessages = failB.messages;
                        if (failBMessages != null) {
                            failBMessages.size();
                        }
                    }
                    controller.hideRecommendSkeleton(i, true);
                    controller.dismissedCuids3.remove(i);
                    AppUtils.showToast(controller, "加载失败，请重试", 700L, messageType);
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                boolean ok4 = ((Boolean) value).booleanValue();
                int size11 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 8 handles the result of the kind 5 retry. state holds the cached message
                // count here, 0 when the entry or its list is null.
                TopicData dataOrNull2 = (TopicData) controller.topicCache.get(i);
                if (dataOrNull2 != null) {
                    List list3 = dataOrNull2.messages;
                    if (list3 != null) {
                        state = list3.size();
                    }
                }
                LinkedHashMap statesMap2 = controller.anchorStates;
                // Success with at least one message opens the cover. Otherwise the anchor state is
                // dropped and an error toast is shown.
                if (ok4 && state > 0) {
                    TimingTrace itemState5 = (TimingTrace) statesMap2.get(i);
                    controller.openCover(i);
                } else {
                    TimingTrace itemState4 = (TimingTrace) statesMap2.remove(Integer.valueOf(i));
                    AppUtils.showToast(controller, "加载失败，请重试", 700L, messageType);
                }
                return kotlin.Unit.INSTANCE;
            case 9:
                kotlin.Result result = (kotlin.Result) value;
                int size13 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object obj = d4.ResultShim.unbox(result);
                // A kotlin.Result.Failure payload and a null payload are both dropped; only a non-null app.json.JsonObject is
                // handed to the UI thread.
                if (!(obj instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject2 = (app.json.JsonObject) obj;
                    if (jsonObject2 != null) {
                        jsonObject = jsonObject2;
                    }
                    if (jsonObject != null) {
                        // The JSON is passed with roomId and tag 9 to a CallbackTask that runs on
                        // the UI thread.
                        controller.runOnUiThread(new CallbackTask(controller, jsonObject, i, 9));
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 10:
                boolean ok5 = ((Boolean) value).booleanValue();
                int size14 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Kind 10 does nothing when the controller is finishing or destroyed, is off the
                // first page, or has moved to another cuid.
                if (!controller.isFinishing() && !controller.isDestroyed() && controller.isFirstPage && controller.currentCuid == i) {
                    if (ok5) {
                        ViewPager2 viewPager27 = controller.viewPager;
                        if (viewPager27 != null) {
                            controller.postScrollToPage(viewPager27.getCurrentItem());
                            controller.markLoaded(i);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                    } else {
                        // On failure the recommend grid is refreshed before the error toast is
                        // shown.
                        controller.refreshRecommendGrid();
                        AppUtils.showToast(controller, "加载失败，请重试", 700L, messageType);
                    }
                }
                return kotlin.Unit.INSTANCE;
            // Kinds 11, 12 and every other value end the notice flow for roomId, whatever the flag
            // is.
            case 11:
                ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(controller, "$home");
                DialogNoticeManager.finishNoticeFlow(i, controller);
                return kotlin.Unit.INSTANCE;
            case 12:
                ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(controller, "$home");
                DialogNoticeManager.finishNoticeFlow(i, controller);
                return kotlin.Unit.INSTANCE;
            default:
                ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(controller, "$home");
                DialogNoticeManager.finishNoticeFlow(i, controller);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * This constructor always builds kind 5.
     */
    public LanvivikActionCallback2(int roomId, LanvivikViewController controller, String tag) {
        this.kind = 5;
        this.controller = controller;
        this.roomId = roomId;
    }

    /**
     * Controller-first form, used by the kind 5 retry. cuid becomes roomId and i becomes kind.
     */
    public LanvivikActionCallback2(LanvivikViewController controller, int cuid, int i) {
        this.kind = i;
        this.controller = controller;
        this.roomId = cuid;
    }
}
