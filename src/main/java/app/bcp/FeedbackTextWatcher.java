package app.bcp;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The comment field of a TopicFeedbackFragment: keeps it within maxLength, shows the count
 * ("37/120", red at the limit) and reports the answer unless a saved one is being restored.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final TopicFeedbackFragment fragment;
    public final EditText editText;

    public FeedbackTextWatcher(TopicFeedbackFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int max = fragment.maxLength;
        if (s.length() > max) {
            // Cutting the text calls this watcher again with the shortened text.
            s.delete(max, s.length());
            editText.setSelection(max);
            return;
        }
        fragment.characterCountLabel.setText(s.length() + "/" + max);
        fragment.characterCountLabel.setTextColor(s.length() >= max ? Color.parseColor("#FF3B30") : Color.rgb(153, 153, 153));
        if (!fragment.isRestoring && fragment.callback != null) {
            fragment.callback.invoke(fragment.buildResult());
        }
    }
}
