package app.lanvivik;

/** Brings a topic page holder up to date with its adapter's data. */
public final class TopicHolderUtils {
    private TopicHolderUtils() {
    }

    /** Rebinds the holder's message list; with reveal the list is also made fully visible. */
    public static void updateHolder(ReplyViewHolder2 holder, boolean reveal) {
        AnchorScroller.refreshHolder(holder);
        if (reveal) {
            AnchorScroller.showWithoutScroll(holder);
        }
    }
}
