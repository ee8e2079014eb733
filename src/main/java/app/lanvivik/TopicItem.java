/*
 * Holds one topic card's values and sets every alias from them in the main constructor, which both
 * the mask constructor and copy call. Null strings become "" and null lists an empty list, except
 * localCoverPath, which stays null. equals and hashCode read only the fifteen primary fields. That
 * is enough because each alias is assigned from one of them and cannot be changed afterwards.
 */
package app.lanvivik;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One topic card (recommend grid, guest feed, profile tabs). Immutable; callers reach several
 * fields under more than one name (snake_case from the JSON it is saved as, and older names such
 * as id/name/weight), so each alias holds the same value.
 */
public final class TopicItem {
    /**
     * Topic id; id, pageKey and key are all assigned from it, so any of the four names gives the
     * same number.
     */
    public final int cuid;
    public final String title;
    public final String coverUrl;
    public final int participantCount;
    /**
     * Raw List type: the element types are not fixed here. A non-null list from the caller is
     * stored itself, not copied, so equals and hashCode see whatever that list holds when they
     * run.
     */
    public final List participantAvatars;
    public final List participantUserIds;
    public final int totalLikes;
    public final String shortTitle;
    public final float coverAspectRatio;
    public final boolean showSchoolLabel;
    public final String audienceLabel;
    public final boolean viewerCanParticipate;
    public final boolean isCrossSchoolSample;
    public final String feedInstanceId;
    /** A cover image saved on the device, shown before the network one loads. */
    public final String localCoverPath;

    // aliases
    public final int id;
    public final int pageKey;
    /** Identity for list diffing: the topic id. */
    public final int key;
    public final String audience_label;
    public final String name;
    /**
     * weight is the only boxed alias, a Float autoboxed from coverAspectRatio, so it is never null
     * here.
     */
    public final Float weight;
    public final float aspectRatio;
    public final String imageUrl;
    public final boolean canParticipate;
    public final boolean crossSchoolSample;
    public final String short_title;
    public final String cover_url;
    public final int participant_count;
    public final List participant_avatars;
    public final List participant_user_ids;
    public final int total_likes;
    public final boolean show_school_label;
    public final boolean is_cross_school_sample;
    public final String local_cover_path;
    public final float cover_aspect_ratio;

    /**
     * Every other way to build a TopicItem ends in this constructor. It first replaces nulls, then
     * fills the aliases from the replaced values, so an alias never holds null where its primary
     * field holds "".
     */
    public TopicItem(int cuid, String title, String coverUrl, int participantCount, List participantAvatars,
                     List participantUserIds, int totalLikes, String shortTitle, float coverAspectRatio,
                     boolean showSchoolLabel, String audienceLabel, boolean viewerCanParticipate,
                     boolean isCrossSchoolSample, String feedInstanceId, String localCoverPath) {
        this.cuid = cuid;
        this.title = title == null ? "" : title;
        this.coverUrl = coverUrl == null ? "" : coverUrl;
        this.participantCount = participantCount;
        this.participantAvatars = participantAvatars == null ? Collections.emptyList() : participantAvatars;
        this.participantUserIds = participantUserIds == null ? Collections.emptyList() : participantUserIds;
        this.totalLikes = totalLikes;
        this.shortTitle = shortTitle == null ? "" : shortTitle;
        this.coverAspectRatio = coverAspectRatio;
        this.showSchoolLabel = showSchoolLabel;
        this.audienceLabel = audienceLabel == null ? "" : audienceLabel;
        this.viewerCanParticipate = viewerCanParticipate;
        this.isCrossSchoolSample = isCrossSchoolSample;
        this.feedInstanceId = feedInstanceId == null ? "" : feedInstanceId;
        // Left as given, so null means no saved cover; equals compares it with Objects.equals for
        // that reason.
        this.localCoverPath = localCoverPath;
        this.id = cuid;
        this.pageKey = cuid;
        this.key = cuid;
        // String and list aliases read this.* (the replaced value), primitive ones read the
        // parameter; either way each alias equals its primary field.
        this.audience_label = this.audienceLabel;
        this.name = this.title;
        this.weight = coverAspectRatio;
        this.aspectRatio = coverAspectRatio;
        this.imageUrl = this.coverUrl;
        this.canParticipate = viewerCanParticipate;
        this.crossSchoolSample = isCrossSchoolSample;
        this.short_title = this.shortTitle;
        this.cover_url = this.coverUrl;
        this.participant_count = participantCount;
        this.participant_avatars = this.participantAvatars;
        this.participant_user_ids = this.participantUserIds;
        this.total_likes = totalLikes;
        this.show_school_label = showSchoolLabel;
        this.is_cross_school_sample = isCrossSchoolSample;
        this.local_cover_path = localCoverPath;
        this.cover_aspect_ratio = coverAspectRatio;
    }

