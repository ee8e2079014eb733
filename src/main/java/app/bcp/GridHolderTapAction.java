package app.bcp;

import kotlin.jvm.functions.Function0;

/**
 * Answers whether the image-grid row of ChatMessageAdapter is checked; both ids do the same.
 */
public final class GridHolderTapAction implements Function0 {
    public final CheckableViewHolder holder;
    public final int id;

    public GridHolderTapAction(CheckableViewHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.holder.checked);
    }
}
