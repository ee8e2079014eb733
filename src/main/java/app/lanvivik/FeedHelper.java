package app.lanvivik;

import java.util.ArrayList;

/** Helpers for the recommend feed's window. */
public final class FeedHelper {
    private FeedHelper() {
    }

    /** A copy of the window's items, taken before a request changes the window. */
    public static ArrayList windowItems(TopicNavigationState window) {
        return new ArrayList(window.items);
    }
}
