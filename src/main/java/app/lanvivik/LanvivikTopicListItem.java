/*
 * Holds one row of a topic list in final fields: the topic's id, titles, cover, participation
 * counts and audience labels, plus the viewer's latest reply in the topic. The full constructor
 * assigns every field as given. The masked constructor swaps selected arguments for defaults and
 * starts every reply field empty. copy rebuilds a row with a chosen cover ratio and, unless asked
 * to keep it, a cleared new-reply flag. equals, hashCode and toString work over the fields in
 * declaration order, so rows with identical content compare equal.
 */
package app.lanvivik;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 话题列表中的一行数据：话题本身加上“我在该话题的最新回复”（myLast* 字段）。
 */
public final class LanvivikTopicListItem {
  /**
   * Topic id; equals checks it before any other field.
   */
  public final int cuid;
  public final String title;
  public final String shortTitle;
  public final String coverUrl;

  /** 封面图宽高比（width/height）。 */
  public final float coverAspectRatio;

  /**
   * Stored separately from the avatar list; nothing here checks it against the list's size.
   */
  public final int participantCount;

  /**
   * hashCode calls hashCode on this list directly, so it is expected to be non-null. The masked
   * constructor puts an empty list here when bit 0x40 is set, and copy reuses the same list
   * object.
   */
  public final List participantAvatars;

  /** 总点赞数。 */
  public final int totalLikes;

  /**
   * copy keeps this flag only when bit 0x100 is set, and the masked constructor always sets it
   * false.
   */
  public final boolean hasNewReply;
  public final int myLastReplyTime;
  public final String myLastReplyTimeText;
  public final String myLastContentId;
  public final String myLastPreview;
  public final String myLastPreviewType;
  public final String myLastPreviewImageUrl;
  public final int myLastPreviewImageCount;
  public final boolean viewerCanParticipate;
  public final String audienceLabel;
  public final boolean showSchoolLabel;
  public final boolean isCrossSchoolSample;

  public LanvivikTopicListItem(
      int cuid,
      String title,
      String shortTitle,
      String coverUrl,
      float coverAspectRatio,
      int participantCount,
      List participantAvatars,
      int totalLikes,
      boolean hasNewReply,
      int myLastReplyTime,
      String myLastReplyTimeText,
      String myLastContentId,
      String myLastPreview,
      String myLastPreviewType,
      String myLastPreviewImageUrl,
      int myLastPreviewImageCount,
      boolean viewerCanParticipate,
      String audienceLabel,
      boolean showSchoolLabel,
      boolean isCrossSchoolSample
  ) {
    this.cuid = cuid;
    this.title = title;
    this.shortTitle = shortTitle;
    this.coverUrl = coverUrl;
    this.coverAspectRatio = coverAspectRatio;
    this.participantCount = participantCount;
    this.participantAvatars = participantAvatars;
    this.totalLikes = totalLikes;
    this.hasNewReply = hasNewReply;
    this.myLastReplyTime = myLastReplyTime;
    this.myLastReplyTimeText = myLastReplyTimeText;
    this.myLastContentId = myLastContentId;
    this.myLastPreview = myLastPreview;
    this.myLastPreviewType = myLastPreviewType;
    this.myLastPreviewImageUrl = myLastPreviewImageUrl;
    this.myLastPreviewImageCount = myLastPreviewImageCount;
    this.viewerCanParticipate = viewerCanParticipate;
    this.audienceLabel = audienceLabel;
    this.showSchoolLabel = showSchoolLabel;
    this.isCrossSchoolSample = isCrossSchoolSample;
  }