    /**
     * The optimised build's default-arguments form: bit 11 of the mask set means the viewer may
     * participate (its default), as the cards built from a plain list do.
     */
    public TopicItem(int cuid, String title, String coverUrl, int participantCount, List participantAvatars,
                     List participantUserIds, int totalLikes, String shortTitle, float coverAspectRatio,
                     boolean showSchoolLabel, String audienceLabel, boolean viewerCanParticipate,
                     boolean isCrossSchoolSample, String feedInstanceId, int defaultsMask) {
        // Example: viewerCanParticipate false with defaultsMask 2048 gives true, and with mask 0
        // it stays false. The other bits of the mask change nothing, and the local cover path is
        // always null on this path.
        this(cuid, title, coverUrl, participantCount, participantAvatars, participantUserIds, totalLikes, shortTitle,
                coverAspectRatio, showSchoolLabel, audienceLabel, viewerCanParticipate || (defaultsMask & 2048) != 0,
                isCrossSchoolSample, feedInstanceId, (String) null);
    }

    /** A copy with a new cover aspect ratio (and local cover path, when one is given). */
    public static TopicItem copy(TopicItem item, String localCoverPath, float coverAspectRatio, int defaultsMask) {
        // Every field except the ratio comes from item. A null localCoverPath keeps item's own
        // path, so a copy cannot drop a saved cover. The lists are shared with item, not copied.
        return new TopicItem(item.cuid, item.title, item.coverUrl, item.participantCount, item.participantAvatars,
                item.participantUserIds, item.totalLikes, item.shortTitle, coverAspectRatio, item.showSchoolLabel,
                item.audienceLabel, item.viewerCanParticipate, item.isCrossSchoolSample, item.feedInstanceId,
                localCoverPath != null ? localCoverPath : item.localCoverPath);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicItem)) {
            return false;
        }
        TopicItem o = (TopicItem) other;
        // Primitives are checked first, then strings and lists. The strings can call equals
        // directly because the constructor never leaves them null. Float.compare makes two NaN
        // ratios equal and keeps 0.0f apart from -0.0f, the same rule the boxed Float follows in
        // hashCode.
        return cuid == o.cuid && participantCount == o.participantCount && totalLikes == o.totalLikes
                && Float.compare(coverAspectRatio, o.coverAspectRatio) == 0 && showSchoolLabel == o.showSchoolLabel
                && viewerCanParticipate == o.viewerCanParticipate && isCrossSchoolSample == o.isCrossSchoolSample
                && title.equals(o.title) && coverUrl.equals(o.coverUrl) && participantAvatars.equals(o.participantAvatars)
                && participantUserIds.equals(o.participantUserIds) && shortTitle.equals(o.shortTitle)
                && audienceLabel.equals(o.audienceLabel) && feedInstanceId.equals(o.feedInstanceId)
                && Objects.equals(localCoverPath, o.localCoverPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields equals compares, so two equal items hash equally;
        // Objects.hash boxes the primitives before combining them.
        return Objects.hash(cuid, title, coverUrl, participantCount, participantAvatars, participantUserIds, totalLikes,
                shortTitle, coverAspectRatio, showSchoolLabel, audienceLabel, viewerCanParticipate, isCrossSchoolSample,
                feedInstanceId, localCoverPath);
    }

    @Override
    public String toString() {
        // Prints only cuid and the two titles, leaving out URLs, paths and participant lists.
        return "TopicItem(cuid=" + cuid + ", title=" + title + ", shortTitle=" + shortTitle + ")";
    }
}
