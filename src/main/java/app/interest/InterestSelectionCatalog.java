/*
 * Immutable description of an interest catalog: its version, an enabled flag, a selection cap, the
 * item list, a map from copy keys to text templates, and whether a settings entry shows.
 * formatCopy turns a template into display text by putting a count and the catalog's own
 * maxSelected into its placeholders. text returns the same result through a second name. Equality
 * and hashing cover all six constructor values, and catalogId always equals version.
 */
package app.interest;


import androidx.activity.result.d_2;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InterestSelectionCatalog {
    /**
     * Keys and values are read as Strings by formatCopy; any other value type makes its cast
     * throw.
     */
    public final LinkedHashMap copy;
    public final boolean enabled;
    public final ArrayList items;
    public final int maxSelected;
    public final boolean showsSettingsEntry;
    public final String version;
    // The version, under the name the catalog load callback compares a saved draft with.
    public final String catalogId;

    /**
     * Only version is null-checked; a null items or copy is stored as is and makes equals,
     * hashCode and formatCopy throw once they are called.
     */
    public InterestSelectionCatalog(String version, boolean enabled, int maxSelected, ArrayList items, LinkedHashMap copy, boolean showsSettingsEntry) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.version = version;
        this.catalogId = version;
        this.enabled = enabled;
        this.maxSelected = maxSelected;
        this.items = items;
        this.copy = copy;
        this.showsSettingsEntry = showsSettingsEntry;
    }

    // Looks up the copy text for key and fills in {count} and {max}
    public final String formatCopy(int count, String key) {
        // A missing key gives null, which is turned into an empty string, so the result is empty,
        // not an error.
        String text = (String) this.copy.get(key);
        // Matching is case-sensitive and replaces every occurrence; for example the template
        // "{count}/{max} chosen" with count 2 and maxSelected 5 becomes "2/5 chosen".
        return StringsKt.replace(StringsKt.replace(text == null ? "" : text, "{count}", String.valueOf(count), false), "{max}", String.valueOf(this.maxSelected), false);
    }

    /**
     * Same arguments in the same order, so both names always give identical text.
     */
    public final String text(int count, String key) {
        return formatCopy(count, key);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InterestSelectionCatalog)) {
            return false;
        }
        InterestSelectionCatalog interestSelectionCatalog = (InterestSelectionCatalog) obj;
        // items and copy are compared with their own equals, so two catalogs holding equal entries
        // in equal lists and maps are equal; catalogId is skipped because it always matches
        // version.
        return Intrinsics.areEqual(this.version, interestSelectionCatalog.version) && this.enabled == interestSelectionCatalog.enabled && this.maxSelected == interestSelectionCatalog.maxSelected && this.items.equals(interestSelectionCatalog.items) && this.copy.equals(interestSelectionCatalog.copy) && this.showsSettingsEntry == interestSelectionCatalog.showsSettingsEntry;
    }

    public final int hashCode() {
        // Built from the same six values equals compares.
        return Boolean.hashCode(this.showsSettingsEntry) + ((this.copy.hashCode() + ((this.items.hashCode() + HashUtils.hashInt(this.maxSelected, HashUtils.hashBoolean(this.version.hashCode() * 31, 31, this.enabled), 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InterestSelectionCatalog(version=");
        sb.append(this.version);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", maxSelected=");
        sb.append(this.maxSelected);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", copy=");
        sb.append(this.copy);
        sb.append(", showsSettingsEntry=");
        return d_2.q(sb, this.showsSettingsEntry, ")");
    }
}
