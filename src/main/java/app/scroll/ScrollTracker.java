package app.scroll;

import app.bcp.ScrollMode;

/**
 * How a message list follows new messages: the mode is FOLLOWING_LATEST while it sticks to the
 * newest one, USER_SCROLLING during a drag, VIEWPORT otherwise.
 */
public final class ScrollTracker {
    public ScrollMode mode = ScrollMode.VIEWPORT;
}
