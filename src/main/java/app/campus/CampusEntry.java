/*
 * Immutable pair of a title and a flag, with equals and hashCode both covering the two fields so
 * equal entries collapse in sets and map keys.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class CampusEntry {

    public final String title;

    public final boolean opensActivities;

    public CampusEntry(String title, boolean opensActivities) {
        this.title = title;
        this.opensActivities = opensActivities;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusEntry)) {
            return false;
        }
        CampusEntry campusEntry = (CampusEntry) obj;
        return Intrinsics.areEqual(this.title, campusEntry.title) && this.opensActivities == campusEntry.opensActivities;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Title hash times 31 plus the flag's hash (1231 for true, 1237 for false); title is
        // dereferenced, so a null title makes this throw NullPointerException.
        return Boolean.hashCode(this.opensActivities) + (this.title.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CampusEntry(title=" + this.title + ", opensActivities=" + this.opensActivities + ")";
    }
}
