/*
 * Describes a topic to share: its ids, title and summary, an optional page URL and thumbnail data,
 * plus the logic that derives its share link. The short constructor and copyWith each take a bit
 * mask that selects default values in place of given arguments. getShareUrl prefers a non-blank
 * explicit page URL; otherwise it builds the topic URL from cuid with optional sid and msg_id
 * query parameters. equals, hashCode and toString cover every field.
 */
package app.campus;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.d_2;

import java.util.ArrayList;
import app.collections.ListUtils;
import app.data.AppUtils2;
import app.util.HashUtils;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class TopicShareContent {
    public final int cuid;
    public final String title;
    public final String shareId;
    public final String messageId;
    public final String sharePageUrlOverride;
    public final String summary;
    public final String thumbnailImageUrl;
    /**
     * The only non-final field. Because equals and hashCode read it, reassigning it changes the
     * hash of an instance already held in a hash-based collection.
     */
    public Bitmap preloadedThumbnail;
    public final int thumbnailImageCount;

    // Bits set in defaultsMask make the matching optional argument fall back to null.
    public TopicShareContent(int cuid, String title, String shareId, String messageId, String sharePageUrlOverride, String summary, String thumbnailImageUrl, int defaultsMask) {
        this(cuid, title, (defaultsMask & 4) != 0 ? null : shareId, (defaultsMask & 8) != 0 ? null : messageId, sharePageUrlOverride, summary, (defaultsMask & 64) != 0 ? null : thumbnailImageUrl, null, 1);
    }

    public TopicShareContent(int cuid, String title, String shareId, String messageId, String sharePageUrlOverride, String summary, String thumbnailImageUrl, Bitmap preloadedThumbnail, int thumbnailImageCount) {
        // title and summary must be non-null and these checks throw otherwise; every other
        // reference may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.cuid = cuid;
        this.title = title;
        this.shareId = shareId;
        this.messageId = messageId;
        this.sharePageUrlOverride = sharePageUrlOverride;
        this.summary = summary;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.preloadedThumbnail = preloadedThumbnail;
        this.thumbnailImageCount = thumbnailImageCount;
    }

    // Bits set in defaultsMask keep the source's value instead of the given one.
    public static TopicShareContent copyWith(TopicShareContent source, String thumbnailImageUrl, Bitmap preloadedThumbnail, int thumbnailImageCount, int defaultsMask) {
        String newThumbnailUrl = (defaultsMask & 64) != 0 ? source.thumbnailImageUrl : thumbnailImageUrl;
        Bitmap newThumbnail = (defaultsMask & 128) != 0 ? source.preloadedThumbnail : preloadedThumbnail;
        int newCount = (defaultsMask & 256) != 0 ? source.thumbnailImageCount : thumbnailImageCount;
        int cuid = source.cuid;
        String title = source.title;
        String shareId = source.shareId;
        String messageId = source.messageId;
        String sharePageUrlOverride = source.sharePageUrlOverride;
        String summary = source.summary;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        return new TopicShareContent(cuid, title, shareId, messageId, sharePageUrlOverride, summary, newThumbnailUrl, newThumbnail, newCount);
    }

    public final String getShareUrl() {
        String trimmedValue;
        String override = this.sharePageUrlOverride;
        if (override != null) {
            String trimmedOverride = StringUtils.trim(override).toString();
            // A blank override, such as only spaces, is ignored, and the built URL is returned
            // instead.
            trimmedValue = trimmedOverride != null && trimmedOverride.length() > 0 ? trimmedOverride : null;
            if (trimmedValue != null) {
                return trimmedValue;
            }
        }
        // The base path ends in the cuid, e.g. /topic/42 for cuid 42.
        String url = "https://app.example/lanvivik/topic/" + this.cuid;
        ArrayList defaultBuffer = new ArrayList();
        String shareId = this.shareId;
        if (shareId != null) {
            String trimmedShareId = StringUtils.trim(shareId).toString();
            // Only the share id is lowercased, and Locale.ROOT keeps the result independent of the
            // device language; msg_id keeps its case.
            String lowerCase = trimmedShareId.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.length() <= 0) {
                lowerCase = null;
            }
            if (lowerCase != null) {
                // Letters, digits and -._~: stay literal, and everything else is percent-encoded.
                // For example, " AbC d" becomes sid=abc%20d after trimming and lowercasing.
                String encodedShareId = Uri.encode(lowerCase, "-._~:abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                Intrinsics.checkNotNullExpressionValue(encodedShareId, "encode(...)");
                defaultBuffer.add("sid=".concat(encodedShareId));
            }
        }
        String messageId = this.messageId;
        if (messageId != null) {
            String trimmedMessageId = StringUtils.trim(messageId).toString();
            trimmedValue = trimmedMessageId.length() > 0 ? trimmedMessageId : null;
            if (trimmedValue != null) {
                String encodedMessageId = Uri.encode(trimmedValue, "-._~:abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
                Intrinsics.checkNotNullExpressionValue(encodedMessageId, "encode(...)");
                defaultBuffer.add("msg_id=".concat(encodedMessageId));
            }
        }
        ArrayList emptyIfZeroSize = defaultBuffer;
        // The parameters stay in the order sid, then msg_id, and are passed with "?" and "&" to
        // build the query. When neither is present, the bare URL is returned.
        if (!emptyIfZeroSize.isEmpty()) {
            return d_2.n(url, "?", ListUtils.joinToString(emptyIfZeroSize, "&", null, null, null, 62));
        }
        return url;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicShareContent)) {
            return false;
        }
        TopicShareContent topicShareContent = (TopicShareContent) obj;
        return this.cuid == topicShareContent.cuid && Intrinsics.areEqual(this.title, topicShareContent.title) && Intrinsics.areEqual(this.shareId, topicShareContent.shareId) && Intrinsics.areEqual(this.messageId, topicShareContent.messageId) && Intrinsics.areEqual(this.sharePageUrlOverride, topicShareContent.sharePageUrlOverride) && Intrinsics.areEqual(this.summary, topicShareContent.summary) && Intrinsics.areEqual(this.thumbnailImageUrl, topicShareContent.thumbnailImageUrl) && Intrinsics.areEqual(this.preloadedThumbnail, topicShareContent.preloadedThumbnail) && this.thumbnailImageCount == topicShareContent.thumbnailImageCount;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields in the order equals uses, with a factor of 31 and 0 for each null, so
        // equal instances hash equally.
        int titleHash = HashUtils.mixString(Integer.hashCode(this.cuid) * 31, 31, this.title);
        String shareId = this.shareId;
        int shareIdHash = (titleHash + (shareId == null ? 0 : shareId.hashCode())) * 31;
        String messageId = this.messageId;
        int messageIdHash = (shareIdHash + (messageId == null ? 0 : messageId.hashCode())) * 31;
        String override = this.sharePageUrlOverride;
        int summaryHash = HashUtils.mixString((messageIdHash + (override == null ? 0 : override.hashCode())) * 31, 31, this.summary);
        String thumbnailUrl = this.thumbnailImageUrl;
        int thumbnailUrlHash = (summaryHash + (thumbnailUrl == null ? 0 : thumbnailUrl.hashCode())) * 31;
        Bitmap bitmap = this.preloadedThumbnail;
        return Integer.hashCode(this.thumbnailImageCount) + ((thumbnailUrlHash + (bitmap != null ? bitmap.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        Bitmap bitmap = this.preloadedThumbnail;
        StringBuilder sb = new StringBuilder("LanvivikTopicShareContent(cuid=");
        sb.append(this.cuid);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", shareId=");
        sb.append(this.shareId);
        sb.append(", messageId=");
        sb.append(this.messageId);
        sb.append(", sharePageUrlOverride=");
        sb.append(this.sharePageUrlOverride);
        sb.append(", summary=");
        sb.append(this.summary);
        sb.append(", thumbnailImageURL=");
        sb.append(this.thumbnailImageUrl);
        sb.append(", preloadedThumbnail=");
        sb.append(bitmap);
        sb.append(", thumbnailImageCount=");
        return d_2.o(sb, this.thumbnailImageCount, ")");
    }
}
