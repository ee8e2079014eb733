/*
 * Immutable value describing one photo: its id, content Uri and timestamp in milliseconds.
 * Equality and hashing use all three fields.
 */
package app.campus;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoItem {
    public final long photoId;
    public final Uri uri;
    public final long timestampMs;

    public PhotoItem(long id, Uri uri, long timestampMs) {
        this.photoId = id;
        this.uri = uri;
        this.timestampMs = timestampMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoItem)) {
            return false;
        }
        PhotoItem other = (PhotoItem) obj;
        // Uri equality is by value, so two items built from equal Uri strings with the same id and
        // time are equal.
        return this.photoId == other.photoId && Intrinsics.areEqual(this.uri, other.uri) && this.timestampMs == other.timestampMs;
    }

    @Override
    public int hashCode() {
        // Computed as ((hash(photoId) * 31 + uri.hashCode()) * 31) + hash(timestampMs). The uri
        // must be non-null or this throws.
        return Long.hashCode(this.timestampMs) + ((this.uri.hashCode() + (Long.hashCode(this.photoId) * 31)) * 31);
    }

    @Override
    public String toString() {
        long id = this.photoId;
        Uri uri = this.uri;
        long j = this.timestampMs;
        StringBuilder sb = new StringBuilder("PhotoItem(id=");
        sb.append(id);
        sb.append(", uri=");
        sb.append(uri);
        sb.append(", timestampMs=");
        sb.append(j);
        sb.append(")");
        return sb.toString();
    }
}
