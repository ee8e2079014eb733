/*
 * Wraps LanvivikMessageAdapter to add an optional hint row before its items and another after
 * them. Both rows are built by CommentListUtils.createLoginPromptView and use the same tap
 * callback. Positions shift by one when the header is on. View types, creation and binding of all
 * other rows go to the wrapped adapter.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class HintWrapperAdapter extends RecyclerView.Adapter {

    public final LanvivikMessageAdapter adapter;
    /**
     * Not final. getItemCount and the position mapping read both flags again on each call.
     */
    public boolean hasFooter;
    public boolean hasHeader;

    public final kotlin.jvm.functions.Function0 hintTapListener;

    public HintWrapperAdapter(LanvivikMessageAdapter messageAdapter, boolean hasHeader, boolean hasFooter, kotlin.jvm.functions.Function0 onHintTap) {
        Intrinsics.checkNotNullParameter(messageAdapter, "messageAdapter");
        Intrinsics.checkNotNullParameter(onHintTap, "onHintTap");
        this.adapter = messageAdapter;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.hintTapListener = onHintTap;
    }

    @Override
    public final int getItemCount() {
        int itemCount = this.adapter.getItemCount();
        // Example: 5 messages with header and footer give 7 rows, with the header at 0, messages
        // at 1 to 5 and the footer at 6.
        return (this.hasFooter ? itemCount + 1 : itemCount) + (this.hasHeader ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        // 1000 marks the header and 1001 the footer. The wrapped adapter's own view types must
        // differ from these, or its rows would be created as hint rows.
        if (this.hasHeader && i == 0) {
            return 1000;
        }
        if (this.hasFooter && i == getItemCount() - 1) {
            return 1001;
        }
        int section = this.hasHeader ? i - 1 : i;
        return this.adapter.getItemViewType(section);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int itemViewType = getItemViewType(i);
        // Hint rows are not bound. Other rows are bound at their position in the wrapped adapter,
        // so row 3 with a header binds message 2.
        if (itemViewType != 1000 && itemViewType != 1001) {
            this.adapter.onBindViewHolder(holder, this.hasHeader ? i - 1 : i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final kotlin.jvm.functions.Function0 supplier = this.hintTapListener;
        // createLoginPromptView gets true for the header and false for the footer.
        if (i == 1000) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return new SimpleViewHolder(CommentListUtils.createLoginPromptView(context, true, supplier));
        } else if (i == 1001) {
            Context context2 = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            return new SimpleViewHolder(CommentListUtils.createLoginPromptView(context2, false, supplier));
        } else {
            return this.adapter.onCreateViewHolder(parent, i);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (!(holder instanceof SimpleViewHolder)) {
            this.adapter.getClass();
        }
    }
}
