/*
 * Holds one prepared recommend grid in final fields, namely the pinned cuid, its item list, the
 * cursor for the next fetch and whether more items exist, with equals, hashCode and toString
 * defined over those four fields.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;
import app.util.HashUtils;

import java.util.List;

public final class PreparedRecommendGrid {
    public final int pinCuid;
    public final String nextCursor;
    public final boolean hasMore;
    public final List items;

    public PreparedRecommendGrid(int pinCuid, List items, String nextCursor, boolean hasMore) {
        this.pinCuid = pinCuid;
        this.items = items;
        this.nextCursor = nextCursor;
        this.hasMore = hasMore;
    }

    /**
     * Two grids are equal when pinCuid and hasMore match and items and nextCursor compare equal;
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedRecommendGrid)) {
            return false;
        }
        PreparedRecommendGrid preparedRecommendGrid = (PreparedRecommendGrid) obj;
        if (this.pinCuid != preparedRecommendGrid.pinCuid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, preparedRecommendGrid.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextCursor, preparedRecommendGrid.nextCursor)) {
            return false;
        }
        return this.hasMore == preparedRecommendGrid.hasMore;
    }

    public final int hashCode() {
        // Multiplies pinCuid's hash by 31, adds the items hash and multiplies again, folds in
        // nextCursor through HashUtils.combine, then adds the hash of hasMore.
        return Boolean.hashCode(this.hasMore) + HashUtils.combine((this.items.hashCode() + Integer.hashCode(this.pinCuid) * 31) * 31, 31, this.nextCursor);
    }

    public final String toString() {
        return "PreparedRecommendGrid(pinCuid=" + this.pinCuid + ", items=" + this.items + ", nextCursor=" + this.nextCursor + ", hasMore=" + this.hasMore + ")";
    }
}
