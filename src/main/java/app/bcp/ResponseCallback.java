/*
 * Receives a kotlin.Result from a request and handles it according to the type chosen at
 * construction. Type 0 and the default branch only pass the result to a BcpTaskRunnable, on the
 * activity's UI thread or through ToastManager's main handler. Type 1 handles a latest-topics
 * response in place and changes the LanvivikViewController's loading flags, cuidVersion,
 * latestTopics list, overlay and pager. It consumes the pending scroll index and reload flag at
 * the start, and starts any queued reload only after the current result has been applied.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ToastManager;
import app.lanvivik.LanvivikTopicListItem;
import app.lanvivik.ScrollAnchor;
import app.lanvivik.TopicFilter;
import app.lanvivik.TopicSort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Picks a handler by type: 0 hands a vote result to a TopicPoolVoteController, 1 applies a
 * latest-topics load to a LanvivikViewController, and any other value takes the default branch.
 */
public final class ResponseCallback implements kotlin.jvm.functions.Function1 {
    public final int type;
    /**
     * Either forwarded to the runnable or used for type 1 to decide whether a load failure shows a
     * toast.
     */
    public final boolean showFailureToast;
    /**
     * Cast to a concrete controller inside invoke, so its class must match the type.
     */
    public final Context context;

    /**
     * This constructor fixes type at 2, so invoke always takes the default branch.
     */
    public ResponseCallback(Context context, boolean showFailureToast) {
        this.type = 2;
        this.showFailureToast = showFailureToast;
        this.context = context;
    }

