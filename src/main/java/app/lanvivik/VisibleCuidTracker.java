package app.lanvivik;

import java.util.LinkedHashSet;

/**
 * The recommend grid's on-screen cuids, in the order they were added. A card tap rebuilds it
 * (reset, then the tapped cuid and the visible ones); a fresh first page clears it.
 */
public final class VisibleCuidTracker {
    public final LinkedHashSet ids = new LinkedHashSet();

    public final void reset() {
        ids.clear();
    }

    public final void clear() {
        reset();
    }
}
