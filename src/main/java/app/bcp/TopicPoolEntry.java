/*
 * An immutable value that pairs two title strings, with equality, hash and text form all derived
 * from both fields.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class TopicPoolEntry {
    public final String availableTitle;
    public final String emptyTitle;

    public TopicPoolEntry(String availableTitle, String emptyTitle) {
        this.availableTitle = availableTitle;
        this.emptyTitle = emptyTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this instanceof test is an exact type check.
        if (!(obj instanceof TopicPoolEntry)) {
            return false;
        }
        TopicPoolEntry topicPoolEntry = (TopicPoolEntry) obj;
        if (!Intrinsics.areEqual(this.availableTitle, topicPoolEntry.availableTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emptyTitle, topicPoolEntry.emptyTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(availableTitle) + hash(emptyTitle); a null field makes this throw
        // NullPointerException, while equals accepts nulls.
        int iHashCode = this.availableTitle.hashCode() * 31;
        return this.emptyTitle.hashCode() + iHashCode;
    }

    @Override
    public final String toString() {
        return "TopicPoolEntryCopy(availableTitle=" + this.availableTitle + ", emptyTitle=" + this.emptyTitle + ")";
    }
}
