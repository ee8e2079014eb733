/*
 * EditText that flags pastes made through its context menu in the host's TypingStats before the
 * platform handles them. The pastePending flag makes InputStatsWatcher count the next insertion as
 * pasted, whatever its length.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.content.Context;

import app.emoji.EmojiEditText;
import kotlin.jvm.internal.Intrinsics;

public final class PasteAwareEditText extends EmojiEditText {
    public final CommentInputView host;

    public PasteAwareEditText(CommentInputView commentInputView, Context context) {
        super(context);
        this.host = commentInputView;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        if (id == 16908322 || id == 16908337) {
            // Paste or paste-as-plain-text: mark the coming text change as pasted.
            TypingStats stats = this.host.creationStats;
            stats.prefilled = false;
            stats.pasted = true;
            stats.pastePending = true;
        }
        // The menu action still runs normally; the stats are set beforehand so that onTextChanged
        // sees the flag.
        return super.onTextContextMenuItem(id);
    }

}
