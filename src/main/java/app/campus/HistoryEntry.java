/*
 * Value holder for one tracked page: its history id, its task id and a weak reference to the page.
 * The reference is the only mutable part, so a recreated activity can be attached to the same
 * entry.
 */
package app.campus;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntry {
    public final String entryId;
    public final int taskId;
    /**
     * Reassigned when a page with the same id and task is recreated. The id and task stay fixed.
     */
    public WeakReference page;

    public HistoryEntry(String entryId, int taskId, WeakReference page) {
        this.entryId = entryId;
        this.taskId = taskId;
        this.page = page;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryEntry)) {
            return false;
        }
        HistoryEntry other = (HistoryEntry) obj;
        // WeakReference does not override equals, so pages compare by reference object. Two
        // entries holding separate references to the same activity are not equal.
        return Intrinsics.areEqual(this.entryId, other.entryId)
                && this.taskId == other.taskId
                && Intrinsics.areEqual(this.page, other.page);
    }

    @Override
    public int hashCode() {
        int idHash = this.entryId.hashCode() * 31;
        int combined = app.util.HashUtils.i(this.taskId, idHash, 31);
        return this.page.hashCode() + combined;
    }

    @Override
    public String toString() {
        WeakReference component3 = this.page;
        StringBuilder sb = new StringBuilder("Entry(id=");
        sb.append(this.entryId);
        sb.append(", taskId=");
        sb.append(this.taskId);
        sb.append(", page=");
        sb.append(component3);
        sb.append(")");
        return sb.toString();
    }
}
