package app.bcp;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import kotlin.text.StringsKt;

/**
 * Keeps an {@link EditText} within the fragment's maximum length and updates its character count label.
 * <ul>
 *   <li>Longer text is cut down to {@code maxLength} and the cursor is moved to its end.</li>
 *   <li>Label colours: {@code #FF3B30} above the limit, {@code #FF9500} above 90% of it, {@code #999999} otherwise.</li>
 *   <li>Unless the fragment is restoring its state, the callback gets the new result.</li>
 * </ul>
 */
public final class CharCountWatcher implements TextWatcher {

    @SuppressWarnings("ClassCanBeRecord")
    public final TopicFeedbackFragment fragment;
    @SuppressWarnings("ClassCanBeRecord")
    public final EditText editText;

    public CharCountWatcher(TopicFeedbackFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String text = null;
        // cappedLength is min(length, maxLength), and null text counts as 0. For example, 215
        // chars with maxLength 200 gives 200.
        int cappedLength = (s == null ? 0 : s.length()) > fragment.maxLength
                ? fragment.maxLength
                : (s == null ? 0 : s.length());

        if ((s == null ? 0 : s.length()) > fragment.maxLength) {
            text = s == null ? null : s.toString();
            text = text == null ? null : StringsKt.take(text, fragment.maxLength);
            // setText calls afterTextChanged again from inside this call. That nested call sees at
            // most maxLength chars, so nothing is cut a second time, but it also runs the
            // callback.
            editText.setText(text);
            editText.setSelection(fragment.maxLength);
        }

        fragment.characterCountLabel.setText(cappedLength + "/" + fragment.maxLength);
        int color;
        if (text != null) {
            color = Color.parseColor("#FF3B30");
        } else if (cappedLength > fragment.maxLength * 9 / 10) {
            color = Color.parseColor("#FF9500");
        } else {
            color = Color.parseColor("#999999");
        }
        fragment.characterCountLabel.setTextColor(color);

        // No result is reported while isRestoring is set, and a null callback is skipped.
        if (!fragment.isRestoring) {
            kotlin.jvm.functions.Function1 cb = fragment.callback;
            if (cb != null) {
                cb.invoke(fragment.buildResult());
            }
        }
    }
}
