/*
 * Holds one list row's icon, title and button views together with the two click callbacks, so an
 * adapter can bind data and attach listeners without looking the views up again.
 */
package app.ui3;

import androidx.recyclerview.widget.RecyclerView;
import app.bcp.ActionHandler;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final Button actionButton;
    public final FollowersResultHandler onItemClick;
    public final ActionHandler onActionClick;

    public ActionItemViewHolder(LinearLayout linearLayout, ImageView imageView, TextView textView, Button button, FollowersResultHandler onItemClick, ActionHandler onActionClick) {
        // The LinearLayout becomes the holder's itemView, the root view the RecyclerView recycles
        // and positions.
        super(linearLayout);
        // Only the two callbacks are checked for null here; the three child views are stored
        // without any check.
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(onActionClick, "onActionClick");
        this.iconView = imageView;
        this.titleView = textView;
        this.actionButton = button;
        this.onItemClick = onItemClick;
        this.onActionClick = onActionClick;
    }
}
