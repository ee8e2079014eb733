/*
 * Holds one reply as an immutable Parcelable value: author, text, counts, the viewer's liked and
 * collected flags, optional image data, and an optional referenced message with its own images.
 * copyWithCounts derives a copy with new counts, and toModel turns a preview into a LanvivikItem,
 * filling missing root and parent ids from a fallback. equals and hashCode compare every field by
 * value, and writeToParcel flattens the same fields in declaration order, putting a leading int
 * before each nullable Integer and list.
 */
package app.lanvivik;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two previews are equal only when all 31 fields match, so a copy that differs only in its like
 * count is a different value.
 */
public final class ReplyPreview implements Parcelable {
   /**
    * Parcelable requires the creator to read fields back in exactly the order writeToParcel writes
    * them, so the two must change together.
    */
   public static final Creator<app.lanvivik.ReplyPreview> CREATOR = new ParcelDataCreator(2);
   public final String id;
   public final String name;
   public final String avatar;
   public final String text;
   public final String replyToName;
   public final String fakeid;
   /**
    * time is compared with Double.compare in equals and hashed with Double.hashCode, never with
    * ==.
    */
   public final double time;
   public final int likes;
   public final int collects;
   public final boolean viewerLiked;
   public final boolean viewerCollected;
   public final int shares;
   public final String type;
   public final String url;
   /**
    * The nullable Integer fields keep absent apart from zero; writeToParcel writes a 0 marker for
    * absent.
    */
   public final Integer imageWidth;
   public final Integer imageHeight;
   /**
    * Both image lists must hold LanvivikImageItem elements, as the casts in writeToParcel require.
    */
   public final List images;
   public final Integer imageCount;
   public final String referenceId;
   public final String referenceName;
   public final String referenceText;
   public final String referenceUrl;
   public final String referenceContentType;
   public final Integer referenceImageWidth;
   public final Integer referenceImageHeight;
   public final List referenceImages;
   public final Integer referenceImageCount;
   public final String rootId;
   public final String parentId;
   public final Integer review;
   public final Integer userLevel;

   public ReplyPreview(String id, String name, String avatar, String text, String replyToName, String fakeid, double time, int likes, int collects, boolean viewerLiked, boolean viewerCollected, int shares, String type, String url, Integer imageWidth, Integer imageHeight, List images, Integer imageCount, String referenceId, String referenceName, String referenceText, String referenceUrl, String referenceContentType, Integer referenceImageWidth, Integer referenceImageHeight, List referenceImages, Integer referenceImageCount, String rootId, String parentId, Integer review, Integer userLevel) {
      // Only these six parameters are checked, so a null here throws at construction while every
      // other reference field may be null.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(avatar, "avatar");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(fakeid, "fakeid");
      Intrinsics.checkNotNullParameter(type, "type");
      this.id = id;
      this.name = name;
      this.avatar = avatar;
      this.text = text;
      this.replyToName = replyToName;
      this.fakeid = fakeid;
      this.time = time;
      this.likes = likes;
      this.collects = collects;
      this.viewerLiked = viewerLiked;
      this.viewerCollected = viewerCollected;
      this.shares = shares;
      this.type = type;
      this.url = url;
      this.imageWidth = imageWidth;
      this.imageHeight = imageHeight;
      this.images = images;
      this.imageCount = imageCount;
      this.referenceId = referenceId;
      this.referenceName = referenceName;
      this.referenceText = referenceText;
      this.referenceUrl = referenceUrl;
      this.referenceContentType = referenceContentType;
      this.referenceImageWidth = referenceImageWidth;
      this.referenceImageHeight = referenceImageHeight;
      this.referenceImages = referenceImages;
      this.referenceImageCount = referenceImageCount;
      this.rootId = rootId;
      this.parentId = parentId;
      this.review = review;
      this.userLevel = userLevel;
   }

