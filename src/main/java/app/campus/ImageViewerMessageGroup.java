/*
 * Value holder for a list of image URLs; equality, hash and text form all come from that list, so
 * two groups with the same URLs in the same order are equal.
 */
package app.campus;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImageViewerMessageGroup {
    public final List<String> imageUrls;

    public ImageViewerMessageGroup(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageViewerMessageGroup)) {
            return false;
        }
        // List equality compares elements pairwise in order.
        if (!Intrinsics.areEqual(this.imageUrls, ((ImageViewerMessageGroup) obj).imageUrls)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.imageUrls.hashCode();
    }

    @Override
    public final String toString() {
        return "ImageViewerMessageGroup(imageUrls=" + this.imageUrls + ")";
    }
}
