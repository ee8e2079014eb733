/*
 * Handles long presses on message rows. It reads the LanvivikItem stored as a tag on the holder's
 * item view and reports the press to the adapter's badgeHelper. The press is labelled "image" in
 * mode 0 and "text" in any other mode. Every press is consumed, whether or not anything is
 * reported.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int mode;

    /**
     * Mode 0 labels presses as image; any other value labels them as text.
     */
    public LongClickHandler(CommentViewHolder3 holder, LanvivikMessageAdapter owner, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.owner = owner;
    }

    private final boolean onLongClick0(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        LanvivikMessageAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // tag key under which the bound message is stored
        Object tag = viewHolder.itemView.getTag(2131296720);
        if (!(tag instanceof LanvivikItem)) {
            tag = null;
        }
        // A missing or non-LanvivikItem tag means nothing is reported.
        LanvivikItem chatMessage = (LanvivikItem) tag;
        if (chatMessage != null) {
            // badgeHelper may be null, in which case the press is consumed with no report.
            BadgeHelper badgeHelper = adapter.badgeHelper;
            if (badgeHelper != null) {
                badgeHelper.onLongPress(chatMessage, "image");
            }
        }
        // Returning true marks the long click as handled, so the framework stops there and does
        // not go on to other long-press behaviour such as a context menu.
        return true;
    }

    private final boolean onLongClick1(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        LanvivikMessageAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // tag key under which the bound message is stored
        Object tag = viewHolder.itemView.getTag(2131296720);
        if (!(tag instanceof LanvivikItem)) {
            tag = null;
        }
        LanvivikItem chatMessage = (LanvivikItem) tag;
        if (chatMessage != null) {
            BadgeHelper badgeHelper = adapter.badgeHelper;
            if (badgeHelper != null) {
                badgeHelper.onLongPress(chatMessage, "text");
            }
        }
        return true;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                return onLongClick0(view);
            default:
                return onLongClick1(view);
        }
    }

    public final CommentViewHolder3 holder;
    public final LanvivikMessageAdapter owner;
}
