/*
 * Holds the result of a catalog load, made of the catalog, the chosen ids and a revision string,
 * as an immutable value with equality over all three fields.
 */
package app.interest;

import java.util.List;

import app.util.Intrinsics;

public final class InterestSelectionState {
    public final InterestSelectionCatalog catalog;
    public final Object ids;
    public final String revision;
    // The ids, under the name the catalog load callback reads.
    public final Object selectedIds;

    public InterestSelectionState(InterestSelectionCatalog catalog, List ids, String revision) {
        this.catalog = catalog;
        this.ids = ids;
        // Both fields refer to the same list passed in.
        this.selectedIds = ids;
        this.revision = revision;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InterestSelectionState)) {
            return false;
        }
        InterestSelectionState interestSelectionState = (InterestSelectionState) obj;
        if (!this.catalog.equals(interestSelectionState.catalog)) {
            return false;
        }
        if (this.ids.equals(interestSelectionState.ids)) {
            return Intrinsics.areEqual(this.revision, interestSelectionState.revision);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same field order as equals: catalog hash 1, ids 2 and revision 3 give (1·31 +
        // 2)·31 + 3 = 1026.
        return this.revision.hashCode() + ((this.ids.hashCode() + (this.catalog.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InterestSelectionState(catalog=");
        sb.append(this.catalog);
        sb.append(", ids=");
        sb.append(this.ids);
        sb.append(", revision=");
        return androidx.activity.result.d_2.p(sb, this.revision, ")");
    }
}
