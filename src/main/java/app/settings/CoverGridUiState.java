/*
 * Immutable snapshot of the cover grid screen. It holds the list of backgrounds, the selected id,
 * the review state and path of the mingpian item, a custom cover bitmap and an upload flag.
 * Equality and hashing cover all six fields, so two snapshots built from the same values compare
 * equal.
 */
package app.settings;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.util.Intrinsics;

public final class CoverGridUiState {
    public final String selectedId;
    public final ReviewState mingpianDisplayState;
    public final String mingpianPath;
    public final Bitmap customCoverBitmap;
    public final boolean isUploadingCustomCover;
    /**
     * Stored as given rather than copied, so changing the list later also changes this snapshot's
     * equality and hash.
     */
    public final ArrayList coverBackgrounds;

    public CoverGridUiState(ArrayList arrayList, String str, ReviewState reviewState, String str2, Bitmap bitmap, boolean z) {
        // Only the list is checked for null. The other references may be null, except
        // mingpianDisplayState, whose hashCode is called without a check.
        Intrinsics.checkNotNullParameter(arrayList, "coverBackgrounds");
        this.coverBackgrounds = arrayList;
        this.selectedId = str;
        this.mingpianDisplayState = reviewState;
        this.mingpianPath = str2;
        this.customCoverBitmap = bitmap;
        this.isUploadingCustomCover = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof CoverGridUiState)) {
            return false;
        }
        CoverGridUiState other = (CoverGridUiState) obj;

        ArrayList arrayList = other.coverBackgrounds;
        if (!Intrinsics.areEqual(this.coverBackgrounds, arrayList)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.selectedId, other.selectedId)) {
            return false;
        }

        // Compared by reference rather than with equals.
        if (this.mingpianDisplayState != other.mingpianDisplayState) {
            return false;
        }

        if (!Intrinsics.areEqual(this.mingpianPath, other.mingpianPath)) {
            return false;
        }

        // Bitmaps go through Intrinsics.areEqual, so the result depends on the Bitmap's own
        // equals.
        if (!Intrinsics.areEqual(this.customCoverBitmap, other.customCoverBitmap)) {
            return false;
        }
        return this.isUploadingCustomCover == other.isUploadingCustomCover;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields, in the same order as equals, with 0 for a
        // null string or bitmap. For example, an empty list (hash 1) and a null selectedId give 31
        // and then 961 before the state hash is added.
        int hashCode = this.coverBackgrounds.hashCode() * 31;
        String str = this.selectedId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode3 = (this.mingpianDisplayState.hashCode() + hashCode2) * 31;
        String str2 = this.mingpianPath;
        int hashCode4 = (hashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Bitmap bitmap = this.customCoverBitmap;
        return Boolean.hashCode(this.isUploadingCustomCover) + ((hashCode4 + (bitmap != null ? bitmap.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder m = new StringBuilder("CoverGridUiState(coverBackgrounds=");
        m.append(this.coverBackgrounds);
        m.append(", selectedId=");
        m.append(this.selectedId);
        m.append(", mingpianDisplayState=");
        m.append(this.mingpianDisplayState);
        m.append(", mingpianPath=");
        m.append(this.mingpianPath);
        m.append(", customCoverBitmap=");
        m.append(this.customCoverBitmap);
        m.append(", isUploadingCustomCover=");
        m.append(this.isUploadingCustomCover);
        m.append(")");
        return m.toString();
    }
}
