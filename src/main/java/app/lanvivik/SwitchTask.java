/*
 * Packs several small deferred actions into one Function0. invoke casts the stored context and
 * argument to the types the chosen kind expects, and a wrong pairing fails with a
 * ClassCastException. Kind 0 works through AnchorScroller state and callbacks. Kind 1 calls the
 * controller and then the follow-up function. The remaining kinds only wrap intArg and the message
 * in a CallbackTask and queue it. The three-argument constructor always produces kind 3.
 */
package app.lanvivik;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bcp.CallbackTask;
import app.campus.RedPacketDialogs;
import app.campus.ScrollTrace;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusActivitiesViewController;

import java.util.Collection;

/**
 * Function0 that switches on kind. Kind 0 force-reveals a reply holder, 1 opens a topic and then
 * runs a follow-up, 2 posts a message on the activity UI thread, and any other kind posts it on
 * the main handler.
 */
public final class SwitchTask implements Function0 {
    /**
     * Picks the branch in invoke, and so also fixes what context and argument must hold.
     */
    public final int kind;
    /**
     * Used as the cuid in kind 0, as the argument to openTopic in kind 1, and passed into the
     * CallbackTask in the other kinds.
     */
    public final int intArg;
    public final Object context;
    public final Object argument;

    /**
     * Always builds kind 3, so invoke posts the message through the main handler.
     */
    public SwitchTask(Context context, int intArg, String message) {
        this.kind = 3;
        this.intArg = intArg;
        this.context = context;
        this.argument = message;
    }

