/*
 * Layout listener that reapplies AnchorScroller's anchor for a ReplyViewHolder2 each time the
 * watched view is laid out again. It acts only while the holder still shows the same index in the
 * same RecyclerView.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ReplyViewHolder2 holder;
    public final int index;
    public final RecyclerView recyclerView;
    public final AnchorScroller owner;

    /**
     * index is later compared with holder.count, and recyclerView with holder.recyclerView by
     * reference.
     */
    public RecyclerLayoutChangeListener(int i, RecyclerView recyclerView, ReplyViewHolder2 replyViewHolder2, AnchorScroller anchorScroller) {
        this.holder = replyViewHolder2;
        this.index = i;
        this.recyclerView = recyclerView;
        this.owner = anchorScroller;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i4, int i6, int i8, int i11, int i12, int i13) {
        ReplyViewHolder2 replyViewHolder2 = this.holder;
        RecyclerView recyclerView = this.recyclerView;
        AnchorScroller anchorScroller = this.owner;
        // A null count means the holder shows no item, and the layout change is ignored.
        Integer num = replyViewHolder2.count;
        if (num != null) {
            int intValue = num.intValue();
            int i15 = this.index;
            // Only reapply when the holder is still bound to the same item in the same list
            if (intValue == i15 && replyViewHolder2.recyclerView == recyclerView) {
                AnchorScroller.applyHolderAnchor(anchorScroller, replyViewHolder2, i15);
            }
        }
    }
}
