/*
 * Holds one chat message as plain data with value equality, and derives display decisions from a
 * few of its fields. A review of 0 hides the message, or changes its image checks, for everyone
 * but the sender. A fakeid of "1" marks a system message, and type1 or the images list marks a
 * multi-image message. hasVisibleMultiImages and hasRenderableImage build on isMultiImageMessage
 * and getVisibleImages, and isVisibleTo builds on isSenderOf. The masked constructor and copy let
 * callers leave chosen fields null or carry them over from another message.
 */
package app.bcp;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BcpTalkMessage {
    /**
     * Required: the full constructor throws when it is null, and hashCode calls its hashCode
     * without a null guard.
     */
    public final String messageId;
    public final int author;
    public final String text;
    public final String imageURL;
    public final int imageWidth;
    public final int imageHeight;
    public final String name;
    /**
     * The exact value "1" makes isSystemMessage true, which gives getSenderName its fixed label
     * and makes isSenderOf false.
     */
    public final String fakeid;
    /**
     * The six ref fields are the only non-final ones; assigning any of them changes equals and
     * hashCode, so a message kept in a hash-based collection must not be changed in place.
     */
    public String refid;
    public String refText;
    public String refUrl;
    public String refFakeid;
    public String refName;
    public String refType1;
    /**
     * A value of 0 limits isVisibleTo to the sender and switches the image checks to their
     * review-0 rules; null or any other value counts as visible.
     */
    public final Integer review;
    public final String type1;
    public final String originalImageURL;
    public final Integer sentTime;
    /**
     * Raw list; getVisibleImages casts each element to BcpTalkImageItem, so elements of other
     * types fail there.
     */
    public final List images;
    public final Integer imageCount;
    public final String senderUserId;
    public final String localSendState;
    /**
     * A non-null recallTargetId turns getDisplayText into a recall notice, and recallName decides
     * whose notice it is.
     */
    public final String recallTargetId;
    public final String recallName;

    /**
     * Stores every argument as given; only messageId is checked, and a null one throws before any
     * field is set.
     */
    public BcpTalkMessage(String messageId, int author, String text, String imageURL, int imageWidth, int imageHeight, String name, String fakeid, String refid, String refText, String refUrl, String refFakeid, String refName, String refType1, Integer review, String type1, String originalImageURL, Integer sentTime, List images, Integer imageCount, String senderUserId, String localSendState, String recallTargetId, String recallName) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.messageId = messageId;
        this.author = author;
        this.text = text;
        this.imageURL = imageURL;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.name = name;
        this.fakeid = fakeid;
        this.refid = refid;
        this.refText = refText;
        this.refUrl = refUrl;
        this.refFakeid = refFakeid;
        this.refName = refName;
        this.refType1 = refType1;
        this.review = review;
        this.type1 = type1;
        this.originalImageURL = originalImageURL;
        this.sentTime = sentTime;
        this.images = images;
        this.imageCount = imageCount;
        this.senderUserId = senderUserId;
        this.localSendState = localSendState;
        this.recallTargetId = recallTargetId;
        this.recallName = recallName;
    }

    // bits of the mask mark parameters that fall back to null
    public BcpTalkMessage(String messageId, int author, String text, String imageURL, int imageWidth, int imageHeight, String name, String fakeid, String refid, String refText, String refUrl, String refFakeid, String refName, String refType1, Integer review, String type1, String originalImageURL, Integer sentTime, List images, Integer imageCount, String senderUserId, String localSendState, String recallTargetId, String recallName, int mask) {
        // Each listed bit replaces one argument with null: 2048 refFakeid, 65536 originalImageURL,
        // 262144 images, 524288 imageCount, 2097152 localSendState, 4194304 recallTargetId,
        // 8388608 recallName. For example a mask of 67584 (2048 + 65536) nulls refFakeid and
        // originalImageURL, and any other bit has no effect here.
        this(messageId, author, text, imageURL, imageWidth, imageHeight, name, fakeid, refid, refText, refUrl, (mask & 2048) != 0 ? null : refFakeid, refName, refType1, review, type1,
                (mask & 65536) != 0 ? null : originalImageURL, sentTime, (mask & 262144) != 0 ? null : images,
                (mask & 524288) != 0 ? null : imageCount, senderUserId, (mask & 2097152) != 0 ? null : localSendState,
                (mask & 4194304) != 0 ? null : recallTargetId, (mask & 8388608) != 0 ? null : recallName);
    }

    /** True when the message quotes another one (a non-empty refid). */
    public final boolean hasRefId() {
        // Gives the same result as getHasRefId, so callers may use either.
        return refid != null && refid.length() > 0;
    }

    /**
     * Picks one of three texts: a fixed notice when the current user recalled the message, a
     * notice starting with the recaller's name when someone else did, or the stored text
     * otherwise.
     */
    public final String getDisplayText(String currentUserName) {
        Intrinsics.checkNotNullParameter(currentUserName, "currentUserName");
        String recallName = this.recallName;
        String recallTargetId = this.recallTargetId;
        // The self check runs first so a recall by the current user never shows a name; an empty
        // currentUserName skips it, and such a recall then falls to the name-based notice.
        if (recallTargetId != null && currentUserName.length() > 0 && Intrinsics.areEqual(recallName, currentUserName)) {
            return "\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f";
        }
        // With no recallTargetId, or when c_2.N yields an empty string for recallName, the stored
        // text is returned, which may be null.
        if (recallTargetId == null || com.bumptech.glide.c_2.N(recallName).length() <= 0) {
            return this.text;
        }
        // The notice is the result of c_2.N for recallName followed by a fixed suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(com.bumptech.glide.c_2.N(recallName));
        sb.append("\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
        return sb.toString();
    }

    public final boolean getHasRefId() {
        CharSequence charSequence = this.refid;
        return (charSequence == null || charSequence.length() == 0) ? false : true;
    }

    /**
     * True for type1 "multi_image" whatever the list holds, or for at least two images; a null
     * list counts as zero, so a single image with another type1 gives false.
     */
    public final boolean isMultiImageMessage() {
        if (Intrinsics.areEqual(this.type1, "multi_image")) {
            return true;
        }
        List list = this.images;
        return (list != null ? list.size() : 0) >= 2;
    }

    /**
     * Builds a new list in the original order, empty when images is null, without changing the
     * stored list.
     */
    public final ArrayList getVisibleImages() {
        Iterable<BcpTalkImageItem> iterable;
        List list = this.images;
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        iterable = list;
        ArrayList arrayList = new ArrayList();
        for (BcpTalkImageItem imageItem : iterable) {
            String url = imageItem.url;
            // A null url throws here, so every item must carry a url.
            Intrinsics.checkNotNullParameter(url, "url");
            // Locale.ROOT keeps the lowercasing the same on every device locale, so "UnderReview"
            // and "UNDERREVIEW" both match.
            String lowerCase = url.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // images still under review are hidden
            if (!StringsKt.contains(lowerCase, "underreview", false)) {
                arrayList.add(imageItem);
            }
        }
        return arrayList;
    }

    /**
     * Needs the multi-image flag, a review other than 0, and at least two images left after
     * filtering; three images of which two contain "underreview" give false.
     */
    public final boolean hasVisibleMultiImages() {
        if (!isMultiImageMessage()) {
            return false;
        }
        Integer review = this.review;
        if (review != null && review.intValue() == 0) {
            return false;
        }
        return getVisibleImages().size() >= 2;
    }

    /**
     * Decides whether there is any image to draw, with separate rules for multi-image and
     * single-image messages and for a review of 0.
     */
    public final boolean hasRenderableImage() {
        boolean isMultiImageMessage = isMultiImageMessage();
        Integer review = this.review;
        String imageUrl = this.imageURL;
        if (isMultiImageMessage) {
            // When review is null or not 0, filtered images count, with imageURL as a fallback:
            // every image under review but a non-empty imageURL still gives true.
            if (review == null || review.intValue() != 0) {
                return !getVisibleImages().isEmpty() || (imageUrl != null && imageUrl.length() != 0);
            }
            // With review 0 the raw list is checked, not the filtered one, so any image or a
            // non-empty imageURL is enough.
            if (imageUrl == null || imageUrl.length() == 0) {
                List list = this.images;
                if (list == null || list.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
        // For a single image, review 0 with a URL is enough even when width or height is 0;
        // otherwise a URL and positive width and height are all required. With imageURL set and
        // width 0, review 0 gives true and review 1 gives false.
        boolean noImageUrl = imageUrl == null || imageUrl.length() == 0;
        if (review == null || review.intValue() != 0 || noImageUrl) {
            return !noImageUrl && this.imageWidth > 0 && this.imageHeight > 0;
        }
        return true;
    }

    /**
     * System messages get a fixed label; others use the normalized fakeid, falling back to the
     * normalized c_2.N result for name when that comes back as "?".
     */
    public final String getSenderName() {
        if (isSystemMessage()) {
            return "\u7cfb\u7edf";
        }
        String normalizeTag = AppUtils.normalizeTag(this.fakeid);
        if ("?".equals(normalizeTag)) {
            return AppUtils.normalizeTag(com.bumptech.glide.c_2.N(this.name));
        }
        return normalizeTag;
    }

    /**
     * Answers whether the given user wrote the message: a present senderUserId decides alone, and
     * only when it is null does the name comparison apply.
     */
    public final boolean isSenderOf(String currentUserName, String userId) {
        Intrinsics.checkNotNullParameter(currentUserName, "currentUserName");
        boolean z = false;
        // A system message, or a null or blank userId, never counts as the user's own, even when
        // the names match.
        if (isSystemMessage() || userId == null || StringsKt.isBlank(userId)) {
            return false;
        }
        String senderUserId = this.senderUserId;
        if (senderUserId != null) {
            return Intrinsics.areEqual(senderUserId, userId);
        }
        // A blank currentUserName never matches, so a message with a blank name is not claimed by
        // a user without a name.
        if (!StringsKt.isBlank(currentUserName) && Intrinsics.areEqual(this.name, currentUserName)) {
            z = true;
        }
        return z;
    }

    /**
     * Only the exact string "1" qualifies; null or empty gives false.
     */
    public final boolean isSystemMessage() {
        CharSequence charSequence = this.fakeid;
        return charSequence != null && charSequence.length() != 0 && Intrinsics.areEqual(charSequence, "1");
    }

    /**
     * A review of 0 shows the message only to its sender as isSenderOf decides; everyone sees it
     * otherwise.
     */
    public final boolean isVisibleTo(String currentUserName, String userId) {
        Intrinsics.checkNotNullParameter(currentUserName, "currentUserName");
        Integer review = this.review;
        return review == null || review.intValue() != 0 || isSenderOf(currentUserName, userId);
    }

    @Override
    public final String toString() {
        // Lists all 24 fields in declaration order, nulls printed as "null".
        StringBuilder sb = new StringBuilder("BcpTalkMessage(messageId=");
        sb.append(this.messageId);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", imageURL=");
        sb.append(this.imageURL);
        sb.append(", imageWidth=");
        sb.append(this.imageWidth);
        sb.append(", imageHeight=");
        sb.append(this.imageHeight);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", fakeid=");
        sb.append(this.fakeid);
        sb.append(", refid=");
        sb.append(this.refid);
        sb.append(", refText=");
        sb.append(this.refText);
        sb.append(", refUrl=");
        sb.append(this.refUrl);
        sb.append(", refFakeid=");
        sb.append(this.refFakeid);
        sb.append(", refName=");
        sb.append(this.refName);
        sb.append(", refType1=");
        sb.append(this.refType1);
        sb.append(", review=");
        sb.append(this.review);
        sb.append(", type1=");
        sb.append(this.type1);
        sb.append(", originalImageURL=");
        sb.append(this.originalImageURL);
        sb.append(", sentTime=");
        sb.append(this.sentTime);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(", imageCount=");
        sb.append(this.imageCount);
        sb.append(", senderUserId=");
        sb.append(this.senderUserId);
        sb.append(", localSendState=");
        sb.append(this.localSendState);
        sb.append(", recallTargetId=");
        sb.append(this.recallTargetId);
        sb.append(", recallName=");
        sb.append(this.recallName);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Folds all 24 fields with the multiply-by-31 scheme, nulls counting as 0, over the same
        // fields equals compares; int overflow wraps, and the last field is added without a final
        // multiply.
        int result = this.messageId.hashCode() * 31;
        result = (result + this.author) * 31;
        result = (result + (this.text == null ? 0 : this.text.hashCode())) * 31;
        result = (result + (this.imageURL == null ? 0 : this.imageURL.hashCode())) * 31;
        result = (result + this.imageWidth) * 31;
        result = (result + this.imageHeight) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.fakeid == null ? 0 : this.fakeid.hashCode())) * 31;
        result = (result + (this.refid == null ? 0 : this.refid.hashCode())) * 31;
        result = (result + (this.refText == null ? 0 : this.refText.hashCode())) * 31;
        result = (result + (this.refUrl == null ? 0 : this.refUrl.hashCode())) * 31;
        result = (result + (this.refFakeid == null ? 0 : this.refFakeid.hashCode())) * 31;
        result = (result + (this.refName == null ? 0 : this.refName.hashCode())) * 31;
        result = (result + (this.refType1 == null ? 0 : this.refType1.hashCode())) * 31;
        result = (result + (this.review == null ? 0 : this.review.hashCode())) * 31;
        result = (result + (this.type1 == null ? 0 : this.type1.hashCode())) * 31;
        result = (result + (this.originalImageURL == null ? 0 : this.originalImageURL.hashCode())) * 31;
        result = (result + (this.sentTime == null ? 0 : this.sentTime.hashCode())) * 31;
        result = (result + (this.images == null ? 0 : this.images.hashCode())) * 31;
        result = (result + (this.imageCount == null ? 0 : this.imageCount.hashCode())) * 31;
        result = (result + (this.senderUserId == null ? 0 : this.senderUserId.hashCode())) * 31;
        result = (result + (this.localSendState == null ? 0 : this.localSendState.hashCode())) * 31;
        result = (result + (this.recallTargetId == null ? 0 : this.recallTargetId.hashCode())) * 31;
        return result + (this.recallName != null ? this.recallName.hashCode() : 0);
    }

    // bits of the mask mark parameters that are taken from the source message instead
    public static BcpTalkMessage copy(BcpTalkMessage source, String messageId, String imageURL, Integer review, String type1, String originalImageURL, Integer sentTime, List images, Integer imageCount, String localSendState, int mask) {
        // Bit 1 keeps the source messageId and bit 8 its imageURL; every field without a parameter
        // here comes from the source unconditionally.
        String newMessageId = (mask & 1) != 0 ? source.messageId : messageId;
        int author = source.author;
        String text = source.text;
        String newImageURL;
        if ((mask & 8) != 0) {
            newImageURL = source.imageURL;
        } else {
            newImageURL = imageURL;
        }
        int imageWidth = source.imageWidth;
        int imageHeight = source.imageHeight;
        String name = source.name;
        String fakeid = source.fakeid;
        String refid = source.refid;
        String refText = source.refText;
        String refUrl = source.refUrl;
        String refFakeid = source.refFakeid;
        String refName = source.refName;
        String refType1 = source.refType1;
        // Bits 16384, 32768, 65536, 131072, 262144, 524288 and 2097152 take review, type1,
        // originalImageURL, sentTime, images, imageCount and localSendState from the source; a
        // clear bit keeps the argument, even null. Mask 9 (1 + 8) keeps the source messageId and
        // imageURL and takes review through localSendState from the arguments.
        if ((mask & 16384) != 0) {
            review = source.review;
        }
        if ((mask & 32768) != 0) {
            type1 = source.type1;
        }
        if ((mask & 65536) != 0) {
            originalImageURL = source.originalImageURL;
        }
        if ((mask & 131072) != 0) {
            sentTime = source.sentTime;
        }
        if ((mask & 262144) != 0) {
            images = source.images;
        }
        if ((mask & 524288) != 0) {
            imageCount = source.imageCount;
        }
        String senderUserId = source.senderUserId;
        if ((mask & 2097152) != 0) {
            localSendState = source.localSendState;
        }
        String recallTargetId = source.recallTargetId;
        String recallName = source.recallName;
        // Throws when messageId resolves to null or the source text is null, although the
        // constructor itself accepts a null text.
        Intrinsics.checkNotNullParameter(newMessageId, "messageId");
        Intrinsics.checkNotNullParameter(text, "text");
        return new BcpTalkMessage(newMessageId, author, text, newImageURL, imageWidth, imageHeight, name, fakeid, refid, refText, refUrl, refFakeid, refName, refType1, review, type1, originalImageURL, sentTime, images, imageCount, senderUserId, localSendState, recallTargetId, recallName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BcpTalkMessage)) {
            return false;
        }
        BcpTalkMessage other = (BcpTalkMessage) obj;
        // Any one differing field makes the messages unequal, including the mutable ref fields and
        // list contents compared through the list's own equals, which keeps this consistent with
        // hashCode.
        if (!Intrinsics.areEqual(this.messageId, other.messageId) || this.author != other.author || !Intrinsics.areEqual(this.text, other.text) || !Intrinsics.areEqual(this.imageURL, other.imageURL) || this.imageWidth != other.imageWidth || this.imageHeight != other.imageHeight || !Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.fakeid, other.fakeid) || !Intrinsics.areEqual(this.refid, other.refid) || !Intrinsics.areEqual(this.refText, other.refText) || !Intrinsics.areEqual(this.refUrl, other.refUrl) || !Intrinsics.areEqual(this.refFakeid, other.refFakeid) || !Intrinsics.areEqual(this.refName, other.refName) || !Intrinsics.areEqual(this.refType1, other.refType1) || !Intrinsics.areEqual(this.review, other.review) || !Intrinsics.areEqual(this.type1, other.type1) || !Intrinsics.areEqual(this.originalImageURL, other.originalImageURL) || !Intrinsics.areEqual(this.sentTime, other.sentTime) || !Intrinsics.areEqual(this.images, other.images) || !Intrinsics.areEqual(this.imageCount, other.imageCount) || !Intrinsics.areEqual(this.senderUserId, other.senderUserId) || !Intrinsics.areEqual(this.localSendState, other.localSendState) || !Intrinsics.areEqual(this.recallTargetId, other.recallTargetId) || !Intrinsics.areEqual(this.recallName, other.recallName)) {
            return false;
        }
        return true;
    }
}
