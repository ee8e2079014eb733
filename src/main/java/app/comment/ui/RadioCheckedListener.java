/*
 * Stores the label of the newly checked radio button as the ReportDialog's reason, then updates
 * the dialog's error view from the remark input.
 */
package app.comment.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioGroup radioGroup;
    public final ReportDialog reportDialog;

    public RadioCheckedListener(RadioGroup radioGroup, ReportDialog reportDialog) {
        this.radioGroup = radioGroup;
        this.reportDialog = reportDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int n) {
        View view = this.radioGroup;
        ReportDialog dialog = this.reportDialog;
        // The id is looked up inside the stored radioGroup, not in the group argument passed in.
        dialog.reason = ((RadioButton) view.findViewById(n)).getText().toString();
        View errorView = dialog.errorView;
        CharSequence text = dialog.remarkInput.getText();
        // The error view shows (0) when the remark is null or empty and is hidden (8) once it
        // holds any text.
        errorView.setVisibility(text != null && text.length() != 0 ? 8 : 0);
    }
}
