/*
 * Immutable value for one reply-to-me feed entry: topic cuid, topic and list titles, anchor id and
 * reply time. Equality compares all five fields.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyToMeFeedItem {
    public final int cuid;
    public final String topicTitle;
    public final String listTitle;
    public final String anchorId;
    public final int replyTime;

    /**
     * Argument order differs from field order: replyTime is the second argument but is compared,
     * hashed and printed last.
     */
    public ReplyToMeFeedItem(int cuid, int replyTime, String topicTitle, String listTitle, String anchorId) {
        // Each of the three strings must be non-null; a null throws at construction, so equals and
        // hashCode can call them without checks.
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");
        Intrinsics.checkNotNullParameter(listTitle, "listTitle");
        Intrinsics.checkNotNullParameter(anchorId, "anchorId");
        this.cuid = cuid;
        this.topicTitle = topicTitle;
        this.listTitle = listTitle;
        this.anchorId = anchorId;
        this.replyTime = replyTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplyToMeFeedItem)) {
            return false;
        }
        ReplyToMeFeedItem other = (ReplyToMeFeedItem) obj;
        if (this.cuid != other.cuid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicTitle, other.topicTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listTitle, other.listTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.anchorId, other.anchorId)) {
            return false;
        }
        return this.replyTime == other.replyTime;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in the order cuid, topicTitle, listTitle, anchorId, replyTime,
        // the same fields equals compares.
        int result = (Integer.hashCode(this.cuid) * 31 + this.topicTitle.hashCode()) * 31;
        result = (result + this.listTitle.hashCode()) * 31;
        result = (result + this.anchorId.hashCode()) * 31;
        return Integer.hashCode(this.replyTime) + result;
    }

    @Override
    public final String toString() {
        return "ReplyToMeFeedItem(cuid=" + this.cuid + ", topicTitle=" + this.topicTitle + ", listTitle=" + this.listTitle
                + ", anchorId=" + this.anchorId + ", replyTime=" + this.replyTime + ")";
    }
}
