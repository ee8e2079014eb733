/*
 * Immutable value for one cover background choice, holding an id, a title colour and an image URL,
 * with equality over all three fields.
 */
package app.settings;

import app.util.HashUtils;

public final class CoverBackgroundItem {
    public final String id;
    public final String titleColor;
    public final String imageUrl;

    public CoverBackgroundItem(String id, String titleColor, String imageUrl) {
        this.id = id;
        this.titleColor = titleColor;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof CoverBackgroundItem)) {
            return false;
        }
        CoverBackgroundItem other = (CoverBackgroundItem) obj;

        // All three fields must be non-null, because equals and hashCode call methods on them
        // directly.
        if (!id.equals(other.id)) {
            return false;
        }

        if (!titleColor.equals(other.titleColor)) {
            return false;
        }

        if (!imageUrl.equals(other.imageUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the id, a fixed constant and titleColor through HashUtils.combine, then adds the
        // imageUrl hash. It reads only fields that equals compares, so equal items hash equally.
        int combined = HashUtils.combine((id.hashCode() * 31 + 831807771) * 31, 31, titleColor);
        return imageUrl.hashCode() + combined;
    }

    @Override
    public String toString() {
        // The title shown here is fixed text that no field holds.
        return "CoverBackgroundItem(id=" + id + ", title=标题测试, titleColor=" + titleColor + ", imageUrl=" + imageUrl + ")";
    }
}
