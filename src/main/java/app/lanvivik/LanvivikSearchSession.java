/*
 * Value holder that pairs a search keyword and schoolOnly flag with its result list, and compares
 * by value over all three.
 */
package app.lanvivik;

import java.util.ArrayList;

/**
 * Search results for one keyword and schoolOnly combination.
 */
public final class LanvivikSearchSession {
    public final String keyword;
    /**
     * Raw list held by reference. Equality and hash use its current contents, so changing it after
     * the session is used as a map key changes its hash.
     */
    public final ArrayList items;
    public final boolean schoolOnly;

    public LanvivikSearchSession(boolean schoolOnly, String keyword, ArrayList items) {
        this.keyword = keyword;
        this.items = items;
        this.schoolOnly = schoolOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanvivikSearchSession)) {
            return false;
        }
        LanvivikSearchSession other = (LanvivikSearchSession) obj;
        if (!this.keyword.equals(other.keyword)) {
            return false;
        }
        if (!this.items.equals(other.items)) {
            return false;
        }
        return this.schoolOnly == other.schoolOnly;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in the order keyword, items, schoolOnly. keyword and items must
        // be non-null, or equals and hashCode throw.
        int result = this.keyword.hashCode() * 31;
        result = (this.items.hashCode() + result) * 31;
        return Boolean.hashCode(this.schoolOnly) + result;
    }

    @Override
    public final String toString() {
        return "LanvivikSearchSession(keyword=" + this.keyword + ", items=" + this.items + ", schoolOnly=" + this.schoolOnly + ")";
    }
}
