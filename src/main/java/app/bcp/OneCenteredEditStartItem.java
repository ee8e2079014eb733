/*
 * Holds a single non-null title and is equal to another instance with the same title. Its hash and
 * string both include an isRed value of true that no field stores.
 */
package app.bcp;

import app.util.Intrinsics;

public final class OneCenteredEditStartItem extends com.bumptech.glide.b_2 {
    public final String title;

    public OneCenteredEditStartItem(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneCenteredEditStartItem)) {
            return false;
        }
        if (Intrinsics.areEqual(this.title, ((OneCenteredEditStartItem) obj).title)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The true flag is a constant, so only the title changes the hash and equal titles always
        // hash alike.
        return Boolean.hashCode(true) + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbP = new StringBuilder("OneCenteredEditStart(title=");
        // The string always shows isRed=true, whatever the title.
        return androidx.activity.result.d_2.p(sbP, this.title, ", isRed=true)");
    }
}