   /**
    * Copies every field of source except likes and collects, which come from the arguments, and
    * the two viewer flags, chosen by the mask. For example mask 0x200 keeps source.viewerLiked but
    * takes viewerCollected from the argument, 0x600 keeps both, and 0 takes both arguments; other
    * mask bits have no effect.
    */
   public static ReplyPreview copyWithCounts(ReplyPreview source, int likes, int collects, boolean viewerLiked, boolean viewerCollected, int mask) {
      // mask bits 0x200 and 0x400 keep the source's viewer flags instead of the given ones
      boolean liked = (mask & 0x200) != 0 ? source.viewerLiked : viewerLiked;
      boolean collected = (mask & 0x400) != 0 ? source.viewerCollected : viewerCollected;
      // Lists and other references are passed straight through, so the copy shares them with
      // source.
      return new ReplyPreview(source.id, source.name, source.avatar, source.text, source.replyToName, source.fakeid, source.time, likes, collects, liked, collected, source.shares, source.type, source.url, source.imageWidth, source.imageHeight, source.images, source.imageCount, source.referenceId, source.referenceName, source.referenceText, source.referenceUrl, source.referenceContentType, source.referenceImageWidth, source.referenceImageHeight, source.referenceImages, source.referenceImageCount, source.rootId, source.parentId, source.review, source.userLevel);
   }

   /**
    * Builds a LanvivikItem for the given session; fallbackRootId fills both the root and the
    * parent when the preview lacks them.
    */
   public final LanvivikItem toModel(int sessionId, String fallbackRootId) {
      // fallbackRootId must be non-null because it can become both the root and the parent id.
      Intrinsics.checkNotNullParameter(fallbackRootId, "fallbackRootId");
      String body;
      // An empty text becomes a null body, so empty and absent text reach the item the same way.
      if (this.text.length() > 0) {
         body = this.text;
      } else {
         body = null;
      }

      String referenceName = this.referenceName;
      String replyTarget;
      // The referenced author's name wins; replyToName is used only when referenceName is null.
      if (referenceName != null) {
         replyTarget = referenceName;
      } else {
         replyTarget = this.replyToName;
      }

      String rootId = this.rootId;
      String resolvedRootId;
      if (rootId != null) {
         resolvedRootId = rootId;
      } else {
         resolvedRootId = fallbackRootId;
      }

      // The parent id falls back in order parentId, referenceId, fallbackRootId; for example
      // parentId null with referenceId "r1" gives "r1", and both null give the fallback.
      String referenceId = this.referenceId;
      String resolvedParentId;
      if (this.parentId != null) {
         resolvedParentId = this.parentId;
      } else if (referenceId != null) {
         resolvedParentId = referenceId;
      } else {
         resolvedParentId = fallbackRootId;
      }

      // The int counts are boxed here to fit the item's Integer parameters.
      Integer likes = this.likes;
      Integer collects = this.collects;
      Integer shares = this.shares;
      Integer userLevel = this.userLevel;
      String id = this.id;
      String fakeid = this.fakeid;
      String name = this.name;
      String avatar = this.avatar;
      double time = this.time;
      String type = this.type;
      String url = this.url;
      Integer imageWidth = this.imageWidth;
      Integer imageHeight = this.imageHeight;
      List images = this.images;
      Integer imageCount = this.imageCount;
      String referenceText = this.referenceText;
      String referenceUrl = this.referenceUrl;
      String referenceContentType = this.referenceContentType;
      Integer referenceImageWidth = this.referenceImageWidth;
      Integer referenceImageHeight = this.referenceImageHeight;
      List referenceImages = this.referenceImages;
      Integer referenceImageCount = this.referenceImageCount;
      Integer review = this.review;
      // referenceId is passed as read even when it also became the parent id; the viewer flags are
      // not among these arguments, and neither is replyToName when referenceName is set.
      return new LanvivikItem(id, sessionId, likes, collects, shares, fakeid, (Integer) null, name, avatar, time, type, body, url, imageWidth, imageHeight, images, imageCount, (String)null, referenceId, replyTarget, (Integer)null, referenceText, referenceUrl, referenceContentType, referenceImageWidth, referenceImageHeight, referenceImages, referenceImageCount, resolvedRootId, resolvedParentId, review, userLevel, -1072562112, 1);
   }

