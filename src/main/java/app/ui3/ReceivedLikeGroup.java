/*
 * Serializable value object for one group of likes on a piece of content. It holds the content's
 * id, type, owner, topic, preview text, image data, like count, latest liker and times. Its helper
 * methods turn the raw preview and image fields into display values, returning null where nothing
 * should be shown. equals, hashCode and toString cover the fifteen constructor values. The mirror
 * fields copy those values and are left out of equality.
 */
package app.ui3;

import app.util.HashUtils;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import java.io.Serializable;
import kotlin.text.StringsKt;

public final class ReceivedLikeGroup implements Serializable {
    /**
     * The only field the constructor checks for null, which lets hashCode call
     * contentId.hashCode() directly.
     */
    public final String contentId;
    public final String contentImageUrl;
    public final int contentImageCount;
    public final String contentPreview;
    public final String contentPreviewType;
    public final int contentType;
    public final String latestLikerAvatar;
    public final int likeCount;
    public final int latestLikerId;
    public final String latestLikerName;
    public final int time;
    public final String time1;
    public final String topicTitle;
    public final int contentOwnerId;
    public final boolean contentIsImage;

    // The same values under the names the like-detail refresh (app.emoji.BackgroundTask) merges
    // them by, in constructor order.
    public final int groupType;
    public final int clickLimit;
    public final String subject;
    public final String title;
    public final String preview;
    public final boolean published;
    public final String publishedTime;
    public final int totalCount;
    public final int displayedCount;
    public final int chatType;
    public final String receiverOpenId;
    public final String sourceKey;
    public final int displayNameIndex;
    public final String clientMsgId;

    /**
     * 去掉首部连续的话题井号（# 或 ＃）及空白，拿到话题标题用于比较。
     */
    public static String trimHashes(String value) {
        // Worked example: "  ##＃ 话题" becomes "话题". Hashes after the first other character stay, so
        // "#a#" becomes "a#", and a value made only of hashes becomes empty.
        String trimmed = StringUtils.trim(value).toString();

        // Both the ASCII and the full-width hash are removed, and whitespace is trimmed again
        // after each one, so mixed runs such as "# ＃x" reduce to "x".
        while (StringsKt.startsWith(trimmed, "#", false) || StringsKt.startsWith(trimmed, "＃", false)) {
            trimmed = StringUtils.trim(StringUtils.drop(1, trimmed)).toString();
        }

        return trimmed;
    }

    /** The liked content's text preview, or null when it has none. */
    public String payloadContent() {
        // A preview made only of whitespace counts as no content, and the text that is returned is
        // already trimmed.
        String preview = StringUtils.trim(contentPreview).toString();
        return preview.length() == 0 ? null : preview;
    }

    /**
     * Examples: an empty or blank URL gives null; a URL starting with "http" (including https) is
     * returned trimmed; "/a.jpg" gets the fixed host prepended; "a.jpg" gets the host plus a
     * slash. The prefix checks are case-sensitive.
     */
    public String resolveImageUrl() {
        String url = StringUtils.trim(contentImageUrl).toString();
        if (url.length() == 0) {
            return null;
        } else if (StringsKt.startsWith(url, "http", false)) {
            return url;
        } else if (StringsKt.startsWith(url, "/", false)) {
            return "https://app.example" + url;
        } else {
            return "https://app.example/" + url;
        }
    }

    /**
     * 可展示的预览文字；为空、为“[图片]”占位或与话题标题（去掉井号后）相同时返回 null。
     */
    public String previewText() {
        String preview = StringUtils.trim(contentPreview).toString();
        if (preview.length() == 0 || preview.equals("[图片]")) {
            return null;
        } else {
            // Both sides lose their leading hashes before they are compared: topic "#校园" and
            // preview "校园" give null. An empty topic never suppresses the preview, and the preview
            // is returned with its own hashes intact.
            String topic = ReceivedLikeGroup.trimHashes(topicTitle);
            String previewTrimmed = ReceivedLikeGroup.trimHashes(preview);
            if (topic.length() > 0 && topic.equals(previewTrimmed)) {
                return null;
            }
            return preview;
        }
    }

