/*
 * Handles the result of loading a further page of comments for one topic in the guest feed. It
 * clears the loader's loadingMore flag first, then either stores the result as a new page or
 * merges its messages, like results and non-empty title fields into the TopicData cached for that
 * cuid. It then compares the message-id count from before the load with the count after it to
 * decide the loader's bottom flag, logs the change through the tracer, and rebinds the view holder
 * at the captured position when there is one.
 */
package app.lanvivik;

import app.campus.EventLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PageMergeContinuation implements Function1 {
    public final int cuid;
    public final GuestFeedController host;
    public final PaginationState loader;
    public final int position;
    public final TopicData page;
    public final EventLogger tracer;

    public PageMergeContinuation(PaginationState paginationState, EventLogger eventLogger, TopicData topicData, GuestFeedController guestFeedController, int cuid, int position) {
        this.loader = paginationState;
        this.tracer = eventLogger;
        this.page = topicData;
        this.host = guestFeedController;
        this.cuid = cuid;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        MappedPage result = (MappedPage) obj;
        PaginationState loader = this.loader;
        EventLogger tracer = this.tracer;
        TopicData page = this.page;
        GuestFeedController host = this.host;
        // Cleared before the null check, so a null result still frees the loader for another
        // attempt and leaves all other state unchanged.
        loader.loadingMore = false;
        if (result != null) {
            // Baseline count taken from the page captured when the load started, not from the
            // host's map.
            int size = CommentListUtils.collectMessageIds(page.messages).size();
            int cuid = this.cuid;
            TopicData topicData = (TopicData) host.pageByCuid.get(cuid);
            TopicData topicData2 = result.topicData;
            boolean reachedEnd = result.alreadyBottom;
            List list = topicData2.messages;
            // With no cached page the whole result is stored as is, and the merge and the
            // coverByCuid update are skipped.
            if (topicData == null) {
                host.storePage(cuid, result);
            } else {
                // Old messages come first and new ones are appended; replies are then grouped and
                // the list is capped by limitMessages.
                List mergedRaw = CollectionsKt.plus((Collection) topicData.messages, (Iterable) list);
                Map old = topicData.likeresult;
                Intrinsics.checkNotNullParameter(old, "existing");
                Map mergedState = topicData2.likeresult;
                Intrinsics.checkNotNullParameter(mergedState, "incoming");
                Map state = mergedState.isEmpty() ? MapsKt.toMutableMap(old) : MapsKt.toMutableMap(old);
                // Incoming like results overwrite existing entries that have the same key.
                state.putAll(mergedState);
                ArrayList mergedMessages = CommentListUtils.limitMessages(MessageHelpersKt.groupReplies(new ArrayList(mergedRaw), new LinkedHashMap(state)));
                boolean hasMoreParticipants = CommentListUtils.hasReachedIdLimit(mergedMessages);
                Map mergedParticipants = mergedState.isEmpty() ? MapsKt.toMutableMap(old) : MapsKt.toMutableMap(old);
                mergedParticipants.putAll(mergedState);
                String title = topicData2.title;
                // Empty incoming title, colour or background keeps the cached value; a non-empty
                // one replaces it.
                String title2 = title.length() == 0 ? topicData.title : title;
                String titleColor = topicData2.titleColor;
                String titleColor2 = titleColor.length() == 0 ? topicData.titleColor : titleColor;
                String bgUrl = topicData2.bgUrl;
                String bgUrl2 = bgUrl.length() == 0 ? topicData.bgUrl : bgUrl;
                TopicData updatedPage = TopicData.copy(topicData, 0, title2, titleColor2, bgUrl2, 0, mergedMessages, mergedParticipants, null, null, null, null, null, null, 16163);
                host.pageByCuid.put(cuid, updatedPage);
                // The merged page replaces the cached one in the host map and is also pushed to
                // the topic adapter for that cuid.
                host.getTopicAdapter().updatePage(cuid, updatedPage);
                // hasMoreText ends up true when the merged list has the full participant list.
                // Otherwise it is result.hasMoreNext when reachedEnd, and false when not at the
                // bottom.
                boolean reachedBottom = hasMoreParticipants || reachedEnd;
                boolean hasMoreText = hasMoreParticipants ? false : result.hasMoreNext;
                if (!reachedBottom) {
                    hasMoreText = false;
                } else if (CommentListUtils.hasReachedIdLimit(mergedMessages)) {
                    hasMoreText = true;
                }
                // The cover entry becomes false paired with hasMoreText, and the per-cuid state
                // records the bottom flag.
                host.coverByCuid.put(Integer.valueOf(cuid), new Pair(Boolean.FALSE, Boolean.valueOf(hasMoreText)));
                host.stateFor(cuid).alreadyBottom = reachedBottom;
            }
            TopicData afterJob = (TopicData) host.pageByCuid.get(cuid);
            List afterMessages;
            int newTotal;
            if (afterJob != null && (afterMessages = afterJob.messages) != null) {
                newTotal = CommentListUtils.collectMessageIds(afterMessages).size();
            } else {
                newTotal = size;
            }
            // The loader's bottom flag changes only when no ids were added; it becomes true if the
            // server reported the end or sent an empty list. Example: 20 ids before and 20 after
            // with an empty list gives true; 20 before and 35 after leaves the flag as it was.
            if (newTotal <= size) {
                loader.alreadyBottom = reachedEnd || list.isEmpty();
            }
            int added = newTotal - size;
            int bottomFlag = loader.alreadyBottom ? 1 : 0;
            // The log line reports the ids added, the new total, and the bottom flag as 1 or 0.
            tracer.logEvent(androidx.activity.result.d_2.r(added, newTotal, "added=", " total=", " bottom=").append(bottomFlag).toString());
            // The rebind happens only when a holder is found for the captured position.
            androidx.recyclerview.widget.RecyclerView.ViewHolder vh = host.holderAt(this.position);
            if (vh != null) {
                host.getTopicAdapter().bindHolder(vh, cuid, "guest-scroll-more");
            }
        }
        return Unit.INSTANCE;
    }
}