    @Override
    public final Object invoke() {
        int intArg = this.intArg;
        Object context = this.context;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                {
                    AnchorScroller scroller = (AnchorScroller) context;
                    Intrinsics.checkNotNullParameter(scroller, "this$0");
                    ReplyViewHolder2 holder = (ReplyViewHolder2) argument;
                    int cuid = this.intArg;
                    // Returns the holder to act on, or null. Null ends the task with nothing done.
                    ReplyViewHolder2 boundHolder = scroller.resolveHolder(cuid, holder);
                    if (boundHolder != null) {
                        Integer bannerTitle = boundHolder.bannerTitle;
                        // Goes on only when the holder is still bound to this cuid and marked
                        // open, so a holder reused for another cuid is left alone.
                        if (bannerTitle != null && bannerTitle.intValue() == cuid && boundHolder.open) {
                            RecyclerView replyList = boundHolder.recyclerView;
                            View bannerLogo = boundHolder.bannerLogo;
                            // Acts only when the reveal looks unfinished: no list, list alpha
                            // below 1, list not VISIBLE (0), no listener, or the banner logo still
                            // VISIBLE.
                            if (replyList == null || !(replyList.getAlpha() >= 1.0f) || replyList.getVisibility() != 0
                                    || boundHolder.listener == null || bannerLogo.getVisibility() == 0) {
                                int initialValue = ScrollTrace.initialValue;
                                int scrollY = replyList != null ? replyList.computeVerticalScrollOffset() : 0;
                                int visibility = bannerLogo.getVisibility();
                                boolean hasAdapter = boundHolder.listener != null;
                                Intrinsics.checkNotNullParameter("cuid=" + cuid + " scrollY=" + scrollY + " coverVis=" + visibility + " hasAdapter=" + hasAdapter, "detail");
                                TopicData topicData = scroller.requireInfo(cuid);
                                TopicData latestTopicData = null;
                                boolean callbacksInvoked = false;
                                Function1 callback = scroller.callback;
                                Function1 openCallback = scroller.openCallback;
                                Function1 cachedState = scroller.cachedState;
                                reveal: {
                                    // Falls back to the cached topic data when none is bound yet.
                                    if (topicData == null) {
                                        if (cachedState != null) {
                                            topicData = (TopicData) cachedState.invoke(cuid);
                                        } else {
                                            topicData = null;
                                        }
                                        if (topicData == null) {
                                            break reveal;
                                        }
                                    }
                                    // Marks the holder open again, then renders the anchor with
                                    // the topic data that was found.
                                    boundHolder.open = true;
                                    scroller.renderAnchor(boundHolder, cuid, topicData);
                                    // With no listener and at least one message, replies are set
                                    // up fresh. With a listener, it is rebound and given this
                                    // cuid. With neither, nothing is bound.
                                    if (boundHolder.listener == null && !((Collection) topicData.messages).isEmpty()) {
                                        scroller.setupReplies(boundHolder, cuid, topicData, "force-reveal");
                                    } else if (boundHolder.listener != null) {
                                        scroller.bindListener(boundHolder);
                                        ScrollJankListener replyOutcome = boundHolder.listener;
                                        if (replyOutcome != null) {
                                            replyOutcome.cuid = cuid;
                                        }
                                        scroller.updateCachedTitle(cuid, boundHolder);
                                    }
                                    AnchorScroller.bringPanelsToFront(boundHolder);
                                    // Refreshes the holder with the result of append for this
                                    // cuid, passing true.
                                    AnchorScroller.refreshHolder(scroller, boundHolder, scroller.append(cuid, topicData), true);
                                    // When getInfo is true, loading goes through findNetwork and
                                    // the callbacks are left to the check after this block.
                                    // Otherwise the list is shown, the cuid leaves the three
                                    // pending sets and joins anchors, and both callbacks fire
                                    // here.
                                    if (AnchorScroller.getInfo(topicData)) {
                                        scroller.findNetwork(cuid, topicData, boundHolder, "force-reveal", false);
                                    } else {
                                        RecyclerView replyList2 = boundHolder.recyclerView;
                                        if (replyList2 != null) {
                                            AnchorScroller.showView(replyList2);
                                        }
                                        scroller.pendingTitles.remove(cuid);
                                        scroller.customBackScheduledTitles.remove(cuid);
                                        scroller.pendingChapters.remove(cuid);
                                        scroller.anchors.add(cuid);
                                        // Set before the callbacks run, so the check after the
                                        // block cannot fire them a second time.
                                        callbacksInvoked = true;
                                        if (openCallback != null) {
                                            openCallback.invoke(cuid);
                                        }
                                        if (callback != null) {
                                            callback.invoke(cuid);
                                        }
                                    }
                                    scroller.logBindDetail(boundHolder, "force-reveal", "");
                                }
                                // This check runs even when the reveal was skipped. If the
                                // reveal's else branch already ran, the callbacks are not fired
                                // again.
                                TopicData currentTopicData = scroller.requireInfo(cuid);
                                // Reads the topic data afresh, with the same cachedState fallback
                                // the reveal uses. latestTopicData stays null when both give
                                // nothing.
                                if (currentTopicData == null) {
                                    if (cachedState != null) {
                                        latestTopicData = (TopicData) cachedState.invoke(cuid);
                                    }
                                } else {
                                    latestTopicData = currentTopicData;
                                }
                                // Fires openCallback, then callback, only when this run has not
                                // fired them yet and getInfo is false for the latest data.
                                if (!callbacksInvoked && !AnchorScroller.getInfo(latestTopicData)) {
                                    if (openCallback != null) {
                                        openCallback.invoke(cuid);
                                    }
                                    if (callback != null) {
                                        callback.invoke(cuid);
                                    }
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int initialValue = LanvivikViewController.initialValue;
                    LanvivikViewController controller = (LanvivikViewController) context;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Function0 afterOpen = (Function0) argument;
                    // afterOpen is checked before openTopic runs, so a missing follow-up stops the
                    // branch before any topic is opened.
                    Intrinsics.checkNotNullParameter(afterOpen, "$afterOpen");
                    controller.openTopic(intArg);
                    afterOpen.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int initialValue = CampusActivitiesViewController.initialValue;
                    Activity activity = (CampusActivitiesViewController) context;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    String message = (String) argument;
                    // runOnUiThread runs the task at once when called on the UI thread, and
                    // otherwise queues it there.
                    activity.runOnUiThread(new CallbackTask(activity, intArg, message, 11));
                    return Unit.INSTANCE;
                }
            default:
                {
                    String message = (String) argument;
                    // Handler.post always queues the task, so it runs later even when invoke is
                    // already on the main thread. Here context only has to be a Context, not an
                    // Activity.
                    RedPacketDialogs.mainHandler.post(new CallbackTask(intArg, (Context) context, message, 17));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor. Its argument order differs from the field order, and context and
     * argument must match what the chosen kind casts them to.
     */
    public SwitchTask(Object context, int intArg, Object argument, int kind) {
        this.kind = kind;
        this.context = context;
        this.intArg = intArg;
        this.argument = argument;
    }
}
