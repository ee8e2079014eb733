/*
 * Value record for a campus activity notice, with text, button titles, a revision number and three
 * behaviour flags. isAllowedUser limits a preview notice to a fixed pair of user ids, and
 * noticeKey builds a per-scope storage key that changes with the revision. equals compares all
 * nine fields, using null-tolerant checks for the strings.
 */
package app.campus;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Notice {
    public final String body;
    public final String buttonTitle;
    public final String id;
    public final boolean isPreview;
    public final boolean repeatsOnLaunch;
    public final int revision;
    public final String secondaryButtonTitle;
    public final String title;
    public final boolean allowsAutomaticPresentation;

    public Notice(String id, int revision, String title, String body, String buttonTitle, String secondaryButtonTitle, boolean allowsAutomaticPresentation, boolean isPreview, boolean repeatsOnLaunch) {
        this.id = id;
        this.revision = revision;
        this.title = title;
        this.body = body;
        this.buttonTitle = buttonTitle;
        this.secondaryButtonTitle = secondaryButtonTitle;
        this.allowsAutomaticPresentation = allowsAutomaticPresentation;
        this.isPreview = isPreview;
        this.repeatsOnLaunch = repeatsOnLaunch;
    }

    /**
     * All three conditions must hold: a notice that is not a preview, or that does not repeat on
     * launch, admits no user, even one from the listed ids.
     */
    public final boolean isAllowedUser(String user) {
        return this.isPreview && this.repeatsOnLaunch && SetsKt.setOf(new String[]{"10001", "10002"}).contains(user);
    }

    public final String noticeKey(String scope) {
        // The key ends with "_" + id + "_" + revision, so raising revision from 3 to 4 yields a
        // different key, and lookups under the new key see no record stored under the old one.
        return androidx.activity.result.d_2.u("campus_activity_notice_", scope, "_").append(this.id).append("_").append(this.revision).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notice)) {
            return false;
        }
        Notice notice = (Notice) obj;
        String id = notice.id;
        // id is compared first as a quick rejection. revision is compared as an int, and the
        // remaining strings go through Intrinsics.areEqual, which accepts null on either side.
        if (!Intrinsics.areEqual(this.id, id)) {
            return false;
        }
        return this.revision == notice.revision && Intrinsics.areEqual(this.title, notice.title) && Intrinsics.areEqual(this.body, notice.body) && Intrinsics.areEqual(this.buttonTitle, notice.buttonTitle) && Intrinsics.areEqual(this.secondaryButtonTitle, notice.secondaryButtonTitle) && this.allowsAutomaticPresentation == notice.allowsAutomaticPresentation && this.isPreview == notice.isPreview && this.repeatsOnLaunch == notice.repeatsOnLaunch;
    }

    @Override
    public final int hashCode() {
        // Starts from id.hashCode() times 31 and adds repeatsOnLaunch's Boolean hash last. id must
        // be non-null here, since hashCode is called on it directly.
        return Boolean.hashCode(this.repeatsOnLaunch) + app.util.HashUtils.k(app.util.HashUtils.k(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.i(this.revision, this.id.hashCode() * 31, 31), 31, this.title), 31, this.body), 31, this.buttonTitle), 31, this.secondaryButtonTitle), 31, this.allowsAutomaticPresentation), 31, this.isPreview);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Notice(id=");
        sb.append(this.id);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", buttonTitle=");
        sb.append(this.buttonTitle);
        sb.append(", secondaryButtonTitle=");
        sb.append(this.secondaryButtonTitle);
        sb.append(", allowsAutomaticPresentation=");
        sb.append(this.allowsAutomaticPresentation);
        sb.append(", isPreview=");
        sb.append(this.isPreview);
        sb.append(", repeatsOnLaunch=");
        return androidx.activity.result.d_2.q(sb, this.repeatsOnLaunch, ")");
    }
}
