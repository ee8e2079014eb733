/*
 * Feeds the composer's input edits into its TypingStats, classifying inserted text as typed or
 * pasted and counting deletions. beforeTextChanged records how many code points the edit will
 * remove. onTextChanged uses that figure together with the inserted text and then clears it, so
 * the two calls work as a pair. Edits made while the owner is suppressing text changes add nothing
 * to the stats. Every change still refreshes the input height and the send button, and also the
 * counter when a trigger was given.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

public final class InputStatsWatcher implements TextWatcher {
    /**
     * Only its presence matters: a non-null value turns on counter updates.
     */
    public final Integer trigger;
    /**
     * Code points about to be removed, carried from beforeTextChanged to onTextChanged.
     */
    public int pendingDelta;
    public final CommentInputView owner;

    public InputStatsWatcher(CommentInputView commentInputView, Integer num) {
        this.owner = commentInputView;
        this.trigger = num;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int codePointCount;
        // Bounds are checked so that a bad start or count yields 0 instead of an exception.
        if (!this.owner.isSuppressingTextChange && charSequence != null && start >= 0 && count > 0 && start <= charSequence.length() - count) {
            codePointCount = Character.codePointCount(charSequence, start, count + start);
            this.pendingDelta = codePointCount;
        } else {
            codePointCount = 0;
            this.pendingDelta = codePointCount;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CharSequence text = charSequence;
        this.owner.updateInputHeight();
        if (this.trigger != null) {
            this.owner.updateCounter();
        }
        if (!this.owner.isSuppressingTextChange && (count > 0 || before > 0) && text != null) {
            // The inserted text is the new range from start to start+count; out-of-range values
            // give an empty string.
            String str = count <= 0 || start < 0 || start > text.length() - count
                    ? ""
                    : text.subSequence(start, count + start).toString();
            int removedCodePoints = this.pendingDelta;
            TypingStats stats = this.owner.creationStats;
            Intrinsics.checkNotNullParameter(str, "text");
            long now = System.currentTimeMillis();
            // firstInputTime is set once, by the first edit that inserts or removes anything.
            if (stats.firstInputTime == 0L && (str.length() > 0 || removedCodePoints > 0)) {
                stats.firstInputTime = now;
            }
            stats.deletedChars += removedCodePoints < 0 ? 0 : removedCodePoints;
            // After a paste, deletions also count toward charsAfterPaste.
            if (stats.lastPasteTime > 0L && removedCodePoints > 0) {
                stats.charsAfterPaste += removedCodePoints;
            }
            if (str.length() != 0) {
                // A lone newline counts as neither typed nor pasted.
                if (!str.equals("\n")) {
                    int codePoints = str.codePointCount(0, str.length());
                    // A menu paste or an insert of 15 or more code points counts as pasted.
                    if (stats.pastePending || codePoints >= 15) {
                        stats.pastePending = false;
                        stats.prefilled = false;
                        stats.pasted = true;
                        stats.pasteCount++;
                        stats.pastedChars += codePoints;
                        stats.maxChars = Math.max(stats.maxChars, codePoints);
                        stats.lastPasteTime = now;
                        if (stats.firstPasteDelay == null) {
                            stats.firstPasteDelay = M4.d_2.w(now - stats.sessionStart);
                        }
                    } else {
                        stats.prefilled = false;
                        stats.typed = true;
                        stats.typedChars += codePoints;
                        if (stats.lastPasteTime > 0L) {
                            stats.charsAfterPaste += codePoints;
                        }
                    }
                }
            }
        }
        // Cleared on every change, including suppressed ones, so a stale count never reaches the
        // next edit.
        this.pendingDelta = 0;
        this.owner.updateSendEnabled();
    }

}
