/*
 * Pairs an index with its own copy of a list. Equality and hash depend only on the items, so lists
 * that differ only in index compare equal.
 */
package app.key;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items;
    public final int index;

    public ItemList(int i, ArrayList arrayList) {
        // Copying keeps later changes to the caller's list from reaching this object.
        this.items = new ArrayList(arrayList);
        this.index = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemList)) {
            return false;
        }
        return this.items.equals(((ItemList) obj).items);
    }

    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
