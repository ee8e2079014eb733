/*
 * Holds one entry of the collected-feed peek, with every string set to "" when null so equals can
 * call equals on them directly. messageId is a second name for anchorId and is left out of equals
 * and hashCode; that is sound because it always holds the same value.
 */
package app.message;

import java.util.Objects;

/**
 * One collected topic or message shown in the collected-feed peek: the topic, the message it is
 * anchored at ("" for the whole topic), its titles and cover.
 */
public final class FeedItem {
    public final int cuid;
    public final String anchorId;
    /** The same value as anchorId. */
    public final String messageId;
    public final String listTitle;
    public final String topicTitle;
    public final String topicShortTitle;
    public final String coverUrl;
    public final float coverAspectRatio;

    public FeedItem(int cuid, String anchorId, String listTitle, String topicTitle, String topicShortTitle,
                    String coverUrl, float coverAspectRatio) {
        this.cuid = cuid;
        // Replaced before messageId copies it, so both names read "" for a null anchor.
        this.anchorId = anchorId == null ? "" : anchorId;
        this.messageId = this.anchorId;
        this.listTitle = listTitle == null ? "" : listTitle;
        this.topicTitle = topicTitle == null ? "" : topicTitle;
        this.topicShortTitle = topicShortTitle == null ? "" : topicShortTitle;
        this.coverUrl = coverUrl == null ? "" : coverUrl;
        this.coverAspectRatio = coverAspectRatio;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedItem)) {
            return false;
        }
        FeedItem o = (FeedItem) other;
        // Float.compare makes two NaN ratios equal and keeps 0.0f apart from -0.0f, matching how
        // hashCode boxes the float.
        return cuid == o.cuid && anchorId.equals(o.anchorId) && listTitle.equals(o.listTitle)
                && topicTitle.equals(o.topicTitle) && topicShortTitle.equals(o.topicShortTitle)
                && coverUrl.equals(o.coverUrl) && Float.compare(coverAspectRatio, o.coverAspectRatio) == 0;
    }

    @Override
    public int hashCode() {
        // The same seven fields as equals, so equal items hash equally.
        return Objects.hash(cuid, anchorId, listTitle, topicTitle, topicShortTitle, coverUrl, coverAspectRatio);
    }

    @Override
    public String toString() {
        return "FeedItem(cuid=" + cuid + ", anchorId=" + anchorId + ", listTitle=" + listTitle + ")";
    }
}