  /**
   * 复制一行。mask 的 0x10 位保留原 coverAspectRatio，否则用传入值；
   * 0x100 位保留原 hasNewReply，否则置为 false。
   */
  public static LanvivikTopicListItem copy(LanvivikTopicListItem item, float coverAspectRatio, int mask) {
    // The same bit has opposite meanings here and in the masked constructor: in copy 0x10 keeps
    // the old ratio, while there it resets the ratio to 0. Example: copy(item, 1.5f, 0x100) gives
    // a ratio of 1.5 and keeps hasNewReply, while copy(item, 1.5f, 0x10) keeps the old ratio and
    // clears hasNewReply.
    float aspectRatio = (mask & 0x10) != 0 ? item.coverAspectRatio : coverAspectRatio;
    boolean newReply = (mask & 0x100) != 0 ? item.hasNewReply : false;
    // Every other field is carried over unchanged.
    return new LanvivikTopicListItem(
        item.cuid,
        item.title,
        item.shortTitle,
        item.coverUrl,
        aspectRatio,
        item.participantCount,
        item.participantAvatars,
        item.totalLikes,
        newReply,
        item.myLastReplyTime,
        item.myLastReplyTimeText,
        item.myLastContentId,
        item.myLastPreview,
        item.myLastPreviewType,
        item.myLastPreviewImageUrl,
        item.myLastPreviewImageCount,
        item.viewerCanParticipate,
        item.audienceLabel,
        item.showSchoolLabel,
        item.isCrossSchoolSample);
  }

