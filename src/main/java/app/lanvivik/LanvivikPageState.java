/*
 * Holds one parsed topic page as final fields that are set once and never changed. The constructor
 * stores each argument under its parsed name, then points a second set of fields at many of the
 * same values under the names the fetch step reads. Both sets therefore share the same list and
 * map objects rather than copies. The only computed value is autoOpen. Fields such as title,
 * shortTitle, cuid and identity exist only under their parsed names.
 */
package app.lanvivik;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed pullbottom2 page of a topic, as LanvivikPageLoader reads it from the answer. The
 * fetch step (LanvivikFetchCoroutine) applies it to the controller under its own names, which
 * the second block of fields gives.
 */
public final class LanvivikPageState {
    /**
     * This list object is also reachable as messages, so any change made through one name shows
     * through the other.
     */
    public final List<LanvivikItem> displayList;
    /**
     * These five maps are kept by reference as raw LinkedHashMaps and reappear as countMap through
     * thirdExtraMap, in this order.
     */
    public final LinkedHashMap likes;
    public final LinkedHashMap others;
    public final LinkedHashMap collects;
    public final LinkedHashMap shares;
    public final LinkedHashMap hates;
    public final int newLikes;
    public final int newReplies;
    public final int cuClick;
    public final String title;
    public final String shortTitle;
    public final String titleColor;
    public final String bgUrl;
    public final int firstShow;
    public final int coverPickHint;
    public final int rank;
    public final int navigateNew;
    public final int topicId;
    public final int cuid;
    public final int msgAnchorCuid;
    public final int initialLp;
    public final int theNum;
    public final boolean firstVisit;
    public final String lastPosition;
    public final boolean alreadyTop;
    public final boolean alreadyBottom;
    public final int jubaoRemaining;
    public final int maxReplyWords;
    public final int maxReplyPerDay;
    public final int replyRemaining;
    public final int totalLikes;
    public final String identity;
    /**
     * Boxed, so it can be null, while the int and boolean fields always carry a value.
     */
    public final Double oldestTime;
    public final boolean mayHaveMore;
    public final String restorePosition;
    public final List titles;
    public final LinkedHashMap titleIndex;
    public final int cuidVersion;
    public final int bcpYz;
    public final String privacyVersion;
    public final int latestTopicNum;
    public final boolean hasRecommend;
    public final int hasMorePrev;
    public final int hasMore;
    public final int prevTopicId;
    public final int nextTopicId;

    // the names the fetch step reads
    public final List<LanvivikItem> messages;
    /**
     * These are typed as Map but hold the same objects as likes, others, collects, shares and
     * hates, so code reading them cannot rely on LinkedHashMap order methods.
     */
    public final Map countMap;
    public final Map groupMap;
    public final Map firstExtraMap;
    public final Map secondExtraMap;
    public final Map thirdExtraMap;
    public final int countDelta;
    public final int secondaryCountDelta;
    public final int cuclick;
    public final String topicName;
    public final String coverUrl;
    public final int topicKind;
    public final int coverStyle;
    public final int topicFlags;
    public final int badgeCount;
    public final int userId;
    /**
     * This is the only field not passed in; the constructor derives it from msgAnchorCuid.
     */
    public final boolean autoOpen;
    public final int autoOpenTarget;
    public final int preloadFlag;
    public final int preloadStatus;
    public final boolean preloadMode;
    public final int pageLimit;
    public final int secondaryLimit;
    public final int minInputLength;
    public final int maxInputLength;
    public final int inputFlags;
    public final int bcpyzCount;
    public final LinkedHashMap titlePositions;

