/*
 * Holds three labels, join, observe and decline, as an immutable value with field-by-field
 * equality, hashing and a readable string. join may be null. observe and decline are checked
 * non-null when the object is built.
 */
package app.bcp;

import app.util.HashUtils;
import app.util.Intrinsics;

public final class ObserverActions extends com.bumptech.glide.b_2 {
    public final String decline;
    public final String join;
    public final String observe;

    public ObserverActions(String join, String observe, String decline) {
        // A null observe or decline is rejected here. A null join is allowed and contributes 0 to
        // the hash.
        Intrinsics.checkNotNullParameter(observe, "observe");
        Intrinsics.checkNotNullParameter(decline, "decline");
        this.join = join;
        this.observe = observe;
        this.decline = decline;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObserverActions)) {
            return false;
        }
        ObserverActions observerActions = (ObserverActions) obj;
        // Two instances are equal only when all three labels match. Two null joins count as
        // matching.
        if (Intrinsics.areEqual(this.join, observerActions.join) && Intrinsics.areEqual(this.observe, observerActions.observe) && Intrinsics.areEqual(this.decline, observerActions.decline)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.join;
        // Only join is null-checked, because the constructor already rejects null observe and
        // decline.
        return this.decline.hashCode() + HashUtils.mixString((str == null ? 0 : str.hashCode()) * 31, 31, this.observe);
    }

    @Override
    public final String toString() {
        StringBuilder sbP = new StringBuilder("ObserverActions(join=");
        sbP.append((Object) this.join);
        sbP.append(", observe=");
        sbP.append(this.observe);
        sbP.append(", decline=");
        return androidx.activity.result.d_2.p(sbP, this.decline, ")");
    }
}
