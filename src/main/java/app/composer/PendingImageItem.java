/*
 * One image queued in the composer: an id, the local bitmap and, once known, its upload result.
 * uploadInfo stays null until the upload finishes, and the send click returns without sending
 * while any item still has it null. Removal matches items by itemId.
 */
package app.composer;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class PendingImageItem {
    /**
     * Used to find and remove the item in the owner's list.
     */
    public final String itemId;
    public Bitmap bitmap;
    public ImageUploadInfo uploadInfo;

    public PendingImageItem(String itemId, Bitmap bitmap) {
        this.itemId = itemId;
        this.bitmap = bitmap;
        this.uploadInfo = null;
    }

    /**
     * equals and hashCode also cover the mutable bitmap and uploadInfo, so both change once an
     * upload result is set. Lookups elsewhere compare itemId directly.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingImageItem)) {
            return false;
        }
        PendingImageItem pendingImageItem = (PendingImageItem) obj;
        if (!Intrinsics.areEqual(this.itemId, pendingImageItem.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitmap, pendingImageItem.bitmap)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadInfo, pendingImageItem.uploadInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.itemId.hashCode() * 31;
        Bitmap bitmap = this.bitmap;
        int uploadHash = 0;
        int hash2 = (hash + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
        ImageUploadInfo imageUploadInfo = this.uploadInfo;
        if (imageUploadInfo != null) {
            uploadHash = imageUploadInfo.hashCode();
        }
        return hash2 + uploadHash;
    }

    @Override
    public final String toString() {
        Bitmap bitmap = this.bitmap;
        ImageUploadInfo imageUploadInfo = this.uploadInfo;
        return "PendingImageItem(id=" + this.itemId + ", bitmap=" + bitmap + ", uploadInfo=" + imageUploadInfo + ")";
    }
}