    /**
     * The parameters are positional and many adjacent ones are ints, so two swapped arguments
     * still compile and land in the wrong field under both names.
     */
    public LanvivikPageState(List<LanvivikItem> displayList, LinkedHashMap likes, LinkedHashMap others, LinkedHashMap collects,
            LinkedHashMap shares, LinkedHashMap hates, int newLikes, int newReplies, int cuClick, String title,
            String shortTitle, String titleColor, String bgUrl, int firstShow, int coverPickHint, int rank, int navigateNew,
            int topicId, int cuid, int msgAnchorCuid, int initialLp, int theNum, boolean firstVisit, String lastPosition,
            boolean alreadyTop, boolean alreadyBottom, int jubaoRemaining, int maxReplyWords, int maxReplyPerDay,
            int replyRemaining, int totalLikes, String identity, Double oldestTime, boolean mayHaveMore,
            String restorePosition, List titles, LinkedHashMap titleIndex, int cuidVersion, int bcpYz,
            String privacyVersion, int latestTopicNum, boolean hasRecommend, int hasMorePrev, int hasMore,
            int prevTopicId, int nextTopicId) {
        this.displayList = displayList;
        this.likes = likes;
        this.others = others;
        this.collects = collects;
        this.shares = shares;
        this.hates = hates;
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
        this.cuid = cuid;
        this.msgAnchorCuid = msgAnchorCuid;
        this.initialLp = initialLp;
        this.theNum = theNum;
        this.firstVisit = firstVisit;
        this.lastPosition = lastPosition;
        this.alreadyTop = alreadyTop;
        this.alreadyBottom = alreadyBottom;
        this.jubaoRemaining = jubaoRemaining;
        this.maxReplyWords = maxReplyWords;
        this.maxReplyPerDay = maxReplyPerDay;
        this.replyRemaining = replyRemaining;
        this.totalLikes = totalLikes;
        this.identity = identity;
        this.oldestTime = oldestTime;
        this.mayHaveMore = mayHaveMore;
        this.restorePosition = restorePosition;
        this.titles = titles;
        this.titleIndex = titleIndex;
        this.cuidVersion = cuidVersion;
        this.bcpYz = bcpYz;
        this.privacyVersion = privacyVersion;
        this.latestTopicNum = latestTopicNum;
        this.hasRecommend = hasRecommend;
        this.hasMorePrev = hasMorePrev;
        this.hasMore = hasMore;
        this.prevTopicId = prevTopicId;
        this.nextTopicId = nextTopicId;

        // TopicData order: likeresult, expandresult, msgcollect/share/hate results
        this.messages = displayList;
        // These are reference assignments: updating a count in likes is seen through countMap, and
        // the reverse also holds.
        this.countMap = likes;
        this.groupMap = others;
        this.firstExtraMap = collects;
        this.secondExtraMap = shares;
        this.thirdExtraMap = hates;
        this.countDelta = newLikes;
        this.secondaryCountDelta = newReplies;
        this.cuclick = cuClick;
        // TopicData keeps titlecolor, bgurl and firstshow where the fetch step puts these three
        this.topicName = titleColor;
        this.coverUrl = bgUrl;
        this.topicKind = firstShow;
        this.coverStyle = coverPickHint;
        this.topicFlags = rank;
        this.badgeCount = navigateNew;
        // userId takes topicId, not cuid, so code using userId is reading the topic id passed in.
        this.userId = topicId;
        // For example, msgAnchorCuid 123 gives autoOpen true and autoOpenTarget 123, while 0 or
        // any negative value gives false and the target keeps that value.
        this.autoOpen = msgAnchorCuid > 0;
        this.autoOpenTarget = msgAnchorCuid;
        this.preloadFlag = initialLp;
        this.preloadStatus = theNum;
        this.preloadMode = firstVisit;
        // The fetch step reads the reports left as pageLimit and the replies left as
        // secondaryLimit.
        this.pageLimit = jubaoRemaining;
        this.secondaryLimit = replyRemaining;
        // Here the per-day reply cap becomes minInputLength and the word cap becomes
        // maxInputLength, so changing either parameter changes what the fetch step reads under
        // these names.
        this.minInputLength = maxReplyPerDay;
        this.maxInputLength = maxReplyWords;
        this.inputFlags = totalLikes;
        this.bcpyzCount = bcpYz;
        // This is the same map as titleIndex, not a copy.
        this.titlePositions = titleIndex;
    }
}
