/*
 * Fills a ConstraintSet for a SystemInputView that is built in code. The title sits at the
 * parent's top start, and the send button sits at the top end, lined up with the title's row. The
 * input spans the width below the title. Every gap and the input's height scale with screen width
 * through one design unit. configure only writes the set, and the caller applies it.
 */
package shared;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintSet;

import com.lordetor.qlb.pages.inputandsend.SystemInputView;

/**
 * Constraint sets of code-built layouts, chosen by id. 21: SystemInputView, with the title at the
 * top left, the send button at the top right and the input filling the width below them.
 */
public final class ConstraintApplier {
    public final int id;
    public final Object target;

    public ConstraintApplier(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public void configure(ConstraintSet set, Context context) {
        SystemInputView view = (SystemInputView) target;
        // Sizes are in units of a 750-wide design.
        float unit = context.getResources().getDisplayMetrics().widthPixels / 750.0f;
        // This margin is 24 design units: on a 1080 px wide screen the unit is 1.44, so 34.56
        // rounds to 35 px.
        int margin = Math.round(24 * unit);
        int title = view.titleView.getId();
        int send = view.sendButton.getId();
        int input = view.inputField.getId();
        int parent = ConstraintSet.PARENT_ID;
        set.constrainWidth(title, ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(title, ConstraintSet.WRAP_CONTENT);
        set.connect(title, ConstraintSet.START, parent, ConstraintSet.START, margin);
        set.connect(title, ConstraintSet.TOP, parent, ConstraintSet.TOP, margin);
        set.constrainWidth(send, ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(send, ConstraintSet.WRAP_CONTENT);
        set.connect(send, ConstraintSet.END, parent, ConstraintSet.END, margin);
        // Linking the button's top and bottom to the title's top and bottom centres it vertically
        // on the title row.
        set.connect(send, ConstraintSet.TOP, title, ConstraintSet.TOP, 0);
        set.connect(send, ConstraintSet.BOTTOM, title, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT, together with the start and end links below, makes the input fill the
        // width between the two margins.
        set.constrainWidth(input, ConstraintSet.MATCH_CONSTRAINT);
        // This fixed height of 200 design units is 288 px on a 1080 px wide screen.
        set.constrainHeight(input, Math.round(200 * unit));
        set.connect(input, ConstraintSet.START, parent, ConstraintSet.START, margin);
        set.connect(input, ConstraintSet.END, parent, ConstraintSet.END, margin);
        set.connect(input, ConstraintSet.TOP, title, ConstraintSet.BOTTOM, margin);
        set.connect(input, ConstraintSet.BOTTOM, parent, ConstraintSet.BOTTOM, margin);
    }
}
