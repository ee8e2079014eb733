/*
 * Handles what happens after LanvivikViewController finishes opening a topic page without a cover.
 * For kind 0 it receives the success flag and reads the topic's cached message count and anchor.
 * It then does one of four things: keeps the topic and refreshes the page shown, removes the topic
 * from the feed, asks for a pull to the bottom, or clears the cuid's bookkeeping and shows an
 * error toast. For any other kind it receives a kotlin.Result and passes it, with the same cuid
 * and shareEntry flag, to a FavoriteResultTask on the UI thread. All state it reads or changes
 * belongs to the controller; it keeps only its four constructor values.
 */
package app.lanvivik;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ScrollTrace;
import app.message.FavoriteResultTask;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OpenTopicCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the open-done handling, any other value for the Result
     * hand-off.
     */
    public final int kind;
    public final LanvivikViewController controller;
    /**
     * Topic id the callback was built for; every cache lookup, removal and scroll below is keyed
     * by it.
     */
    public final int cuid;
    /**
     * When true, the topic came from a share entry. That keeps it on the success path even when it
     * is empty, and it bypasses the participated-channel and latest-tab removal rules on failure,
     * so such a topic falls through to the toast branch instead.
     */
    public final boolean shareEntry;

    /**
     * Argument order differs from field order: cuid comes first and kind second, so callers must
     * not swap them.
     */
    public OpenTopicCallback(int cuid, int kind, LanvivikViewController lanvivikViewController, boolean shareEntry) {
        this.kind = kind;
        this.controller = lanvivikViewController;
        this.cuid = cuid;
        this.shareEntry = shareEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Unboxing means a null argument throws NullPointerException here instead of being
                // treated as false.
                boolean success = (Boolean) obj;
                int tintColor = LanvivikViewController.iconTintColor;
                LanvivikViewController lanvivikViewController = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                LinkedHashMap topicCache = lanvivikViewController.topicCache;
                int cuid = this.cuid;
                // The message count comes from topicCache, not from the channel cache read further
                // down; a missing entry or a null list counts as 0.
                TopicData topicData = (TopicData) topicCache.get(cuid);
                List messages;
                int size;
                if (topicData != null && (messages = topicData.messages) != null) {
                    size = messages.size();
                } else {
                    size = 0;
                }
                PaginationState paginationState = lanvivikViewController.getPaginationState(cuid);
                TopicTab2 topicType = lanvivikViewController.channel;
                boolean alreadyBottom = paginationState.alreadyBottom;
                boolean loadingMore = paginationState.loadingMore;
                String lastPosition;
                if (topicData != null) {
                    lastPosition = topicData.lastposition;
                } else {
                    lastPosition = null;
                }
                String empty = "";
                String lastPositionText = lastPosition == null ? "" : lastPosition;
                String message = "openWithoutCover-done cuid=" + cuid + " success=" + success + " msgCount=" + size
                        + " channel=" + topicType + " alreadyBottom=" + alreadyBottom + " loadingMore=" + loadingMore
                        + " lastposition=" + lastPositionText;
                Intrinsics.checkNotNullParameter(message, "message");
                // Remember the latest skip reason reported for the traced topic
                if (StringsKt.startsWith(message, "loadMore skip cuid=804 ", false)) {
                    String skipReason = StringsKt.substringBefore(StringsKt.substringAfter(message, "reason=", message), " ", StringsKt.substringAfter(message, "reason=", message));
                    if (!skipReason.equals(MessageHelpersKt.lastSkipReason)) {
                        MessageHelpersKt.lastSkipReason = skipReason;
                    }
                } else if (StringsKt.startsWith(message, "loadMore start cuid=804 ", false)) {
                    MessageHelpersKt.lastSkipReason = "";
                }
                // The channel-specific cache entry is used only for the channelLp value in the
                // scroll log; a missing entry or lastposition logs an empty string.
                TopicData cachedData = lanvivikViewController.getCachedData(cuid, lanvivikViewController.channel);
                String channelLastPosition;
                if (cachedData != null) {
                    channelLastPosition = cachedData.lastposition;
                } else {
                    channelLastPosition = null;
                }
                lanvivikViewController.logParticipatedScroll(cuid, "open-done", "success=" + success + " channelLp="
                        + (channelLastPosition != null ? channelLastPosition : empty));
                int traceValue = ScrollTrace.initialValue;
                String anchor;
                if (topicData == null || (anchor = topicData.lastposition) == null) {
                    anchor = "null";
                }
                boolean shareEntry = this.shareEntry;
                Intrinsics.checkNotNullParameter("cuid=" + cuid + " success=" + success + " msgCount=" + size
                        + " shareEntry=" + shareEntry + " anchor=" + anchor, "detail");
                TopicTab2 searchType = TopicTab2.SEARCH;
                // Success alone is not enough in a participated channel: for example, success=true
                // with 0 messages and shareEntry=false makes the whole condition false, so control
                // goes to the else branch and requests a pull to the bottom.
                if (success && (!lanvivikViewController.isParticipatedChannel() || size != 0 || shareEntry)) {
                    // An opened but empty topic on the latest tab is dropped. For example,
                    // success=true, not participated, size=0, shareEntry=false passes the outer
                    // test and ends in removeTopic with the current canRefresh result.
                    if (!shareEntry && lanvivikViewController.isLatestTab() && size == 0) {
                        lanvivikViewController.removeTopic(cuid, lanvivikViewController.canRefresh(cuid));
                    } else {
                        // The page is touched only when the controller is busy or in a
                        // participated channel, and only if the pager's current item still maps to
                        // this cuid; otherwise nothing is rebound.
                        if (!shareEntry && (lanvivikViewController.isBusy() || lanvivikViewController.isParticipatedChannel())) {
                            // Here the pager must already be initialized; a null field throws
                            // UninitializedPropertyAccessException instead of being skipped.
                            ViewPager2 viewPager2 = lanvivikViewController.viewPager;
                            if (viewPager2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == cuid) {
                                // A refreshable participated topic is scrolled to offset 0.
                                // Otherwise the anchor is resolved first and the page is rebound
                                // with the open-done reason, and reply-to-me mode also resets the
                                // scroll offset to 0.
                                if (lanvivikViewController.isParticipatedChannel() && lanvivikViewController.canRefresh(cuid)) {
                                    lanvivikViewController.scrollToCuid(cuid, 0);
                                } else {
                                    lanvivikViewController.resolveAnchorState(cuid);
                                    lanvivikViewController.bindTopicPage(cuid, 0, "openWithoutCover-done");
                                    if (lanvivikViewController.isReplyToMeMode()) {
                                        lanvivikViewController.scrollToOffset(cuid, 0);
                                    }
                                }
                            }
                        }
                        if (lanvivikViewController.channel == searchType) {
                            lanvivikViewController.showSearchResult(cuid);
                        }
                        View pagerView = lanvivikViewController.viewPager;
                        if (pagerView != null) {
                            // Posting defers LanvivikDispatchTask kind 2 until after the current
                            // UI-thread work; unlike the check above, a null pager here just skips
                            // the post.
                            pagerView.post(new LanvivikDispatchTask(lanvivikViewController, cuid, 2));
                        }
                        if (lanvivikViewController.channel == TopicTab2.RECOMMEND) {
                            lanvivikViewController.refreshNavState();
                        }
                    }
                } else {
                    // This is the failure path, or an empty participated topic without a share
                    // entry. In the search channel the skeleton is hidden and the cuid leaves
                    // dismissedCuids3 before the other cases run.
                    if (lanvivikViewController.channel == searchType) {
                        lanvivikViewController.hideRecommendSkeleton(cuid, true);
                        lanvivikViewController.dismissedCuids3.remove(cuid);
                    }
                    if (lanvivikViewController.isParticipatedChannel() && !shareEntry) {
                        // Both saved anchor entries for the cuid are dropped before the pull,
                        // whose reason string records the missing anchor; LanvivikActionCallback2
                        // kind 3 is passed as its callback.
                        String removedAnchorText = (String) lanvivikViewController.anchorTextMap.remove(Integer.valueOf(cuid));
                        lanvivikViewController.anchorMap.remove(Integer.valueOf(cuid));
                        LanvivikViewController.requestPullBottom$default(lanvivikViewController, cuid, "openWithoutCover-noAnchor", false, false, (String) null, new LanvivikActionCallback2(lanvivikViewController, cuid, 3), 24);
                    } else if (lanvivikViewController.isLatestTab() && !shareEntry) {
                        lanvivikViewController.removeTopic(cuid, lanvivikViewController.canRefresh(cuid));
                    } else {
                        // Shows an error toast, then removes the cuid from the controller's
                        // tracking sets. seenCuids keeps the cuid in a participated channel, and
                        // clearCuidState runs after the set removals.
                        AppUtils.showToast(lanvivikViewController, "加载话题失败", 700L, MessageType.ERROR);
                        lanvivikViewController.dismissedCuids2.remove(cuid);
                        if (!lanvivikViewController.isParticipatedChannel()) {
                            lanvivikViewController.seenCuids.remove(cuid);
                        }
                        lanvivikViewController.loadedCuids2.remove(cuid);
                        lanvivikViewController.clearCuidState(cuid);
                        ViewPager2 viewPager2 = lanvivikViewController.viewPager;
                        if (viewPager2 != null) {
                            // Once the cuid's state is cleared, the controller is asked to scroll
                            // to the page currently shown; this is skipped when the pager is null.
                            lanvivikViewController.postScrollToPage(viewPager2.getCurrentItem());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // The Result itself is not inspected here. It is handed to FavoriteResultTask kind
                // 2 through the controller's runOnUiThread, so that work runs on the UI thread
                // whichever thread invoked this callback.
                kotlin.Result result = (kotlin.Result) obj;
                int tintColor = LanvivikViewController.iconTintColor;
                LanvivikViewController lanvivikViewController = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.runOnUiThread(new FavoriteResultTask(result, lanvivikViewController, this.cuid, this.shareEntry, 2));
                return Unit.INSTANCE;
            }
        }
    }
}
