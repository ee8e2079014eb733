/*
 * Immutable record of one visible reply entry: a required content id, an optional root id and
 * kind, and a display position, with equality and hashing over all four fields.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyVisibleItem {
    public final String contentId;
    public final String rootId;
    public final String contentKind;
    public final int displayPosition;

    public ReplyVisibleItem(String contentId, String rootId, String contentKind, int displayPosition) {
        // Only contentId is checked, so rootId and contentKind may be null.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        this.contentId = contentId;
        this.rootId = rootId;
        this.contentKind = contentKind;
        this.displayPosition = displayPosition;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReplyVisibleItem)) return false;
        ReplyVisibleItem that = (ReplyVisibleItem) other;
        // areEqual counts two nulls as equal, so items whose rootId or contentKind are both null
        // still match.
        return Intrinsics.areEqual(contentId, that.contentId)
                && Intrinsics.areEqual(rootId, that.rootId)
                && Intrinsics.areEqual(contentKind, that.contentKind)
                && displayPosition == that.displayPosition;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, and int overflow wraps. A null field adds
        // 0, and contentId needs no null guard because the constructor rejects null.
        return (((contentId.hashCode() * 31 + (rootId == null ? 0 : rootId.hashCode())) * 31
                + (contentKind == null ? 0 : contentKind.hashCode())) * 31) + Integer.hashCode(displayPosition);
    }

    @Override
    public String toString() {
        return "ReplyCreationVisibleItem(contentId=" + contentId + ", rootId=" + rootId
                + ", contentKind=" + contentKind + ", displayPosition=" + displayPosition + ")";
    }
}
