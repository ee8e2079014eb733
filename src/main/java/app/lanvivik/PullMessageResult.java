/*
 * Bundles everything one message pull returns into a single immutable value: the message list,
 * five result maps, counters, title and background strings, history paging values, title
 * collections and feed neighbour values. The constructor only stores its arguments and null-checks
 * six of them. equals and hashCode both read all 46 fields in declaration order, using comparisons
 * that agree with each other, so equal results hash alike. toString prints two constant entries
 * and then every field under a literal label.
 */
package app.lanvivik;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;

public final class PullMessageResult {

    /**
     * Required non-null by the constructor. It is compared with areEqual and hashed through
     * List.hashCode, so element order matters.
     */
    public final List messageList;

    /**
     * These five maps, like titles and reverseTitles, are not null-checked. equals and hashCode
     * call methods on them directly, so each must be non-null for those methods to return.
     */
    public final LinkedHashMap likeResult;

    public final LinkedHashMap expandResult;

    public final LinkedHashMap msgCollectResult;

    public final LinkedHashMap msgShareResult;

    public final LinkedHashMap msgHateResult;

    /**
     * Plain int counters compared with != and folded into the hash. There is no range check, so
     * negative values are kept as given.
     */
    public final int newLikes;

    public final int newReplies;

    public final int cuClick;

    /**
     * Four required strings. A null for any of them is rejected in the constructor under the label
     * shown in its check.
     */
    public final String title;

    public final String shortTitle;

    public final String titleColor;

    public final String bgUrl;

    /**
     * firstShow through theNum are nine plain ints compared one by one. None is validated, and all
     * take part in equals and hashCode.
     */
    public final int firstShow;

    public final int coverPickHint;

    public final int rank;

    public final int navigateNew;

    public final int topicId;

    public final int currentCuid;

    public final int msgAnchorCuid;

    public final int initialLp;

    public final int theNum;

    public final boolean firstVisit;

    /**
     * One of the two fields that may be null. equals uses the null-tolerant areEqual, and hashCode
     * substitutes 0 for null.
     */
    public final String ntLastPosition;

    /**
     * alreadyTop and alreadyBottom are independent flags, and nothing here stops both from being
     * true at once.
     */
    public final boolean alreadyTop;

    public final boolean alreadyBottom;

    /**
     * Stored as given, with no check that replyRemaining stays within maxReplyPerDay or that any
     * of these is non-negative.
     */
    public final int jubaoRemaining;

    public final int maxReplyWords;

    public final int maxReplyPerDay;

    public final int replyRemaining;

    public final int likeCount;

    public final String identity;

    /**
     * Boxed so it can be null. Because it is compared as a Double, NaN equals NaN here, while 0.0
     * and -0.0 compare unequal; Double.hashCode follows the same rule.
     */
    public final Double lastLoadedHistoryTimestamp;

    public final boolean canLoadMoreHistory;

    public final String positionToUse;

    /**
     * Compared with ArrayList.equals, so the same titles in a different order make two results
     * unequal.
     */
    public final ArrayList titles;

    /**
     * Compared with Map.equals, which ignores insertion order. For example, {a=1, b=2} and {b=2,
     * a=1} are equal and hash alike.
     */
    public final LinkedHashMap reverseTitles;

    public final int cuidVersion;

    public final int bcpyz;

    public final String privacyVersion;

    public final int latestTopicNum;

    /**
     * fromRecommendFeed and the four feed ints are the last fields, and the last to be compared,
     * hashed and printed.
     */
    public final boolean fromRecommendFeed;

    /**
     * feedHasMorePrev and feedHasMoreNext are ints rather than booleans, so any value, not just 0
     * or 1, is kept and compared.
     */
    public final int feedHasMorePrev;

    public final int feedHasMoreNext;

    public final int feedPrevTopicId;

    public final int feedNextTopicId;

