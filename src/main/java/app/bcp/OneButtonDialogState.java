/*
 * Holds the title of a one-button dialog whose button flag is fixed at true. equals, hashCode and
 * toString all go by the title alone, plus that constant.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class OneButtonDialogState extends com.bumptech.glide.b_2 {
    public final String title;

    public OneButtonDialogState(String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "title");
        this.title = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneButtonDialogState)) {
            return false;
        }
        String str = ((OneButtonDialogState) obj).title;
        if (!Intrinsics.areEqual(this.title, str)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the title's hash times 31 plus the hash of true, so equal titles always give
        // equal hashes.
        int i = this.title.hashCode() * 31;
        return Boolean.hashCode(true) + i;
    }

    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("OneCenteredGxAll(title="), this.title, ", isRed=true)");
    }
}
