/*
 * Value pairing a required option key with an optional display label. Two options are equal only
 * when both key and label match, and the hash combines both, so equal options hash alike.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class VoteOption {
    public final String key;
    public final String label;

    public VoteOption(String key, String label) {
        // A null key throws here; the label may be null, and it then adds 0 to the hash.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoteOption)) {
            return false;
        }
        VoteOption voteOption = (VoteOption) obj;
        return Intrinsics.areEqual(this.key, voteOption.key) && Intrinsics.areEqual(this.label, voteOption.label);
    }

    @Override
    public final int hashCode() {
        return (this.label == null ? 0 : this.label.hashCode()) + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "VoteOption(key=" + this.key + ", label=" + this.label + ")";
    }
}
