/*
 * Immutable value type for one reply notification: ids, sender, text, time, integer type codes, an
 * anchor id, an optional preview image with its count, and a topic title. equals compares all
 * thirteen fields, reference fields through Intrinsics.areEqual, and hashCode folds the same
 * thirteen fields in the same order, passing 31 at each step, so equal objects give equal hashes.
 * toString lists every field by label.
 */
package app.message;

import app.util.HashUtils;

import app.util.Intrinsics;

public final class ReplyMessage {
    public final String messageId;
    public final String postId;
    public final int userId;
    public final String userName;
    public final String content;
    public final String time;
    public final int type;
    public final int postType;
    public final int lanvivikCuid;
    public final String anchorId;
    /**
     * Blank means the reply has no image; the adapter then hides the image frame and the badge.
     */
    public final String previewImageUrl;
    /**
     * The adapter shows this as a badge only when it is above 1.
     */
    public final int previewImageCount;
    /**
     * The adapter puts this before time in the subtitle; hashCode calls its hashCode() directly.
     */
    public final String topicTitle;

    public ReplyMessage(String messageId, String postId, int userId, String userName, String content, String time, int type, int postType, int lanvivikCuid, String anchorId, String previewImageUrl, int previewImageCount, String topicTitle) {
        this.messageId = messageId;
        this.postId = postId;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.time = time;
        this.type = type;
        this.postType = postType;
        this.lanvivikCuid = lanvivikCuid;
        this.anchorId = anchorId;
        this.previewImageUrl = previewImageUrl;
        this.previewImageCount = previewImageCount;
        this.topicTitle = topicTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplyMessage)) {
            return false;
        }
        ReplyMessage replyMessage = (ReplyMessage) obj;
        // Any single differing field makes the objects unequal, including each of the five int
        // codes.
        if (!Intrinsics.areEqual(this.messageId, replyMessage.messageId) || !Intrinsics.areEqual(this.postId, replyMessage.postId) || this.userId != replyMessage.userId || !Intrinsics.areEqual(this.userName, replyMessage.userName) || !Intrinsics.areEqual(this.content, replyMessage.content) || !Intrinsics.areEqual(this.time, replyMessage.time) || this.type != replyMessage.type || this.postType != replyMessage.postType || this.lanvivikCuid != replyMessage.lanvivikCuid || !Intrinsics.areEqual(this.anchorId, replyMessage.anchorId) || !Intrinsics.areEqual(this.previewImageUrl, replyMessage.previewImageUrl) || this.previewImageCount != replyMessage.previewImageCount || !Intrinsics.areEqual(this.topicTitle, replyMessage.topicTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // messageId.hashCode() and topicTitle.hashCode() are called directly, so both must be
        // non-null here; the other strings go through HashUtils.hashString.
        return this.topicTitle.hashCode() + HashUtils.hashInt(this.previewImageCount, HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.lanvivikCuid, HashUtils.hashInt(this.postType, HashUtils.hashInt(this.type, HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.userId, HashUtils.hashString(this.messageId.hashCode() * 31, 31, this.postId), 31), 31, this.userName), 31, this.content), 31, this.time), 31), 31), 31), 31, this.anchorId), 31, this.previewImageUrl), 31);
    }

    @Override
    public final String toString() {
        // The labels id, postid and posttype stand for messageId, postId and postType.
        StringBuilder sb = new StringBuilder("ReplyMessage(id=");
        sb.append(this.messageId);
        sb.append(", postid=");
        sb.append(this.postId);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", posttype=");
        sb.append(this.postType);
        sb.append(", lanvivikCuid=");
        sb.append(this.lanvivikCuid);
        sb.append(", anchorId=");
        sb.append(this.anchorId);
        sb.append(", previewImageUrl=");
        sb.append(this.previewImageUrl);
        sb.append(", previewImageCount=");
        sb.append(this.previewImageCount);
        sb.append(", topicTitle=");
        return androidx.activity.result.d_2.p(sb, this.topicTitle, ")");
    }
}
