/*
 * Row holder with a label and a container that adds a checked flag on top of AvatarItemHolder.
 * ToggleCallback writes the flag, repaints the background or reports a change to checkListener
 * with the row's position.
 */
package app.bcp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
public final class CheckableViewHolder extends AvatarItemHolder {
    /**
     * This flag is written here and by ToggleCallback's kind 0 and default branches.
     */
    public boolean checked;
    public final Function2 checkListener;
    public final Function1 clickListener;
    public final TextView label;
    public final LinearLayout container;
    public final TimestampHolder gate;

    public CheckableViewHolder(View view, Function2 onCheckChanged, Function1 clickListener, Function1 onLongClick) {
        super(view, onLongClick);
        this.checkListener = onCheckChanged;
        this.clickListener = clickListener;
        View findViewById = view.findViewById(2131296717);
        this.label = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131296764);
        this.container = (LinearLayout) findViewById2;
        this.gate = new TimestampHolder();
    }

    @Override
    public final void updateState(boolean selected) {
        // The gate timestamp is reset to 0 before the new selection is stored and drawn.
        this.gate.timestamp = 0L;
        this.checked = selected;
        applyCheckedBackground(selected);
    }
}
