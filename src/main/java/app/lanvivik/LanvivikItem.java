/*
 * Holds one posted item as a Parcelable value: its author, time, type, text, url and images, an
 * optional referenced item with its own images, rootId and parentId links, and reply previews.
 * Instances come from the full constructor, from the mask constructor, which nulls the arguments
 * its bit masks pick, and from copy$default, which rebuilds an item while keeping chosen fields.
 * Both of these routes end in the full constructor and its non-null checks. The query methods
 * derive a media type, image checks, a filtered image list and action flags from itemType, text,
 * url, images, review and fakeId. Only dialogId, likes, collects and shares can change after
 * construction.
 */
package app.lanvivik;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.Regex;
import app.text.match.StringUtils;
import app.util.HashUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LanvivikItem implements Parcelable {
    public static final Parcelable.Creator<LanvivikItem> CREATOR = new ParcelDataCreator(0);
    /**
     * Must be non-null, as the constructor checks. id and item_id hold the same reference, and
     * equals, hashCode and writeToParcel read only this one of the three.
     */
    public final String itemId;
    /** The same id under the names the Kotlin model and the JSON ("id", "item_id") use. */
    public final String id;
    public final String item_id;
    /**
     * Not final, like likes, collects and shares, so it can be set after construction. Because
     * equals and hashCode include it, changing it while the item sits in a hash-based set or map
     * leaves the item filed under its old hash.
     */
    public int dialogId;
    /**
     * Nullable. writeToParcel writes a null as a lone 0 marker, so null stays distinct from a
     * stored value of 0.
     */
    public Integer likes;
    public Integer collects;
    public Integer shares;
    public final String fakeId;
    public final Integer threadNum;
    public final String userName;
    public final String avatarUrl;
    /**
     * Compared with Double.compare and hashed with Double.hashCode, so NaN equals NaN and 0.0
     * differs from -0.0 in both equals and hashCode.
     */
    public final double time;
    /**
     * Non-null. The code gives meaning to "multi_image" in the image checks and to "system" and
     * "guanli" in getActionFlags.
     */
    public final String itemType;
    public final String text;
    public final String url;
    public final Integer imageWidth;
    public final Integer imageHeight;
    /**
     * May be null. The image checks and getValidImages treat null like an empty list, while
     * writeToParcel keeps the two apart with a presence marker.
     */
    public final List<LanvivikImageItem> images;
    public final Integer imageCount;
    public final String referenceType;
    public final String referenceId;
    public final String referenceName;
    public final Integer referenceThreadNum;
    public final String referenceText;
    public final String referenceUrl;
    public final String referenceContentType;
    public final Integer referenceImageWidth;
    public final Integer referenceImageHeight;
    public final List<LanvivikImageItem> referenceImages;
    public final Integer referenceImageCount;
    public final String rootId;
    public final String parentId;
    public final int replyCount;
    /**
     * Non-null by the constructor check. The mask constructor always passes an empty list here,
     * and writeToParcel writes it with no presence marker.
     */
    public final List<ReplyPreview> replyPreview;
    /**
     * Non-null by the constructor check; the mask constructor always passes an empty list.
     */
    public final List<String> transientReplyPreviewIds;
    /**
     * Nullable. Only an explicit 0 makes hasReviewableImages return false; a null value does not.
     */
    public final Integer review;
    public final Integer userLevel;

    /**
     * Rejects a null itemId, fakeId, userName, avatarUrl, itemType, replyPreview or
     * transientReplyPreviewIds. On failure it reports the keys "id", "fakeid", "name", "avatar"
     * and "type" rather than the Java parameter names. Every other reference argument may be null
     * and is stored as given.
     */
    public LanvivikItem(String itemId, int dialogId, Integer likes, Integer collects, Integer shares, String fakeId, Integer threadNum, String userName, String avatarUrl, double time, String itemType, String text, String url, Integer imageWidth, Integer imageHeight, List<LanvivikImageItem> images, Integer imageCount, String referenceType, String referenceId, String referenceName, Integer referenceThreadNum, String referenceText, String referenceUrl, String referenceContentType, Integer referenceImageWidth, Integer referenceImageHeight, List<LanvivikImageItem> referenceImages, Integer referenceImageCount, String rootId, String parentId, int replyCount, List<ReplyPreview> replyPreview, List<String> transientReplyPreviewIds, Integer review, Integer userLevel) {
        Intrinsics.checkNotNullParameter(itemId, "id");
        Intrinsics.checkNotNullParameter(fakeId, "fakeid");
        Intrinsics.checkNotNullParameter(userName, "name");
        Intrinsics.checkNotNullParameter(avatarUrl, "avatar");
        Intrinsics.checkNotNullParameter(itemType, "type");
        Intrinsics.checkNotNullParameter(replyPreview, "replyPreview");
        Intrinsics.checkNotNullParameter(transientReplyPreviewIds, "transientReplyPreviewIds");
        this.itemId = itemId;
        this.id = itemId;
        this.item_id = itemId;
        this.dialogId = dialogId;
        this.likes = likes;
        this.collects = collects;
        this.shares = shares;
        this.fakeId = fakeId;
        this.threadNum = threadNum;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.time = time;
        this.itemType = itemType;
        this.text = text;
        this.url = url;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.images = images;
        this.imageCount = imageCount;
        this.referenceType = referenceType;
        this.referenceId = referenceId;
        this.referenceName = referenceName;
        this.referenceThreadNum = referenceThreadNum;
        this.referenceText = referenceText;
        this.referenceUrl = referenceUrl;
        this.referenceContentType = referenceContentType;
        this.referenceImageWidth = referenceImageWidth;
        this.referenceImageHeight = referenceImageHeight;
        this.referenceImages = referenceImages;
        this.referenceImageCount = referenceImageCount;
        this.rootId = rootId;
        this.parentId = parentId;
        this.replyCount = replyCount;
        this.replyPreview = replyPreview;
        this.transientReplyPreviewIds = transientReplyPreviewIds;
        this.review = review;
        this.userLevel = userLevel;
    }

    // A set bit in the masks replaces the matching argument with its default value.
    public LanvivikItem(String itemId, int dialogId, Integer likes, Integer collects, Integer shares, String fakeId, Integer threadNum, String userName, String avatarUrl, double time, String itemType, String text, String url, Integer imageWidth, Integer imageHeight, List<LanvivikImageItem> images, Integer imageCount, String referenceType, String referenceId, String referenceName, Integer referenceThreadNum, String referenceText, String referenceUrl, String referenceContentType, Integer referenceImageWidth, Integer referenceImageHeight, List<LanvivikImageItem> referenceImages, Integer referenceImageCount, String rootId, String parentId, Integer review, Integer userLevel, int mask, int mask2) {
        // Bit 1 << k belongs to the k-th argument, counting from itemId at bit 0 in mask and
        // continuing in mask2, where review is 2 and userLevel is 4. Only the tested bits act, so
        // itemId, dialogId, fakeId, userName, avatarUrl, time, itemType, text, referenceId,
        // referenceName and referenceContentType are always used as passed. replyCount is always 0
        // and both reply lists are always the empty list. Example: mask 4100 = 4 + 4096 nulls
        // likes and url and keeps every other argument.
        this(itemId, dialogId, (mask & 4) != 0 ? null : likes, (mask & 8) != 0 ? null : collects, (mask & 16) != 0 ? null : shares, fakeId, (mask & 64) != 0 ? null : threadNum, userName, avatarUrl, time, itemType, text, (mask & 4096) != 0 ? null : url, (mask & 8192) != 0 ? null : imageWidth, (mask & 16384) != 0 ? null : imageHeight, (mask & 32768) != 0 ? null : images, (mask & 65536) != 0 ? null : imageCount, (mask & 131072) != 0 ? null : referenceType, referenceId, referenceName, (mask & 1048576) != 0 ? null : referenceThreadNum, (mask & 2097152) != 0 ? null : referenceText, (mask & 4194304) != 0 ? null : referenceUrl, referenceContentType, (mask & 16777216) != 0 ? null : referenceImageWidth, (mask & 33554432) != 0 ? null : referenceImageHeight, (mask & 67108864) != 0 ? null : referenceImages, (mask & 134217728) != 0 ? null : referenceImageCount, (mask & 268435456) != 0 ? null : rootId, (mask & 536870912) != 0 ? null : parentId, 0, EmptyList.INSTANCE, EmptyList.INSTANCE, (mask2 & 2) != 0 ? null : review, (mask2 & 4) != 0 ? null : userLevel);
    }

    // A set bit in the masks keeps the item's own value instead of the argument.
    public static LanvivikItem copy$default(LanvivikItem item, Integer likes, Integer collects, Integer shares, String itemType, String url, Integer imageWidth, Integer imageHeight, ArrayList images, Integer imageCount, String referenceType, String referenceId, String referenceName, String referenceContentType, List referenceImages, Integer referenceImageCount, String rootId, String parentId, int replyCount, List replyPreview, List transientReplyPreviewIds, Integer review, int mask, int mask2) {
        // Only the fields that have a parameter can change. itemId, dialogId, fakeId, threadNum,
        // userName, avatarUrl, time, text, referenceThreadNum, referenceText, referenceUrl,
        // referenceImageWidth, referenceImageHeight and userLevel are always taken from item. Bits
        // sit at the same positions as in the mask constructor, with replyCount at 1 << 30 and
        // replyPreview at bit 31; mask2 holds transientReplyPreviewIds at 1 and review at 2.
        // Example: mask = ~4 with mask2 = 3 keeps every field except likes, which takes the
        // argument.
        String newItemId = item.itemId;
        int newDialogId = item.dialogId;
        Integer newLikes = (mask & 4) != 0 ? item.likes : likes;
        Integer newCollects = (mask & 8) != 0 ? item.collects : collects;
        Integer newShares = (mask & 16) != 0 ? item.shares : shares;
        String newFakeId = item.fakeId;
        Integer newThreadNum = item.threadNum;
        String newUserName = item.userName;
        String newAvatarUrl = item.avatarUrl;
        double newTime = item.time;
        String newItemType = (mask & 1024) != 0 ? item.itemType : itemType;
        String newText = item.text;
        String newUrl = (mask & 4096) != 0 ? item.url : url;
        Integer newImageWidth = (mask & 8192) != 0 ? item.imageWidth : imageWidth;
        Integer newImageHeight = (mask & 16384) != 0 ? item.imageHeight : imageHeight;
        List<LanvivikImageItem> newImages = (mask & 32768) != 0 ? item.images : images;
        Integer newImageCount = (mask & 65536) != 0 ? item.imageCount : imageCount;
        String newReferenceType = (mask & 131072) != 0 ? item.referenceType : referenceType;
        String newReferenceId = (mask & 262144) != 0 ? item.referenceId : referenceId;
        String newReferenceName = (mask & 524288) != 0 ? item.referenceName : referenceName;
        Integer newReferenceThreadNum = item.referenceThreadNum;
        String newReferenceText = item.referenceText;
        String newReferenceUrl = item.referenceUrl;
        String newReferenceContentType = (mask & 8388608) != 0 ? item.referenceContentType : referenceContentType;
        Integer newReferenceImageWidth = item.referenceImageWidth;
        Integer newReferenceImageHeight = item.referenceImageHeight;
        List<LanvivikImageItem> newReferenceImages = (mask & 67108864) != 0 ? item.referenceImages : referenceImages;
        Integer newReferenceImageCount = (mask & 134217728) != 0 ? item.referenceImageCount : referenceImageCount;
        String newRootId = (mask & 268435456) != 0 ? item.rootId : rootId;
        String newParentId = (mask & 536870912) != 0 ? item.parentId : parentId;
        int newReplyCount = (mask & 1073741824) != 0 ? item.replyCount : replyCount;
        // Integer.MIN_VALUE is the sign bit 1 << 31, the last bit of mask, so the keep bits that
        // follow continue in mask2.
        List<ReplyPreview> newReplyPreview = (mask & Integer.MIN_VALUE) != 0 ? item.replyPreview : replyPreview;
        List<String> newTransientReplyPreviewIds = (mask2 & 1) != 0 ? item.transientReplyPreviewIds : transientReplyPreviewIds;
        Integer newReview = (mask2 & 2) != 0 ? item.review : review;
        Integer newUserLevel = item.userLevel;
        // Going through the full constructor repeats its non-null checks. A null itemType,
        // replyPreview or transientReplyPreviewIds argument whose keep bit is clear fails here.
        return new LanvivikItem(newItemId, newDialogId, newLikes, newCollects, newShares, newFakeId, newThreadNum, newUserName, newAvatarUrl, newTime, newItemType, newText, newUrl, newImageWidth, newImageHeight, newImages, newImageCount, newReferenceType, newReferenceId, newReferenceName, newReferenceThreadNum, newReferenceText, newReferenceUrl, newReferenceContentType, newReferenceImageWidth, newReferenceImageHeight, newReferenceImages, newReferenceImageCount, newRootId, newParentId, newReplyCount, newReplyPreview, newTransientReplyPreviewIds, newReview, newUserLevel);
    }

    /**
     * Checks run in a fixed order. Reviewable images give "multi_image"; otherwise an itemType of
     * "multi_image" gives "image"; otherwise non-empty text and url give "mixed", url alone gives
     * "image", text alone gives "text", and neither gives "unknown". Example: itemType
     * "multi_image" with review 0 fails hasReviewableImages, so the result is "image".
     */
    public final String getMediaType() {
        boolean reviewable = hasReviewableImages();
        String mediaType = "multi_image";
        if (!reviewable) {
            boolean multiImage = Intrinsics.areEqual(this.itemType, "multi_image");
            // Preset before the text and url checks, so a non-empty url with null or empty text
            // ends with "image".
            mediaType = "image";
            if (!multiImage) {
                String url = this.url;
                String text = this.text;
                if (text != null && text.length() != 0 && url != null && url.length() != 0) {
                    mediaType = "mixed";
                } else if (url == null || url.length() == 0) {
                    mediaType = text != null && text.length() != 0 ? "text" : "unknown";
                }
            }
        }
        return mediaType;
    }

    /**
     * True for any item whose itemType is "multi_image", whatever images holds; any other type
     * needs at least two entries in images. Example: another type with one image gives false, and
     * with two gives true.
     */
    public final boolean hasMultipleImages() {
        if (!Intrinsics.areEqual(this.itemType, "multi_image")) {
            List<LanvivikImageItem> list = this.images;
            // A null list counts as 0 entries.
            int size = list != null ? list.size() : 0;
            if (size < 2) {
                return false;
            }
        }
        return true;
    }

    // Items written by the given user get a different flag set than items of others.
    public final int getActionFlags(String viewerFakeId, boolean expanded) {
        int own = 0;
        // The "system" and "guanli" types get 0 before the viewer is looked at.
        if (Intrinsics.areEqual(this.itemType, "system") || Intrinsics.areEqual(this.itemType, "guanli")) {
            return 0;
        }
        // A blank viewerFakeId never counts as own, even when the item's fakeId matches it.
        if (!StringUtils.isBlank(viewerFakeId) && Intrinsics.areEqual(this.fakeId, viewerFakeId)) {
            own = 1;
        }
        // There are four outcomes. Not expanded gives 1 for own items and 5 otherwise; expanded
        // gives 41 for own items and 53 otherwise.
        return !expanded ? !(own != 0) ? 5 : 1 : own != 0 ? 41 : 53;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns the images whose url the filter does not match, in their original order, as a new
     * list on each call. A null or empty images list returns Kotlin's shared empty list instead.
     */
    public final List<LanvivikImageItem> getValidImages() {
        List emptyList = EmptyList.INSTANCE;
        List<LanvivikImageItem> images = this.images;
        if (images == null) {
            images = emptyList;
        }
        if (images.isEmpty()) {
            return emptyList;
        }
        ArrayList<LanvivikImageItem> validImages = new ArrayList<>();
        for (LanvivikImageItem image : images) {
            Regex rule = LanvivikImageFilter.rule;
            // A match removes the image. A list in which every url matches yields an empty
            // ArrayList, not the shared empty list.
            if (!LanvivikImageFilter.matches(image.url)) {
                validImages.add(image);
            }
        }
        return validImages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanvivikItem)) {
            return false;
        }
        LanvivikItem lanvivikItem = (LanvivikItem) obj;
        if (!Intrinsics.areEqual(this.itemId, lanvivikItem.itemId)) {
            return false;
        }
        if (this.dialogId != lanvivikItem.dialogId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likes, lanvivikItem.likes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.collects, lanvivikItem.collects)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shares, lanvivikItem.shares)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fakeId, lanvivikItem.fakeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.threadNum, lanvivikItem.threadNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, lanvivikItem.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, lanvivikItem.avatarUrl)) {
            return false;
        }
        // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0;
        // hashCode uses Double.hashCode to match.
        if (Double.compare(this.time, lanvivikItem.time) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemType, lanvivikItem.itemType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, lanvivikItem.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, lanvivikItem.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageWidth, lanvivikItem.imageWidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageHeight, lanvivikItem.imageHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, lanvivikItem.images)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageCount, lanvivikItem.imageCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceType, lanvivikItem.referenceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceId, lanvivikItem.referenceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceName, lanvivikItem.referenceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceThreadNum, lanvivikItem.referenceThreadNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceText, lanvivikItem.referenceText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceUrl, lanvivikItem.referenceUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceContentType, lanvivikItem.referenceContentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceImageWidth, lanvivikItem.referenceImageWidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceImageHeight, lanvivikItem.referenceImageHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceImages, lanvivikItem.referenceImages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referenceImageCount, lanvivikItem.referenceImageCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rootId, lanvivikItem.rootId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, lanvivikItem.parentId)) {
            return false;
        }
        if (this.replyCount != lanvivikItem.replyCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyPreview, lanvivikItem.replyPreview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transientReplyPreviewIds, lanvivikItem.transientReplyPreviewIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.review, lanvivikItem.review)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userLevel, lanvivikItem.userLevel)) {
            return false;
        }
        return true;
    }

    /**
     * Requires three things in order: hasMultipleImages, a review other than 0, and at least two
     * images left by getValidImages. Example: itemType "multi_image" with images null passes the
     * first check, but getValidImages returns an empty list, so the result is false.
     */
    public final boolean hasReviewableImages() {
        boolean result = false;
        if (!hasMultipleImages()) {
            return false;
        }
        Integer review = this.review;
        // Only an explicit 0 stops here; a null review moves on to the image count.
        if (review != null && review != null && review.intValue() == 0) {
            return false;
        }
        if (getValidImages().size() >= 2) {
            result = true;
        }
        return result;
    }

    /**
     * Folds in the fields in the order equals compares them, multiplying by 31 between steps and
     * adding 0 for a null field. id and item_id are skipped just as in equals.
     */
    @Override
    public final int hashCode() {
        int result = this.itemId.hashCode() * 31;
        result = HashUtils.mixInt(this.dialogId, result, 31);
        Integer likes = this.likes;
        result = (result + (likes == null ? 0 : likes.hashCode())) * 31;
        Integer collects = this.collects;
        result = (result + (collects == null ? 0 : collects.hashCode())) * 31;
        Integer shares = this.shares;
        result = HashUtils.mixString((result + (shares == null ? 0 : shares.hashCode())) * 31, 31, this.fakeId);
        Integer threadNum = this.threadNum;
        result = HashUtils.mixString(HashUtils.mixString((result + (threadNum == null ? 0 : threadNum.hashCode())) * 31, 31, this.userName), 31, this.avatarUrl);
        result = HashUtils.mixString((Double.hashCode(this.time) + result) * 31, 31, this.itemType);
        String text = this.text;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        String url = this.url;
        result = (result + (url == null ? 0 : url.hashCode())) * 31;
        Integer imageWidth = this.imageWidth;
        result = (result + (imageWidth == null ? 0 : imageWidth.hashCode())) * 31;
        Integer imageHeight = this.imageHeight;
        result = (result + (imageHeight == null ? 0 : imageHeight.hashCode())) * 31;
        List<LanvivikImageItem> images = this.images;
        result = (result + (images == null ? 0 : images.hashCode())) * 31;
        Integer imageCount = this.imageCount;
        result = (result + (imageCount == null ? 0 : imageCount.hashCode())) * 31;
        String referenceType = this.referenceType;
        result = (result + (referenceType == null ? 0 : referenceType.hashCode())) * 31;
        String referenceId = this.referenceId;
        result = (result + (referenceId == null ? 0 : referenceId.hashCode())) * 31;
        String referenceName = this.referenceName;
        result = (result + (referenceName == null ? 0 : referenceName.hashCode())) * 31;
        Integer referenceThreadNum = this.referenceThreadNum;
        result = (result + (referenceThreadNum == null ? 0 : referenceThreadNum.hashCode())) * 31;
        String referenceText = this.referenceText;
        result = (result + (referenceText == null ? 0 : referenceText.hashCode())) * 31;
        String referenceUrl = this.referenceUrl;
        result = (result + (referenceUrl == null ? 0 : referenceUrl.hashCode())) * 31;
        String referenceContentType = this.referenceContentType;
        result = (result + (referenceContentType == null ? 0 : referenceContentType.hashCode())) * 31;
        Integer referenceImageWidth = this.referenceImageWidth;
        result = (result + (referenceImageWidth == null ? 0 : referenceImageWidth.hashCode())) * 31;
        Integer referenceImageHeight = this.referenceImageHeight;
        result = (result + (referenceImageHeight == null ? 0 : referenceImageHeight.hashCode())) * 31;
        List<LanvivikImageItem> referenceImages = this.referenceImages;
        result = (result + (referenceImages == null ? 0 : referenceImages.hashCode())) * 31;
        Integer referenceImageCount = this.referenceImageCount;
        result = (result + (referenceImageCount == null ? 0 : referenceImageCount.hashCode())) * 31;
        String rootId = this.rootId;
        result = (result + (rootId == null ? 0 : rootId.hashCode())) * 31;
        String parentId = this.parentId;
        result = (result + (parentId == null ? 0 : parentId.hashCode())) * 31;
        result = HashUtils.mixInt(this.replyCount, result, 31);
        // replyPreview and transientReplyPreviewIds are never null, so they are hashed without a
        // null check.
        result = (this.replyPreview.hashCode() + result) * 31;
        result = (this.transientReplyPreviewIds.hashCode() + result) * 31;
        Integer review = this.review;
        result = (result + (review == null ? 0 : review.hashCode())) * 31;
        Integer userLevel = this.userLevel;
        return result + (userLevel != null ? userLevel.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels use keys such as dialogid, fakeid, thenum, avatar and refthenum rather than
        // the Java field names, and the text opens with "Lanvivik(" instead of the class name.
        // Only itemId appears, not id or item_id, and null fields print as "null".
        String itemId = this.itemId;
        int dialogId = this.dialogId;
        Integer likes = this.likes;
        Integer collects = this.collects;
        Integer shares = this.shares;
        String fakeId = this.fakeId;
        Integer threadNum = this.threadNum;
        String userName = this.userName;
        String avatarUrl = this.avatarUrl;
        double time = this.time;
        String itemType = this.itemType;
        String text = this.text;
        String url = this.url;
        Integer imageWidth = this.imageWidth;
        Integer imageHeight = this.imageHeight;
        List<LanvivikImageItem> images = this.images;
        Integer imageCount = this.imageCount;
        String referenceType = this.referenceType;
        String referenceId = this.referenceId;
        String referenceName = this.referenceName;
        Integer referenceThreadNum = this.referenceThreadNum;
        String referenceText = this.referenceText;
        String referenceUrl = this.referenceUrl;
        String referenceContentType = this.referenceContentType;
        Integer referenceImageWidth = this.referenceImageWidth;
        Integer referenceImageHeight = this.referenceImageHeight;
        List<LanvivikImageItem> referenceImages = this.referenceImages;
        Integer referenceImageCount = this.referenceImageCount;
        String rootId = this.rootId;
        String parentId = this.parentId;
        int replyCount = this.replyCount;
        List<ReplyPreview> replyPreview = this.replyPreview;
        List<String> transientReplyPreviewIds = this.transientReplyPreviewIds;
        Integer review = this.review;
        Integer userLevel = this.userLevel;
        return "Lanvivik(id=" + itemId + ", dialogid=" + dialogId + ", likes=" + likes + ", collects=" + collects + ", shares=" + shares + ", fakeid=" + fakeId + ", thenum=" + threadNum + ", name=" + userName + ", avatar=" + avatarUrl + ", time=" + time + ", type=" + itemType + ", text=" + text + ", url=" + url + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + ", images=" + images + ", imageCount=" + imageCount + ", reference_type=" + referenceType + ", reference_id=" + referenceId + ", reference_name=" + referenceName + ", refthenum=" + referenceThreadNum + ", referencetext=" + referenceText + ", referenceurl=" + referenceUrl + ", reference_content_type=" + referenceContentType + ", reference_image_width=" + referenceImageWidth + ", reference_image_height=" + referenceImageHeight + ", reference_images=" + referenceImages + ", reference_image_count=" + referenceImageCount + ", rootId=" + rootId + ", parentId=" + parentId + ", replyCount=" + replyCount + ", replyPreview=" + replyPreview + ", transientReplyPreviewIds=" + transientReplyPreviewIds + ", review=" + review + ", userLevel=" + userLevel + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Parcel data is read back in write order, so a reader must take these values in exactly
        // this sequence. Only itemId is written; id and item_id are not.
        parcel.writeString(this.itemId);
        parcel.writeInt(this.dialogId);
        Integer likes = this.likes;
        // Each nullable Integer is written as a lone 0 when null; otherwise writePresentInt
        // receives the marker 1 together with the value.
        if (likes == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, likes);
        }
        Integer collects = this.collects;
        if (collects == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, collects);
        }
        Integer shares = this.shares;
        if (shares == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, shares);
        }
        parcel.writeString(this.fakeId);
        Integer threadNum = this.threadNum;
        if (threadNum == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, threadNum);
        }
        parcel.writeString(this.userName);
        parcel.writeString(this.avatarUrl);
        parcel.writeDouble(this.time);
        parcel.writeString(this.itemType);
        parcel.writeString(this.text);
        parcel.writeString(this.url);
        Integer imageWidth = this.imageWidth;
        if (imageWidth == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, imageWidth);
        }
        Integer imageHeight = this.imageHeight;
        if (imageHeight == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, imageHeight);
        }
        // A nullable image list becomes 0 when null; otherwise it becomes 1, then the size, then
        // each image through its own writeToParcel in list order.
        List<LanvivikImageItem> list = this.images;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (LanvivikImageItem image : list) {
                image.writeToParcel(parcel, flags);
            }
        }
        Integer imageCount = this.imageCount;
        if (imageCount == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, imageCount);
        }
        // Strings go straight to writeString, which accepts null, so they need no separate
        // presence marker.
        parcel.writeString(this.referenceType);
        parcel.writeString(this.referenceId);
        parcel.writeString(this.referenceName);
        Integer referenceThreadNum = this.referenceThreadNum;
        if (referenceThreadNum == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, referenceThreadNum);
        }
        parcel.writeString(this.referenceText);
        parcel.writeString(this.referenceUrl);
        parcel.writeString(this.referenceContentType);
        Integer referenceImageWidth = this.referenceImageWidth;
        if (referenceImageWidth == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, referenceImageWidth);
        }
        Integer referenceImageHeight = this.referenceImageHeight;
        if (referenceImageHeight == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, referenceImageHeight);
        }
        List<LanvivikImageItem> list2 = this.referenceImages;
        if (list2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list2.size());
            for (LanvivikImageItem image : list2) {
                image.writeToParcel(parcel, flags);
            }
        }
        Integer referenceImageCount = this.referenceImageCount;
        if (referenceImageCount == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, referenceImageCount);
        }
        parcel.writeString(this.rootId);
        parcel.writeString(this.parentId);
        parcel.writeInt(this.replyCount);
        // replyPreview is never null, so only its size precedes the entries, with no presence
        // marker.
        List<ReplyPreview> list3 = this.replyPreview;
        parcel.writeInt(list3.size());
        for (ReplyPreview preview : list3) {
            preview.writeToParcel(parcel, flags);
        }
        // The transient ids are written as one string list through the Parcel helper, after the
        // reply previews and before review.
        parcel.writeStringList(this.transientReplyPreviewIds);
        Integer review = this.review;
        if (review == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, review);
        }
        Integer userLevel = this.userLevel;
        if (userLevel == null) {
            parcel.writeInt(0);
        } else {
            DataClassHelpers.writePresentInt(parcel, 1, userLevel);
        }
    }
}
