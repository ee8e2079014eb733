/*
 * Immutable value type for one topic entry, as built by TopicPage.parseTopicPage. Equality and
 * hashing both cover all ten fields, and toString prints them under the label Topic.
 */
package app.ui3;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TopicInfo {
    public final int cuid;
    public final String title;
    public final String shortTitle;
    public final String coverUrl;
    public final float coverAspectRatio;
    public final int participantCount;
    public final List participantAvatars;
    public final List participantUserIds;
    public final int totalLikes;
    public final String firstContentId;

    public TopicInfo(final int cuid, final String title, final String shortTitle, final String coverUrl, final float coverAspectRatio, final int participantCount, final List participantAvatars, final List participantUserIds, final int totalLikes, final String firstContentId) {
        super();
        // Only title is null-checked; every other reference is stored as given.
        Intrinsics.checkNotNullParameter(title, "title");
        this.cuid = cuid;
        this.title = title;
        this.shortTitle = shortTitle;
        this.coverUrl = coverUrl;
        this.coverAspectRatio = coverAspectRatio;
        this.participantCount = participantCount;
        this.participantAvatars = participantAvatars;
        this.participantUserIds = participantUserIds;
        this.totalLikes = totalLikes;
        this.firstContentId = firstContentId;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof TopicInfo)) {
            return false;
        }

        if(this.cuid != ((TopicInfo)other).cuid) {
            return false;
        }

        if(!Intrinsics.areEqual(this.title, ((TopicInfo)other).title)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.shortTitle, ((TopicInfo)other).shortTitle)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.coverUrl, ((TopicInfo)other).coverUrl)) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if(Float.compare(this.coverAspectRatio, ((TopicInfo)other).coverAspectRatio) != 0) {
            return false;
        }

        if(this.participantCount != ((TopicInfo)other).participantCount) {
            return false;
        }

        // List equality goes element by element, so the same avatars in another order make two
        // topics unequal.
        if(!Intrinsics.areEqual(this.participantAvatars, ((TopicInfo)other).participantAvatars)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.participantUserIds, ((TopicInfo)other).participantUserIds)) {
            return false;
        }

        if(this.totalLikes != ((TopicInfo)other).totalLikes) {
            return false;
        }

        return Intrinsics.areEqual(this.firstContentId, ((TopicInfo)other).firstContentId);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on firstContentId and both lists directly, so hashing needs them non-null
        // even though equals accepts nulls through areEqual. The fold starts from cuid's hash
        // times 0x1F and brings in the other fields through HashUtils calls that also pass 0x1F.
        return this.firstContentId.hashCode() + app.util.HashUtils.i(this.totalLikes, (this.participantUserIds.hashCode() + (this.participantAvatars.hashCode() + app.util.HashUtils.i(this.participantCount, (Float.hashCode(this.coverAspectRatio) + app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(Integer.hashCode(this.cuid) * 0x1F, 0x1F, this.title), 0x1F, this.shortTitle), 0x1F, this.coverUrl)) * 0x1F, 0x1F)) * 0x1F) * 0x1F, 0x1F);
    }

    @Override
    public final String toString() {
        return "Topic(cuid=" + this.cuid + ", title=" + this.title + ", shortTitle=" + this.shortTitle + ", coverUrl=" + this.coverUrl + ", coverAspectRatio=" + this.coverAspectRatio + ", participantCount=" + this.participantCount + ", participantAvatars=" + this.participantAvatars + ", participantUserIds=" + this.participantUserIds + ", totalLikes=" + this.totalLikes + ", firstContentId=" + this.firstContentId + ")";
    }
}