    /**
     * Stores each argument as given. Lists and maps are kept by reference, so later changes the
     * caller makes to them change what equals, hashCode and toString see.
     */
    public PullMessageResult(List messageList, LinkedHashMap likeResult, LinkedHashMap expandResult, LinkedHashMap msgCollectResult, LinkedHashMap msgShareResult, LinkedHashMap msgHateResult, int newLikes, int newReplies, int cuClick, String title, String shortTitle, String titleColor, String bgUrl, int firstShow, int coverPickHint, int rank, int navigateNew, int topicId, int currentCuid, int msgAnchorCuid, int initialLp, int theNum, boolean firstVisit, String ntLastPosition, boolean alreadyTop, boolean alreadyBottom, int jubaoRemaining, int maxReplyWords, int maxReplyPerDay, int replyRemaining, int likeCount, String identity, Double lastLoadedHistoryTimestamp, boolean canLoadMoreHistory, String positionToUse, ArrayList titles, LinkedHashMap reverseTitles, int cuidVersion, int bcpyz, String privacyVersion, int latestTopicNum, boolean fromRecommendFeed, int feedHasMorePrev, int feedHasMoreNext, int feedPrevTopicId, int feedNextTopicId)
    {
        // Only these six arguments are checked. Each check throws with the given label, and some
        // labels differ in case from the parameter name.
        Intrinsics.checkNotNullParameter(messageList, "messageList");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(shortTitle, "shortTitle");
        Intrinsics.checkNotNullParameter(titleColor, "titlecolor");
        Intrinsics.checkNotNullParameter(bgUrl, "bgurl");
        Intrinsics.checkNotNullParameter(privacyVersion, "privacyversion");
        this.messageList = messageList;
        this.likeResult = likeResult;
        this.expandResult = expandResult;
        this.msgCollectResult = msgCollectResult;
        this.msgShareResult = msgShareResult;
        this.msgHateResult = msgHateResult;
        this.newLikes = newLikes;
        this.newReplies = newReplies;
        this.cuClick = cuClick;
        this.title = title;
        this.shortTitle = shortTitle;
        this.titleColor = titleColor;
        this.bgUrl = bgUrl;
        this.firstShow = firstShow;
        this.coverPickHint = coverPickHint;
        this.rank = rank;
        this.navigateNew = navigateNew;
        this.topicId = topicId;
        this.currentCuid = currentCuid;
        this.msgAnchorCuid = msgAnchorCuid;
        this.initialLp = initialLp;
        this.theNum = theNum;
        this.firstVisit = firstVisit;
        this.ntLastPosition = ntLastPosition;
        this.alreadyTop = alreadyTop;
        this.alreadyBottom = alreadyBottom;
        this.jubaoRemaining = jubaoRemaining;
        this.maxReplyWords = maxReplyWords;
        this.maxReplyPerDay = maxReplyPerDay;
        this.replyRemaining = replyRemaining;
        this.likeCount = likeCount;
        this.identity = identity;
        this.lastLoadedHistoryTimestamp = lastLoadedHistoryTimestamp;
        this.canLoadMoreHistory = canLoadMoreHistory;
        this.positionToUse = positionToUse;
        this.titles = titles;
        this.reverseTitles = reverseTitles;
        this.cuidVersion = cuidVersion;
        this.bcpyz = bcpyz;
        this.privacyVersion = privacyVersion;
        this.latestTopicNum = latestTopicNum;
        this.fromRecommendFeed = fromRecommendFeed;
        this.feedHasMorePrev = feedHasMorePrev;
        this.feedHasMoreNext = feedHasMoreNext;
        this.feedPrevTopicId = feedPrevTopicId;
        this.feedNextTopicId = feedNextTopicId;
    }

