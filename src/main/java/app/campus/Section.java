package app.campus;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash depend only on title. title must not be null, since hashCode calls
 * title.hashCode().
 */
public final class Section extends GalleryEntry {
    public final String title;

    public Section(String title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Section)) {
            return false;
        }
        if (Intrinsics.areEqual(this.title, ((Section) other).title)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "Section(title=" + this.title + ")";
    }
}
