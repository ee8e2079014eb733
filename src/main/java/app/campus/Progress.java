/*
 * Holds a label with a current count and a total count, and compares, hashes and prints all three
 * fields.
 */
package app.campus;

import app.util.HashUtils;
import app.util.Intrinsics;

public final class Progress extends Label {
    public final String label;

    public final int current;
    public final int total;

    public Progress(String label, int current, int total) {
        this.label = label;
        this.current = current;
        this.total = total;
    }


    /**
     * Equal only to another Progress with the same label, current and total. Other Label
     * subclasses never match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Progress)) {
            return false;
        }
        Progress progress = (Progress) obj;

        String otherLabel = progress.label;
        if (!Intrinsics.areEqual(this.label, otherLabel)) {
            return false;
        }
        if (this.current != progress.current) {
            return false;
        }
        return this.total == progress.total;
    }

    @Override
    public final int hashCode() {
        // The label is dereferenced directly, so hashing needs a non-null label. The current count
        // is folded in through HashUtils.combine, and the total is added through Integer.hashCode.
        int i = this.label.hashCode() * 31;
        int i2 = this.current;
        return Integer.hashCode(this.total) + HashUtils.combine(i2, i, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Progress(label=");

        sb.append(this.label);
        sb.append(", current=");
        sb.append(this.current);
        sb.append(", total=");
        return androidx.activity.result.d_2.o(sb, this.total, ")");
    }
}
