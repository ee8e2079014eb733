/*
 * Holds one image's data: a required url, a width and height, and an optional originalUrl, with
 * equality, hashing and a string form built from all four fields. The constructor rejects a null
 * url through checkNotNullParameter, while originalUrl is stored as given and may be null.
 */
package app.bcp;

import app.util.Intrinsics;

public final class BcpEditParsedDataImage {
    public final String url;
    public final int width;
    public final int height;
    public final String originalUrl;

    public BcpEditParsedDataImage(String url, int width, int height, String originalUrl) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.width = width;
        this.height = height;
        this.originalUrl = originalUrl;
    }

    /**
     * Fields are compared in declaration order (url, width, height, then originalUrl), returning
     * false at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BcpEditParsedDataImage)) {
            return false;
        }
        BcpEditParsedDataImage other = (BcpEditParsedDataImage) o;
        String otherUrl = other.url;
        if (!Intrinsics.areEqual(this.url, otherUrl)) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (!Intrinsics.areEqual(originalUrl, other.originalUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = url.hashCode() * 31;
        int i1 = app.util.HashUtils.i(width, i, 31);
        int i2 = app.util.HashUtils.i(height, i1, 31);
        String originalUrl = this.originalUrl;
        // A null originalUrl adds 0, so hashing never dereferences it.
        return i2 + (originalUrl == null ? 0 : originalUrl.hashCode());
    }

    @Override
    public final String toString() {
        // The label for the last field reads originalURL, not the field name originalUrl.
        return androidx.activity.result.d_2.p(new StringBuilder("BcpEditParsedDataImage(url=").append(url)
                .append(", width=").append(width).append(", height=").append(height).append(", originalURL="), originalUrl, ")");
    }
}
