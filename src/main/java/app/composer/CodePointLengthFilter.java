/*
 * Limits the composer's text to maxCodePoints Unicode code points rather than chars, so a
 * surrogate pair counts once. On each edit it measures the text that survives the replacement and
 * works out how many code points the incoming text may add. It then accepts the text, rejects it
 * or cuts it. A cut that would split an emoji segment moves back to that segment's start.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import app.emoji.EmojiManager;
import app.emoji.EmojiSegmenter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public final class CodePointLengthFilter implements InputFilter {
    /**
     * Counted in code points, not UTF-16 chars.
     */
    public final int maxCodePoints;
    public final CommentInputView owner;

    public CodePointLengthFilter(int i, CommentInputView commentInputView) {
        this.maxCodePoints = i;
        this.owner = commentInputView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result;
        CommentInputView inputView = this.owner;
        Intrinsics.checkNotNullParameter(inputView, "this$0");
        Intrinsics.checkNotNull(dest);
        String keptText = androidx.activity.result.d_2.m(dest.subSequence(0, dstart).toString(), dest.subSequence(dend, dest.length()).toString());
        int keptLen = keptText.codePointCount(0, keptText.length());
        int remaining = this.maxCodePoints - keptLen;
        // An empty result blocks the whole insertion when the kept text already fills or exceeds
        // the limit.
        if (remaining <= 0) {
            result = "";
        } else {
            String text = source.subSequence(start, end).toString();
            int incomingLen = text.codePointCount(0, text.length());
            if (incomingLen <= remaining) {
                // Null tells the framework to accept the source unchanged.
                result = null;
            } else {
                int limit = 0;
                int counted = 0;
                // limit ends as the char index just after remaining code points. For example,
                // remaining 2 over "a😀b" steps 1 then 2 chars, giving limit 3, so the emoji stays
                // whole.
                while (limit < text.length() && counted < remaining) {
                    limit += Character.charCount(text.codePointAt(limit));
                    counted++;
                }
                kotlin.text.Regex imageFilterRule = EmojiSegmenter.BY_OUTPUT;
                EmojiManager emojiManager = EmojiManager.INSTANCE;
                Context context = inputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Never cut through an emoji: cut before the segment that spans the limit.
                Object match = null;
                for (Object next : EmojiSegmenter.filterSegments(text, emojiManager.getTokens(context))) {
                    kotlin.ranges.IntProgression range = (kotlin.ranges.IntRange) next;
                    // A segment spans the limit when it starts before it and ends after it;
                    // getLast is inclusive, hence the +1.
                    if (range.getFirst() < limit && range.getLast() + 1 > limit) {
                        match = next;
                        break;
                    }
                }
                kotlin.ranges.IntProgression segment = (kotlin.ranges.IntRange) match;
                String substring = text.substring(0, segment != null ? segment.getFirst() : limit);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                return substring;
            }
        }
        return result;
    }

}
