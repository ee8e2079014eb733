/*
 * Value holder for the image part of an edit draft: type, a single image URL with its size, an
 * optional image list and count, and whether a new upload happened. equals, hashCode and toString
 * are all built from these same seven fields, so two drafts with the same values compare equal
 * even when they are different instances.
 */
package app.bcp;

import app.util.Intrinsics;

import app.util.HashUtils;

import java.util.ArrayList;

public final class BcpEditDraftImageFields {
    /**
     * May be null; hashCode treats a null list as 0, and equals compares lists element by element.
     */
    public final ArrayList images;
    public final String imageUrl;
    public final int imageWidth;
    public final int imageHeight;
    public final String type;
    public final boolean hasNewUpload;
    /**
     * Nullable box, so an absent count and a count of 0 are different values in equals.
     */
    public final Integer imageCount;

    public BcpEditDraftImageFields(String type, String imageUrl, int imageWidth, int imageHeight, ArrayList images, Integer imageCount, boolean hasNewUpload) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.images = images;
        this.imageCount = imageCount;
        this.hasNewUpload = hasNewUpload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BcpEditDraftImageFields)) {
            return false;
        }
        BcpEditDraftImageFields other = (BcpEditDraftImageFields) obj;
        // Every field takes part, in declaration-independent order: nullable fields go through
        // Intrinsics.areEqual, and the ints and the flag are compared directly.
        return Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.imageUrl, other.imageUrl) && this.imageWidth == other.imageWidth && this.imageHeight == other.imageHeight && Intrinsics.areEqual(this.images, other.images) && Intrinsics.areEqual(this.imageCount, other.imageCount) && this.hasNewUpload == other.hasNewUpload;
    }

    @Override
    public final int hashCode() {
        String type = this.type;
        // Each nullable field contributes 0 when null; the running hash is multiplied by 31 before
        // the next field is added.
        int hash = (type == null ? 0 : type.hashCode()) * 31;
        String imageUrl = this.imageUrl;
        int hash1 = (hash + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        // The two int dimensions are folded into the running hash through HashUtils.accumulate,
        // with 31 as the multiplier.
        int hash2 = HashUtils.accumulate(this.imageWidth, hash1, 31);
        int hash3 = HashUtils.accumulate(this.imageHeight, hash2, 31);
        ArrayList imagesList = this.images;
        int hash4 = (hash3 + (imagesList == null ? 0 : imagesList.hashCode())) * 31;
        Integer imageCount = this.imageCount;
        return ((hash4 + (imageCount != null ? imageCount.hashCode() : 0)) * 31) + Boolean.hashCode(this.hasNewUpload);
    }

    @Override
    public final String toString() {
        // The printed labels are type1 and imageURL, not the field names, so log readers see those
        // keys.
        return "BcpEditDraftImageFields(type1=" + this.type + ", imageURL=" + this.imageUrl + ", imageWidth=" + this.imageWidth + ", imageHeight=" + this.imageHeight + ", images=" + this.images + ", imageCount=" + this.imageCount + ", hasNewUpload=" + this.hasNewUpload + ")";
    }
}
