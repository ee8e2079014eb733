/*
 * Immutable value type for a popup: one campaign id and five strings. It provides field-by-field
 * equality, a matching hash and a readable string form.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class PopupData {
    public final int campaignId;
    public final String slug;
    public final String title;
    public final String body;
    public final String confirmLabel;
    public final String ackKey;

    public PopupData(int campaignId, String slug, String title,
                     String body, String confirmLabel, String ackKey) {
        this.campaignId = campaignId;
        this.slug = slug;
        this.title = title;
        this.body = body;
        this.confirmLabel = confirmLabel;
        this.ackKey = ackKey;
    }

    /**
     * Equal only when the other object is a PopupData with the same id and equal strings. areEqual
     * treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PopupData)) {
            return false;
        }
        PopupData that = (PopupData) other;
        if (this.campaignId != that.campaignId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slug, that.slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.confirmLabel, that.confirmLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.ackKey, that.ackKey);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, in field order. With id 1 and
        // every string "a" (hash 97), the steps give 1, 128, 4065, 126112, 3909569 and 121196736.
        // Overflow wraps silently. The strings are dereferenced directly, so every string field
        // must be non-null here.
        int hc = Integer.hashCode(this.campaignId);
        hc = (hc * 31) + this.slug.hashCode();
        hc = (hc * 31) + this.title.hashCode();
        hc = (hc * 31) + this.body.hashCode();
        hc = (hc * 31) + this.confirmLabel.hashCode();
        return (hc * 31) + this.ackKey.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is Popup, not the class name.
        sb.append("Popup(campaignId=");
        sb.append(this.campaignId);
        sb.append(", slug=");
        sb.append(this.slug);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", confirmLabel=");
        sb.append(this.confirmLabel);
        sb.append(", ackKey=");
        sb.append(this.ackKey);
        sb.append(')');
        return sb.toString();
    }
}
