/*
 * Holds one parsed topic page as plain public final fields, filled once by the constructor.
 * sameContent is the only logic: it decides whether two parsed pages show the same thing by
 * comparing thirteen fields and ignoring the other seven. The lists and maps are stored as passed
 * in, so their contents can still change after construction.
 */
package app.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

/** One topic page as TopicParser.parseTopic reads it: the header, the root messages and their flags. */
public final class ParsedTopic {
    public final int cuid;
    public final String anchorPosition;
    public final String topicTitle;
    public final String topicShortTitle;
    public final String coverUrl;
    public final float coverAspectRatio;
    public final String headerSubtitle;
    public final ArrayList validRoots;
    public final LinkedHashMap likeResults;
    public final LinkedHashMap expandResults;
    public final LinkedHashMap collectResults;
    public final LinkedHashMap hateResults;
    public final String anchorReturnPosition;
    public final int maxReplyWords;
    /**
     * Boxed, so null is a state separate from true and false, and sameContent treats two nulls as
     * equal.
     */
    public final Boolean isCollected;
    public final boolean replyTitle;
    public final String browseToken;
    public final String pageCursor;
    public final long snapshotExpiresAt;
    public final int mainContextRevision;

    public ParsedTopic(int cuid, String anchorPosition, String topicTitle, String topicShortTitle, String coverUrl,
            float coverAspectRatio, String headerSubtitle, ArrayList validRoots, LinkedHashMap likeResults,
            LinkedHashMap expandResults, LinkedHashMap collectResults, LinkedHashMap hateResults,
            String anchorReturnPosition, int maxReplyWords, Boolean isCollected, boolean replyTitle, String browseToken,
            String pageCursor, long snapshotExpiresAt, int mainContextRevision) {
        this.cuid = cuid;
        this.anchorPosition = anchorPosition;
        this.topicTitle = topicTitle;
        this.topicShortTitle = topicShortTitle;
        this.coverUrl = coverUrl;
        this.coverAspectRatio = coverAspectRatio;
        this.headerSubtitle = headerSubtitle;
        // The four maps and validRoots are kept by reference, not copied. A caller that later
        // changes the collection it passed in also changes this topic and what sameContent
        // compares.
        this.validRoots = validRoots;
        this.likeResults = likeResults;
        this.expandResults = expandResults;
        this.collectResults = collectResults;
        this.hateResults = hateResults;
        this.anchorReturnPosition = anchorReturnPosition;
        this.maxReplyWords = maxReplyWords;
        this.isCollected = isCollected;
        this.replyTitle = replyTitle;
        this.browseToken = browseToken;
        this.pageCursor = pageCursor;
        this.snapshotExpiresAt = snapshotExpiresAt;
        this.mainContextRevision = mainContextRevision;
    }

    /** The same topic showing the same thing: tokens, cursors and expiry are left out. */
    public boolean sameContent(ParsedTopic other) {
        // other must be non-null, or reading other.cuid throws NullPointerException. Besides
        // browseToken, pageCursor and snapshotExpiresAt, this also skips anchorReturnPosition,
        // maxReplyWords, replyTitle and mainContextRevision. Float.compare treats NaN as equal to
        // NaN but 0.0f as different from -0.0f. The collections compare element by element through
        // each element's equals.
        return cuid == other.cuid && Objects.equals(anchorPosition, other.anchorPosition)
                && Objects.equals(topicTitle, other.topicTitle) && Objects.equals(headerSubtitle, other.headerSubtitle)
                && Objects.equals(topicShortTitle, other.topicShortTitle) && Objects.equals(coverUrl, other.coverUrl)
                && Float.compare(coverAspectRatio, other.coverAspectRatio) == 0
                && Objects.equals(validRoots, other.validRoots) && Objects.equals(likeResults, other.likeResults)
                && Objects.equals(expandResults, other.expandResults) && Objects.equals(collectResults, other.collectResults)
                && Objects.equals(hateResults, other.hateResults) && Objects.equals(isCollected, other.isCollected);
    }
}