   /**
    * 0 tells Parcelable that the object holds no file descriptors.
    */
   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Fields are checked in declaration order and the first mismatch returns false; the lists
    * compare element by element through their own equals.
    */
   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ReplyPreview)) {
         return false;
      } else {
         ReplyPreview other = (ReplyPreview)o;
         if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatar, other.avatar)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.replyToName, other.replyToName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fakeid, other.fakeid)) {
            return false;
         } else if (Double.compare(this.time, other.time) != 0) {
            return false;
         } else if (this.likes != other.likes) {
            return false;
         } else if (this.collects != other.collects) {
            return false;
         } else if (this.viewerLiked != other.viewerLiked) {
            return false;
         } else if (this.viewerCollected != other.viewerCollected) {
            return false;
         } else if (this.shares != other.shares) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageWidth, other.imageWidth)) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageHeight, other.imageHeight)) {
            return false;
         } else if (!Intrinsics.areEqual(this.images, other.images)) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageCount, other.imageCount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceId, other.referenceId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceName, other.referenceName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceText, other.referenceText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceUrl, other.referenceUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceContentType, other.referenceContentType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceImageWidth, other.referenceImageWidth)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceImageHeight, other.referenceImageHeight)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceImages, other.referenceImages)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceImageCount, other.referenceImageCount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rootId, other.rootId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.parentId, other.parentId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.review, other.review)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.userLevel, other.userLevel);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Any field added to equals needs a matching term here, or equal previews could hash
      // differently.
      int result = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(this.id.hashCode() * 31, 31, this.name), 31, this.avatar), 31, this.text);
      int nullHash = 0;
      String replyToName = this.replyToName;
      // From here each nullable field adds 0 when null before the running total is multiplied by
      // 31.
      result = app.util.HashUtils.j((result + (replyToName == null ? 0 : replyToName.hashCode())) * 31, 31, this.fakeid);
      // Double.hashCode agrees with Double.compare, so the NaN and signed-zero cases of equals
      // hash consistently.
      result = (Double.hashCode(this.time) + result) * 31;
      result = app.util.HashUtils.i(this.likes, result, 31);
      result = app.util.HashUtils.k(app.util.HashUtils.k(app.util.HashUtils.i(this.collects, result, 31), 31, this.viewerLiked), 31, this.viewerCollected);
      result = app.util.HashUtils.j(app.util.HashUtils.i(this.shares, result, 31), 31, this.type);
      String url = this.url;
      result = (result + (url == null ? 0 : url.hashCode())) * 31;
      Integer imageWidth = this.imageWidth;
      result = (result + (imageWidth == null ? 0 : imageWidth.hashCode())) * 31;
      Integer imageHeight = this.imageHeight;
      result = (result + (imageHeight == null ? 0 : imageHeight.hashCode())) * 31;
      List images = this.images;
      result = (result + (images == null ? 0 : images.hashCode())) * 31;
      Integer imageCount = this.imageCount;
      result = (result + (imageCount == null ? 0 : imageCount.hashCode())) * 31;
      String referenceId = this.referenceId;
      result = (result + (referenceId == null ? 0 : referenceId.hashCode())) * 31;
      String referenceName = this.referenceName;
      result = (result + (referenceName == null ? 0 : referenceName.hashCode())) * 31;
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
      List referenceImages = this.referenceImages;
      result = (result + (referenceImages == null ? 0 : referenceImages.hashCode())) * 31;
      Integer referenceImageCount = this.referenceImageCount;
      result = (result + (referenceImageCount == null ? 0 : referenceImageCount.hashCode())) * 31;
      String rootId = this.rootId;
      result = (result + (rootId == null ? 0 : rootId.hashCode())) * 31;
      String parentId = this.parentId;
      result = (result + (parentId == null ? 0 : parentId.hashCode())) * 31;
      Integer review = this.review;
      result = (result + (review == null ? 0 : review.hashCode())) * 31;
      Integer userLevel = this.userLevel;
      // The last term is added without a further multiply by 31.
      return result + (userLevel != null ? userLevel.hashCode() : nullHash);
   }

   /**
    * The prefix is LanvivikReplyPreview, not the class name.
    */
   @Override
   public final String toString() {
      // A null field prints as "null", and lists print through their own toString.
      return "LanvivikReplyPreview(id=" + this.id + ", name=" + this.name + ", avatar=" + this.avatar + ", text=" + this.text
            + ", replyToName=" + this.replyToName + ", fakeid=" + this.fakeid + ", time=" + this.time + ", likes=" + this.likes
            + ", collects=" + this.collects + ", viewerLiked=" + this.viewerLiked + ", viewerCollected=" + this.viewerCollected
            + ", shares=" + this.shares + ", type=" + this.type + ", url=" + this.url + ", imageWidth=" + this.imageWidth
            + ", imageHeight=" + this.imageHeight + ", images=" + this.images + ", imageCount=" + this.imageCount
            + ", referenceId=" + this.referenceId + ", referenceName=" + this.referenceName + ", referenceText=" + this.referenceText
            + ", referenceUrl=" + this.referenceUrl + ", referenceContentType=" + this.referenceContentType
            + ", referenceImageWidth=" + this.referenceImageWidth + ", referenceImageHeight=" + this.referenceImageHeight
            + ", referenceImages=" + this.referenceImages + ", referenceImageCount=" + this.referenceImageCount
            + ", rootId=" + this.rootId + ", parentId=" + this.parentId + ", review=" + this.review + ", userLevel="
            + this.userLevel + ")";
   }

   /**
    * The write order is the wire format: six strings, the double time, ints for the counts and
    * flags, then the optional values each behind its own marker.
    */
   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeString(this.id);
      dest.writeString(this.name);
      dest.writeString(this.avatar);
      dest.writeString(this.text);
      // writeString accepts null, so the nullable strings need no marker of their own.
      dest.writeString(this.replyToName);
      dest.writeString(this.fakeid);
      dest.writeDouble(this.time);
      dest.writeInt(this.likes);
      dest.writeInt(this.collects);
      // Booleans are written as ints, 1 for true and 0 for false.
      dest.writeInt(this.viewerLiked ? 1 : 0);
      dest.writeInt(this.viewerCollected ? 1 : 0);
      dest.writeInt(this.shares);
      dest.writeString(this.type);
      dest.writeString(this.url);
      Integer value = this.imageWidth;
      // A null Integer writes a single 0; a present one goes through d_2.y with 1.
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      value = this.imageHeight;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      // An empty list writes 1 followed by size 0, so it stays distinct from null. Every element
      // must be a LanvivikImageItem, or the cast throws ClassCastException partway through
      // writing.
      List list = this.images;
      Iterator iterator;
      if (list == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(list.size());
         iterator = list.iterator();

         while(iterator.hasNext()) {
            ((LanvivikImageItem)iterator.next()).writeToParcel(dest, flags);
         }
      }

      value = this.imageCount;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      dest.writeString(this.referenceId);
      dest.writeString(this.referenceName);
      dest.writeString(this.referenceText);
      dest.writeString(this.referenceUrl);
      dest.writeString(this.referenceContentType);
      value = this.referenceImageWidth;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      value = this.referenceImageHeight;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      // referenceImages uses the same marker, size and element layout as images.
      list = this.referenceImages;
      if (list == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(list.size());
         iterator = list.iterator();

         while(iterator.hasNext()) {
            ((LanvivikImageItem)iterator.next()).writeToParcel(dest, flags);
         }
      }

      value = this.referenceImageCount;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      // rootId and parentId may be null and are written as plain strings.
      dest.writeString(this.rootId);
      dest.writeString(this.parentId);
      value = this.review;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

      // userLevel is the last value written, so the creator must stop reading after it.
      value = this.userLevel;
      if (value == null) {
         dest.writeInt(0);
      } else {
         androidx.activity.result.d_2.y(dest, 1, value);
      }

   }
}
