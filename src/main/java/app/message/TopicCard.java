/*
 * Immutable value describing one topic card: the cuid and anchorId that identify it, three title
 * strings, a cover URL and the cover's aspect ratio. The five strings are checked non-null at
 * construction. Equality, hashing and the text form each cover all seven fields.
 */
package app.message;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TopicCard {
    public final int cuid;
    public final String anchorId;
    public final String listTitle;
    public final String topicTitle;
    public final String topicShortTitle;
    public final String coverUrl;
    public final float coverAspectRatio;

    /**
     * A null string argument fails at once in the constructor, before any field is set.
     */
    public TopicCard(int cuid, String anchorId, String listTitle, String topicTitle, String topicShortTitle, String coverUrl, float coverAspectRatio) {
        Intrinsics.checkNotNullParameter(anchorId, "anchorId");
        Intrinsics.checkNotNullParameter(listTitle, "listTitle");
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");
        Intrinsics.checkNotNullParameter(topicShortTitle, "topicShortTitle");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        this.cuid = cuid;
        this.anchorId = anchorId;
        this.listTitle = listTitle;
        this.topicTitle = topicTitle;
        this.topicShortTitle = topicShortTitle;
        this.coverUrl = coverUrl;
        this.coverAspectRatio = coverAspectRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicCard)) {
            return false;
        }
        TopicCard feedItem = (TopicCard) obj;
        // The aspect ratio goes through Float.compare, so two NaN ratios count as equal while 0.0
        // and -0.0 do not.
        if (this.cuid != feedItem.cuid || !Intrinsics.areEqual(this.anchorId, feedItem.anchorId) || !Intrinsics.areEqual(this.listTitle, feedItem.listTitle) || !Intrinsics.areEqual(this.topicTitle, feedItem.topicTitle) || !Intrinsics.areEqual(this.topicShortTitle, feedItem.topicShortTitle) || !Intrinsics.areEqual(this.coverUrl, feedItem.coverUrl) || Float.compare(this.coverAspectRatio, feedItem.coverAspectRatio) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds cuid, then the five strings in declaration order, through HashUtils with factor
        // 31, and adds Float.hashCode of the ratio last.
        return Float.hashCode(this.coverAspectRatio) + HashUtils.hashWithString(HashUtils.hashWithString(HashUtils.hashWithString(HashUtils.hashWithString(HashUtils.hashWithString(Integer.hashCode(this.cuid) * 31, 31, this.anchorId), 31, this.listTitle), 31, this.topicTitle), 31, this.topicShortTitle), 31, this.coverUrl);
    }

    @Override
    public final String toString() {
        // The text form is labelled FeedItem, not TopicCard.
        return "FeedItem(cuid=" + this.cuid + ", anchorId=" + this.anchorId + ", listTitle=" + this.listTitle + ", topicTitle=" + this.topicTitle + ", topicShortTitle=" + this.topicShortTitle + ", coverUrl=" + this.coverUrl + ", coverAspectRatio=" + this.coverAspectRatio + ")";
    }
}
