/*
 * A value object for a guest topic feed: an ordered list of cuids, an anchor cuid, and a map from
 * cuid to title. equals, hashCode and toString are all built from these three fields.
 */
package app.lanvivik;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class TopicShareGuestFeed {

    public final List cuids;
    public final int anchorCuid;

    public final Map titleByCuid;

    public TopicShareGuestFeed(List cuids, int anchorCuid, Map titleByCuid) {
        this.cuids = cuids;
        this.anchorCuid = anchorCuid;
        this.titleByCuid = titleByCuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopicShareGuestFeed)) {
            return false;
        }
        TopicShareGuestFeed topicShareGuestFeed = (TopicShareGuestFeed) o;
        List otherCuids = topicShareGuestFeed.cuids;
        List ownCuids = this.cuids;
        // List equality compares elements in order, so the same cuids in a different order make
        // two feeds unequal.
        if (!Intrinsics.areEqual(ownCuids, otherCuids)) {
            return false;
        }
        if (this.anchorCuid != topicShareGuestFeed.anchorCuid) {
            return false;
        }
        Map ownTitles = this.titleByCuid;
        return Intrinsics.areEqual(ownTitles, topicShareGuestFeed.titleByCuid);
    }

    @Override
    public final int hashCode() {
        // The anchor is folded into the list hash scaled by 31, and then the map hash is added;
        // each part comes from a field that equals checks, so equal feeds hash alike.
        int hash = HashUtils.combineInt(this.anchorCuid, this.cuids.hashCode() * 31, 31);
        return this.titleByCuid.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "TopicShareGuestFeed(cuids=" + this.cuids + ", anchorCuid=" + this.anchorCuid + ", titleByCuid=" + this.titleByCuid + ")";
    }
}