    /**
     * Any type other than 0 or 1 also falls through to the default branch.
     */
    public ResponseCallback(AppCompatActivity activity, boolean showFailureToast, int type) {
        this.type = type;
        this.context = activity;
        this.showFailureToast = showFailureToast;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                // The cast throws ClassCastException unless the context is a
                // TopicPoolVoteController. runOnUiThread makes the runnable execute on the UI
                // thread, whatever thread delivered the result.
                Activity activity = (TopicPoolVoteController) this.context;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runOnUiThread(new BcpTaskRunnable(1, result, activity, this.showFailureToast));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.Result result = (kotlin.Result) obj;
                // With type 1, context must be a LanvivikViewController, or this cast throws
                // ClassCastException.
                LanvivikViewController controller = (LanvivikViewController) this.context;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                boolean showFailureToast = this.showFailureToast;
                // The loading flag is cleared and the pending scroll index is taken and nulled
                // before the result is looked at. reloadPending is only read here and is cleared
                // at the end.
                controller.latestTopicsLoading = false;
                Integer pendingIndex = controller.pendingLatestScrollIndex;
                controller.pendingLatestScrollIndex = null;
                boolean reloadPending = controller.latestReloadPending;
                // From here on, value holds either the success payload or a Result.Failure, and
                // each branch below tests for which one it is.
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    try {
                        app.json.JsonObject json = (app.json.JsonObject) value;
                        // A successful transport is still treated as a failure unless the code
                        // check gives 1 and the alert check gives 0. The thrown message uses the
                        // msg text, or the fallback string.
                        if (json.q(1, "code") != 1 || json.q(0, "alert") != 0) {
                            String message = json.w("msg", "加载失败，请稍后重试");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            throw new IllegalStateException(message.toString());
                        }
                    } catch (Throwable th) {
                        // Anything thrown in the try block is caught here rather than leaving
                        // invoke, including a ClassCastException when the payload is not a
                        // JsonObject, and value is replaced.
                        value = com.bumptech.glide.c_2.n(th);
                    }
                }
                ScrollAnchor scrollAnchor = ScrollAnchor.TOP;
                kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                TopicSort topicSort = TopicSort.LATEST;
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json2 = (app.json.JsonObject) value;
                    int cuidVersion = json2.q(0, "cuidversion");
                    // The stored cuidVersion only rises. It changes only when the response value
                    // is positive and higher than the stored one. For example, stored 5 with a
                    // response of 3 keeps 5, and a response of 7 sets 7.
                    if (cuidVersion > 0 && cuidVersion > controller.cuidVersion) {
                        controller.cuidVersion = cuidVersion;
                    }
                    // When update is 0 the stored latestTopics list is left untouched. If the
                    // latest sort is on screen and resumed, the overlay is shown empty.
                    if (json2.q(1, "update") == 0) {
                        if (controller.resumed && controller.currentTopicSort == topicSort) {
                            LanvivikLatestTopicsOverlayView latestTopicsOverlay = controller.latestTopicsOverlay;
                            // Reading the overlay before it has been assigned throws
                            // UninitializedPropertyAccessException instead of a
                            // NullPointerException.
                            if (latestTopicsOverlay == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                                throw null;
                            }
                            latestTopicsOverlay.setTopics(emptyList, 0, scrollAnchor);
                        }
                    } else {
                        controller.updateFromResponse(json2);
                        List parsedTopics = LanvivikViewController.parseTopicList(json2);
                        ArrayList latestTopics = controller.latestTopics;
                        // The parsed topics replace the stored list rather than being merged into
                        // it, so an empty parse leaves latestTopics empty.
                        latestTopics.clear();
                        Collection collection = (Collection) parsedTopics;
                        if (!collection.isEmpty()) {
                            latestTopics.addAll(collection);
                        }
                        if (!latestTopics.isEmpty()) {
                            if (controller.resumed && controller.currentTopicSort == topicSort && !latestTopics.isEmpty()) {
                                // A scroll index carried over from the request takes priority.
                                // Otherwise the controller computes one, told whether the anchor
                                // is SELECTED_MIDDLE.
                                int index = pendingIndex != null ? pendingIndex.intValue()
                                        : controller.getSearchOffset(controller.latestScrollAnchor == ScrollAnchor.SELECTED_MIDDLE);
                                LanvivikLatestTopicsOverlayView latestTopicsOverlay2 = controller.latestTopicsOverlay;
                                if (latestTopicsOverlay2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                                    throw null;
                                }
                                latestTopicsOverlay2.setTopics(latestTopics, index, controller.latestScrollAnchor);
                                controller.onLatestTopicsShown();
                            }
                            // When the latest tab is showing, the pager pages are rebuilt from a
                            // copy of the new list only if that list still contains a topic with
                            // the current cuid. The search stops at the first match, and if
                            // nothing matches the pager is not touched.
                            if (controller.isLatestTab()) {
                                List<LanvivikTopicListItem> topics = CollectionsKt.toList(latestTopics);
                                int currentCuid = controller.currentCuid;
                                if (controller.isLatestTab() && !topics.isEmpty()) {
                                    Iterable<LanvivikTopicListItem> iterable = topics;
                                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                        Iterator<LanvivikTopicListItem> it = iterable.iterator();
                                        while (it.hasNext()) {
                                            if (it.next().cuid == currentCuid) {
                                                LanvivikViewController.setTopicPagesDefault(controller, topics, TopicFilter.LATEST, currentCuid, false, 8);
                                                if (controller.viewPager2 != null && !controller.rawItems.isEmpty()) {
                                                    ViewPager2 viewPager2 = controller.viewPager2;
                                                    if (viewPager2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                                        throw null;
                                                    }
                                                    // After the pages are reset, a scroll to the page
                                                    // that is already selected is posted, but only when
                                                    // the pager exists and rawItems is not empty.
                                                    controller.postScrollToPage(viewPager2.getCurrentItem());
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!reloadPending && controller.resumed && controller.currentTopicSort == topicSort) {
                            LanvivikLatestTopicsOverlayView latestTopicsOverlay3 = controller.latestTopicsOverlay;
                            if (latestTopicsOverlay3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                                throw null;
                            }
                            latestTopicsOverlay3.setTopics(emptyList, 0, scrollAnchor);
                        }
                    }
                }
                // A failure gets the same visibility guard as an empty list. The error toast also
                // needs showFailureToast to be true.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    if (!reloadPending && controller.resumed && controller.currentTopicSort == topicSort) {
                        LanvivikLatestTopicsOverlayView latestTopicsOverlay4 = controller.latestTopicsOverlay;
                        if (latestTopicsOverlay4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                            throw null;
                        }
                        latestTopicsOverlay4.setTopics(emptyList, 0, scrollAnchor);
                    }
                    if (showFailureToast && controller.resumed && controller.currentTopicSort == topicSort) {
                        AppUtils.showToast(controller, "加载最新话题失败", 700L, MessageType.ERROR);
                    }
                }
                // A reload was requested while this one was running
                if (reloadPending) {
                    // The flag is cleared before the new load starts, and that load reuses the
                    // same pending scroll index and toast setting.
                    controller.latestReloadPending = false;
                    controller.loadLatestTopics(pendingIndex, showFailureToast);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Result result = (kotlin.Result) obj;
                // The result goes to a BcpTaskRunnable posted through ToastManager's main handler,
                // and this branch does nothing else with it.
                ToastManager.mainHandler.post(new BcpTaskRunnable(this.showFailureToast, result, this.context));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
