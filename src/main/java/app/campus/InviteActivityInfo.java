/*
 * Immutable description of an invite activity: an id, a revision, a required title and an optional
 * description. equals and hashCode cover all four fields. toString labels the value as
 * InviteActivity.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InviteActivityInfo {

    public final int id;

    public final int revision;

    public final String title;

    public final String description;

    /**
     * Arguments come in the order id, title, revision, description, which differs from the field
     * order; the int arguments are easy to pass in the wrong place.
     */
    public InviteActivityInfo(int id, String title, int revision, String description) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.revision = revision;
        this.title = title;
        this.description = description;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteActivityInfo)) {
            return false;
        }
        InviteActivityInfo inviteActivityInfo = (InviteActivityInfo) obj;
        return this.id == inviteActivityInfo.id && this.revision == inviteActivityInfo.revision && Intrinsics.areEqual(this.title, inviteActivityInfo.title) && Intrinsics.areEqual(this.description, inviteActivityInfo.description);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds id and revision, then title, with multiplier 31, and adds description's hash last
        // (0 when null).
        return (this.description == null ? 0 : this.description.hashCode()) + HashUtils.mixString(HashUtils.mixInt(this.revision, Integer.hashCode(this.id) * 31, 31), 31, this.title);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("InviteActivity(id=");
        sb.append(this.id);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        return androidx.activity.result.d_2.p(sb, this.description, ")");
    }
}
