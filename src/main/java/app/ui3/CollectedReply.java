/*
 * Holds one collected reply for display, made of its FeedItem, a preview image URL and an image
 * count, with value equality over all three fields.
 */
package app.ui3;

import app.util.HashUtils;
import app.message.FeedItem;
import kotlin.jvm.internal.Intrinsics;

public final class CollectedReply {
    public final FeedItem feed;
    public final String imageUrl;
    public final int imageCount;

    /**
     * imageUrl must be non-null or the check throws, while feed is stored without any check.
     */
    public CollectedReply(FeedItem feed, String imageUrl, int imageCount) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.feed = feed;
        this.imageUrl = imageUrl;
        this.imageCount = imageCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectedReply)) {
            return false;
        }
        CollectedReply other = (CollectedReply) obj;
        // Fields are compared with areEqual, so two null feeds count as equal here.
        if (!Intrinsics.areEqual(this.feed, other.feed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        return this.imageCount == other.imageCount;
    }

    @Override
    public final int hashCode() {
        // The hash draws on the same three fields that equals compares: feed, imageUrl and
        // imageCount.
        return Integer.hashCode(this.imageCount) + HashUtils.combineHash(31 * this.feed.hashCode(), 31, this.imageUrl);
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.o(new StringBuilder("InlineCollectedReply(feed=").append(this.feed)
                .append(", imageUrl=").append(this.imageUrl).append(", imageCount="), this.imageCount, ")");
    }
}
