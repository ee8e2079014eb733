/*
 * Runs one of ten actions against a GuestFeedController, chosen by the fixed mode of each
 * instance, and returns the result that action produces. Most modes read the argument as an
 * Integer cuid and read or update the controller's per-cuid maps: pages, covers, adapter and card
 * logs. Mode 2 runs the scroll-driven paging guards and then hands the merge to a
 * PageMergeContinuation. Mode 7 takes a TopicData, preloads its images, lowers the controller's
 * preloadInFlight count and posts a dispatch runnable to the pager.
 */
package app.lanvivik;

import app.campus.EventLogger;
import app.data.AppUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The mode is fixed at construction and picks the branch in invoke; the type of the argument must
 * match that branch, or the cast throws ClassCastException.
 */
public final class ActionHandler implements Function1 {
    public final GuestFeedController owner;
    public final int mode;


    public ActionHandler(GuestFeedController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }


    @Override
    public final Object invoke(Object f) {
        GuestFeedController controller = this.owner;
        // Only mode 9 uses this default; it becomes the logged text when there is no adapter-log
        // entry for the cuid.
        String result = "";
        switch (this.mode) {
            case 0: {
                controller.listener.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                Integer cuid = (Integer) f;
                return controller.coverByCuid.get(cuid);
            }
            case 2: {
                Integer cuid = (Integer) f;
                int intValue = cuid;
                String joinedIds = "";
                // Cuids of zero or below skip paging entirely and fall through to return Unit.
                if (intValue > 0) {
                    if (controller.cuidWithMsgId.contains(cuid)) {
                        return Unit.INSTANCE;
                    }
                    PaginationState pagingState = controller.stateFor(intValue);
                    // Both flags stop the request: alreadyBottom after the end is reached,
                    // loadingMore while a request for this cuid is still pending, so repeated
                    // scroll callbacks do not send duplicates.
                    if (pagingState.alreadyBottom || pagingState.loadingMore) {
                        return Unit.INSTANCE;
                    }
                    TopicData topicData = (TopicData) controller.pageByCuid.get(cuid);
                    if (topicData != null) {
                        List list = topicData.messages;
                        if (!list.isEmpty()) {
                            // Once the ID limit is reached, the page is marked as at the bottom,
                            // so every later call for this cuid returns at the guard above.
                            boolean full = CommentListUtils.hasReachedIdLimit(list);
                            if (full) {
                                pagingState.alreadyBottom = true;
                            } else {
                                // 最多 40 个参与者，单次最多再加载 15 个。
                                int distinctCount = CommentListUtils.collectMessageIds(list).size();
                                // Worked example: 20 distinct ids gives remaining 20 and limit
                                // min(15, 20) = 15; 32 ids gives remaining 8 and limit 8; 40 or
                                // more gives remaining 0, limit 0, and the page is marked as at
                                // the bottom.
                                int remaining = 40 - distinctCount;
                                if (remaining < 0) {
                                    remaining = 0;
                                }
                                int limit;
                                if (remaining > 0) {
                                    limit = Math.min(15, remaining);
                                } else {
                                    limit = 0;
                                }
                                if (limit <= 0) {
                                    pagingState.alreadyBottom = true;
                                } else {
                                    int currentItem = controller.pagerView.getCurrentItem();
                                    int position = controller.getTopicAdapter().resolveOffsetPosition(currentItem, controller.currentCuid, controller.readPosition);
                                    // The load starts only when the pager's current item resolves
                                    // to this cuid; otherwise nothing is flagged, so a later call
                                    // can still trigger it.
                                    if (position == intValue) {
                                        // Set before the request goes out, so calls that arrive
                                        // while it is pending are rejected by the loadingMore
                                        // guard; the continuation receives this same pagingState.
                                        pagingState.loadingMore = true;
                                        List pageIds = CommentListUtils.collectMessageIds(list);
                                        if (pageIds.isEmpty()) {
                                            pageIds = null;
                                        }
                                        if (pageIds != null) {
                                            // joinToString with limit -1 joins every id with no
                                            // truncation, e.g. "11,12,13"; an empty id list leaves
                                            // the empty string.
                                            joinedIds = CollectionsKt.joinToString(pageIds, ",", "", "", -1, "...", null);
                                        }
                                        String prevPageIds = joinedIds;
                                        // For example, "cuid=7 have=20 limit=15"; this is attached
                                        // to the loadMore EventLogger that goes with the
                                        // continuation.
                                        String detail = "cuid=" + intValue + " have=" + list.size() + " limit=" + limit;

                                        EventLogger loadMoreTag = new EventLogger("loadMore", detail);

                                        controller.requestBottomPage(intValue, prevPageIds, limit, "scrollMore", new PageMergeContinuation(pagingState, loadMoreTag, topicData, controller, intValue, currentItem));
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Unboxing means a null argument throws NullPointerException; the same holds for
                // mode 4 and mode 8.
                int cuid = (Integer) f;
                controller.requestCover(cuid, null);
                return Unit.INSTANCE;
            }
            case 4: {
                int cuid = (Integer) f;
                controller.dwellCover(cuid);
                return Unit.INSTANCE;
            }
            case 5: {
                Integer cuid = (Integer) f;
                TopicData topicData = (TopicData) controller.pageByCuid.get(cuid);
                // True only when a page is cached for the cuid and it holds at least one message.
                return (topicData == null || topicData.messages.isEmpty()) ? false : true;
            }
            case 6: {
                Integer cuid = (Integer) f;
                return (TopicData) controller.pageByCuid.get(cuid);
            }
            case 7: {
                TopicData topicData = (TopicData) f;
                TopicShareGuestViewController activity = controller.activity;
                // When the activity is finishing or destroyed, preloading is skipped, but the
                // counter decrement and the dispatch below still run.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (topicData != null) {
                        List messages = topicData.messages;
                        if (messages != null) {
                            // 预加载前三条消息的头像与前三张图片。
                            Iterator iterator = CollectionsKt.take(messages, 3).iterator();
                            ArrayList raw = new ArrayList();
                            while (iterator.hasNext()) {
                                LanvivikItem item = (LanvivikItem) iterator.next();
                                // For each message, the candidates are its avatar entry, its url
                                // when that is non-null (listOfNotNull drops null), and then up to
                                // three image urls, so three messages yield at most 15 candidates.
                                List avatarList = CollectionsKt.plus(AppUtils2.singletonList2(item.avatarUrl), (Iterable) CollectionsKt.listOfNotNull(item.url));
                                List imgList = item.images;
                                if (imgList == null) {
                                    imgList = EmptyList.INSTANCE;
                                }
                                Iterable images = CollectionsKt.take(imgList, 3);
                                // The size hint only presizes the list; the take(3) above already
                                // caps it at three entries.
                                ArrayList imageUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
                                Iterator imageIterator = images.iterator();
                                while (imageIterator.hasNext()) {
                                    imageUrls.add(((LanvivikImageItem) imageIterator.next()).url);
                                }
                                CollectionsKt.addAll(raw, CollectionsKt.plus(avatarList, imageUrls));
                            }
                            ArrayList validUrls = new ArrayList();
                            Iterator urls = raw.iterator();
                            while (urls.hasNext()) {
                                Object next = urls.next();
                                // Blank strings are dropped before any request is made.
                                if (!StringsKt.isBlank((String) next)) {
                                    validUrls.add(next);
                                }
                            }
                            // toMutableSet removes duplicates and keeps first-seen order, so an
                            // avatar shared by several messages is preloaded once.
                            Iterator imgUrls = CollectionsKt.toList(CollectionsKt.toMutableSet(validUrls)).iterator();
                            while (imgUrls.hasNext()) {
                                String it = (String) imgUrls.next();
                                RequestManager requestManager = Glide.with(activity);
                                requestManager.load(ImageUrlUtils.normalizeUrl(it)).preload(480, 480);
                            }
                        }
                    }
                }
                // Runs on every mode-7 call, including the early skips, so each preload that was
                // started is matched by exactly one decrement before the next dispatch is posted
                // to the pager's queue.
                controller.preloadInFlight--;
                DispatchRunnable dispatchRunnable = new DispatchRunnable(0, controller);
                controller.pagerView.post(dispatchRunnable);
                return Unit.INSTANCE;
            }
            case 8: {
                int cuid = (Integer) f;
                controller.logCacheState(cuid, "textRendered");
                return Unit.INSTANCE;
            }
            case 9: {
                Integer cuid = (Integer) f;
                // Both entries are removed, not just read, so the logs for a cuid are emitted at
                // most once; the card event logs the adapter text, or the empty string when there
                // is none.
                String str = (String) controller.adapterLog.remove(cuid);
                if (str != null) {
                    result = str;
                }
                LinkedHashMap locationMap = controller.cardLog;
                EventLogger event = (EventLogger) locationMap.get(cuid);
                EventLogger eventLogger = (EventLogger) locationMap.remove(cuid);
                if (eventLogger != null) {
                    eventLogger.logEvent(result);
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
