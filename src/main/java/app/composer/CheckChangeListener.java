/*
 * Compound-button listener whose handler only reads CommentInputView.UNSET_VALUE into a local and
 * does not use the checked value.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = CommentInputView.UNSET_VALUE;
    }

}
