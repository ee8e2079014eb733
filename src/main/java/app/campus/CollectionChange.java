/*
 * An immutable value that records whether a message is collected for a given cuid, together with a
 * revision number. Equality covers all four fields, and hashing folds them together in the same
 * field order.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionChange {
    public final String messageId;
    public final int cuid;
    public final boolean collected;
    public final int revision;

    /**
     * The arguments come in a different order from the fields: cuid, revision, messageId,
     * collected. For example, new CollectionChange(7, 3, "m1", true) gives cuid 7 and revision 3.
     */
    public CollectionChange(int i, int i2, String str, boolean z) {
        this.messageId = str;
        this.cuid = i;
        this.collected = z;
        this.revision = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionChange)) {
            return false;
        }
        CollectionChange collectionChange = (CollectionChange) obj;
        if (!Intrinsics.areEqual(this.messageId, collectionChange.messageId) || this.cuid != collectionChange.cuid || this.collected != collectionChange.collected || this.revision != collectionChange.revision) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This dereferences messageId directly, whereas equals compares it with a null-tolerant
        // check.
        int iHashCode = this.messageId.hashCode() * 31;
        int iK = app.util.HashUtils.k(app.util.HashUtils.i(this.cuid, iHashCode, 31), 31, this.collected);
        return Integer.hashCode(this.revision) + iK;
    }

    @Override
    public final String toString() {
        return "MessageCollectionChange(messageId=" + this.messageId + ", cuid=" + this.cuid + ", collected=" + this.collected + ", revision=" + this.revision + ")";
    }
}