  /**
   * Compares the twenty fields in declaration order. Strings and the list go through the null-safe
   * areEqual, and the ratio goes through Float.compare, so NaN equals NaN while 0.0 and -0.0
   * differ.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LanvivikTopicListItem)) {
      return false;
    }
    LanvivikTopicListItem other = (LanvivikTopicListItem) o;
    if (cuid != other.cuid) {
      return false;
    }
    if (!Intrinsics.areEqual(title, other.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(shortTitle, other.shortTitle)) {
      return false;
    }
    if (!Intrinsics.areEqual(coverUrl, other.coverUrl)) {
      return false;
    }
    if (Float.compare(coverAspectRatio, other.coverAspectRatio) != 0) {
      return false;
    }
    if (participantCount != other.participantCount) {
      return false;
    }
    if (!Intrinsics.areEqual(participantAvatars, other.participantAvatars)) {
      return false;
    }
    if (totalLikes != other.totalLikes) {
      return false;
    }
    if (hasNewReply != other.hasNewReply) {
      return false;
    }
    if (myLastReplyTime != other.myLastReplyTime) {
      return false;
    }
    if (!Intrinsics.areEqual(myLastReplyTimeText, other.myLastReplyTimeText)) {
      return false;
    }
    if (!Intrinsics.areEqual(myLastContentId, other.myLastContentId)) {
      return false;
    }
    if (!Intrinsics.areEqual(myLastPreview, other.myLastPreview)) {
      return false;
    }
    if (!Intrinsics.areEqual(myLastPreviewType, other.myLastPreviewType)) {
      return false;
    }
    if (!Intrinsics.areEqual(myLastPreviewImageUrl, other.myLastPreviewImageUrl)) {
      return false;
    }
    if (myLastPreviewImageCount != other.myLastPreviewImageCount) {
      return false;
    }
    if (viewerCanParticipate != other.viewerCanParticipate) {
      return false;
    }
    if (!Intrinsics.areEqual(audienceLabel, other.audienceLabel)) {
      return false;
    }
    if (showSchoolLabel != other.showSchoolLabel) {
      return false;
    }
    return isCrossSchoolSample == other.isCrossSchoolSample;
  }

  /**
   * Visits the same twenty fields as equals, in the same order, passing 31 as the multiplier at
   * each step. Float.hashCode is used for the ratio, which agrees with the Float.compare test in
   * equals.
   */
  @Override
  public final int hashCode() {
    // Starts from cuid's hash times 31, then folds in title, shortTitle and coverUrl.
    int hash = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(Integer.hashCode(cuid) * 31, 31, title), 31, shortTitle), 31, coverUrl);
    hash = (Float.hashCode(coverAspectRatio) + hash) * 31;
    hash = app.util.HashUtils.i(participantCount, hash, 31);
    hash = (participantAvatars.hashCode() + hash) * 31;
    hash = app.util.HashUtils.k(app.util.HashUtils.i(totalLikes, hash, 31), 31, hasNewReply);
    hash = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.i(myLastReplyTime, hash, 31), 31,
        myLastReplyTimeText), 31, myLastContentId), 31, myLastPreview), 31, myLastPreviewType), 31,
        myLastPreviewImageUrl);
    hash = app.util.HashUtils.k(app.util.HashUtils.j(app.util.HashUtils.k(app.util.HashUtils.i(myLastPreviewImageCount, hash, 31), 31, viewerCanParticipate), 31,
        audienceLabel), 31, showSchoolLabel);
    return Boolean.hashCode(isCrossSchoolSample) + hash;
  }

  /**
   * Produces the class name and an opening parenthesis, followed by name=value pairs for the
   * fields in declaration order.
   */
  @Override
  public final String toString() {
    return androidx.activity.result.d_2.q(new StringBuilder("LanvivikTopicListItem(cuid=").append(cuid)
        .append(", title=").append(title).append(", shortTitle=").append(shortTitle)
        .append(", coverUrl=").append(coverUrl)
        .append(", coverAspectRatio=").append(coverAspectRatio).append(", participantCount=").append(participantCount)
        .append(", participantAvatars=").append(participantAvatars).append(", totalLikes=").append(totalLikes)
        .append(", hasNewReply=").append(hasNewReply).append(", myLastReplyTime=").append(myLastReplyTime)
        .append(", myLastReplyTimeText=").append(myLastReplyTimeText)
        .append(", myLastContentId=").append(myLastContentId).append(", myLastPreview=").append(myLastPreview)
        .append(", myLastPreviewType=").append(myLastPreviewType)
        .append(", myLastPreviewImageUrl=").append(myLastPreviewImageUrl)
        .append(", myLastPreviewImageCount=").append(myLastPreviewImageCount)
        .append(", viewerCanParticipate=").append(viewerCanParticipate)
        .append(", audienceLabel=").append(audienceLabel).append(", showSchoolLabel=").append(showSchoolLabel)
        .append(", isCrossSchoolSample="), isCrossSchoolSample, ")");
  }

  /**
   * 每个在 mask 中置位的字段取默认值；回复相关字段一律为空，hasNewReply 为 false。
   */
  public LanvivikTopicListItem(
      int cuid,
      String title,
      String shortTitle,
      String coverUrl,
      float coverAspectRatio,
      int participantCount,
      List participantAvatars,
      int totalLikes,
      boolean viewerCanParticipate,
      String audienceLabel,
      boolean showSchoolLabel,
      boolean isCrossSchoolSample,
      int mask
  ) {
    // Bits 4, 8, 0x10, 0x20, 0x40 and 0x80 reset shortTitle, coverUrl, the ratio,
    // participantCount, the avatars and totalLikes. Bit 0x10000 sets viewerCanParticipate to true,
    // 0x20000 empties audienceLabel, and 0x40000 and 0x80000 clear the two school flags. cuid and
    // title are always taken as given. Example: mask 0x10008 yields an empty coverUrl and
    // viewerCanParticipate true, with everything else as passed.
    this(cuid, title, (mask & 4) != 0 ? "" : shortTitle, (mask & 8) != 0 ? "" : coverUrl,
        (mask & 0x10) != 0 ? 0.0F : coverAspectRatio,
        (mask & 0x20) != 0 ? 0 : participantCount,
        (mask & 0x40) != 0 ? kotlin.collections.EmptyList.INSTANCE : participantAvatars,
        (mask & 0x80) != 0 ? 0 : totalLikes, false, 0, "", "", "", "", "", 0,
        (0x10000 & mask) != 0 ? true : viewerCanParticipate,
        (0x20000 & mask) != 0 ? "" : audienceLabel,
        (0x40000 & mask) != 0 ? false : showSchoolLabel,
        (mask & 0x80000) != 0 ? false : isCrossSchoolSample);
  }
}
