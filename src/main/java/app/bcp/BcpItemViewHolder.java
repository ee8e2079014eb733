/*
 * Holds the subviews of one list card, looked up once from the inflated item view so binding code
 * can reuse them without searching again. Every lookup is null-checked right away, so a layout
 * missing any of the seven IDs fails in this constructor rather than later during binding.
 */
package app.bcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BcpItemViewHolder extends RecyclerView.ViewHolder {
    public final View actionView;
    public final CircleImageView avatarView;
    public final View dividerView;
    public final ImageView thumbView;
    public final TextView titleView;
    public final View overlayView;
    public final TextView subtitleView;

    /**
     * The view must be the inflated card layout; each found view is cast to its field's type, so a
     * view of another kind at one of these IDs throws ClassCastException here.
     */
    public BcpItemViewHolder(View view) {
        super(view);

        // Resolve all subviews by ID
        View findViewById = view.findViewById(2131296638);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // Overlay, action and divider are kept as plain Views, so any view type at those IDs is
        // accepted.
        this.overlayView = findViewById;

        View findViewById2 = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(2131296717);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitleView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(2131297045);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.actionView = findViewById4;

        View findViewById5 = view.findViewById(2131296464);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.dividerView = findViewById5;

        View findViewById6 = view.findViewById(2131296711);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.thumbView = (ImageView) findViewById6;

        View findViewById7 = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        // The avatar must be a CircleImageView from the de.hdodenhof library, not a plain
        // ImageView, or this cast fails.
        this.avatarView = (CircleImageView) findViewById7;
    }
}
