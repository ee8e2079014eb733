/*
 * Holds the views of one guest comment row. The constructor finds the avatar, nickname, comment
 * body, image and card views inside the row and keeps the adapter, the current user's id and the
 * like-results map for binding. It then sizes the avatar as a square in proportion to the screen
 * width.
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

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class GuestCommentViewHolder extends ListItemHolder {
    public final CircleImageView avatarView;
    public final TextView nicknameView;
    public final LanvivikCommentBodyView bodyView;
    public final ImageView imageView;
    public final CardView cardView;
    public final String currentUserId;
    /**
     * This is the map object the adapter passed in, not a copy, so later changes the adapter makes
     * to it are visible through this field.
     */
    public final LinkedHashMap likeResults;
    public final LanvivikMessageAdapter owner;

    public GuestCommentViewHolder(LanvivikMessageAdapter adapter, View view, String currentUserFakeid, LinkedHashMap likeresult) {
        // Key and event listeners come from the adapter, so every row built by the same adapter
        // reports to the same listeners.
        super(view, adapter.keyListener, adapter.eventListener, new AdapterFieldSupplier(adapter, 5));
        // A null id or map throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(currentUserFakeid, "currentUserFakeid");
        Intrinsics.checkNotNullParameter(likeresult, "likeresult");
        this.owner = adapter;
        this.currentUserId = currentUserFakeid;
        this.likeResults = likeresult;
        // Each lookup is null-checked and then cast, so a layout that lacks one of these ids, or
        // holds another view type there, fails in the constructor rather than later at bind time.
        View findViewById = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatarView = (CircleImageView) findViewById;
        View findViewById2 = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nicknameView = (TextView) findViewById2;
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
        // The avatar side grows with screen width. On a 1080-pixel-wide screen, 64 × 1080 / 750 =
        // 92.16, and the int cast truncates that to 92 pixels.
        int n = (int) (64.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        // Width and height get the same value, and the params are set again so the view lays out
        // at the new size.
        ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
        layoutParams.width = n;
        layoutParams.height = n;
        this.avatarView.setLayoutParams(layoutParams);
    }
}
