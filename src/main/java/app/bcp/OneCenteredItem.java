/*
 * Holds a non-null title and a showExitButton flag, and compares both for equality. Its hash and
 * string also include a constant isRed of true that no field stores.
 */
package app.bcp;

import app.util.HashUtils;
import app.util.Intrinsics;

public final class OneCenteredItem extends com.bumptech.glide.b_2 {
    public final boolean showExitButton;
    public final String title;

    public OneCenteredItem(String title, boolean showExitButton) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.showExitButton = showExitButton;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneCenteredItem)) {
            return false;
        }
        OneCenteredItem oneCenteredItem = (OneCenteredItem) obj;
        // Items with the same title but different exit flags are not equal.
        if (Intrinsics.areEqual(this.title, oneCenteredItem.title) && this.showExitButton == oneCenteredItem.showExitButton) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant true adds the same amount to every hash, so only the title and the exit
        // flag vary it.
        return Boolean.hashCode(this.showExitButton) + HashUtils.mixBoolean(this.title.hashCode() * 31, 31, true);
    }

    @Override
    public final String toString() {
        StringBuilder sbP = new StringBuilder("OneCentered(title=");
        sbP.append(this.title);
        sbP.append(", isRed=");
        sbP.append(true);
        sbP.append(", showExitButton=");
        // Like the hash, the string reports isRed as always true.
        return androidx.activity.result.d_2.q(sbP, this.showExitButton, ")");
    }
}
