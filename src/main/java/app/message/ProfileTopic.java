/*
 * Immutable value record for a profile topic: a cuid number plus three non-null strings, with
 * equality over all four fields.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;

public final class ProfileTopic {
    public final int cuid;
    public final String firstContentId;
    public final String shortTitle;
    public final String title;

    /**
     * Passing null for any string throws. The title argument comes before shortTitle, unlike the
     * field order.
     */
    public ProfileTopic(int cuid, String firstContentId, String title, String shortTitle) {
        Intrinsics.checkNotNullParameter(firstContentId, "firstContentId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(shortTitle, "shortTitle");
        this.cuid = cuid;
        this.firstContentId = firstContentId;
        this.title = title;
        this.shortTitle = shortTitle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileTopic)) {
            return false;
        }
        ProfileTopic otherTopic = (ProfileTopic) other;
        return this.cuid == otherTopic.cuid && Intrinsics.areEqual(this.firstContentId, otherTopic.firstContentId) && Intrinsics.areEqual(this.title, otherTopic.title) && Intrinsics.areEqual(this.shortTitle, otherTopic.shortTitle);
    }

    @Override
    public final int hashCode() {
        // All four fields feed the hash, consistent with equals, so equal topics hash alike.
        return this.shortTitle.hashCode() + HashUtils.combineHash(HashUtils.combineHash(Integer.hashCode(this.cuid) * 31, 31, this.firstContentId), 31, this.title);
    }

    @Override
    public final String toString() {
        // Builds the text up to "shortTitle=" and passes it, with shortTitle and the closing
        // parenthesis, to d_2.p.
        return androidx.activity.result.d_2.p(new StringBuilder("ProfileTopic(cuid=").append(this.cuid)
                .append(", firstContentId=").append(this.firstContentId).append(", title=").append(this.title).append(", shortTitle="), this.shortTitle, ")");
    }
}
