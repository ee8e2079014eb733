/*
 * Holds the views of one topic-list row, found by resource id in the constructor, and applies
 * design-scaled text sizes to them. The title gets a larger design size than the other four text
 * views. A LongClickHandler with kind 6 is attached to the whole row and given this holder. The
 * item and actions fields are not set here.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks2.HuatiItem;
import app.campus.ShareUtils;
import app.emoji.LongClickHandler;
import kotlin.jvm.internal.Intrinsics;

public final class MessageViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Not set by the constructor, so it stays null until assigned; unlike the view fields, it can
     * be reassigned.
     */
    public HuatiActionHandler item;
    /**
     * Also unset by the constructor and reassignable.
     */
    public HuatiItem actions;
    public final ImageView avatarView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView contentView;
    public final TextView timeView;
    public final TextView countView;

    public MessageViewHolder2(View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131296823);
        // checkNotNullExpressionValue throws if an id is missing from the row layout, so a layout
        // lacking any of these views fails at construction.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        ConstraintLayout layout = (ConstraintLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296824);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.avatarView = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131297076);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296520);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.infoView = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131297004);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.contentView = (TextView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131296818);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.timeView = (TextView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(2131297068);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.countView = (TextView) viewFindViewById7;
        TextView textView = this.contentView;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Sizes are given in design units and converted to sp with the view's context: 28 for
        // content, time, count and info, and 36 for the title.
        textView.setTextSize(ShareUtils.designToSp(context, 28.0f));
        TextView textView2 = this.timeView;
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        textView2.setTextSize(ShareUtils.designToSp(context2, 28.0f));
        TextView textView3 = this.countView;
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        textView3.setTextSize(ShareUtils.designToSp(context3, 28.0f));
        TextView textView4 = this.titleView;
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        textView4.setTextSize(ShareUtils.designToSp(context4, 36.0f));
        TextView textView5 = this.infoView;
        Context context5 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        textView5.setTextSize(ShareUtils.designToSp(context5, 28.0f));
        // Long clicks anywhere on the row go to LongClickHandler, which receives this holder.
        view.setOnLongClickListener(new LongClickHandler(6, this));
    }
}
