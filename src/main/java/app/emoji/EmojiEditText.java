/*
 * An EditText that treats each emoji token as one unit. Emoji spans from EmojiManager are rebuilt
 * over the text, backspace and forward delete remove a whole token found by findTokenRange, and
 * the caret and selection edges are pushed out of any span. It also works with the nearest
 * enclosing EmojiPanelLayout, hiding that panel on back and on touch. The inSpanUpdate flag is
 * shared state that stops onSelectionChanged from correcting a selection while spans are rewritten
 * or while it sets the selection itself. Each editing path leaves the text alone while an IME
 * composing span exists.
 */
package app.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.callbacks.EmojiInputConnection;
import app.lifecycle.ActionDispatcher;
import app.pages.DispatchRunnable;

import java.util.Set;

public class EmojiEditText extends EditText {
    public boolean inSpanUpdate;
    /**
     * Selection start after the last correction; onSelectionChanged compares a new caret with it
     * to tell which way the caret moved.
     */
    public int anchor;
    /**
     * Built on first use by the ActionDispatcher created with the context, and read back by
     * getTokens as a Set<String> of tokens.
     */
    public final kotlin.Lazy tokenCache;

    public EmojiEditText(Context context) {
        super(context, null, android.R.attr.editTextStyle);
        this.tokenCache = kotlin.LazyKt.lazy(new ActionDispatcher(1, context));
        this.addTextChangedListener(new SearchTextWatcher(this, 0));
        Editable text = this.getText();
        // Spans are applied to the initial text right away, before any edit happens.
        this.refreshSpans(text);
    }

    /**
     * Deletes a whole emoji token touching the caret when the input connection removes
     * surrounding text; the lengths are counted in code points when {@code inCodePoints} is set.
     */
    public static final boolean deleteSurroundingToken(EmojiEditText editText, int beforeLength, int afterLength, boolean inCodePoints) {
        // Only a collapsed caret outside a composing span is handled; in any other case nothing is
        // deleted and false is returned.
        Editable text = editText.getText();
        boolean deleted = false;
        if (text != null) {
            int selectionStart = editText.getSelectionStart();
            if (selectionStart >= 0 && selectionStart == editText.getSelectionEnd()
                    && BaseInputConnection.getComposingSpanStart(text) < 0) {
                String content = text.toString();
                int start;
                // The window is clamped to the text: in code-point mode each count is capped by
                // the code points available, so offsetByCodePoints cannot pass either end, and in
                // char mode a caret at 5 with beforeLength 8 gives start 0.
                if (inCodePoints) {
                    start = content.offsetByCodePoints(selectionStart,
                            -Math.min(beforeLength, content.codePointCount(0, selectionStart)));
                } else {
                    start = selectionStart - beforeLength;
                    if (start < 0) {
                        start = 0;
                    }
                }
                int end;
                if (inCodePoints) {
                    end = content.offsetByCodePoints(selectionStart,
                            Math.min(afterLength, content.codePointCount(selectionStart, content.length())));
                } else {
                    int candidate = selectionStart + afterLength;
                    end = content.length();
                    if (candidate <= end) {
                        end = candidate;
                    }
                }
                // The returned range is inclusive, so last + 1 is the exclusive end passed to
                // delete, and the caret goes to where the removed token began.
                kotlin.ranges.IntProgression range = EmojiManager.INSTANCE.findTokenRange(content, start, end, editText.getTokens(), false);
                if (range != null) {
                    int last = range.getLast();
                    deleted = true;
                    int first = range.getFirst();
                    text.delete(first, last + 1);
                    editText.setSelection(first);
                }
            }
        }
        return deleted;
    }

    private final Set<String> getTokens() {
        return (Set<String>) this.tokenCache.getValue();
    }

    public final boolean deleteToken(boolean forward) {
        Editable text = this.getText();
        if (text == null) {
            return false;
        }
        if (BaseInputConnection.getComposingSpanStart(text) >= 0) {
            return false;
        }
        // Taking min and max makes a selection dragged right to left give the same window as one
        // dragged left to right; forward tells findTokenRange which way the key deletes.
        kotlin.ranges.IntProgression range = EmojiManager.INSTANCE.findTokenRange(text.toString(), Math.min(this.getSelectionStart(), this.getSelectionEnd()),
                Math.max(this.getSelectionStart(), this.getSelectionEnd()), this.getTokens(), forward);
        if (range == null) {
            return false;
        }
        int end = range.getLast() + 1;
        int start = range.getFirst();
        text.delete(start, end);
        this.setSelection(start);
        return true;
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final EmojiPanelLayout findEmojiPanel() {
        // Returns the nearest EmojiPanelLayout ancestor, or null when there is none.
        for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof EmojiPanelLayout) {
                return (EmojiPanelLayout) parent;
            }
        }

