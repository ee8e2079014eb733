/*
 * Binds one list row. The constructor looks up the content area, title, avatar, name and time
 * views by resource id, keeps three of its callbacks and hands the avatar callback to
 * AvatarItemHolder. isChecked holds the row's checked flag, written both by updateState and by a
 * BooleanCallback of variant 0. updateState zeroes the timestamp in the row's own TimestampHolder,
 * records the flag and repaints through the inherited applyCheckedBackground.
 */
package app.bcp;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class OptionViewHolder extends AvatarItemHolder {

    public final Function1 onRefTextClick;
    public final Function2 onCheckChanged;
    public final View contentView;
    public final TextView titleLabel;
    public final View avatarView;
    public final TextView nameLabel;
    public final TextView timeLabel;
    public final TimestampHolder state;
    public final Function1 onOptionClick;
    public boolean isChecked;

    /**
     * onCheckChanged and onRefTextClick are checked for null here; onOptionClick is stored without
     * a check.
     */
    public OptionViewHolder(View view, Function2 onCheckChanged, Function1 onOptionClick, Function1 onRefTextClick, Function1 onAvatarClick) {
        super(view, onAvatarClick);
        Intrinsics.checkNotNullParameter(onCheckChanged, "onCheckChanged");
        Intrinsics.checkNotNullParameter(onRefTextClick, "onRefTextClick");
        this.onCheckChanged = onCheckChanged;
        this.onOptionClick = onOptionClick;
        this.onRefTextClick = onRefTextClick;
        // Each lookup must find a view or the not-null check throws. The TextView casts throw
        // ClassCastException if the layout puts another view type at those ids.
        View viewFindViewById = view.findViewById(2131296405);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.contentView = viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296712);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.titleLabel = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131296885);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.avatarView = viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296890);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.nameLabel = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131296886);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.timeLabel = (TextView) viewFindViewById5;
        // Each holder gets its own TimestampHolder, so resetting one row's timestamp leaves other
        // rows unchanged.
        this.state = new TimestampHolder();
    }

    @Override
    public final void updateState(boolean state) {
        // The timestamp is cleared first, then the flag is set, then the background is repainted
        // to match the new flag.
        this.state.timestamp = 0L;
        this.isChecked = state;
        applyCheckedBackground(state);
    }
}
