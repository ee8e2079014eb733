/*
 * An immutable page of topic data with three paging flags: more before, more after, and already at
 * the bottom. Equality and hashing cover all four fields, so two pages with the same data but
 * different flags are not equal. The static copy builds a page that always holds the new data and
 * keeps or replaces the flags as the mask selects.
 */
package app.lanvivik;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MappedPage {
    public final boolean hasMorePrev;
    public final TopicData topicData;
    public final boolean hasMoreNext;
    public final boolean alreadyBottom;


    public MappedPage(TopicData topic, boolean hasPrev, boolean hasNext, boolean atEnd) {
        this.topicData = topic;
        this.hasMorePrev = hasPrev;
        this.hasMoreNext = hasNext;
        this.alreadyBottom = atEnd;
    }

    // mask 中的位表示沿用原页面的对应字段。
    public static MappedPage copy(MappedPage page, TopicData data, boolean atBottom, int mask)
    {
        // The previous-page flag is always copied from the old page, whatever the mask holds.
        boolean hasPrev = page.hasMorePrev;
        boolean hasNext;
        // Example: mask 4 keeps hasMoreNext and takes alreadyBottom from atBottom; mask 8 sets
        // hasMoreNext to false and keeps alreadyBottom; mask 12 keeps both, so only the data
        // changes.
        if ((mask & 4) != 0) {
            hasNext = page.hasMoreNext;
        } else {
            hasNext = false;
        }

        boolean atEnd;
        if ((mask & 8) != 0) {
            atEnd = page.alreadyBottom;
        } else {
            atEnd = atBottom;
        }

        return new MappedPage(data, hasPrev, hasNext, atEnd);
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MappedPage)) {
            return false;
        }
        MappedPage other = (MappedPage) o;
        TopicData otherTopic = other.topicData;
        if (!Intrinsics.areEqual(this.topicData, otherTopic)) {
            return false;
        }
        if (this.hasMorePrev != other.hasMorePrev) {
            return false;
        }
        if (this.hasMoreNext != other.hasMoreNext) {
            return false;
        }
        return this.alreadyBottom == other.alreadyBottom;
    }


    @Override
    public final int hashCode() {
        // Combines all four fields that equals compares, with factor 31 at each step, so equal
        // pages give equal hashes.
        int hash = this.topicData.hashCode() * 31;
        hash = HashUtils.combineBoolean(hash, 31, this.hasMorePrev);
        hash = HashUtils.combineBoolean(hash, 31, this.hasMoreNext);
        return Boolean.hashCode(this.alreadyBottom) + hash;
    }


    @Override
    public final String toString() {
        return "MappedPage(topicData=" + this.topicData + ", hasMorePrev=" + this.hasMorePrev + ", hasMoreNext=" + this.hasMoreNext + ", alreadyBottom=" + this.alreadyBottom + ")";
    }
}