        return null;
    }

    public final void refreshSpans(Editable editable) {
        if (BaseInputConnection.getComposingSpanStart(editable) >= 0) {
            return;
        }
        // Raised for the whole rewrite and lowered in finally even if span building throws, so
        // removing and adding spans does not trigger selection correction.
        this.inSpanUpdate = true;

        try {
            EmojiManager manager = EmojiManager.INSTANCE;
            Context context = this.getContext();
            SpannableStringBuilder updated = manager.applyEmojiSpans(context, editable);
            // All old emoji spans are dropped and the new ones copied across at the same offsets
            // with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of an emoji
            // does not join its span.
            for (EmojiSpan span : editable.getSpans(0, editable.length(), EmojiSpan.class)) {
                editable.removeSpan(span);
            }

            for (EmojiSpan span : updated.getSpans(0, updated.length(), EmojiSpan.class)) {
                editable.setSpan(span, updated.getSpanStart(span), updated.getSpanEnd(span), 33);
            }
        } finally {
            this.inSpanUpdate = false;
        }
    }

    public final void insertText(String text) {
        // A negative selection is treated as a caret at 0, and a reversed one is put in order.
        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
        if (start < 0) {
            start = 0;
        }

        int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());
        if (end < start) {
            end = start;
        }

        int oldLength = this.getText().length();
        this.getText().replace(start, end, text);
        // The length change plus end equals start plus the inserted length: replacing 2..5 of a
        // 10-char text with "ab" leaves 9 chars, and 9 - 10 + 5 - 2 + 2 = 4, just after the
        // insert.
        this.setSelection(M4.d_2.y(this.getText().length() - oldLength + end - start + start, 0, this.getText().length()));
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        // Each input connection is wrapped so IME edits reach EmojiInputConnection together with
        // this view; a null from the superclass is passed through unchanged.
        return new EmojiInputConnection(connection, this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 67 is backspace, 112 is forward delete
        if (keyCode == 67 && this.deleteToken(false)) {
            return true;
        }
        if (keyCode == 112 && this.deleteToken(true)) {
            return true;
        }
        // Keys that delete no token fall through to normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        EmojiPanelLayout panel = this.findEmojiPanel();
        // 4 is KEYCODE_BACK: while the panel is shown both down and up events are consumed so
        // nothing else acts on them, and the panel hides only on ACTION_UP (1), once per press.
        if (keyCode == 4 && panel != null && panel.isPanelShown()) {
            if (event.getAction() == 1) {
                panel.hidePanel();
            }

            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = this.getText();
        if (text == null) {
            return;
        }
        if (!this.inSpanUpdate && selStart >= 0 && selEnd >= 0 && BaseInputConnection.getComposingSpanStart(text) < 0) {
            // Keep the caret and the selection edges out of the middle of an emoji span.
            int newStart = selStart;
            int newEnd = selEnd;
            for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // A caret landing inside a span moves to the edge in its direction of travel: with
                // a span over 4..6 and anchor 6, a caret at 5 moves to 4, and with anchor 4 it
                // moves to 6. A range instead widens each edge outward to cover the span.
                if (selStart == selEnd && selStart > spanStart && selStart < spanEnd) {
                    newEnd = selStart < this.anchor ? spanStart : spanEnd;
                    newStart = newEnd;
                } else if (selStart != selEnd) {
                    if (newStart > spanStart && newStart < spanEnd) {
                        newStart = spanStart;
                    }

                    if (newEnd > spanStart && newEnd < spanEnd) {
                        newEnd = spanEnd;
                    }
                }
            }

            // The anchor is updated even when nothing moved, so the next comparison uses the
            // latest caret.
            this.anchor = newStart;
            if (newStart != selStart || newEnd != selEnd) {
                // Setting the selection calls onSelectionChanged again; the raised flag makes that
                // nested call skip correction.
                this.inSpanUpdate = true;

                try {
                    Selection.setSelection(text, newStart, newEnd);
                } finally {
                    this.inSpanUpdate = false;
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN (0) with the panel open, the panel closes and focus returns to the field
        // bound to it, which may be another field. That field is read before hidePanel, because
        // hidePanel clears it.
        if (event.getActionMasked() == 0) {
            EmojiPanelLayout panel = this.findEmojiPanel();
            if (panel != null && panel.isPanelShown()) {
                EmojiPanelLayout owner = this.findEmojiPanel();
                if (owner != null) {
                    EmojiEditText boundEdit = owner.editText;
                    if (boundEdit != null) {
                        owner.hidePanel();
                        boundEdit.requestFocus();
                        // The follow-up is queued to run after the current touch has been handled.
                        boundEdit.post(new DispatchRunnable(boundEdit, 3, owner));
                    }
                }
            }
        }

        // The touch still reaches normal handling, so the caret moves as usual.
        return super.onTouchEvent(event);
    }
}