    /**
     * Compares the fifteen primary fields in constructor order; the mirror fields are skipped
     * because they only repeat those values.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedLikeGroup)) {
            return false;
        }
        ReceivedLikeGroup receivedLikeGroup = (ReceivedLikeGroup) obj;
        if (!Intrinsics.a(this.contentId, receivedLikeGroup.contentId)) {
            return false;
        }
        if (this.contentType != receivedLikeGroup.contentType) {
            return false;
        }
        if (this.contentOwnerId != receivedLikeGroup.contentOwnerId) {
            return false;
        }
        if (!Intrinsics.a(this.topicTitle, receivedLikeGroup.topicTitle)) {
            return false;
        }
        if (!Intrinsics.a(this.contentPreview, receivedLikeGroup.contentPreview)) {
            return false;
        }
        if (!Intrinsics.a(this.contentPreviewType, receivedLikeGroup.contentPreviewType)) {
            return false;
        }
        if (this.contentIsImage != receivedLikeGroup.contentIsImage) {
            return false;
        }
        if (!Intrinsics.a(this.contentImageUrl, receivedLikeGroup.contentImageUrl)) {
            return false;
        }
        if (this.contentImageCount != receivedLikeGroup.contentImageCount) {
            return false;
        }
        if (this.likeCount != receivedLikeGroup.likeCount) {
            return false;
        }
        if (this.latestLikerId != receivedLikeGroup.latestLikerId) {
            return false;
        }
        if (!Intrinsics.a(this.latestLikerName, receivedLikeGroup.latestLikerName)) {
            return false;
        }
        if (!Intrinsics.a(this.latestLikerAvatar, receivedLikeGroup.latestLikerAvatar)) {
            return false;
        }
        if (this.time != receivedLikeGroup.time) {
            return false;
        }
        if (!Intrinsics.a(this.time1, receivedLikeGroup.time1)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fifteen fields as equals, in the same order starting from contentId, with a
     * multiplier of 31 at each step, so groups that are equal also hash equally; time1 is added
     * last.
     */
    public final int hashCode() {
        return this.time1.hashCode() + HashUtils.hashInt(this.time, HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.latestLikerId, HashUtils.hashInt(this.likeCount, HashUtils.hashInt(this.contentImageCount, HashUtils.hashString(HashUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.contentOwnerId, HashUtils.hashInt(this.contentType, this.contentId.hashCode() * 31, 31), 31), 31, this.topicTitle), 31, this.contentPreview), 31, this.contentPreviewType), 31, this.contentIsImage), 31, this.contentImageUrl), 31), 31), 31), 31, this.latestLikerName), 31, this.latestLikerAvatar), 31);
    }

    /**
     * contentOwnerId is printed under the label "cuid", and the mirror fields are not printed.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReceivedLikeGroup(contentId=");
        sb.append(this.contentId);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", cuid=");
        sb.append(this.contentOwnerId);
        sb.append(", topicTitle=");
        sb.append(this.topicTitle);
        sb.append(", contentPreview=");
        sb.append(this.contentPreview);
        sb.append(", contentPreviewType=");
        sb.append(this.contentPreviewType);
        sb.append(", contentIsImage=");
        sb.append(this.contentIsImage);
        sb.append(", contentImageUrl=");
        sb.append(this.contentImageUrl);
        sb.append(", contentImageCount=");
        sb.append(this.contentImageCount);
        sb.append(", likeCount=");
        sb.append(this.likeCount);
        sb.append(", latestLikerId=");
        sb.append(this.latestLikerId);
        sb.append(", latestLikerName=");
        sb.append(this.latestLikerName);
        sb.append(", latestLikerAvatar=");
        sb.append(this.latestLikerAvatar);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", time1=");
        return androidx.activity.result.d_2.p(sb, this.time1, ")");
    }

    /**
     * Parameter order: contentId, contentType, contentOwnerId, topicTitle, contentPreview,
     * contentPreviewType, contentIsImage, contentImageUrl, contentImageCount, likeCount,
     * latestLikerId, latestLikerName, latestLikerAvatar, time, time1.
     */
    public ReceivedLikeGroup(String str, int i, int i2, String str2, String str3, String str4, boolean z, String str5, int i3, int i4, int i5, String str6, String str7, int i6, String str8) {
        Intrinsics.e(str, "contentId");
        this.contentId = str;
        this.contentType = i;
        this.contentOwnerId = i2;
        this.topicTitle = str2;
        this.contentPreview = str3;
        this.contentPreviewType = str4;
        this.contentIsImage = z;
        this.contentImageUrl = str5;
        this.contentImageCount = i3;
        this.likeCount = i4;
        this.latestLikerId = i5;
        this.latestLikerName = str6;
        this.latestLikerAvatar = str7;
        this.time = i6;
        this.time1 = str8;
        // Mirror names don't match their contents: title holds contentPreview, preview holds
        // contentPreviewType, and publishedTime holds contentImageUrl. Readers must go by this
        // mapping rather than by the names.
        this.groupType = this.contentType;
        this.clickLimit = this.contentOwnerId;
        this.subject = this.topicTitle;
        this.title = this.contentPreview;
        this.preview = this.contentPreviewType;
        this.published = this.contentIsImage;
        this.publishedTime = this.contentImageUrl;
        this.totalCount = this.contentImageCount;
        this.displayedCount = this.likeCount;
        this.chatType = this.latestLikerId;
        this.receiverOpenId = this.latestLikerName;
        this.sourceKey = this.latestLikerAvatar;
        this.displayNameIndex = this.time;
        this.clientMsgId = this.time1;
    }
}
