/*
 * Gallery entry that wraps one PhotoItem and takes its equality and hash from that item alone.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class Photo extends GalleryEntry {
    public final PhotoItem item;

    public Photo(PhotoItem item) {
        this.item = item;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Photo)) {
            return false;
        }
        if (Intrinsics.areEqual(this.item, ((Photo) other).item)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // areEqual in equals tolerates a null item, but this call requires a non-null item.
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "Photo(item=" + this.item + ")";
    }
}
