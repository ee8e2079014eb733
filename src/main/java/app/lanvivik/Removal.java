/*
 * Immutable value describing a removal: whether something was removed, whether it was top-level,
 * and the id of the root whose content changed. Equality, hashing and the string form cover all
 * three fields.
 */
package app.lanvivik;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Removal {
    public final boolean removed;
    public final boolean removedTopLevel;
    public final String changedRootId;

    // Bits of mask select the defaults: 2 for removedTopLevel, 4 for changedRootId
    public Removal(int mask, String changedRootId, boolean removed, boolean removedTopLevel) {
        // Bit 1 of mask is never checked, so removed always comes from the argument. For example,
        // mask 6 with ("r1", true, true) gives removed true, removedTopLevel false and
        // changedRootId null.
        boolean topLevel = (mask & 2) != 0 ? false : removedTopLevel;
        String rootId = (mask & 4) != 0 ? null : changedRootId;
        this.removed = removed;
        this.removedTopLevel = topLevel;
        this.changedRootId = rootId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Removal)) return false;
        Removal removal = (Removal) o;
        if (removed != removal.removed) return false;
        if (removedTopLevel != removal.removedTopLevel) return false;

        // Intrinsics.areEqual treats two null ids as equal, matching hashCode's 0 for null.
        return Intrinsics.areEqual(changedRootId, removal.changedRootId);
    }

    @Override
    public int hashCode() {
        int result;
        int component1 = Boolean.hashCode(removed);
        result = HashUtils.combine(component1 * 31, 31, removedTopLevel);
        // A null changedRootId adds 0 to the hash.
        return result + (changedRootId == null ? 0 : changedRootId.hashCode());
    }

    @Override
    public String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("Removal(removed=").append(removed)
                .append(", removedTopLevel=").append(removedTopLevel).append(", changedRootId="), changedRootId, ")");
    }
}
