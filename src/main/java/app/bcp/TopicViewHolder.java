/*
 * Caches the views of one topic row, looked up once at construction, and keeps the creator's
 * callback for whoever binds the row. It reuses the avatar, name, text, divider, layout, time and
 * count ids of the talk item layouts. All of these ids must therefore exist in whichever layout is
 * inflated for it.
 */
package app.bcp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final BcpTalkCallback listener;
    public final CircleImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View dividerView;
    public final View actionRow;
    public final TextView countView;
    public final TextView timeView;

    public TopicViewHolder(View view, BcpTalkCallback bcpTalkCallback) {
        super(view);
        this.listener = bcpTalkCallback;
        // Each lookup is null-checked, so a missing id throws while the holder is built, and a
        // view of the wrong type fails at its cast.
        View avatar = view.findViewById(R.id.bcptalk_avatar);
        Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
        this.avatarView = (CircleImageView) avatar;
        View title = view.findViewById(R.id.bcptalk_name);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View subtitle = view.findViewById(R.id.bcptalk_text);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleView = (TextView) subtitle;
        View divider = view.findViewById(R.id.bcptalk_divider);
        Intrinsics.checkNotNullExpressionValue(divider, "findViewById(...)");
        this.dividerView = divider;
        View layout = view.findViewById(R.id.bcptalk_layout);
        Intrinsics.checkNotNullExpressionValue(layout, "findViewById(...)");
        this.actionRow = layout;
        View count = view.findViewById(R.id.bcptalk_time);
        Intrinsics.checkNotNullExpressionValue(count, "findViewById(...)");
        this.countView = (TextView) count;
        View time = view.findViewById(R.id.bcptalk_count);
        Intrinsics.checkNotNullExpressionValue(time, "findViewById(...)");
        this.timeView = (TextView) time;
    }
}
