package app.bcp;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable display model for a verify entry: a required title, a description that may be null,
 * and flags for whether it reacts to clicks and whether it shows a help button. Equality and
 * hashing cover all four fields.
 */
public final class BcpVerifyContent {
    public final String description;
    public final boolean isClickable;
    public final boolean showHelpButton;
    public final String title;

    /**
     * Only title is null-checked. description may be null, and equals compares it with a null-safe
     * check.
     */
    public BcpVerifyContent(String string, String string2, boolean bl, boolean bl2) {
        Intrinsics.checkNotNullParameter(string, "title");
        this.title = string;
        this.description = string2;
        this.isClickable = bl;
        this.showHelpButton = bl2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BcpVerifyContent)) {
            return false;
        }
        BcpVerifyContent other = (BcpVerifyContent)object;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.description, other.description)) return false;
        if (this.isClickable != other.isClickable) {
            return false;
        }
        return this.showHelpButton == other.showHelpButton;
    }

    @Override
    public final int hashCode() {
        int n = this.title.hashCode() * 31;
        String string = this.description;
        // The hash folds title, description and isClickable, then adds showHelpButton. It must
        // cover the same fields as equals.
        return Boolean.hashCode(this.showHelpButton) + HashUtils.hashWithBoolean(HashUtils.hashWithString(n, 31, string), 31, this.isClickable);
    }

    @Override
    public final String toString() {
        // The label is "LanvivikBcpVerifyContent", not the class name. Search logs for that text.
        StringBuilder stringBuilder = new StringBuilder("LanvivikBcpVerifyContent(title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", description=");
        stringBuilder.append(this.description);
        stringBuilder.append(", isClickable=");
        stringBuilder.append(this.isClickable);
        stringBuilder.append(", showHelpButton=");
        return androidx.activity.result.d_2.q(stringBuilder, this.showHelpButton, ")");
    }
}
