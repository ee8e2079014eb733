/*
 * Captures the inputs of one topic load together with its controller. When invoked with that
 * load's Result, it posts a TopicLoadTask carrying the Result and every captured value to the UI
 * thread. anchorId and prefetchDirection are checked for null first, so a bad capture fails on the
 * calling thread before anything is posted.
 */
package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PeekRetryAction implements kotlin.jvm.functions.Function1 {
    public final int $count;
    public final ParsedTopic $direction;
    public final app.json.JsonObject $anchor;
    public final ArrayList $entries;
    public final String $sourceText;
    public final Integer $position;
    public final String $anchorId;
    public final Side $prefetchDirection;
    public final int $startIndex;
    public final long $timestamp;
    public final String $targetId;
    public final MessageReplyPeekViewController this$0;

    /**
     * Constructor arguments are positional and do not follow field order. In order they are: the
     * start index, the count, the timestamp, the target id, the anchor, the entries, the
     * direction, the source text, the position, the anchor id and the prefetch direction.
     */
    public PeekRetryAction(MessageReplyPeekViewController replyActivity, int first, int second, long third, String fourth, app.json.JsonObject fifth, ArrayList sixth, ParsedTopic seventh, String eighth, Integer ninth, String tenth, Side eleventh) {
        this.this$0 = replyActivity;
        this.$startIndex = first;
        this.$count = second;
        this.$timestamp = third;
        this.$targetId = fourth;
        this.$anchor = fifth;
        this.$entries = sixth;
        this.$direction = seventh;
        this.$sourceText = eighth;
        this.$position = ninth;
        this.$anchorId = tenth;
        this.$prefetchDirection = eleventh;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(this.this$0, "this$0");
        String targetId = this.$targetId;
        ArrayList entries = this.$entries;
        String sourceText = this.$sourceText;
        String anchorId = this.$anchorId;
        Intrinsics.checkNotNullParameter(anchorId, "$anchorId");
        Side prefetchDirection = this.$prefetchDirection;
        Intrinsics.checkNotNullParameter(prefetchDirection, "$prefetchDirection");
        ParsedTopic direction = this.$direction;
        Integer position = this.$position;
        // TopicLoadTask takes the Result third, between count and timestamp, and takes the
        // direction before sourceText. Keep this order in step if either class changes.
        this.this$0.runOnUiThread(new TopicLoadTask(this.this$0, this.$startIndex, this.$count, result, this.$timestamp, targetId, this.$anchor, entries, direction, sourceText, position, anchorId, prefetchDirection));
        return kotlin.Unit.INSTANCE;
    }
}
