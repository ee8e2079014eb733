/*
 * Holds the views of one comment row in the talk list. They are looked up once when the holder is
 * created, so binding code can reuse them without searching again. The callback passed in is kept
 * alongside them for whoever binds the row.
 */
package app.bcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CommentViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Stored as given; it is not null-checked here.
     */
    public final BcpTalkCallback listener;
    /**
     * The avatar view in the inflated layout must be a CircleImageView from the hdodenhof library,
     * or the cast below fails.
     */
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final View divider;
    public final TextView contentView;
    public final View actionRow;
    public final View badgeRow;
    public final ImageView statusIcon;
    public final View footerRow;
    /**
     * Typed as LinearLayout, so the time row in the layout must be one or a subclass of it.
     */
    public final LinearLayout timeRow;
    public final View menuButton;
    public final TextView timeView;
    public final TextView countView;
    public final ImageView moreIcon;

    public CommentViewHolder2(View view, BcpTalkCallback bcpTalkCallback) {
        super(view);
        this.listener = bcpTalkCallback;
        // Each lookup is checked non-null, so an inflated layout missing any of these ids throws
        // during construction. A view of the wrong type fails at its cast with ClassCastException.
        View avatar = view.findViewById(R.id.bcptalk_avatar);
        Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
        this.avatarView = (CircleImageView) avatar;
        View name = view.findViewById(R.id.bcptalk_name);
        Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
        this.nameView = (TextView) name;
        View dividerView = view.findViewById(R.id.bcptalk_comment_divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        this.divider = dividerView;
        View content = view.findViewById(R.id.bcptalk_comment_content);
        Intrinsics.checkNotNullExpressionValue(content, "findViewById(...)");
        this.contentView = (TextView) content;
        View actions = view.findViewById(R.id.bcptalk_comment_action_row);
        Intrinsics.checkNotNullExpressionValue(actions, "findViewById(...)");
        this.actionRow = actions;
        View badges = view.findViewById(R.id.bcptalk_comment_badge_row);
        Intrinsics.checkNotNullExpressionValue(badges, "findViewById(...)");
        this.badgeRow = badges;
        View status = view.findViewById(R.id.bcptalk_comment_status);
        Intrinsics.checkNotNullExpressionValue(status, "findViewById(...)");
        this.statusIcon = (ImageView) status;
        View footer = view.findViewById(R.id.bcptalk_comment_footer);
        Intrinsics.checkNotNullExpressionValue(footer, "findViewById(...)");
        this.footerRow = footer;
        View timeRowView = view.findViewById(R.id.bcptalk_comment_time_row);
        Intrinsics.checkNotNullExpressionValue(timeRowView, "findViewById(...)");
        this.timeRow = (LinearLayout) timeRowView;
        // This field is bound to the bcptalk_layout id, not to an id named after a menu.
        View menu = view.findViewById(R.id.bcptalk_layout);
        Intrinsics.checkNotNullExpressionValue(menu, "findViewById(...)");
        this.menuButton = menu;
        View time = view.findViewById(R.id.bcptalk_time);
        Intrinsics.checkNotNullExpressionValue(time, "findViewById(...)");
        this.timeView = (TextView) time;
        View count = view.findViewById(R.id.bcptalk_count);
        Intrinsics.checkNotNullExpressionValue(count, "findViewById(...)");
        this.countView = (TextView) count;
        View more = view.findViewById(R.id.bcptalk_comment_more);
        Intrinsics.checkNotNullExpressionValue(more, "findViewById(...)");
        this.moreIcon = (ImageView) more;
    }
}
