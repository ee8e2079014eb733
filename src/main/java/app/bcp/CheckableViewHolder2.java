/*
 * Holds one checkable list row on top of AvatarItemHolder, keeping the name TextView, two
 * callbacks and a TimestampHolder. updateState records the selection, resets the stored timestamp
 * to 0 and applies the matching checked background.
 */
package app.bcp;

import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.R;

public final class CheckableViewHolder2 extends AvatarItemHolder {

    public final kotlin.jvm.functions.Function2 onCheckChanged;

    public final kotlin.jvm.functions.Function1 itemCallback;

    public final TextView contentView;

    public final TimestampHolder timestampHolder;

    /**
     * The last value passed to updateState; it starts as false.
     */
    public boolean checked;

    public CheckableViewHolder2(View view, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function1 function1Var, kotlin.jvm.functions.Function1 function1Var2) {
        super(view, function1Var2);
        this.onCheckChanged = function2;
        this.itemCallback = function1Var;
        View viewFindViewById = view.findViewById(R.id.name);
        this.contentView = (TextView) viewFindViewById;
        this.timestampHolder = new TimestampHolder();
    }

    @Override
    public final void updateState(boolean selected) {
        this.timestampHolder.timestamp = 0L;
        this.checked = selected;
        applyCheckedBackground(selected);
    }
}
