/*
 * Caches the views of one reply row, looked up once at construction so binding code can set them
 * directly. Unlike the comment and topic holders, it keeps no callback.
 */
package app.bcp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyViewHolder extends RecyclerView.ViewHolder {
    public final CircleImageView avatarView;
    public final TextView nameView;
    public final TextView textView;
    public final View dividerView;

    public ReplyViewHolder(View view) {
        super(view);
        // Every lookup is null-checked, so a layout missing any of these ids fails while the
        // holder is built rather than at bind time.
        View avatar = view.findViewById(R.id.bcptalk_avatar);
        Intrinsics.checkNotNullExpressionValue(avatar, "findViewById(...)");
        this.avatarView = (CircleImageView) avatar;
        View name = view.findViewById(R.id.bcptalk_name);
        Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
        this.nameView = (TextView) name;
        View text = view.findViewById(R.id.bcptalk_text);
        Intrinsics.checkNotNullExpressionValue(text, "findViewById(...)");
        this.textView = (TextView) text;
        View divider = view.findViewById(R.id.bcptalk_divider);
        Intrinsics.checkNotNullExpressionValue(divider, "findViewById(...)");
        this.dividerView = divider;
    }
}