    /**
     * Field-by-field value equality that stops at the first mismatch. The list and the maps are
     * compared before any of the cheap int checks run.
     */
    @Override
    public final boolean equals(Object obj)
    {
        PullMessageResult pullMessageResult;
        // The same instance returns true at once, without comparing any fields.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof PullMessageResult)) {
            return false;
        }
        pullMessageResult = (PullMessageResult) obj;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        // Each remaining check returns false at the first differing field, in declaration order.
        // Equality requires every field to match.
        if (!Intrinsics.areEqual((Object) this.messageList, (Object) pullMessageResult.messageList)) {
            return false;
        }
        if (!this.likeResult.equals(pullMessageResult.likeResult)) {
            return false;
        }
        if (!this.expandResult.equals(pullMessageResult.expandResult)) {
            return false;
        }
        if (!this.msgCollectResult.equals(pullMessageResult.msgCollectResult)) {
            return false;
        }
        if (!this.msgShareResult.equals(pullMessageResult.msgShareResult)) {
            return false;
        }
        if (!this.msgHateResult.equals(pullMessageResult.msgHateResult)) {
            return false;
        }
        if (this.newLikes != pullMessageResult.newLikes) {
            return false;
        }
        if (this.newReplies != pullMessageResult.newReplies) {
            return false;
        }
        if (this.cuClick != pullMessageResult.cuClick) {
            return false;
        }
        // Strings use areEqual, which also treats two nulls as equal, although the constructor
        // already rules out null for these four.
        if (!Intrinsics.areEqual((Object) this.title, (Object) pullMessageResult.title)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.shortTitle, (Object) pullMessageResult.shortTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.titleColor, (Object) pullMessageResult.titleColor)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.bgUrl, (Object) pullMessageResult.bgUrl)) {
            return false;
        }
        if (this.firstShow != pullMessageResult.firstShow) {
            return false;
        }
        if (this.coverPickHint != pullMessageResult.coverPickHint) {
            return false;
        }
        if (this.rank != pullMessageResult.rank) {
            return false;
        }
        if (this.navigateNew != pullMessageResult.navigateNew) {
            return false;
        }
        if (this.topicId != pullMessageResult.topicId) {
            return false;
        }
        if (this.currentCuid != pullMessageResult.currentCuid) {
            return false;
        }
        if (this.msgAnchorCuid != pullMessageResult.msgAnchorCuid) {
            return false;
        }
        if (this.initialLp != pullMessageResult.initialLp) {
            return false;
        }
        if (this.theNum != pullMessageResult.theNum) {
            return false;
        }
        if (this.firstVisit != pullMessageResult.firstVisit) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.ntLastPosition, (Object) pullMessageResult.ntLastPosition)) {
            return false;
        }
        if (this.alreadyTop != pullMessageResult.alreadyTop) {
            return false;
        }
        if (this.alreadyBottom != pullMessageResult.alreadyBottom) {
            return false;
        }
        if (this.jubaoRemaining != pullMessageResult.jubaoRemaining) {
            return false;
        }
        if (this.maxReplyWords != pullMessageResult.maxReplyWords) {
            return false;
        }
        if (this.maxReplyPerDay != pullMessageResult.maxReplyPerDay) {
            return false;
        }
        if (this.replyRemaining != pullMessageResult.replyRemaining) {
            return false;
        }
        if (this.likeCount != pullMessageResult.likeCount) {
            return false;
        }
        // identity and positionToUse are compared with String.equals on this object's value. Only
        // the receiver's field must be non-null; a null on the other side simply compares unequal.
        if (!this.identity.equals(pullMessageResult.identity)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.lastLoadedHistoryTimestamp, (Object) pullMessageResult.lastLoadedHistoryTimestamp)) {
            return false;
        }
        if (this.canLoadMoreHistory != pullMessageResult.canLoadMoreHistory) {
            return false;
        }
        if (!this.positionToUse.equals(pullMessageResult.positionToUse)) {
            return false;
        }
        if (!this.titles.equals(pullMessageResult.titles)) {
            return false;
        }
        if (!this.reverseTitles.equals(pullMessageResult.reverseTitles)) {
            return false;
        }
        if (this.cuidVersion != pullMessageResult.cuidVersion) {
            return false;
        }
        if (this.bcpyz != pullMessageResult.bcpyz) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.privacyVersion, (Object) pullMessageResult.privacyVersion)) {
            return false;
        }
        if (this.latestTopicNum != pullMessageResult.latestTopicNum) {
            return false;
        }
        if (this.fromRecommendFeed != pullMessageResult.fromRecommendFeed) {
            return false;
        }
        if (this.feedHasMorePrev != pullMessageResult.feedHasMorePrev) {
            return false;
        }
        if (this.feedHasMoreNext != pullMessageResult.feedHasMoreNext) {
            return false;
        }
        if (this.feedPrevTopicId != pullMessageResult.feedPrevTopicId) {
            return false;
        }
        if (this.feedNextTopicId != pullMessageResult.feedNextTopicId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Hash of the constant shouldRedirect flag and the null redirectIntent.
        int result = Boolean.hashCode(false) * 961;
        // Boolean.hashCode(false) is 1237, so the seed is 1237 × 961 = 1,188,757. With an empty
        // messageList (hash 1), the running value becomes 1,188,758 × 31 = 36,851,498. Empty maps
        // (hash 0) then give 1,142,396,438, and then 35,414,289,578, which wraps in int arithmetic
        // to 1,054,551,210.
        result = (this.messageList.hashCode() + result) * 31;
        result = (this.likeResult.hashCode() + result) * 31;
        result = (this.expandResult.hashCode() + result) * 31;
        result = (this.msgCollectResult.hashCode() + result) * 31;
        result = (this.msgShareResult.hashCode() + result) * 31;
        result = (this.msgHateResult.hashCode() + result) * 31;
        // The HashUtils helpers fold one field at a time with multiplier 31. combineInt takes the
        // field first, while combineString and combineBoolean take the running result first.
        result = HashUtils.combineInt(this.newLikes, result, 31);
        result = HashUtils.combineInt(this.newReplies, result, 31);
        result = HashUtils.combineInt(this.cuClick, result, 31);
        result = HashUtils.combineString(result, 31, this.title);
        result = HashUtils.combineString(result, 31, this.shortTitle);
        result = HashUtils.combineString(result, 31, this.titleColor);
        result = HashUtils.combineString(result, 31, this.bgUrl);
        result = HashUtils.combineInt(this.firstShow, result, 31);
        result = HashUtils.combineInt(this.coverPickHint, result, 31);
        result = HashUtils.combineInt(this.rank, result, 31);
        result = HashUtils.combineInt(this.navigateNew, result, 31);
        result = HashUtils.combineInt(this.topicId, result, 31);
        result = HashUtils.combineInt(this.currentCuid, result, 31);
        result = HashUtils.combineInt(this.msgAnchorCuid, result, 31);
        result = HashUtils.combineInt(this.initialLp, result, 31);
        result = HashUtils.combineInt(this.theNum, result, 31);
        result = HashUtils.combineBoolean(result, 31, this.firstVisit);
        String ntLastPosition = this.ntLastPosition;
        // This nullable field is handled inline: a null ntLastPosition contributes 0 before the
        // multiply.
        result = (result + (ntLastPosition == null ? 0 : ntLastPosition.hashCode())) * 31;
        result = HashUtils.combineBoolean(result, 31, this.alreadyTop);
        result = HashUtils.combineBoolean(result, 31, this.alreadyBottom);
        result = HashUtils.combineInt(this.jubaoRemaining, result, 31);
        result = HashUtils.combineInt(this.maxReplyWords, result, 31);
        result = HashUtils.combineInt(this.maxReplyPerDay, result, 31);
        result = HashUtils.combineInt(this.replyRemaining, result, 31);
        result = HashUtils.combineInt(this.likeCount, result, 31);
        result = HashUtils.combineString(result, 31, this.identity);
        Double lastLoadedHistoryTimestamp = this.lastLoadedHistoryTimestamp;
        // Double.hashCode folds the 64-bit pattern into 32 bits, which is consistent with the
        // Double.equals used by equals.
        result = (result + (lastLoadedHistoryTimestamp != null ? lastLoadedHistoryTimestamp.hashCode() : 0)) * 31;
        result = HashUtils.combineBoolean(result, 31, this.canLoadMoreHistory);
        result = HashUtils.combineString(result, 31, this.positionToUse);
        // List.hashCode depends on element order and Map.hashCode does not, which matches how
        // equals treats titles and reverseTitles.
        result = (this.titles.hashCode() + result) * 31;
        result = (this.reverseTitles.hashCode() + result) * 31;
        result = HashUtils.combineInt(this.cuidVersion, result, 31);
        result = HashUtils.combineInt(this.bcpyz, result, 31);
        result = HashUtils.combineString(result, 31, this.privacyVersion);
        result = HashUtils.combineInt(this.latestTopicNum, result, 31);
        result = HashUtils.combineBoolean(result, 31, this.fromRecommendFeed);
        result = HashUtils.combineInt(this.feedHasMorePrev, result, 31);
        result = HashUtils.combineInt(this.feedHasMoreNext, result, 31);
        result = HashUtils.combineInt(this.feedPrevTopicId, result, 31);
        // The last field is added without a further multiply. For example, a feedNextTopicId of 7
        // adds exactly 7 to the folded value.
        return Integer.hashCode(this.feedNextTopicId) + result;
    }

    @Override
    public final String toString()
    {
        // Output starts with shouldRedirect=false and redirectIntent=null, written as constants,
        // then lists every field in declaration order.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PullMessageResult(shouldRedirect=");
        stringBuilder.append(false);
        stringBuilder.append(", redirectIntent=");
        stringBuilder.append((Object) null);
        stringBuilder.append(", messageList=");
        stringBuilder.append(this.messageList);
        // Labels are literal text, and several differ from the field names, such as likeresult,
        // topic_id and ntlastposition. Renaming a field therefore leaves its printed label
        // unchanged.
        stringBuilder.append(", likeresult=");
        stringBuilder.append(this.likeResult);
        stringBuilder.append(", expandresult=");
        stringBuilder.append(this.expandResult);
        stringBuilder.append(", msgcollectresult=");
        stringBuilder.append(this.msgCollectResult);
        stringBuilder.append(", msgshareresult=");
        stringBuilder.append(this.msgShareResult);
        stringBuilder.append(", msghateresult=");
        stringBuilder.append(this.msgHateResult);
        stringBuilder.append(", newlikes=");
        stringBuilder.append(this.newLikes);
        stringBuilder.append(", newreplies=");
        stringBuilder.append(this.newReplies);
        stringBuilder.append(", cuclick=");
        stringBuilder.append(this.cuClick);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", shortTitle=");
        stringBuilder.append(this.shortTitle);
        stringBuilder.append(", titlecolor=");
        stringBuilder.append(this.titleColor);
        stringBuilder.append(", bgurl=");
        stringBuilder.append(this.bgUrl);
        stringBuilder.append(", firstshow=");
        stringBuilder.append(this.firstShow);
        stringBuilder.append(", coverPickHint=");
        stringBuilder.append(this.coverPickHint);
        stringBuilder.append(", rank=");
        stringBuilder.append(this.rank);
        stringBuilder.append(", navigatenew=");
        stringBuilder.append(this.navigateNew);
        stringBuilder.append(", topic_id=");
        stringBuilder.append(this.topicId);
        stringBuilder.append(", currentcuid=");
        stringBuilder.append(this.currentCuid);
        stringBuilder.append(", msganchorcuid=");
        stringBuilder.append(this.msgAnchorCuid);
        stringBuilder.append(", initiallp=");
        stringBuilder.append(this.initialLp);
        stringBuilder.append(", thenum=");
        stringBuilder.append(this.theNum);
        stringBuilder.append(", firstvisit=");
        stringBuilder.append(this.firstVisit);
        stringBuilder.append(", ntlastposition=");
        stringBuilder.append(this.ntLastPosition);
        stringBuilder.append(", alreadyTop=");
        stringBuilder.append(this.alreadyTop);
        stringBuilder.append(", alreadyBottom=");
        stringBuilder.append(this.alreadyBottom);
        stringBuilder.append(", jubaoremaining=");
        stringBuilder.append(this.jubaoRemaining);
        stringBuilder.append(", maxReplyWords=");
        stringBuilder.append(this.maxReplyWords);
        stringBuilder.append(", maxReplyPerDay=");
        stringBuilder.append(this.maxReplyPerDay);
        stringBuilder.append(", replyRemaining=");
        stringBuilder.append(this.replyRemaining);
        stringBuilder.append(", likeCount=");
        stringBuilder.append(this.likeCount);
        stringBuilder.append(", identity=");
        stringBuilder.append(this.identity);
        stringBuilder.append(", lastLoadedHistoryTimestamp=");
        stringBuilder.append(this.lastLoadedHistoryTimestamp);
        stringBuilder.append(", canLoadMoreHistory=");
        stringBuilder.append(this.canLoadMoreHistory);
        stringBuilder.append(", positionToUse=");
        stringBuilder.append(this.positionToUse);
        stringBuilder.append(", titles=");
        stringBuilder.append(this.titles);
        stringBuilder.append(", reversetitles=");
        stringBuilder.append(this.reverseTitles);
        stringBuilder.append(", cuidversion=");
        stringBuilder.append(this.cuidVersion);
        stringBuilder.append(", bcpyz=");
        stringBuilder.append(this.bcpyz);
        stringBuilder.append(", privacyversion=");
        stringBuilder.append(this.privacyVersion);
        stringBuilder.append(", latestTopicNum=");
        stringBuilder.append(this.latestTopicNum);
        stringBuilder.append(", fromRecommendFeed=");
        stringBuilder.append(this.fromRecommendFeed);
        stringBuilder.append(", feedHasMorePrev=");
        stringBuilder.append(this.feedHasMorePrev);
        stringBuilder.append(", feedHasMoreNext=");
        stringBuilder.append(this.feedHasMoreNext);
        stringBuilder.append(", feedPrevTopicId=");
        stringBuilder.append(this.feedPrevTopicId);
        stringBuilder.append(", feedNextTopicId=");
        stringBuilder.append(this.feedNextTopicId);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
