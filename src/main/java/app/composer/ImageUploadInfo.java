/*
 * Value holder for an uploaded image's URL, pixel size and optional original URL, with
 * field-by-field equality. PendingImageItem stores one once its upload has finished. A null one
 * makes the send click return without sending.
 */
package app.composer;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUploadInfo {
    public final String originalUrl;
    public final int width;
    public final int height;
    /**
     * Required and checked non-null in the constructor; originalUrl may be null.
     */
    public final String url;

    public ImageUploadInfo(String url, int width, int height, String originalUrl) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.width = width;
        this.height = height;
        this.originalUrl = originalUrl;
    }

    /**
     * Equal only when all four fields match; originalUrl is compared null-safely.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageUploadInfo)) {
            return false;
        }
        ImageUploadInfo imageUploadInfo = (ImageUploadInfo) obj;
        if (!Intrinsics.areEqual(this.url, imageUploadInfo.url)) {
            return false;
        }
        if (this.width != imageUploadInfo.width) {
            return false;
        }
        if (this.height != imageUploadInfo.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalUrl, imageUploadInfo.originalUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.url.hashCode() * 31;
        int combine = app.util.HashUtils.i(this.width, hash, 31);
        int combine2 = app.util.HashUtils.i(this.height, combine, 31);
        String str = this.originalUrl;
        // A null originalUrl adds 0 to the hash, which agrees with equals treating two nulls as
        // equal.
        if (str == null) {
            return combine2 + 0;
        }
        return combine2 + str.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("ImageUploadInfo(url=").append(this.url).append(", width=")
                .append(this.width).append(", height=").append(this.height).append(", originalUrl="), this.originalUrl, ")");
    }

}
