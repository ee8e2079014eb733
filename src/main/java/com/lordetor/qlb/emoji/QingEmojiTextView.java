/*
 * Text view that passes every non-null text it receives through the emoji manager's span
 * conversion before showing it; null text goes through unchanged.
 */
package com.lordetor.qlb.emoji;

import app.emoji.EmojiManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QingEmojiTextView extends TextView {
    public final boolean emojiEnabled;

    public QingEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 leaves bit value 2 clear (4 & 2 == 0), so the given attrs are kept; a mask such
        // as 6 would drop them.
        this(context, attrs, 4);
    }

    // defaultsMask 的第 2 位表示 attrs 取默认值 null
    public QingEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, android.R.attr.textViewStyle);
        // The super constructor can call setText while this final field still reads false, so the
        // text is set again here once the flag is true, letting the initial text get its emoji
        // spans.
        emojiEnabled = true;
        // 自动应用Emoji（初始化时）
        setText(getText());
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        if (emojiEnabled && text != null) {
            EmojiManager emojiManager = EmojiManager.INSTANCE;
            Context context = this.getContext();
            text = emojiManager.applyEmojiSpans(context, text);
        }
        super.setText(text, type);
    }
}
