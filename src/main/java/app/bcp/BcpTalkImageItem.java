/*
 * Immutable value for one image: its URL, pixel width and height, and a rank. Equality, hashing
 * and text output cover all four fields, so two items with the same values count as one in sets
 * and map keys.
 */
package app.bcp;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BcpTalkImageItem {
    public final int height;
    public final int rank;
    public final String url;
    public final int width;

    /**
     * Only url is checked for null. Width, height and rank get no range check, so zero or negative
     * values are stored as given.
     */
    public BcpTalkImageItem(String string, int n, int n2, int n3) {
        Intrinsics.checkNotNullParameter(string, "url");
        this.url = string;
        this.width = n;
        this.height = n2;
        this.rank = n3;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BcpTalkImageItem)) {
            return false;
        }
        BcpTalkImageItem other = (BcpTalkImageItem)object;
        if (!Intrinsics.areEqual(this.url, other.url)) return false;
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        return this.rank == other.rank;
    }

    @Override
    public final int hashCode() {
        // The hash folds url, then width, then height with factor 31 and adds rank last. Any field
        // added to equals must be folded in here too, or equal items could hash differently.
        int i = HashUtils.hashWithInt(this.height, HashUtils.hashWithInt(this.width, this.url.hashCode() * 31, 31), 31);
        return Integer.hashCode(this.rank) + i;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("BcpTalkImageItem(url=");
        stringBuilder.append(this.url);
        stringBuilder.append(", width=");
        stringBuilder.append(this.width);
        stringBuilder.append(", height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", rank=");
        return androidx.activity.result.d_2.o(stringBuilder, this.rank, ")");
    }
}
