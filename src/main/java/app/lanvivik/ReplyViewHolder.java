/*
 * Binds the child views of one reply row in the message list and sizes its avatar from the screen
 * width. It follows the same pattern as the comment row, but looks up its body and image through
 * ids of its own. The constructor passes the row view, the adapter's key and event listeners, and
 * an AdapterFieldSupplier built with selector 2 to ListItemHolder. It then resolves each child by
 * id and casts it to its widget type.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.Intrinsics;

public final class ReplyViewHolder extends ListItemHolder {
    public final CircleImageView avatarView;
    public final CardView cardView;
    public final TextView nameView;
    public final LanvivikMessageAdapter adapter;
    public final LanvivikCommentBodyView bodyView;
    public final ImageView imageView;

    public ReplyViewHolder(LanvivikMessageAdapter lanvivikMessageAdapter, View view) {
        // Selector 2 sets this holder's supplier apart from the comment row's supplier, which uses
        // 1.
        super(view, lanvivikMessageAdapter.keyListener, lanvivikMessageAdapter.eventListener, new AdapterFieldSupplier(lanvivikMessageAdapter, 2));
        this.adapter = lanvivikMessageAdapter;
        // Every lookup is checked for null before the cast, so a layout lacking one of these ids
        // fails as soon as the holder is constructed.
        View findViewById = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatarView = (CircleImageView) findViewById;
        View findViewById2 = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131296717);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.bodyView = (LanvivikCommentBodyView) findViewById3;
        View findViewById4 = view.findViewById(2131296711);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.imageView = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(2131297045);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) findViewById5;
        View findViewById6 = view.findViewById(2131296889);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.cardView = (CardView) findViewById6;
        View findViewById7 = view.findViewById(2131296891);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        TextView textView = (TextView) findViewById7;
        View findViewById8 = view.findViewById(2131296887);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        TextView textView2 = (TextView) findViewById8;
        View findViewById9 = view.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        ImageView imageView = (ImageView) findViewById9;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int i = context.getResources().getDisplayMetrics().widthPixels;
        float f = 64.0f;
        CircleImageView circleImageView = this.avatarView;
        // Avatar size scales with screen width on a 750-unit design grid.
        int i2 = (int) ((f * i) / 750.0f);
        // For a 720 px wide screen: 64 * 720 / 750 = 61.44, truncated to 61 px. That value is
        // applied to both width and height.
        ViewGroup.LayoutParams layoutParams = circleImageView.getLayoutParams();
        layoutParams.width = i2;
        layoutParams.height = i2;
        // Setting the params back on the view makes it pick up the new square size on its next
        // layout.
        circleImageView.setLayoutParams(layoutParams);
    }
}
