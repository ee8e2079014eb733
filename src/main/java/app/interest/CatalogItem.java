/*
 * Immutable value for one catalog entry: an id, a title, a symbol and a selectable flag, with
 * equality, hashing and text output over those four values. The constructor also copies selectable
 * into active and symbol into iconName, so each pair always holds the same value.
 */
package app.interest;

import androidx.activity.result.d_2;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogItem {
    public final String id;
    public final boolean selectable;
    public final String symbol;
    public final String title;
    // The same values under the names the catalog load callback reads.
    public final boolean active;
    public final String iconName;

    public CatalogItem(String id, String title, String symbol, boolean selectable) {
        // Only the three strings are checked, and a null one throws before any field is set.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        this.id = id;
        this.title = title;
        this.symbol = symbol;
        this.selectable = selectable;
        this.active = selectable;
        this.iconName = symbol;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogItem)) {
            return false;
        }
        CatalogItem catalogItem = (CatalogItem) obj;
        // active and iconName are left out because they always equal selectable and symbol.
        return Intrinsics.areEqual(this.id, catalogItem.id) && Intrinsics.areEqual(this.title, catalogItem.title) && Intrinsics.areEqual(this.symbol, catalogItem.symbol) && this.selectable == catalogItem.selectable;
    }

    public final int hashCode() {
        // Uses the same four fields that equals compares.
        return Boolean.hashCode(this.selectable) + HashUtils.hashString(HashUtils.hashString(this.id.hashCode() * 31, 31, this.title), 31, this.symbol);
    }

    public final String toString() {
        // The printed form starts with the name Item, not the class name.
        StringBuilder sb = new StringBuilder("Item(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", symbol=");
        sb.append(this.symbol);
        sb.append(", selectable=");
        return d_2.q(sb, this.selectable, ")");
    }
}
