/*
 * Immutable value holding one action's type, title, enabled flag, reason and url, with value-based
 * equality, hashing and a readable string form, so two items with the same five fields compare
 * equal.
 */
package app.campus;

import app.util.HashUtils;
import app.util.Intrinsics;

public final class ActionItem {
    public final String type;
    public final String title;
    public final boolean enabled;
    public final String reason;
    public final String url;

    public ActionItem(String type, String title, boolean enabled, String reason, String url) {
        this.type = type;
        this.title = title;
        this.enabled = enabled;
        this.reason = reason;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionItem other)) {
            return false;
        }
        // Fields are compared in declaration order; the reference fields go through
        // Intrinsics.areEqual and enabled is compared by plain value.
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, other.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from type's hash times 31, then title, enabled and reason are each
        // folded in through HashUtils with the same factor 31, in field order, so reordering these
        // steps changes every hash.
        int hash = this.type.hashCode() * 31;
        hash = HashUtils.hashCombine(hash, 31, this.title);
        hash = HashUtils.hashCombineBoolean(hash, 31, this.enabled);
        hash = HashUtils.hashCombine(hash, 31, this.reason);
        // url is added last without a multiplier and counts as 0 when null.
        hash = hash + (this.url == null ? 0 : this.url.hashCode());
        return hash;
    }

    public String toString() {
        return "Action(type=" + this.type + ", title=" + this.title + ", enabled=" + this.enabled + ", reason=" + this.reason + ", url=" + this.url + ')';
    }
}
