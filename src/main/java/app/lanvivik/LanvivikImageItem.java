/*
 * Holds one image entry (its url, width, height and rank) as an immutable Parcelable value. equals
 * and hashCode both cover all four fields, and writeToParcel emits them in one fixed order.
 */
package app.lanvivik;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LanvivikImageItem implements Parcelable {
    public static final Parcelable.Creator<LanvivikImageItem> CREATOR = new ParcelDataCreator(1);
    public final String url;
    public final int width;
    public final int height;
    public final int rank;

    public LanvivikImageItem(String url, int width, int height, int rank) {
        // A null url fails here, so url is never null afterwards and hashCode can call
        // url.hashCode() with no null check.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.width = width;
        this.height = height;
        this.rank = rank;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanvivikImageItem)) {
            return false;
        }
        LanvivikImageItem lanvivikImageItem = (LanvivikImageItem) obj;
        if (!Intrinsics.areEqual(this.url, lanvivikImageItem.url)) {
            return false;
        }
        if (this.width != lanvivikImageItem.width) {
            return false;
        }
        if (this.height != lanvivikImageItem.height) {
            return false;
        }
        if (this.rank != lanvivikImageItem.rank) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the url hash times 31 and folds in width, height and rank, the same fields
        // equals compares, so items equal under equals get the same hash.
        int result = this.url.hashCode() * 31;
        result = HashUtils.mixInt(this.width, result, 31);
        result = HashUtils.mixInt(this.height, result, 31);
        return Integer.hashCode(this.rank) + result;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.appendAndBuild(new StringBuilder("LanvivikImageItem(url=").append(this.url).append(", width=").append(this.width).append(", height=").append(this.height).append(", rank="), this.rank, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Parcel values come back in write order, so a reader must take url, width, height and
        // rank in exactly this sequence; no presence markers are needed because none of them can
        // be null.
        parcel.writeString(this.url);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.rank);
    }
}
