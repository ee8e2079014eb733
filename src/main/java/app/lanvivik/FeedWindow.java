package app.lanvivik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The window of the recommend feed the pager shows: its items (maps holding "cuid"), whether the
 * server has more before or after it, whether an expansion is under way on either side, and the
 * topics the user has opened (sent with expansion requests so they are not offered again).
 */
public final class FeedWindow {
    /** How many opened topics are kept for expansion requests, the most recent ones. */
    public static final int MAX_SEEN = 200;

    public final ArrayList items = new ArrayList();
    public final LinkedHashSet seenTopicIds = new LinkedHashSet();
    public boolean hasMoreNext = true;
    public boolean hasMorePrev = true;
    public boolean expandingNext;
    public boolean expandingPrev;

    /** The cuids of the window's items, in order; items without a numeric cuid are skipped. */
    public ArrayList windowTopicIds() {
        ArrayList ids = new ArrayList();
        for (Object item : items) {
            Object cuid = ((Map) item).get("cuid");
            if (cuid instanceof Number) {
                ids.add(((Number) cuid).intValue());
            }
        }
        return ids;
    }

    /**
     * "prev" when cuid is among the first two items and more exist before, "next" when among the
     * last two and more exist after, otherwise null.
     */
    public String edgeDirection(int cuid) {
        ArrayList ids = windowTopicIds();
        int index = ids.indexOf(cuid);
        if (index < 0) {
            return null;
        }
        if (index <= 1 && hasMorePrev) {
            return "prev";
        }
        if (index >= ids.size() - 2 && hasMoreNext) {
            return "next";
        }
        return null;
    }

    /** An expansion starts only when none is under way in that direction. */
    public boolean canExpand(String direction) {
        return "prev".equals(direction) ? !expandingPrev : !expandingNext;
    }

    /** The topic moves to the end of the opened topics. */
    public void onTopicSelected(int cuid) {
        if (cuid <= 0) {
            return;
        }
        seenTopicIds.remove(cuid);
        seenTopicIds.add(cuid);
    }

    /** Drops the oldest opened topics beyond MAX_SEEN. */
    public void trimSeen() {
        Iterator iterator = seenTopicIds.iterator();
        for (int excess = seenTopicIds.size() - MAX_SEEN; excess > 0 && iterator.hasNext(); excess--) {
            iterator.next();
            iterator.remove();
        }
    }

    /** The window is in use once it holds items; an empty one takes no insertions. */
    public boolean isActive() {
        return !items.isEmpty();
    }
}
