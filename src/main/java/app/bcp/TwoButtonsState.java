/*
 * Value object for a two-button dialog, holding its left and right labels. The constructor rejects
 * null labels, and equals, hashCode and toString all use both.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class TwoButtonsState extends com.bumptech.glide.b_2 {
    public final String left;
    public final String right;

    public TwoButtonsState(String str, String str2) {
        super();
        Intrinsics.checkNotNullParameter(str, "left");
        Intrinsics.checkNotNullParameter(str2, "right");
        this.left = str;
        this.right = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwoButtonsState)) {
            return false;
        }
        TwoButtonsState twoButtonsState = (TwoButtonsState) obj;
        String str = twoButtonsState.left;
        if (!Intrinsics.areEqual(this.left, str)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.right, twoButtonsState.right)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the left label's hash times 31 plus the right label's hash, so swapping the
        // labels usually changes the hash, matching equals, which compares each side separately.
        return this.right.hashCode() + (this.left.hashCode() * 31);
    }

    public final String toString() {
        return "TwoButtons(left=" + this.left + ", right=" + this.right + ")";
    }
}
