/*
 * Holds the views of one topic row and sizes its avatar to the screen width. The superclass gets
 * the adapter's keyListener and eventListener plus a supplier that reads the adapter's
 * resultCallback3 each time it is asked, so a later value of that field is still seen. Every view
 * lookup is checked right after findViewById, so a layout missing one of these ids fails during
 * construction.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.Intrinsics;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TopicItemViewHolder extends ListItemHolder {

    public final LanvivikMessageAdapter adapter;

    public final CircleImageView avatar;

    public final TextView title;
    public final ImageView arrow;
    public final CardView card;
    /** The image of an image message. */
    public final ImageView icon;

    public TopicItemViewHolder(LanvivikMessageAdapter commentAdapter, View view) {
        // Mode 0 of the supplier, which reads the adapter field at call time rather than now.
        super(view, commentAdapter.keyListener, commentAdapter.eventListener, new AdapterFieldSupplier(commentAdapter, 0));
        this.adapter = commentAdapter;
        View avatarView = view.findViewById(R.id.topic_avatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "findViewById(...)");
        this.avatar = (CircleImageView) avatarView;
        View titleView = view.findViewById(R.id.topic_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View arrowView = view.findViewById(R.id.topic_arrow);
        Intrinsics.checkNotNullExpressionValue(arrowView, "findViewById(...)");
        this.arrow = (ImageView) arrowView;
        View cardView = view.findViewById(R.id.topic_card);
        Intrinsics.checkNotNullExpressionValue(cardView, "findViewById(...)");
        this.card = (CardView) cardView;
        View iconView = view.findViewById(R.id.topic_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View bubbleView = view.findViewById(R.id.topic_bubble);
        Intrinsics.checkNotNullExpressionValue(bubbleView, "findViewById(...)");
        TextView bubble = (TextView) bubbleView;
        View viewCountView = view.findViewById(R.id.topic_view_count);
        Intrinsics.checkNotNullExpressionValue(viewCountView, "findViewById(...)");
        TextView viewCount = (TextView) viewCountView;
        View bookmarkView = view.findViewById(R.id.topic_bookmark);
        Intrinsics.checkNotNullExpressionValue(bookmarkView, "findViewById(...)");
        ImageView bookmark = (ImageView) bookmarkView;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Avatar size is 64 units of a 750-unit wide design, scaled to the screen width.
        int size = (int) (64.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
        ViewGroup.LayoutParams layoutParams = this.avatar.getLayoutParams();
        // Width and height both get the same size, so the avatar stays square.
        layoutParams.width = size;
        layoutParams.height = size;
        this.avatar.setLayoutParams(layoutParams);
    }
}
