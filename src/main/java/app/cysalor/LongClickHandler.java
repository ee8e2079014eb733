/*
 * Long-press listener that passes its stored layout and position to a ViewActionFunction callback.
 * It returns true to mark the long press as consumed, so no click follows it.
 */
package app.cysalor;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;
public final class LongClickHandler implements View.OnLongClickListener {
    public final Function2 callback;
    public final FrameLayout layout;
    public final int position;
    public final int kind;
    public LongClickHandler(Function2 callback, FrameLayout layout, int position, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches run the same code, so kind has no effect here.
        switch (kind) {
            case 0:
                ((ViewActionFunction) callback).invoke(layout, position);
                return true;
            default:
                ((ViewActionFunction) callback).invoke(layout, position);
                return true;
        }
    }
}
