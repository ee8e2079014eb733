/*
 * Holds twenty-two final values set once by the constructor and gives them value semantics. equals
 * compares every field in declaration order and stops at the first difference. hashCode folds in
 * the same fields in the same order, and toString prints each one as name=value. Beyond storing
 * and comparing these values the class has no behaviour, so two specs built from equal arguments
 * compare equal.
 */
package app.lanvivik;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FeedPlatformSpec {
   /**
    * equals compares feedType and feedMode with !=, so they match only when they are the same
    * instance.
    */
   public final FeedType feedType;
    public final FeedMode feedMode;
   /**
    * feedAlgo and feedOrder are compared by calling equals on this object's value.
    */
   public final String feedAlgo;
    public final int feedPageSize;
    public final int feedBrowsePageSize;
    public final int feedExpandPageSize;
    public final int feedPrefetchThreshold;
    public final String feedOrder;
    public final int anchorTopicId;
    public final int anchorIndex;
   /**
    * itemsPrev and items are declared as Object, but the constructor only accepts List. equals and
    * hashCode therefore go through List's element-wise equality and hash.
    */
   public final Object itemsPrev;
   public final Object items;
   public final boolean hasMorePrev;
    public final boolean hasMoreNext;
   /**
    * expandDirection and anchorItem may be null. equals uses the null-safe Intrinsics.areEqual,
    * and hashCode counts a null as 0.
    */
   public final String expandDirection;
   /**
    * anchorTitle and anchorShortTitle are never null, because the constructor rejects null for
    * both.
    */
   public final String anchorTitle;
   public final String anchorShortTitle;
   public final LinkedHashMap anchorItem;
    public final int pinCuid;
    public final int pinIndex;
    public final boolean pinApplied;
   /**
    * pinSkipReason is also checked in the constructor, which lets hashCode call its hashCode
    * directly.
    */
   public final String pinSkipReason;

    public FeedPlatformSpec(FeedType feedType, FeedMode feedMode, String feedAlgo, int feedPageSize, int feedBrowsePageSize, int feedExpandPageSize, int feedPrefetchThreshold, String feedOrder, int anchorTopicId, int anchorIndex, List itemsPrev, List items, boolean hasMorePrev, boolean hasMoreNext, String expandDirection, String anchorTitle, String anchorShortTitle, LinkedHashMap anchorItem, int pinCuid, int pinIndex, boolean pinApplied, String pinSkipReason) {
        // Only these three parameters are null-checked. A failing check throws with the parameter
        // name before any field is assigned.
        Intrinsics.checkNotNullParameter(anchorTitle, "anchorTitle");
        Intrinsics.checkNotNullParameter(anchorShortTitle, "anchorShortTitle");
        Intrinsics.checkNotNullParameter(pinSkipReason, "pinSkipReason");
        this.feedType = feedType;
        this.feedMode = feedMode;
        this.feedAlgo = feedAlgo;
        this.feedPageSize = feedPageSize;
        this.feedBrowsePageSize = feedBrowsePageSize;
        this.feedExpandPageSize = feedExpandPageSize;
        this.feedPrefetchThreshold = feedPrefetchThreshold;
        this.feedOrder = feedOrder;
        this.anchorTopicId = anchorTopicId;
        this.anchorIndex = anchorIndex;
        this.itemsPrev = itemsPrev;
        this.items = items;
        this.hasMorePrev = hasMorePrev;
        this.hasMoreNext = hasMoreNext;
        this.expandDirection = expandDirection;
        this.anchorTitle = anchorTitle;
        this.anchorShortTitle = anchorShortTitle;
        this.anchorItem = anchorItem;
        this.pinCuid = pinCuid;
        this.pinIndex = pinIndex;
        this.pinApplied = pinApplied;
        this.pinSkipReason = pinSkipReason;
    }

   /**
    * A reference-equal argument returns true at once. A null argument or another type returns
    * false, because instanceof is false for null.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof app.lanvivik.FeedPlatformSpec)) {
         return false;
      } else {
         FeedType otherFeedType = ((app.lanvivik.FeedPlatformSpec)other).feedType;
         if (this.feedType != otherFeedType) {
            return false;
         } else if (this.feedMode != ((app.lanvivik.FeedPlatformSpec)other).feedMode) {
            return false;
         } else if ( !this.feedAlgo.equals(((app.lanvivik.FeedPlatformSpec)other).feedAlgo)) {
            return false;
         } else if (this.feedPageSize != ((app.lanvivik.FeedPlatformSpec)other).feedPageSize) {
            return false;
         } else if (this.feedBrowsePageSize != ((app.lanvivik.FeedPlatformSpec)other).feedBrowsePageSize) {
            return false;
         } else if (this.feedExpandPageSize != ((app.lanvivik.FeedPlatformSpec)other).feedExpandPageSize) {
            return false;
         } else if (this.feedPrefetchThreshold != ((app.lanvivik.FeedPlatformSpec)other).feedPrefetchThreshold) {
            return false;
         } else if ( !this.feedOrder.equals(((app.lanvivik.FeedPlatformSpec)other).feedOrder)) {
            return false;
         } else if (this.anchorTopicId != ((app.lanvivik.FeedPlatformSpec)other).anchorTopicId) {
            return false;
         } else if (this.anchorIndex != ((app.lanvivik.FeedPlatformSpec)other).anchorIndex) {
            return false;
         } else if ( !this.itemsPrev.equals(((app.lanvivik.FeedPlatformSpec)other).itemsPrev)) {
            return false;
         } else if ( !this.items.equals(((app.lanvivik.FeedPlatformSpec)other).items)) {
            return false;
         } else if (this.hasMorePrev != ((app.lanvivik.FeedPlatformSpec)other).hasMorePrev) {
            return false;
         } else if (this.hasMoreNext != ((app.lanvivik.FeedPlatformSpec)other).hasMoreNext) {
            return false;
         } else if ( !Intrinsics.areEqual(this.expandDirection, ((app.lanvivik.FeedPlatformSpec)other).expandDirection)) {
            return false;
         } else if ( !Intrinsics.areEqual(this.anchorTitle, ((app.lanvivik.FeedPlatformSpec)other).anchorTitle)) {
            return false;
         } else if ( !Intrinsics.areEqual(this.anchorShortTitle, ((app.lanvivik.FeedPlatformSpec)other).anchorShortTitle)) {
            return false;
         } else if ( !Intrinsics.areEqual(this.anchorItem, ((app.lanvivik.FeedPlatformSpec)other).anchorItem)) {
            return false;
         } else if (this.pinCuid != ((app.lanvivik.FeedPlatformSpec)other).pinCuid) {
            return false;
         } else if (this.pinIndex != ((app.lanvivik.FeedPlatformSpec)other).pinIndex) {
            return false;
         } else if (this.pinApplied != ((app.lanvivik.FeedPlatformSpec)other).pinApplied) {
            return false;
         } else {
            // Once every earlier field matches, the last field alone decides the result.
            return Intrinsics.areEqual(this.pinSkipReason, ((app.lanvivik.FeedPlatformSpec)other).pinSkipReason);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash starts from feedType's hash times 31. Each later step feeds in the next fields in
      // the same order that equals compares them.
      int hash = this.feedType.hashCode() * 31;
      hash = app.util.HashUtils.j((this.feedMode.hashCode() + hash) * 31, 31, this.feedAlgo);
      hash = app.util.HashUtils.i(this.feedPageSize, hash, 31);
      hash = app.util.HashUtils.i(this.feedBrowsePageSize, hash, 31);
      hash = app.util.HashUtils.i(this.feedExpandPageSize, hash, 31);
      hash = app.util.HashUtils.j(app.util.HashUtils.i(this.feedPrefetchThreshold, hash, 31), 31, this.feedOrder);
      hash = app.util.HashUtils.i(this.anchorTopicId, hash, 31);
      hash = app.util.HashUtils.i(this.anchorIndex, hash, 31);
      // itemsPrev's hash is added to the running value and the sum is multiplied by 31.
      hash = (this.itemsPrev.hashCode() + hash) * 31;
      hash = app.util.HashUtils.k(app.util.HashUtils.k((this.items.hashCode() + hash) * 31, 31, this.hasMorePrev), 31, this.hasMoreNext);
      String expandDirection = this.expandDirection;
      hash = app.util.HashUtils.j(app.util.HashUtils.j((hash + (expandDirection == null ? 0 : expandDirection.hashCode())) * 31, 31, this.anchorTitle), 31, this.anchorShortTitle);
      LinkedHashMap anchorItem = this.anchorItem;
      // A null anchorItem adds 0 before the multiply.
      hash = (hash + (anchorItem != null ? anchorItem.hashCode() : 0)) * 31;
      hash = app.util.HashUtils.i(this.pinCuid, hash, 31);
      hash = app.util.HashUtils.k(app.util.HashUtils.i(this.pinIndex, hash, 31), 31, this.pinApplied);
      // pinSkipReason's hash is added last, with no multiply after it.
      return this.pinSkipReason.hashCode() + hash;
   }

   @Override
   public final String toString() {
      // The output reads like FeedPlatformSpec(feedType=…, feedMode=…, feedAlgo=…,
      // feedPageSize=20, …, pinSkipReason=…). Null fields print as "null" through
      // StringBuilder.append.
      StringBuilder builder = new StringBuilder("FeedPlatformSpec(feedType=");
      builder.append(this.feedType);
      builder.append(", feedMode=");
      builder.append(this.feedMode);
      builder.append(", feedAlgo=");
      builder.append(this.feedAlgo);
      builder.append(", feedPageSize=");
      builder.append(this.feedPageSize);
      builder.append(", feedBrowsePageSize=");
      builder.append(this.feedBrowsePageSize);
      builder.append(", feedExpandPageSize=");
      builder.append(this.feedExpandPageSize);
      builder.append(", feedPrefetchThreshold=");
      builder.append(this.feedPrefetchThreshold);
      builder.append(", feedOrder=");
      builder.append(this.feedOrder);
      builder.append(", anchorTopicId=");
      builder.append(this.anchorTopicId);
      builder.append(", anchorIndex=");
      builder.append(this.anchorIndex);
      builder.append(", itemsPrev=");
      builder.append(this.itemsPrev);
      builder.append(", items=");
      builder.append(this.items);
      builder.append(", hasMorePrev=");
      builder.append(this.hasMorePrev);
      builder.append(", hasMoreNext=");
      builder.append(this.hasMoreNext);
      builder.append(", expandDirection=");
      builder.append(this.expandDirection);
      builder.append(", anchorTitle=");
      builder.append(this.anchorTitle);
      builder.append(", anchorShortTitle=");
      builder.append(this.anchorShortTitle);
      builder.append(", anchorItem=");
      builder.append(this.anchorItem);
      builder.append(", pinCuid=");
      builder.append(this.pinCuid);
      builder.append(", pinIndex=");
      builder.append(this.pinIndex);
      builder.append(", pinApplied=");
      builder.append(this.pinApplied);
      builder.append(", pinSkipReason=");
      builder.append(this.pinSkipReason);
      builder.append(')');
      return builder.toString();
   }
}
