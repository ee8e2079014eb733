/*
 * An immutable upgrade notice: an id, a target level, and the dialog's title, message and button
 * text. GrowthManager treats a null previewKey as a real upgrade that is stored and acknowledged,
 * and a non-null one as a preview that is only remembered locally.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeNotice {
    public final long id;
    public final int level;
    public final String title;
    public final String message;
    public final String button;
    public final String previewKey;

    /**
     * The arguments come in a different order from the fields: level first, then id. For example,
     * new UpgradeNotice(5, 42, ...) gives level 5 and id 42.
     */
    public UpgradeNotice(int i, long j, String str, String str2, String str3, String str4) {
        this.id = j;
        this.level = i;
        this.title = str;
        this.message = str2;
        this.button = str3;
        this.previewKey = str4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpgradeNotice)) {
            return false;
        }
        UpgradeNotice upgradeNotice = (UpgradeNotice) other;
        if (this.id != upgradeNotice.id || this.level != upgradeNotice.level || !Intrinsics.areEqual(this.title, upgradeNotice.title) || !Intrinsics.areEqual(this.message, upgradeNotice.message) || !Intrinsics.areEqual(this.button, upgradeNotice.button) || !Intrinsics.areEqual(this.previewKey, upgradeNotice.previewKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only previewKey is null-guarded in the hash, because it is the one field that may be
        // null.
        int iHashCode = Long.hashCode(this.id) * 31;
        int iJ = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.i(this.level, iHashCode, 31), 31, this.title), 31, this.message), 31, this.button);
        String str = this.previewKey;
        return iJ + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "UserGrowthUpgradeNotice(id=" + this.id + ", level=" + this.level + ", title=" + this.title + ", message=" + this.message + ", button=" + this.button + ", previewKey=" + this.previewKey + ")";
    }
}
