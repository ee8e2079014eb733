package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long press on the image of a message row (kinds 6 to 10, one per row type): the item bound to
 * the row goes to the adapter's badgeHelper as an "image" press. The press is always consumed.
 */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final LanvivikMessageAdapter adapter;

    public ItemLongClickHandler(RecyclerView.ViewHolder holder, int kind, LanvivikMessageAdapter adapter) {
        this.holder = holder;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        Object tag = holder.itemView.getTag(2131296720);
        BadgeHelper helper = adapter.badgeHelper;
        if (tag instanceof LanvivikItem && helper != null) {
            helper.onLongPress((LanvivikItem) tag, "image");
        }
        return true;
    }
}
