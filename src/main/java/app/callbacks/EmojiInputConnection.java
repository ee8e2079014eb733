package app.callbacks;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import app.emoji.EmojiEditText;

/**
 * Input connection of an emoji edit text: an IME deleting text next to the caret removes a whole
 * emoji token at once; anything else goes to the wrapped connection.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    private final EmojiEditText editText;

    public EmojiInputConnection(InputConnection target, EmojiEditText editText) {
        super(target, true);
        this.editText = editText;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return EmojiEditText.deleteSurroundingToken(editText, beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return EmojiEditText.deleteSurroundingToken(editText, beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
