/*
 * Immutable value for one candidate entry: an int id, five strings and an int position. It
 * compares, hashes and prints all seven fields.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

/**
 * A candidate entry of a {@link Batch}: title, category, audience and its position.
 */
public final class CandidateItem {

    /**
     * Two items are equal only when all seven fields match. Strings are compared through Intrinsics.areEqual.
     */
    public final int candidateId;
    public final String title;
    public final String category;
    public final String categoryLabel;
    public final String audienceType;
    public final String titlePrefix;
    public final int position;

    public CandidateItem(int candidateId, String title, String category, String categoryLabel, String audienceType, String titlePrefix, int position) {
        this.candidateId = candidateId;
        this.title = title;
        this.category = category;
        this.categoryLabel = categoryLabel;
        this.audienceType = audienceType;
        this.titlePrefix = titlePrefix;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CandidateItem)) return false;
        CandidateItem o = (CandidateItem) other;
        // Checking stops at the first field that differs. Int fields compare by value, and the
        // order of the checks does not change the result.
        if (this.candidateId != o.candidateId) return false;
        if (!Intrinsics.areEqual(title, o.title)) return false;
        if (!Intrinsics.areEqual(category, o.category)) return false;
        if (!Intrinsics.areEqual(categoryLabel, o.categoryLabel)) return false;
        if (!Intrinsics.areEqual(audienceType, o.audienceType)) return false;
        if (!Intrinsics.areEqual(titlePrefix, o.titlePrefix)) return false;
        if (this.position != o.position) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Seeded with candidateId, then folded with 31 over the same fields that equals checks, in
        // the same order, so equal items hash equally. Unlike equals, this method calls hashCode
        // on each string directly, so any null string makes hashCode throw NullPointerException
        // even though equals accepts it. Integer overflow simply wraps.
        int h = candidateId;
        h = h * 31 + title.hashCode();
        h = h * 31 + category.hashCode();
        h = h * 31 + categoryLabel.hashCode();
        h = h * 31 + audienceType.hashCode();
        h = h * 31 + titlePrefix.hashCode();
        h = h * 31 + position;
        return h;
    }

    @Override
    public String toString() {
        return "CandidateItem(candidateId=" + candidateId + ", title=" + title + ", category=" + category + ", categoryLabel=" + categoryLabel + ", audienceType=" + audienceType + ", titlePrefix=" + titlePrefix + ", position=" + position + ")";
    }
}
