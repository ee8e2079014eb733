/*
 * Immutable pair of a file and a cached flag with value equality: two sources match only when the
 * files are equal and the flags agree.
 */
package app.campus;

import java.io.File;

public final class ImageSource {
    public final boolean cached;
    public final File file;

    public ImageSource(File file, boolean cached) {
        this.file = file;
        this.cached = cached;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageSource)) {
            return false;
        }
        ImageSource imageSource = (ImageSource) other;
        if (this.file.equals(imageSource.file) && this.cached == imageSource.cached) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Example: a file hash h with cached true gives 31·h + 1231, and with false gives 31·h +
        // 1237. A null file throws here and in equals.
        return Boolean.hashCode(this.cached) + (this.file.hashCode() * 31);
    }

    public final String toString() {
        return "Source(file=" + this.file + ", cached=" + this.cached + ")";
    }
}
