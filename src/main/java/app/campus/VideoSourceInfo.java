/*
 * Immutable record of a video source: dimensions, duration, codecs, frame rate, HDR flag, size,
 * rotation and MP4 compatibility. It provides field-by-field equality, a matching hash and a
 * readable string form.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSourceInfo {
    public final int width;

    public final int height;

    public final long durationUs;

    public final String mime;

    public final double frameRate;

    public final boolean hdr;

    public final int bytes;

    public final int rotation;

    public final String audioMime;

    public final boolean mp4Compatible;

    /**
     * Values are stored exactly as given, with no range or null checks.
     */
    public VideoSourceInfo(int width, int height, long durationUs, String mime, double frameRate, boolean hdr,
                           int bytes, int rotation, String audioMime, boolean mp4Compatible) {
        this.width = width;
        this.height = height;
        this.durationUs = durationUs;
        this.mime = mime;
        this.frameRate = frameRate;
        this.hdr = hdr;
        this.bytes = bytes;
        this.rotation = rotation;
        this.audioMime = audioMime;
        this.mp4Compatible = mp4Compatible;
    }

    /**
     * Checks fields in declaration order and stops at the first difference. Both mime strings go
     * through areEqual, which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoSourceInfo)) return false;
        VideoSourceInfo that = (VideoSourceInfo) other;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        if (this.durationUs != that.durationUs) return false;
        if (!Intrinsics.areEqual(this.mime, that.mime)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.frameRate, that.frameRate) != 0) return false;
        if (this.hdr != that.hdr) return false;
        if (this.bytes != that.bytes) return false;
        if (this.rotation != that.rotation) return false;
        if (!Intrinsics.areEqual(this.audioMime, that.audioMime)) return false;
        return this.mp4Compatible == that.mp4Compatible;
    }

    @Override
    public final int hashCode() {
        // Combines fields in the same order as equals, multiplying by 31 at each step.
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = Integer.hashCode(this.width);
        result = result * 31 + Integer.hashCode(this.height);
        result = result * 31 + Long.hashCode(this.durationUs);
        // mime is dereferenced directly, so hashing needs a non-null mime; a null audioMime hashes
        // as 0.
        result = result * 31 + this.mime.hashCode();
        result = result * 31 + Double.hashCode(this.frameRate);
        result = result * 31 + Boolean.hashCode(this.hdr);
        result = result * 31 + Integer.hashCode(this.bytes);
        result = result * 31 + Integer.hashCode(this.rotation);
        result = result * 31 + (this.audioMime == null ? 0 : this.audioMime.hashCode());
        return result * 31 + Boolean.hashCode(this.mp4Compatible);
    }

    @Override
    public final String toString() {
        // The printed label is Source, not the class name, and a missing audioMime prints as null.
        StringBuilder sb = new StringBuilder("Source(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", durationUs=");
        sb.append(this.durationUs);
        sb.append(", mime=");
        sb.append(this.mime);
        sb.append(", frameRate=");
        sb.append(this.frameRate);
        sb.append(", hdr=");
        sb.append(this.hdr);
        sb.append(", bytes=");
        sb.append(this.bytes);
        sb.append(", rotation=");
        sb.append(this.rotation);
        sb.append(", audioMime=");
        sb.append(this.audioMime);
        sb.append(", mp4Compatible=");
        sb.append(this.mp4Compatible);
        sb.append(')');
        return sb.toString();
    }
}
