/*
 * Reacts to ViewPager2 page events in one of two modes fixed by the constructor. In mode 0 it
 * drives a GuestFeedController: scroll-state changes cancel or start the cover dwell, and each
 * selected page is resolved to a cuid, logged against its cached messages, reported to the
 * controller's config and then loaded as a cover. In mode 1 it forwards the stored value and the
 * new position to an ActionHandler. In mode 0, lastSelected carries the previously selected cuid
 * from one call to the next.
 */
package app.lanvivik;

import app.bcp.ActionHandler;
import app.campus.CounterDefaults;
import app.campus.EventLogger;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.Map;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * 0 for the GuestFeedController form and 1 for the ActionHandler form; target is cast to the
     * matching type, so the two must agree.
     */
    public final int mode;
    public int lastSelected;
    public final Object target;

    /**
     * Only mode 0 writes lastSelected, so in this mode it keeps the given cuid for every callback.
     */
    public PageChangeListener(ActionHandler actionHandler, int cuid) {
        this.mode = 1;
        this.target = actionHandler;
        this.lastSelected = cuid;
    }

    /**
     * lastSelected stays 0 here, so the first selection falls back to anchorCuid as the previous
     * cuid and skips switchCuid.
     */
    public PageChangeListener(GuestFeedController controller) {
        this.mode = 0;
        this.target = controller;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (mode) {
            case 0:
                GuestFeedController controller = (GuestFeedController) target;
                // ViewPager2 reports 0 when idle, 1 when dragging and 2 when settling. A drag
                // removes any pending retryTask from the pager and clears dwellCuid, idle calls
                // dwellCover, and settling is ignored.
                if (state != 0) {
                    if (state == 1) {
                        CoverDwellTask runnable = controller.retryTask;
                        if (runnable != null) {
                            controller.pagerView.removeCallbacks(runnable);
                        }
                        controller.retryTask = null;
                        controller.dwellCuid = 0;
                        return;
                    }
                    return;
                }
                controller.dwellCover(controller.currentCuid);
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (mode) {
            case 0:
                GuestFeedController target = (GuestFeedController) this.target;
                int cuid = target.getTopicAdapter().resolveCuid(position, target.currentCuid, target.readPosition);

                // The previous cuid is used for logging: it is the last selection, or anchorCuid
                // before any selection (lastSelected 0 and anchorCuid 12 give "12->cuid").
                int previousCuid_t = lastSelected;
                if (previousCuid_t <= 0) {
                    previousCuid_t = target.anchorCuid;
                }
                TopicData topicData = (TopicData) target.pageByCuid.get(cuid);
                List messages = null;
                // A cache hit needs a stored page with a non-empty message list; a page whose
                // messages are null or empty counts as a miss.
                boolean hasCache = (topicData != null && (messages = topicData.messages) != null && !messages.isEmpty());

                int defaultIndex = CounterDefaults.defaultIndex;
                int lastCuid = this.lastSelected;
                boolean coverOpened = target.openedCuids.contains(cuid);
                int anchor = target.anchorCuid;
                // Trace strings; they are built but not passed on.
                androidx.activity.result.d_2.r(position, cuid, "pos=", " cuid=", " lastCuid=").append(lastCuid)
                        .append(" hasCache=").append(hasCache).append(" coverOpened=").append(coverOpened)
                        .append(" anchor=").append(anchor).toString();
                androidx.activity.result.d_2.r(previousCuid_t, cuid, "swipeDone ", "->", " cacheHit=").append(hasCache)
                        .toString();

                // Any older logger for this cuid is dropped and a fresh "swipeReady" one is
                // stored, so each cuid has at most one entry.
                Map map = target.fetchLog;
                map.remove(Integer.valueOf(cuid));
                EventLogger logger = new EventLogger("swipeReady", previousCuid_t + "->" + cuid + " cacheHit=" + hasCache);
                map.put(cuid, logger);

                // On a hit the message count is logged at once and the entry is removed again, so
                // only misses leave a logger in fetchLog.
                if (hasCache) {
                    int messageCount = 0;
                    TopicData cached = (TopicData) target.pageByCuid.get(cuid);
                    if (cached != null) {
                        messages = cached.messages;
                        if (messages != null) {
                            messageCount = messages.size();
                        }
                    }
                    logger.logEvent("cacheHit msgs=" + messageCount);
                    map.remove(Integer.valueOf(cuid));
                }

                // The config hears of a switch only between two different positive cuids, so
                // reselecting the same cuid or making the first selection skips it.
                if (this.lastSelected > 0 && this.lastSelected != cuid) {
                    target.config.switchCuid(this.lastSelected, cuid);
                }

                if (this.lastSelected == 0 && cuid > 0) {
                    target.currentCuid = cuid;
                }
                // currentCuid already holds the new cuid by the time loadCover runs.
                this.lastSelected = cuid;
                target.currentCuid = cuid;

                if (target.coverPending) {
                    target.snapshot.rememberRecent(cuid);
                }

                target.loadCover(cuid, position, "pageSelected");
                return;

            default:
                Integer previous = this.lastSelected;
                Integer selected = position;
                ActionHandler handler = (ActionHandler) this.target;
                handler.invoke(previous, selected);
                return;
        }
    }
}
