/*
 * Abstract list-row holder that looks up an avatar, a name and a check view in its item layout and
 * can wire a long press that passes the holder itself to a handler. bind sets the checked look and
 * puts a click listener on the check view that carries the item, long-press and check-change
 * callbacks. Subclasses react to state through updateState. bindMessage restyles the row for a
 * message with a generated avatar sized to the screen width.
 */
package app.bcp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.recyclerview.widget.RecyclerView;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.BcpMessage;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarItemHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatar;
    public final TextView nameView;
    public final View checkView;

    /**
     * The findViewById results are null-checked, so a layout lacking these views fails when the
     * holder is built rather than on first bind.
     */
    public AvatarItemHolder(View itemView, Function1 onLongClick) {
        super(itemView);
        View viewCircleimageview = itemView.findViewById(2131296374);
        Intrinsics.checkExpressionNotNull(viewCircleimageview, "findViewById(...)");
        this.avatar = (CircleImageView) viewCircleimageview;
        View viewUsername = itemView.findViewById(2131297117);
        Intrinsics.checkExpressionNotNull(viewUsername, "findViewById(...)");
        this.nameView = (TextView) viewUsername;
        View viewView = itemView.findViewById(2131296429);
        Intrinsics.checkExpressionNotNull(viewView, "findViewById(...)");
        this.checkView = viewView;
        if (onLongClick != null) {
            // The long press hands this holder on (the edit list starts a drag with it).
            itemView.setOnLongClickListener(v -> {
                onLongClick.invoke(this);
                return true;
            });
        } else {
            // With no handler, any long-click listener left on a reused view is cleared.
            itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Chooses one of two background drawables for the check view from the checked state.
     */
    public final void applyCheckedBackground(boolean z) {
        int backgroundRes;
        if (z) {
            backgroundRes = 2131165332;
        } else {
            backgroundRes = 2131165331;
        }
        this.checkView.setBackgroundResource(backgroundRes);
    }

    public final void bind(boolean z, Function0 onItemClick, Function1 onLongClick, Function2 onCheckChanged) {
        Intrinsics.checkParameterNotNull(onCheckChanged, "onCheckChanged");
        // This Function1 receives the checked state before the background is applied and the click
        // listener is set.
        onLongClick.invoke(Boolean.valueOf(z));
        applyCheckedBackground(z);
        this.checkView.setOnClickListener(new DispatchClickListener(this, onItemClick, onLongClick, onCheckChanged, 0));
    }

    /**
     * Null when the holder has no adapter position (getAdapterPosition returns -1).
     */
    public final Integer getPositionOrNull() {
        int position = getAdapterPosition();
        return position != -1 ? Integer.valueOf(position) : null;
    }

    public abstract void updateState(boolean z);

    public final void bindMessage(BcpMessage message) {
        View view = this.itemView;
        Context context = view.getContext();
        Intrinsics.checkNotNull(context);
        // Sizes are scaled from a 750px-wide design.
        int displayWidth = (int) ((68.0f * context.getResources().getDisplayMetrics().widthPixels) / 750.0f);
        LetterAvatarDrawable avatarDrawable = AppUtils.buildBubbleStyle(context, displayWidth, message.getFakeid());
        CircleImageView circleImageView = this.avatar;
        circleImageView.setImageDrawable(avatarDrawable);
        circleImageView.setBackground(null);
        ViewGroup.LayoutParams layoutParams = circleImageView.getLayoutParams();
        // Size and margin are applied only when the avatar's layout params support margins;
        // otherwise its existing size stays.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.width = displayWidth;
            marginLayoutParams.height = displayWidth;
            marginLayoutParams.setMarginStart((int)((12.0f * context.getResources().getDisplayMetrics().widthPixels) / 750.0f));
        }
        this.nameView.setTextColor(Color.parseColor("#6198FF"));
    }
}
