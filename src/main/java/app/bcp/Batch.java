/*
 * Immutable value holder for one batch: its id, the user's role and role label, the prompt text,
 * and the item and option lists. It compares, hashes and prints all six fields.
 */
package app.bcp;

import java.util.List;

/**
 * One batch of candidate items together with its prompt text, the user's role and the options.
 */
public final class Batch {

    public final String batchId;
    public final String userRole;
    public final String userRoleLabel;
    public final String promptText;
    /**
     * Declared as Object, but the constructor only accepts a List. Equality therefore uses
     * List.equals: the same elements in the same order.
     */
    public final Object items;
    public final Object options;

    public Batch(String batchId, String userRole, String userRoleLabel, String promptText, List items, List options) {
        this.batchId = batchId;
        this.userRole = userRole;
        this.userRoleLabel = userRoleLabel;
        this.promptText = promptText;
        this.items = items;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Batch)) return false;
        Batch o = (Batch) other;
        // Each check calls equals on this object's own field, so every field must be non-null or
        // equals throws NullPointerException. Checking stops at the first field that differs.
        if (!batchId.equals(o.batchId)) return false;
        if (!userRole.equals(o.userRole)) return false;
        if (!userRoleLabel.equals(o.userRoleLabel)) return false;
        if (!promptText.equals(o.promptText)) return false;
        if (!items.equals(o.items)) return false;
        if (!options.equals(o.options)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields that equals compares, in the same order, multiplying by 31 at
        // each step, so equal batches get equal hashes. Integer overflow simply wraps.
        int h = batchId.hashCode();
        h = h * 31 + userRole.hashCode();
        h = h * 31 + userRoleLabel.hashCode();
        h = h * 31 + promptText.hashCode();
        h = h * 31 + items.hashCode();
        h = h * 31 + options.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Batch(batchId=" + batchId + ", userRole=" + userRole + ", userRoleLabel=" + userRoleLabel + ", promptText=" + promptText + ", items=" + items + ", options=" + options + ")";
    }
}
